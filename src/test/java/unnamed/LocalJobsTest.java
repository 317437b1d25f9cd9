/*
 * Drives the client's offline flows through MidletHost. Each test starts the MIDlet pointed at a
 * port nobody listens on, presses keys through the host, and waits on fields of the start screen
 * (state, selectedIndex, textScrollPos) or on sampled screen pixels. The setup captures the canvas
 * and its startScreen once, so every test reads the same LoginView, and the @After closes the host
 * before the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHost.waitUntil;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The jobs the client does on its own (JOBS.md §2, §4 A1/A2 and exit): MainMIDlet started by MicroEmulator,
 * keys pressed on the device as a player presses them, no server listening.
 */
public class LocalJobsTest {

    private long started;
    private MidletHost host;
    private GameUtil canvas;
    private LoginView view;

    @Before
    public void start() throws Exception {
        // Binding port 0 lets the OS pick a free port, and closing the socket at once leaves an
        // address that refuses connections.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // Taken before launch so the logo's minimum time of 2000 ms can be checked.
        started = System.currentTimeMillis();
        host = MidletHost.start("Login-Server", "127.0.0.1:" + closedPort);
        canvas = host.canvas();
        view = canvas.startScreen;
    }

    @After
    public void stop() throws Exception {
        host.close();
    }

    private void toTitle() {
        waitUntil("title menu", () -> view.state == 1);
    }

    /** the help page's text box drawn: mostly its paper colour, with text on it */
    private static boolean page(int[] px) {
        // Counts pixels exactly equal to the paper colour. The 180 by 245 box has 44100 pixels, so
        // it passes only with more than 22050 paper pixels and more than 500 others; a blank box
        // fails, and so does a screen without the box.
        int paper = 0;
        for (int p : px) {
            paper += p == 0xF3E7C0 ? 1 : 0;
        }
        return paper > px.length / 2 && px.length - paper > 500;
    }

    private int[] textBox() {
        return host.screen(26, 40, 180, 245);
    }

    @Test
    public void launchShowsLogoThenTitleMenu() {
        assertSame("the canvas is on the screen", canvas, host.current());
        assertEquals(240, canvas.getWidth());
        assertEquals(320, canvas.getHeight());
        assertSame(view, canvas.currentView);
        assertEquals("logo first", 0, view.state);
        toTitle();
        assertTrue("logo for 2 s", System.currentTimeMillis() - started >= 2000);
        // Pixel (0,0) must be black, and the 58 by 18 area near the bottom right must hold at
        // least one white pixel.
        waitUntil("black title screen with the version bottom right",
                () -> host.screen(0, 0, 1, 1)[0] == 0
                        && Arrays.stream(host.screen(180, 300, 58, 18)).anyMatch(p -> p == 0xFFFFFF));
        assertEquals("1.0.0", canvas.version);
        assertEquals(0, view.selectedIndex);
        host.press("DOWN", "DOWN");
        waitUntil("cursor on item 2", () -> view.selectedIndex == 2);
        // From item 2, three UP presses go to 1, then 0, then wrap to 4.
        host.press("UP", "UP", "UP");
        waitUntil("cursor wraps to exit", () -> view.selectedIndex == 4);
        assertEquals(1, view.state);
    }

    @Test
    public void helpShowsAboutAndKeysTextScrollsAndGoesBack() {
        toTitle();
        // Three DOWNs from item 0 reach item 3, which opens the help submenu (state 2).
        host.press("DOWN", "DOWN", "DOWN", "SELECT");
        waitUntil("help submenu", () -> view.state == 2);
        host.press("SELECT");
        waitUntil("关于我们 page", () -> view.state == 14 && page(textBox()));
        assertEquals(0, view.selectedIndex);
        int[] about = textBox();
        host.press("DOWN");
        // Both the scroll field and the drawn pixels must change, so moving the field without a
        // redraw fails the wait.
        waitUntil("text scrolled a line", () -> view.textScrollPos == 1 && !Arrays.equals(about, textBox()));
        host.press("UP", "UP");
        waitUntil("back at the top", () -> view.textScrollPos == 0 && Arrays.equals(about, textBox()));
        host.press("SOFT2");
        waitUntil("back to the help submenu", () -> view.state == 2);
        host.press("DOWN", "SELECT");
        waitUntil("操作说明 page", () -> view.state == 14 && view.selectedIndex == 1);
        waitUntil("its own text", () -> page(textBox()) && !Arrays.equals(about, textBox()));
        assertTrue("操作说明 is longer than its box", view.textLineCount > 1);
        // Each SOFT2 backs out one level: from the page to the submenu, then to the title.
        host.press("SOFT2", "SOFT2");
        waitUntil("back to the title menu", () -> view.state == 1);
        assertFalse(canvas.exitRequested);
    }

    @Test
    public void exitFromTitleMenuEndsTheMidlet() {
        toTitle();
        // UP from item 0 wraps to the last item, the exit entry.
        host.press("UP", "SELECT");
        // MicroEmulator's bridge stops reporting this host's MIDlet as current once it has ended.
        waitUntil("MIDlet ended", () -> MIDletBridge.getCurrentMIDlet() != host.midlet);
        assertTrue(canvas.exitRequested);
    }
}
