/*
 * Every static method here ignores its arguments and returns at once, and getAdsAvailable answers
 * false on each call, so callers see an unavailable service.
 */
package com.ea.game.nba;

// all calls are stubbed out
public class SupersonicUtility {

	private static void debugPrint(String msg) {
	}
	
	static void createSupersonic() {
	}

	static void shutdownSupersonic() {
	}

	static void initializeSupersonic(String appkey, String userid) {
	}

	static void onResume() {
	}

	static void onPause() {
	}

	static void onDestroy() {
	}

	static boolean getAdsAvailable() {
		return false;
	}

	static void showMovie() {
	}

}
