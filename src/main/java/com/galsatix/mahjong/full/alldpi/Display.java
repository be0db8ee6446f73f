/*
 * Keeps one shared display object that tracks which Canvas is current. setCurrent tells the old
 * canvas it is hidden and the new one it is shown, and copies the new one into MIDlet.canvas. The
 * other queries return fixed capability values.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.Canvas;
import com.galsatix.mahjong.full.MIDlet;

public class Display {
	public static final int	COLOR_BACKGROUND                 = 0;
	public static final int	COLOR_FOREGROUND                 = 1;
	public static final int	COLOR_HIGHLIGHTED_BACKGROUND     = 2;
	public static final int	COLOR_HIGHLIGHTED_FOREGROUND     = 3;
	public static final int	COLOR_BORDER                     = 4;
	public static final int	COLOR_HIGHLIGHTED_BORDER         = 5;

	public static final int	LIST_ELEMENT                     = 1;
	public static final int	CHOICE_GROUP_ELEMENT             = 2;
	public static final int	ALERT                            = 3;

	private static Display	display 			= null;
	MIDlet			                        	cmidlet;
	/**
	 * Static, so the current canvas is shared even if more than one Display exists.
	 */
	static Canvas                           	canvas;

	Display (MIDlet midlet) {
		cmidlet = midlet;
	}
	
	/**
	 * Only the first call's midlet is kept; later arguments are ignored.
	 */
	public static Display getDisplay (MIDlet midlet) {
		if (display == null) {
			display = new Display(midlet);
		}
		return display;
	}

	public boolean flashBacklight(int duration) {
		return false;
	}

	public void callSerially(Runnable r) {
		// Each call starts its own thread, so tasks can run at the same time as each other and as
		// the caller.
		new Thread(r).start();
	}

	public void setCurrent(Canvas nextCanvas) {
		if (canvas != null) {
			canvas.hideNotify();
		}
		canvas = nextCanvas;
		MIDlet.canvas = nextCanvas;
		if (canvas != null){
			canvas.showNotify();
		}
	}

	public Canvas getCurrent() {
		return canvas;
	}

	public int getBestImageHeight(int arg0) {
		return 0;
	}

	public int getBestImageWidth(int arg0) {
		return 0;
	}

	public int getColor(int color) {
		return color;
	}

	public boolean isColor() {
		return true;
	}

	public int numAlphaLevels() {
		return 255;
	}

	public int numColors() {
		return 65535;
	}

	public boolean vibrate(int duration) {
		return false;
	}

}
