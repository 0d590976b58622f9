package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The crop frame laid over the picture: a white border, with the area outside it dimmed. */
public class CropImageView extends View {

    private final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x99 is about 60% black over the area outside the frame.
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // Two dp, so the border keeps the same look on any screen density.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The frame becomes the largest one of this width-to-height ratio centred in imageRect; ratio <= 0 takes all of it. */
    public void setCropRatio(RectF imageRect, float ratio) {
        cropRect.set(imageRect);
        if (ratio > 0) {
            // Example: 400x300 at 1.0 gives w 300, so 50 is cut from each side and nothing from
            // top or bottom.
            float w = Math.min(imageRect.width(), imageRect.height() * ratio);
            cropRect.inset((imageRect.width() - w) / 2, (imageRect.height() - w / ratio) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setCropRatio has given a non-empty frame.
        if (cropRect.isEmpty()) return;
        int w = getWidth();
        int h = getHeight();
        // Four bands around the frame: top and bottom run full width, the sides fill between them,
        // so none overlap.
        canvas.drawRect(0, 0, w, cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, w, h, dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, framePaint);
    }
}
