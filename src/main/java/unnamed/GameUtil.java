/*
 * Drives a MIDP game on one full-screen canvas. A background thread steps the current scene about
 * every 80 ms under a lock, paints pop-up dialogs or a loading bar into a 240x320 off-screen
 * image, and then copies that image to the screen in paint. Key events are turned into bit flags
 * and, under the same lock, passed to the topmost dialog on a shared stack and to the current
 * scene; switchScreens swaps scenes under that lock too. Text entry leaves the canvas for native
 * TextBox or Form screens, and their OK result goes to the current scene as a type-9999 DataBean
 * or is sent to the server. Static helpers cover outlined, clipped, scrolling and colour-tagged
 * wrapped text, images, resource reading, random numbers and event tracking.
 */
package unnamed;

import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * 游戏画布：单例。持有 240x320 离屏缓冲、两个场景（登录 / 游戏）、全局对话框栈、
 * 界面皮肤图片，并提供静态的文字、图片、时间、随机数与统计工具。
 */
public class GameUtil extends Canvas implements Runnable, CommandListener {

    // ---------------------------------------------------------------- 生命周期
    public static GameUtil instance = null;
    public static boolean initialized = false;
    public static long startTime;
    public static long endTime;
    public static long loadTime;
    /** 帧计数，每帧 +1（闪烁用 %10<=5） */
    public static int frameCounter = 0;

    /**
     * Used for JAD properties, for switching the Display between the canvas and input screens, and
     * for notifyDestroyed when the loop exits.
     */
    public MIDlet midlet;
    /**
     * Checked once per frame; when the loop ends because of this flag, run destroys the MIDlet.
     */
    public boolean exitRequested = false;
    /** 离屏缓冲的 Graphics，整个生命周期不变 */
    public Graphics graphics;
    /**
     * Every draw helper paints here through graphics and paint only copies it to the screen, so
     * all layout assumes a 240x320 screen.
     */
    private Image buffer;
    /** 按键在事件线程：按键处理和画一帧互斥，不在画一帧的中途换页 */
    private final Object frameLock = new Object();

    // ---------------------------------------------------------------- 场景
    public SocialScene currentView;
    /**
     * Gets key-repeat events only while it is the current scene, and switchPanel returns to its
     * chat panel.
     */
    public GamePlay mainScreen;
    /**
     * The login scene. Over it, run shows the loading screen instead of dialogs, and switchScreens
     * sets viewHandlesNotices only when this is the target.
     */
    public LoginView startScreen;
    /** 当前场景为登录界面时为 true；否则公告交给聊天页 */
    public boolean viewHandlesNotices = false;

    // ---------------------------------------------------------------- 对话框
    /** 全局模态对话框栈（PopupDialog） */
    public static Vector dialogStack = new Vector();

    // ---------------------------------------------------------------- 字体
    public static Font font;
    /**
     * After init this is the same font object as font.
     */
    public static Font titleFont;
    /**
     * Bold small font used only for numbers; drawNumber and charWidth report widths in this font.
     */
    private static Font digitFont;

    // ---------------------------------------------------------------- 皮肤图片
    public Image softKeyBar;
    public Image okLabel;
    public Image backLabel;
    public Image dialogIcon;
    public Image confirmIcon;
    public Image backIcon;
    public Image cancelIcon;
    public Image scrollImage;
    public Image tileImage;
    public Image hintImage;
    public Image menuKeyImg;
    public Image enterLabel;
    public Image learnKeyLabel;
    public Image nextKeyImg;
    public Image closeIcon;
    public Image actionButton;
    public Image buyButton;
    public Image renameButton;
    public Image cursorImage;
    public Image actionKey;
    public Image tabImage;
    public Image talkLabel;
    public Image leaveLabel;
    public Image acceptLabel;
    public Image menuLabel;
    public Image systemLabel;
    public Image rejectLabel;

    // ---------------------------------------------------------------- 状态标志
    /** 等待服务器：画等待提示并丢弃按键 */
    public static boolean busy = false;
    /** 请求已发出、等待回应 */
    public static boolean loading = false;
    /** 正在进入游戏（载入画面） */
    public static boolean entering = false;
    /**
     * Loading-bar progress from 0 to 100. paintLoading adds one per frame and draws 2 px per step,
     * so at the 80 ms frame target the bar fills in about 8 seconds.
     */
    public static int loadingStep = 0;
    /**
     * Only the first entry is drawn on the loading screen.
     */
    public static String[] tips;
    public static int focusIndex = 0;
    // 战斗
    public static boolean dialogPending;
    public static boolean menuOpen;
    public static boolean hideBattleUi;
    public static boolean inputLocked;
    public static boolean autoBattle;
    public static boolean skipAnimation;
    public static boolean battleActive;
    public static boolean sceneLoaded;
    // 地图
    public static long gameState;
    public static boolean mapSwitching;
    public static boolean mapReady;
    public static boolean sceneChanged;
    public boolean inBattle;
    public boolean timerEnabled;

    // ---------------------------------------------------------------- 富文本（NPC 对话）
    public static String[] dialogOptions;
    public static int dialogIndex;
    /**
     * Both start empty. layout stores a link's position only when its index fits both arrays, so
     * links past their length are counted but not stored.
     */
    public static int[] superLinkX = new int[0];
    public static int[] superLinkY = new int[0];
    public static int superLinkCount;
    public static boolean layoutDirty = true;
    public static int descOffsetMax;
    public static boolean trackUsage;
    /** drawScrollingText 的默认滚动状态 */
    public static int[] sharedScrollBuffer = new int[2];
    /** drawText(…, byte slot) 各槽的滚动偏移 */
    private static int[] slotOffsets = new int[128];
    /** 最近一次排版的行数（lineCount 用） */
    private static int lastLines;

    // ---------------------------------------------------------------- 统计
    public static String userAgent = "";
    public static boolean timingActive;
    public static boolean timingPending;
    public static boolean timing;
    public static boolean profiling;
    public static boolean isTimingEnabled;
    public static boolean sendFlag;
    public static boolean skillTimerActive;
    public static boolean waitingRole;
    public static long timingEnd;
    public static long createRoleDuration;
    public static long registerDuration;
    public static long parseStart;
    public static long loadStart;
    public static long requestTime;
    public static long receiveTime;
    public static long responseTime;
    public static long requestStart;
    public static long loadEnd;
    public static long lastSendTime;
    public static long receiveStart;
    public static long sendTime;
    public static long sendStart;
    public static long timeBase;
    public static long markTime;
    public static long loadStartTime;
    public static long loadEndTime;
    public static long skillStartTime;
    public static long skillEndTime;

    // ---------------------------------------------------------------- 玩家与登录数据
    public String version = "";
    public String channelInfo = "";
    public String presenterId = "";
    /** 在线礼包 */
    public int onlineTime;
    public int libaoId;
    public byte hasNext;
    public int mailId;
    public long lastGiftTime;
    public boolean giftPending;
    /** 被查看角色的信息 */
    public int roleId;
    public String roleName;
    public byte roleLevel;
    public String profession;
    public String tongName;
    public String title;
    public String nation;
    /** 玩家所在城市的地图 id */
    public static String playerRoleId;

    // ---------------------------------------------------------------- 文字输入
    /** 2 = 表单（三栏），其它 = 单行文本框 */
    public int inputMode;
    /** 非 0 时，输入框的文字作为该指令的 code 发出 */
    public int pendingCmd;
    /**
     * Copied into the result's retid so the scene can tell which input screen answered.
     */
    private int inputRetId;
    /**
     * When true, the OK result carries old and newp instead of str, and empty content falls back
     * to the chosen phrase.
     */
    private boolean chatInput;
    /** 正在显示的输入界面，关闭后为 null */
    private Displayable inputScreen;
    /**
     * Text waiting for the next TextBox. showTextInput applies it once and clears it.
     */
    private String presetText;
    /**
     * Read by commandAction: index 0 is the content or first form field, and index 1 is the chat
     * target. showInputScreen clears it and the caller sets it again afterwards.
     */
    private TextField[] inputFields;
    /**
     * Its first entry is empty, so choice index i stands for phrases[i - 1].
     */
    private ChoiceGroup phraseChoice;
    private String[] phrases;
    /**
     * commandAction compares commands against this object by identity, so any other command,
     * including backCommand, counts as cancel.
     */
    private final Command okCommand = new Command("确定", Command.OK, 1);
    private final Command backCommand = new Command("返回", Command.BACK, 1);

    private static final Random random = new Random();
    private static final String UI = "/res/UI/";
    /**
     * Path prefix for the soft-key label images; each load adds a file name.
     */
    private static final String LABEL = "/res/UI/fonts/sbutton_";
    /** 5 参数 drawImage 的 mode → Sprite 变换 */
    private static final int[] TRANSFORMS = {Sprite.TRANS_NONE, Sprite.TRANS_MIRROR,
            Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_ROT180, Sprite.TRANS_MIRROR_ROT270,
            Sprite.TRANS_ROT90, Sprite.TRANS_ROT270, Sprite.TRANS_MIRROR_ROT90};

    /**
     * Must run before init. It sets instance, creates the off-screen buffer and reads JAD
     * properties; a non-empty Login-Server property replaces both the single server address and
     * all three entries of the address list.
     */
    public GameUtil(MIDlet m) {
        this.midlet = m;
        instance = this;
        // Full-screen mode lets the 240x320 buffer cover the canvas with no title or command bar.
        setFullScreenMode(true);
        this.buffer = Image.createImage(240, 320);
        this.graphics = this.buffer.getGraphics();
        this.version = appProperty("version");
        this.channelInfo = appProperty("channelInfo");
        this.presenterId = appProperty("presenterId");
        // The platform property can be null, so an empty string is stored instead.
        String platform = System.getProperty("microedition.platform");
        userAgent = platform == null ? "" : platform;
        // 登录服务器地址设置：须在第一次 GameConnection.getInstance() 之前替换两处
        String server = m.getAppProperty("Login-Server");
        if (server != null && server.length() > 0) {
            GameConnection.serverAddress = server;
            GameConnection.serverAddresses = new String[]{server, server, server};
        }
    }

    /**
     * Returns an empty string instead of null, so the string fields filled from it never hold
     * null.
     */
    private String appProperty(String key) {
        String v = this.midlet.getAppProperty(key);
        return v == null ? "" : v;
    }

    /** 载入皮肤与字体，建立两个场景，连接登录服务器，进入登录界面 */
    public void init() {
        // Fonts are set first because the drawing helpers that later code calls read font and
        // digitFont.
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        titleFont = font;
        digitFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        // loadImage only logs on failure and returns null, so any of these images may be null;
        // drawSoftKey and the static drawImage skip null images.
        this.softKeyBar = loadImage(UI + "softkey.png");
        this.okLabel = loadImage(LABEL + "queding.png");
        this.backLabel = loadImage(LABEL + "fanhui.png");
        // The confirm and back icons share the label images instead of loading their own.
        this.confirmIcon = this.okLabel;
        this.backIcon = this.backLabel;
        this.cancelIcon = loadImage(LABEL + "quxiao.png");
        this.dialogIcon = loadImage(UI + "tishi.png");
        this.scrollImage = loadImage(UI + "gundong.png");
        this.tileImage = loadImage(UI + "tiao.png");
        this.hintImage = loadImage(UI + "tishitiao.png");
        this.menuKeyImg = loadImage(LABEL + "caidan.png");
        this.enterLabel = loadImage(LABEL + "jinru.png");
        this.learnKeyLabel = loadImage(LABEL + "xuexi.png");
        this.nextKeyImg = loadImage(LABEL + "jixu.png");
        this.closeIcon = loadImage(LABEL + "guanbi.png");
        this.actionButton = loadImage(LABEL + "chakan.png");
        // The action key shares the image of the action button.
        this.actionKey = this.actionButton;
        this.buyButton = loadImage(LABEL + "goumai.png");
        this.renameButton = loadImage(LABEL + "xiugai.png");
        this.cursorImage = loadImage(LABEL + "qianwang.png");
        this.tabImage = loadImage(LABEL + "qiehuan.png");
        // 地图上的软键提示：NPC 对话（A/B）、询问（C/H）、地图（D 菜单 / E 系统）
        this.talkLabel = loadImage(LABEL + "duihua.png");
        this.leaveLabel = loadImage(LABEL + "likai.png");
        this.acceptLabel = loadImage(LABEL + "jieshou.png");
        this.rejectLabel = loadImage(LABEL + "jujue.png");
        // The map's menu label shares the menu-key image loaded above.
        this.menuLabel = this.menuKeyImg;
        this.systemLabel = loadImage(LABEL + "xitong.png");
        // Both scenes are built once here and reused; switchScreens calls init on a scene each
        // time it becomes current.
        this.startScreen = new LoginView();
        this.mainScreen = new GamePlay();
        // setGame is called before connect, so the canvas is registered by the time the connection
        // opens.
        GameConnection.getInstance().setGame(this);
        GameConnection.getInstance().connect(GameConnection.serverAddress);
        // With from null nothing is released. The login scene becomes current, which also sets
        // viewHandlesNotices.
        switchScreens(null, this.startScreen);
    }

    /**
     * Call after init, which sets currentView; run uses it on every frame.
     */
    public void start() {
        new Thread(this).start();
    }

    /** 帧循环：约 12 帧/秒 */
    public void run() {
        // Stops when exitRequested is set or instance is cleared; only the first case destroys the
        // MIDlet afterwards.
        while (instance != null && !this.exitRequested) {
            long frameStart = now();
            try {
                // update, leave and the overlay painting happen under frameLock, so key handling
                // and scene switches never interleave with a half-drawn frame.
                synchronized (this.frameLock) {
                    SocialScene view = this.currentView;
                    view.update();
                    view.leave();
                    // While entering is set over the login scene, the loading screen is painted;
                    // over any other scene, dialogs and the busy notice are drawn on top;
                    // otherwise nothing is added.
                    if (view != this.startScreen) {
                        paintPopups();
                    } else if (entering) {
                        paintLoading();
                    }
                }
                // serviceRepaints waits until paint has copied the buffer, and this happens
                // outside the lock so keys are not held up by the screen copy.
                repaint();
                serviceRepaints();
            } catch (Exception e) {
                e.printStackTrace();
            }
            frameCounter++;
            // The wait is 80 ms minus this frame's cost, but never below 10 ms. A 30 ms frame
            // sleeps 50 ms; a 95 ms frame still sleeps 10 ms.
            long wait = 80 - (now() - frameStart);
            try {
                Thread.sleep(wait > 10 ? wait : 10);
            } catch (InterruptedException e) {
            }
        }
        if (this.exitRequested) {
            this.midlet.notifyDestroyed();
        }
    }

    /**
     * Only copies the off-screen buffer; all drawing happens in run and the helpers.
     */
    protected void paint(Graphics g) {
        g.drawImage(this.buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /** 场景切换：释放 from，进入 to */
    public void switchScreens(SocialScene from, SocialScene to) {
        synchronized (this.frameLock) { // 不在一帧的中间切换：网络线程也会调用
            busy = true; // 切换期间丢弃按键：to 还没有准备好
            if (from != null) {
                // enter is the release step for the outgoing scene here; it runs before the
                // incoming scene is set up.
                from.enter();
            }
            // init runs while busy is true, so handleKey drops keys pressed during it.
            to.init(this);
            this.currentView = to; // init 结束后才画 to
            // busy always ends false, so a wait notice that was showing before the switch is
            // cleared by any scene change.
            busy = false;
            // Cleared for any target other than the login scene.
            this.viewHandlesNotices = to == this.startScreen;
        }
    }

    /** 有新公告：公告列表变动，跑马灯从头开始 */
    public static void onNoticeReceived() {
        // Zeroes every slot offset and the shared marquee state, not only the notice line.
        resetScroll();
    }

    // ---------------------------------------------------------------- 按键

    /** MIDP 原始键码 → 游戏键位标志 */
    private int keyFlag(int keyCode) {
        // Number keys map to bits 0 to 9 (KEY_NUM5 gives 1 << 5 = 32), star and pound to bits 10
        // and 11, the raw codes -6, -7 and -8 to bits 17 to 19, and the game actions left, right,
        // up, down and fire to bits 12 to 16. Anything else gives 0, which the key handlers
        // ignore.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return 1 << (keyCode - KEY_NUM0);
        }
        switch (keyCode) {
            case KEY_STAR:
                return 1024;
            case KEY_POUND:
                return 2048;
            // These raw codes are checked before getGameAction, so they get their own flags;
            // handleKey treats 131072 and 262144 as the left and right soft keys.
            case -6:
                return 131072;
            case -7:
                return 262144;
            case -8:
                return 524288;
            default:
                break;
        }
        int action = 0;
        // getGameAction throws IllegalArgumentException for codes that are not valid keys; the
        // catch leaves action at 0, so the flag is 0.
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
        }
        switch (action) {
            case LEFT:
                return 4096;
            case RIGHT:
                return 8192;
            case UP:
                return 16384;
            case DOWN:
                return 32768;
            case FIRE:
                return 65536;
            default:
                return 0;
        }
    }

    protected void keyPressed(int keyCode) {
        handleKey(keyCode, true);
    }

    protected void keyReleased(int keyCode) {
        handleKey(keyCode, false);
    }

    /** 键位标志先交给最上层对话框，再交给当前场景（有对话框时只给中键、左右软键）；busy 时丢弃 */
    private void handleKey(int keyCode, boolean pressed) {
        // Uses the same lock as the frame loop and switchScreens, so a key never lands mid-frame
        // or mid-switch.
        synchronized (this.frameLock) {
            int flag = keyFlag(keyCode);
            // Keys are dropped while busy, when they are unmapped, and before any scene exists.
            if (busy || flag == 0 || this.currentView == null) {
                return;
            }
            // Only the topmost dialog on the stack sees keys.
            PopupDialog top = dialogStack.size() > 0 ? (PopupDialog) dialogStack.lastElement() : null;
            if (pressed) {
                if (top != null) {
                    top.keyDown = true; // 对话框都在松开时处理按键（数量框由 handleKeyReleased 转给 handleKeyPressed）
                }
                if (top == null || flag == 65536 || flag == 131072 || flag == 262144) {
                    this.currentView.keyPressed(flag); // 对话框在上时页面只收答对话框的键：中键、左右软键
                }
            } else {
                // Releases are not filtered: the top dialog and the current scene both get every
                // released flag.
                if (top != null) {
                    top.handleKeyReleased(flag);
                }
                this.currentView.keyReleased(flag);
            }
        }
    }

    protected void keyRepeated(int keyCode) {
        // Repeats go only to the game scene and ignore the dialog stack; the busy and unmapped-key
        // checks are the same as in handleKey.
        int flag = keyFlag(keyCode);
        if (!busy && flag != 0 && this.currentView == this.mainScreen) {
            this.mainScreen.onKeyRepeat(flag);
        }
    }

    // ---------------------------------------------------------------- 对话框

    public static void showDialog(PopupDialog d) {
        // The pushed dialog becomes the top, so it alone is painted and receives keys from the
        // next frame.
        dialogStack.addElement(d);
    }

    /** 画栈顶对话框与等待提示 */
    public void paintPopups() {
        Graphics g = this.graphics;
        // The clip is reset to the full screen because the scene may leave a smaller one, and
        // again after the dialog paints.
        g.setClip(0, 0, 240, 320);
        if (dialogStack.size() > 0) {
            PopupDialog top = (PopupDialog) dialogStack.lastElement();
            top.paint(g);
            // The dialog's countdown advances once per painted frame, so its speed follows the
            // frame rate.
            top.tickCountdown();
            g.setClip(0, 0, 240, 320);
        }
        if (busy) {
            // The dot count is frameCounter / 3 % 4, from 0 to 3, and each count holds for three
            // frames. Frame 7 gives 7 / 3 = 2, so two dots.
            String s = "请稍候" + "...".substring(0, frameCounter / 3 % 4);
            g.setFont(font);
            // The width is measured on the full three-dot text, so the box keeps its size while
            // the dots animate.
            int w = font.stringWidth("请稍候...") + 16;
            int h = font.getHeight() + 8;
            g.setColor(0x50361A);
            // The box is centred on 120,160, the middle of the 240x320 screen.
            g.fillRoundRect(120 - w / 2, 160 - h / 2, w, h, 6, 6);
            g.setColor(0xFFFFD7);
            g.drawRoundRect(120 - w / 2, 160 - h / 2, w - 1, h - 1, 6, 6);
            g.drawString(s, 120 - w / 2 + 8, 160 - h / 2 + 4, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** 进入游戏的载入画面：进度条与提示 */
    private void paintLoading() {
        Graphics g = this.graphics;
        g.setClip(0, 0, 240, 320);
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        // Capped at 100 and not reset here; showLoading only toggles entering.
        if (loadingStep < 100) {
            loadingStep++;
        }
        g.setColor(0x50361A);
        g.fillRect(20, 280, 200, 8);
        g.setColor(0xF0C040);
        // At 2 px per step, 100 steps fill the 200 px track.
        g.fillRect(20, 280, loadingStep * 2, 8);
        g.setColor(0xFFFFFF);
        g.setFont(font);
        g.drawString("载入中…", 120, 260, Graphics.BOTTOM | Graphics.HCENTER);
        // Only the first tip is shown, wrapped into a 200x120 area that starts at y 120.
        if (tips != null && tips[0] != null) {
            drawText(g, tips[0], font, 20, 120, 200, 120, 0);
        }
    }

    // ---------------------------------------------------------------- 文字输入

    /** 单行输入，结果 retid 0 */
    public void showTextInput(String title, int maxLen) {
        showTextInput(title, maxLen, 0);
    }

    public void showTextInput(String title, int maxLen, int retId) {
        // The box starts empty. Text stored by setInputText while no TextBox was open is applied
        // right after the box is shown, and the stored copy is cleared so it applies only once.
        showInputScreen(new TextBox(title, null, maxLen, TextField.ANY), retId, false, false);
        String preset = this.presetText;
        this.presetText = null;
        if (preset != null) {
            setInputText(preset);
        }
    }

    /** 单行输入；pendingCmd 非 0 时把文字作为该指令发出 */
    public void openTextInput(String title) {
        // Fixed 32-character limit and retid 0; pendingCmd at OK time decides whether the text
        // goes to the server.
        showTextInput(title, 32, 0);
    }

    /** 聊天输入框：结果 old = 内容，newp = 对象 */
    public void openInput(String title, int maxLen, int retId, String target, String text, int tab,
            String[] phraseList, boolean showTarget) {
        Form form = new Form(title);
        TextField content = new TextField("内容", text, maxLen, TextField.ANY);
        // The target field is always created and later read as inputFields[1], even when
        // showTarget keeps it off the form, so newp then carries the initial target.
        TextField who = new TextField("对象", target, 20, TextField.ANY);
        form.append(content);
        if (showTarget) {
            form.append(who);
        }
        this.phrases = phraseList;
        this.phraseChoice = null;
        if (phraseList != null && phraseList.length > 0) {
            this.phraseChoice = new ChoiceGroup("常用语", ChoiceGroup.POPUP);
            // The empty first entry means no phrase, so commandAction uses phrases[index - 1] only
            // when the index is above 0.
            this.phraseChoice.append("", null);
            for (int i = 0; i < phraseList.length; i++) {
                this.phraseChoice.append(phraseList[i], null);
            }
            form.append(this.phraseChoice);
        }
        showInputScreen(form, retId, true, false);
        // Assigned after showInputScreen because that call resets inputFields to null.
        this.inputFields = new TextField[]{content, who};
    }

    /** 保护锁密码：提示文字 presets，constraints 为 TextField 输入限制（2 = 数字），结果 retid 10 */
    public void showInput(String title, int minLen, int maxLen, String[] presets, int constraints) {
        Form form = new Form(title);
        for (int i = 0; presets != null && i < presets.length; i++) {
            form.append(new StringItem(null, presets[i]));
        }
        // Always masked with PASSWORD on top of the given constraints, and the result uses retid
        // 10.
        TextField field = new TextField(null, "", maxLen, constraints | TextField.PASSWORD);
        form.append(field);
        showInputScreen(form, 10, false, false);
        this.inputFields = new TextField[]{field};
    }

    /** 注册/登录表单（inputMode 2），结果 retid 1：账号、绑定手机、绑定邮箱 */
    public void showInputForm(String l1, String l2, String l3, String v1, String v2, String v3,
            int maxLen, boolean masked) {
        // All three fields get the same limit; showForm keeps the first field plain and masks the
        // other two.
        showForm("", new String[]{l1, l2, l3}, new String[]{v1, v2, v3},
                new int[]{maxLen, maxLen, maxLen}, 1);
    }

    /** 修改密码表单（inputMode 2），结果 retid 99 */
    public void showPasswordForm(String title, String l1, String l2, String l3, int max1, int max2,
            int max3, int max4, String value) {
        // Only the first field is pre-filled, with value.
        showForm(title, new String[]{l1, l2, l3}, new String[]{value, null, null},
                new int[]{max1, max2, max3}, 99);
    }

    private void showForm(String title, String[] labels, String[] values, int[] max, int retId) {
        Form form = new Form(title);
        TextField[] fields = new TextField[3];
        for (int i = 0; i < 3; i++) {
            String v = values[i];
            // Presets longer than a field's limit are cut to fit, because TextField rejects text
            // beyond its maximum size; a 15-character value with limit 11 keeps its first 11.
            if (v != null && v.length() > max[i]) {
                v = v.substring(0, max[i]);
            }
            fields[i] = new TextField(labels[i], v, max[i],
                    i == 0 ? TextField.ANY : TextField.ANY | TextField.PASSWORD);
            form.append(fields[i]);
        }
        // The form flag keeps inputMode as the caller set it; commandAction reads all three fields
        // only when it is 2.
        showInputScreen(form, retId, false, true);
        this.inputFields = fields;
    }

    /** 预置单行输入框的文字：输入框已打开时直接填入，否则留给下一个输入框 */
    public void setInputText(String s) {
        // An open TextBox is filled at once. With a Form or no screen open, the text is stored for
        // the next showTextInput.
        if (this.inputScreen instanceof TextBox) {
            TextBox box = (TextBox) this.inputScreen;
            // Cut to the box's maximum size, since TextBox.setString rejects longer text; null
            // becomes an empty string.
            if (s != null && s.length() > box.getMaxSize()) {
                s = s.substring(0, box.getMaxSize());
            }
            box.setString(s == null ? "" : s);
        } else {
            this.presetText = s;
        }
    }

    /** 背包的插入物品模式（类型 9）返回聊天页 */
    public void switchPanel(int tab, boolean reopen) {
        this.mainScreen.setCurrentPage(this.mainScreen.scene.chatPanel);
    }

    /** 插入物品：物品格号 <id> 作为下一个输入框的预置文字，回到聊天页 */
    public void insertItem(short folderId, boolean reopen) {
        // The slot number goes in angle brackets, so folder 12 gives <12>; with no TextBox open,
        // it waits as preset text for the next one.
        setInputText("<" + folderId + ">");
        switchPanel(0, reopen);
    }

    /** 显示输入界面；form 为 false 时是单栏输入（inputMode 0），表单的 inputMode 由调用者设为 2 */
    private void showInputScreen(Displayable d, int retId, boolean chat, boolean form) {
        // Records which screen is open and how to read its result, then gives it the display; the
        // canvas gets no keys until commandAction makes it current again.
        this.inputScreen = d;
        this.inputRetId = retId;
        this.chatInput = chat;
        // Cleared so a field array from an earlier screen is never read; callers that need fields
        // set them afterwards.
        this.inputFields = null;
        if (!form) {
            this.inputMode = 0;
        }
        // Both commands are the shared instances, so commandAction can tell OK apart by identity.
        d.addCommand(this.okCommand);
        d.addCommand(this.backCommand);
        d.setCommandListener(this);
        Display.getDisplay(this.midlet).setCurrent(d);
    }

    /** 输入框的确定/返回：回到画布；确定时把结果（类型 9999）交给当前场景 */
    public void commandAction(Command c, Displayable d) {
        // The canvas is restored first, for OK and back alike; back also drops any pendingCmd so
        // it cannot fire on a later input.
        this.inputScreen = null;
        Display.getDisplay(this.midlet).setCurrent(this);
        if (c != this.okCommand) {
            this.pendingCmd = 0;
            return;
        }
        DataBean result = new DataBean();
        result.setMessageType((short) 9999);
        result.put("retid", this.inputRetId);
        // In form mode the three fields are stored under fixed keys whatever the form's labels
        // were, and pendingCmd is not looked at.
        if (this.inputMode == 2) {
            result.put("账号", this.inputFields[0].getString());
            result.put("绑定手机", this.inputFields[1].getString());
            result.put("绑定邮箱", this.inputFields[2].getString());
        } else {
            // A TextBox holds its own text; other screens read their first field.
            String text = d instanceof TextBox ? ((TextBox) d).getString() : this.inputFields[0].getString();
            // A pending command sends the text as its code to the server and the scene gets no
            // result; pendingCmd is cleared so it fires only once.
            if (this.pendingCmd != 0) {
                DataBean request = new DataBean();
                request.setMessageType((short) this.pendingCmd);
                request.put("code", text);
                this.pendingCmd = 0;
                GameConnection.getInstance().sendMessage(request);
                return;
            }
            if (this.chatInput) {
                // Empty content with a phrase chosen: choice index 1 picks phrases[0], and so on.
                if (text.length() == 0 && this.phraseChoice != null && this.phraseChoice.getSelectedIndex() > 0) {
                    text = this.phrases[this.phraseChoice.getSelectedIndex() - 1];
                }
                result.put("old", text);
                result.put("newp", this.inputFields[1].getString());
            } else {
                result.put("str", text);
            }
        }
        // This runs on the event thread while run may be stepping the same scene, so the result is
        // delivered under frameLock.
        synchronized (this.frameLock) {
            this.currentView.onMessage(result);
        }
    }

    // ---------------------------------------------------------------- 皮肤绘制（画在 graphics 上）

    /** 软键：side 1 左下，2 右下 */
    public void drawSoftKey(Image label, Image bar, int side) {
        Graphics g = this.graphics;
        g.setClip(0, 0, 240, 320);
        // Side 1 anchors bar and label at the bottom-left. Any other value uses the bottom-right
        // and draws the bar mirrored through mode 1; a 60x20 bar goes to 183,299 (240 - 60 + 3,
        // 320 - 20 - 1).
        if (side == 1) {
            if (bar != null) {
                // The bar sits 3 px past the left edge with its bottom on the last pixel row.
                g.drawImage(bar, -3, 319, Graphics.LEFT | Graphics.BOTTOM);
            }
            if (label != null) {
                g.drawImage(label, 0, 309, Graphics.LEFT | Graphics.BOTTOM);
            }
        } else {
            if (bar != null) {
                drawImage(g, bar, 240 - bar.getWidth() + 3, 320 - bar.getHeight() - 1, 1);
            }
            if (label != null) {
                g.drawImage(label, 237, 309, Graphics.RIGHT | Graphics.BOTTOM);
            }
        }
    }

    /** 带边框的窗口；整页为 10,20,220,280 */
    public void drawPanel(int x, int y, int w, int h) {
        // Four layers: a dark rounded border, a lighter frame inset 2 px, a flat fill inset 5 px,
        // and a 1 px line on the fill's edge. For the full page 10,20,220,280 the fill is 210x270
        // at 15,25.
        Graphics g = this.graphics;
        int color = g.getColor(); // 调用者的颜色：画完还给它
        g.setClip(0, 0, 240, 320);
        g.setColor(0x50361A);
        g.fillRoundRect(x, y, w, h, 8, 8);
        g.setColor(0xB08850);
        g.fillRoundRect(x + 2, y + 2, w - 4, h - 4, 6, 6);
        g.setColor(0xF3E7C0);
        g.fillRect(x + 5, y + 5, w - 10, h - 10);
        g.setColor(0x7A5A30);
        g.drawRect(x + 5, y + 5, w - 11, h - 11);
        g.setColor(color);
    }

    /** 19 像素格子的物品栏；格数由宽高决定 */
    public void drawFrame(int x, int y, int w, int h, int rows, int cols) {
        // The counts come from the size: (w - 2) / 19 columns and (h - 2) / 19 rows, so w 97 gives
        // 5 columns. Capacity 10000 makes every cell look usable.
        drawSlotGrid(x, y, w, h, (h - 2) / 19, (w - 2) / 19, 10000);
    }

    /** 物品栏：只有前 capacity 格可用 */
    public void drawSlotGrid(int x, int y, int w, int h, int rows, int cols, int capacity) {
        // Cells are 18 px on a 19 px pitch, and cell index is r * cols + c. With 4 columns and
        // capacity 6, the second row's last two cells (6 and 7) get the dim colour.
        Graphics g = this.graphics;
        g.setColor(0x6B5030);
        g.fillRect(x, y, w, h);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                g.setColor(r * cols + c < capacity ? 0xE8D8A8 : 0x8A7A60);
                g.fillRect(x + 1 + c * 19, y + 1 + r * 19, 18, 18);
            }
        }
    }

    /** 格子光标 */
    public void drawSelectBox(Graphics g, int x, int y, int w, int h, int rgb) {
        // Two nested 1 px rectangles give a 2 px border that lies inside the w by h box.
        g.setColor(rgb);
        g.drawRect(x, y, w - 1, h - 1);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
    }

    /** 无文字按钮：state 1 选中 */
    public void drawButton(int x, int y, int w, int h, byte state) {
        Graphics g = this.graphics;
        // Any state other than 1 draws the unselected colour.
        g.setColor(state == 1 ? 0xF0C040 : 0xC8B48C);
        g.fillRoundRect(x, y, w, h, 6, 6);
        g.setColor(0x50361A);
        g.drawRoundRect(x, y, w - 1, h - 1, 6, 6);
    }

    /** 可选按钮：带文字，selected 1 为选中，文字偏移 tx,ty */
    public void drawSoftButton(String text, int x, int y, int w, int h, byte selected, int tx, int ty) {
        // tx and ty offset the text's top-left from the button's top-left, and font stays selected
        // on graphics afterwards.
        drawButton(x, y, w, h, selected);
        Graphics g = this.graphics;
        g.setFont(font);
        g.setColor(selected == 1 ? 0x000000 : 0x50361A);
        g.drawString(text, x + tx, y + ty, Graphics.TOP | Graphics.LEFT);
    }

    /** 标题/页签：state 0 当前，1 非当前 */
    public void drawTitle(String text, int x, int y, int w, int h, int tx, int ty, int state) {
        // Only the colour is restored; the clip stays at full screen and the font stays at font.
        Graphics g = this.graphics;
        int color = g.getColor(); // 调用者的颜色：画完还给它
        g.setClip(0, 0, 240, 320);
        g.setColor(0x50361A);
        g.fillRoundRect(x, y, w, h, 8, 8);
        g.setColor(state == 0 ? 0xD8A040 : 0x9A8060);
        g.fillRoundRect(x + 2, y + 2, w - 4, h - 4, 6, 6);
        g.setFont(font);
        g.setColor(state == 0 ? 0xFFFFFF : 0xE0D8C8);
        g.drawString(text, x + tx, y + ty, Graphics.TOP | Graphics.LEFT);
        g.setColor(color);
    }

    /** 标题：宽度由文字决定 */
    public void drawTitle(String text, int x, int y, int h, int padX, int padY, int state) {
        // A 40 px text with padX 6 gives a 52 px tab, with the text starting 6 px in.
        drawTitle(text, x, y, font.stringWidth(text) + 2 * padX, h, padX, padY, state);
    }

    /** 数字；style 4 小号，1/2/3 战斗伤害、治疗、暴击；返回宽度 */
    public int drawNumber(Graphics g, int value, int x, int y, int style) {
        String s = String.valueOf(value);
        g.setFont(digitFont);
        // Style 0 draws plain black. Styles 1 to 5 pick a colour from the table and draw it
        // outlined in black, and larger styles fall back to index 4, white.
        if (style == 0) {
            g.setColor(0);
            g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
        } else {
            int[] colors = {0, 0xFF3030, 0x30FF30, 0xFFE020, 0xFFFFFF, 0xFFFFFF};
            drawText(g, s, x, y, colors[style < colors.length ? style : 4], 0, Graphics.TOP | Graphics.LEFT);
        }
        // Afterwards the regular font is selected, not the caller's.
        g.setFont(font);
        return digitFont.stringWidth(s);
    }

    /** 数字，只画在 xStart..xEnd 之间 */
    public int drawNumber(Graphics g, int value, int x, int y, int style, int xStart, int xEnd) {
        // Clips to the column from xStart to xEnd at full height, intersected with the current
        // clip, then restores the clip exactly.
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(xStart, 0, xEnd - xStart, 320);
        int w = drawNumber(g, value, x, y, style);
        g.setClip(cx, cy, cw, ch);
        return w;
    }

    public int charWidth(int value, int style) {
        // Measures the number as drawNumber draws it; style does not change the width.
        return digitFont.stringWidth(String.valueOf(value));
    }

    /** 画数值文字 */
    public void drawText(Graphics g, int value, int x, int y, int rgb) {
        g.setColor(rgb);
        g.setFont(font);
        g.drawString(String.valueOf(value), x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** 货币图标：1 金 2 银 3 铜，其它 礼金 */
    public void drawCoin(Graphics g, int type, int x, int y, int anchor) {
        // The coin is a 10 px circle. The anchor is applied by hand because fillArc takes none, so
        // RIGHT|BOTTOM at 100,50 draws the circle at 90,40.
        int d = 10;
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= d;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            x -= d / 2;
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= d;
        } else if ((anchor & Graphics.VCENTER) != 0) {
            y -= d / 2;
        }
        g.setColor(type == 1 ? 0xFFD700 : type == 2 ? 0xD0D0D0 : type == 3 ? 0xC87533 : 0xFF6060);
        g.fillArc(x, y, d, d, 0, 360);
        g.setColor(0x50361A);
        g.drawArc(x, y, d - 1, d - 1, 0, 360);
    }

    // ---------------------------------------------------------------- 图片与文件

    /** 读取图片，失败返回 null */
    public static Image loadImage(String path) {
        // Any exception, including a missing file, is logged and returns null, so callers must
        // allow null.
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            debugLog("图片载入失败 " + path);
            return null;
        }
    }

    /** 画图片的一块，transform 为 Sprite.TRANS_*；图片为 null 时不画 */
    public static void drawImage(Graphics g, Image img, int sx, int sy, int w, int h, int transform, int x, int y) {
        if (img != null) {
            g.drawRegion(img, sx, sy, w, h, transform, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** 画整张图片：mode 0 原样 1 水平翻转 2 垂直翻转 3 旋转 180，4-7 同 Sprite 常量 */
    public static void drawImage(Graphics g, Image img, int x, int y, int mode) {
        if (img != null) {
            // mode & 7 keeps the index inside the eight-entry table, so mode 9 acts like mode 1.
            g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), TRANSFORMS[mode & 7], x, y,
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    /** 画图片的一块（参数次序：目标、大小、源） */
    public static void drawImagePart(Graphics g, Image img, int x, int y, int w, int h, int sx, int sy) {
        // Reorders the arguments: a w by h block from sx,sy is drawn untransformed with its
        // top-left at x,y.
        drawImage(g, img, sx, sy, w, h, Sprite.TRANS_NONE, x, y);
    }

    /** 读取 jar 内资源，不存在返回 null */
    public static byte[] readResource(String path) {
        // Reads to the end into a buffer that starts at 1024 bytes and doubles whenever it fills,
        // then copies out exactly len bytes; a 3000-byte file grows it 1024 to 2048 to 4096. An
        // empty resource gives a zero-length array.
        InputStream in = GameUtil.class.getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            byte[] data = new byte[1024];
            int len = 0;
            int n;
            // The buffer is doubled as soon as it fills, so the length requested from read is
            // never zero.
            while ((n = in.read(data, len, data.length - len)) > 0) {
                len += n;
                if (len == data.length) {
                    byte[] bigger = new byte[len * 2];
                    System.arraycopy(data, 0, bigger, 0, len);
                    data = bigger;
                }
            }
            byte[] result = new byte[len];
            System.arraycopy(data, 0, result, 0, len);
            return result;
        } catch (Exception e) {
            // Any read error returns null, and the finally block still closes the stream.
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }

    public static void gc() {
        System.gc();
    }

    // ---------------------------------------------------------------- 文字

    /** 描边文字 */
    public static void drawText(Graphics g, String s, int x, int y, int rgb, int outlineRgb, int anchor) {
        // The outline comes from four copies shifted 1 px left, right, up and down in outlineRgb,
        // with the text drawn on top; rgb stays the current colour.
        g.setColor(outlineRgb);
        g.drawString(s, x - 1, y, anchor);
        g.drawString(s, x + 1, y, anchor);
        g.drawString(s, x, y - 1, anchor);
        g.drawString(s, x, y + 1, anchor);
        g.setColor(rgb);
        g.drawString(s, x, y, anchor);
    }

    /** 限宽单行文字；active 时超宽的文字按槽 slot 滚动 */
    public static void drawText(Graphics g, String s, int x, int y, boolean active, int width, byte slot) {
        drawText(g, s, x, y, active, width, slot, 0);
    }

    /** mode 0 循环滚动；mode 1 滚到尾部后回到开头 */
    public static void drawText(Graphics g, String s, int x, int y, boolean active, int width, byte slot, int mode) {
        if (s == null) {
            return;
        }
        Font f = g.getFont();
        int textW = f.stringWidth(s);
        int offset = 0;
        // slot & 0x7F maps any byte, including negative ones, onto the 128 entries of slotOffsets.
        int k = slot & 0x7F;
        // The slot moves only while active and too wide; otherwise it keeps its value and the text
        // is drawn from its start.
        if (active && textW > width) {
            // Moves 2 px per call, so speed follows how often the text is drawn. Mode 0 wraps past
            // width + 20 back to -width and re-enters from the right. Mode 1 wraps at textW -
            // width + 20 to -20 and draws at offset 0 while negative, a ten-call pause; with textW
            // 150 and width 100 it scrolls up to 70.
            slotOffsets[k] += 2;
            int end = mode == 1 ? textW - width + 20 : textW + 20;
            if (slotOffsets[k] > end) {
                slotOffsets[k] = mode == 1 ? -20 : -width;
            }
            offset = slotOffsets[k] < 0 && mode == 1 ? 0 : slotOffsets[k];
        }
        // The caller's clip is saved, narrowed to one line and restored afterwards.
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(x, y, width, f.getHeight());
        g.drawString(s, x - offset, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(cx, cy, cw, ch);
    }

    /** 自动换行、支持 <cRRGGBB文字> 颜色标记；spacing 为行间距；返回全部文字的高度 */
    public static int drawText(Graphics g, String s, Font f, int x, int y, int w, int h, int spacing) {
        // Returns lines times (font height + spacing) for all the text; layout draws only lines
        // that end within y + h but counts them all.
        int lineH = f.getHeight() + spacing;
        g.setFont(f);
        return layout(g, s, f, x, y, w, lineH, 0, y + h, false) * lineH;
    }

    public static int measureText(String s, Font f, int w, int h, int spacing) {
        // Counts lines with no Graphics, so nothing is drawn and colour tags only affect where
        // lines break.
        return layout(null, s, f, 0, 0, w, f.getHeight() + spacing, 0, 0, false) * (f.getHeight() + spacing);
    }

    /** 任务描述：从第 lineOffset 行开始画，并记下超链接 <c……[…]> 的位置 */
    public static void drawScrollText(Graphics g, int x, int y, int w, int h, int lineOffset, String s) {
        g.setFont(font);
        // Line height is the bare font height with no spacing. Lines before lineOffset are skipped
        // and later ones move up, so line lineOffset lands at y.
        layout(g, s, font, x, y, w, font.getHeight(), lineOffset, y + h, true);
    }

    /** 可滚动的最大行偏移 */
    public static int measureLines(String s, Font f, int w, int visibleLines) {
        // 12 lines with 8 visible gives a maximum offset of 4; text that fits gives 0.
        int lines = layout(null, s, f, 0, 0, w, f.getHeight(), 0, 0, false);
        return lines > visibleLines ? lines - visibleLines : 0;
    }

    /** 最近一次排版的文字超出 visibleLines 的行数 */
    public static int lineCount(int visibleLines) {
        // Uses whichever layout ran last, including measuring calls, so the call order matters.
        return lastLines > visibleLines ? lastLines - visibleLines : 0;
    }

    /**
     * 排版：逐字换行，'\n' 换行，<cRRGGBB文字> 以该颜色画文字。g 为 null 时只计行数。
     * 只画 firstLine 以后、底边不超过 maxY 的行；links 为 true 时记录带 '[' 的标记的位置。
     */
    private static int layout(Graphics g, String s, Font f, int x, int y, int w, int lineH, int firstLine,
            int maxY, boolean links) {
        if (s == null) {
            return 0;
        }
        // Tagged text returns to the caller's colour afterwards; when only counting, no colour is
        // tracked.
        int baseColor = g == null ? 0 : g.getColor();
        int line = 0;
        int cx = x;
        int link = 0;
        boolean inTag = false;
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char ch = s.charAt(i);
            // A tag needs '<c', six hex digits and a '>' at or after i + 8, so '<cFF0000red>'
            // draws 'red' in that colour; a shorter or unclosed tag is drawn as plain characters.
            if (ch == '<' && i + 8 <= len && s.charAt(i + 1) == 'c') {
                int end = s.indexOf('>', i);
                if (end >= i + 8) {
                    inTag = true;
                    if (g != null) {
                        try {
                            // Invalid hex keeps the current colour, but the tag is still consumed.
                            g.setColor(Integer.parseInt(s.substring(i + 2, i + 8), 16));
                        } catch (NumberFormatException e) {
                        }
                    }
                    // A link is a tag whose text contains '['. If the whole tag text would overrun
                    // the line, the line breaks first, so the stored start is where the text
                    // begins.
                    if (links && s.substring(i + 8, end).indexOf('[') != -1) {
                        if (cx + f.stringWidth(s.substring(i + 8, end)) > x + w && cx > x) {
                            line++;
                            cx = x;
                        }
                        if (link < superLinkX.length && link < superLinkY.length) {
                            superLinkX[link] = cx;
                            // y is measured from the first drawn line, so links above firstLine
                            // get positions above y.
                            superLinkY[link] = y + (line - firstLine) * lineH;
                        }
                        // Counts every link found, including ones not stored.
                        link++;
                    }
                    // Skips '<c' and the six digits; with the loop's i++, the next character is
                    // the tag text.
                    i += 7;
                    continue;
                }
            }
            // A '>' ends a tag only while inside one; elsewhere it is drawn like any character.
            if (ch == '>' && inTag) {
                inTag = false;
                if (g != null) {
                    g.setColor(baseColor);
                }
                continue;
            }
            if (ch == '\n') {
                line++;
                cx = x;
                continue;
            }
            int cw = f.charWidth(ch);
            // Wraps before a character that would cross the right edge unless the line is empty,
            // so a character wider than w still gets a line of its own.
            if (cx + cw > x + w && cx > x) {
                line++;
                cx = x;
            }
            int ly = y + (line - firstLine) * lineH;
            // Drawn only from firstLine on, and only while the whole line fits above maxY.
            if (g != null && line >= firstLine && ly + f.getHeight() <= maxY) {
                g.drawChar(ch, cx, ly, Graphics.TOP | Graphics.LEFT);
            }
            cx += cw;
        }
        if (g != null) {
            g.setColor(baseColor);
        }
        // A trailing partial line counts, but text ending in a newline adds no empty line: 'ab\n'
        // counts 1, and an empty string counts 0.
        lastLines = cx > x ? line + 1 : line;
        return lastLines;
    }

    /** 跑马灯：active 且超宽时滚动，state[0] 为偏移 */
    public static void drawScrollingText(Graphics g, String s, int x, int y, int w, boolean active, int[] state) {
        if (s == null) {
            return;
        }
        Font f = g.getFont();
        int textW = f.stringWidth(s);
        int offset = 0;
        // Only state[0] is used, so sharedScrollBuffer or any caller array works. It moves 2 px
        // per call and restarts at -w once past the full text width, so the text re-enters from
        // the right edge.
        if (active && textW > w) {
            state[0] += 2;
            if (state[0] > textW) {
                state[0] = -w;
            }
            offset = state[0];
        }
        if (!active) {
            g.setColor(0); // 未选中的行：黑字（选中行用调用者的颜色）
        }
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(x, y, w, f.getHeight());
        g.drawString(s, x - offset, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(cx, cy, cw, ch);
    }

    /** 跑马灯与各槽滚动归零 */
    public static void resetScroll() {
        for (int i = 0; i < slotOffsets.length; i++) {
            slotOffsets[i] = 0;
        }
        for (int i = 0; i < sharedScrollBuffer.length; i++) {
            sharedScrollBuffer[i] = 0;
        }
    }

    public static String[] splitText(String s, char sep) {
        // Splits on the single character as a one-character string.
        return split(s, String.valueOf(sep));
    }

    public static String[] split(String s, String sep) {
        // Always returns at least one element and keeps empty fields: 'a::b' with ':' gives a, an
        // empty string and b, and a trailing separator adds an empty last element.
        Vector parts = new Vector();
        int start = 0;
        int at;
        while ((at = s.indexOf(sep, start)) != -1) {
            parts.addElement(s.substring(start, at));
            start = at + sep.length();
        }
        parts.addElement(s.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /** 对话选项 "说话人:内容" */
    public static String[] splitOptions(String s) {
        // Splits at every ':', so content that has a colon gives more than two parts.
        return splitText(s, ':');
    }

    // ---------------------------------------------------------------- 时间、随机数、日志、统计

    public static long now() {
        return System.currentTimeMillis();
    }

    /** min..max（含两端） */
    public static int randomInt(int min, int max) {
        // nextInt() % range lies between -(range - 1) and range - 1, and abs folds it to 0 to
        // range - 1; min 3 and max 5 gives 3 plus 0 to 2.
        return min + Math.abs(random.nextInt() % (max - min + 1));
    }

    public static void debugLog(String s) {
        DebugLog.log(s);
    }

    /** 统计（9500）：count 作为数值 */
    public static void trackEvent(String type, String op, String obj, String ua, String value, int count) {
        // Always logs, and sends only when the connection's secondary connection exists; value is
        // only logged, while count is sent as text.
        DebugLog.log("统计 " + type + op + obj + value + count);
        if (GameConnection.getInstance().secondaryConnection != null) {
            GameConnection.getInstance().sendOperation(type, op, obj, String.valueOf(count), ua);
        }
    }

    /** 进入游戏的载入画面 */
    public static void showLoading(boolean show) {
        // Only toggles the flag; run draws the loading screen while it is set and the login scene
        // is current.
        entering = show;
    }
}
