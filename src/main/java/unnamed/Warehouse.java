/*
 * Lets the player move goods between a paged storage grid and the backpack by exchanging typed
 * DataBean packets with the server. Construction sends a 6204 request. onMessage applies each
 * reply to warehouseList, bpList or warehouseCapacity and clears the shared GameUtil.loading flag
 * that was set when the request went out. paint draws either an NPC notice view with two tab
 * buttons or the storage view with both grids. onKeyPressed sends keys first to the top
 * PopupDialog on GameUtil.dialogStack, then routes them by browsing and mode. Local lists change
 * only after a successful reply, using the returned folder id and the quantity kept in
 * selectedCount.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Warehouse extends BasePage {

	private final int panelX = 10;    //坐标x
	private final int panelY = 20;    //坐标y
	private final int panelWidth = 220;   //宽
	private final int panelHeight = 278;  //高

	private DataBean sourcePacket;  //仓库信息包
	private String npcName;         //NPC名字
	private String npcMessage;      //NPC消息

	/**
	 * Always refers to one of the real vectors, never a copy, except at start, when it is an empty
	 * vector that matches neither list. getListCapacity, getCursorOffsetY and getOptionsFor all
	 * choose their behaviour by comparing this reference with ==.
	 */
	private Vector currentList;  //当前使用的数据
	/**
	 * Set only by checkCapacityFull and never cleared in this class; it lets handleListKey enter
	 * the grid on pages other than the first.
	 */
	private boolean capacityFull;//标志是否到达上限

	private Vector bpList;          //背包数据
	private int bpCapacity = 50; //背包容量

	private Vector warehouseList;       //仓库数据
	private int warehouseCapacity = 40; //仓库容量

	private final int stepX = 5;        //格子间距x
	private final int stepY = 10;       //格子间距y
	private final int slotWidth = 19;   //格子宽度
	private final int slotHeight = 19;  //格子高度

	/**
	 * Shared by both views. In the notice view, 0 or 1 picks a tab button. In the storage view, it
	 * is a slot index in a ten-column grid, so 23 means row 2, column 3.
	 */
	private int cursorIndex;     	  //光标位置

	private Image iconSheet;
	private final int tabRows = 6;       //分行显示
	private final int gridCols = 10;       //分列显示
	private int iconWidth;
	private int iconHeight;

	/**
	 * True shows the NPC notice view and routes keys to handleMenuKey; false shows the storage
	 * grids.
	 */
	private boolean browsing;
	/**
	 * Quantity of the last put or take request, kept so the -6205/-6206 reply handler moves
	 * exactly that many.
	 */
	private int selectedCount;
	private int pageIndex;           //当前页
	private String[] slotNames;

	/**
	 * TAB_SHOW handles page-level keys and draws no cursor, TAB_PUT moves the cursor in the grid,
	 * and TAB_TAKE means the option menu is open.
	 */
	private int mode;
	private final int TAB_SHOW = 1;
	private final int TAB_PUT = 2;
	private final int TAB_TAKE = 3;
	private String[] putOptions;
	private String[] takeOptions;
	private String[] tabLabels;

	public Warehouse(GamePlay gamePlay) {
		super(gamePlay);
		initState();
	}

	/**
	 * this(gamePlay) runs initState first, so the data request is already sent. initData then
	 * switches to the notice view, whereas the one-argument constructor opens straight on the
	 * storage grids.
	 */
	public Warehouse(GamePlay gamePlay, DataBean sourcePacket) {
		this(gamePlay);
		this.sourcePacket = sourcePacket;
		initData();
	}

	//初始化数据
	private void initData() {
		npcName = sourcePacket.getString("name");
		// Uses the second piece of msg split on ':'; if that piece is null, a fixed placeholder
		// text is shown instead.
		String npcText = GameUtil.splitText(sourcePacket.getString("msg"), ':')[1];
		npcMessage = (npcText == null ? "无NPC信息..." : npcText);
		initTabLabels();
		browsing = true;
	}

	//初始化状态
	private void initState() {
		currentList = new Vector();
		bpList = new Vector();
		warehouseList = new Vector();
		resetCursor();
		pageIndex = 0;
		browsing = false;
		setMode(TAB_SHOW);
		// The sheet is cut into gridCols columns and tabRows rows, so a 200x120 image gives 20x12
		// icons.
		iconSheet = GameUtil.loadImage("/res/UI/wupin.png");
		iconWidth = iconSheet.getWidth() / gridCols;
		iconHeight = iconSheet.getHeight() / tabRows;
		initButtons();
		// Two page labels; slotNames.length also bounds pageIndex in nextPage.
		initSlotNames(2);
		// Sends the 6204 request; setFlag(true) then marks loading until the -6204 reply clears
		// it.
		loadData();
		setFlag(true);
	}

//初始化按钮
	private void initButtons() {
		// The option menu starts closed and is opened only by setMode(TAB_TAKE).
		screen = new OptionMenu(context.screen);
		screen.open = false;
		putOptions = new String[]{"1.放入", "2.查看"};
		takeOptions = new String[]{"1.取出", "2.查看"};
	}

	private void initTabLabels() {
		tabLabels = new String[]{"任    务", "仓    库"};
	}

	private void initSlotNames(int count) {
		slotNames = new String[count];
		for (int index = 0; index < slotNames.length; index++) {
			slotNames[index] = new String(new StringBuffer().append("仓库").append(index + 1).toString());
		}
	}

	public void onMessage(DataBean packet) {
		// Each reply type is the negative of the request type that produced it, for example 6204
		// gives -6204. Every handled case clears the loading flag.
		switch (packet.getMessageType()) {
			case -6210: {
				applyList(packet);
				setFlag(false);
				break;
			}
			// Confirms a row expansion: addProgress(1) raises warehouseCapacity by 10.
			case -6209: {
				showMessage(1, packet.getString("msg"));
				addProgress(1);
				setFlag(false);
				break;
			}
			// Opens the confirmation dialog, with action 6208, only when result is 1; confirming
			// it in handleViewKey sends 6209.
			case -6208: {
				if (hasResult(packet)) {
					showMessage(6208, packet.getString("msg"));
				}
				setFlag(false);
				break;
			}
			// Reply to the 6206 request. On success, the selected warehouse entry moves into
			// bpList under the returned folder id; on failure, desc is shown.
			case -6206: {
				if (isSucceeded(packet)) {
					moveToPut(getAimFolderId(packet));
				} else {
					showMessage(2, packet.getString("desc"));
				}
				setFlag(false);
				break;
			}
			// Reply to the 6205 request. On success, the selected backpack entry moves into
			// warehouseList.
			case -6205: {
				if (isSucceeded(packet)) {
					moveToTake(getAimFolderId(packet));
				} else {
					showMessage(2, packet.getString("desc"));
				}
				setFlag(false);
				break;
			}
			// Warehouse goods and capacity arrive at the top level, and the backpack goods arrive
			// inside the nested "bp" packet.
			case -6204: {
				applyList(packet);
				applyBpList(packet);
				setFlag(false);
				break;
			}
		}
	}

	/**
	 * 请求仓库和背包数据
	 */
	private void requestRole(int roleId) {
		DataBean packet = newPacket(6204);
		packet.put("roleId", roleId);
		send(packet);
	}

	/**
	 * 发送放入仓库请求
	 */
	private void sendWithdraw(short folderId, int num) {
		DataBean packet = newPacket(6205);
		packet.put("folderid", folderId);
		packet.put("num", num);
		send(packet);
	}

	/**
	 * 发送从仓库取出请求
	 */
	private void sendDeposit(short folderId, int num) {
		DataBean packet = newPacket(6206);
		packet.put("folderid", folderId);
		packet.put("num", num);
		send(packet);
	}

	/**
	 * 请求扩展一行格子的确认信息
	 */
	private void requestLines(int page, int line) {
		DataBean packet = newPacket(6208);
		packet.put("page", page);
		packet.put("line", line);
		send(packet);
	}

	/**
	 * 确认扩展一行格子
	 */
	private void requestItemInfo(int page, int line) {
		DataBean packet = newPacket(6209);
		packet.put("page", page);
		packet.put("line", line);
		send(packet);
	}

	/**
	 * pagenum is 1-based, because setPage adds 1 to the 0-based pageIndex.
	 */
	private void requestPaged(int pageNum, int pageSize) {
		DataBean packet = newPacket(6210);
		packet.put("pagenum", pageNum);
		packet.put("pagesize", pageSize);
		send(packet);
	}

	private DataBean newPacket(int messageType) {
		DataBean packet = new DataBean();
		packet.setMessageType((short) messageType);
		return packet;
	}

	private void send(DataBean packet) {
		GameConnection.getInstance().sendMessage(packet);
	}

	private boolean isSucceeded(DataBean packet) {
		// The success flag is a byte; only the value 1 counts as success.
		return packet.getByte((Object) "isSucceed") == 1;
	}

	private boolean hasResult(DataBean packet) {
		return packet.getByte((Object) "result") == 1;
	}

	private void addProgress(int delta) {
		// Each unit opens one ten-slot row, so a capacity of 40 becomes 50.
		warehouseCapacity += delta * 10;
	}

	private short getAimFolderId(DataBean packet) {
		// Read as an int and narrowed to short to match the folderId fields stored in the lists.
		return (short) packet.getInt("aim_folderid");
	}

	public void paint(Graphics graphics) {
		// The map is drawn first so the panels cover it, and the soft keys are drawn last.
		GameScreen.mapLayer.draw(graphics, GameScreen.camera);
		drawContent(graphics);
		updateSoftKeys();
	}

	private void drawContent(Graphics graphics) {
		if (browsing) {
			drawNoticeView(graphics);
		} else {
			drawStorageView(graphics);
		}
	}

	private void updateSoftKeys() {
		context.screen.drawSoftKey(context.screen.okLabel, context.screen.softKeyBar, 0x01);
		context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 0x02);
	}

	private void drawNoticeView(Graphics graphics) {
		drawBorder(graphics, panelX, 70, panelWidth, 150);
		drawLabelBox(graphics, npcMessage, panelX + 12, 82, panelWidth - 24, 100);
		drawTextButton(graphics, npcName, panelX + 10, panelY + 32, measureText(graphics, npcName) + 20, 24, 0);
		drawTabButtons(graphics);
	}

	private void drawTabButtons(Graphics graphics) {
		int width = 80;
		int height = 24;
		// The first button is left-aligned at x 22, and the second is right-aligned at
		// 10+220-12-80 = 138.
		int[] xs = {panelX + 12, panelX + panelWidth - 12 - width};
		for (int index = 0; index < tabLabels.length; index++) {
			drawTab(graphics, tabLabels[index], xs[index], 185, width, height, cursorIndex == index, 0);
		}
	}

	private void drawTab(Graphics graphics, String text, int x, int y, int w, int h, boolean selected, int style) {
		context.screen.drawButton(x, y, w, h, (byte) (selected ? 1 : 0));
		drawCenteredText(graphics, text, x, y, w, h, style);
	}

	private void drawStorageView(Graphics graphics) {
		drawBorder(graphics, panelX, panelY, panelWidth, panelHeight);
		drawSlotRow(graphics, panelX + 15, 3, pageIndex);
		drawListView(graphics);
		int arrowX = panelX + 12;
		int arrowY = 278;
		drawScrollArrows(graphics, arrowX, arrowY, arrowX + 100, arrowY);
	}

	private void drawListView(Graphics graphics) {
		drawTopSection(graphics);
		drawItemCell(graphics, getSelectedGoods(), panelX + 14, 134, panelWidth - 28, 40);
		drawBottomSection(graphics);
		// The cursor is hidden in TAB_SHOW and drawn in TAB_PUT and TAB_TAKE.
		if (isNotInputMode()) {
			int cursorOffsetY = getCursorOffsetY();
			int cursorPage = getCursorPage();
			int cursorSlot = getCursorSlot();
			drawSelectCursor(graphics, panelX + 15, cursorOffsetY, cursorPage, cursorSlot, slotWidth, slotHeight);
		}
	}

	private void drawTopSection(Graphics graphics) {
		context.screen.drawFrame(panelX + 14, panelY + 12, panelWidth - 28, 97, 4, 9);
		drawItemList(graphics, warehouseList, panelX + 16, panelY + 14);
		// Greys out the locked slots: 50 minus warehouseCapacity boxes, drawn backwards from the
		// bottom-right slot.
		drawGridSlots(graphics, 215, 128, 10, getMaxCapacity() - warehouseCapacity, 18, 18);
	}

	/**
	 * Fills cells right to left, starting with the cell whose bottom-right corner is (x, y). After
	 * every cols cells it moves up one row and returns to x. With count 10 and 18-pixel cells, the
	 * first box is at (197,110), and after index 9 the next row would start at y 109.
	 */
	private void drawGridSlots(Graphics graphics, int x, int y, int cols, int count, int cellW, int cellH) {
		int cellX = x;
		int cellY = y;
		int gap = 1;
		for (int index = 0; index < count; index++) {
			fillBox(graphics, cellX - cellW, cellY - cellH, cellW, cellH, 0x88898A);
			cellX -= (cellW + gap);
			if ((index + 1) % cols == 0 && index != 0) {
				cellY -= (cellH + gap);
				cellX = x;
			}
		}
	}

	private void fillBox(Graphics graphics, int x, int y, int w, int h, int fillColor) {
		int previousColor = graphics.getColor();
		graphics.setColor(fillColor);
		graphics.fillRect(x, y, w, h);
		graphics.setColor(previousColor);
	}

	private void drawBottomSection(Graphics graphics) {
		context.screen.drawFrame(panelX + 14, 179, panelWidth - 28, 97, 4, 9);
		drawItemList(graphics, bpList, panelX + 16, 181);
	}

	/**
	 * Temporarily widens the clip to the full 240x320 screen and restores the caller's clip
	 * afterwards. Entries with no goods or a zero quantity leave their slot empty. Index 13 lands
	 * in column 3, row 1, at x+57, y+19.
	 */
	private void drawItemList(Graphics graphics, Vector items, int x, int y) {
		int clipX = graphics.getClipX();
		int clipY = graphics.getClipY();
		int clipWidth = graphics.getClipWidth();
		int clipHeight = graphics.getClipHeight();
		graphics.setClip(0, 0, 240, 320);
		for (int index = 0; index < items.size(); index++) {
			DataBean item = getItemInfoAt(items, index);
			if (item == null || getQuantity(item) <= 0) {
				continue;
			}
			drawItemIcon(graphics, item, x + index % gridCols * slotWidth, y + index / gridCols * slotHeight);
		}
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	private void drawItemIcon(Graphics graphics, DataBean item, int x, int y) {
		// A numeric iconId picks a sheet cell, so "23" gives column 3, row 2; a non-numeric id
		// makes Integer.parseInt throw NumberFormatException.
		int col = getIconCol(item);
		int row = getIconRow(item);
		GameUtil.drawImage(graphics, iconSheet,
				col * iconWidth, row * iconHeight,
				iconWidth, iconHeight, Sprite.TRANS_NONE, x, y);
		// Two-digit counts start 4 pixels further left (9 instead of 13) so they stay inside the
		// 19-pixel slot.
		context.screen.drawNumber(graphics, getQuantity(item), x + (getQuantity(item) > 9 ? 0x09 : 0x0d), y + 12, 0x04);
	}

	private void drawItemCell(Graphics graphics, DataBean item, int x, int y, int w, int h) {
		drawSolidRect(graphics, x, y, w, h);
		if (item != null) {
			String desc = item.getString("pdesc");
			graphics.setColor(0);
			TextRenderer.drawWrapped(graphics, desc, x + 0x02, y + 0x02, w - 0x04, h - 0x04, 1);
		}
	}

	private void drawLabelBox(Graphics graphics, String text, int x, int y, int w, int h) {
		drawSolidRect(graphics, x, y, w, h);
		graphics.setColor(0);
		TextRenderer.drawWrapped(graphics, text, x + 2, y + 2, w - 4, h - 4, 1);
	}

	private void drawSolidRect(Graphics graphics, int x, int y, int w, int h) {
		context.graphics.setColor(0xC8DA74);
		context.graphics.fillRect(x, y, w, h);
		context.graphics.setColor(0xA4AF63);
		context.graphics.drawRect(x, y, w, h);
	}

	private void drawSelectCursor(Graphics graphics, int x, int y, int row, int col, int cellW, int cellH) {
		// Parameter row is the cursor row (cursorIndex / 10) and col is the column, so the box
		// steps by one slot size from the grid origin.
		context.screen.drawSelectBox(graphics, x + col * cellW, y + row * cellH, cellW, cellH, 0xff0000);
	}

	/**
	 * Gives the grid's top edge: 33 for the warehouse and 20+278-12-107+1 = 180 for the backpack.
	 * It returns 0 while currentList matches neither list.
	 */
	private int getCursorOffsetY() {
		int offset = 0;
		if (getCurrentList() == warehouseList) {
			offset = panelY + 12 + 1;
		} else if (getCurrentList() == bpList) {
			offset = panelY + panelHeight - 12 - 107 + 1;
		}
		return offset;
	}

	private int measureText(Graphics graphics, String text) {
		return graphics.getFont().stringWidth(text);
	}

	private void drawBorder(Graphics graphics, int x, int y, int w, int h) {
		graphics.setColor(0x50361A);
		graphics.drawRect(x, y, w, h);
		graphics.setColor(0xFFF636);
		graphics.drawRect(x + 1, y + 1, w - 2, h - 2);
		graphics.setColor(0x725A0D);
		graphics.drawRect(x + 2, y + 2, w - 4, h - 4);
		graphics.setColor(0xB99C00);
		graphics.drawRect(x + 3, y + 3, w - 6, h - 6);
		graphics.setColor(0x0D4172);
		graphics.drawRect(x + 4, y + 4, w - 8, h - 8);
		graphics.setColor(0x536CA1);
		graphics.drawRect(x + 5, y + 5, w - 10, h - 10);
		graphics.drawRect(x + 6, y + 6, w - 12, h - 12);
		graphics.drawRect(x + 7, y + 7, w - 14, h - 14);
		graphics.drawRect(x + 8, y + 8, w - 16, h - 16);
		graphics.setColor(0xFFFFD7);
		graphics.fillRect(x + 9, y + 9, w - 17, h - 18 + 1);
	}

	private void drawSlotRow(Graphics graphics, int x, int y, int selected) {
		int offsetX = 0;
		for (int index = 0; index < slotNames.length; index++) {
			int itemW = measureText(graphics, slotNames[index]) + 20;
			drawTextButton(graphics, slotNames[index], x + offsetX, y, itemW, 24, selected == index ? 0 : 1);
			offsetX += itemW;
		}
	}

	private void drawTextButton(Graphics g, String s, int x, int y, int w, int h, int type) {
		if (type == 0) {
			drawFrameA(g, x, y, w, h);
		} else if (type == 1) {
			drawFrameB(g, x, y, w, h);
		}
		drawCenteredText(g, s, x, y, w, h, 0);
	}

	private void drawCenteredText(Graphics g, String s, int x, int y, int w, int h, int color) {
		Font font = g.getFont();
		// Offsets are half the spare space, so 40-pixel text in an 80-pixel box starts 20 pixels
		// in. Anchor 20 is TOP|LEFT.
		int textX = (w - font.stringWidth(s)) / 2;
		int textY = (h - font.getHeight()) / 2;
		g.setColor(color);
		g.drawString(s, x + textX, y + textY, 20);
	}

	private void drawFrameA(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x4F4300);
		g.drawRect(x, y, w, h);
		g.setColor(0xFFE137);
		g.drawRect(x + 1, y + 1, w - 2, h - 2);
		g.setColor(0xB6D344);
		g.fillRect(x + 2, y + 2, w - 4 + 1, h - 4 + 1);
	}

	private void drawFrameB(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x4F4300);
		g.drawRect(x, y, w, h);
		g.setColor(0x0FC8BE51);
		g.drawRect(x + 1, y + 1, w - 2, h - 2);
		g.setColor(0xB4A82E);
		g.fillRect(x + 2, y + 2, w - 4 + 1, h - 4 + 1);
	}

	/**
	 * Clipping to half the image width shows its left half at the left point. Drawing the image
	 * again at rightX - halfWidth puts its right half inside the second clip. The clip is reset to
	 * the full screen afterwards.
	 */
	private void drawScrollArrows(Graphics g, int leftX, int leftY, int rightX, int rightY) {
		Image image = context.screen.scrollImage;
		int halfWidth = image.getWidth() / 2;
		int height = image.getHeight();
		g.setClip(leftX, leftY, halfWidth, height);
		g.drawImage(image, leftX, leftY, 20);
		context.screen.drawText(g, CharacterView.goldCoin, leftX + halfWidth + 2, leftY + 3, 0);
		g.setClip(rightX, rightY, halfWidth, height);
		g.drawImage(image, rightX - halfWidth, rightY, 20);
		context.screen.drawText(g, CharacterView.copperCoin, rightX + halfWidth + 2, rightY + 3, 0);
		g.setClip(0, 0, 240, 320);
	}

	//按键事件
	public void onKeyPressed(int key) {
		DebugLog.log("Warehouse ------ OnKeyDown");
		// An open dialog takes every key, so page keys are ignored until it is dismissed.
		if (GameUtil.dialogStack.size() > 0) {
			handleDialogKey(key);
			return;
		}
		if (browsing) {
			handleMenuKey(key);
		} else {
			switch (mode) {
				case TAB_SHOW: {
					handleListKey(key);
					break;
				}
				case TAB_PUT: {
					handleGridKey(key);
					break;
				}
				case TAB_TAKE: {
					handleMenuChoice(key);
					break;
				}
			}
		}
	}

	private void handleMenuKey(int key) {
		switch (key) {
			case 0x1000:
			case 0x4000: {
				// Keys 0x1000/0x4000 step back and 0x2000/0x8000 step forward through the tab
				// buttons, wrapping at either end.
				cursorIndex = cursorIndex == 0 ? tabLabels.length - 1 : cursorIndex - 1;
				break;
			}
			case 0x2000:
			case 0x8000: {
				cursorIndex = cursorIndex == tabLabels.length - 1 ? 0 : cursorIndex + 1;
				break;
			}
			case 0x10000:
			case 0x20000: {
				if (cursorIndex == 0) {
					openTaskDetail();
				} else if (cursorIndex == 1) {
					showList();
					resetCursor();
				}
				break;
			}
			case 0x40000: {
				context.backToParentPage(this);
				// Leaving from the notice view also sends command 6888 to the server.
				GameConnection.getInstance().sendCommandId((short) 6888);
				break;
			}
		}
	}

	private void openTaskDetail() {
		GameUtil.trackEvent("页面", "次数", "任务", GameUtil.userAgent, "", 1);
		MissionView missionView = new MissionView(context, 2, false);
		// The whole storage packet is passed on as missionInfo.
		missionView.missionInfo = sourcePacket;
		context.switchPage(context.scene, missionView);
	}

	private void showList() {
		browsing = false;
	}

	private void showInfo() {
		browsing = true;
	}

	private void prevPage() {
		if (pageIndex > 0) {
			pageIndex--;
			gotoPage(pageIndex);
		}
	}

	/**
	 * Wraps from the last page back to 0, updates capacityFull, then requests the new page.
	 */
	private void nextPage() {
		pageIndex++;
		if (pageIndex > slotNames.length - 1) {
			pageIndex = 0;
		}
		checkCapacityFull();
		gotoPage(pageIndex);
	}

	private void gotoPage(int page) {
		setPage(page);
		// Set after setPage has sent 6210; the -6210 reply clears it. Moving to a new page also
		// puts the cursor back on slot 0.
		setFlag(true);
		resetCursor();
	}

	private void setFlag(boolean flag) {
		GameUtil.loading = flag;
	}

	private void handleDialogKey(int key) {
		PopupDialog dialog = (PopupDialog) GameUtil.dialogStack.lastElement();
		// The dialog's action code says which flow opened it: 33 put, 34 take, 6208 row-expansion
		// confirmation.
		switch (dialog.action) {
			case 33: {
				handleAddKey(key, dialog);
				break;
			}
			case 34: {
				handleTakeKey(key, dialog);
				break;
			}
			case 6208: {
				handleViewKey(key, dialog);
				break;
			}
		}
	}

	private void handleAddKey(int key, PopupDialog dialog) {
		switch (key) {
			case 0x10000:
			case 0x20000: {
				// A zero quantity sends nothing, and the dialog is dismissed either way. The
				// warehouseList size check blocks the request and shows a "page full" message
				// instead.
				if (dialog.getQuantity() > 0) {
					if (warehouseList.size() < warehouseCapacity) {
						doWithdraw(getSelectedFolderId(), dialog.getQuantity());
						setFlag(true);
					} else {
						showMessage(0x03, "<cff0000当前页已满！>");
					}
				}
				dismiss(dialog);
				break;
			}
			case 0x40000: {
				dismiss(dialog);
				break;
			}
		}
	}

	/**
	 * Unlike handleAddKey, this does not check the size of the target list before sending.
	 */
	private void handleTakeKey(int key, PopupDialog dialog) {
		switch (key) {
			case 0x10000:
			case 0x20000: {
				if (dialog.getQuantity() > 0) {
					doDeposit(getSelectedFolderId(), dialog.getQuantity());
					setFlag(true);
				}
				dismiss(dialog);
				break;
			}
			case 0x40000: {
				dismiss(dialog);
				break;
			}
		}
	}

	private void handleViewKey(int key, PopupDialog dialog) {
		switch (key) {
			// Only 0x20000 confirms the expansion here; 0x10000 leaves the dialog open.
			case 0x20000: {
				confirmPut();
				setFlag(true);
				dismiss(dialog);
				break;
			}
			case 0x40000: {
				dismiss(dialog);
				break;
			}
		}
	}

	private void dismiss(PopupDialog dialog) {
		GameUtil.dialogStack.removeElement(dialog);
	}

	private void handleListKey(int key) {
		switch (key) {
			case 0x1000: {
				prevPage();
				break;
			}
			case 0x2000: {
				nextPage();
				break;
			}
			case 0x8000: {
				// The grid can be entered on page 0, or on later pages only once capacityFull has
				// been set.
				if (capacityFull || pageIndex == 0) {
					setMode(TAB_PUT);
					setCurrentList(warehouseList);
				}
				break;
			}
			case 0x40000: {
				onBack();
				break;
			}
		}
	}

	private void handleGridKey(int key) {
		switch (key) {
			case 0x1000: {
				if (cursorIndex > 0) {
					cursorIndex--;
				}
				break;
			}
			case 0x2000: {
				cursorIndex++;
				// Wraps to slot 0 past the last of 50 slots. It also stops one row past the open
				// capacity: with capacity 30 the cursor can reach at most 39, so a locked row
				// stays selectable for expansion.
				if (cursorIndex >= getMaxCapacity()) {
					cursorIndex = 0;
				} else if (cursorIndex > getListCapacity() - 1 + gridCols) {
					cursorIndex--;
				}
				break;
			}
			case 0x4000: {
				// From the top row, moving up leaves the warehouse grid for TAB_SHOW. From the
				// backpack's top row, it goes back to the warehouse with the same column.
				if (cursorIndex / gridCols <= 0) {
					if (getCurrentList() == warehouseList) {
						setMode(TAB_SHOW);
					} else if (getCurrentList() == bpList) {
						setCurrentList(warehouseList);
					}
				} else {
					cursorIndex -= gridCols;
				}
				break;
			}
			case 0x8000: {
				// Moves down within the first four rows of open slots. From the fifth row or a
				// locked slot, it switches to the backpack and keeps only the column, so slot 43
				// becomes backpack slot 3.
				if (cursorIndex / gridCols < 0x04 && cursorIndex < getListCapacity()) {
					cursorIndex += gridCols;
				} else if (getListCapacity() > 0 && (cursorIndex / gridCols == 0x04 || cursorIndex >= getListCapacity())) {
					setCurrentList(bpList);
					wrapCursor();
				}
				break;
			}
			case 0x10000: {
				// 光标位于未开放的格子时请求扩展
				if (cursorIndex > getListCapacity() - 1) {
					confirmTake();
					break;
				}
			}
			// Reached both directly and by falling through from 0x10000 when the cursor is on an
			// open slot. The menu opens only if the cursor points at an existing entry.
			case 0x20000: {
				if (tryOpenMenu()) {
					setMode(TAB_TAKE);
				}
				break;
			}
			case 0x40000: {
				context.backToParentPage(this);
				break;
			}
		}
	}

	private void handleMenuChoice(int key) {
		// If the menu was closed elsewhere, the key is handled again as a grid key in TAB_PUT.
		if (!screen.open) {
			setMode(TAB_PUT);
			onKeyPressed(key);
			return;
		}
		switch (key) {
			case 0x010000:
			case 0x020000: {
				String selected = screen.getSelectedText();
				// Options are matched by index and label text. The take label opens a dialog with
				// action 34 and the put label one with action 33; either way the menu closes and
				// mode returns to TAB_PUT.
				switch (screen.selectedIndex) {
					case 0: {
						if ("1.取出".equals(selected)) {
							openPutDialog(getSelectedGoods(), 34);
						} else if ("1.放入".equals(selected)) {
							openPutDialog(getSelectedGoods(), 33);
						}
						break;
					}
					case 1: {
						if ("2.查看".equals(selected)) {
							showNotice(getSelectedGoods());
						}
						break;
					}
				}
				screen.open = false;
				setMode(TAB_PUT);
				break;
			}
		}
	}

	private void onBack() {
		// Without NPC data there is no notice view to return to, so the page closes.
		if (npcName == null) {
			context.backToParentPage(this);
		} else {
			resetCursor();
			showInfo();
		}
	}

	private void showNotice(DataBean packet) {
		String desc = packet.getString("desc");
		PopupDialog dialog = new PopupDialog();
		dialog.initTextDialog(0, desc, (Image) null, 200);
		GameUtil.showDialog(dialog);
	}

	private String[] getOptionsFor(Vector list) {
		String[] options = null;
		if (list == warehouseList) {
			options = takeOptions;
		} else if (list == bpList) {
			options = putOptions;
		}
		return options;
	}

	private boolean showOptionsMenu(Vector list) {
		boolean hasCursor = isCursorInRange();
		if (hasCursor) {
			String[] options = getOptionsFor(list);
			// All items start unchecked; the menu is built only when the cursor is on an existing
			// entry.
			boolean[] checked = new boolean[options.length];
			screen.buildItems(options, checked, null);
		}
		return hasCursor;
	}

	private boolean tryOpenMenu() {
		return showOptionsMenu(getCurrentList());
	}

	private boolean isCursorInRange() {
		// An empty list gives -1 on the right, so no slot is in range.
		return cursorIndex <= getCurrentList().size() - 1;
	}

	private boolean isNotInputMode() {
		return mode != TAB_SHOW;
	}

	private void setMode(int mode) {
		switch (mode) {
			case TAB_TAKE: {
				screen.open = true;
				break;
			}
			default:
				break;
		}
		this.mode = mode;
	}

	private void setCurrentList(Vector list) {
		this.currentList = list;
	}

	private Vector getCurrentList() {
		return currentList;
	}

	private int getListCapacity() {
		// Returns 0 while currentList matches neither list, which also disables moving down out of
		// the warehouse grid.
		int capacity = 0;
		if (getCurrentList() == warehouseList) {
			capacity = warehouseCapacity;
		} else if (getCurrentList() == bpList) {
			capacity = bpCapacity;
		}
		return capacity;
	}

	private void resetCursor() {
		cursorIndex = 0;
	}

	private void wrapCursor() {
		// Keeps the column and drops the row when the cursor moves into another grid.
		cursorIndex %= gridCols;
	}

	private int getCursorPage() {
		return cursorIndex / gridCols;
	}

	private int getCursorSlot() {
		return cursorIndex % gridCols;
	}

	private void loadData() {
		applyFolder(context.scene.currentNpc.roleId);
	}

	private void applyFolder(int folderId) {
		requestRole(folderId);
	}

	private void applyList(DataBean packet) {
		warehouseList = readGoods(packet);
		warehouseCapacity = readCapacity(packet);
	}

	private void applyBpList(DataBean packet) {
		bpList = readBp(packet);
	}

	private void setPage(int page) {
		// Always asks for a full page of 50 slots.
		requestPaged(page + 1, getMaxCapacity());
	}

	private Vector readGoods(DataBean packet) {
		return readGoodsArray(packet);
	}

	private int readCapacity(DataBean packet) {
		return packet.getInt("capcity");
	}

	private Vector readBp(DataBean packet) {
		return readGoodsArray(packet.getPacket("bp"));
	}

	private Vector readGoodsArray(DataBean packet) {
		return packet.getVector("goods");
	}

	private DataBean getPacketAt(Vector list, int index) {
		return (DataBean) list.elementAt(index);
	}

	/**
	 * Returns the whole list entry, with folderId and goods. getSelectedGoods returns only its
	 * goods sub-packet. Both return null when the cursor is past the end.
	 */
	private DataBean getSelectedItem() {
		DataBean packet = null;
		if (cursorIndex < getCurrentList().size()) {
			packet = getPacketAt(getCurrentList(), cursorIndex);
		}
		return packet;
	}

	private DataBean getItemInfoAt(Vector list, int index) {
		return getGoodsOf(getPacketAt(list, index));
	}

	private DataBean getGoodsOf(DataBean packet) {
		return packet.getPacket("goods");
	}

	private DataBean getSelectedGoods() {
		DataBean packet = null;
		if (getCurrentList().size() - 1 >= cursorIndex) {
			packet = getItemInfoAt(getCurrentList(), cursorIndex);
		}
		return packet;
	}

	private int getMaxCapacity() {
		// Fixed page size: five rows of ten slots, matching the 0x04 row limit in handleGridKey.
		return 50;
	}

	private short getFolderIdAt(Vector list, int index) {
		return getPacketAt(list, index).getShort("folderId");
	}

	private short getQuantity(DataBean packet) {
		return packet.getShort("quantity");
	}

	private void setQuantity(DataBean packet, int quantity) {
		packet.put("quantity", (short) quantity);
	}

	private short getSelectedFolderId() {
		return getFolderIdAt(getCurrentList(), cursorIndex);
	}

	private int getIconCol(DataBean packet) {
		return Integer.parseInt(packet.getString("iconId")) % gridCols;
	}

	private int getIconRow(DataBean packet) {
		return Integer.parseInt(packet.getString("iconId")) / gridCols;
	}

	private void openPutDialog(DataBean packet, int action) {
		PopupDialog dialog = new PopupDialog();
		// The dialog's maximum is the item's current quantity, and action decides which handler
		// reads the chosen amount.
		dialog.initInputDialog(action, "请选择放入数量：", packet.getString("name"), getQuantity(packet));
		GameUtil.dialogStack.addElement(dialog);
	}

	private void showMessage(int type, String text) {
		PopupDialog dialog = new PopupDialog();
		dialog.initTextDialog(type, text, (Image) null, 200);
		GameUtil.dialogStack.addElement(dialog);
	}

	private void doWithdraw(short folderId, int quantity) {
		// The amount is stored before sending because the reply does not carry it.
		selectedCount = quantity;
		sendWithdraw(folderId, quantity);
	}

	private void doDeposit(short folderId, int quantity) {
		selectedCount = quantity;
		sendDeposit(folderId, quantity);
	}

	private void requestFromCellA(int row, int col) {
		// Converts the 0-based page and row into the 1-based page and line the server expects.
		requestLines(row + 1, col + 1);
	}

	private void confirmTake() {
		requestFromCellA(pageIndex, getCursorPage());
		setFlag(true);
	}

	private void requestFromCellB(int row, int col) {
		requestItemInfo(row + 1, col + 1);
	}

	private void confirmPut() {
		requestFromCellB(pageIndex, getCursorPage());
	}

	private void checkCapacityFull() {
		// Marks the page full once capacity reaches 50; lower values leave the flag unchanged.
		if (warehouseCapacity >= getMaxCapacity()) {
			capacityFull = true;
		}
	}

	private void moveToTake(short folderId) {
		moveItem(bpList, getSelectedItem(), selectedCount, warehouseList, folderId);
	}

	private void moveToPut(short folderId) {
		moveItem(warehouseList, getSelectedItem(), selectedCount, bpList, folderId);
	}

	/**
	 * Moves count units of the selected entry from source to target, keeping each stack at 99 or
	 * fewer. Entries in target are first matched by goods id. The source entry is removed at
	 * cursorIndex only when the whole stack moved.
	 */
	private void moveItem(Vector source, DataBean packet, int count,
						  Vector target, short folderId) {
		DataBean goods = getGoodsOf(packet);
		// Goods of type 2 are never stacked: the whole entry is moved under the new folder id.
		if (goods.getByte((Object) "type") == 0x02) {
			packet.put("folderId", folderId);
			target.addElement(packet);
			source.removeElementAt(cursorIndex);
			return;
		}
		boolean isSplit = false;
		DataBean temp = packet;
		DataBean targetItem = findGoodsById(target, goods);
		DataBean sourceItem = goods;
		// A partial move lowers the source stack and builds a separate clone holding count units,
		// so later quantity changes do not touch the source.
		if (getQuantity(sourceItem) > count) {
			setQuantity(goods, getQuantity(sourceItem) - count);
			temp = cloneSplit(packet);
			temp.put("folderId", folderId);
			goods = getGoodsOf(temp);
			setQuantity(goods, count);
			isSplit = true;
		}
		if (targetItem != null) {
			int target_count = getQuantity(targetItem);
			// A full matching stack takes nothing, so the moved units become a new entry. When the
			// total fits, the matching stack absorbs them and a clone is discarded. Otherwise the
			// matching stack is filled to 99 and the rest moves as a new entry: moving 10 of 30
			// onto 95 leaves 20 in source, 99 in target and a new 6-unit entry.
			if (target_count == 99) {
				temp.put("folderId", folderId);
				target.addElement(temp);
			} else if (target_count + count <= 99) {
				setQuantity(targetItem, target_count + count);
				if (isSplit) {
					temp = null;
				}
			} else {
				setQuantity(targetItem, 99);
				setQuantity(goods, target_count + count - 99);
				temp.put("folderId", folderId);
				target.addElement(temp);
			}
		} else {
			temp.put("folderId", folderId);
			target.addElement(temp);
		}
		if (!isSplit) {
			source.removeElementAt(cursorIndex);
		}
	}

	private DataBean cloneSplit(DataBean packet) {
		// Builds fresh DataBeans and copies only the listed keys; any other field of the source
		// packet is not copied.
		DataBean copy = new DataBean();
		copyShortField(copy, packet, "folderId");
		DataBean goods = new DataBean();
		copyGoods(goods, packet.getPacket("goods"));
		copy.put("goods", goods);
		return copy;
	}

	private void copyGoods(DataBean target, DataBean source) {
		copyObjectField(target, source, "id");
		copyBooleanField(target, source, "type");
		copyObjectField(target, source, "iconId");
		copyObjectField(target, source, "showEffect");
		copyObjectField(target, source, "name");
		copyObjectField(target, source, "pdesc");
		copyObjectField(target, source, "desc");
		copyShortField(target, source, "quantity");
		copyIntField(target, source, "salePrice");
		copyBooleanField(target, source, "salePriceType");
		copyBooleanField(target, source, "isLate");
	}

	private void copyObjectField(DataBean target, DataBean source, String key) {
		target.put(key, source.getString(key));
	}

	/**
	 * Despite the name, this copies the value as a byte.
	 */
	private void copyBooleanField(DataBean target, DataBean source, String key) {
		target.put(key, source.getByte((Object) key));
	}

	private void copyShortField(DataBean target, DataBean source, String key) {
		target.put(key, source.getShort(key));
	}

	private void copyIntField(DataBean target, DataBean source, String key) {
		target.put(key, source.getInt(key));
	}

	/**
	 * Returns the goods sub-packet of the first entry whose id string equals that of goods, or
	 * null if none matches.
	 */
	private DataBean findGoodsById(Vector list, DataBean goods) {
		DataBean packet = null;
		for (int index = 0; index < list.size(); index++) {
			DataBean item = getItemInfoAt(list, index);
			if (item.getString("id").equals(goods.getString("id"))) {
				return item;
			}
		}
		return null;
	}

}
