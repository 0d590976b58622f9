/*
 * Turntable adapter that fills each slice as a wedge and writes its label along the slice's middle
 * radius, running from the rim toward the center. The label is shifted along that line by a
 * quarter of the space it leaves free, plus textHOffset.
 */
package com.valtaza.customview.turntable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Keep;

import adapter.BaseTurnTableAdapter;

@Keep
public class StkTextLineToCenterAdapter extends BaseTurnTableAdapter<StkTurnTableItem> {
  private float textHOffset = 0;

  @Override
  public void onDrawItem(Canvas canvas, RectF rectF, float startAngle, float sweepAngle, Paint paint,
      int pos) {
    StkTurnTableItem model = getItem(pos);
    paint.setColor(model.bgColor);
    canvas.drawArc(rectF, startAngle, sweepAngle, true, paint);

    // A zero textColor or a textSize of 0 or less keeps the paint's current color and size; the
    // color at that point is bgColor.
    if (model.textColor != 0) {
      paint.setColor(model.textColor);
    }
    if (model.textSize > 0) {
      paint.setTextSize(model.textSize);
    }

    float r = rectF.width() / 2;
    float cx = rectF.centerX();
    float cy = rectF.centerY();
    float distance = r;

    // d is the slice's middle direction measured clockwise from 12 o'clock, since drawArc's 0
    // degrees is 3 o'clock; the branches yield cx + r·sin(d), cy − r·cos(d). With startAngle 0 and
    // sweep 60, d is 120 and the branch below 180 gives cx + 0.866r, cy + 0.5r.
    float d = startAngle + 90 + sweepAngle / 2;
    float srcX = cx;
    float srcY = cy;
    int centralAngle = (int) d;

    // 这部分弄复杂了，其实结果就是圆上一点
    if (centralAngle == 0) {
      srcY -= distance;
    } else if (centralAngle < 90) {
      double radian = (float) Math.toRadians(90 - d);
      double s = Math.cos(radian) * distance;
      srcX += s;
      s = Math.sin(radian) * distance;
      srcY -= s;
    } else if (centralAngle == 90) {
      srcX += distance;
    } else if (centralAngle < 180) {
      double radian = (float) Math.toRadians(d - 90);
      double s = Math.cos(radian) * distance;
      srcX += s;
      s = Math.sin(radian) * distance;
      srcY += s;
    } else if (centralAngle == 180) {
      srcY += distance;
    } else if (centralAngle < 270) {
      double radian = (float) Math.toRadians(270 - d);
      double s = Math.cos(radian) * distance;
      srcX -= s;
      s = Math.sin(radian) * distance;
      srcY += s;
    } else if (centralAngle == 270) {
      srcX -= distance;
    } else if (centralAngle < 360) {
      double radian = (float) Math.toRadians(360 - d);
      double s = Math.sin(radian) * distance;
      srcX -= s;
      s = Math.cos(radian) * distance;
      srcY -= s;
    } else {
      srcY -= distance;
    }

    Path path = new Path();
    path.moveTo(srcX, srcY);
    path.lineTo(cx, cy);

    // With radius 300 and a 100 px label the offset is (200 / 2) / 2 = 50, so the text starts 50
    // px in from the rim; half the text size as vertical offset drops the baseline below the line.
    float hOffset = ((distance - paint.measureText(model.text)) / 2) / 2;
    canvas.drawTextOnPath(model.text, path, hOffset + textHOffset, paint.getTextSize() / 2, paint);
  }

  /**
   * 设置文字水平方向偏移距离
   */
  public void setTextHOffset(float offset) {
    textHOffset = offset;
  }
}
