/*
 * Surface view that creates its render thread as a field and forwards the pause, resume and
 * destroy calls to it.
 */
package com.ea.blast;

import android.content.Context;
import android.view.SurfaceView;

public class MainView extends SurfaceView{
	
	private static final String DEBUG_LOG_TAG = "EAMCore/MainView";
    private static final boolean DEBUG_LOG_ENABLED = false;
	
    /**
     * Initialised after super(context) returns, so getHolder already works when MainThread
     * registers its callback.
     */
    private MainThread mThread = new MainThread(this);

    public MainView(Context context){
        super(context);
       
    }

    public void onPause()
    {
        mThread.onPause();
    }
    
    public void onResume()
    {
        mThread.onResume();
    }
    
    public void onDestroy()
    {
        mThread.onDestroy();
    }
}
