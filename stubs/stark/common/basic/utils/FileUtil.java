// Stands in for the app framework's FileUtil (stark.common.basic.utils): paths under the app's storage folder.
package stark.common.basic.utils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;

public class FileUtil {

    /** A path under the folder dir of the app's storage that no file holds yet; dir is made. */
    public static String generateFilePath(String dir, String ext) {
        File folder = folder(dir);
        long name = System.currentTimeMillis();
        File file;
        while ((file = new File(folder, name + ext)).exists()) {
            name++;
        }
        return file.getPath();
    }

    public static String generateFilePathByName(String dir, String name) {
        return new File(folder(dir), name).getPath();
    }

    private static File folder(String dir) {
        File folder = new File(PathUtils.getFilesPathExternalFirst(), dir);
        FileUtils.createOrExistsDir(folder);
        return folder;
    }
}
