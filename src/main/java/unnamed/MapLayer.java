/*
 * Parses a big-endian map (columns, rows, tile-sheet name, one tile byte and one block byte per
 * cell) and draws it in 16-pixel cells for a Camera. The block grid behind isBlocked and
 * getBlockGrid comes from the same parse. Any read failure, truncated data included, gives a
 * walkable map of the default size with every cell on the first tile.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 地图层（GameScreen.mapLayer）：地块、阻挡格与地图大小，格子 16 像素。
 *
 * 地图文件 "&lt;mapId&gt;.map"（经 FileManager 取得，大端）：
 * <pre>
 * u16 cols, u16 rows        地图宽、高（格）
 * UTF tiles                 地块图，/res/map/ 下的 ImageCache 源（"1.png:1.bin:1" 为调色板帧）；"" 为无
 * u8[rows*cols] tile        地块号，0 为空，n 为地块图中第 n-1 块（16x16，逐行）
 * u8[rows*cols] block       1 为阻挡
 * </pre>
 * 没有地图文件时为全可走、铺满第一块地块的 cols x rows 地图。
 */
public class MapLayer {
    private int cols;
    private int rows;
    private byte[] tiles;
    private short[][] blockGrid;
    private Image sheet;

    public MapLayer(byte[] data, int defaultCols, int defaultRows) {
        ImageCache cache = new ImageCache(1);
        // This path stays when reading fails before the sheet name, so the fallback map still gets
        // a sheet; a failure after the name keeps the file's sheet.
        String source = cache.defaultMapPath;
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            cols = in.readUnsignedShort();
            rows = in.readUnsignedShort();
            String name = in.readUTF();
            source = name.length() == 0 ? null : "/res/map/" + name;
            tiles = new byte[cols * rows];
            // readFully throws on short data, so fewer than cols*rows tile bytes sends the
            // constructor to the fallback.
            in.readFully(tiles);
            blockGrid = new short[rows][cols];
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    blockGrid[r][c] = (short) in.readUnsignedByte();
                }
            }
        } catch (Exception e) {
            // 无数据或数据不全：全可走的默认地图
            cols = defaultCols;
            rows = defaultRows;
            // Sizes read before the failure are replaced, and the block grid stays all zero, so no
            // cell blocks.
            tiles = new byte[cols * rows];
            for (int i = 0; i < tiles.length; i++) {
                tiles[i] = 1;
            }
            blockGrid = new short[rows][cols];
        }
        if (source != null) {
            sheet = cache.getImage(source);
        }
    }

    /** 以镜头位置画地图（只画地块，不画人物） */
    public void draw(Graphics g, Camera c) {
        g.setClip(0, 0, 240, 320);
        g.setColor(0x3A4A2A);
        g.fillRect(0, 0, 240, 320);
        if (sheet == null || c == null) {
            return;
        }
        // Tile n is cell n-1 of the sheet, read row by row: a 64-pixel-wide sheet gives sheetCols
        // 4, and tile 6 is cut at x 16, y 16.
        int sheetCols = sheet.getWidth() / 16;
        int count = sheetCols * (sheet.getHeight() / 16);
        int cx = c.getX();
        int cy = c.getY();
        // Camera y 40 and height 320 give rows 2 to 22, clamped to the map's last row.
        int lastRow = Math.min(rows - 1, (cy + c.getHeight()) / 16);
        int lastCol = Math.min(cols - 1, (cx + c.getWidth()) / 16);
        for (int r = Math.max(0, cy / 16); r <= lastRow; r++) {
            for (int col = Math.max(0, cx / 16); col <= lastCol; col++) {
                // The mask reads bytes as 0 to 255; 0 and numbers past the sheet's cell count
                // leave the background.
                int t = tiles[r * cols + col] & 0xFF;
                if (t > 0 && t <= count) {
                    g.drawRegion(sheet, (t - 1) % sheetCols * 16, (t - 1) / sheetCols * 16, 16, 16, 0,
                            col * 16 - cx, r * 16 - cy, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    /** 阻挡格 [行][列]，1 为阻挡：一份副本（寻路在上面标出 NPC 所占的格），地图的格子保持文件所给 */
    public short[][] getBlockGrid() {
        // Each row is copied, so marks made on the result never reach this map's grid.
        short[][] copy = new short[rows][];
        for (int r = 0; r < rows; r++) {
            copy[r] = new short[cols];
            System.arraycopy(blockGrid[r], 0, copy[r], 0, cols);
        }
        return copy;
    }

    /** 第 row 行第 col 列是否阻挡 */
    public boolean isBlocked(int col, int row) {
        // Cells at or past the right or bottom edge report unblocked; only the value 1 blocks.
        return row < rows && col < cols && blockGrid[row][col] == 1;
    }

    /** 地图宽（格） */
    public int getMapWidth() {
        return cols;
    }

    /** 地图高（格） */
    public int getMapHeight() {
        return rows;
    }
}
