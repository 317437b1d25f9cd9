/*
 * Shows a list of entries received from the server, with a detail screen for the selected entry;
 * viewMode 0 is the list and 1 is the detail screen. The constructor sends a type 1113 request
 * with flag 0, and onMessage stores the reply's bgts vector in items, which paint and onKeyPressed
 * read. In list mode, confirm keys open the OptionMenu, and its first option switches to detail
 * mode. In detail mode, confirm sends another 1113 request with flag 1 and the selected item's id.
 * The back key closes the menu, leaves detail mode, or returns to the parent page and releases
 * resources through onPause.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameTimeView extends BasePage {

    /**
     * Stays null until the 1113 reply arrives; each element is a DataBean read for timeNum, gold,
     * desc and id.
     */
    Vector items = null;
	public int viewMode;
	/**
	 * Index of the item in the top visible row, so row i shows item i + scrollOffset.
	 */
	public int scrollOffset;
	public int visibleRows;
	public int selectedIndex;

	public String title2;

	private Image detailIcon;

	private Image buyIcon;

	public GameTimeView(GamePlay gamePlay) {
		super(gamePlay);
		visibleRows = 10;
		selectedIndex = 0;
        title2 = "\u6e38\u620f\u65f6\u95f4";
        detailIcon = GameUtil.loadImage("/res/UI/fonts/sbutton_chakan.png");
        buyIcon = GameUtil.loadImage("/res/UI/fonts/sbutton_goumai.png");
		// The menu starts closed; entry 0 is the one that enters detail mode in onKeyPressed.
		screen = new OptionMenu(context.screen);
		screen.open = false;
		screen.setMenuType((byte) 0);
        screen.buildItems(new String[]{"1.\u8be6\u60c5", "2.\u53d6\u6d88"},
                new boolean[]{false, false}, null);
		// Initial fetch with flag 0 and id 0; the reply fills items through onMessage.
		sendDetailRequest(0, 0);
	}

	public void paint(Graphics g) {
		int padding = 8;
		int halfPadding = padding / 2;
		g.setFont(GameUtil.font);

		// The map and panel are drawn first so the list and the detail panels appear on top of
		// them.
		GameScreen.mapLayer.draw(g, GameScreen.camera);
		context.screen.drawPanel(8, 20, 223, 280);
        int flagY;
        int toDrawTime;
		int titleX;
		if (viewMode == 0) {
            title2 = "\u6e38\u620f\u65f6\u95f4";
			titleX = GameUtil.font.stringWidth(title2) + padding;
			context.screen.drawTitle(this.title2, 22, 3, titleX, 24, halfPadding, 3, 0);

			// All visibleRows row backgrounds are drawn even when items has fewer entries, and
			// text only for indices that exist: with 3 items, 10 panels and 3 labels are drawn.
			for (int i = 0; i < this.visibleRows; i++) {
				flagY = i + scrollOffset;
				int fillColor = 14211528;
				if (flagY == selectedIndex) {
					fillColor = 16382364;
				}
				// Rows are 25 pixels apart from y 40, so row 2 sits at y 90.
				drawPanel(g, fillColor, 24, 40 + 25 * i, 192, 18);
				g.setColor(0);
				if(items != null && flagY < items.size()) {
					toDrawTime = ((DataBean)(items.elementAt(flagY))).getInt("timeNum") ;
					g.drawString("\u6e38\u620f\u65f6\u957f" + toDrawTime + "\u5206\u949f", 26, 40 + 25 * i, 0);
				}
            }
		} else if (viewMode == 1) {
            // Detail mode reads the selected item directly, so items must be loaded and
            // selectedIndex must be within its size.
            toDrawTime = ((DataBean) (items.elementAt(selectedIndex))).getInt("timeNum");
            title2 = toDrawTime + "\u5206\u949f";
			titleX = GameUtil.font.stringWidth(title2) + padding;
			context.screen.drawTitle(this.title2, 22, 3, titleX, 24, halfPadding, 3, 0);
			drawPanel(g, 13163124, 21, 32, 199, 91);
			drawPanel(g, 13163124, 21, 128, 199, 91);
			drawPanel(g, 13163124, 21, 224, 199, 65);
			g.setColor(0);
            g.drawString("\u6e38\u620f\u65f6\u957f:", 23, 35, 0);
            g.drawString(title2, 23, 64, 0);
            g.drawString("\u91d1\u5e01\u603b\u6570\uff1a", 23, 131, 0);
            g.drawString("" + ((DataBean) (items.elementAt(selectedIndex))).getInt("gold"), 23, 161, 0);
            g.drawString("\u91d1\u5e01/\u65f6\u957f\u6bd4\u4f8b\uff1a", 23, 227, 0);
            g.drawString(((DataBean) (items.elementAt(selectedIndex))).getString("desc"), 23, 257, 0);
        }

		// Soft key slot 1 shows a mode-dependent icon only while the menu exists; slot 2 always
		// shows the back label.
		if (screen != null) {
			if (viewMode == 0) {
				GameConnection.getInstance().game.drawSoftKey(detailIcon,
						GameConnection.getInstance().game.softKeyBar, 1);
			} else {
				GameConnection.getInstance().game.drawSoftKey(buyIcon,
						GameConnection.getInstance().game.softKeyBar, 1);
			}
		}
		GameConnection.getInstance().game.drawSoftKey(
				GameConnection.getInstance().game.backLabel,
				GameConnection.getInstance().game.softKeyBar, 2);
	}

	public void onKeyPressed(int keyCode) {
		 // While a dialog is on the stack, the confirm keys or the back key pop the top dialog and
		 // consume the key; other keys fall through to navigation.
		 if (GameUtil.dialogStack.size() > 0) {
			 int dismiss = 0;
			 dismiss |= keyCode == 131072?1:0;
			 dismiss |= keyCode == 65536?1:0;
			  if (dismiss != 0) {
				   GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
				   return;
			  }else if(keyCode == 262144){
				  GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
				  return;
			  }
		 }
		
		if (keyCode == 16384) {
			if (viewMode == 1) {
				return;
			}
			// Moving up stops at 0, and the view scrolls one row when the selection passes above
			// the top row.
			selectedIndex = selectedIndex == 0 ? 0 : selectedIndex - 1;
			if (selectedIndex < scrollOffset) {
				scrollOffset--;
				if (scrollOffset < 0) {
					scrollOffset = 0;
				}
			}
		} else if (keyCode == 32768) {
			if (viewMode == 1) {
				return;
			}
			if (items == null) {
				return;
			}
			// Moving down wraps from the last item to 0; it scrolls when the selection reaches
			// visibleRows below the offset: index 9 to 10 with offset 0 gives 10 - 0 >= 10, so the
			// offset becomes 1.
			selectedIndex = selectedIndex == items.size() - 1 ? 0 : selectedIndex + 1;
			if (selectedIndex - scrollOffset >= visibleRows) {
				scrollOffset++;
			}
		} else if (keyCode == 131072 || keyCode == 65536) {
			if (screen == null) {
				return;
			}
			if (items == null) {
				return;
			}
			// In list mode the first confirm opens the menu, and the second either enters detail
			// mode (entry 0 with a valid selection) or just closes the menu.
			if (viewMode == 0) {
				if (screen.open) {
					if (screen.selectedIndex == 0 && selectedIndex < items.size()) {
						viewMode = 1;
						screen.open = false;
					} else {
						screen.open = false;
					}
				} else {
					screen.open = true;
				}
			} else {
				if (selectedIndex >= items.size()) {
					return;
				}
                // The reply to this flag 1 request also arrives as -1113 and replaces items in
                // onMessage.
                sendDetailRequest(1, ((DataBean) items.elementAt(selectedIndex)).getInt("id"));
			}
		} else if (keyCode == 262144) {
			if (viewMode == 0) {
				if (screen.open) {
					screen.open = false;
				} else {
					// The parent page is made current before this page drops its references.
					context.setCurrentPage(this.parentPage);
					this.onPause();
				}
			} else {
				viewMode = 0;
				// Leaving detail mode resets the selection and scroll to the top of the list.
				scrollOffset = selectedIndex = 0;
				screen.open = false;
			}
		}
	}

	private void drawPanel(Graphics g, int fillColor, int x, int y, int width, int height) {
		g.setColor(0xa0a270);
		// The border rectangle spans one pixel outside the fill on each side: a fill at x 24 with
		// width 192 gets a border from x 23 to 216.
		g.drawRect(x - 1, y - 1, width + 1, height + 1);
		g.setColor(fillColor);
		g.fillRect(x, y, width, height);
	}

	public void onMessage(DataBean msg) {
        try {
            // The loading flag is cleared for every message, before its type is checked.
            GameUtil.loading = false;
			// Reply types are the negated request type, so the answer to 1113 arrives as -1113;
			// exceptions are printed and not rethrown.
			switch(-msg.getMessageType()) {
				case 1113:
					items = msg.getVector("bgts");
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendDetailRequest(int flag, int id) {
		DataBean bean = new DataBean();
		bean.put("flag", (byte) flag);
		bean.put("id", id);
		bean.setMessageType((short) 1113);
		GameConnection.getInstance().sendMessage(bean);
	}

	public void onPause() {
		screen = null;
		items = null;
		detailIcon = null;
		buyIcon = null;
	}
}
