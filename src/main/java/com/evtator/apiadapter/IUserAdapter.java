package com.evtator.apiadapter;

import android.app.Activity;

import com.evtator.entity.GameRoleInfo;
import com.evtator.entity.UserInfo;

/**
 * 用户功能适配
 *
 */
public abstract interface IUserAdapter {
	
	/**
	 * 提交角色信息给渠道
	 */
	public abstract void setGameRoleInfo(Activity a, GameRoleInfo r, boolean create);
	
	/**
	 * 获取用户信息
	 */
	public abstract UserInfo getUserInfo(Activity a);
	
	/**
	 * 登录
	 */
	public abstract void login(Activity a);
	
	/**
	 * 注销
	 */
	public abstract void logout(Activity a);

}
