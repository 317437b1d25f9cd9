/*
 * Abstract base holding a GameUtil reference, a Graphics, a state byte and flags, and declaring
 * the lifecycle, update, key and message hooks every subclass must implement.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 场景基类。
 */
public abstract class SocialScene {
    public GameUtil screen = null;
    public Graphics graphics = null;
    public byte state;
    public int flags;

    public abstract void init(GameUtil context);


    public abstract void update();

    public abstract void keyPressed(int keyCode);

    public abstract void keyReleased(int keyCode);

    public abstract void enter();

    public abstract void leave();

    /**
     * 消息通知
     */
    public abstract void onMessage(DataBean messagePacket);
}
