/*
 * Runs the native render loop on its own thread and drives it from the surface callbacks of the
 * view that owns it. The constructor registers this object with the view's holder, and the first
 * surfaceCreated starts the thread. After that, surface changes and destruction pass the surface
 * and its size to native code. run calls NativeOnDrawFrame over and over under mPauseLock; onPause
 * and onResume flip mbRequestPause under the same lock to park and wake the loop, and onDestroy
 * ends it.
 */
package com.ea.blast;

import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

public class MainThread extends Thread implements SurfaceHolder.Callback
{
    private static final String DEBUG_LOG_TAG = "EAMCore/MainThread_EGL";
    private static final boolean DEBUG_LOG_ENABLED = false;
    
    /**
     * Guards mbRequestPause and is the monitor the loop waits on. Each frame is drawn while this
     * lock is held, so onPause blocks until the frame in progress finishes.
     */
    private final Object    mPauseLock          = new Object();
    
    /**
     * Cleared on the first surfaceCreated so start is called only once; calling start a second
     * time on a Thread throws IllegalThreadStateException.
     */
    private boolean         isFirstTime         = true;
    private boolean         mbRunning           = true;
    private boolean         mbRequestPause      = false;
    private boolean         mbSurfaceCreated    = false; // mark this false since surfaceDestroyed
    
    private MainView        mView               = null;
    
    public MainThread(MainView view){
    
        Log("MainThread()...");
    
        mView = view;
        mView.getHolder().addCallback(this);

        Log("...MainThread()");
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height)
    {
        Log("surfaceChanged(holder, " + format + ", " + width + ", " + height
                + ")...");
        
        // The surface is passed before the new size, so native code already holds the current
        // surface when it handles the size change.
        NativeSetSurface(holder.getSurface());
        NativeOnSurfaceChanged(width, height);
        
        Log("...surfaceChanged()");
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        Log("surfaceCreated()...");
        
        mbSurfaceCreated = true;
        
        if (isFirstTime)
        {
            isFirstTime = false;
            start(); // Start this thread only once
        }
        
        NativeOnSurfaceCreated();

        Log("...surfaceCreated()");
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        Log("surfaceDestroyed()...");
        
        mbSurfaceCreated = false;
        
        // With the surface cleared, the loop still calls NativeOnDrawFrame but sleeps 100 ms after
        // each call until surfaceCreated sets the flag again.
        NativeSetSurface(null);
        
        Log("...surfaceDestroyed()");
    }
    
    @Override
    public void run()
    {
        Log("run()...");
        
        while (mbRunning)
        {
            yield(); // Allow other threads to execute
            
            synchronized (mPauseLock) {
            	
                if (mbRequestPause)
                {
                    Log( "Pause is requested...");
                    
                    try
                    {
                        Log("Calling wait() to suspend the thread...");
                        // wait releases mPauseLock so onResume can take it. When the thread wakes
                        // for any reason, including an interrupt, the loop goes round again and
                        // rechecks mbRequestPause.
                        mPauseLock.wait();
                        Log("...wait() has returned and thread is resuming");
                    }
                    catch (InterruptedException e)
                    {
                        Log.e(DEBUG_LOG_TAG, "Interrupted when on pause!");
                    }
                }
                else
                {
                    NativeOnDrawFrame();
                    
                    // Back off while there is no surface
                    if (!mbSurfaceCreated) 
                    {
                        Log.w(DEBUG_LOG_TAG, "SURFACE NOT CREATED!!!");
                        try {
                            Thread.sleep(100);
                        }
                        catch (InterruptedException e) {}
                    }
                }

            }
        }
        
        Log("...run()");
    }

    public void onDestroy()
    {
        Log("onDestroy()...");
        
        // Clearing mbRunning alone would leave a paused thread waiting for good. A pending pause
        // is therefore released through onResume, and the loop then sees mbRunning false and
        // exits.
        mbRunning = false;
        
        if (mbRequestPause)
        {
        	onResume();
        }
        
        Log("...onDestroy()");
    }
    
    public void onPause()
    {
        Log("onPause()...");
        
        synchronized (mPauseLock)
        {
            mbRequestPause = true;
        }
        
        Log("...onPause()");
    }
    
    public void onResume()
    {
        Log("onResume()...");
        
        synchronized (mPauseLock)
        {
            if (mbRequestPause)
            {
                mbRequestPause = false;
                Log("notifyAll() to resume the thread");
                mPauseLock.notifyAll();
            }
        }
        
        Log("...onResume()");
    }
    
    private void Log(String msg){
    	
        if (DEBUG_LOG_ENABLED){
            Log.i(DEBUG_LOG_TAG, msg);
        }
    	
    }
    
    public native void NativeOnDrawFrame();
    public native void NativeOnSurfaceChanged(int width, int height);
    public native void NativeOnSurfaceCreated();
    public native void NativeSetSurface(Surface surface);
}
