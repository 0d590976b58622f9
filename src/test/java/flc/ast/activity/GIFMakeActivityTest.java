/*
 * Exercises the GIF-making screen end to end with real video. VideoClips makes a solid-blue clip
 * with ffmpeg, open launches the screen on it and fakes the player's prepared callback with the
 * clip's size, and the tests then click through sticker, text, export and confirm. Each step that
 * burns something into the video produces a new clip file, so clickForNewClip waits for the static
 * videoTailorPath to change. savedGif confirms and collects the one GIF written. Frames are read
 * back through ffmpeg and judged by pixel colour. controller and activity hold the screen from the
 * latest open call, and the helpers work on it.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import flc.ast.databinding.ActivityGifmakeBinding;
import util.ImageOps;
import util.StorageDirs;

/** Job 7: text and a sticker burnt into the clip, exported, and saved as a GIF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GIFMakeActivityTest {

    private ActivityController<GIFMakeActivity> controller;
    private GIFMakeActivity activity;

    private ActivityGifmakeBinding open(int width, int height) throws Exception {
        // The lavfi colour source gives a one-second clip of width x height at 10 fps; the path
        // has to be in place before the activity is built.
        GIFMakeActivity.videoTailorPath = VideoClips.make("color=c=blue:size=" + width + "x" + height + ":rate=10", 1);
        controller = Robolectric.buildActivity(GIFMakeActivity.class).setup();
        activity = controller.get();
        // With a condition that is already true, await just idles the main looper once.
        VideoClips.await(() -> true);
        // what the player reports once it has prepared the clip
        shadowOf(activity.mDataBinding.videoView).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return width;
            }

            @Override
            public int getVideoHeight() {
                return height;
            }
        });
        return activity.mDataBinding;
    }

    /** Clicks, then waits until the clip being edited is a new one. */
    private String clickForNewClip(View view) throws Exception {
        String old = GIFMakeActivity.videoTailorPath;
        view.performClick();
        // Returns once the path differs from the one before the click, meaning a new clip file has
        // replaced the old one.
        VideoClips.await(() -> !old.equals(GIFMakeActivity.videoTailorPath));
        return GIFMakeActivity.videoTailorPath;
    }

    private File savedGif() throws Exception {
        File dir = new File(StorageDirs.getBaseDir(), "myCreateImage");
        // Empties the output folder first so that the single file left after confirming is the GIF
        // made here.
        FileUtils.deleteAllInDir(dir);
        activity.mDataBinding.ivConfirm.performClick();
        VideoClips.await(activity::isFinishing);
        File[] made = dir.listFiles();
        assertEquals(1, made.length);
        // The same file name must also appear in the public Pictures folder.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                made[0].getName()).exists());
        return made[0];
    }

    /** The yellow diamond sticker in the middle, dark text at textY. */
    private static void assertShowsStickerAndText(BufferedImage frame, int textY) {
        // (160,120) is the centre of a 320x240 frame; yellow there means a red channel above 150
        // and a blue channel below 90.
        int sticker = frame.getRGB(160, 120);
        assertTrue(Integer.toHexString(sticker), (sticker >> 16 & 0xff) > 150 && (sticker & 0xff) < 90);
        int dark = 0;
        // Counts dark pixels in a 60x20 box around textY; a pixel counts when its channel sum is
        // under 150, and more than 40 of the 1200 pixels must count.
        for (int x = 130; x < 190; x++) {
            for (int y = textY - 10; y < textY + 10; y++) {
                int c = frame.getRGB(x, y);
                dark += (c >> 16 & 0xff) + (c >> 8 & 0xff) + (c & 0xff) < 150 ? 1 : 0;
            }
        }
        assertTrue("dark pixels: " + dark, dark > 40);
    }

    @Test
    public void burnsStickerAndTextExportsAndSavesTheGif() throws Exception {
        ActivityGifmakeBinding b = open(320, 240);
        b.ivStickers.performClick();
        VideoClips.await(() -> b.rvSticker.findViewHolderForAdapterPosition(0) != null);
        b.rvSticker.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Confirming the sticker burns it into a new clip, which the player switches to, and the
        // overlay stickers are cleared.
        String clip = clickForNewClip(b.ivStickerConfirm);
        assertEquals(clip, shadowOf(b.videoView).getVideoPath());
        assertTrue(b.stickerView.stickerMap.isEmpty());

        b.ivCharacters.performClick();
        b.etText.setText("HI");
        b.ivTextAdd.performClick();
        // a drawn frame places the text's box; then drag the text 60 px below the sticker
        ImageOps.viewToBitmap(b.textStickerView);
        float x = b.textStickerView.currentX;
        float y = b.textStickerView.currentY;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN lands on the text, then MOVE and UP come 60 px lower; each event must be
            // consumed.
            float to = action == MotionEvent.ACTION_DOWN ? y : y + 60;
            assertTrue(b.textStickerView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, to, 0)));
        }
        // Scales the text's new view y to the 240-row frame; for example, y + 60 = 900 in a view
        // 1200 px high gives row 180.
        int textY = Math.round((y + 60) * 240 / b.textStickerView.getHeight());
        // Export saves the clip with the text to the gallery and goes on editing the one without it
        b.ivExport.performClick();
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // Waits for exactly one exported file in the public Movies folder.
        VideoClips.await(() -> movies.list() != null && movies.list().length == 1);
        assertEquals(clip, GIFMakeActivity.videoTailorPath);

        // The text confirm burns the text in, and the frame at 0.5 s must show both the sticker
        // and the text.
        clip = clickForNewClip(b.ivTextConfirm);
        assertShowsStickerAndText(VideoClips.frame(clip, 0.5), textY);

        File gif = savedGif();
        // Checks the first frame and one near the end of the one-second GIF, both at the clip's
        // 320 px width.
        for (double at : new double[]{0, 0.8}) {
            BufferedImage frame = VideoClips.frame(gif.getPath(), at);
            assertEquals(320, frame.getWidth());
            assertShowsStickerAndText(frame, textY);
        }
    }

    @Test
    public void clipsOverHalfAMegapixelMakeGifsOfHalfTheirSize() throws Exception {
        // 1280x720 is 921,600 pixels, over half a megapixel, so the GIF must come out halved at
        // 640x360.
        open(1280, 720);
        BufferedImage frame = VideoClips.frame(savedGif().getPath(), 0);
        assertEquals(640, frame.getWidth());
        assertEquals(360, frame.getHeight());
    }

    @Test
    public void aFailedGifClosesTheDialogAndLeavingStopsTheClock() throws Exception {
        ActivityGifmakeBinding b = open(320, 240);
        // Shows a dialog with empty text so the test can see convertToGif close it.
        activity.showDialog("");
        // A path that names no file makes the conversion fail.
        GIFMakeActivity.videoTailorPath = "none.mp4";
        activity.convertToGif();
        VideoClips.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Starts playback and then destroys the screen; clearing the time label and running a
        // second of looper time checks that nothing writes to the label after destroy.
        b.ivPlay.performClick();
        controller.destroy();
        b.tvCurrentTime.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", b.tvCurrentTime.getText().toString());
    }
}
