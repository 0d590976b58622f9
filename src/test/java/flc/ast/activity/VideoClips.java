/*
 * Runs the ffmpeg and ffprobe executables bundled by org.bytedeco as child processes to build
 * clips, measure their length and pull single frames out as images. await pumps the Robolectric
 * main looper while that work, or the app's own background work, proceeds.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.bytedeco.javacpp.Loader;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Test clips made, and read back, with the ffmpeg programs of org.bytedeco:ffmpeg. */
final class VideoClips {

    private static String run(Class<?> program, String... args) throws Exception {
        // Loader.load extracts the bundled program and returns its path; -v error limits logging
        // to errors, so the returned text is just the result.
        List<String> cmd = new ArrayList<>(Arrays.asList(Loader.load(program), "-v", "error"));
        cmd.addAll(Arrays.asList(args));
        // stderr is merged into stdout and read in full before waitFor, so the process cannot
        // stall on a full output pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        // A nonzero exit code fails the test, with the program's output as the message.
        assertEquals(out, 0, p.waitFor());
        return out.trim();
    }

    /** A clip of the lavfi source (e.g. "color=c=blue:size=320x240:rate=10"). */
    static String make(String source, double seconds) throws Exception {
        // Created in the app's cache folder; -y lets ffmpeg overwrite the empty file that
        // createTempFile made.
        File out = File.createTempFile("clip", ".mp4", RuntimeEnvironment.getApplication().getCacheDir());
        run(org.bytedeco.ffmpeg.ffmpeg.class, "-y", "-f", "lavfi", "-i", source, "-t", "" + seconds, out.getPath());
        return out.getPath();
    }

    static double duration(String path) throws Exception {
        // csv=p=0 prints only the number, for example 5.800000, which parseDouble reads.
        return Double.parseDouble(run(org.bytedeco.ffmpeg.ffprobe.class, "-show_entries", "format=duration",
                "-of", "csv=p=0", path));
    }

    static BufferedImage frame(String path, double at) throws Exception {
        File png = File.createTempFile("frame", ".png");
        // -ss placed before -i seeks in the input, and exactly one frame is written as PNG.
        run(org.bytedeco.ffmpeg.ffmpeg.class, "-y", "-ss", "" + at, "-i", path, "-frames:v", "1", png.getPath());
        return ImageIO.read(png);
    }

    /** Runs the main looper until the condition holds, while ffmpeg works on its own thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds of 50 ms, about 30 seconds; the condition is checked after each idle,
        // so a condition that already holds returns without sleeping.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
