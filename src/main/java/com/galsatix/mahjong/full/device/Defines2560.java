/*
 * Fills the inherited DeviceDefines fields with pixel sizes, layout offsets and resource ids for a
 * 1600 by 2560 portrait screen, all in the constructor. Besides its own fields it overwrites
 * static sprite indices in ConstSprites. Each new instance therefore changes those shared indices
 * for every reader, and the last profile constructed decides them.
 */
package com.galsatix.mahjong.full.device;

import com.galsatix.mahjong.full.R;
import com.galsatix.mahjong.full.alldpi.ConstSprites;

public class Defines2560 extends DeviceDefines
{

	public Defines2560()
	{
		SizeIndex = 7;

		SPR_DICE_SMALL_NORMAL_WIDTH = 118;
		SPR_DICE_SMALL_NORMAL_HEIGHT = 162;

		SPR_DICE_NORMAL_WIDTH = 142;
		SPR_DICE_NORMAL_HEIGHT = 210;

		DICE_SHADOW_SIZE = 16;
		DICE_SMALL_SHADOW_SIZE = 12;

		SCREEN_WIDTH = 1600;
		SCREEN_HEIGHT = 2560;

		MENU_ITEMS_X_OFFSET = 400;

		// Both values derive from SCREEN_WIDTH, so that field must be set first: 1600 * 5 / 100
		// gives 80, and 1600 / 10 gives 160.
		BONUS_HOLE = SCREEN_WIDTH * 5 / 100;
		MAX_FLY_STEP = SCREEN_WIDTH / 10;

		TEXT_HOR_OFFSET = 32;

		SPR_PANEL_TOP_HEIGHT = 128;
		SPR_PANEL_MENU_HEIGHT = 200;
		SPR_PANEL_BOTTOM_HEIGHT = 200;
		SPR_LOCKED_WIDTH = 138;

		SOFTBUTTONS_CORRECTION = 5;

		SPR_ARROW_TEXT_UP_HEIGHT = 43;

		towerSize = 2;

		// The indices run without gaps from 42 to 60, so SPRITES_COUNT is 61, one past the highest
		// index.
		ConstSprites.SPR_ARROW_RIGHT = 42;
		ConstSprites.SPR_ARROW_LEFT = 43;
		ConstSprites.SPR_PANEL_BOTTOM = 44;
		ConstSprites.SPR_PANEL_TOP = 45;
		ConstSprites.SPR_ARROW_TEXT_UP = 46;
		ConstSprites.SPR_ARROW_TEXT_DOWN = 47;
		ConstSprites.SPR_CURSOR = 48;
		ConstSprites.SPR_LOCKED = 49;
		ConstSprites.SPR_MAGIC_00 = 50;
		ConstSprites.SPR_MAGIC_01 = 51;
		ConstSprites.SPR_MAGIC_02 = 52;
		ConstSprites.SPR_MAGIC_03 = 53;
		ConstSprites.SPR_MAGIC_FF = 54;
		ConstSprites.SPR_DICE_SMALL_NORMAL = 55;
		ConstSprites.SPR_DICE_FADED = 56;
		ConstSprites.SPR_DICE_NORMAL = 57;
		ConstSprites.SPR_DICE_SELECTED = 58;
		ConstSprites.SPR_DICE_SMALL_LOCKED = 59;
		ConstSprites.SPR_PANEL_MENU = 60;
		ConstSprites.SPRITES_COUNT = 61;

		IMG_SPLASH_TITLE = R.drawable.pntro_2;
		IMG_BACKGROUND = R.drawable.packground_2;
		IMG_MENU = R.drawable.penu_2;

		FONT_NORMAL = R.raw.font_7;
		FONT_NORMAL_IMAGE = R.drawable.font_7;
		panel_Calendar = R.drawable.panel_calendar_7;

		SPRITES_FIRST = R.drawable.pol_pictures_2;
		COL_COMMON = R.drawable.pol_common_2;
		SPRITES_DAT = R.raw.pol_2;
		COL = R.raw.pol_2;

		// This uses integer division after MENU_ITEMS_X_OFFSET has been set, so 400 / 17 gives 23.
		MENU_ITEMS_X_TEXT_OFFSET = MENU_ITEMS_X_OFFSET / 17;

		GPIcon = R.drawable.games_controller_white_5;
		promo_image = R.drawable.mv_promo;

	}

}
