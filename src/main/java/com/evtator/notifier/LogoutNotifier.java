/*
 * Logout outcome callback; success is reported after the stored user is cleared.
 */
package com.evtator.notifier;

/**
 * 注销结果通知
 */
public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
