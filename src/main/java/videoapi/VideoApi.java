package videoapi;

import videoedit.VideoEditor;
import videoimpl.VideoEditorImpl;

/** Holds the app's video editor. */
public class VideoApi {
    /**
     * One shared editor; the GIF converter also runs through its exec.
     */
    public static final VideoEditor editor = new VideoEditorImpl();
}
