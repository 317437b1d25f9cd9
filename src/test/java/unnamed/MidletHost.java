package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import com.selbevex.Frame.MainMIDlet;

/**
 * Runs MainMIDlet in MicroEmulator 2.0.4 inside the test JVM, set up as org.microemu.app.Headless sets it up
 * (Common with a no-UI display), on the 240x320 device of device/dev240, with the properties of sanguo.jad
 * (some may be replaced, e.g. Login-Server) and record stores in memory. Keys go in through the device's
 * input method, as the emulator window hands them on. The system class loader loads the MIDlet
 * (--appclassloader system), so a test reads the program's own classes and fields.
 */
public final class MidletHost {

    /**
     * Every waitUntil gives up after 15 s and polls every 20 ms.
     */
    private static final long WAIT_MS = 15000;

    private final NoUiDisplayComponent display = new NoUiDisplayComponent();
    private final J2SEInputMethod input = new J2SEInputMethod();
    public final MIDlet midlet;

    /** props: key, value, key, value … put into a copy of sanguo.jad */
    public static MidletHost start(String... props) throws IOException {
        return new MidletHost(props);
    }

    private MidletHost(String[] props) throws IOException {
        // Set before the emulator creates any AWT object.
        System.setProperty("java.awt.headless", "true");
        EmulatorContext context = new EmulatorContext() {
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return display;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            public InputStream getResourceAsStream(String name) {
                // Resources come through the running MIDlet's class, so they resolve on its class
                // path.
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                // Platform requests are always refused.
                return false;
            }
        };
        Common emulator = new Common(context);
        // In-memory record stores mean each host starts with empty stores.
        List<String> args = Arrays.asList("--rms", "memory", "--appclassloader", "system",
                "--classpath", new File("device").toURI().toString(), "--device", "dev240/device.xml",
                MainMIDlet.class.getName(), "--propertiesjad", jad(props).getPath());
        // The canvas is static. Clearing it first makes the wait below see this start's canvas,
        // not one left by an earlier test.
        MainMIDlet.canvas = null;
        emulator.initParams(new ArrayList<String>(args),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
        emulator.initMIDlet(true);
        // Started means the canvas exists and is what the display shows.
        waitUntil("MainMIDlet started", () -> MainMIDlet.canvas != null
                && Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() == MainMIDlet.canvas);
        midlet = MIDletBridge.getCurrentMIDlet();
    }

    private static File jad(String[] props) throws IOException {
        List<String> lines = new ArrayList<String>(Files.readAllLines(new File("sanguo.jad").toPath(), StandardCharsets.UTF_8));
        // Keys and values come in pairs, so an odd count throws. Any line starting with "key:" is
        // dropped, then the new line is appended, so a key given twice keeps the last value.
        for (int i = 0; i < props.length; i += 2) {
            String key = props[i] + ":";
            lines.removeIf(line -> line.startsWith(key));
            lines.add(key + " " + props[i + 1]);
        }
        // Removed when the JVM exits.
        File f = File.createTempFile("sanguo", ".jad");
        f.deleteOnExit();
        Files.write(f.toPath(), lines, StandardCharsets.UTF_8);
        return f;
    }

    /** the canvas MainMIDlet made */
    public GameUtil canvas() {
        return MainMIDlet.canvas;
    }

    /** what the host shows now */
    public Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** presses and releases the device's buttons by name, one after another as a player does: UP DOWN LEFT RIGHT SELECT SOFT1 SOFT2 0-9 ASTERISK POUND */
    public void press(String... names) {
        for (String name : names) {
            J2SEButton button = null;
            // The last button with the name wins. An unknown name throws, but only after the names
            // before it have been pressed.
            for (Object b : DeviceFactory.getDevice().getButtons()) {
                if (((J2SEButton) b).getName().equals(name)) {
                    button = (J2SEButton) b;
                }
            }
            if (button == null) {
                throw new IllegalArgumentException("no button " + name);
            }
            input.buttonPressed(button, '\0');
            input.buttonReleased(button, '\0');
            try {
                Thread.sleep(80); // the emulator hands a release on 50 ms later: the next press comes after it
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** the pixels (0xRRGGBB) of x..x+w, y..y+h of the screen the host last painted */
    public int[] screen(int x, int y, int w, int h) {
        MutableImage image = display.getDisplayImage();
        // w * h pixels, read with a scanline of w: a 200 x 12 strip is 2400 ints.
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, x, y, w, h);
        for (int i = 0; i < rgb.length; i++) {
            // Alpha is dropped so callers can compare against plain 0xRRGGBB values.
            rgb[i] &= 0xFFFFFF;
        }
        return rgb;
    }

    /** ends the MIDlet as the host does if the program has not ended it, and lets its frame loop stop */
    public void close() throws Exception {
        // Only if this host's MIDlet is still current; a MIDlet the program already ended is left
        // alone.
        if (MIDletBridge.getCurrentMIDlet() == midlet) {
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
            MIDletBridge.notifyDestroyed();
        }
        Thread.sleep(300);
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        // A condition that is already true returns at once. A false one after the deadline fails
        // with the given text.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
