package util;

public class TimeUtils {

    public static String formatTime(long millis, String pattern) {
        return com.blankj.utilcode.util.TimeUtils.millis2String(millis, pattern);
    }
}
