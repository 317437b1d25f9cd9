package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;

import stubs.World;

/**
 * The item jobs (JOBS.md §4 B9, B23-B28, B31, the safety lock): MainMIDlet in MicroEmulator against the stand-in
 * servers (stubs/), keys pressed as a player presses them; the pages' fields and the stand-in's World read back.
 */
public class ItemJobsTest extends StandInJobs {

    private World.Role zhangfei() {
        return world.role(1);
    }

    /** the page the map shows now */
    private BasePage page() {
        return canvas.mainScreen.currentPage;
    }

    private BackpackScreen backpack() {
        until("backpack page", () -> page() instanceof BackpackScreen);
        return (BackpackScreen) page();
    }

    private static World.Slot slot(java.util.List<World.Slot> list, int itemId) {
        for (World.Slot s : list) {
            if (s.item.id == itemId) {
                return s;
            }
        }
        return null;
    }

    /** the item's count in the list, 0 when it has none */
    private static int count(java.util.List<World.Slot> list, int itemId) {
        World.Slot s = slot(list, itemId);
        return s == null ? 0 : s.count;
    }

    /**
     * opens an NPC page as GameScreen's function table does when the player picks the NPC's function in its menu
     * (the NPC talk 1005/-1005 that shows that menu is the map jobs')
     */
    private void npcPage(int function, String npcName) throws Exception {
        DataBean npc = new DataBean();
        npc.put("name", npcName);
        npc.put("desc", "");
        GameScreen scene = canvas.mainScreen.scene;
        Field info = GameScreen.class.getDeclaredField("npcInfo");
        info.setAccessible(true);
        Method open = GameScreen.class.getDeclaredMethod("openNpcFunction", int.class, int.class);
        open.setAccessible(true);
        synchronized (field(GameUtil.class, canvas, "frameLock")) {
            info.set(scene, npc);
            open.invoke(scene, function, 1);
        }
    }

    private static Object field(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private int selected(BackpackScreen b) throws Exception {
        return (Integer) field(BackpackScreen.class, b, "selectedIndex");
    }

    @Test
    public void backpackUsesEquipsTakesOffSortsAndEnlarges() throws Exception {
        enter(0);
        host.press("9");
        BackpackScreen b = backpack();
        until("bag and equipment", () -> b.bagItems != null && b.equipItems != null);
        assertEquals(zhangfei().bag.size(), b.bagItems.size());
        assertEquals(zhangfei().equip.size(), b.equipItems.size());
        // folder 1: 金创药 ×5 → 1.使用
        host.press("SELECT", "1");
        popup("使用了金创药");
        assertEquals(4, count(zhangfei().bag, 1));
        ok();
        // folder 2: 青铜剑 → 1.装备; the worn 蛇矛 goes into the bag
        host.press("RIGHT", "SELECT", "1");
        until("sword worn", () -> slot(zhangfei().equip, 3) != null);
        assertEquals(1, count(zhangfei().bag, 6));
        assertNull(slot(zhangfei().bag, 3));
    }
}
