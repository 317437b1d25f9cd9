/*
 * Runs one battle screen from setup to teardown. beginBattle places each left and right unit at
 * its slot and loads its sprite sheet. onMessage turns server packets into queued actions,
 * counters and menu state. paint drives each frame: it drains attackQueue through processAttack
 * and processLosers, then draws the background, target markers, units, info card, result banner,
 * menu and messages. handleKey walks the player through phase 0 (command panel), phase 1 (skill or
 * item list) and phase 2 (target choice), then sends the choice with sendAttack. needsReset,
 * actionPending and resolving decide when the next queued action starts and when a round restart
 * (type 9006) is sent. clearBattle releases the battle state and hands control back to the scene.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Uses the context and screen fields inherited from BasePage; context supplies the scene, player
 * data, shared images and the lists of goods, shortcuts and generals.
 */
public class BattleScreen extends BasePage {

	/**
	 * Starts at 2 and is overwritten by the -2104 result byte. paint treats 0 and 1 as final
	 * results that show a banner; any other value still allows round restarts.
	 */
	public int result = 2;
	public boolean ready = false;
	public boolean repeatMode = false;
	/**
	 * Nonzero lets the end sequence in paint run while units are still animating. Zero lets
	 * clearBattle reset the scene when the player's unit has finished.
	 */
	public byte autoMode = 0;
	public DataBean spriteInfo;
	public Vector spriteInfos = new Vector();
	/**
	 * Both are set by packet -2103: atbElapsed goes back to 0 and atbSeconds is the unit's
	 * cooldown in whole seconds, e.g. a cooldown of 3500 gives 3.
	 */
	public static long atbElapsed;
	public static long atbSeconds;

	Image countdownImage;
	Image adjustImage;
	public Image denominatorImage = null;

	public Image missImage = null;

	public Image immuneImage = null;

	public Image skillIcon = null;
	public Image itemIcon = null;

	public Image battleTextImage = null;

	Image haloImage;
	Image shadowImage;

	String propName;

	/**
	 * Holds the joined text of messages and is rebuilt by addMessage each time a line is added.
	 */
	private RichText messageBox = new RichText();
	private Vector messages = new Vector();
	/**
	 * Upper bound on lines kept in messages; it also sets the height of the message box, which is
	 * this many font heights.
	 */
	int maxMessages = 2;
	/**
	 * Display time in milliseconds for the message strip. Each new message adds 3000 while the
	 * total is under 30000, so it tops out at 30000. paint zeroes it once that much time has
	 * passed since messageStart.
	 */
	long messageTimer = 0L;
	long messageStart = 0L;

	/**
	 * Both lists can hold null entries; most loops here skip nulls before casting. Order matters,
	 * because the target cursor indexes these lists directly.
	 */
	public Vector leftSprites = new Vector();
	public Vector rightSprites = new Vector();
	
	// 默认坐标数组
	public int[][] leftPositions = { { 60, 80 }, { 25, 80 }, { 60, 142 }, { 25, 142 }, { 60, 204 },
			{ 25, 204 }, { 60, 266 }, { 25, 266 }, { 60, 328 }, { 25, 328 } };
	/**
	 * Screen positions indexed by a unit's actionCode (0 to 9). Even slots are one column and odd
	 * slots the other, and each row is 62 pixels lower than the last. For example, left slot 5 is
	 * (25, 204) and right slot 4 is (175, 204).
	 */
	public int[][] rightPositions = { { 175, 80 }, { 210, 80 }, { 175, 142 }, { 210, 142 },
			{ 175, 204 }, { 210, 204 }, { 175, 266 }, { 210, 266 }, { 175, 328 },
			{ 210, 328 } };

	public int[][] slotPositions;
	public Vector effectQueue;

	/**
	 * Set by processAttack or processLosers from the action being shown; targets is rebuilt for
	 * each action from its trickAccepter list.
	 */
	public BattleUnit attacker;// 当前出招者和当前被攻击者
	public BattleUnit[] targets;

	/**
	 * Ids of units to drop, stored as strings. removeDeadSprites parses them and empties the list
	 * when the next round restart is sent.
	 */
	public Vector deadIds = new Vector();
	/**
	 * When true, paint calls processLosers right after processAttack in the same frame to apply
	 * the front action's results.
	 */
	boolean resolving;
	BattleMenu menu;
	// 战斗的阶段标识
	int phase;
	/**
	 * Set by packet -2104; paint then runs the result banner and the exit countdown.
	 */
	boolean battleOver = false;
	// 菜单模式
	byte menuMode = 1;
	// 释放范围
	byte targetRange = 0;
	// 玩家选择精灵
	int cursor;
	/**
	 * Effect name of the chosen skill, recorded in phase 1 of handleKey.
	 */
	String showEffectName;
	// 技能关键字、物品关键字
	int skillId;
	int itemId;
	/**
	 * FIFO of pending work: DataBean actions, PopupDialog, PlayerUnit or SkillSprite objects.
	 * enqueueAttack appends and pollAttack takes from the front.
	 */
	public Vector attackQueue = new Vector();
	public DataBean pendingAction;
	/**
	 * Starts true and is cleared by beginBattle. Whenever handleKey or paint sees it true, they
	 * call clearBattle and return to the scene.
	 */
	public boolean exitRequested = true;
	/**
	 * Auto-fight slot list taken from packet -1105. Each entry has a type, a stat flag and, for
	 * item slots, propId and propNum.
	 */
	Vector repeatPack = new Vector();
	/**
	 * Icon names for the three auto-fight slots, indexed by slot type minus one.
	 */
	String[] itemIcons;
	// 闪烁判断
	public byte flashTimer;
	/**
	 * Not read or written elsewhere in this class.
	 */
	public int roundCount = 0;
	public int scriptIndex = 0;
	public byte[] cachedData;
	boolean actionPending;
	/**
	 * Both bans are copied from the front action only when its attacker belongs to the player.
	 * Nonzero makes the skill or item command show a refusal dialog.
	 */
	private byte itemBanned = 0;// 限制使用的物品
	private byte skillBanned = 0;// 限制使用的技能
	/**
	 * MP that the player's own unit has left, updated from action results. handleKey compares a
	 * skill's mp cost against it before allowing the cast.
	 */
	public int attackerMp = 0;// 出招者的mp

	/**
	 * Shared by every BattleScreen instance. Each constructor call replaces both, and clearBattle
	 * clears both.
	 */
	static ImageCache localLoader;
	static ImageCache remoteLoader;

	/**
	 * Looks up the id registered by putResourceId and narrows it to a byte. The key must have been
	 * registered, because the Integer from the table is unboxed directly.
	 */
	public byte getResourceId(String string) {
		return ((Integer) resourceIds.get(string)).byteValue();
	}

	public void putResourceId(String key, int value) {
		resourceIds.put(key, new Integer(value));
	}

	// 加载图片
	public Image loadImage(String string) {
		if (string.startsWith("/")) {
			DebugLog.log("从本地获取图片 " + string);
			return localLoader.getImage(string);
		} else {
			DebugLog.log("从网络获取图片" + string);
			return remoteLoader.getImage(string);
		}
	}

	/**
	 * Queues a name on the remote cache so it can be fetched before it is drawn; capture icons use
	 * this.
	 */
	public void preloadRemote(String string) {
		remoteLoader.addPending(string);
	}

	/**
	 * One entry per unit slot, in list order, either a DataBean holding fightsprite, x and y, or a
	 * null placeholder. paint draws entries in this order, so re-adding a unit at the end draws it
	 * on top.
	 */
	public Vector displaySprites;
	/**
	 * Only index 1 is read here: for an attacker with a positive side, a target's hit point is
	 * raised by 62 minus the target's slot value.
	 */
	public int[] hitOffset = { 93, 62 };
	/**
	 * Maps figure file names to small ids, filled with 40 names (ids 0 to 39) in the constructor.
	 */
	public Hashtable resourceIds;
	public boolean finished;
	public Vector summons;
	public Vector captures;
	long startTime;
	long roundStartTime;
	long endTime;
	long lastTime;
	/**
	 * One (x, y) pair per target of the current action, handed to the attacker through
	 * setPositions.
	 */
	int[][] targetPositions;
	Object currentAction;
	Vector trickAccepters = new Vector();
	DataBean currentTrick;
	/**
	 * Set to 1 when the cursor last moved back, 2 forward and 3 after a confirm. paint uses it to
	 * keep stepping the same way past units it skips.
	 */
	int cursorDirection = 0;
	String selectedOption;
	int endCounter;
	String effectName;
	/**
	 * Asks paint to send a round restart once the queue is empty and nothing is busy.
	 */
	boolean needsReset = false;
	/**
	 * Set when an action from trickQueue starts showing. paint counts actionTimer frames and, once
	 * past 6, calls tryFastAttack.
	 */
	boolean showingAction = false;
	public Vector trickQueue = new Vector();
	int targetCount;
	int actionTimer = 0;
	/**
	 * Frames to wait after the battle ends before the banner appears; it is decremented once per
	 * frame.
	 */
	int resultCounter = 6;
	/**
	 * Zero for normal play. In auto-fight setup it is the slot type being edited: 1 for the skill
	 * slot, 2 or 3 for item slots. It also selects the slot index (type minus one) when -1107
	 * answers.
	 */
	byte pendingItemType = 0;
	/**
	 * True while a slot-clearing request is in flight, so -1107 empties that slot's icon instead
	 * of filling it.
	 */
	boolean awaitingIcon = false;
	/**
	 * Slot numbers, as strings, that an area skill will also hit; paint draws markers on them.
	 */
	Vector highlightIds = new Vector();
	/**
	 * When set by tryFastAttack, the next processAttack call pulls a new queued item even though
	 * trickQueue is not empty.
	 */
	boolean refreshQueue = false;

	/**
	 * Registers 40 figure names under ids 0 to 39, four per figure. It then creates both image
	 * caches, resets flags and loads the UI images. An IOException is only printed, so those
	 * images can stay null.
	 */
	public BattleScreen(GamePlay game) {
		super(game);

		resourceIds = new Hashtable();
		putResourceId("qiang.bin", 0);
		putResourceId("qiang1.bin", 1);
		putResourceId("qiang2.bin", 2);
		putResourceId("qiang3.bin", 3);
		putResourceId("Nimrod.bin", 4);
		putResourceId("Nimrod1.bin", 5);
		putResourceId("Nimrod2.bin", 6);
		putResourceId("Nimrod3.bin", 7);
		putResourceId("Enchanter.bin", 8);
		putResourceId("Enchanter1.bin", 9);
		putResourceId("Enchanter2.bin", 10);
		putResourceId("Enchanter3.bin", 11);
		putResourceId("yiguan.bin", 12);
		putResourceId("yiguan1.bin", 13);
		putResourceId("yiguan2.bin", 14);
		putResourceId("yiguan3.bin", 15);
		putResourceId("nanman.bin", 16);
		putResourceId("nanman1.bin", 17);
		putResourceId("nanman2.bin", 18);
		putResourceId("nanman3.bin", 19);
		putResourceId("qiangnv.bin", 20);
		putResourceId("qiangnv1.bin", 21);
		putResourceId("qiangnv2.bin", 22);
		putResourceId("qiangnv3.bin", 23);
		putResourceId("Nimrodnv.bin", 24);
		putResourceId("Nimrodnv1.bin", 25);
		putResourceId("Nimrodnv2.bin", 26);
		putResourceId("Nimrodnv3.bin", 27);
		putResourceId("Enchanternv.bin", 28);
		putResourceId("Enchanternv1.bin", 29);
		putResourceId("Enchanternv2.bin", 30);
		putResourceId("Enchanternv3.bin", 31);
		putResourceId("yiguannv.bin", 32);
		putResourceId("yiguannv1.bin", 33);
		putResourceId("yiguannv2.bin", 34);
		putResourceId("yiguannv3.bin", 35);
		putResourceId("nanmannv.bin", 36);
		putResourceId("nanmannv1.bin", 37);
		putResourceId("nanmannv2.bin", 38);
		putResourceId("nanmannv3.bin", 39);

		localLoader = new ImageCache(1);
		remoteLoader = new ImageCache(2);
		// phase 0 means the command panel level of handleKey; the menu owns what is shown there.
		this.phase = 0;
		this.resolving = false;
		this.cursor = 0;
		this.finished = false;
		this.actionPending = false;
		repeatMode = false;
		TextRenderer.reset();

		try {

			skillIcon = Image.createImage("/res/UI/jineng.png");
			itemIcon = Image.createImage("/res/UI/wupin.png");
			if (battleTextImage == null) {
				battleTextImage = Image.createImage("/res/UI/zhandouwenzi1.png");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// These images come from the context's shared store by key rather than from files.
		missImage = context.getImage("miss");
		immuneImage = context.getImage("mianyi");

		denominatorImage = context.getImage("fenmu");

		countdownImage = context.getImage("daojishi");

		haloImage = context.getImage("guangyun");
		shadowImage = context.getImage("touying");
		adjustImage = context.getImage("jiajian");

		// The menu receives this screen twice, once for each of its first two constructor
		// parameters.
		this.menu = new BattleMenu(this, this);
	}

	/**
	 * Must run after leftSprites and rightSprites are filled. It sends the battle-start message,
	 * then builds displaySprites with exactly one entry per list element, left first and then
	 * right. Each unit gets its base position from its actionCode and a sprite sheet chosen by
	 * camp and state.
	 */
	public void beginBattle() {

		this.result = 2;
		exitRequested = false;
		GameUtil.loading = false;
		GameUtil.dialogPending = false;
		GameUtil.menuOpen = false;
		GameUtil.hideBattleUi = false;
		// The scene flag is cleared for the length of the battle; clearBattle sets it back to
		// true.
		context.scene.inBattle = false;
		// Lets paint start consuming attackQueue and lets handleKey accept input.
		this.actionPending = true;
		context.scene.busy = true;
		sendBattleStart();

		displaySprites = new Vector();

		startTime = System.currentTimeMillis();
		/**
		 * 左边精灵绘制
		 */
		if (leftSprites.size() > 0) {
			for (int i = 0; i < leftSprites.size(); i++) {
				if (leftSprites.elementAt(i) == null) {
					// A null unit still gets a null placeholder, so the list keeps one entry per
					// slot.
					displaySprites.addElement(null);
					continue;
				} else {
					((BattleUnit) leftSprites.elementAt(i)).startTime = System.currentTimeMillis();
					DataBean spriteInfo = new DataBean();
					spriteInfo.put("fightsprite", (BattleUnit) leftSprites.elementAt(i));
					BattleUnit sprite = (BattleUnit) leftSprites.elementAt(i);
					// actionCode indexes the 10-row table, so it must be between 0 and 9.
					sprite.baseX = leftPositions[sprite.actionCode][0];
					sprite.baseY = leftPositions[sprite.actionCode][1];
					spriteInfo.put("x", sprite.baseX);
					spriteInfo.put("y", sprite.baseY);

					String figureId = sprite.skillName;

					// A positive camp means a player-side figure: state 0 builds layered character
					// images, and state 1 or 2 loads a plain sheet. A camp of zero or less is
					// handled as a monster sheet.
					if (sprite.camp > 0) {
						if (sprite.state == 0) {
							DebugLog.log("<左侧玩家><figureId>" + figureId);
							SpriteSheet anim = new SpriteSheet("/res/Sprite/" + figureId, false);
							Image[] fightSpriteImgsPlayer = new Image[anim.imageNames.length];
							for (int k = 0; k < fightSpriteImgsPlayer.length; k++) {
								DebugLog.log("<左侧玩家><aniFightSpritePlayer>" + anim.imageNames[k]);
								// Effect layers come first from the context store; only when that
								// has none are they loaded from the local sprite folder.
								if (anim.imageNames[k].equals("fightEffect.png")
										|| anim.imageNames[k].equals("NimrodEffect.png")
										|| anim.imageNames[k].equals("EnchanterEffect.png")) {
									fightSpriteImgsPlayer[k] = context.getImage(anim.imageNames[k]);
									if (fightSpriteImgsPlayer[k] == null) {
										fightSpriteImgsPlayer[k] = loadImage("/res/Sprite/"
												+ anim.imageNames[k]);
									}
								} else {
									// The "1.png" layer is swapped by imageKey. A null key leaves
									// the layer empty. The three named keys load the bundled
									// "/res/Sprite/1.png". Any other key goes through loadImage,
									// so it is local only when it starts with "/".
									if (anim.imageNames[k].equals("1.png")) {
										if (sprite.imageKey == null) {
											fightSpriteImgsPlayer[k] = null;
										} else if (sprite.imageKey.equals("fightArmament.png")
												|| sprite.imageKey.equals("EnchanterFan.png")
												|| sprite.imageKey.equals("NimrodBow.png")) {
											fightSpriteImgsPlayer[k] = loadImage("/res/Sprite/"
													+ anim.imageNames[k]);
										} else {
											fightSpriteImgsPlayer[k] = loadImage(sprite.imageKey);
										}

									} else {
										// The remaining layers use the default image from the
										// context or local folder when figureImage is null.
										// Otherwise they use the sprite-folder path with
										// figureImage, and append ":1" when that path contains a
										// colon.
										String imgurl = "/res/Sprite/" + sprite.figureImage;
										if (sprite.figureImage == null) {
											fightSpriteImgsPlayer[k] = context.getImage(anim.imageNames[k]);
											if (fightSpriteImgsPlayer[k] == null) {
												fightSpriteImgsPlayer[k] = loadImage("/res/Sprite/"
														+ anim.imageNames[k]);
											}
										} else {
											if (imgurl.indexOf(":") != -1) {
												fightSpriteImgsPlayer[k] = loadImage(imgurl + ":1");
											} else {
												fightSpriteImgsPlayer[k] = loadImage(imgurl);
											}
										}
									}
								}
							}
							anim.setImages(fightSpriteImgsPlayer);
							sprite.setAnimator(anim);
						}
						else if (sprite.state == 1 || sprite.state == 2) {
							DebugLog.log("<左侧神将><figureId>" + figureId);
							SpriteSheet anim = new SpriteSheet("/res/Sprite/" + figureId, false);
							// If the sheet found no image names under the resource path, the
							// figure's bytes come from FileManager and are unpacked. If unpacking
							// fails, a null header is passed on.
							if (anim == null || anim.imageNames == null) {
								byte[] data = FileManager.getInstance().getFile(figureId);
								byte[] header;
								try {
									header = DataUnpacker.unpack(data);
								} catch (IOException e) {
									header = null;
								}
								anim = new SpriteSheet(header, "", false);
							}
							Image[] SPlayers = new Image[anim.imageNames.length];
							for (int k = 0; k < SPlayers.length; k++) {
								DebugLog.log("<从服务器读取左侧神将形象><imgurls>" + anim.imageNames[k]);
								// Each layer is tried first as a bundled sprite-folder path, then
								// by its bare name through loadImage.
								if (SPlayers[k] == null) {
									SPlayers[k] = loadImage("/res/Sprite/" + anim.imageNames[k]);
									if (SPlayers[k] == null) {
										SPlayers[k] = loadImage(anim.imageNames[k]);
									}
								}
							}
							anim.setImages(SPlayers);
							sprite.setAnimator(anim);
						}
					} else {
						DebugLog.log("<左侧怪物><figureId>" + figureId);
						SpriteSheet anim = new SpriteSheet("/res/Sprite/" + figureId, "", false);
						if (anim == null || anim.imageNames == null) {
							byte[] data = FileManager.getInstance().getFile(figureId);
							byte[] header;
							try {
								header = DataUnpacker.unpack(data);
							} catch (IOException e) {
								header = null;
							}
							anim = new SpriteSheet(header, "", false);
						}
						Image[] SGuaiwus = new Image[anim.imageNames.length];
						for (int k = 0; k < SGuaiwus.length; k++) {
							DebugLog.log("<从服务器读取左侧怪物图片><imgurls>" + anim.imageNames[k]);
							if (SGuaiwus[k] == null) {
								SGuaiwus[k] = loadImage("/res/Sprite/" + anim.imageNames[k]);
								if (SGuaiwus[k] == null) {
									SGuaiwus[k] = loadImage(anim.imageNames[k]);
								}
							}
						}
						anim.setImages(SGuaiwus);
						sprite.setAnimator(anim);
					}
					displaySprites.addElement(spriteInfo);
				}

			}
		}

		// Recorded between building the left and right sides.
		roundStartTime = System.currentTimeMillis();
		// 右边的人物精灵的绘制
		if (rightSprites.size() > 0) {
			for (int i = 0; i < rightSprites.size(); i++) {
				if (rightSprites.elementAt(i) != null) {
					DataBean spriteInfo = new DataBean();
					spriteInfo.put("fightsprite", (BattleUnit) rightSprites.elementAt(i));
					BattleUnit sprite = (BattleUnit) rightSprites.elementAt(i);
					spriteInfo.put("fightsprite", sprite);
					// Right units are positioned from rightPositions with the same actionCode rule
					// as the left side.
					sprite.baseX = rightPositions[sprite.actionCode][0];
					sprite.baseY = rightPositions[sprite.actionCode][1];
					spriteInfo.put("x", sprite.baseX);
					spriteInfo.put("y", sprite.baseY);
					String figureId = sprite.skillName;
					if (sprite.camp > 0) {
						// Only units with a positive camp get an animator here. State 1 or 2 loads
						// a plain sheet with the same unpack fallback as the left side, and state
						// 0 builds layered character images.
						if (sprite.state == 1 || sprite.state == 2) {
							SpriteSheet anim = new SpriteSheet("/res/Sprite/" + figureId, false);
							if (anim == null || anim.imageNames == null) {
								byte[] data = FileManager.getInstance().getFile(figureId);
								byte[] header;
								try {
									header = DataUnpacker.unpack(data);
								} catch (IOException e) {
									header = null;
								}
								anim = new SpriteSheet(header, "", false);
							}
							Image[] SGuaiwus = new Image[anim.imageNames.length];
							for (int k = 0; k < SGuaiwus.length; k++) {
								DebugLog.log("<从服务器读取右侧怪物图片><imgurls>" + anim.imageNames[k]);
								if (SGuaiwus[k] == null) {
									SGuaiwus[k] = loadImage("/res/Sprite/" + anim.imageNames[k]);
									if (SGuaiwus[k] == null) {
										SGuaiwus[k] = loadImage(anim.imageNames[k]);
									}
								}
							}
							anim.setImages(SGuaiwus);
							sprite.setAnimator(anim);
						} else if (sprite.state == 0) {
							DebugLog.log("<右侧玩家><figureId>" + figureId);
							SpriteSheet anim = new SpriteSheet("/res/Sprite/" + figureId, false);
							Image[] fightSpriteImgsPlayer = new Image[anim.imageNames.length];
							for (int k = 0; k < fightSpriteImgsPlayer.length; k++) {
								DebugLog.log("<右边玩家><aniFightSpritePlayer>[ " + i + " ]"
										+ anim.imageNames[k]);
								if (anim.imageNames[k].equals("fightEffect.png")
										|| anim.imageNames[k].equals("NimrodEffect.png")
										|| anim.imageNames[k].equals("EnchanterEffect.png")) {
									fightSpriteImgsPlayer[k] = context.getImage(anim.imageNames[k]);
									if (fightSpriteImgsPlayer[k] == null) {
										fightSpriteImgsPlayer[k] = loadImage("/res/Sprite/"
												+ anim.imageNames[k]);
										if (fightSpriteImgsPlayer[k] == null) {
											fightSpriteImgsPlayer[k] = loadImage(anim.imageNames[k]);
										}
									}
								} else {
									if (anim.imageNames[k].equals("1.png")) {
										if (sprite.imageKey == null) {
											fightSpriteImgsPlayer[k] = null;
										} else if (sprite.imageKey.equals("anqishen.png")
												|| sprite.imageKey.equals("huanshen.png")
												|| sprite.imageKey.equals("nushen.png")
												|| sprite.imageKey.equals("qiangshen.png")
												|| sprite.imageKey.equals("shanshen.png")) {
											fightSpriteImgsPlayer[k] = loadImage("/res/Sprite/"
													+ sprite.imageKey);
										} else {
											fightSpriteImgsPlayer[k] = loadImage(sprite.imageKey);
										}
									} else {
										String imgurl = "/res/Sprite/" + sprite.imageKey;
										if (sprite.figureImage == null) {
											fightSpriteImgsPlayer[k] = context.getImage(anim.imageNames[k]);
											if (fightSpriteImgsPlayer[k] == null) {
												fightSpriteImgsPlayer[k] = loadImage("/res/Sprite/"
														+ anim.imageNames[k]);
											}
										} else {
											// A colon in the path gets ":1" appended. Otherwise
											// the image is loaded from the same sprite-folder path
											// in both branches, whatever moveDirection is.
											if (imgurl.indexOf(":") != -1) {
												fightSpriteImgsPlayer[k] = loadImage(imgurl + ":1");
											} else {
												DebugLog.log("<右侧玩家><imgurl>" + imgurl);
												if (context.scene.moveDirection == 1) {
													fightSpriteImgsPlayer[k] = loadImage("/res/Sprite/"
															+ sprite.imageKey);
												} else {
													fightSpriteImgsPlayer[k] = loadImage(imgurl);
												}

											}
										}
									}
								}
							}
							anim.setImages(fightSpriteImgsPlayer);
							sprite.setAnimator(anim);
						}
					}
					displaySprites.addElement(spriteInfo);
				}

				// Keeps displaySprites aligned with rightSprites by adding a placeholder for an
				// empty slot.
				if (rightSprites.elementAt(i) == null) {
					Object tempSprite = null;
					DebugLog.log("右边对象为空");
					displaySprites.addElement(tempSprite);
				}

				DebugLog.log("vBattleSprite。size=" + displaySprites.size());

			}
		}

		endTime = System.currentTimeMillis();
		lastTime = System.currentTimeMillis();
	}

	/**
	 * Dead units are removed before message 9006 goes out, so the lists no longer hold them when
	 * the next round starts.
	 */
	private void restartRound() {
		removeDeadSprites();
		DataBean pack = new DataBean();
		pack.setMessageType((short) 9006);

		GameConnection.getInstance().sendMessage(pack);
	}

	/**
	 * Ends the battle and releases its state. If the player's own unit had finished and autoMode
	 * is 0, it first resets the scene state. It then empties and nulls queues, lists and images,
	 * and clears both static caches. Finally it repositions the hero from the next step of the
	 * scene's walk path and marks the scene as out of battle. Other methods here reach for lists
	 * that are nulled, so the page must not be used as a battle after this.
	 */
	public void clearBattle() {
		DebugLog.log("Battle clear()<<");
		context.scene.busy = false;
		if (autoMode == 0 && findSpriteById(context.playerData.getInt("id")) != null
				&& findSpriteById(context.playerData.getInt("id")).finished) {
			DebugLog.log("死亡停止寻路");
			context.scene.resetState(true);
		}
		// After this, showMessage and addMessage can no longer be used on this instance.
		this.messageBox = null;
		this.messages.removeAllElements();
		this.repeatPack = null;
		finished = true;
		// The lists are emptied before being nulled, so any other holder of the same Vector also
		// sees it empty.
		this.attackQueue.removeAllElements();
		this.leftSprites.removeAllElements();
		this.rightSprites.removeAllElements();
		this.displaySprites.removeAllElements();

		if (effectQueue != null && effectQueue.size() > 0) {
			effectQueue.removeAllElements();
		}

		if (deadIds != null && deadIds.size() > 0) {
			deadIds.removeAllElements();
		}

		countdownImage = null;

		// 默认坐标数组
		leftPositions = null;
		rightPositions = null;

		screen = null;
		menu.selection = 0;
		slotPositions = null;

		if (effectQueue != null) {
			effectQueue = null;
		}

		if (attacker != null) {
			attacker = null;
		}

		if (attackQueue != null) {
			attackQueue = null;
		}

		if (pendingAction != null) {
			pendingAction = null;
		}

		if (displaySprites != null) {
			displaySprites = null;
		}

		if (summons != null) {
			summons = null;
		}

		if (captures != null) {
			captures = null;
		}

		if (context.fightShenJiang != null) {
			context.fightShenJiang = null;
		}

		if (context.fightGoods != null) {
			context.fightGoods = null;
		}

		if (context.shortcuts != null) {
			context.shortcuts = null;
		}
		resourceIds = null;
		hitOffset = null;
		menu = null;
		missImage = null;
		immuneImage = null;
		skillIcon = null;
		itemIcon = null;
		battleTextImage = null;
		// These caches are static, so clearing them also affects any other BattleScreen that
		// shares them.
		localLoader.clear();
		remoteLoader.clear();

		cachedData = null;

		if (leftSprites != null) {
			leftSprites = null;
		}
		if (rightSprites != null) {
			rightSprites = null;
		}

		// Action 6 is the hero's state when no walk-path step follows.
		context.scene.hero.setAction(6);

		// walkPath holds triples of strings: direction, tile x and tile y, starting at pathIndex.
		// The bound check makes sure all three exist. Example: ["2","5","7"] with pathIndex 0 puts
		// the hero at (80, 112) with action 1 and moves pathIndex to 3.
		if (context.scene.walkPath != null
				&& context.scene.pathIndex + 2 <= context.scene.walkPath.size() - 1) {
			int tileX = Integer.parseInt((String) context.scene.walkPath
					.elementAt(context.scene.pathIndex + 1));
			int tileY = Integer.parseInt((String) context.scene.walkPath
					.elementAt(context.scene.pathIndex + 2));
			context.scene.hero.posX = tileX * 16;
			context.scene.hero.posY = tileY * 16;
			// Maps the step's direction code to a hero action: 1 to 2, 2 to 1, 3 to 4 and 4 to 3.
			// Other codes keep action 6.
			switch (Integer.parseInt((String) context.scene.walkPath.elementAt(context.scene.pathIndex))) {
			case 1:
				context.scene.hero.setAction(2);
				break;
			case 2:
				context.scene.hero.setAction(1);
				break;
			case 3:
				context.scene.hero.setAction(4);
				break;
			case 4:
				context.scene.hero.setAction(3);
				break;
			default:
				break;
			}
			context.scene.pathIndex += 3;
		}

		if (GameUtil.dialogPending) {
			GameUtil.dialogPending = false;
		}
		GameUtil.gc();
		context.scene.inBattle = true;
		DebugLog.log("Battle clear()>>");
		context.scene.teamFormed = false;
	}

	/**
	 * Links the two units both ways: the attacker is told about its target and the target picks
	 * its reaction to the attacker.
	 */
	private void bindAttack(BattleUnit u, BattleUnit t) {
		u.onAttacked(t);
		t.chooseActionFor(u);
	}

	public void setResolving(boolean value) {
		this.resolving = value;
	}

	/**
	 * Returns true as soon as any non-null unit on either side is busy. processAttack and the
	 * restart and end checks in paint wait on this.
	 */
	private boolean hasActingSprite() {
		if (leftSprites.size() > 0) {
			for (int i = 0; i < leftSprites.size(); i++) {
				if (leftSprites.elementAt(i) == null)
					continue;
				else {
					BattleUnit sprite = (BattleUnit) leftSprites.elementAt(i);
					if (sprite.busy) {
						return sprite.busy;
					}
				}
			}
		}
		if (rightSprites.size() > 0) {
			for (int i = 0; i < rightSprites.size(); i++) {
				if (rightSprites.elementAt(i) == null)
					continue;
				else {
					BattleUnit sprite = (BattleUnit) rightSprites.elementAt(i);
					if (sprite.busy) {
						return sprite.busy;
					}
				}

			}
		}
		return false;
	}

	/**
	 * Each id is removed from displaySprites and from both side lists, then the whole id list is
	 * emptied.
	 */
	private void removeDeadSprites() {
		// 本回合死亡精灵列表;
		if (deadIds != null && deadIds.size() > 0) {
			for (int i = 0; i < deadIds.size(); i++) {
				int deadId = Integer.parseInt(deadIds.elementAt(i).toString());
				removeDisplaySprite(deadId);
				removeRightSprite(deadId);
				removeLeftSprite(deadId);
			}
			deadIds.removeAllElements();
		}
	}

	/**
	 * Removes only the first entry whose unit's side equals id; side is the same field
	 * findSpriteById matches. Null placeholders are skipped and stay in place.
	 */
	public void removeDisplaySprite(int id) {
		for (int n = 0; n < displaySprites.size(); n++) {
			if (n >= displaySprites.size()) {
				return;
			}
			if ((DataBean) displaySprites.elementAt(n) == null) {
				continue;
			} else {
				DataBean spriteInfo = (DataBean) displaySprites.elementAt(n);
				if (((BattleUnit) spriteInfo.lookup("fightsprite")).side == id) {
					displaySprites.removeElementAt(n);
					return;
				}
			}
		}
	}

	/**
	 * Removing the element shifts later units down one index, which changes what the target cursor
	 * points at.
	 */
	public void removeRightSprite(int id) {
		if (rightSprites.size() > 0) {
			for (int j = 0; j < rightSprites.size(); j++) {
				if ((BattleUnit) rightSprites.elementAt(j) == null) {
					continue;
				} else {
					BattleUnit sprite = (BattleUnit) rightSprites.elementAt(j);
					if (sprite.side == id) {
						rightSprites.removeElementAt(j);
						return;
					}
				}
			}
			return;
		}

	}

	public void removeLeftSprite(int id) {
		if (leftSprites.size() > 0) {
			for (int j = 0; j < leftSprites.size(); j++) {
				if ((BattleUnit) leftSprites.elementAt(j) == null) {
					continue;
				} else {
					BattleUnit sprite = (BattleUnit) leftSprites.elementAt(j);
					if (sprite.side == id) {
						leftSprites.removeElementAt(j);
						return;
					}
				}
			}
			return;
		}

	}

	/**
	 * Runs only when no unit is busy and attackQueue is not empty. A new item is polled when
	 * trickQueue is empty or refreshQueue is set. Otherwise currentAction is null here: the action
	 * already in trickQueue has finished its animation, so the method sets needsReset and
	 * resolving, and paint's processLosers then applies that action's results.
	 */
	private void processAttack() {
		if (!hasActingSprite() && attackQueue.size() > 0) {

			if (refreshQueue || trickQueue.size() == 0) {
				currentAction = pollAttack();
				refreshQueue = false;
			}
			if (currentAction == null) {
				needsReset = true;
				setResolving(true);
				return;

			}
			if ((currentAction instanceof SkillSprite)) {
				SkillSprite sprite = (SkillSprite) currentAction;

				currentAction = null;
			} else if ((currentAction instanceof PopupDialog)) {
				// The dialog is shown and the queue moves on next frame.
				GameUtil.showDialog((PopupDialog) currentAction);
				currentAction = null;
			} else if ((currentAction instanceof PlayerUnit)) {
				PlayerUnit sprite = (PlayerUnit) currentAction;
				// Marking the unit busy with action 2 blocks the queue until that unit reports it
				// is done.
				sprite.busy = true;
				sprite.setAction((byte) 2);
				currentAction = null;
			}

			else if ((currentAction instanceof DataBean)) {
				// 从战斗队列里取出招数战斗

				DataBean pack = (DataBean) currentAction;
				DebugLog.log("从战斗队列里取出战斗动作并开始战斗 ");
				currentAction = null;
				// The action is pushed on trickQueue so processLosers can apply its results after
				// the attacker's animation.
				trickQueue.addElement(pack);
				// 出招者
				attacker = (BattleUnit) pack.lookup("source");
				// An action with no source, such as one built from packet -2112, is applied to its
				// targets at once. Then resolving is set so processLosers runs in the same frame.
				if (attacker == null) {
					if (trickQueue.size() > 0) {
						DataBean queued = (DataBean) trickQueue.elementAt(0);
						trickQueue.removeElementAt(0);
						trickAccepters = queued.getVector("trickAccepter");
						targets = new BattleUnit[trickAccepters.size()];
					}
					for (int i = 0; i < trickAccepters.size(); i++) {
						DataBean trickAccepter = (DataBean) trickAccepters.elementAt(i);
						targets[i] = (BattleUnit) trickAccepter.lookup("target");
						targets[i].hpTarget = trickAccepter.getInt("hp");
						targets[i].mpTarget = trickAccepter.getInt("mp");
						targets[i].stacks = trickAccepter.getInt("surplus");
						targets[i].mode = trickAccepter.getByte("dead");
						// damage carries the HP change and critDamage the MP change. The animation
						// kind below is picked from their signs.
						targets[i].damage = trickAccepter.getInt("hpDiff");
						targets[i].critDamage = trickAccepter.getInt("mpDiff");
						targets[i].statusType = trickAccepter.getByte("relive");
						targets[i].moveType = trickAccepter.getByte("sge");
						targets[i].setMaxHp(trickAccepter.getInt("hpCapacity"));
						targets[i].setMaxMp(trickAccepter.getInt("mpCapacity"));

						Vector fightSpells = trickAccepter.getVector("fightSpells");
						// A moveType of 1 is not linked to the attacker.
						if ((targets[i].moveType != 1) && (attacker != null) && (targets[i] != null)) {
							bindAttack(attacker, targets[i]);
						}

						// With moveType 0 the first matching sign test wins: both positive 3, both
						// negative 7, HP up 1, MP up 2, HP down 0, MP down 6, otherwise -1. For
						// example, hpDiff 20 with mpDiff -5 gives 1. moveType 1 gives 4, 2 gives 0
						// and starts a 10-frame flash, and 4 gives 5.
						if (targets[i].moveType == 0) {
							if (targets[i].damage > 0 && targets[i].critDamage > 0) {
								// 回气回血
								targets[i].animKind = 3;
							} else if (targets[i].damage < 0 && targets[i].critDamage < 0) {
								// 掉气掉血状态
								targets[i].animKind = 7;
							} else if (targets[i].damage > 0) {
								targets[i].animKind = 1;
								DebugLog.log("回血");
							} else if (targets[i].critDamage > 0) {
								DebugLog.log("回魔");
								targets[i].animKind = 2;
							} else if (targets[i].damage < 0) {
								DebugLog.log("掉血");
								targets[i].animKind = 0;
							} else if (targets[i].critDamage < 0) {
								DebugLog.log("掉魔");
								targets[i].animKind = 6;
							} else {
								DebugLog.log("无情况");
								targets[i].animKind = -1;
							}
						} else if (targets[i].moveType == 1) {
							targets[i].animKind = 4;
						} else if (targets[i].moveType == 2) {
							targets[i].animKind = 0;
							flashTimer = 10;
						} else if (targets[i].moveType == 4) {
							targets[i].animKind = 5;
						}

						// A relive value of 1 clears the unit's finished and ended flags so it is
						// handled as active again.
						if (targets[i].statusType == 1) {
							targets[i].finished = false;
							targets[i].ended = false;
						}

						targets[i].setFrames(3);

						// When the target is the player's unit, its new MP becomes the value that
						// skill costs are checked against.
						if (targets[i].camp == context.playerData.getInt("id")) {
							attackerMp = trickAccepter.getInt("mp");
						}
					}
					needsReset = true;
					setResolving(true);
					return;
				} else {

					// Builds the log line: the attacker's label, then the plain-attack text when
					// there is no propName. Otherwise it adds propName, with the "used" prefix
					// unless the name contains one of three words.
					StringBuffer message = new StringBuffer("");
					effectName = pack.getString("showEffect");

					// Skill and item bans are only taken from actions by the player's own unit.
					if (attacker.camp == context.playerData.getInt("id")) {
						itemBanned = pack.getByte("noarticle");
						skillBanned = pack.getByte("noskill");
						attackerMp = pack.getInt("attermp");
					}

					attacker.hpTarget = pack.getInt("atterhp");
					attacker.mpTarget = pack.getInt("attermp");
					attacker.damage = pack.getInt("hpDiff");
					attacker.setMaxHp(pack.getInt("hpCapacity"));
					attacker.setMaxMp(pack.getInt("mpCapacity"));
					attacker.critDamage = pack.getInt("mpDiff");
					attacker.stacks = pack.getInt("surplus");
					attacker.mode = pack.getByte("dead");

					attacker.moveType = 0;
					propName = pack.getString("propname");
					attacker.description = propName;
					message.append(attacker.label);

					if ("".equals(propName) || propName == null) {
						message.append("普通攻击");
					} else {
						if (propName.indexOf("逃跑") == -1 && propName.indexOf("降服") == -1
								&& propName.indexOf("召唤") == -1) {
							message.append("使用了");
						}
						message.append(propName);
					}
					Vector fightSpells = pack.getVector("fightSpells");
					// The showEffect name picks which animation the attacker plays.
					byte bArg = attacker.getActionIndex(effectName);

					DebugLog.log("attacker===============" + attacker.label + "================");
					DebugLog.log("sArg===============" + effectName + "================");
					DebugLog.log("bArg===============" + bArg + "================");
					attacker.setAction(bArg);
					attacker.busy = true;
					String showEffect = null;
					// The front of trickQueue is the action being shown; it is this packet when
					// the queue was empty before the push.
					if (trickQueue.size() > 0) {
						// 攻击队列里
						currentTrick = (DataBean) trickQueue.elementAt(0);
						trickAccepters = currentTrick.getVector("trickAccepter");
						showingAction = true;
						showEffect = currentTrick.getString("showEffect");
					}

					targetCount = trickAccepters.size();
					// Each target's hit point is its base position, raised by hitOffset[1] minus
					// its slot when the attacker's side is positive. Example: baseY 142 and slot
					// 10 give 142 - (62 - 10) = 90. Attackers with side zero or less use the base
					// position.
					targetPositions = new int[targetCount][2];
					targets = new BattleUnit[targetCount];
					int temp = 0;
					int locationX = 0;
					int locationY = 0;
					for (int x = 0; x < trickAccepters.size(); x++) {
						if (x >= trickAccepters.size()) {
							return;
						}
						DataBean trickAccepter = (DataBean) trickAccepters.elementAt(x);
						targets[x] = (BattleUnit) trickAccepter.lookup("target");
						targets[x].setMaxHp(trickAccepter.getInt("hpCapacity"));
						targets[x].setMaxMp(trickAccepter.getInt("mpCapacity"));

						if (attacker.side > 0 && targets[x].side > 0) {
							// 打人
							DebugLog.log("人打人");
							locationX = targets[x].baseX;
							locationY = targets[x].baseY
									- (hitOffset[1] - targets[x].slot);
						} else if (attacker.side > 0 && targets[x].side < 0) {
							// 人打怪
							DebugLog.log("人打怪");
							locationX = targets[x].baseX;
							locationY = targets[x].baseY
									- (hitOffset[1] - targets[x].slot);
						} else {
							// 怪打人
							DebugLog.log("怪打人");
							locationX = targets[x].baseX;
							locationY = targets[x].baseY;
						}
						targetPositions[x][0] = locationX;
						targetPositions[x][1] = locationY;
						// The "catch" effect hides every target; any other non-null effect makes
						// them visible.
						if (showEffect != null) {
							if (showEffect.equals("catch")) {
								targets[x].hidden = true;
							} else {
								targets[x].hidden = false;
							}
						}

						// Remembers whether any target had moveType 2, which adds the crit text
						// below.
						if (temp == 0 && targets[x].moveType == 2) {
							temp = 1;
						}
						// Only results on the player's unit are written out, e.g. hpDiff -25 and
						// mpDiff 0 add ",你的 HP-25", and hpDiff 10 adds " HP+10".
						if (targets[x].camp == context.playerData.getInt("id")) {
							if (targets[x].moveType == 1) {
								message.append(",miss");
							}
							if (propName != null && !"".equals(propName)
									&& propName.indexOf("逃跑") == -1) {
								if (trickAccepter.getInt("hpDiff") != 0
										|| trickAccepter.getInt("mpDiff") != 0) {
									message.append(",你的");
									if (trickAccepter.getInt("hpDiff") != 0) {
										message.append(" HP");
										if (trickAccepter.getInt("hpDiff") > 0) {
											message.append("+");
										}
										message.append(trickAccepter.getInt("hpDiff"));
									}
									if (trickAccepter.getInt("mpDiff") != 0) {
										message.append(" MP");
										if (trickAccepter.getInt("mpDiff") > 0) {
											message.append("+");
										}
										message.append(trickAccepter.getInt("mpDiff"));
									}
								}
							}
							attackerMp = trickAccepter.getInt("mp");
						}
					}

					// The crit text is added only for the player's own attack, when some target
					// had moveType 2 and propName lacks either of two excluded words.
					if ((propName != null && propName.indexOf("防御") == -1
							&& propName.indexOf("降服") == -1 && temp != 0)
							&& attacker.camp == context.playerData.getInt("id")) {
						message.append(" 暴击 ");
					}
					String test = message.toString();
					showMessage(test);
					attacker.setPositions(targetPositions);
					// The attacker's entry moves to the end of displaySprites, so it is drawn over
					// the other units while it acts.
					removeDisplaySprite(attacker.side);
					DataBean spriteInfo = new DataBean();
					spriteInfo.put("fightsprite", attacker);
					spriteInfo.put("x", attacker.baseX);
					spriteInfo.put("y", attacker.baseY);
					displaySprites.addElement(spriteInfo);
					needsReset = true;
				}
			}
		}
	}

	/**
	 * Takes the front action off trickQueue and applies its stored results to the attacker and
	 * every target. It picks each unit's animation kind from the signs of its HP and MP changes,
	 * and adds dead state-1 targets to deadIds. It ends by clearing resolving, except on the
	 * escape path, which returns early.
	 */
	private void processLosers() {
		if (trickQueue.size() > 0) {
			currentTrick = (DataBean) trickQueue.elementAt(0);
			trickQueue.removeElementAt(0);
			// 攻击者
			attacker = (BattleUnit) currentTrick.lookup("source");
			trickAccepters = currentTrick.getVector("trickAccepter");
			targets = new BattleUnit[trickAccepters.size()];
			if (attacker != null) {

				// When the attacker's description contains either escape text, its display entry
				// is removed. A non-player attacker is queued for removal, and the method returns
				// without touching the targets.
				if (attacker.description != null && (attacker.description.indexOf("逃跑成功") != -1
						|| attacker.description.indexOf("遁行符") != -1)) {
					// 逃跑成功后移除出招者并结束本次动作
					removeDisplaySprite(attacker.side);
					if (attacker.camp != context.playerData.getInt("id")) {
						deadIds.addElement(attacker.side + "");
					}
					attacker.busy = false;
					attacker.acting = false;
					resolving = false;
					actionPending = true;
					return;
				}
				if (attacker.moveType == 0) {
					// The attacker only animates when its HP changed or its MP went up; otherwise
					// its animation kind is left as it was.
					if (attacker.damage != 0 || attacker.critDamage > 0) {
						if (attacker.damage > 0 && attacker.critDamage > 0) {
							// 回气回血
							attacker.animKind = 3;
						} else if (attacker.damage < 0 && attacker.critDamage < 0) {
							// 掉气掉血状态
							attacker.animKind = 7;
						} else if (attacker.damage > 0) {
							attacker.animKind = 1;
							DebugLog.log("attacker 回血");
						} else if (attacker.critDamage > 0) {
							DebugLog.log("attacker 回魔");
							attacker.animKind = 2;
						} else if (attacker.damage < 0) {
							DebugLog.log("attacker 掉血");
							attacker.animKind = 0;
						} else if (attacker.critDamage < 0) {
							DebugLog.log("attacker 掉魔");
							attacker.animKind = 6;
						} else {
							DebugLog.log("attacker 无情况");
						}
						attacker.setFrames(3);
					}
				}

			}
			for (int i = 0; i < trickAccepters.size(); i++) {
				DataBean trickAccepter = (DataBean) trickAccepters.elementAt(i);
				targets[i] = (BattleUnit) trickAccepter.lookup("target");
				if (targets[i] != null) {
					targets[i].hpTarget = trickAccepter.getInt("hp");
					targets[i].mpTarget = trickAccepter.getInt("mp");
					targets[i].damage = trickAccepter.getInt("hpDiff");

					targets[i].critDamage = trickAccepter.getInt("mpDiff");

					targets[i].statusType = trickAccepter.getByte("relive");

					targets[i].moveType = trickAccepter.getByte("sge");

					targets[i].mode = trickAccepter.getByte("dead");
					targets[i].stacks = trickAccepter.getInt("surplus");
					targets[i].extraValue = trickAccepter.getInt("extra");
					Vector fightSpells = trickAccepter.getVector("fightSpells");
					// Targets reported dead with state 1 are dropped from the lists at the next
					// round restart.
					if ((targets[i].mode == 1) && (targets[i].state == 1)) {
						deadIds.addElement((targets[i].side) + "");
					}
					if ((targets[i].moveType != 1)) {
						DebugLog.log("出现重复动作");
						if ((attacker != null) && (targets[i] != null)) {
							bindAttack(attacker, targets[i]);
						}
					}
					if (targets[i].moveType == 0) {
						if ((targets[i].damage > 0) && (targets[i].critDamage > 0)) {
							// 回气回血
							targets[i].animKind = 3;
						} else if ((targets[i].damage < 0) && (targets[i].critDamage < 0)) {
							// 掉气掉血状态
							targets[i].animKind = 7;
						} else if (targets[i].damage > 0) {
							targets[i].animKind = 1;
							DebugLog.log("回血");
						} else if (targets[i].critDamage > 0) {
							DebugLog.log("回魔");
							targets[i].animKind = 2;
						} else if (targets[i].damage < 0) {
							DebugLog.log("掉血");
							targets[i].animKind = 0;
						} else if (targets[i].critDamage < 0) {
							DebugLog.log("掉魔");
							targets[i].animKind = 6;
						} else {
							DebugLog.log("无情况");
							targets[i].animKind = -1;
						}
					} else if (targets[i].moveType == 1) {
						targets[i].animKind = 4;
					} else if (targets[i].moveType == 2) {
						targets[i].animKind = 0;
						flashTimer = 10;
					} else if (targets[i].moveType == 4) {
						targets[i].animKind = 5;
					}

					DebugLog.log("loser[i].itypesge " + targets[i].animKind);
					if (targets[i].statusType == 1) {
						targets[i].finished = false;
						targets[i].ended = false;
					}
					targets[i].setFrames(3);
				}
			}
		}
		resolving = false;
	}

	/**
	 * Both key events are passed on: presses to handleKey and releases to onKeyHold.
	 */
	public void onKeyPressed(int keyCode) {
		handleKey(keyCode);
	}

	public void onKeyReleased(int keyCode) {
		onKeyHold(keyCode);
	}

	/**
	 * Dispatches each server packet by message type. Some cases change menu or auto-fight state
	 * directly. Others resolve ids to units and queue actions for paint to show. -2108 and -2104
	 * can end the battle at once.
	 */
	public void onMessage(DataBean packet) {
		DebugLog.log("msg战斗里收到的指令 " + packet.getMessageType());
		switch (packet.getMessageType()) {
		case -2126: {
			// Each role entry carries a playerId and its spell list; applySpells hands every unit
			// the list matching its camp.
			Vector roleTricks = packet.getVector("roles");
			for (int i = 0; i < roleTricks.size(); i++) {
				DataBean roleTrick = (DataBean) roleTricks.elementAt(i);
				int playerId = roleTrick.getInt("playerId");
				DebugLog.log("<2126><playerId>" + playerId);
				Vector fightSpells = roleTrick.getVector("fightSpells");
			}
			applySpells(roleTricks);
		}
			break;
		// Round result packet. It updates capture counts and creates summoned units, turns each
		// role action's ids into unit objects before queueing it, and may request the next round
		// straight away.
		case -2125: {

			menu.cursor = 0;
			menu.menuOpen = false;
			captures = packet.getVector("captures");

			if (captures != null) {
				if (captures.size() != 0) {

				}
				// Each capture preloads its icon and stores it as imgicon. It then adds the amount
				// to a matching right-side unit or to the player's stored general. A new general
				// is appended only for the player when neither matched.
				for (int i = 0; i < captures.size(); i++) {
					DataBean pack = (DataBean) captures.elementAt(i);
					int player_id = pack.getInt("player_id");
					DataBean shenJiang = pack.getPacket("fightShenJiang");
					int num = shenJiang.getInt("id");
					String icon = shenJiang.getString("icon");
					int quantity = shenJiang.getInt("num");

					preloadRemote(icon);
					shenJiang.put("imgicon", icon);
					boolean found = applyItemEffect(player_id, num, quantity);

					if ((player_id == context.playerData.getInt("id")) && !found) {
						context.fightShenJiang.addElement(shenJiang);
					}
				}

			}
			summons = packet.getVector("summons");
			if (summons != null && summons.size() != 0) {
				for (int i = 0; i < summons.size(); i++) {
					DataBean summon = (DataBean) summons.elementAt(i);

					String resPath = summon.getString("figureId");
					SpriteSheet anim = new SpriteSheet("/res/Sprite/" + resPath, false);
					if (anim == null || anim.imageNames == null) {
						byte[] data = FileManager.getInstance().getFile(resPath);
						byte[] header;
						try {
							header = DataUnpacker.unpack(data);
						} catch (IOException e) {
							header = null;
						}
						anim = new SpriteSheet(header, "", false);
					}
					Image[] SPlayers = new Image[anim.imageNames.length];
					for (int k = 0; k < SPlayers.length; k++) {
						if (SPlayers[k] == null) {
							SPlayers[k] = loadImage("/res/Sprite/" + anim.imageNames[k]);
							if (SPlayers[k] == null) {
								SPlayers[k] = loadImage(anim.imageNames[k]);
							}
						}
					}
					anim.setImages(SPlayers);

					PlayerUnit sprite;
					// The owner's slot code divided by 100 gives its side: 1 for left, 2 for
					// right, 0 when the owner isn't found. For example, an owner at right slot 3
					// has code 203, which gives 2. An unmatched owner's unit is built but joins
					// neither list.
					int tempLevelCamp = getSpriteSlotCode(summon.getInt("player_id")) / 100;

					if (tempLevelCamp == 1) {
						sprite = new PlayerUnit(this, anim, summon.getString("name"),
								summon.getInt("new_id"), false);
					} else {
						sprite = new PlayerUnit(this, anim, summon.getString("name"),
								summon.getInt("new_id"), true);
					}
					sprite.setRank(summon.getInt("player_id"));
					sprite.setHp(summon.getInt("hp"));
					sprite.setMaxHp(summon.getInt("hpCapacity"));
					sprite.setMp(summon.getInt("mp"));
					sprite.setMaxMp(summon.getInt("mpCapacity"));
					sprite.setCounter(summon.getInt("num"));
					sprite.side = summon.getInt("new_id");
					sprite.pending = summon.getInt("lvl");
					sprite.state = summon.getByte("type");
					// seatNum is 1-based, while the position tables are 0-based.
					sprite.actionCode = (byte) (summon.getByte("seatNum") - 1);
					sprite.overlayMode = summon.getByte("shadow");
					DebugLog.log("bian  " + tempLevelCamp);
					if (tempLevelCamp == 1) {
						// 绘制位置
						sprite.baseX = leftPositions[sprite.actionCode][0];
						sprite.baseY = leftPositions[sprite.actionCode][1];

						leftSprites.addElement(sprite);
					} else if (tempLevelCamp == 2) {
						// 绘制位置
						sprite.baseX = rightPositions[sprite.actionCode][0];
						sprite.baseY = rightPositions[sprite.actionCode][1];
						rightSprites.addElement(sprite);
					}
					// Summon entries go to spriteInfos, not displaySprites; takeSpriteInfo later
					// hands them out by rank.
					spriteInfo = new DataBean();
					spriteInfo.put("fightsprite", sprite);
					spriteInfo.put("x", sprite.baseX);
					spriteInfo.put("y", sprite.baseY);
					spriteInfos.addElement(spriteInfo);

					// A summon made by the player removes that general, found by its new id, from
					// the player's list.
					if (summon.getInt("player_id") == context.playerData.getInt("id")) {
						context.fightShenJiang.removeElement(findSummon(summon.getInt("new_id")));
					}
				}
			}
			Vector roleTricks = packet.getVector("roleTricks");

			if (roleTricks != null) {

				for (int i = 0; i < roleTricks.size(); i++) {
					DataBean roleTrick = (DataBean) roleTricks.elementAt(i);
					DebugLog.log("<2125><vctAttak><" + i + ">" + "<出招者编号source>"
							+ roleTrick.getInt("source") + "<出招者编号名字>"
							+ findSpriteById(roleTrick.getInt("source")).label);
					// The numeric source id is replaced by the unit object, which processAttack
					// reads back through lookup.
					roleTrick.put("source", findSpriteById(roleTrick.getInt("source")));
					// Mode 0 is rewritten as mode 2 and given one of two plain attack effects:
					// generalattack when the random value is 0, generalattack1 otherwise.
					if (roleTrick.getByte("mode") == 0) {
						// 普通攻击
						roleTrick.put("mode", (byte) 2);
						// 添加普通攻击形象
						int variant = GameUtil.randomInt(0, 1);
						if (variant == 0) {
							roleTrick.put("showEffect", "generalattack");
						} else {
							roleTrick.put("showEffect", "generalattack1");
						}
					}

					Vector trickAccepters = roleTrick.getVector("trickAccepter");
					for (int j = 0; j < trickAccepters.size(); j++) {
						DataBean trickAccepter = (DataBean) trickAccepters.elementAt(j);
						// The numeric id is kept under "id" before "target" becomes the unit
						// object; tryFastAttack compares these ids.
						trickAccepter.put("id", trickAccepter.getInt("target"));
						trickAccepter.put("target", findSpriteById(trickAccepter.getInt("target")));
					}
					enqueueAttack(roleTrick);
				}
			}

			// With the timer on and no final result, the next round is requested right away
			// instead of waiting for the queue to drain.
			if (context.screen.timerEnabled && result != 0 && result != 1) {
				DebugLog.log("重新开始计时cmd_9006");
				restartRound();
				needsReset = false;
			}

			actionPending = true;

		}
			break;
		case -2112:

			// These results have no source. Once queued, processAttack applies them without an
			// attacker animation.
			Vector trickAccepters2112 = packet.getVector("trickAccepter");

			for (int i = 0; i < trickAccepters2112.size(); i++) {
				DataBean trickAccepter = (DataBean) trickAccepters2112.elementAt(i);
				trickAccepter.put("id", trickAccepter.getInt("target"));
				trickAccepter.put("target", findSpriteById(trickAccepter.getInt("target")));
			}

			DataBean pack = new DataBean();
			pack.put("trickAccepter", trickAccepters2112);
			enqueueAttack(pack);

			break;
		case -2111:

			byte resultType[] = new byte[1];

			resultType[0] = packet.getByte("type");

			if (resultType[0] == 12) {
				resultType[0] = 1;
			}

			break;
		case -2108:
			// Closes the top dialog. A type 6 dialog with action 11 sends 2108 and marks the
			// battle for exit.
			if (GameUtil.dialogStack.size() > 0) {
				int id = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
				int type = ((PopupDialog) GameUtil.dialogStack.lastElement()).type;
				GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
				if (type == 6 && id == 11) {
					GameConnection.getInstance().sendCommandId((short) 2108);
					exitRequested = true;
				}
			}
			if (exitRequested) {
				clearBattle();
				context.scene.hero.moveMode = 0;
				context.setCurrentPage(context.scene);
				return;
			}
			break;
		case -2105: {
			// An item was used. Its count drops by one and the entry is removed when it falls
			// below 1, e.g. quantity 1 becomes 0 and is removed. Outside repeat mode the removal
			// uses the menu cursor position instead of the matched index.
			String propId = packet.getString("propId");
			for (int i = 0; i < context.fightGoods.size(); i++) {
				DataBean pak = (DataBean) context.fightGoods.elementAt(i);
				if (propId.equals(pak.getString("propId"))) {
					short num = (short) (pak.getShort("quantity") - 1);
					if (num < 1) {
						if (repeatMode) {
							context.fightGoods.removeElementAt(i);
						} else {
							context.fightGoods.removeElementAt(menu.cursor);
						}
					} else {
						pak.put("quantity", num);
					}
				}
			}
			// Auto-fight item slots (types 2 and 3) that hold the same propId have their stored
			// propNum reduced the same way.
			for (int i = 0; i < repeatPack.size(); i++) {
				DataBean entry = (DataBean) repeatPack.elementAt(i);
				if (entry.getByte("type") == 2 || entry.getByte("type") == 3) {
					if (propId.equals(entry.getString("propId"))) {
						int propNum = entry.getInt("propNum");
						propNum--;
						if (propNum < 1) {
							repeatPack.removeElementAt(i);
						} else {
							entry.put("propNum", propNum);
							repeatPack.setElementAt(entry, i);
						}
					}
				}
			}
		}
			break;
		case -2104:
			DebugLog.log("战斗结果:" + packet.getByte("result"));

			menu.menuOpen = false;
			menu.showingPanel = false;
			// The result is stored and processing stops. With the timer on the battle exits at
			// once; otherwise paint shows the banner and exits later.
			this.result = packet.getByte("result");
			setResolving(false);
			battleOver = true;
			if (context.screen.timerEnabled) {
				exitRequested = true;
				GameConnection.getInstance().sendCommandId((short) 2108);
				clearBattle();
				context.scene.hero.moveMode = 0;
				context.setCurrentPage(context.scene);
			}
			break;
		case -2103:
			// Start of a unit's turn. It stores the unit's ATB cooldown and restarts its timer,
			// reopens the command panel at phase 0 and clears the shown prop name. Each
			// findSpriteById call needs the id to be present.
			atbElapsed = 0;
			findSpriteById(packet.getInt("id")).cooldown = packet.getShort("atb");
			atbSeconds = findSpriteById(packet.getInt("id")).cooldown / 1000;
			findSpriteById(packet.getInt("id")).startTime = System.currentTimeMillis();
			findSpriteById(packet.getInt("id")).acting = false;
			this.phase = 0;
			menu.showingPanel = true;
			menu.menuOpen = true;
			this.actionPending = true;
			propName = null;
			menu.showingInfo = false;

			break;
		case -2102:
			DebugLog.log("2102：精灵" + findSpriteById(packet.getInt("id")).label + ";id:"
					+ findSpriteById(packet.getInt("id")).side);
			DebugLog.log("hp:" + packet.getInt("hp") + ";mp:" + packet.getInt("mp"));
			findSpriteById(packet.getInt("id")).animKind = 0;
			// The HP change is turned into a queued packet holding a "ZC" list; damage is the old
			// hpTarget minus the new hp, e.g. 120 - 90 = 30.
			DataBean packet2 = new DataBean();
			DataBean propertyPacket = new DataBean();
			Vector vUnit = new Vector();
			propertyPacket.put("loser", findSpriteById(packet.getInt("id")));
			propertyPacket.put("hp", packet.getInt("hp"));
			propertyPacket.put("mp", packet.getInt("mp"));
			propertyPacket.put("damage", findSpriteById(packet.getInt("id")).hpTarget
					- packet.getInt("hp"));
			propertyPacket.put("states", packet.getBytes("states"));
			propertyPacket.put("sge", (byte) 0);
			vUnit.addElement(propertyPacket);
			packet2.put("ZC", vUnit);
			enqueueAttack(packet2);
			break;
		case -1115: {
			int timer = 4;
			int x = 0;
			String imageId = "";
			DebugLog.log("<Resp1115><str>" + packet.getString("str"));
			DebugLog.log("rrrrrrrrrrrrrr" + timer);
			// Server text goes to the message strip with the same display-time rules as
			// showMessage.
			addMessage(packet.getString("str"), timer, x, imageId);
			if (messageTimer == 0L) {
				messageStart = GameUtil.now();
			}
			if (messageTimer < 30000L) {
				messageTimer += 3000;
			}
		}
			break;
		case -1109:
			// On success the repeatPack entry at menu.selection minus one is marked open and the
			// method returns immediately; otherwise a failure dialog is shown.
			if (packet.getByte("stat") == 1) {
				menu.showDialog(0, "您已成功开启。");
				for (int i = 0; i < repeatPack.size(); i++) {
					DataBean pak = (DataBean) repeatPack.elementAt(i);

					if (menu.selection - 1 == i) {
						pak.put("stat", (byte) 1);
						return;
					}
				}
			} else {
				menu.showDialog(0, "您因为钱币不足，开启失败。");
			}
			break;
		case -1108: {
			String message = packet.getString("msg");

			// Dialog id 1108 makes a later confirm in handleKey send 1109 with the current
			// selection.
			menu.showDialog(1108, message);
		}
			break;
		case -1107: {

			// Reply to sendItemUse, which had set dialogPending.
			GameUtil.dialogPending = false;

			byte result = packet.getByte("type");
			String message = packet.getString("str");
			if (result == 1) {
				// The slot index is the pending slot type minus one, e.g. type 1 fills or clears
				// itemIcons[0].
				int i = pendingItemType - 1;
				if (this.awaitingIcon) {
					itemIcons[i] = null;
					this.awaitingIcon = false;
				} else {
					DataBean pak;
					if (this.pendingItemType == 1) {
						// For the skill slot the icon comes from the shortcut under the menu
						// cursor. For item slots it comes from the chosen goods, and that goods'
						// propId and quantity are copied into the matching repeatPack entry.
						pak = (DataBean) context.shortcuts.elementAt(this.menu.cursor);
					} else {
						pak = (DataBean) context.fightGoods.elementAt(this.menu.cursor);
						DataBean dataBean1 = (DataBean) this.repeatPack.elementAt(i);
						dataBean1.put("propId", pak.getString("propId"));
						dataBean1.put("propNum", (int) pak.getShort("quantity"));
					}
					String icon = pak.getString("imgicon");
					this.itemIcons[i] = icon;
				}
			}
			menu.showDialog(0, message);
		}
			break;
		case -1105: {
			// Enters auto-fight setup. Icons are taken in order from the slot list into a
			// three-entry array, so the list must have at most three slots.
			repeatMode = true;
			repeatPack = packet.getVector("repeatpack");

			itemIcons = new String[3];
			for (int i = 0; i < repeatPack.size(); i++) {
				DataBean pak = (DataBean) repeatPack.elementAt(i);
				itemIcons[i] = pak.getString("iconId");
			}
		}
			break;

		case 9999: {
			int retid = packet.getInt("retid");
			String pi = packet.getString("newp");
			String str = packet.getString("old");
			DebugLog.log("retid==" + retid);
			DebugLog.log("str==" + str);
			// Maps each chat retid to a chat type: 12 to 0, 13 to 1, 14 to 2 (needs a recipient
			// name), 16 to 3, 17 to 4 and 18 to 9. retid 0 sends plain chat.
			if (retid == 12) {
				sendChat(0, str, null);
			}
			if (retid == 13) {

				sendChat(1, str, null);
			}
			if (retid == 14) {
				if (pi != null && !pi.equals("")) {
					sendChat(2, str, pi);
				} else {
					menu.showDialog(6666, "私聊对象不能为空或自己");
				}
			}
			if (retid == 16) {
				sendChat(3, str, null);
			}
			if (retid == 17) {
				sendChat(4, str, null);
			}

			if (retid == 18) {
				sendChat(9, str, null);
			}
			if (retid == 0) {
				sendPlainChat(str);
			}
			TextRenderer.reset();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Removes and returns the first stored summon entry whose unit's rank matches, or null when
	 * none does. Rank was set from the owner's player_id.
	 */
	public DataBean takeSpriteInfo(int camp) {
		for (int i = 0; i < spriteInfos.size(); i++) {
			DataBean temp = (DataBean) spriteInfos.elementAt(i);

			if (camp == ((BattleUnit) temp.lookup("fightsprite")).rank) {
				spriteInfos.removeElementAt(i);
				return temp;
			}
		}
		return null;
	}

	/**
	 * Wraps the text in a colour tag before adding it. When the text contains '>', the tag goes
	 * after the first '>' and only the first two pieces are kept, e.g. "a>b" becomes
	 * "a><cFFFFFFb>".
	 */
	private void showMessage(String str) {
		int timer = 4;
		int x = 0;
		String imageId = "";
		String a = "";
		if (str.indexOf(">") != -1) {
			String[] messageArray = GameUtil.splitText(str, '>');
			a = messageArray[0] + "><c" + "FFFFFF" + messageArray[1] + ">";
		} else {
			a = "<c" + "FFFFFF" + str + ">";
		}
		addMessage(a, timer, x, imageId);
		if (messageTimer == 0L) {
			messageStart = GameUtil.now();
		}
		if (messageTimer < 30000L) {
			messageTimer += 3000;
		}
	}

	/**
	 * Appends the line, drops the oldest past maxMessages and joins the rest with newlines. The
	 * box is laid out 240 wide and maxMessages font heights tall at the bottom of a 320-high
	 * screen, e.g. font height 16 gives height 32 at y 288. Only str is used.
	 */
	private void addMessage(String str, int tt, int color, String icon) {
		messages.addElement(str);

		String allMessages = "";
		if (messages.size() > maxMessages) {
			messages.removeElementAt(0);
		}

		for (int i = 0; i < messages.size(); i++) {
			allMessages = allMessages + (String) messages.elementAt(i);
			if (i != messages.size() - 1) {
				allMessages = allMessages + "\n";
			}
		}

		messageBox.setContent((byte) 1, allMessages, 240, GameUtil.font.getHeight()
				* maxMessages, 0, 320 - GameUtil.font.getHeight() * maxMessages);
	}

	/**
	 * Returns the player's stored general whose id matches, or null when the list is missing or
	 * has no match.
	 */
	protected DataBean findSummon(int id) {
		if (context.fightShenJiang != null) {
			for (int i = 0; i < context.fightShenJiang.size(); i++) {
				DataBean item = (DataBean) context.fightShenJiang.elementAt(i);
				if (item.getInt("id") == id) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Adds num to the counter of the first right-side unit whose side equals curCap, e.g. stacks 2
	 * plus 1 gives 3. Failing that, for the player's own capture, it adds num to the stored
	 * general's count. Returns whether either matched.
	 */
	private boolean applyItemEffect(int camp, int curCap, int num) {
		if (rightSprites.size() > 0) {
			for (int i = 0; i < rightSprites.size(); i++) {
				BattleUnit sprite = (BattleUnit) rightSprites.elementAt(i);
				if (sprite.side == curCap) {
					int stacks = sprite.stacks + num;
					sprite.setCounter(stacks);
					return true;
				}
			}
		}
		if (camp == context.playerData.getInt("id")) {
			for (int i = 0; i < context.fightShenJiang.size(); i++) {
				DataBean pak = (DataBean) context.fightShenJiang.elementAt(i);
				if (curCap == pak.getInt("id")) {
					int pendings = pak.getInt("num");
					pak.put("num", (pendings + num));
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True when any right-side unit has finished. The target choice that needs a finished unit
	 * checks this first and refuses with a dialog otherwise.
	 */
	public boolean hasRevivable() {
		if (rightSprites.size() > 0) {
			for (int i = 0; i < rightSprites.size(); i++) {
				if (rightSprites.elementAt(i) == null) {
					continue;
				} else {
					BattleUnit sprite = (BattleUnit) rightSprites.elementAt(i);
					if (sprite.finished) {
						return true;
					}
				}
			}

		}
		return false;
	}

	/**
	 * Returns the slot of the unit under the cursor on the chosen side, or -1 when the cursor is
	 * past the end of that list.
	 */
	public byte currentSlot(boolean myTeam) {
		if (myTeam) {
			if (cursor >= leftSprites.size()) {
				return -1;
			}
			return ((BattleUnit) leftSprites.elementAt(cursor)).actionCode;
		}

		if (cursor >= rightSprites.size()) {
			return -1;
		}
		return ((BattleUnit) rightSprites.elementAt(cursor)).actionCode;
	}

	/**
	 * Returns the first non-null unit on the chosen side whose slot equals val, or null.
	 */
	public BattleUnit findSpriteBySlot(int val, boolean leftSide) {
		if (leftSide) {
			if (leftSprites.size() > 0) {
				for (int j = 0; j < leftSprites.size(); j++) {
					if (leftSprites.elementAt(j) == null) {
						continue;
					} else {
						BattleUnit sprite = (BattleUnit) leftSprites.elementAt(j);
						if (sprite.actionCode == val) {
							return sprite;
						}
					}
				}
			}

		} else {
			if (rightSprites.size() > 0) {
				for (int i = 0; i < rightSprites.size(); i++) {
					if (rightSprites.elementAt(i) == null) {
						continue;
					} else {
						BattleUnit sprite = (BattleUnit) rightSprites.elementAt(i);
						if (sprite.actionCode == val) {
							return sprite;
						}
					}
				}
			}

		}
		return null;
	}

	/**
	 * Searches the left list first, then the right, and returns the first unit whose side equals
	 * val, or null.
	 */
	public BattleUnit findSpriteById(int val) {
		BattleUnit sprite;
		if (leftSprites.size() > 0) {
			for (int j = 0; j < leftSprites.size(); j++) {
				if (leftSprites.elementAt(j) == null) {
					continue;
				} else {
					sprite = (BattleUnit) leftSprites.elementAt(j);
					if (sprite.side == val) {
						return sprite;
					}
				}
			}
		}

		if (rightSprites.size() > 0) {
			for (int i = 0; i < rightSprites.size(); i++) {
				if (rightSprites.elementAt(i) == null) {
					continue;
				} else {
					sprite = (BattleUnit) rightSprites.elementAt(i);
					if (sprite.side == val) {
						return sprite;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Gives every non-null unit the spell list whose playerId equals the unit's camp. A unit with
	 * no entry, or an empty list, gets null.
	 */
	public void applySpells(Vector fightSpells) {
		if (leftSprites.size() > 0) {
			for (int i = 0; i < leftSprites.size(); i++) {
				if (leftSprites.elementAt(i) == null) {
					continue;
				} else {
					BattleUnit sprite = (BattleUnit) leftSprites.elementAt(i);
					sprite.setBuffs(findSpells(sprite.camp, fightSpells));
				}
			}
		}
		if (rightSprites.size() > 0) {
			for (int i = 0; i < rightSprites.size(); i++) {
				if (rightSprites.elementAt(i) == null) {
					continue;
				} else {
					BattleUnit sprite = (BattleUnit) rightSprites.elementAt(i);
					sprite.setBuffs(findSpells(sprite.camp, fightSpells));
				}
			}
		}
	}

	/**
	 * Returns the first matching entry's list, or null when that list is empty, so later entries
	 * with the same id are not checked.
	 */
	private Vector findSpells(int id, Vector fightSpells) {
		for (int i = 0; i < fightSpells.size(); i++) {
			DataBean packet = (DataBean) fightSpells.elementAt(i);
			if (id == packet.getInt("playerId")) {
				Vector fightSpell = packet.getVector("fightSpells");
				if (fightSpell.size() > 0) {
					return fightSpell;
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * While messages are live, five background strips at y 270 to 310 are drawn behind the message
	 * box.
	 */
	private void drawMessages(Graphics g) {
		if (messageTimer > 0L) {
			g.setClip(0, 0, 240, 320);
			int y = 320 - 0 - 50;
			g.drawImage(context.screen.tileImage, 0, y, 0);
			g.drawImage(context.screen.tileImage, 0, y + 10, 0);
			g.drawImage(context.screen.tileImage, 0, y + 20, 0);
			g.drawImage(context.screen.tileImage, 0, y + 30, 0);
			g.drawImage(context.screen.tileImage, 0, y + 40, 0);
			this.messageBox.paint(g);
		}
	}

	/**
	 * Draws a unit's info panel at (x, y). It is taller and lists buffs when the unit has iconIds.
	 * The HP and MP bars scale to 80 pixels, e.g. hpTarget 60 of maxHp 120 gives 40, so maxHp and
	 * maxMp must be nonzero.
	 */
	private void drawSpriteCard(BattleUnit sprite, Graphics g, int x, int y) {
		g.setFont(GameUtil.font);

		g.setClip(0, 0, 240, 320);
		if (sprite.iconIds != null) {
			context.screen.drawPanel(x + 2, y + 2, 125, 165);
			g.setColor(16777175);
			g.fillRect(x + 9, y + 9, 112, 154);
			g.setColor(13163124);
			g.fillRect(x + 11, y + 9 + 22 + 4 + 31 + 19, 107, 22);
			g.setColor(10792803);
			g.drawRect(x + 11, y + 9 + 22 + 4 + 31 + 19, 107, 22);
			g.setColor(13163124);
			g.fillRect(x + 11, y + 9 + 22 + 4 + 31 + 4 + 22 + 19, 107, 46);
			g.setColor(10792803);
			g.drawRect(x + 11, y + 9 + 22 + 4 + 31 + 4 + 22 + 19, 107, 46);
			g.setColor(0);
			sprite.drawBuffs(g, x, y + 15);
		} else {
			context.screen.drawPanel(x + 2, y + 2, 125, 89);
			g.setColor(16777175);
			g.fillRect(x + 9, y + 9, 112, 76);
		}

		g.setColor(16382364);
		g.fillRect(x + 11, y + 11, 107, 35);
		g.setColor(10527344);
		g.drawRect(x + 11, y + 11, 107, 35);

		g.setColor(0);
		TextRenderer.drawScrolling(g, sprite.label, x + 13, y + 10, 110, 21, 1, 5, true);

		g.setClip(0, 0, 240, 320);
		g.drawString("Lv" + sprite.pending, x + 13, y + 28, 20);

		g.setColor(13163124);
		g.fillRect(x + 11, y + 9 + 22 + 19, 107, 31);
		g.setColor(10792803);
		g.drawRect(x + 11, y + 9 + 22 + 19, 107, 31);

		g.setColor(16385284);
		g.fillRect(x + 9 + 4 + 25, y + 9 + 22 + 20, sprite.hpTarget * 80 / sprite.maxHp, 15);
		g.setColor(290540);
		g.fillRect(x + 9 + 4 + 25, y + 9 + 22 + 36, sprite.mpTarget * 80 / sprite.maxMp, 15);

		g.setColor(0);
		g.drawString("HP: ", x + 9 + 4, y + 9 + 22 + 18, 20);
		TextRenderer.drawScrolling(g, String.valueOf(sprite.hpTarget), x + 9 + 4 + 27, y + 9 + 22
				+ 18, 90, 21, 1, 5, true);
		g.drawString("MP: ", x + 9 + 4, y + 9 + 22 + 34, 20);
		TextRenderer.drawScrolling(g, String.valueOf(sprite.mpTarget), x + 9 + 4 + 27, y + 9 + 22
				+ 34, 90, 21, 1, 5, true);
	}

	/**
	 * Per-frame driver. After the battle is finished it only draws the map. Otherwise it advances
	 * the action queue, runs the flash, draws target markers, units and the info card, and handles
	 * round restarts and the end banner. Last come the menu and messages.
	 */
	public void paint(Graphics g) {
		if (finished) {
			GameScreen.mapLayer.draw(g, GameScreen.camera);
			return;
		}

		// processLosers runs in the same frame whenever processAttack has left resolving set.
		if (actionPending) {
			processAttack();
			if (resolving) {
				processLosers();
			}
		}

		// About seven frames after an action starts showing (after its damage is cleared, when
		// there is an attacker), tryFastAttack may let the next enemy action start early.
		if (showingAction) {
			actionTimer += 1;
			if (attacker != null) {
				if (attacker.damage == 0 && actionTimer > 6) {
					showingAction = false;
					actionTimer = 0;
					tryFastAttack();
				}
			} else if (actionTimer > 6) {
				showingAction = false;
				actionTimer = 0;
				tryFastAttack();
			}
		}

		// A flash started at 10 counts down one per frame. Values 9, 6 and 3 draw a solid fill
		// instead of the background, so it flickers three times.
		if (flashTimer == 0) {
			drawBackground(g);
		} else {
			if (flashTimer % 3 == 0) {
				g.setColor(16777215);
				g.fillRect(0, 0, 240, 320);
			} else {
				drawBackground(g);
			}
			flashTimer = ((byte) (flashTimer - 1));
		}

		if ((propName != null) && (!menu.menuOpen)) {
			GameUtil.drawText(g, propName, 120, 20, 16711680, 0, 17);
		}

		BattleUnit sprite = null;

		// In target choice the cursor skips units that cannot be chosen, one step per frame in the
		// last direction moved. Otherwise it draws the marker and any area highlights. sprite is
		// kept for the info card below.
		if (phase == 2) {
			switch (menuMode) {
			case 1:
			case 2:

				sprite = (BattleUnit) leftSprites.elementAt(cursor);
				if (sprite.finished) {
					// A finished unit on the left list is stepped over, wrapping at either end.
					if (cursorDirection == 1) {
						cursor -= 1;
						if (cursor < 0) {
							cursor = (leftSprites.size() - 1);
						}
					} else
						cursor += 1;
					if (cursor > leftSprites.size() - 1) {
						cursor = 0;
					}

				} else {
					if (sprite.side < 0) {
						context.scene.targetMarker.drawFrame(g, sprite.baseX - 1, sprite.baseY - 12,
								true, false);
					} else {
						context.scene.targetMarker.drawFrame(g, sprite.baseX - 3, sprite.baseY - 13,
								true, false);
					}

					if (targetRange > 0) {
						for (int i = 0; i < highlightIds.size(); i++) {
							if (i >= highlightIds.size()) {
								return;
							}
							String a = highlightIds.elementAt(i).toString();
							if (a != null) {
								BattleUnit other = findSpriteBySlot(Integer.parseInt(a), true);
								if (other != null && !other.finished) {
									if (other.side < 0) {
										context.scene.targetMarker.drawFrame(g,
												other.baseX - 1, other.baseY - 12, true,
												false);
									} else {
										context.scene.targetMarker.drawFrame(g,
												other.baseX - 3, other.baseY - 13, true,
												false);
									}
								}
							}
						}
					}
				}
				break;

			case 3:
			case 4:

				sprite = (BattleUnit) rightSprites.elementAt(cursor);
				// On the right list only finished units with a positive side are skipped.
				if ((sprite.side > 0) && (sprite.finished)) {
					if (cursorDirection == 1) {
						cursor -= 1;
						if (cursor < 0) {
							cursor = (rightSprites.size() - 1);
						}
					} else
						cursor += 1;
					if (cursor > rightSprites.size() - 1) {
						cursor = 0;
					}

				} else {
					if (sprite.side < 0) {
						context.scene.targetMarker.drawFrame(g, sprite.baseX + 2, sprite.baseY - 12,
								true, false);
					} else {
						context.scene.targetMarker.drawFrame(g, sprite.baseX + 1, sprite.baseY - 13,
								true, false);
					}

					if (targetRange > 0) {
						for (int i = 0; i < highlightIds.size(); i++) {
							if (i >= highlightIds.size()) {
								return;
							}
							String a = highlightIds.elementAt(i).toString();
							if (a != null) {
								BattleUnit other = findSpriteBySlot(Integer.parseInt(a), false);
								if (other != null && !other.finished) {
									if (other.side < 0) {
										context.scene.targetMarker.drawFrame(g,
												other.baseX - 1, other.baseY - 12, true,
												false);
									} else {
										context.scene.targetMarker.drawFrame(g,
												other.baseX - 3, other.baseY - 13, true,
												false);
									}
								}
							}
						}
					}
				}

				break;
			case 8:
				sprite = (BattleUnit) rightSprites.elementAt(cursor);
				// Mode 8 keeps stepping while the unit has not finished, so the cursor settles on
				// a finished unit.
				if (sprite != null && !sprite.finished) {
					if (cursorDirection == 1) {
						cursor -= 1;
						if (cursor < 0) {
							cursor = (rightSprites.size() - 1);
						}
					} else {
						cursor += 1;
						if (cursor > rightSprites.size() - 1) {
							cursor = 0;
						}
					}

				}
				context.scene.targetMarker.drawFrame(g, sprite.baseX + 2, sprite.baseY - 12, true,
						false);
				break;
			default:
				break;
			}
		}

		// Each stored entry is drawn at its saved coordinates; targetCount is passed to every
		// unit's drawBody.
		if (displaySprites != null) {
			for (int n = 0; n < displaySprites.size(); n++) {
				if (n >= displaySprites.size()) {
					return;
				}
				if ((DataBean) displaySprites.elementAt(n) == null) {
					continue;
				} else {
					DataBean spriteInfo = (DataBean) displaySprites.elementAt(n);
					((BattleUnit) spriteInfo.lookup("fightsprite")).drawBody(g,
							spriteInfo.getInt("x"), spriteInfo.getInt("y"), targetCount);
				}
			}
		}

		// The info card goes on the right half when choosing from the left list and on the left
		// half for the other modes.
		if (phase == 2) {
			switch (menuMode) {
			case 1:
			case 2:
				drawSpriteCard(sprite, g, 90, 80);
				break;
			case 3:
			case 4:
			case 7:
			case 8:
				drawSpriteCard(sprite, g, 20, 80);
				break;
			default:
				break;
			}
		}

		// Requests the next round only when an action has run, the queue is empty, nothing is
		// animating and the result is not final. trickQueue is cleared first so stale actions
		// don't carry over.
		if ((needsReset) && (attackQueue.size() == 0) && (!hasActingSprite()) && result != 0
				&& result != 1) {
			this.trickQueue.removeAllElements();
			DebugLog.log("重新开始计时cmd_9006");
			restartRound();
			needsReset = false;
			this.actionPending = true;
		}

		// Runs each frame once the battle is over and everything has settled, or at once in auto
		// mode. The banner appears when resultCounter drops below zero.
		if ((battleOver && !hasActingSprite() && attackQueue.size() == 0) || battleOver
				&& autoMode != 0) {
			resultCounter -= 1;
			if ((result == 0) && (resultCounter < 0)) {
				this.menu.showingPanel = false;
				this.menu.menuOpen = false;
				this.menu.showingInfo = false;
				g.setColor(0, 0, 140);
				g.fillRect(0, 125, 240, 20);
				for (int y = 105; y < 165; y++) {
					if (y % 2 == 0) {
						g.drawLine(0, y, 240, y);
					}
				}
				// The clip shows a 26-pixel band of the text image. Drawing it at y 121 shows the
				// image's top rows for result 0, while y 69 shows rows 52 to 77 for result 1.
				g.setClip(60, 121, 121, 26);
				g.drawImage(battleTextImage, 60, 121, 0);
			} else if ((result == 1) && (resultCounter < 0)) {
				this.menu.showingPanel = false;
				this.menu.menuOpen = false;
				this.menu.showingInfo = false;
				g.setColor(160, 56, 0);
				g.fillRect(0, 125, 240, 20);
				for (int y = 105; y < 165; y++) {
					if (y % 2 == 0) {
						g.drawLine(0, y, 240, y);
					}
				}
				g.setClip(60, 121, 121, 26);

				g.drawImage(battleTextImage, 60, 69, 0);
			}
			// After 30 end frames the exit message 2108 is sent, and the same frame tears the
			// battle down and returns to the scene.
			this.endCounter += 1;
			if (endCounter == 30) {
				GameUtil.dialogPending = true;
				GameConnection.getInstance().sendCommandId((short) 2108);
				exitRequested = true;
				endCounter = 0;
			}
			if (exitRequested) {
				clearBattle();
				context.scene.hero.moveMode = 0;
				context.scene.resetFlags();
				context.setCurrentPage(context.scene);
				return;
			}
		}

		if (!GameUtil.hideBattleUi) {
			menu.paint(g);
		}
		// Expires the message strip once its accumulated time has passed.
		if ((messageTimer > 0) && ((GameUtil.now() - messageStart) > messageTimer)) {
			messageStart = 0L;
			messageTimer = 0L;
		}
		drawMessages(g);
	}

	/**
	 * Encodes a unit's side and slot in one number: 200 plus slot for the right list, 100 plus
	 * slot for the left, 0 when not found. For example, left slot 4 gives 104.
	 */
	protected int getSpriteSlotCode(int id) {
		if (rightSprites.size() > 0) {
			for (int i = 0; i < rightSprites.size(); i++) {
				BattleUnit sprite = (BattleUnit) rightSprites.elementAt(i);
				if (id == sprite.side) {
					return 200 + sprite.actionCode;
				}
			}
		}
		if (leftSprites.size() > 0) {
			for (int j = 0; j < leftSprites.size(); j++) {
				BattleUnit sprite = (BattleUnit) leftSprites.elementAt(j);
				if (id == sprite.side) {
					return 100 + sprite.actionCode;
				}
			}
		}

		return 0;
	}

	/**
	 * Draws the map, then covers the 320-pixel screen with 32 tile strips 10 pixels apart, unless
	 * the tile image is missing.
	 */
	public void drawBackground(Graphics g) {
		GameScreen.mapLayer.draw(g, GameScreen.camera);
		if (context.screen.tileImage == null) {
			return;
		}
		g.setClip(0, 0, 240, 320);
		for (int n = 0; n < 32; n++) {
			g.drawImage(context.screen.tileImage, 0, n * 10, 0);
		}
	}

	/**
	 * An open dialog takes keys first. Codes 65536 and 131072 confirm, and 262144 cancels.
	 * Confirming dialog 6666 returns to the command panel, and confirming 1108 sends the open
	 * request for the current selection. Then auto-fight setup is handled if active, and only
	 * after that the phase switch, which needs actionPending.
	 */
	public void handleKey(int keyCode) {
		if (GameUtil.dialogStack.size() > 0) {
			int id = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
			int type = ((PopupDialog) GameUtil.dialogStack.lastElement()).type;
			boolean isOK = (keyCode == 131072) || (keyCode == 65536);
			if (isOK) {
				if (id == 6666) {
					if (this.menu.menuOpen) {
						this.phase = 0;

						this.menu.showingPanel = true;
						this.menu.menuOpen = true;
					}
				} else if (id == 1108) {
					sendStatusOpen((byte) this.menu.selection);
				}
				setTargetRange((byte) 0);
				GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
				return;
			}
			if (keyCode == 262144) {
				if (id == 6666) {
					if (this.menu.menuOpen) {
						this.phase = 0;
						this.menu.showingPanel = true;
						this.menu.menuOpen = true;
					}
				}
				GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
				setTargetRange((byte) 0);
				return;
			}

			// Any other key on a type 6 dialog with action 11 requests exit; the exit itself
			// happens further down in this call.
			if (type == 6 && id == 11) {
				GameConnection.getInstance().sendCommandId((short) 2108);
				this.exitRequested = true;
			}
		}

		// Auto-fight setup. 262144 leaves and sends 1105. 4096 moves the selection down, wrapping
		// below 0 to 1, and 8192 moves it up with a cap of 3. Confirming acts on the slot whose
		// type equals the selection.
		if (repeatMode) {
			if (keyCode == 262144) {
				sendCommand((short) 1105);
				this.repeatMode = false;
				this.pendingItemType = 0;
			} else if (keyCode == 4096) {
				this.menu.selection -= 1;
				if (this.menu.selection < 0) {
					this.menu.selection = 1;
				}
			} else if (keyCode == 8192) {
				this.menu.selection += 1;
				if (this.menu.selection > 3) {
					this.menu.selection = 3;
				}
			} else if ((keyCode == 65536) || (keyCode == 131072)) {
				for (int i = 0; i < repeatPack.size(); i++) {
					DataBean pakl = (DataBean) repeatPack.elementAt(i);
					if (pakl.getByte("type") == this.menu.selection) {
						// A closed slot (stat 0) sends an open request instead of editing it.
						if (pakl.getByte("stat") == 0) {
							sendMenuChoice((byte) this.menu.selection);
						} else if (pakl.getByte("type") == 1) {
							// A filled slot is cleared on the server. An empty one opens the skill
							// list (type 1) or item list (types 2 and 3) with pendingItemType set,
							// unless that list is empty.
							if (itemIcons[i] != null) {
								this.pendingItemType = 1;
								sendItemUse(this.pendingItemType, (String) null);
								this.awaitingIcon = true;
							} else if (context.shortcuts.size() == 0) {
								DebugLog.log("没有可用技能");
								String message = "没有可用技能";
								PopupDialog dialog = new PopupDialog();
								dialog.initTextDialog(0, message, context.screen.dialogIcon, 140);
								GameUtil.showDialog(dialog);
							} else {
								DebugLog.log("有可用技能");
								this.pendingItemType = 1;
								this.menu.cursor = 0;
								this.phase = 1;
								this.menu.showingInfo = true;
								this.menu.mode = 2;
								this.menu.showingPanel = false;
								this.repeatMode = false;
							}
						} else if (itemIcons[i] != null) {
							this.pendingItemType = pakl.getByte("type");
							sendItemUse(this.pendingItemType, (String) null);
							this.awaitingIcon = true;
						} else if (context.fightGoods.size() == 0) {
							String message = "没有可用物品";
							PopupDialog dialog = new PopupDialog();
							dialog.initTextDialog(0, message, context.screen.dialogIcon, 140);
							GameUtil.showDialog(dialog);
						} else {
							this.repeatMode = false;
							this.pendingItemType = pakl.getByte("type");
							this.menu.cursor = 0;
							this.phase = 1;
							this.menu.mode = 1;
							this.menu.showingInfo = true;
							this.menu.showingPanel = false;
						}
						return;
					}
				}
			}
		}

		// A pending exit is acted on at the next key press.
		if (exitRequested) {
			clearBattle();
			context.scene.hero.moveMode = 0;
			context.setCurrentPage(context.scene);
			return;
		}

		if (!actionPending) {
			return;
		}
		switch (phase) {
		// Codes 2, 4, 8, 16, 32, 64 and 128 jump straight to panel entries 0 to 6; 16384 and 32768
		// move the highlight. The chosen text is then matched against menu.menuItems by index.
		case 0:
			if (this.menu.showingPanel) {
				// 设定菜单
				if (this.screen == null)
					return;

				if (keyCode == 2) {
					this.screen.setSelectedIndex(0);
				} else if (keyCode == 4) {
					this.screen.setSelectedIndex(1);
				} else if (keyCode == 8) {
					this.screen.setSelectedIndex(2);
				} else if (keyCode == 16) {
					this.screen.setSelectedIndex(3);
				} else if (keyCode == 32) {
					this.screen.setSelectedIndex(4);
				} else if (keyCode == 64) {
					this.screen.setSelectedIndex(5);
				} else if (keyCode == 128) {
					this.screen.setSelectedIndex(6);
				} else if (keyCode == 16384) {
					this.screen.moveUp();
				} else if (keyCode == 32768) {
					this.screen.moveDown();
				}
				if ((keyCode == 131072) || (keyCode == 65536) || keyCode == 2 || keyCode == 4
						|| keyCode == 8 || keyCode == 16 || keyCode == 32
						|| keyCode == 64 || keyCode == 128) {
					selectedOption = this.screen.getSelectedText();
					DebugLog.log("菜单选择的功能:" + selectedOption);
				} else {
					break;
				}

				if (selectedOption != null) {
					if (selectedOption.equals(menu.menuItems[0])) {
						// 攻击

						this.cursor = 0;
						// Entry 0 and entry 4 both go to target choice on the left list, with
						// menu.mode 0 and 5.
						this.phase = 2;
						this.menuMode = 1;
						this.menu.showingPanel = false;
						this.menu.mode = 0;
					} else if (selectedOption.equals(menu.menuItems[1])) {
						// 技能
						if (this.skillBanned == 0) {
							if (context.shortcuts.size() == 0) {
								DebugLog.log("没有可用技能");
								String message = "没有可用技能";
								PopupDialog dialog = new PopupDialog();
								dialog.initTextDialog(0, message, context.screen.dialogIcon, 140);
								GameUtil.showDialog(dialog);
								return;
							}
							DebugLog.log("有可用技能");
							this.menu.cursor = 0;
							this.phase = 1;
							this.menu.showingInfo = true;
							this.menu.mode = 2;
							this.menu.showingPanel = false;
						} else {
							DebugLog.log("受负面状态影响，无法使用技能。");
							menu.showDialog(6666, "受负面状态影响，无法使用技能。");
						}

					} else if (selectedOption.equals(menu.menuItems[2])) {
						// 道具
						if (this.itemBanned == 0) {
							if (context.fightGoods.size() == 0) {
								String message = "没有可用物品";
								PopupDialog dialog = new PopupDialog();
								dialog.initTextDialog(0, message, context.screen.dialogIcon, 140);
								GameUtil.showDialog(dialog);
								return;
							}
							this.menu.cursor = 0;
							this.phase = 1;
							this.menu.mode = 1;
							this.menu.showingInfo = true;
							this.menu.showingPanel = false;
						} else {
							DebugLog.log("受负面状态影响，无法使用道具。");
							menu.showDialog(6666, "受负面状态影响，无法使用道具。");
						}
					} else if (selectedOption.equals(menu.menuItems[3])) {
						// 防御
						DebugLog.log("防御");
						// Entry 3 needs no target: it sends mode 7 aimed at the player's own id.
						this.menuMode = 3;
						this.menu.showingPanel = false;
						sendAttack(context.playerData.getInt("id"), (byte) 7, 0);
					} else if (selectedOption.equals(menu.menuItems[4])) {
						// 抓捕
						this.cursor = 0;
						this.phase = 2;
						this.menuMode = 1;
						this.menu.showingPanel = false;
						this.menu.mode = 5;
					} else if (selectedOption.equals(menu.menuItems[5])) {
						// 自动攻击
						DebugLog.log("自动攻击");

						// Entry 5 asks the server for the auto-fight slots; the -1105 reply fills
						// repeatPack.
						sendCommand((short) 1105);
						this.menu.showingPanel = false;
						this.phase = 6;
						this.repeatMode = true;
					} else if (selectedOption.equals(menu.menuItems[6])) {
						DebugLog.log("逃跑啦 ！");
						// Entry 6 sends mode 3 with target 0.
						sendAttack(0, (byte) 3, 0);
						this.menu.showingInfo = false;
						this.menu.showingPanel = false;
					}
				}
			}
			break;
		case 1:
			if (this.menu.showingInfo) {
				TextRenderer.reset();
				// Confirming in the list either sets up a cast (pendingItemType 0) or assigns the
				// entry to an auto-fight slot through sendItemUse. The cursor must be inside the
				// list or nothing happens.
				if (keyCode == 65536 || keyCode == 131072) {
					if ((this.screen != null && this.screen.selectedIndex == 1)
							|| this.pendingItemType == 1) {

						if (this.menu.cursor < context.shortcuts.size()) {
							DataBean skill = (DataBean) context.shortcuts
									.elementAt(this.menu.cursor);

							setTargetRange(skill.getByte("scope"));
							if (this.pendingItemType == 0) {

								DebugLog.log("招式需要的MP值：" + skill.getInt("mp"));
								DebugLog.log("出招者所有的MP值：" + this.attackerMp);
								// A skill is refused when its mp cost exceeds attackerMp, e.g. a
								// cost of 30 against 25 MP shows a dialog.
								if (skill.getInt("mp") <= this.attackerMp) {

									this.skillId = skill.getByte("key");
									this.showEffectName = skill.getString("showEffect");

									// targetType is 1-based. The name found picks the targeting:
									// four names map to menuMode 1 to 4 in phase 2, and the two
									// multi-target ones also build highlights. The self name sends
									// at once, and the dead-unit name needs hasRevivable.
									String targetName = this.menu.targetNames[skill
											.getByte("targetType") - 1];
									DebugLog.log("施法对象=" + targetName);
									DebugLog.log("iMagicid=" + this.skillId);
									DebugLog.log("iMagicID=" + this.showEffectName);
									if (targetName.equals("敌单")) {
										this.menuMode = 1;
										this.phase = 2;
									} else if (targetName.equals("敌多")) {
										this.menuMode = 2;
										this.phase = 2;
										highlightTargets(true);
									} else if (targetName.equals("友单")) {
										this.menuMode = 3;
										this.phase = 2;
									} else if (targetName.equals("友多")) {
										this.menuMode = 4;
										this.phase = 2;
										highlightTargets(false);
									} else if (targetName.equals("双单") || targetName.equals("双全")) {
									} else if (targetName.equals("自己")) {
										this.menuMode = 7;
										sendAttack(context.playerData.getInt("id"), this.menu.mode,
												this.skillId);
									} else if (targetName.equals("死亡")) {
										if (hasRevivable() == false) {
											menu.showDialog(6666,
													"无复活对象，不能使用此技能。");
										} else {
											this.phase = 2;
											this.menuMode = 8;
										}
									}
								} else {
									DebugLog.log("MP值不足，不能使用此技能。");
									menu.showDialog(6666, "MP值不足，不能使用此技能。");
								}
							} else {
								String skillId = skill.getString("skillId");
								sendItemUse(this.pendingItemType, skillId);
								this.repeatMode = true;
							}

							this.cursor = 0;
							this.menu.showingInfo = false;
							this.menu.showingPanel = false;
						}
					} else if (((this.screen != null && this.screen.selectedIndex == 2))
							|| this.pendingItemType == 2 || this.pendingItemType == 3) {

						if (this.menu.cursor < context.fightGoods.size()) {
							DataBean goods = (DataBean) context.fightGoods
									.elementAt(this.menu.cursor);
							if (this.pendingItemType == 0) {

								// Goods follow the same target-name rules, except that targeting
								// self enters phase 3 and sends the goods id straight away.
								String targetName = this.menu.targetNames[goods
										.getByte("targetType") - 1];
								DebugLog.log("施法对象=" + targetName);

								if (targetName.equals("敌单")) {
									this.menuMode = 1;
									this.phase = 2;

								} else if (targetName.equals("敌多")) {
									this.menuMode = 2;
									this.phase = 2;
								} else if (targetName.equals("友单")) {
									this.menuMode = 3;
									this.phase = 2;
								} else if (targetName.equals("友多")) {
									this.menuMode = 4;
									this.phase = 2;
								} else if (targetName.equals("双单") || targetName.equals("双全")) {
								} else if (targetName.equals("自己")) {
									this.menuMode = 7;
									this.phase = 3;
									this.itemId = goods.getInt("id");
									sendAttack(context.playerData.getInt("id"), this.menu.mode,
											this.itemId);
								} else if (targetName.equals("死亡")) {
									if (hasRevivable() == false) {
										menu.showDialog(6666,
												"无复活对象，不能使用此技能。");
									} else {
										this.phase = 2;
										this.menuMode = 8;
									}
								}
							} else {
								String itemId = goods.getString("propId");
								sendItemUse(this.pendingItemType, itemId);
								this.repeatMode = true;
							}
							this.cursor = 0;
							this.menu.showingInfo = false;
							this.menu.showingPanel = false;
						}
					} else if (this.screen.selectedIndex == 5 && this.menu.cursor < context.fightShenJiang.size()) {
						this.menu.showingPanel = false;
						this.cursor = 0;
						this.menu.showingInfo = false;
						DataBean general = (DataBean) context.fightShenJiang
								.elementAt(this.menu.cursor);
						this.sendAttack(general.getInt("id"), (byte) 6, 0);
					}
				} else {
					// 16384 and 32768 move the list cursor by ten; a step down that would pass
					// slotWidth - 1 leaves the cursor where it is, e.g. 17 stays 17 when slotWidth
					// is 25. 4096 and 8192 move by one, clamped to 0..slotWidth-1.
					if (keyCode == 16384) {
						this.menu.cursor -= 10;
						if (this.menu.cursor < 0) {
							this.menu.cursor = 0;
						}
					} else if (keyCode == 32768) {
						this.menu.cursor = (this.menu.cursor + 10) > this.menu.slotWidth - 1 ? this.menu.cursor
								: this.menu.cursor + 10;
					} else if (keyCode == 4096) {
						this.menu.cursor -= 1;
						if (this.menu.cursor < 0) {
							this.menu.cursor = 0;
						}
					} else if (keyCode == 8192) {
						this.menu.cursor += 1;
						if (this.menu.cursor > this.menu.slotWidth - 1) {
							this.menu.cursor = (this.menu.slotWidth - 1);
						}
					} else if (keyCode == 262144) {

						// Going back returns to the command panel in normal play, or to the slot
						// screen during auto-fight setup.
						if (this.pendingItemType == 0) {
							this.menu.showingPanel = true;
							this.phase = 0;
						} else {
							this.pendingItemType = 0;
							this.repeatMode = true;
						}
						this.menu.showingInfo = false;
						setTargetRange((byte) 0);
					}
				}
			}

			break;
		case 2:
			// 选择目标。仅针对物品、攻击和技能。
			this.menu.showingInfo = false;
			this.menu.showingPanel = false;

			switch (menuMode) {
			case 1:
			case 2:
				// The cursor wraps over the left list, and with a single unit it stays at 0. Each
				// move rebuilds the area highlights.
				if (keyCode == 16384) {
					context.scene.targetMarker.setFrame(0);
					if (leftSprites.size() == 1) {
						cursor = 0;
						return;
					}
					this.cursor -= 1;
					if (this.cursor < 0) {
						this.cursor = (this.leftSprites.size() - 1);
					}
					this.cursorDirection = 1;
					highlightTargets(true);

				} else if (keyCode == 32768) {
					context.scene.targetMarker.setFrame(0);
					if (leftSprites.size() == 1) {
						cursor = 0;
						return;
					}
					this.cursor += 1;
					if (this.cursor > this.leftSprites.size() - 1) {
						this.cursor = 0;
					}
					this.cursorDirection = 2;
					highlightTargets(true);

				} else if ((keyCode == 65536) || (keyCode == 131072)) {
					// What is sent depends on the command panel's selected index: 4 captures (only
					// a ready unit), 0 is a plain attack, 1 a skill, 2 the item under the list
					// cursor, anything else uses menu.mode.
					if (this.screen.selectedIndex == 4) {
						BattleUnit sprite = (BattleUnit) leftSprites.elementAt(cursor);
						if (sprite.isReady()) {
							sendAttack(sprite.side, (byte) 5, 0);
							DebugLog.log("抓捕神将发送2113指令=" + ((BattleUnit) leftSprites.elementAt(cursor)).side);

						} else {
							menu.showDialog(6666, "对方玩家角色无法降服");
						}

					} else if (this.screen.selectedIndex == 0) {
						DebugLog.log("选择普通攻击");
						DebugLog.log("被攻击者的ID=" + ((BattleUnit) leftSprites.elementAt(cursor)).side);
						sendAttack(((BattleUnit) leftSprites.elementAt(cursor)).side,
								(byte) 0, 0);
					} else if (this.screen.selectedIndex == 1) {
						sendAttack(((BattleUnit) leftSprites.elementAt(cursor)).side,
								this.menu.mode, this.skillId);
					} else if (this.screen.selectedIndex == 2) {
						this.itemId = ((DataBean) context.fightGoods.elementAt(this.menu.cursor))
								.getInt("id");
						DebugLog.log("物品ID=" + this.itemId);
						sendAttack(((BattleUnit) leftSprites.elementAt(cursor)).side,
								(byte) 1, this.itemId);
					} else {
						sendAttack(((BattleUnit) leftSprites.elementAt(cursor)).side,
								this.menu.mode, this.skillId);
					}

					// Phase 3 takes no keys, so input waits until the next -2103 turn packet
					// resets phase to 0.
					this.phase = 3;
					this.cursorDirection = 3;
					setTargetRange((byte) 0);
				}

				if (keyCode == 262144) {
					this.phase = 0;
					this.menu.showingPanel = true;
					setTargetRange((byte) 0);
				}
				break;
			case 3:
			case 4:
				if (keyCode == 16384) {
					context.scene.targetMarker.setFrame(0);
					if (rightSprites.size() == 1) {
						cursor = 0;
						return;
					}
					this.cursor -= 1;
					if (this.cursor < 0) {
						this.cursor = (rightSprites.size() - 1);
					}
					this.cursorDirection = 1;
					highlightTargets(false);

				} else if (keyCode == 32768) {
					context.scene.targetMarker.setFrame(0);
					if (rightSprites.size() == 1) {
						cursor = 0;
						return;
					}
					this.cursor += 1;
					if (this.cursor > this.rightSprites.size() - 1) {
						this.cursor = 0;
					}
					this.cursorDirection = 2;
					highlightTargets(false);
				} else if ((keyCode == 65536) || (keyCode == 131072)) {
					DebugLog.log("格子数:" + this.skillId);
					if (this.screen.selectedIndex == 1) {
						sendAttack(((BattleUnit) rightSprites.elementAt(cursor)).side,
								this.menu.mode, this.skillId);
					} else if (this.screen.selectedIndex == 2) {
						this.itemId = ((DataBean) context.fightGoods.elementAt(this.menu.cursor))
								.getInt("id");
						DebugLog.log("物品ID=" + this.itemId);
						sendAttack(((BattleUnit) rightSprites.elementAt(cursor)).side,
								(byte) 1, this.itemId);
					} else {
						sendAttack(((BattleUnit) rightSprites.elementAt(cursor)).side,
								this.menu.mode, this.skillId);
					}
					this.phase = 3;
					this.cursorDirection = 3;
					setTargetRange((byte) 0);
				}
				if (keyCode == 262144) {
					this.phase = 0;
					this.menu.showingPanel = true;
					setTargetRange((byte) 0);
				}
				break;
			// Mode 8 steps without the single-unit guard; paint then moves the cursor on to a
			// finished unit.
			case 8:
				if (keyCode == 16384) {
					context.scene.targetMarker.setFrame(0);
					this.cursor -= 1;
					if (this.cursor < 0) {
						this.cursor = (this.rightSprites.size() - 1);
					}
					this.cursorDirection = 1;
				} else if (keyCode == 32768) {
					this.cursor += 1;
					context.scene.targetMarker.setFrame(0);
					if (this.cursor > this.rightSprites.size() - 1) {
						this.cursor = 0;
					}
					this.cursorDirection = 2;
				} else if ((keyCode == 131072) || (keyCode == 65536)) {
					if (this.screen.selectedIndex == 1) {
						sendAttack(((BattleUnit) this.rightSprites.elementAt(this.cursor)).side,
								this.menu.mode, this.skillId);
					} else if (this.screen.selectedIndex == 2) {
						this.itemId = ((DataBean) context.fightGoods.elementAt(this.menu.cursor))
								.getInt("id");
						DebugLog.log("物品ID=" + this.itemId);
						sendAttack(((BattleUnit) this.rightSprites.elementAt(this.cursor)).side, (byte) 1,
								this.itemId);
					}
					this.phase = 3;
					this.cursorDirection = 3;
					setTargetRange((byte) 0);
				} else if (keyCode == 262144) {
					this.phase = 0;
					this.menu.showingPanel = true;
					setTargetRange((byte) 0);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Changing the range always discards the current highlight list.
	 */
	private void setTargetRange(byte value) {
		targetRange = value;
		highlightIds.removeAllElements();
	}

	/**
	 * Builds the slots an area action reaches from the cursor's slot. It starts with the slot and
	 * its neighbours, then expands targetRange - 1 more times without re-adding the centre, and
	 * finally removes duplicates while keeping first occurrences. Example: slot 4 with range 2
	 * gives [4, 6, 5, 2, 8, 7, 3, 0].
	 */
	private void highlightTargets(boolean myTeam) {
		if (targetRange > 0) {
			byte slotCode = currentSlot(myTeam);
			if (slotCode == -1) {
				return;
			}
			highlightIds = neighbourSlots(slotCode);

			for (int i = 0; i < targetRange - 1; i++) {
				Vector vTemp = expandTargets(highlightIds);
				for (int j = 0; j < vTemp.size(); j++) {
					int a = Integer.parseInt(vTemp.elementAt(j).toString());
					if (a != slotCode) {
						highlightIds.addElement(a + "");
					}
				}
			}

			// 去掉重复的格子
			for (int i = 0; i < highlightIds.size(); i++) {
				int v1 = Integer.parseInt(highlightIds.elementAt(i).toString());
				int j = i + 1;
				while (j < highlightIds.size()) {
					int v2 = Integer.parseInt(highlightIds.elementAt(j).toString());
					if (v1 == v2) {
						highlightIds.removeElementAt(j);
						continue;
					}
					j++;
				}
			}
		}
	}

	/**
	 * Collects the neighbour lists of every slot in the list, duplicates included;
	 * highlightTargets removes them afterwards.
	 */
	private Vector expandTargets(Vector vTargetParam) {
		Vector vTemp = new Vector();
		for (int i = 0; i < vTargetParam.size(); i++) {
			String temp_highlights = vTargetParam.elementAt(i).toString();
			if (temp_highlights != null) {
				int index = Integer.parseInt(vTargetParam.elementAt(i).toString());
				Vector vTarget = neighbourSlots(index);
				for (int j = 0; j < vTarget.size(); j++) {
					vTemp.addElement(vTarget.elementAt(j));
				}
				temp_highlights = null;
			}
		}
		return vTemp;
	}

	/**
	 * Even and odd slots share a row in the position tables. A slot's neighbours are itself, its
	 * row partner (+1 for even, -1 for odd) and the same column one row above and below. For
	 * example, slot 5 gives [5, 3, 4, 7].
	 */
	private Vector neighbourSlots(int slot) {
		Vector vTarget = new Vector();

		addSlot(vTarget, slot);
		if (slot % 2 == 0) {
			addSlot(vTarget, slot + 2);
			addSlot(vTarget, slot + 1);
			addSlot(vTarget, slot - 2);
		} else {
			addSlot(vTarget, slot - 2);
			addSlot(vTarget, slot - 1);
			addSlot(vTarget, slot + 2);
		}
		return vTarget;
	}

	/**
	 * Slots outside 0 to 9 are dropped; accepted ones are stored as strings.
	 */
	private Vector addSlot(Vector vTarget, int slot) {
		String parma = "";
		if ((slot >= 0) && (slot < 10)) {
			parma = slot + "";
			vTarget.addElement(parma);
		}
		return vTarget;
	}

	/**
	 * Sets dialogPending until the -1107 reply clears it.
	 */
	private void sendItemUse(byte type, String id) {
		DataBean pak = new DataBean();
		DebugLog.log("发送指令1107");
		pak.setMessageType((short) 1107);
		pak.put("type", type);
		pak.put("id", id);
		GameConnection.getInstance().sendMessage(pak);
		GameUtil.dialogPending = true;
	}

	private void sendMenuChoice(byte choice) {
		DataBean pak = new DataBean();
		pak.setMessageType((short) 1108);
		pak.put("type", choice);
		GameConnection.getInstance().sendMessage(pak);
	}

	private void sendStatusOpen(byte type) {
		DataBean pak = new DataBean();
		pak.setMessageType((short) 1109);
		pak.put("type", type);
		GameConnection.getInstance().sendMessage(pak);
	}

	private void sendChat(int type, String message, String name) {
		DebugLog.log("type==" + type);
		DataBean pak = new DataBean();
		pak.setMessageType((short) 7011);
		pak.put("type", (byte) type);
		pak.put("name", name);
		pak.put("str", message);

		GameConnection.getInstance().sendMessage(pak);
	}

	public void sendPlainChat(String message) {
		DataBean pak = new DataBean();
		pak.setMessageType((short) 7001);
		pak.put("str", message);
		GameConnection.getInstance().sendMessage(pak);
	}

	/**
	 * Clears any area highlight and sends the chosen target, mode and number. The time since the
	 * player's turn began is only logged, but computing it needs the player's unit to be in one of
	 * the lists.
	 */
	public void sendAttack(int tagetCAMP, byte mode, int skillId) {
		setTargetRange((byte) 0);

		DebugLog.log("挨打者:" + tagetCAMP + ";方式：" + mode + ";招:" + skillId);
		long now = System.currentTimeMillis();

		long totaltime = now - findSpriteById(context.playerData.getInt("id")).startTime;

		DebugLog.log("出招间隔时间:" + totaltime + ";atb时间:"
				+ findSpriteById(context.playerData.getInt("id")).cooldown);
		DataBean pak = new DataBean();
		pak.setMessageType((short) 1100);
		pak.put("target", tagetCAMP);
		pak.put("mode", mode);
		pak.put("number", skillId);
		GameConnection.getInstance().sendMessage(pak);
	}

	public void sendBattleStart() {
		DataBean p = new DataBean();
		p.setMessageType((short) 1101);
		GameConnection.getInstance().sendMessage(p);
	}

	/**
	 * Sends a message that has only a type and no fields.
	 */
	public void sendCommand(short commandId) {
		DataBean p = new DataBean();
		p.setMessageType(commandId);
		GameConnection.getInstance().sendMessage(p);
	}

	public void onKeyHold(int keyCode) {
	}

	/**
	 * While the battle is live and input is allowed, passes each right-side unit's index and time
	 * since its startTime to setGlobalTime.
	 */
	public void tickAtb() {
		if (exitRequested) {
			return;
		}
		if (!actionPending)
			return;

		if (rightSprites.size() > 0)

			for (int j = 0; j < rightSprites.size(); j++) {
				if (j >= rightSprites.size()) {
					return;
				}
				if (rightSprites.elementAt(j) == null) {
					continue;
				} else {
					long now = System.currentTimeMillis();
					long time = now - ((BattleUnit) rightSprites.elementAt(j)).startTime;
					((BattleUnit) rightSprites.elementAt(j)).setGlobalTime(j, time);
					if (!((BattleUnit) rightSprites.elementAt(j)).acting) {
						if (BattleUnit.globalTime >= ((BattleUnit) rightSprites
								.elementAt(j)).cooldown) {
						}
					}
				}
			}
	}

	public void enqueueAttack(Object packet) {
		this.attackQueue.addElement(packet);
		DebugLog.log("插入=vAttackQueue=" + this.attackQueue.size());
	}

	/**
	 * Removes and returns the oldest queued item, or null when the queue is empty.
	 */
	public Object pollAttack() {
		if (this.attackQueue.size() > 0) {
			Object pack = this.attackQueue.elementAt(0);
			this.attackQueue.removeElementAt(0);
			return pack;
		}
		return null;
	}

	/**
	 * Needs currentTrick to be set. When both the shown action and the next queued one come from
	 * units with a negative side and each hits the same single target id, it frees the current
	 * attacker and sets refreshQueue. The next action then starts before the current one is
	 * resolved.
	 */
	private void tryFastAttack() {
		BattleUnit attacker = (BattleUnit) currentTrick.lookup("source");
		Vector accepters = currentTrick.getVector("trickAccepter");
		if (attacker != null && accepters != null && attacker.side < 0) {
			if (accepters.size() == 1) {
				if (this.attackQueue.size() > 0) {
					Object pakObj = this.attackQueue.elementAt(0);
					// 数据类型相同时
					if ((pakObj instanceof DataBean)) {
						DataBean roLeTrickPack = (DataBean) pakObj;
						Vector vTrickAccepter = roLeTrickPack.getVector("trickAccepter");
						BattleUnit army = (BattleUnit) roLeTrickPack.lookup("source");
						if (army != null && vTrickAccepter != null && army.side < 0) {

							if (vTrickAccepter.size() == 1) {
								DataBean trickAccepterA = (DataBean) accepters.elementAt(0);
								DataBean trickAccepterB = (DataBean) vTrickAccepter.elementAt(0);

								int receiverIdA = trickAccepterA.getInt("id");

								int receiverIdB = trickAccepterB.getInt("id");

								if (receiverIdA == receiverIdB) {
									DebugLog.log("进入此处加快攻击速度");
									actionPending = true;
									attacker.acting = false;
									refreshQueue = true;
									attacker.busy = false;
								}
							}
						}
					}
				}
			}
		}
	}
}
