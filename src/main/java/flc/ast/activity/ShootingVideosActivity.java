/*
 * Records a short clip with the camera view into one fixed file in app-private storage. When the
 * recording is delivered, it passes that file's path to GIFMakeActivity through its static field
 * and closes itself. The camera view is set up only after the camera permission is granted. The
 * user picks 3, 5 or 10 seconds, which sets both the recording's maximum duration and the
 * on-screen countdown. The shutter starts recording and a countdown; recording stops by itself at
 * the maximum duration, which cancels the countdown and leads to the hand-off.
 */
package flc.ast.activity;

import android.Manifest;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;

import com.mlangif.creater.R;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityShootingVideosBinding;

import java.io.File;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.StkPermissionHelper;

public class ShootingVideosActivity extends BaseAc<ActivityShootingVideosBinding> {

    /**
     * Created on each shutter press and null until the first one, which is why the recording-end
     * callback checks it before cancelling.
     */
    private CountDownTimer countDownTimer;
    private File videoFile;
    /**
     * Selected clip length in seconds, 3 by default; it feeds both the camera's maximum duration
     * (seconds * 1000 ms) and the countdown length.
     */
    private int seconds = 3;
    /**
     * True while the duration picker panel llTime is shown; it flips on each press of ivTime.
     */
    private boolean isTime = false;

    @Override
    public int onCreate() {
        return R.layout.activity_shooting_videos;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDataBinding.cameraView.destroy();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "SanJiCuYuanJianTi-2.ttf");
        mDataBinding.tvTitle.setTypeface(typeface);
        getPicturePermission();
        mDataBinding.setClickListener(this);
        // Every recording overwrites this same path, and GIFMakeActivity later reads it.
        videoFile = new File(getFilesDir(), "myvideo.mp4");
    }

    private void initCameraView() {
        // Ties opening and closing the camera to this activity's lifecycle.
        mDataBinding.cameraView.setLifecycleOwner(this);
        // getPicturePermission already asks for the camera permission, so the view must not ask
        // for it again.
        mDataBinding.cameraView.setRequestPermissions(false);
        // The default cap of 3000 ms matches the initial value of seconds.
        mDataBinding.cameraView.setVideoMaxDuration(3 * 1000);
        // register the recording listener on the camera view
        mDataBinding.cameraView.addCameraListener(new CameraListener() {

            @Override
            public void onVideoRecordingStart() {
            }

            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                // The path comes from videoFile rather than from result, since takeVideo was given
                // that file.
                GIFMakeActivity.videoTailorPath = videoFile.getPath();
                startActivity(GIFMakeActivity.class);
                finish();
            }

            @Override
            public void onVideoRecordingEnd() {
                // When recording stops, the countdown stops updating the label.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
    }

    private void clickSwitchCamera() {
        // Any facing other than BACK switches to BACK.
        mDataBinding.cameraView.setFacing(mDataBinding.cameraView.getFacing() == Facing.BACK ? Facing.FRONT : Facing.BACK);
    }

    private void getPicturePermission() {
        // The denial callback does nothing, so on denial initCameraView never runs and the camera
        // view stays unconfigured.
        StkPermissionHelper.permission(Manifest.permission.CAMERA)
                .reqPermissionDesc(getString(R.string.get_permission_tips))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        initCameraView();
                    }

                    @Override
                    public void onDenied(boolean deniedForever) {

                    }
                })
                .request();
    }

    private void setFlash() {
        // Toggles between OFF and TORCH. Any mode other than OFF is treated as on and switched
        // off, with the icon following the new state.
        if (mDataBinding.cameraView.getFlash() == Flash.OFF) {
            mDataBinding.cameraView.setFlash(Flash.TORCH);
            mDataBinding.ivShotFlashLamp.setImageResource(R.drawable.akaiden);
        } else {
            mDataBinding.cameraView.setFlash(Flash.OFF);
            mDataBinding.ivShotFlashLamp.setImageResource(R.drawable.ashangd);
        }
    }


    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivShotBack:
                onBackPressed();
                break;
            case R.id.ivReversal:
                clickSwitchCamera();
                break;
            case R.id.ivShotFlashLamp:
                setFlash();
                break;
            case R.id.ivTime:
                // Shows the panel when it is hidden and hides it when it is shown, then stores the
                // new state.
                mDataBinding.llTime.setVisibility(!isTime ? View.VISIBLE : View.GONE);
                isTime = !isTime;
                break;
            case R.id.tv3s:
                seconds = 3;
                clearSelection();
                mDataBinding.tv3s.setBackgroundResource(R.drawable.radius_16_miaobian);
                break;
            case R.id.tv5s:
                seconds = 5;
                clearSelection();
                mDataBinding.tv5s.setBackgroundResource(R.drawable.radius_16_miaobian);
                break;
            case R.id.tv10s:
                seconds = 10;
                clearSelection();
                mDataBinding.tv10s.setBackgroundResource(R.drawable.radius_16_miaobian);
                break;
            case R.id.ivShotConfirm:
                mDataBinding.llTime.setVisibility(View.GONE);
                // a recording is already running
                if (mDataBinding.cameraView.isTakingVideo()) return;
                // start recording into videoFile
                mDataBinding.cameraView.takeVideo(videoFile);
                // Counts down seconds * 1000 ms with one tick per second. The camera's own maximum
                // duration, not this timer, ends the recording.
                countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds up to whole seconds and shadows the field: 4999 ms gives (4999 +
                        // 999) / 1000 = 5, and 1000 ms gives 1.
                        long seconds = (millisUntilFinished + 999) / 1000;
                        mDataBinding.tvSeconds.setText(seconds + "s");
                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();
                break;
        }
    }

    private void clearSelection() {
        // Applies the new choice to the label and the camera cap (for example, 10 gives 10000 ms),
        // then clears every option background so the caller can mark only the chosen one.
        mDataBinding.tvSeconds.setText(seconds + "s");
        mDataBinding.cameraView.setVideoMaxDuration(seconds * 1000);
        mDataBinding.tv3s.setBackgroundResource(0);
        mDataBinding.tv5s.setBackgroundResource(0);
        mDataBinding.tv10s.setBackgroundResource(0);
        mDataBinding.llTime.setVisibility(View.GONE);
    }
}
