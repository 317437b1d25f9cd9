package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GamePlay
extends SocialScene
{
  public GameScreen scene;
  public BattleScreen fightPage;
  public BasePage currentPage = null;

  public Message playerData;
  public Vector fightGoods;
  public Vector shortcuts;
  public Vector fightShenJiang;

  // Cached image resources
  public Hashtable images;

  // Timing fields for performance profiling
  long parseStartTime;
  long loadEndTime;
  long battleStartTime;
  long teamLoadTime;
  long spriteCreateTime;
  long fightPageTime;
  long goodsLoadTime;
  long shenJiangTime;
  long sceneReadyTime;
  long finishTime;

  public Vector leftTeam;
  public Vector rightTeam;

  // Scrolling text display
  int scrollX = 240;
  StringBuffer scrollText = new StringBuffer();
  Vector scrollMessages = new Vector();
  int scrollColor = 0xFFFFFF;
  int scrollY = 4;

  public GamePlay() {}

  public void init(GameData data) {
    this.screen = data;
    this.graphics = screen.canvasGraphics;
    this.scene = GameScreen.getInstance();
    GameScreen.game = this;
    scene.initUi();
    images = new Hashtable();
    loadImages();
    setCurrentPage(scene);
  }

  public Image getImage(String name) {
    return (Image)images.get(name);
  }

  public void putImage(String alias, String path) {
    images.put(alias, GameData.loadImage(path));
  }

  public void loadImages() {
    putImage("fenmu", "/res/UI/fenmu.png");
    putImage("jiajian", "/res/UI/jiajian.png");
    putImage("mianyi", "/res/UI/mianyi.png");
    putImage("miss", "/res/UI/miss.png");
    putImage("daojishi", "/res/UI/daojishi.png");
    putImage("touying", "/res/Sprite/di.png");
    putImage("guangyun", "/res/UI/guangyun3.png");
    putImage("tongyong.png", "/res/Sprite/tongyong.png");

    // Battle sprite images - load profession-specific battle animations
    // Each profession/gender combination has different battle textures
    if (CharacterView.profession.equals("步甲") && CharacterView.gender.equals("男")) {
      putImage("zhanshizhandouqiepian.png", "/res/Sprite/zhanshizhandouqiepian.png");
      putImage("zhanshizhandoutexiao.png", "/res/Sprite/zhanshizhandoutexiao.png");
    } else if (CharacterView.profession.equals("步甲") && CharacterView.gender.equals("女")) {
      putImage("erzhandou.png", "/res/Sprite/erzhandou.png");
      putImage("zhanshizhandoutexiao.png", "/res/Sprite/zhanshizhandoutexiao.png");
    } else if (CharacterView.profession.equals("弓弩") && CharacterView.gender.equals("男")) {
      putImage("gongjianshouzhandouqiepian.png", "/res/Sprite/gongjianshouzhandouqiepian.png");
      putImage("gongjianshouzhandoutexiao.png", "/res/Sprite/gongjianshouzhandoutexiao.png");
    } else if (CharacterView.profession.equals("弓弩") && CharacterView.gender.equals("女")) {
      putImage("sanzhandou.png", "/res/Sprite/sanzhandou.png");
      putImage("gongjianshouzhandoutexiao.png", "/res/Sprite/gongjianshouzhandoutexiao.png");
    } else if (CharacterView.profession.equals("医官") && CharacterView.gender.equals("男")) {
      putImage("zhiliaozhandouqiepian.png", "/res/Sprite/zhiliaozhandouqiepian.png");
      putImage("zhiliaozhandoutexiao.png", "/res/Sprite/zhiliaozhandoutexiao.png");
    } else if (CharacterView.profession.equals("医官") && CharacterView.gender.equals("女")) {
      putImage("sanzhandou.png", "/res/Sprite/sanzhandou.png");
      putImage("zhiliaozhandoutexiao.png", "/res/Sprite/zhiliaozhandoutexiao.png");
    } else if (CharacterView.profession.equals("谋士") && CharacterView.gender.equals("男")) {
      putImage("fashizhandouqiepian.png", "/res/Sprite/fashizhandouqiepian.png");
      putImage("fashitx.png", "/res/Sprite/fashitx.png");
    } else if (CharacterView.profession.equals("谋士") && CharacterView.gender.equals("女")) {
      putImage("sanzhandou.png", "/res/Sprite/sanzhandou.png");
      putImage("fashitx.png", "/res/Sprite/fashitx.png");
    } else if (CharacterView.profession.equals("南蛮") && CharacterView.gender.equals("男")) {
      putImage("lierenzhandouqiepian.png", "/res/Sprite/lierenzhandouqiepian.png");
      putImage("lierenzhandoutexiao.png", "/res/Sprite/lierenzhandoutexiao.png");
    } else if (CharacterView.profession.equals("南蛮") && CharacterView.gender.equals("女")) {
      putImage("erzhandou.png", "/res/Sprite/erzhandou.png");
      putImage("lierenzhandoutexiao.png", "/res/Sprite/lierenzhandoutexiao.png");
    }
  }

  public void enter()
  {
    if(scene!=null)
      scene=null;
    if(GameScreen.entityManager!=null)
      GameScreen.entityManager=null;
    if(GameScreen.activeTask!=null)
      GameScreen.activeTask=null;
    if(GameScreen.actors!=null)
      GameScreen.actors=null;
    if(GameScreen.game!=null)
      GameScreen.game=null;
    if(fightPage!=null)
      fightPage=null;
    if(fightShenJiang!=null)
      fightShenJiang=null;
    if(fightGoods!=null)
      fightGoods=null;
    if(shortcuts!=null)
      shortcuts=null;
    GameData.reset();
  }

  public void onKeyRepeat(int keyCode) {
  }

  /** Handle key press - delegates to the page's popup, the dialog stack or the page itself */
  public void keyPressed(int keyCode) {
    Log.log("GamePlay----OnkeyDown");
    switch (keyCode)
    {
      case 4096:
      {
        if (MenuState.menuOpen) {
          MenuState.menuOpen = false;
          MenuState.menuActive = false;
          MenuState.menuLoading = false;
          MenuState.menuDisabled = false;
          MenuState.menuIndex = 0;
        }
        if (currentPage.popup != null && currentPage.popup.active) {
          if ((currentPage.popup.actionType == 0) || (currentPage.popup.actionType == 4)) {
            currentPage.popup.cancel();
          } else {
            if (currentPage.popup.actionType == 1)
              currentPage.popup.next();
          }
        }
        else {
          currentPage.onKeyPressed(keyCode);
        }

        return;
      }
      case 8192:
      {
        if (currentPage.popup != null && currentPage.popup.active)
        {
          if (currentPage.popup.actionType == 0)
            currentPage.popup.begin();
          else if (currentPage.popup.actionType == 1)
            currentPage.popup.finish();
          else
            currentPage.onKeyPressed(keyCode);
        }
        else {
          currentPage.onKeyPressed(keyCode);
        }
        return;
      }
      case 16384:
      {
        if (currentPage.popup != null && currentPage.popup.active) {
          currentPage.popup.next();
        } else {
          currentPage.onKeyPressed(keyCode);
        }
        return;
      }
      case 32768:
      {
        if (currentPage.popup != null && currentPage.popup.active) {
          Log.log("down1");
          currentPage.popup.finish();
        }
        else {
          Log.log("down2");
          currentPage.onKeyPressed(keyCode);
        }
        return;
      }
      case 65536:
      case 131072:
      {
        int actionValue = 0;
        if (GameData.dialogStack.size() > 0) {
          actionValue = ((Dialog)GameData.dialogStack.lastElement()).getAction();
        }
        // 7016 is the online time gift dialog
        if (actionValue == 7016) {
          if (this.scene.busy == false) {
            MailView mv = new MailView(this, this.scene, this.screen.mailId, 1, true, false);
            switchPage(this.scene, mv);
          }
          GameData.dialogStack.removeElementAt(GameData.dialogStack.size() - 1);
          return;
        }
        currentPage.onKeyPressed(keyCode);
        return;
      }
      case 262144:
      {
        if (GameData.dialogStack.size() > 0) {
          int actionValue = ((Dialog)GameData.dialogStack.lastElement()).getAction();
          if (actionValue == 7016) {
            GameData.dialogStack.removeElementAt(GameData.dialogStack.size() - 1);
            return;
          }
          currentPage.onKeyPressed(keyCode);
          return;
        }
        if (MenuState.menuOpen) {
          MenuState.menuOpen = false;
          Log.log("返回游戏界面");
          MenuState.menuActive = false;
          MenuState.menuLoading = false;
          MenuState.menuDisabled = false;
          MenuState.menuIndex = 0;
          currentPage.onKeyPressed(keyCode);
          return;
        }
        if (currentPage.popup != null && currentPage.popup.active) {
          currentPage.popup.close();
          currentPage.popup.active = false;
          MenuState.menuIndex = 0;
          if (MenuState.menuHidden) {
            GuildView.requestMemberList((byte)0);
            MenuState.menuHidden = false;
          }
          Log.log("返回游戏");
          return;
        }
        Log.log("111返回游戏");
        currentPage.onKeyPressed(keyCode);
        return;
      }
      default:
      {
        currentPage.onKeyPressed(keyCode);
        return;
      }
    }
  }

  /** Handle key release - skipped while the page's popup is active */
  public void keyReleased(int keyCode) {
    if ((currentPage.popup != null) && (currentPage.popup.active))
    {
      return;
    }
    currentPage.onKeyReleased(keyCode);
  }

  /** Set the current active page */
  public void setCurrentPage(BasePage page) {
    currentPage = page;
  }

  /** Navigate to a new page, storing parent for back-button navigation */
  public void switchPage(BasePage from, BasePage to) {
    to.parentPage = from;
    currentPage = to;
    Log.log("currentPage=" + currentPage.getClass().getName());
  }

  /** Return to the parent page. Defaults to game view if no parent. */
  public void backToParentPage(BasePage page) {
    Log.log("跳转到父菜单");
    BasePage parent = page.parentPage;
    page.onPause();
    page = null;
    GameData.reset();
    if (parent == null) {
      currentPage = scene;
      scene.hero.setState(6);
    } else {
      currentPage = parent;
    }
  }

  public void onServerMessage(Message msg) {
    Log.log("<GamePlay><>" + msg.getMessageType());
    Log.log("currentPageCallback=" + this.currentPage.getClass().getName());
    switch (msg.getMessageType())
    {

      case -7016:
        String tt = "恭喜您获得在线" + this.screen.onlineTime + "分钟奖励，快点击<c00FF00左功能键>领取奖励吧。";
        this.screen.onlineTime = msg.getByte("time");
        this.screen.libaoId = msg.getByte("libaoId");
        this.screen.hasNext = msg.getByte("hasNext");
        this.screen.mailId = msg.getInt("mailId");
        this.screen.lastGiftTime = System.currentTimeMillis();

        Log.log("time============" + this.screen.onlineTime);
        Log.log("libaoId============" + this.screen.libaoId);
        Log.log("hasNext============" + this.screen.hasNext);
        Log.log("scene.battleOver============" + this.scene.busy);

        this.screen.giftPending = false;

        if ((this.screen.libaoId == 1) && (!this.scene.busy)) {
          Dialog dlg = new Dialog();
          dlg.initTextDialog(7016, tt, this.screen.giftIcon, 205);
          GameData.pushDialog(dlg);
        }
        break;

      case -6201:
        currentPage.onMessage(msg);
        break;
      case -3333:
        handleTaskMessage(msg);

        break;
      case -2107:
        this.fightGoods = msg.getVector("fightGoods");
        for (int i = 0; i < this.fightGoods.size(); i++) {
          String imgId = ((Message)this.fightGoods.elementAt(i)).getString("iconId");
          ((Message)this.fightGoods.elementAt(i)).put("imgicon", imgId);
        }
        enterFight();
        break;
      case -2106:
        this.shortcuts = msg.getVector("shortcut");
        for (int j = 0; j < this.shortcuts.size(); j++) {
          Message temp = (Message)this.shortcuts.elementAt(j);
          if (temp.getByte("set") != 0) {
            String imgId = temp.getString("iconId");
            ((Message)this.shortcuts.elementAt(j)).put("imgicon", imgId);
          }
        }

        break;
      case -2100:
      {
        parseStartTime = System.currentTimeMillis();
        if (GameData.dialogStack.size() > 0) {
          for (int dlgIdx = 0; dlgIdx < GameData.dialogStack.size(); dlgIdx++) {
            Dialog dlg = (Dialog)GameData.dialogStack.elementAt(dlgIdx);
            int dlgAction = dlg.getAction();
            int dlgType = dlg.type;
            Log.log("选择的窗口id:" + dlgAction);
            if ((dlgType == 6) && (dlgAction == 11)) {
              NetManager.getInstance().sendCommandId((short)2108);
              GameData.dialogStack.removeElementAt(dlgIdx);
            }
          }
        }
        Log.log("玩家进入停止移动状态");
        scene.hero.setState(6);
        GameData.sceneLoaded = true;
        battleStartTime = System.currentTimeMillis();
        scene.clearPanels();
        teamLoadTime = System.currentTimeMillis();
        int i = 0;
        spriteCreateTime = System.currentTimeMillis();
        this.fightPage = new BattleScreen(this);
        this.fightPageTime = System.currentTimeMillis();
        goodsLoadTime = System.currentTimeMillis();

        this.leftTeam = msg.getVector("leftTeam");
        Log.log("leftTeam=" + this.leftTeam.size());
        for (i = 0; i < this.leftTeam.size(); i++)
        {
          Message t = (Message)this.leftTeam.elementAt(i);

          if (t.getString("name") == null)
            continue;
          Log.log("<左边队员>" + i + "<id>" + t.getInt("id") + "<name>" + t.getString("name") + "<hpmax>" + t.getInt("hpCapacity") + "<hp>" + t.getInt("hp") + "<mpmax>" + t.getInt("mpCapacity") + "<mp>" + t.getInt("mp") + "<armId>" + t.getString("armId") + "<figureId>" + t.getString("figureId") + "<颜色>" + t.getString("figureColor") + "<位置>" + t.getByte("seat") + "<figureColor>" + t.getString("figureColor"));
          String figuren = t.getString("figureId");

          if (t.getInt("id") > 0) {
            int typee = t.getInt("flag");
            if (typee == 0) {
              Image image = null;
              if (t.getInt("id") == this.playerData.getInt("id")) {
                CharacterView.loadPlayer(msg.getPacket("role"));
                image = CharacterView.loadJobIcon();
                this.fightPage.attackerMp = t.getInt("mp");
              }
              byte id = this.fightPage.getResourceId(figuren);
              Log.log("<type类型>" + id + "");
              SkillSprite f = new SkillSprite(this.fightPage, null, t.getString("name"), t.getInt("id"), image, id, true);

              int nowhp = t.getInt("hp");
              if (nowhp == 0) {
                f.mode = 1;
                f.ended = true;
                f.finished = true;
              }
              f.setHp(nowhp);
              f.setMaxHp(t.getInt("hpCapacity"));
              f.setMp(t.getInt("mp"));
              f.setMaxMp(t.getInt("mpCapacity"));

              f.setActionCode(t.getByte("seat"));

              f.pending = t.getInt("lvl");
              f.state = t.getInt("flag");

              f.skillName = t.getString("figureId");
              f.imageKey = t.getString("armId");
              f.camp = t.getInt("id");
              f.formation = t.getByte("remote_flag");
              f.overlayMode = t.getByte("shadow");
              this.fightPage.leftSprites.addElement(f);
            } else if ((typee == 1) || (typee == 2)) {
              PlayerUnit f = new PlayerUnit(this.fightPage, null, t.getString("name"), t.getInt("id"), false);


              int nowhp = t.getInt("hp");
              if (nowhp == 0) {
                f.mode = 1;
                f.ended = true;
                f.finished = true;
              }
              f.setHp(nowhp);
              f.setMaxHp(t.getInt("hpCapacity"));
              f.setMp(t.getInt("mp"));
              f.setMaxMp(t.getInt("mpCapacity"));

              f.skillName = t.getString("figureId");
              f.imageKey = t.getString("armId");
              f.camp = t.getInt("id");

              f.setActionCode(t.getByte("seat"));
              f.setCounter(t.getInt("num"));

              f.pending = t.getInt("lvl");
              f.state = t.getInt("flag");
              f.formation = t.getByte("remote_flag");
              f.overlayMode = t.getByte("shadow");
              this.fightPage.leftSprites.addElement(f);
            }
          } else {
            PlayerUnit f = new PlayerUnit(this.fightPage, null, t.getString("name"), t.getInt("id"), false);



            f.setHp(t.getInt("hp"));
            f.setMaxHp(t.getInt("hpCapacity"));
            f.setMp(t.getInt("mp"));
            f.setMaxMp(t.getInt("mpCapacity"));

            f.setActionCode(t.getByte("seat"));
            f.setCounter(t.getInt("num"));
            f.skillName = t.getString("figureId");

            f.imageKey = t.getString("armId");
            f.camp = t.getInt("id");
            f.pending = t.getInt("lvl");
            f.state = t.getInt("flag");
            f.formation = t.getByte("remote_flag");
            f.overlayMode = t.getByte("shadow");
            this.fightPage.leftSprites.addElement(f);
          }
        }

        this.rightTeam = msg.getVector("rightTeam");
        Log.log("rightTeam=" + this.rightTeam.size());
        String rightName = "敌人:\n";
        for (i = 0; i < this.rightTeam.size(); i++) {
          Message t = (Message)this.rightTeam.elementAt(i);
          if (t.getString("name") == null) {
            continue;
          }
          Log.log("<右边队员>" + i + "<id>" + t.getInt("id") + "<name>" + t.getString("name") + "<figureId>" + t.getString("figureId") + "<armId>" + t.getString("armId") + "<hpmax>" + t.getInt("hpCapacity") + "<hp>" + t.getInt("hp") + "<mpmax>" + t.getInt("mpCapacity") + "<mp>" + t.getInt("mp") + "<位置>" + t.getByte("seat") + "<figureColor>" + t.getString("figureColor"));

          String figuren = t.getString("figureId");
          if (t.getInt("id") > 0) {
            int typee = t.getInt("flag");
            if ((typee == 1) || (typee == 2)) {
              PlayerUnit f = new PlayerUnit(this.fightPage, null, t.getString("name"), t.getInt("id"), true);

              int nowhp = t.getInt("hp");
              if (nowhp == 0) {
                f.mode = 1;
                f.ended = true;
                f.finished = true;
              }
              f.setHp(nowhp);
              f.setMaxHp(t.getInt("hpCapacity"));
              f.setMp(t.getInt("mp"));
              f.setMaxMp(t.getInt("mpCapacity"));

              f.skillName = t.getString("figureId");
              f.imageKey = t.getString("armId");
              f.camp = t.getInt("id");

              f.setCounter(t.getInt("num"));
              f.setActionCode(t.getByte("seat"));

              f.pending = t.getInt("lvl");
              f.state = t.getInt("flag");
              f.formation = t.getByte("remote_flag");
              f.overlayMode = t.getByte("shadow");
              this.fightPage.rightSprites.addElement(f);
            } else if (typee == 0) {
              Image image = null;
              if (t.getInt("id") == this.playerData.getInt("id")) {
                CharacterView.loadPlayer(msg.getPacket("role"));

                image = CharacterView.loadJobIcon();
                this.fightPage.attackerMp = t.getInt("mp");
              }
              byte id = this.fightPage.getResourceId(figuren);
              Log.log("<type类型>" + id + "");
              SkillSprite f = new SkillSprite(this.fightPage, null, t.getString("name"), t.getInt("id"), image, id, false);
              rightName = rightName + " " + f.label + "\n";

              int nowhp = t.getInt("hp");
              if (nowhp == 0) {
                f.mode = 1;
                f.ended = true;
                f.finished = true;
              }
              f.setHp(nowhp);
              f.setMaxHp(t.getInt("hpCapacity"));
              f.setMp(t.getInt("mp"));
              f.setMaxMp(t.getInt("mpCapacity"));

              f.skillName = t.getString("figureId");
              f.imageKey = t.getString("armId");
              f.camp = t.getInt("id");
              f.setActionCode(t.getByte("seat"));

              f.pending = t.getInt("lvl");
              f.state = t.getInt("flag");
              f.formation = t.getByte("remote_flag");
              f.overlayMode = t.getByte("shadow");
              this.fightPage.rightSprites.addElement(f);
            }
          }
        }
        Log.log("fightPage.vFightSpriteRight=" + this.fightPage.rightSprites.size());
        this.shortcuts = msg.getVector("shortcut");
        Log.log("v9GridMagic!!!!!!!!!=" + this.shortcuts.size());
        for (i = 0; i < this.shortcuts.size(); i++) {
          Message t = (Message)this.shortcuts.elementAt(i);
          String imgId = t.getString("iconId");
          t.put("imgicon", imgId);
        }
        this.fightGoods = msg.getVector("fightGoods");
        for (i = 0; i < this.fightGoods.size(); i++) {
          Message temp = (Message)this.fightGoods.elementAt(i);
          String imgId = temp.getString("iconId");

          temp.put("imgicon", imgId);
        }
      	this.fightShenJiang = msg.getVector("fightShenJiang");

      	shenJiangTime = System.currentTimeMillis();
      	NetManager.getInstance().sendOperationAlt("资源", "时间-解析", "战斗", Long.toString(shenJiangTime - parseStartTime), GameData.serverName);

      	this.sceneReadyTime = System.currentTimeMillis();
        this.leftTeam = null;
        this.rightTeam = null;
        enterFight();
        this.finishTime = System.currentTimeMillis();
        this.loadEndTime = System.currentTimeMillis();
        Log.log("用户行为_地图ID= " + (this.loadEndTime - parseStartTime));
        NetManager.getInstance().sendOperationAlt("资源", "时间", "战斗", Long.toString(this.loadEndTime - parseStartTime), GameData.serverName);
        break;
      }
      default:
        currentPage.onMessage(msg);
      }
  }

  private void handleTaskMessage(Message msg)
  {
    Log.log("收到3333：" + msg.getByte("type") + ">>" + msg.getByte("canCommit"));
    switch (msg.getByte("type")) {
      case 1:
        byte taskState = msg.getByte("canCommit");
        if (taskState == 1)
          this.scene.showTip("任务");
        else {
          this.scene.hideTip("任务");
        }

        break;
      case 2:
        byte activeState = msg.getByte("canCommit");
        if (activeState == 1)
          this.scene.showTip("活动");
        break;
      }
  }

  public void addScrollMessage(String text, int color, byte duration) {
    ChatMessage msg = new ChatMessage();
    msg.color = color;
    msg.text = text;
    msg.duration = duration;
    this.scrollMessages.addElement(msg);
  }

  private void drawScrollText(Graphics graphics) {
    Font font = GameData.font;
    if (this.scrollMessages.size() > 0) {
      if (this.scrollText.toString().length() == 0) {
        int i = 0;
        for (int j = 0; j < this.scrollMessages.size(); j++) {
          ChatMessage message = (ChatMessage)this.scrollMessages.elementAt(j);
          if ((message != null) && (message.elapsed < message.duration)) {
            message.shown = true;
            this.scrollText.append(message.text);
            this.scrollColor = message.color;
            i++;
            if (i == 3)
              break;
          }
        }
      }
    }
    if (this.scrollText.toString().length() == 0)
      return;
    graphics.setFont(font);
    graphics.setColor(this.scrollColor);

    if (this.screen.scrollBackground != null) {
      graphics.drawImage(this.screen.scrollBackground, 0, this.scrollY, 0);
      graphics.drawImage(this.screen.scrollBackground, 0, this.scrollY + this.screen.scrollBackground.getHeight(), 0);
    }
    graphics.setClip(0, this.scrollY, 240, GameData.font.getHeight());
    GameData.drawText(graphics, this.scrollText.toString(), font, this.scrollX - 1, this.scrollY, 1000, font.getHeight(), 0);

    int k = font.stringWidth(this.scrollText.toString());
    if (k == 0)
      return;
    this.scrollX -= 2;
    if (this.scrollX <= -k) {
      this.scrollX = 240;
      for (int i = 0; i < this.scrollMessages.size(); i++) {
        ChatMessage message = (ChatMessage)this.scrollMessages.elementAt(i);
        if (message != null) {
          if (message.shown) {
            message.elapsed += 1;
            if (message.elapsed >= message.duration) {
              message.shown = false;
            }
          }
          if ((!message.shown) && (message.elapsed >= message.duration)) {
            this.scrollMessages.removeElementAt(i);
          }
        }
      }
      this.scrollText = new StringBuffer();
    }
    graphics.setClip(0, 0, 240, 320);
  }

  /** Main render loop - paints background, page content, popup, scrolling text and key hints */
  public void leave()
  {
    if (this.scene == null) {
      return;
    }
    this.graphics.setClip(0, 0, 240, 320);
    this.graphics.setColor(0);
    this.graphics.fillRect(0, 0, 240, 320);
    this.currentPage.paint(this.graphics);
    if ((currentPage.popup != null) && (currentPage.popup.active))
    {
      currentPage.popup.draw(this.graphics);
    }
    drawScrollText(this.graphics);

    if ((((GameScreen)this.scene).popup != null) && (((GameScreen)this.scene).popup.active)) { return;
    }
    if (((this.scene.actionState != null) && (this.scene.actionState.active)) || (this.currentPage != this.scene))
      return;
    if ((this.scene.confirmPending) || (this.scene.ready) || (this.scene.chatReady)) {
      return;
    }
    if (GameData.dialogStack.size() > 0) {
      return;
    }
    if (GameScreen.autoSearch) {
      if (this.scene.dialogState == 1) {
        this.screen.drawHint(this.screen.mapIconA, this.screen.hintImage, 1);
      }
    } else if (this.scene.dialogState == 1) {
      this.screen.drawHint(this.screen.mapIconA, this.screen.hintImage, 1);
      this.screen.drawHint(this.screen.mapIconB, this.screen.hintImage, 2);
    } else if (this.scene.dialogState == 2) {
      this.screen.drawHint(this.screen.iconC, this.screen.hintImage, 1);
      this.screen.drawHint(this.screen.iconH, this.screen.hintImage, 2);
    } else {
      drawRightHints(this.graphics);
      this.screen.drawHint(this.screen.iconD, this.screen.hintImage, 1);
    }
  }

  private void drawRightHints(Graphics graphics) {
    String[] menuItems = this.scene.getMenuItems("right");
    if (menuItems != null)
      for (int i = 0; i < menuItems.length; i++) {
        String str = this.scene.stripPrefix(menuItems[i].trim());
        if (this.scene.findMenuIndex(str) != -1) {
          // blink the hint
          if (GameData.frameCounter % 10 <= 5) {
            this.screen.drawHint(this.screen.iconE, this.screen.hintImage, 2);
          }
          break;
        }
        if (i == menuItems.length - 1) {
          this.screen.drawHint(this.screen.iconE, this.screen.hintImage, 2);
        }
      }
  }

  public void enterFight()
  {
    Log.log("碰到hero1进入战斗界面!");
    setCurrentPage(this.fightPage);
    this.fightPage.beginBattle();
  }

  public void update() {  }

  public void initBattle(byte battleType) {
    buildBattle(battleType);
  }

  private void buildBattle(byte battleType) {
    this.fightPage = new StoryBattleScreen(this, battleType);

    if (battleType == 0)
    {
      PlayerUnit left = new PlayerUnit(this.fightPage, null, "叛逃将军", -3093, false);
      left.setHp(30000);
      left.setMaxHp(30000);
      left.setMp(25000);
      left.setMaxMp(25000);
      left.setActionCode((byte)5);
      left.setCounter(1);
      left.skillName = "npcdajiangjun.bin";
      left.imageKey = "";
      left.camp = -3093;
      left.pending = 56;
      left.state = 0;
      left.formation = 0;
      left.overlayMode = 1;
      this.fightPage.leftSprites.addElement(left);
      PlayerUnit member = new PlayerUnit(this.fightPage, null, "铁戟兵", -3094, false);
      member.setHp(1500);
      member.setMaxHp(1500);
      member.setMp(500);
      member.setMaxMp(500);
      member.setActionCode((byte)2);
      member.setCounter(1);
      member.skillName = "tiejibing.bin";
      member.imageKey = "";
      member.camp = -3094;
      member.pending = 30;
      member.state = 0;
      member.formation = 0;
      member.overlayMode = 1;
      this.fightPage.leftSprites.addElement(member);
      member = new PlayerUnit(this.fightPage, null, "铁骑兵", -3095, false);
      member.setHp(3000);
      member.setMaxHp(3000);
      member.setMp(1000);
      member.setMaxMp(1000);
      member.setActionCode((byte)4);
      member.setCounter(1);
      member.skillName = "tieqibing.bin";
      member.imageKey = "";
      member.camp = -3095;
      member.pending = 30;
      member.state = 0;
      member.formation = 0;
      member.overlayMode = 1;
      this.fightPage.leftSprites.addElement(member);
      member = new PlayerUnit(this.fightPage, null, "铁戟兵", -3096, false);
      member.setHp(1500);
      member.setMaxHp(1500);
      member.setMp(500);
      member.setMaxMp(500);
      member.setActionCode((byte)6);
      member.setCounter(1);
      member.skillName = "tiejibing.bin";
      member.imageKey = "";
      member.camp = -3096;
      member.pending = 30;
      member.state = 0;
      member.formation = 0;
      member.overlayMode = 1;
      this.fightPage.leftSprites.addElement(member);
      member = new PlayerUnit(this.fightPage, null, "铁骑兵", -3097, false);
      member.setHp(3000);
      member.setMaxHp(3000);
      member.setMp(1000);
      member.setMaxMp(1000);
      member.setActionCode((byte)8);
      member.setCounter(1);
      member.skillName = "tieqibing.bin";
      member.imageKey = "";
      member.camp = -3097;
      member.pending = 30;
      member.state = 0;
      member.formation = 0;
      member.overlayMode = 1;
      this.fightPage.leftSprites.addElement(member);

      Image image = CharacterView.loadJobIcon();
      String skillName = null;
      String imgKey = null;
      if (CharacterView.gender.equals("男")) {
        if (CharacterView.profession.equals("步甲")) {
          skillName = "qiang.bin";
          imgKey = "qiangshen.png";
        } else if (CharacterView.profession.equals("弓弩")) {
          skillName = "Nimrod.bin";
          imgKey = "nushen.png";
        } else if (CharacterView.profession.equals("谋士")) {
          skillName = "Enchanter.bin";
          imgKey = "shanshen.png";
        } else if (CharacterView.profession.equals("医官")) {
          skillName = "yiguan.bin";
          imgKey = "anqishen.png";
        } else if (CharacterView.profession.equals("南蛮")) {
          skillName = "nanman.bin";
          imgKey = "huanshen.png";
        }
      }
      else if (CharacterView.profession.equals("步甲")) {
        skillName = "qiangnv.bin";
        imgKey = "qiangshen.png";
      } else if (CharacterView.profession.equals("弓弩")) {
        skillName = "Nimrodnv.bin";
        imgKey = "nushen.png";
      } else if (CharacterView.profession.equals("谋士")) {
        skillName = "Enchanternv.bin";
        imgKey = "shanshen.png";
      } else if (CharacterView.profession.equals("医官")) {
        skillName = "yiguannv.bin";
        imgKey = "anqishen.png";
      } else if (CharacterView.profession.equals("南蛮")) {
        skillName = "nanmannv.bin";
        imgKey = "huanshen.png";
      }

      byte resourceId = this.fightPage.getResourceId(skillName);
      SkillSprite s = new SkillSprite(this.fightPage, null, "我", 1111, image, resourceId, false);

      s.setHp(20000);
      s.setMaxHp(20000);
      s.setMp(10000);
      s.setMaxMp(10000);

      s.skillName = skillName;
      s.imageKey = imgKey;
      s.camp = 1111;

      s.setActionCode((byte)6);
      s.pending = 99;
      s.state = 0;
      s.formation = 0;
      s.overlayMode = 1;
      this.fightPage.rightSprites.addElement(s);

      this.fightGoods = null;
      enterFight();
    } else if (battleType == 1) {
      PlayerUnit pu = new PlayerUnit(this.fightPage, null, "恶霸", -3091, false);
      pu.setHp(40000);
      pu.setMaxHp(40000);
      pu.setMp(20000);
      pu.setMaxMp(20000);
      pu.setActionCode((byte)6);
      pu.setCounter(1);
      pu.skillName = "shanzei.bin";
      pu.imageKey = "";
      pu.camp = -3091;
      pu.pending = 5;
      pu.state = 0;
      pu.formation = 0;
      pu.overlayMode = 1;
      this.fightPage.leftSprites.addElement(pu);

      pu = new PlayerUnit(this.fightPage, null, "毒瘤", -3092, false);
      pu.setHp(3000);
      pu.setMaxHp(3000);
      pu.setMp(1000);
      pu.setMaxMp(1000);
      pu.setActionCode((byte)4);
      pu.setCounter(15);
      pu.skillName = "changqiangbing.bin";
      pu.imageKey = "";
      pu.camp = -3092;
      pu.pending = 10;
      pu.state = 0;
      pu.formation = 0;
      pu.overlayMode = 1;
      this.fightPage.leftSprites.addElement(pu);

      pu = new PlayerUnit(this.fightPage, null, "麻子", -3093, false);
      pu.setHp(3000);
      pu.setMaxHp(3000);
      pu.setMp(1000);
      pu.setMaxMp(1000);
      pu.setActionCode((byte)2);
      pu.setCounter(20);
      pu.skillName = "podaobing.bin";
      pu.imageKey = "";
      pu.camp = -3093;
      pu.pending = 15;
      pu.state = 0;
      pu.formation = 0;
      pu.overlayMode = 1;
      this.fightPage.leftSprites.addElement(pu);

      pu = new PlayerUnit(this.fightPage, null, "地头龙", -3094, false);
      pu.setHp(3000);
      pu.setMaxHp(3000);
      pu.setMp(1000);
      pu.setMaxMp(1000);
      pu.setActionCode((byte)8);
      pu.setCounter(15);
      pu.skillName = "muchuibing.bin";
      pu.imageKey = "";
      pu.camp = -3094;
      pu.pending = 15;
      pu.state = 0;
      pu.formation = 0;
      pu.overlayMode = 1;
      this.fightPage.leftSprites.addElement(pu);

      Image image = CharacterView.loadJobIcon();
      String skillName = "qiang.bin";
      byte resourceId = this.fightPage.getResourceId(skillName);

      SkillSprite s = new SkillSprite(this.fightPage, null, "自己", 1111, image, resourceId, false);

      s.setHp(20000);
      s.setMaxHp(20000);
      s.setMp(10000);
      s.setMaxMp(10000);

      s.skillName = skillName;
      s.imageKey = "";
      s.camp = 1111;

      s.setActionCode((byte)6);
      s.pending = 99;
      s.state = 0;
      s.formation = 0;
      s.overlayMode = 1;
      this.fightPage.rightSprites.addElement(s);

      pu = new PlayerUnit(this.fightPage, null, "影卫", 1112, true);
      pu.setHp(10000);
      pu.setMaxHp(10000);
      pu.setMp(5000);
      pu.setMaxMp(5000);
      pu.skillName = "chihoupianjiang.bin";
      pu.imageKey = "";
      pu.camp = 1112;

      pu.setActionCode((byte)8);
      pu.pending = 5;
      pu.state = 0;
      pu.formation = 0;
      pu.overlayMode = 1;
      this.fightPage.rightSprites.addElement(pu);

      this.shortcuts = null;
      this.fightGoods = null;
      Message s1 = new Message();
      s1.put("id", 1521);
      s1.put("name", "影卫");
      s1.put("icon", "chihoupianjiang.bin");
      s1.put("num",  1);
      s1.put("lvl", 99);
      s1.put("type", 1);
      s1.put("remote_flag", 0);
      Log.log("<fightShenJiang>" + s1);
      this.fightShenJiang = new Vector();
      this.fightShenJiang.addElement(s1);
      enterFight();
      GameData.sceneLoaded = true;
    } }
}
