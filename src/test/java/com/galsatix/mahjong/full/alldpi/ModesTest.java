/*
 * Drives the game through its tutorial, endless, daily challenge and puzzle modes under
 * Robolectric, mostly through Host, which starts the app, sends commands, keys and taps, and polls
 * with await until a condition on Game or Settings holds. Some tests run the full app with its
 * game thread. Others only load the game, place a one-pair board with Host.play and step it by
 * hand with tick. Much of the state checked is static on Game and Settings, such as mode, level,
 * tower, puzzle and calendar fields, and the After method stops the app after each test.
 */
package com.galsatix.mahjong.full.alldpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.galsatix.mahjong.full.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/** Endless towers, the daily challenge, puzzles and the tutorial. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModesTest {

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	@Test
	public void theFirstStartIsTheTutorialAndItsFourStepsEndInItsCompletion() throws Exception {
		Host.start();
		Game game = ScreenObject.game;
		Host.choose(Const.CMD_START_GAME);
		// The first start opens the tutorial instead of a chosen mode, so the mode is expected to
		// be MODE_TUTORIAL_1.
		Host.await("tutorial", () -> game.visible && game.state == Game.STATE_PLAY);
		assertEquals(Game.MODE_TUTORIAL_1, Game.mode);
		// The tutorial board holds eight tiles, so four pairs clear it, one per step.
		assertEquals(8, game.dicesCount);
		Host.await("its hint", () -> game.hint != null);
		for (int step = 0; step < 4; step++) {
			// Each step takes the first listed move: four bytes giving x and y of one tile, then x
			// and y of its partner, each tile entered with the cursor keys.
			byte[] move = (byte[]) game.moves.elementAt(0);
			Host.takeByKeys(game, move[0], move[1]);
			Host.takeByKeys(game, move[2], move[3]);
			// Each pair removes two tiles, so six remain after step 0 and none after step 3.
			int tiles = 6 - 2 * step;
			Host.await("step " + step, () -> game.dicesCount == tiles);
			// The mode moves on one stage per cleared pair, and the min keeps the expectation at
			// MODE_TUTORIAL_4 once the sum would pass it.
			assertEquals(Math.min(Game.MODE_TUTORIAL_1 + step + 1, Game.MODE_TUTORIAL_4), Game.mode);
		}
		Host.await("completion", () -> game.state == Game.STATE_WIN_TUTORIAL);
		assertEquals(Strings.get(271), game.text_original);
		Host.cmd(Const.CMD_OK);
		Host.await("main menu", () -> Host.menuType() == Const.CMD_MAIN_MENU);
		Host.startGame(0); // no tutorial now
	}

	@Test
	public void endlessCountsTowersAndSkippingATowerDropsIt() throws Exception {
		Game game = Host.startPlayed();
		Host.startGame(Const.CMD_ENDLESS);
		Host.await("endless tower", () -> game.visible && game.state == Game.STATE_PLAY);
		assertEquals(Game.MODE_ENDLESS, Game.mode);
		// A new endless run counts its first tower as 1.
		assertEquals(1, Game.endless_tower_number);
		Host.cmd(Const.CMD_PAUSE);
		Host.await("pause menu", () -> Host.menuType() == Const.CMD_PAUSE_MENU);
		Host.choose(-Const.CMD_MAIN_MENU);
		Host.await("main menu", () -> Host.menuType() == Const.CMD_MAIN_MENU);
		// Leaving mid-tower through the pause menu leaves an endless save, which skipping must
		// then delete.
		assertTrue(Settings.gameSaveExists(Game.MODE_ENDLESS));
		Host.choose(-Const.CMD_OPTIONS);
		Host.choose(-Const.CMD_OPTIONS_ADVANCED);
		// Skip tower sits under Options then Advanced and asks a yes or no question before it
		// acts.
		Host.choose(-Const.CMD_SKIP_ENDLESS);
		Host.await("skip question", () -> Host.menuType() == Const.CMD_SKIP_ENDLESS);
		Host.cmd(Const.CMD_YES);
		Host.await("advanced options", () -> Host.menuType() == Const.CMD_OPTIONS_ADVANCED);
		assertFalse(Settings.gameSaveExists(Game.MODE_ENDLESS));
	}

	@Test
	public void aClearedEndlessTowerLeadsToTheNextOne() throws Exception {
		Game game = Host.load();
		// With animation cleared, a single tick after the last pair is enough to reach the end
		// state.
		Settings.clearFlag(Settings.ANIMATION);
		game.startEndless();
		// The level is kept so the test can check that the next tower uses a different one.
		int level = Game.level;
		// The deal is replaced by GameRulesTest.onePair, whose two tiles sit at (0,0) and (7,0),
		// so taking both empties the board.
		Host.play(game, Game.MODE_ENDLESS, 0, Const.PASS_MAX_TIME, GameRulesTest.onePair());
		Host.take(game, 0, 0);
		Host.take(game, 7, 0);
		game.tick();
		assertEquals(Game.STATE_ENDLESS_NEXT_LEVEL, game.state);
		assertTrue(game.text_original.contains("1"));
		// CMD_NEXT raises the tower count, picks another level and returns the game to
		// STATE_START.
		game.command(Const.CMD_NEXT);
		assertEquals(2, Game.endless_tower_number);
		assertNotEquals(level, Game.level);
		assertEquals(Game.STATE_START, game.state);
	}

	@Test
	public void theDailyChallengeIsPickedOnItsCalendar() throws Exception {
		// The full app runs here so the calendar is drawn and the tap goes through its real hit
		// test.
		Host.start();
		Game game = ScreenObject.game;
		Host.cmd(Const.CMD_DAILY_CHALLENGE); // behind the menu's 2019-2024 gate, as the harness sends it
		Host.await("calendar", () -> game.visible && Game.mode == Game.MODE_DAILY_CHALLENGE && game.state == Game.STATE_SELECT_LEVEL);
		// Each Left press moves the calendar back one month until January 2024, that is year 2024
		// and month 0. The cap of 100 presses ends the loop if the calendar stops moving.
		for (int i = 0; i < 100 && (Game.daily_year > 2024 || Game.daily_month > 0); i++)
			Host.key(KeyEvent.KEYCODE_DPAD_LEFT);
		// Months compare as year * 12 + month, so January 2024 is 24288. On failure the message is
		// the screen summary from Play.seen.
		assertEquals(Play.seen(), 2024 * 12, Game.daily_year * 12 + Game.daily_month);
		// A frame is drawn so the calendar is on screen before it is tapped.
		Host.draw();
		// the tap on the 10th of January 2024, where the calendar draws it
		int day = 9, width = game.gameWidth, line = Game.CalendarLineHeight;
		java.util.Calendar january = new java.util.GregorianCalendar(2024, 0, 1);
		// blank counts the cells before the 1st in the first row: the weekday of 1 January 2024
		// counted from the calendar's first day of the week, kept in 0 to 6 by adding 7 and taking
		// % 7. With Sunday first, Monday gives 2 - 1 = 1, so the 10th lands at column (1 + 9) % 7
		// = 3 and row 10 / 7 = 1.
		int blank = (january.get(java.util.Calendar.DAY_OF_WEEK) - january.getFirstDayOfWeek() + 7) % 7;
		int column = (blank + day) % 7, row = (blank + day) / 7;
		// The calendar is centred on the surface with columns width / 7 wide, and width / 14 adds
		// half a column.
		int x = (App.surface.getWidth() - width) / 2 + width * column / 7 + width / 14;
		// Rows start below the header image and two text lines, each row CalendarLineHeight tall.
		int y = game.clientTop + Images.get(App.Target.daily_Empty).getHeight() + 2 * line + row * line;
		Host.tap(x, y);
		Host.await("day picked", () -> Game.selected_month == 0 && Game.selected_date == day);
		Host.cmd(Const.CMD_PLAY);
		Host.await("daily tower", () -> game.state == Game.STATE_PLAY);
		assertEquals(Game.MODE_DAILY_CHALLENGE, Game.mode);
	}

	@Test
	public void dailyDaysAreOpenUntilTodayUntilWonAndAWonMonthIsComplete() throws Exception {
		Game game = Host.load();
		Settings.clearFlag(Settings.ANIMATION);
		// Today is pinned to 10 June 2024, because month and date are zero-based (month 5, date
		// 9).
		Game.current_year = 2024;
		Game.current_month = 5;
		Game.current_date = 9;
		// Days are open up to and including today and closed after it. The first open day is 1
		// January 2019, and 31 December 2018 is closed.
		assertTrue(Game.isDailyAvailable(2024, 5, 9));
		assertFalse(Game.isDailyAvailable(2024, 5, 10));
		assertFalse(Game.isDailyAvailable(2024, 6, 0));
		assertTrue(Game.isDailyAvailable(2019, 0, 0));
		assertFalse(Game.isDailyAvailable(2018, 11, 30));

		Game.daily_year = 2024;
		// This picks February 2024, and date 3 is the 4th.
		Game.daily_month = Game.selected_month = 1;
		Game.selected_date = 3;
		Host.play(game, Game.MODE_DAILY_CHALLENGE, 0, Const.PASS_MAX_TIME, GameRulesTest.onePair());
		Host.take(game, 0, 0);
		Host.take(game, 7, 0);
		game.tick();
		assertEquals(Game.STATE_WIN, game.state);
		// A win marks the day completed, closes it and counts one completion in its month.
		assertTrue(Settings.isDailyCompleted(2024, 1, 3));
		assertFalse(Game.isDailyAvailable(2024, 1, 3));
		assertEquals(1, Settings.getCompleteInMonth(2024, 1));
		// February 2024 has 29 days, and marking all of them completes the month. March, where no
		// day is marked, is not complete.
		for (int d = 0; d < 29; d++)
			Settings.dailyChallengeStatus[Game.getMonth(2024, 1)][d] = true;
		assertTrue(Settings.isMonthComplete(2024, 1, 29));
		assertFalse(Settings.isMonthComplete(2024, 2, 31));

		// Save, change a day in memory, then load, so the assertion proves the status came back
		// from storage.
		Settings.saveDailyStatus();
		Settings.dailyChallengeStatus[Game.getMonth(2024, 1)][3] = false;
		Settings.loadDailyStatus();
		assertTrue(Settings.isDailyCompleted(2024, 1, 3));

		// a day after 2024 is won too, though no status is kept for it
		Game.current_year = Game.daily_year = 2025;
		Host.play(game, Game.MODE_DAILY_CHALLENGE, 0, Const.PASS_MAX_TIME, GameRulesTest.onePair());
		Host.take(game, 0, 0);
		Host.take(game, 7, 0);
		game.tick();
		assertEquals(Game.STATE_WIN, game.state);
		// The win after 2024 still builds its end text.
		assertTrue(game.drawStrings.length > 0);
	}

	@Test
	public void puzzlesArePlayedInTurnUntilAllAreSolved() throws Exception {
		Game game = Host.startPlayed();
		Host.startGame(Const.CMD_PUZZLES);
		Host.await("puzzle", () -> game.visible && game.state == Game.STATE_PLAY && Game.mode == Game.MODE_PUZZLE);
		// A puzzle board has 24 tiles, which is the 3 by 8 block of Puzzles data.
		assertEquals(24, game.dicesCount);
		assertEquals(0, Game.puzzle_number);
		Host.cmd(Const.CMD_PAUSE);
		Host.choose(-Const.CMD_MAIN_MENU);
		// With puzzle_number set to getMaxLevel, past the last puzzle, the puzzles command shows a
		// help Text instead of a board.
		Game.puzzle_number = Puzzles.getMaxLevel();
		Host.startGame(Const.CMD_PUZZLES);
		Host.await("all solved", () -> ScreenObject.find(ScreenObject.SO_HELP) instanceof Text);
	}

	/** Takes the pairs of a puzzle board in an order that clears it. */
	static void solve(Game game, int number) {
		// Puzzle cells form a 3 by 8 block, one column in on boards at least 10 wide and centred
		// in height. For example, a 10 by 5 board gives x0 = 1 and y0 = (5 - 3) / 2 = 1.
		int x0 = Game.levelWidth >= 10 ? 1 : 0, y0 = (Game.levelHeight - 3) / 2;
		// Tries every pair of cells a < b sharing an id from 1 to 12, where cell a is at row a / 8
		// and column a % 8. It runs up to 12 passes while tiles remain, because a pair can be
		// blocked until others go.
		for (int pass = 0; pass < 12 && game.dicesCount > 0; pass++)
			for (int id = 1; id <= 12; id++)
				for (int a = 0; a < 24; a++)
					for (int b = a + 1; b < 24; b++)
						if (Puzzles.getData(number, a / 8, a % 8) == id && Puzzles.getData(number, b / 8, b % 8) == id) {
							int before = game.dicesCount;
							Host.take(game, x0 + a % 8, y0 + a / 8);
							Host.take(game, x0 + b % 8, y0 + b / 8);
							// If the take removed nothing, the first tile stays selected, and
							// clearing selectedX lets the next attempt start fresh.
							if (game.dicesCount == before)
								game.selectedX = -1;
						}
	}

	@Test
	public void eachPuzzlePairGetsItsOwnPictureAndASolvedPuzzleLeadsToTheNext() throws Exception {
		Game game = Host.load();
		Settings.clearFlag(Settings.ANIMATION);
		for (int number = 0; number < Puzzles.getMaxLevel(); number++) {
			int x0 = Game.levelWidth >= 10 ? 1 : 0, y0 = (Game.levelHeight - 3) / 2;
			for (int round = 0; round < 20; round++) { // the pictures are drawn at random
				game.startPuzzle(number);
				Set<Byte> types = new HashSet<>();
				for (int id = 1; id <= 12; id++) {
					Set<Byte> ofId = new HashSet<>();
					// Gathers the tile types placed on the cells of one id. They must be a single
					// type, and adding it to types fails if another id already had that type.
					for (int cell = 0; cell < 24; cell++)
						if (Puzzles.getData(number, cell / 8, cell % 8) == id)
							ofId.add(game.levelData[(y0 + cell / 8) * Game.levelWidth + x0 + cell % 8]);
					if (!ofId.isEmpty()) {
						assertEquals(1, ofId.size());
						assertTrue("pairs " + number, types.add(ofId.iterator().next()));
					}
				}
			}
			// After the picture checks the last deal is solved, so the next tick shows the
			// next-puzzle state and the counter moves on.
			solve(game, number);
			assertEquals(0, game.dicesCount);
			game.tick();
			assertEquals(Game.STATE_PUZZLE_NEXT_LEVEL, game.state);
			assertEquals(number + 1, Game.puzzle_number);
		}
		// After the last puzzle the end text is string 301, and only the Menu soft button is
		// offered.
		assertEquals(Strings.get(301), game.text_original);
		assertEquals(8192, game.getSoftButtons()); // only Menu
	}
}
