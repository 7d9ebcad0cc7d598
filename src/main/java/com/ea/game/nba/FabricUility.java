package com.ea.game.nba;

import android.app.Activity;

// all calls are stubbed out: the crash-report service is not part of this build
public class FabricUility {

	/**
	 * Does nothing, so callers may invoke it at any point.
	 */
	static void initFabricUility(Activity activity) {
	}
}
