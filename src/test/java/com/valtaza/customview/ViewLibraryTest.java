/*
 * Renders custom views off-device with Robolectric's native graphics and checks their pixels. One
 * test draws three turntable sectors with each adapter and counts sector-coloured and near-white
 * text pixels per sector. The other sets watermark attributes, lays a blue 300x300 picture under
 * the watermark view and, through redPixels, counts red text pixels by quadrant along with the
 * rows and columns that have none, for each style.
 */
package com.valtaza.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valtaza.customview.img.StkWatermarkImgView;
import com.valtaza.customview.img.StkWatermarkImgView.WatermarkStyle;
import com.valtaza.customview.turntable.StkTextLineToCenterAdapter;
import com.valtaza.customview.turntable.StkTextOnArcAdapter;
import com.valtaza.customview.turntable.StkTurnTableItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.BaseTurnTableAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewLibraryTest {
  /**
   * Sector i is filled with COLORS[i], so a pixel's expected colour follows from the sector it
   * falls in.
   */
  private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

  @Test
  public void turntableAdaptersDrawEachSectorInItsColourWithItsText() {
    // Both adapters must pass the same checks.
    for (BaseTurnTableAdapter<StkTurnTableItem> adapter : Arrays.<BaseTurnTableAdapter<StkTurnTableItem>>asList(
        new StkTextOnArcAdapter(), new StkTextLineToCenterAdapter())) {
      List<StkTurnTableItem> items = new ArrayList<>();
      for (int i = 0; i < COLORS.length; i++) {
        StkTurnTableItem item = new StkTurnTableItem();
        item.text = "Prize " + (i + 1);
        item.bgColor = COLORS[i];
        item.textColor = Color.WHITE;
        item.textSize = 28;
        items.add(item);
      }
      adapter.setItems(items);
      Bitmap wheel = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      for (int i = 0; i < 3; i++) {
        // Canvas angles run clockwise from 3 o'clock, so starting at -90 with 120-degree sweeps
        // makes sector 0 span 12 to 4 o'clock, sector 1 span 4 to 8, and sector 2 span 8 to 12.
        adapter.onDrawItem(new Canvas(wheel), new RectF(0, 0, 400, 400), -90 + i * 120, 120, paint, i);
      }

      int[] fill = new int[3];
      int[] text = new int[3];
      for (int y = 0; y < 400; y++) {
        for (int x = 0; x < 400; x++) {
          // Adding 0.5 measures from the pixel's centre to the wheel's centre at (200, 200).
          float dx = x + 0.5f - 200;
          float dy = y + 0.5f - 200;
          // Pixels beyond radius 195 are skipped, which keeps the anti-aliased rim at 200 out of
          // the counts.
          if (dx * dx + dy * dy > 195 * 195) {
            continue;
          }
          // clockwise from 12 o'clock, as the sectors were laid out
          int sector = (int) (((Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360) / 120);
          int p = wheel.getPixel(x, y);
          // Only an exact match counts as fill, so blended edge pixels land in neither count.
          if (p == COLORS[sector]) {
            fill[sector]++;
          } else if (Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200) {
            text[sector]++;
          }
        }
      }
      for (int s = 0; s < 3; s++) {
        // Each sector inside radius 195 holds about pi * 195 * 195 / 3, roughly 39800 pixels, so
        // 35000 leaves room for the text and its edges.
        assertTrue(adapter + " sector " + s, fill[s] > 35000 && text[s] > 100);
      }
    }
  }

  @Test
  public void watermarkTilesBothTextsInEachStyle() {
    // Pixel units are used, so the expected 12 and 6 do not depend on screen density.
    AttributeSet attrs = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.watermarkColor, "#FF0000")
        .addAttribute(R.attr.watermarkLineSpace, "6px")
        .addAttribute(R.attr.watermarkTextSize, "12px")
        .build();
    StkWatermarkImgView view = new StkWatermarkImgView(RuntimeEnvironment.getApplication(), attrs);
    assertEquals(12f, view.getTextSize(), 0f);
    assertEquals(6, view.getWatermarkTextLineSpace());
    Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
    photo.eraseColor(Color.BLUE);
    view.setImageBitmap(photo);
    int exactly = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
    view.measure(exactly, exactly);
    // The view is measured and laid out at 300x300, matching the 300x300 capture in redPixels.
    view.layout(0, 0, 300, 300);

    for (WatermarkStyle style : WatermarkStyle.values()) {
      view.setStyle(style);
      view.setWatermarkText("Emoji");
      view.setWatermarkText1("");
      // Each text is drawn alone first, so the combined count can be compared with either one.
      int first = redPixels(view)[0];
      view.setWatermarkText("");
      view.setWatermarkText1("GIF maker");
      int second = redPixels(view)[0];
      view.setWatermarkText("Emoji");
      int[] both = redPixels(view);
      assertTrue(style + " both texts", first > 0 && second > 0 && both[0] > Math.max(first, second));
      // Indexes 1 to 4 are the quadrants split at (250, 250), so text must reach even the 50x50
      // bottom-right corner, while more than 45000 of the 90000 pixels must stay bare blue.
      assertTrue(style + " tiles", both[1] > 0 && both[2] > 0 && both[3] > 0 && both[4] > 0 && both[7] > 45000);
      // rows of text leave rows of the picture bare, columns leave columns bare, tilted lines neither
      int rows = both[5];
      int cols = both[6];
      assertTrue(style + " layout", style == WatermarkStyle.HORIZONTAL ? rows > 3 * cols
          : style == WatermarkStyle.VERTICAL ? cols > 3 * rows : rows + cols < 20);
    }
    // paths made at a small size are made again when the view grows
    view.layout(0, 0, 100, 100);
    // The text changes while the view is 100x100, so its drawing is built at the small size before
    // the view grows.
    view.setWatermarkText("Emoji!");
    redPixels(view);
    view.layout(0, 0, 300, 300);
    // Index 4 counts pixels with x and y both at least 250, which lie outside a 100x100 layout, so
    // it is positive only if the watermark is drawn for the full 300x300.
    assertTrue(redPixels(view)[4] > 0);
  }

  /** Red text pixels: the total, those in each part split at (250, 250), rows and columns with none, picture pixels. */
  private static int[] redPixels(View view) {
    Bitmap shot = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(shot));
    int[] counts = new int[8];
    boolean[] rows = new boolean[300];
    boolean[] cols = new boolean[300];
    for (int y = 0; y < 300; y++) {
      for (int x = 0; x < 300; x++) {
        int p = shot.getPixel(x, y);
        // The blue picture has no red, so any pixel with red above 128 counts as watermark text.
        if (Color.red(p) > 128) {
          counts[0]++;
          // The index is 1 plus 1 for the right part plus 2 for the bottom part, so (260, 10) goes
          // to counts[2] and (260, 260) to counts[4].
          counts[1 + (x < 250 ? 0 : 1) + (y < 250 ? 0 : 2)]++;
          rows[y] = true;
          cols[x] = true;
        } else if (p == Color.BLUE) {
          counts[7]++;
        }
      }
    }
    // Rows and columns that never held a red pixel are counted into indexes 5 and 6.
    for (int i = 0; i < 300; i++) {
      counts[5] += rows[i] ? 0 : 1;
      counts[6] += cols[i] ? 0 : 1;
    }
    return counts;
  }
}
