/*
 * Passes a payment request, with the order and the player's role, directly to the pay adapter's
 * charge method.
 */
package com.evtator;

import android.app.Activity;

import com.evtator.apiadapter.uc.PayAdapter;
import com.evtator.entity.GameRoleInfo;
import com.evtator.entity.OrderInfo;

/**
 * 支付入口
 */
public class Payment {
	private static final Payment instance = new Payment();

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		PayAdapter.getInstance().charge(activity, orderInfo, roleInfo);
	}
}
