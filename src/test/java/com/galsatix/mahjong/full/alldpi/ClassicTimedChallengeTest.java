/*
 * Drives the whole app through Host as a player would, choosing menus with key presses, sending
 * soft-button commands, swiping and moving the cursor with the arrow keys, then waiting each time
 * for the game thread to reach the expected state. Each test begins with a fresh launch in which
 * the tutorial is marked as done, and it closes the app afterwards, so no test inherits another's
 * running game. The tests cover browsing towers and taking a first pair in Classic, the running
 * clock in Timed, locked towers and the draining bonus in Challenge, and resuming a paused game
 * after a relaunch.
 */
package com.galsatix.mahjong.full.alldpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.galsatix.mahjong.full.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Classic, Timed, Challenge and the pause menu, played through App. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassicTimedChallengeTest {

	Game game;

	@Before
	public void start() throws Exception {
		game = Host.startPlayed();
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	/** Start game, then a mode from its menu: the tower list. */
	void open(int item) throws Exception {
		Host.startGame(item);
		Host.await("tower list", () -> game.visible && game.state == Game.STATE_SELECT_LEVEL);
	}

	void deal() throws Exception {
		Host.cmd(Const.CMD_PLAY);
		Host.await("deal", () -> game.state == Game.STATE_PLAY);
	}

	@Test
	public void classicListsTowersDealsAndTakesPairs() throws Exception {
		open(Const.CMD_CLASSIC);
		assertEquals(Game.MODE_CLASSIC, Game.mode);
		Host.cmd(Const.CMD_CHANGE_VIEW);
		assertTrue(Settings.View_Grid);
		// The second toggle restores the starting view before the swipe.
		Host.cmd(Const.CMD_CHANGE_VIEW);
		int w = App.surface.getWidth();
		// The drag runs from three quarters of the width to one quarter, with moves 60 ms apart,
		// just below the top of the game area.
		Host.touch(MotionEvent.ACTION_DOWN, w * 3 / 4, game.gameTop + 10);
		for (int i = 1; i <= 4; i++) {
			Host.wait(60);
			Host.touch(MotionEvent.ACTION_MOVE, w * 3 / 4 - i * 30, game.gameTop + 10);
		}
		Host.touch(MotionEvent.ACTION_UP, w / 4, game.gameTop + 10);
		Host.await("swipe to the next tower", () -> Game.level == 1);
		deal();
		assertEquals(64, game.dicesCount);
		// A move holds x then y for each of its two tiles.
		byte[] move = (byte[]) game.moves.elementAt(0);
		Host.takeByKeys(game, move[0], move[1]);
		Host.takeByKeys(game, move[2], move[3]);
		Host.await("pair taken", () -> game.dicesCount == 62);
		Host.cmd(Const.CMD_HINT);
		assertTrue(game.hint != null);
	}

	@Test
	public void timedRunsTheClock() throws Exception {
		open(Const.CMD_TIME);
		deal();
		Host.wait(600);
		// The clock is read by reflection; of the 600 ms of real time, at least 400 must have been
		// counted.
		assertTrue((Integer) Host.get(game, "time") >= 400);
	}

	@Test
	public void challengeLocksTowersAndDrainsTheBonus() throws Exception {
		open(Const.CMD_CHALLENGE);
		// Steps right to index 8, the first tower that Challenge keeps locked.
		while (Game.level < 8)
			Host.key(android.view.KeyEvent.KEYCODE_DPAD_RIGHT);
		Host.await("locked tower", () -> game.getSoftButtons() == (Const.MASK_CHANGE_VIEW | Const.MASK_BACK)); // no Play
		Host.key(android.view.KeyEvent.KEYCODE_DPAD_LEFT);
		deal();
		Host.wait(600);
		// After 600 ms the bonus counter, read by reflection, must be down to 19600 or less.
		assertTrue((Integer) Host.get(game, "passTime") <= 19600);
	}

	@Test
	public void aPausedGameIsContinuedAlsoAfterARestart() throws Exception {
		open(Const.CMD_CLASSIC);
		deal();
		byte[] move = (byte[]) game.moves.elementAt(0);
		Host.takeByKeys(game, move[0], move[1]);
		Host.takeByKeys(game, move[2], move[3]);
		Host.await("pair taken", () -> game.dicesCount == 62);
		Host.cmd(Const.CMD_PAUSE);
		Host.await("pause menu", () -> Host.menuType() == Const.CMD_PAUSE_MENU);
		// The pause menu lists its Main menu item under the negated type.
		Host.choose(-Const.CMD_MAIN_MENU);
		Host.await("main menu", () -> Host.menuType() == Const.CMD_MAIN_MENU);

		// Stopping and starting again stands in for quitting and relaunching; the launch creates a
		// new Game, so the field has to be read again.
		Host.stop();
		Host.start();
		game = ScreenObject.game;
		Host.startGame(Const.CMD_CLASSIC);
		Host.await("continue question", () -> Host.menuType() == Const.CMD_CONTINUE_MENU);
		Host.cmd(Const.CMD_YES);
		Host.await("game continued", () -> game.visible && game.state == Game.STATE_PLAY);
		assertEquals(62, game.dicesCount);
		assertFalse(Game.paused);
	}
}
