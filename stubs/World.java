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
        // ---- items: the bag (folder ids from 1), the worn equipment, the warehouse, the safety lock
        public final List<Slot> bag = new ArrayList<Slot>();
        public final List<Slot> equip = new ArrayList<Slot>();
        public final List<Slot> store = new ArrayList<Slot>();
        public int bagSize = 20;
        public int storeSize = 10;
        /** the safety lock's password, null without a lock; unlocked by 6006 until the role enters again */
        public String lockPassword;
        public boolean unlocked;
        // ---- battle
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

    // ---- items
    /** an item kind: type as BackpackScreen's menu reads it (0 use, 2 equipment, 4 recipe, 10 quest item,
     *  14 locked box, 15 container, others view only); part 1-18 the equipment slot, 0 none */
    public static class Item {
        public int id;
        public int type;
        public int part;
        public boolean bound;
        public int price;
        /** 1 silver, 2 copper */
        public int priceType;
        public String icon;
        public String name;
        public String desc;
    }

    /** a stack of one item in a bag, equipment slot or warehouse; wear 0-100 (100 = undamaged) */
    public static class Slot {
        public int folder;
        public Item item;
        public int count;
        public int wear = 100;
        /** smelt level and gems set (B28) */
        public int plus;
        public int gems;
    }

    /** a consignment listing (8100-8106) */
    public static class Listing {
        public long id;
        public Role seller;
        public Item item;
        public int count;
        public int silver;
        public int copper;
    }

    public final Map<Integer, Item> items = new java.util.LinkedHashMap<Integer, Item>();
    /** NPC shop goods (6601), one list a goods type */
    public final Map<Integer, List<Item>> shopGoods = new HashMap<Integer, List<Item>>();
    /** mall pages (8001): page → items, each sold at its own price */
    public final List<List<Item>> mallPages = new ArrayList<List<Item>>();
    public final List<Listing> listings = new ArrayList<Listing>();
    private long nextListing = 1;
    // ---- map jobs
    /** another map of the world map (1410): where a teleport (1411) lands, and its NPCs */
    public static class Place {
        public String id;
        public String name;
        public int x;
        public int y;
        public int canMount;
        public List<Npc> npcs = new ArrayList<Npc>();
    }

    /** a server-side item of an NPC's talk menu: the -1111 prompt it sends */
    public static class Prompt {
        public int npc;
        public int type;
        public int function;
        public int seconds;
        public String label;
        public String text;
        public String[] items;
    }

    /** a line of the dungeon (7101): full when players reach capacity */
    public static class Line {
        public int id;
        public int capacity;
        public int players;
    }

    /** who holds a map's territory (9310) and its figures */
    public static class Force {
        public String mapId;
        public int population;
        public int defence;
        public int troops;
        public String specialty;
        public String general;
        public String tong;
    }

    public final List<Place> places = new ArrayList<Place>();
    public final List<Prompt> prompts = new ArrayList<Prompt>();
    public final List<Line> lines = new ArrayList<Line>();
    public final List<Force> forces = new ArrayList<Force>();
    public String dungeon = "";
    /** role id → horseID, horseSubID, speed */
    public final Map<Integer, String[]> horses = new HashMap<Integer, String[]>();
    /** role id → the map the role was left on (its x, y in Role); the roles that ride; the line each joined */
    public final Map<Integer, String> roleMaps = new HashMap<Integer, String>();
    public final Map<Integer, Boolean> riding = new HashMap<Integer, Boolean>();
    public final Map<Integer, Line> roleLines = new HashMap<Integer, Line>();
    /** the answers given to server prompts (1112/1113), in order */
    public final List<String> answers = new ArrayList<String>();
    // ---- end of map jobs
    // ---- character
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
        /** quests handed in (6112): no NPC offers them again */
        public final List<Integer> handedIn = new ArrayList<Integer>();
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
    // ---- end of character

    /** session id → account, given by the login reply -1 and checked by 1001 */
    private final Map<String, Account> sessions = new HashMap<String, Account>();
    private int nextRoleId = 1;
    private int nextSession = 1;
    private PrintWriter journal;

    // ---- social: mail, friends and other relations, team, guilds, rankings, settings, game time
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
    /** the guild levels in order, a new guild's first: {member cap, copper the founder pays to reach it}, name */
    public final List<int[]> tongLevels = new ArrayList<int[]>();
    public final List<String> tongLevelNames = new ArrayList<String>();
    /** 增加势力名额: {seats added, copper} */
    public int[] tongSeats = {0, 0};
    /** the posts a founder gives (授职): level → name, in the order of the records */
    public final Map<Integer, String> tongPosts = new LinkedHashMap<Integer, String>();
    /** pairs of hostile guild ids (敌对); other guilds are friendly */
    public final List<int[]> tongFoes = new ArrayList<int[]>();
    /** 声望 a rumour (谣言) takes from a guild */
    public int rumorExploit;
    /** {challenger tong id, target tong id} of the guild wars declared; when they start, and the text */
    public final List<int[]> tongWars = new ArrayList<int[]>();
    public int[] warTime = {20, 0};
    public String warText = "";
    /** a mail link's arg → what the server answers to it (1860) */
    public final Map<String, String> mailLinks = new HashMap<String, String>();
    private int nextMailId = 1;
    private int nextTongId = 1;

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
        /** 取信金额: copper the recipient pays the sender to take the attachments */
        public int cod;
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
        /** index in tongLevels, seats added (增加势力名额), 声望 */
        public int level;
        public int seats;
        public int exploit;
        /** member role id → the post level given (授职) */
        public final Map<Integer, Integer> posts = new HashMap<Integer, Integer>();
    }

    // ---- battle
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
        // ---- items
        } else if (kind.equals("item")) {
            String[] f = fields(line, 10);
            Item it = new Item();
            it.id = Integer.parseInt(f[1]);
            it.type = Integer.parseInt(f[2]);
            it.part = Integer.parseInt(f[3]);
            it.bound = f[4].equals("1");
            it.price = Integer.parseInt(f[5]);
            it.priceType = Integer.parseInt(f[6]);
            it.icon = f[7];
            it.name = f[8];
            it.desc = f[9];
            items.put(it.id, it);
        } else if (kind.equals("bag") || kind.equals("equip") || kind.equals("store")) {
            String[] f = fields(line, 5);
            Role r = role(Integer.parseInt(f[1]));
            List<Slot> to = kind.equals("bag") ? r.bag : kind.equals("equip") ? r.equip : r.store;
            Slot sl = new Slot();
            sl.item = item(Integer.parseInt(f[2]));
            sl.count = Integer.parseInt(f[3]);
            sl.wear = Integer.parseInt(f[4]);
            sl.folder = freeFolder(to);
            to.add(sl);
        } else if (kind.equals("goods")) {
            String[] f = fields(line, 3);
            List<Item> list = shopGoods.get(Integer.parseInt(f[1]));
            if (list == null) {
                list = new ArrayList<Item>();
                shopGoods.put(Integer.parseInt(f[1]), list);
            }
            for (String id : f[2].split("\\s+")) {
                list.add(item(Integer.parseInt(id)));
            }
        } else if (kind.equals("mall")) {
            String[] f = fields(line, 3);
            List<Item> page = new ArrayList<Item>();
            for (String id : f[2].split("\\s+")) {
                page.add(item(Integer.parseInt(id)));
            }
            mallPages.add(Integer.parseInt(f[1]), page);
        } else if (kind.equals("listing")) {
            String[] f = fields(line, 6);
            addListing(role(Integer.parseInt(f[1])), item(Integer.parseInt(f[2])), Integer.parseInt(f[3]),
                    Integer.parseInt(f[4]), Integer.parseInt(f[5]));
        } else if (kind.equals("lock")) {
            String[] f = fields(line, 3);
            role(Integer.parseInt(f[1])).lockPassword = f[2];
        // ---- map jobs
        } else if (kind.equals("place")) {
            String[] f = fields(line, 6);
            Place p = new Place();
            p.id = f[1];
            p.x = Integer.parseInt(f[2]);
            p.y = Integer.parseInt(f[3]);
            p.canMount = Integer.parseInt(f[4]);
            p.name = f[5];
            places.add(p);
        } else if (kind.equals("placenpc")) {
            String[] f = fields(line, 3);
            record("npc " + f[2]); // read as an npc line, then moved from the entry map to the place
            Npc n = npcs.remove(npcs.size() - 1);
            for (Place p : places) {
                if (p.id.equals(f[1])) {
                    p.npcs.add(n);
                }
            }
        } else if (kind.equals("prompt")) {
            String[] f = fields(line, 6);
            Prompt p = new Prompt();
            p.npc = Integer.parseInt(f[1]);
            p.type = Integer.parseInt(f[2]);
            p.function = Integer.parseInt(f[3]);
            p.seconds = Integer.parseInt(f[4]);
            String[] parts = f[5].split("\\|");
            p.label = parts[0];
            p.text = parts[1];
            p.items = java.util.Arrays.copyOfRange(parts, 2, parts.length);
            prompts.add(p);
        } else if (kind.equals("horse")) {
            String[] f = fields(line, 5);
            horses.put(Integer.parseInt(f[1]), new String[]{f[2], f[3], f[4]});
        } else if (kind.equals("dungeon")) {
            dungeon = fields(line, 2)[1];
        } else if (kind.equals("line")) {
            String[] f = fields(line, 4);
            Line l = new Line();
            l.id = Integer.parseInt(f[1]);
            l.capacity = Integer.parseInt(f[2]);
            l.players = Integer.parseInt(f[3]);
            lines.add(l);
        } else if (kind.equals("force")) {
            String[] f = fields(line, 8);
            Force t = new Force();
            t.mapId = f[1];
            t.population = Integer.parseInt(f[2]);
            t.defence = Integer.parseInt(f[3]);
            t.troops = Integer.parseInt(f[4]);
            t.specialty = f[5];
            t.general = f[6];
            t.tong = f[7];
            forces.add(t);
        // ---- end of map jobs
        } else if (characterKind(kind) > 0) {
            characterRecord(kind, fields(line, characterKind(kind)));
        // ---- social
        } else if (kind.equals("mail")) {
            String[] f = fields(line, 8);
            Role from = role(Integer.parseInt(f[1]));
            String[] text = f[7].split("\\|", 2);
            Mail m = addMail(from, role(Integer.parseInt(f[2])), text[0], text.length > 1 ? text[1] : "");
            m.time = f[3];
            if (Integer.parseInt(f[4]) != 0) {
                m.items.add(new int[]{Integer.parseInt(f[4]), Integer.parseInt(f[5])});
            }
            m.cod = Integer.parseInt(f[6]);
            m.type = from == null || m.cod > 0 ? 2 : 1;
        } else if (kind.equals("social")) {
            String[] f = fields(line, 4);
            relations.add(new int[]{Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3])});
        } else if (kind.equals("tong")) {
            String[] f = fields(line, 6);
            Tong t = addTong(role(Integer.parseInt(f[2])), f[4]);
            t.id = Integer.parseInt(f[1]);
            t.exploit = Integer.parseInt(f[3]);
            t.notice = f[5];
            nextTongId = Math.max(nextTongId, t.id + 1);
        } else if (kind.equals("tongmember")) {
            String[] f = fields(line, 3);
            tong(Integer.parseInt(f[1])).members.add(role(Integer.parseInt(f[2])));
        } else if (kind.equals("tonglevel")) {
            String[] f = fields(line, 4);
            tongLevels.add(new int[]{Integer.parseInt(f[1]), Integer.parseInt(f[2])});
            tongLevelNames.add(f[3]);
        } else if (kind.equals("tongseats")) {
            String[] f = fields(line, 3);
            tongSeats = new int[]{Integer.parseInt(f[1]), Integer.parseInt(f[2])};
        } else if (kind.equals("tongpost")) {
            String[] f = fields(line, 3);
            tongPosts.put(Integer.parseInt(f[1]), f[2]);
        } else if (kind.equals("tongfoe")) {
            String[] f = fields(line, 3);
            tongFoes.add(new int[]{Integer.parseInt(f[1]), Integer.parseInt(f[2])});
        } else if (kind.equals("rumor")) {
            rumorExploit = Integer.parseInt(fields(line, 2)[1]);
        } else if (kind.equals("tongwar")) {
            String[] f = fields(line, 4);
            warTime = new int[]{Integer.parseInt(f[1]), Integer.parseInt(f[2])};
            warText = f[3];
        } else if (kind.equals("maillink")) {
            String[] f = fields(line, 3);
            mailLinks.put(f[1], f[2]);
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
        // ---- battle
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
        } else if (kind.equals("battleskill")) {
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
        r.lastLogout = "1"; // never entered: a newcomer (tutorial battle)
        roles.add(r);
        note("role " + r.id + " " + a.name + " " + serverId + " " + gender + " " + profession + " 1 0 0 0 " + name);
        return r;
    }

    public synchronized boolean deleteRole(Role r) {
        note("delrole " + r.id);
        return roles.remove(r);
    }

    // ---------------------------------------------------------------- items

    public synchronized Item item(int id) {
        Item it = items.get(id);
        if (it == null) {
            throw new IllegalArgumentException("no item " + id);
        }
        return it;
    }

    /** the lowest folder id (from 1) no slot of the list uses */
    private static int freeFolder(List<Slot> list) {
        for (int folder = 1; ; folder++) {
            if (slot(list, folder) == null) {
                return folder;
            }
        }
    }

    public static Slot slot(List<Slot> list, int folder) {
        for (Slot s : list) {
            if (s.folder == folder) {
                return s;
            }
        }
        return null;
    }

    /**
     * puts count of the item into the role's bag: onto a stack of the same item (not equipment), else into a new
     * folder; the slot it went into, or null when the bag is full. For loot, crafting and mail attachments too.
     */
    public synchronized Slot giveItem(Role r, int itemId, int count) {
        Item it = item(itemId);
        if (it.type != 2) {
            for (Slot s : r.bag) {
                if (s.item == it) {
                    s.count += count;
                    return s;
                }
            }
        }
        if (r.bag.size() >= r.bagSize) {
            return null;
        }
        Slot s = new Slot();
        s.item = it;
        s.count = count;
        s.folder = freeFolder(r.bag);
        r.bag.add(s);
        return s;
    }

    /** takes count from the stack in the bag's folder (the folder empties at 0); false when there are fewer */
    public synchronized boolean takeItem(Role r, int folder, int count) {
        Slot s = slot(r.bag, folder);
        if (s == null || s.count < count || count <= 0) {
            return false;
        }
        s.count -= count;
        if (s.count == 0) {
            r.bag.remove(s);
        }
        return true;
    }

    /** pays price × count in the item's currency; false (nothing paid) when the wallet is short */
    public synchronized boolean pay(Role r, Item it, int count) {
        long cost = (long) it.price * count;
        if (it.priceType == 1 ? r.silver < cost : r.copper < cost) {
            return false;
        }
        if (it.priceType == 1) {
            r.silver -= cost;
        } else {
            r.copper -= cost;
        }
        return true;
    }

    public synchronized Listing addListing(Role seller, Item it, int count, int silver, int copper) {
        Listing l = new Listing();
        l.id = nextListing++;
        l.seller = seller;
        l.item = it;
        l.count = count;
        l.silver = silver;
        l.copper = copper;
        listings.add(l);
        return l;
    }

    // ---------------------------------------------------------------- social

    public synchronized Role roleNamed(String name) {
        for (Role r : roles) {
            if (r.name.equals(name)) {
                return r;
            }
        }
        return null;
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
