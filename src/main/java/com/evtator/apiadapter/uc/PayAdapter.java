/*
 * Starts UC payments and relays their outcome. pay copies the order and role into UC parameters,
 * remembers the order and raises the atPay flag before handing off. paySuccessed and payCanceled
 * later read that remembered order to tell the PayNotifier on Platform.
 */
package com.evtator.apiadapter.uc;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;

import com.evtator.Platform;
import com.evtator.apiadapter.IPayAdapter;
import com.evtator.entity.GameRoleInfo;
import com.evtator.entity.OrderInfo;
import com.evtator.notifier.PayNotifier;

import java.util.Locale;

/**
 * 支付适配：订单交给UC SDK支付，结果由ActivityAdapter的事件接收器报告
 */
public class PayAdapter implements IPayAdapter {

	private boolean atPay = false;
	/**
	 * Only the latest order is kept, so a second pay before the first result makes both results
	 * report the second order.
	 */
	private OrderInfo order = null;

	private static class AdapterHolder {
		static PayAdapter instance = new PayAdapter();
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public void charge(Activity a, OrderInfo o, GameRoleInfo r) {
		pay(a, "", getPayParams(), o, r);
	}

	/**
	 * UC takes every pay parameter from the order itself.
	 */
	@Override
	public String getPayParams() {
		return "";
	}

	@Override
	public void pay(Activity a, String resultString, String payParams, OrderInfo o, GameRoleInfo r) {
		Log.d(ActivityAdapter.channelTag, "pay, cpOrderID : " + o.getCpOrderID());
		SDKParams params = new SDKParams();
		params.put("cpOrderId", o.getCpOrderID());
		params.put("goodsId", o.getGoodsID());
		params.put("goodsName", o.getGoodsName());
		// Two decimals with Locale.US keep a dot separator whatever the device locale: 6.0 becomes
		// "6.00" and 12.5 becomes "12.50".
		params.put("amount", String.format(Locale.US, "%.2f", o.getAmount()));
		params.put("callbackInfo", o.getExtrasParams());
		params.put("roleId", r.getGameRoleID());
		params.put("roleName", r.getGameRoleName());
		// The order and the flag are stored before the UC call, so a result that arrives during
		// pay already finds them.
		order = o;
		setAtPay(true);
		UCGameSdk.defaultSdk().pay(a, params);
	}

	public boolean isAtPay() {
		return atPay;
	}

	public void setAtPay(boolean atPay) {
		this.atPay = atPay;
	}

	/**
	 * The channel reports the order by the cp order id it was given.
	 */
	public void paySuccessed() {
		PayNotifier notifier = Platform.getInstance().getPayNotifier();
		if (notifier != null && order != null) {
			notifier.onSuccess(order.getCpOrderID(), order.getCpOrderID(), order.getExtrasParams());
		}
	}

	public void payCanceled() {
		PayNotifier notifier = Platform.getInstance().getPayNotifier();
		if (notifier != null && order != null) {
			notifier.onCancel(order.getCpOrderID());
		}
	}
}
