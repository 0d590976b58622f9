package com.valtaza.cartoonutil.lib;

import com.valtaza.cartoonutil.lib.view.PreviewImageView;

/**
 * Common part of the effect controllers: the preview they read from and draw into.
 */
public abstract class BaseController {

    public interface OnFinishCallback {
        void onFinish();
    }

    /** Told on the calling thread when a save is done, with the path of the myImage copy. */
    public interface SaveCallback {
        default void onSaved(String path) {
        }
    }

    protected final PreviewImageView previewView;
    /**
     * Set by release(); work that finishes after this must leave the preview alone.
     */
    protected boolean released;

    protected BaseController(PreviewImageView previewView) {
        this.previewView = previewView;
    }

    public void release() {
        released = true;
    }
}
