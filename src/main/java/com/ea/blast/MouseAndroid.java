package com.ea.blast;

/**
 * Mouse events pass straight through to native code. The event and button ids are fetched from
 * native code when the class is initialised.
 */
class MouseAndroid {

	// Runtime-determined print-able ids from native EA::Input code.
	protected static final int		kIdUndefined			= NativeGetIdUndefined();
	/**
	 * These ids, like the button ids below, are read from native code once at class
	 * initialisation. The native library has to be loaded first.
	 */
	protected static final int		kIdRawMouseDown			= NativeGetIdRawMouseDown();
	protected static final int		kIdRawMouseUp			= NativeGetIdRawMouseUp();
	protected static final int		kIdRawMouseMove			= NativeGetIdRawMouseMove();

	/**
	 * Pass these as button values to NativeOnMouseEvent rather than literal numbers, since native
	 * code decides them.
	 */
	protected static final int		kMouseButtonNone		= NativeGetMouseButtonNone();
	protected static final int		kMouseButtonLeft		= NativeGetMouseButtonLeft();
	protected static final int		kMouseButtonCenter		= NativeGetMouseButtonCenter();
	protected static final int		kMouseButtonRight		= NativeGetMouseButtonRight();

	// void onMouseEvent(rawMsgId, moduleId, button, wheelDelta, modifiers, x, y);
	protected static native void NativeOnMouseEvent(int rawMsgId, int moduleId, int button, int wheelDelta, int modifiers, float x, float y);

	protected static native int NativeGetIdUndefined();
	protected static native int NativeGetIdRawMouseDown();
	protected static native int NativeGetIdRawMouseUp();
	protected static native int NativeGetIdRawMouseMove();
	protected static native int NativeGetMouseButtonNone();
	protected static native int NativeGetMouseButtonLeft();
	protected static native int NativeGetMouseButtonCenter();
	protected static native int NativeGetMouseButtonRight();
}
