/*
 * Lists path targets received from the server and, when one is chosen, routes the hero toward it
 * over the map's tile grid. The first constructor sends a 9100 request through requestSearch.
 * handleResponse keeps every returned entry in allNodes and those whose state isn't 5 in
 * activeNodes, which paint draws as a scrolling list and onKeyPressed navigates. Choosing an entry
 * calls searchWay: it blocks tiles around other single-point entries, moves the start off a
 * blocked tile with findFreeTile, and searches the grid through runSearch and expandNode using the
 * per-tile nodeInfo table. buildPath then turns the parent directions into the scene's walkPath
 * before the page switches to the scene. Tiles are 16 pixels, so pixel positions are divided by 16
 * throughout.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class PathFindPanel extends BasePage {
    /**
     * Blinking scroll arrow that paint draws when there are more than 9 entries; onPause clears
     * it.
     */
    Image arrowImage;

    /**
     * Start tile of the current search. It comes from the hero position, findFreeTile may move it,
     * and buildPath stops walking when it reaches it.
     */
    private int tileX = 0;
    private int tileY = 0;
    /**
     * Goal tile, the bottom-centre tile of the current waypoint as computed in searchWay.
     */
    private int targetX = 0;
    private int targetY = 0;
    private int xStep = 1;
    /**
     * Distance findFreeTile probes from the blocked start. searchWay resets it to 1, and it grows
     * by one after each round of probes that finds no free tile.
     */
    private int ringRadius = 1;
    public int mapWidth;
    public int mapHeight;
    /**
     * Obstacle grid indexed [row][column], fetched from the map layer on each searchWay call. A
     * value of 1 means blocked, and any other value is added as the cost of entering that tile.
     * markNpcBlocks writes 1s into it.
     */
    private short[][] blockGrid;
    /**
     * Number of tiles flagged open in nodeInfo; expandNode stops once it reaches 0.
     */
    private int openCount = 0;
    private int closedCount = 0;
    /**
     * Closed tiles. isBlocked treats them as blocked, so a closed tile is never reopened.
     */
    private boolean[][] visited;
    /**
     * Every entry from the last response, including state-5 entries that activeNodes leaves out;
     * markNpcBlocks scans these.
     */
    public Vector allNodes;
    /**
     * Entries shown in the list, indexed by selectedIndex and scrollOffset.
     */
    public Vector activeNodes;
    /**
     * Waypoint vector of an entry. markNpcBlocks reassigns it to each entry it scans, so searchWay
     * reloads it afterward.
     */
    public Vector wayPoints;
    /**
     * Which waypoint of the selected entry searchWay routes to next. It is incremented on each
     * call that finds a waypoint and reset to 0 when an entry is chosen by key.
     */
    public int wayIndex = 0;
    /**
     * List rows shown at once. paint lowers it to itemCount when the list is shorter, and nothing
     * raises it again.
     */
    public int visibleRows;
    public int itemCount;
    public int scrollOffset = 0;
    public int selectedIndex = 0;
    // per tile: [0] open flag, [1] cost so far, [2] estimate to goal, [3] total, [4] direction to parent
    private int[][][] nodeInfo;

    /**
     * Creates a fresh walkPath, loads the arrow image and immediately asks the server for the
     * entry list; allNodes stays null until handleResponse processes the reply.
     */
    public PathFindPanel(GamePlay gamePlay) {
        super(gamePlay);
        context.scene.walkPath = new Vector();
        this.arrowImage = GameUtil.loadImage("/res/UI/jiantou.png");
        this.visibleRows = 9;
        this.wayIndex = 0;
        this.requestSearch(0);
    }

    /**
     * Same setup without loading the arrow image or sending the request, so allNodes and
     * activeNodes remain null until a response reaches handleResponse.
     */
    public PathFindPanel(GamePlay gamePlay, boolean flag) {
        super(gamePlay);
        context.scene.walkPath = new Vector();
        this.visibleRows = 9;
        this.wayIndex = 0;
    }

    /**
     * Drops only the arrow image. onKeyPressed calls it after an entry is chosen and before
     * returning to the parent page.
     */
    public void onPause() {
        this.arrowImage = null;
    }

    /**
     * Key 16384 moves the selection up and 32768 moves it down, each scrolling the window by at
     * most one row. 131072 and 65536 route to the selected entry starting from its first waypoint,
     * and 262144 returns to the parent page.
     */
    public void onKeyPressed(int keyCode) {
        if (keyCode == 16384) {
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 0;
            }

            // Scrolls up only when the selection moves above the first visible row.
            if (this.selectedIndex < this.scrollOffset) {
                --this.scrollOffset;
                if (this.scrollOffset < 0) {
                    this.scrollOffset = 0;
                }
            }
        }

        if (keyCode == 32768) {
            ++this.selectedIndex;
            if (this.selectedIndex > this.itemCount - 1) {
                this.selectedIndex = this.itemCount - 1;
            }

            // Covers an empty list: with itemCount 0 the clamp above gives -1, which this resets
            // to 0.
            if (this.selectedIndex < 0) {
                this.selectedIndex = 0;
            }

            // Example with 9 visible rows and offset 0: moving to index 9 gives 9 - 0 >= 9, so the
            // window shifts to start at row 1.
            if (this.selectedIndex - this.scrollOffset >= this.visibleRows) {
                ++this.scrollOffset;
            }
        }

        if (keyCode == 131072 || keyCode == 65536) {
            this.wayIndex = 0;
            this.searchWay(this.selectedIndex, false);
            this.onPause();
        }

        if (keyCode == 262144) {
            this.onPause();
            context.backToParentPage(this);
        }

    }

    /**
     * Routes the hero to waypoint wayIndex of activeNodes[index] and hands control to the scene.
     * The flag is passed to updateMapView, and when true it also skips moving the hero onto the
     * first path tile. If index is past the list the method returns early, but walkPath has
     * already been cleared by then.
     */
    public void searchWay(int index, boolean flag) {
        if (context.scene.walkPath != null) {
            context.scene.walkPath.removeAllElements();
        }

        xStep = 1;
        ringRadius = 1;
        // The grid is fetched fresh each call, and markNpcBlocks then writes blocked cells into
        // the returned array.
        blockGrid = GameScreen.mapLayer.getBlockGrid();
        DataBean node = null, prev = null;
        mapWidth = GameScreen.mapLayer.getMapWidth();
        mapHeight = GameScreen.mapLayer.getMapHeight();
        if (index >= activeNodes.size()) {
            return;
        }

        node = (DataBean) activeNodes.elementAt(index);
        String npcName = node.getString("npcname");
        wayPoints = node.getVector("way");

        // Runs before the target is read because it overwrites the wayPoints field while scanning
        // every entry.
        markNpcBlocks(node, prev, npcName);

        // Reloads the selected entry's waypoints, which markNpcBlocks replaced.
        wayPoints = ((DataBean) activeNodes.elementAt(index)).getVector("way");
        // When every waypoint has been used, no search runs and inWarehouse is set to true.
        if (wayIndex <= wayPoints.size() - 1) {
            node = (DataBean) wayPoints.elementAt(wayIndex);
            ++wayIndex;
            // Targets the bottom-centre tile of the waypoint box: x 160, width 32, y 320 and
            // height 48 give tile (11, 23).
            targetX = (node.getShort("x") + node.getShort("width") / 2) / 16;
            targetY = (node.getShort("y") + node.getShort("height")) / 16;
            tileX = context.scene.hero.posX / 16;
            tileY = context.scene.hero.posY / 16;
            // Shifts the start tile off an obstacle when findFreeTile finds a free tile nearby,
            // before the search begins.
            findFreeTile(tileX, tileY);
            runSearch(tileX, tileY, targetX, targetY);
            // Fills walkPath backward from the goal. If the goal never got a parent, its direction
            // is 0 and only its own triple is added.
            buildPath(targetX, targetY);
            context.scene.updateMapView(flag);
            if (context.scene.walkPath != null) {
                if (context.scene.walkPath.size() > 0 && !flag) {
                    // walkPath holds direction, x, y triples beginning nearest the start, so
                    // elements 1 and 2 are the x and y of the first step.
                    int npcTileX = Integer.parseInt((String) context.scene.walkPath.elementAt(1));
                    int npcTileY = Integer.parseInt((String) context.scene.walkPath.elementAt(2));
                    // A single triple means the goal is one step away; with autoSearch on,
                    // loggedIn is cleared instead of moving the hero.
                    if (context.scene.walkPath.size() <= 3 && GameScreen.autoSearch) {
                        context.scene.loggedIn = false;
                    } else if ((tileX != npcTileX || npcTileY != tileY) && blockGrid[npcTileY][npcTileX] != 1) {
                        context.scene.hero.posX = npcTileX * 16;
                        context.scene.hero.posY = npcTileY * 16;
                    }

                    context.scene.inWarehouse = false;
                } else {
                    // An empty path, as when the goal equals the start tile, sets inWarehouse to
                    // true.
                    context.scene.inWarehouse = true;
                }
            }
        } else {
            context.scene.inWarehouse = true;
        }

        // Resets the scene's walk position and switches to the scene whatever the search outcome.
        context.scene.pathIndex = 0;
        context.scene.actionState.ready = false;
        GameUtil.sceneChanged = true;
        context.setCurrentPage(context.scene);
    }

    // Marks the areas around other single-point NPCs as blocked so the path avoids them.
    private void markNpcBlocks(DataBean node, DataBean point, String npcName) {
        if (wayIndex >= wayPoints.size()) {
            return;
        }

        node = (DataBean) wayPoints.elementAt(wayIndex);
        int startX = node.getShort("x") / 16;
        int startY = node.getShort("y") / 16;

        for (int n = 0; n < allNodes.size(); ++n) {
            node = (DataBean) allNodes.elementAt(n);
            wayPoints = node.getVector("way");
            byte state = node.getByte("state");
            if (!node.getString("npcname").equals(npcName) && wayPoints.size() <= 1 && state != 6) {
                for (int j = 0; j < wayPoints.size(); ++j) {
                    point = (DataBean) wayPoints.elementAt(j);
                    int pointX = point.getShort("x") / 16;
                    int pointY = point.getShort("y") / 16;
                    if (pointX != startX || pointY != startY) {
                        // The blocked box spans height/16 + 2 rows starting one row below the
                        // point and width/16 + 3 columns starting one column to its left. A point
                        // at (160, 320) sized 32 by 48 blocks columns 9 to 13 and rows 21 to 25.
                        for (int row = 0; row < point.getShort("height") / 16 + 2; ++row) {
                            for (int col = 0; col < point.getShort("width") / 16 + 3; ++col) {
                                int cellX = pointX + col - 1;
                                int cellY = pointY + row + 1;
                                // Cells outside the grid are skipped rather than clamped.
                                if (cellX < blockGrid[0].length && cellX >= 0 && cellY < blockGrid.length
                                        && cellY >= 0) {
                                    blockGrid[cellY][cellX] = 1;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets tileX and tileY to the first unblocked tile found near (x, y). If (x, y) itself is
     * free, or a probe leaves the grid, they stay at (x, y). x and y are clamped only at the upper
     * end.
     */
    private void findFreeTile(int x, int y) {
        if (x >= blockGrid[0].length - 1) {
            x = blockGrid[0].length - 1;
        }

        if (y >= blockGrid.length - 1) {
            y = blockGrid.length - 1;
        }

        tileX = x;
        tileY = y;
        int originX = x;
        int originY = y;

        // Each round probes four tiles at distance ringRadius. x is not reset between probes, so
        // for origin (5, 5) and radius 1 the probes are (6, 5), (4, 5), (4, 4) and (4, 6).
        while (blockGrid[y][x] == 1) {
            for (int dir = 0; dir < 4; ++dir) {
                if (dir == 0) {
                    x = originX + ringRadius;
                }

                if (dir == 1) {
                    x = originX - ringRadius;
                }

                if (dir == 2) {
                    y = originY - ringRadius;
                }

                if (dir == 3) {
                    y = originY + ringRadius;
                }

                // The first probe outside the grid, or on row 0, ends the search and keeps the
                // clamped origin.
                if (x >= blockGrid[0].length || x < 0 || y >= blockGrid.length || y <= 0) {
                    return;
                }

                if (blockGrid[y][x] != 1) {
                    tileX = x;
                    tileY = y;
                    return;
                }
            }

            // The while condition tests the last probed tile, which was blocked, so the loop
            // continues with a wider radius.
            ++ringRadius;
        }

    }

    /**
     * From here on isBlocked reports this tile as blocked.
     */
    private void markClosed(int x, int y) {
        visited[y][x] = true;
        ++closedCount;
    }

    /**
     * Handles only messages whose negated type is 9100, the reply to requestSearch. Any exception
     * is printed and dropped, and the finally block clears GameUtil.loading in every case,
     * including other message types.
     */
    public void handleResponse(DataBean data) {
        try {
            switch (-data.getMessageType()) {
                case 9100: {
                    allNodes = data.getVector("swns");
                    activeNodes = new Vector();
                    data.getString("playeronmap");
                    for (int i = 0; i < allNodes.size(); i++) {
                        byte state = ((DataBean) allNodes.elementAt(i)).getByte("state");
                        DebugLog.log(new StringBuffer().append("state===============").append(state).toString());
                        // State-5 entries stay in allNodes, so markNpcBlocks still considers them,
                        // but they are left out of the list.
                        if (state != 5) {
                            activeNodes.addElement(allNodes.elementAt(i));
                            DebugLog.log(new StringBuffer().append("maxNum===============").append(itemCount)
                                    .toString());
                        }
                    }
                    itemCount = activeNodes.size();
                    GameUtil.loading = false;
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            GameUtil.loading = false;
        }
    }

    public void onMessage(DataBean data) {
        handleResponse(data);
    }

    /**
     * Sets the loading flag, which handleResponse clears when the reply arrives; t is sent as a
     * single byte under mSearchWay.
     */
    public void requestSearch(int t) {
        GameUtil.loading = true;
        DataBean data = new DataBean();
        data.setMessageType((short) 9100);
        data.put("mSearchWay", (byte) t);
        GameConnection.getInstance().sendMessage(data);
    }

    /**
     * A 1 in slot 0 marks an open tile, and openCount tracks how many are set; unmarkOpen reverses
     * both when a tile is expanded.
     */
    private void markOpen(int x, int y) {
        nodeInfo[y][x][0] = 1;
        ++openCount;
    }

    private void unmarkOpen(int x, int y) {
        nodeInfo[y][x][0] = 0;
        --openCount;
    }

    /**
     * Returns true for tiles outside mapWidth by mapHeight, tiles already closed, and grid cells
     * equal to 1; callers use it to decide which neighbours to open.
     */
    private boolean isBlocked(int x, int y) {
        if (x >= 0 && x < mapWidth && y >= 0 && y < mapHeight) {
            if (visited[y][x]) {
                return true;
            } else {
                return blockGrid[y][x] == 1;
            }
        } else {
            return true;
        }
    }

    private void setParentDir(int x, int y, int dir) {
        nodeInfo[y][x][4] = dir;
    }

    /**
     * Cost so far depends on the parent set by setParentDir, so the direction is set first; then
     * the Manhattan estimate and the sum of the two are stored.
     */
    private void updateNode(int x, int y, int goalX, int goalY) {
        nodeInfo[y][x][1] = computeG(x, y);
        nodeInfo[y][x][2] = heuristic(x, y, goalX, goalY);
        nodeInfo[y][x][3] = nodeInfo[y][x][1] + nodeInfo[y][x][2];
    }

    /**
     * Adds the tile's own grid value to its parent's cost, finding the parent from the direction
     * code; with no parent only the tile's value counts. For example, a tile with direction 3 and
     * grid value 0 whose left neighbour has cost 2 gets cost 2.
     */
    private int computeG(int x, int y) {
        switch (nodeInfo[y][x][4]) {
            case 1:
                return nodeInfo[y - 1][x][1] + blockGrid[y][x];
            case 2:
                return nodeInfo[y + 1][x][1] + blockGrid[y][x];
            case 3:
                return nodeInfo[y][x - 1][1] + blockGrid[y][x];
            case 4:
                return nodeInfo[y][x + 1][1] + blockGrid[y][x];
            default:
                return blockGrid[y][x];
        }
    }

    /**
     * Manhattan distance: (3, 4) to goal (7, 1) gives 4 + 3 = 7.
     */
    private int heuristic(int x, int y, int goalX, int goalY) {
        return Math.abs(x - goalX) + Math.abs(y - goalY);
    }

    /**
     * Repeatedly closes the current tile, opens or re-parents its four neighbours, and moves to
     * the open tile with the lowest total. It stops when the goal becomes current or no tile is
     * open.
     */
    private void expandNode(int x, int y, int goalX, int goalY) {
        while ((x != goalX || y != goalY) && openCount != 0) {
            if (openCount != 0) {
                unmarkOpen(x, y);
                markClosed(x, y);
                // The right neighbour gets direction 3 because its parent lies to its left. An
                // already open neighbour is re-parented only if reaching it through the current
                // tile costs less than its stored cost.
                if (!isBlocked(x + 1, y)) {
                    if (nodeInfo[y][x + 1][0] == 0) {
                        markOpen(x + 1, y);
                        setParentDir(x + 1, y, 3);
                        updateNode(x + 1, y, goalX, goalY);
                    } else if (nodeInfo[y][x + 1][0] == 1) {
                        if (nodeInfo[y][x][1] + blockGrid[y][x + 1] < nodeInfo[y][x + 1][1]) {
                            setParentDir(x + 1, y, 3);
                            updateNode(x + 1, y, goalX, goalY);
                        }
                    }
                }

                if (!isBlocked(x - 1, y)) {
                    if (nodeInfo[y][x - 1][0] == 0) {
                        markOpen(x - 1, y);
                        setParentDir(x - 1, y, 4);
                        updateNode(x - 1, y, goalX, goalY);
                    } else if (nodeInfo[y][x - 1][0] == 1) {
                        if (nodeInfo[y][x][1] + blockGrid[y][x - 1] < nodeInfo[y][x - 1][1]) {
                            setParentDir(x - 1, y, 4);
                            updateNode(x - 1, y, goalX, goalY);
                        }
                    }
                }

                if (!isBlocked(x, y + 1)) {
                    if (nodeInfo[y + 1][x][0] == 0) {
                        markOpen(x, y + 1);
                        setParentDir(x, y + 1, 1);
                        updateNode(x, y + 1, goalX, goalY);
                    } else if (nodeInfo[y + 1][x][0] == 1) {
                        if (nodeInfo[y][x][1] + blockGrid[y + 1][x] < nodeInfo[y + 1][x][1]) {
                            setParentDir(x, y + 1, 1);
                            updateNode(x, y + 1, goalX, goalY);
                        }
                    }
                }

                if (!isBlocked(x, y - 1)) {
                    if (nodeInfo[y - 1][x][0] == 0) {
                        markOpen(x, y - 1);
                        setParentDir(x, y - 1, 2);
                        updateNode(x, y - 1, goalX, goalY);
                    } else if (nodeInfo[y - 1][x][0] == 1) {
                        if (nodeInfo[y][x][1] + blockGrid[y - 1][x] < nodeInfo[y - 1][x][1]) {
                            setParentDir(x, y - 1, 2);
                            updateNode(x, y - 1, goalX, goalY);
                        }
                    }
                }

                int bestX = x;
                int bestY = y;
                // Only open tiles with a total below 255 can be chosen, and ties go to the first
                // in row-major order from the top-left.
                int bestF = 255;

                for (int row = 0; row < mapHeight; ++row) {
                    for (int col = 0; col < mapWidth; ++col) {
                        if (nodeInfo[row][col][0] == 1 && bestF > nodeInfo[row][col][3]) {
                            bestF = nodeInfo[row][col][3];
                            bestX = col;
                            bestY = row;
                        }
                    }
                }

                // The current tile was just closed, so keeping it means no open tile qualified,
                // and the search ends without reaching the goal.
                if (bestX == x && bestY == y) {
                    break;
                }

                x = bestX;
                y = bestY;
            }
        }
    }

    /**
     * Resets both tables to the map size and seeds every tile with its grid value as cost and its
     * Manhattan distance to the goal. It then opens the start's free neighbours, closes the start
     * and hands the cheapest open tile to expandNode.
     */
    private void runSearch(int startX, int startY, int goalX, int goalY) {
        nodeInfo = (int[][][]) null;
        visited = (boolean[][]) null;
        visited = new boolean[mapHeight][mapWidth];
        nodeInfo = new int[mapHeight][mapWidth][5];
        closedCount = 0;
        openCount = 0;

        for (int row = 0; row < mapHeight; ++row) {
            for (int col = 0; col < mapWidth; ++col) {
                nodeInfo[row][col][0] = 0;
                nodeInfo[row][col][1] = blockGrid[row][col];
                nodeInfo[row][col][2] = Math.abs(row - goalY) + Math.abs(col - goalX);
                nodeInfo[row][col][3] = nodeInfo[row][col][1] + nodeInfo[row][col][2];
                nodeInfo[row][col][4] = 0;
            }
        }

        // Opening the start here and closing it below leaves openCount equal to the number of
        // neighbours opened.
        markOpen(startX, startY);
        if (!isBlocked(startX + 1, startY)) {
            markOpen(startX + 1, startY);
            setParentDir(startX + 1, startY, 3);
            updateNode(startX + 1, startY, goalX, goalY);
        }

        if (!isBlocked(startX - 1, startY)) {
            markOpen(startX - 1, startY);
            setParentDir(startX - 1, startY, 4);
            updateNode(startX - 1, startY, goalX, goalY);
        }

        if (!isBlocked(startX, startY + 1)) {
            markOpen(startX, startY + 1);
            setParentDir(startX, startY + 1, 1);
            updateNode(startX, startY + 1, goalX, goalY);
        }

        if (!isBlocked(startX, startY - 1)) {
            markOpen(startX, startY - 1);
            setParentDir(startX, startY - 1, 2);
            updateNode(startX, startY - 1, goalX, goalY);
        }

        unmarkOpen(startX, startY);
        markClosed(startX, startY);
        int bestX = startX;
        int bestY = startY;
        int bestF = 255;

        for (int row = 0; row < mapHeight; ++row) {
            for (int col = 0; col < mapWidth; ++col) {
                if (nodeInfo[row][col][0] == 1 && bestF > nodeInfo[row][col][3]) {
                    bestF = nodeInfo[row][col][3];
                    bestX = col;
                    bestY = row;
                }
            }
        }

        // If no neighbour was opened, openCount is 0 and expandNode returns at once.
        expandNode(bestX, bestY, goalX, goalY);
    }

    /**
     * Scrolls the one-line help text inside a clip one font-height tall at (48, 300), 145 pixels
     * wide.
     */
    void drawHint(Graphics graphics) {
        int x = 48;
        int y = 300;
        int width = 145;
        graphics.setColor(0);
        graphics.setColor(16777215);
        graphics.setClip(x, y, width, GameUtil.font.getHeight());
        TextRenderer.drawScrolling(graphics,
                "上、下方向键选择，左功能键对选中目标进行操作。中键直接寻路。", x, y, width, GameUtil.font.getHeight(), 1, 45, true);
    }

    /**
     * Draws the map behind a panel, the titled entry list from scrollOffset, the help line, two
     * soft keys and, for lists longer than 9, blinking scroll arrows.
     */
    public void paint(Graphics graphics) {
        graphics.setFont(GameUtil.font);
        graphics.setClip(0, 0, 240, 320);
        GameScreen.mapLayer.draw(graphics, GameScreen.camera);
        context.screen.drawPanel(10, 20, 220, 280);
        context.screen.drawTitle("自动寻路", 22, 3, 96, 24, 13, 5, 0);
        if (activeNodes != null && itemCount > 0) {
            Object item = null;
            // Lowers visibleRows permanently when the list is shorter, which also limits scrolling
            // in onKeyPressed.
            if (visibleRows > itemCount) {
                visibleRows = itemCount;
            }

            for (int row = 0; row < visibleRows; ++row) {
                int index = row + scrollOffset;
                if (index >= activeNodes.size()) {
                    // This returns from paint itself, so the hint, soft keys and arrows are
                    // skipped on that frame.
                    return;
                }

                int color;
                if (index == selectedIndex) {
                    color = 16382364;
                    // Rows start at y 39 and are font height plus 6 pixels apart; the selected row
                    // gets a different fill colour.
                    drawItemBox(graphics, color, 22, 39 + row * (GameUtil.font.getHeight() + 6), 197, GameUtil.font.getHeight());
                    graphics.setColor(0);
                } else {
                    color = 14211528;
                    drawItemBox(graphics, color, 22, 39 + row * (GameUtil.font.getHeight() + 6), 197, GameUtil.font.getHeight());
                    graphics.setColor(0);
                }

                graphics.drawString(((DataBean) activeNodes.elementAt(index)).getString("npcname"), 24,
                        40 + row * (GameUtil.font.getHeight() + 6), 0);
            }
        }

        drawHint(graphics);
        graphics.setClip(0, 0, 240, 320);
        GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.cursorImage,
                GameConnection.getInstance().game.softKeyBar, 1);
        GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.backLabel,
                GameConnection.getInstance().game.softKeyBar, 2);
        if (itemCount > 9) {
            // Arrows appear only on odd frames, so they blink. At offset 0 only the arrow below
            // the list is drawn, on the last item only the one at y 33, and otherwise both.
            if (context.scene.frameCounter % 2 == 1) {
                if (scrollOffset == 0) {
                    GameUtil.drawImage(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_MIRROR_ROT270, 116,
                            39 + visibleRows * (GameUtil.font.getHeight() + 6) - 4);
                } else if (selectedIndex == itemCount - 1) {
                    GameUtil.drawImage(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT270, 116,
                            33);
                } else {
                    GameUtil.drawImage(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_MIRROR_ROT270, 116,
                            39 + visibleRows * (GameUtil.font.getHeight() + 6) - 4);
                    GameUtil.drawImage(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT270, 116,
                            33);
                }
            }
        }

    }

    /**
     * Fills the box in the given colour and draws a fixed-colour outline one pixel outside it on
     * every side.
     */
    private void drawItemBox(Graphics graphics, int color, int x, int y, int width, int height) {
        graphics.setColor(10527344);
        graphics.drawRect(x - 1, y - 1, width + 1, height + 1);
        graphics.setColor(color);
        graphics.fillRect(x, y, width, height);
    }

    // Walks back from the target along the parent directions, prepending direction, x and y of each step.
    public void buildPath(int x, int y) {
        while (x != tileX || y != tileY) {
            // Coordinates are clamped to the grid's last row and column on every step.
            if (x > blockGrid[0].length - 1) {
                x = blockGrid[0].length - 1;
            }

            if (y > blockGrid.length - 1) {
                y = blockGrid.length - 1;
            }

            if (context.scene.walkPath == null) {
                context.scene.walkPath = new Vector();
            }

            context.scene.walkPath.insertElementAt(new StringBuffer().append("").append(y).toString(), 0);
            context.scene.walkPath.insertElementAt(new StringBuffer().append("").append(x).toString(), 0);
            context.scene.walkPath.insertElementAt(new StringBuffer().append("").append(nodeInfo[y][x][4])
                    .toString(), 0);
            switch (nodeInfo[y][x][4]) {
                case 1:
                    --y;
                    break;
                case 2:
                    ++y;
                    break;
                case 3:
                    --x;
                    break;
                case 4:
                    ++x;
                    break;
                default:
                    return;
            }

        }
    }
}
