package com.evtator.utility;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * 渠道配置：assets/channel_config.properties，平台第一次拿到Context时读取
 */
public class AppConfig {
	private static final String TAG = "AppConfig";
	private static final String CONFIG_FILE = "channel_config.properties";

	private static final AppConfig instance = new AppConfig();

	private Properties config = null;

	public static AppConfig getInstance() {
		return instance;
	}

	/**
	 * Reads the configuration asset the first time only; later calls keep what was read.
	 */
	public synchronized void init(Context context) {
		if (config != null) {
			return;
		}
		// Set before loading, so a missing or unreadable asset leaves an empty Properties that
		// init never replaces; every key then reads null.
		config = new Properties();
		// try-with-resources closes the asset stream even when load throws.
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			config.load(in);
		} catch (Exception e) {
			Log.e(TAG, "read " + CONFIG_FILE + " failed: " + e);
		}
	}

	/**
	 * null for a key the configuration lacks, or before it is read.
	 */
	public String getConfigValue(String key) {
		return config == null ? null : config.getProperty(key);
	}
}
