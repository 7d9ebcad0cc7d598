/*
 * Translates Android motion events into calls on the native touch-surface and mouse handlers.
 * onTouchEvent classifies the event's source as touch pad, touch screen or mouse and maps the
 * masked action to a raw message id for that kind. It then sends the historic samples and the
 * current sample pointer by pointer, and SendMotionEventInternal routes each one to
 * TouchSurfaceAndroid or MouseAndroid. Touch events, and generic events other than pointer hover
 * and scroll, are followed by a 12 ms sleep. Generic events are only consumed and are never sent
 * to native code.
 */
package com.ea.blast;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;

class MotionEventAndroid
{
	private static final int UI_SLEEP_TIME_MS = 12;
	
    MotionEventAndroid()
    {
        // Make sure both module's undefined values are the same since there are situations where kIdUndefined can be either.
        if ( MouseAndroid.kIdUndefined != TouchSurfaceAndroid.kIdUndefined )
            throw new RuntimeException("ASSERTION: MouseAndroid.kIdUndefined != TouchSurfaceAndroid.kIdUndefined");
       
    }
    
    // HELPER METHODS:
    private int GetBlastModuleId( final MotionEvent motionEvent )
    {
        final int deviceSource = motionEvent.getSource();
        // Sources are compared for exact equality, so a source with any other combination of bits
        // maps to kModuleTypeIdInvalid. A bare stylus counts as a mouse only from Ice Cream
        // Sandwich on.
        final int blastModuleId  
            = ( deviceSource == InputDevice.SOURCE_TOUCHPAD )       ? ModuleCatalog.kModuleTypeIdTouchPad :
              ( deviceSource == InputDevice.SOURCE_TOUCHSCREEN )    ? ModuleCatalog.kModuleTypeIdTouchScreen :
              ( deviceSource == InputDevice.SOURCE_MOUSE )          ? ModuleCatalog.kModuleTypeIdMouse : 
              ( deviceSource == ( InputDevice.SOURCE_STYLUS | InputDevice.SOURCE_TOUCHSCREEN ) ) ? ModuleCatalog.kModuleTypeIdTouchScreen :
              ( deviceSource == ( InputDevice.SOURCE_STYLUS | InputDevice.SOURCE_MOUSE ) )       ? ModuleCatalog.kModuleTypeIdMouse :
              ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && deviceSource == InputDevice.SOURCE_STYLUS ) ? ModuleCatalog.kModuleTypeIdMouse : 
                                                            ModuleCatalog.kModuleTypeIdInvalid;
                                              
        return blastModuleId;
    }
    
	private static int ActionToBlastRawMsgId( final int blastModuleId, final int action )
	{
        // Touch modules map down, up, cancel and move to pointer messages, and mouse modules map
        // down, up and move. A mouse cancel, any other action, or an invalid module yields the
        // undefined id. Pointer down and up are folded into plain down and up; for example, a
        // second finger's ACTION_POINTER_DOWN becomes kIdRawPointerDown.
        final int blastRawMsgId = 
            ( ( blastModuleId == ModuleCatalog.kModuleTypeIdTouchPad ) || ( blastModuleId == ModuleCatalog.kModuleTypeIdTouchScreen ) ) ?
            (
                ( action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN )      ? TouchSurfaceAndroid.kIdRawPointerDown :
                ( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP )          ? TouchSurfaceAndroid.kIdRawPointerUp :
                ( action == MotionEvent.ACTION_CANCEL )                                                 ? TouchSurfaceAndroid.kIdRawPointerCancel :
                ( action == MotionEvent.ACTION_MOVE )                                                   ? TouchSurfaceAndroid.kIdRawPointerMove : TouchSurfaceAndroid.kIdUndefined
            )
            : 
                ( blastModuleId == ModuleCatalog.kModuleTypeIdMouse ) ?
                (
                    ( action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN )      ? MouseAndroid.kIdRawMouseDown :
                    ( action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP )          ? MouseAndroid.kIdRawMouseUp :
                    ( action == MotionEvent.ACTION_MOVE )                                                   ? MouseAndroid.kIdRawMouseMove : MouseAndroid.kIdUndefined
                )
                : TouchSurfaceAndroid.kIdUndefined;
        return blastRawMsgId;
    }
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static int GetBlastMouseButton( final MotionEvent motionEvt, final int blastRawMsgId )
    {				
        int blastMouseButton = MouseAndroid.kMouseButtonNone;
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH )
        {
            // Buttons are read only for mouse-down messages. Other messages give kMouseButtonNone,
            // as do button states that match none of the three single buttons exactly, such as
            // primary and secondary held together.
            if ( blastRawMsgId == MouseAndroid.kIdRawMouseDown )
            {
                final int buttonid = motionEvt.getButtonState();
                blastMouseButton =  ( buttonid == MotionEvent.BUTTON_PRIMARY  ) ? MouseAndroid.kMouseButtonLeft    :
                                    ( buttonid == MotionEvent.BUTTON_TERTIARY ) ? MouseAndroid.kMouseButtonCenter  :
                                    ( buttonid == MotionEvent.BUTTON_SECONDARY)   ? MouseAndroid.kMouseButtonRight : MouseAndroid.kMouseButtonNone; 
            }
        }
        return blastMouseButton;
    }
        
	@SuppressLint("NewApi")
	private void SendRawMotionEvent( final MotionEvent motionEvt, final int actionIndex, final int blastRawMsgId, final int blastModuleId )
    {
        // actionIndex is a pointer index within this event; getPointerId in
        // SendMotionEventInternal turns it into the pointer id that native code tracks across
        // events.
        SendMotionEventInternal( motionEvt, actionIndex, blastRawMsgId, blastModuleId, motionEvt.getX(actionIndex), motionEvt.getY(actionIndex), motionEvt.getSize(actionIndex) );
    }
	
	@SuppressLint("NewApi")
	private void SendRawHistoricMotionEvent( final MotionEvent motionEvt, final int historyIndex, final int actionIndex, final int blastRawMsgId, final int blastModuleId )
    {
        SendMotionEventInternal( motionEvt, actionIndex, blastRawMsgId, blastModuleId, motionEvt.getHistoricalX(actionIndex, historyIndex), motionEvt.getHistoricalY(actionIndex, historyIndex), motionEvt.getHistoricalSize(actionIndex, historyIndex) );
    }
	

	@SuppressLint("NewApi")
	private void SendMotionEventInternal( final MotionEvent motionEvt, final int actionIndex, final int blastRawMsgId, final int blastModuleId, final float evtX, final float evtY, final float evtSize  )
    {
        if ( ( blastModuleId == ModuleCatalog.kModuleTypeIdTouchPad ) || ( blastModuleId == ModuleCatalog.kModuleTypeIdTouchScreen ) )
        {
            TouchSurfaceAndroid.NativeOnPointerEvent(   blastRawMsgId, 
                                                        blastModuleId,
                                                        motionEvt.getPointerId(actionIndex),
                                                        evtX,
                                                        evtY,
                                                        evtSize);
        }
        else if ( blastModuleId == ModuleCatalog.kModuleTypeIdMouse )
        {
            // The mouse call gets no pointer id, only the button derived for down messages, zeros
            // for the two arguments before the coordinates, and the position. Events from an
            // invalid module match neither branch and send nothing.
            MouseAndroid.NativeOnMouseEvent(blastRawMsgId, blastModuleId, GetBlastMouseButton(motionEvt, blastRawMsgId), 0, 0, evtX, evtY);
        }
    }
    
	// INPUT DEVICE EVENT HANDLING 
	public boolean onTouchEvent(final MotionEvent motionEvt) 
    {
			int actionMasked = motionEvt.getActionMasked();
			int blastModuleId =  GetBlastModuleId(motionEvt);
			int blastRawMsgId = ActionToBlastRawMsgId(blastModuleId, actionMasked);
	
			//Handles history; we only need on move (for high frequency of touch events)
			int numHistoryEvents = (actionMasked == MotionEvent.ACTION_MOVE) ? motionEvt.getHistorySize() : 0;
			int numTouchPoints = motionEvt.getPointerCount();
	
			for(int histIndex = 0; histIndex < numHistoryEvents; histIndex++) {	
				for(int touchpointIndex = 0; touchpointIndex < numTouchPoints; touchpointIndex++ ) {	
	
					SendRawHistoricMotionEvent(motionEvt, histIndex, touchpointIndex, blastRawMsgId, blastModuleId);			
				}
			}
	
			// on move every pointer is sent, otherwise only the pointer that changed
			if (actionMasked == MotionEvent.ACTION_MOVE) {
				for(int touchpointIndex = 0; touchpointIndex < numTouchPoints; touchpointIndex++ ) {	
					SendRawMotionEvent(motionEvt, touchpointIndex, blastRawMsgId, blastModuleId);
				}
			} else {
				// For actions other than move, only the pointer at getActionIndex is sent; for
				// example, lifting the second of two fingers sends one up message for that finger
				// alone.
				SendRawMotionEvent(motionEvt, motionEvt.getActionIndex(), blastRawMsgId, blastModuleId);
			}
	
			
			try {
				// Blocks the calling thread for 12 ms after every touch event; an interruption
				// cuts the pause short and is ignored.
				Thread.sleep(UI_SLEEP_TIME_MS);
			} catch (Exception ex) {
			}
				
			
			return true;
    }
    
	/**
	 * onGenericMotionEvent
	 * 
	 * Consumes a generic motion event (mouse)
	 * 
	 * @param event
	 *            GenericMotionEvent to be handled
	 * @return true, indicating the event was handled
	 */
	@SuppressLint("NewApi") 
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public boolean onGenericMotionEvent(final MotionEvent event) {
		
		// Below Honeycomb MR1 the event is reported as handled at once, with no sleep.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			int source = event.getSource();

			// Pointer-class hover moves and scrolls return at once without the sleep. Every other
			// generic event, pointer or not, falls through to the 12 ms pause and is still
			// reported as handled, with nothing passed to native code.
			if ((source & InputDevice.SOURCE_CLASS_POINTER) != 0) {

				switch (event.getAction()) {

				// hover movement and scrolling are consumed without further handling
				case MotionEvent.ACTION_HOVER_MOVE:
				case MotionEvent.ACTION_SCROLL:
					return true;

				}
			}

			try {
				Thread.sleep(UI_SLEEP_TIME_MS);
			} catch (Exception ex) {
			}
		}
		
        return true; // This event has been processed
    }
 
}
