/*
 * Keyframed attack swings for DonDanh, one clip per weapon kind: F[kind][key][channel] and DAI[kind]
 * in seconds. Keys are 0.05 s apart and hold DonDanh.N channels in the order of its index
 * constants, in degrees, PY/PZ in model pixels. Each key is a whole pose that DonDanh blends with
 * the rest pose CAM, so a clip's first and last keys are its weapon's rest pose.
 */
package vn.welredex.client.anim;

import static vn.welredex.client.anim.DonDanh.*;

/**
 * Holds only static tables, filled once by the static initializer when the class is first
 * initialised, so the unpacking below runs a single time per run. The compact literal thua lives
 * only inside that initializer; after it finishes, only the dense arrays F and DAI stay reachable.
 * Both are plain arrays that callers read directly, so a caller that writes into F[c][k] changes
 * that clip for every later reader.
 */
final class DonDanhData {

    /** Keyframes per DonDanh.DON index: 0 KIEM, 1 KATANA, 2 LUOIHAI, 3 CHUY, 4 RIU, 5 GIAO, 6 TRUONG. */
    static final float[][][] F;
    /** Clip length in seconds: (keys - 1) x 0.05. */
    static final float[] DAI;

    static {
        // Each key names only its nonzero channels, as channel, value pairs; every other is zero.
        float[][][] thua = {
            // KIEM: a diagonal slash, high right to low left (0.9 s).
            {
                {RAX, -15, RAZ, 10, IX, 55},
                {WY, -3, CX, -1, RAX, -32, RAY, -3, RAZ, 14, RFA, -4, IX, 59, IZ, 3},
                {WY, -10, CX, -2, RAX, -71, RAY, -8, RAZ, 25, RFA, -13, IX, 70, IZ, 8},
                {WY, -19, CX, -4, RAX, -115, RAY, -15, RAZ, 36, RFA, -22, IX, 81, IZ, 15},
                {WY, -24, CX, -5, RAX, -145, RAY, -19, RAZ, 44, RFA, -29, IX, 89, IZ, 19},
                {WY, -22, CX, -4, RAX, -145, RAY, -17, RAZ, 41, RFA, -28, LAX, 1, RLX, -1, LLX, 1, IX, 86, IZ, 17, RY, 1},
                {WY, -6, CX, 1, RAX, -114, RAY, 1, RAZ, 19, RFA, -15, LAX, 6, RLX, -7, LLX, 5, IX, 64, IZ, -1, RY, 4},
                {WY, 14, CX, 8, RAX, -76, RAY, 23, RAZ, -9, RFA, 1, LAX, 12, RLX, -14, LLX, 9, IX, 36, IZ, -23, RY, 8},
                {WY, 25, CX, 12, RAX, -55, RAY, 35, RAZ, -25, RFA, 10, LAX, 15, RLX, -18, LLX, 12, IX, 20, IZ, -35, RY, 10},
                {WY, 26, CX, 12, RAX, -50, RAY, 37, RAZ, -27, RFA, 11, LAX, 13, RLX, -18, LLX, 12, IX, 18, IZ, -36, RY, 11},
                {WY, 29, CX, 14, RAX, -36, RAY, 40, RAZ, -30, RFA, 13, LAX, 7, RLX, -19, LLX, 13, IX, 15, IZ, -38, RY, 12},
                {WY, 31, CX, 15, RAX, -23, RAY, 44, RAZ, -34, RFA, 15, LAX, 1, RLX, -20, LLX, 14, IX, 11, IZ, -40, RY, 14},
                {WY, 32, CX, 15, RAX, -20, RAY, 45, RAZ, -35, RFA, 15, RLX, -20, LLX, 14, IX, 10, IZ, -40, RY, 14},
                {WY, 28, CX, 13, RAX, -19, RAY, 40, RAZ, -30, RFA, 13, RLX, -18, LLX, 12, IX, 15, IZ, -36, RY, 12},
                {WY, 22, CX, 10, RAX, -19, RAY, 31, RAZ, -21, RFA, 10, RLX, -14, LLX, 10, IX, 23, IZ, -28, RY, 10},
                {WY, 15, CX, 7, RAX, -17, RAY, 21, RAZ, -11, RFA, 7, RLX, -9, LLX, 7, IX, 34, IZ, -19, RY, 7},
                {WY, 8, CX, 4, RAX, -16, RAY, 11, RAZ, -1, RFA, 4, RLX, -5, LLX, 3, IX, 45, IZ, -10, RY, 3},
                {WY, 2, CX, 1, RAX, -15, RAY, 3, RAZ, 7, RFA, 1, RLX, -1, LLX, 1, IX, 52, IZ, -3, RY, 1},
                {RAX, -15, RAZ, 10, IX, 55},
            },
            // KATANA: a flat draw from the left hip across to the right (0.7 s).
            {
                {RAX, -10, RAZ, 8, IX, 75},
                {WY, 9, RAX, -25, RAY, 14, RAZ, 8, LAX, -10, LAY, 7, IX, 79, IY, 7},
                {WY, 25, RAX, -53, RAY, 39, RAZ, 8, LAX, -29, LAY, 22, IX, 86, IY, 22},
                {WY, 35, RAX, -70, RAY, 55, RAZ, 8, LAX, -40, LAY, 30, IX, 90, IY, 30},
                {WY, 20, CX, 2, RAX, -74, RAY, 31, RAZ, 10, LAX, -35, LAY, 24, RLX, -3, LLX, 2, IX, 90, IY, 16, RY, -3},
                {WY, -13, CX, 5, RAX, -83, RAY, -22, RAZ, 16, LAX, -24, LAY, 11, RLX, -10, LLX, 6, IX, 90, IY, -15, RY, -10},
                {WY, -38, CX, 8, RAX, -90, RAY, -62, RAZ, 20, LAX, -16, LAY, 1, RLX, -15, LLX, 10, IX, 90, IY, -38, RY, -15},
                {WY, -42, CX, 7, RAX, -88, RAY, -67, RAZ, 22, LAX, -13, RLX, -15, LLX, 10, IX, 88, IY, -42, RY, -16},
                {WY, -47, CX, 3, RAX, -80, RAY, -75, RAZ, 27, LAX, -5, RLX, -15, LLX, 10, IX, 83, IY, -50, RY, -18},
                {WY, -50, RAX, -75, RAY, -80, RAZ, 30, RLX, -15, LLX, 10, IX, 80, IY, -55, RY, -20},
                {WY, -46, RAX, -70, RAY, -73, RAZ, 28, RLX, -14, LLX, 9, IX, 79, IY, -50, RY, -18},
                {WY, -33, RAX, -53, RAY, -53, RAZ, 23, RLX, -10, LLX, 7, IX, 79, IY, -37, RY, -13},
                {WY, -18, RAX, -33, RAY, -29, RAZ, 16, RLX, -5, LLX, 4, IX, 77, IY, -20, RY, -7},
                {WY, -5, RAX, -17, RAY, -9, RAZ, 10, RLX, -2, LLX, 1, IX, 75, IY, -6, RY, -2},
                {RAX, -10, RAZ, 8, IX, 75},
            },
            // LUOIHAI: a wide two-handed sweep, the blade swung round from the left (0.8 s).
            {
                {RAX, -20, RAZ, 8, IX, -60},
                {WY, 6, RAX, -24, RAY, 4, RAZ, 8, LAX, -6, LAY, 5, IX, -56, IY, 4, RY, 2},
                {WY, 19, RAX, -35, RAY, 15, RAZ, 8, LAX, -21, LAY, 17, IX, -48, IY, 15, RY, 6},
                {WY, 34, RAX, -47, RAY, 27, RAZ, 8, LAX, -38, LAY, 31, IX, -39, IY, 27, RY, 10},
                {WY, 46, RAX, -57, RAY, 37, RAZ, 8, LAX, -51, LAY, 42, IX, -32, IY, 37, RY, 14},
                {WY, 49, RAX, -60, RAY, 39, RAZ, 8, LAX, -55, LAY, 44, IX, -30, IY, 39, RY, 15},
                {WY, 29, CX, 3, RAX, -64, RAY, 22, RAZ, 12, LAX, -59, LAY, 28, RLX, -4, LLX, 3, IX, -26, IY, 18, RY, 7},
                {WY, -5, CX, 7, RAX, -71, RAY, -9, RAZ, 18, LAX, -66, LAY, -1, RLX, -11, LLX, 9, IX, -19, IY, -17, RY, -5},
                {WY, -35, CX, 11, RAX, -78, RAY, -36, RAZ, 23, LAX, -73, LAY, -27, RLX, -18, LLX, 13, IX, -12, IY, -50, RY, -16},
                {WY, -45, CX, 12, RAX, -80, RAY, -45, RAZ, 25, LAX, -75, LAY, -35, RLX, -20, LLX, 15, IX, -10, IY, -60, RY, -20},
                {WY, -50, CX, 13, RAX, -75, RAY, -50, RAZ, 27, LAX, -70, LAY, -40, RLX, -20, LLX, 15, IX, -13, IY, -65, RY, -22},
                {WY, -57, CX, 14, RAX, -68, RAY, -57, RAZ, 29, LAX, -63, LAY, -47, RLX, -20, LLX, 15, IX, -17, IY, -72, RY, -24},
                {WY, -60, CX, 14, RAX, -65, RAY, -60, RAZ, 30, LAX, -60, LAY, -50, RLX, -20, LLX, 15, IX, -20, IY, -75, RY, -25},
                {WY, -51, CX, 12, RAX, -58, RAY, -51, RAZ, 27, LAX, -51, LAY, -42, RLX, -17, LLX, 13, IX, -26, IY, -63, RY, -21},
                {WY, -30, CX, 7, RAX, -43, RAY, -30, RAZ, 19, LAX, -30, LAY, -25, RLX, -10, LLX, 8, IX, -40, IY, -38, RY, -12},
                {WY, -9, CX, 2, RAX, -28, RAY, -9, RAZ, 11, LAX, -9, LAY, -8, RLX, -3, LLX, 2, IX, -54, IY, -12, RY, -4},
                {RAX, -20, RAZ, 8, IX, -60},
            },
            // CHUY: both hands over the head, then a smash down with a crouch (0.9 s).
            {
                {RAX, -5, RAZ, 8, IX, 100},
                {CX, -1, HX, -1, RAX, -16, RAZ, 8, LAX, -11, LAZ, -1, IX, 104},
                {CX, -4, HX, -2, RAX, -44, RAZ, 10, LAX, -41, LAZ, -4, IX, 114},
                {CX, -7, HX, -5, RAX, -82, RAZ, 11, LAX, -79, LAZ, -7, IX, 128},
                {CX, -10, HX, -7, RAX, -120, RAZ, 13, LAX, -119, LAZ, -10, IX, 142},
                {CX, -13, HX, -9, RAX, -152, RAZ, 14, LAX, -151, LAZ, -13, IX, 153},
                {CX, -15, HX, -10, RAX, -169, RAZ, 15, LAX, -169, LAZ, -15, IX, 160},
                {CX, -8, HX, -7, RAX, -150, RAZ, 14, LAX, -150, LAZ, -12, RLX, -5, RFL, 3, LLX, 3, IX, 143, PY, -1},
                {CX, 15, HX, 4, RAX, -87, RAZ, 10, LAX, -87, LAZ, -5, RLX, -21, RFL, 14, LLX, 14, IX, 91, PY, -2, PZ, -1},
                {CX, 28, HX, 10, RAX, -50, RAZ, 8, LAX, -50, RLX, -30, RFL, 20, LLX, 20, IX, 60, PY, -3, PZ, -2},
                {CX, 27, HX, 10, RAX, -49, RAZ, 8, LAX, -49, RLX, -30, RFL, 20, LLX, 20, IX, 59, PY, -3, PZ, -2},
                {CX, 26, HX, 9, RAX, -47, RAZ, 8, LAX, -47, RLX, -29, RFL, 19, LLX, 19, IX, 57, PY, -2, PZ, -2},
                {CX, 25, HX, 8, RAX, -45, RAZ, 8, LAX, -45, RLX, -28, RFL, 18, LLX, 18, IX, 55, PY, -2, PZ, -2},
                {CX, 25, HX, 8, RAX, -44, RAZ, 8, LAX, -44, RLX, -28, RFL, 18, LLX, 18, IX, 55, PY, -2, PZ, -2},
                {CX, 21, HX, 7, RAX, -38, RAZ, 8, LAX, -37, RLX, -23, RFL, 15, LLX, 15, IX, 63, PY, -2, PZ, -2},
                {CX, 15, HX, 5, RAX, -28, RAZ, 8, LAX, -26, RLX, -16, RFL, 10, LLX, 10, IX, 74, PY, -1, PZ, -1},
                {CX, 8, HX, 2, RAX, -18, RAZ, 8, LAX, -14, RLX, -9, RFL, 6, LLX, 6, IX, 86, PY, -1, PZ, -1},
                {CX, 2, HX, 1, RAX, -9, RAZ, 8, LAX, -4, RLX, -3, RFL, 2, LLX, 2, IX, 96},
                {RAX, -5, RAZ, 8, IX, 100},
            },
            // RIU: one hand raised high, then a chop straight down (0.8 s).
            {
                {RAX, -5, RAZ, 6, IX, 90},
                {CX, -1, RAX, -23, RAZ, 8, RFA, -5, IX, 95},
                {CX, -4, RAX, -65, RAZ, 11, RFA, -17, IX, 109},
                {CX, -7, RAX, -114, RAZ, 16, RFA, -31, IX, 124},
                {CX, -9, RAX, -153, RAZ, 19, RFA, -42, IX, 136},
                {CX, -10, RAX, -163, RAZ, 20, RFA, -44, IX, 139},
                {CX, 1, RAX, -118, RAZ, 15, RFA, -21, RLX, -6, LLX, 4, IX, 106},
                {CX, 14, RAX, -58, RAZ, 8, RFA, 11, RLX, -13, LLX, 9, IX, 63, PY, -1},
                {CX, 18, RAX, -39, RAZ, 6, RFA, 20, RLX, -15, LLX, 10, IX, 50, PY, -1},
                {CX, 19, RAX, -33, RAZ, 6, RFA, 20, RLX, -16, LLX, 11, IX, 48, PY, -1},
                {CX, 20, RAX, -26, RAZ, 6, RFA, 20, RLX, -18, LLX, 12, IX, 45, PY, -1},
                {CX, 19, RAX, -24, RAZ, 6, RFA, 19, RLX, -17, LLX, 12, IX, 47, PY, -1},
                {CX, 16, RAX, -21, RAZ, 6, RFA, 16, RLX, -14, LLX, 10, IX, 54, PY, -1},
                {CX, 11, RAX, -16, RAZ, 6, RFA, 11, RLX, -10, LLX, 7, IX, 65, PY, -1},
                {CX, 6, RAX, -11, RAZ, 6, RFA, 6, RLX, -5, LLX, 3, IX, 77},
                {CX, 2, RAX, -7, RAZ, 6, RFA, 2, RLX, -2, LLX, 1, IX, 86},
                {RAX, -5, RAZ, 6, IX, 90},
            },
            // GIAO: drawn back in both hands, then a lunge and thrust (0.7 s).
            {
                {RAX, -20, RAZ, 8, IX, -20},
                {WY, -4, RAX, -25, RAY, 3, RAZ, 8, RFA, -7, LAX, -12, LAY, 4, IX, -28},
                {WY, -12, RAX, -38, RAY, 9, RAZ, 8, RFA, -23, LAX, -39, LAY, 12, IX, -47, PZ, 1},
                {WY, -20, RAX, -52, RAY, 16, RAZ, 8, RFA, -40, LAX, -68, LAY, 20, IX, -68, PZ, 2},
                {WY, -25, RAX, -60, RAY, 20, RAZ, 8, RFA, -50, LAX, -84, LAY, 25, IX, -80, PZ, 2},
                {WY, -17, CX, 2, RAX, -67, RAY, 16, RAZ, 8, RFA, -40, LAX, -86, LAY, 23, RLX, -5, RFL, 3, LLX, 4, IX, -82, PZ, 1},
                {WY, 3, CX, 9, RAX, -85, RAY, 6, RAZ, 8, RFA, -15, LAX, -90, LAY, 18, RLX, -18, RFL, 11, LLX, 13, IX, -87, PZ, -2},
                {WY, 15, CX, 12, RAX, -95, RAZ, 8, LAX, -92, LAY, 15, RLX, -25, RFL, 15, LLX, 18, IX, -90, PZ, -4},
                {WY, 15, CX, 12, RAX, -94, RAZ, 8, LAX, -91, LAY, 15, RLX, -25, RFL, 15, LLX, 18, IX, -90, PZ, -4},
                {WY, 15, CX, 12, RAX, -92, RAZ, 8, LAX, -90, LAY, 15, RLX, -25, RFL, 15, LLX, 18, IX, -90, PZ, -4},
                {WY, 14, CX, 11, RAX, -85, RAZ, 8, LAX, -82, LAY, 14, RLX, -23, RFL, 14, LLX, 16, IX, -84, PZ, -4},
                {WY, 10, CX, 8, RAX, -68, RAZ, 8, LAX, -60, LAY, 10, RLX, -17, RFL, 10, LLX, 12, IX, -67, PZ, -3},
                {WY, 5, CX, 4, RAX, -46, RAZ, 8, LAX, -33, LAY, 5, RLX, -9, RFL, 5, LLX, 7, IX, -46, PZ, -1},
                {WY, 2, CX, 1, RAX, -28, RAZ, 8, LAX, -10, LAY, 2, RLX, -3, RFL, 2, LLX, 2, IX, -28},
                {RAX, -20, RAZ, 8, IX, -20},
            },
            // TRUONG: raised to the right, swung across with a twist of the staff (0.7 s).
            {
                {RAX, -20, RAZ, 8, IX, -20},
                {WY, -5, RAX, -37, RAY, -4, RAZ, 12, IX, -26, IZ, 6},
                {WY, -15, RAX, -76, RAY, -13, RAZ, 22, IX, -40, IZ, 21},
                {WY, -26, RAX, -115, RAY, -22, RAZ, 31, IX, -54, IZ, 34},
                {WY, -30, RAX, -130, RAY, -25, RAZ, 35, IX, -60, IZ, 40},
                {WY, -13, CX, 3, RAX, -113, RAY, -4, RAZ, 21, IX, -35, IZ, 15, RY, 3},
                {WY, 15, CX, 8, RAX, -85, RAY, 31, RAZ, -3, IX, 8, IZ, -28, RY, 9},
                {WY, 30, CX, 10, RAX, -70, RAY, 50, RAZ, -15, IX, 30, IZ, -50, RY, 12},
                {WY, 33, CX, 11, RAX, -60, RAY, 52, RAZ, -18, IX, 40, IZ, -57, RY, 13},
                {WY, 37, CX, 12, RAX, -43, RAY, 54, RAZ, -23, IX, 57, IZ, -68, RY, 15},
                {WY, 37, CX, 12, RAX, -39, RAY, 53, RAZ, -24, IX, 58, IZ, -68, RY, 15},
                {WY, 28, CX, 9, RAX, -35, RAY, 41, RAZ, -17, IX, 40, IZ, -52, RY, 11},
                {WY, 16, CX, 5, RAX, -29, RAY, 23, RAZ, -6, IX, 13, IZ, -29, RY, 6},
                {WY, 5, CX, 2, RAX, -23, RAY, 7, RAZ, 3, IX, -10, IZ, -9, RY, 2},
                {RAX, -20, RAZ, 8, IX, -20},
            },
        };
        // The outer arrays take their size from the number of clip literals, seven here, and F's
        // per-clip rows stay null until the loop below fills them. The clip index c is simply the
        // position of the literal in thua, so the order KIEM, KATANA, LUOIHAI, CHUY, RIU, GIAO,
        // TRUONG must match the DON indices listed on F; inserting or reordering a clip moves
        // every later kind onto another kind's motion.
        F = new float[thua.length][][];
        // DAI runs parallel to F: DAI[c] describes the clip in F[c], and both use the same kind
        // number, so a new kind has to come in through thua to get both an entry in F and its
        // length.
        DAI = new float[thua.length];
        // Each pass expands one clip on its own; clips have different key counts, for example 19
        // keys for KIEM and 15 for KATANA, so nothing here assumes a shared length.
        for (int c = 0; c < thua.length; c++) {
            // Allocates a full row of N floats for every key of the clip. Java zero-fills new
            // arrays, which is what gives every channel a key does not name the value 0. Each key
            // also gets a separate row, so keys never share storage, even where their literals are
            // equal, as the first and last keys of every clip are.
            F[c] = new float[thua[c].length][N];
            // Keys keep their literal order, so key k is the pose at k x 0.05 s into the clip and
            // the last key falls at DAI[c] seconds.
            for (int k = 0; k < thua[c].length; k++) {
                // Walks the pair list two slots at a time: an even slot holds a channel index, the
                // odd slot after it holds that channel's value. Worked through KIEM key 0, {RAX,
                // -15, RAZ, 10, IX, 55}: i = 0 writes F[0][0][RAX] = -15, i = 2 writes RAZ = 10, i
                // = 4 writes IX = 55, and the loop stops at i = 6. A row of odd length would make
                // the read of i + 1 overrun and throw during class initialisation, so every
                // literal must stay in pairs.
                for (int i = 0; i < thua[c][k].length; i += 2) {
                    // The channel sits in a float array, so it is cast back to int to index the
                    // row; whole numbers of this size convert exactly. An index outside 0 to N - 1
                    // throws ArrayIndexOutOfBoundsException here, which surfaces as an
                    // ExceptionInInitializerError and leaves the class unusable. If a key names
                    // the same channel twice, the later pair overwrites the earlier one.
                    F[c][k][(int) thua[c][k][i]] = thua[c][k][i + 1];
                }
            }
            // The length counts the gaps between keys, not the keys. KIEM has 19 keys, so DAI[0] =
            // 18 x 0.05 = 0.9 s, and KATANA has 15 keys, giving 0.7 s. The product is computed in
            // float, so the stored value can differ from the decimal by a rounding step. A clip
            // with a single key would get length 0, and an empty one would get -0.05.
            DAI[c] = (thua[c].length - 1) * 0.05f;
        }
    }
}
