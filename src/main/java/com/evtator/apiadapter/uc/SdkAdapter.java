/*
 * Reports channel initialisation rather than performing it, and handles exit. initSuccessed
 * records that the splash init succeeded, init turns that flag into an InitNotifier success or
 * failure, and exitSuccessed relays the exit result.
 */
package com.evtator.apiadapter.uc;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;

import com.evtator.Platform;
import com.evtator.apiadapter.ISdkAdapter;
import com.evtator.config.SdkConstants;
import com.evtator.notifier.ExitNotifier;
import com.evtator.notifier.InitNotifier;

/**
 * 平台基本功能适配。UC SDK在闪屏界面初始化（ExtendAdapter），这里只报告那次初始化的结果
 */
public class SdkAdapter implements ISdkAdapter {

	/**
	 * Stays false until initSuccessed runs, so init called before the splash result reports
	 * failure.
	 */
	private boolean splashInited = false;

	private static class AdapterHolder {
		static SdkAdapter instance = new SdkAdapter();
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public String getSdkSubVersion() {
		return SdkConstants.version;
	}

	@Override
	public String getChannelSdkVersion() {
		return UCGameSdk.defaultSdk().getSDKVersion();
	}

	/**
	 * The game asks with its own dialog before it calls exit.
	 */
	@Override
	public boolean isShowExitDialog() {
		return false;
	}

	@Override
	public void init(Activity a) {
		InitNotifier notifier = Platform.getInstance().getInitNotifier();
		// With no notifier registered, nothing is reported now and nothing is reported later.
		if (notifier == null) {
			return;
		}
		if (splashInited) {
			notifier.onSuccess();
		} else {
			// The trace is an empty string, as in every failure report of these adapters.
			notifier.onFailed("UC SDK was not initialised on the splash", "");
		}
	}

	@Override
	public void checkUpdate(Activity a) {
		Log.d(ActivityAdapter.channelTag, "checkUpdate: the channel updates the game itself");
	}

	@Override
	public void exit(Activity a) {
		// Passes null parameters; the outcome arrives through exitSuccessed.
		UCGameSdk.defaultSdk().exit(a, null);
	}

	/**
	 * The UC SDK was initialised on the splash.
	 */
	public void initSuccessed() {
		splashInited = true;
	}

	public void exitSuccessed() {
		ExitNotifier notifier = Platform.getInstance().getExitNotifier();
		if (notifier != null) {
			notifier.onSuccess();
		}
	}
}
