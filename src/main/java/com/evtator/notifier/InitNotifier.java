/*
 * Init outcome callback, answered by SdkAdapter.init from the splash flag.
 */
package com.evtator.notifier;

/**
 * 初始化结果通知
 */
public interface InitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
