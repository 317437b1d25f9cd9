/*
 * Draws text containing inline color tags with MIDP Graphics, either as a wrapped box that scrolls
 * vertically when it overflows or as a single-line marquee. wrap splits the text into lines, width
 * measures text while ignoring tags, and drawLine cuts a line into colored runs that flush draws.
 * The vertical scroll position and pause counter are static and shared by every drawWrapped call,
 * so two overflowing boxes drawn in one frame both push it forward. Marquee offsets are kept per
 * slot. Each call moves animation by one frame, and reset clears all state.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 静态文字绘制工具：自动换行的文本框（超出高度时纵向自动滚动）与单行跑马灯。
 * 文字中可带颜色标记 "&lt;cRRGGBB文字&gt;"，"\n" 强制换行。
 */
public class TextRenderer {

    /** 文本框纵向滚动偏移（像素），所有文本框共用 */
    public static int scrollOffset = 0;

    /** 文本框滚动到顶端或底端时的停顿计数 */
    private static int scrollPause = 0;

    /** 停顿的帧数 */
    private static final int PAUSE_FRAMES = 20;

    /** 跑马灯每帧移动的像素 */
    private static final int MARQUEE_STEP = 2;

    /** 跑马灯首尾之间的空白 */
    private static final int MARQUEE_GAP = 20;

    /** 各跑马灯槽位的横向偏移，关键字为槽位号 */
    private static Hashtable marqueeOffsets = new Hashtable();

    /**
     * 在 (x,y,w,h) 的框内绘制自动换行的文字，文字高出框时纵向自动滚动。
     *
     * @param mode 1 左对齐，2 每行居中
     */
    public static void drawWrapped(Graphics g, String text, int x, int y, int w, int h, int mode) {
        if (text == null) {
            return;
        }
        Font font = g.getFont();
        int baseColor = g.getColor();
        Vector lines = wrap(text, font, w);
        int lineHeight = font.getHeight();
        int total = lines.size() * lineHeight;

        int offset = 0;
        // Only overflowing text scrolls; otherwise the offset is 0 and the shared state is
        // untouched.
        if (total > h) {
            // 在顶端或底端先停顿，然后逐像素滚动
            if (scrollOffset <= 0 || scrollOffset >= total - h) {
                if (++scrollPause >= PAUSE_FRAMES) {
                    scrollPause = 0;
                    scrollOffset = scrollOffset <= 0 ? 1 : 0;
                }
            } else {
                scrollOffset++;
            }
            offset = scrollOffset;
            // The clamp is needed because a taller box sharing scrollOffset can push it past this
            // box's range.
            if (offset > total - h) {
                offset = total - h;
            }
            if (offset < 0) {
                offset = 0;
            }
        }

        // The clip is saved and restored because setClip replaces the caller's clip rather than
        // narrowing it.
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        g.setClip(x, y, w, h);
        for (int i = 0; i < lines.size(); i++) {
            int ly = y + i * lineHeight - offset;
            // Lines lying wholly above or below the box are skipped.
            if (ly + lineHeight < y || ly > y + h) {
                continue;
            }
            String line = (String) lines.elementAt(i);
            int lx = x;
            if (mode == 2) {
                lx = x + (w - width(line, font)) / 2;
            }
            drawLine(g, line, lx, ly, baseColor);
        }
        g.setClip(cx, cy, cw, ch);
        // The base color is restored because an unclosed tag leaves drawLine's last color set.
        g.setColor(baseColor);
    }

    /**
     * 单行跑马灯：文字比 w 宽且 active 时在框内循环左移，否则从头显示（超出部分被裁掉）。
     *
     * @param mode   1 左对齐，2 居中（仅在文字放得下时）
     * @param slot   滚动状态的槽位，不同槽位互不影响
     * @param active 是否滚动
     */
    public static void drawScrolling(Graphics g, String text, int x, int y, int w, int h, int mode, int slot,
                                     boolean active) {
        if (text == null) {
            return;
        }
        Font font = g.getFont();
        int baseColor = g.getColor();
        int tw = width(text, font);
        Integer key = new Integer(slot);

        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        g.setClip(x, y, w, h);
        // A fitting or inactive text drops its slot's offset, so the next scroll starts from the
        // beginning.
        if (tw <= w) {
            int lx = x;
            if (mode == 2) {
                lx = x + (w - tw) / 2;
            }
            drawLine(g, text, lx, y, baseColor);
            marqueeOffsets.remove(key);
        } else if (!active) {
            drawLine(g, text, x, y, baseColor);
            marqueeOffsets.remove(key);
        } else {
            int offset = 0;
            Object o = marqueeOffsets.get(key);
            if (o != null) {
                offset = ((Integer) o).intValue();
            }
            // A second copy follows tw+MARQUEE_GAP behind the first; when offset reaches that
            // distance, the second copy sits where the first began, so wrapping to 0 looks
            // seamless. With tw 150, offset goes 0, 2, ... 168, then back to 0.
            drawLine(g, text, x - offset, y, baseColor);
            drawLine(g, text, x - offset + tw + MARQUEE_GAP, y, baseColor);
            offset += MARQUEE_STEP;
            if (offset >= tw + MARQUEE_GAP) {
                offset = 0;
            }
            marqueeOffsets.put(key, new Integer(offset));
        }
        g.setClip(cx, cy, cw, ch);
        g.setColor(baseColor);
    }

    /**
     * 复位所有滚动状态（换页、换选中项时调用）。
     */
    public static void reset() {
        scrollOffset = 0;
        scrollPause = 0;
        marqueeOffsets.clear();
    }

    /**
     * 把文字拆成不超过 w 宽的行。颜色标记跨行时在行尾闭合、下一行重新打开。
     */
    private static Vector wrap(String text, Font font, int w) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int lineWidth = 0;
        String colorTag = null; // 当前所在颜色标记的开头 "<cRRGGBB"，不在标记中时为 null
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            // The tag opener is copied whole and not measured; i += 7 plus the loop step skips all
            // 8 chars of "<cRRGGBB".
            if (c == '<' && isColorTag(text, i)) {
                colorTag = text.substring(i, i + 8);
                line.append(colorTag);
                i += 7;
                continue;
            }
            // A '>' closes a tag only inside one; elsewhere it is ordinary, measured text.
            if (c == '>' && colorTag != null) {
                colorTag = null;
                line.append(c);
                continue;
            }
            // '\r' is dropped, so a CRLF pair breaks only once.
            if (c == '\r') {
                continue;
            }
            int cw = c == '\n' ? 0 : font.charWidth(c);
            // Breaks on '\n' or when the next char would overflow, e.g. w 30 and 8-pixel chars
            // give 3 chars (24) per line. The lineWidth > 0 test places a char wider than w alone
            // instead of emitting empty lines.
            if (c == '\n' || (lineWidth + cw > w && lineWidth > 0)) {
                // The tag is closed here and reopened on the next line so each line is balanced
                // and drawLine can color it alone.
                if (colorTag != null) {
                    line.append('>');
                }
                lines.addElement(line.toString());
                line = new StringBuffer();
                if (colorTag != null) {
                    line.append(colorTag);
                }
                lineWidth = 0;
                if (c == '\n') {
                    continue;
                }
            }
            line.append(c);
            lineWidth += cw;
        }
        // A trailing partial line is kept; empty text yields no lines.
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
        return lines;
    }

    /** text 在 i 处是否以 "<c" 加六位十六进制颜色开头 */
    private static boolean isColorTag(String text, int i) {
        // Requires all 8 chars to exist; Character.digit accepts either case of hex digit.
        if (i + 8 > text.length() || text.charAt(i + 1) != 'c') {
            return false;
        }
        for (int k = i + 2; k < i + 8; k++) {
            if (Character.digit(text.charAt(k), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /** 去掉颜色标记后的文字宽度 */
    private static int width(String text, Font font) {
        int w = 0;
        boolean inTag = false;
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (c == '<' && isColorTag(text, i)) {
                inTag = true;
                i += 7;
            } else if (c == '>' && inTag) {
                inTag = false;
            } else {
                w += font.charWidth(c);
            }
        }
        return w;
    }

    /** 画一行文字，颜色标记内的文字用标记的颜色，其余用 baseColor */
    private static void drawLine(Graphics g, String text, int x, int y, int baseColor) {
        Font font = g.getFont();
        StringBuffer part = new StringBuffer();
        boolean inTag = false;
        int len = text.length();
        g.setColor(baseColor);
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (c == '<' && isColorTag(text, i)) {
                x = flush(g, part, x, y, font);
                // The six hex digits are parsed as a 0xRRGGBB color.
                g.setColor(Integer.parseInt(text.substring(i + 2, i + 8), 16));
                inTag = true;
                i += 7;
            } else if (c == '>' && inTag) {
                x = flush(g, part, x, y, font);
                g.setColor(baseColor);
                inTag = false;
            } else {
                part.append(c);
            }
        }
        flush(g, part, x, y, font);
    }

    /** 画出并清空缓存的一段文字，返回下一段的横坐标 */
    private static int flush(Graphics g, StringBuffer part, int x, int y, Font font) {
        // An empty run draws nothing and leaves x unchanged, e.g. at a tag that starts the line.
        if (part.length() == 0) {
            return x;
        }
        String s = part.toString();
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
        part.setLength(0);
        return x + font.stringWidth(s);
    }
}
