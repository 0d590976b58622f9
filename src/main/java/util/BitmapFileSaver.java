package util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

public class BitmapFileSaver {

    /** Writes the bitmap as a new file in the public pictures folder; null when writing failed. */
    public static File saveToAlbum(Bitmap bitmap, Bitmap.CompressFormat format) {
        // JPEG's name would give .jpeg, so it is spelled .jpg. PNG gives .png and WEBP gives
        // .webp.
        String ext = format == Bitmap.CompressFormat.JPEG ? ".jpg" : "." + format.name().toLowerCase();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ext);
        if (!ImageUtils.save(bitmap, file.getPath(), format)) {
            return null;
        }
        // Scanned only after a successful write, so the gallery lists the new file.
        FileUtils.notifySystemToScan(file);
        return file;
    }
}
