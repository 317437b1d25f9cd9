/*
 * Shows a paged list of nearby players fetched from the server and lets the user act on the
 * selected one through a soft-key menu. A byte state picks the mode: 3 is the list, 1 embeds a
 * CharacterView for the selected player, 6 embeds a MailScreen addressed to them, and 2 only sends
 * a role request. setState enters a mode, onMessage and onKeyPressed pass server replies and keys
 * to the embedded panel or to the list, and paint draws the active mode. Most menu actions send a
 * DataBean carrying the selected player's roleId through GameConnection.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class NearbyPlayersScreen extends BasePage {
    /**
     * Six rows per page; pageIndex is recomputed from selectedIndex whenever the keys move the
     * selection.
     */
    public int itemsPerPage;
    public int pageIndex;
    private MailScreen mailPanel;
    byte state;
    int tabIndex;
    int panelWidth;
    int panelHeight;
    /**
     * -1 means nothing is selected; otherwise it indexes players and matches selectedPlayer.
     */
    private int selectedIndex;
    private java.util.Vector players;
    private CharacterView statusPanel;
    private DataBean selectedPlayer;
    /**
     * Frame counter advanced by paint; it drives the sliding of long names.
     */
    private long tick;

    /**
     * Reset to 80 on every paint and passed to drawScrollingText as the width of the name column.
     */
    public int nameY;
    
    public NearbyPlayersScreen(GamePlay context) {
        super(context);
        itemsPerPage = 6;
        pageIndex = 0;
        state = 0;
        tabIndex = 0;
        panelWidth = 120;
        panelHeight = 160;
        selectedIndex = -1;
        players = new java.util.Vector();

        panelWidth = 120;
        panelHeight = 160;
        // Entering the list state sends the list request at once, so the screen starts out
        // loading.
        setState((byte) 3);
    }

    /**
     * States 1 and 6 read selectedPlayer, so callers must make sure one is selected first, as
     * dispatchMenuCommand does.
     */
    public void setState(byte state)
    {
        this.state = state;
        switch(this.state)
        {
        case 1: // '\001'
            statusPanel = null;
            statusPanel = new CharacterView(context,this, selectedPlayer.getInt("roleId"));
            break;

        case 2: // '\002'
            this.state = 2;
            // This goes through the scene rather than this class's static sendRoleRequest, and
            // while the state is 2 the list keeps painting.
            context.scene.sendRoleRequest(selectedPlayer.getInt("roleId"));
            break;

        case 3: // '\003'
            tabIndex = 0;
            requestRoleList();
            break;

        case 6: // '\006'
            mailPanel = null;
            mailPanel = new MailScreen(context,this, false);
            // The mail panel opens in its state 4 with the receiver already filled in from the
            // selected player's name.
            mailPanel.receiverName = selectedPlayer.getString("name");
            mailPanel.setState((byte) 4);
            break;

        default:
            break;
        }
    }

    private void requestRoleList()
    {
        // Sets the global loading flag; onMessage clears it when the next message arrives in the
        // list state.
        GameUtil.loading = true;
        {
            DataBean msg = new DataBean();
            msg.setMessageType((short) 2502);
            GameConnection.getInstance().sendMessage(msg);
        }
    }

    public void onMessage(DataBean msg)
    {
        try {
            short servCmd = msg.getMessageType();
            if(servCmd == -6501)
                DebugLog.logInt(state);
            switch(state) {
            case 1: // '\001'
                if(statusPanel != null)
                    statusPanel.onMessage(msg);
                break;

            case 3: // '\003'
                // Replies carry the negated request type, so the answer to request 2502 arrives as
                // -2502 and matches case 2502 here.
                switch(-servCmd) {
                case 2502: 
                    {
                        java.util.Vector playerList = msg.getVector("role");
                        // The list is replaced, not merged, and the selection resets to the first
                        // player, or to none with a notice when the reply is empty.
                        players.removeAllElements();
                        for(int i = 0; i < playerList.size(); i++)
                            players.addElement(playerList.elementAt(i));

                        if(players.size() > 0) {
                            selectedIndex = 0;
                            selectedPlayer = (DataBean)players.elementAt(0);
                        } else {
                            selectedIndex = -1;
                            selectedPlayer = null;
                            showMessage("\u5468\u56f4\u6682\u65f6\u6ca1\u6709\u5176\u5b83\u73a9\u5bb6\uff01");
                        }
                        break;
                    }
                // Matches a message of type 9999; its str field becomes the text of a friend
                // request to the selected player.
                case -9999: 
                    {
                        String desc = msg.getString("str");
                        sendFriendRequest(desc);
                        break;
                    }
                }
                // Any message in the list state clears loading, whether or not it matched a case.
                GameUtil.loading = false;
                break;

            case 6: // '\006'
                if(mailPanel != null)
                    mailPanel.onMessage(msg);
                break;

            default:
                break;
            }
        }
        catch(Exception e) {
            // Exceptions are printed and swallowed; if one is thrown before loading is cleared,
            // the flag stays set.
            e.printStackTrace();
        }
    }

    public void resetLayout()
    {
        nameY = 80;
    }

    public void paint(Graphics g)
    {
        // Runs every frame, so the layout reset and the tick increment come first and all rows
        // slide in step.
        resetLayout();
        tick++;
        g.setFont(GameUtil.font);
        context.graphics.setFont(GameUtil.font);
        context.graphics.setClip(0, 0, 240, 320);
        g.setClip(0, 0, 240, 320);
        switch(state) {
        case 1: // '\001'
            if(statusPanel != null)
                statusPanel.paint(g);
            break;

        case 2: // '\002'
        case 3: // '\003'
            g.setClip(0, 0, 240, 320);
            int nameXEnd = 100;
            g.setColor(0);
            int listStartYEdge = 80;
            int listStartY = 60;
            int itemSpacing = 25;
            int levelX = 120;
            int professionX = 180;
            g.setColor(0);
            int j = 4;
            int yPos = listStartYEdge;
            // Page p covers indices 6p to 6p+5 and stops at the end of the list; row k of the page
            // is drawn at y 80 + 25k, so index 7 on page 1 lands at 105.
            for(int i = itemsPerPage * pageIndex; i < itemsPerPage * pageIndex + itemsPerPage; i++) {
                if(i < players.size()) {
                    int xPos = j;
                    DataBean playerInfo = (DataBean)players.elementAt(i);
                    // The selected row is drawn in red and the others in black.
                    if(selectedIndex == i)
                        g.setColor(255, 0, 0);
                    else
                        g.setColor(0);
                    // Name at x 4, clipped to the 80-pixel column, then level at 120 and
                    // profession at 180, all with anchor 20 (top-left).
                    drawScrollingText(playerInfo.getString("name"), xPos, yPos, nameY, (int)tick, 20, g);
                    g.drawString("" + playerInfo.lookup((Object) "level"), levelX, yPos, 20);
                    g.drawString(playerInfo.getString("profession"), professionX, yPos, 20);
                    yPos += itemSpacing;
                }
            }

            break;

        case 6: // '\006'
            if(mailPanel != null)
                mailPanel.paint(g);
            break;

        default:
            break;
        }
    }

    /**
     * Clips to a one-line box of the given width. Text wider than the box is drawn from the right
     * edge minus offset, so it slides left and wraps after textWidth + width ticks: text 120 wide
     * in an 80 box at tick 50 starts at x + 30. Narrower text stays put. Afterwards the clip is
     * reset to the whole 240x320 screen.
     */
    public void drawScrollingText(String text, int x, int y, int availableWidth, int tick, int anchor, Graphics g)
    {
        int fontHeight = GameUtil.font.getHeight();
        g.setClip(x, y, availableWidth, fontHeight);
        int offset = tick % (GameUtil.font.stringWidth(text) + availableWidth);
        if(GameUtil.font.stringWidth(text) > availableWidth)
            drawText(text, (x + availableWidth) - offset, y, anchor, g);
        else
            drawText(text, x, y, anchor, g);
        g.setClip(0, 0, 240, 320);
    }

    public void drawText(String text, int x, int y, int anchor, Graphics g)
    {
        // 0x60 covers the BOTTOM and BASELINE anchor bits; they are replaced by TOP (0x10), and y
        // is moved up one font height to make up for it.
        if((anchor & 0x60) != 0) {
            anchor = anchor & -97 | 0x10;
            y -= GameUtil.font.getHeight();
        }
        g.drawString(text, x, y - 0, anchor);
    }

    /**
     * Returns true when it popped the top dialog, which tells the caller the key was used; a
     * dialog whose action is 31 stays on the stack.
     */
    private boolean closeTopDialog()
    {
        boolean result = false;
        if(GameUtil.dialogStack.size() > 0 && ((PopupDialog)GameUtil.dialogStack.lastElement()).getAction() != 31)
        {
            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
            result = true;
        }
        return result;
    }

    private void showMessage(String message)
    {
        try {
            PopupDialog dialog = new PopupDialog();
            dialog.initTextDialog(0, message, context.screen.dialogIcon, 140);
            GameUtil.showDialog(dialog);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Either soft key toggles the menu: when none exists it is built open, when it is closed it
     * reopens, and when it is open the highlighted command runs and then the menu closes. 262144
     * only closes an open menu.
     */
    private void handleSoftKey(int keyCode)
    {
        switch(keyCode)
        {
        case 65536: 
        case 131072: 
            if(screen != null) {
                if(screen.open) {
                    dispatchMenuCommand();
                    screen.open = false;
                } else {
                    screen.open = true;
                }
            } else {
                showMenu();
            }
            break;

        case 262144: 
            if(screen != null && screen.open) {
                screen.open = false;
            }
            break;

        default:
            break;
        }
    }

    /**
     * Matches the chosen label against the escaped labels that showMenu builds; player actions
     * need selectedPlayer and otherwise show a prompt.
     */
    private void dispatchMenuCommand()
    {
        String selected = screen.pressSelect();
        if(selected.equals("\u9080\u8bf7\u5165\u5e2e")) {
            if(selectedPlayer != null)
                sendRoleRequest(selectedPlayer.getInt("roleId"));
            else
                showMessage("\u8bf7\u9009\u62e9\u73a9\u5bb6!");
        } else if(selected.equals("\u5237\u65b0\u5217\u8868")) {
            requestRoleList();
        } else if(selected.equals("\u73a9\u5bb6\u72b6\u6001")) {
            if(selectedPlayer != null)
                setState((byte) 1);
            else
                showMessage("\u8bf7\u9009\u62e9\u73a9\u5bb6!");
        } else if(selected.equals("\u73a9\u5bb6\u88c5\u5907")) {
            if(selectedPlayer != null)
                context.scene.sendRoleRequest(selectedPlayer.getInt("roleId"));
            else
                showMessage("\u8bf7\u9009\u62e9\u73a9\u5bb6!");
        } else if(selected.equals("\u53d1\u9001\u4fe1\u51fd")) {
            if(selectedPlayer != null)
                setState((byte) 6);
            else
                showMessage("\u8bf7\u9009\u62e9\u73a9\u5bb6!");
        } else if(selected.equals("\u9080\u8bf7\u7ec4\u961f")) {
        	DebugLog.log("\u9080\u8bf7\u7ec4\u961f");
            if(selectedPlayer != null){
                inviteToTeam();
            }
            else
                showMessage("\u8bf7\u9009\u62e9\u73a9\u5bb6!");
        } else if(selected.equals("\u52a0\u4e3a\u597d\u53cb")) {
        	DebugLog.log("\u52a0\u4e3a\u597d\u53cb");
        	if (selectedPlayer != null){
                // Only opens a 32-character text input; sendFriendRequest is called from onMessage
                // when a type 9999 message arrives in the list state.
                context.screen.showTextInput("\u8bf7\u586b\u5199\u4f60\u7684\u8bf7\u5e16\uff08\u6700\u591a32\u4e2a\u5b57\uff09\uff1a", 32);
            }
            else
                showMessage("\u8bf7\u9009\u62e9\u73a9\u5bb6!");
        }
        else if(selected.equals("\u5bf9\u6218")) {
            DebugLog.log("\u5bf9\u6218");
        	if(selectedPlayer != null){
                challengePlayer();
            }
        }
        else if(selected.equals("\u62dc\u5e08")) {
        	if (selectedPlayer != null){
        		requestMaster();
        	}else{
        		showMessage("\u8bf7\u9009\u62e9\u73a9\u5bb6!");
        	}
        }
        else if(selected.equals("\u6536\u5f92")) {
        	if (selectedPlayer != null){
        		acceptApprentice();
        	}else{
        		showMessage("\u8bf7\u9009\u62e9\u73a9\u5bb6!");
        	}
        }
    }

    /**
     * Sends type 1405 for the selected player, as acceptApprentice does; the two differ only in
     * the type byte, 5 here and 4 there.
     */
    private void requestMaster(){
        DataBean msg = new DataBean();
        msg.setMessageType((short) 1405); 
        msg.put("roleId", selectedPlayer.getInt("roleId"));
        msg.put("type", (byte) 5); //请求拜师
        GameConnection.getInstance().sendMessage(msg);
    }

    private void acceptApprentice(){
        DataBean msg = new DataBean();
        msg.setMessageType((short) 1405); 
        msg.put("roleId", selectedPlayer.getInt("roleId"));
        msg.put("type", (byte) 4); //接受拜师
        GameConnection.getInstance().sendMessage(msg);
    }
    
    /**
     * Sends type 1010 with the selected roleId; the only caller shown checks selectedPlayer first.
     */
    public void challengePlayer()
    {
        DataBean msg = new DataBean();
        msg.setMessageType((short) 1010);  
        msg.put("roleId",selectedPlayer.getInt("roleId"));
        DebugLog.log("\u88ab\u8bf7\u6c42\u73a9\u5bb6 id="+selectedPlayer.getInt("roleId"));
        GameConnection.getInstance().sendMessage(msg);
    }
    
    /**
     * Sends type 1400 with the selected roleId and the given text; selectedPlayer is read without
     * a null check.
     */
    public void sendFriendRequest(String desc)
    {
        DataBean msg = new DataBean();
        msg.setMessageType((short) 1400);  
        msg.put("roleId",selectedPlayer.getInt("roleId"));
        msg.put("desc",desc);
        DebugLog.log("\u88ab\u8bf7\u6c42\u73a9\u5bb6 id="+selectedPlayer.getInt("roleId"));
        GameConnection.getInstance().sendMessage(msg);
    }
    /**
     * 邀请加入队伍 
     */
    public void inviteToTeam()
    {
        // The non-short-circuit & evaluates both sides; only a player who is in a team with a
        // leaderFlag other than 1 is refused, so a player outside any team may invite.
        if(GameScreen.getInstance().inTeam & GameScreen.getInstance().leaderFlag != 1)
        {
            showMessage("\u53ea\u6709\u961f\u957f\u624d\u80fd\u9080\u8bf7");
            return;
        }
        DataBean msg = new DataBean();
        msg.setMessageType((short) 1300); 
        msg.put("roleId",selectedPlayer.getInt("roleId"));
        GameConnection.getInstance().sendMessage(msg);
    }

    /**
     * Static, so it reads no screen state; it sends type 8200 with the given roleId.
     */
    public static void sendRoleRequest(int roleId)
    {
        DataBean msg = new DataBean();
        msg.setMessageType((short) 8200); 
        msg.put("roleId", roleId);
        GameConnection.getInstance().sendMessage(msg);
    }

    /**
     * Drops the sub-panels, the list and the selection so they can be collected.
     */
    public void onPause()
    {
        mailPanel = null;
        statusPanel = null;
        players = null;
        selectedPlayer = null;
    }

    public void onKeyPressed(int keyCode)
    {
        try{

            if(state == 6 && mailPanel != null && GameUtil.dialogStack.size() > 0) {
                mailPanel.onKeyPressed(keyCode); // 信函的对话框（列表 31、数量 33、确认 34…）由信函自己处理
                return;
            }
            // Any other open dialog, except one with action 31, is closed and takes the key.
            if(closeTopDialog())
                return;
            // This pair of codes moves the list selection toward index 0 and the next pair moves
            // it toward the end; in states 1 and 6 the keys go to the panel instead.
            if(keyCode == 0x4000 || keyCode == 0x1000){
                switch(state) {
	            case 1: // '\001'
	                if(statusPanel != null)
	                    statusPanel.onKeyPressed(keyCode);
	                break;
	            case 3: // '\003'
	                if(selectedIndex > 0) {
	                    selectedIndex--;
	                    // The page follows the selection: index 6 at six per page gives page 1.
	                    pageIndex = selectedIndex / itemsPerPage;
	                    selectedPlayer = (DataBean)players.elementAt(selectedIndex);
	                }
	                break;
	            case 6: // '\006'
	                if(mailPanel != null)
	                    mailPanel.onKeyPressed(keyCode);
	                break;
	            }
            } else if(keyCode == 0x8000 || keyCode == 0x2000){
                switch(state) {
                case 1: // '\001'
                    if(statusPanel != null)
                        statusPanel.onKeyPressed(keyCode);
                    break;

                case 3: // '\003'
	                if(selectedIndex < players.size() - 1) {
	                    selectedIndex++;
	                    pageIndex = selectedIndex / itemsPerPage;
	                    selectedPlayer = (DataBean)players.elementAt(selectedIndex);
	                }
	                break;
                    
                case 6: // '\006'
                    if(mailPanel != null)
                        mailPanel.onKeyPressed(keyCode);
                    break;
                }
            } else if(keyCode == 65536){//左键
                switch(state) {
                case 1: // '\001'
                    if(statusPanel != null)
                        statusPanel.onKeyPressed(keyCode);
                    break;

                case 3: // '\003'
                    handleSoftKey(keyCode);
                    break;

                
                case 6: // '\006'
                    if(mailPanel != null)
                        mailPanel.onKeyPressed(keyCode);
                    break;
                }
            } else if(keyCode == 131072){//右键
                switch(state) {
                case 1: // '\001'
                    if(statusPanel != null)
                        statusPanel.onKeyPressed(keyCode);
                    break;

                case 3: // '\003'
                    handleSoftKey(keyCode);
                    break;
                    
                case 6: // '\006'
                    if(mailPanel != null)
                        mailPanel.onKeyPressed(keyCode);
                    break;
                }
            } else if(keyCode == 0x40000) {//Clear
                switch(state) {
                case 1: // '\001'
                    if(statusPanel != null) {
                        statusPanel.onPause();
                        statusPanel = null;
                    }
                    setState((byte) 3);
                    break;

                case 3: // '\003'
                    {
                        onPause();
                        context.backToParentPage(this);
                        break;
                    }
                case 6: // '\006'
                    if(mailPanel != null){
                        mailPanel.onPause();
                        mailPanel = null;
                    }
                    setState((byte) 3);
                    break;
                case 2: // '\002'
                    setState((byte) 3);
                    break;
                }

            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public void onKeyReleased(int i)
    {
    }


    /**
     * Builds an eight-item OptionMenu and shows it at once; handleSoftKey and dispatchMenuCommand
     * reach it through the inherited screen field.
     */
    private void showMenu()
    {
        String menuItems[] = (String[])null;
        menuItems = (new String[] {
            "\u9080\u8bf7\u5165\u5e2e", "\u73a9\u5bb6\u72b6\u6001", "\u73a9\u5bb6\u88c5\u5907","\u9080\u8bf7\u7ec4\u961f", "\u52a0\u4e3a\u597d\u53cb","\u62dc\u5e08", "\u6536\u5f92", "\u53d1\u9001\u4fe1\u51fd"
        });
        screen = new OptionMenu(context.screen);
        screen.buildItems(new String[] {
            menuItems[0], menuItems[1], menuItems[2], menuItems[3], menuItems[4], menuItems[5], menuItems[6], menuItems[7]
        }, new boolean[] {
            false, false, false, false, false, false,false,
            false
        }, null);
        screen.open = true;
    }

    
}
