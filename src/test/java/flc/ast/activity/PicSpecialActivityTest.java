/*
 * Tests the photo effects screen. photo builds a two-colour JPEG, optionally marked with EXIF
 * orientation 6, and open launches the screen and waits for its progress dialog to close. The
 * tests then check what the preview views show and what saving writes. Here waitFor advances the
 * main looper's clock 100 ms per round, for up to 300 rounds, so delayed posts run too. The @After
 * hook resets the paid flag on the user-system proxy, which is shared static state that the
 * paid-effects test turns on.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.mlangif.creater.R;

import flc.ast.adapter.SpecialAdapter;
import flc.ast.bean.MySpecialBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stark.common.basic.event.usersys.UserSysEventProxy;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicSpecialActivityTest {

    /**
     * The photo's two halves; the filter test expects YELLOW back within a channel-difference sum
     * of 12.
     */
    private static final int YELLOW = Color.rgb(230, 200, 40);
    private static final int NAVY = Color.rgb(40, 40, 160);

    @After
    public void unpay() {
        // Resets to unpaid so that later tests start without paid access, whatever order they run
        // in.
        UserSysEventProxy.getInstance().setPaid(false);
    }

    /** A 200x100 JPEG, yellow on the left, navy on the right; EXIF orientation 6 when turned. */
    private static String photo(boolean turned) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(YELLOW);
        Paint paint = new Paint();
        paint.setColor(NAVY);
        canvas.drawRect(100, 0, 200, 100, paint);
        // Written to the app cache under a fixed name, so each call overwrites the previous photo.
        File file = new File(PathUtils.getInternalAppCachePath(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        if (turned) {
            ExifInterface exif = new ExifInterface(file.getPath());
            // Orientation 6 means the picture is turned 90° clockwise for display, so the 200x100
            // photo reads as 100x200 with its yellow left half on top.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
            exif.saveAttributes();
        }
        return file.getPath();
    }

    /** Opens the screen on the photo and waits until the cartoon effect has been shown. */
    private static PicSpecialActivity open(boolean turned) throws Exception {
        PicSpecialActivity.imgPath = photo(turned);
        PicSpecialActivity activity = Robolectric.buildActivity(PicSpecialActivity.class).setup().get();
        // The progress dialog closing marks the effect as finished.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Unlike idle(), idleFor moves virtual time forward, so delayed runnables fire; each
            // round also sleeps 10 ms in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static Bitmap decode(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable throws a ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void clickItem(PicSpecialActivity activity, int position) {
        RecyclerView list = activity.mDataBinding.rvPicSpecialAdapter;
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles so that work posted by the click runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cartoonOfTurnedPhotoShowsAndSaves() throws Exception {
        PicSpecialActivity activity = open(true);
        Bitmap cartoon = shown(activity.mDataBinding.previewIv);
        // turned upright: yellow on top, flattened to level middles, a dark line between
        int w = cartoon.getWidth();
        int h = cartoon.getHeight();
        // Being taller than wide confirms that the EXIF turn was applied.
        assertTrue(h > w);
        // Samples the top and bottom quarters of the middle column; exact colours mean each band
        // was flattened to one level.
        assertEquals(Color.rgb(224, 224, 32), cartoon.getPixel(w / 2, h / 4));
        assertEquals(Color.rgb(32, 32, 160), cartoon.getPixel(w / 2, h * 3 / 4));
        boolean edge = false;
        // A black pixel within 3 rows of the middle is the edge line between the two bands.
        for (int y = h / 2 - 3; y <= h / 2 + 3; y++) {
            edge |= cartoon.getPixel(w / 2, y) == Color.BLACK;
        }
        assertTrue(edge);

        activity.mDataBinding.ivPicSpecialSave.performClick();
        // No wait comes before the listing, so the save to myImage under the external-first files
        // path has to finish before the click returns.
        File[] saved = new File(PathUtils.getFilesPathExternalFirst(), "myImage").listFiles();
        assertEquals(1, saved.length);
        Bitmap file = decode(saved[0]);
        // The saved size may differ from the shown size by one pixel.
        assertEquals(w, file.getWidth(), 1);
        assertEquals(h, file.getHeight(), 1);
        assertEquals(Color.rgb(224, 224, 32), file.getPixel(w / 2, h / 4));
        // One copy must also land in the public Pictures folder.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
    }

    @Test
    public void filterShowsPhotoAndSavesToAlbumAndMyImage() throws Exception {
        PicSpecialActivity activity = open(false);
        // Position 1 swaps the preview for the filter view, which shows the photo at its 200 px
        // width.
        clickItem(activity, 1);
        assertEquals(View.GONE, activity.mDataBinding.previewIv.getVisibility());
        assertEquals(View.VISIBLE, activity.mDataBinding.mMagixIv.getVisibility());
        assertEquals(200, shown(activity.mDataBinding.mMagixIv).getWidth());

        activity.mDataBinding.ivPicSpecialSave.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.save_success), toast.getText().toString());
        File[] album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, album.length);
        Bitmap saved = decode(album[0]);
        assertEquals(200, saved.getWidth());
        int pixel = saved.getPixel(50, 50);
        // (50,50) lies in the yellow left half; a channel-difference sum under 12 allows for JPEG
        // loss.
        assertTrue(Math.abs(Color.red(pixel) - 230) + Math.abs(Color.green(pixel) - 200) + Math.abs(Color.blue(pixel) - 40) < 12);
        // A copy with the same name goes under myImage at the external storage root.
        File copy = new File(Environment.getExternalStorageDirectory(), "myImage/" + album[0].getName());
        assertTrue(copy.isFile());
        waitFor(activity::isFinishing);
    }

    @Test
    public void leavingEarlyOrAnUnreadablePictureCrashesNothing() throws Exception {
        PicSpecialActivity.imgPath = photo(false);
        // Destroying right after setup and then running two seconds of looper time lets the effect
        // work finish against a destroyed screen; the test passes if nothing throws.
        Robolectric.buildActivity(PicSpecialActivity.class).setup().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Appending .none gives a path to no file, and the dialog must still close.
        PicSpecialActivity.imgPath = PicSpecialActivity.imgPath + ".none";
        Robolectric.buildActivity(PicSpecialActivity.class).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paidEffectsWaitForThePayCheck() throws Exception {
        PicSpecialActivity activity = open(false);
        SpecialAdapter adapter = (SpecialAdapter) activity.mDataBinding.rvPicSpecialAdapter.getAdapter();
        // Appends a third effect, at position 2, built with true as its last argument; the checks
        // below treat it as needing payment.
        adapter.addData(new MySpecialBean(R.drawable.ameishi, "Older", true));
        shadowOf(Looper.getMainLooper()).idle();

        clickItem(activity, 2);
        // While unpaid, the click leaves the preview showing and the effect view hidden.
        assertEquals(View.GONE, activity.mDataBinding.mSpecialIv.getVisibility());
        assertEquals(View.VISIBLE, activity.mDataBinding.previewIv.getVisibility());

        // Once paid, the same click shows the effect view with an image in it.
        UserSysEventProxy.getInstance().setPaid(true);
        clickItem(activity, 2);
        assertEquals(View.VISIBLE, activity.mDataBinding.mSpecialIv.getVisibility());
        assertNotNull(activity.mDataBinding.mSpecialIv.getDrawable());
    }
}
