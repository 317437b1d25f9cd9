/*
 * Parses a packed sprite binary into image names, pictures built from image-region pieces, and
 * actions made of timed steps, then draws one step per call and moves playback forward. The
 * constructors chain down to the byte-array one. When loadNow is false, the caller must fill
 * images through setImages or the field, because drawStep does nothing while images is null.
 * Playback state (currentFrame, step, tick, finished, state) is shared by setFrame, setState and
 * the drawFrame overloads that call advance. The six-argument drawFrame keeps its progress in its
 * arguments and result instead, so many characters can share one sheet.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * .bin 精灵动画的播放器。
 *
 * 文件格式（大端，UTF 为 writeUTF 格式）：
 * <pre>
 * u8  图片数 n，n 个 UTF 图片名（图层，pieces 按序号引用）
 * u16 画面数 p，每个画面：u8 图块数 k，k 个图块：
 *         u8 图片序号, s16 sx, s16 sy, s16 w, s16 h, s16 dx, s16 dy, u8 变换（Sprite.TRANS_* 值）
 *     (dx,dy) 是图块左上角相对绘制点的偏移
 * u16 动作数 a（= frameCount），每个动作：u8 步数 s，s 个步：u16 画面号, u8 持续帧数
 * </pre>
 * 文件不存在或读不出时 imageNames 为 null。
 * 不存在的动作按空动作处理（什么也不画，立即结束）。
 */
public class SpriteSheet {

    /** 图片名，文件不存在时为 null */
    public String[] imageNames;

    /** 各图层的图片，为 null 的图层不画 */
    public Image[] images;

    /** 动作数 */
    public int frameCount;

    /** 画面：pictures[画面号][图块] = {图片序号, sx, sy, w, h, dx, dy, 变换} */
    private short[][][] pictures;

    /** 动作：actions[动作][步] = {画面号, 持续帧数} */
    private short[][][] actions;

    /** 当前动作 */
    private int currentFrame;

    /** 当前动作中的步 */
    private int step;

    /** 当前步已显示的帧数 */
    private int tick;

    /** 当前动作是否已播放完 */
    private boolean finished;

    /** 2 = 定格（不再前进） */
    private int state;

    /** 水平翻转时变换的对应值，下标为原变换 */
    private static final int[] FLIP_TRANSFORM = {2, 3, 0, 1, 5, 4, 7, 6};

    public SpriteSheet(String binPath, boolean loadNow) {
        // The image directory is the path up to and including the last '/', e.g. "/res/a/b.bin"
        // gives "/res/a/"; with no '/' the result is "", so images are fetched from FileManager by
        // name.
        this(binPath, binPath.substring(0, binPath.lastIndexOf('/') + 1), loadNow);
    }

    public SpriteSheet(String binPath, String imageDir, boolean loadNow) {
        this(GameUtil.readResource(binPath), imageDir, loadNow);
    }

    public SpriteSheet(byte[] data, boolean loadNow) {
        this(data, "/res/Sprite/", loadNow);
    }

    /**
     * @param data     .bin 内容，为 null 时 imageNames 为 null
     * @param imageDir 图片所在的资源目录；为空串时按文件名从文件管理器取
     * @param loadNow  是否立即加载图片；为 false 时由调用者 setImages 或直接填 images
     */
    public SpriteSheet(byte[] data, String imageDir, boolean loadNow) {
        // Null data leaves every field at its default (frameCount 0, arrays null), so later draws
        // find no steps and draw nothing.
        if (data == null) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            // Counts are unsigned: at most 255 image names and 255 pieces or steps per entry, at
            // most 65535 pictures or actions.
            String[] names = new String[in.readUnsignedByte()];
            for (int i = 0; i < names.length; i++) {
                names[i] = in.readUTF();
            }
            short[][][] pics = new short[in.readUnsignedShort()][][];
            for (int i = 0; i < pics.length; i++) {
                // Each piece gets 8 shorts: image index, the six signed values sx, sy, w, h, dx,
                // dy, then the transform.
                pics[i] = new short[in.readUnsignedByte()][8];
                for (int k = 0; k < pics[i].length; k++) {
                    pics[i][k][0] = (short) in.readUnsignedByte();
                    for (int j = 1; j < 7; j++) {
                        pics[i][k][j] = in.readShort();
                    }
                    pics[i][k][7] = (short) in.readUnsignedByte();
                }
            }
            short[][][] acts = new short[in.readUnsignedShort()][][];
            for (int i = 0; i < acts.length; i++) {
                acts[i] = new short[in.readUnsignedByte()][2];
                for (int k = 0; k < acts[i].length; k++) {
                    acts[i][k][0] = (short) in.readUnsignedShort();
                    acts[i][k][1] = (short) in.readUnsignedByte();
                }
            }
            in.close();
            // Fields are assigned only after the whole stream parses, so a truncated file
            // (EOFException is an IOException) leaves them null rather than half filled.
            pictures = pics;
            actions = acts;
            frameCount = acts.length;
            images = new Image[names.length];
            imageNames = names;
        } catch (IOException e) {
            DebugLog.log("SpriteSheet 读取失败 " + e);
            return;
        }
        // Reached only after a successful parse, because the catch returns early.
        if (loadNow) {
            for (int i = 0; i < imageNames.length; i++) {
                images[i] = loadImage(imageDir, imageNames[i]);
            }
        }
    }

    private static Image loadImage(String imageDir, String name) {
        // Any non-empty directory is simply prefixed; with an empty one, a missing file or
        // undecodable bytes give null, and a null layer is skipped when drawing.
        if (imageDir.length() > 0) {
            return GameUtil.loadImage(imageDir + name);
        }
        byte[] bytes = FileManager.getInstance().getFile(name);
        if (bytes == null) {
            return null;
        }
        try {
            return Image.createImage(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public void setImages(Image[] imgs) {
        images = imgs;
    }

    public void release() {
        // After release, drawStep returns at once, getFrameId gives -1, and advance marks the
        // action finished because stepsOf returns no steps.
        images = null;
        pictures = null;
        actions = null;
    }

    /** 切换到动作 frame 并从头播放 */
    public void setFrame(int frame) {
        // state is left alone, so a freeze set with setState(2) survives a change of action.
        currentFrame = frame;
        step = 0;
        tick = 0;
        finished = false;
    }

    /** 1 = 从头重播当前动作，2 = 定格 */
    public void setState(int s) {
        // Only 2 stops advance; any other value lets playback run.
        state = s;
        if (s == 1) {
            step = 0;
            tick = 0;
            finished = false;
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /** 当前步显示的画面号，没有时为 -1 */
    public int getFrameId() {
        short[][] steps = stepsOf(currentFrame);
        if (steps.length == 0) {
            return -1;
        }
        return steps[step][0];
    }

    /** 播放动作 frame（与当前动作不同时从头开始），播完停在最后一步 */
    public void drawFrame(Graphics g, int frame, int x, int y) {
        // Only a different action restarts playback; repeated calls with the same finished action
        // keep showing its last step.
        if (frame != currentFrame) {
            setFrame(frame);
        }
        // The step is drawn before advance, so the first call after a switch shows step 0.
        drawStep(g, currentFrame, step, x, y, false, -1);
        advance();
    }

    /**
     * 播放当前动作。
     *
     * @param loop  播完后是否从头再播
     * @param flipH 是否水平翻转
     */
    public void drawFrame(Graphics g, int x, int y, boolean loop, boolean flipH) {
        // The restart happens before drawing, so the last step still shows for its full duration:
        // advance sets finished on that step's final tick, and the next call starts over at step
        // 0.
        if (loop && finished) {
            step = 0;
            tick = 0;
            finished = false;
        }
        drawStep(g, currentFrame, step, x, y, flipH, -1);
        advance();
    }

    /** 播放当前动作一遍，播完停在最后一步 */
    public void drawFrame(Graphics g, int x, int y, boolean flipH) {
        drawFrame(g, x, y, false, flipH);
    }

    /** 只画当前步中图层 layer 的图块，不前进 */
    public void drawFrame(Graphics g, int layer, int x, int y, boolean flipH) {
        // No advance here, so it can be combined with an advancing overload in the same frame
        // without double-stepping.
        drawStep(g, currentFrame, step, x, y, flipH, layer);
    }

    /** 在多个位置 positions[i] = {x, y} 各画一次当前步，然后前进一次 */
    public void drawFrame(Graphics g, int[][] positions, boolean flipH) {
        // advance runs once however many positions there are, keeping every copy on the same step;
        // an empty array still advances.
        for (int i = 0; i < positions.length; i++) {
            drawStep(g, currentFrame, step, positions[i][0], positions[i][1], flipH, -1);
        }
        advance();
    }

    /**
     * 用调用者保存的进度循环播放动作 frameIdx（多个角色共用一个动画时用）。
     *
     * @return {frameIdx, 下一帧的步, 下一帧的已显示帧数}
     */
    public int[] drawFrame(Graphics g, int x, int y, int frameIdx, int stepIdx, int elapsed) {
        short[][] steps = stepsOf(frameIdx);
        if (steps.length == 0) {
            return new int[]{frameIdx, 0, 0};
        }
        // A saved step beyond this action's length (e.g. progress kept from a longer action)
        // restarts at step 0.
        if (stepIdx >= steps.length) {
            stepIdx = 0;
        }
        drawStep(g, frameIdx, stepIdx, x, y, false, -1);
        // With duration 3 and elapsed 0, the returned elapsed goes 1, 2, then the third call
        // resets it to 0 and moves to the next step; the last step wraps to 0 through the modulo,
        // and duration 0 behaves like 1.
        if (++elapsed >= steps[stepIdx][1]) {
            elapsed = 0;
            stepIdx = (stepIdx + 1) % steps.length;
        }
        return new int[]{frameIdx, stepIdx, elapsed};
    }

    private short[][] stepsOf(int frame) {
        // The bounds check makes unknown action numbers, and a sheet that never loaded, act as
        // actions with no steps.
        if (actions == null || frame < 0 || frame >= actions.length) {
            return new short[0][];
        }
        return actions[frame];
    }

    private void advance() {
        // Frozen: neither tick, step nor finished changes.
        if (state == 2) {
            return;
        }
        short[][] steps = stepsOf(currentFrame);
        if (steps.length == 0) {
            finished = true;
            return;
        }
        // For durations {2, 1}: call 1 shows step 0 (tick 1), call 2 shows step 0 and moves to
        // step 1, call 3 shows step 1 and sets finished; step stays at the last index afterwards.
        if (++tick >= steps[step][1]) {
            tick = 0;
            if (step < steps.length - 1) {
                step++;
            } else {
                finished = true;
            }
        }
    }

    /** 画动作 frame 第 stepIdx 步的画面；layer 为 -1 时画全部图层 */
    private void drawStep(Graphics g, int frame, int stepIdx, int x, int y, boolean flipH, int layer) {
        short[][] steps = stepsOf(frame);
        // Images not yet loaded or released mean nothing is drawn.
        if (steps.length == 0 || images == null) {
            return;
        }
        int pic = steps[stepIdx][0];
        if (pic >= pictures.length) {
            return;
        }
        short[][] pieces = pictures[pic];
        for (int k = 0; k < pieces.length; k++) {
            short[] p = pieces[k];
            // The layer filter compares the piece's image index with layer.
            if (layer != -1 && p[0] != layer) {
                continue;
            }
            if (p[0] >= images.length || images[p[0]] == null) {
                continue;
            }
            int transform = p[7];
            // 变换 4~7 会交换宽高
            int drawWidth = transform >= 4 ? p[4] : p[3];
            int dx = p[5];
            if (flipH) {
                // Mirrors the piece about the draw point: a piece covering dx..dx+width now covers
                // -dx-width..-dx, e.g. dx 4, width 10 gives -14..-4. The transform is swapped for
                // its horizontally mirrored counterpart.
                dx = -dx - drawWidth;
                transform = FLIP_TRANSFORM[transform];
            }
            // With the TOP|LEFT anchor, (x+dx, y+dy) is the top-left corner of the transformed
            // region.
            g.drawRegion(images[p[0]], p[1], p[2], p[3], p[4], transform, x + dx, y + p[6],
                    Graphics.TOP | Graphics.LEFT);
        }
    }
}
