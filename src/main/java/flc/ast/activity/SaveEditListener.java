package flc.ast.activity;

/** The text burnt in by save(flag): with flag the clip is saved, else shown with the text layer cleared. */
public class SaveEditListener extends BaseEditListener {

    private final boolean flag;

    public SaveEditListener(SaveCallback callback, String outPath) {
        super(callback.activity, outPath);
        flag = callback.flag;
    }

    @Override
    void onDone() {
        if (flag) {
            activity.saveVideoText(outPath);
            return;
        }
        reload();
        activity.mDataBinding.textStickerView.clearTextContent();
        activity.dismissDialog();
    }
}
