/*
 * Shows a scrollable text screen with an optional image above the text. The constructor wraps the
 * string to the menu width, measures the full and visible heights, then calls show(), so each init
 * overload only has to construct. Keys reach tickAction through tickKeys, and vertical drags reach
 * it through tick and getDirection. Both routes share its 100 ms throttle and move offset one font
 * line at a time. draw redoes the layout when App.Vertical changes, and command closes the screen
 * and posts the result to Screen.cmd.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Graphics;
import com.galsatix.mahjong.full.Image;

class Text extends ScreenObject{
	Image image;
	String[] text;
	String caption;
        int offset, windowHeight, frame, fullHeight;
	int fh;
	int type,mask;
	int imageHeightAligned;
	Input input;
	private Text(String caption, String text_original, Image image, int type,int mask) {
		super(SO_HELP);
		this.Vertical=App.Vertical;
		this.type=type;
		this.mask=mask;
		this.image=image;
		
		// splitString fills b; only b[1], the height of the wrapped text, is read here.
		short[] b=new short[2];
		this.caption=caption;
		this.text_original=text_original;
		this.text=Common.splitString(text_original,CoolFont.TEXT,
				Screen.getWidth()-App.Target.MENU_ITEMS_X_OFFSET-2*App.Target.MENU_ITEMS_X_TEXT_OFFSET, 
				b);
		fh=CoolFont.TEXT.getHeight();
		fullHeight=b[1];
		// The image height rounds up to whole text lines: for example, 30 px with fh 12 gives
		// ((30+11)/12)*12 = 36. The addition sits outside the if but adds 0 when there is no
		// image, because the field keeps its default.
		if(image!=null) imageHeightAligned=((image.getHeight()+fh-1)/fh)*fh;fullHeight+=imageHeightAligned;
		offset=0;
		int h= Screen.getHeight()-drawCaption(null, caption);
		h-=SoftButtons.getHeight();
		// Room for the two arrow sprites and four margins is taken off before the window is cut to
		// whole lines; for example, h 100 with a line height of 12 gives windowHeight 96.
		h-=App.Target.MENU_ITEMS_X_TEXT_OFFSET*4+App.Target.SPR_ARROW_TEXT_UP_HEIGHT*2;
		windowHeight=(h/CoolFont.TEXT.getHeight())*CoolFont.TEXT.getHeight();
                frame = 0;
		show();
	}
        public static void init(String caption, String text_original, int type,int mask){
            new Text(caption, text_original, null, type, mask);
        }
        public static void init(String caption, String text_original, final Image image, int type,int mask){
            new Text(caption, text_original, image, type, mask);
        }
	public static void init(String caption, String text_original){
		init(caption, text_original, null, Const.DLG_TEXT, Const.MASK_BACK);
	}
  long LastScrollTime = 0;
	public boolean command(int action){
		// Only actions whose bit is set in mask close the screen; the default mask accepts Back
		// alone.
		if((this.mask&(1<<action))==0) return false;
		kill();
		// The chosen action is merged with the type bits so the caller can tell which text screen
		// issued it; the default type DLG_TEXT leaves the low action bits free.
		Screen.cmd=(action|type);
		return false;
	}
	public boolean tickKeys() {
          return tickAction(Screen.actionAll);
	}
          public boolean tickAction(final int action) {
            final long t = System.currentTimeMillis();
            // Calls less than 100 ms apart are ignored, which limits both key and drag scrolling
            // to one line per 100 ms.
            if(t - LastScrollTime < 100)	return false;
            switch(action){
                case Const.ACTION_UP:
                    LastScrollTime = t;
                    offset=Math.max(offset-CoolFont.TEXT.getHeight(),0);
                    // Records which arrow was hit, so that draw shifts that arrow by one pixel
                    // until tick has counted the frames down.
                    buttonPressedFrames = defaultTarget.BUTTON_PRESS_FRAMES;
                    buttonType = 0;
                    return true;
                case Const.ACTION_DOWN:
                    LastScrollTime = t;
                    // Clamps at fullHeight-windowHeight so the last line ends at the window
                    // bottom; for example, 240 px of text in a 96 px window stops at offset 144.
                    offset=Math.min(offset+CoolFont.TEXT.getHeight(),fullHeight-windowHeight);
                    buttonPressedFrames = defaultTarget.BUTTON_PRESS_FRAMES;
                    buttonType = 1;
                    return true;
              }
            return false;
        }

        public boolean pointerDragged(int x, int y) {
            return true;
        }
        int buttonPressedFrames, buttonType;
	public void draw(Graphics g) {
		g.canvas.save();
		int yTextCurrent,yArrowCurrent;
		// re-layout the text after the screen orientation changed
		if(this.Vertical!=App.Vertical){	
			short[] b=new short[2];
			this.text=Common.splitString(text_original,CoolFont.TEXT,
					Screen.getWidth()-App.Target.MENU_ITEMS_X_OFFSET-2*App.Target.MENU_ITEMS_X_TEXT_OFFSET, 
					b);
			fh=CoolFont.TEXT.getHeight();
			fullHeight=b[1];
			if(image!=null) imageHeightAligned=((image.getHeight()+fh-1)/fh)*fh;fullHeight+=imageHeightAligned;
			offset=0;
			int h= Screen.getHeight()-drawCaption(null, caption);
			h-=SoftButtons.getHeight();
			h-=App.Target.MENU_ITEMS_X_TEXT_OFFSET*4+App.Target.SPR_ARROW_TEXT_UP_HEIGHT*2;
			windowHeight=(h/CoolFont.TEXT.getHeight())*CoolFont.TEXT.getHeight();
                        frame = 0;
			this.Vertical=App.Vertical;
		}
                drawMenuBackground(g);
		int y = drawCaption(g, this.caption);
		int h= Screen.getHeight()-y;
		h-=SoftButtons.getHeight();
		int x=App.Target.MENU_ITEMS_X_OFFSET+(Screen.getWidth()-App.Target.MENU_ITEMS_X_OFFSET)/2;
		// Text that fits is centred and gets no arrows: windowHeight becomes h, so offset 0 is not
		// below fullHeight-windowHeight and the down arrow is skipped.
		if(this.fullHeight<=h){
			yTextCurrent=(h-this.fullHeight)/2;
			windowHeight=h;
		}else{
                            // Centres the up arrow, the window and the down arrow, with their
                            // margins, in the space below the caption.
                            yArrowCurrent = y + (h-(App.Target.MENU_ITEMS_X_TEXT_OFFSET*2+App.Target.SPR_ARROW_TEXT_UP_HEIGHT*2+windowHeight))/2;
			if(offset>0) {
                            final boolean pressed = buttonType == 0 && buttonPressedFrames > 0;
                            Sprites.draw(g, Const.SPR_ARROW_TEXT_UP, x, yArrowCurrent - (pressed ? 1 : 0)
					,Graphics.HCENTER | Graphics.TOP);
                        }
                            y=yArrowCurrent+(App.Target.SPR_ARROW_TEXT_UP_HEIGHT+App.Target.MENU_ITEMS_X_TEXT_OFFSET);
                            // Starting at -offset puts scrolled-away lines at a negative y, which
                            // the loop below skips while still stepping past them.
                            yTextCurrent=-offset;
		}
                g.canvas.restore();
		if(this.image!=null){
			// The image is drawn as long as part of it would still lie below the window top.
			if(yTextCurrent>-image.getHeight()) g.drawImage(this.image, x, y+yTextCurrent, Graphics.HCENTER | Graphics.TOP);
			yTextCurrent+=imageHeightAligned;
		}
		g.setColor(0xffffff);
		for(int i=0;i<text.length&&yTextCurrent<windowHeight;yTextCurrent+=CoolFont.TEXT.getHeight(),i++){
			if(yTextCurrent>=0) CoolFont.TEXT.drawString(g,text[i],x,y+yTextCurrent,Graphics.HCENTER | Graphics.TOP);
		}
		yArrowCurrent = y + windowHeight + App.Target.MENU_ITEMS_X_TEXT_OFFSET;
		if(offset<fullHeight-windowHeight) {
			final boolean pressed = buttonType == 1 && buttonPressedFrames > 0;
			Sprites.draw(g, Const.SPR_ARROW_TEXT_DOWN, x, yArrowCurrent
					+ (pressed ? 1 : 0)
					,Graphics.HCENTER | Graphics.TOP);
                }
	}
	/**
	 * Only a pointer position right of MENU_ITEMS_X_OFFSET and between the caption and the soft
	 * buttons counts. A drag of more than 10 px upward (pointerDY < -10) gives 1, which scrolls
	 * down; more than 10 px downward gives -1.
	 */
	int getDirection(final int x,final int y) {
		if(x<App.Target.MENU_ITEMS_X_OFFSET)return 0;
		final int y_original = drawCaption(null, this.caption);
		int h= Screen.getHeight()-y_original;
		h-=SoftButtons.getHeight();
		if(y>=y_original&&y<=y_original+h){
			if(Screen.pointerDY < -10) return 1;
			if(Screen.pointerDY > 10) return -1;
                }
                return 0;
	}
	public boolean pointerPressed(int x, int y) {
		return true;
	}
	public boolean pointerReleased(int x, int y) {
		return true;
	}
	public int getSoftButtons() {
		return mask;
	}
	public void tick() {
            if(buttonPressedFrames > 0) buttonPressedFrames--;
		if(Screen.pointerLastX >= 0){
			final int dir = getDirection(Screen.pointerLastX, Screen.pointerLastY);
			// A negative direction scrolls up, a positive one down.
			if(dir != 0) tickAction(dir < 0 ? Const.ACTION_UP : Const.ACTION_DOWN);
		}
            frame++;
	}
	public static String inputString;
}
