// Stands in for GPUImage's GPUImageView (jp.co.cyberagent.android:gpuimage), which draws with
// OpenGL ES: this one shows the picture upright (EXIF turn applied) and captures it; no shader runs.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends ImageView {

    private Bitmap bitmap;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(File file) {
        Bitmap decoded;
        int degrees;
        try (InputStream in = new FileInputStream(file)) {
            decoded = BitmapFactory.decodeStream(in);
            degrees = new ExifInterface(file.getPath()).getRotationDegrees();
        } catch (IOException e) {
            return; // unreadable: nothing to show
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        setImageBitmap(bitmap);
    }

    /** The filter would be drawn with OpenGL ES; the stand-in shows the picture as it is. */
    public void setFilter(GPUImageFilter filter) {
    }

    /**
     * Copies the picture as shown, where GPUImage's capture reads the filtered frame back from
     * OpenGL.
     */
    public Bitmap capture() throws InterruptedException {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
