/*
 * Drives the game's social pages by pressing keys through MidletHost, then checks both what the
 * pages hold and what the shared world object records: mail, friends and teams, master and
 * apprentice, nearby players, guilds, rankings, settings and bought game time. Each test enters
 * the map first, directly or through mailBox or myGuild, then walks the menus with the helpers
 * here. The helpers press one key at a time and, where releases can lag, read a page's selection
 * back by reflection before pressing again. Steps that depend on a reply wait on a condition
 * through until or waitUntil instead of a fixed delay.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHost.waitUntil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import stubs.World;

/** The social jobs against the stand-in: mail, friends and team, master, nearby players, guild,
 * rankings, settings and game time. */
public class SocialJobsTest extends StandInJobs {

    /** the roles enter away from the NPCs, where the left soft key opens the main menu instead of talking */
    @Before
    public void awayFromNpcs() {
        // This runs before each test, so a test that needs other roles in view, as the team test
        // does, sets its own coordinates after it and before enter.
        world.mapX = 400;
        world.mapY = 360;
    }

    /**
     * Role 1 is the player's own role in these tests: its mail box, bag, copper, gold and
     * relations are what the asserts look at.
     */
    private World.Role zhangfei() {
        return world.role(1);
    }

    /**
     * presses the keys one after another as a player does: the emulator hands a key's release on 50 ms after it, and
     * the pages act on releases too (popups close, lists move), so each key is let go before the next
     */
    private void keys(String... names) {
        for (String name : names) {
            try {
                try {
                    host.press(name);
                } catch (NullPointerException e) {
                    // just back from a text box: the emulator's input method has not let it go yet
                    Thread.sleep(200);
                    // Only one retry is made: a second NullPointerException leaves the method and
                    // fails the test.
                    host.press(name);
                }
                // Added to the 80 ms that press already sleeps, each key takes at least 200 ms,
                // which gives the page room to act on a release before the next key.
                Thread.sleep(120);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of letting the remaining keys land early.
                throw new AssertionError(e);
            }
        }
    }

    /** the left soft key's main menu, item index (商城 0 … 好友 9 社交 10 势力 11 邮件 12 队伍 13 排行 14) */
    private void mainMenu(int index) {
        // The menu object is read before SOFT1 opens it, so the loop below can watch its
        // selectedIndex while RIGHT moves it.
        OptionMenu menu = (OptionMenu) field(canvas.mainScreen.scene, "mainMenu");
        keys("SOFT1");
        // With index 13, RIGHT is pressed until selectedIndex reads 13; the field is read again
        // after every key, so a late release is not counted twice.
        while (menu.selectedIndex != index) {
            keys("RIGHT");
        }
        keys("SELECT");
    }

    /** the right soft key's 系统 menu, item index (… 4 周围玩家, 5 系统) */
    private void systemMenu(int index) {
        keys("SOFT2");
        // Unlike mainMenu, the selection is not read back: the DOWN presses count from where the
        // menu opens, so index 5 means five presses.
        for (int i = 0; i < index; i++) {
            keys("DOWN");
        }
        keys("SELECT");
    }

    /** 系统 → 6.系统 → item index (0 游戏设置, 1 购买时间) */
    private void settingsMenu(int index) {
        systemMenu(5);
        // Waiting until the map scene is the current page keeps the DOWN presses from landing
        // before the 系统 item has been taken.
        until("settings list", () -> page() == canvas.mainScreen.scene);
        for (int i = 0; i < index; i++) {
            keys("DOWN");
        }
        keys("SELECT");
    }

    /** moves the list popup to item (its key releases can come late, so the selection is looked at) and takes it */
    private void choose(PopupDialog list, int item) {
        // The popup's selectedIndex runs one ahead of the item number: choose(list, 0) stops once
        // selectedIndex reads 1, pressing DOWN while it is below that and UP while it is above.
        while (list.selectedIndex != item + 1) {
            int was = list.selectedIndex;
            keys(was > item + 1 ? "UP" : "DOWN");
            // Waiting for the selection to change before looking again keeps one late release from
            // being answered with a second press that overshoots.
            waitUntil("selection moved", () -> list.selectedIndex != was);
        }
        keys("SELECT");
    }

    /** key 5 picks a player on the map: the arrows move to the role, the centre key opens the player menu on it */
    private void selectPlayer(int roleId) {
        GameScreen scene = canvas.mainScreen.scene;
        keys("5");
        // mapRoles and selectedIndex2 are read afresh after each RIGHT, so the cursor moves until
        // the role under it has the wanted id.
        while (((Avatar[]) field(scene, "mapRoles"))[(Integer) field(scene, "selectedIndex2")].id != roleId) {
            keys("RIGHT");
        }
        keys("SELECT");
        pageIs(PlayerMenuScreen.class);
    }

    private List<World.Mail> box(World.Role r) {
        return world.mailsOf(r);
    }

    // ---------------------------------------------------------------- B15 mail

    @Test
    public void mailListReadAndDelete() {
        // POUND then SELECT opens the mail page; the starting box holds three mails with 新手礼包
        // first.
        enter(0);
        keys("POUND", "SELECT");
        MailScreen mail = pageIs(MailScreen.class);
        until("the box", () -> mail.mails != null && mail.mails.size() == 3);
        assertEquals("新手礼包", ((DataBean) mail.mails.elementAt(0)).getString("title"));
        keys("SELECT");
        // Reading is checked twice: in the page (state 2) and in the world's box, where the first
        // mail is now marked read.
        until("the mail read", () -> mail.state == 2 && box(zhangfei()).get(0).read);
        keys("SOFT2");
        until("the list", () -> mail.state == 1);
        // SOFT1 opens the list's options; the fourth DOWN reaches the delete entry, whose confirm
        // popup is checked next.
        keys("SOFT1", "DOWN", "DOWN", "DOWN", "DOWN", "SELECT");
        popup("删除当前信函");
        keys("SELECT");
        // Both counts must drop to two, the page's and the world's, before the new head of the box
        // is compared.
        until("two mails left", () -> mail.mails.size() == 2 && box(zhangfei()).size() == 2);
        assertEquals("久仰", box(zhangfei()).get(0).title);
    }

    @Test
    public void mailSentWithAttachmentIsInTheRecipientsBox() {
        // The bag gets item 10 once and item 1 five times, so what is left after sending shows
        // which entry went with the mail.
        zhangfei().bag.clear();
        world.giveItem(zhangfei(), 10, 1);
        world.giveItem(zhangfei(), 1, 5);
        enter(0);
        keys("POUND", "SELECT");
        MailScreen mail = pageIs(MailScreen.class);
        // The compose form walks states 3 (recipient), 4 (title), 5 (text), 8 (attachments) and 10
        // (bag), each awaited below before the next key.
        keys("SOFT1", "DOWN", "DOWN", "SELECT");
        until("compose", () -> mail.state == 3);
        // SOFT1 with no recipient yet is refused, so the warning is checked before the recipient
        // is entered.
        keys("SOFT1");
        popup("请添加收件人!");
        ok();
        keys("SELECT");
        // Item 0 of the recipient popup is the one followed by typing the name.
        choose(popup("请选择获取收件人的方式"), 0);
        type("马超");
        until("title", () -> mail.state == 4 && "马超".equals(mail.receiverName));
        keys("SOFT1");
        popup("请添加标题!");
        ok();
        keys("SELECT");
        type("军粮");
        until("text", () -> mail.state == 5);
        keys("SELECT");
        type("送上钱袋一个。");
        until("attachments", () -> mail.state == 8);
        keys("SELECT");
        until("the bag", () -> mail.state == 10 && field(mail, "bagItems") != null);
        // The first bag entry, item 10, is attached; two DOWNs in the next menu end the bag and
        // return to state 8.
        keys("SOFT1", "DOWN", "SELECT");
        until("attached", () -> field(mail, "attachments") != null);
        keys("SOFT1", "DOWN", "DOWN", "SELECT");
        until("attachments done", () -> mail.state == 8);
        // DOWN moves to the 取信金额 field, 5 types the amount and SOFT1 sends.
        keys("DOWN", "5", "SOFT1"); // 取信金额 5
        popup("信函已发送！");
        World.Mail sent = box(world.role(3)).get(0);
        assertEquals("军粮", sent.title);
        assertEquals(10, sent.items.get(0)[0]);
        assertEquals(5, sent.cod);
        // Item 10 left the bag with the mail while the five of item 1 stayed, leaving one entry.
        assertEquals(1, zhangfei().bag.size());
    }

    @Test
    public void attachmentsAtMostFive() {
        zhangfei().bag.clear();
        // Six distinct items: one more than the number the page accepts.
        for (int i = 1; i <= 6; i++) {
            world.giveItem(zhangfei(), i, 1);
        }
        enter(0);
        keys("POUND", "SELECT");
        MailScreen mail = pageIs(MailScreen.class);
        // Setting the recipient and jumping straight to state 8 skips the compose steps that
        // mailSentWithAttachmentIsInTheRecipientsBox covers.
        mail.receiverName = "马超";
        mail.setState((byte) 8);
        keys("SELECT");
        until("the bag", () -> mail.state == 10 && field(mail, "bagItems") != null);
        // Each pass attaches the next bag item and waits for the count n, so a slow reply is not
        // mistaken for a refusal.
        for (int i = 1; i <= 5; i++) {
            final int n = i;
            keys("SOFT1", "DOWN", "SELECT");
            until("attached " + n, () -> field(mail, "attachments") != null
                    && ((Vector) field(mail, "attachments")).size() == n);
        }
        // The sixth attempt gets the limit popup instead of a sixth attachment.
        keys("SOFT1", "DOWN", "SELECT");
        popup("插入附件失败，附件数量已达上限");
    }

    /** the box (新手礼包, 久仰, 钱袋) */
    private MailScreen mailBox() {
        enter(0);
        keys("POUND", "SELECT");
        MailScreen mail = pageIs(MailScreen.class);
        until("the box", () -> mail.mails != null && mail.mails.size() == 3);
        return mail;
    }

    @Test
    public void mailLinkAnswered() {
        MailScreen mail = mailBox();
        keys("SELECT");
        // The first SELECT opens the first mail, awaited with detailMode set; the next SELECT
        // brings up the notice.
        until("the mail's link", () -> mail.state == 2 && mail.detailMode);
        keys("SELECT");
        popup("新手指引：按5键");
        keys("SELECT");
        // An empty dialogStack shows the third SELECT closed the notice without opening another
        // dialog.
        until("the notice closed", () -> GameUtil.dialogStack.isEmpty());
    }

    @Test
    public void collectOnPaymentPaysTheSender() {
        zhangfei().bag.clear();
        MailScreen mail = mailBox();
        // The third mail, 钱袋, is the parcel carrying a 300 copper charge.
        keys("DOWN", "DOWN", "SELECT");
        until("the parcel", () -> mail.state == 2 && "钱袋".equals(mail.currentMail.getString("title")));
        // Taking the attachment first shows the charge notice; SOFT1 agrees and the parcel is
        // received.
        keys("SOFT1", "SELECT");
        popup("提取附件将自动邮寄给对方铜币300");
        keys("SOFT1");
        popup("收取附件：钱袋×1");
        // The world's copper and the client's CharacterView.copperCoin must agree after paying,
        // and the sender, role 3, gets a mail holding the 300 copper.
        assertEquals(3500, zhangfei().copper);
        assertEquals(3500, CharacterView.copperCoin);
        assertEquals(300, box(world.role(3)).get(0).copper);
    }

    // ---------------------------------------------------------------- B16 online-time reward

    @Test
    public void onlineGiftIsCollectedFromItsMail() {
        // A one-second gift time makes the reward popup come soon after entering.
        world.giftSeconds = 1;
        zhangfei().bag.clear();
        // Item 10 already in the bag lets the gift stack onto it, giving count 2 in the first
        // entry rather than a second entry.
        world.giveItem(zhangfei(), 10, 1);
        enter(0);
        popup("恭喜您获得在线1分钟奖励");
        // SOFT1 on the reward popup opens the gift mail itself, in state 2.
        keys("SOFT1");
        MailScreen mail = pageIs(MailScreen.class);
        until("the gift mail", () -> mail.state == 2 && "在线奖励".equals(mail.currentMail.getString("title")));
        keys("SOFT1", "SELECT");
        popup("收取附件：钱袋×1");
        assertEquals(2, zhangfei().bag.get(0).count);
        // Collecting empties the mail's items in the world's box.
        assertTrue(box(zhangfei()).get(0).items.isEmpty());
    }

    // ---------------------------------------------------------------- B17, B19 nearby players, team, friends

    @Test
    public void nearbyPlayerMenuTeamAndApprentice() {
        world.mapX = 150; // in the view of the online roles, away from the NPCs
        world.mapY = 235;
        enter(0);
        // Before teaming, the team item only gives the not-in-team popup, which ok closes.
        mainMenu(13);
        popup("你现在不是组队状态不能使用此功能");
        ok();
        // The map must list three role actors plus every NPC before a player can be picked.
        waitUntil("the map's players (-2509)", () -> GameScreen.actors.size() == 3 + world.npcs.size());
        selectPlayer(3);
        // On the player menu, key 2 invites role 3 into a team that role 1 leads, leaderFlag 1.
        keys("SELECT", "2");
        until("in a team", () -> canvas.mainScreen.scene.inTeam && canvas.mainScreen.scene.leaderFlag == 1);
        assertEquals(Integer.valueOf(1), world.teams.get(3));
        popup("马超加入了队伍");
        assertEquals(2, ((Vector) field(canvas.mainScreen.scene, "teamItems")).size());
        assertEquals(1, canvas.mainScreen.scene.hero.kind);
        ok();
        mainMenu(13);
        TeamPage team = pageIs(TeamPage.class);
        until("the team", () -> ((Vector) field(team, "rows")).size() == 2);
        DataBean leader = (DataBean) ((Vector) field(team, "rows")).elementAt(0);
        assertEquals("张飞", leader.getString("name"));
        assertEquals(1, leader.getByte("leader"));
        keys("SOFT2");
        until("the map", () -> page() == canvas.mainScreen.scene);
        selectPlayer(3);
        // Key 4 takes role 3 as apprentice, stored in the world as relation kind 1.
        keys("SELECT", "4");
        popup("张飞收马超为徒");
        assertNotNull(world.relation(1, zhangfei(), world.role(3)));
        ok();
        selectPlayer(3);
        PlayerMenuScreen menu = (PlayerMenuScreen) page();
        keys("SELECT");
        // The menu's cursor is read back rather than counted; entry 8 is the tax action, refused
        // for this role.
        while ((Integer) field(menu, "menuCursor") != 8) {
            keys("DOWN");
        }
        keys("SELECT");
        popup("不能收税");
    }

    @Test
    public void teamKnownOnEntering() {
        // Both roles map to team 3, so the player enters already in role 3's team as a member,
        // leaderFlag 0.
        world.teams.put(1, 3);
        world.teams.put(3, 3);
        GameScreen scene = enter(0);
        until("in 马超's team", () -> scene.inTeam && scene.leaderId == 3 && scene.leaderFlag == 0);
        assertEquals(2, ((Vector) field(scene, "teamItems")).size());
    }

    @Test
    public void friendsListAndFriendAddedFromSurroundingPlayers() {
        enter(0);
        // At the coordinates set before each test, key 5 finds no one to pick.
        keys("5");
        popup("附近没有玩家");
        ok();
        mainMenu(9);
        TeamPage friends = pageIs(TeamPage.class);
        until("friends", () -> ((Vector) field(friends, "rows")).size() == 1);
        assertEquals("马超", ((DataBean) ((Vector) field(friends, "rows")).elementAt(0)).getString("name"));
        keys("SOFT2");
        until("the map", () -> page() == canvas.mainScreen.scene);
        systemMenu(4);
        NearbyPlayersScreen near = pageIs(NearbyPlayersScreen.class);
        until("players", () -> ((Vector) field(near, "players")).size() == 2);
        // The second nearby player is taken; four DOWNs reach the friend entry, and a greeting is
        // typed.
        keys("DOWN", "SOFT1", "DOWN", "DOWN", "DOWN", "DOWN", "SELECT");
        type("幸会");
        // Relation kind 0 between role 1 and role 4 is the friendship.
        until("friends", () -> world.relation(0, zhangfei(), world.role(4)) != null);
        popup("你和诸葛瑾成为了好友");
        ok();
        keys("SOFT2");
        until("the map", () -> page() == canvas.mainScreen.scene);
        // The nearby list found players although the roles are out of view; once both are offline
        // the page reports none.
        world.role(3).online = false;
        world.role(4).online = false;
        systemMenu(4);
        pageIs(NearbyPlayersScreen.class);
        popup("周围暂时没有其它玩家！");
    }

    @Test
    public void mailToANearbyPlayerIsSent() {
        enter(0);
        systemMenu(4);
        NearbyPlayersScreen near = pageIs(NearbyPlayersScreen.class);
        until("players", () -> ((Vector) field(near, "players")).size() == 2);
        // 马超: 8.发送信函, a title and a text, sent without a 取信金额 once confirmed
        keys("SOFT1", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "SELECT");
        // The mail form opens inside the nearby page, kept in its mailPanel field.
        until("the mail form", () -> field(near, "mailPanel") != null);
        MailScreen mail = (MailScreen) field(near, "mailPanel");
        keys("SELECT");
        type("军令");
        until("text", () -> mail.state == 5);
        keys("SELECT");
        type("明日出兵。");
        // SOFT1 sends without a 取信金额, which asks for confirmation first; the second SOFT1
        // confirms.
        keys("SOFT1");
        popup("您没有取信金额，是否确认发送？");
        keys("SOFT1");
        popup("信函已发送！");
        assertEquals("军令", box(world.role(3)).get(0).title);
    }

    // ---------------------------------------------------------------- B18 master and apprentice

    @Test
    public void apprenticesListedAndDismissed() {
        enter(0);
        mainMenu(10);
        SocialPanel social = pageIs(SocialPanel.class);
        until("apprentices", () -> field(social, "apprentices") != null
                && ((Vector) field(social, "apprentices")).size() == 1);
        DataBean pupil = (DataBean) ((Vector) field(social, "apprentices")).elementAt(0);
        assertEquals("诸葛瑾", pupil.getString("name"));
        assertEquals("徒弟", pupil.getString("relation"));
        // pupil_num in the panel's master data counts the one apprentice.
        assertEquals(1, ((DataBean) field(social, "master")).getInt("pupil_num"));
        // The apprentice's first action needs a guild and gets the no-guild popup; the next keys
        // close it and take the dismiss action.
        keys("DOWN", "SELECT", "SELECT");
        popup("你还没有势力");
        keys("SELECT", "SELECT", "DOWN", "SELECT");
        until("dismissed", () -> world.relation(1, zhangfei(), world.role(4)) == null);
        popup("你与诸葛瑾解除了关系");
    }

    @Test
    public void noApprenticesCentreKeyDoesNothing() {
        // With no relations the reply still arrives, seen by master turning non-null, with an
        // empty apprentice list.
        world.relations.clear();
        enter(0);
        mainMenu(10);
        SocialPanel social = pageIs(SocialPanel.class);
        until("the reply, no apprentices", () -> field(social, "master") != null);
        assertTrue(((Vector) field(social, "apprentices")).isEmpty());
        // SELECT on the empty list opens nothing, so SOFT2 goes straight back to the map.
        keys("DOWN", "SELECT", "SOFT2");
        until("the map", () -> page() == canvas.mainScreen.scene);
    }

    // ---------------------------------------------------------------- B21 guild

    @Test
    public void guildCreatedListsItsFounder() {
        enter(0);
        // POUND, two DOWNs and SELECT open the guild panel; the role has no guild yet, hasTong 0.
        keys("POUND", "DOWN", "DOWN", "SELECT");
        TongPanel tong = pageIs(TongPanel.class);
        until("members asked", () -> tong.memberList != null);
        assertEquals(0, CharacterView.hasTong);
        keys("SELECT");
        // Page 1 is the create form, where an empty name is refused before the name is typed.
        until("create form", () -> tong.page == 1);
        keys("SOFT1");
        popup("帮会名称为必填项，请输入！");
        ok();
        keys("SELECT");
        type("蜀汉");
        keys("SOFT1");
        popup("创建势力“蜀汉”成功");
        // Both the client's hasTong and the world's guild for role 1 show the new guild.
        assertTrue(CharacterView.hasTong != 0);
        assertEquals("蜀汉", world.tongOf(zhangfei()).name);
        ok();
        keys("SOFT2");
        until("the map", () -> page() == canvas.mainScreen.scene);
        keys("POUND", "DOWN", "DOWN", "SELECT");
        TongPanel again = pageIs(TongPanel.class);
        keys("SELECT");
        // Opening again shows page 2 with one member, the founder.
        until("the guild", () -> again.page == 2 && "蜀汉".equals(field(again, "tongName")));
        assertEquals(1, field(again, "memberNum"));
    }

    /** 张飞 leads 蜀汉 with 诸葛瑾: [势力] → 进入势力 */
    private TongPanel myGuild() {
        // addTong returns the new guild, and role 4 joins it as its second member.
        world.addTong(zhangfei(), "蜀汉").members.add(world.role(4));
        enter(0);
        mainMenu(11);
        TongPanel tong = pageIs(TongPanel.class);
        // Waits for hasTong so the panel knows of the guild before SELECT enters it.
        until("the role's guild", () -> CharacterView.hasTong != 0);
        keys("SELECT");
        until("the guild", () -> tong.page == 2 && "蜀汉".equals(field(tong, "tongName")));
        return tong;
    }

    @Test
    public void guildLevelAndSeatsBought() {
        TongPanel tong = myGuild();
        // Two SELECTs raise the level; DOWN and SELECT then buy ten seats, leaving 1300 copper.
        keys("SELECT", "SELECT");
        popup("势力升级为军阀，成员上限100人");
        assertEquals("军阀", field(tong, "tongLevel"));
        ok();
        keys("DOWN", "SELECT");
        popup("势力名额增加10人，成员上限110人");
        assertEquals(1300, zhangfei().copper);
        assertEquals(10, world.tongOf(zhangfei()).seats);
    }

    @Test
    public void guildRelationsAndRumour() {
        TongPanel tong = myGuild();
        // UP leaves the action list, and each RIGHT moves the tab: tab 1 lists hostile guilds, tab
        // 2 friendly ones.
        keys("UP", "RIGHT");
        until("no hostile guild", () -> tong.tabIndex == 1 && tong.tongList != null && tong.tongList.isEmpty());
        keys("RIGHT");
        until("the friendly one", () -> tong.tabIndex == 2 && tong.tongList.size() == 1);
        // Key 4 on the friendly guild spreads a rumour; key 3 then declares it hostile, after
        // which tab 2 is empty.
        keys("SELECT", "4");
        popup("“西凉铁骑”的声望降为100");
        ok();
        keys("SELECT", "3");
        popup("“蜀汉”与“西凉铁骑”敌对");
        ok();
        keys("RIGHT");
        until("no longer friendly", () -> tong.tongList.isEmpty());
    }

    @Test
    public void guildPostShowsInTheMembers() {
        TongPanel tong = myGuild();
        keys("RIGHT", "SELECT");
        // Tab RIGHT then SELECT opens page 5 with both members.
        until("members", () -> tong.page == 5 && tong.memberList != null && tong.memberList.size() == 2);
        // The second member is chosen, key 2 lists the posts, and the second post is granted.
        keys("DOWN", "SELECT", "2");
        until("posts", () -> field(tong, "teamList") != null);
        keys("DOWN", "SELECT");
        popup("诸葛瑾被授予将军之职");
        until("the post listed", () -> "将军".equals(((DataBean) tong.memberList.elementAt(1)).getString("office")));
    }

    @Test
    public void friendsOpenedFromTheOwnGuildGoBackToTheMap() {
        myGuild();
        // LEFT from the guild page opens the friend list; its SOFT2 goes to the map, not back to
        // the guild.
        keys("LEFT");
        pageIs(TeamPage.class);
        keys("SOFT2");
        until("the map", () -> page() == canvas.mainScreen.scene);
    }

    // ---------------------------------------------------------------- B32 rankings

    @Test
    public void rankingListsAndVote() {
        enter(0);
        mainMenu(14);
        RankingScreen ranking = pageIs(RankingScreen.class);
        until("rankings", () -> field(ranking, "rankingNames") != null);
        keys("SELECT");
        until("players", () -> field(ranking, "players") != null);
        Vector players = (Vector) field(ranking, "players");
        // Every role in the world is ranked, with role 1 first.
        assertEquals(world.roles.size(), players.size());
        assertEquals("张飞", ((DataBean) players.elementAt(0)).getString("name"));
        keys("SELECT");
        popup("确定要为张飞投一票吗？");
        keys("SELECT");
        popup("投票成功！张飞现有1票");
        assertEquals(Integer.valueOf(1), world.votes.get(1));
        // centre closes the result without voting again: the next centre asks anew
        keys("SELECT");
        until("result closed", () -> GameUtil.dialogStack.isEmpty());
        keys("SELECT");
        popup("确定要为张飞投一票吗？");
    }

    // ---------------------------------------------------------------- B33 settings, B34 game time

    @Test
    public void settingsKeptToTheNextEntry() throws Exception {
        enter(0);
        settingsMenu(0);
        pageIs(SettingsScreen.class);
        // SELECT flips the first setting and SOFT1 saves it; the world then holds index 3 at 0 and
        // index 2 at 1.
        keys("SELECT", "SOFT1");
        until("kept", () -> world.settingsOf(zhangfei())[3] == 0 && SettingsScreen.otherPlayersNameSetting == 0);
        assertEquals(1, world.settingsOf(zhangfei())[2]);
        restart();
        // Setting the static back to 1 after restart shows that the 0 seen after entering comes
        // from the saved settings.
        SettingsScreen.otherPlayersNameSetting = 1;
        waitUntil("the returning player's title menu", () -> Integer.valueOf(8).equals(shown("menuOffset")));
        keys("SELECT");
        mapShows("张飞");
        until("pushed on entering", () -> SettingsScreen.otherPlayersNameSetting == 0);
    }

    @Test
    public void gameTimeBoughtWithGold() {
        enter(0);
        settingsMenu(1);
        GameTimeView time = pageIs(GameTimeView.class);
        until("offers", () -> field(time, "items") != null);
        assertEquals(2, ((Vector) field(time, "items")).size());
        // Two SOFT1s reach the details of the first offer, viewMode 1.
        keys("SOFT1", "SOFT1");
        until("details", () -> time.viewMode == 1);
        keys("SOFT1");
        // With the role's starting gold the purchase is refused.
        popup("金币不足");
        ok();
        // Five gold pays for the offer: one is spent, and the world and CharacterView.goldCoin
        // both show 4.
        zhangfei().gold = 5;
        keys("SOFT1");
        popup("购买成功，游戏时间增加60分钟");
        assertEquals(4, zhangfei().gold);
        assertEquals(4, CharacterView.goldCoin);
    }
}
