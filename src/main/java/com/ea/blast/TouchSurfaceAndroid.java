/*
 * Exposes native pointer-event ids and a native pointer callback to Java, plus a multitouch check.
 * The five id constants are filled by native getters during static initialization, so the native
 * library must be loaded before this class is first touched.
 */
package com.ea.blast;

import android.content.pm.PackageManager;

class TouchSurfaceAndroid {

	// Runtime-determined print-able button-ids from native EA::Input code.
	protected static final int		kIdUndefined			= NativeGetIdUndefined();
	protected static final int		kIdRawPointerCancel		= NativeGetIdRawPointerCancel();
	protected static final int		kIdRawPointerDown		= NativeGetIdRawPointerDown();
	protected static final int		kIdRawPointerMove		= NativeGetIdRawPointerMove();
	protected static final int		kIdRawPointerUp			= NativeGetIdRawPointerUp();

	// void onPointerEvent(pointerId, eventType, toolType, x, y, stylusPressure);
	protected static native void NativeOnPointerEvent(int pointerId, int eventType, int toolType, float x, float y, float stylusPressure);

	protected static native int NativeGetIdUndefined();
	protected static native int NativeGetIdRawPointerCancel();
	protected static native int NativeGetIdRawPointerDown();
	protected static native int NativeGetIdRawPointerMove();
	protected static native int NativeGetIdRawPointerUp();

	/**
	 * Reports the declared multitouch hardware feature, not how many pointers are active.
	 */
	public static boolean IsTouchScreenMultiTouch() {
		return (MainActivity.instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH));
	}
}
