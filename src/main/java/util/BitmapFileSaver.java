package util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class BitmapFileSaver {

    public static Bitmap viewToBitmap(View view) {
        return ImageOps.viewToBitmap(view);
    }

    public static Bitmap captureView(View view) {
        return ImageOps.viewToBitmap(view);
    }

    public static File saveToGallery(Bitmap bitmap, Bitmap.CompressFormat format) {
        return saveToAlbum(bitmap, format);
    }

    /** Writes the bitmap as a new file in the public pictures folder; null when writing failed. */
    public static File saveToAlbum(Bitmap bitmap, Bitmap.CompressFormat format) {
        String ext = format == Bitmap.CompressFormat.JPEG ? ".jpg" : "." + format.name().toLowerCase();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ext);
        if (!ImageOps.saveBitmap(bitmap, file.getPath(), format)) {
            return null;
        }
        FileUtils.notifySystemToScan(file);
        return file;
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        return ImageOps.saveBitmap(bitmap, path, format);
    }

    public static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        return ImageOps.saveBitmap(bitmap, path, format);
    }
}
