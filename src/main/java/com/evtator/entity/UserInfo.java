/*
 * Holds the user from a successful channel login, that is, the uid, the name and the session token
 * set by UserAdapter.loginSuccessed.
 */
package com.evtator.entity;

/**
 * 渠道登录后的用户信息
 */
public class UserInfo {
	private String uid;
	private String userName;
	private String token;

	public String getUID() {
		return uid;
	}

	public void setUID(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
