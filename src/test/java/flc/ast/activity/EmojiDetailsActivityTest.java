/*
 * Drives the emoji detail screens in Robolectric with native graphics. It feeds them generated
 * solid-colour PNGs and checks what the views actually draw. picture writes the images, waitFor
 * pumps the main looper until background loads or saves have posted their results, and centre with
 * near samples a view's middle pixel and compares it loosely against a colour. Each test sets the
 * screens' static url (and type) before launching. The market test runs show, pick, save and share
 * in that order, because each check reads the state left by the step before it.
 */
package flc.ast.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiDetailsActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A solid picture of one colour, written as PNG. */
    public static File picture(File file, int color, int w, int h) throws IOException {
        // Creates nested folders under the temp root so the PNG can be written; the result is
        // ignored because an existing folder also returns false.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper (Glide and RxUtil answer there from their threads) until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms real sleep, about five seconds, giving background threads time
        // to work while idle() runs whatever they posted to the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check turns a timeout into a test failure instead of a silent pass.
        assertTrue(done.getAsBoolean());
    }

    private static int centre(View view) {
        // Renders the view into an off-screen bitmap of its laid-out size, so the view must
        // already have a nonzero width and height, which createBitmap requires.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static boolean near(int a, int b) {
        // Sums the absolute red, green and blue differences and ignores alpha; for example
        // (0,0,240) against BLUE (0,0,255) gives 15, which is under 30 and passes.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 30;
    }

    @Test
    public void marketListShowsPicksSavesAndShares() throws Exception {
        // Sets the stk.res.dir system property to the temp folder, which is where the three market
        // pictures below are written.
        System.setProperty("stk.res.dir", tmp.getRoot().getPath());
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            picture(new File(tmp.getRoot(), "lfo897wX4jI/p" + i + ".png"), colors[i], 60, 40);
        }
        EmojiDetailsActivity.url = tmp.getRoot() + "/lfo897wX4jI/p0.png";
        EmojiDetailsActivity.type = 1;
        EmojiDetailsActivity activity = Robolectric.setupActivity(EmojiDetailsActivity.class);
        View image = activity.mDataBinding.ivImage;
        RecyclerView list = activity.mDataBinding.rvMarket;
        // Three list rows plus a red centre show that the list has loaded and that the first
        // picture, p0 (the url), is on display.
        waitFor(() -> list.getChildCount() == 3 && near(centre(image), Color.RED));

        // Clicking position 2 should swap the main image to p2, which is blue.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> near(centre(image), Color.BLUE));

        activity.mDataBinding.ivSave.performClick();
        // utilcodex shows its text in a view of its own
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("已保存", toast.getText().toString());
        // Expects exactly one file in the public Pictures folder, so this relies on each test
        // starting with empty storage.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath(), options);
        // The PNG source is saved as JPEG, which the decoder's reported mime type confirms.
        assertEquals("image/jpeg", options.outMimeType);
        assertTrue(near(jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2), Color.BLUE));

        // Moves the system clock a second on before the first share click; the immediate second
        // click, at the same clock time, must start no activity.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.mDataBinding.ivShare.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        activity.mDataBinding.ivShare.performClick();
        // Sleeping in real time and then idling gives any background work from the second click
        // the chance to post before the test asserts that nothing started.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void typeZeroShowsOnlyThePicture() throws Exception {
        // tmp.newFile creates an empty file, which picture then overwrites with the green PNG.
        EmojiDetailsActivity.url = picture(tmp.newFile("one.png"), Color.GREEN, 60, 40).getPath();
        EmojiDetailsActivity.type = 0;
        EmojiDetailsActivity activity = Robolectric.setupActivity(EmojiDetailsActivity.class);
        waitFor(() -> near(centre(activity.mDataBinding.ivImage), Color.GREEN));
        // With type 0 the market list is removed from the layout altogether.
        assertEquals(View.GONE, activity.mDataBinding.rvMarket.getVisibility());
    }

    @Test
    public void detail2ShowsTheWorkAndDownloadsIt() throws Exception {
        File work = picture(tmp.newFile("work.png"), Color.GREEN, 60, 40);
        EmojiDetailsActivity2.url = work.getPath();
        EmojiDetailsActivity2 activity = Robolectric.setupActivity(EmojiDetailsActivity2.class);
        waitFor(() -> near(centre(activity.mDataBinding.ivImage), Color.GREEN));

        activity.mDataBinding.ivDownload.performClick();
        // The download must copy the file byte for byte into Pictures under its own name and then
        // close the screen.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "work.png");
        assertArrayEquals(FileIOUtils.readFile2BytesByStream(work), FileIOUtils.readFile2BytesByStream(copy));
        assertTrue(activity.isFinishing());
    }
}
