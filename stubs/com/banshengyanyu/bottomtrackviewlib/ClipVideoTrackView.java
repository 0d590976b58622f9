// Stands in for bottomtrackviewlib's clip track: the clip's span as a bar with the selected window
// between two sliders; dragging a slider or setting the window reports the new range.
package com.banshengyanyu.bottomtrackviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ClipVideoTrackView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float slider = 12 * getResources().getDisplayMetrics().density;
    private int borderColor = Color.WHITE;
    private long duration;
    private long selectStart;
    private long selectEnd;
    private boolean editable;
    /** 0 none, 1 the left slider, 2 the right one. */
    private int dragging;
    boolean operable;
    TrackModel.ClipMode clipMode;
    ClipVideoListener listener;

    public ClipVideoTrackView(Context context) {
        super(context);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    void load(long duration, boolean editable, long selectStart, long selectEnd) {
        this.duration = duration;
        this.editable = editable;
        this.selectStart = selectStart;
        this.selectEnd = selectEnd;
        invalidate();
    }

    /** Makes the selected window windowMs long from the left slider, moved back if it runs past the end. */
    public void setSelectDuration(long windowMs) {
        selectEnd = Math.min(duration, selectStart + windowMs);
        selectStart = Math.max(0, selectEnd - windowMs);
        report(false);
    }

    private float toX(long time) {
        return slider + (getWidth() - 2 * slider) * (duration == 0 ? 0 : (float) time / duration);
    }

    private long toTime(float x) {
        float f = (x - slider) / Math.max(1, getWidth() - 2 * slider);
        return Math.round(Math.max(0, Math.min(1, f)) * duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = toX(selectStart);
        float right = toX(selectEnd);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(slider, 0, getWidth() - slider, getHeight(), paint);
        paint.setColor(borderColor);
        canvas.drawRect(left - slider, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, right + slider, getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(slider / 3);
        canvas.drawRect(left, 0, right, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!operable || !editable || duration == 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - toX(selectStart) + slider / 2);
                float toRight = Math.abs(x - toX(selectEnd) - slider / 2);
                dragging = Math.min(toLeft, toRight) > 2 * slider ? 0 : toLeft <= toRight ? 1 : 2;
                return dragging != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    selectStart = Math.min(toTime(x + slider / 2), selectEnd);
                } else if (dragging == 2) {
                    selectEnd = Math.max(toTime(x - slider / 2), selectStart);
                }
                if (dragging != 0) {
                    report(dragging == 1);
                }
                return true;
            default:
                dragging = 0;
                return true;
        }
    }

    private void report(boolean left) {
        invalidate();
        if (listener == null || clipMode != TrackModel.ClipMode.CLIP) {
            return;
        }
        if (left) {
            listener.clipLeftSliderChange(selectStart, selectStart, selectEnd, 0, duration);
        } else {
            listener.clipRightSliderChange(selectEnd, selectStart, selectEnd, 0, duration);
        }
    }
}
