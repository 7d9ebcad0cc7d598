/*
 * Declares the hooks a channel adapter gets from the host Activity's lifecycle, plus an
 * application init hook. Most hooks receive the Activity, but onNewIntent gets only the Intent and
 * onApplicationInit gets a Context.
 */
package com.evtator.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** 
 * 和渠道平台主Activity生命周期耦合的方法
 */

public abstract interface IActivityAdapter {
	
    public abstract void onPause(Activity a);
    
    public abstract void onResume(Activity a);
    
    public abstract void onDestroy(Activity a);
    
    public abstract void onStart(Activity a);
    
    public abstract void onCreate(Activity a);
   
    public abstract void onStop(Activity a);
    
    public abstract void onRestart(Activity a);
    
    public abstract void onNewIntent(Intent i);
    
    public abstract void onActivityResult(Activity a, int requestCode, int resultCode, Intent data);
    
    /**
     * 应用初始化时调用，传入上下文
     */
    public abstract void onApplicationInit(Context c);

}
