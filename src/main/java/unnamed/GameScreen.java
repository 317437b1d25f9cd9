/*
 * Runs the map screen as a single shared instance. It keeps the actor list (hero, other players,
 * NPCs), the map layer and the camera in static fields, and turns key presses into walking, menus,
 * NPC talk and page switches. onMessage only queues server replies; paint drains the queue through
 * handle, then update walks the hero along a found path and moves other players toward their
 * server positions, then the map, the actors sorted by y and the overlays are drawn. Avatars call
 * tryMove before each step, so walking stops exactly on target cells. initUi must run before the
 * first paint, and enterMap rebuilds actors, map and camera on every -2501.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 地图页（GamePlay.scene）：主角、其他玩家与 NPC、行走、NPC 对话与功能菜单、
 * 主菜单与打开各页面的按键、自动寻路、消息中心与聊天。
 *
 * 网络消息先排队，在帧循环（paint）里处理：处理时会读图片和文件，
 * 而 FileManager 要等网络线程送来的 -11，不能在网络线程里等。
 */
public class GameScreen extends BasePage {

    /**
     * Created on the first getInstance call; the constructor passes a null context, which initUi
     * replaces with game.
     */
    private static GameScreen instance;
    /** 页面容器，GamePlay.init 设置 */
    public static GamePlay game;

    // ---------------------------------------------------------------- 地图与镜头（GamePlay.enter 置空）
    public static MapLayer mapLayer;
    /**
     * Replaced in enterMap with a camera clamped inside the new map's pixel bounds.
     */
    public static Camera camera;
    /** 地图大小（像素） */
    public static int mapWidth;
    /**
     * Width and height are tile counts times 16; tryMove keeps the hero inside [0, mapWidth) by
     * [0, mapHeight).
     */
    public static int mapHeight;
    /** 地图上的主角、玩家与 NPC */
    public static Vector actors;

    // ---------------------------------------------------------------- 首次登录与新手引导
    public static boolean autoSearch;
    /** 自动寻路要找的 NPC 名 */
    public static String pendingCommand;
    public static boolean hasAltInput;
    public static boolean confirmOpen;
    public static String lastInput;
    public static boolean playIntro;
    public static String introSpeaker;
    /**
     * When set, reaching the end of a path talks to the nearest NPC and clears this flag together
     * with hasAltInput.
     */
    public static boolean introPending;
    public static int playerId;

    // ---------------------------------------------------------------- 主角、玩家、队伍
    public Avatar hero;
    /**
     * Set by -1300, -1301, -1304 and -1305, and cleared by -1303 only when the leaving role is the
     * hero; drawTeam draws bars only while it is set.
     */
    public boolean inTeam;
    /** 1 = 自己是队长 */
    public byte leaderFlag;
    /** 队长的角色 id */
    public int leaderId;
    /** 选择其他玩家的状态 */
    public boolean frozen;
    /**
     * Snapshot of on-screen players taken by beginSelect. selectedIndex2 indexes it and wraps
     * around at both ends in selectKey.
     */
    public Avatar[] mapRoles;
    public int selectedIndex2;
    /** 选中玩家在屏幕上的位置 */
    public int pendingCount;
    /**
     * Used with pendingCount as the y of the selection marker; paint draws the marker 70 pixels
     * above it while frozen.
     */
    public int pageNo;
    /** 本地图能否骑乘 0/1 */
    public int canMount;
    /** 1 = 显示 NPC 的任务状态图标 */
    public byte reputation = 1;
    /** 正在对话的 NPC */
    public NpcRef currentNpc = new NpcRef();
    public int moveDirection;
    public SpriteSheet levelUpEffect;
    public SpriteSheet targetMarker;
    public SpriteSheet statusSheetOne;
    public SpriteSheet statusSheetTwo;
    /** 角色图层：jar 内图片 */
    public ImageCache effectLayerA;
    /** 角色图层：按文件名从文件管理器取 */
    public ImageCache activeMenu;
    /** 坐骑图片 */
    public ImageCache horseCache;
    public Image shadowImage;
    public Image glowImage;
    public Image professionIcon;
    private Image gmIcon;
    private Image vipIcon;

    // ---------------------------------------------------------------- 行走与网络
    /** TickTask 每 5 拍 +1 */
    public int frameCounter;
    public long effectTimer;
    public long lastTime;
    public int chatTargetId;
    public String chatTargetName;

    // ---------------------------------------------------------------- 自动寻路
    public PathFindPanel pathFinder;
    /** 算出的路径：每步三项（方向, 格 x, 格 y） */
    public Vector walkPath;
    /** 路径中当前一步的下标，每步 +3 */
    public int pathIndex;
    /** 没有找到路径 */
    public boolean inWarehouse;
    public boolean loggedIn;
    public String missionId;
    /** 寻路类型：1 = 任务寻路 */
    public int chatChannel;
    /**
     * autoMode and busy2 both make the end of a path trigger a talk with the nearest NPC;
     * resetState clears both.
     */
    public boolean busy2;
    public boolean autoMode;
    /** 寻路节点已载入 */
    public boolean teamFormed;
    public boolean inBattle;

    // ---------------------------------------------------------------- 界面状态
    /** 0 行走，1 靠近 NPC，2 NPC 对话 */
    public int dialogState;
    /** 战斗中 */
    public boolean busy;
    public ActionState actionState = new ActionState();
    /**
     * Set by talk when 1005 is sent; cleared by the -1005 and -1006 replies and by resetFlags.
     */
    public boolean actionPending;
    public boolean confirmPending;
    public boolean ready;
    public boolean chatReady;
    public boolean loaded;
    /** 保护锁还没解开 */
    public boolean pendingAction;
    /** 正在看别人的背包 */
    public boolean exitPending;
    public ChatPanel chatPanel;
    /** 聊天记录（ChatMessage） */
    public Vector historyList;
    public String gmText;

    /**
     * Names of menu items that carry a hint. showTip adds a name only once, hideTip removes it,
     * and findItem returns its position or -1.
     */
    private Vector tips = new Vector();
    private OptionMenu mainMenu;
    private OptionMenu sysMenu;
    private OptionMenu listMenu;
    /**
     * Holds one of the MENU_ constants for the list that is open; onMenuItem dispatches on it.
     */
    private int menuKind;
    /**
     * Parallel to the NPC menu items: the function number of each item, with -1 for the final 离开
     * item.
     */
    private int[] npcFunctions;
    /** 任务 put before the NPC's boards in its menu: 1 */
    private int boardOffset;
    private DataBean npcInfo;
    private MapUnit nearNpc;
    /**
     * Filled by onMessage on the network side and drained in arrival order at the start of paint.
     */
    private Vector pending = new Vector();
    /**
     * Maps a player's role id (Integer) to its {x, y} pixel target. An entry is removed on
     * arrival, on a jump in moveTo, or when the actor is removed.
     */
    private Hashtable moveTargets = new Hashtable();
    /**
     * Pixel target of the current path step. tryMove also reads it while path walking is active,
     * to stop the hero exactly on it.
     */
    private int[] pathTarget = new int[2];
    private Vector teamItems;
    private Timer timer;
    /**
     * hero.init runs on the first paint after initUi rather than in initUi.
     */
    private boolean heroReady;
    /**
     * The dialog that was on top when a key went down. It is closed only when 131072, 65536 or
     * 262144 is released.
     */
    private PopupDialog pressedDialog;

    private static final int MENU_MAIN = 0;
    private static final int MENU_SYSTEM = 1;
    private static final int MENU_SETTINGS = 2;
    private static final int MENU_NPC = 3;
    private static final int MENU_SOCIAL = 4;

    /** 左软键主菜单 */
    private static final String[] MAIN_MENU = {"商城", "背包", "资质", "人物", "神将", "地图", "活动", "技能",
            "生活", "好友", "社交", "势力", "邮件", "队伍", "排行"};
    /** 右软键“系统”菜单；前四项在 OptionMenu 里按提示闪烁 */
    private static final String[] SYSTEM_MENU = {"1.任务", "2.邮件", "3.聊天", "4.活动", "5.周围玩家", "6.系统"};
    /**
     * Opened from the system menu's 系统 item and dispatched under MENU_SETTINGS.
     */
    private static final String[] SETTINGS_MENU = {"1.游戏设置", "2.购买时间", "3.退出游戏"};
    /** “#”键 */
    private static final String[] SOCIAL_MENU = {"1.邮件", "2.好友", "3.势力"};
    /** NPC 功能号 → 名字（功能号是对话项 function 字段） */
    private static final String[] NPC_FUNCTIONS = {"", "任务", "商店", "出售", "修理", "仓库", "寄售", "熔炼", "镶嵌",
            "技能", "生活技能", "技能培训", "采集", "师门培训", "副本", "诸葛亮对话", "狂欢使者", "结婚", "结拜",
            "修理装备", "寄卖物品"};

    /** NPC 对话的对象 */
    static class NpcRef {
        /**
         * Id sent in 1005, and reused by openNpcFunction for the follow-up 1006 or 1015.
         */
        int roleId;
    }

    /** 自动寻路的状态：active 行走中，ready 刚走到终点 */
    static class ActionState {
        /**
         * While active, update steps along walkPath. ready is set on arrival and handled once in
         * the next update.
         */
        boolean active;
        boolean ready;
    }

    private GameScreen() {
        super(null);
    }

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    /** 进入游戏：载入地图界面，生成主角 */
    public void initUi() {
        context = game;
        parentPage = null;
        // Queued messages, player move targets and menu hints left from an earlier session are
        // dropped before the new session starts.
        pending.removeAllElements();
        moveTargets.clear();
        tips.removeAllElements();
        effectLayerA = new ImageCache(1);
        activeMenu = new ImageCache(2);
        horseCache = new ImageCache(2);
        shadowImage = GameUtil.loadImage("/res/Sprite/di.png");
        glowImage = GameUtil.loadImage("/res/UI/guangyun3.png");
        professionIcon = GameUtil.loadImage("/res/UI/zhiye.png");
        gmIcon = GameUtil.loadImage("/res/UI/gm.png");
        vipIcon = GameUtil.loadImage("/res/UI/vip.png");
        levelUpEffect = new SpriteSheet("/res/UI/shengji.bin", true);
        targetMarker = new SpriteSheet("/res/UI/biaoji.bin", true);
        statusSheetOne = new SpriteSheet("/res/UI/renwu1.bin", true);
        statusSheetTwo = new SpriteSheet("/res/UI/renwu2.bin", true);

        mainMenu = new OptionMenu(game.screen);
        mainMenu.setMenuType((byte) 1);
        // Every main-menu item gets a false flag.
        mainMenu.buildItems(MAIN_MENU, new boolean[MAIN_MENU.length], null);
        mainMenu.animation = new SpriteSheet("/res/UI/caidan.bin", true);
        mainMenu.hintSprite = mainMenu.animation;
        mainMenu.open = false;
        sysMenu = new OptionMenu(game.screen);
        sysMenu.setMenuType((byte) 4);
        Image tip = GameUtil.loadImage("/res/UI/tishi.png");
        // Only the first four system-menu entries (任务, 邮件, 聊天, 活动) get the hint image; they are
        // the same names showTip is used for.
        for (int i = 0; i < 4; i++) {
            sysMenu.frameImages[i] = tip;
        }
        setListItems(sysMenu, SYSTEM_MENU, true);
        sysMenu.open = false;
        listMenu = new OptionMenu(game.screen);
        listMenu.setMenuType((byte) 4);
        listMenu.open = false;
        // The main menu is the current menu, but it stays closed until the 131072 key opens it.
        screen = mainMenu;

        chatPanel = new ChatPanel(game, 0);
        historyList = new Vector();
        gmText = null;
        // The hero is built from the role base packet of the login data, with the same field
        // mapping as other players.
        hero = makeAvatar(game.playerData.getPacket("role").getPacket("base"));
        heroReady = false;
        actors = new Vector();
        actors.addElement(hero);
        // 15 by 20 tiles of 16 pixels is 240 by 320, which matches mapWidth and mapHeight set just
        // below.
        mapLayer = new MapLayer(null, 15, 20);
        mapWidth = 240;
        mapHeight = 320;
        camera = new Camera(0, 0, 240, 320);
        camera.setTarget(hero);

        inTeam = false;
        leaderFlag = 0;
        leaderId = 0;
        frozen = false;
        dialogState = 0;
        busy = false;
        pathFinder = null;
        walkPath = null;
        pathIndex = 0;
        actionState.active = false;
        actionState.ready = false;
        pendingAction = true;
        exitPending = false;
        teamItems = null;
        nearNpc = null;
        npcInfo = null;
        // Any earlier timer is cancelled, so repeated initUi calls leave one TickTask, running
        // every 100 ms after a 100 ms delay.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TickTask(), 100, 100);
    }

    // ---------------------------------------------------------------- 绘制与帧逻辑

    public void paint(Graphics g) {
        // hero.game is set again here before init, which runs once per initUi because heroReady
        // was reset there.
        if (!heroReady) {
            heroReady = true;
            hero.game = this;
            hero.init();
        }
        // Each message is removed before it is handled, and exceptions are printed and skipped, so
        // one failing message does not block the rest of the queue.
        while (pending.size() > 0) {
            DataBean msg = (DataBean) pending.elementAt(0);
            pending.removeElementAt(0);
            try {
                handle(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Movement and the near-NPC state are updated before drawing, so this frame shows the new
        // positions.
        update();

        mapLayer.draw(g, camera);
        // Actors are sorted by y, then drawn in two passes: all bodies first, then all name
        // labels, so a later body never covers an earlier actor's name.
        sortActors();
        for (int i = 0; i < actors.size(); i++) {
            Actor a = (Actor) actors.elementAt(i);
            if (isShown(a)) {
                a.draw(g);
            }
        }
        for (int i = 0; i < actors.size(); i++) {
            Actor a = (Actor) actors.elementAt(i);
            if (isShown(a)) {
                a.drawAt(g, SettingsScreen.otherPlayersNameSetting);
            }
        }
        g.setClip(0, 0, 240, 320);
        // The tooltip shows only in state 1, when an NPC is near but no talk is open.
        if (nearNpc != null && dialogState == 1) {
            nearNpc.drawTooltip(g);
        }
        if (frozen) {
            targetMarker.drawFrame(g, pendingCount, pageNo - 70, true, false);
        }
        g.setFont(GameUtil.font);
        drawTeam(g);
        drawChat(g);
        if (dialogState == 2 && npcInfo != null) {
            drawNpcText(g);
        }
    }

    /** 其他玩家按设置显示 */
    private boolean isShown(Actor a) {
        // The hero and non-Avatar actors (NPCs) are always drawn; other players are drawn only
        // when the setting is non-zero.
        return a == hero || !(a instanceof Avatar) || SettingsScreen.otherPlayersSetting != 0;
    }

    private void update() {
        // 自动寻路：沿 walkPath 逐格走
        if (actionState.active) {
            // A step needs the three entries at pathIndex, pathIndex + 1 and pathIndex + 2. With 6
            // entries, pathIndex 3 still walks (5 < 6) and pathIndex 6 ends (8 >= 6). At the end
            // the hero stops, ready is set, and the position is sent with 1003.
            if (walkPath == null || pathIndex + 2 >= walkPath.size()) {
                actionState.active = false;
                actionState.ready = true;
                stand(hero);
                sendMoveTo((short) hero.posX, (short) hero.posY);
            } else {
                // Path entries are strings holding tile coordinates, so they are parsed and
                // multiplied by 16: entries "3" and "7" give the pixel target (48, 112).
                pathTarget[0] = Integer.parseInt((String) walkPath.elementAt(pathIndex + 1)) * 16;
                pathTarget[1] = Integer.parseInt((String) walkPath.elementAt(pathIndex + 2)) * 16;
                // An exact match is needed to advance to the next triple; tryMove snaps the hero
                // onto the target so an overshoot cannot skip past it.
                if (hero.posX == pathTarget[0] && hero.posY == pathTarget[1]) {
                    pathIndex += 3;
                } else {
                    steer(hero, pathTarget[0], pathTarget[1]);
                }
            }
        } else if (actionState.ready) {
            // 走到终点：任务寻路与新手引导直接和 NPC 对话
            actionState.ready = false;
            // Quest pathing, busy2 and the first-login guide all end by talking to the nearest
            // NPC, if one is within range.
            if (autoMode || busy2 || introPending) {
                autoMode = false;
                busy2 = false;
                if (introPending) {
                    introPending = false;
                    hasAltInput = false;
                }
                findNearNpc();
                if (nearNpc != null) {
                    talk(nearNpc.id);
                }
            }
        }
        // 其他玩家走向服务器给的位置
        for (int i = 0; i < actors.size(); i++) {
            Object o = actors.elementAt(i);
            if (o instanceof Avatar && o != hero) {
                Avatar a = (Avatar) o;
                Integer key = new Integer(a.id);
                int[] t = (int[]) moveTargets.get(key);
                if (t != null) {
                    if (a.posX == t[0] && a.posY == t[1]) {
                        moveTargets.remove(key);
                        stand(a);
                    } else {
                        steer(a, t[0], t[1]);
                    }
                }
            }
        }
        // Every actor's own update runs after steering, so new directions take effect this frame;
        // then the camera follows its target.
        for (int i = 0; i < actors.size(); i++) {
            ((Actor) actors.elementAt(i)).update();
        }
        camera.followTarget();
        // While talking (state 2), the near-NPC search is skipped, and closing the NPC list by any
        // means drops back to state 0.
        if (dialogState != 2) {
            findNearNpc();
            dialogState = nearNpc != null ? 1 : 0;
        } else if (!listMenu.open) {
            // NPC 菜单被返回键关掉
            dialogState = 0;
            npcInfo = null;
        }
    }

    private void steer(Avatar a, int x, int y) {
        // x is corrected first, then y: from (32, 48) toward (48, 64) gives 4 (right) until x
        // reaches 48, then 2 (down). setAction is called only when the mode changes.
        int mode = a.posX < x ? 4 : a.posX > x ? 3 : a.posY < y ? 2 : 1;
        if (a.moveMode != mode) {
            a.setAction(mode);
        }
    }

    /** 停下，面向原来的方向 */
    private void stand(Avatar a) {
        // Modes 1 to 4 are walking directions, and adding 4 gives the standing action facing the
        // same way, as addPlayer also uses. Mode 0 is left as it is.
        if (a.moveMode != 0) {
            a.setAction(a.moveMode + 4);
        }
    }

    /** Avatar 每步前调用：主角检查阻挡；寻路与其他玩家到目标格时停在目标上 */
    public boolean tryMove(Avatar a, int x, int y, int dir) {
        // The hero uses pathTarget only while path walking; other players use their moveTargets
        // entry, which may be absent.
        int[] t = a == hero ? (actionState.active ? pathTarget : null) : (int[]) moveTargets.get(new Integer(a.id));
        if (t != null) {
            // A step that reaches or passes the target is cut off there. For example, moving right
            // (4) to x 52 with target x 48 sets posX to 48 and refuses the step.
            if ((dir == 1 && y <= t[1]) || (dir == 2 && y >= t[1]) || (dir == 3 && x <= t[0])
                    || (dir == 4 && x >= t[0])) {
                if (dir <= 2) {
                    a.posY = t[1];
                } else {
                    a.posX = t[0];
                }
                return false;
            }
            // Steps short of the target are allowed with no block or bounds check.
            return true;
        }
        // Other players without a target move freely; only the hero is checked against bounds and
        // blocking tiles.
        if (a != hero) {
            return true;
        }
        // Pixel bounds of the current map; a step off the edge is refused.
        if (x < 0 || y < 0 || x >= mapWidth || y >= mapHeight) {
            return false;
        }
        // 站在阻挡格上时允许走出来
        return !isBlocked(x, y) || isBlocked(a.posX, a.posY);
    }

    private boolean isBlocked(int x, int y) {
        // Pixels become 16-pixel tiles. Negative coordinates count as not blocked; tryMove rejects
        // them before this is reached.
        return x >= 0 && y >= 0 && mapLayer.isBlocked(x / 16, y / 16);
    }

    /** 按纵坐标排序，下面的后画 */
    private void sortActors() {
        for (int i = 1; i < actors.size(); i++) {
            Actor a = (Actor) actors.elementAt(i);
            int j = i - 1;
            // Insertion sort by posY. The strict > keeps actors with equal y in their current
            // order, and an actor is moved only when it is out of place.
            while (j >= 0 && ((Actor) actors.elementAt(j)).posY > a.posY) {
                j--;
            }
            if (j != i - 1) {
                actors.removeElementAt(i);
                actors.insertElementAt(a, j + 1);
            }
        }
    }

    /** 主角脚下 40 像素内可见的 NPC 中最近的一个 */
    private void findNearNpc() {
        nearNpc = null;
        int best = 0;
        for (int i = 0; i < actors.size(); i++) {
            Object o = actors.elementAt(i);
            if (o instanceof MapUnit) {
                MapUnit u = (MapUnit) o;
                int dx = Math.abs(u.posX - hero.posX);
                int dy = Math.abs(u.posY - hero.posY);
                // The window is square, under 40 pixels on each axis, and the nearest is chosen by
                // squared distance. An NPC at dx 30, dy 30 (1800) loses to one at dx 35, dy 0
                // (1225). Units with visible 0 are skipped.
                if (u.visible != 0 && dx < 40 && dy < 40 && (nearNpc == null || dx * dx + dy * dy < best)) {
                    nearNpc = u;
                    best = dx * dx + dy * dy;
                }
            }
        }
    }

    /** 队员血、蓝条（-2601） */
    private void drawTeam(Graphics g) {
        if (!inTeam || teamItems == null) {
            return;
        }
        for (int i = 0; i < teamItems.size(); i++) {
            DataBean m = (DataBean) teamItems.elementAt(i);
            int y = 24 + i * 12;
            g.setColor(0x202020);
            g.fillRect(2, y, 42, 8);
            g.setColor(0xD02020);
            // hpper and mpper are percentages mapped onto a 40-pixel bar: 50 gives 20 pixels. Each
            // member's row sits 12 pixels below the previous one, from y 24.
            g.fillRect(3, y + 1, m.getByte("hpper") * 40 / 100, 3);
            g.setColor(0x2060E0);
            g.fillRect(3, y + 4, m.getByte("mpper") * 40 / 100, 3);
        }
    }

    /** 地图下方显示最近两条聊天（按设置中各频道的开关） */
    private void drawChat(Graphics g) {
        int y = 282;
        // Lines are drawn from the newest message upward while y stays above 250. With a 16-pixel
        // font they go at 282 and 266, then 250 stops the loop, so two lines show. Messages hidden
        // by the settings take no space.
        for (int i = historyList.size() - 1; i >= 0 && y > 250; i--) {
            ChatMessage m = (ChatMessage) historyList.elementAt(i);
            // Channel to settings index: 1 gives 2, 2 gives 1, 0 and 3 stay the same, and any
            // other channel, such as 4 (system), gives 4.
            int flag = m.channel == 1 ? 2 : m.channel == 2 ? 1 : m.channel == 0 || m.channel == 3 ? m.channel : 4;
            if (SettingsScreen.showChatFlags[flag] == 1 && m.text != null) {
                g.setClip(0, 0, 240, 320);
                GameUtil.drawText(g, m.text, 4, y, 0xFFFFFF, 0, Graphics.TOP | Graphics.LEFT);
                y -= GameUtil.font.getHeight();
            }
        }
    }

    /** NPC 的话 */
    private void drawNpcText(Graphics g) {
        String name = npcInfo.getString("name");
        g.setClip(0, 0, 240, 320);
        g.setColor(13163124);
        g.fillRect(10, 20, 220, 96);
        g.setColor(10792803);
        g.drawRect(10, 20, 220, 96);
        GameUtil.drawText(g, name == null ? "" : name, 16, 24, 0xFFFF00, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(0);
        int h = GameUtil.font.getHeight();
        // The wrapped NPC text starts one font height below the name and gets the rest of the
        // 96-pixel box, 86 - h pixels.
        TextRenderer.drawWrapped(g, npcInfo.getString("desc"), 16, 26 + h, 208, 86 - h, 1);
        g.setClip(0, 0, 240, 320);
    }

    /** 主角光晕 */
    public void drawHero(Graphics g, Image img, Avatar a) {
        if (img != null) {
            // The image is drawn centred on Avatar's static screen position; the Avatar argument
            // is not used.
            g.drawImage(img, Avatar.screenX, Avatar.screenY, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /** GM 头像 */
    public void drawHeadIcon(Graphics g, int x, int y, int anchor) {
        if (gmIcon != null) {
            g.drawImage(gmIcon, x, y, anchor);
        }
    }

    /** VIP 图标：方形图块横排，第 vip 块 */
    public void drawRoleIcon(Graphics g, int x, int y, int anchor, byte vip) {
        if (vipIcon == null) {
            return;
        }
        int size = vipIcon.getHeight();
        // Frames are square with side equal to the image height. For a 20-pixel-high,
        // 100-pixel-wide image, vip 3 fits (60 <= 100) and draws frame 2 at x 40. vip 6 (120 >
        // 100) or vip 0 draws frame 0.
        int frame = (vip > 0 && vip * size <= vipIcon.getWidth()) ? vip - 1 : 0;
        if (size <= vipIcon.getWidth()) {
            g.drawRegion(vipIcon, frame * size, 0, size, size, 0, x, y, anchor);
        }
    }

    // ---------------------------------------------------------------- 按键

    public void onKeyPressed(int key) {
        // A key down with a dialog open is only recorded; onKeyReleased closes the dialog.
        pressedDialog = null;
        if (GameUtil.dialogStack.size() > 0) {
            // 对话框在松键时处理，松键后关掉
            pressedDialog = (PopupDialog) GameUtil.dialogStack.lastElement();
            return;
        }
        confirmPending = false;
        if (screen != null && screen.open) {
            // 方向键由 GamePlay 交给菜单；返回键在关子菜单时也会到这里；数字键选带该编号的项
            int n = 1;
            // Digit key n has code 1 << n, so the loop finds n for keys 1 to 9. Key 8 gives n 3,
            // for example.
            while (n <= 9 && key != 1 << n) {
                n++;
            }
            // A digit selects an item only if its label starts with that number and a dot, such as
            // "3.聊天". It is then treated as a 131072 press, which confirms the item.
            if (n <= 9 && n <= screen.items.length && screen.items[n - 1].label.startsWith(n + ".")) {
                screen.selectedIndex = n - 1;
                key = 131072;
            }
            // pressSelect returns null when nothing is chosen, such as a submenu step; a returned
            // label closes the menu and runs that item.
            if (key == 131072 || key == 65536) {
                String s = screen.pressSelect();
                if (s != null) {
                    screen.open = false;
                    onMenuItem(s);
                }
            }
            return;
        }
        // While a player is being selected, every key goes to selectKey.
        if (frozen) {
            selectKey(key);
            return;
        }
        int dir = direction(key);
        if (dir != 0) {
            // A manual direction cancels path walking first, without standing the hero, since a
            // walking action is set just after.
            if (actionState.active) {
                resetState(false);
            }
            hero.setAction(dir);
            // 1002 tells the server the new walking direction; the stop position is sent on key
            // release.
            DataBean m = request(1002);
            m.put("direction", (byte) dir);
            send(m);
            return;
        }
        switch (key) {
            case 2: // 1 自动寻路
                pathFinder = new PathFindPanel(game);
                open(pathFinder);
                break;
            case 8: // 3 任务
                open(new MissionView(game, 1, false));
                break;
            case 128: // 7 聊天记录
                open(chatPanel);
                break;
            case 512: // 9 背包
                openBackpack();
                break;
            case 1: // 0 上/下坐骑
                hero.toggleRide();
                hero.sendRide();
                break;
            case 1024: // * 人物
                open(new CharacterView(game));
                break;
            case 2048: // # 邮件、好友、势力
                openList(MENU_SOCIAL, SOCIAL_MENU, false);
                break;
            case 32: // 5 选择其他玩家
                beginSelect();
                break;
            case 65536:
                if (dialogState == 1 && nearNpc != null) {
                    talk(nearNpc.id);
                }
                break;
            // With an NPC in range, the left soft key talks to it; otherwise it opens the main
            // menu.
            case 131072:
                if (dialogState == 1 && nearNpc != null) {
                    talk(nearNpc.id);
                } else {
                    screen = mainMenu;
                    menuKind = MENU_MAIN;
                    mainMenu.open = true;
                }
                break;
            case 262144:
                screen = sysMenu;
                menuKind = MENU_SYSTEM;
                // The system menu always opens on its first item.
                sysMenu.selectedIndex = 0;
                sysMenu.open = true;
                break;
            default:
                break;
        }
    }

    public void onKeyReleased(int key) {
        if (pressedDialog != null) {
            // 另一个键（如列表里的上下键）先松开时，对话框留到确定/返回键松开
            if (key == 131072 || key == 65536 || key == 262144) {
                GameUtil.dialogStack.removeElement(pressedDialog);
                pressedDialog = null;
            }
            return;
        }
        int dir = direction(key);
        // The hero stops only when the released key is the direction he is walking and no path is
        // being walked, so releasing an older key after pressing a new direction does not stop
        // him.
        if (dir != 0 && hero.moveMode == dir && !actionState.active) {
            stand(hero);
            sendMoveTo((short) hero.posX, (short) hero.posY);
        }
    }

    /** 方向键与 2/8/4/6 → 行走方向 1 上 2 下 3 左 4 右 */
    private int direction(int key) {
        switch (key) {
            case 16384:
            case 4:
                return 1;
            case 32768:
            case 256:
                return 2;
            case 4096:
            case 16:
                return 3;
            case 8192:
            case 64:
                return 4;
            default:
                return 0;
        }
    }

    /** 5 键：选择屏幕上的其他玩家 */
    private void beginSelect() {
        Vector near = new Vector();
        for (int i = 0; i < actors.size(); i++) {
            Object o = actors.elementAt(i);
            // Only players still in the actor list, not marked removed and on screen can be
            // chosen; the camera then moves to the first one.
            if (o instanceof Avatar && o != hero && !((Avatar) o).removed && ((Avatar) o).isOnScreen()) {
                near.addElement(o);
            }
        }
        if (near.size() == 0) {
            notice("附近没有玩家");
            return;
        }
        mapRoles = new Avatar[near.size()];
        near.copyInto(mapRoles);
        selectedIndex2 = 0;
        frozen = true;
        camera.setTarget(mapRoles[0]);
    }

    private void selectKey(int key) {
        int n = mapRoles.length;
        int dir = direction(key);
        if (dir == 1 || dir == 3) {
            // Up or left steps back and wraps: with 3 players, index 0 becomes (0 + 3 - 1) % 3 =
            // 2. Any other direction steps forward.
            selectedIndex2 = (selectedIndex2 + n - 1) % n;
            camera.setTarget(mapRoles[selectedIndex2]);
        } else if (dir != 0) {
            selectedIndex2 = (selectedIndex2 + 1) % n;
            camera.setTarget(mapRoles[selectedIndex2]);
        } else if (key == 512) {
            // 9：把物品赠送给选中的玩家
            BackpackScreen b = new BackpackScreen(game, 6, 0);
            b.setPendingSlot(mapRoles[selectedIndex2].id);
            endSelect();
            open(b);
            sendSortRequest((byte) 0);
        } else if (key == 131072 || key == 65536 || key == 32) {
            // 选中的玩家排在最前
            Vector players = new Vector();
            players.addElement(mapRoles[selectedIndex2]);
            for (int i = 0; i < n; i++) {
                if (i != selectedIndex2) {
                    players.addElement(mapRoles[i]);
                }
            }
            endSelect();
            open(new PlayerMenuScreen(game, players));
        } else if (key == 262144) {
            endSelect();
        }
    }

    private void endSelect() {
        frozen = false;
        camera.setTarget(hero);
    }

    // ---------------------------------------------------------------- 菜单

    private void setListItems(OptionMenu m, String[] labels, boolean right) {
        // The list width is at least 77 pixels, or the widest label plus 8. The bottom stays at
        // 278: 6 items give y = 290 - 120 - 12 = 158. Right-side lists sit 16 pixels in from the
        // right edge.
        int w = 77;
        for (int i = 0; i < labels.length; i++) {
            w = Math.max(w, GameUtil.font.stringWidth(labels[i]) + 8);
        }
        m.setItems(labels, true, new boolean[labels.length], null, right ? 240 - w - 16 : 2,
                290 - labels.length * 20 - 12, 1);
    }

    private void openList(int kind, String[] labels, boolean right) {
        setListItems(listMenu, labels, right);
        listMenu.selectedIndex = 0;
        listMenu.open = true;
        screen = listMenu;
        menuKind = kind;
    }

    private void onMenuItem(String s) {
        // The "n." number is stripped before matching labels. The NPC menu instead uses the
        // selected index, because its labels are server text.
        String item = stripPrefix(s);
        switch (menuKind) {
            case MENU_MAIN:
                openMainItem(item);
                break;
            case MENU_SYSTEM:
                if (item.equals("任务")) {
                    open(new MissionView(game, 1, false));
                } else if (item.equals("邮件")) {
                    openMail();
                } else if (item.equals("聊天")) {
                    open(chatPanel);
                } else if (item.equals("活动")) {
                    openMainItem(item);
                } else if (item.equals("周围玩家")) {
                    open(new NearbyPlayersScreen(game));
                } else if (item.equals("系统")) {
                    openList(MENU_SETTINGS, SETTINGS_MENU, true);
                }
                break;
            case MENU_SETTINGS:
                if (item.equals("游戏设置")) {
                    open(new SettingsScreen(game));
                } else if (item.equals("购买时间")) {
                    open(new GameTimeView(game));
                } else if (item.equals("退出游戏")) {
                    // The exit request goes on the page container's screen; nothing else is done
                    // here.
                    context.screen.exitRequested = true;
                }
                break;
            case MENU_NPC:
                openNpcFunction(npcFunctions[listMenu.selectedIndex], listMenu.selectedIndex);
                break;
            case MENU_SOCIAL:
                openMainItem(item);
                break;
            default:
                break;
        }
    }

    /** 主菜单各项（与任务描述中的 [链接] 相同） */
    private void openMainItem(String item) {
        if (item.equals("商城")) {
            open(new ShopPage(game));
        } else if (item.equals("背包")) {
            openBackpack();
        } else if (item.equals("资质")) {
            CharacterView v = new CharacterView(game);
            v.setTab(1);
            open(v);
        } else if (item.equals("人物")) {
            open(new CharacterView(game));
        } else if (item.equals("神将")) {
            GameUtil.timing = true;
            GeneralScreen v = new GeneralScreen(game);
            if (autoSearch) {
                v.hasHint = true;
            }
            open(v);
        } else if (item.equals("地图")) {
            open(new WorldMapScreen(game, 0));
        } else if (item.equals("活动")) {
            // Opening 活动 clears its menu hint, whether it came from the main, system or # menu.
            hideTip("活动");
            open(new ActivityView(game));
        } else if (item.equals("技能")) {
            GameUtil.profiling = true;
            open(new SkillPanel(game, 0));
        } else if (item.equals("生活")) {
            open(new SkillPanel(game, 1));
        } else if (item.equals("好友")) {
            open(new TeamPage(game, 3));
        } else if (item.equals("社交")) {
            open(new SocialPanel(game));
        } else if (item.equals("势力")) {
            TongPanel v = new TongPanel(game, 0, 5, 0);
            // The member list request for type 0 is sent as the page opens.
            TongPanel.requestMemberList((byte) 0);
            open(v);
        } else if (item.equals("邮件")) {
            openMail();
        } else if (item.equals("队伍")) {
            // 队伍 opens only while inTeam is set; otherwise a notice is shown and no page opens.
            if (inTeam) {
                open(new TeamPage(game, 2));
            } else {
                notice("你现在不是组队状态不能使用此功能");
            }
        } else if (item.equals("排行")) {
            open(new RankingScreen(game));
        }
    }

    private void open(BasePage page) {
        // Leaving the map for another page drops any NPC talk state, so the NPC box is not drawn
        // behind the page.
        dialogState = 0;
        game.switchPage(this, page);
    }

    private void openBackpack() {
        GameUtil.trackUsage = true;
        GameUtil.sendFlag = true;
        GameUtil.sendStart = GameUtil.now();
        BackpackScreen b = new BackpackScreen(game, 0, CharacterView.roleId);
        open(b);
        // Outside autoSearch, a 6201 for the role is sent, and its reply fills the open backpack.
        // During autoSearch no request is sent and the equip overlay is shown instead.
        if (!autoSearch) {
            sendRoleRequest(CharacterView.roleId);
        } else {
            b.showEquipOverlay = true;
        }
    }

    private void openMail() {
        MailScreen m = new MailScreen(game, true);
        open(m);
        // The state is set after the page is switched in.
        m.setState((byte) 1);
        hideTip("邮件");
    }

    // ---------------------------------------------------------------- NPC

    /** 和 NPC 对话：1005，回应 -1005 */
    private void talk(int npcId) {
        // The NPC id is kept for the 1006 or 1015 that follows from the NPC menu. The hero is
        // stood still before asking.
        currentNpc.roleId = npcId;
        actionPending = true;
        stand(hero);
        DataBean m = request(1005);
        m.put("npcId", npcId);
        send(m);
    }

    /** -1005：NPC 的话与功能菜单 */
    private void showNpcMenu(DataBean msg) {
        actionPending = false;
        npcInfo = msg;
        String name = msg.getString("name");
        String text = msg.getString("msg");
        if (text == null) {
            text = "";
        }
        // Text without a colon gets the NPC name and a colon in front, so msg and desc_0 always
        // read "name:text". desc is whatever follows the first colon: "Guard:Hello" gives "Hello".
        if (text.indexOf(':') == -1) {
            text = name + ":" + text;
        }
        msg.put("msg", text);
        msg.put("desc_0", text);
        msg.put("desc", text.substring(text.indexOf(':') + 1));

        Vector labels = new Vector();
        Vector funcs = new Vector();
        Vector boards = msg.getVector("boards");
        boolean hasQuest = false;
        if (boards != null) {
            for (int i = 0; i < boards.size(); i++) {
                DataBean b = (DataBean) boards.elementAt(i);
                labels.addElement(b.getString("text"));
                funcs.addElement(new Integer(b.getByte("function")));
                hasQuest |= b.getByte("function") == 1;
            }
        }
        // With no boards, the NPC's own function becomes the only item, and only when it is above
        // 1 and has a name in NPC_FUNCTIONS.
        if (labels.size() == 0) {
            byte f = msg.getByte("function");
            if (f > 1 && f < NPC_FUNCTIONS.length) {
                labels.addElement(NPC_FUNCTIONS[f]);
                funcs.addElement(new Integer(f));
            }
        }
        // Boards [shop fn 2, talk fn 0] have no quest, so the menu is 1.任务, 2.shop, 3.talk, 4.离开
        // with functions [1, 2, 0, -1] and boardOffset 1. Choosing talk (index 2) later sends
        // itemId 1, its place among the boards.
        boardOffset = hasQuest ? 0 : 1;
        if (!hasQuest) {
            labels.insertElementAt(NPC_FUNCTIONS[1], 0);
            funcs.insertElementAt(new Integer(1), 0);
        }
        // 离开 is always last, with function -1, which openNpcFunction treats as just closing the
        // menu.
        labels.addElement("离开");
        funcs.addElement(new Integer(-1));
        String[] items = new String[labels.size()];
        npcFunctions = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = (i + 1) + "." + labels.elementAt(i);
            npcFunctions[i] = ((Integer) funcs.elementAt(i)).intValue();
        }
        stand(hero);
        // State 2 lasts while this list is open; update returns to 0 once the list is closed.
        openList(MENU_NPC, items, false);
        dialogState = 2;
    }

    /** NPC 功能项：功能号 0 或未知的是服务器端的对话项（1006），其余打开对应页面（1015） */
    private void openNpcFunction(int f, int index) {
        DataBean npc = npcInfo;
        int id = currentNpc.roleId;
        // The NPC data and id are captured before the talk state is cleared; the pages opened
        // below read the captured copy.
        dialogState = 0;
        npcInfo = null;
        if (f < 0) {
            return;
        }
        if (f == 0 || f >= NPC_FUNCTIONS.length) {
            DataBean m = request(1006);
            m.put("npcId", id);
            m.put("itemId", (byte) (index - boardOffset)); // the item's place among the NPC's boards
            send(m);
            return;
        }
        // Functions 2 to 20 are reported with 1015 before their page opens; the quest item (1)
        // opens the mission view without a request.
        if (f != 1) {
            DataBean m = request(1015);
            m.put("npcId", id);
            m.put("function", (byte) f);
            send(m);
        }
        switch (f) {
            case 1:
                open(new MissionView(game, 2, npc));
                break;
            case 2: {
                BackpackScreen b = new BackpackScreen(game, 7, 0);
                open(b);
                // The shop page is fed a local -9998 message carrying the NPC's name and words.
                b.onMessage(npcDesc(npc, -9998));
                break;
            }
            case 3:
                openBag(4, npc);
                break;
            case 4:
                open(new RepairPanel(game));
                break;
            case 5:
                open(new Warehouse(game, npc));
                break;
            case 6: {
                AuctionScreen a = new AuctionScreen(game);
                open(a);
                a.onMessage(npcDesc(npc, 9998));
                break;
            }
            case 7:
            case 8:
                // 7 (熔炼) opens tab 0 and 8 (镶嵌) opens tab 1.
                open(new RefineScreen(game, f - 7));
                break;
            case 9: {
                SkillScreen s = new SkillScreen(game);
                s.setProfile(npc);
                open(s);
                break;
            }
            case 10:
            case 11:
            case 12:
            case 13: {
                // Functions 10 to 13 map to life-skill types 0 to 3, and the NPC id is also kept
                // in the static npcId.
                LifeSkillScreen.npcId = id;
                LifeSkillScreen s = new LifeSkillScreen(game, f - 10);
                s.setData(npc, (byte) (f - 10), npc.getString("name"), id);
                open(s);
                break;
            }
            case 14:
                open(new SceneSelectView(game));
                break;
            case 15:
            case 16:
            case 17:
            case 18:
                // These four functions open the mission view with the hash code of the function's
                // name as its type.
                open(new MissionView(game, NPC_FUNCTIONS[f].hashCode(), npc));
                break;
            case 19:
                openBag(3, npc);
                break;
            case 20:
                openBag(5, npc);
                break;
            default:
                break;
        }
    }

    /** 背包式的 NPC 页面：载入背包内容 */
    private void openBag(int type, DataBean npc) {
        // Used for types 4 (出售), 3 (修理装备) and 5 (寄卖物品). The page gets the NPC text as -9998, and
        // the backpack contents are requested with 6301.
        BackpackScreen b = new BackpackScreen(game, type, 0);
        open(b);
        b.onMessage(npcDesc(npc, -9998));
        sendSortRequest((byte) 0);
    }

    /** 本地消息 ±9998：NPC 的名字与话 */
    private DataBean npcDesc(DataBean npc, int type) {
        DataBean m = new DataBean();
        m.setMessageType((short) type);
        m.put("name", npc.getString("name"));
        m.put("desc", npc.getString("desc"));
        return m;
    }

    // ---------------------------------------------------------------- 首次登录

    /** 首次进入游戏：剧情战斗，之后自动寻路到引导 NPC */
    private void startIntro() {
        // The guide NPC's name becomes the pathing target. 9100 type 0 asks for the nodes of every
        // NPC, and then the intro battle starts.
        playIntro = false;
        autoSearch = true;
        confirmOpen = true;
        hasAltInput = true;
        chatReady = true;
        pendingCommand = introSpeaker;
        sendSearchWay((byte) 0);
        game.initBattle((byte) 0);
    }

    // ---------------------------------------------------------------- 消息

    /** 服务器消息与本地消息（9999 文字输入）：排队，在帧循环里处理 */
    public void onMessage(DataBean msg) {
        // Only queued here; handling may read images and files, which paint does on the frame
        // loop.
        pending.addElement(msg);
    }

    private void handle(DataBean m) {
        switch (m.getMessageType()) {
            case -2501:
                enterMap(m);
                break;
            case -2509: {
                Vector roles = m.getVector("maproles");
                // Each map role is added, or moved if already present.
                for (int i = 0; roles != null && i < roles.size(); i++) {
                    DataBean r = (DataBean) roles.elementAt(i);
                    addPlayer(r.getPacket("base"), r.getPacket("pos"), (byte) 0);
                }
                break;
            }
            case -2002: {
                // The hero's own move echo is ignored.
                int pid = m.getInt("playerId");
                if (pid == hero.id) {
                    break;
                }
                Avatar a = findAvatar(pid);
                if (a == null) {
                    a = addPlayer(m.getPacket("base"), m.getPacket("position"), m.getByte("direction"));
                } else {
                    // A newEnter of 1 places a known player at once instead of walking him there.
                    moveTo(a, m.getPacket("position"), m.getByte("newEnter") == 1);
                }
                if (a != null) {
                    a.state = m.getByte("battleState");
                }
                break;
            }
            case -2003:
                removeActor(findAvatar(m.getInt("playerId")));
                break;
            case -2001: {
                DataBean npc = m.getPacket("npc");
                // op 1 removes the NPC; anything else adds it or replaces one with the same id.
                if (m.getByte("op") == 1) {
                    removeActor(findUnit(npc.getInt("id")));
                } else {
                    addUnit(npc);
                }
                break;
            }
            case -2004:
                addUnit(m.getPacket("npc"));
                break;
            case -2005:
                // -2005 stops path walking and stands the hero.
                resetState(true);
                break;
            case -1015: {
                MapUnit u = findUnit(m.getInt("npcId"));
                if (u != null) {
                    // The description text is replaced only when present; show sets the visibility
                    // that findNearNpc checks.
                    u.visible = m.getByte("show");
                    if (m.getString("description") != null) {
                        u.msg = m.getString("description");
                    }
                }
                break;
            }
            case -1009: {
                MapUnit u = findUnit(m.getInt("npcId"));
                if (u != null) {
                    u.stat = m.getByte("stat");
                    u.function = m.getByte("function");
                    u.msg = m.getString("msg");
                }
                break;
            }
            case -1011: {
                Avatar a = findAvatar(m.getInt("roleId"));
                if (a != null) {
                    a.helmetId = m.getString("helmetID");
                    a.armorId = m.getString("armorID");
                    a.clothesId = m.getString("fashionImage");
                    a.weaponId = m.getString("equipmentImage");
                    a.shipinId = m.getString("shipinImage");
                    // The appearance is rebuilt after all five image ids are set.
                    a.refreshAvatar();
                }
                break;
            }
            case -1012: {
                Avatar a = findAvatar(m.getInt("roleId"));
                if (a != null) {
                    a.hostileFlag = m.getByte("evil");
                }
                break;
            }
            case -1016: {
                Avatar a = findAvatar(m.getInt("roleId"));
                if (a != null) {
                    setMount(a, m.getPacket("mount"));
                    // The mount packet's ride state is copied to rideFlagCopy before the avatar is
                    // rebuilt.
                    a.rideFlagCopy = a.rideFlag;
                    a.refreshAvatar();
                }
                break;
            }
            case -1005:
                showNpcMenu(m);
                break;
            case -1235: // 诸葛亮的小游戏结果
                notice(m.getString("desc"));
                break;
            case -1006:
                // Closing the list makes update return to dialogState 0 on the next frame.
                actionPending = false;
                listMenu.open = false;
                break;
            case -1017:
                GameConnection.getInstance().showPopup(m);
                break;
            case -2601:
                teamItems = m.getVector("items");
                break;
            case -1300:
                // Joining a team ends player selection. When this role is leader, the leader id is
                // the hero's own id.
                inTeam = true;
                frozen = false;
                leaderFlag = m.getByte("leader");
                leaderId = leaderFlag == 1 ? hero.id : m.getInt("roleId");
                break;
            case -1301:
                inTeam = true;
                leaderId = m.getInt("leaderId");
                leaderFlag = (byte) (leaderId == hero.id ? 1 : 0);
                break;
            case -1303: {
                DataBean rb = m.getPacket("rolebase");
                // Team state is cleared only when the leaving role is the hero; a reason, if
                // present, goes to the scrolling text in yellow.
                if (rb != null && rb.getInt("roleId") == hero.id) {
                    inTeam = false;
                    leaderFlag = 0;
                    leaderId = 0;
                }
                if (m.getString("reason") != null) {
                    game.addScrollMessage(m.getString("reason"), 0xFFFF00, (byte) 1);
                }
                break;
            }
            case -1304:
            case -1305: {
                // A member joining or moving is added if unknown, or walked to the new position;
                // the hero himself is never moved here.
                inTeam = true;
                DataBean rb = m.getPacket("rolebase");
                if (rb != null) {
                    Avatar a = findAvatar(rb.getInt("roleId"));
                    if (a == null) {
                        addPlayer(rb, m.getPacket("position"), (byte) 0);
                    } else if (a != hero) {
                        moveTo(a, m.getPacket("position"), false);
                    }
                }
                break;
            }
            case -1307: {
                DataBean rb = m.getPacket("rolebase");
                Avatar a = rb == null ? null : findAvatar(rb.getInt("roleId"));
                if (a != null) {
                    a.kind = rb.getByte("leader");
                }
                break;
            }
            case -9100:
                // 任务寻路的节点：找到就走
                if (pathFinder == null) {
                    // Created in the background form when a node reply arrives without a pathing
                    // panel.
                    pathFinder = new PathFindPanel(game, true);
                }
                pathFinder.handleResponse(m);
                // chatChannel 1 marks quest pathing: it is cleared and a search for the first way
                // starts at once.
                if (chatChannel == 1) {
                    chatChannel = 0;
                    pathFinder.wayIndex = 0;
                    pathFinder.searchWay(0, false);
                }
                break;
            case 9999:
                // Local text input with retid 14 is sent as a private chat (type 2) to
                // chatTargetName.
                if (m.getInt("retid") == 14) {
                    sendChatMessage(2, m.getString("str"), chatTargetName);
                }
                break;
            default:
                break;
        }
    }

    /** -2501：进入地图（地图、主角位置、NPC） */
    private void enterMap(DataBean m) {
        canMount = m.getByte("canMount");
        DataBean spot = m.getPacket("spot");
        DataBean pos = spot.getPacket("position");
        // Path walking stops before the hero is placed. The actor list is then rebuilt with the
        // hero first and all earlier players and NPCs dropped.
        resetState(true);
        hero.posX = pos.getShort("x");
        hero.posY = pos.getShort("y");
        actors.removeAllElements();
        actors.addElement(hero);
        moveTargets.clear();
        nearNpc = null;
        npcInfo = null;
        dialogState = 0;
        // The map size covers the hero and every NPC plus 160 pixels. Hero (100, 200) and an NPC
        // at x 300, width 32, y 400 give (332 + 160) / 16 = 30 columns and (400 + 160) / 16 = 35
        // rows, never below 15 by 20.
        int maxX = hero.posX;
        int maxY = hero.posY;
        Vector npcs = m.getVector("npcs");
        for (int i = 0; npcs != null && i < npcs.size(); i++) {
            MapUnit u = addUnit((DataBean) npcs.elementAt(i));
            maxX = Math.max(maxX, u.posX + u.width);
            maxY = Math.max(maxY, u.posY);
        }
        String mapId = spot.getString("mapId");
        byte[] data = mapId == null ? null : FileManager.getInstance().getFile(mapId + ".map");
        mapLayer = new MapLayer(data, Math.max(15, (maxX + 160) / 16), Math.max(20, (maxY + 160) / 16));
        mapWidth = mapLayer.getMapWidth() * 16;
        mapHeight = mapLayer.getMapHeight() * 16;
        // The camera centres on the hero, clamped inside the map: for hero (100, 200) on a 480 by
        // 560 map it starts at (0, 40).
        camera = new Camera(Math.max(0, Math.min(hero.posX - 120, mapWidth - 240)),
                Math.max(0, Math.min(hero.posY - 160, mapHeight - 320)), 240, 320);
        camera.setTarget(hero);
        // The first-login sequence starts only after the map is ready.
        if (playIntro) {
            startIntro();
        }
    }

    private Avatar makeAvatar(DataBean base) {
        Avatar a = new Avatar();
        a.game = this;
        a.id = base.getInt("roleId");
        a.playerName = base.getString("name");
        a.gender = base.getString("gender");
        a.level = base.getByte("level");
        a.headId = base.getString("profession");
        a.guildName = base.getString("faction");
        a.titleText = base.getString("title");
        // The gm byte is stored as showShadow.
        a.showShadow = base.getByte("gm");
        a.vipLevel = base.getByte("vip");
        a.hostileFlag = base.getByte("evil");
        a.kind = base.getByte("leader");
        a.faceId = base.getString("faceId");
        a.helmetId = base.getString("helmetID");
        a.armorId = base.getString("armorID");
        a.clothesId = base.getString("fashionImage");
        a.weaponId = base.getString("equipmentImage");
        a.shipinId = base.getString("shipinImage");
        setMount(a, base.getPacket("mount"));
        return a;
    }

    private void setMount(Avatar a, DataBean mount) {
        // No mount packet means no horse and not riding.
        if (mount == null) {
            a.horseId = null;
            a.rideFlag = 0;
            return;
        }
        a.horseId = mount.getString("horseID");
        a.horseSubId = mount.getString("horseSubID");
        // A mount's horseSpeed becomes the avatar's step size.
        a.defaultMoveStep = mount.getByte("horseSpeed");
        a.rideFlag = mount.getByte("isMounted");
    }

    private Avatar addPlayer(DataBean base, DataBean pos, byte dir) {
        // The hero and packets without a base are never added; a null is returned.
        if (base == null || base.getInt("roleId") == hero.id) {
            return null;
        }
        Avatar a = findAvatar(base.getInt("roleId"));
        // A known player is only moved, so repeated role packets never make duplicates.
        if (a != null) {
            moveTo(a, pos, false);
            return a;
        }
        a = makeAvatar(base);
        if (pos != null) {
            a.posX = pos.getShort("x");
            a.posY = pos.getShort("y");
        }
        a.init();
        // A direction of 1 to 4 makes the new player stand facing it; 0 keeps the default action.
        if (dir >= 1 && dir <= 4) {
            a.setAction(dir + 4);
        }
        actors.addElement(a);
        return a;
    }

    /** 其他玩家走向新位置；新进入或太远时直接放过去 */
    private void moveTo(Avatar a, DataBean pos, boolean jump) {
        if (pos == null) {
            return;
        }
        int x = pos.getShort("x");
        int y = pos.getShort("y");
        // The Manhattan distance decides: from (100, 100) to (200, 180) is 180, over 160, so he
        // jumps; to (150, 120) is 70, so he walks.
        if (jump || Math.abs(x - a.posX) + Math.abs(y - a.posY) > 160) {
            a.posX = x;
            a.posY = y;
            moveTargets.remove(new Integer(a.id));
            stand(a);
        } else {
            moveTargets.put(new Integer(a.id), new int[]{x, y});
        }
    }

    private MapUnit addUnit(DataBean npc) {
        // Any NPC with the same id is removed first, so a resent NPC replaces the old one.
        removeActor(findUnit(npc.getInt("id")));
        MapUnit u = new MapUnit();
        u.game = this;
        u.loadFromNode(npc);
        // NPCs without a sprite look up their image in the jar first, then by file name in the
        // file cache.
        if (u.sprite == null && u.faceId != null) {
            u.image = effectLayerA.getImage("/res/Sprite/" + u.faceId);
            if (u.image == null) {
                u.image = activeMenu.getImage(u.faceId);
            }
        }
        actors.addElement(u);
        return u;
    }

    private void removeActor(Actor a) {
        // The hero is never removed. Removed avatars are flagged, so holders of a reference such
        // as mapRoles can skip them, and a removed near NPC is forgotten.
        if (a != null && a != hero) {
            actors.removeElement(a);
            moveTargets.remove(new Integer(a.id));
            if (a instanceof Avatar) {
                ((Avatar) a).removed = true;
            }
            if (a == nearNpc) {
                nearNpc = null;
            }
        }
    }

    private Avatar findAvatar(int id) {
        for (int i = 0; i < actors.size(); i++) {
            Object o = actors.elementAt(i);
            if (o instanceof Avatar && ((Avatar) o).id == id) {
                return (Avatar) o;
            }
        }
        return null;
    }

    private MapUnit findUnit(int id) {
        for (int i = 0; i < actors.size(); i++) {
            Object o = actors.elementAt(i);
            if (o instanceof MapUnit && ((MapUnit) o).id == id) {
                return (MapUnit) o;
            }
        }
        return null;
    }

    /** -7011 聊天、-1115 公告：记入聊天记录，聊天在说话人头上显示 15 秒 */
    public void addChatMessage(DataBean msg) {
        ChatMessage c = new ChatMessage();
        // -1115 notices go to the system channel (4) as plain text; chats are stored as
        // "name:text".
        if (msg.getMessageType() == -1115) {
            c.channel = 4;
            c.text = msg.getString("str");
        } else {
            c.channel = msg.getByte("channelID");
            c.id = msg.getInt("speakerID");
            c.name = msg.getString("speakerName");
            c.propId = msg.getInt("propInstanceId");
            c.hasIcon = msg.getByte("isGm");
            c.text = c.name + ":" + msg.getString("str");
            if (c.hasIcon == 1) {
                // The latest GM line is kept in gmText.
                gmText = c.text;
            }
            // The speaker, if on the map, shows the raw text above his head with the time it was
            // said; actors is null before the first initUi.
            Avatar a = actors == null ? null : findAvatar(c.id);
            if (a != null) {
                a.label = msg.getString("str");
                a.timestamp = System.currentTimeMillis();
            }
        }
        historyList.addElement(c);
    }

    // ---------------------------------------------------------------- 寻路

    /** 路径算好后开始沿路走（flag 为 true 时只算不走），并把终点发给服务器（1004） */
    public void updateMapView(boolean flag) {
        // Walking needs at least one full triple. A flag of true leaves the path computed but not
        // walked.
        if (flag || walkPath == null || walkPath.size() < 3) {
            return;
        }
        actionState.active = true;
        actionState.ready = false;
        int n = walkPath.size();
        DataBean m = request(1004);
        // The destination sent is the last step's tile times 16.
        m.put("position", point(Integer.parseInt((String) walkPath.elementAt(n - 2)) * 16,
                Integer.parseInt((String) walkPath.elementAt(n - 1)) * 16));
        send(m);
    }

    /** 停止自动寻路 */
    public void resetState(boolean stop) {
        if (walkPath != null) {
            // The path vector is emptied in place rather than dropped, so holders of walkPath see
            // it empty.
            walkPath.removeAllElements();
        }
        pathIndex = 0;
        actionState.active = false;
        actionState.ready = false;
        autoMode = false;
        busy2 = false;
        // Only stop stands the hero; a manual direction press passes false because a walk action
        // follows.
        if (stop) {
            stand(hero);
        }
    }

    /** 9100：寻路节点（0 全部 NPC，1 当前任务） */
    public void sendSearchWay(byte type) {
        DataBean m = request(9100);
        m.put("mSearchWay", type);
        // The current missionId is sent with every search, whatever the type.
        m.put("missionid", missionId);
        send(m);
    }

    // ---------------------------------------------------------------- 请求

    /** 1003：主角位置 */
    public void sendMoveTo(short x, short y) {
        DataBean m = request(1003);
        m.put("position", point(x, y));
        send(m);
    }

    /** 1007：镜头位置 */
    public void sendViewPosition(int x, int y) {
        DataBean m = request(1007);
        m.put("viewX", x);
        m.put("viewY", y);
        send(m);
    }

    /** 6201：角色信息（-6201 由当前页面打开背包） */
    public void sendRoleRequest(int roleId) {
        DataBean m = request(6201);
        m.put("roleId", roleId);
        send(m);
    }

    /** 只带一个角色 id 的请求，如 1400 加为好友 */
    public void sendMessage(int cmd, int id) {
        DataBean m = request(cmd);
        m.put("roleId", id);
        send(m);
    }

    /** 7011：聊天 */
    public void sendChatMessage(int type, String text, String name) {
        DataBean m = request(7011);
        m.put("type", (byte) type);
        m.put("name", name);
        m.put("str", text);
        send(m);
    }

    /** 6301：背包内容（-6301 填进当前的背包页） */
    public static void sendSortRequest(byte sortType) {
        DataBean m = request(6301);
        m.put("sorttype", sortType);
        send(m);
    }

    private static DataBean request(int type) {
        DataBean m = new DataBean();
        m.setMessageType((short) type);
        return m;
    }

    private static void send(DataBean m) {
        GameConnection.getInstance().sendMessage(m);
    }

    private static DataBean point(int x, int y) {
        DataBean p = new DataBean();
        // Coordinates are cast to short, so only values within the short range arrive unchanged.
        p.put("x", (short) x);
        p.put("y", (short) y);
        return p;
    }

    private void notice(String text) {
        PopupDialog d = new PopupDialog();
        // A text dialog with the page's dialog icon.
        d.initTextDialog(0, text, context.screen.dialogIcon, 205);
        GameUtil.showDialog(d);
    }

    // ---------------------------------------------------------------- 菜单提示

    /** 菜单项提示（任务/活动/聊天/邮件） */
    public void showTip(String name) {
        // A name is kept at most once, so one hideTip call always clears it.
        if (!tips.contains(name)) {
            tips.addElement(name);
        }
    }

    public void hideTip(String name) {
        tips.removeElement(name);
    }

    public int findItem(String name) {
        // Position in the hint list, or -1 when the name has no hint.
        return tips.indexOf(name);
    }

    /** "right" 右软键菜单，其它为主菜单 */
    public String[] getMenuItems(String side) {
        // Any side other than "right", including null, gets the main menu.
        return "right".equals(side) ? SYSTEM_MENU : MAIN_MENU;
    }

    /** 去掉 "1." 编号 */
    public String stripPrefix(String s) {
        // Only a one-character number is removed: "3.聊天" gives "聊天", while "10.离开" stays as it is.
        return s.indexOf('.') == 1 ? s.substring(2) : s;
    }

    /** 战斗结束：回到行走状态 */
    public void resetFlags() {
        // Player selection ends and the camera returns to the hero; only the current menu is
        // closed here.
        dialogState = 0;
        actionPending = false;
        npcInfo = null;
        if (frozen) {
            endSelect();
        }
        if (screen != null) {
            screen.open = false;
        }
    }

    /** 战斗开始：关掉地图上的菜单与选择 */
    public void clearPanels() {
        // All three menus are closed, not only the current one.
        resetFlags();
        listMenu.open = false;
        mainMenu.open = false;
        sysMenu.open = false;
    }
}
