// Stands in for the app framework's MediaUtil (stark.common.basic.utils).
package stark.common.basic.utils;

import android.media.MediaMetadataRetriever;

import org.bytedeco.javacpp.Loader;

public class MediaUtil {

    /** The media file's duration in ms, 0 when it can't be read. */
    public static long getDuration(String path) {
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? probeDuration(path) : Long.parseLong(duration);
        } catch (Exception e) {
            return probeDuration(path);
        }
    }

    /** Where the retriever reads nothing, the ffprobe program of org.bytedeco:ffmpeg reads the length. */
    private static long probeDuration(String path) {
        try {
            Process process = new ProcessBuilder(Loader.load(org.bytedeco.ffmpeg.ffprobe.class), "-v", "error",
                    "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
            String out = new String(process.getInputStream().readAllBytes()).trim();
            return process.waitFor() == 0 ? Math.round(Double.parseDouble(out) * 1000) : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
