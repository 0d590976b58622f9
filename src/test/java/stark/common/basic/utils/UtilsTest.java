/*
 * Checks three helpers: file path generation, the fast-click guard, and a round trip of a file out
 * to public storage and back.
 */
package stark.common.basic.utils;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.SystemClock;

import com.blankj.utilcode.util.FileIOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * The path must sit in a folder that already exists, end with that folder and the suffix, and
     * change once a file exists at it.
     */
    @Test
    public void generateFilePathGivesAnUnusedPathInAMadeFolder() {
        String first = FileUtil.generateFilePath("/myTemp", ".png");
        assertTrue(new File(first).getParentFile().isDirectory());
        assertTrue(first.endsWith("/myTemp/" + new File(first).getName()) && first.endsWith(".png"));
        FileIOUtils.writeFileFromString(first, "x");
        assertNotEquals(first, FileUtil.generateFilePath("/myTemp", ".png"));
    }

    @Test
    public void fastClickOnlyForASecondCallWithinTheInterval() {
        // Robolectric's SystemClock.sleep moves its clock forward. A 1000 ms gap is already long
        // enough to end the interval, while a call made right after another counts as fast.
        SystemClock.sleep(1000);
        assertFalse(FastClickUtil.isFastClick());
        assertTrue(FastClickUtil.isFastClick());
        SystemClock.sleep(1000);
        assertFalse(FastClickUtil.isFastClick());
    }

    @Test
    public void publicCopyComesBackToAPrivateFile() {
        String path = FileUtil.generateFilePath("/myTemp", ".gif");
        FileIOUtils.writeFileFromString(path, "GIF89a");
        // Copies the file out to public storage, then reads the returned Uri back into a new
        // private path; the bytes must come back unchanged.
        Uri uri = FileP2pUtil.copyPrivateImgToPublic(null, path);
        String back = FileUtil.generateFilePath("/myCreateImage/new", ".gif");
        assertTrue(FileP2pUtil.copyToPrivate(uri, back));
        assertEquals("GIF89a", FileIOUtils.readFile2String(back));
    }
}
