/*
 * Makes a GIF from a video by sizing an EpEditor output option and handing it to
 * VideoEditorImpl.exec, which runs the edit and reports progress, the GIF's path or a failure to
 * the listener on the main thread.
 */
package gifimpl;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;

import gifconvert.GifConvertListener;
import gifconvert.GifConverter;
import stark.common.basic.utils.FileUtil;
import videoimpl.VideoEditorImpl;

public class GifConverterImpl implements GifConverter {

    @Override
    public void convert(String video, int width, int height, int frameRate, float scale, GifConvertListener listener) {
        String outPath = FileUtil.generateFilePath("/myTemp", ".gif");
        EpEditor.OutputOption output = new EpEditor.OutputOption(outPath);
        output.frameRate = frameRate;
        // The scaled size is rounded to the nearest pixel, so width 101 at scale 0.5 gives
        // Math.round(50.5) = 51.
        output.setWidth(Math.round(width * scale));
        output.setHeight(Math.round(height * scale));
        VideoEditorImpl.exec(new EpVideo(video), output, outPath, listener);
    }
}
