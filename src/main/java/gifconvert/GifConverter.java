package gifconvert;

/**
 * Results come only through the listener; convert itself returns nothing.
 */
public interface GifConverter {

    /** Writes a GIF of the video at width x height times scale and frameRate frames a second. */
    void convert(String video, int width, int height, int frameRate, float scale, GifConvertListener listener);
}
