/*
 * Covers what follows wins and what survives restarts: the review question, ads and the unlock
 * item depending on Billing's paid flag, and saving and loading Settings, including a single
 * "settings" record and damaged save data. winClassic drives a full Classic win with a one-pair
 * board. fourthWin sets winCount so that win brings the review menu. The After method stops the
 * app and clears the paid flag, since several tests set it.
 */
package com.galsatix.mahjong.full.alldpi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.galsatix.mahjong.full.Ads;
import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.Billing;
import com.galsatix.mahjong.full.MIDlet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/** Wins that ask for a review or bring an ad, and progress kept across restarts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest {

	@After
	public void stop() throws Exception {
		Host.stop();
		Billing.setPaidForTest(false);
	}

	/** Wins a Classic tower of one pair, and takes the OK that leads to the next tower. */
	static Game winClassic() throws Exception {
		Game game = ScreenObject.game;
		Host.startGame(Const.CMD_CLASSIC);
		Host.await("tower list", () -> game.visible && game.state == Game.STATE_SELECT_LEVEL);
		Host.cmd(Const.CMD_PLAY);
		Host.await("deal", () -> game.state == Game.STATE_PLAY);
		Screen.paused = true; // the game thread holds while the board is set
		Host.wait(150);
		// While paused, the deal is swapped for the one-pair board, whose tiles at (0,0) and (7,0)
		// are then taken with keys.
		Host.play(game, Game.MODE_CLASSIC, 0, Const.PASS_MAX_TIME, GameRulesTest.onePair());
		Screen.paused = false;
		Host.takeByKeys(game, 0, 0);
		Host.takeByKeys(game, 7, 0);
		Host.await("win", () -> game.state == Game.STATE_WIN);
		// OK after the win returns to the tower list.
		Host.cmd(Const.CMD_OK);
		Host.await("next tower", () -> game.state == Game.STATE_SELECT_LEVEL);
		return game;
	}

	/** Three wins were had: the next one asks for a review. */
	static void fourthWin() throws Exception {
		Host.startPlayed();
		// With three wins counted, this win is the fourth.
		Settings.winCount = 3;
		winClassic();
		Host.await("review question", () -> Host.menuType() == Const.CMD_REVIEW_MENU);
	}

	@Test
	public void theFourthWinAsksForAReviewAndYesOpensTheStorePage() throws Exception {
		fourthWin();
		assertEquals("Rate now|Later|No, thanks|", OptionsTest.items());
		Host.choose(Const.CMD_YES);
		Intent store = shadowOf(App.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.galsatix.mahjong.full", store.getDataString());
		assertEquals(5, Settings.winCount); // not asked again
		assertFalse(ScreenObject.menu.visible);
	}

	@Test
	public void laterAsksAgainAfterFourMoreWins() throws Exception {
		fourthWin();
		Host.choose(Const.CMD_BACK);
		// Later resets the count to 0, so four more wins pass before the question comes back.
		assertEquals(0, Settings.winCount);
	}

	@Test
	public void unpaidTheUnlockItemShowsAndWinsBringAds() throws Exception {
		Host.start();
		assertTrue(MIDlet.isLocked());
		// Unpaid, the game is locked and the main menu holds the unlock item, string 19.
		assertTrue(OptionsTest.items().contains(Strings.get(19)));
		Settings.clearFlag(Settings.TUTORIAL);
		// The tutorial flag is cleared so Classic opens straight away, and with winCount at 2 this
		// win brings one ad.
		Settings.winCount = 2;
		int ads = Ads.shown;
		winClassic();
		assertEquals(ads + 1, Ads.shown);
		assertTrue(Settings.classic_completed[0]);
		Host.cmd(Const.CMD_BACK);
		Host.cmd(Const.CMD_BACK);

		Host.stop();
		Host.start();
		assertTrue(Settings.classic_completed[0]); // kept
		// A count of 3 after the restart shows the win was counted and saved.
		assertEquals(3, Settings.winCount);
	}

	@Test
	public void unpaidUnlockAsksTheStoreAndTheItemStays() throws Exception {
		Host.start();
		Host.choose(Const.CMD_DEMO_BUY); // Unlock
		// Any Billing log line is taken as the store's answer, after which the game must still be
		// locked.
		Host.await("the store's answer", () -> !ShadowLog.getLogsForTag("Billing").isEmpty());
		assertTrue(MIDlet.isLocked());
		assertTrue(OptionsTest.items().contains(Strings.get(19)));
	}

	@Test
	public void paidUnlockDropsTheItem() throws Exception {
		Host.start();
		Billing.setPaidForTest(true);
		Host.choose(Const.CMD_DEMO_BUY); // Unlock
		Host.await("the item dropped", () -> !OptionsTest.items().contains(Strings.get(19)));
		assertEquals(47, Host.menuType());
	}

	@Test
	public void paidNeitherTheUnlockItemNorAds() throws Exception {
		Billing.setPaidForTest(true);
		Host.start();
		assertFalse(OptionsTest.items().contains(Strings.get(19)));
		Settings.clearFlag(Settings.TUTORIAL);
		Settings.winCount = 2;
		int ads = Ads.shown;
		winClassic();
		assertEquals(ads, Ads.shown);
	}

	@Test
	public void progressIsSavedAndLoaded() throws Exception {
		Host.load();
		Settings.bestTimes[4] = 61000;
		Settings.bestScores[5] = 300;
		Settings.unlocked[40] = true;
		Settings.dailyChallengeStatus[7][3] = true;
		Settings.xorFlag(Settings.ANIMATION);
		Settings.language = 3;
		Game.puzzle_number = 2;
		Settings.save();
		// Memory is reset after saving, so every value asserted below must come from storage.
		Settings.resetGame();
		Settings.flags = 0;
		Settings.language = 0;
		Game.puzzle_number = 0;
		Settings.load();
		assertEquals(61000, Settings.bestTimes[4]);
		assertEquals(300, Settings.bestScores[5]);
		assertTrue(Settings.unlocked[40]);
		assertTrue(Settings.dailyChallengeStatus[7][3]);
		assertFalse(Settings.hasFlag(Settings.ANIMATION));
		// SOUND comes back even though flags was zeroed, so it was part of the saved flags.
		assertTrue(Settings.hasFlag(Settings.SOUND));
		assertEquals(3, Settings.language);
		assertEquals(2, Game.puzzle_number);
	}

	@Test
	public void theOldSettingsRecordIsReadOnce() throws Exception {
		org.robolectric.Robolectric.buildActivity(App.class).create();
		legacyRecord(7000, 150);
		// Host.load reads the record into best times, scores, language, win count and unlocked
		// levels.
		Host.load();
		assertEquals(7000, Settings.bestTimes[3]);
		assertEquals(150, Settings.bestScores[2]);
		assertEquals(4, Settings.language);
		assertEquals(9, Settings.winCount);
		assertTrue(Settings.unlocked[20]);

		// A second record with other values changes nothing on the next load, so the record is
		// taken only once.
		legacyRecord(8000, 250);
		Settings.load();
		assertEquals(7000, Settings.bestTimes[3]);
		assertEquals(150, Settings.bestScores[2]);
	}

	/** The "settings" record of the old version, as far as its 21st level (SizeIndex 1). */
	static void legacyRecord(int time, int score) throws Exception {
		// Layout: a long 59, a language byte, 16 best times, 16 scores, 13 zero ints for a game
		// with no board, times and scores for levels 16 to 20, a long win count, then 21 unlocked
		// flags with only the last set.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeLong(59);
		out.writeByte(4);
		for (int i = 0; i < 16; i++)
			out.writeInt(i == 3 ? time : 60 * 60 * 1000);
		for (int i = 0; i < 16; i++)
			out.writeInt(i == 2 ? score : 0);
		for (int i = 0; i < 13; i++)
			out.writeInt(0); // a game of no board
		for (int i = 16; i < 21; i++)
			out.writeInt(60 * 60 * 1000);
		for (int i = 16; i < 21; i++)
			out.writeInt(0);
		out.writeLong(9);
		for (int i = 0; i < 21; i++)
			out.writeBoolean(i == 20);
		Common.SaveRms("settings", bytes.toByteArray());
	}

	@Test
	public void aSaveFileCutShortTakesTheNextSave() throws Exception {
		Host.load();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The header declares three records but the file holds only the first, two bytes long.
		// SaveRms must still write, and loadRms must return the new bytes.
		out.writeInt(3); // three records, of which the file holds the first
		out.writeInt(2);
		out.write(new byte[] { 1, 2 });
		try (java.io.OutputStream file = App.activity.openFileOutput("game_classic", Context.MODE_PRIVATE)) {
			file.write(bytes.toByteArray());
		}
		Common.SaveRms("game_classic", new byte[] { 7 });
		assertArrayEquals(new byte[] { 7 }, Common.loadRms("game_classic"));
	}

	@Test
	public void aBrokenSaveIsRepairedFromItsFirstBrokenLevel() throws Exception {
		Host.load();
		Settings.bestTimes[46] = 1000;
		Settings.bestTimes[50] = 2000;
		Settings.save();
		// A score of -1 at level 52 breaks the save. Loading keeps levels 46 and 50, while level
		// 52 on is reset to score 0 and a one-hour time.
		App.activity.getSharedPreferences("game_save", Context.MODE_PRIVATE).edit().putInt("bestScores_52", -1).commit();
		Settings.load();
		assertEquals(1000, Settings.bestTimes[46]);
		assertEquals(2000, Settings.bestTimes[50]);
		assertEquals(0, Settings.bestScores[52]);
		assertEquals(60 * 60 * 1000, Settings.bestTimes[53]);
	}
}
