/*
 * Draws text from a raw one-bit-per-pixel font resource loaded into memory. Characters of 256 or
 * above are looked up in the supplied character string, and the position found there selects a
 * glyph block in the font data. Each glyph's bits are expanded into an ARGB buffer and drawn with
 * drawRGB, with colours taken per row from rowColors. Calls go from drawString to drawChars to
 * drawGlyph, with the pen position advanced by each glyph's width.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * A bitmap font renderer.
 */
public class BitmapFont
{
    /**
     * The bit masks used to test each bit of a glyph row.
     */
    private static final int[] bitMasks =
    {
        1 << 7,
        1 << 6,
        1 << 5,
        1 << 4,
        1 << 3,
        1 << 2,
        1 << 1,
        1 << 0
    };
    
    /** Array containing the rendered glyph pixels. */
    private int[] pixels = null;
    /**
     * basePixels stays all zero, which in ARGB is transparent; it is copied over pixels to clear
     * the buffer before each glyph.
     */
    private int[] basePixels = null;
    private char[] chars = null;
    private int[] rowColors = null;
    private byte[] fontData = null;
    
    private byte[] spareBuffer = null;
    
    /** The font pixel size. */
    private int size;
    
    /** Bytes per glyph row. */
    private int glyphBytes;
    private int ascGlyphBytes;
    
    public BitmapFont(int size, String chars, String file)
    {
        this.size = size;
        
        // Glyph bytes per row are size / 8 rounded up, so both 12 and 16 give 2; the half-width
        // count for size 16 is 1.
        glyphBytes = size / 8;
        if (size % 8 != 0)
        {
            glyphBytes++;
        }
        
        int sizeHalf = size / 2;
        
        ascGlyphBytes = sizeHalf / 8;
        if (sizeHalf % 8 != 0)
        {
            ascGlyphBytes++;
        }
        
        DebugLog.log("byteCount==" + glyphBytes);
        DebugLog.log("byteCountAsc==" + ascGlyphBytes);
        
        pixels = new int[size * size];
        basePixels = new int[size * size];
        
        this.chars = chars.toCharArray();
        rowColors = new int[size];
        
        // Every row starts with the same default colour until setColor is called.
        setColor(0xBBFF00);
        
        if (file != null)
        {
            loadFontData(file);
        }
    }
    
    private void loadFontData(String file)
    {
        try
        {
            // The whole resource is read in a single read call sized by available(); any exception
            // is printed, and fontData may then stay null.
            InputStream is = getClass().getResourceAsStream(file);
            
            fontData = null;
            fontData = new byte[is.available()];
            is.read(fontData);
            is.close();
            
            Object o = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * The search runs from the end, so if a character appears twice the last occurrence wins; -1
     * means the character has no glyph.
     */
    private int indexOf(char c)
    {
        for (int i = chars.length - 1; i >= 0; i--)
        {
            if (chars[i] == c)
            {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * Fills every row with one colour; drawGlyph reads the colours per row.
     */
    public void setColor(int rgb)
    {
        for (int i = 0; i < rowColors.length; i++)
        {
            rowColors[i] = rgb;
        }
    }
    
    /**
     * Draws the given string at x, y.  LEFT and TOP
     * alignment only.
     */
    public void drawString(Graphics g, String s, int x, int y, int flags)
    {
        drawChars(g, s.toCharArray(), x, y, flags);
    }
    
    /**
     * Draws the given characters at x, y.  LEFT and TOP
     * alignment only.
     */
    public void drawChars(Graphics g, char[] cs, int x, int y, int flags)
    {
        int length;
        
        for (int i = 0; i < cs.length; i++)
        {
            //ASCII
            if (cs[i] < 256)
            {
                // Characters below 256 only move the pen right by half the font size and draw
                // nothing.
                length = cs[i] * ascGlyphBytes * size;
                x += (size >> 1);
            }
            else
            {
                int index = indexOf(cs[i]);
                                
                if (index == -1)
                {
                    continue;
                }
                                
                // Each glyph takes glyphBytes × size bytes, so at size 16 glyph 3 starts at byte
                // 96; characters not found are skipped without advancing.
                length = index * glyphBytes * size;
                x += drawGlyph(g, fontData, length, size, x, y);
            }
        }
    }
    
    /**
     * Draws a single glyph at x, y and returns its advance width.
     */
    private int drawGlyph(Graphics g, byte[] data, int offset, int size, int pX, int pY)
    {
        // Rows are read in sequence: two bytes each, a third when size > 16 and a fourth when size
        // > 24. Bit j of each byte is tested with bitMasks[j], so the most significant bit maps to
        // column 0.
        int bytesLeft = size;
        int alpha = 255 << 24;
        int startX = size - 4;
        int index = 0;
        int x1 = 0;
        int x2 = 0;
        int x3 = 0;
        int x4 = 0;
        
        System.arraycopy(basePixels, 0, pixels, 0, basePixels.length);
        
        for (int i = bytesLeft - 1; i >= 0; i--)
        {
            //Read the bytes of one glyph row
            x1 = data[offset++];
            x2 = data[offset++];
            
            if (size > 16)
            {
                x3 = data[offset++];
            }
            
            if (size > 24)
            {
                x4 = data[offset++];
            }
            
            // Alpha is forced to fully opaque for set bits, while unset pixels stay transparent
            // because drawRGB is called with processAlpha true.
            int rowColor = alpha | rowColors[i];
            
            for (int j = 7; j >= 0; j--)
            {
                if ((x1 & bitMasks[j]) == bitMasks[j])
                {
                    pixels[j + index] = rowColor;
                }
                
                if ((x2 & bitMasks[j]) == bitMasks[j])
                {
                    pixels[j + 8 + index] = rowColor;
                }
                
                if ((size > 16) && (x3 & bitMasks[j]) == bitMasks[j])
                {
                    pixels[j + 16 + index] = rowColor;
                }
                
                if ((size > 24) && (x4 & bitMasks[j]) == bitMasks[j])
                {
                    pixels[j + 24 + index] = rowColor;
                }
            }
            
            //Advance a row
            index += startX;
        }
        
        g.drawRGB(pixels, 0, size - 4, pX, pY, size - 4, size, true);
        
        return (size - 4);
    }
}
