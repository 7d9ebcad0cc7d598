/*
 * Runs UC SDK initialization from the splash screen when callFunction receives the splash init id,
 * the only id isFunctionSupported accepts. initSplashSdk registers a SplashReceiver, builds game
 * parameters from AppConfig and calls initSdk. On an init success event the receiver reports to
 * SdkAdapter and starts the splash on the UI thread; on a failure event it only logs. It
 * unregisters itself in both cases.
 */
package com.evtator.apiadapter.uc;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.evtator.GameSplashActivity;
import com.evtator.apiadapter.IExtendAdapter;
import com.evtator.utility.AppConfig;

/**
 * 扩展功能适配
 */
public class ExtendAdapter implements IExtendAdapter {

	/**
	 * Copied once when the singleton is built, so it stays empty if that happens before
	 * ActivityAdapter.onApplicationInit sets the tag.
	 */
	String logTag = ActivityAdapter.channelTag;
	
	SDKEventReceiver receiver = null;
	
	private void initSplashSdk(GameSplashActivity a){
		try{
			// Kept in a field so the receiver callbacks and the catch block can unregister it;
			// each call replaces the previous one.
			this.receiver = new SplashReceiver(this, a);
			UCGameSdk.defaultSdk().registeSDKEventReceiver(receiver);
			GameParamInfo gameParamInfo = new GameParamInfo();
			// A missing or non-numeric game id throws here. The catch below logs it and removes the
			// receiver, so no init event follows and the splash never starts.
			gameParamInfo.setGameId(Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_game_id")));
			gameParamInfo.setEnablePayHistory(true);
			gameParamInfo.setEnableUserChange(false);
			// Any value other than "portrait", ignoring case, gives landscape: "Portrait" gives
			// portrait, while "landscape" or "sensor" give landscape.
			gameParamInfo.setOrientation(AppConfig.getInstance().getConfigValue("screenOrientation").equalsIgnoreCase("portrait") ? UCOrientation.PORTRAIT : UCOrientation.LANDSCAPE);
			
			SDKParams sdkParams = new SDKParams();
			sdkParams.put("logLevel", UCLogLevel.DEBUG);
			sdkParams.put("debugMode", false);
			sdkParams.put("gameParams", gameParamInfo);
			UCGameSdk.defaultSdk().initSdk(a, sdkParams);
		}catch(Exception e){
			Log.d(logTag, "splash init exception");
			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
		}
	}
	
	public static ExtendAdapter getInstance() {
		return AdapterHolder.instance;
	}
	
	private static class AdapterHolder {
		static ExtendAdapter instance = new ExtendAdapter();
	}
	@Override
	public String callFunction(Activity a, int fid) {
		Log.d(logTag, "callFunction");
		// 功能编号120：在闪屏界面初始化UC SDK
		if(fid == GameSplashActivity.FUNCTION_SPLASH_INIT){
			// The cast throws ClassCastException if the activity is not a GameSplashActivity.
			initSplashSdk((GameSplashActivity)a);
		}
		// Returns an empty string whatever the id.
		return "";
	}
	@Override
	public boolean isFunctionSupported(int fid) {
		Log.d(logTag, "isSupportedFunc");
		return GameSplashActivity.FUNCTION_SPLASH_INIT == fid;
	}
	static class SplashReceiver extends SDKEventReceiver {
		final ExtendAdapter adapter;
		private final GameSplashActivity activity;
		SplashReceiver(ExtendAdapter adapter, GameSplashActivity activity) {
			this.adapter = adapter;
			this.activity = activity;
		}
		@Subscribe(event = 1)
		private void onInitSuccess() {
			Log.d(adapter.logTag, "splash init success");
			SdkAdapter.getInstance().initSuccessed();
			// The receiver is removed on success and on failure alike.
			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(adapter.receiver);
			// runOnUiThread makes startSplash run on the activity's UI thread.
			activity.runOnUiThread(new StartSplashTask(this, activity));
	    }
		static class StartSplashTask implements Runnable{
			final SplashReceiver parent;
			private final GameSplashActivity activity;
			StartSplashTask(SplashReceiver parent, GameSplashActivity activity) {
				this.parent = parent;
				this.activity = activity;
			}
			@Override
			public void run() {
				this.activity.startSplash();
			}
		}
	    
	    @Subscribe(event = 2)
	    private void onInitFailed(String result) {
			// Failure is only logged: SdkAdapter is not told and the splash is not started.
			Log.d(adapter.logTag, "splash init failed:" + result);
			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(adapter.receiver);
		}
	}
}
