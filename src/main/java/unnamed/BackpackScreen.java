/*
 * Runs an inventory page whose layout and keys depend on backpackType, fixed at construction: 7 is
 * a shop grid above the bag, 0 and 9 are the own bag with equipment slots, 8 is a role's equipment
 * panel with relationship tabs, 2 is a pickup row above the bag, and the other values share a
 * plain bag grid. Actions go out as DataBean messages through the GameConnection singleton.
 * Replies return through onMessage under the negated type, for example 6302 as -6302, and edit
 * bagItems, equipItems and the shop arrays that paint reads each frame. Many replies change the
 * entry at selectedIndex, so the cursor must still be on the acted-on cell when the reply is
 * handled. Key handling answers the PopupDialog on top of GameUtil.dialogStack by its action
 * number before it moves any cursor.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * One instance serves the single mode chosen at construction, and fields that belong to other
 * modes stay at their defaults. The inherited screen (an OptionMenu) and flags (how many menu rows
 * the number keys may pick) are rebuilt by the key handlers whenever a menu is needed.
 * releaseResources and onPause drop the collections when the page is left.
 */
public class BackpackScreen extends BasePage {
    /**
     * Per-line scroll limits for dialog text split from a reply's desc, measured at 190 pixels
     * wide. The mission key handling clamps textScroll to chatWidths[GameUtil.dialogIndex], so the
     * array needs one entry for each GameUtil.dialogOptions line.
     */
    private int[] chatWidths;
    /**
     * Scroll offset given to GameUtil.drawScrollText for the current mission line. Keys 16384 and
     * 32768 keep it between 0 and that line's chatWidths entry.
     */
    public int textScroll = 0;
    /**
     * State byte copied from the last -6302 reply: 1 sends the displaced equipment back to the
     * bag, and 2 carries dialog text in desc.
     */
    int lastState;
    /**
     * Value 0 makes paint draw the current mission line. It becomes 1 when the player pages past
     * the second-to-last line and the acceptance dialog (action 6302) opens, and it is set back to
     * 0 when that dialog is closed.
     */
    int missionMode;
    /**
     * Result byte of the -6307 expansion offer. Confirming the 6307 dialog sends 6308 and adds one
     * cell only while this is 1, and it is then set to -1, so a repeated confirm does nothing.
     */
    byte msgResult;
    /**
     * Copied from the -6113 reply. While it is 1, paint shows the mission dialog instead of the
     * bag, the confirm key pages through dialogOptions, and drawCoins is skipped.
     */
    int missionState;
    /**
     * Derived as column + row * 10 and capped at maxBagItems - 1, so column 3, row 2 gives 23. It
     * can point past the end of bagItems, which is why the lookups through getBagItem can return
     * null.
     */
    private int selectedIndex;  //选择的背包格子的序号
    /**
     * Each element wraps an item under "goods" with its server slot under "folderId", except in
     * mode 3, where the elements are the goods packets themselves. The Vector is the one taken
     * from the reply, and handlers edit it in place.
     */
    Vector bagItems; //背包物品
    /**
     * Goods offered in the pickup mode (2), in the same wrapper shape as bagItems. setPickupItems
     * copies each iconId into imgicon, the key that the pickup row reads when it draws.
     */
    Vector pickupItems;
    /**
     * Matched to slots by each item's bodyPart byte, where bodyPart n belongs to slot index n - 1.
     * The order of the Vector never decides which slot an item occupies.
     */
    Vector equipItems; //装备物品
    /**
     * Cells from bagCapacity up to maxBagItems - 1 are drawn as closed grey cells. A cursor on one
     * of them gets the expansion menu and the expansion hint instead of item actions.
     */
    public short bagCapacity; //背包格子的总数
    /**
     * Top-left corners for a 6-by-4 cell layout, 37 pixels apart horizontally and 31 pixels apart
     * vertically.
     */
    int[][] bagSlotPos = new int[][]{
            new int[]{15, 67}, new int[]{52, 67}, new int[]{89, 67},
            new int[]{126, 67}, new int[]{163, 67}, new int[]{200, 67},
            new int[]{15, 98}, new int[]{52, 98}, new int[]{89, 98},
            new int[]{126, 98}, new int[]{163, 98}, new int[]{200, 98},
            new int[]{15, 129}, new int[]{52, 129}, new int[]{89, 129},
            new int[]{126, 129}, new int[]{163, 129}, new int[]{200, 129},
            new int[]{15, 160}, new int[]{52, 160}, new int[]{89, 160},
            new int[]{126, 160}, new int[]{163, 160}, new int[]{200, 160}
    };
    /**
     * Top-left corners of the 18 equipment slots in the own-bag view. Index i holds bodyPart i +
     * 1. Indexes 0 to 11 are the slots drawn with ring icons and 12 to 17 the six black boxes, and
     * the selection box, slotNames and equipFilled all use the same index.
     */
    int[][] equipSlotPos = new int[][]{new int[]{25, 38}, new int[]{25, 60},
            new int[]{25, 82}, new int[]{25, 101}, new int[]{47, 69}, new int[]{69, 69}, new int[]{47, 101}, new int[]{69, 101},
            new int[]{91, 39}, new int[]{91, 59}, new int[]{91, 80}, new int[]{91, 101}, new int[]{130, 52}, new int[]{163, 38},
            new int[]{194, 52}, new int[]{194, 90}, new int[]{162, 101}, new int[]{130, 90}};
    /**
     * Slot corners used by the mode-8 equipment panel. drawEquipList does not follow index =
     * bodyPart - 1 here: bodyPart 4 is drawn at index 6, bodyPart 7 at index 3, and bodyPart 8 at
     * index 11.
     */
    int[][] equipSlotPosAlt = new int[][]{new int[]{27, 39}, new int[]{27, 61},
            new int[]{27, 83}, new int[]{27, 105}, new int[]{51, 93}, new int[]{171, 93}, new int[]{51, 51}, new int[]{171, 51},
            new int[]{195, 39}, new int[]{195, 61}, new int[]{195, 83}, new int[]{195, 105}, new int[]{130, 52}, new int[]{163, 38},
            new int[]{194, 52}, new int[]{194, 90}, new int[]{162, 101}, new int[]{130, 90}};
    /**
     * An entry becomes 1 only when paint draws an equipped item under the cursor (through
     * drawEquipDetail). It goes back to 0 on an unequip choice or on the -6203 reply. The confirm
     * key offers the view/unequip menu only for slots marked 1.
     */
    byte[] equipFilled = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}; // 各格子是否有装备，0:无装备，1:有装备
    /**
     * Index 0 to 17 into equipSlotPos and slotNames. Values 0 to 11 belong to focusArea 1 and 12
     * to 17 to focusArea 2. The direction keys move it through fixed tables that follow the
     * on-screen layout, not through arithmetic.
     */
    int equipCursor = 0; //装备栏的选择框指针
    /**
     * Hint text for each slot index, drawn when an empty slot is selected. Each entry pairs a slot
     * name with the stat it raises, and index 5 is empty, so that slot shows no hint.
     */
    String[] slotNames = new String[]{"头盔位,提升防御力", "胸甲位,提升防御力",
            "腰带位,提升血量", "裤子位,提升防御力", "武器位,提升攻击力", "", "鞋位,提升速度", "耳环位,提升法力",
            "手套位,提升耐力", "项链位,提升体质", "戒指一,提升力量", "戒指二,提升智慧", "天道,装备翅膀和净化技能的宝物", "阿修罗道,装备修罗秒杀技能的宝物",
            "人道,装备时装和恢复术的宝物", "地狱道,装备降服对象的宝物", "畜生道,装备坐骑和蛮狠加强的宝物", "饿鬼道,装备拥有召唤恶鬼的宝物",};

    /** 背包类型：0 人物背包，2 拾取框，6 赠送，7 商店，8 玩家装备 */
    public int backpackType;
    /**
     * Size of the plain grid used by modes 1 and 3 to 6. gridColIndex and gridRowOffset form its
     * cursor, and selectedIndex is rebuilt from them after every key as gridColIndex +
     * gridRowOffset * 10.
     */
    int gridCols = 10;
    int gridRows = 5;
    int gridRowOffset = 0;
    int gridColIndex = 0;
    int spareIndex = 0;
    /**
     * Wrapper kept by setSourceItem. Its id is sent with 6305, and its goods packet is what
     * replaceBagItem writes into the chosen slot.
     */
    DataBean sourceItem;
    /**
     * Becomes true after sourceItem has been written into a bag slot. While it is true, another
     * confirm shows only a notice, and the close path skips re-sending the cache request.
     */
    public boolean itemReplaced = false;
    /**
     * movedIndex, moveQuantity, moveSilver and moveCopper remember the mode-5 consignment.
     * Confirming action 19 resends the same slot, count and prices as 8102, and the -8102 reply
     * subtracts moveQuantity from the stack at movedIndex.
     */
    short movedIndex;
    short moveQuantity;
    int moveSilver;
    int moveCopper;
    /**
     * Default hint scrolled by drawHint in every mode; in mode 0 it gives way to backpackHint on
     * closed cells.
     */
    String operationHint = "方向键移动光标，中键和左功能键对选中目标进行操作。";
    /**
     * Shown by drawHint in mode 0 when the cursor sits on a cell at or past bagCapacity.
     */
    String backpackHint = "中键可开启背包格子，更多的格子是居家旅行、杀人灭口必不可少的。";

    /**
     * Recipient set through setPendingSlot. The mode-6 give flow passes it to storeGiveRequest as
     * the roleId.
     */
    private int pendingSlot;

    /**
     * Static copy of the last give request (6660), so that retryGiveRequest can resend it as 6661
     * from any instance. A successful -6661 reply resets all four fields to -1, and
     * retryGiveRequest treats giveRoleId -1 as nothing pending.
     */
    private static int giveRoleId;
    private static byte giveType;
    private static int giveFolderIdx;
    private static int giveNum;

    int bagOriginY = 120;
    int bagPanelY = 160;

    /**
     * Upper bound for the bag cursor and for the closed-cell loops. With bagCapacity 30, cells 30
     * to 49 are greyed and the cursor can still reach cell 49.
     */
    int maxBagItems = 50;

    final int maxSlots = 4;

    /**
     * Marks which grid owns the cursor in modes 7 and 2: 0 is the upper shop or pickup grid and 1
     * is the bag below it. After a correct lock password, -6006 opens the buy dialog for 0 and the
     * sell dialog for 1.
     */
    int viewMode = 0;
    /**
     * Cursor area in modes 0 and 9: 0 is the bag grid, 1 is the ring slots 0 to 11, and 2 is the
     * boxes 12 to 17. paint picks the red box position and the description text from it.
     */
    int focusArea = 0;
    /**
     * shopCol and shopRow move over a 10-by-4 shop grid, and bagCol and bagRow over a 10-by-5 bag
     * grid. Their flat indexes are col + row * 10, capped at maxShopItems - 1 or maxBagItems - 1.
     */
    int shopCol = 0;
    int shopRow = 0;
    int shopCols = 10;
    int shopRows = 4;
    int bagCol = 0;
    int bagRow = 0;
    int bagCols = 10;
    int bagRows = 5;
    /**
     * Name of the bag item under the cursor, captured while the plain grid is painted.
     */
    String selectedName = null;
    /**
     * Raw goods list from -6601. The parallel shop arrays hold at most maxShopItems of its
     * entries, while getShopItem and buildShopItemCopy read this Vector directly.
     */
    Vector shopItems; // 商店物品

    /**
     * Set together with lastName by setDescAndName from -9998 and -6604 replies; releaseResources
     * empties it.
     */
    String lastDesc;
    String lastName;
    /**
     * iconIds through shopIds are parallel arrays rebuilt together by loadShopItems. They have one
     * slot per shop entry, up to maxShopItems, and all are indexed by selectedShopIdx.
     */
    String[] iconIds;
    String[] shopNames;
    String[] shopPdescs;
    int[] shopPrices;
    String[] shopDescs;
    int[] shopNums;
    byte[] shopDiscounts;
    String[] shopIds;
    String guideHint;
    /**
     * Together with GameScreen.hasAltInput, this turns on the guided overlay in mode 0, which then
     * takes every key until it is finished.
     */
    boolean showEquipOverlay = false;
    /**
     * Category sent in every 6601 request; the shop starts with 0.
     */
    int goodsType;
    Image slotRingImg;
    /**
     * Sheet of 18-pixel icons in rows of ten. iconId 37 is cut from column 7, row 3, which is
     * source x 126, y 54.
     */
    Image itemSheet; // 物品图标
    Image bagBgImg;
    Image fabaoGlowImg;
    Image frameTextImg;
    Image discountImg;
    Image cellBgImg;
    Image shouImg1;
    Image shouImg2;
    Image equipBgImg;
    Image equipIconSheet;

    int viewType;
    /**
     * Flat shop index shopCol + shopRow * 10. resetShopList sets it back to 0 when a new goods
     * list arrives.
     */
    int selectedShopIdx = 0;

    String[] studyRecipeIds;

    /**
     * Slot id given to equipment moved back into the bag by the -6302 and -6203 handlers.
     */
    short folderIdCache;

    /**
     * Set when a shop buy or sell waits for the lock password. After a successful -6006 it makes
     * the buy or sell dialog open instead of the give dialog, and it is then cleared.
     */
    private boolean passwordPending = false;

    /**
     * Top-left corner of the main panel. Frames and grey cells are offset from it, but item icons
     * and counts use fixed coordinates, so moving the panel alone would misalign them.
     */
    int panelX = 10;
    int panelY = 20;
    int panelOffset = 0;

    int loadedIcons = 0;

    /**
     * Quantity read from the top trade dialog and sent with 6602.
     */
    int lastQuantity = 0;

    /**
     * Loaded the first time an item with isLate 1 is drawn, then reused; onPause drops it.
     */
    Image lateImg = null;

    /**
     * Stage of the overlay. Stages 0 and 1 show the first bag cell with a blinking hand prompt,
     * and stage 2 shows the item in slot 1. A confirm in stage 2 leaves the page.
     */
    private byte overlayStep = 0;

    /**
     * Turned on by onPrepare. In mode 8 it replaces the title with relationship tabs and lets
     * 131072 open the relation menu.
     */
    private boolean friendMode = false;
    /**
     * Captions drawn left to right by drawTabs, each tab 20 pixels wider than its text.
     */
    String[] tabNames = new String[]{"师徒", "结拜", "夫妻", "好友"};
    /**
     * True while the mode-8 cursor is on the tabs. The next 32768 only clears it, and 4096 or 8192
     * open a TeamPage instead of moving the slot cursor.
     */
    private boolean friendSelected = false;
    int slotArraySize = 50;
    int[] slotCounts = new int[slotArraySize];

    int[] slotTimes = new int[slotArraySize];

    private byte animTimer = 12;

    /**
     * Request flag. Key handlers set it, and the next paint that reaches the selected item pushes
     * a text dialog with its desc and clears the flag. The dialog therefore appears one frame
     * later, and only if that item is drawn.
     */
    boolean showDetail = false;
    /**
     * Equipment picked for unequip, or the item displaced by a new equip. The -6203 reply moves
     * this same object back into bagItems, so it must be set before requestUnequipPart.
     */
    DataBean selectedEquip;
    /**
     * Count sent with 6603. The -6603 reply subtracts it from the selected stack unless that item
     * is equipment.
     */
    int lastSaleNum;

    /**
     * Loads the item sheet for every mode and then only what the chosen mode draws. For the shop
     * it also sends the first 6601 request, so goods and bag arrive later through onMessage.
     */
    public BackpackScreen(GamePlay game, int iBackpackType, int viewType) {
        super(game);
        this.viewType = viewType;
        this.backpackType = iBackpackType;
        this.lastDesc = "";
        this.guideHint = "按上下键移动光标，左右键切换类别，左软键与中间键购买选中商品。";
        TextRenderer.reset();
        itemSheet = GameUtil.loadImage("/res/UI/wupin.png");

        // In the shop, the bag cursor starts at -1, so no bag text is drawn until the cursor
        // enters the bag. The OptionMenu starts closed, and shopItems stays an empty Vector until
        // -6601 replaces it.
        if (backpackType == 7) {
            goodsType = 0;
            selectedIndex = -1;
            requestShopGoods((byte) 1);
            discountImg = GameUtil.loadImage("/res/UI/zhe.png");
            screen = new OptionMenu(context.screen);
            screen.open = false;
            this.shopItems = new Vector();
            cellBgImg = GameUtil.loadImage("/res/UI/shalou.png");
        } else if (backpackType != 0 && backpackType != 9) {
            if (backpackType == 8) {
                equipBgImg = GameUtil
                        .loadImage("/res/UI/zhuangbeifabaobeijing.png");
                equipIconSheet = GameUtil
                        .loadImage("/res/UI/bb-zhuangbeitubiao.png");
            } else if (backpackType == 6) {
                logDebug("<iBackpackType==>" + backpackType);
                this.viewMode = 2;
            } else if (backpackType == 2) {
                logDebug("<iBackpackType==>" + backpackType);
                screen = new OptionMenu(context.screen);
                screen.open = false;
                this.viewMode = 0;
                this.selectedIndex = 0;
                cellBgImg = GameUtil.loadImage("/res/UI/shalou.png");
            } else {
                logDebug("<iBackpackType111>" + backpackType);
                this.viewMode = 1;
            }
        } else {
            logDebug("<iBackpackType222>" + backpackType);
            this.focusArea = 0;
            this.selectedIndex = 0;
            slotRingImg = GameUtil.loadImage("/res/UI/bb-zhuangbeitubiao.png");
            bagBgImg = GameUtil.loadImage("/res/UI/zhuangbeifabaobeijing.png");
            fabaoGlowImg = GameUtil.loadImage("/res/UI/bb-fabaoguang.png");
            frameTextImg = GameUtil
                    .loadImage("/res/UI/bb-kuangwenzi.png");
            cellBgImg = GameUtil.loadImage("/res/UI/shalou.png");
            if (GameScreen.hasAltInput) {
                shouImg1 = GameUtil.loadImage("/res/UI/shou1.png");
                shouImg2 = GameUtil.loadImage("/res/UI/shou2.png");
            }
        }
        DebugLog.log("背包页面显示为类型为：" + backpackType);
    }

    /**
     * Asks for a role's bag and equipment with 6201. The -6201 reply goes to onBackpackData, which
     * replaces the displayed data and, for the player's own roleId, the wallet.
     */
    public void requestRoleGoods(int roleId) {
        DataBean message = new DataBean();
        message.setMessageType((short) 6201);
        message.put("roleId", roleId);
        GameConnection.getInstance().sendMessage(message);
    }

    /**
     * Requests the first page (pageid 0) of goods in the current goodsType, passing sortType
     * through. The -6601 reply replaces both the shop list and the bag.
     */
    void requestShopGoods(byte sortType) {
        DataBean message = new DataBean();
        message.setMessageType((short) 6601);
        logDebug("<Req6601><goodstype>" + goodsType);
        message.put("goodstype", goodsType);
        message.put("pageid", 0);
        message.put("sorttype", sortType);
        GameConnection.getInstance().sendMessage(message);
        DebugLog.log("发送请求店中物品指令");
    }

    /**
     * Sends the bodyPart of the item to remove and sets GameUtil.loading until the -6203 reply.
     * That reply moves selectedEquip into the bag, so callers set selectedEquip first.
     */
    public void requestUnequipPart(byte bodyPart) {
        GameUtil.loading = true;
        final DataBean message = new DataBean();
        message.setMessageType((short) 6203);
        message.put("partid", bodyPart);
        GameConnection.getInstance().sendMessage(message);
        GameUtil.loading = true;
    }

    int maxShopItems = 40;

    /**
     * Handles -6601. The goods Vector becomes shopItems and is copied into the parallel arrays
     * with the selection back at 0. The nested "bp" packet then supplies bagCapacity and replaces
     * the bag list through setBagItems.
     */
    void applyShopData(final DataBean shopMsg) {
        GameUtil.loading = false;
        shopItems = shopMsg.getVector("goods");
        resetShopList(shopItems);
        final DataBean bpData = shopMsg.getPacket("bp");
        bagCapacity = bpData.getShort("capacity");
        setBagItems(bpData.getVector("goods"));
    }

    /**
     * Shows a one-button text dialog and asks the server for fresh status. The -1236 handlers use
     * it after consuming an item.
     */
    public void showNotice(String whatMsg) {
        PopupDialog whatScreen = new PopupDialog();
        whatScreen.initTextDialog(1, whatMsg, (Image) null, 150);
        GameUtil.showDialog(whatScreen);
        GameConnection.getInstance().requestStatus();
    }

    /**
     * Sends 1406 for the role currently shown (context.screen.roleId), with the three bytes as
     * removeType, type and socialType. The mode-8 relation menu passes (1, 1, 2) or (1, 2, 2).
     */
    private void sendRemoveSocial(byte arg1, byte arg2, byte arg3) {
        final DataBean request = new DataBean();
        request.setMessageType((short) 1406);
        request.put("roleId", this.context.screen.roleId);
        request.put("removeType", arg1);
        request.put("type", arg2);
        request.put("socialType", arg3);
        GameConnection.getInstance().sendMessage(request);
    }

    /**
     * Resets the selection index before loadShopItems rebuilds the arrays for the new list.
     */
    void resetShopList(Vector shopVec) {
        this.selectedShopIdx = 0;
        this.loadShopItems(shopVec);
    }

    /**
     * Rebuilds all eight parallel arrays at the list size capped at maxShopItems: a list of 55
     * goods gives arrays of 40, and entries 40 to 54 remain only in shopItems. A null list leaves
     * the previous arrays in place.
     */
    void loadShopItems(Vector shopVec) {
        int validCount;
        if (shopVec == null) {
            return;
        }
        if (shopVec.size() > maxShopItems) {
            validCount = maxShopItems;
        } else {
            validCount = shopVec.size();
        }
        this.shopIds = new String[validCount];
        this.iconIds = new String[validCount];
        this.shopNames = new String[validCount];
        this.shopPdescs = new String[validCount];
        this.shopPrices = new int[validCount];
        this.shopDescs = new String[validCount];
        this.shopNums = new int[validCount];
        this.shopDiscounts = new byte[validCount];
        if (selectedShopIdx > validCount) {
            this.shopNames[selectedShopIdx] = null;
        }
        // Each array slot copies one field of the goods packet at the same position, so index i of
        // every array describes shop entry i.
        for (int i = 0; i < validCount; i++) {
            if (i >= shopVec.size()) {
                return;
            }
            final DataBean shopItem = (DataBean) shopVec.elementAt(i);
            this.shopIds[i] = shopItem.getString("id");
            this.shopNames[i] = shopItem.getString("name");
            this.shopPdescs[i] = shopItem.getString("pdesc");
            this.shopPrices[i] = shopItem.getInt("price");
            this.shopNums[i] = shopItem.getInt("goodsnum");
            this.shopDiscounts[i] = shopItem.getByte("discount");
            this.shopDescs[i] = shopItem.getString("desc");
            this.iconIds[i] = shopItem.getString("iconId");
        }
    }


    void logDebug(String sysLine) {
        DebugLog.log(sysLine);
    }

    public void setPendingSlot(int folderIdx2) {
        this.pendingSlot = folderIdx2;
    }

    public void setSourceItem(DataBean goods) {
        this.sourceItem = goods;
    }


    /**
     * Returns the goods packet (not the wrapper) at a bag position. It returns null when the list
     * is null or the position is negative or past the end. Mode-3 lists already hold goods
     * packets, so no "goods" unwrap is done there.
     */
    private DataBean getBagItem(int targetIdx) {
        if (this.bagItems == null) {
            return null;
        }
        DataBean result = null;
        for (int idx = 0; idx < this.bagItems.size(); idx++) {
            final DataBean innerBag = backpackType == 3 ? (DataBean) this.bagItems.elementAt(idx) : ((DataBean) this.bagItems.elementAt(idx)).getPacket("goods");
            if (idx == targetIdx) {
                result = innerBag;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the raw shop goods packet at a position, or null when the list is missing or the
     * position is out of range.
     */
    private DataBean getShopItem(int targetIdx) {
        if (this.shopItems == null) {
            return null;
        }
        DataBean result = null;
        for (int idx = 0; idx < this.shopItems.size(); idx++) {
            if (idx == targetIdx) {
                result = (DataBean) this.shopItems.elementAt(idx);
                break;
            }
        }
        return result;
    }

    /**
     * Builds a new goods packet with the twelve fields a bag item needs, copied from the shop
     * entry at a position. Later quantity changes on the bag copy therefore leave the shop list
     * untouched. It returns null when the list is missing or the position is out of range.
     */
    private DataBean buildShopItemCopy(int targetIdx, boolean fullCopy) {
        if (this.shopItems == null) {
            return null;
        }
        DataBean result = null;
        for (int idx = 0; idx < this.shopItems.size(); idx++) {
            final DataBean shopOld = (DataBean) this.shopItems.elementAt(idx);
            if (idx == targetIdx) {
                final DataBean accDup = new DataBean();
                accDup.put("id", shopOld.getString("id"));
                accDup.put("name", shopOld.getString("name"));
                accDup.put("pdesc", shopOld.getString("pdesc"));
                accDup.put("desc", shopOld.getString("desc"));
                accDup.put("type", shopOld.getByte("type"));
                accDup.put("iconId", shopOld.getString("iconId"));
                accDup.put("goodsnum", shopOld.getInt("goodsnum"));
                accDup.put("discount", shopOld.getByte("discount"));
                accDup.put("price", shopOld.getInt("price"));
                accDup.put("priceType", shopOld.getByte("priceType"));
                accDup.put("effect", shopOld.getString("effect"));
                accDup.put("bodyPart", shopOld.getByte("bodyPart"));
                result = accDup;
                break;
            }
        }
        return result;
    }

    /**
     * Finds the equipped item for a slot index. bodyPart is stored 1-based, so slot 0 matches
     * bodyPart 1, and bodyPart 0 never matches. It returns the first match, or null.
     */
    public DataBean getEquipByPart(int targetPart) {
        if (this.equipItems == null) {
            return null;
        }
        DataBean result = null;
        for (int idx = 0; idx < this.equipItems.size(); idx++) {
            final DataBean equipEntry = (DataBean) this.equipItems.elementAt(idx);
            final byte part = equipEntry.getByte("bodyPart");
            if (part != 0 && (part - 1) == targetPart) {
                result = equipEntry;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the position in equipItems of the equipment for a slot index, using the same
     * bodyPart - 1 match. It returns 0 when the list is null or nothing matches.
     */
    private int findEquipSlot(int targetPart) {
        if (this.equipItems == null) {
            return 0;
        }
        int result = 0;
        for (int idx = 0; idx < this.equipItems.size(); idx++) {
            final byte part = ((DataBean) this.equipItems.elementAt(idx)).getByte("bodyPart");
            if (part != 0 && (part - 1) == targetPart) {
                result = idx;
                break;
            }
        }
        return result;
    }

    /**
     * Reads the server slot id straight from the wrapper at a position. Unlike getFolderIdAt, it
     * does not stop at -1 markers and does not check the range.
     */
    public short getBagFolderId(int targetIdx) {
        final DataBean bagEntry = (DataBean) this.bagItems.elementAt(targetIdx);
        bagEntry.getPacket("goods");
        return bagEntry.getShort("folderId");
    }


    /**
     * Walks the wrappers in order and returns the folderId at the target position. It returns 0 as
     * soon as an entry at or before the target has folderId -1, the marker given to goods picked
     * up locally in mode 2. For folderIds [5, -1, 9], position 2 gives 0. Callers in modes 2 and 9
     * treat 0 as no usable slot.
     */
    public short getFolderIdAt(int targetIdx) {
        if (this.bagItems == null) {
            return 0;
        }
        short result = 0;
        for (int idx = 0; idx < this.bagItems.size(); idx++) {
            final DataBean bagEntry2 = (DataBean) this.bagItems.elementAt(idx);
            final short folderId = bagEntry2.getShort("folderId");
            if (folderId == -1) {
                result = 0;
                break;
            }
            if (idx == targetIdx) {
                result = folderId;
                break;
            }
        }
        return result;
    }


    /**
     * Returns the type byte of the goods at a bag position. The position has to exist, because
     * otherwise the result stays null before getByte is called.
     */
    public byte getItemTypeAt(int targetIdx) {
        DataBean result = null;
        for (int idx = 0; idx < this.bagItems.size(); idx++) {
            final DataBean bag1 = (DataBean) this.bagItems.elementAt(idx);
            bag1.getShort("folderId");
            if (idx == targetIdx) {
                result = bag1.getPacket("goods");
                break;
            }
        }
        return result.getByte("type");
    }

    /**
     * Replaces the goods at a position while keeping its folderId. The old wrapper is removed and
     * a new wrapper with the same slot id is inserted at the same index, so the order of the list
     * is unchanged.
     */
    public void replaceBagItem(int targetIdx, DataBean newItem) {
        final DataBean bagEntry3 = (DataBean) this.bagItems.elementAt(targetIdx);
        final short folderId = bagEntry3.getShort("folderId");
        bagItems.removeElementAt(targetIdx);
        final DataBean bagEntry4 = new DataBean();
        bagEntry4.put("goods", newItem);
        bagEntry4.put("folderId", folderId);
        bagItems.insertElementAt(bagEntry4, targetIdx);
    }

    /**
     * Adopts the given Vector itself as the bag, so later in-place edits by the reply handlers
     * change that same object.
     */
    public void setBagItems(Vector bagVector) {
        TextRenderer.reset();
        this.bagItems = bagVector;
        DebugLog.log(" 背包中物品数:" + this.bagItems.size());
    }

    /**
     * Copies each goods iconId into imgicon, the key that the pickup row reads while painting. The
     * goods packets are changed in place.
     */
    public void setPickupItems(Vector pickupVector) {
        this.pickupItems = pickupVector;
        DebugLog.log(" 拾取的物品:" + this.pickupItems.size());
        if (this.pickupItems.size() > 0) {
            for (int idx = 0; idx < this.pickupItems.size(); idx++) {
                final DataBean entryData = (DataBean) this.pickupItems.elementAt(idx);
                final DataBean pickupDup = entryData.getPacket("goods");
                pickupDup.put("imgicon", pickupDup.getString("iconId"));
            }
        }
    }

    /**
     * Returns the wrapper id at a pickup position, which mode 2 sends with 6305 when the item is
     * taken. It returns 0 when the list is empty or the position is past the end.
     */
    private int getPickupId(int targetIdx) {
        if (this.pickupItems.size() > 0) {
            for (int idx = 0; idx < this.pickupItems.size(); idx++) {
                final int id = ((DataBean) this.pickupItems.elementAt(idx)).getInt("id");
                if (idx == targetIdx) {
                    return id;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the goods packet at a pickup position, or null when the list is empty or the
     * position is past the end.
     */
    private DataBean getPickupGoods(int targetIdx) {
        if (this.pickupItems.size() > 0) {
            for (int idx = 0; idx < this.pickupItems.size(); idx++) {
                final DataBean entryData = (DataBean) this.pickupItems.elementAt(idx);
                final DataBean pkgGoods = entryData.getPacket("goods");
                if (idx == targetIdx) {
                    return pkgGoods;
                }
            }
        }
        return null;
    }


    /**
     * Handlers that edit equipItems in place pass the same Vector back here, so the call then only
     * resets the TextRenderer state.
     */
    public void setEquipItems(Vector equipVector) {
        TextRenderer.reset();
        this.equipItems = equipVector;
    }

    /**
     * Dispatches replies by message type. Most branches first adjust the bag or equipment at
     * selectedIndex, movedIndex or selectedEquip, then push a PopupDialog whose action number a
     * later confirm key checks. Branches whose request set GameUtil.loading clear it again.
     */
    public void onMessage(final DataBean gameDataBean) {
        DebugLog.log("Backpack收到指令:" + gameDataBean.getMessageType());
        switch (gameDataBean.getMessageType()) {
            // -6604 applies the wallet and has no break, so it also runs the -9998 step and stores
            // desc and name from the same message.
            case -6604:
                this.applyWallet(gameDataBean);
            case -9998:
                this.setDescAndName(gameDataBean);
                break;
            // Answer to the 8102 step of mode 5. On success the stack at movedIndex loses
            // moveQuantity, so 10 - 3 leaves 7. The desc is shown in either case.
            case -8102: {
                final byte success = gameDataBean.getByte("success");
                if ((success != 0) && (success == 1)) {
                    final short quantity = (short) (this.getBagItem(this.movedIndex).getShort("quantity") - this.moveQuantity);
                    this.getBagItem(this.movedIndex).put("quantity", quantity);
                }
                final PopupDialog popupDialog = new PopupDialog();
                popupDialog.initTextDialog(0, gameDataBean.getString("desc"),
                        this.context.screen.dialogIcon, 205);
                GameUtil.showDialog(popupDialog);
                GameUtil.loading = false;
            }
            break;
            // Answer to 8101 from mode 5. The success dialog gets action 19, and confirming it
            // sends 8102 with the remembered slot, count and prices. The failure dialog keeps
            // action 0 and ends the flow.
            case -8101: {
                final byte success = gameDataBean.getByte("success");
                if (success == 0) {
                    final PopupDialog popupDialog = new PopupDialog();
                    popupDialog.initTextDialog(0, gameDataBean.getString("desc"),
                            this.context.screen.dialogIcon, 205);
                    GameUtil.showDialog(popupDialog);
                } else if (success == 1) {
                    final PopupDialog popupDialog = new PopupDialog();
                    popupDialog.initTextDialog(0, gameDataBean.getString("desc"),
                            this.context.screen.dialogIcon, 205);
                    popupDialog.action = 19;
                    GameUtil.showDialog(popupDialog);
                }
                GameUtil.loading = false;
            }
            break;
            // Recipe study reply. On success one unit is taken from the selected stack; the
            // wrapper stays even at 0, and paint then skips it. The list dialog carries action
            // 6786.
            case -6786: {
                final byte succeed = gameDataBean.getByte("isSucceed");
                DebugLog.log("IsSucceed=" + succeed);
                final String des = gameDataBean.getString("des");
                if (succeed == 1) {
                    final short quantity = (short) (this.getBagItem(this.selectedIndex).getShort("quantity") - 1);
                    this.getBagItem(this.selectedIndex).put("quantity", quantity);
                }
                DebugLog.log("strdes=" + des);
                final PopupDialog popupDialog = new PopupDialog();
                popupDialog.initListDialog(6786, 1, des, null,
                        new Image[]{this.context.screen.confirmIcon, this.context.screen.backIcon}, 205);
                GameUtil.showDialog(popupDialog);
            }
            break;
            // Repair reply. On success the selected item's hardiness is set to its maxhardiness.
            // The result dialog uses action 10 either way.
            case -6706: {
                if (gameDataBean.getByte("isSucceed") == 1) {
                    this.getBagItem(this.selectedIndex).put("hardiness",
                            this.getBagItem(this.selectedIndex).getShort("maxhardiness"));
                }
                final PopupDialog popupDialog = new PopupDialog();
                final Image[] xy = {this.context.screen.confirmIcon, this.context.screen.backIcon};
                popupDialog.initListDialog(10, 1, gameDataBean.getString("desc"), null, xy, 205);
                GameUtil.showDialog(popupDialog);
            }
            break;
            // Reply to the 6661 give. The dialog is built inside try/catch, so a failure there
            // still lets the quantity update run.
            case -6661: {
                final byte success = gameDataBean.getByte("success");
                try {
                    final PopupDialog popupDialog = new PopupDialog();
                    popupDialog.initTextDialog(0, gameDataBean.getString("desc"),
                            this.context.screen.dialogIcon, 205);
                    GameUtil.showDialog(popupDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (success) {
                    case 1: {
                        final DataBean bagGoods = this.getBagItem(this.selectedIndex);
                        // The selected stack loses giveNum, so 5 - 2 leaves 3. A negative
                        // remainder leaves the quantity unchanged. The static give fields then go
                        // to -1, so no retry stays pending.
                        final int remaining = bagGoods.getShort("quantity") - giveNum;
                        if (remaining == 0) {
                            bagGoods.put("quantity", (short) remaining);
                        } else if (remaining > 0) {
                            bagGoods.put("quantity", (short) remaining);
                        }
                        BackpackScreen.giveRoleId = -1;
                        BackpackScreen.giveType = -1;
                        BackpackScreen.giveFolderIdx = -1;
                        BackpackScreen.giveNum = -1;
                    }
                    break;
                    default:
                        break;
                }
                GameUtil.loading = false;
            }
            break;
            // Reply to the first give (6660). A failure shows desc. A success shows a list dialog
            // with action 11, and confirming that in mode 6 calls retryGiveRequest to send 6661
            // with the stored values.
            case -6660: {
                switch (gameDataBean.getByte("success")) {
                    case 0: {
                        try {
                            final PopupDialog popupDialog = new PopupDialog();
                            popupDialog.initTextDialog(0, gameDataBean.getString("desc"),
                                    this.context.screen.dialogIcon, 205);
                            GameUtil.showDialog(popupDialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 1: {
                        final PopupDialog coinDialog2 = new PopupDialog();
                        final Image[] xAry = {this.context.screen.confirmIcon, this.context.screen.backIcon};
                        coinDialog2.initListDialog(11, 1, gameDataBean.getString("desc"),
                                null, xAry, 205);
                        GameUtil.showDialog(coinDialog2);
                    }
                    break;
                    default:
                        break;
                }
                GameUtil.loading = false;
            }
            break;
            // -6603, -6602 and -6601 are handled by the methods onDeleteResult, onSellResult and
            // applyShopData below.
            case -6603:
                this.onDeleteResult(gameDataBean);
                break;
            case -6602:
                this.onSellResult(gameDataBean);
                break;
            case -6601:
                this.applyShopData(gameDataBean);
                break;
            // Expansion offer. The result byte is kept in msgResult and the message is shown with
            // action 6307. Confirming it in mode 0 sends 6308 only while msgResult is 1.
            case -6307: {
                final String str = gameDataBean.getString("msg");
                this.msgResult = gameDataBean.getByte("result");
                this.showCodedMessage(6307, str);
                GameUtil.loading = false;
            }
            break;
            // Discard reply. State 1 removes the whole wrapper at selectedIndex whatever its
            // quantity, and later items shift down one position. State 0 shows the reason with
            // action 10.
            case -6303: {
                final byte state = gameDataBean.getByte("state");
                if (state == 1) {
                    this.bagItems.removeElementAt(this.selectedIndex);
                } else if (state == 0) {
                    final PopupDialog popupDialog = new PopupDialog();
                    final Image[] xy = {this.context.screen.confirmIcon, this.context.screen.backIcon};
                    popupDialog.initListDialog(10, 1, gameDataBean.getString("desc"), null, xy, 205);
                    GameUtil.showDialog(popupDialog);
                }
                GameUtil.loading = false;
            }
            break;
            // Use or equip reply. With isSucceed 1 and state 1, the item already on that bodyPart
            // returns to the bag as equipment. State 2 instead loads dialog lines from desc. In
            // mode 0 the used item is then added to equipItems, and its stack loses one unit; the
            // wrapper is removed when the stack reaches 0.
            case -6302: {
                final byte succeed = gameDataBean.getByte("isSucceed");
                final byte part = gameDataBean.getByte("bodyPart");
                final byte state = gameDataBean.getByte("state");
                this.lastState = state;
                DebugLog.log("类型=" + state);
                DebugLog.log("使用物品=" + succeed);
                if (succeed == 1) {
                    if (state == 1) {
                        DebugLog.log("有装备");
                        // part is 1-based while getEquipByPart takes a slot index, hence part - 1.
                        this.selectedEquip = this.getEquipByPart(part - 1);
                        this.selectedEquip.put("type", (byte) 2);
                        this.selectedEquip.put("quantity", (short) 1);
                        // The displaced equipment takes the folderId of the slot being used and is
                        // appended, so it appears at the end of the bag with type 2 and quantity
                        // 1.
                        this.folderIdCache = this.getBagFolderId(this.selectedIndex);
                        final DataBean bagEntry = new DataBean();
                        bagEntry.put("goods", this.selectedEquip);
                        bagEntry.put("folderId", this.folderIdCache);
                        this.bagItems.addElement(bagEntry);
                        this.equipItems.removeElement(this.selectedEquip);
                    } else if (state == 2) {
                        final String descText = gameDataBean.getString("desc");
                        DebugLog.log("s111111=" + descText);
                        if (descText != null) {
                            // Lines are split on '|', and each one is measured at 190 pixels wide
                            // with 7 as the last argument. The results bound how far that line can
                            // scroll.
                            final String[] parts = GameUtil.splitText(descText, '|');
                            GameUtil.dialogOptions = new String[parts.length];
                            GameUtil.dialogOptions = parts;
                            this.chatWidths = new int[parts.length];
                            DebugLog.logPrint("ChatStr.length=" + GameUtil.dialogOptions.length);
                            for (int idx = 0; idx < GameUtil.dialogOptions.length; idx++) {
                                this.chatWidths[idx] = GameUtil.measureLines(GameUtil.dialogOptions[idx],
                                        GameUtil.font, 190, 7);
                                DebugLog.log("ChatStr[" + idx + "]=" + GameUtil.dialogOptions[idx]);
                            }
                        }
                    }
                    // Only the own bag (mode 0) mirrors the equip locally. The same goods packet
                    // object is added to equipItems, so the bag wrapper and the equipment list
                    // share it until the wrapper is removed.
                    if (this.backpackType == 0) {
                        if (this.equipItems == null) {
                            this.equipItems = new Vector();
                        }
                        this.getBagItem(this.selectedIndex).put("bodyPart", part);
                        this.equipItems.addElement(this.getBagItem(this.selectedIndex));
                        this.setEquipItems(this.equipItems);
                    }
                    // A stack of 1 becomes 0 and its wrapper is removed, which shifts later bag
                    // items down one position. A stack of 3 just becomes 2.
                    final short quantity = (short) (this.getBagItem(this.selectedIndex).getShort("quantity") - 1);
                    if (quantity == 0) {
                        this.bagItems.removeElementAt(this.selectedIndex);
                    } else {
                        this.getBagItem(this.selectedIndex).put("quantity", quantity);
                    }
                }
                // With a non-empty desc the reply is shown with action 10. Without one, the method
                // returns without a dialog.
                if ((gameDataBean.getString("desc") != null) && (gameDataBean.getString("desc").length() != 0)) {
                    final PopupDialog popupDialog = new PopupDialog();
                    final Image[] xy = {this.context.screen.confirmIcon, this.context.screen.backIcon};
                    popupDialog.initListDialog(10, 1, gameDataBean.getString("desc"), null, xy, 205);
                    GameUtil.showDialog(popupDialog);
                    break;
                }
                return;
            }
            // Unequip reply. It clears the cursor slot's filled flag, removes selectedEquip from
            // equipItems by its bodyPart, and appends it to the bag under the folderid the server
            // returned. It depends on selectedEquip having been set by the unequip menu entry
            // before the request.
            case -6203: {
                this.equipFilled[this.equipCursor] = 0;
                this.selectedEquip.put("quantity", (short) 1);
                this.equipItems.removeElementAt(this.findEquipSlot(this.selectedEquip.getByte("bodyPart") - 1));
                this.setEquipItems(this.equipItems);
                this.folderIdCache = gameDataBean.getShort("folderid");
                final DataBean bagEntry = new DataBean();
                bagEntry.put("goods", this.selectedEquip);
                bagEntry.put("folderId", this.folderIdCache);
                this.bagItems.addElement(bagEntry);
                GameUtil.loading = false;
            }
            break;
            case -6201:
                this.onBackpackData(gameDataBean);
                break;
            case -6113: {
                GameUtil.loading = false;
                this.missionState = gameDataBean.getByte("state");
                DebugLog.log("Missionstate=" + this.missionState);
                if (this.missionState == 1) {
                    final String descText = gameDataBean.getString("desc");
                    DebugLog.log("s111111=" + descText);
                    if (descText != null) {
                        final String[] parts = GameUtil.splitText(descText, '|');
                        GameUtil.dialogOptions = new String[parts.length];
                        GameUtil.dialogOptions = parts;
                        // dialogIndex starts at 0, so paint begins with the first line and the
                        // confirm key pages forward from there.
                        GameUtil.dialogIndex = 0;
                        this.chatWidths = new int[parts.length];
                        DebugLog.logPrint("ChatStr.length=" + GameUtil.dialogOptions.length);
                        for (int idx = 0; idx < GameUtil.dialogOptions.length; idx++) {
                            this.chatWidths[idx] = GameUtil.measureLines(GameUtil.dialogOptions[idx],
                                    GameUtil.font, 190, 7);
                            DebugLog.log("ChatStr[" + idx + "]=" + GameUtil.dialogOptions[idx]);
                        }
                    }
                    final short quantity = (short) (this.getBagItem(this.selectedIndex).getShort("quantity") - 1);
                    if (quantity == 0) {
                        this.bagItems.removeElementAt(this.selectedIndex);
                        break;
                    }
                    this.getBagItem(this.selectedIndex).put("quantity", quantity);
                    break;
                }
                if (gameDataBean.getString("desc") != null) {
                    this.showCodedMessage(0, gameDataBean.getString("desc"));
                }
            }
            break;
            // Password check reply. On result 1 the scene's pending flag is cleared. A waiting
            // shop action opens the buy dialog (action 42) in viewMode 0 or the sell dialog
            // (action 18) in viewMode 1; with nothing waiting, the give count dialog opens. Any
            // other result shows the wrong-password message.
            case -6006: {
                final byte result = gameDataBean.getByte("result");
                DebugLog.log("===============" + result);
                if (result == 1) {
                    this.context.scene.pendingAction = false;
                    if (passwordPending) {
                        if (viewMode == 0) {
                            final DataBean shopEntry = (DataBean) this.shopItems
                                    .elementAt(this.selectedShopIdx);
                            final PopupDialog popupDialog = new PopupDialog();
                            popupDialog.initTradeDialog(42, "请选择购买数量:", "花费",
                                    shopEntry.getInt("price"),
                                    shopEntry.getByte("priceType"),
                                    this.shopNames[this.selectedShopIdx],
                                    shopEntry.getInt("goodsnum"), 1);
                            GameUtil.showDialog(popupDialog);
                        } else if (viewMode == 1) {
                            final PopupDialog popupDialog = new PopupDialog();
                            popupDialog.initTradeDialog(18, "请选择卖出数量:", "获得",
                                    this.getBagItem(this.selectedIndex).getInt("salePrice"),
                                    this.getBagItem(this.selectedIndex).getByte("salePriceType"),
                                    this.getBagItem(this.selectedIndex).getString("name"),
                                    this.getBagItem(this.selectedIndex).getShort("quantity"),
                                    this.getBagItem(this.selectedIndex).getShort("quantity"));
                            GameUtil.showDialog(popupDialog);
                        }
                        this.passwordPending = false;
                        break;
                    }
                    final PopupDialog coinDialog = new PopupDialog();
                    final Image[] xAry = {this.context.screen.confirmIcon, this.context.screen.backIcon};
                    coinDialog.initCoinDialog(18, "请选择赠送数量:", -1, (byte) -1,
                            this.getBagItem(this.selectedIndex).getShort("quantity"),
                            xAry);
                    GameUtil.showDialog(coinDialog);
                    break;
                }
                this.showCodedMessage(0, "密码输入不正确");
            }
            break;
            // Unlock reply, shown with action 5555. Confirming it in mode 0 sends 5551 for the
            // selected slot.
            case -5555: {
                final PopupDialog popupDialog = new PopupDialog();
                final Image[] xAry = {this.context.screen.confirmIcon, this.context.screen.backIcon};
                popupDialog.initListDialog(5555, 1, gameDataBean.getString("desc"), null, xAry, 205);
                GameUtil.showDialog(popupDialog);
            }
            break;
            // Unlock result. On success one unit of the selected stack is used up. Each returned
            // wrapper then either overwrites the quantity of the bag entry with the same folderId
            // or is appended as a new entry.
            case -5551: {
                final PopupDialog popupDialog = new PopupDialog();
                final Image[] xy3 = {this.context.screen.confirmIcon, this.context.screen.backIcon};
                popupDialog.initListDialog(0, 1, gameDataBean.getString("desc"), null, xy3, 205);
                GameUtil.showDialog(popupDialog);
                if (gameDataBean.getByte("result") == 1) {
                    final short quantity = (short) (this.getBagItem(this.selectedIndex).getShort("quantity") - 1);
                    if (quantity == 0) {
                        this.bagItems.removeElementAt(this.selectedIndex);
                    } else {
                        this.getBagItem(this.selectedIndex).put("quantity", quantity);
                    }
                    final Vector goodsVec = gameDataBean.getVector("goods");
                    if (goodsVec != null) {
                        for (int idx = 0; idx < goodsVec.size(); idx++) {
                            boolean isNewItem = true;
                            final DataBean innerRoleData = (DataBean) goodsVec.elementAt(idx);
                            final short folderId = innerRoleData.getShort("folderId");
                            final short innerBagQuantity = innerRoleData.getPacket("goods").getShort("quantity");
                            for (int idy = 0; idy < this.bagItems.size(); idy++) {
                                final DataBean bigRoleData = (DataBean) this.bagItems.elementAt(idy);
                                final DataBean bigBagData = bigRoleData.getPacket("goods");
                                // A merge needs the same folderId and a returned quantity under
                                // 100. A stack of 100 or more is not merged, and its wrapper is
                                // appended as a separate entry.
                                if ((folderId == bigRoleData.getShort("folderId"))
                                        && (innerBagQuantity < 100)) {
                                    DebugLog.log("quantity " + innerBagQuantity);
                                    bigBagData.put("quantity", innerBagQuantity);
                                    isNewItem = false;
                                }
                            }
                            if (isNewItem) {
                                this.bagItems.addElement(innerRoleData);
                            }
                        }
                    }
                }
            }
            break;
            // Reply to 1236 for type-15 items. Both outcomes use up one unit of the selected
            // stack, then showNotice adds a failure or success prefix and asks for fresh status.
            // Other type values change nothing.
            case -1236: {
                final String desc = gameDataBean.getString("desc");
                switch (gameDataBean.getByte("type")) {
                    case 0: {
                        final short quantity = (short) (this.getBagItem(this.selectedIndex).getShort("quantity") - 1);
                        if (quantity == 0) {
                            this.bagItems.removeElementAt(this.selectedIndex);
                        } else {
                            this.getBagItem(this.selectedIndex).put("quantity", quantity);
                        }
                        this.showNotice("失败\n" + desc);
                        return;
                    }
                    case 1: {
                        final short quantity = (short) (this.getBagItem(this.selectedIndex).getShort("quantity") - 1);
                        if (quantity == 0) {
                            this.bagItems.removeElementAt(this.selectedIndex);
                        } else {
                            this.getBagItem(this.selectedIndex).put("quantity", quantity);
                        }
                        this.showNotice("成功\n" + desc);
                        return;
                    }
                    default:
                        return;
                }
            }
            // Input result. For retid 10, a string of at least six characters is sent as the lock
            // password with 6006, and anything shorter shows the wrong-password message.
            case 9999: {
                final int retId = gameDataBean.getInt("retid");
                DebugLog.log("===============" + retId);
                if (retId == 10) {
                    if (!gameDataBean.getString("str").equals("") && gameDataBean.getString("str").length() >= 6) {
                        this.requestRecipeStudyByFolder(gameDataBean.getString("str"));
                        break;
                    }
                    this.showCodedMessage(0, "密码输入不正确");
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * Shows s in a list dialog whose action is the first argument, so a later confirm can tell
     * this dialog apart. Callers pass 0 when nothing should follow.
     */
    private void showCodedMessage(final int desc, final String s) {
        final PopupDialog popupDialog = new PopupDialog();
        popupDialog.initListDialog(desc, 1, s, null, new Image[]{context.screen.confirmIcon, context.screen.backIcon}, 200);
        GameUtil.showDialog(popupDialog);
    }

    /**
     * Buy request carrying the shop goods id and the chosen count. The -6602 reply goes to
     * onSellResult, which adds the goods to the bag.
     */
    void requestBuyGoods(final String goodsId, final int num) {
        logDebug("<Req6602><goodsid>" + goodsId);
        logDebug("<Req6602><num>" + num);
        final DataBean buyBean = new DataBean();
        buyBean.setMessageType((short) 6602);
        buyBean.put("goodsid", goodsId);
        buyBean.put("num", num);
        GameConnection.getInstance().sendMessage(buyBean);
    }

    /**
     * Uses or equips the item in a bag slot. The -6302 reply edits the entry at selectedIndex, so
     * the cursor must not move before it arrives.
     */
    public void requestUseItem(final short folderId) {
        final DataBean itemBean = new DataBean();
        itemBean.setMessageType((short) 6302);
        itemBean.put("folderid", folderId);
        DebugLog.log("使用物品id：" + folderId);
        GameConnection.getInstance().sendMessage(itemBean);
    }

    /**
     * Sends the goods id string rather than a slot id. The -6786 reply takes one unit from the
     * selected stack.
     */
    public void requestRecipeStudy(String recipeId) {
        final DataBean studyBean = new DataBean();
        studyBean.setMessageType((short) 6786);
        studyBean.put("recipeid", recipeId);
        DebugLog.log("使用物品id：" + recipeId);
        GameConnection.getInstance().sendMessage(studyBean);
    }

    /**
     * Unlock request for type-14 items. Its reply dialog carries action 5555, which leads to
     * requestDiscard.
     */
    public void requestOpenItem(final short folderId) {
        final DataBean openBean = new DataBean();
        openBean.setMessageType((short) 5555);
        openBean.put("folderid", folderId);
        DebugLog.log("使用物品id：" + folderId);
        GameConnection.getInstance().sendMessage(openBean);
    }

    /**
     * Sent when the -5555 dialog is confirmed. The -5551 reply uses up one unit and merges any
     * returned goods into the bag.
     */
    private void requestDiscard(final short folderId) {
        final DataBean discardBean = new DataBean();
        discardBean.setMessageType((short) 5551);
        discardBean.put("folderid", folderId);
        DebugLog.log("使用物品id：" + folderId);
        GameConnection.getInstance().sendMessage(discardBean);
    }

    /**
     * Handles -6602, the buy result. On success each returned folder entry either sets the
     * quantity of the bag entry with that folderId or becomes a new wrapper built from the
     * selected shop entry, with the returned sale price. On failure desc is shown.
     */
    void onSellResult(final DataBean gameDataBean) {
        final byte result = gameDataBean.getByte("result");
        final int salePrice = gameDataBean.getInt("salePrice");
        final byte salePriceType = gameDataBean.getByte("salePriceType");
        logDebug("<Resp6602><result>" + result);
        if (result == 1) {
            getShopItem(selectedShopIdx).getByte("type");
            final Vector folderIds = gameDataBean.getVector("folderids");
            if (folderIds != null) {
                DebugLog.log("foldrdids.size " + folderIds.size());
                for (int idx = 0; idx < folderIds.size(); idx++) {
                    boolean isNewItem = true;
                    final DataBean folderEntry = (DataBean) folderIds.elementAt(idx);
                    final int storeNum = folderEntry.getInt("storenum");
                    // folderid arrives as an int and is narrowed to short so it can be compared
                    // with the short folderIds stored in the bag.
                    final short folderId = (short) folderEntry.getInt("folderid");
                    for (int idy = 0; idy < this.bagItems.size(); idy++) {
                        final DataBean bagEntry = (DataBean) this.bagItems.elementAt(idy);
                        final DataBean bagGoods = bagEntry
                                .getPacket("goods");
                        if (folderId == bagEntry.getShort("folderId")) {
                            DebugLog.log("数量叠加");
                            // The stored quantity is replaced with storenum, not increased by it.
                            bagGoods.put("quantity", (short) storeNum);
                            isNewItem = false;
                        }
                    }
                    if (isNewItem) {
                        DebugLog.log("数量不叠加");
                        // The new bag goods is a copy of the currently selected shop entry, so the
                        // shop selection must not change between the buy and this reply.
                        final DataBean newGoods = buildShopItemCopy(
                                this.selectedShopIdx, true);
                        newGoods.put("quantity", (short) storeNum);
                        newGoods.put("salePrice", salePrice);
                        newGoods.put("salePriceType", salePriceType);
                        final DataBean newEntry = new DataBean();
                        newEntry.put("goods", newGoods);
                        newEntry.put("folderId", folderId);
                        this.bagItems.addElement(newEntry);
                    }
                }
            }
        } else {
            final String des = gameDataBean.getString("desc");
            final PopupDialog popupDialog = new PopupDialog();
            popupDialog.initTextDialog(0, des, (Image) null, 200);
            GameUtil.showDialog(popupDialog);
        }
    }

    /**
     * Handles -6603, the reply to the 6603 sale. State 1 removes equipment (type 2) outright.
     * Other stacks lose lastSaleNum and are removed at 0: 4 - 4 removes the wrapper, 4 - 1 leaves
     * 3. Any other state shows msg.
     */
    void onDeleteResult(final DataBean gameDataBean) {
        GameUtil.loading = false;
        if (gameDataBean.getByte("state") == 1) {
            if (this.getBagItem(this.selectedIndex).getByte("type") == 2) {
                this.bagItems.removeElementAt(this.selectedIndex);
            } else {
                final short quantity = (short) (this.getBagItem(this.selectedIndex).getShort("quantity") - this.lastSaleNum);
                this.getBagItem(this.selectedIndex).put("quantity", quantity);
                if (quantity == 0) {
                    this.bagItems.removeElementAt(this.selectedIndex);
                }
            }
            this.showCodedMessage(0, gameDataBean.getString("msg"));
        } else {
            final String msg = gameDataBean.getString("msg");
            DebugLog.log("msg " + gameDataBean);
            final PopupDialog popupDialog = new PopupDialog();
            popupDialog.initTextDialog(0, msg, this.context.screen.dialogIcon, 205);
            GameUtil.showDialog(popupDialog);
        }
    }


    /**
     * Handles -6201. It copies the role's name, level, profession, guild, title and nation into
     * context.screen, takes the bag list and capacity from "bp", and takes equipment from the
     * top-level goods Vector. Timing reports are sent when enabled. The wallet is applied only
     * when the reply's roleId is the player's own.
     */
    void onBackpackData(final DataBean gameDataBean) {
        DebugLog.log("进入62011");
        if (GameUtil.isTimingEnabled) {
            GameConnection.getInstance().sendOperation("资源", "时间", "背包接受时间",
                    Long.toString(GameUtil.now() - GameUtil.receiveStart), GameUtil.userAgent);
            GameUtil.parseStart = GameUtil.now();
        }
        int loadMode;
        // loadMode 8 is used when TeamPage.reopenFlag or scene.exitPending is set. The bag is then
        // kept as it was and only the equipment is replaced. reopenFlag is consumed here.
        if (!TeamPage.reopenFlag && !this.context.scene.exitPending) {
            loadMode = 0;
        } else {
            loadMode = 8;
            TeamPage.reopenFlag = false;
        }
        this.context.screen.roleName = gameDataBean.getString("name");
        this.context.screen.roleLevel = gameDataBean.getByte("level");
        this.context.screen.profession = gameDataBean.getString("profession");
        this.context.screen.tongName = gameDataBean.getString("tongName");
        this.context.screen.title = gameDataBean.getString("chenghao");
        this.context.screen.nation = gameDataBean.getString("guojia");
        // A missing guild name becomes an empty string, so drawField leaves that field blank.
        if (context.screen.tongName == null) {
            context.screen.tongName = "";
        }
        final DataBean bpData = gameDataBean.getPacket("bp");
        if (bpData != null && loadMode != 8) {
            DebugLog.log("<背包物品数量>" + bpData.getVector("goods").size());
            bagItems = bpData.getVector("goods");
            bagCapacity = bpData.getShort("capacity");
        }
        GameUtil.loading = false;
        if (loadMode == 0 || loadMode == 8) {
            final Vector goodsVec = gameDataBean.getVector("goods");
            final DataBean placeholder = new DataBean();
            placeholder.put("name", "g4");
            placeholder.put("desc", "g4desc");
            if (goodsVec != null) {
                DebugLog.log("<装备数量>" + goodsVec.size());
                this.setEquipItems(goodsVec);
            }
        }
        TextRenderer.reset();
        DebugLog.log("MainView.IfSend=" + GameUtil.sendFlag);
        // sendFlag marks a timing sample started elsewhere. It is reported once and then cleared.
        if (GameUtil.sendFlag) {
            GameUtil.sendTime = GameUtil.now();
            GameUtil.sendFlag = false;
            DebugLog.log("用户行为_背包=" + (GameUtil.sendTime - GameUtil.sendStart));
            GameConnection.getInstance().sendOperationAlt("资源", "时间", "背包",
                    Long.toString(GameUtil.now() - GameUtil.sendStart), GameUtil.userAgent);
        }
        // isTimingEnabled is turned off after the parse time is reported, so each enabled load
        // reports once.
        if (GameUtil.isTimingEnabled) {
            GameUtil.isTimingEnabled = false;
            GameConnection.getInstance().sendOperation("资源", "时间", "背包解析时间",
                    Long.toString(GameUtil.now() - GameUtil.parseStart), GameUtil.userAgent);
        }
        // Viewing another role's bag must not overwrite the player's own coin counters.
        if (gameDataBean.getInt("roleId") == CharacterView.roleId) {
            this.applyWallet(gameDataBean);
        }
    }


    /**
     * Copies gold, silver and copper from the wallet packet into the static CharacterView counters
     * that drawCoins shows.
     */
    void applyWallet(final DataBean gameDataBean) {
        final DataBean walletBean = gameDataBean.getPacket("wallet");
        CharacterView.goldCoin = walletBean.getInt("goldenCoin");
        CharacterView.silverCoin = walletBean.getInt("silverCoin");
        CharacterView.copperCoin = walletBean.getInt("copperCoin");
    }


    /**
     * Asks for another bag cell with 6307. The offer returns as -6307, and the cell is added only
     * after the player confirms it.
     */
    void requestExpand() {
        GameUtil.loading = true;
        final DataBean expandBean = new DataBean();
        expandBean.setMessageType((short) 6307);
        GameConnection.getInstance().sendMessage(expandBean);
    }


    void setDescAndName(final DataBean gameDataBean) {
        this.lastDesc = gameDataBean.getString("desc");
        this.lastName = gameDataBean.getString("name");
    }


    /**
     * Sends 6303 with a slot id after a discard is confirmed. The -6303 reply removes the selected
     * wrapper when its state is 1, and loading stays set until then.
     */
    public void requestSortBagWithFolder(final short folderId) {
        GameUtil.loading = true;
        final DataBean sortBean = new DataBean();
        sortBean.setMessageType((short) 6303);
        sortBean.put("folderid", folderId);
        GameConnection.getInstance().sendMessage(sortBean);
    }

    /**
     * Repair request. The -6706 reply restores hardiness on the item at selectedIndex.
     */
    public void requestRepairItem(final int folderId) {
        final DataBean repairBean = new DataBean();
        repairBean.setMessageType((short) 6706);
        repairBean.put("folderid", folderId);
        GameConnection.getInstance().sendMessage(repairBean);
    }


    /**
     * Sends a slot and a count as 6603 from the shop's bag grid or from mode 4. lastSaleNum must
     * hold the same count for the -6603 reply.
     */
    public void requestSplitItem(final short folderId, final int num) {
        final DataBean splitBean = new DataBean();
        splitBean.setMessageType((short) 6603);
        splitBean.put("folderid", folderId);
        splitBean.put("num", num);
        GameConnection.getInstance().sendMessage(splitBean);
        GameUtil.loading = true;
    }


    /**
     * Static, so that flows can send an item id as 6305 without an instance; onMessage has no case
     * for its reply.
     */
    public static void requestCacheItem(final int id) {
        final DataBean cacheBean = new DataBean();
        cacheBean.setMessageType((short) 6305);
        cacheBean.put("id", id);
        DebugLog.log("缓存id:" + id);
        GameConnection.getInstance().sendMessage(cacheBean);
    }

    /**
     * Wraps slot, count and silver/copper prices in a nested sellApply packet sent as 8101. The
     * caller stores the same values in the move fields for the later 8102 step.
     */
    public void requestSellToShop(final short folderId, final short quantity,
                                  final int silverCoins, final int copperCoins) {
        final DataBean sellToShopBean = new DataBean();
        sellToShopBean.setMessageType((short) 8101);
        final DataBean sellApplyBean = new DataBean();
        sellApplyBean.put("folderIdx", folderId);
        sellApplyBean.put("num", quantity);
        sellApplyBean.put("silverCoins", silverCoins);
        sellApplyBean.put("copperCoins", copperCoins);
        sellToShopBean.put("sellApply", sellApplyBean);
        GameUtil.loading = true;
        GameConnection.getInstance().sendMessage(sellToShopBean);
    }

    /**
     * Sends the same nested packet as 8102, also under the key sellApply, with the values kept
     * from the 8101 step.
     */
    public void requestBuyFromShop(final short folderId, final short quantity,
                                   final int silverCoins, final int copperCoins) {
        final DataBean buyFromShopBean = new DataBean();
        buyFromShopBean.setMessageType((short) 8102);
        final DataBean buyApplyBean = new DataBean();
        buyApplyBean.put("folderIdx", folderId);
        buyApplyBean.put("num", quantity);
        buyApplyBean.put("silverCoins", silverCoins);
        buyApplyBean.put("copperCoins", copperCoins);
        buyFromShopBean.put("sellApply", buyApplyBean);
        GameUtil.loading = true;
        GameConnection.getInstance().sendMessage(buyFromShopBean);
    }


    /**
     * Sort request 6306. Callers empty bagItems first, so the grid draws empty after the request.
     */
    public void requestSortBag(final byte sortType) {
        final DataBean sortBagBean = new DataBean();
        sortBagBean.setMessageType((short) 6306);
        sortBagBean.put("sorttype", sortType);
        GameUtil.loading = true;
        GameConnection.getInstance().sendMessage(sortBagBean);
    }

    /**
     * Stores the give parameters in the static fields before sending 6660, so that a later confirm
     * can resend them as 6661 through retryGiveRequest, even from another instance.
     */
    public static void storeGiveRequest(final int roleId,
                                        final byte type, final int folderIdx, final int num) {
        DebugLog.log("cmd_6660()");
        BackpackScreen.giveRoleId = roleId;
        BackpackScreen.giveType = type;
        BackpackScreen.giveFolderIdx = folderIdx;
        BackpackScreen.giveNum = num;
        DebugLog.log("rroleIdToGive:" + roleId);
        DebugLog.log("ttype:" + type);
        DebugLog.log("ffolderIdx:" + folderIdx);
        DebugLog.log("nnumToGive:" + num);
        final DataBean giveHeaderBean = new DataBean();
        giveHeaderBean.setMessageType((short) 6660);
        giveHeaderBean.put("roleId", roleId);
        giveHeaderBean.put("type", type);
        giveHeaderBean.put("folderIdx", folderIdx);
        giveHeaderBean.put("num", num);
        GameUtil.loading = true;
        GameConnection.getInstance().sendMessage(giveHeaderBean);
    }


    /**
     * Resends the stored give as 6661. giveRoleId -1 means nothing is stored, which is the state
     * after a successful -6661 reply.
     */
    public static void retryGiveRequest() {
        if (BackpackScreen.giveRoleId == -1) {
            return;
        }
        DebugLog.log("buf_rroleIdToGive:" + BackpackScreen.giveRoleId);
        DebugLog.log("buf_ttype:" + BackpackScreen.giveType);
        DebugLog.log("buf_ffolderIdx:" + BackpackScreen.giveFolderIdx);
        DebugLog.log("buf_nnumToGive:" + BackpackScreen.giveNum);
        final DataBean retryGiveBean = new DataBean();
        retryGiveBean.setMessageType((short) 6661);
        retryGiveBean.put("roleId", BackpackScreen.giveRoleId);
        retryGiveBean.put("type", BackpackScreen.giveType);
        retryGiveBean.put("folderIdx", BackpackScreen.giveFolderIdx);
        retryGiveBean.put("num", BackpackScreen.giveNum);
        GameUtil.loading = true;
        GameConnection.getInstance().sendMessage(retryGiveBean);
    }

    int bagWidth = 205;
    int bagHeight = 175;
    int bagBorder = 42;

    /**
     * Incremented on each paint and wrapped after 5000. drawField passes it as the scroll offset
     * for names wider than their field.
     */
    int frameCounter = 0;


    /**
     * Draws the map first, then one of five layouts: the shop (mode 7), pickup (mode 2), the plain
     * grid (other modes except 0 and 9), the mission dialog when missionState is 1, or the own bag
     * with equipment slots. Mode 8 adds its equipment panel on top. Coins are drawn except in mode
     * 8, during a mission, or with hasAltInput.
     */
    @Override
    public void paint(final Graphics graphics) {
        frameCounter++;
        if (frameCounter > 5000) {
            frameCounter = 0;
        }
        graphics.setFont(GameUtil.font);
        // The clip is reset to the full 240 by 320 screen before each drawing group, because icon
        // and text helpers narrow it.
        graphics.setClip(0, 0, 240, 320);
        GameScreen.mapLayer.draw(graphics, GameScreen.camera);

        if (this.backpackType == 7) {
            this.context.screen.drawPanel(panelX, panelY, 218, 278);
            this.context.screen.drawTitle("买卖", panelX + 10, panelY - 17, 49, 23, 7, 4, 0);
            this.context.screen.drawFrame(panelX + 13, panelY + 12, 192, 78, 3, 9);
            this.context.screen.drawFrame(panelX + 13, panelY + 141, 192, 97, 4, 9);
            this.drawShopGrid(this.shopItems, graphics);
            if (bagItems != null) {
                // At most 50 bag items are drawn in ten columns of 19-pixel cells. Item 23 lands
                // at x 25 + 3 * 19 = 82 and y 163 + 2 * 19 = 201.
                final int count = bagItems.size() > 50 ? 50 : bagItems.size();
                for (int idx = 0; idx < count; idx++) {
                    if (idx >= bagItems.size()) {
                        return;
                    }
                    graphics.setClip(0, 0, 240, 320);
                    final DataBean roleData = (DataBean) bagItems.elementAt(idx);
                    if (roleData != null) {
                        final DataBean bagData = roleData.getPacket("goods");
                        if (bagData != null && bagData.getShort("quantity") > 0) {
                            // iconId is parsed as a decimal number and cut from the sheet in
                            // 18-pixel cells, ten to a row.
                            final int iconCol = Integer.parseInt(bagData.getString("iconId")) % 10;
                            final int iconRow = Integer.parseInt(bagData.getString("iconId")) / 10;
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18,
                                    Sprite.TRANS_NONE, 25 + (idx % 10) * 19, 163 + (idx / 10) * 19);
                            // The count is shifted 9 pixels for values above 9 and 13 pixels
                            // otherwise, so it ends near the cell's right edge.
                            this.context.screen.drawNumber(graphics, bagData.getShort("quantity"),
                                    25 + (idx % 10) * 19 + (bagData.getShort("quantity") > 9 ? 9 : 13), 164 + (idx / 10) * 19 + 12, 4);
                            if ((idx == selectedIndex) && (focusArea == 0)) {
                                if (viewMode == 1) {
                                    graphics.setColor(0);
                                    TextRenderer.drawWrapped(graphics, bagData.getString("pdesc"), 24, 115, 180, 40, 1);
                                }
                                // showDetail is consumed here. The dialog is pushed once and the
                                // flag cleared, so the same request never opens it twice.
                                if (showDetail) {
                                    final String desc = bagData.getString("desc");
                                    final PopupDialog popupDialog = new PopupDialog();
                                    popupDialog.initTextDialog(0, desc, this.context.screen.dialogIcon, 180);
                                    GameUtil.showDialog(popupDialog);
                                    showDetail = false;
                                }
                            }
                        }
                    }
                }
            }
            graphics.setClip(0, 0, 240, 320);
            // The red selection box follows the shop cursor from y 33 or the bag cursor from y
            // 162, both 19 pixels per cell.
            switch (viewMode) {
                case 0:
                    this.context.screen.drawSelectBox(graphics, 24 + shopCol * 19,
                            33 + shopRow * 19, 19, 19, 16711680);
                    break;
                case 1:
                    this.context.screen.drawSelectBox(graphics, 24 + bagCol * 19,
                            162 + bagRow * 19, 19, 19, 16711680);
                    break;
                default:
                    break;
            }
            graphics.setClip(0, 0, 240, 320);
            this.context.screen.drawSoftKey(this.context.screen.backLabel,
                    this.context.screen.softKeyBar, 2);
            this.context.screen.drawSoftKey(this.context.screen.menuKeyImg,
                    this.context.screen.softKeyBar, 1);
            this.drawHint(graphics);
        } else if (this.backpackType != 0 && this.backpackType != 9) {
            // Pickup layout: one row of up to ten pickup goods near the top, the item name box,
            // the bag grid below, and grey closed cells.
            if (this.backpackType == 2) {
                final int top = panelY + 68;
                this.context.screen.drawPanel(panelX, top, 220, 210);
                this.context.screen.drawFrame(panelX + 13, top + 14, 192, 21, 0, 9);
                graphics.setColor(13163124);
                graphics.fillRect(panelX + 13, top + 45, 194, 22);
                graphics.setColor(10792803);
                graphics.drawRect(panelX + 13, top + 45, 194, 22);
                this.context.screen.drawFrame(panelX + 13, top + 74, 192, 97, 4, 9);
                graphics.setColor(16711680);
                // In viewMode 0 only x moves along the single pickup row. In viewMode 1,
                // selectedIndex is split into column (% 10) and row (/ 10) of the bag.
                if (viewMode == 0) {
                    this.context.screen.drawSelectBox(graphics, panelX + 14 + selectedIndex * 19, top + 15, 19, 19, 16711680);
                } else if (viewMode == 1) {
                    this.context.screen.drawSelectBox(graphics, panelX + 14 + selectedIndex % 10 * 19,
                            top + 75 + selectedIndex / 10 * 19, 19, 19, 16711680);
                }
                // 未开启的格子
                for (int idx = 0; idx < maxBagItems - this.bagCapacity; idx++) {
                    // Cell numbers continue from bagCapacity. With capacity 32, idx 0 greys cell
                    // 32 at column 2, row 3.
                    graphics.setColor(8948106);
                    graphics.fillRect(panelX + 15 + (idx + this.bagCapacity) % 10 * 19, panelY + 144 + (idx + this.bagCapacity) / 10 * 19, 18, 18);
                }
                if (pickupItems != null) {
                    for (int idx = 0; idx < pickupItems.size(); idx++) {
                        final DataBean bagData3 = ((DataBean) pickupItems.elementAt(idx)).getPacket("goods");
                        // imgicon exists only after setPickupItems has copied it. An entry without
                        // it skips its icon but still draws its count.
                        final String imgIcon = bagData3.getString("imgicon");
                        if (imgIcon != null) {
                            final int iconCol = Integer.parseInt(imgIcon) % 10;
                            final int iconRow = Integer.parseInt(imgIcon) / 10;
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    25 + (idx % 10) * 19, top + 16 + (idx / 10) * 19);
                        }
                        if (bagData3.getShort("quantity") > 0) {
                            this.context.screen.drawNumber(graphics, bagData3.getShort("quantity"),
                                    26 + (idx % 10) * 19 + (bagData3.getShort("quantity") > 9 ? 9 : 13), top + 16 + (idx / 10) * 19 + 12, 4);
                            if ((idx == selectedIndex) && (viewMode == 0)) {
                                final String name = bagData3.getString("name");
                                final String desc = bagData3.getString("desc");
                                graphics.setColor(0);
                                // Only the name is drawn inline; the full desc appears through the
                                // showDetail dialog.
                                TextRenderer.drawWrapped(graphics, name, 28, 132, 180, 25, 1);
                                if (this.showDetail) {
                                    DebugLog.log("查看背包信息2");
                                    final PopupDialog popupDialog = new PopupDialog();
                                    popupDialog.initTextDialog(0, desc, this.context.screen.dialogIcon, 180);
                                    GameUtil.showDialog(popupDialog);
                                    this.showDetail = false;
                                }
                            }
                        }
                    }
                }
                // The bag part uses the same 19-pixel layout from y 162 and draws only stacks
                // above 0.
                if (bagItems != null) {
                    final int count = bagItems.size() > 50 ? 50 : bagItems.size();
                    for (int idx = 0; idx < count; idx++) {
                        if (idx >= bagItems.size()) {
                            return;
                        }
                        final DataBean bagData4 = ((DataBean) bagItems.elementAt(idx)).getPacket("goods");
                        graphics.setClip(0, 0, 240, 320);
                        if (bagData4.getShort("quantity") > 0) {
                            final int iconCol = Integer.parseInt(bagData4.getString("iconId")) % 10;
                            final int iconRow = Integer.parseInt(bagData4.getString("iconId")) / 10;
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    25 + (idx % 10) * 19, 162 + (idx / 10) * 19);
                            this.context.screen.drawNumber(graphics, bagData4.getShort("quantity"),
                                    26 + (idx % 10) * 19 + (bagData4.getShort("quantity") > 9 ? 9 : 13), 165 + (idx / 10) * 19 + 12, 4);
                            if ((idx == selectedIndex) && (viewMode == 1)) {
                                final String name = bagData4.getString("name");
                                final String desc = bagData4.getString("desc");
                                graphics.setColor(0);
                                TextRenderer.drawWrapped(graphics, name, 28, 132, 180, 25, 1);
                                if (this.showDetail) {
                                    DebugLog.log("查看背包信息1");
                                    final PopupDialog popupDialog = new PopupDialog();
                                    popupDialog.initTextDialog(0, desc, this.context.screen.dialogIcon, 180);
                                    GameUtil.showDialog(popupDialog);
                                    this.showDetail = false;
                                }
                            }
                        }
                    }
                }
                graphics.setClip(0, 0, 240, 320);
                this.context.screen.drawSoftKey(this.context.screen.menuKeyImg,
                        this.context.screen.softKeyBar, 1);
                this.context.screen.drawSoftKey(this.context.screen.backLabel,
                        this.context.screen.softKeyBar, 2);
                this.drawHint(graphics);
            } else {
                // Plain grid for modes 1 and 3 to 6, and underneath mode 8's panel. It draws a
                // title for mode 6 only, the description box, closed cells, bag items and the box
                // from gridColIndex and gridRowOffset.
                this.context.screen.drawPanel(panelX, panelY, 218, 278);
                if (this.backpackType == 6) {
                    this.context.screen.drawTitle("赠送", panelX + 10, panelY - 17, 49, 23, 7, 4, 0);
                }
                this.context.screen.drawFrame(panelX + 13, panelY + 12, 192, 78, 3, 9);
                this.context.screen.drawFrame(panelX + 13, panelY + 141, 192, 97, 4, 9);
                this.context.graphics.setClip(0, 0, 240, 320);
                this.context.graphics.setColor(13163124);
                this.context.graphics.fillRect(23, 116, 192, 38);
                this.context.graphics.setColor(10792803);
                this.context.graphics.drawRect(23, 116, 192, 38);
                this.context.graphics.setColor(0);
                for (int idx = 0; idx < maxBagItems - this.bagCapacity; idx++) {
                    graphics.setColor(8948106);
                    graphics.fillRect(panelX + 15 + (idx + this.bagCapacity) % 10 * 19, panelY + 143 + (idx + this.bagCapacity) / 10 * 19, 18, 18);
                }
                if (bagItems != null) {
                    final int count = bagItems.size() > 50 ? 50 : bagItems.size();
                    for (int idx = 0; idx < count; idx++) {
                        if (idx >= bagItems.size()) {
                            return;
                        }
                        DataBean goods;
                        // Mode-3 lists hold goods packets directly, so no unwrap is needed.
                        if (this.backpackType == 3) {
                            goods = (DataBean) bagItems.elementAt(idx);
                        } else {
                            final DataBean bagEntry = (DataBean) bagItems.elementAt(idx);
                            goods = bagEntry.getPacket("goods");
                            bagEntry.getShort("folderId");
                        }
                        graphics.setClip(0, 0, 240, 320);
                        if (goods.getShort("quantity") > 0) {
                            final int iconCol = Integer.parseInt(goods.getString("iconId")) % 10;
                            final int iconRow = Integer.parseInt(goods.getString("iconId")) / 10;
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    26 + (idx % 10) * 19, 163 + (idx / 10) * 19);
                            this.context.screen.drawNumber(graphics, goods.getShort("quantity"),
                                    25 + (idx % 10) * 19 + (goods.getShort("quantity") > 9 ? 9 : 13), 164 + (idx / 10) * 19 + 12, 4);
                            if ((idx == selectedIndex)
                                    && ((viewMode == 1) || (focusArea == 0))) {
                                String text;
                                // In mode 3, type-3 goods show their name; everything else shows
                                // its desc.
                                if (this.backpackType == 3 && goods.getByte("type") == 3) {
                                    text = goods.getString("name");
                                } else {
                                    text = goods.getString("desc");
                                }
                                this.selectedName = goods.getString("name");
                                graphics.setColor(0);
                                if (this.backpackType == 7) {
                                    TextRenderer.drawWrapped(graphics, text, 24, 120, 180, 30, 1);
                                } else {
                                    TextRenderer.drawWrapped(graphics, text, 24, 122, 180, 30, 1);
                                }
                            }
                        }
                    }
                    this.context.graphics.setClip(0, 0, 240, 320);
                    // The selection box is drawn only when a bag list exists.
                    this.context.screen.drawSelectBox(graphics, 24 + this.gridColIndex * 19, 162 + this.gridRowOffset * 19, 19, 19, 16711680);
                }
                this.context.graphics.setClip(0, 0, 240, 320);
                GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.okLabel, GameConnection.getInstance().game.softKeyBar, 1);
                GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.backLabel, GameConnection.getInstance().game.softKeyBar, 2);
            }
        } else if (missionState == 1) {
            if (missionMode == 0) {
                if ((GameUtil.dialogOptions == null) || (GameUtil.dialogOptions.length == 0)) {
                    return;
                }
                graphics.setClip(0, 0, 240, 320);
                // Nothing is drawn when the page index has run past the list or the line is null.
                if (GameUtil.dialogIndex >= GameUtil.dialogOptions.length || GameUtil.dialogOptions[GameUtil.dialogIndex] == null) {
                    return;
                }
                final String[] parts = GameUtil.splitText(GameUtil.dialogOptions[GameUtil.dialogIndex], ':');
                if (parts[0] == null || parts[1] == null) {
                    return;
                }
                this.context.screen.drawPanel(10, 110, 220, 180);
                this.context.screen.drawTitle("", 22, 93, graphics.getFont().stringWidth(parts[0]) + 20, 24, 7, 5, 0);
                graphics.drawString(parts[0], 22, 93, 0);
                graphics.setClip(0, 0, 240, 320);
                graphics.setColor(13163124);
                graphics.fillRect(22, 125, 195, 150);
                graphics.setColor(10792803);
                graphics.drawRect(22, 125, 195, 150);
                graphics.setColor(0);
                GameUtil.drawScrollText(graphics, 30, 125, 190, 146, this.textScroll, parts[1]);
                graphics.setClip(0, 0, 240, 320);
                this.context.screen.drawSoftKey(this.context.screen.nextKeyImg,
                        this.context.screen.softKeyBar, 1);
            } else if (missionMode == 1) {
            }
        } else {
            // Own bag (modes 0 and 9): equipment background, ring icons for slots 0 to 11, black
            // boxes for 12 to 17, closed cells, equipped items, the selection box, bag items, the
            // hint and soft keys.
            graphics.setClip(0, 0, 240, 320);
            this.context.screen.drawPanel(panelX, panelY, 220, 278);
            this.context.screen.drawTitle("背包", panelX + 10, panelY - 17, 49, 23, 7, 4, 0);
            graphics.setColor(7237199);
            graphics.fillRect(panelX + 13, panelY + 13, 195, 92);
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(13163124);
            graphics.fillRect(panelX + 14, panelY + 112, 192, 22);
            graphics.setColor(10792803);
            graphics.drawRect(panelX + 14, panelY + 112, 192, 22);
            graphics.setClip(0, 0, 240, 320);
            if (this.bagBgImg != null) {
                GameUtil.drawImage(graphics, this.bagBgImg, panelX + 13, panelY + 15, 0);
                GameUtil.drawImage(graphics, this.bagBgImg, panelX + 13 + this.bagBgImg.getWidth(),
                        panelY + 15, 1);
                GameUtil.drawImage(graphics, this.bagBgImg, panelX + 117, panelY + 15, 0);
                GameUtil.drawImage(graphics, this.bagBgImg, panelX + 117 + this.bagBgImg.getWidth(),
                        panelY + 15, 1);
            }
            if (this.fabaoGlowImg != null) {
                GameUtil.drawImage(graphics, this.fabaoGlowImg, panelX + 134, panelY + 32, 0);
                GameUtil.drawImage(graphics, this.fabaoGlowImg, panelX + 134 + this.fabaoGlowImg.getWidth(),
                        panelY + 32, 1);
            }
            if (this.frameTextImg != null) {
                graphics.setClip(52, 40, this.frameTextImg.getWidth(),
                        this.frameTextImg.getHeight() / 2);
                graphics.drawImage(this.frameTextImg, 52, 40, 20);
            }
            if (this.slotRingImg != null) {
                // slotRingImg is a strip of 20-pixel icons. Each slot clips to 20 by 20 and shifts
                // the strip left so the wanted icon falls inside the clip; slot 2 shifts by 40 to
                // show the third icon.
                graphics.setClip(equipSlotPos[0][0], equipSlotPos[0][1], 20, 20);
                graphics.drawImage(this.slotRingImg, equipSlotPos[0][0],
                        equipSlotPos[0][1], 20);
                graphics.setClip(equipSlotPos[1][0], equipSlotPos[1][1], 20, 20);
                graphics.drawImage(this.slotRingImg, equipSlotPos[1][0] - 20,
                        equipSlotPos[1][1], 20);
                graphics.setClip(equipSlotPos[2][0], equipSlotPos[2][1], 20, 20);
                graphics.drawImage(this.slotRingImg, equipSlotPos[2][0] - 40,
                        equipSlotPos[2][1], 20);
                graphics.setClip(equipSlotPos[3][0], equipSlotPos[3][1], 20, 20);
                graphics.drawImage(this.slotRingImg, equipSlotPos[3][0] - 60,
                        equipSlotPos[3][1], 20);
                graphics.setClip(equipSlotPos[4][0], equipSlotPos[4][1], 20, 20);
                graphics.drawImage(this.slotRingImg, equipSlotPos[4][0] - 80,
                        equipSlotPos[4][1], 20);
                graphics.setClip(equipSlotPos[5][0], equipSlotPos[5][1], 20, 20);
                graphics.drawImage(this.slotRingImg, equipSlotPos[5][0] - 120,
                        equipSlotPos[5][1], 20);
                graphics.setClip(equipSlotPos[6][0], equipSlotPos[6][1], 20, 20);
                graphics.drawImage(this.slotRingImg, equipSlotPos[6][0] - 100,
                        equipSlotPos[6][1], 20);
                graphics.setClip(equipSlotPos[7][0], equipSlotPos[7][1], 20, 20);
                graphics.drawImage(this.slotRingImg, equipSlotPos[7][0] - 140,
                        equipSlotPos[7][1], 20);
                graphics.setClip(equipSlotPos[8][0], equipSlotPos[8][1], 20, 20);
                graphics.drawImage(this.slotRingImg, equipSlotPos[8][0] - 160,
                        equipSlotPos[8][1], 20);
                graphics.setClip(equipSlotPos[9][0], equipSlotPos[9][1], 20, 20);
                graphics.drawImage(this.slotRingImg, equipSlotPos[9][0] - 180,
                        equipSlotPos[9][1], 20);
                graphics.setClip(equipSlotPos[10][0], equipSlotPos[10][1], 20, 20);
                graphics.drawImage(this.slotRingImg, equipSlotPos[10][0] - 200,
                        equipSlotPos[10][1], 20);
                graphics.setClip(equipSlotPos[11][0], equipSlotPos[11][1], 20, 20);
                graphics.drawImage(this.slotRingImg, equipSlotPos[11][0] - 200,
                        equipSlotPos[11][1], 20);
            }
            graphics.setClip(0, 0, 240, 320);
            // Slots 12 to 17 have no ring icons and are drawn as black squares with a light
            // border.
            for (int idx = 0; idx < 6; idx++) {
                graphics.setColor(0);
                graphics.fillRect(equipSlotPos[idx + 12][0], equipSlotPos[idx + 12][1], 19, 19);
                graphics.setColor(11714699);
                graphics.drawRect(equipSlotPos[idx + 12][0], equipSlotPos[idx + 12][1], 19, 19);
            }
            graphics.setClip(0, 0, 240, 320);
            this.context.screen.drawFrame(panelX + 14, panelY + 141, 192, 97, 4, 9);
            for (int idx = 0; idx < maxBagItems - this.bagCapacity; idx++) {
                graphics.setColor(8948106);
                graphics.fillRect(panelX + 16 + (idx + this.bagCapacity) % 10 * 19, panelY + 143 + (idx + this.bagCapacity) / 10 * 19, 18, 18);
            }
            graphics.setColor(0);
            if (equipItems != null) {
                // Equipment is placed by bodyPart, so bodyPart 3 uses equipSlotPos[2], with the
                // icon one pixel inside the 19-pixel box. When the cursor slot holds the item,
                // drawEquipDetail shows its text and marks the slot filled.
                final int count = equipItems.size() > 18 ? 18 : equipItems.size();
                graphics.setClip(0, 0, 240, 320);
                for (int idx = 0; idx < count; idx++) {
                    if (idx >= equipItems.size()) {
                        return;
                    }
                    final DataBean equipData = (DataBean) equipItems.elementAt(idx);
                    final int iconCol = Integer.parseInt(equipData.getString("iconId")) % 10;
                    final int iconRow = Integer.parseInt(equipData.getString("iconId")) / 10;
                    switch (equipData.getByte("bodyPart")) {
                        case 1:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[0][0] + 1, equipSlotPos[0][1] + 1);
                            if (this.equipCursor == 0) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 2:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[1][0] + 1, equipSlotPos[1][1] + 1);
                            if (this.equipCursor == 1) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 3:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[2][0] + 1, equipSlotPos[2][1] + 1);
                            if (this.equipCursor == 2) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 4:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[3][0] + 1, equipSlotPos[3][1] + 1);
                            if (this.equipCursor == 3) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 5:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[4][0] + 1, equipSlotPos[4][1] + 1);
                            if (this.equipCursor == 4) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 6:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[5][0] + 1, equipSlotPos[5][1] + 1);
                            if (this.equipCursor == 5) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 7:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[6][0] + 1, equipSlotPos[6][1] + 1);
                            if (this.equipCursor == 6) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 8:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[7][0] + 1, equipSlotPos[7][1] + 1);
                            if (this.equipCursor == 7) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 9:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[8][0] + 1, equipSlotPos[8][1] + 1);
                            if (this.equipCursor == 8) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 10:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[9][0] + 1, equipSlotPos[9][1] + 1);
                            if (this.equipCursor == 9) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 11:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[10][0] + 1, equipSlotPos[10][1] + 1);
                            if (this.equipCursor == 10) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 12:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[11][0] + 1, equipSlotPos[11][1] + 1);
                            if (this.equipCursor == 11) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 13:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[12][0] + 1, equipSlotPos[12][1] + 1);
                            if (this.equipCursor == 12) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 14:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[13][0] + 1, equipSlotPos[13][1] + 1);
                            if (this.equipCursor == 13) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 15:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[14][0] + 1, equipSlotPos[14][1] + 1);
                            if (this.equipCursor == 14) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 16:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[15][0] + 1, equipSlotPos[15][1] + 1);
                            if (this.equipCursor == 15) {
                                this.equipFilled[this.equipCursor] = 1;
                            }
                            break;
                        case 17:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[16][0] + 1, equipSlotPos[16][1] + 1);
                            if (this.equipCursor == 16) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        case 18:
                            GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                    equipSlotPos[17][0] + 1, equipSlotPos[17][1] + 1);
                            if (this.equipCursor == 17) {
                                this.drawEquipDetail(graphics, equipData);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(16711680);
            // focusArea 1 and 2 both put the box on equipSlotPos[equipCursor]; focusArea 0 puts it
            // on the bag cell from bagCol and bagRow at x 25.
            switch (focusArea) {
                case 0:
                    this.context.screen.drawSelectBox(graphics, 25 + bagCol * 19, 162 + bagRow * 19, 19, 19, 16711680);
                    break;
                case 1:
                    this.context.screen.drawSelectBox(graphics, equipSlotPos[equipCursor][0], equipSlotPos[equipCursor][1], 19, 19, 16711680);
                    break;
                case 2:
                    this.context.screen.drawSelectBox(graphics, equipSlotPos[equipCursor][0], equipSlotPos[equipCursor][1], 19, 19, 16711680);
                    break;
                default:
                    break;
            }
            graphics.setClip(0, 0, 240, 320);
            // An empty selected slot shows its slotNames hint, while an occupied one shows the
            // item's pdesc through drawEquipDetail.
            if ((equipFilled[equipCursor] == 0) && ((focusArea == 1) || (focusArea == 2))) {
                TextRenderer.drawWrapped(graphics, slotNames[equipCursor].trim(), 26, 133, 185, 21, 1);
            }
            if (bagItems != null) {
                graphics.setClip(0, 0, 240, 320);
                final int count = bagItems.size() > 50 ? 50 : bagItems.size();
                for (int idx = 0; idx < count; idx++) {
                    if (idx >= bagItems.size()) {
                        return;
                    }
                    final DataBean bagData2 = ((DataBean) bagItems.elementAt(idx)).getPacket("goods");
                    graphics.setClip(0, 0, 240, 320);
                    if (bagData2.getShort("quantity") > 0) {
                        final int iconCol = Integer.parseInt(bagData2.getString("iconId")) % 10;
                        final int iconRow = Integer.parseInt(bagData2.getString("iconId")) / 10;
                        GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE,
                                26 + (idx % 10) * 19, 163 + (idx / 10) * 19);
                        this.context.screen.drawNumber(graphics, bagData2.getShort("quantity"),
                                27 + (idx % 10) * 19 + (bagData2.getShort("quantity") > 9 ? 9 : 13), 164 + (idx / 10) * 19 + 12, 4);
                        // Items flagged isLate get an overlay anchored at the cell's bottom-left
                        // (anchor 36 is BOTTOM | LEFT), clipped to the image size.
                        if (bagData2.getByte("isLate") == 1) {
                            if (this.lateImg == null) {
                                this.lateImg = GameUtil.loadImage("/res/UI/guoqi.png");
                            }
                            graphics.setClip(26 + (idx % 10) * 19, 163 + (idx / 10) * 19
                                            + 18 - this.lateImg.getHeight(), this.lateImg.getWidth(),
                                    this.lateImg.getHeight());
                            graphics.drawImage(this.lateImg, 26 + (idx % 10) * 19,
                                    163 + (idx / 10) * 19 + 18, 36);
                        }
                        // pdesc is drawn inline for the selected bag item, and the longer desc
                        // waits for showDetail.
                        if ((idx == selectedIndex) && (focusArea == 0)) {
                            final String pdesc = bagData2.getString("pdesc");
                            final String desc = bagData2.getString("desc");
                            TextRenderer.drawWrapped(graphics, pdesc, 26, 132, 180, 21, 1);
                            if (this.showDetail) {
                                DebugLog.log("查看背包信息3");
                                final PopupDialog popupDialog = new PopupDialog();
                                popupDialog.initTextDialog(0, desc, this.context.screen.dialogIcon, 180);
                                GameUtil.showDialog(popupDialog);
                                this.showDetail = false;
                            }
                        }
                    }
                }
            }
            graphics.setClip(0, 0, 240, 320);
            this.drawHint(graphics);
            this.context.graphics.setClip(0, 0, 240, 320);
            this.context.screen.drawSoftKey(this.context.screen.menuKeyImg, this.context.screen.softKeyBar, 1);
            // With hasAltInput the right soft key is not drawn, and the overlay covers the page
            // when it is enabled.
            if (!GameScreen.hasAltInput) {
                this.context.screen.drawSoftKey(this.context.screen.backLabel, this.context.screen.softKeyBar, 2);
            }
            if (GameScreen.hasAltInput && this.showEquipOverlay) {
                this.drawOverlay(graphics);
            }
        }

        // Mode 8 first passes through the plain-grid branch above and is then covered by the
        // equipment panel.
        if (this.backpackType == 8) {
            this.drawFriendPanel(this.context.graphics);
        }
        this.context.graphics.setClip(0, 0, 240, 320);
        if ((!GameScreen.hasAltInput) && (this.backpackType != 8) && (this.missionState != 1)) {
            this.drawCoins();
        }
    }

    // 装备格被选中时显示说明，并标记该格已有装备
    private void drawEquipDetail(final Graphics graphics, final DataBean equipData) {
        // Text is drawn only when focus is on the equipment area. The filled flag is set either
        // way, because the caller invokes this only when the cursor slot holds an item.
        if (this.focusArea != 0) {
            TextRenderer.drawWrapped(graphics, equipData.getString("pdesc"), 26, 132, 180, 21, 1);
            if (this.showDetail) {
                final PopupDialog popupDialog = new PopupDialog();
                popupDialog.initTextDialog(0, equipData.getString("desc"),
                        this.context.screen.dialogIcon, 220);
                GameUtil.showDialog(popupDialog);
                this.showDetail = false;
            }
        }
        this.equipFilled[this.equipCursor] = 1;
    }

    /**
     * Darkens the page with 32 rows of the 10-pixel tile, then draws the current step's demo.
     * Steps 0 and 1 show the first bag cell with an item cut at sheet x 162, a count of 1, and a
     * blinking hand; step 2 shows that item in slot 1.
     */
    private void drawOverlay(final Graphics graphics) {
        graphics.setClip(0, 0, 240, 320);
        for (int idx = 0; idx < 32; idx++) {
            graphics.drawImage(this.context.screen.tileImage, 0, idx * 10, 0);
        }
        graphics.setColor(16711680);
        if (this.overlayStep == 0) {
            this.context.screen.drawSelectBox(graphics, 26, 163, 19, 19, 16711680);
            GameUtil.drawImage(graphics, this.itemSheet, 162, 0, 18, 18, Sprite.TRANS_NONE, 26, 163);
            this.context.screen.drawNumber(graphics, 1, 36, 176, 4);
            graphics.setClip(0, 0, 240, 320);
            // The hand alternates on odd and even scene frames, with the second image drawn 3
            // pixels higher.
            if ((this.context.scene.frameCounter % 2) == 1) {
                graphics.drawImage(this.shouImg2, 52, 286, 20);
            } else {
                graphics.drawImage(this.shouImg1, 52, 289, 20);
            }
            graphics.setClip(0, 0, 240, 320);
            GameUtil.drawText(graphics, "按左软键", 110, 309, 16777215, 0, 33);
        } else if (this.overlayStep == 1) {
            graphics.drawRect(26, 163, 19, 19);
            GameUtil.drawImage(graphics, this.itemSheet, 162, 0, 18, 18, Sprite.TRANS_NONE, 26, 163);
            this.context.screen.drawNumber(graphics, 1, 36, 176, 4);
            graphics.setClip(0, 0, 240, 320);
            if ((this.context.scene.frameCounter % 2) == 1) {
                graphics.drawImage(this.shouImg2, 52, 286, 20);
            } else {
                graphics.drawImage(this.shouImg1, 52, 289, 20);
            }
            graphics.setClip(0, 0, 240, 320);
            GameUtil.drawText(graphics, "按左软键", 110, 309, 16777215, 0, 33);
        } else if (this.overlayStep == 2) {
            graphics.drawRect(this.equipSlotPos[1][0] + 1,
                    this.equipSlotPos[1][1] + 1, 19, 19);
            GameUtil.drawImage(graphics, this.itemSheet, 162, 0, 18, 18, Sprite.TRANS_NONE,
                    this.equipSlotPos[1][0] + 1, this.equipSlotPos[1][1] + 1);
        }
        graphics.setClip(0, 0, 240, 320);
        this.context.screen.drawSoftKey(this.context.screen.menuKeyImg,
                this.context.screen.softKeyBar, 1);
    }

    /**
     * Turns on the relationship tabs and menu used in mode 8.
     */
    public void onPrepare(final boolean enabled) {
        this.friendMode = true;
    }

    /**
     * Lays the tabs out left to right, each as wide as its caption plus 20 pixels. The tab equal
     * to selectedTab uses frame style 0, the others style 1.
     */
    private void drawTabs(final Graphics g, final int x, final int y, final int selectedTab) {
        final int tabHeight = 24;
        int offsetX = 0;
        for (int i = 0; i < this.tabNames.length; ++i) {
            final int tabWidth = g.getFont().stringWidth(this.tabNames[i]) + 20;
            this.drawTab(g, this.tabNames[i], x + offsetX, y, tabWidth, tabHeight, (selectedTab == i) ? 0 : 1);
            offsetX += tabWidth;
        }
    }

    /**
     * State 0 and 1 pick one of the two frame styles; any other value draws only the text.
     */
    private void drawTab(final Graphics g, final String text, final int x, final int y, final int w, final int h, final int state) {
        if (state == 0) {
            this.drawTabFrame(g, x, y, w, h);
        } else if (state == 1) {
            this.drawTabFrameAlt(g, x, y, w, h);
        }
        this.drawCenteredText(g, text, x, y, w, h, 0);
    }

    /**
     * Centers text in a box. For w 60, text width 24, h 24 and font height 16, it starts at x +
     * 18, y + 4.
     */
    private void drawCenteredText(final Graphics g, final String text, final int x, final int y, final int w, final int h, final int col) {
        final Font font = g.getFont();
        final int offsetX = (w - font.stringWidth(text)) / 2;
        final int offsetY = (h - font.getHeight()) / 2;
        g.setColor(col);
        g.drawString(text, x + offsetX, y + offsetY, 20);
    }

    /**
     * Three layers: dark outline, light inner outline, and a body fill of w - 3 by h - 3 that
     * reaches the inner outline.
     */
    private void drawTabFrame(final Graphics g, final int x, final int y, final int w, final int h) {
        g.setColor(5194496);
        g.drawRect(x, y, w, h);
        g.setColor(16769335);
        g.drawRect(x + 1, y + 1, w - 2, h - 2);
        g.setColor(11981636);
        g.fillRect(x + 2, y + 2, w - 4 + 1, h - 4 + 1);
    }

    /**
     * Same geometry as drawTabFrame with other colours, used for unselected tabs.
     */
    private void drawTabFrameAlt(final Graphics g, final int x, final int y, final int w, final int h) {
        g.setColor(5194496);
        g.drawRect(x, y, w, h);
        g.setColor(264814161);
        g.drawRect(x + 1, y + 1, w - 2, h - 2);
        g.setColor(11839534);
        g.fillRect(x + 2, y + 2, w - 4 + 1, h - 4 + 1);
    }

    /**
     * Draws the viewed role's equipment page: tabs or a title, the background and its flipped
     * copy, twelve slot icons at equipSlotPosAlt, and the selection box unless the cursor is on
     * the tabs. It then draws name, level, profession, title, guild and nation fields from
     * context.screen, and the equipped items with the desc of the cursor slot.
     */
    private void drawFriendPanel(final Graphics g) {
        g.setFont(GameUtil.font);
        this.context.screen.drawPanel(10, 20, 220, 280);
        if (this.friendMode) {
            this.drawTabs(g, 8, 3, 2);
        } else {
            this.context.screen.drawTitle("玩家装备", 22, 3, 84, 24, 7, 4, 0);
        }
        g.setColor(110, 110, 79);
        g.fillRect(20, 30, 201, 100);
        g.setColor(16777215);
        g.drawRect(19, 29, 201, 101);
        GameUtil.drawImage(g, this.equipBgImg, 0, 0, this.equipBgImg.getWidth(),
                this.equipBgImg.getHeight(), Sprite.TRANS_NONE, 76, 40);
        // The second half is the same image drawn with TRANS_MIRROR_ROT180, a vertical flip,
        // placed beside the first.
        GameUtil.drawImage(g, this.equipBgImg, 0, 0, this.equipBgImg.getWidth(),
                this.equipBgImg.getHeight(), Sprite.TRANS_MIRROR_ROT180, 76 + this.equipBgImg.getWidth(), 40);
        g.setClip(0, 0, 240, 320);
        // Icons come from a strip of 20-pixel cells. The strip offset picks the icon and the index
        // picks the position, and the pairs are not in slot order.
        GameUtil.drawImage(g, this.equipIconSheet, 0, 0, 20, 20, Sprite.TRANS_NONE, this.equipSlotPosAlt[0][0], this.equipSlotPosAlt[0][1]);
        GameUtil.drawImage(g, this.equipIconSheet, 20, 0, 20, 20, Sprite.TRANS_NONE, this.equipSlotPosAlt[1][0], this.equipSlotPosAlt[1][1]);
        GameUtil.drawImage(g, this.equipIconSheet, 40, 0, 20, 20, Sprite.TRANS_NONE, this.equipSlotPosAlt[2][0], this.equipSlotPosAlt[2][1]);
        GameUtil.drawImage(g, this.equipIconSheet, 100, 0, 20, 20, Sprite.TRANS_NONE, this.equipSlotPosAlt[3][0], this.equipSlotPosAlt[3][1]);
        GameUtil.drawImage(g, this.equipIconSheet, 60, 0, 20, 20, Sprite.TRANS_NONE, this.equipSlotPosAlt[6][0], this.equipSlotPosAlt[6][1]);
        GameUtil.drawImage(g, this.equipIconSheet, 80, 0, 20, 20, Sprite.TRANS_NONE, this.equipSlotPosAlt[4][0], this.equipSlotPosAlt[4][1]);
        GameUtil.drawImage(g, this.equipIconSheet, 180, 0, 20, 20, Sprite.TRANS_NONE, this.equipSlotPosAlt[7][0], this.equipSlotPosAlt[7][1]);
        GameUtil.drawImage(g, this.equipIconSheet, 120, 0, 20, 20, Sprite.TRANS_NONE, this.equipSlotPosAlt[5][0], this.equipSlotPosAlt[5][1]);
        GameUtil.drawImage(g, this.equipIconSheet, 160, 0, 20, 20, Sprite.TRANS_NONE, this.equipSlotPosAlt[8][0], this.equipSlotPosAlt[8][1]);
        GameUtil.drawImage(g, this.equipIconSheet, 200, 0, 20, 20, Sprite.TRANS_NONE, this.equipSlotPosAlt[9][0], this.equipSlotPosAlt[9][1]);
        GameUtil.drawImage(g, this.equipIconSheet, 200, 0, 20, 20, Sprite.TRANS_NONE, this.equipSlotPosAlt[10][0], this.equipSlotPosAlt[10][1]);
        GameUtil.drawImage(g, this.equipIconSheet, 140, 0, 20, 20, Sprite.TRANS_NONE, this.equipSlotPosAlt[11][0], this.equipSlotPosAlt[11][1]);
        g.setClip(0, 0, 240, 320);
        if (!this.friendSelected || !this.friendMode) {
            this.context.screen.drawSelectBox(g, this.equipSlotPosAlt[this.equipCursor][0], this.equipSlotPosAlt[this.equipCursor][1], 19, 19, 16711680);
        }
        g.setFont(GameUtil.font);
        this.drawFieldLabel("名字", 24, 132, g, 0);
        this.drawField(this.context.screen.roleName, 63, 132, 57, 18, 1, 0, (byte) 0, g);
        this.drawFieldLabel("等级", 120, 132, g, 0);
        this.drawField("" + this.context.screen.roleLevel, 159, 132, 57, 18, 1, 0, (byte) 1, g);
        this.drawFieldLabel("职业", 24, 152, g, 0);
        this.drawField(this.context.screen.profession, 63, 152, 57, 18, 1, 0, (byte) 0, g);
        this.drawFieldLabel("称号", 120, 152, g, 0);
        this.drawField("", 159, 152, 57, 18, 1, 0, (byte) 0, g);
        this.drawFieldLabel("公会", 24, 172, g, 0);
        this.drawField(this.context.screen.tongName, 63, 172, 57, 18, 1, 0, (byte) 0, g);
        this.drawFieldLabel("国家", 120, 172, g, 0);
        this.drawField(this.context.screen.nation, 159, 172, 57, 18, 1, 0, (byte) 0, g);
        g.setClip(0, 0, 240, 320);
        g.setColor(13163124);
        g.fillRect(23, 195, 194, 92);
        g.setColor(10792803);
        g.drawRect(23, 195, 194, 92);
        if (this.equipItems != null) {
            g.setColor(0);
            this.drawEquipList(g);
        }
        g.setClip(0, 0, 240, 320);
        GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.okLabel, GameConnection.getInstance().game.softKeyBar, 1);
        GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.backLabel, GameConnection.getInstance().game.softKeyBar, 2);
    }

    /**
     * Fills the field background, then draws the text through drawAligned in mode 0, scrolling
     * long text by frameCounter, or as plain text in mode 1. Null or empty text leaves the field
     * blank.
     */
    private void drawField(final String drawText, final int drawX, final int drawY, final int width, final int height, final int offsetX, final int offsetY, final byte mode, final Graphics graphics) {
        graphics.setColor(14211529);
        graphics.fillRect(drawX, drawY, width, height);
        graphics.setColor(0);
        if ((drawText != null) && (!"".equals(drawText))) {
            if (mode == 0) {
                this.drawAligned(drawText, drawX + offsetX, drawY + offsetY, width - offsetX, frameCounter, 20, graphics, 0);
            } else if (mode == 1) {
                this.drawFieldLabel(drawText, drawX + offsetX, drawY + offsetY, graphics, 0);
            }
        }
    }

    // 文字超出宽度时按 scroll 滚动显示
    public void drawAligned(final String str, final int x, final int y, final int n, final int scroll, final int align, final Graphics g, final int col) {
        g.setColor(col);
        if (str == null) {
            return;
        }
        g.setClip(x, y, n, GameUtil.font.getHeight());
        // n is the visible width, and the offset cycles over text width plus n, so long text
        // enters from the right, moves left and restarts. With width 80 and n 57, scroll 100 gives
        // 100 % 137 = 100, drawn at x + 57 - 100. Text that fits is drawn still.
        final int n2 = scroll % (GameUtil.font.stringWidth(str) + n);
        if (GameUtil.font.stringWidth(str) > n) {
            this.drawStringAt(str, x + n - n2, y, align, g);
        } else {
            this.drawStringAt(str, x, y, align, g);
        }
        g.setClip(0, 0, 240, 320);
    }


    private void drawFieldLabel(final String text, final int x, final int y, final Graphics graphics, final int c) {
        if (text != null) {
            graphics.setColor(c);
            graphics.drawString(text, x, y, 20);
        }
    }


    /**
     * If the anchor has a bit of 0x60 (BOTTOM or BASELINE), it is replaced by TOP (0x10) and y is
     * raised by the font height, so the text ends up drawn top-anchored one line higher.
     */
    public void drawStringAt(final String text, final int x, int y, int align, final Graphics graphics) {
        if ((align & 0x60) != 0) {
            align = align & ~0x60 | 0x10;
            y -= GameUtil.font.getHeight();
        }
        graphics.drawString(text, x, y - 0, align);
    }

    /**
     * Draws each equipped item at its mode-8 position and takes the desc of the item in the cursor
     * slot. The mapping is not bodyPart - 1: bodyPart 4 goes to index 6, 7 to 3, 8 to 11, 10 to 7,
     * 11 to 9 and 12 to 10.
     */
    private void drawEquipList(final Graphics graphics) {
        final int count = equipItems.size() > 18 ? 18 : equipItems.size();
        for (int idx = 0; idx < count; idx++) {
            if (idx >= equipItems.size()) {
                return;
            }
            final DataBean equipData = (DataBean) equipItems.elementAt(idx);
            final byte bodyPart = equipData.getByte("bodyPart");
            String descStr = "";
            final int iconCol = Integer.parseInt(equipData.getString("iconId")) % 10;
            final int iconRow = Integer.parseInt(equipData.getString("iconId")) / 10;
            switch (bodyPart) {
                case 1:
                    GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18,
                            18, Sprite.TRANS_NONE, this.equipSlotPosAlt[0][0] + 1,
                            this.equipSlotPosAlt[0][1] + 1);
                    if (this.equipCursor == 0) {
                        equipData.getString("name");
                        descStr = equipData.getString("desc");
                    }
                    break;
                case 2:
                    GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18,
                            18, Sprite.TRANS_NONE, this.equipSlotPosAlt[1][0] + 1,
                            this.equipSlotPosAlt[1][1] + 1);
                    if (this.equipCursor == 1) {
                        equipData.getString("name");
                        descStr = equipData.getString("desc");
                    }
                    break;
                case 3:
                    GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18,
                            18, Sprite.TRANS_NONE, this.equipSlotPosAlt[2][0] + 1,
                            this.equipSlotPosAlt[2][1] + 1);
                    if (this.equipCursor == 2) {
                        equipData.getString("name");
                        descStr = equipData.getString("desc");
                    }
                    break;
                case 4:
                    GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18,
                            18, Sprite.TRANS_NONE, this.equipSlotPosAlt[6][0] + 1,
                            this.equipSlotPosAlt[6][1] + 1);
                    if (this.equipCursor == 6) {
                        equipData.getString("name");
                        descStr = equipData.getString("desc");
                    }
                    break;
                case 5:
                    GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18,
                            18, Sprite.TRANS_NONE, this.equipSlotPosAlt[4][0] + 1,
                            this.equipSlotPosAlt[4][1] + 1);
                    if (this.equipCursor == 4) {
                        equipData.getString("name");
                        descStr = equipData.getString("desc");
                    }
                    break;
                case 6:
                    GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18,
                            18, Sprite.TRANS_NONE, this.equipSlotPosAlt[5][0] + 1,
                            this.equipSlotPosAlt[5][1] + 1);
                    if (this.equipCursor == 5) {
                        equipData.getString("name");
                        descStr = equipData.getString("desc");
                    }
                    break;
                case 7:
                    GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18,
                            18, Sprite.TRANS_NONE, this.equipSlotPosAlt[3][0] + 1,
                            this.equipSlotPosAlt[3][1] + 1);
                    if (this.equipCursor == 3) {
                        equipData.getString("name");
                        descStr = equipData.getString("desc");
                    }
                    break;
                case 8:
                    GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18,
                            18, Sprite.TRANS_NONE, this.equipSlotPosAlt[11][0] + 1,
                            this.equipSlotPosAlt[11][1] + 1);
                    if (this.equipCursor == 11) {
                        equipData.getString("name");
                        descStr = equipData.getString("desc");
                    }
                    break;
                case 9:
                    GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18,
                            18, Sprite.TRANS_NONE, this.equipSlotPosAlt[8][0] + 1,
                            this.equipSlotPosAlt[8][1] + 1);
                    if (this.equipCursor == 8) {
                        equipData.getString("name");
                        descStr = equipData.getString("desc");
                    }
                    break;
                case 10:
                    GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18,
                            18, Sprite.TRANS_NONE, this.equipSlotPosAlt[7][0] + 1,
                            this.equipSlotPosAlt[7][1] + 1);
                    if (this.equipCursor == 7) {
                        equipData.getString("name");
                        descStr = equipData.getString("desc");
                    }
                    break;
                case 11:
                    GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18,
                            18, Sprite.TRANS_NONE, this.equipSlotPosAlt[9][0] + 1,
                            this.equipSlotPosAlt[9][1] + 1);
                    if (this.equipCursor == 9) {
                        equipData.getString("name");
                        descStr = equipData.getString("desc");
                    }
                    break;
                case 12:
                    GameUtil.drawImage(graphics, this.itemSheet, iconCol * 18, iconRow * 18, 18,
                            18, Sprite.TRANS_NONE, this.equipSlotPosAlt[10][0] + 1,
                            this.equipSlotPosAlt[10][1] + 1);
                    if (this.equipCursor == 10) {
                        equipData.getString("name");
                        descStr = equipData.getString("desc");
                    }
                    break;
                default:
                    break;
            }
            graphics.setColor(0);
            TextRenderer.drawWrapped(graphics, descStr, 27, 198, 190, 85, 1);
        }
    }

    /**
     * Draws the description box and up to maxShopItems shop cells, each with icon, stock count and
     * a discount mark when discount is 1. It then draws the selected entry's pdesc, and its full
     * desc through showDetail.
     */
    void drawShopGrid(final Vector shopVector, final Graphics graphics) {
        int count = 0;
        if (shopVector != null) {
            if (shopVector.size() > maxShopItems) {
                count = maxShopItems;
            } else {
                count = shopVector.size();
            }
        }
        this.context.graphics.setClip(0, 0, 240, 320);
        this.context.graphics.setColor(13163124);
        this.context.graphics.fillRect(23, 114, 192, 42);
        this.context.graphics.setColor(10792803);
        this.context.graphics.drawRect(23, 114, 192, 42);
        this.context.graphics.setColor(0);
        this.context.graphics.setClip(0, 0, 240, 320);
        for (int idx = this.loadedIcons; idx < count - this.loadedIcons; idx++) {
            this.drawImageAt(this.cellBgImg, 25 + (idx % 10) * 19, 34 + (idx / 10) * 19);
        }
        for (int idx = 0; idx < count; idx++) {
            if (idx >= this.iconIds.length) {
                return;
            }
            if (idx >= this.iconIds.length) {
                return;
            }
            if (idx >= this.shopDiscounts.length) {
                return;
            }
            if (this.iconIds[idx] != null) {
                ++this.loadedIcons;
                final int iconIndex = Integer.parseInt(this.iconIds[idx]) % 10;
                final int iconRow = Integer.parseInt(this.iconIds[idx]) / 10;
                GameUtil.drawImage(graphics, this.itemSheet, iconIndex * 18, iconRow * 18, 18,
                        18, Sprite.TRANS_NONE, 25 + (idx % 10) * 19, 34 + (idx / 10) * 19);
            }
            // A stock count is drawn only above 0, with the same 9 or 13 pixel shift as the bag
            // counts.
            if (this.shopNums[idx] > 0) {
                this.context.screen.drawNumber(graphics, this.shopNums[idx],
                        25 + (idx % 10) * 19 + (this.shopNums[idx] > 9 ? 9 : 13), 35 + (idx / 10) * 19 + 12, 4);
            }
            if (this.shopDiscounts[idx] == 1) {
                graphics.drawImage(this.discountImg, 25 + (idx % 10) * 19,
                        35 + (idx / 10) * 19, 20);
            }
        }
        graphics.setClip(0, 0, 240, 320);
        // Text appears only in viewMode 0, with the selection inside the list and a pdesc present.
        if ((this.viewMode == 0) && (this.selectedShopIdx < count)
                && (this.shopPdescs[this.selectedShopIdx] != null)) {
            graphics.setClip(0, 0, 240, 320);
            TextRenderer.drawWrapped(graphics, this.shopPdescs[this.selectedShopIdx], 24, 116, 180, 40, 1);
            if (this.showDetail) {
                final PopupDialog popupDialog = new PopupDialog();
                popupDialog.initTextDialog(0, this.shopDescs[this.selectedShopIdx],
                        this.context.screen.dialogIcon, 180);
                GameUtil.showDialog(popupDialog);
                this.showDetail = false;
            }
        }
    }

    void drawImageAt(final Image img, final int x, final int y) {
        this.context.graphics.drawImage(img, x, y, 20);
    }

    void drawNumberAt(final int value, final int x, final int y) {
        this.context.screen.drawNumber(this.context.graphics, value, x, y, 0);
    }

    /**
     * Two rows from the same scroll image: its left half, clipped, sits beside gold at y 266, and
     * its right half, shifted left by half the width, sits beside copper at y 278.
     */
    void drawCoins() {
        int cx = 25;
        int cy = 258;

        int cx2 = 25;
        int cy2 = 270;

        this.context.graphics.setClip(cx, cy + 8,
                this.context.screen.scrollImage.getWidth() / 2,
                this.context.screen.scrollImage.getHeight());
        this.drawImageAt(this.context.screen.scrollImage, cx, cy + 8);
        this.drawNumberAt(CharacterView.goldCoin, cx + 12, cy + 10);
        this.context.graphics.setClip(cx2, cy2 + 8,
                this.context.screen.scrollImage.getWidth() / 2,
                this.context.screen.scrollImage.getHeight());
        this.drawImageAt(this.context.screen.scrollImage,
                cx2 - this.context.screen.scrollImage.getWidth() / 2, cy2 + 8);
        this.drawNumberAt(CharacterView.copperCoin, cx2 + 12, cy2 + 10);
    }

    /**
     * Scrolls one hint through a 160-pixel window at y 300. In mode 0 the expansion hint replaces
     * the control hint when the cursor cell is at or past bagCapacity.
     */
    void drawHint(final Graphics g) {
        final int hintX = 40;
        final int hintY = 300;
        final int hintW = 160;
        g.setColor(16777215);
        g.setClip(hintX, hintY, hintW, GameUtil.font.getHeight());
        if (this.backpackType == 0) {
            // 光标位于未开启的格子时显示扩充提示
            if (this.bagCol + this.bagRow * 10 > this.bagCapacity - 1) {
                // With capacity 30, the cursor at column 0, row 3 is cell 30 > 29, so the
                // expansion hint is shown.
                TextRenderer.drawScrolling(this.context.graphics, this.backpackHint, hintX, hintY, hintW, GameUtil.font.getHeight(), 1, 45, true);
            } else {
                TextRenderer.drawScrolling(this.context.graphics, this.operationHint, hintX, hintY, hintW, GameUtil.font.getHeight(), 1, 45, true);
            }
        } else {
            TextRenderer.drawScrolling(this.context.graphics, this.operationHint, hintX, hintY, hintW, GameUtil.font.getHeight(), 1, 45, true);
        }
    }

    /**
     * Handles a key for the current mode. 4096 and 8192 step the cursor back and forward, 16384
     * and 32768 move it up and down, 65536 and 131072 confirm, 262144 pops a dialog or leaves, and
     * 2 to 32 pick OptionMenu rows by number. A dialog on GameUtil.dialogStack is answered first
     * by its action number. The grid modes rebuild selectedIndex at the end.
     */
    public void onKeyPressed(final int keyCode) {
        TextRenderer.reset();
        if (this.backpackType == 7) {
            // Shop and bag cursors wrap across rows: stepping back from column 0 goes to the
            // previous row's last column, and stops at cell 0.
            if (keyCode == 4096) {
                if (this.viewMode == 0) {
                    --this.shopCol;
                    if (this.shopCol < 0) {
                        --this.shopRow;
                        if (this.shopRow < 0) {
                            this.shopRow = 0;
                            this.shopCol = 0;
                        } else {
                            this.shopCol = this.shopCols - 1;
                        }
                    }
                } else if (this.viewMode == 1) {
                    --this.bagCol;
                    if (this.bagCol < 0) {
                        --this.bagRow;
                        if (this.bagRow < 0) {
                            this.bagRow = 0;
                            this.bagCol = 0;
                        } else {
                            this.bagCol = this.bagCols - 1;
                        }
                    }
                }
            } else if (keyCode == 8192) {
                // Stepping forward past the last column goes to the next row. On the last row the
                // cursor stays on the last cell.
                if (this.viewMode == 0) {
                    ++this.shopCol;
                    if (this.shopCol > this.shopCols - 1) {
                        ++this.shopRow;
                        if (this.shopRow > this.shopRows - 1) {
                            this.shopRow = this.shopRows - 1;
                            --this.shopCol;
                        } else {
                            this.shopCol = 0;
                        }
                    }
                } else if (this.viewMode == 1) {
                    ++this.bagCol;
                    if (this.bagCol > this.bagCols - 1) {
                        ++this.bagRow;
                        if (this.bagRow > this.bagRows - 1) {
                            this.bagRow = this.bagRows - 1;
                            --this.bagCol;
                        } else {
                            this.bagCol = 0;
                        }
                    }
                }
            } else if (keyCode == 16384) {
                if (this.viewMode == 0) {
                    --this.shopRow;
                    if (this.shopRow < 0) {
                        this.shopRow = 0;
                    }
                } else if (this.viewMode == 1) {
                    // Moving up off the bag's first row lands on the shop's last row in the same
                    // column.
                    --this.bagRow;
                    if (this.bagRow < 0) {
                        this.viewMode = 0;
                        this.shopRow = this.shopRows - 1;
                        this.shopCol = this.bagCol;
                    }
                }
            } else if (keyCode == 32768) {
                if (this.viewMode == 0) {
                    // Moving down off the shop's last row enters the bag's first row in the same
                    // column.
                    ++this.shopRow;
                    if (this.shopRow > this.shopRows - 1) {
                        this.viewMode = 1;
                        this.bagRow = 0;
                        this.bagCol = this.shopCol;
                    }
                } else if (this.viewMode == 1) {
                    ++this.bagRow;
                    if (this.bagRow > this.bagRows - 1) {
                        this.bagRow = this.bagRows - 1;
                    }
                }
            } else if (keyCode != 65536 && keyCode != 131072 && keyCode != 2 && keyCode != 4) {
                if (keyCode == 262144) {
                    if (GameUtil.dialogStack.size() > 0) {
                        GameUtil.dialogStack
                                .removeElementAt(GameUtil.dialogStack.size() - 1);
                        return;
                    }
                    this.releaseResources();
                }
            } else {
                // Confirm and menu keys do nothing when the cursor is past the end of the active
                // list.
                if ((this.selectedShopIdx >= this.shopItems.size() && this.viewMode == 0)
                        || (this.viewMode == 1 && this.selectedIndex >= this.bagItems.size())) {
                    return;
                }
                if (this.viewMode == 0) {
                    // The buy or sell menu is rebuilt on each of these keys so it matches the
                    // active grid. flags counts its rows for the number-key checks.
                    this.screen.buildItems(new String[]{"1.买入", "2.查看"},
                            new boolean[]{false, false}, null);
                    flags = 2;
                } else if (this.viewMode == 1) {
                    this.screen.buildItems(new String[]{"1.卖出", "2.查看"},
                            new boolean[]{false, false}, null);
                    flags = 2;
                }
                // With the menu open, keys 2 and 4 pick a row and the selected row runs: row 1
                // sets showDetail, and row 0 starts a buy or sell. When lockFlag is 1 and the
                // scene still has a pending action, the lock password is asked first.
                if (this.screen.open) {
                    if ((keyCode == 2) && (flags > 0)) {
                        this.screen.setSelectedIndex(0);
                    }
                    if ((keyCode == 4) && (flags > 1)) {
                        this.screen.setSelectedIndex(1);
                    }
                    if (this.screen.selectedIndex == 1) {
                        this.showDetail = true;
                    } else if (this.screen.selectedIndex == 0) {
                        if (this.viewMode == 0) {
                            if (this.selectedShopIdx < this.shopItems.size()) {
                                if ((CharacterView.lockFlag == 1) && this.context.scene.pendingAction) {
                                    this.passwordPending = true;
                                    final String[] keys2Str = new String[0];
                                    this.context.screen.showInput("输入保护锁密码", 6, 10, keys2Str, 2);
                                } else {
                                    final DataBean shopEntry2 = (DataBean) this.shopItems
                                            .elementAt(this.selectedShopIdx);
                                    final PopupDialog popupDialog = new PopupDialog();
                                    popupDialog.initTradeDialog(42, "请选择购买数量:", "花费",
                                            shopEntry2.getInt("price"),
                                            shopEntry2.getByte("priceType"),
                                            this.shopNames[this.selectedShopIdx],
                                            shopEntry2.getInt("goodsnum"), 1);
                                    GameUtil.showDialog(popupDialog);
                                }
                            }
                        } else if ((this.viewMode == 1) && (this.getBagItem(this.selectedIndex) != null)) {
                            if ((CharacterView.lockFlag == 1) && this.context.scene.pendingAction) {
                                this.passwordPending = true;
                                final String[] keys2Str = new String[0];
                                this.context.screen.showInput("输入保护锁密码", 6, 10, keys2Str, 2);
                            } else {
                                final PopupDialog popupDialog = new PopupDialog();
                                popupDialog.initTradeDialog(18, "请选择卖出数量:", "获得",
                                        this.getBagItem(this.selectedIndex).getInt("salePrice"),
                                        this.getBagItem(this.selectedIndex).getByte("salePriceType"),
                                        this.getBagItem(this.selectedIndex).getString("name"),
                                        this.getBagItem(this.selectedIndex).getShort("quantity"),
                                        this.getBagItem(this.selectedIndex).getShort("quantity"));
                                GameUtil.showDialog(popupDialog);
                            }
                        }
                    }
                    this.screen.open = false;
                } else if (keyCode == 131072) {
                    if (GameUtil.dialogStack.size() < 1) {
                        this.screen.open = true;
                    } else if (GameUtil.dialogStack.size() > 0) {
                        final int action = ((PopupDialog) GameUtil.dialogStack
                                .lastElement()).getAction();
                        if ((action == 41) && (this.shopIds.length > 0)) {
                            this.lastQuantity = ((PopupDialog) GameUtil.dialogStack
                                    .lastElement()).getQuantity();
                            this.requestBuyGoods(this.shopIds[this.selectedShopIdx],
                                    this.lastQuantity);
                        } else if ((action == 42) && (this.shopIds.length > 0)) {
                            this.lastQuantity = ((PopupDialog) GameUtil.dialogStack
                                    .lastElement()).getQuantity();
                            this.requestBuyGoods(this.shopIds[this.selectedShopIdx],
                                    this.lastQuantity);
                        } else if ((action == 43) && (this.shopIds.length > 0)) {
                            this.lastQuantity = ((PopupDialog) GameUtil.dialogStack.lastElement()).getQuantity();
                            this.requestBuyGoods(this.shopIds[this.selectedShopIdx],
                                    this.lastQuantity);
                        }
                        if ((action == 18) && (this.getBagItem(this.selectedIndex) != null)) {
                            this.lastSaleNum = ((PopupDialog) GameUtil.dialogStack.lastElement()).getQuantity();
                            this.requestSplitItem(this.getFolderIdAt(this.selectedIndex),
                                    this.lastSaleNum);
                        }
                        GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                    }
                } else if (keyCode == 65536) {
                    if (GameUtil.dialogStack.size() > 0) {
                        final int action = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
                        if ((action == 41) && (this.shopIds.length > 0)) {
                            this.lastQuantity = ((PopupDialog) GameUtil.dialogStack.lastElement()).getQuantity();
                            this.requestBuyGoods(this.shopIds[this.selectedShopIdx],
                                    this.lastQuantity);
                        } else if ((action == 42) && (this.shopIds.length > 0)) {
                            this.lastQuantity = ((PopupDialog) GameUtil.dialogStack.lastElement()).getQuantity();
                            this.requestBuyGoods(this.shopIds[this.selectedShopIdx],
                                    this.lastQuantity);
                        } else if ((action == 43) && (this.shopIds.length > 0)) {
                            this.lastQuantity = ((PopupDialog) GameUtil.dialogStack
                                    .lastElement()).getQuantity();
                            this.requestBuyGoods(this.shopIds[this.selectedShopIdx],
                                    this.lastQuantity);
                        }
                        if ((action == 18) && (this.getBagItem(this.selectedIndex) != null)) {
                            this.lastSaleNum = ((PopupDialog) GameUtil.dialogStack
                                    .lastElement()).getQuantity();
                            this.requestSplitItem(this.getFolderIdAt(this.selectedIndex),
                                    this.lastSaleNum);
                        }
                        GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                        return;
                    }
                    if (this.viewMode == 0) {
                        if (this.selectedShopIdx < this.shopItems.size()) {
                            if ((CharacterView.lockFlag == 1) && this.context.scene.pendingAction) {
                                this.passwordPending = true;
                                final String[] keys2Str = new String[0];
                                this.context.screen.showInput("输入保护锁密码", 6, 10, keys2Str, 2);
                            } else {
                                final DataBean shopEntry2 = (DataBean) this.shopItems
                                        .elementAt(this.selectedShopIdx);
                                final PopupDialog popupDialog = new PopupDialog();
                                popupDialog.initTradeDialog(42, "请选择购买数量:", "花费",
                                        shopEntry2.getInt("price"),
                                        shopEntry2.getByte("priceType"),
                                        this.shopNames[this.selectedShopIdx],
                                        this.shopNums[this.selectedShopIdx], 1);
                                GameUtil.showDialog(popupDialog);
                            }
                        }
                    } else if ((this.viewMode == 1) && (this.getBagItem(this.selectedIndex) != null)) {
                        if ((CharacterView.lockFlag == 1) && this.context.scene.pendingAction) {
                            this.passwordPending = true;
                            final String[] keys2Str = new String[0];
                            this.context.screen.showInput("输入保护锁密码", 6, 10, keys2Str, 2);
                        } else {
                            final PopupDialog popupDialog = new PopupDialog();
                            popupDialog.initTradeDialog(18, "请选择卖出数量:", "获得",
                                    this.getBagItem(this.selectedIndex).getInt("salePrice"),
                                    this.getBagItem(this.selectedIndex).getByte("salePriceType"),
                                    this.getBagItem(this.selectedIndex).getString("name"),
                                    this.getBagItem(this.selectedIndex).getShort("quantity"),
                                    this.getBagItem(this.selectedIndex).getShort("quantity"));
                            GameUtil.showDialog(popupDialog);
                        }
                    }
                }
            }

            // The flat indexes are rebuilt after every shop-mode key. Shop column 4, row 2 gives
            // 24, and both indexes are capped at their list maximum.
            if (this.viewMode == 0) {
                this.selectedShopIdx = this.shopCol + this.shopRow * 10;
                if (this.selectedShopIdx > this.maxShopItems - 1) {
                    this.selectedShopIdx = this.maxShopItems - 1;
                }
            }

            if (this.viewMode == 1) {
                this.selectedIndex = this.bagCol + this.bagRow * 10;
                if (this.selectedIndex > this.maxBagItems - 1) {
                    this.selectedIndex = this.maxBagItems - 1;
                }
            }

        } else if (this.backpackType == 0) {
            // While the overlay is active only confirm keys act: they move from step 0 to 1 to 2
            // and leave the page on the third press. All other keys are ignored.
            if (GameScreen.hasAltInput && this.showEquipOverlay) {
                if ((keyCode == 131072) || (keyCode == 65536)) {
                    if (this.overlayStep == 0) {
                        this.overlayStep = 1;
                        if (this.screen == null) {
                            this.screen = new OptionMenu(this.context.screen);
                        }
                        this.screen
                                .buildItems(new String[]{"1.装备"}, new boolean[]{false, false}, null);
                        flags = 2;
                        this.screen.open = true;
                    } else if (this.overlayStep == 1) {
                        this.overlayStep = 2;
                        this.screen.open = false;
                    } else if (this.overlayStep == 2) {
                        this.context.backToParentPage(this);
                    }
                }
                return;
            }
            // A dialog on top takes confirm and close keys first. Confirming 6307 with msgResult 1
            // sends 6308 and adds a cell. Confirming 5555 sends the discard request. Action 6302,
            // the mission acceptance, closes with any of the three keys, requests status and
            // returns to the scene.
            if (GameUtil.dialogStack.size() > 0
                    && ((keyCode == 131072) || (keyCode == 65536) || (keyCode == 262144))) {
                final int action = ((PopupDialog) GameUtil.dialogStack.lastElement())
                        .getAction();
                if ((keyCode == 131072) || (keyCode == 65536)) {
                    if (action == 6307) {
                        DebugLog.log("进入。。" + this.msgResult);
                        if (this.msgResult == 1) {
                            GameConnection.getInstance()
                                    .sendCommandId((short) 6308);
                            if (GameUtil.dialogStack.size() > 0) {
                                GameUtil.dialogStack
                                        .removeElementAt(GameUtil.dialogStack
                                                .size() - 1);
                            }
                            // The capacity grows locally without waiting for a reply, so one more
                            // grid cell opens at once.
                            ++this.bagCapacity;
                            this.msgResult = -1;
                            return;
                        }
                    } else if (action == 5555) {
                        if (GameUtil.dialogStack.size() > 0) {
                            GameUtil.dialogStack
                                    .removeElementAt(GameUtil.dialogStack
                                            .size() - 1);
                        }
                        this.requestDiscard(this.getFolderIdAt(this.selectedIndex));
                        return;
                    }
                }
                if (action == 6302) {
                    GameUtil.dialogStack
                            .removeElementAt(GameUtil.dialogStack.size() - 1);
                    this.missionMode = 0;
                    GameUtil.dialogIndex = 0;
                    GameConnection.getInstance().requestStatus();
                    this.parentPage = this.context.scene;
                    this.context.backToParentPage(this);
                    return;
                }
            }
            // In the mission dialog, 131072 pages forward. With four lines, reaching index 3 (past
            // 4 - 2) shows the acceptance dialog for that line. 16384 and 32768 scroll between 0
            // and the line's chatWidths entry.
            if (this.missionState == 1) {
                if (keyCode == 131072) {
                    ++GameUtil.dialogIndex;
                    if (GameUtil.dialogIndex > GameUtil.dialogOptions.length - 2) {
                        this.missionMode = 1;
                        final PopupDialog popupDialog = new PopupDialog();
                        final Image[] xy = {this.context.screen.confirmIcon, this.context.screen.backIcon};
                        popupDialog.initListDialog(
                                6302,
                                1,
                                "你已经接受了"
                                        + GameUtil.dialogOptions[GameUtil.dialogIndex]
                                        + "任务", null, xy,
                                205);
                        GameUtil.showDialog(popupDialog);
                    }
                } else if (keyCode == 16384) {
                    --this.textScroll;
                    if (this.textScroll < 0) {
                        this.textScroll = 0;
                    }
                } else if (keyCode == 32768) {
                    ++this.textScroll;
                    if (this.textScroll > this.chatWidths[GameUtil.dialogIndex]) {
                        this.textScroll = this.chatWidths[GameUtil.dialogIndex];
                    }
                }
            } else {
                // Stepping back in the bag wraps across rows. In the equipment area moves follow
                // fixed pairs, for example 8 goes to 0 and 10 to 5. From 12 or 17 the cursor jumps
                // to slot 8 in area 1.
                if (keyCode == 4096) {
                    if (this.focusArea == 0) {
                        --this.bagCol;
                        if (this.bagCol < 0) {
                            --this.bagRow;
                            if (this.bagRow < 0) {
                                this.bagRow = 0;
                                this.bagCol = 0;
                            } else {
                                this.bagCol = this.bagCols - 1;
                            }
                        }
                    } else if (this.focusArea == 1) {
                        if (this.equipCursor == 4) {
                            this.equipCursor = 2;
                        } else if (this.equipCursor == 5) {
                            this.equipCursor = 4;
                        } else if (this.equipCursor == 6) {
                            this.equipCursor = 3;
                        } else if (this.equipCursor == 7) {
                            this.equipCursor = 6;
                        } else if (this.equipCursor == 8) {
                            this.equipCursor = 0;
                        } else if (this.equipCursor == 9) {
                            this.equipCursor = 1;
                        } else if (this.equipCursor == 10) {
                            this.equipCursor = 5;
                        } else if (this.equipCursor == 11) {
                            this.equipCursor = 7;
                        }
                    } else if (this.focusArea == 2) {
                        if ((this.equipCursor != 12)
                                && (this.equipCursor != 17)) {
                            if (this.equipCursor == 13) {
                                this.equipCursor = 12;
                            } else if (this.equipCursor == 14) {
                                this.equipCursor = 13;
                            } else if (this.equipCursor == 15) {
                                this.equipCursor = 16;
                            } else if (this.equipCursor == 16) {
                                this.equipCursor = 17;
                            }
                        } else {
                            this.focusArea = 1;
                            this.equipCursor = 8;
                        }
                    }
                } else if (keyCode == 8192) {
                    // Stepping forward from slots 8 to 11, which fall to the final else, moves to
                    // area 2 at slot 12.
                    if (this.focusArea == 0) {
                        ++this.bagCol;
                        if (this.bagCol > this.bagCols - 1) {
                            ++this.bagRow;
                            if (this.bagRow > this.bagRows - 1) {
                                this.bagRow = this.bagRows - 1;
                                --this.bagCol;
                            } else {
                                this.bagCol = 0;
                            }
                        }
                    } else if (this.focusArea == 1) {
                        if (this.equipCursor == 0) {
                            this.equipCursor = 8;
                        } else if (this.equipCursor == 1) {
                            this.equipCursor = 9;
                        } else if (this.equipCursor == 2) {
                            this.equipCursor = 4;
                        } else if (this.equipCursor == 3) {
                            this.equipCursor = 6;
                        } else if (this.equipCursor == 4) {
                            this.equipCursor = 5;
                        } else if (this.equipCursor == 5) {
                            this.equipCursor = 10;
                        } else if (this.equipCursor == 6) {
                            this.equipCursor = 7;
                        } else if (this.equipCursor == 7) {
                            this.equipCursor = 11;
                        } else {
                            this.focusArea = 2;
                            this.equipCursor = 12;
                        }
                    } else if (this.focusArea == 2) {
                        // Area 2 forms a ring: 12, 13, 14 on top and 17, 16, 15 below. Stepping
                        // forward stops at 14 and at 15.
                        if (this.equipCursor == 12) {
                            this.equipCursor = 13;
                        } else if (this.equipCursor == 13) {
                            this.equipCursor = 14;
                        } else if (this.equipCursor == 14) {
                            this.equipCursor = 14;
                        } else if (this.equipCursor == 15) {
                            this.equipCursor = 15;
                        } else if (this.equipCursor == 16) {
                            this.equipCursor = 15;
                        } else if (this.equipCursor == 17) {
                            this.equipCursor = 16;
                        }
                    }
                } else if (keyCode == 16384) {
                    // Moving up off the bag's first row enters the equipment area at slot 0. In
                    // area 1, slots 0, 4, 5 and 8 are top cells and stay put.
                    if (this.focusArea == 0) {
                        --this.bagRow;
                        if (this.bagRow < 0) {
                            this.focusArea = 1;
                            this.equipCursor = 0;
                        }
                    } else if (this.focusArea == 1) {
                        if (this.equipCursor == 0) {
                            this.equipCursor = 0;
                        } else if (this.equipCursor == 4) {
                            this.equipCursor = 4;
                        } else if (this.equipCursor == 5) {
                            this.equipCursor = 5;
                        } else if (this.equipCursor == 8) {
                            this.equipCursor = 8;
                        } else if (this.equipCursor < 4) {
                            --this.equipCursor;
                        } else if (this.equipCursor == 6) {
                            this.equipCursor = 4;
                        } else if (this.equipCursor == 7) {
                            this.equipCursor = 5;
                        } else if ((this.equipCursor < 12)
                                && (this.equipCursor > 8)) {
                            --this.equipCursor;
                        }
                    } else if (this.focusArea == 2) {
                        if (this.equipCursor == 17) {
                            this.equipCursor = 12;
                        } else if (this.equipCursor == 16) {
                            this.equipCursor = 13;
                        } else if (this.equipCursor == 15) {
                            this.equipCursor = 14;
                        }
                    }
                } else if (keyCode == 32768) {
                    // Moving down from bottom slots 3, 6, 7 or 11, or from area 2's lower row,
                    // returns to the bag's first cell.
                    if (this.focusArea == 0) {
                        ++this.bagRow;
                        if (this.bagRow > this.bagRows - 1) {
                            this.bagRow = this.bagRows - 1;
                        }
                    } else if (this.focusArea == 1) {
                        if (this.equipCursor < 3) {
                            ++this.equipCursor;
                        } else if (this.equipCursor == 4) {
                            this.equipCursor = 6;
                        } else if (this.equipCursor == 5) {
                            this.equipCursor = 7;
                        } else if ((this.equipCursor < 11)
                                && (this.equipCursor > 7)) {
                            ++this.equipCursor;
                        } else if ((this.equipCursor == 3)
                                || (this.equipCursor == 6)
                                || (this.equipCursor == 7)
                                || (this.equipCursor == 11)) {
                            this.focusArea = 0;
                            this.bagCol = 0;
                            this.bagRow = 0;
                        }
                    } else if (this.focusArea == 2) {
                        if (this.equipCursor == 12) {
                            this.equipCursor = 17;
                        } else if (this.equipCursor == 13) {
                            this.equipCursor = 16;
                        } else if (this.equipCursor == 14) {
                            this.equipCursor = 15;
                        } else {
                            this.focusArea = 0;
                            this.bagCol = 0;
                            this.bagRow = 0;
                        }
                    }
                } else if (keyCode != 65536 && keyCode != 131072 && keyCode != 2 && keyCode != 4 && keyCode != 8 && keyCode != 16 && keyCode != 32) {
                    if (keyCode == 262144) {
                        if (GameUtil.dialogStack.size() > 0) {
                            GameUtil.dialogStack
                                    .removeElementAt(GameUtil.dialogStack.size() - 1);
                            return;
                        }
                        this.releaseResources();
                    }
                } else {
                    // A dialog takes confirm and menu keys. Action 11, the discard confirm, sends
                    // 6303 with the selected slot's id, and the dialog is popped in every case.
                    if (GameUtil.dialogStack.size() > 0) {
                        final int action = ((PopupDialog) GameUtil.dialogStack
                                .lastElement()).getAction();
                        if (action == 11) {
                            DebugLog.log("丢弃丢弃" + this.getFolderIdAt(this.selectedIndex));
                            this.requestSortBagWithFolder(this
                                    .getFolderIdAt(this.selectedIndex));
                        } else if (action == 18) {
                            DebugLog.log("输入的数量："
                                    + ((PopupDialog) GameUtil.dialogStack
                                    .lastElement()).getQuantity());
                        }
                        GameUtil.dialogStack
                                .removeElementAt(GameUtil.dialogStack.size() - 1);
                        return;
                    }
                    // Number keys 2 to 32 pick a menu row and run it at once. Each entry is
                    // checked together with its own number key, so the sort entry counts for key 4
                    // in the four-row menu and key 8 in the five-row menu.
                    if (keyCode != 65536 && keyCode != 131072) {
                        if (this.screen != null && this.screen.open) {
                            if ((keyCode == 2) && (flags > 0)) {
                                this.screen.setSelectedIndex(0);
                            }
                            if ((keyCode == 4) && (flags > 1)) {
                                this.screen.setSelectedIndex(1);
                            }
                            if ((keyCode == 8) && (flags > 2)) {
                                this.screen.setSelectedIndex(2);
                            }
                            if ((keyCode == 16) && (flags > 3)) {
                                this.screen.setSelectedIndex(3);
                            }
                            if ((keyCode == 32) && (flags > 4)) {
                                this.screen.setSelectedIndex(4);
                            }
                            final String selectedTxt = this.screen
                                    .getSelectedText();
                            if (selectedTxt != null) {
                                if (selectedTxt.equals("1.使用")
                                        && (keyCode == 2)) {
                                    // Type-15 goods open through 1236 with the wrapper's folderId,
                                    // type-10 goods through 6113 with their id, and all others
                                    // through 6302.
                                    if (this.getBagItem(this.selectedIndex)
                                            .getByte("type") == 15) {
                                        this.requestFolderContents(((DataBean) this.bagItems
                                                .elementAt(this.selectedIndex))
                                                .getShort("folderId"));
                                    } else if (this
                                            .getItemTypeAt(this.selectedIndex) == 10) {
                                        this.requestPickupGoods(this
                                                .getBagItemId(this.selectedIndex));
                                    } else {
                                        this.requestUseItem(this
                                                .getFolderIdAt(this.selectedIndex));
                                    }
                                } else if (selectedTxt.equals("1.装备")
                                        && (keyCode == 2)) {
                                    this.requestUseItem(this
                                            .getFolderIdAt(this.selectedIndex));
                                } else if ((selectedTxt.equals("2.整理")
                                        && (keyCode == 4))
                                        || (selectedTxt.equals("3.整理") && (keyCode == 8))) {
                                    // The local list is cleared before the sort request, so the
                                    // sorted order has to come from the server.
                                    if (this.bagItems != null) {
                                        this.bagItems.removeAllElements();
                                    }
                                    this.requestSortBag((byte) 0);
                                } else if ((selectedTxt.equals("3.丢弃") && (keyCode == 8))
                                        ||
                                        (selectedTxt.equals("4.丢弃") && (keyCode == 16))) {
                                    DebugLog.log("------------丢弃-----------");
                                    final PopupDialog popupDialog = new PopupDialog();
                                    popupDialog.initListDialog(
                                            11,
                                            1,
                                            "确实要移除该物品吗？",
                                            null,
                                            new Image[]{this.context.screen.confirmIcon, this.context.screen.backIcon},
                                            205);
                                    GameUtil.showDialog(popupDialog);
                                } else if ((selectedTxt.equals("2.查看") && (keyCode == 4))
                                        ||
                                        (selectedTxt.equals("1.查看") && (keyCode == 2))) {
                                    DebugLog.log("-----------查看------------");
                                    this.showDetail = true;
                                } else if (selectedTxt.equals("1.学习")
                                        && (keyCode == 2)) {
                                    this.requestRecipeStudy(this.getBagItemId(this.selectedIndex));
                                } else if (selectedTxt.equals("1.扩充")
                                        && (keyCode == 2)) {
                                    this.requestExpand();
                                } else if (selectedTxt.equals("2.卸下") && (keyCode == 4)) {
                                    // getEquipByPart takes the slot index, which equals bodyPart -
                                    // 1 in this view.
                                    if (this.focusArea == 1) {
                                        this.selectedEquip = this
                                                .getEquipByPart(this.equipCursor);
                                    } else if (this.focusArea == 2) {
                                        this.selectedEquip = this
                                                .getEquipByPart(this.equipCursor);
                                    }
                                    if (this.selectedEquip != null) {
                                        this.requestUnequipPart(this.selectedEquip
                                                .getByte("bodyPart"));
                                    }
                                } else if (selectedTxt.equals("1.开锁")
                                        && (keyCode == 2)) {
                                    this.requestOpenItem(this.getFolderIdAt(this
                                            .selectedIndex));
                                }
                            }
                            this.screen.open = false;
                        }
                    } else {
                        // Confirm keys: with the menu open, the highlighted row runs. With it
                        // closed, a menu is built for the cursor target, or screen is set to null
                        // when there is nothing to act on.
                        if (this.screen == null) {
                            this.screen = new OptionMenu(this.context.screen);
                            this.screen.open = false;
                        }
                        if (this.screen.open) {
                            final String giveStr = this.screen
                                    .getSelectedText();
                            if (giveStr != null) {
                                if (giveStr.equals("1.使用")) {
                                    if (this.getBagItem(this.selectedIndex)
                                            .getByte("type") == 15) {
                                        this.requestFolderContents(((DataBean) this.bagItems
                                                .elementAt(this.selectedIndex))
                                                .getShort("folderId"));
                                    } else if (this
                                            .getItemTypeAt(this.selectedIndex) == 10) {
                                        this.requestPickupGoods(this
                                                .getBagItemId(this.selectedIndex));
                                    } else {
                                        this.requestUseItem(this
                                                .getFolderIdAt(this.selectedIndex));
                                    }
                                } else if (giveStr.equals("1.装备")) {
                                    this.requestUseItem(this
                                            .getFolderIdAt(this.selectedIndex));
                                } else if (!giveStr.equals("2.整理") && !giveStr.equals("3.整理")) {
                                    if (!giveStr.equals("3.丢弃") && !giveStr.equals("4.丢弃")) {
                                        if (!giveStr.equals("2.查看") && !giveStr.equals("1.查看")) {
                                            if (giveStr.equals("1.学习")) {
                                                this.requestRecipeStudy(this.getBagItemId(this.selectedIndex));
                                            } else if (giveStr.equals("1.扩充")) {
                                                this.requestExpand();
                                            } else if (giveStr.equals("2.卸下")) {
                                                if (this.focusArea == 1) {
                                                    this.equipFilled[this.equipCursor] = 0;
                                                    this.selectedEquip = this
                                                            .getEquipByPart(this.equipCursor);
                                                } else if (this.focusArea == 2) {
                                                    this.equipFilled[this.equipCursor] = 0;
                                                    this.selectedEquip = this
                                                            .getEquipByPart(this.equipCursor);
                                                }
                                                if (this.selectedEquip != null) {
                                                    this.requestUnequipPart(this.selectedEquip
                                                            .getByte("bodyPart"));
                                                }
                                            } else if (giveStr.equals("1.开锁")) {
                                                this.requestOpenItem(this.getFolderIdAt(this
                                                        .selectedIndex));
                                            }
                                        } else {
                                            DebugLog.log("-----------查看------------");
                                            this.showDetail = true;
                                        }
                                    } else {
                                        DebugLog.log("------------丢弃-----------"
                                                + this.getFolderIdAt(this.selectedIndex));
                                        final PopupDialog popupDialog = new PopupDialog();
                                        popupDialog.initListDialog(
                                                11,
                                                1,
                                                "确实要移除该物品吗？",
                                                null,
                                                new Image[]{this.context.screen.confirmIcon, this.context.screen.backIcon},
                                                205);
                                        GameUtil.showDialog(popupDialog);
                                    }
                                } else {
                                    if (this.bagItems != null) {
                                        this.bagItems.removeAllElements();
                                    }
                                    this.requestSortBag((byte) 0);
                                }
                            }
                            this.screen.open = false;
                        } else {
                            // The highlight starts on the first row each time a menu is built
                            // here.
                            this.screen.selectedIndex = 0;
                            if ((this.focusArea == 0) && (this.bagItems != null)) {
                                if (this.bagItems.size() - 1 < this.selectedIndex) {
                                    // Cursor past the last item: a closed cell (index at or past
                                    // bagCapacity) offers expansion, and an open empty cell gets
                                    // no menu.
                                    if (this.selectedIndex > this.bagCapacity - 1) {
                                        this.screen.buildItems(new String[]{"1.扩充", "2.取消"},
                                                new boolean[]{false, false}, null);
                                        flags = 2;
                                    } else {
                                        this.screen = null;
                                    }
                                } else if (this.getBagItem(this.selectedIndex).getByte("type") == 0) {
                                    if (this.getBagItem(this.selectedIndex).getShort("quantity") > 0) {
                                        this.screen.buildItems(new String[]{"1.使用", "2.查看", "3.整理",
                                                        "4.丢弃", "5.取消"},
                                                new boolean[]{false, false, false, false, false}, null);
                                        flags = 5;
                                    } else {
                                        this.screen = null;
                                    }
                                } else if (this.getBagItem(this.selectedIndex).getByte("type") != 1
                                        && this.getBagItem(this.selectedIndex).getByte("type") != 3
                                        && this.getBagItem(this.selectedIndex).getByte("type") != 6
                                        && this.getBagItem(this.selectedIndex).getByte("type") != 7
                                        && this.getBagItem(this.selectedIndex).getByte("type") != 8
                                        && this.getBagItem(this.selectedIndex).getByte("type") != 9
                                        && this.getBagItem(this.selectedIndex).getByte("type") != 11
                                        && this.getBagItem(this.selectedIndex).getByte("type") != 12) {
                                    if (this.getBagItem(this.selectedIndex).getByte("type") != 10
                                            && this.getBagItem(this.selectedIndex).getByte("type") != 13
                                            && this.getBagItem(this.selectedIndex).getByte("type") != 15) {
                                        if (this.getBagItem(this.selectedIndex).getByte("type") == 2) {
                                            if (this.getBagItem(this.selectedIndex).getShort("quantity") > 0) {
                                                this.screen.buildItems(new String[]{"1.装备", "2.查看", "3.整理",
                                                                "4.丢弃", "5.取消"},
                                                        new boolean[]{false, false, false, false, false}, null);
                                                flags = 5;
                                            } else {
                                                this.screen = null;
                                            }
                                        } else if (this.getBagItem(this.selectedIndex).getByte("type") == 4) {
                                            if (this.getBagItem(this.selectedIndex).getShort("quantity") > 0) {
                                                this.screen.buildItems(new String[]{"1.学习", "2.查看", "3.整理",
                                                                "4.丢弃", "5.取消"},
                                                        new boolean[]{false, false, false, false, false}, null);
                                                flags = 5;
                                            } else {
                                                this.screen = null;
                                            }
                                        } else if (this.getBagItem(this.selectedIndex).getByte("type") == 14) {
                                            if (this.getBagItem(this.selectedIndex).getShort("quantity") > 0) {
                                                this.screen.buildItems(new String[]{"1.开锁", "2.查看", "3.整理",
                                                                "4.丢弃", "5.取消"},
                                                        new boolean[]{false, false, false, false, false}, null);
                                                flags = 5;
                                            } else {
                                                this.screen = null;
                                            }
                                        }
                                    } else if (this.getBagItem(this.selectedIndex).getShort("quantity") > 0) {
                                        this.screen.buildItems(new String[]{"1.使用", "2.查看", "3.整理",
                                                        "4.丢弃", "5.取消"},
                                                new boolean[]{false, false, false, false, false}, null);
                                        flags = 5;
                                    } else {
                                        this.screen = null;
                                    }
                                } else if (this.getBagItem(this.selectedIndex).getShort("quantity") > 0) {
                                    this.screen.buildItems(new String[]{"1.查看", "2.整理", "3.丢弃",
                                            "4.取消"}, new boolean[]{false, false, false, false}, null);
                                    flags = 4;
                                } else {
                                    this.screen = null;
                                }
                            } else if (this.equipFilled[this.equipCursor] == 1) {
                                this.screen.buildItems(new String[]{"1.查看", "2.卸下", "3.取消"},
                                        new boolean[]{false, false, false}, null);
                                flags = 3;
                            } else {
                                this.screen = null;
                            }
                            if (this.screen != null) {
                                this.screen.open = true;
                            }
                        }
                    }
                }
                // The bag index is rebuilt from the bag cursor after every key and capped at 49.
                if (this.focusArea == 0) {
                    this.selectedIndex = this.bagCol + this.bagRow * 10;
                    if (this.selectedIndex > this.maxBagItems - 1) {
                        this.selectedIndex = this.maxBagItems - 1;
                    }
                }
            }

        } else if (this.backpackType == 9) {
            // Mode 9 moves the cursor like mode 0. 262144 pauses the page and switches to panel 0,
            // and its menu offers viewing the item or inserting it into chat.
            if (keyCode == 4096) {
                if (this.focusArea == 0) {
                    --this.bagCol;
                    if (this.bagCol < 0) {
                        --this.bagRow;
                        if (this.bagRow < 0) {
                            this.bagRow = 0;
                            this.bagCol = 0;
                        } else {
                            this.bagCol = this.bagCols - 1;
                        }
                    }
                } else if (this.focusArea == 1) {
                    if (this.equipCursor == 4) {
                        this.equipCursor = 2;
                    } else if (this.equipCursor == 5) {
                        this.equipCursor = 4;
                    } else if (this.equipCursor == 6) {
                        this.equipCursor = 3;
                    } else if (this.equipCursor == 7) {
                        this.equipCursor = 6;
                    } else if (this.equipCursor == 8) {
                        this.equipCursor = 0;
                    } else if (this.equipCursor == 9) {
                        this.equipCursor = 1;
                    } else if (this.equipCursor == 10) {
                        this.equipCursor = 5;
                    } else if (this.equipCursor == 11) {
                        this.equipCursor = 7;
                    }
                } else if (this.focusArea == 2) {
                    if ((this.equipCursor != 12)
                            && (this.equipCursor != 17)) {
                        if (this.equipCursor == 13) {
                            this.equipCursor = 12;
                        } else if (this.equipCursor == 14) {
                            this.equipCursor = 13;
                        } else if (this.equipCursor == 15) {
                            this.equipCursor = 16;
                        } else if (this.equipCursor == 16) {
                            this.equipCursor = 17;
                        }
                    } else {
                        this.focusArea = 1;
                        this.equipCursor = 8;
                    }
                }
            } else if (keyCode == 8192) {
                if (this.focusArea == 0) {
                    ++this.bagCol;
                    if (this.bagCol > this.bagCols - 1) {
                        ++this.bagRow;
                        if (this.bagRow > this.bagRows - 1) {
                            this.bagRow = this.bagRows - 1;
                            --this.bagCol;
                        } else {
                            this.bagCol = 0;
                        }
                    }
                } else if (this.focusArea == 1) {
                    if (this.equipCursor == 0) {
                        this.equipCursor = 8;
                    } else if (this.equipCursor == 1) {
                        this.equipCursor = 9;
                    } else if (this.equipCursor == 2) {
                        this.equipCursor = 4;
                    } else if (this.equipCursor == 3) {
                        this.equipCursor = 6;
                    } else if (this.equipCursor == 4) {
                        this.equipCursor = 5;
                    } else if (this.equipCursor == 5) {
                        this.equipCursor = 10;
                    } else if (this.equipCursor == 6) {
                        this.equipCursor = 7;
                    } else if (this.equipCursor == 7) {
                        this.equipCursor = 11;
                    } else {
                        this.focusArea = 2;
                        this.equipCursor = 12;
                    }
                } else if (this.focusArea == 2) {
                    if (this.equipCursor == 12) {
                        this.equipCursor = 13;
                    } else if (this.equipCursor == 13) {
                        this.equipCursor = 14;
                    } else if (this.equipCursor == 14) {
                        this.equipCursor = 14;
                    } else if (this.equipCursor == 15) {
                        this.equipCursor = 15;
                    } else if (this.equipCursor == 16) {
                        this.equipCursor = 15;
                    } else if (this.equipCursor == 17) {
                        this.equipCursor = 16;
                    }
                }
            } else if (keyCode == 16384) {
                if (this.focusArea == 0) {
                    --this.bagRow;
                    if (this.bagRow < 0) {
                        this.focusArea = 1;
                        this.equipCursor = 0;
                    }
                } else if (this.focusArea == 1) {
                    if (this.equipCursor == 0) {
                        this.equipCursor = 0;
                    } else if (this.equipCursor == 4) {
                        this.equipCursor = 4;
                    } else if (this.equipCursor == 5) {
                        this.equipCursor = 5;
                    } else if (this.equipCursor == 8) {
                        this.equipCursor = 8;
                    } else if (this.equipCursor < 4) {
                        --this.equipCursor;
                    } else if (this.equipCursor == 6) {
                        this.equipCursor = 4;
                    } else if (this.equipCursor == 7) {
                        this.equipCursor = 5;
                    } else if ((this.equipCursor < 12)
                            && (this.equipCursor > 8)) {
                        --this.equipCursor;
                    }
                } else if (this.focusArea == 2) {
                    if (this.equipCursor == 17) {
                        this.equipCursor = 12;
                    } else if (this.equipCursor == 16) {
                        this.equipCursor = 13;
                    } else if (this.equipCursor == 15) {
                        this.equipCursor = 14;
                    }
                }
            } else if (keyCode == 32768) {
                if (this.focusArea == 0) {
                    ++this.bagRow;
                    if (this.bagRow > this.bagRows - 1) {
                        this.bagRow = this.bagRows - 1;
                    }
                } else if (this.focusArea == 1) {
                    if (this.equipCursor < 3) {
                        ++this.equipCursor;
                    } else if (this.equipCursor == 4) {
                        this.equipCursor = 6;
                    } else if (this.equipCursor == 5) {
                        this.equipCursor = 7;
                    } else if ((this.equipCursor < 11)
                            && (this.equipCursor > 7)) {
                        ++this.equipCursor;
                    } else if ((this.equipCursor == 3)
                            || (this.equipCursor == 6)
                            || (this.equipCursor == 7)
                            || (this.equipCursor == 11)) {
                        this.focusArea = 0;
                        this.bagCol = 0;
                        this.bagRow = 0;
                    }
                } else if (this.focusArea == 2) {
                    if (this.equipCursor == 12) {
                        this.equipCursor = 17;
                    } else if (this.equipCursor == 13) {
                        this.equipCursor = 16;
                    } else if (this.equipCursor == 14) {
                        this.equipCursor = 15;
                    } else {
                        this.focusArea = 0;
                        this.bagCol = 0;
                        this.bagRow = 0;
                    }
                }
            } else if (keyCode != 65536 && keyCode != 131072 && keyCode != 2 && keyCode != 4 && keyCode != 8 && keyCode != 16 && keyCode != 32) {
                if (keyCode == 262144) {
                    this.onPause();
                    this.context.screen.switchPanel(0, false);
                }
            } else {
                // The discard confirm (action 11) refuses slots whose folderId reads 0 and
                // otherwise sends 6303.
                if (GameUtil.dialogStack.size() > 0) {
                    final int action = ((PopupDialog) GameUtil.dialogStack
                            .lastElement()).getAction();
                    if (action == 11) {
                        DebugLog.log("丢弃丢弃");
                        if (this.getFolderIdAt(this.selectedIndex) == 0) {
                            this.showCodedMessage(0, "无法丢弃此物品.");
                        } else {
                            this.requestSortBagWithFolder(this
                                    .getFolderIdAt(this.selectedIndex));
                        }
                    } else if (action == 18) {
                        DebugLog.log("输入的数量："
                                + ((PopupDialog) GameUtil.dialogStack
                                .lastElement()).getQuantity());
                    }
                    GameUtil.dialogStack
                            .removeElementAt(GameUtil.dialogStack.size() - 1);
                    return;
                }
                // The first confirm creates a three-row menu of type 4; later confirms reopen the
                // same menu.
                if (this.screen == null) {
                    if ((keyCode == 65536) || (keyCode == 131072)) {
                        this.screen = new OptionMenu(this.context.screen);
                        this.screen.open = true;
                        this.screen.setMenuType((byte) 4);
                        this.screen
                                .setItems(new String[]{"1.查看", "2.插入物品",
                                                "3.取消"},
                                        true,
                                        new boolean[]{false, false, false},
                                        null, 1, 0, 0);
                        flags = 3;
                    }
                } else if (this.screen.open) {
                    if ((keyCode == 2) && (flags > 0)) {
                        this.screen.setSelectedIndex(0);
                    }
                    if ((keyCode == 4) && (flags > 1)) {
                        this.screen.setSelectedIndex(1);
                    }
                    if ((keyCode == 8) && (flags > 2)) {
                        this.screen.setSelectedIndex(2);
                    }
                    if ((keyCode == 16) && (flags > 3)) {
                        this.screen.setSelectedIndex(3);
                    }
                    final String selectedTxt = this.screen.getSelectedText();
                    DebugLog.log("<菜单选择的功能>" + selectedTxt);
                    if (selectedTxt != null) {
                        // Any row other than insert runs only if it is the view row. The insert
                        // row needs focus on the bag and a nonzero folderId before the slot is
                        // handed to chat.
                        if (!selectedTxt.equals("2.插入物品")
                                && (!selectedTxt.equals("2.插入物品") || (keyCode != 4))) {
                            if (selectedTxt.equals("1.查看")
                                    || (selectedTxt.equals("1.查看") && (keyCode == 2))) {
                                DebugLog.log("-----------查看------------");
                                this.selectedIndex = this.bagCol + this.bagRow * 10;
                                this.showDetail = true;
                            }
                        } else if (this.focusArea == 0) {
                            this.selectedIndex = this.bagCol + this.bagRow * 10;
                            final short folderId = this.getFolderIdAt(this.selectedIndex);
                            if (folderId == 0) {
                                this.showCodedMessage(0, "请选择物品插入");
                            } else {
                                // The chat panel is made the current page before insertItem
                                // receives the slot id.
                                this.context.currentPage = this.context.scene.chatPanel;
                                this.context.screen.insertItem(folderId, true);
                            }
                        } else {
                            this.showCodedMessage(0, "无法插入已装备的物品");
                        }
                        // The menu is dropped after any choice, so the next confirm builds it
                        // again.
                        this.screen = null;
                    }
                } else {
                    this.screen.open = true;
                }
            }

            if (this.focusArea == 0) {
                this.selectedIndex = this.bagCol + this.bagRow * 10;
                if (this.selectedIndex > this.maxBagItems - 1) {
                    this.selectedIndex = this.maxBagItems - 1;
                }
            }

        } else if (this.backpackType == 8) {
            // With the relation menu open only confirm keys act. The first two rows send 1406 and
            // return to the scene, row 3 opens text input, row 4 opens a MailScreen addressed to
            // the viewed role, and row 5 closes the menu.
            if (this.friendMode && (this.screen != null)
                    && this.screen.open) {
                if ((keyCode == 131072) || (keyCode == 65536)) {
                    final String selectedTxt = this.screen.getSelectedText();
                    if (selectedTxt.equals("1.和平分手")) {
                        this.sendRemoveSocial((byte) 1, (byte) 1,
                                (byte) 2);
                        this.screen.open = false;
                        this.context.switchPage(this, this.context.scene);
                    } else if (selectedTxt.equals("2.一刀两断")) {
                        this.sendRemoveSocial((byte) 1, (byte) 2,
                                (byte) 2);
                        this.screen.open = false;
                        this.context.switchPage(this, this.context.scene);
                    } else if (selectedTxt.equals("3.私聊")) {
                        this.context.screen.showTextInput(selectedTxt, 20, 14);
                    } else if (selectedTxt.equals("4.发送信函")) {
                        final MailScreen newScreen = new MailScreen(this.context, this,
                                false);
                        newScreen.receiverName = this.context.screen.roleName;
                        newScreen.setState((byte) 4);
                        this.context.switchPage(this, newScreen);
                    } else if (selectedTxt.equals("5.取消")) {
                        this.screen.open = false;
                    }
                }
                return;
            }
            // Other keys move over the twelve slots with mode-8 tables. With the cursor on the
            // tabs, 4096 and 8192 open a TeamPage of type 6 or 3 instead.
            if ((keyCode != 131072) && (keyCode != 262144)) {
                if (keyCode == 4096) {
                    if (this.friendMode && this.friendSelected) {
                        GameUtil.trackEvent("页面", "次数", "好友",
                                GameUtil.userAgent, "", 1);
                        final TeamPage friendScreen = new TeamPage(
                                this.context, 6);
                        this.context.switchPage(this, friendScreen);
                        this.context.setCurrentPage(friendScreen);
                        return;
                    }
                    if (this.equipCursor == 4) {
                        this.equipCursor = 2;
                    } else if (this.equipCursor == 5) {
                        this.equipCursor = 4;
                    } else if (this.equipCursor == 6) {
                        this.equipCursor = 1;
                    } else if (this.equipCursor == 7) {
                        this.equipCursor = 6;
                    } else if (this.equipCursor == 8) {
                        this.equipCursor = 0;
                    } else if (this.equipCursor == 9) {
                        this.equipCursor = 7;
                    } else if (this.equipCursor == 10) {
                        this.equipCursor = 5;
                    } else if (this.equipCursor == 11) {
                        this.equipCursor = 3;
                    }
                } else if (keyCode == 8192) {
                    if (this.friendMode && this.friendSelected) {
                        GameUtil.trackEvent("页面", "次数", "好友",
                                GameUtil.userAgent, "", 1);
                        final TeamPage friendScreen = new TeamPage(
                                this.context, 3);
                        this.context.switchPage(this, friendScreen);
                        return;
                    }
                    if (this.equipCursor == 0) {
                        this.equipCursor = 8;
                    } else if (this.equipCursor == 1) {
                        this.equipCursor = 6;
                    } else if (this.equipCursor == 2) {
                        this.equipCursor = 4;
                    } else if (this.equipCursor == 3) {
                        this.equipCursor = 11;
                    } else if (this.equipCursor == 4) {
                        this.equipCursor = 5;
                    } else if (this.equipCursor == 5) {
                        this.equipCursor = 10;
                    } else if (this.equipCursor == 6) {
                        this.equipCursor = 7;
                    } else if (this.equipCursor == 7) {
                        this.equipCursor = 9;
                    } else {
                        this.equipCursor = 11;
                    }
                } else if (keyCode == 16384) {
                    // Moving up from top slots 0, 6, 7 or 8 puts the cursor on the tabs when
                    // friendMode is on.
                    if (this.equipCursor == 0) {
                        this.equipCursor = 0;
                        if (this.friendMode) {
                            this.friendSelected = true;
                        }
                    } else if (this.equipCursor == 6) {
                        if (this.friendMode) {
                            this.friendSelected = true;
                        }
                        this.equipCursor = 6;
                    } else if (this.equipCursor == 7) {
                        if (this.friendMode) {
                            this.friendSelected = true;
                        }
                        this.equipCursor = 7;
                    } else if (this.equipCursor == 8) {
                        if (this.friendMode) {
                            this.friendSelected = true;
                        }
                        this.equipCursor = 8;
                    } else if (this.equipCursor < 4) {
                        --this.equipCursor;
                    } else if (this.equipCursor == 4) {
                        this.equipCursor = 6;
                    } else if (this.equipCursor == 5) {
                        this.equipCursor = 7;
                    } else if ((this.equipCursor < 12)
                            && (this.equipCursor > 8)) {
                        --this.equipCursor;
                    }
                } else if (keyCode == 32768) {
                    // The first down press after the tabs only leaves them; the slot cursor does
                    // not move.
                    if (this.friendSelected && this.friendMode) {
                        this.friendSelected = false;
                        return;
                    }
                    if (this.equipCursor < 3) {
                        ++this.equipCursor;
                    } else if (this.equipCursor == 6) {
                        this.equipCursor = 4;
                    } else if (this.equipCursor == 7) {
                        this.equipCursor = 5;
                    } else if ((this.equipCursor < 11)
                            && (this.equipCursor > 7)) {
                        ++this.equipCursor;
                    } else if ((this.equipCursor == 3)
                            || (this.equipCursor == 6)
                            || (this.equipCursor == 7)
                            || (this.equipCursor == 11)) {
                        this.focusArea = 0;
                        this.bagCol = 0;
                        this.bagRow = 0;
                    }
                }
            } else {
                // In friendMode 131072 opens the relation menu. Otherwise it leaves like 262144:
                // to parentPage directly when exitPending is set (clearing it), or else through
                // backToParentPage.
                if (this.friendMode && (keyCode == 131072)) {
                    if (this.screen == null) {
                        this.screen = new OptionMenu(this.context.screen);
                    }
                    this.screen.buildItems(new String[]{
                                    "1.和平分手", "2.一刀两断", "3.私聊", "4.发送信函",
                                    "5.取消"}, new boolean[]{false, false, false, false,
                                    false},
                            null);
                    this.screen.open = true;
                    return;
                }
                if (this.context.scene.exitPending) {
                    this.context.setCurrentPage(this.parentPage);
                    this.context.scene.exitPending = false;
                } else {
                    this.context.backToParentPage(this);
                }
            }

        } else if (this.backpackType == 2) {
            // Pickup mode answers a dialog first. Action 11 sends 6303 for a slot with a nonzero
            // folderId and refuses the others.
            if (((keyCode == 65536) || (keyCode == 131072))
                    && (GameUtil.dialogStack.size() > 0)) {
                if (((PopupDialog) GameUtil.dialogStack.lastElement())
                        .getAction() == 11) {
                    DebugLog.log("丢弃丢弃");
                    if (this.getFolderIdAt(this.selectedIndex) == 0) {
                        this.showCodedMessage(0, "无法丢弃此物品.");
                    } else {
                        this.requestSortBagWithFolder(this
                                .getFolderIdAt(this.selectedIndex));
                    }
                }
                GameUtil.dialogStack
                        .removeElementAt(GameUtil.dialogStack.size() - 1);
                return;
            }
            // With the menu open: row 0 views, row 1 picks up (viewMode 0) or asks to discard
            // (viewMode 1), and row 2 closes.
            if (this.screen.open) {
                if ((keyCode == 2) && (flags > 0)) {
                    this.screen.setSelectedIndex(0);
                }
                if ((keyCode == 4) && (flags > 1)) {
                    this.screen.setSelectedIndex(1);
                }
                if ((keyCode == 131072) || (keyCode == 65536)) {
                    if (this.screen.selectedIndex == 0) {
                        DebugLog.log("查看");
                        this.showDetail = true;
                    } else if (this.screen.selectedIndex == 1) {
                        if (this.viewMode == 0) {
                            DebugLog.log("拾取");
                            DebugLog.log("vbackpack "
                                    + this.bagItems.size());
                            // A pickup is refused when the bag already holds bagCapacity entries.
                            // Otherwise the id is sent with 6305 and the goods move locally into
                            // the bag with folderId -1, so getFolderIdAt returns 0 for it and any
                            // entry after it.
                            if (this.bagItems.size() >= this.bagCapacity) {
                                this.showCodedMessage(0, "背包已满，请先清理背包。");
                            } else {
                                requestCacheItem(this.getPickupId(this.selectedIndex));
                                final DataBean pickupEntry = this.getPickupGoods(this.selectedIndex);
                                final DataBean newEntry = new DataBean();
                                newEntry.put("goods", pickupEntry);
                                newEntry.put("folderId", (short) -1);
                                this.bagItems.addElement(newEntry);
                                // Removing the entry shifts later pickup items left, so the cursor
                                // now points at the next one.
                                this.pickupItems.removeElementAt(this.selectedIndex);
                            }
                        } else if (this.viewMode == 1) {
                            DebugLog.log("丢弃");
                            final PopupDialog popupDialog = new PopupDialog();
                            popupDialog.initListDialog(
                                    11,
                                    1,
                                    "确实要移除该物品吗？",
                                    null,
                                    new Image[]{this.context.screen.confirmIcon, this.context.screen.backIcon},
                                    205);
                            GameUtil.showDialog(popupDialog);
                        }
                    } else if (this.screen.selectedIndex == 2) {
                        this.screen.open = false;
                    }
                }
                this.screen.open = false;
            } else if (keyCode == 131072) {
                if ((this.viewMode == 0)
                        && (this.selectedIndex < this.pickupItems.size())) {
                    this.screen
                            .buildItems(
                                    new String[]{"1.查看", "2.拾取",
                                            "3.取消"},
                                    new boolean[]{false, false, false},
                                    null);
                    flags = 3;
                    this.screen.open = true;
                } else if ((this.viewMode == 1)
                        && (this.selectedIndex < this.bagItems.size())) {
                    this.screen.buildItems(
                            new String[]{"1.查看", "2.丢弃", "3.取消"},
                            new boolean[]{false, false, false}, null);
                    flags = 3;
                    this.screen.open = true;
                }
            } else if (keyCode == 65536) {
                if ((this.viewMode == 0)
                        && (this.selectedIndex < this.pickupItems.size())) {
                    DebugLog.log("拾取");
                    DebugLog.log("vbackpack "
                            + this.bagItems.size());
                    if (this.bagItems.size() >= this.bagCapacity) {
                        this.showCodedMessage(0, "背包已满，请先清理背包。");
                    } else {
                        requestCacheItem(this.getPickupId(this.selectedIndex));
                        final DataBean pickupEntry = this.getPickupGoods(this.selectedIndex);
                        final DataBean newEntry = new DataBean();
                        newEntry.put("goods", pickupEntry);
                        newEntry.put("folderId", (short) -1);
                        this.bagItems.addElement(newEntry);
                        this.pickupItems.removeElementAt(this.selectedIndex);
                    }
                } else if ((this.viewMode == 1)
                        && (this.selectedIndex < this.bagItems.size())) {
                    DebugLog.log("丢弃");
                    final PopupDialog popupDialog = new PopupDialog();
                    popupDialog.initListDialog(
                            11,
                            1,
                            "确实要移除该物品吗？",
                            null,
                            new Image[]{this.context.screen.confirmIcon, this.context.screen.backIcon},
                            205);
                    GameUtil.showDialog(popupDialog);
                }
            }

            // Moving up from the bag's first row returns to the pickup row in the same column.
            // Moving down from the pickup row enters the bag at the same index. Stepping forward
            // stops at 9 on the pickup row and at 49 in the bag.
            if (keyCode == 16384) {
                if (this.viewMode == 1) {
                    this.selectedIndex -= 10;
                    if (this.selectedIndex < 0) {
                        this.viewMode = 0;
                        this.selectedIndex += 10;
                    }
                }
            } else if (keyCode == 32768) {
                if (this.viewMode == 0) {
                    this.viewMode = 1;
                } else if (this.viewMode == 1) {
                    this.selectedIndex += 10;
                    if (this.selectedIndex > this.maxBagItems - 1) {
                        this.selectedIndex -= 10;
                    }
                }
            } else if (keyCode == 4096) {
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 0;
                }
            } else if (keyCode == 8192) {
                ++this.selectedIndex;
                if (this.viewMode == 0) {
                    if (this.selectedIndex > 9) {
                        this.selectedIndex = 9;
                    }
                } else if ((this.viewMode == 1)
                        && (this.selectedIndex > this.maxBagItems - 1)) {
                    this.selectedIndex = this.maxBagItems - 1;
                }
            } else if (keyCode == 262144) {
                if (GameUtil.dialogStack.size() > 0) {
                    GameUtil.dialogStack
                            .removeElementAt(GameUtil.dialogStack.size() - 1);
                    return;
                }
                this.pickupItems = null;
                this.bagItems = null;
                this.context.backToParentPage(this);
            }
        } else {
            // The plain grid moves a 10-by-5 cursor with row wrapping. After every key
            // selectedIndex is gridColIndex + gridRowOffset * 10, so column 7, row 1 gives 17.
            if (keyCode == 4096) {
                TextRenderer.reset();
                --this.gridColIndex;
                if (this.gridColIndex < 0) {
                    --this.gridRowOffset;
                    if (this.gridRowOffset < 0) {
                        this.gridColIndex = 0;
                        this.gridRowOffset = 0;
                    } else {
                        this.gridColIndex = this.gridCols - 1;
                    }
                }
            } else if (keyCode == 8192) {
                TextRenderer.reset();
                ++this.gridColIndex;
                if (this.gridColIndex == this.gridCols) {
                    ++this.gridRowOffset;
                    if (this.gridRowOffset > this.gridRows - 1) {
                        this.gridRowOffset = this.gridRows - 1;
                        this.gridColIndex = this.gridCols - 1;
                    } else {
                        this.gridColIndex = 0;
                    }
                }
            } else if (keyCode == 16384) {
                TextRenderer.reset();
                --this.gridRowOffset;
                if (this.gridRowOffset < 0) {
                    this.gridRowOffset = 0;
                }
            } else if (keyCode == 32768) {
                TextRenderer.reset();
                ++this.gridRowOffset;
                if (this.gridRowOffset > this.gridRows - 1) {
                    this.gridRowOffset = this.gridRows - 1;
                }
            }
            this.selectedIndex = this.gridColIndex + this.gridRowOffset * 10;
            DebugLog.log("sltPosRow==============" + this.gridColIndex);
            DebugLog.log("sltPos==============" + this.gridRowOffset);
            DebugLog.log("iSltGrid==============" + this.selectedIndex);
            // Close key per mode: each first pops a dialog if one is present. Mode 1 then requests
            // the player's own bag (6201) before leaving, and mode 3 returns to parentPage
            // directly.
            if (keyCode != 65536 && keyCode != 131072) {
                if (keyCode == 262144) {
                    if (this.backpackType == 1) {
                        if (GameUtil.dialogStack.size() > 0) {
                            ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
                            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                            return;
                        }
                        this.requestRoleGoods(this.context.playerData.getInt("id"));
                        this.context.backToParentPage(this);
                    } else if (this.backpackType == 2) {
                        if (GameUtil.dialogStack.size() > 0) {
                            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                            return;
                        }
                        if (!this.itemReplaced) {
                            requestCacheItem(this.sourceItem.getInt("id"));
                            GameConnection.getInstance().requestBackpack();
                        }
                        GameConnection.getInstance().requestStatus();
                        this.parentPage = this.context.scene;
                        this.context.backToParentPage(this);
                    } else if (this.backpackType == 3) {
                        if (GameUtil.dialogStack.size() > 0) {
                            ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
                            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                            return;
                        }
                        this.context.setCurrentPage(this.parentPage);
                    } else if (this.backpackType == 4) {
                        if (GameUtil.dialogStack.size() > 0) {
                            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                            return;
                        }
                        this.context.backToParentPage(this);
                    } else if (this.backpackType == 5) {
                        if (GameUtil.dialogStack.size() > 0) {
                            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                            return;
                        }
                        this.context.backToParentPage(this);
                    } else if (this.backpackType == 6) {
                        if (GameUtil.dialogStack.size() > 0) {
                            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                            return;
                        }
                        this.context.backToParentPage(this);
                    }
                }
            } else if (this.backpackType == 1) {
                if (GameUtil.dialogStack.size() > 0) {
                    if (((PopupDialog) GameUtil.dialogStack.lastElement()).getAction() == 11) {
                        this.requestUseItem(this.getFolderIdAt(this.selectedIndex));
                    }
                    GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                    return;
                }
                if (this.getBagItem(this.selectedIndex) == null) {
                    return;
                }
                if (this.getBagItem(this.selectedIndex).getByte("type") == 2) {
                    final PopupDialog popupDialog = new PopupDialog();
                    final Image[] images = {this.context.screen.confirmIcon, this.context.screen.backIcon};
                    popupDialog.initListDialog(11, 1,
                            "确实要装备" + this.getBagItem(this.selectedIndex).getString("name") + "吗？",
                            null, images, 205);
                    GameUtil.showDialog(popupDialog);
                } else {
                    final PopupDialog popupDialog = new PopupDialog();
                    popupDialog.initTextDialog(0, this.getBagItem(this.selectedIndex).getString("name") + "不能装备！",
                            this.context.screen.dialogIcon, 205);
                    GameUtil.showDialog(popupDialog);
                }
            } else if (this.backpackType == 2) {
                if (GameUtil.dialogStack.size() > 0) {
                    GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                    return;
                }
                if (this.itemReplaced) {
                    final PopupDialog popupDialog = new PopupDialog();
                    popupDialog.initListDialog(11, 1, "已经替换完成了，请返回。", null,
                            new Image[]{this.context.screen.confirmIcon, this.context.screen.backIcon}, 205);
                    GameUtil.showDialog(popupDialog);
                    return;
                }
                if (this.getBagItem(this.selectedIndex) != null) {
                    requestCacheItem(this.sourceItem.getInt("id"));
                    GameConnection.getInstance().requestBackpack();
                    this.replaceBagItem(this.selectedIndex, this.sourceItem.getPacket("goods"));
                    this.itemReplaced = true;
                }
            } else if (this.backpackType == 3) {
                if (GameUtil.dialogStack.size() > 0) {
                    if (((PopupDialog) GameUtil.dialogStack.lastElement()).getAction() == 11) {
                        this.requestRepairItem(this.getBagItem(this.selectedIndex).getInt("id"));
                    }
                    GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                    return;
                }
                if (this.getBagItem(this.selectedIndex) != null) {
                    final PopupDialog popupDialog = new PopupDialog();
                    final Image[] images = {this.context.screen.confirmIcon, this.context.screen.backIcon};
                    final String coinName = this.getBagItem(this.selectedIndex).getByte("priceType") == 1 ? "金币"
                            : this.getBagItem(this.selectedIndex).getByte("priceType") == 2 ? "金币" : "铜币";
                    popupDialog.initListDialog(11, 1,
                            "确实要花" + this.getBagItem(this.selectedIndex).getInt("price") + coinName
                                    + "维修该物品吗？", null, images, 205);
                    GameUtil.showDialog(popupDialog);
                }
            } else if (this.backpackType == 4) {
                if (GameUtil.dialogStack.size() > 0) {
                    if (((PopupDialog) GameUtil.dialogStack.lastElement()).getAction() == 18) {
                        this.lastSaleNum = ((PopupDialog) GameUtil.dialogStack.lastElement()).getQuantity();
                        this.requestSplitItem(this.getFolderIdAt(this.selectedIndex), this.lastSaleNum);
                    }
                    GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                    return;
                }
                if (this.getBagItem(this.selectedIndex) != null) {
                    final PopupDialog popupDialog = new PopupDialog();
                    final Image[] images = {this.context.screen.confirmIcon, this.context.screen.backIcon};
                    popupDialog.initCoinDialog(18, "请选择卖出数量:\n  获得",
                            this.getBagItem(this.selectedIndex).getInt("salePrice"),
                            this.getBagItem(this.selectedIndex).getByte("salePriceType"),
                            this.getBagItem(this.selectedIndex).getShort("quantity"), images);
                    GameUtil.showDialog(popupDialog);
                }
            } else if (this.backpackType == 5) {
                if (GameUtil.dialogStack.size() > 0) {
                    final int action = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
                    if (action == 18) {
                        final int quantity = ((PopupDialog) GameUtil.dialogStack.lastElement()).getQuantity();
                        final short silver = ((PopupDialog) GameUtil.dialogStack.lastElement()).getSilverPrice();
                        final short copper = ((PopupDialog) GameUtil.dialogStack.lastElement()).getCopperPrice();
                        DebugLog.log("寄卖数量" + quantity + ";寄卖银：" + silver + ";寄卖铜:" + copper);
                        this.movedIndex = (short) this.selectedIndex;
                        this.moveQuantity = (short) quantity;
                        this.moveSilver = silver;
                        this.moveCopper = copper;
                        this.requestSellToShop(this.getFolderIdAt(this.selectedIndex), (short) quantity, silver, copper);
                    } else if (action == 19) {
                        this.requestBuyFromShop(this.getFolderIdAt(this.movedIndex), this.moveQuantity,
                                this.moveSilver, this.moveCopper);
                    }
                    GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                    return;
                }
                if (this.getBagItem(this.selectedIndex) != null) {
                    final PopupDialog popupDialog = new PopupDialog();
                    popupDialog.initPriceDialog(18, this.getBagItem(this.selectedIndex).getShort("quantity"));
                    GameUtil.showDialog(popupDialog);
                }
            } else if (this.backpackType == 6) {
                DebugLog.log("backpack give!");
                if (GameUtil.dialogStack.size() > 0) {
                    final int action = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
                    if (action == 18) {
                        final int quantity = ((PopupDialog) GameUtil.dialogStack.lastElement()).getQuantity();
                        if (quantity > 0) {
                            storeGiveRequest(this.pendingSlot, (byte) 1, this.getBagFolderId(this.selectedIndex), quantity);
                        }
                    } else if (action == 11) {
                        retryGiveRequest();
                    }
                    GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                    return;
                }
                if (this.getBagItem(this.selectedIndex) != null) {
                    if ((CharacterView.lockFlag == 1) && this.context.scene.pendingAction) {
                        final String[] hints = {"请输入保护锁密码"};
                        this.context.screen.showInput("输入保护锁密码", 6, 10, hints, 2);
                    } else {
                        final PopupDialog popupDialog = new PopupDialog();
                        final Image[] images = {this.context.screen.confirmIcon, this.context.screen.backIcon};
                        popupDialog.initCoinDialog(18, "请选择赠送数量:", -1, (byte) -1,
                                this.getBagItem(this.selectedIndex).getShort("quantity"), images);
                        GameUtil.showDialog(popupDialog);
                    }
                }
            }
        }

    }

    /**
     * Sends the entered text as safePwd in 6006. The -6006 reply then opens the waiting buy, sell
     * or give dialog.
     */
    private void requestRecipeStudyByFolder(final String safePwd) {
        final DataBean pwdBean = new DataBean();
        pwdBean.setMessageType((short) 6006);
        pwdBean.put("safePwd", safePwd);
        GameConnection.getInstance().sendMessage(pwdBean);
    }

    /**
     * Returns the goods id string at a bag position; the position has to exist.
     */
    private String getBagItemId(final int idx) {
        DataBean goods = null;
        for (int i = 0; i < this.bagItems.size(); ++i) {
            final DataBean bagEntry = (DataBean) this.bagItems.elementAt(i);
            if (i == idx) {
                goods = bagEntry.getPacket("goods");
                break;
            }
        }
        DebugLog.log("物品ID=" + goods.getString("id"));
        return goods.getString("id");
    }

    /**
     * Sends 6113 with a goods id for type-10 items and sets loading until -6113 clears it.
     */
    private void requestPickupGoods(final String propId) {
        GameUtil.loading = true;
        final DataBean propBean = new DataBean();
        propBean.setMessageType((short) 6113);
        propBean.put("propid", propId);
        DebugLog.log("使用物品id：" + propId);
        GameConnection.getInstance().sendMessage(propBean);
    }

    /**
     * Sends 1236 with the slot id narrowed to short. The -1236 reply uses up one unit of the
     * selected stack.
     */
    private void requestFolderContents(final int folderId) {
        final DataBean folderBean = new DataBean();
        folderBean.setMessageType((short) 1236);
        folderBean.put("folderid", (short) folderId);
        DebugLog.log("使用物品格子id：" + folderId);
        GameConnection.getInstance().sendMessage(folderBean);
    }

    public void onPrepare2(final int n) {
    }

    /**
     * Drops the menu, lists, layout tables and images, then returns to the parent page. paint and
     * the key handlers index equipSlotPos and equipFilled, so the page must not be drawn again
     * after this.
     */
    void releaseResources() {
        this.screen = null;
        this.shopItems = null;
        this.equipFilled = null;
        this.equipSlotPosAlt = null;
        this.equipSlotPos = null;
        this.bagSlotPos = null;
        this.bagItems = null;
        this.equipItems = null;
        this.shopPdescs = null;
        this.shopNames = null;
        this.shopDescs = null;
        this.shopPrices = null;
        this.shopNums = null;
        this.shopDiscounts = null;
        this.shopIds = null;
        this.itemSheet = null;
        this.discountImg = null;
        this.iconIds = null;
        this.slotRingImg = null;
        this.bagBgImg = null;
        this.fabaoGlowImg = null;
        this.frameTextImg = null;
        this.equipBgImg = null;
        this.equipIconSheet = null;
        this.lastDesc = "";
        this.guideHint = "";
        this.context.backToParentPage(this);
    }

    /**
     * Clears scene.exitPending and drops the bag, equipment, menu, source item and the overlay
     * images. Mode 9 calls it before switching panels.
     */
    public void onPause() {
        context.scene.exitPending = false;
        bagItems = null;
        screen = null;
        lateImg = null;
        sourceItem = null;
        equipItems = null;
        bagItems = null;

        if (shouImg1 != null) {
            shouImg1 = null;
        }
        if (shouImg2 != null) {
            shouImg2 = null;
        }
    }

}
