package com.ea.games.gamesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 发布包Activity扩展信息回调
 */
public interface GameSdkExtendInterface {
	/**
	 * 生命周期回调
	 * @see android.app.Activity#onNewIntent(Intent)
	 */
	void onNewIntent(final Intent intent);
	
	/**
	 * 生命周期回调
	 * @see android.app.Activity#onStart()
	 */
	void onStart();
	
	/**
	 * 生命周期回调
	 * @see android.app.Activity#onRestart()
	 */
	void onRestart();
	
	/**
	 * 生命周期回调
	 * @see android.app.Activity#onStop()
	 */
	void onStop();
	
	/**
	 * 生命周期回调
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	void onSaveInstanceState(Bundle outState);
	
	/**
	 * 生命周期回调
	 * @see android.app.Activity#onActivityResult(int, int, Intent)
	 */
    void onActivityResult(int requestCode, int resultCode, Intent intent);
	
    /**
     * 生命周期回调
     */
    void attachBaseContext(final Context base);
}
