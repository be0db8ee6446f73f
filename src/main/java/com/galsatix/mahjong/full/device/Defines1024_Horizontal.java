/*
 * Sets DeviceDefines fields and static ConstSprites indices for a 1024 by 600 landscape screen,
 * with smaller dice and panels than the 1024 portrait class. The menu offset is a fraction of the
 * screen width rather than a fixed number. Two later fields are derived from it, so the assignment
 * order matters.
 */
package com.galsatix.mahjong.full.device;

import com.galsatix.mahjong.full.R;
import com.galsatix.mahjong.full.alldpi.ConstSprites;

public class Defines1024_Horizontal extends DeviceDefines {
    public Defines1024_Horizontal()
    {
        SizeIndex=4;
        SPR_DICE_SMALL_NORMAL_WIDTH=35;
        SPR_DICE_SMALL_NORMAL_HEIGHT=49;
        SPR_DICE_NORMAL_WIDTH=43;
        SPR_DICE_NORMAL_HEIGHT=63;
        SPR_PANEL_MENU_HEIGHT=39;
        SPR_PANEL_TOP_HEIGHT=38;
        SPR_LOCKED_WIDTH=22;
        SPR_PANEL_BOTTOM_HEIGHT=38;
        DICE_SHADOW_SIZE=4;
        DICE_SMALL_SHADOW_SIZE=3;

        SCREEN_WIDTH = 1024;
        SCREEN_HEIGHT = 600;
        // The cast truncates: 1024*0.245 = 250.88 becomes 250.
        MENU_ITEMS_X_OFFSET=(int)(SCREEN_WIDTH*0.245);
        // 1024*5/100 = 51 after integer division, and MAX_FLY_STEP is 1024/10 = 102.
        BONUS_HOLE=SCREEN_WIDTH*5/100;
        MAX_FLY_STEP=SCREEN_WIDTH/10;
        TEXT_HOR_OFFSET=3;
        LeftTextOffset=1;
        towerSize=0;
        SPR_ARROW_TEXT_UP_HEIGHT=11;
        IMG_LOGO=R.drawable.cybiko;
        IMG_SPLASH_TITLE=R.drawable.intro_landscape;
        IMG_BACKGROUND=R.drawable.sackground;
        IMG_MENU=R.drawable.menu_landscape;
        // Font suffix 2 differs from SizeIndex 4, so the font is chosen separately from that
        // index.
        FONT_NORMAL=R.raw.font_2;
        FONT_NORMAL_IMAGE=R.drawable.font_2;
        panel_Calendar=R.drawable.panel_calendar_2;
        SPRITES_FIRST=R.drawable.col_pictures;
        COL_COMMON=R.drawable.col_common;
        COL=R.raw.mol;
        SPRITES_DAT=R.raw.mol;
        // Sprite indices here follow a different order from the portrait classes: arrows and
        // cursor first, then dice, locked and magic sprites, then panels.
        ConstSprites.SPR_ARROW_LEFT=42;
        ConstSprites.SPR_ARROW_RIGHT=43;
        ConstSprites.SPR_ARROW_TEXT_DOWN=44;
        ConstSprites.SPR_ARROW_TEXT_UP=45;
        ConstSprites.SPR_CURSOR=46;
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
        // Indices 59 and 61 are not assigned, so SPRITES_COUNT 63 is one past PANEL_TOP at 62
        // rather than the number of named sprites.
        ConstSprites.SPR_PANEL_BOTTOM=58;
        ConstSprites.SPR_PANEL_MENU = 60;
        ConstSprites.SPR_PANEL_TOP=62;
        ConstSprites.SPRITES_COUNT = 63;
        // 250/17 gives 14.
        MENU_ITEMS_X_TEXT_OFFSET=MENU_ITEMS_X_OFFSET/17;
        GPIcon = R.drawable.games_controller_white_2;
        promo_image=R.drawable.mv_promo_h;
    }
}
