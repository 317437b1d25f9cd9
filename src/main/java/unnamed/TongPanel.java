/*
 * Runs a multi-page faction panel. The page field picks what paint draws and which branch of
 * onKeyPressed handles a key, while onMessage stores server replies in fields that later paint
 * calls read. Outgoing requests are DataBean messages with a numeric type, sent through
 * GameConnection; most list requests set GameUtil.loading, and the matching reply branch clears
 * it. Cursor state (selectedIndex, memberIndex, listStart, pageNo, hasNextPage) is shared by all
 * pages, so most page switches also reset selectedIndex before the new page reads it. onPause
 * releases the cached lists and images when control passes to another page.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Built on BasePage, which supplies the context (screen helpers, scene, graphics) and the screen
 * field. The constructor replaces that field with an OptionMenu, and the key handlers use it as
 * the pop-up action menu for lists.
 */
public class TongPanel extends BasePage {
    /**
     * Index of the first record shown in the scrolling tong or member list. Window row n shows
     * record n+listStart, and the cursor handlers move it by one when memberIndex leaves the
     * visible window.
     */
    private int listStart = 0;

    /**
     * Scroll start for the four-row position picker on page 5. It is kept apart from listStart so
     * the member list behind the picker keeps its own offset.
     */
    private int listStartAlt = 0;

    /**
     * Rows the current list can show. paint sets it per page (11 for tong lists, 10 for members)
     * and then caps it to the list size, and moveSelection sets 10 or 4, so its value depends on
     * which page last painted or moved.
     */
    private int visibleRowCount = 8;

    /**
     * Set from the constructor's panelType: 0 requests role info, 1 loads the nation images, 3
     * requests the member list. On page 5, mode 3 makes the back key leave the panel instead of
     * returning to page 2.
     */
    byte panelMode;

    /**
     * General cursor reused by every page. It holds a button or menu row, a warehouse slot, a row
     * on page 8, or a list page number on page 15. It is -1 on page 2 while the tab strip has
     * focus, and on page 5 the value 1 means the position picker has focus.
     */
    int selectedIndex = 0;

    /**
     * Highlighted warehouse button on pages 10 and 14, clamped to warehouseTotal-1 or
     * warehouseCount-1 respectively.
     */
    int warehouseIndex = 0;

    /**
     * True while the slot grid has focus on pages 10 and 14. It turns false when the cursor moves
     * up past the first grid row onto the warehouse buttons, and true again on the next downward
     * key.
     */
    boolean inWarehouseSlots = true;

    /**
     * Upper bound for warehouseIndex on page 14; page 10 uses warehouseTotal instead.
     */
    int warehouseCount = 4;

    int warehouseTotal = 4;

    /**
     * Slot count bounding selectedIndex on page 14; with 10 slots per grid row, 60 gives six rows,
     * slots 0 to 59.
     */
    int itemSlotCount = 60;

    /**
     * Slot count bounding selectedIndex on page 10. It starts at 60 and is replaced by the
     * capacity field of a 4200 reply.
     */
    int backpackCapacity = 60;

    byte sortType;

    int subMode = 0;

    /**
     * Selects the view paint draws and the onKeyPressed branch that runs; the values handled here
     * are 0 to 11 and 13 to 15.
     */
    public int page = 0;

    /**
     * Active tab on page 2: 0 is the player's own faction summary with three buttons, and 1 and 2
     * are tong lists fetched with requestTongListByType.
     */
    public int tabIndex = 0;

    /**
     * Record passed in by the caller. Page 0 wraps its desc text, page 7 draws its name and desc,
     * and page 7's key handler reads its nation byte.
     */
    public DataBean detailMsg;

    /**
     * Faction name typed on page 1. It arrives trimmed through the text-input reply with retid 1
     * and is submitted by requestCreateTong.
     */
    String nameInput;

    int tintR = 127;

    int tintG = 118;

    int tintB = 94;

    /**
     * Rule text wrapped on page 1 inside the box given by rulesX, rulesY, rulesWidth and
     * rulesHeight.
     */
    String createRulesText = "1.一个玩家只能创建一个势力\n2.申请势力的玩家不能属于其他势力\n3.玩家请以组队的模式申请创建势力(小队人数≥2人)\n4.创建势力需消耗10个金币\n5.等级必须达到20级";

    int rulesX = 32;

    int rulesY = 110;

    int rulesWidth = 180;

    int rulesHeight = 160;

    /**
     * Current page of tong records from reply 4002 or 4403. Pages 2 and 15 index it with
     * memberIndex and page 8 with selectedIndex; page 8 can also swap in one of the forceList
     * caches.
     */
    public Vector tongList;

    /**
     * Current page of faction members from reply 4012, indexed by memberIndex. removeMember drops
     * an entry after a successful kick, without asking for the page again.
     */
    public Vector memberList;

    /**
     * Server page number of the list now held, overwritten by each list reply. The cursor handlers
     * request pageNo+1 or pageNo-1 when the cursor runs off either end of a list.
     */
    byte pageNo = 0;

    /**
     * Next-page flag from the list replies. When it is non-zero, moving past the last row requests
     * the next page instead of stopping there.
     */
    byte hasNextPage;

    int listTop = 80;

    int listTopAnim;

    int listBottomHeight = 185;

    int listTopDefault = 80;

    int listTopScroll;

    int listHeight = 186;

    /**
     * The player's own faction record from reply 4005. Pages 3 and 6 draw its fields, and reply
     * 4006 writes an accepted announcement back into it.
     */
    DataBean tong;

    /**
     * Summary values copied out of the 4005 record for page 2's first tab; null or 0 means that
     * value is not drawn.
     */
    String tongName = null;

    int memberNum = 0;

    String tongLevel = "";

    String announcement = null;

    String occupyForce = null;

    /**
     * Labels of page 0's two buttons when CharacterView.hasTong is non-zero; subTabsCreate is used
     * when it is 0.
     */
    String[] subTabsForce = {"进 入 势 力", "所 有 势 力"};

    String[] subTabsCreate = {"创 建 势 力", "所 有 势 力"};

    /**
     * Three buttons on page 2's own-faction tab. The selectedIndex of the chosen one opens page
     * 13, page 5 or page 4.
     */
    String[] homeTabs = {"驻 地", "成 员", "管 理"};

    /**
     * Page 13 entries: row 0 sends command 4011 and row 1 sends 4407.
     */
    String[] buildMenu = {"升级势力建设", "增加势力名额"};

    /**
     * Page 4 entries: row 0 opens announcement input and row 1 sends command 4010.
     */
    String[] noticeMenu = {"公告", "解散"};

    /**
     * Only its length is read here, as the upper bound for selectedIndex on page 4.
     */
    String[] noticeWarnings = {"只有首领或者二级职位可修改公告", "只有势力拥有者本人可解散势力。请谨慎使用此功能。"};

    /**
     * Text drawn under the highlighted row on pages 4 and 13, indexed by the same selectedIndex,
     * so each of those menus can use rows 0 and 1 only.
     */
    String[] tongPowerDescs = {
            "帮派的权利：对势力地图内玩家禁言、收税；军阀的权利：对势力地图内玩家禁言、收税、抓捕；诸侯的权利：对势力地图内玩家禁言、收税、抓捕、赦免；国的权利：对势力地图内玩家禁言、收税、抓捕、赦免，自定义服务器名称；",
            "帮派成员上限50人；军阀成员上限100人；诸侯成员150人；国成员上限200。"};

    /**
     * Positions from reply 4015, listed in page 5's picker; the level byte of the chosen entry is
     * what requestSetLevel sends.
     */
    Vector teamList;

    /**
     * Member row saved when a kick is confirmed in the dialog. Reply 4013 removes this row on
     * success, so the row fixed at request time is dropped even if memberIndex has moved since.
     */
    int pendingIndex;

    /**
     * Page 8 list geometry: rows are clipped to y listYDefault to listYDefault+listHeightMax and
     * drawn from listYCurrent, which paint nudges in steps of 10 to bring the selected row into
     * view.
     */
    int listYDefault = 80;

    int listYCurrent;

    int listHeightMax = 185;

    /**
     * Per-nation tong lists for tabs 1, 2 and 3, with their own page numbers and next flags. Page
     * 8 copies one into tongList, pageNo and hasNextPage only when all three hold records.
     */
    public Vector forceListA;

    public Vector forceListB;

    public Vector forceListC;

    /**
     * Nation shown on page 8, cycling 1 to 3. It picks the region of nationIconA drawn in the
     * header and is sent as the country of list requests.
     */
    public int nationTab;

    byte forceAPage = 0;

    byte forceAHasNext = 0;

    byte forceBPage = 0;

    byte forceBHasNext = 0;

    byte forceCPage = 0;

    byte forceCHasNext = 0;

    /**
     * Battle schedule from reply 4053, drawn on page 9 together with the challenger and target
     * records below.
     */
    byte startHour;

    byte startMinute;

    String battleDesc;

    DataBean challenger;

    DataBean target;

    Image nationIconA;

    Image arrowIcon;

    Image arrowIconSmall;

    Image editIcon;

    /**
     * One image per skill, index-aligned with skillList, filled by reply 4100; a slot may stay
     * null, and page 11 skips null slots.
     */
    Image[] skillIcons;

    /**
     * Created by the constructor only in panel mode 0; reply 4100 uses it to queue, load and
     * return the skill icons.
     */
    ImageCache iconLoader;

    /**
     * Row cursor into tongList on pages 2 and 15 and into memberList on page 5.
     * requestTongListByType and reply 4002 set it back to 0.
     */
    int memberIndex;

    /**
     * Row cursor into teamList while page 5's position picker has focus.
     */
    int teamIndex;

    /**
     * Number of warehouse buttons drawn on pages 10 and 14. As a static field it is shared by
     * every instance of the panel.
     */
    public static int warehouseMaxCount = 4;

    /**
     * Entry mode from the caller. With 5, page 5 draws mail and friend tabs and two shortcut keys
     * leave the panel; with -1, the back key on page 2 returns to the scene.
     */
    private int openMode;

    String skillIconId;

    /**
     * Skill records from reply 4100. It starts as an empty Vector so page 11 can read its size
     * before any reply arrives.
     */
    Vector skillList = new Vector();

    /**
     * Page 0 box geometry: the box spans x rowHeightBase-2, y rowYBase-15, width rowWidth+6 and
     * height rowHeight, so these values give 196 by 162 at (22, 35). The buttons below it sit at y
     * rowYBase+rowHeight+6 = 218.
     */
    private int rowHeightBase = 24;

    private int rowYBase = 50;

    private int rowWidth = 190;

    private int rowHeight = 162;

    /**
     * Rows drawn on page 11. It is set to 5 once skillList is non-null, and drawing stops earlier
     * if the list is shorter.
     */
    int skillVisibleCount = 0;

    int panelX = 10;

    int panelY = 20;

    /**
     * Resets the shared cursors, loads the edit icon, then runs mode setup: mode 0 builds the icon
     * cache and asks for role info, mode 1 loads the nation images, and mode 3 requests member
     * page 0. The page argument then overwrites any page the mode branch set, so the caller
     * decides the first view. Last, it installs a closed type-4 OptionMenu over the context screen
     * and resets TextRenderer.
     */
    public TongPanel(GamePlay context, int panelType, int openMode, int page) {
        super(context);
        panelMode = (byte) panelType;
        detailMsg = new DataBean();
        selectedIndex = 0;
        listTopAnim = listTop;
        listTopScroll = listTopDefault;
        listYCurrent = listYDefault;
        this.openMode = openMode;
        editIcon = GameUtil
                .loadImage("/res/UI/fonts/sbutton_xiugai.png");
        if (panelMode == 0) {
            pageNo = 0;
            listTopScroll = listTopDefault;
            iconLoader = new ImageCache(2);
            selectedIndex = 0;
            // The hero's id comes from the scene, so the context must already hold a scene when
            // mode 0 is opened.
            GameConnection.getInstance().requestRoleInfo(context.scene.hero.id);
        } else if (panelMode == 1) {
            nationIconA = GameUtil.loadImage("/res/UI/wsw.png");
            arrowIcon = GameUtil.loadImage("/res/UI/jt.png");
            panelMode = 1;
            this.page = 7;
            selectedIndex = 0;
        } else if (panelMode == 3) {
            pageNo = 0;
            // The reply to this request arrives as 4012 and fills memberList for page 5.
            requestMemberList(pageNo);
            this.page = 5;
            subMode = 22;
            selectedIndex = 0;
            listTopScroll = listTopDefault;
        }
        // Replaces the 7 or 5 set by the mode branches above, so those defaults only matter when
        // the caller passes the same value.
        this.page = page;
        // Key handlers open this menu by setting its open flag, and read the choice through
        // selectedIndex or pressSelect.
        screen = new OptionMenu(context.screen);
        screen.setMenuType((byte) 4);
        screen.open = false;
        TextRenderer.reset();
    }

    public void setDetailMsg(DataBean msg) {
        detailMsg = msg;
    }

    /**
     * Dispatches on the negated message type, so a reply typed -4012 lands in case 4012 and a
     * text-input result typed 9999 lands in case -9999. Each branch stores the reply's fields for
     * paint to draw or shows a dialog, and list replies also clear GameUtil.loading.
     */
    public void onMessage(DataBean msg) {
        DebugLog.log("callback(MessageBuffer msg):" + msg.getMessageType());
        String text;
        switch (-msg.getMessageType()) {
            case -9999:
                // retid tells which prompt produced the text. Ids 1, 3 and 14 match the last
                // argument of the showTextInput calls in this class: faction name, announcement
                // and private chat.
                int callId = msg.getInt("retid");
                text = msg.getString("str");
                if (callId == 1) {
                    nameInput = text.trim();
                } else if (callId == 3) {
                    // Null text leaves everything unchanged. Otherwise the view returns to page 2
                    // and the trimmed text is sent as the new announcement, whose result arrives
                    // in case 4006.
                    if (text != null) {
                        page = 2;
                        requestEditNotice(text.trim());
                    }
                } else if (callId == 4) {
                    sendFriendRequest(text.trim());
                } else if (callId == 5) {
                    // The amount is parsed twice. A value of 0 or below shows the format dialog,
                    // and any exception, such as non-numeric text or no member at selectedIndex,
                    // falls into the catch, which shows the same dialog.
                    try {
                        if (Integer.parseInt(text) > 0) {
                            BackpackScreen.storeGiveRequest(
                                    getMemberByIndex(selectedIndex).getInt(
                                            "roleId"), (byte) 2, 0, Integer
                                            .parseInt(text));
                        } else {
                            PopupDialog dialog1 = new PopupDialog();
                            dialog1.initTextDialog(0,
                                    "你输入的数据格式不对！", context.screen.dialogIcon, 205);
                            GameUtil.showDialog(dialog1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PopupDialog dialog1 = new PopupDialog();
                        dialog1.initTextDialog(0,
                                "你输入的数据格式不对！", context.screen.dialogIcon, 205);
                        GameUtil.showDialog(dialog1);
                    }
                } else if (callId == 14) {
                    // Sends the chat text to the member under memberIndex, using that member's
                    // name as the recipient; nothing is sent before a member list has arrived.
                    if (memberList != null) {
                        DataBean member = (DataBean) memberList
                                .elementAt(memberIndex);
                        context.scene.sendChatMessage(
                                2, msg
                                        .getString("str"), member
                                        .getString("name"));
                    }
                }
                // Runs for every text-input result, whichever retid it carried.
                TextRenderer.reset();
                break;
            case 4002:
                // The new page replaces the old list, and memberIndex returns to the first row.
                // Unlike case 4403, the caller's listStart is left as it was.
                tongList = null;
                pageNo = msg.getByte("page");
                tongList = msg.getVector("tongs");
                hasNextPage = msg.getByte("isHasNext");
                this.memberIndex = 0;
                DebugLog.log("=============" + tongList.size());
                DebugLog.log("=============" + hasNextPage);
                DebugLog.log("帮会列表长度：" + tongList.size());
                GameUtil.loading = false;
                break;
            case 4005:
                // Keeps the whole record for pages 3 and 6, and copies the name, level, member
                // count, announcement and occupyForce that page 2 draws directly.
                tong = msg.getPacket("tong");
                tongName = tong.getString("name");
                tongLevel = tong.getString("level");
                memberNum = tong.getInt("memberNum");
                DebugLog.log("gangs_board=============" + announcement);
                announcement = tong.getString("enounce");
                occupyForce = tong.getString("occupyForce");
                DebugLog.log("=============" + announcement);
                break;
            case 4006:
                byte result = msg.getByte("result");
                DebugLog.log("result  :  " + result);
                // Result 1 stores the accepted announcement in both the record and the cached text
                // page 2 draws. Any other result shows the reply's enounce text in a dialog
                // instead.
                if (result == 1) {
                    tong.put("enounce", msg.getString("enounce"));
                    announcement = msg.getString("enounce");
                } else {
                    PopupDialog dialog = new PopupDialog();
                    dialog.initTextDialog(0,
                            msg.getString("enounce") + "",
                            context.screen.dialogIcon, 205);
                    GameUtil.showDialog(dialog);
                }
                break;
            case 4009: {
                byte nSucess = msg.getByte("success");
                // On success it refreshes status and closes the panel back to its parent; the
                // reply's msg dialog is shown in both cases.
                if (nSucess == 1) {
                    GameConnection.getInstance().requestStatus();
                    context.backToParentPage(this);
                }
                PopupDialog dialog = new PopupDialog();
                dialog.initTextDialog(0,
                        msg.getString("msg") + "", context.screen.dialogIcon, 205);
                GameUtil.showDialog(dialog);
                break;
            }
            case 4012:
                GameUtil.loading = false;
                // Loads one page of members with its paging fields. memberIndex and listStart keep
                // their values, so the cursor helpers that requested the page set them beforehand.
                pageNo = msg.getByte("page");
                hasNextPage = msg.getByte("isHasNext");
                memberList = msg.getVector("members");
                DebugLog.log("帮会成员数量：" + memberList.size());
                for (int i = 0; i < memberList.size(); i++) {
                    DataBean msg1 = (DataBean) memberList.elementAt(i);
                    DebugLog.log("帮会成员" + i + ":" + msg1.getString("name"));
                }
                break;
            case 4013:
                // A successful kick removes the row remembered in pendingIndex; the server's
                // description dialog is shown either way.
                boolean isSucceed = msg.getByte("isSucceed") == 1;
                if (isSucceed)
                    removeMember(pendingIndex);
                PopupDialog dialog1 = new PopupDialog();
                dialog1.initTextDialog(0,
                        msg.getString("desc") + "", context.screen.dialogIcon, 205);
                GameUtil.showDialog(dialog1);
                break;
            case 4015:
                // Fills the position list shown by page 5's picker after menu entry 1 requests it.
                teamList = msg.getVector("tps");
                for (int i = 0; i < teamList.size(); i++) {
                    DataBean msg1 = (DataBean) teamList.elementAt(i);
                    DebugLog.log("===" + i + "=====" + msg1.getString("name"));
                }
                break;
            case 4016:
                GameUtil.loading = false;
                PopupDialog dialog2 = new PopupDialog();
                dialog2.initTextDialog(0,
                        msg.getString("desc") + "", context.screen.dialogIcon, 205);
                GameUtil.showDialog(dialog2);
                break;
            case 4053:
                // Stores the battle start time and both tong records that page 9 draws.
                startHour = msg.getByte("startHour");
                startMinute = msg.getByte("startMinute");
                battleDesc = msg.getString("desc");
                challenger = msg.getPacket("challenger");
                target = msg.getPacket("target");
                break;
            case 4100:
                // Fills skillIcons in two passes: every icon id is first queued on iconLoader, one
                // loadPending call fetches them all, then each image is read back by the same id
                // into the slot with its skill's index. The array is replaced only when the list
                // is non-empty.
                skillList = msg.getVector("listSkill");
                DebugLog.log("技能数量 " + skillList.size());
                if (skillList.size() > 0)
                    skillIcons = new Image[skillList.size()];
                for (int i = 0; i < skillList.size(); i++) {
                    DataBean msg1 = (DataBean) skillList.elementAt(i);
                    skillIconId = msg1.getString("iconId");
                    iconLoader.addPending(skillIconId);
                }
                iconLoader.loadPending();
                for (int i = 0; i < skillList.size(); i++) {
                    DataBean msg1 = (DataBean) skillList.elementAt(i);
                    skillIcons[i] = iconLoader.getImage(msg1.getString("iconId"));
                }
                GameUtil.loading = false;
                break;
            case 4200:
                // Copies the backpack's goods, capacity and sort type. The capacity then bounds
                // slot movement on page 10, for example 40 limits selectedIndex to 0 to 39.
                DataBean backpack = msg.getPacket("bp");
                DebugLog.log("物品数量:" + backpack.getVector("goods").size());
                setGoods(backpack.getVector("goods"));
                backpackCapacity = backpack.getShort("capacity");
                DebugLog.log("backpack.maxmun:" + backpackCapacity);
                sortType = backpack.getByte("sorttype");
                DebugLog.log("backpack.iSorttype:" + sortType);
                GameUtil.loading = false;
                break;
            // Replies 4300 and 4400 only end the loading state.
            case 4300:
                GameUtil.loading = false;
                break;
            case 4400:
                GameUtil.loading = false;
                break;
            // Reply to requestTongListByType. It stores the same three fields as case 4002 but
            // leaves memberIndex alone, because the request already reset it together with
            // listStart.
            case 4403:
                GameUtil.loading = false;
                pageNo = msg.getByte("page");
                tongList = msg.getVector("tongs");
                hasNextPage = msg.getByte("isHasNext");
                DebugLog.log("=============" + tongList.size());
                DebugLog.log("=============" + hasNextPage);
                break;
            case 6660:
                GameUtil.loading = false;
                byte isSuccess = msg.getByte("success");
                // success 0 shows the description as plain text. success 1 shows a confirm and
                // back list dialog with action id 11, and the next key press on it calls
                // BackpackScreen.retryGiveRequest in onKeyPressed.
                switch (isSuccess) {
                    case 0:
                        try {
                            PopupDialog dialog = new PopupDialog();
                            dialog.initTextDialog(0, msg
                                    .getString("desc"), context.screen.dialogIcon, 140);
                            GameUtil.showDialog(dialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 1:
                        PopupDialog dialog = new PopupDialog();
                        Image[] imgs = new Image[2];
                        imgs[0] = context.screen.confirmIcon;
                        imgs[1] = context.screen.backIcon;
                        dialog.initListDialog(
                                11, 1, msg
                                        .getString("desc"), null, imgs, 205);
                        GameUtil.showDialog(dialog);
                        break;
                }
                break;
            case 6661:
                GameUtil.loading = false;
                try {
                    PopupDialog dialog = new PopupDialog();
                    dialog.initTextDialog(0, msg
                            .getString("desc"), context.screen.dialogIcon, 140);
                    GameUtil.showDialog(dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    public void setGoods(Vector goods) {

    }

    /**
     * Sends message 1400 with the roleId of the member at selectedIndex and a note, using ":)"
     * when the note is null, then tells the player the request is out. Any exception, including no
     * member at that index, is logged and no dialog appears.
     */
    private void sendFriendRequest(String desc) {
        try {
            DataBean msg = new DataBean();
            msg.setMessageType((short) 1400);
            msg.put("roleId", getMemberByIndex(selectedIndex).getInt("roleId"));
            if (desc == null) {
                desc = ":)";
            }
            msg.put("desc", desc);
            GameConnection.getInstance().sendMessage(msg);

            PopupDialog dialog = new PopupDialog();
            dialog.initTextDialog(0, "请求已经发出，对方回应后，系统会给出提示！", context.screen.dialogIcon, 140);
            GameUtil.showDialog(dialog);
        } catch (Exception e) {
            DebugLog.log("信函中发送加为好友请求时异常");
            e.printStackTrace();
        }

    }

    /**
     * Message 4001 carries the faction name and announcement; page 1 sends it with an empty
     * announcement.
     */
    public void requestCreateTong(String tongName, String enounce) {
        DataBean msg = new DataBean();
        msg.setMessageType((short) 4001);
        msg.put("tongName", tongName);
        msg.put("enounce", enounce);
        DebugLog.log("建帮 帮会名称：" + tongName);
        GameConnection.getInstance().sendMessage(msg);
    }

    /**
     * Message 4403 asks for one page of tongs of the given type and country. memberIndex and
     * listStart go back to 0 before sending, so the cursor starts at the top of whatever page
     * arrives in case 4403.
     */
    public void requestTongListByType(byte pageNO, byte type, byte nation) {
        memberIndex = 0;
        listStart = 0;
        GameUtil.loading = true;
        DataBean msg = new DataBean();
        msg.setMessageType((short) 4403);
        msg.put("page", pageNO);
        msg.put("type", type);
        msg.put("country", nation);
        DebugLog.log("入帮 帮会列表 请求页号：" + pageNO);
        DebugLog.log("type：" + type);
        GameConnection.getInstance().sendMessage(msg);
    }

    /**
     * Message 4002 asks for one page of tongs for a nation; pages 0 and 15 pass nation 0, and page
     * 8 passes nationTab. The reply arrives in case 4002.
     */
    public void requestTongList(byte pageNo, byte nation) {
        GameUtil.loading = true;
        DataBean msg = new DataBean();
        msg.setMessageType((short) 4002);
        msg.put("page", pageNo);
        msg.put("country", nation);
        DebugLog.log("入帮 帮会列表 请求页号：" + pageNo);
        GameConnection.getInstance().sendMessage(msg);
    }

    public void requestJoinTongById(int tongId) {
        DataBean msg = new DataBean();
        msg.setMessageType((short) 4405);
        msg.put("tongId", tongId);
        GameConnection.getInstance().sendMessage(msg);
    }

    /**
     * Message 4404 pairs an action type with the target tong id; page 2's menu entry 2 sends type
     * 1 from tab 1 and type 0 from tab 2.
     */
    public void requestTongAction(byte type, int targetTongId) {
        DataBean msg = new DataBean();
        msg.setMessageType((short) 4404);
        msg.put("type", type);
        msg.put("targettongid", targetTongId);
        GameConnection.getInstance().sendMessage(msg);
    }

    public void requestJoinTong(int tongId) {
        DataBean msg = new DataBean();
        msg.setMessageType((short) 4003);

        msg.put("tongId", tongId);
        DebugLog.log("申请加入帮 帮会id：" + tongId);
        GameConnection.getInstance().sendMessage(msg);
    }

    public void requestChallengeTong(int tongId) {
        DataBean msg = new DataBean();
        msg.setMessageType((short) 4050);
        msg.put("targetId", tongId);
        DebugLog.log("挑战的 帮会id：" + tongId);
        GameConnection.getInstance().sendMessage(msg);
    }

    /**
     * Message 4013 names the member to expel. onKeyPressed records pendingIndex right after
     * calling this, and reply 4013 uses it to drop the row.
     */
    public void requestKickMember(int role_id) {
        DataBean msg = new DataBean();
        msg.setMessageType((short) 4013);
        msg.put("targetId", role_id);
        DebugLog.log("开除帮会成员：" + role_id);
        GameConnection.getInstance().sendMessage(msg);
    }

    /**
     * Static, so it needs no instance; it sets the shared loading flag and sends message 4012,
     * whose reply replaces memberList and the paging fields.
     */
    public static void requestMemberList(byte page) {
        GameUtil.loading = true;
        DataBean msg = new DataBean();
        msg.setMessageType((short) 4012);
        msg.put("page", page);
        DebugLog.log("帮会成员列表：" + page);
        GameConnection.getInstance().sendMessage(msg);
    }

    public void requestEditNotice(String enounce) {
        DataBean msg = new DataBean();
        msg.setMessageType((short) 4006);
        msg.put("enounce", enounce);
        DebugLog.log("修改后的帮会宣言：" + enounce);
        GameConnection.getInstance().sendMessage(msg);
    }

    /**
     * Message 4016 carries the member's role id, a fixed type 0 and the chosen position level.
     * Reply 4016 clears loading and shows the server's description.
     */
    public void requestSetLevel(int roleid, byte level) {
        GameUtil.loading = true;
        DataBean msg = new DataBean();
        msg.setMessageType((short) 4016);
        msg.put("roleid", roleid);
        msg.put("type", (byte) 0);
        msg.put("level", level);
        GameConnection.getInstance().sendMessage(msg);
    }

    /**
     * Returns null for a missing list, an empty list or any index outside 0 to size-1, so callers
     * test the result instead of checking bounds themselves.
     */
    public DataBean getTongByIndex(int index) {
        if (tongList == null || tongList.size() <= 0 || index >= tongList.size()
                || index < 0)
            return null;
        return (DataBean) tongList.elementAt(index);
    }

    /**
     * Same bounds rule as getTongByIndex, applied to memberList.
     */
    public DataBean getMemberByIndex(int index) {
        if (memberList == null || memberList.size() <= 0
                || index >= memberList.size() || index < 0)
            return null;
        return (DataBean) memberList.elementAt(index);
    }

    /**
     * Ignores an index outside the list. After removing a row it pulls memberIndex back to the new
     * last row if it now points past the end: with 5 members, memberIndex 4 and row 2 removed,
     * size becomes 4 and memberIndex 3. listStart is not changed.
     */
    public void removeMember(int index) {
        if (memberList == null || memberList.size() <= 0
                || index >= memberList.size() || index < 0)
            return;
        memberList.removeElementAt(index);
        if (memberList.size() > 0 && memberIndex >= memberList.size()) {
            memberIndex = memberList.size() - 1;
        }
    }

    /**
     * Draws the map layer first and then the view for the current page over it. Most branches clip
     * to the full 240 by 320 area again before their soft keys, because text and list drawing
     * leave narrower clips behind.
     */
    public void paint(Graphics g) {
        GameScreen.mapLayer.draw(g, GameScreen.camera);
        switch (page) {
            // Page 0 shows detailMsg's desc in a box, two buttons beneath it, the soft keys and
            // the coin readout.
            case 0:
                g.setClip(0, 0, 240, 320);
                g.setFont(GameUtil.font);

                context.screen.drawPanel(10, 20, 220, 280);

                context.screen.drawTitle("势 力", 22, 3, 60, 24, 10, 5, 0);

                g.setColor(13163124);
                g.fillRect(rowHeightBase - 2, rowYBase - 15, rowWidth + 6,
                        rowHeight);

                g.setColor(10792803);
                g.drawRect(rowHeightBase - 2, rowYBase - 15, rowWidth + 6,
                        rowHeight);

                g.setColor(0);
                TextRenderer.drawWrapped(g, detailMsg.getString("desc"),
                        rowHeightBase + 5, rowYBase + 5, rowWidth - 10,
                        rowHeight - 10, 1);

                g.setClip(0, 0, 240, 320);

                if (CharacterView.hasTong == 0) {
                    // Both labels are drawn plain first, then the one at selectedIndex is drawn
                    // again with style 1 on top. Buttons step 102 pixels, so selectedIndex 1 puts
                    // the overlay at x 22+102 = 124.
                    for (int i = 0; i < 2; i++) {
                        context.screen.drawSoftButton(subTabsCreate[i],
                                rowHeightBase - 2 + i * 102, rowYBase
                                        + rowHeight + 6, 95, 24,
                                (byte) 0, 5, 2);
                    }
                } else {
                    for (int i = 0; i < 2; i++) {
                        context.screen.drawSoftButton(subTabsForce[i],
                                rowHeightBase - 2 + i * 102,
                                rowYBase + rowHeight + 6, 95, 24,
                                (byte) 0, 5, 2);
                    }
                }

                g.setClip(0, 0, 240, 320);
                if (CharacterView.hasTong == 0) {
                    context.screen
                            .drawSoftButton(subTabsCreate[selectedIndex],
                                    rowHeightBase - 2 + selectedIndex * 102,
                                    rowYBase + rowHeight + 6, 95, 24,
                                    (byte) 1, 5, 2);
                } else {
                    context.screen
                            .drawSoftButton(subTabsForce[selectedIndex],
                                    rowHeightBase - 2 + selectedIndex * 102,
                                    rowYBase + rowHeight + 6, 95, 24,
                                    (byte) 1, 5, 2);
                }

                g.setClip(0, 0, 240, 320);

                context.screen.drawSoftKey(context.screen.backLabel,
                        context.screen.softKeyBar, 2);
                context.screen.drawSoftKey(context.screen.okLabel,
                        context.screen.softKeyBar, 1);

                // Draws the gold and copper coin lines at the bottom of the panel.
                drawPageArrows();

                break;
            // Page 1 is the creation form: a name field, the rules box and the soft keys.
            case 1:
                g.setFont(GameUtil.font);
                g.setClip(0, 0, 240, 320);

                context.screen.drawPanel(10, 20, 220, 280);
                context.screen.drawTitle("势力申请", 22, 3, 88, 24, 7, 4, 0);

                // Layout values for page 1; panelWidth is the width handed to drawText for the
                // name, not the size of a drawn box.
                int panelLeft = 30;
                int panelTop = 40;
                int panelWidth = 230;
                int panelHeight = 20;

                g.setColor(10527344);
                g.drawRect(21, 55, 197, 19);

                g.setColor(16382364);
                g.fillRect(22, 56, 196, 18);

                g.setColor(13163124);
                g.fillRect(panelLeft - 7, panelTop + 56, 194, 190);

                g.setColor(10792803);
                g.drawRect(panelLeft - 7, panelTop + 56, 194, 190);

                g.setColor(0);
                g.setFont(GameUtil.font);
                g.drawString("势力名称", panelLeft - 7, panelTop - 5, 20);
                g.drawString("创建条件", panelLeft - 7, panelTop + 35, 20);

                g.setClip(0, 0, 240, 320);

                context.screen.drawSoftKey(context.screen.backLabel,
                        context.screen.softKeyBar, 2);
                context.screen.drawSoftKey(context.screen.okLabel,
                        context.screen.softKeyBar, 1);

                // Nothing appears in the name field until the input reply with retid 1 has set
                // nameInput.
                if (nameInput != null) {
                    g.setColor(0);
                    GameUtil.drawText(g, nameInput, panelLeft - 3, panelTop + 15,
                            true, panelWidth, (byte) 1);
                }

                if (createRulesText != null) {
                    TextRenderer.drawWrapped(g, createRulesText, rulesX, rulesY,
                            rulesWidth, rulesHeight, 1);
                }

                break;
            // Page 2 has three tabs; tab 0 shows the own-faction summary and buttons, and tabs 1
            // and 2 show a tong table.
            case 2:
                int titleTop = 30;
                g.setClip(0, 0, 240, 320);
                g.setFont(GameUtil.font);

                context.screen.drawPanel(panelX - 3, panelY, 225, 280);

                // The active tab gets mode 0 and the other two mode 1, so exactly one title looks
                // selected.
                int[] tabModes = new int[]{1, 1, 1};
                tabModes[tabIndex] = 0;

                context.screen.drawTitle("我的势力", 20, 3, 84, 24, 7, 4, tabModes[0]);
                context.screen.drawTitle("敌对", 105, 3, 48, 24, 7, 4, tabModes[1]);
                context.screen.drawTitle("友好", 154, 3, 48, 24, 7, 4, tabModes[2]);

                if (tabIndex == 0) {

                    g.setColor(13163124);
                    g.fillRect(22, 80, 195, 86);

                    g.setColor(10792803);
                    g.drawRect(22, 80, 195, 86);

                    g.setColor(5074334);
                    g.drawRect(22, 80, 195, 86);

                    // Second box, which holds the occupyForce text under the announcement box.
                    drawFramedRect(g, 10792803, 13163124, 23, 169, 194, 86);

                    g.setColor(5074334);
                    g.drawRect(22, 169, 195, 86);

                    g.setColor(0);

                    g.drawString("所属势力", 18, titleTop + 5, 20);
                    g.drawString("势力等级", 18, titleTop + 25, 20);
                    g.drawString("人数", 136, titleTop + 25, 20);

                    drawFramedRect(g, 10527344, 14211528, 92, 34, 124, 18);

                    drawFramedRect(g, 10527344, 14211528, 92, 57, 42, 18);
                    drawFramedRect(g, 10527344, 14211528, 172, 57, 44, 18);

                    g.setColor(0);
                    g.setClip(0, 0, 240, 320);

                    if (tongName != null) {
                        GameUtil.drawText(g, tongName, 102, titleTop + 5, true,
                                120, (byte) 1);
                    }

                    if (tongLevel != null)
                        g.drawString(tongLevel, 110, titleTop + 25, 17);
                    // A member count of 0 is read as not received yet and left blank.
                    if (memberNum != 0)
                        g.drawString(memberNum + "", 192, titleTop + 25, 17);

                    if (announcement != null)
                        TextRenderer.drawWrapped(g, announcement, 25, 85, 186,
                                75, 1);

                    if (occupyForce != null)
                        TextRenderer.drawWrapped(g, occupyForce, 25, 175, 186,
                                77, 1);

                    g.setClip(0, 0, 240, 320);

                    // Buttons go three per row at 67-pixel steps: i%3 picks the column and i/3 the
                    // row, so index 2 sits at x 22+134 = 156, y 264.
                    for (int i = 0; i < homeTabs.length; i++) {
                        context.screen.drawSoftButton(homeTabs[i], 22 + i % 3 * 67,
                                264 + i / 3 * 27, 60, 24,
                                (byte) 0, 5, 2);
                    }

                    // selectedIndex -1 means the tab strip has focus, so no button is highlighted.
                    if (selectedIndex != -1)
                        context.screen.drawSoftButton(homeTabs[selectedIndex],
                                22 + selectedIndex % 3 * 67,
                                264 + selectedIndex / 3 * 27, 60, 24,
                                (byte) 1, 5, 2);

                } else {

                    // Five 41-pixel columns start at x 18. Window row n draws its text at y
                    // 35+(n+1)*23, which is 58 for the first row and 288 for the eleventh.
                    int startX = 18;
                    int startY = 33;

                    int colWidth = 41;
                    int rowHeight = 23;

                    visibleRowCount = 11;

                    drawFramedRect(g, 10527344, 14211528, startX, startY, colWidth, 18);
                    drawFramedRect(g, 10527344, 14211528, startX + colWidth, startY,
                            colWidth, 18);
                    drawFramedRect(g, 10527344, 14211528, startX + 2 * colWidth, startY,
                            colWidth, 18);
                    drawFramedRect(g, 10527344, 14211528, startX + 3 * colWidth, startY,
                            colWidth, 18);
                    drawFramedRect(g, 10527344, 14211528, startX + 4 * colWidth, startY,
                            colWidth - 1, 18);

                    g.setColor(0);
                    g.setFont(GameUtil.font);
                    g.drawString("名称", startX, startY, 0);
                    g.drawString("首领", startX + 1 + colWidth, startY, 0);
                    g.drawString("等级", startX + 1 + 2 * colWidth, startY, 0);

                    g.drawString("声望", startX + 1 + 3 * colWidth, startY, 0);
                    g.drawString("人数", startX + 1 + 4 * colWidth, startY, 0);

                    if (tongList != null && tongList.size() > 0) {

                        // A list shorter than 11 rows shrinks the window, so the row loop never
                        // asks for rows past the end.
                        if (visibleRowCount > tongList.size()) {
                            visibleRowCount = tongList.size();
                        }

                        for (int row = 0; row < visibleRowCount; row++) {
                            // recordIndex maps window row to list position through listStart. If
                            // the list ends inside the window the whole paint call returns, which
                            // also skips the soft keys below.
                            int recordIndex = row + listStart;
                            if (recordIndex >= tongList.size()) {
                                return;
                            }
                            DataBean member = (DataBean) tongList
                                    .elementAt(recordIndex);

                            g.setColor(10527344);

                            g.drawLine(18, startY + (row + 1) * rowHeight, 218,
                                    startY + (row + 1) * rowHeight);

                            // The row under memberIndex is drawn in the highlight color and
                            // flagged as selected to drawText.
                            if (recordIndex == memberIndex) {
                                g.setColor(16711680);
                            } else {
                                g.setColor(0);
                            }

                            GameUtil.drawText(g, member.getString("name"),
                                    startX + 1, startY + 2 + (row + 1)
                                            * rowHeight, recordIndex == memberIndex,
                                    colWidth, (byte) row, 1);

                            GameUtil.drawText(g, member
                                            .getString("danilleName"), startX + 1 + colWidth,
                                    startY + 2 + (row + 1) * rowHeight,
                                    recordIndex == memberIndex, colWidth, (byte) row,
                                    1);

                            GameUtil.drawText(g, member.getString("level")
                                            + "", startX + 1 + 2 * colWidth, startY + 2
                                            + (row + 1) * rowHeight, recordIndex == memberIndex,
                                    colWidth, (byte) row, 1);

                            GameUtil.drawText(g, member.getInt("exploit")
                                            + "", startX + 1 + 3 * colWidth, startY + 2
                                            + (row + 1) * rowHeight, recordIndex == memberIndex,
                                    colWidth, (byte) row, 1);

                            GameUtil.drawText(g, member.getInt("memberNum")
                                            + "", startX + 1 + 4 * colWidth, startY + 2
                                            + (row + 1) * rowHeight, recordIndex == memberIndex,
                                    colWidth, (byte) row, 1);

                        }
                    }

                }

                g.setClip(0, 0, 240, 320);

                context.screen.drawSoftKey(context.screen.backLabel,
                        context.screen.softKeyBar, 2);

                // The summary tab shows the ok label and the list tabs show the confirm icon,
                // matching the different actions of their select keys.
                if (tabIndex == 0) {

                    context.screen.drawSoftKey(context.screen.okLabel,
                            context.screen.softKeyBar, 1);
                } else {
                    context.screen.drawSoftKey(context.screen.confirmIcon,
                            context.screen.softKeyBar, 1);
                }
                break;
            // Pages 3 and 6 share one drawing of the faction record, and nothing is drawn before
            // reply 4005 sets tong.
            case 3:

            case 6:
                g.setClip(0, 0, 240, 320);
                if (tong == null) {
                    break;
                }

                if (selectedIndex == 0) {
                    g.setColor(0);
                    g.setFont(GameUtil.font);

                    int baseY = 62;
                    int line = 80;
                    int valueLine = 140;

                    g.drawString("名称", line, baseY, 17);
                    g.drawString("" + tong.getString("name"), valueLine, baseY,
                            17);

                    baseY += 25;
                    g.drawString("等级", line, baseY, 17);
                    g.drawString("" + tong.getByte("level"), valueLine, baseY,
                            17);

                    baseY += 25;
                    g.drawString("会长", line, baseY, 17);
                    g.drawString("" + tong.getString("danilleName"), valueLine,
                            baseY, 17);

                    baseY += 25;
                    g.drawString("成员数", line, baseY, 17);
                    g.drawString(
                            "" + tong.getInt("memberNum") + "/"
                                    + tong.getInt("maxMemberNum"), valueLine,
                            baseY, 17);

                    baseY += 25;
                    g.drawString("胜场", line, baseY, 17);
                    g.drawString("" + tong.getInt("winNum"), valueLine, baseY,
                            17);

                    baseY += 25;
                    g.drawString("帮会功勋", line, baseY, 17);
                    g.drawString("" + tong.getInt("exploit"), valueLine, baseY,
                            17);

                } else if (selectedIndex == 1) {
                    int baseY = 62;
                    int line = 7;
                    int width = 220;
                    int height = 205;
                    g.drawString("帮会介绍", 120, baseY, 17);
                    TextRenderer.drawWrapped(g, "" + tong.getString("enounce"),
                            line, baseY + 25, width, height, 1);
                }
                break;
            // Page 4 lists the two management entries. The highlighted entry's description is
            // wrapped below the box at y 190.
            case 4:

                g.setClip(0, 0, 240, 320);
                context.screen.drawPanel(panelX, panelY, 220, 280);
                context.screen.drawTitle("势力管理", 22, 3, 96, 24, 13, 5, 0);

                g.setColor(13163124);
                g.fillRect(22, 40, 195, 140);

                g.setColor(10792803);
                g.drawRect(22, 40, 195, 140);

                g.setClip(0, 0, 240, 320);
                for (int i = 0; i < noticeMenu.length; i++) {
                    int itemX = 27;
                    int itemY = 45 + i * 20;
                    if (i == selectedIndex) {
                        g.setColor(0);
                        String curDesc = "";
                        TextRenderer.drawWrapped(g, tongPowerDescs[i],
                                25, 190, 185, 75, 1);

                        // The highlight bar is filled before the label is drawn, so the white text
                        // stays on top of it.
                        g.setColor(255, 142, 72);
                        g
                                .fillRect(itemX - 2, 44 + selectedIndex * 20, 190,
                                        20);

                    }

                    g.setColor(0xffffff);
                    g.drawString((i + 1) + ": " + noticeMenu[i], itemX, itemY,
                            20);
                }

                g.setClip(0, 0, 240, 320);

                context.screen.drawSoftKey(context.screen.backLabel,
                        context.screen.softKeyBar, 2);
                context.screen.drawSoftKey(context.screen.okLabel,
                        context.screen.softKeyBar, 1);

                break;
            // Page 5 lists members, with rows 22 pixels apart from y 58. While selectedIndex is 1,
            // the position picker is drawn on top of them.
            case 5:
                visibleRowCount = 10;
                int listTop = 58;
                g.setClip(0, 0, 240, 320);
                context.screen.drawPanel(panelX, panelY, 220, 280);

                g.setColor(0);
                g.setFont(GameUtil.font);

                // In openMode 5 the panel shares a tab strip with the mail and friend views, and
                // this tab is drawn as the active one.
                if (openMode == 5) {
                    context.screen.drawTitle("邮件列表", 19, 3, 87, 24, 7, 5, 1);
                    context.screen.drawTitle("好友", 107, 3, 57, 24, 11, 5, 1);
                    context.screen.drawTitle("势力", 165, 3, 57, 24, 11, 5, 0);
                } else {
                    context.screen.drawTitle("势力成员", 22, 3, 88, 24, 7, 4, 0);
                }

                g.drawString("名称", 24, 35, 20);
                g.drawString("职业", 84, 35, 20);
                g.drawString("等级", 134, 35, 20);
                g.drawString("职位", 184, 35, 20);

                g.setColor(5993108);
                g.drawLine(17, 55, 220, 55);

                // Clips list rows to start at y 58, so rows scrolled upward cannot cover the
                // column headers.
                g.setClip(0, listTop, 240, 320);

                if (memberList != null) {

                    if (visibleRowCount > memberList.size()) {
                        visibleRowCount = memberList.size();
                    }

                    for (int n = 0; n < visibleRowCount; n++) {
                        int i = n + listStart;
                        if (i >= memberList.size()) {
                            return;
                        }
                        DataBean member = (DataBean) memberList.elementAt(i);

                        // The member highlight is hidden while the picker has focus, so only one
                        // cursor shows.
                        boolean isCurrent = (memberIndex == i && selectedIndex != 1);

                        drawMemberRow(g, member, 17, listTop, isCurrent, n);

                    }
                }

                // The picker lists four positions from listStartAlt, drawing the one at teamIndex
                // again with the highlight fill, under a prompt naming the member at memberIndex.
                if (selectedIndex == 1 && teamList != null) {
                    context.screen.drawPanel(38, 87, 160, 150);

                    context.screen.drawTitle("授职", 50, 70, 57, 24, 7, 4, 0);

                    g.setColor(0);
                    g.setFont(GameUtil.font);
                    GameUtil.drawText(g, "请授予"
                            + getMemberByIndex(memberIndex).getString("name")
                            + "职位:", 49, 102, true, 133, (byte) 1);

                    g.setClip(0, 0, 240, 320);

                    for (int i = 0; i < 4; i++) {
                        int index = i + listStartAlt;
                        drawFramedRect(g, 10792803, 14211528, 51, 127 + i * 24, 135, 20);
                        if (index == teamIndex) {
                            drawFramedRect(g, 10792803, 16760918, 51, 127 + i * 24, 135,
                                    20);
                        }

                        g.setColor(0);
                        g.drawString(((DataBean) teamList.elementAt(index))
                                .getString("name"), 90, 127 + i * 24, 0);
                    }
                }

                g.setClip(0, 0, 240, 320);

                context.screen.drawSoftKey(context.screen.backLabel,
                        context.screen.softKeyBar, 2);
                context.screen.drawSoftKey(context.screen.confirmIcon,
                        context.screen.softKeyBar, 1);

                break;
            // Page 7 draws detailMsg's name near y 194, with anchor 33 (centered, bottom), and its
            // desc clipped to a 172 by 58 box.
            case 7:
                g.setClip(0, 0, 240, 320);
                g.setColor(0xffffff);
                g.setFont(GameUtil.font);
                g.drawString(detailMsg.getString("name"), 47, 194, 33);

                g.setClip(34, 237, 172, 58);
                g.setColor(0);
                TextRenderer.drawWrapped(g, detailMsg.getString("desc"), 34,
                        237, 172, 57, 1);

                break;
            // Page 8 draws the nation's tong list from listYCurrent. Each row is 20 high plus a
            // 5-pixel gap, so row i starts at listYCurrent+5+25i.
            case 8:
                int tempListTop = listYCurrent;

                g.setClip(0, 0, 240, 320);

                g.setColor(0);
                g.setFont(GameUtil.font);

                // Each nation tab shows a different region of nationIconA in the header.
                if (nationTab == 1) {
                    GameUtil.drawImagePart(g, nationIconA, 7, 24, 30, 30, 0, 0);
                } else if (nationTab == 2) {
                    GameUtil.drawImagePart(g, nationIconA, 7, 24, 26, 30, 30, 0);
                } else if (nationTab == 3) {
                    GameUtil.drawImagePart(g, nationIconA, 7, 24, 30, 30, 56, 0);
                }

                g.drawString("名称", 7, listYDefault - 20, 20);
                g.drawString("会长", 73, listYDefault - 20, 20);
                g.drawString("等级", 135, listYDefault - 20, 20);
                g.drawString("人数", 190, listYDefault - 20, 20);

                g.setClip(0, listYDefault, 240, listHeightMax);

                int currentY = tempListTop + 5;
                // Returns before the side images and page arrows while no list has arrived.
                if (tongList == null) {
                    return;
                }
                for (int i = 0; i < tongList.size(); i++) {
                    DataBean order = (DataBean) tongList.elementAt(i);
                    boolean isCurrent = selectedIndex == i;
                    // If the selected row starts above the clip top or ends below
                    // listYDefault+listHeightMax, listYCurrent moves 10 pixels. The next paint
                    // draws the list shifted, so it scrolls a little each frame until the row
                    // fits.
                    if (isCurrent && currentY < listYDefault) {
                        listYCurrent += 10;
                    }
                    currentY = currentY + getTongRow(g, order, 7, currentY, isCurrent, i) + 5;
                    if (isCurrent && currentY > listYDefault + listHeightMax) {
                        listYCurrent -= 10;
                    }
                }

                drawSideImage(g);
                drawScrollArrows(g);

                break;

            // Page 9 shows the battle time, the challenger at the left and the target at the
            // right.
            case 9:

                g.setClip(0, 0, 240, 320);
                int x = 114;
                int y = 86;
                int x1 = 126;

                int x2 = 12;
                int y2 = 105;

                int x3 = 228;
                int y3 = 222;

                // The hour ends just left of x 114: two digits start 28 pixels left of it and one
                // digit 14, so 9 starts at x 100 and 12 at x 86.
                if (startHour > 9) {
                    context.screen.drawNumber(g, startHour, x - 28, y, 1);
                } else {
                    context.screen.drawNumber(g, startHour, x - 14, y, 1);
                }

                // Minutes below 10 get a leading zero at x1 and the digit 14 pixels further right,
                // so 5 minutes reads as 05.
                if (startMinute < 10) {
                    context.screen.drawNumber(g, 0, x1, y, 1);
                    context.screen.drawNumber(g, startMinute, x1 + 14, y, 1);
                } else {
                    context.screen.drawNumber(g, startMinute, x1, y, 1);
                }

                g.setColor(0xff0000);
                g.setFont(GameUtil.font);
                if (challenger != null) {

                    g.drawString(challenger.getString("nation") + "   "
                            + challenger.getString("name") + "("
                            + challenger.getInt("currentNum") + "/"
                            + challenger.getInt("maxMemberNum") + ")", x2, y2,
                            20);
                    g.drawString("帮主:"
                            + challenger.getString("danilleName"), x2, y2 + 25,
                            20);
                }

                // Target lines use anchor 24 (right and top), so they end at x 228. The scrolling
                // battle description is drawn only when a target record exists.
                if (target != null) {

                    g.setColor(0x0000ff);
                    g.drawString("帮主:" + target.getString("danilleName"), x3,
                            y3, 24);
                    g.drawString(target.getString("nation") + "   "
                                    + target.getString("name") + "("
                                    + target.getInt("currentNum") + "/"
                                    + target.getInt("maxMemberNum") + ")", x3,
                            y3 + 25, 24);
                    drawBattleDesc(g);
                }

                break;
            // Page 10 is the warehouse: a row of warehouse buttons over a slot grid, with a red
            // box on the selected slot while the grid has focus.
            case 10:

                g.setClip(0, 0, 240, 320);

                context.screen.drawPanel(panelX, panelY, 220, 280);
                context.screen.drawTitle("势力仓库", 22, 3, 96, 24, 13, 5, 0);

                context.screen.drawFrame(panelX + 12, panelY + 39, 192, 116, 5, 9);
                g.setFont(GameUtil.font);
                for (int i = 0; i < warehouseMaxCount; i++) {
                    context.screen.drawSoftButton("仓库" + (i + 1), panelX + 12 + i * 50,
                            panelY + 13, 48, 20, (byte) 0, 2, 2);
                }

                context.screen
                        .drawSoftButton("仓库" + (warehouseIndex + 1), panelX + 12 + warehouseIndex * 50,
                                panelY + 13, 48, 20, (byte) 1, 2, 2);

                // === 格子选择框
                if (inWarehouseSlots) {
                    g.setColor(0xff0000);
                    // Slot s is drawn at column s%10 and row s/10 on a 19-pixel grid, so slot 23
                    // lands at column 3, row 2: (80, 98).
                    g.drawRect(23 + 19 * (selectedIndex % 10), 60 + 19 * (selectedIndex / 10), 19, 19);
                }

                g.setColor(13163124);
                g.fillRect(22, 180, 195, 78);

                g.setColor(10792803);
                g.drawRect(22, 180, 195, 78);

                drawPageArrows();

                g.setClip(0, 0, 240, 320);

                context.screen.drawSoftKey(context.screen.backLabel,
                        context.screen.softKeyBar, 2);
                context.screen.drawSoftKey(context.screen.okLabel,
                        context.screen.softKeyBar, 1);

                break;
            // Page 11 lists up to five skills with icon, name and level, and wraps the highlighted
            // skill's description below the box.
            case 11:

                g.setClip(0, 0, 240, 320);
                context.screen.drawPanel(panelX, panelY, 220, 280);
                context.screen.drawTitle("势力技能", 22, 3, 96, 24, 13, 5, 0);

                g.setColor(13163124);
                g.fillRect(22, 40, 195, 140);

                g.setColor(10792803);
                g.drawRect(22, 40, 195, 140);

                g.setColor(13557236);
                g.setClip(22, 40, 205, 140);

                if (skillList != null) {
                    skillVisibleCount = 5;
                }
                g.setClip(0, 0, 240, 320);

                // Once i reaches the list size the loop returns from paint, which also skips the
                // soft keys below.
                for (int i = 0; i < skillVisibleCount; i++) {

                    if (i >= skillList.size()) {
                        return;
                    }
                    DataBean skill = (DataBean) skillList.elementAt(i);

                    int iX = 27;
                    int iY = 45 + i * 20;

                    g.setClip(0, 0, 240, 320);

                    if (i == selectedIndex) {
                        g.setColor(0);
                        String curDesc = "";
                        TextRenderer.drawWrapped(g, skill
                                .getString("description"), 25, 185, 175, 70, 1);

                        g.setColor(255, 142, 72);

                        g
                                .fillRect(iX - 2, 44 + selectedIndex * 20, 190,
                                        20);
                    }

                    // Icons that were not loaded are left out, and the row text is still drawn.
                    if (skillIcons[i] != null) {
                        g.drawImage(skillIcons[i], iX, iY, 20);
                    }

                    g.setColor(0xffffff);
                    g.drawString(skill.getString("skillName") + "  LV"
                            + skill.getInt("skillLevel"), 45 + 15, 40 + 5 + i
                            * 20, 20);

                }

                g.setClip(0, 0, 240, 320);

                context.screen.drawSoftKey(context.screen.backLabel,
                        context.screen.softKeyBar, 2);
                context.screen.drawSoftKey(context.screen.okLabel,
                        context.screen.softKeyBar, 1);

                break;
            // Page 13 shows the two build entries, laid out like page 4 but with the description
            // box at y 185.
            case 13:

                g.setClip(0, 0, 240, 320);
                context.screen.drawPanel(panelX, panelY, 220, 280);
                context.screen.drawTitle("势力建设", 22, 3, 84, 24, 7, 5, 0);

                g.setColor(13163124);
                g.fillRect(22, 40, 195, 140);

                g.setColor(10792803);
                g.drawRect(22, 40, 195, 140);

                g.setClip(0, 0, 240, 320);
                for (int i = 0; i < buildMenu.length; i++) {
                    int itemX = 27;
                    int itemY = 45 + i * 20;

                    if (i == selectedIndex) {
                        g.setColor(0);
                        String curDesc = "";
                        TextRenderer.drawWrapped(g, tongPowerDescs[i],
                                25, 185, 175, 70, 1);

                        g.setColor(255, 142, 72);
                        g
                                .fillRect(itemX - 2, 44 + selectedIndex * 20,
                                        190, 20);
                    }

                    g.setColor(0xffffff);
                    g.drawString((i + 1) + ": " + buildMenu[i], itemX, itemY,
                            20);
                }

                g.setClip(0, 0, 240, 320);

                context.screen.drawSoftKey(context.screen.backLabel,
                        context.screen.softKeyBar, 2);
                context.screen.drawSoftKey(context.screen.okLabel,
                        context.screen.softKeyBar, 1);
                break;
            // Page 14 has the same warehouse layout as page 10; its key handler bounds movement by
            // itemSlotCount and warehouseCount instead.
            case 14:
                g.setClip(0, 0, 240, 320);

                context.screen.drawPanel(panelX, panelY, 220, 280);
                context.screen.drawTitle("势力福利", 22, 3, 96, 24, 13, 5, 0);

                context.screen.drawFrame(panelX + 12, panelY + 39, 192, 116, 5, 9);

                g.setClip(0, 0, 240, 320);

                g.setColor(13163124);
                g.fillRect(22, 180, 195, 78);
                g.setColor(10792803);
                g.drawRect(22, 180, 195, 78);

                g.setColor(0);
                g.setColor(0);
                for (int i = 0; i < warehouseMaxCount; i++) {
                    context.screen.drawSoftButton("仓库" + (i + 1), panelX + 12 + i * 50,
                            panelY + 13, 48, 20, (byte) 0, 2, 2);
                }

                context.screen
                        .drawSoftButton("仓库" + (warehouseIndex + 1), panelX + 12 + warehouseIndex * 50,
                                panelY + 13, 48, 20, (byte) 1, 2, 2);
                // === 格子选择框
                if (inWarehouseSlots) {
                    g.setColor(0xff0000);
                    g.drawRect(23 + 19 * (selectedIndex % 10), 60 + 19 * (selectedIndex / 10), 19, 19);
                }

                drawPageArrows();

                g.setClip(0, 0, 240, 320);

                context.screen.drawSoftKey(context.screen.backLabel,
                        context.screen.softKeyBar, 2);
                context.screen.drawSoftKey(context.screen.okLabel,
                        context.screen.softKeyBar, 1);

                break;
            // Page 15 is the all-tongs table, with the same five columns as page 2's list tabs but
            // text placed exactly on the row lines.
            case 15:

                int sx = 18;
                int sy = 33;
                int colWidth = 41;
                int rowHeight = 23;

                visibleRowCount = 11;

                g.setClip(0, 0, 240, 320);
                context.screen.drawPanel(panelX - 3, panelY, 225, 280);
                context.screen.drawTitle("势力列表", 22, 3, 86, 24, 7, 5, 0);

                drawFramedRect(g, 10527344, 14211528, sx, sy, colWidth, 18);
                drawFramedRect(g, 10527344, 14211528, sx + colWidth, sy, colWidth, 18);
                drawFramedRect(g, 10527344, 14211528, sx + 2 * colWidth, sy, colWidth, 18);
                drawFramedRect(g, 10527344, 14211528, sx + 3 * colWidth, sy, colWidth, 18);
                drawFramedRect(g, 10527344, 14211528, sx + 4 * colWidth, sy, colWidth - 1, 18);

                g.setColor(0);
                g.setFont(GameUtil.font);
                g.drawString("名称", sx, sy, 0);
                g.drawString("首领", sx + 1 + colWidth, sy, 0);
                g.drawString("等级", sx + 1 + 2 * colWidth, sy, 0);
                g.drawString("声望", sx + 1 + 3 * colWidth, sy, 0);
                g.drawString("人数", sx + 1 + 4 * colWidth, sy, 0);

                if (tongList != null && tongList.size() > 0) {

                    if (visibleRowCount > tongList.size()) {
                        visibleRowCount = tongList.size();
                    }

                    // As on page 2, running out of records inside the window returns from paint
                    // before the soft keys.
                    for (int n = 0; n < visibleRowCount; n++) {
                        int i = n + listStart;
                        if (i >= tongList.size()) {
                            return;
                        }
                        DataBean tong = (DataBean) tongList.elementAt(i);

                        g.setColor(10527344);

                        g.drawLine(18, sy + (n + 1) * rowHeight, 218, sy + (n + 1) * rowHeight);

                        if (i == memberIndex) {
                            g.setColor(16711680);
                        } else {
                            g.setColor(0);
                        }

                        GameUtil.drawText(g, tong.getString("name"), sx + 1, sy + (n + 1) * rowHeight, i == memberIndex, colWidth, (byte) n, 1);

                        GameUtil.drawText(g, tong.getString("danilleName"), sx + 1 + colWidth, sy + (n + 1) * rowHeight, i == memberIndex, colWidth, (byte) n, 1);

                        GameUtil.drawText(g, tong.getString("level") + "", sx + 1 + 2 * colWidth, sy + (n + 1) * rowHeight, i == memberIndex, colWidth, (byte) n, 1);

                        GameUtil.drawText(g, tong.getInt("exploit") + "", sx + 1 + 3 * colWidth, sy + (n + 1) * rowHeight, i == memberIndex, colWidth, (byte) n, 1);

                        GameUtil.drawText(g, tong.getInt("memberNum") + "", sx + 1 + 4 * colWidth, sy + (n + 1) * rowHeight, i == memberIndex, colWidth, (byte) n, 1);
                    }
                }

                context.screen.drawSoftKey(context.screen.backLabel,
                        context.screen.softKeyBar, 2);
                context.screen.drawSoftKey(context.screen.confirmIcon,
                        context.screen.softKeyBar, 1);
                break;
        }
    }

    /**
     * Puts a one-pixel outline around the fill rather than over it: drawRect at (x-1, y-1) with
     * size+1 covers x-1 to x+width, so a 41-wide cell gets a 43-pixel frame.
     */
    private void drawFramedRect(Graphics g, int outerColor, int innerColor,
                                int x, int y, int width, int height) {

        g.setColor(outerColor);
        g.drawRect(x - 1, y - 1, width + 1, height + 1);
        g.setColor(innerColor);
        g.fillRect(x, y, width, height);
    }

    /**
     * Draws with context.graphics and anchor 20 (left and top) instead of a passed Graphics.
     */
    void drawImageAt(Image image, int x, int y) {
        context.graphics.drawImage(image, x, y, 20);
    }

    void drawDigitsAt(int value, int x, int y) {
        context.screen.drawNumber(context.graphics, value, x, y, 0);
    }

    /**
     * Draws two lines of coin info: each line clips scrollImage to a 9 by 9 box, then draws
     * CharacterView.goldCoin or copperCoin 12 pixels to its right. The second image is placed 18
     * pixels left of its clip, so a different part of scrollImage shows through.
     */
    void drawPageArrows() {

        int x1 = 25;
        int y1 = 260;

        int x2 = 25;
        int y2 = 272;

        context.graphics.setClip(x1, y1 + 5, 9, 9);
        drawImageAt(context.screen.scrollImage, x1, y1 + 5);
        drawDigitsAt(CharacterView.goldCoin, x1 + 12, y1 + 5);

        context.graphics.setClip(x2, y2 + 5, 9, 9);
        drawImageAt(context.screen.scrollImage, x2 - 18, y2 + 5);
        drawDigitsAt(CharacterView.copperCoin, x2 + 12, y2 + 5);
    }

    /**
     * An upper marker shows when pageNo is not 0 and a lower one when hasNextPage is set, taken
     * from two 14 by 10 regions of arrowIconSmall.
     */
    public void drawScrollArrows(Graphics graphics) {
        if (pageNo != 0) {
            GameUtil.drawImagePart(graphics, arrowIconSmall, 113, 47, 14,
                    10, 0, 0);
        }
        if (hasNextPage != 0) {
            GameUtil.drawImagePart(graphics, arrowIconSmall, 113, 266, 14,
                    10, 0, 10);
        }
    }

    /**
     * Draws arrowIcon at both screen edges at y 160; the right copy uses anchor 0x18 (right and
     * top), so its right edge meets x 240.
     */
    public void drawSideImage(Graphics graphics) {

        GameUtil.drawImage(graphics, arrowIcon, 0, 160, 1);

        graphics.drawImage(arrowIcon, 240, 160, 0x18);
    }

    /**
     * Scrolls battleDesc through a one-line strip, 160 pixels wide, at y 300, clipped to the font
     * height.
     */
    void drawBattleDesc(Graphics g) {
        int pX = 40;
        int pY = 300;
        int pWidth = 160;
        g.setColor(0xffffff);
        g.setClip(pX, pY, pWidth, GameUtil.font.getHeight());
        TextRenderer.drawScrolling(context.graphics, battleDesc, pX,
                pY, pWidth, GameUtil.font.getHeight(), 1, 45, true);
    }

    /**
     * Draws one page 8 row and returns its height, 20, which paint adds to a 5-pixel gap; a null
     * record draws nothing and returns 0, so only the gap advances. Name and leader get index*2
     * and index*2+1 as drawScrolling ids, so every cell has its own value. Level sits at x+140
     * (60+60+25-5) and the count at x+195 (60+60+50+25).
     */
    public int getTongRow(Graphics graphics, DataBean msg,
                          int x, int y, boolean isSelected, int index) {
        if (msg == null)
            return 0;
        if (isSelected) {
            graphics.setColor(16760918);
            graphics.fillRect(20, y, 202, 20);
        }
        graphics.setColor(0);
        int nameWidth = 60;
        int classNameWidth = 60;
        int levelWidth = 50;
        int rankWidth = 50;
        TextRenderer.drawScrolling(graphics, msg.getString("name"), x, y, nameWidth, 20, 1,
                index * 2, isSelected);
        TextRenderer.drawScrolling(graphics, msg
                .getString("danilleName"), x + nameWidth, y, classNameWidth, 20,
                1, index * 2 + 1, isSelected);
        graphics.drawString(msg.getByte("level") + "", x + nameWidth
                + classNameWidth + levelWidth / 2 - 5, y, 20);
        graphics.drawString(msg.getInt("memberNum") + "/"
                + msg.getInt("maxMemberNum"), x + nameWidth + classNameWidth
                + levelWidth + rankWidth / 2, y, 20);

        return 20;
    }

    /**
     * Shows a confirm and back list dialog with the given action id; key presses later read that
     * id from the top of the dialog stack.
     */
    private void showMessageDialog(int id, String text) {
        PopupDialog dialog = new PopupDialog();
        Image[] images = new Image[2];
        images[0] = context.screen.confirmIcon;
        images[1] = context.screen.backIcon;
        dialog.initListDialog(id, 1, text, null, images,
                200);
        GameUtil.showDialog(dialog);
    }

    /**
     * Places window row index at y top+index*22, so row 3 with top 58 draws at 124. With left 17,
     * name starts at 19, profession at 85, level at 137, and the office is centered on 197 with
     * anchor 17.
     */
    public void drawMemberRow(Graphics g, DataBean currentMessage,
                              int left, int top, boolean isHighlighted, int index) {
        if (currentMessage == null) {
            return;
        }
        int topOffset = 0;
        if (isHighlighted) {
            g.setColor(16760918);
            g.fillRect(20, top + index * 22, 202,
                    20);
        }

        g.setColor(0);

        int name_Width = 60;

        int professionWidth = 60;

        int levelWidth = 50;

        int officeWidth = 50;

        g.setClip(0, 0, 240, 320);
        GameUtil.drawText(g, currentMessage.getString("name"), left + 2,
                top + index * 22, isHighlighted, 50, (byte) 1, 2);

        g.setClip(0, 0, 240, 320);
        g.drawString(currentMessage.getString("profession"), left + name_Width
                + 8, top + index * 22, 20);
        g.drawString(currentMessage.getShort("level") + "", left + name_Width
                + professionWidth + levelWidth / 2 - 25, top + index * 22, 20);
        g.drawString(currentMessage.getString("office") + "", left + name_Width
                + professionWidth + levelWidth + 10, top + index * 22, 17);

    }

    /**
     * While a dialog is open, a key only answers the top dialog. Action 12, the kick confirmation,
     * sends the kick on key 131072 or 65536, and action 11 retries the give request on any key.
     * The dialog is popped and the method returns. Without a dialog, openMode 5 shortcuts are
     * checked and then the current page's branch runs.
     */
    public void onKeyPressed(int key) {
        if (GameUtil.dialogStack.size() > 0) {
            int id = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
            if (id == 12) {
                if (key == 131072 || key == 65536) {
                    requestKickMember(getMemberByIndex(memberIndex).getInt("roleId"));
                    // Recording the row now lets reply 4013 remove the member that was confirmed,
                    // whatever memberIndex is by then.
                    pendingIndex = memberIndex;
                }
            } else if (id == 11) {
                BackpackScreen.retryGiveRequest();
            }
            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
            return;
        }

        // In openMode 5, key 4096 switches to the friend view and key 262144 returns to the scene,
        // unless page 5's picker has focus. Both release this panel's data through onPause.
        if (openMode == 5 && key == 4096) {

            TeamPage friendView = new TeamPage(context, 3);

            context.switchPage(this, friendView);

            context.setCurrentPage(friendView);

            onPause();
            return;
        } else if (key == 262144 && openMode == 5 && selectedIndex != 1) {
            context.setCurrentPage(context.scene);
            GameConnection.getInstance().requestStatus();
            onPause();
            return;
        }

        switch (page) {
            // Page 0: keys 4096 and 8192 step between the two buttons, clamped to 0 and 1. A
            // select key on button 0 opens page 1 for a player without a tong, or asks for reply
            // 4005 and opens page 2. Button 1 opens page 15 at list page 0.
            case 0:

                if (key == 4096) {
                    selectedIndex--;
                    if (selectedIndex < 0)
                        selectedIndex = 0;
                } else if (key == 8192) {
                    selectedIndex++;
                    if (selectedIndex > 1)
                        selectedIndex = 1;
                } else if (key == 131072 || key == 65536) {
                    TextRenderer.reset();
                    if (selectedIndex == 0) {
                        if (CharacterView.hasTong == 0) {
                            page = 1;
                            selectedIndex = 0;
                        } else {
                            selectedIndex = 0;
                            page = 2;
                            GameConnection.getInstance().sendCommandId(
                                    (short) 4005);
                            TextRenderer.reset();
                        }
                    } else if (selectedIndex == 1) {
                        page = 15;
                        pageNo = 0;
                        requestTongList(pageNo, (byte) 0);
                        selectedIndex = 0;
                    } else if (selectedIndex == 2) {

                        GameConnection.getInstance().sendCommandId(
                                (short) 4010);
                    } else if (selectedIndex == 3) {
                        GameConnection.getInstance().requestStatus();
                        context.backToParentPage(this);
                    }
                } else if (key == 262144) {
                    GameConnection.getInstance().requestStatus();
                    context.backToParentPage(this);
                }
                break;
            // Page 1: key 131072 submits the name, refusing an empty or missing one with a dialog.
            // Key 65536 opens the name input, whose text returns through retid 1.
            case 1:
                if (key == 16384 || key == 32768) {
                } else if (key == 131072) {
                    if (nameInput == null || nameInput.equals("")) {
                        PopupDialog dialog = new PopupDialog();
                        dialog.initTextDialog(0,
                                "帮会名称为必填项，请输入！",
                                context.screen.dialogIcon, 205);
                        GameUtil.showDialog(dialog);
                    } else {
                        requestCreateTong(nameInput, "");
                    }
                } else if (key == 65536) {
                    if (selectedIndex == 0) {
                        context.screen.showTextInput("帮会名称", 4, 1);
                    }
                } else if (key == 262144) {
                    TextRenderer.reset();
                    page = 0;
                    selectedIndex = 0;
                }
                break;
            // Page 2: with the tab strip focused (selectedIndex -1), keys 4096 and 8192 move
            // tabIndex within 0 to 2 and request that tab's list. Otherwise they cycle the three
            // buttons, wrapping from 0 to 2 and from 2 to 0.
            case 2:
                if (key == 4096) {
                    if (selectedIndex == -1) {
                        tabIndex = tabIndex <= 0 ? tabIndex : tabIndex - 1;
                        switch (tabIndex) {
                            case 0:
                                selectedIndex = 0;
                                break;
                            case 1:
                                requestTongListByType((byte) 0, (byte) 0,
                                        (byte) 0);
                                break;
                            case 2:
                                requestTongListByType((byte) 0, (byte) 1,
                                        (byte) 0);
                                break;
                            default:
                                break;
                        }
                        return;
                    }
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = 2;
                    }
                } else if (key == 8192) {
                    if (selectedIndex == -1) {
                        tabIndex = tabIndex >= 2 ? tabIndex : tabIndex + 1;
                        switch (tabIndex) {
                            case 0:
                                selectedIndex = 0;
                                break;
                            case 1:
                                requestTongListByType((byte) 0, (byte) 0,
                                        (byte) 0);
                                break;
                            case 2:
                                requestTongListByType((byte) 0, (byte) 1,
                                        (byte) 0);
                                break;
                            default:
                                break;
                        }
                        return;
                    }
                    selectedIndex++;
                    if (selectedIndex > 2) {
                        selectedIndex = 0;
                    }
                } else if (key == 32768) {
                    // From the tab strip, tab 0 just moves focus to the buttons. On a list tab
                    // memberIndex advances; landing on size, one past the last row, with
                    // hasNextPage 1 requests the next page, and otherwise it is pulled back to the
                    // last row. listStart follows when the cursor leaves the window: 11 rows,
                    // listStart 0 and cursor 11 give listStart 1.
                    if (selectedIndex == -1) {
                        if (tabIndex == 0) {
                            selectedIndex = 0;
                            return;
                        }
                        if (tongList != null) {
                            if (memberIndex < tongList.size()) {
                                memberIndex++;
                                if (hasNextPage == 1 && memberIndex == tongList.size()) {
                                    pageNo += 1;
                                    requestTongListByType(pageNo,
                                            (byte) tabIndex, (byte) 0);
                                } else if (memberIndex > tongList.size() - 1) {
                                    memberIndex = tongList.size() - 1;
                                }
                            }
                            if (memberIndex - listStart >= visibleRowCount) {
                                listStart++;
                            }
                        }
                        return;
                    }
                    selectedIndex = 0;
                } else if (key == 16384) {
                    // From the buttons this moves focus up to the tab strip. Already on a list
                    // tab, memberIndex steps back; going below 0 on a later page requests pageNo-1
                    // and restarts at row 0, and listStart follows the cursor up.
                    if (selectedIndex > 0) {
                        selectedIndex = -1;
                    } else {
                        selectedIndex = -1;
                        if (tabIndex == 0) {
                            return;
                        }

                        if (tongList != null) {
                            if ((memberIndex > 0)
                                    || (pageNo != 0)) {
                                memberIndex--;
                                if (memberIndex < 0) {
                                    pageNo--;
                                    memberIndex = 0;
                                    if (pageNo >= 0) {
                                        requestTongListByType(pageNo, (byte) tabIndex, (byte) 0);
                                    }
                                } else if (hasNextPage == 0) {
                                    if (memberIndex < 0) {
                                        memberIndex = 0;
                                    }
                                }
                            }
                            if (memberIndex < listStart) {
                                listStart--;
                                if (listStart < 0) {
                                    listStart = 0;
                                }
                            }
                        }
                        return;
                    }
                } else if (key == 131072 || key == 65536 || key == 2 || key == 4 || key == 8 || key == 16) {
                    // On a list tab, the first select key opens the four-entry action menu. The
                    // next select key, or one of keys 2, 4, 8 and 16 (entries 0 to 3), acts on the
                    // tong at memberIndex: entry 0 asks to join, entry 2 sends requestTongAction,
                    // entry 3 sends requestJoinTongById. An empty or missing list just closes the
                    // menu.
                    if (selectedIndex == -1) {
                        if (!screen.open && (key == 131072 || key == 65536)) {
                            screen.setMenuType((byte) 4);
                            if (tabIndex == 1) {
                                screen.setItems(new String[]{"1.加入",
                                                "2.宣战", "3.和好", "4.谣言"}, true,
                                        new boolean[]{false, false, false,
                                                false}, null, 1, 0, 0);
                            } else if (tabIndex == 2) {
                                screen.setItems(new String[]{"1.加入",
                                                "2.宣战", "3.敌对", "4.谣言"}, true,
                                        new boolean[]{false, false, false,
                                                false}, null, 1, 0, 0);
                            }
                            screen.open = true;
                            return;
                        }
                        if (key == 2) {
                            screen.setSelectedIndex(0);
                        }
                        if (key == 4) {
                            screen.setSelectedIndex(1);
                        }
                        if (key == 8) {
                            screen.setSelectedIndex(2);
                        }
                        if (key == 16) {
                            screen.setSelectedIndex(3);
                        }

                        if (tongList == null) {
                            screen.open = false;
                            return;
                        } else if (tongList.size() == 0) {
                            screen.open = false;
                            return;
                        }
                        DataBean msg = (DataBean) tongList.elementAt(memberIndex);

                        switch (screen.selectedIndex) {
                            case 0:
                                requestJoinTong(msg.getInt("id"));
                                break;
                            case 2:
                                if (tabIndex == 1) {
                                    requestTongAction((byte) 1,
                                            msg.getInt("id"));
                                } else if (tabIndex == 2) {
                                    requestTongAction((byte) 0,
                                            msg.getInt("id"));
                                }
                                break;
                            case 3:
                                requestJoinTongById(msg.getInt("id"));

                                break;
                        }

                        screen.open = false;
                        return;
                    }
                    // Button choice: 0 opens page 13, 1 requests member page 0 and opens page 5, 2
                    // opens page 4. selectedIndex is reset to 0 afterwards in all cases.
                    switch (selectedIndex) {
                        case 0: {
                            page = 13;
                            selectedIndex = 0;
                            break;
                        }
                        case 1: {
                            pageNo = 0;
                            requestMemberList(pageNo);
                            TextRenderer.reset();
                            page = 5;
                            selectedIndex = 0;
                            listTopScroll = listTopDefault;
                            break;
                        }
                        case 2: {
                            page = 4;
                            break;
                        }
                    }
                    selectedIndex = 0;
                }

                else if (key == 262144) {
                    // The back key closes an open menu first. Only the next press leaves page 2,
                    // either to the scene in openMode -1 or back to page 0.
                    if (screen.open) {
                        screen.open = false;
                        return;
                    }
                    page = 0;
                    if (openMode == -1) {
                        context.setCurrentPage(context.scene);
                    } else {
                        selectedIndex = 0;
                    }
                    TextRenderer.reset();
                    GameConnection.getInstance().requestStatus();
                }
                break;
            // Pages 3 and 6: a select key opens announcement input, prefilled with the current
            // text when tong is set; the result returns through retid 3. Back goes to page 4.
            case 3:
            case 6:
                if (key == 4096) {
                    selectedIndex--;
                    if (selectedIndex < 0)
                        selectedIndex = 0;
                } else if (key == 8192) {
                    selectedIndex++;
                    if (selectedIndex > 1) {
                        selectedIndex = 1;
                    } else {
                        TextRenderer.reset();
                    }
                } else if (key == 131072 || key == 65536) {
                    if (tong != null)
                        context.screen.setInputText(tong.getString("enounce"));
                    context.screen.showTextInput("势力公告", 70, 3);
                } else if (key == 262144) {
                    subMode = 13;
                    page = 4;
                    selectedIndex = 0;
                }
                break;
            // Page 4: keys 16384 and 32768 move between the two entries. Select on entry 0 opens
            // announcement input (retid 3), and on entry 1 it sends command 4010; back returns to
            // page 2.
            case 4:
                TextRenderer.reset();
                if (key == 16384) {
                    selectedIndex--;
                    if (selectedIndex < 0)
                        selectedIndex = 0;
                } else if (key == 32768) {
                    selectedIndex++;
                    if (selectedIndex > noticeWarnings.length - 1)
                        selectedIndex = noticeWarnings.length - 1;
                } else if (key == 131072 || key == 65536) {
                    if (selectedIndex == 0) {
                        context.screen.showTextInput("势力公告", 200, 3);
                    } else {
                        GameConnection.getInstance().sendCommandId(
                                (short) 4010);
                    }
                } else if (key == 262144) {
                    page = 2;
                    selectedIndex = 0;
                }
                break;
            // Keys 16384 and 32768 move memberIndex, or teamIndex while the picker has focus,
            // through the two cursor helpers that also page the member list and move the scroll
            // window.
            case 5:// 势力成员
                if (key == 16384) {
                    if (selectedIndex != 1) {
                        moveSelectionBack(memberIndex, listStart);
                    } else {
                        moveSelectionBack(teamIndex, listStartAlt);
                    }
                } else if (key == 32768) {
                    if (memberList == null || memberList.size() == 0) {
                        return;
                    } else if (selectedIndex == 1) {
                        if (teamList == null || teamList.size() == 0) {
                            return;
                        }
                    }

                    if (selectedIndex != 1) {
                        moveSelection(memberIndex, listStart);
                    } else {
                        moveSelection(teamIndex, listStartAlt);
                    }
                } else if (key == 131072 || key == 65536 ||
                        key == 1 || key == 2 ||
                        key == 4 || key == 8 || key == 16 || key == 32 || key == 64 ||
                        key == 128 || key == 256 || key == 512) {

                    // With the member list focused, the first press opens an eight-entry menu, or
                    // a single cancel entry when no member sits at selectedIndex. Later presses
                    // choose an entry and run it.
                    if (selectedIndex != 1) {
                        if (memberList == null) {
                            return;
                        }
                        if (!screen.open) {
                            if (getMemberByIndex(selectedIndex) == null) {
                                screen.buildItems(new String[]{"取消"},
                                        new boolean[]{false}, null);
                            } else {
                                screen.setMenuType((byte) 4);
                                screen.setItems(
                                        new String[]{"1.私聊", "2.授职",
                                                "3.分钱", "4.分物", "5.邮件",
                                                "6.群发邮件", "7.驱逐", "8.退出"},
                                        true, new boolean[]{false, false,
                                                false, false, false, false, false, false},
                                        null, 1, 0, 0);
                            }
                            screen.open = true;
                            break;
                        }
                        // While OptionMenu.isHidden is set, only keys 2, 4, 8 and 16 pick entries
                        // 0 to 3. While the menu shows, ten keys map to entries: 2 to 512 to
                        // entries 0 to 8, and 1 to entry 9.
                        if (OptionMenu.isHidden && (key == 2 || key == 4 || key == 8
                                || key == 16)) {
                            if (key == 2)
                                screen.setSelectedIndex(0);
                            if (key == 4)
                                screen.setSelectedIndex(1);
                            if (key == 8)
                                screen.setSelectedIndex(2);
                            if (key == 16)
                                screen.setSelectedIndex(3);
                        }
                        if (screen.open && !OptionMenu.isHidden) {
                            if (key == 2)
                                screen.setSelectedIndex(0);
                            if (key == 4)
                                screen.setSelectedIndex(1);
                            if (key == 8)
                                screen.setSelectedIndex(2);
                            if (key == 16)
                                screen.setSelectedIndex(3);
                            if (key == 32)
                                screen.setSelectedIndex(4);
                            if (key == 64)
                                screen.setSelectedIndex(5);
                            if (key == 128)
                                screen.setSelectedIndex(6);
                            if (key == 256)
                                screen.setSelectedIndex(7);
                            if (key == 512)
                                screen.setSelectedIndex(8);
                            if (key == 1)
                                screen.setSelectedIndex(9);
                            DebugLog.log("菜单选择的功能:" + screen.selectedIndex);
                            // Entry 0 opens chat input (retid 14). Entry 1 asks for positions
                            // (reply 4015) and moves focus to the picker. Entries 4 and 5 open
                            // mail views, entry 6 confirms a kick through dialog action 12, and
                            // entry 7 sends command 4009, whose successful reply closes the panel.
                            switch (screen.selectedIndex) {
                                case 0:
                                    context.screen.showTextInput("私聊", 20, 14);
                                    break;
                                case 1:
                                    GameConnection.getInstance().sendCommandId(
                                            (short) 4015);
                                    selectedIndex = 1;
                                    screen.open = false;
                                    break;
                                case 2:
                                case 3:
                                    showMessageDialog(0,
                                            "此功能暂未开放，敬请期待");

                                    break;
                                case 4:
                                    if (getMemberByIndex(memberIndex) == null) {
                                        break;
                                    }
                                    MailScreen giveGoodsView = new MailScreen(
                                            context,
                                            this,
                                            getMemberByIndex(memberIndex)
                                                    .getString("name"), 1,
                                            true, false);
                                    context.switchPage(this, giveGoodsView);
                                    break;

                                case 5:
                                    if (getMemberByIndex(memberIndex) == null) {
                                        break;
                                    }
                                    MailScreen mail = new MailScreen(context,
                                            this, "帮会邮件", 2, false, true);
                                    context.switchPage(this, mail);
                                    break;

                                case 6:
                                    if (getMemberByIndex(memberIndex) == null) {
                                        break;
                                    }
                                    PopupDialog dialog = new PopupDialog();
                                    Image[] images = new Image[2];
                                    images[0] = context.screen.confirmIcon;
                                    images[1] = context.screen.backIcon;
                                    dialog.initListDialog(
                                            12,
                                            1,
                                            "确认要开除"
                                                    + getMemberByIndex(memberIndex)
                                                    .getString("name") + "？",
                                            null, images, 205);
                                    GameUtil.showDialog(dialog);
                                    break;
                                case 7:
                                    GameConnection.getInstance().sendCommandId(
                                            (short) 4009);
                                    break;
                            }
                            break;
                        }
                        screen.open = true;
                    } else {
                        // In the picker only the two select keys act, sending the chosen
                        // position's level for the member at memberIndex.
                        if (key != 131072 && key != 65536) {
                            return;
                        }
                        DataBean teamMember = (DataBean) teamList
                                .elementAt(teamIndex);
                        requestSetLevel(getMemberByIndex(memberIndex).getInt(
                                "roleId"), teamMember.getByte("level"));
                    }
                } else if (key == 262144) {
                    // Back from the picker closes it and resets its cursor. Otherwise panel mode 3
                    // leaves the panel after a status request, and the other modes return to page
                    // 2.
                    if (selectedIndex == 1) {
                        teamIndex = 0;
                        listStartAlt = 0;
                        selectedIndex = 0;
                    } else {
                        switch (panelMode) {
                            case 3:
                                GameConnection.getInstance().requestStatus();
                                context.backToParentPage(this);
                                break;
                            default:
                                page = 2;
                                selectedIndex = 0;
                                break;
                        }
                    }
                }
                break;
            // Page 7 has four entries, clamped to 0 to 3. Entry 0 sets subMode from detailMsg's
            // nation (2→6, 3→8, 1→4) and sends 4051. Entry 1 opens page 8 for that nation at
            // pageNo. Entry 2 asks for battle info (reply 4053) and opens page 9. Entry 3 and back
            // leave the panel.
            case 7:
                if (key == 4096) {
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = 0;
                    }
                } else if (key == 8192) {
                    selectedIndex++;
                    if (selectedIndex > 3) {
                        selectedIndex = 3;
                    }
                } else if (key == 131072 || key == 65536) {
                    if (selectedIndex == 0) {
                        if (detailMsg.getByte("nation") == 2) {
                            subMode = 6;
                        } else if (detailMsg.getByte("nation") == 3) {
                            subMode = 8;
                        } else if (detailMsg.getByte("nation") == 1) {
                            subMode = 4;
                        }
                        GameConnection.getInstance().sendCommandId((short) 4051);
                    } else if (selectedIndex == 1) {
                        subMode = 5;
                        nationTab = detailMsg.getByte("nation");
                        requestTongList(pageNo, detailMsg.getByte("nation"));
                        TextRenderer.reset();
                        page = 8;
                        selectedIndex = 0;
                    } else if (selectedIndex == 2) {
                        GameConnection.getInstance().sendCommandId((short) 4053);
                        subMode = 4;
                        selectedIndex = 0;
                        page = 9;
                    } else if (selectedIndex == 3) {
                        GameConnection.getInstance().requestStatus();
                        context.backToParentPage(this);
                    }
                } else if (key == 262144) {
                    GameConnection.getInstance().requestStatus();
                    context.backToParentPage(this);
                }
                break;
            case 8:
                // At row 0 on a later page, the previous page is requested while selectedIndex
                // stays 0.
                if (key == 16384) {
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = 0;
                        if (pageNo != 0) {
                            requestTongList((byte) (pageNo - 1),
                                    (byte) nationTab);
                            TextRenderer.reset();
                        }
                    }
                } else if (key == 32768) {
                    if (tongList == null || tongList.size() == 0) {
                        return;
                    }
                    // Past the last row with hasNextPage 1, the next page is requested and
                    // selectedIndex returns to 0; without more pages the cursor stays on the last
                    // row.
                    selectedIndex++;
                    if (selectedIndex > tongList.size() - 1) {
                        selectedIndex = tongList.size() - 1;
                        if (hasNextPage == 1) {
                            requestTongList((byte) (pageNo + 1),
                                    (byte) nationTab);
                            TextRenderer.reset();
                            selectedIndex = 0;
                            listTopAnim = listTop;
                        }
                    }
                } else if (key == 4096) {
                    // Keys 4096 and 8192 cycle nationTab through 3, 2, 1 or 1, 2, 3 with
                    // wraparound. If any of the three caches is empty, the new tab is fetched from
                    // page 0 instead and reply 4002 replaces tongList.
                    TextRenderer.reset();
                    nationTab--;
                    if (nationTab < 1) {
                        nationTab = 3;
                    }
                    if (forceListA == null || forceListA.size() == 0
                            || forceListB == null || forceListB.size() == 0
                            || forceListC == null || forceListC.size() == 0) {
                        requestTongList((byte) (0), (byte) (nationTab));
                        return;
                    }
                    if (nationTab == 1) {
                        tongList = forceListA;
                        pageNo = forceAPage;
                        hasNextPage = forceAHasNext;
                    } else if (nationTab == 2) {
                        tongList = forceListB;
                        pageNo = forceBPage;
                        hasNextPage = forceBHasNext;
                    } else if (nationTab == 3) {
                        tongList = forceListC;
                        pageNo = forceCPage;
                        hasNextPage = forceCHasNext;
                    }
                } else if (key == 8192) {
                    TextRenderer.reset();
                    nationTab++;
                    if (nationTab > 3) {
                        nationTab = 1;
                    }
                    if (forceListA == null || forceListA.size() == 0
                            || forceListB == null || forceListB.size() == 0
                            || forceListC == null || forceListC.size() == 0) {
                        requestTongList((byte) (0), (byte) (nationTab));
                        return;
                    }
                    if (nationTab == 1) {
                        tongList = forceListA;
                        pageNo = forceAPage;
                        hasNextPage = forceAHasNext;
                    } else if (nationTab == 2) {
                        tongList = forceListB;
                        pageNo = forceBPage;
                        hasNextPage = forceBHasNext;
                    } else if (nationTab == 3) {
                        tongList = forceListC;
                        pageNo = forceCPage;
                        hasNextPage = forceCHasNext;
                    }
                } else if (key == 131072) {
                    if (!screen.open) {
                        if (getTongByIndex(selectedIndex) == null) {
                            screen.buildItems(new String[]{"刷新"},
                                    new boolean[]{false}, null);
                        } else {
                            screen.buildItems(new String[]{"刷新",
                                            "查看详细", "发起帮战"}, new boolean[]{false,
                                            false, false},
                                    null);
                        }
                        screen.open = true;
                    } else {
                        if (screen.open) {
                            String curItem = screen.pressSelect();
                            DebugLog.log("菜单选择的功能:" + curItem);
                            if (curItem != null) {
                                if (curItem.equals("刷新")) {
                                    requestTongList(pageNo, (byte) nationTab);
                                } else if (curItem.equals("发起帮战")) {
                                    if (getTongByIndex(selectedIndex) != null)
                                        requestChallengeTong(getTongByIndex(
                                                selectedIndex).getInt("id"));
                                } else if (curItem.equals("查看详细")
                                        && getTongByIndex(selectedIndex) != null) {
                                    String desc = "胜场:"
                                            + getTongByIndex(selectedIndex)
                                            .getInt("winNum") + "\n"
                                            + "功勋:"
                                            + getTongByIndex(selectedIndex)
                                            .getInt("exploit") + "\n"
                                            + "帮会说明:"
                                            + getTongByIndex(selectedIndex)
                                            .getString("enounce");
                                    PopupDialog dialog = new PopupDialog();
                                    dialog.initTextDialog(
                                            0, desc,
                                            context.screen.dialogIcon, 205);
                                    GameUtil.showDialog(dialog);
                                }
                                screen = null;
                            }
                            break;
                        } else {
                            screen.open = true;
                        }
                    }
                } else if (key == 65536) {
                    if (screen != null && screen.open) {
                        String curItem = screen.pressSelect();
                        DebugLog.log("菜单选择的功能:" + curItem);
                        if (curItem != null) {
                            if (curItem.equals("刷新")) {
                                requestTongList(pageNo, (byte) nationTab);
                            } else if (curItem.equals("发起帮战")) {
                                if (getTongByIndex(selectedIndex) != null)
                                    requestChallengeTong(getTongByIndex(
                                            selectedIndex).getInt("id"));
                            } else if (curItem.equals("查看详细")
                                    && getTongByIndex(selectedIndex) != null) {
                                String desc = "胜场:"
                                        + getTongByIndex(selectedIndex).getInt(
                                        "winNum")
                                        + "\n"
                                        + "功勋:"
                                        + getTongByIndex(selectedIndex).getInt(
                                        "exploit")
                                        + "\n"
                                        + "帮会说明:"
                                        + getTongByIndex(selectedIndex)
                                        .getString("enounce");
                                PopupDialog dialog = new PopupDialog();
                                dialog.initTextDialog(
                                        0, desc, context.screen.dialogIcon,
                                        205);
                                GameUtil.showDialog(dialog);
                            }
                            screen = null;
                        }
                        break;
                    } else {

                        if (getTongByIndex(selectedIndex) == null)
                            break;
                        String desc = "胜场:"
                                + getTongByIndex(selectedIndex).getInt("winNum")
                                + "\n"
                                + "功勋:"
                                + getTongByIndex(selectedIndex).getInt("exploit")
                                + "\n"
                                + "帮会说明:"
                                + getTongByIndex(selectedIndex).getString(
                                "enounce");
                        PopupDialog dialog = new PopupDialog();
                        dialog.initTextDialog(0, desc,
                                context.screen.dialogIcon, 205);
                        GameUtil.showDialog(dialog);
                    }

                } else if (key == 262144) {
                    page = 7;
                    selectedIndex = 1;
                }
                break;
            case 9:
                // Page 9: back returns to page 7 with its third entry selected, and key 131072
                // sends command 4051.
                if (key == 262144) {
                    page = 7;
                    selectedIndex = 2;
                    return;
                }
                if (key == 131072) {
                    GameConnection.getInstance().sendCommandId((short) 4051);
                }
                break;
            case 10:

                TextRenderer.reset();

                // Page 10: any select or back key returns to page 2 and resets the warehouse
                // choice to 0.
                if (key == 262144 || key == 131072 || key == 65536) {
                    page = 2;
                    selectedIndex = 0;
                    warehouseIndex = 0;
                    return;
                }

                // Slots run 10 per row. Moving up subtracts 10, and leaving the top row moves
                // focus to the warehouse buttons with selectedIndex -1. Moving down adds 10 unless
                // that passes backpackCapacity-1: with capacity 60, slot 55 goes to 65 and is put
                // back to 55.
                if (key == 16384) {
                    if (inWarehouseSlots) {
                        selectedIndex -= 10;
                        if (selectedIndex < 0) {
                            selectedIndex = -1;
                            inWarehouseSlots = false;
                        }
                    }
                } else if (key == 32768) {
                    DebugLog.log("current " + selectedIndex);
                    // 向下切换格子
                    if (inWarehouseSlots) {
                        selectedIndex += 10;
                        if (selectedIndex > backpackCapacity - 1) {
                            selectedIndex -= 10;
                        }
                    } else {
                        // 切换到格子
                        inWarehouseSlots = true;
                        selectedIndex = 0;
                    }
                } else if (key == 8192) {
                    // Keys 8192 and 4096 move one slot, clamped to 0 to capacity-1, or change
                    // warehouseIndex while the buttons have focus.
                    if (inWarehouseSlots) {
                        selectedIndex++;
                        if (selectedIndex > backpackCapacity - 1) {
                            selectedIndex = backpackCapacity - 1;
                        }
                    } else {
                        warehouseIndex++;
                        if (warehouseIndex > warehouseTotal - 1) {
                            warehouseIndex = warehouseTotal - 1;
                        }
                    }
                } else if (key == 4096) {
                    if (inWarehouseSlots) {
                        selectedIndex--;
                        if (selectedIndex < 0) {
                            selectedIndex = 0;
                        }
                    } else {
                        warehouseIndex--;
                        if (warehouseIndex < 0) {
                            warehouseIndex = 0;
                        }
                    }
                }
                break;
            case 11:

                // Page 11: any of the four movement keys steps selectedIndex, clamped to 0 to 4 to
                // match the five rows drawn.
                TextRenderer.reset();
                if (key == 32768 || key == 8192) {
                    selectedIndex++;
                    if (selectedIndex > 4) {
                        selectedIndex = 4;
                    }
                } else if (key == 16384 || key == 4096) {
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = 0;
                    }
                } else if (key == 262144) {
                    page = 2;
                    selectedIndex = 0;
                }
                break;
            case 13:

                // Page 13: select on row 0 sends command 4011 and on row 1 sends 4407; back
                // returns to page 2.
                TextRenderer.reset();
                if (key == 262144) {
                    page = 2;
                    selectedIndex = 0;
                    return;
                }
                if (key == 131072 || key == 65536) {
                    if (selectedIndex == 0) {
                        GameConnection.getInstance().sendCommandId((short) 4011);
                    } else {
                        GameConnection.getInstance().sendCommandId((short) 4407);
                    }
                    return;
                }

                if (key == 16384) {
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = 0;
                    }
                } else if (key == 32768) {
                    selectedIndex++;
                    if (selectedIndex > buildMenu.length - 1) {
                        selectedIndex = buildMenu.length - 1;
                    }
                }
                break;
            case 14:
                // Page 14 handles keys like page 10, but bounds slots by itemSlotCount and buttons
                // by warehouseCount.
                TextRenderer.reset();

                if (key == 262144 || key == 131072 ||
                        key == 65536) {
                    page = 2;
                    selectedIndex = 0;
                    warehouseIndex = 0;
                    return;
                }

                if (key == 16384) {
                    if (inWarehouseSlots) {
                        selectedIndex -= 10;
                        if (selectedIndex < 0) {
                            selectedIndex = -1;
                            inWarehouseSlots = false;
                        }
                    }
                } else if (key == 32768) {
                    // 向下切换格子
                    if (inWarehouseSlots) {
                        selectedIndex += 10;
                        if (selectedIndex > itemSlotCount - 1) {
                            selectedIndex -= 10;
                        }
                    } else {
                        // 切换到格子
                        inWarehouseSlots = true;
                        selectedIndex = 0;
                    }
                } else if (key == 8192) {
                    if (inWarehouseSlots) {
                        selectedIndex++;
                        if (selectedIndex > itemSlotCount - 1) {
                            selectedIndex = itemSlotCount - 1;
                        }
                    } else {
                        warehouseIndex++;
                        if (warehouseIndex > warehouseCount - 1) {
                            warehouseIndex = warehouseCount - 1;
                        }
                    }
                } else if (key == 4096) {
                    if (inWarehouseSlots) {
                        selectedIndex--;
                        if (selectedIndex < 0) {
                            selectedIndex = 0;
                        }
                    } else {
                        warehouseIndex--;
                        if (warehouseIndex < 0) {
                            warehouseIndex = 0;
                        }
                    }
                }
                break;
            case 15:
                // Page 15 keeps the requested list page in selectedIndex and the row in
                // memberIndex. Moving past the last row with hasNextPage set, or key 8192 with it
                // set, requests page selectedIndex+1; moving above row 0 or key 4096 requests the
                // page before.
                if (tongList == null) {
                    return;
                }
                if (tongList.size() > 0) {
                    if (key == 32768) {
                        if (memberIndex < tongList.size()) {
                            memberIndex++;
                            if (hasNextPage != 0 && memberIndex == tongList.size()) {
                                selectedIndex++;
                                requestTongList((byte) (selectedIndex), (byte) 0);
                            }
                            if (memberIndex > tongList.size() - 1) {
                                memberIndex = tongList.size() - 1;
                            }
                        }
                        if (memberIndex - listStart >= visibleRowCount) {
                            listStart++;
                        }
                    }
                    if (key == 16384) {
                        if (memberIndex >= 0) {
                            memberIndex--;
                            if (memberIndex < 0) {
                                memberIndex = 0;
                                if (selectedIndex != 0) {
                                    selectedIndex--;
                                }
                                if (selectedIndex >= 0) {
                                    requestTongList((byte) (selectedIndex), (byte) 0);
                                }
                            } else if (hasNextPage == 0) {
                                if (memberIndex < 0) {
                                    memberIndex = 0;
                                }
                            }
                        }
                        if (memberIndex < listStart) {
                            listStart--;
                            if (listStart < 0) {
                                listStart = 0;
                            }
                        }
                    }
                    // Page changes are ignored while the menu is open, so the menu keeps acting on
                    // the list it was opened over.
                    if (key == 4096) {
                        if (screen != null && screen.open) {
                            return;
                        }
                        if (selectedIndex > 0) {
                            selectedIndex--;
                        }
                        requestTongList((byte) (selectedIndex), (byte) 0);
                    }
                    if (key == 8192) {
                        if (screen != null && screen.open) {
                            return;
                        }
                        if (hasNextPage != 0) {
                            selectedIndex++;
                            requestTongList((byte) (selectedIndex), (byte) 0);
                        }
                    }
                    // With the menu open, key 65536 or key 2 sends a join request for the tong at
                    // memberIndex and closes the menu. Key 131072 opens the one-entry join menu.
                    if ((key == 65536 || key == 2) && screen.open) {
                        requestJoinTong(((DataBean) tongList
                                .elementAt(memberIndex)).getInt("id"));
                        screen.open = false;
                    }
                    if (key == 131072) {
                        screen.setMenuType((byte) 4);
                        screen.setItems(new String[]{"1.申请加入"},
                                true, new boolean[]{false}, null, 1, 0, 0);
                        screen.open = true;
                    }
                    if (key == 262144) {

                        page = 0;
                        selectedIndex = 0;
                        screen.open = false;
                    }
                }
                break;
        }
    }

    /**
     * Advances a copy of the cursor and writes it back: to memberIndex and listStart when
     * this.selectedIndex is not 1, or to teamIndex and listStartAlt when it is, with a window of
     * 10 or 4 rows. The parameters shadow the fields, so this.selectedIndex is the focus flag and
     * the plain name is the copy.
     */
    private void moveSelection(int selectedIndex, int listStart) {
        int size = 0;
        if (this.selectedIndex != 1) {
            size = memberList.size();
            visibleRowCount = 10;
        } else {
            size = teamList.size();
            visibleRowCount = 4;
        }
        selectedIndex++;
        if (selectedIndex > size - 1) {
            selectedIndex = size - 1;
            // At the end of the member list with more pages, the next page is requested and the
            // cursor restarts at row 0. The position list never pages.
            if (hasNextPage == 1 && this.selectedIndex != 1) {
                requestMemberList((byte) (pageNo + 1));
                selectedIndex = 0;
                listTopScroll = listTopDefault;
            }
        }
        // Scrolls one row when the cursor leaves the window: with a 10-row window, listStart 0 and
        // the cursor going from 9 to 10, 10-0 >= 10, so listStart becomes 1.
        if (selectedIndex - listStart >= visibleRowCount) {
            listStart++;
        }
        if (this.selectedIndex != 1) {
            memberIndex = selectedIndex;
            this.listStart = listStart;
        } else {
            teamIndex = selectedIndex;
            listStartAlt = listStart;
        }
    }

    /**
     * Steps a copy of the cursor back and writes it to the same fields moveSelection uses. At 0 it
     * stays there, and on a later member page it requests pageNo-1.
     */
    private void moveSelectionBack(int selectedIndex, int listStart) {
        selectedIndex--;
        if (selectedIndex < 0) {
            selectedIndex = 0;
            if (pageNo != 0 && this.selectedIndex != 1) {
                requestMemberList((byte) (pageNo - 1));
            }
        }
        // Keeps the cursor visible: listStart 3 with the cursor going from 3 to 2 gives 2 < 3, so
        // listStart becomes 2, never dropping below 0.
        if (selectedIndex < listStart) {
            listStart--;
            if (listStart < 0) {
                listStart = 0;
            }
        }
        if (this.selectedIndex != 1) {
            memberIndex = selectedIndex;
            this.listStart = listStart;
        } else {
            teamIndex = selectedIndex;
            listStartAlt = listStart;
        }
    }

    /**
     * Releases the cached lists, records, tab label arrays and images. onKeyPressed calls it right
     * after handing control to another page in openMode 5.
     */
    public void onPause() {
        detailMsg = null;
        tongList = null;
        memberList = null;
        tong = null;
        subTabsForce = null;
        subTabsCreate = null;
        homeTabs = null;
        forceListA = null;
        forceListB = null;
        forceListC = null;
        challenger = null;
        target = null;
        nationIconA = null;
        arrowIcon = null;
        editIcon = null;
        teamList = null;
    }
}
