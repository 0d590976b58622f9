package util;

import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class FileOps {

    /** Puts the picture at url into the public pictures folder: an http(s) url is fetched on a
     *  background thread, a local path is copied at once. */
    public static void downloadFile(String url) {
        // Query and fragment are cut off first, so a.png?x=1 is saved as a.png.
        String dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                FileUtils.getFileName(url.replaceFirst("[?#].*$", ""))).getPath();
        // Anything that is not http or https is taken as a local path.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            FileUtils.copy(url, dest);
            return;
        }
        // The fetch runs on its own thread. Failures are only printed, and nothing reports when it
        // ends.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                FileIOUtils.writeFileFromIS(dest, in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
