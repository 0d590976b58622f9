/*
 * Checks ColorTuneUtil.applyColorTune by tuning a bitmap of one colour and reading a single pixel
 * back, under native graphics so the result holds really drawn pixels.
 */
package imgutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorTuneUtilTest {

    private static int tune(int colour, float brightness, float saturation, float contrast) {
        Bitmap src = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        src.eraseColor(colour);
        return ColorTuneUtil.applyColorTune(src, brightness, saturation, contrast).getPixel(1, 1);
    }

    /**
     * Allows a difference of 2 steps per channel for rounding; alpha is not compared.
     */
    private static void near(int expected, int actual) {
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) <= 2);
        assertTrue(Math.abs(Color.green(expected) - Color.green(actual)) <= 2);
        assertTrue(Math.abs(Color.blue(expected) - Color.blue(actual)) <= 2);
    }

    /**
     * Neutral settings are brightness 1, saturation 1 and contrast 0. For contrast 0.5 with (200,
     * 100, 40): 128 + 72 x 1.5 = 236, 128 - 28 x 1.5 = 86, and 128 - 88 x 1.5 = -4, which is
     * clamped to 0.
     */
    @Test
    public void neutralValuesKeepThePictureAndEachTuneActsOnItsOwn() {
        int c = Color.rgb(200, 100, 40);
        near(c, tune(c, 1f, 1f, 0f));
        // Brightness 0.5 halves each channel, so 200, 100, 40 become 100, 50, 20.
        near(Color.rgb(100, 50, 20), tune(c, 0.5f, 1f, 0f));
        int grey = tune(c, 1f, 0f, 0f);
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.green(grey), Color.blue(grey), 1);
        // contrast 0.5 stretches around 128 by 1.5
        near(Color.rgb(236, 86, 0), tune(c, 1f, 1f, 0.5f));
    }

    @Test
    public void noPictureGivesNone() {
        // A null bitmap must give null, not an exception.
        assertNull(ColorTuneUtil.applyColorTune(null, 1f, 1f, 0f));
    }
}
