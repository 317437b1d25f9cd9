/*
 * Runs the front end that comes before gameplay as a state machine on the inherited state field.
 * The states cover a timed splash, a sprite-drawn main menu and submenu, in-canvas login and
 * registration forms, a server list, role selection, role creation, scrolling text pages and a
 * registration result screen. keyPressed moves between states and sends requests through
 * GameConnection, and onMessage applies the server replies. Each request type sent here has a case
 * for its negated number in onMessage, for example 17 and -17. leave paints the current state on
 * every frame and also ends a login wait after 30 seconds. update sends the deferred enter-game
 * request once markEnterGame has set pendingEnter. saveState and loadState persist the
 * credentials, the last server and the last role between sessions.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class LoginView extends SocialScene {
    int panelX = 100;
    int scrollOffset = 0;
    int viewWidth = 240;
    int viewHeight = 220;
    int fieldX;
    int fieldY;
    int boxWidth = 240;
    int offsetY = -30;
    int selectCount;
    int slideX = -326;
    int slideY = 310;
    int boxHeight = 240;
    int rowSpacing = 50;
    int margin = 25;
    int loginX = 260;
    int hiddenX = -330;
    int hiddenY = -221;
    int hiddenOffsetX = -167;
    int hiddenOffsetY = -175;
    int titleOffsetY = -80;
    int bottomY = 320;
    int farOffsetX = -571;
    int cursorX = 0;
    int cursorY = 0;
    int farOffsetY = -320;
    int panelWidth = 280;
    int labelPadX = 7;
    int labelPadY = 20;
    int rowPitch = 25;
    int menuOffset = 0;
    int maxVisibleRows = 10;
    public int textLineCount = 0;
    public int textScrollPos = 0;
    static int unusedCounter = 0;
    int startY = 100;
    private OptionMenu popupMenu;
    private SpriteSheet spriteAnim;
    private boolean rememberPassword; //登录窗口是否记住密码选中状态
    private int roleGenderIndex; //创建角色界面选择的性别
    private int roleProfessionIndex; //创建角色界面选择的职业
    /**
     * Cursor row within the current state's list. itemCount bounds it. The menus and forms wrap
     * around, while the server list and role slots clamp at their ends.
     */
    public int selectedIndex = 0;
    public int lastRoleIndex = 0;
    /**
     * Number of selectable rows that keyPressed uses for wrap-around. It is set each time a state
     * is entered: 5 for the main menu, 3 for the forms and submenu, and the row count for the
     * server list.
     */
    public int itemCount;
    /**
     * Marks why a login reply is expected. The value 5 is set by the main menu's first item for a
     * returning user, and the -1 reply then re-enters lastRoleIndex directly. The value -3 is set
     * for a first-run quick login. State 4's back key checks for 99 to decide whether to return to
     * the login form.
     */
    public int pendingAction;
    int viewHalfWidth = 120;
    int viewHalfHeight = 160;
    /**
     * Set whenever the registration form is opened. A failed reply (type 0) then restores the
     * credentials saved before sendLogin(2), and a three-field form result (retid 1) is passed on
     * to validateRegister.
     */
    public boolean autoLogin;
    /**
     * When true, the -1 reply accepts every server's name and roles instead of only serverId's,
     * and enters the game with the first role without showing the role list.
     */
    public boolean quickLogin;
    /**
     * Set by the main menu. When the login form is confirmed, it decides between requesting a
     * fresh server list and reusing serverEntries.
     */
    boolean selectingServer;
    /**
     * True only when loadState found no saved data. saveState clears it. It selects menuOffset 0
     * over 8, the quick-login path, and the "recommended server" first row in buildServerList.
     */
    boolean firstRun;
    /**
     * idleElapsed, enterStartTime and nowTime implement the 30-second wait check at the end of
     * leave.
     */
    private long idleElapsed;
    private long enterStartTime;
    private long nowTime;
    /**
     * True while a login started from the main menu awaits a reply. It is cleared by any key
     * pressed while a dialog is open, by reset, by an error reply, and by the timeout in leave.
     */
    private boolean waitingServer;
    private String roleName;
    private String roleGender;
    private String roleArea;
    private String roleProfession;
    private String lastServerText;
    private String serverState;
    private String roleCountText;
    /**
     * Role sent as roleId in the 1001 request that update builds. It is persisted by saveState.
     */
    private int selectedRoleId;
    private short serverId;
    private String serverName;
    private String lastServerName;
    private byte serverStatus;
    private String serverIp;
    /**
     * savedServerIp2, loginServerAddr and lastServerId describe row 0 of the server list.
     * buildServerList fills them, and confirming row 0 in state 7 reads them.
     */
    private String savedServerIp2;
    private String loginServerAddr;
    private short lastServerId;
    public String userName;
    public String password;
    public String roleNameInput;
    public String savedUserName;
    public String savedPassword;
    private String sessionId;
    private String bulletinText;
    private String midScript;
    /**
     * Indexes 0 and 1 are genders and indexes 2 to 6 are professions. roleGenderIndex therefore
     * stays in 0..1 and roleProfessionIndex in 2..6, and state 8's keys cycle within those ranges.
     */
    private String[] characterNames = new String[]{"男", "女", "步甲", "弓弩", "医官", "谋士", "南蛮"};
    public Vector roleList;
    /**
     * Static account id read from the -1 reply's "userid". It is attached to role and enter
     * requests and persisted by saveState.
     */
    public static String passportId;
    Image checkIcon;
    Image plusIcon;
    Image minusIcon;
    Image logoImage;
    Image arrowIcon;
    Image roleSprite;
    Image createButton;
    Image nextArrowIcon;
    /**
     * Incremented each time buildServerList expands a group. The value 1 lets a later list expand
     * the group whose address equals the current connection.
     */
    int matchedCount;
    Image quickLoginImage;
    /**
     * Profession descriptions from the -14 reply. drawRolePreview indexes them by
     * roleProfessionIndex - 2, so entry 0 describes profession index 2.
     */
    Vector roleInfos;
    /**
     * Flat rows of the server list. Row 0 is the last-used or recommended server. Each following
     * group row has type -1 and is directly followed by its servers when that group is expanded.
     */
    Vector serverEntries;
    /**
     * Name of the group row last confirmed in state 7. buildServerList expands the group whose
     * name equals this value after trim.
     */
    String targetServerName;
    private Image statusIcons;
    private Image registerButton;
    private Image shadowIcon;
    int[] dirX = new int[]{0, -1, 0};
    int[] dirY = new int[]{-1, 0, 0};
    int[] dirCodes = new int[]{0, 0, -1, 0, -1};
    private Image yesButton;
    private Image noButton;
    String savedServerIp;
    /**
     * Set by markEnterGame and consumed by the next update. The 1001 request is therefore built
     * and sent once, outside the key or message handler.
     */
    boolean pendingEnter;
    DataBean pendingRequest = null;
    String[] roleNames = new String[]{"步甲", "弓弩", "医官", "谋士", "南蛮"};
    /**
     * Index of the first visible row in the server list and the role slots. The drawing loops add
     * it to the row number.
     */
    private int scrollStart = 0;
    private long splashStart = 0L;
    /**
     * The six int arrays are passed to drawInputValues as per-field x and y positions, not as
     * colours. For example, maleColorsA gives x 84 for every field and maleColorsC gives y 57, 81
     * and 103.
     */
    private int[] maleColorsA = new int[]{84, 84, 84};
    private int[] maleColorsB = new int[]{96, 96, 96};
    private int[] femaleColorsA = new int[]{132, 132, 132};
    private int[] femaleColorsB = new int[]{57, 83, 107};
    private int[] maleColorsC = new int[]{57, 81, 103};
    private int[] femaleColorsC = new int[]{103, 79, 55};
    /**
     * Three text fields whose meaning depends on the state. In states 4 and 5 they hold user name,
     * password and confirmation. In state 8 they hold role name, gender and profession.
     */
    private String[] inputValues = new String[]{"", "", ""};
    /**
     * Fifteen stars. substring(0, n) produces a mask of the same length as a value, so masked
     * values are expected to be at most 15 characters, matching the 15 passed to the input forms.
     */
    private String maskStars = "***************";

    /**
     * Shows a confirm/cancel dialog whose action id is popupId. When the dialog is dismissed,
     * keyPressed reads that id back: 32 reopens the registration form, 30 requests the server
     * list, 28 sends the role deletion, and 31 reopens role-name entry.
     */
    private void showPopup(int popupId, String message) {
        PopupDialog dialog = new PopupDialog();
        dialog.initListDialogFlagged(popupId, 1, message, (Vector)null, new Image[]{this.screen.confirmIcon, this.screen.cancelIcon}, 200, false);
        GameUtil.showDialog(dialog);
    }

    /**
     * Resets the flow fields to their empty starting values. Screen-dependent setup waits for
     * init, which needs the GameUtil view.
     */
    public LoginView() {
        this.rememberPassword = true;
        this.roleGenderIndex = 0;
        this.roleProfessionIndex = 0;
        this.selectedIndex = 0;
        this.lastRoleIndex = 0;
        this.itemCount = 0;
        this.pendingAction = 0;
        this.autoLogin = false;
        this.quickLogin = false;
        this.selectingServer = false;
        this.firstRun = false;
        this.waitingServer = false;
        this.roleArea = "";
        this.lastServerText = "";
        this.serverState = "";
        this.roleCountText = "";
        this.serverName = "";
        this.lastServerName = "";
        this.userName = "";
        this.password = "";
        this.roleNameInput = "";
        this.savedUserName = "";
        this.savedPassword = "";
        this.roleList = new Vector();
        this.targetServerName = "";
        this.pendingRequest = null;
    }

    /**
     * Applies one server reply, chosen by its message type. Most cases clear GameUtil.busy, store
     * the returned data, and either change state or show a popup whose id decides what dismissing
     * it does.
     */
    public void onMessage(DataBean response) {
        int result;
        switch(response.getMessageType()) {
        // Enter-game reply. It stores the player data, loads the role, persists the session
        // through saveState and switches to the main screen.
        case -1001:
            this.screen.mainScreen.playerData = response;
            CharacterView.loadPlayer((DataBean)response.lookup("role"));
            CharacterView.lockFlag = response.getByte("state");
            GameScreen.lastInput = response.getString("lastLogout");
            if("1".equals(GameScreen.lastInput)) {
                GameScreen.playIntro = true;
                GameScreen.introSpeaker = "王美人";
                GameScreen.introPending = true;
            }

            // An empty lastServerName means no server with roles matched during login, so the
            // server name from the -1 reply is shown as the last server instead.
            if(this.lastServerName.equals("")) {
                this.lastServerText = this.serverName;
            } else {
                this.lastServerText = this.lastServerName;
            }

            // The role count is recorded as text so that saveState and the login form can show it
            // without the list.
            this.roleCountText = "" + this.roleList.size();
            this.saveState();
            this.showMainScreen();
            GameUtil.busy = false;
            break;
        // Delete reply. A result other than -1 is the removed roleId, and the cursor returns to
        // the first slot.
        case -103:
            result = response.getInt("result");
            if(result != -1) {
                Enumeration roles = this.roleList.elements();

                while(roles.hasMoreElements()) {
                    DataBean role = (DataBean)roles.nextElement();
                    if(role.getInt("roleId") == result) {
                        this.roleList.removeElement(role);
                    }
                }

                this.selectedIndex = 0;
                this.itemCount = 3;
                this.scrollStart = 0;
            }

            // The popup uses id 29, which keyPressed treats as a plain acknowledgement.
            this.showPopup(29, response.getString("rs"));
            break;
        // Create-role reply. On success the new role is tagged with the current server's fields
        // and added to roleList, then entered at once. On failure, popup 31 reopens name entry.
        case -102:
            GameUtil.busy = false;
            result = response.getInt("result");
            String message = response.getString("rs");
            DataBean base = response.getPacket("base");
            DebugLog.log("roleid=" + result);
            if(base != null && result != -1) {
                // Uses the same servername, serverid, servertype and serverip keys that the -1
                // reply writes, so drawing and sendSelectRole treat created and listed roles
                // alike.
                base.put("servername", this.lastServerName);
                base.put("serverid", this.serverId);
                base.put("servertype", this.serverStatus);
                base.put("serverip", this.serverIp);
                DebugLog.log("serverip=============" + this.serverIp);
                DebugLog.log("servername=============" + this.lastServerName);
                if(result != -1) {
                    this.roleList.addElement(base);
                }

                // Selects the new last role and scrolls so it lies within the three visible slots.
                // For example, with four roles selectedIndex becomes 3 and scrollStart becomes 1.
                this.selectedIndex = this.roleList.size() - 1;
                if(this.selectedIndex - this.scrollStart >= 3) {
                    this.scrollStart = this.selectedIndex - 2;
                }
            } else {
                this.selectedIndex = 0;
                this.scrollStart = 0;
            }

            if(result != -1) {
                this.enterGame();
            } else {
                this.showPopup(31, message);
            }

            OptionMenu.subMenuIndex = 0;
            // Closes the timing window opened when the create request was sent, recording its
            // length as createRoleDuration.
            if(GameUtil.timingActive) {
                GameUtil.timingEnd = GameUtil.now();
                GameUtil.timingActive = false;
                GameUtil.createRoleDuration = GameUtil.timingEnd - GameUtil.startTime;
            }
            break;
        // Server-state and bulletin reply, which follows the message 33 sent when the login form
        // opens.
        case -33:
            GameUtil.busy = false;
            this.serverState = response.getString("serverstate");
            this.bulletinText = response.getString("bulletin");
            // A null state becomes "", so the login form's concatenation shows nothing instead of
            // the text "null".
            if(this.serverState == null) {
                this.serverState = "";
            }

            DebugLog.log("=====================" + this.lastServerText);
            DebugLog.log("=====================" + this.serverState);
            DebugLog.log("=====================" + this.roleCountText);
            DebugLog.log("=====================" + this.state);
            break;
        case -17:
            this.buildServerList(response);
            break;
        case -14:
            this.roleInfos = response.getVector("pinfos");
            break;
        // Role-name check reply. Any state other than 1 shows the server's text under popup 31,
        // whose dismissal reopens name entry.
        case -13:
            byte checkState = response.getByte("state");
            DebugLog.log("state=" + checkState);
            DebugLog.log("str=" + response.getString("str"));
            if(checkState != 1) {
                this.showPopup(31, response.getString("str"));
            }
            break;
        // Change-password reply. The new password was already assigned in case 9999, so saving
        // here persists it.
        case -4:
            this.showPopup(0, response.getString("result"));
            this.saveState();
            break;
        // Account reply to sendLogin. Type 1 gets a server-assigned name and password. For an
        // ordinary registration, the form is refilled, the credentials are shown, and state 16
        // waits. Popup 30 then fetches the server list.
        case -2:
            GameUtil.busy = false;
            this.userName = response.getString("username");
            this.password = response.getString("password");
            DebugLog.log("user=" + this.userName);
            if(!this.quickLogin) {
                this.inputValues[0] = this.userName;
                this.inputValues[1] = this.password;
                this.autoLogin = false;
                this.showPopup(30, "    注册成功:\n" + "用户名：" + this.userName + "\n" + "密码：" + this.password);
                this.state = 16;
            }

            if(GameUtil.timingActive) {
                GameUtil.timingEnd = GameUtil.now();
                GameUtil.registerDuration = GameUtil.timingEnd - GameUtil.startTime;
                GameUtil.timingActive = false;
            }

            // Clears the confirmation field so the next form does not carry the old value.
            this.inputValues[2] = "";
            break;
        // Login reply carrying the server list and each server's roles. It rebuilds roleList,
        // records the last server that has roles, then either enters the game, shows the role
        // list, or starts role creation.
        case -1:
            if(!this.quickLogin) {
                GameUtil.busy = false;
            }

            // Clearing first keeps a repeated login from duplicating roles.
            this.roleList.removeAllElements();
            passportId = response.getString("userid");
            DebugLog.log("<callback req1><userid>");
            this.sessionId = response.getString("sessionId");
            Vector servers = response.getVector("servers");
            DebugLog.log("服务器数量-" + servers.size());
            this.midScript = response.getString("midScript");
            response.getString("midScript");
            GameUtil.tips[0] = response.getString("tip");

            for(int serverIndex = 0; serverIndex < servers.size(); ++serverIndex) {
                DataBean server = (DataBean)servers.elementAt(serverIndex);
                short id = server.getShort("id");
                String name = server.getString("name");
                String ip = server.getString("ip");
                server.getString("port");
                byte type = server.getByte("type");
                Vector roles = server.getVector("roles");
                DebugLog.log("serverid-" + id);
                DebugLog.log("servername-" + name);
                DebugLog.log("serverip-" + ip);
                DebugLog.log("servertype==" + serverIndex + "==" + type);
                // serverId is the id requested in sendEnterServer. With quickLogin every server
                // matches, so serverName ends as the last server's name.
                if(this.serverId == id || this.quickLogin) {
                    this.serverName = name;
                }

                // A server with no roles leaves the last-server fields unchanged. When several
                // servers qualify, the last one with roles sets lastServerText, serverIp, serverId
                // and serverStatus.
                if((this.serverId == id || this.quickLogin) && roles.size() > 0) {
                    for(int roleIndex = 0; roleIndex < roles.size(); ++roleIndex) {
                        DataBean role = (DataBean)roles.elementAt(roleIndex);
                        role.put("servername", name);
                        role.put("serverid", id);
                        role.put("servertype", type);
                        role.put("serverip", ip);
                        this.roleList.addElement(role);
                        DebugLog.log("" + role.getString("profession"));
                    }

                    this.lastServerText = name;
                    this.roleCountText = "" + roles.size();
                    this.serverIp = ip;
                    this.serverId = id;
                    this.lastServerName = name;
                    this.serverStatus = type;
                    DebugLog.log(ip + this.lastServerText + ":角色数量-" + this.roleList.size());
                }
            }

            DebugLog.log("isback-" + this.pendingAction);
            if(!this.quickLogin) {
                // Returning-user entry from the main menu. The role saved as lastRoleIndex is
                // entered directly when it still exists. Otherwise the code returns to the main
                // menu and explains why.
                if(this.pendingAction == 5) {
                    GameUtil.trackEvent("页面", "次数", "角色", GameUtil.userAgent, "", 1);
                    this.selectedIndex = this.lastRoleIndex;
                    if(this.roleList.size() > 0) {
                        if(this.selectedIndex < this.roleList.size()) {
                            DataBean role = (DataBean)this.roleList.elementAt(this.selectedIndex);
                            GameUtil.startTime = GameUtil.now();
                            GameUtil.timingActive = true;
                            DebugLog.log("用户行为_游戏载入MainView.StartTime=" + GameUtil.startTime);
                            this.selectedRoleId = role.getInt("roleId");
                            this.markEnterGame();
                            this.pendingAction = 0;
                        } else {
                            if(GameUtil.entering) {
                                GameUtil.entering = false;
                            }

                            this.state = 1;
                            this.selectedIndex = 0;
                            this.itemCount = 5;
                            this.showPopup(29, "您的角色已发生变化，请点击“进入游戏”重新选择");
                        }
                    } else {
                        if(GameUtil.entering) {
                            GameUtil.entering = false;
                        }

                        this.state = 1;
                        this.selectedIndex = 0;
                        this.itemCount = 5;
                        this.showPopup(29, "您注册的账号还没有角色，请点击“进入游戏”创建角色");
                    }
                } else {
                    // Ordinary login: existing roles go to the role list (state 9). No roles goes
                    // straight to role creation (state 8), with a random profession and gender
                    // prefilled and the profession descriptions requested.
                    if(this.roleList.size() > 0) {
                        this.state = 9;
                    } else {
                        this.selectedIndex = 0;
                        this.itemCount = 3;
                        this.scrollStart = 0;
                        this.roleProfessionIndex = GameUtil.randomInt(2, 6);
                        this.roleGenderIndex = GameUtil.randomInt(0, 1);
                        this.inputValues[0] = "";
                        this.inputValues[1] = this.characterNames[this.roleGenderIndex];
                        this.inputValues[2] = this.characterNames[this.roleProfessionIndex];
                        this.requestRoleList();
                        TextRenderer.reset();
                        this.state = 8;
                    }

                    this.selectedIndex = 0;
                }

                FileManager.getInstance().close();
                break;
            }

            // Quick login enters the first role in the list, so this path expects the reply to
            // contain at least one role.
            this.selectedRoleId = ((DataBean)this.roleList.elementAt(0)).getInt("roleId");
            this.markEnterGame();
            this.quickLogin = false;
            FileManager.getInstance().close();
            break;
        // Error reply. In state 16 the popup id is 32, so dismissing it reopens the registration
        // form. Elsewhere id 0 only closes it.
        case 0:
            if(this.state == 16) {
                this.showPopup(32, response.getString("errorMessage"));
            } else {
                this.showPopup(0, response.getString("errorMessage"));
            }

            // A login started from the main menu returns to that menu. The menu's sprite frames
            // start at 0 on first run and at 8 otherwise.
            if(this.waitingServer) {
                if(this.firstRun) {
                    this.menuOffset = 0;
                } else {
                    this.menuOffset = 8;
                }

                this.itemCount = 5;
                this.selectedIndex = 0;
                this.state = 1;
            } else if(this.autoLogin) {
                this.userName = this.savedUserName;
                this.password = this.savedPassword;
            }

            if(this.quickLogin) {
                this.quickLogin = false;
            }
            GameUtil.entering = false;
            break;
        // Result of a native input form. retid 0 is the single-text role-name entry, retid 1 is
        // the three-field account form, and retid 99 is the change-password form. The three field
        // keys are reused positionally for all of them.
        case 9999:
            result = response.getInt("retid");
            DebugLog.log("retid====" + result);
            if(result == 0) {
                this.inputValues[0] = response.getString("str");
            }

            if(result == 1) {
                String[] values = new String[3];
                values[0] = response.getString("账号");
                values[1] = response.getString("绑定手机");
                values[2] = response.getString("绑定邮箱");

                for(int field = 0; field < values.length; ++field) {
                    // A returned value is kept only if it is non-empty and differs from the stars
                    // shown for the password. For example, a password "abc" is shown as "***", and
                    // returning "***" leaves "abc" in place. The mask length is taken from field 1
                    // for all three fields.
                    if(!values[field].equals("") && !values[field].equals(this.maskStars.substring(0, this.inputValues[1].length()))) {
                        this.inputValues[field] = values[field];
                    }
                }

                if(this.autoLogin) {
                    this.validateRegister(values);
                }
            }

            // Field 1 is the old password, and fields 2 and 3 are the new password and its
            // confirmation. These must match before the change is sent and the stored password is
            // updated.
            if(result == 99) {
                if(response.getString("账号").equals("")) {
                    this.showPopup(0, "账号不能为空");
                } else if(response.getString("绑定手机").equals("") || response.getString("绑定邮箱").equals("")) {
                    this.showPopup(0, "密码不能为空");
                } else if(!response.getString("绑定手机").equals(response.getString("绑定邮箱"))) {
                    this.showPopup(0, "两次密码输入不一致");
                } else {
                    this.sendChangePassword(response.getString("账号"), response.getString("绑定手机"));
                    this.password = response.getString("绑定手机");
                }
            }

            // In role creation the entered name is sent for checking (message 13). The -13 reply
            // reports a rejection.
            if(this.state == 8) {
                DebugLog.log("角色名验证");
                this.sendTextRequest(response.getString("str"));
            }
            break;
        default:
            break;
        }

    }

    /**
     * Submits a registration from the native form. It checks only that name and password are
     * non-empty, saves the current credentials so an error can restore them, and always ends in
     * state 16.
     */
    private void validateRegister(String[] values) {
        if(values[0].equals("")) {
            this.showPopup(32, "用户名为空");
        } else if(values[1].equals("")) {
            this.showPopup(32, "密码为空");
        } else {
            this.savedUserName = this.userName;
            this.savedPassword = this.password;
            this.userName = this.inputValues[0];
            this.password = this.inputValues[1];
            GameUtil.busy = true;
            this.sendLogin((byte)2);
        }

        this.state = 16;
    }

    /**
     * Fills a server row and appends it after the group rows already added, so a group's servers
     * follow its row.
     */
    private void addListItem(ServerEntry entry, byte id, String name, String ip, String port, int count) {
        entry.id = id;
        entry.name = name;
        entry.ip = ip;
        entry.port = port;
        DebugLog.log("s=============" + this.serverEntries.size());
        this.serverEntries.addElement(entry);
    }

    /**
     * Rebuilds the flattened server list from the -17 reply. The first manager becomes row 0 with
     * its first server. Each other manager becomes a collapsible group row, and a group is
     * expanded when it is the requested target or the current connection.
     */
    private void buildServerList(DataBean response) {
        this.serverEntries = new Vector();
        Vector managers = response.getVector("managers");
        DebugLog.log("<v_managers.size>" + managers.size());

        for(int managerIndex = 0; managerIndex < managers.size(); ++managerIndex) {
            new DataBean();
            ServerEntry entry = new ServerEntry();
            DataBean manager = (DataBean)managers.elementAt(managerIndex);
            byte managerId = manager.getByte("id");
            DebugLog.log("<id_managers>" + managerId);
            String name = manager.getString("name");
            DebugLog.log("<name_managers>" + name);
            String ip = manager.getString("ip");
            DebugLog.log("<ip_managers>" + ip);
            String port = manager.getString("port");
            DebugLog.log("<porte_managers>" + port);
            Vector servers = manager.getVector("servers");
            DebugLog.log("<v_servers.size>" + servers.size());
            // Row 0 needs the first manager to hold at least one server. A returning user gets the
            // saved address and server, and a first-run user gets the manager's first server as a
            // recommendation.
            if(managerIndex == 0) {
                DataBean firstServer = (DataBean)servers.elementAt(0);
                if(!this.firstRun) {
                    this.loginServerAddr = this.savedServerIp;
                    this.savedServerIp2 = this.serverIp;
                    this.lastServerId = this.serverId;
                    name = "上次登陆服务器：" + this.lastServerText;
                } else {
                    this.loginServerAddr = ip + ":" + port;
                    this.savedServerIp2 = ip + ":" + firstServer.getString("port");
                    this.lastServerId = (short)firstServer.getByte("id");
                    name = "推荐服务器：" + firstServer.getString("name");
                }

                entry.id = firstServer.getByte("id");
                entry.ip = firstServer.getString("ip");
                entry.port = firstServer.getString("port");
                entry.name = name;
                entry.expanded = true;
                this.serverEntries.addElement(entry);
            } else {
                entry.type = -1;
                entry.id = managerId;
                // The five-space indent leaves room for the plus or minus icon that leave draws at
                // the start of group rows.
                entry.name = "     " + name;
                entry.ip = ip;
                entry.port = port;
                entry.expanded = false;
                this.serverEntries.addElement(entry);
            }

            String address = ip + ":" + port;
            // targetServerName holds an indented row name, so it is trimmed before being compared
            // with the raw manager name. For example, "     East" matches "East".
            if(name.equals(this.targetServerName.trim()) || this.matchedCount == 1 && address.equals(GameConnection.serverAddress) && managerIndex != 0) {
                this.selectedIndex = managerIndex;
                entry.expanded = true;

                for(int serverIndex = 0; serverIndex < servers.size(); ++serverIndex) {
                    ServerEntry serverEntry = new ServerEntry();
                    new DataBean();
                    DataBean server = (DataBean)servers.elementAt(serverIndex);
                    byte serverEntryId = server.getByte("id");
                    DebugLog.log("<id_servers>" + serverEntryId);
                    String serverName = server.getString("name");
                    DebugLog.log("<name_servers>" + serverName);
                    String serverIp = server.getString("ip");
                    DebugLog.log("<ip_servers>" + serverIp);
                    String serverPort = server.getString("port");
                    DebugLog.log("<port_servers>" + serverPort);
                    this.addListItem(serverEntry, serverEntryId, serverName, serverIp, serverPort, servers.size());
                }

                ++this.matchedCount;
            }
        }

        // With no expanded group, the cursor starts on row 0.
        if(this.matchedCount == 0) {
            this.selectedIndex = 0;
        }

        if(this.selectedIndex > 10) {
            this.scrollStart = this.selectedIndex - 10;
        }

        // Entering state 7 with itemCount equal to the row count lets the list keys clamp at the
        // last row.
        this.itemCount = this.serverEntries.size();
        this.state = 7;
        GameUtil.busy = false;
    }

    /**
     * Loads saved state, binds the screen and graphics, and creates the images that are missing.
     * All images share one try block, so an IOException stops the remaining loads. It then starts
     * the splash in state 0 and builds the role popup menu.
     */
    public void init(GameUtil view) {
        this.loadState();
        this.screen = view;
        this.graphics = this.screen.graphics;
        GameUtil.tips = new String[1];

        try {
            if(this.createButton == null) {
                this.createButton = Image.createImage("/res/UI/fonts/sbutton_chuangjian.png");
            }

            if(this.roleSprite == null) {
                this.roleSprite = Image.createImage("/res/UI/jiaose.png");
            }

            if(this.statusIcons == null) {
                this.statusIcons = Image.createImage("/res/UI/fuwuqizhuangtai.png");
            }

            if(this.registerButton == null) {
                this.registerButton = Image.createImage("/res/UI/fonts/sbutton_zhuce.png");
            }

            if(this.shadowIcon == null) {
                this.shadowIcon = Image.createImage("/res/Sprite/di.png");
            }

            if(this.checkIcon == null) {
                this.checkIcon = Image.createImage("/res/UI/dagou.png");
            }

            if(this.arrowIcon == null) {
                this.arrowIcon = Image.createImage("/res/UI/dl-xuanzejiantou.png");
            }

            if(this.nextArrowIcon == null) {
                this.nextArrowIcon = Image.createImage("/res/UI/jiantou.png");
            }

            if(this.plusIcon == null) {
                this.plusIcon = GameUtil.loadImage("/res/UI/shuxing-jia.png");
            }

            if(this.minusIcon == null) {
                this.minusIcon = GameUtil.loadImage("/res/UI/shuxing-jian.png");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.selectedIndex = 0;
        this.state = 0;
        this.itemCount = 5;
        this.popupMenu = new OptionMenu(this.screen);
        this.popupMenu.open = false;
        this.popupMenu.setMenuType((byte)4);
        this.popupMenu.setItems(new String[]{"1.进入", "2.删除"}, true, new boolean[]{false, false}, (Vector)null, 1, 0, 0);
    }

    /**
     * Runs the deferred enter-game step. It connects to the chosen game server, sends request 1001
     * with the session and roleId, and clears pendingEnter so the request goes out once. The -1001
     * reply completes the entry.
     */
    public void update() {
        if(this.pendingEnter) {
            GameConnection.getInstance().connectGameServer(this.serverId, this.serverIp);
            DebugLog.log("1=================" + this.serverId);
            DebugLog.log("11=================" + this.serverIp);
            DataBean request = new DataBean();
            request.setMessageType((short)1001);
            request.put("passportId", passportId);
            request.put("sessionId", this.sessionId);
            request.put("screensize", (byte)1);
            request.put("roleId", this.selectedRoleId);
            request.put("viewWidth", 240);
            request.put("viewHeight", 320);
            GameConnection.getInstance().sendMessage(request);
            this.pendingEnter = false;
        }

    }

    /**
     * Releases the sprite sheet and the images that init creates. They are set to null, so a later
     * init loads them again.
     */
    public void enter() {
        if(this.spriteAnim != null) {
            this.spriteAnim.release();
            this.spriteAnim = null;
        }

        this.statusIcons = null;
        this.registerButton = null;
        this.checkIcon = null;
        this.arrowIcon = null;
        this.nextArrowIcon = null;
        this.plusIcon = null;
        this.minusIcon = null;
        this.yesButton = null;
        this.noButton = null;
        this.shadowIcon = null;
        this.roleSprite = null;
        this.createButton = null;
        GameUtil.gc();
        DebugLog.log("Release");
    }

    public void keyReleased(int key) {
    }

    /**
     * Writes the session fields in a fixed order that loadState reads back. Adding or reordering a
     * field breaks stored data unless both methods change together.
     */
    public void saveState() {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            out.writeUTF(this.userName);
            out.writeUTF(this.password);
            // DataOutputStream.writeUTF throws on null, so the fields that may be null are
            // replaced with "" first.
            if(passportId == null) {
                passportId = "";
            }

            out.writeUTF(passportId);
            if(this.roleNameInput == null) {
                this.roleNameInput = "";
            }

            out.writeUTF(this.roleNameInput);
            out.writeBoolean(this.rememberPassword);
            // The current connection address is stored here and read back into savedServerIp,
            // which the main menu reconnects to on the next run.
            out.writeUTF(GameConnection.serverAddress);
            out.writeUTF(this.serverIp);
            out.writeShort(this.serverId);
            out.writeUTF(this.lastServerText);
            out.writeUTF(this.roleCountText);
            out.writeInt(this.selectedRoleId);
            out.writeInt(this.lastRoleIndex);
            out.flush();
            out.close();
            byte[] data = buffer.toByteArray();
            FileManager.getInstance().saveUserData(data);
            // Once something has been saved, the menu uses the returning-user frames and login
            // path.
            this.firstRun = false;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the fields written by saveState in the same order. Empty data marks a first run and
     * turns password remembering on.
     */
    private void loadState() {
        try {
            byte[] data = FileManager.getInstance().loadUserData();
            DebugLog.log("lens====" + data.length);
            if(data.length != 0) {
                ByteArrayInputStream buffer = new ByteArrayInputStream(data);
                DataInputStream in = new DataInputStream(buffer);
                this.userName = in.readUTF();
                this.password = in.readUTF();
                passportId = in.readUTF();
                this.roleNameInput = in.readUTF();
                this.rememberPassword = in.readBoolean();
                this.savedServerIp = in.readUTF();
                this.serverIp = in.readUTF();
                this.serverId = in.readShort();
                this.lastServerText = in.readUTF();
                this.roleCountText = in.readUTF();
                this.selectedRoleId = in.readInt();
                this.lastRoleIndex = in.readInt();
                DebugLog.log("urlurlurl====" + this.savedServerIp);
                in.close();
                this.firstRun = false;
            } else {
                this.firstRun = true;
                this.rememberPassword = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends account request 2. Type 1 clears the name and password so the server assigns them
     * (quick login). Type 2 registers the current userName and password. A non-numeric presenterId
     * is sent as 0.
     */
    public void sendLogin(byte type) {
        DataBean request = new DataBean();
        request.setMessageType((short)2);
        request.put("type", type);
        if(type == 1) {
            this.userName = "";
            this.password = "";
        }

        DebugLog.log(this.userName);
        request.put("username", this.userName);
        request.put("password", this.password);
        request.put("channelInfo", this.screen.channelInfo);
        request.put("version", this.screen.version);
        request.put("screen", (byte)1);
        request.put("userAgent", GameUtil.userAgent);
        long presenterId = 0L;

        try {
            presenterId = Long.parseLong(this.screen.presenterId);
        } catch (NumberFormatException e) {
            ;
        }

        request.put("presenterID", presenterId);
        GameConnection.getInstance().sendRawMessage(request);
    }

    /**
     * Asks the connected manager for its server groups. The -17 reply is handled by
     * buildServerList.
     */
    public void requestServerList() {
        DataBean request = new DataBean();
        request.setMessageType((short)17);
        GameConnection.getInstance().sendRawMessage(request);
    }

    /**
     * Sends message 33 when the login form opens. Its -33 reply fills serverState and bulletinText
     * for that form.
     */
    public void sendCreateRole() {
        GameUtil.busy = true;
        DataBean request = new DataBean();
        request.setMessageType((short)33);
        request.put("roleName", this.roleNameInput);
        request.put("passportId", passportId);
        request.put("serverid", this.serverId);
        DebugLog.log("userName=========" + this.roleNameInput);
        DebugLog.log("userid=========" + passportId);
        DebugLog.log("this.serverid=========" + this.serverId);
        GameConnection.getInstance().sendRawMessage(request);
    }

    /**
     * Logs in to the chosen server id with the stored credentials (message 1). The -1 reply
     * returns the roles on the servers.
     */
    public void sendEnterServer(short serverId) {
        DataBean request = new DataBean();
        request.setMessageType((short)1);
        request.put("username", this.userName);
        request.put("password", this.password);
        request.put("refid", this.screen.channelInfo);
        DebugLog.log(this.screen.channelInfo);
        request.put("version", this.screen.version);
        DebugLog.log(this.screen.version);
        request.put("userAgent", GameUtil.userAgent);
        DebugLog.log("m_View.sUA======" + GameUtil.userAgent);
        request.put("source", (byte)1);
        request.put("screen", (byte)1);
        request.put("serverid", serverId);
        GameConnection.getInstance().sendRawMessage(request);
    }

    /**
     * Only sets the flag, so the connection and request happen in update rather than in the
     * caller.
     */
    public void markEnterGame() {
        this.pendingEnter = true;
    }

    public void sendTextRequest(String text) {
        DataBean request = new DataBean();
        request.setMessageType((short)13);
        request.put("str", text);
        GameConnection.getInstance().sendRawMessage(request);
    }

    public void sendChangePassword(String oldPassword, String newPassword) {
        DataBean request = new DataBean();
        request.setMessageType((short)4);
        request.put("oldpwd", oldPassword);
        request.put("newpwd", newPassword);
        GameConnection.getInstance().sendRawMessage(request);
    }

    /**
     * Requests profession descriptions (message 14), which drawRolePreview shows below the
     * preview.
     */
    public void requestRoleList() {
        DataBean request = new DataBean();
        request.setMessageType((short)14);
        GameConnection.getInstance().sendRawMessage(request);
        DebugLog.log("发出指令: 14");
    }

    /**
     * Creates a role from roleName, roleGender and roleProfession. leave copies these from
     * inputValues on each state-8 frame, so they reflect the last painted values.
     */
    private void sendCreateRoleRequest() {
        GameUtil.busy = true;
        DataBean request = new DataBean();
        request.setMessageType((short)102);
        request.put("passportId", passportId);
        request.put("serverid", (int)this.serverId);
        DebugLog.log("=============" + this.serverId);
        request.put("name", this.roleName);
        request.put("gender", this.roleGender);
        request.put("area", this.roleArea);
        request.put("profession", this.roleProfession);
        GameConnection.getInstance().sendRawMessage(request);
    }

    /**
     * Deletes the selected role (message 103). The -103 reply removes it from roleList.
     */
    private void sendSelectRole() {
        DataBean role = (DataBean)this.roleList.elementAt(this.selectedIndex);
        DebugLog.log("name=" + role.getString("name"));
        DataBean request = new DataBean();
        request.setMessageType((short)103);
        request.put("serverid", (int)role.getShort("serverid"));
        request.put("roleid", role.getInt("roleId"));
        GameConnection.getInstance().sendRawMessage(request);
    }

    /**
     * Routes one key. An open dialog is handled first: keys 131072 and 65536, or 262144, close the
     * top dialog after performing its id's action. Otherwise the popup menu moves, and the current
     * state's handler runs.
     */
    public void keyPressed(int key) {
        DebugLog.log("情况  " + this.state);
        if(GameUtil.dialogStack.size() > 0) {
            this.waitingServer = false;
            DebugLog.log("111  " + GameUtil.dialogStack.size());
            // The non-short-circuit | gives the same result as || for these plain comparisons.
            if(key == 131072 | key == 65536) {
                int popupId = ((PopupDialog)GameUtil.dialogStack.lastElement()).getAction();
                DebugLog.log("popid===  " + popupId);
                if(popupId == 32) {
                    this.inputValues[0] = "";
                    this.inputValues[1] = "";
                    this.inputValues[2] = "";
                    this.autoLogin = true;
                    this.screen.inputMode = 2;
                    this.screen.showInputForm("请输入您的用户名", "请输入您的密码", "请确认您的密码", this.inputValues[0], this.inputValues[1], this.inputValues[2], 15, false);
                }

                if(popupId == 30) {
                    this.requestServerList();
                }

                if(popupId == 28) {
                    this.sendSelectRole();
                }

                if(popupId == 31) {
                    this.screen.showTextInput("角色名(角色名称不超过5个中文字符)", 5);
                }

                // Returning after the dialog is popped keeps the same key from also acting on the
                // screen behind it.
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                return;
            }

            // This key shares most actions with the confirm keys, but it does not send a deletion
            // for popup 28.
            if(key == 262144) {
                int popupId = ((PopupDialog)GameUtil.dialogStack.lastElement()).getAction();
                if(popupId == 32) {
                    this.inputValues[0] = "";
                    this.inputValues[1] = "";
                    this.inputValues[2] = "";
                    this.autoLogin = true;
                    this.screen.inputMode = 2;
                    this.screen.showInputForm("请输入您的用户名", "请输入您的密码", "请确认您的密码", this.inputValues[0], this.inputValues[1], this.inputValues[2], 15, false);
                }

                if(popupId == 30) {
                    this.requestServerList();
                }

                if(popupId == 31) {
                    this.screen.showTextInput("角色名(角色名称不超过5个中文字符)", 5);
                }

                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                return;
            }
        }

        if(key == 262144) {
            TextRenderer.reset();
        }

        // The popup menu consumes up and down keys before the state switch. State 9 also checks
        // open, so its cursor stays put.
        if(this.popupMenu.open) {
            if(key == 16384) {
                this.popupMenu.moveUp();
            } else if(key == 32768) {
                this.popupMenu.moveDown();
            }
        }

        DebugLog.log("m_iFrameState " + this.state);
        switch(this.state) {
        // Main menu with five wrapping items. For example, moving up from item 0 selects item 4.
        case 1:
            this.selectingServer = true;
            if(key == 16384 || key == 4096) {
                this.selectedIndex = this.selectedIndex == 0?this.itemCount - 1:this.selectedIndex - 1;
            }

            if(key == 32768 || key == 8192) {
                this.selectedIndex = this.selectedIndex == this.itemCount - 1?0:this.selectedIndex + 1;
            }

            if(key == 65536) {
                switch(this.selectedIndex) {
                    case 0:
                        // Ignores a second entry attempt while one is in progress.
                        if(GameUtil.entering) {
                            return;
                        }

                        GameUtil.busy = true;
                        // A first run logs in with a server-assigned account. A returning user
                        // reconnects to the saved address, falling back to the current one with
                        // server 1, and logs in with the saved credentials.
                        if(this.firstRun) {
                            GameScreen.lastInput = "1";
                            GameUtil.showLoading(true);
                            this.pendingAction = -3;
                            this.quickLogin = true;
                            this.waitingServer = true;
                            this.sendLogin((byte)1);
                        } else {
                            GameUtil.showLoading(true);
                            this.waitingServer = true;
                            this.pendingAction = 5;
                            if(this.savedServerIp == null) {
                                this.savedServerIp = GameConnection.serverAddress;
                                this.serverId = 1;
                            }

                            GameConnection.getInstance().reconnectTo(this.savedServerIp);
                            this.sendEnterServer(this.serverId);
                        }

                        // Starts the 30-second wait that leave checks while waitingServer is set.
                        this.enterStartTime = GameUtil.now();
                        break;
                    // Opens the login form prefilled with the saved name. The password is filled
                    // only when remembering is on. Message 33 fetches the server state and
                    // bulletin shown on the form.
                    case 1:
                        this.menuOffset = 0;
                        this.selectedIndex = 0;
                        this.itemCount = 3;
                        this.state = 5;
                        this.inputValues[0] = this.userName;
                        if(!this.rememberPassword) {
                            this.inputValues[1] = "";
                        } else {
                            this.inputValues[1] = this.password;
                        }

                        this.inputValues[2] = "";
                        this.sendCreateRole();
                        break;
                    case 2:
                        this.inputValues[0] = "";
                        this.inputValues[1] = "";
                        this.inputValues[2] = "";
                        this.autoLogin = true;
                        this.screen.inputMode = 2;
                        this.screen.showInputForm("请输入您的用户名", "请输入您的密码", "请确认您的密码", this.inputValues[0], this.inputValues[1], this.inputValues[2], 15, false);
                        break;
                    // Opens the three-item submenu in state 2, whose frames start at 5 in the
                    // sprite sheet.
                    case 3:
                        this.menuOffset = 0;
                        this.state = 2;
                        this.itemCount = 3;
                        this.selectedIndex = 0;
                        break;
                    case 4:
                        this.screen.exitRequested = true;
                        break;
                    default:
                        break;
                }
            }
            break;
        // Submenu. Items 0 and 1 open state 14, which reuses selectedIndex to choose between its
        // two text pages, and item 2 asks the platform to open a link.
        case 2:
            if(key == 16384) {
                this.selectedIndex = this.selectedIndex == 0?this.itemCount - 1:this.selectedIndex - 1;
            } else if(key == 32768) {
                this.selectedIndex = this.selectedIndex == this.itemCount - 1?0:this.selectedIndex + 1;
            } else if(key == 262144) {
                this.state = 1;
                if(this.firstRun) {
                    this.menuOffset = 0;
                } else {
                    this.menuOffset = 8;
                }

                this.itemCount = 5;
                this.selectedIndex = 0;
            } else if(key == 131072 || key == 65536) {
                if(this.selectedIndex != 2) {
                    this.state = 14;
                } else {
                    try {
                        this.screen.midlet.platformRequest("http://zone.example");
                    } catch (ConnectionNotFoundException e) {
                        ;
                    }
                }
            }
            break;
        // In-canvas registration form. Confirm checks the name, the password and that the
        // confirmation matches. It then saves the old credentials and registers, timing the
        // request.
        case 4:
            this.autoLogin = true;
            if(key == 16384 || key == 4096) {
                this.selectedIndex = this.selectedIndex == 0?this.itemCount - 1:this.selectedIndex - 1;
            }

            if(key == 32768 || key == 8192) {
                this.selectedIndex = this.selectedIndex == this.itemCount - 1?0:this.selectedIndex + 1;
            }

            if(key == 65536) {
                this.screen.inputMode = 2;
                this.screen.showInputForm("请输入您的用户名", "请输入您的密码", "请确认您的密码", this.inputValues[0], this.inputValues[1], this.inputValues[2], 15, true);
            }

            if(key == 131072) {
                if(this.inputValues[0].equals("")) {
                    this.showPopup(32, "用户名为空");
                } else if(this.inputValues[1].equals("")) {
                    this.showPopup(32, "密码为空");
                } else if(!this.inputValues[1].equals(this.inputValues[2])) {
                    this.showPopup(32, "密码与验证密码不匹配");
                } else {
                    this.savedUserName = this.userName;
                    this.savedPassword = this.password;
                    this.userName = this.inputValues[0];
                    this.password = this.inputValues[1];
                    GameUtil.busy = true;
                    this.sendLogin((byte)2);
                    GameUtil.startTime = GameUtil.now();
                    GameUtil.timingActive = true;
                    DebugLog.log("用户行为_注册账号MainView.StartTime=" + GameUtil.startTime);
                }
            }

            if(key == 262144) {
                this.selectedIndex = 0;
                this.itemCount = 5;
                if(this.firstRun) {
                    this.menuOffset = 0;
                } else {
                    this.menuOffset = 8;
                }

                // A back press returns to the login form only when pendingAction is 99. Otherwise
                // it returns to the main menu.
                if(this.pendingAction == 99) {
                    this.state = 5;
                } else {
                    this.state = 1;
                }

                this.inputValues[2] = "";
            }
            break;
        // Login form with rows for name, password and the remember checkbox. Confirm stores the
        // entered credentials and moves to the server list.
        case 5:
            if(key == 16384 || key == 4096) {
                this.selectedIndex = this.selectedIndex == 0?this.itemCount - 1:this.selectedIndex - 1;
            }

            if(key == 32768 || key == 8192) {
                this.selectedIndex = this.selectedIndex == this.itemCount - 1?0:this.selectedIndex + 1;
            }

            switch(this.selectedIndex) {
                case 0:
                case 1:
                    if(key == 65536) {
                        this.autoLogin = false;
                        this.screen.inputMode = 2;
                        // The password fields are passed as stars of equal length, and case 9999
                        // ignores them when they come back unchanged.
                        this.screen.showInputForm("请输入您的用户名", "请输入您的密码", "请确认您的密码", this.inputValues[0], this.maskStars.substring(0, this.inputValues[1].length()), this.maskStars.substring(0, this.inputValues[2].length()), 15, false);
                    }
                    break;
                case 2:
                    if(key == 65536) {
                        this.rememberPassword = !this.rememberPassword;
                    }
                    break;
                default:
                    break;
            }

            if(key == 131072) {
                if(this.inputValues[0].equals("")) {
                    this.showPopup(29, "用户名为空");
                } else if(this.inputValues[1].equals("")) {
                    this.showPopup(29, "密码为空");
                } else {
                    this.userName = this.inputValues[0];
                    this.password = this.inputValues[1];
                    GameUtil.trackEvent("页面", "次数", "登录", GameUtil.userAgent, "", 1);
                    this.pendingAction = 0;
                    // A fresh list is requested when coming from the main menu. Otherwise an
                    // already built list is shown again from its first row.
                    if(this.selectingServer) {
                        this.requestServerList();
                    } else if(this.serverEntries != null) {
                        this.itemCount = this.serverEntries.size();
                        this.state = 7;
                        this.selectedIndex = 0;
                    }
                }
            }

            // On first run the back key opens registration, because there is no earlier menu state
            // to return to.
            if(key == 262144) {
                if(this.firstRun) {
                    this.inputValues[0] = "";
                    this.inputValues[1] = "";
                    this.inputValues[2] = "";
                    this.autoLogin = true;
                    this.screen.inputMode = 2;
                    this.screen.showInputForm("请输入您的用户名", "请输入您的密码", "请确认您的密码", this.inputValues[0], this.inputValues[1], this.inputValues[2], 15, false);
                } else {
                    this.state = 1;
                    this.selectedIndex = 0;
                    this.itemCount = 5;
                    this.menuOffset = 8;
                }
            }

            // 首次运行时按数字键直接快速登录
            if((key == 1 || key == 2 || key == 4 || key == 8 || key == 16 || key == 32 || key == 64 || key == 128 || key == 256 || key == 512) && this.firstRun) {
                // Quick login sends type 1 and relies on the -2 and -1 replies to finish entry
                // without user input.
                this.quickLogin = true;
                GameUtil.busy = true;
                this.sendLogin((byte)1);
            }
            break;
        // Any of the three keys leaves the bulletin for the role list, starting at the first slot.
        case 6:
            if(key == 131072 | key == 262144 || key == 65536) {
                this.selectedIndex = 0;
                this.itemCount = 2;
                this.scrollStart = 0;
                this.state = 9;
                GameUtil.focusIndex = 0;
            }
            break;
        // Server list with clamped cursor movement. Moving past the visible window scrolls by one
        // row. For example, selecting row 10 with scrollStart 0 gives 10 - 0 >= 10, so scrollStart
        // becomes 1.
        case 7:
            if(key == 16384) {
                this.selectedIndex = this.selectedIndex == 0?0:this.selectedIndex - 1;
                if(this.selectedIndex < this.scrollStart) {
                    --this.scrollStart;
                    if(this.scrollStart < 0) {
                        this.scrollStart = 0;
                    }
                }
            } else if(key == 32768) {
                this.selectedIndex = this.selectedIndex == this.itemCount - 1?this.itemCount - 1:this.selectedIndex + 1;
                if(this.selectedIndex - this.scrollStart >= this.maxVisibleRows) {
                    ++this.scrollStart;
                }
            } else if(key != 65536 && key != 131072) {
                if(key == 262144) {
                    this.state = 5;
                    this.selectedIndex = 0;
                    this.itemCount = 3;
                    this.scrollStart = 0;
                    this.selectingServer = false;
                }
            } else if(this.serverEntries != null) {
                GameUtil.busy = true;
                if(this.selectedIndex == 0) {
                    // Reconnects only when row 0's manager differs from the current connection.
                    if(!GameConnection.serverAddress.equals(this.loginServerAddr)) {
                        GameConnection.getInstance().reconnectTo(this.loginServerAddr);
                    }

                    this.serverId = this.lastServerId;
                    this.serverIp = this.savedServerIp2;
                    this.sendEnterServer(this.serverId);
                } else {
                    ServerEntry entry = (ServerEntry)this.serverEntries.elementAt(this.selectedIndex);
                    if(entry.type == -1) {
                        String address = entry.ip + ":" + entry.port;
                        this.targetServerName = entry.name;
                        this.selectingServer = true;
                        GameConnection.getInstance().reconnectTo(address);
                        this.requestServerList();
                    } else {
                        this.serverId = (short)entry.id;
                        this.serverIp = entry.ip + ":" + entry.port;
                        this.sendEnterServer(this.serverId);
                    }
                }
            }
            break;
        // Role creation. Rows 0 and 1 cycle profession through 2..6 and gender through 0..1. For
        // example, profession 2 with key 4096 wraps to 6. Row 2 opens name entry, and confirm
        // sends the create request.
        case 8:
            if(key == 16384) {
                this.selectedIndex = this.selectedIndex == 0?this.itemCount - 1:this.selectedIndex - 1;
            } else if(key == 32768) {
                this.selectedIndex = this.selectedIndex == this.itemCount - 1?0:this.selectedIndex + 1;
            } else if(key == 65536 && this.selectedIndex == 2) {
                this.screen.showTextInput("角色名(角色名称不超过5个中文字符)", 5);
            }

            if(key == 4096) {
                if(this.selectedIndex == 0) {
                    this.roleProfessionIndex = this.roleProfessionIndex == 2?6:this.roleProfessionIndex - 1;
                    // Resets the scrolling text offset so the new profession's description starts
                    // from its beginning.
                    TextRenderer.scrollOffset = 0;
                } else if(this.selectedIndex == 1) {
                    this.roleGenderIndex = this.roleGenderIndex == 0?1:this.roleGenderIndex - 1;
                    TextRenderer.scrollOffset = 0;
                }
            } else if(key == 8192) {
                if(this.selectedIndex == 0) {
                    this.roleProfessionIndex = this.roleProfessionIndex == 6?2:this.roleProfessionIndex + 1;
                    TextRenderer.scrollOffset = 0;
                } else if(this.selectedIndex == 1) {
                    this.roleGenderIndex = this.roleGenderIndex == 1?0:this.roleGenderIndex + 1;
                    TextRenderer.scrollOffset = 0;
                }
            } else if(key == 131072) {
                if(this.inputValues[0].equals("")) {
                    this.showPopup(29, "角色名为空");
                } else if(this.inputValues[1].equals("")) {
                    this.showPopup(29, "性别为空");
                } else {
                    this.sendCreateRoleRequest();
                }
            }
            break;
        // Role list with three fixed slots. The back key closes the popup menu if it is open, and
        // otherwise returns to the server list.
        case 9:
            if(key == 262144) {
                if(!this.popupMenu.open) {
                    this.selectedIndex = 0;
                    this.state = 7;
                    this.pendingAction = 0;
                } else {
                    this.popupMenu.open = false;
                    this.popupMenu.selectedIndex = 0;
                }
            }

            if(!this.popupMenu.open) {
                if(key == 16384 && this.selectedIndex > 0) {
                    --this.selectedIndex;
                    if(this.selectedIndex < this.scrollStart) {
                        --this.scrollStart;
                        if(this.scrollStart < 0) {
                            this.scrollStart = 0;
                        }
                    }
                }

                // The cursor stays within slots 0..2 even when there are fewer roles. Empty slots
                // lead to role creation.
                if(key == 32768 && this.selectedIndex < 3 - 1) {
                    ++this.selectedIndex;
                    if(this.selectedIndex - this.scrollStart >= 3) {
                        ++this.scrollStart;
                    }
                }
            }

            // With the menu closed, key 65536 enters the role in the slot. On an empty slot it
            // starts creation while fewer than three roles exist. The return stops the block below
            // from also opening the menu.
            if(key == 65536 && !this.popupMenu.open) {
                if(this.selectedIndex < this.roleList.size()) {
                    this.enterGame();
                } else if(this.roleList.size() < 3) {
                    this.selectedIndex = 0;
                    this.itemCount = 3;
                    this.scrollStart = 0;
                    this.roleProfessionIndex = GameUtil.randomInt(2, 6);
                    this.roleGenderIndex = GameUtil.randomInt(0, 1);
                    this.inputValues[0] = "";
                    this.inputValues[1] = this.characterNames[this.roleGenderIndex];
                    this.inputValues[2] = this.characterNames[this.roleProfessionIndex];
                    this.requestRoleList();
                    TextRenderer.reset();
                    this.state = 8;
                } else {
                    this.showPopup(29, "角色创建已满");
                }
                return;
            }

            // Here only key 131072 arrives with the menu closed. On a role it opens the menu, and
            // with the menu open the chosen option is applied. On an empty slot it starts creation
            // without the three-role limit.
            if(key == 131072 | key == 65536) {
                if(this.selectedIndex < this.roleList.size()) {
                    if(this.popupMenu.open) {
                        String option = this.popupMenu.pressSelect();
                        DebugLog.log("菜单选择的功能:" + option);
                        if(option != null) {
                            if(option.equals("1.进入")) {
                                GameUtil.trackEvent("页面", "次数", "角色", GameUtil.userAgent, "", 1);
                                this.enterGame();
                            }

                            if(option.equals("2.删除")) {
                                this.showPopup(28, "确认删除此角色吗");
                            }

                            if(option.equals("4.修改密码")) {
                                this.screen.inputMode = 2;
                                this.screen.showPasswordForm("修改密码", "原始密码", "新密码", "密码确认", 15, 15, 15, 15, (String)null);
                            }

                            if(option.equals("3.删除")) {
                                this.showPopup(28, "确认删除此角色吗");
                            }

                            if(option.equals("5.取消")) {
                                this.popupMenu.open = false;
                            }
                        }
                    } else {
                        this.popupMenu.open = true;
                        this.popupMenu.selectedIndex = 0;
                    }
                } else {
                    this.selectedIndex = 0;
                    this.itemCount = 3;
                    this.scrollStart = 0;
                    this.roleProfessionIndex = GameUtil.randomInt(2, 6);
                    this.roleGenderIndex = GameUtil.randomInt(0, 1);
                    this.inputValues[0] = "";
                    this.inputValues[1] = this.characterNames[this.roleGenderIndex];
                    this.inputValues[2] = this.characterNames[this.roleProfessionIndex];
                    this.requestRoleList();
                    TextRenderer.reset();
                    this.state = 8;
                }
            } else if(this.popupMenu.open) {
                // With the menu open, keys 2 and 4 act as shortcuts for the menu's enter and
                // delete options.
                if(key == 2) {
                    this.enterGame();
                } else if(key == 4) {
                    this.showPopup(28, "确认删除此角色吗");
                }
            }
            break;
        // Scrolling text page. Scrolling down is capped at two lines past the line count that
        // leave measures for the current page.
        case 14:
            if(key == 262144 || key == 131072 || key == 65536) {
                this.state = 2;
                this.itemCount = 3;
                this.selectedIndex = 0;
                this.textScrollPos = 0;
            }

            if(key == 16384) {
                --this.textScrollPos;
                if(this.textScrollPos < 0) {
                    this.textScrollPos = 0;
                }
            }

            if(key == 32768 | key == 65536 | key == 32) {
                ++this.textScrollPos;
                if(this.textScrollPos > this.textLineCount + 2) {
                    this.textScrollPos = this.textLineCount + 2;
                }
            }
            break;
        // Registration result screen. Confirm reopens an empty registration form while autoLogin
        // is set.
        case 16:
            if(this.autoLogin && key == 131072) {
                this.inputValues[0] = "";
                this.inputValues[1] = "";
                this.inputValues[2] = "";
                this.autoLogin = true;
                this.screen.inputMode = 2;
                this.screen.showInputForm("请输入您的用户名", "请输入您的密码", "请确认您的密码", this.inputValues[0], this.inputValues[1], this.inputValues[2], 15, false);
            }
            break;
        default:
            break;
        }

    }

    /**
     * Starts entering the selected role. The caller must ensure selectedIndex is below
     * roleList.size(). lastRoleIndex is recorded so that a returning user's menu entry can
     * re-enter the same role.
     */
    private void enterGame() {
        DataBean role = (DataBean)this.roleList.elementAt(this.selectedIndex);
        this.roleNameInput = role.getString("name");
        GameUtil.startTime = GameUtil.now();
        GameUtil.timingActive = true;
        GameUtil.loadingStep = 0;
        DebugLog.log("用户行为_游戏载入MainView.StartTime=" + GameUtil.startTime);
        this.selectedRoleId = role.getInt("roleId");
        this.lastRoleIndex = this.selectedIndex;
        GameUtil.showLoading(true);
        this.markEnterGame();
        GameUtil.busy = true;
    }

    public void showMainScreen() {
        this.screen.mainScreen.prepare(0);
        this.screen.switchScreens(this, this.screen.mainScreen);
    }

    /**
     * Returns to the main menu with no wait or entry in progress, for use when coming back to this
     * view.
     */
    public void reset() {
        this.selectedIndex = 0;
        this.flags = 0;
        this.scrollStart = 0;
        this.state = 1;
        this.waitingServer = false;
        GameUtil.entering = false;
    }

    /**
     * Keeps each large image alive only in the state that draws it. The logo lives in state 0, the
     * menu sprite sheet in states 1 and 2, and the quick-login image in state 16. Leaving those
     * states drops the reference.
     */
    private void loadImages() {
        if(this.state == 0) {
            if(this.logoImage == null) {
                // The splash timer starts when the logo is first loaded, so the two seconds count
                // from its first frame.
                this.splashStart = GameUtil.now();

                try {
                    this.logoImage = Image.createImage("/res/logo.png");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if(this.logoImage != null) {
            this.logoImage = null;
        }

        if(this.state == 1 | this.state == 2) {
            // The submenu always uses offset 0. The main menu uses 8 for returning users, which
            // selects a different run of sprite frames.
            if(this.firstRun | this.state == 2) {
                this.menuOffset = 0;
            } else {
                this.menuOffset = 8;
            }

            if(this.spriteAnim == null) {
                this.spriteAnim = new SpriteSheet("/res/UI/zsgdenglu.bin", "/res/UI/", true);
            }
        } else if(this.spriteAnim != null) {
            this.spriteAnim.release();
            this.spriteAnim = null;
        }

        if(this.state == 16) {
            if(this.quickLoginImage == null) {
                try {
                    this.quickLoginImage = Image.createImage("/res/UI/kuaisu.png");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if(this.quickLoginImage != null) {
            this.quickLoginImage = null;
        }

    }

    /**
     * Paints one frame. It manages images for the state, clears to white, draws the state, paints
     * popups, then ends a login wait that has lasted 30 seconds or more.
     */
    public void leave() {
        this.graphics.setFont(GameUtil.font);
        this.loadImages();
        this.graphics.setColor(16777215);
        this.graphics.setClip(0, 0, 2 * this.viewHalfWidth, 2 * this.viewHalfHeight);
        this.graphics.fillRect(0, 0, 2 * this.viewHalfWidth, 2 * this.viewHalfHeight);
        switch(this.state) {
        case 0:
            if(this.logoImage != null) {
                int logoX = (240 - this.logoImage.getWidth()) / 2;
                int logoY = (320 - this.logoImage.getHeight()) / 2;
                long now = GameUtil.now();
                this.graphics.setColor(16777215);
                this.graphics.fillRect(0, 0, 240, 320);
                this.graphics.drawImage(this.logoImage, logoX, logoY, 0);
                // After 2000 ms the splash hands over to the main menu, whose sprite sheet
                // loadImages creates on the next frame.
                if(now - this.splashStart > 2000L) {
                    this.state = 1;
                }
            }
            break;
        case 1:
            if(this.spriteAnim != null) {
                this.graphics.setColor(0);
                this.graphics.fillRect(0, 0, 240, 320);
                // The frame index is the cursor plus menuOffset. For example, a returning user on
                // item 2 sees frame 10.
                this.spriteAnim.drawFrame(this.graphics, this.selectedIndex + this.menuOffset, this.viewHalfWidth, this.viewHalfHeight + 8);
                this.graphics.setClip(0, 0, 240, 320);
                this.graphics.setColor(16777215);
                this.graphics.drawString(this.screen.version, 238, 318, 40);
            }
            break;
        case 2:
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, 240, 320);
            // Submenu frames start at 5. For example, item 1 with offset 0 draws frame 6.
            this.spriteAnim.drawFrame(this.graphics, 5 + this.selectedIndex + this.menuOffset, this.viewHalfWidth, this.viewHalfHeight + 8);
            this.graphics.setColor(16777215);
            this.graphics.drawString(this.screen.version, 238, 318, 40);
            break;
        case 3:
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, 240, 320);
            this.spriteAnim.drawFrame(this.graphics, 5 + this.selectedIndex + this.menuOffset, this.viewHalfWidth, this.viewHalfHeight + 8);
            this.graphics.setClip(0, 0, 240, 320);
            this.graphics.setColor(16777215);
            this.graphics.drawString(this.screen.version, 238, 318, 40);
            break;
        case 4:
            this.graphics.setFont(GameUtil.font);
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, 240, 320);
            this.screen.drawPanel(10, 20, 220, 280);
            this.screen.drawTitle("注册", 22, 3, 57, 24, 7, 3, 0);
            this.graphics.drawString("用户名", this.labelPadX + 13, this.labelPadY + 19, 0);
            this.graphics.drawString("密码", this.labelPadX + 13, this.labelPadY + 19 + this.rowPitch, 0);
            this.graphics.drawString("确认密码", this.labelPadX + 13, this.labelPadY + 19 + 2 * this.rowPitch, 0);
            this.drawBox(this.graphics, 14211528, this.labelPadX + 85, this.labelPadY + 19, 128, 18);
            this.drawBox(this.graphics, 14211528, this.labelPadX + 85, this.labelPadY + 19 + this.rowPitch, 128, 18);
            this.drawBox(this.graphics, 14211528, this.labelPadX + 85, this.labelPadY + 19 + 2 * this.rowPitch, 128, 18);
            // The highlight box follows the cursor by rowPitch. For example, selectedIndex 2 puts
            // it at y = 20 + 19 + 50 = 89.
            this.drawBox(this.graphics, 16382364, this.labelPadX + 85, this.labelPadY + 19 + this.selectedIndex * this.rowPitch, 128, 18);
            this.graphics.setColor(178, 192, 139);
            this.graphics.drawLine(22, 120, 220, 120);
            this.graphics.drawLine(22, 280, 220, 280);
            this.drawBox(this.graphics, 14211528, 21, 120, 199, 160);
            this.graphics.setClip(0, 0, 240, 320);
            this.graphics.setColor(0);
            TextRenderer.drawWrapped(this.graphics, this.bulletinText, 23, 123, 195, 155, 1);
            this.drawInputValues(this.maleColorsB, this.femaleColorsB, 0);
            this.graphics.setClip(0, 0, 240, 320);
            this.screen.drawSoftKey(this.screen.okLabel, this.screen.softKeyBar, 1);
            this.screen.drawSoftKey(this.screen.backLabel, this.screen.softKeyBar, 2);
            break;
        case 5:
            this.graphics.setFont(GameUtil.font);
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, 240, 320);
            this.screen.drawPanel(10, 20, 220, 280);
            this.screen.drawTitle("登录", 22, 3, 57, 24, 11, 4, 0);
            this.graphics.drawString("用户名", this.labelPadX + 16, this.labelPadY + 19, 0);
            this.graphics.drawString("密    码", this.labelPadX + 16, this.labelPadY + 16 + this.rowPitch, 0);
            this.drawBox(this.graphics, 14211528, this.labelPadX + 72, this.labelPadY + 19, 137, 18);
            this.drawBox(this.graphics, 14211528, this.labelPadX + 72, this.labelPadY + 16 + this.rowPitch, 137, 18);
            if(this.selectedIndex == 0) {
                this.drawBox(this.graphics, 16382364, this.labelPadX + 72, this.labelPadY + 19, 137, 18);
            } else if(this.selectedIndex == 1) {
                this.drawBox(this.graphics, 16382364, this.labelPadX + 72, this.labelPadY + 16 + this.rowPitch, 137, 18);
            }

            if(this.selectedIndex == 2) {
                this.graphics.setColor(249, 249, 156);
            } else {
                this.graphics.setColor(14211528);
            }

            // A 20-pixel square is drawn as the checkbox, highlighted when row 2 is selected, and
            // the check image is placed 4 pixels inside it.
            this.graphics.fillRect(73, 83, 20, 20);
            this.graphics.setColor(178, 192, 139);
            this.graphics.drawLine(22, 110, 220, 110);
            this.drawInputValues(this.maleColorsA, this.maleColorsC, 0);
            this.graphics.setClip(0, 0, 240, 320);
            this.graphics.setFont(GameUtil.font);
            this.graphics.setColor(0);
            this.graphics.drawString("记住密码", this.viewHalfWidth - 20, this.viewHalfHeight - 76, 0);
            if(this.rememberPassword) {
                this.graphics.drawImage(this.checkIcon, 77, 87, 0);
            }

            this.graphics.setFont(GameUtil.font);
            this.graphics.setColor(0);
            this.graphics.drawString("上次登陆：", 22, 115, 0);
            TextRenderer.drawScrolling(this.graphics, this.lastServerText, 106, 115, 110, GameUtil.font.getHeight(), 1, 0, true);
            this.graphics.drawString("服务器状态：" + this.serverState, 22, 140, 0);
            this.graphics.drawString("角色数：" + this.roleCountText, 22, 165, 0);
            this.drawBox(this.graphics, 14211528, 21, 190, 199, 98);
            this.graphics.setClip(0, 0, 240, 320);
            this.graphics.setColor(0);
            TextRenderer.drawWrapped(this.graphics, this.bulletinText, 23, 193, 195, 93, 1);
            this.graphics.setClip(0, 0, 240, 320);
            this.screen.drawSoftKey(this.screen.okLabel, this.screen.softKeyBar, 1);
            // A first run offers registration on the right soft key plus the scrolling quick-login
            // hint, matching the digit-key and back-key handling in keyPressed.
            if(this.firstRun) {
                this.screen.drawSoftKey(this.registerButton, this.screen.softKeyBar, 2);
                this.drawQuickLoginHint(this.graphics);
                break;
            }

            this.screen.drawSoftKey(this.screen.backLabel, this.screen.softKeyBar, 2);
            break;
        case 6:
            this.graphics.setColor(0);
            this.graphics.setFont(GameUtil.font);
            this.graphics.fillRect(0, 0, 240, 320);
            this.screen.drawPanel(10, 95, 225, 130);
            this.screen.drawTitle("诏告天下", 22, 78, 82, 24, 7, 5, 0);
            this.graphics.setColor(0);
            this.graphics.setFont(GameUtil.font);
            TextRenderer.drawWrapped(this.graphics, this.bulletinText, 18, 113, 213, 100, 1);
            this.graphics.setClip(0, 0, 240, 320);
            this.screen.drawSoftKey(this.screen.okLabel, this.screen.softKeyBar, 1);
            this.screen.drawSoftKey(this.screen.backLabel, this.screen.softKeyBar, 2);
            break;
        case 7:
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, 240, 320);
            this.screen.drawPanel(10, 20, 220, 280);
            this.screen.drawTitle("服务器", 22, 3, 70, 24, 9, 3, 0);
            this.graphics.setClip(0, 0, 2 * this.viewHalfWidth, 2 * this.viewHalfHeight);
            if(this.serverEntries != null) {
                // Shows up to 10 rows, fewer when the list is shorter. The rows sit at y = 40 + 25
                // * row.
                this.maxVisibleRows = 10;
                if(this.maxVisibleRows > this.serverEntries.size()) {
                    this.maxVisibleRows = this.serverEntries.size();
                }

                for(int row = 0; row < this.maxVisibleRows; ++row) {
                    int index = row + this.scrollStart;
                    if(index >= this.serverEntries.size()) {
                        return;
                    }

                    ServerEntry entry = (ServerEntry)this.serverEntries.elementAt(index);
                    String label = entry.name;
                    this.graphics.setClip(0, 0, 2 * this.viewHalfWidth, 2 * this.viewHalfHeight);
                    if(index == this.selectedIndex) {
                        this.drawBox(this.graphics, 16382364, 24, 40 + 25 * row, 192, 18);
                    } else {
                        this.drawBox(this.graphics, 14211528, 24, 40 + 25 * row, 192, 18);
                    }

                    this.graphics.setColor(0);
                    this.graphics.setFont(GameUtil.font);
                    GameUtil.drawText(this.graphics, label, 27, 40 + 25 * row, index == this.selectedIndex, 186, (byte)1, 1);
                    // Group rows show a minus icon when expanded and a plus icon when collapsed.
                    // The first visible row never gets an icon.
                    if(entry.type == -1 && row != 0) {
                        if(entry.expanded) {
                            GameUtil.drawImage(this.graphics, this.minusIcon, 0, 0, this.minusIcon.getWidth(), this.minusIcon.getHeight(), Sprite.TRANS_NONE, 27, 42 + 25 * row);
                        } else {
                            GameUtil.drawImage(this.graphics, this.plusIcon, 0, 0, this.plusIcon.getWidth(), this.plusIcon.getHeight(), Sprite.TRANS_NONE, 27, 42 + 25 * row);
                        }
                    }
                }
            }

            this.graphics.setClip(0, 0, 240, 320);
            this.screen.drawSoftKey(this.screen.okLabel, this.screen.softKeyBar, 1);
            this.screen.drawSoftKey(this.screen.backLabel, this.screen.softKeyBar, 2);
            break;
        case 8:
            // Copies the form into the fields sendCreateRoleRequest reads. Fields 1 and 2 are
            // refreshed from the gender and profession indexes so they track the arrow keys.
            this.roleName = this.inputValues[0];
            this.roleGender = this.characterNames[this.roleGenderIndex];
            this.roleProfession = this.characterNames[this.roleProfessionIndex];
            this.inputValues[1] = this.characterNames[this.roleGenderIndex];
            this.inputValues[2] = this.characterNames[this.roleProfessionIndex];
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, 240, 320);
            this.screen.drawPanel(10, 20, 220, 280);
            this.screen.drawTitle("创建", 22, 3, 52, 24, 8, 4, 0);
            this.graphics.setClip(0, 0, 2 * this.viewHalfWidth, 2 * this.viewHalfHeight);
            this.graphics.drawString("职业", this.labelPadX + 59, this.labelPadY + 16, 0);
            this.graphics.drawString("性别", this.labelPadX + 59, this.labelPadY + 16 + this.rowPitch, 0);
            this.graphics.drawString("用户名", this.labelPadX + 59, this.labelPadY + 16 + 2 * this.rowPitch, 0);
            this.drawBox(this.graphics, 14211528, this.labelPadX + 113, this.labelPadY + 16, 97, 18);
            this.drawBox(this.graphics, 14211528, this.labelPadX + 113, this.labelPadY + 16 + this.rowPitch, 97, 18);
            this.drawBox(this.graphics, 14211528, this.labelPadX + 113, this.labelPadY + 16 + 2 * this.rowPitch, 97, 18);
            this.drawBox(this.graphics, 16382364, this.labelPadX + 113, this.labelPadY + 16 + this.selectedIndex * this.rowPitch, 97, 18);
            this.graphics.drawImage(this.arrowIcon, this.labelPadX + 113, this.labelPadY + 18, 0);
            this.graphics.drawImage(this.arrowIcon, this.labelPadX + 113, this.labelPadY + 18 + this.rowPitch, 0);
            GameUtil.drawImage(this.graphics, this.arrowIcon, 0, 0, this.arrowIcon.getWidth(), this.arrowIcon.getHeight(), Sprite.TRANS_MIRROR_ROT180, this.labelPadX + 197, this.labelPadY + 18);
            GameUtil.drawImage(this.graphics, this.arrowIcon, 0, 0, this.arrowIcon.getWidth(), this.arrowIcon.getHeight(), Sprite.TRANS_MIRROR_ROT180, this.labelPadX + 197, this.labelPadY + 18 + this.rowPitch);
            this.drawInputValues(this.femaleColorsA, this.femaleColorsC, 0);
            this.drawRolePreview(this.labelPadX + 18);
            this.graphics.setClip(0, 0, 240, 320);
            this.screen.drawSoftKey(this.screen.okLabel, this.screen.softKeyBar, 1);
            break;
        case 9:
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, 240, 320);
            this.screen.drawPanel(10, 20, 220, 280);
            this.screen.drawTitle("进入游戏", 22, 3, 88, 24, 7, 4, 0);
            // Three slots are always framed. An empty list uses an 80-pixel pitch, and a non-empty
            // list uses 75 pixels with its cards at 63 + slot * 75.
            int rows = 3;
            if(this.roleList.isEmpty()) {
                this.graphics.setClip(0, 0, this.viewHalfWidth * 2, this.viewHalfHeight * 2);
                for(int slot = 0; slot < rows; ++slot) {
                    this.graphics.setColor(7500394);
                    this.graphics.drawRoundRect(24, 56 + slot * 80, 191, 70, 2, 2);
                    this.graphics.setColor(10526868);
                    this.graphics.fillRoundRect(25, 57 + slot * 80, 190, 69, 2, 2);
                    for(int line = 0; line < 3; ++line) {
                        this.graphics.setColor(7566190);
                        this.graphics.drawRect(86, 59 + line * 22 + slot * 80, 112, 20);
                        this.graphics.setColor(14408633);
                        this.graphics.fillRect(87, 60 + line * 22 + slot * 80, 110, 18);
                    }
                }

                this.graphics.setClip(0, 0, 240, 320);
                this.screen.drawSoftKey(this.screen.okLabel, this.screen.softKeyBar, 1);
                this.screen.drawSoftKey(this.screen.backLabel, this.screen.softKeyBar, 2);
            } else {
                if(rows > this.roleList.size()) {
                    rows = this.roleList.size();
                }

                this.graphics.setClip(0, 0, 240, 320);
                for(int slot = 0; slot < 3; ++slot) {
                    this.graphics.setColor(7500394);
                    this.graphics.drawRoundRect(24, 64 + slot * 75, 191, 70, 2, 2);
                    this.graphics.setColor(10526868);
                    this.graphics.fillRoundRect(25, 65 + slot * 75, 190, 69, 2, 2);
                    for(int line = 0; line < 3; ++line) {
                        this.graphics.setColor(7566190);
                        this.graphics.drawRect(86, 67 + line * 22 + slot * 75, 112, 20);
                        this.graphics.setColor(14408633);
                        this.graphics.fillRect(87, 68 + line * 22 + slot * 75, 110, 18);
                    }
                }

                String serverLabel = "服务器：";
                int labelWidth = GameUtil.font.stringWidth(serverLabel);
                this.graphics.setFont(GameUtil.font);
                this.graphics.setColor(0);
                this.graphics.setClip(0, 0, 2 * this.viewHalfWidth, 2 * this.viewHalfHeight);
                this.graphics.drawString(serverLabel, 25, 37, 20);
                TextRenderer.drawScrolling(this.graphics, this.lastServerName, 14 + labelWidth, 37, 78, 20, 1, 0, GameUtil.font.stringWidth(this.lastServerName) > 150);
                this.graphics.setClip(0, 0, 240, 320);
                // Status 0..3 picks an 11×13 cell from statusIcons at x = 11 * status. For
                // example, status 2 uses the cell at x 22.
                if(this.serverStatus == 0) {
                    this.graphics.drawString("空闲", 182, 37, 20);
                    GameUtil.drawImage(this.graphics, this.statusIcons, 0, 0, 11, 13, Sprite.TRANS_NONE, 168, 39);
                } else if(this.serverStatus == 1) {
                    this.graphics.drawString("正常", 182, 37, 20);
                    GameUtil.drawImage(this.graphics, this.statusIcons, 11, 0, 11, 13, Sprite.TRANS_NONE, 168, 39);
                } else if(this.serverStatus == 2) {
                    this.graphics.drawString("繁忙", 182, 37, 20);
                    GameUtil.drawImage(this.graphics, this.statusIcons, 22, 0, 11, 13, Sprite.TRANS_NONE, 168, 39);
                } else if(this.serverStatus == 3) {
                    this.graphics.drawString("停用", 182, 37, 20);
                    GameUtil.drawImage(this.graphics, this.statusIcons, 33, 0, 11, 13, Sprite.TRANS_NONE, 168, 39);
                }

                for(int slot = 0; slot < 3; ++slot) {
                    // The slot showing selectedIndex is redrawn in the highlight colours, and its
                    // inner boxes are widened to 119 pixels.
                    if(slot + this.scrollStart == this.selectedIndex) {
                        this.graphics.setClip(0, 0, 240, 320);
                        this.graphics.setColor(9150805);
                        this.graphics.drawRoundRect(24, 64 + slot * 75, 191, 70, 2, 2);
                        this.graphics.setColor(12442229);
                        this.graphics.fillRoundRect(25, 65 + slot * 75, 190, 69, 2, 2);
                        for(int line = 0; line < 3; ++line) {
                            this.graphics.setColor(11643990);
                            this.graphics.drawRect(86, 67 + line * 22 + slot * 75, 119, 20);
                            this.graphics.setColor(16777175);
                            this.graphics.fillRect(87, 68 + line * 22 + slot * 75, 117, 18);
                        }
                    }

                    // With more than three roles, an arrow at the bottom or top shows which
                    // direction holds the rest.
                    if(this.roleList.size() > 3) {
                        if(this.selectedIndex < 3) {
                            GameUtil.drawImage(this.graphics, this.nextArrowIcon, 0, 0, this.nextArrowIcon.getWidth(), this.nextArrowIcon.getHeight(), Sprite.TRANS_MIRROR_ROT270, 113, 286);
                        } else {
                            GameUtil.drawImage(this.graphics, this.nextArrowIcon, 0, 0, this.nextArrowIcon.getWidth(), this.nextArrowIcon.getHeight(), Sprite.TRANS_ROT270, 113, 58);
                        }
                    }
                }

                for(int slot = 0; slot < rows; ++slot) {
                    int index = slot + this.scrollStart;
                    if(index < this.roleList.size()) {
                        this.drawRoleCard((DataBean)this.roleList.elementAt(index), 0, 63 + slot * 75, index);
                    }
                }

                this.graphics.setClip(0, 0, 240, 320);
                // When the cursor is on an empty slot, the left soft key shows the create button,
                // matching what confirm does there.
                if(this.selectedIndex >= this.roleList.size()) {
                    this.screen.drawSoftKey(this.createButton, this.screen.softKeyBar, 1);
                } else {
                    this.screen.drawSoftKey(this.screen.enterLabel, this.screen.softKeyBar, 1);
                }

                this.screen.drawSoftKey(this.screen.backLabel, this.screen.softKeyBar, 2);
            }

            this.graphics.setClip(0, 0, 240, 320);
            if(this.popupMenu != null && this.popupMenu.open) {
                this.popupMenu.drawMenu(this.graphics);
            }
            break;
        case 11:
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, 2 * this.viewHalfWidth, 2 * this.viewHalfHeight);
            this.graphics.setColor(16777215);
            this.graphics.drawString("更多精彩是否进入", this.viewHalfWidth, this.viewHalfHeight, 17);
            this.graphics.drawImage(this.noButton, 0, 320, 36);
            this.graphics.drawImage(this.yesButton, 240, 320, 40);
            this.graphics.setColor(16777215);
            this.graphics.drawString("否", 22, 320, 33);
            this.graphics.drawString("是", 218, 320, 33);
            break;
        case 12:
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, 2 * this.viewHalfWidth, 2 * this.viewHalfHeight);
            this.graphics.setColor(16777215);
            this.graphics.drawString("更多精彩游戏", 120, 140, 17);
            this.graphics.drawString("尽在游戏频道", 120, 160, 17);
            this.graphics.drawString("wap.portal.example", 120, 180, 17);
            this.graphics.drawImage(this.yesButton, 0, 320, 36);
            this.graphics.drawImage(this.noButton, 240, 320, 40);
            this.graphics.drawString("确认", 22, 320, 33);
            this.graphics.drawString("退出", 218, 320, 33);
            break;
        case 14:
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, 240, 320);
            this.screen.drawPanel(10, 20, 220, 280);
            String text;
            if(this.selectedIndex == 0) {
                this.graphics.setClip(0, 0, 240, 320);
                this.screen.drawTitle("关于我们", 22, 3, 84, 24, 7, 5, 0);
                text = "《征战OL》版权和解释权归示例公司所有。\n示例公司是知名手机游戏品牌和中国领先的无线增值业务提供商。\n24小时客服热线:\n      000-00000000\n客服手机电话:\n      10000000000\n800免费热线:\n      8000000000\n客服邮箱:\n      cs@service.example\n";
            } else {
                this.graphics.setClip(0, 0, 240, 320);
                this.screen.drawTitle("操作说明", 22, 3, 84, 24, 7, 5, 0);
                text = "数字键“1”:自动寻路；\n数字键“3”:任务；\n数字键“7”:聊天记录；\n数字键“9”:背包；\n数字键“0”:上/下坐骑；\n“*”:人物界面；\n“#”:邮件、好友、势力界面；\n数字键“2”:角色向上移动（同导航键↑）；\n数字键“4”:角色向左移动（同导航键←）；\n数字键“5”:选择其他玩家；\n数字键“6”:角色向右移动（同导航键→）；\n数字键“8”:角色向下移动（同导航键↓）；\n“左软键”:主菜单\n“右软键”:“系统”菜单\n高级界面左软键为：确定/menu\n高级界面右软键为：取消\n";
            }

            this.graphics.setColor(0);
            this.graphics.setClip(0, 0, 240, 320);
            // The line count is measured each frame and bounds scrolling in keyPressed. The second
            // argument is the number of lines that fit: 245 divided by the font height, for
            // example 15 lines at a height of 16.
            this.textLineCount = GameUtil.measureLines(text, GameUtil.font, 180, 245 / GameUtil.font.getHeight()) + 1;
            GameUtil.drawScrollText(this.graphics, 26, 40, 180, 245, this.textScrollPos, text);
            this.graphics.setClip(0, 0, 240, 320);
            this.screen.drawSoftKey(this.screen.okLabel, this.screen.softKeyBar, 1);
            this.screen.drawSoftKey(this.screen.backLabel, this.screen.softKeyBar, 2);
            break;
        case 16:
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, 240, 320);
            this.graphics.drawImage(this.quickLoginImage, 75, 46, 0);
            this.graphics.setColor(16777215);
            this.graphics.setFont(GameUtil.font);
            this.screen.drawSoftKey(this.screen.okLabel, this.screen.softKeyBar, 1);
            break;
        default:
            break;
        }

        this.screen.paintPopups();
        // 等待服务器超过30秒则回到主菜单
        if(this.waitingServer) {
            this.nowTime = GameUtil.now();
            this.idleElapsed = this.nowTime - this.enterStartTime;
            if(this.idleElapsed >= 30000L) {
                if(this.firstRun) {
                    this.menuOffset = 0;
                } else {
                    this.menuOffset = 8;
                }

                this.itemCount = 5;
                this.selectedIndex = 0;
                this.state = 1;
                this.waitingServer = false;
                GameUtil.busy = false;
            }
        }
    }

    /**
     * Draws the role-creation preview: a shadow, the sprite cell for the chosen gender and
     * profession, and that profession's description. Cells are 28×64, with male in the row at y 64
     * and female at y 0.
     */
    private void drawRolePreview(int x) {
        int lift = 0;
        int shadowY = 96;
        if(this.inputValues[1].equals("男")) {
            this.graphics.setClip(0, 0, 240, 320);
            this.graphics.drawImage(this.shadowIcon, x + 6, shadowY - 2 - lift, 20);
        } else if(this.inputValues[1].equals("女")) {
            this.graphics.setClip(0, 0, 240, 320);
            this.graphics.drawImage(this.shadowIcon, x + 6, shadowY - 3 - lift, 20);
        }

        int spriteY = 37;
        if(this.inputValues[1].equals("男")) {
            int offset = 0;
            // Profession index to cell column: 2 → 56, 3 → 0, 4 → 84, 5 → 112, 6 → 28. This is the
            // same mapping drawRoleCard uses by profession name, so changes must be made in both.
            if(this.roleProfessionIndex == 2) {
                GameUtil.drawImage(this.graphics, this.roleSprite, 56, 64, 28, 64, Sprite.TRANS_NONE, x + 7, spriteY - offset);
            } else if(this.roleProfessionIndex == 3) {
                GameUtil.drawImage(this.graphics, this.roleSprite, 0, 64, 28, 64, Sprite.TRANS_NONE, x + 7, spriteY - offset);
            } else if(this.roleProfessionIndex == 4) {
                GameUtil.drawImage(this.graphics, this.roleSprite, 84, 64, 28, 64, Sprite.TRANS_NONE, x + 7, spriteY - offset);
            } else if(this.roleProfessionIndex == 5) {
                GameUtil.drawImage(this.graphics, this.roleSprite, 112, 64, 28, 64, Sprite.TRANS_NONE, x + 7, spriteY - offset);
            } else if(this.roleProfessionIndex == 6) {
                GameUtil.drawImage(this.graphics, this.roleSprite, 28, 64, 28, 64, Sprite.TRANS_NONE, x + 7, spriteY - offset);
            }
        } else if(this.inputValues[1].equals("女")) {
            int offset = 3;
            if(this.roleProfessionIndex == 2) {
                GameUtil.drawImage(this.graphics, this.roleSprite, 56, 0, 28, 64, Sprite.TRANS_NONE, x + 4, spriteY - offset);
            } else if(this.roleProfessionIndex == 3) {
                GameUtil.drawImage(this.graphics, this.roleSprite, 0, 0, 28, 64, Sprite.TRANS_NONE, x + 4, spriteY - offset);
            } else if(this.roleProfessionIndex == 4) {
                GameUtil.drawImage(this.graphics, this.roleSprite, 84, 0, 28, 64, Sprite.TRANS_NONE, x + 4, spriteY - offset);
            } else if(this.roleProfessionIndex == 5) {
                GameUtil.drawImage(this.graphics, this.roleSprite, 112, 0, 28, 64, Sprite.TRANS_NONE, x + 7, spriteY - offset);
            } else if(this.roleProfessionIndex == 6) {
                GameUtil.drawImage(this.graphics, this.roleSprite, 28, 0, 28, 64, Sprite.TRANS_NONE, x + 7, spriteY - offset);
            }
        }

        this.graphics.setClip(0, 0, 2 * this.viewHalfWidth, 2 * this.viewHalfHeight);
        this.graphics.setColor(13163124);
        this.graphics.fillRect(23, 149, 194, 115);
        this.graphics.setColor(10792803);
        this.graphics.drawRect(22, 148, 195, 116);
        this.graphics.setColor(0);
        // Needs roleInfos ordered like professions 2..6. Before the -14 reply arrives, only the
        // empty box is drawn.
        if(this.roleInfos != null && this.roleProfessionIndex >= 2) {
            DataBean info = (DataBean)this.roleInfos.elementAt(this.roleProfessionIndex - 2);
            TextRenderer.drawWrapped(this.graphics, info.getString("desc"), 22, 160, 196, 90, 1);
        }
    }

    /**
     * Fills the box and draws a one-pixel border around it. drawRect covers width + 1 pixels, so
     * the border runs from x - 1 to x + width and encloses the fill exactly.
     */
    private void drawBox(Graphics gfx, int color, int x, int y, int width, int height) {
        gfx.setColor(10527344);
        gfx.drawRect(x - 1, y - 1, width + 1, height + 1);
        gfx.setColor(color);
        gfx.fillRect(x, y, width, height);
    }

    /**
     * Draws one role's text and sprite inside a slot. Profession, level and name are drawn at y +
     * 4, y + 28 and y + 48. When the profession is null, only the name is drawn.
     */
    private void drawRoleCard(DataBean role, int x, int y, int index) {
        int pad = 4;
        this.graphics.setClip(0, 0, 2 * this.viewHalfWidth, 2 * this.viewHalfHeight);
        this.graphics.setColor(2696484);
        this.graphics.setFont(GameUtil.font);
        this.graphics.drawString(role.getString("name"), x + 90, y + pad + 44, 0);
        String level = "LV" + role.getByte("level");
        String profession = role.getString("profession");
        String gender = role.getString("gender");
        if(profession != null) {
            this.graphics.drawString(level, x + 90, y + pad + 24, 0);
            this.graphics.drawString(profession, x + 90, y + pad, 0);
            int spriteX = 60;
            int spriteY = 60;
            if(gender.equals("男")) {
                this.graphics.setClip(0, 0, 240, 320);
                this.graphics.drawImage(this.shadowIcon, x + spriteX - 19, y + 5 + 52, 20);
            } else if(gender.equals("女")) {
                this.graphics.setClip(0, 0, 240, 320);
                this.graphics.drawImage(this.shadowIcon, x + spriteX - 20, y + spriteY + 5 - 7, 20);
            }

            this.graphics.setClip(0, 0, 240, 320);
            if(gender.equals("男")) {
                if(profession.equals("步甲")) {
                    GameUtil.drawImage(this.graphics, this.roleSprite, 56, 64, 28, 64, Sprite.TRANS_NONE, x + spriteX - 18, y);
                } else if(profession.equals("弓弩")) {
                    GameUtil.drawImage(this.graphics, this.roleSprite, 0, 64, 28, 64, Sprite.TRANS_NONE, x + spriteX - 18, y);
                } else if(profession.equals("医官")) {
                    GameUtil.drawImage(this.graphics, this.roleSprite, 84, 64, 28, 64, Sprite.TRANS_NONE, x + spriteX - 18, y);
                } else if(profession.equals("谋士")) {
                    GameUtil.drawImage(this.graphics, this.roleSprite, 112, 64, 28, 64, Sprite.TRANS_NONE, x + spriteX - 18, y);
                } else if(profession.equals("南蛮")) {
                    GameUtil.drawImage(this.graphics, this.roleSprite, 28, 64, 28, 64, Sprite.TRANS_NONE, x + spriteX - 18, y);
                }
            } else if(gender.equals("女")) {
                if(profession.equals("步甲")) {
                    GameUtil.drawImage(this.graphics, this.roleSprite, 56, 0, 28, 64, Sprite.TRANS_NONE, x + spriteX - 20, y);
                } else if(profession.equals("弓弩")) {
                    GameUtil.drawImage(this.graphics, this.roleSprite, 0, 0, 28, 64, Sprite.TRANS_NONE, x + spriteX - 20, y);
                } else if(profession.equals("医官")) {
                    GameUtil.drawImage(this.graphics, this.roleSprite, 84, 0, 28, 64, Sprite.TRANS_NONE, x + spriteX - 20, y);
                } else if(profession.equals("谋士")) {
                    GameUtil.drawImage(this.graphics, this.roleSprite, 112, 0, 28, 64, Sprite.TRANS_NONE, x + spriteX - 20, y);
                } else if(profession.equals("南蛮")) {
                    GameUtil.drawImage(this.graphics, this.roleSprite, 28, 0, 28, 64, Sprite.TRANS_NONE, x + spriteX - 20, y);
                }
            }
        }
    }

    void drawQuickLoginHint(Graphics target) {
        int x = 48;
        int y = 300;
        int width = 160;
        target.setColor(0);
        target.setColor(16777215);
        target.setClip(x, y, width, GameUtil.font.getHeight());
        TextRenderer.drawScrolling(this.graphics, "按任意键快速登录", x, y, width, GameUtil.font.getHeight(), 1, 45, true);
    }

    /**
     * Draws the three inputValues, centring each in a field width that depends on the state. In
     * states 4 and 5, fields 1 and 2 are shown as stars. For example, a 40-pixel value in state 5
     * is offset by (126 - 40) / 2 = 43.
     */
    private void drawInputValues(int[] xs, int[] ys, int color) {
        this.graphics.setFont(GameUtil.font);
        this.graphics.setColor(color);
        this.graphics.setClip(0, 0, 2 * this.viewHalfWidth, 2 * this.viewHalfHeight);
        for(int field = 0; field < this.inputValues.length; ++field) {
            int textWidth = GameUtil.font.stringWidth(this.inputValues[field]);
            int centerOffset = (126 - textWidth) / 2;
            if(this.state == 5) {
                if(field != 0) {
                    int offset = (126 - textWidth) / 2;
                    GameUtil.drawText(this.graphics, this.maskStars.substring(0, this.inputValues[field].length()), xs[field] + offset, ys[field] - 18, true, 126, (byte)field);
                } else {
                    int offset = (126 - textWidth) / 2;
                    GameUtil.drawText(this.graphics, this.inputValues[field], xs[field] + offset, ys[field] - 18, true, 126, (byte)field);
                }
            } else if(this.state == 4) {
                if(field != 0) {
                    int offset = (120 - textWidth) / 2;
                    GameUtil.drawText(this.graphics, this.maskStars.substring(0, this.inputValues[field].length()), xs[field] + offset, ys[field] - 18, true, 120, (byte)field);
                } else {
                    int offset = (80 - textWidth) / 2;
                    GameUtil.drawText(this.graphics, this.inputValues[field], xs[field] + offset, ys[field] - 18, true, 80, (byte)field);
                }
            } else {
                // Role creation and other states centre every field in 70 pixels without masking.
                int offset = (70 - textWidth) / 2;
                GameUtil.drawText(this.graphics, this.inputValues[field], xs[field] + offset, ys[field] - 18, true, 70, (byte)field);
            }
        }
    }
}
