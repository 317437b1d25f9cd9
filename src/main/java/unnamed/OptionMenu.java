/*
 * Keeps a list of DropDown rows with a selected index and an open flag, and draws them in a style
 * chosen by menuType. Type 0 is a list anchored above y 284 with soft keys, and type 1 is an
 * animated single-item view showing the current label. Other types go through drawMenuAt at the
 * origin stored by setItems: type 3 is a plain box, and type 4 is a box that can add a side list
 * of extraItems. setItems or buildItems must fill items before any drawing or key handling. moveUp
 * and moveDown move the selection with wrap-around, move inside an open dropdown, or move the
 * static submenu index. pressSelect opens a row's dropdown or returns the chosen text and closes
 * the menu.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 
 * 选项菜单
 *
 */
public class OptionMenu {
	
	// 菜单项
	public DropDown[] items;
	/**
	 * Second row list, filled by setItems with flag false; type 4 draws it to the right of the
	 * main list while subMenuOpen is set.
	 */
	public DropDown[] extraItems;
	private String[] itemLabels;
	private String[] extraLabels;
	// 菜单当前项
	public int selectedIndex 							= 0;
	// 菜单是否显示
	public boolean open 												= true;
	// 菜单按钮 
	public String[] menuButtons 				= {"确定", "取消" };
	//动作的序列图
	public SpriteSheet animation ;
	//提示的序列图
	public SpriteSheet hintSprite ;
	// 行高
	private int itemHeight;
	/**
	 * 0 and 1 are drawn inside drawMenu itself; any other value is passed to drawMenuAt while open
	 * is true, which draws only types 3 and 4.
	 */
	public byte menuType;
	
	private BitmapFont textRenderer;
	private GameUtil screen;
	
	//提示语是否显示
	boolean showHint = true;
	
	//列表宽度
	public int menuWidth;

	public Image[]			frameImages = new Image[4];
	
	public int pageIndex = 0;
	
	// 次级菜单是否打开
	public static boolean		subMenuOpen = false;
	// 次级菜单状态
	public static boolean		hasDetails = false;
	public static boolean		isLoading = false;
	public static boolean		isDisabled = false;
	public static boolean		isHidden = false;
	// 次级菜单位置
	public static int			subMenuIndex = 0;
	// 次级菜单最后一项的位置
	public static int subMenuCount = 0;
	
	//传入菜单类型
	public void setMenuType(byte menuType) {
		this.menuType = menuType;
	}
	
	public void setTextRenderer(BitmapFont renderer) {
		this.textRenderer = renderer;
	}
	
	
	/**
	 * Rows are a fixed 20 px high; every box height below is a multiple of itemHeight.
	 */
	public OptionMenu(GameUtil screen) {
		this.screen = screen;
		this.itemHeight = 20;
	}
	
	/**
	 * Set by setItems and read by drawMenu and drawMenuAt for the types that draw at a stored
	 * position.
	 */
	private int	originX, originY, layoutMode;
	/**
	 * values is consumed in order, one String[] per row whose subforms flag is true; for
	 * {false,true,true}, rows 1 and 2 take elements 0 and 1. Layout 0 derives originY from the
	 * main items count, so 4 rows give 204 and the list ends at 284. Layout 1 uses y, and other
	 * layouts keep the previous originY.
	 */
	public void setItems(String[] titles, boolean flag, boolean[] subforms, Vector values, int x, int y, int layout) {
		DropDown[] newItems = new DropDown[titles.length];
		int index = 0;

		for(int i = 0; i < newItems.length; i++) {
			if(subforms[i]) {
				newItems[i] = new DropDown(this, titles[i], (String[])values.elementAt(index++));
			} else {
				newItems[i] = new DropDown(this, titles[i], null);
			}
		}
		
		if(flag) {
			items = newItems;
			this.itemLabels = titles;
		} else {
			extraItems = newItems;
			this.extraLabels = titles;
		}
		
		originX = x;
		
		if(layout==0) {
			originY = 284 - itemHeight * items.length;
		} else if(layout==1) {
			originY = y;
		}
		
		layoutMode = layout;
	}
	
	/**
	 * Width is measured only on plain rows. When a title is wider than menuWidth, menuWidth
	 * becomes its width plus 8, with a floor of 80: titles of 50 and 90 px give 98. menuWidth is
	 * not reset here, so it starts from its previous value.
	 */
	public void buildItems(String[] titles, boolean[] subforms, Vector values) {
		items = new DropDown[titles.length];
		int index = 0;
		for(int i = 0; i < items.length; i++) {
			if(subforms[i]) {
				items[i] = new DropDown(this, titles[i], (String[])values.elementAt(index++));
			} else {
				items[i] = new DropDown(this, titles[i], null);
				int w = GameUtil.font.stringWidth(titles[i]);
				if(menuWidth < w) {
					menuWidth = w + 8;
				}
				if(menuWidth < 80) {
					menuWidth = 80;
				}
			}
		}
	}
	
	/**
	 * Returns the y just below the last row for type 0, and 0 for every other type.
	 */
	public int drawMenu(Graphics g) {
		if(menuType == 0){
			// Three nested rounded rectangles form the frame: a dark outline, a lighter outline
			// and a white fill. Rows start at y + 8 and each one advances by itemHeight.
			int y = 284 - itemHeight * items.length;
			//画菜单的背景方框
			g.setFont(GameUtil.font);
			g.setClip(0,0,240,320);
			g.setColor(0x292524);
			g.drawRoundRect(1, y + 4, menuWidth, itemHeight * items.length + 4, 4, 4);
			g.setColor(0x948D6C);
			g.drawRoundRect(2, y + 5, menuWidth - 2, itemHeight * items.length + 2, 4, 4);
			g.setColor(0xFFFFFF);
			g.fillRoundRect(3, y + 6, menuWidth - 3, itemHeight * items.length + 1, 4, 4);
			
			g.setColor(0x292524);
			for(int i = 0; i < items.length; i++) {
				items[i].drawRow(g, 63, 4, y + 8, i == selectedIndex, 0);
				y = y + itemHeight;
			}
			g.setClip(0,0,240,320);
			GameConnection.getInstance().game.drawSoftKey(
					GameConnection.getInstance().game.okLabel,
					GameConnection.getInstance().game.softKeyBar, 
					1);
			
			// The back soft key is left out while GameScreen.autoSearch is set.
			if(!GameScreen.autoSearch) {	//巡查时即隐藏
				GameConnection.getInstance().game.drawSoftKey(
						GameConnection.getInstance().game.backLabel,
						GameConnection.getInstance().game.softKeyBar, 
						2);
			}
			return y;
		} else if(menuType == 1) {
			int miny = 160;
			// selectedIndex is passed straight to animation.drawFrame and reset to 0 whenever it
			// exceeds 14.
			if(selectedIndex > 14) {
				selectedIndex = 0;
			}
			// 动画
			animation.drawFrame(g, selectedIndex, 35, 100);
			// 次级菜单提示
			if(subMenuOpen == true) {
				// The hint position defaults to (104, 22). It moves to y 84 when isLoading or
				// isDisabled is set, and to y 147 when only hasDetails is set; loading and
				// disabled are checked first.
				int x = 104, y = 22;
				if(isLoading || isDisabled) {	 
					x = 104;
					y = 84;
				} else if(hasDetails == true) {
					x = 104;
					y = 147;
				}
				hintSprite.drawFrame(g, subMenuIndex, x, y);
			}
			
			// The index number appears only after the animation finishes, while showHint is on and
			// for indices up to 13.
			if (animation.isFinished() && this.showHint == true && this.selectedIndex <= 13){
				this.screen.drawNumber(g, selectedIndex, 120 - 7, 153, 1);
			}
			
			// 当前项文本
			if(textRenderer == null) {
				g.setColor(0xA1A29D);
					g.drawString(items[selectedIndex].label, 120 -20 * items[selectedIndex].label.length(), miny+24, Graphics.LEFT|Graphics.TOP);
				g.setColor(0x010002);
				g.drawString(items[selectedIndex].label, 120 -20 * items[selectedIndex].label.length(), miny+24, Graphics.LEFT|Graphics.TOP);
			} else {
				textRenderer.setColor(0xB7F832);
				textRenderer.drawString(g, items[selectedIndex].label, 120 -10 * items[selectedIndex].label.length(), miny+20, Graphics.LEFT|Graphics.TOP);
			}
			// The soft-key bar is drawn at both bottom corners; the right copy goes through
			// GameUtil.drawImage with a transform argument of 1, and the back label is
			// right-aligned at 237.
			g.drawImage(screen.softKeyBar, -3, 319, Graphics.LEFT|Graphics.BOTTOM);
			g.drawImage(screen.okLabel, 0, 309, Graphics.LEFT|Graphics.BOTTOM);
			GameUtil.drawImage(g, screen.softKeyBar, 240 -screen.softKeyBar.getWidth() + 3, 320 - screen.softKeyBar.getHeight() -1, 1);			
			g.drawImage(screen.backLabel, 237, 309, Graphics.RIGHT|Graphics.BOTTOM);
		} else {
			if (open) {
				drawMenuAt(g, originX, originY);
			}
		}
		return 0;
	}
	
	public void drawMenuAt(Graphics g, int x, int y) {
		// 次级菜单的起始纵坐标
		int subY = y;
		// Type 3 draws a cream box with a brown border at x, y and insets rows by 3 px, using
		// style 1 for every row.
		if(menuType == 3) {
			g.setFont(GameUtil.font);
			g.setClip(0,0,240,320);
			g.setColor(0xFFFFD7);
			g.fillRoundRect(x, y, menuWidth, itemHeight * items.length + 4, 4, 4);
			g.setColor(0x50361A);
			g.drawRoundRect(x, y, menuWidth, itemHeight * items.length + 4, 4, 4);
		   
			for(int i = 0; i < items.length; i++) {
				items[i].drawRow(g, 0x3F, x + 3, y + 5, i == selectedIndex, 1);
				y = y + itemHeight;
			}
			
			g.setClip(0,0,240,320);
			GameConnection.getInstance().game.drawSoftKey(
					GameConnection.getInstance().game.okLabel,
					GameConnection.getInstance().game.softKeyBar, 
					1);
			
			GameConnection.getInstance().game.drawSoftKey(
					GameConnection.getInstance().game.backLabel,
					GameConnection.getInstance().game.softKeyBar, 
					2);
		} else if(menuType == 4) {
			g.setFont(GameUtil.font);
			g.setClip(0,0,240,320);
			g.setColor(0x454301);
			//菜单项
			int listWidth = 0, offsetX = 0, offsetY = 0;
			// Type 4 recomputes menuWidth on every draw from itemLabels, with a floor of 77; each
			// label wider than the current value sets it to that width plus 8.
			menuWidth = 0;
			for(int i = 0; i < itemLabels.length; i++) {
				int w = GameUtil.font.stringWidth(itemLabels[i]);
				if(menuWidth < w) {
					menuWidth = w + 8;
				}
				if(menuWidth < 77) {
					menuWidth = 77;
				}
			}
			
			listWidth = menuWidth;
			// In layout 1 a game panel is drawn 6 px around a box shifted 6 px right, and rows are
			// indented 8 px. Otherwise the frame is drawn at the left screen edge, rows are
			// indented 3 px and subY moves down 1.
			if(layoutMode == 1) {
        offsetX = 8;
        GameConnection.getInstance().game.drawPanel(x, y-6, menuWidth + 6+6, itemHeight * items.length +6 + 12);
        g.setColor(0xFFFFD7);
        g.fillRoundRect(x + 6, y, menuWidth, (itemHeight * items.length +6), 4, 4);
        g.setColor(0x50361A);
        g.drawRoundRect(x + 6, y, menuWidth, (itemHeight * items.length +6), 4, 4);
      } else {
      	offsetX = 3;
      	g.setColor(0x292524);
				g.drawRoundRect(1, y + 1, menuWidth, itemHeight * items.length + 4, 4, 4);
				g.setColor(0x948D6C);
				g.drawRoundRect(2, y + 2, menuWidth - 2, itemHeight * items.length + 2, 4, 4);
				g.setColor(0xFFFFD7);
				g.fillRoundRect(3, y + 3, menuWidth - 3, itemHeight * items.length + 1, 4, 4);
				subY += 1;
      }
			
			for(int i = 0; i < items.length; i++) {
				if(screen.mainScreen.scene != null) {
					// When this menu is the scene's own screen, a row gets style i + 5 if its
					// condition holds and style 1 otherwise. Rows 0, 1 and 3 test findItem for a
					// fixed string; row 2 tests whether the chat panel has an expanded tab.
					if(this == screen.mainScreen.scene.screen) {
						// 选中项与可点击项
						items[i].drawRow(g, 0x3F, x + offsetX, y + 5, i == selectedIndex, 
									((i == 1 && screen.mainScreen.scene.findItem("邮件") != -1) ||
									(i == 2 && screen.mainScreen.scene.chatPanel.hasExpandedTab()) ||
									(i == 0 && screen.mainScreen.scene.findItem("任务") != -1) ||
									(i == 3 && screen.mainScreen.scene.findItem("活动") != -1)) ? 
									i + 5 : 1);
					} else {
						items[i].drawRow(g, 0x3F, x + offsetX, y + 5, i == selectedIndex, layoutMode);
					}
				} else {
					items[i].drawRow(g, 0x3F, x + offsetX, y + 5, i == selectedIndex, layoutMode);
				} 
				y = y + itemHeight;
			}
			
			// The extra list's width starts from the main list's width and can only grow, with a
			// floor of 80. listWidth keeps the main width, so the extra list is placed just right
			// of the main one: in layout 1 its box is at x + listWidth + 18, inside a panel at
			// +12.
			if(subMenuOpen && extraItems != null) {
				// 扩展项
				for(int i = 0; i < extraLabels.length; i++) {
					int w = GameUtil.font.stringWidth(extraLabels[i]);
					if(menuWidth < w) {
						menuWidth = w + 8;
					}
					if(menuWidth < 80) {
						menuWidth = 80;
					}
				}
				if(layoutMode == 1) {
					offsetX = 20;
					GameConnection.getInstance().game.drawPanel(x + listWidth + 12, subY-6, menuWidth + 6+6, itemHeight * extraItems.length + 4 + 12);
					g.setColor(0xFFFFD7);
					g.fillRoundRect(x + listWidth + 18, subY, menuWidth, (itemHeight * extraItems.length + 4), 4, 4);
					g.setColor(0x50361A);
					g.drawRoundRect(x + listWidth + 18, subY, menuWidth, (itemHeight * extraItems.length + 4), 4, 4);
				} else {
					offsetX = 3;
					g.setColor(0x292524);
					g.drawRoundRect(1 + listWidth, subY + 2, menuWidth, itemHeight * extraItems.length + 4, 4, 4);
					g.setColor(0x948D6C);
					g.drawRoundRect(2 + listWidth, subY + 3, menuWidth - 2, itemHeight * extraItems.length + 2, 4, 4);
					g.setColor(0xFFFFD7);
					g.fillRoundRect(3 + listWidth, subY + 4, menuWidth - 3, itemHeight * extraItems.length + 1, 4, 4);
					subY += 2;
				}
				
				// 扩展项
				for(int i = 0; i < extraItems.length; i++) {
						// Highlight in the extra list follows the static subMenuIndex, not
						// selectedIndex.
						extraItems[i].drawRow(g, 0x3F, x + listWidth + offsetX, subY + 4, i == subMenuIndex, layoutMode);
						subY = subY + itemHeight;
				}
				
			}
			g.setClip(0,0,240,320);
  		GameConnection.getInstance().game.drawSoftKey(
  				GameConnection.getInstance().game.okLabel,
  				GameConnection.getInstance().game.softKeyBar, 
  	  		1);
  		
			GameConnection.getInstance().game.drawSoftKey(
			  			GameConnection.getInstance().game.backLabel,
			  			GameConnection.getInstance().game.softKeyBar, 
			  			2);
		}
	}
	
	/**
	 * Closes the menu and the current row, and returns the row label, with the dropdown's selected
	 * item appended when the dropdown was open.
	 */
	private String consumeSelection()
	{
		open = false;
		String itemSelected;
		if(items[selectedIndex].isOpen())
		{
			itemSelected = items[selectedIndex].label + items[selectedIndex].getSelectedItem();
		}
		else
		{
			itemSelected = items[selectedIndex].label;
		}
		items[selectedIndex].setOpen(false);
		return itemSelected;
	}
	
	public void moveUp()
	{
		if(OptionMenu.subMenuOpen == true) {	//当次级菜单打开时
			--OptionMenu.subMenuIndex;
			if(OptionMenu.subMenuIndex < 0) {
				OptionMenu.subMenuIndex = OptionMenu.subMenuCount;
			}
		} else {	//当主菜单选择
			DebugLog.log("currentitm "+selectedIndex);
			// While the current row's dropdown is open, up and down move inside the dropdown
			// instead of changing rows.
			if(DropDown.isOpenOf(items[selectedIndex]))
			{
				items[selectedIndex].moveSelection(true);
			}
			else
			{
				// Wraps from the first row to the last; type 1 also switches the animation to
				// state 1.
				selectedIndex = (selectedIndex <= 0 ? items.length - 1 : selectedIndex - 1);
				if(menuType == 1) {
					animation.setState(1);
				}
			}
		}
	}
	public void moveDown()
	{
		if(OptionMenu.subMenuOpen == true) {	//当次级菜单打开时
			++OptionMenu.subMenuIndex;
			if(OptionMenu.subMenuIndex > OptionMenu.subMenuCount) {
				OptionMenu.subMenuIndex = 0;
			}
		} else if(DropDown.isOpenOf(items[selectedIndex]))
		{
			items[selectedIndex].moveSelection(false);
		}
		else
		{
			selectedIndex = (selectedIndex >= items.length - 1 ? 0 : selectedIndex + 1);
		}
	}
	/**
	 * An open row is closed. Otherwise setOpen(false) is called on the row, and the whole menu
	 * closes when that call returns true.
	 */
	public void toggleCurrent()
	{
		if(items[selectedIndex].isOpen())
		{
			items[selectedIndex].setOpen(false);
		}
		else
		{
			if(items[selectedIndex].setOpen(false))
			{
				open = false;
			}
		}
	}
	/**
	 * Returns null on every path; its only effects are calling setOpen(true) on a closed row of an
	 * open menu, or reopening a closed menu.
	 */
	public String acceptInput() 
	{
		if(open)
		{
			if(items[selectedIndex].isOpen())
			{
			}
			else
			{
				if(items[selectedIndex].setOpen(true))
				{
					return null;
				}
				else
				{
					return null;
				}
			}
		}
		else
		{
			open = true;
		}
		return null;
	}
	/**
	 * Selects idx and opens its dropdown; idx must lie within items or the array access throws.
	 */
	public void setSelectedIndex(int idx) {
		selectedIndex = idx;
		for(int i = 0; i < items.length; i++) {
			items[selectedIndex].setOpen(false);
		}
		items[selectedIndex].setOpen(true);
	}
	
	/**
	 * Builds the same text as consumeSelection but leaves the menu and the row state unchanged.
	 */
	public String getSelectedText() {
		String itemSelected;
		if(items[selectedIndex].isOpen())
		{
			itemSelected = items[selectedIndex].label + items[selectedIndex].getSelectedItem();
		}
		else
		{
			itemSelected = items[selectedIndex].label;
		}
		return itemSelected;
	}
	
	/**
	 * On a closed menu, the first press reopens it, sets animation state 2 for type 1 and returns
	 * null. On an open menu, a closed row is opened if setOpen(true) returns true, giving null;
	 * otherwise, or if the row was already open, the selection is consumed and its text returned.
	 */
	public String pressSelect()	{
		if(open) {
			if(items[selectedIndex].isOpen()) {
				return consumeSelection();
			} else {
				if(items[selectedIndex].setOpen(true)) {
					return null;
				} else {
					return consumeSelection();
				}
			}
		} else {
			open = true;
			if(menuType == 1) {	//定格状态
				animation.setState(2);
			}
			return null;
		}
	}
	/**
	 * A first cancel closes an open dropdown; a cancel with no dropdown open closes the menu and
	 * resets the selection to the first row.
	 */
	public void cancelSelection()
	{
		if(items[selectedIndex].isOpen())
		{
			items[selectedIndex].setOpen(false);
		}
		else
		{
			open = false;
			selectedIndex = 0;
		}
	} 

	// 供DropDown访问screen
	static GameUtil screenOf(OptionMenu menu) {
		return menu.screen;
	}

}
