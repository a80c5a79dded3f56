/**
 * Key codes with built-in defaults, overwritten by AppConfig.loadAppProperties.
 */
public final class KeyConfig {

    public static int leftKeyCode = -6;
    public static int backKeyCode = 0;
    public static int rightKeyCode = -7;
}
