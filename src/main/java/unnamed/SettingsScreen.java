/*
 * Settings page that lists eight labelled options over the map, moves a highlight with keys,
 * toggles entries, and on confirm writes them to shared static settings and sends them to the
 * server. loadOptionStates copies the static bytes into this page's optionStates when the page is
 * built and again when a server reply arrives, and saveOptionStates copies them back before
 * sending. Closing, whether saved or not, returns to the parent page through dispose.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SettingsScreen extends BasePage
{
	int panelWidth = 120;

	int panelHeight = 160;

	int rowHeight = GameUtil.font.getHeight() + 4;

	int selectedIndex = 0;

	String[] labels;
	
	/**
	 * Static settings use 1 for on and any other value for off; they outlive this page, so
	 * reopening it shows the last saved or received values.
	 */
	public static byte soundSetting;

	public static byte otherPlayersSetting;

	public static byte otherPlayersNameSetting;

	/**
	 * Five chat-channel flags: indexes 0 to 4 match optionStates 2 to 6 and the showChat keys that
	 * are sent and received.
	 */
	public static byte[] showChatFlags = new byte[5];

	/**
	 * Filled from the server reply; entry 0 is drawn on the last row and sent with the settings,
	 * so it must hold at least one entry before either of those runs.
	 */
	public static String[] titles;
	
	/**
	 * One entry per label: 0 and 1 mirror the two player settings, and 2 to 6 mirror the chat
	 * flags; entry 7 is never loaded or saved.
	 */
	boolean[] optionStates = { false, true, false, false, false, false, false, false };

	Image backImage;

	int visibleCount = 10;

	private int scrollOffset = 0;

	public SettingsScreen(GamePlay gamePlay)
	{
		super(gamePlay);
		this.labels = new String[] { "显示其他玩家姓名：", "显示其他玩家：",
				"聊天-综合频道：", "聊天-私聊频道：", "聊天-队伍频道：", "聊天-势力频道：",
				"聊天-世界：", "显示称号：" };
		loadOptionStates();
	}

	/**
	 * Maps each static byte to a flag that is true only for the value 1.
	 */
	private void loadOptionStates()
	{
		if (otherPlayersNameSetting == 1)
		{
			this.optionStates[0] = true;
		}
		else
		{
			this.optionStates[0] = false;
		}
		if (otherPlayersSetting == 1)
		{
			this.optionStates[1] = true;
		}
		else
		{
			this.optionStates[1] = false;
		}
		if (showChatFlags[0] == 1)
		{
			this.optionStates[2] = true;
		}
		else
		{
			this.optionStates[2] = false;
		}
		if (showChatFlags[1] == 1)
		{
			this.optionStates[3] = true;
		}
		else
		{
			this.optionStates[3] = false;
		}
		if (showChatFlags[2] == 1)
		{
			this.optionStates[4] = true;
		}
		else
		{
			this.optionStates[4] = false;
		}
		if (showChatFlags[3] == 1)
		{
			this.optionStates[5] = true;
		}
		else
		{
			this.optionStates[5] = false;
		}
		if (showChatFlags[4] == 1)
		{
			this.optionStates[6] = true;
		}
		else
		{
			this.optionStates[6] = false;
		}
	}

	void drawHint(Graphics g)
	{
		int x = 48;
		int y = 300;
		int w = 145;
		g.setColor(0);
		g.setColor(0xFFFFFF);

		g.setClip(x, y, w, GameUtil.font.getHeight());
		TextRenderer.drawScrolling(g, "上、下方向键选择，中键对选中目标进行操作。左功能键确认操作。",
				x, y, w, GameUtil.font.getHeight(), 1, 45, true);
	}

	public void paint(Graphics g)
	{
		g.setFont(GameUtil.font);
		
		g.setClip(0, 0, 240, 320);
		GameScreen.mapLayer.draw(g, GameScreen.camera);

		context.screen.drawPanel(10, 20, 220, 280);
		
		context.screen.drawTitle("游戏设置", 22, 3, 84, 24, 7, 4, 0);
		
		g.setClip(0, 0, 240, 320);
		drawItems(g);
		drawHint(g);
		
		// Restores the full clip that drawHint narrowed, so the soft keys are not cut off.
		g.setClip(0, 0, 240, 320);
		GameConnection.getInstance().game
				.drawSoftKey(GameConnection.getInstance().game.okLabel,
						GameConnection.getInstance().game.softKeyBar,
						1);
		GameConnection.getInstance().game
				.drawSoftKey(GameConnection.getInstance().game.backLabel,
						GameConnection.getInstance().game.softKeyBar,
						2);

	}

	void drawItems(Graphics g)
	{
		int x = 10;
		int y = 33;
		if (this.visibleCount >= labels.length)
		{
			this.visibleCount = labels.length;
		}
		else
		{
			this.visibleCount = 10;
		}
		for (int j = 0; j < visibleCount; j++)
		{
			int index = j + scrollOffset;
			// Rows are spaced one font height plus 4 pixels apart: with a 16-pixel font, row j = 2
			// starts at 33 + 2 * 20 = 73.
			fillBox(g, 0xD8D9C8, 22, y + j
					* (GameUtil.font.getHeight() + 4), 197, GameUtil.font
					.getHeight());
			if (index == this.selectedIndex)
			{
				fillBox(g, 0xF9F99C, 22, y + j
						* (GameUtil.font.getHeight() + 4), 197, GameUtil.font
						.getHeight());
			}
			// the last row shows the current title instead of on/off
			if (index != labels.length - 1)
			{
				drawItem(labels[index], 0, x + 20, y + 1 + j * rowHeight,
						optionStates[index], false, g);
			}
			else
			{
				drawItem(labels[index], 0, x + 20, y + 1 + j * rowHeight,
						optionStates[index], true, g);
			}
		}
	}

	private void fillBox(Graphics g, int fillColor, int x, int y, int width,
			int height)
	{
		// Draws the border one pixel outside the area and then fills the inside, so the border
		// frames the filled box.
		g.setColor(0xA0A270);
		g.drawRect(x - 1, y - 1, width + 1, height + 1);
		g.setColor(fillColor);
		g.fillRect(x, y, width, height);
	}

	void drawItem(String text, int fillColor, int x, int y, boolean isOn,
			boolean isHasTitle, Graphics g)
	{
		g.setColor(fillColor);
		g.drawString(text, x, y, 0);
		if (isOn)
		{
			g.setColor(0x00ff00);
		}
		else
		{
			g.setColor(0x000000);
		}
		// Ordinary rows show an on or off word in green or black; the title row always shows
		// titles[0] in green, whatever its state.
		if (!isHasTitle)
		{
			g.drawString(isOn ? "开" : "关", x
					+ GameUtil.font.stringWidth(text) + 2, y, 0);
		}
		else
		{
			g.setColor(0x00ff00);
			g.drawString(titles[0], x + GameUtil.font.stringWidth(text) + 2,
					y, 0);
		}
	}

	public void onKeyPressed(int keyCode)
	{
		// Key 16384 moves the selection one row back and scrolls back when it passes above the
		// first visible row; 32768 moves it forward, stopping at the last label.
		if (keyCode == 16384)
		{
			if (selectedIndex > 0)
				selectedIndex--;
			if (selectedIndex < scrollOffset)
			{
				scrollOffset--;
				if (scrollOffset < 0)
					scrollOffset = 0;
			}
		}
		else if (keyCode == 32768)
		{
			if (selectedIndex < labels.length - 1)
				selectedIndex++;
			if (selectedIndex - scrollOffset >= visibleCount)
			{
				scrollOffset++;
			}
		}
		else if (keyCode == 4096 || keyCode == 8192)
		{
		}
		else if (keyCode == 262144)
		{
			// close without saving
			this.dispose();
		}
		else if (keyCode == 65536)
		{
			// toggle the selected option
			optionStates[selectedIndex] = !optionStates[selectedIndex];
		}
		else if (keyCode == 131072)
		{
			// save, send to server and close
			saveOptionStates();
			// Sound is resent as received from the last server reply, fight and miniMap are passed
			// as 1, and the title sent is titles[0]; command 2512 follows the settings message
			// 2511.
			sendSettings(soundSetting, (byte)1, otherPlayersNameSetting, otherPlayersSetting, showChatFlags, (byte)1, titles[0]);
			GameConnection.getInstance().sendCommandId((short) 2512);
			this.dispose();
		}
		log(new StringBuffer().append("listIndex : ").append(
				this.selectedIndex).toString());
	}

	private void saveOptionStates()
	{
		if (this.optionStates[0]) {
			otherPlayersNameSetting = (byte)1;
		} else {
			otherPlayersNameSetting = 0;
		}
		if (this.optionStates[1]) {
			otherPlayersSetting = (byte)1;
		} else {
			otherPlayersSetting = 0;
		}
		if (this.optionStates[2]) {
			showChatFlags[0] = (byte)1;
		} else {
			showChatFlags[0] = 0;
		}
		if (this.optionStates[3]) {
			showChatFlags[1] = (byte)1;
		} else {
			showChatFlags[1] = 0;
		}
		if (this.optionStates[4]) {
			showChatFlags[2] = (byte)1;
		} else {
			showChatFlags[2] = 0;
		}
		if (this.optionStates[5]) {
			showChatFlags[3] = (byte)1;
		} else {
			showChatFlags[3] = 0;
		}
		if (this.optionStates[6]) {
			showChatFlags[4] = (byte)1;
		} else {
			showChatFlags[4] = 0;
		}
	}

	public void onKeyReleased(int i)
	{
	}

	public void onMessage(DataBean dataBean)
	{
		short cmdId = dataBean.getMessageType();

		log(new StringBuffer().append("<callback><cmd>").append(
				cmdId).toString());

		// A message typed -2512 is taken as the reply to command 2512; it overwrites the static
		// settings and clears the global loading flag.
		switch (-cmdId)
		{
			case 2512: {
				applyResponse(dataBean);
				GameUtil.loading = false;
			}break;
			default:
			{
				break;
			}
		}
	}

	void sendQuery()
	{
		DataBean dataBean = new DataBean();
		// Message type 6888 is sent with no fields each time the page is paused.
		dataBean.setMessageType((short) 6888);
		GameConnection.getInstance().sendMessage(dataBean);
	}

	public void onPause()
	{
		sendQuery();
	}
	
	void sendSettings(byte sound, byte fight, byte otherPlayersName, byte otherPlayers, byte[] chatFlags,
			byte miniMap, String title)
	{
		DataBean dataBean = new DataBean();
		dataBean.setMessageType((short) 2511);
		dataBean.put("Sound", sound);
		dataBean.put("fight", fight);
		dataBean.put("OtherPlayersName", otherPlayersName);
		dataBean.put("OtherPlayers", otherPlayers);
		dataBean.put("showChatScene", chatFlags[0]);
		dataBean.put("showChatPriv", chatFlags[1]);
		dataBean.put("showChatTeam", chatFlags[2]);
		dataBean.put("showChatTong", chatFlags[3]);
		dataBean.put("showChatWorld", chatFlags[4]);
		dataBean.put("miniMap", miniMap);
		dataBean.put("title", title);
		GameConnection.getInstance().sendMessage(dataBean);
	}

	/**
	 * Reads the keys that sendSettings writes, except fight, miniMap and title, plus the titles
	 * list, then refreshes optionStates from them.
	 */
	void applyResponse(DataBean dataBean)
	{
		soundSetting = dataBean.getByte("Sound");
		otherPlayersSetting = dataBean.getByte("OtherPlayers");
		otherPlayersNameSetting = dataBean.getByte("OtherPlayersName");
		showChatFlags[0] = dataBean.getByte("showChatScene");
		showChatFlags[1] = dataBean.getByte("showChatPriv");
		showChatFlags[2] = dataBean.getByte("showChatTeam");
		showChatFlags[3] = dataBean.getByte("showChatTong");
		showChatFlags[4] = dataBean.getByte("showChatWorld");
		titles = dataBean.getStrings("titles");
		loadOptionStates();
	}

	/**
	 * After this call labels and optionStates are null, so the page must not be painted or given
	 * keys again.
	 */
	void dispose()
	{
		this.backImage = null;
		this.labels = null;
		this.optionStates = null;
		context.backToParentPage(this);
	}

	void log(String message)
	{
		DebugLog.log(message);
	}

}
