// Stand-in for the Flurry analytics service, which cannot be had here: events go to the log only.
package com.galsatix.mahjong.full;

import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	public static void logEvent(String event) {
		Log.i("FlurryAgent", event);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.i("FlurryAgent", event + " " + params);
	}
}
