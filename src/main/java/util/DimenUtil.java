package util;

import com.blankj.utilcode.util.SizeUtils;

public class DimenUtil {

    public static int sp2px(float sp) {
        return SizeUtils.sp2px(sp);
    }

    public static int dp2px(float dp) {
        return SizeUtils.dp2px(dp);
    }
}
