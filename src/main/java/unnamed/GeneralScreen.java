/*
 * Runs the army roster panel of a 240x320 screen and a detail page for one unit, which shows its
 * stats, skill icons and a rename button. Each request method sends a numbered message through
 * GameConnection. onMessage handles the reply, which carries the negated number, and the reply
 * fills armyList or the detail fields, or moves a unit between seats. paint draws whichever page
 * viewMode selects, and onKeyPressed moves the (cursorArea, cursor) pair, drives the shared
 * OptionMenu and dialogs, and sends requests. Units are matched by a slot key, seat*100 + index,
 * which paint writes into each record, so lookups rely on a paint having run since the list last
 * changed.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;

/**
 * Implements CommandListener so that commandAction receives the OK and back commands of the rename
 * Form built in showRenameForm.
 */
public class GeneralScreen extends BasePage implements CommandListener{
	//属性名字数组
	String[] attributeNames = { "名字", "等级","气血", "携带等级", "物攻", "法力", "物防", "法攻", "速度", "法防", "闪避",
			"命中", "经验", "忠诚" };
	String[] trainingNames = { "力量", "灵性", "体质", "耐力", "敏捷" };
	String[] qualityNames = { "气血资质", "法力资质", "力量资质","灵性资质", "体质资质", "耐力资质", "敏捷资质" };
	String[] skillNames = null;

	/**
	 * Drawn in the lower box when the cursor is on an opened but empty slot of the participating
	 * row; chiefIntro and soldierIntro do the same for the left and right grids.
	 */
	String armyIntro = "军队，即每场战斗可带入战斗部队的数量；将军，就该号令千军万马！";
	String chiefIntro = "武将，拥有自己独立的属性倾向和成长路线，并具备独一无二的特技；势必为您的皇图霸业带来质的提高；";
	String soldierIntro = "兵种，您将可以把所有的怪物都“降服”为己有，是的，所有！为此，你将无比轻松地进行战斗！千军万马，皆为您有！";

	int tabIndex = 0;
	/**
	 * Built by applyRoleData from the unit's faceId and drawn at frame 0 on the detail page; it
	 * stays null until a detail reply arrives and is cleared again by clearLists.
	 */
	SpriteSheet portraitSprite;

	int portraitX,portraitY;//面板画像 坐标

	Image pieImage;
	/**
	 * Sheet of 18x18 cells, ten to a row, addressed by a unit's numeric faceId; loaded once in
	 * initLayout.
	 */
	Image iconSheet;

	int rowY = 106;// 第一行Y坐标

	//缺省属性值
	int[] statMaxValues = { 53, 80, 100, 100, 100 };
	int[] statValues = { 0, 0, 0, 0, 0 };
	boolean[] statFlags = { false, false, false, false, false };

	int cmdY = 105;
	int titleY = 40;

	int btnX = 123;// 资质界面右改名btn左上角X坐标
	int btnTopY = 133;// 资质界面右改名btn左上角Y坐标

	int listX = 123;
	int listY = 127;
	int[] slotCounts = {63,63,63,63,63};
	int[] statBarX = { 140, 158, 176, 194, 212 };
	int[] statBarWidths = { 194, 194, 194, 194, 194 };
	int[] statBarY = { 140, 158, 176, 194, 212 };

	int selectedSlot = 0;
	int scrollOffset = 0;
	int pageIndex = 0;

	Vector listItems;
	int cursorIndex = 0;
	int targetId = 0;

	// 查看页神将数据
	private int roleId;
	private String faceId;
	private Image[] skillIcons;
	int skillIconX, skillIconY;
	private String shenjiangName;
	int nameX, nameY, levelY,qualityY,levelX,levelYPos,carryX,carryY,maxHpX;
	int maxHpY, maxMpX, maxMpY, goodsAttackX, goodsAttackY, manaAttackX, manaAttackY,
			goodsDefenseX, goodsDefenseY, manaDefenseX, manaDefenseY, velocityX, velocityY,
			hitX, hitY, duckX, duckY, loyalX, loyalY, experienceX, experienceY;
	private byte level;
	int  qualityX,qualityYPos;
	private int carryLevel, maxHp, maxMp, goodsAttack, manaAttack, goodsDefense,
			manaDefense, velocity, hit, duck, loyal, experience, upExperience;
	private String quality;

	int layoutX1, layoutY1, layoutX2, layoutY2, layoutX3, layoutY3, layoutX4,
			layoutY4, layoutX5, layoutY5, layoutX6, layoutY6, layoutX7,
			layoutY7, layoutX8, layoutY8,layoutX9, layoutY9,layoutX10, layoutY10,layoutX11, layoutY11,layoutX12, layoutY12,layoutX13, layoutY13,layoutX14, layoutY14,
			layoutX15, layoutY15,layoutX16, layoutY16,layoutX17, layoutY17,layoutX18, layoutY18;

	int titleX, titleYPos;

	public int viewMode = 0;// 0为军队页，1为查看页

	byte tabCount = 3;

	/**
	 * Read by handleBack to choose how to leave this page; onPause clears it.
	 */
	private BasePage returnScreen;

	private int cursorArea = 0; // 0为参战栏，1为武将栏，2为兵种栏
	private int carryNum = 1;// 参战栏已开启数量
	/**
	 * Bounds rightward cursor movement in the participating row; slots from carryNum up to this
	 * count are drawn grey and offer the buy key.
	 */
	private int carrySlotCap = 5;// 参战栏格子总数
	private int cursor = 0;// 区域内的光标位置
	private int savedArea = 0;// 进入查看前的光标区域
	private int savedCursor = 0;// 进入查看前的光标位置

	private int chiefNum = 5;// 武将栏已开启数量
	/**
	 * Also bounds downward movement in the left grid: 35 cells in 5 columns make 7 rows of 19 px,
	 * which is 133 px and fits inside the 135 px frame.
	 */
	private int soldierCap = 35;// 武将栏格子总数
	private int soldierNum = 10;// 兵种栏已开启数量
	private int soldierCapTotal = 35;// 兵种栏格子总数
	/**
	 * Makes a 4x4 skill grid on the detail page; moving past index 15 puts the cursor on the
	 * rename button (cursorArea 2).
	 */
	private int skillMax = 16;//查看页技能格子数

	private String descText;
	private Image arrowDownImage;
	private Image arrowUpImage;

	/**
	 * Together with GameScreen.autoSearch, this switches paint to the guide overlay and
	 * onKeyPressed to the guide steps.
	 */
	public boolean hasHint = false;
	/**
	 * Guide step 0, 1 or 2, advanced by the confirm keys in onKeyPressed.
	 */
	private byte hintState = 0;
	/**
	 * Set on every detail-page key press. drawStatsPanel then reads the name and description of
	 * the skill under the cursor once and clears the flag, so the text is fetched again only after
	 * input.
	 */
	boolean skillLoaded = false;
	String skillName;
	String skillDesc;
	/**
	 * One DataBean per skill, replaced by applyRoleData; skillIcons is built with the same length,
	 * so index i of each refers to the same skill.
	 */
	Vector skills = new Vector();
	byte resultState;
	String resultMessage;
	int extraCount = 0;
	/**
	 * Holds ChatRecord objects with their fields reused: type is the roleId, x the seat (0 none, 1
	 * participating, 2 left grid, 3 right grid), y the slot key written by paint, code the soldier
	 * number, count the server's "type", and text the faceId.
	 */
	Vector armyList = new Vector();
	boolean dataLoaded = false;
	/**
	 * The three counts are compared against the cursor index to decide whether a cell is occupied,
	 * because paint packs each seat's units from index 0 in list order.
	 */
	int chiefCount;// 参战栏中的数量
	int viceCount;// 武将栏中的数量
	int soldierCount;// 兵种栏中的数量
	/**
	 * Time of the last recruit request, used by requestRecruit to drop repeats.
	 */
	long lastCommandTime = 0;
	private Form renameForm;
	private TextField nameField;

	/**
	 * Kept from commandAction until the rename reply arrives; on success it is copied into the
	 * detail name and into the list record.
	 */
	String newName;

	/**
	 * Makes sure the shared OptionMenu exists before any key arrives. Outside guide mode it
	 * requests the roster; in guide mode it loads the pointer images instead.
	 */
	public GeneralScreen(GamePlay gamePlay) {
		super(gamePlay);

		// Created closed so that onKeyPressed can test screen.open without a null check.
		if (screen == null) {
			screen = new OptionMenu(GameScreen.game.screen);
			screen.open = false;
		}
		initLayout();

		// The start time is recorded so the -6504 reply can report how long the roster took to
		// arrive.
		if (GameUtil.timing) {
			GameUtil.timeBase = GameUtil.now();
		}
		if (!GameScreen.autoSearch) {
			requestData();
		}

		if (GameScreen.autoSearch) {
			arrowDownImage = GameUtil.loadImage("/res/UI/shou1.png");
			arrowUpImage = GameUtil.loadImage("/res/UI/shou2.png");
		}
		TextRenderer.reset();

	}

	/**
	 * Sets the loading flag, which applyArmyList clears when the -6504 reply arrives.
	 */
	public void requestData() {
		GameUtil.loading = true;
		DataBean msg = new DataBean();
		msg.setMessageType((short) 6504);
		DebugLog.log("6504");
		GameConnection.getInstance().sendMessage(msg);
	}

	/**
	 * The reply is -6505, and handleRenameResult clears the loading flag for it.
	 */
	public void requestRename(int id, String name) {
		GameUtil.loading = true;
		DataBean msg = new DataBean();
		msg.setMessageType((short) 6505);
		msg.put("shenJiangID", id);
		msg.put("shenJiangName", name);
		GameConnection.getInstance().sendMessage(msg);
	}

	/**
	 * Images are loaded only while pieImage is null, so repeat calls just reset the coordinates.
	 * An IOException is printed and leaves the image unloaded.
	 */
	public void initLayout() {
		if (pieImage == null) {
			try {
				pieImage = Image.createImage("/res/UI/pie.png");
				iconSheet = Image.createImage("/res/UI/shenjiang.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		titleX = 120;
		titleYPos = 160;
		portraitX = 78;
		portraitY = 102;
		
		skillIconX = 130;// 技能小图标x
		skillIconY = 40;// 技能小图标y

		// These are absolute screen pixels used by drawStatsPanel, and they sit inside the boxes
		// that paint draws. For example, maxHp at (71,157) falls in the left box of row 1, which
		// spans x 57..117 from y 155.
		levelY = 82;
		qualityY = 135;
		nameX = 59;// 神将名字坐标
		nameY = 135;
		
		levelX = 196;// 等级坐标
		levelYPos = 135;
		carryX = 192;// 携带等级坐标
		carryY = 157;
		maxHpX = 71;// 气血
		maxHpY = 157;
		maxMpX = 170;
		maxMpY = 180;
		goodsAttackX = 71;
		goodsAttackY = 179;
		manaAttackX = 170;
		manaAttackY = 202;
		goodsDefenseX = 71;
		goodsDefenseY = 202;
		manaDefenseX = 170;
		manaDefenseY = 223;
		velocityX = 71;
		velocityY = 223;
		hitX = 165;
		hitY = 245;
		duckX = 71;
		duckY = 245;
		loyalX = 191;// 忠诚
		loyalY = 267;
		experienceX = 74;// 经验
		experienceY = 267;
		qualityX = 60;// 资质
		qualityYPos = 38;

		layoutX1 = 90;
		layoutY1 = 265;

		layoutX2 = 115;
		layoutY2 = 134;

		layoutX3 = 115;
		layoutY3 = 153;

		layoutX4 = 115;
		layoutY4 = 172;

		layoutX5 = 115;
		layoutY5 = 191;

		layoutX6 = 115;
		layoutY6 = 210;

		layoutX7 = 78;
		layoutY7 = 231;

		layoutX8 = 75;
		layoutY8 = 246;

		layoutX9 = 196;
		layoutY9 = 246;

		layoutX10 = 134;
		layoutY10 = 246;

		layoutX11 = 188;
		layoutY11 = 227;

		layoutX12 = 148;
		layoutY12 = 38;

		layoutX13 = 148;
		layoutY13 = 61;

		layoutX14 = 148;
		layoutY14 = 80;

		layoutX15 = 148;
		layoutY15 = 99;

		layoutX16 = 148;
		layoutY16 = 119;

		layoutX17 = 148;
		layoutY17 = 139;

		layoutX18 = 148;
		layoutY18 = 159;
	}

	/**
	 * Linear search by slot key that returns the record's roleId, or 0 when none matches. Example:
	 * cursorArea 1, cursor 1 gives key 201, the second unit in seat 2.
	 */
	private int getRoleIdAt(int seatId) {
		if (this.armyList.size() > 0) {
			for (int i = 0; i < this.armyList.size(); i++) {
				ChatRecord unit = (ChatRecord) this.armyList.elementAt(i);
				int id = unit.type;
				if (seatId == unit.y) {
					DebugLog.log("bsj.seatId " + unit.y + " " + seatId);
					return id;
				}
			}
		}
		return 0;
	}

	/**
	 * Same search as getRoleIdAt, but it returns the record itself, or null when no record's y
	 * matches.
	 */
	private ChatRecord findArmyBySlot(int slotKey) {
		if (this.armyList.size() > 0) {
			for (int i = 0; i < this.armyList.size(); i++) {
				ChatRecord unit = (ChatRecord) this.armyList.elementAt(i);
				if (slotKey == unit.y) {
					return unit;
				}
			}
		}
		return null;
	}

	/**
	 * Draws the map behind the panel, then the roster page (viewMode 0) or the detail page
	 * (viewMode 1). The full-screen clip is restored after the helper draws.
	 */
	public void paint(Graphics g) {
		g.setFont(GameUtil.font);// ！注意，在此刷新字体
		g.setClip(0, 0, 240,320);		
		GameScreen.mapLayer.draw(g, GameScreen.camera);
		context.screen.drawPanel(10, 20, 220, 280);		
		g.setClip(0, 0, 240,320);		
		
		// The panel's top-left corner; every offset below is relative to it.
		int x = 10, y = 20;// 面板左上角坐标
		if (viewMode == 0) {
			//绘制军队页面			
			context.screen.drawTitle("军队", x + 10, y - 17, 49, 23, 7, 4, 0);
			g.drawString("参战军队:",x+12,y+10,20);
			g.drawString("武将",x+46,y+35,20);
			g.drawString("兵种",x+145,y+35,20);
			// Opened participating slots are 19 px squares spaced 24 px apart from x+93; with
			// carryNum 1 only slot 0 is black and slots 1 to 4 come out grey in the next loop.
			for (int i = 0; i < this.carryNum; i++) {
				g.setColor(0);				
				g.fillRect(x + 93 + i * 24, y + 11, 19, 19);
				g.setColor(0xB2C08B);				
				g.drawRect(x + 93 + i * 24, y + 11, 19, 19);
			}
			for (int i = 0; i < this.carrySlotCap - this.carryNum; i++) {
				g.setColor(0x88898A);				
				g.fillRect(x + 93 + (i + this.carryNum) * 24, y + 11, 19, 19);
				g.setColor(0xB2C08B);				
				g.drawRect(x + 93 + (i + this.carryNum) * 24, y + 11, 19, 19);
			}
			g.setColor(0x6E6E4F);			
			g.drawLine(x + 12, y + 33, x + 210, y + 33);
			g.drawLine(x + 110, y + 33, x + 110, y + 57 + 135);
			g.setColor(0);			
			context.screen.drawFrame(x + 12, y + 25 + 32, 97, 135, 6, 4);
			context.screen.drawFrame(x + 111, y + 25 + 32, 97, 135, 6, 4);
			g.setColor(0x88898A);			
			// 未开启的格子
			for (int i = 0; i < this.soldierCap - this.chiefNum; i++) {
				g.fillRect(x + 12 + 2 + (i + this.chiefNum) % 5 * 19,
						(y + 59) + (i + this.chiefNum) / 5 * 19, 18,
						18);
			}
			// Same layout for the right grid, shifted to start at x+113.
			for (int i = 0; i < this.soldierCapTotal - this.soldierNum; i++) {
				g.fillRect(x + 111 + 2 + (i + this.soldierNum) % 5 * 19,
						(y + 59) + (i + this.soldierNum) / 5 * 19, 18,
						18);
			}

			g.setColor(0xC8DA74);			
			g.fillRect(x + 12, y + 201, 196, 67);
			g.setColor(0xA4AF63);			
			g.drawRect(x + 12, y + 201, 196, 67);
			TextRenderer.drawWrapped(g, this.descText, x + 12 + 3, y + 207, 196 - 6, 67 - 10, 1);

			// 选中框
			g.setColor(0xff0000);
			if (this.cursorArea == 0) {// 参战栏
				g.drawRect((x + 93) + this.cursor * 24,
						y + 11, 19, 19);
				if (this.cursor <= this.chiefCount - 1) {
					context.screen.drawSoftKey(context.screen.actionButton, context.screen.softKeyBar, 1);
				} else if (this.cursor <= this.carryNum - 1) {
					g.setColor(0);					
					TextRenderer.drawWrapped(g, this.armyIntro.trim(), x + 9
							+ 8, y + 47 + 24 + 135, 196, 60, 1);
				} else {
					context.screen.drawSoftKey(context.screen.buyButton, context.screen.softKeyBar, 1);
				}
			} else if (this.cursorArea == 1) {// 武将栏
				// The frame is drawn at x+13, y+58, one pixel outside the icon at x+14, y+59, so
				// it surrounds the 18 px icon.
				g.drawRect(x + 13 + this.cursor % 5 * 19,
						y + 58 + this.cursor / 5 * 19, 19, 19);
				if (this.cursor <= this.viceCount - 1) {
					context.screen.drawSoftKey(context.screen.actionButton, context.screen.softKeyBar, 1);
				} else if (this.cursor <= this.chiefNum - 1) {
					g.setColor(0);					
					TextRenderer.drawWrapped(g, this.chiefIntro.trim(), x + 9
							+ 8, y + 47 + 24 + 135, 196, 60, 1);
				} else {
					context.screen.drawSoftKey(context.screen.buyButton, context.screen.softKeyBar, 1);
				}
			} else if (this.cursorArea == 2) {// 兵种栏
				g.drawRect(x + 112 + this.cursor % 5 * 19,
						y + 58 + this.cursor / 5 * 19, 19, 19);
				if (this.cursor <= this.soldierCount - 1) {
					context.screen.drawSoftKey(context.screen.actionButton, context.screen.softKeyBar, 1);
				} else if (this.cursor <= this.soldierNum - 1) {
					g.setColor(0);					
					TextRenderer.drawWrapped(g, this.soldierIntro.trim(), x + 9
							+ 8, y + 47 + 24 + 135, 196, 60, 1);
				} else {
					context.screen.drawSoftKey(context.screen.buyButton, context.screen.softKeyBar, 1);
				}
			}

			// Keeps one running index per seat, so each seat's units fill their cells in list
			// order; the same pass writes each unit's slot key.
			if (this.armyList.size() > 0) {
				int idx1 = 0, idx3 = 0, capLevel = 0;
				g.setColor(0);
				for (int i = 0; i < this.armyList.size(); i++) {
					ChatRecord unit = (ChatRecord) this.armyList.elementAt(i);

					if (unit.x == 1) {
						// Example: the third seat-1 unit gets y = 1*100 + 2 = 102, the key that
						// getRoleIdAt builds from cursorArea 0, cursor 2.
						unit.y = unit.x * 100 + idx1;
						if (unit.text != null) {
							// The faceId number picks the sheet cell: "23" gives column 3 and row
							// 2, so the 18x18 source starts at (54,36).
							int px = Integer.parseInt(unit.text) % 10;
							int py = Integer.parseInt(unit.text) / 10;
							GameUtil.drawImage(g, this.iconSheet, px * 18, py * 18, 18, 18, Sprite.TRANS_NONE, (x + 94)
									+ idx1 * 24, y + 12);
						}

						// Numbers above 9 start 4 px further left (offset 9 instead of 13), so
						// their wider text still ends inside the slot.
						context.screen.drawNumber(g,
								unit.code,
								(x + 94)
										+ idx1
										* 24

										+ (unit.code > 9 ? 9 : 13),
								(y + 12) + 12, 4);

						// The name and count of the unit under the cursor are drawn in the same
						// place as the intro text.
						if (idx1 == this.cursor && this.cursorArea == 0) {
							TextRenderer.drawWrapped(g, "名字: " + unit.name,
									x + 9 + 8, y + 47 + 24 + 135, 196, 30, 1);// 显示武将姓名
							g.drawString("数量: " + unit.code, x + 9
									+ 8, y + 47 + 24 + 135 + 20, 20);

						}

						idx1++;
					} else if (unit.x == 2) {
						unit.y = unit.x * 100 + idx3;
						if (unit.text != null) {
							int px = Integer.parseInt(unit.text) % 10;
							int py = Integer.parseInt(unit.text) / 10;
							GameUtil.drawImage(g, this.iconSheet, px * 18, py * 18, 18, 18,
									Sprite.TRANS_NONE,
									((x + 14) + idx3 % 5 * 19),
									((y + 59) + idx3 / 5 * 19));
						}
						context.screen.drawNumber(
								g,
								unit.code,
								(x + 15) + idx3 % 5 * 19
										+ (unit.code > 9 ? 9 : 13),
								(y + 60) + idx3 / 5 * 19 + 12, 4);

						if (idx3 == this.cursor && this.cursorArea == 1) {
							TextRenderer.drawWrapped(g, "名字: " + unit.name,
									x + 9 + 8, y + 47 + 24 + 135, 196, 30, 1);// 显示武将姓名
							g.drawString("数量: " + unit.code, x + 9
									+ 8, y + 47 + 24 + 135 + 20, 20);
						}

						idx3++;
					} else if (unit.x == 3) {
						unit.y = unit.x * 100 + capLevel;
						if (unit.text != null) {
							int px = Integer.parseInt(unit.text) % 10;
							int py = Integer.parseInt(unit.text) / 10;
							GameUtil.drawImage(g, this.iconSheet, px * 18, py * 18, 18, 18,
									Sprite.TRANS_NONE,
									((x + 113) + capLevel % 5 * 19),
									((y + 59) + capLevel / 5 * 19));
						}
						context.screen.drawNumber(g, unit.code , (x
								+ 113 + capLevel % 5 * 19)
								+ (unit.code > 9 ? 9 : 13),(y +
								60) + capLevel / 5 * 19 + 12,
								4);

						if (capLevel == this.cursor && this.cursorArea == 2) {
							TextRenderer.drawWrapped(g, "名字: " + unit.name,
									x + 9 + 8, y + 47 + 24 + 135, 196, 30, 1);// 显示武将姓名
							g.drawString("数量: " + unit.code, x + 9
									+ 8, y + 47 + 24 + 135 + 20, 20);
						}

						capLevel++;
					}
				}
			}
			// The guide overlay is drawn last, so it covers the roster page.
			if (GameScreen.autoSearch) {
				if (hasHint) {
					drawSkillPopup(g, x, y);
				}
			}
		} else if (viewMode == 1) {
			// 查看页面
			g.setClip(0, 0, 240,320);	
			// Detail page: a header block for the portrait and skills, then a two-column grid of
			// labelled value boxes.
			context.screen.drawTitle("资质", x + 10, y - 17, 49, 23, 7, 4, 0);// 资质界面tab
			g.setColor(0x6E6E4F);			
			g.fillRect(x+14, y+14, 193, 91);
			g.setColor(0x413F37);
			g.fillRoundRect(x + 17, (y + 16) - 1, 90, 88, 5, 5);
			g.fillRoundRect(x +  113, (y + 16) - 1, 90, 88, 5, 5);
			context.screen.drawFrame(x+118, y+19, 78, 78, 3, 3);
			
			g.setFont(GameUtil.font);// ！注意，在此刷新字体
			int 属性x = 16;	
			int 属性y = 115 + 18;	
			int 属性w2 = 62;
			int 属性h = 20;			
			// Even indices go to the left column and odd ones to the right, with row i/2 at y =
			// 133 + 22*row; for example, i=5 lands in the right column at y 177. In the right
			// column, index 1 gets a 23 px box, indices 3 and 13 get 29 px boxes, and the rest get
			// 62 px boxes. In the left column, index 12 gets a 90 px box for the experience text.
			for (int i = 0; i < this.attributeNames.length; i++) {				
				if (i % 2 == 0) {
					//左列
					属性x = x + 47;
					属性y = 133 + 22 * (i / 2);					
					if(i==12){
						属性w2 = 90;
					}else{
						属性w2 = 60;
					}
				}else {					
					//右列
					if (i == 1) {
						属性x = (x + 220 - 14 - 28 + 7);
						属性w2 = 23;						
					} else if (i == 3 || i==13) {						
						属性x = (x + 220 - 14 - 34 + 7);
						属性w2 = 29;
						属性y = 133 + 22 * (i / 2);						
					}
					else if (i % 2 != 0) {
						属性x = (x + 220 - 14 - 65 + 5);
						属性w2 =62;
						属性y = 133 + 22 * (i / 2);
					}
				}
				g.setColor(0);
				// The label is right-anchored 2 px left of its box, so it ends just before the
				// frame.
				g.drawString(this.attributeNames[i], 属性x-2, 属性y, Graphics.TOP | Graphics.RIGHT);
				
				context.screen.drawPanel(属性x, 属性y, 属性w2, 属性h);
				g.setColor(0xA0A270);				
				g.drawRect(属性x, 属性y, 属性w2, 属性h);
			}
			drawStatsPanel(g);
			context.graphics.setClip(0, 0, 240,320);
			context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
			g.setColor(0xD8D9C8);
			// The rename button is drawn plain, then redrawn highlighted below when cursorArea is
			// 2.
			g.fillRect(this.btnX - 2, this.btnTopY, 35, 20);
			g.setColor(0xA0A270);
			g.drawRect(this.btnX - 2, this.btnTopY, 35, 20);
			// The skill grid has 4 columns starting at x+119, matching the icon layout in
			// drawStatsPanel.
			if (this.cursorArea == 1) {
				g.setColor(0xff0000);
				g.drawRect((x + 119) + this.cursor % 4 * 19,
						(y + 20) + this.cursor / 4 * 19, 19, 19);
			} else if (this.cursorArea == 2) {
				context.screen.drawSoftKey(context.screen.renameButton, context.screen.softKeyBar, 1);
				g.setColor(0xF9F99C);
				g.fillRect(this.btnX - 2, this.btnTopY, 35, 20);
				g.setColor(0xA0A270);
				g.drawRect(this.btnX - 2, this.btnTopY, 35, 20);
			}
			g.setColor(0);
			g.drawString("改名", this.btnX - 2, this.btnTopY + 1, 20);// 改名按钮文字
		}

		g.setClip(0, 0, 240,320);
		if (!GameScreen.autoSearch) {
			context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);// 返回
		}
	}

	/**
	 * Covers the screen with 32 strips of tileImage 10 px apart (320 px), then frames the first
	 * left-grid cell in steps 0 and 1 and the first participating slot in step 2. Steps 0 and 1
	 * draw the same picture; they differ only in whether onKeyPressed has opened the menu.
	 */
	private void drawSkillPopup(Graphics g, int x, int y) {
		g.setClip(0, 0, 240,320);
		for (int i = 0; i < 32; i++) {
			g.drawImage(context.screen.tileImage, 0, i * 10, 0);
		}

		g.setColor(0xff0000);
		if (hintState == 0) {
			g.drawRect((x + 14) + 0, (y + 59) + 0, 19, 19);
			GameUtil.drawImage(g, this.iconSheet, 18, 0, 18, 18, Sprite.TRANS_NONE,
					(x + 14) + 0, (y + 59) + 0);

			g.setClip(0, 0, 240,320);
			// The pointer alternates between two images 3 px apart on odd and even frames, which
			// makes it bob.
			if (context.scene.frameCounter % 2 == 1) {
				g.drawImage(this.arrowUpImage, 52, 286, 20);
			} else {
				g.drawImage(this.arrowDownImage, 52, 289, 20);
			}

			g.setClip(0, 0, 240,320);
			GameUtil.drawText(g, "按左软键", 110, 309, 0xFFFFFF, 0, 33);
		} else if (hintState == 1) {
			g.drawRect((x + 14) + 0, (y + 59) + 0, 19, 19);
			GameUtil.drawImage(g, this.iconSheet, 18, 0, 18, 18, Sprite.TRANS_NONE,
					(x + 14) + 0, (y + 59) + 0);

			g.setClip(0, 0, 240,320);
			if (context.scene.frameCounter % 2 == 1) {
				g.drawImage(this.arrowUpImage, 52, 286, 20);
			} else {
				g.drawImage(this.arrowDownImage, 52, 289, 20);
			}

			g.setClip(0, 0, 240,320);
			GameUtil.drawText(g, "按左软键", 110, 309, 0xFFFFFF, 0, 33);

		} else if (hintState == 2) {
			g.drawRect((x + 94) + 0, y + 12, 19, 19);
			GameUtil.drawImage(g, this.iconSheet, 18, 0, 18, 18, Sprite.TRANS_NONE,
					(x + 94) + 0, y + 12);

		}
		g.setClip(0, 0, 240,320);
		context.screen.drawSoftKey(context.screen.actionButton, context.screen.softKeyBar, 1);

	}

	/**
	 * Draws the values fetched by applyRoleData over the boxes that paint laid out, then the skill
	 * icons and the text of the skill under the cursor.
	 */
	private void drawStatsPanel(Graphics g) {
		g.setClip(0, 0, 240,320);
		g.setColor(0);
		g.setFont(GameUtil.font);
		if (this.portraitSprite != null) {
			this.portraitSprite.drawFrame(g, 0, this.portraitX, this.portraitY);// 神将画像			
		}		
		g.setClip(0, 0, 240,320);
		// The quality badge appears only after a detail reply has set quality.
		if (this.quality != null) {			
			g.setColor(0x0C4E8D);
			g.fillRect(60, 40, 53 , 20 );
			g.setColor(0xA0A270);
			g.drawRect(60, 40, 53 , 20 );
			
			g.setColor(0);						
			g.drawString(this.quality,this.qualityX, this.qualityYPos, 20);
		}		
		g.setColor(0);
		
		if (this.shenjiangName != null) {//神将姓名
			// The name is drawn in a 60x22 box through TextRenderer's scrolling draw.
			TextRenderer.drawScrolling(g, this.shenjiangName, this.nameX,this.nameY, 60, 22, 1,4, true);
		}

		g.drawString("" + this.level, this.levelX, this.levelYPos, 20);		
		g.drawString("" + this.maxHp, this.maxHpX,this.maxHpY, 20);		
		g.drawString("" + this.carryLevel, this.carryX, this.carryY, 20);		
		g.drawString("" + this.goodsAttack, this.goodsAttackX,this.goodsAttackY, 20);

		g.drawString("" + this.maxMp, this.maxMpX, this.maxMpY, 20);
		g.drawString("" + this.goodsDefense, this.goodsDefenseX,
				this.goodsDefenseY, 20);

		g.drawString("" + this.manaAttack, this.manaAttackX, this.manaAttackY, 20);
		g.drawString("" + this.velocity, this.velocityX, this.velocityY, 20);
		g.drawString("" + this.manaDefense, this.manaDefenseX,this.manaDefenseY, 20);
		g.drawString("" + this.duck, this.duckX, this.duckY, 20);

		g.drawString("" + this.hit, this.hitX, this.hitY, 20);
		// Drawn as "current/needed", for example "120/500", in a 95 px scrolling box.
		TextRenderer.drawScrolling(g, this.experience + "/"+ this.upExperience, this.experienceX,this.experienceY, 95, 20, 1, 10,true);// 经验
		g.drawString("" + this.loyal, this.loyalX, this.loyalY,	20);// 忠诚

		// 以下技能小图标
		if (this.skills != null) {
			for (int i = 0; i < this.skills.size(); i++) {
				g.setClip(0, 0, 240,320);
				g.drawImage(this.skillIcons[i], this.skillIconX + i % 4 * 19
						+ 1, this.skillIconY + i / 4 * 19 + 2,
						20);
				DataBean msg = (DataBean) this.skills.elementAt(i);
				if (i == this.cursor && this.cursorArea == 1) {
					if (this.skillLoaded) {
						DebugLog.log("skillname " + skillName + " " + skillDesc);
						skillName = msg.getString("skillName");
						skillDesc = msg.getString("desc");
						skillLoaded = false;
					}
					// The panel is drawn only once a name or description has been read for the
					// cursor skill.
					if (skillName != null || skillDesc != null) {
						g.setClip(0, 0, 240,320);
						context.screen.drawPanel(25, 150, 190, 90);
						g.setColor(0);
						TextRenderer.drawWrapped(g, skillName + ": "
								+ skillDesc, 25 + 9, 150 + 10, 175, 70, 1);
					}
				}
			}
		}
	}

	/**
	 * The action id given here is read back by onKeyPressed from the top of dialogStack. Ids 6510
	 * and 6507 make confirm send a purchase or dismiss request, while the other ids used (6511,
	 * 6508, 5000) just close the dialog on confirm.
	 */
	private void showErrorDialog(int msgType, String text) {
		PopupDialog popup = new PopupDialog();
		popup.initListDialog(msgType, 1, text, null, new Image[] {
				context.screen.confirmIcon, context.screen.backIcon }, 200);
		GameUtil.showDialog(popup);
	}

	/**
	 * Handles server replies, which carry the negated request numbers; type 0 shows a plain error
	 * text.
	 */
	public void onMessage(DataBean msg) {
		short messageType = msg.getMessageType();

		DebugLog.log("<收到指令>=" + messageType);
		switch (messageType) {
		case 0:
			String errorMsg = msg.getString("errorMessage");
			PopupDialog popup = new PopupDialog();
			popup.initTextDialog(0, errorMsg, context.screen.dialogIcon,
					140);
			GameUtil.showDialog(popup);
			break;
		// While timing is on, it reports arrival and parse times once, then turns timing off.
		case -6504:
			if (GameUtil.timing) {
				GameConnection.getInstance().sendOperation("资源", "时间", "神将接受时间", Long.toString(GameUtil.now() - GameUtil.timeBase), GameUtil.userAgent);
				GameUtil.markTime = GameUtil.now();
			}

			this.applyArmyList(msg);
			if (GameUtil.timing) {
				GameUtil.timing = false;
				GameConnection.getInstance().sendOperation("资源", "时间", "神将", Long.toString(GameUtil.now() - GameUtil.startTime), GameUtil.userAgent);
				GameConnection.getInstance().sendOperation("资源", "时间", "神将解析时间", Long.toString(GameUtil.now() - GameUtil.markTime), GameUtil.userAgent);
			}

			break;	

		// Reply to requestRecruit. Its text is shown as dialog 6510, and confirming that dialog
		// sends requestPurchase (6511).
		case -6510:
			showErrorDialog(6510, msg.getString("msg"));
			GameUtil.loading = false;
			break;

		// On success it opens one more cell in the area the cursor is in now, so the result
		// assumes the cursor area has not changed since the purchase.
		case -6511:
			byte puc = msg.getByte("state");
			if (puc == 1) {
				if (this.cursorArea == 0) {
					this.carryNum++;
				} else if (this.cursorArea == 1) {
					this.chiefNum++;
				} else if (this.cursorArea == 2) {
					soldierNum++;
				}
			} else {
				showErrorDialog(6511, "购买失败");
			}
			break;

		case -6509:
			handleRoleStatus(msg);
			break;
		// The unit is found by the current cursor's slot key. From the participating row, count 0
		// sends it to seat 3 and count 1 to seat 2; from either grid it goes to seat 1. Its new
		// index is assigned at the next paint.
		case -6508:
			byte state = msg.getByte("state");
			if (state == 1) {// 出阵成功
				int cursorRoleId = (cursorArea + 1) * 100 + cursor;
				ChatRecord unit = this.findArmyBySlot(cursorRoleId);
				if (this.cursorArea == 0) {
					this.chiefCount--;
					if (unit.count == 0) {
						unit.x = 3;
						soldierCount++;
					} else if (unit.count == 1) {
						unit.x = 2;
						viceCount++;
					}
				} else if (this.cursorArea == 1) {
					unit.x = 1;
					viceCount--;
					chiefCount++;
				} else if (this.cursorArea == 2) {
					unit.x = 1;
					soldierCount--;
					chiefCount++;
				}
			} else {// 出阵失败
				showErrorDialog(6508, msg.getString("desc"));
			}

			GameUtil.loading = false;
			break;

		// Removes the record; at the next paint, units after it in the same seat move down one
		// cell.
		case -6507:
			byte purr = msg.getByte("state");
			DebugLog.log("删除state=" + purr);
			if (purr == 1) {
				int cursorRoleId = (cursorArea + 1) * 100 + cursor;
				ChatRecord unit = this.findArmyBySlot(cursorRoleId);
				if (unit != null) {
					unit.x = 0;
					this.armyList.removeElement(unit);
					if (this.cursorArea == 1) {
						viceCount--;
					} else if (this.cursorArea == 2) {
						soldierCount--;
					}
				}
			} else {
				showErrorDialog(5000, msg.getString("desc"));
			}
			break;
		case -6505:
			handleRenameResult(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the list position of the record with that slot key, or 0 when none matches, which is
	 * the same value as a match at the first element.
	 */
	private int findArmyIndex(int slotKey) {
		if (this.armyList.size() > 0) {
			for (int i = 0; i < this.armyList.size(); i++) {
				ChatRecord unit = (ChatRecord) this.armyList.elementAt(i);
				if (slotKey == unit.y) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * The detail fields are updated only when the reply holds a "role" packet.
	 */
	private void handleRoleStatus(DataBean msg) {
		DataBean roleData = msg.getPacket("role");
		if (roleData != null) {
			applyRoleData(roleData);
		} else {
			DebugLog.log("返回的个人状态信息role有错。“callback(MessageBuffer msg)”");
		}

	}

	/**
	 * Replaces the skills and builds one icon per skill through ImageCache, then copies name, face
	 * and stats out of the "base" and "personal" sub-packets.
	 */
	private void applyRoleData(DataBean data) {
		this.skills = data.getVector("skills");
		this.quality = data.getString("quality");

		ImageCache imgMgr = new ImageCache(2);
		this.skillIcons = new Image[this.skills.size()];// 技能图标的个数

		for (int i = 0; i < this.skills.size(); i++) {
			DataBean skill = (DataBean) this.skills.elementAt(i);
			DebugLog.log("iconId " + skill.getString("iconId"));
			String iconId = skill.getString("iconId");
			imgMgr.addPending(iconId);
			this.skillIcons[i] = imgMgr.getImage(iconId);
		}

		// Each cast assumes the packet stores that type: Integer for most numbers, Byte for level,
		// and String for name and faceId.
		this.roleId = ((Integer)getMessageField(data, "base","roleId")).intValue();
		this.shenjiangName = ((String)getMessageField(data, "base","name")).toString();
		DebugLog.log(">>>>this.ShenjiangName  = " + this.shenjiangName);
		this.faceId = ((String)getMessageField(data, "base","faceId")).toString();
		DebugLog.log(">>>>this.ShenjiangfaceId  = " + this.faceId);
		// Only a faceId ending in "bin" loads a portrait, otherwise the previous sprite stays. A
		// bundled /res/Sprite/ resource is used first; otherwise the file comes from FileManager
		// and is unpacked.
		if (this.faceId != null && this.faceId.substring(this.faceId.length() - 3,this.faceId.length()).equals("bin")) {// 如果/Sprite文件夹下有资源，就直接用
			byte[] binData = null;
			binData = GameUtil.readResource("/res/Sprite/" + this.faceId);
			if (binData != null) {
				this.portraitSprite = new SpriteSheet(binData, true);
			} else {
				binData = FileManager.getInstance().getFile(this.faceId);
				byte[] dataBuf = null;
				try {
					dataBuf = DataUnpacker.unpack(binData);
				} catch (IOException e) {
				}
				this.portraitSprite = new SpriteSheet(dataBuf, "", true);
			}
		}

		this.level = ((Byte)getMessageField(data, "base", "level")).byteValue();//获取神将的等级
		this.carryLevel = ((Integer)getMessageField(data, "personal","carryLevel")).intValue();//获取神将的携带等级
		this.experience = ((Integer)getMessageField(data, "personal", "experience")).intValue();//获取神将的经验

		this.maxHp = ((Integer)getMessageField(data, "personal", "maxhp")).intValue();//获取神将的最大气血
		this.maxMp = ((Integer)getMessageField(data, "personal", "maxmp")).intValue();//获取神将的最大法力

		this.upExperience = ((Integer)getMessageField(data, "personal", "up_experience")).intValue();//获取神将的升级经验
		
		
		this.goodsAttack = ((Integer)getMessageField(data, "personal","goods_attack")).intValue();
		this.manaAttack = ((Integer)getMessageField(data, "personal", "mana_attack")).intValue();
		this.goodsDefense = ((Integer)getMessageField(data, "personal","goods_defense")).intValue();
		this.manaDefense = ((Integer)getMessageField(data, "personal","mana_defense")).intValue();
		this.velocity = ((Integer)getMessageField(data, "personal", "velocity")).intValue();
		this.hit = ((Integer)getMessageField(data, "personal", "hit")).intValue();
		this.duck = ((Integer)getMessageField(data, "personal", "duck")).intValue();
		this.loyal = ((Integer)getMessageField(data, "personal", "loyal")).intValue();
	}

	/**
	 * State 1 and state 0 each show a dialog, and any other state shows nothing; the loading flag
	 * is cleared in every case. On success the record is found by savedArea and savedCursor,
	 * because the cursor now sits on the detail page.
	 */
	private void handleRenameResult(DataBean msg) {
		this.resultState = msg.getByte("state");
		if (this.resultState == 1) {
			this.resultMessage = "修改名字成功";
			PopupDialog popup = new PopupDialog();
			popup.initTextDialog(0, this.resultMessage,
					context.screen.dialogIcon, 140);
			GameUtil.showDialog(popup);

			this.shenjiangName = this.newName;

			ChatRecord unit = this.findArmyBySlot((savedArea + 1) * 100 + savedCursor);
			unit.name = this.newName;
		} else if (this.resultState == 0) {
			this.resultMessage = "修改名字失败";
			PopupDialog popup = new PopupDialog();
			popup.initTextDialog(0, this.resultMessage,
					context.screen.dialogIcon, 140);
			GameUtil.showDialog(popup);
		}
		GameUtil.loading = false;
	}

	/**
	 * The loading flag is cleared first, so it is cleared even when "sjp" is missing. Records are
	 * appended and the seat counts are added to their current values.
	 */
	private void applyArmyList(DataBean msg) {

		GameUtil.loading = false;
		Vector content = msg.getVector("sjp");
		if (content == null) {
			return;
		}
		DebugLog.log("sj_content " + content.size());

		for (int i = 0; i < content.size(); i++) {
			DataBean item = (DataBean) content.elementAt(i);
			ChatRecord unit = new ChatRecord();

			unit.type = item.getInt("roleId");
			unit.name = item.getString("name");
			// 0不在列表，1为参战栏，2为武将栏，3为兵种栏
			unit.x = item.getByte("seat");

			unit.code = item.getInt("soldierNum");
			unit.count = item.getInt("type");
			if (unit.x == 1) {
				chiefCount++;
			} else if (unit.x == 2) {
				viceCount++;
			} else if (unit.x == 3) {
				soldierCount++;
			}
			unit.text = item.getString("faceId");
			DebugLog.log("icon " + unit.text);

			this.armyList.addElement(unit);
		}

		// The open-cell counts are read only when the list was present.
		this.carryNum = msg.getInt("carryNum");
		this.chiefNum = msg.getInt("chiefNum");
		this.soldierNum = msg.getInt("soldierNum");

		this.dataLoaded = true;
	}

	/**
	 * Drops the page references and pointer images when leaving.
	 */
	public void onPause() {
		returnScreen = null;

		if (this.arrowDownImage != null) {
			this.arrowDownImage = null;
		}
		if (this.arrowUpImage != null) {
			this.arrowUpImage = null;
		}

		listItems = null;
	}

	/**
	 * Input passes through these stages in order: guide steps (which swallow every key), the top
	 * dialog, menu cursor moves, and then the current page's handling.
	 */
	public void onKeyPressed(int key) {
		if (GameScreen.autoSearch && hasHint) {
			// 新手引导：左右软键推进步骤
			if ((key == 131072) || (key == 65536)) {
				if (hintState == 0) {					
					hintState = 1;
					if (screen == null) {
						screen = new OptionMenu(context.screen);
					}

					String[] menuItems = { "1.参战" };
					boolean[] runFlags = { false, false };
					this.screen.buildItems(menuItems, runFlags, null);
					this.flags = 2;
					screen.open = true;
				} else if (hintState == 1) {
					hintState = 2;
					screen.open = false;
				} else if (hintState == 2) {
					this.context.backToParentPage(this);
				}
			}
			return;
		}

		TextRenderer.reset();
		// Confirm runs the dialog's action and closes it, key 262144 closes it without action, and
		// any other key falls through with the dialog still open.
		if (GameUtil.dialogStack.size() > 0) {// 有弹出对话框时先处理对话框
			int action = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
			((PopupDialog) GameUtil.dialogStack.lastElement()).getSelectedItemId();
			boolean confirm = (key == 131072) | (key == 65536);
			if (confirm) {
				if (action == 6510) {
					requestPurchase((byte) (this.cursorArea + 1));
				} else if (action == 6507) {
					int rid = getRoleIdAt((cursorArea + 1) * 100 + cursor);
					requestDismiss(rid);
				}
				GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
				return;
			} else if (key == 262144) {
				GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
				return;
			}
		}
		
		if (screen.open) {
			if (key == 16384) {
				screen.moveUp();
			} else if (key == 32768) {
				screen.moveDown();
			}
		}
		
		if (viewMode == 0) {
			// Keys other than the two confirm keys and the menu digits 2, 4, 8 and 16 navigate the
			// roster.
			if ((key != 131072) && (key != 65536)&&(key != 2)
					&& (key != 4) && (key != 8) && (key != 16)) {
				if (key == 16384) {// 上
					// From either grid, going up past row 0 lands on participating slot 0. For
					// example, cursor 3 becomes -2, so the cursor moves to area 0 at index 0.
					if (this.cursorArea != 0) {
						if (this.cursorArea == 1) {
							this.cursor -= 5;
							if (this.cursor < 0) {
								this.cursorArea = 0;
								this.cursor = 0;
							}
						} else if (this.cursorArea == 2) {
							this.cursor -= 5;
							if (this.cursor < 0) {
								this.cursorArea = 0;
								this.cursor = 0;
							}
						}
					}
				} else if (key == 32768) {// 下
					if (this.cursorArea == 0) {
						this.cursorArea = 1;
						this.cursor = 0;
					} else if (this.cursorArea == 1) {
						this.cursor += 5;
						// The move is undone when it would leave the grid; with 35 cells, cursor
						// 32 stays at 32.
						if (this.cursor > this.soldierCap - 1) {
							this.cursor -= 5;
						}
					} else if (this.cursorArea == 2) {
						this.cursor += 5;
						if (this.cursor > this.soldierCapTotal - 1) {
							this.cursor -= 5;
						}
					}
				} else if (key == 4096) {// 左
					if (this.cursorArea == 0) {
						this.cursor--;
						if (this.cursor < 0) {
							this.cursor = 0;
						}
					} else if (this.cursorArea == 1) {
						this.cursor--;
						if (this.cursor < 0) {
							this.cursor = 0;
						}
					} else if (this.cursorArea == 2) {
						// Leaving column 0 of the right grid lands on column 4 of the same row in
						// the left grid; cursor 10 becomes 14.
						if (this.cursor % 5 == 0) {
							this.cursorArea = 1;
							this.cursor += 4;
						} else {
							this.cursor--;
						}
					}
				} else if (key == 8192) {// 右
					if (this.cursorArea == 0) {
						this.cursor++;
						if (this.cursor > this.carrySlotCap - 1) {
							this.cursor = (this.carrySlotCap - 1);
						}
					} else if (this.cursorArea == 1) {
						// Leaving column 4 of the left grid lands on column 0 of the same row in
						// the right grid; cursor 9 becomes 5.
						if (this.cursor % 5 == 4) {
							this.cursorArea = 2;
							this.cursor -= 4;
						} else {
							this.cursor++;
						}
					} else if (this.cursorArea == 2) {
						this.cursor++;
						if (this.cursor > this.soldierCapTotal - 1) {
							this.cursor = (this.soldierCapTotal - 1);
						}
					}
				} else if (key == 262144) {// 返回
					// An open menu is closed first, and only a second press leaves the page.
					if (this.screen.open) {
						this.screen.open = false;
					} else {
						GameConnection.getInstance().sendCommandId((short)1116);

						DebugLog.log("返回！！！！！1");
						handleBack();//返回上一界面
						// Runs after handleBack, so the roster and detail data are dropped once
						// leaving has been started.
						clearLists();
					}
				}
			} else {
				// A digit key picks the menu row, and then the selected row is run for the
				// cursor's area.
				if (this.screen.open) {
					if (key == 2) {
						this.screen.setSelectedIndex(0);
					} else if (key == 4) {
						this.screen.setSelectedIndex(1);
					} else if (key == 8) {
						this.screen.setSelectedIndex(2);
					} else if (key == 16) {
						this.screen.setSelectedIndex(3);
					}
					if (this.cursorArea == 0) {
						switch (this.screen.selectedIndex) {
						case 0: // 卸下
							DebugLog.log("卸下");
							// Unloading and joining both send the same toggle message,
							// requestAssign.
							requestAssign(getRoleIdAt((cursorArea + 1) * 100 + cursor));
							this.screen.open = false;
							break;
						case 1: // 查看
							DebugLog.log("查看");
							// The roleId is looked up before the cursor is reset, because the
							// lookup uses the cursor's slot key.
							requestSkillInfo(getRoleIdAt((cursorArea + 1)* 100 + cursor));
							this.screen.open = false;
							// The roster position is saved so the back key on the detail page can
							// restore it. The cursor is left in area 0, so nothing is highlighted
							// until the next key.
							this.viewMode = 1;
							this.savedArea = this.cursorArea;
							this.savedCursor = this.cursor;
							this.cursorArea = 0;
							this.cursor = 0;
							break;
						case 2: // 取消
							DebugLog.log("取消");
							this.screen.open = false;
							break;
						default:
							break;
						}
					} else if (this.cursorArea == 1|| this.cursorArea == 2) {
						switch (this.screen.selectedIndex) {
						case 0: // 参战
							DebugLog.log("参战");
							requestAssign(getRoleIdAt((cursorArea + 1) * 100 + cursor));
							this.screen.open = false;
							break;
						case 1: // 查看
							DebugLog.log("查看");
							requestSkillInfo(getRoleIdAt((cursorArea + 1)* 100 + cursor));
							this.screen.open = false;
							this.viewMode = 1;
							this.savedArea = this.cursorArea;
							this.savedCursor = this.cursor;
							this.cursorArea = 0;
							this.cursor = 0;
							break;
						case 2: // 丢弃
							DebugLog.log("丢弃");
							// The dismiss request is sent only when this dialog is confirmed.
							showErrorDialog(6507, "您确定要丢弃吗？");
							this.screen.open = false;
							break;
						case 3: // 取消
							DebugLog.log("取消");
							this.screen.open = false;
							break;
						default:
							break;
						}
					}
				} else if (this.cursorArea == 0) {
					// Key 131072 opens the menu on an occupied slot, and key 65536 sends the
					// assign request directly. Both send a recruit request on a locked slot, and
					// neither does anything on an opened empty slot.
					if (key == 131072) {
						if (this.screen == null) {
							this.screen = new OptionMenu(this.context.screen);
						}

						boolean haveSkill = cursor <= this.chiefCount - 1;
						if (haveSkill) {
							this.screen.open = true;
							String[] menuItems = { "1.卸下", "2.查看",
									"3.取消" };
							boolean[] runFlags = { false, false, false };
							this.screen.buildItems(menuItems, runFlags, null);
						} else if (cursor > this.carryNum - 1) {
							requestRecruit((byte) (this.cursorArea + 1));
						}
					} else if (key == 65536) {
						if (cursor <= chiefCount - 1) {
							int slotRoleId = getRoleIdAt((cursorArea + 1) * 100 + cursor);
							requestAssign(slotRoleId);
						} else if (cursor > carryNum - 1) {
							requestRecruit((byte) (cursorArea + 1));
						}
					}
				} else if (this.cursorArea == 1) {
					if (key == 131072) {
						boolean haveSkill = this.cursor <= this.viceCount - 1;
						if (haveSkill) {
							this.screen.open = true;
							String[] menuItems = { "1.参战", "2.查看", "3.丢弃",
									"4.取消" };
							boolean[] runFlags = { false, false, false, false };
							this.screen.buildItems(menuItems, runFlags, null);
						} else if (cursor > this.chiefNum - 1) {
							requestRecruit((byte) (this.cursorArea + 1));
						}
					} else if (key == 65536) {
						if (this.cursor <= this.viceCount - 1) {
							int slotRoleId = getRoleIdAt((cursorArea + 1) * 100 + cursor);
							requestAssign(slotRoleId);
						} else if (this.cursor > this.chiefNum - 1) {
							requestRecruit((byte) (this.cursorArea + 1));
						}
					}
				} else if (this.cursorArea == 2) {
					if (key == 131072) {
						boolean haveSkill = this.cursor <= this.soldierCount - 1;
						if (haveSkill) {
							this.screen.open = true;
							String[] menuItems = { "1.参战", "2.查看", "3.丢弃",
									"4.取消" };
							boolean[] runFlags = { false, false, false, false };
							this.screen.buildItems(menuItems, runFlags, null);
						} else if (cursor > this.soldierNum - 1) {
							requestRecruit((byte) (this.cursorArea + 1));
						}
					} else if (key == 65536) {
						if (this.cursor <= this.soldierCount - 1) {
							int slotRoleId = getRoleIdAt((cursorArea + 1) * 100 + cursor);
							requestAssign(slotRoleId);
						} else if (this.cursor > this.soldierNum - 1) {
							requestRecruit((byte) (this.cursorArea + 1));
						}
					}
				}
			}
		} else if (this.viewMode == 1) {//查看技能和改名的页面
			TextRenderer.reset();
			this.skillLoaded = true;
			// The first key other than back only enters the skill grid at cell 0.
			if ((this.cursorArea == 0) && (key != 262144)) {
				this.cursorArea = 1;
				this.cursor = 0;
			} else if ((key != 131072) && (key != 65536)) {
				if (key == 16384) {
					if (this.cursorArea == 1) {
						this.cursor -= 4;
						if (this.cursor < 0) {
							this.cursorArea = 0;
							this.cursor = 0;
						}
					} else if (this.cursorArea == 2) {
						this.cursorArea = 1;
					}
				} else if (key == 32768) {
					if (this.cursorArea == 1) {
						this.cursor += 4;
						// Moving down past the last row undoes the move and selects the rename
						// button; cursor 13 becomes 17, which is over 15, so it returns to 13 with
						// area 2.
						if (this.cursor > this.skillMax - 1) {
							this.cursor -= 4;
							this.cursorArea = 2;
						}
					}
				} else if (key == 4096) {
					if (this.cursorArea == 1) {
						this.cursor--;
						if (this.cursor < 0) {
							this.cursor = 0;
							this.cursorArea = 0;
						}
					} else if (this.cursorArea == 2) {
						this.cursorArea = 1;
						this.cursor = (this.skillMax - 1);
					}
				} else if (key == 8192 && this.cursorArea == 1) {
					this.cursor++;
					if (this.cursor > this.skillMax - 1) {
						this.cursorArea = 2;
						this.cursor = (this.skillMax - 1);
					}
				}
			} else if (this.cursorArea == 2) {
				showRenameForm();
			}

			// Back returns to the roster and restores the area and cursor saved when the detail
			// page was opened.
			if (key == 262144) {
				GameConnection.getInstance().sendCommandId((short)1116);

				this.viewMode = 0;
				this.cursorArea = this.savedArea;
				this.cursor = this.savedCursor;
			}
		}
	}

	private void clearLists() {
		armyList = null;

		skillIcons = null;
		this.portraitSprite = null;
		this.shenjiangName = null;
		this.skills = null;
	}

	/**
	 * The reply is -6508, which moves the unit under the current cursor.
	 */
	private void requestAssign(int id) {//上阵/下阵
		DataBean msg = new DataBean();
		msg.setMessageType((short) 6508);
		msg.put("shenjiangID", id);
		DebugLog.log("shenjiangID=" + id);
		GameConnection.getInstance().sendMessage(msg);
		GameUtil.loading = true;
	}

	/**
	 * Calls within 1000 ms of the previous recruit request are ignored; one at 400 ms is dropped.
	 */
	private void requestRecruit(byte ai) {
		if ((System.currentTimeMillis() - this.lastCommandTime) < 1000L) {
			return;
		}
		this.lastCommandTime = System.currentTimeMillis();
		GameUtil.loading = true;
		DataBean msg = new DataBean();
		msg.setMessageType((short)6510);
		msg.put("type", ai);
		GameConnection.getInstance().sendMessage(msg);
	}

	/**
	 * Sent when dialog 6510 is confirmed. The reply is -6511, and this method does not set the
	 * loading flag.
	 */
	private void requestPurchase(byte ai) {
		DataBean msg = new DataBean();
		msg.setMessageType((short)6511);
		msg.put("type", ai);
		GameConnection.getInstance().sendMessage(msg);
	}

	/**
	 * The reply is -6509, which fills the detail page through applyRoleData.
	 */
	private void requestSkillInfo(int roleId) {//查看神将请求
		DataBean msg = new DataBean();
		msg.setMessageType((short)6509);
		msg.put("id", roleId);
		DebugLog.log("shenjiangID=" + roleId);
		GameConnection.getInstance().sendMessage(msg);
	}

	/**
	 * Sent when dialog 6507 is confirmed. The reply is -6507, which removes the unit from
	 * armyList.
	 */
	private void requestDismiss(int key) {
		DataBean msg = new DataBean();
		msg.setMessageType((short)6507);
		msg.put("shenjiangID", key);
		DebugLog.log("shenjiangID=" + key);
		GameConnection.getInstance().sendMessage(msg);
	}

	/**
	 * Replaces the game canvas with a form whose text field holds at most 8 characters of any
	 * kind; commandAction switches back.
	 */
	private void showRenameForm() {
		this.renameForm = new Form("修改名字");
		this.nameField = new TextField("输入神将名:", "", 8, 0);
		this.renameForm.append(this.nameField);

		this.renameForm.addCommand(new Command("确定", Command.OK, 0));
		this.renameForm.addCommand(new Command("返回", Command.EXIT, 1));

		this.renameForm.setCommandListener(this);

		Display.getDisplay(this.context.screen.midlet).setCurrent(this.renameForm);
	}

	/**
	 * Commands are matched by their labels, so these must stay equal to the labels set in
	 * showRenameForm. OK trims the text and requests the rename for the roleId shown on the detail
	 * page.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c.getLabel().equals("返回")) {
			Display.getDisplay(this.context.screen.midlet).setCurrent(this.context.screen);
		} else if (c.getLabel().equals("确定")) {
			this.newName = this.nameField.getString().trim();
			DebugLog.log("shenjiangname[" + this.targetId + "]=" + this.newName);
			requestRename(this.roleId, this.newName);
			Display.getDisplay(this.context.screen.midlet).setCurrent(this.context.screen);
		}
	}

	/**
	 * Leaves according to the type of returnScreen. When returnScreen is null, a top dialog with
	 * action 31 is popped and the page stays open; otherwise the page pauses and returns to its
	 * parent.
	 */
	private void handleBack() {
		if (returnScreen != null) {
			if ((returnScreen instanceof NearbyPlayersScreen)) {
				DebugLog.log("<search>111111111");
				((NearbyPlayersScreen) this.returnScreen)
						.setState((byte) 3);
			}
			if ((returnScreen instanceof TeamPage)) {
				DebugLog.log("<search>222222222");
				context.backToParentPage(this);
			}
			if ((returnScreen instanceof TongPanel)) {
				DebugLog.log("<search>3333333333333");
				context.setCurrentPage(this.parentPage);
			}
		} else {
			if (GameUtil.dialogStack.size() > 0) {
				DebugLog.log("<search>4444444444");
				int action = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
				if (action == 31) {
					DebugLog.log("<search>555555555555");
					GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
					return;
				}
			}
			onPause();
			context.backToParentPage(this);
		}
	}

	/**
	 * Two-level lookup: it reads the sub-packet named key, then the field str inside it, and the
	 * caller casts the result.
	 */
	public static Object getMessageField(DataBean nowData,
			String key, String str) {
		DataBean dbdata = nowData.getPacket(key);
		return dbdata.lookup(str);

	}
}
