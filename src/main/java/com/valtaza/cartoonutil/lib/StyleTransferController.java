package com.valtaza.cartoonutil.lib;

import android.content.Context;

import com.valtaza.cartoonutil.lib.view.PreviewImageView;

/** Style transfer on the preview; the app only makes and releases it. */
public class StyleTransferController extends BaseController {

    /**
     * context is not kept; only the preview reaches the base.
     */
    public StyleTransferController(Context context, PreviewImageView previewView) {
        super(previewView);
    }
}
