/*
 * Runs the smelting screen (mode 0, three slots) and the inlaying screen (mode 1, four slots). The
 * player moves a cursor over a 10×5 backpack grid, a row of typed slots and one action button,
 * puts items into slots, then sends the slot contents to the server. Each constructor requests the
 * backpack with message 9004, and onMessage routes each known reply to its handler and then clears
 * GameUtil.busy. Putting an item in a slot subtracts its count from the local backpack list and
 * records the grid index; taking it out adds the count back. Result popups carry action ids that
 * the centre key checks to chain a follow-up request.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The items list holds one DataBean per backpack cell, in grid order, so grid cell (col, row) is
 * element col + row*10. Each element carries a folderId short and a "goods" packet with type,
 * quantity, name, desc, id and iconId, and all the handlers below read those fields.
 */
public class RefineScreen extends BasePage {
    /** 背包物品列表 */
    Vector items;
    /**
     * Selects the slot layout, the type-to-slot mapping and which request the action button sends.
     * The second constructor treats any non-zero value as inlay for its image and slot count,
     * while the key and paint branches test for exactly 0 or 1.
     */
    private int mode;
    /**
     * Server-reported backpack size, capped at 50 in onMessage. It limits how many list entries
     * paint draws and is handed to drawSlotGrid.
     */
    short capacity;
    /**最大容量*/
    int itemCap = 50;
    /**道具UI图片*/
    Image iconSheet;
    /** 当前选中物品索引 */
    int selectedIndex = 0;
    Image panelImage;
    //标签图片
    Image cancelButton;
    Image confirmButton;
    Image actionButton;

    //焦点位置 (不用换算，直接位置就可)
    int cursorCol = 0;
    /**
     * In the grid, cell index = cursorCol + cursorRow*10 (col 3, row 2 gives 23). In the slot row
     * only cursorCol is used, as the slot number. Moving between grid and button resets both to 0.
     */
    int cursorRow = 0;
    /** 焦点区域: 0=槽位, 1=按钮, 2=背包 */
    int focusArea = 2;
    int spareF = 0;
    boolean visible;
    int spareG = 0;
    /** 格子内容宽度 (10列) */
    int gridCols = 10;
    /** 格子内容高度 (最多5行) */
    int gridRows = 5;
    //槽位数量
    int slotCount = 3;
    int[] slotIds = {-1, -1, -1};
    String pendingText;
    String hintText = "方向键移动光标，中间键使用选中目标。";
    /**
     * Count placed in each slot, parallel to slotIndices. This is the amount taken off the
     * backpack cell, and the amount sent in the request.
     */
    int[] slotQuantities = new int[4];
    /**
     * Backpack index of the item in each slot, as a decimal string. Both null (the initial state
     * and after removeFromSlot) and "" (after clearSlots) mean empty, which is why every check
     * tests both. Index 3 is only reachable in inlay mode.
     */
    String[] slotIndices = new String[4];

    /**
     * Rebuilt during paint from the selected cell or the button hint, so its value between frames
     * is whatever was drawn last.
     */
    String tipText = "";
    //界面面板位置和大小
    int panelX = 10;
    /**
     * Every layout coordinate below is an offset from (panelX, panelY), so moving the panel moves
     * the whole screen.
     */
    int panelY = 20;
    //道具区开始显示位置
    int gridX = panelX + 14;
    int gridY = panelY + 141;
    //槽位区开始显示位置
    int stripY = panelY + 13;
    /**
     * The description box sits at y = 107 and the slot strip at y = 33 for the default panel.
     * TextRenderer.drawWrapped calls write inside this box at (27, 110).
     */
    int titleY = panelY + 87;

    /**
     * This constructor always builds the three-slot smelting layout with its own action-button
     * image. It requests sort 0 at once, so items stays null until the -9004 reply arrives.
     */
    public RefineScreen(GamePlay game) {
        super(game);
        visible = true;
        mode = 0;
        slotCount = 3;
        cancelButton = GameUtil.loadImage("/res/UI/fonts/sbutton_quchu.png");
        confirmButton = GameUtil.loadImage("/res/UI/fonts/sbutton_queding.png");
        iconSheet = GameUtil.loadImage("/res/UI/wupin.png");
        actionButton = GameUtil.loadImage("/res/UI/fonts/sbutton_jinglian.png");
        sendSort((byte) 0);
    }

    /**
     * Mode 0 keeps the default three slots; any other mode switches to four slots and the inlay
     * button image.
     */
    public RefineScreen(GamePlay game, int mode) {
        super(game);
        visible = true;
        this.mode = mode;
        iconSheet = GameUtil.loadImage("/res/UI/wupin.png");
        cancelButton = GameUtil.loadImage("/res/UI/fonts/sbutton_quchu.png");
        confirmButton = GameUtil.loadImage("/res/UI/fonts/sbutton_queding.png");
        if (this.mode == 0) {
            actionButton = GameUtil.loadImage("/res/UI/fonts/sbutton_ronglian.png");
        } else {
            actionButton = GameUtil.loadImage("/res/UI/fonts/sbutton_xiangqian.png");
            slotCount = 4;
        }
        sendSort((byte) 0);
    }

    /**
     * Static, so it can be called without a screen instance. It marks the game busy before
     * sending, and only the -9004 branch of onMessage clears that flag again.
     */
    public static void sendSort(byte sortId) {
        GameUtil.busy = true;
        DataBean msg = new DataBean();
        msg.setMessageType((short) 9004);
        msg.put("sorttype", sortId);
        GameConnection.getInstance().sendMessage(msg);
    }

    /**
     * Replies arrive with negated message types: a request of type 1449 is answered as -1449.
     * Unknown types are ignored and leave GameUtil.busy unchanged.
     */
    public void onMessage(DataBean msg) {
        DebugLog.log("msg指令 " + msg.getMessageType());
        switch (msg.getMessageType()) {
            case -9004 ://获取背包的返回信息
                DataBean bp = msg.getPacket("bp");
                DebugLog.log("物品数量:" + bp.getVector("goods").size());
                DebugLog.log("capacity:" + bp.getShort("capacity"));
                // Caps the capacity at 50, the 5×10 grid. For example, a reported 60 becomes 50,
                // and 30 stays 30.
                capacity = bp.getShort("capacity") > (short) 50 ? (short) 50 : bp.getShort("capacity");
                setItems(bp.getVector("goods"));
                DebugLog.log("backpack.maxmun:" + capacity);
                GameUtil.busy = false;
                break;
            case-1339://处理 1339返回
                onBagLoaded(msg);
                GameUtil.busy = false;
                break;
            case-1229://处理 1229返回
                onRefineResult(msg);
                GameUtil.busy = false;
                break;
            case-1449://1449返回
                onSmeltResult(msg);
                GameUtil.busy = false;
                break;
            case-1119://处理 1119返回
                onInlayResult(msg);
                GameUtil.busy = false;
                break;
            default:
                break;
        }
    }

    /**设置当前背包中道具列表*/
    public void setItems(Vector items) {
        TextRenderer.reset();
        // Slot records are not touched here; they keep holding indices that are read against
        // whatever list is set.
        this.items = items;
        DebugLog.log(" 背包中物品数:" + this.items.size());
    }

    /**键盘按下事件*/
    public void onKeyPressed(int key) {
        TextRenderer.reset();
        // Each key code is handled on its own branch. Keys that match no branch still fall through
        // to the selectedIndex update at the end.
        if (key == 4096) {
            // ── 左键 ──
            if (focusArea == 2) {
                // In the grid, left moves to the end of the previous row, so (0, 2) goes to (9,
                // 1). At (0, 0) the cursor stays where it is.
                cursorCol--;
                if (cursorCol < 0) {
                    cursorRow--;
                    if (cursorRow < 0) {
                        cursorRow = 0;
                        cursorCol = 0;
                    } else {
                        cursorCol = gridCols - 1;
                    }
                }
            } else if (focusArea == 0) {
                cursorCol--;
                if (cursorCol < 0) cursorCol = 0;
            }
        } else if (key == 8192) {
            // ── 右键 ──
            if (focusArea == 2) {
                // In the grid, right wraps to the start of the next row, so (9, 1) goes to (0, 2).
                cursorCol++;
                if (cursorCol > gridCols - 1) {
                    cursorRow++;
                    if (cursorRow > gridRows - 1) {
                        // On the last cell (9, 4), cursorCol reaches 10 and row 5 is clamped back
                        // to 4. The decrement then returns cursorCol to 9, so the cursor stays
                        // put.
                        cursorRow = gridRows - 1;
                        cursorCol--;
                    } else {
                        cursorCol = 0;
                    }
                }
            } else if (focusArea == 0) {
                cursorCol++;
                // In the slot row, right wraps from the last slot back to slot 0, while left
                // clamps at 0.
                if (cursorCol > slotCount - 1) cursorCol = 0;
            }
        } else if (key == 16384) {
            // ── 上键 ──
            if (focusArea == 2) {
                cursorRow--;
                if (cursorRow < 0) {
                    // Up from the top grid row moves focus to the action button (area 1).
                    focusArea--;
                    cursorCol = 0;
                    cursorRow = 0;
                }
            } else if (focusArea == 1) {
                focusArea--;
                cursorCol = 0;
                cursorRow = 0;
            }
        } else if (key == 32768) {
            // ── 下键 ──
            if (focusArea == 2) {
                cursorRow++;
                if (cursorRow > gridRows - 1) cursorRow = gridRows - 1;
            } else if (focusArea == 1) {
                // Down from the button enters the grid at cell 0.
                focusArea++;
                cursorCol = 0;
                cursorRow = 0;
            } else if (focusArea == 0) {
                // Down from the slot row keeps cursorCol, so the button is reached with the old
                // slot number still stored. The next down into the grid resets it.
                focusArea++;
            }
        } else if (key == 65536 || key == 131072) {
            // ── 中间键 ──

            // 有弹窗：确认弹窗
            if (GameUtil.dialogStack.size() > 0) {
                // An open popup takes priority over every focus area. Its action id decides what
                // confirming does: 18 moves the entered count into a slot, and 1339 and 1229 send
                // the follow-up requests offered by the result popups.
                int action = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();//获取弹窗ID
                if (action == 18) {//数量添加到槽
                    addCountToSlot(((PopupDialog) GameUtil.dialogStack.lastElement()).getQuantity());//更新当前选中槽位物品数量
                }
                if (action == 1339) {//发送指令1339
                    sendCommand1339();
                }
                if (action == 1229) {//发送指令1229
                    sendCommand1229();
                }
                // The top popup is removed after its action runs, whatever its id; ids without a
                // branch above just close.
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);//弹窗关闭
            }
            // 背包区域：选中道具放入槽位或弹窗输入数量
            else if (focusArea == 2) {
                DebugLog.log("choose_row+choose_col*10 = " + (cursorCol + cursorRow * 10));

                // Cells beyond the list length are empty grid squares and are ignored.
                if (cursorCol + cursorRow * 10 < items.size()) {
                    DataBean summary = ((DataBean) items.elementAt(cursorCol + cursorRow * 10)).getPacket("goods");
                    // A cell whose whole quantity already sits in slots has quantity 0 and cannot
                    // be picked again.
                    if (summary.getShort("quantity") > 0) {
                        byte good_type = summary.getByte("type");
                        DebugLog.log("good_type = " + good_type);

                        if (mode == 0) {//mode=0 是物品熔炼
                            // Single-count types go straight into their slot with count 1.
                            // Stackable types open a quantity popup whose confirmed value comes
                            // back through action 18.
                            if (good_type == 2 || good_type == 8){//装备或熔炉
                                addCountToSlot(1);//更新对应槽位物品，默认为1
                            } else if (good_type == 9){//焚石需输入数量
                                if ((cursorCol + cursorRow * 10) < items.size()) {
                                    PopupDialog popupDialog = new PopupDialog();//获取系统弹窗
                                    // The popup id 18 is what the centre-key branch above matches
                                    // to call addCountToSlot with the entered count.
                                    popupDialog.initInputDialog(18,
                                            "请选择放入数量:",
                                            summary.getString("name"),
                                            summary.getShort("quantity"));//根据弹窗返回ID和提示信息，物品名，物品数量生成输入弹窗界面
                                    GameUtil.showDialog(popupDialog);//弹窗
                                }
                            }
                        }else {//mode=1 是装备镶嵌
                            if (good_type == 2 || good_type == 6){//装备或秘方
                                addCountToSlot(1);//更新对应槽位物品，默认为1
                            } else if (good_type == 3 || good_type == 7){//材料或宝石需输入数量
                                if ((cursorCol + cursorRow * 10) < items.size()) {
                                    PopupDialog popupDialog = new PopupDialog();//获取系统弹窗
                                    popupDialog.initInputDialog(18,
                                            "请选择放入数量:",
                                            summary.getString("name"),
                                            summary.getShort("quantity"));//根据弹窗返回ID和提示信息，物品名，物品数量生成输入弹窗界面
                                    GameUtil.showDialog(popupDialog);//弹窗
                                }
                            }
                        }
                    }
                }
            }
            // 按钮区域
            else if (focusArea == 1) {
                // In focus area 1 the button sends the request for the current mode. Any other
                // mode value does nothing here.
                if (mode == 0) {
                    sendSmelt();
                }
                else if (mode == 1) {
                    sendInlay();
                }
            }
            // 槽位区域：清空该槽
            else if (focusArea == 0) {
                // Pressing the centre key on a slot empties it and returns its count to the
                // backpack.
                removeFromSlot();
            }
        } else if (key == 262144) {
            // ── 左软键 ──

            if (GameUtil.dialogStack.size() > 0) {
                // 关闭弹窗
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
            } else {
                // 关闭页面
                release();
            }
        }
        // Recomputed from the cursor after every key. In the slot row this yields the slot number,
        // but paint only shows the grid tip while focus is on the grid.
        selectedIndex = cursorCol + cursorRow * 10;
        if (selectedIndex > itemCap - 1) {
            selectedIndex = itemCap - 1;
        }
    }

    /**
     * 添加当前选中格子数量到对应槽位
     * @param num 放入数量
     */
    private void addCountToSlot(int num) {
        // A zero or negative count changes nothing.
        if (num > 0) {//入参校验
            byte type;
            boolean used = false;//用于后面是否要更新背包中对应格子物品数量

            // Uses the cursor at the time of the call. For the popup path that is the cursor when
            // the popup is confirmed, not when it was opened.
            int slotIndex = cursorCol + cursorRow * 10;//第几号格子
            DataBean summary = ((DataBean) items.elementAt(slotIndex)).getPacket("goods");//获取该格子当中具体物品信息
            type = summary.getByte("type");//获取物品类型
            summary.getShort("quantity");//获取该格子当中具体信息

            //熔炼和镶嵌
            if (mode == 0) {//物品熔炼模式
                // Smelting maps item type 2 to slot 0, type 9 to slot 1 and type 8 to slot 2.
                // Other types match no slot and leave everything unchanged.
                if (type == 2) {//装备槽
                    if (slotIndices[0] == null || "".equals(slotIndices[0])) {//槽内为空
                    } else {//槽内已经放了东西
                        // The slot's previous occupant is returned first. For example, slot 1
                        // holding 3 from cell 5, replaced by 2 from cell 7, gives cell 5 +3 and
                        // then cell 7 −2.
                        adjustSlotByKey(slotIndices[0], slotQuantities[0], true);//先将原物品从槽中放回背包
                    }
                    // Stored as a string so that null or "" can mark an empty slot; it is parsed
                    // back with Integer.parseInt wherever it is used.
                    slotIndices[0] = "" + slotIndex;//重新设置当前放入槽物品格子id序号
                    slotQuantities[0] = num;//放入物品数量
                    used = true;//更新背包中对应格子物品数量
                } else if (type == 9){//焚石
                    if (slotIndices[1] == null || "".equals(slotIndices[1])) {//槽内为空

                    } else {//槽内已经放了东西
                        adjustSlotByKey(slotIndices[1], slotQuantities[1], true);//先将原物品从槽中放回背包
                    }
                    //记录放入槽的格子序号
                    slotIndices[1] = "" + slotIndex;
                    slotQuantities[1] = num;
                    used = true;//更新背包中对应格子物品数量
                } else if (type == 8){//熔炉
                    if (slotIndices[2] == null || "".equals(slotIndices[2])) {//槽内为空

                    } else {//槽内已经放了东西
                        adjustSlotByKey(slotIndices[2], slotQuantities[2], true);//先将原物品从槽中放回背包
                    }
                    //记录放入槽的格子序号
                    slotIndices[2] = "" + slotIndex;
                    slotQuantities[2] = num;
                    used = true;//更新背包中对应格子物品数量
                }
            }

            else if (mode == 1) {//装备镶嵌模式
                // Inlaying maps item type 2 to slot 0, type 3 to slot 1, type 6 to slot 2 and type
                // 7 to slot 3.
                if (type == 2) {//装备槽
                    if (slotIndices[0] == null || "".equals(slotIndices[0])) {//槽内为空
                    } else {//槽内已经放了东西
                        adjustSlotByKey(slotIndices[0], slotQuantities[0], true);//先将原物品从槽中放回背包
                    }
                    slotIndices[0] = "" + slotIndex;//重新设置当前放入槽物品格子id序号
                    slotQuantities[0] = num;//放入物品数量
                    used = true;//更新背包中对应格子物品数量
                } else if (type == 3){//材料
                    if (slotIndices[1] == null || "".equals(slotIndices[1])) {//槽内为空

                    } else {//槽内已经放了东西
                        adjustSlotByKey(slotIndices[1], slotQuantities[1], true);//先将原物品从槽中放回背包
                    }
                    //记录放入槽的格子序号
                    slotIndices[1] = "" + slotIndex;
                    slotQuantities[1] = num;
                    used = true;//更新背包中对应格子物品数量
                } else if (type == 6){//秘方
                    if (slotIndices[2] == null || "".equals(slotIndices[2])) {//槽内为空

                    } else {//槽内已经放了东西
                        adjustSlotByKey(slotIndices[2], slotQuantities[2], true);//先将原物品从槽中放回背包
                    }
                    //记录放入槽的格子序号
                    slotIndices[2] = "" + slotIndex;
                    slotQuantities[2] = num;
                    used = true;//更新背包中对应格子物品数量
                } else if (type == 7){//宝石
                    if (slotIndices[3] == null || "".equals(slotIndices[3])) {//槽内为空

                    } else {//槽内已经放了东西
                        adjustSlotByKey(slotIndices[3], slotQuantities[3], true);//先将原物品从槽中放回背包
                    }
                    //记录放入槽的格子序号
                    slotIndices[3] = "" + slotIndex;
                    slotQuantities[3] = num;
                    used = true;//更新背包中对应格子物品数量
                }
            }

            //以下通用
            if (used) {
                // The count leaves the backpack only after a slot took it. Re-selecting the same
                // cell first adds the old count back, so the result is a replacement rather than a
                // double deduction.
                adjustQuantity(slotIndex, num, false);//适当更新背包对应格子物品数量
            }
        }

    }

    /**将槽内当前光标下的物品格子内容放回背包中*/
    private void removeFromSlot() {
        if (mode == 0){//物品熔炼模式
            // The bound keeps cursorCol within the three smelting slots before it is used as an
            // array index.
            if (cursorCol < 3){
                if (slotIndices[cursorCol] == null || "".equals(slotIndices[cursorCol])) {//槽内为空
                } else {//槽内已经放了东西
                    adjustSlotByKey(slotIndices[cursorCol], slotQuantities[cursorCol], true);//先将原物品从槽中放回背包中对应位置
                    slotIndices[cursorCol] = null;//清空当前槽位信息
                    slotQuantities[cursorCol] = 0;//槽内物品数量清0
                }
            }
        } else if (mode == 1){//装备镶嵌模式
            if (cursorCol < 4){
                if (slotIndices[cursorCol] == null || "".equals(slotIndices[cursorCol])) {//槽内为空
                } else {//槽内已经放了东西
                    adjustSlotByKey(slotIndices[cursorCol], slotQuantities[cursorCol], true);//先将原物品从槽中放回背包中对应位置
                    slotIndices[cursorCol] = null;//清空当前槽位信息
                    slotQuantities[cursorCol] = 0;//槽内物品数量清0
                }
            }
        }
    }

    /**
     * Unlike clearSlots, this returns every filled slot's count to its backpack cell before
     * forgetting it. It only loops over the first slotCount slots.
     */
    private void clearAllSlots() {
        for (int i = 0; i < slotCount; i++) {
            if (slotIndices[i] == null || "".equals(slotIndices[i])) {//槽内为空
            } else {//槽内已经放了东西
                adjustSlotByKey(slotIndices[i], slotQuantities[i], true);//先将原物品从槽中放回背包
                slotIndices[i] = null;
                slotQuantities[i] = 0;
            }
        }
    }

    /**按格子序号字符串更新背包物品数量*/
    private void adjustSlotByKey(String key, int quantity, boolean add) {
        // The key must be a non-empty decimal string, or parseInt throws NumberFormatException.
        int index = Integer.parseInt(key);
        adjustQuantity(index, quantity, add);
    }

    /**背包内指定格子物品数量增加/减少，更新背包存储结构*/
    private void adjustQuantity(int index, int quantity, boolean add) {
        // Changes only the local list; the server learns of the new counts only through the
        // requests below. The sum is cast to short, so results above 32767 wrap around.
        DataBean item = ((DataBean) items.elementAt(index));//单个背包格子存储属性
        DataBean summary = (item).getPacket("goods");
        short cur = summary.getShort("quantity");//本身已有的数量
        if (add){
            summary.put("quantity", (short) (cur + quantity));//增量更新
        }else {
            summary.put("quantity", (short) (cur - quantity));//减量更新
        }
        // The packet is put back and the element re-set, so the list holds the updated quantity
        // whether or not getPacket hands out a shared object.
        item.put("goods", summary);
        items.setElementAt(item, index);//更新背包格子物品为最新属性数量
    }

    /**
     * 发送指令1339
     */
    private void sendCommand1339() {
        // Sends the same fields as the smelting request, built from the current slots, under type
        // 1339. It runs when the player confirms the popup that onSmeltResult shows on success.
        // The reply is handled by onBagLoaded.
        DebugLog.log(" cmd_1339）");
        DataBean summary = new DataBean();
        DataBean msg = new DataBean();
        msg.setMessageType((short) 1339);
        if (slotIndices[0] == null || "".equals(slotIndices[0])) {
            msg.put("folderIdx", 0);
        } else {
            summary = ((DataBean) items.elementAt(Integer.parseInt(slotIndices[0]))).getPacket("goods");
            // folderIdx comes from the outer backpack entry, not from its goods packet. An empty
            // equipment slot sends 0.
            msg.put("folderIdx", (int) (((DataBean) items.elementAt(Integer.parseInt(slotIndices[0]))).getShort("folderId")));
        }
        DataBean stone = new DataBean();
        if (slotIndices[1] == null || "".equals(slotIndices[1])) {
            // Empty slots are still sent, with count 0 and id "", so the message always has the
            // same fields.
            stone.put("num", 0);
            stone.put("id", "");
        } else {
            summary = ((DataBean) items.elementAt(Integer.parseInt(slotIndices[1]))).getPacket("goods");
            stone.put("num", slotQuantities[1]);
            stone.put("id", summary.getString("id"));
        }
        msg.put("stone", stone);

        if (slotIndices[2] == null || "".equals(slotIndices[2])) {
            msg.put("stove", "");
        } else {
            msg.put("stove", ((DataBean) items.elementAt(Integer.parseInt(slotIndices[2]))).getPacket("goods").getString("id"));
        }
        // Busy stays set until the matching -1339 reply reaches onMessage.
        GameUtil.busy = true;
        GameConnection.getInstance().sendMessage(msg);
    }

    /**
     * 发送物品熔炼指令1449
     */
    private void sendSmelt() {
        DebugLog.log("cmd_1449");
        // Three outcomes: all three slots empty gives one prompt, slot 0 empty with others filled
        // gives another, and otherwise the 1449 request is sent. Neither prompt id has a branch in
        // the centre-key handler, so confirming either one just closes it.
        if (!isFirstSlotsEmpty(3)) {//判断有无放置物品
            if (slotIndices[0] == null || "".equals(slotIndices[0])) {//是否有装备
                //弹窗提示
                PopupDialog popupDialog = new PopupDialog();//获取系统弹窗
                popupDialog.initListDialog(0,//弹窗ID
                        1,
                        "请放入您要熔炼的装备",//提示
                        null,

                        new Image[]{context.screen.confirmIcon, context.screen.backIcon},

                        200);
                GameUtil.showDialog(popupDialog);//显示弹窗
            }else{
                DataBean summary;
                DataBean stone = new DataBean();

                DataBean msg = new DataBean();
                msg.setMessageType((short) 1449);
                // Each slot index fills its own field, empty or not: 0 is folderIdx, 1 is the
                // stone packet with num and id, and 2 is the stove id.
                for (int i = 0; i < 3; i++) {
                    if (slotIndices[i] == null || "".equals(slotIndices[i])) {//槽内为空
                        if(i == 0) {//装备
                            msg.put("folderIdx", 0);
                        }

                        else if(i == 1) {//焚石
                            stone.put("num", 0);
                            stone.put("id", "");
                            msg.put("stone", stone);
                        }

                        else if(i == 2) {//熔炉
                            msg.put("stove", "");
                        }
                    } else {//槽内有东西
                        summary = ((DataBean) items.elementAt(Integer.parseInt(slotIndices[i]))).getPacket("goods");//槽内物品属性

                        if(i == 0) {//装备
                            msg.put("folderIdx", (int) (((DataBean) items.elementAt(Integer.parseInt(slotIndices[0]))).getShort("folderId")));
                        }

                        else if(i == 1) {//焚石
                            stone.put("num", slotQuantities[1]);
                            stone.put("id", summary.getString("id"));
                            msg.put("stone", stone);
                        }

                        else if(i == 2) {//熔炉
                            msg.put("stove", summary.getString("id"));
                        }
                    }
                }
                GameUtil.busy = true;//请求加载界面
                GameConnection.getInstance().sendMessage(msg);//发送指令1449
            }
        }else {
            //弹窗提示
            PopupDialog popupDialog = new PopupDialog();//获取系统弹窗
            popupDialog.initListDialog(1119,//弹窗ID
                    1,
                    "请放入物品后进行操作",//提示
                    null,

                    new Image[]{context.screen.confirmIcon, context.screen.backIcon},

                    200);
            GameUtil.showDialog(popupDialog);//显示弹窗
        }
    }

    /**
     * 发送装备镶嵌指令1119
     */
    private void sendInlay() {
        DebugLog.log("cmd_1119");
        // Same gate as sendSmelt but over four slots. Once past it, slot 0 is known to be filled,
        // so folderIdx is read without an empty check.
        if (!isFirstSlotsEmpty(4)) {//判断有无放置物品
            if (slotIndices[0] == null || "".equals(slotIndices[0])) {//是否有装备
                //弹窗提示
                PopupDialog popupDialog = new PopupDialog();//获取系统弹窗
                popupDialog.initListDialog(0,//弹窗ID
                        1,
                        "请放入您要镶嵌的装备",//提示
                        null,

                        new Image[]{context.screen.confirmIcon, context.screen.backIcon},

                        200);
                GameUtil.showDialog(popupDialog);//显示弹窗
            }else{
                DataBean summary = new DataBean();

                DataBean msg = new DataBean();
                msg.setMessageType((short) 1119);
                DebugLog.log("folderId:" + ((DataBean) items.elementAt(Integer.parseInt(slotIndices[0]))).getShort("folderId"));
                msg.put("folderIdx", (int) ((DataBean) items.elementAt(Integer.parseInt(slotIndices[0]))).getShort("folderId"));

                DataBean material = new DataBean();
                // Slots 1–3 each become a {num, id} packet under material, recipe and gem, with 0
                // and "" when empty.
                if (slotIndices[1] == null || "".equals(slotIndices[1])) {//材料
                    material.put("num", 0);
                    material.put("id", "");
                } else {
                    summary = ((DataBean) items.elementAt(Integer.parseInt(slotIndices[1]))).getPacket("goods");
                    material.put("num", slotQuantities[1]);
                    material.put("id", summary.getString("id"));
                }
                msg.put("material", material);

                DataBean recipe = new DataBean();
                if (slotIndices[2] == null || "".equals(slotIndices[2])) {//秘方
                    recipe.put("num", 0);
                    recipe.put("id", "");
                } else {
                    summary = ((DataBean) items.elementAt(Integer.parseInt(slotIndices[2]))).getPacket("goods");
                    recipe.put("num", slotQuantities[2]);
                    recipe.put("id", summary.getString("id"));
                }
                msg.put("recipe", recipe);

                DataBean gem = new DataBean();
                if (slotIndices[3] == null || "".equals(slotIndices[3])) {//宝石
                    gem.put("num", 0);
                    gem.put("id", "");
                } else {
                    summary = ((DataBean) items.elementAt(Integer.parseInt(slotIndices[3]))).getPacket("goods");
                    gem.put("num", slotQuantities[3]);
                    gem.put("id", summary.getString("id"));
                }
                msg.put("gem", gem);

                GameUtil.busy = true;//请求加载界面
                GameConnection.getInstance().sendMessage(msg);//发送指令1119
            }
        } else {
            //弹窗提示
            PopupDialog popupDialog = new PopupDialog();//获取系统弹窗
            popupDialog.initListDialog(0,//弹窗ID
                    1,
                    "请放入物品后进行操作",//提示
                    null,

                    new Image[]{context.screen.confirmIcon, context.screen.backIcon},

                    200);
            GameUtil.showDialog(popupDialog);//显示弹窗
        }
    }

    /**
     * 发送指令1229
     */
    private void sendCommand1229() {
        // Builds the same material, recipe and gem fields as sendInlay under type 1229. It runs
        // when the player confirms the popup shown after a successful inlay, and its reply goes to
        // onRefineResult.
        DebugLog.log("cmd_1229");
        DataBean summary = new DataBean();
        DataBean msg = new DataBean();
        msg.setMessageType((short) 1229);
        if (slotIndices[0] == null || "".equals(slotIndices[0])) {
            msg.put("folderIdx", 0);
        } else {
            DebugLog.log("folderId:" + ((DataBean) items.elementAt(Integer.parseInt(slotIndices[0]))).getShort("folderId"));
            msg.put("folderIdx", (int) (((DataBean) items.elementAt(Integer.parseInt(slotIndices[0]))).getShort("folderId")));
        }

        DataBean other = new DataBean();
        if (slotIndices[1] == null || "".equals(slotIndices[1])) {
            other.put("num", 0);
            other.put("id", "");
        } else {
            summary = ((DataBean) items.elementAt(Integer.parseInt(slotIndices[1]))).getPacket("goods");
            other.put("num", slotQuantities[1]);
            other.put("id", summary.getString("id"));
        }
        msg.put("material", other);

        DataBean strange = new DataBean();
        if (slotIndices[2] == null || "".equals(slotIndices[2])) {
            strange.put("num", 0);
            strange.put("id", "");
        } else {
            summary = ((DataBean) items.elementAt(Integer.parseInt(slotIndices[2]))).getPacket("goods");
            strange.put("num", slotQuantities[2]);
            strange.put("id", summary.getString("id"));
        }
        msg.put("recipe", strange);

        DataBean stone = new DataBean();
        if (slotIndices[3] == null || "".equals(slotIndices[3])) {
            stone.put("num", 0);
            stone.put("id", "");
        } else {
            summary = ((DataBean) items.elementAt(Integer.parseInt(slotIndices[3]))).getPacket("goods");
            stone.put("num", slotQuantities[3]);
            stone.put("id", summary.getString("id"));
        }
        msg.put("gem", stone);
        GameUtil.busy = true;
        GameConnection.getInstance().sendMessage(msg);
    }

    /**镶嵌指令1119结果处理*/
    private void onInlayResult(DataBean msg) {
        // On success the slots stay filled, and the popup's id 1229 lets the centre key send the
        // follow-up request from them. On failure, every slot's count goes back to the backpack.
        DebugLog.log("处理 1119返回");
        DebugLog.log("result=" + msg.getByte("result") + "");
        DebugLog.log("desc=" + msg.getString("desc"));
        PopupDialog popupDialog = new PopupDialog();//获取系统弹窗
        Image[] buttons = new Image[]{context.screen.confirmIcon, context.screen.backIcon};
        if (msg.getByte("result") == 1) {//成功
            popupDialog.initListDialog(1229,//弹窗ID
                    1,
                    msg.getString("desc"),//提示
                    null,

                    buttons,

                    200);
        } else {
            popupDialog.initListDialog(1119,//弹窗ID
                    1,
                    msg.getString("desc"),//提示
                    null,

                    buttons,

                    200);
            clearAllSlots();
        }
        GameUtil.showDialog(popupDialog);//显示弹窗
    }

    /**判断是否所有前面的槽都为空*/
    private boolean isFirstSlotsEmpty(int slotnum) {
        // Clamps the count to the array length, 4, then reports whether slots 0..slotnum−1 are all
        // empty. With slotnum 3, slot 3 is not examined.
        if (slotnum > slotIndices.length) {
            slotnum = slotIndices.length;
        }
        for (int i = 0; i < slotnum; i++) {
            if (slotIndices[i] == null || "".equals(slotIndices[i])) {

            } else {
                return false;
            }
        }
        return true;
    }

    /**指令1229结果处理*/
    private void onRefineResult(DataBean msg) {
        // Always shows the reply's desc in a popup with id 1230, which the centre key does not
        // match, so confirming just closes it.
        DebugLog.log("1229");
        DebugLog.log("result=" + msg.getByte("result") + "");
        DebugLog.log("desc=" + msg.getString("desc"));
        DataBean summarys = msg.getPacket("goods");
        DebugLog.log("GoodsSummary=" + summarys);
        DebugLog.log("name=" + summarys.getString("name"));
        DebugLog.log("desc=" + summarys.getString("desc"));
        PopupDialog popupDialog = new PopupDialog();//获取系统弹窗
        Image[] buttons = new Image[]{context.screen.confirmIcon, context.screen.backIcon};
        popupDialog.initListDialog(1230,//弹窗ID
                1,
                msg.getString("desc"),//提示
                null,

                buttons,

                200);
        if (msg.getByte("result") == 1) {
            // On success the returned goods packet replaces the equipment's backpack cell, so the
            // cell shows the item as the server now describes it.
            DataBean item = ((DataBean) items.elementAt(Integer.parseInt(slotIndices[0])));
            item.put("goods", summarys);
            items.setElementAt(item, Integer.parseInt(slotIndices[0]));
        } else {
            // On failure the single equipment count placed in slot 0 is added back to its cell.
            adjustSlotByKey(slotIndices[0], 1, true);
        }
        // clearSlots only forgets the slot records; the counts of slots 1–3 are not added back
        // here, unlike clearAllSlots.
        clearSlots();
        GameUtil.showDialog(popupDialog);//显示弹窗
    }
    /**熔炼结果指令1449处理*/
    private void onSmeltResult(DataBean msg) {
        // Success shows popup 1339, and confirming it sends sendCommand1339 while the slots are
        // still filled. Failure shows popup 1449 and returns all slot counts to the backpack.
        PopupDialog popupDialog = new PopupDialog();//获取系统弹窗
        Image[] buttons = new Image[]{context.screen.confirmIcon, context.screen.backIcon};
        if (msg.getByte("result") == 1) {//成功

            popupDialog.initListDialog(1339,//弹窗ID
                    1,
                    msg.getString("desc"),//提示
                    null,

                    buttons,

                    200);
        } else {//失败
            popupDialog.initListDialog(1449,//弹窗ID
                    1,
                    msg.getString("desc"),//提示
                    null,

                    buttons,

                    200);
            clearAllSlots();
        }
        GameUtil.showDialog(popupDialog);//显示弹窗
    }
    /**指令1339结果处理，合并返回的背包物品*/
    private void onBagLoaded(DataBean msg) {
        // On result 1, each returned entry is merged into the local list. The popup is shown and
        // the slots cleared whatever the result.
        DebugLog.log("1339");
        DebugLog.log("result=" + msg.getByte("result") + "");
        DebugLog.log("desc=" + msg.getString("desc"));
        if (msg.getByte("result") == 1) {
            Vector goods = msg.getVector("goods");
            DataBean item;
            for (int i = 0; i < goods.size(); i++) {
                item = (DataBean) goods.elementAt(i);
                mergeGoods(item);
            }
        }
        PopupDialog popupDialog = new PopupDialog();//获取系统弹窗
        Image[] buttons = new Image[]{context.screen.confirmIcon, context.screen.backIcon};
        popupDialog.initListDialog(19,//弹窗ID
                1,
                msg.getString("desc"),//提示
                null,

                buttons,

                200);

        clearSlots();
        GameUtil.showDialog(popupDialog);//显示弹窗
    }

    /**
     * 更新道具的数量
     */
    private void mergeGoods(DataBean item) {
        DataBean summary;
        DataBean summary1;
        boolean isNew = true;


        // An entry matches by folderId, and the loop has no break, so every matching entry is
        // updated. A returned entry that matches none is appended to the end of the list.
        for (int i = 0; i < items.size(); i++) {
            DataBean o = (DataBean) items.elementAt(i);
            if (item.getShort("folderId") == o.getShort("folderId")) {
                summary = o.getPacket("goods");
                summary1 = item.getPacket("goods");
                if (summary.getString("name").equals(summary1.getString("name"))) {
                    // Same item name: the returned quantity replaces the local one; it is not
                    // added. For example, local 5 and returned 3 gives 3.
                    summary.put("quantity", summary1.getShort("quantity"));
                    o.put("goods", summary);
                    items.setElementAt(o, i);
                    isNew = false;
                } else {
                    // Different name: the whole goods packet is swapped for the returned one.
                    o.put("goods", summary1);
                    items.setElementAt(o, i);
                    isNew = false;
                }
            }
        }

        if (isNew) {
            items.addElement(item);
        }
    }

    /**
     * Uses "" rather than null; both count as empty everywhere. Backpack counts are left as they
     * are.
     */
    private void clearSlots() {
        slotQuantities[0] = 0;
        slotQuantities[1] = 0;
        slotQuantities[2] = 0;
        slotQuantities[3] = 0;
        slotIndices[0] = "";
        slotIndices[1] = "";
        slotIndices[2] = "";
        slotIndices[3] = "";
    }

    /**
     * 释放资源并关闭页面
     */
    void release() {

        // Drops the references, then hands control back to the parent page through context.
        items = null;
        panelImage = null;
        cancelButton = null;
        confirmButton = null;
        actionButton = null;
        slotIds = null;
        pendingText = null;
        context.backToParentPage(this);//返回上一个页面
    }

    /**物品熔炼与镶嵌绘制*/
    public void paint(Graphics g) {
        // 背景
        g.setFont(GameUtil.font);
        // Each frame is drawn in this order: map background, panel, description box, slot strip,
        // action button, backpack grid, soft keys, bottom coin lines, scrolling hint. The clip is
        // reset to the full 240×320 screen wherever a previous draw narrowed it.
        g.setClip(0, 0, 240, 320);
        //绘制运行任务页面地图
        GameScreen.mapLayer.draw(g, GameScreen.camera);
        g.setClip(0, 0, 240, 320);
        // 面板
        context.screen.drawPanel(panelX, panelY, 220, 280);
        //描述文字区域
        g.setColor(0xC8DA74);
        // The description box is 192×45; the slot tips, item descriptions and button hint are all
        // written into it.
        g.fillRect(gridX, titleY, 192, 45);
        g.setColor(0xA4AF63);
        g.drawRect(gridX, titleY, 192, 45);
        // 槽位区
        if (mode == 0) {
            context.screen.drawTitle("熔炼", 22, 3, 24, 8, 5, 0);

            g.setColor(0x6E6E4F);
            g.fillRect(gridX, stripY, 192, 67);
            for (int i = 0; i < 3; i++) {
                g.setColor(0xECFAC2);
                // Smelting slots step 63 px apart; with the default panel their icon squares sit
                // at x = 48, 111 and 174, y = 41.
                g.fillRect(panelX + 27 + 63 * i, panelY + 19, 42, 39);
                g.setColor(0x302F2F);
                g.fillRect(panelX + 38 + 63 * i, panelY + 21, 20, 20);
                if (!"".equals(slotIndices[i]) && slotIndices[i] != null) {
                    // A slot index past the list end ends paint for the whole frame.
                    if (Integer.parseInt(slotIndices[i]) >= items.size())return;
                    DataBean summary = ((DataBean) items.elementAt(Integer.parseInt(slotIndices[i]))).getPacket("goods");
                    // Icons sit on a 10-wide sheet of 18×18 cells: iconId 23 gives column 3, row
                    // 2, and source (54, 36).
                    int col_i = Integer.parseInt(summary.getString("iconId")) % 10;
                    int row_i = Integer.parseInt(summary.getString("iconId")) / 10;

                    GameUtil.drawImage(g,
                            iconSheet, col_i * 18, row_i * 18, 18, 18, Sprite.TRANS_NONE,
                            panelX + 38 + 63 * i,
                            panelY + 21);
                    g.setClip(0, 0, 240, 320);
                    // Two-digit counts start 3 px further left so they stay right-aligned inside
                    // the 20 px square.
                    context.screen.drawNumber(g,
                            slotQuantities[i],
                            panelX + 38 + 63 * i + (slotQuantities[i] > 9 ? 11 : 14),
                            panelY + 21 + 12,
                            4);
                    if (focusArea == 0 && cursorCol == i) {
                        g.setColor(0);
                        TextRenderer.drawWrapped(g, summary.getString("name") + " \n" + summary.getString("desc"), 27, 110, 180, 40, 1);
                    }
                }
                if (focusArea == 0 && cursorCol == i) {
                    g.setColor(0xff0000);
                    g.drawRect(panelX + 37 + 63 * i, panelY + 21, 20, 20);
                }
            }
            g.setColor(0);
            drawStringAligned("装备", panelX + 30, panelY + 40, 0x14, g);
            drawStringAligned("焚石", panelX + 30 + 63, panelY + 40, 0x14, g);
            drawStringAligned("熔炉", panelX + 30 + 126, panelY + 40, 0x14, g);
        } else if (mode == 1) {
            context.screen.drawTitle("镶嵌", 22, 3, 24, 8, 5, 0);
            g.setColor(0x6E6E4F);
            g.fillRect(gridX, stripY, 192, 67);
            for (int i = 0; i < 4; i++) {
                g.setColor(0xECFAC2);
                g.fillRect(panelX + 21 + 46 * i, panelY + 19, 42, 39);
                g.setColor(0x302F2F);
                g.fillRect(panelX + 32 + 46 * i, panelY + 21, 20, 20);
                g.setColor(0xB8B8B8);
                g.drawRect(panelX + 32 + 46 * i, panelY + 21, 20, 20);
                // Inlay slots step 46 px apart, giving x = 42, 88, 134 and 180 with the default
                // panel. A slot with a count of 0 draws no icon.
                if (!"".equals(slotIndices[i]) && slotIndices[i] != null && slotQuantities[i] > 0) {
                    DataBean summary = ((DataBean) items.elementAt(Integer.parseInt(slotIndices[i]))).getPacket("goods");
                    int col_i = Integer.parseInt(summary.getString("iconId")) % 10;
                    int row_i = Integer.parseInt(summary.getString("iconId")) / 10;
                    GameUtil.drawImage(g,
                            iconSheet, col_i * 18, row_i * 18, 18, 18, Sprite.TRANS_NONE,
                            panelX + 34 + 46 * i,
                            panelY + 23);
                    g.setClip(0, 0, 240, 320);
                    context.screen.drawNumber(g,
                            slotQuantities[i],
                            panelX + 34 + 46 * i + (slotQuantities[i] > 9 ? 11 : 14),
                            panelY + 23 + 12,
                            4);
                    if (focusArea == 0 && cursorCol == i) {
                        g.setColor(0);
                        if (cursorCol == i) {
                            TextRenderer.drawWrapped(g, summary.getString("name") + " \n" + summary.getString("desc"), 27, 110, 180, 40, 1);
                        }

                    }
                }
                if (focusArea == 0 && cursorCol == i) {
                    g.setColor(0xff0000);
                    g.drawRect(panelX + 32 + 46 * i, panelY + 21, 20, 20);
                }
            }

            g.setColor(0);
            drawStringAligned("装备", panelX + 24, panelY + 40, 0x14, g);
            drawStringAligned("材料", panelX + 24 + 46, panelY + 40, 0x14, g);
            drawStringAligned("秘方", panelX + 24 + 92, panelY + 40, 0x14, g);
            drawStringAligned("宝石", panelX + 24 + 138, panelY + 40, 0x14, g);
        }
        //----槽位区结束----
        if (focusArea == 0 &&
                ("".equals(slotIndices[cursorCol]) || slotIndices[cursorCol] == null || slotQuantities[cursorCol] <= 0)) {
            g.setColor(0);
            drawTip(g);
        }
        //熔炼与镶嵌按钮
        if (focusArea == 1) {
            // The last argument of drawButton is 1 for the focused look and 0 otherwise.
            context.screen.drawButton(panelX + 80, panelY + 59, 59, 20, (byte) 1);
        } else {
            context.screen.drawButton(panelX + 80,
                    panelY + 59,
                    59,
                    20,
                    (byte) 0);
        }

        // The clip starts one pixel below the image's top, so the image's top row is cut off.
        g.setClip(panelX + 93, panelY + 64, actionButton.getWidth(), actionButton.getHeight());
        g.drawImage(actionButton, panelX + 93, panelY + 63, Graphics.LEFT | Graphics.TOP);
        // 背包区域
        context.screen.drawSlotGrid(gridX, gridY, 192, 98, 5, 10, capacity);
        if (focusArea == 2) {
            g.setClip(0, 0, 240, 320);
            context.screen.drawSoftKey(context.screen.hintImage, context.screen.softKeyBar, 1);
            g.setColor(0xff0000);
            // Cells are 19 px apart: cursor (3, 2) frames the square at (24+1+57, 161+1+38) = (82,
            // 200).
            g.drawRect(gridX + 1 + cursorCol * 19, gridY + 1 + cursorRow * 19, 19,
                    19);
        } else if (focusArea == 1) {
            g.setClip(0, 0, 240, 320);
            context.screen.drawSoftKey(confirmButton, context.screen.softKeyBar, 1);
            g.setColor(0);
            tipText = "友情提示:\n现在您按中间键或者左软键可以进行" + (mode == 0 ? "熔炼" : "镶嵌") + "!!!";
            TextRenderer.drawWrapped(g, tipText, 27, 110, 180, 40, 1);
        } else if (focusArea == 0) {
            context.screen.drawSoftKey(cancelButton, context.screen.softKeyBar, 1);
        }
        // Draws at most capacity entries, and none when items is null, for example after onPause
        // or release.
        int item_num = 0;
        if (items != null) {
            item_num = items.size() > capacity ? capacity : items.size();
        }
        for (int i = 0; i < item_num; i++) {
            if (i >= items.size())return;
            DataBean summary = ((DataBean) items.elementAt(i)).getPacket("goods");
            // Cells whose whole count sits in slots have quantity 0 and are left blank.
            if (summary.getShort("quantity") > 0) {
                int col = i % 10;
                int row = i / 10;
                // Icons sit 2 px inside each 19 px cell, one pixel further in than the cursor
                // frame.
                int cellX = gridX + 2 + col * 19;
                int cellY = gridY + 2 + row * 19;

                // 道具图标：18×18 裁剪自 wupin.png
                int col_i = Integer.parseInt(summary.getString("iconId")) % 10;
                int row_i = Integer.parseInt(summary.getString("iconId")) / 10;

                GameUtil.drawImage(g,
                        iconSheet, col_i * 18, row_i * 18, 18, 18, Sprite.TRANS_NONE,
                        cellX,
                        cellY);
                context.screen.drawNumber(g,
                        summary.getShort("quantity"),
                        cellX + (summary.getShort("quantity") > 9 ? 10 : 13),
                        cellY + 12,
                        4);

                // The description is only written while the grid has focus and the selected cell
                // is within the drawn range; otherwise only tipText is updated.
                if (i == selectedIndex) {
                    g.setColor(0x000000);
                    tipText = summary.getString("name") + " \n" + summary.getString("desc");
                    if (focusArea == 2 && this.selectedIndex < item_num) {
                        TextRenderer.drawWrapped(g, tipText, 27, 110, 180, 40, 1);
                    }
                }
            }
        }

        // ----Soft-key bar ----
        g.setClip(0, 0, 240, 320);
        // The second soft-key position always shows the back label.
        context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);

        // 绘制按钮
        g.setClip(0, 0, 240, 320);
        drawBottomButtons();
        drawHint(g);
    }

    /**绘制页面提示*/
    void drawHint(Graphics g) {
        // Draws a one-line band at (40, 300), 160 px wide and one font line high, through
        // TextRenderer.drawScrolling on context.graphics.
        int x = 40;
        int y = 300;
        int w = 160;

        // 白色文字
        g.setColor(0xFFFFFF);
        g.setClip(x, y, w, GameUtil.font.getHeight());
        TextRenderer.drawScrolling(context.graphics, hintText, x, y, w, GameUtil.font.getHeight(), 1, 45, true);
    }

    /**绘制槽位空闲提示*/
    private void drawTip(Graphics g) {

        // Picks a fixed hint per slot for the current mode, drawn while the cursor rests on an
        // empty slot.
        if (mode == 1) {
            if (cursorCol == 0) {
                TextRenderer.drawWrapped(g, "镶嵌装备可提升装备的属性。", 27, 110, 180, 40, 1);
            } else if (cursorCol == 1) {
                TextRenderer.drawWrapped(g, "不同的材料能镶嵌不同的属性。", 27, 110, 180, 40, 1);
            } else if (cursorCol == 2) {
                TextRenderer.drawWrapped(g, "可使同数量的材料达到更高的镶嵌效果，不可叠加使用。", 27, 110, 180, 40, 1);
            } else if (cursorCol == 3) {
                TextRenderer.drawWrapped(g, "可使提升镶嵌的成功率，同等级宝石可叠加使用。", 27, 110, 180, 40, 1);
            }
        } else if (mode == 0) {
            if (cursorCol == 0) {
                TextRenderer.drawWrapped(g, "可将装备熔炼出材料。", 27, 110, 180, 40, 1);
            } else if (cursorCol == 1) {
                TextRenderer.drawWrapped(g, "增加熔炼出材料的数量，可叠加使用。", 27, 110, 180, 40, 1);
            } else if (cursorCol == 2) {
                TextRenderer.drawWrapped(g, "能熔炼的孔数与熔炉等级有关。", 27, 110, 180, 40, 1);
            }
        }
    }

    /**底部按键提示*/
    void drawBottomButtons() {
        // Both lines use the same scroll image clipped to half its width: the first line shows its
        // left half, and the second shifts the image left by half a width to show its right half.
        int bx, by;
        bx = 25;
        by = 260;
        // 剪裁区只显示图标左半部分
        context.graphics.setClip(bx, by + 5, context.screen.scrollImage
                .getWidth() / 2, context.screen.scrollImage.getHeight());
        drawImageAt(context.screen.scrollImage, bx, by + 5);
        drawButton(CharacterView.goldCoin, bx + 12, by + 5);

        bx = 25;
        by = 272;
        // 图标左移半宽，剪裁区显示其右半部分
        context.graphics.setClip(bx, by + 5, context.screen.scrollImage
                .getWidth() / 2, context.screen.scrollImage.getHeight());
        drawImageAt(context.screen.scrollImage, bx - context.screen.scrollImage.getWidth() / 2, by + 5);
        drawButton(CharacterView.copperCoin, bx + 12, by + 5);
    }

    void drawImageAt(Image image, int x, int y) {
        context.graphics.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
    }

    void drawButton(int x, int y, int width) {
        // The parameters are forwarded by position to drawNumber, whose other calls take
        // (graphics, value, x, y, 4). So the first argument is the number drawn, here the coin
        // amount, and the next two are its position.
        context.screen.drawNumber(context.graphics, x, y, width, 0);
    }

    public void onPause() {
        // Drops the backpack list; paint then draws no items until setItems runs again.
        items = null;
    }

    public void drawStringAligned(String str, int x, int y, int anchor, Graphics g) {
        // 基线或底部对齐时改为顶部对齐并上移一个字高
        if ((anchor & (Graphics.BASELINE | Graphics.BOTTOM)) != 0) {
            // BASELINE or BOTTOM anchors become TOP with y raised by one font height. The 0x14
            // used in this file is TOP|LEFT, so it passes through unchanged.
            anchor = (anchor & ~(Graphics.BASELINE | Graphics.BOTTOM))
                    | (Graphics.TOP);
            y = y
                    - (GameUtil.font.getHeight());
        }
        // 绘制字串
        g.drawString(str, x, y - 0, anchor);
    }
}
