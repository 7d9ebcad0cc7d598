/*
 * Static helpers that use NBAMainActivity.instance for the package name and version, the
 * airplane-mode state, the airplane settings screen and closing the activity. The social and
 * advertising methods return constant results, and the permission check always reports false.
 * Every method that touches instance needs onCreate to have set it first.
 */
package com.ea.game.nba;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

public class NimbleFacebookUtility
{
	static boolean IsLoggedInToFacebook()
	{
		return false;
	}
	
	static void showAFacebookDialog(String dialogCode, Bundle parameters)
	{
		
	}
	static String getNativePackageName()
	{
		return NBAMainActivity.instance.getPackageName();
	}
	static String getAdvertisingId()
	{
		return "";
	}
	static String getVersionNumber()
	{
	    // Returns "NotFound" when the package lookup fails.
	    String versionNumber = "NotFound";
	    try
	    {
	    	versionNumber = NBAMainActivity.instance.getPackageManager().getPackageInfo(NBAMainActivity.instance.getPackageName(), 0).versionName;
	    }
	    catch (PackageManager.NameNotFoundException e)
	    {
	    	versionNumber = "NotFound";
	    }
	    return versionNumber;
	}
	static void onStart()
	{
	}
	static boolean SendInvite(String inviteMessage, String inviteReferUrl)
	{
		return true;
	}
	static boolean PostToWall( String message, String caption, String description, String pictureURL, String baseURL )
	{
		return true;
	}
	public static boolean hasGrantedPermission(String permission) 
	{
		return false;
	}
	
	public static boolean requestPermissions(String permissions)
	{				
		return true;
	}
	
	public static boolean openInviteDialog()
	{
		return true;
	}

    public static boolean isAirplaneModeActive()
    {
        boolean retVal = false;
		try
		{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // On every API level this reads AIRPLANE_MODE_ON through Settings.System; a value
                // of 1 gives true and any other value gives false.
                if (1 == Settings.System.getInt(NBAMainActivity.instance.getContentResolver(),Settings.System.AIRPLANE_MODE_ON)) {
                    retVal = true;
                } else {
                    retVal = false;
                }
            }
            else {
                if (1 == Settings.System.getInt(NBAMainActivity.instance.getContentResolver(), Settings.System.AIRPLANE_MODE_ON)) {
                    retVal = true;
                } else {
                    retVal = false;
                }
            }
		} 
        catch (Settings.SettingNotFoundException e)
        {
		}
		
		return retVal;
    }

    public static void showSetAirplaneMode()
    {
        Runnable checkNetworkSettings = new Runnable() 
        {
            @Override
            public void run()
            {
                NBAMainActivity.instance.startActivity(new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS));
            }
        };

        // Posts startActivity to the UI thread, so callers on other threads can use it.
        NBAMainActivity.instance.runOnUiThread(checkNetworkSettings);
    }

    public static void handleBackButton()
    {
        // Finishes the activity directly, without going through onBackPressed or the exit dialog.
        NBAMainActivity.instance.finish();
    }
}
