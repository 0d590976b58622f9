package com.valtaza.cartoonutil.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The preview of the effect controllers: shows a picture and keeps the one effects work on. */
public class PreviewImageView extends ImageView {

    /**
     * Stays the picture given with asSource, even while an effect result is shown.
     */
    private Bitmap imageSrc;

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows bitmap; with asSource it also becomes the picture that effects work on. */
    public void setImageSrc(Bitmap bitmap, boolean asSource) {
        if (asSource) {
            imageSrc = bitmap;
        }
        setImageBitmap(bitmap);
    }

    /**
     * null until setImageSrc has been called with asSource.
     */
    public Bitmap getImageSrc() {
        return imageSrc;
    }
}
