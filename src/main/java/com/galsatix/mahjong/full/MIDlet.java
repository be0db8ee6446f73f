package com.galsatix.mahjong.full;

import android.content.Intent;
import android.net.Uri;

/**
 * J2ME-like base of the game's midlet; App drives its lifecycle.
 */
public abstract class MIDlet {

	/** The canvas on display, kept by Display.setCurrent. */
	public static Canvas canvas;

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	public abstract void resumeRequest();

	public abstract void unlockLevel();

	/**
	 * The purchase check: locked until the store reports the full version as paid.
	 */
	public static boolean isLocked() {
		// Nothing is cached here: each call asks Billing again.
		return !Billing.isPaid();
	}

	public void notifyDestroyed() {
		// Finishing App leads to its onDestroy, which calls destroyApp(true).
		App.activity.finish();
	}

	/** Android has no application descriptor, so no property is set. */
	public String getAppProperty(String key) {
		return null;
	}

	public void openReview() {
		// The market scheme needs an app that handles it; with none, startActivity throws
		// ActivityNotFoundException.
		App.activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + App.activity.getPackageName())));
	}
}
