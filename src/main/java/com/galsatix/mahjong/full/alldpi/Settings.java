/*
 * Keeps player progress in static state: per-level best times, best scores, unlock and
 * classic-completion flags, an option bit set, language, and a day-by-month grid of daily
 * challenge results. load() takes one of two paths: if the splitGameSave preference is set it
 * calls load_new, which reads one SharedPreferences key per field; otherwise it parses the legacy
 * "settings" record in a fixed field order and then calls save(), which rewrites everything as
 * preference keys and sets the markers that send the next launch down the new path. Each mode's
 * in-progress game lives in its own record store named after the mode. resetGame and the separate
 * allocation of unlocked must run before any loader indexes the arrays.
 */
package com.galsatix.mahjong.full.alldpi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galsatix.mahjong.full.App;
import com.galsatix.mahjong.full.FlurryAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class Settings {
	/**
	 * flags is a bit set indexed by the SOUND..TUTORIAL constants below and read through hasFlag.
	 */
	static long winCount, flags;
	/**
	 * -1 means no tower size has been chosen yet; switchTowerSize replaces it with the target's
	 * value before cycling.
	 */
	static int towerSize = -1;
	static byte language;

	/**
	 * Times are in milliseconds; one hour (3600000) marks a level with no recorded time, and a
	 * score of 0 marks no score.
	 */
	public static int[] bestTimes, bestScores;
	/**
	 * resetGame does not allocate unlocked; load and load_shared allocate it themselves.
	 */
	static boolean[] unlocked, classic_completed;
	static byte[] dices;

	static boolean View_Grid = false;
	static boolean MahjongVillageNever = false;
	/**
	 * Bit positions within flags.
	 */
	static final int SOUND = 0;
	static final int VIBRATION = 1;
	static final int DIFFICULTY = 2;
	static final int HIGHLIGHT = 3;
	static final int ANIMATION = 4;
	static final int TUTORIAL = 5;

	static boolean isLoaded = false;

	/**
	 * DailyMaxYear is the last covered year inclusive, so six years run from the base year to the
	 * base year plus five.
	 */
	public static final int DailyYearsCount = 6;
	public static final int DailyMaxYear = 2019 + DailyYearsCount - 1;
	/**
	 * One row per month across all covered years, indexed month + (year - base) * 12, with 31
	 * zero-based day columns.
	 */
	static boolean[][] dailyChallengeStatus = new boolean[12 * DailyYearsCount][31];
	static boolean useBigDice = true;

	/**
	 * Scans only from index 47 upward; the first level that is unlocked, has a time over an hour
	 * or below zero, or has a negative score triggers a reset of that level and every later one,
	 * logged once. For example, a time of -5 at level 50 resets levels 50 to the end and leaves
	 * 47..49 untouched.
	 */
	static void checkBrokenSave() {
		for (int i = 30 + 17; i < Target.MAX_LEVELS; i++)
			if (unlocked[i] || bestTimes[i] > 60 * 60 * 1000 || bestTimes[i] < 0 || bestScores[i] < 0) {
				FlurryAgent.logEvent("Broken Save");
				Log.i("M1_Save", "Broken Save");
				// Continues from the offending index so the reset runs to the end; the break then
				// stops the outer scan.
				for (; i < Target.MAX_LEVELS; i++) {
					unlocked[i] = false;
					bestTimes[i] = 60 * 60 * 1000;
					bestScores[i] = 0;
				}
				break;
			}
	}

	static void checkLevelUp() {
	}

	static void clearFlag(int i) {
		// The long literal lets bit positions above 31 work.
		flags &= ~(1L << i);
	}

	/**
	 * Maps the mode to its record store name and deletes it; an unlisted mode leaves the name
	 * empty, and any Throwable is swallowed so the caller gets no failure signal.
	 */
	static void eraseGameSave(int mode) {
		String name = "";
		try {
			switch (mode) {
			case Game.MODE_CLASSIC:
				name = "game_classic";
				break;
			case Game.MODE_TIME:
				name = "game_time";
				break;
			case Game.MODE_CHALLENGE:
				name = "game_challenge";
				break;
			case Game.MODE_ENDLESS:
				name = "game_endless";
				break;
			case Game.MODE_DAILY_CHALLENGE:
				name = "game_daily_challenge";
				break;
			}
			RecordStore.deleteRecordStore(name);
		} catch (Throwable e) {
		}
	}

	/**
	 * Looks for a file with exactly the store's name before opening the store with the create flag
	 * set, then loads the last record into a throwaway Game and reports false if its state is
	 * STATE_NONE. A store that exists but holds no records counts as a save; any exception yields
	 * false.
	 */
	static boolean gameSaveExists(int mode) {
		try {
			String name = "";
			switch (mode) {
			case Game.MODE_CLASSIC:
				name = "game_classic";
				break;
			case Game.MODE_TIME:
				name = "game_time";
				break;
			case Game.MODE_CHALLENGE:
				name = "game_challenge";
				break;
			case Game.MODE_ENDLESS:
				name = "game_endless";
				break;
			case Game.MODE_DAILY_CHALLENGE:
				name = "game_daily_challenge";
				break;
			}
			String[] files = App.activity.fileList();
			int i;
			// The loop leaves i equal to files.length when no name matches.
			for (i = 0; i < files.length && name.compareTo(files[i]) != 0; i++)
				;
			if (i >= files.length)
				return false;
			RecordStore db = RecordStore.openRecordStore(name, true);
			if (db.getNumRecords() > 0) {
				// Reads the record whose id is one below the next id to be assigned, i.e. the last
				// one added; load, load_game and load_shared use the same pattern.
				byte[] buf = db.getRecord(db.getNextRecordID() - 1);
				ByteArrayInputStream bais = new ByteArrayInputStream(buf);
				DataInputStream dis = new DataInputStream(bais);
				Game game = new Game();
				game.load(dis);
				if (game.state == Game.STATE_NONE)
					return false;
			}
			Common.closeRecordStore(db);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Counts completed days 0..30 in one month; a negative month or a year outside the covered
	 * range gives 0.
	 */
	static int getCompleteInMonth(int year, int month) {
		if (month < 0)
			return 0;
		int i, res = 0;
		for (i = 0; i < 31; i++)
			if (isDailyCompleted(year, month, i))
				res++;
		return res;
	}

	/**
	 * Counts achievements rather than levels: each level adds up to three, one each for a positive
	 * score, a time under an hour and classic completion, so a fully finished level adds 3.
	 */
	static int getCompletedLevels() {
		int i, res = 0;
		for (i = 0; i < Target.MAX_LEVELS; i++) {
			if (bestScores[i] > 0)
				res++;
			if (bestTimes[i] < 1000 * 60 * 60)
				res++;
			if (classic_completed[i])
				res++;
		}
		return res;
	}

	/**
	 * Packs one row into an int with bit i set for day i, the inverse of setStatusMonth; days 0
	 * and 2 completed give 1 + 4 = 5. Only bits 0..30 are used, so the sign bit stays clear.
	 */
	private static int getStatusMonth(int month) {
		if (month < 0)
			return 0;
		int i, res = 0;
		for (i = 0; i < 31; i++)
			if (dailyChallengeStatus[month][i])
				res += 1 << i;
		return res;
	}

	/**
	 * Builds nine comma-separated fields: the completed counts for classic, timed and challenge,
	 * each followed by the current level in that mode, then the endless tower number, the current
	 * level and the mode.
	 */
	public static String getStatusString() {
		int i;
		int tmp_classic_levels = 0;
		int tmp_timed_levels = 0;
		int tmp_challenge_levels = 0;
		for (i = 0; i < Target.MAX_LEVELS; i++) {
			if (bestScores[i] > 0)
				tmp_challenge_levels++;
			if (bestTimes[i] < 1000 * 60 * 60)
				tmp_timed_levels++;
			if (classic_completed[i])
				tmp_classic_levels++;
		}
		return "" + tmp_classic_levels + "," +
				Game.level_classic + "," +

				tmp_timed_levels + "," +
				Game.level_timed + "," +

				tmp_challenge_levels + "," +
				Game.level_challenge + "," +

				Game.endless_tower_number + "," +
				Game.level + "," +
				Game.mode;
	}

	/**
	 * Returns an exclusive upper bound on open challenge levels. It starts with 8 free levels,
	 * adds one per level with a positive score, adds one per unlocked flag among the first count
	 * indices, then extends across any consecutive unlocked run. Example: 3 scored levels give 11;
	 * unlocked[2] makes 12; unlocked[12] and [13] set with [14] clear end at 14. Every step stops
	 * at MAX_LEVELS.
	 */
	static int getUnlockedLevels() {
		int count = 8;
		int i;
		for (i = 0; i < Target.MAX_LEVELS && count < Target.MAX_LEVELS; i++) {
			if (bestScores[i] > 0)
				count++;
		}

		int res = count;
		for (i = 0; i < count && res < Target.MAX_LEVELS; i++) {
			if (unlocked[i])
				res++;
		}
		for (; res < Target.MAX_LEVELS && unlocked[res]; res++)
			;
		return res;
	}

	static int getUnlockedLevels(int mode) {
		// Only challenge mode is gated; every other mode reports all levels open.
		if (mode != Game.MODE_CHALLENGE)
			return Target.MAX_LEVELS;
		return getUnlockedLevels();
	}

	static boolean hasFlag(int i) {
		// Shift binds tighter than &, so the mask is built first.
		return (flags & 1L << i) != 0;
	}

	/**
	 * Years outside the covered range and negative indices give false; callers must keep month
	 * within 0..11 and date within 0..30. Example: month 3 two years after the base year reads row
	 * 27.
	 */
	static boolean isDailyCompleted(int year, int month, int date) {
		if (month < 0 || date < 0 || year < 2019 || year > DailyMaxYear)
			return false;
		return dailyChallengeStatus[month + (year - 2019) * 12][date];
	}

	/**
	 * True when days 0..count-1 are all completed, so a count of 0 gives true; a negative month
	 * gives false.
	 */
	static boolean isMonthComplete(int year, int month, int count) {
		if (month < 0)
			return false;
		int i;
		for (i = 0; i < count; i++)
			if (!isDailyCompleted(year, month, i))
				return false;
		return true;
	}

	static boolean levelUnlocked(int level, int mode) {
		// A level is open if flagged explicitly or below the mode's bound; level must be a valid
		// index.
		return unlocked[level] || level < getUnlockedLevels(mode);
	}

	static boolean load() {
		int i;
		// Default options: sound, vibration, highlight, animation and tutorial on (1 + 2 + 8 + 16
		// + 32 = 59), difficulty off.
		flags = (1 << SOUND) + (1 << VIBRATION) + (1 << HIGHLIGHT) + (1 << ANIMATION) + (1 << TUTORIAL);
		resetGame();
		Settings.unlocked = new boolean[Target.MAX_LEVELS];

		SharedPreferences prefs = App.activity.getSharedPreferences("game_save", Context.MODE_PRIVATE);
		// Runs once per install, since the marker is committed right after all five per-mode saves
		// are erased.
		if (!prefs.getBoolean("fix_128_Complete", false)) {
			eraseGameSave(Game.MODE_CLASSIC);
			eraseGameSave(Game.MODE_CHALLENGE);
			eraseGameSave(Game.MODE_TIME);
			eraseGameSave(Game.MODE_ENDLESS);
			eraseGameSave(Game.MODE_DAILY_CHALLENGE);

			prefs.edit().putBoolean("fix_128_Complete", true).commit();
		}

		// set while levels 37..40 are read; a failure there clears levels 30..37
		boolean tutorial = false;
		// A new-format save takes priority; locale detection and the legacy record are skipped,
		// and the result is true.
		if (prefs.getBoolean("splitGameSave", false)) {
			load_new();
			return true;
		}
		// Locale picks the default language index, which a legacy record read below overwrites.
		if (Locale.getDefault().getLanguage().equals("de")) {
			Settings.language = 1;
		} else if (Locale.getDefault().getLanguage().equals("es")) {
			Settings.language = 2;
		} else if (Locale.getDefault().getLanguage().equals("fr")) {
			Settings.language = 3;
		} else if (Locale.getDefault().getLanguage().equals("it")) {
			Settings.language = 4;
		} else if (Locale.getDefault().getLanguage().equals("ru")) {
			Settings.language = 5;
		} else if (Locale.getDefault().getLanguage().equals("pt")) {
			Settings.language = 6;
		} else if (Locale.getDefault().getLanguage().equals("tr")) {
			Settings.language = 7;
		} else {
			Settings.language = 0;
		}

		RecordStore db = null;
		boolean loaded = false;
		try {
			db = RecordStore.openRecordStore("settings", true);
			if (db.getNumRecords() > 0) {
				byte[] buf = db.getRecord(db.getNextRecordID() - 1);
				ByteArrayInputStream bais = new ByteArrayInputStream(buf);
				DataInputStream dis = new DataInputStream(bais);
				// Fields must be read in exactly the order they were written; a shorter record
				// throws EOFException, caught below, leaving the fields read so far in place.
				flags = dis.readLong();
				language = dis.readByte();
				for (i = 0; i < 16; i++)
					bestTimes[i] = dis.readInt();
				for (i = 0; i < 16; i++)
					bestScores[i] = dis.readInt();
				// The legacy record embeds the game state; its level becomes the classic level.
				ScreenObject.game.load(dis);
				Game.level_classic = Game.level;
				loaded = true;
				// If new-format keys exist they replace what was just read, the current game goes
				// to its own record, and the rest of the legacy record is ignored.
				if (load_new()) {
					Common.closeRecordStore(db);
					save_game();
					return true;
				}
				for (i = 16; i < 21; i++)
					bestTimes[i] = dis.readInt();
				for (i = 16; i < 21; i++)
					bestScores[i] = dis.readInt();
				// Unlock flags for levels 0..20 come before or after winCount depending on
				// SizeIndex; both branches read 21 flags.
				if (App.Target.SizeIndex != 2 &&
						App.Target.SizeIndex != 1)
					for (i = 0; i < 21; i++)
						unlocked[i] = dis.readBoolean();
				winCount = dis.readLong();
				if (App.Target.SizeIndex == 1 ||
						App.Target.SizeIndex == 2)
					for (i = 0; i < 21; i++)
						unlocked[i] = dis.readBoolean();
				for (i = 21; i < 27; i++)
					bestTimes[i] = dis.readInt();
				for (i = 21; i < 27; i++)
					bestScores[i] = dis.readInt();
				for (i = 21; i < 27; i++)
					unlocked[i] = dis.readBoolean();
				for (i = 27; i < 30; i++)
					bestTimes[i] = dis.readInt();
				for (i = 27; i < 30; i++)
					bestScores[i] = dis.readInt();
				for (i = 27; i < 30; i++)
					unlocked[i] = dis.readBoolean();
				for (i = 30; i < 33; i++)
					bestTimes[i] = dis.readInt();
				for (i = 30; i < 33; i++)
					bestScores[i] = dis.readInt();
				for (i = 30; i < 33; i++)
					unlocked[i] = dis.readBoolean();
				for (i = 33; i < 37; i++)
					bestTimes[i] = dis.readInt();
				for (i = 33; i < 37; i++)
					bestScores[i] = dis.readInt();
				for (i = 33; i < 37; i++)
					unlocked[i] = dis.readBoolean();
				tutorial = true;
				for (i = 37; i < 41; i++) {
					bestTimes[i] = dis.readInt();
					bestScores[i] = dis.readInt();
					unlocked[i] = dis.readBoolean();
				}
				tutorial = false;
				for (i = 41; i < 47; i++) {
					bestTimes[i] = dis.readInt();
					bestScores[i] = dis.readInt();
					unlocked[i] = dis.readBoolean();
				}

				Game.level_classic = dis.readInt();
				Game.level_timed = dis.readInt();
				Game.level_challenge = dis.readInt();
				// When sharedLoad is set the layout carries an extra long here, which is skipped.
				if (App.activity.sharedLoad)
					dis.readLong();
				for (i = 47; i < 56; i++) {
					bestTimes[i] = dis.readInt();
					bestScores[i] = dis.readInt();
					unlocked[i] = dis.readBoolean();
				}
				if (App.activity.sharedLoad)
					dis.readLong();
				for (i = 56; i < 62; i++) {
					bestTimes[i] = dis.readInt();
					bestScores[i] = dis.readInt();
					unlocked[i] = dis.readBoolean();
				}
				Game.endless_tower_number = dis.readInt();
				for (i = 62; i < 65; i++) {
					bestTimes[i] = dis.readInt();
					bestScores[i] = dis.readInt();
					unlocked[i] = dis.readBoolean();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// resetGame set these to 0, so the fallbacks apply only if the record stored negative
		// values.
		if (Game.level_classic < 0)
			Game.level_classic = Game.level;
		if (Game.level_challenge < 0)
			Game.level_challenge = Game.getFirstChallengeLevel();
		if (Game.level_timed < 0)
			Game.level_timed = Game.getFirstTimedLevel();

		if (tutorial) {
			for (i = 30; i < 38; i++)
				bestTimes[i] = 1000 * 60 * 60;
			for (i = 30; i < 38; i++)
				bestScores[i] = 0;
			for (i = 30; i < 38; i++)
				unlocked[i] = false;
		}

		Common.closeRecordStore(db);
		checkBrokenSave();
		isLoaded = true;
		// Rewriting in the new format sets newSave and splitGameSave, so later launches load
		// through load_new; the return reports whether a legacy record was read.
		save();
		return loaded;
	}

	/**
	 * Reads all 72 month rows, where a missing key yields 0 and clears the row; initDate runs
	 * first so its selection serves as the default for the stored one.
	 */
	static void loadDailyStatus() {
		SharedPreferences prefs = App.activity.getSharedPreferences("game_save", Context.MODE_PRIVATE);
		int i, count = 12 * DailyYearsCount;
		for (i = 0; i < count; i++)
			setStatusMonth(i, prefs.getInt("month_" + i, 0));
		Game.initDate();
		Game.selected_date = prefs.getInt("selected_date", Game.selected_date);
		Game.selected_month = prefs.getInt("selected_month", Game.selected_month);
	}

	/**
	 * Replaces ScreenObject.game with the mode's last saved record; an empty store leaves the game
	 * unchanged, and errors are swallowed.
	 */
	static void load_game(int mode) {
		try {
			String name = "";
			switch (mode) {
			case Game.MODE_CLASSIC:
				name = "game_classic";
				break;
			case Game.MODE_TIME:
				name = "game_time";
				break;
			case Game.MODE_CHALLENGE:
				name = "game_challenge";
				break;
			case Game.MODE_ENDLESS:
				name = "game_endless";
				break;
			case Game.MODE_DAILY_CHALLENGE:
				name = "game_daily_challenge";
				break;
			}
			RecordStore db = RecordStore.openRecordStore(name, true);
			if (db.getNumRecords() > 0) {
				byte[] buf = db.getRecord(db.getNextRecordID() - 1);
				ByteArrayInputStream bais = new ByteArrayInputStream(buf);
				DataInputStream dis = new DataInputStream(bais);

				ScreenObject.game.load(dis);
			}
			Common.closeRecordStore(db);
		} catch (Throwable e) {
		}
	}

	/**
	 * Returns false without touching any state unless the newSave marker exists; otherwise every
	 * field falls back to the same defaults resetGame and load use.
	 */
	static boolean load_new() {
		SharedPreferences prefs = App.activity.getSharedPreferences("game_save", Context.MODE_PRIVATE);
		if (!prefs.getBoolean("newSave", false)) {
			Log.i("M1_Save", "Loading Old Save");
			return false;
		}
		Log.i("M1_Save", "Loading New Save");
		for (int i = 0; i < Target.MAX_LEVELS; i++) {
			bestTimes[i] = prefs.getInt("bestTimes_" + i, 60 * 60 * 1000);
			bestScores[i] = prefs.getInt("bestScores_" + i, 0);
			unlocked[i] = prefs.getBoolean("unlocked_" + i, false);
			classic_completed[i] = prefs.getBoolean("classic_completed_" + i, false);
		}
		winCount = prefs.getLong("winCount", 0);
		flags = prefs.getLong("flags", (1 << SOUND) + (1 << VIBRATION) + (1 << HIGHLIGHT) + (1 << ANIMATION) + (1 << TUTORIAL));
		language = (byte) prefs.getInt("language", 0);

		Game.level_classic = prefs.getInt("Game.level_classic", Game.level);
		Game.level_timed = prefs.getInt("Game.level_timed", Game.getFirstTimedLevel());
		Game.level_challenge = prefs.getInt("Game.level_challenge", Game.getFirstChallengeLevel());
		Game.endless_tower_number = prefs.getInt("Game.endless_tower_number", 1);
		Game.puzzle_number = prefs.getInt("Game.puzzle_number", 0);
		MahjongVillageNever = prefs.getBoolean("MahjongVillageNever", false);
		View_Grid = prefs.getBoolean("View_Grid", false);
		useBigDice = prefs.getBoolean("useBigDice", true);
		// A SizeIndex below 6 always overrides the stored dice choice.
		if (App.Target.SizeIndex < 6) 
			useBigDice = false;
		towerSize = prefs.getInt("towerSize", -1);
		// Any mismatch between the stored and target tower size, including a stored -1,
		// reinitialises the game.
		if (towerSize != App.Target.towerSize)
			ScreenObject.game.init();
		isLoaded = true;
		checkBrokenSave();
		loadDailyStatus();
		return true;
	}

	/**
	 * Reads "global_settings" in the order: winCount, flags, language, three mode levels, tower
	 * number, then four fields per level. It returns false only when the store is empty; a failure
	 * partway keeps the values read, still saves them in the new format and returns true.
	 */
	public static boolean load_shared() {
		resetGame();
		Settings.unlocked = new boolean[Target.MAX_LEVELS];
		int i;
		RecordStore db = null;
		try {
			db = RecordStore.openRecordStore("global_settings", true);
			if (db.getNumRecords() <= 0) {
				return false;
			}
			byte[] buf = db.getRecord(db.getNextRecordID() - 1);
			ByteArrayInputStream bais = new ByteArrayInputStream(buf);
			DataInputStream dis = new DataInputStream(bais);
			winCount = dis.readLong();
			flags = dis.readLong();
			language = dis.readByte();
			Game.level_classic = dis.readInt();
			Game.level_timed = dis.readInt();
			Game.level_challenge = dis.readInt();
			Game.endless_tower_number = dis.readInt();
			for (i = 0; i < Target.MAX_LEVELS; i++) {
				bestTimes[i] = dis.readInt();
				bestScores[i] = dis.readInt();
				unlocked[i] = dis.readBoolean();
				classic_completed[i] = dis.readBoolean();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		Common.closeRecordStore(db);
		save_new();
		return true;
	}

	/**
	 * Allocates fresh arrays with the defaults (one-hour times, zero scores, no classic
	 * completion) and zeroes the mode levels; unlocked is left as is.
	 */
	static void resetGame() {
		int i;
		bestTimes = new int[Target.MAX_LEVELS];
		for (i = 0; i < Target.MAX_LEVELS; i++)
			bestTimes[i] = 60 * 60 * 1000;
		bestScores = new int[Target.MAX_LEVELS];
		for (i = 0; i < Target.MAX_LEVELS; i++)
			bestScores[i] = 0;
		classic_completed = new boolean[Target.MAX_LEVELS];
		for (i = 0; i < Target.MAX_LEVELS; i++)
			classic_completed[i] = false;
		Game.level_classic = 0;
		Game.level_timed = 0;
		Game.level_challenge = 0;
	}

	public static void save() {
		save_new();
	}

	/**
	 * Writes each packed month and the selected date and month, then commits synchronously.
	 */
	static void saveDailyStatus() {
		SharedPreferences prefs = App.activity.getSharedPreferences("game_save", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		int i, count = 12 * DailyYearsCount;
		for (i = 0; i < count; i++) {
			int num = getStatusMonth(i);
			ed.putInt("month_" + i, num);
		}
		ed.putInt("selected_date", Game.selected_date);
		ed.putInt("selected_month", Game.selected_month);
		ed.commit();
	}

	/**
	 * Picks the store from Game.mode, serialises ScreenObject.game and hands the bytes to
	 * Common.SaveRms; an unlisted mode writes nothing, and errors are swallowed.
	 */
	static void save_game() {
		String name = "";
		try {
			switch (Game.mode) {
			case Game.MODE_CLASSIC:
				name = "game_classic";
				break;
			case Game.MODE_TIME:
				name = "game_time";
				break;
			case Game.MODE_CHALLENGE:
				name = "game_challenge";
				break;
			case Game.MODE_ENDLESS:
				// Endless games are written only once splitGameSave has been stored, which
				// save_new does.
				if (!App.activity.getSharedPreferences("game_save", Context.MODE_PRIVATE).getBoolean("splitGameSave", false)) {
					return;
				}
				name = "game_endless";
				break;
			case Game.MODE_DAILY_CHALLENGE:
				Log.i("Daily", "save");
				name = "game_daily_challenge";
				break;
			}
			if (name.length() == 0) {
				return;
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			ScreenObject.game.save(dos);
			Common.SaveRms(name, baos.toByteArray());
		} catch (Throwable e) {
		}
	}

	/**
	 * Writes one key per field, marks newSave and splitGameSave, and writes a game in progress to
	 * its own record before committing; daily status then goes out in its own commit.
	 */
	static void save_new() {
		SharedPreferences prefs = App.activity.getSharedPreferences("game_save", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		for (int i = 0; i < Target.MAX_LEVELS; i++) {
			ed.putInt("bestTimes_" + i, bestTimes[i]);
			ed.putInt("bestScores_" + i, bestScores[i]);
			ed.putBoolean("unlocked_" + i, unlocked[i]);
			ed.putBoolean("classic_completed_" + i, classic_completed[i]);
		}
		ed.putLong("winCount", winCount);
		ed.putLong("flags", flags);
		ed.putInt("language", language);
		ed.putInt("Game.level_classic", Game.level_classic);
		ed.putInt("Game.level_timed", Game.level_timed);
		ed.putInt("Game.level_challenge", Game.level_challenge);
		ed.putInt("Game.endless_tower_number", Game.endless_tower_number);
		ed.putInt("Game.puzzle_number", Game.puzzle_number);
		ed.putBoolean("newSave", true);
		ed.putBoolean("splitGameSave", true);
		ed.putBoolean("MahjongVillageNever", MahjongVillageNever);
		ed.putBoolean("View_Grid", View_Grid);
		// An in-progress game is saved to its own record alongside the settings.
		if (ScreenObject.game != null && ScreenObject.game.state == Game.STATE_PLAY)
			save_game();
		ed.putBoolean("useBigDice", useBigDice);
		ed.putInt("towerSize", towerSize);
		ed.commit();
		saveDailyStatus();
	}

	static void setFlag(int i) {
		flags |= 1L << i;
	}

	/**
	 * Unpacks bits 0..30 into one row, clearing days whose bit is off; 5 marks days 0 and 2.
	 */
	private static void setStatusMonth(int month, int status) {
		if (month < 0)
			return;
		int i;
		for (i = 0; i < 31; i++) {
			if ((1 << i & status) != 0)
				dailyChallengeStatus[month][i] = true;
			else
				dailyChallengeStatus[month][i] = false;
		}
	}

	/**
	 * Cycles the size through 0, 1, 2, starting from the target's size when unset; 2 becomes 0,
	 * and -1 with a target of 1 becomes 2. Dice are rescaled and the game reinitialised before
	 * saving.
	 */
	public static void switchTowerSize() {
		if (towerSize < 0)
			towerSize = App.Target.towerSize;
		towerSize = ++towerSize % 3;
		Sprites.setupDiceScale();
		ScreenObject.game.init();
		Settings.save();
	}

	/**
	 * Flags the current level and persists at once.
	 */
	static void unlockLevel() {
		unlocked[Game.level] = true;
		save();
	}

	public static boolean useRewardedVideo() {
		return false;
	}

	/**
	 * Toggles one option bit.
	 */
	static void xorFlag(int i) {
		flags ^= 1L << i;
	}
}
