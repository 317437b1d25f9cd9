/*
 * Periodic timer task that drives game-wide housekeeping from a tick counter: every 5 ticks it
 * advances the frame counter, every 20 it reports the moving target's position, every 40 it
 * reports a changed camera position, and on each run it expires the effect timer.
 */
package unnamed;

import java.util.TimerTask;

class TickTask extends TimerTask {
    private int ticks;
    /**
     * Last reported camera position, starting at 0,0.
     */
    int lastX;
    int lastY;

    public void run() {
        if (GameScreen.camera == null) {
            cancel(); // the game was left (GamePlay.enter)
            return;
        }
        ++this.ticks;
        if (this.ticks % 5 == 0) {
            ++GameScreen.getInstance().frameCounter;
        }

        if (this.ticks % 20 == 0 && GameScreen.camera.target.moveMode != 0) {
            GameScreen.getInstance().sendMoveTo((short) GameScreen.camera.target.posX, (short) GameScreen.camera.target.posY);
        }

        if (GameScreen.getInstance().effectTimer > 0L) {
            long now = GameUtil.now();
            long elapsed = now - GameScreen.getInstance().lastTime;
            // The effect lasts effectTimer but at most 30000: with effectTimer 45000 it ends once
            // more than 30000 has passed since lastTime.
            long duration = GameScreen.getInstance().effectTimer < 30000L ? GameScreen.getInstance().effectTimer : 30000L;
            if (elapsed > duration) {
                GameScreen.getInstance().lastTime = 0L;
                GameScreen.getInstance().effectTimer = 0L;
            }
        }

        if (this.ticks % 40 == 0) {
            int curX = GameScreen.camera.getX();
            int curY = GameScreen.camera.getY();
            if (curX != this.lastX || curY != this.lastY) {
                this.lastX = curX;
                this.lastY = curY;
                // In a team only the leader reports its view.
                if (GameScreen.getInstance().inTeam) {
                    if (GameScreen.getInstance().leaderId == GameScreen.getInstance().hero.id) {
                        GameScreen.getInstance().sendViewPosition(this.lastX, this.lastY);
                    }
                } else {
                    GameScreen.getInstance().sendViewPosition(this.lastX, this.lastY);
                }
            }
        }

    }
}
