/*
 * Holds the game's shared constants: command ids with matching bit masks and mask groups,
 * corner-shape flags, colours, dialog ids, input action bits, language codes and timing values.
 * Interface fields are implicitly public, static and final, which is why LANG_SUFFIXES needs no
 * modifiers. Each one is a compile-time constant, so its value is copied into every class that
 * reads it, and those classes must be recompiled after a change.
 */
package com.galsatix.mahjong.full.alldpi;

public interface ConstApplication {
//-----------------------------------------------------------------------------
	static final int  CMD_OK                = 0;
	/**
	 * Ids 0 to 18 double as bit positions: each MASK_ below is 1 shifted by the command of the
	 * same name, e.g. CMD_HINT 16 gives MASK_HINT 1 << 16 = 65536. Every CMD_ value in this
	 * interface is distinct.
	 */
	static final int  CMD_CANCEL            = 1;
	static final int  CMD_BACK              = 2;
	static final int  CMD_SELECT            = 3;
	static final int  CMD_QUIT              = 4;
	static final int  CMD_YES               = 5;
	static final int  CMD_NO                = 6;
	static final int  CMD_SKIP              = 7;
	static final int  CMD_NEXT              = 8;
	static final int  CMD_PAUSE             = 9;
	static final int  CMD_CLEAR             = 10;
	static final int  CMD_EXIT              = 11;
	static final int  CMD_RESTART           = 12;
	static final int  CMD_MENU              = 13;
	static final int  CMD_SHUFFLE           = 14;
	static final int  CMD_PLAY              = 15;
	static final int  CMD_HINT              = 16;
	static final int  CMD_GO                = 17;
	static final int  CMD_DEMO_BUY          = 18;
	/**
	 * Ids from 29 up get no mask bit: Java uses only the low five bits of an int shift count, so 1
	 * << 32 would give 1, the same as MASK_OK.
	 */
	static final int  CMD_OPTIONS           = 32; 
	static final int  CMD_HELP              = 33;
	static final int  CMD_ABOUT             = 34;
	static final int  CMD_RULES             = 35;
	static final int  CMD_CONTROLS          = 36;
	static final int  CMD_GAMEPLAY          = 37;
	static final int  CMD_SOUND             = 38;
	static final int  CMD_HIGHLIGHT         = 39;
	static final int  CMD_ANIMATION         = 40;
	static final int  CMD_TUTORIAL          = 41;
	static final int  CMD_RESET_GAME        = 42;	
	static final int  CMD_LANGUAGE          = 43;
	static final int  CMD_CLASSIC           = 44;
	static final int  CMD_TIME              = 45;
	static final int  CMD_CHALLENGE         = 46;
	static final int  CMD_MAIN_MENU         = 47;
	static final int  CMD_SKIP_ENDLESS      = 48;
	static final int  CMD_DEMO              = 50;
	static final int  CMD_BUY               = 29;
	static final int  CMD_START_GAME        = 31;
	static final int  CMD_SEND_FRIEND       = 52;
	static final int  CMD_CHANGE_VIEW       = 53;
	
	
	
	/**
	 * The command for language n is 43 + 17 + n, that is 60 + LANG_ value. This runs from 60 for
	 * LANG_EN to 70 for LANG_CH, a range no other CMD_ value here uses.
	 */
	static final int  CMD_LANGUAGE_FIRST    = CMD_LANGUAGE + 17; //  + LANG_XXX
	
	static final int  IDS_CMD_FIRST         = CMD_OK   + 1;
	
	static final int  CMD_LEADERBOARD       = 113;
	static final int  CMD_GOOGLE_PLAY       = 114;
	static final int  CMD_GOOGLE_PLAY_MENU  = 115;
	static final int  CMD_ACHIEVEMENTS      = 116;
	static final int  CMD_MULTIPLAYER       = 117;
	static final int  CMD_ENDLESS           = 118;
	static final int  CMD_CONTACT_US        = 120;
	static final int  CMD_DEMO_MENU         = 122;
	static final int  CMD_OPTIONS_PAUSE     = 125;
	static final int  CMD_HELP_PAUSE        = 126;
	static final int  CMD_PAUSE_MENU        = 127;
	static final int  CMD_NEW_GAME          = 124;
	static final int  CMD_ABOUT_PAUSE       = 131;
	static final int  CMD_AUTOROTATION      = 133;

	static final int  CMD_TERMS_OF_SERVICE  = 130;
	static final int  CMD_SOUND_MENU        = 123;
	static final int  CMD_REVIEW_MENU       = 108;
	static final int  CMD_CONTINUE_MENU     = 132;
	static final int  CMD_CONTINUE          = 30;
	
	static final int  CMD_REVIEW            = 111;
	
	static final int  CMD_OPTIONS_ADVANCED  = 151;
	static final int  CMD_REWARDED_VIDEO_SHUFFLE = 135;
	static final int  CMD_REWARDED_VIDEO_HINT    = 134;
	static final int  CMD_WATCH                  = 136;
	static final int  CMD_PUZZLES                = 147;
	static final int  CMD_TILES_TYPE             = 152;
	static final int  CMD_TOWER_SIZE             = 153;
	static final int  CMD_NETWORK_UNAVAILABLE    = 137; 
	static final int  CMD_DAILY_CHALLENGE        = 139;
	static final int  CMD_LOAD_ERROR             = 138;
	static final int  CMD_ACCEPT_PRIVACY         = 142;
	static final int  CMD_PRIVACY_MENU           = 140;
	static final int  CMD_SHOW_PRIVACY           = 141;
	
	//-----------------------------------------------------------------------------
	static final int  MASK_OK           	= 1 << 0;
	static final int  MASK_CANCEL       	= 1 << 1;
	static final int  MASK_BACK         	= 1 << 2;
	static final int  MASK_SELECT       	= 1 << 3;
	static final int  MASK_QUIT         	= 1 << 4;
	static final int  MASK_YES          	= 1 << 5;
	static final int  MASK_NO           	= 1 << 6;
	static final int  MASK_SKIP         	= 1 << 7;
	static final int  MASK_NEXT         	= 1 << 8;
	static final int  MASK_PAUSE        	= 1 << 9;
	static final int  MASK_CLEAR        	= 1 << 10;
	static final int  MASK_EXIT         	= 1 << 11;
	static final int  MASK_RESTART      	= 1 << 12;
	static final int  MASK_MENU         	= 1 << 13;
	static final int  MASK_SHUFFLE      	= 1 << 14;
	static final int  MASK_PLAY         	= 1 << 15;
	static final int  MASK_HINT         	= 1 << 16;
	static final int  MASK_GO           	= 1 << 17;
	static final int  MASK_DEMO_BUY     	= 1 << 18;
	
	/**
	 * Bit 21 is not 1 << CMD_CHANGE_VIEW (53). It lies outside POSITIVE_MASK, so NEGATIVE_MASK
	 * contains it.
	 */
	static final int  MASK_CHANGE_VIEW 		    = 1 << 21;
	
	//-----------------------------------------------------------------------------
	static final int  CF_BL_SLOPE       	= 1 << 6;
	/**
	 * Each corner uses a pair of adjacent bits, slope on the even bit and round on the next odd
	 * one: UL 2/3, UR 4/5, BL 6/7, BR 8/9. CF_FILL_NONE at bit 10 sits above all of them.
	 */
	static final int  CF_BR_SLOPE       	= 1 << 8;
	static final int  CF_UL_SLOPE       	= 1 << 2;
	static final int  CF_UR_SLOPE       	= 1 << 4;
	static final int  CF_BL_ROUND       	= 1 << 7;
	static final int  CF_BR_ROUND       	= 1 << 9;
	static final int  CF_UL_ROUND       	= 1 << 3;
	static final int  CF_UR_ROUND       	= 1 << 5;
	
	static final int  CF_FILL_NONE      	= 1 << 10;

	static final int  CF_ALL_SLOPE      = CF_BL_SLOPE 
	                                    | CF_BR_SLOPE 
	                                    | CF_UL_SLOPE 
	                                    | CF_UR_SLOPE;

	/**
	 * CF_ALL_SLOPE is 4 + 16 + 64 + 256 = 340, and this is 680, the slope set shifted left by one,
	 * since each round bit sits just above its slope bit.
	 */
	static final int  CF_ALL_ROUND      = CF_BL_ROUND 
	                                    | CF_BR_ROUND
	                                    | CF_UL_ROUND
	                                    | CF_UR_ROUND;

	static final int  CF_CELL_SX = 12;
	static final int  CF_CELL_SY = 12;
	
	
	static final int  CF_TYPE_0  = 0;
	/**
	 * Each value is the slope bit position of its corner, so 1 << CF_BL is CF_BL_SLOPE (64) and 1
	 * << (CF_BL + 1) is CF_BL_ROUND (128). CF_UL and CF_TYPE_2 are both 2, so a value alone can't
	 * tell the two groups apart.
	 */
	static final int  CF_BL      = 6;
	static final int  CF_BR      = 8;
	static final int  CF_UL      = 2;
	static final int  CF_UR      = 4;
	
	static final int  CF_TYPE_1  = 1;
	
	static final int  CF_TYPE_2  = 2;
	
	static final int  CF_TYPE_3  = 3;	

	
	
	/**
	 * Colours are 0xRRGGBB with a zero top byte, so no alpha is set. Types 1 and 2 share a border
	 * colour.
	 */
	static final int CF_TYPE_0_COLOR_BORDER = 0x909A89;
	static final int CF_TYPE_1_COLOR_BORDER = 0x798173;
	static final int CF_TYPE_2_COLOR_BORDER = 0x798173;
	static final int CF_TYPE_3_COLOR_BORDER = 0xE4E4A6;
	
	static final int CF_TYPE_0_COLOR_FILL = 0x4F669F;
	static final int CF_TYPE_1_COLOR_FILL = 0x538BCC;
	static final int CF_TYPE_2_COLOR_FILL = 0x4A6DBD;
	static final int CF_TYPE_3_COLOR_FILL = 0x4F669F;
	
	
	static final int CLR_INPUT_TEXT    = 0xFFFFFF;
	static final int CLR_INPUT_FRAME   = 0x5b5b5b;
	static final int CLR_INPUT_BACK    = 0xD4D2D2;
	static final int CLR_INPUT_CURSOR  = 0xF80176;	
	static final int CLR_SCROLLBAR_LINE  = 0x88bbcc;
	static final int CLR_SCROLLBAR       = 0xbbdae2;	
	static final int CLR_TEXT_MENU       = 0xFFFFFF;
	static final int CLR_TEXT_MENU_CAPTION = 0xFFFFFF;
	static final int CLR_MENU_ITEM       = 0xFFFFFF;
	static final int CLR_MENU_ITEM_SELECTED = 0xFFFFFF;
	/**
	 * Resolves to the type 1 fill, 0x538BCC, so changing that fill also changes the menu selection
	 * colour. CLR_TEXT and CLR_MANU_CAPTION_BACK follow their sources the same way.
	 */
	static final int CLR_MENU_SELECT     = CF_TYPE_1_COLOR_FILL;
	static final int CLR_BONUS_BACKGROUND = 0xcfcfcf;
	static final int CLR_BONUS_BACKGROUND1 = 0xdcdcdc;
	static final int CLR_BONUS_FRAME      = 0x343193;
	static final int CLR_BONUS_BONUS      = 0xec5102;
	static final int CLR_TEXT_WHITE       = 0xFFFFFF;
	static final int CLR_TEXT_CAPTION     = 0xFFFFFF;
	
	static final int CLR_TEXT_SOFTBUTTONS = 0xFFFFFF;
	static final int CLR_TEXT = CLR_TEXT_SOFTBUTTONS;
	
	static final int CLR_PASS_BAR         = 0xf70073;
	static final int CLR_MANU_CAPTION_BACK = CLR_PASS_BAR;
	
	
	static final int  MAX_ANIMAL_NAME_LENGTH = 16;
	
//Dialog IDs

	static final int DLG_DEMO_BUY 		     = 1 << 9;
	/**
	 * The single-bit ids are 256, 512, 1024 and 2048, for DLG_TEXT, DLG_DEMO_BUY, DLG_SEND_FRIEND
	 * and DLG_DEMO_LOCKED. The n << 8 ids combine those bits, e.g. 6 << 8 = 1536 = DLG_DEMO_BUY |
	 * DLG_SEND_FRIEND. As a result, (id & DLG_SEND_FRIEND) != 0 also holds for the SMS, phone and
	 * more-games ids.
	 */
	static final int DLG_TEXT      	     = 1 << 8;
	static final int DLG_SEND_FRIEND       = 1 << 10;
	static final int DLG_SEND_FRIEND_SMS   = 6 << 8;
	static final int DLG_SEND_FRIEND_PHONE = 5 << 8;
	static final int DLG_DEMO_BUY_SMS      = 3 << 8;
	static final int DLG_MORE_GAMES        = 7 << 8;
	static final int DLG_DEMO_LOCKED       = 1 << 11;
	
	/**
	 * Totals 491945. POSITIVE_MASK_FIRE drops only the hint bit, giving 491945 - 65536 = 426409.
	 */
	static final int  POSITIVE_MASK    = 
	                                     MASK_SELECT    | 
	                                     MASK_YES       | 
	                                     MASK_SKIP      | 
	                                     MASK_NEXT      | 
	                                     MASK_PLAY      | 
	                                     MASK_HINT      | 
	                                     MASK_GO        |
	                                     MASK_DEMO_BUY  |
	                                     MASK_OK; 
	
	static final int  POSITIVE_MASK_FIRE = POSITIVE_MASK & ~MASK_HINT;
	                                     
	/**
	 * Holds every other bit, including CANCEL, BACK, QUIT, NO, bits 19 to 31 and MASK_CHANGE_VIEW.
	 * The sign bit makes it a negative int.
	 */
	static final int  NEGATIVE_MASK    = ~POSITIVE_MASK;
	
	static final int  ACTION_NONE      = 0;
	static final int  ACTION_LEFT      = 1;
	static final int  ACTION_RIGHT     = 2;
	static final int  ACTION_UP        = 4;
	static final int  ACTION_DOWN      = 8;
	/**
	 * Directions use the low four bits, so ACTION_MOVE is 15 and a & ACTION_MOVE isolates them.
	 * FIRE, HINT, OK and BACK use bits 4 to 7 and can share one int with a direction.
	 */
	static final int  ACTION_MOVE      = ACTION_LEFT | ACTION_RIGHT | ACTION_UP | ACTION_DOWN;
	                                     
	static final int  ACTION_FIRE      = 1 << 4; 	                                                                      
	static final int  ACTION_HINT      = 1 << 5;
	static final int  ACTION_OK        = 1 << 6;
	static final int  ACTION_BACK      = 1 << 7;
	                                      
	static final int  VALUE_NONE      = -9999;
	
    static final int  MAX_BONUS_HIGHLIGHT = 15;
	
	static final int  LANG_EN = 0;
	static final int  LANG_FR = 1;
	static final int  LANG_DE = 2;
	static final int  LANG_IT = 3;
	static final int  LANG_ES = 4;
	static final int  LANG_NL = 5;
	static final int  LANG_PL = 6;	
	static final int  LANG_RO = 7;	
	static final int  LANG_SK = 8;		
	static final int  LANG_RU = 9;	
	static final int  LANG_CH = 10;
	
	/**
	 * Holds two letters per LANG_ value, in order: language n is substring(2 * n, 2 * n + 2), so
	 * LANG_DE 2 gives characters 4 and 5, de. A new language needs its pair at the matching place.
	 */
	String LANG_SUFFIXES = "enfrdeitesnlplroskruch";
	
	static final boolean MEMBER_PLAY_MENU = true;
	
	static final int MAX_BONUS             = 20;
	
	static final int PASS_MAX_TIME     =  20000;
    static final int PASS_MAX_TIME_ADD =   6666;   
    
    static final int PENALTY_HINT      =  5000;
    /**
     * A shuffle costs three times a hint.
     */
    static final int PENALTY_SHUFFLE   =  15000;
}
