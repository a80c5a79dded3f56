/*
 * Test helpers that launch the game in a headless emulator. They then take the loop thread out, so
 * a test ticks a fresh level itself, one tick at a time.
 */
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game as the README's command does, in the headless emulator and with the test
 * descriptor. Each test class has a JVM of its own, so the game starts once in it.
 */
final class Emulator {

    static GameMIDlet start() {
        Headless.main(new String[]{"--appclassloader", "system", "--resizableDevice", "320", "240", "--propertiesjad", "src/test/resources/test.jad", "GameMIDlet"});
        return (GameMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    // Starts the game once and stops its loop; the canvas gets a new level of the stage to tick.
    static Level stopLoop(int stage) throws InterruptedException {
        if (GameMIDlet.started) {
            start();
            GameMIDlet.started = false;
            // The loop reads started at the top of each pass, and the wait outlasts its 65 ms
            // sleep, so none of its ticks runs alongside the test.
            Thread.sleep(300);
        }
        GameMIDlet.canvas.level = new Level();
        GameMIDlet.canvas.level.loadStage(stage);
        return GameMIDlet.canvas.level;
    }

    static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; ++i) {
            level.tick();
        }
    }
}
