// Stands in for vilyever's DrawingView library (com.vilyever:DrawingView): its pen brush.
package com.vilyever.drawingview.brush.drawing;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/** A round pen of one colour and width; as an eraser it clears what it passes over. */
public class PenBrush {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static PenBrush defaultBrush() {
        return new PenBrush();
    }

    private PenBrush() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setSize(float size) {
        paint.setStrokeWidth(size);
    }

    public void setIsEraser(boolean eraser) {
        paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    /** The paint a stroke is drawn with. */
    public Paint getPaint() {
        return paint;
    }
}
