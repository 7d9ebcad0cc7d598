/*
 * Entry point that hands process setup and the main activity's callbacks to the UC channel
 * adapters. onApplicationInit loads AppConfig, then initialises ActivityAdapter once per process
 * behind a flag on the one static instance. init runs that step first and then has SdkAdapter
 * report through InitNotifier, which must already be registered on Platform. The lifecycle,
 * intent, result and exit calls keep no state and pass straight through.
 */
package com.evtator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evtator.apiadapter.IActivityAdapter;
import com.evtator.apiadapter.ISdkAdapter;
import com.evtator.apiadapter.uc.ActivityAdapter;
import com.evtator.apiadapter.uc.SdkAdapter;
import com.evtator.utility.AppConfig;

/**
 * 平台入口：初始化，以及把主Activity的生命周期交给渠道适配
 */
public class Sdk {
	private static final String TAG = "Sdk";

	private static final Sdk instance = new Sdk();

	private boolean applicationInited = false;

	public static Sdk getInstance() {
		return instance;
	}

	private IActivityAdapter activityAdapter() {
		return ActivityAdapter.getInstance();
	}

	private ISdkAdapter sdkAdapter() {
		return SdkAdapter.getInstance();
	}

	/**
	 * The platform's first Context: the channel configuration is read, then the channel's
	 * onApplicationInit runs, once per process.
	 */
	public synchronized void onApplicationInit(Context context) {
		if (!applicationInited) {
			// The flag is set before the work runs, so if reading the configuration or the channel
			// init throws, later calls do not try again.
			applicationInited = true;
			// The configuration is loaded ahead of the channel init, so anything that init reads
			// from AppConfig is already present.
			AppConfig.getInstance().init(context.getApplicationContext());
			activityAdapter().onApplicationInit(context.getApplicationContext());
		}
	}

	public void init(Activity activity, String productCode, String productKey) {
		Log.d(TAG, "init, productCode : " + productCode);
		onApplicationInit(activity);
		sdkAdapter().init(activity);
	}

	public void onCreate(Activity activity) {
		activityAdapter().onCreate(activity);
	}

	public void onStart(Activity activity) {
		activityAdapter().onStart(activity);
	}

	public void onResume(Activity activity) {
		activityAdapter().onResume(activity);
	}

	public void onPause(Activity activity) {
		activityAdapter().onPause(activity);
	}

	public void onStop(Activity activity) {
		activityAdapter().onStop(activity);
	}

	public void onRestart(Activity activity) {
		activityAdapter().onRestart(activity);
	}

	public void onDestroy(Activity activity) {
		activityAdapter().onDestroy(activity);
	}

	public void onNewIntent(Intent intent) {
		activityAdapter().onNewIntent(intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		activityAdapter().onActivityResult(activity, requestCode, resultCode, data);
	}

	public void exit(Activity activity) {
		sdkAdapter().exit(activity);
	}
}
