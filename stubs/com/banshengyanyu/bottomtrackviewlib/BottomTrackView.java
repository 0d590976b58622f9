// Stands in for bottomtrackviewlib's track view: holds the clip track and passes its settings on.
package com.banshengyanyu.bottomtrackviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BottomTrackView extends FrameLayout {
    private final ClipVideoTrackView clipVideoTrackView;

    public BottomTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipVideoTrackView = new ClipVideoTrackView(context);
        addView(clipVideoTrackView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ClipVideoTrackView getClipVideoTrackView() {
        return clipVideoTrackView;
    }

    public void setClipVideoMode(TrackModel.ClipVideoMode mode) {
        clipVideoTrackView.operable = mode == TrackModel.ClipVideoMode.OPERATION;
    }

    public void setMode(TrackModel.ClipMode mode) {
        clipVideoTrackView.clipMode = mode;
    }

    public void setClipVideoListener(ClipVideoListener listener) {
        clipVideoTrackView.listener = listener;
    }

    /**
     * Shows a clip of duration ms with [selectStart, selectEnd] selected; editable lets the
     * sliders be dragged. This track draws no frames and ignores path and speed.
     */
    public void loadVideo(String path, long duration, boolean editable, long selectStart, long selectEnd, float speed) {
        clipVideoTrackView.load(duration, editable, selectStart, selectEnd);
    }
}
