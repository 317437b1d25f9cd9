/*
 * Drives battles through the running client by sending the requests that open them and pressing
 * keys as a player would, then checks the battle page's units and results and the world records
 * the replies change. fight and battle open a fight and wait for the first turn's menu. act
 * presses a menu key, confirms each grid or target phase, and waits for the action to go out. The
 * tests cover a win with loot, each command's effect, paid auto-battle slots, fleeing, an
 * empty-handed turn countdown and the first-entry tutorial battle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHost.waitUntil;

import org.junit.Test;

import stubs.World;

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
        // Item 1 of the NPC's dialog is the one that starts the fight.
        m.put("itemId", (byte) 1);
        return battle(m);
    }

    /** the request sent, the battle page opens (-2100) and the first turn's menu (-2103) */
    private BattleScreen battle(DataBean request) {
        GameConnection.getInstance().sendMessage(request);
        // Polls until the -2100 reply has made the battle page current, then waits for the first
        // turn as every act call expects.
        waitUntil("battle page", () -> canvas.mainScreen.currentPage instanceof BattleScreen);
        BattleScreen page = (BattleScreen) canvas.mainScreen.currentPage;
        turn(page);
        return page;
    }

    /** the turn's menu (-2103) is open */
    private static void turn(BattleScreen page) {
        // Phase 0 with the command panel and its option menu open is the only state in which a
        // command key is read.
        waitUntil("turn menu", () -> page.phase == 0 && page.menu != null && page.menu.menuOpen
                && page.menu.showingPanel && page.screen != null && page.screen.open);
    }

    /** the turn's menu item key, then SELECT in each of the phases named (1 the skill/item grid, 2 the target) */
    private void act(BattleScreen page, String key, int... phases) {
        turn(page);
        host.press(key);
        for (int phase : phases) {
            // Each listed phase must be reached before its SELECT, or the key would land on the
            // previous screen.
            waitUntil("phase " + phase, () -> page.phase == phase);
            host.press("SELECT");
        }
        // Phase 0 or 3 with the panel closed means the command was sent and the page waits for or
        // plays the turn.
        waitUntil("action sent", () -> !page.menu.showingPanel && (page.phase == 0 || page.phase == 3));
    }

    /** 1.攻击 on the enemy the cursor shows (the first living one) */
    private void attack(BattleScreen page) {
        act(page, "1", 2);
    }

    private static BattleUnit enemy(BattleScreen page, int i) {
        // Enemies are on the left side; index 0 is the first one, which the target cursor starts
        // on.
        return (BattleUnit) page.leftSprites.elementAt(i);
    }

    @Test
    public void aBattleWonByAttackingLeavesLootToPickUp() {
        enter(0);
        BattleScreen page = fight(141);
        assertEquals(2, page.leftSprites.size());
        assertEquals("山贼头目", enemy(page, 0).label);
        int hp = enemy(page, 0).hpTarget;
        attack(page);
        waitUntil("the first enemy hit", () -> enemy(page, 0).hpTarget < hp);
        // The first attack must take exactly 22 hit points from the first enemy.
        assertEquals(hp - (10 + 12), enemy(page, 0).hpTarget);
        // Two more attacks end the battle. A result of 0 is read as the win, and the map then
        // shows the loot notice.
        attack(page);
        attack(page);
        waitUntil("back on the map", () -> canvas.mainScreen.currentPage == canvas.mainScreen.scene);
        assertEquals(0, page.result);
        popup("山贼刀x1 止血散x2");
        host.press("SELECT");
        waitUntil("loot window", () -> canvas.mainScreen.currentPage instanceof BackpackScreen);
        BackpackScreen bag = (BackpackScreen) canvas.mainScreen.currentPage;
        waitUntil("loot and bag", () -> bag.pickupItems != null && bag.pickupItems.size() == 2);
        World.Role role = world.role(1);
        int stacks = role.bag.size();
        // Room for exactly one more stack: the first SELECT fits the blade, and the second finds
        // the bag full.
        role.bagSize = stacks + 1;
        host.press("SELECT");
        waitUntil("the blade in the bag", () -> role.bag.size() == stacks + 1);
        assertEquals("山贼刀", role.bag.get(stacks).item.name);
        // The loot window must show the blade moved from loot to bag and the bag's capacity
        // refreshed.
        waitUntil("the loot window shows it", () -> bag.pickupItems.size() == 1 && bag.bagItems.size() == stacks + 1
                && bag.bagCapacity == stacks + 1);
        host.press("SELECT");
        popup("背包已满，请先清理背包。");
        ok();
        host.press("SOFT2");
        waitUntil("back on the map", () -> canvas.mainScreen.currentPage == canvas.mainScreen.scene);
    }

    @Test
    public void skillItemDefendAndCaptureEachPlayTheirResult() {
        enter(0);
        BattleScreen page = fight(141);
        BattleUnit me = (BattleUnit) page.rightSprites.elementAt(0);
        int mp = me.mpTarget;
        act(page, "2", 1, 2);
        waitUntil("横扫千军 beat the first enemy", () -> enemy(page, 0).hpTarget == 0);
        // The skill on the first enemy costs the role 20 MP.
        waitUntil("its mp spent", () -> me.mpTarget == mp - 20);
        World.Slot potion = null;
        for (World.Slot s : world.role(1).bag) {
            // Keeps the last bag slot holding a healing item; its count and the battle goods list
            // must both drop to 2.
            potion = world.heals.containsKey(s.item.id) ? s : potion;
        }
        World.Slot used = potion;
        act(page, "3", 1, 2);
        waitUntil("止血散 used", () -> used.count == 2
                && ((DataBean) canvas.mainScreen.fightGoods.elementAt(0)).getShort("quantity") == 2);
        // After the heal the role sits 9 below max HP. Defending then lets the next hit cost only
        // 4 more.
        waitUntil("hp back", () -> me.hpTarget == me.maxHp - 9);
        act(page, "4");
        waitUntil("defended: half the hit", () -> me.hpTarget == me.maxHp - 9 - 4);
        act(page, "5", 2);
        // Capturing the last enemy left standing counts as a win, result 0.
        waitUntil("the last enemy captured: the battle won", () -> page.result == 0);
    }

    @Test
    public void autoBattleSlotsOpenForMoneyHoldASkillAndPlayTheTurns() {
        enter(0);
        BattleScreen page = fight(141);
        World.Role role = world.role(1);
        host.press("6");
        // Key 6 opens auto mode with three slots.
        waitUntil("auto slots", () -> page.repeatMode && page.repeatPack != null && page.repeatPack.size() == 3);
        host.press("RIGHT", "SELECT");
        popup("开启第2格需要1000铜币");
        ok();
        popup("您已成功开启。");
        ok();
        // Opening the second slot costs 1000 of the role's 3800 copper. The 2800 left is short of
        // the 5000 the third slot asks, so that purchase fails.
        assertEquals(3800 - 1000, role.copper);
        host.press("RIGHT", "SELECT");
        popup("开启第3格需要5000铜币");
        ok();
        popup("您因为钱币不足，开启失败。");
        ok();
        // Back to the first slot, where SELECT opens the skill grid and the first skill is held in
        // it.
        host.press("LEFT", "LEFT", "SELECT");
        waitUntil("skill grid", () -> page.phase == 1);
        host.press("SELECT");
        popup("设置成功");
        ok();
        assertEquals("s1", role.slotHolds[1]);
        host.press("SOFT2");
        // The second soft key starts the auto turn, which must play the held skill on the first
        // enemy.
        waitUntil("the auto turn used 横扫千军 on the first enemy", () -> enemy(page, 0).hpTarget == 0);
    }

    @Test
    public void aBattleWithARoleOnTheMapFledReturnsToTheMap() {
        enter(0);
        DataBean m = new DataBean();
        m.setMessageType((short) 1010);
        m.put("roleId", 3);
        BattleScreen page = battle(m);
        assertEquals("马超", enemy(page, 0).label);
        // Key 7 flees. Result 2 marks the flight, and no dialog may be left behind on the map.
        host.press("7");
        waitUntil("back on the map", () -> canvas.mainScreen.currentPage == canvas.mainScreen.scene);
        assertEquals(2, page.result);
        assertTrue(GameUtil.dialogStack.isEmpty());
    }

    @Test
    public void noSkillsNoGoodsAndTheCountdownAttacksTheFirstEnemy() {
        // A 3-second turn clock. Role 1 has no skills or goods, so keys 2 and 3 only show notices
        // and the countdown's own attack must land.
        world.turnSeconds = 3;
        enter(1);
        BattleScreen page = fight(141);
        int hp = enemy(page, 0).hpTarget;
        host.press("2");
        popup("没有可用技能");
        ok();
        host.press("3");
        popup("没有可用物品");
        ok();
        waitUntil("the countdown hit the first enemy", () -> enemy(page, 0).hpTarget < hp);
    }

    /** the map's answer to the intro's path finding (9100, the map jobs'): one node, the world's NPC 王美人 */
    private void pathToFirstNpc() {
        World.Npc npc = world.npcs.get(0);
        DataBean rect = new DataBean();
        rect.put("x", (short) npc.x);
        rect.put("y", (short) npc.y);
        rect.put("width", (short) 24);
        rect.put("height", (short) 48);
        java.util.Vector way = new java.util.Vector();
        way.addElement(rect);
        DataBean node = new DataBean();
        node.put("npcid", String.valueOf(npc.id));
        node.put("npcname", npc.name);
        node.put("npcfrommap", world.mapId);
        node.put("way", way);
        node.put("rectangle", rect);
        node.put("state", (byte) 0);
        java.util.Vector nodes = new java.util.Vector();
        nodes.addElement(node);
        DataBean m = new DataBean();
        m.setMessageType((short) -9100);
        m.put("swns", nodes);
        // Handed straight to the connection's dispatch as if the server had answered the path
        // request.
        GameConnection.getInstance().dispatchMessage(m);
    }

    @Test
    public void aRolesFirstEntryPlaysTheTutorialBattleThenWalksToTheFirstNpc() {
        logIn("xinbing", "123456");
        host.press("SELECT");
        until("role list", () -> view.state == 9 && view.roleList.size() == 1);
        host.press("SELECT");
        waitUntil("tutorial battle", () -> canvas.mainScreen.currentPage instanceof StoryBattleScreen);
        StoryBattleScreen page = (StoryBattleScreen) canvas.mainScreen.currentPage;
        assertEquals(5, page.leftSprites.size());
        pathToFirstNpc();
        waitUntil("the story told (its clock run out a step a frame, keys for the skill)", () -> {
            // Pushing the step start back each poll makes every step's timer expire at once.
            // SELECT is pressed while the step is 6 to 8, where the story waits for the skill.
            page.stepStartTime = 1;
            if (page.step >= 6 && page.step <= 8) {
                host.press("SELECT");
            }
            return canvas.mainScreen.currentPage == canvas.mainScreen.scene;
        });
        // The tutorial battle ends with result 1. The path node given earlier must then start the
        // hero walking.
        assertEquals(1, page.result);
        GameScreen scene = canvas.mainScreen.scene;
        waitUntil("walking to 王美人", () -> scene.walkPath != null && scene.walkPath.size() > 0);
    }
}
