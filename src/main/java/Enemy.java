/**
 * x is the centre and y the bottom. State 8 is solid, 11 and 12 show a hit, 13 is dying and 14
 * dead; an enemy stands where the stage puts it.
 */
public final class Enemy {
    public int x;
    public int y;
    /**
     * With x the centre and y the bottom, the box spans x − 12 to x + 12 and y − 40 to y, the same
     * 24×40 that update uses for the player's body.
     */
    public int width = 24;
    public int height = 40;
    public int solidHeight = 40;
    public boolean passable;
    public int state;
    public int kind;
    public short health = 20;
    /**
     * The state the enemy was made in, which it returns to when a hit state runs out.
     */
    private int ownState;
    private int hitTicks;

    public Enemy(int x, int y, int kind, int state) {
        this.x = x;
        this.y = y;
        this.kind = kind;
        this.state = state;
        this.ownState = state;
        // Enemies made in state 8 are the ones that start out not passable.
        this.passable = state != 8;
    }

    public final void takeDamage(short damage) {
        health -= damage;
        if (health <= 0) {
            this.setState(13, 0);
        }
    }

    /**
     * Shows state v for the given ticks, then goes back to its own state. As with Player, only
     * 14 may follow 13.
     */
    public final void setState(int v, int ticks) {
        if (state == 13 && v != 14) {
            return;
        }
        state = v;
        hitTicks = ticks;
    }

    // Dying lasts one tick. An active enemy that touches the player's body hurts it.
    public final void update(Player player) {
        if (state == 13) {
            this.setState(14, 0);
        }
        if (!Util.isActive(this)) {
            return;
        }
        // setState(11, 2) lasts two updates: hitTicks drops to 1, then to 0, and the second update
        // restores ownState.
        if ((state == 11 || state == 12) && --hitTicks <= 0) {
            state = ownState;
        }
        if (Util.intersects(player.posX - 12, player.posY - 40, 24, 40, x - (width >> 1), y - height, width, height)) {
            player.setState(11);
        }
    }
}
