package com.valtaza.imgedit.model;

/** One choice of the crop ratio list: its name, icon and width-to-height ratio (0: free). */
public class RatioItem {

    private final String text;
    private final int icon;
    private final float ratio;

    public RatioItem(String text, int icon, float ratio) {
        this.text = text;
        this.icon = icon;
        this.ratio = ratio;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Width divided by height, for example about 1.78 for 16:9.
     */
    public float getRatio() {
        return ratio;
    }
}
