package com.valtaza.cartoonutil.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ImageUtils;
import com.valtaza.cartoonutil.lib.view.PreviewImageView;

import stark.common.basic.utils.FileUtil;
import util.BitmapFileSaver;

/**
 * Cartoon effect on the picture the preview holds: colours flattened to a few levels per channel
 * and dark lines where the brightness changes sharply.
 */
public class CartoonsController extends BaseController {

    /**
     * Width of each colour level: 256 / 64 gives four levels per channel.
     */
    private static final int LEVEL_STEP = 64;
    /** Sobel gradient of the brightness (0..255) above which a pixel is drawn as an edge. */
    private static final int EDGE_THRESHOLD = 100;

    /**
     * Results are posted here so the preview is only touched on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap result;

    public CartoonsController(Context context, PreviewImageView previewView) {
        super(previewView);
    }

    /** Works the effect out off the main thread, shows it, then calls back on the main thread. */
    public void applyCartoonsModel(OnFinishCallback callback) {
        // Taken before the thread starts, so this run works on the source held at the call.
        Bitmap source = previewView.getImageSrc();
        new Thread(() -> {
            Bitmap cartoon = cartoonize(source);
            mainHandler.post(() -> {
                // If the controller was released while working, the result is dropped and callback
                // is not called.
                if (released) {
                    return;
                }
                result = cartoon;
                // false keeps the original as the source, so a second run doesn't cartoonize the
                // cartoon.
                previewView.setImageSrc(cartoon, false);
                callback.onFinish();
            });
        }).start();
    }

    /** Writes the shown result, cut to the centre at widthToHeight, to the album and myImage. */
    public void save(float widthToHeight, SaveCallback callback) {
        // result is only set by a finished applyCartoonsModel, so save needs one first.
        int w = result.getWidth();
        int h = result.getHeight();
        // Example: 1000x800 at 1.0 gives cutW 800, cutH 800 and a left offset of 100.
        int cutW = Math.min(w, Math.round(h * widthToHeight));
        int cutH = Math.min(h, Math.round(w / widthToHeight));
        Bitmap out = Bitmap.createBitmap(result, (w - cutW) / 2, (h - cutH) / 2, cutW, cutH);
        // Callback gets this myImage path; the album gets its own copy.
        String path = FileUtil.generateFilePath("/myImage", ".png");
        ImageUtils.save(out, path, Bitmap.CompressFormat.PNG);
        BitmapFileSaver.saveToAlbum(out, Bitmap.CompressFormat.PNG);
        callback.onSaved(path);
    }

    @Override
    public void release() {
        super.release();
        // save must not be called after this, as result is null.
        result = null;
    }

    static Bitmap cartoonize(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] lum = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Brightness weights 0.299, 0.587 and 0.114, in thousandths; white (255, 255, 255)
            // gives 255.
            lum[i] = (((c >> 16) & 0xFF) * 299 + ((c >> 8) & 0xFF) * 587 + (c & 0xFF) * 114) / 1000;
        }
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Sobel x: right column minus left column, with the middle row counted twice.
                int gx = at(lum, w, h, x + 1, y - 1) + 2 * at(lum, w, h, x + 1, y) + at(lum, w, h, x + 1, y + 1)
                        - at(lum, w, h, x - 1, y - 1) - 2 * at(lum, w, h, x - 1, y) - at(lum, w, h, x - 1, y + 1);
                int gy = at(lum, w, h, x - 1, y + 1) + 2 * at(lum, w, h, x, y + 1) + at(lum, w, h, x + 1, y + 1)
                        - at(lum, w, h, x - 1, y - 1) - 2 * at(lum, w, h, x, y - 1) - at(lum, w, h, x + 1, y - 1);
                int c = pixels[y * w + x];
                int alpha = c & 0xFF000000;
                // Squares are compared to skip a square root: a gradient above 100 draws an edge.
                if (gx * gx + gy * gy > EDGE_THRESHOLD * EDGE_THRESHOLD) {
                    // Alpha alone leaves colour 0, so edges are black with the pixel's own
                    // transparency.
                    out[y * w + x] = alpha;
                } else {
                    // flat masks its input, so the shifted channels need no & 0xFF here.
                    out[y * w + x] = alpha | flat(c >> 16) << 16 | flat(c >> 8) << 8 | flat(c);
                }
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    /** The middle of the level that the channel's value falls in. */
    private static int flat(int channel) {
        // Example: 200 / 64 = 3, then 3 * 64 + 32 = 224; values 0..63 all give 32.
        return (channel & 0xFF) / LEVEL_STEP * LEVEL_STEP + LEVEL_STEP / 2;
    }

    private static int at(int[] lum, int w, int h, int x, int y) {
        // Points outside the picture are clamped to the nearest edge pixel, so border pixels get a
        // gradient too.
        return lum[Math.min(h - 1, Math.max(0, y)) * w + Math.min(w - 1, Math.max(0, x))];
    }
}
