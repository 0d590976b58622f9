package imgutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** Brightness, saturation and contrast through one colour matrix. */
public final class ColorTuneUtil {

    private ColorTuneUtil() {
    }

    /**
     * Returns a new bitmap: saturation as ColorMatrix.setSaturation, then RGB scaled by brightness,
     * then contrast c stretching around mid grey by 1 + c. Null gives null.
     */
    public static Bitmap applyColorTune(Bitmap src, float brightness, float saturation, float contrast) {
        if (src == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        ColorMatrix bright = new ColorMatrix();
        bright.setScale(brightness, brightness, brightness, 1f);
        // postConcat applies after what is already there, so the order is saturation, then
        // brightness, then contrast.
        matrix.postConcat(bright);
        float scale = 1f + contrast;
        // Contrast 0 gives scale 1 and offset 0, which changes nothing. Contrast 0.5 gives scale
        // 1.5 and offset -64, so 128 stays at 128.
        float offset = 128f * (1f - scale);
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
        // Always ARGB_8888, whatever src's config is, so alpha is kept.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
