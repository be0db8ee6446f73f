/*
 * Runs one mahjong solitaire session on a layered grid: it loads a layout, deals tile types so the
 * board can be cleared, then handles selection, matching, timing, scoring and the win or loss
 * screens for several modes. The board is one byte array laid out floor after floor, where
 * negative values mark empty or not-yet-dealt cells; makeCanSelectArray derives the free top tiles
 * and every matching pair from it after each change. Dealing runs in stages: a read method marks
 * layout cells, shake and ishake build a queue of position and type entries in puts, and
 * putNextDice empties that queue a few entries per tick before play starts. appendTime advances
 * the clocks, tick runs animations and end-of-game checks, draw lays out and paints every state,
 * and key and pointer handlers feed actionFire and command. Mode, level, paging and calendar
 * values are static, and load and save write the session to a stream in one fixed field order.
 */
package com.galsatix.mahjong.full.alldpi;

import android.text.format.DateUtils;
import android.util.Log;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.FlurryAgent;
import com.galsatix.mahjong.full.GameProgress;
import com.galsatix.mahjong.full.Graphics;
import com.galsatix.mahjong.full.Image;
import com.galsatix.mahjong.full.MIDlet;
import com.galsatix.mahjong.full.R;
import com.galsatix.mahjong.full.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Per-session board state lives in instance fields, while mode, level, slide progress, preview
 * caches and calendar values are static, so they outlast a new Game instance.
 */
public class Game extends ScreenObject {
	
	/**
	 * The four tutorial modes must stay consecutive: actionFire advances them with mode++, restart
	 * tests them as a range, and draw computes the tutorial text id as mode +
	 * IDS_TUTORIAL_INTERACTIVE_1 - MODE_TUTORIAL_1. command also maps mode - MODE_CLASSIC onto an
	 * offset from Const.CMD_CLASSIC.
	 */
	final static int MODE_CLASSIC = 0;
	final static int MODE_TIME = 1;
	final static int MODE_CHALLENGE = 2;
	final static int MODE_MULTIPLAYER = 3;
	final static int MODE_TUTORIAL_1 = 4;
	final static int MODE_TUTORIAL_2 = 5;
	final static int MODE_TUTORIAL_3 = 6;
	final static int MODE_TUTORIAL_4 = 7;
	final static int MODE_ENDLESS = 8;
	final static int MODE_DAILY_CHALLENGE = 9;
	final static int MODE_PUZZLE = 10;
		
	/**
	 * State ids drive draw, tick, getSoftButtons and command through switches; STATE_START is the
	 * dealing phase in which putNextDice fills cells, and STATE_PLAY is the only state in which
	 * time runs and tiles can be matched.
	 */
	final static int STATE_NONE = 0;
	final static int STATE_SELECT_LEVEL = 1;
	final static int STATE_START = 2;
	final static int STATE_PLAY = 3;
	final static int STATE_WIN = 4;
	final static int STATE_LOSE = 5;
	final static int STATE_TUTORIAL = 7;
	final static int STATE_MULTIPLAYER_WIN = 8;
	final static int STATE_MULTIPLAYER_LOSE = 9;
	final static int STATE_MULTIPLAYER_SHUFFLE = 10;
	final static int STATE_MULTIPLAYER_COUNTDOWN = 11;
	final static int STATE_WIN_TUTORIAL = 12;
	final static int STATE_ENDLESS_NEXT_LEVEL = 13;
	final static int STATE_PUZZLE_NEXT_LEVEL = 14;
	
	/**
	 * Counts completed towers in endless mode; startEndless raises it to at least 1, and both the
	 * Next and the Menu command after a tower win add one.
	 */
	static int endless_tower_number;
	
	/**
	 * BUTTON_* values go into buttonType: draw shifts the pressed arrow by a pixel while
	 * buttonPressedFrames is positive, and shows the move count while the hint effect runs.
	 */
	final static int BUTTON_NONE = 0;
	final static int BUTTON_ARROW_LEFT = 1;
	final static int BUTTON_ARROW_RIGHT = 2;
	final static int BUTTON_HINT = 3;

	/**
	 * Chooses the menu after the final tutorial win in command: 1 returns to the start-game menu,
	 * 2 to help, any other value to the main menu.
	 */
	int TutorialEntry;

	/**
	 * startSelectLevel copies level from level_classic, level_challenge or level_timed, and every
	 * level change in the selector writes the current level back to the field of the active mode.
	 */
	static int mode;
	static int level;
	public static int level_classic;
	public static int level_challenge;
	public static int level_timed;
	
	/**
	 * Static, so one flag covers the running game; appendTime and tick only advance play while it
	 * is false.
	 */
	public static boolean paused;
	/**
	 * Elapsed play time in milliseconds, advanced by appendTime and by the hint and shuffle
	 * penalties; time mode loses once it reaches one hour.
	 */
	private int time;
	/**
	 * Cached pixel width of the bonus label, measured once with a two-digit value so the bar keeps
	 * one length while the number changes.
	 */
	private int bonusWidth;
	
	/**
	 * score sums getBonus() at each match; bonus is the current ceiling, refilled to getMaxBonus()
	 * after a match and set to 0 by hint, so a match made after a hint scores nothing.
	 */
	private int score;
	private int bonus;

	/**
	 * Countdown in milliseconds behind the challenge bonus bar; each match adds
	 * Const.PASS_MAX_TIME_ADD up to PASS_MAX_TIME, and reaching 0 in challenge mode loses the
	 * game.
	 */
	private int passTime;

	/**
	 * Set only when a key moves the cursor; every pointer event clears it, and ACTION_FIRE acts
	 * only while it is set.
	 */
	boolean cursorVisible;
	
	int state;
	int buttonType;
	int buttonPressedFrames;
	
	/**
	 * Set when a press lands in the board band on the win screen, so pointerReleased confirms only
	 * a press and release that both fall inside that band.
	 */
	boolean pointer_pressed_win;
	
	public static int puzzle_number;
	
	/**
	 * A fly is an int[FLY_SIZE] for a matched tile's exit animation, indexed by the FLY_*
	 * constants: board cell (or -1 once detached), lift offset, tile type, screen x and y, and
	 * horizontal step.
	 */
	static final int FLY_SIZE = 7;
	
	static final int FLY_POS = 0;
	static final int FLY_TYPE = 3;
	static final int FLY_F = 2;
	static final int FLY_XX = 4;
	static final int FLY_YY = 5;
	static final int FLY_STEP = 6;
	
	/**
	 * moves holds every free matching pair as byte[4] {x1, y1, x2, y2}, rebuilt by
	 * makeCanSelectArray; flys holds the running exit animations.
	 */
	Vector moves;
	Vector flys;
	/**
	 * Cell codes: tile types are 0 and up, DICE_NONE is an empty cell, DICE_UNDEFINED a layout
	 * cell not dealt yet, and DICE_TEMP is tested only in isTruePlace. That method relies on the
	 * order, since a value below DICE_TEMP means NONE or UNDEFINED.
	 */
	static final int DICE_NONE = -2;
	static final int DICE_TEMP = -1; 
	static final int DICE_UNDEFINED = -3; 
	
	/**
	 * The win that brings Settings.winCount to exactly this value opens a separate menu instead of
	 * the ad path.
	 */
	static final int NUM_WIN_COUNT = 4;

	/**
	 * The message screen as lines, text_original wrapped to Screen.textMaxWidth; draw wraps it
	 * again after a rotation.
	 */
	String drawStrings[];
	
	int[] canSelectArray; //two values per floor position: type of the selectable top dice (or DICE_NONE) and its floor
	
	/**
	 * Tiles still on the board; each match subtracts 2, and tick declares a win when it reaches 0
	 * with no tile still flying.
	 */
	public int dicesCount;
	
	/**
	 * Static so the static getMaximumPossibleScore walks a level file with the same dimensions;
	 * init sets them from the tower size.
	 */
	static int levelHeight;
	static int levelWidth;
	
	/**
	 * Every layout has four floors; the fly lift offset and both level parsers use this count.
	 */
	static final int LEVEL_FLOORS = 4;
	
	int levelFloors;
	static int levelSize; // levelWidth * levelHeight * levelFloor
	static int floorSize; // levelWidth * levelHeight;

	/**
	 * Cursor column and row on the ground grid; the tile it targets is the top of that column's
	 * stack.
	 */
	int cursorX;
	int cursorY;
	
	/**
	 * A put entry is {board index, tile type}: a byte[] when getTowerSize() is 0, an int[]
	 * otherwise, so putNextDice, load and save all branch on the tower size the same way.
	 */
	final static int PUT_POS = 0;
	final static int PUT_TYPE = 1;
	final static int PUT_SIZE = 2;
	
	/**
	 * puts is the dealing queue that putNextDice empties from the front; originalPuts keeps the
	 * fresh deal for restart() and save(). dicesPlaced is reset to 0 whenever dealing begins.
	 */
	Vector puts;
	Vector originalPuts;
	int dicesPlaced;

	/**
	 * Selected tile by column and row; selectedX -1 means nothing is selected. Its floor is found
	 * again through getTopFloor when needed.
	 */
	int selectedX;
	int selectedY;
	
	/**
	 * levelData is the whole board, floor after floor and row after row; hint is one entry of
	 * moves drawn highlighted, or null.
	 */
	byte[] levelData;
	byte[] hint;

	/**
	 * Margin around the ground grid in shadow offsets; both level readers set 3, leaving room for
	 * the upper floors drawn up and to the left.
	 */
	int levelAddWidth;
	int levelAddHeight;
	
	int Multiplayer_OpponentScore;
	/**
	 * HandleClick goes false when a drag in the selector turns the page, so the release that
	 * follows does not also pick or start a level; pointerReleased sets it back. needHint asks
	 * draw to call hint() once the layout is known.
	 */
	boolean HandleClick=true;
	boolean needHint = true;

	/**
	 * Layout values recomputed by draw each frame and read by the pointer handlers and hint(), so
	 * they reflect the last painted frame.
	 */
	int gameLeft;
	int gameTop;

	int topHeight;

	int clientHeight;
	int clientTop;
	int clientBottom;
	int bottomHeight;
	int gameWidth;
	int gameHeight;
	
	/**
	 * Screen position of the ground floor's top-left cell; upper floors are drawn shifted up and
	 * left by their floor number times the shadow size.
	 */
	int groundLeft;
	int groundTop;

	// vertical step between rows of the level grid
	int _dy;

	/**
	 * Row height of the daily calendar, set while drawing and reused by pointerPressed to hit-test
	 * day cells.
	 */
	public static int CalendarLineHeight;

	/**
	 * Registers as SO_GAME and resets everything through init().
	 */
	Game() {
		super(SO_GAME);
		init();
	}

	/**
	 * Leaves the game hidden and paused with no state, recomputes the board dimensions from the
	 * current tower size and drops the preview caches, so a new tower size takes effect here.
	 */
	public void init() {
		flys = new Vector();
		state = STATE_NONE;
		paused = true;
		levelFloors = LEVEL_FLOORS;
		levelHeight = getLevelHeight();
		levelWidth = getLevelWidth();
		floorSize = levelHeight * levelWidth;
		levelSize = floorSize * levelFloors;
		canSelectArray = null;
		selectedX = -1;
		visible = false;
		cursorVisible = false;
		LevelScrollPercent=0;
		needHint = false;
		pointer_pressed_win = false;
		// Vertical caches the orientation last used for layout; draw and drawLevelSelectCalendar
		// compare it with App.Vertical to detect a rotation.
		Vertical=App.Vertical;
		
		// Previews were rendered for the previous board, so they are discarded and rebuilt on
		// demand by draw.
		level_images_vertical_unlocked=null;
		level_images_vertical_locked=null;
		level_images_horizontal_unlocked=null;
		level_images_horizontal_locked=null;
	}

	/**
	 * Sets the tile scale used by Images as the smaller of two ratios, one for the free height (in
	 * portrait, less ten text lines) and one for two fifths of the screen width, so the tiles fit
	 * both limits.
	 */
	public static void calculateScreenSizes() {
		int top = App.Target.SPR_PANEL_TOP_HEIGHT;
		int freeHeight = Screen.getHeight() - SoftButtons.getHeight() - top;
		int freeHeightText = freeHeight - CoolFont.TEXT.getHeight() * 10;
		int freeWidth = Screen.getWidth() * 2 / 5;
		Images.TileScale = Math.min((App.Vertical ? freeHeightText : freeHeight) / 470.0F, freeWidth / 350.0F);
	}

	/**
	 * Counts cells holding a dealt tile; undealt and empty cells are negative and are skipped.
	 */
	private int getDicesCount() {
		int result = 0;
		for (int i = 0; i < levelSize; i++) {
			if (levelData[i] >= 0)
				result++;
		}
		return result;
	}

	/**
	 * Decides whether an undealt cell may be filled next: it must be DICE_UNDEFINED, sit on a
	 * placed tile when above the ground floor, and grow its row outward from cells already placed.
	 */
	public boolean isTruePlace(int pos) {
		if (levelData[pos] != DICE_UNDEFINED)
			return false;
		//check floor below
		if (pos >= floorSize)
			if (levelData[pos - floorSize] < 0)
				return false;

		// Start of the cell's row on the same floor, bounding the left and right checks.
		int rowStartPos = pos - pos % levelWidth;

		// A placed tile directly to the left allows the cell; a DICE_TEMP to the left allows it
		// only at the second column or when the cell beyond it is NONE or UNDEFINED. The right
		// side follows the same rule.
		if (pos - rowStartPos > 0) {
			int left = levelData[pos - 1];
			if (left >= 0)
				return true;
			if (left == DICE_TEMP) {
				if (pos - rowStartPos == 1)
					return true;
				return levelData[pos - 2] < DICE_TEMP;
			}
		}
		if (pos - rowStartPos < levelWidth - 1) {
			int right = levelData[pos + 1];
			if (right >= 0)
				return true;
			if (right == DICE_TEMP) {
				if (pos - rowStartPos == levelWidth - 2)
					return true;
				return levelData[pos + 2] < DICE_TEMP;
			}
		}
		
		// Otherwise the contiguous run is scanned outward until an empty cell, and any tile or
		// DICE_TEMP found rejects the cell. Example: run [U, U, T] with T a tile at index 2: index
		// 1 passes through its right neighbour, while index 0 sees U beside it and then T further
		// on, so it is rejected.
		for (int i = pos - 1; i >= rowStartPos; i--) {
			if (levelData[i] >= DICE_TEMP)
				return false;
			if (levelData[i] == DICE_NONE)
				break;
		}
		for (int i = pos + 1; i <= rowStartPos + levelWidth - 1; i++) {
			if (levelData[i] >= DICE_TEMP)
				return false;
			if (levelData[i] == DICE_NONE)
				break;
		}
		return true;
	}

	/**
	 * The solver's test on its own board copy: the cell must still be marked (0 or more) and free
	 * under canSelectT, that is, removable right now.
	 */
	public boolean isTruePlace(int pos, byte[] ld) {
		if (ld[pos] >= 0) {
			int top = pos / floorSize;
			int rest = pos % floorSize;
			return canSelectT(top, rest / levelWidth, rest % levelWidth, ld);
		}
		return false;
	}
	
	/**
	 * Backtracking solver: at each step it picks two removable marked cells, gives both the type
	 * pos[step] (pos holds equal types in adjacent pairs), empties them and recurses with step +
	 * 2. Each removal is appended to puts; at a dead end both cells are marked again and their
	 * entries popped, so puts holds a full removal order only when true comes back.
	 */
	boolean ishake(byte[] ld, byte[] pos, Vector puts, int step) {
		if (step >= pos.length)
			return true;
		int pl = 0;
		int[] places = new int[getLevelWidth() * getLevelHeight()];
		for (int p = 0; p < levelSize; p++) {
			if (isTruePlace(p, ld)) {
				places[pl] = p;
				pl++;
			}
		}
		// No removable cell left counts as success; a single removable cell cannot form a pair, so
		// that branch fails.
		if (pl == 0)
			return true;
		if (pl < 2)
			return false;
		// Swaps each entry with one picked by Common.random(pl), so the same layout yields
		// different deals.
		for (int i = 0; i < pl; i++) {
			int other = Common.random(pl);
			int t = places[i];
			places[i] = places[other];
			places[other] = t;
		}
		// Pairs are tried in that shuffled order, and the first pair whose recursive call succeeds
		// ends the search.
		for (int i = 0; i < pl - 1; i++) {
			for (int j = i + 1; j < pl; j++) {
				// With tower size 0 the board index fits an unsigned byte and is stored as one.
				// Example: 8 x 5 x 4 = 160 cells, whose indices above 127 are read back with &
				// 0xff in putNextDice; the 10 x 8 x 4 = 320 cells of tower size 2 need int
				// entries.
				if (getTowerSize() == 0) //old mahjong
					puts.addElement(new byte[] { (byte) places[i], pos[step] });
				else
					puts.addElement(new int [] { places[i], pos[step] });
				ld[places[i]] = DICE_NONE;
				if (getTowerSize() == 0) //old mahjong
					puts.addElement(new byte[] { (byte) places[j], pos[step] });
				else
					puts.addElement(new int [] { places[j], pos[step] });
				ld[places[j]] = DICE_NONE;
				if (ishake(ld, pos, puts, step + 2))
					return true;
				// Both cells get the solver mark 1 again before the next pair is tried.
				ld[places[i]] = 1;
				ld[places[j]] = 1;
				puts.removeElementAt(puts.size() - 1);
				puts.removeElementAt(puts.size() - 1);
			}
		}
		return false;
	}

	/**
	 * Builds a new solvable deal in this.puts. With first set, it picks fresh random types four at
	 * a time, so each of the 42 types appears in quads. Otherwise it reuses the types still on the
	 * board, for a reshuffle. It returns the solver's result (false: the deal is not solvable); the
	 * board cells become DICE_UNDEFINED, waiting for putNextDice.
	 */
	boolean shake(boolean first) {
		// Clears the selection, since every cell is about to be dealt anew.
		selectedX = -1;
		int pl = 0;
		byte pos[] = new byte[dicesCount];
		if (first) {
			// A new unused type is drawn whenever i is a multiple of 4, so each type appears
			// exactly four times; this needs at least dicesCount / 4 types in MAX_DICE_TYPES for
			// the do/while to find free ones.
			boolean[] used = new boolean[Target.MAX_DICE_TYPES];
			int t = 0;
			for (int i = 0; i < dicesCount; i++) {
				if (i % 4 == 0) {
					do {
						t = Common.random(Target.MAX_DICE_TYPES);
					} while (used[t]);
					used[t] = true;
				}
				pos[i] = (byte) t;
				pl++;
			}
		} else {
			// Collects the types still on the board and marks their cells DICE_UNDEFINED for the
			// new deal; pos was sized from dicesCount, which has to match this count.
			for (int i = 0; i < levelSize; i++) {
				if (levelData[i] >= 0) {
					pos[pl] = levelData[i];
					levelData[i] = DICE_UNDEFINED;
					pl++;
				}
			}

			//sort 
			for (int i = 0; i < pl - 1; i++) {
				// Sorting puts equal types side by side, so when every type has an even count
				// (checkAllUnpaired ensures this before a shuffle) each even index starts a pair
				// of one type.
				for (int j = i + 1; j < pl; j++) {
					if (pos[j] < pos[i]) {
						int t = pos[j];
						pos[j] = pos[i];
						pos[i] = (byte) t;
					}
				}
			}
		}

		// Shuffles whole pairs: p1 and p2 are even and both entries move together, so pos[2k] and
		// pos[2k+1] stay equal. Example: [3, 3, 7, 7] with p1 = 0 and p2 = 2 becomes [7, 7, 3, 3].
		for (int i = 0; i < 100; i++) {
			int p1 = Common.random(pl / 2) * 2;
			int p2 = Common.random(pl / 2) * 2;
			for (int j = 0; j < 2; j++) {
				int t = pos[p1];
				pos[p1] = pos[p2];
				pos[p2] = (byte) t;
				p1++;
				p2++;
			}
		}
		// solverBoard is the solver's occupancy map: 1 marks a cell to be filled, DICE_NONE
		// everything else.
		byte[] solverBoard = copyFrom(levelData);
		for (int i = 0; i < levelSize; i++) {
			if (solverBoard[i] == DICE_UNDEFINED)
				solverBoard[i] = 1;
			else
				solverBoard[i] = DICE_NONE;
		}
		Vector puts = new Vector();
		// ishake fills the local puts with removal steps; on success it lists every tile in an
		// order that clears the board pair by pair.
		boolean result = ishake(solverBoard, pos, puts, 0);
		// No order clears these cells in pairs, and the solver has put nothing back: the tiles are
		// dealt as they come, so none is lost.
		for (int i = levelSize - 1, k = 0; !result && i >= 0; i--) {
			if (levelData[i] == DICE_UNDEFINED) {
				if (getTowerSize() == 0) //old mahjong
					puts.addElement(new byte[] { (byte) i, pos[k++] });
				else
					puts.addElement(new int [] { i, pos[k++] });
			}
		}
		// Reversed, the removal order becomes the dealing order. A tile is removable only when the
		// cell above it is empty, so upper tiles leave first and lower tiles are dealt first. The
		// fallback took indexes from high to low, so after reversal it deals from index 0 upward,
		// ground floor first.
		Vector removals = puts;
		puts = new Vector();
		for (int i = removals.size() - 1; i >= 0; i--) {
			puts.addElement(removals.elementAt(i));
		}
		// The field now points to the new queue, which putNextDice consumes during STATE_START.
		this.puts = puts;
		if (first) {
			// Only a fresh deal is kept in originalPuts, which restart() replays and save()
			// persists. A reshuffle leaves the original deal untouched.
			this.originalPuts = copyPuts(puts);
		}
		return result;
	}

	void split() {
	}

	/**
	 * True when the point lies strictly inside the ground rectangle of the small-tile preview,
	 * measured from groundLeft and groundTop with the small sprite step.
	 */
	boolean checkTower(int x, int y) {
		int sx = App.Target.SPR_DICE_SMALL_NORMAL_WIDTH;
		int sy = App.Target.SPR_DICE_SMALL_NORMAL_HEIGHT;
		int offset = App.Target.DICE_SMALL_SHADOW_SIZE;
		return x > groundLeft && x < groundLeft + (sx - offset) * getLevelWidth()
				&& y < groundTop + (sy - offset) * getLevelHeight() && y > groundTop;
	}
	
	/**
	 * Fills the top panel and writes a caption chosen by state; during play the left side shows
	 * the mode's value (time, score, tower or puzzle number) and the right side the tile count.
	 */
	void drawCaption(Graphics g) {

		Common.repeateSpr(g, Const.SPR_PANEL_TOP,0,0,Screen.getWidth(),App.Target.SPR_PANEL_BOTTOM_HEIGHT);

		g.setColor(0xffffff);
		
		if (state==STATE_TUTORIAL) {
			CoolFont.CAPTION.drawString(g, Strings.get(Const.IDS_CMD_TUTORIAL), Screen.getWidth()/2, App.Target.SPR_PANEL_TOP_HEIGHT/2, Graphics.HCENTER| Graphics.VCENTER);
		}
		
		if (state == STATE_SELECT_LEVEL) {
			// title
			CoolFont.CAPTION.drawString(g, Strings.get(Const.IDS_SELECT_TOWER), Screen.getWidth()/2, App.Target.SPR_PANEL_TOP_HEIGHT/2, Graphics.HCENTER| Graphics.VCENTER);
			
		}

		if (state == STATE_START) {
			//title
			CoolFont.CAPTION.drawString(g, Strings.get(Const.IDS_SHAKING), Screen.getWidth()/2, App.Target.SPR_PANEL_TOP_HEIGHT/2, Graphics.HCENTER| Graphics.VCENTER);
			
		}

		if (state == STATE_PLAY) {
			// game parameters
			String str = null;
			switch (mode) {
			case MODE_TIME:
				// getTime returns an empty string from one hour on, which switches the caption to
				// the time-is-out text.
				String time=getTime(this.time);
				if (time.length()>0) {
					Strings.addParam(time);
					str = Strings.format(Const.IDS_TIME); //Time {0}
				}
				else {
					str = Strings.get(Const.IDS_TIME_IS_OUT); //One hour
				}
				break;
			case MODE_CHALLENGE:
				Strings.addParam(score);
				str = Strings.format(Const.IDS_SCORE); //Score {0}
				break;
			case MODE_ENDLESS:
				Strings.addParam(endless_tower_number);
				str = Strings.format(Const.IDS_ENDLESS_TOWER_N); //Tower {0}
				break;
			case MODE_PUZZLE:
				str = Strings.get(Const.IDS_PUZZLE_TITLE)+": "+(puzzle_number+1);
				break;
			}
			if (str!=null) {
				CoolFont.CAPTION.drawString(g, str, App.Target.LeftTextOffset, App.Target.SPR_PANEL_TOP_HEIGHT/2, Graphics.LEFT| Graphics.VCENTER);
			}
			Strings.addParam(dicesCount);
			CoolFont.CAPTION.drawString(g,Strings.format(Const.IDS_TILES), Screen.getWidth()-App.Target.TEXT_HOR_OFFSET, App.Target.SPR_PANEL_TOP_HEIGHT/2, Graphics.RIGHT| Graphics.VCENTER);
		}

		if (state == STATE_WIN || state==STATE_WIN_TUTORIAL) {
			CoolFont.CAPTION.drawString(g,Strings.get(Const.IDS_CONGRATULATIONS), Screen.getWidth()/2, App.Target.SPR_PANEL_TOP_HEIGHT/2, Graphics.HCENTER| Graphics.VCENTER);
		}
		
		if (state == STATE_LOSE) {
			CoolFont.CAPTION.drawString(g,Strings.get(Const.IDS_SORRY), Screen.getWidth()/2, App.Target.SPR_PANEL_TOP_HEIGHT/2, Graphics.HCENTER| Graphics.VCENTER);
		}
	}

	/**
	 * Advances dealing by one entry, writing the front put into levelData and removing it. Called
	 * on an empty queue it ends dealing instead: play starts unpaused, the free-tile data and
	 * moves are built, the bonus timer refills, and endless mode saves settings.
	 */
	private void putNextDice() {
		if (state == STATE_START && puts!=null) {
			if (puts.size() == 0) {
				state = STATE_PLAY;
				paused = false;
				selectedX = -1;
				makeCanSelectArray();
				passTime=Const.PASS_MAX_TIME;
				bonus=getMaxBonus();
				if (mode==MODE_ENDLESS) {
					Settings.save();
				}
			} else {
				if (getTowerSize() == 0) {
					byte[] tt = (byte[]) puts.elementAt(0);
					levelData[tt[PUT_POS] & 0x000000ff] = tt[PUT_TYPE]; //0xff because JAVA bytes are signed!
					puts.removeElementAt(0);
				}
				else {
					int[] tt = (int[]) puts.elementAt(0);
					levelData[tt[PUT_POS]] = (byte) tt[PUT_TYPE];
					puts.removeElementAt(0);
				}
			}
		}
	}

	/**
	 * Builds the animation record for the top tile of column (x, y). FLY_XX and FLY_YY assume the
	 * tile sits on floor 4, and FLY_F = (4 - top) * shadow is added when drawing. Example: top 1
	 * gives F = 3 * shadow, so xx + F = groundLeft - shadow + dx * x + width / 2, the floor-1
	 * tile's left edge plus half a sprite; as tick lowers F the tile moves up-left.
	 */
	private int[] createFly(int x, int y, int s) {
		int dx = App.Target.SPR_DICE_NORMAL_WIDTH;
		int dy = App.Target.SPR_DICE_NORMAL_HEIGHT;
		int offset = App.Target.DICE_SHADOW_SIZE;
		
		dx -= offset;
		dy -= offset;
		
		int top = getTopFloor(x, y);
		int[] result = new int[FLY_SIZE];
		result[FLY_POS] = y * levelWidth + x;
		result[FLY_XX] = groundLeft - App.Target.DICE_SHADOW_SIZE*4 + dx * x +  App.Target.SPR_DICE_NORMAL_WIDTH / 2;
		result[FLY_YY] = groundTop - App.Target.DICE_SHADOW_SIZE*4 + dy * y +  App.Target.SPR_DICE_NORMAL_HEIGHT / 2;
		result[FLY_F] = (LEVEL_FLOORS - top) * App.Target.DICE_SHADOW_SIZE;

		result[FLY_STEP] = s;
		result[FLY_TYPE] = levelData[top * floorSize + y * levelWidth + x];
		return result;
	}

	/**
	 * Returns a new array with the same bytes, or null for null, so the solver can mark cells
	 * without touching levelData.
	 */
	private byte[] copyFrom(byte[] ld) {
		if (ld == null)
			return null;
		byte[] res = new byte[ld.length];
		System.arraycopy(ld, 0, res, 0, ld.length);
		return res;
	}

	/**
	 * Copies the list, not its entries: both vectors hold the same arrays, which putNextDice and
	 * save only read.
	 */
	private Vector copyPuts(Vector source) {
		Vector result = new Vector();
		for (int i = 0; i < source.size(); i++)
			result.addElement(source.elementAt(i));
		return result;
	}

	/**
	 * Deals the current layout: shake fills puts, with fresh types when randomized is true and the
	 * types still on the board otherwise, then STATE_START lets tick or a skip place the entries.
	 * The cursor starts at the board centre.
	 */
	private void startPlacing(boolean randomized) {
		shake(randomized);
		dicesPlaced = 0;
		state = STATE_START;
		cursorX = levelWidth / 2;
		cursorY = levelHeight / 2;
		processCursor();
	}

	/**
	 * Adds at most 200 ms per call, so one long gap between frames cannot jump the clock; the play
	 * clock and the bonus countdown move only during unpaused play with tiles left.
	 */
	public void appendTime(int ms) {
		int step = Math.min(ms, 200);
		if (state == STATE_PLAY && !paused && dicesCount > 0) {
			time += step;
			passTime = Math.max(0, passTime - step);
		}
	}

	/**
	 * Scales the bonus by the remaining pass time and adds 1. Example with bonus 10 and
	 * PASS_MAX_TIME 1000: passTime 1000 gives 9990 / 1000 + 1 = 10, passTime 500 gives 4 + 1 = 5,
	 * and passTime 0 gives 1, since -10 / 1000 truncates to 0. With bonus 0, as after a hint, the
	 * result is 0.
	 */
	int getBonus() {
		return bonus>0?bonus*(passTime-1)/Const.PASS_MAX_TIME+1:0;
	}
	
	/**
	 * Highlight mode uses MAX_BONUS_HIGHLIGHT as the ceiling instead of MAX_BONUS.
	 */
	int getMaxBonus() {
		return Settings.hasFlag(Settings.HIGHLIGHT)?Const.MAX_BONUS_HIGHLIGHT:Const.MAX_BONUS;
	}

	/**
	 * Draws the challenge bonus bar in the space above the board; in landscape it hands over to
	 * drawPassBarVertical. With room for two font lines the bar spans the width and the label goes
	 * below it, otherwise the label sits to its right.
	 */
	private void drawPassBar(Graphics g) {
		if (dicesCount == 0)
			return;
		if (!App.Vertical) {
			drawPassBarVertical(g);
			return;
		}
		boolean twoLines = topHeight >= CoolFont.GAME.getHeight() * 2;
		if (bonusWidth==0) {
			Strings.addParam("25");
			bonusWidth=CoolFont.GAME.stringWidth(Strings.format(Const.IDS_BONUS));//BONUS 00
		}
		// Bar width is the screen less the side gaps, and less the label plus one more gap when
		// the label shares the line.
		int w = Screen.getWidth() - App.Target.BONUS_HOLE * 2 - (twoLines ? 0 : bonusWidth + App.Target.BONUS_HOLE);
		int h = App.Target.SPR_PANEL_TOP_HEIGHT / 2;
		int x = App.Target.BONUS_HOLE;
		int y;
		if (!twoLines)
			y = clientTop + (topHeight - h) / 2;
		else
			y = clientTop + Math.min((topHeight - h * 2) / 2, App.Target.BONUS_HOLE);
		int textX = twoLines ? (Screen.getWidth() - bonusWidth) / 2 : x + w + App.Target.BONUS_HOLE;
		w--;
		g.setColor(Const.CLR_BONUS_BACKGROUND);
		g.drawRect(x - 2, y - 2, w + 4, h + 4);
		g.setColor(Const.CLR_BONUS_FRAME);
		g.drawRect(x - 1, y - 1, w + 2, h + 2);
		g.setColor(Const.CLR_BONUS_FRAME);
		g.drawRect(x, y, w, h);
		g.setColor(Const.CLR_BONUS_BACKGROUND1);
		g.fillRect(x + 1, y + 1, w - 1, h - 1);
		x += 2;
		y += 2;
		h -= 3;
		// Fill is proportional to the time left: with w - 3 = 200 inner pixels and passTime at
		// half of PASS_MAX_TIME, 100 pixels are filled.
		int barWidth = (w - 3) * passTime / Const.PASS_MAX_TIME;
		g.setColor(Const.CLR_BONUS_BONUS);
		g.fillRect(x, y, barWidth, h);
		g.setColor(0xffffff);
		Strings.addParam(getBonus());
		String str = Strings.format(Const.IDS_BONUS);
		int textY = y + (twoLines ? h * 2 + CoolFont.GAME.getHeight() / 2 : h / 2);
		CoolFont.GAME.drawString(g, str, textX, textY, Graphics.LEFT | Graphics.VCENTER);
	}

	/**
	 * Landscape variant: a tall bar in the left margin with the label above it, filled from the
	 * bottom up.
	 */
	private void drawPassBarVertical(Graphics g) {
		if (dicesCount == 0)
			return;
		if (bonusWidth==0) {
			Strings.addParam("25");
			bonusWidth=CoolFont.GAME.stringWidth(Strings.format(Const.IDS_BONUS));//BONUS 00
		}
		int h = gameHeight - App.Target.SPR_PANEL_TOP_HEIGHT;
		int w = App.Target.SPR_PANEL_TOP_HEIGHT / 2;
		int x = gameLeft / 2;
		int textY = clientTop + App.Target.SPR_PANEL_TOP_HEIGHT;
		int y = clientTop + App.Target.SPR_PANEL_TOP_HEIGHT * 2;
		int textX = gameLeft / 2;
		w--;
		g.setColor(Const.CLR_BONUS_BACKGROUND);
		g.drawRect(x - 2, y - 2, w + 4, h + 4);
		g.setColor(Const.CLR_BONUS_FRAME);
		g.drawRect(x - 1, y - 1, w + 2, h + 2);
		g.setColor(Const.CLR_BONUS_FRAME);
		g.drawRect(x, y, w, h);
		g.setColor(Const.CLR_BONUS_BACKGROUND1);
		g.fillRect(x + 1, y + 1, w - 1, h - 1);
		int inner = h - 3;
		// The empty share is skipped from the top, so the fill rests on the bottom. Example: inner
		// 300 and passTime at a third of the maximum fill 100 pixels, starting 200 pixels below y
		// + 2.
		int barY = y + 2 + (inner - inner * passTime / Const.PASS_MAX_TIME);
		int barHeight = inner * passTime / Const.PASS_MAX_TIME;
		g.setColor(Const.CLR_BONUS_BONUS);
		g.fillRect(x + 2, barY, w - 3, barHeight);
		g.setColor(0xffffff);
		Strings.addParam(getBonus());
		String str = Strings.format(Const.IDS_BONUS);
		CoolFont.GAME.drawString(g, str, textX, textY, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Draws the daily-challenge month: a background tile (a full picture when every day is done),
	 * a caption with completed and total days, weekday initials, then one cell per day shown as a
	 * check, a normal number if playable, or a gray number.
	 */
	private void drawLevelSelectCalendar(Graphics g, int year, int month) {
		// On the first frame after a rotation it only records the new orientation and returns, so
		// that frame keeps just what draw painted before the call.
		if (Vertical != App.Vertical) {
			Vertical = App.Vertical;
			return;
		}
		calculateScreenSizes();
		CalendarLineHeight = CoolFont.TEXT.getHeight() * 12 / 10;
		if (!App.Vertical) {
			CalendarLineHeight = clientHeight / 9;
		}
		Calendar c = new GregorianCalendar(year, month, 1);
		int daysCount = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		int firstDay = c.get(Calendar.DAY_OF_WEEK);
		int firstDayOfWeek = c.getFirstDayOfWeek();
		int tileX = Screen.getWidth() / 2;
		if (!App.Vertical) {
			tileX = Screen.getWidth() / 10 + Images.get(App.Target.daily_Empty_2).getWidth() / 2;
		}
		// Background and month images come from one of three sets chosen by year; getMonth picks
		// the month picture of a completed month.
		if (Settings.isMonthComplete(year, month, daysCount)) {
			g.drawImage(Images.get(year == 2023 ? App.Target.daily_Tile_3
					: year != 2020 && year != 2022 ? App.Target.daily_Tile : App.Target.daily_Tile_2), tileX, clientTop, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(Images.get(App.Target.daily_Months[getMonth(year, month)]), tileX, clientTop, Graphics.TOP | Graphics.HCENTER);
		} else {
			g.drawImage(Images.get(year == 2023 ? App.Target.daily_Empty_3
					: year != 2020 && year != 2022 ? App.Target.daily_Empty : App.Target.daily_Empty_2), tileX, clientTop, Graphics.TOP | Graphics.HCENTER);
		}
		int y = clientTop + (App.Vertical ? Images.get(App.Target.daily_Empty).getHeight() : CalendarLineHeight);
		String title = getMonthName(c) + " " + year;
		String caption = title + " (" + Settings.getCompleteInMonth(year, month) + "/" + daysCount + ")";
		int fixed_width = App.Vertical ? gameWidth : Screen.getWidth() * 4 / 5 - Images.get(App.Target.daily_Empty_2).getWidth();
		int leftInGame = App.Vertical ? (Screen.getWidth() - gameWidth) / 2
				: Images.get(App.Target.daily_Empty_2).getWidth() / 2 + tileX;
		CoolFont.TEXT.drawString(g, caption, leftInGame + fixed_width / 2, y, Graphics.HCENTER | Graphics.VCENTER);
		y += CalendarLineHeight;
		// week day names
		for (int i = 0; i < 7; i++) {
			// Weekday initials start at the locale's first day of the week, with Calendar
			// numbering days 1 to 7. Example: with Monday (2) first, i = 6 gives (2 + 6 - 1) % 7 +
			// 1 = 1, Sunday.
			int weekDay = (firstDayOfWeek + i - 1) % 7 + 1;
			String name = DateFormatSymbols.getInstance().getShortWeekdays()[weekDay].substring(0, 1);
			int x = leftInGame + fixed_width * i / 7 + fixed_width / 14;
			CoolFont.TEXT.drawString(g, name, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}
		y += CalendarLineHeight;
		// Column of the month's first day. Example: a month starting on Wednesday (4) with Monday
		// (2) first gives (4 - 2 + 7) % 7 = 2, the third column.
		int day = (firstDay - firstDayOfWeek + 7) % 7;
		// A selection that is no longer playable is dropped, so neither the highlight nor the Play
		// button appears for it.
		if (!isDailyAvailable(daily_year, selected_month, selected_date)) {
			selected_date = -1;
			selected_month = -1;
		}
		if (selected_month == month) {
			// Days are 0-based, so the selected cell is day + selected_date cells after the first
			// cell of the grid; its column is that value mod 7 and its row that value divided by
			// 7.
			int column = (day + selected_date) % 7;
			int row = (selected_date + day) / 7;
			int x = leftInGame + column * fixed_width / 7 + fixed_width / 14;
			g.drawImage(Images.get(App.Target.panel_Calendar), x,
					CalendarLineHeight * row + y + CoolFont.TEXT._charTopOffset + CoolFont.TEXT._heightCorrection / 2,
					Graphics.HCENTER | Graphics.VCENTER);
		}
		// Days fill columns left to right, and a new row starts after the seventh column.
		for (int i = 0; i < daysCount; i++) {
			int x = leftInGame + fixed_width * day / 7 + fixed_width / 14;
			if (Settings.isDailyCompleted(year, month, i)) {
				g.drawImage(Images.get(App.Vertical ? App.Target.CheckIcon : App.Target.CheckIconH), x, y, Graphics.HCENTER | Graphics.VCENTER);
			} else if (isDailyAvailable(year, month, i)) {
				CoolFont.TEXT.drawString(g, "" + (i + 1), x, y, Graphics.HCENTER | Graphics.VCENTER);
			} else {
				CoolFont.GRAY.drawString(g, "" + (i + 1), x, y, Graphics.HCENTER | Graphics.VCENTER);
			}
			day++;
			if (day == 7) {
				y += CalendarLineHeight;
				day = 0;
			}
		}
		int arrowY = gameTop + gameHeight / 2 + App.Target.DICE_SHADOW_SIZE * levelAddWidth / 2;
		int arrowX = (Screen.getWidth() - gameWidth) / 4;
		if (!App.Vertical) {
			arrowX = Screen.getWidth() / 20;
		}
		// Browsing is limited to January 2019 through December 2024, the same bounds tickActions
		// enforces.
		if (daily_month > 0 || daily_year > 2019) {
			Sprites.draw(g, Const.SPR_ARROW_LEFT, arrowX, arrowY, Graphics.HCENTER | Graphics.VCENTER);
		}
		if (daily_month < 11 || daily_year < 2024) {
			Sprites.draw(g, Const.SPR_ARROW_RIGHT, Screen.getWidth() - arrowX, arrowY, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
	
	/**
	 * Each frame first recomputes the layout (board size, space above and below, gameLeft,
	 * gameTop, groundLeft, groundTop), which the pointer handlers and hint() read later, and then
	 * paints by state.
	 */
	@Override
	public void draw(Graphics g) {
	try {
			
		int lineHeight=CoolFont.GAME.getHeight();
		
		g.drawImage(Images.get(App.Target.IMG_BACKGROUND), 0, 0, Graphics.TOP | Graphics.LEFT);
	
		// header
		drawCaption(g);
		
		int diceWidth = App.Target.SPR_DICE_NORMAL_WIDTH;
		int diceHeight = App.Target.SPR_DICE_NORMAL_HEIGHT;
		int offset = App.Target.DICE_SHADOW_SIZE;
		
		// The level selector previews the board with small tiles, so the grid step comes from the
		// small sprites.
		if (state == STATE_SELECT_LEVEL) {
			diceWidth = App.Target.SPR_DICE_SMALL_NORMAL_WIDTH;
			diceHeight = App.Target.SPR_DICE_SMALL_NORMAL_HEIGHT;		
			offset = App.Target.DICE_SMALL_SHADOW_SIZE;
		}
		
		int dx = diceWidth - offset;
		int dy = diceHeight - offset;

		boolean show_title;
		
		// Board size is the grid step times the cells plus a margin of levelAddWidth + 1 shadow
		// offsets for the stacked floors. Example: step 40, 8 columns, margin 3 and offset 5 give
		// 40 * 8 + 4 * 5 = 340 pixels.
		gameWidth = dx * levelWidth + (levelAddWidth + 1) * offset;
		gameHeight = dy * levelHeight + (levelAddHeight + 1) * offset;

		clientTop = App.Target.SPR_PANEL_TOP_HEIGHT;
		clientBottom = Screen.getHeight()- SoftButtons.getHeight();
		clientHeight = clientBottom - clientTop;
		
		topHeight = (clientHeight - gameHeight)/ 2;
		
		// In the selector a narrow band above the board leaves room for a single centred name
		// line; otherwise the title uses two lines.
		if (state==STATE_SELECT_LEVEL) {
			if (clientHeight-gameHeight<=lineHeight*4) {
				topHeight=((clientHeight-gameHeight)-lineHeight*3)/2+lineHeight;
				show_title=false;
			}
			else {
				topHeight=(clientHeight-gameHeight)/2;
				show_title=true;
			}
		}
		else {
			// Challenge mode reserves lines above the board for the bonus bar: with three free
			// lines it keeps two above and centres the rest, with two it centres, and with less it
			// keeps one line plus two thirds of what remains.
			if (mode==MODE_CHALLENGE) {
				if ((clientHeight-gameHeight)>=lineHeight*3) topHeight =lineHeight*2+((clientHeight-gameHeight)-lineHeight*3)/2;
				else
				if ((clientHeight-gameHeight)>=lineHeight*2) topHeight =(clientHeight-gameHeight)/2;
				else topHeight =((clientHeight-gameHeight)-lineHeight)*2/3+lineHeight;
			}
			show_title=true;
		}
		// Size-specific tweaks raise the board in the selector, depending on SizeIndex and on
		// MIDlet.isLocked().
		if (this.state==STATE_SELECT_LEVEL && App.Target.SizeIndex==2) {
			topHeight-=20;
		}	
		if (this.state==STATE_SELECT_LEVEL && App.Target.SizeIndex==3 && !MIDlet.isLocked()) {
			topHeight-=20;
		}	
		if (this.state==STATE_SELECT_LEVEL && App.Target.SizeIndex==6 && MIDlet.isLocked()) {
			topHeight-=60;
		}	
		if (this.state==STATE_SELECT_LEVEL && App.Target.SizeIndex==7 && MIDlet.isLocked()) {
			topHeight-=100;
		}
		bottomHeight=clientHeight-gameHeight-topHeight;

		gameLeft = (Screen.getWidth() - gameWidth) / 2;
		gameTop = clientTop + topHeight;
		// Keeps the board bottom above the soft buttons even when topHeight placed it lower.
		gameTop= Math.min( gameTop, Screen.getHeight() - SoftButtons.getHeight() - gameHeight);
		
		groundLeft = (gameLeft + levelAddWidth * offset);
		groundTop = (gameTop + levelAddHeight * offset);
		// The daily selector has its own layout and skips the rest of the drawing.
		if (mode==MODE_DAILY_CHALLENGE && state==STATE_SELECT_LEVEL) {
			drawLevelSelectCalendar(g, daily_year, daily_month);
			return;
		}
			
		
		if (state==STATE_SELECT_LEVEL) {
			CoolFont.TEXT.drawString(g, Strings.get(Const.IDS_VIEW), Screen.getWidth() / 2, Screen.getHeight() - SoftButtons.getHeight()/2, Graphics.HCENTER| Graphics.VCENTER);
		}
		
		if (state == STATE_SELECT_LEVEL && Settings.View_Grid) {
			if (level_images_vertical_locked==null) {
				// Preview caches have one entry per level. Each orientation and lock state
				// is rendered once, on demand.
				level_images_vertical_locked=new Image[Target.MAX_LEVELS];
			}
			if (level_images_vertical_unlocked==null) {
				level_images_vertical_unlocked=new Image[Target.MAX_LEVELS];
			}
			if (level_images_horizontal_locked==null) {
				level_images_horizontal_locked=new Image[Target.MAX_LEVELS];
			}
			if (level_images_horizontal_unlocked==null) {
				level_images_horizontal_unlocked=new Image[Target.MAX_LEVELS];
			}
			
			int fixed_width, fixed_height;
			
			fixed_width=levelWidth + 1;
			fixed_width = fixed_width * dx + (levelAddWidth + 1) * offset;

			fixed_height=levelHeight + 1;
			fixed_height = fixed_height * dy + (levelAddHeight + 1) * offset;

			if (App.Vertical) {
				// 3x3 grid
				int y=level/9;
				double scale=(double)this.gameWidth/(fixed_width*3);
				int cell_width=(int)(fixed_width*scale);
				int h=(int)(fixed_height*scale);
				
				for (int i=0;i<9;i++) {
					int l=y*9+i;
					if (l>=Target.MAX_LEVELS) break;
					
					// Locked and unlocked previews are cached apart, so unlocking a level switches
					// to the other image without clearing any cache.
					boolean locked=!Settings.levelUnlocked(l,mode);
					if (locked) {
						if (level_images_vertical_locked[l]==null) {
							level_images_vertical_locked[l]=LevelImage.getLevelImage(l, locked, fixed_width, fixed_height,cell_width,h);
						}
					}
					else {
						if (level_images_vertical_unlocked[l]==null) {
							level_images_vertical_unlocked[l]=LevelImage.getLevelImage(l,locked, fixed_width, fixed_height,cell_width,h);
						}
					}
					Image img = locked?level_images_vertical_locked[l]:level_images_vertical_unlocked[l];
					// Pages slide sideways by LevelScrollPercent percent of App.activity.awidth.
					int x=Screen.getWidth()/2+(i%3-1)*cell_width+LevelScrollPercent*App.activity.awidth/100;
					_dy=CoolFont.GAME.getHeight()+h;
					int fixed_y=gameTop+this.gameHeight/2+(i/3-1)*_dy-CoolFont.GAME.getHeight()/2;
					g.drawImage(img, x, fixed_y, Graphics.HCENTER | Graphics.VCENTER);
					if (mode==MODE_CLASSIC && Settings.classic_completed[l]) {
						g.drawImage(Images.get(App.Target.CheckIcon), x, fixed_y+h/2, Graphics.TOP | Graphics.HCENTER);
					}
					if (mode==MODE_TIME && Settings.bestTimes[l]<60*60*1000) {
						CoolFont.GAME.drawString(g, getTime(Settings.bestTimes[l]), x, fixed_y+h/2, Graphics.TOP | Graphics.HCENTER);
					}
					if (mode==MODE_CHALLENGE && Settings.bestScores[l]>0) {
						CoolFont.GAME.drawString(g, ""+Settings.bestScores[l], x, fixed_y+h/2, Graphics.TOP | Graphics.HCENTER);
					}
				}
				
				// While a slide runs the neighbouring page is drawn as well: a positive percent
				// follows a move right, so the page nine levels lower slides out. w = (percent -
				// 100) * width / 100, so at 100 the old page is still centred and at 0 it is one
				// screen width to the left.
				if (LevelScrollPercent!=0) {
					int add_y=LevelScrollPercent>0?-9:9;
					int w=LevelScrollPercent>0?(LevelScrollPercent-100)*App.activity.awidth/100:(LevelScrollPercent+100)*App.activity.awidth/100;
					
					for (int i=0;i<9;i++) {
						int l=y*9+i+add_y;
						if (l>=Target.MAX_LEVELS) break;
						
						boolean locked=!Settings.levelUnlocked(l,mode);
						if (locked) {
							if (level_images_vertical_locked[l]==null) {
								level_images_vertical_locked[l]=LevelImage.getLevelImage(l, locked, fixed_width, fixed_height,cell_width,h);
							}
						}
						else {
							if (level_images_vertical_unlocked[l]==null) {
								level_images_vertical_unlocked[l]=LevelImage.getLevelImage(l,locked, fixed_width, fixed_height,cell_width,h);
							}
						}
						
						Image img = locked?level_images_vertical_locked[l]:level_images_vertical_unlocked[l];
						int x=Screen.getWidth()/2+(i%3-1)*cell_width+w;
						_dy=CoolFont.GAME.getHeight()+h;
						int fixed_y=gameTop+this.gameHeight/2+(i/3-1)*_dy-CoolFont.GAME.getHeight()/2;
						g.drawImage(img, x, fixed_y, Graphics.HCENTER | Graphics.VCENTER);
						if (mode==MODE_CLASSIC && Settings.classic_completed[l]) {
							g.drawImage(Images.get(App.Target.CheckIcon), x, fixed_y+h/2, Graphics.TOP | Graphics.HCENTER);
						}
						if (mode==MODE_TIME && Settings.bestTimes[l]<60*60*1000) {
							CoolFont.GAME.drawString(g, getTime(Settings.bestTimes[l]), x, fixed_y+h/2, Graphics.TOP | Graphics.HCENTER);
						}
						if (mode==MODE_CHALLENGE && Settings.bestScores[l]>0) {
							CoolFont.GAME.drawString(g, ""+Settings.bestScores[l], x, fixed_y+h/2, Graphics.TOP | Graphics.HCENTER);
						}
					}
				}
			}
			else {//horizontal, 4x2 grid
				// Landscape grid pages hold eight levels, four across and two down, each row
				// scaled to half the board height.
				int y=level/8;
				double scale=(double)this.gameHeight/(fixed_height*2);
				int cell_width=(int)(fixed_width*scale);
				int h=(int)(fixed_height*scale);
				
				for (int i=0;i<8;i++) {
					int l=y*8+i;
					if (l>=Target.MAX_LEVELS) break;
					
					boolean locked=!Settings.levelUnlocked(l,mode);
					if (locked) {
						if (level_images_horizontal_locked[l]==null) {
							level_images_horizontal_locked[l]=LevelImage.getLevelImage(l, locked, fixed_width, fixed_height,cell_width,h);
						}
					}
					else {
						if (level_images_horizontal_unlocked[l]==null) {
							level_images_horizontal_unlocked[l]=LevelImage.getLevelImage(l,locked, fixed_width, fixed_height,cell_width,h);
						}
					}
					Image img = locked?level_images_horizontal_locked[l]:level_images_horizontal_unlocked[l];
					
					int x=Screen.getWidth()/8+i%4*Screen.getWidth()/4+LevelScrollPercent*App.activity.awidth/100;
					
					_dy=CoolFont.GAME.getHeight()+h;
					int fixed_y=gameTop+this.gameHeight/4+(i/4)*_dy-CoolFont.GAME.getHeight()/2;
					g.drawImage(img, x, fixed_y, Graphics.HCENTER | Graphics.VCENTER);
					if (mode==MODE_CLASSIC && Settings.classic_completed[l]) {
						g.drawImage(Images.get(App.Target.CheckIconH), x, fixed_y+h/2, Graphics.TOP | Graphics.HCENTER);
					}
					if (mode==MODE_TIME && Settings.bestTimes[l]<60*60*1000) {
						CoolFont.GAME.drawString(g, getTime(Settings.bestTimes[l]), x, fixed_y+h/2, Graphics.TOP | Graphics.HCENTER);
					}
					if (mode==MODE_CHALLENGE && Settings.bestScores[l]>0) {
						CoolFont.GAME.drawString(g, ""+Settings.bestScores[l], x, fixed_y+h/2, Graphics.TOP | Graphics.HCENTER);
					}
				}
				if (LevelScrollPercent!=0) {
					int add_y=LevelScrollPercent>0?-8:8;
					int w=LevelScrollPercent>0?(LevelScrollPercent-100)*App.activity.awidth/100:(LevelScrollPercent+100)*App.activity.awidth/100;
					
					for (int i=0;i<8;i++) {
						int l=y*8+i+add_y;
						if (l>=Target.MAX_LEVELS) break;
						
						boolean locked=!Settings.levelUnlocked(l,mode);
						if (locked) {
							if (level_images_horizontal_locked[l]==null) {
								level_images_horizontal_locked[l]=LevelImage.getLevelImage(l, locked, fixed_width, fixed_height,cell_width,h);
							}
						}
						else {
							if (level_images_horizontal_unlocked[l]==null) {
								level_images_horizontal_unlocked[l]=LevelImage.getLevelImage(l,locked, fixed_width, fixed_height,cell_width,h);
							}
						}
						Image img = locked?level_images_horizontal_locked[l]:level_images_horizontal_unlocked[l];
						
						int x=Screen.getWidth()/8+i%4*Screen.getWidth()/4+w;
						
						_dy=CoolFont.GAME.getHeight()+h;
						int fixed_y=gameTop+this.gameHeight/4+(i/4)*_dy-CoolFont.GAME.getHeight()/2;
						g.drawImage(img, x, fixed_y, Graphics.HCENTER | Graphics.VCENTER);
						if (mode==MODE_CLASSIC && Settings.classic_completed[l]) {
							g.drawImage(Images.get(App.Target.CheckIconH), x, fixed_y+h/2, Graphics.TOP | Graphics.HCENTER);
						}
						if (mode==MODE_TIME && Settings.bestTimes[l]<60*60*1000) {
							CoolFont.GAME.drawString(g, getTime(Settings.bestTimes[l]), x, fixed_y+h/2, Graphics.TOP | Graphics.HCENTER);
						}
						if (mode==MODE_CHALLENGE && Settings.bestScores[l]>0) {
							CoolFont.GAME.drawString(g, ""+Settings.bestScores[l], x, fixed_y+h/2, Graphics.TOP | Graphics.HCENTER);
						}
					}
				}
			}
		}

		// With highlighting on during play, any tile that is not a free top tile is drawn faded.
		boolean check_pairs = (state == STATE_PLAY && Settings.hasFlag(Settings.HIGHLIGHT) && canSelectArray != null);

		// show_lock decides whether the padlock sprite is drawn beside the locked-level text,
		// depending on SizeIndex, lock status and screen height.
		boolean show_lock=true;
		
		if (App.Target.SizeIndex<=3) 
			if (MIDlet.isLocked()) 
				show_lock=false;

		if (App.Target.SizeIndex==6)
			if (MIDlet.isLocked()) {
				if (App.activity.aheight<1800) show_lock=false;
			}

	// Message states skip the board entirely and draw the wrapped text in the else branch below.
	if (state != STATE_WIN && state != STATE_LOSE && state != STATE_TUTORIAL && state != STATE_WIN_TUTORIAL
			&& state != STATE_ENDLESS_NEXT_LEVEL && state != STATE_PUZZLE_NEXT_LEVEL) {
	// List-view header: level name and tile count on two lines when show_title holds, otherwise
	// both in one centred line.
	if (state == STATE_SELECT_LEVEL && !Settings.View_Grid) {
			if (show_title) {
			int fixed_y = clientTop+ (topHeight - lineHeight*2)/2;
			Strings.addParam(getLevelName(level));//level name
			CoolFont.GAME.drawString(g, Strings.format(Const.IDS_NAME), 20, fixed_y, Graphics.TOP | Graphics.LEFT);
			Strings.addParam(dicesCount);		
			CoolFont.GAME.drawString(g, Strings.format(Const.IDS_TILES), 20,fixed_y+lineHeight,Graphics.TOP | Graphics.LEFT);
			}
			else {
				int fixed_y = clientTop+ (topHeight - lineHeight)/2;
				Strings.addParam(getLevelName(level));//level name
				Strings.addParam(dicesCount);
				CoolFont.GAME.drawString(g, Strings.format(Const.IDS_NAME_TILES), Screen.getWidth()/2, fixed_y, Graphics.TOP | Graphics.HCENTER);
			}

			// Below an unlocked preview the mode's record is shown: the completed mark, the best
			// time (none while it is still one hour or more) or the best score (none while 0).
			if (Settings.levelUnlocked(level,mode)) {
			int y = gameTop + gameHeight
					+ (bottomHeight - lineHeight) / 2;
			
			if (mode == MODE_CLASSIC) {
				if (Settings.classic_completed[level])
					CoolFont.GAME.drawString(g, Strings.get(Const.IDS_COMPLETED), Screen
							.getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
			} else if (mode == MODE_TIME) {
				if (Settings.bestTimes[level] >= 60 * 60 * 1000)
					CoolFont.GAME.drawString(g, Strings.get(Const.IDS_NO_BEST_TIME), Screen
							.getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
				else {
					Strings.addParam(getTime(Settings.bestTimes[level]));//BEST TIME
					CoolFont.GAME.drawString(g, Strings.format(Const.IDS_BEST_TIME), Screen
							.getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
				}
			} else if (mode == MODE_CHALLENGE) {
				if (Settings.bestScores[level] == 0)
					CoolFont.GAME.drawString(g, Strings
							.get(Const.IDS_NO_BEST_SCORE), Screen.getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
				else {
					Strings.addParam(Settings.bestScores[level]);//BEST SCORE
					CoolFont.GAME.drawString(g, Strings.format(Const.IDS_BEST_SCORE), Screen
							.getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
				}
			}
			}
	}
	
	// Arrows are drawn only while no slide runs, and the pressed one is shifted outward by a
	// pixel. In grid view the left arrow needs a page before the current one, so the level must
	// exceed 8 in portrait or 7 in landscape.
	if (state == STATE_SELECT_LEVEL) {
		// arrows
		int y = gameTop + gameHeight/ 2+levelAddWidth*offset/2;
		int x = (Screen.getWidth()-gameWidth)/4;
		
		if (!App.Vertical) {
			x=Screen.getWidth() / 40;
		}
		
		if (LevelScrollPercent==0 || LevelScrollPercent==100 || LevelScrollPercent==-100){
			if ((level > 0 && !(Settings.View_Grid)) || level>(App.Vertical?8:7)  && Settings.View_Grid)
				Sprites.draw(g, Const.SPR_ARROW_LEFT, x -(buttonType == BUTTON_ARROW_LEFT&& buttonPressedFrames > 0 ? 1:0) , y, Graphics.HCENTER | Graphics.VCENTER);

			if ((level < Target.MAX_LEVELS - 1 && !(Settings.View_Grid)) || level/(App.Vertical?9:8)<(Target.MAX_LEVELS - 1)/(App.Vertical?9:8) && Settings.View_Grid)
				Sprites.draw(g, Const.SPR_ARROW_RIGHT, Screen.getWidth() -x +(buttonType == BUTTON_ARROW_RIGHT&& buttonPressedFrames > 0 ? 1:0), y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
	
	if (state == STATE_PLAY && mode == MODE_CHALLENGE) {
		drawPassBar(g);
	}

	if (mode == MODE_TUTORIAL_1 || mode == MODE_TUTORIAL_2
			|| mode == MODE_TUTORIAL_3 || mode == MODE_TUTORIAL_4) {
		// The tutorial text id is offset by the tutorial stage, so the strings from
		// IDS_TUTORIAL_INTERACTIVE_1 on must follow the order of the tutorial modes.
		CoolFont.TEXT.drawStrings(g, Common.splitString(Strings.get(mode + Const.IDS_TUTORIAL_INTERACTIVE_1 - MODE_TUTORIAL_1), CoolFont.TEXT, Screen.textMaxWidth, null), Screen.getWidth()/2, (gameTop + clientTop)/2, Graphics.TOP | Graphics.HCENTER);
	}

	// dices all
	for (int i = 0; i < floorSize; i++) {
		// Cells are painted in row-major order with each stack from floor 0 up, so upper floors
		// and later cells overlap earlier ones; can indexes the cell's pair in canSelectArray.
		int can = i * 2;
		int px = i % levelWidth;
		int py = i / levelWidth;
		for (int l = 0; l < levelFloors; l++) {
			try{
				int type = levelData[i + floorSize * l];
				if (type == DICE_NONE) continue;
				int x = groundLeft-l*offset+px * dx;
				int y = groundTop-l*offset+py * dy;
				// The list-view selector shows each layout cell as a blank small tile, locked or
				// normal, without its type.
				if (state==STATE_SELECT_LEVEL && !Settings.View_Grid) {
					Sprites.draw(g, !Settings.levelUnlocked(level,mode) ? Const.SPR_DICE_SMALL_LOCKED :Const.SPR_DICE_SMALL_NORMAL, x+LevelScrollPercent*App.activity.awidth/100, y, Graphics.TOP | Graphics.LEFT);
					continue;
				}
				// Undealt cells stay invisible, so the deal appears tile by tile.
				if (type == DICE_UNDEFINED) continue;

				int index = Const.SPR_DICE_NORMAL;

				// A hint highlights both hinted tiles, but only on the top floor of their column,
				// since canSelectArray[can + 1] holds that floor.
				if (hint!=null && ((px==hint[0] && py==hint[1]) || (px==hint[2] && py==hint[3])) && canSelectArray[can + 1] == l) {
					index = Const.SPR_DICE_SELECTED;
				} else
				if (selectedX == px && selectedY == py && canSelectArray[can + 1] == l) {
					index = Const.SPR_DICE_SELECTED;
				} else if (check_pairs) {
					if (canSelectArray[can] < 0 || canSelectArray[can + 1] != l) {
						index = Const.SPR_DICE_FADED;
					}
				}
				Sprites.draw(g, index, x, y, Graphics.TOP | Graphics.LEFT);
				// The face sprite is drawn over the tile body, offset toward its centre.
				Sprites.draw(g, type, x +(diceWidth+App.Target.DICE_SMALL_SHADOW_SIZE-2)/2, y+(diceHeight+App.Target.DICE_SMALL_SHADOW_SIZE)/2);
			}catch(Exception e) {Log.i("Mahjong","Paint Exception:"+e.getMessage());}
		}

		//flying dices
		for (int f = flys.size() - 1; f >= 0; f--) {
			// Tiles still lifting (FLY_POS equal to this cell) are painted right after their
			// column, keeping the stacking order while they rise.
			int[] ff = (int[]) flys.elementAt(f);
			if (ff[FLY_POS] == i) {
				int xx = ff[FLY_XX] + ff[FLY_F];
				int yy = ff[FLY_YY] + ff[FLY_F];
				Sprites.draw(g, Const.SPR_DICE_SELECTED, xx, yy);
				Sprites.draw(g, ff[FLY_TYPE], xx, yy);
			}
		}
	}

	// previous level sliding out
	if (state == STATE_SELECT_LEVEL && !Settings.View_Grid) {
		// The previous board, kept in PrevLevelData by tickActions, slides off with the same
		// offset rule as the grid pages.
		if (LevelScrollPercent!=0) {
			int add=LevelScrollPercent>0?level-1:level+1;
			int w=LevelScrollPercent>0?(LevelScrollPercent-100)*App.activity.awidth/100:(LevelScrollPercent+100)*App.activity.awidth/100;
			
			for (int i = 0; i < floorSize; i++) {
				
				int px = i % levelWidth;
				int py = i / levelWidth;
				
				for (int l=0;l<levelFloors;l++) {
					if (PrevLevelData[floorSize*l+i] != DICE_NONE) {
						int fixed_y=groundTop-l*offset + py * dy;
						int fixed_x=groundLeft-l*offset + px * dx+w;
						Sprites.draw(g, !Settings.levelUnlocked(add,mode) ? Const.SPR_DICE_SMALL_LOCKED :Const.SPR_DICE_SMALL_NORMAL, fixed_x, fixed_y, Graphics.TOP | Graphics.LEFT);
					}
				}
			}
		}
	}
	// locked level message
	if (!Settings.levelUnlocked(level,mode) && state == STATE_SELECT_LEVEL && !Settings.View_Grid) {
		// Text starts after the padlock when it is shown, else at SizeIndex * 5 pixels. fixed_y
		// centres the wrapped lines in the space below the board, or ends them at clientBottom
		// when that space is too small.
		int x1;
		if (show_lock)
			x1=App.Target.SPR_LOCKED_WIDTH*7/5;
		else 
			x1=App.Target.SizeIndex*5;
		int text_width=Screen.getWidth()-x1;
		String[] str=Common.splitString(Strings.get(Const.IDS_TO_UNLOCK), CoolFont.GAME, text_width, null);
		int fixed_y=clientBottom-Math.max(bottomHeight/2, str.length*lineHeight/2)-str.length*lineHeight/2;
		
		if (show_lock) {
			int y2=lineHeight*str.length/2+fixed_y;
			Sprites.draw(g, Const.SPR_LOCKED, App.Target.SPR_LOCKED_WIDTH/5,y2,Graphics.LEFT | Graphics.VCENTER);
		}
		for (int i=0;i<str.length;i++) {
			CoolFont.GAME.drawString(g, str[i], x1, fixed_y, Graphics.TOP | Graphics.LEFT);
			fixed_y+=lineHeight;
		}
	}

	// animated flying dices
	for (int f = flys.size() - 1; f >= 0; f--) {
		// Detached tiles (FLY_POS below 0) are drawn last, above the whole board.
		int[] ff = (int[]) flys.elementAt(f);
		if (ff[FLY_POS] < 0) {
			int xx = ff[FLY_XX];
			int yy = ff[FLY_YY];
			Sprites.draw(g, Const.SPR_DICE_SELECTED, xx, yy);
			Sprites.draw(g, ff[FLY_TYPE], xx, yy);
		}
	}
	}
	else {
		// After a rotation the message is wrapped again from text_original for the new width.
		if (Vertical != App.Vertical) {
			drawStrings = Common.splitString(text_original, CoolFont.TEXT, Screen.textMaxWidth, null);
			Vertical = App.Vertical;
		}
		CoolFont.TEXT.drawStrings(g, drawStrings, Screen.getWidth()/2, Screen.getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
	}

	// cursor and hint info
	if (state == STATE_PLAY) {
		// The cursor sits at the centre of the top tile of its column, shifted up-left by that
		// tile's floor.
		int top = getTopFloor(cursorX, cursorY);
		int fixed_x=0,fixed_y=0;
		
		fixed_x=groundLeft + dx * cursorX + dx / 2 - top * offset;
		fixed_y=groundTop + dy * cursorY + dy / 2 - top * offset;
		
		if (cursorVisible) {

			Sprites.draw(g, Const.SPR_CURSOR,
					fixed_x, fixed_y);
		}
		
        g.setColor(Const.CLR_TEXT_WHITE);
        // While the hint effect runs, the number of available moves is shown below the board, or
        // over the top panel when less than one line is free below.
        if (magic.isActive() && buttonType==BUTTON_HINT) {
        	Strings.addParam(moves.size());
        	
        	if (this.bottomHeight<lineHeight) {
            	Common.repeateSpr(g, Const.SPR_PANEL_TOP, 0, 0, Screen.getWidth(), App.Target.SPR_PANEL_BOTTOM_HEIGHT);
        		CoolFont.GAME.drawString(g, Strings.format(Const.IDS_HINT), Screen.getWidth()/2, App.Target.SPR_PANEL_TOP_HEIGHT/2, Graphics.HCENTER| Graphics.VCENTER);//moves 0
        	}
        	else
        	CoolFont.GAME.drawString(g, Strings.format(Const.IDS_HINT), Screen.getWidth()/2, gameTop+gameHeight+(bottomHeight-lineHeight)/2, Graphics.TOP|Graphics.HCENTER);//moves 0
        	
        }
	}	
	}catch(Throwable re) {

	}
	
	// The deferred hint runs after the layout fields are set, since hint() places its effect from
	// gameLeft and gameTop; it also runs when painting threw, because the catch above takes any
	// Throwable.
	if (needHint) {
		needHint=false;
		hint();
	}
		
	}

	/**
	 * Reports a pause only during play; the dealing phase never counts as paused.
	 */
	public boolean isPaused() {
		return (state == STATE_PLAY && paused);
	}

	/**
	 * Only a visible game that is dealing or playing pauses. Dealing is completed first so the
	 * saved board holds every tile, then the pause menu opens and the game is saved.
	 */
	public void pause() {
		if (visible)
			if (state == STATE_PLAY || state == STATE_START) {
				while (this.state == STATE_START) putNextDice();
				menu.init(Const.CMD_PAUSE_MENU);
				paused = true;
				visible = false;
				Common.TRACE("Game PAUSE");
				Settings.save_game();
			}
	}

	/**
	 * Handles a selection at the cursor cell: tapping the selected cell again deselects it, a
	 * blocked tile stops the magic effect, a tile matching the selection removes both, and any
	 * other free tile becomes the selection.
	 */
	private void actionFire() {
		hint=null;
		if ((selectedX == cursorX && selectedY == cursorY)) {
			selectedX = -1;
			return;
		}
		int top = getTopFloor(cursorX, cursorY);
		if (top < 0)
			return;
		int pos = pos(top, cursorY, cursorX);

		if (!canSelect(top, cursorY, cursorX)) { // check if can't select
			magic.stop();
			return;
		}

		// final step
		if (selectedX >= 0 && selectedY >= 0) {
			// The selected tile is found again as the top of its column.
			int selectedPos = pos(getTopFloor(selectedX, selectedY), selectedY,
					selectedX);
			if (levelData[selectedPos] == levelData[pos]) {
				// Both tiles fly off sideways in opposite directions, the left one leftward when
				// the columns differ. The selected tile is added first when it lies at or below
				// and at or right of the cursor; draw walks flys from the end, so the first added
				// is painted on top.
				if (Settings.hasFlag(Settings.ANIMATION)) { // animation
					int[] f1 = createFly(cursorX, cursorY,
							cursorX < selectedX ? -1 : 1);
					int[] f2 = createFly(selectedX, selectedY,
							cursorX < selectedX ? 1 : -1);
					if (selectedY >= cursorY && selectedX >= cursorX) {
						flys.addElement(f2);
						flys.addElement(f1);
					} else {
						flys.addElement(f1);
						flys.addElement(f2);
					}
				}
				levelData[selectedPos] = DICE_NONE;
				levelData[pos] = DICE_NONE;
				selectedX = -1;
				// canSelectArray and moves must be rebuilt after every removal, since tick reads
				// moves.size() to detect a loss.
				dicesCount -= 2;
				makeCanSelectArray();
				Sounds.play(Target.SND_FLY);
				// The score uses the bonus before the refill: getBonus reads the current passTime
				// and bonus, and only afterwards are both reset.
				score +=getBonus();
				passTime=Math.min(passTime+Const.PASS_MAX_TIME_ADD, Const.PASS_MAX_TIME);
				bonus=getMaxBonus();
				// Each match in tutorial stages 1 to 3 moves on to the next stage; stage 4 stays
				// until the win.
				if (mode >= MODE_TUTORIAL_1 && mode < MODE_TUTORIAL_4)
					mode++;
				return;
			} else {
				selectedX = cursorX;
				selectedY = cursorY;
				magic.stop();
				return;
			}
		}

		selectedX = cursorX;
		selectedY = cursorY;
		magic.stop();
		return;
	}

	@Override
	public boolean tickKeys() {
		return tickActions(Screen.actionAll,Screen.actionOnce);
	}
	
	/**
	 * In the selector, left and right turn pages or calendar months; in play it handles the
	 * Screen.checkCheat codes, hint, cursor moves and fire. It returns false to ignore a paging
	 * key while a slide still runs, and for keys the state does not use.
	 */
	public boolean tickActions(int actionAll, int actionOnce) {
		if (state == STATE_SELECT_LEVEL) {
			// Left and right: in the daily calendar they change month within
			// 2019..2024.
			if (actionAll == Const.ACTION_LEFT) {
				if (mode==MODE_DAILY_CHALLENGE) {
					if (daily_month > 0) daily_month--;
					else if (daily_year > 2019) {
						daily_month = 11;
						daily_year--;
					}
					
					return true;
				}
				
				// Paging needs a previous level or page; it starts a slide at -100, which tick
				// brings back to 0.
				if (((level > 0) && !(Settings.View_Grid)) || (level>(App.Vertical?8:7) && Settings.View_Grid) ) {
					if (Settings.View_Grid) {
						if (LevelScrollPercent!=0) return false;
						LevelScrollPercent=-100;
						if (level>8 && App.Vertical) level-=9; if (level>=8 && !App.Vertical) level-=8;
					}
					else {
						if (LevelScrollPercent!=0) return false;
						LevelScrollPercent=-100;level--;
					}
					if (mode==MODE_CLASSIC) level_classic=level;
					if (mode==MODE_CHALLENGE) level_challenge=level;
					if (mode==MODE_TIME) level_timed=level;
					// The old board is kept in PrevLevelData before the new one loads, so draw can
					// slide it out.
					PrevLevelData=levelData;
					readLevelFromResource(level);
					buttonType = BUTTON_ARROW_LEFT;
					buttonPressedFrames = Target.BUTTON_PRESS_FRAMES;
				}
				return true;
			} else
			if (actionAll == Const.ACTION_RIGHT) {
				if (mode==MODE_DAILY_CHALLENGE) {
					if (daily_month < 11) daily_month++;
					else if (daily_year < 2024) {
						daily_month = 0;
						daily_year++;
					}
					
					return true;
				}
				if ((level < (Target.MAX_LEVELS - 1) && !(Settings.View_Grid)) ||  (level/(App.Vertical?9:8)<(Target.MAX_LEVELS - 1)/(App.Vertical?9:8) && Settings.View_Grid)) {
					if (Settings.View_Grid) {
						if (LevelScrollPercent!=0) return false;
						LevelScrollPercent=100;
						// Forward paging is clamped to the last level.
						if (App.Vertical) level+=9; else level+=8;if (level>(Target.MAX_LEVELS-1)) level=(Target.MAX_LEVELS-1);
					}
					else{
						if (LevelScrollPercent!=0) return false;
						LevelScrollPercent=100;level++;
					}
					if (mode==MODE_CLASSIC) level_classic=level;
					if (mode==MODE_CHALLENGE) level_challenge=level;
					if (mode==MODE_TIME) level_timed=level;
					PrevLevelData=levelData;
					readLevelFromResource(level);
					buttonType = BUTTON_ARROW_RIGHT;
					buttonPressedFrames = Target.BUTTON_PRESS_FRAMES;
				}
				return true;
			}
		} 
		
		if (state == STATE_PLAY) {
			// When Screen.checkCheat(275) matches, the move list and hint are cleared, so the next
			// tick without flying tiles takes the no-moves branch.
			if (Screen.checkCheat(275)) {
				if (this.moves!=null) {
					this.moves.removeAllElements();
					magic.reset();
					hint=null;
				}
				return true;
			}
			
			// When Screen.checkCheat(276) matches, dicesCount becomes 0, so the next tick without
			// flying tiles takes the win branch; time is raised to at least one minute under the
			// hour.
			if (Screen.checkCheat(276)) {
				this.dicesCount=0;
				this.time=Math.max(this.time, 60*60*1000-60000);
				magic.reset();
				hint=null;
				return true;
			}
			
			if (actionOnce == Const.ACTION_HINT) {
				hint();
				return true;
			}
			
			switch (actionAll) {
			case Const.ACTION_LEFT: {
				// Cursor moves go through Common.decRound and incRound bounded by the board width
				// or height; every key move shows the cursor and drops the hint.
				cursorX=Common.decRound(cursorX, levelWidth);
				hint=null;
				cursorVisible = true;
				break;
			}
			case Const.ACTION_RIGHT: {
				cursorX=Common.incRound(cursorX, levelWidth);
				hint=null;
				cursorVisible = true;
				break;
			}
			case Const.ACTION_UP: {
				cursorY=Common.decRound(cursorY, levelHeight);
				hint=null;
				cursorVisible = true;
				break;
			}
			case Const.ACTION_DOWN: {
				cursorY=Common.incRound(cursorY, levelHeight);
				hint=null;
				cursorVisible = true;
				break;
			}
			}
			
			// Fire acts only while the cursor is shown, so after pointer use a direction key is
			// needed first.
			if (actionOnce == Const.ACTION_FIRE && cursorVisible)
				actionFire();
			return true;
		}

		return false;
	}

	/**
	 * Board index: floor, then row, then column. Example on an 8 x 5 board: floor 1, row 2, column
	 * 3 gives 40 + 16 + 3 = 59.
	 */
	private int pos(int top, int y, int x) {
		return top * floorSize + y * levelWidth + x;
	}

	/**
	 * A tile is free when the cell above is DICE_NONE (the top floor has nothing above) and it
	 * sits at a row end or has an empty cell on one side. Any other value, including
	 * DICE_UNDEFINED or the solver mark 1, counts as blocking.
	 */
	private boolean canSelectT(int top, int y, int x, byte[] board) {
		int pos = pos(top, y, x);
		if (top < levelFloors - 1) {
			if (board[pos + floorSize] != DICE_NONE)
				return false;
		}
		if (x != 0 && x != levelWidth - 1) {
			if (board[pos - 1] != DICE_NONE && board[pos + 1] != DICE_NONE) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same rule as canSelectT, applied to levelData.
	 */
	private boolean canSelect(int top, int y, int x) {
		int pos = pos(top, y, x);
		if (top < levelFloors - 1) {
			if (levelData[pos + floorSize] != DICE_NONE)
				return false;
		}
		if (x != 0 && x != levelWidth - 1) {
			if (levelData[pos - 1] != DICE_NONE && levelData[pos + 1] != DICE_NONE) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Rebuilds two views of the board: canSelectArray with each column's free top type (or
	 * DICE_NONE) and its top floor, then moves with every pair of free tiles of one type. Three
	 * free tiles of one type give three moves. hintNumber starts at a random move, or -1 when none
	 * exist.
	 */
	private void makeCanSelectArray() {
		if (canSelectArray == null)
			canSelectArray = new int[floorSize * 2];
		int cnt = 0;
		for (int h = 0; h < levelHeight; h++) {
			for (int w = 0; w < levelWidth; w++) {
				int top = getTopFloor(w, h);
				canSelectArray[cnt++] = top < 0 || !canSelect(top, h, w) ? DICE_NONE: levelData[pos(top, h, w)];
				canSelectArray[cnt++] = top;
			}
		}
		//find all moves
		moves = new Vector();
		// j starts after i, so each unordered pair is listed once; positions are stored as
		// ground-grid columns and rows, which fit in bytes.
		for (int i = 0; i < floorSize-1; i++) {
			int b = canSelectArray[i*2];
			if (b>=0) { 
				
				for (int j = i+1; j < floorSize; j++) {
					int b2 = canSelectArray[j*2];
					if (b2==b) { 
						byte[] mv=new byte[4];
						mv[0] = (byte) (i % levelWidth);
						mv[1] = (byte) (i / levelWidth);
						mv[2] = (byte) (j % levelWidth);
						mv[3] = (byte) (j / levelWidth);
						moves.addElement(mv);
					}
				}
			}
		}
		hintNumber = moves.size()>0?Common.random(moves.size()):-1;
	}

	int hintNumber;
	int hintFrames;

	/**
	 * Walks up the column while cells are not DICE_NONE and returns the last floor reached, or -1
	 * when the ground cell is empty. Example: floors 0 and 1 filled and floor 2 empty give 1. A
	 * gap ends the walk, and DICE_UNDEFINED counts as filled.
	 */
	int getTopFloor(int x, int y) {
		int pos = y * levelWidth + x;
		int newh = -1;
		for (int i = 0; i < levelFloors; i++) {
			if (levelData[pos] == DICE_NONE)
				break;
			pos += floorSize;
			newh++;
		}
		return newh;
	}

	/**
	 * Preview caches indexed by level, one array per orientation and lock state; init clears them.
	 */
	static Image[] level_images_horizontal_locked;
	static Image[] level_images_horizontal_unlocked;

	static Image[] level_images_vertical_locked;
	static Image[] level_images_vertical_unlocked;

	/**
	 * Slide progress of the selector between -100 and 100; tick moves it 10 toward 0 per tick, so
	 * a slide lasts ten ticks.
	 */
	static int LevelScrollPercent;

	/**
	 * Board of the level shown before the last page change, drawn while it slides out.
	 */
	byte[] PrevLevelData;
	
	/**
	 * Month (0 to 11) and year shown by the calendar and changed by paging; selected_month and
	 * selected_date hold the chosen day.
	 */
	static int daily_month;
	static int daily_year;
	
	/**
	 * Day of the year for a 0-based day of the month; GregorianCalendar months are 0-based as
	 * well.
	 */
	int getDailyLevelNumber(int year, int month, int day) {
		GregorianCalendar c = new GregorianCalendar(year, month, day+1);
		return c.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Asks DateUtils for the date without day and year, leaving the localized month name.
	 */
	private String getMonthName(Calendar c) {
		int mf = DateUtils.FORMAT_SHOW_DATE
				| DateUtils.FORMAT_NO_MONTH_DAY
				| DateUtils.FORMAT_NO_YEAR;
		return DateUtils.formatDateTime(App.activity, c.getTimeInMillis(),
				mf);
	}
	
	String getDailyLevelName(int year, int month, int day) {
		return getMonthName(new GregorianCalendar(year, month, day+1))+" " + (day+1);
	}

	/**
	 * Level names are consecutive string ids starting at IDS_LEVEL_NAME_00.
	 */
	String getLevelName(int value) {
		return Strings.get(value + Const.IDS_LEVEL_NAME_00);
	}

	/**
	 * Index counted in months from the first supported year, or -1 outside the range. Example:
	 * month 2 of the second year gives 2 + 12 = 14.
	 */
	static int getMonth(int year, int month) {
		if (year >= 2019 && year <= 2024)
			return month+(year-2019)*12;
		return -1;
	}

	/**
	 * Formats mm:ss, or returns an empty string from one hour on. Example: 83456 ms gives 83
	 * seconds, so min 1 and sec 23, "01:23". The cast applies to millis before the division.
	 */
	private String getTime(long millis) {
		if (millis >= 60 * 60 * 1000L)
			return "";
		int seconds = (int) millis / 1000;
		int sec = seconds % 60;
		int min = seconds / 60 % 60;
		StringBuffer sb = new StringBuffer();
		if (min < 10)
			sb.append('0');
		sb.append(min);
		sb.append(':');
		if (sec < 10)
			sb.append('0');
		return sb.append(sec).toString();
	}

	/**
	 * Soft-button mask per state. The daily selector offers Play only while the chosen day lies in
	 * the shown month; hint needs at least one move; a no-moves loss offers shuffle outside
	 * challenge, daily and puzzle modes, and restart otherwise.
	 */
	@Override
	public int getSoftButtons() {
		switch (state) {
		case STATE_SELECT_LEVEL:
			if (mode == MODE_DAILY_CHALLENGE) {
				if (selected_month == daily_month)
					return Const.MASK_PLAY | Const.MASK_BACK;
				return Const.MASK_BACK;
			}
			return !Settings.levelUnlocked(level, mode) ? Const.MASK_CHANGE_VIEW | Const.MASK_BACK : Const.MASK_CHANGE_VIEW | Const.MASK_PLAY | Const.MASK_BACK;
		case STATE_START:
			return Const.MASK_SKIP | Const.MASK_PAUSE;
		case STATE_PLAY:
			if (mode == MODE_MULTIPLAYER || mode == MODE_PUZZLE)
				return Const.MASK_PAUSE;
			return moves.size() > 0 ? Const.MASK_HINT | Const.MASK_PAUSE : Const.MASK_PAUSE;
		case STATE_WIN:
			return Const.MASK_OK;
		case STATE_LOSE:
			if (mode != MODE_CHALLENGE && moves != null && moves.size() == 0
					&& mode != MODE_DAILY_CHALLENGE && mode != MODE_PUZZLE)
				return Const.MASK_OK | Const.MASK_SHUFFLE;
			return Const.MASK_OK | Const.MASK_RESTART;
		case STATE_TUTORIAL:
			return Const.MASK_OK | Const.MASK_BACK;
		case STATE_WIN_TUTORIAL:
			return Const.MASK_OK;
		case STATE_PUZZLE_NEXT_LEVEL:
			if (puzzle_number >= Puzzles.getMaxLevel())
				return Const.MASK_MENU;
			return Const.MASK_MENU | Const.MASK_NEXT;
		case STATE_ENDLESS_NEXT_LEVEL:
			return Const.MASK_MENU | Const.MASK_NEXT;
		default:
			return 0;
		}
	}

	/**
	 * Handles soft-button and menu commands by state; the result is true for every command.
	 */
	@Override
	public boolean command(int cmd) {
		switch (state) {
		case STATE_SELECT_LEVEL:
			if (cmd == Const.CMD_CHANGE_VIEW) {
				Settings.View_Grid=!Settings.View_Grid;
				return true;
			}
			// Play logs the mode and the settings as analytics events, then deals the level with
			// fresh random types and resets time and score.
			if (cmd == Const.CMD_PLAY) {
				if (mode==MODE_DAILY_CHALLENGE) {
					startDailyLevel();
					return true;
				}
				if (mode==MODE_CLASSIC) FlurryAgent.logEvent("Game Start Classic");
				if (mode==MODE_TIME) FlurryAgent.logEvent("Game Start Time Attack");
				if (mode==MODE_CHALLENGE) FlurryAgent.logEvent("Game Start Challenge");
				
				if (Settings.hasFlag(Settings.ANIMATION)) FlurryAgent.logEvent("Animation On");
				else FlurryAgent.logEvent("Animation Off");

				if (Settings.hasFlag(Settings.HIGHLIGHT)) FlurryAgent.logEvent("Highlight On");
				else FlurryAgent.logEvent("Highlight Off");

				if (Settings.hasFlag(Settings.SOUND)) FlurryAgent.logEvent("Sound On");
				else FlurryAgent.logEvent("Sound Off");
				
				if (Settings.View_Grid) FlurryAgent.logEvent("Grid On");
				else FlurryAgent.logEvent("Grid Off");
				
				if (App.Autorotation) {
					FlurryAgent.logEvent("Autorotation On");
					if (App.Vertical) FlurryAgent.logEvent("Vertical");
					else FlurryAgent.logEvent("Horizontal");
				}
				else FlurryAgent.logEvent("Autorotation Off");
				
				startPlacing(true);
				time = 0;
				score = 0;
				return true;
			} else if (cmd == Const.CMD_BACK) {
				// Back returns to the start-game menu, passing the mode's entry offset from
				// Const.CMD_CLASSIC.
				hide();
				menu.init(Const.CMD_START_GAME, Game.mode
						- MODE_CLASSIC + Const.CMD_CLASSIC);
			}
			break;
		case STATE_START:
			// Skip places every remaining entry at once; the last call switches to STATE_PLAY.
			if (cmd == Const.CMD_SKIP) {
				while (state == STATE_START)
					putNextDice();
				return true;
			} else if (cmd == Const.CMD_PAUSE) {
				pause();
				return true;
			}
			break;
		case STATE_PLAY:
			if (cmd == Const.CMD_SELECT) {
				actionFire();
				return true;
			} else if (cmd == Const.CMD_PAUSE) {
				pause();
				return true;
			} else if (cmd == Const.CMD_HINT) {
				hint();
				return true;
			}
			break;
		case STATE_WIN:
			if (cmd == Const.CMD_OK) {
				// The mode's saved game is erased; daily returns to the calendar, other modes
				// advance to the next level (held at the last) and show its selector.
				Settings.eraseGameSave(mode);
				if (mode == MODE_DAILY_CHALLENGE) {
					startDailyChallengeSelect();
					Settings.save();
					return true;
				}
				level = Math.min(level + 1, Target.MAX_LEVELS - 1);
				if (mode==MODE_CLASSIC) level_classic=level;
				if (mode==MODE_CHALLENGE) level_challenge=level;
				if (mode==MODE_TIME) level_timed=level;
				readLevelFromResource(level);
				state = STATE_SELECT_LEVEL;
				Settings.winCount++;
				// The win that makes winCount equal NUM_WIN_COUNT opens another menu; other wins
				// past the second show an ad in the locked build.
				if (Settings.winCount == NUM_WIN_COUNT) {
					FlurryAgent.logEvent("Review Menu Shown");
					menu.init(Const.CMD_REVIEW_MENU);
				} else if (MIDlet.isLocked() && Settings.winCount > 2) {
					App.needAdd = true;
					App.activity.showAdd();
				}
				Settings.save();
				return true;
			}
			break;
		case STATE_LOSE:
			// OK after a loss: puzzle goes to the start-game menu, endless and tutorials to the
			// main menu, and other modes back to the level's selector with the save erased.
			if (cmd == Const.CMD_OK) {
				if (mode == MODE_PUZZLE) {
					menu.init(Const.CMD_START_GAME);
					hide();
				}
				else
				if (mode == MODE_ENDLESS || (mode>=MODE_TUTORIAL_1 && mode<=MODE_TUTORIAL_4)) {
					menu.init(Const.CMD_MAIN_MENU);
					hide();
				}
				else {
					Settings.eraseGameSave(mode);
					readLevelFromResource(level);
					state = STATE_SELECT_LEVEL;
				}
				return true;
			} else
			if (cmd == Const.CMD_SHUFFLE) {
					FlurryAgent.logEvent("Shuffle");
					// A shuffle that cannot produce a move falls back to replaying the original
					// deal.
					boolean res=shuffle();
					if (!res) {
						restart();
					}
					return true;
			} else
			if (cmd == Const.CMD_RESTART) {
					if (mode == MODE_PUZZLE) {
						startPuzzle(puzzle_number);
					}
					else {
						restart();
					}
					return true;
			}
			break;
		case STATE_TUTORIAL:
			if (cmd == Const.CMD_OK) {
				state = STATE_START;
				return true;
			}
			if (cmd == Const.CMD_BACK) {
				state = STATE_SELECT_LEVEL;
				return true;
			}
			// falls through to the next level commands
		case STATE_PUZZLE_NEXT_LEVEL:
			if (cmd == Const.CMD_MENU) {
				menu.init(Const.CMD_MAIN_MENU);
				hide();
				return true;
			} else 
			if (cmd == Const.CMD_NEXT) {
				// Next starts puzzle_number, which tick already raised after the win.
				startPuzzle(puzzle_number);
				return true;
			}
			break;
		case STATE_ENDLESS_NEXT_LEVEL: 
			// Menu counts the won tower before leaving. Next picks a random level other than the
			// last one, so it needs more than one level, and deals it.
			if (cmd == Const.CMD_MENU) {
				endless_tower_number++;
				Settings.eraseGameSave(MODE_ENDLESS);
				menu.init(Const.CMD_MAIN_MENU);
				hide();
			} else 
			if (cmd == Const.CMD_NEXT) {
				int lv=level;
				do {
					lv=Common.random(Target.MAX_LEVELS);
				}
				while(lv==level);
				level=lv;
				mode = MODE_ENDLESS;
				readLevelFromResource(lv);
				startPlacing(true);
				time = 0;
				score = 0;
				endless_tower_number++;
				Settings.save();
			}
			break;
		case STATE_WIN_TUTORIAL:
			if (cmd == Const.CMD_OK) {
				hide();
				if (TutorialEntry==1) menu.init(Const.CMD_START_GAME, -1);
				else
				if (TutorialEntry==2) menu.init(Const.CMD_HELP, -1);
				else menu.init(Const.CMD_MAIN_MENU);
				menu.show();
				return true;
			}
			break;
		}

		return true;
	}

	void processCursor() {
	}


	/**
	 * Evens out an odd count of type: the first other tile whose type is also odd becomes type,
	 * making both counts even; with no such partner one tile of type is removed. Example: type 5
	 * three times and type 9 once: the 9 becomes a 5, giving four 5s and no 9s.
	 */
	void convertPair(byte type) {
		for (int i = 0; i < levelSize; i++) {
			if (type != levelData[i] && levelData[i] >= 0)
				if (isUnpaired(levelData[i])) {
					levelData[i] = type;
					return;
				}
		}
		for (int i = 0; i < levelSize; i++) {
			if (levelData[i] == type) {
				levelData[i] = DICE_NONE;
				return;
			}
		}
	}

	/**
	 * True for an odd count of type over the whole board.
	 */
	boolean isUnpaired(byte type) {
		int count = 0;
		for (int i = 0; i < levelSize; i++) {
			if (levelData[i] == type)
				count++;
		}
		return (count % 2 != 0);
	}

	/**
	 * Each fix changes only counts that were odd, so afterwards every type has an even count and
	 * shake can form pairs; dicesCount is recounted because tiles may have been removed.
	 */
	void checkAllUnpaired() {
		for (int i = 0; i < levelSize; i++) {
			if (levelData[i] < 0)
				continue;
			byte type = levelData[i];
			if (isUnpaired(type)) {
				convertPair(type);
			}
		}
		dicesCount=getDicesCount();
	}

	/**
	 * Level reported as opened by this challenge win, or -1; it is named in the win message.
	 */
	int openedLevel;

	/**
	 * Per-frame update: the selector advances its slide, dealing places four entries per tick, and
	 * play checks the time limits, moves flying tiles and, once none fly, decides win or loss.
	 */
	@Override
	public void tick() {
		if (state != STATE_SELECT_LEVEL)
			LevelScrollPercent = 0;
		switch (state) {
		case STATE_SELECT_LEVEL:
			if (LevelScrollPercent<0) LevelScrollPercent+=10;
			else
			if (LevelScrollPercent>0) LevelScrollPercent-=10;
			break;
		case STATE_START:
			for (int i = 0; i < 4; i++) putNextDice();
			break;
		default:
			if (state == STATE_PLAY && !paused) {
				
				// Loss by time: the challenge bar ran empty, or time mode reached one hour.
				if ((mode == MODE_CHALLENGE && this.passTime <= 0) || (mode == MODE_TIME && this.time >= 60 * 60 * 1000)) {
					text_original=Strings.get(Const.IDS_OUT_OF_TIME);
					drawStrings = Common.splitString(text_original, CoolFont.TEXT, Screen.textMaxWidth, null);
					state = STATE_LOSE;
					FlurryAgent.logEvent("Game Lost");
					Sounds.play(Target.SND_LOSE);
					magic.reset();
					if (flys!=null)
						flys.removeAllElements();
					return;
				}
				
				// Flying tiles first lose their lift offset one shadow step per tick, then detach
				// from their cell and move sideways with a doubling step capped at MAX_FLY_STEP,
				// such as 1, 2, 4, 8; each is dropped once past a screen edge. Win and loss checks
				// wait until all flights end.
				if (flys.size() > 0) {
					for (int i = flys.size() - 1; i >= 0; i--) {
						int ff[] = (int[]) flys.elementAt(i);
						int f = ff[FLY_F];
						if (f > 0)
							ff[FLY_F]-=App.Target.DICE_SHADOW_SIZE;
						else {
							ff[FLY_POS] = -1;
							ff[FLY_XX] += ff[FLY_STEP];
							int step = ff[FLY_STEP];
							if (step > 0)
								ff[FLY_STEP] = Math.min(step * 2, App.Target.MAX_FLY_STEP);
							else
								ff[FLY_STEP] = Math.max(step * 2, -App.Target.MAX_FLY_STEP);

							if (ff[FLY_XX] < 0 || (ff[FLY_XX] > Screen.getWidth())) {
								flys.removeElementAt(i);
							}
						}
					}
				} else
				if (dicesCount == 0) {
					
					FlurryAgent.logEvent("Game Won");
					state = STATE_WIN;
					Sounds.play(Target.SND_WIN);
					openedLevel=-1;
					
					// On a first scored challenge win, while not all levels are open,
					// Settings.getUnlockedLevels(mode) is read before the new score is stored and
					// reported as the opened level.
					if (mode == MODE_CHALLENGE && score>0 && Settings.bestScores[level] == 0
							&& Settings.getUnlockedLevels(mode) < Target.MAX_LEVELS) {
						openedLevel=Settings.getUnlockedLevels(mode);
					}
					
					Settings.clearFlag(Settings.TUTORIAL);
					String str;
					// The win message names the level, or the date for daily; endless and puzzle
					// build their own text below.
					if (mode != MODE_ENDLESS && mode != MODE_PUZZLE) {
						if (mode == MODE_DAILY_CHALLENGE)
							Strings.addParam(getDailyLevelName(daily_year, selected_month, selected_date));
						else
							Strings.addParam(getLevelName(level));
						str = Strings.format(Const.IDS_YOU_WIN);
					}
					else {
						str = "";
					}
					
					if (mode==MODE_TUTORIAL_4) {
						state=STATE_WIN_TUTORIAL;
						
						str = Strings.format(Const.IDS_TUTORIAL_INTERACTIVE_FINISH);//TUTORIAL COMPLETE
					}
					else if (mode==MODE_ENDLESS) {
							state = STATE_ENDLESS_NEXT_LEVEL;
							Strings.format("");
							Strings.addParam(endless_tower_number);
							str = Strings.format(Const.IDS_ENDLESS_TOWER_COMPLETED);//ENDLESS COMPLETE

							HashMap<String, String> articleParams = new HashMap<String, String>();
							articleParams.put("number", ""+endless_tower_number);
							FlurryAgent.logEvent("Endless Tower Complete", articleParams);
					}
					else
					if (mode==MODE_PUZZLE) {
						// A puzzle win raises puzzle_number here, so Next starts the following
						// puzzle; after the last one the all-solved text replaces the message.
						puzzle_number++;
						state = STATE_PUZZLE_NEXT_LEVEL;
						str = Strings.format(Const.IDS_PUZZLE_SOLVED)+puzzle_number;
						if (puzzle_number>=(Puzzles.getMaxLevel())) {
							str = Strings.get(Const.IDS_PUZZLE_ALL);
						}
					}
					else
					if (mode == MODE_TIME) {
						String bt = getTime(time);
						// Best times are stored cut down to whole seconds. Example: 83456 ms is
						// kept as 83000 when it beats the old record.
						if (time<60*60*1000 && time-time%1000<Settings.bestTimes[level]) {
							Strings.addParam(bt);// NEW TIME
							str +=Strings.format(Const.IDS_YOU_HAVE_BEST_TIME);
							Settings.bestTimes[level]=time-time%1000;
						}else{
							if (bt.length()>0) {
								Strings.addParam(bt);//YOUR TIME
								str +=Strings.format(Const.IDS_YOUR_TIME);
							}
						}
						
						GameProgress.awardAchiev(App.getStringFromRes(R.string.achievement_leisurely));
						
						if (time<60 * 1000) {
							GameProgress.awardAchiev(App.getStringFromRes(R.string.achievement_faster_than_light));
						}
					} else if (mode == MODE_CHALLENGE) {
						Strings.addParam(score);//Score
						
						// A score above getMaximumPossibleScore is never stored as a record.
						if (score > Settings.bestScores[level] && score<=getMaximumPossibleScore(level)) {
							str +=Strings.format(Const.IDS_YOU_HAVE_BEST_SCORE);
							Settings.bestScores[level]=score;
							GameProgress.checkAll();
						} else str +=Strings.format(Const.IDS_YOUR_SCORE);//Can't set best
					} else if (mode == MODE_CLASSIC) {
						Settings.classic_completed[level]=true;
					}
					else
					if (mode == MODE_DAILY_CHALLENGE) {
							FlurryAgent.logEvent("Game Won Daily");
							// only the months of 2019-2024 keep a status
							if (getMonth(daily_year, selected_month) >= 0)
								Settings.dailyChallengeStatus[getMonth(daily_year, selected_month)][selected_date]=true;
					}
					
					if (openedLevel>=0) {
						Strings.addParam(getLevelName(openedLevel));
						str +=Strings.format(Const.IDS_LEVEL_OPENED);//Open Level
					}
					
					text_original=str;
					drawStrings = Common.splitString(text_original, CoolFont.TEXT, Screen.textMaxWidth, null);
					Settings.save();
				}
				else if (moves.size() == 0) {
						// No free pair is left: loss, with advice to shuffle in modes that allow
						// it and the penalty text in time mode.
						state = STATE_LOSE;
						Sounds.play(Target.SND_LOSE);
						String str = Strings.get(Const.IDS_NO_MOVES_LEFT);
						if (mode != MODE_CHALLENGE && mode != MODE_DAILY_CHALLENGE && mode!=MODE_PUZZLE) {
							str += Strings.format(Const.IDS_PRESS_SHUFFLE);
							if (mode == MODE_TIME) {
								Strings.addParam(15);
								str += (Strings.format(Const.IDS_TIME_PENALTY));
							}
						}
						text_original=str;
						drawStrings = Common.splitString(text_original, CoolFont.TEXT, Screen.textMaxWidth, null);
						magic.reset();
				}
			}
			// Counts down the pressed look of the arrows and the hint button.
			if (buttonPressedFrames > 0)
				buttonPressedFrames--;
			break;
		}
	}

	/**
	 * Day tables for daily levels, one per month length, that readLevelFromDay uses to turn a
	 * 0-based day into the day index of the level resource. Each holds 31 entries, so every day of
	 * a month stays in range.
	 */
	static int[] month_2020_28 = new int [] {13,20,15,0,3,22,19,14,4,8,26,12,21,23,2,1,11,17,27,9,24,18,16,6,7,10,5,25,
		//add 
		0,1,2 };

	static int[] month_2020_29 = new int [] {8,14,24,7,17,6,4,3,11,10,28,15,25,0,21,12,27,18,20,5,23,2,19,22,9,16,26,13,1,
		//add 
		0,1 };

	static int[] month_2020_30 = new int [] {21,9,22,16,1,19,0,8,7,15,26,10,4,24,5,25,17,3,11,18,28,14,27,6,29,2,13,20,12,23,
		//add 
		0 };

	static int[] month_2020_31 = new int [] {21,2,28,9,22,26,8,4,1,10,16,6,20,14,29,25,0,17,24,19,13,3,7,15,27,30,11,12,5,18,23};
	
	static int[] month_2021_28 = new int [] {5,9,15,19,16,24,13,7,14,12,27,8,4,11,26,22,21,23,10,2,6,1,20,0,3,25,17,18,
		//add 
		0,1,2 };

		static int[] month_2021_29 = new int [] {7,12,0,26,22,3,10,14,1,27,9,19,24,2,25,15,21,13,11,20,4,6,18,8,28,23,5,16,17,
			//add 
			0,1 };		

	static int[] month_2021_30=new int [] { 27,	22,	26,	11,	18,	2,	17,	4,	10,	9,	16,	3,	1,	20,	23,	14,	5,	19,	29,	6,	28,	12,	7,	15,	25,	0,	21,	13,	24,	8,
		//add 
		0 };

	static int[] month_2021_31=new int [] { 25,	24,	12,	10,	4,	15,	17,	19,	11,	18,	21,	3,	26,	30,	20,	16,	5,	14,	9,	28,	22,	29,	2,	6,	13,	0,	27,	7,	1,	8,	23
	};

	//------

	static int[] month_2023_28 = new int [] { 26,	23,	1,	21,	5,	4,	12,	10,	24,	7,	19,	25,	22,	13,	2,	27,	11,	3,	20,	14,	15,	18,	6,	0,	8	,9,	16,	17,
	//add 
	0,1,2 };

	static int[] month_2023_29 = new int [] { 5	,3,	4,	6,	27,	17,	11,	18,	12,	21,	10,	9,	14,	7,	8,	2	,15,	23,	13,	0	,1	,16,	25,	19,	22,	26,	28,	24,	20,
		//add 
		0,1 };		

	static int[] month_2023_30=new int [] { 11	,17,	5,	14,	7,	6,	21,	27,	2,	13,	15,	9,	8,	0,	3,	29	,23,	22,	18,	20,	19,	16,	25,	4,	26,	10,	28,	24,	1,	12,			
		//add 
		0 };

	static int[] month_2023_31=new int [] { 12,	19,	4,	27,	2,	7,	28,	21,	11,	25,	13,	3,	15,	16,	1,	5,	26,	20,	24,	6,	14,	30,	8,	23	,0,	17,	9,	29,	10	,18,	22};		
	
	/**
	 * Today's month, year and 0-based day, set by initDate.
	 */
	static int current_month;
	static int current_year;
	static int current_date;
	
	static int selected_month;
	static int selected_date;
	
	/**
	 * Shows the current month with today selected, then findSelection moves the selection back to
	 * the last playable day.
	 */
	static void initDate() {
		GregorianCalendar c = new GregorianCalendar();
		selected_date = current_date = c.get(Calendar.DAY_OF_MONTH)-1;
		
		current_month=c.get(Calendar.MONTH);
		daily_month=current_month;
		selected_month=current_month;
		current_year=c.get(Calendar.YEAR);
		daily_year=current_year;
		
		findSelection();
	}
	
	/**
	 * A daily level is playable when it is not completed and not in the future: earlier years and
	 * months are open, and in the current month only days up to today.
	 */
	static boolean isDailyAvailable(int year, int month, int day) {
		if (month<0 || day<0 || year <2019) return false;
		if (Settings.isDailyCompleted(year, month, day)) return false; 
		
		if (year<current_year) return true;
		if (year>current_year) return false;
		if (month<current_month) return true;
		if (month>current_month) return false;
		if (day>current_date) return false;

		return true;
	}

	// steps back from the selected day to the last available, not completed daily level
	static void findSelection() {
		// When nothing playable is found back to January of the first year, daily_month returns to
		// current_month and selected_month stays -1, so no day is selected.
		while (!isDailyAvailable(daily_year, selected_month, selected_date)
				|| Settings.isDailyCompleted(daily_year, selected_month, selected_date)) {
			selected_date--;
			if (selected_date < 0) {
				selected_month--;
				daily_month--;
				if (selected_month < 0) {
					if (daily_year <= 2019) {
						daily_month = current_month;
						return;
					}
					selected_month = 11;
					daily_month = 11;
					daily_year--;
				}
				// Continues from the last day of the month before.
				selected_date = new GregorianCalendar(daily_year, selected_month, 1).getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
			}
		}
	}
	
	/**
	 * Loads a layout file into levelData: a cell byte of 0x31 marks a layout cell (DICE_UNDEFINED,
	 * counted in dicesCount), any other byte an empty one. Value -1 loads the tutorial layout;
	 * other values are added to the first level's resource id, so level files need consecutive
	 * ids.
	 */
	void readLevelFromResource(int value) {
		dicesCount=0;
		
		byte[] levelFile = Common.createByteArrayFromResource(value==-1?(getTowerSize()==0? R.raw.level_tutorial:getTowerSize()<=1? R.raw.hevel_tutorial:R.raw.sevel_tutorial):((getTowerSize()==0? R.raw.level_000:getTowerSize()==1? R.raw.hevel_000:R.raw.sevel_000)+value));
		
		levelData = new byte[levelSize];
		int pos=0;
		for (int i = 0; i < levelSize; i++) {
			int ch=levelFile[pos++];
			if (ch==0x31) {
				levelData[i] = DICE_UNDEFINED;
				dicesCount++;
			}
			else
				levelData[i] = DICE_NONE;

			// Two separator bytes follow each row and two more each floor. Example on 8 x 5: after
			// cell 7 the reader jumps to byte 10, and after the last row of a floor it skips four
			// bytes in all.
			if (i % levelWidth == levelWidth - 1) {
				pos += 2;
			}
			if (i % floorSize == levelWidth * levelHeight - 1) {
				pos += 2;
			}
		}
		levelAddWidth = 3;
		levelAddHeight = 3;
	}

	/**
	 * Score ceiling of a challenge level: layout cells times MAX_BONUS, read in the same file
	 * format; 0 when the file cannot be read.
	 */
	public static int getMaximumPossibleScore(int value) {
		byte[] levelFile = Common.createByteArrayFromResource((getTowerSize()==0? R.raw.level_000:getTowerSize()==1? R.raw.hevel_000:R.raw.sevel_000)+value);
		if (levelFile == null)
			return 0;
		int count = 0;
		int pos = 0;
		for (int i = 0; i < levelSize; i++) {
			if (levelFile[pos++] == 0x31)
				count++;
			if (i % levelWidth == levelWidth - 1) {
				pos += 2;
			}
			if (i % floorSize == floorSize - 1) {
				pos += 2;
			}
		}
		return count * Const.MAX_BONUS;
	}
	

	/**
	 * Loads the daily layout for a 0-based day: in the years that have tables the day goes through
	 * the table for the month's length, then it is added to that month's first resource id for the
	 * current tower size. Parsing matches readLevelFromResource.
	 */
	void readLevelFromDay(int year, int month, int day) {	
		int daysCount=new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
		
		
		try {
			int tmpday=day;
				if (year==2023) {
					switch (daysCount) {
					case 28:									
						tmpday = month_2023_28[day];
						break;
					case 29:
						tmpday = month_2023_29[day];
						break;
					case 30:
						tmpday = month_2023_30[day];
						break;
					case 31:
						tmpday = month_2023_31[day];
						break;
					}
				}
				if ((year==2020) || (year==2022))
					{
					switch (daysCount) {
					case 28:									
						tmpday = month_2020_28[day];
						break;
					case 29:
						tmpday = month_2020_29[day];
						break;
					case 30:
						tmpday = month_2020_30[day];
						break;
					case 31:
						tmpday = month_2020_31[day];
						break;
					}
				}
				if ((year==2021) || (year==2024))
					{
					switch (daysCount) {
					case 28:									
						day = month_2021_28[day];
						break;
					case 29:
						day = month_2021_29[day];
						break;
					case 30:
						day = month_2021_30[day];
						break;
					case 31:
						day = month_2021_31[day];
						break;
					default:
						day = tmpday;
						break;
					}
				} else day=tmpday;
		}
		catch(Exception e) {
			// A failure in the day mapping is logged, and the day keeps the value reached so far.
			Log.i("Mahjong", e.getMessage());
			
		}
		
		dicesCount=0;
		
		int resource = (getTowerSize()==1?R.raw.daily_hevel_01_01:getTowerSize()==0?R.raw.daily_level_01_01:R.raw.daily_sevel_01_01)+day;
		
		switch (month) {
		case 0:resource = (getTowerSize()==1?R.raw.daily_hevel_01_01:getTowerSize()==0?R.raw.daily_level_01_01:R.raw.daily_sevel_01_01)+day;break;
		case 1:resource = (getTowerSize()==1?R.raw.daily_hevel_02_01:getTowerSize()==0?R.raw.daily_level_02_01:R.raw.daily_sevel_02_01)+day;break;
		case 2:resource = (getTowerSize()==1?R.raw.daily_hevel_03_01:getTowerSize()==0?R.raw.daily_level_03_01:R.raw.daily_sevel_03_01)+day;break;
		case 3:resource = (getTowerSize()==1?R.raw.daily_hevel_04_01:getTowerSize()==0?R.raw.daily_level_04_01:R.raw.daily_sevel_04_01)+day;break;
		case 4:resource = (getTowerSize()==1?R.raw.daily_hevel_05_01:getTowerSize()==0?R.raw.daily_level_05_01:R.raw.daily_sevel_05_01)+day;break;
		case 5:resource = (getTowerSize()==1?R.raw.daily_hevel_06_01:getTowerSize()==0?R.raw.daily_level_06_01:R.raw.daily_sevel_06_01)+day;break;
		case 6:resource = (getTowerSize()==1?R.raw.daily_hevel_07_01:getTowerSize()==0?R.raw.daily_level_07_01:R.raw.daily_sevel_07_01)+day;break;
		case 7:resource = (getTowerSize()==1?R.raw.daily_hevel_08_01:getTowerSize()==0?R.raw.daily_level_08_01:R.raw.daily_sevel_08_01)+day;break;
		case 8:resource = (getTowerSize()==1?R.raw.daily_hevel_09_01:getTowerSize()==0?R.raw.daily_level_09_01:R.raw.daily_sevel_09_01)+day;break;
		case 9:resource = (getTowerSize()==1?R.raw.daily_hevel_10_01:getTowerSize()==0?R.raw.daily_level_10_01:R.raw.daily_sevel_10_01)+day;break;
		case 10:resource = (getTowerSize()==1?R.raw.daily_hevel_11_01:getTowerSize()==0?R.raw.daily_level_11_01:R.raw.daily_sevel_11_01)+day;break;
		case 11:resource = (getTowerSize()==1?R.raw.daily_hevel_12_01:getTowerSize()==0?R.raw.daily_level_12_01:R.raw.daily_sevel_12_01)+day;break;

		}
		
		byte[] levelFile = Common.createByteArrayFromResource(resource);
		
		levelData = new byte[levelSize];
		int pos=0;
		for (int i = 0; i < levelSize; i++) {
			int ch=levelFile[pos++];
			if (ch==0x31) {
				levelData[i] = DICE_UNDEFINED;
				dicesCount++;
			}
			else
				levelData[i] = DICE_NONE;

			if (i % levelWidth == levelWidth - 1) {
				pos += 2;
			}
			if (i % floorSize == levelWidth * levelHeight - 1) {
				pos += 2;
			}
		}
		levelAddWidth = 3;
		levelAddHeight = 3;
		
	}

	
	/**
	 * Switches to the calendar, clears the running effects and selects a day.
	 */
	void startDailyChallengeSelect() {
		mode = MODE_DAILY_CHALLENGE;
		state = STATE_SELECT_LEVEL;

		magic.reset();
		if (flys!=null) flys.removeAllElements();
		hint=null;
		show();
		initDate();
	}

	/**
	 * Starts only when the chosen day lies in the shown month, the same condition under which Play
	 * is offered.
	 */
	public void startDailyLevel() {
		if (selected_month!=daily_month) return;
		
		readLevelFromDay(daily_year, selected_month, selected_date);
		startPlacing(true);
		time = 0;
		score = 0;
		FlurryAgent.logEvent("Game Start Daily");
		
		show();
	}
	
	/**
	 * First empty ground cell in the top-left quarter of the board (rows below half the height,
	 * columns below half the width), or -1.
	 */
	int findEmptySpace() {
		for (int hh = 0; hh < levelHeight/2; hh++) {
			for (int ww = 0; ww < levelWidth/2; ww++) {
				int k = ww+hh*levelWidth;
				if (levelData[k] == DICE_NONE) {
					return k;
				}
			}
		}
		return -1;
	}
	
	/**
	 * For the first occupied ground cell it moves the cell one floor above onto an empty
	 * horizontal neighbour, right at column 0 and otherwise left first, then right, and stops
	 * after one move.
	 */
	void split2() {
		System.out.println("Split 2 dices");
		for (int hh = 0; hh < levelHeight; hh++) {
			for (int ww = 0; ww < levelWidth; ww++) {
				int k = ww+hh*levelWidth;
				if (levelData[k] != DICE_NONE) {
					// move the dice from the floor above next to this one
					if (ww == 0) {
						if (levelData[k + 1] == DICE_NONE) {
							levelData[k + 1] = levelData[k + floorSize];
							levelData[k + floorSize] = DICE_NONE;
							return;
						}
					}
					if (ww != 0) {
						if (levelData[k - 1] == DICE_NONE) {
							levelData[k - 1] = levelData[k + floorSize];
							levelData[k + floorSize] = DICE_NONE;
							return;
						}
					}
					if (ww != 0) {
						if (levelData[k + 1] == DICE_NONE) {
							levelData[k + 1] = levelData[k + floorSize];
							levelData[k + floorSize] = DICE_NONE;
							return;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Moves the first tile found, scanning from the highest floor down, to the empty ground cell
	 * from findEmptySpace; without one the board stays as it is.
	 */
	void split4() {
		System.out.println("Split 4 dices");
		// move the first dice of the highest floor to an empty place on the ground floor
		for (int f = levelFloors - 1; f >= 0; f--) {
			for (int hh = 0; hh < levelHeight; hh++) {
				for (int ww = 0; ww < levelWidth; ww++) {
					int k = ww+hh*levelWidth+floorSize*f;
					if (levelData[k] != DICE_NONE) {
						int e=findEmptySpace();
						
							if (e<0) return;
							levelData[e] = levelData[k];
							levelData[k] = DICE_NONE;
							return;
					}
				}
			}
		}
	}

	
	/**
	 * Deals the remaining tiles again until a free pair exists. Types are evened first, and with
	 * under four tiles, or four reaching floor 2, tiles are moved lower. Each round tries ten
	 * solver deals and places them at once to test for a move; after a failed round two tiles go
	 * to the ground floor. After five rounds it logs the board before and after and returns false.
	 */
	public boolean shuffle() {
		String s="";
		try {
			// The board before shuffling is kept compressed and Base64-encoded for the failure
			// event.
			s=Base64.encode(compress(levelData));
		}catch(Exception e) {
		}
		
		checkAllUnpaired();
		if (this.dicesCount < 4) split2();
		else if (this.dicesCount == 4 && this.levelFloors>2) {
			//search for a dice on the third floor
			boolean onThirdFloor=false;
			for (int hh = 0; hh < levelHeight && !onThirdFloor; hh++) {
				for (int ww = 0; ww < levelWidth; ww++) {
					int k = ww+hh*levelWidth + floorSize*2;
					if (levelData[k] != DICE_NONE) {
						onThirdFloor=true;
						break;
					}
				}
			}
					
			if (onThirdFloor)	split4();
		}
		// A shuffle adds PENALTY_SHUFFLE to time in every mode.
		this.time = this.time + Const.PENALTY_SHUFFLE;
		int p = 0;
		for (int j = 0; j < 5; j++) {
			for (int i = 0; i < 10; i++) {
				startPlacing(false);
				// The whole deal is placed at once to test for a move; on success the queue is
				// restored from dealt and the placed cells go back to DICE_UNDEFINED, so the deal
				// still appears tile by tile from STATE_START.
				Vector dealt = copyPuts(puts);
				while (puts.size()>0) putNextDice();
				makeCanSelectArray();
				state = STATE_START;
				if (moves.size()>0) {
						puts = dealt;
						dicesPlaced = 0;
						for (p=0;p<levelSize;p++) {
							if (levelData[p]>=0) levelData[p] = DICE_UNDEFINED;
						}
						return true;
				}
			}
			split4();
			split4();
		}
		HashMap<String, String> articleParams = new HashMap<String, String>();
	    articleParams.put("level_width", ""+getLevelWidth());
	    articleParams.put("level_height", ""+getLevelHeight());
	    articleParams.put("level_number", ""+level);
		try {
			// Values longer than 255 characters are split over two parameters.
			if (s.length()>255) {
				articleParams.put("level_data", s.substring(0,255));
				articleParams.put("level_data_2", s.substring(255));
			}
			else  {
				articleParams.put("level_data", s);
			}
			
			s = Base64.encode(compress(levelData));
			if (s.length()>255) {
				articleParams.put("level_data_shuffled", s.substring(0,255));
				articleParams.put("level_data_shuffled_2", s.substring(255));
			}
			else  {
				articleParams.put("level_data_shuffled", s);
			}
			
			FlurryAgent.logEvent("Shuffle Failed", articleParams);
		}catch(Exception e) {
			FlurryAgent.logEvent("Shuffle Failed (No Data)", articleParams);
		}
		
		return false;
	}

	/**
	 * Replays the original deal from originalPuts, so the same layout and types come back.
	 */
	public void restart() {
		// Cells with tiles go back to DICE_UNDEFINED while removed cells stay DICE_NONE, and
		// replaying every entry of originalPuts fills each dealt cell again. dicesCount comes from
		// the entry count, and passTime and bonus are reset by putNextDice when the replay ends.
		puts = copyPuts(originalPuts);
		dicesCount = puts.size();
		for (int i = 0; i < levelSize; i++) {
			if (levelData[i] >= 0)
				levelData[i] = DICE_UNDEFINED;
		}
		selectedX = -1;
		hint = null;
		time = 0;
		score = 0;
		magic.reset();
		if (flys!=null) flys.removeAllElements();
		cursorX = levelWidth / 2;
		cursorY = levelHeight / 2;
		state = STATE_START;
		// Tutorials start again from stage 1.
		if (mode >= MODE_TUTORIAL_1 && mode <= MODE_TUTORIAL_4)
			mode = MODE_TUTORIAL_1;
		pointer_pressed_win = false;
	}

	/**
	 * GZIP-compresses a byte array in memory; an IOException is rethrown as a RuntimeException.
	 */
	public static byte[] compress(byte[] data) {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		try {
			GZIPOutputStream zipStream = new GZIPOutputStream(byteStream);
			zipStream.write(data);
			zipStream.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return byteStream.toByteArray();
	}

	/**
	 * Reads the GZIP stream in 1 KB chunks until read reports no more bytes.
	 */
	public static byte[] decompress(byte[] zip) throws IOException {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		ByteArrayInputStream bais = new ByteArrayInputStream(zip);
		GZIPInputStream zipStream = new GZIPInputStream(bais);
		byte[] tmp = new byte[1024];
		while (true) {
			int size = zipStream.read(tmp);
			if (size <= 0)
				break;
			byteStream.write(tmp, 0, size);
		}
		zipStream.close();
		byteStream.close();
		return byteStream.toByteArray();
	}

	/**
	 * Deals the tutorial layout in classic mode and completes the deal at once, then switches to
	 * tutorial stage 1 and asks for a hint on the next draw.
	 */
	public void startTutorial() {
		// A Random built with a fixed seed yields the same sequence each time; Common._random
		// holds it only while startPlacing runs.
		Common._random = new Random(5000);
		mode = MODE_CLASSIC;
		readLevelFromResource(-1);
		startPlacing(true);
		Common._random = null;
		while (state == STATE_START)
			putNextDice();
		this.time = 0;
		score = 0;
		show();
		mode = MODE_TUTORIAL_1;
		
		needHint=true;
	}

	/**
	 * Builds a puzzle on the ground floor only: the 3 x 8 puzzle grid goes to column stx and row
	 * sty, shakePuzzle turns pair ids into types, and play starts at once without dealing.
	 * Example: a 10 x 8 board gives stx 1 and sty (8 - 3) / 2 = 2; an 8 x 5 board gives 0 and 1.
	 */
	public void startPuzzle(int number) {				
		mode = MODE_PUZZLE;
		dicesCount=0;
		
		levelData = new byte[levelSize];
		int stx=getLevelWidth()>=10?1:0;
		int sty=(getLevelHeight()-3)/2;
		
		for (int j=0;j<levelSize;j++) {
			levelData[j] = DICE_NONE;
		}
		for (int yy=0;yy<3;yy++){
			for (int xx=0;xx<8;xx++){
				
				int pos=pos(0, yy+sty, xx+stx);

				levelData[pos] = Puzzles.getData(number, yy, xx);
				
				// Id 0 is an empty cell; every nonzero cell counts as a tile.
				if (levelData[pos]==0) levelData[pos] = DICE_NONE;
				else {
					dicesCount++;
				}
			}
		}
		
		this.time = 0;
		score = 0;
		
		shakePuzzle();
		
		dicesPlaced = 0;
		state = STATE_PLAY;
		cursorX = levelWidth / 2;
		cursorY = levelHeight / 2;
		processCursor();
		
		paused = false;
		selectedX = -1;
		makeCanSelectArray();
		passTime = Const.PASS_MAX_TIME;
		bonus = getMaxBonus();

		show();
	}
	
	/**
	 * Puzzle data uses pair ids 1..n (0 is no tile), which are mapped to distinct random types. The
	 * +42 offset keeps remapped cells from matching a later id during the first pass.
	 */
	public void shakePuzzle() {
		// map puzzle pair ids to random distinct dice types
		int n=dicesCount/2;
		// Draws n distinct random types, which needs n no larger than MAX_DICE_TYPES.
		byte[] poses=new byte[n];
		boolean[] used = new boolean[Target.MAX_DICE_TYPES];
		
		for (int i=0;i<n;i++){
			int t;
			do {
				t = Common.random(Target.MAX_DICE_TYPES);
			} while (used[t]);
			used[t] = true;
			poses[i] = (byte) t;
		}
		
		for (int i=0;i<n;i++){
			for (int j=0;j<levelSize;j++){
				if (levelData[j]==i+1)
					levelData[j] = (byte)(poses[i]+Target.MAX_DICE_TYPES);
			}
		}
		
		// The second pass removes the offset from every shifted cell.
		for (int i=0;i<n;i++){
			for (int j=0;j<levelSize;j++){
				int c = levelData[j]; 
				if (c>=Target.MAX_DICE_TYPES)  {
					c=c-Target.MAX_DICE_TYPES;
					levelData[j] = (byte)c;
				}
			}
		}
	}

	/**
	 * Starts a random level in endless mode with a fresh deal; the tower counter starts at 1 when
	 * it was not yet set.
	 */
	public void startEndless() {
		int lv=Common.random(Target.MAX_LEVELS);
		level=lv;
		mode = MODE_ENDLESS;
		readLevelFromResource(lv);
		startPlacing(true);
		time = 0;
		score = 0;
		
		if (endless_tower_number<=0) endless_tower_number=1;
		
		FlurryAgent.logEvent("Game Start Endless");
		show();
	}
	
	/**
	 * Opens the level selector for mode; daily and endless start their own flows. The level
	 * remembered for the mode is used, or 0 when it is out of range.
	 */
	public void startSelectLevel(int mode) {
		
		if (mode==MODE_DAILY_CHALLENGE) {			
			startDailyChallengeSelect();
			return;
		}	
		
		if (mode==MODE_ENDLESS) {
			startEndless();
			return;
		}
		
		if (mode==MODE_CLASSIC) level=level_classic;
		if (mode==MODE_CHALLENGE) level=level_challenge;
		if (mode==MODE_TIME) level=level_timed;
		
		if (level>(Target.MAX_LEVELS-1) || level<0) level=0;
		
		Game.mode = mode;
		readLevelFromResource(level);
		state = STATE_SELECT_LEVEL;
		magic.reset();
		if (flys!=null) flys.removeAllElements();
		
		hint=null;
		show();
	}
	
	/**
	 * Unpauses and sets Screen.loopTime to the current time before showing the game.
	 */
	public void continueGame() {
		paused = false;
		Screen.loopTime=(System.currentTimeMillis());
		show();
	}

	/**
	 * Deals level lv in classic mode with a fresh deal and resets time and score; it does not show
	 * the screen.
	 */
	public void startMultiplayerGame(int lv) {
		mode = MODE_CLASSIC;
		
		readLevelFromResource(lv);
		startPlacing(true);
		time = 0;
		score = 0;
		
	}

	public boolean isActive() {
		return (state == STATE_PLAY && mode==MODE_ENDLESS);
	}
	

	/**
	 * Shows a pair to match. hintNumber steps through moves with Common.incRound, but a pair
	 * containing the selected tile takes precedence, the last such pair in the list. The selection
	 * is cleared, the next match scores no bonus, the magic effect outlines both tiles at their
	 * top floors, and PENALTY_HINT is added to time.
	 */
	public void hint() {
		if (moves.size() == 0)
			return;
			
		hintNumber=Common.incRound(hintNumber,moves.size());

		hint = hintNumber>=0?(byte[])moves.elementAt(hintNumber):null;
		buttonPressedFrames = Target.BUTTON_PRESS_FRAMES;
		buttonType=BUTTON_HINT;
		if (this.selectedX>=0) {
			for (int i=0;i<moves.size();i++) {
				byte[] mv=(byte[])moves.elementAt(i);
				if ((this.selectedX==mv[0] && this.selectedY==mv[1]) || (this.selectedX==mv[2] && this.selectedY==mv[3])) {
					hintNumber=i;hint=mv;
				}
			}
		}
		selectedX=-1;
		bonus=0;
		if (hint!=null && magic!=null) {
			magic.stop();
			int dx=App.Target.SPR_DICE_NORMAL_WIDTH-App.Target.DICE_SHADOW_SIZE;
			int dy=App.Target.SPR_DICE_NORMAL_HEIGHT-App.Target.DICE_SHADOW_SIZE;
			
			for (int i=0;i<4;i+=2) {
				int top = getTopFloor(hint[i], hint[i+1])*App.Target.DICE_SHADOW_SIZE;
				
				magic.init(gameLeft+App.Target.DICE_SHADOW_SIZE*levelAddWidth+this.hint[i] *dx -top,gameTop+App.Target.DICE_SHADOW_SIZE*levelAddHeight+this.hint[i+1] * dy -top,dx,dy, 20);
			}
			
			this.time += Const.PENALTY_HINT;
		}
	}

	/**
	 * First challenge level without a score, or the current level when every level has one.
	 */
	static int getFirstChallengeLevel() {
		for (int i=0;i<(Target.MAX_LEVELS);i++) {
			if (Settings.bestScores[i]==0) return i;
		}
		return level;
	}

	/**
	 * First level without a best time under one hour, or the current level when all have one.
	 */
	static int getFirstTimedLevel() {
		for (int i=0;i<(Target.MAX_LEVELS);i++) {
			if (Settings.bestTimes[i]>=60*60*1000) return i;
		}
		return level;
	}

	/**
	 * Mode name for display or logging; modes not listed, such as MODE_PUZZLE, give "Error".
	 */
	String getModeName() {
		switch (mode) {
		case MODE_CLASSIC:
			return "Classic";
		case MODE_TIME:
			return "Timed";
		case MODE_CHALLENGE:
			return "Challenge";
		case MODE_ENDLESS:
			return "Endless";
		case MODE_DAILY_CHALLENGE:
			return "Daily";
		case MODE_MULTIPLAYER:
			return "Multiplayer";
		case MODE_TUTORIAL_1:
		case MODE_TUTORIAL_2:
		case MODE_TUTORIAL_3:
		case MODE_TUTORIAL_4:
			return "Tutorial";
		}
		return "Error";
	}
	
	/**
	 * A negative Settings.towerSize means the target's default tower size.
	 */
	static int getTowerSize() {
		return Settings.towerSize<0?App.Target.towerSize:Settings.towerSize;
	}
	
	/**
	 * Board sizes by tower size: 0 is 8 x 5, 1 is 8 x 7, 2 is 10 x 8.
	 */
	static int getLevelWidth() {
		return (getTowerSize()==2? 10 : 8);
	}

	static int getLevelHeight() {
		return (getTowerSize()==1?7:(getTowerSize()==2?8:5));
	}

	/**
	 * On the win screen a press and release inside the board band confirm with CMD_OK. In the
	 * selector a release after a page-turning drag is ignored through HandleClick; otherwise a tap
	 * in grid view picks the level under it, and a tap in the board area then starts the level if
	 * unlocked.
	 */
	@Override
	public boolean pointerReleased(int x, int y) {
		cursorVisible = false;

		if (this.state == STATE_TUTORIAL || this.state == STATE_WIN) {
			if (y>gameTop && y<gameTop+gameHeight) {
				if (pointer_pressed_win) {
					pointer_pressed_win=false;
					command(Const.CMD_OK);
					return true;
				}
			}
		}
		
		if (this.state == STATE_SELECT_LEVEL && this.HandleClick) {

			if (mode == MODE_DAILY_CHALLENGE)
				return false;

			if (!Settings.View_Grid)
				if (y<gameTop || y>gameTop+gameHeight) return false;

			if (Settings.View_Grid) {
				// Grid bounds: three rows of height _dy centred on the board in portrait, two rows
				// in landscape.
				if (App.Vertical){if (y<(gameTop+gameHeight/2-_dy*3/2) || y>(gameTop+gameHeight/2+_dy*3/2)) return false;}
				if (!App.Vertical){if (y<(gameTop+gameHeight/2-_dy) || y>(gameTop+gameHeight/2+_dy)) return false;}
			}
			
			// The empty branch lets in-bounds taps through; a tap outside only resets HandleClick.
			if ((App.Vertical && x > gameLeft && x < gameLeft+this.gameWidth) || (!App.Vertical && x > Screen.getWidth() / 20 && x < Screen.getWidth() - Screen.getWidth() / 20)) {
			}
			else {
				this.HandleClick=true;
				return true;
			}
			
			if (Settings.View_Grid && App.Vertical) {
				int ww=3,hh=3;
				// my_level is the first level of the shown page, and cell (x1, y1) maps to
				// my_level + 3 * y1 + x1. Example: level 20 lies on the page starting at 18, and
				// the centre cell gives 22.
				int my_level=level/9*9;
				
				//Vertical&grid
				for (int x1=0;x1<ww;x1++){
					for (int y1=0;y1<hh;y1++){
						if (x>gameLeft+x1*gameWidth/3 && x<gameLeft+(x1+1)*gameWidth/3)
							if (y>gameTop+gameHeight/2-_dy*3/2+y1*_dy && y<gameTop+gameHeight/2-_dy*3/2+(y1+1)*_dy) {
								int l=(y1*3)+my_level+x1;
								if (l>=Target.MAX_LEVELS) return true;
								level=l;
								readLevelFromResource(l);
								if (mode==MODE_CLASSIC) level_classic=level;
								if (mode==MODE_CHALLENGE) level_challenge=level;
								if (mode==MODE_TIME) level_timed=level;
							}
					}
				}
			}
				
			if (Settings.View_Grid && !App.Vertical) {
				int ww=4,hh=2;
				int my_level=level/8*8;
				
				//Horizontal&grid
				for (int x1=0;x1<ww;x1++){
					for (int y1=0;y1<hh;y1++){
						int area_width=Screen.getWidth()-Screen.getWidth()/10;
						if (x>Screen.getWidth()/20+ x1*area_width/4 && x<Screen.getWidth()/20+(x1+1)*area_width/4)
							if (y>gameTop+gameHeight/2-_dy+y1*_dy && y<gameTop+gameHeight/2-_dy+(y1+1)*_dy) {
								int l=(y1*4)+my_level+x1;
								if (l>=Target.MAX_LEVELS) return true;
								level=l;
								readLevelFromResource(l);
								if (mode==MODE_CLASSIC) level_classic=level;
								if (mode==MODE_CHALLENGE) level_challenge=level;
								if (mode==MODE_TIME) level_timed=level;
							}
					}
				}
			}
			
			if (Settings.levelUnlocked(level,mode)) {
				command(Const.CMD_PLAY);
			}
		}
		
		this.HandleClick=true;
		return true;
	}

	/**
	 * In the selector a horizontal drag past stepX pixels (10, or an eighth of the smaller screen
	 * side in the calendar) turns the page and re-issues a press at the last pointer position
	 * through MIDlet.canvas; HandleClick is cleared so the release does not also select.
	 */
	@Override
	public boolean pointerDragged(int x, int y) {
		
		int stepX=10;
		
		if (mode == MODE_DAILY_CHALLENGE)  stepX=Math.min(Screen.getWidth(), Screen.getHeight())/8;
		
		if (this.state == STATE_SELECT_LEVEL ) {
		
	    if (Screen.pointerDX > stepX) {
	    	HandleClick=false;
	    	tickActions(Const.ACTION_LEFT,-1);
	    	MIDlet.canvas.pointerPressed(Screen.pointerLastX, Screen.pointerLastY);
	    }
	    else 
	    if (Screen.pointerDX < -stepX) {
	    	HandleClick=false;
	    	tickActions(Const.ACTION_RIGHT,-1);
	    	MIDlet.canvas.pointerPressed(Screen.pointerLastX, Screen.pointerLastY);
	    	
	    }
		}
		this.cursorVisible = false;

		return true;
	}

	/**
	 * In the selector, taps beside the board turn the page, and in the calendar the day cell under
	 * the pointer becomes the selection when playable. During play the pointer picks a tile and
	 * runs actionFire.
	 */
	@Override
	public boolean pointerPressed(int x, int y) {
		this.cursorVisible = false;

		if (this.state == STATE_WIN && y> gameTop && y<gameTop+gameHeight) {
			pointer_pressed_win=true;
		}
		
		if (this.state == STATE_SELECT_LEVEL) {
			
			if (mode != MODE_DAILY_CHALLENGE) {
			
				if (!Settings.View_Grid)
					if (y<gameTop || y>gameTop+gameHeight) return false;
		
				if (Settings.View_Grid) {
					if (App.Vertical){if (y<(gameTop+gameHeight/2-_dy*3/2) || y>(gameTop+gameHeight/2+_dy*3/2)) return false;}
					if (!App.Vertical){if (y<(gameTop+gameHeight/2-_dy) || y>(gameTop+gameHeight/2+_dy)) return false;}
				}
			}
			else if (y<gameTop || y>clientBottom) return false;

			if ((App.Vertical && x < gameLeft) || (!App.Vertical && x < Screen.getWidth() / 15))
				tickActions(Const.ACTION_LEFT,-1);
			if ((App.Vertical && x > gameLeft+this.gameWidth) || (!App.Vertical && x > Screen.getWidth() - Screen.getWidth() / 15))
				tickActions(Const.ACTION_RIGHT,-1);
				
			if (mode == MODE_DAILY_CHALLENGE) {
				// Rebuilds the calendar geometry as drawLevelSelectCalendar lays it out: the first
				// day row lies below the header and two text lines, and cells are a seventh of
				// fixed_width wide. A tap counts within half a cell sideways and half a line
				// vertically of a cell centre.
				int freeSpaceTop = this.clientTop+(App.Vertical?Images.get(App.Target.daily_Empty).getHeight():CalendarLineHeight);
				freeSpaceTop+=CalendarLineHeight*2;
			    GregorianCalendar c = new GregorianCalendar(daily_year, daily_month, 1);
			    int daysCount = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			    int day = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
			    int fixed_width=App.Vertical?gameWidth:(Screen.getWidth()*4)/5-(Images.get(App.Target.daily_Empty_2).getWidth());
			    int leftInGame=App.Vertical?((Screen.getWidth()-gameWidth)/2):(Screen.getWidth()/10+Images.get(App.Target.daily_Empty_2).getWidth());
			    
			    
				for (int i = 0; i < daysCount; i++) {
					int boxLeft = leftInGame+day*fixed_width/7;
					
					int room=fixed_width/14;
					
					boolean in_x=Math.abs(boxLeft+room-x)<room;
					boolean in_y=Math.abs((freeSpaceTop)-y)<(CalendarLineHeight/2);
					
					if (in_x && in_y) {
						if (isDailyAvailable(daily_year, daily_month, i)) {
							selected_month=daily_month;
							selected_date=i;
						}
						return true;
					}
					
				    day++;
				    if (day == 7) {
				        freeSpaceTop += CalendarLineHeight;
				        day = 0;
				      }
					
				  }
				}
			return true;
		}
		
		if (this.state != STATE_PLAY)
			return true;

		int dx = App.Target.SPR_DICE_NORMAL_WIDTH;
		int dy = App.Target.SPR_DICE_NORMAL_HEIGHT;
		int offset = App.Target.DICE_SHADOW_SIZE;
		
		dx -= offset;
		dy -= offset;

		// Floors are tested from the top down, so the tile painted on top is tried first; a hit
		// tile that is not free is passed over and lower floors are tested.
		for (int LevelFloor = levelFloors-1; LevelFloor>=0; LevelFloor--) {

		// dices all
		for (int i = 0; i < floorSize; i++) {

			int px = i % levelWidth;
			int py = i / levelWidth;
			int cell=levelData[i + floorSize * LevelFloor];
			
			if (cell != DICE_NONE)  {
				int xx = groundLeft+px * dx-LevelFloor*offset;
				int yy = groundTop+py * dy-LevelFloor*offset;


				// The hit box is the whole sprite including its shadow, so neighbouring boxes
				// overlap and the first free tile in scan order wins.
				if (x>=xx && x<=(xx+App.Target.SPR_DICE_NORMAL_WIDTH)) {
					if (y>=yy && y<=(yy+App.Target.SPR_DICE_NORMAL_HEIGHT)) {
						if (canSelect(LevelFloor, py, px)) {
							cursorX = px;
							cursorY = py;
							actionFire();
							return true;
						}						
					}
				}
				
				}
			}
		}

		return true;

	}
	
	/**
	 * Reads a session in the order save writes it. A board size other than the current levelSize,
	 * as after a tower-size change, leaves the game in STATE_NONE. The board is evened with
	 * checkAllUnpaired, which also recounts dicesCount, and the free-tile data is rebuilt.
	 * originalPuts entries are read as bytes or ints by the current tower size, and the game is
	 * always left paused.
	 */
	public void load(DataInputStream input) {
		try {
			this.state = input.readInt();
			mode = input.readInt();
			this.time = input.readInt();
			this.passTime = input.readInt();
			this.score = input.readInt();
			this.bonus = input.readInt();
			this.dicesCount = input.readInt();
			level = input.readInt();
			this.cursorX = input.readInt();
			this.cursorY = input.readInt();
			this.levelAddWidth=input.readInt();
			this.levelAddHeight=input.readInt();

			levelData=null;
			originalPuts=null;

			int size=input.readInt();
			
			if (size != levelSize) {
				this.state = STATE_NONE;
				paused = true;
				return;
			}
			
			if (size>0) {
				levelData = new byte[size];
				input.read(levelData);
				this.checkAllUnpaired();
				
				makeCanSelectArray();
				
			}
						
			size=input.readInt();
			
			if (size>0) {
				originalPuts= new Vector();
				for (int s=0;s<size;s++) {
					if (getTowerSize()==0) {
						byte[] put= new byte[PUT_SIZE];
						input.read(put);
						originalPuts.addElement(put);
					}
					else {
						int[] put= new int[PUT_SIZE];
						for (int j = 0; j < PUT_SIZE; j++) {
							put[j] = input.readInt();
						}
						originalPuts.addElement(put);
					}
				}					
			}
		} catch (Exception e) {
			this.state = STATE_NONE;
		}
		paused = true;
	}

	/**
	 * Writes twelve ints, then the board length and bytes, then the originalPuts count and
	 * entries. With no board only one 0 follows the ints, which load reads as a size mismatch and
	 * stops there.
	 */
	public void save(DataOutputStream output) throws Exception {
		output.writeInt(this.state);
		output.writeInt(mode);
		output.writeInt(this.time);
		output.writeInt(this.passTime);
		output.writeInt(this.score);
		output.writeInt(this.bonus);
		output.writeInt(this.dicesCount);
		output.writeInt(level);
		output.writeInt(this.cursorX);
		output.writeInt(this.cursorY);
		output.writeInt(this.levelAddWidth);
		output.writeInt(this.levelAddHeight);

		if (this.levelData!=null) {
			output.writeInt(this.levelData.length);
			output.write(this.levelData);
			
			if (originalPuts != null) {
				output.writeInt(originalPuts.size());
				for (int i = 0; i < originalPuts.size(); i++) {
					// Byte entries are written as their two raw bytes, int entries as two ints
					// each, matching the two branches of load.
					if (getTowerSize() == 0) //old mahjong
						output.write((byte[])originalPuts.elementAt(i));
					else
					{
						int[] p = (int[])originalPuts.elementAt(i);
						for (int j = 0; j < p.length; j++) {
							output.writeInt(p[j]);
						}
					}	
				}
			}
			else
				output.writeInt(0);
		}
		else
			output.writeInt(0);
	}

}
