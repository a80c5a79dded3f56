/*
 * Small helpers shared by the game: drawing a frame's box, testing two rectangles for overlap, and
 * telling whether an enemy still counts.
 */
import javax.microedition.lcdui.Graphics;

public final class Util {

    /**
     * With no art, a frame is drawn as its frame box, mirrored when facing right as
     * Player.updateBounds mirrors it.
     */
    public static final void drawFrame(Graphics g, int set, int step, int frame, int x, int y, boolean facingLeft) {
        byte[] box = SpriteData.frameBoxes[set][step];
        int width = box[frame * 4 + 2];
        g.setColor(0x3060C0);
        // With REACH, facing left fills x − 40 to x + 12 and facing right fills x − 12 to x + 40;
        // BODY is symmetric and lands on x − 12 to x + 12 either way.
        g.fillRect(facingLeft ? x + box[frame * 4] : x - box[frame * 4] - width, y + box[frame * 4 + 1], width, box[frame * 4 + 3]);
    }

    // Rectangles that only touch at an edge do not overlap.
    public static final boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    public static final boolean isActive(Enemy enemy) {
        return enemy.health > 0 && enemy.state != 14;
    }
}
