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

    @Test
    public void backpackTakesOffSortsAndEnlarges() {
        enter(0);
        host.press("9");
        BackpackScreen b = backpack();
        until("bag and equipment", () -> b.bagItems != null && b.equipItems != null);
        // up into the equipment: the helmet (part 1) → 2.卸下
        host.press("UP");
        until("helmet slot shown", () -> b.equipFilled[0] == 1);
        host.press("SELECT", "2");
        until("helmet in the bag", () -> slot(zhangfei().bag, 4) != null && b.bagItems.size() == zhangfei().bag.size());
        assertNull(slot(zhangfei().equip, 4));
        // back down into the bag: 3.整理, the bag comes back sorted by item
        host.press("DOWN", "DOWN", "DOWN", "DOWN", "SELECT", "3");
        until("sorted bag", () -> b.bagItems.size() == zhangfei().bag.size()
                && "4".equals(((DataBean) b.bagItems.elementAt(2)).getPacket("goods").getString("id")));
        // an empty cell past the 20 folders: 1.扩充, the price asked, then confirmed
        int copper = zhangfei().copper;
        host.press("DOWN", "DOWN", "SELECT", "1");
        popup("花费100铜币扩充一格背包");
        host.press("SELECT");
        until("bag enlarged", () -> zhangfei().bagSize == 21 && b.bagCapacity == 21);
        assertEquals(copper - 100, zhangfei().copper);
    }

    @Test
    public void backpackLearnsARecipeUnlocksABoxOpensAContainerAndStartsAQuest() {
        enter(0);
        int silver = zhangfei().silver;
        int copper = zhangfei().copper;
        host.press("9");
        BackpackScreen b = backpack();
        until("bag", () -> b.bagItems != null);
        host.press("RIGHT", "RIGHT", "SELECT", "1");
        popup("你学会了铸剑图谱");
        ok();
        host.press("RIGHT", "RIGHT", "SELECT", "1");
        popup("开启铁箱需要2银币");
        host.press("SELECT");
        popup("开锁成功");
        ok();
        assertEquals(7, count(zhangfei().bag, 1));
        assertEquals(silver - 2, zhangfei().silver);
        // the box left the bag: its cell shows the 钱袋 now
        host.press("SELECT", "1");
        popup("获得100铜币");
        ok();
        assertEquals(copper + 100, zhangfei().copper);
        host.press("LEFT", "SELECT", "1");
        until("quest text", () -> b.missionState == 1);
        host.press("SOFT1");
        popup("你已经接受了军令任务");
        host.press("SELECT");
        until("back on the map", () -> page() == canvas.mainScreen.scene);
        for (int id : new int[]{7, 8, 9, 10}) {
            assertNull(slot(zhangfei().bag, id));
        }
    }

    @Test
    public void discardAsksFirstAndABoundItemStays() {
        enter(0);
        host.press("9");
        BackpackScreen b = backpack();
        until("bag", () -> b.bagItems != null);
        host.press("SELECT", "4");
        popup("确实要移除该物品吗？");
        host.press("SELECT");
        until("金创药 dropped", () -> slot(zhangfei().bag, 1) == null && b.bagItems.size() == zhangfei().bag.size());
        // the bound 蛇矛: taken off (part 5) into the bag, then dropped
        host.press("UP", "DOWN", "DOWN", "RIGHT");
        until("weapon slot shown", () -> b.equipFilled[4] == 1);
        host.press("SELECT", "2");
        until("蛇矛 in the bag", () -> slot(zhangfei().bag, 6) != null && b.bagItems.size() == zhangfei().bag.size());
        host.press("DOWN", "DOWN");
        for (int i = 1; i < b.bagItems.size(); i++) {
            host.press("RIGHT");
        }
        host.press("SELECT", "4");
        popup("确实要移除该物品吗？");
        host.press("SELECT");
        popup("无法丢弃此物品.");
        assertEquals(1, count(zhangfei().bag, 6));
    }
}
