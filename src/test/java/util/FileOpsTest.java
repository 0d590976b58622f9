/*
 * Checks file helpers against the Robolectric file system: copying into missing folders,
 * downloadFile putting a local file into the public Pictures folder, and
 * BitmapFileSaver.saveToAlbum writing a capture made by ImageOps.viewToBitmap. Native graphics
 * mode makes the captured and decoded bitmaps hold real pixels.
 */
package util;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileOpsTest {

    /**
     * The public Pictures folder, where downloadFile and saveToAlbum are expected to put their
     * files.
     */
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    @Test
    public void copyMakesTheFolderAndDownloadCopiesALocalPath() {
        String src = StorageDirs.getBaseDir() + "/a.png";
        FileIOUtils.writeFileFromString(src, "png");
        String to = StorageDirs.getBaseDir() + "/myCreateImage/sub/a.png";
        // The sub folder does not exist yet, so the copy must create it.
        assertTrue(FileUtils.copy(src, to));
        assertEquals("png", FileIOUtils.readFile2String(to));

        // Given a local path, downloadFile copies the file into Pictures under the same file name.
        FileOps.downloadFile(to);
        assertEquals("png", FileIOUtils.readFile2String(new File(pictures, "a.png")));
    }

    @Test
    public void savedCaptureHoldsTheViewsPixels() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.RED);
        // Layout alone sets the 20 x 10 size that viewToBitmap draws at; the view needs no parent.
        view.layout(0, 0, 20, 10);
        File file = BitmapFileSaver.saveToAlbum(ImageOps.viewToBitmap(view), Bitmap.CompressFormat.PNG);

        assertEquals(pictures, file.getParentFile());
        byte[] bytes = FileIOUtils.readFile2BytesByStream(file);
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(20, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(5, 5));
        View clear = new View(view.getContext());
        clear.layout(0, 0, 2, 2);
        // A view with no background captures as fully transparent pixels.
        assertEquals(0, Color.alpha(ImageOps.viewToBitmap(clear).getPixel(0, 0)));
    }

    @Test
    public void saveToAlbumIsNullWhenItCannotWrite() {
        // as when the effects screen's capture was interrupted
        assertNull(BitmapFileSaver.saveToAlbum(null, Bitmap.CompressFormat.PNG));
        // Besides giving null, the failed save must leave no file in Pictures, and the folder must
        // exist for list to return an array.
        assertEquals(0, pictures.list().length);
    }
}
