// Stand-in for the game's two servers (stubs/), which cannot be had: the login server (the client's primary
// link: server list, accounts, roles) and the game server (the link the login reply points at).
// It speaks the client's NetConnection framing and answers each request with the reply the client's page reads,
// from the world file (World.java) and the request itself. Not part of the MIDlet; Java 8, run on the desktop JVM:
//     java -cp target/test-classes stubs.StubServer [world-file] [login-port] [game-port] [saved-changes-file]
// (defaults stubs/world.txt 9000 9001, listening on 127.0.0.1). The game's rules are not rebuilt.
package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Vector;

public class StubServer {

    final World world;
    private final ServerSocket loginSocket;
    private final ServerSocket gameSocket;
    private final Vector<Socket> links = new Vector<Socket>();
    /** the game links with a role in the game, for pushes to other players */
    final Vector<Link> players = new Vector<Link>();
    /** the in-game jobs, one handler a file beside this one; a request goes to the first that takes it */
    final Area[] areas;

    /** the in-game requests of one area of jobs, answered on the link they came on */
    interface Area {
        /** false when the type is not this area's */
        boolean handle(Link link, short type, Req r) throws IOException;

        /** the role has entered the map (after -1001 and -2501): pushes of this area */
        void entered(Link link) throws IOException;
    }

    public static void main(String[] args) throws IOException {
        String file = args.length > 0 ? args[0] : "stubs/world.txt";
        int login = args.length > 1 ? Integer.parseInt(args[1]) : 9000;
        int game = args.length > 2 ? Integer.parseInt(args[2]) : 9001;
        World world = new World(file);
        if (args.length > 3) {
            world.keepChangesIn(args[3]);
        }
        StubServer s = new StubServer(world, login, game);
        System.out.println("stand-in servers: login 127.0.0.1:" + s.loginPort() + ", game 127.0.0.1:" + s.gamePort());
    }

    /** listens on 127.0.0.1; a port 0 takes a free port */
    public StubServer(World world, int loginPort, int gamePort) throws IOException {
        this.world = world;
        areas = new Area[]{new MapJobs(this), new BattleJobs(this), new ItemJobs(this), new CharacterJobs(this),
                new SocialJobs(this)};
        InetAddress local = InetAddress.getByName("127.0.0.1");
        loginSocket = new ServerSocket(loginPort, 50, local);
        gameSocket = new ServerSocket(gamePort, 50, local);
        accept(loginSocket, false);
        accept(gameSocket, true);
    }

    public int loginPort() {
        return loginSocket.getLocalPort();
    }

    public int gamePort() {
        return gameSocket.getLocalPort();
    }

    /** the servers go away: listeners and every open link are closed */
    public void stop() {
        close(loginSocket);
        close(gameSocket);
        synchronized (links) {
            for (Socket s : links) {
                close(s);
            }
            links.clear();
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
        }
    }

    private void accept(final ServerSocket server, final boolean gameLink) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket s = server.accept();
                        links.add(s);
                        new Thread(new Runnable() {
                            public void run() {
                                new Link(s, gameLink).run();
                            }
                        }).start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, gameLink ? "game-accept" : "login-accept");
        t.start();
    }

    // ---------------------------------------------------------------- one client link

    class Link {
        private final Socket socket;
        private final boolean gameLink;
        private DataOutputStream out;
        /** the account that logged in on this link (1, 2) */
        World.Account account;
        World.Role role;

        Link(Socket socket, boolean gameLink) {
            this.socket = socket;
            this.gameLink = gameLink;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
                // NetConnection's one-time header: int -1, then 20 bytes (length, versions, reserved)
                int first = in.readInt();
                if (first == -1) {
                    in.readFully(new byte[20]);
                    first = in.readInt();
                }
                for (int len = first; ; len = in.readInt()) {
                    byte[] frame = new byte[len];
                    in.readFully(frame);
                    Req r = new Req(frame);
                    short type = r.in.readShort();
                    r.in.readByte(); // flag
                    try {
                        handle(type, r);
                    } catch (RuntimeException e) {
                        System.err.println("stand-in: request " + type + " failed: " + e);
                    }
                }
            } catch (IOException e) {
                // the client closed the link, or the stand-in went away
            } finally {
                players.remove(this);
                if (role != null && gameLink) {
                    role.lastLogout = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
                }
                links.remove(socket);
                close(socket);
            }
        }

        private void handle(short type, Req r) throws IOException {
            switch (type) {
                case 3: // ping
                    send(new Out(-3).absent());
                    break;
                case 2:
                    login2(r);
                    break;
                case 1:
                    login1(r);
                    break;
                case 33:
                    serverStatus(r);
                    break;
                case 17:
                    serverList();
                    break;
                case 14: {
                    Out o = new Out(-14).bean().list(world.professions.size());
                    for (String[] p : world.professions) {
                        o.bean().str(p[0]).str(p[1]);
                    }
                    send(o);
                    break;
                }
                case 13: {
                    r.bean();
                    String why = world.checkName(r.str());
                    send(new Out(-13).bean().b(why == null ? 1 : 0).str(why == null ? "角色名可以使用" : why));
                    break;
                }
                case 102:
                    createRole(r);
                    break;
                case 103:
                    deleteRole(r);
                    break;
                case 1001:
                    enterGame(r);
                    break;
                case 11: {
                    // files: those of stubs/files (MapJobs.file); none answers empty, FileManager waits for it
                    r.bean();
                    String name = r.str();
                    send(MapJobs.file(name, r.in.readByte()));
                    break;
                }
                case 12:
                    send(new Out(-12).bean().l(1L));
                    break;
                default:
                    for (Area a : areas) {
                        if (a.handle(this, type, r)) {
                            return;
                        }
                    }
                    // 1000 handshake, 9500/9501 analytics, and requests of jobs the stand-in does not play
                    break;
            }
        }

        // ------------------------------------------------------------ login link

        /** 2: type 1 = quick start (empty credentials), 2 = register */
        private void login2(Req r) throws IOException {
            r.bean();
            byte kind = r.in.readByte();
            String name = r.str();
            String password = r.str();
            if (kind == 1) {
                account = world.addGuest();
            } else if (name == null || name.length() == 0 || password == null || password.length() == 0) {
                error(2, "用户名或密码为空");
                return;
            } else if (world.account(name) != null) {
                error(2, "用户名已被注册");
                return;
            } else {
                account = world.addAccount(name, password);
            }
            send(new Out(-2).bean().str(account.name).str(account.password));
            if (kind == 1) {
                send(loginReply());
            }
        }

        /** 1: log in to a server with name and password */
        private void login1(Req r) throws IOException {
            r.bean();
            String name = r.str();
            String password = r.str();
            World.Account a = world.account(name);
            if (a == null) {
                error(1, "用户名不存在");
            } else if (!a.password.equals(password)) {
                error(1, "密码错误");
            } else {
                account = a;
                send(loginReply());
            }
        }

        /** -1: the account, a session, and every server with the account's roles on it */
        private Out loginReply() {
            Out o = new Out(-1).bean().str(account.id).str(world.newSession(account));
            int n = 0;
            for (World.Manager m : world.managers) {
                n += m.servers.size();
            }
            o.list(n);
            for (World.Manager m : world.managers) {
                for (World.Server s : m.servers) {
                    List<World.Role> roles = world.roles(account, s.id);
                    o.bean().s(s.id).str(s.name).str("127.0.0.1:" + gamePort()).str(String.valueOf(gamePort()))
                            .b(s.type).list(roles.size());
                    for (World.Role role : roles) {
                        roleBase(o, role);
                    }
                }
            }
            return o.str(world.bulletin).l(System.currentTimeMillis()).absent().str(world.tip);
        }

        /** 33: the status of the last (or the recommended) server */
        private void serverStatus(Req r) throws IOException {
            r.bean();
            r.str();
            r.str();
            World.Server s = world.server(r.in.readShort());
            if (s == null) {
                s = world.firstServer();
            }
            String[] states = {"空闲", "正常", "繁忙", "停用"};
            send(new Out(-33).bean().str(s.name).str(states[s.type & 3]).str(String.valueOf(world.roleCount(s.id)))
                    .b(s.id).str(world.bulletin));
        }

        /** 17: the server groups; each reconnects to this login server, servers point at the game port */
        private void serverList() throws IOException {
            Out o = new Out(-17).bean().list(world.managers.size());
            for (World.Manager m : world.managers) {
                o.bean().b(m.id).str(m.name).str("127.0.0.1").str(String.valueOf(loginPort())).list(m.servers.size());
                for (World.Server s : m.servers) {
                    o.bean().b(s.id).str(s.name).str("127.0.0.1").str(String.valueOf(gamePort()));
                }
            }
            send(o);
        }

        /** 102: create a role with the name, gender and profession asked for */
        private void createRole(Req r) throws IOException {
            r.bean();
            World.Account a = world.accountById(r.str());
            int serverId = r.in.readInt();
            String name = r.str();
            String gender = r.str();
            r.str();
            String profession = r.str();
            String why = world.checkName(name);
            if (a == null) {
                why = "请先登录";
            } else if (why == null && world.roles(a, serverId).size() >= 3) {
                why = "角色创建已满";
            } else if (why == null && !("男".equals(gender) || "女".equals(gender))) {
                why = "性别为空";
            }
            Out o = new Out(-102).bean();
            if (why != null) {
                send(o.i(-1).str(why).absent());
                return;
            }
            World.Role role = world.addRole(a, serverId, name, gender, profession);
            send(roleBase(o.i(role.id).str("创建成功"), role));
        }

        /** 103: delete a role of the logged-in account */
        private void deleteRole(Req r) throws IOException {
            r.bean();
            r.in.readInt();
            World.Role role = world.role(r.in.readInt());
            if (role == null || role.account != account || !world.deleteRole(role)) {
                send(new Out(-103).bean().i(-1).str("删除失败"));
            } else {
                send(new Out(-103).bean().i(role.id).str("角色“" + role.name + "”已删除"));
            }
        }

        // ------------------------------------------------------------ game link

        /** 1001: enter the game with a role of the session's account; then the map entry -2501 */
        private void enterGame(Req r) throws IOException {
            r.bean();
            r.str();
            World.Account a = world.session(r.str());
            World.Role chosen = world.role(r.in.readInt());
            if (a == null || chosen == null || chosen.account != a) {
                error(1001, "登录已失效，请重新登录");
                return;
            }
            role = chosen;
            world.riding.remove(role.id); // the client reports a mount (1013), never a dismount: each entry on foot
            Out o = new Out(-1001).bean().i(role.id);
            playerData(o, role);
            o.str(role.lastLogout).absent().strs(new String[]{world.tip}).b(role.lockPassword != null ? 1 : 0).absent();
            send(o);

            send(((MapJobs) areas[0]).mapEntry(role)); // the map where the role was left
            // settings push (-2512): the role's kept settings
            send(SocialJobs.settings(world, role));
            players.add(this);
            for (Area area : areas) {
                area.entered(this);
            }
        }

        // ------------------------------------------------------------ replies

        /** PlayerData (the role of -1001 and -6501), in readPlayerData's order; the faction is the role's guild */
        Out playerData(Out o, World.Role role) {
            return ((CharacterJobs) areas[3]).playerData(this, o, role);
        }

        /** RoleBase3, in readRoleBase3's order */
        Out roleBase(Out o, World.Role role) {
            int hp = 100 + 20 * role.level;
            int mp = 50 + 10 * role.level;
            o.bean().i(role.id).str(role.name).b(0).b(0).b(0).absent().absent().b(0).absent()
                    .str(role.gender).absent().str("").absent().i(hp).i(hp).i(mp).i(mp).b(role.level)
                    .str(role.profession).absent().absent().absent().absent().absent().b(0);
            return ((MapJobs) areas[0]).horse(o, role).b(SocialJobs.leads(world, role) ? 1 : 0).i(0)
                    .i(0).i(0).i(0).i(0).i(0).absent().absent().absent().i(0).i(0).i(0).absent().i(0).i(0)
                    .str(CharacterJobs.quotiety(world, role));
        }

        /** 0: the generic error reply the client shows as a popup */
        void error(int cmd, String message) throws IOException {
            send(new Out(0).bean().s(cmd).str(message));
        }

        void send(Out o) throws IOException {
            byte[] payload = o.bytes.toByteArray();
            synchronized (out) {
                out.writeInt(payload.length);
                out.write(payload);
                out.flush();
            }
        }
    }

    // ---------------------------------------------------------------- wire encoding (DataBean's readers and writers)

    /** a request body, read in the order of the client's writer */
    static class Req {
        final DataInputStream in;

        Req(byte[] frame) {
            in = new DataInputStream(new ByteArrayInputStream(frame));
        }

        /** presence byte of a struct: true when present */
        boolean bean() throws IOException {
            return in.readByte() == 0;
        }

        String str() throws IOException {
            return in.readByte() == -1 ? null : in.readUTF();
        }
    }

    /** a reply: short type, flag 0, then the body in the order of the client's reader */
    static class Out {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream data = new DataOutputStream(bytes);

        Out(int type) {
            s(type).b(0);
        }

        Out bean() {
            return b(0);
        }

        /** a null struct, string or list */
        Out absent() {
            return b(-1);
        }

        Out list(int n) {
            return b(0).s(n);
        }

        Out str(String s) {
            if (s == null) {
                return absent();
            }
            try {
                b(0);
                data.writeUTF(s);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return this;
        }

        Out strs(String[] a) {
            list(a.length);
            for (String s : a) {
                str(s);
            }
            return this;
        }

        Out b(int v) {
            try {
                data.writeByte(v);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return this;
        }

        Out s(int v) {
            try {
                data.writeShort(v);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return this;
        }

        Out i(int v) {
            try {
                data.writeInt(v);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return this;
        }

        Out l(long v) {
            try {
                data.writeLong(v);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return this;
        }
    }
}
