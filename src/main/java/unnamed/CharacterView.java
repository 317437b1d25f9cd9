/*
 * Shows the player's character sheet in three tabs (profile, attribute allocation and timed
 * states) and keeps it in step with the game server. A constructor sends request 6501, onMessage
 * receives the negated response types, and loadPlayer copies the nested role packet into static
 * fields that every instance shares. setupLayout then recomputes screen positions, some of which
 * depend on how many digits the current values have. paint draws the tab selected by tabIndex, but
 * draws its content only once roleLevel is nonzero. Keys move focus between the tab bar and the
 * page, move free points in steps of 10 while held, and submit the totals as request 5210 or drop
 * a selected state through 6513.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class CharacterView extends BasePage {
   // 1: focus on the tab bar, 2: focus on the page content
   int tabCount = 2;
   /**
    * handleKey runs its state-grid branch on tab 2 only while this equals 1.
    */
   int subMode = 1;
   int spareCounter = 0;
   /**
    * Checked against 29 before the state cursor is allowed to move one cell to the right.
    */
   int slotCap;
   /**
    * Thirty grid cells, each holding {x, y, unused, flag}; initSlots rebuilds the array on every
    * loadPlayer, so every flag starts again at 0.
    */
   public static int[][] slots;
   /**
    * Shared cursor: on tab 1 it is 0..4 for attack, intellect, physique, defence and celerity, in
    * the order adjustPoint uses; on tab 2 it indexes stateItems in the 10-wide icon grid.
    */
   int selectedIndex = 0;
   /**
    * Points added to each of the five attributes since the last submit or reload. Removing points
    * is allowed only down to zero, so the player cannot take away points the server already holds.
    */
   int[] attributePoints = new int[]{0, 0, 0, 0, 0};
   boolean[] spareFlagsA = new boolean[]{false, false, false, false, false};
   boolean[] spareFlagsB = new boolean[]{false, false, false, false, false};
   /**
    * Grows by 2 on every paint and wraps to 0 after 10000; the clipped text and number helpers
    * take it modulo their scroll length to get the marquee offset.
    */
   int animTick;
   int areaWidth;
   int genderWidth;
   int roleNameWidth;
   int titleWidth;
   int roleTypeWidth;
   int professionWidth;
   /**
    * Profile tab captions, 22 in all; the placement loop in drawPanel picks each caption's column
    * and row from its index.
    */
   String[] attributeLabels = new String[]{"名字", "性别", "势力", "势力职位", "职业", "荣誉称号", "等级", "善      恶", "当前经验", "升级经验", "声望", "国家职位", "武将", "军      队", "师傅", "夫      妻", "打败对手", "斩杀怪物", "支持粉丝", "凌烟阁", "回报资金", "额      度"};
   /**
    * Attribute tab captions, laid out two per row; index 5 is neither drawn nor boxed, and indices
    * above 13 get narrower boxes.
    */
   String[] combatLabels = new String[]{"力量", "耐力", "智慧", "敏捷", "体质", "潜能", "物攻", "物防", "法攻", "法防", "命中", "闪避", "物暴", "魔暴", "物理反弹", "法术反弹", "伤害溅射", "行动速度", "物伤吸收", "法伤吸收", "额外伤害"};
   private boolean busy = false;
   /**
    * Number of tabs; key navigation keeps tabIndex within 0..pageTotal-1.
    */
   byte pageTotal = 3;
   int centerX;
   int centerY;
   /**
    * 0 = profile (档案), 1 = attributes (资质), 2 = states (状态); selects the drawPanel branch and the
    * key-handling branch.
    */
   public int tabIndex = 0;
   /**
    * Static so it is loaded once for all instances in setupLayout; drawn as the separator between
    * two numbers, such as current and maximum HP.
    */
   public static Image pieImage;
   int pieX;
   int pieY;
   /**
    * Filled by loadPlayer and sent back as the target id in requests 1207 and 5210.
    */
   public static int roleId;
   public static String roleName;
   int roleNameX;
   int roleNameY;
   int roleNameX2;
   int roleNameY2;
   /**
    * Stays 0 until a role packet has been loaded, and drawPanel draws no tab content while it is
    * 0.
    */
   public static byte roleLevel;
   int roleLevelX;
   int roleLevelY;
   int roleLevelX2;
   int roleLevelY2;
   public static int pkValue;
   public static int chiefNum;
   public static int maxChiefNum;
   public static int soldierNum;
   public static int maxSoldierNum;
   public static String masterName;
   public static String coupleName;
   public static int killPlayers;
   public static int killNpcs;
   public static int voteCount;
   public static String honourName;
   public static int voteCopper;
   public static int voteNum;
   public static short attack;
   int attackX;
   int attackY;
   public static short intellect;
   int intellectX;
   int intellectY;
   public static int physique;
   int physiqueX;
   int physiqueY;
   public static short defence;
   int defenceX;
   int defenceY;
   public static short celerity;
   int celerityX;
   int celerityY;
   public static int freedomSpot;
   int freedomSpotX;
   int freedomSpotY;
   public static int narrowSense;
   int narrowSenseX;
   int narrowSenseY;
   public static int experienceCopy;
   int experienceCopyX;
   int experienceCopyY;
   public static int upExperience;
   int upExperienceX;
   int upExperienceY;
   /**
    * The smaller of upExperience and experience, so the experience bar's current value never
    * exceeds its maximum.
    */
   public static int expMax;
   public static int vitality;
   static int maxVitality;
   int vitalityX;
   int vitalityY;
   int vitalityX2;
   int vitalityY2;
   int vitalityX3;
   int vitalityY3;
   public static int mp;
   static int maxMp;
   int mpX;
   int mpY;
   int mpX2;
   int mpY2;
   int mpX3;
   int mpY3;
   public static int hp;
   static int maxHp;
   int hpX;
   int hpY;
   int hpX2;
   int hpY2;
   int hpX3;
   int hpY3;
   public static int goodsAttack;
   int goodsAttackX;
   int goodsAttackY;
   public static int manaAttack;
   int manaAttackX;
   int manaAttackY;
   public static int goodsDefense;
   int goodsDefenseX;
   int goodsDefenseY;
   public static int manaDefense;
   int manaDefenseX;
   int manaDefenseY;
   public static int velocity;
   int velocityX;
   int velocityY;
   public static int goodsCri;
   int goodsCriX;
   int goodsCriY;
   public static int manaCri;
   int manaCriX;
   int manaCriY;
   public static int hit;
   int hitX;
   int hitY;
   public static int duck;
   int duckX;
   int duckY;
   public static int ewai;
   public static int wufantan;
   public static int fafantan;
   public static int jianshe;
   public static int wuxishou;
   public static int faxishou;
   public static int sealingWithstand;
   int sealingWithstandX;
   int sealingWithstandY;
   Image skillImage;
   /**
    * Server coefficient string of five '|' separated groups, one each for ll, zh, tz, nl and mj in
    * that order; each group is a ',' separated list of integers that applyAttribute reads by
    * position.
    */
   public static String attributeRule;
   /**
    * One value per known force name, in the fixed order that loadPlayer matches; a force missing
    * from a message keeps the value it had before, because entries are only overwritten on a
    * match.
    */
   private static int[] forceValues = new int[16];
   public static Vector playerForces;
   public static int spareCount;
   int spareCountX;
   int spareCountY;
   int spareCountX2;
   int spareCountY2;
   int spareCountX3 = 48;
   int spareCountY3 = 238;
   public static int topRowValue;
   int topRowValueX;
   int topRowValueY;
   int topRowValueX2;
   int topRowValueY2;
   int topRowValueX3 = 81;
   int topRowValueY3 = 55;
   public static int middleRowValue;
   int middleRowValueX;
   int middleRowValueY;
   int middleRowValueX2;
   int middleRowValueY2;
   int middleRowValueX3 = 81;
   int middleRowValueY3 = 75;
   public static int bottomRowValue;
   int bottomRowValueX;
   int bottomRowValueY;
   int bottomRowValueX2;
   int bottomRowValueY2;
   int bottomRowValueX3 = 81;
   int bottomRowValueY3 = 95;
   public static int honour;
   static int[] demoValues = new int[]{100, 600, 2500, 345, 369, 500, 1456, 2500, 2499, 2355, 1349, 2323, 1456, 12, 77};
   int demoValue1;
   int demoValue2;
   int demoValue3;
   int demoValue4;
   int demoValue5;
   int demoValue6;
   int demoValue7;
   int demoValue8;
   int demoValue9;
   int demoValue10;
   int demoValue11;
   int demoValue12;
   int demoValue13;
   int demoValue14;
   int demoValue15;
   public static String title4 = "";
   int titleX;
   int titleY;
   public static String honourLevel = "";
   public static String profession;
   int professionX;
   int professionY;
   public static int experience;
   int experienceX;
   int experienceY;
   public static int skillPoints;
   int skillPointsX;
   int skillPointsY;
   public static short baseAttack;
   int baseAttackX;
   int baseAttackY;
   public static short baseDefence;
   int baseDefenceX;
   int baseDefenceY;
   public static short baseIntellect;
   int baseIntellectX;
   int baseIntellectY;
   public static short baseCelerity;
   int baseCelerityX;
   int baseCelerityY;
   public static int personalHp;
   int personalHpBaseX;
   int personalHpX;
   int personalHpY;
   public static int personalMaxHp;
   int personalMaxHpX;
   int personalMaxHpY;
   public static int personalMp;
   int personalMpX;
   int personalMpY;
   public static int personalMaxMp;
   int personalMaxMpX;
   int personalMaxMpY;
   public static int goldCoin;
   int goldCoinX;
   int goldCoinY;
   public static int silverCoin;
   int silverCoinX;
   int silverCoinY;
   public static int copperCoin;
   int copperCoinX;
   int copperCoinY;
   /** 保护锁：1 = 已设保护锁（与 scene.pendingAction 一起要求输入保护锁密码） */
   public static int lockFlag;
   /** 是否有势力（帮会）：0 = 没有 */
   public static int hasTong;
   public static int teachingOffer;
   int teachingOfferX;
   int teachingOfferY;
   public static String faction;
   public static byte roleType;
   int roleTypeX;
   int roleTypeY;
   public static String factionRank;
   public static String nation;
   int nationX;
   int nationY;
   int nationX2;
   int nationY2;
   int nationX3;
   int nationY3;
   int nationX4;
   int nationY4;
   int nationX5;
   int nationY5;
   int nationX6;
   int nationY6;
   int nationX7;
   int nationY7;
   public static String gender;
   int genderX;
   int genderY;
   public static String area;
   int areaX;
   int areaY;
   int areaX2;
   int areaY2;
   public static int pkPoints;
   int pkPointsX;
   int pkPointsY;
   String[] titleNames;
   int titleNamesX;
   int titleNamesY;
   /**
    * DataBean states from the 6512 response. A slot becomes null once the server confirms its
    * removal, and drawSkills skips null slots.
    */
   private Object[] stateItems;
   public static int spareValue;
   Image imgXue1;
   Image imgXue2;
   Image imgFali1;
   Image imgFali2;
   Image imgHuoli1;
   Image imgHuoli2;
   Image imgExtra;
   /**
    * Set only by the three-argument constructor; goBack picks its return path from this page's
    * runtime type, and onPause clears it.
    */
   private BasePage returnPage;
   private boolean standalone = true;
   /**
    * State byte copied from the latest 5210 response.
    */
   int updateState;
   final int fixedMargin = 45;
   int markerPos1 = 22;
   int markerPos2 = 90;
   int markerPos3 = 22;
   int markerPos4 = 208;
   int markerPos5 = 30;
   int markerPos6 = 159;
   int markerPos7 = 30;
   int markerPos8 = 126;
   int markerPos9 = 30;
   int markerPos10 = 213;
   final int bottomX1 = 35;
   final int bottomY1 = 280;
   final int bottomX2 = 168;
   final int bottomY2 = 280;
   /**
    * Top-left of the main panel; most label and box coordinates in drawPanel are offsets from
    * panelX and panelY.
    */
   private int panelX = 4;
   private int panelY = 20;
   /**
    * Base row pitch: profile rows use lineHeight + 7 = 21 and attribute rows use lineHeight + 6 =
    * 20.
    */
   private int lineHeight = 14;
   /**
    * Horizontal offsets reused as spacing units; index 2 (32) and index 4 (65) set the widths of
    * the caption columns.
    */
   private int[] columnOffsets = new int[]{0, 15, 32, 46, 65};
   private int gridX;
   private int gridY;
   private String stateDesc = "";
   private byte spareByte = 12;
   /**
    * Compared with the current time in adjustPoint; this class never assigns it, so that check
    * compares against 0.
    */
   private long lastAdjustTime;
   /**
    * Time of the last point adjustment; adjustPoint waits 1000 ms after it, so a held key moves 10
    * points once per second.
    */
   private long lastAdjustTimeAlt;
   // 0: no key held, 1: adding points, 2: removing points
   private byte pressState = 0;
   /**
    * Multiplier applied to every coefficient in parseAttribute; adjustPoint sets it to 10 for one
    * step so derived stats move in line with the 10 attribute points, then sets it back to 1.
    */
   public int pointStep = 1;
   /**
    * Hint scrolled in the bottom strip by drawDesc on the profile tab; statHint is used on tab 1
    * and skillHint on tab 2.
    */
   String upgradeHint = "光标选中“升级”按钮，点击“确定”键或中键升级。";
   String statHint = "";
   String skillHint = "方向键选择状态，左功能键可去掉身上的增益效果。";

   /**
    * Opens the current player's own sheet. The six bar images load in order, and an IOException
    * only prints, leaving the failed image and any after it null.
    */
   public CharacterView(GamePlay context) {
      super(context);
      try {
         this.imgXue1 = Image.createImage("/res/UI/zizhiqixue1.png");
         this.imgXue2 = Image.createImage("/res/UI/zizhiqixue2.png");
         this.imgFali1 = Image.createImage("/res/UI/zizhifali1.png");
         this.imgFali2 = Image.createImage("/res/UI/zizhifali2.png");
         this.imgHuoli1 = Image.createImage("/res/UI/zizhihuoli1.png");
         this.imgHuoli2 = Image.createImage("/res/UI/zizhihuoli2.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.standalone = true;
      // When the scene is in auto-search mode no request is sent, and the page shows whatever the
      // static fields already hold.
      if (!context.scene.autoSearch) {
         this.requestPlayer();
      }

      // requestPlayer already calls setupLayout, but this call also covers the auto-search case
      // where no request is sent.
      this.setupLayout();
   }

   /**
    * Opens another player's sheet by id and records backPage both as returnPage for goBack and as
    * parentPage, which the TongPanel path returns to.
    */
   public CharacterView(GamePlay context, BasePage backPage, int playerId) {
      super(context);
      try {
         this.imgXue1 = Image.createImage("/res/UI/zizhiqixue1.png");
         this.imgXue2 = Image.createImage("/res/UI/zizhiqixue2.png");
         this.imgFali1 = Image.createImage("/res/UI/zizhifali1.png");
         this.imgFali2 = Image.createImage("/res/UI/zizhifali2.png");
         this.imgHuoli1 = Image.createImage("/res/UI/zizhihuoli1.png");
         this.imgHuoli2 = Image.createImage("/res/UI/zizhihuoli2.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.standalone = false;
      this.returnPage = backPage;
      this.parentPage = backPage;
      if (!context.scene.autoSearch) {
         this.requestPlayerById(playerId);
      }

   }

   /**
    * Fills every screen coordinate with fixed values. A few right-hand positions are shifted by
    * digitCount of the current static value, so it is called again after each load. For example,
    * vitality 1234 has 4 digits, giving vitalityX2 = 100 + 4 * 7 = 128.
    */
   public void setupLayout() {
      // The separator image is static, so it is loaded on the first layout only; a failed load
      // leaves it null for the next call to retry.
      if (pieImage == null) {
         try {
            pieImage = Image.createImage("/res/UI/pie.png");
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      this.centerX = 120;
      this.centerY = 160;
      this.pieX = 16;
      this.pieY = 48;
      this.roleNameX = 60;
      this.roleNameY = 34;
      this.roleNameX2 = 60;
      this.roleNameY2 = 56;
      this.roleLevelX = 64;
      this.roleLevelY = 78;
      this.roleLevelX2 = 152;
      this.roleLevelY2 = 73;
      this.attackX = 110;
      this.attackY = 104;
      this.intellectX = 110;
      this.intellectY = 123;
      this.physiqueX = 110;
      this.physiqueY = 142;
      this.defenceX = 110;
      this.defenceY = 161;
      this.celerityX = 110;
      this.celerityY = 180;
      this.freedomSpotX = 64;
      this.freedomSpotY = 203;
      this.narrowSenseX = 144;
      this.narrowSenseY = 203;
      this.experienceCopyX = 64;
      this.experienceCopyY = 228;
      this.upExperienceX = 64;
      this.upExperienceY = 246;
      this.vitalityX = 100;
      this.vitalityY = 129;
      this.vitalityX2 = this.vitalityX + digitCount(vitality) * 7;
      this.vitalityY2 = 129;
      this.vitalityX3 = 58;
      this.vitalityY3 = 124;
      this.mpX = 100;
      this.mpY = 63;
      this.mpX2 = this.mpX + digitCount(mp) * 7;
      this.mpY2 = 62;
      this.mpX3 = 58;
      this.mpY3 = 62;
      this.hpX = 100;
      this.hpY = 43;
      this.hpX2 = this.hpX + digitCount(hp) * 7;
      this.hpY2 = 43;
      this.hpX3 = 58;
      this.hpY3 = 39;
      this.goodsAttackX = 66;
      this.goodsAttackY = 172;
      this.manaAttackX = 66;
      this.manaAttackY = 192;
      this.goodsDefenseX = 66;
      this.goodsDefenseY = 212;
      this.manaDefenseX = 66;
      this.manaDefenseY = 232;
      this.velocityX = 66;
      this.velocityY = 252;
      this.goodsCriX = 160;
      this.goodsCriY = 172;
      this.manaCriX = 160;
      this.manaCriY = 192;
      this.hitX = 160;
      this.hitY = 212;
      this.duckX = 160;
      this.duckY = 232;
      this.sealingWithstandX = 160;
      this.sealingWithstandY = 252;
      this.demoValue1 = 100;
      this.demoValue2 = 200;
      this.demoValue3 = 256;
      this.demoValue4 = 345;
      this.demoValue5 = 369;
      this.demoValue6 = 499;
      this.demoValue7 = 1456;
      this.demoValue8 = 2500;
      this.demoValue9 = 2499;
      this.demoValue10 = 2355;
      this.demoValue11 = 2000;
      this.demoValue12 = 2323;
      this.demoValue13 = 1456;
      this.demoValue14 = 12;
      this.demoValue15 = 1;
      this.spareCountX = 100;
      this.spareCountY = 240;
      this.spareCountX2 = this.spareCountX + digitCount(spareCount) * 7;
      this.spareCountY2 = 240;
      this.topRowValueX = 110;
      this.topRowValueY = 60;
      this.topRowValueX2 = this.topRowValueX + digitCount(topRowValue) * 7;
      this.topRowValueY2 = 60;
      this.middleRowValueX = 110;
      this.middleRowValueY = 80;
      this.middleRowValueX2 = this.middleRowValueX + digitCount(middleRowValue) * 7;
      this.middleRowValueY2 = 80;
      this.bottomRowValueX = 110;
      this.bottomRowValueY = 100;
      this.bottomRowValueX2 = this.bottomRowValueX + digitCount(bottomRowValue) * 7;
      this.bottomRowValueY2 = 100;
      this.titleX = 140;
      this.titleY = 100;
      this.professionX = 200;
      this.professionY = 120;
      this.experienceX = 40;
      this.experienceY = 136;
      this.skillPointsX = 170;
      this.skillPointsY = 136;
      this.baseAttackX = 25;
      this.baseAttackY = 200;
      this.baseDefenceX = 135;
      this.baseDefenceY = 200;
      this.baseIntellectX = 25;
      this.baseIntellectY = 225;
      this.baseCelerityX = 135;
      this.baseCelerityY = 225;
      this.personalHpBaseX = 60;
      // Right-aligns personal HP against x = 60 at 9 px per digit, so 350 starts at 60 - 27 = 33;
      // the maximum always starts at 70.
      this.personalHpX = this.personalHpBaseX - digitCount(personalHp) * 9;
      this.personalHpY = 158;
      this.personalMaxHpX = this.personalHpBaseX + 10;
      this.personalMaxHpY = 158;
      this.personalMpX = this.personalHpBaseX - digitCount(personalMp) * 9;
      this.personalMpY = 180;
      this.personalMaxMpX = this.personalHpBaseX + 10;
      this.personalMaxMpY = 180;
      this.goldCoinX = 40;
      this.goldCoinY = 195;
      this.silverCoinX = 40;
      this.silverCoinY = 214;
      this.copperCoinX = 40;
      this.copperCoinY = 235;
      this.roleTypeX = 50;
      this.roleTypeY = 145;
      this.nationX = 170;
      this.nationY = 85;
      this.nationX2 = 110;
      this.nationY2 = 178;
      this.nationX3 = 200;
      this.nationY3 = 178;
      this.nationX4 = 110;
      this.nationY4 = 230;
      this.nationX5 = 200;
      this.nationY5 = 230;
      this.nationX6 = 110;
      this.nationY6 = 204;
      this.nationX7 = 200;
      this.nationY7 = 204;
      this.genderX = 140;
      this.genderY = 98;
      this.areaX = 140;
      this.areaY = 122;
      this.areaX2 = 90;
      this.areaY2 = 135;
      this.pkPointsX = 90;
      this.pkPointsY = 154;
      this.teachingOfferX = 90;
      this.teachingOfferY = 173;
      this.titleNames = new String[]{"称号1", "称号2", "称号3", "称号4", "称号5", "称号6"};
      this.titleNamesX = 60;
      this.titleNamesY = 140;
      // Widths run from each field's x to a right edge of 236 (160 for gender); areaWidth = 236 -
      // 140 = 96, for example.
      this.areaWidth = 236 - this.areaX;
      this.genderWidth = 160 - this.genderX;
      this.roleNameWidth = 236 - this.roleNameX;
      this.titleWidth = 236 - this.titleX;
      this.roleTypeWidth = 236 - this.roleTypeX;
      this.professionWidth = 236 - this.professionX;
   }

   /**
    * Lays 30 cells out as 3 rows of 10 at a 19 px pitch, starting at x = 24 on rows y = 92, 111
    * and 130. For example, i = 13 is in row 1, column 3, at (24 + 57, 111) = (81, 111).
    */
   private static void initSlots() {
      slots = new int[30][4];

      for(int i = 0; i < 30; ++i) {
         slots[i][3] = 0;
         if (i < 10) {
            slots[i][0] = 24 + 19 * i;
            slots[i][1] = 92;
         } else if (i < 20 && i >= 10) {
            slots[i][0] = 24 + 19 * (i - 10);
            slots[i][1] = 111;
         } else if (i < 30 && i >= 20) {
            slots[i][0] = 24 + 19 * (i - 20);
            slots[i][1] = 130;
         }
      }

   }

   /**
    * Copies a role packet into the static fields, reading nested sub-packets "base", "personal"
    * and "wallet" through getMessageField. Each cast expects the exact boxed type the server sends
    * (Integer, Byte, Short or String). A null packet only logs, and every field keeps its previous
    * value.
    */
   public static void loadPlayer(DataBean msg) {
      if (msg == null) {
         DebugLog.log("更新个人信息，传入的msg为空！“initPlayer(MessageBuffer role)”");
      } else {
         // Some values land in two fields (experience in experience and experienceCopy, hp in
         // personalHp and hp, and so on); the display and point code edit one copy and leave the
         // other as received.
         roleId = ((Integer)getMessageField(msg, "base", "roleId")).intValue();
         DebugLog.log(new StringBuffer().append("userId=").append(roleId).toString());
         roleName = (String)getMessageField(msg, "base", "name");
         title4 = (String)getMessageField(msg, "base", "title");
         roleLevel = ((Byte)getMessageField(msg, "base", "level")).byteValue();
         DebugLog.log(new StringBuffer().append("userDengji=").append(roleLevel).toString());
         profession = (String)getMessageField(msg, "base", "profession");
         experience = ((Integer)getMessageField(msg, "personal", "experience")).intValue();
         skillPoints = ((Integer)getMessageField(msg, "personal", "skillPoints")).intValue();
         personalHp = ((Integer)getMessageField(msg, "personal", "hp")).intValue();
         personalMp = ((Integer)getMessageField(msg, "personal", "mp")).intValue();
         personalMaxHp = ((Integer)getMessageField(msg, "personal", "maxhp")).intValue();
         personalMaxMp = ((Integer)getMessageField(msg, "personal", "maxmp")).intValue();
         DebugLog.log(new StringBuffer().append("<initPlayer><userTizhi>").append(getMessageField(msg, "personal", "physique")).toString());
         baseAttack = ((Short)getMessageField(msg, "personal", "attack")).shortValue();
         baseDefence = ((Short)getMessageField(msg, "personal", "defence")).shortValue();
         baseIntellect = ((Short)getMessageField(msg, "personal", "intellect")).shortValue();
         baseCelerity = ((Short)getMessageField(msg, "personal", "celerity")).shortValue();
         goldCoin = ((Integer)getMessageField(msg, "wallet", "goldenCoin")).intValue();
         silverCoin = ((Integer)getMessageField(msg, "wallet", "silverCoin")).intValue();
         copperCoin = ((Integer)getMessageField(msg, "wallet", "copperCoin")).intValue();
         pkValue = ((Integer)getMessageField(msg, "base", "pk")).intValue();
         gender = (String)getMessageField(msg, "base", "gender");
         area = (String)getMessageField(msg, "base", "area");
         roleType = ((Byte)getMessageField(msg, "base", "type")).byteValue();
         faction = (String)getMessageField(msg, "base", "faction");
         factionRank = (String)getMessageField(msg, "base", "factionRank");
         honour = ((Integer)getMessageField(msg, "base", "honour")).intValue();
         honourLevel = (String)getMessageField(msg, "base", "honour_lvl");
         attributeRule = (String)getMessageField(msg, "base", "quotiety");
         chiefNum = ((Integer)getMessageField(msg, "base", "chiefnum")).intValue();
         maxChiefNum = ((Integer)getMessageField(msg, "base", "maxChiefnum")).intValue();
         soldierNum = ((Integer)getMessageField(msg, "base", "soldiernum")).intValue();
         maxSoldierNum = ((Integer)getMessageField(msg, "base", "maxSoldiernum")).intValue();
         masterName = (String)getMessageField(msg, "base", "master");
         coupleName = (String)getMessageField(msg, "base", "couple");
         killPlayers = ((Integer)getMessageField(msg, "base", "killPlayer")).intValue();
         killNpcs = ((Integer)getMessageField(msg, "base", "killNpc")).intValue();
         voteCount = ((Integer)getMessageField(msg, "base", "vote")).intValue();
         honourName = (String)getMessageField(msg, "base", "honourName");
         voteCopper = ((Integer)getMessageField(msg, "base", "voteCopper")).intValue();
         voteNum = ((Integer)getMessageField(msg, "base", "voteNum")).intValue();
         // Each entry carries forcename and forcevalue; known names go to fixed slots of
         // forceValues and unknown names are ignored.
         playerForces = msg.getVector("playerforce");
         if (playerForces != null && playerForces.size() > 0) {
            for(int i = 0; i < playerForces.size(); ++i) {
               DataBean bean = (DataBean)playerForces.elementAt(i);
               if ("强盗".equals(bean.getString("forcename"))) {
                  forceValues[0] = bean.getInt("forcevalue");
               } else if ("外族".equals(bean.getString("forcename"))) {
                  forceValues[1] = bean.getInt("forcevalue");
               } else if ("前秦".equals(bean.getString("forcename"))) {
                  forceValues[2] = bean.getInt("forcevalue");
               } else if ("前楚".equals(bean.getString("forcename"))) {
                  forceValues[3] = bean.getInt("forcevalue");
               } else if ("汉朝".equals(bean.getString("forcename"))) {
                  forceValues[4] = bean.getInt("forcevalue");
               } else if ("起义军".equals(bean.getString("forcename"))) {
                  forceValues[5] = bean.getInt("forcevalue");
               } else if ("公孙瓒军阀".equals(bean.getString("forcename"))) {
                  forceValues[6] = bean.getInt("forcevalue");
               } else if ("袁术军阀".equals(bean.getString("forcename"))) {
                  forceValues[7] = bean.getInt("forcevalue");
               } else if ("马腾军阀".equals(bean.getString("forcename"))) {
                  forceValues[8] = bean.getInt("forcevalue");
               } else if ("刘表军阀".equals(bean.getString("forcename"))) {
                  forceValues[9] = bean.getInt("forcevalue");
               } else if ("刘璋军阀".equals(bean.getString("forcename"))) {
                  forceValues[10] = bean.getInt("forcevalue");
               } else if ("董卓军阀".equals(bean.getString("forcename"))) {
                  forceValues[11] = bean.getInt("forcevalue");
               } else if ("袁绍军阀".equals(bean.getString("forcename"))) {
                  forceValues[12] = bean.getInt("forcevalue");
               } else if ("孙权军阀".equals(bean.getString("forcename"))) {
                  forceValues[13] = bean.getInt("forcevalue");
               } else if ("刘备军阀".equals(bean.getString("forcename"))) {
                  forceValues[14] = bean.getInt("forcevalue");
               } else if ("曹操军阀".equals(bean.getString("forcename"))) {
                  forceValues[15] = bean.getInt("forcevalue");
               }
            }
         }

         DebugLog.log(new StringBuffer().append("userBanghui==================").append(faction).toString());
         // nation is read from the top level of the role packet, not from one of the nested
         // sub-packets.
         nation = msg.getString("nation");
         teachingOffer = ((Integer)getMessageField(msg, "wallet", "teachingOffer")).intValue();
         pkPoints = ((Integer)getMessageField(msg, "wallet", "pkPoints")).intValue();
         experienceCopy = ((Integer)getMessageField(msg, "personal", "experience")).intValue();
         ((Integer)getMessageField(msg, "personal", "skillPoints")).intValue();
         attack = ((Short)getMessageField(msg, "personal", "attack")).shortValue();
         defence = ((Short)getMessageField(msg, "personal", "defence")).shortValue();
         intellect = ((Short)getMessageField(msg, "personal", "intellect")).shortValue();
         celerity = ((Short)getMessageField(msg, "personal", "celerity")).shortValue();
         hp = ((Integer)getMessageField(msg, "personal", "hp")).intValue();
         mp = ((Integer)getMessageField(msg, "personal", "mp")).intValue();
         maxHp = ((Integer)getMessageField(msg, "personal", "maxhp")).intValue();
         maxMp = ((Integer)getMessageField(msg, "personal", "maxmp")).intValue();
         physique = ((Integer)getMessageField(msg, "personal", "physique")).intValue();
         upExperience = ((Integer)getMessageField(msg, "personal", "up_experience")).intValue();
         // Clamps the displayed progress: with experience 900 and upExperience 800, expMax is 800,
         // so the bar shows full rather than overflowing.
         if (upExperience <= experience) {
            expMax = upExperience;
         } else {
            expMax = experience;
         }

         freedomSpot = ((Integer)getMessageField(msg, "personal", "freedom_spot")).intValue();
         ((Integer)getMessageField(msg, "personal", "supernatural_power")).intValue();
         vitality = ((Integer)getMessageField(msg, "personal", "vitality")).intValue();
         maxVitality = ((Integer)getMessageField(msg, "personal", "maxvitality")).intValue();
         narrowSense = ((Integer)getMessageField(msg, "personal", "narrow_sense")).intValue();
         goodsAttack = ((Integer)getMessageField(msg, "personal", "goods_attack")).intValue();
         DebugLog.log(new StringBuffer().append("userWugong=").append(goodsAttack).toString());
         manaAttack = ((Integer)getMessageField(msg, "personal", "mana_attack")).intValue();
         goodsDefense = ((Integer)getMessageField(msg, "personal", "goods_defense")).intValue();
         manaDefense = ((Integer)getMessageField(msg, "personal", "mana_defense")).intValue();
         velocity = ((Integer)getMessageField(msg, "personal", "velocity")).intValue();
         hit = ((Integer)getMessageField(msg, "personal", "hit")).intValue();
         duck = ((Integer)getMessageField(msg, "personal", "duck")).intValue();
         goodsCri = ((Integer)getMessageField(msg, "personal", "goods_cri")).intValue();
         manaCri = ((Integer)getMessageField(msg, "personal", "mana_cri")).intValue();
         sealingWithstand = ((Integer)getMessageField(msg, "personal", "sealing_withstand")).intValue();
         ewai = ((Integer)getMessageField(msg, "personal", "ewai")).intValue();
         wufantan = ((Integer)getMessageField(msg, "personal", "wufantan")).intValue();
         fafantan = ((Integer)getMessageField(msg, "personal", "fafantan")).intValue();
         jianshe = ((Integer)getMessageField(msg, "personal", "jianshe")).intValue();
         wuxishou = ((Integer)getMessageField(msg, "personal", "wuxishou")).intValue();
         faxishou = ((Integer)getMessageField(msg, "personal", "faxishou")).intValue();
         ((Integer)getMessageField(msg, "personal", "potential")).intValue();
         DebugLog.log(new StringBuffer().append("<initPlayer><userDengji>").append(roleLevel).toString());
         // Runs after all fields are set, so the state grid starts fresh with each loaded role.
         initSlots();
         loadJobIcon();
      }
   }

   /**
    * Counts characters of the decimal form, so a minus sign counts: 0 gives 1, 1234 gives 4 and
    * -45 gives 3.
    */
   public static int digitCount(int num) {
      return String.valueOf(num).length();
   }

   public static Image loadJobIcon() {
      if (profession == null) {
         DebugLog.log("职业 字段为空，引起不能 加载 职业头像");
         return null;
      }
      return null;
   }

   /**
    * Requests the player's own role as message 6501, using the id from context.playerData when it
    * exists. GameUtil.loading stays true until the -6501 handler clears it, and requestStart is
    * the base for the receive-time figure reported there.
    */
   public void requestPlayer() {
      GameUtil.loading = true;
      this.setupLayout();
      DataBean req = new DataBean();
      req.setMessageType((short)6501);
      if (this.context.playerData != null) {
         req.put("roleId", this.context.playerData.getInt("id"));
      }

      GameUtil.requestStart = GameUtil.now();
      GameConnection.getInstance().sendMessage(req);
   }

   /**
    * Same 6501 request as requestPlayer but with an explicit role id, and without setting
    * requestStart.
    */
   public void requestPlayerById(int roleId) {
      GameUtil.loading = true;
      this.setupLayout();
      DataBean req = new DataBean();
      req.setMessageType((short)6501);
      req.put("roleId", roleId);
      DebugLog.log(new StringBuffer().append("6501:roleId:").append(req.getInt("roleId")).toString());
      GameConnection.getInstance().sendMessage(req);
   }

   /**
    * Asks for the player's current timed states; the -6512 reply reaches loadStates through
    * onDurationInfos.
    */
   private void requestStatus() {
      DataBean req = new DataBean();
      req.setMessageType((short)6512);
      GameConnection.getInstance().sendMessage(req);
   }

   /**
    * Sends 6513 with the nameId of the state under the cursor. The -6513 success handler clears
    * stateItems at selectedIndex as it is when the reply arrives, so the cursor needs to stay put
    * between request and reply.
    */
   private void sendStateChange() {
      if (this.stateItems[this.selectedIndex] != null) {
         String nameId = ((DataBean)this.stateItems[this.selectedIndex]).getString("nameId");
         if (nameId == null) {
            DebugLog.log("发送更改状态请求出错----要更改的状态字段为空。“req6513（）”");
            return;
         }

         DataBean req = new DataBean();
         req.setMessageType((short)6513);
         req.put("nameId", nameId);
         GameConnection.getInstance().sendMessage(req);
      }

   }

   /**
    * Re-requests the role shown (message 1207) to reload it from the server; its reply goes to
    * onRoleState.
    */
   private void requestRoleState() {
      DataBean req = new DataBean();
      req.setMessageType((short)1207);
      req.put("roleId", roleId);
      DebugLog.log(new StringBuffer().append("<req1207><userId>").append(roleId).toString());
      GameConnection.getInstance().sendMessage(req);
   }

   /**
    * Handles the 1207 reply. Only flag 1 carries a role: pending points are zeroed before the
    * reload so the remove limit matches the refreshed totals, and the layout is rebuilt.
    * GameUtil.loading is cleared whatever the flag.
    */
   private void onRoleState(DataBean msg) {
      DebugLog.log(new StringBuffer().append("<resp1207>").append(msg.getMessageType()).toString());
      byte flag = msg.getByte("flag");
      DebugLog.log(new StringBuffer().append("<resp1207><flag>").append(flag).toString());
      if (flag == 1) {
         DataBean role = msg.getPacket("role");
         if (role != null) {
            for(int i = 0; i < this.attributePoints.length; ++i) {
               this.attributePoints[i] = 0;
            }

            loadPlayer(role);
         } else {
            DebugLog.log("返回的个人状态信息role有错。“callback(MessageBuffer msg)”");
         }

         this.setupLayout();
      }

      GameUtil.loading = false;
   }

   /**
    * Submits the five attribute totals and the remaining free points as message 5210. Points are
    * absolute values, not deltas, so the pending counters are zeroed first; after this the points
    * just spent can no longer be taken back on this page.
    */
   private void sendAttributes() {
      for(int i = 0; i < this.attributePoints.length; ++i) {
         this.attributePoints[i] = 0;
      }

      int playerId = roleId;
      DebugLog.log("<req5210>");
      DataBean req = new DataBean();
      req.setMessageType((short)5210);
      req.put("roleId", playerId);
      DebugLog.logPrint(new StringBuffer().append("roleId=").append(playerId).toString());
      req.put("attack", (int)attack);
      DebugLog.logPrint(new StringBuffer().append("attack=").append(attack).toString());
      req.put("intellect", (int)intellect);
      DebugLog.logPrint(new StringBuffer().append("intellect=").append(intellect).toString());
      req.put("physique", physique);
      DebugLog.logPrint(new StringBuffer().append("physique=").append(physique).toString());
      req.put("defence", (int)defence);
      DebugLog.logPrint(new StringBuffer().append("defence=").append(defence).toString());
      req.put("celerity", (int)celerity);
      DebugLog.logPrint(new StringBuffer().append("celerity=").append(celerity).toString());
      req.put("freedom_spot", freedomSpot);
      DebugLog.logPrint(new StringBuffer().append("freedom_spot=").append(freedomSpot).toString());
      GameConnection.getInstance().sendMessage(req);
   }

   /**
    * Handles the 5210 reply: reloads the returned role, rebuilds the layout and shows the server's
    * desc text in a dialog tagged with action 5210, which onKeyPressed closes without further
    * effect.
    */
   private void onAttributes(DataBean msg) {
      DebugLog.log(new StringBuffer().append("<resp5210>").append(msg.getMessageType()).toString());
      this.updateState = msg.getByte("state");
      msg.getString("desc");
      DataBean role = msg.getPacket("role");
      if (role != null) {
         loadPlayer(role);
      } else {
         DebugLog.log("返回的个人状态信息role有错。“callback(MessageBuffer msg)”");
      }

      this.setupLayout();
      GameUtil.loading = false;
      byte state = msg.getByte("state");
      if (state == 1) {
         this.showMessage(5210, msg.getString("desc"));
      } else {
         this.showMessage(5210, msg.getString("desc"));
      }

   }

   /**
    * Two-level lookup, first the named sub-packet and then the keyword inside it; the raw Object
    * is returned for the caller to cast to the type it expects.
    */
   public static Object getMessageField(DataBean msg, String leftKey, String keyword) {
      DataBean left = msg.getPacket(leftKey);
      Object value = left.lookup(keyword);
      return value;
   }

   /**
    * Replies arrive with the negated request type, for example -6501 for 6501. Any exception is
    * caught and printed, so a failure part-way through loadPlayer leaves the fields set so far
    * changed and skips the rest of that case, including clearing GameUtil.loading.
    */
   public void onMessage(DataBean msg) {
      try {
         switch(msg.getMessageType()) {
         case -6513:
            this.onSuccess(msg);
            GameUtil.loading = false;
            break;
         case -6512:
            this.onDurationInfos(msg);
            GameUtil.loading = false;
            break;
         case -6501:
            GameUtil.parseStart = GameUtil.now();
            // Reports request-to-receive time, measured from requestStart, before parsing begins.
            GameConnection.getInstance().sendOperation("资源", "时间", "人物接收时间", Long.toString(GameUtil.now() - GameUtil.requestStart), GameUtil.userAgent);
            DataBean role = msg.getPacket("role");
            if (role != null) {
               loadPlayer(role);
            } else {
               DebugLog.log("返回的个人状态信息role有错。“callback(MessageBuffer msg)”");
            }

            this.setupLayout();
            GameUtil.loadEnd = GameUtil.now();
            GameUtil.waitingRole = false;
            // After parsing, reports the total time since GameUtil.lastSendTime and then the parse
            // time since parseStart.
            GameConnection.getInstance().sendOperationAlt("资源", "时间", "人物", Long.toString(GameUtil.now() - GameUtil.lastSendTime), GameUtil.userAgent);
            GameConnection.getInstance().sendOperation("资源", "时间", "人物解析时间", Long.toString(GameUtil.now() - GameUtil.parseStart), GameUtil.userAgent);
            GameUtil.loading = false;
            break;
         case -5210:
            this.onAttributes(msg);
            break;
         case -1207:
            this.onRoleState(msg);
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Passes the durationInfos vector of the 6512 reply into stateItems.
    */
   private void onDurationInfos(DataBean msg) {
      Vector vs = msg.getVector("durationInfos");
      this.loadStates(vs);
   }

   /**
    * A success byte of 1 means the server removed the state, so that grid slot is emptied and
    * drawSkills stops drawing it.
    */
   private void onSuccess(DataBean msg) {
      DebugLog.log(new StringBuffer().append("success = ").append(msg.getByte("success")).toString());
      if (msg.getByte("success") == 1) {
         this.stateItems[this.selectedIndex] = null;
      }

   }

   /**
    * Paint is the only place animTick advances, so scrolling text moves 2 px per frame.
    */
   public void paint(Graphics g) {
      this.animTick += 2;
      if (this.animTick > 10000) {
         this.animTick = 0;
      }

      this.drawPanel(g);
   }

   /**
    * Clears the clip, draws the map layer behind the panel, then the three tab headers, and then
    * the content for tabIndex. Each content branch needs roleLevel to be nonzero, so nothing but
    * headers shows before the first role loads.
    */
   private void drawPanel(Graphics g) {
      g.setFont(GameUtil.font);
      this.context.graphics.setClip(0, 0, 240, 320);
      GameScreen.mapLayer.draw(g, GameScreen.camera);
      this.context.screen.drawPanel(this.panelX, this.panelY, 232, 277);
      // The selected tab passes 0 as the last drawTitle argument and the other two pass 1.
      int[] nishou = new int[]{1, 1, 1};
      nishou[this.tabIndex] = 0;
      this.context.screen.drawTitle("档案", 20, 3, 50, 23, 7, 3, nishou[0]);
      this.context.screen.drawTitle("资质", 72, 3, 50, 23, 7, 3, nishou[1]);
      this.context.screen.drawTitle("状态", 124, 3, 50, 23, 7, 3, nishou[2]);
      if (this.tabIndex == 0 && roleLevel != 0) {
         // With panelX 4, panelY 20 and columnOffsets[2] 32, the left value column starts at x =
         // 55 and the right one at x2 = 184; rows are 21 px apart and boxes 20 px high, beginning
         // at y = 30.
         int line = 21;
         int height = 20;
         int x = this.panelX + 16 + this.columnOffsets[2] + 3;
         int firstRow = this.panelY + 10;
         int x2 = x + 55 + this.columnOffsets[4] + 4 + 2 + 3;
         this.drawBorderBox(g, 10527344, x, firstRow, 86, height);
         this.drawClippedText(roleName, x + 2, firstRow + 1, 84, this.animTick, 20, g, 0);
         this.drawBorderBox(g, 10527344, x2, firstRow, 39, height);
         this.drawColoredString(gender, x2 + 2, firstRow + 1, g, 0);
         this.drawBorderBox(g, 10527344, x, firstRow + line, 55, height);
         this.drawClippedText(faction, x + 2, firstRow + line + 1, 52, this.animTick, 20, g, 0);
         this.drawBorderBox(g, 10527344, x2, firstRow + line, 39, height);
         this.drawClippedText(factionRank, x2 + 2, firstRow + line + 1, 32, this.animTick, 20, g, 0);
         this.drawBorderBox(g, 10527344, x, firstRow + line * 2, 55, height);
         // Only the 步甲 profession scrolls inside its box; the other four listed draw in fixed
         // colours, and a profession not listed leaves the box empty.
         if (profession.equals("步甲")) {
            this.drawClippedText(profession, x + 2, firstRow + line * 2 + 1, 54, this.animTick, 20, g, 0);
         } else if (profession.equals("医官")) {
            this.drawColoredString(profession, x + 2, firstRow + line * 2 + 1, g, 986895);
         } else if (profession.equals("弓弩")) {
            this.drawColoredString(profession, x + 2, firstRow + line * 2 + 1, g, 65280);
         } else if (profession.equals("南蛮")) {
            this.drawColoredString(profession, x + 2, firstRow + line * 2 + 1, g, 255);
         } else if (profession.equals("谋士")) {
            this.drawColoredString(profession, x + 2, firstRow + line * 2 + 1, g, 16711680);
         }

         this.drawBorderBox(g, 10527344, x2, firstRow + line * 2, 39, height);
         this.drawClippedText("", x2 + 2, firstRow + line * 2 + 1, 32, this.animTick, 20, g, 0);
         this.drawBorderBox(g, 10527344, x, firstRow + line * 3, 55, height);
         this.drawClippedDigits(roleLevel, x + 2, firstRow + line * 3 + 5, 53, this.animTick, g);
         this.drawBorderBox(g, 10527344, x2, firstRow + line * 3, 39, height);
         this.drawClippedDigits(pkValue, x2 + 2, firstRow + line * 3 + 5, 37, this.animTick, g);
         // Rows from the experience block down are pushed 2 px lower, and from the honour row 3 px
         // more, to fit the experience bar between rows 4 and 5.
         int firstRow2 = firstRow + 2;
         this.drawBorderBox(g, 10527344, x + this.columnOffsets[2] + 4, firstRow2 + line * 4, 132, height);
         // The experience bar uses upExperience as its maximum and expMax as its current value
         // over 130 px, below the box that shows the raw experience number.
         this.drawBar(g, (long)upExperience, (long)expMax, upExperience * 10 / 130, 130, this.imgXue2, this.imgXue2, x + this.columnOffsets[2] + 4, firstRow2 + line * 5 + 2, x + this.columnOffsets[2] + 4 + 130);
         this.drawClippedDigits(experience, x + this.columnOffsets[2] + 4 + 2, firstRow2 + line * 4 + 5, 130, this.animTick, g);
         this.drawValue(expMax, pieImage, upExperience, x + this.columnOffsets[2] + 4, firstRow2 + line * 5 + 5 + 2, 132, this.animTick, 20, g, 0);
         int firstRow3 = firstRow2 + 3;
         this.drawBorderBox(g, 10527344, x, firstRow3 + line * 6, 55, height);
         this.drawClippedDigits(honour, x + 2, firstRow3 + line * 6 + 5, 53, this.animTick, g);
         this.drawBorderBox(g, 10527344, x2, firstRow3 + line * 6, 39, height);
         this.drawClippedText(honourLevel, x2 + 2, firstRow3 + line * 6 + 1, 35, this.animTick, 20, g, 0);
         this.drawBorderBox(g, 10527344, x, firstRow3 + line * 7, 55, height);
         // Shows current and maximum counts joined by the separator image, chiefs on the left and
         // soldiers on the right.
         this.drawRepeated(chiefNum, pieImage, maxChiefNum, x + 2, firstRow3 + line * 7 + 5, g);
         this.drawBorderBox(g, 10527344, x2, firstRow3 + line * 7, 39, height);
         this.drawRepeated(soldierNum, pieImage, maxSoldierNum, x2 + 2, firstRow3 + line * 7 + 5, g);
         this.drawBorderBox(g, 10527344, x, firstRow3 + line * 8, 55, height);
         this.drawClippedText("", x + 2, firstRow3 + line * 8 + 1, 31, this.animTick, 20, g, 0);
         this.drawBorderBox(g, 10527344, x2, firstRow3 + line * 8, 39, height);
         this.drawClippedText("", x2 + 2, firstRow3 + line * 8 + 1, 31, this.animTick, 20, g, 0);
         this.drawBorderBox(g, 10527344, x + this.columnOffsets[2] + 4, firstRow3 + line * 9, 18, height);
         this.drawClippedDigits(killPlayers, x + this.columnOffsets[2] + 4 + 2, firstRow3 + line * 9 + 5, 12, this.animTick, g);
         this.drawBorderBox(g, 10527344, x2, firstRow3 + line * 9, 39, height);
         this.drawClippedDigits(killNpcs, x2 + 2, firstRow3 + line * 9 + 5, 32, this.animTick, g);
         this.drawBorderBox(g, 10527344, x + this.columnOffsets[2] + 4, firstRow3 + line * 10, 18, height);
         this.drawClippedDigits(voteCount, x + this.columnOffsets[2] + 4 + 2, firstRow3 + line * 10 + 5, 16, this.animTick, g);
         this.drawBorderBox(g, 10527344, x2, firstRow3 + line * 10, 39, height);
         this.drawClippedText(honourName, x2 + 2, firstRow3 + line * 10 + 1, 35, this.animTick, 20, g, 0);
         this.drawBorderBox(g, 10527344, x + this.columnOffsets[2] + 4, firstRow3 + line * 11, 18, height);
         this.drawClippedDigits(voteCopper, x + this.columnOffsets[2] + 4 + 2, firstRow3 + line * 11 + 5, 16, this.animTick, g);
         this.drawBorderBox(g, 10527344, x2, firstRow3 + line * 11, 39, height);
         this.drawClippedDigits(voteNum, x2 + 2, firstRow3 + line * 11 + 5, 37, this.animTick, g);
         g.setColor(0);
         // Places 22 captions with a 21 px row pitch. Even indices 0 to 6 go left at rows 0 to 3,
         // index 1 goes to x = 123, and 3, 5 and 7 go to x = 92. Indices 8 and 9 are left at y =
         // 86 and 107, around the experience bar. From 10 on, even is left and odd is at 92, with
         // y = (i / 2 + 1) * 21 + 5, so i = 10 lands at y = 131. All are offset by (panelX + 14,
         // panelY + 12).
         int vlb = this.lineHeight + 7;
         int labelRow = 0;
         int labelCol = 0;

         for(int i = 0; i < this.attributeLabels.length; ++i) {
            int attributeLabelX;
            int attributeLabelY;
            if (i != 0 && i != 2 && i != 4 && i != 6) {
               if (i != 1 && i != 3 && i != 5 && i != 7) {
                  if (i != 8 && i != 9) {
                     if (i % 2 == 0) {
                        attributeLabelX = 0;
                     } else {
                        attributeLabelX = this.columnOffsets[2] + 3 + 57;
                     }

                     attributeLabelY = (i / 2 + 1) * vlb + 5;
                  } else {
                     attributeLabelX = 0;
                     int rowOffset;
                     if (i == 8) {
                        rowOffset = i / 2 * vlb;
                     } else {
                        rowOffset = (i / 2 + 1) * vlb;
                     }

                     attributeLabelY = rowOffset + 2;
                  }
               } else {
                  if (i == 1) {
                     attributeLabelX = this.columnOffsets[2] + 3 + 88;
                  } else {
                     attributeLabelX = this.columnOffsets[2] + 3 + 57;
                  }

                  attributeLabelY = i / 2 * vlb;
               }
            } else {
               attributeLabelX = 0;
               attributeLabelY = i / 2 * vlb;
            }

            this.context.graphics.drawString(this.attributeLabels[i], this.panelX + 14 + attributeLabelX, this.panelY + 12 + attributeLabelY, 0);
         }

         this.context.graphics.setClip(0, 0, 240, 320);
         this.context.screen.drawSoftKey(this.context.screen.tabImage, this.context.screen.softKeyBar, 2);
         this.drawDesc(g, this.upgradeHint);
      } else if (this.tabIndex == 1 && roleLevel != 0) {
         g.setFont(GameUtil.font);
         g.setColor(0);
         int len = 168;
         int barY = 16;
         g.drawString("HP", this.panelX + 15, this.panelY + 14 - 4, 0);
         this.drawBar(g, (long)maxHp, (long)hp, maxHp * 10 / len, len, this.imgXue1, this.imgXue2, this.panelX + 15 + this.columnOffsets[1] + 16, this.panelY + 11, this.panelX + 15 + this.columnOffsets[1] + 16 + len);
         this.drawRepeated(hp, pieImage, maxHp, this.panelX + 15 + this.columnOffsets[1] + 16 + 4, this.panelY + 11 + 5, g);
         g.drawString("MP", this.panelX + 15, this.panelY + 14 + this.lineHeight + 8 - 7, 0);
         this.drawBar(g, (long)maxMp, (long)mp, maxMp * 10 / len, len, this.imgFali1, this.imgFali2, this.panelX + 15 + this.columnOffsets[1] + 16, this.panelY + 11 + barY + 1, this.panelX + 15 + this.columnOffsets[1] + 16 + len);
         this.drawRepeated(mp, pieImage, maxMp, this.panelX + 15 + this.columnOffsets[1] + 16 + 4, this.panelY + 11 + barY + 1 + 5, g);
         this.context.screen.drawSoftKey(this.context.screen.tabImage, this.context.screen.softKeyBar, 2);
         g.setClip(0, 0, 240, 320);
         int subLbX = this.panelX + 14;
         int subLbY = this.panelY + 50 - 4;
         int yanjin = 2;
         int fazhen = 1;
         int jibie = 17;
         int rowGap = 14;
         int statRow = 0;
         int statCol = 0;

         // Captions sit in two columns, the odd one 103 px to the right of subLbX = 18, with rows
         // 20 px apart starting at y = 66.
         for(int i = 0; i < this.combatLabels.length; ++i) {
            int combatLabelX;
            if (i % 2 != 0) {
               combatLabelX = subLbX + this.columnOffsets[2] + yanjin + jibie + fazhen + 31 + fazhen + jibie + yanjin;
            } else {
               combatLabelX = subLbX;
            }

            int combatLabelY = i / 2 * (this.lineHeight + 6) + subLbY;
            g.setColor(0);
            if (i != 5) {
               this.context.graphics.drawString(this.combatLabels[i], combatLabelX, combatLabelY, 0);
            }

            if (i > 13) {
               this.drawBorderBox(g, 10527344, combatLabelX + this.columnOffsets[4] + yanjin + 5, combatLabelY, 30, 19);
            } else if (i < 5) {
               // Red marks the box of the selected attribute while focus is in the content. Cursor
               // 0, 1, 2 map to caption 0, 2, 4 (i * 2), and 3, 4 map to caption 1, 3 (i * 2 - 5),
               // matching where attack, intellect, physique, defence and celerity are printed
               // below.
               this.drawBorderBox(g, this.tabCount == 2 && i == (this.selectedIndex < 3 ? this.selectedIndex * 2 : this.selectedIndex * 2 - 5) ? 0xFF0000 : 10527344, combatLabelX + this.columnOffsets[2] + yanjin + fazhen + 3, combatLabelY, 64, 19);
            } else if (i != 5) {
               this.drawBorderBox(g, 10527344, combatLabelX + this.columnOffsets[2] + yanjin + 4, combatLabelY, 64, 19);
            }
         }

         int valueRow = 0;
         int valueCol = 0;
         // Values use fixed offsets that match the box positions above; each row adds 20 to subLbY
         // and a further 5 centres the digits in the 19 px box.
         this.drawDigitsWidth(attack, subLbX + this.columnOffsets[2] + yanjin + fazhen + 3 + 2, subLbY + 5, g);
         this.drawDigitsWidth(intellect, subLbX + this.columnOffsets[2] + yanjin + fazhen + 3 + 2, subLbY + 20 + 5, g);
         this.drawDigitsWidth(physique, subLbX + this.columnOffsets[2] + yanjin + fazhen + 3 + 2, subLbY + 40 + 5, g);
         this.drawDigitsWidth(defence, subLbX + this.columnOffsets[2] + yanjin + jibie + fazhen + 31 + fazhen + jibie + yanjin + this.columnOffsets[2] + yanjin + fazhen + 3 + 2, subLbY + 5, g);
         this.drawDigitsWidth(celerity, subLbX + this.columnOffsets[2] + yanjin + jibie + fazhen + 31 + fazhen + jibie + yanjin + this.columnOffsets[2] + yanjin + fazhen + 3 + 2, subLbY + 20 + 5, g);
         this.drawDigitsWidth(goodsAttack, subLbX + this.columnOffsets[2] + yanjin + 3 + 2, subLbY + 60 + 5, g);
         this.drawDigitsWidth(goodsDefense, subLbX + this.columnOffsets[2] + yanjin + 67 + yanjin + this.columnOffsets[2] + yanjin + 3 + 2, subLbY + 60 + 5, g);
         this.drawDigitsWidth(manaAttack, subLbX + this.columnOffsets[2] + yanjin + 3 + 2, subLbY + 80 + 5, g);
         this.drawDigitsWidth(manaDefense, subLbX + this.columnOffsets[2] + yanjin + 67 + yanjin + this.columnOffsets[2] + yanjin + 3 + 2, subLbY + 80 + 5, g);
         this.drawDigitsWidth(hit, subLbX + this.columnOffsets[2] + yanjin + 3 + 2, subLbY + 100 + 5, g);
         this.drawDigitsWidth(duck, subLbX + this.columnOffsets[2] + yanjin + 67 + yanjin + this.columnOffsets[2] + yanjin + 3 + 2, subLbY + 100 + 5, g);
         this.drawDigitsWidth(goodsCri, subLbX + this.columnOffsets[2] + yanjin + 3 + 2, subLbY + 120 + 5, g);
         this.drawDigitsWidth(manaCri, subLbX + this.columnOffsets[2] + yanjin + 67 + yanjin + this.columnOffsets[2] + yanjin + 3 + 2, subLbY + 120 + 5, g);
         this.drawDigitsWidth(wufantan, subLbX + this.columnOffsets[4] + yanjin + 3 + 3, subLbY + 140 + 5, g);
         this.drawDigitsWidth(fafantan, subLbX + this.columnOffsets[4] + yanjin + 37 + yanjin + this.columnOffsets[4] + yanjin + 3 + 2, subLbY + 140 + 5, g);
         this.drawDigitsWidth(jianshe, subLbX + this.columnOffsets[4] + yanjin + 3 + 3, subLbY + 160 + 5, g);
         this.drawDigitsWidth(velocity, subLbX + this.columnOffsets[4] + yanjin + 37 + yanjin + this.columnOffsets[4] + yanjin + 3 + 2, subLbY + 160 + 5, g);
         this.drawDigitsWidth(wuxishou, subLbX + this.columnOffsets[4] + yanjin + 3 + 3, subLbY + 180 + 5, g);
         this.drawDigitsWidth(faxishou, subLbX + this.columnOffsets[4] + yanjin + 37 + yanjin + this.columnOffsets[4] + yanjin + 3 + 2, subLbY + 180 + 5, g);
         this.drawDigitsWidth(ewai, subLbX + this.columnOffsets[4] + yanjin + 3 + 3, subLbY + 200 + 5, g);
         this.drawDesc(g, this.statHint);
         // Called every frame so that a held key keeps moving points; the 1 s throttle inside
         // adjustPoint sets the pace.
         this.adjustPoint();
      } else if (this.tabIndex == 2 && roleLevel != 0) {
         // States tab: a framed area for the icon grid at the top and a panel below it for the
         // selected state's description.
         this.context.screen.drawFrame(23, 30, 193, 62, 3, 10);
         this.context.screen.drawPanel(20, 94, 199, 192);
         this.drawSkills(g);
         this.drawDesc(g, this.skillHint);
         g.setClip(0, 0, 240, 320);
         this.context.screen.drawSoftKey(this.context.screen.tabImage, this.context.screen.softKeyBar, 2);
         this.context.screen.drawSoftKey(this.context.screen.closeIcon, this.context.screen.softKeyBar, 1);
      }

   }

   /**
    * Draws each non-null state icon from the sprite sheet. The icon number's units digit selects
    * the column and its tens digit the row of 18 px cells, so "23" is cut from (54, 36). Icons sit
    * in a 10-wide grid at a 19 px pitch from (25, 32). Only the selected one, with focus in the
    * content, gets a red frame and its name, description and remaining time wrapped into the panel
    * below.
    */
   private void drawSkills(Graphics g) {
      this.gridX = 25;
      this.gridY = 32;
      this.stateDesc = "";
      if (this.stateItems != null) {
         int n = this.stateItems.length;

         for(int i = 0; i < n; ++i) {
            if (this.stateItems[i] != null) {
               String icon = ((DataBean)this.stateItems[i]).getString("icon");
               int idx = Integer.parseInt(icon) % 10;
               int fal = Integer.parseInt(icon) / 10;
               GameUtil.drawImage(g, this.skillImage, idx * 18, fal * 18, 18, 18, Sprite.TRANS_NONE, this.gridX + 19 * (i % 10), this.gridY + 19 * (i / 10));
               if (i == this.selectedIndex && this.tabCount == 2) {
                  g.setClip(0, 0, 240, 320);
                  g.setColor(16711680);
                  g.drawRect(this.gridX + 19 * (i % 10), this.gridY + 19 * (i / 10), 18, 18);
                  DataBean item = (DataBean)this.stateItems[this.selectedIndex];
                  this.stateDesc = new StringBuffer().append(item.getString("name")).append(" \n").append(item.getString("description")).append(" \n").toString();
                  if (item.getString("time") != null && !"".equals(item.getString("time"))) {
                     this.stateDesc = new StringBuffer().append(this.stateDesc).append("剩余时间：").append(item.getString("time")).toString();
                  }

                  g.setColor(0);
                  g.setFont(GameUtil.font);
                  TextRenderer.drawWrapped(g, this.stateDesc, 25, 110, 195, 188, 1);
               }
            }
         }
      }

   }

   /**
    * Draws a horizontal bar whose length is nowNum * Dan / maxNum in pixels. For now 50, max 200,
    * Dan 168: 50 * 10 * 168 / 200 = 420, times 10 is 4200, over 100 is 42. A length of 1 draws
    * only the left cap; 2 to Dan - 1 draws the cap plus length + 1 right segments; exactly Dan
    * also adds an end cap at rightPosX; 0 draws nothing.
    */
   void drawBar(Graphics g, long maxNum, long nowNum, int numDandry, int Dan, Image left_dan, Image right_dan, int leftPosX, int posY, int rightPosX) {
      if (numDandry == 0) {
         numDandry = 1;
      }

      // A current value above the maximum is treated as a full bar by raising the maximum to match
      // it.
      if (maxNum < nowNum) {
         DebugLog.log(new StringBuffer().append("服务段传入数据出错  MaxNum：").append(maxNum).append("  NowNum:").append(nowNum).append("   NowNum>MaxNum   下面MaxNum默认为NowNum").toString());
         maxNum = nowNum;
      }

      int barLen = (int)(nowNum * 10L * (long)Dan / maxNum * 10L) / 100;
      if (barLen > 0 && barLen <= 1) {
         g.drawImage(left_dan, leftPosX, posY, 0);
      } else {
         int seg;
         if (barLen > 1 && barLen <= Dan - 1) {
            g.drawImage(left_dan, leftPosX, posY, 0);

            for(seg = 1; seg <= barLen + 1; ++seg) {
               g.drawImage(right_dan, leftPosX + left_dan.getWidth() + right_dan.getWidth() * (seg - 1), posY, 0);
            }
         } else if (barLen == Dan) {
            g.drawImage(left_dan, leftPosX, posY, 0);

            for(seg = 1; seg <= barLen + 1; ++seg) {
               g.drawImage(right_dan, leftPosX + left_dan.getWidth() + right_dan.getWidth() * (seg - 1), posY, 0);
            }

            GameUtil.drawImage(g, left_dan, rightPosX, posY, 1);
         }

      }
   }

   /**
    * Null text is skipped; anchor 20 is Graphics.TOP | Graphics.LEFT.
    */
   void drawColoredString(String words, int x, int y, Graphics g, int rgb) {
      if (words != null) {
         g.setColor(rgb);
         g.drawString(words, x, y, 20);
      }
   }

   /**
    * Returns the drawn width, which drawRepeated uses to place the separator and the second
    * number.
    */
   int drawDigitsWidth(int num, int x, int y, Graphics g) {
      return this.context.screen.drawNumber(g, num, x, y, 0);
   }

   /**
    * Overload whose last two arguments bound the visible x range, used when the number scrolls
    * inside a box.
    */
   int drawDigitsWidth(int num, int x, int y, Graphics g, int imgs, int imge) {
      return this.context.screen.drawNumber(g, num, x, y, 0, imgs, imge);
   }

   int charWidth(int num) {
      return this.context.screen.charWidth(num, 0);
   }

   /**
    * Drops this page's images and return page; the static separator image and role fields stay for
    * the next instance.
    */
   public void onPause() {
      this.returnPage = null;
      this.imgXue1 = null;
      this.imgXue2 = null;
      this.skillImage = null;
      this.imgFali1 = null;
      this.imgFali2 = null;
      this.imgHuoli1 = null;
      this.imgHuoli2 = null;
      this.imgExtra = null;
   }

   /**
    * Shows a one-message list dialog tagged with the given action, which onKeyPressed reads back
    * to decide how to close it.
    */
   private void showMessage(int action, String message) {
      PopupDialog msg = new PopupDialog();
      msg.initListDialog(action, 1, message, (Vector)null, new Image[]{this.context.screen.confirmIcon, this.context.screen.backIcon}, 200);
      GameUtil.showDialog(msg);
   }

   /**
    * Moves 10 points per call while a key is held. pressState 1 moves free points into the
    * selected attribute and pressState 2 moves pending points back out. For example, with 25 free
    * points and attack selected, one call leaves 15 free, attack +10 and pending[0] = 10; the
    * next, a second later, leaves 5, and then it stops. Each move re-derives dependent stats
    * through applyAttribute with pointStep 10.
    */
   private void adjustPoint() {
      if (this.pressState == 0) {
         return;
      }
      if (GameUtil.now() - this.lastAdjustTime < 1000L) {
         return;
      }
      if (GameUtil.now() - this.lastAdjustTimeAlt < 1000L) {
         return;
      }
      if (this.pressState == 1) {
         if (freedomSpot < 10) {
            return;
         }
         this.pointStep = 10;
         freedomSpot -= 10;
         this.attributePoints[this.selectedIndex] += 10;
         if (this.selectedIndex == 0) {
            attack += 10;
            this.applyAttribute("ll", 0);
         } else if (this.selectedIndex == 1) {
            intellect += 10;
            this.applyAttribute("zh", 0);
         } else if (this.selectedIndex == 2) {
            physique = (short)(physique + 10);
            this.applyAttribute("tz", 0);
         } else if (this.selectedIndex == 3) {
            defence += 10;
            this.applyAttribute("nl", 0);
         } else if (this.selectedIndex == 4) {
            celerity += 10;
            this.applyAttribute("mj", 0);
         }

         this.pointStep = 1;
      } else if (this.pressState == 2) {
         // Only points added on this page can be removed, so the total never drops below what the
         // server last sent.
         if (this.attributePoints[this.selectedIndex] < 10) {
            return;
         }
         this.pointStep = 10;
         this.attributePoints[this.selectedIndex] -= 10;
         freedomSpot += 10;
         if (this.selectedIndex == 0) {
            attack -= 10;
            this.applyAttribute("ll", 1);
         } else if (this.selectedIndex == 1) {
            intellect -= 10;
            this.applyAttribute("zh", 1);
         } else if (this.selectedIndex == 2) {
            physique = (short)(physique - 10);
            this.applyAttribute("tz", 1);
         } else if (this.selectedIndex == 3) {
            defence -= 10;
            this.applyAttribute("nl", 1);
         } else if (this.selectedIndex == 4) {
            celerity -= 10;
            this.applyAttribute("mj", 1);
         }

         this.pointStep = 1;
      }

      // The throttle time is refreshed even when a branch moved nothing, so the next try waits
      // another second.
      this.lastAdjustTimeAlt = GameUtil.now();
   }

   /**
    * While a dialog is open only codes 131072, 65536 and 262144 close it, and other keys are
    * ignored. A dialog tagged 5210 is just popped; any other also clears busy.
    */
   public void onKeyPressed(int keyCode) {
      if (GameUtil.dialogStack.size() > 0) {
         if (keyCode != 131072 && keyCode != 65536 && keyCode != 262144) {
            return;
         }

         if (((PopupDialog)GameUtil.dialogStack.lastElement()).getAction() == 5210) {
            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
            return;
         }

         this.busy = false;
         GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
      } else {
         this.handleKey(keyCode);
      }
   }

   /**
    * Accepts an index only below pageTotal - 1, so with 3 tabs it can select 0 or 1.
    */
   public void setTab(int pageIndex) {
      if (pageIndex >= 0 && pageIndex < this.pageTotal - 1) {
         this.tabIndex = pageIndex;
      }

   }

   /**
    * With focus on the tab bar, code 4096 and 8192 step tabIndex down and up. Entering tab 2 loads
    * the icon sheet and requests states, and leaving it frees the sheet. Stepping back to tab 0
    * puts focus into its content. Code 32768 enters content on tab 1, or on tab 2 if it has
    * states; 1 reloads the role and 2 submits points.
    */
   private void handleKey(int keyCode) {
      if (this.tabCount == 1) {
         if (keyCode == 4096) {
            if (this.tabIndex > 0) {
               --this.tabIndex;
               if (this.tabIndex == 1) {
               }

               if (this.tabIndex == 0) {
                  this.tabCount = 2;
               }
            }
         } else if (keyCode == 8192) {
            if (this.tabIndex < this.pageTotal - 1) {
               ++this.tabIndex;
               if (this.tabIndex == 2) {
                  TextRenderer.reset();
                  this.skillImage = GameUtil.loadImage("/res/UI/jineng.png");
                  this.requestStatus();
               } else if (this.skillImage != null) {
                  this.skillImage = null;
               }
            }
         } else if (keyCode != 65536) {
            if (keyCode == 32768) {
               if (this.tabIndex == 1) {
                  this.tabCount = 2;
                  this.selectedIndex = 0;
               } else if (this.tabIndex == 2 && this.stateItems != null && this.stateItems.length > 0) {
                  this.tabCount = 2;
                  this.selectedIndex = 0;
               }
            } else if (keyCode == 262144) {
               this.goBack();
            } else if (keyCode != 131072) {
               if (keyCode == 1) {
                  this.requestRoleState();
               } else if (keyCode == 2) {
                  this.sendAttributes();
               }
            }
         }
      } else if (this.tabCount == 2) {
         // Profile tab with focus in the content: 16384 returns focus to the tab bar, and 8192
         // jumps to tab 1 with focus on the bar.
         if (this.tabIndex == 0) {
            if (keyCode == 262144) {
               this.goBack();
            } else if (keyCode == 16384) {
               this.tabCount = 1;
            } else if (keyCode != 65536 && keyCode != 131072 && keyCode == 8192) {
               this.tabIndex = 1;
               this.tabCount = 1;
            }
         } else if (this.tabIndex == 1) {
            if (keyCode == 262144) {
               this.goBack();
            } else if (keyCode == 131072 || keyCode == 2) {
               this.sendAttributes();
            } else if (keyCode == 1) {
               this.requestRoleState();
            } else if (keyCode == 32768) {
               this.selectedIndex = Math.min(this.selectedIndex + 1, 4);
            } else if (keyCode == 16384) {
               // Moves the cursor up; leaving the first attribute puts focus on the tab bar. From
               // 0 it goes to -1, so tabCount becomes 1 and the cursor is clamped back to 0.
               this.tabCount = --this.selectedIndex < 0 ? 1 : 2;
               this.selectedIndex = Math.max(this.selectedIndex, 0);
            } else if (keyCode == 8192 || keyCode == 4096 && this.attributePoints[this.selectedIndex] > 0) {
               this.pressState = (byte)(keyCode == 8192 ? 1 : 2);
               this.adjustPoint();
            }
         } else if (this.tabIndex == 2 && this.subMode == 1) {
            // Left and right step by one within the states present; up and down step by a grid row
            // of 10 and are limited to the 30 cells. Going up from the first row sends focus to
            // the tab bar.
            if (keyCode == 8192) {
               ++this.selectedIndex;
               if (this.slotCap > 29 || this.selectedIndex > this.stateItems.length - 1) {
                  --this.selectedIndex;
               }
            } else if (keyCode == 4096) {
               --this.selectedIndex;
               if (this.selectedIndex < 0) {
                  ++this.selectedIndex;
               }
            } else if (keyCode == 16384) {
               this.selectedIndex -= 10;
               if (this.selectedIndex < 0) {
                  this.selectedIndex = 0;
                  this.tabCount = 1;
               }
            } else if (keyCode == 32768) {
               this.selectedIndex += 10;
               if (this.selectedIndex > 29 || this.selectedIndex > this.stateItems.length - 1) {
                  this.selectedIndex -= 10;
               }
            } else if (keyCode == 262144) {
               this.goBack();
            } else if (keyCode == 131072) {
               this.sendStateChange();
            }
         }
      }

   }

   /**
    * Returning to a NearbyPlayersScreen sets its state to 3, to a TeamPage goes back to the
    * parent, and to a TongPanel shows parentPage; any other return page only gets onPause. Without
    * a return page, an open dialog tagged 31 is closed and this page paused in place, otherwise
    * the parent page is shown.
    */
   private void goBack() {
      if (this.returnPage != null) {
         if (this.returnPage instanceof NearbyPlayersScreen) {
            ((NearbyPlayersScreen)this.returnPage).setState((byte)3);
         }

         if (this.returnPage instanceof TeamPage) {
            this.context.backToParentPage(this);
         }

         if (this.returnPage instanceof TongPanel) {
            this.context.setCurrentPage(this.parentPage);
         }

         this.onPause();
      } else {
         if (GameUtil.dialogStack.size() > 0) {
            DebugLog.log("<search>4444444444");
            PopupDialog msg = (PopupDialog)GameUtil.dialogStack.lastElement();
            if (msg.getAction() == 31) {
               DebugLog.log("<search>555555555555");
               GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
               this.onPause();
               return;
            }
         }

         this.context.backToParentPage(this);
      }

   }

   /**
    * Any key release ends point repetition, since adjustPoint does nothing while pressState is 0.
    */
   public void onKeyReleased(int keyCode) {
      DebugLog.log("<OnKeyUp><松开按键>");
      this.pressState = 0;
   }

   /**
    * Draws text clipped to a box one font-height tall. Text wider than the box scrolls in from the
    * right edge: it is drawn at x + width - offset, where offset = tick mod (textWidth + width).
    * With a 120 px text in an 84 px box, tick 50 draws it at x + 34, and tick 204 starts over.
    */
   public void drawClippedText(String content, int x, int y, int width, int tick, int anchor, Graphics g, int color) {
      g.setColor(color);
      if (content != null) {
         g.setClip(x, y, width, GameUtil.font.getHeight());
         int offset = tick % (GameUtil.font.stringWidth(content) + width);
         if (GameUtil.font.stringWidth(content) > width) {
            this.drawTextAnchored(content, x + width - offset, y, anchor, g);
         } else {
            this.drawTextAnchored(content, x, y, anchor, g);
         }

         g.setClip(0, 0, 240, 320);
      }
   }

   /**
    * Same marquee as drawClippedText but for a "number, image, number" group, whose width comes
    * from widthOf.
    */
   public void drawValue(int minNum, Image img, int maxNum, int x, int y, int width, int tick, int anchor, Graphics g, int color) {
      int w = this.widthOf(minNum, img, maxNum);
      int offset = tick % (w + width);
      if (w > width) {
         this.drawRepeatedClipped(minNum, img, maxNum, x + width - offset, y, g, x, x + w);
      } else {
         this.drawRepeated(minNum, img, maxNum, x, y, g);
      }

      g.setClip(0, 0, 240, 320);
   }

   /**
    * Marquee for a single number; when it is wider than the box, the digit drawer is limited to x
    * .. x + width.
    */
   private void drawClippedDigits(int num, int x, int y, int width, int tick, Graphics g) {
      int w = this.charWidth(num);
      int offset = tick % (w + width);
      if (w > width) {
         this.drawDigitsWidth(num, x + width - offset, y, g, x, x + width);
      } else {
         this.drawDigitsWidth(num, x, y, g);
      }

      g.setClip(0, 0, 240, 320);
   }

   /**
    * Draws both numbers clipped to [xstart, xend] and the separator image only when it fits wholly
    * inside that range.
    */
   private void drawRepeatedClipped(int minNum, Image img, int maxNum, int x, int y, Graphics g, int xstart, int xend) {
      int x1 = x + this.drawDigitsWidth(minNum, x, y, g, xstart, xend);
      if (xstart <= x1 && x1 <= xend - img.getWidth()) {
         g.drawImage(img, x1, y, 0);
      }

      this.drawDigitsWidth(maxNum, x1 + img.getWidth(), y, g, xstart, xend);
   }

   /**
    * Lays out number, separator image, number from left to right, placing each piece by the width
    * returned for the one before it.
    */
   private void drawRepeated(int minNum, Image img, int maxNum, int x, int y, Graphics g) {
      int x1 = x + this.drawDigitsWidth(minNum, x, y, g);
      g.drawImage(img, x1, y, 0);
      this.drawDigitsWidth(maxNum, x1 + img.getWidth(), y, g);
   }

   private int widthOf(int minNum, Image img, int maxNum) {
      return this.charWidth(minNum) + img.getWidth() + this.charWidth(maxNum);
   }

   /**
    * Bit mask 96 covers Graphics.BOTTOM (32) and BASELINE (64). Such anchors become TOP and y
    * moves up by the font height, so anchor 36 (BOTTOM | LEFT) turns into 20 with the text raised
    * by one line.
    */
   public void drawTextAnchored(String s, int x, int y, int anchor, Graphics g) {
      if ((anchor & 96) != 0) {
         anchor = anchor & -97 | 16;
         y -= GameUtil.font.getHeight();
      }

      g.drawString(s, x, y - 0, anchor);
   }

   /**
    * drawRect covers w + 1 by h + 1 pixels, so both sizes are reduced first to keep the outline at
    * exactly w by h; the panel then fills the inside one pixel in from the outline.
    */
   private void drawBorderBox(Graphics g, int color, int x, int y, int w, int h) {
      g.setColor(color);
      --w;
      --h;
      g.drawRect(x, y, w, h);
      this.context.screen.drawPanel(x + 1, y + 1, w - 1, h - 1);
   }

   /**
    * Applies one step of an attribute change to the derived stats. The group for the attribute is
    * taken from attributeRule and each coefficient is multiplied by pointStep. For example, with a
    * group of "3,2,1" for ll and pointStep 10, adding gives physical attack +30, physical defence
    * +20 and hit +10. addOrSubtract 0 adds and 1 subtracts the same amounts.
    */
   public void applyAttribute(String type, int addOrSubtract) {
      String temp = "";
      DebugLog.log(new StringBuffer().append("属性加点时 变化规律： ").append(attributeRule).toString());
      if ("ll".equals(type)) {
         String regular = this.split(attributeRule, '|')[0];
         if (addOrSubtract == 0) {
            goodsAttack += this.parseAttribute(regular, ',', 0);
            goodsDefense += this.parseAttribute(regular, ',', 1);
            hit += this.parseAttribute(regular, ',', 2);
         } else if (addOrSubtract == 1) {
            goodsAttack -= this.parseAttribute(regular, ',', 0);
            goodsDefense -= this.parseAttribute(regular, ',', 1);
            hit -= this.parseAttribute(regular, ',', 2);
         }
      } else if ("zh".equals(type)) {
         String regular = this.split(attributeRule, '|')[1];
         // For 弓弩 the zh group changes only MP and magic attack, and its third coefficient is not
         // used.
         if (!profession.equals("弓弩")) {
            if (addOrSubtract == 0) {
               maxMp += this.parseAttribute(regular, ',', 0);
               mp += this.parseAttribute(regular, ',', 0);
               manaAttack += this.parseAttribute(regular, ',', 1);
               manaDefense += this.parseAttribute(regular, ',', 2);
            } else if (addOrSubtract == 1) {
               maxMp -= this.parseAttribute(regular, ',', 0);
               mp -= this.parseAttribute(regular, ',', 0);
               manaAttack -= this.parseAttribute(regular, ',', 1);
               manaDefense -= this.parseAttribute(regular, ',', 2);
            }
         } else if (addOrSubtract == 0) {
            maxMp += this.parseAttribute(regular, ',', 0);
            mp += this.parseAttribute(regular, ',', 0);
            manaAttack += this.parseAttribute(regular, ',', 1);
         } else if (addOrSubtract == 1) {
            maxMp -= this.parseAttribute(regular, ',', 0);
            mp -= this.parseAttribute(regular, ',', 0);
            manaAttack -= this.parseAttribute(regular, ',', 1);
         }
      } else if ("tz".equals(type)) {
         String regular = this.split(attributeRule, '|')[2];
         // For 弓弩 the tz group changes only HP, using the first coefficient.
         if (!profession.equals("弓弩")) {
            if (addOrSubtract == 0) {
               maxHp += this.parseAttribute(regular, ',', 0);
               hp += this.parseAttribute(regular, ',', 0);
               goodsAttack += this.parseAttribute(regular, ',', 1);
            } else if (addOrSubtract == 1) {
               maxHp -= this.parseAttribute(regular, ',', 0);
               hp -= this.parseAttribute(regular, ',', 0);
               goodsAttack -= this.parseAttribute(regular, ',', 1);
            }
         } else if (addOrSubtract == 0) {
            maxHp += this.parseAttribute(regular, ',', 0);
            hp += this.parseAttribute(regular, ',', 0);
         } else if (addOrSubtract == 1) {
            maxHp -= this.parseAttribute(regular, ',', 0);
            hp -= this.parseAttribute(regular, ',', 0);
         }
      } else if ("nl".equals(type)) {
         String regular = this.split(attributeRule, '|')[3];
         // For 步甲 the nl group leaves dodge out, so only its first three coefficients are read;
         // other professions also read a fourth for dodge.
         if (profession.equals("步甲")) {
            if (addOrSubtract == 0) {
               maxMp += this.parseAttribute(regular, ',', 0);
               mp += this.parseAttribute(regular, ',', 0);
               velocity += this.parseAttribute(regular, ',', 1);
               manaDefense += this.parseAttribute(regular, ',', 2);
            } else if (addOrSubtract == 1) {
               maxMp -= this.parseAttribute(regular, ',', 0);
               mp -= this.parseAttribute(regular, ',', 0);
               velocity -= this.parseAttribute(regular, ',', 1);
               manaDefense -= this.parseAttribute(regular, ',', 2);
            }
         } else if (addOrSubtract == 0) {
            maxMp += this.parseAttribute(regular, ',', 0);
            mp += this.parseAttribute(regular, ',', 0);
            velocity += this.parseAttribute(regular, ',', 1);
            manaDefense += this.parseAttribute(regular, ',', 2);
            duck += this.parseAttribute(regular, ',', 3);
         } else if (addOrSubtract == 1) {
            maxMp -= this.parseAttribute(regular, ',', 0);
            mp -= this.parseAttribute(regular, ',', 0);
            velocity -= this.parseAttribute(regular, ',', 1);
            manaDefense -= this.parseAttribute(regular, ',', 2);
            duck -= this.parseAttribute(regular, ',', 3);
         }
      } else if ("mj".equals(type)) {
         String regular = this.split(attributeRule, '|')[4];
         // The mj group is split three ways: 步甲 uses three coefficients, while 弓弩 and the rest use
         // four, differing in whether the second adds physical attack or defence and what follows
         // it.
         if (profession.equals("步甲")) {
            if (addOrSubtract == 0) {
               velocity += this.parseAttribute(regular, ',', 0);
               goodsDefense += this.parseAttribute(regular, ',', 1);
               duck += this.parseAttribute(regular, ',', 2);
            } else if (addOrSubtract == 1) {
               velocity -= this.parseAttribute(regular, ',', 0);
               goodsDefense -= this.parseAttribute(regular, ',', 1);
               duck -= this.parseAttribute(regular, ',', 2);
            }
         } else if (profession.equals("弓弩")) {
            if (addOrSubtract == 0) {
               velocity += this.parseAttribute(regular, ',', 0);
               goodsAttack += this.parseAttribute(regular, ',', 1);
               goodsDefense += this.parseAttribute(regular, ',', 2);
               duck += this.parseAttribute(regular, ',', 3);
            } else if (addOrSubtract == 1) {
               velocity -= this.parseAttribute(regular, ',', 0);
               goodsAttack -= this.parseAttribute(regular, ',', 1);
               goodsDefense -= this.parseAttribute(regular, ',', 2);
               duck -= this.parseAttribute(regular, ',', 3);
            }
         } else if (addOrSubtract == 0) {
            velocity += this.parseAttribute(regular, ',', 0);
            goodsDefense += this.parseAttribute(regular, ',', 1);
            hit += this.parseAttribute(regular, ',', 2);
            duck += this.parseAttribute(regular, ',', 3);
         } else if (addOrSubtract == 1) {
            velocity -= this.parseAttribute(regular, ',', 0);
            goodsDefense -= this.parseAttribute(regular, ',', 1);
            hit -= this.parseAttribute(regular, ',', 2);
            duck -= this.parseAttribute(regular, ',', 3);
         }
      }

   }

   // Splits on the separator, ignoring separators inside double quotes
   public String[] split(String str, char split) {
      // Depth n toggles between 0 and 1 on each quote, and quote characters stay in the tokens. A
      // separator at index 0 is dropped and doubled separators give an empty token: "1,,2" gives
      // ["1", "", "2"] and ",5" gives ["5"]. Only the final token is trimmed, and it is omitted if
      // blank.
      Vector temp = new Vector();
      StringBuffer strBuf = new StringBuffer();
      int n = 0;

      for(int i = 0; i < str.length(); ++i) {
         char ch = str.charAt(i);
         if (ch == split) {
            if (n == 0) {
               if (i != 0) {
                  temp.addElement(strBuf.toString());
                  strBuf = new StringBuffer();
               }
            } else {
               strBuf.append(ch);
            }
         } else if (ch == '"') {
            if (n == 0) {
               ++n;
            } else {
               --n;
            }

            strBuf.append(ch);
         } else {
            strBuf.append(ch);
         }
      }

      if (strBuf.toString().trim().length() != 0) {
         temp.addElement(strBuf.toString().trim());
      }

      String[] result = new String[temp.size()];

      for(int i = 0; i < temp.size(); ++i) {
         result[i] = temp.elementAt(i).toString();
      }

      return result;
   }

   /**
    * Returns the num-th integer of a coefficient group times pointStep, so "3,2,1" with num 1 and
    * step 10 gives 20.
    */
   private int parseAttribute(String regular, char cutor, int num) {
      String[] strs = this.split(regular, cutor);
      return Integer.parseInt(strs[num]) * this.pointStep;
   }

   /**
    * Replaces stateItems with the entries of a non-empty vector; an empty vector leaves the
    * previous array as it was.
    */
   private void loadStates(Vector vs) {
      DebugLog.log(new StringBuffer().append(" 状态数目:").append(vs).toString());
      DebugLog.log(new StringBuffer().append(" 状态数目:").append(vs.size()).toString());
      DebugLog.log(new StringBuffer().append(" 状态数目:").append(vs.size()).toString());
      if (vs.size() > 0) {
         this.stateItems = new Object[vs.size()];

         DataBean state;
         for(int i = 0; i < vs.size(); ++i) {
            state = (DataBean)vs.elementAt(i);
            this.stateItems[i] = state;
         }
      }

   }

   /**
    * Scrolls a hint in white through a 160 px strip at (40, 300), one font-height tall, below the
    * panel.
    */
   void drawDesc(Graphics g, String str) {
      int lbx = 40;
      int lby = 300;
      int lbwidth = 160;
      g.setColor(16777215);
      g.setClip(lbx, lby, lbwidth, GameUtil.font.getHeight());
      TextRenderer.drawScrolling(this.context.graphics, str, lbx, lby, lbwidth, GameUtil.font.getHeight(), 1, 45, true);
   }
}
