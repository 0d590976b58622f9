package flc.ast.activity;

/**
 * The text burnt in by onExport: the new clip is copied to the public movies folder, and the clip
 * being edited stays as it was.
 */
public class ExportEditListener extends BaseEditListener {

    public ExportEditListener(ExportCallback callback, String outPath) {
        super(callback.activity, outPath);
    }

    @Override
    void onDone() {
        // Does not call reload(), so the clip being edited is left as it was.
        activity.saveVideoText(outPath);
    }
}
