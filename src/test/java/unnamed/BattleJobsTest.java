package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHost.waitUntil;

import org.junit.Test;

/**
 * The battle jobs (JOBS.md §4 B6-B8): a server battle started by a map NPC's server-side item, the tutorial
 * battle of a role's first entry, and the loot of a won battle, against the stand-in (stubs/BattleJobs.java).
 */
public class BattleJobsTest extends StandInJobs {

    /** the NPC's server-side dialog item, as GameScreen sends it when the player picks it (1006) */
    private BattleScreen fight(int npcId) {
        DataBean m = new DataBean();
        m.setMessageType((short) 1006);
        m.put("npcId", npcId);
        m.put("itemId", (byte) 1);
        return battle(m);
    }

    /** the request sent, the battle page opens (-2100) and the first turn's menu (-2103) */
    private BattleScreen battle(DataBean request) {
        GameConnection.getInstance().sendMessage(request);
        waitUntil("battle page", () -> canvas.mainScreen.currentPage instanceof BattleScreen);
        BattleScreen page = (BattleScreen) canvas.mainScreen.currentPage;
        turn(page);
        return page;
    }

    /** the turn's menu (-2103) is open */
    private static void turn(BattleScreen page) {
        waitUntil("turn menu", () -> page.phase == 0 && page.menu != null && page.menu.menuOpen
                && page.menu.showingPanel && page.screen != null && page.screen.open);
    }

    /** 1.攻击 on the enemy the cursor shows (the first living one) */
    private void attack(BattleScreen page) {
        turn(page);
        host.press("1");
        waitUntil("target chosen", () -> page.phase == 2);
        host.press("SELECT");
        waitUntil("attack sent", () -> page.phase == 3);
    }

    private static BattleUnit enemy(BattleScreen page, int i) {
        return (BattleUnit) page.leftSprites.elementAt(i);
    }

    @Test
    public void aBattleWonByAttackingReturnsToTheMap() {
        enter(0);
        BattleScreen page = fight(103);
        assertEquals(2, page.leftSprites.size());
        assertEquals("山贼头目", enemy(page, 0).label);
        int hp = enemy(page, 0).hpTarget;
        attack(page);
        waitUntil("the first enemy hit", () -> enemy(page, 0).hpTarget < hp);
        assertEquals(hp - (10 + 12), enemy(page, 0).hpTarget);
        for (int i = 0; i < 4; i++) {
            attack(page);
        }
        waitUntil("back on the map", () -> canvas.mainScreen.currentPage == canvas.mainScreen.scene);
        assertEquals(0, page.result);
    }

    @Test
    public void aBattleWithARoleOnTheMapFledReturnsToTheMap() {
        enter(0);
        DataBean m = new DataBean();
        m.setMessageType((short) 1010);
        m.put("roleId", 3);
        BattleScreen page = battle(m);
        assertEquals("马超", enemy(page, 0).label);
        host.press("7");
        waitUntil("back on the map", () -> canvas.mainScreen.currentPage == canvas.mainScreen.scene);
        assertEquals(2, page.result);
        assertTrue(GameUtil.dialogStack.isEmpty());
    }

    @Test
    public void noSkillsNoGoodsAndTheCountdownAttacksTheFirstEnemy() {
        world.turnSeconds = 4;
        enter(1);
        BattleScreen page = fight(103);
        int hp = enemy(page, 0).hpTarget;
        host.press("2");
        popup("没有可用技能");
        ok();
        host.press("3");
        popup("没有可用物品");
        ok();
        waitUntil("the countdown hit the first enemy", () -> enemy(page, 0).hpTarget < hp);
    }
}
