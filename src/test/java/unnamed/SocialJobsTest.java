package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHost.waitUntil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import stubs.World;

/** The social jobs (issue 17) against the stand-in: mail, friends and team, master, nearby players, guild,
 * rankings, settings and game time. */
public class SocialJobsTest extends StandInJobs {

    private World.Role zhangfei() {
        return world.role(1);
    }

    /** a private field of a page */
    private static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    private BasePage page() {
        return canvas.mainScreen.currentPage;
    }

    @SuppressWarnings("unchecked")
    private <T extends BasePage> T pageIs(Class<T> c) {
        until(c.getSimpleName(), () -> c.isInstance(page()) && !GameUtil.loading);
        return (T) page();
    }

    /** the left soft key's main menu, item index (商城 0 … 好友 9 社交 10 势力 11 邮件 12 队伍 13 排行 14) */
    private void mainMenu(int index) {
        host.press("SOFT1");
        for (int i = 0; i < index; i++) {
            host.press("RIGHT");
        }
        host.press("SELECT");
    }

    /** the right soft key's 系统 menu, item index (… 4 周围玩家, 5 系统) */
    private void systemMenu(int index) {
        host.press("SOFT2");
        for (int i = 0; i < index; i++) {
            host.press("DOWN");
        }
        host.press("SELECT");
    }

    /** 系统 → 6.系统 → item index (0 游戏设置, 1 购买时间) */
    private void settingsMenu(int index) {
        systemMenu(5);
        until("settings list", () -> page() == canvas.mainScreen.scene);
        for (int i = 0; i < index; i++) {
            host.press("DOWN");
        }
        host.press("SELECT");
    }

    /** what the map job (issue 13) pushes on entering: the world's online roles as -2509 */
    private void playersOnMap() {
        Vector roles = new Vector();
        for (World.Role r : world.roles) {
            if (r.online) {
                DataBean base = new DataBean();
                base.put("roleId", r.id);
                base.put("name", r.name);
                base.put("profession", r.profession);
                for (String k : new String[]{"gm", "vip", "evil", "leader"}) {
                    base.put(k, (byte) 0);
                }
                base.put("level", (byte) r.level);
                DataBean pos = new DataBean();
                pos.put("x", (short) r.x);
                pos.put("y", (short) r.y);
                DataBean e = new DataBean();
                e.put("base", base);
                e.put("pos", pos);
                roles.addElement(e);
            }
        }
        DataBean m = new DataBean();
        m.setMessageType((short) -2509);
        m.put("maproles", roles);
        canvas.mainScreen.scene.onMessage(m);
    }

    /** moves the list popup to item (its key releases can come late, so the selection is looked at) and takes it */
    private void choose(PopupDialog list, int item) {
        while (list.selectedIndex != item + 1) {
            int was = list.selectedIndex;
            host.press(was > item + 1 ? "UP" : "DOWN");
            waitUntil("selection moved", () -> list.selectedIndex != was);
        }
        host.press("SELECT");
    }

    private List<World.Mail> box(World.Role r) {
        return world.mailsOf(r);
    }

    // ---------------------------------------------------------------- B15 mail

    @Test
    public void mailListReadAndDelete() {
        enter(0);
        host.press("POUND", "SELECT");
        MailScreen mail = pageIs(MailScreen.class);
        until("the box", () -> mail.mails != null && mail.mails.size() == 2);
        assertEquals("新手礼包", ((DataBean) mail.mails.elementAt(0)).getString("title"));
        host.press("SELECT");
        until("the mail read", () -> mail.state == 2 && box(zhangfei()).get(0).read);
        host.press("SOFT2");
        until("the list", () -> mail.state == 1);
        host.press("SOFT1", "DOWN", "DOWN", "DOWN", "DOWN", "SELECT");
        popup("删除当前信函");
        host.press("SELECT");
        until("one mail left", () -> mail.mails.size() == 1 && box(zhangfei()).size() == 1);
        assertEquals("久仰", box(zhangfei()).get(0).title);
    }

    @Test
    public void mailSentWithAttachmentIsInTheRecipientsBox() {
        enter(0);
        host.press("POUND", "SELECT");
        MailScreen mail = pageIs(MailScreen.class);
        host.press("SOFT1", "DOWN", "DOWN", "SELECT");
        until("compose", () -> mail.state == 3);
        host.press("SOFT1");
        popup("请添加收件人!");
        ok();
        host.press("SELECT");
        choose(popup("请选择获取收件人的方式"), 0);
        type("马超");
        until("title", () -> mail.state == 4 && "马超".equals(mail.receiverName));
        host.press("SOFT1");
        popup("请添加标题!");
        ok();
        host.press("SELECT");
        type("军粮");
        until("text", () -> mail.state == 5);
        host.press("SELECT");
        type("送上铜钱袋一个。");
        until("attachments", () -> mail.state == 8);
        host.press("SELECT");
        until("the bag", () -> mail.state == 10 && field(mail, "bagItems") != null);
        host.press("SOFT1", "DOWN", "SELECT");
        until("attached", () -> field(mail, "attachments") != null);
        host.press("SOFT1", "DOWN", "DOWN", "SELECT");
        until("attachments done", () -> mail.state == 8);
        host.press("SOFT1");
        popup("是否确认发送");
        host.press("SOFT1");
        popup("信函已发送！");
        World.Mail sent = box(world.role(3)).get(0);
        assertEquals("军粮", sent.title);
        assertEquals(3, sent.items.get(0)[0]);
        assertEquals(1, world.bag(zhangfei()).size());
    }

    @Test
    public void attachmentsAtMostFive() {
        List<int[]> bag = world.bag(zhangfei());
        bag.clear();
        for (int i = 0; i < 6; i++) {
            bag.add(new int[]{1, 1});
        }
        enter(0);
        host.press("POUND", "SELECT");
        MailScreen mail = pageIs(MailScreen.class);
        mail.receiverName = "马超";
        mail.setState((byte) 8);
        host.press("SELECT");
        until("the bag", () -> mail.state == 10 && field(mail, "bagItems") != null);
        for (int i = 1; i <= 5; i++) {
            final int n = i;
            host.press("SOFT1", "DOWN", "SELECT");
            until("attached " + n, () -> field(mail, "attachments") != null
                    && ((Vector) field(mail, "attachments")).size() == n);
        }
        host.press("SOFT1", "DOWN", "SELECT");
        popup("插入附件失败，附件数量已达上限");
    }

    // ---------------------------------------------------------------- B16 online-time reward

    @Test
    public void onlineGiftIsCollectedFromItsMail() {
        world.giftSeconds = 1;
        enter(0);
        popup("恭喜您获得在线1分钟奖励");
        host.press("SOFT1");
        MailScreen mail = pageIs(MailScreen.class);
        until("the gift mail", () -> mail.state == 2 && "在线奖励".equals(mail.currentMail.getString("title")));
        host.press("SOFT1", "SELECT");
        popup("收取附件：铜钱袋×1");
        assertEquals(2, world.bag(zhangfei()).get(0)[1]);
        assertTrue(box(zhangfei()).get(0).items.isEmpty());
    }
}
