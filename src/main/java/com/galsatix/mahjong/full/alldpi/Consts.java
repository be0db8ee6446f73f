/*
 * Defines shared int and float constants: key codes built as small offsets from NOKEY_KEYCODE, bit
 * flags for alignment that combine with bitwise OR, and two button ids.
 */
package com.galsatix.mahjong.full.alldpi;

public interface Consts {

  // default key codes
  public static final int NOKEY_KEYCODE = 0xffffff;

  /**
   * NOKEY_KEYCODE is 0xffffff, or 16777215, so the right soft key is 16777219 and the left is
   * 16777218.
   */
  public static final int RIGHT_SOFTKEY_KEYCODE = NOKEY_KEYCODE + 4;

  public static final int LEFT_SOFTKEY_KEYCODE = NOKEY_KEYCODE + 3;

  /**
   * Clear and back share NOKEY_KEYCODE's value, so a comparison cannot tell them apart from each
   * other or from it.
   */
  public static final int KEYCLEAR_KEYCODE = NOKEY_KEYCODE;
  public static final int KEYBACK_KEYCODE = NOKEY_KEYCODE;

  public static final int KEY_NUM0 = NOKEY_KEYCODE + 5;
  public static final int KEY_NUM1 = NOKEY_KEYCODE + 6;
  public static final int KEY_NUM2 = NOKEY_KEYCODE + 7;
  public static final int KEY_NUM3 = NOKEY_KEYCODE + 8;
  public static final int KEY_NUM4 = NOKEY_KEYCODE + 9;
  public static final int KEY_NUM5 = NOKEY_KEYCODE + 10;
  public static final int KEY_NUM6 = NOKEY_KEYCODE + 11;
  public static final int KEY_NUM7 = NOKEY_KEYCODE + 12;
  public static final int KEY_NUM8 = NOKEY_KEYCODE + 13;
  public static final int KEY_NUM9 = NOKEY_KEYCODE + 14;

  /**
   * Direction keys reuse the digit codes in keypad layout: KEY_FIRE equals KEY_NUM5, KEY_UP equals
   * KEY_NUM2, and so on.
   */
  public static final int KEY_FIRE = NOKEY_KEYCODE + 10;
  public static final int KEY_UP = NOKEY_KEYCODE + 7;
  public static final int KEY_DOWN = NOKEY_KEYCODE + 13;
  public static final int KEY_LEFT = NOKEY_KEYCODE + 9;
  public static final int KEY_RIGHT = NOKEY_KEYCODE + 11;

/**
 * Common constants
 */
  public static final int ALIGN_LEFT = 1;
  /**
   * Each flag is a distinct power of two, so they OR cleanly. For example, ALIGN_HCENTER_VCENTER
   * is 2 | 16 = 18.
   */
  public static final int ALIGN_RIGHT = 4;
  public static final int ALIGN_HCENTER = 2;
  public static final int ALIGN_VCENTER = 16;
  public static final int ALIGN_TOP = 8;
  public static final int ALIGN_BOTTOM = 32;
  public static final int ALIGN_LEFT_TOP = ALIGN_LEFT | ALIGN_TOP;
  public static final int ALIGN_HCENTER_TOP = ALIGN_HCENTER | ALIGN_TOP;
  public static final int ALIGN_RIGHT_TOP = ALIGN_RIGHT | ALIGN_TOP;
	public static final int ALIGN_LEFT_BOTTOM = ALIGN_LEFT | ALIGN_BOTTOM;
	public static final int ALIGN_HCENTER_BOTTOM = ALIGN_HCENTER | ALIGN_BOTTOM;
	public static final int ALIGN_RIGHT_BOTTOM = ALIGN_RIGHT | ALIGN_BOTTOM;
	
  public static final int ALIGN_HCENTER_VCENTER = ALIGN_HCENTER | ALIGN_VCENTER;

  public static final float CONST_MV = 0.7f;

	/**
	 * 0x01 << 24 is 16777216, which is NOKEY_KEYCODE + 1. SECONDARY_BUTTON is therefore + 2, just
	 * below the left soft key at + 3.
	 */
	public static final int PRIMARY_BUTTON = (0x01 << 24);
	public static final int SECONDARY_BUTTON = PRIMARY_BUTTON + 1;
	
}
