/*
 * Sets up a portrait layout profile for a 480 by 854 screen. The constructor overwrites the
 * defaults inherited from DeviceDefines with fixed pixel sizes and picks a matching set of image,
 * font and sprite-data resources. It also writes sprite indices into the static fields of
 * ConstSprites, so building this object changes those indices for all code that reads them, and
 * the last profile constructed wins.
 */
package com.galsatix.mahjong.full.device;

import com.galsatix.mahjong.full.R;
import com.galsatix.mahjong.full.alldpi.ConstSprites;

public class Defines800 extends DeviceDefines {


    public Defines800() {
        // Both this profile and the landscape one use 3, replacing the base default of 2.
        SizeIndex = 3;

        SPR_DICE_SMALL_NORMAL_WIDTH = 47;
        SPR_DICE_SMALL_NORMAL_HEIGHT = 65;
        SPR_DICE_NORMAL_WIDTH = 57;
        SPR_DICE_NORMAL_HEIGHT = 84;

        SPR_PANEL_MENU_HEIGHT = 80;
        SPR_PANEL_TOP_HEIGHT = 51;

        SPR_LOCKED_WIDTH = 44;
        SPR_PANEL_BOTTOM_HEIGHT = 80;

        DICE_SHADOW_SIZE = 6;
        DICE_SMALL_SHADOW_SIZE = 5;

        SCREEN_WIDTH = 480;
        SCREEN_HEIGHT = 854;

        // These derived values are recomputed here because the base field initializers ran with a
        // width of 800. With 480 this gives an offset of 120, a bonus hole of 24 and a fly step of
        // 48.
        MENU_ITEMS_X_OFFSET = SCREEN_WIDTH / 4;
        BONUS_HOLE = 5 * SCREEN_WIDTH / 100;
        MAX_FLY_STEP = SCREEN_WIDTH / 10;
        TEXT_HOR_OFFSET = 3;
        LeftTextOffset = 1;
        towerSize = 1;

        SPR_ARROW_TEXT_UP_HEIGHT = 22;
        IMG_LOGO = R.drawable.hybiko;
        IMG_SPLASH_TITLE = R.drawable.hntro;
        IMG_BACKGROUND = R.drawable.hackground;
        IMG_MENU = R.drawable.henu;
        FONT_NORMAL = R.raw.font_3;
        FONT_NORMAL_IMAGE = R.drawable.font_3;
        panel_Calendar = R.drawable.panel_calendar_3;

        SPRITES_FIRST = R.drawable.hol_pictures;
        COL_COMMON = R.drawable.hol_common;
        COL = R.raw.hol;
        SPRITES_DAT = R.raw.hol;

        // In this profile the indices run from 42 to 60 with no gap, and SPRITES_COUNT is one past
        // the last, 61.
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


        // Must come after MENU_ITEMS_X_OFFSET is set; 120 / 17 truncates to 7.
        MENU_ITEMS_X_TEXT_OFFSET = MENU_ITEMS_X_OFFSET / 17;
        GPIcon = R.drawable.games_controller_white_3;
        promo_image = R.drawable.mv_promo;

    }


}
