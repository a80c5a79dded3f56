/*
 * MIDlet entry point that passes startApp and pauseApp to AppLifecycle and exposes a canvas and a
 * started flag as static fields.
 */
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMIDlet extends MIDlet {
    public static GameCanvas canvas = null;
    public static boolean started = true;

    public final void pauseApp() {
        AppLifecycle.pause(this);
    }

    public final void startApp() throws MIDletStateChangeException {
        AppLifecycle.start(this);
    }

    public final void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }
}
