/*
 * Shows one paged relation list (friends for type 3, sworn brothers for type 6, the team for type
 * 2) in four columns, with an option menu on each row. The constructor requests the list, and
 * onMessage fills the rows from the matching reply and resets the selection. paint draws up to ten
 * rows from firstVisible, and onKeyPressed moves the selection, pages, switches tabs or runs a
 * menu action. The spouse tab has no page of its own: a 1408 query goes out, and its reply opens
 * the spouse's equipment page or skips on in the same direction.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 关系列表页（即 FriendView）：type 3 好友、6 结拜、2 队伍。
 * 好友：1402 {page} → -1402 {buddys, havenext}；
 * 结拜：1408 {pageId, socialType 3} → -1408 {master, prentices}；
 * 队伍：1302 → -1302 {members}。
 * 好友与结拜页用左右键在 师徒(SocialPanel)、结拜、夫妻(BackpackScreen 好友模式)、好友、势力(TongPanel) 之间切换。
 */
public class TeamPage extends BasePage {
    /** 置位后 BackpackScreen 把下一个 -6201 当作他人的装备（loadMode 8）显示，并清除此标志 */
    public static boolean reopenFlag;

    private static final String[] TAB_NAMES = {"师徒", "结拜", "夫妻", "好友"};

    /**
     * The text after the first '.' of the chosen item is what doAction matches, so the digit
     * prefixes can change freely. 取消 matches no action and only closes the menu.
     */
    private static final String[] ROW_MENU = {"1.私聊", "2.发送信函", "3.玩家状态", "4.玩家装备", "5.取消"};

    /** 与 BackpackScreen 夫妻页的菜单相同（1406 解除关系） */
    private static final String[] SWORN_MENU = {"1.和平分手", "2.一刀两断", "3.私聊", "4.发送信函", "5.玩家状态",
            "6.玩家装备", "7.取消"};

    private final int type;
    private String[] columns;
    private Vector rows = new Vector();
    private int selectedIndex;
    /**
     * Index of the top drawn row; the down key keeps the selection within visibleRows of it.
     */
    private int firstVisible;
    private final int visibleRows = 10;
    private int pageNo;
    /**
     * Set only by the -1402 reply, so paging forward happens on the friend list alone.
     */
    private byte hasNext;
    /** 正在查询夫妻关系（1408 socialType 2）：-1 向左切换，1 向右切换，0 无 */
    private int spouseDirection;

    public TeamPage(GamePlay context, int type) {
        super(context);
        this.type = type;
        // Headers by type; cell() must return the matching value for each of the four columns.
        if (type == 3) {
            columns = new String[]{"名称", "所在地", "等级", "状态"};
        } else if (type == 6) {
            columns = new String[]{"名称", "职业", "等级", "关系"};
        } else {
            columns = new String[]{"名称", "职业", "等级", "职位"};
        }
        requestList();
    }

    private void requestList() {
        DataBean msg = new DataBean();
        // Type 2 sends no page number, and type 6 goes through requestRelation. Any other type
        // sends nothing, leaving the list empty.
        if (type == 2) {
            msg.setMessageType((short) 1302);
        } else if (type == 3) {
            msg.setMessageType((short) 1402);
            msg.put("page", pageNo);
        } else if (type == 6) {
            requestRelation(pageNo, (byte) 3);
            return;
        } else {
            return;
        }
        // Set before sending; each list reply clears it.
        GameUtil.loading = true;
        GameConnection.getInstance().sendMessage(msg);
    }

    /** 1408：某类社交关系（1 师徒，2 夫妻，3 结拜） */
    private void requestRelation(int page, byte socialType) {
        GameUtil.loading = true;
        DataBean msg = new DataBean();
        msg.setMessageType((short) 1408);
        msg.put("pageId", page);
        msg.put("socialType", socialType);
        GameConnection.getInstance().sendMessage(msg);
    }

    public void onMessage(DataBean msg) {
        switch (msg.getMessageType()) {
            case -1402:
                GameUtil.loading = false;
                if (type == 3) {
                    hasNext = msg.getByte("havenext");
                    setRows(msg.getVector("buddys"));
                }
                break;
            case -1408:
                GameUtil.loading = false;
                // While a spouse query is pending, a -1408 belongs to it whatever this page's
                // type, so it never overwrites the sworn list.
                if (spouseDirection != 0) {
                    openSpouse(msg);
                } else if (type == 6) {
                    setRows(msg.getVector("prentices"));
                }
                break;
            case -1302:
                GameUtil.loading = false;
                if (type == 2) {
                    setRows(msg.getVector("members"));
                }
                break;
            case 9999:
                // 私聊输入框的结果
                if (msg.getInt("retid") == 14) {
                    context.scene.sendChatMessage(2, msg.getString("str"), context.scene.chatTargetName);
                }
                break;
            default:
                break;
        }
    }

    private void setRows(Vector v) {
        // A missing vector becomes an empty list, so paint and the key handler need no null
        // checks. The selection restarts at the top of each new page.
        rows = v == null ? new Vector() : v;
        selectedIndex = 0;
        firstVisible = 0;
    }

    private DataBean rowAt(int index) {
        return (DataBean) rows.elementAt(index);
    }

    private String cell(DataBean row, int col) {
        switch (col) {
            case 0:
                return row.getString("name");
            case 1:
                return type == 3 ? row.getString("location") : row.getString("profession");
            case 2:
                // The level is read as a byte and turned into text by the empty-string
                // concatenation.
                return "" + row.getByte("level");
            default:
                if (type == 3) {
                    return row.getByte("online") == 1 ? "在线" : "离线";
                } else if (type == 6) {
                    return row.getString("relation");
                }
                return row.getByte("leader") == 1 ? "队长" : "队员";
        }
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        GameScreen.mapLayer.draw(g, GameScreen.camera);
        g.setFont(GameUtil.font);
        context.screen.drawPanel(10, 20, 220, 280);
        if (type == 2) {
            context.screen.drawTitle("队伍", 22, 3, 24, 10, 5, 0);
        } else {
            int x = 8;
            int tab = currentTab();
            for (int i = 0; i < TAB_NAMES.length; i++) {
                int w = GameUtil.font.stringWidth(TAB_NAMES[i]) + 20;
                // Each tab is its text width plus 20 pixels wide; the last argument 0 marks the
                // current tab.
                context.screen.drawTitle(TAB_NAMES[i], x, 3, w, 24, 10, 5, i == tab ? 0 : 1);
                x += w;
            }
        }

        int left = 22;
        int width = 196;
        // 196 / 4 gives 49-pixel columns; rows start 22 pixels below the header top (y 54) and
        // step by 22, so the tenth row sits at y 252.
        int colWidth = width / columns.length;
        int top = 32;
        g.setClip(0, 0, 240, 320);
        for (int i = 0; i < columns.length; i++) {
            g.setColor(10527344);
            g.drawRect(left + i * colWidth - 1, top - 1, colWidth + 1, 19);
            g.setColor(13158600);
            g.fillRect(left + i * colWidth, top, colWidth, 18);
            g.setColor(0);
            g.drawString(columns[i], left + i * colWidth + (colWidth - GameUtil.font.stringWidth(columns[i])) / 2,
                    top + 1, Graphics.TOP | Graphics.LEFT);
        }

        int y = top + 22;
        for (int i = firstVisible; i < rows.size() && i < firstVisible + visibleRows; i++) {
            DataBean row = rowAt(i);
            boolean selected = i == selectedIndex;
            if (selected) {
                g.setColor(16760918);
                g.fillRect(left, y, width, 20);
            }
            g.setColor(0);
            for (int c = 0; c < columns.length; c++) {
                GameUtil.drawText(g, cell(row, c), left + c * colWidth + 2, y + 1, selected, colWidth - 4,
                        (byte) c, 1);
            }
            y += 22;
        }

        g.setClip(0, 0, 240, 320);
        // The menu soft key is drawn only when the key handler would open a menu, that is, when
        // rows exist.
        if (rows.size() > 0) {
            context.screen.drawSoftKey(context.screen.menuKeyImg, context.screen.softKeyBar, 1);
        }
        context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
    }

    /** 本页在 师徒/结拜/夫妻/好友 页签中的位置 */
    private int currentTab() {
        // Type 2 also gets 3, but its left and right keys are ignored, so the value is unused
        // there.
        return type == 6 ? 1 : 3;
    }

    public void onKeyPressed(int key) {
        // Any key first closes the top dialog, so keys only reach the page once the dialog stack
        // is empty.
        if (GameUtil.dialogStack.size() > 0) {
            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
            return;
        }
        if (screen != null && screen.open) {
            // While the menu is open, every key other than these two is swallowed.
            if (key == 131072 || key == 65536) {
                String item = screen.getSelectedText();
                screen.open = false;
                // Closing the menu before the action lets the action open another page or input
                // box on a clean state.
                doAction(item.substring(item.indexOf('.') + 1));
            }
            return;
        }
        switch (key) {
            case 16384:
                if (selectedIndex > 0) {
                    selectedIndex--;
                    if (selectedIndex < firstVisible) {
                        firstVisible = selectedIndex;
                    }
                } else if (pageNo > 0) {
                    pageNo--;
                    requestList();
                }
                break;
            case 32768:
                if (selectedIndex < rows.size() - 1) {
                    selectedIndex++;
                    // With firstVisible 0, moving from row 9 to row 10 shifts the window to start
                    // at 1.
                    if (selectedIndex - firstVisible >= visibleRows) {
                        firstVisible++;
                    }
                } else if (hasNext == 1) {
                    pageNo++;
                    requestList();
                }
                break;
            case 4096:
                if (type != 2) {
                    // From sworn brothers (tab 1) this reaches the master/apprentice panel; from
                    // friends (tab 3) it reaches the spouse query.
                    openTab(currentTab() - 1, -1);
                }
                break;
            case 8192:
                if (type != 2) {
                    openTab(currentTab() + 1, 1);
                }
                break;
            case 65536:
            case 131072:
                if (rows.size() > 0) {
                    // A fresh menu each time. The sworn list gets the longer menu with the two
                    // ways of ending the bond.
                    screen = new OptionMenu(context.screen);
                    String[] items = type == 6 ? SWORN_MENU : ROW_MENU;
                    screen.buildItems(items, new boolean[items.length], null);
                    screen.open = true;
                }
                break;
            case 262144:
                // Moves the back target past the TongPanel to the page it was opened from.
                if (parentPage instanceof TongPanel) {
                    parentPage = parentPage.parentPage; // 势力页打开好友时已离开（onPause），回到它的上一页
                }
                context.backToParentPage(this);
                break;
            default:
                break;
        }
    }

    /** 切换页签：0 师徒，1 结拜，2 夫妻，3 好友，4 势力 */
    private void openTab(int tab, int direction) {
        BasePage page;
        switch (tab) {
            case 0:
                page = new SocialPanel(context);
                break;
            case 1:
                page = new TeamPage(context, 6);
                break;
            case 2:
                // The direction is kept for openSpouse, which also uses it as the pending-query
                // flag read by onMessage.
                spouseDirection = direction;
                requestRelation(0, (byte) 2);
                return;
            case 3:
                page = new TeamPage(context, 3);
                break;
            case 4:
                page = new TongPanel(context, 0, 5, 5);
                TongPanel.requestMemberList((byte) 0);
                break;
            // Tabs below 0 or past 4 do nothing, so the outer tabs stop there.
            default:
                return;
        }
        context.switchPage(this, page);
    }

    /** -1408 夫妻关系：打开配偶的装备页（BackpackScreen 好友模式）；没有配偶时跳过夫妻页 */
    private void openSpouse(DataBean msg) {
        // Cleared before anything else, so a later -1408 is read as a list again even when this
        // call switches pages.
        int direction = spouseDirection;
        spouseDirection = 0;
        DataBean spouse = msg.getPacket("master");
        Vector v = msg.getVector("prentices");
        // The first entry of prentices, when present, takes the place of master.
        if (v != null && v.size() > 0) {
            spouse = (DataBean) v.elementAt(0);
        }
        if (spouse == null) {
            // With no spouse, the next tab in the same direction opens: leftward from friends (3)
            // gives openTab(1) and the sworn list; rightward from sworn (1) gives openTab(3) and
            // friends.
            openTab(2 + direction, direction);
            return;
        }
        BackpackScreen bag = new BackpackScreen(context, 8, 0);
        bag.onPrepare(true);
        showEquipment(bag, spouse.getInt("roleId"));
    }

    /** 打开他人的装备页并请求其角色信息（6201 → -6201 由该页按 loadMode 8 显示） */
    private void showEquipment(BackpackScreen bag, int roleId) {
        context.screen.roleId = roleId;
        // Set before the switch and the request, so the equipment page reads the coming -6201 as
        // another player's.
        reopenFlag = true;
        context.switchPage(this, bag);
        context.scene.sendRoleRequest(roleId);
    }

    private void doAction(String item) {
        // Menus open only when rows is non-empty and setRows resets the index, so the selected row
        // exists.
        DataBean row = rowAt(selectedIndex);
        int roleId = row.getInt("roleId");
        String name = row.getString("name");
        if (item.equals("私聊")) {
            context.scene.chatTargetId = roleId;
            context.scene.chatTargetName = name;
            context.screen.showTextInput("私聊", 20, 14);
        } else if (item.equals("发送信函")) {
            MailScreen mail = new MailScreen(context, this, name, 1, false, false);
            context.switchPage(this, mail);
        } else if (item.equals("玩家状态")) {
            context.switchPage(this, new CharacterView(context, this, roleId));
        } else if (item.equals("玩家装备")) {
            showEquipment(new BackpackScreen(context, 8, 0), roleId);
        } else if (item.equals("和平分手")) {
            removeRelation(roleId, (byte) 1);
        } else if (item.equals("一刀两断")) {
            removeRelation(roleId, (byte) 2);
        }
    }

    /** 1406：解除结拜（与 BackpackScreen 夫妻页相同：removeType 1，type 1 和平 / 2 强制） */
    private void removeRelation(int roleId, byte mode) {
        DataBean msg = new DataBean();
        msg.setMessageType((short) 1406);
        msg.put("roleId", roleId);
        msg.put("removeType", (byte) 1);
        msg.put("type", mode);
        msg.put("socialType", (byte) 3);
        GameConnection.getInstance().sendMessage(msg);
        // The page returns straight to the map rather than to its parent, and onPause drops the
        // rows and the menu.
        context.setCurrentPage(context.scene);
        onPause();
    }

    public void onPause() {
        // Cleared so that a page reopened later starts empty until its reply arrives.
        rows = new Vector();
        screen = null;
    }
}
