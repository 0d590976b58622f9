package com.valtaza.cartoonutil.lib.utils;

import android.net.Uri;

import com.blankj.utilcode.util.Utils;

import java.io.FileInputStream;
import java.io.InputStream;

public final class ImgUtil {

    public static final Companion Companion = new Companion();

    private ImgUtil() {
    }

    public static final class Companion {

        private Companion() {
        }

        /** Opens path (the text of a content Uri when isUri), or gives null when it can't. */
        public InputStream openInputStream(String path, boolean isUri) {
            // Any failure, a missing file or a bad Uri alike, gives null. The caller owns the
            // stream and closes it.
            try {
                return isUri ? Utils.getApp().getContentResolver().openInputStream(Uri.parse(path))
                        : new FileInputStream(path);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
