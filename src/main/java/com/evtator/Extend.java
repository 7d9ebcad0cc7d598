/*
 * Gives the game its channel type and passes channel functions, by number, to the extend adapter
 * from the apiadapter.uc package, which reports whether each is supported and runs it.
 */
package com.evtator;

import android.app.Activity;

import com.evtator.apiadapter.IExtendAdapter;
import com.evtator.apiadapter.uc.ExtendAdapter;
import com.evtator.utility.AppConfig;

/**
 * 扩展功能，以及渠道类型
 */
public class Extend {
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	private IExtendAdapter extendAdapter() {
		return ExtendAdapter.getInstance();
	}

	/**
	 * The channel type from the channel configuration; 0 when it is missing or not a number.
	 */
	public int getChannelType() {
		try {
			// parseInt accepts no surrounding spaces, so "3" gives 3 but " 3" gives 0; a null
			// value also throws NumberFormatException and gives 0.
			return Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_type"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean isFunctionSupported(int functionId) {
		return extendAdapter().isFunctionSupported(functionId);
	}

	public String callFunction(Activity activity, int functionId) {
		return extendAdapter().callFunction(activity, functionId);
	}
}
