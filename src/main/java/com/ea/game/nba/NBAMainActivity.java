/*
 * Loads the game's native libraries and runs its startup and lifecycle from an activity built on
 * MainActivity. The static initializer loads the libraries and records a failure as an
 * error-dialog runnable in initErrorRunable. onCreate then shows that dialog and stops, and later
 * callbacks check initToShowAnErrorOnly. On a normal start, onCreate starts the file systems,
 * audio, SDK lifecycle and splash screen. It then calls initializeApp at once, or, when native
 * code requires an expansion file that is missing, starts the downloader and waits for
 * onDownloadStateChanged to report completion. Audio is shut down and restarted around pause and
 * focus changes, tracked by mAudioPaused.
 */
package com.ea.game.nba;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.ea.DownloadingScreen.DownloadingScreen;
import com.ea.EAAudioCore.AndroidEAAudioCore;
import com.ea.SplashScreen.SplashScreen;
import com.ea.android.chs.nbamobile.R;
import com.ea.blast.MainActivity;
import com.ea.nimble.ApplicationLifecycle;
import com.ea.nimble.GameSdk;
import com.ea.nimble.INimbleGameSdk;
import com.ea.rwfilesystem.rwfilesystem;
import com.ea.rwfilesystem.rwfilesystemzip;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * This class does the work of any activity-specific behavior variations.
 */
public class NBAMainActivity extends MainActivity implements IDownloaderClient
{

	//============================================================================= 
	// PRIVATE FIELDS ------------------------------------------------------------- 
	private final int     VIEW_FLAGS = (
		View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
		| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		| View.SYSTEM_UI_FLAG_FULLSCREEN
		| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
		);

	private static final String LOG_TAG = "NBAMainActivity";

	/**
	 * Gates the Log.i calls in onDownloadStateChanged; while false, those messages are skipped.
	 */
	private static final boolean verbose = false;

	/**
	 * Set from the package version code in onCreate and used as the main expansion file version by
	 * expansionFileExists, initializeApp and initExpansionFileSupport.
	 */
	private static int mainVersion   = 0;
	/**
	 * Never assigned in this class, so the patch version passed to the zip loader and to
	 * CoreFileSystemObbZip.Startup stays 0.
	 */
	private static int patchVersion  = 0;

	/**
	 * Replaced with Build.VERSION.SDK_INT in SetCommonPreferences; the API-level checks in this
	 * class compare against it, so they see the device's real level only after that method has
	 * run.
	 */
	private static       int                          currentApiVersion           = Build.VERSION_CODES.HONEYCOMB_MR2;

	/**
	 * Set first thing in onCreate; the error dialog, SendToHomeScreen, the audio startup and
	 * NimbleFacebookUtility read it, so they need onCreate to have started.
	 */
	public  static       NBAMainActivity                            instance = null;
	/**
	 * True while PauseAudio has shut the audio core down; ResumeAudio restarts only when it is
	 * set, so onPause followed by a focus loss shuts down once and the matching resume starts up
	 * once.
	 */
	private static       boolean                      mAudioPaused                = false;
	/**
	 * Opened by initializeApp only when expansion support is required and the file is on disk;
	 * otherwise it stays null, and getExpansionFile returns null.
	 */
	private         ZipResourceFile                   expansionFile                  = null;

	/**
	 * Set once initializeApp has opened the expansion zip and told native code; read through
	 * IsExpansionFileAvailable.
	 */
	private static       boolean                      mIsExpansionFileAvailable       = false;
	private static       long                         mDownloadProgress               = 0;
	/**
	 * Text of the latest download state other than a required completion; onDownloadProgress
	 * reuses it as the label of each progress update, so it is empty until the first state change.
	 */
	private static       String                       mCurrentDownloadMessage         = "";

	/**
	 * Non-null means a native library failed to load. It holds the dialog that onCreate posts to
	 * the UI thread in place of normal startup.
	 */
	private static       Runnable                     initErrorRunable                = null;

	private IDownloaderService mRemoteService;
 
	/**
	 * Created only on the normal onCreate path and null on the error path, so each forwarder
	 * checks it before use.
	 */
	private GooglePlayExtension googlePlayExtension = null;
	/**
	 * Created only when the downloader service reports that a download is needed; onResume
	 * connects it and onStop disconnects it, and while it is null both steps are skipped.
	 */
	public static IStub                       mDownloaderClientStub         = null;

	/**
	 * Runs once when the class loads, before any activity exists. It therefore cannot show a
	 * dialog and only records the failure for onCreate.
	 */
	static
	{
		try
		{
			// Runs first so that an exception here skips the game library load and goes straight
			// to the catch below.
			loadDependencies();
			loadMainGame();
		}
		catch (Exception | UnsatisfiedLinkError e)
		{
			System.out.println(e.getMessage());
			ShowInitErrorDialog(R.string.jni_lib_load_error_title, R.string.jni_lib_load_error_message);
		}
	}

	/**
	 * Returns null until initializeApp has opened the expansion zip.
	 */
	public ZipResourceFile getExpansionFile()
	{
		return expansionFile;
	}

	public static NBAMainActivity GetInstance()
	{
		return instance;
	}

	public GooglePlayExtension getGooglePlayExtension()
	{
		return googlePlayExtension;
	}
	public String GetPackageName()
	{
		return getPackageName();
	}

	/**
	 * Runs before loadMainGame, which asks DeviceMetrics for NEON support. Any exception or link
	 * error here reaches the static initializer's catch.
	 */
	static void loadDependencies() throws Exception
	{
		DeviceMetrics.initCpuMetrics();
		System.loadLibrary("nimble");
	}

	// +-------------------------------------------------------------------- 
	// | Operation: initToShowAnErrorOnly 
	// +-------------------------------------------------------------------- 
	// | Description: fails to start the app and shows 
	// +-------------------------------------------------------------------- 
	/**
	 * @see com.ea.blast.MainActivity#initToShowAnErrorOnly() 
	 */
	@SuppressWarnings("deprecation")
	@Override 
	protected boolean initToShowAnErrorOnly() 
	{ 
		// True exactly when a load failure has been recorded; onCreate, onDestroy, onResume and
		// onStart use it to skip SDK calls that were never set up.
		return initErrorRunable != null;
	} 
	//end: initToShowAnErrorOnly() 

	static void ShowInitErrorDialog(final int titleId, final int messageId)
	{
		// Only the first call creates the runnable. A later call keeps the earlier title and
		// message, so the first recorded failure is the one shown.
		if (initErrorRunable == null)
		{
			initErrorRunable = new Runnable() 
			{ 
				@SuppressWarnings( "deprecation" ) 
				@Override 
				public void run() 
				{ 
					
				// Reads instance when the runnable runs, which is after onCreate has set it. At
				// the time the runnable is built, instance may still be null.
				Resources res = instance.getResources(); 
					
					AlertDialog.Builder builder = new AlertDialog.Builder(instance, AlertDialog.THEME_DEVICE_DEFAULT_DARK); 
					// Not cancellable, so the exit button is the only way to dismiss it.
					builder.setCancelable(false); 
					builder.setTitle(res.getString(titleId)); 
					builder.setMessage(res.getString(messageId)); 
					builder.setPositiveButton(res.getString(R.string.init_error_msgbox_exit_btn),  
							new DialogInterface.OnClickListener() 
							{ 
								public void onClick(DialogInterface dialog, int id) 
								{ 
									dialog.dismiss(); 
									// Kills the process instead of finishing the activity, so
									// nothing keeps running without the native library.
									android.os.Process.killProcess(android.os.Process.myPid());     
								} 
							}); 
					AlertDialog dialog = builder.create(); 
					dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, 
							WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
					dialog.show(); 
				} 
			};
		}
	} 
	//end: ShowInitErrorDialog() 

    // +-------------------------------------------------------------------- 
    // | Operation: loadMainGame 
    // +-------------------------------------------------------------------- 
    // | Description: 
    // +-------------------------------------------------------------------- 
    static void loadMainGame() throws Exception
    {
    	// Without NEON the game library is not loaded at all and the NEON-specific error is
    	// recorded. A load failure is recorded here and not rethrown.
    	if (DeviceMetrics.isNeonSupported())
    	{
            try
            {
        		System.loadLibrary("NBAMobileNeon");
            }
            catch (Exception | UnsatisfiedLinkError e)
            {
    			ShowInitErrorDialog(R.string.jni_lib_load_error_title, R.string.jni_lib_load_error_message);
            }
    	}
    	else
    	{
			ShowInitErrorDialog(R.string.neon_support_error_title, R.string.neon_support_error_message);
  		}
    	
    	
    } 

	/**
	 * These four callbacks pass social results straight to the matching native methods, so they
	 * rely on the game library having loaded.
	 */
	public void onSocialDialogError(String strError)
	{ 
		NativeSocialDialogError(strError);
	} 

	public void onSocialDialogCancelled()
	{ 
		NativeSocialDialogCancelled();
	} 
	
	public void onSocialDialogCompleted()
	{
		NativeSocialDialogCompleted();
	}

	public void onSessionStateUpdated()
	{
		NativeSocialSessionStateUpdated();
	}
	
	public native void NativeSocialDialogError(String strError);
	public native void NativeSocialDialogCancelled();
	public native void NativeSocialDialogCompleted();
	public native void NativeSocialSessionStateUpdated();

	// +-------------------------------------------------------------------- 
	// | Operation: onCreate 
	// +-------------------------------------------------------------------- 
	// | Description: Called when the activity is first created. 
	// +-------------------------------------------------------------------- 
	/** 
	 * {@inheritDoc} 
	 * 
	 * @see com.ea.blast.MainActivity#onCreate(android.os.Bundle) 
	 */
	
	@Override 
	public void onCreate(Bundle savedInstanceState)
	{
		
		try
		{
			// Set before super.onCreate so that the error runnable and any other code reaching the
			// activity through instance can find it.
			instance = this;

			super.onCreate(savedInstanceState);

			// When loading failed in the static initializer, the dialog is shown and the rest of
			// startup is skipped. No native call may run before this point, because the library may
			// not be loaded.
			if(initErrorRunable != null)
			{
				this.runOnUiThread(initErrorRunable);
				return;
			}
			
			IsAppHacked(getPackageName(), getPackageManager());
			
			FabricUility.initFabricUility(this);

			// Falls back to 0 when the package lookup fails (see getVersion).
			mainVersion = this.getVersion();

			SupersonicUtility.createSupersonic();
			//Initialize GooglePlay
			googlePlayExtension = new GooglePlayExtension(this, savedInstanceState);

			// Starts the file systems, then audio; onDestroy shuts them down in the reverse order.
			rwfilesystem.Startup(this);
			rwfilesystemzip.Startup();

			AndroidEAAudioCore.StartupNoOtherMusic(instance, 2);
			// Cleared because audio is now running, so the first PauseAudio really shuts it down.
			mAudioPaused = false;

			ApplicationLifecycle.onActivityCreate(savedInstanceState, this);
			GameSdk.getComponent().init(this, this, savedInstanceState, new GameSdkEventBridge());
			InitJNIClasses();
	
			SplashScreen.CreateInstance(instance);
	
			printDeviceMetrics();
	
			// KITKAT is the first API level that has the immersive sticky flag in VIEW_FLAGS.
			if(currentApiVersion >= Build.VERSION_CODES.KITKAT)
			{
				mGLView.setSystemUiVisibility(VIEW_FLAGS);
				mGLView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() 
				{
					@Override
					public void onSystemUiVisibilityChange (int visibility)
					{
						// SYSTEM_UI_FLAG_VISIBLE means the system bars came back, for example after a
						// swipe. Reapplying the flags hides them again.
						if (visibility == View.SYSTEM_UI_FLAG_VISIBLE)
							mGLView.setSystemUiVisibility(VIEW_FLAGS);
					}
				});
			}
	
			// The expansion decision comes from native code. When it requires a file and
			// expansionFileExists finds none, the downloader path runs and initializeApp waits for
			// STATE_COMPLETED.
			if (NativeRequiresExpansionSupport() && !expansionFileExists())
			{
				// Expansion support is required and the file does not exist...start downloader service				
				Intent launchIntent = getIntent();
				// Notification taps reopen this activity: NEW_TASK with CLEAR_TOP brings the
				// existing task forward, and the original launch action is copied across.
				Intent intentToLaunchThisActivityFromNotification = new Intent(this, this.getClass());
				intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());
				// FLAG_UPDATE_CURRENT with request code 0 replaces the extras of any matching
				// pending intent, so it is not duplicated.
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentToLaunchThisActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT);
				
				// The downloader library decides whether a download is needed and, if so, starts
				// NBADownloaderService.
				int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this, pendingIntent, NBADownloaderService.class);
				
				// The downloading screen is shown in both branches below, so the game does not
				// continue past it here.
				DownloadingScreen.CreateInstance(NBAMainActivity.instance);
				DownloadingScreen.ShowDownloadingScreen();
				// NO_DOWNLOAD_REQUIRED here means the service sees nothing to fetch although the
				// local check found no file. In that case a failure message stays on screen and
				// initializeApp is not called.
				if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED)
				{
					// Created here and connected in onResume, which runs after onCreate, so
					// service callbacks start arriving only then.
					mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, NBADownloaderService.class);					
				}
				else
				{
					DownloadingScreen.UpdateDownloadMessage("Failed to Load Expansion File");
				}
			}
	        else
	        {
	        	// Nothing required...start app
	        	initializeApp(); 
	        }
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Startup stops where the exception was thrown, and the rest of onCreate is skipped.
			Log.e(LOG_TAG, "Cannot find own package! MAYDAY!");
			e.printStackTrace();
		}
	} 

	/**
	 * Empty hook called once from onCreate for subclasses to override.
	 */
	protected void printDeviceMetrics()
	{
	}

	//end: onCreate() 

	protected void enableContextRestoration() 
	{ 
		// Loads ContextPreserver by name at run time and gives it mGLView. Each of the three
		// reflection failures is only logged, and below HONEYCOMB nothing happens.
		if (currentApiVersion >= Build.VERSION_CODES.HONEYCOMB) 
		{ 

			try
			{
				Class<?>	preserverClass = Class.forName("com.ea.game.nba.ContextPreserver");
				ContextPreserverInterface preserverInterface = (ContextPreserverInterface)preserverClass.newInstance();
				preserverInterface.preserve(mGLView);
			} 
			catch (ClassNotFoundException ex) 
			{
				Log.e(LOG_TAG, ex + " Interpreter class must be in class path."); 
			} 
			catch (InstantiationException ex) 
			{
				Log.e(LOG_TAG, ex + " Interpreter class must be concrete."); 
			} 
			catch (IllegalAccessException ex) 
			{ 
				Log.e(LOG_TAG, ex + " Interpreter class must have a no-arg constructor."); 
			} 
		} 
	} 
	//end: enableContextRestoration() 

	private int getVersion()
	{
		// Defaults to 0 when the package cannot be found.
		int version = 0;
		try
		{
			version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			//just use default values
		}
		
		return version;
	}

	private boolean expansionFileExists()
	{
		boolean result = false;
		// Builds the main (true) expansion file name for mainVersion and checks whether that file
		// exists in the save directory. An empty name gives false.
		String fileName = Helpers.getExpansionAPKFileName(this, true, mainVersion);
		if (0 < fileName.length())
		{
			File expansionFileObject = new File(Helpers.generateSaveFileName(this, fileName));
			result = expansionFileObject.exists();
		}
		
		return result;
	}

	/**
	 * Called from onCreate when no download is needed, and from onDownloadStateChanged once a
	 * download completes. It re-checks both conditions, so without expansion support it only
	 * checks user audio.
	 */
	protected void initializeApp()
	{
		try
		{
			// validate expansion file
			if (NativeRequiresExpansionSupport() && expansionFileExists())
			{
				// If the zip cannot be opened, the IOException skips CoreFileSystemObbZip startup,
				// the availability flags and CheckUserAudio, and is only printed.
				expansionFile = APKExpansionSupport.getAPKExpansionZipFile(this, mainVersion, patchVersion);
				initExpansionFileSupport();
				mIsExpansionFileAvailable = true;
				// Native code is told only after the Java-side zip and CoreFileSystemObbZip are
				// ready.
				SetExpansionFileAvailable();
			}
				
			CheckUserAudio();
		}
		catch (IOException e)
		{
			System.out.println("Exception: " + e.toString());
		}
	}

	/**
	 *  * {@inheritDoc}
	 *   * 
	 *    * @see android.app.Activity#onDestroy() 
	 *     */
	@Override
	protected void onDestroy() 
	{ 
		// The init-error path started none of what follows.
		if (initToShowAnErrorOnly())
		{
			super.onDestroy();
			return;
		}

		// cleanup before destroy
		shutdownExpansionFileSupport();
		AndroidEAAudioCore.Shutdown();
		rwfilesystemzip.Shutdown();
		rwfilesystem.Shutdown();

		ApplicationLifecycle.onActivityDestroy(this);
		super.onDestroy(); 

	} 
	//end: onDestroy() 
		
	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		
		GameSdk.getComponent().getSdkExtend().onNewIntent(intent);
	}
	
	@Override 
	protected void onPause() 
	{ 
		// Audio is shut down before the SDK and the base class see the pause.
		PauseAudio();
		ApplicationLifecycle.onActivityPause(this);
		super.onPause(); 
	} 


	@Override 
	protected void onResume() 
	{ 
		ResumeAudio();
		
		if (mDownloaderClientStub != null) 
		{ 
			// Reconnects the downloader client so that state and progress callbacks resume; this
			// pairs with the disconnect in onStop.
			mDownloaderClientStub.connect(this); 
		} 
		super.onResume(); 
		if (!initToShowAnErrorOnly()){
			ApplicationLifecycle.onActivityResume(this); 
		} 
	} 
	
	
	@Override 
	protected void onStart() 
	{ 
		super.onStart(); 

    // The SDK start calls are skipped on the error path, where the SDK was never initialized.
    if (!initToShowAnErrorOnly())
      ApplicationLifecycle.onActivityStart(this);
			
		//Start GooglePlay
		if (googlePlayExtension != null){
		    googlePlayExtension.onStart();
		}
		
		NimbleFacebookUtility.onStart();
		if (!initToShowAnErrorOnly())
			GameSdk.getComponent().getSdkExtend().onStart();
	} 

	
	@Override 
	public void onRestoreInstanceState(Bundle savedInstanceState) 
	{ 
		ApplicationLifecycle.onActivityRestoreInstanceState(savedInstanceState, this); 
	} 

	
	@Override 
	protected void onRestart() 
	{ 
		super.onRestart();
		ApplicationLifecycle.onActivityRestart(this);
		
	} 
	
	
	@Override 
	public void onStop() 
	{ 
		// Disconnects the downloader client first, so no download callbacks reach the activity
		// while it is stopped.
		if (mDownloaderClientStub != null) 
		{ 
			mDownloaderClientStub.disconnect(this); 
		} 
		
		super.onStop(); 
		ApplicationLifecycle.onActivityStop(this);
		
		//Stop GooglePlay
		if (googlePlayExtension != null){
		    googlePlayExtension.onStop();
		}
		
	} 

	@Override 
	protected void onSaveInstanceState( Bundle outState ) 
	{ 
		super.onSaveInstanceState(outState); 
		
		ApplicationLifecycle.onActivitySaveInstanceState(outState, this);
	} 

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		ApplicationLifecycle.onActivityResult(requestCode, resultCode, data, this);
		
		//Forward GooglePlay
		if (googlePlayExtension != null){
			googlePlayExtension.onActivityResult(requestCode, resultCode, data);
		}
	}

	// +-------------------------------------------------------------------- 
	// | Operation: onWindowFocusChanged 
	// +-------------------------------------------------------------------- 
	// | Description: 
	// +-------------------------------------------------------------------- 
	/** 
	 * {@inheritDoc} 
	 * 
	 * @see android.app.Activity#onWindowFocusChanged(boolean) 
	 */ 

	@Override 
	public void onWindowFocusChanged(boolean hasFocus) 
	{ 
		// Reapplies the immersive flags whenever focus returns. Losing focus also shuts audio down
		// and regaining it restarts audio, so a system dialog over the game silences it.
		if(currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) 
			getWindow().getDecorView().setSystemUiVisibility(VIEW_FLAGS); 
		
		super.onWindowFocusChanged(hasFocus); 
		
		if (hasFocus) 
		{ 
			ResumeAudio();
		} 
		else 
		{ 
			PauseAudio();
		} 
		
	    ApplicationLifecycle.onActivityWindowFocusChanged(hasFocus, this);
	} 

	// +-------------------------------------------------------------------- 
	// | Operation: SetCommonPreferences 
	// +-------------------------------------------------------------------- 
	// | Description: obtain common preferences used in this activity 
	// +-------------------------------------------------------------------- 
	/** 
	 * @see com.ea.blast.MainActivity#SetCommonPreferences() 
	 */
	@Override 
	public void SetCommonPreferences() 
	{ 

		super.SetCommonPreferences();
		// From here on, the API checks in this class use the device's real level instead of the
		// HONEYCOMB_MR2 default.
		currentApiVersion = Build.VERSION.SDK_INT;

		if(currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			// USER_LANDSCAPE lets the user's rotation setting choose between the two landscape
			// directions; it is applied only from JELLY_BEAN_MR2.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
		}
		
		mConfigurationOrientation = Configuration.ORIENTATION_LANDSCAPE;
		if(currentApiVersion >= Build.VERSION_CODES.KITKAT)
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			getWindow().getDecorView().setSystemUiVisibility(VIEW_FLAGS);
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener() 
			{
				@Override 
				public void onSystemUiVisibilityChange (int visibility) 
				{
					if (visibility == View.SYSTEM_UI_FLAG_VISIBLE)
						decorView.setSystemUiVisibility(VIEW_FLAGS);
				}
			});
		}
	} 
	//end: SetCommonPreferences() 

	 //+-------------------------------------------------------------------- 
	 //| Operation: onKeyDown 
	 //+-------------------------------------------------------------------- 
	 //| Description:  
	 //+-------------------------------------------------------------------- 
	 /**
	  * @see com.ea.blast.MainActivity#onKeyDown(int, android.view.KeyEvent) 
	  */
	 @Override 
	 public boolean onKeyDown( int keyCode, KeyEvent event ) 
	 { 
		boolean result = true;
		
		// Only the first BACK event (repeat count 0) goes to onBackPressed and is reported as
		// handled; auto-repeats while the key is held, and every other key, go to the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			onBackPressed();
		}
		else
		{
		 result = super.onKeyDown( keyCode, event ); 
		}
		
		return result;
	 } 


	@Override
	public void onBackPressed()
	{

		// Native code decides how the game handles BACK; when it returns true, the exit flow in
		// SendToHomeScreen runs.
		if ( NativeOnBackPressedNBA())
			SendToHomeScreen();
	}

	public native boolean NativeOnBackPressedNBA();
	public native boolean NativeRequiresExpansionSupport();	
	public native void    NativeShowPromoMovieMessage();
	public native void    InitJNIClasses();
	public native void    IsAppHacked(String packageName, PackageManager packageManager);	

	public native void    SetUserAudioOn();    // Called when the user has music playing.
	public native void    SetUserAudioOff();   // Called when the user has no music playing at application start time.
	public native void    SetExpansionFileAvailable();
	
	// +-------------------------------------------------------------------- 
	// | Operation: HideSplashScreen 
	// +-------------------------------------------------------------------- 
	public static void HideSplashScreen()
	{
	}
	//============================================================================= 
	// PRIVATE OPERATIONS --------------------------------------------------------- 

	// +-------------------------------------------------------------------- 
	// | Operation: CheckUserAudio 
	// +-------------------------------------------------------------------- 
	private void CheckUserAudio() 
	{ 
		// Tells native code whether music from another app is playing. This runs in initializeApp
		// and again before each audio restart in ResumeAudio.
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.isMusicActive())
			SetUserAudioOn();
		else
			SetUserAudioOff();
	}

	//end: CheckUserAudio() 

	// +-------------------------------------------------------------------- 
	// | Operation: PauseAudio 
	// +-------------------------------------------------------------------- 
	// | Description: 
	// +-------------------------------------------------------------------- 
	private void PauseAudio() 
	{ 
		if(!mAudioPaused) 
		{ 
			// Shuts the audio core down fully instead of pausing it; ResumeAudio starts it again.
			AndroidEAAudioCore.Shutdown(); 
			mAudioPaused = true; 
		} 
	} 
	//end: PauseAudio() 

	// +-------------------------------------------------------------------- 
	// | Operation: ResumeAudio 
	// +-------------------------------------------------------------------- 
	// | Description: 
	// +-------------------------------------------------------------------- 
	private void ResumeAudio() 
	{ 
		if(mAudioPaused) 
		{ 
			// Checks user music again before restarting, so native code sees the state as of the
			// resume.
			CheckUserAudio(); 
			AndroidEAAudioCore.StartupNoOtherMusic(instance, 2); 
			mAudioPaused = false; 
		} 
	}

	// CoreFileSystemObbZip is reached through reflection, so a missing
	// library is only logged instead of failing the app
	private void initExpansionFileSupport()
	{
		// Calls the static Startup(Activity, int, int) with this activity and the main and patch
		// expansion versions.
		CallMethod(
				"com.ea.CoreFileSystemObbZip.CoreFileSystemObbZip"
				, "Startup"
				, new Class[] { Activity.class, Integer.TYPE, Integer.TYPE }
			, new Object[] { this, mainVersion, patchVersion  }
			);
	}
	
	private void shutdownExpansionFileSupport()
	{
		// Null argument types make the lookup find the no-argument Shutdown.
		CallMethod(
				"com.ea.CoreFileSystemObbZip.CoreFileSystemObbZip"
				, "Shutdown"
				, null
				, null
			);
	}

	private void CallMethod(String classDotPath, String methodName, Class<?>[] argumentTypes, Object[] argumentObjects)
	{
		try
			{

					Class<?>enclosingClass = Class.forName(classDotPath);
					Method enterMethod = enclosingClass.getMethod(methodName, argumentTypes);
					// A null receiver calls the method as static. Any failure, including a missing
					// class or method or an exception thrown inside the call, is only logged.
					enterMethod.invoke(null, argumentObjects);
			 
			}
			catch(Exception e)
			{
				Log.e(LOG_TAG, "NBAMainActivity" + classDotPath + " is unavailable");
			}
	}       
	// +-------------------------------------------------------------------- 
	// | Operation: onServiceConnected 
	// +-------------------------------------------------------------------- 
	// | Description: Client Support Functions 
	// +-------------------------------------------------------------------- 

	/** 
	 * {@inheritDoc} 
	 * 
	 * @see com.google.android.vending.expansion.downloader.IDownloaderClient#onServiceConnected(android.os.Messenger) 
	 */ 
	@Override 
	public void onServiceConnected(Messenger m) 
	{ 
	    // Builds a proxy to the service and gives it the stub's messenger, so the service sends
	    // state and progress back to this activity.
	    mRemoteService = DownloaderServiceMarshaller.CreateProxy(m); 
	    mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger()); 
	} 
	//end: onServiceConnected() 

	/** 
	 * {@inheritDoc} 
	 * 
	 * @see com.google.android.vending.expansion.downloader.IDownloaderClient#onDownloadStateChanged(int) 
	 */ 
	@Override 
	public void onDownloadStateChanged(int newState) 
	{ 
		
		switch (newState) 
		{
			// On completion with expansion required, the file is checked again. If found, the
			// screen is hidden and initializeApp runs; if not, a failure message stays shown.
			case IDownloaderClient.STATE_COMPLETED: 
				if (NativeRequiresExpansionSupport())
				{
					if (verbose)
						Log.i(LOG_TAG, "STATE_COMPLETED received and expansion file is mandatory");
		
					if (expansionFileExists())
					{
						if (verbose)
							Log.i(LOG_TAG, "expansion file exists");
						
						DownloadingScreen.HideDownloadingScreen();
						initializeApp();
					}
					else
					{
						if (verbose)
							Log.i(LOG_TAG, "expansion file does not exist");

						// Expansion file was not downloaded
						DownloadingScreen.UpdateDownloadMessage("Failed to Download Expansion File");
					}
				}
				else
				{
					if (verbose)
						Log.i(LOG_TAG, "STATE_COMPLETED received, but no expansion load required");				
					// When no expansion is required, completion is treated like any other state
					// and only its library message is shown.
					mCurrentDownloadMessage = getResources().getString(Helpers.getDownloaderStringResourceIDFromState(newState)); 
					DownloadingScreen.UpdateDownloadMessage(mCurrentDownloadMessage); 
				}

				break;
				
			default: 
				mCurrentDownloadMessage = getResources().getString(Helpers.getDownloaderStringResourceIDFromState(newState)); 
				DownloadingScreen.UpdateDownloadMessage(mCurrentDownloadMessage); 
				break; 
		} 
	} 
	//end: onDownloadStateChanged() 

	/** 
	 * {@inheritDoc} 
	 * 
	 * @see com.google.android.vending.expansion.downloader.IDownloaderClient#onDownloadProgress(com.google.android.vending.expansion.downloader.DownloadProgressInfo) 
	 */ 
	@Override 
	public void onDownloadProgress(DownloadProgressInfo progress) 
	{ 
		// Multiplies before dividing to keep integer precision. For example, 50,000,000 of
		// 200,000,000 bytes gives 5,000,000,000 / 200,000,000 = 25.
		int calcPct = (int)(progress.mOverallProgress * 100 / progress.mOverallTotal); 
		mDownloadProgress = calcPct;
		DownloadingScreen.UpdateDownloadProgress(mCurrentDownloadMessage, calcPct); 
	} 
	//end: onDownloadProgress() 

	public static boolean IsExpansionFileAvailable()
	{
		return mIsExpansionFileAvailable;
	}
	
	public static void SendToHomeScreen()
	{
		// Acts only once the SDK reports INITED. If the SDK provides its own exit flow, that flow
		// is used; otherwise this activity's exit dialog is built and shown on the UI thread.
		if (GameSdk.getComponent().getState() == INimbleGameSdk.State.INITED) {
			if (GameSdk.getComponent().hasExit()) {
				GameSdk.getComponent().exit();
			} else {
				GetInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Resources res = GetInstance().getResources();

						AlertDialog exitDialog = new AlertDialog.Builder(GetInstance()).create();
						// String ids are looked up by resource name at run time instead of through
						// R.
						exitDialog.setTitle(res.getString(GetInstance().getResources().getIdentifier(
								"exit_dialog_title", "string", GetInstance().getPackageName())));
						exitDialog.setMessage(res.getString(GetInstance().getResources().getIdentifier(
								"exit_dialog_message", "string", GetInstance().getPackageName())));

						// setButton and setButton2 map to BUTTON1 and BUTTON2, which listener
						// checks below.
						exitDialog.setButton(res.getString(GetInstance().getResources().getIdentifier(
								"exit_dialog_ok", "string", GetInstance().getPackageName())), GetInstance().listener);
						exitDialog.setButton2(res.getString(GetInstance().getResources().getIdentifier(
								"exit_dialog_cancal", "string", GetInstance().getPackageName())), GetInstance().listener);
						exitDialog.show();
					}
				});
			}
		}
	}
	//============================================================================= 
	// PUBLIC OPERATIONS ---------------------------------------------------------
	public NBAMainActivity()
	{
		// Created per activity and shared by both buttons of the exit dialog in SendToHomeScreen.
		listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// The first button exits through the SDK; the second only lets the dialog close.
				case DialogInterface.BUTTON1:
					GameSdk.getComponent().exit();
					break;
				case DialogInterface.BUTTON2:
					break;
				}
			}
		};
	}

	DialogInterface.OnClickListener listener;
	
	@Override
    @Deprecated
    public Object onRetainNonConfigurationInstance() {
        // Tells the lifecycle component, then returns null, so nothing is kept across a
        // configuration change.
        ApplicationLifecycle.onActivityRetainNonConfigurationInstance();
        return null;
    }
}


//end: NBAMainActivity 
//============================================================================= 
// END OF NBAMainActivity.java ---------------------------------------------- 
//=============================================================================
