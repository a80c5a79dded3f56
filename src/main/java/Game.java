/**
 * Game.state is the state that Player and GameCanvas read: 5 is play and 10 is paused.
 */
public final class Game {
    /**
     * Static and shared; AppLifecycle and GameCanvas switch it between 5 and 10.
     */
    public static int state;
}
