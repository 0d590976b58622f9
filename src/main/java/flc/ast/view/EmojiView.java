/*
 * A ViewGroup with two image children that sizes both itself. modelImgView fills the whole view
 * and is added last, so it is drawn on top, while tfImgView gets the centred half-width,
 * half-height rectangle beneath it. Callers set images through the two getters.
 */
package flc.ast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An emoji: the photo sits in the middle half, under the template that fills the view and shows
 * it through its open middle.
 */
public class EmojiView extends ViewGroup {

    /**
     * FIT_XY stretches its image to the whole view, ignoring aspect ratio.
     */
    private final ImageView modelImgView;
    /**
     * CENTER_CROP fills its rectangle and cuts off what overflows.
     */
    private final ImageView tfImgView;

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        modelImgView = new ImageView(context);
        modelImgView.setScaleType(ImageView.ScaleType.FIT_XY);
        tfImgView = new ImageView(context);
        tfImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Child order sets drawing order: added first, so it is drawn first and sits under
        // modelImgView.
        addView(tfImgView);
        addView(modelImgView);
    }

    public ImageView getModelImgView() {
        return modelImgView;
    }

    public ImageView getTfImgView() {
        return tfImgView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size for EXACTLY and AT_MOST, so wrap_content takes all
        // the room offered, and it gives 0 when the spec is UNSPECIFIED.
        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(w, h);
        modelImgView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        // Half of each side, e.g. 400 by 300 becomes 200 by 150.
        tfImgView.measure(MeasureSpec.makeMeasureSpec(w / 2, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h / 2, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the bounds the parent actually gave rather than the measured size.
        int w = r - l;
        int h = b - t;
        modelImgView.layout(0, 0, w, h);
        // Centred by a quarter inset: for 400 by 300 this is (100, 75) to (300, 225). For an odd
        // width such as 401, w/4 is 100 and w/2 is 200, so the laid width still matches the
        // measured 200.
        tfImgView.layout(w / 4, h / 4, w / 4 + w / 2, h / 4 + h / 2);
    }
}
