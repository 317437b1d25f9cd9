// Stand-in for the game's servers (stubs/): the world they serve, read from one plain text file
// (stubs/world.txt) and kept in memory while the stand-in runs. Not part of the MIDlet.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * World file: one record a line, fields separated by blanks, the last field takes the rest of the line;
 * '#' starts a comment line. The kinds of line are listed in world.txt itself.
 */
public class World {

    public static class Manager {
        public int id;
        public String name;
        public List<Server> servers = new ArrayList<Server>();
    }

    public static class Server {
        public int id;
        public String name;
        public int type;
    }

    public static class Account {
        public String id;
        public String name;
        public String password;
    }

    public static class Role {
        public int id;
        public Account account;
        public int serverId;
        public String name;
        public String gender;
        public String profession;
        public int level;
        public int gold;
        public int silver;
        public int copper;
        public String lastLogout = "";
        /** where the role stands; a role of another account placed by an `online` record is on the map */
        public int x;
        public int y;
        public boolean online;
        // ---- battle (issue 14): the bag loot goes into (as the items issue's Role.bag / bagSize: the lead keeps one)
        public final List<Slot> bag = new ArrayList<Slot>();
        public int bagSize = 20;
        /** the auto-battle slots 1-3 the role has opened (1107-1109), and what each holds (skill or item id) */
        public final boolean[] slotOpen = new boolean[4];
        public final String[] slotHolds = new String[4];
    }

    public static class Npc {
        public int id;
        public String name;
        public String face;
        public int x;
        public int y;
        public int function;
        public String msg;
    }

    public final List<Manager> managers = new ArrayList<Manager>();
    public final List<Account> accounts = new ArrayList<Account>();
    public final List<Role> roles = new ArrayList<Role>();
    /** profession name → description (步甲, 弓弩, 医官, 谋士, 南蛮 in this order) */
    public final List<String[]> professions = new ArrayList<String[]>();
    public final List<Npc> npcs = new ArrayList<Npc>();
    public String bulletin = "";
    public String tip = "";
    public String[] guest = {"男", "步甲"};
    public String mapId = "1";
    public String mapName = "";
    public int mapX = 120;
    public int mapY = 160;
    public int canMount;

    // ---- battle (issue 14)
    /** an item kind (the items issue's `item` record; the lead keeps one of the two) */
    public static class Item {
        public int id;
        public int type;
        public String icon;
        public String name;
        public String desc;
    }

    /** a stack of one item in the bag, in its folder (from 1) */
    public static class Slot {
        public int folder;
        public Item item;
        public int count;
        public int wear = 100;
    }

    /** a unit of a monster group (id below 0, seat 0-9 on the left of the battle) */
    public static class Monster {
        public int group;
        public int id;
        public int seat;
        public int level;
        public int hp;
        public int mp;
        public int attack;
        public String figure;
        public String name;
    }

    /** a role's battle skill (its shortcut): mp spent, power added to the role's attack */
    public static class Skill {
        public int roleId;
        public String id;
        public String icon;
        public int mp;
        public int power;
        public String name;
    }

    public final Map<Integer, Item> items = new java.util.LinkedHashMap<Integer, Item>();
    public final List<Monster> monsters = new ArrayList<Monster>();
    /** npc id → the monster group its server-side dialog item (1006) fights */
    public final Map<Integer, Integer> fights = new HashMap<Integer, Integer>();
    /** monster group → {item id, count} dropped when the group is beaten */
    public final Map<Integer, List<int[]>> loot = new HashMap<Integer, List<int[]>>();
    public final List<Skill> skills = new ArrayList<Skill>();
    /** item id → hp it gives back used in battle (such bag items are the battle goods) */
    public final Map<Integer, Integer> heals = new HashMap<Integer, Integer>();
    /** profession + gender → {battle body, weapon image} */
    public final Map<String, String[]> figures = new HashMap<String, String[]>();
    /** copper it costs to open auto-battle slot 1-3; 0: open from the start */
    public final int[] slotCost = new int[4];
    /** seconds of a turn's countdown in battle (-2103) */
    public int turnSeconds = 20;
    /** session id → account, given by the login reply -1 and checked by 1001 */
    private final Map<String, Account> sessions = new HashMap<String, Account>();
    private int nextRoleId = 1;
    private int nextSession = 1;
    private PrintWriter journal;

    public World(String path) throws IOException {
        read(path);
    }

    /** accounts and roles made or deleted while running are also written to this file, read back at the next start */
    public void keepChangesIn(String path) throws IOException {
        if (new File(path).exists()) {
            read(path);
        }
        journal = new PrintWriter(new OutputStreamWriter(new FileOutputStream(path, true), StandardCharsets.UTF_8), true);
    }

    private void note(String line) {
        if (journal != null) {
            journal.println(line);
        }
    }

    private void read(String path) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    record(line);
                }
            }
        } finally {
            in.close();
        }
    }

    private void record(String line) {
        String kind = line.split("\\s+", 2)[0];
        if (kind.equals("bulletin") || kind.equals("tip")) {
            String[] f = fields(line, 2);
            if (kind.equals("bulletin")) {
                bulletin = f[1];
            } else {
                tip = f[1];
            }
        } else if (kind.equals("manager")) {
            String[] f = fields(line, 3);
            Manager m = new Manager();
            m.id = Integer.parseInt(f[1]);
            m.name = f[2];
            managers.add(m);
        } else if (kind.equals("server")) {
            String[] f = fields(line, 5);
            Server s = new Server();
            s.id = Integer.parseInt(f[1]);
            s.type = Integer.parseInt(f[3]);
            s.name = f[4];
            for (Manager m : managers) {
                if (m.id == Integer.parseInt(f[2])) {
                    m.servers.add(s);
                }
            }
        } else if (kind.equals("delrole")) {
            int id = Integer.parseInt(fields(line, 2)[1]);
            roles.removeIf(r -> r.id == id);
        } else if (kind.equals("account")) {
            String[] f = fields(line, 3);
            addAccount(f[1], f[2]);
        } else if (kind.equals("role")) {
            String[] f = fields(line, 11);
            Role r = new Role();
            r.id = Integer.parseInt(f[1]);
            r.account = account(f[2]);
            r.serverId = Integer.parseInt(f[3]);
            r.gender = f[4];
            r.profession = f[5];
            r.level = Integer.parseInt(f[6]);
            r.gold = Integer.parseInt(f[7]);
            r.silver = Integer.parseInt(f[8]);
            r.copper = Integer.parseInt(f[9]);
            r.name = f[10];
            roles.add(r);
            nextRoleId = Math.max(nextRoleId, r.id + 1);
        } else if (kind.equals("profession")) {
            String[] f = fields(line, 3);
            professions.add(new String[]{f[1], f[2]});
        } else if (kind.equals("guest")) {
            String[] f = fields(line, 3);
            guest = new String[]{f[1], f[2]};
        } else if (kind.equals("map")) {
            String[] f = fields(line, 6);
            mapId = f[1];
            mapX = Integer.parseInt(f[2]);
            mapY = Integer.parseInt(f[3]);
            canMount = Integer.parseInt(f[4]);
            mapName = f[5];
        } else if (kind.equals("npc")) {
            String[] f = fields(line, 8);
            Npc n = new Npc();
            n.id = Integer.parseInt(f[1]);
            n.face = f[2];
            n.x = Integer.parseInt(f[3]);
            n.y = Integer.parseInt(f[4]);
            n.function = Integer.parseInt(f[5]);
            n.name = f[6];
            n.msg = f[7];
            npcs.add(n);
        } else if (kind.equals("online")) {
            String[] f = fields(line, 4);
            Role r = role(Integer.parseInt(f[1]));
            r.x = Integer.parseInt(f[2]);
            r.y = Integer.parseInt(f[3]);
            r.online = true;
        // ---- battle (issue 14)
        } else if (kind.equals("item")) {
            String[] f = fields(line, 10);
            Item it = new Item();
            it.id = Integer.parseInt(f[1]);
            it.type = Integer.parseInt(f[2]);
            it.icon = f[7];
            it.name = f[8];
            it.desc = f[9];
            items.put(it.id, it);
        } else if (kind.equals("bag")) {
            String[] f = fields(line, 5);
            giveItem(role(Integer.parseInt(f[1])), Integer.parseInt(f[2]), Integer.parseInt(f[3]));
        } else if (kind.equals("monster")) {
            String[] f = fields(line, 10);
            Monster m = new Monster();
            m.group = Integer.parseInt(f[1]);
            m.id = Integer.parseInt(f[2]);
            m.seat = Integer.parseInt(f[3]);
            m.level = Integer.parseInt(f[4]);
            m.hp = Integer.parseInt(f[5]);
            m.mp = Integer.parseInt(f[6]);
            m.attack = Integer.parseInt(f[7]);
            m.figure = f[8];
            m.name = f[9];
            monsters.add(m);
        } else if (kind.equals("fight")) {
            String[] f = fields(line, 3);
            fights.put(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
        } else if (kind.equals("loot")) {
            String[] f = fields(line, 4);
            int group = Integer.parseInt(f[1]);
            if (!loot.containsKey(group)) {
                loot.put(group, new ArrayList<int[]>());
            }
            loot.get(group).add(new int[]{Integer.parseInt(f[2]), Integer.parseInt(f[3])});
        } else if (kind.equals("skill")) {
            String[] f = fields(line, 7);
            Skill k = new Skill();
            k.roleId = Integer.parseInt(f[1]);
            k.id = f[2];
            k.icon = f[3];
            k.mp = Integer.parseInt(f[4]);
            k.power = Integer.parseInt(f[5]);
            k.name = f[6];
            skills.add(k);
        } else if (kind.equals("heal")) {
            String[] f = fields(line, 3);
            heals.put(Integer.parseInt(f[1]), Integer.parseInt(f[2]));
        } else if (kind.equals("figure")) {
            String[] f = fields(line, 5);
            figures.put(f[1] + f[2], new String[]{f[3], f[4]});
        } else if (kind.equals("autoslot")) {
            String[] f = fields(line, 3);
            slotCost[Integer.parseInt(f[1])] = Integer.parseInt(f[2]);
        } else if (kind.equals("newcomer")) {
            role(Integer.parseInt(fields(line, 2)[1])).lastLogout = "1";
        } else if (kind.equals("turn")) {
            turnSeconds = Integer.parseInt(fields(line, 2)[1]);
        } else {
            throw new IllegalArgumentException("unknown world line: " + line);
        }
    }

    private static String[] fields(String line, int n) {
        String[] f = line.split("\\s+", n);
        if (f.length < n) {
            throw new IllegalArgumentException("too few fields: " + line);
        }
        return f;
    }

    // ---------------------------------------------------------------- accounts and sessions

    public synchronized Account account(String name) {
        for (Account a : accounts) {
            if (a.name.equals(name)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account accountById(String id) {
        for (Account a : accounts) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account addAccount(String name, String password) {
        Account a = new Account();
        a.id = String.valueOf(10000 + accounts.size() + 1);
        a.name = name;
        a.password = password;
        accounts.add(a);
        note("account " + name + " " + password);
        return a;
    }

    /** quick start: a new account with a generated name and password and one role */
    public synchronized Account addGuest() {
        int n = accounts.size() + 1;
        String name = "guest" + n;
        while (account(name) != null) {
            name = "guest" + ++n;
        }
        Account a = addAccount(name, String.valueOf(100000 + (int) (Math.random() * 900000)));
        String roleName = "游客" + n;
        addRole(a, firstServer().id, roleName, guest[0], guest[1]);
        return a;
    }

    public synchronized String newSession(Account a) {
        String s = "s" + nextSession++ + "-" + a.id;
        sessions.put(s, a);
        return s;
    }

    public synchronized Account session(String id) {
        return id == null ? null : sessions.get(id);
    }

    // ---------------------------------------------------------------- servers

    public Server firstServer() {
        return managers.get(0).servers.get(0);
    }

    public Server server(int id) {
        for (Manager m : managers) {
            for (Server s : m.servers) {
                if (s.id == id) {
                    return s;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- roles

    public synchronized List<Role> roles(Account a, int serverId) {
        List<Role> list = new ArrayList<Role>();
        for (Role r : roles) {
            if (r.account == a && r.serverId == serverId) {
                list.add(r);
            }
        }
        return list;
    }

    public synchronized int roleCount(int serverId) {
        int n = 0;
        for (Role r : roles) {
            if (r.serverId == serverId) {
                n++;
            }
        }
        return n;
    }

    public synchronized Role role(int id) {
        for (Role r : roles) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    /** the -13 name check: null when the name may be used, else the reason */
    public synchronized String checkName(String name) {
        if (name == null || name.trim().length() == 0) {
            return "角色名不能为空";
        }
        if (name.length() > 5) {
            return "角色名称不超过5个中文字符";
        }
        for (Role r : roles) {
            if (r.name.equals(name)) {
                return "该角色名已被使用";
            }
        }
        return null;
    }

    public synchronized Role addRole(Account a, int serverId, String name, String gender, String profession) {
        Role r = new Role();
        r.id = nextRoleId++;
        r.account = a;
        r.serverId = serverId;
        r.name = name;
        r.gender = gender;
        r.profession = profession;
        r.level = 1;
        roles.add(r);
        note("role " + r.id + " " + a.name + " " + serverId + " " + gender + " " + profession + " 1 0 0 0 " + name);
        return r;
    }

    public synchronized boolean deleteRole(Role r) {
        note("delrole " + r.id);
        return roles.remove(r);
    }

    // ---------------------------------------------------------------- battle (issue 14)

    /**
     * puts count of the item into the role's bag: onto a stack of the same item, else into a new folder; the slot
     * it went into, or null when the bag is full (the items issue has the same method: the lead keeps one)
     */
    public synchronized Slot giveItem(Role r, int itemId, int count) {
        Item it = items.get(itemId);
        for (Slot s : r.bag) {
            if (s.item == it) {
                s.count += count;
                return s;
            }
        }
        if (r.bag.size() >= r.bagSize) {
            return null;
        }
        Slot s = new Slot();
        s.item = it;
        s.count = count;
        for (s.folder = 1; ; s.folder++) {
            boolean used = false;
            for (Slot o : r.bag) {
                used |= o.folder == s.folder;
            }
            if (!used) {
                break;
            }
        }
        r.bag.add(s);
        return s;
    }
}
