/*
 * Runs the game on its own thread. run loads fonts, sprites, sounds, the screen objects, settings
 * and strings, then loops through tick, repaint and sleep each frame until kill clears thread.
 * Canvas callbacks store keys and pointer positions in static fields under the instance lock. tick
 * turns them into action bits, lets ScreenObject.tickAll consume them, then clears the one-shot
 * input. startApp must be called first to create the canvas and thread. Focus loss pauses the loop
 * and saves settings, and focus changes do nothing until loading has finished.
 */
package com.galsatix.mahjong.full.alldpi;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Canvas;
import com.galsatix.mahjong.full.Command;
import com.galsatix.mahjong.full.CommandListener;
import com.galsatix.mahjong.full.Graphics;
import com.galsatix.mahjong.full.Image;
import com.galsatix.mahjong.full.MIDlet;

public class Screen extends Canvas implements Runnable, CommandListener
{
	public static Screen canvas;
	public static Display display;
	public static Thread thread;
	public static MJMidlet midlet;
	public static boolean loaded;
	
	/**
	 * While true, key presses and releases are dropped. sizeChanged sets it when the screen's
	 * orientation differs from the target's.
	 */
	public static boolean isRotated;
	static boolean isWait;
	static boolean paused;
	static boolean mPaintFinished;
	public static boolean isDrawing;
	static boolean needPauseDlg;
	static boolean firstLoading;
	
	static Image doubleBuffer;
	static Graphics doubleBufferGraphics;
	/**
	 * Filled by initSizes from the canvas size: width2 and height2 are halves, and textMaxWidth is
	 * 90% of the width.
	 */
	static int width, height, width2, height2, textMaxWidth;
	
	/**
	 * Command for the current tick. tick clears it after the screen objects have seen it, then
	 * moves any pending pointerCmd in for the next tick.
	 */
	static int cmd = Const.VALUE_NONE;
	static int key = Const.VALUE_NONE;
	static int lastKey;
	/**
	 * Holds the last three digit keys packed one per hex digit, so pressing 1, 2, 3 gives 0x123,
	 * which checkCheat compares against.
	 */
	static int cheat;
	static boolean cheatEnabled;
	
	static boolean useMoreGames = true;
	static boolean useSendFriend;
	
	static long time, loopTime, lastTickTime, commandActionTime;

	static int tickCount;
	/**
	 * A key held longer than this many milliseconds starts repeating on every tick.
	 */
	final static int KEY_REPEATE_DELAY1 = 300;
	final static int KEY_REPEATE_DELAY2 = 100;
	static int keyPepeateDelay;
	static long pressedTime, repeatedTime;
	static boolean autoRepeate;

	/**
	 * paint measures cursorAge from cursorTime and uses it to drive the half-second blink of
	 * cursorVisible.
	 */
	static long cursorTime, cursorAge;
	static boolean cursorVisible;
	final static int H_TMP = 25; 
	
	/**
	 * actionOnce holds a press's action bits until the next tick, actionRepeate holds them until
	 * the key is released, and actionAll is the one tick picks between them.
	 */
	static int
			actionRepeate,
			actionOnce,
			actionAll;
	
	/**
	 * After tickAll, an X of -1 marks that pointer event as consumed. pointerDX and pointerDY give
	 * the drag offset from the press point.
	 */
	static int
			pointerCmd = Const.VALUE_NONE,
			pointerPressedX, pointerPressedY,
			pointerDraggedX, pointerDraggedY,
			pointerReleasedX, pointerReleasedY,
			pointerDX, pointerDY,
			pointerLastX, pointerLastY,
			pointerBaseX, pointerBaseY;
	
	static boolean pointerAction;
	
	Screen ()
	{
		loaded = false;
		setFullScreenMode (true);
	}
	
	/**
	 * Only the first call, or one after kill, builds the display, canvas and game thread. Later
	 * calls just regain focus.
	 */
	public static void startApp ()
	{
		if (thread == null)
		{
			// a start after destroyApp in the same process begins unpaused too
			paused = false;
			cheatEnabled = false;
			Settings.setFlag (0);
			
			display = Display.getDisplay (midlet);
			canvas = new Screen ();
			display.setCurrent (canvas);
			canvas.setFullScreenMode (true);
			thread = new Thread (canvas);
			thread.start ();
		}
		else
			getFocus ();
	}
	
	/**
	 * Does nothing until run sets loaded after loading everything.
	 */
	static void getFocus ()
	{
		if (!loaded)
			return;

		resetKeyboard ();
		Sounds.stop ();
		paused = false;
	}
	
	/**
	 * A visible game queues the pause command for the next tick, and settings are saved on every
	 * focus loss.
	 */
	static void lostFocus ()
	{
		if (!loaded)
			return;

		paused = true;
		Sounds.stop ();
		resetKeyboard ();
		if (ScreenObject.game.visible)
			cmd = Const.CMD_PAUSE;

		Settings.save ();
	}
	
	public static void pauseApp ()
	{
		// through the canvas, whose lock keeps a tick under way from dropping the pause command
		if (thread != null)
			MIDlet.canvas.hideNotify ();
	}
	
	/**
	 * Clearing loaded first makes focus callbacks during shutdown do nothing.
	 */
	public static void destroyApp ()
	{
		loaded = false;
		kill ();
	}
	
	/**
	 * Dropping the thread reference makes run's loop exit at its next check. Settings are saved
	 * only if a thread was running.
	 */
	public static void kill ()
	{
		Sounds.stop ();
		if (thread != null)
		{
			Settings.save ();
			thread = null;
		}
	}
	
	/**
	 * Maps keys to action bits: the digits 2, 4, 6 and 8 move like the arrows, 5 fires and 0 asks
	 * for a hint. Unknown keys give 0.
	 */
	static int keyToAction (int keyCode)
	{
		switch (keyCode)
		{
			case '0': return Const.ACTION_HINT;
			
			case '2':
			case Target.KEY_UP_ARROW: return Const.ACTION_UP;
			
			case '4':
			case Target.KEY_LEFT_ARROW: return Const.ACTION_LEFT;
			
			case '5': return Const.ACTION_FIRE;
			
			case '6':
			case Target.KEY_RIGHT_ARROW: return Const.ACTION_RIGHT;
			
			case '8':
			case Target.KEY_DOWN_ARROW: return Const.ACTION_DOWN;
			
			case Target.KEY_SOFTKEY_OK:
			case Target.KEY_SOFTKEY_FIRE: return Const.ACTION_FIRE;
		}
		return Const.ACTION_NONE;
	}
	
	static void resetKeyboard ()
	{
		actionAll = actionRepeate = actionOnce = 0;
	}
	
	static void resetCursor ()
	{
		cursorTime = System.currentTimeMillis ();
		cursorAge = 0;
	}
	
	static void clock (boolean flag)
	{
	}
	
	/**
	 * A match resets cheat to -1 so a code fires once per entry, and the match counts only while
	 * cheatEnabled is set.
	 */
	static boolean checkCheat (int i)
	{
		if (cheat == i)
		{
			cheat = -1;
			return cheatEnabled;
		}
		return false;
	}
	
	static void repaintViaCallSerially ()
	{
	}
	
	long lastKeyPressedTime;

	protected void keyPressed (int keyCode)
	{
		if (isRotated)
			return;
		recordKeyPress (keyCode);
	}

	/**
	 * Synchronized with tick, so a press cannot slip in between tick reading actionOnce and
	 * clearing it. Pressing 1, 2, 3, 4 leaves cheat at 0x234, since the mask keeps three digits.
	 */
	protected synchronized void recordKeyPress (int keyCode)
	{
		if (isRotated)
			return;
		if (keyCode >= '0' && keyCode <= '9')
			cheat = ((cheat << 4) | (keyCode - '0')) & 0xfff;
		key = lastKey = keyCode;
		actionRepeate = actionOnce = keyToAction (keyCode);
		lastKeyPressedTime = System.currentTimeMillis ();
	}
	
	/**
	 * Only stops the repeat. actionOnce stays set, so a tap shorter than one tick still reaches
	 * the next tick.
	 */
	protected synchronized void keyReleased (int keyCode)
	{
		if (isRotated)
			return;
		actionRepeate = 0;
	}
	
	/**
	 * The press point becomes the base from which pointerDragged measures pointerDX and pointerDY.
	 */
	public synchronized void pointerPressed (int x, int y)
	{
		pointerPressedX = pointerLastX = pointerBaseX = x;
		pointerPressedY = pointerLastY = pointerBaseY = y;
		pointerDX = pointerDY = 0;
		pointerAction = true;
	}
	
	protected synchronized void pointerReleased (int x, int y)
	{
		pointerReleasedX = x;
		pointerReleasedY = y;
		pointerDX = pointerDY = 0;
		pointerAction = true;
		pointerLastX = pointerLastY = -1;
	}
	
	/**
	 * A press at (10, 20) followed by a drag to (40, 5) gives pointerDX 30 and pointerDY -15.
	 */
	protected synchronized void pointerDragged (int x, int y)
	{
		pointerDraggedX = pointerLastX = x;
		pointerDraggedY = pointerLastY = y;
		pointerDX = pointerDraggedX - pointerBaseX;
		pointerDY = pointerDraggedY - pointerBaseY;
		pointerAction = true;
	}

	/**
	 * Within 300 ms of the last press, actionAll carries only the one-shot bits, so a tap acts
	 * once. After that it carries the held bits, repeating each tick until release.
	 */
	synchronized void tick ()
	{
		lastTickTime = System.currentTimeMillis ();
		actionAll = ((lastTickTime - lastKeyPressedTime) < KEY_REPEATE_DELAY1) ? actionOnce : actionRepeate;

		ScreenObject.tickAll ();
		Sounds.playReally ();
		
		// One-shot input is dropped after every tick, whether or not an object used it.
		actionOnce = 0;
		cmd = key = Const.VALUE_NONE;
		if (pointerCmd != Const.VALUE_NONE)
		{
			cmd = pointerCmd;
			pointerCmd = Const.VALUE_NONE;
		}
	}
	
	/**
	 * The screen counts as rotated when the new size's landscape shape differs from the target's.
	 * A change runs hide then show, which saves settings and queues a pause command if the game is
	 * visible.
	 */
	public void sizeChanged (int w, int h)
	{
		boolean rotated = (w > h) != (App.Target.SCREEN_WIDTH > App.Target.SCREEN_HEIGHT);
		if (isRotated != rotated) {
			isRotated = rotated;			
			hideNotify ();
			showNotify ();
			repaint ();
		}
	}
	
	public void showNotify ()
	{
		getFocus ();
	}
	
	public synchronized void hideNotify ()
	{
		lostFocus ();
	}
	
	/**
	 * Skipped while the canvas reports no width, which keeps the last sizes. A screen 240 pixels
	 * wide gives width2 120 and textMaxWidth 216.
	 */
	public void initSizes ()
	{
		if (getWidth () > 0)
		{
			width = getWidth ();
			height = getHeight ();

			width2 = width / 2;
			height2 = height / 2;
			textMaxWidth = width * 90 / 100;
		}
	}
	
	public void commandAction (Command c, com.galsatix.mahjong.full.Canvas d)
	{
	}
	
	int xx = 50, yy = 50;
	
	/**
	 * Nothing is drawn while App.locked is set.
	 */
	public void paint (Graphics graphics)
	{
		if (App.locked)
			return;

		try
		{
			isDrawing = true;
			canvas.initSizes ();
			
			cursorAge = System.currentTimeMillis () - cursorTime;
			// Blinks on a one-second cycle: an age of 1300 ms leaves 300, which is under 500, so
			// the cursor shows.
			cursorVisible = cursorAge % 1000 < 500;
								
			ScreenObject.drawAll (graphics);
			isDrawing = false;
		}
		catch (Throwable t)
		{
			t.printStackTrace ();
		}
	}
	
	/**
	 * Centres five 25-pixel lines in a 125-pixel block: on a screen 320 pixels high, y starts at
	 * 97.
	 */
	void drawRotated (Graphics g)
	{
		int w = getWidth ();
		int h = getHeight ();
		g.setColor (0);
		g.fillRect (0, 0, w, h);
		
		g.setColor (0xff0000);
		int x = w / 2;
		int y = (h - 125) / 2;
		g.drawString ("This game", x, y + 0, Graphics.HCENTER | Graphics.TOP);
		g.drawString ("is designed", x, y + 25, Graphics.HCENTER | Graphics.TOP);
		g.drawString ("to run", x, y + 50, Graphics.HCENTER | Graphics.TOP);
		g.drawString ("in portrait", x, y + 75, Graphics.HCENTER | Graphics.TOP);
		g.drawString ("mode only.", x, y + 100, Graphics.HCENTER | Graphics.TOP);
		
	}

	static void drawDebug (Graphics graphics)
	{
	}
		
	/**
	 * Errors while repainting are printed and do not stop the game loop.
	 */
	void refresh ()
	{
		try
		{
			canvas.repaint ();
			canvas.serviceRepaints ();
		} catch (Exception err) {err.printStackTrace();}
	}
	
	public void run ()
	{
		loaded = false;
		
		long time;
		try {
			CoolFont.load ();
			
			Sprites.load ();
			Sounds.load ();
			
			ScreenObject.game = new Game ();
			ScreenObject.magic = new Magic ();
			ScreenObject.splash = new Splash ();
			ScreenObject.softButtons = new SoftButtons ();
			
			Settings.load ();
			Strings.load ();
			
			System.gc ();
			
			loaded = true;
			
			loopTime = System.currentTimeMillis ();
			// Runs until kill clears thread. While paused or locked, it only sleeps in 100 ms
			// steps.
			while (thread != null) {
				// An exception inside one frame is swallowed, so the loop keeps running.
				try {
					if (!paused && !App.locked) {
						tick ();
						
						refresh ();
						// wait out the rest of the tick
						time = Common.minmax (0, Target.FRAME_DELAY - (int) (System.currentTimeMillis () - loopTime), Target.FRAME_DELAY);
					
						if (time > 0) {
							Common.sleep (time);							
						}

						time = System.currentTimeMillis ();
						
						// The frame's full duration, sleep included, is added to the game's time.
						if (ScreenObject.game != null)
							ScreenObject.game.appendTime ((int) (time - loopTime));
						loopTime = time;

						autoRepeate = time - lastKeyPressedTime > KEY_REPEATE_DELAY1;
					} else {
						Common.sleep (100);
					}	
				} catch (Exception err) {
				}
			}
		} catch (Throwable t) {
		}

		// After the loop ends, this clears the shared state and tells the MIDlet it is destroyed.
		ScreenObject.list = null;
		if (midlet != null) midlet.notifyDestroyed ();
		midlet = null;
		canvas = null;
		display = null;
	}
}
