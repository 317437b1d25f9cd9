/*
 * Shows a seven-slot equipment panel. paint draws an icon for each item in equippedItems whose
 * bodyPart is nonzero, at the slot for bodyPart minus one. It frames the selected slot and wraps
 * the name and description of the item in that slot. onKeyPressed moves selectedSlot within 0..6,
 * and the confirm keys drive an OptionMenu kept in the inherited screen field. Unequipping sends a
 * type 6203 message with the item's bodyPart, then sets bodyPart to 0 locally so paint and
 * findItemBySlot skip the item from then on.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EquipmentScreen extends BasePage {
    public EquipmentScreen(GamePlay parent) {
        super(parent);
        this.animTick = 0;
        // Top-left pixel positions of the seven slots: even indices 0, 2, 4 form the left column
        // and odd indices 1, 3, 5 the right one, three rows deep, with slot 6 alone below them.
        this.slotPositions = new int[][] { {44, 60}, {172, 60}, {44, 92}, {171, 92}, {44, 124}, {172, 124}, {125, 152}};
        this.slotIcons = new Image[7];
        this.selectedSlot = 0;
        this.selectorImage = GameUtil.loadImage("/res/UI/slt.png");
        this.classNames = new String[] { "武士", " 猎户", " 谋士", " 将军", "  游侠", "  军师" };
        this.targetId = 0;
        this.inputTimer = new ImageCache(2);
        this.hintText = "按方向键移动光标，左软键与中间键调出菜单。";
    }

    int animTick;

    Vector equippedItems;

    int[][] slotPositions;

    Image[] slotIcons;

    int selectedSlot;

    Image selectorImage;

    String[] classNames;

    int targetId;

    ImageCache inputTimer;

    String hintText;

    public void onMessage(DataBean data) {
    }

    // Slot index is the item's bodyPart minus one; bodyPart 0 means not equipped.
    public DataBean findItemBySlot(int slotIdx) {
        // Scans in vector order and returns the first match, so if two items share a bodyPart only
        // the earlier one is found.
        for (int i = 0; i < this.equippedItems.size(); i++) {
            DataBean item = (DataBean) this.equippedItems.elementAt(i);
            byte bp = item.getByte("bodyPart");
            if (bp != (byte)0 && bp - 1 == slotIdx) {
                return item;
            }
        }
        return null;
    }

    /**
     * Sends only the part id; the local item is changed by the caller.
     */
    public void sendPartChange(byte bodyPart) {
        DataBean msg = new DataBean();
        msg.setMessageType((short) 6203);
        msg.put("partid", bodyPart);
        GameConnection.getInstance().sendMessage(msg);
    }

    public void paint(Graphics g) {
        // Advances by two each frame and feeds the title bar animation.
        this.animTick += 2;
        g.setClip(0, 0, 240, 320);
        g.setColor(0x000000);
        g.setFont(GameUtil.font);
        for (int i = 0; i < this.equippedItems.size(); i++) {
            DataBean item = (DataBean) this.equippedItems.elementAt(i);
            byte bp = item.getByte("bodyPart");
            if (bp != (byte)0) {
                // bodyPart must be 1..7 here, because the slot arrays hold seven entries.
                g.drawImage(this.slotIcons[bp - 1], this.slotPositions[bp - 1][0], this.slotPositions[bp - 1][1],
                        Graphics.TOP | Graphics.LEFT);
                if (bp - 1 == this.selectedSlot) {
                    int textX = 20;
                    int textY = 190;
                    String desc = item.getString("name") + " \n" + item.getString("desc");
                    // Text wraps inside a 200 by 53 box under the slot grid.
                    TextRenderer.drawWrapped(g, desc, textX, textY, 200, 53,
                            1);
                }
            }
        }
        // Drawn after the icons and offset 3 pixels up and left, so the frame sits over the
        // selected icon.
        g.drawImage(this.selectorImage, this.slotPositions[this.selectedSlot][0] - 3, this.slotPositions[this.selectedSlot][1] - 3, Graphics.TOP | Graphics.LEFT);
        AuctionScreen.drawTitleBar(context.graphics, this.animTick, this.hintText);
    }

    public void onKeyPressed(int keyCode) {
        if (keyCode == 262144) {
            this.inputTimer.clear();
            if (this.targetId != context.playerData.getInt("id"))
                context.backToParentPage(this);
            else
                context.backToParentPage(this);
        } else if (keyCode == 32768) {
            TextRenderer.reset();
            // Steps two slots, one row of the grid: 4 becomes 6, 5 gives 7 and clamps to 6, and 6
            // gives 8 and wraps to 1.
            this.selectedSlot += 2;
            if (this.selectedSlot > 6) {
                if (this.selectedSlot == 7) {
                    this.selectedSlot = 6;
                } else
                    this.selectedSlot -= 7;
            }
        } else if (keyCode == 16384) {
            TextRenderer.reset();
            // Steps back one row with wrap-around: 0 becomes -2 then 5, 1 becomes 6, 6 becomes 4.
            this.selectedSlot -= 2;
            if (this.selectedSlot < 0) {
                this.selectedSlot += 7;
            }

        } else if (keyCode == 4096) {
            TextRenderer.reset();
            // Steps one slot with wrap-around, so 0 goes to 6.
            this.selectedSlot--;
            if (this.selectedSlot < 0) {
                this.selectedSlot = 6;
            }
        } else if (keyCode == 8192) {
            TextRenderer.reset();
            // Steps one slot with wrap-around, so 6 goes to 0.
            this.selectedSlot++;
            if (this.selectedSlot > 6) {
                this.selectedSlot = 0;
            }
        } else if (keyCode == 65536 || keyCode == 131072) {
            // Menus are offered only when the shown equipment belongs to the local player.
            if (this.targetId != context.playerData.getInt("id")) {
                return;
            }
            // An open popup dialog takes the press first: its selection is logged and it is
            // popped, and no menu is touched.
            if (GameUtil.dialogStack.size() > 0) {
                byte dialogResult = ((PopupDialog) GameUtil.dialogStack.lastElement()).getSelectedItemId();
                DebugLog.log("选择的id:" + dialogResult);
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                return;
            }
            // The menu has three states: none yet, so build and open it; open, so act on the
            // selection; closed, so reopen it.
            if (this.screen == null) {
                OptionMenu menu = new OptionMenu(context.screen);
                DataBean item = findItemBySlot(this.selectedSlot);
                // An empty slot offers equip and cancel, and an occupied slot offers replace,
                // unequip and cancel.
                if (item == null)
                    menu.buildItems(new String[] { "装备" + 4, "取消" + 5 }, new boolean[] { false, false }, null);
                else
                    menu.buildItems(new String[] { "更换" + 1, "卸下" + 2, "取消" + 3 },
                            new boolean[] { false, false, false }, null);
                this.screen = menu;
                menu.open = true;
            } else if (this.screen.open) {
                // A null result leaves the menu in place for the next press.
                String action = this.screen.pressSelect();
                DebugLog.log("菜单选择的功能:" + action);
                if (action != null) {
                    if (action.equals("更换")) {
                        // Replace and equip send the same sort request with value 1.
                        GameScreen.sendSortRequest((byte) 1);
                    } else if (action.equals("卸下")) {
                        final DataBean item = findItemBySlot(this.selectedSlot);
                        sendPartChange(item.getByte("bodyPart"));
                        // Clearing bodyPart takes the item out of its slot for the next paint.
                        item.put("bodyPart", (byte) 0);
                    } else if (action.equals("装备")) {
                        GameScreen.sendSortRequest((byte) 1);
                    } else if (action.equals("取消")) {
                    }
                    // Dropping the menu means the next confirm press builds a fresh one for
                    // whatever slot is selected then.
                    screen = null;
                }
            } else {
                this.screen.open = true;
            }
        }
    }

    public void onKeyReleased(int keyCode) {
    }

    public void onPause() {
        // Releases arrays and images when the page is paused.
        this.equippedItems = null;
        this.slotIcons = null;
        this.selectorImage = null;
        this.inputTimer = null;
        this.equippedItems = null;
        this.slotPositions = null;
        this.slotIcons = null;
        this.selectorImage = null;
        this.classNames = null;
        this.inputTimer = null;
    }
}
