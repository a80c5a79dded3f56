/*
 * Tests the world's rules in stage 0 and the flying stage 2: jumping, platforms, walls, the gap,
 * moving on at the map's end, and how the view follows, scrolls and locks. Each test ticks a fresh
 * level by hand and sometimes places the player or the view directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Stage 0: the player starts at 40 on the ground at 208, a wall stands at x 192, the gap spans
 * 352 to 400, platforms of type 0 at 448 to 512 and of type 7 at 576 to 624 have their tops at
 * 160, and a type 12 one spans 672 to 688 on the ground.
 */
public class WorldTest {

    private static Player walk(Level level, int key, int ticks) {
        GameMIDlet.canvas.keyPressed(key);
        Emulator.tick(level, ticks);
        GameMIDlet.canvas.keyReleased(key);
        return level.player;
    }

    @Test
    public void jumpOntoAPlatformThenWalkOffItAndLand() throws Exception {
        Level level = Emulator.stopLoop(0);
        Player player = level.player;
        player.posX = 480;
        GameMIDlet.canvas.keyPressed(-1);
        int top = 208;
        // The first pass always ticks, before the jump has changed the state.
        for (int i = 0; i < 20 && (i == 0 || player.state != 1); ++i) {
            level.tick();
            // The least posY is the jump's highest point: 148, which is 60 px above the ground.
            top = Math.min(top, player.posY);
        }
        assertEquals(148, top);
        assertEquals(165, player.posY);
        // a horizontal key within 300 ms of the jump key would jump forward
        Thread.sleep(300);
        walk(level, -4, 10);
        // at 528 its feet leave the platform's end, 512, and it falls instead of walking on
        assertEquals(528, player.posX);
        Emulator.tick(level, 10);
        assertEquals(208, player.posY);
        assertEquals(1, player.state);
    }

    @Test
    public void fallingIntoTheGapRestartsTheStage() throws Exception {
        Level level = Emulator.stopLoop(0);
        // 376 is inside the gap, so the body, from 364 to 388, has no floor under it.
        level.player.posX = 376;
        // Health below 100 shows that the reload reset it.
        level.player.health = 50;
        Emulator.tick(level, 3);
        assertTrue(level.player.posY > 208);
        Emulator.tick(level, 10);
        assertEquals(0, Level.stage);
        assertEquals(40, level.player.posX);
        assertEquals(100, level.player.health);
    }

    @Test
    public void theMapsRightEndLoadsTheNextStageAndStageTwoLeadsBackToZero() throws Exception {
        Level level = Emulator.stopLoop(0);
        TileMap.viewX = 640;
        // The right end is at 960 − 12 = 948, so a little walking reaches it.
        level.player.posX = 940;
        walk(level, -4, 2);
        assertEquals(1, Level.stage);
        assertEquals(40, level.player.posX);
        level.loadStage(2);
        TileMap.viewX = 640;
        // Stage 2 pushes the player 3 px a tick (40 to 70 in ten ticks below), which takes 945 to
        // 948 here.
        level.player.posX = 945;
        level.tick();
        assertEquals(0, Level.stage);
    }

    @Test
    public void stageTwoPushesThePlayerAndKeepsItInTheView() throws Exception {
        Level level = Emulator.stopLoop(2);
        Emulator.tick(level, 10);
        assertEquals(70, level.player.posX);
        // Both moved 3 px a tick for 10 ticks: the player from 40 to 70 and the view from 0 to 30.
        assertEquals(30, TileMap.viewX);
        walk(level, -1, 20);
        // The body's top, 40 px above posY, is held at the view's top.
        assertEquals(TileMap.viewY + 40, level.player.posY);
        walk(level, -4, 60);
        // the view moves on 3 px after the player is clamped to it
        assertEquals(TileMap.viewX + 320 - 3, level.player.posX);
    }

    @Test
    public void aWallStopsThePlayer() throws Exception {
        Level level = Emulator.stopLoop(0);
        Player player = walk(level, -4, 30);
        // The wall is column 12, x 192 to 208, and posX + 12 is the body's right edge.
        assertTrue(player.posX + 12 <= 192);
        // from the right, it stops within a tile of the wall's right side, 208
        player = Emulator.stopLoop(0).player;
        player.posX = 230;
        walk(GameMIDlet.canvas.level, -3, 10);
        assertTrue(player.posX - 12 >= 208 && player.posX <= 236);
    }

    @Test
    public void typeSevenAndTwelvePlatformsDoNotHoldThePlayerAndTwelveBlocksIt() throws Exception {
        Level level = Emulator.stopLoop(0);
        Player player = level.player;
        player.posX = 480;
        // 165 is where the jump test landed the player on the type 0 platform, and it stays there.
        player.posY = 165;
        level.tick();
        assertEquals(165, player.posY);
        player.posX = 600;
        level.tick();
        // Over the type 7 platform, the player drops 5 px in one tick instead.
        assertEquals(170, player.posY);
        assertEquals(9, player.state);

        player = Emulator.stopLoop(0).player;
        player.posX = 680;
        TileMap.viewX = 490;
        walk(GameMIDlet.canvas.level, -3, 5);
        assertEquals(680, player.posX);
        player = Emulator.stopLoop(0).player;
        player.posX = 650;
        TileMap.viewX = 490;
        walk(GameMIDlet.canvas.level, -4, 10);
        // Coming from the left, the body's right edge stops at or before the platform's centre.
        assertTrue(player.posX + 12 <= 680);
    }

    @Test
    public void pastTheLockPointTheViewStopsFollowing() throws Exception {
        Level level = Emulator.stopLoop(0);
        level.enemies = new Enemy[0];
        // These are emptied so that no enemy or platform interferes with the walk.
        level.platforms = new Platform[0];
        TileMap.viewX = 640;
        // 840 is past the lock point, 960 − 160 = 800.
        level.player.posX = 840;
        level.tick();
        assertTrue(Level.cameraLocked);
        walk(level, -3, 40);
        assertEquals(640, TileMap.viewX);
        // 652 is 640 + 12: the body's left edge stops at the locked view's left edge.
        assertEquals(652, level.player.posX);
    }
}
