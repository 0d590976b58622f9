// Stands in for the app framework's StkPermissionHelper (stark.common.basic.utils); asks through utilcodex.
package stark.common.basic.utils;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

public class StkPermissionHelper {

    public abstract static class ACallback {
        public abstract void onGranted();

        public abstract void onDenied(boolean deniedForever);
    }

    private final String[] permissions;
    private ACallback callback;

    private StkPermissionHelper(String[] permissions) {
        this.permissions = permissions;
    }

    public static StkPermissionHelper permission(String... permissions) {
        return new StkPermissionHelper(permissions);
    }

    /** The framework showed this text in its own dialog first; the stand-in asks directly. */
    public StkPermissionHelper reqPermissionDesc(String desc) {
        return this;
    }

    public StkPermissionHelper callback(ACallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                callback.onGranted();
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                callback.onDenied(!deniedForever.isEmpty());
            }
        }).request();
    }
}
