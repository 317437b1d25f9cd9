/*
 * Runs the game client's network traffic as a lazily created singleton. The constructor builds the
 * primary NetConnection and connectGameServer builds the secondary one, with this object as the
 * callback on both. Every incoming DataBean goes through onMessage into dispatchMessage, which
 * switches on the message type and then updates screens, static view fields and GameUtil's loading
 * and busy flags, or hands the bean to the current view. Outgoing beans carry a message type and
 * keyed fields. setGame must run before any traffic, because nearly every path dereferences game.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Receives the lifecycle callbacks of both connections (connect, disconnect, message, client
 * error) as well as per-message error callbacks.
 */
public class GameConnection implements ResponseErrorHandler, NetListener {
    public GameUtil game;
    public SocketClient primaryConnection = null;
    public SocketClient secondaryConnection = null;

    public static String serverAddress = "203.0.113.10:9000";
    public static String backupServerAddress = "backup.example:9000";
    /**
     * The array copies serverAddress when the class initialises, so all three entries are the same
     * and later changes to serverAddress do not reach it.
     */
    public static String[] serverAddresses = {serverAddress, serverAddress, serverAddress};


    String transport = "socket";
    /**
     * Both connections parse this with Short.parseShort and use it as their client version, so it
     * must stay a decimal number in short range, e.g. "1700" gives 1700.
     */
    public String port = "1700";

    public boolean connected = false;
    public String userName = "";
    String password = "";
    boolean enabled = true;
    /**
     * Matched against DataBean.getVersion() of replies; together with commandCancelled it lets
     * exactly one matching reply be dropped.
     */
    public int pendingCommandId;
    boolean commandCancelled = false;
    private static GameConnection instance = null;

    GameConnection() {
        initConnection();

    }


    /**
     * Builds a new primary client each time it runs: 60-second timeout, auto-reconnect, this
     * object as callback, and server version 0. It then passes the client to its own setInstance.
     */
    private void initConnection() {
        this.primaryConnection = new NetConnection();
        this.primaryConnection.setTimeout(60000L);
        this.primaryConnection.setAutoReconnect(true);
        this.primaryConnection.setCallback(this);

        this.primaryConnection.setClientVersion(Short.parseShort(this.port));
        this.primaryConnection.setServerVersion((short) 0);
        this.primaryConnection.setDebugEnabled(true);
        this.primaryConnection.setInstance(this.primaryConnection);
    }

    /**
     * Clears the old client's instance slot first, so the replaced client is no longer the
     * registered one when initConnection swaps in a fresh client.
     */
    public void reconnectTo(String addr) {
        this.primaryConnection.setInstance((SocketClient) null);
        initConnection();
        connect(addr);
    }

    /**
     * The first call runs the constructor, and so initConnection, and picks serverAddress once;
     * later calls return the same object without picking again.
     */
    public static GameConnection getInstance() {
        if (instance == null) {
            instance = new GameConnection();
            serverAddress = serverAddresses[GameUtil.randomInt(0, 2)];
        }
        return instance;
    }

    public void setGame(GameUtil game) {
        this.game = game;
    }

    /**
     * Identifies the connection by reference. Losing the primary shows a dialog and returns to the
     * start screen; losing the secondary also resets the start screen. Any other client is
     * ignored.
     */
    public void onDisconnected(SocketClient client) {
		if (client == this.primaryConnection) {
		    PopupDialog popupdialog = new PopupDialog();
		    popupdialog.initTextDialog(0, "与服务器断开连接", game.dialogIcon, 205);
		    GameUtil.showDialog(popupdialog);
		    game.switchScreens(game.mainScreen, game.startScreen);
		    GameUtil.loading = false;
		    GameUtil.busy = false;
		    // Cleared after the UI reset so this client no longer occupies its instance slot.
		    client.setInstance((SocketClient) null);
		}
		if (client == this.secondaryConnection) {
		    game.switchScreens(game.mainScreen, game.startScreen);
		    game.startScreen.reset();
		    DebugLog.log("游戏服务器主动断开连接");
		    GameUtil.loading = false;
		    GameUtil.busy = false;
		    this.secondaryConnection.setInstance((SocketClient) null);
		}
    }

    public void onConnected(SocketClient client) {
    }

    public void onMessage(DataBean data) {
	try {
	    dispatchMessage(data);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }


    public void onError(SocketClient client, Exception e) {
    }

    /**
     * A failure for the pending command clears commandCancelled, so a later reply with that
     * version is dispatched instead of dropped.
     */
    public void onError(Exception e, DataBean data) {
        if (data.getVersion() == pendingCommandId) {
            commandCancelled = false;
        }
    }

    public void dispatchMessage(DataBean data) {
		short id = data.getMessageType();
		// Types -1003 and -1004 are left out of the receive log.
		if (id != -1003 && id != -1004) {
		    DebugLog.log("<parse><" + this.game.currentView.getClass().getName() + ">" + "<收到命令>"
						  + id);
		}
		// The check runs before the switch, so a cancelled reply reaches no handler and the flag
		// is consumed by that one reply.
		if (commandCancelled && pendingCommandId == data.getVersion()) {
		    DebugLog.log("<取消掉的命令>" + id);
		    commandCancelled = false;
		    return;
		}
		switch (id) {
		    case -7011:
			game.mainScreen.scene.addChatMessage(data);
			byte channelId = data.getByte("channelID");
			byte isGm = data.getByte("isGm");
			// The panel always gets (0, 0, isGm) first. Channels 2, 1 and 3 then get a second call
			// with 1, 3 and 2; any other channel ID gets only the first call.
			game.mainScreen.scene.chatPanel.onCountChanged(0, 0, isGm);
			if (channelId == 2) {
			    game.mainScreen.scene.chatPanel.onCountChanged(channelId, 1, isGm);
			} else if (channelId == 1) {
			    game.mainScreen.scene.chatPanel.onCountChanged(channelId, 3, isGm);
			} else if (channelId == 3) {
			    game.mainScreen.scene.chatPanel.onCountChanged(channelId, 2, isGm);
			}
			break;
		    case -7001:
			this.showColoredMessage(data);
			break;
		    case -1111:
			this.showPopup(data);
			break;
		    // All of these types go unchanged to the scene's own handler.
		    case -1300:
		    case -1304:
		    case -1016:
		    case -2005:
		    case -2004:
		    case -2003:
		    case -2002:
		    case -2501:
		    case -2601:
		    case -1305:
		    case -1301:
		    case -1303:
		    case -1012:
		    case -1009:
		    case -1011:
		    case -1307:
			game.mainScreen.scene.onMessage(data);
			break;
		    case -6304:// 获取背包物品
			BackpackScreen bagView;
			DataBean bagPacket = data.getPacket("bp");
			Vector goods = data.getVector("goods");
			// Reuses an open backpack page of type 2 and clears its itemReplaced flag. Otherwise
			// it opens a new type-2 page whose parentPage remembers the previous page.
			if (game.mainScreen.currentPage instanceof BackpackScreen && ((BackpackScreen) game.mainScreen.currentPage).backpackType == 2) {
			    bagView = (BackpackScreen) game.mainScreen.currentPage;
			    bagView.itemReplaced = false;
			} else {
			    bagView = new BackpackScreen(game.mainScreen, 2, 0);
			    bagView.parentPage = game.mainScreen.currentPage;
			    game.mainScreen.setCurrentPage(bagView);
			}
			bagView.setSourceItem(data);
			bagView.setPickupItems(goods);
			// 设置背包容量
			bagView.bagCapacity = bagPacket.getShort("capacity");
			bagView.setBagItems(bagPacket.getVector("goods"));
			GameUtil.loading = false;
			break;
		    // Reuses any open BackpackScreen. Otherwise it opens type 1 from PlayerMenuScreen or
		    // type 8 from TeamPage. Either way it fills the capacity and items from the "bp"
		    // packet.
		    case -6301:
			DataBean data6301 = data.getPacket("bp");
			BackpackScreen bag = null;
			if (game.mainScreen.currentPage instanceof BackpackScreen) {
			    bag = (BackpackScreen) game.mainScreen.currentPage;
			} else if (game.mainScreen.currentPage instanceof PlayerMenuScreen) {
			    bag = new BackpackScreen(game.mainScreen, 1, 0);
			    bag.parentPage = game.mainScreen.currentPage;
			    game.mainScreen.setCurrentPage(bag);
			} else if (game.mainScreen.currentPage instanceof TeamPage) {
			    DebugLog.log("进入");
			    bag = new BackpackScreen(game.mainScreen, 8, 0);
			    bag.parentPage = game.mainScreen.currentPage;
			    game.mainScreen.setCurrentPage(bag);
			}
			DebugLog.log("物品数量:" + data6301.getVector("goods").size());
			bag.bagCapacity = data6301.getShort("capacity");
			bag.setBagItems(data6301.getVector("goods"));
			GameUtil.loading = false;
			break;
		    // An error reply carrying cmdid and errorMessage. It clears both flags, then lets the
		    // login view or mail screen handle it, or else shows the text in a popup.
		    case 0:
			DebugLog.log("<指令ID>" + data.getShort("cmdid") + ";" + "" + data.getString("errorMessage"));
			GameUtil.busy = false;
			GameUtil.loading = false;
			if (this.game.currentView instanceof LoginView) {
			    this.game.currentView.onMessage(data);
			} else if (game.mainScreen.currentPage instanceof MailScreen) {
			    this.game.currentView.onMessage(data);
			} else {
			    PopupDialog dialog = new PopupDialog();
			    dialog.initTextDialog(0, data.getString("errorMessage"), game.dialogIcon, 205);
			    GameUtil.showDialog(dialog);
			}
			break;
		    case -6604:// 获取角色钱币信息
			// The wallet amounts go into CharacterView statics, not into the current view.
			DataBean wallet = data.getPacket("wallet");
			CharacterView.goldCoin = wallet.getInt("goldenCoin");
			CharacterView.silverCoin = wallet.getInt("silverCoin");
			CharacterView.copperCoin = wallet.getInt("copperCoin");
			break;
		    // Types -12, -10 and -11 belong to FileManager.
		    case -12:
		    case -10:
		    case -11:
			FileManager.getInstance().onMessage(data);
			break;
		    case -6501:
			// A missing role packet only logs. The bean still goes to the current view and loading
			// is still cleared in both cases.
			DataBean role = data.getPacket("role");
			if (role != null) {
			    CharacterView.faction = role.getString("factionName");
			    CharacterView.roleType = role.getByte("type");
			    CharacterView.hasTong = role.getShort("factionId");
			    game.mainScreen.scene.hero.guildName = CharacterView.faction;
			} else {
			    DebugLog.log("返回的个人状态信息role有错。“callback(MessageBuffer msg)”");
			}
			DebugLog.log("收到指令6501 " + CharacterView.faction);
			game.currentView.onMessage(data);
			GameUtil.loading = false;
			break;
		    // Types -2513 and -3 are consumed without any effect.
		    case -2513:
		    case -3:
			break;
		    case -2512:
			// Copies the server-stored settings into SettingsScreen statics; showChatFlags indices
			// 0 to 4 follow the scene, private, team, tong and world keys.
			SettingsScreen.soundSetting = data.getByte("Sound");
			SettingsScreen.otherPlayersSetting = data.getByte("OtherPlayers");
			SettingsScreen.otherPlayersNameSetting = data.getByte("OtherPlayersName");
			SettingsScreen.showChatFlags[0] = data.getByte("showChatScene");
			SettingsScreen.showChatFlags[1] = data.getByte("showChatPriv");
			SettingsScreen.showChatFlags[2] = data.getByte("showChatTeam");
			SettingsScreen.showChatFlags[3] = data.getByte("showChatTong");
			SettingsScreen.showChatFlags[4] = data.getByte("showChatWorld");
			SettingsScreen.titles = data.getStrings("titles");
			GameUtil.loading = false;
			break;
		    case -2109:
			// Removes the top dialog only when its action is 3; the cast assumes the stack holds
			// PopupDialogs.
			if (GameUtil.dialogStack.size() > 0) {
			    PopupDialog popup = (PopupDialog) GameUtil.dialogStack.lastElement();
			    if (popup.action == 3) {
				GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
			    }
			}
			break;
		    case -2011:
			// 2011用于VIP信息处理
			this.game.mainScreen.scene.hero.vipLevel = data.getByte("vip");
			break;
		    case -1115:// 显示公告
			// When the game does not route notices to the view, they go into the chat panel's item
			// list. messageCounts[4] mirrors that list's size, so at 30 the oldest entry is
			// dropped before the add and the size stays 30.
			if (!game.viewHandlesNotices) {
			    GameUtil.onNoticeReceived();

			    if (game.mainScreen.scene.chatPanel.items == null) {
				game.mainScreen.scene.chatPanel.items = new Vector();
			    }
			    // 公告最多保留 30 条
			    if (game.mainScreen.scene.chatPanel.messageCounts[4] == 30) {
				game.mainScreen.scene.chatPanel.items.removeElementAt(0);
			    }
			    game.mainScreen.scene.chatPanel.items.addElement(data.getString("str"));
			    game.mainScreen.scene.chatPanel.messageCounts[4] = game.mainScreen.scene.chatPanel.items.size();
			    this.game.mainScreen.scene.addChatMessage(data);
			} else {
			    this.game.currentView.onMessage(data);
			}
			break;
		    case -1000:// 接收握手
			// The server's handshake message is answered with a handshake of type 1000.
			this.sendHandshake();
			break;
		    case -226:// 玩家升级
			// The level arrives as text; a non-numeric value or one above 127 throws, and
			// onMessage catches it.
			byte roleLevel = Byte.parseByte(data.getString("level"));
			CharacterView.roleLevel = roleLevel;
			DebugLog.log("升级啦！------改变等级为："+roleLevel);
			break;
		    default:
			// Any unlisted type goes to whichever view is current.
			this.game.currentView.onMessage(data);
			break;
		}
    }

    /**
     * First turns the server's function code into a dialog action, then builds the dialog that
     * type selects (0 to 3); any other type shows nothing. Early returns skip the final busy
     * reset.
     */
    public void showPopup(DataBean data) {
		DebugLog.log("<parse1111><收到1111指令>处理弹板");
		GameUtil.loading = false;
		byte type = data.getByte("type");
		DebugLog.log("板类型:" + type);
		String text = data.getString("text");
		byte function = data.getByte("function");
		byte countdown = data.getByte("seconds");
		int func = function;
		DebugLog.log("弹板function值:" + function);
		DebugLog.log("text========:" + text);
		String description = data.getString("arg");
		// 将服务器的 function 值映射为弹板类型
		if (function == 1) {
		    func = 7;
		} else if (function == 2) {
		    func = 7;
		} else if (function == 3) {
		    func = 4;
		} else if (function == 6) {
		    func = 98;
		} else if (function == 4) {
		    func = 3;
		} else if (function == 5) {
		    func = 99;
		} else if (function == 7) {
		    func = 6106;
		} else if (function == 8) {
		    func = 8888;
		} else if (function == 17) {
		    func = 6116;
		} else if (function == 27) {
		    func = 6127;
		} else if (function == 9) {
		    func = 9;
		} else if (function == 10) {
		    func = 1;
		    game.mainScreen.scene.hero.unusedFlagH = 1;
		} else if (function == 11) {
		    func = 1;
		    game.mainScreen.scene.hero.unusedFlagH = 0;
		} else {
		    func = 1;
		}

		switch (type) {
	
		    case 0:
			// Type 0 needs text, and an empty text ends the method before any dialog is made.
			if (text == null || text.length() == 0) {
			    return;
			}
			PopupDialog dialog = new PopupDialog();
			// Function 9 gets a list dialog. Otherwise actions 6127 and 7 (functions 27, 1 and 2)
			// show buttons.
			if(function == 9){
				dialog.initListDialogFlagged(func, 1, text, null, null, 205, false);
			}else{
				dialog.initTextDialog(func, text, game.dialogIcon, 205);
				if(func == 6127||func == 7)
					dialog.showButtons = true;
			}
			
			dialog.setCountdown(countdown);
			dialog.descriptionKey = description;
			GameUtil.showDialog(dialog);
			break;
		    case 1:
			PopupDialog dialog1 = new PopupDialog();
			Image[] imgs1 = new Image[2];
			imgs1[0] = game.confirmIcon;
			imgs1[1] = game.backIcon;

			Vector data1 = data.getVector("items");
			// A missing item list counts as empty; the popup is skipped only when both the text
			// and the items are empty.
			if (data1 == null) {
			    data1 = new Vector();
			}
			if (text == null || text.length() == 0) {
			    if (data1.size() == 0) {
				return;
			    }
			}
			for (int i = 0; i < data1.size(); i++) {
			    DataBean item = (DataBean) data1.elementAt(i);
			    String iconId = item.getString("iconId");
			    // Each item's icon bytes come from FileManager. Any exception, including missing
			    // bytes, leaves the "icon" entry null instead of aborting the dialog.
			    byte[] b = FileManager.getInstance().getFile(iconId);
			    Image img = null;
			    try {
				img = Image.createImage(b, 0, b.length);
			    } catch (Exception e) {
			    }
			    item.put("icon", img);

			}
			dialog1.initImageListDialog(func, null, text, data1, imgs1, 205);
			dialog1.setCountdown(countdown);
			dialog1.descriptionKey = description;
			GameUtil.showDialog(dialog1);

			break;
		    // Type 2 always uses action 8, whatever the mapped func is, and sets no
		    // descriptionKey.
		    case 2:
			PopupDialog dialog2 = new PopupDialog();
			Image[] imgs2 = new Image[2];
			imgs2[0] = game.confirmIcon;
			imgs2[1] = game.backIcon;
			Vector data2 = data.getVector("items");
			for (int i = 0; i < data2.size(); i++) {
			    DataBean item = (DataBean) data2.elementAt(i);
			    String iconId = item.getString("iconId");
			    byte[] b = FileManager.getInstance().getFile(iconId);
			    Image img = null;
			    try {
				img = Image.createImage(b, 0, b.length);
			    } catch (Exception e) {
			    }
			    item.put("icon", img);

			}
			dialog2.initListDialog(8, 1, text, data2, imgs2, 205);
			dialog2.setCountdown(countdown);
			GameUtil.showDialog(dialog2);
			break;
		    case 3:
			PopupDialog dialog3 = new PopupDialog();
			Vector data3 = data.getVector("items");
			if (data3 == null) {
			    data3 = new Vector();
			}
			if (text == null || text.length() == 0) {
			    if (data3.size() == 0) {
				return;
			    }
			}
			for (int i = 0; i < data3.size(); i++) {
			    DataBean item = (DataBean) data3.elementAt(i);
			    String iconId = item.getString("iconId");
			    byte[] b = FileManager.getInstance().getFile(iconId);
			    Image img = null;
			    try {
				img = Image.createImage(b, 0, b.length);
			    } catch (Exception e) {
			    }
			    item.put("icon", img);
			}
			// Type 3 shows the items as a selection dialog with no button images.
			dialog3.initSelectDialog(func, null, text, data3, null, 205);
			    
			dialog3.setCountdown(countdown);
			GameUtil.showDialog(dialog3);
			break;
		    default:
			break;
		}
	
		// Action 9 keeps busy set; every other shown popup releases it.
		if (GameUtil.busy && func != 9) {
		    GameUtil.busy = false;
		}
    }

    public void showColoredMessage(DataBean data) {

		int color = data.getInt("color");
		String msg = data.getString("str");
		// Passes the server-sent color to a scroll message in mode 1.
		this.game.mainScreen.addScrollMessage(msg, color, (byte) 1);

    }

    /**
     * Exceptions are only logged, so the caller cannot tell whether the primary connected.
     */
    public void connect(String addr) {
		try {
		    this.primaryConnection.connect(addr, true);
		} catch (Exception e) {
		    GameUtil.debugLog("没有连上" + addr);
		    GameUtil.debugLog(e.toString());
		    DebugLog.log("没有连上" + addr + "这个服务器：" + e.toString());
		}
    }
/**
 * 发送操作指令（9500）
 */
    public void sendOperation(String type, String operate, String obj, String value1, String target) {
	// Builds the type-9500 operation message and sends it through the singleton's game connection.
	DataBean data = new DataBean();
	data.setMessageType((short) 9500);
	data.put("type", type);
	DebugLog.log("type=" + type);
	data.put("operate", operate);
	DebugLog.log("caozuo=" + operate);
	data.put("obj", obj);
	DebugLog.log("object=" + obj);
	// For this obj label, value1 must parse as a long and is clamped: "-5" becomes "-1" and
	// "7000000" becomes "6000000". Non-numeric text throws NumberFormatException.
	if("时间".equals(obj)){
		long l = Long.parseLong(value1);
		if(l < 0){
			value1 = "-1";
		}else if(l > 6000000L){
			value1 = "6000000";
		}
	}
	data.put("value1", value1);
	DebugLog.log("num=" + value1);
	data.put("target", target);
	DebugLog.log("Ua=" + target);
	DebugLog.log("mb" + data);
	GameConnection.getInstance().sendMessage(data);
    }

    /**
     * Builds the same 9500 message as sendOperation, field for field and with the same clamp.
     */
    public void sendOperationAlt(String type, String operate, String obj, String value1, String target) {
		DataBean data = new DataBean();
		data.setMessageType((short) 9500);
		data.put("type", type);
		DebugLog.log("type=" + type);
		data.put("operate", operate);
		DebugLog.log("caozuo=" + operate);
		data.put("obj", obj);
		DebugLog.log("object=" + obj);
		if("时间".equals(obj)){
			long l = Long.parseLong(value1);
			if(l < 0){
				value1 = "-1";
			}else if(l > 6000000L){
				value1 = "6000000";
			}
		}
		data.put("value1", value1);
		DebugLog.log("num=" + value1);
		data.put("target", target);
		DebugLog.log("Ua=" + target);
		DebugLog.log("mb" + data);
		GameConnection.getInstance().sendMessage(data);
    }

    /**
     * Replaces the secondary client, configured like the primary except that serverId is its
     * server version and connect gets false. A failed connect is only logged.
     */
    public void connectGameServer(short serverId, String addr) {
		this.secondaryConnection = new NetConnection();
		this.secondaryConnection.setTimeout(60000L);
		this.secondaryConnection.setAutoReconnect(true);
		this.secondaryConnection.setCallback(this);
	
		this.secondaryConnection.setClientVersion(Short.parseShort(this.port));
		this.secondaryConnection.setServerVersion(serverId);
		this.secondaryConnection.setDebugEnabled(true);
		this.secondaryConnection.setInstance(this.secondaryConnection);
		try {
		    this.secondaryConnection.connect(addr, false);
		} catch (Exception e) {
		    DebugLog.log("没有连上" + addr + "这个服务器：" + e.toString());
		}
    }

    public void sendMessage(DataBean data) {
	DebugLog.log("<" + this.game.currentView.getClass().getName() + ">" + "<发送指令>" + data.getMessageType());
	// Goes over the secondary connection, so connectGameServer must have run first.
	this.secondaryConnection.send(data, this);
    }

    public void sendRawMessage(DataBean data) {
	if (data != null) {
	    // The outgoing bean is also handed to the current view before it is sent over the primary
	    // connection.
	    this.game.currentView.onMessage(data);
	}
	this.primaryConnection.send(data, this);

	DebugLog.log("<" + this.game.currentView.getClass().getName() + ">" + "<发送指令>" + data.getMessageType());
    }

    // 从消息的某个子包中取出 key 对应的值
    public static Object getMessageValue(DataBean data, String body, String key) {
	// Throws if the named sub-packet is absent, because getPacket's result is dereferenced
	// directly.
	return data.getPacket(body).lookup(key);
    }

    public void sendCommandId(short cmdid) {
	// A body-less message whose type alone is the request.
	DataBean data = new DataBean();
	DebugLog.log("发送指令 指令编号cmd====" + cmdid);
	data.setMessageType(cmdid);
	sendMessage(data);
    }


    public void sendPing() {
	DataBean data = new DataBean();
	// Type 3 goes over the primary connection and, through sendRawMessage, also reaches the
	// current view.
	data.setMessageType((short) 3);
	getInstance().sendRawMessage(data);
    }

    // 创建Message
    public DataBean createMessage(short type) {
	DataBean data = new DataBean();
	data.setMessageType(type);
	return data;
    }

    public void sendHandshake() {
	DataBean data = new DataBean();
	// The same type-1000 bean goes out on both connections, secondary first and then primary.
	data.setMessageType((short) 1000);
	sendMessage(data);
	sendRawMessage(data);
    }

    // 发送获取状态信息指令
    public void requestStatus() {
	sendCommandId((short) 6888);
    }

    // 发送请求包裹物品列表指令
    public void requestBackpack() {
	sendCommandId((short) 6304);
    }

    /**
     * 请求角色信息
     * roleId(int)    角色ID
     * @param roleId 
     */
    public void requestRoleInfo(int roleId) {
	// Set before the request; the -6501 branch of dispatchMessage clears it.
	GameUtil.loading = true;
	DataBean data = new DataBean();
	data.setMessageType((short) 6501);
	data.put("roleId", roleId);
	getInstance().sendMessage(data);
    }

    /**
     * 请求选定物品
     * id(byte)     选定物品ID
     * @param id 
     */
    public void sendSelectItem(byte id) {
	DebugLog.log("ID：" + id);
	DataBean data = new DataBean();
	data.setMessageType((short) 1112);
	data.put("id", id);
	sendMessage(data);
    }

    /**
     * 发送客户端游戏设定
     * flag(byte)       客户端游戏设定
     * @param flag 
     */
    public void sendFlagCommand(byte flag) {
	DataBean data = new DataBean();
	data.setMessageType((short) 1113);
	data.put("flag", flag);
	sendMessage(data);
    }

    /**
     * 发送键盘消息
     * keyId(byte)        按键ID
     * @param keyId 
     */
    public void sendKeyCommand(byte keyId) {

	DataBean data = new DataBean();
	// Only the key ID travels; type 2110 identifies it as a key event.
	data.setMessageType((short) 2110);
	data.put("keyId", keyId);
	sendMessage(data);
    }
}
