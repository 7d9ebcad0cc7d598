/*
 * Singleton facade for login, logout and role submission; each call goes unchanged to the UC
 * UserAdapter, and results come back through the notifiers registered on Platform.
 */
package com.evtator;

import android.app.Activity;

import com.evtator.apiadapter.IUserAdapter;
import com.evtator.apiadapter.uc.UserAdapter;
import com.evtator.entity.GameRoleInfo;

/**
 * 用户功能：登录、注销、提交角色信息
 */
public class User {
	private static final User instance = new User();

	public static User getInstance() {
		return instance;
	}

	private IUserAdapter userAdapter() {
		return UserAdapter.getInstance();
	}

	public void login(Activity activity) {
		userAdapter().login(activity);
	}

	public void logout(Activity activity) {
		userAdapter().logout(activity);
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean create) {
		userAdapter().setGameRoleInfo(activity, roleInfo, create);
	}
}
