/*
 * Exercises local notifications from the Java side: it schedules, refuses a reused id, lists and
 * cancels through NotificationAndroid, and checks each step against both the returned list and
 * Robolectric's shadow alarm manager. It then fires an alarm while the game is stopped, reads the
 * posted notification from the shadow notification manager, and checks that handing pending
 * notifications to the engine reports the fired one once and clears the bar. The activity is
 * launched first, and the cancelled id 42 is scheduled again before the fire, so the shown text
 * proves that the later scheduling is the one that fires.
 */
package com.ea.blast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ea.game.nba.NBAMainActivity;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class, Engine.Local.class})
public class LocalNotificationTest {
    @Test
    public void scheduleListCancelAndAFiredAlarmShowsItsNotification() throws Exception {
        ActivityController<NBAMainActivity> game = Host.launch();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationAndroid notifications = new NotificationAndroid();

        long now = System.currentTimeMillis();
        // The arguments are a title, two more strings, a number, a delay of 60 seconds and the id
        // 42.
        assertTrue(notifications.ScheduleLocalNotification("Match starts", "Play", "horn", 2, 60, 42));
        // While id 42 is still scheduled, a second request with it returns false and leaves the
        // first entry as it was.
        assertFalse("a used id is refused", notifications.ScheduleLocalNotification("Again", "Play", "", 0, 5, 42));
        // Each entry is flattened into five strings: the id, the three strings, and the number as
        // text; the delay does not appear.
        assertArrayEquals(new Object[] {"42", "Match starts", "Play", "horn", "2"}, notifications.GetAllLocalNotifications());
        assertEquals(1, alarms.getScheduledAlarms().size());
        long delay = alarms.peekNextScheduledAlarm().triggerAtTime - now;
        // The window of 59000 to 61000 ms allows for the time that passes between reading now and
        // the scheduling call.
        assertTrue(delay >= 59000 && delay <= 61000);

        assertTrue(notifications.CancelLocalNotification(42));
        // Once the id has been cancelled, cancelling it again returns false.
        assertFalse(notifications.CancelLocalNotification(42));
        assertEquals(0, alarms.getScheduledAlarms().size());
        notifications.ScheduleLocalNotification("One", "", "", 0, 10, 1);
        notifications.ScheduleLocalNotification("Two", "", "", 0, 20, 2);
        // Cancelling all empties both the listing and the alarm manager.
        notifications.CancelAllLocalNotifications();
        assertEquals(0, notifications.GetAllLocalNotifications().length);
        assertEquals(0, alarms.getScheduledAlarms().size());

        // the id cancelled above, now with other text
        notifications.ScheduleLocalNotification("Your team is ready", "Play", "", 0, 30, 42);
        // Pausing and stopping puts the game in the background before the alarm fires.
        game.pause().stop();
        // Sending the alarm's PendingIntent plays the part of the alarm going off, and the short
        // idle lets the resulting broadcast run.
        alarms.getNextScheduledAlarm().operation.send();
        Host.idle(Duration.ofMillis(10));
        Notification shown = bar.getNotification(42);
        // The title is fixed by the app, and the scheduled title becomes the text.
        assertEquals("Basketball", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your team is ready", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("the fired id leaves the schedule", 0, notifications.GetAllLocalNotifications().length);

        notifications.NotifyPendingBackgroundLocalNotifications();
        // The second call finds nothing left, so the engine sees the fired notification exactly
        // once.
        notifications.NotifyPendingBackgroundLocalNotifications();
        assertEquals(List.of("[Your team is ready]"), Engine.callsOf("NativeOnLocalNotification"));
        assertEquals(0, bar.size());
    }
}
