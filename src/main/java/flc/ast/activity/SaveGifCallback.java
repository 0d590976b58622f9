/*
 * Merges both overlays into one image and burns it into the trimmed video. doBackground hides the
 * editing handles, renders textStickerView and stickerView, draws them onto one canvas and saves
 * the result as a PNG, emitting whether that worked. On true, accept has EpEditor draw the PNG
 * over videoTailorPath into a new .mp4 reported to a SaveGifEditListener.
 */
package flc.ast.activity;

import VideoHandle.EpDraw;
import VideoHandle.EpEditor;
import VideoHandle.EpVideo;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.blankj.utilcode.util.ImageUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;

import util.ImageOps;

import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.RxUtil;

public class SaveGifCallback implements RxUtil.Callback<Boolean> {

    public final GIFMakeActivity activity;

    public SaveGifCallback(GIFMakeActivity activity) {
        this.activity = activity;
    }

    public String path;

    @Override
    public void doBackground(ObservableEmitter<Boolean> emitter) {
        activity.mDataBinding.stickerView.setShowHelpToolFlag(false);
        activity.mDataBinding.textStickerView.setShowHelpBox(false);
        //先做一张图片，再进行合成保存Bitmap
        Bitmap textBitmap = ImageOps.viewToBitmap(activity.mDataBinding.textStickerView);

        Bitmap stickerBitmap = ImageOps.viewToBitmap(activity.mDataBinding.stickerView);

        // The canvas takes the text view's size and pixel config. GIFMakeActivity keeps both
        // overlays at the video view's size, so drawing each at 0,0 lines them up.
        Bitmap combinedImageBitmap = Bitmap.createBitmap(textBitmap.getWidth(), textBitmap.getHeight(), textBitmap.getConfig());
        Canvas canvas = new Canvas(combinedImageBitmap);
        canvas.drawBitmap(textBitmap, 0, 0, null);
        // Stickers are drawn second, so they cover the text where the two overlap.
        canvas.drawBitmap(stickerBitmap, 0, 0, null);
        path = FileUtil.generateFilePath("/myTemp", ".png");
        emitter.onNext(ImageUtils.save(combinedImageBitmap, path, Bitmap.CompressFormat.PNG));
    }

    @Override
    public void accept(Boolean saved) {
        if (saved) {
            EpDraw epDraw = new EpDraw(path, 0, 0, activity.videoWidth, activity.videoHeight, false);
            epDraw.setRotate(0.0f);
            final String outPath = FileUtil.generateFilePath("/myTemp", ".mp4");
            EpVideo epVideo = new EpVideo(GIFMakeActivity.videoTailorPath);
            epVideo.addDraw(epDraw);
            EpEditor.exec(epVideo, new EpEditor.OutputOption(outPath), new SaveGifEditListener(this, outPath));
        }
    }
}
