/*
 * Image view that lays one or two watermark strings over its image in one of three tiled layouts,
 * painting both with a single shared Paint. Setters that change text, size or style mark the
 * cached paths stale and invalidate. On each draw, calculateTextPaths rebuilds both path lists for
 * the current style, then drawWatermark writes watermarkText just above each of its paths and
 * watermarkText1 just below each of its own. Every layout uses the current getWidth and getHeight,
 * and ZUO_XIE paths are laid out in coordinates that drawWatermark rotates by -45 degrees.
 */
package com.valtaza.customview.img;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.valtaza.customview.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Draws one or two watermark strings tiled over the image. Paths are rebuilt lazily in onDraw only
 * after a setter or a new view size marks them stale.
 */
@Keep
public class StkWatermarkImgView extends AppCompatImageView {
    /**
     * ZUO_XIE is the default, so the canvas is rotated unless setStyle picks another layout.
     */
    private WatermarkStyle style = WatermarkStyle.ZUO_XIE;

    /**
     * This starts false, so no paths exist until a text, size or style setter runs. A new view size
     * sets it too, so the paths always span the current width and height.
     */
    private boolean needCalculateTextPaths = false;

    /**
     * One Path per tile of watermarkText; the calculate methods only append, and
     * calculateTextPaths clears this list and the next before each rebuild.
     */
    private List<Path> watermarkTextPaths = new ArrayList<Path>();
    private List<Path> watermarkText1Paths = new ArrayList<Path>();
    /**
     * Taller of the two strings' measured heights; every calculate method sets it before any early
     * return, and drawWatermark uses it to space the two lines.
     */
    private int textHeight;
    /**
     * Gap between the two strings; it only shifts drawing, so changing it needs no path rebuild.
     */
    private int watermarkTextLineSpace;

    /**
     * Holds size, color and alpha for both strings and is also what getTextBounds measures with,
     * so a size change alters tile widths.
     */
    private Paint textPaint;

    /**
     * Null until set; a null or empty string gets no paths, so it is never drawn.
     */
    private String watermarkText;
    private String watermarkText1;

    public StkWatermarkImgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StkWatermarkImgView(@NonNull Context context,
                               @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StkWatermarkImgView);
        // Each attribute has a default when it is absent.
        int textSize = typedArray.getDimensionPixelSize(R.styleable.StkWatermarkImgView_watermarkTextSize,
                SizeUtils.sp2px(18.0f));
        int textColor = typedArray.getColor(R.styleable.StkWatermarkImgView_watermarkColor,
                Color.parseColor("#AEAEAE"));
        watermarkTextLineSpace = typedArray.getDimensionPixelSize(R.styleable.StkWatermarkImgView_watermarkLineSpace,
                SizeUtils.dp2px(2.0f));
        // All values are read before recycle returns the array, after which it must not be used.
        typedArray.recycle();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    /**
     * Lays out seven flat rows, each centered in one seventh of the height, with tiles every two
     * step widths; odd rows are shifted one step right of even rows. With height 700 rows sit at y
     * 50, 150, up to 650; with a step of 100, even rows start at x -50 and odd rows at 50.
     */
    private void calculateForHorizontal() {
        Rect bounds = new Rect();
        int watermarkTextTotalWidth = 0;
        int watermarkTextWidth = 0;
        int watermark1TextTotalWidth = 0;

        int totalTextHeight = 0;
        if (!TextUtils.isEmpty(watermarkText)) {
            textPaint.getTextBounds(watermarkText, 0, watermarkText.length(), bounds);
            totalTextHeight = bounds.height();
            watermarkTextTotalWidth = watermarkTextWidth = bounds.width();
        }
        if (!TextUtils.isEmpty(watermarkText1)) {
            textPaint.getTextBounds(watermarkText1, 0, watermarkText1.length(), bounds);

            watermark1TextTotalWidth = bounds.width();
            // The step width is the first string's width when it has one, else the second
            // string's; both strings start at the same x in a tile.
            if (watermarkTextTotalWidth <= 0) {
                watermarkTextTotalWidth = watermark1TextTotalWidth;
            }

            totalTextHeight = Math.max(totalTextHeight, bounds.height());
        }
        textHeight = totalTextHeight;

        if (watermarkTextTotalWidth <= 0) { // 两个都是空字符串要特殊处理，否则进入循环后无限循环
            return;
        }

        final int verticalCount = 7;

        // 垂直布局：坐标原点在左上角，x轴从左到右变大，y轴从上到下变大
        // 垂直平铺效果
        float verticalStartY = 0.0f;
        verticalStartY += ((float) getHeight()) / verticalCount / 2.0f;

        float verticalSeparatorMarginY = ((float) getHeight()) / verticalCount;

        for (int i = 0; i < verticalCount; i++) {
            float currStartX = 0.0f;
            // Integer division: a step of 101 gives starts of -50 and 50.
            currStartX += (i % 2 == 0 ? -watermarkTextTotalWidth / 2 : watermarkTextTotalWidth / 2);
            float currY = verticalStartY + i * verticalSeparatorMarginY;

            // Tiles are added until a start reaches the right edge, so the last one may run past
            // it.
            while (currStartX < getWidth()) {
                if (watermarkTextWidth > 0) {
                    Path watermarkTextPath = new Path();
                    watermarkTextPath.moveTo(currStartX, currY);
                    watermarkTextPath.lineTo(currStartX + watermarkTextWidth, currY);
                    watermarkTextPaths.add(watermarkTextPath);
                }

                if (watermark1TextTotalWidth > 0) {
                    Path watermarkText1Path = new Path();
                    watermarkText1Path.moveTo(currStartX, currY);
                    watermarkText1Path.lineTo(currStartX + watermark1TextTotalWidth, currY);
                    watermarkText1Paths.add(watermarkText1Path);
                }

                currStartX += watermarkTextTotalWidth * 2;
            }
        }
    }

    /**
     * Lays out four columns at x = width/8, 3·width/8, 5·width/8 and 7·width/8 (50, 150, 250, 350
     * for width 400), each path drawn upward from its start so the text reads bottom to top. Even
     * columns start half a step below the bottom edge and odd ones half a step above it, and tiles
     * repeat every two steps until the start reaches the top.
     */
    private void calculateForVertical() {
        Rect bounds = new Rect();
        int watermarkTextTotalWidth = 0;
        int watermarkTextWidth = 0;
        int watermark1TextTotalWidth = 0;

        int totalTextHeight = 0;
        if (!TextUtils.isEmpty(watermarkText)) {
            textPaint.getTextBounds(watermarkText, 0, watermarkText.length(), bounds);
            totalTextHeight = bounds.height();
            watermarkTextTotalWidth = watermarkTextWidth = bounds.width();
        }
        if (!TextUtils.isEmpty(watermarkText1)) {
            textPaint.getTextBounds(watermarkText1, 0, watermarkText1.length(), bounds);

            watermark1TextTotalWidth = bounds.width();
            if (watermarkTextTotalWidth <= 0) {
                watermarkTextTotalWidth = watermark1TextTotalWidth;
            }

            totalTextHeight = Math.max(totalTextHeight, bounds.height());
        }
        textHeight = totalTextHeight;

        if (watermarkTextTotalWidth <= 0) { // 两个都是空字符串要特殊处理，否则进入循环后无限循环
            return;
        }

        final int horizontalCount = 4;

        // 垂直平铺效果
        float horizontalStartX = 0.0f;
        horizontalStartX += ((float) getWidth()) / horizontalCount / 2.0f;

        float horizontalSeparatorMarginX = ((float) getWidth()) / horizontalCount;

        for (int i = 0; i < horizontalCount; i++) {
            float currStartY = 0.0f;
            currStartY += (i % 2 == 0 ? (getHeight() + watermarkTextTotalWidth / 2) :
                    (getHeight() - watermarkTextTotalWidth / 2));
            float currX = horizontalStartX + i * horizontalSeparatorMarginX;

            while (currStartY > 0.0f) {
                if (watermarkTextWidth > 0) {
                    Path watermarkTextPath = new Path();
                    watermarkTextPath.moveTo(currX, currStartY);
                    watermarkTextPath.lineTo(currX, currStartY - watermarkTextWidth);
                    watermarkTextPaths.add(watermarkTextPath);
                }

                if (watermark1TextTotalWidth > 0) {
                    Path watermarkText1Path = new Path();
                    watermarkText1Path.moveTo(currX, currStartY);
                    watermarkText1Path.lineTo(currX, currStartY - watermark1TextTotalWidth);
                    watermarkText1Paths.add(watermarkText1Path);
                }

                currStartY -= watermarkTextTotalWidth * 2;
            }
        }
    }

    private void calculateForZuoXie() {
        Rect bounds = new Rect();
        int watermarkTextTotalWidth = 0;
        int watermarkTextWidth = 0;
        int watermark1TextTotalWidth = 0;

        int totalTextHeight = 0;
        if (!TextUtils.isEmpty(watermarkText)) {
            textPaint.getTextBounds(watermarkText, 0, watermarkText.length(), bounds);
            totalTextHeight = bounds.height();
            watermarkTextTotalWidth = watermarkTextWidth = bounds.width();
        }
        if (!TextUtils.isEmpty(watermarkText1)) {
            textPaint.getTextBounds(watermarkText1, 0, watermarkText1.length(), bounds);

            watermark1TextTotalWidth = bounds.width();
            if (watermarkTextTotalWidth <= 0) {
                watermarkTextTotalWidth = watermark1TextTotalWidth;
            }

            totalTextHeight = Math.max(totalTextHeight, bounds.height());
        }
        textHeight = totalTextHeight;

        if (watermarkTextTotalWidth <= 0) { // 两个都是空字符串要特殊处理，否则进入循环后无限循环
            return;
        }

        // 倾斜45度
        // 需要先旋转画布
        // 因为需要包含四角，需要完全冗余
        final int count = 8;
        // The canvas is rotated by -45 degrees about the top-left corner before drawing, so the
        // rows must span (width + height) / sqrt(2) to reach the bottom-right corner. Rows start
        // 1.5 widths to the left and an eighth row is added, so the tiles reach all four corners.
        float topStartX = -1.5f * getWidth();

        // 行距按7等分旋转后的跨度计算，共画8行
        float verticalStartY = 0.0f;
        // For width 400 and height 300 the rotated span is 700 / 1.4142 ≈ 495, so rows are ≈ 70.7
        // apart starting at ≈ 35.4, and the eighth row lands at ≈ 530.
        verticalStartY += (getWidth() + getHeight()) / 1.4142f / 7 / 2.0f;
        float verticalSeparatorMarginY = (getWidth() + getHeight()) / 1.4142f / 7;

        for (int i = 0; i < count; i++) {
            float currStartX = topStartX;
            float currY = verticalStartY + i * verticalSeparatorMarginY;

            // Every row starts at the same x, so unlike the horizontal layout the tiles line up in
            // columns; with width 400 and step 100 each row gets five tiles, at -600, -400, -200,
            // 0 and 200.
            while (currStartX < getWidth()) {
                if (watermarkTextWidth > 0) {
                    Path watermarkTextPath = new Path();
                    watermarkTextPath.moveTo(currStartX, currY);
                    watermarkTextPath.lineTo(currStartX + watermarkTextWidth, currY);
                    watermarkTextPaths.add(watermarkTextPath);
                }

                if (watermark1TextTotalWidth > 0) {
                    Path watermarkText1Path = new Path();
                    watermarkText1Path.moveTo(currStartX, currY);
                    watermarkText1Path.lineTo(currStartX + watermark1TextTotalWidth, currY);
                    watermarkText1Paths.add(watermarkText1Path);
                }

                currStartX += watermarkTextTotalWidth * 2;
            }
        }
    }

    private void calculateTextPaths() {
        // Repeated draws with nothing changed reuse the lists as they are.
        if (!needCalculateTextPaths) {
            return;
        }
        needCalculateTextPaths = false;

        watermarkTextPaths.clear();
        watermarkText1Paths.clear();

        // The default branch sends any unmatched style to the ZUO_XIE layout.
        switch (style) {
            case ZUO_XIE:
            default: {
                calculateForZuoXie();
                break;
            }
            case HORIZONTAL: {
                calculateForHorizontal();
                break;
            }
            case VERTICAL: {
                calculateForVertical();
                break;
            }
        }
    }

    private void drawWatermark(@NonNull Canvas canvas) {
        if (style == WatermarkStyle.ZUO_XIE) {
            // The rotation turns around the top-left corner, and save/restore keeps it from
            // reaching any later drawing on this canvas.
            canvas.save();
            canvas.rotate(-45.0f);
        }

        // Both operands are ints, so the half is rounded down before becoming a float. With
        // textHeight 25 and line space 6 the offset is 15: the first string's baseline sits 15 px
        // above each path and the second's 15 px below, leaving about 30 - 25 = 5 px between them.
        float offset = (textHeight + watermarkTextLineSpace) / 2;

        for (Path path : watermarkTextPaths) {
            // This list only gains entries when watermarkText has a positive width, so the text
            // passed here is never null.
            canvas.drawTextOnPath(watermarkText, path, 0.0f, -offset, textPaint);
        }

        for (Path path : watermarkText1Paths) {
            canvas.drawTextOnPath(watermarkText1, path, 0.0f, offset, textPaint);
        }

        if (style == WatermarkStyle.ZUO_XIE) {
            canvas.restore();
        }
    }

    @NonNull
    public WatermarkStyle getStyle() {
        return style;
    }

    public int getTextAlpha() {
        return textPaint.getAlpha();
    }

    public float getTextSize() {
        return textPaint.getTextSize();
    }

    public String getWatermarkText() {
        return watermarkText;
    }

    public String getWatermarkText1() {
        return watermarkText1;
    }

    public int getWatermarkTextLineSpace() {
        return watermarkTextLineSpace;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every layout depends on the view size, so the paths are rebuilt on the next draw.
        needCalculateTextPaths = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // super.onDraw paints the image first so the watermark lands on top, and the paths must be
        // current before drawWatermark reads them.
        calculateTextPaths();
        drawWatermark(canvas);
    }

    public void setStyle(@NonNull WatermarkStyle style) {
        if (this.style != style) {
            this.style = style;
            needCalculateTextPaths = true;
            invalidate();
        }
    }

    public void setTextAlpha(int textAlpha) {
        // Alpha and color change no measured width, so a redraw without a rebuild is enough.
        textPaint.setAlpha(textAlpha);
        invalidate();
    }

    public void setTextColor(@ColorInt int textColor) {
        // Paint.setColor also sets alpha from the color, so this replaces any alpha set by
        // setTextAlpha.
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setTextSize(float textSize) {
        // The size changes getTextBounds results and so every tile width.
        if (textPaint.getTextSize() != textSize) {
            textPaint.setTextSize(textSize);
            needCalculateTextPaths = true;
            invalidate();
        }
    }

    public void setWatermarkText(@NonNull String watermarkText) {
        if (!Objects.equals(this.watermarkText, watermarkText)) {
            this.watermarkText = watermarkText;
            needCalculateTextPaths = true;
            invalidate();
        }
    }

    public void setWatermarkText1(String watermarkText1) {
        // Passing null or an empty string removes the second line's tiles on the next rebuild.
        if (!Objects.equals(this.watermarkText1, watermarkText1)) {
            this.watermarkText1 = watermarkText1;
            needCalculateTextPaths = true;
            invalidate();
        }
    }

    public void setWatermarkTextLineSpace(int watermarkTextLineSpace) {
        if (this.watermarkTextLineSpace != watermarkTextLineSpace) {
            this.watermarkTextLineSpace = watermarkTextLineSpace;
            invalidate();
        }
    }

    /**
     * calculateTextPaths maps ZUO_XIE to the rotated layout, HORIZONTAL to flat rows and VERTICAL
     * to upward columns.
     */
    public enum WatermarkStyle {
        ZUO_XIE("左斜"),
        HORIZONTAL("水平"),
        VERTICAL("垂直");

        WatermarkStyle(String desc) {
        }
    }
}
