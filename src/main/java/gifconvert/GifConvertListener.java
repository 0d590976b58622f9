package gifconvert;

import videoedit.VideoEditListener;

/** Answers of a GIF conversion (the GIF's path on success), on the main thread. */
public interface GifConvertListener extends VideoEditListener {
}
