/*
 * Hosts native code inside a single Android activity. onCreate sets up the window, starts the
 * thread and IO modules by reflection, calls NativeOnCreate, places a MainView inside relative and
 * frame layouts, and registers one receiver for media and locale broadcasts. Lifecycle callbacks
 * record a static state and forward to native code. onDestroy tears the modules down in reverse
 * order of startup and ends the process with the native exit code. Key, touch and generic motion
 * input goes to an optional game controller and to keyboard and motion helpers. The static
 * instance lets other classes reach the activity.
 */
package com.ea.blast;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.nfc.NdefMessage;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity
{
	private static final boolean DEBUG_LOG_ENABLED = false;
	private static final String DEBUG_LOG_TAG = "EAMCore/MainActivity";

	/**
	 * Set in onCreate before NativeOnCreate, so native code and other classes can reach the
	 * activity from that point on.
	 */
	public static MainActivity instance;

	/**
	 * Static, and set by onResume, onPause and onStop; read through IsActivitySuspended and
	 * IsActivityStopped.
	 */
	private enum LifeCycleState {
		Running, Suspended, Stopped
	}

	public native void NativeOnCreate();

	public native void NativeOnResume( boolean hasGainedFocus );

	public native void NativeOnPause();
	public native void NativeOnStop();
	public native void NativeOsExit();

	public native void NativeOnWindowFocusChanged( boolean hasFocus );

	public native void NativeOnLowMemory();

	public native void NativeOnBackPressed();
	public native void NativeOnOrientationChanged();

	public native int NativeGetExitCode();

	static {
		// Loading the shared C++ runtime is optional. A build without it throws
		// UnsatisfiedLinkError, which is caught here too.
		try
		{
			Log( "Loading the std library." );
			System.loadLibrary(StdLibrary.NAME);
		}
		catch (Exception | UnsatisfiedLinkError e)
		{
			Log("The std library is not enabled in the build.");
		}
	}

	/**
	 * A subclass can return true to skip all native setup. The value must stay the same for the
	 * activity's whole life, because onDestroy relies on onCreate having skipped the same work.
	 */
	protected boolean initToShowAnErrorOnly()
	{
		return false;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );

		Log( "onCreate..." );


		if ( initToShowAnErrorOnly() )
		{
			Log( "MainActivity.onCreate initToShowAnErrorOnly" );
			return;
		}

		// Static, so it outlives a recreated activity in the same process; a second full onCreate
		// tells native code to exit and kills the process.
		if ( activityExists )
		{
			// An activity instance already exists, so exit cleanly.
			NativeOsExit();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		else
		{
            // Must run before setContentView, because requestWindowFeature has to be called before
            // any content is set.
            SetCommonPreferences();

            instance = this;

            // Locks the natural orientation only when the manifest leaves the orientation
            // unspecified.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                setRequestedOrientation(getNaturalOrientation());

            // These modules are started before NativeOnCreate; each failure is logged and
            // swallowed, so creation continues.
            initEAThread();
            initEAIO();
            initEAMIO();

            NativeOnCreate();

            mGLView = new MainView(this);
            mGLView.setFocusable(true);
            mGLView.setFocusableInTouchMode(true);

            mRelativeLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            mRelativeLayout.setLayoutParams(rparams);
            mRelativeLayout.addView(mGLView);

            mFrameLayout = new FrameLayout(this);
            mFrameLayout.addView(mRelativeLayout);

            setContentView(mFrameLayout);

            // Create an intent filter to listen to the media mount and unmount broadcasts
            IntentFilter mIntentFileFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            // Media mount broadcasts carry file URIs, so the filter needs the file scheme and an
            // authority to match them.
            mIntentFileFilter.addDataScheme("file");
            mIntentFileFilter.addDataAuthority("*", null);
            mIntentFileFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);

            // Map the intent filter to the receiver
            registerReceiver(mBroadcastReceiver, mIntentFileFilter);

            // Intent filter to detect locale changes
            IntentFilter mIntentAction = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);

            // Map the Action List to the receiver
            registerReceiver(mBroadcastReceiver, mIntentAction);

            mPhysicalKeyboard = new PhysicalKeyboardAndroid();
            mMotionEvent = new MotionEventAndroid();

            // Set only on the full creation path; the error-only and kill paths leave it
            // unchanged.
            activityExists = true;
		}

		Log( "...onCreate" );

	}

	/**
	 * Stay zero until adjustResolution gets a nonzero factor; onConfigurationChanged treats a
	 * nonzero width as a sign that a fixed size is in use.
	 */
	int displayWidth = 0, displayHeight = 0;

	public void adjustResolution( float aFactor )
	{

		if ( aFactor == 0.0f )
		{
			Log( "Skipping Adjustment, factor == 0?" );
		}
		else
		{

			// Scales the current frame size; a 1080x1920 frame with factor 0.5 gives 540x960.
			// Before layout the frame reports zero, and the result is then zero as well.
			displayWidth = (int) (getDisplayWidth() * aFactor);
			displayHeight = (int) (getDisplayHeight() * aFactor);


			if ( mGLView != null )
			{
				runOnUiThread( new Runnable()
				{
					public void run()
					{
						Log( "View already created, adjusting to fixed resolution." );

						mGLView.getHolder().setFixedSize( displayWidth, displayHeight );
					}
				} );
			}

		}

	}

	protected static LifeCycleState activityState = LifeCycleState.Running;
	protected static boolean activityExists = false;

	public boolean IsActivitySuspended()
	{
		return activityState == LifeCycleState.Suspended;
	}

	public boolean IsActivityStopped()
	{
		return activityState == LifeCycleState.Stopped;
	}

	// Generic game controller handling
	public GameControllerGenericAndroid mGenericGameController;
	public void SetGenericGameController( GameControllerGenericAndroid aGenericGameController ) { mGenericGameController = aGenericGameController; }
	// Moga game controller handling
	public GameControllerMogaAndroid mMogaGameController;
	public void SetMogaGameController( GameControllerMogaAndroid aMogaGameController ) { mMogaGameController = aMogaGameController; }

	/**
	 * Ends the process with the exit code supplied by native code.
	 */
	public void KillTheApp()
	{
		Log( "KillTheApp..." );

		System.exit( NativeGetExitCode() );

		Log( "...KillTheApp" );
	}
    
    // The Near-Field Communication intents are received asynchronously and thus must be queued to be processed long after the onCreate function
    public static List <Object> mPendingNFCList = new ArrayList <Object>();

	@Override
    public void onNewIntent(Intent intent)
    {
        // Stores the newest intent so the NFC check in onResume reads it.
        setIntent( intent );
    }
    
	protected void ProcessNearFieldCommunicationIntent()
    {
		// Runs only on API 14 and higher.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH )
		{
			if ( getIntent() != null && "android.nfc.action.NDEF_DISCOVERED".equals( getIntent().getAction() ) )
			{
	            Parcelable[] rawMsgs = getIntent().getParcelableArrayExtra( "android.nfc.extra.NDEF_MESSAGES" );
	            if ( rawMsgs != null )
	            {
	                NdefMessage[] msgs = new NdefMessage[rawMsgs.length];
	                for ( int i=0; i < rawMsgs.length; i++ )
	                {
	                    msgs[i] = (NdefMessage) rawMsgs[i];
	                    // Each message is appended in order to the static queue for later
	                    // processing.
	                    mPendingNFCList.add( msgs[i] );
	                }
	                // Clears the intent so a later onResume does not queue the same messages
	                // again.
	                setIntent( null );
	            }
	        }
        }
    }

	@Override
	protected void onResume()
	{
		Log( "onResume..." );

		super.onResume();

		if ( initToShowAnErrorOnly() )
		{
			Log( "MainActivity.onResume initToShowAnErrorOnly" );
			return;
		}

		ProcessNearFieldCommunicationIntent();

	    activityState = LifeCycleState.Running;

		// NativeOnResume gets true only when mToBeResumed is set and focus was lost. After onPause
		// clears mHasFocus, the next onResume passes true and sets focus again; after
		// activityHasFocus(box, false) it passes false.
		if (mToBeResumed)
		{
			NativeOnResume( !mHasFocus );
			mHasFocus = true;
		}
		else
		{
			NativeOnResume( false );
		}

		mGLView.onResume();

		if ( mMogaGameController != null )
		{
			mMogaGameController.onResume();
		}

		Log( "...onResume" );
		
	}

	@Override
	protected void onPause()
	{
		Log( "onPause..." );

		if ( initToShowAnErrorOnly() )
		{
			Log( "MainActivity.onPause initToShowAnErrorOnly" );
			super.onPause();
			return;
		}

		mHasFocus = false;

		activityState = LifeCycleState.Suspended;

		ForceHideVirtualKeyboard();

		// A message box that is still open gets -1 and false through NativeOnClick and is then
		// dropped.
		if (mMessageBox != null)
		{
			mMessageBox.NativeOnClick(-1, false);
			mMessageBox = null;
		}
		
		NativeOnPause();

		mGLView.onPause();

		if ( mMogaGameController != null )
		{
			mMogaGameController.onPause();
		}

		super.onPause();

		Log( "...onPause" );
	}

	@Override
	public void onStop()
	{
		Log( "onStop..." );

		mHasFocus = false;

		activityState = LifeCycleState.Stopped;

		super.onStop();

		// Native code hears about the stop after super.onStop, and only outside the error-only
		// path.
		if ( !initToShowAnErrorOnly() )
			NativeOnStop();

		Log( "...onStop" );
	}

	@Override
	protected void onDestroy()
	{
		Log( "onDestroy..." );

		// onCreate returned early on the error-only path, so nothing was built or registered.
		if ( initToShowAnErrorOnly() )
		{
			Log( "MainActivity.onDestroy initToShowAnErrorOnly" );
			super.onDestroy();
			return;
		}

		if ( mMogaGameController != null )
		{
			mMogaGameController.onDestroy();
		}
		
		// The receiver was registered in onCreate.
		unregisterReceiver(mBroadcastReceiver);

		// Native code is told first, and then the modules shut down in reverse order of startup:
		// EAMIO, EAIO, the view, then EAThread.
		NativeOsExit();

		shutdownEAMIO();
		shutdownEAIO();

		mGLView.onDestroy();

		shutdownEAThread();

		super.onDestroy();

		Log( "...onDestroy" );

		// The process ends after the activity finishes destroying, using the native exit code.
		System.exit( NativeGetExitCode() );
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);

		// Clears mHasFocus whatever the argument is; only activityHasFocus and onResume set it
		// back to true.
		mHasFocus = false;

		Log( "onWindowFocusChanged" );

		NativeOnWindowFocusChanged( hasFocus );
	}

	/**
	 * Records the message box so onPause can answer it, and records the focus flags that onResume
	 * reads.
	 */
	public void activityHasFocus( MessageBoxDelegate msgBox,  boolean hasFocus )
	{
		mToBeResumed = hasFocus;
		mHasFocus = hasFocus;
		mMessageBox = msgBox;

		NativeOnWindowFocusChanged( hasFocus );
	}

	@Override
	public void onLowMemory()
	{
		Log( "onLowMemory" );

		NativeOnLowMemory();
	}

	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{
			// An unmount ends the process only when the app is installed on external storage; a
			// locale change finishes the activity.
			if ( intent.getAction().equals( Intent.ACTION_MEDIA_UNMOUNTED ) && IsAppInstalledOnSdCard() )
				System.exit( 1 );
			else if(intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED))
			{
				Log( "Message has been received: ACTION_LOCALE_CHANGED" );
				MainActivity.this.finish();
			}
		}
	};

	private void ForceHideVirtualKeyboard()
	{
		View view = getCurrentFocus();
		if ( view != null )
		{
			InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
			imm.hideSoftInputFromWindow( view.getWindowToken(), 0 );
		}

		// Keeps the soft keyboard hidden when focus returns later.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
	}

	private boolean mToBeResumed = true;
	private boolean mHasFocus = true;
	private MessageBoxDelegate mMessageBox = null;

	public ContextFactory mContextFactory;
	public MainView mGLView;
	public FrameLayout mFrameLayout;
	public RelativeLayout mRelativeLayout;

	public boolean IsAppInstalledOnSdCard()
	{
		boolean installedOnExternalStorage = false;

		PackageManager pm = getPackageManager();
		try {
			ApplicationInfo applicationInfo = pm.getApplicationInfo(getPackageName(), 0);
			if ((applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE)
			{
				installedOnExternalStorage = true;
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return installedOnExternalStorage;
	}

	private PhysicalKeyboardAndroid mPhysicalKeyboard;
	private MotionEventAndroid		mMotionEvent;
	public boolean visualKeyboardIsShow = false;

    @Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
	    boolean result = true;

	    // Backspace is swallowed and reported as handled while the visual keyboard is shown.
	    // Otherwise the game controller gets the key first, and the physical keyboard gets it only
	    // when no controller is set or the controller declines it.
	    if ( keyCode != KeyEvent.KEYCODE_DEL || !visualKeyboardIsShow ) // workaround for the backspace, cancel the visual keyboard before it reaches the physical keyboard
	    {
	        super.onKeyDown( keyCode, event );

	        if ( mGenericGameController == null || !mGenericGameController.onKeyDown( keyCode, event ) )
	        {
	            result = mPhysicalKeyboard.OnKeyDown( keyCode, event );
	        }
	    }

	    return result;
	}

	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event )
	{
	    boolean result = true;
	    if ( keyCode != KeyEvent.KEYCODE_DEL || !visualKeyboardIsShow ) // workaround for the backspace, cancel the visual keyboard before it reaches the physical keyboard
	    {
	        super.onKeyUp( keyCode, event );

	        if ( mGenericGameController == null || !mGenericGameController.onKeyUp( keyCode, event ) )
	        {
	            result = mPhysicalKeyboard.OnKeyUp( keyCode, event );
	        }
	    }

	    return result;
	}

	@Override
	public void onBackPressed()
	{
		NativeOnBackPressed();
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		mMotionEvent.onTouchEvent(event);
		// Every touch event is reported as consumed.
		return true;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		mMotionEvent.onGenericMotionEvent(event);
		if ( mGenericGameController != null )
		{
			mGenericGameController.onGenericMotionEvent( event );
		}
		return super.onGenericMotionEvent( event );
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// super is not called, so the activity saves no instance state.
		Log( "onSaveInstanceState" );
	}

	public int mConfigurationOrientation = Configuration.ORIENTATION_UNDEFINED;

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged( newConfig );

		Log( "onConfigurationChanged" );

		mPhysicalKeyboard.onConfigurationChanged( newConfig );

		// The field starts undefined, so the first configuration change always counts as an
		// orientation change.
		if ( mConfigurationOrientation != newConfig.orientation )
		{
			Log( "Orientation Changed - " + newConfig.orientation );
			mConfigurationOrientation = newConfig.orientation;

			if ( displayWidth != 0 && mGLView != null )
			{
				runOnUiThread( new Runnable()
				{
					public void run()
					{
						Log( "View already created, adjusting view to deal with changed orientation." );

						// Portrait swaps the stored size: with displayWidth 960 and displayHeight
						// 540 the holder gets 540x960.
						if ( mConfigurationOrientation == Configuration.ORIENTATION_PORTRAIT )
						{
							mGLView.getHolder().setFixedSize( displayHeight, displayWidth);
						}
						else
						{
							mGLView.getHolder().setFixedSize( displayWidth, displayHeight);
						}
					}
				} );
			}

			NativeOnOrientationChanged();
		}

	}

	public int getDisplayWidth()
	{
		int width = 0;
		if ( mFrameLayout != null )
		{
			width = mFrameLayout.getWidth();
		}

		Log( "Current display width = " + width );

		return width;
	}

	public int getDisplayHeight()
	{
		int height = 0;
		if ( mFrameLayout != null )
		{
			height = mFrameLayout.getHeight();
		}

		Log( "Current display height= " + height );

		return height;

	}

	public int getNaturalOrientation()
	{

		int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		int displayOrientation = display.getRotation();
		// A rotation of 90 or 270 means the current metrics are the transpose of the natural ones.
		boolean isDisplayInvertedLandscapePortrait = (displayOrientation == Surface.ROTATION_90 || displayOrientation == Surface.ROTATION_270);
		boolean isDisplayTall = (dm.heightPixels >= dm.widthPixels);

		// A screen that is tall at rotation 0, or wide at 90 or 270, is portrait by nature. For
		// example, 1920x1080 metrics at rotation 90 are wide and rotated, so the result is
		// portrait; 1280x800 at rotation 0 gives landscape.
		if ((isDisplayTall && !isDisplayInvertedLandscapePortrait) ||
				(!isDisplayTall && isDisplayInvertedLandscapePortrait)) {
			Log("The device natural orientation is portrait.");
		} else {
			Log("The device natural orientation is landscape.");
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}

		return orientation;
	}

	public void SetCommonPreferences()
	{
		requestWindowFeature( Window.FEATURE_NO_TITLE );

		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );

		setVolumeControlStream( AudioManager.STREAM_MUSIC );

		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
	}

	// Get a reference of the MainActivity
	public static MainActivity GetInstance()
	{
		return instance;
	}

	private static void Log(String debugMessage)
	{
		// DEBUG_LOG_ENABLED is false, so nothing is printed.
		if (DEBUG_LOG_ENABLED)
		{
			Log.d(DEBUG_LOG_TAG, debugMessage);
		};
	}

	private void initEAThread() {
		try {
			// Calls a static no-argument Init; any lookup or invocation failure is logged, and
			// startup continues.
			Class.forName("com.ea.EAThread.EAThread").getMethod("Init").invoke(null);
		} catch (Exception e) {
			Log("Unable to initialize EAThread using reflexion.");
			e.printStackTrace();
		}
	}

	private void shutdownEAThread() {
		// Nothing to shut down for EAThread.
	}

	private void initEAIO() {
		try {
			Class.forName("com.ea.EAIO.EAIO").getMethod("Startup",Activity.class).invoke(null, this);
		} catch (Exception e) {
			Log("Unable to initialize EAIO using reflexion.");
			e.printStackTrace();
		}
	}

	private void shutdownEAIO(){
		try {
			Class.forName("com.ea.EAIO.EAIO").getMethod("Shutdown").invoke(null);
		} catch (Exception e) {
			Log("Exception: Unable to shutdown EAIO using reflexion.");
			e.printStackTrace();
		}
	}

	private void initEAMIO() {
		try {
			Class.forName("com.ea.EAMIO.StorageDirectory").getMethod("Startup",Activity.class).invoke(null, this);
		} catch (Exception e) {
			Log("Exception: Unable to initialize EAMIO using reflexion.");
			e.printStackTrace();
		}
	}

	private void shutdownEAMIO() {
		try {
			Class.forName("com.ea.EAMIO.StorageDirectory").getMethod("Shutdown").invoke(null );
		} catch (Exception e) {
			Log("Exception: Unable to shutdown EAMIO using reflexion.");
			e.printStackTrace();
		}

	}

    // Notification icons handling.
    protected int largeNotificationIconId = -1;
    /**
     * Both ids stay -1 until a setter provides one.
     */
    protected int smallNotificationIconId = -1;

    protected void setNotificationLargeIconId( int iconId )
    {
    	this.largeNotificationIconId = iconId;
    }

    protected void setNotificationSmallIconId( int iconId )
    {
    	this.smallNotificationIconId = iconId;
    }

    public int getNotificationLargeIconId()
	{
		return this.largeNotificationIconId;
	}

	public int getNotificationSmallIconId() 
	{
		return this.smallNotificationIconId;
	}

}
