/*
 * Receives push broadcasts for registration, incoming messages and dismissals, and passes them to
 * native code through the static native methods at the end. An incoming message is decoded into
 * text and an alert id. That text is merged with earlier text for the same id, kept in a small
 * file in the cache directory. If there is no activity, or the activity is stopped, the message is
 * shown as a stacked OS notification and queued in a static list; otherwise it goes straight to
 * native code. Native code later drains the queues with the Notify methods and empties them with
 * the Clear methods, and dismissing a notification deletes that id's file so its stack starts
 * over.
 */
package com.ea.blast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class C2DMReceiver extends BroadcastReceiver 
{	
	public static final String ACTION_REGISTRATION	= "com.google.android.c2dm.intent.REGISTRATION";
    public static final String ACTION_RECEIVE		= "com.google.android.c2dm.intent.RECEIVE";
    public static final String C2DM_NOTIFICATION_STARTUP_TAG = "c2dm-notification-startup-tag";
    public static final String C2DM_NOTIFICATION_BACKGROUND_TAG = "c2dm-notification-background-tag";

    private static final String LOG_TAG = "EAMCore/C2DMReceiver";
	private static final boolean LOG_INFO_ENABLED = false;
	private static final boolean LOG_ERROR_ENABLED = false;

	/**
	 * Set by each constructor call, so it holds the most recently created receiver.
	 */
	public static C2DMReceiver instance;

	/**
	 * Static, so queued intents outlive the receiver object that added them; the Notify methods
	 * read the lists without removing anything, so entries stay until a Clear call.
	 */
	private static List<Intent> sUnhandledStartupMessages = new ArrayList<Intent>();
	private static List<Intent> sUnhandledBackgroundMessages = new ArrayList<Intent>();
	/**
	 * Action of the delete intent built in createOnDismissedIntent; this receiver gets it back
	 * when the user swipes the notification away.
	 */
	private static final String ACTION_DISMISSED = "com.ea.madden.pushnote.DISMISSED";
	/**
	 * Upper bound on text lines in one stacked notification, counting the newest message; the file
	 * helpers keep MAX_LINES - 1 real lines of older text and write "|" for each line beyond that.
	 */
	public static final int MAX_LINES = 6;
	
	public C2DMReceiver() 
	{
		LogInfo("C2DMReceiver Constructor");
		instance = this;
	}
	
	public void ClearPendingStartupMessages()
	{
		sUnhandledStartupMessages.clear();
	}	
	
	public void ClearPendingBackgroundMessages()
	{
		sUnhandledBackgroundMessages.clear();
	}	
	
	public void NotifyPendingStartupPushNotifications(int srcModulePtr, int listenerPtr)
	{
		NotifyPendingPushNotifications(sUnhandledStartupMessages, srcModulePtr, listenerPtr);
	}

	public void NotifyPendingBackgroundPushNotifications()
	{
		// Background messages reach native code as a message that arrives while the game runs.
		for (Intent intent : sUnhandledBackgroundMessages)
		{
			// Uses the activity as the context, so this must only run while MainActivity.instance
			// is set.
			NativeOnMessage(intent, ExtractPayload(MainActivity.instance, intent).payload);
		}
	}

	private void NotifyPendingPushNotifications(List<Intent> unhandledMessages, int srcModulePtr, int listenerPtr)
	{	
		for (Intent intent : unhandledMessages)
		{
			// The two ints are passed through untouched so native code can route the call.
			NativeOnPendingMessage(intent, ExtractPayload(MainActivity.instance, intent).payload, srcModulePtr, listenerPtr);
		}
	}
	
    @Override
	public void onReceive(Context context, Intent intent) 
	{
    	LogInfo("onReceive() - " + intent.getAction());
        String action = intent.getAction();
        if (action.equals(ACTION_REGISTRATION)) 
        {
            HandleRegistration(context, intent);
        }
        else if (action.equals(ACTION_RECEIVE)) 
        {
            HandleMessage(context, intent);
        }
        else if(action.equals(ACTION_DISMISSED)) 
        {
        	// A missing extras bundle ends in the empty catch; getInt returns 0 when the key is
        	// absent, which deletes the file for id 0.
        	try
        	{
        		Bundle bundle = intent.getExtras();
        		int alertId = bundle.getInt("alertId");
        		ClearPNFile(context, alertId);
        	}
        	catch (Exception e)
        	{
        	}
        }
        else
        {
        	LogError("Unexpected action: " + action);
        }
	}
    
    /**
     * Hook for subclasses: returning false drops the message before any file, queue or
     * notification work, while this class accepts every message.
     */
    protected boolean OnNotification(Context context, Intent intent)
    {
    	return true;
    }
    
    private class PayloadResult
    {
    	public String payload;
    	public int alertId;
    }
    
    /**
     * Scans the extras for keys starting with "body" and "alertId", URL-decoding each value; for
     * example, body "Hi%20there" and alertId "7" give payload "Hi there" and alertId 7. A value
     * that fails to decode or parse leaves the default (empty text, id 0) but still counts. The
     * loop stops after two matching keys, so with two body keys the later one read wins and
     * alertId may be skipped.
     */
    protected PayloadResult ExtractPayload(Context context, Intent intent)
    {
    	PayloadResult r = new PayloadResult();
    	r.payload = "";
    	r.alertId = 0;
    	
    	Bundle bundle = intent.getExtras();
    	int fieldsFound = 0;
    	for (String key : bundle.keySet())
    	{
    		if(key.startsWith("body"))
    		{
    			try
    			{
    				r.payload = URLDecoder.decode(bundle.getString(key), "UTF-8");
    			}
    			catch (Exception e)
    			{
    			}
    			++fieldsFound;
    		}
    		else if(key.startsWith("alertId"))
    		{
    			try
    			{
    				String value = URLDecoder.decode(bundle.getString(key), "UTF-8");
    				r.alertId = Integer.parseInt(value);
    			}
    			catch (Exception e)
    			{
    			}
    			++fieldsFound;
			}
			
    		if(fieldsFound >= 2)
    			break;
    	}

    	return r;
    }
    
    /**
     * Builds the title and tap intent for the overload below from the app's own package: the title
     * is the app label and the intent is its launcher activity.
     */
    protected void GenerateNotification(Context context, String payload, List<String> oldLines, int alertId)
    {
    	try
    	{
    		String packageName = context.getPackageName();
    		final PackageManager packageManager = context.getPackageManager();
    		ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);

    		String title      = packageManager.getApplicationLabel(ai).toString();
    		Intent notifIntent = packageManager.getLaunchIntentForPackage(packageName);
    		// CLEAR_TOP with SINGLE_TOP makes a tap return to a running instance of the launcher
    		// activity instead of stacking a new one.
    		notifIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		final List<ResolveInfo> resolve = packageManager.queryIntentActivities(notifIntent, 0);
    		// get(0) throws when no activity resolves the launch intent, and the catch below then
    		// skips the notification.
    		@SuppressWarnings("unused")
			ResolveInfo resolveInfo = resolve.get(0);
    		
    		GenerateNotification( context, title, payload, oldLines, notifIntent, alertId);
    	}
    	catch (Exception e)
    	{
    		LogError("Failed to generate OS notification: " + e.toString());
    	}
    }
    
	protected void GenerateNotification(Context context, String title, String payload, List<String> oldLines, Intent intent, int alertId)
    {
		LogInfo("GenerateNotification title=" + title + " message=" + payload + " intent=" + intent.toString() + " alertId=" + alertId);
		int smallIcon = context.getResources().getIdentifier("ic_stat", "string", context.getPackageName());
		int largeIcon = context.getResources().getIdentifier("ic_notif", "string", context.getPackageName());
		// Opaque ARGB accent colour applied to the small icon.
		int iconColor = 0xff162e4c;
		
		final Bitmap icon = BitmapFactory.decodeResource(context.getResources(), largeIcon);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    	builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0)).setSmallIcon(smallIcon).setColor(iconColor).setLargeIcon(icon);
    	builder.setContentTitle(title);
    	builder.setContentText(payload);
    	builder.setWhen(System.currentTimeMillis());
    	// The delete intent carries alertId back, so onReceive can remove this id's text file.
    	builder.setDeleteIntent(createOnDismissedIntent(context, alertId));

    	// When there is earlier text for the same id, the notification switches to inbox style:
    	// newest text first, then older lines, up to MAX_LINES in total.
    	if(oldLines.size() > 0)
    	{
    		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
    		
    		inboxStyle.addLine(payload);
    		int numLines = 1;
    		for(String line : oldLines)
    		{
    			inboxStyle.addLine(line);
    			numLines += 1;
    			if(numLines >= MAX_LINES)
    				break;
    		}
    		
    		// Counts the old lines that did not fit; for example, 8 old lines leave numLines at 6
    		// after the loop (newest plus 5 old), and 8 - 6 + 1 = 3 is shown as "+3 more".
    		int numTruncated = oldLines.size() - numLines + 1;
			if(numTruncated > 0)
				inboxStyle.setSummaryText("+" + numTruncated + " more");
    		
    		builder.setStyle(inboxStyle);
    	}
    	
		Notification notification = builder.build();
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		NotificationManager nm = (NotificationManager) context.getSystemService(Context. NOTIFICATION_SERVICE);
		// Using alertId as the notification id makes a later message with the same id replace this
		// one, which is how the lines stack.
		nm.notify(alertId, notification );
    }
    
    private PendingIntent createOnDismissedIntent(Context context, int alertId) 
    {
    	Intent intent = new Intent(context, C2DMReceiver.class);
    	intent.setAction(ACTION_DISMISSED);
    	intent.putExtra("alertId", alertId);
    	
        // alertId as the request code gives each id its own PendingIntent, so ids do not share one
        // dismiss intent.
        return PendingIntent.getBroadcast(context.getApplicationContext(), 
                        alertId, 
                        intent, 
                        0);
    }
    
    private void HandleRegistration(Context context, Intent intent) 
    {
        String registrationId = intent.getStringExtra("registration_id");  
        String error = intent.getStringExtra("error");
        String unregistered = intent.getStringExtra("unregistered");
        
        try
        {
	        // Checked in this order, so an error extra wins over an unregistration or registration
	        // id in the same intent.
	        if (error != null) 
	        {
	        	LogInfo("Error: " + error);
	        	NativeOnRegistrationError(error);
	        }
	        else if (unregistered != null) 
	        {
	        	LogInfo("Unregistered: " + unregistered);
	        	NativeOnUnregistered();
	        }
	        else if (registrationId != null) 
	        {
	        	LogInfo("Registered: " + registrationId);
	        	NativeOnRegistered(registrationId);
	        }
	        else
	        {
	        	LogError("Unexpected handleRegistration extras");
	        }
        }
		catch (UnsatisfiedLinkError ule)        
        {
        	// UnsatisfiedLinkError means the native methods are not bound, and the registration
        	// event is dropped.
        	LogInfo("C2DMReceiver:HandleRegistration : unsatisfied link");
        }
    }
    
    private void HandleMessage(Context context, Intent intent) 
    {
		try
		{
			if(OnNotification(context, intent))
			{
		    	PayloadResult r = ExtractPayload(context, intent);
	
		    	// Creates the cache folder before the file helpers open files inside it.
		    	new File(GetPNBlobFolder(context)).mkdirs();
		    	// Old lines are read before the new text is saved, so they hold only earlier
		    	// messages for this id.
		    	List<String> oldLines = GetPNBlob(context, r.alertId);
		    	SavePNBlob(context, r.payload, oldLines, r.alertId);
				
				// No activity yet: queue the intent for NotifyPendingStartupPushNotifications and
				// show an OS notification.
				if(MainActivity.instance == null)
				{
					// Cache Message.
					sUnhandledStartupMessages.add(intent);
					GenerateNotification(context, r.payload, oldLines, r.alertId);
				}
				else if (MainActivity.instance.IsActivityStopped())
				{
					// Cache Message.
					sUnhandledBackgroundMessages.add(intent);
					// Activity exists but is stopped: queue the intent for
					// NotifyPendingBackgroundPushNotifications and show an OS notification.
					GenerateNotification(context, r.payload, oldLines, r.alertId);
				}
				else
				{
					LogInfo("handleMessage " + r.payload.toString());
					// Activity in the foreground: native code gets the message now and no OS
					// notification is shown, though the text was still saved to this id's file
					// above.
					NativeOnMessage(intent, r.payload.toString());
				}
			}
		}
		catch (UnsatisfiedLinkError ule)
		{
			LogInfo("C2DMReceiver:HandleMessage : unsatisfied link");
		}  
	}

	/**
	 * The startup and background variants do the same work: cancel every notification this app
	 * posted, then delete every saved text file.
	 */
	public void ClearOSNotificationBarStartup(Context context)
	{
		ClearOSNotificationBar(context);
		ClearPNBlob(context);
	}
	
	public void ClearOSNotificationBarBackground(Context context)
	{
		ClearOSNotificationBar(context);
		ClearPNBlob(context);
	}
	
	private void ClearOSNotificationBar(Context context)
	{
		// Clear OS Notification bar
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
    
	private String GetPNBlobFolder(Context context)
	{
		return context.getCacheDir()+"/pnblob";
	}
	
	private String GetPNBlobFile(Context context, int alertId)
	{
		return GetPNBlobFolder(context)+"/pn" + alertId +  ".txt";
	}

	private void ClearPNFile(Context context, int alertId)
	{
		File f = new File(GetPNBlobFile(context, alertId));
		f.delete();
	}	
	
	private void ClearPNBlob(Context context)
	{
		try
		{
			File d = new File(GetPNBlobFolder(context));
			// listFiles returns null when the folder is missing; the exception that follows is
			// swallowed.
			for(File f : d.listFiles())
				f.delete();
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Returns one entry per line of this id's file, or an empty list when the file is missing or
	 * unreadable. Lines from the sixth on come back as "|", so the list length still counts every
	 * earlier message.
	 */
	private List<String> GetPNBlob(Context context, int alertId)
	{
		List<String> lines = new ArrayList<String>();
		try
        {
            BufferedReader br = new BufferedReader(new FileReader(GetPNBlobFile(context, alertId)));
            String line;
            int numLines = 0;
            while((line = br.readLine()) != null)
            {
    			if(numLines < MAX_LINES - 1)
    				lines.add(line);
    			else
    				lines.add("|");
    			
                ++numLines;
            }
            br.close();
        }
        catch ( IOException e )
        {
        }
		
		return lines;

	}
	
	private void SavePNBlob(Context context, String payload, List<String> oldLines, int alertId)
	{
    	try
    	{
    		// Overwrites this id's file with the new text as line one, followed by the old lines,
    		// with old lines from the fifth on written as "|". For example, 7 old lines give the
    		// new text, 4 real lines and 3 "|" lines, 8 lines in all.
    		PrintWriter out = new PrintWriter(GetPNBlobFile(context, alertId));
    		out.println(payload);
    		
    		int numLines = 1;
    		for(String line : oldLines)
    		{
    			if(numLines >= MAX_LINES - 1)
    				line = "|";
    			out.println(line);
    			++numLines;
    		}
    		
    		out.close();
    	}
    	catch(IOException e)
    	{
    	}
	}
	
    /**
     * Both log flags are compile-time false, so these helpers log nothing unless the constants
     * change.
     */
    private static void LogInfo(String string) 
    {
    	if(LOG_INFO_ENABLED)
    		Log.i(LOG_TAG, string);
    }
    
    private static void LogError(String string) 
    {
    	if(LOG_ERROR_ENABLED)
    		Log.e(LOG_TAG, string);
    }
    
	public static  native void NativeOnRegistered(String registrationId);
	private static native void NativeOnRegistrationError(String error);
	private static native void NativeOnUnregistered();
	private static native void NativeOnMessage(Intent intent, String text);
	private static native void NativeOnPendingMessage(Intent intent, String text, int srcModule, int listener);
}
