/*
 * Burns the text overlay into the trimmed video. doBackground renders textStickerView to a new PNG
 * under /myTemp and emits whether the save worked. accept then has EpEditor draw that PNG over the
 * file at videoTailorPath into a new .mp4, reporting to an ExportEditListener.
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

public class ExportCallback implements RxUtil.Callback<Boolean> {

    public final GIFMakeActivity activity;

    public ExportCallback(GIFMakeActivity activity) {
        this.activity = activity;
    }

    /**
     * Written in doBackground and read in accept, so one instance serves one run.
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
        if (saved) {
            // The PNG is placed at the top-left corner and sized to the video's own frame. The
            // overlay view was laid out at the video view's size, so its pixels map onto the whole
            // picture.
            EpDraw epDraw = new EpDraw(path, 0, 0, activity.videoWidth, activity.videoHeight, false);
            epDraw.setRotate(0.0f);
            final String outPath = FileUtil.generateFilePath("/myTemp", ".mp4");
            EpVideo epVideo = new EpVideo(GIFMakeActivity.videoTailorPath);
            epVideo.addDraw(epDraw);
            EpEditor.exec(epVideo, new EpEditor.OutputOption(outPath), new ExportEditListener(this, outPath));
        }
    }
}
