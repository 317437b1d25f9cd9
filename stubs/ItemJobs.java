// Stand-in for the game server (stubs/): the in-game requests of the item jobs: backpack, equipment, shops, mall, repair, warehouse, consignment, smelting, giving, answered from the
// world (World.java, world.txt) and the requests before them, in the order of the client's readers. Not part of
// the MIDlet; the link and framing are StubServer's.
package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubs.StubServer.Out;

/**
 * Serves the item requests of a logged-in role: handle returns false when the link has no role or
 * the type matches none of its cases. Otherwise it reads the request, changes the role's bag,
 * equipment, warehouse or wallet, or the world's listings, and answers with the type negated.
 * Every case runs while holding the world's monitor, so one request's reads and changes are not
 * interleaved with another request that synchronizes on the same world. Several actions come as a
 * pair of types: the first only checks and asks for confirmation, and the second runs the same
 * checks again before it changes anything, since state may differ between the two. Replies are
 * built by chaining Out writers through shared helpers such as bag, folderGoods and wallet, and a
 * change of money is usually followed by a separate -6604 wallet message. Requests that pass
 * through locked are refused until 6006 has sent the matching password (or any password when none
 * is set), and entered clears that unlock and sends the wallet.
 */
class ItemJobs implements StubServer.Area {

    private final StubServer server;
    private final World world;

    ItemJobs(StubServer server) {
        this.server = server;
        this.world = server.world;
    }

    public boolean handle(StubServer.Link link, short type, StubServer.Req r) throws IOException {
        World.Role role = link.role;
        if (role == null) {
            return false;
        }
        synchronized (world) {
            switch (type) {
                case 6201: { // a role's equipment, bag and wallet (the player's own or another's)
                    r.bean();
                    World.Role who = world.role(r.in.readInt());
                    link.send(roleGoods(new Out(-6201), who == null ? role : who));
                    return true;
                }
                case 6301: // the bag for a page that shows it (NPC pages, giving)
                    r.bean();
                    link.send(wallet(bag(new Out(-6301).bean(), role), role));
                    return true;
                case 6306: // sort: by item, the folders numbered again; the bag comes back as -6301
                    sort(role);
                    link.send(wallet(bag(new Out(-6301).bean(), role), role));
                    return true;
                case 6302:
                    use(link, role, r);
                    return true;
                case 6303: { // discard
                    r.bean();
                    World.Slot s = World.slot(role.bag, r.in.readShort());
                    Out o = new Out(-6303).bean();
                    if (s == null) {
                        o.b(0).str("没有这个物品");
                    } else if (s.item.bound) {
                        o.b(0).str("无法丢弃此物品.");
                    } else {
                        role.bag.remove(s);
                        o.b(1).str(s.item.name + "已丢弃");
                    }
                    link.send(o);
                    return true;
                }
                case 6203: { // take off: the worn item goes into a free folder of the bag
                    r.bean();
                    int part = r.in.readByte();
                    World.Slot worn = worn(role, part);
                    if (worn == null || role.bag.size() >= role.bagSize) {
                        link.error(6203, worn == null ? "该部位没有装备" : "背包已满，请先清理背包。");
                        return true;
                    }
                    role.equip.remove(worn);
                    World.Slot s = world.giveItem(role, worn.item.id, 1);
                    s.wear = worn.wear;
                    link.send(new Out(-6203).bean().s(s.folder));
                    return true;
                }
                case 6307: { // enlarge the bag: the price first
                    int cost = expandCost(role);
                    boolean can = role.copper >= cost;
                    link.send(new Out(-6307).bean().b(can ? 1 : 0).str(can ? "花费" + cost + "铜币扩充一格背包？"
                            : "扩充一格背包需要" + cost + "铜币，您的铜币不足。"));
                    return true;
                }
                case 6308: { // enlarge confirmed
                    int cost = expandCost(role);
                    if (role.copper >= cost) {
                        role.copper -= cost;
                        role.bagSize++;
                    }
                    link.send(wallet(new Out(-6604).bean(), role));
                    return true;
                }
                case 6113: { // a quest item: the quest it starts
                    r.bean();
                    World.Slot s = byItemId(role, r.str());
                    if (s == null || s.item.type != 10) {
                        link.send(new Out(-6113).bean().b(0).str("这个物品不能使用"));
                    } else {
                        world.takeItem(role, s.folder, 1);
                        link.send(new Out(-6113).bean().b(1).str(s.item.desc + "|" + s.item.name));
                    }
                    return true;
                }
                case 1236: { // a container: opened, its price in copper paid out
                    r.bean();
                    World.Slot s = World.slot(role.bag, r.in.readShort());
                    if (s == null || s.item.type != 15) {
                        link.send(new Out(-1236).bean().b(0).str("这个物品不能打开"));
                        return true;
                    }
                    world.takeItem(role, s.folder, 1);
                    role.copper += 100 * s.item.price;
                    link.send(new Out(-1236).bean().b(1).str("获得" + 100 * s.item.price + "铜币"));
                    link.send(wallet(new Out(-6604).bean(), role));
                    return true;
                }
                case 6786: { // learn the recipe of a recipe item
                    r.bean();
                    World.Slot s = byItemId(role, r.str());
                    if (s == null || s.item.type != 4) {
                        link.send(new Out(-6786).bean().b(0).str("无法学习"));
                    } else {
                        world.takeItem(role, s.folder, 1);
                        link.send(new Out(-6786).bean().b(1).str("你学会了" + s.item.name));
                    }
                    return true;
                }
                case 5555: { // a locked box: what opening costs
                    r.bean();
                    World.Slot s = World.slot(role.bag, r.in.readShort());
                    link.send(new Out(-5555).bean().str(s == null || s.item.type != 14 ? "这个物品不能开锁"
                            : "开启" + s.item.name + "需要" + s.item.price + "银币，确定开启吗？"));
                    return true;
                }
                case 5551:
                    unlockBox(link, role, r);
                    return true;
                case 6601:
                    shopGoods(link, role, r);
                    return true;
                case 6602:
                    buyFromShop(link, role, r);
                    return true;
                case 6603:
                    sellToShop(link, role, r);
                    return true;
                case 8001:
                    mallPage(link, r);
                    return true;
                case 8002:
                    buyInMall(link, role, r);
                    return true;
                case 6006: { // the safety lock's password
                    r.bean();
                    String pwd = r.str();
                    boolean ok = role.lockPassword == null || role.lockPassword.equals(pwd);
                    role.unlocked |= ok;
                    link.send(new Out(-6006).bean().b(ok ? 1 : 0));
                    return true;
                }
                case 6705:
                    repairList(link, role);
                    return true;
                case 6706:
                    repair(link, role, r);
                    return true;
                case 6204: { // the warehouse (its first page) and the bag
                    Out o = new Out(-6204).bean().i(role.id).str("").str(role.name).b(role.level).str(role.profession)
                            .str("").str("").str("汉");
                    storePage(o.i(Math.min(PAGE, role.storeSize)).str("").str("").b(0), role, 1);
                    link.send(wallet(bag(o, role), role));
                    return true;
                }
                case 6210: { // a warehouse page {pagenum from 1, pagesize}
                    r.bean();
                    int page = r.in.readInt();
                    Out o = new Out(-6210).bean().i(Math.max(0, Math.min(PAGE, role.storeSize - PAGE * (page - 1))));
                    link.send(storePage(o, role, page));
                    return true;
                }
                case 6205: // put a bag folder's items into the warehouse
                case 6206: { // take a warehouse folder's items out into the bag
                    r.bean();
                    int folder = r.in.readShort();
                    int num = r.in.readInt();
                    link.send(move(new Out(-type).bean(), role, type == 6205, folder, num));
                    return true;
                }
                case 6208: // the price of a row of 10 more warehouse folders
                case 6209: { // bought
                    int cost = 500 * (role.storeSize / 10);
                    Out o = new Out(-type).bean();
                    if (role.storeSize + 10 > 2 * PAGE) {
                        o.b(0).str("仓库已经扩充到最大");
                    } else if (role.copper < cost) {
                        o.b(0).str("开启一行仓库格子需要" + cost + "铜币，您的铜币不足。");
                    } else if (type == 6208) {
                        o.b(1).str("花费" + cost + "铜币开启一行仓库格子？");
                    } else {
                        role.copper -= cost;
                        role.storeSize += 10;
                        o.b(1).str("仓库格子已开启，现在有" + role.storeSize + "格。");
                    }
                    link.send(o);
                    if (type == 6209) {
                        link.send(wallet(new Out(-6604).bean(), role));
                    }
                    return true;
                }
                case 6660: // give: what it would be, asked first
                case 6661: // give: done
                    give(link, role, r, type);
                    return true;
                case 9004: { // the bag for the consignment house and the smelting page
                    link.send(wallet(bag(new Out(-9004).bean(), role), role).str("选中物品后操作"));
                    return true;
                }
                case 8100:
                    search(link, role, r);
                    return true;
                case 8101: // list an item: the fee asked first
                case 8102: // listed
                    listItem(link, role, r, type);
                    return true;
                case 8103: // buy a listing: the price asked first
                case 8104: // bought
                    buyListing(link, role, r, type);
                    return true;
                case 8105: { // take (some of) an own listing back
                    r.bean();
                    long id = r.in.readLong();
                    int num = r.in.readShort();
                    World.Listing l = listing(id);
                    Out o = new Out(-8105).bean().l(id);
                    if (l == null || l.seller != role || num <= 0 || num > l.count) {
                        link.send(o.b(0).s(l == null ? 0 : l.count).str("取回数量有误"));
                    } else if (!fits(role, l.item)) {
                        link.send(o.b(0).s(l.count).str("背包已满，请先清理背包。"));
                    } else {
                        world.giveItem(role, l.item.id, num);
                        l.count -= num;
                        if (l.count == 0) {
                            world.listings.remove(l);
                        }
                        link.send(o.b(1).s(l.count).str("取回了" + num + "个" + l.item.name));
                    }
                    return true;
                }
                case 8106: { // a new price for an own listing
                    r.bean();
                    long id = r.in.readLong();
                    int silver = r.in.readInt();
                    int copper = r.in.readInt();
                    World.Listing l = listing(id);
                    Out o = new Out(-8106).bean().l(id);
                    if (l == null || l.seller != role || silver + copper <= 0) {
                        link.send(o.b(0).i(0).i(0).str("变更价格失败"));
                    } else {
                        l.silver = silver;
                        l.copper = copper;
                        link.send(o.b(1).i(silver).i(copper).str("价格已变更为" + silver + "银" + copper + "铜"));
                    }
                    return true;
                }
                case 1449: // smelt: what it costs, asked first
                case 1339: // smelted
                    smelt(link, role, r, type);
                    return true;
                case 1119: // inlay: what it costs, asked first
                case 1229: // inlaid
                    inlay(link, role, r, type);
                    return true;
                default:
                    return false;
            }
        }
    }

    // ------------------------------------------------------------ repair (B25)

    /** what repairing the slot costs, in copper: 1 a point of wear */
    private static int repairCost(World.Slot s) {
        return s.item.type == 2 ? 100 - s.wear : 0;
    }

    /** -6705 readRoleInfo: the worn items (readEquipment, gridId 100 + part), the bag's equipment, the total */
    private void repairList(StubServer.Link link, World.Role role) throws IOException {
        Out o = new Out(-6705).bean().i(role.id).str("").str("").str("").b(0).list(role.equip.size());
        int total = 0;
        for (World.Slot s : role.equip) {
            World.Item it = s.item;
            o.bean().str(String.valueOf(it.id)).str(it.icon).str(it.name).str(it.desc).s(1).s(s.wear).s(100)
                    .i(repairCost(s)).b(2).i(100 + it.part).b(it.part).b(1).str(it.desc).b(it.type);
            total += repairCost(s);
        }
        List<World.Slot> gear = new ArrayList<World.Slot>();
        for (World.Slot s : role.bag) {
            if (s.item.type == 2) {
                gear.add(s);
            }
        }
        o.list(gear.size());
        for (World.Slot s : gear) {
            World.Item it = s.item;
            o.bean().i(s.folder).str(it.icon).str(it.name).str(it.desc).s(s.count).s(s.wear).s(100).i(repairCost(s))
                    .b(2);
            total += repairCost(s);
        }
        link.send(wallet(o.i(total), role));
    }

    /** 6706 {folderid}: -1 all, 100 + part a worn item, else a bag folder; paid in copper */
    private void repair(StubServer.Link link, World.Role role, StubServer.Req r) throws IOException {
        r.bean();
        int folder = r.in.readInt();
        List<World.Slot> which = new ArrayList<World.Slot>();
        for (World.Slot s : role.equip) {
            if (folder == -1 || folder == 100 + s.item.part) {
                which.add(s);
            }
        }
        for (World.Slot s : role.bag) {
            if (folder == -1 || folder == s.folder) {
                which.add(s);
            }
        }
        int cost = 0;
        for (World.Slot s : which) {
            cost += repairCost(s);
        }
        Out o = new Out(-6706).bean();
        if (cost == 0) {
            link.send(o.b(0).str("此物品无损伤，不需要修理。").i(0));
        } else if (role.copper < cost) {
            link.send(o.b(0).str("修理需要" + cost + "铜币，您的铜币不足。").i(cost));
        } else {
            role.copper -= cost;
            for (World.Slot s : which) {
                if (s.item.type == 2) {
                    s.wear = 100;
                }
            }
            link.send(o.b(1).str("修理完毕，花费" + cost + "铜币。").i(cost));
            link.send(wallet(new Out(-6604).bean(), role));
        }
    }

    // ------------------------------------------------------------ warehouse (B26)

    /** folders a warehouse page holds */
    private static final int PAGE = 50;

    /** the warehouse folders of a page (from 1) as readFolderGoods */
    private static Out storePage(Out o, World.Role role, int page) {
        List<World.Slot> on = new ArrayList<World.Slot>();
        for (World.Slot s : role.store) {
            if ((s.folder - 1) / PAGE == page - 1) {
                on.add(s);
            }
        }
        o.list(on.size());
        for (World.Slot s : on) {
            folderGoods(o, s);
        }
        return o;
    }

    /** 6205/6206: num of a folder from the bag into the warehouse or back; -6205/-6206 name the folder it went to */
    private Out move(Out o, World.Role role, boolean in, int folder, int num) {
        List<World.Slot> from = in ? role.bag : role.store;
        List<World.Slot> to = in ? role.store : role.bag;
        World.Slot s = World.slot(from, folder);
        if (s == null || num <= 0 || num > s.count) {
            return o.b(0).i(0).str("数量有误");
        }
        World.Slot onto = null;
        for (World.Slot t : to) {
            if (t.item == s.item && s.item.type != 2) {
                onto = t;
            }
        }
        if (onto == null && to.size() >= (in ? role.storeSize : role.bagSize)) {
            return o.b(0).i(0).str(in ? "仓库已满" : "背包已满，请先清理背包。");
        }
        if (onto == null) {
            onto = new World.Slot();
            onto.item = s.item;
            onto.wear = s.wear;
            for (int f = 1; ; f++) {
                if (World.slot(to, f) == null) {
                    onto.folder = f;
                    break;
                }
            }
            to.add(onto);
        }
        onto.count += num;
        s.count -= num;
        if (s.count == 0) {
            from.remove(s);
        }
        return o.b(1).i(onto.folder).str((in ? "存入" : "取出") + num + "个" + s.item.name);
    }

    public void entered(StubServer.Link link) throws IOException {
        link.role.unlocked = false;
        link.send(wallet(new Out(-6604).bean(), link.role));
    }

    // ------------------------------------------------------------ backpack and equipment (B9)

    /** -6201 readRoleWithGoods: the role, its worn equipment, bag and wallet */
    Out roleGoods(Out o, World.Role who) {
        o.bean().i(who.id).str("").str(who.name).b(who.level).str(who.profession).str("").str("").str("汉").str("")
                .str("").b(0).list(who.equip.size());
        for (World.Slot s : who.equip) {
            goodsDetail(o, s.item, s.count);
        }
        return wallet(bag(o, who), who);
    }

    /** readBagGoods: capacity, sort type, the folders */
    static Out bag(Out o, World.Role who) {
        o.bean().s(who.bagSize).b(0).list(who.bag.size());
        for (World.Slot s : who.bag) {
            folderGoods(o, s);
        }
        return o;
    }

    /** readFolderGoods: folder, then the item as readShopGoods reads it (its sale price: half its price) */
    static Out folderGoods(Out o, World.Slot s) {
        World.Item it = s.item;
        return o.bean().s(s.folder).bean().str(String.valueOf(it.id)).b(it.type).str(it.icon).str("")
                .str(it.name).str(pdesc(s)).str(it.desc).s(s.count)
                .i(salePrice(it)).b(it.priceType).b(0);
    }

    /** a stack's state as the pages show it under the name: smelt level, gems, wear */
    static String pdesc(World.Slot s) {
        return (s.plus > 0 ? "+" + s.plus + " " : "") + (s.gems > 0 ? "镶嵌" + s.gems + " " : "")
                + (s.wear < 100 ? "耐久" + s.wear + "/100" : "");
    }

    /** readGoodsDetail: an item of a shop list or a worn item */
    static Out goodsDetail(Out o, World.Item it, int count) {
        return o.bean().str(String.valueOf(it.id)).str(it.name).str("").str(it.desc).b(it.type).str(it.icon).i(count)
                .b(0).i(it.price).b(it.priceType).str(it.desc).b(it.part).b(0);
    }

    /** readCoinWallet */
    static Out wallet(Out o, World.Role who) {
        return o.bean().i(who.gold).i(who.silver).i(who.copper).i(0).i(0);
    }

    static int salePrice(World.Item it) {
        return Math.max(1, it.price / 2);
    }

    private static int expandCost(World.Role role) {
        return 100 * (role.bagSize - 19);
    }

    private static World.Slot worn(World.Role role, int part) {
        for (World.Slot s : role.equip) {
            if (s.item.part == part) {
                return s;
            }
        }
        return null;
    }

    private static World.Slot byItemId(World.Role role, String id) {
        for (World.Slot s : role.bag) {
            if (String.valueOf(s.item.id).equals(id)) {
                return s;
            }
        }
        return null;
    }

    private void sort(World.Role role) {
        Collections.sort(role.bag, new Comparator<World.Slot>() {
            public int compare(World.Slot a, World.Slot b) {
                return a.item.id != b.item.id ? a.item.id - b.item.id : a.folder - b.folder;
            }
        });
        for (int i = 0; i < role.bag.size(); i++) {
            role.bag.get(i).folder = i + 1;
        }
    }

    /** 6302: equip (the item moves to its part, what was there into the bag) or use one */
    private void use(StubServer.Link link, World.Role role, StubServer.Req r) throws IOException {
        r.bean();
        World.Slot s = World.slot(role.bag, r.in.readShort());
        Out o = new Out(-6302).bean();
        if (s == null || (s.item.type != 2 && s.item.type != 0)) {
            link.send(o.b(0).b(0).str("这个物品不能使用").b(0));
            return;
        }
        if (s.item.type == 0) {
            world.takeItem(role, s.folder, 1);
            link.send(o.b(0).b(1).str("使用了" + s.item.name + "，" + s.item.desc).b(0));
            return;
        }
        World.Slot old = worn(role, s.item.part);
        role.bag.remove(s);
        if (old != null) {
            // what was worn takes the folder the new item leaves
            role.equip.remove(old);
            old.folder = s.folder;
            role.bag.add(old);
        }
        World.Slot on = new World.Slot();
        on.item = s.item;
        on.count = 1;
        on.wear = s.wear;
        role.equip.add(on);
        link.send(o.b(s.item.part).b(1).str("").b(old != null ? 1 : 0));
    }

    /** 5551: the locked box opened (its price in silver paid); what was in it goes into the bag */
    private void unlockBox(StubServer.Link link, World.Role role, StubServer.Req r) throws IOException {
        r.bean();
        World.Slot s = World.slot(role.bag, r.in.readShort());
        Out o = new Out(-5551).bean();
        if (s == null || s.item.type != 14 || role.silver < s.item.price) {
            link.send(o.b(0).absent().str(s == null || s.item.type != 14 ? "这个物品不能开锁" : "银币不足，无法开锁"));
            return;
        }
        role.silver -= s.item.price;
        world.takeItem(role, s.folder, 1);
        World.Slot got = world.giveItem(role, 1, 2);
        o.b(1).list(got == null ? 0 : 1);
        if (got != null) {
            folderGoods(o, got);
        }
        link.send(o.str("开锁成功，获得" + world.item(1).name + "×2"));
        link.send(wallet(new Out(-6604).bean(), role));
    }

    // ------------------------------------------------------------ NPC shop (B24) and mall (B23)

    /** 6601 {goodstype, pageid, sorttype}: the goods, the bag and the wallet */
    private void shopGoods(StubServer.Link link, World.Role role, StubServer.Req r) throws IOException {
        r.bean();
        int goodsType = r.in.readInt();
        r.in.readInt();
        r.in.readByte();
        List<World.Item> goods = world.shopGoods.get(goodsType);
        if (goods == null) {
            goods = new ArrayList<World.Item>();
        }
        Out o = new Out(-6601).bean().list(goods.size());
        for (World.Item it : goods) {
            goodsDetail(o, it, 99);
        }
        link.send(wallet(bag(o.i(goods.size()), role), role));
    }

    /** the safety lock is on and not opened by 6006: the request is refused */
    private boolean locked(StubServer.Link link, World.Role role, int type) throws IOException {
        if (role.lockPassword != null && !role.unlocked) {
            link.error(type, "请先输入保护锁密码");
            return true;
        }
        return false;
    }

    /** 6602 {goodsid, num}: paid, into the bag; -6602 names the folders, -6604 the wallet */
    private void buyFromShop(StubServer.Link link, World.Role role, StubServer.Req r) throws IOException {
        r.bean();
        String id = r.str();
        int num = r.in.readInt();
        if (locked(link, role, 6602)) {
            return;
        }
        World.Item it = null;
        for (List<World.Item> list : world.shopGoods.values()) {
            for (World.Item g : list) {
                if (String.valueOf(g.id).equals(id)) {
                    it = g;
                }
            }
        }
        Out o = new Out(-6602).bean();
        String why = it == null ? "没有这种商品" : num <= 0 ? "购买数量有误" : !fits(role, it) ? "背包已满，请先清理背包。"
                : !world.pay(role, it, num) ? "您的钱不够" : null;
        if (why != null) {
            link.send(o.b(0).list(0).i(0).b(0).str(why));
            return;
        }
        World.Slot s = world.giveItem(role, it.id, num);
        link.send(o.b(1).list(1).bean().i(s.folder).i(s.count).i(salePrice(it)).b(it.priceType)
                .str("购买了" + num + "个" + it.name));
        link.send(wallet(new Out(-6604).bean(), role));
    }

    private static boolean fits(World.Role role, World.Item it) {
        if (role.bag.size() < role.bagSize) {
            return true;
        }
        for (World.Slot s : role.bag) {
            if (s.item == it && it.type != 2) {
                return true;
            }
        }
        return false;
    }

    /** 6603 {folderid, num}: sold for half the price */
    private void sellToShop(StubServer.Link link, World.Role role, StubServer.Req r) throws IOException {
        r.bean();
        int folder = r.in.readShort();
        int num = r.in.readInt();
        if (locked(link, role, 6603)) {
            return;
        }
        World.Slot s = World.slot(role.bag, folder);
        if (s == null || s.item.bound || !world.takeItem(role, folder, num)) {
            link.send(new Out(-6603).bean().b(0).str(s != null && s.item.bound ? "此物品不能出售" : "出售数量有误"));
            return;
        }
        int got = salePrice(s.item) * num;
        if (s.item.priceType == 1) {
            role.silver += got;
        } else {
            role.copper += got;
        }
        link.send(new Out(-6603).bean().b(1).str("卖出" + num + "个" + s.item.name + "，获得" + got
                + (s.item.priceType == 1 ? "银币" : "铜币")));
        link.send(wallet(new Out(-6604).bean(), role));
    }

    /** 8001 {type, pageNum}: a mall page (readGoods) and whether a next one exists */
    private void mallPage(StubServer.Link link, StubServer.Req r) throws IOException {
        r.bean();
        r.in.readByte();
        int page = r.in.readShort();
        List<World.Item> items = page >= 0 && page < world.mallPages.size() ? world.mallPages.get(page)
                : new ArrayList<World.Item>();
        Out o = new Out(-8001).bean().list(items.size());
        for (World.Item it : items) {
            o.bean().i(it.id).str(it.name).str(it.icon).b(it.priceType).i(it.price).b(0).str(it.desc).i(100).i(0)
                    .i(99).b(0);
        }
        link.send(o.b(page + 1 < world.mallPages.size() ? 1 : 0));
    }

    /** 8002 {id, num}: paid, into the bag; the result as a server popup (-1111), the wallet as -6604 */
    private void buyInMall(StubServer.Link link, World.Role role, StubServer.Req r) throws IOException {
        r.bean();
        int id = r.in.readInt();
        int num = r.in.readInt();
        if (locked(link, role, 8002)) {
            return;
        }
        World.Item it = world.items.get(id);
        if (it == null || num <= 0) {
            link.error(8002, "没有这种商品");
        } else if (!fits(role, it)) {
            link.error(8002, "你的背包已满，请先清理背包！");
        } else if (!world.pay(role, it, num)) {
            link.error(8002, "您的钱不够");
        } else {
            world.giveItem(role, id, num);
            link.send(wallet(new Out(-6604).bean(), role));
            link.send(popup("购买成功，" + it.name + "×" + num + "已放入背包！"));
        }
    }

    /** -1111 readDialogEntry: a plain text popup */
    static Out popup(String text) {
        return new Out(-1111).bean().b(0).b(0).b(0).str(text).absent().absent().absent();
    }

    // ------------------------------------------------------------ give (B31)

    /** 6660/6661 {roleId, type 1 item / else copper, folderIdx, num} to a role in the game */
    private void give(StubServer.Link link, World.Role role, StubServer.Req r, int type) throws IOException {
        r.bean();
        World.Role to = world.role(r.in.readInt());
        boolean item = r.in.readByte() == 1;
        int folder = r.in.readInt();
        int num = r.in.readInt();
        if (locked(link, role, type)) {
            return;
        }
        World.Slot s = item ? World.slot(role.bag, folder) : null;
        String what = item ? (s == null ? "" : s.item.name + "×" + num) : num + "铜币";
        String why = to == null || to == role ? "请选择赠送的玩家" : num <= 0 ? "赠送数量有误"
                : item && (s == null || s.count < num) ? "物品数量不足" : item && s.item.bound ? "此物品不能赠送"
                : !item && role.copper < num ? "您的铜币不足" : item && !fits(to, s.item) ? to.name + "的背包已满" : null;
        Out o = new Out(-type).bean();
        if (why != null) {
            link.send(o.b(0).str(why));
        } else if (type == 6660) {
            link.send(o.b(1).str("确定把" + what + "赠送给" + to.name + "吗？"));
        } else {
            if (item) {
                world.takeItem(role, folder, num);
                world.giveItem(to, s.item.id, num);
            } else {
                role.copper -= num;
                to.copper += num;
                link.send(wallet(new Out(-6604).bean(), role));
            }
            link.send(o.b(1).str("已把" + what + "赠送给" + to.name));
        }
    }

    // ------------------------------------------------------------ consignment house (B27)

    private World.Listing listing(long id) {
        for (World.Listing l : world.listings) {
            if (l.id == id) {
                return l;
            }
        }
        return null;
    }

    /** the consignment house's categories (8100 type): 1 武器 2 防具 3 药品 4 饰品 5 材料 6 其它, 0 all */
    private static boolean inCategory(World.Item it, int category) {
        int c = it.type == 2 ? (it.part == 5 ? 1 : 2) : it.type == 0 ? 3 : it.type == 1 || it.type >= 7 ? 5 : 6;
        return category == 0 || category == c;
    }

    /** 8100: listings of others (scope 0) or the role's own (scope 1), by name and category, a page of rowCount */
    private void search(StubServer.Link link, World.Role role, StubServer.Req r) throws IOException {
        r.bean();
        int page = r.in.readInt();
        int rows = r.in.readInt();
        int category = r.in.readByte();
        boolean own = r.in.readByte() == 1;
        String name = r.str();
        List<World.Listing> found = new ArrayList<World.Listing>();
        for (World.Listing l : world.listings) {
            if ((l.seller == role) == own && inCategory(l.item, category)
                    && (name == null || name.length() == 0 || l.item.name.contains(name))) {
                found.add(l);
            }
        }
        rows = rows > 0 ? rows : 5;
        int from = Math.min(found.size(), page * rows);
        int to = Math.min(found.size(), from + rows);
        Out o = new Out(-8100).bean().b(category).list(to - from);
        for (World.Listing l : found.subList(from, to)) {
            o.bean().l(l.id).str(l.item.name).s(l.count).i(l.silver).i(l.copper).b(0).str(l.item.desc)
                    .str(l.item.icon).b(own ? 1 : l.silver > 0 ? 0 : 1); // own: 时间 1 久; others: 0 银 1 铜
        }
        link.send(wallet(o, role).b(to < found.size() ? 1 : 0));
    }

    /** 8101/8102 sellApply {folderIdx, num, silver, copper}: a fee of 10 copper; listed, the items leave the bag */
    private void listItem(StubServer.Link link, World.Role role, StubServer.Req r, int type) throws IOException {
        r.bean();
        r.bean();
        int folder = r.in.readShort();
        int num = r.in.readShort();
        int silver = r.in.readInt();
        int copper = r.in.readInt();
        World.Slot s = World.slot(role.bag, folder);
        Out o = new Out(-type).bean();
        String why = s == null || num <= 0 || num > s.count ? "寄卖数量有误" : s.item.bound ? "此物品不能寄卖"
                : silver + copper <= 0 ? "商品总价不能为零！" : role.copper < 10 ? "手续费不足" : null;
        if (why != null) {
            o.b(0).str(why);
        } else if (type == 8101) {
            o.b(1).str("寄卖" + s.item.name + "×" + num + "需缴纳10铜币手续费，确定寄卖吗？");
        } else {
            role.copper -= 10;
            world.takeItem(role, folder, num);
            world.addListing(role, s.item, num, silver, copper);
            o.b(1).str(s.item.name + "×" + num + "已上架，单价" + silver + "银币" + copper + "铜币");
        }
        link.send(o.bean().s(folder).s(num).i(silver).i(copper));
        if (type == 8102 && why == null) {
            link.send(wallet(new Out(-6604).bean(), role));
        }
    }

    /** 8103/8104 buyApply {id, num, silver, copper}: the price asked, then paid to the seller */
    private void buyListing(StubServer.Link link, World.Role role, StubServer.Req r, int type) throws IOException {
        r.bean();
        r.bean();
        long id = r.in.readLong();
        int num = r.in.readShort();
        r.in.readInt();
        r.in.readInt();
        if (locked(link, role, type)) {
            return;
        }
        World.Listing l = listing(id);
        Out o = new Out(-type).bean();
        long silver = l == null ? 0 : (long) l.silver * num;
        long copper = l == null ? 0 : (long) l.copper * num;
        String why = l == null || num <= 0 || num > l.count ? "该物品已售出" : l.seller == role ? "不能购买自己寄卖的物品"
                : role.silver < silver || role.copper < copper ? "您的钱不够" : !fits(role, l.item) ? "背包已满，请先清理背包。"
                : null;
        if (why != null) {
            o.b(0).str(why);
        } else if (type == 8103) {
            o.b(1).str("购买" + l.item.name + "×" + num + "需花费" + silver + "银币" + copper + "铜币，确定购买吗？");
        } else {
            role.silver -= silver;
            role.copper -= copper;
            l.seller.silver += silver;
            l.seller.copper += copper;
            world.giveItem(role, l.item.id, num);
            l.count -= num;
            if (l.count == 0) {
                world.listings.remove(l);
            }
            o.b(1).str("购买成功，" + l.item.name + "×" + num + "已放入背包");
        }
        link.send(o.bean().l(id).s(num).i(l == null ? 0 : l.silver).i(l == null ? 0 : l.copper));
        if (type == 8104 && why == null) {
            link.send(wallet(new Out(-6604).bean(), role));
        }
    }

    // ------------------------------------------------------------ smelt and inlay (B28)

    /** a {id, num} of the request (writeIdNum2 / writeGoodsCount): the bag's stack of that item id, num taken */
    private static World.Slot part(World.Role role, StubServer.Req r, int[] num) throws IOException {
        if (!r.bean()) {
            return null;
        }
        String id = r.str();
        num[0] = r.in.readInt();
        return num[0] > 0 ? byItemId(role, id) : null;
    }

    /** 1449/1339 {folderIdx, stone {id, num}, stove}: the equipment gains a level for the stones; 50 copper */
    private void smelt(StubServer.Link link, World.Role role, StubServer.Req r, int type) throws IOException {
        r.bean();
        World.Slot gear = World.slot(role.bag, r.in.readInt());
        int[] num = new int[1];
        World.Slot stone = part(role, r, num);
        Out o = new Out(-type).bean();
        String why = gear == null || gear.item.type != 2 ? "请放入您要熔炼的装备" : stone == null || stone.count < num[0]
                ? "请放入焚石" : role.copper < 50 ? "熔炼需要50铜币，您的铜币不足。" : null;
        if (why != null) {
            link.send(o.b(0).list(0).str(why));
        } else if (type == 1449) {
            link.send(o.b(1).list(0).str("用" + num[0] + "个" + stone.item.name + "熔炼" + gear.item.name
                    + "需要50铜币，确定熔炼吗？"));
        } else {
            role.copper -= 50;
            world.takeItem(role, stone.folder, num[0]);
            gear.plus += num[0];
            o.b(1).list(stone.count == 0 ? 1 : 2);
            folderGoods(o, gear);
            if (stone.count > 0) {
                folderGoods(o, stone);
            }
            link.send(o.str(gear.item.name + "熔炼成功，现在+" + gear.plus));
            link.send(wallet(new Out(-6604).bean(), role));
        }
    }

    /** 1119/1229 {folderIdx, material, recipe, gem}: the gems set into the equipment; 50 copper */
    private void inlay(StubServer.Link link, World.Role role, StubServer.Req r, int type) throws IOException {
        r.bean();
        World.Slot gear = World.slot(role.bag, r.in.readInt());
        int[] num = new int[1];
        part(role, r, num);
        part(role, r, num);
        World.Slot gem = part(role, r, num);
        Out o = new Out(-type).bean();
        String why = gear == null || gear.item.type != 2 ? "请放入您要镶嵌的装备" : gem == null || gem.count < num[0]
                ? "请放入宝石" : role.copper < 50 ? "镶嵌需要50铜币，您的铜币不足。" : null;
        if (why != null) {
            link.send(o.b(0).absent().str(why));
        } else if (type == 1119) {
            link.send(o.b(1).absent().str("把" + num[0] + "个" + gem.item.name + "镶嵌到" + gear.item.name
                    + "需要50铜币，确定镶嵌吗？"));
        } else {
            role.copper -= 50;
            world.takeItem(role, gem.folder, num[0]);
            gear.gems += num[0];
            World.Item it = gear.item;
            o.b(1).bean().str(String.valueOf(it.id)).b(it.type).str(it.icon).str("").str(it.name).str(pdesc(gear))
                    .str(it.desc).s(gear.count).i(salePrice(it)).b(it.priceType).b(0);
            link.send(o.str(it.name + "镶嵌成功"));
            link.send(wallet(new Out(-6604).bean(), role));
        }
    }
}
