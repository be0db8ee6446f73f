/*
 * Build-wide defaults held as compile-time constants: keyboard layout ids, record names for
 * settings and per-mode saves, feature switches, UI and sound API ids, and pixel corrections for
 * fonts and soft buttons. Several values are derived from others in this interface, such as the
 * sizes that depend on SCREEN_SIZE and the API choices. Changing a base constant therefore shifts
 * the values derived from it.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.R;

public interface defaultTarget{
    /**
     * Layout ids; KEYBOARD_TYPE further down selects KEYBOARD_NORMAL from these.
     */
    public static final int
        KEYBOARD_ROUND = 1
        ,KEYBOARD_NORMAL = 0
        ,KEYBOARD_LEFT_RIGHT = 2;
    public static final boolean
        REVERSE_BUTTONS = false
        ,RESET_RMS = false
        ,CLEAR_ACTION_ONCE = false;
    public static final String
            APPLICATION_NAME = "Mahjong";
    /**
     * The names are all distinct, so the settings and each game mode's save use separate records.
     */
    public static final String
        RMS_SETTINGS = "settings"
            ,SAVE_GAME_CLASSIC = "game_classic"
            ,SAVE_GAME_ENDLESS = "game_endless"
            ,SAVE_GAME_CHALLENGE = "game_challenge"
            ,SAVE_GAME_DAILY_CHALLENGE = "game_daily_challenge"
            ,SAVE_GAME_TIME = "game_time"
            ,SAVE_GLOBAL_SETTINGS = "global_settings";
    public static final boolean DEBUG = false;
    public static final boolean
        USE_LOADING_CLOCK = false,USE_CLOCK = false;
    public static final boolean
            ONE_BUTTON = false;
    public static final boolean USE_MARKETING_PITCH_STATE = true;
    public static final boolean USE_GREEN_KEY_NOKIA10_FALSE = false;
    public static final boolean PASS_COMMAND_ACTION = false;
    public static final boolean USE_GRADIENTS =true;
    public static final boolean USE_SAMSUNG_GRADIENTS =false;
    public static final boolean USE_DELETING_IMAGES = true;
    /**
     * The API ids are the distinct values 0 to 16; UI_API and SOUND_API below pick API_MIDP20 and
     * API_MIDP20_PRELOAD_WAV from them.
     */
    public static final int API_NONE=0, API_MIDP10 = 1, API_MIDP20 = 2, API_MIDP20_PRELOAD_WAV = 3, API_SPRINT_MID = 4, API_SPRINT_QCP = 5,
            API_NOKIA = 6,API_NOKIA_MID = 7,API_SAMSUNG = 8,API_MAUI = 9,API_VSCL = 10,API_SIEMENS = 11, API_MMPP = 12, API_MIDP20_DIRECT = 13, API_MIDP20_PRELOAD = 14, API_CJSP = 15, API_NEC = 16;
    /**
     * With SCREEN_SIZE 0, SCROLLBAR_WIDTH matches neither 0x4000 nor 400 and comes out as 3.
     * LANG_Q1, LANG_B1 and LANG_ru all equal 0.
     */
    public static final int
            MAX_TEXT_WIDTH_PERCENT = 90
            ,IMG_SOFTBUTTONS_48 = 0
            ,MIN_MEMORY_ON_COLLECTIONS=5000
            ,SCREEN_SIZE = 0, FULL_CANVAS_HEIGHT = 0
            ,IMG_SOFTBUTTONS_48_SHADOW = 0, NOT_FREE_IMAGES = 0
                ,MAX_DICE_TYPES = 42, MAX_SIZE_COLLECTIONS = 3, SIZE_NORMAL = 0, SIZE_SMALL = 1, SIZE_BIG = 2
                ,FRAME_DELAY = 50
                ,LANGS_COUNT = 8, LANG_B1 = 0, LANG_Q1 = LANG_B1, LANG_ru = 0, LANG_en = 1
                ,SCROLLBAR_WIDTH = (SCREEN_SIZE == 0x4000) ? 8 : ((SCREEN_SIZE == 400) ? 6 : 3)
                ,SCIP_COUNT=1
                ,COLLECTIONS_COUNT=1
                ,TICK_TIME=100;
    public static final int
            UI_API = API_MIDP20
		,SOUND_API = API_MIDP20_PRELOAD_WAV
		,PAUSE_BY_TIME = 0
                ,VIBRATION_DURATION = 100
                ,MAX_LEVELS = 155;
    public static final boolean SAMSUNG_C100_RUS = false;
    /**
     * TEST_CLIP and TEST_CLIP_WIDTH are ANDed with false, so they stay false whatever DEBUG is set
     * to.
     */
    public static final boolean USE_YIELD = true
		,USE_VIBRATION = true
		,USE_SOUND = true
		,USE_GMG = false
		,USE_SAMSUNG_T599 = false
		,USE_DOUBLE_BUFFER = true
		,USE_DOUBLE_BUFFER2 = true
		,USE_FILL_IF_BUSY = false
		,SET_CLIP_AFTER_PAINT = false
		,USE_FULL_CANVAS = true
		,USE_DRAW_LINE_END_PIXEL = false
		,USE_COOLFRAME = true
		,TEST_CLIP = defaultTarget.DEBUG && false
		,TEST_CLIP_WIDTH = defaultTarget.DEBUG && false
		,SLOW_RMS = false
		,WAIT_STOP_SOUND = false
		,USE_GAME_PAUSED = false
                ,FAST_GRAPHICS = true
		,EGE = false
		,USE_SHADOW_IN_CAPTION = true
		,USE_SHADOW_IN_SOFTBUTTONS = true
		,USE_SHADOW_IN_MENU = true
		,USE_SHADOW_TEXT = true
		,USE_REDRAW_VIA_CALLSERIALY = false
		,USE_BLACKBERRY_CANVAS = false
		,USE_BLACKBERRY_FULL = false
		,USE_BLACKBERRY_SHORT = false
		,USE_BLACKBERRY_8220 = false
		,USE_MENU_SOUND = true
		,USE_SOUNDS_THREAD = false
		,USE_PRELOADED_SOUNDS = false
		,USE_CHINESE_MAGIC = false
		,USE_COMMAND_SCREEN_BUTTONS = true
		,USE_KEYPRESS_INSTEAD_COMMAND_ACTION = false
		,USE_UNLOCKABLE_DEMO = true
                ,Z107_CLIP_BUG_FIX = false
                ,USE_NOKIA_E61 = false
                ,USE_AMOI_INQ_Q1 = false
		,CAPITALIZED_SOFTBUTTONS = false
		,USE_EMPTY_SOFTBUTTONS = false
                ,CHECK_ROTATION = true
		,CHECK_RUNTIME_MEMORY = false
		,SPRINT = false
                ,SPRINT_INTERACTION = false
                ,USE_DELETE_RECORD = true
                ,USE_SLEEP = true
                ,USE_GC = false
                ,USE_STICK = false
                ,USE_INPUT = false
                ;
    /**
     * With SCREEN_SIZE 0, SOFTBUTTONS_FONT_HEIGHT_CORRECTION and COOL_FONT_HEIGHT_CORRECTION come
     * out as 0 and COOL_FONT_CHAR_WIDTH_CORRECTION as 3. BUTTON_PRESS_FRAMES is the number of
     * ticks for which Text draws a scroll arrow shifted as pressed.
     */
    public static final int
                SOFTBUTTONS_FONT_HEIGHT_CORRECTION = (SCREEN_SIZE == 0x4000) ? 4 : 0
                ,DIALOG_FONT_HEIGHT_CORRECTION = 0
                ,COOL_FONT_CHAR_WIDTH_CORRECTION = (SCREEN_SIZE == 0x4000) ? 6 : 3
                ,COOL_FONT_CHAR_HEIGHT_CORRECTION = 0
                ,COOL_FONT_HEIGHT_CORRECTION = (SCREEN_SIZE == 0x4000) ? -2 : 0
		,COOL_FONT_Y_OFFSET = 0
		,MIN_MEMORY_FOR_IMAGE = 0
		,BUTTON_PRESS_FRAMES = 2
		,KEYBOARD_TYPE = KEYBOARD_NORMAL
                ,SOFTKEY_HEIGHT_CORRECTION = 0
                ,SOFTBUTTONS_HEIGHT = 10
                ,SOFTBUTTON_LEFT_PERCENT = 0
                ,SOFTBUTTON_RIGHT_PERCENT = 0
                ,TEXT_OFFSET = 0
                ,bin_all_ = 0
                ,IMG_LOGO = R.drawable.logo
                ;
    public static final String
                SPRINT_HELP = "";
    public static final boolean USE_SERVICE_REPAINTS = true;
}
