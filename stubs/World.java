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
    /** session id → account, given by the login reply -1 and checked by 1001 */
    private final Map<String, Account> sessions = new HashMap<String, Account>();
    private int nextRoleId = 1;
    private int nextSession = 1;
    private PrintWriter journal;
    // ---- social (issue 17): mail, friends and other relations, team, guilds, rankings, settings, game time
    /** item kinds that mails carry (`item` records) and the minimal bag of each role they go into */
    public final Map<Integer, Item> items = new HashMap<Integer, Item>();
    public final Map<Integer, List<int[]>> bags = new HashMap<Integer, List<int[]>>();
    public final List<Mail> mails = new ArrayList<Mail>();
    /** kind, a, b: 0 friends, 1 a is b's master, 2 spouses, 3 sworn */
    public final List<int[]> relations = new ArrayList<int[]>();
    public final List<Tong> tongs = new ArrayList<Tong>();
    /** role id → its team's leader id (the leader maps to itself) */
    public final Map<Integer, Integer> teams = new HashMap<Integer, Integer>();
    /** role id → the ten switches of -2512 (Sound fight OtherPlayers OtherPlayersName chat×5 miniMap) */
    public final Map<Integer, byte[]> settings = new HashMap<Integer, byte[]>();
    public final List<String> rankings = new ArrayList<String>();
    /** role id → votes got; "voter>target" pairs that voted */
    public final Map<Integer, Integer> votes = new HashMap<Integer, Integer>();
    public final List<String> voted = new ArrayList<String>();
    /** role id → gold spent (buying game time), role id → game minutes bought */
    public final Map<Integer, Integer> spent = new HashMap<Integer, Integer>();
    public final Map<Integer, Integer> gameMinutes = new HashMap<Integer, Integer>();
    public final List<int[]> timeOffers = new ArrayList<int[]>();
    public final List<String> timeOfferTexts = new ArrayList<String>();
    /** the online-time reward: after giftSeconds in the game, a mail with giftCount × giftItem */
    public int giftSeconds = -1;
    public int giftItem;
    public int giftCount;
    public String giftTitle = "";
    private int nextMailId = 1;
    private int nextTongId = 1;

    public static class Item {
        public int id;
        public String icon;
        public String name;
        public String desc;
    }

    public static class Mail {
        public int id;
        /** null: from the system */
        public Role from;
        public Role to;
        public String time;
        public boolean read;
        public String title;
        public String text;
        /** item id, count of each attachment, until taken */
        public List<int[]> items = new ArrayList<int[]>();
        /** copper put in by the sender, given with the attachments */
        public int copper;
        /** 1 a player's mail, 2 a parcel from the system */
        public int type = 1;
    }

    public static class Tong {
        public int id;
        public String name;
        public Role founder;
        public String notice = "";
        public String created;
        public final List<Role> members = new ArrayList<Role>();
    }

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
        // ---- social (issue 17)
        } else if (kind.equals("item")) {
            String[] f = fields(line, 5);
            Item it = new Item();
            it.id = Integer.parseInt(f[1]);
            it.icon = f[2];
            it.name = f[3];
            it.desc = f[4];
            items.put(it.id, it);
        } else if (kind.equals("bag")) {
            String[] f = fields(line, 4);
            give(role(Integer.parseInt(f[1])), Integer.parseInt(f[2]), Integer.parseInt(f[3]));
        } else if (kind.equals("mail")) {
            String[] f = fields(line, 7);
            Role from = role(Integer.parseInt(f[1]));
            String[] text = f[6].split("\\|", 2);
            Mail m = addMail(from, role(Integer.parseInt(f[2])), text[0], text.length > 1 ? text[1] : "");
            m.time = f[3];
            if (Integer.parseInt(f[4]) != 0) {
                m.items.add(new int[]{Integer.parseInt(f[4]), Integer.parseInt(f[5])});
            }
            m.type = from == null ? 2 : 1;
        } else if (kind.equals("social")) {
            String[] f = fields(line, 4);
            relations.add(new int[]{Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3])});
        } else if (kind.equals("tong")) {
            String[] f = fields(line, 5);
            Tong t = addTong(role(Integer.parseInt(f[2])), f[3]);
            t.id = Integer.parseInt(f[1]);
            t.notice = f[4];
            nextTongId = Math.max(nextTongId, t.id + 1);
        } else if (kind.equals("tongmember")) {
            String[] f = fields(line, 3);
            tong(Integer.parseInt(f[1])).members.add(role(Integer.parseInt(f[2])));
        } else if (kind.equals("ranking")) {
            rankings.add(fields(line, 2)[1]);
        } else if (kind.equals("timeoffer")) {
            String[] f = fields(line, 5);
            timeOffers.add(new int[]{Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3])});
            timeOfferTexts.add(f[4]);
        } else if (kind.equals("onlinegift")) {
            String[] f = fields(line, 5);
            giftSeconds = Integer.parseInt(f[1]);
            giftItem = Integer.parseInt(f[2]);
            giftCount = Integer.parseInt(f[3]);
            giftTitle = f[4];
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

    // ---------------------------------------------------------------- social (issue 17)

    public synchronized Role roleNamed(String name) {
        for (Role r : roles) {
            if (r.name.equals(name)) {
                return r;
            }
        }
        return null;
    }

    /** into the role's minimal bag (the items issue's bag replaces it at merge: giveItem) */
    public synchronized void give(Role r, int itemId, int count) {
        List<int[]> bag = bag(r);
        for (int[] slot : bag) {
            if (slot[0] == itemId) {
                slot[1] += count;
                return;
            }
        }
        bag.add(new int[]{itemId, count});
    }

    public synchronized List<int[]> bag(Role r) {
        List<int[]> bag = bags.get(r.id);
        if (bag == null) {
            bag = new ArrayList<int[]>();
            bags.put(r.id, bag);
        }
        return bag;
    }

    public synchronized Mail addMail(Role from, Role to, String title, String text) {
        Mail m = new Mail();
        m.id = nextMailId++;
        m.from = from;
        m.to = to;
        m.title = title;
        m.text = text;
        m.time = new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date());
        mails.add(0, m);
        return m;
    }

    /** the role's box, newest first */
    public synchronized List<Mail> mailsOf(Role r) {
        List<Mail> list = new ArrayList<Mail>();
        for (Mail m : mails) {
            if (m.to == r) {
                list.add(m);
            }
        }
        return list;
    }

    public synchronized Mail mail(int id) {
        for (Mail m : mails) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    /** the roles related to r by kind; for kind 1 (master/apprentice) the other side of each pair */
    public synchronized List<Role> related(Role r, int kind) {
        List<Role> list = new ArrayList<Role>();
        for (int[] rel : relations) {
            if (rel[0] == kind && (rel[1] == r.id || rel[2] == r.id)) {
                list.add(role(rel[1] == r.id ? rel[2] : rel[1]));
            }
        }
        return list;
    }

    public synchronized int[] relation(int kind, Role a, Role b) {
        for (int[] rel : relations) {
            if (rel[0] == kind && (rel[1] == a.id && rel[2] == b.id || rel[1] == b.id && rel[2] == a.id)) {
                return rel;
            }
        }
        return null;
    }

    public synchronized Tong addTong(Role founder, String name) {
        Tong t = new Tong();
        t.id = nextTongId++;
        t.name = name;
        t.founder = founder;
        t.created = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        t.members.add(founder);
        tongs.add(t);
        return t;
    }

    public synchronized Tong tong(int id) {
        for (Tong t : tongs) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** the guild the role is a member of, or null */
    public synchronized Tong tongOf(Role r) {
        for (Tong t : tongs) {
            if (t.members.contains(r)) {
                return t;
            }
        }
        return null;
    }

    /** the role's settings, all on until it changes them */
    public synchronized byte[] settingsOf(Role r) {
        byte[] s = settings.get(r.id);
        if (s == null) {
            s = new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
            settings.put(r.id, s);
        }
        return s;
    }
}
