/*
 * Tests the video shooting screen without a real camera. A Robolectric shadow of CameraView
 * records the listener the screen registers and the file it asks to record to, and the test then
 * fires the listener's callbacks itself. A single test walks the whole flow in order: permission
 * check, duration picker, flash and facing toggles, recording with its countdown, and the hand-off
 * to the GIF maker once the video is taken.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.mlangif.creater.R;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;

import flc.ast.databinding.ActivityShootingVideosBinding;

/** Job 5: no camera opens here, so the camera view's listener and recording calls are caught. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShootingVideosActivityTest.ShadowCameraView.class,
        instrumentedPackages = "com.otaliastudios.cameraview")
public class ShootingVideosActivityTest {

    /**
     * Replaces just these two CameraView methods; the instrumentedPackages setting on the test
     * class is what lets Robolectric shadow this library class.
     */
    @Implements(CameraView.class)
    public static class ShadowCameraView extends ShadowViewGroup {
        /**
         * The last listener added; a later add replaces it.
         */
        CameraListener listener;
        /**
         * Stays null until takeVideo is called.
         */
        File video;

        @Implementation
        protected void addCameraListener(CameraListener cameraListener) {
            listener = cameraListener;
        }

        @Implementation
        protected void takeVideo(File file) {
            video = file;
        }
    }

    @Test
    public void picksCapTogglesCameraRecordsAndGoesOnToGifMaking() throws Exception {
        // Grants CAMERA only, not RECORD_AUDIO.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShootingVideosActivity activity = Robolectric.buildActivity(ShootingVideosActivity.class).setup().get();
        ActivityShootingVideosBinding b = activity.mDataBinding;
        // the camera view's own check before it opens: the camera permission alone is enough
        Method check = CameraView.class.getDeclaredMethod("checkPermissions", Audio.class);
        check.setAccessible(true);
        assertTrue((Boolean) check.invoke(b.cameraView, b.cameraView.getAudio()));
        ShadowCameraView camera = Shadow.extract(b.cameraView);
        assertNotNull(camera.listener);
        // The maximum duration is 3000 ms before any choice is made.
        assertEquals(3000, b.cameraView.getVideoMaxDuration());

        b.ivTime.performClick();
        assertEquals(View.VISIBLE, b.llTime.getVisibility());
        // Picking 5s closes the picker, labels the choice and sets the maximum to 5000 ms.
        b.tv5s.performClick();
        assertEquals(View.GONE, b.llTime.getVisibility());
        assertEquals("5s", b.tvSeconds.getText().toString());
        assertEquals(5000, b.cameraView.getVideoMaxDuration());

        // Each flash click toggles between TORCH and OFF.
        b.ivShotFlashLamp.performClick();
        assertEquals(Flash.TORCH, b.cameraView.getFlash());
        b.ivShotFlashLamp.performClick();
        assertEquals(Flash.OFF, b.cameraView.getFlash());
        b.ivReversal.performClick();
        assertEquals(Facing.FRONT, b.cameraView.getFacing());

        // Confirm asks the camera to record into myvideo.mp4 in the app's files folder.
        b.ivShotConfirm.performClick();
        File video = new File(activity.getFilesDir(), "myvideo.mp4");
        assertEquals(video, camera.video);
        camera.listener.onVideoRecordingStart();
        // After 1.5 s of looper time from the start of recording, the label reads 4s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("4s", b.tvSeconds.getText().toString());

        camera.listener.onVideoRecordingEnd();
        // Once recording ends, the countdown stops: five more seconds leave the label at 4s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("4s", b.tvSeconds.getText().toString());
        // Even with a null result, the screen passes the path it gave takeVideo on to
        // GIFMakeActivity and closes.
        camera.listener.onVideoTaken(null);
        assertEquals(GIFMakeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(video.getPath(), GIFMakeActivity.videoTailorPath);
        assertTrue(activity.isFinishing());
    }
}
