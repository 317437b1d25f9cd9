/*
 * Shop page that lists goods of seven categories in a 10-by-5 grid, fetched from the server one
 * page at a time. setCategory and paging both go through requestPage, which sets busy and sends
 * request 8001. onMessage clears busy, stores the returned items and the next-page flag, and
 * reports timings. onKeyPressed hands keys to an open dialog first; otherwise it moves the cursor,
 * switches tabs, or starts a purchase through tryBuy and showTip(33), and onDialogKey sends the
 * buy once the quantity is confirmed. paint draws the frame on every call but skips the grid while
 * a request is pending.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ShopPage extends BasePage {

	/**
	 * Set by setCategory to category minus one.
	 */
	int tabIndex;
	byte category;
	byte prevCategory;

	/**
	 * Indexed by category - 1, both for the tab labels and for the timing reports in onMessage.
	 */
	String[] categoryNames = { "热卖", "奇物", "符咒", "宝箱","打造","材料","其它"};
	final byte CAT_HOT = 1;
	final byte CAT_RARE = 2;
	final byte CAT_TALISMAN = 3;
	final byte CAT_CHEST = 4;
	final byte CAT_CRAFT = 5;
	final byte CAT_MATERIAL = 6;
	final byte CAT_OTHER = 7;
	
	/**
	 * Quantity read from the top dialog just before sendBuy or sendClaim sends it.
	 */
	int buyCount;
	/**
	 * Grid index cursorCol + cursorRow * 10, recomputed on each handled key; cursorRow -1 means
	 * the cursor is on the tab row.
	 */
	int selectedIndex;
	int cursorCol;	
	int cursorRow;	
	
	int width;
	int height;
	ImageCache pager;
	Vector items;
	DataBean selectedGoods; 

	int goldCoins;
	int silverCoins;
	int copperCoins;
	
	/**
	 * True from requestPage until any message reaches onMessage; while it is set, paint skips the
	 * grid and every key except 262144 is ignored.
	 */
	public boolean busy; 
	public int animTick;

	Image[] tabImages;
	Image arrowImage;
	Image discountImage;
	Image goodsImage;
	
	/**
	 * 1 when the 8001 reply's nextPage says another page follows.
	 */
	private byte hasNextPage;
	/**
	 * Zero-based page sent with each 8001 request, reset to 0 on a category change.
	 */
	private short pageNum;

	/**
	 * maxItems, columns and rows are set only in initLayout, which paint calls, so they stay 0
	 * until the first paint.
	 */
	int maxItems;
	int columns;
	int rows;
	int firstItem;

	int cellPadding;
	
	int slotX;
	int slotY;
	int slotRowOffset;
	int slotColOffset;

	int listLeft;
	int listTop;
	
	int listWidth;
	int listHeight;

	int rowStep;
	int detailTop;
	int iconRowY;
	int iconBaseX;
	int detailWidth;
	int badgeY;
	int badgeSize;
	int priceY;
	int textGap;
	int hintWidth;
	int hintY;


	/**
	 * cursorRow starts at -1 so the cursor sits on the tabs; setCategory then requests the first
	 * page of the hot category.
	 */
	public ShopPage(GamePlay context) {
		super(context);
		cursorRow = -1;
		loadAssets();
		setCategory(CAT_HOT);
	}

	public void loadAssets() {
		pager = new ImageCache(2);
		// Reuses the screen's confirm and back icons, which showTip later passes to the coin
		// dialog.
		tabImages = new Image[] { context.screen.confirmIcon, context.screen.backIcon };
		arrowImage = GameUtil.loadImage("/res/UI/jiantou.png");
		discountImage = GameUtil.loadImage("/res/UI/zhe.png");
		goodsImage = GameUtil.loadImage("/res/UI/wupin.png");
		items = new Vector();
		width = 120;
		height = 160;
	}

	/**
	 * Marks the page busy and loading, then sends request 8001 with the given byte as type and the
	 * current pageNum; every caller passes category. timingPending makes the next 8001 reply send
	 * its timing reports.
	 */
	public void requestPage(byte pageIndex) {
		GameUtil.timingPending = true;
		busy = true;
		GameUtil.loading = true;
		DataBean req = new DataBean();
		switch (category) {
		case CAT_HOT:
		case CAT_RARE:
		case CAT_TALISMAN:
		case CAT_CHEST:
		case CAT_CRAFT:
		case CAT_MATERIAL:
		case CAT_OTHER:		
			req.setMessageType((short) 8001); 
			req.put("type", pageIndex); 
			req.put("pageNum", pageNum);

			// startTime covers only this request's round trip, which onMessage reports as the
			// receive time.
			GameUtil.startTime = GameUtil.now();
			GameConnection.getInstance().sendMessage(req);
			break;
		default:
			break;
		}
	}

	
	private void resetState() {
	}

	/**
	 * Drops the item list and images; onKeyPressed calls this just before returning to the parent
	 * page.
	 */
	public void releaseImages() {
		items = null;
		tabImages = null;
		arrowImage = null;
		discountImage = null;
		goodsImage = null;
	}

	/**
	 * Resets paging and the cursor, keeps the old category in prevCategory and requests page 0 of
	 * the new one; CAT_CRAFT (5) gives tab 4. requestTime is stamped only here, so later page
	 * requests in the same category are timed from the category change.
	 */
	public void setCategory(byte category) {
		GameUtil.requestTime = GameUtil.now();
		pageNum = 0;
		cursorCol = -1; 
		cursorRow = -1; 
		prevCategory = this.category;
		this.category = category;
		requestPage(this.category);

		switch (this.category) {
		case CAT_HOT:
			tabIndex = 0;
			break;
		case CAT_RARE:
			tabIndex = 1;
			break;
		case CAT_TALISMAN:
			tabIndex = 2;
			break;
		case CAT_CHEST:
			tabIndex = 3;
			break;
		case CAT_CRAFT:
			tabIndex = 4;
			break;
		case CAT_MATERIAL:
			tabIndex = 5;
			break;
		case CAT_OTHER:
			tabIndex = 6;
			break;			
		}
	}

	
	public void onMessage(DataBean msg) {
		// Every message clears busy and loading first, even a message this page does not handle.
		busy = false;
		GameUtil.loading=false;
		try {
			short cmd = msg.getMessageType();
			DebugLog.log("商城中收到指令" + cmd);

			// The switch is on the negated type: a reply of type -8001 matches case 8001, while a
			// message of type 9999 matches case -9999.
			switch (-cmd) {
			case 6006:
				// A result of 1 clears the scene's pendingAction, so tryBuy stops prompting for
				// the password, and opens the quantity dialog.
				if (msg.getByte("result") == 1) {
					context.scene.pendingAction = false;
					showTip(33); 
				}
				break;
			case 8003: 				 
				resetState();
				DebugLog.log("收到赠品的数量为：" + items.size());
				break;

			case 6604: 
				System.out.print("收到钱包6604");				
				goldCoins = ((DataBean) msg.lookup("wallet")).getInt("goldenCoin");
				silverCoins = ((DataBean) msg.lookup("wallet")).getInt("silverCoin");
				copperCoins = ((DataBean) msg.lookup("wallet")).getInt("copperCoin");
				DebugLog.log("收到金币数量为：" + goldCoins);
				DebugLog.log("收到金币数量为：" + silverCoins);
				DebugLog.log("收到铜币数量为：" + copperCoins);
				break;
			case 8001:
				// Reports the time since requestPage stamped startTime, labelled with the
				// category's name.
				GameConnection.getInstance().sendOperation("资源", "时间",
						this.categoryNames[category - 1] + "接收时间",
						Long.toString(GameUtil.now() - GameUtil.startTime),
						GameUtil.userAgent);
				GameUtil.receiveTime = GameUtil.now();

				resetState();
				switch (category) {
				case CAT_HOT:
				case CAT_RARE:
				case CAT_TALISMAN:
				case CAT_CHEST: 
				case CAT_CRAFT:
				case CAT_MATERIAL:
				case CAT_OTHER:
					// The new page replaces items. With at least one item, the cursor goes to the
					// tab row with item 0 selected so its description shows; with none, cursorCol
					// stays -1.
					cursorCol = -1; 
					firstItem = 0; 
					items = msg.getVector("items"); 
					hasNextPage = msg.getByte("nextPage"); 
					if (items.size() > 0) {
						cursorCol = 0;
						cursorRow = -1;
						selectedIndex = 0;
					}
					DebugLog.log("收到物品的数量为：" + items.size());
					break;
				default:
					break;
				}

				// Only requestPage sets this flag, so the total time, the parse time since
				// receiveTime and the page-view event are reported once per request.
				if (GameUtil.timingPending) {
					GameUtil.responseTime = GameUtil.now(); 
					GameUtil.timingPending = false;
					DebugLog.log("用户行为_商城=" + "___" + category + "__"
							+ (GameUtil.responseTime - GameUtil.requestTime));
					GameConnection.getInstance().sendOperationAlt(
							"资源",
							"时间",
							categoryNames[category - 1],
							Long.toString(GameUtil.now()
									- GameUtil.requestTime),
							GameUtil.userAgent);
					GameConnection.getInstance().sendOperation("资源", "时间",
							this.categoryNames[category - 1] + "解析时间",
							Long.toString(GameUtil.now() - GameUtil.receiveTime),
							GameUtil.userAgent);
					GameUtil.trackEvent("页面", "次数",
							categoryNames[category - 1], GameUtil.userAgent, "", 1);
				}

				break;

			case -9999:
				int errorType = msg.getInt("retid");
				DebugLog.log("===============" + errorType);
				// retid 10 carries a string in str; one of six or more characters is sent as
				// safePwd in request 6006, and anything shorter gets an error dialog.
				if (errorType == 10) {
					if (!msg.getString("str").equals("") && msg.getString("str").length()>=6) {
						sendSafePassword(msg.getString("str"));
					}
					else {
						showMessage(0, "输入密码不正确");
					}
				}
				break;
				
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			busy = false;
			GameUtil.loading=false;
		}

	}

	
	void drawHint(Graphics g) {
		g.setColor(0);
		int endLine = 48;	
		int startLine = 300;
		g.setColor(0xffffff);
		// Clips to a one-line band 145 pixels wide at (48, 300) so the scrolling hint stays inside
		// it.
		g.setClip(endLine, startLine, 145, GameUtil.font.getHeight());

		TextRenderer.drawScrolling(g, "方向键选择状态，左功能键和中键购买道具。", endLine, startLine, 145, GameUtil.font.getHeight(), 1,
				45, true);
	}

	private void sendSafePassword(String safePwd) {
		DataBean req = new DataBean();
		req.setMessageType((short) 6006);
		req.put("safePwd", safePwd);
		GameConnection.getInstance().sendMessage(req);

	}

	/**
	 * Shows a list dialog with the given action and text, plus the confirm and back icons.
	 */
	private void showMessage(int action, String text) {
		PopupDialog dialog = new PopupDialog();
		int dialogHeight = 200;
		dialog.initListDialog(action, 0x1, text, null, new Image[] {
				context.screen.confirmIcon, context.screen.backIcon }, dialogHeight);
		GameUtil.showDialog(dialog);

	}
	
	/**
	 * paint calls this on every frame, so each field here starts from these values again on each
	 * paint.
	 */
	public void initLayout() {		
		cellPadding = 40;
		slotX = 56;
		slotY = 80;
		slotRowOffset = 56;
		slotColOffset = 80;
		listLeft = 22;
		listTop = 150;
		detailTop = 160;
		iconRowY = 56;
		iconBaseX = 40;
		detailWidth = 200;
		badgeY = 40;
		listWidth = 200;
		listHeight = 90;
		maxItems = 50;
		columns = 10;
		rows = 5;
		rowStep = 27;
		badgeSize = 14;
		priceY = 58;
		textGap = 20;		
		hintWidth = 256;		
		hintY = 80;
	}

	
	public void drawPageButtons() {
		int buy_x = 25, buy_y = 260;
		int cancel_x = 25, cancel_y = 272;
		// Each clip is half the scroll image wide, so this first draw shows the image's left half
		// at x 25.
		context.graphics.setClip(buy_x, buy_y + 5, context.screen.scrollImage
				.getWidth() / 2, context.screen.scrollImage.getHeight());
		drawImageAt(context.screen.scrollImage, buy_x, buy_y + 5);

		drawCoinIcon(CharacterView.goldCoin, buy_x + 12, buy_y + 5);

		context.graphics.setClip(cancel_x, cancel_y + 5, context.screen.scrollImage
				.getWidth() / 2, context.screen.scrollImage.getHeight());
		// This draw shifts the image half its width to the left under a clip of the same width, so
		// the right half shows; a 100-pixel image drawn at x -25 is seen from its column 50.
		drawImageAt(context.screen.scrollImage, cancel_x - context.screen.scrollImage.getWidth()
				/ 2, cancel_y + 5);
		drawCoinIcon(CharacterView.copperCoin, cancel_x + 12, cancel_y +5);
	}
	
	void drawImageAt(Image inputImg, int x_pos, int y_pos) {
		// Anchor 20 is Graphics.TOP | Graphics.LEFT, so the point is the image's top-left corner.
		context.graphics.drawImage(inputImg, x_pos, y_pos, 20);
	}
	
	void drawCoinIcon(int type, int x_pos, int y_pos) {
		context.screen.drawNumber(context.graphics, type, x_pos, y_pos, 0);
	}
	
	public void paint(Graphics g) {
		g.setFont(GameUtil.font);
		context.graphics.setFont(GameUtil.font);
		g.setClip(0, 0, 240, 320);
		GameScreen.mapLayer.draw(g, GameScreen.camera);
		initLayout();
		// animTick drives the scrolling title bar and wraps to 0 once it passes 100000.
		animTick += 2;
		if (animTick > 100000)
			animTick = 0;
		g.setFont(GameUtil.font);

		context.screen.drawPanel(10, 20, 220, 278);

		// The current category's entry is 0 and every other entry is 1; each value is passed as
		// its tab's last drawTitle argument.
		int[] isLight = { 1, 1, 1, 1, 1, 1, 1 };
		isLight[category - 1] = 0;

		// Only four tabs are drawn. Names at indices 2, 3 and 5 are skipped, so indices 0, 1, 4
		// and 6 land at x 17, 68, 119 and 170; keys 4096 and 8192 step through the same four
		// categories.
		for(int i = 0,x = 0;x<4;i++){
			if(categoryNames[i].equals("材料") || categoryNames[i].equals("符咒") || categoryNames[i].equals("宝箱")){
				continue;
			}
			else{
				context.screen.drawTitle(categoryNames[i], x * 51
						+ 17, 3, 51, 23, 6,
						4, isLight[i]);
				x++;
			}	
		}

		context.screen.drawFrame(24, 37, 192, 98, 5, 10);

		g.setClip(0, 0, 240, 320);
		drawHint(g);

		g.setClip(0, 0, 240, 320);
		drawPageButtons();

		g.setClip(0, 0, 240, 320);
		GameConnection.getInstance().game.drawSoftKey(
				GameConnection.getInstance().game.okLabel,
				GameConnection.getInstance().game.softKeyBar, 1);
		GameConnection.getInstance().game.drawSoftKey(
				GameConnection.getInstance().game.backLabel,
				GameConnection.getInstance().game.softKeyBar, 2);

		// While a request is pending, the frame, tabs and soft keys are drawn but the grid and the
		// title bar are not.
		if (busy)
			return;

		switch (category) {
		case CAT_HOT:
		case CAT_RARE:
		case CAT_TALISMAN:
		case CAT_CHEST:
		case CAT_CRAFT:
		case CAT_MATERIAL:
		case CAT_OTHER:
			g.setColor(0xa4af63);
			g.drawRect(listLeft + 2, listTop - 8, listWidth - 8,
					listHeight + 26);
			g.setColor(0xc8da74);
			g.fillRect(listLeft + 3, listTop - 7, listWidth - 9,
					listHeight + 25);
			for (int i = 0; i < maxItems; i++) {
				if (i >= items.size())
					break;
				DataBean item = (DataBean) items.elementAt(i);
				// icon is a tile number in goodsImage, ten 18-pixel tiles per row, so icon 23 is
				// cut from (54, 36). Cell i sits at column i % 10 and row i / 10 with a 19-pixel
				// pitch, so i 13 is drawn at (83, 58).
				int icon_x = Integer.parseInt(item.getString("icon")) % 10;
				int icon_y = Integer.parseInt(item.getString("icon")) / 10;
				GameUtil.drawImage(g, goodsImage, icon_x * 18, icon_y * 18, 18,
						18, Sprite.TRANS_NONE, 26 + i % 10 * (19), 39 + i / 10
								* 19);

				int num = item.getInt("goodsnum");
				byte discount = item.getByte("discount");
				// A count of -1 draws no number; counts above 9 start at offset 9 instead of 13.
				if (num != -1) {
					context.screen.drawNumber(g, num, 26 + i % 10 * (19) + (num > 9 ? 9 : 13),
							39 + i / 10 * 19 + 12, 4);
				}
				if (discount == 1) {
					g.drawImage(discountImage, 26 + i % 10 * (19), 39 + i
							/ 10 * 19, 20);
				}
				
				// The selected item's desc is wrapped into the list box drawn below the grid.
				if (selectedIndex == i) {
					g.setColor(0, 0, 0);
					TextRenderer.drawWrapped(g, ((DataBean) items.elementAt(i))
							.getString("desc"), listLeft + 6, listTop,
							listWidth-17, listHeight, 1);

				}
	
				// With cursorRow -1 no box is drawn; otherwise a red box frames cell (cursorCol,
				// cursorRow) one pixel outside the icon.
				if (cursorRow >= 0) {
					g.setClip(0, 0, 240, 320);
					context.screen.drawSelectBox(g, 25 + cursorCol * (19),
							38 + cursorRow * 19, 19, 19,
							0xff0000);
				}
				slotRowOffset += rowStep;
				slotX += rowStep;
				iconRowY += rowStep;
				badgeY += rowStep;
				priceY += rowStep;

			}
			break;
		default:
			break;
		}

		switch (category) {
		case CAT_HOT:
		case CAT_RARE:
		case CAT_TALISMAN:
		case CAT_CHEST:	
		case CAT_CRAFT:
		case CAT_MATERIAL:
		case CAT_OTHER:	
			AuctionScreen.drawTitleBar(g,
					animTick,
					"上、下方向键移动光标，左、右方向键切换类别，左软键与中间键购买。");
			break;
		default:
			break;
		}

	}

	
	/**
	 * Any move that leaves cursorRow below 0, including from row 0 onto the tab row, requests the
	 * previous page when pageNum is above 0, and the row is clamped to -1. Moving past the last
	 * row requests the next page when hasNextPage is 1 and shows tip 39 otherwise, and the row
	 * stays at rows - 1.
	 */
	public void onScroll(int keyCode) {
		if (items.size() == 0)
			return;

		switch (keyCode) {
		case 16384:
			cursorRow--;
			if (cursorRow < 0) {
				if (pageNum > 0) { 
					pageNum--;
					requestPage(category);
				}
			}
			if (cursorRow < -1)
				cursorRow = -1;
			break;

		case 32768:
			cursorRow++;
			if (cursorRow > rows - 1) { 
				if (hasNextPage == 1) {
					pageNum++;
					requestPage(category);
				} else
					showTip(39); 
			}
			if (cursorRow > rows - 1)
				cursorRow = rows - 1;
			break;

		}

	}

	
	public void onDialogKey(int keyCode) {
		// The top dialog gets the key. Types 0 and 1 close on any key. Otherwise the dialog's
		// action decides: 33 buys and 36 claims, using the dialog's quantity on key 8192 or
		// 131072, while 262144 only closes the dialog.
		PopupDialog dlg = (PopupDialog) GameUtil.dialogStack.lastElement();
		if (dlg.type == 0 || dlg.type == 1) {
			GameUtil.dialogStack.removeElement(dlg);
			return;
		}
		switch (dlg.getAction()) {
		case 33: 
			switch (keyCode) {
			case 8192: 
			case 131072: 
				buyCount = ((PopupDialog) GameUtil.dialogStack.lastElement())
						.getQuantity();
				sendBuy();
				GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
				break;
			case 262144: 
				GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
				break;

			}
			break;

		case 36: 

			switch (keyCode) {
			case 8192: 
			case 131072: 
				buyCount = ((PopupDialog) GameUtil.dialogStack.lastElement())
						.getQuantity();
				sendClaim();
				GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
				// Reloads the current page after the claim is sent.
				requestPage(category);

				break;
			case 262144: 
				GameUtil.dialogStack.removeElement(GameUtil.dialogStack.lastElement());
				break;
			}
			break;
		default:
			break;

		}
	}


	/**
	 * Tips 33 and 36 open quantity dialogs with the same action number, which onDialogKey handles;
	 * tips 34, 35, 38 and 39 show text dialogs with action 0.
	 */
	public void showTip(int tipType) {
		PopupDialog dialog;
		switch (tipType) {
		case 32: 
			dialog = new PopupDialog();
			Image[] cIcon = new Image[] { context.screen.confirmIcon,
					context.screen.backIcon };
			dialog.initListDialog(31, 0x1, "你的金钱不够！请先充值!", new Vector(),
					cIcon, 205);
			GameUtil.showDialog(dialog);
			break;
		case 33: 
			// With no goods selected, no dialog opens.
			if (selectedGoods == null) {
				DebugLog.log("goods_Current==null");
				return;
			}
			dialog = new PopupDialog();
			dialog.initTradeDialog(33, "请选择购买数量", "花费",
					selectedGoods.getInt("price"), selectedGoods
							.getByte("priceType"), selectedGoods
							.getString("name"), selectedGoods
							.getInt("goodsnum"), 1);

			GameUtil.showDialog(dialog);
			break;
		case 34: 
			dialog = new PopupDialog();
			dialog.initTextDialog(0, "购买成功，物品已放入背包！", context.screen.dialogIcon, 140);
			GameUtil.showDialog(dialog);
			break;
		case 35: 
			dialog = new PopupDialog();
			dialog.initTextDialog(0, "你的背包已满，请先清理背包！", context.screen.dialogIcon, 140);
			GameUtil.showDialog(dialog);
			break;
		case 36: 
			dialog = new PopupDialog();
			dialog.initCoinDialog(36, "请选择领取数量: ", -1, (byte) -1,
					selectedGoods.getInt("num"), tabImages);
			GameUtil.showDialog(dialog);
			break;
		case 38: 
			dialog = new PopupDialog();
			dialog.initTextDialog(0, "目前你没有可以领取的物品！", context.screen.dialogIcon, 140);
			GameUtil.showDialog(dialog);
			break;
		case 39: 
			dialog = new PopupDialog();
			dialog.initTextDialog(0, "没有更多页！", context.screen.dialogIcon, 140);
			GameUtil.showDialog(dialog);
			break;
		default:
			break;
		}
	}

	/**
	 * Order matters. An open dialog takes every key, then busy swallows all keys except 262144.
	 * Cursor movement then updates selectedIndex and selectedGoods before 131072 or 65536 tries to
	 * buy.
	 */
	public void onKeyPressed(int key) {
		TextRenderer.reset();
		if (GameUtil.dialogStack.size() > 0) {
			onDialogKey(key);
			return;
		}

		if (busy && key != 262144) {
			return;
		}

		if (key == 16384) {
			switch (category) {
			case CAT_HOT:			
			case CAT_RARE:
			case CAT_TALISMAN:
			case CAT_CHEST:
			case CAT_CRAFT:
			case CAT_MATERIAL:
			case CAT_OTHER:
				onScroll(key);
				break;
			}

		} else if (key == 32768) {
			switch (category) {
			case CAT_HOT:			
			case CAT_RARE:
			case CAT_TALISMAN:
			case CAT_CHEST:
			case CAT_CRAFT:
			case CAT_MATERIAL:
			case CAT_OTHER:
				onScroll(key);
				break;
			}

		} else if (key == 4096) {
			// On the tab row this steps back through the four drawn categories. In the grid it
			// moves one cell left, wrapping to the last column of the row above, and stops at (0,
			// 0).
			if (cursorRow == -1) {
				switch (category) {
				case CAT_RARE:
					setCategory(CAT_HOT);
					break;
				case CAT_CRAFT:
					setCategory(CAT_RARE);
					break;	
				case CAT_OTHER:
					setCategory(CAT_CRAFT);
					break;
				}
			} else {
				cursorCol--;
				if (cursorCol < 0) {
					cursorRow--;
					if (cursorRow < 0) {
						cursorRow = 0;
						cursorCol = 0;
					} else
						cursorCol = columns - 1;
				}
			}

		} else if (key == 8192) {
			// Mirror of 4096: the next tab, or one cell right, wrapping to column 0 of the next
			// row and stopping at the last cell.
			if (cursorRow == -1) {
				switch (category) {
				case CAT_HOT:
					setCategory(CAT_RARE);
					break;
				case CAT_RARE:
					setCategory(CAT_CRAFT);
					break;
				case CAT_CRAFT:
					setCategory(CAT_OTHER);
					break;
				}
			} else {
				cursorCol++;
				if (cursorCol > columns - 1) {
					cursorRow++;
					if (cursorRow > rows - 1) {
						cursorRow = rows - 1;
						cursorCol = columns - 1;
					} else
						cursorCol = 0;
				}
			}
		}

		// Uses the literal 10 per row, matching columns; cursor (3, 1) selects item 13, and the
		// tab row gives a negative index, so selectedGoods becomes null.
		selectedIndex = cursorCol + cursorRow * 10;

		if (items == null) {
			items = new Vector();
		}

		else if (items.size() > 0 && selectedIndex < items.size()
				&& selectedIndex >= 0)
			selectedGoods = (DataBean) items.elementAt(selectedIndex);
		else
			selectedGoods = null;

		if (key == 131072) {
			switch (category) {
			case CAT_HOT:
			case CAT_RARE:
			case CAT_TALISMAN:
			case CAT_CHEST:
			case CAT_CRAFT:
			case CAT_MATERIAL:
			case CAT_OTHER:
				tryBuy();
				break;
			}

		} else if (key == 262144) {
			releaseImages();
			context.backToParentPage(parentPage);
			switch (category) {
			}

		} else if (key == 65536) {
			switch (category) {
			case CAT_HOT:
			case CAT_RARE:
			case CAT_TALISMAN:
			case CAT_CHEST:
			case CAT_CRAFT:
			case CAT_MATERIAL:
			case CAT_OTHER:
				tryBuy();
				break;
			}
		}

	}

	private void tryBuy() {

		// A negative index leaves selectedGoods null, so the tab row cannot start a purchase.
		if (selectedIndex < 0 && selectedGoods == null)
			return;

		switch (category) {
		case CAT_HOT:
		case CAT_RARE:
		case CAT_TALISMAN:
		case CAT_CHEST:
		case CAT_CRAFT:
		case CAT_MATERIAL:
		case CAT_OTHER:
			// With the lock flag set and an action pending, the password prompt opens instead; a
			// 6006 reply with result 1 opens the quantity dialog later.
			if (CharacterView.lockFlag == 1 && context.scene.pendingAction) {
				context.screen.showInput("输入保护锁密码", 6, 10, new String[] {}, 2);
				
			} else
				showTip(33);
			break;
		}
	}

	/**
	 * Request 8002 carries the selected goods' id and buyCount; nothing here changes the list or
	 * the coin counts.
	 */
	private void sendBuy() {
		DataBean req = new DataBean();
		req.setMessageType((short) 8002); 

		req.put("id", selectedGoods.getInt("id")); 
		req.put("num", buyCount); 

		GameConnection.getInstance().sendMessage(req);
		DebugLog.log("购买物品" + selectedGoods.getInt("id") + "号；" + buyCount + "个。");
	}

	
	/**
	 * Request 8004 claims buyCount of the selected item, after which onDialogKey reloads the page.
	 */
	private void sendClaim() {	
		DataBean req = new DataBean();
		req.setMessageType((short) 8004); 
		req.put("id", selectedGoods.getInt("id")); 
		req.put("num", buyCount); 
		GameConnection.getInstance().sendMessage(req);
		DebugLog.log("领取物品:" + buyCount + "个。");
		DebugLog.log("物品id=" + selectedGoods.getInt("id"));
	}

}
