package com.valtaza.imgedit.model;

/**
 * The span of each colour tune: a slider runs from getMin() to getMin() + getRange(). The neutral
 * values (brightness 1, saturation 1, contrast 0) sit in the middle.
 */
public enum ColorTuneRange {
    BRIGHTNESS(0f, 2f),
    SATURATION(0f, 2f),
    /**
     * So contrast runs from -1 to 1, brightness and saturation from 0 to 2.
     */
    CONTRAST(-1f, 2f);

    private final float min;
    private final float range;

    ColorTuneRange(float min, float range) {
        this.min = min;
        this.range = range;
    }

    public float getMin() {
        return min;
    }

    public float getRange() {
        return range;
    }
}
