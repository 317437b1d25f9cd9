/*
 * Shows a world map or a region map with an animated marker, and lets the player move the marker,
 * open menus and confirm dialogs that send requests to the server through GameConnection. viewMode
 * picks what is drawn and how keys act: 0 is the map, 1 is the state panel, 2 is the policy and
 * tax panel, and 3 is the camp panel with three buttons. paint calls drawMainPanel,
 * drawStatePanel, drawSoftKeys and drawHelpText in that order on each frame. Replies reach
 * onMessage, which fills mapList, mapForce and the shown values, or opens dialogs whose action
 * codes onKeyPressed later turns into follow-up requests. reset releases images and lists and
 * hands control back to parentPage.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class WorldMapScreen extends BasePage {
    /**
     * Sprite sheet whose frames 0..2 are drawn by drawMainPanel as the marker on the map. If
     * loading throws in the constructor, the error is logged and the field stays null.
     */
    SpriteSheet uiAtlas;
    int panelX = 120;
    int panelY = 160;
    int panelStep = 30;
    /**
     * Eleven x,y screen positions used while worldView is true, indexed by selectedMapIndex. The
     * same index also selects the entry in mapNames, so the two arrays must stay in the same
     * order. Each world direction table passed to moveSelection has eleven entries to match.
     */
    int[][] worldMapPoints = {
        {
            55,
            35
        },
        {
            20,
            85
        },
        {
            62,
            120
        },
        {
            122,
            66
        },
        {
            155,
            48
        },
        {
            102,
            18
        },
        {
            190,
            120
        },
        {
            44,
            209
        },
        {
            115,
            195
        },
        {
            217,
            235
        },
        {
            58,
            82
        }
    };
    /**
     * Five x,y positions used while worldView is false. The region direction tables have five
     * entries, so selectedMapIndex stays within 0..4 in this view.
     */
    int[][] townMapPoints = {
        {
            127,
            45
        },
        {
            103,
            112
        },
        {
            10,
            106
        },
        {
            197,
            180
        },
        {
            30,
            232
        }
    };
    /**
     * Names in the same order as worldMapPoints. currentMapId and the enter and teleport loops
     * compare mapNames[selectedMapIndex] with the server's "name" field to find a map id. In
     * region view the index 0..4 still reads this array, not cityNames.
     */
    String[] mapNames = {
        "\u6843\u82b1\u6751", "\u85e4\u7532\u6751", "\u5180\u5dde\u57ce", "\u5fe0\u4e49\u6751", "\u5fe0\u4e49\u5c71", "\u66ae\u96ea\u5c71\u5e84",
        "\u9690\u4ed9\u6e56", "\u5e38\u5c71\u9547", "\u592a\u5e73\u4e61", "\u9752\u5c71\u95e8", "\u4e91\u68a6\u5c71"
    };
    /**
     * Five labels, one for each townMapPoints entry.
     */
    String[] cityNames = {
        "\u5180\u5dde", "\u6d1b\u9633", "\u957f\u5b89", "\u5efa\u4e1a", "\u6210\u90fd"
    };
    /**
     * Drawn as the first four rows of the state panel at y = 30 + row * 22. The military rows
     * continue from row 4, so adding a label here would overlap them.
     */
    String[] cityStatLabels = {
        "\u7279\u4ea7", "\u5b88\u5c06", "\u4eba\u53e3", "\u57ce\u9632"
    };
    /**
     * Seven labels drawn in rows 4 to 10 of the state panel. resourceValues[2..8] are printed in
     * those same rows.
     */
    String[] militaryLabels = {
        "\u9a7b\u5b88\u5175\u529b", "\u53ef\u52df\u5175\u5f79", "\u6c11\u4f17\u652f\u6301", "\u7a0e\u6536\u7269\u54c1", "\u7a0e\u6536\u91d1\u5e01",
        "\u7a0e\u6536\u91d1\u5e01", "\u7a0e\u6536\u94dc\u5e01"
    };
    /**
     * Nine rows of the policy panel, one for each entry of resourceValues and resourceKeys. In
     * viewMode 2, selectedIndex ranges over 0..9, and 9 means the tax bar below the rows.
     */
    String[] policyLabels = {
        "\u4eba     \u53e3", "\u57ce     \u9632", "\u9a7b     \u519b", "\u53ef\u52df\u5175\u5f79", "\u6c11\u4f17\u652f\u6301", "\u7a0e\u6536\u7269\u54c1",
        "\u7a0e\u6536\u91d1\u5e01", "\u7a0e\u6536\u91d1\u5e01", "\u7a0e\u6536\u94dc\u5e01"
    };
    /**
     * Three camp buttons laid out two per row. Button i sits at x = 21 + (i % 2) * 103 and y = 183
     * + (i / 2) * 28, so button 2 is at (21, 211).
     */
    String[] actionLabels = {
        "\u8fdb    \u5165", "\u7ba1    \u7406", "\u7834    \u574f"
    };
    /**
     * Index into the point table of the current view and into mapNames. It is set back to 0
     * whenever the view switches between world and region.
     */
    int selectedMapIndex = 0;
    /**
     * Marker frame number, advanced in paint through 0, 1, 2 and back to 0.
     */
    int animFrame = 0;
    int viewMode = 0;
    /**
     * In viewMode 2 this is the policy row 0..9, and it also indexes resourceKeys when an adjust
     * request is sent. In viewMode 3 it is the camp button 0..2.
     */
    int selectedIndex;
    /**
     * Row 0..2 in viewMode 1. It picks the highlighted 17-pixel crosshair cell and decides which
     * request the confirm key 65536 sends.
     */
    int selectedRow;
    /**
     * Tax amounts filled from the mapforce packet in onMessage and drawn by drawBottomButtons.
     */
    int goldAmount;
    int silverAmount;
    int copperAmount;
    int pendingFlag = 0;
    Image worldMapImage;
    Image arrowUpImage;
    Image arrowDownImage;
    Image blueBarImage;
    Image yellowBarImage;
    Image extractTaxImage;
    Image crosshairImage1;
    Image crosshairImage2;
    Image goodsImage;
    /**
     * Map entries taken from the "atlas" vector of the 1410 reply. The field is null until that
     * reply arrives and is cleared again by reset.
     */
    Vector mapList;
    String mapId;
    /**
     * One of two fixed strings, set by keys 4096 and 8192 in the policy view. It is sent with
     * command 9311 and sent again with command 9312 when the following dialog is confirmed.
     */
    String adjustOperation;
    /**
     * When true, the screen uses worldmap.png and worldMapPoints. When false, it uses
     * bigWorldMap.png and townMapPoints.
     */
    boolean worldView;
    /**
     * Records which submenu was opened in viewMode 1. When true, submenu item 0 sends a move
     * request and item 1 opens the policy view. When false, the items send map actions or a map
     * state.
     */
    boolean warMode;
    /**
     * Set after a submenu choice so the same key press does not also run the main-menu switch. It
     * is cleared only when key 131072 opens the menu again.
     */
    boolean menuHandled;
    /**
     * Set when the screen is created with viewMode 3. While it is set, every request sends
     * GameUtil.playerRoleId in place of the id found by currentMapId.
     */
    boolean specialView;
    /**
     * Set when the constructor receives viewMode 4. The back key in viewMode 1 then returns to map
     * mode and calls reset, instead of stepping back one mode.
     */
    boolean startedFromHome;
    public DataBean mapInfo;
    /**
     * Horizontal offsets of the gold and copper number strips. drawScrollText changes them only
     * when a number is wider than its box.
     */
    private int scrollOffset1 = 0;
    private int scrollOffset2 = 0;
    /**
     * Packet from the 9310 case of onMessage. Both panels print values only when it is non-null,
     * and the camp buttons request it when it is still null.
     */
    DataBean mapForce;
    String techName;
    String shoujiangName;
    /**
     * Nine values in policyLabels order. The state panel shows them from row 2 down, and the
     * policy panel shows one per row.
     */
    int[] resourceValues = new int[9];
    /**
     * Keys sent as "umfcommand" with adjust requests, indexed by selectedIndex. Their order must
     * match policyLabels.
     */
    String[] resourceKeys = {
        "renkou", "chengfang", "zhujun", "kemubingyi", "minzhongzhichi", "shuishouwupin", "shuishoujinbi", "shuishouyinbi", "shuishoutongbi"
    };
    /**
     * Set from the mapforce packet. Value 1 draws a profession icon chosen by sexValue and
     * shoujiangIcon, and value 2 draws iconImage. It also overrides the roleId sent by
     * sendRoleFlag and sendRoleId.
     */
    int iconType;
    int ownerId;
    String holdTongName;
    String tongName;
    String sexValue;
    String shoujiangIcon;
    Image iconImage;
    byte battleResult;
    /**
     * State byte taken from the 9316 reply and sent back unchanged when that dialog is confirmed.
     */
    byte moveState = 0;
    /**
     * stateCode and typeCode come from the 9318 reply. A confirmed 9318 dialog sends a map action
     * only when stateCode is 0.
     */
    byte stateCode = 0;
    byte typeCode = 0;
    /**
     * Items with "icon" and "num" fields, drawn as an 18-pixel grid three columns wide in the
     * policy panel.
     */
    Vector troopList;
    /**
     * Static flag set when the 6201 message replaces this page with the backpack page.
     */
    static boolean sceneChanging = false;

    /**
     * viewMode 3 also sets specialView and resets TextRenderer. viewMode 4 becomes 1 with
     * startedFromHome set, and any other value is kept as given.
     */
    public WorldMapScreen(GamePlay mode, int viewMode) {
        super(mode);
        try {
            this.uiAtlas = new SpriteSheet("/res/UI/xiaojian.bin", "/res/UI/", true);
        } catch (Exception ex) {
            DebugLog.log("\u5bfc\u5165\u56fe\u7247\u5931\u8d25");
        }

        // Runs before viewMode is stored, so the world image is loaded even for viewMode 3, where
        // drawMainPanel skips drawing it.
        initWorldMap();
        this.viewMode = viewMode;
        this.specialView = false;
        if (viewMode == 3) {
            this.specialView = true;
            TextRenderer.reset();
        }

        if (viewMode == 4) {
            this.startedFromHome = true;
            this.viewMode = 1;
        } else {
            this.startedFromHome = false;
        }

        // The option menu starts closed with three top-level items. onKeyPressed rebuilds its
        // items each time the mode or the view changes.
        screen = new OptionMenu(context.screen);
        screen.open = false;
        screen.setMenuType((byte) 4);
        screen.setItems(
                new String[]{
                    "1.\u8fdb\u5165", "2.\u4e16\u754c", "3.\u52bf\u529b"
                }, true, new boolean[]{
                    false, false, false
                }, null, 1, 0, 0);

        this.arrowUpImage = GameUtil.loadImage("/res/UI/shuxing-jia.png");
        this.arrowDownImage = GameUtil.loadImage("/res/UI/shuxing-jian.png");
        this.blueBarImage = GameUtil.loadImage("/res/UI/lan.png");
        this.yellowBarImage = GameUtil.loadImage("/res/UI/huang.png");
        this.extractTaxImage = GameUtil.loadImage("/res/UI/tiqushuishou.png");
        this.crosshairImage1 = GameUtil.loadImage("/res/UI/dingxiangzhao1.png");
        this.crosshairImage2 = GameUtil.loadImage("/res/UI/dingxiangzhao2.png");
        this.goodsImage = GameUtil.loadImage("/res/UI/wupin.png");
        // Asks for the map list at once. currentMapId and the enter and teleport loops can only
        // resolve a name to an id after the 1410 reply has set mapList.
        requestMapData();
    }

    private void requestMapData() {
        DataBean request = new DataBean();
        request.setMessageType((short) 1410);
        GameConnection.getInstance().sendMessage(request);
    }

    /**
     * Closes any open scene menu before sending 1411 with the map id. The confirmed action 24
     * calls this for each mapList entry whose name matches the selection.
     */
    private void requestEnterMap(String mapId) {
        if (context.scene.screen != null) {
            context.scene.screen.open = false;
        }
        DataBean request = new DataBean();
        request.setMessageType((short) 1411);
        request.put("id", mapId);
        GameConnection.getInstance().sendMessage(request);
    }

    /**
     * Sends 9310 with "mapid". onMessage handles message type -9310 by filling mapForce and the
     * panel fields, which is what makes drawStatePanel show data.
     */
    private void requestTeleport(String mapId) {
        if (context.scene.screen != null) {
            context.scene.screen.open = false;
        }
        DataBean request = new DataBean();
        request.setMessageType((short) 9310);
        request.put("mapid", mapId);
        DebugLog.log("id=============" + mapId);
        GameConnection.getInstance().sendMessage(request);
    }

    private void requestMoveTo(String mapId) {
        DataBean request = new DataBean();
        request.setMessageType((short) 9317);
        request.put("targetMapId", mapId);
        DebugLog.log("id=============" + mapId);
        GameConnection.getInstance().sendMessage(request);
    }

    /**
     * Sends 9318 with the map id, an action type and a state, each narrowed to a byte. The submenu
     * calls it with state 0, and a confirmed 9318 dialog calls it with state 1.
     */
    private void sendMapAction(String mapId, int type, int state) {
        DataBean request = new DataBean();
        request.setMessageType((short) 9318);
        request.put("targetMapId", mapId);
        request.put("type", (byte) type);
        request.put("state", (byte) state);
        DebugLog.log("type=============" + type);
        DebugLog.log("state=============" + state);
        GameConnection.getInstance().sendMessage(request);
    }

    /**
     * Sends 9319. The submenu sends state 0, and a confirmed 9319 dialog sends state 1.
     */
    private void sendMapState(String mapId, int state) {
        DataBean request = new DataBean();
        request.setMessageType((short) 9319);
        request.put("targetMapId", mapId);
        request.put("state", (byte) state);
        DebugLog.log("state=============" + state);
        GameConnection.getInstance().sendMessage(request);
    }

    /**
     * Sends 9316. The policy view sends state -1, and the confirmed 9316 dialog sends back the
     * stored moveState.
     */
    private void sendTargetState(String mapId, int state) {
        DataBean request = new DataBean();
        request.setMessageType((short) 9316);
        request.put("targetMapId", mapId);
        request.put("state", (byte) state);
        DebugLog.log("state=============" + state);
        GameConnection.getInstance().sendMessage(request);
    }

    /**
     * The roleId argument is replaced by -1 when iconType is 1 and by 0 when iconType is 2, so
     * ownerId is sent only for other icon types. For example, with iconType 2 and ownerId 57,
     * roleId 0 is sent.
     */
    private void sendRoleFlag(int flag, int roleId) {
        if (this.iconType == 1) {
            roleId = -1;
        } else if (this.iconType == 2) {
            roleId = 0;
        }
        DataBean request = new DataBean();
        request.setMessageType((short) 9313);
        request.put("flag", flag);
        request.put("roleId", roleId);
        DebugLog.log("id=============" + roleId);
        GameConnection.getInstance().sendMessage(request);
    }

    /**
     * Applies the same iconType override as sendRoleFlag, then sends 9314.
     */
    private void sendRoleId(int roleId) {
        if (this.iconType == 1) {
            roleId = -1;
        } else if (this.iconType == 2) {
            roleId = 0;
        }
        DataBean request = new DataBean();
        request.setMessageType((short) 9314);
        request.put("roleId", roleId);
        DebugLog.log("id=============" + roleId);
        GameConnection.getInstance().sendMessage(request);
    }

    /**
     * The caller picks the message type. A left or right adjust in the policy view sends 9311, and
     * the confirmed 9312 dialog sends 9312 with the same key and operation.
     */
    private void sendCommandOp(String mapId, short commandId, String command, String operator) {
        if (context.scene.screen != null) {
            context.scene.screen.open = false;
        }
        DataBean request = new DataBean();
        request.setMessageType(commandId);
        request.put("targetMapId", mapId);
        request.put("umfcommand", command);
        request.put("Operator", operator);
        DebugLog.log("id=============" + command);
        GameConnection.getInstance().sendMessage(request);
    }

    private void initWorldMap() {
        this.worldView = true;
        this.worldMapImage = GameUtil.loadImage("/res/UI/worldmap.png");
    }

    /**
     * Draws a fixed instruction string as scrolling text 145 pixels wide at y 300. The clip starts
     * at x 48, so text scrolling left of that point is hidden.
     */
    void drawHelpText(Graphics graphics) {
        int x = 48;
        int y = 300;
        int w = 145;
        graphics.setColor(0);
        graphics.setColor(16777215);
        graphics.setClip(x, y, 240, 320);
        TextRenderer.drawScrolling(graphics, "\u65b9\u5411\u952e\u9009\u62e9\u5730\u56fe\uff0c\u5de6\u529f\u80fd\u952e\u547c\u51fa\u83dc\u5355\u3002\u4e2d\u952e\u4f20\u9001\u3002", x, y, w, GameUtil.font.getHeight(), 1, 45, true);
    }

    /**
     * Opens a one-button list dialog of the given type with confirm and back icons. The type
     * values used here are the ones onKeyPressed later compares with getAction.
     */
    private void showMessage(int type, String text) {
        PopupDialog dialog = new PopupDialog();
        dialog.initListDialog(type, 1, text, null, new Image[]{context.screen.confirmIcon, context.screen.backIcon}, 200);
        GameUtil.showDialog(dialog);
    }

    /**
     * The map layer is drawn first, and each panel then paints over it. Changing this order would
     * hide the panels or the marker. animFrame advances once per paint and wraps after 2.
     */
    public void paint(Graphics graphics) {
        context.graphics.setClip(0, 0, 240, 320);
        GameScreen.mapLayer.draw(graphics, GameScreen.camera);
        graphics.setFont(GameUtil.font);
        animFrame++;
        if (animFrame > 2) {
            animFrame = 0;
        }
        graphics.setClip(0, 0, 240, 320);
        this.drawMainPanel(graphics);
        this.drawStatePanel(graphics);
        this.drawSoftKeys(graphics);
        this.drawHelpText(graphics);
    }

    public void setMapInfo(DataBean mapInfo) {
        this.mapInfo = mapInfo;
    }

    /**
     * viewMode 3 draws the camp panel instead of the map. The selected button is drawn a second
     * time with style 1 on top of the plain button. viewMode 0 draws the marker at the selected
     * point of the table for the current view.
     */
    void drawMainPanel(Graphics graphics) {
        if (viewMode != 3) {
            graphics.drawImage(worldMapImage, 0, 0, 0);
        }
        if (viewMode == 3) {
            context.screen.drawPanel(10, 70, 220, 182);
            context.screen.drawTitle("\u519b\u8425", 22, 53, 57, 24, 7, 5, 0);
            drawBox(graphics, 10792803, 13163124, 22, 82, 197, 95);
            graphics.setColor(0);
            graphics.setFont(GameUtil.font);
            if (mapInfo != null) {
                TextRenderer.drawWrapped(graphics, mapInfo.getString("desc"), 24, 85, 190, 85, 1);
            }
            for (int index = 0; index < actionLabels.length; index++) {
                context.screen.drawSoftButton(actionLabels[index], 21 + index % 2 * 103, 183 + index / 2 * 28, 95, 24, (byte) 0, 8, 3);
            }
            // Example: with selectedIndex 1 the highlight lands at (124, 183), over the second
            // button of the first row.
            context.screen.drawSoftButton(actionLabels[selectedIndex], 21 + selectedIndex % 2 * 103, 183 + selectedIndex / 2 * 28, 95, 24, (byte) 1, 8, 3);
        } else if (viewMode == 0) {
            if (worldView) {
                uiAtlas.drawFrame(graphics, animFrame, worldMapPoints[selectedMapIndex][0], worldMapPoints[selectedMapIndex][1]);
            } else {
                uiAtlas.drawFrame(graphics, animFrame, townMapPoints[selectedMapIndex][0], townMapPoints[selectedMapIndex][1]);
            }
        }
    }

    /**
     * The viewMode 1 panel appears only after holdTongName has been filled from a mapforce packet.
     * The viewMode 2 panel is always drawn and adds values once mapForce exists.
     */
    void drawStatePanel(Graphics graphics) {
        if (viewMode == 1) {
            if (this.holdTongName != null) {
                int textWidth = GameUtil.font.stringWidth(this.holdTongName);
                context.screen.drawPanel(10, 20, 220, 260);
                context.screen.drawPanel(10, 280, 220, 35);
                graphics.setClip(0, 0, 240, 320);
                context.screen.drawTitle(this.holdTongName, 22, 3, textWidth + 10, 24, 5, 3, 0);
                graphics.setFont(GameUtil.font);
                for (int index = 0; index < cityStatLabels.length; index++) {
                    graphics.setColor(0);
                    graphics.drawString(cityStatLabels[index], 21, 30 + index * 22, 0);
                    drawBox(graphics, 10527344, 14211528, 61, 32 + index * 22, 99, 18);
                }
                drawBox(graphics, 10527344, 11380397, 163, 32, 57, 85);
                // The whole crosshair strip is drawn first. Then the 17x15 cell at source x =
                // selectedRow * 17 is drawn over the same spot. For example, row 2 takes source x
                // 34 and draws it at x 200.
                graphics.drawImage(this.crosshairImage1, 166, 102, 0);
                GameUtil.drawImage(graphics, this.crosshairImage2, this.selectedRow * 17, 0, 17, 15, Sprite.TRANS_NONE, 166 + selectedRow * 17, 102);
                graphics.setClip(0, 0, 240, 320);
                for (int index = 0; index < militaryLabels.length; index++) {
                    graphics.setColor(0);
                    graphics.drawString(militaryLabels[index], 21, 30 + (4 + index) * 22, 0);
                    drawBox(graphics, 10527344, 14211528, 95, 32 + (4 + index) * 22, 125, 18);
                }
                if (this.mapForce != null) {
                    int x = 68;
                    int y = 50;
                    graphics.setColor(0);
                    graphics.setFont(GameUtil.font);
                    graphics.drawString(techName, x, 31, 0);
                    graphics.drawString("", x, 52, 0);
                    // Value i is printed in row i + 2, so population and defence sit in the last
                    // two stat rows and values 2..8 line up with the seven military rows. Values
                    // from index 2 on are moved 50 pixels right, to x 118, to sit inside the wider
                    // boxes.
                    for (int index = 0; index < resourceValues.length; index++) {
                        int offset;
                        if (index > 1) {
                            offset = 50;
                        } else {
                            offset = 0;
                        }
                        // Example: resourceValues[0] is drawn at y = 30 + 2 * 22 = 74.
                        graphics.drawString("" + resourceValues[index], x + offset, 30 + (index + 2) * 22, 0);
                    }
                    graphics.drawString("" + tongName, x - 20, 290, 0);
                    if (this.iconType == 2) {
                        if (this.iconImage != null) {
                            graphics.drawImage(this.iconImage, 163, 32, 0);
                        }
                    } else if (this.iconType == 1) {
                        drawSexIcon(graphics, this.sexValue, this.shoujiangIcon, 163, 32);
                    }
                }
            }
        } else if (viewMode == 2) {
            context.screen.drawPanel(10, 20, 220, 280);
            graphics.setClip(0, 0, 240, 320);
            context.screen.drawTitle("\u653f\u4ee4", 22, 3, 60, 24, 14, 3, 0);
            graphics.setFont(GameUtil.font);
            for (int index = 0; index < policyLabels.length; index++) {
                graphics.setColor(0);
                graphics.drawString(policyLabels[index], 22, 31 + index * 22, 0);
                // Each row draws a down arrow at x 95, an 88-pixel box after it, and an up arrow 4
                // pixels past the arrow width plus 88. The boxes therefore move right if the arrow
                // image gets wider.
                drawBox(graphics, 10527344, 14211528, 95 + this.arrowDownImage.getWidth() + 2, 32 + index * 22, 88, 18);
                graphics.drawImage(this.arrowDownImage, 95, 34 + index * 22, 0);
                graphics.drawImage(this.arrowUpImage, 95 + this.arrowDownImage.getWidth() + 4 + 88, 34 + index * 22, 0);
            }
            graphics.drawImage(this.blueBarImage, 174, 50 + policyLabels.length * 22, 0);
            // Rows 0..8 are highlighted inside their box. selectedIndex 9 instead draws the yellow
            // bar over the blue one at y = 50 + 9 * 22 = 248.
            if (this.selectedIndex < policyLabels.length) {
                drawBox(graphics, 10527344, 16382364, 95 + this.arrowDownImage.getWidth() + 2, 32 + this.selectedIndex * 22, 88, 18);
            } else {
                graphics.drawImage(this.yellowBarImage, 174, 50 + policyLabels.length * 22, 0);
            }
            if (this.mapForce != null) {
                int x = 122;
                int y = 0;
                graphics.setColor(0);
                graphics.setFont(GameUtil.font);
                for (int index = 0; index < resourceValues.length; index++) {
                    graphics.drawString("" + resourceValues[index], x + y, 30 + index * 22, 0);
                }
            }
            graphics.setColor(11714699);
            // The tax section is placed from the row count. With nine rows the separator is at y
            // 233 and the box starts at y 240.
            graphics.drawLine(24, policyLabels.length * 22 + 35, 200, policyLabels.length * 22 + 35);
            drawBox(graphics, 14211528, 14211528, 43, 42 + policyLabels.length * 22, 128, 50);
            graphics.setColor(0);
            graphics.drawString("\u7a0e", 22, 38 + policyLabels.length * 22, 0);
            graphics.drawString("\u6536", 22, 56 + policyLabels.length * 22, 0);
            graphics.drawString("\u5e93", 22, 76 + policyLabels.length * 22, 0);
            graphics.drawImage(this.extractTaxImage, 184, 52 + policyLabels.length * 22, 0);
            context.screen.drawFrame(54, 245, 56, 40, 2, 2);
            graphics.setFont(GameUtil.font);
            graphics.setClip(0, 0, 240, 320);
            if (this.troopList != null && troopList.size() > 0) {
                for (int index = 0; index < troopList.size(); index++) {
                    DataBean item = (DataBean) troopList.elementAt(index);
                    // The icon number chooses an 18-pixel cell in goodsImage, with the column from
                    // the ones digit and the row from the tens digit. For example, icon "23" reads
                    // source (54, 36). Items are placed three per row, 19 pixels apart, so item 4
                    // lands at (74, 266).
                    int col = Integer.parseInt(item.getString("icon")) % 10;
                    int row = Integer.parseInt(item.getString("icon")) / 10;
                    GameUtil.drawImage(graphics, this.goodsImage, col * 18, row * 18, 18, 18, Sprite.TRANS_NONE, 55 + index % 3 * 19, 247 + index / 3 * 19);
                    graphics.setClip(0, 0, 240, 320);
                    context.screen.drawNumber(graphics, item.getInt("num"), 65 + index % 3 * 19, 258 + index / 3 * 19, 4);
                }
            }
            this.drawBottomButtons();
        }
    }

    /**
     * Searches mapList in order for the entry whose "name" equals mapNames[selectedMapIndex] and
     * returns its "id". It returns the first match, or an empty string when no entry matches.
     */
    private String currentMapId() {
        for (int index = 0; index < mapList.size(); index++) {
            DataBean item = (DataBean) mapList.elementAt(index);
            DebugLog.log("mapStr[index]===========" + mapNames[selectedMapIndex]);
            DebugLog.log("mb.getString(name)===========" + item.getString("name"));
            DebugLog.log("mb.getString(id)===========" + item.getString("id"));
            if (mapNames[selectedMapIndex].equals(item.getString("name"))) {
                return item.getString("id");
            }
        }
        return "";
    }

    /**
     * The MIDP drawRect outline covers width + 1 pixels, so drawing it at x - 1 with w + 1 frames
     * the w-by-h fill with a one-pixel border. For example, x 61 and w 99 give a border from 60 to
     * 160 around a fill from 61 to 159.
     */
    private void drawBox(Graphics graphics, int borderColor, int fillColor, int x, int y, int w, int h) {
        graphics.setColor(borderColor);
        graphics.drawRect(x - 1, y - 1, w + 1, h + 1);
        graphics.setColor(fillColor);
        graphics.fillRect(x, y, w, h);
    }

    /**
     * The policy view shows confirm and back labels. Every other mode shows the menu key image and
     * back.
     */
    void drawSoftKeys(Graphics graphics) {
        if (viewMode == 2) {
            graphics.setClip(0, 0, 240, 320);
            context.screen.drawSoftKey(context.screen.okLabel, context.screen.softKeyBar, 1);
            context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
        } else {
            graphics.setClip(0, 0, 240, 320);
            context.screen.drawSoftKey(context.screen.menuKeyImg, context.screen.softKeyBar, 1);
            context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
        }
    }

    public void onKeyPressed(int key) {
        // An open dialog takes the key first; its action code decides the follow-up request
        if (GameUtil.dialogStack.size() > 0) {
            // The | operator evaluates both comparisons, which gives the same result as || here.
            // Either of the two keys confirms the top dialog.
            if ((key == 131072 | key == 65536)) {
                int action = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
                // For every mapList entry whose name matches the selection, the global switch
                // flags are set and the enter request is sent. resetState runs once per entry
                // scanned, and reset then returns to the parent page. In specialView, the player
                // role id is sent instead of the map id.
                if (action == 24 && this.mapList != null) {
                    for (int idx = 0; idx < mapList.size(); idx++) {
                        context.scene.resetState(true);
                        DataBean item = (DataBean) mapList.elementAt(idx);
                        if (mapNames[selectedMapIndex].equals(item.getString("name"))) {
                            GameUtil.gameState = GameUtil.now();
                            GameUtil.mapSwitching = true;
                            GameUtil.mapReady = true;
                            if (this.specialView) {
                                requestEnterMap(GameUtil.playerRoleId);
                            } else {
                                requestEnterMap(item.getString("id"));
                            }
                        }
                    }
                    reset();
                }
                // Dialog type 10 is opened by onMessage on 6810. Confirming it sends flag 1, the
                // follow-up to the flag-0 request sent from state-panel row 0.
                if (action == 10) {
                    sendRoleFlag(1, this.ownerId);
                }
                // Sends back the moveState stored when the 9316 reply opened this dialog.
                if (action == 9316) {
                    if (this.specialView) {
                        sendTargetState(GameUtil.playerRoleId, moveState);
                    } else {
                        sendTargetState(currentMapId(), moveState);
                    }
                }
                if (action == 9318 && this.stateCode == 0) {
                    if (this.specialView) {
                        sendMapAction(GameUtil.playerRoleId, this.typeCode, 1);
                    } else {
                        sendMapAction(currentMapId(), this.typeCode, 1);
                    }
                }
                if (action == 9319) {
                    if (this.specialView) {
                        sendMapState(GameUtil.playerRoleId, 1);
                    } else {
                        sendMapState(currentMapId(), 1);
                    }
                }
                // Dialog type 9312 is opened by the 9311 reply. Confirming it repeats the last
                // adjust, with the same key and operation, as command 9312.
                if (action == 9312) {
                    if (this.specialView) {
                        sendCommandOp(GameUtil.playerRoleId, (short) 9312, this.resourceKeys[selectedIndex], this.adjustOperation);
                    } else {
                        sendCommandOp(currentMapId(), (short) 9312, this.resourceKeys[selectedIndex], this.adjustOperation);
                    }
                }
                // The top dialog is removed after any confirm, even when its action code matched
                // none of the cases above.
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                return;
            }
            // Key 262144 closes the top dialog without sending anything. Any other key falls
            // through to the normal handling below while the dialog stays open.
            if (key == 262144) {
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                return;
            }
        }
        // In the state panel with the menu closed, row 0 sends role flag 0, row 1 sends the role
        // id, and row 2 only shows a fixed message.
        if (viewMode == 1 && key == 65536 && !screen.open) {
            if (selectedRow == 0) {
                sendRoleFlag(0, this.ownerId);
            } else if (selectedRow == 1) {
                sendRoleId(this.ownerId);
            } else {
                this.showMessage(0, "\u4f60\u6ca1\u6709\u81ea\u5df1\u7684\u52bf\u529b\uff0c\u4f55\u4ee5\u4ee4\u6211\u8ffd\u968f");
            }
        }
        // Keys 131072, 65536, 2, 4 and 8 go to the menu and confirm branch at the bottom. Every
        // other key is handled here as back or as a direction.
        if (key != 131072 && key != 65536 && key != 2 && key != 4 && key != 8) {
            if (key == 262144) {
                OptionMenu.subMenuIndex = 0;
                selectedIndex = 0;
                // The back key stops at the first rule that matches. A screen opened from home
                // goes from viewMode 1 straight to reset. specialView goes from 1 back to the camp
                // panel, and the camp panel leaves the page. Otherwise the mode drops by one while
                // the menu is closed, and reset runs once it falls below 0.
                if (startedFromHome && viewMode == 1) {
                    viewMode = 0;
                    screen.open = false;
                    OptionMenu.subMenuOpen = false;
                    reset();
                    return;
                }
                if (specialView && viewMode == 1) {
                    viewMode = 3;
                    screen.open = false;
                    OptionMenu.subMenuOpen = false;
                    return;
                }
                if (viewMode == 3) {
                    reset();
                    GameConnection.getInstance().requestStatus();
                    context.backToParentPage(this);
                    return;
                }
                if (!screen.open) {
                    viewMode--;
                }
                if (viewMode < 0) {
                    reset();
                }
                // Going back to map mode rebuilds the top menu, and the label of its second item
                // depends on whether the world or the region view is shown.
                if (viewMode == 0) {
                    if (!worldView) {
                        screen.open = false;
                        screen.setMenuType((byte) 4);
                        if (viewMode == 0) {
                            screen.setItems(new String[]{
                                "1.\u8fdb\u5165", "2.\u533a\u57df", "3.\u52bf\u529b"
                            }, true, new boolean[]{
                                false, false, false
                            }, null, 1, 0, 0);
                        }
                    } else {
                        screen.open = false;
                        screen.setMenuType((byte) 4);
                        if (viewMode == 0) {
                            screen.setItems(new String[]{
                                "1.\u8fdb\u5165", "2.\u4e16\u754c", "3.\u52bf\u529b"
                            }, true, new boolean[]{
                                false, false, false
                            }, null, 1, 0, 0);
                        }
                    }
                }
            } else {
                if (key == 16384) {
                    // In map mode the table gives the next point for this key in the current view.
                    // For example, in the world view index 0 moves to 5.
                    if (viewMode == 0) {
                        if (this.worldView) {
                            this.moveSelection(new int[]{
                                5, 3, 10, 4, 0, 9, 2, 8, 6, 7, 1
                            });
                        } else {
                            this.moveSelection(new int[]{
                                4, 0, 1, 2, 3
                            });
                        }
                    } else if (viewMode == 2) {
                        // In the policy view, row 0 wraps to 9, the tax bar, and any other row
                        // moves back by one.
                        selectedIndex = selectedIndex <= 0 ? policyLabels.length : selectedIndex - 1;
                    } else if (viewMode == 3) {
                        // In the camp panel the selection moves by a whole row of two. Button 2
                        // goes to 0, and buttons 0 and 1 stay where they are.
                        selectedIndex = selectedIndex - 1 <= 0 ? selectedIndex : selectedIndex - 2;
                    }
                } else if (key == 32768) {
                    if (viewMode == 0) {
                        if (this.worldView) {
                            this.moveSelection(new int[]{
                                4, 2, 6, 10, 3, 0, 8, 9, 7, 5, 1
                            });
                        } else {
                            this.moveSelection(new int[]{
                                1, 2, 3, 4, 0
                            });
                        }
                    } else if (viewMode == 2) {
                        // In the policy view, index 9 wraps to 0 and any other row moves forward
                        // by one.
                        selectedIndex = selectedIndex >= policyLabels.length ? 0 : selectedIndex + 1;
                    } else if (viewMode == 3) {
                        // Only button 0 moves a row, to button 2. Buttons 1 and 2 stay, since
                        // index + 1 is already 2 or more.
                        selectedIndex = selectedIndex + 1 >= actionLabels.length - 1 ? selectedIndex : selectedIndex + 2;
                    }
                } else if (key == 4096) {
                    if (viewMode == 0) {
                        if (this.worldView) {
                            this.moveSelection(new int[]{
                                1, 9, 10, 7, 8, 2, 4, 5, 3, 6, 0
                            });
                        } else {
                            this.moveSelection(new int[]{
                                1, 4, 3, 0, 2
                            });
                        }
                    } else if (viewMode == 1) {
                        // State-panel rows wrap, so row 0 goes to 2.
                        selectedRow = selectedRow <= 0 ? 2 : selectedRow - 1;
                        DebugLog.log("select_r============" + selectedRow);
                    } else if (viewMode == 2 && selectedIndex <= 8) {
                        adjustOperation = "\u51cf";
                        if (this.specialView) {
                            sendCommandOp(GameUtil.playerRoleId, (short) 9311, this.resourceKeys[selectedIndex], this.adjustOperation);
                        } else {
                            sendCommandOp(currentMapId(), (short) 9311, this.resourceKeys[selectedIndex], this.adjustOperation);
                        }
                    } else if (viewMode == 3) {
                        // Moves one button back, stopping at 0.
                        selectedIndex = selectedIndex <= 0 ? 0 : selectedIndex - 1;
                    }
                } else if (key == 8192) {
                    if (viewMode == 0) {
                        if (this.worldView) {
                            this.moveSelection(new int[]{
                                10, 0, 5, 8, 6, 7, 9, 3, 4, 1, 2
                            });
                        } else {
                            this.moveSelection(new int[]{
                                3, 0, 4, 2, 1
                            });
                        }
                    } else if (viewMode == 1) {
                        // State-panel rows wrap, so row 2 goes to 0.
                        selectedRow = selectedRow >= 2 ? 0 : selectedRow + 1;
                    } else if (viewMode == 2 && selectedIndex <= 8) {
                        adjustOperation = "\u52a0";
                        if (this.specialView) {
                            sendCommandOp(GameUtil.playerRoleId, (short) 9311, this.resourceKeys[selectedIndex], this.adjustOperation);
                        } else {
                            sendCommandOp(currentMapId(), (short) 9311, this.resourceKeys[selectedIndex], this.adjustOperation);
                        }
                    } else if (viewMode == 3) {
                        // Moves one button forward, stopping at the last one.
                        selectedIndex = selectedIndex >= actionLabels.length - 1 ? actionLabels.length - 1 : selectedIndex + 1;
                    }
                }
            }
        } else {
            // In the world view with the menu closed, the confirm key either refuses teleporting
            // while in a team or opens dialog type 24. Confirming that dialog sends the enter
            // request.
            if (key == 65536 && this.worldView && !screen.open && viewMode == 0) {
                if (this.context.scene.inTeam) {
                    this.showDialog(0, "\u961f\u4f0d\u72b6\u6001\u4e0b\u65e0\u6cd5\u4f20\u9001");
                } else {
                    this.showDialog(24, "\u60a8\u786e\u5b9a\u8981\u4f20\u9001\u5230\u8fd9\u4e2a\u4f4d\u7f6e\uff1f");
                }
            }
            // In the policy view both keys send 9316 with state -1 and take no other action. The
            // 9316 reply opens a dialog that stores moveState.
            if (viewMode == 2 && (key == 131072 || key == 65536)) {
                if (this.specialView) {
                    sendTargetState(GameUtil.playerRoleId, -1);
                } else {
                    sendTargetState(currentMapId(), -1);
                }
            } else if (screen.open) {
                screen.open = false;
                // Keys 2, 4 and 8 pick menu items 0, 1 and 2 directly and record the choice in
                // subMenuIndex for the submenu switch below.
                if (key == 2) {
                    screen.setSelectedIndex(0);
                    OptionMenu.subMenuIndex = 0;
                }
                if (key == 4) {
                    screen.setSelectedIndex(1);
                    OptionMenu.subMenuIndex = 1;
                }
                if (key == 8) {
                    screen.setSelectedIndex(2);
                    OptionMenu.subMenuIndex = 2;
                }
                if (OptionMenu.subMenuIndex == 3 && key == 16) {
                    screen.setSelectedIndex(3);
                }
                // This runs only after item 1 or 2 in viewMode 1 has opened a submenu. warMode
                // decides which actions the entries stand for. Afterwards the submenu is closed
                // and menuHandled is set, so the main-menu switch does not run for the same key.
                if (viewMode == 1 && OptionMenu.subMenuOpen) {
                    switch (OptionMenu.subMenuIndex) {
                        case 0:
                            if (warMode) {
                                if (specialView) {
                                    requestMoveTo(GameUtil.playerRoleId);
                                } else {
                                    requestMoveTo(currentMapId());
                                }
                            } else if (specialView) {
                                sendMapAction(GameUtil.playerRoleId, 1, 0);
                            } else {
                                sendMapAction(currentMapId(), 1, 0);
                            }
                            break;
                        case 1:
                            if (warMode) {
                                viewMode = 2;
                                selectedIndex = 0;
                            } else if (specialView) {
                                sendMapAction(GameUtil.playerRoleId, 2, 0);
                            } else {
                                sendMapAction(currentMapId(), 2, 0);
                            }
                            break;
                        case 2:
                            if (warMode) {
                                break;
                            }
                            // In this submenu, item 2 is refused for a team member who is not the
                            // leader.
                            if (this.context.scene.inTeam && this.context.scene.leaderId != this.context.scene.hero.id) {
                                this.showMessage(0, "\u961f\u5458\u4e0d\u80fd\u8fdb\u884c\u64cd\u4f5c");
                                break;
                            }
                            if (specialView) {
                                sendMapState(GameUtil.playerRoleId, 0);
                            } else {
                                sendMapState(currentMapId(), 0);
                            }
                            break;
                    }
                    OptionMenu.subMenuOpen = false;
                    screen.open = false;
                    OptionMenu.subMenuCount = 0;
                    menuHandled = true;
                    DebugLog.log("Menu.Bshow=====" + OptionMenu.subMenuOpen);
                }
                if (!menuHandled) {
                    // Top-level items run by screen.selectedIndex. Item 0 teleports only from the
                    // world view. Item 1 toggles the view in map mode or opens the two-item
                    // submenu in the state panel. Item 2 requests the panel data in map mode or
                    // opens the three-item submenu.
                    switch (screen.selectedIndex) {
                        case 0:
                            if (worldView) {
                                if (this.context.scene.inTeam) {
                                    this.showDialog(0, "\u961f\u4f0d\u72b6\u6001\u4e0b\u65e0\u6cd5\u4f20\u9001");
                                } else {
                                    this.showDialog(24, "\u60a8\u786e\u5b9a\u8981\u4f20\u9001\u5230\u8fd9\u4e2a\u4f4d\u7f6e\uff1f");
                                }
                            } else {
                                this.showDialog(0, "\u65e0\u6cd5\u4f20\u9001\uff0c\u8bf7\u5728\u533a\u57df\u5730\u56fe\u8fdb\u884c\u4f20\u9001");
                            }
                            break;
                        case 1:
                            if (viewMode == 0) {
                                // Switching views also resets the marker to index 0 and reloads
                                // the matching background image. This keeps the index inside the
                                // smaller five-point region table.
                                this.worldView = !this.worldView;
                                this.selectedMapIndex = 0;
                                if (!this.worldView) {
                                    this.worldMapImage = GameUtil.loadImage("/res/UI/bigWorldMap.png");
                                    screen.open = false;
                                    screen.setMenuType((byte) 4);
                                    if (viewMode == 0) {
                                        screen.setItems(new String[]{
                                            "1.\u8fdb\u5165", "2.\u533a\u57df", "3.\u52bf\u529b"
                                        }, true, new boolean[]{
                                            false, false, false
                                        }, null, 1, 0, 0);
                                    }
                                    break;
                                } else {
                                    this.worldMapImage = GameUtil.loadImage("/res/UI/worldmap.png");
                                    screen.open = false;
                                    screen.setMenuType((byte) 4);
                                    if (viewMode == 0) {
                                        screen.setItems(new String[]{
                                            "1.\u8fdb\u5165", "2.\u4e16\u754c", "3.\u52bf\u529b"
                                        }, true, new boolean[]{
                                            false, false, false
                                        }, null, 1, 0, 0);
                                    }
                                    break;
                                }
                            } else if (viewMode == 1) {
                                screen.setMenuType((byte) 4);
                                screen.setItems(new String[]{
                                    "1.\u8fdb\u9a7b", "2.\u653f\u4ee4"
                                }, false, new boolean[]{
                                    false, false
                                }, null, 1, 0, 0);
                                OptionMenu.subMenuOpen = true;
                                screen.open = true;
                                warMode = true;
                                OptionMenu.subMenuCount = 1;
                            }
                            break;
                        case 2:
                            if (viewMode == 0) {
                                // The mode changes to the state panel before the request is sent.
                                // The panel therefore stays empty until the 9310 reply fills
                                // holdTongName.
                                this.viewMode = 1;
                                if (this.mapList != null) {
                                    for (int idx = 0; idx < mapList.size(); idx++) {
                                        context.scene.resetState(true);
                                        DataBean item = (DataBean) mapList.elementAt(idx);
                                        DebugLog.log("mapStr[index]===========" + mapNames[selectedMapIndex]);
                                        DebugLog.log("mb.getString(name)===========" + item.getString("name"));
                                        DebugLog.log("mb.getString(id)===========" + item.getString("id"));
                                        if (mapNames[selectedMapIndex].equals(item.getString("name"))) {
                                            DebugLog.log("mb.getString(id)\u8fdb\u53bb===========" + item.getString("id"));
                                            GameUtil.gameState = GameUtil.now();
                                            GameUtil.mapSwitching = true;
                                            GameUtil.mapReady = true;
                                            requestTeleport(item.getString("id"));
                                        }
                                    }
                                }
                                break;
                            } else if (viewMode == 1) {
                                screen.setMenuType((byte) 4);
                                screen.setItems(new String[]{
                                    "1.\u8c23\u8a00", "2.\u7834\u574f", "3.\u653b\u57ce"
                                }, false, new boolean[]{
                                    false, false, false
                                }, null, 1, 0, 0);
                                OptionMenu.subMenuOpen = true;
                                screen.open = true;
                                warMode = false;
                                OptionMenu.subMenuCount = 2;
                            }
                            break;
                    }
                }
            } else if (key == 131072 && viewMode != 3) {
                // Opening the menu resets its selection and subMenuIndex and clears menuHandled,
                // so the next choice runs through the main-menu switch.
                screen.open = true;
                screen.selectedIndex = 0;
                menuHandled = false;
                OptionMenu.subMenuIndex = 0;
                if (viewMode == 1) {
                    screen.setMenuType((byte) 4);
                    screen.setItems(new String[]{
                        "1.\u8fdb\u5165", "2.\u7ba1\u7406", "3.\u7834\u574f"
                    }, true, new boolean[]{
                        false, false, false
                    }, null, 1, 0, 0);
                }
            } else if (viewMode == 3 && (key == 131072 || key == 65536)) {
                // Button 0 sends command 4406. Buttons 1 and 2 switch to the state panel, request
                // its data if it is missing, and leave the matching submenu open with warMode set.
                // The next key press is then handled as a submenu choice.
                switch (selectedIndex) {
                    case 0:
                        GameConnection.getInstance().sendCommandId((short) 4406);
                        break;
                    case 1:
                        this.viewMode = 1;
                        if (this.mapForce == null) {
                            requestTeleport(GameUtil.playerRoleId);
                        }
                        screen.setMenuType((byte) 4);
                        screen.setItems(new String[]{
                            "1.\u8fdb\u5165", "2.\u7ba1\u7406", "3.\u7834\u574f"
                        }, true, new boolean[]{
                            false, false, false
                        }, null, 1, 0, 0);
                        screen.setItems(new String[]{
                            "1.\u8fdb\u9a7b", "2.\u653f\u4ee4"
                        }, false, new boolean[]{
                            false, false
                        }, null, 1, 0, 0);
                        screen.selectedIndex = 1;
                        OptionMenu.subMenuCount = 1;
                        OptionMenu.subMenuIndex = 0;
                        screen.open = true;
                        OptionMenu.subMenuOpen = true;
                        warMode = true;
                        break;
                    case 2:
                        this.viewMode = 1;
                        if (this.mapForce == null) {
                            requestTeleport(GameUtil.playerRoleId);
                        }
                        screen.setMenuType((byte) 4);
                        screen.setItems(new String[]{
                            "1.\u8fdb\u5165", "2.\u7ba1\u7406", "3.\u7834\u574f"
                        }, true, new boolean[]{
                            false, false, false
                        }, null, 1, 0, 0);
                        screen.setItems(new String[]{
                            "1.\u8c23\u8a00", "2.\u7834\u574f", "3.\u653b\u57ce"
                        }, false, new boolean[]{
                            false, false, false
                        }, null, 1, 0, 0);
                        screen.selectedIndex = 2;
                        OptionMenu.subMenuCount = 2;
                        OptionMenu.subMenuIndex = 0;
                        screen.open = true;
                        OptionMenu.subMenuOpen = true;
                        warMode = false;
                        break;
                }
            }
        }
    }

    /**
     * Both strips use scrollImage clipped to half its width. The copper strip draws the image half
     * a width to the left, so the clip shows its right half instead of its left half. Each number
     * is then drawn 15 pixels in from the strip's left edge.
     */
    void drawBottomButtons() {
        int x = 115;
        int y = 242;
        int x2 = 115;
        int y2 = 270;
        this.context.graphics.setClip(x, y + 5, this.context.screen.scrollImage.getWidth() / 2, this.context.screen.scrollImage.getHeight());
        this.drawImageAt(this.context.screen.scrollImage, x, y + 5);
        this.drawScrollText(this.goldAmount, x + 15, y + 5, 40, 15, 1);
        this.context.graphics.setClip(x2, y2 + 5, this.context.screen.scrollImage.getWidth() / 2, this.context.screen.scrollImage.getHeight());
        this.drawImageAt(this.context.screen.scrollImage, x2 - this.context.screen.scrollImage.getWidth() / 2, y2 + 5);
        this.drawScrollText(this.copperAmount, x2 + 15, y2 + 5, 40, 15, 2);
    }

    private void drawScrollText(int value, int x, int y, int w, int h, int mode) {
        this.context.graphics.setClip(x, y, w, h);
        // Width is estimated at 6 pixels per character. For example, 1234567 gives 42, which is
        // wider than the 40-pixel box.
        int valueWidth = ("" + value).length() * 6;

        // Numbers wider than the box scroll horizontally
        if (w < valueWidth) {
            switch (mode) {
                case 1:
                    ++this.scrollOffset1;
                    if (this.scrollOffset1 > valueWidth) {
                        this.scrollOffset1 = -valueWidth;
                    }
                    break;
                case 2:
                    ++this.scrollOffset2;
                    if (this.scrollOffset2 > valueWidth) {
                        this.scrollOffset2 = -valueWidth;
                    }
                    break;
            }
        }

        // A new image sized to the estimated width is created on each call. It is filled with the
        // box colour and the number is drawn into it. It is then drawn at x minus the offset,
        // inside a clip of w by h.
        Image img = Image.createImage(valueWidth, h);
        Graphics g = img.getGraphics();
        g.setColor(14211528);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        this.context.screen.drawNumber(g, value, 0, 0, 0);
        switch (mode) {
            case 1:
                this.context.graphics.drawImage(img, x - this.scrollOffset1, y, 20);
                break;
            case 2:
                this.context.graphics.drawImage(img, x - this.scrollOffset2, y, 20);
        }

    }

    void drawImageAt(Image image, int x, int y) {
        this.context.graphics.drawImage(image, x, y, 20);
    }

    // Each table maps the current map index to its neighbour in the pressed direction
    private void moveSelection(int[] order) {
        // Each table needs one entry per point of the current view, or an index can fall outside
        // the point table. For example, in the region view the table {1, 2, 3, 4, 0} moves index 4
        // to 0.
        this.selectedMapIndex = order[this.selectedMapIndex];
    }

    public void onKeyReleased(int key) {
    }

    /**
     * Builds the same dialog as showMessage. The type given here, 24 or 0, is what the dialog
     * branch of onKeyPressed compares with getAction.
     */
    private void showDialog(int type, String text) {
        PopupDialog dialog = new PopupDialog();
        dialog.initListDialog(type, 1, text, null, new Image[]{context.screen.confirmIcon, context.screen.backIcon}, 200);
        GameUtil.showDialog(dialog);
    }

    public void onMessage(DataBean message) {
        // Incoming types are negated before the switch, so a message of type -1410 is handled by
        // case 1410.
        switch (-message.getMessageType()) {
            case 1410:
                mapList = message.getVector("atlas");
                mapId = message.getString("mapId");
                break;
            // Replaces this page with the backpack page and makes the current page its parent, so
            // going back from there returns here.
            case 6201:
                GameUtil.menuOpen = false;
                context.scene.exitPending = true;
                sceneChanging = true;

                Object pending = null;

                BackpackScreen backpack = new BackpackScreen(super.context, 8, CharacterView.roleId);
                backpack.parentPage = super.context.currentPage;
                super.context.setCurrentPage(backpack);

                break;
            case 6810:
                this.showMessage(10, message.getString("desc"));
                break;
            case 9310:
                // Fills every field that drawStatePanel and drawBottomButtons read. The order of
                // resourceValues must match policyLabels and resourceKeys.
                this.mapForce = message.getPacket("mapforce");
                this.techName = this.mapForce.getString("techan");
                this.shoujiangName = this.mapForce.getString("shoujiang");

                this.resourceValues[0] = this.mapForce.getInt("renkou");
                this.resourceValues[1] = this.mapForce.getInt("chengfang");
                this.resourceValues[2] = this.mapForce.getInt("zsbl");
                this.resourceValues[3] = this.mapForce.getInt("kmby");
                this.resourceValues[4] = this.mapForce.getInt("mzzc");
                this.resourceValues[5] = this.mapForce.getInt("sswpl");
                this.resourceValues[6] = this.mapForce.getInt("ssjbl");
                this.resourceValues[7] = this.mapForce.getInt("ssybl");
                this.resourceValues[8] = this.mapForce.getInt("sstbl");

                this.goldAmount = this.mapForce.getInt("ssjb");
                this.silverAmount = this.mapForce.getInt("ssyb");
                this.copperAmount = this.mapForce.getInt("sstb");

                DebugLog.log("jinbi=================" + this.goldAmount);
                DebugLog.log("yinbi=================" + this.silverAmount);
                DebugLog.log("tongbi=================" + this.copperAmount);
                DebugLog.log("shoujiang=================" + this.shoujiangName);
                DebugLog.log("人口=================" + this.resourceValues[0]);
                DebugLog.log("城防=================" + this.resourceValues[1]);
                DebugLog.log("驻军=================" + this.resourceValues[2]);
                DebugLog.log("可幕兵役=================" + this.resourceValues[3]);
                DebugLog.log("民众支持=================" + this.resourceValues[4]);
                DebugLog.log("税收物品=================" + this.resourceValues[5]);
                DebugLog.log("税收金币=================" + this.resourceValues[6]);
                DebugLog.log("税收金币=================" + this.resourceValues[7]);
                DebugLog.log("税收铜币=================" + this.resourceValues[8]);

                // The loop below only logs each item's name, count and icon. The grid drawing
                // reads troopList directly.
                this.troopList = this.mapForce.getVector("sskwps");
                this.tongName = this.mapForce.getString("tongName");
                this.holdTongName = this.mapForce.getString("holdTongName");

                this.iconType = this.mapForce.getByte("iconType");
                this.shoujiangIcon = this.mapForce.getString("shoujiangicon");
                this.ownerId = this.mapForce.getInt("id");
                // iconType 1 keeps the sex string for drawSexIcon. iconType 2 loads iconImage once
                // here, so paint does not have to load it on every frame.
                if (iconType == 1) {
                    this.sexValue = this.mapForce.getString("sex");
                } else if (iconType == 2) {
                    this.iconImage = new ImageCache(2).getImage(this.shoujiangIcon);
                    DebugLog.log("img_Icon=================" + this.iconImage);
                }
                DebugLog.log("iconType=================" + this.iconType);
                DebugLog.log("jgbanghui=================" + this.tongName);
                DebugLog.log("vee=================" + this.troopList.size());

                DataBean item = new DataBean();

                for (int index = 0; index < this.troopList.size(); ++index) {
                    item = (DataBean) this.troopList.elementAt(index);
                    String name = item.getString("name");
                    int num = item.getInt("num");
                    String icon = item.getString("icon");
                    DebugLog.log("name===" + index + "==============" + name);
                    DebugLog.log("num===" + index + "==============" + num);
                    DebugLog.log("icon===" + index + "==============" + icon);
                }
                break;
            case 9311:
                // Shows the result text as dialog type 9312. Confirming it sends the adjust again
                // as command 9312.
                this.battleResult = message.getByte("result");
                String desc = message.getString("desc");
                DebugLog.log("result=================" + this.battleResult);
                DebugLog.log("des=================" + desc);
                this.showMessage(9312, desc);
                break;
            case 9316:
                moveState = message.getByte("state");
                this.showMessage(9316, message.getString("desc"));
                break;
            case 9318:
                // Stores type and state before the dialog opens. Confirming the dialog reads both
                // fields.
                this.typeCode = message.getByte("type");
                this.stateCode = message.getByte("state");
                this.showMessage(9318, message.getString("desc"));
                break;
            case 9319:
                this.showMessage(9319, message.getString("desc"));
        }

    }

    /**
     * Clips to one 22x22 cell at x + 31 and shifts the whole professionIcon sheet so that the
     * chosen cell falls inside the clip. Ids 1, 3, 4, 2 and 5 use cells 0 to 4, shifting the sheet
     * by 0, 22, 44, 66 and 88 pixels. Any other id draws nothing.
     */
    private void drawSexIcon(Graphics graphics, String sex, String iconId, int x, int y) {
        graphics.setClip(0, 0, 240, 320);
        graphics.setClip(x + 31, y, 22, 22);
        if (sex.equals("男")) {
            if (iconId.equals("1")) {
                graphics.drawImage(context.scene.professionIcon, x + 31, y, 20);
            } else if (iconId.equals("2")) {
                graphics.drawImage(context.scene.professionIcon, x + 31 - 66, y, 20);
            } else if (iconId.equals("3")) {
                graphics.drawImage(context.scene.professionIcon, x + 31 - 22, y, 20);
            } else if (iconId.equals("4")) {
                graphics.drawImage(context.scene.professionIcon, x + 31 - 44, y, 20);
            } else if (iconId.equals("5")) {
                graphics.drawImage(context.scene.professionIcon, x + 31 - 88, y, 20);
            }
        } else if (iconId.equals("1")) {
            graphics.drawImage(context.scene.professionIcon, x + 31, y - 22, 20);
        } else if (iconId.equals("2")) {
            graphics.drawImage(context.scene.professionIcon, x + 31 - 66, y, 20);
        } else if (iconId.equals("3")) {
            graphics.drawImage(context.scene.professionIcon, x + 31 - 22, y, 20);
        } else if (iconId.equals("4")) {
            graphics.drawImage(context.scene.professionIcon, x + 31 - 44, y, 20);
        } else if (iconId.equals("5")) {
            graphics.drawImage(context.scene.professionIcon, x + 31 - 88, y, 20);
        }

    }

    /**
     * Called by the back key and after the confirmed action 24. It drops images, lists and mode
     * flags, then makes parentPage the current page.
     */
    void reset() {
        this.worldMapImage = null;
        this.arrowUpImage = null;
        this.arrowDownImage = null;
        this.blueBarImage = null;
        this.yellowBarImage = null;
        this.extractTaxImage = null;
        this.mapList = null;
        this.iconImage = null;
        this.iconImage = null;
        this.troopList = null;
        this.specialView = false;
        this.warMode = false;
        this.context.setCurrentPage(this.parentPage);
    }
}
