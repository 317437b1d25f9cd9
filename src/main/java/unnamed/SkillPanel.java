/*
 * Runs a two-mode skill screen: type 0 shows the player's combat skills in a 10-column icon grid
 * with a menu action that requests a skill's details, and type 1 shows life skills, their level
 * and mastery, and a crafting flow. The constructor sends the opening request for its mode.
 * onMessage fills the vectors and arrays from server replies whose type is the negative of the
 * request type, and paint draws whatever is loaded on each frame. onKeyPressed moves the cursor,
 * opens the option menu or closes dialogs, and sends further requests. screenType and, for type 1,
 * subState select both the drawing and the key handling. Most requests raise GameUtil.loading, and
 * the list, detail and recipe replies lower it.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SkillPanel extends BasePage {
   Image tempImage;
   Image cultivateImage1;
   Image cultivateImage2;
   int[] panelRects = {0, 0, 65, 13, 0, 13, 65, 13, 0, 26, 65, 16, 0, 43, 24, 21, 27, 43, 24, 21};
   Image skillIcons;
   int skillPoints;
   ImageCache imageCache;
   private boolean skillsLoaded;
   /**
    * Shown in the description box when the cursor sits on an empty cell of the type 0 grid.
    */
   String skillHelpText = "技能学习处：鬼谷子[<cff0000云梦山>]；可从[<cff0000桃花林>]王二牛右上角进入。技能受心法影响，心法越高技能越纯熟。心法共有九重，每重九级。心法共分：阴、阳、刚、柔四种，每个技能都受一种心法影响。技能分为：攻击、力量、敏捷、智慧、体质、耐力六种类型技能，相应能力越高，技能效果越高。";
   String lastDesc;
   /**
    * Key number last sent by sendSetShortcut; the -6402 handler writes it into the equipped
    * skill's shortcutKey and words its notice as a removal when it is 0.
    */
   int shortcutSlot;
   /**
    * Skill entries from the -6401 reply, replaced whole on each reply; it starts empty so paint
    * can run before the first reply.
    */
   Vector skills = new Vector();
   /**
    * Cursor position saved when the skill menu opens; the shortcut requests read the skill at this
    * index rather than the live cursor.
    */
   private int selectedSkillIndex;
   /**
    * 0 selects the combat-skill screen and 1 the life-skill screen; set once by the constructor.
    */
   int screenType;
   int state;
   int tabIndex;
   /**
    * Grid cell under the cursor, kept within 0..29 on both screens (three rows of ten); it may
    * point past the end of the loaded list, which paint and the key code treat as an empty cell.
    */
   int cursorIndex;
   /**
    * Selected index in craftRecipes on sub-state 2, clamped by the key handler and reset to 0 on
    * leaving.
    */
   int craftCursor;
   int craftTab;
   int scrollOffset;
   int scrollIndex;
   /**
    * Both arrays run parallel to skills and are rebuilt with it on each -6401 reply; skillIconIds
    * stays null until then.
    */
   String[] skillDescs;
   String[] skillIconIds;
   private final int gridCapacity = 28;
   private final int gridColumns = 5;
   
   /**
    * Type 1 only: 0 is the icon list, 1 the selected skill's detail, 2 the recipe list and
    * crafting.
    */
   int subState;
   /**
    * Life skills copied from the -6787 reply; identity 1 and 2 pick the two detail layouts, and
    * only identity 2 leads to crafting.
    */
   Vector lifeSkills = new Vector();
   /**
    * Amount of each material a produce reply consumes, in the reply's usemakings order; subtracted
    * from the selected recipe's storenum values when the animation ends.
    */
   int[] materialUseCounts;
   String skillDesc;
   /**
    * skillLevel, skillMastery and nextMastery come from a -6788 reply without desc and are drawn
    * on sub-state 1.
    */
   int skillLevel;
   int skillMastery;
   int nextMastery;
   int selectedRecipeId;
   String craftResultDesc;
   /**
    * Raw recipe vector of the last -6789 reply; craftRecipes holds the copies that are drawn.
    */
   Vector recipes = new Vector();
   /**
    * Recipe copies appended by each -6789 reply; cleared when leaving sub-state 2, so a later
    * visit does not list recipes twice.
    */
   Vector craftRecipes = new Vector();
   Vector recipeMaterials = new Vector();
   int slotCount = 8;
   boolean[] slotFlags;
   /**
    * True from a -6785 reply until paint has counted craftCount items; while true the back key on
    * sub-state 2 is ignored.
    */
   boolean crafting;
   int craftCount;
   /**
    * craftedCount and craftProgressTicks advance once per paint call while crafting, twenty ticks
    * per item.
    */
   int craftedCount;
   int craftProgressTicks;
   String controlHelpText = "上、下主向键移动光标，左软键与中间键调出菜单。";
   int progressBarWidth;
   int progressMax;
   /**
    * Icons matching lifeSkills by index.
    */
   Image[] lifeSkillIcons;
   int viewWidth;
   int viewHeight;

   /**
    * Loads the shared images, then sends the first request for the chosen mode; types other than 0
    * and 1 send nothing. initMenu runs last so the option menu starts closed.
    */
   public SkillPanel(GamePlay gamePlay, int type) {
      super(gamePlay);
      this.progressBarWidth = 20;
      this.viewWidth = 120;
      this.viewHeight = 160;
      this.imageCache = new ImageCache(2);
      this.slotFlags = new boolean[this.slotCount];
      this.progressMax = 53;
      this.state = 1;
      this.tabIndex = 4;
      this.scrollOffset = 6;
      this.scrollIndex = 0;
      // The loading state stays on until the first reply clears it.
      GameUtil.loading = true;
      this.skillIconIds = null;
      this.screenType = type;

      try {
         this.cultivateImage1 = Image.createImage("/res/UI/zizhiqixue1.png");
         this.cultivateImage2 = Image.createImage("/res/UI/zizhiqixue2.png");
         this.skillIcons = Image.createImage("/res/UI/jineng.png");
      } catch (IOException e) {
      }

      if(this.screenType == 0) {
         // The start time is taken before the request so the -6401 handler can report the round
         // trip.
         if(GameUtil.profiling) {
            GameUtil.loadStartTime = GameUtil.now();
         }

         this.requestSkillList();
      } else if(this.screenType == 1) {
         this.sendStudyListRequest();
         this.subState = 0;
      }

      this.initMenu();
   }

   /**
    * Reads the id of the entry under cursorIndex, not selectedSkillIndex, and expects cursorIndex
    * to point inside list.
    */
   private int selectedSkillId(Vector list) {
      return ((DataBean)list.elementAt(this.cursorIndex)).getInt("id");
   }

   /**
    * Requests details for one skill id with message type 6823 and raises the loading flag.
    */
   private void sendSkillInfo(int id) {
      DataBean request = new DataBean();
      request.setMessageType((short)6823);
      request.put("id", id);
      GameConnection.getInstance().sendMessage(request);
      GameUtil.loading = true;
   }

   private void sendStudyListRequest() {
      GameUtil.loading = true;
      DataBean request = new DataBean();
      request.setMessageType((short)6787);
      GameConnection.getInstance().sendMessage(request);
   }

   private void requestSkillList() {
      GameUtil.loading = true;
      DataBean request = new DataBean();
      request.setMessageType((short)6401);
      GameConnection.getInstance().sendMessage(request);
   }

   /**
    * The key is stored before sending because the -6402 reply carries only skill ids. The dialog
    * handler passes the chosen list item plus one, so item 0 asks for key 1.
    */
   private void sendSetShortcut(byte key) {
      this.shortcutSlot = key;
      DataBean skill = (DataBean)this.skills.elementAt(this.selectedSkillIndex);
      DataBean request = new DataBean();
      request.setMessageType((short)6402);
      request.put("skillid", skill.getInt("id"));
      request.put("key", key);
      GameConnection.getInstance().sendMessage(request);
   }

   /**
    * Sends 6404 for the skill saved at selectedSkillIndex; the -6404 reply only stores its desc.
    */
   private void sendUnsetShortcut() {
      DataBean skill = (DataBean)this.skills.elementAt(this.selectedSkillIndex);
      DataBean request = new DataBean();
      request.setMessageType((short)6404);
      request.put("skillid", skill.getInt("id"));
      GameConnection.getInstance().sendMessage(request);
   }

   /**
    * Each case handles the reply to the request with the positive type; any other type reaches
    * default and is ignored.
    */
   public void onMessage(DataBean message) {
      switch(message.getMessageType()) {
      case -6788:
         // A desc in the reply is a message shown as a notice instead of data; without it the
         // level and mastery fields are read.
         this.skillDesc = message.getString("desc");
         if(this.skillDesc == null) {
            this.skillLevel = message.getInt("level");
            DebugLog.log("skilllevel=" + this.skillLevel);
            this.skillMastery = message.getInt("mastery");
            DebugLog.log("mastery=" + this.skillMastery);
            this.nextMastery = message.getInt("nextmaster");
            DebugLog.log("nextmaster=" + this.nextMastery);
            GameUtil.loading = false;
         } else {
            GameUtil.loading = false;
            this.showNotice(6788, this.skillDesc);
         }
         break;
      case -6787:
         Vector studyList = message.getVector("studyList");
         DebugLog.log("v.size()=" + studyList.size());
         // lifeSkillIcons is rebuilt at this reply's size while lifeSkills is appended to; paint
         // reads lifeSkillIcons[i] for each lifeSkills index, so the two must have the same
         // length.
         this.lifeSkillIcons = new Image[studyList.size()];

         for(int i = 0; i < studyList.size(); ++i) {
            DataBean source = (DataBean)studyList.elementAt(i);
            DataBean lifeSkill = new DataBean();
            lifeSkill.put("id", source.getInt("id"));
            lifeSkill.put("pname", source.getString("pname"));
            lifeSkill.put("icon", source.getString("icon"));
            lifeSkill.put("identity", source.getInt("identity"));
            String iconName = source.getString("icon");
            // Each icon is queued and loaded at once so getImage can return it in the same pass.
            this.imageCache.addPending(source.getString("icon"));
            this.imageCache.loadPending();
            this.lifeSkillIcons[i] = this.imageCache.getImage(iconName);
            lifeSkill.put("pdescription", source.getString("pdescription"));
            lifeSkill.put("flag", source.lookup((Object)"flag"));
            this.lifeSkills.addElement(lifeSkill);
         }

         GameUtil.loading = false;
         break;
      default:
         break;
      case -6785:
         // Example: num 3 with a material whose usenum is 2 gives a use count of 6 for that
         // material.
         this.craftCount = message.getInt("num");
         DebugLog.log("Num=" + this.craftCount);
         this.craftResultDesc = message.getString("desc");
         DebugLog.log("Bstr=" + this.craftResultDesc);
         Vector usedMaterials = new Vector();
         usedMaterials = message.getVector("usemakings");
         this.materialUseCounts = new int[usedMaterials.size()];

         for(int i = 0; i < usedMaterials.size(); ++i) {
            DataBean material = (DataBean)usedMaterials.elementAt(i);
            this.materialUseCounts[i] = this.craftCount * material.getInt("usenum");
            DebugLog.log("消耗材料名字=" + material.getString("makingname") + " " + material.getInt("usenum"));
            DebugLog.log("消耗材料id=" + material.getString("makingid"));
         }

         // Starts the crafting animation that paint drives frame by frame.
         this.crafting = true;
         break;
      case -6789:
         // A missing list becomes an empty vector, so the size log works and the loop runs zero
         // times.
         this.recipes = message.getVector("studyrescipes");
         if(this.recipes == null) {
            this.recipes = new Vector();
         }
         DebugLog.log("<6789><vctDuanZao.size()>" + this.recipes.size());
         if(this.recipes != null) {
            for(int i = 0; i < this.recipes.size(); ++i) {
               DataBean source = (DataBean)this.recipes.elementAt(i);
               // Each recipe and its materials are copied field by field into new DataBeans
               // appended to craftRecipes, which paint and the key handler read.
               DataBean recipe = new DataBean();
               recipe.put("recipeid", source.getString("recipeid"));
               DebugLog.log("recipeid=" + source.getString("recipeid"));
               recipe.put("recipename", source.getString("recipename"));
               DebugLog.log("recipename=" + source.getString("recipename"));
               recipe.put("skillid", source.getInt("skillid"));
               DebugLog.log("skillid=" + source.getInt("skillid"));
               recipe.put("num", source.getInt("num"));
               DebugLog.log("num=" + source.getInt("num"));
               // After the loop this holds the last recipe's material list.
               this.recipeMaterials = source.getVector("makings");
               Vector materials = new Vector();

               for(int j = 0; j < this.recipeMaterials.size(); ++j) {
                  DataBean sourceMaterial = (DataBean)this.recipeMaterials.elementAt(j);
                  DataBean material = new DataBean();
                  material.put("makingid", sourceMaterial.getString("makingid"));
                  DebugLog.log("makingid=" + sourceMaterial.getString("makingid"));
                  material.put("makingname", sourceMaterial.getString("makingname"));
                  DebugLog.log("makingname=" + sourceMaterial.getString("makingname"));
                  material.put("makingnum", sourceMaterial.getInt("makingnum"));
                  DebugLog.log("makingnum=" + sourceMaterial.getInt("makingnum"));
                  material.put("storenum", sourceMaterial.getInt("storenum"));
                  DebugLog.log("storenum=" + sourceMaterial.getInt("storenum"));
                  materials.addElement(material);
               }

               recipe.put("makings", materials);
               this.craftRecipes.addElement(recipe);
            }
         }

         GameUtil.loading = false;
         DebugLog.log("==" + GameUtil.loading);
         break;
      case -6405:
         // A null skill packet is only logged; the notice, the shortcut removal and a fresh skill
         // list request go out either way.
         DataBean skill = message.getPacket("skill");
         if(skill == null) {
            DebugLog.log("null 6405");
         }

         this.showNotice(24, message.getString("desc"));
         // Unsets the shortcut of the skill at selectedSkillIndex, then reloads the list so the
         // grid reflects the change.
         this.sendUnsetShortcut();
         this.requestSkillList();
         break;
      case -6404:
         this.lastDesc = message.getString("desc");
         break;
      case -6402:
         // id1 is the skill given shortcutSlot and id2 the one whose key is cleared; every entry
         // is checked against both ids.
         int equippedId = message.getInt("id1");
         int removedId = message.getInt("id2");

         for(int i = 0; i < this.skills.size(); ++i) {
            DataBean entry = (DataBean)this.skills.elementAt(i);
            if(entry.getInt("id") == equippedId) {
               entry.put("shortcutKey", (byte)this.shortcutSlot);
            }

            if(entry.getInt("id") == removedId) {
               entry.put("shortcutKey", (byte)0);
            }
         }

         if(this.shortcutSlot == 0) {
            this.showNotice(24, "技能已卸下");
         } else {
            this.showNotice(24, "技能已装备到" + this.shortcutSlot + "号按键上");
         }
         break;
      case -6401:
         // Reports how long the reply took after the constructor's request.
         if(GameUtil.profiling) {
            GameUtil.loadEndTime = GameUtil.now();
            GameConnection.getInstance().sendOperation("资源", "时间", "技能接受时间", Long.toString(GameUtil.now() - GameUtil.loadStartTime), GameUtil.userAgent);
         }

         this.skillPoints = message.getInt("skillPoints");
         this.skills = message.getVector("skills");
         // Sized to this reply's list so index i matches skills.
         this.skillIconIds = new String[this.skills.size()];
         this.skillDescs = new String[this.skills.size()];
         DebugLog.log("技能数量:" + this.skills.size());

         for(int i = 0; i < this.skills.size(); ++i) {
            DataBean entry = (DataBean)this.skills.elementAt(i);
            this.skillDescs[i] = entry.getString("desc");
            this.skillIconIds[i] = entry.getString("iconId");
         }

         this.skillsLoaded = true;
         GameUtil.loading = false;
         // The skill timer is reported and then switched off, so it is sent once per start.
         if(GameUtil.skillTimerActive) {
            GameUtil.skillEndTime = GameUtil.now();
            GameUtil.skillTimerActive = false;
            GameConnection.getInstance().sendOperationAlt("资源", "时间", "技能", Long.toString(GameUtil.now() - GameUtil.skillStartTime), GameUtil.userAgent);
            DebugLog.log("用户行为_技能=" + (GameUtil.skillEndTime - GameUtil.skillStartTime));
         }

         // Profiling is switched off after reporting the parse time, so these measurements go out
         // once.
         if(GameUtil.profiling) {
            GameUtil.profiling = false;
            GameConnection.getInstance().sendOperation("资源", "时间", "技能解析时间", Long.toString(GameUtil.now() - GameUtil.loadEndTime), GameUtil.userAgent);
         }
      }

   }

   /**
    * Draws the map behind the panel, then the screen for screenType and subState. On sub-state 2
    * it also advances the crafting animation, so crafting progress depends on how often paint is
    * called.
    */
   public void paint(Graphics g) {
      g.setFont(GameUtil.font);
      context.graphics.setClip(0, 0, 240, 320);
      GameScreen.mapLayer.draw(g, GameScreen.camera);
      g.setColor(0);
      if(this.screenType == 0) {
         g.setClip(0, 0, 240, 320);
         int left = 10;
         int top = 20;
         context.screen.drawPanel(left, top, 218, 278);
         context.screen.drawTitle("技能", left + 10, top - 17, 49, 23, 7, 4, 0);
         context.screen.drawFrame(left + 13, top + 14, 192, 59, 2, 9);
         g.setColor(13163124);
         g.fillRect(left + 13, top + 79, 192, 188);
         g.setColor(10792803);
         g.drawRect(left + 13, top + 79, 192, 188);

         for(int i = 0; i < this.skills.size(); ++i) {
            if(this.skillIconIds[i] != null) {
               // The icon id is a decimal cell number in the jineng sheet: the ones digit is the
               // column and the rest the row, each 18 pixels. Example: "23" gives column 3, row 2,
               // a source rect at (54, 36), drawn for skill i at column i % 10, row i / 10 with a
               // 19-pixel pitch.
               int iconColumn = Integer.parseInt(this.skillIconIds[i]) % 10;
               int iconRow = Integer.parseInt(this.skillIconIds[i]) / 10;
               GameUtil.drawImage(g, this.skillIcons, iconColumn * 18, iconRow * 18, 18, 18, Sprite.TRANS_NONE, left + 15 + i % 10 * 19, top + 16 + i / 10 * 19);
               // Restores the full-screen clip before the next icon.
               g.setClip(0, 0, 240, 320);
            }

            g.setColor(0);
            if(i == this.cursorIndex) {
               // Description of the skill under the cursor, wrapped in the lower box.
               TextRenderer.drawWrapped(g, this.skillDescs[this.cursorIndex].trim(), left + 18, top + 84, 183, 178, 2);
            }
         }

         // A cursor on an empty cell shows the general help text instead.
         if(this.cursorIndex > this.skills.size() - 1) {
            TextRenderer.drawWrapped(g, this.skillHelpText.trim(), left + 18, top + 84, 183, 178, 2);
         }

         g.setClip(0, 0, 240, 320);
         g.setColor(16711680);
         // The red frame sits one pixel up and left of the icon cell. Example: cursorIndex 12
         // gives column 2, row 1, a frame at (left + 52, top + 34).
         g.drawRect(left + 14 + this.cursorIndex % 10 * 19, top + 15 + this.cursorIndex / 10 * 19, 19, 19);
         context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
         context.screen.drawSoftKey(context.screen.cancelIcon, context.screen.softKeyBar, 1);
      } else if(this.screenType == 1) {
         if(this.subState == 0) {
            context.screen.drawPanel(2, 79, 238, 210);
            context.screen.drawTitle("生活技能", 22, 62, 90, 24, 13, 1, 0);
            context.graphics.setClip(0, 0, 240, 320);
            context.screen.drawFrame(21, 90, 194, 62, 3, 10);
            g.setColor(10792803);
            g.drawRect(15, 156, 210, 120);
            g.setColor(13163124);
            g.fillRect(16, 157, 209, 119);
            // Life-skill icons use the same 10-column, 19-pixel layout with origin (24, 93); the
            // frame is again offset by one pixel.
            if(this.lifeSkills.size() > 0) {
               for(int i = 0; i < this.lifeSkills.size(); ++i) {
                  int row = i / 10;
                  g.drawImage(this.lifeSkillIcons[i], 24 + 19 * (i - row * 10), 93 + 19 * row, 0);
               }

               g.setColor(16711680);
               g.drawRect(23 + 19 * (this.cursorIndex % 10), 92 + 19 * (this.cursorIndex / 10), 19, 19);
               g.setColor(16777215);

               // Scans the 30 cells for the cursor: a filled cell shows pname and pdescription, an
               // empty one a placeholder line, and the loop stops at the cursor's cell.
               for(int i = 0; i < 30; ++i) {
                  if(i == this.cursorIndex && i < this.lifeSkills.size()) {
                     DataBean lifeSkill = (DataBean)this.lifeSkills.elementAt(this.cursorIndex);
                     TextRenderer.drawWrapped(g, lifeSkill.getString("pname") + ":" + lifeSkill.getString("pdescription"), 18, 157, 195, 100, 1);
                     break;
                  }

                  if(i == this.cursorIndex && i > this.lifeSkills.size() - 1) {
                     g.drawString("无生活技能信息", 18, 159, 0);
                     break;
                  }
               }
            } else {
               g.setColor(16777215);
               g.drawString("无生活技能信息可以查看", 18, 159, 0);
               context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
            }

            context.screen.drawSoftKey(context.screen.okLabel, context.screen.softKeyBar, 2);
            context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
         } else {
            if(this.subState == 1) {
               context.screen.drawPanel(10, 20, 220, 280);
               context.screen.drawTitle("生活技能", 22, 62, 90, 24, 13, 1, 0);
               context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
               // The key handler enters sub-state 1 only when cursorIndex lies inside lifeSkills,
               // and this lookup relies on that.
               DataBean lifeSkill = (DataBean)this.lifeSkills.elementAt(this.cursorIndex);
               if(lifeSkill.getInt("identity") == 1) {
                  context.graphics.setClip(0, 0, 240, 320);
                  g.setColor(10792803);
                  g.drawRect(15, 156, 210, 120);
                  g.setColor(13163124);
                  g.fillRect(16, 157, 209, 119);
                  g.setColor(0);
                  g.drawString("当前技能等级：" + this.skillLevel + "级", 21, 165, 0);
                  g.drawString("熟练度", 21, 192, 0);
                  // The bar scales skillMastery against nextMastery over 150 pixels starting at x
                  // 64.
                  this.drawProgressBar(g, this.nextMastery, this.skillMastery, this.nextMastery * 10 / 150, 150, this.cultivateImage1, this.cultivateImage2, 64, 194, 217);
                  g.drawString(this.skillMastery + " / " + this.nextMastery, 121, 194, 0);
               } else if(lifeSkill.getInt("identity") == 2) {
                  context.graphics.setClip(0, 0, 240, 320);
                  g.setColor(10792803);
                  g.drawRect(15, 156, 210, 120);
                  g.setColor(13163124);
                  g.fillRect(16, 157, 209, 119);
                  g.setColor(0);
                  g.drawString("当前技能等级：" + this.skillLevel + "级", 31, 165, 0);
                  g.drawString("熟练度：", 22, 195, 0);
                  this.drawProgressBar(g, this.nextMastery, this.skillMastery, this.nextMastery * 10 / 150, 150, this.cultivateImage1, this.cultivateImage2, 64, 194, 217);
                  g.drawString(this.skillMastery + " / " + this.nextMastery, 121, 194, 0);
               }
            } else if(this.subState == 2) {
               context.graphics.setClip(0, 0, 240, 320);
               if(this.craftRecipes == null) {
                  DebugLog.log("SkillState222=" + this.subState);
                  g.setColor(0);
                  g.drawString("没有可用的锻造技能", 73, 61, 0);
               } else {
                  // Lines are laid out 20 pixels apart from y 41: each recipe name, red when
                  // selected, then one line per material showing the needed and stocked amounts.
                  int line = 0;
                  for(int i = 0; i < this.craftRecipes.size(); ++i) {
                     g.setColor(i == this.craftCursor ? 0xFF0000 : 0);
                     DataBean recipe = (DataBean)this.craftRecipes.elementAt(i);
                     g.drawString(recipe.getString("recipename"), 73, 41 + line++ * 20, 0);
                     g.setColor(0);
                     Vector materials = recipe.getVector("makings");

                     for(int j = 0; j < materials.size(); ++j) {
                        DataBean material = (DataBean)materials.elementAt(j);
                        g.drawString(material.getString("makingname") + " " + material.getInt("makingnum") + "/" + material.getInt("storenum"), 73, 41 + line++ * 20, 0);
                     }
                  }

                  // Each paint call is one tick: the bar grows 5 pixels per tick, and after 20
                  // ticks it restarts and one more item counts as made. Example: craftCount 2
                  // finishes on the 40th call, and craftCount 0 finishes on the first.
                  if(this.crafting) {
                     ++this.craftProgressTicks;
                     g.fillRect(100, 200, this.craftProgressTicks * 5, 5);
                     g.drawString("锻造第" + (this.craftedCount + 1) + "个", 100, 170, 0);
                     if(this.craftProgressTicks == 20) {
                        this.craftProgressTicks = 0;
                        ++this.craftedCount;
                     }

                     // The materials of the recipe at craftCursor are charged; materialUseCounts
                     // must follow that recipe's makings order and length, since both are read by
                     // the same index.
                     if(this.craftedCount == this.craftCount) {
                        this.crafting = false;
                        Vector materials = ((DataBean)this.craftRecipes.elementAt(this.craftCursor)).getVector("makings");

                        // deduct the consumed materials from the stock counts
                        for(int i = 0; i < materials.size(); ++i) {
                           DataBean material = (DataBean)materials.elementAt(i);
                           new DataBean();
                           material.put("storenum", material.getInt("storenum") - this.materialUseCounts[i]);
                        }

                        for(int i = 0; i < materials.size(); ++i) {
                           DataBean material = (DataBean)materials.elementAt(i);
                           DebugLog.log("==" + material.getString("makingname") + " " + material.getInt("makingnum"));
                           DebugLog.log("==" + material.getString("makingname") + " " + material.getInt("storenum"));
                        }

                        // Action 9527 is the code the dialog handler checks to reset the craft
                        // counters when this notice is confirmed.
                        this.showNotice(9527, this.craftResultDesc);
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Computes the filled length as value * width / max in two integer steps, then draws a head
    * image followed by body images. filled 1 draws only the head; 2 to width - 1 draws the head
    * and filled + 1 bodies; exactly width adds a second head at endX; 0, negative or above width
    * draws nothing.
    */
   void drawProgressBar(Graphics g, int max, int value, int step, int width, Image headImage, Image bodyImage, int x, int y, int endX) {
      if(step == 0) {
         int unused = 1;
      }

      // A max of 0 counts as empty. Example: value 30, max 60, width 150 gives scaled 750 and
      // filled 75.
      int scaled = max == 0 ? 0 : value * 10 * width / max;
      int filled = scaled * 10 / 100;
      int segment;
      if(filled <= 0 || filled > 1) {
         if(filled > 1 && filled <= width - 1) {
            g.drawImage(headImage, x, y, 0);

            // Bodies are placed back to back right after the head, each at headWidth + bodyWidth *
            // (segment - 1).
            for(segment = 1; segment <= filled + 1; ++segment) {
               g.drawImage(bodyImage, x + headImage.getWidth() + bodyImage.getWidth() * (segment - 1), y, 0);
            }
         } else if(filled == width) {
            g.drawImage(headImage, x, y, 0);

            for(segment = 1; segment <= filled + 1; ++segment) {
               g.drawImage(bodyImage, x + headImage.getWidth() + bodyImage.getWidth() * (segment - 1), y, 0);
            }

            GameUtil.drawImage(g, headImage, endX, y, 1);
         }
      } else {
         g.drawImage(headImage, x, y, 0);
      }

   }

   /**
    * Key codes are compared as raw ints: 4096 and 8192 step the cursor by one, 16384 and 32768 by
    * a row of ten, 131072 and 65536 confirm, 262144 goes back, and 2 and 4 pick menu items.
    */
   public void onKeyPressed(int keyCode) {
      TextRenderer.reset();
      // An open dialog takes the confirm and back keys first; any other key falls through to the
      // page handling below.
      if(GameUtil.dialogStack.size() > 0) {
         int dialogAction = ((PopupDialog)GameUtil.dialogStack.lastElement()).getAction();
         byte selectedItem = ((PopupDialog)GameUtil.dialogStack.lastElement()).getSelectedItemId();
         if((keyCode == 131072) | (keyCode == 65536)) {
            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
            // Action 25 turns the chosen list item into a shortcut key one higher; -1 means
            // nothing was chosen.
            if(dialogAction == 25 && selectedItem != -1) {
               this.sendSetShortcut((byte)(selectedItem + 1));
            }

            if(dialogAction == 9527) {
               this.craftedCount = 0;
               this.craftProgressTicks = 0;
            }

            return;
         }

         // Back closes the top dialog without acting on it.
         if(keyCode == 262144) {
            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
            return;
         }
      }

      if(this.screenType == 0) {
         // Movement covers a fixed 30-cell grid whatever the list size: single steps wrap between
         // 0 and 29, and row steps that would leave the grid are undone. Example: cursor 25 plus a
         // row gives 35, which reverts to 25.
         if(keyCode == 4096) {
            --this.cursorIndex;
            if(this.cursorIndex < 0) {
               this.cursorIndex = 29;
            }
         } else if(keyCode == 8192) {
            ++this.cursorIndex;
            if(this.cursorIndex > 29) {
               this.cursorIndex = 0;
            }
         } else if(keyCode == 32768) {
            this.cursorIndex += 10;
            if(this.cursorIndex > 29) {
               this.cursorIndex -= 10;
            }
         } else if(keyCode == 16384) {
            this.cursorIndex -= 10;
            if(this.cursorIndex < 0) {
               this.cursorIndex += 10;
            }
         } else if(keyCode == 262144) {
            context.backToParentPage(this);
         } else if(keyCode == 131072 || keyCode == 65536 || keyCode == 2 || keyCode == 4) {
            // While the option menu is open, keys 2 and 4 select item 0 or 1 directly, and the key
            // then acts on the selection and closes the menu.
            if(this.screen.open) {
               if(keyCode == 2) {
                  this.screen.setSelectedIndex(0);
               } else if(keyCode == 4) {
                  this.screen.setSelectedIndex(1);
               }

               // Item 0 requests the skill's details by id; item 1 only closes the menu.
               if(this.screen.selectedIndex == 0) {
                  this.sendSkillInfo(this.selectedSkillId(this.skills));
               } else if(this.screen.selectedIndex == 1) {
                  this.screen.open = false;
               }

               this.screen.open = false;
            } else if((keyCode == 131072 || keyCode == 65536) && this.cursorIndex < this.skills.size()) {
               this.screen.setMenuType((byte)0);
               this.selectedSkillIndex = this.cursorIndex;
               String[] items = new String[]{"1.遗忘", "2.返回"};
               boolean[] itemFlags = new boolean[]{false, false};
               this.screen.buildItems(items, itemFlags, (Vector)null);
               this.screen.open = true;
            }
         }
      } else if(this.screenType == 1) {
         // Same 30-cell movement as the combat screen.
         if(this.subState == 0) {
            if(keyCode == 4096) {
               --this.cursorIndex;
               if(this.cursorIndex < 0) {
                  this.cursorIndex = 29;
               }
            } else if(keyCode == 8192) {
               ++this.cursorIndex;
               if(this.cursorIndex > 29) {
                  this.cursorIndex = 0;
               }
            } else if(keyCode == 32768) {
               this.cursorIndex += 10;
               if(this.cursorIndex > 29) {
                  this.cursorIndex -= 10;
               }
            } else if(keyCode == 16384) {
               this.cursorIndex -= 10;
               if(this.cursorIndex < 0) {
                  this.cursorIndex += 10;
               }
            } else if(keyCode == 262144) {
               context.backToParentPage(this);
            } else if((keyCode == 131072 || keyCode == 65536) && this.cursorIndex < this.lifeSkills.size()) {
               DataBean lifeSkill = (DataBean)this.lifeSkills.elementAt(this.cursorIndex);
               this.selectedRecipeId = lifeSkill.getInt("id");
               this.sendStudyDetail(lifeSkill.getInt("id"));
               DebugLog.log("id=" + lifeSkill.getInt("id"));
               this.subState = 1;
            }
         } else {
            if(this.subState == 1) {
               if(keyCode == 262144) {
                  this.subState = 0;
               }

               // Identity 2 requests the recipe list and shows sub-state 2; identity 1 is only
               // logged.
               if(keyCode == 131072 || keyCode == 65536) {
                  DataBean lifeSkill = (DataBean)this.lifeSkills.elementAt(this.cursorIndex);
                  if(lifeSkill.getInt("identity") == 2) {
                     this.sendStartCraft(lifeSkill.getInt("id"));
                     DebugLog.log("锻造id=" + lifeSkill.getInt("id"));
                     this.subState = 2;
                  } else if(lifeSkill.getInt("identity") == 1) {
                     DebugLog.log("采集id=" + lifeSkill.getInt("id"));
                  }
               }
            } else if(this.subState == 2) {
               // Back is ignored while crafting. Leaving clears all three recipe vectors so the
               // next -6789 reply does not append to stale entries, and resets the cursor and
               // counters.
               if(keyCode == 262144 && !this.crafting) {
                  if(!this.crafting) {
                     this.subState = 1;
                  }

                  this.recipes.removeAllElements();
                  this.recipeMaterials.removeAllElements();
                  this.craftRecipes.removeAllElements();
                  DebugLog.log("vctNewDuanZao=" + this.craftRecipes.size());
                  DebugLog.log("vctDuanZao=" + this.recipes.size());
                  DebugLog.log("vctDuanZaoMat=" + this.recipeMaterials.size());
                  this.craftCursor = 0;
                  this.craftedCount = 0;
                  this.craftProgressTicks = 0;
               }

               // The row keys move the recipe cursor and are clamped to the list; with an empty
               // list the forward step is undone back to 0.
               if(keyCode == 16384) {
                  --this.craftCursor;
                  if(this.craftCursor < 0) {
                     ++this.craftCursor;
                  }
               }

               if(keyCode == 32768) {
                  ++this.craftCursor;
                  if(this.craftCursor > this.craftRecipes.size() - 1) {
                     --this.craftCursor;
                  }
               } else if((keyCode == 65536 || keyCode == 131072) && this.craftCursor < this.craftRecipes.size()) {
                  DataBean recipe = (DataBean)this.craftRecipes.elementAt(this.craftCursor);
                  this.sendProduce(recipe.getString("recipeid"), recipe.getInt("skillid"), 1);
               }
            }
         }
      }

   }

   /**
    * Sends type 6785 with the recipe id, its skill id and an item count.
    */
   private void sendProduce(String produceId, int skillId, int num) {
      DataBean request = new DataBean();
      request.setMessageType((short)6785);
      DebugLog.log("str=" + produceId);
      request.put("produceid", produceId);
      request.put("skillid", skillId);
      request.put("num", num);
      GameConnection.getInstance().sendMessage(request);
   }

   /**
    * Asks for the recipes of a crafting life skill (6789) and raises the loading flag until the
    * reply.
    */
   private void sendStartCraft(int skillId) {
      GameUtil.loading = true;
      DataBean request = new DataBean();
      request.setMessageType((short)6789);
      request.put("skillid", skillId);
      GameConnection.getInstance().sendMessage(request);
   }

   /**
    * Asks for a life skill's level and mastery (6788); the reply may carry a desc instead, which
    * is shown as a notice.
    */
   private void sendStudyDetail(int skillId) {
      GameUtil.loading = true;
      DataBean request = new DataBean();
      request.setMessageType((short)6788);
      request.put("skillid", skillId);
      GameConnection.getInstance().sendMessage(request);
   }

   /**
    * Releases the icon cache and the two bar images, then calls GameUtil.gc; the skill icon sheet
    * is kept.
    */
   public void onPause() {
      this.imageCache.clear();
      this.tempImage = null;
      this.cultivateImage1 = null;
      this.cultivateImage2 = null;
      GameUtil.gc();
   }

   /**
    * Shows a list dialog with confirm and back icons; action is the code onKeyPressed reads back
    * when the dialog is closed.
    */
   private void showNotice(int action, String text) {
      PopupDialog dialog = new PopupDialog();
      dialog.initListDialog(action, 1, text, (Vector)null, new Image[]{context.screen.confirmIcon, context.screen.backIcon}, 200);
      GameUtil.showDialog(dialog);
   }

   /**
    * Replaces the inherited screen field with a new option menu built on context.screen, kept
    * closed until a confirm on a skill opens it.
    */
   private void initMenu() {
      this.screen = new OptionMenu(context.screen);
      this.screen.open = false;
   }
}
