/*
 * Fills the inherited DeviceDefines fields with sprite sizes, screen metrics and resource ids for
 * a 600 by 1024 portrait screen. It also overwrites the static sprite indices in ConstSprites.
 * Those are class-wide, so whichever defines object is constructed last decides the indices every
 * reader sees. Derived values are computed from fields assigned earlier in the constructor, so
 * their order matters.
 */
package com.galsatix.mahjong.full.device;

import com.galsatix.mahjong.full.R;
import com.galsatix.mahjong.full.alldpi.ConstSprites;

public class Defines1024 extends DeviceDefines {
    public Defines1024()
    {
        SizeIndex=4;
        SPR_DICE_SMALL_NORMAL_WIDTH=59;
        SPR_DICE_SMALL_NORMAL_HEIGHT=81;
        SPR_DICE_NORMAL_WIDTH=71;
        SPR_DICE_NORMAL_HEIGHT=105;
        SPR_PANEL_MENU_HEIGHT=100;
        SPR_PANEL_TOP_HEIGHT=64;
        SPR_LOCKED_WIDTH=67;
        SPR_PANEL_BOTTOM_HEIGHT=100;
        DICE_SHADOW_SIZE=6;
        DICE_SMALL_SHADOW_SIZE=5;

        SCREEN_WIDTH=600;
        SCREEN_HEIGHT=1024;
        MENU_ITEMS_X_OFFSET=150;
        // Reads SCREEN_WIDTH, so it must come after that assignment: 600*5/100 gives 30, and
        // MAX_FLY_STEP below gives 600/10 = 60.
        BONUS_HOLE=SCREEN_WIDTH*5/100;
        MAX_FLY_STEP=SCREEN_WIDTH/10;
        TEXT_HOR_OFFSET=16;
        LeftTextOffset=16;
        towerSize = 0;
        SPR_ARROW_TEXT_UP_HEIGHT=25;
        IMG_LOGO=R.drawable.cybiko;
        IMG_SPLASH_TITLE=R.drawable.sntro;
        IMG_BACKGROUND=R.drawable.sackground;
        IMG_MENU=R.drawable.senu;
        FONT_NORMAL=R.raw.font_4;
        FONT_NORMAL_IMAGE=R.drawable.font_4;
        panel_Calendar=R.drawable.panel_calendar_4;
        SPRITES_FIRST=R.drawable.sol_pictures;
        COL_COMMON=R.drawable.sol_common;
        // COL and SPRITES_DAT point at the same raw resource.
        COL=R.raw.sol;
        SPRITES_DAT=R.raw.sol;
        // Indices 42 to 60 are assigned once each, so SPRITES_COUNT 61 is one past the highest.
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
        // Integer division after MENU_ITEMS_X_OFFSET is set: 150/17 gives 8.
        MENU_ITEMS_X_TEXT_OFFSET=MENU_ITEMS_X_OFFSET/17;
        GPIcon = R.drawable.games_controller_white_4;
        promo_image=R.drawable.mv_promo;
    }
}
