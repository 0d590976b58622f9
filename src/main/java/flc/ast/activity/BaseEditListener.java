package flc.ast.activity;

import VideoHandle.EpEditor;

import com.mlangif.creater.R;

/**
 * Base of the listeners of GIFMakeActivity's video edits: answers on the main thread.
 */
abstract class BaseEditListener implements EpEditor.OnEditorListener {

    final GIFMakeActivity activity;
    final String outPath;

    BaseEditListener(GIFMakeActivity activity, String outPath) {
        this.activity = activity;
        this.outPath = outPath;
    }

    /** On the main thread, once outPath is written. */
    abstract void onDone();

    /** Makes the new clip the one being edited and shows it from its first frame. */
    void reload() {
        // Set before the view reloads, so the next edit starts from this clip.
        GIFMakeActivity.videoTailorPath = outPath;
        activity.mDataBinding.videoView.setVideoPath(outPath);
        activity.mDataBinding.videoView.seekTo(1);
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(this::onDone);
    }

    @Override
    public void onFailure() {
        // A failed edit only closes the progress dialog; the clip being edited is left unchanged.
        activity.runOnUiThread(activity::dismissDialog);
    }

    @Override
    public void onProgress(float progress) {
        // The cast truncates: a progress of 0.426 shows 42.
        activity.runOnUiThread(() -> activity.showDialog(
                activity.getString(R.string.video_text_loading, (int) (progress * 100), "%")));
    }
}
