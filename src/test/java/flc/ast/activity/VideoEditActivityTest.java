/*
 * Tests the video trimming screen on real ffmpeg clips, opened the way the home screen does it.
 * open clicks Edit video, hands over the clip's file URI through the home test's pick helper, and
 * then builds the trimming screen. One test checks the 5-second preset and crop-in-place by
 * measuring output durations with ffprobe. The other calls VideoApi's cut directly and checks
 * which colour the cut clip contains.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.awt.image.BufferedImage;
import java.io.File;

import flc.ast.HomeActivity;
import flc.ast.HomeActivityTest;

import videoapi.VideoApi;
import videoedit.VideoEditListener;

/** Job 6: trimming with the screen's windows. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    /** The clip picked on the home screen's "Edit video". */
    private static VideoEditActivity open(String clip) throws Exception {
        // The trimming screen is built without the home screen's intent, so the picked clip
        // reaches it through the static videoTailorPath set during the pick.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        HomeActivityTest.pick(home, home.mDataBinding.btnEditVideo, Uri.fromFile(new File(clip)));
        HomeActivityTest.assertStarted(shadowOf(home), VideoEditActivity.class);
        return Robolectric.buildActivity(VideoEditActivity.class).setup().get();
    }

    @Test
    public void fiveSecondWindowGoesOnToGifMakingAndCroppingReloadsInPlace() throws Exception {
        String clip = VideoClips.make("testsrc=size=160x120:rate=10", 12);
        VideoEditActivity activity = open(clip);
        // The 12-second testsrc clip shows its length as " / 00:12".
        assertEquals(" / 00:12", activity.mDataBinding.tvDuration.getText().toString());
        activity.mDataBinding.iv5s.performClick();
        activity.mDataBinding.ivConfirm.performClick();
        VideoClips.await(activity::isFinishing);
        assertEquals(GIFMakeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The 5 s choice must hand on a clip of 5.75 s, plus or minus 0.15 s.
        assertEquals(5.75, VideoClips.duration(GIFMakeActivity.videoTailorPath), 0.15);

        // 4 to 10 s, as the track's sliders report it, cropped here; confirm then hands on all of it
        activity = open(clip);
        String picked = VideoEditActivity.videoTailorPath;
        // Simulates the track sliders reporting a 4000 to 10000 ms selection of the 12000 ms clip.
        activity.clipRightSliderChange(10000, 4000, 10000, 0, 12000);
        activity.mDataBinding.ivConfirmCropping.performClick();
        ShadowVideoView video = shadowOf(activity.mDataBinding.videoView);
        // Cropping writes a new file, and the player switches to it.
        VideoClips.await(() -> !picked.equals(video.getVideoPath()));
        // The cropped clip is 6 s long, becomes the new videoTailorPath and is started, while the
        // screen stays open.
        assertEquals(6, VideoClips.duration(video.getVideoPath()), 0.15);
        assertEquals(video.getVideoPath(), VideoEditActivity.videoTailorPath);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(activity.isFinishing());
        // Confirm then passes the whole 6 s cropped clip on.
        activity.mDataBinding.ivConfirm.performClick();
        VideoClips.await(activity::isFinishing);
        assertEquals(6, VideoClips.duration(GIFMakeActivity.videoTailorPath), 0.15);
    }

    @Test
    public void cutKeepsOnlyTheRange() throws Exception {
        // red, then green from 2 s, then blue from 4 s
        String clip = VideoClips.make("color=c=red:size=64x48:rate=10:d=2[a];color=c=green:size=64x48:rate=10:d=2[b];"
                + "color=c=blue:size=64x48:rate=10:d=2[c];[a][b][c]concat=n=3", 6);
        // A one-element array lets the anonymous listener store its result; a failure stores an
        // empty string, so await ends and the duration read fails.
        String[] out = new String[1];
        VideoApi.editor.cut(clip, 2000, 4000, new VideoEditListener() {
            @Override
            public void onSuccess(String outputPath) {
                out[0] = outputPath;
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFail(String message) {
                out[0] = "";
            }
        });
        VideoClips.await(() -> out[0] != null);
        // Cutting from 2000 to 4000 ms must give a 2 s clip.
        assertEquals(2.0, VideoClips.duration(out[0]), 0.15);
        // Samples near both ends at the frame centre (32,24); a high green channel with low red
        // and blue shows that only the green stretch remains.
        for (double at : new double[]{0.05, 1.9}) {
            BufferedImage frame = VideoClips.frame(out[0], at);
            int rgb = frame.getRGB(32, 24);
            assertTrue(Integer.toHexString(rgb), (rgb >> 8 & 0xff) > 100 && (rgb >> 16 & 0xff) < 60 && (rgb & 0xff) < 60);
        }
    }
}
