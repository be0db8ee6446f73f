/*
 * Sets the DeviceDefines fields for a 2560 by 1600 landscape screen from the constructor. Its dice
 * and panel sprites are about two thirds the size of those in the portrait 2560 profile. The menu
 * offset is computed from the width instead of being a fixed number. Like the other profiles, it
 * writes the static ConstSprites indices that all code reading them shares.
 */
package com.galsatix.mahjong.full.device;

import com.galsatix.mahjong.full.R;
import com.galsatix.mahjong.full.alldpi.ConstSprites;

public class Defines2560_Horizontal extends DeviceDefines {

	public Defines2560_Horizontal() {
		SizeIndex = 7;

		SPR_DICE_SMALL_NORMAL_WIDTH = 80;
        SPR_DICE_SMALL_NORMAL_HEIGHT = 108;

        SPR_DICE_NORMAL_WIDTH = 96;
        SPR_DICE_NORMAL_HEIGHT = 140;

        SPR_PANEL_MENU_HEIGHT = 100;
        SPR_PANEL_TOP_HEIGHT = 64;
        SPR_LOCKED_WIDTH = 88;
        SPR_PANEL_BOTTOM_HEIGHT = 100;

        SCREEN_WIDTH = 2560;
        SCREEN_HEIGHT = 1600;

        // The product is computed as a double and then truncated: 2560 * 0.245 is 627.2, stored as
        // 627. BONUS_HOLE and MAX_FLY_STEP below give 128 and 256.
        MENU_ITEMS_X_OFFSET = (int)(SCREEN_WIDTH *  0.245);

        BONUS_HOLE = SCREEN_WIDTH * 5 / 100;
        MAX_FLY_STEP = SCREEN_WIDTH / 10;

        TEXT_HOR_OFFSET = 16;

        LeftTextOffset = 16;

        SPR_ARROW_TEXT_UP_HEIGHT = 28;

        towerSize = 2;

		// This is the same contiguous index layout, 42 to 60 with a count of 61, as in the
		// portrait 2560 profile.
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

        IMG_SPLASH_TITLE = R.drawable.intro_landscape;
        IMG_BACKGROUND = R.drawable.packground_2;
        IMG_MENU = R.drawable.menu_landscape;
        FONT_NORMAL = R.raw.font_5;
        FONT_NORMAL_IMAGE = R.drawable.font_5;
        panel_Calendar = R.drawable.panel_calendar_5;

		SPRITES_FIRST = R.drawable.nol_pictures;
        COL_COMMON = R.drawable.nol_common;
		COL = R.raw.nol;
        SPRITES_DAT = R.raw.nol;

        // 627 / 17 truncates to 36.
        MENU_ITEMS_X_TEXT_OFFSET = MENU_ITEMS_X_OFFSET / 17;

        GPIcon = R.drawable.games_controller_white_4;
        promo_image = R.drawable.mv_promo_h;
	}
}
