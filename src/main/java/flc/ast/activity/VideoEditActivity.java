/*
 * Plays the video named by the static videoTailorPath and videoTailorDuration fields and lets the
 * user pick a range on a track view, which VideoApi then cuts. The two slider callbacks keep
 * tailorStartTime and tailorEndTime in step with the selection and seek the player to its start,
 * and save passes that range to the cutter. Confirming sends the cut file to GIFMakeActivity and
 * finishes. Confirm-cropping instead makes the cut file the new source, reloads the player and
 * track, and plays it. A handler task refreshes the playback time label every 500 ms between
 * startTime and stopTime.
 */
package flc.ast.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.banshengyanyu.bottomtrackviewlib.ClipVideoListener;
import com.banshengyanyu.bottomtrackviewlib.TrackModel;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.mlangif.creater.R;

import click.ClickProxy;
import flc.ast.BaseAc;
import flc.ast.databinding.ActivityVideoEditBinding;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.TimeUtil;
import videoapi.VideoApi;
import videoedit.VideoEditListener;

public class VideoEditActivity extends BaseAc<ActivityVideoEditBinding> implements ClipVideoListener {

    /**
     * The launching screen sets this before start; an in-place trim replaces it with the output
     * path.
     */
    public static String videoTailorPath;
    /**
     * Source length in ms, used as the initial end of the range and as the track's full length.
     */
    public static long videoTailorDuration;
    /**
     * Trim range in ms within the current source; the start stays 0 until a slider moves.
     */
    private long tailorStartTime;
    private long tailorEndTime;
    private Handler mHandler;
    /**
     * Re-posts itself every 500 ms, so it keeps running until stopTime removes it.
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            mDataBinding.tvCurrentTime.setText(TimeUtil.getMmss(mDataBinding.videoView.getCurrentPosition()));
            mHandler.postDelayed(this, 500);
        }
    };

    @Override
    public int onCreate() {
        return R.layout.activity_video_edit;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the update task so it no longer posts to the handler once the activity is gone.
        stopTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moves playback back near the start, to 1 ms, each time the screen resumes.
        mDataBinding.videoView.seekTo(1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "SanJiCuYuanJianTi-2.ttf");
        mDataBinding.tvTitle.setTypeface(typeface);
        EventStatProxy.getInstance().statEvent5(this, mDataBinding.container);
        // If no slider moves, saving cuts the whole clip, from 0 to this duration.
        tailorEndTime = videoTailorDuration;
        mDataBinding.setClickListener(new ClickProxy(this));
        // Created on the UI thread, so the update task runs there and may touch views.
        mHandler = new Handler();
        mDataBinding.videoView.setVideoPath(videoTailorPath);
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });

        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.tvCurrentTime.setText("00:00");
                // Rewinds to 1 ms and stops the time task, so the play button shows paused and the
                // next press starts from the beginning.
                mp.seekTo(1);
                stopTime();
            }
        });
        //剪辑
        mDataBinding.trackView.getClipVideoTrackView().setBorderColor(Color.BLACK);
        //操作视频类型
        mDataBinding.trackView.setClipVideoMode(TrackModel.ClipVideoMode.OPERATION);
        mDataBinding.trackView.setMode(TrackModel.ClipMode.CLIP);
        // Loads the whole source with the selection spanning 0 to its duration.
        mDataBinding.trackView.loadVideo(videoTailorPath, videoTailorDuration, true, 0, videoTailorDuration, 1.0f);
        mDataBinding.trackView.setClipVideoListener(this);
        mDataBinding.tvCurrentTime.setText("00:00");
        // The total shown is read from the file itself, not from videoTailorDuration.
        mDataBinding.tvDuration.setText(" / " + TimeUtil.getMmss(MediaUtil.getDuration(videoTailorPath)));
        // The default selection length of 3750 ms matches the one set by the 3 s option.
        mDataBinding.trackView.getClipVideoTrackView().setSelectDuration(3750L);
    }

    private void save(boolean isOk) {
        // Pauses playback and the time task before the cut begins.
        stopTime();
        // Shows 0% until the cutter reports progress.
        showDialog(getString(R.string.video_tailor_loading, 0, "%"));
        VideoApi.editor.cut(videoTailorPath, tailorStartTime, tailorEndTime, new VideoEditListener() {
            @Override
            public void onSuccess(String outputPath) {
                dismissDialog();
                // isOk is true for the final confirm and false for the in-place trim, which keeps
                // editing on this screen.
                if (isOk) {
                    GIFMakeActivity.videoTailorPath = outputPath;
                    startActivity(GIFMakeActivity.class);
                    finish();
                } else {
                    videoTailorPath = outputPath;
                    mDataBinding.videoView.setVideoPath(outputPath);
                    // The trimmed clip starts playing right away, with the time label running.
                    startTime();
                    long duration = MediaUtil.getDuration(outputPath);
                    // The new file becomes the source, so later trims use positions within it
                    // starting at 0, and the range is the whole new clip.
                    tailorStartTime = 0;
                    tailorEndTime = duration;
                    mDataBinding.trackView.loadVideo(outputPath, duration, true, 0L, duration, 1.0f);
                    mDataBinding.tvDuration.setText(" / " + TimeUtil.getMmss(duration));
                }
            }

            @Override
            public void onProgress(int progress) {
                // Shows the dialog again with the latest percentage on each report from the
                // cutter.
                showDialog(getString(R.string.video_tailor_loading, progress, "%"));
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                String text;
                // If the string resource cannot be found, the toast falls back to showing the
                // resource id as text.
                try {
                    text = Utils.getApp().getString(R.string.video_tailor_fail);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    text = String.valueOf(R.string.video_tailor_fail);
                }
                ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(text);
            }
        });
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivFh:
                onBackPressed();
                break;
            case R.id.ivConfirm:
                save(true);
                break;
            case R.id.iv5s:
                clearSelection(view);
                // Each option selects its label length plus 750 ms: 3 s gives 3750, 5 s gives 5750
                // and 10 s gives 10750.
                mDataBinding.trackView.getClipVideoTrackView().setSelectDuration(5750L);
                break;
            case R.id.iv3s:
                clearSelection(view);
                mDataBinding.trackView.getClipVideoTrackView().setSelectDuration(3750L);
                break;
            case R.id.iv10s:
                // Here the duration is set before the highlight, which has no effect because
                // clearSelection only changes backgrounds.
                mDataBinding.trackView.getClipVideoTrackView().setSelectDuration(10750L);
                clearSelection(view);
                break;
            case R.id.ivConfirmCropping:
                save(false);
                break;
            case R.id.ivPlay:
                // Acts on the player's current state: it pauses while playing and starts
                // otherwise.
                if (mDataBinding.videoView.isPlaying()) {
                    stopTime();
                } else {
                    startTime();
                }
                break;
        }
    }

    /**
     * Clears all three option backgrounds, then marks the pressed view, so exactly one highlight
     * remains.
     */
    private void clearSelection(View view) {
        mDataBinding.iv3s.setBackgroundResource(0);
        mDataBinding.iv5s.setBackgroundResource(0);
        mDataBinding.iv10s.setBackgroundResource(0);
        view.setBackgroundResource(R.drawable.radius_16_miaobian);
    }

    private void stopTime() {
        mDataBinding.videoView.pause();
        mDataBinding.ivPlay.setSelected(false);
        // Removing the callback ends the 500 ms refresh loop.
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    private void startTime() {
        mDataBinding.videoView.start();
        mDataBinding.ivPlay.setSelected(true);
        // Runs the task at once; after that it keeps re-posting itself.
        mHandler.post(mTaskUpdateTime);
    }

    @Override
    public void clipLeftSliderChange(long currentTime, long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime) {
        // Stores the new range in ms and seeks to its start to preview the selection; the long is
        // cast to int for seekTo.
        tailorStartTime = selectStartTime;
        tailorEndTime = selectEndTime;
        mDataBinding.videoView.seekTo((int) selectStartTime);
    }

    @Override
    public void clipRightSliderChange(long currentTime, long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime) {
        // Handled the same way as the left slider, so either edge leaves tailorStartTime and
        // tailorEndTime holding the current selection.
        tailorStartTime = selectStartTime;
        tailorEndTime = selectEndTime;
        mDataBinding.videoView.seekTo((int) selectStartTime);
    }

    /**
     * The split and crop callbacks are required by ClipVideoListener and change no state here;
     * this screen acts only on the clip sliders.
     */
    @Override
    public void splitFirstSliderChange(long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime, long videoTotalDuration) {

    }

    @Override
    public void splitSecondSliderChange(long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime, long videoTotalDuration) {

    }

    @Override
    public void cropFirstLeftSliderChange(long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime, long videoTotalDuration) {

    }

    @Override
    public void cropFirstRightSliderChange(long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime, long videoTotalDuration) {

    }

    @Override
    public void cropSecondLeftSliderChange(long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime, long videoTotalDuration) {

    }

    @Override
    public void cropSecondRightSliderChange(long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime, long videoTotalDuration) {

    }
}
