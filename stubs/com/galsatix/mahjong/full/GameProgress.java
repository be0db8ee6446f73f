// Stand-in for Google Play Games (sign-in, achievements, leaderboard), a service that cannot be
// had here: sign-in succeeds at once, and what would be sent to Play Games is kept and logged.
package com.galsatix.mahjong.full;

import android.app.Activity;
import android.util.Log;

import com.galsatix.mahjong.full.alldpi.Settings;

import java.util.LinkedHashSet;
import java.util.Set;

public class GameProgress {
	static boolean signedIn;
	public static final Set<String> achievements = new LinkedHashSet<String>();
	public static int leaderboardScore;

	public static boolean isSignedIn() {
		return signedIn;
	}

	public static boolean signIn() {
		signedIn = true;
		Log.i("GameProgress", "signed in");
		return true;
	}

	public static void showLeaderboards(Activity activity) {
		Log.i("GameProgress", "leaderboard " + activity.getString(R.string.leaderboard_best_scores__challenge) + ": " + leaderboardScore);
	}

	public static void showAchievements(Activity activity) {
		Log.i("GameProgress", "achievements: " + achievements);
	}

	public static void awardAchiev(String id) {
		if (achievements.add(id))
			Log.i("GameProgress", "achievement " + id);
	}

	/** After a new challenge best: the challenge total goes to the leaderboard, with its achievements. */
	public static void checkAll() {
		int total = 0, scored = 0;
		for (int score : Settings.bestScores) {
			total += score;
			if (score > 0)
				scored++;
		}
		leaderboardScore = total;
		if (scored >= 1)
			awardAchiev(App.getStringFromRes(R.string.achievement_challenger));
		if (scored >= 10)
			awardAchiev(App.getStringFromRes(R.string.achievement_challenge_accepted));
		if (scored == Settings.bestScores.length)
			awardAchiev(App.getStringFromRes(R.string.achievement_challenge_master));
	}
}
