package gifapi;

import gifconvert.GifConverter;
import gifimpl.GifConverterImpl;

/** Holds the app's GIF converter. */
public class GifApi {
    /**
     * One shared instance; every caller converts through the same GifConverterImpl.
     */
    public static final GifConverter converter = new GifConverterImpl();
}
