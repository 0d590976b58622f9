// Stands in for epMedia's VideoHandle.EpVideo: a source clip with an optional range and pictures to draw on it.
package VideoHandle;

import java.util.ArrayList;
import java.util.List;

public class EpVideo {
    final String videoPath;
    float clipStart;
    float clipDuration;
    final List<EpDraw> draws = new ArrayList<>();

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    /** Keeps only [start, start + duration] seconds of the clip. */
    public EpVideo clip(float start, float duration) {
        clipStart = start;
        clipDuration = duration;
        return this;
    }

    public EpVideo addDraw(EpDraw draw) {
        draws.add(draw);
        return this;
    }
}
