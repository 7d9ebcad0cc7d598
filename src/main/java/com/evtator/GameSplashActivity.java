/*
 * Shows a full-screen view without a title bar in the subclass's background colour and initialises
 * the SDK. Then it either hands control to the channel's splash init function or waits 1.5 seconds
 * itself before calling the subclass's onSplashStop.
 */
package com.evtator;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 闪屏Activity：显示背景色，初始化渠道，然后显示闪屏并在结束时调用onSplashStop
 */
public abstract class GameSplashActivity extends Activity {
	/** 在闪屏界面初始化渠道SDK的扩展功能 */
	public static final int FUNCTION_SPLASH_INIT = 120;
	/**
	 * 1500 ms, that is 1.5 seconds, before onSplashStop.
	 */
	private static final long SPLASH_MILLIS = 1500;

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		View background = new View(this);
		background.setBackgroundColor(getBackgroundColor());
		setContentView(background);

		Sdk.getInstance().onApplicationInit(this);
		// The channel starts the splash itself once its SDK is initialised.
		if (Extend.getInstance().isFunctionSupported(FUNCTION_SPLASH_INIT)) {
			Extend.getInstance().callFunction(this, FUNCTION_SPLASH_INIT);
		} else {
			startSplash();
		}
	}

	public void startSplash() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// Skips onSplashStop if the activity is already finishing, for example because the
				// player left during the wait.
				if (!isFinishing()) {
					onSplashStop();
				}
			}
		}, SPLASH_MILLIS);
	}
}
