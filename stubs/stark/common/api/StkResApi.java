// Stands in for the app framework's resource service, which can't be had: it lists the pictures of
// a local folder named after the url's last path segment, under the folder that the system property
// "stk.res.dir" names (by default <app files dir>/stkres), sorted by name and paged.
package stark.common.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import stark.common.bean.StkResBean;

public class StkResApi {

    public static Map<String, String> createParamMap(int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }

    /** Answers on the main thread with page "page" (from 0) of "pageSize" pictures; no folder, no pictures. */
    public static void getTagResourceList(LifecycleOwner owner, String url, Map<String, String> params,
                                          boolean cache, ResultCallback<List<StkResBean>> callback) {
        String base = System.getProperty("stk.res.dir", new File(Utils.getApp().getFilesDir(), "stkres").getPath());
        File[] files = new File(base, Uri.parse(url).getLastPathSegment()).listFiles(ImageUtils::isImage);
        List<StkResBean> list = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            int size = Integer.parseInt(params.get("pageSize"));
            int from = Integer.parseInt(params.get("page")) * size;
            for (int i = from; i < Math.min(files.length, from + size); i++) {
                StkResBean bean = new StkResBean();
                bean.setThumbUrl(files[i].getPath());
                list.add(bean);
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(true, "", list));
    }
}
