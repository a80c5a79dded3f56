/*
 * Holds the current stage's tile rows and the view's corner. It answers whether a map point is
 * open, moves the view each tick and draws the solid tiles in view. load must come first, and it
 * also puts the view back at 0, 0.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The current stage's tiles, one string a row, where '#' is solid. The view is 320×240.
 */
public final class TileMap {
    public static int viewX;
    public static int viewY;
    public static int tileWidth = 16;
    public static int tileHeight = 16;
    public static int rows;
    public static int cols;
    private static String[] tiles;

    public static final void load(String[] map) {
        tiles = map;
        rows = map.length;
        // Every row is taken to be as long as the first.
        cols = map[0].length();
        viewX = 0;
        viewY = 0;
    }

    // A point outside the map is open, so the player can fall off its bottom.
    private static final boolean isOpen(int x, int y) {
        if (x < 0 || y < 0 || x >= cols * tileWidth || y >= rows * tileHeight) {
            return true;
        }
        // For x 200 and y 210 this reads row 13, column 12, which is solid in stage 0.
        return tiles[y / tileHeight].charAt(x / tileWidth) != '#';
    }

    public static final boolean isFloorOpen(int x, int y) {
        return isOpen(x, y);
    }

    public static final boolean isCeilingOpen(int x, int y) {
        return isOpen(x, y);
    }

    public static final boolean isWallOpen(int x, int y) {
        return isOpen(x, y);
    }

    /**
     * Stage 2 scrolls 3 px a tick, as Player is pushed. The other stages follow the player, kept
     * inside the map, until Level.cameraLocked.
     */
    public static final void moveView(Player player) {
        if (Level.stage == 2) {
            // The view stops where its right edge meets the map's, at 960 − 320 = 640, which it
            // reaches on the 214th tick from 0.
            viewX = Math.min(viewX + 3, cols * tileWidth - 320);
        } else if (!Level.cameraLocked) {
            viewX = Math.max(0, Math.min(player.posX - 160, cols * tileWidth - 320));
            // With 15 rows the map is 240 px high, so the bound is 0 and viewY stays 0; posX 500
            // gives viewX 340.
            viewY = Math.max(0, Math.min(player.posY - 120, rows * tileHeight - 240));
        }
    }

    // Solid tiles in the view are drawn as placeholder rectangles.
    public static final void paint(Graphics g) {
        g.setColor(0x808080);
        // Only the cells touching the view are drawn: viewX 340 gives columns 21 to 41, capped at
        // the map's last column.
        for (int row = viewY / tileHeight; row < Math.min(rows, (viewY + 240) / tileHeight + 1); ++row) {
            for (int col = viewX / tileWidth; col < Math.min(cols, (viewX + 320) / tileWidth + 1); ++col) {
                if (tiles[row].charAt(col) == '#') {
                    g.fillRect(col * tileWidth, row * tileHeight, tileWidth, tileHeight);
                }
            }
        }
    }
}
