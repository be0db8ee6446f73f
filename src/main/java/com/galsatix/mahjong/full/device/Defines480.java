/*
 * Sets the DeviceDefines fields for a 320 by 480 portrait layout at SizeIndex 2. Its dice and
 * panel sprites are larger than those of the 320 profile on the same screen size, and it has its
 * own font and sprite resources. The constructor writes the ConstSprites indices, static values
 * that all code shares, but leaves SoftButtons.D_BUTTON untouched.
 */
package com.galsatix.mahjong.full.device;

import com.galsatix.mahjong.full.R;
import com.galsatix.mahjong.full.alldpi.ConstSprites;

public class Defines480 extends DeviceDefines
{

	public Defines480()
	{
		SizeIndex = 2;
		
		SPR_DICE_SMALL_NORMAL_WIDTH = 35;
		SPR_DICE_SMALL_NORMAL_HEIGHT = 49;

		SPR_DICE_NORMAL_WIDTH = 43;
		SPR_DICE_NORMAL_HEIGHT = 63;

		SPR_PANEL_MENU_HEIGHT = 39;
		SPR_PANEL_TOP_HEIGHT = 38;
		SPR_LOCKED_WIDTH = 22;
		SPR_PANEL_BOTTOM_HEIGHT = 38;

		DICE_SHADOW_SIZE = 4;
		DICE_SMALL_SHADOW_SIZE = 3;
		
		SCREEN_WIDTH = 320;
		SCREEN_HEIGHT = 480;
		
		// The offset is fixed at 80 rather than derived, so MENU_ITEMS_X_TEXT_OFFSET below becomes
		// 80 / 17, truncated to 4.
		MENU_ITEMS_X_OFFSET = 80;

		// A width of 320 gives 16 and 32.
		BONUS_HOLE = SCREEN_WIDTH * 5 / 100;
		MAX_FLY_STEP = SCREEN_WIDTH / 10;

		TEXT_HOR_OFFSET = 3;
		LeftTextOffset = 1;

		towerSize = 0;
		
		SOFTBUTTONS_CORRECTION = 5;

		SPR_ARROW_TEXT_UP_HEIGHT = 11;

		IMG_LOGO = R.drawable.cybiko;
		IMG_SPLASH_TITLE= R.drawable.intro;
		IMG_BACKGROUND = R.drawable.background;
		IMG_MENU = R.drawable.menu;
		
		FONT_NORMAL = R.raw.font_2;
		FONT_NORMAL_IMAGE = R.drawable.font_2;
		panel_Calendar = R.drawable.panel_calendar_2;
		
		SPRITES_FIRST = R.drawable.col_pictures;
		COL_COMMON = R.drawable.col_common;
		// COL and SPRITES_DAT point at the same raw resource.
		COL = R.raw.mol;
		SPRITES_DAT = R.raw.mol;
		
		// The indices run from 42 to 58, then take 60 and 62, and SPRITES_COUNT is 63, one past
		// the top index.
		ConstSprites.SPR_ARROW_LEFT = 42;
		ConstSprites.SPR_ARROW_RIGHT = 43;
		ConstSprites.SPR_ARROW_TEXT_DOWN = 44;
		ConstSprites.SPR_ARROW_TEXT_UP = 45;
		ConstSprites.SPR_CURSOR = 46;
		ConstSprites.SPR_DICE_FADED = 47;
		ConstSprites.SPR_DICE_NORMAL = 48;
		ConstSprites.SPR_DICE_SELECTED = 49;
		ConstSprites.SPR_DICE_SMALL_LOCKED = 50;
		ConstSprites.SPR_DICE_SMALL_NORMAL = 51;
		ConstSprites.SPR_LOCKED = 52;
		ConstSprites.SPR_MAGIC_00 = 53;
		ConstSprites.SPR_MAGIC_01 = 54;
		ConstSprites.SPR_MAGIC_02 = 55;
		ConstSprites.SPR_MAGIC_03 = 56;
		ConstSprites.SPR_MAGIC_FF = 57;
		ConstSprites.SPR_PANEL_BOTTOM = 58;
		ConstSprites.SPR_PANEL_MENU = 60;
		ConstSprites.SPR_PANEL_TOP = 62;
		ConstSprites.SPRITES_COUNT = 63;

		MENU_ITEMS_X_TEXT_OFFSET = MENU_ITEMS_X_OFFSET / 17;
		
		GPIcon = R.drawable.games_controller_white_2;		
		promo_image = R.drawable.mv_promo;		
	}
}
