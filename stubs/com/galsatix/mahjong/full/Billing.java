// Stand-in for the store's billing service: it answers unpaid. Only a test's own call may set it.
package com.galsatix.mahjong.full;

public class Billing {
	private static boolean paid;

	public static boolean isPaid() {
		return paid;
	}

	/** For tests only. */
	public static void setPaidForTest(boolean value) {
		paid = value;
	}
}
