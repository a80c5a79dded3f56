/*
 * Starts and pauses the game for the MIDlet. The first start builds everything once and sets the
 * loop running. Every start shows the canvas. A pause sets the shared game state to paused unless
 * the settings forbid it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class AppLifecycle {

    /**
     * The first start loads the settings, creates the canvas, loads stage 0 and starts the loop. A
     * start after a pause shows the same canvas again.
     */
    public static final void start(MIDlet mid) {
        if (GameMIDlet.canvas == null) {
            AppConfig.loadAppProperties(mid);
            GameMIDlet.canvas = new GameCanvas();
            GameMIDlet.canvas.setFullScreenMode(!AppConfig.noFullScreen);
            // Stage 0 is loaded before the thread starts, so the loop's first tick already has
            // platforms and enemies.
            GameMIDlet.canvas.level.loadStage(0);
            Game.state = 5;
            new Thread(GameMIDlet.canvas).start();
        }
        Display.getDisplay(mid).setCurrent(GameMIDlet.canvas);
    }

    public static final void pause(MIDlet mid) {
        if (!AppConfig.noPause) {
            Game.state = 10;
        }
    }
}
