package util;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

public class InputMethodUtil {

    public static void hideSoftInput(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
