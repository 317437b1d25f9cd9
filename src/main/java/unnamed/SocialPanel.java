/*
 * Draws a framed panel over the map with a row of relationship tabs and, when the selected tab's
 * name equals the first tab name, a table of rows received from the server, and routes keys
 * through three modes: tabs, rows and an action menu. Construction builds the labels and an
 * OptionMenu, enters tab mode and sends a list request for tab 0; an onMessage reply of type -1408
 * replaces the row Vector and the master packet that painting reads. Moving onto the second or
 * fourth tab switches to a TeamPage instead of requesting data. Menu choices send a 1406 request,
 * open a mail screen or a backpack, or request role status, and GameUtil.busy is set before some
 * requests and cleared in onMessage.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 社交面板：显示师徒关系列表，并提供针对所选角色的操作菜单。
 */
public class SocialPanel extends BasePage {
    /**
     * The frame starts at (10, 20) and is 220 by 278, so it spans x 10 to 230.
     */
    private final int originX = 10;
    private final int originY = 20;

    private final int panelWidth = 220;
    private final int panelHeight = 278;
    /**
     * Indexes tabNames; tabIndex + 1 is also sent as socialType in the 1406 request.
     */
    private int tabIndex;
    private String[] tabNames;
    private String[] columnNames;
    /**
     * DataBean rows shown in the table, replaced as a whole on each -1408 message.
     */
    private Vector apprentices;
    /**
     * Highlighted row; setMode sets it to -1 on entering tab mode so no row is highlighted.
     */
    private int rowIndex;
    /**
     * Null until a -1408 message arrives, in which case the footer shows 0 and "0/6".
     */
    private DataBean master;
    /**
     * Only the denominator of the pupil count text; it does not limit how many rows are painted.
     */
    private final byte maxRows = 6;

    /**
     * Starts at 0, which onKeyPressed ignores, until init calls setMode; setMode's switch uses the
     * literals 1 and 3 for modeTabs and modeAction.
     */
    private int mode;
    private final int modeTabs = 1;
    private final int modeRows = 2;
    private final int modeAction = 3;

    /** 师徒选择菜单 */
    private String[] othersMenu;
    /**
     * Items are matched by exact text in handleActionKey, so edits here must be mirrored in those
     * literals.
     */
    private String[] teacherMenu;

    public SocialPanel(GamePlay context) {
        super(context);
        init();
    }

    /**
     * init has already run and requested tab 0, so this only changes which tab is highlighted and
     * painted.
     */
    public SocialPanel(GamePlay context, int tabIndex) {
        this(context);
        this.tabIndex = tabIndex;
    }

    /**
     * 初始化页签和菜单，进入页签模式并请求第一个页签的数据。
     */
    private void init() {
        tabIndex = 0;
        mode = 0;
        apprentices = new Vector();
        initLabels();
        // The menu is closed at first, so action mode is not active until setMode(modeAction)
        // opens it.
        screen = new OptionMenu(context.screen);
        screen.open = false;
        setMode(modeTabs);
        // Always requests tab 0, whatever tabIndex is later set to by the second constructor.
        requestTab(0);
    }

    private void initLabels() {
        // The order matters: tabIndex indexes this array, and requestTab and handleTabKey compare
        // these exact strings.
        tabNames = new String[] { "\u5e08\u5f92", "\u7ed3\u62dc", "\u592b\u59bb", "\u597d\u53cb" };
        // Five columns give each column 196 / 5 = 39 pixels.
        columnNames = new String[] { "\u540d\u79f0", "\u804c\u4e1a", "\u7b49\u7ea7", "\u5e08\u5fb7", "\u5173\u7cfb" };
        teacherMenu = new String[] { "1.\u548c\u5e73\u8f9e\u5e08", "2.\u5f3a\u5236\u53db\u95e8", "3.\u79c1\u804a",
                "4.\u53d1\u9001\u4fe1\u51fd", "5.\u72b6\u6001", "6.\u53d6\u6d88" };
        othersMenu = new String[] { "1.\u9080\u8bf7\u5165\u5e2e", "2.\u9010\u51fa\u5e08\u95e8", "3.\u79c1\u804a",
                "4.\u53d1\u9001\u4fe1\u51fd", "5.\u72b6\u6001", "6.\u53d6\u6d88" };
    }

    /**
     * 处理社交相关的服务器消息。
     */
    public void onMessage(DataBean message) {
        switch (message.getMessageType()) {
            // Drops the old rows and master before taking the new ones from the message.
            case -1408:
                clearApprentices();
                apprentices = message.getVector("prentices");
                clearMaster();
                master = message.getPacket("master");
                GameUtil.busy = false;
                break;

            case -1402:
                GameUtil.busy = false;
                break;

            // Opens a BackpackScreen for another role and fills the shared screen fields with that
            // role's details from the message.
            case -6201:
                GameUtil.busy = false;
                BackpackScreen backpack = new BackpackScreen(context, 8, 0);
                backpack.onPrepare(true);
                GameScreen.game.switchPage(this, backpack);
                context.screen.roleId = message.getInt("roleId");
                context.screen.roleName = message.getString("name");
                context.screen.roleLevel = message.getByte("level");
                context.screen.profession = message.getString("profession");
                context.screen.tongName = message.getString("tongName");
                context.screen.title = message.getString("chenghao");
                context.screen.nation = message.getString("guojia");
                // Replaces a missing tong name with an empty string so later string use never sees
                // null.
                if (context.screen.tongName == null) {
                    context.screen.tongName = "";
                }
                Vector goods = message.getVector("goods");
                // Equipment is applied only when the message carries a goods Vector.
                if (goods != null) {
                    DebugLog.log("Social-----<\u88c5\u5907\u6570\u91cf>" + goods.size());
                    backpack.setEquipItems(goods);
                }
                break;
        }
    }

    /**
     * 请求某类社交关系的列表。
     */
    private void sendPageRequest(int page, byte relationType) {
        // requestTab always passes page 0.
        DataBean message = new DataBean();
        message.setMessageType((short) 1408);
        message.put("pageId", page);
        message.put("socialType", relationType);
        GameConnection.getInstance().sendMessage(message);
    }

    /**
     * 请求解除与所选行角色的关系。
     */
    private void sendRelationRequest(int rowIndex, byte removeType, byte cmd, byte relationType) {
        // roleIdAt reads the field rowIndex, so the id comes from the highlighted row.
        int roleId = roleIdAt(rowIndex);
        DataBean message = new DataBean();
        message.setMessageType((short) 1406);
        message.put("roleId", roleId);
        message.put("removeType", removeType);
        message.put("type", cmd);
        message.put("socialType", relationType);
        GameConnection.getInstance().sendMessage(message);
    }

    /**
     * 绘制背景、边框、页签及当前页签的内容。
     */
    public void paint(Graphics graphics) {
        // Order matters: the map is drawn first, then the frame covers it, then tabs, content and
        // soft keys on top.
        GameScreen.mapLayer.draw(graphics, GameScreen.camera);
        drawFrame(graphics, originX, originY, panelWidth, panelHeight);
        // Tabs sit at x 8 and y 3, above the frame's top edge at y 20.
        paintTabs(graphics, originX - 2, 3, tabIndex);
        paintTabContent(graphics);
        drawTabsHint();
    }

    private void paintTabContent(Graphics graphics) {
        // Other tabs paint only the empty frame.
        if (tabNames[tabIndex].equals("\u5e08\u5f92")) {
            paintTeacherPanel(graphics);
        }
    }

    private void paintTeacherPanel(Graphics graphics) {
        paintColumnHeaders(graphics);
        paintApprentices(graphics);
        paintFooter(graphics);
    }

    private void paintColumnHeaders(Graphics graphics) {
        int tabHeight = 20;
        // With five columns and 196 pixels, each is 39 wide, leaving 1 pixel unused; headers start
        // at x 22.
        int columnWidth = 196 / columnNames.length;
        for (int i = 0; i < columnNames.length; i++) {
            drawTabButton(graphics, columnNames[i], originX + 12 + columnWidth * i, originY + 12, columnWidth, tabHeight);
        }
    }

    /**
     * Rows start at y 20 + 12 + 20 + 2 = 54 and step 22 pixels (20 high plus a 2 pixel gap), so
     * six rows end at y 184; every row in the Vector is drawn, with no limit.
     */
    private void paintApprentices(Graphics graphics) {
        int rowLines = 2;
        int rowWidth = 196;
        int size = 20;
        int x = originX + 12;
        int y = originY + 12 + size + rowLines;
        int currentY = rowLines + size;
        for (int rowIndex = 0; rowIndex < apprentices.size(); rowIndex++) {
            // The loop variable shadows the field, so state 0 marks the row whose index equals the
            // highlighted field.
            drawApprenticeRow(graphics, apprenticeAt(rowIndex), x, y, rowWidth, size,
                    this.rowIndex == rowIndex ? 0 : -1);
            y += currentY;
        }
    }

    /**
     * State 0 fills a background and draws each cell through GameUtil.drawText with the column
     * index; any other state clips each cell to its column so long text is cut off.
     */
    private void drawApprenticeRow(Graphics graphics, DataBean rowData, int x, int y, int width, int height,
                                   int state) {
        if (state == 0) {
            fillPanel(graphics, x, y, width, height);
        }

        int currentX = x;
        int columnWidth = width / columnNames.length;
        // buildRow yields five values in the same order as columnNames.
        String[] items = buildRow(rowData);
        graphics.setColor(0);

        for (int i = 0; i < items.length; i++) {
            if (state == 0) {
                GameUtil.drawText(graphics, items[i], currentX, y, true, columnWidth, (byte) i);
            } else {
                graphics.setClip(currentX, y, columnWidth, height);
                graphics.drawString(items[i], currentX, y, 20);
                // Restores a full 240 by 320 clip so later drawing is not cut to the last cell.
                graphics.setClip(0, 0, 240, 320);
            }
            currentX += columnWidth;
        }
    }

    private void fillPanel(Graphics graphics, int x, int y, int width, int height) {
        graphics.setColor(16760918);
        graphics.fillRect(x, y, width, height);
    }

    /**
     * With baseY 286 the separator line is at y 261, three pixels tall and 210 wide from x 15; the
     * label text is at y 264 and the value boxes at y 266, 20 high.
     */
    private void paintFooter(Graphics graphics) {
        int size = 20;
        int baseY = 286;
        graphics.setColor(5467297);
        graphics.fillRect(originX + 5, baseY - size - 5, 210, 3);

        graphics.setColor(0);
        int footerY = baseY - size - 3;
        String label = "\u5e08\u5fb7";
        graphics.drawString(label, originX + 12, footerY + 1, 20);
        // The value box starts right after the label's measured width, so it moves with the font.
        drawLabelBox(graphics, masterMorality() + "", originX + 12 + graphics.getFont().stringWidth(label),
                baseY - size, 50, size);

        graphics.setColor(0);
        label = "\u53ef\u6536\u5f92";
        graphics.drawString(label, originX + 110, footerY + 1, 20);
        // The second label group starts 110 pixels from the frame's left edge.
        drawLabelBox(graphics, pupilCountText(), originX + 110 + graphics.getFont().stringWidth(label),
                baseY - size, 40, size);
    }

    private void drawTabsHint() {
        // Draws the OK label in soft key slot 1 and the back label in slot 2.
        context.screen.drawSoftKey(context.screen.okLabel, context.screen.softKeyBar, 1);
        context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
    }

    private void drawTabButton(Graphics graphics, String text, int x, int y, int width, int height) {
        drawLabelBox(graphics, text, x, y, width, height);
    }

    private void drawLabelBox(Graphics graphics, String text, int x, int y, int width, int height) {
        drawBox(graphics, x, y, width, height, 10527344, 13158600);
        drawCenteredText(graphics, text, x, y, width, height, 0);
    }

    /**
     * Fills first and outlines second; drawRect covers width + 1 by height + 1 pixels, so the
     * outline reaches one pixel past the fill on the right and bottom.
     */
    private void drawBox(Graphics graphics, int x, int y, int width, int height, int lightColor, int fillColor) {
        graphics.setColor(fillColor);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(lightColor);
        graphics.drawRect(x, y, width, height);
    }

    /**
     * Draws nine nested outlines, each inset one pixel and two pixels narrower, then fills the
     * inside.
     */
    private void drawFrame(Graphics graphics, int originX, int originY, int width, int height) {
        graphics.setColor(5256730);
        graphics.drawRect(originX, originY, width, height);
        graphics.setColor(16774710);
        graphics.drawRect(originX + 1, originY + 1, width - 2, height - 2);
        graphics.setColor(7494157);
        graphics.drawRect(originX + 2, originY + 2, width - 4, height - 4);
        graphics.setColor(12164096);
        graphics.drawRect(originX + 3, originY + 3, width - 6, height - 6);
        graphics.setColor(868722);
        graphics.drawRect(originX + 4, originY + 4, width - 8, height - 8);
        graphics.setColor(5467297);
        graphics.drawRect(originX + 5, originY + 5, width - 10, height - 10);
        graphics.drawRect(originX + 6, originY + 6, width - 12, height - 12);
        graphics.drawRect(originX + 7, originY + 7, width - 14, height - 14);
        graphics.drawRect(originX + 8, originY + 8, width - 16, height - 16);
        graphics.setColor(16777175);
        // For the 220 by 278 panel the fill spans x 19 to 221 and y 29 to 289, exactly the inside
        // of the innermost outline at x 18 to 222.
        graphics.fillRect(originX + 9, originY + 9, width - 17, height - 18 + 1);
    }

    /**
     * Each tab is its text width plus 20 pixels wide and 24 high, laid out left to right with no
     * wrapping.
     */
    private void paintTabs(Graphics graphics, int originX, int originY, int selectedTab) {
        int height = 24;
        int x = 0;
        for (int i = 0; i < tabNames.length; i++) {
            int stringWidth = graphics.getFont().stringWidth(tabNames[i]);
            int tabWidth = 20 + stringWidth;
            drawButton(graphics, tabNames[i], originX + x, originY, tabWidth, height, selectedTab == i ? 0 : 1);
            x += tabWidth;
        }
    }

    /**
     * State 0 draws the selected frame and state 1 the normal one; any other state draws only the
     * text.
     */
    private void drawButton(Graphics graphics, String text, int x, int y, int width, int height, int state) {
        if (state == 0) {
            drawSelectedFrame(graphics, x, y, width, height);
        } else if (state == 1) {
            drawNormalFrame(graphics, x, y, width, height);
        }
        drawCenteredText(graphics, text, x, y, width, height, 0);
    }

    private void drawCenteredText(Graphics graphics, String text, int x, int y, int width, int height, int color) {
        Font font = graphics.getFont();
        // Integer division centres the text; text wider than the box gives a negative offset and
        // starts left of the box.
        int offsetX = (width - font.stringWidth(text)) / 2;
        int offsetY = (height - font.getHeight()) / 2;
        graphics.setColor(color);
        graphics.drawString(text, x + offsetX, y + offsetY, 20);
    }

    private void drawSelectedFrame(Graphics graphics, int x, int y, int width, int height) {
        graphics.setColor(5194496);
        graphics.drawRect(x, y, width, height);
        graphics.setColor(16769335);
        graphics.drawRect(x + 1, y + 1, width - 2, height - 2);
        graphics.setColor(11981636);
        // The fill covers x + 2 to x + width - 2, the inside of the second outline.
        graphics.fillRect(x + 2, y + 2, width - 4 + 1, height - 4 + 1);
    }

    private void drawNormalFrame(Graphics graphics, int x, int y, int width, int height) {
        graphics.setColor(5194496);
        graphics.drawRect(x, y, width, height);
        // setColor uses only the low 24 bits of the value.
        graphics.setColor(264814161);
        graphics.drawRect(x + 1, y + 1, width - 2, height - 2);
        graphics.setColor(11839534);
        graphics.fillRect(x + 2, y + 2, width - 4 + 1, height - 4 + 1);
    }

    /**
     * 按当前模式分发按键：页签、列表行、操作菜单。
     */
    public void onKeyPressed(int key) {
        DebugLog.log("OnKeyDown---------Social");
        // Any key closes the top dialog and is consumed, so it does not reach the mode handlers.
        if (GameUtil.dialogStack.size() > 0) { // 提示框（如“你还没有势力”）：中键、软键关掉它
            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
            return;
        }
        switch (mode) {
            case modeTabs:
                handleTabKey(key);
                break;
            case modeRows:
                handleRowKey(key);
                break;
            case modeAction:
                handleActionKey(key);
                break;
        }
    }

    /**
     * 页签模式下的按键处理；好友和结拜页签打开各自的页面。
     */
    private void handleTabKey(int key) {
        // Key 4096 decrements tabIndex but never below 0; key 8192 increments it and wraps to 0
        // after the last tab. When the new tab's name equals the fourth or second tab name, a
        // TeamPage (kind 3 or 6) opens instead of requesting data. For example, from tab 0 key
        // 8192 sets tabIndex to 1 and opens kind 6.
        switch (key) {
            case 4096:
                if (tabIndex > 0) {
                    tabIndex--;
                    if (tabNames[tabIndex].equals("\u597d\u53cb")) {
                        openFriend();
                    } else if (tabNames[tabIndex].equals("\u7ed3\u62dc")) {
                        openMaster();
                    } else {
                        requestTab(tabIndex);
                        GameUtil.busy = true;
                    }
                }
                break;

            case 8192:
                tabIndex++;
                if (tabIndex >= tabNames.length) {
                    tabIndex = 0;
                    requestTab(tabIndex);
                    GameUtil.busy = true;
                    break;
                }

                if (tabNames[tabIndex].equals("\u597d\u53cb")) {
                    openFriend();
                } else if (tabNames[tabIndex].equals("\u7ed3\u62dc")) {
                    openMaster();
                } else {
                    requestTab(tabIndex);
                    GameUtil.busy = true;
                }
                break;

            // Enters row mode even with an empty list; rowIndex is reset after setMode, which
            // leaves it unchanged for mode 2.
            case 32768:
                setMode(modeRows);
                rowIndex = 0;
                break;

            case 262144:
                context.backToParentPage(this);
                break;
        }
    }

    /**
     * 打开好友页面。
     */
    private void openFriend() {
        GameUtil.trackEvent("\u9875\u9762", "\u6b21\u6570", "\u597d\u53cb", GameUtil.userAgent,
                "", 1);
        TeamPage page = new TeamPage(context, 3);
        context.switchPage(this, page);
    }

    /**
     * 打开结拜页面。
     */
    private void openMaster() {
        GameUtil.trackEvent("\u9875\u9762", "\u6b21\u6570", "\u597d\u53cb", GameUtil.userAgent,
                "", 1);
        TeamPage page = new TeamPage(context, 6);
        context.switchPage(this, page);
        context.setCurrentPage(page);
    }

    /**
     * 列表行模式下的按键处理。
     */
    private void handleRowKey(int key) {
        // Key 8192 returns to tabs, 16384 moves up or returns to tabs from the top row, and 32768
        // moves down, wrapping to 0 after the last row (or at once on an empty list).
        switch (key) {
            case 8192:
                setMode(modeTabs);
                break;
            case 16384:
                if (rowIndex > 0) {
                    rowIndex--;
                } else {
                    setMode(modeTabs);
                }
                break;
            case 32768:
                rowIndex++;
                if (rowIndex >= apprentices.size()) {
                    rowIndex = 0;
                }
                break;
            case 65536:
            case 131072:
                // The bounds check keeps an empty list from being read; rows whose relation
                // matches neither menu leave the mode unchanged.
                if (rowIndex < apprentices.size()) {
                    String[] menu = menuFor(relationAt(rowIndex));
                    if (menu != null) {
                        selectAll(menu);
                        setMode(modeAction);
                    }
                }
                break;
            case 262144:
                context.backToParentPage(this);
                break;
        }
    }

    /**
     * 操作菜单模式下执行选中的菜单项；菜单未激活时退回列表行模式。
     */
    private void handleActionKey(int key) {
        // If the menu is closed, drops to row mode and replays the key there.
        if (!screen.open) {
            setMode(modeRows);
            onKeyPressed(key);
            return;
        }

        switch (key) {
            case 65536:
            case 131072:
                String selected = screen.getSelectedText();
                // Indexes 0 and 1 hold different actions in the two menus, so the item text
                // decides. The three relation actions send byte pairs (1, 1), (2, 2) or (2, 1) as
                // removeType and type, then switch to context.scene.
                switch (screen.selectedIndex) {
                    case 0:
                        if ("1.\u9080\u8bf7\u5165\u5e2e".equals(selected)) {
                            openPupilList();
                        } else if ("1.\u548c\u5e73\u8f9e\u5e08".equals(selected)) {
                            sendRelationRequest(rowIndex, (byte) 1, (byte) 1, (byte) (tabIndex + 1));
                            context.switchPage(this, context.scene);
                        }
                        break;
                    case 1:
                        if ("2.\u9010\u51fa\u5e08\u95e8".equals(selected)) {
                            sendRelationRequest(rowIndex, (byte) 2, (byte) 2, (byte) (tabIndex + 1));
                            context.switchPage(this, context.scene);
                        } else if ("2.\u5f3a\u5236\u53db\u95e8".equals(selected)) {
                            sendRelationRequest(rowIndex, (byte) 2, (byte) 1, (byte) (tabIndex + 1));
                            context.switchPage(this, context.scene);
                        }
                        break;
                    case 2:
                        // 私聊
                        context.screen.showTextInput("\u79c1\u804a", 20, 14);
                        break;
                    case 3: {
                        // Addresses the mail to the name of the highlighted row.
                        MailScreen sheet = new MailScreen(context, this, apprenticeAt(rowIndex).getString("name"), 1, false, false);
                        context.switchPage(this, sheet);
                        break;
                    }
                    case 4:
                        openPrentice();
                        break;
                }
                // After any choice, including the last item, which has no case, the menu closes
                // and row mode resumes.
                screen.open = false;
                setMode(modeRows);
                break;
        }
    }

    /**
     * 邀请所选行的角色入帮。
     */
    private void openPupilList() {
        // Reads the highlighted row and sends a role request for its roleId when the row is
        // present.
        DataBean log = (DataBean) apprentices.elementAt(rowIndex);
        if (log != null) {
            NearbyPlayersScreen.sendRoleRequest(log.getInt("roleId"));
        }
    }

    /**
     * Entering tab mode clears the highlight and entering action mode opens the menu; mode 2 only
     * stores the value.
     */
    private void setMode(int value) {
        switch (value) {
            case 1:
                rowIndex = -1;
                break;
            case 3:
                screen.open = true;
                break;
        }
        mode = value;
    }

    /**
     * Builds the menu with one unchecked flag per item.
     */
    private void selectAll(String[] items) {
        boolean[] checked = new boolean[items.length];
        screen.buildItems(items, checked, null);
    }

    /**
     * Returns null for any other relation text, which handleRowKey treats as no menu.
     */
    private String[] menuFor(String text) {
        if ("\u5e08\u5085".equals(text)) {
            return teacherMenu;
        }
        if ("\u5f92\u5f1f".equals(text)) {
            return othersMenu;
        }
        return null;
    }

    private String[] buildRow(DataBean rowData) {
        // The level byte and the morality int become strings by concatenation.
        String[] items = new String[] { rowData.getString("name"), rowData.getString("profession"),
                rowData.getByte("level") + "", rowData.getInt("master_morality") + "",
                rowData.getString("relation") };
        return items;
    }

    private DataBean apprenticeAt(int rowIndex) {
        return (DataBean) apprentices.elementAt(rowIndex);
    }
    /**
     * Ignores its parameter and reads the field; the only caller passes that field, so the result
     * is the same.
     */
    private int roleIdAt(int rowIndex) {
        return apprenticeAt(this.rowIndex).getInt("roleId");
    }


    private String relationAt(int i) {
        return apprenticeAt(i).getString("relation");
    }

    private String pupilCountText() {
        // Shows "pupil_num/6" from the master packet, or "0/6" before any master arrives.
        return master == null ? "0/6" : master.getInt("pupil_num") + "/" + maxRows;
    }

    private int masterMorality() {
        return master == null ? 0 : master.getInt("master_morality");
    }

    /**
     * Maps the tab name to a social type: the first tab name gives 1, the third 2 and the second
     * 3; a name not in the table, such as the fourth, sends 0.
     */
    private void requestTab(int tabIndex) {
        String[][] roleTypes = new String[][] {
                { "\u5e08\u5f92", "1" }, { "\u592b\u59bb", "2" }, { "\u7ed3\u62dc", "3" } };
        int roleType = 0;
        for (int i = 0; i < roleTypes.length; i++) {
            if (roleTypes[i][0].equals(tabNames[tabIndex])) {
                roleType = Integer.parseInt(roleTypes[i][1]);
                break;
            }
        }
        sendPageRequest(0, (byte) roleType);
    }

    /**
     * Empties the current Vector before releasing it; apprentices must not be null here.
     */
    private void clearApprentices() {
        apprentices.removeAllElements();
        apprentices = null;
    }

    private void clearMaster() {
        master = null;
    }


    /**
     * 请求所选行角色的状态信息。
     */

    private void openPrentice() {
        DataBean rowData = (DataBean) apprentices.elementAt(rowIndex);
        // Marks busy; onMessage clears it for -6201, -1402 and -1408.
        GameUtil.busy = true;
        context.scene.sendRoleRequest(rowData.getInt("roleId"));
    }
}
