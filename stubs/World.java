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
import java.util.LinkedHashMap;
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
    // ---- character (issue 16)
    /** the character jobs' data of one role: what its records say and what its requests changed since */
    public static class Sheet {
        /** attack, intellect, physique, defence, celerity (资质) */
        public int[] attrs = {10, 10, 10, 10, 10};
        public int free;
        public int experience;
        public int vip;
        /** states on the role: name-id, icon, can-remove, name, description (6512) */
        public final List<String[]> buffs = new ArrayList<String[]>();
        /** general slots bought: 参战, 武将, 兵种 */
        public int[] slots = {2, 2, 2};
        public final List<General> generals = new ArrayList<General>();
        /** 心法 and combat skills learned: id of the `skill` record → level */
        public final Map<String, Integer> skills = new LinkedHashMap<String, Integer>();
        /** life skills learned: id → {level, mastery} */
        public final Map<Integer, int[]> lifeSkills = new LinkedHashMap<Integer, int[]>();
        /** quests in the log: id → stat (0 under way, 1 done, ready to hand in) */
        public final Map<Integer, Integer> quests = new LinkedHashMap<Integer, Integer>();
        /** activities joined (ids of `activity` records) */
        public final List<String> activities = new ArrayList<String>();
        /** 诸葛亮's daily gift taken */
        public boolean dailyTaken;
        /** the role named at 狂欢使者's 推荐 */
        public String recommendedBy;
        /** items made by crafting (6785) and gathering (6790): name → count; to be joined with the bag */
        public final Map<String, Integer> made = new LinkedHashMap<String, Integer>();
    }

    public static class General {
        public int id;
        /** 0 兵种, 1 武将 */
        public int type;
        /** 0 none, 1 参战, 2 武将栏, 3 兵种栏 */
        public int seat;
        public int soldiers;
        public int level;
        public String face;
        public String name;
    }

    /** the character jobs' record kinds and their field counts; the role's own go into its Sheet */
    private static final String[] CHARACTER_KINDS = {"attr 9", "buff 7", "slots 5", "general 9", "slotprice 4",
            "skill 7", "learned 4", "lifeskill 6", "lifelearned 5", "recipe 7", "gather 5", "quest 8", "questlog 4",
            "minigame 4", "daily 2", "giftcode 4", "activity 5", "quotiety 3"};
    /** the catalogue records of the character jobs by kind, fields as in world.txt (skill, quest, recipe …) */
    public final Map<String, List<String[]>> catalog = new HashMap<String, List<String[]>>();
    private final Map<Integer, Sheet> sheets = new HashMap<Integer, Sheet>();
    private int nextGeneralId = 1;

    private static int characterKind(String kind) {
        for (String k : CHARACTER_KINDS) {
            if (k.startsWith(kind + " ")) {
                return Integer.parseInt(k.substring(kind.length() + 1));
            }
        }
        return 0;
    }

    private void characterRecord(String kind, String[] f) {
        if (kind.equals("attr")) {
            Sheet s = sheet(role(Integer.parseInt(f[1])));
            for (int i = 0; i < 5; i++) {
                s.attrs[i] = Integer.parseInt(f[2 + i]);
            }
            s.free = Integer.parseInt(f[7]);
            s.experience = Integer.parseInt(f[8]);
        } else if (kind.equals("buff")) {
            sheet(role(Integer.parseInt(f[1]))).buffs.add(new String[]{f[2], f[3], f[4], f[5], f[6]});
        } else if (kind.equals("slots")) {
            Sheet s = sheet(role(Integer.parseInt(f[1])));
            s.slots = new int[]{Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4])};
        } else if (kind.equals("general")) {
            General g = new General();
            g.id = Integer.parseInt(f[1]);
            g.type = Integer.parseInt(f[3]);
            g.seat = Integer.parseInt(f[4]);
            g.soldiers = Integer.parseInt(f[5]);
            g.level = Integer.parseInt(f[6]);
            g.face = f[7];
            g.name = f[8];
            sheet(role(Integer.parseInt(f[2]))).generals.add(g);
            nextGeneralId = Math.max(nextGeneralId, g.id + 1);
        } else if (kind.equals("learned")) {
            sheet(role(Integer.parseInt(f[1]))).skills.put(f[2], Integer.valueOf(f[3]));
        } else if (kind.equals("lifelearned")) {
            sheet(role(Integer.parseInt(f[1]))).lifeSkills.put(Integer.valueOf(f[2]),
                    new int[]{Integer.parseInt(f[3]), Integer.parseInt(f[4])});
        } else if (kind.equals("questlog")) {
            sheet(role(Integer.parseInt(f[1]))).quests.put(Integer.valueOf(f[2]), Integer.valueOf(f[3]));
        } else {
            List<String[]> list = catalog.get(kind);
            if (list == null) {
                list = new ArrayList<String[]>();
                catalog.put(kind, list);
            }
            list.add(f);
        }
    }

    /** the catalogue records of a kind (never null) */
    public synchronized List<String[]> records(String kind) {
        List<String[]> list = catalog.get(kind);
        return list == null ? new ArrayList<String[]>() : list;
    }

    /** the record of a kind whose field 1 (its id) is id, or null */
    public synchronized String[] record(String kind, String id) {
        for (String[] f : records(kind)) {
            if (f[1].equals(id)) {
                return f;
            }
        }
        return null;
    }

    /** the character data of a role; a role without records starts with the defaults */
    public synchronized Sheet sheet(Role r) {
        Sheet s = sheets.get(r.id);
        if (s == null) {
            s = new Sheet();
            sheets.put(r.id, s);
        }
        return s;
    }

    public synchronized int newGeneralId() {
        return nextGeneralId++;
    }
    // ---- end of character (issue 16)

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
        } else if (characterKind(kind) > 0) {
            characterRecord(kind, fields(line, characterKind(kind)));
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
}
