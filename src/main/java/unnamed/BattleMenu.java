/*
 * Draws the battle command interface on every paint call. While the menu is open and auto mode is
 * off, a countdown built on the shared static BattleScreen.atbSeconds ticks down. When it expires,
 * the menu closes and a default attack goes out for the first left-side unit. The shared option
 * menu is kept in game.screen: it is created the first time it is needed and later only opened or
 * closed. A flag-driven info panel lists skills or battle goods, with the entry under
 * game.menu.cursor highlighted and described. In repeat mode a small bar of repeat slots is drawn
 * instead, with soft-key labels that depend on the selected slot.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class BattleMenu {

	private final BattleScreen game;
	BattleScreen host;
	
	public boolean menuOpen;
	
	protected boolean showingPanel;
	
	public boolean showingInfo;
	int maxSkills;
	int lastRow;
	int cursor;
	int selection;
	
	int slotWidth;
	int slotHeight;
	int slotGap;
	
	int menuX;
	int menuY;
	
	public int[][] buttonPositions;
	public int[][] slotPositions;
	public byte mode;
	String[] targetNames;
	
	int scroll;
	
	int frameTimer;
	
	String[] menuItems;
	
	public BattleMenu(BattleScreen game, BattleScreen parent) {
		
		this.game = game;
		
		maxSkills = 30;
		lastRow = 0;
		cursor = 0;
		
		// Index 0 of the repeat bar is the normal-attack slot, and index n describes repeatPack
		// entry n - 1, so starting at 1 selects the first pack entry.
		selection = 1;
		slotWidth = 30;
		slotHeight = 30;
		slotGap = 20;
		menuX = 161;
		menuY = 188;
		
		// These offsets use the 161/188 values set just above, so the positions stay fixed even
		// though menuX and menuY are reassigned at the end of the constructor; for example, entry
		// 0 is {81, 73}.
		buttonPositions = new int[][] {
			{menuX - 80, menuY - 120 + 5}, {menuX - 100 , menuY + 28},
			{menuX - 80, menuY - 100}, {menuX - 100, menuY + 64},
			{menuX - 100, menuY + 80}, {menuX - 100, menuY + 96},
			{menuX - 100, menuY + 112}
		};
		
		slotPositions = new int[][] {
			{62, 95}, { 62 + 40 , 95 }, {62 + 40 + 40, 95}, //High row
			{62, 95 + 35}, { 62 + 40 , 95 + 35 }, { 62 + 40 + 40, 95 + 35 }, //Mid row
			{62, 168}, { 62 + 40, 168}, {62 + 40 + 40, 168} //Lower row
		};
		
		targetNames = new String[] {"敌单", "敌多", "友单", "友多", "双单", "双全", "自己", "死亡"};
		
		scroll = 0;
		
		menuItems = new String[] {"1.攻击",
				"2.技能",
				"3.道具",
				"4.防御",
				"5.降服",
				"6.自动",
				"7.逃跑"
		};
		
		this.host = parent;
		
		// In repeat mode the command panel starts hidden; otherwise it is shown and any pending
		// action left from before is cleared.
		if (game.repeatMode) {
			showingPanel = false;
		} else {
			showingPanel = true;
			game.pendingAction = null;
		}
		
		showingInfo = false;
		
		// These later values replace the ones used to build buttonPositions and do not move the
		// positions already computed.
		menuX = 160;
		menuY = 200;
	}

	public void paint(Graphics screen) {
		
		//Turn countdown: when it runs out, close the menu and send a default action
		if (menuOpen && game.autoMode == 0) {
			
			// The remaining seconds are drawn with the digit strip at (116, 50).
			drawNumberAt((int)BattleScreen.atbSeconds, (short) 116, 50, screen);
			
			frameTimer++;
			
			// One second is taken off every 14 paint calls, so a value of 10 runs out after 140
			// paints.
			if (this.frameTimer >= 14) {
				
				BattleScreen.atbSeconds--;
				frameTimer = 0;
				
				if (BattleScreen.atbSeconds <= 0) {
					
					//Hide the menu and info boxes
					showingPanel = false;
					showingInfo = false;
					
					game.phase = -1;
					
					//Hide the actual menu
					menuOpen = false;
					
					// The default action goes only to the side of the first left-side unit, and
					// only when that list is non-empty.
					if (game.leftSprites.size() > 0) {
						game.sendAttack(((BattleUnit) game.leftSprites.elementAt(0)).side, (byte)0, 0);
					}
					
					// Holding the value at zero keeps it from going negative; since menuOpen is
					// now false, this block is not entered again until the menu reopens.
					BattleScreen.atbSeconds = 0;
				}
			}
			
		}
		
		if (showingPanel)
		{
			
			if (menuOpen) {
				
				// The option menu is built once with the seven command labels and reused
				// afterwards; later frames only set its open flag.
				if (game.screen == null)
				{	
					//Instantiate a new menu
					game.screen = new OptionMenu(game.context.screen);
					game.screen.open = true;
					game.screen.menuType = 4;
					game.screen.setItems(menuItems, true, new boolean[menuItems.length], null, 99, 81, 1);
				}
				else
				{
					game.screen.open = true;
				}
				
			}
			
		} 
		else
		{
		
			// Hiding the panel closes the existing option menu without discarding it, so it can
			// reopen with its state kept.
			if (game.screen != null)
			{
				game.screen.open = false;
			}
			
		}
		
		if (showingInfo)
		{
			
			screen.setFont(GameUtil.font);
			
			// Because && binds tighter than ||, this reads as (menu exists and index 1 is
			// selected) or pendingItemType is 1.
			if (game.screen != null && game.screen.selectedIndex == 1 || host.pendingItemType == 1) {
				
				screen.setClip(0, 0, 240, 320);
				
				int x = 0;
				int y = 80;
				
				game.context.screen.drawPanel(x, y, 239, 162);
				game.context.screen.drawTitle("战斗技能", x + 22, y - 24, 96, 22, 13, 5, 0);
				game.context.screen.drawFrame(x + 22, y + 14, 193, 60, 2, 9);
				
				screen.setColor(0xc8da74);
				screen.fillRect(x + 14, y + 79, 211, 70);
				
				//border
				screen.setColor(0xa4af63);
				screen.drawRect(x + 14, y + 79, 211, 70);
				
				int row = 0;
				int col = 0;
				
				if (game.context.shortcuts != null) {
					for (int i = 0; i < game.context.shortcuts.size(); ++i) {					
						// At most maxSkills entries are drawn, which at the default of 30 is three
						// rows of ten slots.
						if (i < maxSkills) {
							DataBean m = (DataBean)game.context.shortcuts.elementAt(i);
							
							//Icon
							String imgIcon = m.getString("imgicon");						
							if (imgIcon != null) {
								// The icon number is split into decimal digits: the ones digit is
								// the sheet column and the tens digit is the row, in 18-pixel
								// cells, so "23" reads from (54, 36).
								col = Integer.parseInt(imgIcon) % 10;
								row = Integer.parseInt(imgIcon) / 10;
								
								if (game.skillIcon != null) {
									// Entry i sits in column i % 10 and row i / 10 on a 19-pixel
									// grid; for example, i = 12 lands at (62, 115).
									GameUtil.drawImage(screen, game.skillIcon, col * 18, row * 18, 18, 18, Sprite.TRANS_NONE, x + 24 + ((i % 10) * 19), y + 16 + ((i / 10) * 19));
								}
								
								// The clip is reset to the full 240x320 screen after each icon is
								// drawn.
								screen.setClip(0, 0, 240, 320);
							}
							
							//Name
							String name = m.getString("skillName").trim();
							
							//Description
							final String desc = m.getString("desc").trim();
							
							screen.setColor(0);
							// Only the entry under game.menu.cursor has its name and description
							// drawn in the lower text box.
							if (i == game.menu.cursor) {
								TextRenderer.drawWrapped(screen, name + ":\n" + desc, x + 19, y + 84, 211, 60, 1);
							}
						}
					}
				}
				
				//Current selected skill highlight
				screen.setColor(0xff0000);
				// The 19-pixel highlight starts one pixel up and to the left of the cursor's icon
				// cell.
				screen.drawRect(x + 23 + ((game.menu.cursor % 10) * 19), y + 15 + ((game.menu.cursor / 10) * 19), 19, 19);
			}
			
			else if (game.screen != null && game.screen.selectedIndex == 2 || host.pendingItemType == 2 || host.pendingItemType == 3) {
				
				screen.setClip(0, 0, 240, 320);
				
				int x = 0;
				int y = 80;
				
				game.context.screen.drawPanel(x, y, 239, 162);
				game.context.screen.drawTitle("使用道具", x + 22, y - 24, 96, 22, 13, 5, 0);
				game.context.screen.drawFrame(x + 22, y + 14, 193, 60, 2, 9);
				
				//Background
				screen.setColor(0xc8da74);
				screen.fillRect(x + 14, y + 79, 211, 70);
										
				int col = 0;
				int row = 0;
				
				if (game.context.fightGoods != null) {
					for (int i = 0; i < game.context.fightGoods.size(); ++i) {
						if (i >= game.context.fightGoods.size()) {
							return;
						}
						
						DataBean m = (DataBean)game.context.fightGoods.elementAt(i);
						
						//Icon
						String imgIcon = m.getString("imgicon");						
						if (imgIcon != null) {
							col = Integer.parseInt(imgIcon) % 10;
							row = Integer.parseInt(imgIcon) / 10;
							
							if (game.itemIcon != null) {
								GameUtil.drawImage(screen, game.itemIcon, col * 18, row * 18, 18, 18, Sprite.TRANS_NONE, x + 24 + ((i % 10) * 19), y + 16 + ((i / 10) * 19));
							}
							
							screen.setClip(0, 0, 240, 320);
						}
													
						//Amount
						if (m.getShort("quantity") > 0) {
							// Only positive counts are drawn, and a count above 9 starts 9 pixels
							// into the slot instead of 13 so that its second digit still fits.
							game.context.screen.drawNumber(screen, m.getShort("quantity"), x + 24 + ((i % 10) * 19) + (m.getShort("quantity") > 9 ? 9 : 13), y + 16 + ((i / 10) * 19) + 12, 4);
						}
						
						//Name
						String name = m.getString("name").trim();
						
						//Description
						final String desc = m.getString("desc").trim();
						
						screen.setColor(0);
						if (i == game.menu.cursor) {
							TextRenderer.drawWrapped(screen, name + ":\n" + desc, x + 19, y + 84, 211, 60, 1);
						}
					}
				}
				
				//Current selected item highlight
				screen.setColor(0xff0000);
				screen.drawRect(x + 23 + ((game.menu.cursor % 10) * 19), y + 15 + ((game.menu.cursor / 10) * 19), 19, 19);				
				
				//border
				screen.setColor(0xa4af63);
				screen.drawRect(x + 14, y + 79, 211, 70);
				
			}
			
		}
		
		if (game.repeatMode)
		{
			// The repeat bar is a 101x80 panel at (80, 190).
			int x = 80;
			int y = 190;
			final int width = 100 + 1;
			final int height = 80;
			
			game.context.screen.drawPanel(x, y, width, height);
			
			game.context.screen.drawFrame(x + 12, y + 11, 78, 21, 0, 3);
						
			screen.setColor(0xff0000);
			// Slot n is highlighted at x + 19(n + 1) - 6, so selection 0 gives 93, framing the
			// normal-attack icon at 94.
			screen.drawRect(x + (19 * (selection + 1)) - 6, y + 12, 19, 19);
			
			//Draw skill icon
			if (game.skillIcon != null) {
				// The normal-attack slot always uses the fixed 18x16 cell at (18, 16) of the skill
				// sheet.
				GameUtil.drawImage(screen, game.skillIcon, 18 * 1, 16 * 1, 18, 16, Sprite.TRANS_NONE, x + 14, y + 13);
			}
			
			// Without itemIcons the method returns here, so the slot text and soft keys are not
			// drawn either.
			if (game.itemIcons == null) {
				return;
			}
			
			// itemIcons[i] holds the icon number for repeatPack entry i, and bounds checks against
			// its length stop drawing early.
			for (int i = 0; i < game.repeatPack.size(); ++i) {
				
				DataBean m = (DataBean)game.repeatPack.elementAt(i);
				
				if (m == null) {
					return;
				}
				
				// Entries with stat 0 are greyed out at slot i + 1, for example i = 0 at x + 33.
				if (m.getByte("stat") == 0) {
					
					screen.setClip(0, 0, 240, 320);
						
					//Grey out the slot
					screen.setColor(0x88898a);
					
					screen.fillRect(x + (19 * (i + 2)) - 5, y + 13, 18, 18);
					
				} else if (m.getByte("type") == 1) {
					
					if (i >= game.itemIcons.length) {
						return;
					}
					
					if (game.itemIcons[i] != null) {
						
						screen.setClip(0, 0, 240, 320);
						
						final int col = Integer.parseInt(game.itemIcons[i]) % 10;
						final int row = Integer.parseInt(game.itemIcons[i]) / 10;
		
						game.context.screen.drawSoftKey(game.context.screen.cancelIcon, game.context.screen.softKeyBar, 1);
						
						if (game.skillIcon != null) {
							// Type 1 entries always draw in the slot just after normal attack,
							// using the skill icon sheet.
							GameUtil.drawImage(screen, game.skillIcon, col * 18, row * 18, 18, 18, Sprite.TRANS_NONE, x + 14 + 19, y + 13);
						}
						
						screen.setClip(0, 0, 240, 320);
					}
					
				} else {
					
					final int amount = m.getInt("propNum");
					
					if (amount > 0) {
							
						if (i >= game.itemIcons.length) {
							return;
						}
						
						if (game.itemIcons[i] != null) {
							
							screen.setClip(0, 0, 240, 320);
												
							final int col = Integer.parseInt(game.itemIcons[i]) % 10;
							final int row = Integer.parseInt(game.itemIcons[i]) / 10;
							
							game.context.screen.drawSoftKey(game.context.screen.cancelIcon, game.context.screen.softKeyBar, 1);
							
							if (game.itemIcon != null) {
								// Other types are placed by type value rather than by pack index:
								// type 2 at x + 52 and type 3 at x + 71.
								GameUtil.drawImage(screen, game.itemIcon, col * 18, row * 18, 18, 18, Sprite.TRANS_NONE, x + 14 + (19 * m.getByte("type")), y + 13);
							}
							
							//Show the amount
							game.context.screen.drawNumber(screen, amount, x + 14 + (19 * m.getByte("type")) + (amount > 9 ? 9 : 13), y + 13 + 12, 4);
							
							screen.setClip(0, 0, 240, 320);
						}
					}
				}
			}
			
			//Text
			screen.setColor(0);
			screen.setFont(GameUtil.font);
			
			// The two text lines describe the normal attack when selection is 0, and otherwise
			// pack entry selection - 1 according to its stat and type.
			if (selection == 0) {
				
				screen.drawString("普通攻击", x + 11, y + 34, 20);
				screen.drawString("右键退出", x + 11, y + 52, 20);
				
			} else if (selection > 0 && game.repeatPack.size() > 0) {
			
				DataBean m = (DataBean)game.repeatPack.elementAt(selection - 1);
				
				if (m == null) {
					return;
				}
				
				if (m.getByte("stat") == 0) {
					
					screen.drawString("需要购", x + 11, y + 34, 20);
					screen.drawString("买服务", x + 11, y + 52, 20);
					
				} else if (m.getByte("type") == 1) {
					
					screen.drawString("左键设置", x + 11, y + 34, 20);
					screen.drawString("攻击技能", x + 11, y + 52, 20);
					
				} else if (m.getByte("type") == 2) {
					
					screen.drawString("左键设置", x + 11, y + 34, 20);
					screen.drawString("HP药品", x + 11, y + 52, 20);
					
				} else if (m.getByte("type") == 3) {
					
					screen.drawString("左键设置", x + 11, y + 34, 20);
					screen.drawString("MP药品", x + 11, y + 52, 20);
				}
			}
			
			// The back label always goes on soft key 2, while soft key 1 depends on the selected
			// entry.
			game.context.screen.drawSoftKey(game.context.screen.backLabel, game.context.screen.softKeyBar, 2);
			
			if (selection > 0 && game.repeatPack.size() > 0) {
				
				DataBean m = (DataBean)game.repeatPack.elementAt(selection - 1);
				
				if (m == null) {
					return;
				}
				
				// Entries with stat 0 show the buy button; otherwise cancel is shown if the entry
				// already has an icon set, and OK if it does not.
				if (m.getByte("stat") == 0) {
					game.context.screen.drawSoftKey(game.context.screen.buyButton, game.context.screen.softKeyBar, 1);
				} else {
					
					if (selection - 1 >= game.itemIcons.length) {
						return;
					}
					
					if (game.itemIcons[selection - 1] != null) {
						game.context.screen.drawSoftKey(game.context.screen.cancelIcon, game.context.screen.softKeyBar, 1);
					} else {
						game.context.screen.drawSoftKey(game.context.screen.okLabel, game.context.screen.softKeyBar, 1);
					}
				}
			}
		}
	
	}
	
	/**
	 * Builds a list dialog with the given id and text plus confirm and back icons, then hands it
	 * to GameUtil for display.
	 */
	void showDialog(int id, String text) {
		final PopupDialog dialog = new PopupDialog();
		
		dialog.initListDialog(id, 1, text, null, new Image[] {game.context.screen.confirmIcon, game.context.screen.backIcon}, 200);
				
		GameUtil.showDialog(dialog);
	}

	private void drawNumberAt(int val, short x, int y, Graphics g) {
		drawNumber(g, val, (int) x, y, 0);
	}

	/**
	 * countdownImage is treated as a strip of ten equal-width digit frames, and each decimal
	 * character picks its frame; for a 100-pixel strip, 12 draws frame 1 at x and frame 2 at x +
	 * 10.
	 */
	private void drawNumber(Graphics g, int val, int x, int y, int tilesExtra) {
		final String str = "" + val;
		final int w = game.countdownImage.getWidth() / 10;
		final int h = game.countdownImage.getHeight();
		final int totalWidth = w * str.length();

		for (int i = 0; i < str.length(); i++) {
			int j = Character.digit(str.charAt(i), 10);
			drawFrame(g, game.countdownImage, j, x + (i * w), y, w, h);
		}
	}

	private void drawFrame(Graphics g, Image img, int indx, int x, int y, int frW, int frH) {
		drawImageClipped(g, img, x, y, frW, frH, indx * frW, 0);
	}

	/**
	 * Clips to the destination rectangle and draws the whole image shifted so that source point
	 * (sx, sy) lands on (dx, dy), then puts back the caller's clip; 0x14 is TOP | LEFT anchoring.
	 */
	public void drawImageClipped(Graphics g, Image img, int dx, int dy,
			int sw, int sh, int sx, int sy) {
		if (img == null || g == null) {
			return;
		}

		int clipx = g.getClipX();
		int clipy = g.getClipY();
		int clipw = g.getClipWidth();
		int cliph = g.getClipHeight();

		g.setClip(dx, dy, sw, sh);
		g.drawImage(img, dx - sx, dy - sy, 0x14);
		g.setClip(clipx, clipy, clipw, cliph);
	}
}
