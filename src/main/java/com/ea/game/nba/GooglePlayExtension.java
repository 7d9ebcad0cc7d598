package com.ea.game.nba;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// all calls are stubbed out: the sign-in service is not part of this build
public class GooglePlayExtension {

	/**
	 * Every method is empty, so the activity may call them at any lifecycle point.
	 */
	public GooglePlayExtension(Activity activity, Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
