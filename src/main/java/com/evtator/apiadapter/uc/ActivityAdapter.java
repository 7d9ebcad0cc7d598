/*
 * Connects the host Activity's lifecycle to the UC game SDK. onApplicationInit stores the
 * application context and builds the log tag. onCreate registers an EventReceiver bound to that
 * activity, and onDestroy unregisters it and clears both fields, while the other hooks only log.
 * EventReceiver turns SDK login, logout, exit and payment events into calls on the UserAdapter,
 * SdkAdapter and PayAdapter singletons.
 */
package com.evtator.apiadapter.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.open.OrderInfo;

import com.evtator.apiadapter.IActivityAdapter;
import com.evtator.utility.AppConfig;

/**
 * 和渠道平台主Activity生命周期耦合的方法
 */

public class ActivityAdapter implements IActivityAdapter {
	
	public static String channelTag = "";
	
	private SDKEventReceiver eventReceiver = null;
	
	/**
	 * Holder idiom: the instance is built on the first getInstance call.
	 */
	private static class AdapterHolder {
		static ActivityAdapter instance = new ActivityAdapter();
	}
	
	public static ActivityAdapter getInstance() {
		return AdapterHolder.instance;
	}
	
	private static Context appContext;
    /**
	 * 按名称和类型查找资源ID
	 */	
	public static int getResId(String resName, String resType){
		// Needs appContext, which onApplicationInit sets and onDestroy clears; getIdentifier
		// returns 0 when no resource of that name and type exists.
		Resources resources = appContext.getResources();
		return resources.getIdentifier(resName, resType, appContext.getPackageName());
	}
	
	public ActivityAdapter() {
	}
	
	@Override
	public void onPause(Activity a) {
		Log.d(channelTag, "onPause");
	}

	@Override
	public void onResume(Activity a) {
		Log.d(channelTag, "onResume");
	
	}

	@Override
	public void onDestroy(Activity a) {
		Log.d(channelTag, "onDestroy");
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
		// Cleared so that the next onCreate registers a receiver for the new activity.
		eventReceiver = null;
		appContext = null;
	}
	
	@Override
	public void onStart(Activity a) {
		Log.d(channelTag, "onStart");
	}

	@Override
	public void onCreate(Activity a) {
		Log.d(channelTag, "onCreate");
		// Skips registration if a receiver is already set, so repeated onCreate calls without
		// onDestroy keep the receiver bound to the first Activity.
		if (eventReceiver == null) {
			eventReceiver = new EventReceiver(this, a);
			UCGameSdk.defaultSdk().registeSDKEventReceiver(eventReceiver);
		}
		
	}

	@Override
	public void onStop(Activity a) {
		Log.d(channelTag, "onStop");
	}

	@Override
	public void onRestart(Activity a) {
		Log.d(channelTag, "onRestart");
	}


	@Override
	public void onNewIntent(Intent i) {
		Log.d(channelTag, "onNewIntent");
	}

	@Override
	public void onActivityResult(Activity a, int requestCode, int resultCode,
			Intent data) {
		Log.d(channelTag, "onActivityResult");
	}

	@Override
	public void onApplicationInit(Context c) {
		ActivityAdapter.appContext = c;
		// A config value of "demo" gives the tag "channel.demo"; a null value gives "channel.null"
		// by string concatenation.
		channelTag = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.d(channelTag, "onApplicationInit");
	}
	
	//------------------- UC SDK事件接收器，按事件编号分发登录、注销、支付和退出结果
	static class EventReceiver extends SDKEventReceiver {
		final ActivityAdapter adapter;
		private final Activity activity;
		EventReceiver(ActivityAdapter adapter, Activity activity) {
			this.adapter = adapter;
			this.activity = activity;
		}
	    @Subscribe(event = 4)
	    private void onLoginSuccess(String accountId) {
	    	// The SDK supplies only the account id; the other two arguments are the fixed strings
	    	// "1" and "noName".
	    	UserAdapter.getInstance().loginSuccessed(activity, "1", "noName", accountId);
	    }
	    @Subscribe(event = 5)
	    private static void onLoginFailed(String result) {
	    	UserAdapter.getInstance().loginFailed(result);
		}
	    @Subscribe(event = 15)
	    private static void onExit() {
	    	SdkAdapter.getInstance().exitSuccessed();
	    }
	    @Subscribe(event = 13)
		private static void onLogoutSuccess() {
	    	UserAdapter.getInstance().logoutSuccessed();
	    }
	    @Subscribe(event = 14)
		private static void onLogoutFailed() {
	    	UserAdapter.getInstance().logoutFailed("");
	    }
	    @Subscribe(event = 8)
		//支付取消通知
		private static void onPayCanceled(OrderInfo orderInfo) {
	    	if(orderInfo==null)
	    		return;
	    	// The cancel is reported only while PayAdapter says a payment is in progress, and the
	    	// flag is then cleared, so a repeated cancel event is dropped.
	    	if(PayAdapter.getInstance().isAtPay()){
	    		PayAdapter.getInstance().payCanceled();
	    		PayAdapter.getInstance().setAtPay(false);			
	    	}	
	    	
		}
		@Subscribe(event = 7)
			//支付成功通知
		private static void onPaySuccess(OrderInfo orderInfo) {
			if( orderInfo==null )
				return ;
			// Unlike cancel, success is reported without checking isAtPay; the flag is cleared
			// afterwards.
			PayAdapter.getInstance().paySuccessed();
    		PayAdapter.getInstance().setAtPay(false);
		}
	}
}
