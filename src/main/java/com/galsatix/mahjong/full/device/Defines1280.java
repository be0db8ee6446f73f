/*
 * Supplies DeviceDefines values and ConstSprites indices for an 800 by 1280 portrait screen, using
 * the same sprite index layout as the 1024 portrait class. Larger dice and a fixed menu offset of
 * 200 are set. Derived spacing values are computed after the fields they read.
 */
package com.galsatix.mahjong.full.device;

import com.galsatix.mahjong.full.R;
import com.galsatix.mahjong.full.alldpi.ConstSprites;

public class Defines1280 extends DeviceDefines {
    public Defines1280()
    {
        SizeIndex=5;
        SPR_DICE_SMALL_NORMAL_WIDTH=80;
        SPR_DICE_SMALL_NORMAL_HEIGHT=108;
        SPR_DICE_NORMAL_WIDTH=96;
        SPR_DICE_NORMAL_HEIGHT=140;
        SPR_PANEL_MENU_HEIGHT=100;
        SPR_PANEL_TOP_HEIGHT=64;
        SPR_LOCKED_WIDTH=88;
        SPR_PANEL_BOTTOM_HEIGHT=100;
        // The shadow here is 13 while the small-dice shadow stays at 5, unlike the near-equal
        // pairs in the other classes.
        DICE_SHADOW_SIZE=13;
        DICE_SMALL_SHADOW_SIZE=5;

        SCREEN_WIDTH=800;
        SCREEN_HEIGHT=1280;
        MENU_ITEMS_X_OFFSET=200;
        // 800*5/100 gives 40, and MAX_FLY_STEP gives 80.
        BONUS_HOLE=SCREEN_WIDTH*5/100;
        MAX_FLY_STEP=SCREEN_WIDTH/10;
        TEXT_HOR_OFFSET=16;
        LeftTextOffset=16;
        towerSize=0;
        SPR_ARROW_TEXT_UP_HEIGHT=28;
        // These are static writes, so they replace the indices for all code that reads
        // ConstSprites.
        ConstSprites.SPR_ARROW_RIGHT=42;
        ConstSprites.SPR_ARROW_LEFT=43;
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
        IMG_LOGO=R.drawable.cybiko;
        IMG_SPLASH_TITLE=R.drawable.nntro;
        IMG_BACKGROUND=R.drawable.nackground;
        IMG_MENU=R.drawable.nenu;
        FONT_NORMAL=R.raw.font_5;
        FONT_NORMAL_IMAGE=R.drawable.font_5;
        panel_Calendar=R.drawable.panel_calendar_5;
        SPRITES_FIRST=R.drawable.nol_pictures;
        COL_COMMON=R.drawable.nol_common;
        COL=R.raw.nol;
        SPRITES_DAT=R.raw.nol;
        // 200/17 gives 11.
        MENU_ITEMS_X_TEXT_OFFSET=MENU_ITEMS_X_OFFSET/17;
        GPIcon = R.drawable.games_controller_white_4;
        promo_image=R.drawable.mv_promo;
    }
}
