/*
 * Constants for key codes and for which side the OK soft key sits on, added to those inherited
 * from Setting so that any implementer sees both sets.
 */
package com.galsatix.mahjong.full.alldpi;

public interface Target extends Setting{
	public static final int KEY_SOFTKEY_OK		= 16777218;
        public static final boolean
                OK_LEFT = true;
	public static final int KEY_SOFTKEY_BACK	= 16777219;
        /**
         * KEY_CLEAR and KEY_BACK both equal 16777215 (0xffffff), so one switch cannot list them as
         * separate cases.
         */
        public static final int KEY_CLEAR = 16777215;
	public static final int KEY_SOFTKEY_FIRE	= 16777225;
	public static final int KEY_LEFT_ARROW		= 16777224;
	public static final int KEY_RIGHT_ARROW		= 16777226;
	public static final int KEY_UP_ARROW		= 16777222;
	public static final int KEY_DOWN_ARROW		= 16777228;
	public static final int KEY_BACK			= 0xffffff;
        public static final String KEY_MAP			= "";
}
