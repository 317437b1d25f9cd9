package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHost.waitUntil;

import java.lang.reflect.Field;
import java.util.Timer;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import com.selbevex.Frame.MainMIDlet;

import stubs.StubServer;
import stubs.World;

/**
 * The jobs played against the stand-in servers (stubs/), started on free local ports with stubs/world.txt:
 * MainMIDlet in MicroEmulator, keys pressed as a player presses them, and what the pages show read back.
 */
public abstract class StandInJobs {

    protected World world;
    protected StubServer stub;
    protected MidletHost host;
    protected GameUtil canvas;
    protected LoginView view;

    @Before
    public void start() throws Exception {
        // The program's singletons and flags are static, so a previous job in the same JVM can
        // leave them set. Ending that VM first lets this MIDlet start as if freshly loaded.
        endVm();
        world = new World("stubs/world.txt");
        stub = new StubServer(world, 0, 0);
        host = MidletHost.start("Login-Server", "127.0.0.1:" + stub.loginPort());
        shown();
    }

    /** the canvas the MIDlet made, at its title menu */
    private void shown() {
        canvas = host.canvas();
        view = canvas.startScreen;
        // State 1 is the title menu. Every job starts from it.
        waitUntil("title menu", () -> view.state == 1);
    }

    @After
    public void stop() throws Exception {
        MIDlet running = MIDletBridge.getCurrentMIDlet();
        // The MIDlet that restart() started is not host.midlet, which host.close() ends, so it is
        // destroyed here.
        if (running != null && running != host.midlet) {
            // the MIDlet restart() started
            MIDletBridge.getMIDletAccess(running).destroyApp(true);
            MIDletBridge.notifyDestroyed();
        }
        host.close();
        endVm();
        stub.stop();
    }

    /** the player ends the MIDlet and starts it again on the same phone: its record stores kept, a new VM */
    protected void restart() throws Exception {
        host.close();
        Thread.sleep(200); // the ended MIDlet's frame loop stops at its next frame (80 ms)
        endVm();
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        // MainMIDlet.canvas still holds the old canvas until the new MIDlet makes its own, so the
        // wait is for a different canvas, not just a non-null one.
        waitUntil("MIDlet started again", () -> MainMIDlet.canvas != null && MainMIDlet.canvas != canvas);
        shown();
    }

    /**
     * what the end of the MIDlet's VM does (a phone starts each MIDlet in a new one): its links closed, its timer
     * stopped, and the program's singletons and flags as they are at class load
     */
    private static void endVm() throws Exception {
        // The links and the timer are reached through the instances, so they must be taken before
        // the loop below clears those fields.
        GameConnection links = (GameConnection) get(GameConnection.class, null, "instance");
        if (links != null) {
            for (SocketClient link : new SocketClient[]{links.primaryConnection, links.secondaryConnection}) {
                if (link != null) {
                    // The callback is removed before the close, so closing the socket or stopping
                    // the stub later does not reach the ended program.
                    link.setCallback(null);
                    link.closeSocket();
                }
            }
        }
        Object page = get(GameScreen.class, null, "instance");
        Timer timer = page == null ? null : (Timer) get(GameScreen.class, page, "timer");
        if (timer != null) {
            timer.cancel();
        }
        for (Class<?> c : new Class<?>[]{GameConnection.class, FileManager.class, GameScreen.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        GameUtil.dialogStack.removeAllElements();
        // A busy flag left true would make every until(...) wait time out.
        GameUtil.busy = GameUtil.loading = GameUtil.entering = false;
    }

    private static Object get(Class<?> c, Object o, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** a private field of the login view, as its page draws it */
    protected Object shown(String name) {
        try {
            return get(LoginView.class, view, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** fills the input screen the canvas opened and presses its 确定 (the emulator puts it on the right soft key) */
    protected void type(String... values) {
        // A single value may come in a TextBox. Otherwise values go to the Form's items in order,
        // and each item at that index must be a TextField.
        waitUntil("input screen", () -> host.current() instanceof Form || host.current() instanceof TextBox);
        Displayable d = host.current();
        for (int i = 0; i < values.length; i++) {
            if (d instanceof TextBox) {
                ((TextBox) d).setString(values[i]);
            } else {
                ((TextField) ((Form) d).get(i)).setString(values[i]);
            }
        }
        host.press("SOFT2");
        waitUntil("back on the canvas", () -> host.current() == canvas);
    }

    /** waits for the popup on top to say text */
    protected PopupDialog popup(String text) {
        // until(...) also waits for busy to clear. The text only has to appear somewhere in the
        // popup.
        until("popup " + text, () -> GameUtil.dialogStack.size() > 0
                && ((PopupDialog) GameUtil.dialogStack.lastElement()).text.indexOf(text) != -1);
        return (PopupDialog) GameUtil.dialogStack.lastElement();
    }

    /** waits for what a reply shows, and for the canvas to take keys again (GameUtil.busy cleared) */
    protected static void until(String what, java.util.function.BooleanSupplier shown) {
        waitUntil(what, () -> shown.getAsBoolean() && !GameUtil.busy);
    }

    /** closes the popup on top and waits until it has left; a reply's popup may follow at once (popup(...) waits for it) */
    protected void ok() {
        // This is taken before the key press. With no popup open it is null, and the wait ends as
        // soon as the stack holds no null entry.
        Object closed = GameUtil.dialogStack.isEmpty() ? null : GameUtil.dialogStack.lastElement();
        host.press("SELECT");
        // The wait is for that popup to leave, not for the stack to shrink, since a reply's popup
        // may take its place at once.
        waitUntil("popup closed", () -> !GameUtil.dialogStack.contains(closed));
    }

    /** title item 1: the login form, filled and sent; the server list shows */
    protected void logIn(String name, String password) {
        host.press("DOWN", "SELECT");
        // The form is only used once the server's status has arrived and reads 正常.
        until("login form with the server's status", () -> view.state == 5 && "正常".equals(shown("serverState")));
        host.press("SELECT");
        type(name, password);
        host.press("SOFT1");
        until("server list", () -> view.state == 7);
    }

    protected String entry(int i) {
        return ((ServerEntry) view.serverEntries.elementAt(i)).name;
    }

    /** the map page shows the role: hero, NPCs of the world's map and the map drawn */
    protected void mapShows(String roleName) {
        // There is one actor for the hero plus one for each NPC of the world's map.
        waitUntil("map page", () -> canvas.currentView == canvas.mainScreen && GameScreen.actors != null
                && GameScreen.actors.size() == 1 + world.npcs.size() && canvas.mainScreen.currentPage != null);
        GameScreen scene = canvas.mainScreen.scene;
        assertSame(scene, canvas.mainScreen.currentPage);
        assertEquals(roleName, scene.hero.playerName);
        assertEquals(world.mapX, scene.hero.posX);
        assertEquals(world.mapY, scene.hero.posY);
        StringBuffer npcs = new StringBuffer();
        for (int i = 0; i < GameScreen.actors.size(); i++) {
            if (GameScreen.actors.elementAt(i) instanceof MapUnit) {
                npcs.append(((MapUnit) GameScreen.actors.elementAt(i)).name).append(' ');
            }
        }
        assertTrue(npcs.toString(), npcs.indexOf("王美人") != -1 && npcs.indexOf("商人") != -1);
        waitUntil("map drawn", () -> host.screen(0, 300, 1, 1)[0] == 0x3A4A2A);
    }

    /** zhangsan logs in on 青龙 and enters the game with his role number index (0 张飞, 1 貂蝉) */
    protected GameScreen enter(int index) {
        logIn("zhangsan", "123456");
        host.press("SELECT");
        until("role list", () -> view.state == 9 && view.roleList.size() == 2);
        for (int i = 0; i < index; i++) {
            host.press("DOWN");
        }
        host.press("SELECT");
        World.Role role = world.roles(world.account("zhangsan"), 1).get(index);
        mapShows(role.name);
        return canvas.mainScreen.scene;
    }

    /** the page the map page shows now */
    protected BasePage page() {
        return canvas.mainScreen.currentPage;
    }

    /** waits for a page of that class on top, its reply in */
    @SuppressWarnings("unchecked")
    protected <T extends BasePage> T pageIs(Class<T> c) {
        // With loading cleared, fields read from the page come from its reply.
        until(c.getSimpleName(), () -> c.isInstance(page()) && !GameUtil.loading);
        return (T) page();
    }

    /** a private field of a page */
    protected static Object field(Object o, String name) {
        // getDeclaredField sees only the class's own fields, so the search walks up the
        // superclasses. A field of a subclass hides one of the same name above it.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
