/*
 * Holds seven rectangular touch regions for the drum lanes, three in an upper row and four in a
 * lower one. The static hitboxAt maps a point to a lane index using its own thresholds rather than
 * the hitboxes array.
 */
package com.velnerio.game.elsara;

public final class TouchLayout {
    public Hitbox[] hitboxes;

    public TouchLayout() {
            hitboxes = new Hitbox[7];

            for (int i = 0; i < 3; i++) {
                    hitboxes[i] = new Hitbox();

                    // Upper boxes are 60 px wide and placed every 120 px starting at x 60. For i =
                    // 1 this gives minX 180, maxX 240, centerX 197 and a label at (222, 184).
                    hitboxes[i].centerX = (i * (120) + 60 + 17);
                    hitboxes[i].centerY = 182;

                    hitboxes[i].minX = i * (120) + 60;
                    hitboxes[i].minY = 150;
                    hitboxes[i].maxX = i * (120) + 120;
                    hitboxes[i].maxY = 200;

                    hitboxes[i].labelX = hitboxes[i].maxX - 18;
                    hitboxes[i].labelY = hitboxes[i].maxY - 16;

            }

            for (int i = 3; i < 7; i++) {
                    hitboxes[i] = new Hitbox();

                    // Lower boxes use the same spacing but start at x 0. For example, i = 4 spans
                    // x 120 to 180 and y 190 to 280.
                    hitboxes[i].centerX = (i - 3) * (120) + 17;
                    hitboxes[i].centerY = 262;

                    hitboxes[i].minX = (i - 3) * (120);
                    hitboxes[i].minY = 190;
                    hitboxes[i].maxX = (i - 3) * (120) + 60;
                    hitboxes[i].maxY = 280;

                    hitboxes[i].labelX = hitboxes[i].maxX - 18;
                    hitboxes[i].labelY = hitboxes[i].maxY - 16;
            }
    }

    /** Determines if given position falls within bounds of a hitbox. Returns id of pressed hitbox, or -1 if touching an invalid point. */
    public static int hitboxAt(int x, int y) {
            boolean bottom;

            // Invalid point found.
            if (y < 160) {
                    return -1;
            }

            // Find which row to check
            bottom = y >= 240;

            // For example, (200, 250) is in the lower row and returns 4. (30, 200) lies left of
            // the upper row and returns -1, as does any upper-row x of 420 or more.
            if (bottom) {
                    if (x < 120) return 3;
                    if (x < 240) return 4;
                    if (x < 360) return 5;
                    return 6;
            } else {
                    if (x < 60) return -1;
                    if (x < 180) return 0;
                    if (x < 300) return 1;
                    if (x < 420) return 2;
            }

            // Invalid point found
            return -1;
    }

    public final class Hitbox {
            public int centerX, centerY;
            public int minX, minY;
            public int maxX, maxY;
            public int labelX, labelY;
    }
}
