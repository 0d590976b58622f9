// Stands in for bottomtrackviewlib's slider listener. Times are in ms of the loaded clip.
package com.banshengyanyu.bottomtrackviewlib;

public interface ClipVideoListener {

    void clipLeftSliderChange(long currentTime, long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime);

    void clipRightSliderChange(long currentTime, long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime);

    void splitFirstSliderChange(long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime, long videoTotalDuration);

    void splitSecondSliderChange(long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime, long videoTotalDuration);

    void cropFirstLeftSliderChange(long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime, long videoTotalDuration);

    void cropFirstRightSliderChange(long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime, long videoTotalDuration);

    void cropSecondLeftSliderChange(long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime, long videoTotalDuration);

    void cropSecondRightSliderChange(long selectStartTime, long selectEndTime, long clipCurrentStartTime, long clipCurrentEndTime, long videoTotalDuration);
}
