/*
 * Runs an in-game auction screen in four modes held in state: 2 is the search form, 8 is the
 * search results that the player can buy from, 10 is the player's own listings with retrieve and
 * price change, and 1 is the sell form with a bag grid. setState switches mode and sends the
 * matching server request. onMessage routes each reply by current state and by negated message
 * type. onKeyPressed moves focus and opens dialogs, which handleDialogKey turns into buy,
 * retrieve, price or sell requests. goodsList, selectedIndex, selectedGoods and pendingRequest are
 * shared by paging, drawing and the request/response pairs, and minLevelText/maxLevelText hold
 * level bounds in the search form but quantity and price in the sell form.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class AuctionScreen extends BasePage {
    /**
     * Advanced by 2 per paint and wrapped to 0 above 100000; drawWrappedText uses it as the scroll
     * phase of over-long text.
     */
    public int frameTick;
    public int exchangeRate;
    /**
     * Rows shown per visible page; paint draws goodsList entries from itemsPerPage*currentPage up
     * to the next multiple.
     */
    public int itemsPerPage;
    /**
     * Which block of itemsPerPage rows of goodsList is visible, e.g. 1 shows entries 5 to 9.
     */
    public int currentPage;
    /**
     * Index into goodsList of the highlighted row; -1 after resetList means nothing is selected,
     * which onSellKey and onRetrieveKey report as no goods.
     */
    private int selectedIndex;
    /**
     * Used by changePage and the default branch of moveMenuDown; 15 from loadImages, set to 12 on
     * entering state 10.
     */
    public int itemCount;
    /**
     * Sent as "rowCount" in every 8100 list request.
     */
    private int rowCount;
    /**
     * The "isNext" byte of the last list reply; only the value 1 lets moveMenuDown fetch the
     * following server page.
     */
    private byte hasNextPage;
    public boolean ready;
    /**
     * Name filter sent with list requests; replaced by the "str" of a 9999 message, drawn in the
     * name field of state 2, and set to "" when leaving state 8 with key 262144.
     */
    public String searchName;
    /**
     * Server page index sent as "pageNum"; moved by moveMenuUp/moveMenuDown, reset to 0 by
     * resetList, and stepped back by the list handlers when a paged request returns nothing.
     */
    public int pageNumber;
    private int tempIndex;
    private boolean dirty;

    /**
     * Current mode, switched only through setState: 1 sell form, 2 search form, 4, 8 search
     * results, 10 own listings.
     */
    byte state;
    /**
     * The mode before the last setState; state 8 returns to it on key 262144 and state 10 uses it
     * to tell re-entry from a fresh visit.
     */
    byte previousState;
    byte successCode;
    /**
     * Only assigned, to 3 on entering state 4.
     */
    int subState;
    int width;
    int height;
    /**
     * Rows of the current server page as DataBean entries with "id", "name", "num", "desc", price
     * and "falg" fields; refilled by handleGoodsList and handleShelfList.
     */
    private Vector goodsList;
    /**
     * Duration label of the row being drawn in state 10; kept from the previous row when the row's
     * "falg" byte is outside 1 to 4.
     */
    private String flagText;
    /**
     * Entry of goodsList at selectedIndex; buy, retrieve and price change act on it, and
     * updateSelectedGoods writes reply values back into it.
     */
    private DataBean selectedGoods;
    /**
     * Body of the last outgoing buy, retrieve or price request; the 8103 reply replaces it with
     * the server's "buyApply" packet, which the 8104 confirmation sends back.
     */
    private DataBean pendingRequest;

    /**
     * Tab captions; the index into this array is tabIndex, and setState maps state 2 to 0, state
     * 10 to 1 and state 1 to 2.
     */
    private String[] tabNames_sep;
    private String[] categoryNames;
    /**
     * Parallel to professionKeys; professionIndex indexes both, and the last entry is the
     * all-professions choice.
     */
    private String[] professionNames;
    private String[] professionKeys;
    /**
     * Top-left x,y pairs of the search form controls: 0 name field, 1 search button, 2 available
     * checkbox, 3 and 4 level fields, 5 to 10 the category rows in the left column, 11 to 16 the
     * profession rows in the right column, each row 26 px below the last.
     */
    private int[][] buttonRects;
    /**
     * Dual use: minimum and maximum level text in state 2, quantity and price text in state 1;
     * null means the field is empty.
     */
    private String minLevelText;
    private String maxLevelText;
    private String placeholderText;
    private String placeholderText2;
    /**
     * Focused profession row, or -1 when focus is in the left column; when -1 the list request
     * sends a null profession.
     */
    private int professionIndex;
    private int tabIndex;
    /**
     * State 2 focus: -1 the tab row, 0 to 4 the form controls, 5 to 10 the category rows; a value
     * of 5 or more also decides the "type" sent with the search.
     */
    private int focusIndex;
    private int unusedCounter;
    /**
     * 1 when the available checkbox is ticked; sent as "falg" in the list request.
     */
    private byte availableOnly;
    /**
     * State 1 focus: -1 the tab row, 0 the quantity field, 1 the price field, 2 the bag grid.
     */
    private int inputMode;
    /**
     * Grid cursor column; with cursorRow it spans gridCols by gridRows cells and sets
     * selectedItemIndex.
     */
    private int cursorCol;

    private int cursorRow;
    private int gridCols;
    private int gridRows;
    /**
     * True once a bag item has been picked for sale; enables digit entry into quantity and price
     * and draws the picked item's icon.
     */
    private boolean editingQuantity;
    /**
     * True while focus sits on the tab row, where horizontal keys switch between states 1, 2 and
     * 10.
     */
    private boolean atTabEdge;

    Image searchButtonImage;
    Image auctionButtonImage;
    Image retrieveButtonImage;
    Image[] headerImages;
    Image pmIcon;
    Image goodsIconSheet;

    Image professionIcons;
    Image checkIcon;

    /**
     * selectedSlot, sellQuantity and sellPrice are saved when the 8101 sell request goes out, then
     * reused by dialog 19's 8102 update and by the 8102 reply that lowers the bag quantity.
     */
    short selectedSlot;
    short sellQuantity;
    int sellPrice;
    short bagCapacity;
    String tipText;
    int maxItems;
    byte sortType;
    /**
     * Bag entries from the 9004 reply; each holds a "goods" packet and a "folderId", and its
     * position matches the grid cell index.
     */
    Vector bagItems;
    /**
     * Bag grid cell under the cursor, cursorCol + cursorRow*10, capped at maxItems-1.
     */
    int selectedItemIndex;
    /**
     * Bag position picked for sale, -1 until an item is picked.
     */
    int sellSlot = -1;
    /**
     * How the next list reply is merged: 1 replaces goodsList and repositions through changePage,
     * 2 appends and selects the first row.
     */
    public byte pageMode;
    /**
     * 1 for upward and 2 for downward paging, read by changePage and the empty-reply branch of the
     * list handlers; resetList sets it to 0.
     */
    public byte pageDirection;
    /**
     * npcName and npcTalk come from the "name" and "desc" of a 9998 message.
     */
    private String npcName;
    private String npcTalk;
    /**
     * lineGap through rowHeight are layout values that updateLayout reassigns at the start of
     * every paint.
     */
    int lineGap;
    int listTop;
    int listLeft;
    int boxY;
    int nameWidth;

    /**
     * rowStartY, nameY, priceY, flagY, timeTextY and scrollOffset advance by one row per drawn row
     * in paint, which is why they must be reset each frame before the rows are drawn.
     */
    int rowStartX;

    int rowStartY;

    int nameX;

    int nameY;

    int flagX;

    int flagY;

    int priceX;

    int priceY;

    int textX;

    int textBottomY;

    int textWidth;


    int textHeight;


    int rowSpacingAlt;


    int detailX;


    int detailY;


    int infoX;


    int infoY;

    int iconLeftX;


    int iconRightX;


    int timeTextY;


    int cellPad;

    int scrollOffset;

    int hintOffset;

    int maxY;

    int listOffset;

    int rowHeight;

    /**
     * Origin of the 220 by 280 background panel that every state draws.
     */
    int panelX;

    int panelY;
    String hintText;
    /**
     * Small proportional font used only for measuring in drawWrappedText and drawTextLine and for
     * the hint position in the static initialiser.
     */
    private static Font baseFont;
    private static int hintX;
    private static int hintY;
    private static int hintWidth;

    /**
     * context must be usable after super(parent), since the image array and loadImages read from
     * it before setState(2) opens the search form.
     */
    public AuctionScreen(GamePlay parent) {
        super(parent);
        tempIndex = 0;
        dirty = false;
        state = 0;
        previousState = state;
        successCode = 0;
        subState = 0;
        width = 120;
        height = 160;
        goodsList = new Vector();
        tabNames_sep = new String[]{"竞 拍", "挂 牌", "上 架"};
        categoryNames = new String[]{"武器", "防具", "药品", "饰品", "材料", "其它"};
        professionNames = new String[]{"步甲", "南蛮", "医官", "谋士", "弓弩", "全部"};
        professionKeys = new String[]{"swordman", "nanman", "surgeon", "ideaman", "hunter", "all"};
        // x,y of each form control in the state 2 layout; paint and the focus highlight index into
        // it, with professionIndex offset by 11.
        buttonRects = (new int[][]{
                new int[]{24, 37}, new int[]{120, 37}, new int[]{161, 37}, new int[]{150, 65}, new int[]{190, 65}, new int[]{21, 90}, new int[]{21, 116}, new int[]{21, 142}, new int[]{21, 168}, new int[]{21, 194}, new int[]{21, 220},
                new int[]{123, 90}, new int[]{123, 116}, new int[]{123, 142}, new int[]{123, 168}, new int[]{123, 194}, new int[]{123, 220}
        });
        minLevelText = null;
        maxLevelText = null;
        placeholderText = null;
        placeholderText2 = null;
        professionIndex = -1;
        tabIndex = 0;
        focusIndex = 0;
        unusedCounter = 0;
        availableOnly = 0;
        inputMode = 0;
        cursorCol = 0;
        cursorRow = 0;
        gridCols = 10;
        gridRows = 5;
        editingQuantity = false;
        atTabEdge = false;
        maxItems = 50;
        selectedItemIndex = 0;
        sellSlot = -1;
        npcName = " ";
        npcTalk = " ";
        panelX = 10;
        panelY = 20;
        hintText = "左、右方向键可换页，左功能键和中键对选中目标进行操作。";

        // Confirm and back icons passed to the list dialog that asks the player to confirm a
        // purchase.
        headerImages = (new Image[]{context.screen.confirmIcon, context.screen.backIcon});
        loadImages();
        // Starts on the search form; previousState becomes the initial 0.
        setState((byte) 2);
    }

    /**
     * Resets the paging fields and loads the images; the four icon sheets are loaded only when
     * still null, while the three button labels are loaded on every call.
     */
    private void loadImages() {

        exchangeRate = 1000;
        rowCount = 5;
        hasNextPage = 0;
        currentPage = 0;
        selectedIndex = -1;
        pageMode = 0;
        pageDirection = 0;
        itemsPerPage = 5;
        itemCount = 15;
        ready = true;
        // One try block covers all loads, so the first failing resource leaves it and every later
        // one null.
        try {
            if (pmIcon == null) {
                pmIcon = Image.createImage("/res/UI/pm-tubiao.png");
            }
            if (goodsIconSheet == null) {
                goodsIconSheet = GameUtil.loadImage("/res/UI/wupin.png");
            }
            if (professionIcons == null) {
                professionIcons = Image.createImage("/res/UI/paimai-zhiyetubiao.png");
            }
            if (checkIcon == null) {
                checkIcon = Image.createImage("/res/UI/dagou.png");
            }
            searchButtonImage = GameUtil.loadImage("/res/UI/fonts/sbutton_chaxun.png");
            auctionButtonImage = GameUtil.loadImage("/res/UI/fonts/sbutton_paimai.png");
            retrieveButtonImage = GameUtil.loadImage("/res/UI/fonts/sbutton_quhui.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the page position and list before a fresh request; pageMode 2 makes the next reply
     * append its rows and select the first.
     */
    private void resetList() {
        pageNumber = 0;
        selectedIndex = -1;
        currentPage = 0;
        pageMode = 2;
        pageDirection = 0;
        if (goodsList != null) {
            goodsList.removeAllElements();
        }
    }

    /**
     * Repositions the cursor after a pageMode 1 reply replaced goodsList. With pageDirection 1 and
     * itemCount 15, selectedIndex becomes 14 and currentPage 15/5-1 = 2; with itemCount 12, 11 and
     * 1. With 2 both become 0, and with 0 the index set by moveMenuUp/moveMenuDown stays.
     */
    private void changePage() {
        DebugLog.log("updata_PageData_ChangePage()");
        switch (pageDirection) {
            case 1: // '\001'
                selectedIndex = itemCount - 1;
                currentPage = itemCount / itemsPerPage - 1;
                DebugLog.log("updata_PageData_ChangePage.ind_Select_Goods=" + selectedIndex);
                break;

            case 2: // '\002'
                selectedIndex = 0;
                currentPage = 0;
                break;
        }
        // Clamps to the last row actually received, e.g. 14 becomes 2 when the page holds 3 rows;
        // callers only get here with a non-empty list.
        if (selectedIndex >= goodsList.size()) {
            selectedIndex = goodsList.size() - 1;
        }
        selectedGoods = (DataBean) goodsList.elementAt(selectedIndex);
    }

    /**
     * Records the old mode, then runs the entry step of the new one; states 8 and 10 clear the
     * list and send an 8100 request, state 1 sends the 9004 bag request.
     */
    public void setState(byte newState) {
        previousState = state;
        state = newState;
        switch (state) {
            case 1: // '\001'
                // Sell form starts with no item picked and focus above the quantity field.
                editingQuantity = false;
                inputMode = -1;
                resetList();
                tabIndex = 2;
                sendSortType(((byte) (0)));
                break;

            case 4: // '\004'
                subState = 3;
                break;

            case 8: // '\b'
                resetList();
                String profession = null;
                if (professionIndex < 0) {
                    profession = null; // "全部"
                } else {
                    profession = professionKeys[professionIndex];
                }
                // Category rows start at focusIndex 5, so 5 sends type 1 and 10 sends type 6; any
                // focus below 5 sends 0.
                byte rank = focusIndex - 5 < 0 ? 0 : (byte) (focusIndex - 4);
                sendGoodsList(0, rank, searchName, profession, (byte) 0);
                break;

            case 2: // '\002'
                tabIndex = 0;
                break;

            case 10: // '\n'
                itemCount = 12;
                resetList();
                tabIndex = 1;
                // handleSearchResult re-enters the current state, so a search made while in state
                // 10 keeps its name, while arriving from another state clears it.
                if (previousState != 10) {
                    searchName = null;
                }
                // Scope 1 requests the player's own listings instead of the search scope 0 used by
                // state 8.
                sendGoodsList(0, (byte) 0, searchName, null, (byte) 1);
                break;

            default:
                break;
        }
    }

    /**
     * Sends price change 8106 for the listing id; the 8106 reply in state 10 goes to
     * handlePriceChangeResult.
     */
    private void sendPriceChange(long id, int silver, int copper) {
        try {
            // busy is raised before each request and lowered in onMessage's finally block once any
            // reply is handled.
            GameUtil.busy = true;
            DebugLog.log("申请变更价格");
            DataBean dataBean = new DataBean();
            dataBean.setMessageType((short) 8106);
            dataBean.put("id", id);
            dataBean.put("silverCoins", silver);
            dataBean.put("copperCoins", copper);
            pendingRequest = dataBean;
            GameConnection.getInstance().sendMessage(dataBean);
            DebugLog.log("id=" + id);
            DebugLog.log("yin=" + silver);
            DebugLog.log("tong=" + copper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the bag contents with a sort order (9004); the negated reply is stored by onMessage
     * in bagItems, bagCapacity, sortType and tipText.
     */
    private void sendSortType(byte sorttype) {
        GameUtil.busy = true;
        DataBean dataBean = new DataBean();
        dataBean.setMessageType((short) 9004);
        dataBean.put("sorttype", sorttype);
        GameConnection.getInstance().sendMessage(dataBean);
        DebugLog.log("sorttype" + "  " + sorttype);
    }


    /**
     * First sell step (8101): the bag folder index, quantity and copper price go nested under
     * "sellApply".
     */
    public void sendSellApply(short folderIdx, short num, int copperCoins) {
        DataBean dataBean = new DataBean();
        dataBean.setMessageType((short) 8101);
        DataBean d = new DataBean();
        d.put("folderIdx", folderIdx);
        d.put("num", num);
        d.put("copperCoins", copperCoins);
        dataBean.put("sellApply", d);
        GameUtil.busy = true;
        GameConnection.getInstance().sendMessage(dataBean);
    }


    /**
     * Second sell step (8102), same body as 8101; sent from dialog 19 after the 8101 reply
     * reported success.
     */
    public void sendSellUpdate(short folderIdx, short num, int copperCoins) {
        DataBean dataBean = new DataBean();
        dataBean.setMessageType((short) 8102);
        DataBean d = new DataBean();
        d.put("folderIdx", folderIdx);
        d.put("num", num);
        DebugLog.log("<8102><copperCoins>: " + copperCoins);
        d.put("copperCoins", copperCoins);
        dataBean.put("sellApply", d);
        GameUtil.busy = true;
        GameConnection.getInstance().sendMessage(dataBean);
    }

    /**
     * Builds the 8100 list query; pageNum selects the server page, level is sent as "type", kind
     * as "scope", and the level bounds go as their raw text, possibly null.
     */
    private void sendGoodsList(int pageNum, byte level, String name, String family, byte kind) {
        try {
            DebugLog.log("申请物品列表");
            GameUtil.busy = true;
            DataBean dataBean = new DataBean();
            dataBean.setMessageType((short) 8100);
            dataBean.put("pageNum", pageNum);
            dataBean.put("type", level);
            dataBean.put("scope", kind);
            dataBean.put("name", name);
            dataBean.put("level", "");
            dataBean.put("profession", family);
            dataBean.put("beginLevel", minLevelText);
            dataBean.put("endLevel", maxLevelText);
            dataBean.put("falg", availableOnly);
            dataBean.put("rowCount", rowCount);
            GameConnection.getInstance().sendMessage(dataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks to buy num units at the listed unit prices (8103); the inner body is kept in
     * pendingRequest and the reply is handled by handleBuyApplyResult.
     */
    private void sendBuyApply(long id, short num, int silverCoins, int copperCoins) {
        try {
            GameUtil.busy = true;
            DebugLog.log("申请购买");
            DataBean dataBean = new DataBean();
            dataBean.put("id", id);
            dataBean.put("num", num);
            dataBean.put("silverCoins", silverCoins);
            dataBean.put("copperCoins", copperCoins);
            pendingRequest = dataBean;
            DataBean dataBean1 = new DataBean();
            dataBean1.put("buyApply", dataBean);
            dataBean1.setMessageType((short) 8103);
            GameConnection.getInstance().sendMessage(dataBean1);
            DebugLog.log("id=" + id);
            DebugLog.log("num=" + num);
            DebugLog.log("yin=" + silverCoins);
            DebugLog.log("tong=" + copperCoins);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Final purchase step (8104), wrapping the packet the server returned in its 8103 reply.
     */
    private void sendBuyConfirm(DataBean dataBean) {
        try {
            GameUtil.busy = true;
            DebugLog.log("申请确认购买");
            DataBean dataBean1 = new DataBean();
            dataBean1.put("buyApply", dataBean);
            dataBean1.setMessageType((short) 8104);
            GameConnection.getInstance().sendMessage(dataBean1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Asks to take num units of a listing back (8105); its reply goes to handleRetrieveResult.
     */
    private void sendRetrieve(long id, short num) {
        try {
            GameUtil.busy = true;
            DebugLog.log("申请取回物品");
            DataBean dataBean = new DataBean();
            dataBean.setMessageType((short) 8105);
            dataBean.put("id", id);
            dataBean.put("num", num);
            pendingRequest = dataBean;
            GameConnection.getInstance().sendMessage(dataBean);
            DebugLog.log("id=" + id);
            DebugLog.log("num=" + num);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sends message 6888 with an empty body; closeScreen calls it before leaving.
     */
    void requestRefresh() {
        try {
            DataBean dataBean = new DataBean();
            dataBean.setMessageType((short) 6888);
            GameConnection.getInstance().sendMessage(dataBean);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Replies carry the negated request type. The first switch handles list and trade replies only
     * for the state they belong to, the second handles the positive 9998 and 9999 messages, and
     * the third handles bag and sell replies in any state.
     */
    public void onMessage(DataBean d) {
        try {
            TextRenderer.reset();
            short cmd = d.getMessageType();
            DebugLog.log("callback cmd=" + cmd);
            switch (state) {
                case 8: // '\b'
                    // Negating the type maps a reply such as -8100 back to the 8100 request it
                    // answers.
                    switch (-cmd) {
                        case 8100:
                            handleGoodsList(d);
                            break;

                        case 8103:
                            handleBuyApplyResult(d);
                            break;

                        case 8104:
                            handleBuyResult(d);
                            break;
                    }
                    break;

                case 10: // '\n'
                    switch (-cmd) {
                        case 8100:
                            handleShelfList(d);
                            break;
                        case 8105:
                            handleRetrieveResult(d);
                            break;
                        case 8106:
                            handlePriceChangeResult(d);
                            break;
                        default:
                            break;
                    }
                    break;
            }
            switch (cmd) {
                case 9998:
                    npcName = d.getString("name");
                    npcTalk = d.getString("desc");
                    DebugLog.log("npcName=" + npcName);
                    DebugLog.log("npcTalk=" + npcTalk);
                    break;

                case 9999:
                    // 9999 carries the text typed into the search prompt.
                    handleSearchResult(d);
                    break;
            }
            switch (-cmd) {
                case 9004:
                    DataBean df = d.getPacket("bp");
                    DebugLog.log("物品数量:" + df.getVector("goods").size());
                    setBagItems(df.getVector("goods"));
                    bagCapacity = df.getShort("capacity");
                    DebugLog.log("backpack.maxmun:" + bagCapacity);
                    sortType = df.getByte("sorttype");
                    DebugLog.log("backpack.iSorttype:" + sortType);
                    tipText = d.getString("tips");
                    DebugLog.log("tips:" + tipText);
                    GameUtil.busy = false;
                    break;

                // A non-zero success opens a dialog with action 19, which handleDialogKey answers
                // with the 8102 sell update using the saved slot, quantity and price.
                case 8101:
                    successCode = d.getByte("success");
                    if (successCode == 0) {
                        PopupDialog popupDialog = new PopupDialog();
                        popupDialog.initTextDialog(0, d.getString("desc"), context.screen.dialogIcon, 205);
                        GameUtil.showDialog(popupDialog);
                    } else {
                        PopupDialog popdialog = new PopupDialog();
                        popdialog.initTextDialog(0, d.getString("desc"), context.screen.dialogIcon, 205);
                        popdialog.action = 19;
                        GameUtil.showDialog(popdialog);
                    }
                    GameUtil.busy = false;
                    break;

                case 8102:
                    byte t = d.getByte("success");
                    if (t == 0) {
                    } else if (t == 1) {
                        // Takes the sold amount off the bag entry, e.g. 5 owned and 2 sold leaves
                        // 3; at 0 the entry is removed, shifting later bag positions down by one.
                        short num = (short) (findGoodsAt(selectedSlot).getShort("quantity") - sellQuantity);
                        (findGoodsAt(selectedSlot)).put("quantity", num);
                        if (num == 0) {
                            bagItems.removeElementAt(selectedSlot);
                        }
                    }
                    PopupDialog popupDialog = new PopupDialog();
                    popupDialog.initTextDialog(0, d.getString("desc"), context.screen.dialogIcon, 205);
                    GameUtil.showDialog(popupDialog);
                    // Clears the picked item so the sell form no longer draws its icon or takes
                    // digits.
                    editingQuantity = false;
                    GameUtil.busy = false;
                    break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        } finally {
            GameUtil.busy = false;
        }
    }

    /**
     * Replaces the bag list with the 9004 reply's "goods" vector; the grid and findGoodsAt read
     * positions in this vector.
     */
    public void setBagItems(Vector vector) {
        TextRenderer.reset();
        bagItems = vector;
        DebugLog.log(" 背包中物品数:" + bagItems.size());
    }

    /**
     * On success copies the new silver and copper prices into selectedGoods; -1 leaves the count
     * untouched.
     */
    private void handlePriceChangeResult(DataBean d) {
        try {
            DebugLog.log("得到返回--变更价格");
            byte tag = d.getByte("success");
            if (tag == 1) {
                updateSelectedGoods((short) -1, d.getInt("silverCoins"), d.getInt("copperCoins"));
            }
            showMessage(0, d.getString("desc"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * On success the server's "restNum" becomes the listing's count, prices left alone.
     */
    private void handleRetrieveResult(DataBean d) {
        try {
            DebugLog.log("得到返回--取回的返回");
            byte tag = d.getByte("success");
            if (tag == 1) {
                updateSelectedGoods(d.getShort("restNum"), -1, -1);
            }
            showMessage(0, d.getString("desc"));
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            GameUtil.busy = false;
        }
    }

    /**
     * On success the listing's count drops by the bought amount from the echoed "buyApply", e.g.
     * 10 listed and 3 bought leaves 7, and the echoed unit prices are written back.
     */
    private void handleBuyResult(DataBean d) {
        try {
            pendingRequest = d.getPacket("AuctionGoods");
            DebugLog.log("得到返回--确认购买");
            String desc = d.getString("desc");
            byte tag = d.getByte("success");
            showMessage(0, desc);
            if (tag == 1) {
                updateSelectedGoods((short) (selectedGoods.getShort("num") - ((DataBean) d.lookup("buyApply")).getShort("num")), ((DataBean) d.lookup("buyApply")).getInt("silverCoins"), ((DataBean) d.lookup("buyApply")).getInt("copperCoins"));
                System.out.println("num=" + ((DataBean) d.lookup("buyApply")).getShort("num"));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            GameUtil.busy = false;
        }
    }

    /**
     * Keeps the server's "buyApply" packet for sendBuyConfirm; success 1 opens the type 3 confirm
     * dialog (action 33), anything else only shows the text.
     */
    private void handleBuyApplyResult(DataBean d) {
        try {
            DebugLog.log("得到返回--申请购买的返回指令");
            byte flag = d.getByte("success");
            String desc = d.getString("desc");
            pendingRequest = (DataBean) d.lookup("buyApply");
            if (flag == 0) {
                showMessage(0, desc);
            } else if (flag == 1) {
                showMessage(3, desc);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            GameUtil.busy = false;
        }
    }

    /**
     * Merges a state 10 list reply into goodsList according to pageMode, then reports an empty
     * list.
     */
    private void handleShelfList(DataBean d) {
        try {
            DebugLog.log("得到返回--到物品列表--取回界面");
            Vector vec_goods_sub = new Vector();
            int imp = 0;
            vec_goods_sub = d.getVector("goods");
            hasNextPage = d.getByte("isNext");
            // pageMode 1 replaces the page only when rows arrived; an empty reply undoes the page
            // step per pageDirection, 1 incrementing and 2 decrementing pageNumber, and with 0 the
            // old rows and page number stay.
            switch (pageMode) {
                case 1:
                    if (vec_goods_sub != null) {
                        if (vec_goods_sub.size() > 0) {
                            goodsList.removeAllElements();
                            imp = 0;
                            for (imp = 0; imp < vec_goods_sub.size(); imp++) {
                                goodsList.addElement(vec_goods_sub.elementAt(imp));
                            }

                            changePage();
                        } else if (pageDirection == 1) {
                            pageNumber++;
                        } else if (pageDirection == 2) {
                            pageNumber--;
                        }
                    }
                    break;

                case 2: // '\002'
                    // pageMode 2 appends the rows and selects the first; nothing is selected when
                    // the reply is empty.
                    if (vec_goods_sub != null && vec_goods_sub.size() > 0) {
                        imp = 0;
                        while (imp < vec_goods_sub.size()) {
                            goodsList.addElement(vec_goods_sub.elementAt(imp));
                            imp++;
                        }
                        selectedIndex = 0;
                        selectedGoods = (DataBean) goodsList.elementAt(selectedIndex);
                    }
                    break;
            }
            if (goodsList.size() == 0) {
                showMessage(0,
                        "目前您没有寄卖品！");
            }
            System.out.println("------------------------------vec_Goods.size()：" + goodsList.size());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        GameUtil.busy = false;
    }

    /**
     * Same merge as handleShelfList for state 8 search replies; busy is lowered by onMessage's
     * finally block.
     */
    private void handleGoodsList(DataBean d) {
        try {
            DebugLog.log("得到物品列表");
            Vector vecGoodsTmp = new Vector();
            int i = 0;
            vecGoodsTmp = d.getVector("goods");
            hasNextPage = d.getByte("isNext");
            DebugLog.log("isNext :" + hasNextPage);
            switch (pageMode) {
                case 1:
                    if (vecGoodsTmp != null) {
                        DebugLog.log("物品数量:" + vecGoodsTmp.size());
                        if (vecGoodsTmp.size() > 0) {
                            goodsList.removeAllElements();
                            i = 0;
                            for (i = 0; i < vecGoodsTmp.size(); i++) {
                                goodsList.addElement(vecGoodsTmp.elementAt(i));
                            }
                            changePage();
                        } else if (pageDirection == 1) {
                            pageNumber++;
                        } else if (pageDirection == 2) {
                            pageNumber--;
                        }
                    }
                    break;

                case 2: // '\002'
                    if (vecGoodsTmp != null && vecGoodsTmp.size() > 0) {
                        i = 0;
                        while (i < vecGoodsTmp.size()) {
                            goodsList.addElement(vecGoodsTmp.elementAt(i));
                            i++;
                        }
                        selectedIndex = 0;
                        selectedGoods = (DataBean) goodsList.elementAt(selectedIndex);
                    }
                    break;
            }
            if (goodsList.size() == 0) {
                showMessage(0,
                        "没有符合条件的物品！");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stores the typed name and re-enters the current state, which for states 8 and 10 resends the
     * list request with that name.
     */
    private void handleSearchResult(DataBean d) {
        try {
            DebugLog.log("得到返回----搜索字符");
            searchName = d.getString("str");
            setState(state);
            DebugLog.log("sousuo_name=" + searchName);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Reassigns every layout field before drawing, undoing the per-row advances of the last frame;
     * hintOffset works out to 10 - 80 = -70.
     */
    public void updateLayout() {
        width = 120;
        height = 160;
        lineGap = 18;
        listTop = 70;
        listLeft = 50;
        boxY = 72;
        nameWidth = 54;
        textX = 21;
        textBottomY = 235;
        detailX = 120;
        detailY = 72;
        iconLeftX = 40;
        infoX = 175;
        infoY = 72;
        iconRightX = 230;
        timeTextY = 56;
        textWidth = 195;
        textHeight = 40;
        rowSpacingAlt = 27;
        cellPad = 4;
        scrollOffset = 63;
        listOffset = 80;
        hintOffset = 10 - listOffset;
        maxY = 256;
        rowHeight = 32;
        rowStartX = 27;
        rowStartY = 55;
        nameX = rowStartX + 5;
        nameY = rowStartY + 4;
        priceX = rowStartX + 101;
        priceY = rowStartY + 4;
        flagX = rowStartX + 158;
        flagY = rowStartY + 4;
    }


    /**
     * Draws the body of the current state, then the three tabs with the active one on top, then
     * the scrolling hint line.
     */
    public void paint(Graphics g) {
        // Two increments per call, so scrolling text moves 2 px per frame.
        frameTick = frameTick + 1;
        frameTick = frameTick + 1;
        if (frameTick > 100000) {
            frameTick = 0;
        }
        updateLayout();
        g.setFont(GameUtil.font);
        context.graphics.setFont(GameUtil.font);
        // Clip is set on context.graphics, which drawHint and drawArrowPair draw on, as well as on
        // g.
        context.graphics.setClip(0, 0, 240, 320);
        switch (state) {
            case 1: // '\001'
                GameScreen.mapLayer.draw(g, GameScreen.camera);
                g.setClip(0, 0, 240, 320);
                context.screen.drawPanel(panelX, panelY, 220, 280);

                //info框
                g.setColor(0xecfac2);
                g.fillRect(panelX + 16, panelY + 19, 44, 40);
                g.setColor(0x797251);
                g.drawRect(panelX + 16, panelY + 19, 44, 40);
                //物品icon背景框
                g.setColor(0x181815);
                g.fillRect(panelX + 28, panelY + 22, 20, 20);
                g.setColor(0xb2c08b);
                g.drawRect(panelX + 28, panelY + 22, 20, 20);
                //背包格子框
                context.screen.drawFrame(panelX + 13, panelY + 139, 193, 98, 5, 10);


                g.setClip(0, 0, 240, 320);
                g.setFont(GameUtil.font);
                g.setColor(0x0);
                g.drawString("物品", 30, 61, Graphics.TOP | Graphics.LEFT);
                g.setColor(0x0);
                g.drawString("数量", 30, 84, Graphics.TOP | Graphics.LEFT);
                g.drawString("价格", 30, 104, Graphics.TOP | Graphics.LEFT);

                //数量框
                g.setColor(0xa4af63);
                g.drawRect(81, 85, 50, 17);
                g.drawRect(81, 105, 100, 17);
                g.setColor(0xc8da74);
                g.fillRect(82, 86, 49, 16);
                g.fillRect(82, 106, 99, 16);
                //提示框
                g.setColor(0xd8d9c8);
                g.fillRect(23, 130, 194, 22);
                g.setColor(0xff0000);

                GameUtil.drawText(g, "拍卖成功系统将收取总价的5%铜币数", 30, 131, true, 185, (byte) 11);

                g.setClip(0, 0, 240, 320);
                context.screen.drawSoftKey(this.auctionButtonImage, context.screen.softKeyBar, 1);
                context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
                g.setClip(0, 0, 240, 320);

                // Bag grid of state 1: at most 36 items are drawn, 10 per row on a 19 px pitch.
                int show_bag_num = 0;
                int Wcount;
                if (bagItems != null) {
                    show_bag_num = (bagItems.size() > 36) ? 36 : bagItems.size();
                    Wcount = 10;
                    int len = show_bag_num;
                    for (int oo = 0; oo < len; oo++) {

                        // Stops paint when the bag shrank during the loop, skipping the remaining
                        // drawing and the tabs.
                        if (oo >= bagItems.size()) {
                            return;
                        }
                        final DataBean d = (DataBean) bagItems.elementAt(oo);
                        final DataBean goods = d.getPacket("goods");
                        final short num = d.getShort("folderId");
                        short snum = goods.getShort("quantity");
                        // Empty slots still take their cell, since position comes from the bag
                        // index, not from a count of drawn items.
                        if (snum > 0) {
                            //格子坐标
                            int x = 25 + (oo % Wcount) * 19;
                            int y = 161 + (oo / Wcount) * 19;
                            // iconId is parsed as a decimal number: its last digit picks the 18 px
                            // column and the rest the row of goodsIconSheet, e.g. 37 reads from
                            // (126, 54).
                            int Sx = Integer.parseInt(goods.getString("iconId")) % 10;
                            int Sy = Integer.parseInt(goods.getString("iconId")) / 10;
                            GameUtil.drawImage(g, this.goodsIconSheet, Sx * 18, Sy * 18, 18, 18, Sprite.TRANS_NONE, x, y);
                            // Two-digit counts start 3 px further left so they stay inside the
                            // cell.
                            context.screen.drawNumber(g, goods.getShort("quantity"), x + (goods.getShort("quantity") > 9 ? 10 : 13), y + 13, 4);
                            // Name and description of the item under the grid cursor go in the
                            // info box at the top.
                            if (oo == selectedItemIndex) {
                                g.setColor(0);
                                String nn = "";
                                String str_temp = goods.getString("name") + " \n" + goods.getString("desc");
                                int ln_count = oo;
                                if (ln_count < len) {
                                    TextRenderer.drawWrapped(g, str_temp, 82, 35, 135, 40, 1);
                                }
                            }
                        }
                    }
                }
                g.setClip(0, 0, 240, 320);
                //tip of weight
                if (tipText != null) {
                    g.setFont(GameUtil.font);
                    g.setColor(0xffffff);
                    TextRenderer.drawWrapped(g, tipText, 25, 135, 175, 40, 1);
                }
                //数量框
                if (inputMode == 0) {
                    g.setColor(0xe6a942);
                    g.drawRect(81, 85, 50, 17);
                    g.setColor(0xffc056);
                    g.fillRect(82, 86, 49, 16);
                } else if (inputMode == 1) {
                    g.setColor(0xe6a942);
                    g.drawRect(81, 105, 100, 17);
                    g.setColor(0xffc056);
                    g.fillRect(82, 106, 99, 16);
                } else if (inputMode == 2) {
                    g.setColor(0xff0000);
                    g.drawRect(24 + cursorCol * 19, 160 + cursorRow * 19, 19, 19);
                }
                // Draws the picked item, found by sellSlot, inside the icon box; this relies on
                // bagItems still holding that position.
                if (editingQuantity) {
                    final DataBean goods = ((DataBean) bagItems.elementAt(sellSlot)).getPacket("goods");
                    int Sx = Integer.parseInt(goods.getString("iconId")) % 10;
                    int Sy = Integer.parseInt(goods.getString("iconId")) / 10;
                    GameUtil.drawImage(g, this.goodsIconSheet, Sx * 18, Sy * 18, 18, 18, Sprite.TRANS_NONE, panelX + 28 + 1, panelY + 22 + 1);
                }
                g.setClip(0, 0, 240, 320);
                g.setColor(0x273b55);
                g.setFont(GameUtil.font);
                // In state 1 these fields hold the quantity and price text.
                if (minLevelText != null) {
                    g.drawString(minLevelText, 83, 84, Graphics.TOP | Graphics.LEFT);
                }
                if (maxLevelText != null) {
                    g.drawString(maxLevelText, 83, 104, Graphics.TOP | Graphics.LEFT);
                }

                // 箭头和成败按钮
                drawArrowPair(27, 257);
                break;

            case 2: // '\002'
                GameScreen.mapLayer.draw(g, GameScreen.camera);
                g.setClip(0, 0, 240, 320);
                context.screen.drawPanel(panelX, panelY, 220, 280);
                g.setClip(0, 0, 240, 320);

                // 表单框
                g.setColor(0xa4af63);
                // Search form: the plain control frames come first so the focus highlight below
                // can be drawn over them.
                g.drawRect(buttonRects[0][0], buttonRects[0][1], 91, 18);// 物品输入
                g.drawRect(buttonRects[2][0], buttonRects[2][1], 18, 18);
                g.drawRect(buttonRects[3][0], buttonRects[3][1], 25, 17);// 等级1输入
                g.drawRect(buttonRects[4][0], buttonRects[4][1], 25, 17);// 等级2输入
                g.setColor(0xc8da74);
                g.fillRect(buttonRects[0][0] + 1, buttonRects[0][1] + 1, 90, 17);
                g.fillRect(buttonRects[2][0] + 1, buttonRects[2][1] + 1, 17, 17);
                g.fillRect(buttonRects[3][0] + 1, buttonRects[3][1] + 1, 24, 16);
                g.fillRect(buttonRects[4][0] + 1, buttonRects[4][1] + 1, 24, 16);

                g.setColor(0x6b747d);
                g.fillRect(buttonRects[1][0], buttonRects[1][1], 35, 18);

                g.setClip(0, 0, 240, 320);
                g.setColor(0);
                g.setFont(GameUtil.font);
                g.drawString("可用", 182, 37, Graphics.TOP | Graphics.LEFT);
                g.setColor(0xc8da74);
                // 分类/职业分割线
                g.drawLine(21, 60, 215, 60);
                g.drawLine(178, 72, 187, 72);
                g.drawLine(21, 87, 215, 87);
                g.drawLine(117, 90, 117, 240);
                g.drawLine(21, 253, 215, 253);
                g.setColor(0);
                g.drawString("物品种类", 26, 65, Graphics.TOP | Graphics.LEFT);
                g.drawString("等级", 109, 65, Graphics.TOP | Graphics.LEFT);

                // 高亮框
                switch (focusIndex) {
                    case 0:
                        g.setColor(0xe6a942);
                        g.drawRect(buttonRects[0][0], buttonRects[0][1], 91, 18);
                        g.setColor(0xffc056);
                        g.fillRect(buttonRects[0][0] + 1, buttonRects[0][1] + 1, 90, 17);
                        break;

                    case 1:
                        g.setColor(0xe6a942);
                        g.fillRect(buttonRects[1][0] + 1, buttonRects[1][1] + 1, 36, 19);
                        g.setColor(0xffc056);
                        g.fillRect(buttonRects[1][0], buttonRects[1][1], 35, 18);
                        break;

                    case 2:
                        g.setColor(0xe6a942);
                        g.drawRect(buttonRects[2][0], buttonRects[2][1], 18, 18);
                        g.setColor(0xffc056);
                        g.fillRect(buttonRects[2][0] + 1, buttonRects[2][1] + 1, 17, 17);
                        break;

                    case 3:
                        g.setColor(0xe6a942);
                        g.drawRect(buttonRects[3][0], buttonRects[3][1], 25, 17);
                        g.setColor(0xffc056);
                        g.fillRect(buttonRects[3][0] + 1, buttonRects[3][1] + 1, 24, 16);
                        break;

                    case 4:
                        g.setColor(0xe6a942);
                        g.drawRect(buttonRects[4][0], buttonRects[4][1], 25, 17);
                        g.setColor(0xffc056);
                        g.fillRect(buttonRects[4][0] + 1, buttonRects[4][1] + 1, 24, 16);
                        break;

                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        g.setColor(0xffc056);
                        // Category rows 5 to 10 share one 92 by 27 highlight at their buttonRects
                        // position.
                        g.fillRect(buttonRects[focusIndex][0] + 1, buttonRects[focusIndex][1] + 1, 92, 27);
                        break;
                }

                // The profession row is filled at buttonRects index professionIndex+11, in
                // whatever colour was last set.
                if (professionIndex >= 0) {
                    g.fillRect(buttonRects[professionIndex + 11][0], buttonRects[professionIndex + 11][1], 92, 27);
                }

                if (availableOnly == 1) {
                    g.drawImage(this.checkIcon, 164, 40, Graphics.TOP | Graphics.LEFT);
                }

                g.setFont(GameUtil.font);
                g.setColor(0);
                int i;
                // Each category icon is drawn with the whole pmIcon sheet placed i*20 px higher
                // than its 19 px clip, so row i shows the sheet strip starting i*20 px down.
                for (i = 0; i < categoryNames.length; i++) {
                    g.setColor(0x0);
                    g.fillRect(26, 95 + i * 26, 19, 19);
                    g.drawString(categoryNames[i], 55, 96 + i * 26, Graphics.TOP | Graphics.LEFT);
                    g.setClip(26, 95 + i * 26, 19, 19);
                    g.drawImage(this.pmIcon, 26, 95 + (i * 6), Graphics.TOP | Graphics.LEFT);
                    g.setClip(0, 0, 240, 320);
                }

                for (i = 0; i < professionNames.length; i++) {
                    g.setClip(0, 0, 240, 320);
                    g.setColor(0);
                    g.fillRect(130, 95 + i * 26, 19, 19);
                    g.drawString(professionNames[i], 155, 96 + i * 26, Graphics.TOP | Graphics.LEFT);
                    g.setClip(130, 95 + i * 26, 19, 19);
                    // Same technique with a 19 px step: the clip sits at 95+i*26 and the sheet at
                    // 95+i*7.
                    g.drawImage(this.professionIcons, 130, 95 + (i * 7), Graphics.TOP | Graphics.LEFT);
                }

                g.setClip(0, 0, 240, 320);
                g.drawImage(this.searchButtonImage, 123, 39, Graphics.TOP | Graphics.LEFT);
                context.screen.drawSoftKey(this.searchButtonImage, context.screen.softKeyBar, 1);
                context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
                g.setClip(0, 0, 240, 320);
                g.setColor(0x273b55);
                g.setFont(GameUtil.font);
                // Typed search name, filled in by the 9999 message.
                if (searchName != null) {
                    g.drawString(searchName, 24, 37, Graphics.TOP | Graphics.LEFT);
                }

                g.setFont(GameUtil.font);
                if (minLevelText != null) {
                    g.drawString(minLevelText, buttonRects[3][0] + 1, buttonRects[3][1], Graphics.TOP | Graphics.LEFT);
                }
                if (maxLevelText != null) {
                    g.drawString(maxLevelText, buttonRects[4][0] + 1, buttonRects[4][1], Graphics.TOP | Graphics.LEFT);
                }

                // 箭头和成败按钮
                drawArrowPair(27, 257);
                break;

            case 8: // '\b'
                GameScreen.mapLayer.draw(g, GameScreen.camera);
                g.setClip(0, 0, 239, 330);
                context.screen.drawPanel(panelX, panelY, 220, 280);
                g.setClip(0, 0, 240, 320);
                // 几个标识栏目名字
                g.setFont(GameUtil.font);
                g.setColor(0);
                g.drawString("物品", 45, 32, Graphics.TOP | Graphics.LEFT);
                g.drawString("数量", 105, 32, Graphics.TOP | Graphics.LEFT);
                g.drawString("价格", 165, 32, Graphics.TOP | Graphics.LEFT);
                // 上部框体
                g.setColor(0xc8da74);
                g.fillRect(24, 53, 192, 159);
                g.fillRect(24, 215, 192, 40);
                g.setColor(0xa4af63);
                g.drawRect(24, 53, 192, 159);
                g.drawRect(24, 215, 192, 40);

                g.setClip(0, 0, 240, 320);
                context.screen.drawSoftKey(context.screen.menuKeyImg, context.screen.softKeyBar, 1);
                context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);

                g.setClip(0, 0, 240, 320);
                g.setFont(GameUtil.font);
                g.setColor(0xffffff);
                // 搜索，求购结果绘制
                rowStartX = 27;
                rowStartY = 55;
                nameX = rowStartX + 5;
                nameY = rowStartY + 4;
                priceX = rowStartX + 101;
                priceY = rowStartY + 4;
                flagX = rowStartX + 158;
                flagY = rowStartY + 4;
                if (currentPage > -1) {
                    // Covers only the visible page, e.g. currentPage 1 draws entries 5 to 9;
                    // entries past the list end are skipped.
                    for (i = itemsPerPage * currentPage; i < itemsPerPage * currentPage + itemsPerPage; i++) {
                        if (i < goodsList.size()) {
                            final DataBean td = (DataBean) goodsList.elementAt(i);
                            // A null entry ends paint early, skipping the tabs and hint.
                            if (td == null) {
                                return;
                            }
                            if (selectedIndex == i) {// 光标高亮框、物品明细
                                g.setColor(0xffc056);
                                g.fillRect(rowStartX, rowStartY, 187, rowHeight - 2);
                            }
                            // The selected row's description is drawn in the lower box.
                            if (selectedIndex == i) {// 光标高亮框、物品明细
                                g.setColor(0, 0, 0);
                                TextRenderer.drawWrapped(g, "" + (((DataBean) goodsList.elementAt(i)).getString("desc")), textX + 4, textBottomY - 13, textWidth, textHeight, 1);
                            }
                            g.setColor(0x0);
                            g.drawString("" + td.getShort("num"), rowStartX + 85, nameY, Graphics.TOP | Graphics.LEFT);
                            // Name and copper price scroll when wider than their column, timed by
                            // frameTick.
                            drawWrappedText(((DataBean) goodsList.elementAt(i)).getString("name"), nameX, nameY, nameWidth, frameTick, Graphics.TOP | Graphics.LEFT, g);
                            drawWrappedText("" + td.getInt("copperCoins"), priceX + 40, priceY, 45, frameTick, Graphics.TOP | Graphics.LEFT, g);
                            // Moves every row anchor down one row; updateLayout restores them next
                            // frame.
                            rowStartY += rowHeight;
                            nameY += rowHeight;
                            flagY += rowHeight;
                            priceY += rowHeight;
                            scrollOffset += rowHeight;
                        }
                    }
                }
                // 箭头和成败按钮
                drawArrowPair(27, 257);
                drawTitleBar(g, frameTick, " 按上下键移动光标，左软键调出菜单，中间键收购选中商品。");
                break;

            case 10: // '\n'
                GameScreen.mapLayer.draw(g, GameScreen.camera);
                g.setClip(0, 0, 240, 320);
                context.screen.drawPanel(panelX, panelY, 220, 280);
                g.setClip(0, 0, 240, 320);
                // 几个标识栏目名字
                g.setFont(GameUtil.font);
                g.setColor(0);
                g.drawString("物品", 25, 32, Graphics.TOP | Graphics.LEFT);
                g.drawString("数量", 90, 32, Graphics.TOP | Graphics.LEFT);
                g.drawString("价格", 130, 32, Graphics.TOP | Graphics.LEFT);
                g.drawString("时间", 177, 32, Graphics.TOP | Graphics.LEFT);

                // 上部框体
                g.setColor(0xc8da74);
                g.fillRect(24, 53, 192, 159);
                g.fillRect(24, 215, 192, 43);
                g.setColor(0xa4af63);
                g.drawRect(24, 53, 192, 159);
                g.drawRect(24, 215, 192, 43);

                g.setClip(0, 0, 240, 320);
                context.screen.drawSoftKey(this.retrieveButtonImage, context.screen.softKeyBar, 1);
                context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);

                g.setClip(0, 0, 240, 320);
                g.setFont(GameUtil.font);
                if (currentPage > -1) {
                    // Own listings use the same paging loop with four columns, the last being a
                    // duration label.
                    for (i = itemsPerPage * currentPage; i < itemsPerPage * currentPage + itemsPerPage; i++) {
                        if (i < goodsList.size()) {
                            final DataBean td = (DataBean) goodsList.elementAt(i);
                            if (td == null) {
                                return;
                            }
                            if (selectedIndex == i) {// 光标高亮框、物品明细
                                g.setColor(0xffc056);
                                g.fillRect(rowStartX, rowStartY, 187, rowHeight - 2);
                                g.setColor(0, 0, 0);
                                TextRenderer.drawWrapped(g, "" + (((DataBean) goodsList.elementAt(i)).getString("desc")), textX + 4, textBottomY - 16, textWidth, textHeight - 5, 1);
                            }
                            g.setColor(0x0);
                            g.drawString("" + td.getShort("num"), rowStartX + 79, rowStartY + 4, Graphics.TOP | Graphics.LEFT);
                            g.setColor(0);
                            drawWrappedText(((DataBean) goodsList.elementAt(i)).getString("name"), nameX - 5, nameY, nameWidth, frameTick, Graphics.TOP | Graphics.LEFT, g);
                            g.setColor(0);
                            drawWrappedText("" + td.getInt("copperCoins"), priceX + 5, priceY, 40, frameTick, Graphics.TOP | Graphics.LEFT, g);
                            // Maps the row's "falg" byte 1 to 4 to a one-character duration label.
                            switch (td.getByte("falg")) {
                                default:
                                    break;

                                case 1: // '\001'
                                    flagText = "久";
                                    break;

                                case 2: // '\002'
                                    flagText = "长";
                                    break;

                                case 3: // '\003'
                                    flagText = "中";
                                    break;

                                case 4: // '\004'
                                    flagText = "短";
                                    break;
                            }
                            g.drawString(flagText, flagX, flagY, Graphics.TOP | Graphics.LEFT);
                            rowStartY += rowHeight;
                            nameY += rowHeight;
                            flagY += rowHeight;
                            priceY += rowHeight;
                            // Advances by rowSpacingAlt (27) rather than rowHeight (32).
                            timeTextY += rowSpacingAlt;
                            scrollOffset += rowHeight;
                        }
                    }
                }
                // 箭头和成败按钮
                drawArrowPair(27, 257);
                g.setColor(0);
                drawTitleBar(g, frameTick, " 按上下键移动光标，左软键调出菜单，中间键取回选中商品。");
                break;

            default:
                break;
        }
        byte savedstate = state;
        g.setClip(0, 0, 240, 320);
        if (!atTabEdge) {}
        g.setClip(0, 0, 240, 320);
        //绘制tab面板
        for (int i = 0; i < tabNames_sep.length; i++) {
            // Tab x positions are 25, 87 and 149, each 60 px wide; all are drawn in the
            // last-argument-1 style first.
            context.screen.drawTitle(tabNames_sep[i], 25 + 62 * i, 3, 60, 24, 12, 4, 1);
        }
        // Redraws the active tab in style 0 on top of its plain version.
        context.screen.drawTitle(tabNames_sep[tabIndex], 25 + 62 * tabIndex, 3, 60, 24, 12, 4, 0);
        //绘制提示文字
        drawHint(g, hintText);
    }

    //绘制提示文字
    void drawHint(Graphics g, String s) {
        // Hint line geometry: a 160 px window at y 300, one font line high.
        int x = 40; // 横坐标开始
        int y = 300; // 纵坐标位置
        int w = 160; // 可用于绘制文字的区域宽度
        // 设置白色字体
        g.setColor(0xFFFFFF);
        g.setClip(x, y, w, GameUtil.font.getHeight());

        // Draws on context.graphics, not g, inside the clip just set, with the marquee handled by
        // TextRenderer.drawScrolling.
        TextRenderer.drawScrolling(context.graphics, s, x, y, w, GameUtil.font.getHeight(), 1, 45, true);
    }


    /**
     * Draws two rows, 13 px apart: each shows half of scrollImage through a clip as wide as half
     * the image, followed by the gold count on the first row and the copper count on the second.
     */
    void drawArrowPair(int x, int y) {
        int x2 = x;
        int y2 = y + 13;
        context.graphics.setClip(x, y + 5, context.screen.scrollImage.getWidth() / 2, context.screen.scrollImage.getHeight());
        drawImageAt(context.screen.scrollImage, x, y + 5);
        drawFrame(CharacterView.goldCoin, x + 12, y + 5);
        context.graphics.setClip(x2, y2 + 5, context.screen.scrollImage.getWidth() / 2, context.screen.scrollImage.getHeight());
        // Shifting the image left by half its width while keeping the clip puts the right half in
        // view on the second row.
        drawImageAt(context.screen.scrollImage, x2 - context.screen.scrollImage.getWidth() / 2, y2 + 5);
        drawFrame(CharacterView.copperCoin, x2 + 12, y2 + 5);
    }

    void drawImageAt(Image imageOnScreen, int x, int y) {
        context.graphics.drawImage(imageOnScreen, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Despite the parameter names, the first argument is the number drawn and the other two are
     * its position.
     */
    void drawFrame(int x, int y, int size) {
        context.screen.drawNumber(context.graphics, x, y, size, 0);
    }

    /**
     * Sends 6888, falls back to context.scene when no parent page was set, then hands control back
     * to the parent page.
     */
    private void closeScreen() {
        requestRefresh();
        if (parentPage == null) {
            parentPage = context.scene;
        }
        context.backToParentPage(this);
    }


    /**
     * Drops the lists, images and layout tables so they can be collected; loadImages restores only
     * the images, not the arrays.
     */
    public void onPause() {

        headerImages = null;
        goodsList = null;
        selectedGoods = null;
        pendingRequest = null;
        goodsIconSheet = null;
        tabNames_sep = null;
        categoryNames = null;
        professionNames = null;
        professionKeys = null;
        buttonRects = null;
        searchButtonImage = null;
        auctionButtonImage = null;
        retrieveButtonImage = null;
        pmIcon = null;
        professionIcons = null;
        checkIcon = null;
        if (bagItems != null) {
            bagItems = null;
        }
    }

    /**
     * Input goes to an open dialog first, then to an open option menu, and only then to the
     * current state.
     */
    public void onKeyPressed(int key) {
        try {
            if (hasDialog()) {
                handleDialogKey(key);
                return;
            }
            if (isMenuOpen()) {
                handleMenuKey(key);
                return;
            }
            switch (state) {
                default:
                    break;

                case 1: // '\001'
                    // Grid: steps one cell forward and wraps to the next row; on the last cell the
                    // column is stepped back, so the cursor stays on column 9 of row 4.
                    if (key == 8192) {
                        if (inputMode == 2) {
                            TextRenderer.reset();
                            cursorCol++;
                            if (cursorCol > gridCols - 1) {
                                cursorRow++;
                                if (cursorRow > gridRows - 1) {
                                    cursorRow = gridRows - 1;
                                    cursorCol--;
                                } else {
                                    cursorCol = 0;
                                }
                            }
                        }
                    } else if (key == 4096) {
                        // From the tab row this key leaves for state 10, clearing the text fields
                        // so they are not sent as level bounds there.
                        if (atTabEdge) {
                            minLevelText = null;
                            maxLevelText = null;
                            setState((byte) 10);
                        }

                        if (inputMode == 2) {
                            TextRenderer.reset();
                            cursorCol--;
                            // Grid: steps back and wraps to the end of the previous row; at cell
                            // 0,0 the cursor stays.
                            if (cursorCol < 0) {
                                cursorRow--;
                                if (cursorRow < 0) {
                                    cursorRow = 0;
                                    cursorCol = 0;
                                } else {
                                    cursorCol = gridCols - 1;
                                }
                            }
                        }
                    } else if (key == 16384) {
                        // Moves focus from price to quantity, and from quantity up to the tab row.
                        if (inputMode < 2) {
                            inputMode--;
                            if (inputMode < 0) {
                                atTabEdge = true;
                                inputMode = -1;
                            }
                        } else if (inputMode == 2) {
                            TextRenderer.reset();
                            cursorRow--;
                            if (cursorRow < 0) {
                                // Leaving the grid's top row puts focus on the price field and the
                                // cursor back at cell 0.
                                inputMode = 1;
                                cursorCol = 0;
                                cursorRow = 0;
                            }
                        }
                    } else if (key == 32768) {
                        // From the tab row focus goes to the quantity field; otherwise it steps
                        // down to the grid, and inside the grid the row stops at gridRows-1.
                        if (inputMode == -1) {
                            inputMode = 0;
                            atTabEdge = false;
                        } else {
                            if (inputMode < 2) {
                                inputMode++;
                            } else if (inputMode == 2) {
                                TextRenderer.reset();
                                cursorRow++;
                                if (cursorRow > gridRows - 1) {
                                    cursorRow = gridRows - 1;
                                }
                            }
                        }
                    } else if (key == 131072 || key == 65536) {
                        // On the grid the confirm key picks the item and prefills its full
                        // quantity; elsewhere the checks below run in order: item picked, quantity
                        // entered, price entered.
                        if (inputMode == 2 && selectedItemIndex < bagItems.size() && bagItems.size() > 0) {
                            sellSlot = selectedItemIndex;
                            editingQuantity = true;
                            minLevelText = findGoodsAt(sellSlot).getShort("quantity") + "";
                            maxLevelText = null;
                        } else if (!editingQuantity) {
                            showMessage(0, "请选择一个您要寄卖的物品！");
                        } else if (minLevelText == null) {
                            showMessage(0, "请输入寄卖物品数量！");
                        } else if (maxLevelText == null) {
                            showMessage(0, "请输入寄卖物品价格");
                        } else {
                            // A dialog still on the stack is dismissed instead of sending.
                            if (GameUtil.dialogStack.size() > 0) {
                                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                                return;
                            }
                            // Saves slot, quantity and price for the later 8102 update and bag
                            // deduction, then sends 8101 with the bag folderId, not the grid
                            // position.
                            if (findGoodsAt(sellSlot) != null) {
                                final int num = Integer.parseInt(minLevelText);
                                final int price = Integer.parseInt(maxLevelText);
                                DebugLog.log("寄卖数量" + num + ";寄卖位置：" + sellSlot + ";寄卖铜:" + price);
                                selectedSlot = (short) sellSlot;
                                sellQuantity = (short) num;
                                sellPrice = price;
                                sendSellApply(folderIdAt(sellSlot), (short) num, price);
                            }
                        }
                    } else if (key == 262144) {
                        closeScreen();
                    }
                    // Digit entry for quantity; runs after the navigation above on the same key,
                    // so key 4096 deletes the last digit and key codes that are not digits return
                    // here.
                    if (inputMode == 0 && editingQuantity) {
                        if (key == 4096) {
                            if (minLevelText != null) {
                                if (minLevelText.length() == 1) {
                                    minLevelText = null;
                                } else {
                                    minLevelText = minLevelText.substring(0, minLevelText.length() - 1);
                                }
                            }
                        } else {
                            int num = keyToDigit(key);
                            if (num == -1) {
                                // Returning here skips the selectedItemIndex update at the end of
                                // this case.
                                return;
                            }
                            if (minLevelText == null) {
                                minLevelText = num + "";
                            } else {
                                minLevelText = minLevelText + num;
                            }
                            num = Integer.parseInt(minLevelText);
                            // Caps the quantity at the owned amount: with 30 owned, typing 5 then
                            // 0 gives 50, which is reset to "30" with a message.
                            if (num > findGoodsAt(sellSlot).getShort("quantity")) {
                                showMessage(0, "输入的数量不能超过您拥有的数量!");
                                minLevelText = findGoodsAt(sellSlot).getShort("quantity") + "";
                            }
                        }
                    }
                    if (inputMode == 1 && editingQuantity) {
                        if (key == 4096) {
                            if (maxLevelText != null) {
                                if (maxLevelText.length() == 1) {
                                    maxLevelText = null;
                                } else {
                                    maxLevelText = maxLevelText.substring(0, maxLevelText.length() - 1);
                                }
                            } else {
                                // Deleting from an empty price field moves focus back to quantity.
                                inputMode = 0;
                            }
                        } else {
                            int num = keyToDigit(key);
                            if (num == -1) {
                                return;
                            }
                            if (maxLevelText == null) {
                                maxLevelText = num + "";
                            } else {
                                maxLevelText = maxLevelText + num;
                            }
                            num = Integer.parseInt(maxLevelText);
                            // Prices are limited to seven digits; anything larger becomes 9999999.
                            if (num > 9999999) {
                                showMessage(0, "输入的价格位数不能超过7位!");
                                maxLevelText = "9999999";
                            }
                        }
                    }
                    // Cell index from the cursor, e.g. column 3, row 2 gives 23, capped at
                    // maxItems-1 = 49.
                    selectedItemIndex = cursorCol + cursorRow * 10;
                    if (selectedItemIndex > maxItems - 1) {
                        selectedItemIndex = maxItems - 1;
                    }
                    break;

                case 2: // '\002'
                    // Any real focus leaves the tab row.
                    if (focusIndex >= 0) {
                        atTabEdge = false;
                    }

                    // Right-hand key: leaves for state 10 from the tab row, walks the form
                    // controls up to the first category row, and from category rows 5 to 8 with
                    // availableOnly off moves focus to the first profession row.
                    if (key == 8192) {
                        if (atTabEdge) {
                            minLevelText = null;
                            maxLevelText = null;
                            setState((byte) 10);
                        } else if (focusIndex < 5) {
                            focusIndex++;
                        } else if (focusIndex < 9 && availableOnly == 0) {
                            professionIndex = 0;
                        }
                    } else if (key == 4096) {
                        // Key 4096 steps back only among controls 0 to 2 and always leaves the
                        // profession column; in the level fields the same key deletes a digit
                        // below.
                        if (focusIndex < 3) {
                            focusIndex--;
                            if (focusIndex < 0) {
                                focusIndex = 0;
                            }
                        }

                        if (professionIndex >= 0) {
                            professionIndex = -1;
                        }
                    } else if (key == 16384) {
                        // In the profession column the rows stop at 0; otherwise focus moves up
                        // and from the top reaches the tab row.
                        if (professionIndex >= 0) {
                            professionIndex--;
                            if (professionIndex < 0) {
                                professionIndex = 0;
                            }
                        } else {
                            focusIndex--;
                            if (focusIndex < 0) {
                                atTabEdge = true;
                                focusIndex = -1;
                            }
                        }
                    } else if (key == 32768) {
                        // Moves down the left column up to focusIndex 10, or down the profession
                        // column up to 5.
                        if (professionIndex < 0) {
                            if (focusIndex == -1) {
                                focusIndex = 0;
                                atTabEdge = false;
                            } else {
                                focusIndex++;
                                if (focusIndex > 10) {
                                    focusIndex = 10;
                                }
                            }
                        } else {
                            professionIndex++;
                            if (professionIndex > 5) {
                                professionIndex = 5;
                            }
                        }
                    } else if (key == 65536 || key == 131072) {
                        switch (focusIndex) {
                            case 0: // '\0'
                                // The typed name comes back as a 9999 message and lands in
                                // searchName.
                                context.screen.showTextInput("输入", 15);
                                break;

                            case 1: // '\001'
                                // Searches when either level bound is empty or min does not exceed
                                // max, e.g. 10 and 5 shows an error instead.
                                if (minLevelText == null || maxLevelText == null) {
                                    setState((byte) 8);
                                } else if (Integer.parseInt(minLevelText) > Integer.parseInt(maxLevelText)) {
                                    showMessage(0, "等级输入有误，请重新输入");
                                } else {
                                    setState((byte) 8);
                                }
                                break;

                            case 2: // '\002'
                                if (availableOnly == 0) {
                                    availableOnly = 1;
                                    showMessage(0, "选择可用，即您当前职业和等级以下范围搜索!");
                                } else {
                                    availableOnly = 0;
                                }
                                break;
                        }
                        // Confirming on a category row, or with a profession row other than the
                        // first focused, also starts a search; on the search button this runs
                        // setState(8) a second time.
                        if (focusIndex > 4 || professionIndex > 0) {
                            setState((byte) 8);
                        }
                    } else if (key == 262144) {
                        closeScreen();
                    }
                    // Level field editing: digits append, 4096 deletes the last digit or, on an
                    // empty field, moves focus left; values over 999 become "999".
                    if (focusIndex == 3) {
                        if (key == 4096) {
                            if (minLevelText != null) {
                                if (minLevelText.length() == 1) {
                                    minLevelText = null;
                                } else {
                                    minLevelText = minLevelText.substring(0, minLevelText.length() - 1);
                                }
                            } else {
                                focusIndex = 2;
                            }
                        } else {
                            int num = keyToDigit(key);
                            if (num == -1) {
                                return;
                            }
                            if (minLevelText == null) {
                                minLevelText = num + "";
                            } else {
                                minLevelText = minLevelText + num;
                            }
                            num = Integer.parseInt(minLevelText);
                            if (num > 999) {
                                minLevelText = "999";
                            }
                        }
                    }
                    if (focusIndex == 4) {
                        if (key == 4096) {
                            if (maxLevelText != null) {
                                if (maxLevelText.length() == 1) {
                                    maxLevelText = null;
                                } else {
                                    maxLevelText = maxLevelText.substring(0, maxLevelText.length() - 1);
                                }
                            } else {
                                focusIndex = 3;
                            }
                        } else {
                            int num = keyToDigit(key);
                            if (num == -1) {
                                return;
                            }
                            if (maxLevelText == null) {
                                maxLevelText = num + "";
                            } else {
                                maxLevelText = maxLevelText + num;
                            }
                            num = Integer.parseInt(maxLevelText);
                            if (num > 999) {
                                maxLevelText = "999";
                            }
                        }
                    }
                    break;

                case 4: // '\004'
                    // State 4 ignores keys 8192 and 4096; the confirm and back keys close the
                    // screen.
                    if (key == 8192 || key == 4096) {
                        return;
                    }
                    if (key != 65536 && key != 131072) {
                        if (key == 262144) {
                            closeScreen();
                        }
                        return;
                    }
                    closeScreen();
                    break;

                case 8: // '\b'
                    // Back leaves the results for the state they came from and clears the search
                    // name.
                    if (key == 262144) {
                        searchName = "";
                        setState(previousState);
                    } else if (key == 16384) {
                        moveMenuUp();
                    } else if (key == 32768) {
                        moveMenuDown();
                    } else if (key == 65536 || key == 131072) {
                        onSellKey();
                    }
                    break;

                case 10: // '\n'
                    // Own listings: vertical keys move through rows and pages, horizontal keys
                    // switch tabs only while atTabEdge is set, 65536 opens the retrieve dialog and
                    // 131072 opens the option menu handled by handleMenuKey.
                    if (key == 16384) {
                        moveMenuUp();
                    } else if (key == 32768) {
                        moveMenuDown();
                    } else if (key == 8192) {
                        if (atTabEdge) {
                            setState((byte) 1);
                        }
                    } else if (key == 4096) {
                        if (atTabEdge) {
                            setState((byte) 2);
                            atTabEdge = false;
                        }
                    } else if (key == 65536) {
                        onRetrieveKey();
                    } else if (key == 131072) {
                        // Four items with an all-false flag array; handleMenuKey reacts to the
                        // selected text.
                        screen = new OptionMenu(context.screen);
                        screen.buildItems(new String[]{"取回", "变更价格", "搜索", "取消"}, new boolean[4], null);
                        screen.open = true;
                    } else if (key == 262144) {
                        closeScreen();
                    }
                    break;
            }//end of switch
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Maps the single-bit key codes 1, 2, 4 up to 512 to the digits 0 to 9, so code 1<<n gives n;
     * any other code gives -1.
     */
    public int keyToDigit(int key) {
        int v = -1;
        switch (key) {
            case 1:
                v = 0;
                break;


            case 2:
                v = 1;
                break;


            case 4:
                v = 2;
                break;


            case 8:
                v = 3;
                break;


            case 16:
                v = 4;
                break;


            case 32:
                v = 5;
                break;


            case 64:
                v = 6;
                break;


            case 128:
                v = 7;
                break;


            case 256:
                v = 8;
                break;


            case 512:
                v = 9;
                break;

        }
        return v;
    }

    /**
     * Returns the "goods" packet of the bag entry at list position slotIdx, or null when the
     * position is past the end; folderId plays no part in the match.
     */
    public DataBean findGoodsAt(int slotIdx) {
        for (int i = 0; i < bagItems.size(); i++) {
            final DataBean d = (DataBean) bagItems.elementAt(i);
            final DataBean goods = d.getPacket("goods");
            // 背包栏号
            final short num = d.getShort("folderId");
            if (i == slotIdx) {
                return goods;
            }
        }
        return null;
    }

    /**
     * Moves the cursor up; in states 8 and 10, going above row 0 requests the previous server page
     * when there is one, otherwise the cursor stays on row 0.
     */
    private void moveMenuUp() {
        DebugLog.log("上翻页，num_Page_Req=" + pageNumber);
        selectedIndex--;
        try {
            switch (state) {
                case 8: // '\b'
                case 10: // '\n'
                    if (selectedIndex < 0) {
                        selectedIndex = 0;
                        if (pageNumber > 0) {
                            // Presets the last row of a 5-row page and uses pageMode 1 so the
                            // reply replaces goodsList, after which changePage clamps the index to
                            // the rows received.
                            selectedIndex = 4;
                            pageMode = 1;
                            pageNumber--;
                            String profession = null;
                            if (professionIndex < 0) {
                                profession = null; // "全部"
                            } else {
                                profession = professionKeys[professionIndex];
                            }
                            // pageNum 第几页，type 物品类型，profession 人物职业，Beginlevel &
                            // Endlevel 人物等级，falg 是否可用
                            byte rank = focusIndex - 5 < 0 ? 0 : (byte) (focusIndex - 4);
                            if (state == 8) {
                                sendGoodsList(pageNumber, rank, searchName, profession, (byte) 0);
                            } else {
                                sendGoodsList(pageNumber, rank, searchName, profession, (byte) 1);
                            }
                        }

                    } else {
                        // Keeps the visible block in step, e.g. index 7 shows page 1.
                        currentPage = selectedIndex / itemsPerPage;
                        selectedGoods = (DataBean) goodsList.elementAt(selectedIndex);
                    }
                    break;

                default:
                    // Other states page by pageDirection and itemCount instead.
                    if (selectedIndex == 0 && pageNumber > 0) {
                        pageNumber--;
                        pageDirection = 1; // 1向上翻页 2向下翻页
                        pageMode = 1;
                        break;
                    }
                    if (selectedIndex > 0) {
                        currentPage = selectedIndex / itemsPerPage;
                        selectedGoods = (DataBean) goodsList.elementAt(selectedIndex);
                    }
                    break;
            }
            TextRenderer.reset();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Returns the "folderId" of the bag entry at list position slotIdx, or 0 when the position is
     * past the end; sell requests send this value.
     */
    public short folderIdAt(int slotIdx) {
        for (int i = 0; i < bagItems.size(); i++) {
            final DataBean d = (DataBean) bagItems.elementAt(i);
            int folderIdx = 0;
            // 背包栏号
            final short num = d.getShort("folderId");
            if (i == slotIdx) {
                return num;
            }
        }
        return 0;
    }

    /**
     * Moves the cursor down; in states 8 and 10, stepping past the last row wraps to row 0 and,
     * when the last reply set isNext to 1, requests the next server page with the same filters.
     */
    private void moveMenuDown() {
        try {
            DebugLog.log("下翻页，num_Page_Req=" + pageNumber);
            DebugLog.log("State_Current=" + state);
            selectedIndex++;
            switch (state) {
                case 8: // '\b'
                case 10: // '\n'
                    // E.g. with 5 rows, index 4 becomes 5 and wraps to 0.
                    if (selectedIndex >= goodsList.size()) {
                        selectedIndex = 0;
                        DebugLog.log(">>>>>>>>>isNext=" + hasNextPage);
                        if (hasNextPage == 1) {
                            pageMode = 1;
                            pageNumber++;
                            String profession = null;
                            if (professionIndex < 0) {
                                profession = null; // "全部"
                            } else {
                                profession = professionKeys[professionIndex];
                            }
                            byte rank = focusIndex - 5 < 0 ? 0 : (byte) (focusIndex - 4);
                            if (state == 8) {
                                sendGoodsList(pageNumber, rank, searchName, profession, (byte) 0);
                            } else {

                                sendGoodsList(pageNumber, rank, searchName, profession, (byte) 1);
                            }
                        } else if (goodsList.size() > 0) {
                            // Without a next page the wrap stays local and reselects the first
                            // row.
                            selectedGoods = (DataBean) goodsList.elementAt(selectedIndex);
                        }
                    } else {
                        // Keeps the visible page in step with the cursor.
                        currentPage = selectedIndex / itemsPerPage;

                        selectedGoods = (DataBean) goodsList.elementAt(selectedIndex);
                    }
                    break;

                default:
                    // Other states page by itemCount, flagging downward paging for changePage.
                    if (selectedIndex == itemCount - 1) {
                        pageDirection = 2; // 1向上翻页 2向下翻页
                        pageMode = 1;
                        pageNumber++;
                    } else if (selectedIndex < goodsList.size() - 1) {
                        currentPage = selectedIndex / itemsPerPage;
                        selectedGoods = (DataBean) goodsList.elementAt(selectedIndex);
                    }
                    break;
            }

            TextRenderer.reset();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * True only while an option menu exists and is open.
     */
    private boolean isMenuOpen() {
        if (screen == null) {
            return false;
        } else if (screen.open) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the dialog stack's top entry is a non-null PopupDialog.
     */
    private boolean hasDialog() {
        if (GameUtil.dialogStack.size() <= 0) {
            return false;
        } else if ((PopupDialog) GameUtil.dialogStack.lastElement() != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the buy-quantity dialog for the selected row through showMessage type 1, which picks
     * the dialog by state; zero stock or no selection only shows text.
     */
    private void onSellKey() {
        try {
            if (selectedIndex > -1) {
                if (selectedGoods.getShort("num") <= 0) {
                    showMessage(0, "当前物品数量已经为零！");
                } else {
                    showMessage(1, "");
                }
            } else {
                showMessage(0, "当前没有物品！");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Same checks as onSellKey; in state 10 showMessage type 1 opens the retrieve-quantity dialog
     * (action 32).
     */
    private void onRetrieveKey() {
        try {
            if (selectedIndex > -1) {
                if (selectedGoods.getShort("num") <= 0) {
                    showMessage(0, "当前物品数量已经为零！");
                } else {
                    showMessage(1, "");
                }
            } else {
                showMessage(0, "当前没有物品！");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Only state 10 has an option menu; each choice clears screen, which closes the menu for
     * isMenuOpen.
     */
    private void handleMenuKey(int keyCode) {
        String idd;
        switch (state) {

            case 10: // '\n'
                if (keyCode == 65536 || keyCode == 131072) {
                    idd = screen.getSelectedText();
                    if (idd.equals("取回")) {
                        onRetrieveKey();
                        screen = null;
                    } else if (idd.equals("变更价格")) {
                        DebugLog.log("变更价格");
                        if (selectedIndex > -1) {
                            if (selectedGoods.getShort("num") <= 0) {
                                showMessage(0, "当前物品数量已经为零！");
                            } else {
                                // Opens the price dialog (action 34) when the selected listing
                                // still has stock.
                                showMessage(4, "");
                            }
                        } else {
                            showMessage(0, "当前没有物品！");
                        }
                        screen = null;
                    } else if (idd.equals("搜索")) {
                        screen = null;
                        // The typed name returns as a 9999 message, which re-requests the listings
                        // with it.
                        context.screen.showTextInput("请输入想要搜索的物件名字：", 8);
                    } else if (idd.equals("取消")) {
                        screen = null;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Dispatches on the top dialog's action code: 33 confirms a purchase, 31 buy quantity, 32
     * retrieve quantity, 34 new price, 19 sell confirmation; each path removes the dialog from the
     * stack.
     */
    private void handleDialogKey(int keyCode) {
        PopupDialog dialog = (PopupDialog) GameUtil.dialogStack.lastElement();
        DebugLog.log("处理弹板id=" + dialog.getAction());
        if (dialog.getAction() == 33) {
            if (keyCode == 262144) {
                DebugLog.log("fangqi购买");
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1 /* 关闭弹板 */);
            } else if (keyCode == 65536 || keyCode == 131072) {
                DebugLog.log("确认购买");
                // Sends the packet kept from the 8103 reply, not the original request.
                sendBuyConfirm(pendingRequest);
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1 /* 关闭弹板 */);
            }
        } else if (dialog.getAction() == 31) {
            // Buy
            if (keyCode == 262144) {
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1 /* 关闭弹板 */);
            } else if (keyCode == 65536 || keyCode == 131072) {

                // The quantity is read before the dialog is removed from the stack.
                final short num = (short) dialog.getQuantity();
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1 /* 关闭弹板 */);
                DebugLog.log("num=" + num);
                // Buys at the listing's stored unit prices; a quantity of 0 or less only shows a
                // message.
                if (num > 0) {
                    sendBuyApply(selectedGoods.getLong("id"), num, selectedGoods.getInt("silverCoins"), selectedGoods.getInt("copperCoins"));
                } else {
                    showMessage(0, "请输入大于0的数量！");
                }
            }
        } else if (dialog.getAction() == 32) {
            // Retrieve
            if (keyCode == 262144) {
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1 /* 关闭弹板 */);
            } else if (keyCode == 65536 || keyCode == 131072) {
                // Retrieves from the selected listing; 0 or less is refused.
                final short num = (short) dialog.getQuantity();
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1 /* 关闭弹板 */);
                if (num > 0) {
                    sendRetrieve(selectedGoods.getLong("id"), num);
                } else {
                    showMessage(0, "取回数量为零！");
                }
            }
        } else if ((dialog.getAction() == 34 || dialog.getAction() == 19) && keyCode == 262144) {
            // Key 262144 cancels both the price and the sell-confirmation dialogs.
            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1 /* 关闭弹板 */);
        } else if (dialog.getAction() == 34) {
            // Change price
            final short silver = dialog.getSilverPrice();
            // Any other key confirms the price dialog; both parts 0 is refused, one of them
            // non-zero is sent.
            final short copper = dialog.getCopperPrice();
            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1 /* 关闭弹板 */);
            if (silver == 0 && copper == 0) {
                showMessage(0, "商品总价不能为零！");
            } else {
                sendPriceChange(selectedGoods.getLong("id"), silver, copper);
            }
        } else if (dialog.getAction() == 19) {
            // Sends the second sell step for the slot, quantity and price saved when the first was
            // sent.
            sendSellUpdate(folderIdAt(selectedSlot), sellQuantity, sellPrice);
            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1 /* 关闭弹板 */);
        } else if (keyCode == 65536 || keyCode == 131072 || keyCode == 262144) {
            // Dialogs with other actions close on the confirm or back keys.
            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1 /* 关闭弹板 */);
        }
    }

    // -1 表示该项不变
    private void updateSelectedGoods(short num, int silverCoins, int copperCoins) {
        // Each argument equal to -1 leaves that field unchanged, so -1 itself can never be stored.
        try {
            if (num != -1) {
                selectedGoods.put("num", num);
            }
            if (silverCoins != -1) {
                selectedGoods.put("silverCoins", silverCoins);
            }
            if (copperCoins != -1) {
                selectedGoods.put("copperCoins", copperCoins);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a dialog by type: 0 plain text, 1 trade dialog chosen by state, 3 purchase
     * confirmation list, 4 price entry.
     */
    private void showMessage(int type, String message) {
        try {
            PopupDialog popupDialog = new PopupDialog();
            switch (type) {
                case 0:
                    popupDialog.initTextDialog(0, message, context.screen.dialogIcon, 200);
                    break;

                case 1:
                    switch (state) {
                        default:
                            break;

                        case 8: // '\b'
                            // The buy dialog gets the listing's copper price as unit cost and its
                            // count as both the starting and the maximum quantity.
                            int money = selectedGoods.getInt("copperCoins");
                            DebugLog.log("money=" + money);
                            int rate = exchangeRate;
                            DebugLog.log("huilv=" + rate);
                            popupDialog.initTradeDialog(31,
                                    "请选择购买数量", "花费", money, (byte) 3,
                                    selectedGoods.getString("name"), selectedGoods.getShort("num"), selectedGoods.getShort("num"));
                            break;

                        case 10: // '\n'
                            // The retrieve dialog takes no price; -1 is passed for the cost.
                            popupDialog.initTradeDialog(32,
                                    "请选择取回数量", "", -1, (byte) -1,
                                    selectedGoods.getString("name"), selectedGoods.getShort("num"), selectedGoods.getShort("num"));
                            break;
                    }
                    break;

                case 3:
                    DebugLog.log("生成申请购买返回结果的弹板");
                    // Action 33 makes handleDialogKey send the confirmation with pendingRequest.
                    popupDialog.initListDialog(33, 1, message, null, headerImages, 205);

                    break;

                case 4:
                    DebugLog.log("生成变更价格弹板");
                    popupDialog.initPriceDialog(34, -1);
                    break;
            }
            GameUtil.showDialog(popupDialog);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Draws one line clipped to maxWidth; text wider than that scrolls left as a marquee,
     * otherwise it is drawn in place.
     */
    public static void drawWrappedText(String str, int x, int y, int maxWidth, int frameTick, int anchor, Graphics g) {
        g.setClip(x, y, maxWidth, baseFont.getHeight());
        // The scroll period is text width plus box width: for 80 px of text in a 54 px box it is
        // 134, so frameTick 20 draws at x+34, and at 134 the text restarts just right of the box.
        int offset = frameTick % (baseFont.stringWidth(str) + maxWidth);
        // Width is measured with baseFont while drawing uses whatever font g holds.
        if (baseFont.stringWidth(str) > maxWidth) {
            drawTextLine(str, x + maxWidth - offset, y, anchor, g);
        } else {
            drawTextLine(str, x, y, anchor, g);
        }
        g.setClip(0, 0, 240, 320);
    }


    public static void drawTextLine(String str, int x, int y, int anchor, Graphics g) {
        // Bits 0x60 are the BOTTOM and BASELINE anchors of Graphics; either is turned into TOP
        // with y raised by one font height.
        if ((anchor & 0x60) != 0) {
            anchor = (anchor & ~0x60) | 0x10;
            y -= baseFont.getHeight();
        }
        g.drawString(str, x, y - 0, anchor);
    }

    static {
        // Hint geometry shared by drawTitleBar: a 152 px window starting at x 44, one baseFont
        // line above y 318.
        baseFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        hintX = 44; // 横坐标开始
        hintY = 318 - baseFont.getHeight();// 纵坐标位置，这里预留底部空间
        hintWidth = 152; // 可用于绘制文字的区域宽度
    }


    /**
     * Sets white and draws through drawWrappedText at the static hint position.
     */
    public static final void drawTitleBar(Graphics g, int frameTick, String text) {
        String str_temp = "";
        g.setColor(255, 255, 255);
        drawWrappedText(str_temp, hintX, hintY, hintWidth, frameTick, Graphics.TOP | Graphics.LEFT, g);
    }

}
