package util;

import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

public class FileUriHelper {

    /** A content uri for the file, through utilcodex's file provider. */
    public static Uri fileToUri(File file) {
        return UriUtils.file2Uri(file);
    }
}
