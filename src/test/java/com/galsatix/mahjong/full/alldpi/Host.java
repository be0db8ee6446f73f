package com.galsatix.mahjong.full.alldpi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

/**
 * Runs App in Robolectric as a player does: real time passes for the game thread while the main
 * looper runs what was posted to it.
 */
class Host {
	/**
	 * Null when no App is running; stop then does nothing.
	 */
	static ActivityController<App> app;

	/**
	 * Statics as a new process has them: each test is a new install, but the classes stay loaded
	 * in Robolectric's sandbox, and a first load leaves these as they were.
	 */
	static void newProcess() {
		// One chained assignment, so all four become 0.
		Game.level = Game.mode = Game.puzzle_number = Game.endless_tower_number = 0;
		Settings.winCount = 0;
		App.Autorotation = true;
		Settings.View_Grid = false;
		Settings.useBigDice = true;
		Settings.towerSize = -1;
		// 12 months per year by 31 days, all unset.
		Settings.dailyChallengeStatus = new boolean[12 * Settings.DailyYearsCount][31];
		// Nulled so the waits in start see the objects of this run, not those of the last one.
		ScreenObject.list = null;
		ScreenObject.menu = null;
		ScreenObject.splash = null;
	}

	/** The host's part: the media info of the three sounds for Robolectric's MediaPlayer. */
	static void sounds() {
		// Without media info the shadow MediaPlayer rejects the source. Each sound lasts 300 ms
		// and prepares without delay.
		for (int id : new int[] { R.raw.correct, R.raw.win, R.raw.lose })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
					Uri.parse("android.resource://com.galsatix.mahjong.full/" + id)), new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	/** Launches App and waits for the main menu (a key ends the splash). */
	static void start() throws Exception {
		newProcess();
		sounds();
		// setup runs create, start and resume. onResume posts startApp, which starts the game
		// thread.
		app = Robolectric.buildActivity(App.class).setup();
		await("loading", () -> Screen.loaded);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		await("main menu", () -> ScreenObject.splash == null && menuType() == Const.CMD_MAIN_MENU);
	}

	/**
	 * Loads what the game thread loads, without the thread, for tests that drive the game
	 * objects step by step.
	 */
	static Game load() {
		newProcess();
		// Create only: with no resume, no game thread runs, so the loads below are done here in
		// order.
		Robolectric.buildActivity(App.class).create();
		// The font and the sprites need the target that onCreate picked.
		CoolFont.load();
		Sprites.load();
		Sounds.load();
		ScreenObject.game = new Game();
		ScreenObject.magic = new Magic();
		ScreenObject.softButtons = new SoftButtons();
		Settings.load();
		Strings.load();
		ScreenObject.menu = new Menu(Const.CMD_MAIN_MENU);
		return ScreenObject.game;
	}

	/** An empty board of the current tower size. */
	static byte[] board() {
		byte[] b = new byte[Game.levelSize];
		java.util.Arrays.fill(b, (byte) Game.DICE_NONE);
		return b;
	}

	static void put(byte[] board, int floor, int x, int y, int type) {
		// Floor-major, then row, then column: floor 1, x 2, y 3 is floorSize + 3 * levelWidth + 2.
		board[floor * Game.floorSize + y * Game.levelWidth + x] = (byte) type;
	}

	/** Puts a board into play the way a saved game is continued. */
	static void play(Game game, int mode, int time, int passTime, byte[] board) throws Exception {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
		// Thirteen ints in the order Game.load reads them: state, mode, time and bonus time, then
		// fixed values, Game.level and the board length. The board bytes and a closing 0 follow.
		for (int v : new int[] { Game.STATE_PLAY, mode, time, passTime, 0, 20, 0, Game.level, 0, 0, 3, 3, board.length })
			out.writeInt(v);
		out.write(board);
		out.writeInt(0);
		game.load(new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())));
		game.continueGame();
	}

	/** Takes the top tile at x, y as the cursor and fire key do. */
	static void take(Game game, int x, int y) {
		game.cursorX = x;
		game.cursorY = y;
		// The select command acts on the cursor cell at once, with no keys and no tick.
		game.command(Const.CMD_SELECT);
	}

	static Object get(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		// getDeclaredField finds only fields of the object's own class, private ones included.
		f.setAccessible(true);
		return f.get(o);
	}

	/** Launches App as a player who has played the tutorial. */
	static Game startPlayed() throws Exception {
		start();
		Settings.clearFlag(Settings.TUTORIAL);
		return ScreenObject.game;
	}

	/** Closes App and waits for the game thread to end. */
	static void stop() throws Exception {
		if (app == null)
			return;
		// Pausing and destroying run pauseApp and destroyApp through App.
		app.pause().stop().destroy();
		app = null;
		await("game thread end", () -> Screen.canvas == null);
	}

	static int menuType() {
		Menu m = ScreenObject.menu;
		return m != null && m.visible ? m.menuType : -1;
	}

	static void await(String what, BooleanSupplier done) throws Exception {
		// 20 seconds of real time. Each poll runs the looper and draws through wait.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what + "; seen: " + Play.seen());
			wait(20);
		}
	}

	static void wait(int ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			// At most one frame every 100 ms.
			if (System.currentTimeMillis() - drawn >= 100)
				draw();
			// Never sleeps past end. The body runs at least once, even for wait(0).
			Thread.sleep(Math.min(20, Math.max(0, end - System.currentTimeMillis())));
		} while (System.currentTimeMillis() < end);
	}

	static Bitmap frame;
	static long drawn;

	/** The display: Robolectric draws no frame by itself, and the game lays out its board as it draws. */
	static Bitmap draw() {
		drawn = System.currentTimeMillis();
		View v = App.surface;
		if (v == null || v.getWidth() == 0)
			return null;
		// Reused until the view size changes, as after a turn.
		if (frame == null || frame.getWidth() != v.getWidth() || frame.getHeight() != v.getHeight())
			frame = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(frame));
		return frame;
	}

	/** Sends command n as a soft button does and waits until a tick has handled it. */
	static void cmd(int n) throws Exception {
		Screen.pointerCmd = n;
		// Both fields back at VALUE_NONE mean a tick took the command and handled it.
		await("command " + n, () -> Screen.pointerCmd == Const.VALUE_NONE && Screen.cmd == Const.VALUE_NONE);
	}

	/** Moves the menu cursor down to the item of this type and fires, as a player with keys does. */
	static void choose(int itemType) throws Exception {
		Menu m = ScreenObject.menu;
		int index = -1;
		// The last matching item wins.
		for (int i = 0; i < m.items.size(); i++)
			if (((int[]) m.items.elementAt(i))[0] == itemType)
				index = i;
		if (index < 0)
			fail("no item " + itemType + " in menu " + m.menuType);
		while (m.position != index)
			key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	/** Start game in the main menu, then the item of this type in its menu (0: none). */
	static void startGame(int item) throws Exception {
		choose(Const.CMD_START_GAME);
		await("start game menu", () -> menuType() == Const.CMD_START_GAME);
		if (item != 0)
			choose(item);
	}

	/** Moves the game cursor to x, y with the arrow keys and takes the tile with the fire key. */
	static void takeByKeys(Game g, int x, int y) throws Exception {
		// x first, then y. A hidden cursor gets a horizontal key, and more than 40 keys fails.
		for (int keys = 0; g.cursorX != x || g.cursorY != y || !g.cursorVisible; keys++)
			if (keys > 40)
				fail("the cursor does not move: " + Play.seen());
			else if (g.cursorX != x || !g.cursorVisible)
				key(g.cursorX < x ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
			else
				key(g.cursorY < y ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
		int tiles = g.dicesCount;
		// Up to three fire keys, stopping once the tile is selected or a pair has gone.
		for (int tries = 0; tries < 3 && g.dicesCount == tiles && (g.selectedX != x || g.selectedY != y); tries++)
			key(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	static void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// One pointer, with the down time equal to the event time and no meta state.
		App.surface.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	static void tap(int x, int y) throws Exception {
		wait(60); // a tick that is under way, as the state that the test saw changed, ends first
		touch(MotionEvent.ACTION_DOWN, x, y);
		wait(60);
		touch(MotionEvent.ACTION_UP, x, y);
		wait(150);
	}

	static void key(int code) throws Exception {
		wait(60); // a tick that is under way, as the state that the test saw changed, ends first
		// Reaches App.onKeyDown and onKeyUp, which map the Android key code.
		App.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		App.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		wait(150);
	}
}
