package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
        npc.put("msg", npcName + ":");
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

    /**
     * the hero has walked off from 王美人 (next to the entry point, where the left soft key talks to her) to a spot
     * with no NPC within reach, so that the left soft key opens the main menu; then 商城, its first item
     */
    private ShopPage openMall() throws Exception {
        synchronized (field(GameUtil.class, canvas, "frameLock")) {
            canvas.mainScreen.scene.hero.posY = 260;
        }
        until("no NPC near", () -> {
            try {
                return field(GameScreen.class, canvas.mainScreen.scene, "nearNpc") == null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        host.press("SOFT1", "SELECT");
        until("mall page", () -> page() instanceof ShopPage && ((ShopPage) page()).items != null
                && ((ShopPage) page()).items.size() == world.mallPages.get(0).size());
        frames(2);
        return (ShopPage) page();
    }

    /** waits for the popup on top to show text (a quantity dialog on top, with no text, is waited past) */
    private PopupDialog shows(String text) {
        try {
            until("popup " + text, () -> GameUtil.dialogStack.size() > 0
                    && ((PopupDialog) GameUtil.dialogStack.lastElement()).text != null
                    && ((PopupDialog) GameUtil.dialogStack.lastElement()).text.indexOf(text) != -1);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (on top: " + top() + ")");
        }
        return (PopupDialog) GameUtil.dialogStack.lastElement();
    }

    private static String top() {
        return GameUtil.dialogStack.isEmpty() ? "none" : ((PopupDialog) GameUtil.dialogStack.lastElement()).text;
    }

    /** types a digit into the quantity dialog on top; the quantity it took */
    private int typeQuantity(String digit) {
        host.press(digit);
        until("quantity typed", () -> quantity() > 0);
        frames(2);
        return quantity();
    }

    /** waits for the frame loop to run n frames (the page's state settled after a reply) */
    private static void frames(int n) {
        int end = GameUtil.frameCounter + n;
        until(n + " frames", () -> GameUtil.frameCounter >= end);
    }

    /** waits for the dialog of the action on top (quantity and trade dialogs show no text) */
    private void dialog(int action) {
        until("dialog " + action, () -> GameUtil.dialogStack.size() > 0
                && ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction() == action);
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
        shows("使用了金创药");
        assertEquals(4, count(zhangfei().bag, 1));
        // a digit and LEFT on the message are the message's keys: the page takes keys after them, centre closes it
        host.press("5", "LEFT");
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
        shows("花费100铜币扩充一格背包");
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
        shows("你学会了铸剑图谱");
        ok();
        host.press("RIGHT", "RIGHT", "SELECT", "1");
        shows("开启铁箱需要2银币");
        host.press("SELECT");
        shows("开锁成功");
        ok();
        assertEquals(7, count(zhangfei().bag, 1));
        assertEquals(silver - 2, zhangfei().silver);
        // the box left the bag: its cell shows the 钱袋 now
        host.press("SELECT", "1");
        shows("获得100铜币");
        ok();
        assertEquals(copper + 100, zhangfei().copper);
        host.press("LEFT", "SELECT", "1");
        until("quest text", () -> b.missionState == 1);
        host.press("SOFT1");
        shows("你已经接受了军令任务");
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
        shows("确实要移除该物品吗？");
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
        shows("确实要移除该物品吗？");
        host.press("SELECT");
        shows("无法丢弃此物品.");
        assertEquals(1, count(zhangfei().bag, 6));
    }

    /** the quantity dialog on top: UP adds 10 to its quantity; its quantity */
    private int quantity() {
        return ((PopupDialog) GameUtil.dialogStack.lastElement()).getQuantity();
    }

    @Test
    public void npcShopSellsGoodsAndBuysFromTheBag() throws Exception {
        enter(0);
        int copper = zhangfei().copper;
        npcPage(2, "杂货商");
        BackpackScreen b = backpack();
        until("goods and bag", () -> b.shopItems != null && b.shopItems.size() == world.shopGoods.get(0).size()
                && b.bagItems != null);
        assertEquals(7, b.backpackType);
        // 金创药, 20 copper: up adds 10, right 1 (the box's keys, not the shop's cursor): 12 of them
        host.press("SELECT");
        dialog(42);
        host.press("SOFT2"); // back closes only the quantity box: the shop stays
        until("box closed", () -> GameUtil.dialogStack.isEmpty());
        assertSame(b, page());
        host.press("SELECT");
        dialog(42);
        host.press("UP", "RIGHT");
        until("12 of them", () -> quantity() == 12);
        host.press("SELECT");
        until("bought", () -> count(zhangfei().bag, 1) == 17);
        until("bag shows it", () -> ((DataBean) b.bagItems.elementAt(0)).getPacket("goods").getShort("quantity") == 17);
        assertEquals(copper - 240, zhangfei().copper);
        until("wallet shown", () -> CharacterView.copperCoin == copper - 240);
        // down into the bag: sell the 17 金创药 for 10 copper each
        host.press("DOWN", "DOWN", "DOWN", "DOWN", "SELECT");
        dialog(18);
        host.press("SELECT");
        shows("卖出17个金创药");
        assertNull(slot(zhangfei().bag, 1));
        assertEquals(copper - 240 + 170, zhangfei().copper);
    }

    @Test
    public void mallPagesAndBuyingWithAQuantity() throws Exception {
        enter(0);
        int copper = zhangfei().copper;
        ShopPage mall = openMall();
        host.press("DOWN", "SOFT1");
        dialog(33);
        host.press("UP");
        until("more than one", () -> quantity() > 1);
        frames(2);
        int n = quantity();
        host.press("SOFT1");
        shows("购买成功，金创药×" + n);
        assertEquals(5 + n, count(zhangfei().bag, 1));
        assertEquals(copper - 20 * n, zhangfei().copper);
        ok();
        host.press("DOWN", "DOWN", "DOWN", "DOWN", "DOWN");
        until("mall page 2", () -> mall.items.size() == world.mallPages.get(1).size());
        frames(2);
        host.press("DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN");
        shows("没有更多页！");
    }

    @Test
    public void theSafetyLockAsksForThePasswordBeforeBuying() throws Exception {
        enter(1);
        World.Role diaochan = world.role(2);
        assertEquals(1, CharacterView.lockFlag);
        openMall();
        host.press("DOWN", "SOFT1");
        type("123");
        shows("输入密码不正确");
        ok();
        host.press("SOFT1");
        type("123456");
        dialog(33);
        assertTrue(diaochan.unlocked);
        host.press("SOFT1");
        shows("购买成功");
        assertEquals(3, count(diaochan.bag, 1));
    }

    @Test
    public void repairShowsTheCostAndRepairsAll() throws Exception {
        enter(0);
        int copper = zhangfei().copper;
        npcPage(4, "铁匠");
        until("repair list", () -> page() instanceof RepairPanel && ((RepairPanel) page()).maintainGoods != null);
        frames(2);
        host.press("SELECT");
        shows("确实要花60");
        host.press("SELECT");
        shows("修理完毕，花费60铜币");
        assertEquals(copper - 60, zhangfei().copper);
        assertEquals(100, slot(zhangfei().bag, 3).wear);
        assertEquals(100, slot(zhangfei().equip, 6).wear);
    }

    @Test
    public void repairWithNothingDamaged() throws Exception {
        enter(1);
        npcPage(4, "铁匠");
        until("repair list", () -> page() instanceof RepairPanel && ((RepairPanel) page()).maintainGoods != null);
        frames(2);
        host.press("SELECT");
        shows("没有可以维修的物品!");
    }

    @Test
    public void warehouseStoresTakesOutAndOpensARow() throws Exception {
        enter(0);
        npcPage(5, "仓库管理员");
        until("warehouse", () -> page() instanceof Warehouse && !GameUtil.loading);
        frames(2);
        // tab 仓库, down into the warehouse grid, down past its 10 folders into the bag
        host.press("RIGHT", "SELECT", "DOWN", "DOWN", "DOWN", "SOFT1", "SOFT1");
        dialog(33);
        // a digit key types the quantity
        int in = typeQuantity("2");
        host.press("SELECT");
        until("金创药 stored", () -> count(zhangfei().store, 1) == in && !GameUtil.loading);
        assertEquals(5 - in, count(zhangfei().bag, 1));
        // up into the warehouse: its first folder (回气丹 ×10): take 4
        host.press("UP", "SOFT1", "SOFT1");
        dialog(34);
        int out = typeQuantity("4");
        host.press("SELECT");
        until("回气丹 taken", () -> count(zhangfei().bag, 2) == out && !GameUtil.loading);
        assertEquals(10 - out, count(zhangfei().store, 2));
        // a folder past the 10: a row of 10 more, the price asked first
        int copper = zhangfei().copper;
        host.press("DOWN", "SELECT");
        shows("花费500铜币开启一行仓库格子");
        host.press("SOFT1");
        shows("现在有20格");
        assertEquals(copper - 500, zhangfei().copper);
    }

    @Test
    public void givingAnItemToAPlayerNearby() throws Exception {
        enter(0);
        giveTo(3);
        BackpackScreen b = backpack();
        until("bag", () -> b.bagItems != null);
        World.Role to = world.role((Integer) field(BackpackScreen.class, b, "pendingSlot"));
        frames(2);
        host.press("SELECT");
        dialog(18);
        host.press("SELECT");
        shows("确定把金创药×1赠送给" + to.name + "吗？");
        host.press("SELECT");
        shows("已把金创药×1赠送给" + to.name);
        assertEquals(4, count(zhangfei().bag, 1));
        assertEquals(1, count(to.bag, 1));
    }

    /** the listings the consignment page shows */
    private static int listed(AuctionScreen a) {
        try {
            return ((java.util.Vector<?>) field(AuctionScreen.class, a, "goodsList")).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * the give page for a player, opened as GameScreen does when the player picks one with key 5 and presses 9
     * (the other players are put on the map by the map jobs' pushes, which this branch does not have)
     */
    private void giveTo(int roleId) throws Exception {
        synchronized (field(GameUtil.class, canvas, "frameLock")) {
            BackpackScreen b = new BackpackScreen(canvas.mainScreen, 6, 0);
            b.setPendingSlot(roleId);
            canvas.mainScreen.switchPage(canvas.mainScreen.scene, b);
            GameScreen.sendSortRequest((byte) 0);
        }
    }

    private AuctionScreen consignment() throws Exception {
        npcPage(6, "寄售商");
        until("consignment house", () -> page() instanceof AuctionScreen);
        frames(2);
        return (AuctionScreen) page();
    }

    @Test
    public void consignmentSearchesByNameAndBuys() throws Exception {
        enter(0);
        int copper = zhangfei().copper;
        AuctionScreen a = consignment();
        host.press("SELECT");
        type("回气");
        host.press("DOWN", "SELECT");
        until("found", () -> listed(a) == 1);
        frames(2);
        host.press("SELECT");
        dialog(31);
        host.press("SELECT");
        shows("购买回气丹×5需花费0银币750铜币");
        host.press("SELECT");
        shows("购买成功");
        assertEquals(5, count(zhangfei().bag, 2));
        assertEquals(copper - 750, zhangfei().copper);
        assertEquals(500 + 750, world.role(4).copper);
        assertEquals(1, world.listings.size());
    }

    @Test
    public void consignmentCursorWrapsToTheFirstRowAndBuysIt() throws Exception {
        enter(0);
        AuctionScreen a = consignment();
        // no name: both listings, 铁甲 then 回气丹; down past the last row, no next page: back on 铁甲
        host.press("DOWN", "SELECT");
        until("both listed", () -> listed(a) == 2);
        frames(2);
        host.press("DOWN", "DOWN", "SELECT");
        dialog(31);
        host.press("SELECT");
        shows("购买铁甲×1需花费20银币0铜币");
    }

    @Test
    public void consignmentListsAnItemAndTakesItBack() throws Exception {
        enter(0);
        AuctionScreen a = consignment();
        // up to the tabs, right: 挂牌 (own listings, none yet), right: 上架
        host.press("UP", "RIGHT");
        shows("目前您没有寄卖品！");
        host.press("SELECT", "RIGHT");
        until("bag", () -> a.bagItems != null);
        frames(2);
        host.press("SELECT");
        shows("请选择一个您要寄卖的物品！");
        // down into the bag: 金创药 ×5, price 30 copper
        host.press("SELECT", "DOWN", "DOWN", "DOWN", "SELECT", "UP", "3", "0", "SELECT");
        shows("需缴纳10铜币手续费");
        host.press("SELECT");
        shows("金创药×5已上架，单价0银币30铜币");
        assertNull(slot(zhangfei().bag, 1));
        // back up to the tabs, left: 挂牌 shows the listing
        host.press("SELECT", "UP", "UP", "LEFT");
        until("own listing", () -> listed(a) == 1);
        frames(2);
        // left soft: the menu, 2nd item 变更价格 with no price
        host.press("SOFT1", "DOWN", "SELECT");
        dialog(34);
        host.press("SELECT");
        shows("商品总价不能为零！");
        host.press("SELECT", "SELECT");
        dialog(32);
        // up: all 5 (up adds 10, up to what is listed)
        host.press("UP");
        until("all 5 to take back", () -> quantity() == 5);
        host.press("SELECT");
        shows("取回了5个金创药");
        assertEquals(5, count(zhangfei().bag, 1));
        assertEquals(2, world.listings.size());
    }

    @Test
    public void smeltAsksForTheEquipmentThenSmelts() throws Exception {
        enter(0);
        int copper = zhangfei().copper;
        npcPage(7, "炼器师");
        until("bag", () -> page() instanceof RefineScreen && ((RefineScreen) page()).items != null);
        frames(2);
        // 焚石 (7th folder): 2 of them
        host.press("RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "SELECT");
        dialog(18);
        int stones = typeQuantity("2");
        host.press("SELECT", "UP", "SELECT");
        shows("请放入您要熔炼的装备");
        host.press("SELECT", "DOWN", "RIGHT", "SELECT", "UP", "SELECT");
        shows("需要50铜币，确定熔炼吗？");
        host.press("SELECT");
        shows("青铜剑熔炼成功，现在+" + stones);
        assertEquals(stones, slot(zhangfei().bag, 3).plus);
        assertEquals(3 - stones, count(zhangfei().bag, 11));
        assertEquals(copper - 50, zhangfei().copper);
    }

    @Test
    public void inlaySetsAGem() throws Exception {
        enter(0);
        npcPage(8, "炼器师");
        until("bag", () -> page() instanceof RefineScreen && ((RefineScreen) page()).items != null);
        frames(2);
        host.press("RIGHT", "SELECT");
        host.press("RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "SELECT");
        dialog(18);
        host.press("1", "SELECT", "UP", "SELECT");
        shows("确定镶嵌吗？");
        host.press("SELECT");
        shows("青铜剑镶嵌成功");
        assertEquals(1, slot(zhangfei().bag, 3).gems);
        assertNull(slot(zhangfei().bag, 12));
    }

    @Test
    public void npcBagPagesSellOnlyAndConsign() throws Exception {
        enter(0);
        int copper = zhangfei().copper;
        // 出售 (function 3): the bag as a sell-only page
        npcPage(3, "杂货商");
        BackpackScreen sell = backpack();
        until("bag", () -> sell.bagItems != null && sell.backpackType == 4);
        frames(2);
        host.press("SELECT");
        dialog(18);
        host.press("DOWN");
        until("2 of them", () -> quantity() == 2);
        host.press("SELECT");
        shows("卖出2个金创药，获得20铜币");
        assertEquals(copper + 20, zhangfei().copper);
        host.press("SELECT", "SOFT2");
        until("back on the map", () -> page() == canvas.mainScreen.scene);
        // 寄卖物品 (function 20): one 金创药 listed for a price typed in silver
        npcPage(20, "寄售商");
        BackpackScreen consign = backpack();
        until("bag", () -> consign.bagItems != null && consign.backpackType == 5);
        frames(2);
        host.press("SELECT");
        dialog(18);
        host.press("3", "SELECT");
        shows("需缴纳10铜币手续费");
        host.press("SELECT");
        shows("金创药×1已上架");
        assertEquals(2, count(zhangfei().bag, 1));
        assertEquals(3, world.listings.size());
        assertTrue(world.listings.get(2).silver > 0);
        until("the fee off the wallet shown", () -> CharacterView.copperCoin == copper + 20 - 10);
        // 寄售商's 挂牌 tab: the listing priced in 银 with its 时间; 返回 in 变更价格 leaves the price
        host.press("SELECT", "SOFT2");
        until("back on the map", () -> page() == canvas.mainScreen.scene);
        AuctionScreen a = consignment();
        host.press("UP", "RIGHT");
        until("own listing", () -> listed(a) == 1);
        until("its 时间 drawn", () -> "久".equals(field(a, "flagText")));
        host.press("SOFT1", "DOWN", "SELECT");
        dialog(34);
        host.press("DOWN", "8", "0", "SOFT2");
        until("box closed", () -> GameUtil.dialogStack.isEmpty());
        frames(2);
        assertEquals(0, world.listings.get(2).copper);
    }
}
