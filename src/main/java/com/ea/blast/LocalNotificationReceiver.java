/*
 * Sorts each fired alarm by the game's state. With no MainActivity, the intent joins the startup
 * queue; with a stopped activity, it joins the background queue; in both cases an OS notification
 * is shown. A running activity instead gets the alarm from native code at once. The queues are
 * static, so they outlive the receiver object. The Notify methods replay the queues to native
 * code, and the Clear methods empty the queues and the notification bar.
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
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the alarm that NotificationAndroid.ScheduleLocalNotification sets. As C2DMReceiver does
 * with a push, it queues the notification and shows it in the OS bar while the game is not
 * running, and hands it to native code while it is.
 */
public class LocalNotificationReceiver extends BroadcastReceiver
{
	/**
	 * Only intents carrying this action are handled; any other is dropped after a log call.
	 */
	public static final String ACTION_SCHEDULE = "com.google.android.local.intent.SCHEDULE";

	private static final String LOG_TAG = "EAMCore/LocalNotificationReceiver";
	/**
	 * Both flags are false, so LogInfo and LogError print nothing.
	 */
	private static final boolean LOG_INFO_ENABLED = false;
	private static final boolean LOG_ERROR_ENABLED = false;

	/**
	 * Each constructed receiver overwrites this, so it points at the most recent one.
	 */
	public static LocalNotificationReceiver instance;

	/**
	 * Alarms that fired with no activity; they are replayed with the module and listener values
	 * native code passes in.
	 */
	private static List<Intent> sUnhandledStartupMessages = new ArrayList<Intent>();
	private static List<Intent> sUnhandledBackgroundMessages = new ArrayList<Intent>();

	public LocalNotificationReceiver()
	{
		LogInfo("LocalNotificationReceiver Constructor");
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

	public void NotifyPendingStartupLocalNotifications(int srcModulePtr, int listenerPtr)
	{
		// Replaying does not empty the queue: a second call delivers the same intents again unless
		// ClearPendingStartupMessages runs in between.
		for (Intent intent : sUnhandledStartupMessages)
		{
			NativeOnPendingLocalNotification(intent, GetAlertBody(intent), srcModulePtr, listenerPtr);
		}
	}

	public void NotifyPendingBackgroundLocalNotifications()
	{
		for (Intent intent : sUnhandledBackgroundMessages)
		{
			NativeOnLocalNotification(intent, GetAlertBody(intent));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		LogInfo("onReceive() - " + intent.getAction());
		if (!ACTION_SCHEDULE.equals(intent.getAction()))
		{
			LogError("Unexpected action: " + intent.getAction());
			return;
		}

		String alertBody = GetAlertBody(intent);
		// An intent without an id uses 0, which then also serves as the notification id and the
		// request code.
		int notificationId = intent.getIntExtra(NotificationAndroid.NOTIFICATION_FIELD_NOTIFICATION_ID, 0);

		try
		{
			// The schedule file is read through the activity, so a fired alarm can only remove its
			// id while one exists.
			if (MainActivity.instance != null)
			{
				NotificationAndroid.RemovePendingNotificationIdFromSchedule(notificationId);
			}

			if (MainActivity.instance == null)
			{
				sUnhandledStartupMessages.add(intent);
				GenerateNotification(context, alertBody, notificationId);
			}
			else if (MainActivity.instance.IsActivityStopped())
			{
				sUnhandledBackgroundMessages.add(intent);
				GenerateNotification(context, alertBody, notificationId);
			}
			else
			{
				// A running activity gets the alarm from native code directly, and no OS
				// notification is shown.
				NativeOnLocalNotification(intent, alertBody);
			}
		}
		catch (UnsatisfiedLinkError ule)
		{
			// A native call with no loaded implementation ends up here and is ignored instead of
			// crashing the receiver.
			LogInfo("LocalNotificationReceiver:onReceive : unsatisfied link");
		}
	}

	private static String GetAlertBody(Intent intent)
	{
		String alertBody = intent.getStringExtra(NotificationAndroid.NOTIFICATION_FIELD_ALERT_BODY);
		// Null becomes an empty string, so neither native code nor the notification builder gets
		// null.
		return alertBody == null ? "" : alertBody;
	}

	/**
	 * Shows the app's label as title and the alert body as text; a tap opens the launch activity.
	 */
	protected void GenerateNotification(Context context, String alertBody, int notificationId)
	{
		try
		{
			String packageName = context.getPackageName();
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
			String title = packageManager.getApplicationLabel(ai).toString();
			Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
			// These flags bring an existing game activity to the front instead of stacking a new
			// one on top of it.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			int smallIcon = context.getResources().getIdentifier("ic_stat", "string", packageName);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			// Using the notification id as the request code keeps each notification's
			// PendingIntent distinct.
			builder.setContentIntent(PendingIntent.getActivity(context, notificationId, launchIntent, 0)).setSmallIcon(smallIcon);
			builder.setContentTitle(title);
			builder.setContentText(alertBody);
			builder.setWhen(System.currentTimeMillis());

			Notification notification = builder.build();
			// Tapping the notification also removes it from the bar.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// A later notification with the same id replaces this one.
			nm.notify(notificationId, notification);
		}
		catch (Exception e)
		{
			LogError("Failed to generate OS notification: " + e.toString());
		}
	}

	public void ClearOSNotificationBarStartup(Context context)
	{
		ClearOSNotificationBar(context);
	}

	public void ClearOSNotificationBarBackground(Context context)
	{
		ClearOSNotificationBar(context);
	}

	private void ClearOSNotificationBar(Context context)
	{
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels every notification this app posted, not only local ones, so both public Clear
		// methods do the same thing.
		nm.cancelAll();
	}

	private static void LogInfo(String string)
	{
		if (LOG_INFO_ENABLED)
			Log.i(LOG_TAG, string);
	}

	private static void LogError(String string)
	{
		if (LOG_ERROR_ENABLED)
			Log.e(LOG_TAG, string);
	}

	private static native void NativeOnLocalNotification(Intent intent, String alertBody);
	private static native void NativeOnPendingLocalNotification(Intent intent, String alertBody, int srcModule, int listener);
}
