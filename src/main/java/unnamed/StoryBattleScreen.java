/*
 * Plays a scripted tutorial battle on top of BattleScreen. It takes no real combat choices: every
 * action is a hand-built DataBean passed to enqueueAttack. Nothing runs until an -9100 message has
 * filled the scene's path finder and set teamFormed. After that, the first painted frame loads the
 * opening line for mode 0 or 1. Each later paint checks the clock against stepStartTime; once
 * stepInterval has passed, it increments step and calls restartRound, which sets the dialog,
 * speaker, menu state and combat figures for that step. A key press can also advance steps 6 to 8
 * early, and step 11 ends the battle.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class StoryBattleScreen extends BattleScreen {
	/**
	 * Pointer image drawn beside the highlighted command row in menu states 1 to 3.
	 */
	private Image handImage = GameUtil.loadImage("/res/UI/shou.png");

	/**
	 * Only 0 and 1 have script branches; any other value shows no dialog and restartRound does
	 * nothing.
	 */
	public byte mode = 0;// 剧情战斗模式 0或1
	private boolean initialized = false;// 是否已初始化剧情

	/**
	 * Latest clock reading taken in paint; it is zeroed after each step advance.
	 */
	private long currentTime = 0;
	/**
	 * Clock value when the current step began; paint and onKeyPressed both reset it on each
	 * advance, and the timer fires only while it is nonzero.
	 */
	long stepStartTime = 0;
	/**
	 * Delay before the next step, in GameUtil.now units: 3000 at start, lowered to 2000 by mode 0
	 * from step 1 on, while mode 1 keeps 3000.
	 */
	int stepInterval = 3000;
	/**
	 * Script position 0 to 11; restartRound clamps it at 11.
	 */
	int step = 0;
	/**
	 * Row pitch of the command menu; with seven items the panel is 20 * 7 + 18 = 158 pixels high.
	 */
	private int rowHeight = 20;
	private String[] menuItems ={"1.攻击","2.技能","3.道具","4.防御","5.降服","6.自动","7.逃跑"};
	/**
	 * Recomputed on every menu draw to center the panel; only menuY stays fixed.
	 */
	private	int menuX = 99;
	private int menuY = 75;
	private int menuState = 0;// 菜单状态 0无,1选择攻击,2选择技能,3选择道具,4道具说明,5技能说明
	int textX = 0, bonus = 0, textWidth = 0, textY = 0 ;
	private String dialogText = "";
	/**
	 * Sprite id whose label heads the dialog box; 0 means narration with no name line.
	 */
	private int speakerId;
	private boolean showDialog = false;

	/**
	 * Stores the script mode and starts the step clock at construction time. It resets the shared
	 * GameUtil flags so input is unlocked, auto battle and animation skipping are off, and the
	 * battle is marked active. The banner image is loaded only if battleTextImage is still null.
	 */
	public StoryBattleScreen(GamePlay app2, byte mode2) {
		super(app2);
		autoMode = 1;
		
		this.mode = mode2;
		stepStartTime = GameUtil.now();
		initialized = false;
		GameUtil.inputLocked = false;
		GameUtil.autoBattle = false;
		GameUtil.skipAnimation = false;
		GameUtil.battleActive = true;
		if (battleTextImage == null) {
			try {
				battleTextImage = Image.createImage("/res/UI/zhandouwenzi1.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void paint(Graphics g) {
		// Until onMessage handles -9100 and sets teamFormed, nothing is drawn here, not even the
		// base battle view.
		if (!context.scene.teamFormed) return;
		if (!initialized) {// 首次绘制时初始化剧情
			// The active flag set in the constructor is cleared as soon as the script starts.
			GameUtil.battleActive = false;
			if (mode == 0) {
				// These opening figures match the ones step 3 sets again just before its attack.
				playerHp = 30000;
				playerMp = 25000;
				enemyHp = 13000;
				enemyMp = 10000;
				enemyHpDiff = -7000;
				dialogText = "如果你乖乖把那狗皇帝交出来，本将军可饶你不死！";
				stepInterval = 3000;
				speakerId = -3093;
				showDialog = true;

			} else if (mode == 1) {
				dialogText = "此路是我开,此路是我栽,要想过此路,留下买路钱!";
				speakerId = -3091;
				showDialog = true;
			}
			// The opening line is loaded on one frame only; later frames keep whatever
			// restartRound last wrote.
			initialized = true;
		}
		super.paint(g);
		g.setColor(0xBC2106);
		g.setFont(GameUtil.font);
		// Badge in the top-right corner: red fill, dark inner border, yellow outer border and
		// label at (200, 4); anchor 20 is TOP | LEFT.
		g.fillRoundRect(197, 3, 41, 21, 5, 5);
		g.setColor(0x611103);
		g.drawRoundRect(198, 4, 39, 19, 5, 5);
		g.setColor(0xFFF636);
		g.drawRoundRect(197, 3, 41, 21, 5, 5);
		g.drawString("剧情", 200, 4, 20);
		this.drawMessages(g);
		this.drawDialog(g);

		currentTime = GameUtil.now();
		// Example: with stepInterval 3000 and stepStartTime T, the first frame after T + 3000
		// moves step 0 to 1 and restartRound shows the reply. Because step is clamped at 11, this
		// keeps calling restartRound once per interval after the script ends.
		if (currentTime - stepStartTime > stepInterval&& stepStartTime != 0) {// 定时推进剧情
			currentTime = 0;
			stepStartTime  = GameUtil.now();
			step =step + 1;
			this.restartRound();
		}
	}

	/**
	 * Draws the overlay chosen by menuState; state 0 draws nothing.
	 */
	private void drawMessages(Graphics g) {
		switch (menuState) {
		case 1:// 战斗菜单
		case 2:
		case 3: {
			g.setFont(GameUtil.font);
			g.setClip(0, 0, 240, 320);

			g.setColor(0x454301);
			int width = 0;
			// The width becomes the widest label plus 8, but the comparison is against the padded
			// width: labels 30 and 34 pixels wide both end at 38.
			for (int i = 0; i < menuItems.length; i++) {
				int textWidth = GameUtil.font.stringWidth(menuItems[i]);
				if (width < textWidth)
					width = textWidth+8;
			}
			// Centers the panel on the 240-pixel screen.
			menuX = (240 - width) / 2;
			GameConnection.getInstance().game.drawPanel(menuX, menuY, width + 12,
					rowHeight * (menuItems.length) + 6+12);
			for (int i = 0; i < menuItems.length; i++) {

				int distance=8;
				// Row menuState - 1 is highlighted; for example, menuState 2 lights row 1, and the
				// pointer below goes to menuY + 15 + 20.
				if (i ==  0 &&  menuState == 1) {
					g.setColor(0xF9F99C);
				} else if (i == 1 && menuState == 2) {
					g.setColor(0xF9F99C);
				} else if (i == 2 && menuState == 3) {
					g.setColor(0xF9F99C);
				} else {
					g.setColor(0x666666);
				}
				g.fillRect(menuX + 10, menuY + 10 + i * rowHeight, width - distance,
						rowHeight - 2);
				g.setColor(0xA0A270);
				g.drawRect(menuX + 10, menuY + 10 + i * rowHeight, width - distance,
						rowHeight - 2);
				g.setColor(0x000000);
				g.setFont(GameUtil.font);
				g.drawString(menuItems[i], menuX + 13, menuY + 11 + i * rowHeight,
						20);

			}
			if (menuState == 1) {
				g.drawImage(handImage, menuX + 39, menuY + 15, 0);
			} else if (menuState == 2) {
				g.drawImage(handImage, menuX + 39, menuY + 15 + rowHeight * 1, 0);
			} else if (menuState == 3) {
				g.drawImage(handImage, menuX + 39, menuY + 15 + rowHeight * 2, 0);
			}
		}
			break;
		// Item panel at y 80, with a description box below the icon frame.
		case 4: {// 查看物品信息

			int x = 0, y = 80;
			context.screen.drawPanel(x, y, 239, 162);
			context.screen.drawTitle("使用道具", x + 22, y - 24, 96, 22, 13, 5, 0x000000);// 标题
			context.screen.drawFrame(x + 22, y + 14, 193, 60, 2, 9);

			g.setColor(0xC8DA74);
			g.fillRect(x + 14, y + 79, 211, 70);
			// Takes the cell at column 7, row 3 of the 18-pixel item sheet, that is, source pixels
			// (126, 54).
			GameUtil.drawImage(g,itemIcon, 18*7,18*3,18,18,Sprite.TRANS_NONE,x + 24, y + 16);
			g.setClip(0, 0, 240, 320);
			// Draws the number 6 at the lower right of the icon slot.
			context.screen.drawNumber(g,6, x + 24 + 9, y + 16 + 12, 0x04);

			g.setColor(0x000000);

			TextRenderer.drawWrapped(
					g,
					"地狱咒:\n让所有的敌人瞬间被打入地狱\n<cff0000 按“左功能键”或“中键”使用道具>",
					x + 19, y + 84, 211, 60, 0x01);

			// 绘制焦点
			g.setColor(0xff0000);
			// menu.cursor indexes a ten-column grid of 19-pixel cells; cursor 0, set by the action
			// builders, frames (23, 95).
			g.drawRect(x + 23 + (menu.cursor % 10) * 19, y + 15
					+ (menu.cursor / 10) * 19, 19, 19);
			g.setColor(0xA4AF63);
			g.drawRect(x+14,y+79,211,70);

		}
			break;
		case 5: {// 技能
			int x = 0, y =80;
			context.screen.drawPanel(x, y, 239, 162);// 面板
			context.screen.drawTitle("使用技能", x + 22, y - 24, 96, 22, 13, 5, 0x000000);// 标题
			context.screen.drawFrame(x + 22, y + 14, 193, 60, 2, 9);

			g.setColor(0xC8DA74);
			g.fillRect(x + 14, y + 79, 211, 70);
			int m = 0, n = 0;
			String jneng = null;
			// The profession picks the skill sheet cell (m, n) and its text; for example, 弓弩 gives
			// cell (3, 3), source pixels (54, 54).
			if (CharacterView.profession.equals("步甲")) {
				m = 5;
				n = 0;
				jneng = "滚雷斩:\n智慧型群体法术技能，对目标伤害大小受技能等级影响。\n<cFF0000 按“左功能键“或者“中键“使用技能>";
			} else if (CharacterView.profession.equals("弓弩")) {
				m = 3;
				n = 3;
				jneng = "七星箭:\n敏捷型群体物理攻击技能。\n<cFF0000 按“左功能键“或者“中键“使用技能>";
			}
			else if (CharacterView.profession.equals("谋士"))
			{
				m = 6;
				n = 1;
				jneng = "火烧连营:\n智慧型群体法术技能，对目标附带减益效果：火烧。\n<cFF0000 按“左功能键“或者“中键“使用技能>";
			}
			else if (CharacterView.profession.equals("医官"))
			{
				m = 9;
				n = 0;
				jneng = "幽冥鬼手:\n敏捷型群体法术技能，对目标附带减益效果：内伤。\n<cFF0000 按“左功能键“或者“中键“使用技能>";
			}
			else if (CharacterView.profession.equals("南蛮"))
			{
				m = 1;
				n = 1;
				jneng = "撕破:\n群体型物理攻击技能。\n<cFF0000 按“左功能键“或者“中键“使用技能>";
			}

			GameUtil.drawImage(g,skillIcon, 18*m,18*n,18,18,Sprite.TRANS_NONE,x + 24, y + 16);
			g.setClip(0, 0, 240, 320);

			g.setColor(0x000000);

			TextRenderer.drawWrapped(g, jneng, x + 19, y + 88, 211, 60, 0x01);

			// 绘制焦点
			g.setColor(0xff0000);
			g.drawRect(x + 23 + (menu.cursor % 10) * 19, y + 15
					+ (menu.cursor / 10) * 19, 19, 19);
			g.setColor(0xA4AF63);
			g.drawRect(x+14,y+79,211,70);
		}
			break;
		}
	}

	// 用技能
	private void useSkill() {
		// Closes the menu, then builds the scripted skill action. Sprite 1111 is the source in
		// mode 2, the effect and skill name follow CharacterView.profession, and five targets,
		// -3093 to -3097, each take an hpDiff of -29990.
		menu.cursor = 0;
		menu.menuOpen = false;
	
		DataBean act = new DataBean();
		act.put("source", super.findSpriteById(1111));
		act.put("mode", (byte)2);
		if (CharacterView.profession.equals("步甲")) {
			act.put("showEffect", "usething4");
			act.put("propname", "滚雷斩");
		} else if (CharacterView.profession.equals("弓弩")) {
			act.put("showEffect", "usething3");
			act.put("propname", "七星箭");
		}
		else if (CharacterView.profession.equals("谋士"))
		{
			act.put("showEffect", "usething6");
			act.put("propname", "火烧连营");
		}
		else if (CharacterView.profession.equals("医官"))
		{
			act.put("showEffect", "usething6");
			act.put("propname", "幽冥鬼手");
		}
		else if (CharacterView.profession.equals("南蛮"))
		{
			act.put("showEffect", "usething2");
			act.put("propname", "撕破");
		}
		// Source-side figures sent with the action; the same DataBean keys appear on the targets
		// below.
		act.put("hpCapacity", 20000);
		act.put("mpCapacity", 10000);
		act.put("atterhp", 13000);
		act.put("attermp", 5000);
		act.put("hpDiff", 0);
		act.put("mpDiff", 0);
		act.put("surplus", 1);
		act.put("dead", (byte)0);
		act.put("noattack", (byte)0);
		act.put("noarticle", (byte)0);
		act.put("noskill", (byte)0);
		Vector receptors = new Vector();
		DataBean rec = new DataBean();
		// -3093 survives: capacity 30000 minus 29990 leaves hp 10 with dead 0, so step 9 can
		// narrate its escape.
		rec.put("id", -3093);
		rec.put("target",super.findSpriteById(-3093));
		rec.put("hp", 10);
		rec.put("mp",25000);
		rec.put("surplus", 1);
		rec.put("hpDiff", -29990);
		rec.put("mpDiff", 0);
		rec.put("extra", 0);
		rec.put("dead",(byte)0);
		rec.put("sge", (byte)0);
		rec.put("noattack", (byte)0);
		rec.put("noarticle", (byte)0);
		rec.put("noskill", (byte)0);
		rec.put("relive", (byte)0);
		rec.put("hpCapacity",30000);
		rec.put("mpCapacity", 25000);
		receptors.addElement(rec);
		
		// This and the remaining targets carry hp 0 and dead 1, so they fall to the same blow.
		DataBean rec2 = new DataBean();
		rec2.put("id", -3094);
		rec2.put("target",super.findSpriteById(-3094));
		rec2.put("hp", 0);
		rec2.put("mp",500);
		rec2.put("surplus", 0);
		rec2.put("hpDiff", -29990);
		rec2.put("mpDiff", 0);
		rec2.put("extra", 0);
		rec2.put("dead",(byte)1);
		rec2.put("sge", (byte)0);
		rec2.put("noattack", (byte)0);
		rec2.put("noarticle", (byte)0);
		rec2.put("noskill", (byte)0);
		rec2.put("relive", (byte)0);
		rec2.put("hpCapacity",3000);
		rec2.put("mpCapacity", 1000);
		receptors.addElement(rec2);
		
		DataBean rec3 = new DataBean();
		rec3.put("id", -3095);
		rec3.put("target",super.findSpriteById(-3095));
		rec3.put("hp", 0);
		rec3.put("mp",1000);
		rec3.put("surplus", 0);
		rec3.put("hpDiff", -29990);
		rec3.put("mpDiff", 0);
		rec3.put("extra", 0);
		rec3.put("dead",(byte)1);
		rec3.put("sge", (byte)0);
		rec3.put("noattack", (byte)0);
		rec3.put("noarticle", (byte)0);
		rec3.put("noskill", (byte)0);
		rec3.put("relive", (byte)0);
		rec3.put("hpCapacity",3000);
		rec3.put("mpCapacity", 1000);
		receptors.addElement(rec3);
		
		DataBean rec4 = new DataBean();
		rec4.put("id", -3096);
		rec4.put("target",super.findSpriteById(-3096));
		rec4.put("hp", 0);
		rec4.put("mp",500);
		rec4.put("surplus", 0);
		rec4.put("hpDiff", -29990);
		rec4.put("mpDiff", 0);
		rec4.put("extra", 0);
		rec4.put("dead",(byte)1);
		rec4.put("sge", (byte)0);
		rec4.put("noattack", (byte)0);
		rec4.put("noarticle", (byte)0);
		rec4.put("noskill", (byte)0);
		rec4.put("relive", (byte)0);
		rec4.put("hpCapacity",1500);
		rec4.put("mpCapacity", 500);
		receptors.addElement(rec4);
		
		DataBean rec5 = new DataBean();
		rec5.put("id", -3097);
		rec5.put("target",super.findSpriteById(-3097));
		rec5.put("hp", 0);
		rec5.put("mp",1000);
		rec5.put("surplus", 0);
		rec5.put("hpDiff", -29990);
		rec5.put("mpDiff", 0);
		rec5.put("extra", 0);
		rec5.put("dead",(byte)1);
		rec5.put("sge", (byte)0);
		rec5.put("noattack", (byte)0);
		rec5.put("noarticle", (byte)0);
		rec5.put("noskill", (byte)0);
		rec5.put("relive", (byte)0);
		rec5.put("hpCapacity",3000);
		rec5.put("mpCapacity", 1000);
		receptors.addElement(rec5);
		
		// The target list goes under trickAccepter, and enqueueAttack hands the whole action to
		// the base screen.
		act.put("trickAccepter",receptors);
		
		super.enqueueAttack(act);
}
	
	public void onKeyReleased(int key) {
	}
	// 用道具
	private void useItem() {
		// Closes the menu and clears captures and summons, as startAttack does. It then builds the
		// item action in mode 1, with sprite 1111 as the source and four targets, -3091 to -3094.
		menu.cursor = 0;
		menu.menuOpen = false;
		captures = null;
		summons = null;
		DebugLog.log("<模拟2125><模拟vctAttak>");
		DataBean attac = new DataBean();
		attac.put("source", super.findSpriteById(1111));
		attac.put("mode",(byte) 1);
		attac.put("showEffect","jiahpmp");
		attac.put("propname", "地狱咒");
		attac.put("atterhp", 10000);
		attac.put("attermp", 10000);
		attac.put("hpDiff", 0);
		attac.put("mpDiff", 0);
		attac.put("surplus",1);
		attac.put("dead", (byte)0);
		attac.put("noattack", (byte)0);
		attac.put("noarticle", (byte)0);
		attac.put("noskill", (byte)0);
		Vector receptors = new Vector();
		DataBean rec1 = new DataBean();
		// -3091 is left at hp 10 with dead 0 after an hpDiff of -39990, so it can still speak at
		// step 8; the other three take -99999 and are marked dead.
		rec1.put("id",-3091);
		rec1.put("target",super.findSpriteById(-3091));
		rec1.put("hp", 10);
		rec1.put("mp", 0);
		rec1.put("surplus", 1);
		rec1.put("hpDiff", -39990);
		rec1.put("mpDiff", 0);
		rec1.put("extra", 0);
		rec1.put("dead", (byte)0);
		rec1.put("sge",(byte)0);
		rec1.put("noattack", (byte)0);
		rec1.put("noarticle", (byte)0);
		rec1.put("noskill", (byte)0);
		rec1.put("relive", (byte)0);
		receptors.addElement(rec1);
		
		DataBean rec2 = new DataBean();
		rec2.put("id",-3092);
		rec2.put("target",super.findSpriteById(-3092));
		rec2.put("hp", 0);
		rec2.put("mp", 0);
		rec2.put("surplus", 1);
		rec2.put("hpDiff", -99999);
		rec2.put("mpDiff", 0);
		rec2.put("extra", 0);
		rec2.put("dead", (byte)1);
		rec2.put("sge",(byte)0);
		rec2.put("noattack", (byte)0);
		rec2.put("noarticle", (byte)0);
		rec2.put("noskill", (byte)0);
		rec2.put("relive", (byte)0);
		receptors.addElement(rec2);
		
		DataBean rec3 = new DataBean();
		rec3.put("id",-3093);
		rec3.put("target",super.findSpriteById(-3093));
		rec3.put("hp", 0);
		rec3.put("mp", 0);
		rec3.put("surplus", 1);
		rec3.put("hpDiff", -99999);
		rec3.put("mpDiff", 0);
		rec3.put("extra", 0);
		rec3.put("dead", (byte)1);
		rec3.put("sge",(byte)0);
		rec3.put("noattack", (byte)0);
		rec3.put("noarticle", (byte)0);
		rec3.put("noskill", (byte)0);
		rec3.put("relive", (byte)0);
		receptors.addElement(rec3);
		
		DataBean rec4 = new DataBean();
		rec4.put("id",-3094);
		rec4.put("target",super.findSpriteById(-3094));
		rec4.put("hp", 0);
		rec4.put("mp", 0);
		rec4.put("surplus", 1);
		rec4.put("hpDiff", -99999);
		rec4.put("mpDiff", 0);
		rec4.put("extra", 0);
		rec4.put("dead", (byte)1);
		rec4.put("sge",(byte)0);
		rec4.put("noattack", (byte)0);
		rec4.put("noarticle", (byte)0);
		rec4.put("noskill", (byte)0);
		rec4.put("relive", (byte)0);
		receptors.addElement(rec4);
		
		attac.put("trickAccepter",receptors);
		super.enqueueAttack(attac);
	}
	
	public void onKeyPressed(int key) {
		// 有未完成的请求时不响应
		if (GameUtil.dialogStack.size() > 0)
			return;

		// Steps 6 to 8 can be skipped by any key, resetting the clock just as the timer does. In
		// mode 0, a press at step 6 shows the skill panel, the next casts, and the next moves to
		// step 9, where keys stop having effect.
		if (step >= 6 && step <= 8 ) {
			this.stepStartTime = GameUtil.now();
			step=step+1;
			currentTime=0;
			this.restartRound();
		}
	}

	/**
	 * Only message type -9100 is handled; it prepares the path finder and unlocks the script.
	 */
	public void onMessage(DataBean se) {
		switch (se.getMessageType()) {
		case -9100: {// 收到寻路节点列表
			// Once teamFormed is set, repeats are ignored, so the node lists are filled only once.
			if (context.scene.teamFormed)
				return;

			GameUtil.autoBattle = false;

			if (context.scene.pathFinder == null) {
				context.scene.pathFinder = new PathFindPanel(context, true);
			}
			// allNodes is the "swns" vector; activeNodes keeps those whose state is not 5, and
			// wayIndex restarts at 0.
			context.scene.pathFinder.allNodes = se.getVector("swns");
			context.scene.pathFinder.activeNodes = new Vector();
			context.scene.pathFinder.wayIndex = 0;
			for (int i = 0; i < context.scene.pathFinder.allNodes.size(); i++) {
				if (((DataBean) context.scene.pathFinder.allNodes.elementAt(i)).getByte("state") != 5)
					context.scene.pathFinder.activeNodes
							.addElement(context.scene.pathFinder.allNodes
									.elementAt(i));
			}
			// Setting teamFormed is what lets paint start drawing and run the script.
			context.scene.teamFormed = true;
			context.scene.inBattle = false;
		}
			break;
		}
	}

	/**
	 * Applies the current step; called from paint's timer and from onKeyPressed after step has
	 * been incremented.
	 */
	private void restartRound() {
		
		if (mode == 0) {

			// Without the clamp the timer would keep raising step; at 11 the ending branch is
			// re-entered each interval.
			if (step > 11)
				step = 11;
			
			if (step != 0)
				stepInterval = 2000;
			if (step == 1) {
				dialogText = "大话少说，先问过我手中的神器吧！";
				speakerId = 1111;
				  
			} else if (step == 2) {
				dialogText = "手中武器突然散发出耀眼的金光";
				// speakerId 0 renders the line as narration without a name.
				speakerId = 0;
			}

			else if (step == 3) {
				
				showDialog=false; 
				
				menuState = 0;
				playerHp = 30000;
				playerMp = 25000;
				enemyHp = 13000;
				enemyMp = 10000;
				enemyHpDiff = -7000;
				// -3093 is the source and 1111 the target. startAttack feeds playerHp and playerMp
				// to the attacker, and enemyHp 13000 and enemyHpDiff -7000 to sprite 1111.
				this.startAttack(-3093, 1111);
			}

			else if (step == 4) {
				dialogText = "金钟护体？怎么会这样……";
				speakerId = -3093;
				showDialog = true;
				 
			}

			else if (step == 5) {
				dialogText = "试用“方向键”选择技能,“左功能键”或“中键”确定,看看你的实力。";
				speakerId = 0;
				 
			}
			else if (step == 6) {
				showDialog=false; 
				// Step 6 highlights the skill row, step 7 opens the skill description, and step 8
				// casts through useSkill.
				menuState = 2;
			}
			else if (step == 7) {
				
				menuState = 5;
			
			}

			else if (step == 8) {
				menuState = 0;
				useSkill();
			}
			 
			else if (step == 9) {
				showDialog = true;
				dialogText = "叛逃将军见大势不秒，使用了迷魂术逃跑了";
				speakerId = 0;
			}
			 
			

			else if (step == 10) {
				dialogText = "卑鄙小人！我……我……早晚会抓到你……";
				speakerId = 1111;
			}

			else if (step == 11) {
				// At the first pass of step 11, showDialog is still true from step 9, so the
				// ending runs; it clears the flag, so later ticks return here.
				if (!showDialog)
					return;
				//尾声
				GameScreen.confirmOpen=false;
				GameScreen.autoSearch = false;
				showDialog=false;
				battleOver=true;
				attackQueue.removeAllElements();
				// Marks the battle over with result 1 and drops any pending actions before
				// routing.
				result = 1;

				if (context.scene.pathFinder == null)
					return;

				// If no active node has that npcname, index stays 0 and the route starts toward
				// the first node.
				int index = 0;
				for (int i = 0; i < context.scene.pathFinder.activeNodes.size(); i++) {
					if ("王美人".equals(((DataBean) context.scene.pathFinder.activeNodes
							.elementAt(i)).getString("npcname"))) {
						index = i;
						break;
					}
				}
				context.scene.pathFinder.wayIndex = 0;
				// The route is computed and then paused, and chatReady is cleared.
				context.scene.pathFinder.searchWay(index, false);
				if (context.scene.pathFinder != null) {
					context.scene.pathFinder.onPause();
				}
				context.scene.chatReady = false;
					return;
				
			}
		} else if (mode == 1) {
			if (step > 11)
				step = 11;
			if (step == 1) {
				dialogText = "要钱没有，要命也不给，你自己看着办吧……";
				speakerId = 1111;
			}

			else if (step == 2) {
				dialogText = "嘿……还挺嚣张的,兄弟们,给我上";
				speakerId = -3091;
			}

			else if (step == 3) {
				// Each startAttack reads the fields just set, so each attacker, -3092, -3093 and
				// -3094, gets its own hp and hpDiff against 1111. startAttack clears attackQueue
				// before each enqueue.
				showDialog = false;
				playerHp = 3000;
				playerMp = 1000;
				enemyHp = 17000;
				enemyMp = 10000;
				enemyHpDiff = -3000;
				this.startAttack(-3092, 1111);

				showDialog = false;
				playerHp = 3000;
				playerMp = 1000;
				enemyHp = 13000;
				enemyMp = 10000;
				enemyHpDiff = -4000;
				this.startAttack(-3093, 1111);

				showDialog = false;
				playerHp = 3000;
				playerMp = 1000;
				enemyHp = 10000;
				enemyMp = 10000;
				enemyHpDiff = -3000;
				this.startAttack(-3094, 1111);
			}

			else if (step == 4) {
				dialogText = "等等,刚在庭院不是有人送我了“地狱咒”道具吗?据说威力很大,用用看!";
				speakerId = 1111;
				showDialog = true;
			}

			else if (step == 5) {
				showDialog = false;
				// Step 5 highlights the item row, step 6 opens the item panel, and step 7 uses the
				// item.
				menuState = 3;
			} else if (step == 6) {
				menuState = 4;
			} else if (step == 7) {
				menuState = 0;
				 useItem();
			} else if (step == 8) {
				dialogText = "什么情况……那家伙手里拿的那张符咒那么好用,等我整一个接着打.";
				speakerId = -3091;
				showDialog = true;
			} else if (step == 9) {
				dialogText = "别跑……";
				speakerId = 1111;
			} else if (step == 10) {
				dialogText = "碰撞恶霸，点左软键选择战斗。再一次打败逃走的恶霸,直到真正战胜他。";
				speakerId = 1111;
			} else if (step == 11) {
				//尾声
				showDialog=false;
				battleOver=true;
				attackQueue.removeAllElements();
				result = 0;
				
				GameConnection.getInstance().sendCommandId((short) 6888);
			}

		}
	}

	/**
	 * Read by startAttack: the player fields fill the source's capacity and current values, and
	 * the enemy fields fill the target's hp, mp and hpDiff.
	 */
	private int playerHp=30000, playerMp=25000, enemyHp=13000,
			enemyMp=10000, enemyHpDiff=0;

	/**
	 * Draws the dialog box at the bottom of the screen whenever showDialog is set and the text is
	 * not empty.
	 */
	private void drawDialog(Graphics g) {
		if (!showDialog)
			return;
		if ("".equals(dialogText))
			return;

		// actor is used only when speakerId is nonzero; narration never looks up a sprite.
		BattleUnit actor = this.findSpriteById(speakerId);

		textX = 0;
		int textNum = 25;

		g.setColor(0x0);
		g.setClip(0, 0, 240, 320);
		 
		// Eleven background tiles, 10 pixels apart, cover the strip from y 210 to 300 plus the
		// tile height.
		int baseY=210;
		g.drawImage(context.screen.tileImage, 0, baseY, 0);
		g.drawImage(context.screen.tileImage, 0, baseY + 10, 0);
		g.drawImage(context.screen.tileImage, 0, baseY + 20, 0);
		g.drawImage(context.screen.tileImage, 0, baseY + 30, 0);
		g.drawImage(context.screen.tileImage, 0, baseY + 40, 0);
		g.drawImage(context.screen.tileImage, 0, baseY + 50, 0);
		g.drawImage(context.screen.tileImage, 0, baseY + 60, 0);
		g.drawImage(context.screen.tileImage, 0, baseY + 70, 0);
		g.drawImage(context.screen.tileImage, 0, baseY + 80, 0);
		g.drawImage(context.screen.tileImage, 0, baseY + 90, 0);
		g.drawImage(context.screen.tileImage, 0, baseY + 100, 0);
		g.setFont(GameUtil.font);
		g.setColor(0xFFFFFF);
		int textTop;
		// With a speaker, the name and a colon sit at the left edge, and the text starts 22 pixels
		// lower, indented 20, at width 220. Narration uses the full 240-pixel width from baseY.
		if (speakerId != 0) {
			String s = actor.label + ":";
			g.drawString(s, textX, baseY, 0);
			textX = 20;
			textTop = baseY + 22;
			textWidth = 220;
			textY = baseY - GameUtil.font.getHeight();
		} else {
			textX = 0;
			textTop = baseY;
			textWidth = 240;
			textY = baseY ;
		}

		// 绘制描述
		GameUtil.drawText(g, dialogText, GameUtil.font, textX, textTop, textWidth, textY, 0);

	}

	/**
	 * Builds one plain attack from attackerId on targetId, using the figure fields for both sides.
	 */
	private void startAttack(int attackerId,int targetId) {
		menu.cursor = 0;
		menu.menuOpen = false;
		captures = null;
		summons = null;
		DebugLog.log("<模拟2125><模拟vctAttak>");
		DataBean bean = new DataBean();
		bean.put("source", this.findSpriteById(attackerId));
		bean.put("mode", (byte)0);
		bean.put("showEffect", "act02");
		bean.put("showEffectFighter", "act03");
		bean.put("hpCapacity", playerHp);
		bean.put("mpCapacity", playerMp);
		bean.put("atterhp", playerHp);
		bean.put("attermp", playerMp);
		bean.put("hpDiff", 0);
		bean.put("mpDiff", 0);
		bean.put("surplus", 1);
		bean.put("dead", (byte)0);
		bean.put("noattack", (byte)0);
		bean.put("noattack", (byte)0);
		bean.put("noattack", (byte)0);

		// mode was just put as 0, so it becomes 2 here, with one of two general attack effects
		// chosen at random.
		if (bean.getByte("mode") == 0) {
			bean.put("mode",(byte) 2);

			if (GameUtil.randomInt(0, 1) == 0)
				bean.put("showEffect","generalattack");
			else
				bean.put("showEffect","generalattack1");

		}

			Vector rec = new Vector();
			DataBean accepter = new DataBean();
			accepter.put("id", targetId);
			accepter.put("target", this.findSpriteById(targetId));
			accepter.put("hp", enemyHp);
			accepter.put("mp", enemyMp);
			accepter.put("surplus", 1);
			accepter.put("hpDiff", enemyHpDiff);
			accepter.put("mpDiff", 0);
			accepter.put("extra",0);
			accepter.put("dead", (byte)0);
			accepter.put("sge", (byte)0);
			accepter.put("noattack",(byte) 0);
			accepter.put("noarticle", (byte)0);
			accepter.put("noskill", (byte)0);
			accepter.put("relive", (byte)0);
			// The target's capacity is fixed at 20000 hp and 10000 mp, whatever the figure fields
			// say.
			accepter.put("hpCapacity", 20000);
			accepter.put("mpCapacity", 10000);
			rec.addElement(accepter);

		bean.put("trickAccepter", rec);

		// Clearing the queue leaves this call's attack as the only pending one it adds.
		attackQueue.removeAllElements();

		this.enqueueAttack(bean);
	}
}
