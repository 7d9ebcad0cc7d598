package com.ea.blast;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;

/**
 * Bridges the native code to GCM registration, the alarm-scheduled local notifications and the
 * launch URL. Scheduled notifications are kept in one SharedPreferences file whose keys are ids
 * and whose values are JSON arrays.
 */
class NotificationAndroid
{

    private static final String LOG_TAG = "EAMCore/NotificationAndroid";
    private static final boolean LOG_ERROR_ENABLED = true;
	private static final boolean LOG_INFO_ENABLED = true;
    private GoogleCloudMessaging gcm;

    private static final String REGISTER_INTENT = "com.google.android.c2dm.intent.REGISTER";
    private static final String UNREGISTER_INTENT = "com.google.android.c2dm.intent.UNREGISTER";
    private static final String LOCAL_NOTIFICATION_SCHEDULE_INTENT = "com.google.android.local.intent.SCHEDULE";

    private static final String LOCAL_NOTIFICATION_SAVE_FILE = "EAScheduledLocalNotifications";

    /**
     * Stays true until the first startup local-notification check has run. Until then, fired
     * notifications may remove their own ids from the schedule file.
     */
    private static boolean mFirstPendingNotificationCheck = true;

    private Random mRNG;
    /**
     * Guards every read-check-write on the schedule file, so that choosing, adding and removing an
     * id cannot interleave across threads.
     */
    private static Object NotificationIdLock = new Object();

    public static final String    NOTIFICATION_FIELD_ALERT_BODY       = "alert_body";
    public static final String    NOTIFICATION_FIELD_ALERT_ACTION     = "alert_action";
    public static final String    NOTIFICATION_FIELD_SOUND_NAME       = "sound_name";
    public static final String    NOTIFICATION_FIELD_BADGE_NUMBER     = "badge_number";
    public static final String    NOTIFICATION_FIELD_NOTIFICATION_ID  = "notification_id";

    NotificationAndroid()
    {
        LogInfo("NotificationAndroid Constructor");
        mRNG = new Random();
    }

	public void RegisterApplicationForNotifications(String SenderEmail)
	{
        LogInfo("RegisterApplicationForNotifications - Starting Registration Service, senderEmail: " + SenderEmail);

        // Captured on the calling thread so the background task gets the activity as an argument
        // instead of reading the static later.
        final Activity mainActivity = MainActivity.instance;
        // Request a registration token in the background
        new AsyncTask<Object, Void, String[]>(){

            @Override
            protected String[] doInBackground(Object... args) {
                String msg = "";
                String registrationId = "";
                try {
                    // The token fetch blocks on the network, so it runs in doInBackground. An
                    // IOException leaves registrationId empty, and the native side is then never
                    // told.
                    InstanceID instanceID = InstanceID.getInstance((Activity) args[0]);
                    registrationId = instanceID.getToken((String) args[1], "GCM", null);
                    msg = "Device registered, registrationId = " + registrationId;
                } catch (IOException ex) {
                    msg = "Error : " + ex.getMessage();
                }
                return new String[]{msg, registrationId};
            }

            @Override
            protected void onPostExecute(String[] params) {
                LogInfo(params[0]);
                String registrationId = params[1];
                // Native code is notified only on the UI thread and only for a non-empty token.
                if (registrationId != null && !registrationId.isEmpty()) {

                    C2DMReceiver.NativeOnRegistered(registrationId);

                }
            }
        }.execute(mainActivity, SenderEmail);

	}	
	
	public void UnregisterApplicationForNotifications()
	{
		LogInfo("UnregisterApplicationForNotifications - Starting Unregistration Service");
		
        final Activity mainActivity = MainActivity.instance;
        // Unregister from Google Cloud
        new AsyncTask<Object, Void, String>(){

            @Override
            protected String doInBackground(Object... args) {
                String msg = "";
                try {
                    // The GCM instance is created lazily on first unregister and reused after
                    // that.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance((Activity) args[0]);
                    }
                    gcm.unregister();
                } catch (IOException ex) {
                    msg = "Error : " + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                LogInfo(msg);
            }
        }.execute(mainActivity);

        // The pending queues are cleared at once, without waiting for the asynchronous unregister
        // to finish.
        if (C2DMReceiver.instance != null)
        {
            C2DMReceiver.instance.ClearPendingStartupMessages();
            C2DMReceiver.instance.ClearPendingBackgroundMessages();
        }
        if (LocalNotificationReceiver.instance != null)
        {
            LocalNotificationReceiver.instance.ClearPendingStartupMessages();
            LocalNotificationReceiver.instance.ClearPendingBackgroundMessages();
        }
	}
	
	/**
	 * Clears the OS notification bar first, then hands the queued startup pushes to the native
	 * listener. The queue is not cleared here, unlike the background variant.
	 */
	public void NotifyPendingStartupPushNotifications(int srcModulePtr, int listenerPtr)
	{
        if (C2DMReceiver.instance != null)
        {
            C2DMReceiver.instance.ClearOSNotificationBarStartup(MainActivity.instance);
            C2DMReceiver.instance.NotifyPendingStartupPushNotifications(srcModulePtr, listenerPtr);
        }
	}

	public void NotifyPendingBackgroundPushNotifications()
	{
        if (C2DMReceiver.instance != null)
        {
            C2DMReceiver.instance.ClearOSNotificationBarBackground(MainActivity.instance);
            C2DMReceiver.instance.NotifyPendingBackgroundPushNotifications();
            C2DMReceiver.instance.ClearPendingBackgroundMessages();
        }
	}

    public void NotifyPendingStartupLocalNotifications(int srcModulePtr, int listenerPtr)
    {
        if (LocalNotificationReceiver.instance != null)
        {
            LocalNotificationReceiver.instance.ClearOSNotificationBarStartup(MainActivity.instance);
            LocalNotificationReceiver.instance.NotifyPendingStartupLocalNotifications(srcModulePtr, listenerPtr);
            // Once the startup check has delivered pending local notifications,
            // RemovePendingNotificationIdFromSchedule stops removing ids.
            mFirstPendingNotificationCheck = false; //after the init the user should know whats pending
        }
    }

    public void NotifyPendingBackgroundLocalNotifications()
    {
        if (LocalNotificationReceiver.instance != null)
        {
            LocalNotificationReceiver.instance.ClearOSNotificationBarBackground(MainActivity.instance);
            LocalNotificationReceiver.instance.NotifyPendingBackgroundLocalNotifications();
            LocalNotificationReceiver.instance.ClearPendingBackgroundMessages();
        }
    }
	
	/**
	 * When the activity was launched with a data URL, that URL is forwarded to native code.
	 * Nothing is sent when the intent carries no data.
	 */
	public void VerifyUrlLaunch()
	{
        //get intent that launched activity
        Intent launchIntent = MainActivity.instance.getIntent();

        //get url data for launch
        String launchUrl = launchIntent.getDataString();
        LogInfo("LaunchUrl: " + launchUrl);

        if (launchUrl != null)
        {
            NativeOnNotifyOpenUrl(launchIntent, launchUrl);
        }
	}

    /**
     * The id is stored before the alarm is set, so a duplicate id is rejected and no alarm is
     * created. Returns false when the id is already in use or the commit fails.
     */
    public boolean ScheduleLocalNotification(String alertBody, String alertAction, String soundName, int badgeNumber, int triggerDelay, int notificationId)
    {
        boolean result = false;

        //check to see if notification id can be added to schedule list
        if(!AddNotificationIdToSchedule(alertBody, alertAction, soundName, badgeNumber, notificationId))
        {
            LogError("ScheduleLocalNotification: Failed to add notification to schedule list.");
            result = false;
        }
        else
        {
            Calendar cal = Calendar.getInstance();
            // The trigger time is an absolute wall-clock time. For example, a delay of 60 fires
            // one minute after this call, and RTC_WAKEUP wakes the device.
            cal.add(Calendar.SECOND, triggerDelay);

            //create pending intent to be scheduled into system time
            PendingIntent sender = GeneratePendingIntentFromLocalNotificationData(alertBody, alertAction, soundName, badgeNumber, notificationId);
            AlarmManager am = (AlarmManager) MainActivity.instance.getSystemService(Activity.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
            result = true;
        }

        return result;
    }

    /**
     * Returns a flat array with five strings per notification: id, body, action, sound and badge.
     * An entry that is unreadable or not a string still takes up five slots with defaults, so
     * callers can step through the array by 5.
     */
    public Object[] GetAllLocalNotifications()
    {
        ArrayList<String> notificationList = new ArrayList<String>();

        synchronized(NotificationIdLock)
        {
            //get saved prefs and load in data to the array list
            SharedPreferences sharedPreferences = MainActivity.instance.getSharedPreferences(LOCAL_NOTIFICATION_SAVE_FILE, Context.MODE_PRIVATE);

            //get all notifications currently in memory
            Map<String, ?> storedNotifications = sharedPreferences.getAll();

            //retrieve stored data elements and place in return array
            Set<String> keySet = storedNotifications.keySet();
            // The iteration order of the preferences map is not defined, so the order of the
            // returned groups is not fixed.
            for(String scheduledNotificationId : keySet)
            {
                //add notification id to the array (everything is added in sets of 5)
                notificationList.add(scheduledNotificationId);

                Object dataString = storedNotifications.get(scheduledNotificationId);
                if(dataString instanceof String)
                {
                    //reconstruct string array that contains all the data
                    try
                    {
                        JSONArray notificationDataArray = new JSONArray((String) dataString);

                        //add them to the array list
                        notificationList.add(notificationDataArray.optString(0, ""));    //alert_body
                        notificationList.add(notificationDataArray.optString(1, ""));    //alert_action
                        notificationList.add(notificationDataArray.optString(2, ""));    //sound_name
                        notificationList.add(notificationDataArray.optString(3, "0"));   //badge_number
                    }
                    catch (Exception e)
                    {
                        LogError("GetAllLocalNotifications: Error parsing saved data.");
                        notificationList.add("");
                        notificationList.add("");
                        notificationList.add("");
                        notificationList.add("0");
                    }
                }
                else
                {
                    notificationList.add("");
                    notificationList.add("");
                    notificationList.add("");
                    notificationList.add("0");

                }
            }
        }

        //return array as string array of objects
        String[] notificationsArray = new String[notificationList.size()];
        return notificationList.toArray(notificationsArray);
    }

    /**
     * The alarm is cancelled only when the id was present in the schedule file and its removal
     * committed.
     */
    public boolean CancelLocalNotification(int notificationId)
    {
        boolean result = false;

        //validate that the notification id exists
        if(!RemoveNotificationIdFromSchedule(notificationId))
        {
            LogError("CancelLocalNotification: Failed to remove notification from schedule list.");
            result = false;
        }
        else
        {
            // A matching PendingIntent only needs the same action and request code, because extras
            // are ignored when intents are compared. So the id-only overload is enough to cancel.
            PendingIntent toCancel = GeneratePendingIntentFromLocalNotificationData(notificationId);

            //get alarm manager to schedule pending to system time
            AlarmManager am = (AlarmManager) MainActivity.instance.getSystemService(Activity.ALARM_SERVICE);

            //cancel generated intent from the alarm service
            am.cancel(toCancel);
            result = true;
        }

        return result;
    }

    public void CancelAllLocalNotifications()
    {
        synchronized(NotificationIdLock)
        {
            //load sharedPreferences
            SharedPreferences sharedPreferences = MainActivity.instance.getSharedPreferences(LOCAL_NOTIFICATION_SAVE_FILE, Context.MODE_PRIVATE);

            //get all scheduled notification ids and loop thru all of them
            Map<String, ?> notificationIds = sharedPreferences.getAll();
            Set<String> keySet = notificationIds.keySet();
            for (String scheduledNotificationId : keySet)
            {
                //generate an intent to remove from schedule
                PendingIntent toCancel = GeneratePendingIntentFromLocalNotificationData(Integer.valueOf(scheduledNotificationId));

                //get alarm manager to schedule pending to system time
                AlarmManager am = (AlarmManager) MainActivity.instance.getSystemService(Activity.ALARM_SERVICE);

                //cancel generated intent from the alarm service
                am.cancel(toCancel);
            }

            //clear out saved preferences
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The file is cleared only after every alarm has been cancelled, so no stored id is
            // lost while its alarm is still set.
            editor.clear();
            editor.commit();
        }
    }

    /**
     * The notification id doubles as the PendingIntent request code. This lets two notifications
     * with different ids be scheduled side by side, and lets a single one be cancelled by its id
     * alone. A PendingIntent left from an earlier use of the id takes this call's extras.
     */
    private PendingIntent GeneratePendingIntentFromLocalNotificationData(String alertBody, String alertAction, String soundName, int badgeNumber, int notificationId)
    {
        //generate an intent to send to the system time
        Intent intent = new Intent(LOCAL_NOTIFICATION_SCHEDULE_INTENT);
        intent.putExtra(NOTIFICATION_FIELD_ALERT_BODY,      alertBody);
        intent.putExtra(NOTIFICATION_FIELD_ALERT_ACTION,    alertAction);
        intent.putExtra(NOTIFICATION_FIELD_SOUND_NAME,      soundName);
        intent.putExtra(NOTIFICATION_FIELD_BADGE_NUMBER,    badgeNumber);
        intent.putExtra(NOTIFICATION_FIELD_NOTIFICATION_ID, notificationId);

        //generate a pending intent in system time
        return PendingIntent.getBroadcast(MainActivity.instance, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent GeneratePendingIntentFromLocalNotificationData(int notificationId)
    {
        //generate an intent to send to the system time
        Intent intent = new Intent(LOCAL_NOTIFICATION_SCHEDULE_INTENT);

        //generate a pending intent in system time
        return PendingIntent.getBroadcast(MainActivity.instance, notificationId, intent, 0);
    }

    /**
     * Draws random values in the range 0 to MAX_VALUE-1 until one is not stored. The id is not
     * reserved, so scheduling can still fail if another call stores the same id first.
     */
    public int GenerateUniqueNotificationId() {

        int uniqueId;

        synchronized (NotificationIdLock)
        {
            do {
                uniqueId = mRNG.nextInt(Integer.MAX_VALUE);
            } while (IsNotificationIdAvailable(uniqueId) == false);
        }
        //the id is not stored until the notification is scheduled
        return uniqueId;
    }

    /**
     * Callers hold NotificationIdLock, so the result stays valid for the write that follows.
     */
    private static boolean IsNotificationIdAvailable(int notificationId)
    {
        //verify if notification id exists in saved prefs
        SharedPreferences sharedPreferences = MainActivity.instance.getSharedPreferences(LOCAL_NOTIFICATION_SAVE_FILE, Context.MODE_PRIVATE);

        //if its not already in there then its available
        return sharedPreferences.contains(String.valueOf(notificationId)) == false;
    }

    private boolean AddNotificationIdToSchedule(String alertBody, String alertAction, String soundName, int badgeNumber, int notificationId)
    {
        boolean result = false;
        synchronized(NotificationIdLock)
        {
            //check to see if exists in prefs
            if (IsNotificationIdAvailable(notificationId) == false)
            {
                LogError("AddNotificationIdToSchedule: Notification Id already in use.");
            }
            else
            {
                //saved shared prefs
                SharedPreferences sharedPreferences = MainActivity.instance.getSharedPreferences(LOCAL_NOTIFICATION_SAVE_FILE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                //put new data into array and convert to json string
                ArrayList<String> notificationData = new ArrayList<String>();
                notificationData.add(alertBody);
                notificationData.add(alertAction);
                notificationData.add(soundName);
                notificationData.add(String.valueOf(badgeNumber));
                // Stored as a positional array: body, action, sound, then the badge as a string.
                // GetAllLocalNotifications reads back the same indices.
                JSONArray jsArray = new JSONArray(notificationData);

                //create entry
                editor.putString(String.valueOf(notificationId), jsArray.toString());
                result = editor.commit();
            }
        }

        return result;
    }

    /**
     * Returns false both when the id is not scheduled and when the commit fails.
     */
    public static boolean RemoveNotificationIdFromSchedule(int NotificationId)
    {
        //saved shared prefs
        boolean result = false;

        synchronized(NotificationIdLock)
        {
            //check to make sure that it exists in file
            if (IsNotificationIdAvailable(NotificationId))
            {
                LogError("RemoveNotificationIdFromSchedule: Notification Id does not exist.");
            }
            else
            {
                //saved shared prefs
                SharedPreferences sharedPreferences = MainActivity.instance.getSharedPreferences(LOCAL_NOTIFICATION_SAVE_FILE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                //remove from saved data and commit
                editor.remove(String.valueOf(NotificationId));
                result = editor.commit();
            }
        }
        return result;
    }

    /**
     * Called when a scheduled notification fires before startup delivery. After
     * NotifyPendingStartupLocalNotifications, the id is kept, so that one is not removed by this
     * call.
     */
    public static void RemovePendingNotificationIdFromSchedule(int NotificationId)
    {
        //only remove while the first pending check has not happened yet
        if(mFirstPendingNotificationCheck == true)
        {
            //remove notification from the list
            RemoveNotificationIdFromSchedule(NotificationId);
        }
    }

    private static void LogInfo(String msg)
	{
	    if(LOG_INFO_ENABLED == true)
        {
            Log.i(LOG_TAG, msg);
        }
	}

    private static void LogError(String msg)
    {
        if(LOG_ERROR_ENABLED == true)
        {
            Log.e(LOG_TAG, msg);
        }
    }

    private static native void NativeOnNotifyOpenUrl(Intent launchIntent, String launchUrl);
}
