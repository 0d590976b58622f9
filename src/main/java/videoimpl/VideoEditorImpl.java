/*
 * Cuts a span out of a video with EpEditor and relays the editor's callbacks to a
 * VideoEditListener on the main thread. The shared exec method is also used by the GIF converter,
 * so both kinds of edit report success, failure and progress in the same way.
 */
package videoimpl;

import android.os.Handler;
import android.os.Looper;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;

import stark.common.basic.utils.FileUtil;
import videoedit.VideoEditListener;
import videoedit.VideoEditor;

public class VideoEditorImpl implements VideoEditor {

    @Override
    public void cut(String path, long start, long end, VideoEditListener listener) {
        String outPath = FileUtil.generateFilePath("/myTemp", ".mp4");
        // EpVideo.clip takes a start and a duration in seconds, so start 1500 and end 4000 ms give
        // clip(1.5, 2.5).
        EpVideo video = new EpVideo(path).clip(start / 1000f, (end - start) / 1000f);
        exec(video, new EpEditor.OutputOption(outPath), outPath, listener);
    }

    /** Runs the edit through EpEditor and answers on the main thread. */
    public static void exec(EpVideo video, EpEditor.OutputOption output, String outPath, VideoEditListener listener) {
        // Each callback is posted through this handler, so the listener runs on the main thread
        // whatever thread EpEditor answers on.
        Handler main = new Handler(Looper.getMainLooper());
        EpEditor.exec(video, output, new EpEditor.OnEditorListener() {
            @Override
            public void onSuccess() {
                main.post(() -> listener.onSuccess(outPath));
            }

            @Override
            public void onFailure() {
                main.post(() -> listener.onFail("Could not write " + outPath));
            }

            @Override
            public void onProgress(float progress) {
                // The fraction is scaled to the listener's 0 to 100 range, and the int cast
                // truncates, so 0.427 becomes 42.
                main.post(() -> listener.onProgress((int) (progress * 100)));
            }
        });
    }
}
