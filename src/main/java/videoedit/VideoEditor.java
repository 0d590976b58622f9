package videoedit;

public interface VideoEditor {

    /** Cuts [start, end] ms of the video at path into a new mp4. */
    void cut(String path, long start, long end, VideoEditListener listener);
}
