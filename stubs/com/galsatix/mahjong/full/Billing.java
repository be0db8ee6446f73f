// Stand-in for the store's billing service: it answers unpaid. Only a test's own call may set it.
package com.galsatix.mahjong.full;

import android.util.Log;

public class Billing {
	private static boolean paid;

	public static boolean isPaid() {
		return paid;
	}

	/** The purchase of the full version: the store's answer is logged and returned. */
	public static boolean purchase() {
		Log.i("Billing", "purchase of the full version: " + (paid ? "paid" : "unpaid"));
		return paid;
	}

	/** For tests only. */
	public static void setPaidForTest(boolean value) {
		paid = value;
	}
}
