/*
 * Runs the repair screen. The constructor loads the panel images and sends a 6705 request with the
 * player's id. onMessage then fills goods, maintainGoods, totalMoney and the shared wallet coins
 * from a -6705 packet. paint draws twelve equipment slots from slotPositions, a backpack grid of
 * up to 36 cells, two coin lines and a scrolling hint, and it highlights according to mode.
 * onKeyPressed moves among mode 0 (repair-all button), mode 1 (equipment slots) and mode 2
 * (backpack grid). The confirm keys first show a cost dialog, and a later confirm sends
 * requestRepair when that dialog's action is 11. A -6706 packet reporting success restores
 * hardiness and clears the price of whatever the current mode points at.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class RepairPanel
        extends BasePage {
    // 0: "repair all" button, 1: equipped slots, 2: backpack grid
    int mode = 0;
    int startX = 25;
    int startY = 38;
    /**
     * Top-left pixel of each of the 12 equipment slots. Index k shows the item whose bodyPart is
     * k+1, both in paint's switch and in getBodyPartItem. The mode-1 key handling hard-codes
     * neighbours between these indices, so reordering entries means changing onKeyPressed as well.
     */
    int[][] slotPositions = {{25, 38}, {25, 60}, {25, 82}, {25, 101}, {47, 69}, {69, 69}, {47, 101}, {69, 101}, {91, 39}, {91, 59}, {91, 80}, {91, 101}};
    /**
     * Index into slotPositions of the outlined slot in mode 1. A successful -6706 reply in mode 1
     * also uses it to decide which equipped item was repaired.
     */
    int selectedSlot = 0;
    /**
     * One flag per slot. The mode-1 confirm key acts only when the entry at selectedSlot is 1, and
     * paint is what sets entries to 1.
     */
    int[] slotFilled = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    int panelX = 120;
    int panelY = 160;
    /**
     * Total repair cost of the equipped items, as sent in the packet's total field. A single
     * repair subtracts that item's price and a repair-all sets it to 0. When it is 0, the
     * repair-all confirm shows a plain text dialog instead of a cost prompt.
     */
    int totalMoney;
    /**
     * Cast of maintainGoods.size() to short; it is only written to the log.
     */
    short maintainCount;
    /**
     * Upper bound for selectedIndex: the last selectable backpack index is maxCells - 1 = 35,
     * matching the 36-item cap in paint.
     */
    int maxCells = 36;
    Vector maintainGoods;
    Vector goods;
    ImageCache cursorList;
    Image gearIcon;
    Image itemIcons;
    Image panelBackground;
    Image glowImage;
    Image nameFrame;
    /**
     * Backpack index under the grid cursor. It is recomputed at the end of every onKeyPressed as
     * cursorCol + cursorRow * 10 and clamped to maxCells - 1. Its starting value of -1 matches no
     * item, so no backpack text is drawn before the first key press.
     */
    int selectedIndex = -1;
    Image repairButton;
    /**
     * Scrolling hint that drawDescription shows in modes 1 and 2.
     */
    String controlHint = "\u65b9\u5411\u952e\u79fb\u52a8\u5149\u6807\uff0c\u5de6\u529f\u80fd\u952e\u5bf9\u9009\u4e2d\u76ee\u6807\u8fdb\u884c\u64cd\u4f5c\uff0c\u4e2d\u952e\u76f4\u63a5\u4fee\u7406\u5355\u4ef6\u88c5\u5907\u3002";
    /**
     * Scrolling hint that drawDescription shows in mode 0.
     */
    String scrollHint = "\u6eda\u52a8\u63d0\u793a\uff1a\u4e2d\u952e\u53ef\u4fee\u7406\u8eab\u4e0a\u6240\u6709\u88c5\u5907\u3002";
    int pageIndex = 0;
    /**
     * Grid cursor column, kept in 0..columns-1 by the key handling in mode 2.
     */
    int cursorCol = 0;
    /**
     * Grid cursor row. Moving up from row 0 sets it to -1 and switches to mode 0, and every path
     * back into mode 2 resets it to 0.
     */
    int cursorRow = 0;
    /**
     * The grid has 10 columns by 5 rows, giving 50 cursor positions. Positions past index 35 all
     * resolve to selectedIndex 35 because of the maxCells clamp.
     */
    int columns = 10;
    int rows = 5;
    /**
     * Origin of the outer panel frame. The title, frame, background and repair-all button are all
     * placed relative to it.
     */
    int panelLeft = 10;
    int panelTop = 20;

    /**
     * Handles packets by message type. Every call, whatever the type, ends by clearing
     * GameUtil.loading, which requestRoleInfo and requestRepair set before sending.
     */
    public void onMessage(DataBean msg) {
        switch (msg.getMessageType()) {
            case -6705: {
                // faceid, figureColor and armId are read here only to build log lines; nothing
                // else on this panel uses them.
                DebugLog.log(new StringBuffer().append("msg.getString").append(msg.getString("faceid")).toString());
                String sPalyerFace = new StringBuffer().append("/res/Sprite/").append(msg.getString("faceid")).toString();
                String sFigureColor = msg.getString("figureColor");
                DebugLog.log(new StringBuffer().append("figureColor").append(sFigureColor).toString());
                String fArmId = msg.getString("armId");
                DebugLog.log(new StringBuffer().append("armId").append(fArmId).toString());
                DebugLog.log(new StringBuffer().append("sPalyerFace:").append(sPalyerFace).toString());
                // Both lists are replaced wholesale. paint skips them while they are null, but the
                // getters and the -6706 branch assume they are present.
                this.goods = msg.getVector("goods");
                this.maintainGoods = msg.getVector("maintainGoods");
                this.totalMoney = msg.getInt("total");
                DebugLog.log(new StringBuffer().append("total_mend ").append(this.totalMoney).toString());
                // Short cast: a list longer than 32767 would wrap, but the value is only logged.
                this.maintainCount = (short) this.maintainGoods.size();
                DebugLog.log(new StringBuffer().append("backpack.maxmun:").append(this.maintainCount).toString());
                // Coin counts go into CharacterView's static fields, which drawCoins reads. Any
                // other code that reads those fields sees the same values.
                DataBean wallet = msg.getPacket("wallet");
                CharacterView.goldCoin = wallet.getInt("goldenCoin");
                CharacterView.silverCoin = wallet.getInt("silverCoin");
                CharacterView.copperCoin = wallet.getInt("copperCoin");
                break;
            }
            case -6706: {
                // Local data changes only when isSucceed is 1. The result dialog below is shown in
                // both cases, with the packet's desc text.
                if (msg.getByte("isSucceed") == 1) {
                    // The reply does not say which item was repaired; the current mode decides. So
                    // mode, selectedSlot and selectedIndex must stay as they were when
                    // requestRepair was sent until this reply is handled.
                    if (this.mode == 0) {
                        // Repair-all copies maxhardiness into hardiness for every equipped item
                        // and zeroes the total. Backpack items and their prices are left as they
                        // were.
                        for (int i = 0; i < this.goods.size(); ++i) {
                            DataBean temp = (DataBean) this.goods.elementAt(i);
                            temp.put("hardiness", temp.getShort("maxhardiness"));
                        }
                        this.totalMoney = 0;
                    } else if (this.mode == 1) {
                        // Order matters: the price is subtracted before it is zeroed. Example:
                        // total 120 and slot price 30 give a total of 90 and a slot price of 0, so
                        // a later confirm on that slot takes the price-0 text branch.
                        this.getBodyPartItem(this.selectedSlot).put("hardiness", this.getBodyPartItem(this.selectedSlot).getShort("maxhardiness"));
                        this.totalMoney -= this.getBodyPartItem(this.selectedSlot).getInt("price");
                        this.getBodyPartItem(this.selectedSlot).put("price", 0);
                    } else {
                        // Same steps for the backpack item at selectedIndex, including the
                        // subtraction from totalMoney.
                        this.getMaintainItem(this.selectedIndex).put("hardiness", this.getMaintainItem(this.selectedIndex).getShort("maxhardiness"));
                        this.totalMoney -= this.getMaintainItem(this.selectedIndex).getInt("price");
                        this.getMaintainItem(this.selectedIndex).put("price", 0);
                    }
                }
                // The result dialog is built with 10 as its first argument, while the cost prompts
                // in onKeyPressed use 11.
                PopupDialog tmp = new PopupDialog();
                Image[] image = {this.context.screen.confirmIcon, this.context.screen.cancelIcon};
                tmp.initListDialog(10, 1, msg.getString("desc"), null, image, 205);
                GameUtil.showDialog(tmp);
            }
        }
        GameUtil.loading = false;
    }

    /**
     * Loads every panel image up front and creates cursorList, which reset later clears. The role
     * data is requested only when a context is present.
     */
    public RepairPanel(GamePlay pCExDemo) {
        super(pCExDemo);
        this.context = pCExDemo;
        this.itemIcons = GameUtil.loadImage("/res/UI/wupin.png");
        this.repairButton = GameUtil.loadImage("/res/UI/fonts/sbutton_xiuli.png");
        this.gearIcon = GameUtil.loadImage("/res/UI/bb-zhuangbeitubiao.png");
        this.panelBackground = GameUtil.loadImage("/res/UI/zhuangbeifabaobeijing.png");
        this.glowImage = GameUtil.loadImage("/res/UI/bb-fabaoguang.png");
        this.nameFrame = GameUtil.loadImage("/res/UI/bb-kuangwenzi.png");
        this.cursorList = new ImageCache(2);
        if (this.context != null) {
            this.requestRoleInfo(this.context.playerData.getInt("id"));
        }
    }

    /**
     * Sets the loading flag before sending. onMessage clears it when a packet is processed.
     */
    public void requestRoleInfo(int roleId) {
        GameUtil.loading = true;
        DataBean temp = new DataBean();
        temp.setMessageType((short) 6705);
        temp.put("roleId", roleId);
        GameConnection.getInstance().sendMessage(temp);
    }

    /**
     * The repair-all path sends a folderid of -1. Single repairs send the equipped item's gridId
     * or the backpack item's id.
     */
    public void requestRepair(int folderid) {
        GameUtil.loading = true;
        DataBean temp = new DataBean();
        temp.setMessageType((short) 6706);
        temp.put("folderid", folderid);
        GameConnection.getInstance().sendMessage(temp);
    }

    void drawCoins() {
        int bugCoinPosX = 25;
        int bugCoinPosY = 260;
        int silverCoinPosX = 25;
        int silverCoinPosY = 272;
        this.context.graphics.setClip(bugCoinPosX, bugCoinPosY + 5, this.context.screen.scrollImage.getWidth() / 2, this.context.screen.scrollImage.getHeight());
        this.drawImageAt(this.context.screen.scrollImage, bugCoinPosX, bugCoinPosY + 5);
        this.drawPanelFrame(CharacterView.goldCoin, bugCoinPosX + 15, bugCoinPosY + 5);
        this.context.graphics.setClip(silverCoinPosX, silverCoinPosY + 5, this.context.screen.scrollImage.getWidth() / 2, this.context.screen.scrollImage.getHeight());
        this.drawImageAt(this.context.screen.scrollImage, silverCoinPosX - this.context.screen.scrollImage.getWidth() / 2, silverCoinPosY + 5);
        this.drawPanelFrame(CharacterView.copperCoin, silverCoinPosX + 15, silverCoinPosY + 5);
    }

    /**
     * Anchor 20 is Graphics.TOP | Graphics.LEFT, so (xPostion, y) is the image's top-left corner.
     */
    void drawImageAt(Image image, int xPostion, int y) {
        this.context.graphics.drawImage(image, xPostion, y, 20);
    }

    /**
     * Passes its three ints, in order, after the graphics to drawNumber, with a final 0. Callers
     * pass the number first and the position second and third, which is the argument order paint
     * uses when it calls drawNumber for quantities.
     */
    void drawPanelFrame(int x, int y, int type) {
        this.context.screen.drawNumber(this.context.graphics, x, y, type, 0);
    }

    /**
     * Draws back to front: map, panel frame and title, background halves, slot icons, mode
     * highlight, soft keys, equipped items, backpack items, coins, then the hint. Clips persist
     * between draws, which is why the full 240x320 clip is restored before each unclipped stage.
     */
    @Override
    public void paint(Graphics g) {
        GameScreen.mapLayer.draw(g, GameScreen.camera);
        g.setFont(GameUtil.font);
        g.setClip(0, 0, 240, 320);
        this.context.screen.drawPanel(this.panelLeft, this.panelTop, 220, 280);
        this.context.screen.drawTitle("\u4fee\u7406", this.panelLeft + 10, this.panelTop - 17, 49, 23, 7, 4, 0);
        this.context.screen.drawFrame(this.panelLeft + 14, this.panelTop + 141, 192, 97, 4, 9);
        g.setClip(0, 0, 240, 320);
        g.setClip(0, 0, 240, 320);
        GameUtil.drawImage(g, this.panelBackground, this.panelLeft + 13, this.panelTop + 15, 0);
        GameUtil.drawImage(g, this.panelBackground, this.panelLeft + 13 + this.panelBackground.getWidth(), this.panelTop + 15, 1);
        // Clips to the top half of nameFrame, so only the upper half of the image shows.
        g.setClip(52, 40, this.nameFrame.getWidth(), this.nameFrame.getHeight() / 2);
        g.drawImage(this.nameFrame, 52, 40, 20);
        // Each slot icon is a 20-pixel frame of the gearIcon strip. Clipping to the 20x20 slot and
        // drawing the strip n*20 pixels to the left shows frame n. Example: slot 2 at (25,82)
        // draws the strip at x = -15, so strip pixels 40..59 fall inside the clip. Slots 0-4 and
        // 7-10 use the frame of the same number; slots 5 and 6 use frames 6 and 5, and slot 11
        // uses frame 10.
        g.setClip(this.slotPositions[0][0], this.slotPositions[0][1], 20, 20);
        g.drawImage(this.gearIcon, this.slotPositions[0][0], this.slotPositions[0][1], 20);
        g.setClip(this.slotPositions[1][0], this.slotPositions[1][1], 20, 20);
        g.drawImage(this.gearIcon, this.slotPositions[1][0] - 20, this.slotPositions[1][1], 20);
        g.setClip(this.slotPositions[2][0], this.slotPositions[2][1], 20, 20);
        g.drawImage(this.gearIcon, this.slotPositions[2][0] - 2 * 20, this.slotPositions[2][1], 20);
        g.setClip(this.slotPositions[3][0], this.slotPositions[3][1], 20, 20);
        g.drawImage(this.gearIcon, this.slotPositions[3][0] - 3 * 20, this.slotPositions[3][1], 20);
        g.setClip(this.slotPositions[4][0], this.slotPositions[4][1], 20, 20);
        g.drawImage(this.gearIcon, this.slotPositions[4][0] - 4 * 20, this.slotPositions[4][1], 20);
        g.setClip(this.slotPositions[5][0], this.slotPositions[5][1], 20, 20);
        g.drawImage(this.gearIcon, this.slotPositions[5][0] - 6 * 20, this.slotPositions[5][1], 20);
        g.setClip(this.slotPositions[6][0], this.slotPositions[6][1], 20, 20);
        g.drawImage(this.gearIcon, this.slotPositions[6][0] - 5 * 20, this.slotPositions[6][1], 20);
        g.setClip(this.slotPositions[7][0], this.slotPositions[7][1], 20, 20);
        g.drawImage(this.gearIcon, this.slotPositions[7][0] - 7 * 20, this.slotPositions[7][1], 20);
        g.setClip(this.slotPositions[8][0], this.slotPositions[8][1], 20, 20);
        g.drawImage(this.gearIcon, this.slotPositions[8][0] - 8 * 20, this.slotPositions[8][1], 20);
        g.setClip(this.slotPositions[9][0], this.slotPositions[9][1], 20, 20);
        g.drawImage(this.gearIcon, this.slotPositions[9][0] - 9 * 20, this.slotPositions[9][1], 20);
        g.setClip(this.slotPositions[10][0], this.slotPositions[10][1], 20, 20);
        g.drawImage(this.gearIcon, this.slotPositions[10][0] - 10 * 20, this.slotPositions[10][1], 20);
        g.setClip(this.slotPositions[11][0], this.slotPositions[11][1], 20, 20);
        g.drawImage(this.gearIcon, this.slotPositions[11][0] - 10 * 20, this.slotPositions[11][1], 20);
        g.setClip(0, 0, 240, 320);
        g.setClip(0, 0, 240, 320);
        // The repair-all button is always drawn in state 0. In mode 0 it is drawn again over
        // itself in state 1 to mark it as selected.
        this.context.screen.drawSoftButton("\u5168\u90e8\u4fee\u7406", this.panelLeft + 13, this.panelTop + 112, 80, 22, (byte) 0, 4, 3);
        if (this.mode == 0) {
            this.context.screen.drawSoftButton("\u5168\u90e8\u4fee\u7406", this.panelLeft + 13, this.panelTop + 112, 80, 22, (byte) 1, 4, 3);
        } else if (this.mode == 1) {
            // In mode 1, a red 19x19 outline marks the selected slot.
            g.setColor(0xFF0000);
            g.drawRect(this.slotPositions[this.selectedSlot][0], this.slotPositions[this.selectedSlot][1], 19, 19);
        } else if (this.mode == 2) {
            // In mode 2, the outline follows the grid cursor at a 19-pixel pitch. Example:
            // cursorCol 3 and cursorRow 1 give (82,181).
            g.setColor(0xFF0000);
            g.drawRect(25 + this.cursorCol * 19, 162 + this.cursorRow * 19, 19, 19);
        }
        // Soft key 1 shows repairButton and soft key 2 shows the back label.
        this.context.screen.drawSoftKey(this.repairButton, this.context.screen.softKeyBar, 1);
        this.context.screen.drawSoftKey(this.context.screen.backLabel, this.context.screen.softKeyBar, 2);
        if (this.goods != null) {
            int maxPerPage = 0;
            // At most 12 equipped items are considered, one per slot.
            maxPerPage = this.goods.size() > 12 ? 12 : this.goods.size();
            g.setClip(0, 0, 240, 320);
            for (int i = 0; i < maxPerPage; ++i) {
                if (i >= this.goods.size()) {
                    return;
                }
                DataBean temp = (DataBean) this.goods.elementAt(i);
                // Items with a quantity of zero or less are skipped.
                if (temp.getShort("quantity") <= 0) continue;
                // iconId is parsed as a decimal number. Its last digit gives the column and the
                // remaining digits the row of 18x18 cells in itemIcons. Example: "23" gives column
                // 3 and row 2, so the source is (54,36). A non-numeric iconId makes
                // Integer.parseInt throw NumberFormatException.
                int xPos = Integer.parseInt(temp.getString("iconId")) % 10;
                int yPos = Integer.parseInt(temp.getString("iconId")) / 10;
                g.setColor(0);
                // bodyPart values 1 to 12 place the icon 1 pixel inside slotPositions[bodyPart -
                // 1]; any other value draws nothing. For the selected slot, the name, desc and
                // hardiness/maxhardiness text is drawn at (125,35) in a 90x120 box, but only in
                // mode 1.
                switch (temp.getByte("bodyPart")) {
                    case 1: {
                        GameUtil.drawImage(g, this.itemIcons, xPos * 18, yPos * 18, 18, 18, Sprite.TRANS_NONE, this.slotPositions[0][0] + 1, this.slotPositions[0][1] + 1);
                        if (this.selectedSlot == 0) {
                            String str = "";
                            str = new StringBuffer().append("").append(temp.getString("name")).append(" \n").toString();
                            str = new StringBuffer().append(str).append(temp.getString("desc")).append(" \n").toString();
                            str = new StringBuffer().append(str).append("\u8010\u4e45\u5ea6:").append(temp.getShort("hardiness")).append("/").append(temp.getShort("maxhardiness")).toString();
                            if (this.mode == 1) {
                                TextRenderer.drawWrapped(g, str, 125, 35, 90, 120, 2);
                            }
                        }
                        this.slotFilled[this.selectedSlot] = 1;
                        break;
                    }
                    // The remaining cases repeat case 1 for bodyPart 2 through 12, differing only
                    // in the slot index they use.
                    case 2: {
                        GameUtil.drawImage(g, this.itemIcons, xPos * 18, yPos * 18, 18, 18, Sprite.TRANS_NONE, this.slotPositions[1][0] + 1, this.slotPositions[1][1] + 1);
                        if (this.selectedSlot == 1) {
                            String str = "";
                            str = new StringBuffer().append("").append(temp.getString("name")).append(" \n").toString();
                            str = new StringBuffer().append(str).append(temp.getString("desc")).append(" \n").toString();
                            str = new StringBuffer().append(str).append("\u8010\u4e45\u5ea6:").append(temp.getShort("hardiness")).append("/").append(temp.getShort("maxhardiness")).toString();
                            if (this.mode == 1) {
                                TextRenderer.drawWrapped(g, str, 125, 35, 90, 120, 2);
                            }
                        }
                        this.slotFilled[this.selectedSlot] = 1;
                        break;
                    }
                    case 3: {
                        GameUtil.drawImage(g, this.itemIcons, xPos * 18, yPos * 18, 18, 18, Sprite.TRANS_NONE, this.slotPositions[2][0] + 1, this.slotPositions[2][1] + 1);
                        if (this.selectedSlot == 2) {
                            String str = "";
                            str = new StringBuffer().append("").append(temp.getString("name")).append(" \n").toString();
                            str = new StringBuffer().append(str).append(temp.getString("desc")).append(" \n").toString();
                            str = new StringBuffer().append(str).append("\u8010\u4e45\u5ea6:").append(temp.getShort("hardiness")).append("/").append(temp.getShort("maxhardiness")).toString();
                            if (this.mode == 1) {
                                TextRenderer.drawWrapped(g, str, 125, 35, 90, 120, 2);
                            }
                        }
                        this.slotFilled[this.selectedSlot] = 1;
                        break;
                    }
                    case 4: {
                        GameUtil.drawImage(g, this.itemIcons, xPos * 18, yPos * 18, 18, 18, Sprite.TRANS_NONE, this.slotPositions[3][0] + 1, this.slotPositions[3][1] + 1);
                        if (this.selectedSlot == 3) {
                            String str = "";
                            str = new StringBuffer().append("").append(temp.getString("name")).append(" \n").toString();
                            str = new StringBuffer().append(str).append(temp.getString("desc")).append(" \n").toString();
                            str = new StringBuffer().append(str).append("\u8010\u4e45\u5ea6:").append(temp.getShort("hardiness")).append("/").append(temp.getShort("maxhardiness")).toString();
                            if (this.mode == 1) {
                                TextRenderer.drawWrapped(g, str, 125, 35, 90, 120, 2);
                            }
                        }
                        this.slotFilled[this.selectedSlot] = 1;
                        break;
                    }
                    case 5: {
                        GameUtil.drawImage(g, this.itemIcons, xPos * 18, yPos * 18, 18, 18, Sprite.TRANS_NONE, this.slotPositions[4][0] + 1, this.slotPositions[4][1] + 1);
                        if (this.selectedSlot == 4) {
                            String str = "";
                            str = new StringBuffer().append("").append(temp.getString("name")).append(" \n").toString();
                            str = new StringBuffer().append(str).append(temp.getString("desc")).append(" \n").toString();
                            str = new StringBuffer().append(str).append("\u8010\u4e45\u5ea6:").append(temp.getShort("hardiness")).append("/").append(temp.getShort("maxhardiness")).toString();
                            if (this.mode == 1) {
                                TextRenderer.drawWrapped(g, str, 125, 35, 90, 120, 2);
                            }
                        }
                        this.slotFilled[this.selectedSlot] = 1;
                        break;
                    }
                    case 6: {
                        GameUtil.drawImage(g, this.itemIcons, xPos * 18, yPos * 18, 18, 18, Sprite.TRANS_NONE, this.slotPositions[5][0] + 1, this.slotPositions[5][1] + 1);
                        if (this.selectedSlot == 5) {
                            String str = "";
                            str = new StringBuffer().append("").append(temp.getString("name")).append(" \n").toString();
                            str = new StringBuffer().append(str).append(temp.getString("desc")).append(" \n").toString();
                            str = new StringBuffer().append(str).append("\u8010\u4e45\u5ea6:").append(temp.getShort("hardiness")).append("/").append(temp.getShort("maxhardiness")).toString();
                            if (this.mode == 1) {
                                TextRenderer.drawWrapped(g, str, 125, 35, 90, 120, 2);
                            }
                        }
                        this.slotFilled[this.selectedSlot] = 1;
                        break;
                    }
                    case 7: {
                        GameUtil.drawImage(g, this.itemIcons, xPos * 18, yPos * 18, 18, 18, Sprite.TRANS_NONE, this.slotPositions[6][0] + 1, this.slotPositions[6][1] + 1);
                        if (this.selectedSlot == 6) {
                            String str = "";
                            str = new StringBuffer().append("").append(temp.getString("name")).append(" \n").toString();
                            str = new StringBuffer().append(str).append(temp.getString("desc")).append(" \n").toString();
                            str = new StringBuffer().append(str).append("\u8010\u4e45\u5ea6:").append(temp.getShort("hardiness")).append("/").append(temp.getShort("maxhardiness")).toString();
                            if (this.mode == 1) {
                                TextRenderer.drawWrapped(g, str, 125, 35, 90, 120, 2);
                            }
                        }
                        this.slotFilled[this.selectedSlot] = 1;
                        break;
                    }
                    case 8: {
                        GameUtil.drawImage(g, this.itemIcons, xPos * 18, yPos * 18, 18, 18, Sprite.TRANS_NONE, this.slotPositions[7][0] + 1, this.slotPositions[7][1] + 1);
                        if (this.selectedSlot == 7) {
                            String str = "";
                            str = new StringBuffer().append("").append(temp.getString("name")).append(" \n").toString();
                            str = new StringBuffer().append(str).append(temp.getString("desc")).append(" \n").toString();
                            str = new StringBuffer().append(str).append("\u8010\u4e45\u5ea6:").append(temp.getShort("hardiness")).append("/").append(temp.getShort("maxhardiness")).toString();
                            if (this.mode == 1) {
                                TextRenderer.drawWrapped(g, str, 125, 35, 90, 120, 2);
                            }
                        }
                        this.slotFilled[this.selectedSlot] = 1;
                        break;
                    }
                    case 9: {
                        GameUtil.drawImage(g, this.itemIcons, xPos * 18, yPos * 18, 18, 18, Sprite.TRANS_NONE, this.slotPositions[8][0] + 1, this.slotPositions[8][1] + 1);
                        if (this.selectedSlot == 8) {
                            String str = "";
                            str = new StringBuffer().append("").append(temp.getString("name")).append(" \n").toString();
                            str = new StringBuffer().append(str).append(temp.getString("desc")).append(" \n").toString();
                            str = new StringBuffer().append(str).append("\u8010\u4e45\u5ea6:").append(temp.getShort("hardiness")).append("/").append(temp.getShort("maxhardiness")).toString();
                            if (this.mode == 1) {
                                TextRenderer.drawWrapped(g, str, 125, 35, 90, 120, 2);
                            }
                        }
                        this.slotFilled[this.selectedSlot] = 1;
                        break;
                    }
                    case 10: {
                        GameUtil.drawImage(g, this.itemIcons, xPos * 18, yPos * 18, 18, 18, Sprite.TRANS_NONE, this.slotPositions[9][0] + 1, this.slotPositions[9][1] + 1);
                        if (this.selectedSlot == 9) {
                            String str = "";
                            str = new StringBuffer().append("").append(temp.getString("name")).append(" \n").toString();
                            str = new StringBuffer().append(str).append(temp.getString("desc")).append(" \n").toString();
                            str = new StringBuffer().append(str).append("\u8010\u4e45\u5ea6:").append(temp.getShort("hardiness")).append("/").append(temp.getShort("maxhardiness")).toString();
                            if (this.mode == 1) {
                                TextRenderer.drawWrapped(g, str, 125, 35, 90, 120, 2);
                            }
                        }
                        this.slotFilled[this.selectedSlot] = 1;
                        break;
                    }
                    case 11: {
                        GameUtil.drawImage(g, this.itemIcons, xPos * 18, yPos * 18, 18, 18, Sprite.TRANS_NONE, this.slotPositions[10][0] + 1, this.slotPositions[10][1] + 1);
                        if (this.selectedSlot == 10) {
                            String str = "";
                            str = new StringBuffer().append("").append(temp.getString("name")).append(" \n").toString();
                            str = new StringBuffer().append(str).append(temp.getString("desc")).append(" \n").toString();
                            str = new StringBuffer().append(str).append("\u8010\u4e45\u5ea6:").append(temp.getShort("hardiness")).append("/").append(temp.getShort("maxhardiness")).toString();
                            if (this.mode == 1) {
                                TextRenderer.drawWrapped(g, str, 125, 35, 90, 120, 2);
                            }
                        }
                        this.slotFilled[this.selectedSlot] = 1;
                        break;
                    }
                    case 12: {
                        GameUtil.drawImage(g, this.itemIcons, xPos * 18, yPos * 18, 18, 18, Sprite.TRANS_NONE, this.slotPositions[11][0] + 1, this.slotPositions[11][1] + 1);
                        if (this.selectedSlot == 11) {
                            String str = "";
                            str = new StringBuffer().append("").append(temp.getString("name")).append(" \n").toString();
                            str = new StringBuffer().append(str).append(temp.getString("desc")).append(" \n").toString();
                            str = new StringBuffer().append(str).append("\u8010\u4e45\u5ea6:").append(temp.getShort("hardiness")).append("/").append(temp.getShort("maxhardiness")).toString();
                            if (this.mode == 1) {
                                TextRenderer.drawWrapped(g, str, 125, 35, 90, 120, 2);
                            }
                        }
                        this.slotFilled[this.selectedSlot] = 1;
                    }
                }
            }
        }
        if (this.maintainGoods != null) {
            int maxPerPage = 0;
            // Backpack items are capped at 36, matching maxCells and the highest selectable index
            // of 35.
            maxPerPage = this.maintainGoods.size() > 36 ? 36 : this.maintainGoods.size();
            g.setClip(0, 0, 240, 320);
            for (int l = 0; l < maxPerPage; ++l) {
                if (l >= this.maintainGoods.size()) {
                    return;
                }
                DataBean temp = (DataBean) this.maintainGoods.elementAt(l);
                if (temp.getShort("quantity") <= 0) continue;
                int xPos = Integer.parseInt(temp.getString("iconId")) % 10;
                int yPos = Integer.parseInt(temp.getString("iconId")) / 10;
                // Cell for index l: 10 cells per row at a 19-pixel pitch, 1 pixel inside the
                // cursor outline that starts at (25,162). Example: l = 13 gives (83,182).
                int x2 = 26 + (l % 10) * 19;
                int y2 = 163 + (l / 10) * 19;
                GameUtil.drawImage(g, this.itemIcons, xPos * 18, yPos * 18, 18, 18, Sprite.TRANS_NONE, x2, y2);
                // The quantity is drawn near the cell's lower right. Counts of 10 or more start at
                // x2+10 instead of x2+13 to leave room for the extra digit.
                this.context.screen.drawNumber(g, temp.getShort("quantity"), x2 + (temp.getShort("quantity") > 9 ? 10 : 13), y2 + 12, 4);
                // Text is built only for the item at selectedIndex and drawn only in mode 2, in
                // the same box that mode 1 uses.
                if (l != this.selectedIndex) continue;
                g.setColor(0);
                String str = "";
                str = new StringBuffer().append("").append(temp.getString("name")).append(" \n").toString();
                str = new StringBuffer().append(str).append(temp.getString("desc")).append(" \n").toString();
                str = new StringBuffer().append(str).append("\u8010\u4e45\u5ea6:").append(temp.getShort("hardiness")).append("/").append(temp.getShort("maxhardiness")).toString();
                if (this.mode == 2) {
                    TextRenderer.drawWrapped(g, str, 125, 35, 90, 120, 2);
                }
            }
        }
        this.drawCoins();
        this.drawDescription(g);
    }

    /**
     * Clips to a single font-height line at (40,300) that is 160 pixels wide. The scrolling text
     * is drawn through context.graphics. These locals shadow the startX and startY fields.
     */
    void drawDescription(Graphics g) {
        int startX = 40;
        int startY = 300;
        int areaWidth = 160;
        g.setColor(0xFFFFFF);
        g.setClip(startX, startY, areaWidth, GameUtil.font.getHeight());
        if (this.mode == 0) {
            TextRenderer.drawScrolling(this.context.graphics, this.scrollHint, startX, startY, areaWidth, GameUtil.font.getHeight(), 1, 45, true);
        } else {
            TextRenderer.drawScrolling(this.context.graphics, this.controlHint, startX, startY, areaWidth, GameUtil.font.getHeight(), 1, 45, true);
        }
    }

    /**
     * Every key first resets TextRenderer's scrolling. After the key is handled, selectedIndex is
     * recomputed from the grid cursor, even in modes that do not move it.
     */
    @Override
    public void onKeyPressed(int keyCode) {
        TextRenderer.reset();
        // Code 4096. In mode 0 it enters slot mode at slot 0. In mode 1 it jumps to a fixed
        // neighbour (for example 5 to 4, 8 to 0, 10 to 5), and slots 0-3 stay where they are. In
        // mode 2 it steps the cursor back one cell.
        if (keyCode == 4096) {
            if (this.mode == 0) {
                this.mode = 1;
                this.selectedSlot = 0;
            } else if (this.mode == 1) {
                if (this.selectedSlot == 4) {
                    this.selectedSlot = 2;
                } else if (this.selectedSlot == 5) {
                    this.selectedSlot = 4;
                } else if (this.selectedSlot == 6) {
                    this.selectedSlot = 3;
                } else if (this.selectedSlot == 7) {
                    this.selectedSlot = 6;
                } else if (this.selectedSlot == 8) {
                    this.selectedSlot = 0;
                } else if (this.selectedSlot == 9) {
                    this.selectedSlot = 1;
                } else if (this.selectedSlot == 10) {
                    this.selectedSlot = 5;
                } else if (this.selectedSlot == 11) {
                    this.selectedSlot = 7;
                }
            } else if (this.mode == 2) {
                // Stepping back from column 0 wraps to the last column of the previous row.
                // Example: (0,2) becomes (9,1). At (0,0) the cursor stays put.
                --this.cursorCol;
                if (this.cursorCol < 0) {
                    --this.cursorRow;
                    if (this.cursorRow < 0) {
                        this.cursorRow = 0;
                        this.cursorCol = 0;
                    } else {
                        this.cursorCol = this.columns - 1;
                    }
                }
            }
        } else if (keyCode == 8192) {
            if (this.mode == 0) {
                this.mode = 2;
                this.cursorCol = 0;
                this.cursorRow = 0;
            } else if (this.mode == 1) {
                if (this.selectedSlot == 0) {
                    this.selectedSlot = 8;
                } else if (this.selectedSlot == 1) {
                    this.selectedSlot = 9;
                } else if (this.selectedSlot == 2) {
                    this.selectedSlot = 4;
                } else if (this.selectedSlot == 3) {
                    this.selectedSlot = 6;
                } else if (this.selectedSlot == 4) {
                    this.selectedSlot = 5;
                } else if (this.selectedSlot == 5) {
                    this.selectedSlot = 10;
                } else if (this.selectedSlot == 6) {
                    this.selectedSlot = 7;
                } else {
                    this.mode = 0;
                }
            } else if (this.mode == 2) {
                ++this.cursorCol;
                // Passing the last column wraps to column 0 of the next row. On the last row the
                // step is undone, so (9,4) stays (9,4).
                if (this.cursorCol > this.columns - 1) {
                    ++this.cursorRow;
                    if (this.cursorRow > this.rows - 1) {
                        this.cursorRow = this.rows - 1;
                        --this.cursorCol;
                    } else {
                        this.cursorCol = 0;
                    }
                }
            }
        } else if (keyCode == 16384) {
            if (this.mode == 0) {
                this.mode = 1;
                this.selectedSlot = 0;
            } else if (this.mode == 1) {
                if (this.selectedSlot == 0) {
                    this.selectedSlot = 0;
                } else if (this.selectedSlot == 4) {
                    this.selectedSlot = 4;
                } else if (this.selectedSlot == 5) {
                    this.selectedSlot = 5;
                } else if (this.selectedSlot == 8) {
                    this.selectedSlot = 8;
                } else if (this.selectedSlot < 4) {
                    --this.selectedSlot;
                } else if (this.selectedSlot == 6) {
                    this.selectedSlot = 4;
                } else if (this.selectedSlot == 7) {
                    this.selectedSlot = 5;
                } else if (this.selectedSlot < 12 && this.selectedSlot > 8) {
                    --this.selectedSlot;
                }
            } else if (this.mode == 2) {
                --this.cursorRow;
                if (this.cursorRow < 0) {
                    this.mode = 0;
                }
            }
        } else if (keyCode == 32768) {
            if (this.mode == 0) {
                this.mode = 2;
                this.cursorCol = 0;
                this.cursorRow = 0;
            } else if (this.mode == 1) {
                if (this.selectedSlot < 3) {
                    ++this.selectedSlot;
                } else if (this.selectedSlot == 4) {
                    this.selectedSlot = 6;
                } else if (this.selectedSlot == 5) {
                    this.selectedSlot = 7;
                } else if (this.selectedSlot < 11 && this.selectedSlot > 7) {
                    ++this.selectedSlot;
                } else if (this.selectedSlot == 3 || this.selectedSlot == 6 || this.selectedSlot == 7 || this.selectedSlot == 11) {
                    this.mode = 2;
                    this.cursorCol = 0;
                    this.cursorRow = 0;
                }
            } else if (this.mode == 2) {
                // In mode 2 it moves down one row, clamped to the last row.
                ++this.cursorRow;
                if (this.cursorRow > this.rows - 1) {
                    this.cursorRow = this.rows - 1;
                }
            }
        } else if (keyCode == 65536 || keyCode == 131072) {
            if (this.mode == 0) {
                DebugLog.log(new StringBuffer().append("total_mend ").append(this.totalMoney).toString());
                if (GameUtil.dialogStack.size() > 0) {
                    PopupDialog temp = (PopupDialog) GameUtil.dialogStack.lastElement();
                    int action = temp.getAction();
                    DebugLog.log(new StringBuffer().append("ID").append(action).toString());
                    if (action == 11) {
                        this.requestRepair(-1);
                    }
                    GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                    return;
                }
                // The two totalMoney checks are exclusive, so exactly one dialog opens: a cost
                // prompt for a non-zero total, or the text dialog for zero.
                if (this.totalMoney != 0) {
                    PopupDialog dialog = new PopupDialog();
                    Image[] buttons = {this.context.screen.confirmIcon, this.context.screen.cancelIcon};
                    String str = this.totalMoney == 1 ? "\u91d1\u5e01" : (this.totalMoney == 2 ? "\u91d1\u5e01" : "\u94dc\u5e01");
                    dialog.initListDialog(11, 1, new StringBuffer().append("\u786e\u5b9e\u8981\u82b1").append(this.totalMoney).append(str).append("\u7ef4\u4fee\u8be5\u7269\u54c1\u5417\uff1f").toString(), null, buttons, 205);
                    GameUtil.showDialog(dialog);
                }
                if (this.totalMoney == 0) {
                    PopupDialog dialog = new PopupDialog();
                    dialog.initTextDialog(0, "\u6ca1\u6709\u53ef\u4ee5\u7ef4\u4fee\u7684\u7269\u54c1!", this.context.screen.dialogIcon, 140);
                    GameUtil.showDialog(dialog);
                }
            } else if (this.mode == 1 && this.slotFilled[this.selectedSlot] == 1) {
                if (this.getBodyPartItem(this.selectedSlot) != null) {
                    int i = this.getBodyPartItem(this.selectedSlot).getInt("price");
                    DebugLog.log(new StringBuffer().append("i ").append(i).toString());
                    if (GameUtil.dialogStack.size() > 0) {
                        PopupDialog temp = (PopupDialog) GameUtil.dialogStack.lastElement();
                        if (temp.getAction() == 11) {
                            // Equipped items are repaired by their gridId field.
                            this.requestRepair(this.getBodyPartItem(this.selectedSlot).getInt("gridId"));
                        }
                        GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                        return;
                    }
                    // A price of 0 gets a plain text dialog; a non-zero price gets a confirm
                    // prompt that shows that price.
                    if (i == 0) {
                        PopupDialog dialog = new PopupDialog();
                        dialog.initTextDialog(0, "\u6b64\u7269\u54c1\u65e0\u635f\u4f24\uff0c\u4e0d\u9700\u8981\u4fee\u7406\u3002", this.context.screen.dialogIcon, 140);
                        GameUtil.showDialog(dialog);
                    }
                    if (i != 0) {
                        PopupDialog dialog = new PopupDialog();
                        Image[] buttons = {this.context.screen.confirmIcon, this.context.screen.cancelIcon};
                        String str = this.totalMoney == 1 ? "\u91d1\u5e01" : (this.totalMoney == 2 ? "\u91d1\u5e01" : "\u94dc\u5e01");
                        dialog.initListDialog(11, 1, new StringBuffer().append("\u786e\u5b9e\u8981\u82b1").append(i).append(str).append("\u7ef4\u4fee\u8be5\u7269\u54c1\u5417\uff1f").toString(), null, buttons, 205);
                        GameUtil.showDialog(dialog);
                    }
                }
            } else if (this.mode == 2 && this.maintainGoods != null && this.selectedIndex < this.maintainGoods.size()) {
                if (this.maintainGoods.size() > 0) {
                    int i = this.getMaintainItem(this.selectedIndex).getInt("price");
                    DebugLog.log(new StringBuffer().append("i ").append(i).toString());
                    if (GameUtil.dialogStack.size() > 0) {
                        PopupDialog temp = (PopupDialog) GameUtil.dialogStack.lastElement();
                        int action = temp.getAction();
                        DebugLog.log(new StringBuffer().append("ID").append(action).toString());
                        if (action == 11) {
                            // Backpack items are repaired by their id field, not their gridId.
                            this.requestRepair(this.getMaintainItem(this.selectedIndex).getInt("id"));
                        }
                        GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                        return;
                    }
                    if (i == 0) {
                        PopupDialog dialog = new PopupDialog();
                        dialog.initTextDialog(0, "\u6b64\u7269\u54c1\u65e0\u635f\u4f24\uff0c\u4e0d\u9700\u8981\u4fee\u7406\u3002", this.context.screen.dialogIcon, 140);
                        GameUtil.showDialog(dialog);
                    }
                    // Re-fetches the item and its price and prompts only for a non-null item with
                    // a non-zero price.
                    if (this.getMaintainItem(this.selectedIndex) != null && this.getMaintainItem(this.selectedIndex).getInt("price") != 0) {
                        PopupDialog dialog = new PopupDialog();
                        Image[] buttons = {this.context.screen.confirmIcon, this.context.screen.cancelIcon};
                        // The currency word depends on the item's priceType: 1 and 2 pick the
                        // first label, and any other value picks the second.
                        String str = this.getMaintainItem(this.selectedIndex).getByte("priceType") == 1 ? "\u91d1\u5e01" : (this.getMaintainItem(this.selectedIndex).getByte("priceType") == 2 ? "\u91d1\u5e01" : "\u94dc\u5e01");
                        dialog.initListDialog(11, 1, new StringBuffer().append("\u786e\u5b9e\u8981\u82b1").append(this.getMaintainItem(this.selectedIndex).getInt("price")).append(str).append("\u7ef4\u4fee\u8be5\u7269\u54c1\u5417\uff1f").toString(), null, buttons, 205);
                        GameUtil.showDialog(dialog);
                    }
                }
            }
        } else if (keyCode == 262144) {
            if (GameUtil.dialogStack.size() > 0) {
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
            } else {
                this.reset();
            }
        }
        // Example: cursorCol 4 and cursorRow 3 give 34. Cursor (9,4) would give 49, which is
        // clamped to 35.
        this.selectedIndex = this.cursorCol + this.cursorRow * 10;
        if (this.selectedIndex > this.maxCells - 1) {
            this.selectedIndex = this.maxCells - 1;
        }
    }

    /**
     * Returns to mode 0, drops both lists, clears cursorList and asks the context to go back to
     * the parent page. slotPositions is set to null, so painting this instance after reset would
     * throw a NullPointerException.
     */
    void reset() {
        this.slotPositions = null;
        this.mode = 0;
        this.selectedSlot = 0;
        this.maintainGoods = null;
        this.goods = null;
        this.cursorList.clear();
        this.context.backToParentPage(this);
    }

    /**
     * Linear scan that returns the element at position index. It returns null when index is
     * negative or past the end, and throws NullPointerException if maintainGoods has not arrived
     * yet.
     */
    public DataBean getMaintainItem(int index) {
        for (int i = 0; i < this.maintainGoods.size(); ++i) {
            DataBean temp = (DataBean) this.maintainGoods.elementAt(i);
            if (i != index) continue;
            return temp;
        }
        return null;
    }

    /**
     * Returns the first equipped item whose bodyPart equals _current + 1, or null if none matches.
     * Example: slot 4 matches bodyPart 5. Items with bodyPart 0 are never returned.
     */
    public DataBean getBodyPartItem(int _current) {
        DebugLog.log(new StringBuffer().append("_current ").append(_current).toString());
        for (int i = 0; i < this.goods.size(); ++i) {
            DataBean temp = (DataBean) this.goods.elementAt(i);
            byte bodyPart = temp.getByte("bodyPart");
            if (bodyPart == 0 || bodyPart - 1 != _current) continue;
            return temp;
        }
        return null;
    }
}
