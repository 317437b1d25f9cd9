package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHost.waitUntil;

import java.lang.reflect.Field;

import org.junit.Test;

import stubs.World;

/**
 * The character jobs (JOBS.md §4 B3-B5, B10-B13, B29, B30, B37, [活动]): MainMIDlet in MicroEmulator against the
 * stand-in (stubs/CharacterJobs.java, the character section of stubs/world.txt), keys pressed as a player does.
 */
public class CharacterJobsTest extends StandInJobs {

    @Test
    public void characterSpendsFreePointsRefreshesAndRemovesAState() {
        enter(0);
        World.Sheet sheet = world.sheet(world.role(1));
        host.press("ASTERISK");
        pageIs(CharacterView.class);
        // CharacterView's fields are static, so the wait is on this role's values rather than on
        // any values at all.
        until("role data", () -> "张飞".equals(CharacterView.roleName) && CharacterView.attack == 25);
        assertEquals(20, CharacterView.freedomSpot);
        // 资质: down to the attributes, right adds 10 to 力量, left soft sends them
        host.press("RIGHT", "DOWN", "RIGHT");
        // 25 plus 10 on 力量 is 35, and the free points drop from 20 to 10.
        until("10 points on 力量", () -> CharacterView.attack == 35 && CharacterView.freedomSpot == 10);
        host.press("SOFT1");
        popup("加点成功：力量+10");
        ok();
        assertEquals(35, sheet.attrs[0]);
        assertEquals(10, sheet.free);
        // the page shows what the server keeps: 0 asks for the role again
        sheet.free = 15;
        host.press("UP", "0");
        until("role again", () -> CharacterView.freedomSpot == 15);
        // 状态: the states; left soft removes the selected one
        host.press("RIGHT");
        until("states", () -> field(page(), "stateItems") != null);
        host.press("DOWN", "SOFT1");
        // The removed state's entry is nulled in place, not taken out of the array.
        until("祝福 removed", () -> ((Object[]) field(page(), "stateItems"))[0] == null);
        assertEquals(1, sheet.buffs.size());
        assertEquals("zhongdu", sheet.buffs.get(0)[0]);
    }

    @Test
    public void spendingMorePointsThanFreeIsRefusedAndAnotherPlayersRoleShows() {
        enter(0);
        host.press("ASTERISK");
        CharacterView v = pageIs(CharacterView.class);
        until("role data", () -> CharacterView.attack == 25);
        // the server has taken the points meanwhile
        world.sheet(world.role(1)).free = 5;
        host.press("RIGHT", "DOWN", "RIGHT");
        until("10 points on 力量", () -> CharacterView.attack == 35);
        host.press("SOFT1");
        popup("加点失败");
        ok();
        // The refused points leave 力量 at 25 on the server.
        assertEquals(25, world.sheet(world.role(1)).attrs[0]);
        // another player's page, as the surrounding-players menu opens it (NearbyPlayersScreen.setState(1))
        canvas.mainScreen.switchPage(v, new CharacterView(canvas.mainScreen, v, 3));
        until("马超's role", () -> "马超".equals(CharacterView.roleName) && "弓弩".equals(CharacterView.profession));
        // his 资质 tab draws: the numbers on its MP bar
        host.press("RIGHT");
        textIn("马超's MP", () -> ((CharacterView) page()).tabIndex == 1, 60, 56, 40, 7);
    }

    /**
     * the map page's main menu (left soft), moved down to the item and chosen; first the hero steps away from
     * 王美人, whom he enters beside (left soft there talks to her)
     */
    private void mainMenu(String item) {
        GameScreen scene = canvas.mainScreen.scene;
        // Moving the hero away makes the left soft key open the main menu instead of talking to
        // 王美人.
        scene.hero.posY = 260;
        waitUntil("no NPC near", () -> scene.dialogState == 0);
        host.press("SOFT1");
        OptionMenu m = canvas.mainScreen.scene.screen;
        waitUntil("main menu", () -> m.open);
        int i = 0;
        // An item not in the menu runs past the end of items and throws.
        while (!item.equals(m.items[i].label)) {
            i++;
        }
        for (int k = 0; k < i; k++) {
            host.press("DOWN");
        }
        // This is a final copy of i for the lambda.
        final int index = i;
        waitUntil(item, () -> m.selectedIndex == index);
        host.press("SELECT");
    }

    /** waits for the page to be drawn twice: some pages place their rows while drawing */
    private static void drawn() {
        int frame = GameUtil.frameCounter;
        // Waiting two frames past the start means at least one frame drew after the rows were
        // placed.
        waitUntil("drawn", () -> GameUtil.frameCounter > frame + 1);
    }

    private static World.General general(World.Sheet s, String name) {
        for (World.General g : s.generals) {
            if (g.name.equals(name)) {
                return g;
            }
        }
        // It returns null once no general bears the name, which the tests use to see one
        // discarded.
        return null;
    }

    @Test
    public void generalsWithdrawViewRenameDiscardAndBuyASlot() {
        enter(0);
        World.Sheet sheet = world.sheet(world.role(1));
        mainMenu("神将");
        GeneralScreen g = pageIs(GeneralScreen.class);
        // Boolean.TRUE.equals also copes with the field still being null.
        until("army", () -> Boolean.TRUE.equals(field(g, "dataLoaded")));
        drawn();
        // 参战 row, 关羽: the row menu's 1.卸下 (its digits choose); he goes back to the 武将 row
        host.press("SOFT1", "1");
        // Seat 2 is the 武将 row he goes back to.
        until("关羽 withdrawn", () -> general(sheet, "关羽").seat == 2 && (Integer) field(g, "viceCount") == 2);
        // 武将 row, 关羽: 2.查看, then down through the 16 skill cells to the name, and rename him
        drawn();
        host.press("DOWN", "SOFT1", "2");
        until("detail", () -> "关羽".equals(field(g, "shenjiangName")));
        host.press("DOWN", "DOWN", "DOWN", "DOWN", "DOWN");
        until("the name", () -> (Integer) field(g, "cursorArea") == 2);
        host.press("SELECT");
        type("关云长");
        popup("修改名字成功");
        ok();
        assertEquals(2, general(sheet, "关云长").seat);
        host.press("SOFT2");
        until("leaving the detail", () -> (Integer) field(g, "viewMode") == 0);
        // right along the 武将 row into the 兵种 row: 长枪兵, 3.丢弃
        host.press("RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT");
        until("兵种 row", () -> (Integer) field(g, "cursorArea") == 2);
        drawn();
        host.press("SOFT1", "3");
        popup("您确定要丢弃吗？");
        host.press("SELECT");
        // Discarding removes 长枪兵 from both the server's sheet and the page's list, which keeps 2.
        until("长枪兵 gone", () -> general(sheet, "长枪兵") == null
                && ((java.util.Vector) field(g, "armyList")).size() == 2);
        assertEquals(0, field(g, "soldierCount")); // its cell is empty again
        // an empty 参战 slot past the bought ones: its offer, bought with copper; without it 购买失败
        host.press("UP", "RIGHT", "RIGHT");
        until("third 参战 slot", () -> (Integer) field(g, "cursor") == 2 && (Integer) field(g, "cursorArea") == 0);
        host.press("SOFT1");
        popup("开启一个参战位需要500铜钱");
        host.press("SELECT");
        // The slot costs 500, so 3800 copper becomes 3300.
        until("a slot more", () -> sheet.slots[0] == 3 && (Integer) field(g, "carryNum") == 3);
        assertEquals(3300, world.role(1).copper);
        // With no copper left, the next slot's purchase must fail.
        world.role(1).copper = 0;
        host.press("RIGHT");
        until("fourth slot", () -> (Integer) field(g, "cursor") == 3);
        // the page takes one slot request a second
        waitUntil("a second on", () -> System.currentTimeMillis() - (Long) field(g, "lastCommandTime") > 1000);
        host.press("SOFT1");
        popup("开启一个参战位");
        host.press("SELECT");
        popup("购买失败");
        ok();
        // The failed purchase leaves three slots.
        assertEquals(3, sheet.slots[0]);
    }

    @Test
    public void combatSkillsForgetOneAndTheListRefreshes() {
        enter(0);
        World.Sheet sheet = world.sheet(world.role(1));
        mainMenu("技能");
        SkillPanel p = pageIs(SkillPanel.class);
        until("skills", () -> Boolean.TRUE.equals(field(p, "skillsLoaded")) && p.skills.size() == 2);
        assertEquals("坚守", ((DataBean) p.skills.elementAt(0)).getString("skillName"));
        // the first skill: 1.遗忘
        host.press("SELECT", "1");
        popup("您已遗忘坚守");
        ok();
        until("the list again", () -> p.skills.size() == 1);
        assertEquals("横扫", ((DataBean) p.skills.elementAt(0)).getString("skillName"));
        // The forgotten skill leaves the server's sheet too, not just the page's list.
        assertTrue(!sheet.skills.containsKey("s1"));
    }

    @Test
    public void lifeSkillsShowTheLevelAndCraftAnItem() {
        enter(0);
        World.Sheet sheet = world.sheet(world.role(1));
        mainMenu("生活");
        SkillPanel p = pageIs(SkillPanel.class);
        until("life skills", () -> ((java.util.Vector) field(p, "lifeSkills")).size() == 1);
        // 锻造: its level, then its recipes, then make the first
        host.press("SELECT");
        until("level", () -> (Integer) field(p, "skillLevel") == 1);
        host.press("SELECT");
        until("recipes", () -> ((java.util.Vector) field(p, "craftRecipes")).size() == 2);
        // 铁剑 takes 2 铁矿 from the bag: without them it is refused
        host.press("SELECT");
        popup("制造失败，铁矿不足");
        ok();
        // It stays null because the refusal made nothing.
        assertEquals(null, sheet.made.get("铁剑"));
        // with 铁矿 in the bag its row counts them, and making the sword takes them
        World.Slot ore = world.giveItem(world.role(1), 14, 2);
        // Leaving and reopening the recipes makes the row read the bag's count again.
        host.press("SOFT2", "SELECT");
        until("recipes again", () -> ((java.util.Vector) field(p, "craftRecipes")).size() == 2 && stock(p) == 2);
        host.press("SELECT");
        until("made", () -> Boolean.TRUE.equals(field(p, "crafting")));
        assertEquals("制造成功，获得铁剑×1", field(p, "craftResultDesc"));
        assertEquals(Integer.valueOf(1), sheet.made.get("铁剑"));
        // The slot object itself is gone, not only its count lowered.
        assertTrue(!world.role(1).bag.contains(ore));
        until("the row's 铁矿", () -> stock(p) == 0);
        // down to the second recipe: 铁甲 is made (the 5 铁矿 it takes put in the bag)
        popup("制造成功，获得铁剑×1");
        ok();
        // This puts in 5 more 铁矿, as much as 铁甲 takes.
        world.giveItem(world.role(1), 14, 5);
        host.press("DOWN", "SELECT");
        popup("制造成功，获得铁甲×1");
        assertEquals(Integer.valueOf(1), sheet.made.get("铁甲"));
    }

    /** the bag's count of the first recipe's material, as its row shows it */
    private static int stock(SkillPanel p) {
        DataBean recipe = (DataBean) ((java.util.Vector) field(p, "craftRecipes")).elementAt(0);
        // A recipe without makings throws here instead of returning a count.
        return ((DataBean) recipe.getVector("makings").elementAt(0)).getInt("storenum");
    }

    /**
     * talking to an NPC (GameScreen.talk keeps the NPC and sends 1005): the -1005 reply the map area's stand-in (MapJobs) gives for 1005, built here from the
     * world's npc record as that reader (readBoardInfo) decodes it, handed to the map page as the link does
     */
    private void npcMenu(int npcId) {
        World.Npc npc = null;
        for (World.Npc n : world.npcs) {
            // The last NPC with this id wins; with none, npc stays null and the put below throws.
            if (n.id == npcId) {
                npc = n;
            }
        }
        DataBean m = new DataBean();
        m.setMessageType((short) -1005);
        m.put("msg", npc.msg);
        m.put("name", npc.name);
        m.put("function", (byte) npc.function);
        GameScreen scene = canvas.mainScreen.scene;
        // what talk(npcId) keeps before it sends 1005
        scene.currentNpc.roleId = npcId;
        scene.onMessage(m);
        // dialogState 2 with the menu open means the NPC's menu is shown.
        waitUntil("NPC menu", () -> scene.dialogState == 2 && scene.screen.open);
    }

    /** once the page has taken the key (handled), a frame drawn after it has dark text in the box x, y, w, h */
    private void textIn(String what, java.util.function.BooleanSupplier handled, int x, int y, int w, int h) {
        waitUntil(what, handled);
        // Counting from the next frame makes the frame checked one drawn wholly after the key was
        // handled.
        int frame = GameUtil.frameCounter + 1;
        // More than 20 dark pixels in the box count as text, so a box left blank fails the wait.
        waitUntil(what, () -> GameUtil.frameCounter > frame
                && java.util.Arrays.stream(host.screen(x, y, w, h))
                        .filter(px -> (px >> 16) + (px >> 8 & 255) + (px & 255) < 200).count() > 20);
    }

    /** the quest log (key 3) with its missions */
    private MissionView questLog(int n) {
        host.press("3");
        MissionView v = pageIs(MissionView.class);
        until("quests", () -> v.missions != null && v.missions.size() == n);
        return v;
    }

    @Test
    public void questLogFindsTheWayTeleportsAndAbandons() {
        enter(0);
        World.Sheet sheet = world.sheet(world.role(1));
        MissionView log = questLog(1);
        assertEquals("讨伐黄巾", ((DataBean) log.missions.elementAt(0)).getString("name"));
        // 1.详情: text in the 任务奖励 and 任务状态 boxes too
        host.press("SELECT", "1");
        textIn("任务奖励", () -> (Integer) field(log, "uiPage") == 2, 30, 148, 180, 70);
        // The detail page is already up, so only the second box needs drawing.
        textIn("任务状态", () -> true, 30, 238, 180, 44);
        host.press("SOFT2");
        until("the list", () -> (Integer) field(log, "uiPage") == 1);
        // 2.寻路: back on the map, the way to the quest asked for (9100 with its missionid)
        host.press("SELECT", "2");
        until("on the map", () -> page() == canvas.mainScreen.scene);
        // The quest asked for is kept as the string "3".
        assertEquals("3", canvas.mainScreen.scene.missionId);
        // 3.传送: the role stands at the quest's NPC
        questLog(1);
        host.press("SELECT", "3");
        // The server moves the role first, and the hero on the map follows only after the page is
        // left.
        waitUntil("teleported", () -> world.role(1).x == 120 && world.role(1).y == 120);
        host.press("SOFT2");
        until("on the map", () -> page() == canvas.mainScreen.scene);
        Avatar hero = canvas.mainScreen.scene.hero;
        until("the hero there (-2501)", () -> hero.posX == 120 && hero.posY == 120);
        // 4.放弃 asks first
        questLog(1);
        host.press("SELECT", "4");
        popup("您确定要放弃");
        host.press("SELECT");
        popup("您放弃了任务“讨伐黄巾”");
        // The quest is gone from the server before the notice is dismissed.
        assertTrue(sheet.quests.isEmpty());
        ok();
        // an empty log says so and goes back to the map
        host.press("3");
        popup("您没有任何任务");
        host.press("SELECT");
        until("on the map", () -> page() == canvas.mainScreen.scene);
    }

    @Test
    public void npcQuestAcceptedShowsInTheLogAndHandedInLeavesItAndRaisesTheLevel() {
        enter(0);
        World.Sheet sheet = world.sheet(world.role(1));
        npcMenu(101);
        host.press("SELECT");
        MissionView v = pageIs(MissionView.class);
        until("王美人's quests", () -> v.missions.size() == 3);
        assertEquals("初入常山镇", ((DataBean) v.missions.elementAt(0)).getString("name"));
        // accept: her words, then the quest is taken; it asks for nothing, so it can be handed in at once
        host.press("SELECT", "SELECT");
        // Once accepted, the sheet holds quest 1 with the value 2.
        waitUntil("accepted", () -> Integer.valueOf(2).equals(sheet.quests.get(1)));
        // findItem gives -1 when the bar has no such item.
        until("the 任务 badge", () -> canvas.mainScreen.scene.findItem("任务") != -1);
        // There are two quests now: the one just accepted and 讨伐黄巾.
        MissionView log = questLog(2);
        host.press("SOFT2");
        until("on the map", () -> page() == canvas.mainScreen.scene);
        // hand in: 500 experience passes 1200 at level 12: level 13
        npcMenu(101);
        host.press("SELECT");
        MissionView again = pageIs(MissionView.class);
        until("王美人's quests", () -> again.missions.size() == 3);
        host.press("SELECT", "SELECT");
        waitUntil("handed in", () -> !sheet.quests.containsKey(1));
        until("level 13", () -> CharacterView.roleLevel == 13);
        assertEquals(13, world.role(1).level);
        // 900 experience plus 500 is 1400, and the 1200 spent on the level leaves 200.
        assertEquals(200, sheet.experience);
        until("no badge", () -> canvas.mainScreen.scene.findItem("任务") == -1);
        questLog(1);
        // handed in, it is offered no more
        host.press("SOFT2");
        until("on the map", () -> page() == canvas.mainScreen.scene);
        npcMenu(101);
        host.press("SELECT");
        MissionView after = pageIs(MissionView.class);
        // The handed-in quest drops out, so three offers become two.
        until("王美人's other quests", () -> after.missions.size() == 2);
        assertEquals("锻造铁剑", ((DataBean) after.missions.elementAt(0)).getString("name"));
    }

    @Test
    public void skillTrainerTeachesTheProfessionsSkillsForCopper() {
        enter(0);
        World.Sheet sheet = world.sheet(world.role(1));
        npcMenu(103);
        host.press("DOWN", "SELECT");
        SkillScreen t = pageIs(SkillScreen.class);
        // the 步甲 tab: its 心法; 学习技能 on the first asks the price, then learns a level more
        host.press("RIGHT", "SELECT");
        until("心法", () -> ((java.util.Vector) field(t, "xinfaList")).size() == 2);
        host.press("SELECT", "SELECT");
        popup("学习铁壁心法3级需要300铜钱，是否学习？");
        host.press("SELECT");
        popup("您学会了铁壁心法3级");
        assertEquals(Integer.valueOf(3), sheet.skills.get("x1"));
        // 3800 copper less the 300 paid is 3500.
        assertEquals(3500, world.role(1).copper);
        ok();
        // the skills' column: the focused skill's level and text in the box below
        host.press("RIGHT");
        textIn("坚守's text", () -> (Integer) field(t, "focusMode") == 1, 29, 208, 182, 50);
        // a skill of it, 坚守: its new level reaches the page as the number it reads
        host.press("SELECT", "SELECT");
        popup("学习坚守3级需要300铜钱");
        host.press("SELECT");
        popup("您学会了坚守3级");
        ok();
        assertEquals(3, ((PlayerInfo) ((java.util.Vector) field(t, "skillsType1")).elementAt(0)).level);
        // the tabs in the page's order: 医官 (below 步甲) has 岐黄心法
        host.press("SOFT2", "DOWN", "SELECT");
        until("医官's 心法", () -> ((java.util.Vector) field(t, "xinfaList")).size() == 1);
        assertEquals("岐黄心法", ((PlayerInfo) ((java.util.Vector) field(t, "xinfaList")).elementAt(0)).name);
        // 弓弩 has no 心法: down, then 学习技能 on nothing closes the menu
        host.press("SOFT2", "LEFT", "LEFT", "SELECT");
        // Loading must end before the keys for the tab are pressed.
        until("弓弩", () -> (Integer) field(t, "tabIndex") == 2 && !GameUtil.loading);
        host.press("DOWN", "SELECT", "SELECT");
        until("menu closed", () -> !t.screen.open);
        pageIs(SkillScreen.class);
        // leaving re-syncs the role (6888 → -6501)
        world.role(1).copper = 100;
        host.press("SOFT2", "SOFT2");
        until("on the map", () -> page() == canvas.mainScreen.scene);
        // copperCoin is static, so it can be read after the page is gone.
        until("the role again", () -> CharacterView.copperCoin == 100);
    }

    /** an NPC's menu item n (after 1.任务), chosen; back on the map first if a page is open */
    private void npcItem(int npcId, int n) {
        npcMenu(npcId);
        // Counting starts at 1, so item 2 takes one DOWN.
        for (int k = 1; k < n; k++) {
            host.press("DOWN");
        }
        host.press("SELECT");
    }

    @Test
    public void lifeTrainerTeachesGatheringThenTheOreIsGatheredAndTrained() {
        enter(0);
        World.Sheet sheet = world.sheet(world.role(1));
        // without 采矿 the ore cannot be gathered
        npcItem(105, 2);
        popup("不能采集");
        host.press("SELECT");
        until("on the map", () -> page() == canvas.mainScreen.scene);
        // 华佗's 生活技能: the list, 采矿 (can be learned), 学习
        npcItem(104, 2);
        pageIs(LifeSkillScreen.class);
        host.press("SOFT1");
        until("the trainer's list", () -> page() instanceof LifeSkillScreen && !GameUtil.loading
                && field(page(), "studyFlags") != null);
        host.press("SOFT1", "SOFT1");
        popup("您学会了采矿");
        assertEquals(1, sheet.lifeSkills.get(1)[0]);
        ok();
        host.press("SOFT2");
        until("on the map", () -> page() == canvas.mainScreen.scene);
        // gathering: the animation plays, then the ore is taken (6790)
        npcItem(105, 2);
        popup("采集成功，获得铁矿×1");
        assertEquals(Integer.valueOf(1), sheet.made.get("铁矿"));
        until("on the map", () -> page() == canvas.mainScreen.scene);
        ok();
        // 鲁班's 技能培训 adds mastery
        npcItem(109, 2);
        pageIs(LifeSkillScreen.class);
        host.press("SOFT1");
        popup("培训完成");
        assertEquals(50, sheet.lifeSkills.get(1)[1]);
    }

    @Test
    public void zhugeLiangsGamesDailyGiftAndGiftCodeTheEnvoysRecommendationAndMarriage() {
        enter(0);
        World.Sheet sheet = world.sheet(world.role(1));
        // 诸葛亮: 小游戏, the list, the first played
        npcItem(106, 2);
        MissionView v = pageIs(MissionView.class);
        host.press("RIGHT", "SELECT");
        until("games", () -> v.missions.size() == 2);
        host.press("SELECT");
        until("on the map", () -> page() == canvas.mainScreen.scene);
        popup("猜拳：您赢了！"); // the result (-1235) as a notice on the map
        ok();
        // 每日领取: what there is, then taken
        npcItem(106, 2);
        pageIs(MissionView.class);
        host.press("RIGHT", "RIGHT", "SELECT");
        popup("今日可领取");
        host.press("SELECT");
        popup("领取成功");
        assertTrue(sheet.dailyTaken);
        // what it names: 银币5 into the wallet, 经验200 onto the role's 900
        until("the wallet", () -> CharacterView.silverCoin == 30);
        // 900 experience plus 200 is 1100.
        assertEquals(1100, sheet.experience);
        ok();
        // 兑换礼包: the code gives VIP 1 (-2011 on the hero)
        host.press("RIGHT", "SELECT");
        type("SANGUO888");
        popup("VIP等级提升为1级");
        assertEquals(1, canvas.mainScreen.scene.hero.vipLevel);
        ok();
        host.press("SOFT2");
        until("on the map", () -> page() == canvas.mainScreen.scene);
        // 狂欢使者: the news, then 推荐 with the name of a player
        npcItem(107, 2);
        pageIs(MissionView.class);
        host.press("SELECT");
        popup("狂欢活动进行中");
        ok();
        host.press("RIGHT", "SELECT");
        type("马超");
        popup("推荐成功");
        assertEquals("马超", sheet.recommendedBy);
        ok();
        host.press("SOFT2");
        until("on the map", () -> page() == canvas.mainScreen.scene);
        // 月老: 结婚 (the first ceremony) asks for a team
        npcItem(108, 2);
        pageIs(MissionView.class);
        host.press("RIGHT", "SELECT");
        popup("结婚需要组队前来");
        ok();
        // in a team with 马超 they marry; the spouses' list has him
        world.teams.put(1, 1);
        world.teams.put(3, 1);
        host.press("SELECT");
        popup("张飞与马超结为夫妻");
        assertEquals(world.role(3), world.related(world.role(1), 2).get(0));
    }

    @Test
    public void activitiesShowTheirBadgeAreListedAndJoinedOnce() {
        enter(0);
        World.Sheet sheet = world.sheet(world.role(1));
        until("the 活动 badge", () -> canvas.mainScreen.scene.findItem("活动") != -1);
        mainMenu("活动");
        ActivityView v = pageIs(ActivityView.class);
        until("activities", () -> field(v, "activities") != null);
        java.util.Vector list = (java.util.Vector) field(v, "activities");
        assertEquals(2, list.size());
        assertEquals("双倍经验", ((DataBean) list.elementAt(0)).getString("name"));
        host.press("SELECT");
        popup("您参加了双倍经验");
        ok();
        until("joined", () -> "已参加".equals(((DataBean) ((java.util.Vector) field(v, "activities")).elementAt(0))
                .getString("progress")));
        // A second join is refused, so the sheet keeps one activity.
        host.press("SELECT");
        popup("您已参加双倍经验");
        ok();
        assertEquals(1, sheet.activities.size());
        // 常山寻宝's reward, 银币100, into the wallet
        host.press("DOWN", "SELECT");
        popup("奖励：银币100");
        // 25 silver plus 100 is 125.
        until("the wallet", () -> CharacterView.silverCoin == 125);
    }
}
