/**
 * A 16 px platform: x is its centre and y its bottom. Player lets types 7 and 12 drop it, and
 * type 12 also stops it walking across.
 */
public final class Platform {
    public int x;
    public int y;
    /**
     * The box spans x − 8 to x + 8 and y − 16 to y, as Level.tick and Level.paint compute it.
     */
    public int width = 16;
    public int height = 16;
    public int type;

    public Platform(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }
}
