/*
 * Answers device and application queries from platform state: build fields, default locale,
 * package version, hardware feature flags, attached input devices, CPU floating-point support, and
 * opening a URI in another activity. The constructor captures MainActivity.instance, its package
 * manager and its telephony service once, so MainActivity.instance must already be set when the
 * class is built. It also looks up this package's info and checks once whether InputDevice can be
 * loaded. The per-device input counts depend on that check. The remaining getters read fresh
 * platform values on each call.
 */
package com.ea.blast;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.InputDevice;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Locale;

public class SystemAndroidDelegate {

	private final MainActivity mMainActivity;
	private final PackageManager mPackageManager;
	private final TelephonyManager mTelephonyManager;

	private static final String kInputDeviceStr = "android.view.InputDevice"; // looked up at runtime to check availability
	/**
	 * Set true only when the constructor's Class.forName lookup succeeds; while it stays false,
	 * the touch pad, touch screen and trackball counts return 0 without touching InputDevice.
	 */
	private boolean kClass_InputDevice = false;
	private PackageInfo mPackageInfo;

	/**
	 * Exceptions from the package-info lookup and the class lookup are caught and ignored, so
	 * construction does not fail on either.
	 */
	SystemAndroidDelegate() {
		mMainActivity = MainActivity.instance;
		mPackageManager = mMainActivity.getPackageManager();
		mTelephonyManager = ((TelephonyManager) mMainActivity.getSystemService(Context.TELEPHONY_SERVICE));
		try {
			mPackageInfo = mPackageManager.getPackageInfo(mMainActivity.getPackageName(), 0);
		} catch (Exception ex) {

		}
		try {
			Class.forName(kInputDeviceStr);
			kClass_InputDevice = true;
		} catch (Exception ex) {

		}
	}

	public String GetPlatformVersion() {
		return Build.VERSION.RELEASE;
	}

	public String GetApiLevel() {
		// Returns the level as the older string field, unlike the int SDK_INT used in
		// GetVibratorCount.
		return Build.VERSION.SDK;
	}

	public String GetApplicationVersion() {
		return mPackageInfo.versionName;
	}

	public int GetApplicationVersionCode() {
		return mPackageInfo.versionCode;
	}

	public String GetDeviceName() {
		return Build.DEVICE;
	}

	public String GetDeviceModel() {
		return Build.MODEL;
	}

	public String GetFirmware() {
		return Build.ID;
	}

	public String GetManufacturer() {
		return Build.MANUFACTURER;
	}

	public String GetLocale() {
		return Locale.getDefault().toString();
	}

	public String GetLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public String GetProcessorArchitecture() {
		// Joins the primary and secondary ABI with a single space, for example "armeabi-v7a
		// armeabi".
		return Build.CPU_ABI + " " + Build.CPU_ABI2;
	}

	public String GetHardwareFloatingPointSupport() {
		String hardwareFP = "false";
		try {
			// The file is read in 512-byte chunks and matched as a whole, so a "Features" line
			// that spans two chunks is still found.
			InputStream is = new BufferedInputStream(new FileInputStream("/proc/cpuinfo"));
			byte[] buffer = new byte[512];
			StringBuilder cpuinfo = new StringBuilder();
			int count;
			while ((count = is.read(buffer)) != -1) {
				cpuinfo.append(new String(buffer, 0, count));
			}
			// The leading and trailing [\s\S]* let the match span newlines, but .* does not cross
			// a line, so "vfp" must follow "Features" on the same line; "vfpv4" also matches,
			// since only the "vfp" prefix is needed. Any read error leaves the result "false".
			if (cpuinfo.toString().matches("[\\s\\S]*Features.*vfp(v3)?[\\s\\S]*")) {
				hardwareFP = "true";
			}
			is.close();
		} catch (Exception ex) {
		}
		return hardwareFP;
	}

	public String GetChipset() {
		return "";
	}

	public int GetAccelerometerCount() {
		// Returns only 0 or 1, derived from a feature flag rather than a count of sensors.
		return mPackageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER) ? 1 : 0;
	}

	public int GetCompassCount() {
		return mPackageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS) ? 1 : 0;
	}

	public int GetGyroscopeCount() {
		return mPackageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE) ? 1 : 0;
	}

	public int GetVibratorCount() {
		Vibrator systemVibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
		// hasVibrator is invoked by reflection; below HONEYCOMB, or if the lookup or call throws,
		// one vibrator is assumed and 1 is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Method method = systemVibrator.getClass().getMethod("hasVibrator");

				return ((Boolean) method.invoke(systemVibrator)) ? 1 : 0;
			} catch (Exception ex) {
			}
		}
		return 1;
	}

	public int GetTouchPadCount() {
		int touchPadCount = 0;
		if (kClass_InputDevice) {
			int[] deviceIds = InputDevice.getDeviceIds();
			for (int id : deviceIds) {
				InputDevice inputDevice = InputDevice.getDevice(id);
				// getDevice can return null for an id, and those ids are skipped. The mask test
				// needs every bit of SOURCE_TOUCHPAD set in the device's sources.
				if (inputDevice != null && (inputDevice.getSources() & InputDevice.SOURCE_TOUCHPAD) == InputDevice.SOURCE_TOUCHPAD) {
					++touchPadCount;
				}
			}
		}
		return touchPadCount;
	}

	public int GetTouchScreenCount() {
		int touchScreenCount = 0;
		if (kClass_InputDevice) {
			int[] deviceIds = InputDevice.getDeviceIds();
			for (int id : deviceIds) {
				InputDevice inputDevice = InputDevice.getDevice(id);
				if (inputDevice != null && (inputDevice.getSources() & InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN) {
					++touchScreenCount;
				}
			}
		}
		return touchScreenCount;
	}

	public int GetTrackBallCount() {
		int trackBallCount = 0;
		if (kClass_InputDevice) {
			int[] deviceIds = InputDevice.getDeviceIds();
			for (int id : deviceIds) {
				InputDevice inputDevice = InputDevice.getDevice(id);
				if (inputDevice != null && (inputDevice.getSources() & InputDevice.SOURCE_TRACKBALL) == InputDevice.SOURCE_TRACKBALL) {
					++trackBallCount;
				}
			}
		}
		return trackBallCount;
	}

	public int GetCameraCount() {
		int cameraCount = 0;
		if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			++cameraCount;
		}
		// Counts at most two: one for the back-camera feature and one for the front-camera feature
		// string, so a device with only a front camera yields 1.
		if (mPackageManager.hasSystemFeature("android.hardware.camera.front")) {
			++cameraCount;
		}
		return cameraCount;
	}

	public int GetMicrophoneCount() {
		return mPackageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE) ? 1 : 0;
	}

	/**
	 * True means startActivity returned. Only ActivityNotFoundException is caught, so a URI that
	 * no app handles gives false, and other exceptions reach the caller.
	 */
	public boolean IntentView(String uri) {
		boolean result = false;
		try {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			mMainActivity.startActivity(browserIntent);
			result = true;
		} catch (ActivityNotFoundException ex) {
		}
		return result;
	}
}
