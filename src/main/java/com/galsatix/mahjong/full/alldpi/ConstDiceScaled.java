/*
 * Numbers the sprite slots for dice tiles as one dense block: picture ids 0 to 41, then the faded,
 * normal and selected tile sprites at 42, 43 and 44. Every id is an offset from SPR_DICE_IMAGE, so
 * changing that base moves the whole block together. ConstSprites uses several of the same names
 * with different values, for example SPR_DICE_FADED is 42 here and 56 there, so each reference
 * must name the class it means.
 */
package com.galsatix.mahjong.full.alldpi;

/**
 * ConstSpritesDefault declares nothing, so this class inherits no constants from it.
 */
public class ConstDiceScaled implements ConstSpritesDefault 
{

    static final int SPR_DICE_IMAGE     = 0;    
 	
	static final int  SPR_DICE_IMAGE_1  = SPR_DICE_IMAGE + 1;
	static final int  SPR_DICE_IMAGE_2  = SPR_DICE_IMAGE + 2;
	static final int  SPR_DICE_IMAGE_3  = SPR_DICE_IMAGE + 3;
	static final int  SPR_DICE_IMAGE_4  = SPR_DICE_IMAGE + 4;
	static final int  SPR_DICE_IMAGE_5  = SPR_DICE_IMAGE + 5;
	static final int  SPR_DICE_IMAGE_6  = SPR_DICE_IMAGE + 6;
	static final int  SPR_DICE_IMAGE_7  = SPR_DICE_IMAGE + 7;
	static final int  SPR_DICE_IMAGE_8  = SPR_DICE_IMAGE + 8;
	static final int  SPR_DICE_IMAGE_9  = SPR_DICE_IMAGE + 9;
	
	static final int  SPR_DICE_IMAGE_10  = SPR_DICE_IMAGE + 10;
	static final int  SPR_DICE_IMAGE_11  = SPR_DICE_IMAGE + 11;
	static final int  SPR_DICE_IMAGE_12  = SPR_DICE_IMAGE + 12;
	static final int  SPR_DICE_IMAGE_13  = SPR_DICE_IMAGE + 13;				
	static final int  SPR_DICE_IMAGE_14  = SPR_DICE_IMAGE + 14;
	static final int  SPR_DICE_IMAGE_15  = SPR_DICE_IMAGE + 15;
	static final int  SPR_DICE_IMAGE_16  = SPR_DICE_IMAGE + 16;
	static final int  SPR_DICE_IMAGE_17  = SPR_DICE_IMAGE + 17;
	static final int  SPR_DICE_IMAGE_18  = SPR_DICE_IMAGE + 18;
	static final int  SPR_DICE_IMAGE_19  = SPR_DICE_IMAGE + 19;
	
	static final int  SPR_DICE_IMAGE_20  = SPR_DICE_IMAGE + 20;
	static final int  SPR_DICE_IMAGE_21  = SPR_DICE_IMAGE + 21;
	static final int  SPR_DICE_IMAGE_22  = SPR_DICE_IMAGE + 22;
	static final int  SPR_DICE_IMAGE_23  = SPR_DICE_IMAGE + 23;
	
	static final int  SPR_DICE_IMAGE_24  = SPR_DICE_IMAGE + 24;
	static final int  SPR_DICE_IMAGE_25  = SPR_DICE_IMAGE + 25;
	static final int  SPR_DICE_IMAGE_26  = SPR_DICE_IMAGE + 26;
	static final int  SPR_DICE_IMAGE_27  = SPR_DICE_IMAGE + 27;
	static final int  SPR_DICE_IMAGE_28  = SPR_DICE_IMAGE + 28;
	static final int  SPR_DICE_IMAGE_29  = SPR_DICE_IMAGE + 29;
	
	static final int  SPR_DICE_IMAGE_30  = SPR_DICE_IMAGE + 30;
	static final int  SPR_DICE_IMAGE_31  = SPR_DICE_IMAGE + 31;
	static final int  SPR_DICE_IMAGE_32  = SPR_DICE_IMAGE + 32;
	static final int  SPR_DICE_IMAGE_33  = SPR_DICE_IMAGE + 33;
	static final int  SPR_DICE_IMAGE_34  = SPR_DICE_IMAGE + 34;
	static final int  SPR_DICE_IMAGE_35  = SPR_DICE_IMAGE + 35;
	static final int  SPR_DICE_IMAGE_36  = SPR_DICE_IMAGE + 36;								
	static final int  SPR_DICE_IMAGE_37  = SPR_DICE_IMAGE + 37;	
	static final int  SPR_DICE_IMAGE_38  = SPR_DICE_IMAGE + 38;
	static final int  SPR_DICE_IMAGE_39  = SPR_DICE_IMAGE + 39;		
	static final int  SPR_DICE_IMAGE_40  = SPR_DICE_IMAGE + 40;
	static final int  SPR_DICE_IMAGE_41  = SPR_DICE_IMAGE + 41;
	
	/**
	 * The three tile sprites follow the last picture, 41, with no gap.
	 */
	static final int  SPR_DICE_FADED        = SPR_DICE_IMAGE + 42;
	static final int  SPR_DICE_NORMAL       = SPR_DICE_IMAGE + 43;
	static final int  SPR_DICE_SELECTED     = SPR_DICE_IMAGE + 44;
    
    /**
     * One past the highest id, 44, so it counts slots 0 to 44 and gives the size an array indexed
     * by these ids needs.
     */
    static final int SPRITES_COUNT = SPR_DICE_IMAGE + 45;
}
