/*
 * Flies the player's shot sideways and damages the first active enemy its 8×4 box meets. Until it
 * is finished, it is drawn as a black box.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The player's shot. Of its data it reads where it starts, [2] and [3], and [7], 1 when it flies
 * right. It moves 12 px an update and is finished on its first hit or off the view.
 */
public final class Effect {
    public boolean finished;
    private Level level;
    private int x;
    private int y;
    private int speed;

    public Effect(Level level, short[] data) {
        this.level = level;
        this.x = data[2];
        this.y = data[3];
        this.speed = data[7] == 1 ? 12 : -12;
    }

    public final void update() {
        if (finished) {
            return;
        }
        x += speed;
        // The test uses the view's edges, not the map's, so in stage 2, where the view moves 3 px
        // a tick, a right-flying shot gains only 9 px a tick on the right edge.
        if (x < TileMap.viewX || x > TileMap.viewX + 320) {
            finished = true;
            return;
        }
        for (int i = 0; i < level.enemies.length; ++i) {
            Enemy enemy = level.enemies[i];
            if (Util.isActive(enemy) && Util.intersects(x - 4, y - 2, 8, 4, enemy.x - (enemy.width >> 1), enemy.y - enemy.height, enemy.width, enemy.height)) {
                // Damage comes before the hit state: if the 5 points kill the enemy, it is already
                // in 13 and setState refuses 11, so the death stands.
                enemy.takeDamage((short) 5);
                enemy.setState(11, 2);
                finished = true;
                return;
            }
        }
    }

    public final void paint(Graphics g) {
        if (!finished) {
            g.setColor(0);
            g.fillRect(x - 4, y - 2, 8, 4);
        }
    }
}
