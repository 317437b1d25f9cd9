/*
 * Animates a PNG by swapping its palette chunk: the PNG bytes stay in memory, and each frame is a
 * full copy of the PLTE chunk with its length, type and CRC fields. Frame 0 is the palette found
 * in the image, and further frames are read back to back from a second resource or array. setFrame
 * patches the chosen palette into the stored PNG and marks it dirty, and getImage decodes a new
 * Image only when the bytes have changed.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class FrameAnimation
{

    public FrameAnimation(String pngFile, String inf)
    {
        dirty = true;
        data = GameUtil.readResource(pngFile);
        if(data != null)
        {
            getImage();
            // frameSize is the palette data plus 12 bytes for the length, type and CRC fields, so
            // a 48-byte palette gives 60; a 180-byte frame file then yields three frames after
            // frame 0, and leftover bytes short of a whole frame are dropped.
            frameOffset = findChunkOffsets(data)[1];
            frameSize = readInt(data, frameOffset) + 12;
        }
        byte bin[] = GameUtil.readResource(inf);
        int frameCount = 0;
        if(bin != null)
            frameCount = bin.length / frameSize;
        frames = new byte[frameCount + 1][];
        for(int i = 0; i < frames.length; i++)
            frames[i] = new byte[frameSize];

        System.arraycopy(data, frameOffset, frames[0], 0, frameSize);
        if(bin != null)
        {
            for(int i = 0; i < frameCount; i++)
                System.arraycopy(bin, i * frameSize, frames[i + 1], 0, frameSize);

        }
        bin = null;
    }

    public FrameAnimation(byte data[], byte bin[])
    {
        dirty = true;
        this.data = data;
        if(data != null)
        {
            frameOffset = findChunkOffsets(data)[1];
            frameSize = readInt(data, frameOffset) + 12;
        }
        int frameCount = 0;
        if(bin != null)
            frameCount = bin.length / frameSize;
        frames = new byte[frameCount + 1][];
        for(int i = 0; i < frames.length; i++)
            frames[i] = new byte[frameSize];

        System.arraycopy(data, frameOffset, frames[0], 0, frameSize);
        if(bin != null)
        {
            for(int i = 0; i < frameCount; i++)
                System.arraycopy(bin, i * frameSize, frames[i + 1], 0, frameSize);

        }
    }

    /**
     * Walks the chunks after the 8-byte PNG signature and records where IHDR, PLTE, tRNS and IDAT
     * start, at their length field; an absent chunk leaves 0. The loop stops on the pass after it
     * reads a chunk of length zero.
     */
    public static int[] findChunkOffsets(byte data[])
    {
        int offsets[] = new int[4];
        int ihdrOffset = 0;
        int plteOffset = 0;
        int trnsOffset = 0;
        int idatOffset = 0;
        int chunkCount = 0;
        int chunkLength = 1;
        int crc = 0;
        int pos = 0;
        pos += 8;
        do
        {
            if(chunkLength == 0)
                break;
            chunkLength = readInt(data, pos);
            pos += 4;
            int chunkType = readInt(data, pos);
            pos += 4;
            if(chunkType == 0x49484452)
                ihdrOffset = pos - 8;
            else
            if(chunkType == 0x504c5445)
                plteOffset = pos - 8;
            else
            if(chunkType == 0x74524e53)
                trnsOffset = pos - 8;
            else
            if(chunkType == 0x49444154)
                idatOffset = pos - 8;
            // Skips the chunk data and its 4-byte CRC to land on the next length field.
            pos += chunkLength +4;
            chunkCount++;
        } while(true);
        offsets[0] = ihdrOffset;
        offsets[1] = plteOffset;
        offsets[2] = trnsOffset;
        offsets[3] = idatOffset;
        return offsets;
    }

    public static int readInt(byte data[], int offset)
    {
        return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8 | data[offset + 3] & 0xff;
    }

    public void setFrame(int frame)
    {
        // Frame numbers at or past frames.length are ignored, as is the frame already applied.
        if(currentFrame != frame && frame < frames.length)
        {
            System.arraycopy(frames[frame], 0, data, frameOffset, frameSize);
            currentFrame = frame;
            dirty = true;
        }
    }

    public Image getImage()
    {
        if(dirty)
        {
            image = null;
            image = Image.createImage(data, 0, data.length);
            dirty = false;
        }
        return image;
    }

    private Image image;
    private byte data[];
    private byte frames[][];
    private int frameOffset;
    private int frameSize;
    private boolean dirty;
    private int currentFrame;
}
