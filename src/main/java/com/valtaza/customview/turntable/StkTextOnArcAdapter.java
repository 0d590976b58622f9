/*
 * Turntable adapter that fills each slice as a wedge and writes its label along the slice's outer
 * arc, using the caller's Paint.
 */
package com.valtaza.customview.turntable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Keep;

import adapter.BaseTurnTableAdapter;

@Keep
public class StkTextOnArcAdapter extends BaseTurnTableAdapter<StkTurnTableItem> {
  private float textVOffset = 0;

  @Override
  public void onDrawItem(Canvas canvas, RectF rectF, float startAngle, float sweepAngle, Paint paint,
      int pos) {
    StkTurnTableItem model = getItem(pos);
    // This letter spacing stays on the shared paint after the call.
    paint.setLetterSpacing(0.1f);
    paint.setColor(model.bgColor);
    canvas.drawArc(rectF, startAngle, sweepAngle, true, paint);

    if (model.textColor != 0) {
      paint.setColor(model.textColor);
    }
    if (model.textSize > 0) {
      paint.setTextSize(model.textSize);
    }

    Path path = new Path();
    path.addArc(rectF, startAngle, sweepAngle);

    float len = paint.measureText(model.text);
    float r = rectF.width() / 2;
    // r·sin(half sweep) stands in for half the arc length: with r 300 and sweep 60 it is 150
    // against an arc half of about 157, so the label sits slightly before the middle. A positive
    // vertical offset moves the baseline toward the center, here r / 5 = 60 px plus textVOffset.
    float hOffset = (float) (Math.sin(sweepAngle / 2 / 180 * Math.PI) * r) - len / 2;
    canvas.drawTextOnPath(model.text, path, hOffset, r / 5 + textVOffset, paint);
  }

  /**
   * 设置文字垂直偏移量
   */
  public void setTextVOffset(float vOffset) {
    textVOffset = vOffset;
  }
}
