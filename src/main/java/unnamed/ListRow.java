package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 富文本中的一行。
 * 
 */
public class ListRow {
	
	/** 位置与尺寸、行类型。 */
	public int x, y, height, width, kind;
	
	/** 是否选中。 */
	public boolean selected;
	
	/** 附加值、颜色、文字颜色。 */
	public int value, color, textColor;
	
	/** 是否画下划线。 */
	public boolean underlined;
	
	/** 标签与文字。 */
	public String label, text;
	
	/** 所属的富文本。 */
	private final RichText owner;
	
	
	/**
	 * 创建一行。
	 * 
	 * @param taskId
	 *            所属的富文本
	 */
	public ListRow(RichText taskId) {
		// Only the owner's align is read from it, in paint.
		this.owner = taskId;
	}

	/**
	 * 设置该行的内容。
	 * 
	 * @param k
	 *            行类型
	 * @param taskId
	 *            颜色
	 * @param entityIdx
	 *            x 坐标
	 * @param g
	 *            y 坐标
	 * @param selected
	 *            高度
	 * @param h
	 *            宽度
	 * @param text
	 *            文字
	 * @param textColor
	 *            文字颜色
	 * @param u
	 *            标签（仅类型 3）
	 * @param w
	 *            附加值（仅类型 3）
	 * @param y
	 *            是否画下划线
	 */
	public void configure(int k, int taskId, int entityIdx, int g, int selected, int h, String text, int textColor,
			String u, int w, boolean y) {
		kind = k;
		color = taskId;

		x = entityIdx;
		this.y = g;
		width = h;
		// The int parameter named selected is stored as the height; the boolean field selected is
		// not changed here.
		height = selected;
		this.text = text;
		this.textColor = textColor;
		underlined = y;

		// label and value are replaced only for kind 3; other kinds keep whatever an earlier call
		// left.
		switch (this.kind) {
		case 3:
			this.label = u;
			this.value = w;
			break;
		}
	}

	/**
	 * 绘制该行。
	 * 
	 * @param g
	 *            画笔
	 * @param filterY
	 *            纵向偏移
	 */
	public void paint(Graphics g, int filterY) {
		switch (kind) {
		case 2:
			// Kind 2 draws only when the owner's align is 1 or 2; align 2 keeps whatever font the
			// graphics already has.
			switch (owner.align) {
			case 1:
				g.setColor(textColor);
				g.setFont(GameUtil.font);
				g.drawString(text, x, y + filterY, Graphics.LEFT | Graphics.TOP);

				// 如果需要下划线
				if (underlined) {
					g.setColor(16777215);
					// The underline spans the full 240-pixel width on the row's last pixel line.
					g.drawLine(0, y + height - 1 + filterY, 240, y + height - 1 + filterY);
				}
				break;
			case 2:
				g.setColor(textColor);
				g.drawString(text, x, y + filterY, Graphics.LEFT | Graphics.TOP);
				break;
			}
			break;
		case 3:
			// 选中时填充背景
			if (selected) {
				g.setColor(255);
				g.fillRect(x, y + filterY, width, height + 1);
				g.setColor(16777215);
				g.drawLine(x, y + height - 1 + filterY, x + width - 1, y + height - 1 + filterY);
			} else {
				g.setColor(255);
				g.drawLine(x, y + height - 1 + filterY, x + width, y + height - 1 + filterY);
			}

			// The text uses the color last set above, not textColor.
			g.drawString(text, x, y + filterY, Graphics.LEFT | Graphics.TOP);
			break;
		}
	}

}
