package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ImageOps {

    /** What the view shows now, at its laid-out size, with its transparency kept. */
    public static Bitmap viewToBitmap(View view) {
        // Before layout the width or height is 0, and createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
