/*
 * Passes login, logout and role submission to the UC SDK and turns the results into Platform
 * notifier calls. Its one piece of state, userInfo, is built on a successful login, returned by
 * getUserInfo and cleared on a successful logout. It is therefore null before the first login and
 * after any logout.
 */
package com.evtator.apiadapter.uc;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;

import com.evtator.Platform;
import com.evtator.apiadapter.IUserAdapter;
import com.evtator.entity.GameRoleInfo;
import com.evtator.entity.UserInfo;
import com.evtator.notifier.LoginNotifier;
import com.evtator.notifier.LogoutNotifier;

/**
 * 用户功能适配：登录、注销、角色信息交给UC SDK，结果由ActivityAdapter的事件接收器报告
 */
public class UserAdapter implements IUserAdapter {

	private UserInfo userInfo = null;

	private static class AdapterHolder {
		static UserAdapter instance = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public void setGameRoleInfo(Activity a, GameRoleInfo r, boolean create) {
		Log.d(ActivityAdapter.channelTag, "setGameRoleInfo, create : " + create);
		SDKParams params = new SDKParams();
		params.put("roleId", r.getGameRoleID());
		params.put("roleName", r.getGameRoleName());
		params.put("roleLevel", r.getGameUserLevel());
		params.put("roleCTime", r.getRoleCreateTime());
		params.put("zoneId", r.getServerID());
		params.put("zoneName", r.getServerName());
		UCGameSdk.defaultSdk().submitRoleData(a, params);
	}

	@Override
	public UserInfo getUserInfo(Activity a) {
		return userInfo;
	}

	@Override
	public void login(Activity a) {
		Log.d(ActivityAdapter.channelTag, "login");
		// Passes null parameters; the outcome comes back through loginSuccessed or loginFailed.
		UCGameSdk.defaultSdk().login(a, null);
	}

	@Override
	public void logout(Activity a) {
		Log.d(ActivityAdapter.channelTag, "logout");
		UCGameSdk.defaultSdk().logout(a, null);
	}

	/**
	 * The UC session comes last: it is the user's token.
	 */
	public void loginSuccessed(Activity a, String uid, String userName, String token) {
		UserInfo user = new UserInfo();
		user.setUID(uid);
		user.setUserName(userName);
		user.setToken(token);
		// Stored before the notifier runs, so a getUserInfo call made from onSuccess already
		// returns this user.
		userInfo = user;
		LoginNotifier notifier = Platform.getInstance().getLoginNotifier();
		if (notifier != null) {
			notifier.onSuccess(user);
		}
	}

	public void loginFailed(String message) {
		LoginNotifier notifier = Platform.getInstance().getLoginNotifier();
		if (notifier != null) {
			// Failures carry only the message; the trace is empty.
			notifier.onFailed(message, "");
		}
	}

	public void logoutSuccessed() {
		// Cleared before notifying, for the same reason as in loginSuccessed.
		userInfo = null;
		LogoutNotifier notifier = Platform.getInstance().getLogoutNotifier();
		if (notifier != null) {
			notifier.onSuccess();
		}
	}

	public void logoutFailed(String message) {
		LogoutNotifier notifier = Platform.getInstance().getLogoutNotifier();
		if (notifier != null) {
			notifier.onFailed(message, "");
		}
	}
}
