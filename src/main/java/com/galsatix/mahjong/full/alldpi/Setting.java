/*
 * Compile-time constants for the game: switches for rotation and pointer input, level and language
 * bounds, a sound API selector, and raw sound ids, with the fly, generic and first sounds all
 * aliasing the correct clip.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.R;

public interface Setting extends defaultTarget{
	static final boolean CHECK_ROTATION = true;
	static final boolean POINTER_EVENTS = true;
	static final boolean POINTER_MOTION_EVENTS = true;
	
	static final int LANG_FIRST_FIRST = 10;
	static final int LANG_FIRST_LAST = 10;
	static final int LANG_LAST_FIRST = 10;
	static final int LANG_LAST_LAST = 10;
	
	static final int SOUND_API = 2;
	
	static final int CORRECT = R.raw.correct;
	static final int SND_LOSE = R.raw.lose;
	static final int SND_WIN = R.raw.win;
	static final int SND_FLY = CORRECT;
	static final int SND_SOUND = SND_FLY;
	static final int SND_FIRST = SND_SOUND;
	
	static final int LEVELS_FIRST = 11;
	static final int LEVELS_LAST = 165;
	static final boolean FAST_GRAPHICS = true;
}
