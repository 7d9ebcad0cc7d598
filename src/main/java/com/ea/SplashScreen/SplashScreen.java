/*
 * Holds a single lazily created instance that keeps a reference to the main activity.
 * CreateInstance builds it on the first call only, and GetInstance returns null until then. The
 * static show, hide and init methods have empty bodies and do nothing.
 */
package com.ea.SplashScreen;

import android.app.Dialog;
import android.widget.ProgressBar;

import com.ea.game.nba.NBAMainActivity;

public class SplashScreen
{
    private static final String LOG_TAG = "NBAMainActivity";
    public static SplashScreen mInstance = null;
    private ProgressBar mLoadingProgress;
    private AutoResizeTextView mLoadingTextView;
    public NBAMainActivity mMainActivityInstance;
    private Dialog mLoadingDialog;

    public static void init()
    {
    }

    /**
     * Protected so that CreateInstance is the normal way to build an instance; the dialog starts
     * out null.
     */
    protected SplashScreen(NBAMainActivity instance)
    {
        this.mMainActivityInstance = instance;
        this.mLoadingDialog = null;
    }

    public static void ShowSplashScreen()
    {
    }

    public static void HideSplashScreen()
    {
    }

    public static SplashScreen GetInstance()
    {
        return mInstance;
    }

    public static SplashScreen CreateInstance(NBAMainActivity appActivity)
    {
        // Later calls return the existing instance and ignore their argument.
        if (mInstance == null)
        {
            mInstance = new SplashScreen(appActivity);
        }
        return mInstance;
    }

    public SplashScreen()
    {
    }
}
