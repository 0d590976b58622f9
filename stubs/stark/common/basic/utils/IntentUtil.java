// Stands in for the app framework's IntentUtil (stark.common.basic.utils).
package stark.common.basic.utils;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

public class IntentUtil {

    /** Opens a share chooser for the picture at path, handed over through a content uri. */
    public static void shareImage(Context context, String title, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(new File(path)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
