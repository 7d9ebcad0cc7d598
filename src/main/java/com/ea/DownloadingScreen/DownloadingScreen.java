/*
 * Shows a full-screen download progress dialog over the game activity that the user cannot cancel,
 * and updates its text and progress bar. Callers first create the single shared instance with
 * CreateInstance, which holds the activity. The static Show, Hide and Update methods then fetch
 * that instance and post their view work to the activity's UI thread with runOnUiThread. Show
 * builds a new dialog and keeps it, with its text and progress views, in instance fields, and Hide
 * clears those fields and dismisses it. The update methods post work only while the text view
 * field is non-null, that is, after a Show has run and before a Hide.
 */
package com.ea.DownloadingScreen;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ea.game.nba.NBAMainActivity;

public class DownloadingScreen
{
    private static final String LOG_TAG = "DownloadingScreen";
    private static final boolean verbose = false;

    // All these objects are from the
    // inner-custom popup state.

    private Dialog mLoadingDialog;
    /**
     * Set by Show from the layout's progressText view and cleared by Hide; the update methods
     * treat it as the sign that a dialog is up.
     */
    private TextView mHintsTextViewBottom;
    /**
     * Horizontal bar from the same layout, set and cleared together with the text view.
     */
    private ProgressBar mLoadingProgress;

    public static void init(){};

    // Singleton member vars so we do not have to re-pass in
    // instance each call
    public static DownloadingScreen mInstance = null;
    /**
     * Context for the dialog and its assets, and the activity whose UI thread runs every view
     * change.
     */
    public NBAMainActivity mMainActivityInstance;

/*------------------------------------------------------------------------------------*/
/*-------------------------------- ACCESSORS -----------------------------------------*/
/*------------------------------------------------------------------------------------*/
    public static DownloadingScreen GetInstance()
    {
        return mInstance;
    }

    public static DownloadingScreen CreateInstance(NBAMainActivity mainInstance)
    {
        // Later calls keep the first instance and ignore their argument, so the stored activity is
        // always the one passed first.
        if(mInstance == null)
        {
            mInstance = new DownloadingScreen(mainInstance);
        }
        return mInstance;
    }
/*------------------------------------------------------------------------------------*/
/*-------------------------------- END ACCESSORS -------------------------------------*/
/*------------------------------------------------------------------------------------*/


/*------------------------------------------------------------------------------------*/
/*---------------------------------- MISC METHODS ----------------------------------- */
/*------------------------------------------------------------------------------------*/

    public DownloadingScreen(){}

    /**
     * Starts with no dialog, so Hide returns early and the update methods do nothing until Show
     * has run.
     */
    protected DownloadingScreen(NBAMainActivity mainActivityInstance)
    {
        mMainActivityInstance = mainActivityInstance;
        mLoadingDialog = null;
        mHintsTextViewBottom = null;
    }

/*------------------------------------------------------------------------------------*/
/*------------------------------END MISC METHODS -------------------------------------*/
/*------------------------------------------------------------------------------------*/


/*------------------------------------------------------------------------------------*/
/*---------------------------------- PUBLIC METHODS  -------------------------------- */
/*------------------------------------------------------------------------------------*/


    public static void ShowDownloadingScreen()
	{
		final DownloadingScreen instance = GetInstance();
    	// The old dialog is read on the UI thread too, so this work is ordered with Hide and with
    	// queued update runnables.
    	instance.mMainActivityInstance.runOnUiThread(new Runnable()
		{
			 public void run()
			 {
		            try {
		            	Dialog oldDialog = instance.mLoadingDialog;
		            	NBAMainActivity mainActivity = instance.mMainActivityInstance;

		            	// A second Show dismisses the earlier dialog before replacing it, so only
		            	// one stays on screen.
		            	if(oldDialog != null)
		            	{
                            oldDialog.dismiss();
		            	}

                        Dialog innerLoadingDialog = new Dialog(mainActivity,R.style.BlankBackgroundStyle);
                        // Turn off notification bar setting
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        {
					    	//make the dialog non cancelable
                            innerLoadingDialog.setCanceledOnTouchOutside(false);
					    	// The window stays non-focusable while the immersive flags are
					    	// applied. Focus is given back only after show(), below.
					    	innerLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
					    	innerLoadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

					    	// Immersive sticky mode hides the status and navigation bars, and the
					    	// layout flags lay the content out as if they were already hidden.
					    	int Hide_Nav = View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
					    	innerLoadingDialog.getWindow().getDecorView().setSystemUiVisibility(Hide_Nav);
                        }
                        innerLoadingDialog.setContentView(R.layout.downloading_screen);
                        // The back key cannot cancel it either, so the dialog goes away only
                        // through Hide or a later Show.
                        innerLoadingDialog.setCancelable(false);
                        innerLoadingDialog.show();               
                        // On SDKs below KITKAT the flag was never set, so clearing it changes
                        // nothing there.
                        innerLoadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        instance.mLoadingDialog = innerLoadingDialog;
                        // The views are stored before the font is loaded, so a font failure,
                        // caught just below, still leaves them usable.
                        instance.mHintsTextViewBottom = (TextView) innerLoadingDialog.findViewById(R.id.progressText);

                        if(instance.mHintsTextViewBottom != null)
                        {
                        	try 
		                    {
		                        // If the asset cannot be loaded, the exception is printed and the
		                        // text keeps its default typeface.
		                        Typeface fontFile = Typeface.createFromAsset(instance.mMainActivityInstance.getAssets(), "EndzoneSansCond-Medium.ttf");
                                instance.mHintsTextViewBottom.setTypeface(fontFile);
		                    }
		                    catch (Exception ex)
		                    {
		                    	  System.out.println("Exception: " + ex.toString());
		                    }
                        	// The dialog opens on the idle state string with zero progress until
                        	// the first update arrives.
                        	instance.mHintsTextViewBottom.setText(R.string.state_idle);
                        }

                        instance.mLoadingProgress = (ProgressBar) innerLoadingDialog.findViewById(R.id.progressBarHorizontal);
                        if(instance.mLoadingProgress != null)
                        {
                        	instance.mLoadingProgress.setProgress(0);
                        }
                    }
		            catch (Exception ex)
		            {
		            	  // A failure while building is only printed; the fields keep whatever
		            	  // values were set before it.
		            	  System.out.println("Exception: " + ex.toString());
		            }
			 }
		});
	}

    /**
     * The null check runs on the UI thread, after any Show call queued before this one, so a
     * dialog that is still being shown is hidden too.
     */
    public static void HideDownloadingScreen()
    {
    	final DownloadingScreen instance = GetInstance();

        	instance.mMainActivityInstance.runOnUiThread(new Runnable()
        	{
    			public void run()
    			{
    	            //make sure we only call hide if our dialog has been made
    	            if(instance.mLoadingDialog == null)
    	            {
    	            	return;
    	            }
    	            try
    	            {      	            	
	            		// Clearing the fields first makes later update calls skip posting; an
	            		// update runnable already queued finds null views, and its exception is
	            		// caught and printed.
	            		instance.mHintsTextViewBottom =  null;
	            		instance.mLoadingProgress = null;
	                	instance.mLoadingDialog.dismiss();
	                	instance.mLoadingDialog = null;
    	            }
    	            catch (Exception ex)
    	            {
    	            	  System.out.println("Exception: " + ex.toString());
    	            }
    			}
        	});
    }
    
    public static void UpdateDownloadProgress(String state, int downloadProgress)
    {
    	final DownloadingScreen instance = GetInstance();
        if(instance != null)
        {
        	if(instance.mHintsTextViewBottom != null)
        	{
        		// For example, state "Downloading" and 42 give "Downloading. 42% complete"; the
        		// doubled percent sign prints one literal percent sign.
        		final String progressString = String.format("%s. %d%% complete", state, downloadProgress);
        		// Copied into a final local so the anonymous Runnable can capture it.
        		final int progress = downloadProgress;
            	instance.mMainActivityInstance.runOnUiThread(new Runnable()
            	{
        			public void run()
        			{
        	            try
        	            {      	            	
        	            	instance.mHintsTextViewBottom.setText(progressString);
        	            	// The text is set before the bar, so if the bar is missing the message
        	            	// still shows and the resulting exception is printed.
        	            	instance.mLoadingProgress.setProgress(progress);
        	            }
        	            catch (Exception ex)
        	            {
        	            	  System.out.println("Exception: " + ex.toString());
        	            }
        			}
            	});
        	}
        }
    }    
    
    /**
     * Uses the same guard and UI-thread posting as UpdateDownloadProgress, but sets the text
     * exactly as given and leaves the progress bar unchanged.
     */
    public static void UpdateDownloadMessage(String text)
    {
        
    	final DownloadingScreen instance = GetInstance();
        if(instance != null)
        {
        	if(instance.mHintsTextViewBottom != null)
        	{
        		final String progressString = text;
            	instance.mMainActivityInstance.runOnUiThread(new Runnable()
            	{
        			public void run()
        			{
        	            try
        	            {      	            	
        	            	instance.mHintsTextViewBottom.setText(progressString);
        	            }
        	            catch (Exception ex)
        	            {
        	            	  System.out.println("Exception: " + ex.toString());
        	            }
        			}
            	});
        	}
        }

    }    

}

/*------------------------------------------------------------------------------------*/
/*---------------------------------- END PUBLIC METHODS  ---------------------------- */
/*------------------------------------------------------------------------------------*/
