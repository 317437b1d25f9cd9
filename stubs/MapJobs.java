// Stand-in for the game server (stubs/): the in-game requests of the map jobs: walking, NPC talk, mount, path finding, world map, dungeon lines, chat, server prompts, answered from the
// world (World.java, world.txt) and the requests before them, in the order of the client's readers. Not part of
// the MIDlet; the link and framing are StubServer's.
package stubs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class MapJobs implements StubServer.Area {

    /** the files the client asks for with 11 (stubs/files/, e.g. the block grid 1.map) */
    static final File FILES = new File("stubs/files");

    private final StubServer server;
    private final World world;
    private final Timer timer = new Timer("prompt-timeouts", true);

    MapJobs(StubServer server) {
        this.server = server;
        this.world = server.world;
    }

    public boolean handle(StubServer.Link link, short type, StubServer.Req r) throws IOException {
        World.Role role = link.role;
        switch (type) {
            case 1002: // a direction key: the role starts walking; where it stops comes with 1003
                return true;
            case 1003: // where the hero stands
            case 1004: { // where path finding walks to
                r.bean();
                if (r.bean()) {
                    moveTo(role, r.in.readShort(), r.in.readShort());
                }
                return true;
            }
            case 1007: { // the camera's place (first sent a few seconds after entering): the roles in its view
                r.bean();
                int x = r.in.readInt();
                link.send(mapRoles(link, x, r.in.readInt()));
                return true;
            }
            case 1005:
                if (fights(r)) {
                    return false; // a battle NPC: its talk and its fight are BattleJobs'
                }
                r.bean();
                talk(link, r.in.readInt());
                return true;
            case 1006: {
                if (fights(r)) {
                    return false;
                }
                r.bean();
                int npc = r.in.readInt();
                item(link, npc, r.in.readByte());
                return true;
            }
            case 1013:
                ride(link);
                return true;
            case 9100:
                searchWay(link);
                return true;
            case 7011:
                chat(link, r);
                return true;
            case 7001: {
                r.bean();
                String text = r.str();
                for (StubServer.Link l : onMap(mapOf(role))) {
                    l.send(new StubServer.Out(-7001).bean().i(0xFFFF00).str(role.name + "：" + text));
                }
                return true;
            }
            case 1410:
                atlas(link);
                return true;
            case 1411: {
                r.bean();
                teleport(link, r.str());
                return true;
            }
            case 1112:
            case 2110: { // the item chosen with the centre key (its id) or with a digit (keyId: its index)
                r.bean();
                answer(link, r.in.readByte(), null);
                return true;
            }
            case 1113: {
                World.Prompt p = pendingItems.get(link);
                if (p == null || p.function != 3) {
                    return false; // no yes/no prompt open: 1113 is the game-time page's (another area)
                }
                r.bean();
                byte flag = r.in.readByte();
                answer(link, flag, flag == 1 ? "是" : "否");
                return true;
            }
            case 7101:
                lines(link);
                return true;
            case 7102: {
                r.bean();
                joinLine(link, r.in.readByte());
                return true;
            }
            default:
                return territory(link, type, r);
        }
    }

    /** on entering: nothing; the other roles on the map come with the camera's first place (1007) */
    public void entered(StubServer.Link link) throws IOException {
    }

    // ---------------------------------------------------------------- the map and who is on it

    /** the map the role was left on; the entry map at first */
    String mapOf(World.Role role) {
        String id = world.roleMaps.get(role.id);
        return id == null ? world.mapId : id;
    }

    private void moveTo(World.Role role, int x, int y) {
        role.x = x;
        role.y = y;
        world.roleMaps.put(role.id, mapOf(role));
    }

    /** -2501: the role's map, where it stands on it, and its NPCs (StubServer.enterGame and teleports) */
    StubServer.Out mapEntry(World.Role role) {
        String id = mapOf(role);
        World.Place p = place(id);
        boolean placed = world.roleMaps.containsKey(role.id);
        int x = placed ? role.x : p == null ? world.mapX : p.x;
        int y = placed ? role.y : p == null ? world.mapY : p.y;
        List<World.Npc> npcs = p == null ? world.npcs : p.npcs;
        StubServer.Out map = new StubServer.Out(-2501).bean().b(1).b(p == null ? world.canMount : p.canMount)
                .bean().str(p == null ? world.mapName : p.name).absent().str(id).bean().s(x).s(y)
                .list(npcs.size());
        for (World.Npc n : npcs) {
            map.bean().i(n.id).bean().str(n.face).absent().b(0).str(n.name).b(0).b(n.function).b(0).b(0).b(0).b(1)
                    .bean().s(n.x).s(n.y).s(24).s(48).str(n.msg);
        }
        return map;
    }

    /** whether the NPC the request {npcId} names has a `fight` record; the request is left unread */
    private boolean fights(StubServer.Req r) throws IOException {
        r.in.mark(8);
        r.bean();
        boolean fight = world.fights.containsKey(r.in.readInt());
        r.in.reset();
        return fight;
    }

    /**
     * -2509: the roles in a 240 x 320 view at x, y of the map other than this one: online roles of world.txt and
     * players in the game
     */
    private StubServer.Out mapRoles(StubServer.Link link, int x, int y) {
        World.Role self = link.role;
        List<World.Role> others = new ArrayList<World.Role>();
        for (World.Role r : world.roles) {
            if (r != self && r.serverId == self.serverId && mapOf(r).equals(mapOf(self)) && (r.online || playing(r))
                    && r.x >= x && r.x < x + 240 && r.y >= y && r.y < y + 320) {
                others.add(r);
            }
        }
        StubServer.Out o = new StubServer.Out(-2509).bean().list(others.size());
        for (World.Role r : others) {
            o.bean();
            link.roleBase(o, r);
            o.bean().s(r.x).s(r.y).b(0);
        }
        return o;
    }

    private boolean playing(World.Role role) {
        for (StubServer.Link l : links()) {
            if (l.role == role) {
                return true;
            }
        }
        return false;
    }

    private List<StubServer.Link> links() {
        synchronized (server.players) {
            return new ArrayList<StubServer.Link>(server.players);
        }
    }

    private List<StubServer.Link> onMap(String mapId) {
        List<StubServer.Link> list = new ArrayList<StubServer.Link>();
        for (StubServer.Link l : links()) {
            if (mapOf(l.role).equals(mapId)) {
                list.add(l);
            }
        }
        return list;
    }

    private World.Npc npc(World.Role role, int id) {
        World.Place p = place(mapOf(role));
        for (World.Npc n : p == null ? world.npcs : p.npcs) {
            if (n.id == id) {
                return n;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- NPCs

    /** 1005 → -1005: the NPC's text; its server-side items (prompt records) as the menu's boards */
    private void talk(StubServer.Link link, int id) throws IOException {
        World.Npc n = npc(link.role, id);
        if (n == null) {
            link.error(1005, "这里没有此人");
            return;
        }
        List<World.Prompt> items = prompts(id);
        StubServer.Out o = new StubServer.Out(-1005).bean().str(n.msg).absent().str(n.name).b(0).l(0).b(0)
                .b(n.function).b(0).list(items.size());
        for (World.Prompt p : items) {
            o.bean().b(0).b(0).b(0).str(p.label).absent().absent().absent();
        }
        link.send(o);
    }

    private List<World.Prompt> prompts(int npc) {
        List<World.Prompt> list = new ArrayList<World.Prompt>();
        for (World.Prompt p : world.prompts) {
            if (p.npc == npc) {
                list.add(p);
            }
        }
        return list;
    }

    /** 1006: a server-side item → -1006, then its -1111 prompt; a notice with seconds is closed by -2109 then */
    private void item(final StubServer.Link link, int npc, int index) throws IOException {
        List<World.Prompt> items = prompts(npc);
        link.send(new StubServer.Out(-1006).absent());
        if (index < 0 || index >= items.size()) {
            return;
        }
        World.Prompt p = items.get(index);
        StubServer.Out o = new StubServer.Out(-1111).bean().b(p.type).b(p.function).b(p.seconds).str(p.text)
                .list(p.items.length);
        for (int i = 0; i < p.items.length; i++) {
            o.bean().b(i).absent().str(p.items[i]);
        }
        link.send(o.absent().str("desc"));
        if (p.function == 4 && p.seconds > 0) {
            timer.schedule(new TimerTask() {
                public void run() {
                    try {
                        link.send(new StubServer.Out(-2109).absent());
                    } catch (IOException e) {
                        // the client has gone
                    }
                }
            }, p.seconds * 1000L);
        }
        pendingItems.put(link, p);
    }

    private final java.util.Map<StubServer.Link, World.Prompt> pendingItems =
            new java.util.concurrent.ConcurrentHashMap<StubServer.Link, World.Prompt>();

    /** 1112 {id} / 2110 {keyId} / 1113 {flag}: the answer to the last prompt is kept and shown as a system line (-1115) */
    private void answer(StubServer.Link link, int id, String yesNo) throws IOException {
        World.Prompt p = pendingItems.remove(link);
        String text = yesNo != null ? yesNo : id >= 0 && p != null && id < p.items.length ? p.items[id] : "取消";
        synchronized (world) {
            world.answers.add(text);
        }
        link.send(new StubServer.Out(-1115).bean().str("你的回答：" + text));
    }

    /** 1013: mounting the role's horse (the client asks only to mount): -1016 to everyone on the map */
    private void ride(StubServer.Link link) throws IOException {
        World.Role role = link.role;
        World.Place p = place(mapOf(role));
        if (!world.horses.containsKey(role.id) || (p == null ? world.canMount : p.canMount) == 0) {
            link.error(1013, "此处不能骑乘");
            return;
        }
        world.riding.put(role.id, true);
        for (StubServer.Link l : onMap(mapOf(role))) {
            l.send(horse(new StubServer.Out(-1016).bean().i(role.id), role));
        }
    }

    /** the role's horse as the client reads it (readHorse), or absent */
    StubServer.Out horse(StubServer.Out o, World.Role role) {
        String[] h = world.horses.get(role.id);
        if (h == null) {
            return o.absent();
        }
        Boolean riding = world.riding.get(role.id);
        return o.bean().str(h[0]).str(h[1]).b(Integer.parseInt(h[2])).b(riding != null && riding ? 1 : 0);
    }

    /** 9100 → -9100: the NPCs of the map as path-finding targets, each with its place as the one way point */
    private void searchWay(StubServer.Link link) throws IOException {
        String id = mapOf(link.role);
        World.Place p = place(id);
        List<World.Npc> npcs = p == null ? world.npcs : p.npcs;
        StubServer.Out o = new StubServer.Out(-9100).bean().list(npcs.size());
        for (World.Npc n : npcs) {
            o.bean().str(String.valueOf(n.id)).str(n.name).str(id).list(1).bean().s(n.x).s(n.y).s(24).s(48)
                    .bean().s(n.x).s(n.y).s(24).s(48).b(0);
        }
        link.send(o.str(p == null ? world.mapName : p.name));
    }

    // ---------------------------------------------------------------- chat

    /** 7011 {type, name, str} → -7011 on channel type: private to an online role, the others to the map */
    private void chat(StubServer.Link link, StubServer.Req r) throws IOException {
        r.bean();
        byte type = r.in.readByte();
        String name = r.str();
        String text = r.str();
        World.Role self = link.role;
        List<StubServer.Link> to = new ArrayList<StubServer.Link>();
        if (type == 2) {
            World.Role target = null;
            for (World.Role role : world.roles) {
                if (role.name.equals(name) && role.serverId == self.serverId && (role.online || playing(role))) {
                    target = role;
                }
            }
            if (name == null || name.equals(self.name)) {
                link.error(7011, "私聊对象不能为空或自己");
                return;
            } else if (target == null) {
                link.error(7011, "“" + name + "”不在线");
                return;
            }
            to.add(link);
            for (StubServer.Link l : links()) {
                if (l.role == target) {
                    to.add(l);
                }
            }
            text = "对" + name + "说：" + text;
        } else if (type == 1 || type == 3) {
            to.add(link); // team and guild: the stand-in has no other members in the game
        } else {
            to.addAll(onMap(mapOf(self)));
        }
        for (StubServer.Link l : to) {
            l.send(new StubServer.Out(-7011).bean().b(type).i(self.id).str(self.name).str(text).i(0).b(0));
        }
    }

    // ---------------------------------------------------------------- world map and territory

    /** 1410 → -1410: the entry map and the places of world.txt, and the map the role is on */
    private void atlas(StubServer.Link link) throws IOException {
        StubServer.Out o = new StubServer.Out(-1410).bean().list(1 + world.places.size());
        o.bean().str(world.mapId).str(world.mapName);
        for (World.Place p : world.places) {
            o.bean().str(p.id).str(p.name);
        }
        link.send(o.str(mapOf(link.role)));
    }

    /** 1411 {id}: the role lands on that map (-2501), and sees who is there (-2509) */
    private void teleport(StubServer.Link link, String id) throws IOException {
        World.Place p = place(id);
        if (p == null && !world.mapId.equals(id)) {
            link.error(1411, "没有这个地图");
            return;
        }
        World.Role role = link.role;
        role.x = p == null ? world.mapX : p.x;
        role.y = p == null ? world.mapY : p.y;
        world.roleMaps.put(role.id, id);
        link.send(mapEntry(role));
        link.send(mapRoles(link, role.x - 120, role.y - 160));
    }

    /** another map by id; null for the entry map */
    private World.Place place(String id) {
        for (World.Place p : world.places) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private World.Force force(String mapId) {
        for (World.Force f : world.forces) {
            if (f.mapId.equals(mapId)) {
                return f;
            }
        }
        return null;
    }

    /**
     * 9310 → -9310 the holder of a map. Its actions ask first and act on the client's confirmation: 9311 → -9311,
     * confirmed by 9312; 9317 (进驻) → -9316, confirmed by 9316; 9318 state 0 → -9318, then state 1; 9319 state 0
     * → -9319, then state 1. What they change shows in a notice (-1111) and the next -9310.
     */
    private boolean territory(StubServer.Link link, short type, StubServer.Req r) throws IOException {
        if (type != 4406 && (type < 9310 || type > 9319)) {
            return false;
        }
        if (type == 4406 || type == 9313 || type == 9314 || type == 9315) {
            notice(link, "你还没有加入势力，不能这样做。"); // 4406 camp, 9313-9315 follow the holder
            return true;
        }
        r.bean();
        String mapId = r.str();
        World.Force f = force(mapId);
        if (f == null) {
            link.error(type, "该地区无人驻守");
            return true;
        }
        switch (type) {
            case 9310:
                link.send(mapForce(f));
                break;
            case 9311:
            case 9312: {
                String what = r.str();
                int step = "加".equals(r.str()) ? 100 : -100;
                boolean people = "renkou".equals(what);
                if (!people && !"chengfang".equals(what)) {
                    link.send(new StubServer.Out(-9311).bean().b(0).str("此项不能调整"));
                } else if (type == 9311) {
                    link.send(new StubServer.Out(-9311).bean().b(1).str("确定将" + (people ? "人口" : "城防") + "调整为"
                            + ((people ? f.population : f.defence) + step) + "吗？"));
                } else {
                    if (people) {
                        f.population += step;
                    } else {
                        f.defence += step;
                    }
                    notice(link, (people ? "人口" : "城防") + "调整为" + (people ? f.population : f.defence));
                    link.send(mapForce(f));
                }
                break;
            }
            case 9317:
                link.send(new StubServer.Out(-9316).bean().b(1).str("确定率部进驻" + f.tong + "之地吗？"));
                break;
            case 9316:
                f.troops += 100;
                notice(link, "进驻成功，驻军增至" + f.troops);
                link.send(mapForce(f));
                break;
            case 9318: {
                byte kind = r.in.readByte();
                if (r.in.readByte() == 0) {
                    link.send(new StubServer.Out(-9318).bean().b(kind).b(0).str("确定要在" + f.general + "驻守之地"
                            + (kind == 1 ? "散布谣言" : "破坏") + "吗？"));
                } else {
                    f.defence -= 100;
                    notice(link, (kind == 1 ? "谣言四起" : "破坏得手") + "，城防降至" + f.defence);
                    link.send(mapForce(f));
                }
                break;
            }
            case 9319:
                if (r.in.readByte() == 0) {
                    link.send(new StubServer.Out(-9319).bean().str("确定要攻打" + f.tong + "吗？"));
                } else {
                    notice(link, f.tong + "守备森严，城防" + f.defence + "，攻城之机未到。");
                }
                break;
            default:
                link.error(type, "此功能暂未开放");
                break;
        }
        return true;
    }

    /** a server notice: -1111 text prompt with nothing to answer */
    private static void notice(StubServer.Link link, String text) throws IOException {
        link.send(new StubServer.Out(-1111).bean().b(0).b(0).b(0).str(text).absent().absent().str("desc"));
    }

    /** -9310: readMapForce → readTongDetail */
    private StubServer.Out mapForce(World.Force f) {
        return new StubServer.Out(-9310).bean().bean().str(f.specialty).str(f.general).b(1).str("1").str("男")
                .i(1).i(f.population).i(f.defence).i(f.troops).i(0).i(0).i(0).i(0).i(0).i(0).i(0).i(0).i(0)
                .list(0).str(f.tong).str(f.tong);
    }

    // ---------------------------------------------------------------- dungeon lines

    /** 7101 → -7101: the dungeon's lines and how busy each is (1 人少, 2 人多, 3 火爆) */
    private void lines(StubServer.Link link) throws IOException {
        StubServer.Out o = new StubServer.Out(-7101).bean().str(world.dungeon).list(world.lines.size());
        synchronized (world) {
            for (World.Line l : world.lines) {
                o.bean().b(l.id).b(l.players >= l.capacity ? 3 : l.players * 2 >= l.capacity ? 2 : 1);
            }
        }
        link.send(o);
    }

    /** 7102 {sceneid}: the role joins the line unless it is full */
    private void joinLine(StubServer.Link link, int id) throws IOException {
        synchronized (world) {
            for (World.Line l : world.lines) {
                if (l.id == id) {
                    if (l.players >= l.capacity) {
                        link.send(new StubServer.Out(-7102).bean().b(0).str(world.dungeon + id + "线人数已满，请选择其他线路。"));
                        return;
                    }
                    World.Line before = world.roleLines.put(link.role.id, l);
                    if (before != null) {
                        before.players--;
                    }
                    l.players++;
                    link.send(new StubServer.Out(-7102).bean().b(1).str("进入" + world.dungeon + id + "线"));
                    return;
                }
            }
        }
        link.error(7102, "没有这条线路");
    }

    // ---------------------------------------------------------------- files (11, 12)

    /** 11 {filename, compressed} → -11 {compressed, name, data}: a file of stubs/files, or none */
    static StubServer.Out file(String name, byte compressed) throws IOException {
        File f = new File(FILES, name == null ? "" : name);
        StubServer.Out o = new StubServer.Out(-11).bean().b(compressed).str(name);
        if (name == null || !f.isFile() || !f.getParentFile().equals(FILES)) {
            return o.absent();
        }
        byte[] data = Files.readAllBytes(f.toPath());
        o.list(data.length);
        for (byte b : data) {
            o.b(b);
        }
        return o;
    }
}
