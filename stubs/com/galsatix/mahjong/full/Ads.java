// Stand-in for the ad service, which is not rebuilt here: an ad "shown" is counted and logged.
package com.galsatix.mahjong.full;

import android.app.Activity;
import android.util.Log;

public class Ads {
	public static int shown;

	public static void show(Activity activity) {
		shown++;
		Log.i("Ads", "interstitial shown");
	}
}
