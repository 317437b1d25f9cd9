/*
 * Shows a character profile with six buttons. The first button opens a mission page and the other
 * five open a profession panel. Opening a profession panel asks the server for xinfa and skill
 * lists and shows them in two columns, where the player can learn or upgrade the focused entry.
 * tabIndex picks what paint draws and how keys are handled: 0 is the button grid, 1 to 5 is a
 * profession panel. In a panel, focusMode chooses the left column (xinfa, indexed by
 * selectedCategory) or the right column (the skill list for that category, indexed by selectedItem
 * and scrolled by scrollOffset). Requests 6820, 6821 and 6822 are answered through onMessage, and
 * setProfile must run before paint because paint reads the profile.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SkillScreen extends BasePage {

	/**
	 * The same labels as tabNames with spaces added, drawn on the six buttons. tabNames itself is
	 * used as the profession panel title, indexed by tabIndex.
	 */
	String[] paddedTabNames;
	Image arrowImage;
	Image skillImage;
	String[] tabNames = { "任务", "步甲", "弓弩", "谋士", "医官", "南蛮" };
	/**
	 * Cursor over the six buttons laid out 3 by 2. It is also sent as the "profession" field of
	 * learn and upgrade requests.
	 */
	byte selectedTab = 0;
	/**
	 * Top-left origin for the profession panel; almost every coordinate in drawTabPanel and
	 * drawSkillEntries is an offset from it.
	 */
	int originX = 10;
	int originY = 20;
	/**
	 * 0 shows the button grid; 1 to 5 shows a profession panel. It is set from selectedTab on
	 * confirm and set back to 0 by key 262144 in navigate.
	 */
	int tabIndex = 0;
	Vector xinfaList;
	/**
	 * Skills are split by their type 1 to 4. Left-column row k (selectedCategory k) shows
	 * skillsType(k+1) in the right column.
	 */
	Vector skillsType1;
	Vector skillsType2;
	Vector skillsType3;
	Vector skillsType4;
	/**
	 * Indexes xinfaList and also chooses which skill list the right column shows.
	 */
	int selectedCategory = 0;
	int selectedItem = 0;
	/**
	 * 0 means the left (xinfa) column has the cursor; 1 means the right (skill) column has it.
	 */
	int focusMode = 0;
	/**
	 * Index of the skill shown in the top visible row of the right column.
	 */
	int scrollOffset = 0;
	int maxRowsShown = 4;
	/**
	 * Five skill rows are visible. Once selectedItem - scrollOffset reaches 5, navigate scrolls
	 * down by one.
	 */
	int scrollThreshold = 5;
	/**
	 * Filled by loadSkillData. xinfaCount bounds downward moves in the left column; the skill
	 * counts bound the right column and decide whether it can be entered.
	 */
	int xinfaCount;
	int skillCount1;
	int skillCount2;
	int skillCount3;
	int skillCount4;
	private int pendingIndex = 0;
	private int descLines = 0;
	private int lastX = 0;
	private int lastY = 0;
	private int lastTab = 0;
	int listLeft = 40;
	int listTop = 40;
	int listWidth = 160;
	int descHeight = 200;
	/**
	 * Trace strings added by appendLog from onMessage, one per line.
	 */
	Vector logLines;

	String helpText = "方向键移动光标,左功能键和中键学习技能/心法.";
	int panelWidth = 120;
	int panelHeight = 160;
	/**
	 * Top-left corner of each button. Indices 0 to 2 sit in the y=195 row and 3 to 5 in the y=220
	 * row, which is why vertical keys move selectedTab by 3.
	 */
	int[][] buttonPositions = { { 22, 195 }, { 88, 195 }, { 154, 195 },
			{ 22, 220 }, { 88, 220 }, { 154, 220 } };
	/**
	 * Set by setProfile. paint reads "name" and "desc" from it without a null check.
	 */
	DataBean profile;

	/**
	 * Loads the two images and makes sure an option menu exists in the closed state. A failed
	 * image load is only logged and leaves the image null; the empty lists are created last.
	 */
	public SkillScreen(GamePlay screen) {
		super(screen);
		this.paddedTabNames = new String[] { "任     务", "步     甲", "弓     弩",
				"谋     士", "医     官", "南     蛮" };
			try {
				// Without a menu object, the later reads of super.screen.open would throw, so a
				// closed OptionMenu is built.
				if (super.screen == null) {
					super.screen = new OptionMenu(super.context.screen);
					super.screen.open = false;
				}
				// arrowImage is drawn as the scroll markers. skillImage is a sheet of 18x18 skill
				// icons cut by iconId in drawSkillEntries.
				arrowImage = Image.createImage("/res/UI/jy-jiantou.png");
				skillImage = Image.createImage("/res/UI/jineng.png");
			} catch (Exception ex1) {
				DebugLog.log("导入图片失败");
			}
			// The lists must exist before any message arrives, because loadSkillData calls size()
			// on each of them.
			this.initLists();
	}

	private void initLists() {
		this.logLines = new Vector();
		this.xinfaList = new Vector();
		this.skillsType1 = new Vector();
		this.skillsType2 = new Vector();
		this.skillsType3 = new Vector();
		this.skillsType4 = new Vector();
	}

	/**
	 * Stores the bean even when it is null and only logs that case, so a later paint would fail on
	 * this.profile.
	 */
	public void setProfile(DataBean dataBean) {
		this.profile = dataBean;
		if (dataBean == null) {
			DebugLog.log("没有读取成功");
		}
	}

	/**
	 * The map layer is drawn first as a backdrop. Then comes the view picked by tabIndex, and last
	 * the scrolling help strip.
	 */
	public void paint(Graphics g) {
		g.setFont(GameUtil.font);
		GameScreen.mapLayer.draw(g, GameScreen.camera);
		int nameWidth = GameUtil.font.stringWidth(this.profile.getString("name"));
		int titleOffset = (nameWidth + 12 - nameWidth) / 2;
		switch (this.tabIndex) {
		case 0: {
			super.context.graphics.setClip(0, 0, 240, 320);
			g.setColor(0);
			super.context.screen.drawPanel(this.originX, this.originY + 50, 220, 182);
			super.context.screen.drawTitle(this.profile.getString("name"), 22, 53, 23, 16, 5, 0);
			super.context.graphics.setClip(0, 0, 240, 320);
			g.setClip(0, 0, 240, 320);
			final int length = this.paddedTabNames.length;
			// All six buttons are drawn in state 0 first. The selected one is then drawn again in
			// state 1 on top, which is how it appears highlighted.
			for (int index = 0; index < length; ++index) {
				super.context.screen.drawSoftButton(this.paddedTabNames[index], this.buttonPositions[index][0],
						this.buttonPositions[index][1], 62, 21, (byte) 0, 3, 2);
			}
			super.context.screen.drawSoftButton(this.paddedTabNames[this.selectedTab],
					this.buttonPositions[this.selectedTab][0],
					this.buttonPositions[this.selectedTab][1], 62, 21, (byte) 1,
					3, 2);
			g.setColor(13163124);
			g.fillRect(22, 85, 195, 105);
			g.setColor(10792803);
			g.drawRect(22, 85, 195, 105);
			g.setClip(0, 0, 240, 320);
			g.setColor(0);
			final String description = this.profile.getString("desc");
			// descLines first holds the font height and is then reused as the divisor: for a 16 px
			// font, 200 / 16 = 12 is passed to lineCount.
			this.descLines = GameUtil.font.getHeight();
			this.descLines = GameUtil.lineCount(this.descHeight / this.descLines);
			// A missing "desc" draws nothing. Otherwise the text wraps into a 182x94 box that sits
			// 6 px inside the filled rectangle drawn above.
			if (description != null) {
				TextRenderer.drawWrapped(g, description, 28, 91, 182, 94, 1);
			}

			g.setClip(0, 0, 240, 320);
			super.context.screen.drawSoftKey(super.context.screen.enterLabel, super.context.screen.softKeyBar, 1);
			super.context.screen.drawSoftKey(super.context.screen.backLabel, super.context.screen.softKeyBar, 2);
			break;
		}
		case 1:
		case 2:
		case 3:
		case 4:
		case 5: {
			// Profession views draw the frame first and then the names and icons over the filled
			// slots. Soft key 1 shows the learn label instead of enter.
			this.drawTabPanel(g, this.tabIndex);
			this.drawSkillEntries(g);
			super.context.screen.drawSoftKey(super.context.screen.learnKeyLabel, super.context.screen.softKeyBar, 1);
			super.context.screen.drawSoftKey(super.context.screen.backLabel, super.context.screen.softKeyBar, 2);
			break;
		}
		}
		this.drawHelpText(g);
	}

	/**
	 * Draws the frame titled with the profession name. The left column has 4 xinfa slots (61x31 at
	 * a 36 px pitch), the right column has 5 skill slots (109x18 at a 27 px pitch), and below them
	 * is an 80 px high description box. The focus highlight and the scroll arrows go on top.
	 */
	private void drawTabPanel(Graphics graphics, int index) {
		graphics.setClip(0, 0, 240, 320);
		graphics.setFont(GameUtil.font);
		super.context.screen.drawPanel(this.originX, this.originY, 220, 278);
		super.context.screen.drawTitle(this.tabNames[index], this.originX + 10, this.originY - 17, 49,
				23, 7, 4, 0);
		graphics.drawString("心 法", this.originX + 25, this.originY + 13, 20);
		graphics.drawString("技 能", this.originX + 25 + 100, this.originY + 13,
				20);
		graphics.setColor(11714699);
		graphics.drawLine(this.originX + 15, this.originY + 33, this.originX + 15
				+ 190, this.originY + 33);
		// Each separator sits just under a 31 px high xinfa slot. Slots start at originY+36, so
		// the first slot ends at +67 and its line is at +69.
		for (int row = 0; row < 4; ++row) {
			graphics.drawLine(this.originX + 15, this.originY + 69 + row * 36,
					this.originX + 15 + 60, this.originY + 69 + row * 36);
		}

		graphics.drawLine(this.originX + 87, this.originY + 40, this.originX + 87,
				this.originY + 173);
		// Skill slots start at originY+42 and are 18 px high, so row r's divider lies at
		// originY+62+r*27.
		for (int row = 0; row < 5; ++row) {
			graphics.drawLine(this.originX + 87 + 10,
					this.originY + 22 + 40 + row * 27,
					this.originX + 87 + 10 + 108, this.originY + 22 + 40 + row * 27);
		}

		graphics.setColor(13163124);
		for (int i = 0; i < 4; ++i) {
			graphics.fillRect(this.originX + 15, this.originY + 36 + i * 36, 61,
					31);
		}

		for (int i = 0; i < 5; ++i) {
			graphics.fillRect(this.originX + 87 + 10,
					this.originY + 22 + 20 + i * 27, 109, 18);
		}

		graphics.fillRect(this.originX + 14, this.originY + 183, 192, 80);
		graphics.setColor(11714699);
		graphics.drawRect(this.originX + 14, this.originY + 183, 192, 80);
		// The highlight is painted over the slot that has focus. In the right column it uses the
		// visible row: selectedItem 6 with scrollOffset 2 fills row 4 at originY+42+108.
		if (this.focusMode == 0) {
			graphics.setColor(16359951);
			graphics.fillRect(this.originX + 15, this.originY + 36 + this.selectedCategory * 36,
					61, 31);
		} else if (this.focusMode == 1) {
			graphics.setColor(16359951);
			graphics.fillRect(this.originX + 97,
					this.originY + 42 + (this.selectedItem - this.scrollOffset) * 27, 109,
					18);
		}
		// An up arrow appears whenever skills are scrolled off above.
		if (this.scrollOffset > 0) {
			GameUtil.drawImage(graphics, this.arrowImage,
					this.originX + 87 + 10 + 50, this.originY + 22 + 13, 4);
		}
		// A down arrow appears when the current category's list has more than 5 skills and the
		// cursor is not on the last one. For example, with 7 skills and selectedItem 6 no arrow is
		// drawn. It depends on the cursor, not on the scroll position.
		if (this.selectedCategory == 0) {
			if (this.selectedItem != this.skillCount1 - 1
					&& this.skillCount1 > 5) {
				GameUtil.drawImage(graphics, this.arrowImage,
						this.originX + 87 + 10 + 50, this.originY + 22 + 151, 7);
			}
		} else if (this.selectedCategory == 1) {
			if (this.skillCount2 > 5) {
				if (this.selectedItem != this.skillCount2 - 1) {
					GameUtil.drawImage(graphics, this.arrowImage,
							this.originX + 87 + 10 + 50, this.originY + 22 + 151,
							7);
				}
			}
		} else if (this.selectedCategory == 2) {
			if (this.skillCount3 > 5) {
				if (this.selectedItem != this.skillCount3 - 1) {
					GameUtil.drawImage(graphics, this.arrowImage,
							this.originX + 87 + 10 + 50, this.originY + 22 + 151,
							7);
				}
			}
		} else if (this.selectedCategory == 3
				&& this.skillCount4 > 5
				&& this.selectedItem != this.skillCount4 - 1) {
			GameUtil.drawImage(graphics, this.arrowImage, this.originX + 87 + 10 + 50,
					this.originY + 22 + 151, 7);
		}
	}

	/**
	 * Draws the xinfa names one per 36 px slot, then the skills of the list matching
	 * selectedCategory. Only the entry that has focus writes its text into the description box.
	 */
	private void drawSkillEntries(Graphics g) {
		g.setColor(0);
		if (this.xinfaList != null) {
			for (int m = 0; m < this.xinfaList.size(); ++m) {
				PlayerInfo xinfa = (PlayerInfo) this.xinfaList
						.elementAt(m);
				g.drawString(xinfa.name, this.originX + 38, this.originY
						+ 40 + m * 36, 20);
				// Only while the left column has focus. tongName holds the xinfa's "level" string,
				// so the box reads name, level, then description.
				if (m == this.selectedCategory && this.focusMode == 0) {
					final String s = xinfa.name + ": " + xinfa.tongName + "\n"
							+ xinfa.note;
					TextRenderer.drawWrapped(g, s, this.originX + 19, this.originY
							+ 188, 182, 75, 1);
				}
			}
		}
		// The four branches are identical except for the list they read, which matches
		// selectedCategory 0 to 3.
		if (this.selectedCategory == 0) {
			if (this.skillsType1 != null) {
				for (int index = 0; index < this.skillsType1.size(); ++index) {
					// Position relative to the scroll: entries above scrollOffset get negative
					// rows.
					final int row = index - this.scrollOffset;
					// The clip confines names and icons to the 110x128 right column, so rows
					// scrolled out of view are cut off.
					g.setClip(this.originX + 87 + 10,
							this.originY + 22 + 20, 110, 128);
					PlayerInfo entry = (PlayerInfo) this.skillsType1
							.elementAt(index);
					// The icon is drawn only when the row's top is within 128 px of the column
					// top. That allows rows 0 to 4 (4*27=108); row 5 gives 135 and is skipped.
					// Names are drawn for every row but the clip hides those outside.
					if (this.originY + 22 + 20 + row * 27 <= this.originY
							+ 22 + 20 + 128
							&& this.originY + 22 + 20 + row * 27 >= this.originY
									+ 22 + 20) {
						// iconId is read as a number on a 10-wide grid of 18 px cells. "23" gives
						// column 3 and row 2, source (54,36). A non-numeric iconId throws
						// NumberFormatException.
						final int iconColumn = Integer.parseInt(entry.nation) % 10;
						final int iconRow = Integer.parseInt(entry.nation) / 10;
						GameUtil.drawImage(g, this.skillImage, iconColumn * 18, iconRow * 18,
								18, 18, Sprite.TRANS_NONE, this.originX + 87 + 10,
								this.originY + 22 + 20 + row * 27);
						g.setClip(this.originX + 87 + 10,
								this.originY + 22 + 20, 110, 128);
					}
					g.drawString(entry.name, this.originX + 87 + 10 + 35,
							this.originY + 22 + 20 + row * 27, 20);
					// Only while the right column has focus. The box shows the name, "LV" with the
					// level, then the description.
					if (this.selectedItem == index && this.focusMode == 1) {
						final String s2 = entry.name + ": LV"
								+ entry.level + "\n" + entry.note;
						TextRenderer.drawWrapped(g, s2,
								this.originX + 19,
								this.originY + 188,
								182, 75, 1);
					}
				}
			}
		} else if (this.selectedCategory == 1) {
			if (this.skillsType2 != null) {
				for (int index = 0; index < this.skillsType2.size(); ++index) {
					final int row = index - this.scrollOffset;
					g.setClip(this.originX + 87 + 10,
							this.originY + 22 + 20, 110, 128);
					PlayerInfo entry = (PlayerInfo) this.skillsType2
							.elementAt(index);
					if (this.originY + 22 + 20 + row * 27 <= this.originY
							+ 22 + 20 + 128
							&& this.originY + 22 + 20 + row * 27 >= this.originY
									+ 22 + 20) {
						final int iconColumn = Integer.parseInt(entry.nation) % 10;
						final int iconRow = Integer.parseInt(entry.nation) / 10;
						GameUtil.drawImage(g, this.skillImage, iconColumn * 18, iconRow * 18,
								18, 18, Sprite.TRANS_NONE, this.originX + 87 + 10,
								this.originY + 22 + 20 + row * 27);
						g.setClip(this.originX + 87 + 10,
								this.originY + 22 + 20, 110, 128);
					}
					g.drawString(entry.name, this.originX + 87 + 10 + 35,
							this.originY + 22 + 20 + row * 27, 20);
					if (this.selectedItem == index && this.focusMode == 1) {
						final String s2 = entry.name + ": LV"
								+ entry.level + "\n" + entry.note;
						TextRenderer.drawWrapped(g, s2,
								this.originX + 19,
								this.originY + 188,
								182, 75, 1);
					}
				}
			}
		} else if (this.selectedCategory == 2) {
			if (this.skillsType3 != null) {
				for (int index = 0; index < this.skillsType3.size(); ++index) {
					final int row = index - this.scrollOffset;
					g.setClip(this.originX + 87 + 10,
							this.originY + 22 + 20, 110, 128);
					PlayerInfo entry = (PlayerInfo) this.skillsType3
							.elementAt(index);
					if (this.originY + 22 + 20 + row * 27 <= this.originY
							+ 22 + 20 + 128
							&& this.originY + 22 + 20 + row * 27 >= this.originY
									+ 22 + 20) {
						final int iconColumn = Integer.parseInt(entry.nation) % 10;
						final int iconRow = Integer.parseInt(entry.nation) / 10;
						GameUtil.drawImage(g, this.skillImage, iconColumn * 18, iconRow * 18,
								18, 18, Sprite.TRANS_NONE, this.originX + 87 + 10,
								this.originY + 22 + 20 + row * 27);
						g.setClip(this.originX + 87 + 10,
								this.originY + 22 + 20, 110, 128);
					}
					g.drawString(entry.name, this.originX + 87 + 10 + 35,
							this.originY + 22 + 20 + row * 27, 20);
					if (this.selectedItem == index && this.focusMode == 1) {
						final String s2 = entry.name + ": LV"
								+ entry.level + "\n" + entry.note;
						TextRenderer.drawWrapped(g, s2,
								this.originX + 19,
								this.originY + 188,
								182, 75, 1);
					}
				}
			}
		} else if (this.selectedCategory == 3) {
			if (this.skillsType4 != null) {
				for (int index = 0; index < this.skillsType4.size(); ++index) {
					final int row = index - this.scrollOffset;
					g.setClip(this.originX + 87 + 10,
							this.originY + 22 + 20, 110, 128);
					PlayerInfo entry = (PlayerInfo) this.skillsType4
							.elementAt(index);
					if (this.originY + 22 + 20 + row * 27 <= this.originY
							+ 22 + 20 + 128
							&& this.originY + 22 + 20 + row * 27 >= this.originY
									+ 22 + 20) {
						final int iconColumn = Integer.parseInt(entry.nation) % 10;
						final int iconRow = Integer.parseInt(entry.nation) / 10;
						GameUtil.drawImage(g, this.skillImage, iconColumn * 18, iconRow * 18,
								18, 18, Sprite.TRANS_NONE, this.originX + 87 + 10,
								this.originY + 22 + 20 + row * 27);
						g.setClip(this.originX + 87 + 10,
								this.originY + 22 + 20, 110, 128);
					}
					g.drawString(entry.name, this.originX + 87 + 10 + 35,
							this.originY + 22 + 20 + row * 27, 20);
					if (this.selectedItem == index && this.focusMode == 1) {
						final String s2 = entry.name + ": LV"
								+ entry.level + "\n" + entry.note;
						TextRenderer.drawWrapped(g, s2,
								this.originX + 19,
								this.originY + 188,
								182, 75, 1);
					}
				}
			}
		}
		// Restores the full 240x320 clip so later drawing, such as the help strip, is not confined
		// to the skill column.
		g.setClip(0, 0, 240, 320);
	}

	/**
	 * Input goes through three stages. An open dialog takes the confirm keys (131072 or 65536) or
	 * back (262144) and returns. Otherwise, an open option menu moves its cursor, and the key then
	 * still goes on to the tabIndex handling below.
	 */
	public void onKeyPressed(final int key) {
		TextRenderer.reset();
		if (GameUtil.dialogStack.size() > 0) {
			// The top dialog's action tells which message created it. The getSelectedItemId call
			// that follows has its result dropped.
			final int action = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
			((PopupDialog) GameUtil.dialogStack.lastElement()).getSelectedItemId();
			if (key == 131072 | key == 65536) {
				// onLearnResult creates its dialog with action 6821, so confirming that dialog
				// sends an upgrade (6822) for whichever entry has focus. The type byte is
				// focusMode+1: 1 for xinfa, 2 for skill.
				if (action == 6821) {
					if (this.focusMode == 0) {
						// Xinfa are sent by their numeric id; skills are sent by the title string,
						// which holds the skill's "id" field.
						this.sendUpgradeRequest(this.getEntryId(this.xinfaList,
								this.selectedCategory), (byte) (this.focusMode + 1),
								this.selectedTab);
					} else if (this.focusMode == 1) {
						if (this.selectedCategory == 0) {
							this.sendUpgradeRequest(this.getEntryXifaId(
									this.skillsType1, this.selectedItem),
									(byte) (this.focusMode + 1), this.selectedTab);
						} else if (this.selectedCategory == 1) {
							this.sendUpgradeRequest(this.getEntryXifaId(
									this.skillsType2, this.selectedItem),
									(byte) (this.focusMode + 1), this.selectedTab);
						} else if (this.selectedCategory == 2) {
							this.sendUpgradeRequest(this.getEntryXifaId(
									this.skillsType3, this.selectedItem),
									(byte) (this.focusMode + 1), this.selectedTab);
						} else if (this.selectedCategory == 3) {
							this.sendUpgradeRequest(this.getEntryXifaId(
									this.skillsType4, this.selectedItem),
									(byte) (this.focusMode + 1), this.selectedTab);
						}
					}
				}
				// The top dialog is popped whether or not a request was sent. Returning keeps the
				// confirm key from also acting on the page. Other keys pressed while a dialog is
				// open fall through to navigation.
				GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
				return;
			} else if (key == 262144) {
				GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
				return;
			}
		}
		// With the menu open, 16384 and 32768 move the menu cursor and then also reach the switch
		// below, so the page cursor moves as well.
		if (super.screen.open) {
			if (key == 16384) {
				super.screen.moveUp();
			} else if (key == 32768) {
				super.screen.moveDown();
			}
		}
		switch (this.tabIndex) {
		case 0: {
			// 4096 and 8192 step through the six buttons by one and wrap, for example 0 back to 5
			// and 5 forward to 0.
			if (key == 4096) {
				--this.selectedTab;
				if (this.selectedTab < 0) {
					this.selectedTab = (byte) (this.tabNames.length - 1);
					return;
				}
				return;
			} else if (key == 8192) {
				++this.selectedTab;
				if (this.selectedTab > this.tabNames.length - 1) {
					this.selectedTab = 0;
					return;
				}
				return;
			} else if (key == 16384) {
				// Vertical keys jump by 3 between the two rows. A move that would leave 0 to 5 is
				// undone, so 1 - 3 = -2 is put back to 1.
				this.selectedTab -= 3;
				if (this.selectedTab < 0) {
					this.selectedTab += 3;
					return;
				}
				return;
			} else if (key == 32768) {
				this.selectedTab += 3;
				if (this.selectedTab > this.tabNames.length - 1) {
					this.selectedTab -= 3;
					return;
				}
				return;
			} else {
				// Button 0 opens the mission page. Buttons 1 to 5 switch to that profession panel,
				// ask for its lists, and put the cursor on the first xinfa.
				if (key == 65536 || key == 131072) {
					switch (this.selectedTab) {
					case 0: {
						final MissionView missionView = new MissionView(GameScreen.game,
								2, this.profile, false);
						GameScreen.game.switchPage(this, missionView);
						break;
					}
					case 1: {
						this.tabIndex = 1;
						this.requestSkills((byte) 1);
						this.selectedCategory = 0;
						this.focusMode = 0;
						this.scrollOffset = 0;
						break;
					}
					case 2: {
						this.tabIndex = 2;
						this.requestSkills((byte) 2);
						this.selectedCategory = 0;
						this.focusMode = 0;
						this.scrollOffset = 0;
						break;
					}
					case 3: {
						this.tabIndex = 3;
						this.requestSkills((byte) 3);
						this.selectedCategory = 0;
						this.focusMode = 0;
						this.scrollOffset = 0;
						break;
					}
					case 4: {
						this.tabIndex = 4;
						this.requestSkills((byte) 4);
						this.selectedCategory = 0;
						this.focusMode = 0;
						this.scrollOffset = 0;
						break;
					}
					case 5: {
						this.tabIndex = 5;
						this.requestSkills((byte) 5);
						this.selectedCategory = 0;
						this.focusMode = 0;
						this.scrollOffset = 0;
						break;
					}
					}
					return;
				}
				// Back on the button grid releases the whole page.
				if (key == 262144) {
					this.release();
					return;
				}
				return;
			}
		}
		case 1:
		case 2:
		case 3:
		case 4:
		case 5: {
			this.navigate(key);
			break;
		}
		}
	}

	/**
	 * Applies an upgrade response to a cached entry. With focus on the left, the value is kept as
	 * text in tongName; on the right it is parsed into level, so a non-numeric value throws.
	 */
	private void updateEntry(final Vector vector, final int n,
			final String description, final String value) {
		final PlayerInfo entry = (PlayerInfo) vector.elementAt(n);
		entry.note = description;
		if (this.focusMode == 0) {
			entry.tongName = value;
		} else if (this.focusMode == 1) {
			entry.level = Integer.parseInt(value);
		}
	}

	private String getEntryId(final Vector vector, final int n) {
		return Integer.toString(((PlayerInfo) vector.elementAt(n)).id);
	}

	/**
	 * Returns the title field, which loadSkillData fills from "xifaId" for xinfa and from "id" for
	 * skills.
	 */
	private String getEntryXifaId(final Vector vector, final int n) {
		return ((PlayerInfo) vector.elementAt(n)).title;
	}

	/**
	 * Moves within the profession panel. Vertical keys move inside the focused column, 4096 and
	 * 8192 switch columns, the confirm keys run the option menu, and 262144 goes back to the
	 * button grid.
	 */
	private void navigate(final int key) {
		if (key == 16384) {
			// In the left column, moving up is clamped at 0. Changing category always resets the
			// skill cursor and scroll, since a different list will show.
			if (this.focusMode == 0) {
				--this.selectedCategory;
				if (this.selectedCategory < 0) {
					this.selectedCategory = 0;
				}
				this.selectedItem = 0;
				this.scrollOffset = 0;
			} else if (this.focusMode == 1 && this.selectedItem > 0) {
				--this.selectedItem;
				// scrollOffset is decremented only when the cursor has moved above the top visible
				// row, then clamped. selectedItem 3 with scrollOffset 4 becomes offset 3.
				if (this.selectedItem < this.scrollOffset
						&& --this.scrollOffset < 0) {
					this.scrollOffset = 0;
				}
			}
		} else if (key == 32768) {
			if (this.focusMode == 0) {
				if (this.focusMode == 0) {
					++this.selectedCategory;
					// Clamped to the last xinfa. With no xinfa, Math.max keeps the category at 0
					// rather than -1.
					if (this.selectedCategory > this.xinfaCount - 1) {
						this.selectedCategory = Math.max(0, this.xinfaCount - 1);
					}
				}
				this.selectedItem = 0;
				this.scrollOffset = 0;
			} else if (this.focusMode == 1) {
				if (this.selectedCategory == 0) {
					if (this.selectedItem < this.skillCount1 - 1) {
						++this.selectedItem;
						// Starting from scrollOffset 0, moving to item 5 gives 5 - 0 >= 5. The
						// offset becomes 1, leaving the cursor on the fifth visible row.
						if (this.selectedItem - this.scrollOffset >= this.scrollThreshold) {
							++this.scrollOffset;
						}
					}
				} else if (this.selectedCategory == 1) {
					if (this.selectedItem < this.skillCount2 - 1) {
						++this.selectedItem;
						if (this.selectedItem - this.scrollOffset >= this.scrollThreshold) {
							++this.scrollOffset;
						}
					}
				} else if (this.selectedCategory == 2) {
					if (this.selectedItem < this.skillCount3 - 1) {
						++this.selectedItem;
						if (this.selectedItem - this.scrollOffset >= this.scrollThreshold) {
							++this.scrollOffset;
						}
					}
				} else if (this.selectedCategory == 3) {
					if (this.selectedItem < this.skillCount4 - 1) {
						++this.selectedItem;
						if (this.selectedItem - this.scrollOffset >= this.scrollThreshold) {
							++this.scrollOffset;
						}
					}
				}
			}
		} else if (key == 4096) {
			// Going back to the left column keeps selectedItem, so the right-column position is
			// kept if the column is entered again.
			if (this.focusMode == 1) {
				this.focusMode = 0;
			}
		} else if (key == 8192) {
			// The right column can be entered only when the current category's skill list is
			// non-empty, so selectedItem 0 always points at a real entry.
			if (this.focusMode == 0) {
				if (this.selectedCategory == 0) {
					if (this.skillCount1 > 0) {
						this.focusMode = 1;
					}
				} else if (this.selectedCategory == 1) {
					if (this.skillCount2 > 0) {
						this.focusMode = 1;
					}
				} else if (this.selectedCategory == 2) {
					if (this.skillCount3 > 0) {
						this.focusMode = 1;
					}
				} else if (this.selectedCategory == 3 && this.skillCount4 > 0) {
					this.focusMode = 1;
				}
			}
		} else {
			// The first press of one of these keys opens a two-item menu. While it is open, 2, 4,
			// 8 and 16 pick items 0 to 3 directly; the press then acts on the selected index and
			// closes the menu. Only index 0 sends a learn request.
			if (key == 131072 || key == 65536 || key == 2 || key == 4
					|| key == 8 || key == 16) {
				if (super.screen.open) {
					if (key == 2) {
						super.screen.setSelectedIndex(0);
					} else if (key == 4) {
						super.screen.setSelectedIndex(1);
					} else if (key == 8) {
						super.screen.setSelectedIndex(2);
					} else if (key == 16) {
						super.screen.setSelectedIndex(3);
					}
					if (this.focusMode == 0) {
						switch (super.screen.selectedIndex) {
						case 0: {
							// The bounds check keeps the left column safe when the category is
							// past the end of the xinfa list, for example when the list is empty.
							if (this.selectedCategory < this.xinfaList.size()) {
								this.sendLearnRequest(this.getEntryId(
										this.xinfaList, this.selectedCategory),
										(byte) (this.focusMode + 1), this.selectedTab);
							}
							break;
						}
						}
					} else if (this.focusMode == 1) {
						switch (super.screen.selectedIndex) {
						case 0: {
							if (this.selectedCategory == 0) {
								this.sendLearnRequest(this.getEntryXifaId(
										this.skillsType1, this.selectedItem),
										(byte) (this.focusMode + 1), this.selectedTab);
							} else if (this.selectedCategory == 1) {
								this.sendLearnRequest(this.getEntryXifaId(
										this.skillsType2, this.selectedItem),
										(byte) (this.focusMode + 1), this.selectedTab);
							} else if (this.selectedCategory == 2) {
								this.sendLearnRequest(this.getEntryXifaId(
										this.skillsType3, this.selectedItem),
										(byte) (this.focusMode + 1), this.selectedTab);
							} else if (this.selectedCategory == 3) {
								this.sendLearnRequest(this.getEntryXifaId(
										this.skillsType4, this.selectedItem),
										(byte) (this.focusMode + 1), this.selectedTab);
							}
							break;
						}
						}
					}
					super.screen.open = false;
				} else {
					final String[] array = { "学习技能", "返回" };
					super.screen.buildItems(array, new boolean[] { false, false }, null);
					super.screen.open = true;
				}
			} else if (key == 262144) {
				// Returns to the button grid and empties the lists. loadSkillData only fills empty
				// lists, so this lets the next profession's response load.
				this.tabIndex = 0;
				this.xinfaList.removeAllElements();
				this.skillsType1.removeAllElements();
				this.skillsType2.removeAllElements();
				this.skillsType3.removeAllElements();
				this.skillsType4.removeAllElements();
				this.selectedCategory = 0;
				this.selectedItem = 0;
				this.scrollOffset = 0;
			}
		}
	}

	/**
	 * Sets the loading flag, which onLearnResult clears when the 6821 response arrives.
	 */
	private void sendLearnRequest(final String s, final byte b, final byte p) {
		GameUtil.loading = true;
		final DataBean dd = new DataBean();
		dd.setMessageType((short) 6821);
		dd.put("id", s);
		dd.put("type", b);
		dd.put("profession", p);
		GameConnection.getInstance().sendMessage(dd);
	}

	/**
	 * Same fields as a learn request under type 6822. The loading flag is cleared by the 6822
	 * branch of onMessage.
	 */
	private void sendUpgradeRequest(final String s, final byte b, final byte p) {
		GameUtil.loading = true;
		final DataBean dd = new DataBean();
		dd.setMessageType((short) 6822);
		dd.put("id", s);
		dd.put("type", b);
		dd.put("profession", p);
		GameConnection.getInstance().sendMessage(dd);
	}

	private void appendLog(final String s) {
		this.logLines.addElement(new StringBuffer().append(s).append("\n")
				.toString());
	}

	public void onKeyReleased(final int n) {
	}

	/**
	 * Every message type is logged to DebugLog and to logLines before dispatch.
	 */
	public void onMessage(final DataBean dataBean) {
		final short messageType = dataBean.getMessageType();
		final StringBuffer sb = new StringBuffer();
		this.showAlert(sb.append("_callback_cmd_").append(messageType)
				.toString());
		final StringBuffer sb2 = new StringBuffer();
		this.appendLog(sb2.append("_接收指令_").append(messageType).toString());
		// responses arrive with the negated request id
		switch (-messageType) {
		// The lists response fills the columns; the learn response shows a dialog that can lead to
		// an upgrade.
		case 6820: {
			this.loadSkillData(dataBean);
			break;
		}
		case 6821: {
			this.onLearnResult(dataBean);
			break;
		}
		case 6822: {
			// Only type 1 changes cached data. The entry is found from the focus and cursor at the
			// moment the response arrives.
			final byte type = dataBean.getByte("type");
			if (type == 1) {
				if (this.focusMode == 0) {
					this.updateEntry(this.xinfaList, this.selectedCategory,
							dataBean.getString("desc"),
							dataBean.getString("lel"));
				} else {
					switch (this.selectedCategory) {
					case 0: {
						this.updateEntry(this.skillsType1, this.selectedItem,
								dataBean.getString("desc"),
								dataBean.getString("lel"));
						break;
					}
					case 1: {
						this.updateEntry(this.skillsType2, this.selectedItem,
								dataBean.getString("desc"),
								dataBean.getString("lel"));
						break;
					}
					case 2: {
						this.updateEntry(this.skillsType3, this.selectedItem,
								dataBean.getString("desc"),
								dataBean.getString("lel"));
						break;
					}
					case 3: {
						this.updateEntry(this.skillsType4, this.selectedItem,
								dataBean.getString("desc"),
								dataBean.getString("lel"));
						break;
					}
					}
				}
			}
			// The result dialog uses action 0, so confirming it sends nothing further, because the
			// 6821 check in onKeyPressed does not match.
			this.showMessage(0, dataBean.getString("describe"));
			GameUtil.loading = false;
			break;
		}
		// Types 9210 to 9212 are only written to logLines; nothing on screen changes.
		case 9210: {
			final byte state = dataBean.getByte("state");
			final StringBuffer sb3 = new StringBuffer();
			this.appendLog(sb3.append("_state9210_").append(state).toString());
			final String desc = dataBean.getString("desc");
			final StringBuffer sb4 = new StringBuffer();
			this.appendLog(sb4.append("_desc9210_").append(desc).toString());
			break;
		}
		case 9211: {
			final String desc = dataBean.getString("desc");
			final StringBuffer sb5 = new StringBuffer();
			this.appendLog(sb5.append("_desc9211_").append(desc).toString());
			final byte result = dataBean.getByte("result");
			final StringBuffer sb6 = new StringBuffer();
			this.appendLog(sb6.append("_result9211_").append(result).toString());
			break;
		}
		case 9212: {
			final String desc = dataBean.getString("desc");
			final StringBuffer sb7 = new StringBuffer();
			this.appendLog(sb7.append("_desc9212_").append(desc).toString());
			final byte result = dataBean.getByte("result");
			final StringBuffer sb8 = new StringBuffer();
			this.appendLog(sb8.append("_result9211_").append(result).toString());
			break;
		}
		}
	}

	/**
	 * The action stored here is what onKeyPressed reads back from the top of the dialog stack to
	 * decide what confirming does.
	 */
	private void showMessage(final int action, final String content) {
		final PopupDialog s = new PopupDialog();
		s.initListDialog(action, 1, content, null, new Image[] {
				super.context.screen.confirmIcon, super.context.screen.backIcon }, 200);
		GameUtil.showDialog(s);
	}

	private void onLearnResult(final DataBean dataBean) {
		GameUtil.loading = false;
		// Action 6821 marks this dialog so that confirming it sends the upgrade request.
		this.showMessage(6821, dataBean.getString("describe"));
	}

	/**
	 * Fills each group only if it is still empty, so a repeated response while a panel is open is
	 * ignored. For xinfa, "xifaId" goes to title, "level" to tongName and "flag" to gender. For
	 * skills, "sid" goes to id, "id" to title, "iconId" to nation and "state" to gender.
	 */
	private void loadSkillData(final DataBean dataBean) {
		GameUtil.loading = false;
		final Vector vector = dataBean.getVector("xinfas");
		if (vector != null && this.xinfaList.size() == 0) {
			this.xinfaCount = vector.size();
			for (int n = 0; n < vector.size(); ++n) {
				final DataBean xinfaData = (DataBean) vector.elementAt(n);
				final PlayerInfo xinfa = new PlayerInfo();
				xinfa.id = xinfaData.getInt("id");
				xinfa.title = xinfaData.getString("xifaId");
				xinfa.name = xinfaData.getString("name");
				xinfa.tongName = xinfaData.getString("level");
				xinfa.gender = xinfaData.getByte("flag");
				xinfa.note = xinfaData.getString("description");
				this.xinfaList.addElement(xinfa);
			}
		}
		final Vector vector2 = dataBean.getVector("skills");
		if (vector2 != null
				&& this.skillsType1.size() == 0
				&& this.skillsType2.size() == 0
				&& this.skillsType3.size() == 0
				&& this.skillsType4.size() == 0) {
			for (int n2 = 0; n2 < vector2.size(); ++n2) {
				final DataBean skillData = (DataBean) vector2.elementAt(n2);
				final PlayerInfo skill = new PlayerInfo();
				skill.id = skillData.getInt("sid");
				skill.title = skillData.getString("id");
				skill.name = skillData.getString("skillName");
				skill.level = skillData.getInt("skillLevel");
				skill.type = skillData.getByte("type");
				skill.nation = skillData.getString("iconId");
				skill.gender = skillData.getByte("state");
				skill.note = skillData.getString("description");
				// A skill whose type is outside 1 to 4 is dropped and never appears in any column.
				if (skill.type == 1) {
					this.skillsType1.addElement(skill);
				} else if (skill.type == 2) {
					this.skillsType2.addElement(skill);
				} else if (skill.type == 3) {
					this.skillsType3.addElement(skill);
				} else if (skill.type == 4) {
					this.skillsType4.addElement(skill);
				}
			}
			// The counts are taken after sorting so that navigation and the arrows match the lists
			// exactly.
			this.skillCount1 = this.skillsType1.size();
			this.skillCount2 = this.skillsType2.size();
			this.skillCount3 = this.skillsType3.size();
			this.skillCount4 = this.skillsType4.size();
		}
	}

	/**
	 * The profession byte equals the new tabIndex (1 to 5). The loading flag is cleared by
	 * loadSkillData.
	 */
	void requestSkills(final byte profession) {
		final DataBean dataBean = new DataBean();
		dataBean.setMessageType((short) 6820);
		dataBean.put("profession", profession);
		GameConnection.getInstance().sendMessage(dataBean);
		GameUtil.loading = true;
	}

	/**
	 * Draws white text in a one-line strip 160 px wide at y=300, clipped to the font height, and
	 * scrolled by TextRenderer through the context's graphics.
	 */
	void drawHelpText(final Graphics graphics) {
		final int x = 40;
		final int y = 300;
		final int width = 160;
		graphics.setColor(16777215);
		graphics.setClip(x, y, width, GameUtil.font.getHeight());
		TextRenderer.drawScrolling(super.context.graphics, this.helpText, x, y, width,
				GameUtil.font.getHeight(), 1, 45, true);
	}

	/**
	 * Sends command 6888, drops the images and lists, then hands control back to the parent page.
	 */
	void release() {
		GameConnection.getInstance().sendCommandId((short) 6888);
		this.arrowImage = null;
		this.skillImage = null;
		this.xinfaList = null;
		this.skillsType1 = null;
		this.skillsType3 = null;
		this.skillsType4 = null;
		this.logLines = null;
		super.context.backToParentPage(this);
	}

	void showAlert(final String s) {
		DebugLog.log(s);
	}
}
