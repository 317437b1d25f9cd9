/*
 * Launches the game: on first start it builds a GameUtil canvas, initializes and starts it, shows
 * it, and records the startup time in GameUtil.loadTime; on exit it clears the static references.
 */
package com.selbevex.Frame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.GameUtil;

public class MainMIDlet extends MIDlet {

	public static GameUtil canvas = null;

	protected void pauseApp() {
	}

	protected void startApp() {
		unnamed.DebugLog.log("<studio>");
		unnamed.GameUtil.startTime = System.currentTimeMillis();
		Displayable current = Display.getDisplay(this).getCurrent();
		// A null current screen means this is the first start; on later resumes the existing
		// screen is shown again and no new canvas is built.
		if (current == null) {
			canvas = new unnamed.GameUtil(this);
			unnamed.GameUtil.initialized = true;
			canvas.init();
			canvas.start();
			Display.getDisplay(this).setCurrent(canvas);
		} else if (current != canvas) {
			Display.getDisplay(this).setCurrent(current);
		}
		unnamed.GameUtil.endTime = System.currentTimeMillis();
		unnamed.GameUtil.loadTime = unnamed.GameUtil.endTime
				- unnamed.GameUtil.startTime;
		unnamed.DebugLog.log(new StringBuffer().append("用户行为_程序载入b-a=")
				.append(unnamed.GameUtil.loadTime).toString());
	}

	protected void destroyApp(boolean flag) {
		unnamed.GameUtil.instance = null;
		canvas = null;
	}

}
