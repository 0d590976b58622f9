/*
 * Checks that the crop screen's aspect-ratio list reshapes the crop frame. It renders the crop
 * view and locates the white border pixels, instead of reading any crop state. A 300x200 blue
 * picture is loaded, and the frame's bounds are compared, within 2 px, against rectangles derived
 * from the displayed bitmap's area.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mlangif.creater.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoClipsActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PhotoClipsActivity activity;

    /** The white border the crop view draws, found in its pixels. */
    private Rect frame() {
        Bitmap bitmap = Bitmap.createBitmap(activity.mCropView.getWidth(), activity.mCropView.getHeight(), Bitmap.Config.ARGB_8888);
        activity.mCropView.draw(new Canvas(bitmap));
        // Starts inverted (left and top at the far edges, right and bottom at 0) so the first
        // white pixel sets all four sides; if no pixel is white, the rectangle stays inverted and
        // the asserts fail.
        Rect found = new Rect(bitmap.getWidth(), bitmap.getHeight(), 0, 0);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only an exact match to opaque white counts, so anti-aliased border pixels are
                // ignored.
                if (bitmap.getPixel(x, y) == Color.WHITE) {
                    found.set(Math.min(found.left, x), Math.min(found.top, y), Math.max(found.right, x), Math.max(found.bottom, y));
                }
            }
        }
        return found;
    }

    private void assertFrame(float left, float top, float right, float bottom) {
        Rect frame = frame();
        assertEquals(left, frame.left, 2);
        assertEquals(top, frame.top, 2);
        assertEquals(right, frame.right, 2);
        assertEquals(bottom, frame.bottom, 2);
    }

    private TextView tap(int position) {
        RecyclerView list = activity.mDataBinding.rvRatio;
        // Scrolls first so that a holder is bound at the position, then idles so the layout runs.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the holder up again after the click, since the click may rebind the row.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.filter_name);
    }

    @Test
    public void ratioTapsShapeTheFrameInsideThePicture() throws Exception {
        PhotoClipsActivity.imgPath = EmojiDetailsActivityTest.picture(tmp.newFile("p.png"), Color.BLUE, 300, 200).getPath();
        activity = Robolectric.setupActivity(PhotoClipsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // getBitmapRect is the picture's area inside the view, in view pixels.
        RectF pic = activity.mDataBinding.cropImageView.getBitmapRect();
        // free at the start: the whole picture
        assertFrame(pic.left, pic.top, pic.right, pic.bottom);

        TextView name = tap(1);
        float h = pic.height();
        // A 1:1 frame is as tall as the picture and centred; for example, a picture shown at
        // 600x400 gives a square from centreX - 200 to centreX + 200.
        assertFrame(pic.centerX() - h / 2, pic.top, pic.centerX() + h / 2, pic.bottom);
        assertEquals("1:1", name.getText().toString());
        // The selected ratio's name turns to the red text colour.
        assertEquals(activity.getColor(R.color.txt_color_red), name.getCurrentTextColor());

        tap(5);
        float w = pic.width();
        // Position 5 gives a frame as wide as the picture and w * 9/16 high; for example, a width
        // of 600 gives 337.5, which is 168.75 on each side of centreY.
        assertFrame(pic.left, pic.centerY() - w * 9 / 32, pic.right, pic.centerY() + w * 9 / 32);
    }
}
