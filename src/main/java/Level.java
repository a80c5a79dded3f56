/*
 * Builds each stage from its character map and runs one tick of the world. loadStage hands the map
 * to TileMap, turns each mark into the player's position, a platform or an enemy at the bottom
 * centre of its cell, and sets the view's lock point. tick finds the platform under the player and
 * updates the player; in play it also updates the enemies, then reloads the stage, moves on to the
 * next or scrolls the view. Many fields are static and hold for whichever Level is current, and
 * loadStage must run before tick or paint, which read its arrays.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A stage is a tile map in which the other marks stand on the bottom of their cells: P the start,
 * = ~ | platforms of types 0, 7 and 12, a b c enemies of kinds 0, 9 and 14, and S a solid enemy
 * in state 8. Stage 2 is the flying stage.
 */
public final class Level {
    /**
     * The number of the loaded stage, which TileMap.moveView reads to scroll stage 2 on its own.
     */
    public static int stage;
    public static int area;
    // each area's top and bottom y
    public static int[][][] areaBounds = {{{0, 240}}, {{0, 240}}, {{0, 240}}};
    public static boolean cameraLocked;
    /**
     * Index into platforms of the one under the player's feet, or -1 for none; tick recomputes it
     * first.
     */
    public static int platformIndex = -1;
    public static int shieldTime;
    public static Effect shield;
    public static int difficulty;

    public Platform[] platforms;
    public Enemy[] enemies;
    public Player player;

    /**
     * Each stage is 15 rows of 60 characters, so with 16 px tiles its map is 960×240 px, exactly
     * one view high.
     */
    private static final String[][] STAGES = {
        {
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            "............................====....~~~.....................",
            "............#...............................................",
            "..P.........#....a........................|.....S.....c.....",
            "######################...###################################",
            "######################...###################################"
        },
        {
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            "............................................................",
            ".......................#####.....~~~.===....................",
            ".......................#####................................",
            "..P......c.............#####...|.........b........a...S.....",
            "###############....#########################...#############",
            "###############....#########################...#############"
        },
        {
            "............................................................",
            "............................................................",
            "............................................................",
            "....................................a.......................",
            "............................................................",
            "........................a...................................",
            "....................................................a.......",
            "..P.........................................................",
            "..........................................b.................",
            "............................................................",
            "..............................c.............................",
            "............................................................",
            "..............................................a.............",
            "............................................................",
            "............................................................"
        }
    };

    public Level() {
        // The player is made once and kept across stages; loadStage only places it and resets it.
        this.player = new Player(this);
    }

    // The view locks where it holds the map's end, so that the stage can be left.
    public final void loadStage(int n) {
        stage = n;
        TileMap.load(STAGES[n]);
        // Marks are collected row by row, left to right, so stage 0's enemies[0] is the a in
        // column 17 and stage 2's enemies[1] is the a in row 5.
        Vector platforms = new Vector();
        Vector enemies = new Vector();
        for (int row = 0; row < TileMap.rows; ++row) {
            for (int col = 0; col < TileMap.cols; ++col) {
                // This is the bottom centre of the cell: the P in row 12, column 2 gives x = 2 ×
                // 16 + 8 = 40 and y = 13 × 16 = 208.
                int x = col * TileMap.tileWidth + (TileMap.tileWidth >> 1);
                int y = (row + 1) * TileMap.tileHeight;
                switch (STAGES[n][row].charAt(col)) {
                    case 'P':
                        this.player.posX = (short) x;
                        this.player.posY = (short) y;
                        break;
                    case '=':
                        platforms.addElement(new Platform(x, y, 0));
                        break;
                    case '~':
                        platforms.addElement(new Platform(x, y, 7));
                        break;
                    case '|':
                        platforms.addElement(new Platform(x, y, 12));
                        break;
                    case 'a':
                        enemies.addElement(new Enemy(x, y, 0, 0));
                        break;
                    case 'b':
                        enemies.addElement(new Enemy(x, y, 9, 0));
                        break;
                    case 'c':
                        enemies.addElement(new Enemy(x, y, 14, 0));
                        break;
                    case 'S':
                        enemies.addElement(new Enemy(x, y, 0, 8));
                        break;
                    // Tiles and empty cells belong to TileMap and make no object.
                    default:
                        break;
                }
            }
        }
        // New arrays are made on every load, so a restart brings every enemy back at full health.
        this.platforms = new Platform[platforms.size()];
        platforms.copyInto(this.platforms);
        this.enemies = new Enemy[enemies.size()];
        enemies.copyInto(this.enemies);
        // The lock x is half a view, 160 px, short of the map's right end: 960 − 160 = 800 for
        // these maps.
        SpriteData.lockPoint[0] = TileMap.cols * TileMap.tileWidth - 160;
        SpriteData.lockPoint[1] = 0;
        // reset comes last, after the start mark has set posX and posY.
        this.player.reset();
    }

    /**
     * The platform under the player is the first that its feet touch. The world moves only in
     * play; a dead player restarts the stage, and one at the map's right end goes on to the next.
     */
    public final void tick() {
        platformIndex = -1;
        for (int i = 0; i < platforms.length; ++i) {
            Platform p = platforms[i];
            // The feet strip is 18 px wide and 1 px high, just above posY; at posX 480 it covers x
            // 471 to 489, and it meets a platform when posY is above p.y − 16 and at most p.y.
            if (Util.intersects(player.posX - 9, player.posY - 1, 18, 1, p.x - (p.width >> 1), p.y - p.height, p.width, p.height)) {
                platformIndex = i;
                break;
            }
        }
        // The player updates on every tick, paused or not; only the steps after this are held back
        // by the state check.
        this.player.update();
        if (Game.state != 5) {
            return;
        }
        for (int i = 0; i < enemies.length; ++i) {
            enemies[i].update(this.player);
        }
        // Death wins over the right end when both happen in one tick.
        if (this.player.dead) {
            this.loadStage(stage);
        } else if (this.player.posX >= TileMap.cols * TileMap.tileWidth - 12) {
            this.loadStage((stage + 1) % 3);
        } else {
            // The view moves only when no stage was loaded this tick, since loading has already
            // put it back at 0, 0.
            TileMap.moveView(this.player);
        }
    }

    public final void paint(Graphics g) {
        TileMap.paint(g);
        g.setColor(0x996633);
        for (int i = 0; i < platforms.length; ++i) {
            g.fillRect(platforms[i].x - (platforms[i].width >> 1), platforms[i].y - platforms[i].height, platforms[i].width, platforms[i].height);
        }
        for (int i = 0; i < enemies.length; ++i) {
            Enemy e = enemies[i];
            if (Util.isActive(e)) {
                // Enemies in a hit state show yellow and the others red; inactive ones are not
                // drawn.
                g.setColor(e.state == 11 || e.state == 12 ? 0xFFCC00 : 0xCC0000);
                g.fillRect(e.x - (e.width >> 1), e.y - e.height, e.width, e.height);
            }
        }
        // Drawn last so the player covers platforms and enemies.
        this.player.paint(g);
    }
}
