package flc.ast.activity;

/** Text and stickers burnt in: the clip is turned into the GIF. */
public class SaveGifEditListener extends BaseEditListener {

    public SaveGifEditListener(SaveGifCallback callback, String outPath) {
        super(callback.activity, outPath);
    }

    @Override
    void onDone() {
        // The burnt clip becomes current without being reloaded into the video view.
        GIFMakeActivity.videoTailorPath = outPath;
        activity.convertToGif();
    }
}
