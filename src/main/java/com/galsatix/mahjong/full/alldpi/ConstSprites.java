/*
 * Numbers sprite slots in two ranges: pictures from 0 to 41 and common interface sprites from 42
 * to 60. The picture ids are final and derived from SPR_DICE_IMAGE. The ids from 42 up, and
 * SPRITES_COUNT, are public, static and not final. Any code can reassign them at run time, and
 * other classes read their current value rather than an inlined copy.
 */
package com.galsatix.mahjong.full.alldpi;

public class ConstSprites implements ConstSpritesDefault 
{

    
    /**
     * Both ranges are inclusive: 42 pictures and 19 common sprites, 61 slots in all.
     */
    static final int COL_PICTURES_FIRST = 0;
    static final int COL_PICTURES_LAST  = 41;
    static final int COL_COMMON_FIRST   = 42;
    static final int COL_COMMON_LAST    = 60;
    
    
    static final int ANIMATIONS_COUNT = 0;
    
    
    static    final int SPR_DICE_IMAGE     = COL_PICTURES_FIRST;    
 	
	static    final int  SPR_DICE_IMAGE_1  = SPR_DICE_IMAGE + 1;
	static    final int  SPR_DICE_IMAGE_2  = SPR_DICE_IMAGE + 2;
	static    final int  SPR_DICE_IMAGE_3  = SPR_DICE_IMAGE + 3;
	static    final int  SPR_DICE_IMAGE_4  = SPR_DICE_IMAGE + 4;
	static    final int  SPR_DICE_IMAGE_5  = SPR_DICE_IMAGE + 5;
	static    final int  SPR_DICE_IMAGE_6  = SPR_DICE_IMAGE + 6;
	static    final int  SPR_DICE_IMAGE_7  = SPR_DICE_IMAGE + 7;
	static    final int  SPR_DICE_IMAGE_8  = SPR_DICE_IMAGE + 8;
	static    final int  SPR_DICE_IMAGE_9  = SPR_DICE_IMAGE + 9;
	
	static    final int  SPR_DICE_IMAGE_10  = SPR_DICE_IMAGE + 10;
	static    final int  SPR_DICE_IMAGE_11  = SPR_DICE_IMAGE + 11;
	static    final int  SPR_DICE_IMAGE_12  = SPR_DICE_IMAGE + 12;
	static    final int  SPR_DICE_IMAGE_13  = SPR_DICE_IMAGE + 13;				
	static    final int  SPR_DICE_IMAGE_14  = SPR_DICE_IMAGE + 14;
	static    final int  SPR_DICE_IMAGE_15  = SPR_DICE_IMAGE + 15;
	static    final int  SPR_DICE_IMAGE_16  = SPR_DICE_IMAGE + 16;
	static    final int  SPR_DICE_IMAGE_17  = SPR_DICE_IMAGE + 17;
	static    final int  SPR_DICE_IMAGE_18  = SPR_DICE_IMAGE + 18;
	static    final int  SPR_DICE_IMAGE_19  = SPR_DICE_IMAGE + 19;
	
	static    final int  SPR_DICE_IMAGE_20  = SPR_DICE_IMAGE + 20;
	static    final int  SPR_DICE_IMAGE_21  = SPR_DICE_IMAGE + 21;
	static    final int  SPR_DICE_IMAGE_22  = SPR_DICE_IMAGE + 22;
	static    final int  SPR_DICE_IMAGE_23  = SPR_DICE_IMAGE + 23;
	
	static    final int  SPR_DICE_IMAGE_24  = SPR_DICE_IMAGE + 24;
	static    final int  SPR_DICE_IMAGE_25  = SPR_DICE_IMAGE + 25;
	static    final int  SPR_DICE_IMAGE_26  = SPR_DICE_IMAGE + 26;
	static    final int  SPR_DICE_IMAGE_27  = SPR_DICE_IMAGE + 27;
	static    final int  SPR_DICE_IMAGE_28  = SPR_DICE_IMAGE + 28;
	static    final int  SPR_DICE_IMAGE_29  = SPR_DICE_IMAGE + 29;
	
	static    final int  SPR_DICE_IMAGE_30  = SPR_DICE_IMAGE + 30;
	static    final int  SPR_DICE_IMAGE_31  = SPR_DICE_IMAGE + 31;
	static    final int  SPR_DICE_IMAGE_32  = SPR_DICE_IMAGE + 32;
	static    final int  SPR_DICE_IMAGE_33  = SPR_DICE_IMAGE + 33;
	static    final int  SPR_DICE_IMAGE_34  = SPR_DICE_IMAGE + 34;
	static    final int  SPR_DICE_IMAGE_35  = SPR_DICE_IMAGE + 35;
	static    final int  SPR_DICE_IMAGE_36  = SPR_DICE_IMAGE + 36;								
	static    final int  SPR_DICE_IMAGE_37  = SPR_DICE_IMAGE + 37;	
	static    final int  SPR_DICE_IMAGE_38  = SPR_DICE_IMAGE + 38;
	static    final int  SPR_DICE_IMAGE_39  = SPR_DICE_IMAGE + 39;		
	static    final int  SPR_DICE_IMAGE_40  = SPR_DICE_IMAGE + 40;
	/**
	 * Slot 41, the last picture, equal to COL_PICTURES_LAST.
	 */
	static    final int  SPR_DICE_IMAGE_FF  = SPR_DICE_IMAGE + 41;    
	
	/**
	 * Each slot from 42 to 60 is used by exactly one name below, though not in name order.
	 * Reassigning one at run time can make it share a slot with another.
	 */
	public static int SPR_DICE_SMALL_NORMAL   = 55;
	public static int SPR_DICE_FADED          = 56;
	
	public static     int SPR_DICE_NORMAL         = 57;
	public static     int SPR_DICE_SELECTED       = 58;
    public static     int SPR_DICE_SMALL_LOCKED   = 59;
	
    /**
     * The right arrow has the lower id, 42, and the left arrow has 43.
     */
    public static     int SPR_ARROW_LEFT          = 43;
    public static     int SPR_ARROW_RIGHT         = 42;  
    public static     int SPR_PANEL_BOTTOM        = 44;
    
    public static     int SPR_PANEL_TOP			= 45;  	
    public static     int SPR_ARROW_TEXT_UP		= 46;
    public static     int SPR_ARROW_TEXT_DOWN		= 47;
    public static     int SPR_CURSOR               = 48;
    public static     int SPR_LOCKED               = 49;
    
    public static     int SPR_MAGIC_00             = 50;
    public static     int SPR_MAGIC_01             = 51;
    public static     int SPR_MAGIC_02             = 52;
    public static     int SPR_MAGIC_03             = 53;
    /**
     * Slot 54, right after SPR_MAGIC_03 at 53.
     */
    public static     int SPR_MAGIC_FF             = 54;
    
    public static     int SPR_PANEL_MENU           = 60;
    
    
    /**
     * Written as a literal, not as COL_COMMON_LAST + 1, so it does not follow a change to the
     * range constants.
     */
    public static       int SPRITES_COUNT = 61;
    
 
    
}
