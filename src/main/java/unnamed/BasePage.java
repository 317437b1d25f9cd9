/*
 * Base for a screen page that holds its parent page, game context, title and flags. Each paint,
 * key, pause and message hook does nothing until a subclass overrides it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BasePage {
    public BasePage parentPage;
    GamePlay context;
    String title;
    public OptionMenu screen;

    public int flags;

    public BasePage(GamePlay context) {
        flags = 0;
        parentPage = null;
        title = "";
        screen = null;
        this.context = context;
    }

    public void paint(Graphics g) {
    }

    public void onKeyPressed(int keyCode) {
    }

    public void onKeyReleased(int keyCode) {
    }

    public void onPause() {
    }

    public void onMessage(DataBean msg) {
    }
}
