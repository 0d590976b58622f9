// Stands in for the app framework's FastClickUtil (stark.common.basic.utils).
package stark.common.basic.utils;

import android.os.SystemClock;

public class FastClickUtil {

    private static final long INTERVAL = 500;
    private static long sLastClick = -INTERVAL;

    /** True when called again within INTERVAL ms of the last click that passed. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClick < INTERVAL) {
            return true;
        }
        sLastClick = now;
        return false;
    }
}
