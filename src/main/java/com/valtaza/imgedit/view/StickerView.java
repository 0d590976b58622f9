/*
 * Keeps bitmap stickers in insertion order, keyed by an increasing id, each with a matrix that
 * places it on the view. addSticker scales and centres a new sticker and makes it current. A touch
 * down picks the topmost sticker under the finger, and later moves shift it by the finger's
 * change. onDraw paints the stickers in map order, so later ones sit above earlier ones, then
 * frames the current one when the help flag is set.
 */
package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * A layer of bitmap stickers: each is drawn through its own matrix and a drag moves the one under
 * the finger. The current sticker gets a frame while the help tool is shown.
 */
public class StickerView extends View {

    public enum CountMode {
        /** Any number of stickers. */
        MULTI,
        /** One sticker: a new one replaces it. */
        SINGLE
    }

    /**
     * Public so callers can read or change the stickers. Ids come from nextId and are not reused,
     * even after clear.
     */
    public LinkedHashMap<Integer, StickerItem> stickerMap = new LinkedHashMap<>();
    private CountMode countMode = CountMode.MULTI;
    private StickerItem current;
    private boolean showHelpTool = true;
    private int nextId;
    private float lastX;
    private float lastY;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
    }

    public void setCountMode(CountMode countMode) {
        this.countMode = countMode;
    }

    /** Places the sticker in the middle, at most half the view's width. */
    public void addSticker(Bitmap bitmap) {
        if (countMode == CountMode.SINGLE) {
            stickerMap.clear();
        }
        StickerItem item = new StickerItem(bitmap);
        // Scale only shrinks: a 1000 px wide bitmap in a 600 px view gets 600 / 2 / 1000 = 0.3,
        // while a bitmap narrower than half the view keeps 1. The view must be laid out, because
        // getWidth() is 0 before that.
        float scale = Math.min(1f, getWidth() / 2f / bitmap.getWidth());
        item.matrix.postScale(scale, scale);
        item.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        stickerMap.put(nextId++, item);
        current = item;
        showHelpTool = true;
        invalidate();
    }

    public void clear() {
        stickerMap.clear();
        current = null;
        invalidate();
    }

    public void setShowHelpToolFlag(boolean show) {
        showHelpTool = show;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerItem item : stickerMap.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, null);
        }
        // containsValue skips the frame when the current sticker is no longer in the map, as after
        // SINGLE mode clears it.
        if (showHelpTool && current != null && stickerMap.containsValue(current)) {
            canvas.drawRect(current.bounds(), framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                StickerItem hit = null;
                // There is no break, so the last hit in map order wins, which is the sticker drawn
                // on top.
                for (StickerItem item : stickerMap.values()) {
                    if (item.bounds().contains(x, y)) {
                        hit = item;
                    }
                }
                if (hit == null) {
                    // Returning false on down leaves the gesture to the views below, so this view
                    // gets no moves for it.
                    return false;
                }
                current = hit;
                showHelpTool = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) {
                    return false;
                }
                // Moves by the change since the previous event; lastX and lastY are updated below
                // on every handled event, the down included.
                current.matrix.postTranslate(x - lastX, y - lastY);
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    public static class StickerItem {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();

        StickerItem(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Maps the bitmap's own rectangle through the matrix, giving its bounds in view
         * coordinates for hit tests and the frame.
         */
        RectF bounds() {
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
            return rect;
        }
    }
}
