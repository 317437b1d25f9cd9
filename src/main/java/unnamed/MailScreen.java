/*
 * Runs the game's mail page: it lists the player's mails page by page, opens one for reading with
 * its attachments and money, and composes a new mail with a receiver, title, body, goods picked
 * from the bag and a money amount, then sends it. Key presses in onKeyPressed move a byte state
 * through setState, which picks the drawMode that paint lays out. Requests go out through
 * GameConnection and replies come back to onMessage, which updates the same fields. Popups pushed
 * on GameUtil.dialogStack take keys first, and the action id each is created with decides which
 * flow a key belongs to. Selection, paging, draft, attachment and money fields are shared by all
 * three paths.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Screen state lives in public and package fields that paint, onKeyPressed and onMessage all read
 * and write on the same object, so a change in one path usually needs the matching change in the
 * other two.
 */
public class MailScreen extends BasePage {
    /**
     * Read only by sendMail when returnPage is a TongPanel: 1 selects message type 7002 and 2
     * selects 4014; any other value leaves the type at 0.
     */
    public int          composeType;                                 // 写邮件类型
    /**
     * Set from the current mail's parcelId when "1.收取附件" is chosen, and kept so the action-7014
     * confirmation can pass it to receiveParcel once the dialog is answered.
     */
    public int          parcelId;
    /**
     * Points at an element of mails, so putting isread on it also changes the row colour in the
     * list paint; it is null whenever the fetched page is empty.
     */
    public DataBean      currentMail;                                 // 当前邮件
    /**
     * Replaced whole by every list reply and set to null by onPause.
     */
    public Vector       mails                           = new Vector();               // 邮件列表
    /**
     * Renders the body of an opened mail when that body has links, scrolls it on up and down, and
     * returns the selected link for requestLink.
     */
    private RichText    textInput                       = new RichText();
    /**
     * True when setState(2) finds at least one link in the mail body; painting then goes through
     * textInput, and the down key scrolls it before focus may move to the attachment row.
     */
    public boolean      detailMode;
    public String       pageTitle;
    public Image        bgImage;
    /**
     * Grows by 2 on every paint and drives the marquee offset in drawWrappedText and the scrolling
     * hint bars; it is cast to int where passed on.
     */
    public long         animTick;
    public int          listX;
    public int          listY;
    public int          rowWidth;
    public int          detailX;
    public int          detailWidth;
    public int          detailHeight;
    public int          detailY;
    public int          rowHeight;                                   // 行高度
    /**
     * Reset to 8 and capped to mails.size() on every list paint; the down-key scroll test compares
     * against it, so keys see the value left by the last paint.
     */
    public int          pageSize;                                    // 分页大小
    /**
     * Index into mails of the top row drawn; rows run from firstVisible to firstVisible + pageSize
     * - 1.
     */
    public int          firstVisible;                                // 第一个可见邮件索引
    /**
     * Set by setState(2) to GameUtil.measureText's result for the mail body at width 220.
     */
    public int          scrollOffset;
    public int          maxScroll;
    public int          scrollStep;

    public int          bodyX                           = 73;
    public int          labelX                          = 25;        // 标签 x 坐标
    public int          labelY                          = 35;        // 标签 y 坐标
    /**
     * Meaning depends on state: while reading, 0 is the body and 1 the attachment row; in the bag
     * picker, 0 is the bag grid, 1 the money field and 2 the attachment row.
     */
    public int          focusArea                       = 0;         // 焦点区域
    /**
     * Focused cell: in the bag grid it is always recomputed as cursorCol + cursorRow * 10, so row
     * 2, column 3 gives 23; on attachment rows it is a slot from 0 to 4.
     */
    private int         focusIndex;                                  // 焦点索引
    public int          cursorCol                       = 0;         // 光标横向位置
    public int          cursorRow                       = 0;         // 光标纵向位置
    /**
     * Used only when fromTarget is set: the next list reply looks this id up and opens that mail
     * directly.
     */
    public int          targetId                        = 0;         // 目标邮件ID
    /**
     * Amount strings filled by loadMailDetail for money types 1, 2 and 3, or typed through
     * appendDigit; only the two copper strings are painted, and null means nothing is drawn.
     */
    private String      recvGoldText                    = null;
    private String      recvSilverText                  = null;
    private String      recvCopperText                  = null;
    private String      sendGoldText                    = null;
    private String      sendSilverText                  = null;
    private String      sendCopperText                  = null;
    /**
     * The bag grid is columnsPerRow by rowsPerPage, 10 by 5 = 50 cells, matching the 50-item cap
     * in paint; the focus formula and paint use a literal 10, so both need the same value as this
     * field.
     */
    int                 columnsPerRow                   = 10;        // 列数
    int                 rowsPerPage                     = 5;         // 行数
    /**
     * One-shot request: key handlers set it and the next paint of the focused item opens a
     * PopupDialog with the goods desc and clears it, so the dialog appears only if that item is
     * actually drawn.
     */
    public boolean      showGoodsDetail                 = false;
    /**
     * Set when state 8 asks the server for the sorted bag so a second press sends nothing; cleared
     * by receiveParcel, deleteMail, a successful send and goBack to the list.
     */
    public boolean      busy                            = false;     // 重复点击控制
    /**
     * True after loadMailDetail copied a read mail's attachments and money into the shared fields;
     * entering the bag picker from state 8 clears them, and the picker's right soft key reloads
     * them while the flag is still set.
     */
    public boolean      attachmentsLoaded               = false;
    /**
     * Sheet of 18-pixel icons, ten per row; loaded on first need and released by onPause.
     */
    Image               goodsIcons;                                  // 物品图标

    int                 bodyY                           = 70;
    int                 replyY                          = labelY + 5;
    int                 maxTextWidth                    = 140;
    int                 lineSpacing                     = 25;

    public String       receiverName;                                // 发送对象名
    public String       mailTitle;                                   // 邮件标题
    public String       mailBody;                                    // 邮件主体信息
    /**
     * Names from the latest friend-list or nearby-player reply; handlePopupResult indexes it with
     * the id chosen in the dialog, which is the position showChoice gave each entry.
     */
    public String[]     friendNames;
    /**
     * Greeting for a friend request, taken from text input; null becomes ":)" just before sending.
     */
    public String       requestText;
    /**
     * Link picked in a mail body; sent as the arg of a type-1860 request.
     */
    public String       linkText;
    /**
     * Highlighted row in mails, or -1 for an empty page; the list keys may briefly push it to
     * mails.size() or below 0, and those values trigger a page change.
     */
    public int          selectedIndex                   = -1;
    /**
     * Byte from the list reply's ishavenext; moving down past the last row copies it into pageNum
     * as the page to request.
     */
    public byte         hasNextPage;
    /**
     * Change only through setState so drawMode and the open menu stay consistent. Values: 1 list,
     * 2 reading, 3 to 5 the receiver, title and body fields, 6 and 7 waiting for friend or
     * nearby-player names, 8 the attachment bar, 9 money entry, 10 the bag picker.
     */
    public byte         state                           = 1;         // 邮件模块状态
    /**
     * Which layout paint draws; set only in setState. States 6 and 7 leave it unchanged, so the
     * previous layout stays on screen while names load.
     */
    int                 drawMode;
    int                 sideX                           = 120;
    int                 sideWidth                       = 160;
    /**
     * Page this screen was opened from; after a send or a cancel, goBack and the send reply choose
     * the way out by its runtime class, and null means stay here and return to the list.
     */
    public BasePage     returnPage;
    /**
     * Chosen by the delete menu items and read by deleteMails: 1 sends the current mail id, -1 the
     * read mails, 0 all mails, each as mailid.
     */
    private int         deleteMode;
    /**
     * Page number sent with every list request, starting at 0.
     */
    private short       pageNum                         = 0;
    /**
     * Entries are DataBeans holding a goods packet and a folderId; addGoods moves quantities
     * between this list and attachments locally.
     */
    private Vector      bagItems;                                    // 背包中的物品
    /**
     * Goods attached to the mail being written or read, each a DataBean with a goods packet and a
     * folderId; the insert menu stops at five and paint draws five slots.
     */
    private Vector      attachments;
    /**
     * Wire form of attachments built just before sending, holding only folderId and num per item.
     */
    private Vector      sendAttachments;
    /**
     * Three-slot vectors of money DataBeans; typed amounts fill only slot 2 with type 3, leaving
     * slots 0 and 1 as empty DataBeans.
     */
    private Vector      sendMoney;
    private Vector      takeMoney;
    /**
     * Hides the attachment and money areas of the compose layout and gives the body box the whole
     * panel height.
     */
    boolean             compactView                     = false;
    /**
     * Set by the target-id constructor; the list reply then opens targetId instead of selecting
     * the first row, and errors use action 7003 so closing them leaves to the scene.
     */
    boolean             fromTarget                      = false;
    /**
     * Side output of getGoodsAt: the folderId of the last entry it stepped through, which addGoods
     * and splitGoods then store with the moved goods.
     */
    short               folderId                        = 0;

    /**
     * Opens on the list; when showScene is true, resetLayout also requests page pageNum at once.
     */
    public MailScreen(GamePlay context, boolean showScene) {
        super(context);
        resetLayout(showScene);
        pageTitle = "邮件列表";
    }

    /**
     * Same as the first, but the opener is kept in both returnPage and the inherited parentPage so
     * goBack and the send reply can return there.
     */
    public MailScreen(GamePlay context, BasePage returnPage, boolean showScene) {
        super(context);
        resetLayout(showScene);
        pageTitle = "邮件列表";
        this.returnPage = returnPage;
        parentPage = returnPage;
    }

    /**
     * Starts composing to receiverName: state 4 puts focus on the title field with the receiver
     * already filled.
     */
    public MailScreen(GamePlay context, BasePage returnPage, String receiverName, int composeType, boolean showScene, boolean compactView) {
        super(context);
        resetLayout(showScene);
        this.returnPage = returnPage;
        parentPage = returnPage;
        pageTitle = "邮件列表";
        this.receiverName = receiverName;
        this.composeType = composeType;
        this.compactView = compactView;
        setState((byte) 4);
    }

    /**
     * Opens a known mail: fromTarget and targetId make the next list reply look the mail up by id
     * and switch straight to reading, or show the list when it is not on that page.
     */
    public MailScreen(GamePlay context, BasePage returnPage, int targetId, int composeType, boolean showScene, boolean mask) {
        super(context);
        resetLayout(showScene);
        this.returnPage = returnPage;
        parentPage = returnPage;
        pageTitle = "邮件列表";
        this.composeType = composeType;
        fromTarget = true;
        this.targetId = targetId;
        TextRenderer.reset();
    }

    /**
     * Sets list and detail geometry and scroll defaults; the optional list request goes out before
     * the fields are set, and its reply is applied later in onMessage.
     */
    public void resetLayout(boolean showScene) {
        if (showScene) {
            requestMailList();
        }

        listX = 40;
        listY = 40;
        rowWidth = 92;

        detailX = 21;
        detailWidth = 191;
        detailHeight = 200;
        detailY = 80;

        rowHeight = 30;

        pageSize = 8;
        scrollOffset = 0;
        maxScroll = 100;
        scrollStep = 0;

        sideX = 120;
        sideWidth = 160;
    }

    // 申请好友
    private void sendFriendRequest() {
        // Sends a type-1400 friend request for the current mail's sender with requestText as desc;
        // called from onMessage when text input returns in state 1, and any exception, such as a
        // null currentMail, is logged and dropped.
        try {
            DataBean msg = new DataBean();
            msg.setMessageType((short) 1400);
            msg.put("roleId", currentMail.lookup("senderId"));
            DebugLog.log("申请好友的id：" + currentMail.lookup("senderId") + ";名字:"
                    + currentMail.lookup("senderName"));
            if (requestText == null) {
                requestText = ":)";
            }
            DebugLog.log("申请好友 要说的话：" + requestText);
            msg.put("desc", requestText);
            GameConnection.getInstance().sendMessage(msg);
        } catch (Exception e) {
            DebugLog.log("信函中发送加为好友请求时异常");
            e.printStackTrace();
        }
    }

    // 请求好友列表
    private void requestFriendList() {
        try {
            // The reply arrives as case 1402 and is used only while state is still 6; the finally
            // block of onMessage clears the loading flag.
            GameUtil.loading = true;
            DataBean msg = new DataBean();
            msg.setMessageType((short) 1402);
            GameConnection.getInstance().sendMessage(msg);
        } catch (Exception e) {
            DebugLog.log("信函中发送请求好友列表时 异常");
            e.printStackTrace();
        }
    }

    private DataBean findMailById(int id) {
        // Linear scan of the current page only; returns null when the id is not among the mails
        // just fetched.
        for (int i = 0; i < mails.size(); i++) {
            DataBean mail = (DataBean) mails.elementAt(i);
            if (id == mail.getInt("id")) {
                return mail;
            }
        }
        return null;
    }

    private void requestNearbyPlayers() {
        try {
            // The reply arrives as case 2502 and is used only while state is still 7.
            GameUtil.loading = true;
            DataBean msg = new DataBean();
            msg.setMessageType((short) 2502);
            GameConnection.getInstance().sendMessage(msg);
        } catch (Exception e) {
            DebugLog.log("信函中发送请求周围玩家时 异常");
            e.printStackTrace();
        }
    }

    /**
     * 请求邮件列表
     */
    private void requestMailList() {
        try {
            // Sends pageNum with type 7003; the reply replaces mails and resets the selection, so
            // pageNum must already hold the wanted page.
            GameUtil.loading = true;
            DataBean msg = new DataBean();
            msg.setMessageType((short) 7003);
            msg.put("pageNum", pageNum);
            GameConnection.getInstance().sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求发送邮件
     */
    private void sendMail() {
        try {
            // Called by trySend once receiver, title and body are non-empty. A TongPanel opener
            // sends at once, with attachments and money only for type 7002. Any other opener first
            // asks when sendMoney is null, then asks when both attachments and takeMoney are null,
            // and sends without asking only when neither holds; the questions use action 34.
            if (returnPage instanceof TongPanel) {
                GameUtil.loading = true;
                // Stays 0 when composeType is neither 1 nor 2, and a message of type 0 is sent.
                int messageType = 0;
                switch (composeType) {
                    case 1:
                        messageType = 7002;
                        break;
                    case 2:
                        messageType = 4014;
                        break;
                    default:
                        break;
                }
                DataBean msg = new DataBean();
                DataBean mail = new DataBean();
                // receiverId is always 0 here; the receiver is given only by the name field.
                mail.put("receiverId", 0);
                mail.put("receiverName", this.receiverName);
                mail.put("title", this.mailTitle);
                mail.put("desc", this.mailBody);
                if (messageType == 7002) {
                    // sendAttachments is rebuilt only when attachments exist; otherwise whatever
                    // the field already holds goes out.
                    if (this.attachments != null) {
                        sendAttachments = new Vector(attachments.size());
                        for (int i = 0; i < attachments.size(); i++) {
                            DataBean attachment = new DataBean();
                            DataBean attachmentEntry = (DataBean) attachments.elementAt(i);
                            DataBean goods = attachmentEntry.getPacket("goods");
                            attachment.put("folderId", attachmentEntry.getShort("folderId"));
                            attachment.put("num", goods.getShort("quantity"));
                            sendAttachments.addElement(attachment);
                        }
                    }
                    mail.put("enclosures", sendAttachments);
                    mail.put("sendInMoney", sendMoney);
                    mail.put("takeInMoney", takeMoney);
                }
                msg.setMessageType((short) messageType);
                msg.put("mail", mail);
                GameConnection.getInstance().sendMessage(msg);
            } else if (this.sendMoney == null) {
                showMessage(34, "您没有取信金额，是否确认发送？");
            } else if (this.attachments == null && this.takeMoney == null) {
                showMessage(34, "您没有添加附件，是否确认发送？");
            } else {
                sendMailNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMailNow() {
        // Sends the draft as type 7002 with no further checks; reached from sendMail or from the
        // left soft key on the action-34 question. Each attachment is reduced to folderId and num,
        // so a goods packet with quantity 3 in folder 12 goes out as folderId 12, num 3.
        GameUtil.loading = true;
        DataBean msg = new DataBean();
        DataBean mail = new DataBean();
        mail.put("receiverId", 0);
        mail.put("receiverName", this.receiverName);
        mail.put("title", this.mailTitle);
        mail.put("desc", this.mailBody);
        if (this.attachments != null) {
            sendAttachments = new Vector(attachments.size()); // 附件
            for (int i = 0; i < attachments.size(); i++) {
                DataBean attachment = new DataBean();
                DataBean attachmentEntry = (DataBean) attachments.elementAt(i);
                DataBean goods = attachmentEntry.getPacket("goods");
                attachment.put("folderId", attachmentEntry.getShort("folderId"));
                attachment.put("num", goods.getShort("quantity")); // 个数
                sendAttachments.addElement(attachment);
            }
        }
        mail.put("enclosures", sendAttachments);
        mail.put("takeInMoney", takeMoney);
        mail.put("sendInMoney", sendMoney);
        msg.setMessageType((short) 7002);
        msg.put("mail", mail);
        GameConnection.getInstance().sendMessage(msg);
    }

    private void receiveParcel(int parcelId) {
        // Sends type 7014 with the parcel id and playerID 0, then clears busy; a reply with stat 1
        // shows a message whose action 70141 closes the screen on any key.
        DataBean msg = new DataBean();
        msg.put("playerID", 0);
        msg.put("parcelId", parcelId);
        msg.setMessageType((short) 7014);
        GameConnection.getInstance().sendMessage(msg);
        busy = false;
    }

    private void deleteMail(int mailId) {
        // Sends type 7015 for one mail id; chosen by "2.退回附件" or key code 4 while the mail menu is
        // open.
        DataBean msg = new DataBean();
        msg.put("mailId", mailId);
        msg.setMessageType((short) 7015);
        GameConnection.getInstance().sendMessage(msg);
        busy = false;
    }

    // 删除信息
    private void deleteMails() {
        try {
            // Runs after the delete confirmation in the list state; nothing is sent when
            // currentMail is null, even for the read-mail and all-mail modes, and a deleteMode
            // outside -1 to 1 sends the request with no mailid.
            if (currentMail != null) {
                DataBean reqSCXH = new DataBean();
                reqSCXH.setMessageType((short) 7004);
                DebugLog.log("reqSCXH.id" + currentMail.getInt("id"));
                switch (deleteMode) {
                    case -1:
                        reqSCXH.put("mailid", -1);
                        break;
                    case 0:
                        reqSCXH.put("mailid", 0);
                        break;
                    case 1:
                        reqSCXH.put("mailid", currentMail.getInt("id"));
                        break;
                    default:
                        break;
                }
                GameConnection.getInstance().sendMessage(reqSCXH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestMailDetail() {
        try {
            // Asks for the mail by id with type 7007 after the row was already marked read
            // locally.
            if (currentMail != null) {
                DataBean reqDQXH = new DataBean();
                reqDQXH.setMessageType((short) 7007);
                DebugLog.log("reqDQXH.id" + currentMail.getInt("id"));
                reqDQXH.put("mailid", currentMail.getInt("id"));
                GameConnection.getInstance().sendMessage(reqDQXH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // hraf链接
    private void requestLink() {
        try {
            DebugLog.log("<<<reqHRAF()");
            DebugLog.log("str_Hraf_Msg:" + linkText);
            // Sends the link chosen in textInput as the arg of a type-1860 request; a null
            // linkText sends nothing.
            if (linkText != null) {
                DataBean request = new DataBean();
                request.setMessageType((short) 1860);
                request.put("arg", linkText);
                GameConnection.getInstance().sendMessage(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.log(">>>reqHRAF()");
    }

    /**
     * 背包排序
     */
    private void sortBag(byte sortType) {
        // Requests the bag sorted by sortType (state 8 passes 0); the 9004 reply carries the goods
        // list that setBagItems stores.
        GameUtil.loading = true;
        DataBean reqSort = new DataBean();
        reqSort.setMessageType((short) 9004);
        reqSort.put("sorttype", sortType);
        GameConnection.getInstance().sendMessage(reqSort);
        DebugLog.log("sorttype  " + sortType);
    }

    public void setBagItems(Vector items) {
        // items must not be null, since the size log reads it; TextRenderer's scroll state is
        // reset so new text starts from the beginning.
        TextRenderer.reset();
        this.bagItems = items;
        DebugLog.log(" 背包中物品数:" + this.bagItems.size());
    }

    public void onMessage(DataBean msg) {
        // Dispatches server replies and text-input results. The switch negates the message type,
        // so case 1402 matches type -1402, case -9999 matches type 9999 and case 0 matches type 0.
        // The finally block clears GameUtil.loading after every message, including unhandled ones
        // and ones that throw.
        try {
            switch (-msg.getMessageType()) {
                case -9999: // 文本输入结果
                    // The field filled depends on the state that opened the input, and each field
                    // moves on to the next: receiver to title (4), title to body (5), body to the
                    // attachment bar (8); in state 1 the text is a friend-request greeting.
                    switch (state) {
                        case 1:
                            requestText = msg.getString("str");
                            sendFriendRequest();
                            break;
                        case 3:
                            receiverName = msg.getString("str");
                            setState((byte) 4);
                            break;
                        case 4:
                            mailTitle = msg.getString("str");
                            setState((byte) 5);
                            break;
                        case 5:
                            mailBody = msg.getString("str");
                            setState((byte) 8);
                            break;
                        default:
                            break;
                    }
                    break;
                case 0:
                    // When opened for a target mail the error uses action 7003, so the left soft
                    // key on it leaves to the scene.
                    if (this.fromTarget) {
                        this.showMessage(7003, msg.getString("errorMessage"));
                        break;
                    }
                    this.showMessage(0, msg.getString("errorMessage"));
                    break;
                case 1402:
                    // Ignored unless the screen still waits in state 6; an empty list still opens
                    // the choice dialog, which the right soft key closes back to the receiver
                    // field.
                    if (state == 6) {
                        Vector buddys = msg.getVector("buddys");
                        friendNames = null;
                        friendNames = new String[buddys.size()];
                        DebugLog.log("friends number=" + buddys.size());
                        for (int i = 0; i < buddys.size(); i++) {
                            friendNames[i] = ((DataBean) buddys.elementAt(i)).getString("name");
                            DebugLog.log("friends：" + friendNames[i]);
                        }
                        if (friendNames.length == 0) {
                            showChoice(friendNames, "你暂时没有好友，请选择其它方式输入收件人姓名。");
                            break;
                        }
                        showChoice(friendNames, "请选择好友：");
                    }
                    break;
                case 2502:
                    // Same handling as the friend list, for nearby players while in state 7.
                    if (state == 7) {
                        Vector roles = msg.getVector("role");
                        friendNames = null;
                        friendNames = new String[roles.size()];
                        DebugLog.log("周围玩家数目：" + roles.size());
                        for (int i = 0; i < roles.size(); i++) {
                            friendNames[i] = ((DataBean) roles.elementAt(i)).getString("name");
                            DebugLog.log("玩家：" + friendNames[i]);
                        }
                        if (friendNames.length == 0) {
                            showChoice(friendNames, "周围没有玩家，请选择其它方式输入收件人姓名。");
                            break;
                        }
                        showChoice(friendNames, "请选择周围玩家：");
                    }
                    break;
                case 4014:
                case 7002: {
                    // Both send replies share this path. Only success 1 clears the draft and
                    // attachments and leaves to the opener or the list; the server's msg is shown
                    // as an alert in either case.
                    String info = "信函已发送！";
                    byte result = msg.getByte("success");
                    String error = msg.getString("msg");
                    if (result != 0 && result == 1) {
                        this.clearDraft();
                        this.clearAttachments();
                        if (this.returnPage != null) {
                            // The opener's class picks the exit: a nearby-players screen is set to
                            // its state 3, a team page pops back, a TongPanel becomes current and
                            // this screen releases itself.
                            if (this.returnPage instanceof NearbyPlayersScreen) {
                                ((NearbyPlayersScreen) this.returnPage).setState((byte) 3);
                            } else if (this.returnPage instanceof TeamPage) {
                                this.context.backToParentPage(this);
                            } else if (this.returnPage instanceof TongPanel) {
                                this.context.setCurrentPage(parentPage);
                                this.onPause();
                            }
                        } else {
                            this.setState((byte) 1);
                        }
                        this.busy = false;
                    }
                    GameUtil.loading = false;
                    showAlert(error);
                    break;
                }
                case 7003:
                    // On a normal open the first row becomes selected and current, so 5 mails give
                    // selectedIndex 0, firstVisible 0 and currentMail mails[0].
                    this.mails = msg.getVector("mails");
                    hasNextPage = msg.getByte("ishavenext");
                    DebugLog.log("vec_mails=======" + mails.size());
                    DebugLog.log("nextPage=======" + hasNextPage);
                    if (!fromTarget) {
                        if (this.mails.size() > 0) {
                            this.selectedIndex = 0;
                            this.firstVisible = 0;
                            this.currentMail = (DataBean) this.mails.elementAt(this.selectedIndex);
                            break;
                        }
                        this.currentMail = null;
                        this.selectedIndex = -1;
                        this.firstVisible = 0;
                        // 空页时回到第一页；第一页本身为空则不再重复请求
                        if (pageNum != 0) {
                            pageNum = 0;
                            requestMailList();
                        }
                        break;
                    }
                    // In target mode the row selection is not set; the mail is found by id on this
                    // page and opened for reading, or the list is shown when it is absent.
                    this.currentMail = this.findMailById(targetId);
                    if (this.currentMail == null) {
                        setState((byte) 1);
                        break;
                    }
                    this.loadMailDetail();
                    this.setState((byte) 2);
                    break;
                case 7014: {
                    // Only stat 1 shows desc, with action 70141 so that any key on it closes the
                    // screen.
                    byte stat = msg.getByte("stat");
                    String desc = msg.getString("desc");
                    if (stat == 1) {
                        showMessage(70141, desc);
                    }
                    break;
                }
                case 9004: {
                    // The bag reply holds goods under bp; loading is cleared here and again in
                    // finally.
                    DataBean bp = msg.getPacket("bp");
                    DebugLog.log("物品数量:" + bp.getVector("goods").size());
                    this.setBagItems(bp.getVector("goods"));
                    GameUtil.loading = false;
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            GameUtil.loading = false;
        }
    }

    void drawHelp(Graphics g) {
        // Draws one line of scrolling help at (48, 300), clipped to a single font height and 145
        // pixels.
        int helpX = 48;
        int helpY = 300;
        int maxWidth = 145;
        g.setColor(0x000000);
        g.setColor(0xFFFFFF);
        g.setClip(helpX, helpY, maxWidth, GameUtil.font.getHeight());
        TextRenderer.drawScrolling(g, "上、下方向键选择，左功能键对选中目标进行操作。中键直接回复邮件。", helpX, helpY, maxWidth,
                GameUtil.font.getHeight(), 1, 45, true);
    }

    public void drawGrid(Graphics g, int x, int y, int boxWidth, int boxHeight, int boxCount,
            int distance) {
        g.setClip(0, 0, 240, 320);
        for (int i = 0; i < boxCount; i++) {
            g.setColor(0x000000);
            g.fillRect(x + 1 + i * distance, y + 1, boxWidth - 1, boxHeight - 1);
            g.setColor(0xB2C08B);
            g.drawRect(x + i * distance, y, boxWidth, boxHeight);
        }
    }

    public void drawTabs() {
        // scrollImage is drawn half its width to the left of iconX and clipped from iconX, so only
        // its right half shows; the copperCoin value is drawn beside it.
        int iconX = 25;
        int barY = 272;
        context.graphics.setClip(iconX, barY + 5, context.screen.scrollImage.getWidth() / 2,
                context.screen.scrollImage.getHeight());
        drawIcon(context.screen.scrollImage, iconX - context.screen.scrollImage.getWidth() / 2, barY + 5);
        drawButton(CharacterView.copperCoin, iconX + 12, barY + 5);
    }

    public void drawHeader(Graphics g, int width, int x, int y) {
        // Draws the right half of scrollImage at (x, y + 5), then a white 48 by 18 box at x 166,
        // into which the copper text is later drawn at x 169.
        GameUtil.drawImage(g, context.screen.scrollImage, context.screen.scrollImage.getWidth() / 2, 0,
                context.screen.scrollImage.getWidth() / 2, context.screen.scrollImage.getHeight(), Sprite.TRANS_NONE, x,
                y + 5);

        g.setClip(0, 0, 240, 320);
        drawBox(g, 0xFFFFFF, 166, y + 1, 48, 18);
    }

    void drawIcon(Image img, int x, int y) {
        context.graphics.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
    }

    void drawButton(int value, int x, int y) {
        context.screen.drawNumber(context.graphics, value, x, y, 0);
    }

    // drawMode: 0=邮件列表 1=收件人输入框 2=标题输入框 3=正文输入框 5=阅读邮件
    // 6=从背包中选物品 7=附件栏 8=取信金额
    public void paint(Graphics g) {
        // Redraws the whole frame on each call: map, panel, title, the layout for drawMode and a
        // scrolling hint bar. It also has side effects: animTick advances, pageSize is recomputed
        // for the list, and a pending showGoodsDetail opens its dialog here.
        g.setFont(GameUtil.font);
        g.setClip(0, 0, 240, 320);
        GameScreen.mapLayer.draw(g, GameScreen.camera);
        g.setFont(GameUtil.font);
        this.context.graphics.setFont(GameUtil.font);
        animTick += 2L;

        context.screen.drawPanel(10, 20, 220, 284);
        g.setClip(0, 0, 240, 320);

        // 顶部标题栏
        if (this.drawMode == 0) {
            context.screen.drawTitle(pageTitle, 19, 3, 87, 24, 7, 5, 0);
        } else if (drawMode != 6) {
            context.screen.drawTitle("邮件", 22, 3, 46, 23, 7, 4, 0);
        } else {
            context.screen.drawTitle("附件", 22, 3, 46, 23, 7, 4, 0);
        }

        switch (this.drawMode) {
            case 0:
                g.setFont(GameUtil.font);
                // Nothing is listed while currentMail is null, which onMessage arranges for an
                // empty page.
                if (currentMail != null) {
                    int mailY = this.listY;
                    // Recomputed every frame as the smaller of 8 and mails.size(); the down key
                    // reads this value to decide when to scroll.
                    pageSize = 8;
                    if (pageSize > mails.size()) {
                        pageSize = mails.size();
                    }
                    for (int i = 0; i < pageSize; i++) {
                        int index = i + firstVisible;
                        if (index >= mails.size()) {
                            return;
                        }
                        String line = "来自" + ((DataBean) mails.elementAt(index)).getString("senderName")
                                + "的邮件  " + ((DataBean) mails.elementAt(index)).getString("sentTime");
                        // Colour rule: the selected row is red, read rows grey and unread black;
                        // selection wins over read state.
                        if (selectedIndex == index) {
                            g.setColor(0xFF0000);
                        } else if (((DataBean) mails.elementAt(index)).getByte("isread") == 1) {
                            g.setColor(186, 183, 183);
                        } else {
                            g.setColor(0x000000);
                        }
                        // Rows are rowHeight apart from listY, so row i = 3 is drawn at y 40 + 90
                        // = 130; x comes from detailX.
                        GameUtil.drawText(g, line, detailX, mailY + i * rowHeight,
                                selectedIndex == index, detailWidth, (byte) 0, 2);
                    }
                }
                drawHelp(g);
                g.setClip(0, 0, 240, 320);
                GameConnection.getInstance().game.drawSoftKey(
                        GameConnection.getInstance().game.okLabel,
                        GameConnection.getInstance().game.softKeyBar, 1);
                GameConnection.getInstance().game.drawSoftKey(
                        GameConnection.getInstance().game.backLabel,
                        GameConnection.getInstance().game.softKeyBar, 2);
                break;
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
                g.setColor(0x000000);
                g.setFont(GameUtil.font);
                g.drawString("收件人", labelX - 7, this.labelY, 0);
                g.drawString("标题", labelX, this.labelY + 22, 0);

                drawBox(g, 0xD8D9C8, labelX + 45, this.labelY, 147, 18);
                drawBox(g, 0xD8D9C8, labelX + 45, this.labelY + 18 + 5, 147, 18);

                // Focus marker: drawMode 1 highlights the receiver box and 2 the title box; 3
                // draws a dark border round the body, and 7 and 8 round the attachment row or
                // money box when not compact.
                if (this.drawMode == 1) {
                    drawBox(g, 0xF9F99C, labelX + 45, this.labelY, 147, 18);
                } else if (this.drawMode == 2) {
                    drawBox(g, 0xF9F99C, labelX + 45, this.labelY + 18 + 5, 147, 18);
                } else if (this.drawMode == 3) {
                    // 输入框边框
                    g.setColor(0x73736E);
                    if (this.compactView) {
                        g.drawRect(22, 80, 196, 204);
                    } else {
                        g.drawRect(22, 80, 196, 93);
                    }
                } else if (this.drawMode == 7 && !compactView) {
                    g.setColor(0x73736E);
                    g.drawRect(21, 194, 198, 53);
                } else if (this.drawMode == 8 && !compactView) {
                    g.setColor(0x73736E);
                    g.drawRect(21, 267, 198, 26);
                }
                // The normal layout shows the body, five attachment slots and the money box;
                // compact mode gives the body box the full height instead.
                if (!compactView) {
                    g.setColor(0xC8DA74);
                    g.fillRect(23, 81, 194, 91);
                    g.setColor(0xA4AF63);
                    g.drawRect(23, 81, 194, 91);
                    g.setColor(0x000000);
                    g.drawString("附件：", labelX - 6, 174, 0);
                    g.setColor(0xC8DA74);
                    g.fillRect(23, 196, 195, 50);
                    g.setColor(0xA4AF63);
                    g.drawRect(22, 195, 196, 51);
                    this.drawGrid(g, this.labelX, 201, 20, 20, 5, 41);
                    this.drawHeader(g, 28, 154, 225);
                    g.setColor(0x000000);
                    g.drawString("取信金额：", labelX - 6, 247, 0);
                    g.setColor(0xC8DA74);
                    g.fillRect(23, 269, 195, 24);
                    g.setColor(0xA4AF63);
                    g.drawRect(22, 268, 196, 24);
                    this.drawHeader(g, 28, 154, 271);
                    if (this.drawMode == 8) {
                        g.setColor(0xFF0000);
                        g.drawRect(165, 272, 48, 18);
                    }
                } else {
                    g.setColor(0xC8DA74);
                    g.fillRect(23, 81, 194, 202);
                    g.setColor(0xA4AF63);
                    g.drawRect(23, 81, 194, 202);
                }

                g.setColor(0x000000);
                // Receiver and title scroll as marquees when wider than their boxes; empty strings
                // draw nothing.
                if (this.receiverName != null && this.receiverName.length() > 0) {
                    drawWrappedText(this.receiverName, 73, this.labelY, 140, (int) animTick, 20, g);
                }
                if (this.mailTitle != null && this.mailTitle.length() > 0) {
                    drawWrappedText(this.mailTitle, 77, this.labelY + 23, 136, (int) animTick, 20, g);
                }
                if (this.mailBody != null && this.mailBody.length() > 0) {
                    int textX;
                    int textY;
                    int width;
                    int height;
                    // Compact mode lets the body use 180 pixels of height (265 - 85), the normal
                    // mode 82.
                    if (this.compactView) {
                        textX = 28;
                        textY = 85;
                        width = 185;
                        height = 265 - textY;
                    } else {
                        textX = 28;
                        textY = 85;
                        width = 185;
                        height = 82;
                    }
                    g.setClip(0, 0, 240, 320);
                    TextRenderer.drawWrapped(g, this.mailBody, textX, textY, width, height, 1);
                }
                if (!this.compactView) {
                    if (this.recvCopperText != null) {
                        GameUtil.drawText(g, recvCopperText, 169, 226, true, 43, (byte) 1);
                    }
                    if (this.sendCopperText != null) {
                        GameUtil.drawText(g, sendCopperText, 169, 274, true, 43, (byte) 1);
                    }
                    if (this.attachments != null) {
                        g.setColor(0xFFFFFF);
                        g.setClip(0, 0, 240, 320);
                        // At most five attachments are drawn, one per slot.
                        int maxAttachments = this.attachments.size() > 5 ? 5 : this.attachments.size();
                        for (int i = 0; i < maxAttachments; i++) {
                            if (i >= this.attachments.size()) {
                                return;
                            }
                            DataBean goods = ((DataBean) this.attachments.elementAt(i)).getPacket("goods");
                            // A null goods packet ends paint for this frame, so later items and
                            // the soft keys are not drawn.
                            if (goods == null) {
                                return;
                            }
                            g.setClip(0, 0, 240, 320);
                            // Slots whose quantity is zero stay empty.
                            if (goods.getShort("quantity") > 0) {
                                // iconId is a decimal string indexing the icon sheet ten per row,
                                // so "23" selects column 3, row 2, the 18-pixel cell at (54, 36).
                                int xx = Integer.parseInt(goods.getString("iconId")) % 10;
                                int yy = Integer.parseInt(goods.getString("iconId")) / 10;
                                GameUtil.drawImage(g, goodsIcons, xx * 18, yy * 18,
                                        18, 18, Sprite.TRANS_NONE, 27 + i * 41, 203);
                                // Counts above 9 start 4 pixels further left so two digits fit:
                                // slot 1 with 12 items puts the number at x 76 instead of 80.
                                context.screen.drawNumber(g, goods.getShort("quantity"), 26 + i * 41
                                        + (goods.getShort("quantity") > 9 ? 9 : 13), 214, 4);
                            }
                        }
                    }
                }
                g.setClip(0, 0, 240, 320);
                GameConnection.getInstance().game.drawSoftKey(
                        GameConnection.getInstance().game.okLabel,
                        GameConnection.getInstance().game.softKeyBar, 1);
                GameConnection.getInstance().game.drawSoftKey(
                        GameConnection.getInstance().game.backLabel,
                        GameConnection.getInstance().game.softKeyBar, 2);
                break;
            case 5:
                g.setFont(GameUtil.font);

                // Reading layout: the same boxes as composing, with the sender in the first box.
                drawBox(g, 0xD8D9C8, labelX + 45, this.labelY, 147, 18);
                drawBox(g, 0xD8D9C8, labelX + 45, this.labelY + 18 + 5, 147, 18);

                g.setColor(0x000000);
                g.drawString("发件人", labelX - 8, this.labelY, 0);
                g.drawString("标题", labelX, this.labelY + 22, 0);

                // 绘制邮件正文区域
                g.setColor(0x73736E);
                g.setColor(0xC8DA74);
                g.fillRect(23, 81, 194, 91);
                g.setColor(0xA4AF63);
                g.drawRect(23, 81, 194, 91);

                // 附件文本
                g.setColor(0x000000);
                g.drawString("附件：", labelX - 6, 174, 0);

                g.setColor(0xC8DA74);
                g.fillRect(23, 196, 195, 50);
                g.setColor(0xA4AF63);
                g.drawRect(22, 195, 196, 51);

                this.drawGrid(g, this.labelX, 201, 20, 20, 5, 41);
                this.drawHeader(g, 28, 154, 225);
                g.setColor(0x000000);
                g.drawString("取信金额：", labelX - 6, 247, 0);

                g.setColor(0xC8DA74);
                g.fillRect(23, 269, 195, 24);
                g.setColor(0xA4AF63);
                g.drawRect(22, 268, 196, 24);
                this.drawHeader(g, 28, 154, 271);

                // 绘制焦点框
                if (this.focusArea == 0) {
                    g.setColor(0x73736E);
                    g.drawRect(22, 80, 196, 93);
                } else if (this.focusArea == 1) {
                    // 附件
                    g.setColor(0x73736E);
                    g.drawRect(21, 194, 198, 53);
                    g.setColor(0xFF0000);
                    context.screen.drawSelectBox(g, 26 + this.focusIndex * 41,
                            201, 19, 19, 0xFF0000);
                }

                if (currentMail != null) {
                    g.setColor(0x000000);

                    // 发件人
                    drawWrappedText(this.currentMail.getString("senderName"), 77, this.labelY,
                            this.detailWidth + 10, (int) animTick, 20, g);
                    // 标题
                    drawWrappedText(this.currentMail.getString("title"), 73, this.labelY + 23, 136,
                            (int) animTick, 20, g);
                    // 详细邮件
                    int textX = 32;
                    int textY = 40;
                    // The body is clipped before drawing either the link-aware textInput or plain
                    // wrapped text.
                    g.setClip(textX, textY, 170, 265 - textY);
                    // detailMode, set in setState(2), chooses RichText so links can be shown and
                    // selected.
                    if (this.detailMode) {
                        this.textInput.paint(g);
                    } else {
                        TextRenderer.drawWrapped(g, this.currentMail.getString("desc"), 28, 85,
                                185, 82, 1);
                    }
                    // Amounts come from loadMailDetail, so these show the opened mail's copper
                    // values.
                    if (this.recvCopperText != null) {
                        GameUtil.drawText(g, recvCopperText, 169, 226, true, 43, (byte) 1);
                    }
                    if (this.sendCopperText != null) {
                        GameUtil.drawText(g, sendCopperText, 169, 274, true, 43, (byte) 1);
                    }
                    if (this.attachments != null) {
                        g.setColor(0xFFFFFF);
                        g.setClip(0, 0, 240, 320);
                        int maxAttachments = this.attachments.size() > 5 ? 5 : this.attachments.size();
                        for (int i = 0; i < maxAttachments; i++) {
                            if (i >= this.attachments.size()) {
                                return;
                            }
                            DataBean goods = ((DataBean) this.attachments.elementAt(i)).getPacket("goods");
                            if (goods == null) {
                                return;
                            }
                            g.setClip(0, 0, 240, 320);
                            if (goods.getShort("quantity") > 0) {
                                int xx = Integer.parseInt(goods.getString("iconId")) % 10;
                                int yy = Integer.parseInt(goods.getString("iconId")) / 10;
                                GameUtil.drawImage(g, goodsIcons, xx * 18, yy * 18,
                                        18, 18, Sprite.TRANS_NONE, 27 + i * 41, 203);
                                context.screen.drawNumber(g, goods.getShort("quantity"), 26 + i * 41
                                        + (goods.getShort("quantity") > 9 ? 9 : 13), 214, 4);
                                // Consumes the one-shot view request for the focused attachment:
                                // the popup opens once and the flag is cleared.
                                if (i == this.focusIndex && this.showGoodsDetail) {
                                    String gDesc = goods.getString("desc");
                                    PopupDialog dialog = new PopupDialog();
                                    dialog.initTextDialog(0, gDesc, context.screen.dialogIcon, 180);
                                    GameUtil.showDialog(dialog);
                                    this.showGoodsDetail = false;
                                }
                            }
                        }
                    }
                    g.setClip(0, 0, 240, 320);
                    // Soft keys are drawn only once a mail is loaded.
                    GameConnection.getInstance().game.drawSoftKey(
                            GameConnection.getInstance().game.okLabel,
                            GameConnection.getInstance().game.softKeyBar, 1);
                    GameConnection.getInstance().game.drawSoftKey(
                            GameConnection.getInstance().game.backLabel,
                            GameConnection.getInstance().game.softKeyBar, 2);
                }
                break;
            case 6: { // 附件信息
                g.setColor(0xC8DA74);
                // Bag picker: attachment row at the top, bag grid below and a money box; focusArea
                // decides which gets the red marker.
                g.fillRect(22, 34, 195, 123);
                g.setColor(0xA4AF63);
                g.drawRect(21, 34, 196, 123);

                this.drawGrid(g, 25, 37, 20, 20, 5, 41);

                this.drawHeader(g, 27, 153, 66);
                context.screen.drawFrame(24, 163, 192, 97, 4, 9);

                g.setColor(0xFF0000);
                switch (this.focusArea) {
                    case 0:
                        // The bag cell highlight follows the cursor directly: column 3, row 2
                        // gives (82, 202).
                        context.screen.drawSelectBox(g, 25 + this.cursorCol * 19, 164
                                + this.cursorRow * 19, 19, 19, 0xFF0000);
                        break;
                    case 1:
                        g.drawRect(165, 66, 48, 18);
                        break;
                    case 2:
                        context.screen.drawSelectBox(g, 26 + this.focusIndex * 41, 38, 19, 19,
                                0xFF0000);
                        break;
                    default:
                        break;
                }
                g.setFont(GameUtil.font);
                g.setColor(0x000000);
                // In the picker the money box shows recvCopperText, the amount typed while
                // focusArea is 1.
                if (this.recvCopperText != null) {
                    GameUtil.drawText(g, recvCopperText, 165, 66, true, 43, (byte) 1);
                }
                // 绘制背包中物品并作相应标记
                if (this.bagItems != null) {
                    g.setColor(0xFFFFFF);
                    g.setClip(0, 0, 240, 320);
                    // Capped at the 50 grid cells; item i sits at column i % 10 and row i / 10, so
                    // item 23 is drawn at (83, 203).
                    int maxItems = this.bagItems.size() > 50 ? 50 : this.bagItems.size();
                    for (int i = 0; i < maxItems; i++) {
                        if (i >= this.bagItems.size()) {
                            return;
                        }
                        DataBean goods = ((DataBean) this.bagItems.elementAt(i)).getPacket("goods");
                        g.setClip(0, 0, 240, 320);
                        if (goods.getShort("quantity") > 0) {
                            int xx = Integer.parseInt(goods.getString("iconId")) % 10;
                            int yy = Integer.parseInt(goods.getString("iconId")) / 10;
                            GameUtil.drawImage(g, goodsIcons, xx * 18, yy * 18,
                                    18, 18, Sprite.TRANS_NONE, 26 + i % 10 * 19, 165 + i / 10 * 19);
                            context.screen.drawNumber(g, goods.getShort("quantity"),
                                    27 + i % 10 * 19 + (goods.getShort("quantity") > 9 ? 9 : 13),
                                    164 + i / 10 * 19 + 12, 4);

                            // The focused bag item's pdesc is written in the upper panel, and a
                            // pending view request also opens its full desc.
                            if (i == this.focusIndex && this.focusArea == 0) {
                                String pDesc = goods.getString("pdesc");
                                String gDesc = goods.getString("desc");
                                TextRenderer.drawWrapped(g, pDesc, 26, 92, 180, 60, 1);
                                if (this.showGoodsDetail) {
                                    DebugLog.log("查看背包信息");
                                    PopupDialog dialog = new PopupDialog();
                                    dialog.initTextDialog(0, gDesc, context.screen.dialogIcon, 180);
                                    GameUtil.showDialog(dialog);
                                    this.showGoodsDetail = false;
                                }
                            }
                        }
                    }
                }
                // 绘制已添加到附件中的物品
                if (this.attachments != null) {
                    g.setColor(0xFFFFFF);
                    g.setClip(0, 0, 240, 320);
                    // Attachments in the picker use the same five slots at y 39 and can be focused
                    // through area 2.
                    int maxTemAttachments = this.attachments.size() > 5 ? 5 : this.attachments.size();
                    for (int i = 0; i < maxTemAttachments; i++) {
                        if (i >= this.attachments.size()) {
                            return;
                        }
                        DataBean goods = ((DataBean) this.attachments.elementAt(i)).getPacket("goods");
                        if (goods == null) {
                            return;
                        }
                        g.setClip(0, 0, 240, 320);
                        if (goods.getShort("quantity") > 0) {
                            int xx = Integer.parseInt(goods.getString("iconId")) % 10;
                            int yy = Integer.parseInt(goods.getString("iconId")) / 10;
                            GameUtil.drawImage(g, goodsIcons, xx * 18, yy * 18,
                                    18, 18, Sprite.TRANS_NONE, 27 + i * 41, 39);
                            context.screen.drawNumber(g, goods.getShort("quantity"), 26 + i * 41
                                    + (goods.getShort("quantity") > 9 ? 9 : 13), 50, 4);
                            if (i == this.focusIndex && this.focusArea == 2) {
                                String pDesc = goods.getString("pdesc");
                                String gDesc = goods.getString("desc");
                                TextRenderer.drawWrapped(g, pDesc, 26, 92, 180, 60, 1);
                                if (this.showGoodsDetail) {
                                    DebugLog.log("查看背包信息");
                                    PopupDialog dialog = new PopupDialog();
                                    dialog.initTextDialog(0, gDesc, context.screen.dialogIcon, 180);
                                    GameUtil.showDialog(dialog);
                                    this.showGoodsDetail = false;
                                }
                            }
                        }
                    }
                }
                // Adds the copper display below the grid before the soft keys.
                this.drawTabs();
                g.setClip(0, 0, 240, 320);
                context.screen.drawSoftKey(context.screen.okLabel,
                        context.screen.softKeyBar, 1);
                context.screen.drawSoftKey(context.screen.backLabel,
                        context.screen.softKeyBar, 2);
                break;
            }
            default:
                break;
        }
        // 底部提示信息
        switch (this.drawMode) {
            case 0:
                AuctionScreen.drawTitleBar(g, (int) animTick, "上、下方向键选择信件，左软键调出菜单，中间键查看信件。");
                break;
            case 1:
            case 2:
            case 3:
                AuctionScreen.drawTitleBar(g, (int) animTick, "按上下键选择输入框，中键确认输入，左软键发送信件");
                break;
            case 5:
                if (detailMode) {
                    AuctionScreen.drawTitleBar(g, (int) animTick, "按中间键确认好友申请，左软键回复信件");
                    break;
                }
                AuctionScreen.drawTitleBar(g, (int) animTick, "左软键回复信件");
                break;
            default:
                break;
        }
    }

    public DataBean getGoodsAt(Vector items, int index) {
        // Returns the goods packet of items[index] and, on the way, leaves folderId at that
        // entry's folderId. Past the end it returns null with folderId from the last entry; an
        // empty list leaves folderId unchanged.
        for (int i = 0; i < items.size(); i++) {
            DataBean attachment = (DataBean) items.elementAt(i);
            DataBean goods = attachment.getPacket("goods");
            this.folderId = attachment.getShort("folderId");
            if (i == index) {
                return goods;
            }
        }
        return null;
    }

    private void drawBox(Graphics g, int color, int x, int y, int width, int height) {
        // Draws a one-pixel border just outside the box, then fills it: x 70, y 35, 147 by 18 gets
        // a border from (69, 34) sized 148 by 19.
        g.setColor(0xA0A270);
        g.drawRect(x - 1, y - 1, width + 1, height + 1);
        g.setColor(color);
        g.fillRect(x, y, width, height);
    }

    public void onPause() {
        // Releases lists, images and the opener and clears attachments and money; afterwards mails
        // and currentMail are null.
        DebugLog.log("release()");
        compactView = false;
        this.bgImage = null;
        this.mails = null;
        this.returnPage = null;
        this.currentMail = null;
        this.goodsIcons = null;
        this.clearAttachments();
    }

    // 按键：4096左 8192右 16384上 32768下 65536中键 131072左软键 262144右软键 524288清除，1~512为数字键
    public void onKeyPressed(int key) {
        // 处理弹出面板
        if (GameUtil.dialogStack.size() > 0) {
            // Open popups take keys first: the top dialog's action id says which flow it belongs
            // to, and most branches pop it and return, so the key never reaches the state handlers
            // below.
            DebugLog.log("处理弹出面板");
            // Action ids come from where dialogs are made: 31 choice list, 33 count input, 34 send
            // question, 35 cancel question, 7003 leave on error, 7014 parcel question, 70141
            // parcel result, 0 plain message.
            int action = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
            // Right soft on a choice list backs out, returning to the receiver field outside the
            // list state; other keys on it fall through to the handlers below, where
            // handlePopupResult applies the selection.
            if (action == 31) {
                if (key == 262144) {
                    if (this.state != 1) {
                        this.setState((byte) 3);
                    }
                    GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
                    return;
                }
                if (action == 7003) {
                    if (key == 262144) {
                        this.context.setCurrentPage(this.context.scene);
                        this.onPause();
                    }
                    GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
                    return;
                }
            }
            if (action == 33) {
                if (key == 131072) {
                    // The entered count; zero or less only closes the dialog. addGoods caps it at
                    // the stack size, so 50 from a stack of 20 moves 20.
                    int quantity = ((PopupDialog) GameUtil.dialogStack.lastElement()).getQuantity();
                    if (quantity <= 0) {
                        GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
                        return;
                    }
                    if (this.attachments == null) {
                        this.attachments = new Vector();
                    }
                    this.addGoods((short) quantity);
                }
                GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
                return;
            }
            if (action == 34) {
                if (key == 131072) {
                    // Left soft confirms and sends without repeating sendMail's questions.
                    this.sendMailNow();
                }
                GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
                return;
            }
            if (action == 35) {
                if (key == 131072) {
                    // Confirming the cancel discards the draft through goBack.
                    this.goBack();
                }
                GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
                return;
            }
            if (action == 7003) {
                if (key == 131072) {
                    this.context.setCurrentPage(this.context.scene);
                    this.onPause();
                }
                GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
                return;
            }
            if (action == 7014) {
                if (key == 131072) {
                    // Left soft receives the parcel saved when the menu item was chosen.
                    this.receiveParcel(parcelId);
                }
                GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
                return;
            }
            // Any key on the parcel result closes the screen.
            if (action == 70141) {
                this.context.setCurrentPage(this.context.scene);
                this.onPause();
                GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
                return;
            }
            // A plain message closes on any key; any other unmatched action leaves its dialog open
            // and the key goes on to the state handlers.
            if (action == 0) {
                GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
                return;
            }
        }
        // Left and right move within the reading attachment row (state 2) or the bag picker (state
        // 10); in money entry (9) they only reset focusIndex to the copper field.
        if (key == 4096) {
            switch (this.state) {
                case 2:
                    this.prevItem();
                    break;
                case 9:
                    this.focusIndex = 0;
                    break;
                case 10:
                    this.moveLeftCell();
                    break;
                default:
                    break;
            }
        } else if (key == 8192) {
            switch (this.state) {
                case 2:
                    this.nextItem();
                    break;
                case 9:
                    this.focusIndex = 0;
                    break;
                case 10:
                    // Right does not move the cursor while a goods menu is open.
                    if (screen != null && screen.open) {
                        break;
                    }
                    this.moveRightCell();
                    break;
                default:
                    break;
            }
        }
        // Down, up, the soft keys and the centre key form a separate chain tested after left and
        // right, each key running one branch.
        if (key == 32768) {
            switch (this.state) {
                case 1:
                    DebugLog.log("vec_mails.size()=" + mails.size());
                    if (this.mails.size() > 0) {
                        int mailCount = this.mails.size();
                        // Down may take selectedIndex one past the last row, and that value
                        // triggers the page request below.
                        if (selectedIndex < mailCount) {
                            selectedIndex++;
                            // 滚动
                            if (selectedIndex - firstVisible >= pageSize) {
                                firstVisible++;
                            }
                        }
                        if (selectedIndex <= mailCount - 1) {
                            this.currentMail = (DataBean) mails.elementAt(selectedIndex);
                        }
                        // 发送请求下页
                        if (selectedIndex == mailCount) {
                            selectedIndex = 0;
                            firstVisible = 0;
                            pageNum = (short) hasNextPage;
                            requestMailList();
                        }
                    }
                    break;
                case 2:
                    this.pressRight();
                    break;
                case 3:
                    // In compose, down walks the fields: receiver 3, title 4, body 5, attachment
                    // bar 8, money 9.
                    this.setState((byte) 4);
                    break;
                case 4:
                    this.setState((byte) 5);
                    break;
                case 5:
                    this.setState((byte) 8);
                    break;
                case 8:
                    this.setState((byte) 9);
                    break;
                case 10:
                    this.moveDown();
                    break;
                default:
                    break;
            }
        } else if (key == 16384) {
            switch (this.state) {
                case 1:
                    // Up from the first row takes selectedIndex to -1; then the previous page is
                    // requested if there is one, and the index returns to 0 while a mail is still
                    // current. currentMail keeps the old mail until the new page arrives.
                    if (selectedIndex >= 0) {
                        selectedIndex--;
                        if (selectedIndex < firstVisible) {
                            firstVisible--;
                            if (firstVisible < 0) {
                                firstVisible = 0;
                            }
                        }
                    }
                    if (selectedIndex >= 0) {
                        this.currentMail = (DataBean) mails.elementAt(selectedIndex);
                    }
                    // 发送请求上页
                    if (selectedIndex < 0) {
                        if (this.pageNum > 0) {
                            this.pageNum--;
                            requestMailList();
                        }
                        if (this.selectedIndex < 0 && this.currentMail != null) {
                            this.selectedIndex = 0;
                        }
                    }
                    break;
                case 2:
                    this.pressLeft();
                    break;
                case 4:
                    this.setState((byte) 3);
                    break;
                case 5:
                    this.setState((byte) 4);
                    break;
                case 8:
                    this.setState((byte) 5);
                    break;
                case 9:
                    this.setState((byte) 8);
                    break;
                case 10:
                    this.moveUp();
                    break;
                default:
                    break;
            }
        } else if (key == 262144) {
            // Right soft first drops any open menu, then acts by state.
            if (screen != null) {
                DebugLog.log("处理菜单");
                screen = null;
            }
            switch (state) {
                case 1:
                    // From the list it leaves to the scene and releases the screen.
                    this.context.setCurrentPage(this.context.scene);
                    this.onPause();
                    break;
                case 2:
                case 8:
                case 9:
                    DebugLog.log("--------返回");
                    this.goBack();
                    break;
                case 3:
                case 4:
                case 5:
                    // A draft whose text fields and money and attachment lists are all still null
                    // is left without asking; otherwise the action-35 question decides. Fields set
                    // to "" by the create command count as non-null.
                    if (receiverName == null && mailTitle == null && mailBody == null && attachments == null
                            && takeMoney == null && sendMoney == null) {
                        this.goBack();
                        break;
                    }
                    showMessage(35, "您确定取消此封邮件？");
                    break;
                case 10:
                    if (screen != null) {
                        screen = null;
                        break;
                    }
                    // Leaving the bag picker reloads a read mail's attachments while still
                    // flagged, resets the cursors and returns to the attachment bar.
                    if (this.attachmentsLoaded) {
                        this.loadMailDetail();
                    }
                    this.resetSelection();
                    this.setState((byte) 8);
                    break;
                default:
                    break;
            }
        } else if (key == 65536) {
            // A pending choice list is resolved first; when it was handled the key is used up.
            if (this.handlePopupResult()) {
                return;
            }
            // A menu that exists but is closed is dropped so the centre key acts on the page
            // itself.
            if (this.screen != null && !screen.open) {
                this.screen = null;
            }
            switch (state) {
                case 1:
                    if (this.screen != null) {
                        if (screen.open) {
                            handleMenuCommand(screen.getSelectedText());
                            this.screen = null;
                        }
                        break;
                    }
                    // With no selected mail the centre key opens the main menu; otherwise it loads
                    // attachments and money, marks the row read locally, asks for the mail and
                    // switches to reading.
                    if (this.selectedIndex == -1) {
                        this.showMainMenu();
                        break;
                    }
                    this.loadMailDetail();
                    TextRenderer.reset();
                    this.currentMail.put("isread", (byte) 1);
                    requestMailDetail();
                    this.setState((byte) 2);
                    break;
                case 2:
                    if (this.screen != null) {
                        this.openMailMenu(key);
                        return;
                    }
                    // On the body, centre follows the selected link when detailMode is on; on the
                    // attachment row it asks paint to show the focused item's description if a
                    // goods item is there.
                    if (this.focusArea != 1) {
                        if (this.detailMode) {
                            this.linkText = this.textInput.getSelectedLink();
                            if (linkText != null) {
                                this.requestLink();
                            }
                        }
                        break;
                    }
                    if (this.attachments != null && this.focusIndex < this.attachments.size()) {
                        // 查看详细信息
                        this.showGoodsDetail = true;
                    }
                    break;
                case 3: {
                    // The three choices map to ids 0, 1 and 2 in handlePopupResult: type a name,
                    // pick a friend, pick a nearby player.
                    String[] choices = new String[3];
                    choices[0] = "输入昵称";
                    choices[1] = "选择好友";
                    choices[2] = "周围玩家";
                    showChoice(choices, "请选择获取收件人的方式:");
                    break;
                }
                case 4:
                    this.editField((byte) 4);
                    break;
                case 5:
                    this.editField((byte) 5);
                    break;
                case 8:
                    // 点击了附件栏，从背包中选取物品添加到邮件中去
                    if (this.goodsIcons == null) {
                        this.goodsIcons = GameUtil.loadImage("/res/UI/wupin.png");
                    }
                    if (this.attachmentsLoaded) {
                        this.clearAttachments();
                    }
                    if (!busy) {
                        busy = true;
                        this.sortBag((byte) 0);
                    }
                    setState((byte) 10);
                    break;
                case 10:
                    this.openGoodsMenu(key);
                    break;
                default:
                    break;
            }
        } else if (key != 2 && key != 4 && key != 8 && key != 16 && key != 32 && key != 64 && key != 128
                && key != 256) {
            if (key == 131072) {
                if (this.handlePopupResult()) {
                    return;
                }
                switch (state) {
                    // In the list the left soft key works as a toggle: it builds the menu, opens a
                    // closed one, or runs the chosen command when the menu is open.
                    case 1:
                        if (this.screen != null) {
                            if (screen.open) {
                                handleMenuCommand(screen.getSelectedText());
                                this.screen = null;
                                break;
                            }
                            screen.open = true;
                            break;
                        }
                        this.showMainMenu();
                        break;
                    case 2:
                        this.openMailMenu(key);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 8:
                    case 9:
                        // Any compose state tries to send; trySend moves focus to the first empty
                        // required field instead.
                        this.trySend();
                        break;
                    case 10:
                        this.openGoodsMenu(key);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Digits 1 to 8 act as menu shortcuts after a pending choice list has had its turn.
            if (this.handlePopupResult()) {
                return;
            }
            switch (state) {
                case 1:
                    if (this.screen != null) {
                        // A digit selects its menu row and runs it at once when the menu is open.
                        this.selectMenuItem(key);
                        if (screen.open) {
                            this.handleMenuCommand(screen.getSelectedText());
                            this.screen = null;
                        }
                    }
                    break;
                case 2:
                    // Digits 1 to 4 (codes 2, 4, 8, 16) go to the mail menu as shortcuts; 5 to 8
                    // return here, before money entry.
                    if (key != 32 && key != 64 && key != 128 && key != 256) {
                        this.openMailMenu(key);
                        break;
                    }
                    return;
                case 10:
                    this.openGoodsMenu(key);
                    break;
                default:
                    break;
            }
        }
        // 金额输入
        switch (state) {
            case 9: {
                DataBean money = new DataBean();
                // The money vector is created with three empty slots on first input, and only slot
                // 2 is set here, with type 3.
                if (this.sendMoney == null) {
                    sendMoney = new Vector();
                    for (int i = 0; i < 3; i++) {
                        sendMoney.addElement(new DataBean());
                    }
                }
                switch (this.focusIndex) {
                    case 0:
                        // Capped at 99999999, so a ninth digit typed after "99999999" gives the
                        // cap again. When the clear key empties the text, the slot keeps its
                        // previous value.
                        this.sendCopperText = this.appendDigit(key, this.sendCopperText, 99999999);
                        if (this.sendCopperText != null) {
                            money.put("type", (byte) 3);
                            money.put("num", Integer.parseInt(this.sendCopperText));
                            sendMoney.setElementAt(money, 2);
                        }
                        return;
                    default:
                        return;
                }
            }
            case 10:
                if (focusArea == 1) {
                    if (this.screen != null && screen.open) {
                        return;
                    }
                    DataBean money = new DataBean();
                    if (this.takeMoney == null) {
                        takeMoney = new Vector();
                        for (int i = 0; i < 3; i++) {
                            takeMoney.addElement(new DataBean());
                        }
                    }
                    switch (this.focusIndex) {
                        case 0:
                            // Capped at CharacterView.copperCoin, the value drawTabs shows beside
                            // the grid.
                            this.recvCopperText = this.appendDigit(key, this.recvCopperText, CharacterView.copperCoin);
                            if (this.recvCopperText != null) {
                                money.put("type", (byte) 3);
                                money.put("num", Integer.parseInt(this.recvCopperText));
                                takeMoney.setElementAt(money, 2);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void goBack() {
        // Drops receiver, title and body, then leaves according to the opener's class; with no
        // opener it clears busy, attachments and money and returns to the list. An opener matching
        // no branch while fromTarget is false leaves the screen as it is.
        this.clearDraft();
        if (this.returnPage != null) {
            DebugLog.log("search!=null");
            if (this.returnPage instanceof NearbyPlayersScreen) {
                ((NearbyPlayersScreen) this.returnPage).setState((byte) 3);
                this.onPause();
            } else if (this.returnPage instanceof TeamPage) {
                this.onPause();
                context.backToParentPage(this);
            } else if (this.returnPage instanceof TongPanel || this.returnPage instanceof TongPanel
                    || this.returnPage instanceof SocialPanel) {
                context.backToParentPage(this);
            } else if (this.returnPage instanceof TeamPage) {
                this.onPause();
                context.backToParentPage(this);
            } else if (this.returnPage instanceof RankingScreen) {
                context.setCurrentPage(parentPage);
                this.onPause();
            } else if (fromTarget) {
                context.setCurrentPage(this.context.scene);
                this.onPause();
            }
        } else {
            this.busy = false;
            clearAttachments();
            this.setState((byte) 1);
        }
    }

    public int keyToIndex(int key) {
        // Maps a digit key code, a single bit from 1 to 512, to its digit 0 to 9: code 8 gives 3
        // and code 512 gives 9; anything else gives -1.
        int k = -1;
        switch (key) {
            case 1:
                k = 0;
                break;
            case 2:
                k = 1;
                break;
            case 4:
                k = 2;
                break;
            case 8:
                k = 3;
                break;
            case 16:
                k = 4;
                break;
            case 32:
                k = 5;
                break;
            case 64:
                k = 6;
                break;
            case 128:
                k = 7;
                break;
            case 256:
                k = 8;
                break;
            case 512:
                k = 9;
                break;
            default:
                break;
        }
        return k;
    }

    private void resetSelection() {
        // Puts focus back on cell 0 of area 0.
        this.focusIndex = 0;
        this.focusArea = 0;
        this.cursorRow = 0;
        this.cursorCol = 0;
    }

    private void clearAttachments() {
        // Forgets attachments, both money vectors, their wire copy and the receive amount strings,
        // and clears attachmentsLoaded. The send amount strings stay until clearMoneyTexts runs.
        this.attachmentsLoaded = false;
        if (this.attachments != null) {
            this.attachments = null;
        }
        if (this.sendMoney != null) {
            this.sendMoney = null;
        }
        if (this.takeMoney != null) {
            this.takeMoney = null;
        }
        if (this.sendAttachments != null) {
            this.sendAttachments = null;
        }
        this.recvGoldText = null;
        this.recvSilverText = null;
        this.recvCopperText = null;
    }

    private void addGoods(short quantity) {
        // Moves an amount of the focused goods between bag (focusArea 0) and attachments
        // (focusArea 2), locally only. The amount is capped at the source stack, and a partial
        // move leaves the rest as a new entry at the end of the source list. At the destination a
        // stack with the same folderId absorbs the amount while the total stays under 100 (40 + 30
        // makes 70); otherwise that stack is replaced by one entry of 99. With no match a new
        // entry is appended.
        short quantity2 = quantity;
        short quantityMax = 0;
        int j = 0;
        DataBean msg2 = null;
        if (this.focusArea == 0) {
            // The first getGoodsAt call leaves folderId set for the focused entry, and every
            // branch below stores that value.
            quantityMax = this.getGoodsAt(bagItems, this.focusIndex).getShort("quantity");
            msg2 = this.getGoodsAt(bagItems, this.focusIndex);
        } else if (this.focusArea == 2) {
            quantityMax = this.getGoodsAt(this.attachments, this.focusIndex).getShort("quantity");
            msg2 = this.getGoodsAt(this.attachments, this.focusIndex);
        }
        // Example: a stack of 20 asked for 50 moves 20, so the whole entry is removed from the
        // source.
        if (quantity2 > quantityMax) {
            quantity2 = quantityMax;
        }
        DataBean temp = new DataBean();
        if (this.focusArea == 0) {
            // Partial move: 5 out of 20 leaves an entry of 15 at the end of the bag.
            if (quantity2 != quantityMax) {
                // 物品未全部放入附件
                this.splitGoods(bagItems, quantityMax, quantity2);
            } else {
                this.bagItems.removeElementAt(this.focusIndex);
            }
            // An empty attachment list takes the moved goods as its first entry.
            if (this.attachments.size() == 0) {
                msg2.put("quantity", quantity2);
                temp.put("goods", msg2);
                temp.put("folderId", this.folderId);
                this.attachments.addElement(temp);
            } else {
                for (int j2 = 0; j2 < this.attachments.size(); j2++) {
                    DataBean mg = (DataBean) this.attachments.elementAt(j2);
                    if (this.folderId == mg.getShort("folderId")) {
                        DataBean goods = mg.getPacket("goods");
                        // Merged stacks stay below 100 items.
                        if (quantity2 + goods.getShort("quantity") < 100) {
                            goods.put("quantity", (short) (quantity2 + goods.getShort("quantity")));
                            temp.put("goods", goods);
                            temp.put("folderId", this.folderId);
                            return;
                        }
                        msg2.put("quantity", (short) 99);
                        temp.put("goods", msg2);
                        temp.put("folderId", this.folderId);
                        this.attachments.removeElementAt(j2);
                        this.attachments.addElement(temp);
                        return;
                    }
                }
                if (j == 0) {
                    msg2.put("quantity", quantity2);
                    temp.put("goods", msg2);
                    temp.put("folderId", this.folderId);
                    this.attachments.addElement(temp);
                }
            }
        } else if (this.focusArea == 2) {
            // Taking goods off an attachment follows the same rules toward the bag.
            if (quantity2 != quantityMax) {
                // 物品未全部卸下
                this.splitGoods(this.attachments, quantityMax, quantity2);
            } else {
                this.attachments.removeElementAt(this.focusIndex);
            }
            if (this.bagItems.size() == 0) {
                msg2.put("quantity", quantity2);
                temp.put("goods", msg2);
                temp.put("folderId", this.folderId);
                this.bagItems.addElement(temp);
            } else {
                for (int j2 = 0; j2 < this.bagItems.size(); j2++) {
                    DataBean mg = (DataBean) this.bagItems.elementAt(j2);
                    if (this.folderId == mg.getShort("folderId")) {
                        DataBean goods = mg.getPacket("goods");
                        if (quantity2 + goods.getShort("quantity") < 100) {
                            goods.put("quantity", (short) (quantity2 + goods.getShort("quantity")));
                            temp.put("goods", goods);
                            return;
                        }
                        msg2.put("quantity", (short) 99);
                        temp.put("goods", msg2);
                        temp.put("folderId", this.folderId);
                        this.bagItems.removeElementAt(j2);
                        this.bagItems.addElement(temp);
                        return;
                    }
                }
                if (j == 0) {
                    msg2.put("quantity", quantity2);
                    temp.put("goods", msg2);
                    temp.put("folderId", this.folderId);
                    this.bagItems.addElement(temp);
                }
            }
        }
    }

    /**
     * 拆分物品：剩余数量作为新条目放到列表末尾。
     */
    private void splitGoods(Vector items2, short quantity, short quantity2) {
        // Builds an entry of quantity - quantity2 copying desc, pdesc, iconId, name and type, tags
        // it with the current folderId, removes the focused entry and appends the new one: a stack
        // of 20 moving 5 appends an entry of 15. No other goods fields are copied.
        DataBean goods3 = ((DataBean) items2.elementAt(this.focusIndex)).getPacket("goods");
        DataBean newMsg2 = new DataBean();
        DataBean temp3 = new DataBean();
        newMsg2.put("quantity", (short) (quantity - quantity2));
        newMsg2.put("desc", goods3.getString("desc"));
        newMsg2.put("pdesc", goods3.getString("pdesc"));
        newMsg2.put("iconId", goods3.getString("iconId"));
        newMsg2.put("name", goods3.getString("name"));
        newMsg2.put("type", goods3.getByte("type"));
        temp3.put("folderId", this.folderId);
        temp3.put("goods", newMsg2);

        items2.removeElementAt(this.focusIndex);
        items2.addElement(temp3);
    }

    private void moveUp() {
        // In the picker, up from the top bag row moves focus to the money field (area 1), and up
        // again to the attachment row (area 2); from area 2 it stays. focusIndex is recomputed
        // only in the bag grid.
        if (focusArea == 0) {
            cursorRow--;
            if (this.cursorRow < 0) {
                this.focusIndex = 0;
                this.focusArea = 1;
                this.cursorCol = 0;
                cursorRow = 0;
            }
        } else if (focusArea == 1) {
            this.focusIndex = 0;
            this.focusArea = 2;
            this.cursorCol = 0;
            cursorRow = 0;
        }
        if (focusArea == 0) {
            this.focusIndex = this.cursorCol + this.cursorRow * 10;
        }
    }

    private void pressLeft() {
        // Handles the up key while reading: it scrolls a link-aware body by passing key 16384 to
        // textInput, or moves focus from the attachment row back to the body.
        if (focusArea == 0) {
            if (this.detailMode) {
                this.textInput.handleKey(16384);
            }
        } else if (focusArea == 1) {
            this.focusArea = 0;
        }
    }

    private void pressRight() {
        // Handles the down key while reading: a RichText body scrolls until scrollEnd and only
        // then moves focus to the attachment row; a plain body moves focus at once.
        if (this.focusArea == 0) {
            if (this.detailMode) {
                if (this.textInput.scrollEnd) {
                    this.focusArea = 1;
                } else {
                    this.textInput.handleKey(32768);
                }
            } else {
                this.focusArea = 1;
            }
        }
    }

    private void moveDown() {
        // Down in the bag grid stops at the last row; from the money field it goes to bag cell 0,
        // and from the attachment row to the money field.
        if (this.focusArea == 0) {
            this.cursorRow++;
            if (this.cursorRow > this.rowsPerPage - 1) {
                this.cursorRow = this.rowsPerPage - 1;
            }
        } else if (this.focusArea == 1) {
            this.focusArea = 0;
            this.focusIndex = 0;
            this.cursorCol = 0;
            this.cursorRow = 0;
        } else if (this.focusArea == 2) {
            this.focusArea = 1;
            this.focusIndex = 0;
            this.cursorCol = 0;
            this.cursorRow = 0;
        }

        if (focusArea == 0) {
            this.focusIndex = this.cursorCol + this.cursorRow * 10;
        }
    }

    private void nextItem() {
        // Cycles the attachment focus through slots 0 to 4, back to 0 after 4, whatever the number
        // of attachments.
        if (this.focusArea == 1) {
            this.focusIndex = (this.focusIndex >= 4) ? 0 : this.focusIndex + 1;
        }
    }

    private void prevItem() {
        // Slot 0 wraps to slot 4.
        if (this.focusArea == 1) {
            this.focusIndex = (this.focusIndex <= 0) ? 4 : this.focusIndex - 1;
        }
    }

    private void moveRightCell() {
        // Right walks the bag grid in reading order: column 9 wraps to column 0 of the next row,
        // and at row 4 column 9 it stays, stepping cursorCol back from 10 to 9. On the attachment
        // row it wraps from the last attachment to 0.
        if (focusArea == 0) {
            cursorCol++;
            if (cursorCol > this.columnsPerRow - 1) {
                cursorRow++;
                if (cursorRow > this.rowsPerPage - 1) {
                    this.cursorRow = this.rowsPerPage - 1;
                    this.cursorCol = this.cursorCol - 1;
                } else {
                    this.cursorCol = 0;
                }
            }
        } else if (this.focusArea == 1) {
            this.focusIndex = 0;
        } else if (this.focusArea == 2) {
            if (this.attachments == null) {
                return;
            }
            int itemCount = this.attachments.size() - 1;
            this.focusIndex = (this.focusIndex >= itemCount) ? 0 : this.focusIndex + 1;
        }

        if (this.focusArea == 0) {
            this.focusIndex = this.cursorCol + this.cursorRow * 10;
        }
    }

    private void moveLeftCell() {
        // Column 0 wraps to column 9 of the previous row; at row 0, column 0 the cursor stays.
        if (this.focusArea == 0) {
            this.cursorCol--;
            if (cursorCol < 0) {
                cursorRow--;
                if (cursorRow < 0) {
                    cursorRow = 0;
                    cursorCol = 0;
                } else {
                    cursorCol = this.columnsPerRow - 1;
                }
            }
        } else if (this.focusArea == 1) {
            this.focusIndex = 0;
        } else if (this.focusArea == 2) {
            if (this.attachments == null) {
                return;
            }
            int itemCount = this.attachments.size() - 1;
            this.focusIndex = (this.focusIndex <= 0) ? itemCount : this.focusIndex - 1;
        }

        if (this.focusArea == 0) {
            this.focusIndex = this.cursorCol + this.cursorRow * 10;
        }
    }

    /**
     * 处理数字输入或删除最后一位
     */
    private String appendDigit(int key, String targetText, int maxNumber) {
        // The clear key drops the last character, and a one-character text becomes null rather
        // than "". A digit is appended and the result clamped: "12" with digit 3 gives "123", or
        // "100" when maxNumber is 100. Keys that are not digits return the text unchanged, and
        // leading zeros stay in the text.
        if (key == 524288) {
            if (targetText != null) {
                return (targetText.length() == 1) ? null : targetText.substring(0, targetText.length() - 1);
            }
            return null;
        }
        int digit = keyToIndex(key);
        if (digit == -1) {
            return targetText;
        }
        String result;
        if (targetText == null) {
            result = "" + digit;
        } else {
            result = targetText + digit;
        }
        if (Integer.parseInt(result) > maxNumber) {
            result = "" + maxNumber;
        }
        return result;
    }

    private void openMailMenu(int key) {
        // Two-step menu: a first call builds and opens the four-item list; a call with it open
        // runs the item picked by cursor or digit, then drops the menu. Each branch also accepts
        // its digit code (2, 4, 8 or 16) directly.
        if (this.screen == null) {
            this.screen = new OptionMenu(context.screen);
            screen.open = true;
            screen.setMenuType((byte) 4);
            screen.setItems(new String[] { "1.收取附件", "2.退回附件", "3.回复邮件", "4.取消" }, true,
                    new boolean[] { false, false, false, false }, null, 1, 0, 0);
        } else if (screen.open) {
            this.selectMenuItem(key);
            String string = screen.getSelectedText();
            DebugLog.log("<菜单选择的功能>" + string);
            if (string != null) {
                // Returning the attachment sends type 7015 with the mail id.
                if (string.equals("2.退回附件") || key == 4) {
                    deleteMail(currentMail.getInt("id"));
                }
                if (string.equals("1.收取附件") || key == 2) {
                    this.parcelId = 0;
                    this.parcelId = currentMail.getInt("parcelId");
                    int type = currentMail.getInt("type");
                    DebugLog.log("type============" + type);
                    if (sendMoney != null) {
                        DebugLog.log("sendFujianM============" + sendMoney.size());
                    }
                    if (this.parcelId != 0) {
                        // The parcel is taken without asking only when the mail has no sendMoney
                        // and its type is not 1; type 1 shows the fee question and other mails
                        // list the amount to be sent, both with action 7014.
                        if ((sendMoney == null || sendMoney.size() == 0) && type != 1) {
                            receiveParcel(this.parcelId);
                        } else {
                            DebugLog.log("type1111============" + type);
                            String str_money = "";
                            if (this.sendGoldText != null) {
                                str_money += "金币" + this.sendGoldText;
                            }
                            if (this.sendSilverText != null) {
                                str_money += "金币" + this.sendSilverText;
                            }
                            if (this.sendCopperText != null) {
                                str_money += "铜币" + this.sendCopperText;
                            }
                            if (type == 1) {
                                showMessage(7014, "系统将会收取您1%铜币的交易手续费,是否继续?(不足1铜将按1铜收取)");
                            } else {
                                showMessage(7014, "提取附件将自动邮寄给对方" + str_money + ",是否继续?");
                            }
                        }
                    } else {
                        this.showMessage(0, "您没有附件");
                    }
                }
                // 回复邮件
                if (string.equals("3.回复邮件") || key == 8) {
                    // Reply fills in receiver and prefixed title, clears attachments and money and
                    // jumps to the body field.
                    this.receiverName = currentMail.getString("senderName");
                    this.mailTitle = addReplyPrefix(currentMail.getString("title"));
                    TextRenderer.reset();
                    this.clearAttachments();
                    this.setState((byte) 5);
                }
                if (string.equals("4.取消") || key == 16) {
                    this.screen.open = false;
                }
            }
            this.screen = null;
        } else {
            screen.open = true;
        }
    }

    private void showMessage(int type, String message) {
        // Opens a confirm/back dialog whose type becomes the action id that onKeyPressed matches
        // on the next key.
        PopupDialog dialog = new PopupDialog();
        dialog.initListDialog(type, 1, message, null, new Image[] { context.screen.confirmIcon,
                context.screen.backIcon }, 200);
        GameUtil.showDialog(dialog);
    }

    private void openGoodsMenu(int key) {
        // Returns early with no bag, a bag cell past the last item or an attachment row with
        // nothing attached. The menu follows focusArea: bag cells offer view, insert, finish and
        // cancel; attachment cells view and remove; the money field only finish.
        if (bagItems == null) {
            return;
        }
        if (focusArea == 0 && focusIndex > bagItems.size() - 1) {
            return;
        }
        if (focusArea == 2 && this.attachments == null) {
            return;
        }
        if (this.screen == null && (key == 131072 || key == 65536)) {
            this.screen = new OptionMenu(context.screen);
            screen.open = true;
            screen.setMenuType((byte) 4);
            if (this.focusArea == 0) {
                screen.setItems(new String[] { "1.查看", "2.插入物品", "3.结束插入附件", "4.取消" }, true,
                        new boolean[] { false, false, false, false }, null, 1, 0, 0);
            } else if (this.focusArea == 2) {
                screen.setItems(new String[] { "1.查看", "2.卸下" }, true, new boolean[] { false, false }, null, 1, 0, 0);
            } else {
                screen.setItems(new String[] { "1.结束插入附件" }, true, new boolean[] { false }, null, 1, 0, 0);
            }
        } else if (screen != null) {
            if (screen.open) {
                this.selectMenuItem(key);
                String string = screen.getSelectedText();
                DebugLog.log("<菜单选择的功能>" + string);
                if (string != null) {
                    if ((string.equals("2.插入物品") || key == 4) && this.focusArea == 0) {
                        // Five attachments is the limit: a size above 4 rejects a sixth.
                        if (this.attachments != null && this.attachments.size() > 4) {
                            this.showMessage(0, "插入附件失败，附件数量已达上限");
                            return;
                        }
                        short quantityMax = this.getGoodsAt(this.bagItems, this.focusIndex).getShort("quantity");
                        // A single item moves at once; larger stacks ask for a count with action
                        // 33 and move when the left soft key confirms.
                        if (quantityMax == 1) {
                            if (this.attachments == null) {
                                this.attachments = new Vector();
                            }
                            this.addGoods(quantityMax);
                        } else {
                            this.showCountInput(this.bagItems, quantityMax);
                        }
                    }
                    if ((string.equals("2.卸下") || key == 4) && this.focusArea == 2) {
                        if (this.attachments == null) {
                            return;
                        }
                        if (this.attachments.size() <= 0) {
                            return;
                        }
                        short quantityMax = this.getGoodsAt(this.attachments, this.focusIndex).getShort("quantity");
                        if (quantityMax == 1) {
                            this.addGoods(quantityMax);
                        } else {
                            this.showCountInput(this.attachments, quantityMax);
                        }
                    }
                    // Digit codes reuse positions across the three menus, so the focusArea checks
                    // keep, for example, code 2 from running both view and finish.
                    if ((string.equals("1.结束插入附件") || key == 2) && this.focusArea == 1) {
                        this.resetSelection();
                        this.setState((byte) 8);
                    }
                    if ((string.equals("1.查看") || key == 2) && this.focusArea != 1) {
                        DebugLog.log("-----------查看------------");
                        this.showGoodsDetail = true;
                    }
                    if ((string.equals("3.结束插入附件") || key == 8) && this.focusArea == 0) {
                        this.resetSelection();
                        this.setState((byte) 8);
                    }
                    if ((string.equals("4.取消") || key == 16) && this.focusArea == 0) {
                        this.screen.open = false;
                    }
                }
                this.screen = null;
            } else {
                screen.open = true;
            }
        }
    }

    /**
     * 数字键直接选中对应的菜单项
     */
    private void selectMenuItem(int key) {
        // Maps digit codes 2 to 256 (digits 1 to 8) to menu rows 0 to 7.
        if (key == 2) {
            this.screen.setSelectedIndex(0);
        }
        if (key == 4) {
            this.screen.setSelectedIndex(1);
        }
        if (key == 8) {
            this.screen.setSelectedIndex(2);
        }
        if (key == 16) {
            this.screen.setSelectedIndex(3);
        }
        if (key == 32) {
            this.screen.setSelectedIndex(4);
        }
        if (key == 64) {
            this.screen.setSelectedIndex(5);
        }
        if (key == 128) {
            this.screen.setSelectedIndex(6);
        }
        if (key == 256) {
            this.screen.setSelectedIndex(7);
        }
    }

    /**
     * 为邮件标题添加前缀“回复”
     */
    private String addReplyPrefix(String string) {
        try {
            // Titles of one character or fewer and ones already starting with 回复 are kept, so "Hi"
            // becomes "回复:Hi"; a null title throws, is logged and comes back as null.
            if (string.length() <= 1 || string.startsWith("回复")) {
                return string;
            }
            return "回复:" + string;
        } catch (Exception e) {
            e.printStackTrace();
            return string;
        }
    }

    private void showCountInput(Vector vect, short quantityMax) {
        // The count dialog is labelled with the focused goods name and limited to quantityMax; its
        // action 33 routes the answer to addGoods.
        PopupDialog dialog = new PopupDialog();
        dialog.initInputDialog(33, "请选择放入数量:", this.getGoodsAt(vect, this.focusIndex)
                .getString("name"), quantityMax);
        GameUtil.showDialog(dialog);
    }

    private void handleMenuCommand(String command) {
        // Matches the exact labels built in showMainMenu, so a renamed item there needs the same
        // change here.
        if (!command.equals("8.取消")) {
            if (command.equals("1.查看")) {
                if (selectedIndex == -1) {
                    showAlert("请选择信函!");
                } else {
                    this.loadMailDetail();
                    this.currentMail.put("isread", (byte) 1);
                    requestMailDetail();
                    this.setState((byte) 2);
                }
            } else if (command.equals("3.创建信函")) {
                // Create sets the fields to empty strings and goes to the receiver field.
                receiverName = "";
                mailTitle = "";
                mailBody = "";
                this.setState((byte) 3);
            } else if (command.equals("2.回复")) {
                if (selectedIndex == -1) {
                    showAlert("请选择信函!");
                } else {
                    this.receiverName = currentMail.getString("senderName");
                    this.mailTitle = addReplyPrefix(currentMail.getString("title"));
                    TextRenderer.reset();
                    this.setState((byte) 5);
                }
            } else if (command.equals("4.加为好友")) {
                if (selectedIndex == -1) {
                    showAlert("请选择信函!");
                } else {
                    context.screen.showTextInput("请填写你的请帖（最多32个字）：", 32);
                }
            } else if (command.equals("5.删除")) {
                // deleteMode is set before the selection check; the yes/no list (action 31) is
                // answered in state 1 by handlePopupResult, which calls deleteMails.
                deleteMode = 1;
                if (selectedIndex < 0) {
                    showAlert("请选择信函!");
                } else {
                    showChoice(null, "您确定要删除当前信函吗？");
                }
            } else if (command.equals("6.删除已读")) {
                deleteMode = -1;
                if (selectedIndex < 0) {
                    showAlert("请选择信函!");
                } else {
                    showChoice(null, "您确定要删除已读信函吗？");
                }
            } else if (command.equals("7.删除全部")) {
                deleteMode = 0;
                if (selectedIndex < 0) {
                    showAlert("请选择信函!");
                } else {
                    showChoice(null, "您确定要删除所有信函吗？");
                }
            }
        }
    }

    private void loadMailDetail() {
        // Copies the current mail's attachments and money into the shared fields; currentMail must
        // be set. takeMoney is read from sendInMoney and sendMoney from takeInMoney, and each
        // entry of type 1, 2 or 3 fills the matching Gold, Silver or Copper string.
        if (this.goodsIcons == null) {
            this.goodsIcons = GameUtil.loadImage("/res/UI/wupin.png");
        }
        attachmentsLoaded = true;
        attachments = currentMail.getVector("enclocsures");
        takeMoney = currentMail.getVector("sendInMoney");
        sendMoney = currentMail.getVector("takeInMoney");
        clearMoneyTexts();
        if (sendMoney != null) {
            DebugLog.log("sendFujianM=============" + sendMoney.size());
            if (sendMoney.size() > 0) {
                for (int i = 0; i < sendMoney.size(); i++) {
                    DataBean money = (DataBean) sendMoney.elementAt(i);
                    if (money.getByte("type") == 1) {
                        sendGoldText = Integer.toString(money.getInt("num"));
                    }
                    if (money.getByte("type") == 2) {
                        sendSilverText = Integer.toString(money.getInt("num"));
                    }
                    if (money.getByte("type") == 3) {
                        sendCopperText = Integer.toString(money.getInt("num"));
                    }
                }
            }
        }
        if (takeMoney != null) {
            DebugLog.log("receiveFujianM=============" + takeMoney.size());
            if (takeMoney.size() > 0) {
                for (int i = 0; i < takeMoney.size(); i++) {
                    DataBean money = (DataBean) takeMoney.elementAt(i);
                    if (money.getByte("type") == 1) {
                        recvGoldText = Integer.toString(money.getInt("num"));
                    }
                    if (money.getByte("type") == 2) {
                        recvSilverText = Integer.toString(money.getInt("num"));
                    }
                    if (money.getByte("type") == 3) {
                        recvCopperText = Integer.toString(money.getInt("num"));
                    }
                }
            }
        }
    }

    private void clearMoneyTexts() {
        // Clears all six amount strings so values from a previous mail do not remain.
        sendGoldText = null;
        sendSilverText = null;
        sendCopperText = null;
        recvGoldText = null;
        recvSilverText = null;
        recvCopperText = null;
    }

    private void showMainMenu() {
        // Only the list state has a main menu; its eight labels are matched verbatim in
        // handleMenuCommand.
        switch (state) {
            case 1: {
                String[] items = new String[8];
                items[0] = "1.查看";
                items[1] = "2.回复";
                items[2] = "3.创建信函";
                items[3] = "4.加为好友";
                items[4] = "5.删除";
                items[5] = "6.删除已读";
                items[6] = "7.删除全部";
                items[7] = "8.取消";
                showMenu(items, "font_menu_mail.bin");
                break;
            }
            default:
                break;
        }
    }

    private void trySend() {
        // Checks receiver, then title, then body; the first empty one gets an alert and focus
        // moves to its field state (3, 4 or 5).
        try {
            if (receiverName != null && receiverName.length() != 0) {
                if (mailTitle != null && mailTitle.length() != 0) {
                    if (mailBody != null && mailBody.length() != 0) {
                        sendMail();
                    } else {
                        showAlert("请添加信函内容!");
                        setState((byte) 5);
                    }
                } else {
                    showAlert("请添加标题!");
                    setState((byte) 4);
                }
            } else {
                showAlert("请添加收件人!");
                setState((byte) 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 处理选择列表弹窗的结果，已处理返回 true
    private boolean handlePopupResult() {
        // Only a choice list (action 31) counts. In the list state it is the delete confirmation;
        // in state 3 its id picks how to get the receiver; in states 6 and 7 it indexes
        // friendNames, and a negative id goes back to state 3. States 1, 3, 6 and 7 pop the
        // dialog; any other state leaves it open but still reports the key handled.
        try {
            boolean handled = false;
            if (GameUtil.dialogStack.size() > 0
                    && ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction() == 31) {
                handled = true;
                switch (state) {
                    case 1:
                        GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                        deleteMails();
                        break;
                    case 3:
                        // The selection is read while the dialog is still on top of the stack,
                        // before it is popped.
                        switch (((PopupDialog) GameUtil.dialogStack.lastElement()).getSelectedItemId()) {
                            case 0:
                                editField((byte) 3);
                                break;
                            case 1:
                                setState((byte) 6);
                                break;
                            case 2:
                                setState((byte) 7);
                                break;
                            default:
                                break;
                        }
                        GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                        break;
                    case 6:
                    case 7:
                        if (((PopupDialog) GameUtil.dialogStack.lastElement()).getSelectedItemId() >= 0) {
                            receiverName = friendNames[((PopupDialog) GameUtil.dialogStack.lastElement())
                                    .getSelectedItemId()].toString();
                            setState((byte) 4);
                        } else {
                            setState((byte) 3);
                        }
                        DebugLog.log("选择的玩家为：" + receiverName);
                        GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                        break;
                    default:
                        break;
                }
            }
            return handled;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void showMenu(String[] entries, String fontFile) {
        // Builds the option menu for 2, 3 or 8 entries and opens it; other counts open a menu with
        // no items set.
        try {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < entries.length; i++) {
                buffer.append(entries[i]);
            }
            screen = new OptionMenu(context.screen);
            switch (entries.length) {
                case 2:
                    screen.buildItems(new String[] { entries[0], entries[1] }, new boolean[] { false, false }, null);
                    break;
                case 3:
                    screen.buildItems(new String[] { entries[0], entries[1], entries[2] },
                            new boolean[] { false, false, false }, null);
                    break;
                case 8:
                    screen.buildItems(new String[] { entries[0], entries[1], entries[2], entries[3], entries[4],
                            entries[5], entries[6], entries[7] },
                            new boolean[] { false, false, false, false, false, false, false, false }, null);
                    break;
                default:
                    break;
            }
            screen.open = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAlert(String text) {
        // Informational popup with action 0, closed by any key in onKeyPressed.
        try {
            PopupDialog dialog = new PopupDialog();
            dialog.initTextDialog(0, text, context.screen.dialogIcon, 140);
            GameUtil.showDialog(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示选择列表(如好友选择，邮件收发选择)
     */
    private void showChoice(String[] entries, String title) {
        // Wraps each entry with its position as a byte id and its text as desc, so the chosen id
        // indexes the original array; null entries give an empty list, used as a yes/no question.
        // Action 31 sends keys to handlePopupResult.
        try {
            PopupDialog dialog = new PopupDialog();
            Image[] buttons = { context.screen.confirmIcon,
                    context.screen.backIcon };

            Vector datas = new Vector();
            if (entries != null) {
                for (int i = 0; i < entries.length; i++) {
                    DataBean msg = new DataBean();
                    msg.put("id", (byte) i);
                    msg.put("desc", entries[i]);
                    datas.addElement(msg);
                }
            }
            dialog.initListDialog(31, 1, title, datas, buttons, 205);
            GameUtil.showDialog(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setState(byte state) {
        // Always discards any open menu, then maps state to drawMode. Entering state 2 needs
        // currentMail: it measures the body, loads it into textInput and turns detailMode on only
        // when links were found. States 6 and 7 send their name requests without changing
        // drawMode.
        try {
            if (screen != null) {
                screen = null;
            }
            this.state = state;
            switch (this.state) {
                case 1:
                    drawMode = 0;
                    break;
                case 2:
                    drawMode = 5;
                    scrollStep = 0;
                    scrollOffset = GameUtil.measureText(currentMail.getString("desc"), GameUtil.font, 220, 1000, 20);
                    textInput.setContent((byte) 2, currentMail.getString("desc"), detailHeight - 10, detailY, 28, 86);
                    if (textInput.links.size() > 0) {
                        detailMode = true;
                        break;
                    }
                    detailMode = false;
                    break;
                case 3:
                    drawMode = 1;
                    break;
                case 4:
                    drawMode = 2;
                    break;
                case 5:
                    drawMode = 3;
                    break;
                case 6:
                    requestFriendList();
                    break;
                case 7:
                    requestNearbyPlayers();
                    break;
                case 8:
                    drawMode = 7;
                    break;
                case 9:
                    drawMode = 8;
                    break;
                case 10:
                    drawMode = 6;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void editField(byte field) {
        // Opens the text input with a length limit and the current value; the result returns as
        // message type 9999 and onMessage stores it by state. Limits: receiver 5, title 32, body
        // 128 characters.
        try {
            switch (field) {
                case 3:
                    this.context.screen.showTextInput("收件人（最多5字）：", 5);
                    this.context.screen.setInputText(receiverName);
                    break;
                case 4:
                    this.context.screen.showTextInput("信函标题（最多32字）：", 32);
                    this.context.screen.setInputText(mailTitle);
                    break;
                case 5:
                    this.context.screen.showTextInput("信函内容（最多128字）：", 128);
                    this.context.screen.setInputText(mailBody);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onKeyReleased(int key) {}

    private void clearDraft() {
        // Clears only the three text fields; attachments and money go through clearAttachments.
        receiverName = null;
        mailTitle = null;
        mailBody = null;
    }

    public void drawWrappedText(String text, int x, int y, int width, int tick, int anchor, Graphics g) {
        // Draws one line clipped to width as a marquee: wider text slides left as tick grows and
        // restarts after passing fully. Box 140, text 200 wide, tick 100 gives offset 100, so the
        // text starts at x + 40; narrower text stays still. A colour tag is stripped first and may
        // set the colour.
        String shown = parseColorTag(g, text);
        g.setClip(x, y, width, GameUtil.font.getHeight());
        int offset = tick % (GameUtil.font.stringWidth(shown) + width);
        if (GameUtil.font.stringWidth(shown) > width) {
            drawString(shown, x + width - offset, y, anchor, g);
        } else {
            drawString(shown, x, y, anchor, g);
        }
        g.setClip(0, 0, 240, 320);
    }

    public void drawString(String text, int x, int y, int anchor, Graphics g) {
        // 底部或基线锚点改为顶部锚点
        if ((anchor & 0x60) != 0) {
            anchor = anchor & ~0x60 | 0x10;
            y -= GameUtil.font.getHeight();
        }
        g.drawString(text, x, y - 0, anchor);
    }

    // 解析 "<cRRGGBB" 颜色标记，设置颜色并返回去掉标记的文本
    public String parseColorTag(Graphics g, String text) {
        // Texts of 7 characters or fewer come back unchanged. A leading tag's six hex digits set
        // the colour and the result drops the first 8 characters and the last one:
        // "<c00FF00Hello!" gives "Hello" in green. A "回复:" title followed by a tag keeps the
        // three-character prefix; bad hex is logged and the text returned as it was.
        try {
            if (text.length() <= 7) {
                return text;
            }
            String head = text.substring(0, 2);
            if (head.equals("<c")) {
                g.setColor(Integer.parseInt(text.substring(2, 8), 16));
                return text.substring(8, text.length() - 1);
            }
            if (!head.equals("回复")) {
                return text;
            }
            if (!text.substring(3, 5).equals("<c")) {
                return text;
            }
            g.setColor(Integer.parseInt(text.substring(5, 11), 16));
            return text.substring(0, 3) + text.substring(11, text.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
    }
}
