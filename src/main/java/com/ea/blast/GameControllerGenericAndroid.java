package com.ea.blast;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A gamepad or joystick. Native code creates it and hands it to MainActivity through
 * SetGenericGameController; keys from other sources are left to the keyboard.
 */
public class GameControllerGenericAndroid
{
	public GameControllerGenericAndroid()
	{
	}

	/**
	 * The whole constant is matched, not just its class bits, because keyboard keys share the
	 * button class bit with gamepads.
	 */
	private static boolean IsGameControllerSource( int source )
	{
		return ( source & InputDevice.SOURCE_GAMEPAD ) == InputDevice.SOURCE_GAMEPAD
			|| ( source & InputDevice.SOURCE_JOYSTICK ) == InputDevice.SOURCE_JOYSTICK;
	}

	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// Returning false tells the caller the key was not taken here.
		if ( !IsGameControllerSource( event.getSource() ) )
			return false;

		// The device id keeps presses from several controllers apart.
		NativeOnButtonEvent( event.getDeviceId(), keyCode, true );
		return true;
	}

	public boolean onKeyUp( int keyCode, KeyEvent event )
	{
		if ( !IsGameControllerSource( event.getSource() ) )
			return false;

		NativeOnButtonEvent( event.getDeviceId(), keyCode, false );
		return true;
	}

	/**
	 * Hands a joystick's axes to native code: left stick, right stick, triggers and hat.
	 */
	public boolean onGenericMotionEvent( MotionEvent event )
	{
		// Only joystick moves carry axis values; other actions and sources are not consumed.
		if ( ( event.getSource() & InputDevice.SOURCE_JOYSTICK ) != InputDevice.SOURCE_JOYSTICK
			|| event.getAction() != MotionEvent.ACTION_MOVE )
			return false;

		// All eight axes go in every event, changed or not; an axis the device lacks reads as 0.
		NativeOnAxisEvent( event.getDeviceId(),
			event.getAxisValue( MotionEvent.AXIS_X ), event.getAxisValue( MotionEvent.AXIS_Y ),
			event.getAxisValue( MotionEvent.AXIS_Z ), event.getAxisValue( MotionEvent.AXIS_RZ ),
			event.getAxisValue( MotionEvent.AXIS_LTRIGGER ), event.getAxisValue( MotionEvent.AXIS_RTRIGGER ),
			event.getAxisValue( MotionEvent.AXIS_HAT_X ), event.getAxisValue( MotionEvent.AXIS_HAT_Y ) );
		return true;
	}

	private static native void NativeOnButtonEvent( int deviceId, int keyCode, boolean pressed );
	private static native void NativeOnAxisEvent( int deviceId, float leftX, float leftY, float rightX, float rightY, float leftTrigger, float rightTrigger, float hatX, float hatY );
}
