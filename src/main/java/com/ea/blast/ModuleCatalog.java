package com.ea.blast;

/**
 * Input module type ids. They are fetched from native code when the class is initialised.
 */
class ModuleCatalog {

	// Runtime-determined module type ids from native EA::Input code.
	protected static final int		kModuleTypeIdInvalid		= NativeGetModuleTypeIdInvalid();
	/**
	 * Each id is fetched once, when the class is initialised, so the native library must be loaded
	 * before this class is first used.
	 */
	protected static final int		kModuleTypeIdTouchPad		= NativeGetModuleTypeIdTouchPad();
	protected static final int		kModuleTypeIdTouchScreen	= NativeGetModuleTypeIdTouchScreen();
	protected static final int		kModuleTypeIdMouse			= NativeGetModuleTypeIdMouse();

	protected static native int NativeGetModuleTypeIdInvalid();
	protected static native int NativeGetModuleTypeIdTouchPad();
	protected static native int NativeGetModuleTypeIdTouchScreen();
	protected static native int NativeGetModuleTypeIdMouse();
}
