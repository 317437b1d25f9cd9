/*
 * Shows the server's activity list one page at a time and lets the player join the highlighted
 * entry. The constructor asks for page 0. onMessage stores each -6331 reply as the list, resets
 * the selection and scroll, and re-requests the same page after a -6332 join that returns result
 * 1. paint draws up to ROWS names starting at listOffset, then the selected entry's description,
 * reward and progress. onKeyPressed moves the selection, scrolls the visible window, asks for the
 * previous or next page at either end of the list, and sends the join. GameUtil.loading is set
 * before every request and cleared by every reply, and list keys are ignored while it is set.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 活动界面（主菜单与任务文字链接 [活动]）。
 * 6331 {day, pageNo} → −6331 {activitys, pageNo, isNext}：一页活动；
 * 6332 {activityid, dayServerTime} → −6332 {result, activityid, desc}：参加选中的活动。
 */
public class ActivityView extends BasePage {

    /** 每页显示的行数 */
    private static final int ROWS = 5;
    private static final int LIST_X = 22;
    private static final int LIST_Y = 36;
    private static final int ROW_H = 21;

    /** 活动列表：{id, activityid, name, stat, desc, reward, progress, dayServerTime} */
    private Vector activities;
    /**
     * Zero-based page number as returned by the server; paint shows pageNo + 1, so page 0 is drawn
     * as "第1页".
     */
    private int pageNo = 0;
    /** 1 = 还有下一页 */
    private byte isNext = 0;
    /**
     * Sent unchanged in every 6331 request; nothing in this class changes it from 0.
     */
    private byte day = 0;
    /**
     * selectedIndex indexes the whole page's activities, and listOffset is the index of the first
     * visible row; the key handler keeps listOffset <= selectedIndex < listOffset + ROWS.
     */
    private int selectedIndex = 0;
    private int listOffset = 0;

    public ActivityView(GamePlay context) {
        super(context);
        requestPage(0);
    }

    /** 请求一页活动 */
    private void requestPage(int page) {
        // onKeyPressed ignores list keys until onMessage clears this flag on the reply.
        GameUtil.loading = true;
        DataBean req = new DataBean();
        req.setMessageType((short) 6331);
        req.put("day", day);
        req.put("pageNo", page);
        GameConnection.getInstance().sendMessage(req);
    }

    /** 参加选中的活动 */
    private void joinActivity(DataBean activity) {
        GameUtil.loading = true;
        DataBean req = new DataBean();
        req.setMessageType((short) 6332);
        req.put("activityid", activity.getString("activityid"));
        // The day time sent back is the one stored on the chosen activity entry, not a value kept
        // by this view.
        req.put("dayServerTime", activity.getByte("dayServerTime"));
        GameConnection.getInstance().sendMessage(req);
    }

    public void onMessage(DataBean msg) {
        switch (msg.getMessageType()) {
            case -6331:
                GameUtil.loading = false;
                // A new page replaces the whole list, so the selection and scroll go back to the
                // first row.
                activities = msg.getVector("activitys");
                pageNo = msg.getInt("pageNo");
                isNext = msg.getByte("isNext");
                selectedIndex = 0;
                listOffset = 0;
                TextRenderer.reset();
                break;
            case -6332:
                GameUtil.loading = false;
                showMessage(msg.getString("desc"));
                // Only result 1 re-requests the page; any other result only shows the server's
                // desc text.
                if (msg.getByte("result") == 1) {
                    // 活动状态与进度已变，重取本页
                    requestPage(pageNo);
                }
                break;
        }
    }

    private void showMessage(String text) {
        PopupDialog dialog = new PopupDialog();
        dialog.initListDialog(0, 1, text, null,
                new Image[]{context.screen.confirmIcon, context.screen.backIcon}, 200);
        GameUtil.showDialog(dialog);
    }

    public void paint(Graphics g) {
        g.setFont(GameUtil.font);
        g.setClip(0, 0, 240, 320);
        GameScreen.mapLayer.draw(g, GameScreen.camera);
        context.screen.drawPanel(10, 20, 220, 280);
        context.screen.drawTitle("活动", 22, 3, 24, 8, 5, 0);
        g.setClip(0, 0, 240, 320);
        if (activities != null && activities.size() > 0) {
            // Number of rows left from listOffset, capped at ROWS: with 7 activities and
            // listOffset 3, rows = min(5, 4) = 4.
            int rows = Math.min(ROWS, activities.size() - listOffset);
            for (int i = 0; i < rows; i++) {
                int index = listOffset + i;
                DataBean activity = (DataBean) activities.elementAt(index);
                // The last-but-two argument is 1 for the selected row and 0 otherwise, which marks
                // the highlighted entry.
                context.screen.drawSoftButton(activity.getString("name"), LIST_X, LIST_Y + i * ROW_H, 196,
                        ROW_H - 2, (byte) (index == selectedIndex ? 1 : 0), 6, 2);
            }
            g.setClip(0, 0, 240, 320);
            g.setColor(13163124);
            // The description box starts at y 146, just under the fifth row, which ends at 36 + 5
            // * 21 = 141.
            g.fillRect(LIST_X, 146, 196, 130);
            g.setColor(10792803);
            g.drawRect(LIST_X, 146, 196, 130);
            DataBean activity = (DataBean) activities.elementAt(selectedIndex);
            g.setColor(0);
            TextRenderer.drawWrapped(g, activity.getString("desc") + "\n奖励：" + activity.getString("reward")
                    + "\n进度：" + activity.getString("progress"), LIST_X + 4, 150, 188, 122, 1);
        } else if (activities != null) {
            g.setColor(0);
            g.drawString("暂无活动", 120, 60, Graphics.HCENTER | Graphics.TOP);
        }
        g.setClip(0, 0, 240, 320);
        g.setColor(0);
        g.drawString("第" + (pageNo + 1) + "页", 218, 281, Graphics.RIGHT | Graphics.TOP);
        context.screen.drawSoftKey(context.screen.okLabel, context.screen.softKeyBar, 1);
        context.screen.drawSoftKey(context.screen.backLabel, context.screen.softKeyBar, 2);
    }

    public void onKeyPressed(int keyCode) {
        // While a dialog is open, keys 131072, 262144 and 65536 only pop the top dialog, and every
        // other key is swallowed.
        if (GameUtil.dialogStack.size() > 0) {
            if (keyCode == 131072 || keyCode == 262144 || keyCode == 65536) {
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
            }
            return;
        }
        // The back key is handled before the loading check, so it leaves the page even while a
        // request is pending.
        if (keyCode == 262144) {
            GameConnection.getInstance().requestStatus();
            context.backToParentPage(this);
            return;
        }
        if (GameUtil.loading || activities == null) {
            return;
        }
        // Up key: inside the page it moves up and pulls the window up with it. For example, with
        // selectedIndex 3 and listOffset 3, it becomes 2 and 2. At the first row it asks for the
        // previous page instead.
        if (keyCode == 16384) {
            if (selectedIndex > 0) {
                selectedIndex--;
                if (selectedIndex < listOffset) {
                    listOffset = selectedIndex;
                }
                TextRenderer.reset();
            } else if (pageNo > 0) {
                requestPage(pageNo - 1);
            }
        } else if (keyCode == 32768) {
            // Down key: with ROWS 5, selectedIndex 4 and listOffset 0, selectedIndex becomes 5,
            // and 5 - 0 >= 5 sets listOffset to 1. At the last row it fetches the next page only
            // when isNext is 1.
            if (selectedIndex < activities.size() - 1) {
                selectedIndex++;
                if (selectedIndex - listOffset >= ROWS) {
                    listOffset = selectedIndex - ROWS + 1;
                }
                TextRenderer.reset();
            } else if (isNext == 1) {
                requestPage(pageNo + 1);
            }
        } else if ((keyCode == 131072 || keyCode == 65536) && selectedIndex < activities.size()) {
            joinActivity((DataBean) activities.elementAt(selectedIndex));
        }
    }
}
