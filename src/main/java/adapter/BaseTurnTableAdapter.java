package adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * Draws the sectors of a turntable, one item per sector.
 */
public abstract class BaseTurnTableAdapter<T> {
  private List<T> items;

  public void setItems(List<T> items) {
    this.items = items;
  }

  /**
   * Call setItems first: items stays null until then, so getItem would fail.
   */
  public T getItem(int pos) {
    return items.get(pos);
  }

  public abstract void onDrawItem(Canvas canvas, RectF rectF, float startAngle, float sweepAngle,
      Paint paint, int pos);
}
