/*
 * Shows missions on several screens picked by screenState: the player's own list with an action
 * menu (1), an NPC list whose missions are accepted or committed through paged dialogs (2), a
 * paged NPC dialog (3), a detail page with selectable links (4), and four NPC menus keyed by
 * string hash codes. Constructors pick the state and send a request. onMessage fills missions from
 * the replies and raises PopupDialogs, while paint and onKeyPressed branch on screenState and the
 * sub-page uiPage. Keys reach the top dialog on GameUtil.dialogStack before the screen, and link
 * selection keeps static state in GameUtil that parseSuperLinks rebuilds whenever layoutDirty is
 * set.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The context and screen fields used throughout are inherited rather than declared here; screen
 * holds the OptionMenu that initMenu builds and onMenuKey opens, runs and closes.
 */
public class MissionView extends BasePage {

    /**
     * Index into superLinks and GameUtil.superLinkX/Y of the link marked by the hand icon. Every
     * new layout resets it to 0. The up and down handlers keep it within 0 to superLinkCount - 1,
     * and advanceLink moves it to the next link after one has been opened.
     */
    public int superLinkIndex;
    /**
     * Raised by the constructors and at the start of onMessage, lowered at the end of onMessage.
     * When missions is empty, paint on screen 2 uses it to choose between a loading line and an
     * empty-list line.
     */
    private boolean loading = true;
    private Image acceptIcon;
    private Image viewButtonIcon;
    private Image completeIcon;
    private Image confirmButtonIcon;
    private Image backButtonIcon;
    private Image arrowIcon;
    private Image handIcon;
    /**
     * Absolute index of the first list row drawn. The key handlers move it by one so that
     * selectedIndex - listOffset stays within the visible row count, which is pageSize on screen 1
     * and 4 on screen 2.
     */
    private int listOffset;
    /**
     * Absolute index into missions of the highlighted entry; the list's accept, commit, abandon,
     * teleport and path-finding commands read the id of this entry. The successful -6103 reply
     * resets it to 0 after removing the entry.
     */
    private int selectedIndex;
    /**
     * Time the list request was sent. On screen 2 with an empty list, paint compares
     * GameUtil.now() against it and swaps the loading line for a different line once 5000 ms have
     * passed.
     */
    private long startTime = 0;
    private String gameName;
    /**
     * Which screen is shown: 1 to 5 or one of the four hash-code modes below. The -6105 reply on
     * screen 3 moves it to 5, and the NPC menus switch it to 2 when their first button requests
     * the mission list.
     */
    private int screenState;
    /**
     * On screen 2 this chooses what confirming the selected mission does: false sends an accept
     * (6105), true a commit (6112). The list handler sets it from the mission's stat before
     * opening the dialog page; the constructor value also decides whether a list request is sent
     * at all.
     */
    private boolean accepting = false;
    /**
     * Set by the three list constructors. The accept and commit paths on uiPages 2, 3 and 4 run
     * only while it is true, so they stay disabled for a view built by the detail constructor.
     */
    public boolean ready;
    /**
     * Set at the end of a screen-4 paint and cleared after the confirm key is handled, so confirm
     * is ignored until the detail page has been drawn once; the back key on that page is not gated
     * by it.
     */
    public boolean rewardShown;
    /**
     * NPC data passed to a constructor: desc_0 and msg are both split on ':' and element 1 is
     * shown as text, while element 0 of msg becomes a title. It stays null for the flag-only and
     * detail constructors, and missionName then falls back to a fixed label.
     */
    public DataBean missionInfo;
    private String descText;
    /**
     * Selected button on the NPC menu screens, laid out as a two-column grid: buttons 0 and 1 on
     * the top row, 2 and 3 below.
     */
    private int menuIndex = 0;
    /**
     * Mission shown on screen 4, taken from the detail constructor or from a -2500 reply. Its
     * state byte decides what the back and confirm keys do and whether the back soft key is drawn.
     */
    public DataBean missionDetail;
    int viewWidth = 120;
    int viewHeight = 160;
    /**
     * Replaced wholesale by each list reply (-6101, -6104, -6108 and -6110 read missions, -1234
     * reads sgs) and reordered in place by moveTypeOneToFront while the own list is drawn. onPause
     * sets it to null, so a paused view needs a new list before it is painted or keyed again.
     */
    Vector missions = new Vector();
    public boolean noMissions;

    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private final int modeFour = 4;
    /**
     * Each NPC menu mode is the String.hashCode of a fixed label, so these modes share the int
     * screenState with the small states 1 to 5; a caller picks one by passing the hash of the same
     * label as type. The four hashes must stay distinct from 1 to 5 and from each other for paint
     * and onKeyPressed to tell the screens apart.
     */
    private final int talkMode = "诸葛亮对话".hashCode();
    private final int envoyMode = "狂欢使者".hashCode();
    private final int marryMode = "结婚".hashCode();
    private final int oathMode = "结拜".hashCode();
    /**
     * Compared with uiPage, not screenState: it is the uiPage value of the mini-game list that the
     * talk menu opens.
     */
    private final int modeBrowse = 5;
    /**
     * Sub-page of the list screens: 1 list, 2 mission detail with action keys, 3 teleport spots, 4
     * grant or commit dialog, 5 mini-game list. paint reads it on screens 1 and 2, and the key
     * handler reads it for every state that is neither 3, 4 nor an NPC menu.
     */
    private int uiPage = 1;
    private boolean mainList = true;
    /**
     * Bottom-line hints scrolled by drawHint: the first on list pages, the second on the detail
     * page of a selected mission.
     */
    String mainHint = "上、下方向键选择，左功能键和中键对选中目标进行操作。";
    String missionHint = "上、下方向键控制任务描述，左软键与中间键传送到选中的任务菜单或功能";
    /**
     * Position in the description where parseSuperLinks resumes its search for the next '<'. It is
     * moved past each tag, so it must be reset to 0 together with layoutDirty and superLinkCount,
     * or the next parse would start partway into the new text.
     */
    int parseOffset = 0;
    int pendingOffset;
    int bottomY = 214;
    int unusedCounter = 0;
    int middleY = 138;
    /**
     * Scroll position of the description, in lines, passed to drawScrollText. Up and down move it
     * by one and clamp it to 0..descMax, and a clamp also undoes the matching shift of the link
     * positions.
     */
    private int descOffset = 0;
    /**
     * Highest scroll position, recomputed with GameUtil.measureLines each time a description or
     * list box is drawn, so the key handlers always clamp against the value from the last frame.
     */
    private int descMax = 0;
    private int unusedOffset = 0;
    /**
     * Index of the highlighted teleport spot on uiPage 3, sent as spotIndex by sendTeleport.
     * spotCount is refreshed from the spots Vector on every paint of that page and bounds the up
     * and down keys.
     */
    private int selectedSpot = 0;
    private int spotCount = 0;
    /**
     * Description box used by drawActionButtons. textHeight divided by the font height gives the
     * visible line count passed to measureLines; with a 16-pixel font that is 82 / 16 = 5 lines,
     * the remainder dropped by integer division.
     */
    int textX = 36;

    int textY = 40;

    int textWidth = 160;

    int textHeight = 82;

    /**
     * Link texts found by parseSuperLinks, stored at superLinkCount - 1, so a description may
     * carry at most 20 tags that contain '['. Each parse recreates the array empty before filling
     * it.
     */
    String[] superLinks = new String[20];

    /**
     * Row pitch in pixels for the lists: row i is drawn at the list's top y plus i * 28, and each
     * row's filled box is 25 pixels tall.
     */
    private final int unusedSize = 28;

    /**
     * Top-left of the list rows on screen 1; screen 2 draws its four rows 68 pixels lower,
     * starting at y 105, below the NPC text box.
     */
    int listX = 32;

    int listY = 37;

    /**
     * Rows shown per page on screen 1 and in the down-key handlers other than screen 2's list,
     * which uses a fixed 4.
     */
    int pageSize = 6;
    /**
     * Largest dialogScroll for each dialog page, indexed by GameUtil.dialogIndex. It is filled
     * only when a stat 0 or stat 2 mission is confirmed on the screen-2 list, and the screen-3
     * down key also reads it.
     */
    int[] dialogScrollMax;
    /**
     * Line offset of the current dialog page, clamped to 0..dialogScrollMax for that page; uiPage
     * 4 resets it when a page turns.
     */
    public int dialogScroll = 0;

    /**
     * Builds a list view without NPC data: type becomes screenState and needConfirm becomes
     * accepting. Type 1 builds the option menu and requests 6101. For other types an accepting
     * view requests 6110, and the rest request 6104 unless type is one of the four NPC menu modes.
     */
    public MissionView(GamePlay parent, int type, boolean needConfirm) {
        super(parent);

        screenState = type;
        accepting = needConfirm;
        loading = true;
        // Start of the wait measured by the 5-second test in paint.
        startTime = GameUtil.now();

        // Type 2 clears mainList and type 3 sets the shared GameUtil.dialogIndex to 1, which paint
        // on screen 3 reads to choose the dialog page shown.
        switch (type) {
            case 1:
                break;
            case 2:
                mainList = false;
                break;
            case 3:
                GameUtil.dialogIndex = 1;
                break;
        }

        // The view and back buttons are loaded now; the other icons are loaded the first time
        // drawButtonImage needs them.
        viewButtonIcon = GameUtil.loadImage("/res/UI/fonts/sbutton_chakan.png");
        backButtonIcon = GameUtil.loadImage("/res/UI/fonts/sbutton_fanhui.png");
        ready = true;

        if (type == 1) {
            initMenu();
            // While load timing is on, the request time is stored so onMessage can report how long
            // the reply took.
            if (GameUtil.timingActive) {
                GameUtil.loadStart = GameUtil.now();
            }
            GameConnection.getInstance().sendCommandId((short) 6101);

            loading = true;
        } else {
            // An accepting view asks for 6110 instead of the NPC list.
            if (accepting) {
                GameConnection.getInstance().sendCommandId((short) 6110);

                loading = true;
            } else if ("诸葛亮对话".hashCode() != type && envoyMode != type
                    && marryMode != type && oathMode != type) {
                // the NPC menu screens request their list only when "task" is chosen
                GameConnection.getInstance().sendCommandId((short) 6104);

                loading = true;
            }
        }
    }

    /**
     * Builds a view for an NPC. Element 1 of desc_0 split on ':' is kept as the text drawn above
     * the list, so desc_0 must split into at least two pieces. Every type other than 1 requests
     * 6104 here, NPC menu modes included.
     */
    public MissionView(GamePlay parent, int type, DataBean pData) {
        super(parent);

        missionInfo = pData;
        String descStr = this.missionInfo.getString("desc_0");
        descText = GameUtil.splitText(descStr, ':')[1];

        screenState = type;
        switch (type) {
            case 1:
                break;
            case 2:
                mainList = false;
                break;
            case 3:
                GameUtil.dialogIndex = 1;
                break;
        }

        viewButtonIcon = GameUtil.loadImage("/res/UI/fonts/sbutton_chakan.png");
        backButtonIcon = GameUtil.loadImage("/res/UI/fonts/sbutton_fanhui.png");
        ready = true;

        // Type 1 behaves as in the flag constructor; only on this path does this constructor
        // record startTime.
        if (type == 1) {
            initMenu();
            GameConnection.getInstance().sendCommandId((short) 6101);
            loading = true;
            startTime = GameUtil.now();
        } else {
            GameConnection.getInstance().sendCommandId((short) 6104);
        }
    }

    /**
     * Like the previous constructor but with needConfirm. When accepting is true and type is not
     * 1, no request is sent and missions stays empty until some reply reaches onMessage.
     */
    public MissionView(GamePlay parent, int type, DataBean pData,
            boolean needConfirm) {
        super(parent);

        missionInfo = pData;
        DebugLog.log("desc----- " + missionInfo.getString("desc_0"));
        String descStr = this.missionInfo.getString("desc_0");
        descText = GameUtil.splitText(descStr, ':')[1];

        screenState = type;
        accepting = needConfirm;
        switch (type) {
            case 1:
                break;
            case 2:
                mainList = false;
                break;
            case 3:
                GameUtil.dialogIndex = 1;
                break;
        }

        viewButtonIcon = GameUtil.loadImage("/res/UI/fonts/sbutton_chakan.png");
        backButtonIcon = GameUtil.loadImage("/res/UI/fonts/sbutton_fanhui.png");
        ready = true;

        if (type == 1) {
            initMenu();
            GameConnection.getInstance().sendCommandId((short) 6101);
            loading = true;
        } else if (!accepting) {
            // Only a view that is not accepting requests 6104; startTime is set here so the
            // 5-second loading text counts from this request.
            DebugLog.log("发送指令6104");
            GameConnection.getInstance().sendCommandId((short) 6104);
            loading = true;
            startTime = GameUtil.now();
        }
    }

    /**
     * Builds the detail page (state 4) for pData. It clears the shared link layout the same way
     * enterDetail does, so the first paint parses the description and sizes the superLinkX/Y
     * arrays; ready stays false.
     */
    public MissionView(GamePlay parent, DataBean pData) {
        super(parent);

        screenState = 4;
        superLinkIndex = 0;
        // These link values are GameUtil statics, so each new layout clears them all here before
        // paint reads them.
        GameUtil.descOffsetMax = 0;
        GameUtil.superLinkCount = 0;
        GameUtil.layoutDirty = true;
        TextRenderer.reset();
        parseOffset = 0;
        pendingOffset = 0;
        descOffset = 0;

        confirmButtonIcon = GameUtil.loadImage("/res/UI/fonts/sbutton_queding.png");
        backButtonIcon = GameUtil.loadImage("/res/UI/fonts/sbutton_fanhui.png");

        // The hand icon marks the selected link on the detail page; drawButtonImage keeps this
        // cache filled under index 2.
        handIcon = GameUtil.loadImage("/res/UI/shou.png");

        missionDetail = pData;
        rewardShown = false;
    }

    /**
     * Sends message 1235 with a gameType byte; the mini-game list sends 1, 2 or 3 for rows 0, 1
     * and 2.
     */
    private void sendGameType(byte pType) {
        DataBean pData = new DataBean();
        pData.put("gameType", pType);
        pData.setMessageType((short) 1235);

        GameConnection.getInstance().sendMessage(pData);
    }

    /**
     * Sends message 1405 with roleId and socialType; the marriage menu passes 1, 2 or 3 as roleId
     * with socialType 2, one value per button.
     */
    private void sendSocialJoin(int socialId, byte pType) {
        DataBean pData = new DataBean();
        pData.put("roleId", socialId);
        pData.put("socialType", pType);
        pData.setMessageType((short) 1405);

        GameConnection.getInstance().sendMessage(pData);
    }

    /**
     * Sends message 1237 with a type byte. The talk menu sends 0; a -1237 reply with type 0 raises
     * a dialog whose confirm key sends 1.
     */
    private void sendTypeRequest(byte pType) {
        DataBean pData = new DataBean();
        pData.put("type", pType);
        pData.setMessageType((short) 1237);

        GameConnection.getInstance().sendMessage(pData);
    }

    /**
     * Sends an empty message 1234; its -1234 reply replaces missions with the sgs list drawn on
     * the mini-game page.
     */
    private void sendQuery() {
        DebugLog.log("发送1234");
        DataBean pData = new DataBean();
        pData.setMessageType((short) 1234);
        GameConnection.getInstance().sendMessage(pData);
    }

    /**
     * Sends a mission command carrying the id under the key missionid; used for abandon (6103) and
     * accept (6105).
     */
    private void sendMissionCmd(short pCmdId, long missionId) {
        DataBean pData = new DataBean();
        pData.setMessageType(pCmdId);
        pData.put("missionid", missionId);

        GameConnection.getInstance().sendMessage(pData);

        DebugLog.log("cmd_6103");
    }

    /**
     * Same shape as sendMissionCmd but the id goes under the key mid; used for commit (6112).
     */
    private void sendMissionCmdWithId(short pCmdId, long missionId) {
        DebugLog.log("<发送指令>" + pCmdId);
        DebugLog.log("cmdid ==  " + pCmdId);
        DebugLog.log("missionid ==  " + missionId);
        DataBean pData = new DataBean();
        pData.setMessageType(pCmdId);
        pData.put("mid", missionId);

        GameConnection.getInstance().sendMessage(pData);
    }

    /**
     * Sends 6107 with the mission id and the selected teleport spot; the cast to byte keeps only
     * the low 8 bits of selectedSpot.
     */
    private void sendTeleport(long missionId) {
        DataBean pData = new DataBean();
        pData.setMessageType((short) 6107);
        pData.put("missionid", missionId);
        pData.put("spotIndex", (byte) selectedSpot);
        GameConnection.getInstance().sendMessage(pData);
    }

    /**
     * Handles server replies; most ids handled here are the negatives of ids this class sends, so
     * -6105 answers 6105 and -1237 answers 1237. Every reply, including ids with no case, ends
     * with loading lowered.
     */
    public void onMessage(DataBean message) {
        short cmdID = message.getMessageType();
        DebugLog.log("cmd++++:" + cmdID);

        loading = true;
        switch (cmdID) {
            // List replies: the received Vector replaces missions outright. An empty list raises
            // dialog 6110, and back or confirm on that dialog returns to the scene.
            case -6101:
            case -6104:
            case -6108:
            case -6110:
                // While load timing is on, report how long the reply took since loadStart and
                // start the parse timer.
                if (GameUtil.timingActive) {
                    GameConnection.getInstance().sendOperation("资源", "时间", "任务接受时间",
                            Long.toString(GameUtil.now() - GameUtil.loadStart),
                            GameUtil.userAgent);
                    GameUtil.parseStart = GameUtil.now();
                }
                // Because the list is replaced, selectedIndex and listOffset keep their old values
                // and now index the new list.
                missions = message.getVector("missions");
                DebugLog.log("任务数量:" + missions.size());
                if (missions.size() == 0) {
                    noMissions = true;
                    showPopup(6110, "您没有任何任务");
                }
                // Timing is switched off after the first list reply, so only that reply is
                // measured; it reports the total since GameUtil.startTime and the parse time.
                if (GameUtil.timingActive) {
                    GameUtil.timingActive = false;
                    GameConnection.getInstance().sendOperation("资源", "时间", "任务",
                            Long.toString(GameUtil.now() - GameUtil.startTime), GameUtil.userAgent);
                    GameConnection.getInstance().sendOperation("资源", "时间", "任务解析时间",
                            Long.toString(GameUtil.now() - GameUtil.parseStart),
                            GameUtil.userAgent);
                }

                // Only the 6101 reply, the player's own list, marks the scene as loaded.
                if (message.getMessageType() == -6101) {
                    context.scene.loaded = true;
                }

                break;
            // Accept reply. On the dialog screen (3) it shows the reply text in dialog 23 and
            // moves to state 5, where onKeyPressed closes that dialog only on back or confirm;
            // elsewhere a dialog appears only when no missions remain. The result byte is only
            // logged.
            case -6105: {
                byte flag = message.getByte("result");
                DebugLog.log("result=" + flag);

                if (flag == 1) {

                    DebugLog.log("11mc.size=" + missions.size());

                } else {
                    DebugLog.log("22mc.size=" + missions.size());
                }
                String showText = message.getString("desc");
                if (screenState == 3) {
                    DebugLog.log("type==3type==3type==3type==3");
                    showPopup(23, showText);

                    screenState = 5;
                } else if (missions.size() <= 0) {
                    showPopup(6110, "您没有任何任务");
                }
            }
                break;
            // Abandon reply. On result 1 the selected entry is removed and the selection returns
            // to the top; either way dialog 23 shows the reply text, and closing it leaves this
            // page.
            case -6103: {
                byte flag = message.getByte("result");
                DebugLog.log("result=" + flag);
                // listOffset is not touched here, only selectedIndex.
                if (flag == 1) {

                    missions.removeElementAt(selectedIndex);
                    selectedIndex = 0;
                    DebugLog.log("11mc.size=" + missions.size());

                } else {
                    DebugLog.log("22mc.size=" + missions.size());
                }
                showPopup(23, message.getString("desc"));
            }
                break;
            // Replies for the envoy menu's two actions: the text is shown in a plain dialog with
            // action 1, which the key handler treats like any other dialog.
            case -8111:
            case -8222: {
                PopupDialog tip = new PopupDialog();
                tip.initTextDialog(1, message.getString("desc"),
                        (Image) null, 200);
                GameUtil.dialogStack.addElement(tip);
            }
                break;
            // Reply to sendTypeRequest. With type 0 the text is shown in a dialog whose action is
            // the hash of a fixed label, which onKeyPressed turns into a type 1 request on
            // confirm; other types show it with action 1.
            case -1237: {
                PopupDialog popDialog = new PopupDialog();

                String prop = "";

                if (message.getByte("type") == 0) {
                    String showText = message
                            .getString("desc");
                    popDialog.initTextDialog("领取".hashCode(), showText,
                            (Image) null, 200);

                } else {
                    popDialog.initTextDialog(1, message.getString("desc"),
                            (Image) null, 200);
                }
                GameUtil.dialogStack.addElement(popDialog);
            }
                break;
            // Switches this view to the detail page for the received mission instead of creating a
            // new view.
            case -2500: {
                enterDetail(message);
            }
                break;
            // Passed on to the scene unchanged.
            case -1005:
                context.scene.onMessage(message);
                break;
            // Mini-game entries carry gameName and gameDesc, which the uiPage 5 drawing reads.
            case -1234:
                missions = message.getVector("sgs");
                break;
            default:
                break;
        }

        // Lowered for every id, including those without a case above.
        loading = false;
    }

    /**
     * Shows msg on the detail page: sets state 4, clears the link selection, shared link count and
     * scroll offsets, and marks the layout dirty so the next paint parses the links of the new
     * description.
     */
    private void enterDetail(DataBean message) {
        screenState = 4;
        missionDetail = message;
        superLinkIndex = 0;
        GameUtil.descOffsetMax = 0;
        GameUtil.superLinkCount = 0;
        GameUtil.layoutDirty = true;
        TextRenderer.reset();
        parseOffset = 0;
        pendingOffset = 0;
        descOffset = 0;
    }

    /**
     * Draws a one-line scrolling hint at y 300; the colour and clip are set on g while the text
     * goes through context.graphics.
     */
    void drawHint(Graphics g, String text) {
        int X = 40;
        int Y = 300;
        int W = 160;
        g.setColor(0X00FFFFFF);
        // The clip limits the hint to one font-height line, 160 pixels wide from x 40.
        g.setClip(X, Y, W, GameUtil.font.getHeight());
        TextRenderer.drawScrolling(context.graphics, text, X, Y, W,
                GameUtil.font.getHeight(), 1, 45, true);
    }

    /**
     * Draws the map background and then the screen for screenState; most branches reset the clip
     * to the full 240x320 area before drawing, since helpers such as drawHint and
     * drawActionButtons leave it narrowed.
     */
    public void paint(Graphics g) {
        GameScreen.mapLayer.draw(g, GameScreen.camera);
        int current;

        // Own-list screen: uiPage 1 is the list and menu, 2 the detail of the selected mission, 3
        // its teleport spots.
        if (screenState == 1) {
            g.setFont(GameUtil.font);
            if (uiPage == 1) {
                context.screen.drawPanel(10, 20, 220, 278);
                context.screen.drawTitle(missionName(), 25, 3, 24, 8, 3, 0);

                g.setClip(0, 0, 240, 320);
                context.screen.drawSoftKey(drawButtonImage(viewButtonIcon,
                        "/res/UI/fonts/sbutton_chakan.png", 8),
                        context.screen.softKeyBar, 1);
                context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
                drawMissionList(g, screenState);
                drawHint(g, mainHint);
            } else if (uiPage == 2) {
                g.setClip(0, 0, 240, 320);

                drawActionButtons(g, screenState);
                drawHint(g, missionHint);
            } else if (uiPage == 3) {

                // spotCount is refreshed from the selected mission's spots on every frame, so the
                // uiPage 3 keys stay bounded by the list currently shown.
                Vector spotList = ((DataBean) missions.elementAt(selectedIndex))
                        .getVector("spots");
                spotCount = spotList.size();
                if (spotList == null) {

                    g.setColor(0);
                    g.drawString("无传送地点", textX, textY, 0);
                } else if (spotList.size() > 0) {
                    g.setColor(0);
                    g.drawString("传送地点：", textX, textY, 0);
                    // Each spot is one line, 20 pixels below the previous and starting 24 below
                    // the heading: spot 2 is drawn at y 40 + 24 + 40 = 104. The highlighted spot
                    // is drawn in red, the others in black.
                    for (int spot = 0; spot < spotList.size(); spot++) {
                        DataBean dataBean = (DataBean) spotList
                                .elementAt(spot);
                        if (spot == selectedSpot) {
                            g.setColor(255, 0, 0);
                        } else {
                            g.setColor(0);
                        }
                        String name = dataBean.getString("desc");
                        DataBean position = dataBean.getPacket("position");
                        String xNum = position.getShort("x") + "";
                        String yNum = position.getShort("y") + "";
                        if (name != null && xNum != null && yNum != null) {
                            g.drawString((spot + 1) + "." + name + "(" + xNum
                                    + "," + yNum + ")", textX + 20,
                                    textY + 24 + spot * 20, 0);
                        } else {
                            g.setColor(0);
                            g.drawString("无", textX + 20, textY + 24, 0);
                        }
                    }
                } else {
                    g.setColor(0);
                    g.drawString("无传送地点", textX, textY, 0);
                }

                // The arrow icon is loaded on first draw and cached in arrowIcon under index 9.
                g.drawImage(drawButtonImage(arrowIcon, "/res/UI/jy-jiantou.png",
                        9), 24, 150, 0);
            }
        } else if (screenState == 2) {

            // NPC screen: uiPage 5 shows the mini-game list; any other page runs the accept flow
            // (accepting false) or the commit flow (accepting true).
            g.setFont(GameUtil.font);
            g.setClip(0, 0, 240, 320);
            if (uiPage == 5) {
                if (missions.size() > 0) {

                    context.screen.drawPanel(10, 20, 220, 278);
                    context.screen.drawTitle("小游戏", 25, 3, 24, 8, 3, 0);
                    g.setColor(0);

                    context.screen.drawSoftKey(drawButtonImage(viewButtonIcon,
                            "/res/UI/fonts/sbutton_chakan.png", 8),
                            context.screen.softKeyBar, 1);
                    context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);

                    drawMissionList(g, screenState);
                    drawHint(g, mainHint);
                } else {
                    context.screen.drawPanel(10, 20, 220, 278);
                    context.screen.drawTitle("小游戏", 25, 3, 24, 8, 3, 0);

                    // With no entries, loading picks between the reading line and the
                    // nothing-available line.
                    if (loading) {
                        g.drawString("读取小游戏中……", 30, 104, 0);
                    } else {
                        g.drawString("暂无可玩小游戏", 30, 104, 0);
                    }
                }
            } else {
                // Accept flow: uiPage 1 draws the NPC text above the list, 4 the current dialog
                // page, 2 the selected mission's detail.
                if (accepting != true) {

                    if (missions.size() > 0) {
                        if (uiPage == 1) {
                            context.screen.drawPanel(10, 20, 220, 278);
                            context.screen.drawTitle(missionName(), 25, 3, 24,
                                    8, 3, 0);
                            g.setColor(13163124);
                            g.fillRect(24, 33, 192, 68);
                            g.setColor(10792803);
                            g.drawRect(24, 33, 192, 68
                            );

                            g.setColor(0);

                            TextRenderer.drawWrapped(g, getDescText(), 26, 35, 189,
                                    64, 1);

                            context.screen.drawSoftKey(drawButtonImage(viewButtonIcon,
                                    "/res/UI/fonts/sbutton_chakan.png",
                                    8), context.screen.softKeyBar, 1);
                            context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar,
                                    2);

                            drawMissionList(g, screenState);
                            drawHint(g, mainHint);
                        } else if (uiPage == 4) {
                            // Dialog page: splitOptions turns the current option into a title
                            // (element 0) and a body (element 1); the body scrolls by dialogScroll
                            // inside a 146-pixel box.
                            String[] desc = GameUtil
                                    .splitOptions(GameUtil.dialogOptions[GameUtil.dialogIndex]);
                            context.screen.drawPanel(10, 110, 220, 180);

                            context.screen.drawTitle(desc[0], 22, 93, 23, 16, 5, 0);

                            context.screen.drawSoftKey(context.screen.okLabel, context.screen.softKeyBar, 1);
                            context.screen.drawSoftKey(context.screen.cancelIcon, context.screen.softKeyBar,
                                    2);

                            g.setClip(0, 0, 240, 320);
                            g.setColor(13163124);
                            g.fillRect(22, 125, 195, 150);

                            g.setColor(10792803);
                            g.drawRect(22, 125, 195, 150
                            );

                            g.setColor(0);

                            GameUtil.drawScrollText(g, 30, 125, 190, 146,
                                    dialogScroll, desc[1]);

                        } else if (uiPage == 2) {
                            g.setClip(0, 0, 240, 320);
                            drawActionButtons(g, screenState);
                            drawHint(g, missionHint);
                        }
                    } else {
                        context.screen.drawPanel(10, 20, 220, 278);
                        context.screen.drawTitle(missionName(), 25, 3, 24, 8, 3, 0);

                        if (uiPage == 1) {
                            g.setColor(13163124);
                            g.fillRect(24, 33, 192, 68);
                            g.setColor(10792803);
                            g.drawRect(24, 33, 192, 68
                            );

                            g.setColor(0);

                            TextRenderer.drawWrapped(g, getDescText(), 26, 35, 189,
                                    64, 1);
                        }
                        // No entries yet: while loading, the line changes once 5 seconds have
                        // passed since startTime; after a reply has been handled the empty line is
                        // shown.
                        if (loading == true) {
                            if (GameUtil.now() - startTime > 5000) {

                                g.drawString("暂无任务……", 30, 104, 0);
                            } else {

                                g.drawString("读取任务中……", 30, 104, 0);
                            }
                        } else {

                            g.drawString("暂无任务", 30, 104, 0);
                        }

                        context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
                    }
                } else {
                    // The dialog page draws its own smaller, lower panel, so the full panel and
                    // title are skipped for uiPage 4.
                    if (uiPage != 4) {
                        context.screen.drawPanel(10, 20, 220, 278);
                        context.screen.drawTitle(missionName(), 25, 3, 24, 8, 3, 0);
                    }
                    if (missions.size() > 0) {
                        if (uiPage == 1) {
                            context.screen.drawSoftKey(drawButtonImage(viewButtonIcon,
                                    "/res/UI/fonts/sbutton_chakan.png",
                                    8), context.screen.softKeyBar, 1);
                            context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar,
                                    2);

                            if (screenState == 2) {
                                g.setColor(13163124);
                                g.fillRect(24, 33, 192, 65);
                                g.setColor(10792803);
                                g.drawRect(24, 33, 192, 65
                                );

                                g.setColor(0);

                                TextRenderer.drawWrapped(g, getDescText(), 26, 35,
                                        189, 61, 1);
                            }

                            drawMissionList(g, screenState);
                            drawHint(g, mainHint);
                        } else if (uiPage == 4) {
                            // The commit flow shows the same dialog page as the accept flow, with
                            // the soft keys drawn before the title.
                            String[] dialog = GameUtil
                                    .splitOptions(GameUtil.dialogOptions[GameUtil.dialogIndex]);
                            context.screen.drawPanel(10, 110, 220, 180);
                            context.screen.drawSoftKey(context.screen.okLabel, context.screen.softKeyBar, 1);
                            context.screen.drawSoftKey(context.screen.cancelIcon, context.screen.softKeyBar,
                                    2);
                            context.screen.drawTitle(dialog[0], 22, 93, 23, 16, 5, 0);


                            g.setClip(0, 0, 240, 320);
                            g.setColor(13163124);
                            g.fillRect(22, 125, 195, 150);

                            g.setColor(10792803);
                            g.drawRect(22, 125, 195, 150
                            );

                            g.setColor(0);

                            GameUtil.drawScrollText(g, 30, 125, 190, 146,
                                    dialogScroll, dialog[1]);

                        } else if (uiPage == 2) {
                            g.setClip(0, 0, 240, 320);
                            drawActionButtons(g, screenState);
                            drawHint(g, missionHint);
                        }
                    } else {
                        if (screenState == 2) {
                            g.setColor(13163124);
                            g.fillRect(24, 33, 192, 68);
                            g.setColor(10792803);
                            g.drawRect(24, 33, 192, 68
                            );

                            g.setColor(0);

                            TextRenderer.drawWrapped(g, getDescText(), 26, 35, 189,
                                    64, 1);
                        }
                        context.screen.drawSoftKey(context.screen.okLabel, context.screen.softKeyBar, 1);
                    }
                }
            }
        } else if (screenState == 3) {
            // Dialog screen: shows page GameUtil.dialogIndex of GameUtil.dialogOptions with a
            // title and scrolling body.
            String[] dialog = GameUtil
                    .splitOptions(GameUtil.dialogOptions[GameUtil.dialogIndex]);
            context.screen.drawPanel(10, 110, 220, 180);
            // Only an OK soft key is drawn; the screen-3 branch of onKeyPressed handles just up,
            // down and 131072.
            context.screen.drawSoftKey(context.screen.okLabel, context.screen.softKeyBar, 1);


            context.screen.drawTitle(dialog[0], 22, 93, 23, 16, 5, 0);

            g.setClip(0, 0, 240, 320);
            g.setColor(13163124);
            g.fillRect(22, 125, 195, 150);

            g.setColor(10792803);
            g.drawRect(22, 125, 195, 150
            );

            g.setColor(0);

            GameUtil.drawScrollText(g, 30, 125, 190, 146, dialogScroll,
                    dialog[1]);
        } else if (screenState == 4) {

            // Detail page layout: a 38-pixel header panel from y 20 holds the title, the body
            // panel starts right below it at 58, the description box spans y 71 to 183 and the
            // reward box y 192 to 280.
            g.setFont(GameUtil.font);
            current = 20;
            context.screen.drawPanel(10, current, 220, 38);
            current += 38;
            context.screen.drawPanel(10, current, 220, 234);
            g.setColor(13163124);
            g.fillRect(24, 71, 192, 112);
            g.setColor(10792803);
            g.drawRect(24, 71, 192, 112
            );

            g.setColor(13163124);
            g.fillRect(24, 192, 192, 88);
            g.setColor(10792803);
            g.drawRect(24, 192, 192, 88
            );

            g.setColor(0);
            GameUtil.drawText(g, missionDetail.getString("title"), 20, 31,
                    true, 200, (byte) 11);

            String desc = "任务描述：\n";
            desc = desc + missionDetail.getString("desc");

            // Links are parsed once per layout reset; parseSuperLinks clears layoutDirty so later
            // frames skip this.
            if (GameUtil.layoutDirty == true) {
                parseSuperLinks(desc);
            }
            // descMax is refreshed every frame from the description text and the visible line
            // count.
            descMax = GameUtil.measureLines(desc, GameUtil.font, 100, textHeight
                    / GameUtil.font.getHeight());

            g.setColor(0);

            g.setClip(29, 76, 187, 109);

            // The description scrolls by descOffset lines inside a clip covering y 76 to 185.
            GameUtil.drawScrollText(g, 29, 76, 187, 105, descOffset, desc);

            // The hand is drawn beside the selected link only while its y lies in 24..183, the
            // range of the description box.
            if (GameUtil.superLinkCount != 0) {
                if (GameUtil.superLinkY[superLinkIndex] >= 24
                        && GameUtil.superLinkY[superLinkIndex] <= 183) {
                    g.drawImage(drawButtonImage(handIcon,
                            "/res/UI/shou.png", 2), GameUtil.superLinkX[superLinkIndex] + 10,
                            GameUtil.superLinkY[superLinkIndex] - 10, 0);
                }
            }

            // Reward text is appended only when rewardInfo is present; otherwise just the heading
            // is drawn.
            desc = "任务奖励：\n";
            if (missionDetail.getString("rewardInfo") != null) {
                desc = desc + missionDetail.getString("rewardInfo");
            }
            TextRenderer.drawWrapped(g, desc, 30, 193, 180, 70, 1);
            g.setClip(0, 0, 240, 320);

            // The back soft key is hidden when state is 1; the back key itself still works there
            // and opens the selected link like confirm.
            if (missionDetail.getByte("state") != 1) {
                context.screen.drawSoftKey(drawButtonImage(backButtonIcon,
                        "/res/UI/fonts/sbutton_fanhui.png", 6),
                        context.screen.softKeyBar, 2);
            }

            context.screen.drawSoftKey(drawButtonImage(confirmButtonIcon,
                    "/res/UI/fonts/sbutton_queding.png", 5),
                    context.screen.softKeyBar, 1);

            drawHelpHint(g);

            // Marks the page as drawn so the confirm key is accepted from now on.
            rewardShown = true;
        } else if (screenState == talkMode) {
            // Talk menu layout. With bodyX 10: innerX = 22, innerY = 85, innerW = 240 - 44 = 196,
            // col2 = 22 + 196 - 93 = 125, row1 = 85 + 105 + 5 = 195 and row2 = 195 + 21 + 5 = 221,
            // so the four 93x21 buttons form a 2x2 grid under the text box.
            int bodyX = 10;
            int bodyY = 70;
            int bodyW = 240 - bodyX * 2;
            int bodyH = 185;
            int innerX = bodyX + 12;
            int innerY = bodyY + 15;
            int innerW = 240 - innerX * 2;
            int innerH = 105;
            int col1 = innerX;
            int col2 = innerX + innerW - 93;
            int row1 = innerY + innerH + 5;
            int row2 = innerY + innerH + 5 + 21 + 5;
            int tabW = 93;
            int tabH = 21;
            String[] content = GameUtil.splitText(missionInfo
                    .getString("msg"), ':');
            g.setClip(0, 0, 240, 320);
            context.screen.drawPanel(bodyX, bodyY, bodyW, bodyH);

            g.setFont(GameUtil.font);
            g.setColor(0x000000);
            String[] labels = new String[]{"任        务", "小   游   戏",
                "每 日 领 取", "兑 换 礼 包",};
            int[][] positions = {{col1, row1}, {col2, row1},
            {col1, row2}, {col2, row2},};

            // Every button is first drawn in the normal style; the block below redraws the
            // selected one in style 1 on top of its plain copy.
            for (int i = 0; i < labels.length; i++) {
                // Centres the label in a 93-pixel button; this local textX shadows the field of
                // the same name.
                int textX = (tabW - GameUtil.font.stringWidth(labels[i]))
                        / 2;
                context.screen.drawSoftButton(labels[i], positions[i][0],
                        positions[i][1], tabW, tabH, (byte) 0, textX, 2);
            }
            {
                int selectedIdx = menuIndex;
                int textX = (tabW - GameUtil.font
                        .stringWidth(labels[selectedIdx]))
                        / 2;
                context.screen.drawSoftButton(labels[selectedIdx],
                        positions[selectedIdx][0],
                        positions[selectedIdx][1], tabW, tabH, (byte) 1,
                        textX, 2);

            }

            // The msg field split on ':' gives the title (element 0) and the body text (element
            // 1).
            context.screen.drawTitle(content[0], 25, 53, 24, 8, 3, 0);

            g.setColor(13163124);

            g.fillRect(innerX, innerY, innerW, innerH);

            g.setColor(10792803);

            g.drawRect(innerX, innerY, innerW, innerH);

            g.setClip(0, 0, 240, 320);

            g.setColor(0);

            // In this mode the body is inset 10 pixels right and 30 down inside the box, unlike
            // the other menus.
            TextRenderer.drawWrapped(g, content[1], innerX + 10, innerY + 30,
                    innerW, innerH, 1);

            context.screen.drawSoftKey(context.screen.closeIcon, context.screen.softKeyBar, 1);
            context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);

        } else if (screenState == envoyMode) {
            // Envoy menu: same layout with a 160-pixel body and two buttons, which use the top row
            // of the shared position grid.
            int bodyX = 10;
            int bodyY = 70;
            int bodyW = 240 - bodyX * 2;
            int bodyH = 160;
            int innerX = bodyX + 12;
            int innerY = bodyY + 15;
            int innerW = 240 - innerX * 2;
            int innerH = 105;
            int col1 = innerX;
            int col2 = innerX + innerW - 93;
            int row1 = innerY + innerH + 5;
            int row2 = innerY + innerH + 5 + 21 + 5;
            int tabW = 93;
            int tabH = 21;
            String[] content = GameUtil.splitText(missionInfo
                    .getString("msg"), ':');
            g.setClip(0, 0, 240, 320);
            context.screen.drawPanel(bodyX, bodyY, bodyW, bodyH);

            g.setFont(GameUtil.font);
            g.setColor(0x000000);
            String[] labels = new String[]{"领取序列号", "绑定序列号",};
            int[][] positions = {{col1, row1}, {col2, row1},
            {col1, row2}, {col2, row2},};

            for (int i = 0; i < labels.length; i++) {
                int textX = (tabW - GameUtil.font.stringWidth(labels[i]))
                        / 2;
                context.screen.drawSoftButton(labels[i], positions[i][0],
                        positions[i][1], tabW, tabH, (byte) 0, textX, 2);
            }
            {
                int selectedIdx = menuIndex;
                int textX = (tabW - GameUtil.font
                        .stringWidth(labels[selectedIdx]))
                        / 2;
                context.screen.drawSoftButton(labels[selectedIdx],
                        positions[selectedIdx][0],
                        positions[selectedIdx][1], tabW, tabH, (byte) 1,
                        textX, 2);

            }

            context.screen.drawTitle(content[0], 25, 53, 24, 8, 3, 0);

            g.setColor(13163124);

            g.fillRect(innerX, innerY, innerW, innerH);

            g.setColor(10792803);

            g.drawRect(innerX, innerY, innerW, innerH);

            g.setClip(0, 0, 240, 320);

            g.setColor(0);

            TextRenderer.drawWrapped(g, content[1], innerX, innerY, innerW,
                    innerH, 1);

            context.screen.drawSoftKey(context.screen.closeIcon, context.screen.softKeyBar, 1);
            context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
        } else if (screenState == marryMode) {
            // Marriage menu: four buttons filling the 2x2 grid, with the same 185-pixel body as
            // the talk menu.
            int bodyX = 10;
            int bodyY = 70;
            int bodyW = 240 - bodyX * 2;
            int bodyH = 185;
            int innerX = bodyX + 12;
            int innerY = bodyY + 15;
            int innerW = 240 - innerX * 2;
            int innerH = 105;
            int col1 = innerX;
            int col2 = innerX + innerW - 93;
            int row1 = innerY + innerH + 5;
            int row2 = innerY + innerH + 5 + 21 + 5;
            int tabW = 93;
            int tabH = 21;
            String[] content = GameUtil.splitText(missionInfo
                    .getString("msg"), ':');
            g.setClip(0, 0, 240, 320);
            context.screen.drawPanel(bodyX, bodyY, bodyW, bodyH);

            g.setFont(GameUtil.font);
            g.setColor(0x000000);
            String[] labels = new String[]{"任        务", "裸        婚",
                "普 通 婚 礼", "奢 华 婚 礼",};
            int[][] positions = {{col1, row1}, {col2, row1},
            {col1, row2}, {col2, row2},};

            for (int i = 0; i < labels.length; i++) {
                int textX = (tabW - GameUtil.font.stringWidth(labels[i]))
                        / 2;
                context.screen.drawSoftButton(labels[i], positions[i][0],
                        positions[i][1], tabW, tabH, (byte) 0, textX, 2);
            }
            {
                int selectedIdx = menuIndex;
                int textX = (tabW - GameUtil.font
                        .stringWidth(labels[selectedIdx]))
                        / 2;
                context.screen.drawSoftButton(labels[selectedIdx],
                        positions[selectedIdx][0],
                        positions[selectedIdx][1], tabW, tabH, (byte) 1,
                        textX, 2);

            }

            context.screen.drawTitle(content[0], 25, 53, 24, 8, 3, 0);

            g.setColor(13163124);

            g.fillRect(innerX, innerY, innerW, innerH);

            g.setColor(10792803);

            g.drawRect(innerX, innerY, innerW, innerH);

            g.setClip(0, 0, 240, 320);

            g.setColor(0);

            TextRenderer.drawWrapped(g, content[1], innerX, innerY, innerW,
                    innerH, 1);

            context.screen.drawSoftKey(context.screen.closeIcon, context.screen.softKeyBar, 1);
            context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
        } else if (screenState == oathMode) {
            // Oath menu: two buttons on the top row and a 160-pixel body.
            int bodyX = 10;
            int bodyY = 70;
            int bodyW = 240 - bodyX * 2;
            int bodyH = 160;
            int innerX = bodyX + 12;
            int innerY = bodyY + 15;
            int innerW = 240 - innerX * 2;
            int innerH = 105;
            int col1 = innerX;
            int col2 = innerX + innerW - 93;
            int row1 = innerY + innerH + 5;
            int row2 = innerY + innerH + 5 + 21 + 5;
            int tabW = 93;
            int tabH = 21;
            String[] content = GameUtil.splitText(missionInfo
                    .getString("msg"), ':');
            g.setClip(0, 0, 240, 320);
            context.screen.drawPanel(bodyX, bodyY, bodyW, bodyH);

            g.setFont(GameUtil.font);
            g.setColor(0x000000);
            String[] labels = new String[]{"任        务", "结        拜",};
            int[][] positions = {{col1, row1}, {col2, row1},
            {col1, row2}, {col2, row2},};

            for (int i = 0; i < labels.length; i++) {
                int textX = (tabW - GameUtil.font.stringWidth(labels[i]))
                        / 2;
                context.screen.drawSoftButton(labels[i], positions[i][0],
                        positions[i][1], tabW, tabH, (byte) 0, textX, 2);
            }
            {
                int selectedIdx = menuIndex;
                int textX = (tabW - GameUtil.font
                        .stringWidth(labels[selectedIdx]))
                        / 2;
                context.screen.drawSoftButton(labels[selectedIdx],
                        positions[selectedIdx][0],
                        positions[selectedIdx][1], tabW, tabH, (byte) 1,
                        textX, 2);

            }

            context.screen.drawTitle(content[0], 25, 53, 24, 8, 3, 0);

            g.setColor(13163124);

            g.fillRect(innerX, innerY, innerW, innerH);

            g.setColor(10792803);

            g.drawRect(innerX, innerY, innerW, innerH);

            g.setClip(0, 0, 240, 320);

            g.setColor(0);

            TextRenderer.drawWrapped(g, content[1], innerX, innerY, innerW,
                    innerH, 1);

            context.screen.drawSoftKey(context.screen.closeIcon, context.screen.softKeyBar, 1);
            context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
        }
    }

    /**
     * Returns the NPC text, or an empty string when no NPC data was given, so the text drawers
     * never receive null.
     */
    private String getDescText() {
        if (descText != null) {
            return descText;
        }
        return "";
    }

    /**
     * Draws the detail of the selected mission. pType 1 (own list) gets a close key, parses links
     * and shows the hand; otherwise stat 0 puts an accept icon on soft key 1 and stat 2 a complete
     * icon on soft key 2. Nothing is drawn when selectedIndex is past the end of the list.
     */
    private void drawActionButtons(Graphics g, int pType) {
        if (selectedIndex >= missions.size()) {
            return;
        }

        // stat follows the list's status values: 0 leads to the grant dialog, 1 means already
        // accepted, 2 leads to the commit dialog.
        DataBean mission = (DataBean) missions.elementAt(selectedIndex);
        byte stat = mission.getByte("stat");
        if (pType == 1) {
            context.screen.drawSoftKey(context.screen.closeIcon, context.screen.softKeyBar, 1);
        } else {
            if (stat == 0) {
                context.screen.drawSoftKey(drawButtonImage(acceptIcon,
                        "/res/UI/fonts/sbutton_jieshou.png", 4),
                        context.screen.softKeyBar, 1);
            } else if (stat == 2) {
                context.screen.drawSoftKey(drawButtonImage(completeIcon,
                        "/res/UI/fonts/sbutton_wancheng.png", 3),
                        context.screen.softKeyBar, 2);
            }
        }
        // Three boxes: description y 36..136, reward y 144..226, status y 234..286.
        if (pType == 1) {
            context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);

            g.setFont(GameUtil.font);

            context.screen.drawPanel(10, 20, 220, 278);

            context.screen.drawTitle(mission.getString("name"), 20,
                    3, 24, 5, 5, 0);

            g.setColor(13163124);
            g.fillRect(27, 36, 188, 100);

            g.setColor(10792803);
            g.drawRect(27, 36, 188, 100
            );

            g.setColor(13163124);
            g.fillRect(27, 144, 188, 82);

            g.setColor(10792803);
            g.drawRect(27, 144, 188, 82
            );

            g.setColor(13163124);
            g.fillRect(27, 234, 188, 52);

            g.setColor(10792803);
            g.drawRect(27, 234, 188, 52
            );

            DataBean currentMission = mission;
            String desc = "任务描述：\n";
            desc = desc + currentMission.getString("desc");

            // In this method links are parsed only for the own list, so the hand and link keys
            // work only on screen 1 here.
            if (GameUtil.layoutDirty == true) {
                parseSuperLinks(desc);
            }

            descMax = GameUtil.measureLines(desc, GameUtil.font, 100, textHeight
                    / GameUtil.font.getHeight());
            g.setColor(0);

            // The description is drawn first; the clip then narrows to the text box so the hand
            // icon stays inside it.
            GameUtil.drawScrollText(g, textX, textY, textWidth, textHeight,
                    descOffset, desc);

            g.setClip(textX, textY, textWidth, textHeight);

            if (GameUtil.superLinkCount != 0) {

                // The hand shows only while the selected link lies in y 24..134.
                if (GameUtil.superLinkY[superLinkIndex] >= 24
                        && GameUtil.superLinkY[superLinkIndex] <= 134) {

                    g.drawImage(drawButtonImage(handIcon,
                            "/res/UI/shou.png", 2),
                            GameUtil.superLinkX[superLinkIndex] + 10,
                            GameUtil.superLinkY[superLinkIndex] - 10, 0);
                }

            }

            desc = "任务奖励：\n";
            if (currentMission.getString("reward") != null) {
                desc = desc + currentMission.getString("reward");
            }
            TextRenderer.drawWrapped(g, desc, 30, 145, 180, 80, 1);

            desc = "任务状态：\n";
            desc = desc + currentMission.getString("progress");

            TextRenderer.drawWrapped(g, desc, 30, 240, 180, 30, 1);
        } else {
            context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
            g.setFont(GameUtil.font);

            context.screen.drawPanel(10, 20, 220, 278);

            context.screen.drawTitle(mission.getString("name"), 20,
                    3, 24, 5, 5, 0);

            g.setColor(13163124);
            g.fillRect(27, 36, 188, 100);

            g.setColor(10792803);
            g.drawRect(27, 36, 188, 100
            );

            g.setColor(13163124);
            g.fillRect(27, 144, 188, 82);

            g.setColor(10792803);
            g.drawRect(27, 144, 188, 82
            );

            g.setColor(13163124);
            g.fillRect(27, 234, 188, 52);

            g.setColor(10792803);
            g.drawRect(27, 234, 188, 52
            );
            // The NPC variant draws the same boxes but does no link parsing, so its description
            // scrolls with no link selection.
            DataBean currentMission = mission;
            String desc = "任务描述：\n";
            desc = desc + currentMission.getString("desc");

            descMax = GameUtil.measureLines(desc, GameUtil.font, 100, textHeight
                    / GameUtil.font.getHeight());
            g.setColor(0);

            GameUtil.drawScrollText(g, textX, textY, textWidth, textHeight,
                    descOffset, desc);

            g.setClip(textX, textY, textWidth, textHeight);

            desc = "任务奖励：\n";
            desc = desc + currentMission.getString("reward");
            TextRenderer.drawWrapped(g, desc, 30, 145, 180, 70, 1);

            desc = "任务状态：\n";
            desc = desc + currentMission.getString("progress");

        }
        if (descMax != 0) {
            g.setClip(0, 0, 240, 320);

        }
        g.setClip(0, 0, 240, 320);

    }

    /**
     * Scans desc for tags of the form '<' ... '>' starting at parseOffset. Each tag body loses its
     * first 7 characters; if the rest contains '[' it is stored as a link at superLinkCount - 1,
     * otherwise the count is taken back. Example: in "..<abcdefg[X]>.." the body is abcdefg[X],
     * the stored link is [X] and extractBracket later gives X. Each '<' must have a '>' after it
     * with at least 7 characters between, and superLinkCount must start at 0 because this method
     * adds to it.
     */
    private void parseSuperLinks(String desc) {
        superLinks = new String[superLinks.length];
        // The loop bound only caps how many tags can be read; once no '<' remains after
        // parseOffset the remaining passes do nothing.
        for (int i = 0; i < desc.length(); i++) {
            if (desc.indexOf("<", parseOffset) != -1) {
                GameUtil.superLinkCount += 1;

                int link_index = desc.indexOf("<", parseOffset);
                // parseOffset moves to the closing '>' so the next search starts after this tag.
                parseOffset = desc.indexOf(">", link_index);
                String desc_temp = desc.substring(link_index + 1, parseOffset);
                // skip the 7-character tag prefix in front of the link text
                desc_temp = desc_temp.substring(7);
                // A tag without '[' is not a link: the count is taken back so the next link reuses
                // that slot.
                if (desc_temp.indexOf("[", 0) == -1) {
                    GameUtil.superLinkCount = GameUtil.superLinkCount - 1;
                } else {
                    superLinks[GameUtil.superLinkCount - 1] = desc_temp;
                }
            }
        }
        // Clearing layoutDirty stops paint from re-parsing every frame. The position arrays are
        // then recreated with one zero-filled slot per link; the scroll handlers shift them by 22
        // per line.
        GameUtil.layoutDirty = false;

        GameUtil.superLinkX = new int[GameUtil.superLinkCount];

        GameUtil.superLinkY = new int[GameUtil.superLinkCount];
    }

    /**
     * Fills the rectangle with rgb1 and draws a line in rgb2 one pixel below its bottom edge.
     */
    private void fillBox(Graphics g, int x, int y, int width, int height,
            int rgb1, int rgb2) {
        g.setColor(rgb1);

        g.fillRect(x, y, width, height);

        g.setColor(rgb2);
        g.drawLine(x, y + height + 1, x + width, y + height + 1);

    }

    /**
     * Draws one own-list row: state 0 or 1 picks the plain or highlighted fill, mType 1 or 2 the
     * bracketed type tag and its colour, and Cstate 0, 1 or 2 the status word right-aligned at x
     * 216. For mType 2 the level text goes at x + 106 and the name width shrinks from 120 to 70.
     * Anchor 20 is TOP|LEFT and 24 is TOP|RIGHT in MIDP Graphics.
     */
    private void drawMenuItem(Graphics g, String name, String level, int x,
            int y, int width, int height, int state, int mType, int Cstate,
            int index) {
        int rgb1 = 0;
        switch (state) {
            case 0: {
                rgb1 = 13163124;
                break;
            }
            case 1: {
                rgb1 = 16760918;
                break;
            }
            default:
                break;
        }
        fillBox(g, x, y, width, height, rgb1, 11978090);
        int color1 = 0;
        String Type = "";
        int changeLength = 0;
        // mType comes from the mission's type byte; values other than 1 and 2 draw empty brackets
        // in black.
        switch (mType) {
            case 1: {
                color1 = 16711680;
                Type = "主";
                break;
            }
            case 2: {
                color1 = 4671280;
                Type = "支";
                changeLength = 50;
                g.setColor(color1);
                g.drawString(level, x + 106, y, 20);
                break;
            }
            default:
                break;
        }
        g.setColor(color1);
        Type = "[" + Type + "]";
        g.drawString(Type, x - 1, y, 20);
        GameUtil.drawText(g, name, x + GameUtil.font.stringWidth(Type), y + 2,
                true, 120 - changeLength, (byte) index);

        String state1 = "";
        int color2 = 0;
        // Cstate 0 leaves the status colour black; other unknown values draw an empty status.
        switch (Cstate) {
            case 0: {
                state1 = "未接";
                break;
            }
            case 1: {
                color2 = 16711680;
                state1 = "进行";
                break;
            }
            case 2: {
                color2 = 38656;
                state1 = "完成";
                break;
            }
            default:
                break;
        }
        g.setColor(color2);
        g.drawString(state1, 216, y, 24);
    }

    /**
     * Draws one list row. On uiPage 1 it hands the mission's name, minLevel, type and stat to
     * drawMenuItem; on the mini-game page it draws gameName, with a 62-pixel name width when pType
     * is 1 and 120 otherwise. Other pages draw nothing.
     */
    private void drawMissionRow(Graphics g, DataBean mission, int x, int y,
            int pType, int index) {
        if (uiPage == 1) {
            byte stat = mission.getByte("stat");
            byte type = mission.getByte("type");
            drawMenuItem(g, (String) mission.lookup("name"),
                    "(" + mission.getInt("minLevel") + "级)", x - 5, y
                    - 2, 191, 25, pType, type, stat, index);
        }
        int type = uiPage;
        // uiPage is compared with modeBrowse, so mini-game rows appear only on page 5.
        if (type == modeBrowse) {
            if (pType == 1) {
                g.setColor(16760918);

                g.fillRect(x - 7, y - 2, 192, 25);

                g.setColor(11978090);

                g.drawLine(x - 7, y + 25 - 1, 191 + x
                        - 7, y + 25 - 1);

                // The highlighted row's game name is kept in gameName.
                gameName = mission.getString("gameName");

                g.setClip(x + 2, y + 4, 15, 15);

                g.setClip(0, 0, 240, 320);

                g.setColor(4671280);

                GameUtil.drawText(g, gameName, x + 24, y + 2, true, 62, (byte) index);
                g.setColor(16711680);

            } else if (pType == 0) {
                g.setColor(13163124);

                g.fillRect(x - 7, y - 2, 192, 25);

                g.setColor(11978090);

                g.drawLine(x - 7, y + 25 - 1, 191 + x
                        - 7, y + 25 - 1);

                g.setClip(x + 2, y + 4, 15, 15);

                g.setClip(0, 0, 240, 320);

                g.setColor(4671280);

                GameUtil.drawText(g, mission.getString("gameName"), x + 24, y + 2,
                        true, 120, (byte) index);
                g.setColor(16711680);
            }
        }
    }

    /**
     * Moves the first entry whose type is 1 to index 0. Inserting at 0 pushes that entry to i + 1,
     * which is then removed: [A(2), B(1), C(2)] becomes [B, A, B, C] and then [B, A, C]. Running
     * it again leaves the list unchanged, since a type-1 entry at index 0 is inserted and removed
     * in place. Lists of one entry are left alone.
     */
    private void moveTypeOneToFront(Vector histories) {
        if (histories != null && histories.size() != 1) {
            for (int i = 0; i < histories.size(); i++) {
                DataBean dataBean = (DataBean) histories.elementAt(i);
                byte type = dataBean.getByte("type");
                if (type == 1) {
                    histories.insertElementAt(dataBean, 0);
                    histories.removeElementAt(i + 1);
                    // Only the first type-1 entry moves; later ones keep their places.
                    break;
                }
            }
        }
    }

    /**
     * Draws the list for the current screen. State 1 shows up to pageSize rows from listOffset
     * plus a reward-and-progress box for the selection; the mini-game page shows every entry from
     * y 116 with a game description and the NPC text; other screens show up to four rows from
     * listOffset with a reward box.
     */
    private void drawMissionList(Graphics g, int missionState) {
        int len = this.pageSize;
        if (missionState == 1) {
            if (len > missions.size()) {
                len = missions.size();
            }

            // The reordering happens during paint, so an entry's index can change after the list
            // is first drawn; the key handlers act on the reordered Vector.
            moveTypeOneToFront(missions);
            for (int i = 0; i < len; i++) {
                // Row i shows entry listOffset + i at y 37 + i * 28; for row 5 that is y 177.
                int j = i + listOffset;
                if (j >= missions.size()) {
                    return;
                }

                DataBean dataBean = (DataBean) missions.elementAt(j);
                g.setColor(16760918);

                g.setClip(0, 0, 240, 320);
                if (j == selectedIndex) {
                    drawMissionRow(g, dataBean, listX, this.listY + i
                            * unusedSize, 1, i);
                } else {
                    drawMissionRow(g, dataBean, listX, this.listY + i
                            * unusedSize, 0, i);
                }

            }
            // The box describes the selected entry, whichever rows are in view.
            if (len > 0) {
                DataBean mission = (DataBean) missions.elementAt(selectedIndex);
                String desc = mission.getString("reward") + mission.getString("progress");
                g.setColor(13163124);
                int x = 26;
                int y = 204;
                int w = 190;
                int h = 80;
                g.fillRect(x, y, w, h);
                g.setColor(10792803);
                g.drawRect(x, y, w, h);
                g.setColor(0);
                descMax = GameUtil.measureLines(desc, GameUtil.font, 186, textHeight / GameUtil.font.getHeight());
                TextRenderer.drawWrapped(g, desc, x + 4, y + 4, w - 8, h - 8, 2);
            }
        } else if (uiPage == modeBrowse) {
            // No paging here: each entry is drawn 28 pixels below the previous from y 116, so
            // three entries end with a row at y 172.
            for (int i = 0; i < missions.size(); i++) {
                if (i >= missions.size()) {
                    return;
                }
                DataBean dataBean = (DataBean) missions.elementAt(i);
                g.setColor(16760918);
                g.setClip(0, 0, 240, 320);
                if (i == selectedIndex) {
                    drawMissionRow(g, dataBean, 31, 116 + i * unusedSize, 1, i);
                } else {
                    drawMissionRow(g, dataBean, 31, 116 + i * unusedSize, 0, i);
                }
            }
            // The description box follows the selection.
            if (missions.size() > 0) {
                String desc = ((DataBean) missions.elementAt(selectedIndex)).getString("gameDesc");
                int x = 24;
                int y = 209;
                int w = 192;
                int h = 71 + 5;
                g.setColor(13163124);
                g.fillRect(x, y, w, h);
                g.setColor(10792803);
                g.drawRect(x, y, w, h);
                g.setColor(0);
                TextRenderer.drawWrapped(g, desc, x + 2, y + 4, w - 4, h - 8, 1);
            }
            // Needs missionInfo, so the mini-game page works only on a view built with NPC data.
            String[] content = GameUtil.splitText(missionInfo.getString("msg"), ':');
            g.setColor(13163124);
            g.fillRect(24, 33, 192, 68);
            g.setColor(10792803);
            g.drawRect(24, 33, 192, 68);
            g.setColor(0);
            GameUtil.drawText(g, content[1].trim(), GameUtil.font, 26, 37, 188, 64, 0);

        } else {
            // Four rows fit between the NPC text box and the reward box, starting at y 105.
            int len_limit = 4;
            if (len_limit > missions.size()) {
                len_limit = missions.size();
            }
            for (int i = 0; i < len_limit; i++) {
                int j = i + listOffset;
                if (j >= missions.size()) {
                    return;
                }
                DataBean dataBean = (DataBean) missions.elementAt(j);
                g.setColor(0x000000);
                g.setColor(16760918);
                g.setClip(0, 0, 240, 320);
                if (j == selectedIndex) {
                    drawMissionRow(g, dataBean, listX, this.listY + 68 + i
                            * unusedSize, 1, j);
                } else {
                    drawMissionRow(g, dataBean, listX, this.listY + 68 + i
                            * unusedSize, 0, j);
                }

            }

            if (missions.size() > 0) {
                String desc = ((DataBean) missions.elementAt(selectedIndex)).getString("reward");
                int x = 26;
                int y = 215;
                int w = 190;
                int h = 70;
                g.setColor(13163124);
                g.fillRect(x, y, w, h);
                g.setColor(10792803);
                g.drawRect(x, y, w, h);
                g.setColor(0);
                TextRenderer.drawWrapped(g, desc, x + 4, y + 4, w - 8, h - 8, 2);
            }
        }
    }

    /**
     * Creates the option menu closed, with three items; onMenuKey replaces them with five when it
     * opens the menu. The constructors call this only for type 1.
     */
    private void initMenu() {
        this.screen = new OptionMenu(context.screen);

        if (screenState == 1) {
            this.screen.buildItems(
                    new String[]{"查看任务", "放弃任务", "取消"},
                    new boolean[]{false, false, false}, null);
        } else {
            this.screen.buildItems(
                    new String[]{"查看任务", "领取任务", "取消"},
                    new boolean[]{false, false, false}, null);
        }
        this.screen.open = false;
    }

    /**
     * Drives the own list's option menu. A call while the menu is closed and the list is non-empty
     * opens it with five numbered actions and returns. Later calls may jump to an item with key
     * codes 2, 4, 8, 16 or 32 (items 0 to 4) before pressSelect runs the chosen item.
     */
    private void onMenuKey(int key) {
        if (!this.screen.open && missions != null
                && missions.size() > 0) {
            this.screen.open = true;
            // Opening consumes the key; the next key picks an action.
            this.screen.buildItems(new String[]{"1.详情", "2.寻路", "3.传送",
                "4.放弃", "5.取消"},
                    new boolean[]{false, false, false, false, false}, null);

            return;
        }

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
        // The returned label, when not null, decides the action by its exact text.
        String selected = this.screen.pressSelect();
        if (selected != null) {
            // Details: clear the link layout so the next paint parses the selected mission's
            // description, then show uiPage 2 from its top.
            if (selected.equals("1.详情")) {
                superLinkIndex = 0;
                GameUtil.descOffsetMax = 0;
                GameUtil.superLinkCount = 0;
                GameUtil.layoutDirty = true;
                TextRenderer.reset();
                parseOffset = 0;
                pendingOffset = 0;
                uiPage = 2;
                descOffset = 0;
            } else if (selected.equals("2.寻路")) {
                // Path-finding: give the selected mission id to the scene, start its search and
                // return to it with the scene menu closed.
                DebugLog.log("开始寻路");
                DataBean dataBean = (DataBean) missions.elementAt(selectedIndex);
                context.scene.chatChannel = 1;
                context.scene.missionId = dataBean.getString("missionid");
                context.scene.sendSearchWay((byte) 1);
                context.setCurrentPage(context.scene);
                context.scene.screen.open = false;
            } else if (selected.equals("3.传送")) {
                // Teleport sends the current selectedSpot directly without visiting uiPage 3.
                DebugLog.log("传送" + selected);
                Long missionId = (Long) ((DataBean) missions.elementAt(selectedIndex)).lookup("id");
                sendTeleport(missionId.longValue());

            } else if (selected.equals("4.放弃")) {
                // Abandon asks for confirmation with dialog 21; onKeyPressed sends 6103 when it is
                // confirmed.
                if (missions.size() != 0) {
                    showPopup(21, "您确定要放弃\n该任务？");
                }

                DebugLog.log("放弃" + selected);
            } else if (selected.equals("5.取消")) {
                DebugLog.log("取消" + selected);
            }
        }
        // The menu closes after any key handled past the opening step, including cancel.
        screen.open = false;
    }

    /**
     * Returns the text between the first '[' and the ']' after it, so "[X]" gives X. Links stored
     * by parseSuperLinks hold a '[', but a missing ']' makes substring throw.
     */
    private String extractBracket(String missionStr) {
        int first = missionStr.indexOf("[");
        int second = missionStr.indexOf("]", first);
        return missionStr.substring(first + 1, second);
    }

    /**
     * Pushes a list dialog with confirm and back icons; popupId is passed as its first argument,
     * and onKeyPressed branches on getAction() of the top dialog using the same numbers (6110, 21,
     * 23, 24).
     */
    private void showPopup(int popupId, String text) {
        PopupDialog dialog = new PopupDialog();
        dialog.initListDialog(popupId, 1, text, (Vector) null,
                new Image[]{this.context.screen.confirmIcon, this.context.screen.backIcon}, 200);
        GameUtil.showDialog(dialog);
    }

    /**
     * Handles a key. While any dialog is stacked its action decides first: 6110 closes on back or
     * confirm and returns to the scene, 23 and the fixed-label hash consume every key, and other
     * actions run on confirm and close on back. Keys not consumed this way fall through to the
     * screen handlers below, even with a dialog still open.
     */
    public void onKeyPressed(int key) {
        DebugLog.log("Mission-----OnKeyDown[" + screenState + "]");
        if (GameUtil.dialogStack.size() > 0) {
            DebugLog.log("----消息[" + GameUtil.dialogStack.size() + "]");
            int action = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
            if (action == 6110) {
                // 262144 is the back key and 131072 and 65536 the two confirm keys throughout this
                // handler.
                if (((key == 262144) | (key == 131072) | (key == 65536))) {
                    GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                    context.setCurrentPage(context.scene);
                    return;
                }
            } else {
                // In state 5, reached after an accept reply on the dialog screen, only back or
                // confirm closes the result dialog; in other states any key closes it. Closing it
                // sends the view back to its parent.
                if (action == 23) {
                    if (screenState == 5) {
                        if (((key == 262144) | (key == 131072) | (key == 65536))) {
                            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                            context.backToParentPage(this);
                        }
                    } else {
                        GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                        context.backToParentPage(this);
                    }

                    return;
                }

                // Dialog raised by a -1237 reply with type 0: confirm sends the type 1 request and
                // closes it, back closes it, and other keys are swallowed.
                if (action == "领取".hashCode()) {
                    if (key != 131072 && key != 65536) {
                        if (key == 262144) {
                            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                        }
                    } else {
                        sendTypeRequest((byte) 1);
                        GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                    }

                    return;
                }
            }

            if (((key == 131072) | (key == 65536))) {
                DebugLog.log("popid=" + action);
                // Abandon confirmed: send 6103 for the selected entry; the -6103 reply removes it
                // from the list.
                if (action == 21) {
                    DebugLog.log("放弃任务");
                    if (missions.size() != 0) {
                        Long val = (Long) ((DataBean) missions.elementAt(selectedIndex)).lookup("id");
                        sendMissionCmd((short) 6103, val.longValue());
                    }
                } else if (action == 22) {
                    // Accept confirmed. On the dialog screen the mission id is the first field of
                    // the first dialog option parsed as an int; otherwise the entry is marked
                    // accepted locally, the shared dialog pages are cleared and the list page is
                    // shown again.
                    if (screenState == 3) {
                        sendMissionCmd(((short) 6105), Integer.parseInt(GameUtil.splitOptions(GameUtil.dialogOptions[0])[0]));
                    } else {
                        if (missions.size() != 0) {
                            DataBean dataBean = (DataBean) missions.elementAt(selectedIndex);
                            // progress and stat are changed locally, so the row shows stat 1
                            // before the server answers.
                            dataBean.put("progress", "<c0000ff已接受>");
                            dataBean.put("stat", (byte) 1);
                            Long val = (Long) dataBean.lookup("id");
                            GameUtil.dialogOptions = null;
                            GameUtil.dialogIndex = 0;
                            sendMissionCmd(((short) 6105), val.longValue());
                            uiPage = 1;
                        }
                    }
                } else if (action == 28) {
                    // Commit confirmed: mark the entry's progress locally, send 6112 and return to
                    // the scene.
                    if (missions.size() != 0) {
                        DataBean dataBean = (DataBean) missions.elementAt(selectedIndex);
                        dataBean.put("progress", "<c0000ff已完成>");
                        sendMissionCmdWithId(((short) 6112), ((Long) dataBean.lookup("id")).longValue());
                        context.setCurrentPage(context.scene);
                    }
                } else if (action == 24) {
                    // Teleport confirmed: send 6107 with the selected spot, plus 6888 on screen 2,
                    // and return to the scene.
                    if (missions.size() != 0) {
                        DataBean dataBean = (DataBean) missions.elementAt(selectedIndex);
                        sendTeleport(((Long) dataBean.lookup("id")).longValue());
                        if (screenState == 2) {
                            GameConnection.getInstance().sendCommandId((short) 6888);
                        }
                        context.setCurrentPage(context.scene);
                    }
                }
                // The dialog is removed only after its action has run.
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                return;
            }

            // Back closes the dialog; declining an accept dialog also returns to the list page.
            if (key == 262144) {
                if (action == 22) {
                    uiPage = 1;
                }
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                return;
            }
        }

        // Dialog screen: up and down scroll the page within dialogScrollMax for the current page;
        // 131072 moves to the next page, and stepping past the last page sends the accept request
        // and moves the index back.
        if (screenState == 3) {
            if (key == 16384) {
                --this.dialogScroll;
                if (this.dialogScroll < 0) {
                    this.dialogScroll = 0;
                }
            }

            if (key == 32768) {
                ++this.dialogScroll;
                // This needs dialogScrollMax filled for the current page.
                if (this.dialogScroll > this.dialogScrollMax[GameUtil.dialogIndex]) {
                    this.dialogScroll = this.dialogScrollMax[GameUtil.dialogIndex];
                }
            }

            if (key == 131072) {
                ++GameUtil.dialogIndex;
                // dialogOptions.length - 1 is the last page index; with three pages, pressing past
                // page 2 triggers the accept.
                if (GameUtil.dialogIndex > GameUtil.dialogOptions.length - 1) {
                    DebugLog.log("您确定要领取\n该任务");
                    if (screenState == 3) {
                        sendMissionCmd(((short) 6105), Integer.parseInt(GameUtil.splitOptions(GameUtil.dialogOptions[0])[0]));
                    } else {
                        if (missions.size() != 0) {
                            DataBean dataBean = (DataBean) missions.elementAt(selectedIndex);
                            dataBean.put("progress", "<c0000ff已接受>");
                            dataBean.put("stat", (byte) 1);
                            Long val = (Long) dataBean.lookup("id");
                            GameUtil.dialogOptions = null;
                            GameUtil.dialogIndex = 0;
                            sendMissionCmd(((short) 6105), val.longValue());
                            context.setCurrentPage(context.scene);
                            context.scene.dialogState = 0;
                        }
                    }
                    // Stepping back keeps dialogIndex inside dialogOptions for the next paint.
                    --GameUtil.dialogIndex;
                }
            }
        } else if (screenState == 4) {
            // Detail page, up key. With several links it selects the previous one, and if that
            // link shares a row with the one below only the selection changes. Otherwise the text
            // scrolls up a line and each link y grows by 22, undone when descOffset was already 0.
            // Example: links at y 40 and 62, index 1: index becomes 0, y values become 62 and 84,
            // descOffset -1 clamps to 0 and y returns to 40 and 62. A selection ending outside y
            // 35..134 then steps forward.
            if (key == 16384) {
                if (GameScreen.autoSearch) {
                    // link scrolling is disabled while auto path-finding
                } else if (GameUtil.superLinkY.length > 1) {
                    if (this.superLinkIndex > 0) {
                        --this.superLinkIndex;
                    }

                    // Links on the same row share a y value, so moving between them changes only
                    // the hand, not the scroll.
                    if (GameUtil.superLinkY[this.superLinkIndex] == GameUtil.superLinkY[this.superLinkIndex + 1]) {
                        return;
                    }

                    for (int i = 0; i < GameUtil.superLinkCount; ++i) {
                        GameUtil.superLinkY[i] += 22;
                        DebugLog.log("MainView.SuperLinksX[" + i + "]"
                                + GameUtil.superLinkY[i]);
                        DebugLog.log("MainView.SuperLinksY[" + i + "]"
                                + GameUtil.superLinkY[i]);
                    }

                    // descOffset and the link y values move together: one line of scroll equals 22
                    // pixels of link movement.
                    --descOffset;
                    DebugLog.log("descoff=" + descOffset);
                    DebugLog.log("descoffmax=" + descMax);
                    if (descOffset < 0) {
                        descOffset = 0;
                        for (int i = 0; i < GameUtil.superLinkCount; ++i) {
                            GameUtil.superLinkY[i] -= 22;
                        }
                    }

                    // If the newly selected link now lies outside y 35..134, the selection moves
                    // one step forward to a link still in view.
                    if (this.superLinkIndex < 0) {
                        ++this.superLinkIndex;
                    } else if (GameUtil.superLinkY[this.superLinkIndex] < 35
                            || GameUtil.superLinkY[this.superLinkIndex] > 134) {
                        ++this.superLinkIndex;
                    }
                } else if (GameUtil.superLinkY.length == 1) {
                    // A single link moves with the text; the clamp undoes the move at the top.
                    --descOffset;
                    GameUtil.superLinkY[0] = GameUtil.superLinkY[0] + 22;
                    if (descOffset < 0) {
                        descOffset = 0;
                        for (int i = 0; i < GameUtil.superLinkCount; ++i) {
                            GameUtil.superLinkY[i] -= 22;
                            DebugLog.log("MainView.SuperLinksY[" + i + "]"
                                    + GameUtil.superLinkY[i]);
                        }
                    }
                } else {
                    // Without links only descOffset moves, clamped at 0.
                    --descOffset;
                    if (descOffset < 0) {
                        descOffset = 0;
                        for (int i = 0; i < GameUtil.superLinkCount; ++i) {
                            GameUtil.superLinkY[i] -= 22;
                            DebugLog.log("MainView.SuperLinksY[" + i + "]"
                                    + GameUtil.superLinkY[i]);
                        }
                    }
                }
            } else if (key == 32768) {
                if (GameScreen.autoSearch) {
                    // link scrolling is disabled while auto path-finding
                } else if (GameUtil.superLinkY.length > 1) {
                    // Down mirrors up: select the next link, stop if it shares a row with the
                    // previous one, otherwise scroll down a line and shift every link up by 22,
                    // undo both at descMax, and step the selection back if it leaves y 35..134.
                    if (this.superLinkIndex < GameUtil.superLinkCount - 1) {
                        ++this.superLinkIndex;
                    }

                    DebugLog.log("ChooseSuperlikns=" + this.superLinkIndex);
                    DebugLog.log("descoff=" + descOffset);
                    DebugLog.log("descoffmax=" + descMax);
                    if (GameUtil.superLinkY[this.superLinkIndex] == GameUtil.superLinkY[this.superLinkIndex - 1]) {
                        return;
                    }

                    for (int i = 0; i < GameUtil.superLinkCount; ++i) {
                        GameUtil.superLinkY[i] -= 22;
                        DebugLog.log("MainView.SuperLinksX[" + i + "]"
                                + GameUtil.superLinkX[i]);
                        DebugLog.log("MainView.SuperLinksY[" + i + "]"
                                + GameUtil.superLinkY[i]);
                    }

                    ++descOffset;
                    DebugLog.log("descoff=" + descOffset);
                    DebugLog.log("descoffmax=" + descMax);
                    if (descOffset > descMax) {
                        descOffset = descMax;
                        for (int i = 0; i < GameUtil.superLinkCount; ++i) {
                            GameUtil.superLinkY[i] = GameUtil.superLinkY[i] + 22;
                            DebugLog.log("MainView.SuperLinksX[" + i + "]"
                                    + GameUtil.superLinkY[i]);
                            DebugLog.log("MainView.SuperLinksY[" + i + "]"
                                    + GameUtil.superLinkY[i]);
                        }
                    }

                    // A selected link outside y 35..134 hands the selection back to the previous
                    // one.
                    if (this.superLinkIndex < GameUtil.superLinkCount) {
                        if (GameUtil.superLinkY[this.superLinkIndex] < 35
                                || GameUtil.superLinkY[this.superLinkIndex] > 134) {
                            --this.superLinkIndex;
                        }
                    } else {
                        --this.superLinkIndex;
                    }
                } else if (GameUtil.superLinkY.length == 1) {
                    DebugLog.log("Down====");

                    ++descOffset;
                    DebugLog.log("descoff=" + descOffset);
                    DebugLog.log("descoffmax=" + descMax);
                    GameUtil.superLinkY[0] = GameUtil.superLinkY[0] - 22;
                    if (descOffset > descMax) {
                        descOffset = descMax;
                        for (int i = 0; i < GameUtil.superLinkCount; ++i) {
                            GameUtil.superLinkY[i] = GameUtil.superLinkY[i] + 22;
                            DebugLog.log("MainView.SuperLinksY[" + i + "]"
                                    + GameUtil.superLinkY[i]);
                        }
                    }
                } else {
                    ++descOffset;
                    DebugLog.log("descoff=" + descOffset);
                    DebugLog.log("descoffmax=" + descMax);
                    if (descOffset > descMax) {
                        descOffset = descMax;
                        for (int i = 0; i < GameUtil.superLinkCount; ++i) {
                            GameUtil.superLinkY[i] = GameUtil.superLinkY[i] + 22;
                            DebugLog.log("MainView.SuperLinksY[" + i + "]"
                                    + GameUtil.superLinkY[i]);
                        }
                    }
                }
            } else if (key == 262144) {
                // Back key on the detail page. State 1 opens the selected link; otherwise the view
                // returns to the scene and, for roles at level 15 or below, starts path-finding to
                // the mission. In every case 1396 is then sent with the mission id.
                byte pType = missionDetail.getByte("state");
                if (pType == 1) {
                    openSuperLink(pType);
                    context.scene.dialogState = 0;
                } else if (pType == 2) {
                    context.setCurrentPage(context.scene);
                    context.scene.dialogState = 0;
                    // Path-finding starts here only for roles at level 15 or below; higher roles
                    // just return to the scene.
                    if (CharacterView.roleLevel <= 15) {
                        context.scene.missionId = missionDetail.getString("missionid");
                        context.scene.chatChannel = 1;
                        context.scene.sendSearchWay((byte) 1);
                        context.scene.busy2 = true;
                    }
                } else {
                    context.setCurrentPage(context.scene);
                    context.scene.dialogState = 0;
                    if (CharacterView.roleLevel <= 15) {
                        context.scene.missionId = missionDetail.getString("missionid");
                        context.scene.chatChannel = 1;
                        context.scene.sendSearchWay((byte) 1);
                        context.scene.busy2 = true;
                    }
                }

                sendMissionById(missionDetail.getString("missionid"));
            } else if (key == 131072 || key == 65536) {
                // Confirm is ignored until the page has been painted once. State 2 only returns to
                // the scene, other states open the selected link, and 1396 is sent unless auto
                // path-finding is on.
                if (!rewardShown) {
                    return;
                }

                byte pType = missionDetail.getByte("state");
                if (pType == 1) {
                    openSuperLink(pType);
                } else if (pType == 2) {
                    context.setCurrentPage(context.scene);
                } else {
                    openSuperLink(pType);
                }
                rewardShown = false;
                context.scene.dialogState = 0;
                if (!GameScreen.autoSearch) {
                    sendMissionById(missionDetail.getString("missionid"));
                }
            }
        } else if (screenState == talkMode) {
            // Talk menu: up or left steps back with 0 wrapping to 1 (3 to 2, 2 to 1, 1 to 0, 0 to
            // 1); down or right steps forward with 3 wrapping to 0.
            if (key == 4096 || key == 16384) {
                menuIndex = menuIndex <= 0 ? 1 : menuIndex - 1;
            }

            if (key == 8192 || key == 32768) {
                menuIndex = menuIndex >= 3 ? 0 : menuIndex + 1;
            }

            // Confirm: 0 requests the mission list and turns this view into the screen-2 list, 1
            // requests mini-games and shows uiPage 5, 2 sends a type 0 request, and 3 opens text
            // input with 1237 as the pending command.
            if (key == 65536 || key == 131072) {
                switch (menuIndex) {
                    case 0: {
                        GameConnection.getInstance().sendCommandId((short) 6104);
                        // loading is lowered, so until the reply arrives paint shows the
                        // empty-list line rather than the loading line.
                        loading = false;
                        screenState = 2;
                        uiPage = 1;
                    }
                    break;
                    case 1: {
                        sendQuery();
                        screenState = 2;
                        uiPage = 5;
                    }
                    break;
                    case 2: {
                        sendTypeRequest((byte) 0);
                    }
                    break;
                    case 3: {
                        context.screen.pendingCmd = 1237;

                        context.screen.openTextInput("礼包兑换");
                    }
                    break;
                    default:
                        break;
                }
            }

            // Back refreshes the status, returns to the parent and clears the scene's dialog
            // state.
            if (key == 262144) {
                GameConnection.getInstance().requestStatus();
                context.backToParentPage(this);
                context.scene.dialogState = 0;
            }
        } else if (screenState == envoyMode) {
            // Envoy menu: both directions toggle between buttons 0 and 1. Confirm sends 8111 or
            // opens text input with 8222 pending; onMessage shows the replies in a plain dialog.
            if (key == 4096 || key == 16384) {
                menuIndex = menuIndex <= 0 ? 1 : menuIndex - 1;
            }

            if (key == 8192 || key == 32768) {
                menuIndex = menuIndex >= 1 ? 0 : menuIndex + 1;
            }

            if (key == 65536 || key == 131072) {
                switch (menuIndex) {
                    case 0: {
                        GameConnection.getInstance().sendCommandId((short) 8111);
                        DebugLog.log("选择了第一个。。。。。。");
                    }
                    break;
                    case 1: {
                        context.screen.pendingCmd = 8222;

                        context.screen.openTextInput("推荐");
                        DebugLog.log("选择了第二个。。。。。。");
                    }
                    break;
                    default:
                        break;
                }
            }

            if (key == 262144) {
                GameConnection.getInstance().requestStatus();
                context.backToParentPage(this);
                context.scene.dialogState = 0;
            }
        } else if (screenState == marryMode) {
            // Marriage menu on the 2x2 grid: up or left steps back with 0 wrapping to 1, right
            // steps through 0..3, and down jumps a row: 0 to 2, 1 to 3, 2 and 3 back to 0.
            if (key == 4096 || key == 16384) {
                menuIndex = menuIndex <= 0 ? 1 : menuIndex - 1;
            } else if (key == 8192) {
                menuIndex = menuIndex >= 3 ? 0 : menuIndex + 1;
            } else if (key == 32768) {
                menuIndex = menuIndex >= 2 ? 0 : menuIndex + 2;
            } else if (key == 65536 || key == 131072) {
                // Button 0 opens the mission list as in the talk menu; buttons 1 to 3 send 1405
                // with roleId 1, 2 or 3.
                switch (menuIndex) {
                    case 0: {
                        GameConnection.getInstance().sendCommandId((short) 6104);
                        loading = false;
                        screenState = 2;
                        uiPage = 1;
                    }
                    break;
                    case 1: {
                        sendSocialJoin(1, (byte) 2);
                    }
                    break;
                    case 2: {
                        sendSocialJoin(2, (byte) 2);
                    }
                    break;
                    case 3: {
                        sendSocialJoin(3, (byte) 2);
                    }
                    break;
                    default:
                        break;
                }
            }

            if (key == 262144) {
                GameConnection.getInstance().requestStatus();
                context.backToParentPage(this);
                context.scene.dialogState = 0;
            }
        } else if (screenState == oathMode) {
            // Oath menu: both directions toggle between buttons 0 and 1; button 1 sends 1405 with
            // socialType 3 and no roleId.
            if (key == 4096 || key == 16384) {
                menuIndex = menuIndex <= 0 ? 1 : menuIndex - 1;
            } else if (key == 8192 || key == 32768) {
                menuIndex = menuIndex >= 1 ? 0 : menuIndex + 1;
            } else if (key == 65536 || key == 131072) {
                switch (menuIndex) {
                    case 0: {
                        GameConnection.getInstance().sendCommandId((short) 6104);
                        loading = false;
                        screenState = 2;
                        uiPage = 1;
                    }
                    break;
                    case 1: {
                        DataBean par = new DataBean();

                        par.put("socialType", (byte) 3);
                        par.setMessageType((short) 1405);

                        GameConnection.getInstance().sendMessage(par);
                    }
                    break;
                    default:
                        break;
                }
            }

            if (key == 262144) {
                GameConnection.getInstance().requestStatus();
                context.backToParentPage(this);
                context.scene.dialogState = 0;
            }
        } else {
            DebugLog.log("是否接任务：" + accepting);
            DebugLog.log("界面：" + uiPage);
            // The list states (1, 2 and 5) are driven by uiPage.
            switch (uiPage) {
                case 1: {
                    // Up moves the selection back and scrolls the window up when the selection
                    // leaves its top.
                    if (key == 16384) {
                        if (selectedIndex > 0) {
                            selectedIndex--;
                            if (selectedIndex < listOffset) {
                                --listOffset;
                                if (this.listOffset < 0) {
                                    this.listOffset = 0;
                                }
                            }
                        }

                    } else if (key == 32768) {
                        // Down keeps the selection within the list; screen 2 scrolls after 4 rows
                        // to match its four-row layout, other screens after pageSize. Example on
                        // screen 2: listOffset 0 and selection 3 going to 4 gives 4 - 0 >= 4, so
                        // listOffset becomes 1 and rows 1..4 show.
                        if (screenState == 1) {
                            if (selectedIndex < missions.size() - 1) {
                                selectedIndex++;
                                if (selectedIndex - listOffset >= pageSize) {
                                    ++listOffset;
                                }
                            }
                        } else if (screenState == 2) {
                            int num = missions.size();
                            if (selectedIndex < num - 1) {
                                selectedIndex++;
                                if (selectedIndex - listOffset >= 4) {
                                    ++listOffset;
                                }
                            }
                        } else {
                            int num = missions.size();
                            if (selectedIndex < num - 1) {
                                selectedIndex++;
                                if (selectedIndex - listOffset >= pageSize) {
                                    ++listOffset;
                                }
                            }
                        }
                    } else if (((key == 131072) | (key == 65536))) {
                        // Confirm: screen 1 goes to the option menu; screen 2 opens the grant
                        // dialog for stat 0, the commit dialog for stat 2 or a notice for stat 1;
                        // other states show the detail page.
                        if (screenState == 1) {
                            onMenuKey(key);
                        } else if (screenState == 2) {
                            if (missions.size() != 0) {
                                DataBean mission = (DataBean) missions.elementAt(selectedIndex);
                                if (mission.getByte("stat") == 1) {
                                    showPopup(23, "你已经接受<cff0000"
                                            + mission.getString("name")
                                            + ">任务");
                                } else if (mission.getByte("stat") == 0) {
                                    String task_str = mission
                                            .getString("dialogOnGranting");
                                    // Dialog text is split on '|' into pages; each page's scroll
                                    // limit is the value measureLines gives for it at width 190
                                    // with 7 lines, plus one.
                                    String[] tokens = GameUtil.splitText(task_str, '|');
                                    GameUtil.dialogOptions = new String[tokens.length];
                                    this.dialogScrollMax = new int[tokens.length];
                                    for (int i = 0; i < GameUtil.dialogOptions.length; i++) {
                                        GameUtil.dialogOptions[i] = null;
                                    }
                                    GameUtil.dialogOptions = tokens;

                                    for (int i = 0; i < GameUtil.dialogOptions.length; i++) {
                                        this.dialogScrollMax[i] = GameUtil.measureLines(
                                                GameUtil.dialogOptions[i], GameUtil.font, 190, 7)
                                                + 1;
                                    }

                                    // Each dialog starts on its first page; accepting records
                                    // which command the last page will send.
                                    GameUtil.dialogIndex = 0;
                                    accepting = false;
                                    uiPage = 4;
                                    descOffset = 0;
                                } else if (mission.getByte("stat") == 2) {
                                    String task_str = mission
                                            .getString("dialogOnCommitting");
                                    String[] tokens = GameUtil.splitText(task_str, '|');
                                    GameUtil.dialogOptions = new String[tokens.length];
                                    for (int i = 0; i < GameUtil.dialogOptions.length; i++) {
                                        GameUtil.dialogOptions[i] = null;
                                    }
                                    GameUtil.dialogOptions = tokens;

                                    this.dialogScrollMax = new int[tokens.length];
                                    for (int i = 0; i < GameUtil.dialogOptions.length; i++) {
                                        this.dialogScrollMax[i] = GameUtil.measureLines(
                                                GameUtil.dialogOptions[i], GameUtil.font, 190, 7)
                                                + 1;
                                    }

                                    GameUtil.dialogIndex = 0;
                                    accepting = true;
                                    uiPage = 4;
                                    descOffset = 0;
                                }
                            }
                        } else {
                            // Other states open the detail page with the text at its top.
                            uiPage = 2;
                            descOffset = 0;
                        }
                    } else if (screenState == 1 && key == 2 || key == 4 || key == 8 || key == 16 || key == 32) {
                        // && binds tighter than ||, so key 2 reaches the menu only on screen 1
                        // while keys 4, 8, 16 and 32 reach it on any list state.
                        onMenuKey(key);
                    } else if (key == 262144) {
                        DebugLog.log("返回之前的界面");
                        context.backToParentPage(this);
                    }
                }
                break;
                case 2: {
                    // Detail page: on screen 1 up and down move between links and scroll the same
                    // way as on screen 4, without the auto path-finding check; on other screens
                    // they only scroll the text. A break leaves the switch when two links share a
                    // row.
                    if (key == 16384) {
                        if (screenState == 1) {
                            if (GameUtil.superLinkY.length > 1) {
                                if (this.superLinkIndex > 0) {
                                    --this.superLinkIndex;
                                }

                                if (GameUtil.superLinkY[this.superLinkIndex] == GameUtil.superLinkY[this.superLinkIndex + 1]) {
                                    break;
                                }

                                for (int i = 0; i < GameUtil.superLinkCount; ++i) {
                                    GameUtil.superLinkY[i] = GameUtil.superLinkY[i] + 22;
                                    DebugLog.log("MainView.SuperLinksX[" + i + "]"
                                            + GameUtil.superLinkY[i]);
                                    DebugLog.log("MainView.SuperLinksY[" + i + "]"
                                            + GameUtil.superLinkY[i]);

                                }
                                --descOffset;
                                DebugLog.log("descoff=" + descOffset);
                                DebugLog.log("descoffmax=" + descMax);

                                if (descOffset < 0) {
                                    descOffset = 0;
                                    for (int i = 0; i < GameUtil.superLinkCount; i++) {
                                        GameUtil.superLinkY[i] = GameUtil.superLinkY[i] - 22;
                                        DebugLog.log("MainView.SuperLinksY["
                                                + i
                                                + "]"
                                                + GameUtil.superLinkY[i]);
                                        DebugLog.log("MainView.SuperLinksX["
                                                + i
                                                + "]"
                                                + GameUtil.superLinkY[i]);
                                    }
                                }

                                if (this.superLinkIndex < 0) {
                                    ++this.superLinkIndex;
                                } else if (GameUtil.superLinkY[this.superLinkIndex] < 35
                                        || GameUtil.superLinkY[this.superLinkIndex] > 134) {
                                    ++this.superLinkIndex;
                                }
                            } else if (GameUtil.superLinkY.length == 1) {

                                DebugLog.log("up========");
                                --descOffset;
                                GameUtil.superLinkY[0] = GameUtil.superLinkY[0] + 22;

                                if (descOffset < 0) {
                                    descOffset = 0;
                                    for (int i = 0; i < GameUtil.superLinkCount; i++) {
                                        GameUtil.superLinkY[i] = GameUtil.superLinkY[i] - 22;
                                        DebugLog.log("MainView.SuperLinksY["
                                                + i
                                                + "]"
                                                + GameUtil.superLinkY[i]);
                                    }
                                }
                            } else {
                                --descOffset;
                                DebugLog.log("descoff=" + descOffset);
                                DebugLog.log("descoffmax=" + descMax);
                                if (descOffset < 0) {
                                    descOffset = 0;
                                    for (int i = 0; i < GameUtil.superLinkCount; i++) {
                                        GameUtil.superLinkY[i] = GameUtil.superLinkY[i] - 22;
                                        DebugLog.log("MainView.SuperLinksY["
                                                + i
                                                + "]"
                                                + GameUtil.superLinkY[i]);
                                    }
                                }
                            }
                        } else {
                            // Other screens have no link list here, so only descOffset moves.
                            --descOffset;
                            if (descOffset < 0) {
                                descOffset = 0;
                            }
                        }
                    } else if (key == 32768) {
                        if (screenState == 1) {
                            if (GameUtil.superLinkY.length > 1) {
                                if (this.superLinkIndex < GameUtil.superLinkCount - 1) {
                                    ++this.superLinkIndex;
                                }

                                DebugLog.log("ChooseSuperlikns=" + this.superLinkIndex);
                                DebugLog.log("descoff=" + descOffset);
                                DebugLog.log("descoffmax=" + descMax);
                                if (GameUtil.superLinkY[this.superLinkIndex] == GameUtil.superLinkY[this.superLinkIndex - 1]) {
                                    break;
                                }

                                for (int i = 0; i < GameUtil.superLinkCount; i++) {
                                    GameUtil.superLinkY[i] = GameUtil.superLinkY[i] - 22;
                                    DebugLog.log("MainView.SuperLinksX["
                                            + i
                                            + "]"
                                            + GameUtil.superLinkX[i]);
                                    DebugLog.log("MainView.SuperLinksY["
                                            + i
                                            + "]"
                                            + GameUtil.superLinkY[i]);

                                }
                                ++descOffset;
                                DebugLog.log("descoff=" + descOffset);
                                DebugLog.log("descoffmax=" + descMax);
                                if (descOffset > descMax) {
                                    descOffset = descMax;
                                    for (int i = 0; i < GameUtil.superLinkCount; i++) {
                                        GameUtil.superLinkY[i] = GameUtil.superLinkY[i] + 22;
                                        DebugLog.log("MainView.SuperLinksX["
                                                + i
                                                + "]"
                                                + GameUtil.superLinkY[i]);
                                        DebugLog.log("MainView.SuperLinksY["
                                                + i
                                                + "]"
                                                + GameUtil.superLinkY[i]);
                                    }
                                }

                                // The selection stays if its link is still inside y 35..134;
                                // otherwise it steps back to the previous link.
                                if (this.superLinkIndex < GameUtil.superLinkCount) {
                                    if (GameUtil.superLinkY[this.superLinkIndex] >= 35
                                            && GameUtil.superLinkY[this.superLinkIndex] <= 134) {
                                        break;
                                    }
                                    --this.superLinkIndex;
                                } else {
                                    --this.superLinkIndex;
                                }
                            } else if (GameUtil.superLinkY.length == 1) {

                                DebugLog.log("Down====");
                                ++descOffset;
                                DebugLog.log("descoff=" + descOffset);
                                DebugLog.log("descoffmax=" + descMax);
                                GameUtil.superLinkY[0] = GameUtil.superLinkY[0] - 22;

                                if (descOffset > descMax) {
                                    descOffset = descMax;
                                    for (int i = 0; i < GameUtil.superLinkCount; i++) {
                                        GameUtil.superLinkY[i] = GameUtil.superLinkY[i] + 22;
                                        DebugLog.log("MainView.SuperLinksY["
                                                + i
                                                + "]"
                                                + GameUtil.superLinkY[i]);

                                    }
                                }
                            } else {
                                ++descOffset;

                                DebugLog.log("descoff=" + descOffset);
                                DebugLog.log("descoffmax=" + descMax);
                                if (descOffset > descMax) {
                                    descOffset = descMax;
                                    for (int i = 0; i < GameUtil.superLinkCount; i++) {
                                        GameUtil.superLinkY[i] = GameUtil.superLinkY[i] + 22;
                                        DebugLog.log("MainView.SuperLinksY["
                                                + i
                                                + "]"
                                                + GameUtil.superLinkY[i]);
                                    }
                                }
                            }
                        } else {
                            ++descOffset;

                            DebugLog.log("descoff=" + descOffset);
                            DebugLog.log("descoffmax=" + descMax);
                            if (descOffset > descMax) {
                                descOffset = descMax;
                            }
                        }
                    } else if (key == 262144) {
                        // Back returns screens 1 and 2 to the list and marks the link layout for a
                        // fresh parse.
                        if (screenState == 2) {
                            uiPage = 1;
                            GameUtil.descOffsetMax = 0;
                            GameUtil.superLinkCount = 0;
                            GameUtil.layoutDirty = true;
                            parseOffset = 0;
                        }
                        if (screenState == 1) {
                            uiPage = 1;
                            GameUtil.descOffsetMax = 0;
                            GameUtil.superLinkCount = 0;
                            GameUtil.layoutDirty = true;
                            parseOffset = 0;
                        }
                    } else if (key == 131072 || key == 65536) {
                        DebugLog.log("type=" + screenState);
                        // Confirm on screen 1 opens the selected link: a null or empty link pauses
                        // the view and returns to the scene, a recognised bracket label opens its
                        // page through switchPage, and any other label starts path-finding for the
                        // selected list mission.
                        if (screenState == 1) {
                            if (superLinks[this.superLinkIndex] == null
                                    || "".equals(superLinks[this.superLinkIndex])) {
                                onPause();
                                context.setCurrentPage(context.scene);
                                return;
                            }
                            DebugLog.log("split(superLinks[ChooseSuperlikns]) = "
                                    + extractBracket(superLinks[this.superLinkIndex]));
                            // Each comparison extracts the bracket text again; the first matching
                            // label wins.
                            if (extractBracket(superLinks[this.superLinkIndex]).equals("商城")) {
                                ShopPage panel = new ShopPage(context);

                                context.switchPage(this, panel);
                            } else if (extractBracket(superLinks[this.superLinkIndex]).equals("背包")) {
                                // This branch starts usage timing and asks the server for role
                                // data (6201) for the backpack page.
                                GameUtil.startTime = GameUtil.now();
                                GameUtil.trackUsage = true;
                                DebugLog.log("用户行为_背包MainView.StartTime=" + GameUtil.startTime);
                                DebugLog.log("<PlayerInfo.userId>" + CharacterView.roleId);
                                BackpackScreen page = null;
                                page = new BackpackScreen(context, 0, CharacterView.roleId);
                                context.switchPage(this, page);
                                sendRoleInfo(CharacterView.roleId);
                            } else if (extractBracket(superLinks[this.superLinkIndex]).equals("资质")) {
                                CharacterView panel = new CharacterView(context);

                                panel.setTab(1);
                                context.switchPage(this, panel);
                            } else if (extractBracket(superLinks[this.superLinkIndex]).equals("人物")) {
                                CharacterView panel = new CharacterView(context);

                                context.switchPage(this, panel);
                            } else if (extractBracket(superLinks[this.superLinkIndex]).equals("神将")) {
                                GeneralScreen panel = new GeneralScreen(context);
                                if (GameScreen.autoSearch) {
                                    panel.hasHint = true;
                                }
                                context.switchPage(this, panel);
                            } else if (extractBracket(superLinks[this.superLinkIndex]).equals("地图")) {
                                WorldMapScreen panel = new WorldMapScreen(context, 0);

                                context.switchPage(this, panel);
                            } else if (extractBracket(superLinks[this.superLinkIndex]).equals("活动")) {
                                ActivityView panel = new ActivityView(context);

                                context.switchPage(this, panel);
                            } else if (extractBracket(superLinks[this.superLinkIndex]).equals("技能")) {
                                GameUtil.startTime = GameUtil.now();
                                GameUtil.trackUsage = true;
                                DebugLog.log("用户行为_技能MainView.StartTime=" + GameUtil.startTime);
                                SkillPanel panel = new SkillPanel(context, 0);

                                context.switchPage(this, panel);
                            } else if (extractBracket(superLinks[this.superLinkIndex]).equals("好友")) {
                                // This page is also made current right after the switch, and the
                                // scene's dialog state is cleared.
                                TeamPage panel = new TeamPage(context, 3);

                                context.switchPage(this, panel);
                                context.setCurrentPage(panel);
                                context.scene.dialogState = 0;
                            } else if (extractBracket(superLinks[this.superLinkIndex]).equals("势力")) {
                                TongPanel panel = new TongPanel(context, 0, 5, 5);

                                TongPanel.requestMemberList((byte) 0);
                                context.switchPage(this, panel);
                            } else if (extractBracket(superLinks[this.superLinkIndex]).equals("邮件")) {
                                MailScreen panel = new MailScreen(context, true);

                                context.switchPage(this, panel);

                                panel.setState((byte) 1);
                                context.scene.hideTip("邮件");
                            } else if (extractBracket(superLinks[this.superLinkIndex]).equals("队伍")) {
                                // The team page needs the player to be in a team; otherwise a
                                // notice is shown.
                                if (context.scene.inTeam) {
                                    TeamPage panel = new TeamPage(context, 2);

                                    context.switchPage(this, panel);
                                } else {
                                    showNotice(0, "你现在不是组队状态不能使用此功能");
                                }
                            } else if (extractBracket(superLinks[this.superLinkIndex]).equals("回到行宫")) {
                                // Returns to the scene with its menu closed, its action state not
                                // ready and confirmPending raised.
                                context.setCurrentPage(context.scene);
                                context.scene.dialogState = 0;
                                context.scene.screen.open = false;
                                context.scene.actionState.ready = false;
                                context.scene.actionPending = false;
                                context.scene.confirmPending = true;
                            } else {
                                DebugLog.log("开始寻路");
                                // The fallback uses the selected list entry, not a target taken
                                // from the link.
                                DataBean mission = (DataBean) this.missions.elementAt(this.selectedIndex);
                                context.scene.chatChannel = 1;
                                context.scene.missionId = mission.getString("missionid");
                                context.scene.sendSearchWay((byte) 1);
                                context.setCurrentPage(context.scene);
                                context.scene.dialogState = 0;
                                context.scene.screen.open = false;
                            }
                        } else if (ready && missions.size() > 0 && screenState == 2) {
                            // Screen 2 confirm with ready set and a non-empty list: accept when
                            // accepting is false, commit when it is true, then return to the
                            // scene.
                            if (accepting != true) {
                                if (screenState == 3) {
                                    sendMissionCmd(((short) 6105), Integer.parseInt(GameUtil.splitOptions(GameUtil.dialogOptions[0])[0]));
                                } else {
                                    if (missions.size() != 0) {
                                        DataBean dataBean = (DataBean) missions.elementAt(selectedIndex);
                                        dataBean.put("progress",
                                                "<c0000ff已接受>");
                                        dataBean.put("stat", (byte) 1);
                                        Long val = (Long) dataBean
                                                .lookup("id");
                                        GameUtil.dialogOptions = null;
                                        GameUtil.dialogIndex = 0;
                                        sendMissionCmd(((short) 6105), val.longValue());
                                        context.setCurrentPage(context.scene);
                                        context.scene.dialogState = 0;
                                    }
                                }
                            } else if (missions.size() != 0) {
                                // Commit the selected mission with 6112 after marking its progress
                                // locally.
                                DataBean dataBean = (DataBean) missions.elementAt(selectedIndex);
                                dataBean.put("progress",
                                        "<c0000ff已完成>");
                                sendMissionCmdWithId(((short) 6112), ((Long) dataBean.lookup("id"))
                                        .longValue());
                                context.setCurrentPage(context.scene);
                                context.scene.dialogState = 0;
                            }
                        }
                    }
                    break;
                }
                // Teleport spot page: up and down move within 0..spotCount - 1, 4096 goes back to
                // the detail page, 8192 does nothing and back returns to the list.
                case 3: {
                    if (key == 16384) {
                        if (this.selectedSpot > 0) {
                            this.selectedSpot--;
                        }
                        break;
                    } else if (key == 32768) {
                        if (this.selectedSpot < spotCount - 1) {
                            this.selectedSpot++;
                        }
                        break;
                    } else if (key == 4096) {
                        this.uiPage = 2;
                        break;
                    } else if (key == 8192) {
                        break;
                    } else if (key == 262144) {
                        if (screenState == 2) {
                            uiPage = 1;
                        }
                        if (screenState == 1) {
                            uiPage = 1;
                        }
                        break;
                    }
                    // Only confirm continues, and only with ready set and a non-empty list.
                    if (key != 131072 && key != 65536 || !ready || missions.size() <= 0) {
                        break;
                    }
                    if (screenState == 2) {
                        if (accepting != true) {
                            if (screenState == 3) {
                                sendMissionCmd(((short) 6105), Integer.parseInt(GameUtil.splitOptions(GameUtil.dialogOptions[0])[0]));
                            } else {
                                if (missions.size() != 0) {
                                    DataBean dataBean = (DataBean) missions.elementAt(selectedIndex);
                                    dataBean.put("progress",
                                            "<c0000ff已接受>");
                                    dataBean.put("stat", (byte) 1);
                                    Long val = (Long) dataBean
                                            .lookup("id");
                                    GameUtil.dialogOptions = null;
                                    GameUtil.dialogIndex = 0;
                                    sendMissionCmd(((short) 6105), val.longValue());
                                    context.setCurrentPage(context.scene);
                                    context.scene.dialogState = 0;
                                }
                            }
                        } else {
                            if (missions.size() != 0) {
                                DataBean dataBean = (DataBean) missions.elementAt(selectedIndex);
                                dataBean.put("progress",
                                        "<c0000ff已完成>");
                                sendMissionCmdWithId(
                                        ((short) 6112), ((Long) dataBean
                                        .lookup("id")).longValue());
                                context.setCurrentPage(context.scene);
                                context.scene.dialogState = 0;
                            }
                        }
                        break;
                    }
                    // Own list: ask before teleporting; confirming dialog 24 sends 6107 with this
                    // spot.
                    if (screenState == 1) {
                        showPopup(24, "您确定要使用传送符到这个位置？");
                    }
                    break;
                }
                case 4: {
                    // The dialog page responds only on screen 2.
                    if (screenState == 1 || screenState != 2) {
                        break;
                    }
                    if (key == 16384) {
                        --this.dialogScroll;
                        if (this.dialogScroll < 0) {
                            this.dialogScroll = 0;
                        }
                    }

                    if (key == 32768) {
                        DebugLog.log("按向下按键");
                        ++this.dialogScroll;
                        DebugLog.log("1TextBoxOff = " + this.dialogScroll);
                        DebugLog.log("1this.TextBoxOff = " + this.dialogScroll);
                        DebugLog.log("TextBoxOffMax[MainView.ChatIndex] = "
                                + this.dialogScrollMax[GameUtil.dialogIndex]);
                        if (this.dialogScroll > this.dialogScrollMax[GameUtil.dialogIndex]) {
                            this.dialogScroll = this.dialogScrollMax[GameUtil.dialogIndex];
                        }

                        DebugLog.log("2TextBoxOff = " + this.dialogScroll);
                        DebugLog.log("2this.TextBoxOff = " + this.dialogScroll);
                    }

                    // Back skips to the last page and immediately accepts or commits, as if
                    // confirm had been pressed there.
                    if (key != 131072 && key != 65536) {
                        if (key == 262144) {
                            GameUtil.dialogIndex = GameUtil.dialogOptions.length - 1;
                            DebugLog.log("您确定要领取\n该任务");
                            if (ready && missions.size() > 0 && screenState == 2) {
                                if (accepting != true) {
                                    DebugLog.log("领取任务 MISSIONTALK 6105");
                                    if (screenState == 3) {
                                        sendMissionCmd(((short) 6105), Integer.parseInt(GameUtil.splitOptions(GameUtil.dialogOptions[0])[0]));
                                        break;
                                    }
                                    if (missions.size() != 0) {
                                        DataBean dataBean = (DataBean) missions.elementAt(selectedIndex);
                                        dataBean.put(
                                                "progress",
                                                "<c0000ff已接受>");
                                        dataBean.put("stat",
                                                (byte) 1);
                                        Long val = (Long) dataBean
                                                .lookup("id");
                                        GameUtil.dialogOptions = null;
                                        GameUtil.dialogIndex = 0;
                                        sendMissionCmd(((short) 6105), val.longValue());
                                        context.setCurrentPage(context.scene);
                                        context.scene.dialogState = 0;
                                    }
                                    break;
                                }
                                DebugLog.log("完成任务 MISSIONTALK 6112");
                                if (missions.size() != 0) {
                                    DataBean dataBean = (DataBean) missions.elementAt(selectedIndex);
                                    dataBean.put(
                                            "progress",
                                            "<c0000ff已完成>");
                                    sendMissionCmdWithId(
                                            ((short) 6112), ((Long) dataBean
                                            .lookup("id"))
                                            .longValue());
                                    context.setCurrentPage(context.scene);
                                    context.scene.dialogState = 0;
                                }
                            }
                        }
                        break;
                    }

                    // Confirm turns the page and resets its scroll; past the last page it steps
                    // back and then accepts (accepting false) or commits (accepting true).
                    ++GameUtil.dialogIndex;
                    this.dialogScroll = 0;
                    if (GameUtil.dialogIndex > GameUtil.dialogOptions.length - 1) {
                        --GameUtil.dialogIndex;
                        DebugLog.log("您确定要领取\n该任务");
                        if (ready && missions.size() > 0 && screenState == 2) {
                            if (accepting != true) {
                                DebugLog.log("领取任务  MISSIONTALK   6105");
                                if (screenState == 3) {
                                    sendMissionCmd(((short) 6105), Integer.parseInt(GameUtil.splitOptions(GameUtil.dialogOptions[0])[0]));
                                    break;
                                }
                                if (missions.size() != 0) {
                                    DataBean dataBean = (DataBean) missions.elementAt(selectedIndex);
                                    dataBean.put(
                                            "progress",
                                            "<c0000ff已接受>");
                                    dataBean.put("stat",
                                            (byte) 1);
                                    Long val = (Long) dataBean
                                            .lookup("id");
                                    GameUtil.dialogOptions = null;
                                    GameUtil.dialogIndex = 0;
                                    sendMissionCmd(((short) 6105), val.longValue());
                                    context.setCurrentPage(context.scene);
                                    context.scene.dialogState = 0;
                                }
                                break;
                            }
                            DebugLog.log("完成任务  MISSIONTALK   6112");
                            if (missions.size() != 0) {
                                DataBean dataBean = (DataBean) missions.elementAt(selectedIndex);
                                dataBean.put(
                                        "progress",
                                        "<c0000ff已完成>");
                                sendMissionCmdWithId(
                                        ((short) 6112), ((Long) dataBean
                                        .lookup("id"))
                                        .longValue());
                                context.setCurrentPage(context.scene);
                                context.scene.dialogState = 0;
                            }
                        }
                    }
                    break;
                }
                // Mini-game list: TextRenderer is reset on every key.
                case 5: {
                    TextRenderer.reset();
                    if (key == 16384) {
                        if (selectedIndex > 0) {
                            selectedIndex--;
                            if (selectedIndex < listOffset) {
                                --listOffset;
                                if (listOffset < 0) {
                                    listOffset = 0;
                                }
                            }
                        }
                    } else if (key == 32768) {
                        if (screenState == 1) {
                            if (selectedIndex < missions.size() - 1) {
                                selectedIndex++;
                                if (selectedIndex - listOffset >= pageSize) {
                                    ++listOffset;
                                }
                            }
                        } else {
                            int num = missions.size();
                            if (selectedIndex < num - 1) {
                                selectedIndex++;
                                if (selectedIndex - listOffset >= pageSize) {
                                    ++listOffset;
                                }
                            }
                        }
                    }
                    // Confirm on rows 0..2 sends game type 1..3 and returns to the parent.
                    if (((key == 131072) | (key == 65536))) {
                        switch (selectedIndex) {
                            case 0:
                                sendGameType((byte) 1);
                                context.backToParentPage(this);
                                break;
                            case 1:
                                sendGameType((byte) 2);
                                context.backToParentPage(this);
                                break;
                            case 2:
                                sendGameType((byte) 3);
                                context.backToParentPage(this);
                                break;
                            default:
                                break;
                        }
                        // requestStatus runs for any confirm, including rows past 2 that send no
                        // game type.
                        GameConnection.getInstance().requestStatus();
                    }
                    if (key == 262144) {
                        context.backToParentPage(this);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Opens the selected link from the detail page. A null or empty link pauses and returns to the
     * scene; recognised bracket labels open their pages; any other label starts path-finding and
     * returns to the scene. Every path except the empty-link return then calls advanceLink.
     */
    private void openSuperLink(byte state) {
        if (this.superLinks[this.superLinkIndex] == null || "".equals(this.superLinks[this.superLinkIndex])) {
            this.onPause();
            this.context.setCurrentPage(this.context.scene);
            return;
        }

        if (this.extractBracket(this.superLinks[this.superLinkIndex]).equals("商城")) {
            ShopPage shop = new ShopPage(this.context);
            this.context.switchPage(this, shop);
        } else if (this.extractBracket(this.superLinks[this.superLinkIndex]).equals("背包")) {
            // Unlike the list version, role data is requested only without auto path-finding; with
            // it the backpack shows its equipment overlay instead.
            GameUtil.trackUsage = true;
            BackpackScreen backpack = new BackpackScreen(this.context, 0, CharacterView.roleId);
            this.context.switchPage(this, backpack);
            this.context.scene.dialogState = 0;
            if (!GameScreen.autoSearch) {
                this.sendRoleInfo(CharacterView.roleId);
            } else {
                backpack.showEquipOverlay = true;
            }
        } else if (this.extractBracket(this.superLinks[this.superLinkIndex]).equals("资质")) {
            CharacterView status = new CharacterView(this.context);
            status.setTab(1);
            this.context.switchPage(this, status);
        } else if (this.extractBracket(this.superLinks[this.superLinkIndex]).equals("人物")) {
            CharacterView status = new CharacterView(this.context);
            this.context.switchPage(this, status);
        } else if (this.extractBracket(this.superLinks[this.superLinkIndex]).equals("神将")) {
            GeneralScreen general = new GeneralScreen(this.context);
            if (GameScreen.autoSearch) {
                general.hasHint = true;
            }

            this.context.switchPage(this, general);
        } else if (this.extractBracket(this.superLinks[this.superLinkIndex]).equals("地图")) {
            WorldMapScreen map = new WorldMapScreen(this.context, 0);
            this.context.switchPage(this, map);
        } else if (this.extractBracket(this.superLinks[this.superLinkIndex]).equals("活动")) {
            ActivityView activity = new ActivityView(this.context);
            this.context.switchPage(this, activity);
        } else if (this.extractBracket(this.superLinks[this.superLinkIndex]).equals("技能")) {
            GameUtil.startTime = GameUtil.now();
            GameUtil.trackUsage = true;
            DebugLog.log("用户行为_技能MainView.StartTime=" + GameUtil.startTime);
            SkillPanel skill = new SkillPanel(this.context, 0);
            this.context.switchPage(this, skill);
        } else if (this.extractBracket(this.superLinks[this.superLinkIndex]).equals("好友")) {
            TeamPage friends = new TeamPage(this.context, 3);
            this.context.switchPage(this, friends);
            this.context.setCurrentPage(friends);
        } else if (this.extractBracket(this.superLinks[this.superLinkIndex]).equals("势力")) {
            TongPanel tong = new TongPanel(this.context, 0, 5, 5);
            TongPanel.requestMemberList((byte) 0);
            this.context.switchPage(this, tong);
        } else if (this.extractBracket(this.superLinks[this.superLinkIndex]).equals("邮件")) {
            MailScreen mail = new MailScreen(this.context, true);
            this.context.switchPage(this, mail);
            mail.setState((byte) 1);
            this.context.scene.hideTip("邮件");
        } else if (this.extractBracket(this.superLinks[this.superLinkIndex]).equals("队伍")) {
            if (this.context.scene.inTeam) {
                TeamPage team = new TeamPage(this.context, 2);
                this.context.switchPage(this, team);
            } else {
                this.showNotice(0, "你现在不是组队状态不能使用此功能");
            }
        } else if (this.extractBracket(this.superLinks[this.superLinkIndex]).equals("回到行宫")) {
            this.context.setCurrentPage(this.context.scene);
            this.context.scene.dialogState = 0;
            this.context.scene.screen.open = false;
            this.context.scene.actionState.ready = false;
            this.context.scene.actionPending = false;
            this.context.scene.confirmPending = true;
        } else {
            // With auto path-finding, the scene's path finder searches toward a node; otherwise
            // the scene searches for missionDetail's mission with autoMode raised.
            if (GameScreen.autoSearch) {
                // The path finder is kept on the scene, so it is created once and reused by later
                // links.
                if (this.context.scene.pathFinder == null) {
                    this.context.scene.pathFinder = new PathFindPanel(this.context, true);
                }

                int npcIndex = 0;

                for (int i = 0; i < this.context.scene.pathFinder.activeNodes.size(); ++i) {
                    DataBean node = (DataBean) this.context.scene.pathFinder.activeNodes.elementAt(i);
                    DebugLog.log("--<allNpcList><npcname> == " + node.getString("npcname"));
                    // pendingCommand is matched against each node's npcname; node 0 is used when
                    // nothing matches.
                    if (GameScreen.pendingCommand.equals(node.getString("npcname"))) {
                        npcIndex = i;
                        break;
                    }
                }

                this.context.scene.pathFinder.wayIndex = 0;
                this.context.scene.pathFinder.searchWay(npcIndex, false);
                this.context.scene.pathFinder.onPause();
                this.context.scene.dialogState = 0;
            } else {
                this.context.scene.chatChannel = 1;
                this.context.scene.missionId = this.missionDetail.getString("missionid");
                this.context.scene.autoMode = true;
                this.context.scene.sendSearchWay((byte) 1);
                this.context.scene.screen.open = false;
            }

            this.context.setCurrentPage(this.context.scene);
            this.context.scene.dialogState = 0;
        }

        this.advanceLink();
    }

    /**
     * Steps to the next link when there are several and the last is not yet selected, so repeated
     * openings walk through the links in order.
     */
    private void advanceLink() {
        if (GameUtil.superLinkY.length > 1 && this.superLinkIndex < GameUtil.superLinkCount - 1) {
            ++this.superLinkIndex;
        }
    }

    /**
     * Requests role data: message 6201 carrying roleId.
     */
    public void sendRoleInfo(int roleId) {
        DataBean dataBean = new DataBean();
        dataBean.setMessageType((short) 6201);
        dataBean.put("roleId", roleId);
        GameConnection.getInstance().sendMessage(dataBean);

    }

    /**
     * Sends 1396 with the mission id string from the detail page.
     */
    private void sendMissionById(String missionid) {
        DebugLog.log("<发送指令> <指令编号1396>");
        DataBean dataBean = new DataBean();
        dataBean.setMessageType((short) 1396);
        DebugLog.log("<1396指令> missionid = " + missionid);
        dataBean.put("missionid", missionid);
        GameConnection.getInstance().sendMessage(dataBean);
    }

    /**
     * Same dialog as showPopup; used for the not-in-team notice with action 0.
     */
    private void showNotice(int popupId, String text) {
        PopupDialog dialog = new PopupDialog();
        dialog.initListDialog(popupId, 1, text, (Vector) null,
                new Image[]{this.context.screen.confirmIcon, this.context.screen.backIcon}, 200);
        GameUtil.showDialog(dialog);
    }

    /**
     * Leaving the page: screen 2 sends 6888, four cached icons are dropped so drawButtonImage
     * reloads them on demand, and missions is set to null.
     */
    public void onPause() {
        if (screenState == 2) {
            GameConnection.getInstance().sendCommandId((short) 6888);
        }
        this.acceptIcon = null;
        this.viewButtonIcon = null;
        this.completeIcon = null;
        this.arrowIcon = null;
        this.gameName = null;
        // After this missions is null, so a list reply must arrive before the list can be drawn or
        // keyed again.
        if (missions != null) {
            missions = null;
        }

        TextRenderer.reset();
    }

    /**
     * Title for the list screens: the NPC's name, or a fixed label when no NPC data was given.
     */
    private String missionName() {
        return this.missionInfo != null ? this.missionInfo.getString("name") : "任务";
    }

    /**
     * Fixed one-line hint under the detail page, drawn the same way as drawHint.
     */
    void drawHelpHint(Graphics graphics) {
        int x = 40;
        int y = 300;
        int width = 160;
        graphics.setColor(16777215);
        graphics.setClip(x, y, width, GameUtil.font.getHeight());
        TextRenderer.drawScrolling(this.context.graphics, "上、下按键切换焦点选择。", x, y, width,
                GameUtil.font.getHeight(), 1, 45, true);
    }

    /**
     * Returns cacheSlot when already loaded; otherwise loads assetPath and stores it in the field
     * picked by index (8 view, 6 back, 4 accept, 5 confirm, 3 complete, 9 arrow, 2 hand). Each
     * caller passes the field matching its index, so each icon is loaded once until onPause clears
     * it; an unknown index would load the image on every call.
     */
    private Image drawButtonImage(Image cacheSlot, String assetPath, int index) {
        Image currentImage = cacheSlot;
        if (currentImage == null) {
            currentImage = GameUtil.loadImage(assetPath);

            switch (index) {
                case 8: {
                    this.viewButtonIcon = currentImage;
                    break;
                }
                case 6: {
                    this.backButtonIcon = currentImage;
                    break;
                }
                case 4: {
                    this.acceptIcon = currentImage;
                    break;
                }
                case 5: {
                    this.confirmButtonIcon = currentImage;
                    break;
                }
                case 3: {
                    this.completeIcon = currentImage;
                    break;
                }
                case 9: {
                    this.arrowIcon = currentImage;
                    break;
                }
                case 2: {
                    this.handIcon = currentImage;
                    break;
                }
                default:
                    break;
            }
        }

        return currentImage;
    }
}
