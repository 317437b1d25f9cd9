/*
 * Exercises registration, quick start, login, the server and role pages, and reconnects by
 * pressing keys on the emulated client while a StubServer answers from a shared World. Assertions
 * read both the client's fields and that World, so each step is checked on the server's side too.
 * The host, canvas, view, world and stub fields and the helpers type, popup, ok, until, shown,
 * entry, logIn, enter and restart are inherited from the base class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHost.waitUntil;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;

import stubs.StubServer;
import stubs.World;

/**
 * The account and login jobs (JOBS.md §4 A3-A9, §2.7): MainMIDlet in MicroEmulator, keys pressed as a player
 * presses them, against the stand-in servers (stubs/) started on free local ports with stubs/world.txt.
 */
public class LoginJobsTest extends StandInJobs {

    @Test
    public void registerChecksTheFieldsAndGetsTheNameAndPasswordBack() {
        // Two DOWNs from the title's item 0 reach item 2, registration.
        host.press("DOWN", "DOWN", "SELECT");
        // The values fill the form's fields in order: name, password, repeated password.
        type("", "pw", "pw");
        popup("用户名为空");
        ok();
        type("liubei", "", "");
        popup("密码为空");
        ok();
        // zhangsan already exists in the World, so this form passes the client's checks and the
        // server refuses it.
        type("zhangsan", "pw", "pw");
        popup("用户名已被注册");
        ok();
        type("liubei", "taoyuan", "taoyuan");
        PopupDialog done = popup("注册成功");
        // The success popup must quote both the new name and its password.
        assertTrue(done.text, done.text.indexOf("liubei") != -1 && done.text.indexOf("taoyuan") != -1);
        // Checks the World's copy, not only the client's message.
        assertEquals("taoyuan", world.account("liubei").password);
        ok();
        until("server list", () -> view.state == 7);
        assertEquals("推荐服务器：青龙", entry(0));
    }

    /** title item 0 on the first run: a new account from the server, and in the game with its role */
    private World.Account quickStart() {
        // The account count before pressing is the index the new account must be appended at.
        int accounts = world.accounts.size();
        host.press("SELECT");
        waitUntil("in the game", () -> canvas.currentView == canvas.mainScreen);
        assertEquals(accounts + 1, world.accounts.size());
        World.Account guest = world.accounts.get(accounts);
        // The tutorial hero must carry the name of the new account's first role on the first
        // server.
        tutorial(world.roles(guest, world.firstServer().id).get(0).name);
        return guest;
    }

    /** a new role's first entry (-1001 lastLogout 1): the tutorial battle, with the role's hero */
    private void tutorial(String roleName) {
        waitUntil("tutorial battle", () -> canvas.mainScreen.currentPage instanceof StoryBattleScreen);
        // The hero is reached through mainScreen.scene, which the tutorial page shares.
        assertEquals(roleName, canvas.mainScreen.scene.hero.playerName);
    }

    /** runs the job and fails if the frame loop (GameUtil.run) printed an exception meanwhile */
    private static void framesThrowNothing(Runnable job) {
        // System.err is swapped for a tee that copies each byte into a buffer and still writes to
        // the real stream.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(new OutputStream() {
            public void write(int b) {
                log.write(b);
                err.write(b);
            }
        }, true));
        try {
            job.run();
        } finally {
            // Restored in finally, so a failing job does not leave later tests writing into this
            // buffer.
            System.setErr(err);
        }
        // A printed stack trace from the frame loop contains the frame text "GameUtil.run(", so
        // finding it means an exception surfaced during the job; the whole log becomes the failure
        // message.
        assertTrue(log.toString(), log.toString().indexOf("GameUtil.run(") == -1);
    }

    @Test
    public void quickStartOnFirstRunMakesAnAccountAndEntersTheGame() {
        // A one-element array lets the lambda hand the account back, since captured locals must be
        // effectively final.
        World.Account[] made = new World.Account[1];
        framesThrowNothing(() -> made[0] = quickStart());
        World.Account guest = made[0];
        // The client must keep the server-made credentials as its own login.
        assertEquals(guest.name, view.userName);
        assertEquals(guest.password, view.password);
    }

    @Test
    public void loginChecksTheFieldsShowsServerStatusAndTheServersWrongPasswordError() {
        host.press("DOWN", "SELECT");
        // The login page counts as ready only once the server's status text has arrived.
        until("login form with the server's status", () -> view.state == 5 && "正常".equals(shown("serverState")));
        assertEquals(world.bulletin, shown("bulletinText"));
        // SOFT1 submits; with both fields empty the name check fires first.
        host.press("SOFT1");
        popup("用户名为空");
        ok();
        // SELECT reopens the input form, and type fills name then password.
        host.press("SELECT");
        type("zhangsan", "");
        host.press("SOFT1");
        popup("密码为空");
        ok();
        host.press("SELECT");
        type("zhangsan", "654321");
        host.press("SOFT1");
        until("server list", () -> view.state == 7);
        host.press("SELECT");
        // The wrong password is only found when a server is picked; the popup carries action 0,
        // and after ok the client stays on the server list (state 7).
        assertEquals(0, popup("密码错误").action);
        ok();
        assertEquals(7, view.state);
    }

    @Test
    public void pickAServerInAGroupAndCreateARole() throws Exception {
        logIn("zhangsan", "123456");
        assertEquals("推荐服务器：青龙", entry(0));
        assertEquals("     群雄", entry(1));
        host.press("DOWN", "SELECT");
        // Opening the group adds its servers, growing the list to three entries.
        until("group opened", () -> view.serverEntries.size() == 3 && "朱雀".equals(entry(2)));
        host.press("DOWN", "SELECT");
        // State 8 is role creation; roleInfos arrives with one entry per profession in the World.
        until("no role there: create a role", () -> view.state == 8 && view.roleInfos != null);
        assertEquals(world.professions.size(), view.roleInfos.size());
        host.press("SOFT1");
        popup("角色名为空");
        ok();
        host.press("DOWN", "DOWN", "SELECT");
        type("张飞");
        popup("该角色名已被使用");
        host.press("SELECT");
        type("赵云");
        // Captured before the keys, so the wait can prove both values moved.
        Object profession = shown("roleProfession");
        Object gender = shown("roleGender");
        host.press("UP", "UP", "RIGHT", "DOWN", "RIGHT");
        waitUntil("profession and gender changed",
                () -> !profession.equals(shown("roleProfession")) && !gender.equals(shown("roleGender")));
        waitUntil("the name on the page", () -> "赵云".equals(shown("roleName")));
        String chosen = (String) shown("roleProfession");
        host.press("SOFT1");
        tutorial("赵云");
        // The role must be stored under server id 3 with exactly the profession and gender the
        // page showed.
        World.Role role = world.roles(world.account("zhangsan"), 3).get(0);
        assertEquals("赵云", role.name);
        assertEquals(chosen, role.profession);
        assertEquals(shown("roleGender"), role.gender);
        assertEquals(chosen, CharacterView.profession);
    }

    @Test
    public void threeRolesFillTheSlotsAndTheServerRefusesAFourth() {
        logIn("zhangsan", "123456");
        host.press("SELECT");
        // State 9 is the role list; zhangsan starts with two roles there.
        until("role list", () -> view.state == 9 && view.roleList.size() == 2);
        host.press("DOWN", "DOWN", "DOWN");
        waitUntil("empty third slot", () -> view.selectedIndex == 2);
        host.press("SELECT");
        waitUntil("create a role", () -> view.state == 8);
        // meanwhile a third role is made on another phone
        world.addRole(world.account("zhangsan"), 1, "关羽", "男", "步甲");
        host.press("DOWN", "DOWN", "SELECT");
        type("黄忠");
        waitUntil("the name on the page", () -> "黄忠".equals(shown("roleName")));
        host.press("SOFT1");
        popup("角色创建已满");
        assertEquals(3, world.roles(world.account("zhangsan"), 1).size());
        // findRole scans the roles of every account and server, so null means no role of that name
        // was stored anywhere.
        assertNull(findRole("黄忠"));
    }

    private World.Role findRole(String name) {
        for (World.Role r : world.roles) {
            if (r.name.equals(name)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void deleteARoleAndItIsGoneFromTheNextList() {
        logIn("zhangsan", "123456");
        host.press("SELECT");
        until("role list", () -> view.state == 9 && view.roleList.size() == 2);
        host.press("SOFT1", "DOWN", "SOFT1");
        popup("确认删除此角色吗");
        host.press("SELECT");
        popup("已删除");
        ok();
        // The client drops the role from its list at once, before any refresh.
        assertEquals(1, view.roleList.size());
        assertNull(findRole("张飞"));
        // Leaving and reopening the role list fetches it again, proving the server no longer
        // returns the deleted role.
        host.press("SOFT2");
        until("server list", () -> view.state == 7);
        host.press("SELECT");
        until("role list again", () -> view.state == 9 && view.roleList.size() == 1);
        assertEquals("貂蝉", ((DataBean) view.roleList.elementAt(0)).getString("name"));
    }

    @Test
    public void enterTheGameWithARoleShowsTheMapPage() {
        // enter(1) plays the role at index 1, whose profession and 640 coins come from the World.
        framesThrowNothing(() -> enter(1));
        assertEquals("医官", CharacterView.profession);
        assertEquals(640, CharacterView.copperCoin);
    }

    @Test
    public void theServerGoingAwayShowsDisconnectedAndReturnsToTheTitle() throws Exception {
        quickStart();
        // Stopping the stub closes the client's connections.
        stub.stop();
        popup("与服务器断开连接");
        // GameUtil.entering must also be false, so the client is not still part way into the game
        // when the title shows.
        waitUntil("title menu", () -> canvas.currentView == view && view.state == 1 && !GameUtil.entering);
        ok();
        // the servers come back: logging in from the title shows the account's roles again
        stub = new StubServer(world, stub.loginPort(), stub.gamePort());
        logIn("zhangsan", "123456");
        host.press("SELECT");
        until("role list", () -> view.state == 9 && view.roleList.size() == 2);
    }

    @Test
    public void theLoginIsRememberedAndTheGameResumesAfterARestart() throws Exception {
        enter(1);
        // The second launch must read back what the first one stored.
        restart();
        assertEquals("zhangsan", view.userName);
        assertEquals("123456", view.password);
        // Index 1 is the role entered before the restart.
        assertEquals(1, view.lastRoleIndex);
        // A menuOffset of 8 marks the returning player's title menu, whose first item resumes the
        // last role.
        waitUntil("the returning player's title menu", () -> Integer.valueOf(8).equals(shown("menuOffset")));
        host.press("SELECT");
        mapShows("貂蝉");
    }
}
