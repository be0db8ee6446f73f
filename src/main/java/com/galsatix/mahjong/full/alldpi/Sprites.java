/*
 * Draws sprites cut out of shared collection images, using a table of seven shorts per sprite that
 * load reads. Each draw looks up the record, moves the point by the anchor, clips to the sprite's
 * size and draws the whole collection image shifted so only that sprite shows. When diceScale is
 * above zero, dice and first-collection sprites go through drawDiceScaled, which reads data or
 * diceData and draws from ImageScaled. setupDiceScale, called at the end of load, picks that scale
 * and updates the dice sizes in App.Target.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Graphics;
import com.galsatix.mahjong.full.Image;
import com.galsatix.mahjong.full.R;

public class Sprites {

    /**
     * Record layout in FIELD_ order: collection, hot spot x and y, width, height, and the sprite's
     * x and y offset inside its collection image.
     */
    static final int RECORD_SIZE = 7;
    static final int FIELD_COLLECTION_NUMBER = 0;
    static final int FIELD_HOTX = 1;
    static final int FIELD_HOTY = 2;
    static final int FIELD_WIDTH = 3;
    static final int FIELD_HEIGHT = 4;
    static final int FIELD_COLLECTION_OFFSETX = 5;
    static final int FIELD_COLLECTION_OFFSETY = 6;
    /**
     * Extra anchor bit beside the Graphics ones; in draw the HOTX bit moves both x and y by the
     * hot spot.
     */
    static final int HOTX = 128;
    static final int HOTY = 256;
    static int count;
    static int collectionsCount;
    static short[][] allData;
    static short[] data;
    static short[] diceData;
    /**
     * Maps a record's collection number to an image id: collection 0 uses SPRITES_FIRST and 1 uses
     * COL_COMMON.
     */
    public static int[] SPRITES_IMAGES = new int[]{App.Target.SPRITES_FIRST, App.Target.COL_COMMON};
    /**
     * Scale factor for dice; 0 turns the scaled path off.
     */
    private static float diceScale;
    /**
     * Scaled copies of the two collection images, filled by setupDiceScale and indexed by
     * collection number.
     */
    static Image[] ImageScaled = new Image[2];

    static void draw(Graphics g, int index, int x, int y) {
        draw(g, index, x, y, HOTX);
    }

    static void draw(Graphics g, int index, int x, int y, int anchor) {
        g.canvas.save();
        index *= RECORD_SIZE;
        // After this read, index is one past the record start, but index / RECORD_SIZE still gives
        // the sprite number (e.g. sprite 3: 22 / 7 = 3).
        int collectionIdx = data[index++];
        // sprites of the first collection and the dice sprites are drawn scaled
        boolean isAnyDice = (collectionIdx == 0) || ((index / RECORD_SIZE == Const.SPR_DICE_FADED) || (index / RECORD_SIZE == Const.SPR_DICE_NORMAL) || (index / RECORD_SIZE == Const.SPR_DICE_SELECTED));        
        if(isAnyDice && (diceScale > 0)){
            // The save is undone here because drawDiceScaled makes its own save and restore.
            g.canvas.restore();
            drawDiceScaled(g, index/RECORD_SIZE, x, y, anchor);
            return;
        }
        int hotX = data[index++];
        int hotY = data[index++];
        int W = data[index++];
        int H = data[index++];
        int offsetX = data[index++];
        int offsetY = data[index++];

        Image img = Images.get(SPRITES_IMAGES[collectionIdx]);

        // RIGHT and BOTTOM align the right or bottom edge, the centre flags use half the size, and
        // HOTX uses the hot spot; with none of them the point is the top-left corner.
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= W;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            hotX = W / 2;
            x -= hotX;
        } else if ((anchor & HOTX) != 0) {
            x -= hotX;
        }

        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= H;
        } else if ((anchor & Graphics.VCENTER) != 0) {
            y -= H / 2;
        } else if ((anchor & HOTX) != 0) {
            y -= hotY;
        }

        // The clip limits drawing to the sprite's cell, and the image is shifted back by the
        // cell's offset so that cell lands at (x, y); the restore below drops the clip.
        g.clipRect(x, y, W, H);

        g.drawImage(img, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);

        g.canvas.restore();
    }

    static void drawDiceScaled(Graphics g, int index, int x, int y, int anchor) {
        // With big dice the three dice sprites map to other records of diceData; other sprites
        // keep their index.
        int record = Settings.useBigDice ? getScaledDiceID(index) : index; // is scale index
        g.canvas.save();
        record *= RECORD_SIZE;
        int collectionIdx = Settings.useBigDice ? diceData[record++] : data[record++];       
        int hotX = Settings.useBigDice ? diceData[record++] : data[record++];
        int hotY = Settings.useBigDice ? diceData[record++] : data[record++];
        int W = Settings.useBigDice ? diceData[record++] : data[record++];
        int H = Settings.useBigDice ? diceData[record++] : data[record++];
        int offsetX = Settings.useBigDice ? diceData[record++] : data[record++];
        int offsetY = Settings.useBigDice ? diceData[record++] : data[record++];
        // Here the collection number picks the pre-scaled image, not SPRITES_IMAGES.
        Image img = ImageScaled[collectionIdx];
        hotX *= diceScale;
        hotY *= diceScale;
        // Size is rounded up, while the hot spot and offsets are truncated by the compound
        // multiply; e.g. width 91 at scale 0.8 gives ceil(72.8) = 73.
        W = (int)Math.ceil(W * diceScale);
        H = (int)Math.ceil(H * diceScale);
        offsetX *= diceScale;
        offsetY *= diceScale;

        if ((anchor & Graphics.RIGHT) != 0) {
            x -= W;
        } else if ((anchor & Graphics.HCENTER) != 0) {
            hotX = W / 2;
            x -= hotX;
        } else if ((anchor & HOTX) != 0) {
            x -= hotX;
        }

        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= H;
        } else if ((anchor & Graphics.VCENTER) != 0) {
            y -= H / 2;
        } else if ((anchor & HOTX) != 0) {
            y -= hotY;
        }
     

        g.clipRect(x, y, W, H);

        g.drawImage(img, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);
        
        // revert clipping area after we have done
        g.canvas.restore();
    }

    /**
     * Draws a bar from a left cap (index), a repeated middle (index + 1) and a right cap (index +
     * 2); w becomes the right cap's x. E.g. x 10, w 100, caps 8 and 6 wide and a 4-wide middle put
     * the cap at 104 and middles from 18 while below 104, the last at 102, drawn before the cap
     * that covers its overhang.
     */
    static void drawStretchImage(Graphics g, int index, int x, int y, int w) {
        int W1 = getWidth(index + 0);
        int W2 = getWidth(index + 1);
        w += x - getWidth(index + 2);
        x += W1;
        draw(g, index + 0, x - W1, y);
        while (x < w) {
            draw(g, index + 1, x, y);
            x += W2;
        }
        draw(g, index + 2, w, y);
    }

    static int getHeight(int index) {        
        // With big dice, the dice sprites and each sprite up to COL_PICTURES_LAST read their size
        // from diceData; the rest use data.
        if((index == Const.SPR_DICE_NORMAL) || (index == Const.SPR_DICE_SELECTED) || (index == Const.SPR_DICE_FADED) || (index <= Const.COL_PICTURES_LAST)){
            if(Settings.useBigDice){
                return diceData[getScaledDiceID(index)*RECORD_SIZE+FIELD_HEIGHT]; 
            }
        }
        return data[index * RECORD_SIZE + FIELD_HEIGHT];
    }
    
    static int getScaledDiceID(int index){
        if(index == Const.SPR_DICE_NORMAL) return 43;
        if(index == Const.SPR_DICE_FADED) return 42;
        if(index == Const.SPR_DICE_SELECTED) return 44;
        
        return index;
    }

    static int getWidth(int index) {
        if((index == Const.SPR_DICE_NORMAL) || (index == Const.SPR_DICE_SELECTED) || (index == Const.SPR_DICE_FADED) || (index <= Const.COL_PICTURES_LAST)){
            if(Settings.useBigDice){
                return diceData[getScaledDiceID(index)*RECORD_SIZE+FIELD_WIDTH]; 
            }
        }
        return data[index * RECORD_SIZE + FIELD_WIDTH];
    }

    /**
     * Must run before any draw: fills data from the target's sprite table and diceData from the
     * big-dice table, then sets the scale.
     */
    public static void load() {
        Sprites.allData = Common.createShortArraysFromResource(App.Target.SPRITES_DAT);
        Sprites.data = allData[0];
        diceData = Common.createShortArraysFromResource(R.raw.sprites_x4)[0];
        setupDiceScale();
    }

    public static void setupDiceScale(){
        // Below size index 6 scaling is off and the App.Target dice sizes are left unchanged.
        if(App.Target.SizeIndex < 6){
            Settings.useBigDice = false;
            diceScale = 0;
            return;
        }        
        
        // Without big dice the scale is off and the App.Target dice sizes come straight from the
        // table, with the shadow taken as one ninth of the dice width.
        if(!Settings.useBigDice){
            Settings.useBigDice = false;
            diceScale = 0;
            App.Target.SPR_DICE_NORMAL_WIDTH = getWidth(Const.SPR_DICE_NORMAL);
            App.Target.SPR_DICE_NORMAL_HEIGHT = getHeight(Const.SPR_DICE_NORMAL);
            App.Target.DICE_SHADOW_SIZE = App.Target.SPR_DICE_NORMAL_WIDTH/9;
            App.Target.SPR_DICE_SMALL_NORMAL_HEIGHT = getHeight(Const.SPR_DICE_SMALL_NORMAL);
            App.Target.SPR_DICE_SMALL_NORMAL_WIDTH = getWidth(Const.SPR_DICE_SMALL_NORMAL);
            return;
        }
        // Fits the whole level on screen: the cell step is the dice size less its shadow, plus
        // four shadows of margin. E.g. a 90x117 die has shadow 10 and step 80x107; a level 16 wide
        // gives 1280 + 40 = 1320, so a 1080-wide screen gives scale 0.818.
        int diceW = getWidth(Const.SPR_DICE_NORMAL);
        int diceH = getHeight(Const.SPR_DICE_NORMAL);
        int diceShadow = diceW / 9;
        
        diceW -= diceShadow;
        diceH -= diceShadow;
        
        int levW = diceW * Game.getLevelWidth();
        int levH = diceH * Game.getLevelHeight();
        
        levW += 4 * diceShadow;
        levH += 4 * diceShadow;
        
        int panelTop = getHeight(Const.SPR_PANEL_TOP);
        // Height left for the board is the screen less the bottom soft-button panel and the top
        // panel.
        int allHeight = Screen.getHeight() - SoftButtons.getHeight() - panelTop;
        
        float scaleByW = ((float)Screen.getWidth()/levW);
        float scaleByH = ((float)allHeight/levH);
        
        // The smaller scale keeps both sides on screen, and 0.97 leaves a small border.
        float scale = Math.min(scaleByW, scaleByH) * 0.97f;
        diceScale = scale;
        
        ImageScaled[0] = Image.createImage(Images.get(Settings.useBigDice ? R.drawable.pictures_x4 : SPRITES_IMAGES[0]), scale, true);
        ImageScaled[1] = Image.createImage(Images.get(Settings.useBigDice ? R.drawable.dice_x4 : SPRITES_IMAGES[1]), scale, true);
        // getWidth and getHeight return table sizes, so they are scaled here to match the drawn
        // dice.
        App.Target.SPR_DICE_NORMAL_WIDTH = (int)Math.ceil(getWidth(Const.SPR_DICE_NORMAL) * scale);
        App.Target.SPR_DICE_NORMAL_HEIGHT = (int)Math.ceil(getHeight(Const.SPR_DICE_NORMAL) * scale);
        App.Target.DICE_SHADOW_SIZE = App.Target.SPR_DICE_NORMAL_WIDTH/9;
        
        // Small dice keep their table size.
        App.Target.SPR_DICE_SMALL_NORMAL_HEIGHT = getHeight(Const.SPR_DICE_SMALL_NORMAL);
        App.Target.SPR_DICE_SMALL_NORMAL_WIDTH = getWidth(Const.SPR_DICE_SMALL_NORMAL);        
    }
}
