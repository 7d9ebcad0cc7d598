/*
 * Serves display data and view changes to native code, using MainActivity.instance for the window,
 * layout, GL view and context factory. Orientation and rotation-lock values come from native
 * getters when the class loads, so the numbers returned match native code's own constants. Dpi and
 * the natural orientation are captured once at construction. View changes run on the UI thread
 * through runOnUiThreadAndWait, where the caller blocks on mLock until the posted runnable calls
 * notifyUiThreadOperationCompleted or WAIT_DURATION_MS passes.
 */
package com.ea.blast;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;

import javax.microedition.khronos.egl.EGLContext;

class DisplayAndroidDelegate
{
	private final float mDpiX;
	private final float mDpiY;
	
	private final boolean mPortraitByDefault;
	
	private Display mDisplay;

	//////////////////////////////////////////////////////////////////////////////////
	// Orientation Constants
	//////////////////////////////////////////////////////////////////////////////////
	private static final int kOrientationNormal = NativeGetOrientationNormal();
	private static final int kOrientationUpsideDown = NativeGetOrientationUpsideDown();
	private static final int kOrientationRotatedLeft = NativeGetOrientationRotatedLeft();
	private static final int kOrientationRotatedRight = NativeGetOrientationRotatedRight();
	private static final int kOrientationUnknown = NativeGetOrientationUnknown();
	//////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////////////////////
	// Orientation LOCK Constants
    // Auto-rotate is on Locked (disabled) or Unlocked (enabled).
	//////////////////////////////////////////////////////////////////////////////////
	private static final int kDisplayOrientationLockUnknown = NativeGetDisplayOrientationLockUnknown();
	private static final int kDisplayOrientationLocked = NativeGetDisplayOrientationLocked();
	private static final int kDisplayOrientationUnlocked = NativeGetDisplayOrientationUnlocked();
    //////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////////////////////
    // UI thread operations
    //////////////////////////////////////////////////////////////////////////////////
	private static final boolean WAIT_FOR_UI_THREAD_COMPLETION = true;
	/**
	 * Upper bound on the wait: after 150 ms the caller goes on even if the UI work has not run
	 * yet.
	 */
	private static final long WAIT_DURATION_MS = 150;
	private Object mLock = new Object();
    //////////////////////////////////////////////////////////////////////////////////
    
    //////////////////////////////////////////////////////////////////////////////////
    // Native methods that return orientation constants
    //////////////////////////////////////////////////////////////////////////////////
    public static native int NativeGetOrientationNormal();
    public static native int NativeGetOrientationUpsideDown();
    public static native int NativeGetOrientationRotatedLeft();
    public static native int NativeGetOrientationRotatedRight();
    public static native int NativeGetOrientationUnknown();
    //////////////////////////////////////////////////////////////////////////////////
    
    //////////////////////////////////////////////////////////////////////////////////
    // Native methods that return orientation LOCK constants
    //////////////////////////////////////////////////////////////////////////////////
    public static native int NativeGetDisplayOrientationLockUnknown();
    public static native int NativeGetDisplayOrientationLocked();
    public static native int NativeGetDisplayOrientationUnlocked();
    //////////////////////////////////////////////////////////////////////////////////
    
    DisplayAndroidDelegate()
    {
    	// Requires MainActivity.instance to be set before construction.
    	mDisplay = MainActivity.instance.getWindowManager().getDefaultDisplay();
        
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mDisplay.getMetrics(displayMetrics);
        // Density is read once, so later display changes do not update these fields.
        mDpiX = displayMetrics.xdpi;
        mDpiY = displayMetrics.ydpi;
        
        int naturalOrientation = MainActivity.instance.getNaturalOrientation();
        mPortraitByDefault = (naturalOrientation == Configuration.ORIENTATION_PORTRAIT);
        Log("mPortraitByDefault = " + mPortraitByDefault);
    }
    
    private void Log(String s)
    {
    	if(DEBUG_LOG_ENABLED)
    	{
    		Log.i(EAGLViewBase.TAG_R, s);
    	}
    }

    private static final boolean DEBUG_LOG_ENABLED = false;

	/**
	 * Called at the end of every UI runnable to wake a thread waiting in runOnUiThreadAndWait.
	 */
	public void notifyUiThreadOperationCompleted()
	{
		synchronized(mLock)
		{
			Log("DisplayAndroidDelegate.notify()");
			mLock.notifyAll();
		}
	}
	
	public void runOnUiThreadAndWait(Runnable uiThreadRunnable)
	{
		// The lock is taken before posting, so the runnable's notifyAll, which needs the same
		// lock, cannot run until wait has released it. A notify sent before the wait would be
		// lost, and the caller would sit out the full timeout.
		synchronized(mLock)
		{
			MainActivity.instance.runOnUiThread(uiThreadRunnable);

			try 
			{
				Thread currentThread = Thread.currentThread();
				Thread uiThread = Looper.getMainLooper().getThread();
				boolean runningInUiThread = (currentThread == uiThread);
				
				// On the UI thread, runOnUiThread has already run the runnable, so waiting would
				// only stall for the timeout.
				if (!runningInUiThread)
				{
					Log("DisplayAndroidDelegate.wait()...");
					mLock.wait(WAIT_DURATION_MS);
					Log("...DisplayAndroidDelegate.wait()");
				}
			}
			catch (Exception e)
			{

			}
		}
	}
	
	public void SetStdOrientation(int orientation)
	{
		//No action needed on Android platform
	}

    public Object GetGLView()
    {
    	return MainActivity.instance.mGLView;
    }
    
    public Object CreateSharedGLContext()
    {
    	// The factory also makes the new context current on the calling thread.
    	return MainActivity.instance.mContextFactory.createSharedContext();
    }
    
    public void DestorySharedGLContext(EGLContext sharedContext)
    {
    	MainActivity.instance.mContextFactory.destroySharedContext(sharedContext);
    }
    
	/**
	 * Width and height are asked of the activity on each call, unlike the dpi fields.
	 */
	public int GetCurrentWidth()
	{
		return MainActivity.instance.getDisplayWidth();
	}

	public int GetCurrentHeight()
	{	
		return MainActivity.instance.getDisplayHeight();
	}
	
	public float GetDpiX()
	{
		return mDpiX;
	}
	
	public float GetDpiY()
	{
		return mDpiY;
	}

	/**
	 * Maps the display's rotation from its natural orientation to the native constants: 90 degrees
	 * gives rotated-right and 270 degrees gives rotated-left.
	 */
	public int GetStdOrientation()
	{
		 int rotation = mDisplay.getRotation();

		 int orientation;
		 switch(rotation)
		 {
			case Surface.ROTATION_0: 
				orientation = kOrientationNormal;
				break;
			case Surface.ROTATION_90: 
				orientation = kOrientationRotatedRight;
				break;
			case Surface.ROTATION_180: 
				orientation = kOrientationUpsideDown;
				break;
			case Surface.ROTATION_270: 
				orientation = kOrientationRotatedLeft;
				break;
			default:
				orientation = kOrientationUnknown;
				break;
		 }
        
        return orientation;
	}
	
	public int GetDisplayOrientationLock()
	{
        int orientationLock;

        try {
                // ACCELEROMETER_ROTATION is 1 when auto-rotate is on and 0 when it is off; a
                // missing setting throws and gives the unknown value.
                orientationLock = Settings.System.getInt(MainActivity.instance.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Exception e) {
                return kDisplayOrientationLockUnknown;
        }

        switch (orientationLock) {
	        case 0: // auto-rotate off
	                orientationLock = kDisplayOrientationLocked;
	                break;
	        case 1: // auto-rotate on
	                orientationLock = kDisplayOrientationUnlocked;
	                break;
	        default:
	                orientationLock = kDisplayOrientationLockUnknown;
	                break;
        }
        return orientationLock;
	}

	/**
	 * Null views are ignored; since WAIT_FOR_UI_THREAD_COMPLETION is true, only the waiting branch
	 * runs.
	 */
	public void AttachView(final View view , final int bringToFrontTag)
	{
		Log("DisplayAndroidDelegate.AttachView()");
		
		if(view !=null)
		{
			Runnable uiThreadRunnable = new Runnable()
			{          
	            public void run() 
	            {
	            	Log("DisplayAndroidDelegate.AttachView().run()");
	            	// Adding at index getChildCount places the view last, drawn above its
	            	// siblings.
	            	MainActivity.instance.mRelativeLayout.addView(view, MainActivity.instance.mRelativeLayout.getChildCount());
	            	notifyUiThreadOperationCompleted();
	            }
	        };
	        
	        if(WAIT_FOR_UI_THREAD_COMPLETION)
	        {	        
	        	runOnUiThreadAndWait(uiThreadRunnable);
	        }
	        else
	        {
	        	MainActivity.instance.runOnUiThread(uiThreadRunnable);
	        }
		}
	}
	
	public void DetachView(final View view)
	{
		Log("DisplayAndroidDelegate.DetachView()");
		if(view != null)
		{
			Runnable uiThreadRunnable = new Runnable()
			{          
	            public void run() 
	            {
	            	Log("DisplayAndroidDelegate.DetachView().run()");
            		// Removal runs on the UI thread like the add, and the caller waits for it the
            		// same way.
            		MainActivity.instance.mRelativeLayout.removeView(view);
	            	notifyUiThreadOperationCompleted();
	            }
	        };
	        
	        if(WAIT_FOR_UI_THREAD_COMPLETION)
	        {	        
	        	runOnUiThreadAndWait(uiThreadRunnable);
	        }
	        else
	        {
	        	MainActivity.instance.runOnUiThread(uiThreadRunnable);
	        }
		}
	}
	
	public void BringToFront(final View view)
	{
		Log("DisplayAndroidDelegate.BringToFront()");
		if(view != null)
		{
			Runnable uiThreadRunnable = new Runnable()
			{          
	            public void run() 
	            {
	            	Log("DisplayAndroidDelegate.BringToFront().run()");
	            	// bringChildToFront moves the view to the end of the child list, above its
	            	// siblings.
	            	MainActivity.instance.mRelativeLayout.bringChildToFront(view);
	            	notifyUiThreadOperationCompleted();
	            }
	        };
	        
	        if(WAIT_FOR_UI_THREAD_COMPLETION)
	        {	        
	        	runOnUiThreadAndWait(uiThreadRunnable);
	        }
	        else
	        {
	        	MainActivity.instance.runOnUiThread(uiThreadRunnable);
	        }			
		}
	}
	
	// Landscape convention is reversed on some Amazon devices.
	private boolean isLandscapeConventionInverted()
	{
		// True only when the manufacturer and one of the listed models both match, ignoring case.
		return Build.MANUFACTURER.equalsIgnoreCase("Amazon") 
				&& (Build.MODEL.equalsIgnoreCase("KFAPWA") || Build.MODEL.equalsIgnoreCase("KFAPWI") || Build.MODEL.equalsIgnoreCase("KFTHWA") 
						|| Build.MODEL.equalsIgnoreCase("KFTHWI") || Build.MODEL.equalsIgnoreCase("KFSOWI") || Build.MODEL.equalsIgnoreCase("KFJWA") || Build.MODEL.equalsIgnoreCase("KFJWI"));
	}
}
