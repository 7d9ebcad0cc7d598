package com.ea.blast;

import android.content.res.Configuration;
import android.view.KeyEvent;

/**
 * Keys of a physical keyboard pass to native code with their Unicode character.
 */
class PhysicalKeyboardAndroid
{
	PhysicalKeyboardAndroid()
	{
	}

	/**
	 * Keys are always consumed, whatever their source; getUnicodeChar gives 0 for keys with no
	 * character.
	 */
	public boolean OnKeyDown( int keyCode, KeyEvent event )
	{
		NativeOnKeyDown( keyCode, event.getUnicodeChar() );
		return true;
	}

	public boolean OnKeyUp( int keyCode, KeyEvent event )
	{
		NativeOnKeyUp( keyCode, event.getUnicodeChar() );
		return true;
	}

	/**
	 * A hardware keyboard counts as attached while it is not hidden.
	 */
	public void onConfigurationChanged( Configuration newConfig )
	{
		// Any other state, undefined included, reports the keyboard as detached.
		NativeOnKeyboardAttached( newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO );
	}

	private static native void NativeOnKeyDown( int keyCode, int unicodeChar );
	private static native void NativeOnKeyUp( int keyCode, int unicodeChar );
	private static native void NativeOnKeyboardAttached( boolean attached );
}
