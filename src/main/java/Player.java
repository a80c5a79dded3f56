/*
 * Holds one player's position, health and animation state and changes them tick by tick. update
 * dispatches on the state byte to move and advanceFrame; paint draws the current frame and
 * advances the effect slots; the key handlers change state only through setState, which also picks
 * the animation row (step) and restarts it. advanceFrame walks SpriteData.frameSequences[0][step]
 * and, at the end of a row, can chain to a follow-up state. move clamps the body against tile
 * probes, platforms, blocking enemies and the view window, and attack damages enemies whose boxes
 * overlap the current frame box.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class Player {

    public Level level;
    /**
     * Horizontal speed of the airborne states 3, 4, 15 and 16; a horizontal key in the air sets it
     * to 10, and key release or entering state 9 clears it.
     */
    public byte drift;
    /**
     * Ten slots; state 17 fills the first empty or finished slot, and paint updates and draws
     * every non-null slot.
     */
    public Effect[] effects = new Effect[10];
    /**
     * Row index into SpriteData.frameSequences[0] and frameBoxes[0], set only by setState.
     */
    public byte step;
    /**
     * advanceFrame reads this index and then increments it, so it sits one past the frame last
     * shown.
     */
    public byte frameIndex;
    public byte frame;
    public boolean facingLeft;
    /**
     * posX is the horizontal centre and posY the bottom of a 24 by 40 body box, as probed by move
     * and findCollidingSprite.
     */
    public short posX;
    public short posY;
    /**
     * Frame hit box written by updateBounds and read by attack.
     */
    public short screenX;
    public short screenY;
    public short spriteWidth;
    public short spriteHeight;
    public boolean dead;
    public short health;
    public static byte pendingState;
    public byte state;
    /**
     * Ticks spent in state 8 since the last attack key.
     */
    private int attackTicks;
    /**
     * Counts ticks after the dying row ends; paint blinks above 4 and update moves to state 14
     * above 8.
     */
    private int waitCount;
    /**
     * Time of the last horizontal tap that counted toward a dash.
     */
    private long lastTapTime;
    private long lastWalkReleaseTime;
    private long lastJumpTime;

    public Player(Level level) {
        attackTicks = 0;
        waitCount = 0;
        this.level = level;
    }

    /**
     * Stage 2 starts in state 22, the set 22 to 26 that moves freely on both axes; every other
     * stage starts in state 1.
     */
    public final void reset() {
        health = 100;
        this.facingLeft = false;
        dead = false;
        Level.cameraLocked = false;

        switch (Level.stage) {
            default:
                setState(1);
                return;
            case 2:
                setState(22);
                return;
        }
    }

    public final void paint(Graphics g) {
        // Nothing is drawn unless Game.state is 5, 10 or 12, or once the player is in state 14 or
        // dead.
        if (Game.state == 12 || Game.state == 10 || Game.state == 5) {
            if (state == 14 || dead) {
                return;
            }
            // With waitCount 5 to 8, only the even counts 6 and 8 draw a frame.
            if (state == 13 && waitCount > 4) {
                // blink while dying
                if (waitCount % 2 == 0) {
                    Util.drawFrame(g, 0, step, frame, posX, posY, facingLeft);
                }
            } else {
                if (Level.stage == 2) {
                    // This overwrites facingLeft itself, so on stage 2 move and attack also act
                    // facing right after a paint.
                    facingLeft = false;
                }
                Util.drawFrame(g, 0, step, frame, posX, posY, facingLeft);
            }

            // Effects advance here in paint, so they update only on ticks when this loop is
            // reached.
            for (int i = 0; i < effects.length; ++i) {
                if (effects[i] != null) {
                    effects[i].update();
                    effects[i].paint(g);
                }
            }

        }
    }

    public final void update() {
        // Outside Game.state 5 the player is forced back to state 1 on every call. Inside it, the
        // argument to advanceFrame is the state to enter when the row ends, -1 loops the row and
        // -100 holds its last frame.
        if (Game.state != 5) {
            setState(1);
        } else {
            switch (state) {
                case 1:
                    if (Level.stage == 2) {
                        setState(22);
                        break;
                    }
                    // Idle still pushes down 5 each tick, so move starts a fall (state 9) as soon
                    // as the floor under the feet opens.
                    this.move(0, 5);
                    this.advanceFrame(-1);
                    break;
                case 2:
                    this.move(6, 5);
                    this.advanceFrame(-1);
                    break;
                case 3:
                    // The sideways drift is 10 after a horizontal key in the air, 0 after release.
                    this.move(drift, -10);
                    this.advanceFrame(4);
                    break;
                case 4:
                    // Falling half of the jump; landing in move returns it to state 1 through
                    // resetToIdle.
                    this.move(drift, 10);
                    this.advanceFrame(9);
                    break;
                case 6:
                    // Forward jump ignores drift and always moves 11 in the facing direction,
                    // rising for one row and then falling as state 7.
                    this.move(11, -10);
                    this.advanceFrame(7);
                    break;
                case 7:
                    this.move(11, 10);
                    this.advanceFrame(9);
                    break;
                case 8:
                    // Four ticks without another attack key end the attack. The rest of this
                    // case still runs in the new state.
                    this.attack();
                    ++attackTicks;
                    if (attackTicks > 3) {
                        this.setState(1);
                    }

                    this.advanceFrame(-1);
                    this.move(0, 5);
                    break;
                case 9:
                    // Falls until move lands it; -100 keeps the last falling frame showing for as
                    // long as the fall lasts.
                    this.move(0, 10);
                    if (Level.stage == 2) {
                        setState(22);
                        break;
                    }
                    this.advanceFrame(-100);
                    break;
                case 10:
                    this.advanceFrame(-1);
                    break;
                case 11:
                    this.advanceFrame(9);
                    break;
                case 13:
                    this.advanceFrame(-100);
                    // Example: once the row is finished, waitCount climbs by one per tick and the
                    // ninth such tick (count 9) moves to state 14.
                    if (frameIndex >= SpriteData.frameSequences[0][step].length) {
                        ++waitCount;
                        if (waitCount > 8) {
                            waitCount = 0;
                            this.setState(14);
                        }
                    }
                    break;
                case 14:
                    dead = true;
                    break;
                case 15:
                    this.move(drift, 10);
                    this.advanceFrame(9);
                    break;
                case 16:
                    this.move(drift, -10);
                    this.advanceFrame(15);
                    break;
                case 17:
                    // Spawns at most one effect, when the row shows frame value 2.
                    if (frame == 2) {
                        for (int slot = 0; slot < effects.length; ++slot) {
                            if (effects[slot] != null && effects[slot].finished) {
                                effects[slot] = null;
                            }

                            // Kind 21 on stage 2 and 15 elsewhere; the effect starts 12 pixels
                            // ahead of the facing side and 20 above posY, and its last value is 0
                            // when facing left, 1 when facing right.
                            int kind = Level.stage == 2 ? 21 : 15;
                            if (effects[slot] == null) {
                                effects[slot] = new Effect(this.level, new short[]{4, 20, (short) (this.posX + (this.facingLeft ? -12 : 12)), (short) (this.posY - 20), 0, (short) kind, 0, (short) (this.facingLeft ? 0 : 1)});
                                break;
                            }
                        }
                    }

                    this.advanceFrame(9);
                    break;
                case 18:
                    this.attack();
                    // The dash covers 12 pixels per tick on frame values 3 to 5 and 2 on the rest,
                    // hitting enemies each tick, and its row ends in state 1.
                    int speed = 2;
                    if (frame == 3 || frame == 4 || frame == 5) {
                        speed = 12;
                    }

                    this.move(speed, 0);
                    this.advanceFrame(1);
                    break;
                case 19:
                    this.advanceFrame(20);
                    break;
                case 20:
                    this.advanceFrame(-1);
                    break;
                case 21:
                    this.advanceFrame(9);
                    break;
                case 22:
                    this.advanceFrame(-1);
                    break;
                case 23:
                    this.advanceFrame(-1);
                    // States 23 to 26 keep posY within viewY+40 to viewY+240 and posX within viewX
                    // to viewX+320.
                    this.posY = (short) (this.posY - 10);
                    this.posY = (short) Math.max(this.posY, TileMap.viewY + 40);
                    break;
                case 24:
                    this.advanceFrame(-1);
                    this.posY = (short) (this.posY + 10);
                    this.posY = (short) Math.min(this.posY, TileMap.viewY + 240);
                    break;
                case 25:
                    this.advanceFrame(-1);
                    this.posX = (short) (this.posX - 6);
                    this.posX = (short) Math.max(this.posX, TileMap.viewX);
                    break;
                case 26:
                    this.advanceFrame(-1);
                    this.posX = (short) (this.posX + 6);
                    this.posX = (short) Math.min(this.posX, TileMap.viewX + 320);
            }

            if (Level.stage != 2) {
                // Dies by falling: when the body top (posY-40) passes the area's bound at index 1,
                // or the feet reach tileHeight*rows; with 16-pixel tiles and 15 rows that is posY
                // 240.
                if (this.posY - 40 > Level.areaBounds[Level.stage][Level.area][1] || this.posY >= TileMap.tileHeight * TileMap.rows) {
                    dead = true;
                }
            } else {
                // Stage 2 pushes the player 3 pixels right every tick and then applies the window
                // limits of states 23 to 26.
                this.posX = (short) (this.posX + 3);
                this.posX = (short) Math.min(this.posX, TileMap.viewX + 320);
                this.posY = (short) Math.max(this.posY, TileMap.viewY + 40);
                this.posY = (short) Math.min(this.posY, TileMap.viewY + 240);
            }

        }
    }

    // two presses within 300 ms count as a double tap
    public final void handleKeyPress(int key) {
        switch (state) {
            case 1:
                // Key -3 faces left. lastTapTime is shared with key -4, so any two horizontal
                // presses within 300 ms start a dash.
                if (key == -3) {
                    facingLeft = true;
                    if (System.currentTimeMillis() - lastTapTime < 300L) {
                        this.setState(18);
                    } else {
                        this.setState(2);
                    }

                    lastTapTime = System.currentTimeMillis();
                    return;
                }

                // A -4 pressed within 300 ms of a jump key becomes a forward jump before the dash
                // check, and it leaves lastTapTime unchanged.
                if (key == -4) {
                    facingLeft = false;
                    if (System.currentTimeMillis() - lastJumpTime < 300L) {
                        this.setState(6);
                        return;
                    }

                    if (System.currentTimeMillis() - lastTapTime < 300L) {
                        this.setState(18);
                    } else {
                        this.setState(2);
                    }

                    lastTapTime = System.currentTimeMillis();
                    return;
                }

                if (key == -1) {
                    // Key -1 within 300 ms after releasing a walk gives a forward jump. It stamps
                    // lastJumpTime, which the horizontal keys read.
                    if (System.currentTimeMillis() - lastWalkReleaseTime < 300L) {
                        this.setState(6);
                    } else {
                        this.setState(3);
                    }

                    lastJumpTime = System.currentTimeMillis();
                    return;
                }

                // These keys jump forward at once, to the left or the right.
                if (key == -8 || key == Canvas.KEY_NUM1) {
                    facingLeft = true;
                    this.setState(6);
                    return;
                }

                if (key == -9 || key == Canvas.KEY_NUM3) {
                    facingLeft = false;
                    this.setState(6);
                    return;
                }

                if (key == -5 || key == -6) {
                    this.setState(8);
                    // Set after setState so the four-tick attack window starts from zero.
                    attackTicks = 0;
                    return;
                }

                // State 19 chains into 20 when its row ends, and key release returns either to
                // state 1.
                if (key == Canvas.KEY_NUM9) {
                    this.setState(19);
                    return;
                }
                break;
            case 2:
                // A walk ignores further keys and ends only on release.
                return;
            case 3:
            case 4:
                if (key == -3) {
                    // In the air a horizontal key sets drift and facing; within 300 ms of the jump
                    // key it becomes a forward jump instead.
                    drift = 10;
                    facingLeft = true;
                    if (System.currentTimeMillis() - lastJumpTime < 300L) {
                        this.setState(6);
                        return;
                    }
                    break;
                }

                if (key == -4) {
                    drift = 10;
                    facingLeft = false;
                    if (System.currentTimeMillis() - lastJumpTime < 300L) {
                        this.setState(6);
                        return;
                    }
                    break;
                }

                // Attack in the air becomes state 17, whose row ends in state 9.
                if (key == -5 || key == -6) {
                    this.setState(17);
                    return;
                }
                break;
            case 6:
            case 7:
                return;
            case 8:
                // Another attack key resets the counter, so the attack lasts four ticks past the
                // last press.
                if (key == -5 || key == -6) {
                    attackTicks = 0;
                    return;
                }
                break;
            case 22:
                // Here -3 does not stamp lastTapTime, so only two -4 presses within 300 ms dash on
                // stage 2.
                if (key == -3) {
                    this.setState(25);
                    return;
                }

                if (key == -4) {
                    if (System.currentTimeMillis() - lastTapTime < 300L) {
                        this.setState(18);
                    } else {
                        this.setState(26);
                    }

                    lastTapTime = System.currentTimeMillis();
                    return;
                }

                if (key == -1) {
                    this.setState(23);
                    return;
                }

                if (key == -2) {
                    this.setState(24);
                    return;
                }

                if (key == -5 || key == -6) {
                    this.setState(17);
                    return;
                }

                if (key == Canvas.KEY_NUM9) {
                    this.setState(19);
                }
                break;
            default:
                break;
        }

    }

    /**
     * This takes no key, so releasing any key ends the move. Releasing a walk stamps
     * lastWalkReleaseTime.
     */
    public final void handleKeyRelease() {
        switch (state) {
            case 2:
                this.setState(1);
                lastWalkReleaseTime = System.currentTimeMillis();
                break;
            case 3:
            case 4:
                // Releasing in the air only stops drift; the jump goes on.
                drift = 0;
                break;
            case 19:
            case 20:
                this.setState(1);
                break;
            case 23:
            case 24:
            case 25:
            case 26:
                this.setState(22);
                break;
            default:
                return;
        }

    }

    /**
     * Sets state to v, picks its animation row and restarts it at frameIndex 0 and frame 0; codes
     * not listed, such as 14, keep the current step.
     */
    public final void setState(int v) {
        // once dying, only the final state may follow
        if (state == 13 && v != 14) {
            return;
        }
        switch (v) {
            case 1:
            case 10:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                step = 0;
                break;
            case 2:
                step = 1;
                break;
            case 3:
                step = 4;
                break;
            case 4:
                step = 5;
                break;
            case 6:
                step = 7;
                break;
            case 7:
                step = 8;
                break;
            case 8:
                step = 2;
                break;
            case 9:
                step = 6;
                drift = 0;
                break;
            case 11:
                // A hit is ignored while already hit, dying or dead, and while a shield is present
                // with Level.shieldTime at most 200. Damage is 5+5*difficulty: at difficulty 2
                // health 100 drops to 85; at difficulty 1 health 10 drops to 0, which turns the
                // hit into state 13.
                if (state != 11 && state != 13 && !dead && state != 14) {
                    if (Level.shieldTime <= 200 && Level.shield != null) {
                        return;
                    }

                    health -= 5 + Level.difficulty * 5;
                    step = 10;
                    if (health <= 0) {
                        v = 13;
                        step = 19;
                    }
                    break;
                }
                return;
            case 13:
                step = 19;
                break;
            case 15:
                step = 13;
                break;
            case 16:
                step = 12;
                break;
            case 17:
                step = 20;
                break;
            case 18:
                step = 17;
                break;
            case 19:
                step = 9;
                break;
            case 20:
                step = 11;
                break;
            case 21:
                // Same guard as a hit, without the shield check.
                if (state == 11 || state == 13 || dead || state == 14) {
                    return;
                }

                step = 18;
                break;
            default:
                break;
        }

        frameIndex = 0;
        frame = 0;
        state = (byte) v;
    }

    private final void advanceFrame(int newState) {
        // Example with a four-frame row: frameIndex 0 to 3 show frames; at 4, -1 wraps to the
        // first frame, -100 keeps the last frame, and any state 0 or above is entered through
        // setState.
        if (frameIndex >= SpriteData.frameSequences[0][step].length) {
            if (newState >= 0) {
                frameIndex = 0;
                frame = SpriteData.frameSequences[0][step][frameIndex];
                this.setState(newState);
                return;
            }

            if (newState != -1) {
                return;
            }

            frameIndex = 0;
        }

        frame = SpriteData.frameSequences[0][step][frameIndex];
        ++frameIndex;
    }

    /**
     * dx is a speed and the direction comes from facingLeft; vertical motion is settled before
     * horizontal.
     */
    public final void move(int dx, int dy) {
        if (dy > 0) {
            byte spriteIdx;
            // The floor is open only when both probes, 9 pixels left and right of the centre at
            // the new feet height, report open.
            if (TileMap.isFloorOpen(posX - 9, posY + dy) && TileMap.isFloorOpen(posX + 9, posY + dy)) {
                // With no platform, or one of type 7 or 12, the player falls; any other platform
                // snaps the feet to its y minus height plus 5 and lands.
                if (Level.platformIndex < 0 || level.platforms[Level.platformIndex].type == 7 || level.platforms[Level.platformIndex].type == 12) {
                    spriteIdx = this.findCollidingSprite();
                    // An enemy in state 8 that the body overlaps pushes the player back to its
                    // near edge, but only when the player faces toward it.
                    if (spriteIdx >= 0 && level.enemies[spriteIdx].state == 8) {
                        if (level.enemies[spriteIdx].x - posX > 0 && !this.facingLeft) {
                            posX = (short) (level.enemies[spriteIdx].x - (level.enemies[spriteIdx].width >> 1) - 12);
                        } else if (level.enemies[spriteIdx].x - posX < 0 && this.facingLeft) {
                            posX = (short) (level.enemies[spriteIdx].x + (level.enemies[spriteIdx].width >> 1) + 12);
                        }
                    }

                    posY = (short) (posY + dy);
                    // Any state other than the falling states 4, 7, 9 and 15 switches to a plain
                    // fall.
                    if (state != 4 && state != 7 && state != 9 && state != 15) {
                        this.setState(9);
                    }
                } else {
                    posY = (short) (level.platforms[Level.platformIndex].y - level.platforms[Level.platformIndex].height + 5);
                    this.resetToIdle();
                }
            } else {
                // A blocked floor snaps posY down to a multiple of tileHeight; with 16-pixel
                // tiles, 100+10 gives 110/16*16 = 96.
                posY = (short) ((posY + dy) / TileMap.tileHeight * TileMap.tileHeight);
                this.resetToIdle();
            }
        } else if (dy < 0) {
            // The ceiling probes test the head, 40 above the new feet height, at the same two
            // points as the floor.
            if (TileMap.isCeilingOpen(posX - 9, posY + dy - 40) && TileMap.isCeilingOpen(posX + 9, posY + dy - 40)) {
                posY = (short) (posY + dy);
            } else {
                posY = (short) ((posY + dy) / TileMap.tileHeight * TileMap.tileHeight);
            }
        }

        if (dx != 0) {
            byte spriteIdx;
            if (this.facingLeft) {
                if (TileMap.isWallOpen(posX - 12 - dx, posY - 2) && TileMap.isWallOpen(posX - 12 - dx, posY - 40)) {
                    // A type 12 platform blocks any leftward step.
                    if (Level.platformIndex < 0 || level.platforms[Level.platformIndex].type != 12) {
                        posX = (short) (posX - dx);
                        spriteIdx = this.findCollidingSprite();
                        if (spriteIdx >= 0 && level.enemies[spriteIdx].state == 8 && level.enemies[spriteIdx].x - posX <= 0) {
                            posX = (short) (level.enemies[spriteIdx].x + (level.enemies[spriteIdx].width >> 1) + 12);
                        }
                    }
                } else {
                    // Blocked on the left: with 16-pixel tiles, posX 40 and dx 11 give
                    // 29/16*16+16+12 = 44, just right of the wall tile.
                    posX = (short) ((posX - dx) / TileMap.tileWidth * TileMap.tileWidth + TileMap.tileWidth + 12);
                    this.resetToIdle();
                }
            } else if (TileMap.isWallOpen(posX + 12 + dx, posY - 2) && TileMap.isWallOpen(posX + 12 + dx, posY - 40)) {
                // Moving right on a type 12 platform snaps the body to the platform's left edge
                // minus 12.
                if (Level.platformIndex >= 0 && level.platforms[Level.platformIndex].type == 12) {
                    posX = (short) (level.platforms[Level.platformIndex].x - (level.platforms[Level.platformIndex].width >> 1) - 12);
                } else {
                    posX = (short) (posX + dx);
                    spriteIdx = this.findCollidingSprite();
                    if (spriteIdx >= 0 && level.enemies[spriteIdx].state == 8 && level.enemies[spriteIdx].x - posX > 0) {
                        posX = (short) (level.enemies[spriteIdx].x - (level.enemies[spriteIdx].width >> 1) - 12);
                    }
                }
            } else {
                // Blocked on the right: with 16-pixel tiles, posX 40 and dx 11 give 51/16*16-12 =
                // 36.
                posX = (short) ((posX + dx) / TileMap.tileWidth * TileMap.tileWidth - 12);
                this.resetToIdle();
            }

            // Within the window posX is unchanged (100 to 88 to 100); near the left edge it ends
            // at viewX+12 (5 to 0 to 12); on the right it stops at viewX+320 (330 to 318 to 320).
            posX = (short) Math.max(posX - 12, TileMap.viewX);
            posX = (short) Math.min(posX + 12, TileMap.viewX + 320);
        }

        // The lock is set once the player reaches lockPoint (x plus 30, y as given) and stays
        // until reset; while set, the window clamp runs on every move call, including those with
        // dx 0.
        if (!Level.cameraLocked && posX >= SpriteData.lockPoint[0] + 30 && posY >= SpriteData.lockPoint[1]) {
            Level.cameraLocked = true;
        }

        if (Level.cameraLocked) {
            posX = (short) Math.max(posX - 12, TileMap.viewX);
            posX = (short) Math.min(posX + 12, TileMap.viewX + 320);
        }
    }

    public final void resetToIdle() {
        // Only the landing states 4, 7 and 9 end in idle; a wall hit in states 3, 6 or 15 leaves
        // the state as it is.
        if (state == 4 || state == 7 || state == 9) {
            this.setState(1);
        }
    }

    public final void updateBounds() {
        // Each frame has four shorts in frameBoxes: x offset, y offset, width and height. Facing
        // left adds the x offset; facing right mirrors it, so offset 5 and width 20 at posX 100
        // give 105 when facing left and 75 when facing right.
        this.spriteWidth = SpriteData.frameBoxes[0][step][frame * 4 + 2];
        this.spriteHeight = SpriteData.frameBoxes[0][step][frame * 4 + 3];
        if (this.facingLeft) {
            this.screenX = (short) (this.posX + SpriteData.frameBoxes[0][step][frame * 4 + 0]);
            this.screenY = (short) (this.posY + SpriteData.frameBoxes[0][step][frame * 4 + 1]);
        } else {
            this.screenX = (short) (this.posX - SpriteData.frameBoxes[0][step][frame * 4 + 0] - this.spriteWidth);
            this.screenY = (short) (this.posY + SpriteData.frameBoxes[0][step][frame * 4 + 1]);
        }

    }

    public final void attack() {
        this.updateBounds();
        if (level.enemies != null) {
            for (int enemyIdx = 0; enemyIdx < level.enemies.length; ++enemyIdx) {
                // Enemy boxes are centred on x with y at the bottom; enemies in states 11, 13 or
                // 14 cannot be hit again.
                if (Util.isActive(level.enemies[enemyIdx]) && Util.intersects(this.screenX, this.screenY, this.spriteWidth, this.spriteHeight, level.enemies[enemyIdx].x - (level.enemies[enemyIdx].width >> 1), level.enemies[enemyIdx].y - level.enemies[enemyIdx].height, level.enemies[enemyIdx].width, level.enemies[enemyIdx].height) && level.enemies[enemyIdx].state != 11 && level.enemies[enemyIdx].state != 13 && level.enemies[enemyIdx].state != 14) {
                    // Touching a kind 9 enemy ends the scan, so enemies after it in the array are
                    // not checked this tick.
                    if (level.enemies[enemyIdx].kind == 9) {
                        return;
                    }

                    short r;
                    // Frame values up to 2, or 14, deal 5 damage and call setState(12, 3); values
                    // 6 and 9 deal 5 damage and call setState(11, 2); other frames do nothing.
                    if (this.frame <= 2 || this.frame == 14) {
                        r = (short) Math.abs(new Random().nextInt() % 10);
                        // r falls in 0 to 9, so a kind 14 enemy escapes on 5 of the 10 values, and
                        // that return also ends the scan.
                        if (level.enemies[enemyIdx].kind == 14 && r > 4) {
                            return;
                        }

                        level.enemies[enemyIdx].takeDamage((short) 5);
                        level.enemies[enemyIdx].setState(12, 3);
                    } else if (this.frame == 6 || this.frame == 9) {
                        r = (short) Math.abs(new Random().nextInt() % 10);
                        if (level.enemies[enemyIdx].kind == 14 && r > 4) {
                            return;
                        }

                        level.enemies[enemyIdx].takeDamage((short) 5);
                        level.enemies[enemyIdx].setState(11, 2);
                    }
                }
            }
        }

    }

    public final byte findCollidingSprite() {
        if (level.enemies != null) {
            for (int idx = 0; idx < level.enemies.length; ++idx) {
                // Returns the first non-passable enemy whose box, using solidHeight instead of
                // height, overlaps the 24 by 40 body box, or -1 when none does.
                if (!level.enemies[idx].passable && Util.intersects(posX - 12, posY - 40, 24, 40, level.enemies[idx].x - (level.enemies[idx].width >> 1), level.enemies[idx].y - level.enemies[idx].height, level.enemies[idx].width, level.enemies[idx].solidHeight)) {
                    return (byte) idx;
                }
            }
        }

        return -1;
    }
}
