/*
 * Abstract base for map objects: subclasses supply update and the two draw methods, and isOnScreen
 * tests the shared position against the GameScreen camera.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

abstract class Actor {
    public int id;
    public int posX;
    public int posY;
    public int width;
    public int height;
    GameScreen game;
    String label;
    long timestamp;
    public byte state = 0;
    public byte kind;

    public abstract void update();

    public abstract void draw(Graphics g);

    public abstract void drawAt(Graphics g, int y);

    protected boolean isOnScreen() {
        this.game = GameScreen.getInstance();
        int relX = this.posX - GameScreen.camera.getX();
        int relY = this.posY - GameScreen.camera.getY();
        // An object counts as visible up to 20 past either side and 40 below the view, but not
        // above its top.
        if (relX < -20) {
            return false;
        } else if (relY < 0) {
            return false;
        } else if (relX > GameScreen.camera.getWidth() + 20) {
            return false;
        } else if (relY > GameScreen.camera.getHeight() + 40) {
            return false;
        } else {
            return true;
        }
    }
}
