/*
 * Lays out marked-up text as rows in a scrolling box and lets the user step between embedded
 * links. setContent walks the text once and cuts it into ListRow segments whenever a tag opens or
 * closes, a newline appears or the width runs out; link segments also go into the links vector.
 * handleKey then moves the link focus or changes scrollOffset. paint and getSelectedLink use the
 * same visible-window test over the rows and scroll state that setContent builds.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class RichText {
    public byte align;
    public Vector lines;
    public Vector links;
    public String text;
    public StringBuffer lineBuffer;
    public String linkUrl;
    /**
     * Horizontal start of the next row, despite the name: reset to x on a line break and moved to
     * the last row's right edge after a tag boundary.
     */
    public int currentY;
    /**
     * Top of the row being built; it advances by lineSpacing at each line break and stays put
     * across tag boundaries.
     */
    public int lineTop;
    public int lineWidth;
    public int lineHeight;
    public int linkColor;
    public int width;
    public int height;
    public int x;
    public int y;
    /**
     * How far the content can scroll, computed at the end of setContent.
     */
    public int maxScroll;
    public int lastBreak;
    /**
     * Vertical scroll: zero at the top and negative as the content moves up, changed in lineHeight
     * steps.
     */
    public int scrollOffset;
    public int lineSpacing;
    /**
     * Characters after '<' consumed by a recognised tag, set by parseColor or parseLink and added
     * to the loop index.
     */
    public int parseSkip = 0;
    public int linkCount;
    /**
     * Number of the focused link, counting from 1; it stays 0 when there are no links.
     */
    public int selected;
    /**
     * Width already used on the current line by earlier segments, so wrapping measures the whole
     * line rather than only the buffer.
     */
    public int lineWidthSum;
    public boolean inLink;
    public boolean hasColor;
    /**
     * True between a recognised tag and its '>', which makes addLine give rows the tag's colour or
     * link.
     */
    public boolean inTag;
    /**
     * Set when a forward key finds nothing more to scroll, and cleared when a back key finds the
     * top.
     */
    public boolean scrollEnd;

    public RichText() {
        try {
            this.lines = new Vector();
            this.links = new Vector();
            // Rows are as tall as the font and spaced by the same amount.
            this.lineHeight = this.lineSpacing = GameUtil.font.getHeight();
            this.lineBuffer = new StringBuffer();
            this.text = "";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces all content and layout. The parameters y and z become the box's left x and top y;
     * the width loses 15 for wrapping, which paint adds back to the clip. Example: a width of 240
     * wraps at 225.
     */
    public void setContent(byte align, String text, int lineWidth, int height, int y, int z) {
        try {
            this.align = align;
            this.text = null;
            this.text = text;
            lineWidth -= 15;
            this.width = lineWidth;
            this.height = height;
            this.x = y;
            this.y = z;
            this.lastBreak = 0;
            this.scrollOffset = 0;
            this.lineWidthSum = 0;
            this.selected = 0;
            this.lineBuffer.delete(0, this.lineBuffer.length());
            this.linkUrl = "";
            this.lines.removeAllElements();
            this.links.removeAllElements();
            char[] chars = text.toCharArray();
            this.linkCount = 0;
            this.currentY = this.x;
            this.lineTop = z;
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                // A '<' is a tag only when parseColor or parseLink recognises it; otherwise it
                // stays as text. For a tag, the text gathered so far is flushed as its own row
                // first, then the tag header is skipped.
                if (c == '<') {
                    this.parseSkip = 0;
                    this.parseColor(chars, i + 1);
                    this.parseLink(chars, i + 1);
                    if (!this.inLink && !this.hasColor) {
                        this.lineBuffer.append(c);
                    } else {
                        this.endLinkSegment();
                        this.inTag = true;
                        i += this.parseSkip;
                    }
                } else if (c == '>') {
                    if (!this.inLink && !this.hasColor) {
                        this.lineBuffer.append(c);
                    } else {
                        // The tag's text is flushed while inTag is still set so it keeps the
                        // colour or link; only then is the style reset.
                        this.endLinkSegment();
                        this.inTag = false;
                        this.inLink = false;
                        this.hasColor = false;
                        this.linkColor = 0;
                        this.linkUrl = "";
                    }
                } else if (i == chars.length - 1) {
                    this.lineBuffer.append(c);
                    this.breakLine(false);
                } else if (c == '\n') {
                    // Each newline adds a row even when the buffer is empty, so blank lines keep
                    // their height.
                    this.breakLine(false);
                } else if (this.lineWidthSum + GameUtil.font.stringWidth(this.lineBuffer.toString()) > lineWidth) {
                    this.breakLine(false);
                    this.lineBuffer.append(c);
                } else {
                    this.lineBuffer.append(c);
                }
            }

            // The first link gets the focus at once.
            if (this.links.size() > 0) {
                this.selected = 1;
                this.setLinkFocus(this.selected, true);
            }

            // Example: with y 50, height 200, lineSpacing 15 and the last row at 300, maxScroll is
            // 300 - 50 - 200 + 15 = 65.
            if (this.lines.size() > 0) {
                this.maxScroll = ((ListRow) this.lines.lastElement()).y - this.y - this.height;
                this.maxScroll += this.lineSpacing;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Reads a "<c" tag followed by up to six hex digits of colour, ended by '|'.
    private void parseColor(char[] chars, int index) {
        try {
            if (chars[index] != 'c') {
                return;
            }

            ++index;
            StringBuffer buffer = new StringBuffer();

            for (int i = index; i < chars.length && chars[i] != '|'; ++i) {
                if (i - index == 6) {
                    break;
                }

                buffer.append(chars[i]);
            }

            // A malformed number throws before hasColor is set, so the catch leaves the '<' to be
            // treated as text.
            this.linkColor = Integer.parseInt(buffer.toString(), 16);
            this.hasColor = true;
            // The skip covers the 'c' and the digits.
            this.parseSkip += buffer.length() + 1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // Reads a "<link=" tag whose target runs up to '|'.
    private void parseLink(char[] chars, int index) {
        try {
            StringBuffer buffer = new StringBuffer();
            // Needs five characters after '<'; nearer the end of the text these reads throw, which
            // is caught, so the '<' stays plain text.
            buffer.append(chars[index]);
            buffer.append(chars[index + 1]);
            buffer.append(chars[index + 2]);
            buffer.append(chars[index + 3]);
            buffer.append(chars[index + 4]);
            if (!buffer.toString().equals("link=")) {
                return;
            }

            int prevLength = buffer.length();
            buffer.delete(0, buffer.length());

            for (int i = index + prevLength; i < chars.length && chars[i] != '|'; ++i) {
                // A '<' inside the target means no link, and the tag is left as text.
                if (chars[i] == '<') {
                    return;
                }

                buffer.append(chars[i]);
            }

            this.linkUrl = buffer.toString();
            this.inLink = true;
            ++this.linkCount;
            // Skips 'link=', the target and the '|': for '<link=ab|' that is 2 + 6 = 8, so the
            // loop index lands on the '|' and goes on after it.
            this.parseSkip += buffer.length() + 6;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ends the current line: the buffer becomes a row, and the next row starts at the left edge
     * one lineSpacing below the last one.
     */
    private void breakLine(boolean isLink) {
        try {
            this.lineWidthSum = 0;
            this.lineWidth = GameUtil.font.stringWidth(this.lineBuffer.toString());
            this.addLine(isLink);
            this.lineTop = ((ListRow) this.lines.lastElement()).y + this.lineSpacing;
            this.currentY = this.x;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ends a segment without ending the line: lineWidthSum grows by its width and the next segment
     * starts at this row's right edge on the same top. An empty buffer still yields a zero-width
     * row.
     */
    private void endLinkSegment() {
        try {
            this.lineWidth = GameUtil.font.stringWidth(this.lineBuffer.toString());
            this.lineWidthSum += this.lineWidth;
            this.addLine(false);
            this.currentY = ((ListRow) this.lines.lastElement()).x + ((ListRow) this.lines.lastElement()).width;
            this.lineTop = ((ListRow) this.lines.lastElement()).y;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a ListRow from the buffer and the current pen, then empties the buffer. Rows inside a
     * link tag get type 3 with the URL and link number and also go into links; rows in a colour
     * tag get type 2 with that colour; all others get type 2 with colour 0.
     */
    private void addLine(boolean isLink) {
        try {
            ListRow row = new ListRow(this);
            if (this.inTag) {
                if (this.inLink) {
                    row.configure(3, this.lines.size(), this.currentY, this.lineTop, this.lineHeight, this.lineWidth, this.lineBuffer.toString(), this.linkColor, this.linkUrl, this.linkCount, isLink);
                    this.links.addElement(row);
                } else {
                    row.configure(2, this.lines.size(), this.currentY, this.lineTop, this.lineHeight, this.lineWidth, this.lineBuffer.toString(), this.linkColor, null, -1, isLink);
                }
            } else {
                row.configure(2, this.lines.size(), this.currentY, this.lineTop, this.lineHeight, this.lineWidth, this.lineBuffer.toString(), 0, null, -1, isLink);
            }

            this.lines.addElement(row);
            this.lineBuffer.delete(0, this.lineBuffer.length());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the focus flag on every link row whose value equals index, so one number may cover
     * several rows.
     */
    private void setLinkFocus(int index, boolean focus) {
        try {
            for (int i = 0; i < this.links.size(); ++i) {
                if (((ListRow) this.links.elementAt(i)).value == index) {
                    ((ListRow) this.links.elementAt(i)).selected = focus;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keys 4 and 16384 go back, 256 and 32768 go forward. Focus moves only to a neighbouring link
     * whose row lies in the visible window; otherwise the text scrolls one lineHeight. Example: y
     * 50, height 200 and scrollOffset -30 give a window of row tops from 80 to 280.
     */
    public void handleKey(int key) {
        try {
            switch (key) {
                case 4:
                case 16384:
                    if (this.selected > 1) {
                        if (this.getLinkY(this.selected - 1) >= this.y - this.scrollOffset) {
                            --this.selected;
                            this.setLinkFocus(this.selected + 1, false);
                            this.setLinkFocus(this.selected, true);
                        } else if (this.scrollOffset < 0) {
                            this.scrollOffset += this.lineHeight;
                        }
                    } else if (this.scrollOffset < 0) {
                        this.scrollOffset += this.lineHeight;
                    } else {
                        this.scrollEnd = false;
                    }
                    break;
                case 256:
                case 32768:
                    // Forward moves stop at the highest link value, read from the last link row.
                    if (this.links.size() > 0 && this.selected < ((ListRow) this.links.lastElement()).value) {
                        if (this.getLinkY(this.selected + 1) <= this.y + this.height - this.scrollOffset) {
                            ++this.selected;
                            this.setLinkFocus(this.selected - 1, false);
                            this.setLinkFocus(this.selected, true);
                        } else if (this.scrollOffset > -this.maxScroll) {
                            this.scrollOffset -= this.lineHeight;
                        }
                    } else if (this.scrollOffset > -this.maxScroll) {
                        this.scrollOffset -= this.lineHeight;
                    } else {
                        this.scrollEnd = true;
                    }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Top y of the first row carrying link number index, or 0 when none matches.
     */
    public int getLinkY(int index) {
        try {
            for (int i = 0; i < this.links.size(); ++i) {
                if (((ListRow) this.links.elementAt(i)).value == index) {
                    return ((ListRow) this.links.elementAt(i)).y;
                }
            }

            return 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the label of the focused link's row only while that row is in the visible window, so
     * an off-screen focus yields null.
     */
    public String getSelectedLink() {
        for (int i = 0; i < this.links.size(); ++i) {
            if (((ListRow) this.links.elementAt(i)).value == this.selected && ((ListRow) this.links.elementAt(i)).y >= this.y - this.scrollOffset && ((ListRow) this.links.elementAt(i)).y <= this.y + this.height - this.scrollOffset) {
                return ((ListRow) this.links.elementAt(i)).label;
            }
        }

        return null;
    }

    /**
     * Draws only the rows whose top lies in the visible window, clipped to the box with the 15
     * trimmed in setContent restored, then resets the clip to a fixed 240 by 320 rectangle at the
     * origin.
     */
    public void paint(Graphics g) {
        try {
            g.setClip(this.x, this.y, this.width + 15, this.height);

            for (int i = 0; i < this.lines.size(); ++i) {
                ListRow row = (ListRow) this.lines.elementAt(i);
                if (row.y >= this.y - this.scrollOffset && row.y <= this.y + this.height - this.scrollOffset) {
                    row.paint(g, this.scrollOffset);
                }
            }

            g.setClip(0, 0, 240, 320);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
