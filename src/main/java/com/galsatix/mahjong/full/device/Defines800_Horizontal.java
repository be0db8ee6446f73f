/*
 * Sets up a landscape layout profile in the same way as the portrait one, with smaller sprite
 * sizes, a fixed height of 480 and a width read from the running activity. Because of that read,
 * App.activity must be assigned before this constructor runs. It also writes its own sprite
 * indices into ConstSprites and sets SoftButtons.D_BUTTON, which is shared static state that keeps
 * whatever value was last written.
 */
package com.galsatix.mahjong.full.device;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.R;
import com.galsatix.mahjong.full.alldpi.ConstSprites;
import com.galsatix.mahjong.full.alldpi.SoftButtons;

public class Defines800_Horizontal extends DeviceDefines {


    public Defines800_Horizontal() {
        SizeIndex = 3;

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

        // The width is copied into an int once, at construction, so a later change of the
        // activity's width is not reflected here.
        SCREEN_WIDTH = App.activity.awidth;
        SCREEN_HEIGHT = 480;

        // The double product is truncated toward zero. For a width of 854 this gives 209, and the
        // two lines below give a bonus hole of 42 (4270 / 100) and a fly step of 85.
        MENU_ITEMS_X_OFFSET = (int) ((double) SCREEN_WIDTH * 0.245);
        BONUS_HOLE = 5 * SCREEN_WIDTH / 100;
        MAX_FLY_STEP = SCREEN_WIDTH / 10;
        TEXT_HOR_OFFSET = 3;
        LeftTextOffset = 16;
        towerSize = 1;
        // Only this profile writes D_BUTTON; the portrait constructor leaves whatever value is
        // already there.
        SoftButtons.D_BUTTON = 4;
        SPR_ARROW_TEXT_UP_HEIGHT = 8;

        IMG_LOGO = R.drawable.hybiko;
        IMG_SPLASH_TITLE = R.drawable.intro_landscape;
        IMG_BACKGROUND = R.drawable.hackground;
        IMG_MENU = R.drawable.menu_landscape;
        FONT_NORMAL = R.raw.font_1;
        FONT_NORMAL_IMAGE = R.drawable.font_1;
        panel_Calendar = R.drawable.panel_calendar_1;

        SPRITES_FIRST = R.drawable.lol_pictures;
        COL_COMMON = R.drawable.lol_common;
        COL = R.raw.lol;
        SPRITES_DAT = R.raw.lol;

        // Indices are assigned in a different order from the portrait profile, so the same name
        // maps to a different frame in each sprite set. Here 59 and 61 get no name, and
        // SPRITES_COUNT is one past the highest index, 63.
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

        // With the 209 from the example above, 209 / 17 truncates to 12.
        MENU_ITEMS_X_TEXT_OFFSET = MENU_ITEMS_X_OFFSET / 17;
        GPIcon = R.drawable.games_controller_white_1;

        promo_image = R.drawable.mv_promo_h;
    }


}
