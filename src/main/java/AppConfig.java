/*
 * Reads the MIDlet's application properties into static switches, a link string and the three key
 * codes in KeyConfig. Every lookup goes through one of three helpers that never throw: a missing
 * or malformed value gives the default, or false for booleans.
 */
import javax.microedition.midlet.MIDlet;

public final class AppConfig {

    public static boolean noFullScreen;
    public static boolean gplusPauseScreen;
    public static boolean noPause;
    public static boolean tbOn5500;
    public static boolean needPan;
    public static String moreUrl;

    /**
     * Until this runs, these fields hold Java defaults and KeyConfig keeps its own initial values.
     */
    public static final void loadAppProperties(MIDlet mid) {
        AppConfig.getBooleanProperty(mid, "tbConfirm");
        noFullScreen = AppConfig.getBooleanProperty(mid, "Glu-No-Full-Screen");
        AppConfig.getBooleanProperty(mid, "Glu-TB-Startapp");
        gplusPauseScreen = AppConfig.getBooleanProperty(mid, "Glu-Gplus-Pause-Screen");
        noPause = AppConfig.getBooleanProperty(mid, "Glu-Gplus-No-Pause");
        needPan = AppConfig.getBooleanProperty(mid, "Glu-Need-Pan");
        AppConfig.getBooleanProperty(mid, "Glu-No-direction-key");
        tbOn5500 = AppConfig.getBooleanProperty(mid, "Glu-TB-On-5500");
        AppConfig.getIntProperty(mid, "Glu-Screen-Width", 0);
        AppConfig.getIntProperty(mid, "Glu-Screen-Height", 0);
        AppConfig.getIntProperty(mid, "Glu-Font-Adjust-Y", 0);
        AppConfig.getIntProperty(mid, "Glu-Font-Adjust-H", 0);
        moreUrl = AppConfig.getStringProperty(mid, "more", "http://games.example");
        AppConfig.getBooleanProperty(mid, "Glu-No-Green-C");
        // Each key code falls back to -6, -7 or 999 when absent or not an integer; the back code's
        // fallback of 999 replaces KeyConfig's initial 0.
        KeyConfig.leftKeyCode = AppConfig.getIntProperty(mid, "Glu-Left-Key-Code", -6);
        KeyConfig.rightKeyCode = AppConfig.getIntProperty(mid, "Glu-Right-Key-Code", -7);
        KeyConfig.backKeyCode = AppConfig.getIntProperty(mid, "Glu-Back-Key-Code", 999);
    }

    public static final String getStringProperty(MIDlet mid, String key, String defaultValue) {
        String val = mid.getAppProperty(key);
        if (val == null) {
            return defaultValue;
        }
        return val.trim();
    }

    /**
     * A missing key makes parseInt fail on null, and padded or non-numeric text fails too, so each
     * keeps the default; unlike the other helpers, nothing is trimmed.
     */
    public static final int getIntProperty(MIDlet mid, String key, int defaultValue) {
        int val = defaultValue;
        try {
            val = Integer.parseInt(mid.getAppProperty(key));
        } catch (Exception exc) {
        }
        return val;
    }

    /**
     * True only for the text true in any letter case after trimming; a missing key throws on trim
     * and ends as false.
     */
    public static final boolean getBooleanProperty(MIDlet mid, String key) {
        boolean val = false;
        try {
            val = "true".equals(mid.getAppProperty(key).trim().toLowerCase());
        } catch (Exception exc) {
        }
        return val;
    }
}
