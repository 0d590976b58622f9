/*
 * Holds one string and paints it through drawText, which rotates and scales the canvas about the
 * given point and keeps the text's visual centre on it. onDraw uses the view's own position, scale
 * and angle and adds a help box around the text. The same drawText can be called with another
 * canvas and other values to paint the text elsewhere. The position is set to the middle when the
 * view first gets a size, and a drag that starts inside the text's box moves it.
 */
package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * One line of text centred on (currentX, currentY) with a scale and a rotation; a drag moves it.
 * drawText paints it on any canvas, so the text can be merged into a picture.
 */
public class TextStickerView extends View {

    /**
     * Public, so currentX, currentY, scale and rotateAngle may be set from outside; within this
     * class only drags and resetView change them.
     */
    public int currentX;
    public int currentY;
    public float scale = 1f;
    public float rotateAngle;
    private String text = "";
    private boolean showHelpBox = true;
    /**
     * Becomes true once resetView runs with a real width, so later size changes keep the dragged
     * position.
     */
    private boolean placed;
    private float lastX;
    private float lastY;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28,
                getResources().getDisplayMetrics()));
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStrokeWidth(3);
    }

    public void setText(String text) {
        this.text = text;
        showHelpBox = true;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setShowHelpBox(boolean show) {
        showHelpBox = show;
        postInvalidate();
    }

    public void clearTextContent() {
        text = "";
        invalidate();
    }

    /** Back to the middle of the view, unscaled and unrotated. */
    public void resetView() {
        currentX = getWidth() / 2;
        currentY = getHeight() / 2;
        scale = 1f;
        rotateAngle = 0f;
        // When the view has no width yet, placed stays false and onSizeChanged centres the text
        // again once the view is sized.
        placed = getWidth() > 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed) {
            resetView();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect box = drawText(canvas, currentX, currentY, scale, rotateAngle);
        if (showHelpBox && box != null) {
            canvas.save();
            // The box comes back unrotated, so the canvas is turned the same way the text was
            // before drawing it.
            canvas.rotate(rotateAngle, currentX, currentY);
            canvas.drawRect(box, boxPaint);
            canvas.restore();
        }
    }

    /** Draws the text centred on (x, y); returns its scaled box, or null when there is no text. */
    public Rect drawText(Canvas canvas, int x, int y, float scale, float rotate) {
        if (text.isEmpty()) {
            return null;
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        canvas.save();
        canvas.rotate(rotate, x, y);
        canvas.scale(scale, scale, x, y);
        // exactCenterY is negative for text that sits above the baseline, and subtracting it moves
        // the baseline down so the text's middle lands on y. For example, bounds top -30 and
        // bottom 10 give a centre of -10, so the baseline is drawn at y + 10.
        canvas.drawText(text, x, y - bounds.exactCenterY(), textPaint);
        canvas.restore();
        return textBox(x, y, scale);
    }

    /** The unrotated box around the text centred on (x, y), with a small margin. */
    private Rect textBox(int x, int y, float scale) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // The box adds 8 px on each side. For example, text 200 px wide at scale 1.5 gives halfW =
        // 150 + 8 = 158.
        int halfW = (int) (bounds.width() * scale / 2) + 8;
        int halfH = (int) (bounds.height() * scale / 2) + 8;
        return new Rect(x - halfW, y - halfH, x + halfW, y + halfH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down is taken only when there is text and it falls inside the unrotated box; otherwise
        // the gesture is left to the views below.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (text.isEmpty() || !textBox(currentX, currentY, scale).contains((int) event.getX(), (int) event.getY()))) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only the position follows the finger; scale and rotateAngle have no touch handling
            // here.
            currentX += (int) (event.getX() - lastX);
            currentY += (int) (event.getY() - lastY);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
