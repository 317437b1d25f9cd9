/*
 * Shows the game's ranking lists in two modes: mode 0 lists the ranking names fetched when the
 * screen is built, and mode 1 shows one page of players for the chosen ranking, with a menu of
 * actions on the selected player. Requests go out through GameConnection as DataBeans, and
 * onMessage stores the replies in rankingNames or players and clears GameUtil.loading.
 * onKeyPressed moves the selection, scrolls, pages and switches modes, and paint redraws
 * everything from the same fields on every frame. A vote takes two requests, with a confirmation
 * dialog built from the first reply in between.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RankingScreen extends BasePage {
    /**
     * Filled from the reply to the ranking request; mode 0 draws list position i with entry i + 1,
     * and mode 1 uses entry category as the page title.
     */
    private String[] rankingNames = null;
    private Vector pendingItems;
    private Vector spareItems;
    /**
     * Player beans of the page last received, replaced wholesale by each player reply and cleared
     * when leaving mode 1, which also makes mode-1 keys other than back do nothing.
     */
    private Vector players;
    private OptionMenu menu;
    /**
     * In mode 0 a list position, whose name is rankingNames[selectedIndex + 1]; in mode 1 an index
     * into players.
     */
    private int selectedIndex;
    /**
     * Two roles: in mode 0 the first list position shown in the three-row window; in mode 1 the
     * index of the chosen ranking in rankingNames, sent to the server as category + 1.
     */
    private int category;
    private int mode;
    /**
     * Rank of the first player on the page actually received, recomputed from pageIndex when a
     * player reply arrives; ranks are drawn as row + 1 + pageOffset.
     */
    private int pageOffset;
    private int pageSize;
    /**
     * Page most recently requested; it can run ahead of pageOffset / pageSize while a request is
     * pending or when no reply comes.
     */
    private int pageIndex;
    /**
     * Reset by each paint (at most 3 in mode 0, 10 in mode 1) and read by onKeyPressed to decide
     * when to scroll, so key handling follows the last frame drawn.
     */
    public int visibleCount = 9;
    /**
     * First players index shown in mode 1, so row r shows player r + scrollOffset.
     */
    private int scrollOffset;
    /**
     * Id of the player from the first vote request, kept so the confirming second request targets
     * the same player even if the selection has moved meanwhile.
     */
    private int selectedId;

    /**
     * The ranking names are requested at once, and paging starts on page 0 of ten records, so
     * pageOffset starts at 0.
     */
    public RankingScreen(GamePlay context) {
        super(context);
        requestRankings();
        this.pageSize = 10;
        this.pageIndex = 0;
        this.pageOffset = this.pageIndex * this.pageSize;
    }

    /**
     * Drops the fetched lists and the menu before going back to the parent page, so a new visit
     * must fetch everything again.
     */
    public void onPause() {
        this.pendingItems = null;
        this.menu = null;
        this.players = null;
        this.spareItems = null;
        this.rankingNames = null;
    }

    /**
     * The dialog's action id is id; onKeyPressed reads it back when the dialog is confirmed to
     * know which dialog it was.
     */
    private void showMessage(int id, String text) {
        PopupDialog dialog = new PopupDialog();
        dialog.initListDialog(id, 1, text, null, new Image[]{context.screen.confirmIcon, context.screen.backIcon}, 200);
        GameUtil.showDialog(dialog);
    }

    /**
     * Replies are matched on the negated message type, so a reply typed -6901 lands in case 6901.
     * loading is cleared first so a reply whose handling throws still ends the loading state; the
     * exception is only printed.
     */
    public void onMessage(DataBean message) {
        try {
            GameUtil.loading = false;
            switch (-message.getMessageType()) {
                // Reply to the first vote request: its description is shown in dialog 10, and
                // confirming that dialog sends the second vote request.
                case 6810:
                    showMessage(10, message.getString("desc"));
                    break;
                case 6900: {
                    // Copies each ranking's Name in reply order; a reply with six rankings gives
                    // an array of length 6.
                    Vector rankings = message.getVector("rankings");
                    this.rankingNames = new String[rankings.size()];
                    Object entry = null;

                    for (int index = 0; index < rankings.size(); ++index) {
                        DataBean ranking = (DataBean) rankings.elementAt(index);
                        this.rankingNames[index] = ranking.getString("Name");
                    }

                    GameUtil.loading = false;
                    break;
                }
                case 6901:
                    // The page has arrived, so pageOffset is resynced from pageIndex (page 2 gives
                    // offset 20) and the selection returns to the top row.
                    this.players = message.getVector("player");
                    this.pageOffset = this.pageIndex * this.pageSize;
                    this.selectedIndex = 0;
                    // Only the first player page after the timer started is measured: the elapsed
                    // time is logged and reported, and the flag is cleared so later pages report
                    // nothing.
                    if (GameUtil.timingPending) {
                        GameUtil.endTime = GameUtil.now();
                        GameUtil.timingPending = false;
                        DebugLog.log(new StringBuffer().append("用户行为_排行榜=")
                                .append(GameUtil.endTime - GameUtil.startTime).toString());
                        GameConnection.getInstance().sendOperationAlt("资源", "时间", "排行榜",
                                Long.toString(GameUtil.now() - GameUtil.startTime), GameUtil.userAgent);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for one page of a ranking: type is category + 1, recNum the page length and pageIndex
     * the zero-based page; the reply is handled in onMessage case 6901.
     */
    private void requestPlayers(byte type, int recordCount, int page) {
        GameUtil.loading = true;
        DataBean request = new DataBean();
        request.setMessageType((short) 6901);
        request.put("type", type);
        request.put("recNum", recordCount);
        request.put("pageIndex", page);
        DebugLog.log("type==========" + type);
        GameConnection.getInstance().sendMessage(request);
    }

    /**
     * flag 0 starts a vote and sets loading until its reply arrives; flag 1 confirms it and leaves
     * loading off.
     */
    private void sendVote(int flag, int roleId) {
        if (0 == flag) {
            GameUtil.loading = true;
        } else {
            GameUtil.loading = false;
        }

        DataBean request = new DataBean();
        request.setMessageType((short) 6810);
        request.put("flag", flag);
        request.put("roleId", roleId);
        GameConnection.getInstance().sendMessage(request);
    }

    /**
     * The request carries only its type; the reply fills rankingNames.
     */
    private void requestRankings() {
        GameUtil.loading = true;
        DataBean request = new DataBean();
        request.setMessageType((short) 6900);
        GameConnection.getInstance().sendMessage(request);
    }

    /**
     * Draws a one-line scrolling hint chosen by mode, clipped to a 145-pixel strip one font height
     * tall at (48, 300) so the moving text cannot spill over the panel.
     */
    void drawHint(Graphics graphics) {
        int x = 48;
        int y = 300;
        int width = 145;
        graphics.setColor(0);
        graphics.setColor(16777215);
        graphics.setClip(x, y, width, GameUtil.font.getHeight());
        String hint = "";
        if (0 == this.mode) {
            hint = "上、下方向键选择，左功能键和中键进入排行榜。";
        } else {
            hint = "上、下方向键选择，左功能键对选中目标进行操作。";
        }

        TextRenderer.drawScrolling(graphics, hint, x, y, width, GameUtil.font.getHeight(), 1, 45, true);
    }

    public void paint(Graphics graphics) {
        graphics.setFont(GameUtil.font);
        // The clip is reset to the whole 240 by 320 screen before the map background and panel are
        // drawn, since earlier drawing may have narrowed it.
        graphics.setClip(0, 0, 240, 320);
        GameScreen.mapLayer.draw(graphics, GameScreen.camera);
        context.screen.drawPanel(8, 20, 223, 280);
        if (0 == this.mode) {
            context.screen.drawTitle("排行榜", 22, 3, 74, 24, 12, 5, 0);
            if (this.rankingNames != null) {
                // At most three rows are shown, fewer when there are fewer names.
                this.visibleCount = 3;
                if (this.visibleCount > this.rankingNames.length) {
                    this.visibleCount = this.rankingNames.length;
                }

                for (int row = 0; row < this.visibleCount; ++row) {
                    // With category 2 the rows show positions 2, 3 and 4, that is names 3, 4 and
                    // 5.
                    int index = row + this.category;
                    // Each row is drawn plain, then drawn again in the highlight colour if it
                    // holds the selection.
                    this.fillBox(graphics, 10527344, 14211528, 22, 80 + row * 33, 195, 21);
                    if (index == this.selectedIndex) {
                        this.fillBox(graphics, 10527344, 16382364, 22, 80 + row * 33, 195, 21);
                    }

                    graphics.setColor(0);
                    // Position index shows the next name, which matches category = selectedIndex +
                    // 1 when the ranking is opened.
                    graphics.drawString(this.rankingNames[index + 1], 75, 80 + row * 33, 0);
                }
            }

            // The clip is widened again so the soft keys outside the panel can be drawn.
            graphics.setClip(0, 0, 240, 320);
            GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.okLabel,
                    GameConnection.getInstance().game.softKeyBar, 1);
            GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.backLabel,
                    GameConnection.getInstance().game.softKeyBar, 2);
        } else {
            // Ten rows of 23 pixels from y 58 fit the panel; the last row starts at y 265.
            this.visibleCount = 10;
            int padding = 20;
            // The title box is the name's pixel width plus 20, so a 48-pixel name gives a 68-pixel
            // box.
            int titleWidth = GameUtil.font.stringWidth(this.rankingNames[this.category]) + padding;
            int headerY = 35;
            int listY = 58;
            int rowHeight = 23;
            int offset = 0;
            context.screen.drawTitle(this.rankingNames[this.category], 22, 3, titleWidth, 24, padding / 2, 5, 0);
            if (0 == this.category) {
                this.fillBox(graphics, 10527344, 13158600, 20, headerY, 60, 18);
                this.fillBox(graphics, 10527344, 13158600, 80, headerY, 115, 18);
                this.fillBox(graphics, 10527344, 13158600, 177, headerY, 43, 18);
                graphics.setColor(0);
                graphics.drawString("官职名", 22, headerY, 0);
                graphics.drawString("玩家姓名", 93, headerY, 0);
                graphics.drawString("票数", 181, headerY, 0);

                for (int row = 0; row < this.visibleCount; ++row) {
                    int index = row + this.scrollOffset;
                    this.fillBox(graphics, 10527344, 14211528, 20, listY + row * rowHeight, 200, 18);
                    if (index == this.selectedIndex) {
                        this.fillBox(graphics, 10527344, 16382364, 20, listY + row * rowHeight, 200, 18);
                    }

                    if (this.players != null) {
                        if (index >= this.players.size()) {
                            return;
                        }

                        DataBean player = (DataBean) this.players.elementAt(index);
                        graphics.setColor(0);
                        GameUtil.drawText(graphics, player.getString("name"), 93, listY + row * rowHeight,
                                this.selectedIndex == row, 81, (byte) row, 1);
                        GameUtil.drawText(graphics, player.getString("accordingOne"), 22, listY + row * rowHeight,
                                this.selectedIndex == row, 54, (byte) row, 1);
                        GameUtil.drawText(graphics, player.getString("accordingTwo"), 181, listY + row * rowHeight,
                                this.selectedIndex == row, 35, (byte) row, 1);
                    }
                }

                this.drawHint(graphics);
                graphics.setClip(0, 0, 240, 320);
                GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.okLabel,
                        GameConnection.getInstance().game.softKeyBar, 1);
                GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.backLabel,
                        GameConnection.getInstance().game.softKeyBar, 2);
            } else if (1 == this.category) {
                this.fillBox(graphics, 10527344, 13158600, 20, headerY, 42, 18);
                this.fillBox(graphics, 10527344, 13158600, 62, headerY, 78, 18);
                this.fillBox(graphics, 10527344, 13158600, 140, headerY, 39, 18);
                this.fillBox(graphics, 10527344, 13158600, 179, headerY, 41, 18);
                graphics.setColor(0);
                graphics.drawString("排名", 22, headerY, 0);
                graphics.drawString("玩家姓名", 65, headerY, 0);
                graphics.drawString("等级", 141, headerY, 0);
                graphics.drawString("票数", 184, headerY, 0);

                for (int row = 0; row < this.visibleCount; ++row) {
                    int index = row + this.scrollOffset;
                    this.fillBox(graphics, 10527344, 14211528, 20, listY + row * rowHeight, 200, 18);
                    if (index == this.selectedIndex) {
                        this.fillBox(graphics, 10527344, 16382364, 20, listY + row * rowHeight, 200, 18);
                    }

                    if (this.players != null) {
                        // Drawing stops at the first row past the page's last player; that row
                        // keeps its empty box and later rows are not drawn.
                        if (index >= this.players.size()) {
                            break;
                        }

                        DataBean player = (DataBean) this.players.elementAt(index);
                        graphics.setColor(0);
                        // The rank counts from the page start: row 0 with pageOffset 20 shows 21.
                        graphics.drawString(new StringBuffer().append("").append(row + 1 + this.pageOffset).toString(), 22,
                                listY + row * rowHeight, 0);
                        GameUtil.drawText(graphics, player.getString("name"), 64, listY + row * rowHeight,
                                this.selectedIndex == row, 59, (byte) row, 1);
                        GameUtil.drawText(graphics, player.getString("accordingOne"), 141, listY + row * rowHeight,
                                this.selectedIndex == row, 35, (byte) row, 1);
                        // The second value is optional; a player without it leaves the last column
                        // blank.
                        if (player.getString("accordingTwo") != null) {
                            String votes = player.getString("accordingTwo");
                            // centre the value in its 36 pixel column
                            int indent = (36 - graphics.getFont().stringWidth(votes)) / 2;
                            GameUtil.drawText(graphics, votes, 184 + (indent < 0 ? 0 : indent), listY + row * rowHeight,
                                    this.selectedIndex == row, 36, (byte) row, 1);
                        }
                    }
                }
            } else if (2 == this.category) {
                this.fillBox(graphics, 10527344, 13158600, 20, headerY, 42, 18);
                this.fillBox(graphics, 10527344, 13158600, 62, headerY, 103, 18);
                this.fillBox(graphics, 10527344, 13158600, 165, headerY, 56, 18);
                graphics.setColor(0);
                graphics.drawString("排名", 22, headerY, 0);
                graphics.drawString("玩家姓名", 73, headerY, 0);
                graphics.drawString("杀人数", 169, headerY, 0);

                for (int row = 0; row < this.visibleCount; ++row) {
                    int index = row + this.scrollOffset;
                    this.fillBox(graphics, 10527344, 14211528, 20, listY + row * rowHeight, 200, 18);
                    if (index == this.selectedIndex) {
                        this.fillBox(graphics, 10527344, 16382364, 20, listY + row * rowHeight, 200, 18);
                    }

                    if (this.players != null) {
                        if (index >= this.players.size()) {
                            break;
                        }

                        DataBean player = (DataBean) this.players.elementAt(index);
                        graphics.setColor(0);
                        graphics.drawString(new StringBuffer().append("").append(row + 1 + this.pageOffset).toString(), 22,
                                listY + row * rowHeight, 0);
                        GameUtil.drawText(graphics, player.getString("name"), 73, listY + row * rowHeight,
                                this.selectedIndex == row, 100, (byte) row, 1);
                        String kills = player.getString("accordingOne");
                        // Same centring in a 36-pixel column from x 169: a 20-pixel value starts
                        // at 169 + 8 = 177, and a value wider than 36 starts at 169.
                        int indent = (36 - graphics.getFont().stringWidth(kills)) / 2;
                        int shift = indent < 0 ? 0 : indent;
                        GameUtil.drawText(graphics, player.getString("accordingOne"), 169 + shift, listY + row * rowHeight,
                                this.selectedIndex == row, 55, (byte) row, 1);
                    }
                }
            } else if (3 == this.category) {
                this.fillBox(graphics, 10527344, 13158600, 20, headerY, 42, 18);
                this.fillBox(graphics, 10527344, 13158600, 62, headerY, 85, 18);
                this.fillBox(graphics, 10527344, 13158600, 147, headerY, 74, 18);
                graphics.setColor(0);
                graphics.drawString("排名", 22, headerY, 0);
                graphics.drawString("玩家姓名", 68, headerY, 0);
                graphics.drawString("消费金币", 150, headerY, 0);

                for (int row = 0; row < this.visibleCount; ++row) {
                    int index = row + this.scrollOffset;
                    this.fillBox(graphics, 10527344, 14211528, 20, listY + row * rowHeight, 200, 18);
                    if (index == this.selectedIndex) {
                        this.fillBox(graphics, 10527344, 16382364, 20, listY + row * rowHeight, 200, 18);
                    }

                    if (this.players != null) {
                        if (index >= this.players.size()) {
                            break;
                        }

                        DataBean player = (DataBean) this.players.elementAt(index);
                        graphics.setColor(0);
                        graphics.drawString(new StringBuffer().append("").append(row + 1 + this.pageOffset).toString(), 22,
                                listY + row * rowHeight, 0);
                        GameUtil.drawText(graphics, player.getString("name"), 68, listY + row * rowHeight,
                                this.selectedIndex == row, 83, (byte) row, 1);
                        String spent = player.getString("accordingOne");
                        // Centred from x 152 the same way; a 30-pixel value gets a shift of 3 and
                        // starts at 155.
                        int indent = (36 - graphics.getFont().stringWidth(spent)) / 2;
                        int shift = indent < 0 ? 0 : indent;
                        GameUtil.drawText(graphics, player.getString("accordingOne"), 152 + shift, listY + row * rowHeight,
                                this.selectedIndex == row, 74, (byte) row, 1);
                    }
                }
            } else if (4 == this.category) {
                this.fillBox(graphics, 10527344, 13158600, 20, headerY, 42, 18);
                this.fillBox(graphics, 10527344, 13158600, 62, headerY, 85, 18);
                this.fillBox(graphics, 10527344, 13158600, 147, headerY, 74, 18);
                graphics.setColor(0);
                graphics.drawString("排名", 22, headerY, 0);
                graphics.drawString("玩家姓名", 68, headerY, 0);
                graphics.drawString("金币充值", 150, headerY, 0);

                for (int row = 0; row < this.visibleCount; ++row) {
                    int index = row + this.scrollOffset;
                    this.fillBox(graphics, 10527344, 14211528, 20, listY + row * rowHeight, 200, 18);
                    if (index == this.selectedIndex) {
                        this.fillBox(graphics, 10527344, 16382364, 20, listY + row * rowHeight, 200, 18);
                    }

                    if (this.players != null) {
                        if (index >= this.players.size()) {
                            break;
                        }

                        DataBean player = (DataBean) this.players.elementAt(index);
                        graphics.setColor(0);
                        graphics.drawString(new StringBuffer().append("").append(row + 1 + this.pageOffset).toString(), 22,
                                listY + row * rowHeight, 0);
                        GameUtil.drawText(graphics, player.getString("name"), 68, listY + row * rowHeight,
                                this.selectedIndex == row, 83, (byte) row, 1);
                        GameUtil.drawText(graphics, player.getString("accordingOne"), 152, listY + row * rowHeight,
                                this.selectedIndex == row, 74, (byte) row, 1);
                    }
                }
            } else if (5 == this.category) {
                this.fillBox(graphics, 10527344, 13158600, 20, headerY, 42, 18);
                this.fillBox(graphics, 10527344, 13158600, 62, headerY, 78, 18);
                this.fillBox(graphics, 10527344, 13158600, 140, headerY, 39, 18);
                this.fillBox(graphics, 10527344, 13158600, 179, headerY, 41, 18);
                graphics.setColor(0);
                graphics.drawString("排名", 22, headerY, 0);
                graphics.drawString("玩家姓名", 65, headerY, 0);
                graphics.drawString("官职", 141, headerY, 0);
                graphics.drawString("声望", 184, headerY, 0);

                for (int row = 0; row < this.visibleCount; ++row) {
                    int index = row + this.scrollOffset;
                    this.fillBox(graphics, 10527344, 14211528, 20, listY + row * rowHeight, 200, 18);
                    if (index == this.selectedIndex) {
                        this.fillBox(graphics, 10527344, 16382364, 20, listY + row * rowHeight, 200, 18);
                    }

                    if (this.players != null) {
                        if (index >= this.players.size()) {
                            break;
                        }

                        DataBean player = (DataBean) this.players.elementAt(index);
                        graphics.setColor(0);
                        graphics.drawString(new StringBuffer().append("").append(row + 1 + this.pageOffset).toString(), 22,
                                listY + row * rowHeight, 0);
                        GameUtil.drawText(graphics, player.getString("name"), 64, listY + row * rowHeight,
                                this.selectedIndex == row, 59, (byte) row, 1);
                        GameUtil.drawText(graphics, player.getString("accordingOne"), 141, listY + row * rowHeight,
                                this.selectedIndex == row, 35, (byte) row, 1);
                        if (player.getString("accordingTwo") != null) {
                            GameUtil.drawText(graphics, player.getString("accordingTwo"), 184, listY + row * rowHeight,
                                    this.selectedIndex == row, 36, (byte) row, 1);
                        }
                    }
                }
            }

            // Every category reaches this point; in mode 1 the left soft key shows actionKey
            // instead of okLabel.
            this.drawHint(graphics);
            graphics.setClip(0, 0, 240, 320);
            GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.actionKey,
                    GameConnection.getInstance().game.softKeyBar, 1);
            GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.backLabel,
                    GameConnection.getInstance().game.softKeyBar, 2);
        }

    }

    /**
     * drawRect covers width + 1 pixels, so a box at x 20 of width 200 gets a border from x 19 to
     * 220 around a fill from 20 to 219.
     */
    private void fillBox(Graphics graphics, int borderColor, int fillColor, int x, int y, int width, int height) {
        graphics.setColor(borderColor);
        graphics.drawRect(x - 1, y - 1, width + 1, height + 1);
        graphics.setColor(fillColor);
        graphics.fillRect(x, y, width, height);
    }

    /**
     * Keys go first to an open dialog, then to the ranking list in mode 0 or to the player page in
     * mode 1.
     */
    public void onKeyPressed(int key) {
        if (GameUtil.dialogStack.size() > 0) {
            if (131072 == key || 65536 == key) {
                // The dialog's action id is read before the dialog is removed from the stack.
                int dialogId = ((PopupDialog) GameUtil.dialogStack.lastElement()).getAction();
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
                // confirming the vote result dialog sends the vote again with flag 1
                if (dialogId == 10) {
                    this.sendVote(1, this.selectedId);
                }
                return;
            }

            // Key 262144 closes the top dialog without sending anything.
            if (262144 == key) {
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
            }
        } else if (0 == this.mode) {
            if (262144 == key) {
                this.onPause();
                context.backToParentPage(this);
            }

            if (16384 == key) {
                // Moving above the window's first row scrolls it up by one; both selection and
                // window stop at 0.
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 0;
                }

                if (this.selectedIndex < this.category) {
                    --this.category;
                    if (this.category < 0) {
                        this.category = 0;
                    }
                }
            } else if (32768 == key) {
                ++this.selectedIndex;
                // The last selectable position is rankingNames.length - 2 because position i shows
                // name i + 1; with six names it is 4. Before the names arrive the limit is
                // visibleCount - 1.
                int lastIndex = this.rankingNames == null ? this.visibleCount - 1
                        : Math.max(this.visibleCount - 1, this.rankingNames.length - 2);
                if (this.selectedIndex > lastIndex) {
                    this.selectedIndex = lastIndex;
                }

                // Moving below the window's last row scrolls it down by one: with three rows and
                // category 0, reaching position 3 makes category 1.
                if (this.selectedIndex - this.category >= this.visibleCount) {
                    ++this.category;
                }
            } else if (131072 == key || 65536 == key) {
                // Opening a ranking turns the list position into its index in rankingNames
                // (position 0 becomes 1) and requests that ranking as type category + 1, so
                // position 0 asks for type 2.
                this.mode = 1;
                this.category = this.selectedIndex + 1;
                this.selectedIndex = 0;
                this.requestPlayers((byte) (this.category + 1), this.pageSize, this.pageIndex);
            }
        } else {
            if (262144 == key) {
                // Going back restores this ranking's list position and puts it in the last row of
                // the three-row window: category 5 gives position 4 and window start 2. Paging
                // restarts at page 0.
                this.selectedIndex = this.category - 1;
                this.mode = 0;
                this.category = Math.max(0, this.selectedIndex - 2);
                this.pageOffset = 0;
                this.pageIndex = 0;
                if (this.players != null) {
                    this.players = null;
                }
            }

            // Until a player page has arrived, keys other than back are ignored.
            if (this.players == null) {
                return;
            }

            if (16384 == key) {
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    // If pageIndex ran ahead of the page on screen it is resynced first: with page
                    // 1 shown (offset 10) and pageIndex 3, it becomes 1, then page 0 is requested.
                    if (this.pageOffset != this.pageIndex * this.pageSize) {
                        this.pageIndex = this.pageOffset / this.pageSize;
                    }

                    // Moving above the first row asks for the previous page; on page 0 nothing is
                    // sent and pageIndex stays 0. The selection goes to row 0 either way.
                    --this.pageIndex;
                    if (this.pageIndex >= 0) {
                        this.requestPlayers((byte) (this.category + 1), this.pageSize, this.pageIndex);
                    } else {
                        this.pageIndex = 0;
                    }

                    this.selectedIndex = 0;
                }

                if (this.selectedIndex < this.scrollOffset) {
                    --this.scrollOffset;
                    if (this.scrollOffset < 0) {
                        this.scrollOffset = 0;
                    }
                }
            } else if (32768 == key) {
                ++this.selectedIndex;
                // Moving past the last player asks for the next page and keeps the selection on
                // the last row until the reply resets it to 0; pageIndex counts up on every such
                // press.
                if (this.selectedIndex > this.players.size() - 1) {
                    ++this.pageIndex;
                    this.selectedIndex = this.players.size() - 1;
                    this.requestPlayers((byte) (this.category + 1), this.pageSize, this.pageIndex);
                }

                // Scrolls by one when the selection passes the last visible row.
                if (this.selectedIndex - this.scrollOffset >= this.visibleCount) {
                    ++this.scrollOffset;
                }
            } else if (131072 == key || 65536 == key || 2 == key || 4 == key || 8 == key || 16 == key) {
                // The action menu is created on the first press of key 131072 and reopened by
                // later presses; while it is open, keys 2, 4, 8 and 16 pick items 0 to 3 directly.
                if (null != this.screen) {
                    if (this.screen.open) {
                        if (2 == key) {
                            this.screen.setSelectedIndex(0);
                        }

                        if (4 == key) {
                            this.screen.setSelectedIndex(1);
                        }

                        if (8 == key) {
                            this.screen.setSelectedIndex(2);
                        }

                        if (16 == key) {
                            this.screen.setSelectedIndex(3);
                        }

                        // The chosen item acts on the player under the selection: vote, send
                        // message 1400 with its id, open a mail page addressed to its name, or
                        // close the menu.
                        switch (this.screen.selectedIndex) {
                            case 0:
                                this.selectedId = ((DataBean) this.players.elementAt(this.selectedIndex)).getInt("id");
                                this.sendVote(0, this.selectedId);
                                break;
                            case 1: {
                                DataBean player = (DataBean) this.players.elementAt(this.selectedIndex);
                                context.scene.sendMessage(1400, player.getInt("id"));
                                break;
                            }
                            case 2: {
                                DataBean player = (DataBean) this.players.elementAt(this.selectedIndex);
                                MailScreen mailScreen = new MailScreen(context, this, true);
                                mailScreen.receiverName = player.getString("name");
                                mailScreen.setState((byte) 4);
                                context.switchPage(this, mailScreen);
                                break;
                            }
                            case 3:
                                this.screen.open = false;
                                break;
                            default:
                                break;
                        }
                    } else if (65536 == key) {
                        this.selectedId = ((DataBean) this.players.elementAt(this.selectedIndex)).getInt("id");
                        this.sendVote(0, this.selectedId);
                    }

                    if (131072 == key) {
                        this.screen.open = true;
                    }
                } else if (null == this.screen) {
                    if (131072 == key) {
                        this.screen = new OptionMenu(context.screen);
                        this.screen.setMenuType((byte) 4);
                        this.screen.setItems(new String[]{"1.投票", "2.加为好友", "3.发送邮件", "4.返回"}, true,
                                new boolean[]{false, false, false, false}, null, 1, 0, 0);
                        this.screen.open = true;
                    } else if (65536 == key) {
                        this.selectedId = ((DataBean) this.players.elementAt(this.selectedIndex)).getInt("id");
                        this.sendVote(0, this.selectedId);
                    }
                }
            }
        }
    }
}
