/*
 * Stores the game's callbacks for init, login, account switching, logout, payment and exit, plus a
 * landscape flag, in one shared instance. Each setter returns the instance so calls can be
 * chained. The getters return the callbacks as they were set, and the exit-dialog query is
 * answered by the SDK adapter.
 */
package com.evtator;

import com.evtator.apiadapter.uc.SdkAdapter;
import com.evtator.notifier.ExitNotifier;
import com.evtator.notifier.InitNotifier;
import com.evtator.notifier.LoginNotifier;
import com.evtator.notifier.LogoutNotifier;
import com.evtator.notifier.PayNotifier;
import com.evtator.notifier.SwitchAccountNotifier;

/**
 * 平台设置：游戏设置的回调，渠道适配通过它们报告结果
 */
public class Platform {
	private static final Platform instance = new Platform();

	/**
	 * Defaults to portrait until setIsLandScape(true) is called.
	 */
	private boolean isLandScape = false;
	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private LogoutNotifier logoutNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;

	public static Platform getInstance() {
		return instance;
	}

	public Platform setIsLandScape(boolean isLandScape) {
		this.isLandScape = isLandScape;
		return this;
	}

	public Platform setInitNotifier(InitNotifier notifier) {
		this.initNotifier = notifier;
		return this;
	}

	public Platform setLoginNotifier(LoginNotifier notifier) {
		this.loginNotifier = notifier;
		return this;
	}

	public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		this.switchAccountNotifier = notifier;
		return this;
	}

	public Platform setLogoutNotifier(LogoutNotifier notifier) {
		this.logoutNotifier = notifier;
		return this;
	}

	public Platform setPayNotifier(PayNotifier notifier) {
		this.payNotifier = notifier;
		return this;
	}

	public Platform setExitNotifier(ExitNotifier notifier) {
		this.exitNotifier = notifier;
		return this;
	}

	/**
	 * Each getter returns null until its setter has been called, so callers must check before
	 * notifying.
	 */
	public InitNotifier getInitNotifier() {
		return initNotifier;
	}

	public LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	public LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	public PayNotifier getPayNotifier() {
		return payNotifier;
	}

	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}

	/**
	 * 渠道SDK是否有自己的退出界面
	 */
	public boolean isShowExitDialog() {
		return SdkAdapter.getInstance().isShowExitDialog();
	}
}
