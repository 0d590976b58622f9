package com.valtaza.customview.turntable;

/**
 * One sector of a turntable: its text, colours and text size (0 keeps the paint's).
 */
public class StkTurnTableItem {
  public String text;
  /**
   * bgColor and textColor are packed ARGB ints, as Paint takes them.
   */
  public int bgColor;
  public int textColor;
  public float textSize;
}
