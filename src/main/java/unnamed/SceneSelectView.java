/*
 * Lists scenes received from the server and sends the chosen scene's id back. The constructor
 * sends command 7101, and the -7101 reply fills sceneNamePrefix and scenes, which paint and
 * onKeyPressed then use. Confirm sends a 7102 message with the selected sceneid. A -7102 reply
 * with scuess equal to 1 sends command 6888 and returns to the parent page; any other value shows
 * the reply's str in a popup. Back sends 6888 and returns directly.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SceneSelectView extends BasePage {

	Vector scenes;
	String sceneNamePrefix="";
	int panelWidth = 120;
	int panelHeight = 160;
	int rowHeight = 27;
	int visibleCount = 6;
	int listTop = 66;

	private int scrollOffset;
	private int selectedIndex;

	/**
	 * Constructs the scene selection page and immediately requests scene data.
	 */
	public SceneSelectView(GamePlay gamePlay) {
		super(gamePlay);
		GameConnection.getInstance().sendCommandId((short) 7101);
	}

	/**
	 * Handles scene list payloads and scene selection responses.
	 */
	public void onMessage(DataBean msg) {
		switch (msg.getMessageType()) {
		case -7101:
			sceneNamePrefix = msg.getString("name");
			scenes = msg.getVector("copysecnes");
			DebugLog.log("copyscenes.size=="+scenes.size());
			break;
		case -7102:
			byte success = msg.getByte("scuess");
			if (success == 1) {
				GameConnection.getInstance().sendCommandId((short) 6888);
				context.backToParentPage(this);
			} else {
				// A failed selection leaves this page open, so the player can pick another scene.
				showMessage(20, msg.getString("str"));
			}
			break;
		}
	}

	private void showMessage(int id, String message) {
		PopupDialog dialog = new PopupDialog();
		dialog.initListDialog(id, 1, message, null,
				new Image[] { context.screen.confirmIcon, context.screen.backIcon },
				200);
		GameUtil.showDialog(dialog);
	}
	/**
	 * Moves the selection through the scene list and sends the chosen scene id.
	 */
	public void onKeyPressed(int keyCode) {
		if (GameUtil.dialogStack.size() > 0) {
			int dismiss = 0;
			// Any of these three keys pops the top dialog and consumes the key.
			dismiss |= (keyCode == 131072 ? 1 : 0);
			dismiss |= (keyCode == 262144 ? 1 : 0);
			dismiss |= (keyCode == 65536 ? 1 : 0);
			if (dismiss != 0) {
				GameUtil.dialogStack
						.removeElementAt(GameUtil.dialogStack.size() - 1);
				return;
			}
		}
		
		if (keyCode == 16384) {
			// Up stops at the first scene and down stops at the last; neither wraps.
			if (selectedIndex > 0) {
				selectedIndex--;
				if (selectedIndex < scrollOffset) {
					scrollOffset--;
					if (scrollOffset < 0) {
						scrollOffset = 0;
					}
				}
			}
		}
		if (keyCode == 32768 && scenes != null) {
			int total = scenes.size();
			if (selectedIndex < total - 1) {
				selectedIndex++;
				// With visibleCount 6, moving from index 5 to 6 at offset 0 gives 6 - 0 >= 6, so
				// the offset becomes 1 and rows show indices 1 to 6.
				if (selectedIndex - scrollOffset >= visibleCount) {
					scrollOffset++;
				}
			}
		}
		// The index is checked against the list size before the element's sceneid byte is read.
		if ((keyCode == 65536 || keyCode == 131072) && scenes != null && selectedIndex < scenes.size()) {
			selectScene(((DataBean)scenes.elementAt(selectedIndex)).getByte("sceneid"));
		}
		if (keyCode == 262144) {
			GameConnection.getInstance().sendCommandId((short) 6888);
			context.backToParentPage(this);
		}
	}

	public void onPause() {
	}

	private void selectScene(byte sceneId) {
		DataBean bean = new DataBean();
		bean.setMessageType((short) 7102);
		DebugLog.log("sceneid="+sceneId);
		bean.put("sceneid", sceneId);
		GameConnection.getInstance().sendMessage(bean);
	}

	public void paint(Graphics g) {
		g.setFont(GameUtil.font);
		// The clip is twice the panel fields, 240 by 320.
		g.setClip(0, 0, 2 * panelWidth, 2 * panelHeight);
		if (scenes == null) {
			return;
		}
		drawScenes(g, scenes);

	}
	/**
	 * Draws the visible scene names, highlighting the selected one.
	 */
	private void drawScenes(Graphics g, Vector scenes) {
		int rowCount = visibleCount;
		if(rowCount > scenes.size()) {
			rowCount = scenes.size();
		}
		for (int i = 0; i < rowCount; i++) {
			int index = i + scrollOffset;
			g.setColor(0);
			if (index == selectedIndex) {
				g.setColor(0xffffff);
			} else {
				g.setColor(0);
			}
			// Each label is the prefix followed by the 1-based position, so index 0 shows prefix
			// plus "1"; rows start at y 66, 27 pixels apart, centred on x 120.
			g.drawString(sceneNamePrefix +(index + 1),
					panelWidth, listTop + i * rowHeight,
					Graphics.HCENTER | Graphics.TOP);
		}
	}
}
