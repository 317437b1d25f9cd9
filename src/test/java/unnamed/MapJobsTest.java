/*
 * Drives the game client with key presses on its map page and checks both the page's fields and
 * the World record the stub server keeps, for walking, NPC talk and menus, mounting, path finding,
 * chat, the world map and territory, dungeon lines, server prompts, other players and a dropped
 * link. Each test first calls enter(0) and stores the returned map page in scene, which every
 * helper reads, so that assignment must come before any helper call. The helpers stack up: step
 * and walkTo move the hero, talk and mainMenu open menus from where the hero stands, and worldMap
 * builds on mainMenu. Each waits by polling until or waitUntil rather than by sleeping. The last
 * test stops the server, starts a new one on the same ports with the same World, and logs in
 * again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHost.waitUntil;

import org.junit.Test;

import stubs.World;

/**
 * The map jobs (JOBS.md §4 B1, B2, B14, B22, B35, B36, other players, §2.7) with 张飞 against the stand-in: walk,
 * NPC talk and menus, mount, path finding over the served 1.map, chat, world map and territory, dungeon lines,
 * server prompts, the other roles on the map and a dropped link.
 */
public class MapJobsTest extends StandInJobs {

    /**
     * The map page of the current test; null until the test assigns it from enter(0).
     */
    private GameScreen scene;

    private World.Role zhangfei() {
        // Looked up again through the account on each call, so assertions read the World's record
        // as it stands at that moment.
        return world.roles(world.account("zhangsan"), 1).get(0);
    }

    /** the NPC menu or list the map page shows, as "1.任务 2.副本 …" */
    private String menu() {
        // Empty when no menu is open, because the loop condition checks m and m.open before each
        // item; items "1.任务" and "2.离开" give "1.任务 2.离开" once the trailing space is trimmed.
        StringBuffer b = new StringBuffer();
        OptionMenu m = scene.screen;
        for (int i = 0; m != null && m.open && i < m.items.length; i++) {
            b.append(m.items[i].label).append(' ');
        }
        return b.toString().trim();
    }

    /**
     * The first MapUnit among the actors with that exact name; other actor types are skipped, and
     * null means no such unit is on the map.
     */
    private MapUnit npc(String name) {
        for (int i = 0; i < GameScreen.actors.size(); i++) {
            Object o = GameScreen.actors.elementAt(i);
            if (o instanceof MapUnit && name.equals(((MapUnit) o).name)) {
                return (MapUnit) o;
            }
        }
        return null;
    }

    private boolean near(MapUnit u) {
        // A square test, not a distance: an offset of 39 pixels on both axes still counts as near,
        // while 40 on either axis does not.
        return Math.abs(u.posX - scene.hero.posX) < 40 && Math.abs(u.posY - scene.hero.posY) < 40;
    }

    /** a direction key until the hero has moved and stopped, and the stand-in keeps where (1002, 1003) */
    private void step(String key) {
        // The start position is captured so the poll can tell whether a press took effect.
        int x = scene.hero.posX;
        int y = scene.hero.posY;
        World.Role role = zhangfei();
        // The key is pressed again only while the hero is still on the start spot, so a lost press
        // is retried but no second step follows once the hero has moved; the wait also requires
        // the hero to have stopped and the server's role position to match it.
        waitUntil("a step " + key, () -> {
            if (scene.hero.posX == x && scene.hero.posY == y) {
                host.press(key);
            }
            return (scene.hero.posX != x || scene.hero.posY != y) && scene.hero.moveMode == 0
                    && role.x == scene.hero.posX && role.y == scene.hero.posY;
        });
    }

    /** key 1: the path-finding list (-9100) and the NPC picked from it; the hero walks there by the map's grid */
    private void walkTo(String name) {
        host.press("1");
        until("path-finding list", () -> canvas.mainScreen.currentPage == scene.pathFinder
                && scene.pathFinder.activeNodes != null);
        // Stays -1 when no entry has the name, in which case no DOWN is pressed and SELECT picks
        // the first entry; with duplicate names the last match wins because the loop does not
        // break.
        int index = -1;
        for (int i = 0; i < scene.pathFinder.activeNodes.size(); i++) {
            if (name.equals(((DataBean) scene.pathFinder.activeNodes.elementAt(i)).getString("npcname"))) {
                index = i;
            }
        }
        for (int i = 0; i < index; i++) {
            host.press("DOWN");
        }
        host.press("SELECT");
        // Looked up after SELECT, from the actors on the map, so near() measures against that
        // NPC's current position.
        MapUnit target = npc(name);
        waitUntil("walked to " + name, () -> canvas.mainScreen.currentPage == scene && !scene.actionState.active
                && near(target) && scene.dialogState == 1);
    }

    /** centre near the NPC: its text and menu (-1005) */
    private void talk(String items) {
        host.press("SELECT");
        // The menu text must match exactly, numbering included, so a different or reordered NPC
        // menu fails the wait.
        until("NPC menu " + items, () -> scene.dialogState == 2 && items.equals(menu()));
    }

    @Test
    public void walkTalkToAnNpcAndMount() {
        scene = enter(0);
        World.Role role = zhangfei();
        assertNotNull("张飞 has a horse", scene.hero.horseId);
        host.press("0");
        // Mounting is checked on both sides: the client's rideFlag and the World's riding entry
        // for this role.
        until("mounted: -1016", () -> scene.hero.rideFlag == 1 && Boolean.TRUE.equals(world.riding.get(role.id)));
        step("LEFT");
        // The hero starts at world.mapX, so one step left must leave it at a smaller x; from there
        // centre reaches 王美人's menu.
        assertTrue(scene.hero.posX < world.mapX);
        talk("1.任务 2.离开");
        assertEquals("王美人", ((DataBean) get(scene, "npcInfo")).getString("name"));
    }

    /**
     * Reads only fields declared on the object's runtime class, not inherited ones, and wraps any
     * failure in AssertionError so it can run inside lambdas.
     */
    private static Object get(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pathFindingWalksAroundTheWallOfTheServedMap() {
        scene = enter(0);
        short[][] grid = GameScreen.mapLayer.getBlockGrid();
        assertEquals("1.map served: 30 x 25 cells", 30, GameScreen.mapLayer.getMapWidth());
        assertEquals(1, grid[10][17]);
        // Each row is cloned so the copy stays fixed while the live grid may change; the
        // deepEquals below then shows path finding left the block grid as served.
        short[][] file = new short[grid.length][];
        for (int r = 0; r < grid.length; r++) {
            file[r] = (short[]) grid[r].clone();
        }
        walkTo("守关校尉");
        // 17 * 16 = 272: the hero ends at an x past the blocked cell's column, so the path went
        // around that cell.
        assertTrue(scene.hero.posX > 17 * 16);
        World.Role role = zhangfei();
        // The server's record is waited for separately because it is updated after the client has
        // moved.
        waitUntil("the end of the path kept (1004)", () -> role.x > 17 * 16);
        assertTrue("the NPCs marked for the path only", java.util.Arrays.deepEquals(file,
                GameScreen.mapLayer.getBlockGrid()));
        // centre talks to the NPC walked to, not to another one within reach; a digit picks its numbered item
        walkTo("月老");
        talk("1.任务 2.结婚 3.离开");
        assertEquals("月老", ((DataBean) get(scene, "npcInfo")).getString("name"));
        // Digit 3 picks 3.离开, which ends the talk and closes the menu.
        host.press("3");
        waitUntil("3.离开", () -> scene.dialogState != 2 && !scene.screen.open);
        walkTo("山贼头目");
        talk("1.任务 2.挑战山贼头目 3.离开");
        host.press("2");
        until("the battle (1006 → -2100)", () -> canvas.mainScreen.currentPage instanceof BattleScreen);
    }

    @Test
    public void otherPlayersOnTheMapAreSelectedWithKey5() {
        scene = enter(0);
        // One hero, each NPC the World serves, and the two other roles pushed onto the map.
        until("the online roles (-2509)", () -> GameScreen.actors.size() == 1 + world.npcs.size() + 2);
        host.press("5");
        // Key 5 freezes the scene into a selection over exactly those two roles.
        until("selecting", () -> scene.frozen && scene.mapRoles.length == 2);
        host.press("SELECT");
        until("player menu", () -> canvas.mainScreen.currentPage instanceof PlayerMenuScreen);
    }

    /** the last line of the chat record */
    private String lastChat() {
        // Throws NoSuchElementException from Vector.lastElement when the record is still empty.
        return ((ChatMessage) scene.historyList.lastElement()).text;
    }

    /** centre on the chat page: the input form, sent with its text and target */
    private void say(String text, String target) {
        host.press("SELECT");
        type(text, target);
    }

    @Test
    public void chatOnEachTabAndPrivatelyToAnOnlineRole() {
        scene = enter(0);
        host.press("7");
        ChatPanel chat = scene.chatPanel;
        until("chat page", () -> canvas.mainScreen.currentPage == chat);
        say("大家好", "");
        // A world-channel line is prefixed with the speaker's name, "张飞:".
        until("-7011 on the world channel", () -> scene.historyList.size() == 1 && "张飞:大家好".equals(lastChat()));
        host.press("RIGHT");
        waitUntil("私聊 tab", () -> chat.currentTab == 1);
        say("你好", "");
        // An empty target and the speaker's own name are both refused with the same popup, and
        // neither adds a line to the record.
        popup("私聊对象不能为空或自己");
        ok();
        say("你好", "张飞");
        popup("私聊对象不能为空或自己");
        ok();
        say("在吗", "马超");
        // A private line reads "对马超说：" and is counted for tab 1.
        until("-7011 private", () -> "张飞:对马超说：在吗".equals(lastChat()) && chat.messageCounts[1] == 1);
        host.press("RIGHT");
        waitUntil("公会 tab", () -> chat.currentTab == 2);
        say("议事", "");
        // The guild tab sends on channel 3, the team tab below on channel 1.
        until("-7011 guild", () -> ((ChatMessage) scene.historyList.lastElement()).channel == 3);
        host.press("RIGHT");
        waitUntil("队伍 tab", () -> chat.currentTab == 3);
        say("集合", "");
        until("-7011 team", () -> ((ChatMessage) scene.historyList.lastElement()).channel == 1
                && "张飞:集合".equals(lastChat()));
        // One line each for world, private, guild and team; the refused attempts added nothing.
        assertEquals(4, scene.historyList.size());
        // Three LEFT presses go back to tab 0, which shows all four lines; DOWN moves the
        // selection from 0 to 1.
        host.press("LEFT", "LEFT", "LEFT", "DOWN");
        waitUntil("综合, its second line selected", () -> chat.currentTab == 0
                && (Integer) get(chat, "selectedIndex") == 1);
        // Samples a strip one font height tall at (21, 53), 200 pixels wide, and passes once any
        // pixel in it has the value 0.
        waitUntil("the newest line, not selected, drawn in black", () -> java.util.Arrays.stream(
                host.screen(21, 53, 200, GameUtil.font.getHeight())).anyMatch(p -> p == 0));
    }

    /** left soft away from the NPCs (near one it talks): the main menu, and its item n (0 商城 … 5 地图) */
    private void mainMenu(int item) {
        // Each step waits for the server to record the move, so this may take several steps before
        // no NPC is in reach.
        while (scene.dialogState != 0) {
            step("DOWN");
        }
        host.press("SOFT1");
        waitUntil("main menu", () -> scene.screen != null && scene.screen.open);
        // Counts DOWN presses from wherever the menu's cursor stands; it keeps its item between
        // openings, so item numbers hold only from the top on the first opening.
        for (int i = 0; i < item; i++) {
            host.press("DOWN");
        }
        host.press("SELECT");
    }

    private WorldMapScreen worldMap() {
        mainMenu(5);
        // mapList stays null until the server's reply is loaded, so its presence marks the page as
        // ready for keys.
        until("world map with the maps (-1410)", () -> canvas.mainScreen.currentPage instanceof WorldMapScreen
                && ((WorldMapScreen) canvas.mainScreen.currentPage).mapList != null);
        return (WorldMapScreen) canvas.mainScreen.currentPage;
    }

    @Test
    public void worldMapTeleportsToAnotherMapButNotInATeam() {
        scene = enter(0);
        WorldMapScreen map = worldMap();
        // The entry map plus one entry for each place the World serves.
        assertEquals(1 + world.places.size(), map.mapList.size());
        // Set directly on the page, then cleared before the next SELECT so the teleport can go
        // ahead.
        scene.inTeam = true; // as after a team's -1300
        host.press("SELECT");
        popup("队伍状态下无法传送");
        ok();
        scene.inTeam = false;
        host.press("SELECT");
        popup("您确定要传送到这个位置？");
        host.press("SELECT");
        // Arrival is known by 村长 being among the actors and the hero standing at (200, 200).
        until("on 桃花村 (-2501)", () -> canvas.mainScreen.currentPage == scene && npc("村长") != null
                && scene.hero.posX == 200 && scene.hero.posY == 200);
        // The World keeps map ids as strings: map 2 is "2".
        assertEquals("2", world.roleMaps.get(zhangfei().id));
        step("DOWN"); // away from 村长
        mainMenu(0); // the menu kept its item, 地图
        until("the world map again", () -> canvas.mainScreen.currentPage instanceof WorldMapScreen
                && ((WorldMapScreen) canvas.mainScreen.currentPage).mapList != null);
        WorldMapScreen back = (WorldMapScreen) canvas.mainScreen.currentPage;
        host.press("UP", "RIGHT");
        // UP then RIGHT must land the selection on the entry map's name.
        waitUntil("the entry map selected", () -> world.mapName.equals(back.mapNames[back.selectedMapIndex]));
        host.press("SELECT");
        popup("您确定要传送到这个位置？");
        host.press("SELECT");
        until("back on the entry map (-2501)", () -> canvas.mainScreen.currentPage == scene && npc("王美人") != null
                && scene.hero.posX == world.mapX && scene.hero.posY == world.mapY);
        assertEquals(world.mapId, world.roleMaps.get(zhangfei().id));
    }

    @Test
    public void territoryOfAMapAndAnActionOnIt() {
        scene = enter(0);
        WorldMapScreen map = worldMap();
        host.press("LEFT", "DOWN");
        // LEFT then DOWN moves the selection to index 2.
        waitUntil("冀州城 selected", () -> map.selectedMapIndex == 2);
        host.press("SOFT1", "DOWN", "DOWN", "SELECT");
        until("its holder (-9310)", () -> map.mapForce != null);
        World.Force force = world.forces.get(0);
        assertEquals(force.tong, map.holdTongName);
        // resourceValues[0] holds the population; index 1 holds 城防, checked at the end.
        assertEquals(force.population, map.resourceValues[0]);
        host.press("SOFT1", "DOWN", "SELECT", "SELECT");
        PopupDialog asked = popup("确定率部进驻");
        host.press("SOFT2"); // back declines: the prompt closes and nothing is sent
        // Waits for this prompt object to leave the stack, not for the stack to be empty.
        waitUntil("prompt closed", () -> !GameUtil.dialogStack.contains(asked));
        host.press("SOFT1", "DOWN", "SELECT", "SELECT");
        popup("确定率部进驻");
        // Still 3000 after the first, declined prompt; confirming adds 100, to 3100.
        assertEquals(3000, force.troops);
        host.press("SELECT");
        popup("进驻成功，驻军增至3100");
        assertEquals(3100, force.troops);
        ok();
        host.press("SOFT1", "DOWN", "DOWN", "SELECT", "SELECT");
        popup("散布谣言");
        host.press("SELECT");
        popup("谣言四起，城防降至700");
        until("the page's 城防 lowered with it (-9310)", () -> map.resourceValues[1] == 700);
    }

    @Test
    public void dungeonLineFromItsNpcAndAFullLine() {
        scene = enter(0);
        walkTo("守关校尉");
        talk("1.任务 2.副本 3.离开");
        // DOWN moves from 1.任务 to 2.副本.
        host.press("DOWN", "SELECT");
        until("the dungeon's lines (-7101)", () -> canvas.mainScreen.currentPage instanceof SceneSelectView
                && ((SceneSelectView) canvas.mainScreen.currentPage).scenes != null);
        SceneSelectView lines = (SceneSelectView) canvas.mainScreen.currentPage;
        assertEquals(world.dungeon, lines.sceneNamePrefix);
        host.press("DOWN", "SELECT");
        // The second line is full, so choosing it only shows a message and the page stays open.
        popup("人数已满");
        ok();
        host.press("UP", "SELECT");
        until("joined line 1: the page closes (-7102 scuess 1)", () -> canvas.mainScreen.currentPage == scene);
        // Joining the first line raises its player count in the World to 3.
        assertEquals(3, world.lines.get(0).players);
    }

    @Test
    public void serverPromptsFromAnNpcAreAnswered() {
        scene = enter(0);
        walkTo("传令官");
        talk("1.任务 2.征召 3.去处 4.城门 5.离开");
        host.press("DOWN", "SELECT");
        PopupDialog yesNo = popup("愿意接受朝廷的征召吗？");
        // Action 4 is the yes/no prompt's action; SELECT answers it with "是".
        assertEquals(4, yesNo.action);
        host.press("SELECT");
        until("answered yes (1113), a system line back (-1115)", () -> world.answers.size() == 1
                && scene.chatPanel.items != null && scene.chatPanel.items.size() == 1 && GameUtil.dialogStack.isEmpty());
        assertEquals("是", world.answers.get(0));
        talk("1.任务 2.征召 3.去处 4.城门 5.离开");
        host.press("DOWN", "DOWN", "SELECT");
        PopupDialog list = popup("请选择你要去的地方");
        // Two places: DOWN picks the second, 冀州城, while digit 1 below picks the first, 桃花村.
        assertEquals(2, list.items.size());
        host.press("DOWN", "SELECT");
        until("picked (1112)", () -> world.answers.size() == 2 && GameUtil.dialogStack.isEmpty());
        assertEquals("冀州城", world.answers.get(1));
        // a digit picks the numbered entry (2110) and closes the list
        talk("1.任务 2.征召 3.去处 4.城门 5.离开");
        host.press("DOWN", "DOWN", "SELECT");
        popup("请选择你要去的地方");
        host.press("1");
        until("picked (2110)", () -> world.answers.size() == 3 && GameUtil.dialogStack.isEmpty());
        assertEquals("桃花村", world.answers.get(2));
        talk("1.任务 2.征召 3.去处 4.城门 5.离开");
        host.press("DOWN", "DOWN", "DOWN", "SELECT");
        PopupDialog countdown = popup("城门即将关闭");
        // The countdown prompt starts at 3 and is closed by the server, with no key pressed.
        assertEquals(3, countdown.countdown);
        waitUntil("closed by the server (-2109)", () -> !GameUtil.dialogStack.contains(countdown));
    }

    @Test
    public void aDroppedLinkReturnsToTheTitleAndTheNextLoginEntersWhereTheHeroWas() throws Exception {
        // A synchronized Vector, as handlers may run on any thread; the handler in place before is
        // restored in finally so later tests keep it.
        java.util.List<Throwable> thrown = new java.util.Vector<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            scene = enter(0);
            World.Role role = zhangfei();
            step("RIGHT");
            host.press("0");
            until("mounted (1013)", () -> Boolean.TRUE.equals(world.riding.get(role.id)));
            // 0 is pressed again only while still mounted, so the poll ends on foot without
            // sending extra toggles.
            waitUntil("dismounted (the client sends nothing)", () -> {
                if (scene.hero.rideFlag == 1) {
                    host.press("0");
                }
                return scene.hero.rideFlag == 0;
            });
            // Stopping the server drops both of the client's links at once.
            stub.stop();
            popup("与服务器断开连接");
            GameConnection links = GameConnection.getInstance(); // each link's close switches to the title: both handled
            // Both read threads must have reached WAITING, so each link's close has been handled
            // before the title is checked.
            waitUntil("both closes handled", () -> java.util.stream.Stream.of(links.primaryConnection, links.secondaryConnection)
                    .allMatch(l -> ((NetConnection) l).readThread.getState() == Thread.State.WAITING));
            waitUntil("title menu", () -> canvas.currentView == view && view.state == 1 && !GameUtil.entering);
            ok();
            // Same World and ports, so the role's stored position survives into the next login.
            stub = new stubs.StubServer(world, stub.loginPort(), stub.gamePort());
            logIn("zhangsan", "123456");
            host.press("SELECT");
            // State 9 is the role list; SELECT there enters the selected role.
            until("role list", () -> view.state == 9);
            host.press("SELECT");
            // The hero must reappear at role.x and role.y, where the server recorded the last
            // step.
            until("back on the map where the hero stopped", () -> canvas.currentView == canvas.mainScreen
                    && GameScreen.actors != null && GameScreen.actors.size() > 1 && canvas.mainScreen.scene != null
                    && canvas.mainScreen.scene.hero.posX == role.x && canvas.mainScreen.scene.hero.posY == role.y);
            assertEquals("on foot again", 0, canvas.mainScreen.scene.hero.rideFlag);
            // Any exception caught by the handler since the test began fails here, with the list
            // in the message.
            assertTrue("the game's timer after leaving: " + thrown, thrown.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
