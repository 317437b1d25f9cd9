/*
 * Draws and runs one modal popup on a 240 by 320 area: text notices, item lists, buy and trade
 * quantity pickers, a price entry form and a battle result image. An init method fills the shared
 * fields and sets type, which paint switches on every frame; for the list kinds paint also
 * advances scrollY, sets scrolling and keeps the focused row in view. handleKeyPressed edits the
 * numeric fields. handleKeyReleased acts only once handleKeyPressed has set keyDown; it replays
 * key presses for the input kinds, or moves the selection, scrolls or sends the result through
 * GameConnection. setCountdown, tickCountdown and paint share a seconds countdown.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 封装一个弹出框
 */
public class PopupDialog {
    GamePlay screen;
    // 战斗结果显示的帧计数
    int resultTimer;

    /* 弹出框风格ID */
    private byte style;
    // 弹出框类型
    public int type;
    // 弹出框顶部图像
    Image image;
    // 弹出框图片
    Image[] buttonImages;
    // 弹出框各列表项
    Vector items;
    // 弹出框上的文字
    String text;
    // 弹出框标题
    String title;
    // 价格前的提示文字
    String prefix;
    // 弹出框的宽度
    int width;
    // 弹出框高度
    int height;
    /**
     * Y of the visible panel's upper edge. The init methods centre the panel on y 160 by setting
     * it to 160 minus half the height. paint and drawItem treat top to top + height as the visible
     * band for clipping, focus following and row culling.
     */
    int top;
    /**
     * Y at which the content starts drawing this frame. It starts equal to top and gets smaller as
     * the content scrolls down. paint nudges it by 10 or 5 pixels per frame and clamps it.
     */
    int scrollY;
    // 弹出框项目选择游标位置
    public int selectedIndex = 0;
    //弹出框滚动定义（如果弹出框中的内容多，采用滚动）
    boolean scrollUp;
    /**
     * scrollUp and scrollDown are set by handleKeyReleased and cleared only by resetScroll. While
     * one is set, paint moves scrollY by 5 per frame whenever scrolling is true.
     */
    boolean scrollDown;
    /**
     * Recomputed by paint for scrollable dialogs. It is true when the content bottom comes within
     * 10 pixels of the panel bottom, or when index 0 is selected and scrollUp is set. While it is
     * true, handleKeyReleased leaves selectedIndex alone, so the scroll keys move the content
     * instead of the focus.
     */
    boolean scrolling = false;
    /**
     * Set by the init methods when the capped panel height is smaller than the measured header
     * text. When it is false, paint eases scrollY back toward top by 10 per frame while index 0 is
     * selected.
     */
    boolean scrollable = false;
    // 箭头图象
    Image arrowImage;
    /* 弹出框事件，用于传递压下确定按钮的事件消息,通过getAction()方法公开获取 */
    public int action = 0;
    // 可供读取的用户已经输入的字串
    public String inputText = "";
    /**
     * Optional sprite sheet drawn in the type 2 notice box; that case skips it when null.
     */
    SpriteSheet softKeys;
    // 左侧图片
    Image leftImage;
    boolean shown;
    // 按键在本弹出框显示后按下过（松键才对它生效）
    boolean keyDown;
    // 消息停留时间计时器
    long pendingTime;
    // 系统时间计时器
    long elapsedTime;

    // 交易物品的金钱数目
    int coinValue;
    // 交易物品的金钱类型
    byte coinType;
    //物品数量（用于交易框）
    int quantity;
    /**
     * Upper bound for quantity edits. The price form treats -1 as having no quantity field, which
     * hides that row in paint and limits selectedIndex to 0 and 1 in handleKeyPressed.
     */
    int maxQuantity;
    /* 提示信息的前缀字串 */
    String labelText;

    /* 本弹出框相关联的物品对象 */
    DataBean sourceItem;
    /**
     * Image shown by the type 6 battle result case, which reads its height directly, so it has to
     * be set before such a popup is painted.
     */
    Image resultImage;
    // 铜价输入
    String copperPrice;
    // 银价输入
    String silverPrice;
    // 数量输入
    String quantityText;
    // 该弹出框的倒计时，单位:秒
    public int countdown = -1;

    // 列表项描述字段的KEY值
    public String descriptionKey = "desc";

    // 是否绘制右侧按钮
    public boolean showButtons = false;
    /**
     * Millisecond time of the last countdown step; set by setCountdown and advanced by
     * tickCountdown.
     */
    long lastTickTime;

    /**
     * Starts the countdown at the given number of seconds and records now as the base for
     * tickCountdown. paint draws the number only while it stays above zero, and -1 means no
     * countdown.
     */
    public void setCountdown(byte seconds) {
        this.countdown = seconds;
        this.lastTickTime = System.currentTimeMillis();
    }

    /**
     * 构造一个弹出框
     *
     * @param action 按下确定按钮激发的事件类型
     * @param text   弹出框中央显示的信息
     * @param img    弹出框顶部显示的图片
     * @param width  设定弹出框宽度
     */
    public void initTextDialog(int action, String text, Image img, int width) {
        // The action code is what handleKeyReleased matches on: for type 1, actions 8, 16 and 2
        // have their own branches, and actions 4, 98 and 7 apply to any type.
        this.action = action;
        this.type = 1;
        this.text = text;
        this.image = img;
        this.width = width;
        //如果文字长度高出了当前页面的高度，则强制
        height = GameUtil.measureText(this.text, GameUtil.font, this.width, 320, 0) > 240 ? 240 : GameUtil.measureText(this.text, GameUtil.font, this.width, 320, 0);
        // The item list is left empty, so paint draws the text alone and getSelectedItemId returns
        // -1.
        items = new Vector();

        // The height kept is the wrapped text height at this width, capped at 300. For example,
        // text measuring 350 gives height 300 and top 10, while text of 120 gives height 120 and
        // top 100.
        int w = GameUtil.measureText(this.text, GameUtil.font, this.width, 320, 0);
        height = w > 300 ? 300 : w;


        this.top = (160 - this.height / 2);
        scrollY = this.top;
        // Scrolling is enabled only when the cap cut the text off, that is, when the measured
        // height exceeds 300.
        this.scrollable = this.height < GameUtil.measureText(this.text, GameUtil.font, this.width, 320, 0);
        buttonImages = new Image[]{GameConnection.getInstance().game.confirmIcon,

                GameConnection.getInstance().game.backIcon};        //在底边框左右加上选择按钮BUTTON IMAGE
        // With showButtons false, drawButtonBar draws only the confirm soft key and not the back
        // one.
        this.showButtons = false;
    }

    /**
     * 构造一个列表式弹出框
     *
     * @param action  按下确定按钮激发的事件类型
     * @param type    弹出框类型
     * @param text    弹出框中央显示的信息
     * @param items   弹出框需要显示的列表项(DataBean类型)
     * @param buttons 按钮图片
     * @param width   设定弹出框宽度
     */
    public void initListDialog(int action, int type, String text, Vector items, Image[] buttons, int width) {
        // Each item is a DataBean whose optional "icon" image and descriptionKey string form one
        // row. A null list is replaced by an empty one so the size checks in paint and the key
        // handlers still work.
        this.action = action;
        this.type = type;
        this.items = items != null ? items : new Vector();
        this.buttonImages = buttons;
        this.text = text;
        this.width = width;
        // Panel height is the header text height, plus 4 when there is any header, plus one height
        // per row. A row with an icon counts the larger of the icon height and its text wrapped to
        // width minus icon width minus 10. A row without one counts its text wrapped to width
        // minus 5. These are the same widths drawItem uses.
        int h = GameUtil.measureText(this.text, GameUtil.font, this.width, 320, 0);
        h = h > 0 ? h + 4 : h;
        for (int i = 0; i < this.items.size(); ++i) {
            DataBean db = (DataBean) this.items.elementAt(i);
            Image img = (Image) db.lookup("icon");
            if (img != null) {
                int tValue = GameUtil.measureText(db.getString(descriptionKey), GameUtil.font, this.width - (img == null ? 0
                                : (img.getWidth() + 5)) - 5,
                        320, 0);
                h += img.getHeight() > tValue ? img.getHeight() : tValue;
            } else h += GameUtil.measureText(db.getString(descriptionKey), GameUtil.font, this.width - 5, 320, 0);
        }
        //显示弹出面板时的最大高度
        height = h > 180 ? 180 : h;
        // For example, a 30-pixel header and rows of 24 and 32 give 34 + 24 + 32 = 90, so top is
        // 160 - 45 = 115. Totals above 180 are cut to 180, and the rest is reached by scrolling.
        top = 160 - this.height / 2;
        scrollY = this.top;
        // scrollable compares the capped height with the header text height only; row heights do
        // not enter this test.
        this.scrollable = this.height < GameUtil.measureText(this.text, GameUtil.font, this.width, 320, 0);
        this.showButtons = false;
        // Index 1 is the first row, since 0 stands for the header text.
        selectedIndex = 1;
    }

    /**
     * Same layout as initListDialog, except that showButtons comes from flag, so a true flag makes
     * drawButtonBar also draw the back soft key.
     */
    public void initListDialogFlagged(int action, int type, String text, Vector items, Image[] buttons, int width,
                                      boolean flag) {
        this.action = action;
        this.type = type;
        this.items = items != null ? items : new Vector();
        this.buttonImages = buttons;
        this.text = text;
        this.width = width;

        int h = GameUtil.measureText(this.text, GameUtil.font, this.width, 320, 0);
        h = h > 0 ? h + 4 : h;
        for (int i = 0; i < this.items.size(); ++i) {
            DataBean db = (DataBean) this.items.elementAt(i);
            Image img = (Image) db.lookup("icon");
            if (img != null) {
                int tValue = GameUtil.measureText(db.getString(descriptionKey), GameUtil.font, this.width - (img == null ? 0
                                : (img.getWidth() + 5)) - 5,
                        320, 0);
                h += img.getHeight() > tValue ? img.getHeight() : tValue;
            } else h += GameUtil.measureText(db.getString(descriptionKey), GameUtil.font, this.width - 5, 320, 0);
        }
        //显示弹出面板时的最大高度
        height = h > 180 ? 180 : h;
        top = 160 - this.height / 2;
        scrollY = this.top;
        this.scrollable = this.height < GameUtil.measureText(this.text, GameUtil.font, this.width, 320, 0);
        selectedIndex = 1;
        this.showButtons = false;
        this.showButtons = flag;

    }

    /**
     * Sets up a type 3 popup: a left image with the header text beside it, followed by the rows.
     * The header height is the larger of the image height and the text wrapped into the width left
     * after the image and a 5-pixel gap. Rows and the 180 cap follow initListDialog, but
     * selectedIndex is left as it was.
     */
    public void initImageListDialog(int action, Image leftImage, String text, Vector items, Image[] buttons, int width) {
        this.showButtons = false;
        this.action = action;
        this.type = 3;
        this.items = items != null ? items : new Vector();
        this.buttonImages = buttons;
        this.text = text;
        this.leftImage = leftImage;
        this.width = width;
        int selfh = GameUtil.measureText(this.text, GameUtil.font, this.width - ((leftImage == null
                ? 0
                : leftImage.getWidth() + 5)), 320, 0);
        int imgh = leftImage == null ? 0 : leftImage.getHeight();
        int h = selfh > imgh ? selfh : imgh;
        h = h > 0 ? h + 4 : h;
        for (int i = 0; i < this.items.size(); ++i) {
            DataBean db = (DataBean) this.items.elementAt(i);
            Image img = (Image) db.lookup("icon");
            if (img != null) {
                int tValue = GameUtil.measureText(db.getString(descriptionKey), GameUtil.font, this.width - (img == null ? 0
                                : (img.getWidth() + 5)) - 5,
                        320, 0);
                h += img.getHeight() > tValue ? img.getHeight() : tValue;
            } else h += GameUtil.measureText(db.getString(descriptionKey), GameUtil.font, this.width - 5, 320, 0);
        }
        //显示弹出面板时的最大高度
        height = h > 180 ? 180 : h;
        top = 160 - this.height / 2;
        scrollY = this.top;
        this.scrollable = this.height < GameUtil.measureText(this.text, GameUtil.font, this.width, 320, 0);
    }

    /**
     * Measures exactly like initImageListDialog, but uses type 31, for which paint draws every row
     * without focus highlighting.
     */
    public void initSelectDialog(int action, Image leftImage, String text, Vector items, Image[] buttons, int width) {
        this.showButtons = false;
        this.action = action;
        this.type = 31;
        this.items = items != null ? items : new Vector();
        this.buttonImages = buttons;
        this.text = text;
        this.leftImage = leftImage;
        this.width = width;
        int selfh = GameUtil.measureText(this.text, GameUtil.font,
                this.width - (leftImage == null ? 0 : (leftImage
                        .getWidth() + 5)), 320, 0);
        int imgh = leftImage == null ? 0 : leftImage.getHeight();
        int h = selfh > imgh ? selfh : imgh;
        h = h > 0 ? h + 4 : h;
        for (int i = 0; i < this.items.size(); ++i) {
            DataBean db = (DataBean) this.items.elementAt(i);
            Image img = (Image) db.lookup("icon");
            if (img != null) {
                int tValue = GameUtil.measureText(db.getString(descriptionKey), GameUtil.font, this.width - (img == null ? 0
                                : (img.getWidth() + 5)) - 5,
                        320, 0);
                h += img.getHeight() > tValue ? img.getHeight() : tValue;
            } else h += GameUtil.measureText(db.getString(descriptionKey), GameUtil.font, this.width - 5, 320, 0);
        }
        //显示弹出面板时的最大高度
        height = h > 180 ? 180 : h;
        top = 160 - this.height / 2;
        scrollY = this.top;
        this.scrollable = this.height < GameUtil.measureText(this.text, GameUtil.font, this.width, 320, 0);
    }

    //初始化角色交易弹出框。

    /**
     * @param action
     * @param text
     * @param unitprice
     * @param coinType
     * @param max
     * @param buttons
     */
    public void initCoinDialog(int action, String text, int unitprice, byte coinType, int max, Image[] buttons) {
        // Type 4 buy and sell box: the text becomes the title and quantity starts at 1. In
        // handleKeyReleased, the keys that set scrollUp and scrollDown step quantity between 0 and
        // max. An empty item list keeps the selection those same keys move clamped at 0.
        this.showButtons = false;
        this.action = action;
        this.type = 4;
        this.title = text;
        this.buttonImages = buttons;
        // A unit price of -1 makes paint show the title without a total.
        this.coinValue = unitprice;
        this.coinType = coinType;
        this.quantity = 1;
        this.maxQuantity = max;
        this.items = new Vector();
    }

    /**
     * Index 0 (the header text) or an empty list gives -1; otherwise the row at selectedIndex - 1
     * supplies its "id" byte. For example, with three rows and selectedIndex 2, the second row's
     * id is returned.
     */
    public byte getSelectedItemId() {
        DebugLog.log("getItme()：" + selectedIndex);
        if (items.size() > 0 && selectedIndex != 0) return ((DataBean) items.elementAt(selectedIndex - 1)).getByte("id");
        else return -1;
    }

    /**
     * 初始化交易框。无面板背影
     *
     * @param action
     * @param leftText
     * @param rightText
     * @param unitprice
     * @param coinType
     * @param title
     * @param max
     * @param initialValue
     */
    public void initTradeDialog(int action, String leftText, String rightText, int unitprice, byte coinType, String title, int max, int initialValue) {
        // Type 41 quantity picker drawn on the game's own panel. paint shows labelText followed by
        // title as the prompt. When the unit price is not -1, it also shows prefix followed by the
        // total for the current quantity.
        this.showButtons = false;
        this.action = action;
        this.type = 41;
        this.title = leftText;
        this.prefix = rightText;
        this.coinValue = unitprice;
        this.coinType = coinType;
        this.quantityText = Integer.toString(initialValue);
        this.quantity = initialValue;
        this.labelText = title;
        // A negative max falls back to 99.
        if (max >= 0) this.maxQuantity = max;
        else this.maxQuantity = 99;
        // The arrow image is loaded once per popup object and kept for later trade or input setups
        // on the same object.
        if (arrowImage == null) {
            arrowImage = GameUtil.loadImage("/res/UI/jy-jiantou.png");
        }
        // Index 2 is what makes handleKeyPressed route the step keys and digit keys to quantity.
        selectedIndex = 2;
    }

    /**
     * Type 42 number entry with the same panel and arrows as type 41 but no price line.
     * quantityText restarts at "0", and a negative max becomes 0, which caps every digit and every
     * step at 0.
     */
    public void initInputDialog(int action, String text1, String text2, int max) {
        this.showButtons = false;
        this.action = action;
        this.type = 42;
        this.title = text1;
        this.quantityText = "0";
        this.labelText = text2;
        if (max >= 0) this.maxQuantity = max;
        else this.maxQuantity = 0;
        if (arrowImage == null) {
            arrowImage = GameUtil.loadImage("/res/UI/jy-jiantou.png");
        }
        selectedIndex = 2;
    }

    /**
     * Type 7 consignment price form with three fields edited by handleKeyPressed: silver at index
     * 0, copper at index 1 and quantity at index 2, starting as "0", "0" and "1". Passing -1 as
     * maxQuantity removes the quantity field.
     */
    public void initPriceDialog(int action, int maxQuantity) {
        this.showButtons = false;
        this.action = action;
        this.type = 7;
        this.quantity = 1;
        this.maxQuantity = maxQuantity;
        buttonImages = new Image[]{GameConnection.getInstance().game.confirmIcon,

                GameConnection.getInstance().game.backIcon};
        copperPrice = "0";
        silverPrice = "0";
        quantityText = "1";
        selectedIndex = 0;
    }

    public int getAction() {
        return action;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * handleKeyPressed caps copper input at 999, so the short cast keeps the value.
     */
    public short getCopperPrice() {
        return (short) Integer.parseInt(copperPrice);
    }

    /**
     * handleKeyPressed caps silver input at 32767, the largest short, so the cast cannot wrap for
     * values entered there.
     */
    public short getSilverPrice() {
        return (short) Integer.parseInt(silverPrice);
    }

    public void drawButtonBar(Graphics g) {
        // The clip is reset to the whole area because paint has usually narrowed it to the panel
        // band before calling here.
        g.setClip(0, 0, 240, 320);
        if (type == 8)
            GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.okLabel, GameConnection
                    .getInstance().game.softKeyBar, 1);
        else GameConnection.getInstance().game.drawSoftKey(GameConnection.getInstance().game.okLabel,
                GameConnection.getInstance().game.softKeyBar, 1);
        // Slot 1 always gets the confirm label, and the back label goes into slot 2 only when
        // showButtons is set.
        if (this.showButtons)
            GameConnection.getInstance().game
                    .drawSoftKey(GameConnection.getInstance().game.backLabel, GameConnection.getInstance().game.softKeyBar, 2);
    }

    public void paint(Graphics g) {

        // Saves the caller's clip so it can be restored after the cases below change it.
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();

        g.setClip(0, 0, 240, 320);
        // The list kinds 1, 8, 3 and 31 also update scrollY, scrolling and the focus position as
        // side effects, so their scrolling advances by one step per paint call.
        switch (type) {

            // 信息框
            case 2: {
                //画通知框主体
                int py = 60;
                int pw = 165;
                drawFrame(g, 120 - (pw / 2), py, pw, 120);
                // The sheet is centred at x 120, 40 pixels below the box top, and the title goes
                // 40 pixels further down.
                if (softKeys != null) softKeys.drawFrame(g, 120, py + 20 + 20, true, false);
                g.setFont(GameUtil.titleFont);
                g.setColor(0);
                //画题目
                g.drawString(title, 120, py + 20 + 40 + 20, Graphics.TOP | Graphics.HCENTER);
                break;
            }

            // 图片列表复合对话框
            case 3: {
                int pw2;
                int px2;
                int tempy = 0;
                int w = this.width;
                px2 = this.top;

                // px2 holds the panel's top y and pw2 its left x, which is 120 minus half the
                // width so the panel is centred on the 240-wide area.
                pw2 = 120 - (w / 2);
                int h = this.height;
                int sy = this.scrollY;
                drawFrame(g, pw2, px2, w, h);
                // Clipping to the panel band keeps scrolled text and rows from drawing over the
                // frame above or below.
                g.setClip(0, px2, 240, this.height);
                g.setFont(GameUtil.font);
                g.setColor(0x000000);
                //如果不能滚动，并且当前是上面板，将Y坐标增加10
                if (!this.scrollable)
                    if ((this.selectedIndex == 0) && (sy < this.top))
                        this.scrollY += 10;
                // 绘制图形，并紧接着图片绘制文字
                int imgh2 = 0;
                if (this.leftImage != null) {
                    // The left image and the text scroll together, both anchored at sy.
                    g.drawImage(this.leftImage, pw2, sy, Graphics.TOP | Graphics.LEFT);
                    imgh2 = this.leftImage.getHeight();
                }
                int t = 0;// 文字最后的纵坐标

                // 绘制文本并得到坐标位置.
                if (this.text != null && !this.text.equals("")) {
                    t += GameUtil.drawText(g, this.text, GameUtil.font, pw2
                                    + (this.leftImage == null ? 0
                                    : (this.leftImage.getWidth() + 5)),
                            sy, w
                                    - (this.leftImage == null ? 0
                                    : (this.leftImage.getWidth() + 5)), 320,
                            0);
                    // t grows by the text height plus the fixed 4-pixel gap from getSpacing. The
                    // rows start below whichever is taller, the text block or the image.
                    t += getSpacing(g, pw2, (sy + (t > imgh2 ? t : imgh2)), w);
                }
                tempy = sy + (t > imgh2 ? t : imgh2);
                // 当文本的最后一行完全显示以后,或者当前已经被迫停止了滚动，就绘制列表
                if (this.scrollable) {
                    //如果滚动已经到底了，或者当前处于文本框时，按了向上的滚动键，就可以滚动（scrolling == true）
                    if (tempy > (this.top + this.height - 10)) {
                        this.scrolling = true;
                    } else if ((this.selectedIndex == 0)
                            && this.scrollUp) this.scrolling = true;
                    else this.scrolling = false;
                }
                int q = 0;
                //如果没有列表项存在，只绘制文字框
                if (this.items.size() != 0) { // 显示每列表项
                    for (q = 0; q < this.items.size(); q++) {
                        DataBean db = (DataBean) this.items.elementAt(q);
                        boolean focus = false;
                        if (this.selectedIndex == q + 1) focus = true;
                        else focus = false;
                        //调整焦点选项显示的时候，不要出现项目拉出画面
                        if (focus && (tempy < this.top)) this.scrollY += 10;
                        // drawItem returns the row height even for rows outside the band, so tempy
                        // ends at the true content bottom.
                        tempy += this.drawItem(g, db,
                                120 - (w / 2) + 5,
                                tempy, focus);
                        // A focused row ending below the panel bottom moves the content up 10
                        // pixels per frame until it fits. The check before drawItem does the
                        // reverse for a row above the panel.
                        if ((focus && (tempy > (this.top + this.height))))
                            this.scrollY -= 10;

                    }
                }
                if (this.scrolling && this.scrollDown) {// 如果滚动事件是下滚
                    scrollY -= 5;
                    // The bound contains scrollY itself, so the test is true exactly when the
                    // content bottom tempy is above the panel bottom px2 + height, and scrollY is
                    // then pushed down by that gap. Example: top 70 and height 180 give bottom
                    // 250. With tempy 240 and scrollY 0, the step makes scrollY -5, the bound is
                    // -(240 + 5 - 250) = 5, and scrollY becomes 5.
                    if (scrollY < -(tempy - this.scrollY - (px2 + this.height)))
                        scrollY = -(tempy - this.scrollY - (px2 + this.height));
                } else if (this.scrolling && this.scrollUp) {// 如果滚动事件是上滚
                    scrollY += 5;
                    // Scrolling up stops once the content start reaches the panel top.
                    if (scrollY > px2)
                        scrollY = px2;
                }
                // 画按钮栏
                drawButtonBar(g);
                break;
            }
            // 商品交易框
            case 4: {
                int px;

                int py = 60;
                int pw = 165;
                int ph = 120;
                px = 120 - (pw / 2);
                drawFrame(g, px, py, pw, ph);
                g.setColor(0);
                g.setFont(GameUtil.font);
                String s;
                // Coin types 1 and 2 show the same gold label, 3 shows copper, and any other value
                // shows an unknown-currency label.
                if (this.coinType == 1) {
                    s = "金币";
                } else if (coinType == 2) {
                    s = "金币";
                } else if (coinType == 3) {
                    s = "铜币";
                } else {
                    s = "未知币种";
                }
                // The total is unit price times quantity, placed inside a markup fragment before
                // the coin name. For unit price 15 and quantity 3, the fragment is "<cff000045>"
                // followed by the coin name.
                String s2 = "<cff0000" + (this.coinValue * this.quantity) + ">" + s;
                if (this.coinValue == -1) {
                    // drawText's return value is taken as the height of the wrapped title, so py
                    // moves below it, plus 20, for the arrows and the number.
                    py += GameUtil.drawText(g, title, GameUtil.font, px, py + 20, pw,
                            320, 10) + 20;
                } else {
                    py += GameUtil.drawText(g, title + s2, GameUtil.font, px, py + 20, pw,
                            320, 10) + 20;
                }
                //在中间绘制一个向上的红色箭头
                g.setColor(0xff0000);
                g.fillTriangle(120, py, 120 + 3,
                        py + 5,
                        120 - 3, py + 5);
                //绘制黑字，数字表示当前交易的数量
                px = 120;
                py = py + 5 + 1;
                g.setColor(0);
                g.drawString("" + this.quantity, px, py, Graphics.TOP | Graphics.HCENTER);
                //在中间绘制一个向下的红色箭头
                g.setColor(0xff0000);
                // The triangle above the number and this one 20 pixels below it frame the quantity
                // that handleKeyReleased steps.
                g.fillTriangle(120, py + 20 + 5,
                        120 + 3,
                        py + 20,
                        120 - 3, py + 20);
                //画按钮栏
                drawButtonBar(g);
                break;
            }
            // 物品替换框
            case 5: {
                int py = 60;
                int pw = 165;
                int ph = 120;
                int px = 120 - (pw / 2);
                drawFrame(g, px, py, pw, ph);
                g.setColor(0);
                g.setFont(GameUtil.font);
                int y = py + 5;
                g.drawString(title, 120, y, Graphics.TOP | Graphics.HCENTER);
                y += 20;
                if (this.leftImage != null) {
                    g.drawImage(this.leftImage, px, y, Graphics.TOP | Graphics.LEFT);
                }
                if (this.text != null && !this.text.equals("")) {
                    int imgw = this.leftImage != null ? this.leftImage.getWidth() : 0;
                    // Text beside the image wraps to width 240 from just past the image, not to
                    // the box width.
                    GameUtil.drawText(g, this.text, GameUtil.font, px + imgw + 5, y, 240, 320, 0);
                }
                // The two option words sit in the box's lower corners; what each key does for type
                // 5 is decided in handleKeyReleased.
                g.drawString("替换", px, py + ph - 20, Graphics.TOP | Graphics.LEFT);
                g.drawString("扔掉", px + pw - 40, py + ph - 20, Graphics.TOP | Graphics.LEFT);
                break;
            }
            // 战斗结果
            case 6:
                DebugLog.log("显示战斗结果");
                g.drawImage(resultImage, 120, 160 - resultImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
                // resultTimer counts paint calls, so the result stays up for 40 frames. On the
                // 40th it sends command 2108, resets the scene's flags, switches back to the scene
                // and zeroes the counter for the next battle.
                resultTimer++;
                if (resultTimer == 40) {
                    GameConnection.getInstance().sendCommandId((short) 2108);
                    GameScreen.game.scene.resetFlags();
                    GameScreen.game.setCurrentPage(GameScreen.game.scene);
                    resultTimer = 0;
                    DebugLog.log("结束战斗，返回界面");
                }
                break;
            // 寄卖价格输入框
            case 7: {
                int y2;
                int py = 60;
                int pw = 205;
                int ph = 120;
                int bSel1 = 0;
                int bSel2 = 0;
                int bSel3 = 0;
                boolean finput = false;
                boolean sinput = false;
                boolean cinput = false;
                int px = 120 - (pw / 2);
                drawFrame(g, px, py, pw, ph);
                g.setColor(0);
                g.setFont(GameUtil.font);
                y2 = py + 5;
                g.drawString("请输入商品单价:",
                        120, y2, Graphics.TOP | Graphics.HCENTER);
                //画银字
                y2 += 21;
                px = px + 20;
                // Exactly one of the three boxes gets a red outline and a live-scroll flag, chosen
                // by selectedIndex; the other outlines stay black.
                if (this.selectedIndex == 0) {
                    bSel1 = 0xff0000;
                    finput = true;
                } else if (this.selectedIndex == 1) {
                    bSel2 = 0xff0000;
                    sinput = true;
                } else if (this.selectedIndex == 2) {
                    bSel3 = 0xff0000;
                    cinput = true;
                }
                g.setColor(bSel1);
                g.drawRect(px, y2, 50, GameUtil.font.getHeight() + 2);
                // Values wider than the 50-pixel box go to TextRenderer.drawScrolling; shorter
                // ones are right-aligned to the box's right edge.
                if (GameUtil.font.stringWidth(this.silverPrice) > 50) {
                    TextRenderer.drawScrolling(g, this.silverPrice, px, y2 + 1, 50,
                            20, 1, 1, finput);
                } else {
                    g.drawString(this.silverPrice, px + 50, y2 + 1,
                            Graphics.TOP | Graphics.RIGHT);
                }
                // px advances past the box and the unit word, so the copper box lands to the right
                // of the silver one.
                px += 50;
                g.setColor(0);
                g.drawString(" 银   ", px, y2, Graphics.TOP | Graphics.LEFT);
                px += GameUtil.font.stringWidth(" 银   ");
                g.setColor(bSel2);
                g.drawRect(px, y2, 50, GameUtil.font.getHeight() + 2);
                //画铜字
                if (GameUtil.font.stringWidth(this.copperPrice) > 50) {
                    TextRenderer.drawScrolling(g, this.copperPrice, px, y2 + 1, 50,
                            20, 1, 2, sinput);
                } else {
                    g.drawString(this.copperPrice, px + 50, y2 + 1,
                            Graphics.TOP | Graphics.RIGHT);
                }
                px += 50;
                g.setColor(0);
                g.drawString(" 铜", px, y2, Graphics.TOP | Graphics.LEFT);

                //数量上限为-1时不绘画数量这一栏
                if (this.maxQuantity == -1) {
                    drawButtonBar(g);
                    return;
                }
                y2 += GameUtil.font.getHeight() + 5;
                g.drawString("请输入寄卖数量:",
                        120, y2, Graphics.TOP | Graphics.HCENTER);
                y2 += 21;
                // Stepping back 50 from the end of the copper box puts the quantity box directly
                // under it.
                px -= 50;
                g.setColor(bSel3);
                g.drawRect(px, y2, 50, GameUtil.font.getHeight() + 2);
                if (GameUtil.font.stringWidth(this.quantityText) > 50) {
                    TextRenderer.drawScrolling(g, this.quantityText, px, y2 + 1, 50,
                            20, 1, 3, cinput);
                } else {
                    g.drawString(this.quantityText, px + 50, y2 + 1,
                            Graphics.TOP | Graphics.RIGHT);
                }
                px += 50;
                g.setColor(0);
                g.drawString(" 个",
                        px, y2, Graphics.TOP | Graphics.LEFT);

                y2 += 40;
                g.drawString("按左删除",
                        120, y2, Graphics.HCENTER | Graphics.BOTTOM);
                drawButtonBar(g);
                break;
            }

            case 1:
            case 8: {
                int py = this.top;//弹出框Y坐标
                int pw = this.width;//弹出框宽度
                int ph = this.height;//弹出框高度
                int s2 = this.scrollY;//本帧开始时的滚动坐标

                drawFrame(g, 120 - (pw / 2), py, pw, ph);
                g.setClip(0, py, 240, this.height);
                g.setFont(GameUtil.font);
                g.setColor(0);
                //如果不能滚动，并且当前是上面板，将Y坐标增加10
                if (!this.scrollable)
                    if ((this.selectedIndex == 0) && (s2 < this.top))
                        this.scrollY += 10;
                int tempy = s2;
                // 绘制文本并得到坐标位置.
                if (this.text != null && !this.text.equals("")) {
                    // drawText's return value is the text height, so textBottom is where the text
                    // ends. getSpacing's fixed 4 pixels separate it from the rows.
                    int textBottom = tempy + GameUtil.drawText(g, this.text, GameUtil.font,
                            120 - (pw / 2), s2, pw,
                            320, 0);
                    tempy = textBottom + getSpacing(g, 120 - (pw / 2), textBottom, pw);
                }
                // 当文本的最后一行完全显示以后,或者当前已经被迫停止了滚动，就绘制列表
                if (this.scrollable) {
                    //如果滚动已经到底了，或者当前处于文本框时，按了向上的滚动键，就可以滚动（scrolling == true）
                    if (tempy > (this.top + this.height - 10)) {
                        this.scrolling = true;
                    } else if ((this.selectedIndex == 0)
                            && this.scrollUp) this.scrolling = true;
                    else this.scrolling = false;
                }
                int iz = 0;
                //如果没有列表项存在，只绘制文字框
                if (this.items.size() == 0) {
                    // With no rows, the content bottom is the end of the text, and the same scroll
                    // step and clamps as the row path apply before leaving the case.
                    if (this.scrolling && this.scrollDown) {// 如果滚动事件是下滚
                        this.scrollY -= 5;
                        if (this.scrollY < -(tempy - this.scrollY - (py + this.height)))
                            this.scrollY = -(tempy - this.scrollY - (py + this.height));
                    } else if (this.scrolling && this.scrollUp) {// 如果滚动事件是上滚
                        this.scrollY += 5;
                        if (this.scrollY > py)
                            this.scrollY = py;
                    }
                    drawButtonBar(g);
                    break;
                }

                // 绘制每列表项

                for (iz = 0; iz < this.items.size(); iz++) {
                    DataBean db = (DataBean) this.items.elementAt(iz);
                    boolean focus = false;
                    if (this.selectedIndex == iz + 1) focus = true;
                    else focus = false;
                    //调整焦点选项显示的时候，不要出现项目拉出画面
                    if (focus && (tempy < py)) this.scrollY += 10;
                    // drawItem skips drawing rows outside the top to top + height band but still
                    // returns their height, so later rows keep their positions.
                    tempy += this.drawItem(g, db,
                            (120 - (pw / 2)) + 5,
                            tempy, focus);

                    if ((focus && (tempy > (py + this.height))))
                        this.scrollY -= 10;

                }

                // Same clamps as the type 3 case: the content bottom may not rise above py +
                // height, and scrollY may not exceed py.
                if (this.scrolling && this.scrollDown) {// 如果滚动事件是下滚
                    this.scrollY -= 5;
                    if (this.scrollY < -(tempy - this.scrollY - (py + this.height)))
                        this.scrollY = -(tempy - this.scrollY - (py + this.height));
                } else if (this.scrolling && this.scrollUp) {// 如果滚动事件是上滚
                    this.scrollY += 5;
                    if (this.scrollY > py)
                        this.scrollY = py;
                }

                // 画按钮栏
                drawButtonBar(g);
                break;
            }
            // 选择框
            case 31: {
                int pw2 = 0;
                int px2;
                int tempy = 0;
                int w = this.width;
                px2 = this.top;

                pw2 = 120 - (w / 2);
                int h = this.height;
                int sy = this.scrollY;
                drawFrame(g, pw2, px2, w, h);
                g.setClip(0, px2, 240, this.height);
                g.setFont(GameUtil.font);
                g.setColor(0x000000);
                //如果不能滚动，并且当前是上面板，将Y坐标增加10
                if (!this.scrollable)
                    if ((this.selectedIndex == 0) && (sy < this.top))
                        this.scrollY += 10;
                // 绘制图形，并紧接着图片绘制文字
                int imgh3 = 0;
                if (this.leftImage != null) {
                    g.drawImage(this.leftImage, pw2, sy, Graphics.TOP | Graphics.LEFT);
                    imgh3 = this.leftImage.getHeight();
                }
                int t3 = 0;// 文字最后的纵坐标

                // 绘制文本并得到坐标位置.
                if (this.text != null && !this.text.equals("")) {
                    t3 += GameUtil.drawText(g, this.text, GameUtil.font, pw2
                                    + (this.leftImage == null ? 0
                                    : (this.leftImage.getWidth() + 5)),
                            sy, w
                                    - (this.leftImage == null ? 0
                                    : (this.leftImage.getWidth() + 5)), 320,
                            0);
                    t3 += getSpacing(g, pw2, (sy + (t3 > imgh3 ? t3 : imgh3)), w);
                }
                tempy = sy + (t3 > imgh3 ? t3 : imgh3);
                // 当文本的最后一行完全显示以后,或者当前已经被迫停止了滚动，就绘制列表
                if (this.scrollable) {
                    //如果滚动已经到底了，或者当前处于文本框时，按了向上的滚动键，就可以滚动（scrolling == true）
                    if (tempy > (this.top + this.height - 10)) {
                        this.scrolling = true;
                    } else if ((this.selectedIndex == 0)
                            && this.scrollUp) this.scrolling = true;
                    else this.scrolling = false;
                }
                int q3 = 0;
                //如果没有列表项存在，只绘制文字框
                if (this.items.size() != 0) { // 显示每列表项
                    for (q3 = 0; q3 < this.items.size(); q3++) {
                        DataBean db = (DataBean) this.items.elementAt(q3);
                        boolean focus = false;
                        focus = false;//选择框不需要框选
                        // With focus forced false, neither follow-the-focus adjustment fires, so
                        // this list moves only through the scroll keys.
                        if (focus && (tempy < this.top)) this.scrollY += 10;
                        tempy += this.drawItem(g, db,
                                120 - (w / 2) + 5,
                                tempy, focus);
                        if ((focus && (tempy > (this.top + this.height))))
                            this.scrollY -= 10;

                    }
                }
                if (this.scrolling && this.scrollDown) {// 如果滚动事件是下滚
                    this.scrollY -= 5;
                    if (this.scrollY < -(tempy - this.scrollY - (px2 + this.height)))
                        this.scrollY = -(tempy - this.scrollY - (px2 + this.height));
                } else if (this.scrolling && this.scrollUp) {// 如果滚动事件是上滚
                    this.scrollY += 5;
                    if (this.scrollY > px2)
                        this.scrollY = px2;
                }
                // 画按钮栏
                drawButtonBar(g);
                break;
            }

            case 41: {// 交易框
                // Types 41 and 42 use fixed coordinates: the game's 168 by 140 panel at (34, 82),
                // a light green inner area, and two blue soft-key tiles at its lower left and
                // right.
                int qtop = 82;
                int qleft = 34;
                String stype = null;
                String sprice = null;
                GameConnection.getInstance().game.drawPanel(qleft, qtop, 168, 140);
                g.setColor(0xc8da74);
                g.fillRect(qleft + 9, qtop + 9, 150, 100);
                g.setColor(0xa4af63);
                g.drawRect(qleft + 9, qtop + 9, 150, 100);

                g.setColor(0x4190dd);
                g.fillRect(qleft + 11, qtop + 112, 35, 18);

                g.fillRect(qleft + 9 + 35 + 78, qtop + 112, 35, 18);

                g.setColor(0);
                g.setFont(GameUtil.font);
                //显示金钱类型及总金额
                if (this.coinType == 1 || this.coinType == 2 || this.coinType == 3) {
                    if (this.coinType == 1) {
                        stype = "金币";
                    } else if (coinType == 2) {
                        stype = "金币";
                    } else {
                        stype = "铜币";
                    }

                }
                // A unit price of -1 leaves sprice null, and the price line below is skipped.
                if (this.coinValue != -1) {
                    sprice = "<cff0000" + (this.coinValue * this.quantity) + ">" + stype;
                }
                //画出提示的文字
                g.setColor(0);
                String title = labelText + this.title;
                g.setClip(0, 0, 240, 320);

                // The prompt, labelText followed by title, wraps into 140 by 80 pixels at the
                // inner area's top left.
                GameUtil.drawText(g, title, GameUtil.font, qleft + 14, qtop + 14, 140, 80, 0);
                g.setClip(0, 0, 240, 320);
                if (sprice != null) {
                    g.setClip(0, 0, 240, 320);
                    TextRenderer.drawScrolling(g, prefix + sprice, qleft + 11, qtop + 89, 140,
                            80, 1, 10, true);
                }

                g.setColor(0xffffff);
                // The white box holds the quantity, with the four arrows drawn around it.
                g.fillRect(94, 147, 40, 17);
                //画数量调节箭头
                g.drawImage(this.arrowImage, 91, 150, Graphics.TOP | Graphics.RIGHT);
                GameUtil.drawImage(g, this.arrowImage, 137, 150, 1);
                GameUtil.drawImage(g, this.arrowImage, 109, 139, 4);
                GameUtil.drawImage(g, this.arrowImage, 109, 166, 7);

                //画交易数量
                g.setColor(0);

                // The number shown comes from quantity. It is centred at x 125 instead of 115 when
                // quantityText is wider than 20 pixels.
                if (GameUtil.font.stringWidth(quantityText) > 20) {
                    g.drawString("" + this.quantity, 125, 145, Graphics.TOP | Graphics.HCENTER);
                } else {
                    g.drawString("" + this.quantity, 115, 145, Graphics.TOP | Graphics.HCENTER);
                }
                g.setClip(0, 0, 240, 320);
                // The confirm and back labels are drawn straight onto the blue tiles instead of
                // through drawButtonBar, so showButtons has no effect on these types.
                g.drawImage(GameConnection.getInstance().game.okLabel, qleft + 9 + 5, qtop + 112 + 2, Graphics.LEFT | Graphics.TOP);
                g.drawImage(GameConnection.getInstance().game.backLabel, qleft + 9 + 35 + 78 + 3, qtop + 112 + 2, Graphics.LEFT | Graphics.TOP);
                break;
            }
            case 42: {
                int qtop = 82;
                int qleft = 34;
                GameConnection.getInstance().game.drawPanel(qleft, qtop, 168, 140);
                g.setColor(0xc8da74);
                g.fillRect(qleft + 9, qtop + 9, 150, 100);
                g.setColor(0xa4af63);
                g.drawRect(qleft + 9, qtop + 9, 150, 100);

                g.setColor(0x4190dd);
                g.fillRect(qleft + 11, qtop + 112, 35, 18);

                g.fillRect(qleft + 9 + 35 + 78, qtop + 112, 35, 18);

                g.setColor(0);
                g.setFont(GameUtil.font);
                g.setColor(0);

                String title = labelText + this.title;
                g.setClip(0, 0, 240, 320);
                // Same layout as type 41 without the price line; the prompt wraps to 150 pixels
                // instead of 140.
                GameUtil.drawText(g, title, GameUtil.font, qleft + 14, qtop + 14, 150, 80, 0);

                g.setColor(0xffffff);
                g.fillRect(94, 147, 40, 17);
                //画数量调节箭头
                g.drawImage(this.arrowImage, 91, 150, Graphics.TOP | Graphics.RIGHT);
                GameUtil.drawImage(g, this.arrowImage, 137, 150, 1);
                GameUtil.drawImage(g, this.arrowImage, 109, 139, 4);
                GameUtil.drawImage(g, this.arrowImage, 109, 166, 7);

                //画交易数量
                g.setColor(0);

                if (GameUtil.font.stringWidth(quantityText) > 20) {
                    g.drawString("" + this.quantity, 125, 145, Graphics.TOP | Graphics.HCENTER);
                } else {
                    g.drawString("" + this.quantity, 115, 145, Graphics.TOP | Graphics.HCENTER);
                }
                g.setClip(0, 0, 240, 320);
                g.drawImage(GameConnection.getInstance().game.okLabel, qleft + 9 + 5, qtop + 112 + 2, Graphics.LEFT | Graphics.TOP);
                g.drawImage(GameConnection.getInstance().game.backLabel, qleft + 9 + 35 + 78 + 3, qtop + 112 + 2, Graphics.LEFT | Graphics.TOP);
                break;
            }

            case 88: {
                //画通知框主体
                int px = 120 - this.width / 2;
                int py = this.top;
                int pw = this.width;
                int ph = this.height;
                drawFrame(g, px, py, pw, ph);
                g.setClip(0, py, 240, this.height);
                g.setFont(GameUtil.font);
                g.setColor(0);
                int dialogy = py + 5;

                g.drawString("金币是征战OL中的高级", px + 2, dialogy, Graphics.TOP | Graphics.LEFT);
                g.drawString("货币，用于购买商城道具", px + 2, dialogy + GameUtil.font.getHeight(), Graphics.TOP | Graphics.LEFT);
                g.drawString("等。使用短信充值和实卡", px + 2, dialogy + GameUtil.font.getHeight() * 2, Graphics.TOP | Graphics.LEFT);
                g.drawString("充值都可获得金币。", px + 2, dialogy + GameUtil.font.getHeight() * 3, Graphics.TOP | Graphics.LEFT);
                break;
            }

            default:
                break;
        }

        // The countdown is drawn over any popup kind while it is above zero; -1 and 0 both hide
        // it.
        if ((this.countdown != -1) && (this.countdown > 0))
            drawCountdown(g);

        // Restores the clip saved on entry so the caller's later drawing is not limited to the
        // popup.
        g.setClip(cx, cy, cw, ch);
    }

    public void drawFrame(Graphics g, int px, int py, int pw, int ph) {
        // Nine nested one-pixel rectangles leave 6 pixels of border left and right of the panel
        // and 9 above and below. The panel interior is then filled pale yellow, and for style 1
        // the clip is reset and the interior is painted black over that fill.
        g.setColor(0x50361a);
        g.drawRect(px - 6, py - 9, pw + 12, ph + 18);
        g.setColor(0xfff636);
        g.drawRect(px - 5, py - 8, pw + 10, ph + 16);
        g.setColor(0x725a0d);
        g.drawRect(px - 4, py - 7, pw + 8, ph + 14);
        g.setColor(0xb99c00);
        g.drawRect(px - 3, py - 6, pw + 6, ph + 12);
        g.setColor(0x0d4172);
        g.drawRect(px - 2, py - 5, pw + 4, ph + 10);
        g.setColor(0x536ca1);
        g.drawRect(px - 1, py - 4, pw + 2, ph + 8);
        g.drawRect(px, py - 3, pw, ph + 6);
        g.drawRect(px + 1, py - 2, pw - 2, ph + 4);
        g.drawRect(px + 2, py - 1, pw - 4, ph + 2);
        // 涂色
        g.setColor(0xffffd7);
        g.fillRect(px, py, pw + 1, ph + 1);
        // 暗色风格时用黑色填充
        switch (style) {
            case 1:
                g.setClip(0, 0, 240, 320);
                g.setColor(0x000000);
                g.fillRect(px, py, pw, ph);
                break;
            default:
                break;
        }
    }

    private int getSpacing(Graphics g, int l, int t, int w) {
        // Gap between the header text and the first row; the arguments are ignored and the result
        // is always 4.
        return 4;
    }

    private int drawItem(Graphics g, DataBean db, int x, int y, boolean focus) {
        // Draws one row at (x, y): the optional "icon" at the left and the description text beside
        // it on a background that is white, black for style 1, or light green when focused. It
        // returns the larger of icon and text height so the caller can advance its y.
        Image img = (Image) db.lookup("icon");
        int imgh = 0;
        if (img != null) {
            imgh = img.getHeight();
            g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
        }
        int cbk = 0xffffff;
        switch (style) {
            case 1:
                cbk = 0x000000;
                break;
            default:
                break;
        }
        int cfile = 0x000000;
        if (focus) cbk = 0xc8da74;
        // The text width matches the init methods' measurement, width minus icon width minus 10 or
        // width minus 5, so row heights agree with the panel height computed there.
        int w = this.width - (img != null ? (img.getWidth() + 5) : 0) - 5;
        int h = GameUtil.measureText(db.getString(descriptionKey), GameUtil.font, w, this.height, 0);
        // Rows ending above top or starting below top + height are not drawn, but their height is
        // still returned.
        if (y + (h > imgh ? h : imgh) < this.top || y > this.top + this.height) return h > imgh ? h : imgh;
        //将当前列表项背影涂色
        g.setColor(cbk);
        // The background is 5 pixels narrower than the text width and as tall as the text, not the
        // icon.
        g.fillRect(x + (img != null ? (img.getWidth() + 5) : 0), y, w - 5, h);
        g.setColor(cfile);
        int temph = GameUtil.drawText(g, db.getString(descriptionKey), GameUtil.font,
                x + (img != null ? (img.getWidth() + 5) : 0),
                y, w, this.height, 0);
        return temph > imgh ? temph : imgh;
    }

    // 将按键位值映射为数字0~9，无法映射时返回-1
    public int keyToDigit(int keyCode) {
        // Each accepted key value is a single bit, and bit n maps to digit n: 1 gives 0, 32 gives
        // 5 and 512 gives 9. Any other value, including a combination of bits, gives -1.
        int index = -1;
        switch (keyCode) {
            case 1:
                index = 0;
                break;
            case 2:
                index = 1;
                break;
            case 4:
                index = 2;
                break;
            case 8:
                index = 3;
                break;
            case 16:
                index = 4;
                break;
            case 32:
                index = 5;
                break;
            case 64:
                index = 6;
                break;
            case 128:
                index = 7;
                break;
            case 256:
                index = 8;
                break;
            case 512:
                index = 9;
                break;
            default:
                break;
        }
        return index;
    }

    /**
     * 处理输入框的按键事件
     *
     * @param key 键值
     */
    public void handleKeyPressed(int key) {
        // Records that a key went down while this popup exists, which handleKeyReleased requires
        // before acting.
        this.keyDown = true;
        // These three key values are left to handleKeyReleased and change nothing here.
        if (key == 131072 || key == 65536 || key == 262144) {
            return;
        } else if (key == 16384) {
            if (this.type == 7) { // 寄卖价格框：上下键在 银/铜/数量 间移动
                // In the price form the index only goes down to 0, the silver field.
                if (this.selectedIndex > 0) --this.selectedIndex;
            } else if (this.selectedIndex == 2)

            {
                // Outside the price form this key adds 10 when index 2 is selected, as trade and
                // input dialogs start. The result is capped at maxQuantity and copied into
                // quantityText, so 95 with a max of 99 becomes 99.
                this.quantity += 10;
                if (this.quantity > this.maxQuantity)

                    this.quantity = this.maxQuantity;

                this.quantityText = Integer.toString(this.quantity);
            }
        } else if (key == 32768) {
            if (this.type == 7) {
                // The highest reachable index is 1 when maxQuantity is -1, since the form then has
                // no quantity field; otherwise it is 2.
                if (this.selectedIndex < (this.maxQuantity == -1 ? 1 : 2)) ++this.selectedIndex;
            } else if (this.selectedIndex == 2)

            {
                // Steps quantity down by 10, stopping at 0; for example, 7 becomes 0.
                this.quantity -= 10;

                if (this.quantity < 0) {

                    this.quantity = 0;

                }
                this.quantityText = Integer.toString(this.quantity);
            }
        } else if (key == 4096) {

            // Deletes the last digit of the selected price field, turns a single digit into "0",
            // and leaves "0" as it is: "305" becomes "30", then "3", then "0".
            if (selectedIndex == 0) {

                if (!this.silverPrice.equals("0")) {
                    if (this.silverPrice.length() == 1) this.silverPrice = "0";
                    else this.silverPrice = this.silverPrice.substring(0, this.silverPrice.length() - 1);
                }
            } else if (selectedIndex == 1) {

                if (!this.copperPrice.equals("0")) {
                    if (this.copperPrice.length() == 1) this.copperPrice = "0";
                    else this.copperPrice = this.copperPrice.substring(0, this.copperPrice.length() - 1);
                }
            } else if (this.selectedIndex == 2) {
                // For the quantity field this key steps down by 1 instead of deleting a digit,
                // stopping at 0.
                this.quantity -= 1;
                if (this.quantity < 0) {
                    this.quantity = 0;
                }
                this.quantityText = Integer.toString(this.quantity);
            }
        }

        else if (key == 8192) {
            if (this.selectedIndex == 2)

            {
                // Steps quantity up by 1, capped at maxQuantity, and copies it into quantityText.
                this.quantity += 1;

                if (this.quantity > this.maxQuantity) {

                    this.quantity = this.maxQuantity;

                }
                this.quantityText = Integer.toString(this.quantity);

            }
        } else {
            // Any other key is treated as a digit key; values keyToDigit cannot map are ignored.
            int digit = this.keyToDigit(key);
            if (digit == -1) return;
            if (this.selectedIndex == 0) {

                // A field reading "0" is replaced by the digit rather than extended, so no leading
                // zero builds up: "0" with digit 3 gives "3", and then digit 0 gives "30".
                if (this.silverPrice.equals("0")) this.silverPrice = "" + digit;
                else this.silverPrice = this.silverPrice + digit;
                // Capping at 32767 keeps getSilverPrice's short cast exact and keeps the string at
                // five digits, so the next append still parses as an int.
                if (Integer.parseInt(this.silverPrice) > 32767) {
                    this.silverPrice = "32767";
                }
            } else if (selectedIndex == 1) {

                if (this.copperPrice.equals("0")) this.copperPrice = "" + digit;
                else this.copperPrice = this.copperPrice + digit;
                // Copper is capped at 999.
                if (Integer.parseInt(this.copperPrice) > 999) {
                    this.copperPrice = "999";
                }
            } else if (this.selectedIndex == 2) {
                // The text is capped at maxQuantity and then copied into quantity so the two stay
                // in step. With a max of 50, "4" followed by 7 gives "47", and a further 2 gives
                // "472", which becomes "50".
                if (this.quantityText.equals("0")) this.quantityText = "" + digit;
                else this.quantityText += digit;
                if (Integer.parseInt(this.quantityText) > this.maxQuantity) {
                    this.quantityText = "" + this.maxQuantity;
                }
                this.quantity = Integer.parseInt(this.quantityText);
            }
        }
    }

    /**
     * 处理按键释放事件
     *
     * @param key 键值
     */
    public void handleKeyReleased(int key) {
        if (!this.keyDown) return; // the key went down before this popup showed
        // For the price, trade and input dialogs the release is passed to handleKeyPressed, so its
        // field edits run on each release.
        if (type == 7 || type == 41 || type == 42) {
            this.handleKeyPressed(key);
            return;
        }
        // These two key values produce the popup's result. The branches are checked in order: type
        // 5, then the type 1 actions 8, 16 and 2, then action 4, 98 or 7 for any type.
        if (key == 131072 || key == 65536) {
            if (type == 5) {
                BackpackScreen bs;
                // A current backpack screen of kind 2 is reused with itemReplaced cleared.
                // Otherwise a new one is created with the current page as parent, shown, and a
                // sort request is sent. Either way the screen receives sourceItem.
                if (GameConnection.getInstance().game.mainScreen.currentPage instanceof BackpackScreen &&
                        ((BackpackScreen) GameConnection.getInstance().game.mainScreen.currentPage).backpackType == 2) {
                    bs = (BackpackScreen) GameConnection.getInstance().game.mainScreen.currentPage;
                    bs.itemReplaced = false;
                } else {
                    bs = new BackpackScreen(GameConnection.getInstance().game.mainScreen, 2, 0);
                    bs.parentPage = GameConnection.getInstance().game.mainScreen.currentPage;
                    GameConnection.getInstance().game.mainScreen.setCurrentPage(bs);
                    GameScreen.sendSortRequest((byte) 0);
                    GameConnection.getInstance().game.mainScreen.setCurrentPage(bs);
                }
                bs.setSourceItem(sourceItem);
            } else if (type == 1 && action == 8) {
                // Sends the selected row's id, or -1 when the header text is selected or the list
                // is empty.
                GameConnection.getInstance().sendSelectItem(getSelectedItemId());
            } else if (type == 1 && action == 16) {
                // Clears the busy flag. When the active socket client is the secondary connection,
                // it also sets loading and sends command 1104. The last dialog on the stack is
                // then removed.
                GameUtil.busy = false;
                if (SocketClient.getInstance() == GameConnection.getInstance().secondaryConnection &&
                        SocketClient.getInstance() != null) {
                    GameUtil.loading = true;
                    GameConnection.getInstance().sendCommandId((short) 1104);
                }
                GameUtil.dialogStack.removeElementAt(GameUtil.dialogStack.size() - 1);
            } else if (type == 1 && action == 2) {
                // The key command is only sent when a row is selected.
                if (getSelectedItemId() != -1) {
                    GameConnection.getInstance().sendKeyCommand(getSelectedItemId());
                }
            } else if (action == 4) {
                GameConnection.getInstance().sendFlagCommand((byte) 1);
            } else if (action == 98) {
                // Sends -2 as the selection, then asks for role info through requestRoleInfo.
                GameConnection.getInstance().sendSelectItem((byte) -2);
                requestRoleInfo();
            } else if (action == 7) {
                GameConnection.getInstance().requestBackpack();
            }
        } else if (key == 262144) {
            // This key value gives the other outcome, with its own branch order: type 1 action 8
            // sends -1, action 7 sends command 6827, action 4 sends flag 0, action 98 sends -1,
            // and type 5 requests the backpack.
            if (type == 1 && action == 8) {
                GameConnection.getInstance().sendSelectItem((byte) -1);
            } else if (action == 7) {
                DebugLog.log("进入此处了。。" + GameUtil.dialogStack);
                GameConnection.getInstance().sendCommandId((short) 6827);
            } else if (action == 4) {
                GameConnection.getInstance().sendFlagCommand((byte) 0);
            } else if (action == 98) {
                GameConnection.getInstance().sendSelectItem((byte) -1);
            } else if (type == 5) {
                GameConnection.getInstance().requestBackpack();
            }
        } else if (key == 16384) {
            // Sets scrollUp for paint and, while paint reports no scrolling, moves the selection
            // up one, stopping at 0, the header text.
            scrollUp = true;
            if (!scrolling) {
                --this.selectedIndex;
                if (this.selectedIndex < 0)
                    this.selectedIndex = 0;
            }
            if (type == 4) {
                // In the type 4 coin box the same key lowers quantity by 1, stopping at 0.
                --this.quantity;
                if (this.quantity < 0)
                    this.quantity = 0;
            }
        } else if (key == 4096) {
            // In the coin box this key and the next jump quantity to 0 and to maxQuantity.
            if (type == 4)
                this.quantity = 0;
        } else if (key == 8192) {
            if (type == 4) {
                this.quantity = this.maxQuantity;
            }
        } else if (key == 32768) {
            scrollDown = true;
            if (!scrolling) {
                // Moves the selection down, stopping at items.size(), the last row; with no rows
                // it stays 0.
                ++this.selectedIndex;
                if (this.selectedIndex > this.items.size())
                    this.selectedIndex = this.items.size();
            }
            if (type == 4) {
                // The coin box raises quantity by 1, capped at maxQuantity.
                ++this.quantity;
                if (this.quantity >= this.maxQuantity)
                    this.quantity = this.maxQuantity;
            }
        } else if (type == 1 && action == 8) {
            // In a type 1 action 8 list, any other key picks a row directly by digit.
            chooseItem(key);
        }
    }

    //选择
    public void chooseItem(int keyAction) {
        int ikey = keyToDigit(keyAction);

        // Digit d picks row d - 1, so with three rows digit 3 sends index 2 and digit 4 returns
        // here. Digit 0 and unmapped keys do nothing, and after a pick the popup removes itself
        // from the dialog stack.
        if (ikey - 1 >= this.items.size()) return;
        if (ikey != -1 && ikey != 0) {
            GameConnection.getInstance().sendKeyCommand((byte) (ikey - 1));
            GameUtil.dialogStack.removeElement(this); // 数字键选定即作答，如中键
        }
    }


    /**
     * 请求角色信息 发送指令6501
     */
    public void requestRoleInfo() {
        DebugLog.log("发送指令6501");
        // Sets loading and sends message 6501, adding the player's "id" as roleId when playerData
        // is present; otherwise the message goes out without roleId.
        GameUtil.loading = true;
        DataBean db = new DataBean();
        db.setMessageType((short) 6501);
        if (GameConnection.getInstance().game.mainScreen.playerData != null) {
            db.put("roleId", GameConnection.getInstance().game.mainScreen.playerData.getInt("id"));
        }
        GameConnection.getInstance().sendMessage(db);

    }

    /**
     * 清除上下滚动标志
     *
     * @param keyCode
     */
    public void resetScroll(int keyCode) {
        // Clears both scroll directions so paint stops scrolling; the key code is not used.
        this.scrollDown = false;
        this.scrollUp = false;
    }


    public void drawCountdown(Graphics g) {
        // Two-digit values get 14 pixels and one-digit values 7, and the x passed to drawNumber is
        // 120 minus that width; for 12 it is 106.
        int width = this.countdown > 9 ? 14 : 7;
        GameConnection.getInstance().game.drawNumber(g, this.countdown, 120 - width,
                153, 1);
    }

    public void tickCountdown() {
        // Removes at most one second per call, and only once at least 1000 ms have passed since
        // the last step; the interval then restarts from now. A 2500 ms gap between calls still
        // removes one second. It stops at 0, and -1 is never changed.
        if (this.countdown > 0) {
            long ts = System.currentTimeMillis();
            if ((ts - (this.lastTickTime)) >= 1000) {
                --(this.countdown);
                this.lastTickTime = ts;
            }
        }
    }

}
