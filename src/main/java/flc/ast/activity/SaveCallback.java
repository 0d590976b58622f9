/*
 * doBackground renders textStickerView to a new PNG under /myTemp and emits whether the save
 * worked. On true, accept has EpEditor draw that PNG over videoTailorPath into a new .mp4, handing
 * the output path and this callback to a SaveEditListener.
 */
package flc.ast.activity;

import VideoHandle.EpDraw;
import VideoHandle.EpEditor;
import VideoHandle.EpVideo;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;

import util.ImageOps;

import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.RxUtil;

/**
 * Same pipeline as ExportCallback for the text overlay. saveVideo is stored for SaveEditListener
 * to read.
 */
public class SaveCallback implements RxUtil.Callback<Boolean> {

    public final GIFMakeActivity activity;
    /**
     * Both calls in GIFMakeActivity pass false.
     */
    public final boolean saveVideo;

    public SaveCallback(GIFMakeActivity activity, boolean saveVideo) {
        this.activity = activity;
        this.saveVideo = saveVideo;
    }

    /**
     * Written in doBackground and read in accept, so accept depends on doBackground having run
     * first.
     */
    public String path;

    @Override
    public void doBackground(ObservableEmitter<Boolean> emitter) {
        Bitmap bitmap = ImageOps.viewToBitmap(activity.mDataBinding.textStickerView);
        path = FileUtil.generateFilePath("/myTemp", ".png");
        emitter.onNext(ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG));
    }

    @Override
    public void accept(Boolean saved) {
        // A failed PNG save ends the run here, and the encoder is never started.
        if (saved) {
            // Drawn from the top-left corner at the video's frame size, so the captured view
            // covers the whole picture.
            EpDraw epDraw = new EpDraw(path, 0, 0, activity.videoWidth, activity.videoHeight, false);
            epDraw.setRotate(0.0f);
            final String outPath = FileUtil.generateFilePath("/myTemp", ".mp4");
            EpVideo epVideo = new EpVideo(GIFMakeActivity.videoTailorPath);
            epVideo.addDraw(epDraw);
            EpEditor.exec(epVideo, new EpEditor.OutputOption(outPath), new SaveEditListener(this, outPath));
        }
    }
}
