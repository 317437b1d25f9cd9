package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHost.waitUntil;

import org.junit.Test;

import stubs.World;

/**
 * The map jobs (JOBS.md §4 B1, B2, B14, B22, B35, B36, other players, §2.7) with 张飞 against the stand-in: walk,
 * NPC talk and menus, mount, path finding over the served 1.map, chat, world map and territory, dungeon lines,
 * server prompts, the other roles on the map and a dropped link.
 */
public class MapJobsTest extends StandInJobs {

    private GameScreen scene;

    private World.Role zhangfei() {
        return world.roles(world.account("zhangsan"), 1).get(0);
    }

    /** the NPC menu or list the map page shows, as "1.任务 2.副本 …" */
    private String menu() {
        StringBuffer b = new StringBuffer();
        OptionMenu m = scene.screen;
        for (int i = 0; m != null && m.open && i < m.items.length; i++) {
            b.append(m.items[i].label).append(' ');
        }
        return b.toString().trim();
    }

    private MapUnit npc(String name) {
        for (int i = 0; i < GameScreen.actors.size(); i++) {
            Object o = GameScreen.actors.elementAt(i);
            if (o instanceof MapUnit && name.equals(((MapUnit) o).name)) {
                return (MapUnit) o;
            }
        }
        return null;
    }

    private boolean near(MapUnit u) {
        return Math.abs(u.posX - scene.hero.posX) < 40 && Math.abs(u.posY - scene.hero.posY) < 40;
    }

    /** key 1: the path-finding list (-9100) and the NPC picked from it; the hero walks there by the map's grid */
    private void walkTo(String name) {
        host.press("1");
        until("path-finding list", () -> canvas.mainScreen.currentPage == scene.battle
                && scene.battle.activeNodes != null);
        int index = -1;
        for (int i = 0; i < scene.battle.activeNodes.size(); i++) {
            if (name.equals(((DataBean) scene.battle.activeNodes.elementAt(i)).getString("npcname"))) {
                index = i;
            }
        }
        for (int i = 0; i < index; i++) {
            host.press("DOWN");
        }
        host.press("SELECT");
        MapUnit target = npc(name);
        waitUntil("walked to " + name, () -> canvas.mainScreen.currentPage == scene && !scene.actionState.active
                && near(target) && scene.dialogState == 1);
    }

    /** centre near the NPC: its text and menu (-1005) */
    private void talk(String items) {
        host.press("SELECT");
        until("NPC menu " + items, () -> scene.dialogState == 2 && items.equals(menu()));
    }

    @Test
    public void walkTalkToAnNpcAndMount() {
        scene = enter(0);
        World.Role role = zhangfei();
        assertNotNull("张飞 has a horse", scene.hero.horseId);
        host.press("0");
        until("mounted: -1016", () -> scene.hero.rideFlag == 1 && Boolean.TRUE.equals(world.riding.get(role.id)));
        host.press("LEFT");
        waitUntil("stopped and the place sent (1003)", () -> world.roleMaps.containsKey(role.id)
                && role.x == scene.hero.posX && role.y == scene.hero.posY);
        assertTrue(scene.hero.posX < world.mapX);
        talk("1.任务 2.离开");
        assertEquals("王美人", ((DataBean) get(scene, "npcInfo")).getString("name"));
    }

    private static Object get(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pathFindingWalksAroundTheWallOfTheServedMap() {
        scene = enter(0);
        short[][] grid = GameScreen.activeTask.getBlockGrid();
        assertEquals("1.map served: 30 x 25 cells", 30, GameScreen.activeTask.getMapWidth());
        assertEquals(1, grid[10][17]);
        walkTo("守关校尉");
        assertTrue(scene.hero.posX > 17 * 16);
        World.Role role = zhangfei();
        waitUntil("the end of the path kept (1004)", () -> role.x > 17 * 16);
    }

    @Test
    public void otherPlayersOnTheMapAreSelectedWithKey5() {
        scene = enter(0);
        until("the online roles (-2509)", () -> GameScreen.actors.size() == 1 + world.npcs.size() + 2);
        host.press("5");
        until("selecting", () -> scene.frozen && scene.mapRoles.length == 2);
        host.press("SELECT");
        until("player menu", () -> canvas.mainScreen.currentPage instanceof PlayerMenuScreen);
    }
}
