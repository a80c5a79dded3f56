/**
 * The player's animation rows, one a step as Player.setState maps the states to them. With no
 * art, a frame is only its box: x offset, y offset, width and height, as Player.updateBounds
 * reads them.
 */
public final class SpriteData {
    /**
     * Indexed by set, then step, then position; each entry is a frame number into that step's
     * boxes, and set 0 is the only set.
     */
    public static byte[][][] frameSequences = {{
        {0},                // 0: idle and stage 2's moves
        {0, 1, 2, 3},       // 1: walk
        {0, 6, 9, 14},      // 2: attack
        {0},                // 3: unused
        {0, 1, 2, 3, 4},    // 4: jump, 10 px up a frame
        {0, 1, 2, 3, 4},    // 5: jump falling
        {0},                // 6: fall
        {0, 1, 2, 3, 4},    // 7: forward jump
        {0, 1, 2, 3, 4},    // 8: forward jump falling
        {0, 1, 2},          // 9: key 9
        {0, 1, 2, 3},       // 10: hurt
        {0, 1},             // 11: after key 9
        {0, 1, 2},          // 12: state 16
        {0, 1, 2},          // 13: state 15
        {0},                // 14: unused
        {0},                // 15: unused
        {0},                // 16: unused
        {0, 3, 4, 5, 3, 4, 5}, // 17: dash, fast on frames 3 to 5
        {0, 1, 2},          // 18: state 21
        {0, 1, 2, 3},       // 19: death, runs out
        {0, 1, 2}           // 20: shot, fired on frame 2
    }};
    /**
     * One box array for each step of set 0, filled by the static block below from the sequences.
     */
    public static byte[][][] frameBoxes = new byte[1][frameSequences[0].length][];
    // The stage's point past which the view locks: x, then the least y.
    public static int[] lockPoint = new int[2];

    // The 24×40 body on posX, posY at the feet, and the attack reaching 40 px in front of it.
    private static final byte[] BODY = {-12, -40, 24, 40};
    /**
     * It is 52 wide from 40 px before posX, so mirrored it runs from the body's back edge, 12 px
     * behind, to 40 px ahead.
     */
    private static final byte[] REACH = {-40, -40, 52, 40};

    static {
        for (int step = 0; step < frameBoxes[0].length; ++step) {
            int frames = 0;
            for (int i = 0; i < frameSequences[0][step].length; ++i) {
                // A step needs a box for its highest frame number, not for each entry: step 2
                // lists 0, 6, 9 and 14, so it gets 15 boxes, 60 bytes.
                frames = Math.max(frames, frameSequences[0][step][i] + 1);
            }
            byte[] box = step == 2 ? REACH : BODY;
            frameBoxes[0][step] = new byte[frames * 4];
            for (int i = 0; i < frames * 4; ++i) {
                // Every frame of a step repeats the same 4 bytes, so the frame number never
                // selects a different box.
                frameBoxes[0][step][i] = box[i % 4];
            }
        }
    }
}
