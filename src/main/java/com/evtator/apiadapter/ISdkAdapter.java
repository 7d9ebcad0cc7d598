package com.evtator.apiadapter;

import android.app.Activity;

/**
 * 平台基本功能的适配，如初始化，检测更新，退出
 */

public abstract interface ISdkAdapter {
	
	/**
	 * SDK子版本号
	 */
	public abstract String getSdkSubVersion();
	
	/**
	 * 渠道的sdk版本信息
	 */
	public abstract String getChannelSdkVersion();
	
	/**
	 * 该渠道的sdk是不是有自己的退出界面
	 */
	public abstract boolean isShowExitDialog();
	
	/**
	 * 初始化
	 */
	public abstract void init(Activity a);
	
	/**
	 * 检测更新
	 */
	public abstract void checkUpdate(Activity a);
	
	/**
	 * 退出操作
	 */
	public abstract void exit(Activity a);
}
