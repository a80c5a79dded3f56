/*
 * Tests the game as the emulator launches it: the loop walking the player, descriptor values
 * reaching the settings, and pausing and resuming. The loop thread keeps running here, so waits
 * are in real milliseconds and all the tests share one game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameStartTest {
    private static GameMIDlet midlet;

    @BeforeClass
    public static void startGame() {
        midlet = Emulator.start();
    }

    @Test
    public void startShowsStageZeroAndTheLoopWalksThePlayer() throws Exception {
        GameCanvas canvas = GameMIDlet.canvas;
        assertEquals(5, Game.state);
        assertEquals(0, Level.stage);
        Player player = canvas.level.player;
        int startX = player.posX;
        canvas.keyPressed(-4);
        // 600 ms is about nine loop passes of 65 ms each.
        Thread.sleep(600);
        canvas.keyReleased(-4);
        assertTrue(player.posX > startX + 30);
        // 208 is stage 0's ground, the bottom of the start mark's cell.
        assertEquals(208, player.posY);
        // the emulator shows a new current screen from its event thread
        assertSame(canvas, Display.getDisplay(midlet).getCurrent());
    }

    @Test
    public void descriptorValuesReachTheSettings() {
        assertTrue(AppConfig.noFullScreen); // "  tRuE  "
        assertFalse(AppConfig.noPause); // "yes"
        assertFalse(AppConfig.gplusPauseScreen); // missing
        // MicroEmulator trims descriptor values, so " 42 " reaches AppConfig as "42".
        assertEquals(42, KeyConfig.leftKeyCode);
        assertEquals(-7, KeyConfig.rightKeyCode); // "x7" is not a number
        assertEquals(999, KeyConfig.backKeyCode); // missing
        assertEquals("http://more.example", AppConfig.moreUrl);
    }

    @Test
    public void pauseAppAndTheRightSoftKeyPauseAndAnyKeyResumes() throws Exception {
        GameCanvas canvas = GameMIDlet.canvas;
        midlet.pauseApp();
        assertEquals(10, Game.state);
        // A second start keeps the same canvas and leaves the paused state as it was.
        midlet.startApp();
        assertSame(canvas, GameMIDlet.canvas);
        assertEquals(10, Game.state);
        // While the game is paused, even a movement key only resumes play and does not reach the
        // player.
        canvas.keyPressed(-4);
        assertEquals(5, Game.state);
        // -7 is the configured right soft key, so in play it pauses.
        canvas.keyPressed(-7);
        assertEquals(10, Game.state);
        canvas.keyPressed(50);
        assertEquals(5, Game.state);
        // the configured left soft key reaches the player as -6, its attack key
        canvas.keyPressed(42);
        assertEquals(8, canvas.level.player.state);
        // the loop ends the attack before another test walks
        Thread.sleep(600);
    }
}
