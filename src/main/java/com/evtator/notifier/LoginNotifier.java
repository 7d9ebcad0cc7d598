/*
 * Login outcome callback; on success it carries the UserInfo that UserAdapter also stores.
 */
package com.evtator.notifier;

import com.evtator.entity.UserInfo;

/**
 * 登录结果通知
 */
public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onCancel();

	void onFailed(String message, String trace);
}
