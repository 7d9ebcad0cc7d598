package com.evtator.apiadapter;

import android.app.Activity;

/**
 * 扩展适配，用于扩展某些功能
 */

public abstract interface IExtendAdapter {
	
	/**
	 * 按功能编号执行扩展功能，返回结果字符串
	 */
	public abstract String callFunction(Activity a, int functionId);
	
	/**
	 * 是否支持某功能
	 */
	public abstract boolean isFunctionSupported(int functionId);
	
}
