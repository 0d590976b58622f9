// Stands in for the app framework's FileP2pUtil (stark.common.basic.utils): copies between the app's
// private files and the public media folders.
package stark.common.basic.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.IOException;

public class FileP2pUtil {

    public static Uri copyPrivateVideoToPublic(Context context, String path) {
        return copyToPublic(path, Environment.DIRECTORY_MOVIES);
    }

    public static Uri copyPrivateImgToPublic(Context context, String path) {
        return copyToPublic(path, Environment.DIRECTORY_PICTURES);
    }

    /** The uri of the copy in the public folder type, null when copying failed. */
    private static Uri copyToPublic(String path, String type) {
        File src = new File(path);
        File dest = new File(Environment.getExternalStoragePublicDirectory(type), src.getName());
        return FileUtils.copy(src, dest) ? Uri.fromFile(dest) : null;
    }

    /** Writes the bytes behind uri to path, making its folder. */
    public static boolean copyToPrivate(Uri uri, String path) {
        try {
            return FileIOUtils.writeFileFromIS(path, Utils.getApp().getContentResolver().openInputStream(uri));
        } catch (IOException e) {
            return false;
        }
    }
}
