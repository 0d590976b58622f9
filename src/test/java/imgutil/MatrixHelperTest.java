/*
 * Checks that MatrixHelper.fix yields the inverse of a 3x3 affine matrix given as a row-major
 * array of nine floats.
 */
package imgutil;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class MatrixHelperTest {

    @Test
    public void fixGivesTheInverse() {
        // rotate 30 degrees, scale 2, move by (40, -15)
        float c = (float) Math.cos(Math.PI / 6) * 2;
        float s = (float) Math.sin(Math.PI / 6) * 2;
        float[] m = {c, -s, 40, s, c, -15, 0, 0, 1};
        float[] inv = new MatrixHelper(m).fix().toArray();
        float[] product = new float[9];
        // Multiplies m by the result, row by column; an exact inverse leaves the identity, within
        // 1e-5 to allow for float rounding.
        for (int r = 0; r < 3; r++) {
            for (int k = 0; k < 3; k++) {
                for (int j = 0; j < 3; j++) {
                    product[r * 3 + k] += m[r * 3 + j] * inv[j * 3 + k];
                }
            }
        }
        assertArrayEquals(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1}, product, 1e-5f);
        // Scale 2 and move (20, -10) invert to scale 0.5 and move (-10, 5), which is the move
        // divided by 2 with its sign flipped.
        assertArrayEquals(new float[]{0.5f, 0, -10, 0, 0.5f, 5, 0, 0, 1},
                new MatrixHelper(new float[]{2, 0, 20, 0, 2, -10, 0, 0, 1}).fix().toArray(), 1e-6f);
    }
}
