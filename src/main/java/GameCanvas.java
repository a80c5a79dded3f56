/*
 * Runs the game on its own thread and routes keys. Each pass ticks the level and asks for a
 * repaint. Painting draws the level in map coordinates. Key presses pause, resume or go to the
 * player.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The loop ticks the level every 65 ms and repaints while GameMIDlet.started. The soft key codes
 * that KeyConfig names are mapped here; every other key goes to the player as it comes.
 */
public final class GameCanvas extends Canvas implements Runnable {
    public Level level = new Level();

    public final void run() {
        while (GameMIDlet.started) {
            this.level.tick();
            this.repaint();
            try {
                Thread.sleep(65);
            } catch (InterruptedException exc) {
            }
        }
    }

    protected final void paint(Graphics g) {
        int x = TileMap.viewX;
        int y = TileMap.viewY;
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        // Translating by the view's corner lets the level draw at map coordinates; translating
        // back puts the pause text at the screen's centre, 160 by 120.
        g.translate(-x, -y);
        this.level.paint(g);
        g.translate(x, y);
        if (Game.state == 10) {
            g.setColor(0);
            g.drawString("PAUSED", 160, 120, Graphics.HCENTER | Graphics.BASELINE);
        }
    }

    // While paused, any key resumes play and goes no further.
    protected final void keyPressed(int keyCode) {
        if (Game.state == 10) {
            Game.state = 5;
        } else if (keyCode == KeyConfig.rightKeyCode || keyCode == KeyConfig.backKeyCode) {
            Game.state = 10;
        } else if (keyCode == KeyConfig.leftKeyCode) {
            this.level.player.handleKeyPress(-6);
        } else {
            this.level.player.handleKeyPress(keyCode);
        }
    }

    protected final void keyReleased(int keyCode) {
        // Any release, whatever the key, reaches the player without its code.
        this.level.player.handleKeyRelease();
    }
}
