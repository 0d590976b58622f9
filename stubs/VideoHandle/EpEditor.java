// Stands in for epMedia's VideoHandle.EpEditor: runs each edit through the ffmpeg program that
// org.bytedeco:ffmpeg ships, on a thread of its own, and reports to the listener from there.
package VideoHandle;

import org.bytedeco.javacpp.Loader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpEditor {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");

    public interface OnEditorListener {
        void onSuccess();

        void onFailure();

        /** 0 to 1. */
        void onProgress(float progress);
    }

    public static class OutputOption {
        final String outPath;
        /** Frames per second; 0 keeps the source's. */
        public int frameRate;
        private int width;
        private int height;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public static void exec(EpVideo video, OutputOption output, OnEditorListener listener) {
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        cmd.add("-nostdin");
        cmd.add("-progress");
        cmd.add("pipe:1");
        cmd.add("-nostats");
        if (video.clipDuration > 0) {
            add(cmd, "-ss", String.valueOf(video.clipStart), "-t", String.valueOf(video.clipDuration));
        }
        add(cmd, "-i", video.videoPath);
        StringBuilder filter = new StringBuilder();
        String last = "0:v";
        for (int i = 1; i <= video.draws.size(); i++) {
            EpDraw draw = video.draws.get(i - 1);
            add(cmd, "-i", draw.picPath);
            filter.append('[').append(i).append(":v]scale=").append(Math.round(draw.picWidth)).append(':')
                    .append(Math.round(draw.picHeight));
            if (draw.rotate != 0) {
                filter.append(",rotate=").append(draw.rotate).append("*PI/180:c=none");
            }
            filter.append("[p").append(i).append("];[").append(last).append("][p").append(i).append("]overlay=")
                    .append(draw.picX).append(':').append(draw.picY).append("[v").append(i).append("];");
            last = "v" + i;
        }
        if (output.width > 0 && output.height > 0) {
            filter.append('[').append(last).append("]scale=").append(output.width).append(':').append(output.height)
                    .append("[out];");
            last = "out";
        }
        if (filter.length() > 0) {
            add(cmd, "-filter_complex", filter.substring(0, filter.length() - 1), "-map", "[" + last + "]");
        } else {
            add(cmd, "-map", "0:v");
        }
        if (output.frameRate > 0) {
            add(cmd, "-r", String.valueOf(output.frameRate));
        }
        if (output.outPath.endsWith(".gif")) {
            cmd.add("-an");
        } else {
            add(cmd, "-map", "0:a?", "-q:v", "2");
        }
        cmd.add(output.outPath);
        new Thread(() -> run(cmd, video.clipDuration * 1000_000L, listener)).start();
    }

    private static void add(List<String> cmd, String... args) {
        for (String arg : args) {
            cmd.add(arg);
        }
    }

    /** Runs ffmpeg, turning its "-progress" reports into fractions of the input's length. */
    private static void run(List<String> cmd, float totalUs, OnEditorListener listener) {
        try {
            cmd.add(0, Loader.load(org.bytedeco.ffmpeg.ffmpeg.class));
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = DURATION.matcher(line);
                if (totalUs <= 0 && m.find()) {
                    totalUs = (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                            + Float.parseFloat(m.group(3))) * 1000_000L;
                } else if (line.startsWith("out_time_us=") && totalUs > 0 && !line.endsWith("N/A")) {
                    listener.onProgress(Math.min(1f, Long.parseLong(line.substring(12)) / totalUs));
                }
            }
            if (process.waitFor() == 0) {
                listener.onSuccess();
                return;
            }
        } catch (Exception ignored) {
            // reported below as a failure
        }
        listener.onFailure();
    }
}
