/*
 * Tests fighting: the player's attacks and shots against enemies, enemy touches against the
 * player, and the dying and death states. Each test takes a fresh level from Emulator.stopLoop,
 * places the player by hand, and drives keys through the canvas and ticks through the level.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Stage 0's first enemy stands at 280 on the ground at 208; stage 2's second flies at 392 with its
 * bottom at 96. The player's attack reaches 40 px in front of posX.
 */
public class FightTest {

    private static Player attack(Level level, int attacks) {
        for (int i = 0; i < attacks; ++i) {
            GameMIDlet.canvas.keyPressed(-5);
            // Four ticks pass before the next press, as many as the attack sequence has entries.
            Emulator.tick(level, 4);
        }
        return level.player;
    }

    // Shots move as the canvas paints, as in the game.
    private static void shoot(Level level, int ticks) {
        Graphics g = Image.createImage(320, 240).getGraphics();
        GameMIDlet.canvas.keyPressed(-5);
        for (int i = 0; i < ticks; ++i) {
            level.tick();
            GameMIDlet.canvas.paint(g);
        }
    }

    @Test
    public void twoAttacksKillAnEnemy() throws Exception {
        Level level = Emulator.stopLoop(0);
        // The reach to 290, 40 px past posX, overlaps the enemy's box, 268 to 292.
        level.player.posX = 250;
        attack(level, 1);
        // One attack takes the health from 20 to 5, so the second finishes the enemy, and it
        // passes through 13 on its way to 14.
        assertEquals(5, level.enemies[0].health);
        attack(level, 1);
        assertFalse(Util.isActive(level.enemies[0]));
        assertEquals(14, level.enemies[0].state);
    }

    @Test
    public void shotsKillAnEnemyInStageTwo() throws Exception {
        Level level = Emulator.stopLoop(2);
        // after each shot the player sinks 10 px, so it is lifted back to aim at the enemy
        for (int i = 0; i < 5; ++i) {
            level.player.posY = 100;
            shoot(level, i < 4 ? 8 : 30);
        }
        assertFalse(Util.isActive(level.enemies[1]));
    }

    @Test
    public void aTouchHurtsAndAtNoHealthThePlayerDiesAndTheStageRestarts() throws Exception {
        Level level = Emulator.stopLoop(0);
        Player player = level.player;
        player.posX = 280;
        player.health = 10;
        // At 280 the player's body lies exactly on the enemy's, so the first tick's touch hurts
        // it.
        level.tick();
        assertEquals(5, player.health);
        assertEquals(11, player.state);
        boolean dying = false;
        // posX back at 40, the start mark, shows that Level.tick has reloaded the stage.
        for (int i = 0; i < 60 && player.posX != 40; ++i) {
            level.tick();
            dying |= player.state == 13;
            assertTrue(player.health >= 0);
        }
        assertTrue(dying);
        assertEquals(40, player.posX);
        assertEquals(100, player.health);
    }

    @Test
    public void kindNineEndsTheAttackBeforeLaterEnemies() throws Exception {
        Level level = Emulator.stopLoop(0);
        // Both enemies share one box, 68 to 92, which is inside the reach from the start position
        // 40.
        level.enemies = new Enemy[]{new Enemy(80, 208, 9, 0), new Enemy(80, 208, 0, 0)};
        attack(level, 1);
        assertEquals(20, level.enemies[0].health);
        assertEquals(20, level.enemies[1].health);
    }

    @Test
    public void aKillingHitIsNotUndoneByTheHitState() throws Exception {
        Level level = Emulator.stopLoop(0);
        level.player.posX = 250;
        level.enemies[0].health = 5;
        GameMIDlet.canvas.keyPressed(-5);
        // After the kill, Enemy.setState refuses 11 while in 13, and Enemy.update then moves 13 on
        // to 14, so one tick is enough.
        level.tick();
        assertEquals(14, level.enemies[0].state);
    }

    @Test
    public void aShotFinishesOnItsFirstHitAndOffTheView() throws Exception {
        Level level = Emulator.stopLoop(2);
        level.enemies = new Enemy[]{new Enemy(200, 96, 0, 0), new Enemy(230, 96, 0, 0)};
        level.player.posY = 100;
        shoot(level, 16);
        assertTrue(level.player.effects[0].finished);
        // The first enemy takes the shot's 5 points, and the second, 30 px further on, is never
        // reached.
        assertEquals(15, level.enemies[0].health);
        assertEquals(20, level.enemies[1].health);
        level.enemies = new Enemy[0];
        shoot(level, 20);
        assertFalse(level.player.effects[0].finished);
        // A shot that hits nothing lasts until it passes the view's edge: it is still flying after
        // 20 ticks and gone after 40.
        shoot(level, 20);
        assertTrue(level.player.effects[0].finished);
    }
}
