package flc.ast.activity;

/** The text burnt in by save(saveVideo): with saveVideo the clip is saved, else shown with the text layer cleared. */
public class SaveEditListener extends BaseEditListener {

    private final boolean saveVideo;

    public SaveEditListener(SaveCallback callback, String outPath) {
        super(callback.activity, outPath);
        // Read once here; a later change on the callback does not affect this edit.
        saveVideo = callback.saveVideo;
    }

    @Override
    void onDone() {
        // Saving skips reload(), so the video view and the text layer stay untouched.
        if (saveVideo) {
            activity.saveVideoText(outPath);
            return;
        }
        reload();
        activity.mDataBinding.textStickerView.clearTextContent();
        activity.dismissDialog();
    }
}
