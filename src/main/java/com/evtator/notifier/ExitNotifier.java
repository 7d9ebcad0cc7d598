/*
 * Exit outcome callback; SdkAdapter.exitSuccessed calls onSuccess when it runs.
 */
package com.evtator.notifier;

/**
 * 退出结果通知
 */
public interface ExitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
