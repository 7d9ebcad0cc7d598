package com.ea.game.nba;

import android.os.Build;

/**
 * What the device's processor can run. The game library needs NEON, which every arm64-v8a and
 * armeabi-v7a device reported by Android has.
 */
public class DeviceMetrics
{
	/**
	 * Empty until initCpuMetrics runs, so isNeonSupported answers false before then.
	 */
	private static String[] sSupportedAbis = new String[0];

	static void initCpuMetrics()
	{
		sSupportedAbis = Build.SUPPORTED_ABIS;
	}

	static boolean isNeonSupported()
	{
		for (String abi : sSupportedAbis)
		{
			if ("arm64-v8a".equals(abi) || "armeabi-v7a".equals(abi))
				return true;
		}
		return false;
	}
}
