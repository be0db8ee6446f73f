/*
 * Checks the game rules on the Game object directly, without the game thread. Host.load sets up
 * fonts, sprites, sounds, settings and strings, and Host.play feeds a hand-built board through
 * load and continueGame, as when a saved game is resumed. Each test then selects tiles by cursor
 * position, calls tick itself so the game judges a win or a loss, and inspects the state, soft
 * buttons, texts, settings and achievements. Animation is switched off, so a matched pair leaves
 * the board at once.
 */
package com.galsatix.mahjong.full.alldpi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galsatix.mahjong.full.GameProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** The rules that Classic, Timed and Challenge rest on, on boards put into play as saved games. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {

	Game game;

	@Before
	public void load() {
		game = Host.load();
		Settings.clearFlag(Settings.ANIMATION); // no animation: a match is gone at once
		// Achievements left over from an earlier test would otherwise satisfy the contains checks.
		GameProgress.achievements.clear();
	}

	@Test
	public void freeTilesMatchInPairsAndAClearedBoardWins() throws Exception {
		byte[] b = Host.board();
		// Row 2 holds pictures 0, 1 and 0 side by side, and the stack at 5, 4 has picture 1 under
		// picture 2.
		Host.put(b, 0, 1, 2, 0);
		Host.put(b, 0, 2, 2, 1); // both sides taken
		Host.put(b, 0, 3, 2, 0);
		Host.put(b, 0, 5, 4, 1); // covered by the tile above it
		Host.put(b, 1, 5, 4, 2);
		Host.put(b, 0, 0, 0, 2);
		Host.play(game, Game.MODE_CLASSIC, 0, Const.PASS_MAX_TIME, b);
		int w = Game.levelWidth;
		// As these asserts show, each cell has two entries: the picture of its top tile if that
		// tile is free, or DICE_NONE if it is blocked, and then the floor of that tile.
		assertEquals(0, game.canSelectArray[(2 * w + 1) * 2]);
		assertEquals(Game.DICE_NONE, game.canSelectArray[(2 * w + 2) * 2]);
		assertEquals(2, game.canSelectArray[(4 * w + 5) * 2]);
		assertEquals(1, game.canSelectArray[(4 * w + 5) * 2 + 1]);
		// The picture-0 pair in row 2, and the picture-2 pair formed by the stack top and the
		// corner tile.
		assertEquals(2, game.moves.size());

		Host.take(game, 0, 0);
		Host.take(game, 2, 2); // blocked: the selection stays
		assertEquals(0, game.selectedX);
		Host.take(game, 1, 2); // another picture: it becomes the selection
		assertEquals(1, game.selectedX);
		// The second picture-0 tile completes the pair, so 4 of the 6 tiles are left.
		Host.take(game, 3, 2);
		assertEquals(4, game.dicesCount);
		assertEquals(Game.DICE_NONE, game.levelData[2 * w + 1]);
		assertEquals(1, game.canSelectArray[(2 * w + 2) * 2]); // open on both sides now

		// The corner tile goes with the top of the stack; the middle tile of row 2, now free, then
		// goes with the picture-1 tile that this uncovered.
		Host.take(game, 0, 0);
		Host.take(game, 5, 4);
		Host.take(game, 2, 2);
		Host.take(game, 5, 4);
		assertEquals(0, game.dicesCount);
		// The win is judged on the tick, not at the moment of the last match.
		game.tick();
		assertEquals(Game.STATE_WIN, game.state);
		assertTrue(Settings.classic_completed[Game.level]);
		assertEquals(1, game.getSoftButtons()); // OK: on to the next tower
	}

	/** Two pairs locked in one row: the ends differ, the middle tiles are taken on both sides. */
	static byte[] lockedRow() {
		byte[] b = Host.board();
		// No free pair exists, so moves is empty.
		int[] types = { 0, 1, 0, 1 };
		for (int x = 0; x < 4; x++)
			Host.put(b, 0, x, 1, types[x]);
		return b;
	}

	@Test
	public void noMovesLeftLosesAndAShuffleCostsFifteenSecondsInTimed() throws Exception {
		// Timed mode with 10000 ms already on the clock.
		Host.play(game, Game.MODE_TIME, 10000, Const.PASS_MAX_TIME, lockedRow());
		assertEquals(0, game.moves.size());
		game.tick();
		assertEquals(Game.STATE_LOSE, game.state);
		assertEquals(16385, game.getSoftButtons()); // OK and Shuffle
		// In Timed, the lose text has more after string 224; Challenge shows the string alone.
		assertTrue(game.text_original.startsWith(Strings.get(224)));

		game.command(Const.CMD_SHUFFLE);
		assertEquals(Game.STATE_START, game.state);
		// 10000 plus the 15000 that the shuffle costs.
		assertEquals(25000, Host.get(game, "time"));
		game.command(Const.CMD_SKIP); // skip the deal
		assertEquals(Game.STATE_PLAY, game.state);
		assertTrue(game.moves.size() > 0);
		// The shuffle keeps all four tiles.
		assertEquals(4, game.dicesCount);
	}

	@Test
	public void aShuffleOfCellsThatNoOrderClearsKeepsEveryTile() throws Exception {
		byte[] b = Host.board();
		for (int f = 0; f < 4; f++)
			Host.put(b, f, 0, 0, new int[] { 1, 2, 3, 1 }[f]); // a stack of four
		Host.put(b, 0, 4, 2, 2);
		Host.put(b, 0, 6, 2, 3);
		Host.play(game, Game.MODE_CLASSIC, 0, Const.PASS_MAX_TIME, b);
		// No pair is free, so the tick ends the game as a loss.
		game.tick();
		assertEquals(Game.STATE_LOSE, game.state);
		game.command(Const.CMD_SHUFFLE);
		game.command(Const.CMD_SKIP);
		// Gathers the six pictures wherever the shuffle put them; bytes below 0 are empty cells
		// and are skipped.
		byte[] types = new byte[6];
		int n = 0;
		for (byte t : game.levelData)
			if (t >= 0)
				types[n++] = t;
		java.util.Arrays.sort(types);
		assertArrayEquals(new byte[] { 1, 1, 2, 2, 3, 3 }, types);
	}

	@Test
	public void withNoMovesLeftChallengeOffersOnlyARestart() throws Exception {
		Host.play(game, Game.MODE_CHALLENGE, 0, Const.PASS_MAX_TIME, lockedRow());
		game.tick();
		assertEquals(Game.STATE_LOSE, game.state);
		assertEquals(4097, game.getSoftButtons()); // OK and Restart
		// The text is string 224 with nothing added.
		assertEquals(Strings.get(224), game.text_original);
	}

	static byte[] onePair() {
		byte[] b = Host.board();
		// Two picture-7 tiles at the two ends of row 0 are both free and make the only move.
		Host.put(b, 0, 0, 0, 7);
		Host.put(b, 0, 7, 0, 7);
		return b;
	}

	/**
	 * Plays onePair in the given mode with the clock set to time, clears it and ticks to a win.
	 */
	void win(int mode, int time) throws Exception {
		Host.play(game, mode, time, Const.PASS_MAX_TIME, onePair());
		Host.take(game, 0, 0);
		Host.take(game, 7, 0);
		game.tick();
		assertEquals(Game.STATE_WIN, game.state);
	}

	@Test
	public void aTimedWinKeepsTheBestTimeInWholeSecondsAndAwardsAchievements() throws Exception {
		// Tower 3, so the best time is stored at index 3.
		Game.level = 3;
		win(Game.MODE_TIME, 45500);
		// 45500 ms is stored as 45000: whole seconds, rounded down.
		assertEquals(45000, Settings.bestTimes[3]);
		assertTrue(GameProgress.achievements.contains("Leisurely"));
		assertTrue(GameProgress.achievements.contains("Faster than light"));

		// A slower win leaves the best time unchanged, while the win text shows this game's 00:50.
		win(Game.MODE_TIME, 50000);
		assertEquals(45000, Settings.bestTimes[3]);
		assertTrue(game.text_original.contains("00:50"));
	}

	@Test
	public void anHourEndsATimedGame() throws Exception {
		// 100 ms short of an hour; the 200 ms added next goes past it.
		Host.play(game, Game.MODE_TIME, 60 * 60 * 1000 - 100, Const.PASS_MAX_TIME, onePair());
		game.appendTime(200);
		game.tick();
		assertEquals(Game.STATE_LOSE, game.state);
		assertEquals(Strings.get(230), game.text_original);
	}

	@Test
	public void aChallengeWinScoresTheBonusAndItsBestScoreOpensTheNextTower() throws Exception {
		Game.level = 0;
		// Eight Challenge towers are open at first; index 8 is the first locked one.
		assertEquals(8, Settings.getUnlockedLevels(Game.MODE_CHALLENGE));
		assertFalse(Settings.levelUnlocked(8, Game.MODE_CHALLENGE));
		win(Game.MODE_CHALLENGE, 0);
		// The win scores 20, which becomes the best score for tower 0.
		assertEquals(20, Host.get(game, "score"));
		assertEquals(20, Settings.bestScores[0]);
		assertTrue(Settings.levelUnlocked(8, Game.MODE_CHALLENGE));
		// The text names the newly opened tower: string 49 plus its index 8.
		assertTrue(game.text_original.contains(Strings.get(49 + 8))); // Tower 9 is open
		assertTrue(GameProgress.achievements.contains("Challenger"));

		// a lower score keeps the best, and opens nothing more
		Host.play(game, Game.MODE_CHALLENGE, 0, Const.PASS_MAX_TIME, onePair());
		game.hint(); // a hint takes the bonus
		Host.take(game, 0, 0);
		Host.take(game, 7, 0);
		game.tick();
		assertEquals(20, Settings.bestScores[0]);
		// Still nine: the earlier unlock stays, and a lower score opens nothing.
		assertEquals(9, Settings.getUnlockedLevels(Game.MODE_CHALLENGE));
	}

	@Test
	public void aChallengeIsLostWhenTheBonusTimeRunsOut() throws Exception {
		// The bonus starts at only 150 ms: a first tick still plays, and 200 ms more ends the
		// game.
		Host.play(game, Game.MODE_CHALLENGE, 0, 150, onePair());
		game.tick();
		assertEquals(Game.STATE_PLAY, game.state);
		game.appendTime(200);
		game.tick();
		assertEquals(Game.STATE_LOSE, game.state);
		// Same text as the hour limit in Timed.
		assertEquals(Strings.get(230), game.text_original);
	}

	@Test
	public void explicitUnlocksExtendTheOpenTowers() {
		// With a best score set for tower 20, nine towers count as open.
		Settings.bestScores[20] = 100;
		assertEquals(9, Settings.getUnlockedLevels());
		Settings.unlocked[3] = true; // within the open ones: one more
		Settings.unlocked[10] = true; // right after them: the run goes on
		// Nine plus one each for towers 3 and 10 gives 11.
		assertEquals(11, Settings.getUnlockedLevels());
		assertTrue(Settings.levelUnlocked(30, Game.MODE_CHALLENGE) == false);
		Settings.unlocked[30] = true;
		// Its own flag opens tower 30, which is not next to the open run.
		assertTrue(Settings.levelUnlocked(30, Game.MODE_CHALLENGE));
		// Classic reports 155 open towers.
		assertEquals(155, Settings.getUnlockedLevels(Game.MODE_CLASSIC));
	}

	@Test
	public void aSavedGameLoadsBackAndRestartsTheSameDeal() throws Exception {
		Game.mode = Game.MODE_CLASSIC;
		// Loads tower 0 from resources, starts it with Play and skips the deal.
		game.readLevelFromResource(0);
		game.state = Game.STATE_SELECT_LEVEL;
		game.command(Const.CMD_PLAY);
		game.command(Const.CMD_SKIP);
		byte[] move = (byte[]) game.moves.elementAt(0);
		Host.take(game, move[0], move[1]);
		Host.take(game, move[2], move[3]);
		// A copy of the board after one pair, for comparison with the loaded game.
		byte[] before = game.levelData.clone();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		game.save(new DataOutputStream(bytes));

		// A second Game loaded from the bytes comes back in play with the same board and tile
		// count.
		Game other = new Game();
		other.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(Game.STATE_PLAY, other.state);
		assertArrayEquals(before, other.levelData);
		assertEquals(game.dicesCount, other.dicesCount);
		// A restart re-deals from the saved deal, so both games must have the same board cell for
		// cell.
		other.restart();
		other.command(Const.CMD_SKIP);
		game.restart();
		game.command(Const.CMD_SKIP);
		assertArrayEquals(game.levelData, other.levelData);
	}
}
