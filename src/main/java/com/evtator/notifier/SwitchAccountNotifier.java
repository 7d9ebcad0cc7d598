/*
 * Account-switch outcome callback; on success it carries the user now logged in.
 */
package com.evtator.notifier;

import com.evtator.entity.UserInfo;

/**
 * 切换账号结果通知
 */
public interface SwitchAccountNotifier {
	void onSuccess(UserInfo userInfo);

	void onCancel();

	void onFailed(String message, String trace);
}
