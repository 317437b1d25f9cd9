// Stand-in for the game server (stubs/): the in-game requests of the social jobs: mail, friends, team, nearby players, guild, rankings, settings, game time, answered from the
// world (World.java, world.txt) and the requests before them, in the order of the client's readers. Not part of
// the MIDlet; the link and framing are StubServer's. A role of the world that no client plays (an `online` role)
// takes every invitation made to it (team, friend, master, guild).
package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class SocialJobs implements StubServer.Area {

    /** mails a page of -7003 */
    private static final int MAIL_PAGE = 8;
    /** the guild requests of a role in a guild */
    private static final String NEEDS_TONG = " 4005 4006 4009 4010 4011 4013 4015 4016 4050 4051 4053 4404 4405 4407 ";

    private final StubServer server;
    private final World world;
    private final Timer timer = new Timer("online-gift", true);

    SocialJobs(StubServer server) {
        this.server = server;
        this.world = server.world;
    }

    public boolean handle(StubServer.Link link, short type, StubServer.Req r) throws IOException {
        World.Role me = link.role;
        if (me == null) {
            return false;
        }
        switch (type) {
            case 2511:
                keepSettings(me, r);
                return true;
            case 2512:
                link.send(settings(world, me));
                return true;
            case 1113:
                gameTime(link, r);
                return true;
            case 6900:
                rankings(link);
                return true;
            case 6901:
                ranking(link, r);
                return true;
            case 6810:
                vote(link, r);
                return true;
            case 2502:
                nearby(link);
                return true;
            case 1300:
                r.bean();
                invite(link, world.role(r.in.readInt()));
                return true;
            case 1302:
                teamList(link);
                return true;
            case 1400:
                r.bean();
                befriend(link, world.role(r.in.readInt()), r.str());
                return true;
            case 1402:
                friends(link);
                return true;
            case 1405:
                r.bean();
                teach(link, world.role(r.in.readInt()), r.in.readByte());
                return true;
            case 1406:
                r.bean();
                breakOff(link, world.role(r.in.readInt()), r);
                return true;
            case 1408:
                r.bean();
                r.in.readInt();
                relations(link, r.in.readByte());
                return true;
            case 9320:
                link.send(new StubServer.Out(-9320).bean().str("此地没有势力占领，不能收税"));
                return true;
            case 7003:
                r.bean();
                mailPage(link, r.in.readShort());
                return true;
            case 7007:
                r.bean();
                readMail(me, r.in.readInt());
                return true;
            case 7004:
                r.bean();
                deleteMails(link, r.in.readInt());
                return true;
            case 7002:
                sendMail(link, r);
                return true;
            case 4014:
                tongMail(link, r);
                return true;
            case 7014:
                r.bean();
                takeAttachments(link, r.in.readInt());
                return true;
            case 1860: {
                r.bean();
                String text = world.mailLinks.get(r.str());
                link.error(1860, text == null ? "此链接已失效" : text); // the mail page shows it as a notice that a key closes
                return true;
            }
            case 7015:
                r.bean();
                returnAttachments(link, r.in.readInt());
                return true;
            default:
                return tong(link, type, r);
        }
    }

    public void entered(final StubServer.Link link) throws IOException {
        Integer leader = world.teams.get(link.role.id);
        if (leader != null) {
            link.send(new StubServer.Out(-1301).bean().i(leader));
            link.send(teamBars(team(leader)));
        }
        if (world.giftSeconds < 0) {
            return;
        }
        final World.Role role = link.role;
        timer.schedule(new TimerTask() {
            public void run() {
                if (!server.players.contains(link) || link.role != role) {
                    return;
                }
                World.Mail m = world.addMail(null, role, world.giftTitle,
                        "恭喜您获得在线奖励，请收取附件。");
                m.type = 2;
                m.items.add(new int[]{world.giftItem, world.giftCount});
                try {
                    link.send(new StubServer.Out(-7016).bean().b((world.giftSeconds + 59) / 60).b(1).b(0).i(m.id));
                } catch (IOException e) {
                    // the client went away
                }
            }
        }, world.giftSeconds * 1000L);
    }

    // ---------------------------------------------------------------- shared with StubServer

    /** -2512: the role's kept settings */
    static StubServer.Out settings(World world, World.Role role) {
        StubServer.Out o = new StubServer.Out(-2512).bean();
        for (byte b : world.settingsOf(role)) {
            o.b(b);
        }
        return o.strs(new String[]{"无"});
    }

    /** true when the role leads a team */
    static boolean leads(World world, World.Role role) {
        Integer leader = world.teams.get(role.id);
        return leader != null && leader == role.id;
    }

    // ---------------------------------------------------------------- replies

    static StubServer.Out popup(String text) {
        return new StubServer.Out(-1111).bean().b(0).b(0).b(0).str(text).absent().absent().absent();
    }

    private StubServer.Link linkOf(World.Role role) {
        synchronized (server.players) {
            for (StubServer.Link l : server.players) {
                if (l.role == role) {
                    return l;
                }
            }
        }
        return null;
    }

    /** a push to the role's client if someone plays it */
    private void push(World.Role role, StubServer.Out o) throws IOException {
        StubServer.Link l = role == null ? null : linkOf(role);
        if (l != null) {
            l.send(o);
        }
    }

    private boolean online(World.Role role) {
        return role.online || linkOf(role) != null;
    }

    private int professionId(World.Role role) {
        for (int i = 0; i < world.professions.size(); i++) {
            if (world.professions.get(i)[0].equals(role.profession)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Relation: roleId name master_morality pupil_num relation teamId level profession online location */
    private StubServer.Out relation(StubServer.Out o, World.Role role, String relation) {
        Integer leader = world.teams.get(role.id);
        return o.bean().i(role.id).str(role.name).i(0).i(world.related(role, 1).size()).str(relation)
                .b(leader == null ? 0 : 1).b(role.level).str(role.profession).b(online(role) ? 1 : 0)
                .str(world.mapName);
    }

    /** ShopGoods of an attachment: item id and count */
    private StubServer.Out goods(StubServer.Out o, int[] stack) {
        World.Item it = world.item(stack[0]);
        return o.bean().str(String.valueOf(it.id)).b(2).str(it.icon).absent().str(it.name).str("").str(it.desc)
                .s(stack[1]).i(0).b(0).b(0);
    }

    // ---------------------------------------------------------------- settings, game time, rankings

    /** 2511: the ten switches and a title */
    private void keepSettings(World.Role me, StubServer.Req r) throws IOException {
        r.bean();
        byte[] s = world.settingsOf(me);
        for (int i = 0; i < s.length; i++) {
            s[i] = r.in.readByte();
        }
    }

    /** 1113: flag 0 lists the offers, flag 1 buys offer id with the role's gold */
    private void gameTime(StubServer.Link link, StubServer.Req r) throws IOException {
        r.bean();
        byte flag = r.in.readByte();
        int id = r.in.readInt();
        if (flag == 0) {
            StubServer.Out o = new StubServer.Out(-1113).bean().list(world.timeOffers.size());
            for (int i = 0; i < world.timeOffers.size(); i++) {
                int[] t = world.timeOffers.get(i);
                o.bean().i(t[0]).i(t[1]).i(t[2]).str(world.timeOfferTexts.get(i));
            }
            link.send(o);
            return;
        }
        World.Role me = link.role;
        for (int[] t : world.timeOffers) {
            if (t[0] != id) {
                continue;
            }
            if (me.gold < t[2]) {
                link.error(1113, "金币不足，购买需要" + t[2] + "金币");
                return;
            }
            me.gold -= t[2];
            add(world.spent, me.id, t[2]);
            add(world.gameMinutes, me.id, t[1]);
            link.send(ItemJobs.wallet(new StubServer.Out(-6604).bean(), me));
            link.send(popup("购买成功，游戏时间增加" + t[1] + "分钟，共" + world.gameMinutes.get(me.id) + "分钟"));
            return;
        }
    }

    private static void add(java.util.Map<Integer, Integer> m, int key, int n) {
        Integer v = m.get(key);
        m.put(key, (v == null ? 0 : v) + n);
    }

    private static int get(java.util.Map<Integer, Integer> m, int key) {
        Integer v = m.get(key);
        return v == null ? 0 : v;
    }

    private void rankings(StubServer.Link link) throws IOException {
        StubServer.Out o = new StubServer.Out(-6900).bean().list(world.rankings.size());
        for (int i = 0; i < world.rankings.size(); i++) {
            o.bean().b(i).str(world.rankings.get(i));
        }
        link.send(o);
    }

    /** 6901: type 2 level (and votes), 3 kills, 4 gold spent, other kinds by level; a page of recNum */
    private void ranking(StubServer.Link link, StubServer.Req r) throws IOException {
        r.bean();
        final byte kind = r.in.readByte();
        int size = r.in.readInt();
        int page = r.in.readInt();
        List<World.Role> roles = new ArrayList<World.Role>();
        synchronized (world) {
            for (World.Role role : world.roles) {
                if (role.serverId == link.role.serverId) {
                    roles.add(role);
                }
            }
        }
        Collections.sort(roles, (a, b) -> kind == 4 ? get(world.spent, b.id) - get(world.spent, a.id)
                : b.level - a.level);
        StubServer.Out o = new StubServer.Out(-6901).bean();
        int from = Math.min(page * size, roles.size());
        int to = Math.min(from + size, roles.size());
        o.list(to - from);
        for (int i = from; i < to; i++) {
            World.Role role = roles.get(i);
            String one = kind == 3 ? "0" : kind == 4 ? String.valueOf(get(world.spent, role.id))
                    : String.valueOf(role.level);
            o.bean().i(i + 1).i(role.id).str(role.name).str(one).str(String.valueOf(get(world.votes, role.id)));
        }
        link.send(o);
    }

    /** 6810: flag 0 asks (-6810, the page's vote question), flag 1 votes once for the role (a -1111 message) */
    private void vote(StubServer.Link link, StubServer.Req r) throws IOException {
        r.bean();
        int flag = r.in.readInt();
        World.Role target = world.role(r.in.readInt());
        StubServer.Out o = new StubServer.Out(-6810).bean();
        String pair = link.role.id + ">" + target.id;
        if (flag == 0) {
            link.send(o.i(0).str("确定要为" + target.name + "投一票吗？"));
        } else if (world.voted.contains(pair)) {
            link.send(popup("你已经为" + target.name + "投过票了"));
        } else {
            world.voted.add(pair);
            add(world.votes, target.id, 1);
            link.send(popup("投票成功！" + target.name + "现有" + get(world.votes, target.id) + "票"));
        }
    }

    // ---------------------------------------------------------------- players, team, friends, master

    /** 2502: the other roles in the game on the map */
    private void nearby(StubServer.Link link) throws IOException {
        List<World.Role> near = new ArrayList<World.Role>();
        synchronized (world) {
            for (World.Role role : world.roles) {
                if (role != link.role && online(role)) {
                    near.add(role);
                }
            }
        }
        StubServer.Out o = new StubServer.Out(-2502).bean().list(near.size());
        for (World.Role role : near) {
            relation(o, role, "");
        }
        link.send(o);
    }

    /** 1300: the target joins the inviter's team (the inviter leads a new one) */
    private void invite(StubServer.Link link, World.Role target) throws IOException {
        World.Role me = link.role;
        Integer mine = world.teams.get(me.id);
        if (target == null || target == me) {
            link.error(1300, "你不能对自己进行这项操作！");
            return;
        }
        if (world.teams.containsKey(target.id)) {
            link.error(1300, target.name + "已经在队伍中了");
            return;
        }
        int leaderId = mine == null ? me.id : mine;
        world.teams.put(me.id, leaderId);
        world.teams.put(target.id, leaderId);
        World.Role leader = world.role(leaderId);
        link.send(new StubServer.Out(-1300).bean().b(leaderId == me.id ? 1 : 0).i(leaderId).str(leader.profession)
                .str(leader.name));
        push(target, new StubServer.Out(-1300).bean().b(0).i(leaderId).str(leader.profession).str(leader.name));
        List<World.Role> members = team(leaderId);
        for (World.Role member : members) {
            StubServer.Out joined = new StubServer.Out(-1304).bean();
            push(member, link.roleBase(joined, target).bean().s(target.x).s(target.y));
            push(member, teamBars(members));
            if (member != target) {
                push(target, link.roleBase(new StubServer.Out(-1305).bean().bean().s(member.x).s(member.y), member));
            }
        }
        if (mine == null) {
            // a new team: its leader's mark on every map that shows him
            StubServer.Out mark = link.roleBase(new StubServer.Out(-1307).bean(), leader);
            synchronized (server.players) {
                for (StubServer.Link l : server.players) {
                    l.send(mark);
                }
            }
        }
        link.send(popup(target.name + "加入了队伍"));
    }

    private List<World.Role> team(int leaderId) {
        List<World.Role> list = new ArrayList<World.Role>();
        list.add(world.role(leaderId));
        for (java.util.Map.Entry<Integer, Integer> e : world.teams.entrySet()) {
            if (e.getValue() == leaderId && e.getKey() != leaderId) {
                list.add(world.role(e.getKey()));
            }
        }
        return list;
    }

    /** -2601: the hp and mp bars of the team's members (all full: the stand-in keeps no hp out of battle) */
    private StubServer.Out teamBars(List<World.Role> members) {
        StubServer.Out o = new StubServer.Out(-2601).bean().list(members.size());
        for (World.Role m : members) {
            o.bean().i(m.id).b(professionId(m)).b(100).b(100).b(0).b(100).b("女".equals(m.gender) ? 1 : 0).b(0).list(0);
        }
        return o;
    }

    /** 1302: the members of the role's team, leader first */
    private void teamList(StubServer.Link link) throws IOException {
        Integer leaderId = world.teams.get(link.role.id);
        List<World.Role> members = leaderId == null ? new ArrayList<World.Role>() : team(leaderId);
        StubServer.Out o = new StubServer.Out(-1302).bean().list(members.size());
        for (World.Role member : members) {
            link.roleBase(o, member);
        }
        link.send(o);
    }

    /** 1400: the two become friends */
    private void befriend(StubServer.Link link, World.Role target, String desc) throws IOException {
        World.Role me = link.role;
        if (target == null || target == me) {
            link.error(1400, "你不能对自己进行这项操作！");
        } else if (world.relation(0, me, target) != null) {
            link.send(popup(target.name + "已经是你的好友了"));
        } else {
            world.relations.add(new int[]{0, me.id, target.id});
            link.send(popup("你和" + target.name + "成为了好友"));
            push(target, popup(me.name + "加你为好友：" + (desc == null ? "" : desc)));
        }
    }

    /** 1402: the role's friends */
    private void friends(StubServer.Link link) throws IOException {
        List<World.Role> friends = world.related(link.role, 0);
        StubServer.Out o = new StubServer.Out(-1402).bean().list(friends.size());
        for (World.Role f : friends) {
            World.Tong tong = world.tongOf(f);
            o.bean().b(online(f) ? 1 : 0).str(world.mapName).i(f.id).str(f.name).b(professionId(f)).b(f.level)
                    .str(tong == null ? null : tong.name);
        }
        link.send(o.b(0));
    }

    /** 1405: type 1 or 5 the role asks the target to be its master, 2 or 4 takes the target as apprentice */
    private void teach(StubServer.Link link, World.Role target, byte kind) throws IOException {
        World.Role me = link.role;
        boolean learn = kind == 1 || kind == 5;
        World.Role master = learn ? target : me;
        World.Role pupil = learn ? me : target;
        if (target == null || target == me) {
            link.error(1405, "你不能对自己进行这项操作！");
        } else if (world.relation(1, me, target) != null) {
            link.send(popup("你和" + target.name + "已是师徒"));
        } else if (world.related(master, 1).size() >= 6) {
            link.send(popup(master.name + "的徒弟已满6人"));
        } else {
            world.relations.add(new int[]{1, master.id, pupil.id});
            link.send(popup(master.name + "收" + pupil.name + "为徒"));
            push(target, popup(master.name + "收" + pupil.name + "为徒"));
        }
    }

    /** 1406: ends the relation of socialType with the role */
    private void breakOff(StubServer.Link link, World.Role target, StubServer.Req r) throws IOException {
        r.in.readByte();
        r.in.readByte();
        byte kind = r.in.readByte();
        int[] rel = target == null ? null : world.relation(kind, link.role, target);
        if (rel == null) {
            link.error(1406, "你们之间没有这种关系");
            return;
        }
        world.relations.remove(rel);
        link.send(popup("你与" + target.name + "解除了关系"));
        push(target, popup(link.role.name + "与你解除了关系"));
    }

    /** 1408: socialType 1 master and apprentices, 2 spouse, 3 sworn; master is the role itself (师德, 徒弟数) */
    private void relations(StubServer.Link link, byte kind) throws IOException {
        World.Role me = link.role;
        StubServer.Out o = new StubServer.Out(-1408).bean().i(0);
        if (kind == 1) {
            relation(o, me, "");
        } else {
            o.absent();
        }
        List<World.Role> rows = world.related(me, kind);
        o.list(rows.size());
        for (World.Role role : rows) {
            String name = kind == 2 ? "夫妻" : kind == 3 ? "结拜" : world.relation(1, role, me)[1] == role.id ? "师傅"
                    : "徒弟";
            relation(o, role, name);
        }
        link.send(o);
    }

    // ---------------------------------------------------------------- mail

    private void mailPage(StubServer.Link link, int page) throws IOException {
        List<World.Mail> box = world.mailsOf(link.role);
        int from = Math.min(page * MAIL_PAGE, box.size());
        int to = Math.min(from + MAIL_PAGE, box.size());
        StubServer.Out o = new StubServer.Out(-7003).bean().list(to - from);
        for (int i = from; i < to; i++) {
            World.Mail m = box.get(i);
            o.bean().i(m.id).i(m.from == null ? 0 : m.from.id).str(m.from == null ? "系统" : m.from.name).i(m.to.id)
                    .str(m.to.name).str(m.time).b(m.read ? 1 : 0).str(m.title).str(m.text).list(m.items.size());
            for (int k = 0; k < m.items.size(); k++) {
                goods(o.bean().s(k), m.items.get(k));
            }
            // the page reads takeInMoney as the 取信金额 and sendInMoney as the copper put in (the other way round
            // from what it sends in 7002)
            money(money(o, m.cod), m.copper).i(m.items.isEmpty() && m.copper == 0 ? 0 : m.id).i(m.type);
        }
        link.send(o.b(to < box.size() ? page + 1 : 0));
    }

    /** a money list of a mail: copper (MailItem type 3), if any */
    private static StubServer.Out money(StubServer.Out o, int copper) {
        o.list(copper > 0 ? 1 : 0);
        return copper > 0 ? o.bean().b(3).i(copper) : o;
    }

    private void readMail(World.Role me, int id) {
        World.Mail m = world.mail(id);
        if (m != null && m.to == me) {
            m.read = true;
        }
    }

    /** 7004: mailid -1 the read ones, 0 all, else that one; the box is shown again */
    private void deleteMails(StubServer.Link link, int id) throws IOException {
        synchronized (world) {
            for (World.Mail m : world.mailsOf(link.role)) {
                if (id == 0 || id == -1 && m.read || m.id == id) {
                    world.mails.remove(m);
                }
            }
        }
        mailPage(link, 0);
    }

    /** 7002: a mail to a role by name, with items from the sender's bag and copper */
    private void sendMail(StubServer.Link link, StubServer.Req r) throws IOException {
        r.bean();
        r.bean();
        r.in.readInt();
        r.in.readInt();
        String to = r.str();
        r.str();
        r.in.readByte();
        String title = r.str();
        String text = r.str();
        List<int[]> slots = new ArrayList<int[]>();
        for (int n = listSize(r), i = 0; i < n; i++) {
            r.bean();
            slots.add(new int[]{r.in.readShort(), r.in.readShort()});
        }
        int copper = copper(r);
        int cod = copper(r);
        World.Role me = link.role;
        World.Role target = to == null ? null : world.roleNamed(to);
        String why = target == null ? "收件人“" + to + "”不存在" : target == me ? "不能给自己发送信函"
                : copper > me.copper ? "铜钱不足" : null;
        for (int[] slot : slots) {
            World.Slot stack = World.slot(me.bag, slot[0]);
            if (why == null && (stack == null || stack.count < slot[1])) {
                why = "附件物品不足";
            }
        }
        if (why != null) {
            link.send(new StubServer.Out(-7002).bean().b(0).str(why));
            return;
        }
        World.Mail m = world.addMail(me, target, title, text);
        for (int[] slot : slots) {
            m.items.add(new int[]{World.slot(me.bag, slot[0]).item.id, slot[1]});
            world.takeItem(me, slot[0], slot[1]);
        }
        m.copper = copper;
        me.copper -= copper;
        m.cod = cod;
        m.type = cod > 0 ? 2 : 1; // the page asks the recipient for the 取信金额 of a parcel (type 2) only
        link.send(new StubServer.Out(-7002).bean().b(1).str("信函已发送！"));
        push(target, popup("你收到" + me.name + "的信函：" + title));
    }

    private static int listSize(StubServer.Req r) throws IOException {
        return r.bean() ? r.in.readShort() : 0;
    }

    /** the copper of a money list of 7002 (takeInMoney: put in by the sender; sendInMoney: the 取信金额) */
    private static int copper(StubServer.Req r) throws IOException {
        int copper = 0;
        for (int n = listSize(r), i = 0; i < n; i++) {
            r.bean();
            byte kind = r.in.readByte();
            int num = r.in.readInt();
            copper += kind == 3 ? num : 0;
        }
        return copper;
    }

    /** 4014: a mail to every member of the sender's guild */
    private void tongMail(StubServer.Link link, StubServer.Req r) throws IOException {
        r.bean();
        r.bean();
        r.in.readInt();
        r.in.readInt();
        r.str();
        r.str();
        r.in.readByte();
        String title = r.str();
        String text = r.str();
        World.Tong tong = world.tongOf(link.role);
        StubServer.Out o = new StubServer.Out(-4014).bean();
        if (tong == null) {
            link.send(o.b(0).str("你还没有势力"));
            return;
        }
        for (World.Role member : new ArrayList<World.Role>(tong.members)) {
            if (member != link.role) {
                world.addMail(link.role, member, title, text);
            }
        }
        link.send(o.b(1).str("势力信函已发送！"));
    }

    /**
     * 7014: the mail's items go into the bag, its copper into the wallet; its 取信金额 is paid from the wallet and
     * goes to the sender in a mail
     */
    private void takeAttachments(StubServer.Link link, int parcelId) throws IOException {
        World.Mail m = world.mail(parcelId);
        StubServer.Out o = new StubServer.Out(-7014).bean();
        World.Role me = link.role;
        if (m == null || m.to != me || m.items.isEmpty() && m.copper == 0 || me.copper < m.cod) {
            link.error(7014, m != null && me.copper < m.cod ? "铜钱不足，取信需要" + m.cod + "铜钱" : "您没有附件");
            return;
        }
        if (m.cod > 0 && m.from != null) {
            me.copper -= m.cod;
            World.Mail paid = world.addMail(null, m.from, "取信金额", me.name + "收取了“" + m.title + "”的附件，付来"
                    + m.cod + "铜钱。");
            paid.copper = m.cod;
            paid.type = 2;
            push(m.from, popup(me.name + "付来取信金额" + m.cod + "铜钱"));
        }
        m.cod = 0;
        StringBuffer got = new StringBuffer();
        for (int[] stack : m.items) {
            world.giveItem(link.role, stack[0], stack[1]);
            got.append(world.item(stack[0]).name).append('×').append(stack[1]).append(' ');
        }
        if (m.copper > 0) {
            link.role.copper += m.copper;
            got.append("铜钱").append(m.copper);
        }
        m.items.clear();
        m.copper = 0;
        link.send(ItemJobs.wallet(new StubServer.Out(-6604).bean(), me));
        link.send(o.b(1).str("收取附件：" + got.toString().trim()));
    }

    /** 7015: the attachments go back to the sender in a mail of their own */
    private void returnAttachments(StubServer.Link link, int id) throws IOException {
        World.Mail m = world.mail(id);
        if (m == null || m.to != link.role || m.items.isEmpty() && m.copper == 0) {
            link.error(7015, "您没有附件");
            return;
        }
        if (m.from == null) {
            link.error(7015, "系统信函的附件不能退回");
            return;
        }
        World.Mail back = world.addMail(link.role, m.from, "退回：" + m.title, link.role.name + "退回了附件。");
        back.items.addAll(m.items);
        back.copper = m.copper;
        m.items.clear();
        m.copper = 0;
        link.send(popup("附件已退回给" + m.from.name));
        push(m.from, popup(link.role.name + "退回了你的信函附件"));
    }

    // ---------------------------------------------------------------- guild

    private boolean tong(StubServer.Link link, short type, StubServer.Req r) throws IOException {
        World.Role me = link.role;
        World.Tong mine = world.tongOf(me);
        switch (type) {
            case 4012:
                tongMembers(link, mine);
                return true;
            case 4001: {
                r.bean();
                String name = r.str();
                String notice = r.str();
                String why = name == null || name.trim().length() == 0 ? "帮会名称为必填项，请输入！"
                        : mine != null ? "你已经是" + mine.name + "的成员了" : null;
                for (World.Tong t : world.tongs) {
                    if (why == null && t.name.equals(name.trim())) {
                        why = "势力名称“" + t.name + "”已被使用";
                    }
                }
                if (why != null) {
                    link.error(4001, why);
                    return true;
                }
                World.Tong t = world.addTong(me, name.trim());
                t.notice = notice == null ? "" : notice;
                tongChanged(link, "创建势力“" + t.name + "”成功");
                return true;
            }
            case 4002:
            case 4403: {
                // 4403 type 0 the guilds hostile to the role's (敌对), type 1 the others (友好)
                r.bean();
                byte page = r.in.readByte();
                byte kind = type == 4403 ? r.in.readByte() : -1;
                List<World.Tong> list = new ArrayList<World.Tong>();
                for (World.Tong t : world.tongs) {
                    if (kind == -1 || t != mine && (foe(mine, t) != null) == (kind == 0)) {
                        list.add(t);
                    }
                }
                StubServer.Out o = new StubServer.Out(-type).bean().b(page).list(list.size());
                for (World.Tong t : list) {
                    tongInfo(o, t);
                }
                link.send(o.b(0));
                return true;
            }
            case 4003: {
                r.bean();
                World.Tong t = world.tong(r.in.readInt());
                if (t == null || mine != null || full(t)) {
                    link.error(4003, mine != null ? "你已经是" + mine.name + "的成员了" : t == null ? "没有这个势力"
                            : "势力“" + t.name + "”人数已满");
                    return true;
                }
                t.members.add(me);
                tongChanged(link, "你加入了势力“" + t.name + "”");
                push(t.founder, popup(me.name + "加入了你的势力"));
                return true;
            }
            case 8200: {
                r.bean();
                World.Role target = world.role(r.in.readInt());
                if (mine == null || target == null || world.tongOf(target) != null || full(mine)) {
                    link.error(8200, mine == null ? "你还没有势力" : target == null ? "没有这个玩家"
                            : full(mine) ? "势力人数已满" : target.name + "已有势力");
                    return true;
                }
                mine.members.add(target);
                link.send(popup(target.name + "加入了势力“" + mine.name + "”"));
                push(target, popup("你加入了势力“" + mine.name + "”"));
                return true;
            }
            default:
                break;
        }
        if (NEEDS_TONG.indexOf(" " + type + " ") < 0) {
            return false;
        }
        if (mine == null) {
            link.error(type, "你还没有势力");
            return true;
        }
        boolean founder = mine.founder == me;
        switch (type) {
            case 4005:
                link.send(tongInfo(new StubServer.Out(-4005).bean(), mine));
                break;
            case 4006: {
                r.bean();
                String notice = r.str();
                if (founder) {
                    mine.notice = notice;
                }
                link.send(new StubServer.Out(-4006).bean().b(founder ? 1 : 0)
                        .str(founder ? notice : "只有首领或者二级职位可修改公告"));
                break;
            }
            case 4009:
                if (founder) {
                    link.send(new StubServer.Out(-4009).bean().b(0).str("首领不能退出势力，请先解散势力"));
                } else {
                    mine.members.remove(me);
                    mine.posts.remove(me.id);
                    link.send(new StubServer.Out(-4009).bean().b(1).str("你退出了势力“" + mine.name + "”"));
                    link.send(link.playerData(new StubServer.Out(-6501).bean(), me));
                }
                break;
            case 4010:
                if (!founder) {
                    link.error(4010, "只有势力拥有者本人可解散势力");
                } else {
                    world.tongs.remove(mine);
                    tongChanged(link, "势力“" + mine.name + "”已解散");
                }
                break;
            case 4011:
            case 4407:
                build(link, mine, type == 4011);
                break;
            case 4015: {
                StubServer.Out o = new StubServer.Out(-4015).bean().list(world.tongPosts.size());
                for (java.util.Map.Entry<Integer, String> post : world.tongPosts.entrySet()) {
                    o.bean().b(post.getKey()).str(post.getValue());
                }
                link.send(o);
                break;
            }
            case 4016: {
                r.bean();
                World.Role target = world.role(r.in.readInt());
                r.in.readByte();
                int level = r.in.readByte();
                boolean ok = founder && target != me && mine.members.contains(target)
                        && world.tongPosts.containsKey(level);
                if (ok) {
                    mine.posts.put(target.id, level);
                }
                link.send(new StubServer.Out(-4016).bean().b(ok ? 1 : 0).str(ok ? target.name + "被授予"
                        + world.tongPosts.get(level) + "之职" : founder ? "不能给此人授职" : "只有首领可以授职"));
                if (ok) {
                    tongMembers(link, mine);
                }
                break;
            }
            case 4404:
            case 4405:
                relate(link, mine, type, r);
                break;
            case 4050:
            case 4051:
            case 4053:
                war(link, mine, type, r);
                break;
            default: {
                r.bean();
                World.Role target = world.role(r.in.readInt());
                boolean ok = founder && target != null && target != me && mine.members.remove(target);
                if (ok) {
                    mine.posts.remove(target.id);
                }
                link.send(new StubServer.Out(-4013).bean().b(ok ? 1 : 0).str(ok ? target.name + "已被开除"
                        : founder ? "不能开除此人" : "只有首领可以开除成员"));
                break;
            }
        }
        return true;
    }

    /** the role's guild changed: its data again (-6501) and a word */
    private void tongChanged(StubServer.Link link, String text) throws IOException {
        link.send(link.playerData(new StubServer.Out(-6501).bean(), link.role));
        link.send(popup(text));
    }

    /** NationInfo2 of a guild */
    private StubServer.Out tongInfo(StubServer.Out o, World.Tong t) {
        return o.bean().i(t.id).b(0).str(t.name).str(world.tongLevelNames.get(t.level)).str("汉").str(t.notice)
                .str("无").i(t.founder.id).str(t.founder.name).i(t.founder.id).str(t.founder.name).str(t.created)
                .i(t.exploit).i(cap(t)).i(t.members.size()).i(0).i(0);
    }

    /** the guild's member cap: its level's and the seats added */
    private int cap(World.Tong t) {
        return world.tongLevels.get(t.level)[0] + t.seats;
    }

    private boolean full(World.Tong t) {
        return t.members.size() >= cap(t);
    }

    /** 4011 升级势力建设: the next level; 4407 增加势力名额: more seats; the founder pays, -4005 shows the guild again */
    private void build(StubServer.Link link, World.Tong t, boolean up) throws IOException {
        World.Role me = link.role;
        boolean top = up && t.level + 1 >= world.tongLevels.size();
        int cost = top ? 0 : up ? world.tongLevels.get(t.level + 1)[1] : world.tongSeats[1];
        String why = t.founder != me ? "只有首领可以建设势力" : top ? "势力已是最高等级"
                : me.copper < cost ? "铜钱不足，需要" + cost + "铜钱" : null;
        if (why != null) {
            link.error(up ? 4011 : 4407, why);
            return;
        }
        me.copper -= cost;
        if (up) {
            t.level++;
        } else {
            t.seats += world.tongSeats[0];
        }
        link.send(ItemJobs.wallet(new StubServer.Out(-6604).bean(), me));
        link.send(tongInfo(new StubServer.Out(-4005).bean(), t));
        link.send(popup((up ? "势力升级为" + world.tongLevelNames.get(t.level) : "势力名额增加" + world.tongSeats[0] + "人")
                + "，成员上限" + cap(t) + "人"));
    }

    /** the pair of ids when the two guilds are hostile */
    private int[] foe(World.Tong a, World.Tong b) {
        for (int[] pair : world.tongFoes) {
            if (a != null && (pair[0] == a.id && pair[1] == b.id || pair[0] == b.id && pair[1] == a.id)) {
                return pair;
            }
        }
        return null;
    }

    /** 4404 {type 0 敌对 | 1 和好, targettongid} (the founder), 4405 {tongId} 谣言: the guild loses 声望 */
    private void relate(StubServer.Link link, World.Tong mine, short type, StubServer.Req r) throws IOException {
        r.bean();
        byte kind = type == 4404 ? r.in.readByte() : 0;
        World.Tong t = world.tong(r.in.readInt());
        if (t == null || t == mine || type == 4404 && mine.founder != link.role) {
            link.error(type, t == null || t == mine ? "不能对此势力这样做" : "只有首领可以改变势力关系");
        } else if (type == 4405) {
            t.exploit = Math.max(0, t.exploit - world.rumorExploit);
            link.send(popup("谣言四起，“" + t.name + "”的声望降为" + t.exploit));
        } else {
            int[] pair = foe(mine, t);
            if (kind == 0 && pair == null) {
                world.tongFoes.add(new int[]{mine.id, t.id});
            } else if (kind == 1) {
                world.tongFoes.remove(pair);
            }
            link.send(popup("“" + mine.name + "”与“" + t.name + "”" + (kind == 0 ? "敌对" : "和好")));
        }
    }

    /** the war the guild declared or was declared, while both guilds stand */
    private int[] warOf(World.Tong t) {
        for (int[] war : world.tongWars) {
            if ((war[0] == t.id || war[1] == t.id) && world.tong(war[0]) != null && world.tong(war[1]) != null) {
                return war;
            }
        }
        return null;
    }

    /** 4050 {targetId} 发起帮战 (the founder), 4053 the guild's war (-4053), 4051 参战 */
    private void war(StubServer.Link link, World.Tong mine, short type, StubServer.Req r) throws IOException {
        int[] war = warOf(mine);
        String when = world.warTime[0] + ":" + (world.warTime[1] < 10 ? "0" : "") + world.warTime[1];
        if (type == 4050) {
            r.bean();
            World.Tong t = world.tong(r.in.readInt());
            String why = mine.founder != link.role ? "只有首领可以发起帮战" : t == null || t == mine ? "不能向此势力发起帮战"
                    : war != null ? "你的势力已有帮战" : null;
            if (why != null) {
                link.error(4050, why);
                return;
            }
            world.tongWars.add(new int[]{mine.id, t.id});
            link.send(popup("已向“" + t.name + "”发起帮战，" + when + "开战"));
            push(t.founder, popup("“" + mine.name + "”向你的势力发起帮战，" + when + "开战"));
        } else if (war == null) {
            link.error(type, "你的势力没有帮战");
        } else if (type == 4053) {
            StubServer.Out o = new StubServer.Out(-4053).bean().b(world.warTime[0]).b(world.warTime[1])
                    .str(world.warText);
            for (int id : war) {
                World.Tong t = world.tong(id);
                o.bean().i(t.id).str(t.name).str(t.founder.name).i(t.members.size()).i(cap(t)).str("汉");
            }
            link.send(o);
        } else {
            link.send(popup("帮战" + when + "开始，届时你将进入战场"));
        }
    }

    /** -4012: the members of the role's guild (none without one) */
    private void tongMembers(StubServer.Link link, World.Tong t) throws IOException {
        List<World.Role> members = t == null ? new ArrayList<World.Role>() : t.members;
        StubServer.Out o = new StubServer.Out(-4012).bean().b(0).list(members.size());
        for (World.Role m : members) {
            Integer post = t.posts.get(m.id);
            o.bean().i(m.id).str(m.name).s(m.level).str(m.profession).i(0).b(online(m) ? 1 : 0)
                    .str(m == t.founder ? "首领" : post == null ? "成员" : world.tongPosts.get(post));
        }
        link.send(o.b(0));
    }
}
