package com.evtator.apiadapter;

import android.app.Activity;

import com.evtator.entity.GameRoleInfo;
import com.evtator.entity.OrderInfo;

/**
 * 支付适配
 */

public abstract interface IPayAdapter {
	
	/**
	 * 充值
	 */
	public abstract void charge(Activity a, OrderInfo o, GameRoleInfo r);
	
	/**
	 * 返回支付参数
	 */
	public abstract String getPayParams();
	
	/**
	 * 渠道的支付入口
	 */
	public abstract void pay(Activity a, String resultString, String payParams, OrderInfo o, GameRoleInfo r);
	
}
