// Stand-in for the game server (stubs/): the in-game requests of the battle jobs: server battles, the tutorial battle and loot, answered from the
// world (World.java, world.txt) and the requests before them, in the order of the client's readers. Not part of
// the MIDlet; the link and framing are StubServer's. A battle: the role (right side) against a monster group of
// world.txt or another role (left side); the role acts (1100), then every living unit of the other side hits back
// with its attack; a unit is down at hp 0; when a side is down, -2104 ends it (0 won, 1 lost, 2 fled).
package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class BattleJobs implements StubServer.Area {

    private final StubServer server;
    /** the battle each link is in */
    private final Map<StubServer.Link, Battle> battles = new ConcurrentHashMap<StubServer.Link, Battle>();
    /** the loot a won battle left for the link's role: {item id, count, id}, until taken (6305) or left (6827) */
    private final Map<StubServer.Link, List<int[]>> loot = new ConcurrentHashMap<StubServer.Link, List<int[]>>();

    BattleJobs(StubServer server) {
        this.server = server;
    }

    static class Unit {
        int id;
        String name;
        String figure;
        String arm = "";
        int seat;
        int level;
        int hp;
        int maxHp;
        int mp;
        int maxMp;
        int attack;
    }

    static class Battle {
        final List<Unit> enemies = new ArrayList<Unit>();
        Unit me;
        /** the monster group, -1 against a role */
        int group = -1;
        boolean over;
        boolean auto;
        /** 1105 opened the auto setup; the next 1105 closes it and starts the auto battle */
        boolean autoSetup;
        boolean defending;
    }

    public boolean handle(StubServer.Link link, short type, StubServer.Req r) throws IOException {
        Battle b = battles.get(link);
        switch (type) {
            case 1005: {
                // a battle NPC's talk (MapJobs must leave those of `fight` records here): its fight as an item
                World.Npc n = fightNpc(r);
                if (n == null) {
                    return false;
                }
                link.send(new StubServer.Out(-1005).bean().str(n.name + ":" + n.msg).absent().str(n.name).b(0)
                        .l(0).b(0).b(0).b(0).list(1).bean().b(0).b(0).b(0).str("挑战" + n.name).absent()
                        .absent().absent());
                return true;
            }
            case 1006: {
                World.Npc n = fightNpc(r);
                if (n == null) {
                    return false;
                }
                Battle nb = new Battle();
                nb.group = server.world.fights.get(n.id);
                for (World.Monster m : server.world.monsters) {
                    if (m.group == nb.group) {
                        Unit u = new Unit();
                        u.id = m.id;
                        u.name = m.name;
                        u.figure = m.figure;
                        u.seat = m.seat;
                        u.level = m.level;
                        u.hp = u.maxHp = m.hp;
                        u.mp = u.maxMp = m.mp;
                        u.attack = m.attack;
                        nb.enemies.add(u);
                    }
                }
                start(link, nb);
                return true;
            }
            case 1010: {
                // a fight with a role on the map (the nearby-players menu)
                r.bean();
                World.Role other = server.world.role(r.in.readInt());
                if (other == null || !other.online) {
                    link.error(1010, "对方不在线");
                    return true;
                }
                Battle nb = new Battle();
                Unit u = roleUnit(other);
                u.seat = 4;
                nb.enemies.add(u);
                start(link, nb);
                return true;
            }
            case 1101:
            case 9006:
                if (b != null && !b.over) {
                    if (b.auto) {
                        auto(link, b);
                    } else {
                        link.send(new StubServer.Out(-2103).bean().i(b.me.id).s(server.world.turnSeconds * 1000));
                    }
                }
                return true;
            case 1100: {
                r.bean();
                int target = r.in.readInt();
                byte mode = r.in.readByte();
                int number = r.in.readInt();
                if (b != null && !b.over) {
                    act(link, b, mode, target, number);
                }
                return true;
            }
            case 1105:
                if (b != null) {
                    if (b.autoSetup) {
                        b.autoSetup = false;
                        b.auto = true;
                        auto(link, b);
                    } else {
                        b.autoSetup = true;
                        link.send(slots(link.role));
                    }
                }
                return true;
            case 1107: {
                r.bean();
                String id = r.str();
                byte slot = r.in.readByte();
                link.role.slotHolds[slot] = id;
                link.send(new StubServer.Out(-1107).bean().str(id == null ? "已清除。" : "设置成功。").b(1));
                return true;
            }
            case 1108: {
                r.bean();
                byte slot = r.in.readByte();
                link.send(new StubServer.Out(-1108).bean()
                        .str("开启第" + slot + "格需要" + server.world.slotCost[slot] + "铜币，确定开启吗？"));
                return true;
            }
            case 1109: {
                r.bean();
                byte slot = r.in.readByte();
                World.Role role = link.role;
                int cost = server.world.slotCost[slot];
                boolean paid = role.copper >= cost;
                if (paid) {
                    role.copper -= cost;
                    role.slotOpen[slot] = true;
                }
                link.send(new StubServer.Out(-1109).bean().b(paid ? 1 : 0));
                return true;
            }
            case 2108:
                if (b != null) {
                    battles.remove(link);
                    link.send(new StubServer.Out(-2108));
                    List<int[]> drop = loot.get(link);
                    if (b.over && b.me.hp > 0 && drop != null && !drop.isEmpty()) {
                        StringBuffer names = new StringBuffer();
                        for (int[] d : drop) {
                            names.append(' ').append(server.world.items.get(d[0]).name).append('x').append(d[1]);
                        }
                        link.send(new StubServer.Out(-1111).bean().b(0).b(1).b(0)
                                .str("战斗胜利，获得战利品：" + names + "，是否拾取？").absent().absent().absent());
                    }
                }
                return true;
            case 6304:
                if (!loot.containsKey(link)) {
                    return false;
                }
                link.send(lootAndBag(link));
                return true;
            case 6305: {
                if (!loot.containsKey(link)) {
                    return false;
                }
                r.bean();
                int id = r.in.readInt();
                List<int[]> drop = loot.get(link);
                for (int[] d : drop) {
                    if (d[2] == id) {
                        if (server.world.giveItem(link.role, d[0], d[1]) == null) {
                            link.error(6305, "背包已满，请先清理背包。");
                            return true;
                        }
                        drop.remove(d);
                        break;
                    }
                }
                link.send(lootAndBag(link));
                return true;
            }
            case 6303: {
                // discarding a bag item while the loot window is open
                if (!loot.containsKey(link)) {
                    return false;
                }
                r.bean();
                World.Slot s = null;
                short folder = r.in.readShort();
                for (World.Slot o : link.role.bag) {
                    s = o.folder == folder ? o : s;
                }
                link.role.bag.remove(s);
                link.send(new StubServer.Out(-6303).bean().b(s == null ? 0 : 1).str(s == null ? "无法丢弃此物品." : ""));
                return true;
            }
            case 6827:
                return loot.remove(link) != null;
            default:
                return false;
        }
    }

    public void entered(StubServer.Link link) throws IOException {
        battles.remove(link);
        loot.remove(link);
    }

    /** the NPC a talk (1005) or its item (1006) names when it is a battle NPC; else null, the request left unread */
    private World.Npc fightNpc(StubServer.Req r) throws IOException {
        r.in.mark(8);
        r.bean();
        World.Npc n = npc(r.in.readInt());
        if (n == null || !server.world.fights.containsKey(n.id)) {
            r.in.reset();
            return null;
        }
        return n;
    }

    private World.Npc npc(int id) {
        for (World.Npc n : server.world.npcs) {
            if (n.id == id) {
                return n;
            }
        }
        return null;
    }

    /** the role as a battle unit: hp, mp and attack as -1001 gives them, body and weapon by profession */
    private Unit roleUnit(World.Role role) {
        Unit u = new Unit();
        u.id = role.id;
        u.name = role.name;
        String[] f = server.world.figures.get(role.profession + role.gender);
        u.figure = f[0];
        u.arm = f[1];
        u.level = role.level;
        u.hp = u.maxHp = 100 + 20 * role.level;
        u.mp = u.maxMp = 50 + 10 * role.level;
        u.attack = 10 + role.level;
        return u;
    }

    /** -2100: the role on the right, the enemies on the left, the role's skills and battle goods */
    private void start(StubServer.Link link, Battle b) throws IOException {
        b.me = roleUnit(link.role);
        b.me.seat = 6;
        battles.put(link, b);
        loot.remove(link);
        StubServer.Out o = new StubServer.Out(-2100).bean().list(b.enemies.size());
        for (Unit u : b.enemies) {
            unit(o, u);
        }
        unit(o.list(1), b.me).b(0);
        List<World.Skill> skills = new ArrayList<World.Skill>();
        for (World.Skill k : server.world.skills) {
            if (k.roleId == link.role.id) {
                skills.add(k);
            }
        }
        o.list(skills.size());
        for (int i = 0; i < skills.size(); i++) {
            World.Skill k = skills.get(i);
            o.bean().b(i + 1).b(1).str(k.id).str(k.name).str(k.icon).str("usething1").i(k.mp)
                    .str(k.name + "：攻击+" + k.power).b(1).b(1).b(1).b(0);
        }
        List<World.Slot> goods = goods(link.role);
        o.list(goods.size());
        for (World.Slot s : goods) {
            o.bean().i(s.folder).str(String.valueOf(s.item.id)).str(s.item.icon).str(s.item.name).str(s.item.desc)
                    .s(s.count).b(3);
        }
        link.send(o.list(0));
    }

    private static StubServer.Out unit(StubServer.Out o, Unit u) {
        return o.bean().i(u.id).b(0).str(u.name).str(u.figure).b(0).b(1).str("-1").str(u.arm).i(u.maxHp).i(u.hp)
                .i(u.maxMp).i(u.mp).i(0).b(u.seat).i(1).i(u.level).i(1);
    }

    /** the bag stacks usable in battle (items with a heal record) */
    private List<World.Slot> goods(World.Role role) {
        List<World.Slot> list = new ArrayList<World.Slot>();
        for (World.Slot s : role.bag) {
            if (server.world.heals.containsKey(s.item.id)) {
                list.add(s);
            }
        }
        return list;
    }

    private static int first(Battle b) {
        for (Unit u : b.enemies) {
            if (u.hp > 0) {
                return u.id;
            }
        }
        return 0;
    }

    private Unit enemy(Battle b, int id) {
        for (Unit u : b.enemies) {
            if (u.id == id && u.hp > 0) {
                return u;
            }
        }
        return null;
    }

    /**
     * 1100: the role's action (mode 0 attack, 1 item, 2 skill, 3 flee, 5 capture, 7 defend), then the other side's
     * answer, as the -2125 events the screen plays; -2104 when a side is down
     */
    private void act(StubServer.Link link, Battle b, int mode, int target, int number) throws IOException {
        List<StubServer.Out> tricks = new ArrayList<StubServer.Out>();
        Unit me = b.me;
        b.defending = mode == 7;
        if (mode == 3) {
            b.over = true;
            tricks.add(trick(me, 3, "run", 0, "逃跑成功", new Unit[]{me}, new int[]{0}));
            send(link, tricks);
            link.send(new StubServer.Out(-2104).bean().b(2));
            return;
        }
        if (mode == 7) {
            tricks.add(trick(me, 7, "attention", 0, "防御", new Unit[]{me}, new int[]{0}));
        } else if (mode == 1) {
            World.Slot s = null;
            for (World.Slot o : goods(link.role)) {
                s = o.folder == number ? o : s;
            }
            if (s != null) {
                int heal = Math.min(server.world.heals.get(s.item.id), me.maxHp - me.hp);
                me.hp += heal;
                if (--s.count == 0) {
                    link.role.bag.remove(s);
                }
                tricks.add(trick(me, 1, "usething", 0, s.item.name, new Unit[]{me}, new int[]{heal}));
                link.send(new StubServer.Out(-2105).bean().str(String.valueOf(s.item.id)));
            }
        } else {
            Unit t = enemy(b, target);
            if (t == null) {
                t = enemy(b, first(b));
            }
            int damage = me.attack;
            String name = "";
            String effect = null;
            int mpCost = 0;
            if (mode == 2) {
                World.Skill k = skill(link.role, number);
                if (k != null && me.mp >= k.mp) {
                    damage += k.power;
                    mpCost = k.mp;
                    name = k.name;
                    effect = "usething1";
                }
            } else if (mode == 5) {
                damage = t.hp;
                name = "降服";
                effect = "catch";
            }
            me.mp -= mpCost;
            int hit = Math.min(damage, t.hp);
            t.hp -= hit;
            tricks.add(trick(me, mode == 5 ? 5 : mode == 2 ? 2 : 0, effect, -mpCost, name, new Unit[]{t},
                    new int[]{-hit}));
        }
        for (Unit e : b.enemies) {
            if (e.hp > 0 && me.hp > 0) {
                int hit = Math.min(b.defending ? e.attack / 2 : e.attack, me.hp);
                me.hp -= hit;
                tricks.add(trick(e, 0, null, 0, "", new Unit[]{me}, new int[]{-hit}));
            }
        }
        send(link, tricks);
        if (first(b) == 0 || me.hp == 0) {
            b.over = true;
            boolean won = me.hp > 0;
            if (won && b.group >= 0 && server.world.loot.containsKey(b.group)) {
                List<int[]> drop = new ArrayList<int[]>();
                for (int[] d : server.world.loot.get(b.group)) {
                    drop.add(new int[]{d[0], d[1], drop.size() + 1});
                }
                loot.put(link, drop);
            }
            link.send(new StubServer.Out(-2104).bean().b(won ? 0 : 1));
        }
    }

    /** the auto battle's turn: the skill slot 1 holds while the mp lasts, else an attack, on the first enemy */
    private void auto(StubServer.Link link, Battle b) throws IOException {
        String held = link.role.slotHolds[1];
        for (int key = 1; skill(link.role, key) != null; key++) {
            World.Skill k = skill(link.role, key);
            if (k.id.equals(held) && b.me.mp >= k.mp) {
                act(link, b, 2, first(b), key);
                return;
            }
        }
        act(link, b, 0, first(b), 0);
    }

    private World.Skill skill(World.Role role, int key) {
        int i = 0;
        for (World.Skill k : server.world.skills) {
            if (k.roleId == role.id && ++i == key) {
                return k;
            }
        }
        return null;
    }

    /** one action (readFightResult): the source's state after it, and each target's change (hpDiff) */
    private static StubServer.Out trick(Unit source, int mode, String effect, int mpDiff, String name, Unit[] targets,
                                        int[] hpDiff) {
        StubServer.Out o = new StubServer.Out(0).bean().i(source.id).b(mode).str(effect).absent().i(source.maxHp)
                .i(source.maxMp).i(source.hp).i(source.mp).i(0).i(mpDiff).i(1).str(name).absent()
                .b(source.hp == 0 ? 1 : 0).list(0).b(0).b(0).b(0).list(targets.length);
        for (int i = 0; i < targets.length; i++) {
            Unit t = targets[i];
            o.bean().i(t.id).i(t.hp).i(t.mp).i(t.maxHp).i(t.maxMp).i(1).i(hpDiff[i]).i(0).i(0).b(t.hp == 0 ? 1 : 0)
                    .list(0).b(0).b(0).b(0).b(0).b(0);
        }
        return o;
    }

    /** -2125: the actions of one round, in order */
    private static void send(StubServer.Link link, List<StubServer.Out> tricks) throws IOException {
        StubServer.Out o = new StubServer.Out(-2125).bean().list(tricks.size());
        for (StubServer.Out t : tricks) {
            byte[] body = t.bytes.toByteArray();
            o.data.write(body, 3, body.length - 3); // without the type and flag of its own Out
        }
        link.send(o.absent().absent());
    }

    /** -1105: the three auto-battle slots: 1 a skill, 2 and 3 items; open or not, and what each holds */
    private StubServer.Out slots(World.Role role) {
        StubServer.Out o = new StubServer.Out(-1105).bean().list(3);
        for (int slot = 1; slot <= 3; slot++) {
            boolean open = role.slotOpen[slot] || server.world.slotCost[slot] == 0;
            String holds = role.slotHolds[slot];
            String icon = null;
            if (holds != null && slot == 1) {
                for (World.Skill k : server.world.skills) {
                    icon = k.roleId == role.id && k.id.equals(holds) ? k.icon : icon;
                }
            } else if (holds != null) {
                World.Item it = server.world.items.get(Integer.parseInt(holds));
                icon = it == null ? null : it.icon;
            }
            o.bean().str(icon).b(slot).str(holds).i(0).b(open ? 1 : 0);
        }
        return o;
    }

    /** -6304: the loot left (each with the id 6305 takes) and the role's bag */
    private StubServer.Out lootAndBag(StubServer.Link link) {
        List<int[]> drop = loot.get(link);
        StubServer.Out o = new StubServer.Out(-6304).bean().list(drop.size());
        for (int i = 0; i < drop.size(); i++) {
            goods(o.bean().i(drop.get(i)[2]), server.world.items.get(drop.get(i)[0]), drop.get(i)[1]);
        }
        World.Role role = link.role;
        o.bean().s(role.bagSize).b(5).list(role.bag.size());
        for (World.Slot s : role.bag) {
            goods(o.bean().s(s.folder), s.item, s.count);
        }
        return o;
    }

    /** readShopGoods */
    private static StubServer.Out goods(StubServer.Out o, World.Item it, int count) {
        return o.bean().str(String.valueOf(it.id)).b(it.type == 2 ? 1 : 2).str(it.icon).absent().str(it.name)
                .str("").str(it.desc).s(count).i(0).b(0).b(0);
    }
}
