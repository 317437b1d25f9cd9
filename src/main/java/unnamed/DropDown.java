/*
 * Represents one labelled option row whose value is picked from a fixed list of strings. drawRow
 * paints it as a shaded bar and, while open, also paints the list as a popup beside it. The owning
 * OptionMenu supplies the bar width, the text drawing and the marker images. drawRow takes a
 * running y and returns it 15 pixels lower for the next row. setOpen, moveSelection and
 * getSelectedItem change or read the open flag and selectedIndex between draws. A null item list
 * leaves a plain label that never opens.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class DropDown {

	public String label;

	private String[] items;

	private boolean open;

	private int selectedIndex;

	/**
	 * Widest item text in pixels, measured once in the constructor; the popup box is this plus 8
	 * pixels wide.
	 */
	private int maxItemWidth;

	private int rowHeight;
	
	private final OptionMenu owner;
	
	
	public DropDown(OptionMenu owner, String s, String items[]) {
		this.owner = owner;
		
		this.label = s;
		this.items = items;
		rowHeight = 20;

		if (items != null) {
			for (int i = 0; i < this.items.length; i++) {
				int w = GameUtil.font.stringWidth(this.items[i]);
				if (maxItemWidth < w) {
					maxItemWidth = w;
				}
			}
		}
	}

	/**
	 * Draws the row and, when open, its item list.
	 * 
	 * @return the y position of the next row
	 */
	public int drawRow(Graphics g2d, int offX, int row, int sx, boolean hl,
			int ii) {
		// Inset taken off owner.menuWidth: 6 when ii is 0, otherwise 4, so that state draws a
		// slightly narrower bar.
		int m = 6;

		if (hl) {
			if (ii == 0) {
				g2d.setColor(14142877);
				m = 6;
			} else {
				g2d.setColor(16382364);
				m = 4;
			}
			g2d.fillRect(row, sx - 1, owner.menuWidth - m, rowHeight - 2);
			g2d.setColor(10527344);
			g2d.drawRect(row, sx - 1, owner.menuWidth - m, rowHeight - 2);

			if (items != null) {
				OptionMenu.screenOf(owner).drawText(g2d, 3, offX + row - 10, sx + 5, 0xffffff);
			}
		} else {
			if (ii == 0) {
				g2d.setColor(9735532);
				m = 6;
			} else {
				g2d.setColor(13163124);
				m = 4;
			}
			g2d.fillRect(row, sx - 1, owner.menuWidth - m, rowHeight - 2);
			g2d.setColor(10527344);
			g2d.drawRect(row, sx - 1, owner.menuWidth - m, rowHeight - 2);

			if (items != null) {
				OptionMenu.screenOf(owner).drawText(g2d, 3, offX + row - 10, sx + 5, 0x000000);
			}
		}

		g2d.setColor(0x000000);
		g2d.drawString(label, row + 2, sx - 1, Graphics.LEFT
				| Graphics.TOP);

		// states 5 to 8 show a blinking marker after the label
		if (ii >= 5) {
			Image img = null;

			switch (ii) {
			case 5:
				if (owner.frameImages[0] != null) {
					img = owner.frameImages[0];
				}
				break;
			case 6:
				if (owner.frameImages[1] != null) {
					img = owner.frameImages[1];
				}
				break;
			case 7:
				if (owner.frameImages[2] != null) {
					img = owner.frameImages[2];
				}
				break;
			case 8:
				if (owner.frameImages[3] != null) {
					img = owner.frameImages[3];
				}
				break;
			}

			// The marker blinks: it shows while frameCounter % 10 is 0 to 5, six frames of every
			// ten.
			if ((img != null) && (GameUtil.frameCounter % 10 <= 5)) {
				if (img != null) {

					// Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4); the marker sits just
					// past the label's measured width.
					g2d.drawImage(img, row + 2
							+ GameUtil.font.stringWidth(label)
							- 3, sx + 2, 20);
				}
			}
		}

		if ((open) && (items != null)) {
			// The popup is drawn 80 pixels right of the row's x, starting at the row's y.
			drawDropdown(g2d, row + 80, sx);
		}

		sx += 15;

		return sx;
	}

	/**
	 * ドロップリストの描画
	 */
	private int drawDropdown(Graphics g2d, int offX, int offy) {
		// keep the list inside the 320 pixel high screen
		if (offy + items.length * 15 + 4 > 320)
			offy -= offy + items.length * 15 + 4 - 320;

		// Example: 5 items give a box 5 * 15 + 4 = 79 high; starting at y 260 it would end at 339,
		// so offy moves up 19 to 241 and the box ends at 320.
		g2d.setColor(9868950);
		g2d.fillRect(offX, offy, maxItemWidth + 8, items.length * 15
				+ 4);
		// 2 pixels of top padding, after which each item takes a 15 pixel band.
		offy += 2;

		for (int i = 0; i < items.length; i++) {
			if (i == selectedIndex) {

				g2d.setColor(12883958);
				g2d.fillRect(offX + 1, offy, maxItemWidth + 6, 15);

				g2d.setColor(10657953);
				g2d.drawString(items[i], offX + 4, offy + 1,
						Graphics.LEFT | Graphics.TOP);
				g2d.setColor(2);
				g2d.drawString(items[i], offX + 3, offy,
						Graphics.LEFT | Graphics.TOP);

			} else {
				g2d.setColor(5526612);
				g2d.drawString(items[i], offX + 4, offy + 1,
						Graphics.LEFT | Graphics.TOP);

				g2d.setColor(15000804);
				g2d.drawString(items[i], offX + 3, offy,
						Graphics.LEFT | Graphics.TOP);
			}

			offy += 15;
		}

		return offy;
	}

	public boolean setOpen(boolean b) {
		if (items != null) {
			// Rows without items keep open false, so the return value shows whether the change
			// took effect.
			open = b;
		}
		return open;
	}

	public boolean isOpen() {
		return open;
	}

	public void moveSelection(boolean isUp) {
		if (isUp) {
			// Selection wraps: up from 0 goes to the last index, and down from the last goes back
			// to 0.
			selectedIndex = (selectedIndex <= 0) ? items.length - 1
					: selectedIndex - 1;
		} else {
			selectedIndex = (selectedIndex >= items.length - 1) ? 0
					: selectedIndex + 1;
		}
	}

	public String getSelectedItem() {

		if (items != null) {
			return items[selectedIndex];
		} else {
			return "";
		}
	}
	
	static boolean isOpenOf(DropDown ddlist){
		return ddlist.open;
	}
}
