package flc.ast.activity;

/** The stickers burnt in: the clip is shown with the sticker layer cleared. */
public class StickerEditListener extends BaseEditListener {

    public StickerEditListener(StickerCallback callback, String outPath) {
        super(callback.activity, outPath);
    }

    @Override
    void onDone() {
        reload();
        // Cleared after reload(), since the stickers are now part of the clip.
        activity.mDataBinding.stickerView.clear();
        activity.dismissDialog();
    }
}
