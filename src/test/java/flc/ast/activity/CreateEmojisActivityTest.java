/*
 * Drives the emoji-making screen the way a user would: clicks on its buttons and list items,
 * slider changes, and touch strokes over its drawing, text and sticker views. Before each test the
 * Rx schedulers run inline and the static photo and template are set as the home screen leaves
 * them; after it the schedulers are reset. Results are read back as pixels, either from the views
 * or from the saved PNG, whose copy in myCreateImage must equal a capture of the save container.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mlangif.creater.R;

import flc.ast.databinding.ActivityCreateEmojisBinding;
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import util.ImageOps;
import util.StorageDirs;

/** Job 2: the emoji screen, driven through its own buttons, lists and views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-mdpi")
public class CreateEmojisActivityTest {

    /**
     * A plain colour for the 40x40 photo, so any pixel where the photo shows through can be
     * compared exactly.
     */
    private static final int PHOTO = Color.rgb(120, 90, 60);
    private CreateEmojisActivity activity;
    private ActivityCreateEmojisBinding b;

    @Before
    public void setUp() {
        // the screen's background work runs at once, so each click has its whole effect
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // With trampoline schedulers, work that is subscribed on the io and main schedulers runs
        // on the calling thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        CreateEmojisActivity.sBitmap = photo;
        CreateEmojisActivity.templateIDrid = R.drawable.aa01;
        // as the home screen starts it
        CreateEmojisActivity.templateID = BitmapFactory.decodeResource(
                RuntimeEnvironment.getApplication().getResources(), R.drawable.aa01);
        // The activity is created only after the static inputs are set, so it reads them at
        // startup.
        activity = Robolectric.buildActivity(CreateEmojisActivity.class).setup().get();
        b = activity.mDataBinding;
        idle();
    }

    @After
    public void tearDown() {
        // Resetting the plugins keeps the inline schedulers from leaking into other tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void slidersTuneThePhotoAndCancelRestoresIt() {
        click(R.id.iv_adjust);
        for (SeekBar sb : new SeekBar[]{b.sbBrightness, b.sbSaturation, b.sbContrast}) {
            // Each slider in turn is moved to 85, and every move must change the photo's centre
            // pixel.
            sb.setProgress(85);
            assertNotEquals(PHOTO, centre(b.emojiView.getTfImgView()));
        }
        click(R.id.ivAdjustCancel);
        // Cancel must restore the exact original colour and hide the tool panel.
        assertEquals(PHOTO, centre(b.emojiView.getTfImgView()));
        assertEquals(View.GONE, b.toolPanel.getVisibility());
    }

    @Test
    public void penStrokesAndErasingOverThePhotoAreMergedOnConfirm() {
        click(R.id.ivBrush);
        clickItem(b.rvColor, 2);
        // The pen runs along y = 130 from x 70 to 170, and the eraser then covers x 140 to 180 on
        // the same row.
        stroke(b.drawingView, 70, 130, 170, 130);
        click(R.id.ivDrawEraser);
        stroke(b.drawingView, 140, 130, 180, 130);
        click(R.id.ivDrawBrush);
        click(R.id.ivDrawConfirm);
        Bitmap shown = ImageOps.viewToBitmap(b.saveContainer);
        // At x = 100 only the pen passed, so the chosen colour shows; at x = 160 the eraser
        // removed the pen and the photo shows through.
        assertEquals(Color.parseColor("#E12D2D"), pixel(shown, 100, 130));
        assertEquals(PHOTO, pixel(shown, 160, 130));
        assertEquals(View.GONE, b.drawContainer.getVisibility());
    }

    @Test
    public void textInTheChosenColourAndAStickerOverThePhotoAreSaved() throws IOException {
        click(R.id.ivCharacters);
        clickItem(b.rvTextColor, 6);
        click(R.id.ivTextAdd);
        // Adding with an empty text box must only show a toast.
        assertEquals(activity.getString(R.string.please_input_text), toast());
        b.etText.setText("HH");
        click(R.id.ivTextAdd);
        idle();
        // Dragging the text up by 30 moves its rows into the 85 to 115 band that is counted below.
        stroke(b.textStickerView, 130, 130, 130, 100);
        click(R.id.ivTextConfirm);
        click(R.id.ivStickers);
        clickItem(b.rvSticker, 7);
        stroke(b.stickerView, 130, 130, 130, 170);
        click(R.id.ivImgConfirm);
        // Confirm must empty the sticker map, with the sticker left in the picture.
        assertTrue(b.stickerView.stickerMap.isEmpty());

        Bitmap saved = save();
        int green = Color.parseColor("#79BA56");
        assertTrue(count(saved, green, 85, 115) > 20);
        // Nothing text-green may remain below row 115, so the text moved and was not duplicated.
        assertEquals(0, count(saved, green, 116, 259));
        int sticker = pixel(BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker_1), 32, 32);
        // The saved pixel at the drag's end must match the centre pixel of sticker_1's 64x64
        // bitmap.
        assertEquals(sticker, pixel(saved, 130, 170));
        // At (80, 80), away from the text and the sticker, the photo shows.
        assertEquals(PHOTO, pixel(saved, 80, 80));
    }

    @Test
    public void templateChoiceCancelsAndTheSavedPictureIsWhatTheScreenShows() throws IOException {
        // The template's pixel at (10, 10) tells which template is shown.
        int aa01 = pixel(ImageOps.viewToBitmap(b.emojiView.getModelImgView()), 10, 10);
        click(R.id.ivMore);
        clickItem(b.rvMore, 3);
        int aa04 = pixel(ImageOps.viewToBitmap(b.emojiView.getModelImgView()), 10, 10);
        assertNotEquals(aa01, aa04);
        click(R.id.ivMoreCancel);
        // After cancelling, a brightness change must still show aa01's pixel, not the template
        // that was cancelled.
        b.sbBrightness.setProgress(85);
        assertEquals(aa01, pixel(ImageOps.viewToBitmap(b.emojiView.getModelImgView()), 10, 10));

        click(R.id.ivMore);
        clickItem(b.rvMore, 3);
        click(R.id.ivMoreConfirm);
        Bitmap saved = save();
        // The template covers (10, 10) in the saved picture, while the centre at (130, 130) keeps
        // the photo.
        assertEquals(aa04, pixel(saved, 10, 10));
        assertEquals(PHOTO, pixel(saved, 130, 130));
    }

    /** Saves, and reads back the copy in myCreateImage of the picture put in the album. */
    private Bitmap save() throws IOException {
        click(R.id.iv_save);
        // The album must hold exactly one PNG, so the test depends on the pictures folder starting
        // empty.
        File[] album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertNotNull(album);
        assertEquals(1, album.length);
        assertTrue(album[0].getName().endsWith(".png"));
        // A copy with the same file name is expected in myCreateImage under the base folder.
        File copy = new File(StorageDirs.getBaseDir() + "/myCreateImage/" + album[0].getName());
        byte[] png = Files.readAllBytes(copy.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved picture must match what the save container shows, pixel for pixel.
        assertTrue(saved.sameAs(ImageOps.viewToBitmap(b.saveContainer)));
        assertEquals(activity.getString(R.string.save_sys_gallery_tip), toast());
        return saved;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String toast() {
        idle();
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void clickItem(RecyclerView rv, int position) {
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are the same instant, and metaState 0 means no modifier keys.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger drawing or dragging from (x0, y0) to (x1, y1). */
    private void stroke(View v, float x0, float y0, float x1, float y1) {
        // Idling first lets earlier clicks finish their layout before the touches arrive.
        idle();
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        // Ten moves each cover a tenth of the way, so 70 to 170 advances 10 pixels a step.
        for (int i = 1; i <= 10; i++) {
            touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        touch(v, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    private static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    private static int centre(ImageView v) {
        Bitmap bm = shown(v);
        return pixel(bm, bm.getWidth() / 2, bm.getHeight() / 2);
    }

    private static int pixel(Bitmap bm, int x, int y) {
        // Alpha is forced to opaque, so pixels compare with opaque constants such as PHOTO by
        // their RGB channels alone.
        return bm.getPixel(x, y) | 0xFF000000;
    }

    /** Pixels within a small distance of colour in rows y0..y1. */
    private static int count(Bitmap bm, int colour, int y0, int y1) {
        int n = 0;
        for (int y = y0; y <= y1; y++) {
            for (int x = 0; x < bm.getWidth(); x++) {
                int p = bm.getPixel(x, y);
                // The summed channel differences must stay below 12, which lets anti-aliased text
                // pixels close to the colour count.
                if (Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                        + Math.abs(Color.blue(p) - Color.blue(colour)) < 12) {
                    n++;
                }
            }
        }
        return n;
    }
}
