/*
 * Sets the DeviceDefines fields for a 480 by 320 landscape screen. It reuses the dice, panel, font
 * and sprite resources of the 320 portrait profile but uses landscape splash, menu and promo
 * images. Menu placement is derived from the width. The constructor also writes
 * SoftButtons.D_BUTTON and the ConstSprites indices, static values that all code shares.
 */
package com.galsatix.mahjong.full.device;

import com.galsatix.mahjong.full.R;
import com.galsatix.mahjong.full.alldpi.ConstSprites;
import com.galsatix.mahjong.full.alldpi.SoftButtons;

public class Defines320_Horizontal extends DeviceDefines
{

	public Defines320_Horizontal() 
	{
		SizeIndex = 1;

		SPR_DICE_SMALL_NORMAL_WIDTH = 25;
		SPR_DICE_SMALL_NORMAL_HEIGHT = 35;

		SPR_DICE_NORMAL_WIDTH = 31;
		SPR_DICE_NORMAL_HEIGHT = 45;

		SPR_PANEL_MENU_HEIGHT = 28;
		SPR_PANEL_TOP_HEIGHT = 27;
		SPR_LOCKED_WIDTH = 22;
		SPR_PANEL_BOTTOM_HEIGHT = 27;
		
		DICE_SHADOW_SIZE = 4;
		DICE_SMALL_SHADOW_SIZE = 3;
		
		SCREEN_WIDTH = 480;
		SCREEN_HEIGHT = 320;

		// The cast truncates the double product: 480 * 0.245 is 117.6, stored as 117.
		MENU_ITEMS_X_OFFSET = (int)(SCREEN_WIDTH *  0.245);
		
		// With a width of 480, these give 24 and 48.
		BONUS_HOLE = SCREEN_WIDTH * 5 / 100;
		MAX_FLY_STEP = SCREEN_WIDTH / 10;

		TEXT_HOR_OFFSET = 3;
	
		LeftTextOffset = 16;

		towerSize = 0;
		
		SOFTBUTTONS_CORRECTION = 0;
		SoftButtons.D_BUTTON = 4;
		
		SPR_ARROW_TEXT_UP_HEIGHT = 8;
		
		IMG_LOGO = R.drawable.cybiko;
		IMG_SPLASH_TITLE = R.drawable.intro_landscape;
		IMG_BACKGROUND = R.drawable.lackground;
		IMG_MENU = R.drawable.menu_landscape;
		
		FONT_NORMAL = R.raw.font_1;
		FONT_NORMAL_IMAGE = R.drawable.font_1;
		panel_Calendar = R.drawable.panel_calendar_1;
		
		SPRITES_FIRST = R.drawable.lol_pictures;
		COL_COMMON = R.drawable.lol_common;
		COL = R.raw.lol;
		SPRITES_DAT = R.raw.lol;

		// This is the same layout as in the 320 portrait profile: 59 and 61 are unassigned, and
		// the count is 63.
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

		// 117 / 17 truncates to 6.
		MENU_ITEMS_X_TEXT_OFFSET = MENU_ITEMS_X_OFFSET / 17;
		
		GPIcon = R.drawable.games_controller_white_1;		
		promo_image = R.drawable.mv_promo_h;

	}

}
