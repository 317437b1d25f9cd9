/*
 * Keeps a rectangular viewport over the map that scrolls in steps whenever a tracked avatar, or a
 * point given to scrollTo, comes within a margin of the viewport's edge. Each call moves at most
 * one step per axis, then clamps the origin to the map size held by GameScreen. followTarget does
 * nothing until setTarget has supplied an avatar, and the getters expose the result for drawing.
 */
package unnamed;

public class Camera
{

    /**
     * The zero margins set first are overwritten, so marginX ends at 80 and marginY at 120.
     */
    public Camera(int i, int j, int k, int l)
    {
        moveStep = 32;
        marginX = 0;
        marginY = 0;
        x = i;
        y = j;
        width = k;
        height = l;
        marginX = 80;
        marginY = 120;
    }

    public void followTarget()
    {
    	int tempx = x;
        int tempy = y;
    	if(target != null)
        {
    		// The step follows the target's own step, except while GameScreen reports frozen, when
    		// it falls back to 32.
    		moveStep = target.moveStep ;
    		if(GameScreen.getInstance().frozen )
    		{
    			moveStep = 32;
    		}
            // With width 240 and marginX 80, a target 80 or fewer pixels right of x steps the view
            // left, and one at 160 or more steps it right.
            if(target.posX - tempx <= marginX)
            	tempx -= moveStep;
            if(target.posY - tempy <= marginY)
            	tempy -= moveStep;
            if(target.posX - tempx >= width - marginX)
            	tempx += moveStep;
            if(target.posY - tempy >= height - marginY)
            	tempy += moveStep;
            if(tempx < 0) {
            	tempx = 0;
            }
            if(tempy < 0) {
            	tempy = 0;
            }
            if(tempx > GameScreen.mapWidth - width) {
            	tempx = GameScreen.mapWidth - width;
            }
            if(tempy > GameScreen.mapHeight - height) {
            	tempy = GameScreen.mapHeight - height;
            }

        }
        if(tempx != x || tempy != y)
        {
            x = tempx;
            y = tempy;
        } 
    }

    /**
     * Same stepping and clamping as followTarget, but toward a given map point, using the moveStep
     * last stored (32 until followTarget sets another).
     */
    public void scrollTo(int i, int j)
    {
    	int tempx = x;
        int tempy = y;
        if(i - tempx <= marginX)
        	tempx -= moveStep;
        if(j - tempy <= marginY)
        	tempy -= moveStep;
        if(i - tempx >= width - marginX)
        	tempx += moveStep;
        if(j - tempy >= height - marginY)
        	tempy += moveStep;

        if(tempx < 0) {
    		tempx = 0;
    	}
    	if(tempy < 0) {
    		tempy = 0;
    	}
    	if(tempx > GameScreen.mapWidth - width) {
    		tempx = GameScreen.mapWidth - width;
    	}
    	if(tempy > GameScreen.mapHeight - height) {
    		tempy = GameScreen.mapHeight - height;
    	}
        if(tempx != x || tempy != y)
        {
            x = tempx;
            y = tempy;
        }
    }

    public void setTarget(Avatar target)
    {
        this.target = target;
    }

    public int getX()
    {
        return x;
    }

    public int getY()
    {
        return y;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    Avatar target;
    private int x;
    private int y;
    private int width;
    private int height;
    private int moveStep = 32;
    
    private int marginX;
    private int marginY;
}
