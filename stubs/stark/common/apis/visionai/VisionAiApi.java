// Stands in for the stark framework's remote vision service, which can't be reached: each effect
// hands back the decoded picture itself, on the main thread.
package stark.common.apis.visionai;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

import callback.ResultCallback;
import stark.common.apis.visionai.base.ImgStyleType;

public class VisionAiApi {

    public void facePretty(Activity activity, Uri imgUri, ResultCallback<Bitmap> callback) {
        answer(activity, imgUri, callback);
    }

    public void f3DGameCartoon(Activity activity, Uri imgUri, ResultCallback<Bitmap> callback) {
        answer(activity, imgUri, callback);
    }

    /**
     * The style argument is ignored here, so the picture comes back unconverted.
     */
    public void imgStyleConversion(Activity activity, Uri imgUri, ImgStyleType style, ResultCallback<Bitmap> callback) {
        answer(activity, imgUri, callback);
    }

    /**
     * The age is ignored as well, and the decoded input is returned as it is.
     */
    public void ageGeneration(Activity activity, Uri imgUri, int age, ResultCallback<Bitmap> callback) {
        answer(activity, imgUri, callback);
    }

    public void eyeClose2Open(Activity activity, Uri imgUri, ResultCallback<Bitmap> callback) {
        answer(activity, imgUri, callback);
    }

    private void answer(Activity activity, Uri imgUri, ResultCallback<Bitmap> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap bitmap = null;
            try (InputStream in = activity.getContentResolver().openInputStream(imgUri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // answered below as a failure
            }
            callback.onResult(bitmap != null, bitmap != null ? "Done" : "Cannot read the picture", bitmap);
        });
    }
}
