// Stands in for vilyever's DrawingView library (com.vilyever:DrawingView): the finger drawing view.
package com.vilyever.drawingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vilyever.drawingview.brush.drawing.PenBrush;

/** A transparent layer that a finger draws on with the current brush. */
public class DrawingView extends View {

    private PenBrush brush;
    private Bitmap layer;
    private Canvas layerCanvas;
    private float lastX;
    private float lastY;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrush(PenBrush brush) {
        this.brush = brush;
    }

    /** Wipes every stroke. */
    public void clear() {
        if (layer != null) {
            layer.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (brush == null || layer == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        // Each touch event draws one straight segment from the last point straight onto a single
        // bitmap, so no step history is kept, unlike the library's view, which offers undo and
        // redo.
        layerCanvas.drawLine(lastX, lastY, x, y, brush.getPaint());
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
