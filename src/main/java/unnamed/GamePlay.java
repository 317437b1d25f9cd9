/*
 * Runs the in-game scene: it holds the world view (scene), a battle page and the current page, and
 * routes key events, server messages and painting to whichever page is current. init must run
 * before anything else, because it binds the shared GameUtil screen and graphics, registers this
 * object as GameScreen.game, fills the image cache and makes the world view current. Server
 * messages either update gift, task and shortcut state or, for a battle start, build a
 * BattleScreen from team data and switch to it through enterFight; buildBattle does the same with
 * hard-coded teams. Pages chain through parentPage so that backToParentPage can unwind to the
 * world view, and leave paints the current page, its popup, a marquee of queued messages and
 * soft-key hints.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Uses the screen, graphics and state fields inherited from SocialScene, which init and prepare
 * assign.
 */
public class GamePlay
extends SocialScene
{
  /**
   * World view page, taken from GameScreen.getInstance in init. backToParentPage falls back to it,
   * and its busy, dialog and menu flags decide whether gifts and soft-key hints appear. enter sets
   * it to null, after which leave paints nothing.
   */
  public GameScreen scene;
  /**
   * Battle page. Message -2100 and buildBattle rebuild it for each battle, while message -2107 and
   * enterFight reuse the instance stored here, so it must be set before those paths run.
   */
  public BattleScreen fightPage;
  /**
   * Receives keys, unhandled messages and paint calls. It is null until init calls
   * setCurrentPage(scene), so init must run before any key or paint call.
   */
  public BasePage currentPage = null;

  /**
   * Local player's record. Message -2100 compares its id with each team member's id to find the
   * entry that loads the player's role and job icon, so it must be set before a battle message
   * arrives.
   */
  public DataBean playerData;
  /**
   * Battle item entries (DataBean). Message handlers copy each entry's iconId into an imgicon key
   * before the battle uses them.
   */
  public Vector fightGoods;
  /**
   * Shortcut slot entries (DataBean). Message -2106 refreshes them outside battle and message
   * -2100 refreshes them at battle start.
   */
  public Vector shortcuts;
  /**
   * Extra battle unit entries. They come from message -2100 as received, or from the single entry
   * that buildBattle type 1 builds by hand.
   */
  public Vector fightShenJiang;

  // Cached image resources
  public Hashtable images;

  // Timing fields for performance profiling
  long parseStartTime;
  /**
   * Stamped after enterFight. loadEndTime minus parseStartTime is the whole battle-setup time
   * reported to the server.
   */
  long loadEndTime;
  long battleStartTime;
  long teamLoadTime;
  long spriteCreateTime;
  long fightPageTime;
  long goodsLoadTime;
  /**
   * Stamped once team, shortcut and goods parsing is done. shenJiangTime minus parseStartTime is
   * reported as the parse time.
   */
  long shenJiangTime;
  long sceneReadyTime;
  long finishTime;

  /**
   * Raw team vectors from message -2100. They are kept only while that message builds sprites and
   * are reset to null before enterFight.
   */
  public Vector leftTeam;
  public Vector rightTeam;

  // Scrolling text display
  int scrollX = 240;
  /**
   * Text of the marquee that is currently crossing the screen. When it is empty, drawScrollText
   * refills it from scrollMessages.
   */
  StringBuffer scrollText = new StringBuffer();
  /**
   * Queue of ChatMessage entries. Each entry stays in rotation for duration full marquee passes
   * and is then removed.
   */
  Vector scrollMessages = new Vector();
  /**
   * Colour of the last message appended to scrollText. When several messages are joined, the whole
   * line uses this one colour.
   */
  int scrollColor = 0xFFFFFF;
  /**
   * Top of the marquee band; tile images and the clip rectangle are placed relative to it.
   */
  int scrollY = 4;

  public GamePlay() {}

  /**
   * Binds the shared GameUtil screen and its graphics, then registers this object in
   * GameScreen.game so the world view can reach it. It builds the world UI, fills the image cache
   * and makes the world view current. CharacterView.profession and gender must already be set,
   * because loadImages calls equals on them.
   */
  public void init(GameUtil data) {
    this.screen = data;
    this.graphics = screen.graphics;
    this.scene = GameScreen.getInstance();
    GameScreen.game = this;
    scene.initUi();
    images = new Hashtable();
    loadImages();
    setCurrentPage(scene);
  }

  /** Called by the login view just before it switches into the game: reset the state */
  public void prepare(int state) {
    // Stored as a byte, so values outside -128..127 wrap around.
    this.state = (byte)state;
  }

  /**
   * Returns null for any alias loadImages did not register, such as a profession sheet that was
   * not loaded for the current character.
   */
  public Image getImage(String name) {
    return (Image)images.get(name);
  }

  /**
   * Loads the file through GameUtil.loadImage and stores it under the alias; reusing an alias
   * replaces the earlier image.
   */
  public void putImage(String alias, String path) {
    images.put(alias, GameUtil.loadImage(path));
  }

  /**
   * Registers the shared battle UI images first, then exactly one pair of battle sheets chosen by
   * profession and gender. A combination that matches no branch loads only the shared set.
   */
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

  /**
   * Drops the references to the world view, its camera, map layer, actor list, GameScreen.game,
   * the battle page and the battle lists, then asks GameUtil to collect garbage. Afterwards scene
   * is null, so leave returns without painting, and init has to run again to rebuild.
   */
  public void enter()
  {
    if(scene!=null)
      scene=null;
    if(GameScreen.camera!=null)
      GameScreen.camera=null;
    if(GameScreen.mapLayer!=null)
      GameScreen.mapLayer=null;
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
    GameUtil.gc();
  }

  /**
   * Key repeats are ignored; only presses and releases reach pages.
   */
  public void onKeyRepeat(int keyCode) {
  }

  /** Handle key press - delegates to the page's popup, the dialog stack or the page itself */
  public void keyPressed(int keyCode) {
    DebugLog.log("GamePlay----OnkeyDown");
    // Most cases first check whether the current page's popup (currentPage.screen) is open and act
    // on it; otherwise they pass the key to the page.
    switch (keyCode)
    {
      // Code 4096 first closes any open OptionMenu submenu and resets its flags. With the popup
      // open, it toggles the current item for menu types 0 and 4 and moves up for type 1; any
      // other menu type swallows the key.
      case 4096:
      {
        if (OptionMenu.subMenuOpen) {
          OptionMenu.subMenuOpen = false;
          OptionMenu.hasDetails = false;
          OptionMenu.isLoading = false;
          OptionMenu.isDisabled = false;
          OptionMenu.subMenuIndex = 0;
        }
        if (currentPage.screen != null && currentPage.screen.open) {
          if ((currentPage.screen.menuType == 0) || (currentPage.screen.menuType == 4)) {
            currentPage.screen.toggleCurrent();
          } else {
            if (currentPage.screen.menuType == 1)
              currentPage.screen.moveUp();
          }
        }
        else {
          currentPage.onKeyPressed(keyCode);
        }

        return;
      }
      // Code 8192 with the popup open accepts input for menu type 0 and moves down for type 1.
      // Unlike 4096, it passes other menu types on to the page.
      case 8192:
      {
        if (currentPage.screen != null && currentPage.screen.open)
        {
          if (currentPage.screen.menuType == 0)
            currentPage.screen.acceptInput();
          else if (currentPage.screen.menuType == 1)
            currentPage.screen.moveDown();
          else
            currentPage.onKeyPressed(keyCode);
        }
        else {
          currentPage.onKeyPressed(keyCode);
        }
        return;
      }
      // Code 16384 moves the open popup up whatever its menu type; code 32768 below does the same
      // downward.
      case 16384:
      {
        if (currentPage.screen != null && currentPage.screen.open) {
          currentPage.screen.moveUp();
        } else {
          currentPage.onKeyPressed(keyCode);
        }
        return;
      }
      case 32768:
      {
        if (currentPage.screen != null && currentPage.screen.open) {
          DebugLog.log("down1");
          currentPage.screen.moveDown();
        }
        else {
          DebugLog.log("down2");
          currentPage.onKeyPressed(keyCode);
        }
        return;
      }
      // Codes 65536 and 131072 look only at the dialog on top of the stack. If it is the gift
      // dialog (action 7016), the gift is claimed by opening a MailScreen on screen.mailId over
      // the world view, unless the world view is busy. The dialog is popped in either case, and
      // any other situation forwards the key to the page.
      case 65536:
      case 131072:
      {
        // Stays 0 when the dialog stack is empty, so the gift branch cannot trigger.
        int actionValue = 0;
        if (GameUtil.dialogStack.size() > 0) {
          actionValue = ((PopupDialog)GameUtil.dialogStack.lastElement()).getAction();
        }
        // 7016 is the online time gift dialog
        if (actionValue == 7016) {
          if (this.scene.busy == false) {
            MailScreen mv = new MailScreen(this, this.scene, this.screen.mailId, 1, true, false);
            switchPage(this.scene, mv);
          }
          GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
          return;
        }
        currentPage.onKeyPressed(keyCode);
        return;
      }
      // Code 262144 is handled in priority order. First comes a top dialog: the gift dialog is
      // popped, any other dialog passes the key to the page. Next an open OptionMenu submenu is
      // reset and the key forwarded. Then an open popup is cancelled and closed, requesting the
      // member list once if OptionMenu.isHidden was set. Finally the page gets the key.
      case 262144:
      {
        if (GameUtil.dialogStack.size() > 0) {
          int actionValue = ((PopupDialog)GameUtil.dialogStack.lastElement()).getAction();
          if (actionValue == 7016) {
            GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
            return;
          }
          currentPage.onKeyPressed(keyCode);
          return;
        }
        if (OptionMenu.subMenuOpen) {
          OptionMenu.subMenuOpen = false;
          DebugLog.log("返回游戏界面");
          OptionMenu.hasDetails = false;
          OptionMenu.isLoading = false;
          OptionMenu.isDisabled = false;
          OptionMenu.subMenuIndex = 0;
          currentPage.onKeyPressed(keyCode);
          return;
        }
        if (currentPage.screen != null && currentPage.screen.open) {
          currentPage.screen.cancelSelection();
          currentPage.screen.open = false;
          OptionMenu.subMenuIndex = 0;
          if (OptionMenu.isHidden) {
            TongPanel.requestMemberList((byte)0);
            OptionMenu.isHidden = false;
          }
          DebugLog.log("返回游戏");
          return;
        }
        DebugLog.log("111返回游戏");
        currentPage.onKeyPressed(keyCode);
        return;
      }
      // Any other code goes straight to the page, even while its popup is open.
      default:
      {
        currentPage.onKeyPressed(keyCode);
        return;
      }
    }
  }

  /** Handle key release - skipped while the page's popup is active */
  public void keyReleased(int keyCode) {
    if ((currentPage.screen != null) && (currentPage.screen.open))
    {
      return;
    }
    currentPage.onKeyReleased(keyCode);
  }

  /** Set the current active page */
  public void setCurrentPage(BasePage page) {
    // Unlike switchPage, it leaves parentPage untouched, so back navigation from this page follows
    // whatever parent it already had.
    currentPage = page;
  }

  /** Navigate to a new page, storing parent for back-button navigation */
  public void switchPage(BasePage from, BasePage to) {
    // Setting parentPage first makes backToParentPage return to from. Repeated switches build a
    // chain that unwinds one page per back call.
    to.parentPage = from;
    currentPage = to;
    DebugLog.log("currentPage=" + currentPage.getClass().getName());
  }

  /** Return to the parent page. Defaults to game view if no parent. */
  public void backToParentPage(BasePage page) {
    DebugLog.log("跳转到父菜单");
    // The parent is read before onPause runs, so it is still known after the page pauses.
    BasePage parent = page.parentPage;
    page.onPause();
    page = null;
    GameUtil.gc();
    // A page with no parent returns to the world view, and the hero gets action 6, the same action
    // message -2100 sets when a battle starts.
    if (parent == null) {
      currentPage = scene;
      scene.hero.setAction(6);
    } else {
      currentPage = parent;
    }
  }

  /**
   * Handles the battle, gift, task and shortcut message types here and sends every other type to
   * the current page. Types -7016, -3333 and -2106 only update state, while -2107 and -2100 switch
   * into battle.
   */
  public void onMessage(DataBean msg) {
    DebugLog.log("<GamePlay><>" + msg.getMessageType());
    DebugLog.log("currentPageCallback=" + this.currentPage.getClass().getName());
    switch (msg.getMessageType())
    {

      // Stores the gift details on the shared screen and clears giftPending. The popup with action
      // 7016 appears only when libaoId is 1 and the world view is not busy; keyPressed later
      // claims the gift through mailId.
      case -7016:
        this.screen.onlineTime = msg.getByte("time");
        String tt = "恭喜您获得在线" + this.screen.onlineTime + "分钟奖励，快点击<c00FF00左功能键>领取奖励吧。";
        this.screen.libaoId = msg.getByte("libaoId");
        this.screen.hasNext = msg.getByte("hasNext");
        this.screen.mailId = msg.getInt("mailId");
        this.screen.lastGiftTime = System.currentTimeMillis();

        DebugLog.log("time============" + this.screen.onlineTime);
        DebugLog.log("libaoId============" + this.screen.libaoId);
        DebugLog.log("hasNext============" + this.screen.hasNext);
        DebugLog.log("scene.battleOver============" + this.scene.busy);

        this.screen.giftPending = false;

        if ((this.screen.libaoId == 1) && (!this.scene.busy)) {
          PopupDialog dlg = new PopupDialog();
          dlg.initTextDialog(7016, tt, this.screen.dialogIcon, 205);
          GameUtil.showDialog(dlg);
        }
        break;

      case -6201:
        currentPage.onMessage(msg);
        break;
      case -3333:
        handleTaskMessage(msg);

        break;
      // Replaces only the item list, copying each iconId into imgicon, and re-enters the battle
      // page already stored in fightPage by an earlier -2100 or buildBattle.
      case -2107:
        this.fightGoods = msg.getVector("fightGoods");
        for (int i = 0; i < this.fightGoods.size(); i++) {
          String imgId = ((DataBean)this.fightGoods.elementAt(i)).getString("iconId");
          ((DataBean)this.fightGoods.elementAt(i)).put("imgicon", imgId);
        }
        enterFight();
        break;
      // Only slots whose set byte is nonzero get an imgicon key. Unlike -2100, this message does
      // not enter a battle.
      case -2106:
        this.shortcuts = msg.getVector("shortcut");
        for (int j = 0; j < this.shortcuts.size(); j++) {
          DataBean temp = (DataBean)this.shortcuts.elementAt(j);
          if (temp.getByte("set") != 0) {
            String imgId = temp.getString("iconId");
            ((DataBean)this.shortcuts.elementAt(j)).put("imgicon", imgId);
          }
        }

        break;
      // Starts a server battle. It closes matching dialogs, stops the hero, clears the world
      // panels and builds a new BattleScreen. It fills the screen's left and right sprite lists
      // from the two team vectors, stores shortcuts, goods and fightShenJiang, reports timings and
      // calls enterFight.
      case -2100:
      {
        parseStartTime = System.currentTimeMillis();
        if (GameUtil.dialogStack.size() > 0) {
          for (int dlgIdx = 0; dlgIdx < GameUtil.dialogStack.size(); dlgIdx++) {
            PopupDialog dlg = (PopupDialog)GameUtil.dialogStack.elementAt(dlgIdx);
            int dlgAction = dlg.getAction();
            int dlgType = dlg.type;
            DebugLog.log("选择的窗口id:" + dlgAction);
            // Each dialog of type 6 with action 11 is removed, and command 2108 is sent for it.
            if ((dlgType == 6) && (dlgAction == 11)) {
              GameConnection.getInstance().sendCommandId((short)2108);
              GameUtil.dialogStack.removeElementAt(dlgIdx);
            }
          }
        }
        DebugLog.log("玩家进入停止移动状态");
        scene.hero.setAction(6);
        GameUtil.sceneLoaded = true;
        battleStartTime = System.currentTimeMillis();
        scene.clearPanels();
        teamLoadTime = System.currentTimeMillis();
        int i = 0;
        spriteCreateTime = System.currentTimeMillis();
        this.fightPage = new BattleScreen(this);
        this.fightPageTime = System.currentTimeMillis();
        goodsLoadTime = System.currentTimeMillis();

        this.leftTeam = msg.getVector("leftTeam");
        DebugLog.log("leftTeam=" + this.leftTeam.size());
        for (i = 0; i < this.leftTeam.size(); i++)
        {
          DataBean t = (DataBean)this.leftTeam.elementAt(i);

          // Entries without a name are skipped, so a sprite list can be shorter than its team
          // vector.
          if (t.getString("name") == null)
            continue;
          DebugLog.log("<左边队员>" + i + "<id>" + t.getInt("id") + "<name>" + t.getString("name") + "<hpmax>" + t.getInt("hpCapacity") + "<hp>" + t.getInt("hp") + "<mpmax>" + t.getInt("mpCapacity") + "<mp>" + t.getInt("mp") + "<armId>" + t.getString("armId") + "<figureId>" + t.getString("figureId") + "<颜色>" + t.getString("figureColor") + "<位置>" + t.getByte("seat") + "<figureColor>" + t.getString("figureColor"));
          String figureId = t.getString("figureId");

          // With a positive id, flag 0 becomes a SkillSprite whose resource id comes from
          // figureId, and flags 1 and 2 become a PlayerUnit; any other flag adds nothing. Entries
          // with id 0 or below go to the else branch.
          if (t.getInt("id") > 0) {
            int flag = t.getInt("flag");
            if (flag == 0) {
              Image image = null;
              // Only the entry whose id equals playerData's id loads the role packet into
              // CharacterView and gets the job icon. It also sets the battle page's attackerMp
              // from its mp; other flag-0 entries keep a null image.
              if (t.getInt("id") == this.playerData.getInt("id")) {
                CharacterView.loadPlayer(msg.getPacket("role"));
                image = CharacterView.loadJobIcon();
                this.fightPage.attackerMp = t.getInt("mp");
              }
              byte id = this.fightPage.getResourceId(figureId);
              DebugLog.log("<type类型>" + id + "");
              SkillSprite f = new SkillSprite(this.fightPage, null, t.getString("name"), t.getInt("id"), image, id, true);

              int nowhp = t.getInt("hp");
              // A member that arrives with 0 hp is created in its finished state (mode 1, ended
              // and finished set) before hp is applied.
              if (nowhp == 0) {
                f.mode = 1;
                f.ended = true;
                f.finished = true;
              }
              f.setHp(nowhp);
              f.setMaxHp(t.getInt("hpCapacity"));
              f.setMp(t.getInt("mp"));
              f.setMaxMp(t.getInt("mpCapacity"));

              // Packet keys map to differently named fields: seat goes through setActionCode, lvl
              // to pending, flag to state, figureId to skillName, armId to imageKey, id to camp,
              // remote_flag to formation and shadow to overlayMode.
              f.setActionCode(t.getByte("seat"));

              f.pending = t.getInt("lvl");
              f.state = t.getInt("flag");

              f.skillName = t.getString("figureId");
              f.imageKey = t.getString("armId");
              f.camp = t.getInt("id");
              f.formation = t.getByte("remote_flag");
              f.overlayMode = t.getByte("shadow");
              this.fightPage.leftSprites.addElement(f);
            } else if ((flag == 1) || (flag == 2)) {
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
            // Members with id 0 or less take this path whatever their flag. They get no zero-hp
            // finished state, unlike the positive-id branches.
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
        DebugLog.log("rightTeam=" + this.rightTeam.size());
        // Starts with a heading and gains one line per flag-0 right-side sprite label.
        String rightName = "敌人:\n";
        for (i = 0; i < this.rightTeam.size(); i++) {
          DataBean t = (DataBean)this.rightTeam.elementAt(i);
          if (t.getString("name") == null) {
            continue;
          }
          DebugLog.log("<右边队员>" + i + "<id>" + t.getInt("id") + "<name>" + t.getString("name") + "<figureId>" + t.getString("figureId") + "<armId>" + t.getString("armId") + "<hpmax>" + t.getInt("hpCapacity") + "<hp>" + t.getInt("hp") + "<mpmax>" + t.getInt("mpCapacity") + "<mp>" + t.getInt("mp") + "<位置>" + t.getByte("seat") + "<figureColor>" + t.getString("figureColor"));

          String figureId = t.getString("figureId");
          // The right team mirrors the left with the side flag reversed: true for PlayerUnit,
          // false for SkillSprite. Entries with id 0 or below add nothing here.
          if (t.getInt("id") > 0) {
            int flag = t.getInt("flag");
            if ((flag == 1) || (flag == 2)) {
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
            } else if (flag == 0) {
              Image image = null;
              if (t.getInt("id") == this.playerData.getInt("id")) {
                CharacterView.loadPlayer(msg.getPacket("role"));

                image = CharacterView.loadJobIcon();
                this.fightPage.attackerMp = t.getInt("mp");
              }
              byte id = this.fightPage.getResourceId(figureId);
              DebugLog.log("<type类型>" + id + "");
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
        DebugLog.log("fightPage.vFightSpriteRight=" + this.fightPage.rightSprites.size());
        // Every shortcut gets an imgicon here, unlike -2106, which skips unset slots.
        this.shortcuts = msg.getVector("shortcut");
        DebugLog.log("v9GridMagic!!!!!!!!!=" + this.shortcuts.size());
        for (i = 0; i < this.shortcuts.size(); i++) {
          DataBean t = (DataBean)this.shortcuts.elementAt(i);
          String imgId = t.getString("iconId");
          t.put("imgicon", imgId);
        }
        this.fightGoods = msg.getVector("fightGoods");
        for (i = 0; i < this.fightGoods.size(); i++) {
          DataBean temp = (DataBean)this.fightGoods.elementAt(i);
          String imgId = temp.getString("iconId");

          temp.put("imgicon", imgId);
        }
      	// Stored as received; no icon key is copied for these entries.
      	this.fightShenJiang = msg.getVector("fightShenJiang");

      	shenJiangTime = System.currentTimeMillis();
      	// Reports the parse phase in milliseconds. For example, a start at 1000 and an end at 1180
      	// sends "180".
      	GameConnection.getInstance().sendOperationAlt("资源", "时间-解析", "战斗", Long.toString(shenJiangTime - parseStartTime), GameUtil.userAgent);

      	this.sceneReadyTime = System.currentTimeMillis();
        // The team vectors are released before entering battle; the sprites above have already
        // been filled from them.
        this.leftTeam = null;
        this.rightTeam = null;
        enterFight();
        this.finishTime = System.currentTimeMillis();
        this.loadEndTime = System.currentTimeMillis();
        DebugLog.log("用户行为_地图ID= " + (this.loadEndTime - parseStartTime));
        // This second report covers parsing plus enterFight.
        GameConnection.getInstance().sendOperationAlt("资源", "时间", "战斗", Long.toString(this.loadEndTime - parseStartTime), GameUtil.userAgent);
        break;
      }
      default:
        currentPage.onMessage(msg);
      }
  }

  /**
   * Type 1 toggles one scene tip by canCommit: shown at 1, hidden otherwise. Type 2 can only show
   * its tip and never hides it. Other types are ignored.
   */
  private void handleTaskMessage(DataBean msg)
  {
    DebugLog.log("收到3333：" + msg.getByte("type") + ">>" + msg.getByte("canCommit"));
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

  /**
   * Queues a marquee message. duration is the number of completed passes it stays in rotation,
   * counted in elapsed by drawScrollText.
   */
  public void addScrollMessage(String text, int color, byte duration) {
    ChatMessage msg = new ChatMessage();
    msg.color = color;
    msg.text = text;
    msg.duration = duration;
    this.scrollMessages.addElement(msg);
  }

  /**
   * Called every frame from leave. When no marquee is running, it joins the text of up to three
   * unexpired messages and marks them shown. It then draws the text inside a one-line band at
   * scrollY and moves it 2 pixels left per frame. Once the text has fully left the screen, it
   * restarts at x 240, advances each shown message's elapsed, drops expired ones and clears the
   * text so the next frame rebuilds it.
   */
  private void drawScrollText(Graphics graphics) {
    Font font = GameUtil.font;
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
            // Caps the joined line at three messages; any others wait for a later pass.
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

    if (this.screen.tileImage != null) {
      graphics.drawImage(this.screen.tileImage, 0, this.scrollY, 0);
      graphics.drawImage(this.screen.tileImage, 0, this.scrollY + this.screen.tileImage.getHeight(), 0);
    }
    // Restricts drawing to a 240-pixel-wide band one font line high, so the scrolling text cannot
    // spill over the page.
    graphics.setClip(0, this.scrollY, 240, GameUtil.font.getHeight());
    GameUtil.drawText(graphics, this.scrollText.toString(), font, this.scrollX - 1, this.scrollY, 1000, font.getHeight(), 0);

    int k = font.stringWidth(this.scrollText.toString());
    if (k == 0)
      return;
    this.scrollX -= 2;
    // A 100-pixel line starts at x 240 and ends its pass when scrollX reaches -100, which takes
    // (240 + 100) / 2 = 170 frames.
    if (this.scrollX <= -k) {
      this.scrollX = 240;
      for (int i = 0; i < this.scrollMessages.size(); i++) {
        ChatMessage message = (ChatMessage)this.scrollMessages.elementAt(i);
        if (message != null) {
          if (message.shown) {
            message.elapsed += 1;
            // With duration 2, a message rides two full passes and leaves the queue at the end of
            // the second.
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
    // Restores the full 240x320 clip for the drawing that follows in leave.
    graphics.setClip(0, 0, 240, 320);
  }

  /** Main render loop - paints background, page content, popup, scrolling text and key hints */
  public void leave()
  {
    // Nothing is painted once enter has cleared scene.
    if (this.scene == null) {
      return;
    }
    // Clears the whole 240x320 screen to black before the page paints.
    this.graphics.setClip(0, 0, 240, 320);
    this.graphics.setColor(0);
    this.graphics.fillRect(0, 0, 240, 320);
    // Draw order matters: the page first, then its open popup, then the marquee on top of both.
    this.currentPage.paint(this.graphics);
    if ((currentPage.screen != null) && (currentPage.screen.open))
    {
      currentPage.screen.drawMenu(this.graphics);
    }
    drawScrollText(this.graphics);

    // Soft-key hints appear only on the world view when no popup, action state, confirm, ready or
    // chat flag is active and the dialog stack is empty. Any of these returns after the marquee is
    // drawn.
    if ((this.scene.screen != null) && (this.scene.screen.open)) { return;
    }
    if (((this.scene.actionState != null) && (this.scene.actionState.active)) || (this.currentPage != this.scene))
      return;
    if ((this.scene.confirmPending) || (this.scene.ready) || (this.scene.chatReady)) {
      return;
    }
    if (GameUtil.dialogStack.size() > 0) {
      return;
    }
    // With auto-search on, only the talk hint appears, and only in dialog state 1. Otherwise
    // states 1 and 2 draw paired hints, and any other state draws the menu hint plus the
    // right-side system hint.
    if (GameScreen.autoSearch) {
      if (this.scene.dialogState == 1) {
        this.screen.drawSoftKey(this.screen.talkLabel, this.screen.hintImage, 1);
      }
    } else if (this.scene.dialogState == 1) {
      this.screen.drawSoftKey(this.screen.talkLabel, this.screen.hintImage, 1);
      this.screen.drawSoftKey(this.screen.leaveLabel, this.screen.hintImage, 2);
    } else if (this.scene.dialogState == 2) {
      this.screen.drawSoftKey(this.screen.acceptLabel, this.screen.hintImage, 1);
      this.screen.drawSoftKey(this.screen.rejectLabel, this.screen.hintImage, 2);
    } else {
      drawRightHints(this.graphics);
      this.screen.drawSoftKey(this.screen.menuLabel, this.screen.hintImage, 1);
    }
  }

  /**
   * Walks the right-side menu items. As soon as one, trimmed and stripped of its prefix, is found
   * by scene.findItem, the system hint blinks and the loop stops. If none is found, the hint is
   * drawn steadily on the last item. A null or empty list draws nothing.
   */
  private void drawRightHints(Graphics graphics) {
    String[] menuItems = this.scene.getMenuItems("right");
    if (menuItems != null)
      for (int i = 0; i < menuItems.length; i++) {
        String str = this.scene.stripPrefix(menuItems[i].trim());
        if (this.scene.findItem(str) != -1) {
          // blink the hint
          if (GameUtil.frameCounter % 10 <= 5) {
            this.screen.drawSoftKey(this.screen.systemLabel, this.screen.hintImage, 2);
          }
          break;
        }
        if (i == menuItems.length - 1) {
          this.screen.drawSoftKey(this.screen.systemLabel, this.screen.hintImage, 2);
        }
      }
  }

  /**
   * Makes fightPage current and then starts it, so fightPage must hold a battle page before this
   * is called.
   */
  public void enterFight()
  {
    DebugLog.log("碰到hero1进入战斗界面!");
    setCurrentPage(this.fightPage);
    this.fightPage.beginBattle();
  }

  public void update() {  }

  /**
   * Entry point for scripted battles; buildBattle replaces fightPage with a StoryBattleScreen.
   */
  public void initBattle(byte battleType) {
    buildBattle(battleType);
  }

  /**
   * Builds a StoryBattleScreen with hard-coded teams instead of server data. Type 0 puts five
   * units on the left and the player's own sprite, chosen by gender and profession, on the right.
   * Type 1 puts four units on the left, the player plus one companion on the right, and sets up a
   * one-entry fightShenJiang list. Any other type still replaces fightPage but adds no sprites and
   * does not enter battle.
   */
  private void buildBattle(byte battleType) {
    this.fightPage = new StoryBattleScreen(this, battleType);

    if (battleType == 0)
    {
      // Scripted units use negative ids that double as camp, while the player's sprite uses 1111.
      // Ids within each battle are distinct.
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

      // The male and female branches pick different skill files but the same image key for a given
      // profession. If the profession matches no branch, skillName and imgKey stay null.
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

      // Only the item list is cleared here; shortcuts and fightShenJiang keep their current
      // values.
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
      // Type 1 uses the same skill file for every profession and no image key.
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

      // The companion is built with side flag true and gets no setCounter call, unlike the
      // left-side units.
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

      // Both lists are cleared. fightShenJiang gets one hand-built entry with id, name, icon, num,
      // lvl, type and remote_flag keys.
      this.shortcuts = null;
      this.fightGoods = null;
      DataBean s1 = new DataBean();
      s1.put("id", 1521);
      s1.put("name", "影卫");
      s1.put("icon", "chihoupianjiang.bin");
      s1.put("num",  1);
      s1.put("lvl", 99);
      s1.put("type", 1);
      s1.put("remote_flag", 0);
      DebugLog.log("<fightShenJiang>" + s1);
      this.fightShenJiang = new Vector();
      this.fightShenJiang.addElement(s1);
      enterFight();
      // sceneLoaded is set after entering battle here, whereas message -2100 sets it before
      // building the battle.
      GameUtil.sceneLoaded = true;
    } }
}
