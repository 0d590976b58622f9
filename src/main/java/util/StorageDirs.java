package util;

import android.os.Environment;

import com.blankj.utilcode.util.PathUtils;

public class StorageDirs {

    /** The app's own storage folder: external files when mounted, else internal files. */
    public static String getBaseDir() {
        return PathUtils.getFilesPathExternalFirst();
    }

    /** The root of external storage. */
    public static String getRootPath() {
        // This lies outside the app's own folders, unlike getBaseDir.
        return Environment.getExternalStorageDirectory().getPath();
    }
}
