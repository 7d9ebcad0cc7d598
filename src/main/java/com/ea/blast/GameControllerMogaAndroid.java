package com.ea.blast;

/**
 * A Moga controller. Native code creates it and hands it to MainActivity through
 * SetMogaGameController; the activity's lifecycle goes to the native controller support.
 */
public class GameControllerMogaAndroid
{
	public GameControllerMogaAndroid()
	{
	}

	/**
	 * Each lifecycle hook only forwards to native code; nothing is kept on the Java side.
	 */
	public void onResume()
	{
		NativeOnResume();
	}

	public void onPause()
	{
		NativeOnPause();
	}

	public void onDestroy()
	{
		NativeOnDestroy();
	}

	private static native void NativeOnResume();
	private static native void NativeOnPause();
	private static native void NativeOnDestroy();
}
