package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import stubs.World;

/**
 * The character jobs (JOBS.md §4 B3-B5, B10-B13, B29, B30, B37, [活动]): MainMIDlet in MicroEmulator against the
 * stand-in (stubs/CharacterJobs.java, the character section of stubs/world.txt), keys pressed as a player does.
 */
public class CharacterJobsTest extends StandInJobs {

    /** the page the map page shows now */
    private BasePage page() {
        return canvas.mainScreen.currentPage;
    }

    /** waits for a page of that class on top */
    @SuppressWarnings("unchecked")
    private <T extends BasePage> T page(Class<T> c) {
        until(c.getSimpleName(), () -> c.isInstance(page()) && !GameUtil.loading);
        return (T) page();
    }

    private static Object field(Object o, String name) {
        try {
            Class<?> c = o.getClass();
            while (true) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(o);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                    if (c == null) {
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void characterSpendsFreePointsRefreshesAndRemovesAState() {
        enter(0);
        World.Sheet sheet = world.sheet(world.role(1));
        host.press("ASTERISK");
        page(CharacterView.class);
        until("role data", () -> "张飞".equals(CharacterView.roleName) && CharacterView.attack == 25);
        assertEquals(20, CharacterView.freedomSpot);
        // 资质: down to the attributes, right adds 10 to 力量, left soft sends them
        host.press("RIGHT", "DOWN", "RIGHT");
        until("10 points on 力量", () -> CharacterView.attack == 35 && CharacterView.freedomSpot == 10);
        host.press("SOFT1");
        popup("加点成功：力量+10");
        ok();
        assertEquals(35, sheet.attrs[0]);
        assertEquals(10, sheet.free);
        // the page shows what the server keeps: 0 asks for the role again
        sheet.free = 15;
        host.press("UP", "0");
        until("role again", () -> CharacterView.freedomSpot == 15);
        // 状态: the states; left soft removes the selected one
        host.press("RIGHT");
        until("states", () -> field(page(), "stateItems") != null);
        host.press("DOWN", "SOFT1");
        until("祝福 removed", () -> ((Object[]) field(page(), "stateItems"))[0] == null);
        assertEquals(1, sheet.buffs.size());
        assertEquals("zhongdu", sheet.buffs.get(0)[0]);
    }

    @Test
    public void spendingMorePointsThanFreeIsRefusedAndAnotherPlayersRoleShows() {
        enter(0);
        host.press("ASTERISK");
        CharacterView v = page(CharacterView.class);
        until("role data", () -> CharacterView.attack == 25);
        // the server has taken the points meanwhile
        world.sheet(world.role(1)).free = 5;
        host.press("RIGHT", "DOWN", "RIGHT");
        until("10 points on 力量", () -> CharacterView.attack == 35);
        host.press("SOFT1");
        popup("加点失败");
        ok();
        assertEquals(25, world.sheet(world.role(1)).attrs[0]);
        // another player's page, as the surrounding-players menu opens it (PlayerMenuScreen2.setState(1))
        canvas.mainScreen.switchPage(v, new CharacterView(canvas.mainScreen, v, 3));
        until("马超's role", () -> "马超".equals(CharacterView.roleName) && "弓弩".equals(CharacterView.profession));
    }
}
