// Stand-in for the game server (stubs/): the in-game requests of the character jobs: attributes, generals, skills, life skills, quests, NPC specials, activities, answered from the
// world (World.java, world.txt) and the requests before them, in the order of the client's readers. Not part of
// the MIDlet; the link and framing are StubServer's.
package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CharacterJobs implements StubServer.Area {

    private static final String[] ATTRIBUTES = {"力量", "智慧", "体质", "耐力", "敏捷"};
    /** the trainer's tabs after 任务 (SkillScreen.tabNames), the order of 6820's profession */
    private static final String[] TABS = {"步甲", "弓弩", "谋士", "医官", "南蛮"};
    private final StubServer server;
    private final World world;

    CharacterJobs(StubServer server) {
        this.server = server;
        this.world = server.world;
    }

    public boolean handle(StubServer.Link link, short type, StubServer.Req r) throws IOException {
        World.Role role = link.role;
        if (role == null) {
            return false;
        }
        World.Sheet sheet = world.sheet(role);
        synchronized (world) {
            switch (type) {
                case 6501: {
                    r.bean();
                    World.Role other = world.role(r.in.readInt());
                    link.send(roleReply(link, -6501, other == null ? role : other));
                    return true;
                }
                case 6888:
                    // a page closed: the role's present state, its data and its wallet
                    link.send(roleReply(link, -6501, role));
                    link.send(ItemJobs.wallet(new StubServer.Out(-6604).bean(), role));
                    return true;
                case 5210:
                    spendPoints(link, role, sheet, r);
                    return true;
                case 1207:
                    link.send(roleReply(link, -1207, role).b(1));
                    return true;
                case 6512: {
                    StubServer.Out o = new StubServer.Out(-6512).bean().list(sheet.buffs.size());
                    for (String[] b : sheet.buffs) {
                        o.bean().str(b[3]).str(b[1]).str(b[0]).str("00:30:00").b(Integer.parseInt(b[2])).str(b[4]);
                    }
                    link.send(o);
                    return true;
                }
                case 6513: {
                    r.bean();
                    String nameId = r.str();
                    String[] buff = null;
                    for (String[] b : sheet.buffs) {
                        if (b[0].equals(nameId) && b[2].equals("1")) {
                            buff = b;
                        }
                    }
                    sheet.buffs.remove(buff);
                    link.send(new StubServer.Out(-6513).bean().b(buff == null ? 0 : 1));
                    return true;
                }
                case 6504:
                    generals(link, sheet);
                    return true;
                case 6508:
                case 6507:
                case 6509:
                case 6505:
                    general(link, type, sheet, r);
                    return true;
                case 6510:
                case 6511:
                    slot(link, type, role, sheet, r);
                    return true;
                case 1116:
                    return true;
                case 6401:
                    skills(link, sheet);
                    return true;
                case 6823:
                case 6404:
                case 6405:
                    skill(link, type, sheet, r);
                    return true;
                case 6820:
                case 6821:
                case 6822:
                    trainer(link, type, role, sheet, r);
                    return true;
                case 6787:
                case 6778:
                case 6779:
                case 6780:
                case 6788:
                case 6789:
                case 6785:
                case 6782:
                case 6790:
                case 6784:
                    life(link, type, role, sheet, r);
                    return true;
                case 6101:
                case 6104:
                case 6110:
                case 6105:
                case 6103:
                case 6112:
                case 6107:
                case 1396:
                    quests(link, type, role, sheet, r);
                    return true;
                case 1405:
                    r.in.mark(16);
                    r.in.skipBytes(6);
                    byte social = r.in.readByte();
                    r.in.reset();
                    if (social != 2 && social != 3) {
                        return false;
                    }
                    specials(link, type, role, sheet, r);
                    return true;
                case 1234:
                case 1235:
                case 1237:
                case 8111:
                case 8222:
                    specials(link, type, role, sheet, r);
                    return true;
                case 6331:
                case 6332:
                    activities(link, type, role, sheet, r);
                    return true;
                default:
                    return false;
            }
        }
    }

    public void entered(StubServer.Link link) throws IOException {
        badges(link, world.sheet(link.role));
    }

    // ------------------------------------------------------------ the role (B10, B37)

    /**
     * A reply whose body starts with the role's PlayerData (-6501, -1207, -5210), in readPlayerData's order; the
     * caller adds what follows. One field a role value: another area adds its value (the items' lock flag, the
     * social area's guild) where the reader takes it: base (StubServer.roleBase), type, factionName, nation.
     */
    StubServer.Out roleReply(StubServer.Link link, int type, World.Role role) {
        return playerData(link, new StubServer.Out(type).bean(), role);
    }

    /** the role's PlayerData (also -1001's, through StubServer.Link.playerData); the faction is the role's guild */
    StubServer.Out playerData(StubServer.Link link, StubServer.Out o, World.Role role) {
        World.Sheet s = world.sheet(role);
        int[] a = s.attrs;
        int maxHp = 100 + 20 * role.level + 10 * a[2];
        int maxMp = 50 + 10 * role.level + 10 * a[1];
        int roleType = 0;
        World.Tong tong = world.tongOf(role);
        String nation = "汉";
        link.roleBase(o.bean(), role);
        o.bean().i(s.experience).i(0).s(a[0]).s(a[3]).s(a[1]).s(a[4]).i(maxHp).i(maxMp).i(maxHp).i(maxMp).i(a[2])
                .i(100 * role.level).i(s.free).i(0).i(100).i(0)
                // goods/mana attack and defence, velocity, hit, duck, criticals: plain figures from the attributes
                .i(2 * a[0] + a[2]).i(2 * a[1]).i(2 * a[3]).i(a[1] + a[3]).i(a[4]).i(50 + a[4]).i(a[4]).i(5).i(5)
                .i(0).i(0).i(100).i(0).i(0).i(0).i(0).i(0).i(0);
        ItemJobs.wallet(o.s(tong == null ? 0 : tong.id).b(roleType).str(tong == null ? null : tong.name).str(nation), role)
                .absent();
        o.list(s.lifeSkills.size());
        for (Map.Entry<Integer, int[]> e : s.lifeSkills.entrySet()) {
            String[] k = world.record("lifeskill", String.valueOf(e.getKey()));
            o.bean().str(k[2].equals("1") ? "采集" : "制造").str(k[4]).str(String.valueOf(e.getValue()[0]))
                    .str(String.valueOf(100 * e.getValue()[0])).i(10 * e.getValue()[0]);
        }
        List<String[]> produces = produces(s);
        o.list(produces.size());
        for (String[] p : produces) {
            o.bean().str(p[6]).i(Integer.parseInt(p[2])).str(p[1]);
        }
        return o.absent();
    }

    /** the role base's quotiety: what a point of each attribute adds (CharacterView.applyAttribute) */
    static String quotiety(World world, World.Role role) {
        String[] q = world.record("quotiety", role.profession);
        return q == null ? null : q[2];
    }

    /** 5210: the attribute values the client shows; what they rose by comes from the free points */
    private void spendPoints(StubServer.Link link, World.Role role, World.Sheet s, StubServer.Req r)
            throws IOException {
        r.bean();
        r.in.readInt();
        int[] sent = {r.in.readInt(), r.in.readInt(), r.in.readInt(), r.in.readInt(), r.in.readInt()};
        // the writer's order: attack, intellect, physique, defence, celerity = the sheet's order
        int spent = 0;
        boolean lower = false;
        StringBuilder what = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            int d = sent[i] - s.attrs[i];
            lower |= d < 0;
            spent += Math.max(0, d);
            if (d > 0) {
                what.append(ATTRIBUTES[i]).append('+').append(d).append(' ');
            }
        }
        String desc;
        int state = 0;
        if (lower || spent > s.free) {
            desc = "加点失败：可分配点数不足";
        } else if (spent == 0) {
            desc = "您没有分配属性点";
        } else {
            System.arraycopy(sent, 0, s.attrs, 0, 5);
            s.free -= spent;
            state = 1;
            desc = "加点成功：" + what.toString().trim();
        }
        link.send(roleReply(link, -5210, role).b(state).str(desc));
    }

    /** the experience a quest or reward gives; at the level's mark the role rises (-226) and its data follow (-6501) */
    private void gain(StubServer.Link link, World.Role role, World.Sheet s, int experience) throws IOException {
        s.experience += experience;
        boolean up = false;
        while (s.experience >= 100 * role.level) {
            s.experience -= 100 * role.level;
            role.level++;
            s.free += 5;
            up = true;
        }
        if (up) {
            link.send(new StubServer.Out(-226).bean().str(String.valueOf(role.level)).str("恭喜您升到" + role.level + "级！"));
        }
        link.send(roleReply(link, -6501, role));
    }

    // ------------------------------------------------------------ generals (B11)

    private void generals(StubServer.Link link, World.Sheet s) throws IOException {
        StubServer.Out o = new StubServer.Out(-6504).bean().list(s.generals.size());
        for (World.General g : s.generals) {
            o.bean().i(g.id).str(g.name).str(g.face).i(g.soldiers).i(g.type).b(g.seat);
        }
        link.send(o.i(s.slots[0]).i(s.slots[1]).i(s.slots[2]));
    }

    private World.General general(World.Sheet s, int id) {
        for (World.General g : s.generals) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    private void general(StubServer.Link link, short type, World.Sheet s, StubServer.Req r) throws IOException {
        r.bean();
        World.General g = general(s, r.in.readInt());
        if (type == 6505) {
            String name = r.str();
            boolean ok = g != null && name != null && name.trim().length() > 0 && name.length() <= 8;
            if (ok) {
                g.name = name;
            }
            link.send(new StubServer.Out(-6505).bean().b(ok ? 1 : 0).str(ok ? name : null));
        } else if (type == 6509) {
            link.send(generalDetail(g));
        } else if (type == 6507) {
            s.generals.remove(g);
            link.send(new StubServer.Out(-6507).bean().b(g == null ? 0 : 1).str(g == null ? "没有这个神将" : "已丢弃"));
        } else {
            // 参战 / 卸下: to the 参战 row while a slot is free, back to its own row
            String why = null;
            if (g == null) {
                why = "没有这个神将";
            } else if (g.seat == 1) {
                g.seat = g.type == 1 ? 2 : 3;
            } else if (count(s, 1) >= s.slots[0]) {
                why = "参战位已满";
            } else {
                g.seat = 1;
            }
            link.send(new StubServer.Out(-6508).bean().b(why == null ? 1 : 0).str(why == null ? "成功" : why));
        }
    }

    private static int count(World.Sheet s, int seat) {
        int n = 0;
        for (World.General g : s.generals) {
            n += g.seat == seat ? 1 : 0;
        }
        return n;
    }

    /** -6509: readRoleDetail */
    private StubServer.Out generalDetail(World.General g) {
        StubServer.Out o = new StubServer.Out(-6509).bean();
        if (g == null) {
            return o.absent();
        }
        int hp = 80 + 20 * g.level;
        // the detail's face is a portrait file (a .bin sprite when it ends so), the list's an icon number
        o.bean().bean().i(g.id).str(g.name).str("shenjiang" + g.face + ".png").str(g.type == 1 ? "武将" : "兵种").b(g.level)
                .bean().i(0).s(10 + g.level).s(10 + g.level).s(10 + g.level).s(10 + g.level).i(hp).i(hp / 2).i(hp)
                .i(hp / 2).i(10 + g.level).i(100 * g.level).i(0).i(3 * g.level).i(2 * g.level).i(2 * g.level)
                .i(g.level).i(g.level).i(50).i(g.level).i(5).i(5).i(0).i(g.level).i(100)
                .list(0).i(1).b(1).str(g.level >= 10 ? "优秀" : "普通");
        return o;
    }

    /** 6510 a slot's offer, 6511 buys it with the role's copper */
    private void slot(StubServer.Link link, short type, World.Role role, World.Sheet s, StubServer.Req r)
            throws IOException {
        r.bean();
        // the page sends its row + 1: 1 参战, 2 武将, 3 兵种
        int area = r.in.readByte();
        String[] price = world.record("slotprice", String.valueOf(area));
        if (type == 6510) {
            link.send(new StubServer.Out(-6510).bean().str(price == null ? "不能开启" : price[3]));
            return;
        }
        int copper = price == null ? Integer.MAX_VALUE : Integer.parseInt(price[2]);
        boolean ok = role.copper >= copper;
        if (ok) {
            role.copper -= copper;
            s.slots[area - 1]++;
        }
        link.send(new StubServer.Out(-6511).bean().b(ok ? 1 : 0));
    }

    // ------------------------------------------------------------ combat skills (B12) and their trainer (B29)

    private void skills(StubServer.Link link, World.Sheet s) throws IOException {
        List<String[]> known = new ArrayList<String[]>();
        for (String id : s.skills.keySet()) {
            String[] k = world.record("skill", id);
            if (k != null && !k[3].equals("0")) {
                known.add(k);
            }
        }
        StubServer.Out o = new StubServer.Out(-6401).bean().i(0).list(known.size());
        for (String[] k : known) {
            skillBean(o, k, s);
        }
        link.send(o);
    }

    /** readSkill; the skill's number is its place among the `skill` records */
    private void skillBean(StubServer.Out o, String[] k, World.Sheet s) {
        o.bean().i(world.records("skill").indexOf(k)).b(0).b(s.skills.get(k[1])).str(k[5]).str(k[4]).absent()
                .str(k[6]).b(0);
    }

    private void skill(StubServer.Link link, short type, World.Sheet s, StubServer.Req r) throws IOException {
        r.bean();
        int index = r.in.readInt();
        List<String[]> all = world.records("skill");
        String[] k = index >= 0 && index < all.size() ? all.get(index) : null;
        boolean known = k != null && s.skills.containsKey(k[1]);
        if (type == 6823 || type == 6405) {
            // 遗忘 (6823) is answered as the page reads it: -6405, the skill and a text; the page then asks
            // 6404 and 6401 again
            StubServer.Out o = new StubServer.Out(-6405).bean();
            if (known) {
                skillBean(o, k, s);
            } else {
                o.absent();
            }
            if (known && type == 6823) {
                s.skills.remove(k[1]);
            }
            link.send(o.str(!known ? "没有这个技能" : type == 6823 ? "您已遗忘" + k[5]
                    : k[5] + "（" + s.skills.get(k[1]) + "级）：" + k[6]));
        } else {
            link.send(new StubServer.Out(-6404).bean().str(known ? k[6] : "没有这个技能"));
        }
    }

    /** 6820 a profession's 心法 and skills; 6821 what learning one costs; 6822 learns it (one level more) */
    private void trainer(StubServer.Link link, short type, World.Role role, World.Sheet s, StubServer.Req r)
            throws IOException {
        r.bean();
        if (type == 6820) {
            int p = r.in.readByte() - 1;
            String profession = p >= 0 && p < TABS.length ? TABS[p] : "";
            List<String[]> xinfas = new ArrayList<String[]>();
            List<String[]> skills = new ArrayList<String[]>();
            for (String[] k : world.records("skill")) {
                if (k[2].equals(profession)) {
                    (k[3].equals("0") ? xinfas : skills).add(k);
                }
            }
            StubServer.Out o = new StubServer.Out(-6820).bean().list(xinfas.size());
            for (String[] k : xinfas) {
                o.bean().i(world.records("skill").indexOf(k)).str(k[1]).str(k[5]).str(level(s, k)).str(k[4])
                        .b(s.skills.containsKey(k[1]) ? 1 : 0).str(k[6]);
            }
            o.list(skills.size());
            for (String[] k : skills) {
                o.bean().i(world.records("skill").indexOf(k)).str(k[1]).str(k[5]).i(s.skills.containsKey(k[1])
                        ? s.skills.get(k[1]) : 0).str(k[4]).str(k[6]).b(s.skills.containsKey(k[1]) ? 1 : 0)
                        .b(Integer.parseInt(k[3]));
            }
            link.send(o);
            return;
        }
        // a skill comes by its id, a 心法 by its number (the place among the `skill` records)
        String id = r.str();
        String[] k = world.record("skill", id);
        if (k == null && id != null && id.matches("\\d+") && Integer.parseInt(id) < world.records("skill").size()) {
            k = world.records("skill").get(Integer.parseInt(id));
        }
        r.in.readByte();
        r.in.readByte();
        int next = k == null ? 1 : (s.skills.containsKey(k[1]) ? s.skills.get(k[1]) : 0) + 1;
        int cost = 100 * next;
        if (type == 6821) {
            link.send(new StubServer.Out(-6821).bean().str(k == null ? "没有这个技能"
                    : "学习" + k[5] + next + "级需要" + cost + "铜钱，是否学习？"));
            return;
        }
        String why = k == null ? "没有这个技能" : !k[2].equals(role.profession) ? "只能学习本职业的技能"
                : role.copper < cost ? "铜钱不足" : null;
        if (why == null) {
            role.copper -= cost;
            s.skills.put(k[1], next);
        }
        link.send(new StubServer.Out(-6822).bean().b(why == null ? 1 : 0)
                .str(why == null ? "您学会了" + k[5] + next + "级" : why).str(why == null ? k[6] : null)
                .str(why == null ? (k[3].equals("0") ? next + "级" : String.valueOf(next)) : null));
    }

    private static String level(World.Sheet s, String[] k) {
        return s.skills.containsKey(k[1]) ? s.skills.get(k[1]) + "级" : "未学";
    }

    // ------------------------------------------------------------ life skills, crafting, gathering (B13, B30)

    /** the recipes of the life skills the role knows */
    private List<String[]> produces(World.Sheet s) {
        List<String[]> list = new ArrayList<String[]>();
        for (String[] p : world.records("recipe")) {
            if (s.lifeSkills.containsKey(Integer.valueOf(p[2]))) {
                list.add(p);
            }
        }
        return list;
    }

    private void life(StubServer.Link link, short type, World.Role role, World.Sheet s, StubServer.Req r)
            throws IOException {
        if (type != 6787 && type != 6778 && type != 6784) {
            r.bean();
        }
        if (type == 6787 || type == 6778) {
            // 6787 the life skills the role knows; 6778 the ones the trainer teaches
            List<String[]> list = new ArrayList<String[]>();
            for (String[] k : world.records("lifeskill")) {
                if (type == 6778 || s.lifeSkills.containsKey(Integer.valueOf(k[1]))) {
                    list.add(k);
                }
            }
            StubServer.Out o = new StubServer.Out(-type).bean().list(list.size());
            for (String[] k : list) {
                // flag: 6787 1 = known; the trainer's (LifeSkillScreen): 1 known, can rise; 2 known, cannot yet;
                // 3 can be learned; 4 not (two known already)
                int[] v = s.lifeSkills.get(Integer.valueOf(k[1]));
                int flag = type == 6787 ? 1 : v != null ? (v[1] >= 100 * v[0] ? 1 : 2) : s.lifeSkills.size() < 2 ? 3 : 4;
                o.bean().i(Integer.parseInt(k[1])).str(k[4]).str(k[3]).str(k[5]).i(Integer.parseInt(k[2]))
                        .str(world.mapName).str("").b(flag);
            }
            link.send(o);
        } else if (type == 6779) {
            // learn a life skill (at most two), or raise a known one when its mastery is full
            String[] k = world.record("lifeskill", String.valueOf(r.in.readByte()));
            int[] v = k == null ? null : s.lifeSkills.get(Integer.valueOf(k[1]));
            int state = 1;
            String result;
            if (k == null) {
                state = 0;
                result = "没有这个生活技能";
            } else if (v != null && v[1] < 100 * v[0]) {
                state = 2;
                result = "熟练度不足，" + k[4] + "不能升级";
            } else if (v != null) {
                v[1] -= 100 * v[0];
                v[0]++;
                result = k[4] + "升到" + v[0] + "级";
            } else if (s.lifeSkills.size() >= 2) {
                state = 0;
                result = "已学习两种生活技能，不能再学";
            } else {
                s.lifeSkills.put(Integer.valueOf(k[1]), new int[]{1, 0});
                result = "您学会了" + k[4];
            }
            link.send(new StubServer.Out(-6779).bean().b(state).str(result));
        } else if (type == 6780) {
            r.in.readInt();
            r.in.readByte();
            // training adds mastery to every life skill the role knows; the page shows the text when the flag is 0
            for (int[] v : s.lifeSkills.values()) {
                v[1] += 50;
            }
            link.send(new StubServer.Out(-6780).bean().b(0)
                    .str(s.lifeSkills.isEmpty() ? "您还没有学会生活技能" : "培训完成，生活技能熟练度+50"));
        } else if (type == 6788) {
            int[] v = s.lifeSkills.get(r.in.readInt());
            link.send(new StubServer.Out(-6788).bean().i(v == null ? 0 : v[0]).i(v == null ? 0 : v[1])
                    .i(v == null ? 0 : 100 * v[0]).str(v == null ? "您还没有学会这个生活技能" : null));
        } else if (type == 6789) {
            int skill = r.in.readInt();
            List<String[]> list = new ArrayList<String[]>();
            for (String[] p : produces(s)) {
                if (Integer.parseInt(p[2]) == skill) {
                    list.add(p);
                }
            }
            StubServer.Out o = new StubServer.Out(-6789).bean().list(list.size());
            for (String[] p : list) {
                World.Slot have = stack(role, p[5]);
                o.bean().str(p[1]).str(p[6]).i(1).i(skill).list(1).bean().str(p[3]).str(p[5])
                        .i(Integer.parseInt(p[4])).i(have == null ? 0 : have.count);
            }
            link.send(o);
        } else if (type == 6785) {
            String[] p = world.record("recipe", r.str());
            int skill = r.in.readInt();
            int num = Math.max(1, r.in.readInt());
            World.Slot have = p == null ? null : stack(role, p[5]);
            // the life skill, and the materials taken from the bag
            String why = p == null || !s.lifeSkills.containsKey(Integer.valueOf(p[2])) ? "制造失败" : have == null
                    || !world.takeItem(role, have.folder, num * Integer.parseInt(p[4])) ? "制造失败，" + p[5] + "不足" : null;
            boolean ok = why == null;
            StubServer.Out o = new StubServer.Out(-6785).bean().b(ok ? 1 : 0).i(ok ? num : 0);
            if (ok) {
                make(role, s, p[6], num);
                s.lifeSkills.get(skill)[1] += 10 * num;
            }
            // the recipe's materials also when refused: the page takes num (0) times each from its row
            if (p != null) {
                o.list(1).bean().str(p[3]).str(p[5]).i(num * Integer.parseInt(p[4]));
            } else {
                o.list(0);
            }
            link.send(o.str(ok ? "制造成功，获得" + p[6] + "×" + num : why));
        } else if (type == 6782 || type == 6790) {
            String[] g = world.record("gather", String.valueOf(r.in.readInt()));
            boolean can = g != null && s.lifeSkills.containsKey(Integer.valueOf(g[2]));
            if (type == 6782) {
                link.send(new StubServer.Out(-6782).bean().b(can ? 1 : 0).b(g == null ? 0 : Integer.parseInt(g[3]))
                        .str(can ? "正在采集" + g[4] : "不能采集"));
            } else {
                int num = Math.max(1, r.in.readInt());
                if (can) {
                    make(role, s, g[4], num);
                }
                link.send(new StubServer.Out(-6790).bean().str(can ? "采集成功，获得" + g[4] + "×" + num : "不能采集"));
            }
        } else {
            List<String[]> produces = produces(s);
            StubServer.Out o = new StubServer.Out(-6784).bean().list(produces.size());
            for (String[] p : produces) {
                o.bean().str(p[6]).i(Integer.parseInt(p[2])).str(p[1]);
            }
            link.send(o);
        }
    }

    /** the bag's stack of the item so named (a material stacks in one folder), or null */
    private static World.Slot stack(World.Role role, String name) {
        for (World.Slot b : role.bag) {
            if (b.item.name.equals(name)) {
                return b;
            }
        }
        return null;
    }

    /** an item made or gathered: into the bag, where an `item` record has its name, and counted for the quests */
    private void make(World.Role role, World.Sheet s, String item, int num) {
        for (World.Item it : world.items.values()) {
            if (it.name.equals(item)) {
                world.giveItem(role, it.id, num);
            }
        }
        Integer had = s.made.get(item);
        s.made.put(item, (had == null ? 0 : had) + num);
        for (Map.Entry<Integer, Integer> q : s.quests.entrySet()) {
            String[] k = world.record("quest", String.valueOf(q.getKey()));
            if (k != null && k[5].equals(item)) {
                q.setValue(2);
            }
        }
    }

    // ------------------------------------------------------------ quests (B3, B4)

    private void quests(StubServer.Link link, short type, World.Role role, World.Sheet s, StubServer.Req r)
            throws IOException {
        if (type == 6101 || type == 6104 || type == 6110) {
            List<String[]> list = new ArrayList<String[]>();
            for (String[] k : world.records("quest")) {
                boolean taken = s.quests.containsKey(Integer.valueOf(k[1]));
                // the log holds the accepted ones; an NPC also offers those the role's level allows
                if (taken || (type != 6101 && role.level >= Integer.parseInt(k[3])
                        && !s.handedIn.contains(Integer.valueOf(k[1])))) {
                    list.add(k);
                }
            }
            StubServer.Out o = new StubServer.Out(-type).bean().list(list.size());
            for (String[] k : list) {
                Integer stat = s.quests.get(Integer.valueOf(k[1]));
                String npc = npcName(k[2]);
                o.bean().l(Long.parseLong(k[1])).str(k[1]).str(k[6]).b(0).b(stat == null ? 0 : stat).b(1)
                        .i(Integer.parseInt(k[3])).i(99).str(npc + ":" + k[7]).str(npc + ":辛苦了，这是你的奖励。")
                        .str(k[7]).str("经验" + k[4]).str(stat == null ? "可接受" : stat == 2 ? "已完成" : "进行中")
                        .list(1).bean().str(npc).absent().str(world.mapId).bean().s(npcX(k[2])).s(npcY(k[2]));
            }
            link.send(o);
            return;
        }
        r.bean();
        String[] k;
        if (type == 1396) {
            k = world.record("quest", r.str());
        } else {
            k = world.record("quest", String.valueOf(r.in.readLong()));
        }
        Integer stat = k == null ? null : s.quests.get(Integer.valueOf(k[1]));
        if (type == 1396) {
            link.send(new StubServer.Out(-2500).bean().str(k == null ? null : k[1]).str(k == null ? "任务" : k[6])
                    .str(k == null ? "没有这个任务" : k[7]).str(k == null ? "" : "经验" + k[4]).b(stat == null ? 0 : stat));
        } else if (type == 6105) {
            String why = k == null ? "没有这个任务" : stat != null ? "您已接受该任务"
                    : role.level < Integer.parseInt(k[3]) ? "等级不足" : null;
            if (why == null) {
                s.quests.put(Integer.valueOf(k[1]), k[5].equals("-") || s.made.containsKey(k[5]) ? 2 : 1);
            }
            link.send(new StubServer.Out(-6105).bean().b(why == null ? 1 : 0).l(k == null ? 0 : Long.parseLong(k[1]))
                    .str(why == null ? "您接受了任务“" + k[6] + "”" : why));
            badges(link, s);
        } else if (type == 6103) {
            boolean ok = stat != null;
            if (ok) {
                s.quests.remove(Integer.valueOf(k[1]));
            }
            link.send(new StubServer.Out(-6103).bean().b(ok ? 1 : 0).l(k == null ? 0 : Long.parseLong(k[1]))
                    .str(ok ? "您放弃了任务“" + k[6] + "”" : "没有这个任务"));
            badges(link, s);
        } else if (type == 6112) {
            if (stat != null && stat == 2) {
                s.quests.remove(Integer.valueOf(k[1]));
                s.handedIn.add(Integer.valueOf(k[1]));
                link.send(new StubServer.Out(-1115).bean().str("任务“" + k[6] + "”完成，获得经验" + k[4]));
                gain(link, role, s, Integer.parseInt(k[4]));
            } else {
                link.error(6112, "任务尚未完成");
            }
            badges(link, s);
        } else {
            // 6107 传送: the role stands at the quest's NPC, on the entry map: its map entry, as a teleport's (1411)
            r.in.readByte();
            if (k != null) {
                role.x = npcX(k[2]);
                role.y = npcY(k[2]);
                world.roleMaps.put(role.id, world.mapId);
                link.send(((MapJobs) server.areas[0]).mapEntry(role));
            }
        }
    }

    private World.Npc npc(String id) {
        for (World.Npc n : world.npcs) {
            if (String.valueOf(n.id).equals(id)) {
                return n;
            }
        }
        return null;
    }

    private String npcName(String id) {
        World.Npc n = npc(id);
        return n == null ? "" : n.name;
    }

    private int npcX(String id) {
        World.Npc n = npc(id);
        return n == null ? world.mapX : n.x;
    }

    private int npcY(String id) {
        World.Npc n = npc(id);
        return n == null ? world.mapY : n.y;
    }

    /** -3333 type 1: a quest can be handed in (the 任务 badge); type 2: an activity not joined yet */
    private void badges(StubServer.Link link, World.Sheet s) throws IOException {
        link.send(new StubServer.Out(-3333).bean().b(1).b(s.quests.containsValue(2) ? 1 : 0));
        link.send(new StubServer.Out(-3333).bean().b(2)
                .b(s.activities.size() < world.records("activity").size() ? 1 : 0));
    }

    // ------------------------------------------------------------ NPC specials (B5) and activities

    private void specials(StubServer.Link link, short type, World.Role role, World.Sheet s, StubServer.Req r)
            throws IOException {
        if (type == 1234) {
            List<String[]> games = world.records("minigame");
            StubServer.Out o = new StubServer.Out(-1234).bean().list(games.size());
            for (String[] g : games) {
                o.bean().str(g[2]).b(Integer.parseInt(g[1])).str(g[3]);
            }
            link.send(o);
        } else if (type == 8111) {
            link.send(new StubServer.Out(-8111).bean().b(1).str("狂欢活动进行中：在“推荐”里填写带您入游戏的玩家，双方都得奖励。"));
        } else {
            r.bean();
            if (type == 1235) {
                byte game = r.in.readByte();
                String[] g = world.record("minigame", String.valueOf(game));
                link.send(new StubServer.Out(-1235).bean().b(game).b(g == null ? 0 : 1)
                        .str(g == null ? "没有这个小游戏" : g[2] + "：您赢了！"));
            } else if (type == 1237) {
                // type 0 without a code: what today's gift is; type 1: take it; a code (兑换礼包): a gift code
                byte kind = r.in.readByte();
                String code = r.str();
                String[] daily = world.records("daily").isEmpty() ? null : world.records("daily").get(0);
                int state = 0;
                String desc;
                if (code != null && code.length() > 0) {
                    String[] gift = world.record("giftcode", code);
                    kind = 1;
                    desc = gift == null ? "兑换码无效" : s.vip >= Integer.parseInt(gift[2]) ? "该礼包已兑换" : gift[3];
                    if (gift != null && s.vip < Integer.parseInt(gift[2])) {
                        state = 1;
                        s.vip = Integer.parseInt(gift[2]);
                        link.send(new StubServer.Out(-2011).bean().b(s.vip));
                    }
                } else if (daily == null || s.dailyTaken) {
                    kind = 1;
                    desc = daily == null ? "今日没有可领取的奖励" : "今日已领取";
                } else if (kind == 0) {
                    state = 1;
                    desc = daily[1];
                } else {
                    state = 1;
                    s.dailyTaken = true;
                    desc = "领取成功";
                }
                link.send(new StubServer.Out(-1237).bean().b(kind).b(state).str(desc));
                if (desc.equals("领取成功")) {
                    reward(link, role, s, daily[1]);
                }
            } else if (type == 8222) {
                // 推荐: the name of the role that brought this one into the game, once
                String code = r.str();
                World.Role by = null;
                for (World.Role o : world.roles) {
                    by = o != role && o.name.equals(code) ? o : by;
                }
                boolean ok = by != null && s.recommendedBy == null;
                if (ok) {
                    s.recommendedBy = by.name;
                }
                link.send(new StubServer.Out(-8222).bean().b(ok ? 1 : 0).str(ok ? "推荐成功，" + by.name + "和您都得到了奖励"
                        : s.recommendedBy != null ? "您已填写过推荐人" : "没有这个玩家"));
            } else {
                // 1405 结婚 (socialType 2, roleId: the ceremony 1-3) / 结拜 (3) at their NPC; the social area's
                // other relations (拜师, 收徒) go on to SocialJobs
                // with the others of the role's team (SocialJobs' teams): the relation as the social lists show it
                r.in.readInt();
                r.in.readByte();
                byte social = r.in.readByte();
                Integer leader = world.teams.get(role.id);
                String with = "";
                for (Map.Entry<Integer, Integer> e : world.teams.entrySet()) {
                    World.Role other = world.role(e.getKey());
                    if (e.getValue().equals(leader) && other != role) {
                        if (world.relation(social, role, other) == null) {
                            world.relations.add(new int[]{social, role.id, other.id});
                        }
                        with += with.isEmpty() ? other.name : "、" + other.name;
                    }
                }
                if (with.isEmpty()) {
                    link.error(1405, (social == 2 ? "结婚" : "结拜") + "需要组队前来，" + role.name + "现在不在队伍中");
                } else {
                    link.send(SocialJobs.popup(role.name + "与" + with + (social == 2 ? "结为夫妻" : "结为金兰")));
                }
            }
        }
    }

    private void activities(StubServer.Link link, short type, World.Role role, World.Sheet s, StubServer.Req r)
            throws IOException {
        r.bean();
        List<String[]> all = world.records("activity");
        if (type == 6331) {
            r.in.readByte();
            int page = Math.max(0, r.in.readInt());
            int from = Math.min(all.size(), 5 * page);
            int to = Math.min(all.size(), from + 5);
            StubServer.Out o = new StubServer.Out(-6331).bean().list(to - from);
            for (String[] a : all.subList(from, to)) {
                boolean joined = s.activities.contains(a[1]);
                o.bean().i(all.indexOf(a)).str(a[1]).str(a[3]).b(joined ? 1 : 0).str(a[4]).str(a[2])
                        .str(joined ? "已参加" : "未参加").b(0);
            }
            link.send(o.i(page).b(to < all.size() ? 1 : 0));
            return;
        }
        String id = r.str();
        r.in.readByte();
        String[] a = world.record("activity", id);
        String why = a == null ? "没有这个活动" : s.activities.contains(id) ? "您已参加" + a[3] : null;
        if (why == null) {
            s.activities.add(id);
        }
        link.send(new StubServer.Out(-6332).bean().b(why == null ? 1 : 0).str(id)
                .str(why == null ? "您参加了" + a[3] + "，奖励：" + a[2] : why));
        if (why == null) {
            reward(link, role, s, a[2]);
        }
        badges(link, s);
    }

    /** what a reward's text names (经验N, 银币N), given: the role's experience and wallet, and their replies */
    private void reward(StubServer.Link link, World.Role role, World.Sheet s, String text) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(经验|银币)(\\d+)").matcher(text);
        int experience = 0;
        while (m.find()) {
            if (m.group(1).equals("经验")) {
                experience += Integer.parseInt(m.group(2));
            } else {
                role.silver += Integer.parseInt(m.group(2));
            }
        }
        gain(link, role, s, experience);
        link.send(ItemJobs.wallet(new StubServer.Out(-6604).bean(), role));
    }
}
