/*
 * Simulates pushes by broadcasting receive intents that carry a body and a string alertId, and
 * follows them through four stages. Before launch, pushes stack in one notification with a capped
 * history that dismissing clears. At launch, everything received so far goes to the engine as
 * pending messages. While the game is in front, pushes go straight to the engine. After it stops,
 * they show in the bar again until they are handed over. The test ends with registration: a token
 * from a registration broadcast, then tokens from the register call, which stay the same until the
 * app unregisters.
 */
package com.ea.blast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ea.game.nba.NBAMainActivity;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class, Engine.Push.class})
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    // The alertId is sent as a string extra, and the 10 ms idle lets the receiver's main-thread
    // work finish before the caller asserts.
    private void push(int alertId, String body) {
        Intent intent = new Intent(C2DMReceiver.ACTION_RECEIVE);
        intent.putExtra("body", body);
        intent.putExtra("alertId", String.valueOf(alertId));
        app.sendBroadcast(intent);
        Host.idle(Duration.ofMillis(10));
    }

    // This is null while the notification shows a single message, and an array of history lines
    // once there are two or more.
    private CharSequence[] lines(int alertId) {
        return bar.getNotification(alertId).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
    }

    @Test
    public void pushesShowWithTheirHistoryUntilTheGameRunsThenGoToTheEngine() throws Exception {
        push(5, "Hello");
        Bundle shown = bar.getNotification(5).extras;
        assertEquals("Basketball", shown.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hello", shown.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(lines(5));
        push(5, "Second");
        // The newest message comes first.
        assertArrayEquals(new CharSequence[] {"Second", "Hello"}, lines(5));
        // Six more pushes make eight messages in all; only six lines are kept, and the summary
        // counts the rest: 8 − 6 = 2 gives "+2 more".
        for (int i = 3; i <= 8; i++) {
            push(5, "Message " + i);
        }
        assertEquals(6, lines(5).length);
        assertEquals("+2 more", bar.getNotification(5).extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());

        // The delete intent is the one the system sends when the user dismisses the notification.
        bar.getNotification(5).deleteIntent.send();
        Host.idle(Duration.ofMillis(10));
        push(5, "Fresh");
        assertNull("dismissing cleared the history", lines(5));

        ActivityController<NBAMainActivity> game = Host.launch();
        NotificationAndroid notifications = new NotificationAndroid();
        notifications.NotifyPendingStartupPushNotifications(3, 4);
        List<String> pending = Engine.callsOf("NativeOnPendingMessage");
        // Nine messages are pending: Hello, Second, Message 3 to 8 (six) and Fresh; dismissing
        // cleared the shown history but not this list.
        assertEquals(9, pending.size());
        // The two numbers passed in are appended to each pending message.
        assertEquals("[Fresh, 3, 4]", pending.get(8));
        assertEquals(0, bar.size());

        push(9, "Live");
        // With the game in front, the push reaches the engine and posts nothing.
        assertEquals(List.of("[Live]"), Engine.callsOf("NativeOnMessage"));
        assertEquals(0, bar.size());
        game.pause().stop();
        push(9, "Away");
        assertEquals(1, bar.size());
        notifications.NotifyPendingBackgroundPushNotifications();
        // The second call has nothing left, so "Away" is delivered once.
        notifications.NotifyPendingBackgroundPushNotifications();
        assertEquals(List.of("[Live]", "[Away]"), Engine.callsOf("NativeOnMessage"));
        assertEquals(0, bar.size());

        Intent registration = new Intent(C2DMReceiver.ACTION_REGISTRATION);
        registration.putExtra("registration_id", "reg-1");
        app.sendBroadcast(registration);
        Host.idle(Duration.ofMillis(10));
        // Registration completes asynchronously, so Host.await waits for the count of reported
        // tokens rather than idling for a fixed time.
        notifications.RegisterApplicationForNotifications("sender-1");
        Host.await(() -> Engine.callsOf("NativeOnRegistered").size() == 2);
        notifications.RegisterApplicationForNotifications("sender-1");
        Host.await(() -> Engine.callsOf("NativeOnRegistered").size() == 3);
        List<String> tokens = Engine.callsOf("NativeOnRegistered");
        assertEquals("[reg-1]", tokens.get(0));
        // A token from the register call begins with the package name and a colon.
        assertTrue(tokens.get(1).startsWith("[com.ea.android.chs.nbamobile:"));
        assertEquals("the same token until unregistered", tokens.get(1), tokens.get(2));
        notifications.UnregisterApplicationForNotifications();
        // The 200 ms idle gives the unregister time to finish before the next register, which must
        // then yield a different token.
        Host.idle(Duration.ofMillis(200));
        notifications.RegisterApplicationForNotifications("sender-1");
        Host.await(() -> Engine.callsOf("NativeOnRegistered").size() == 4);
        assertNotEquals(tokens.get(1), Engine.callsOf("NativeOnRegistered").get(3));
    }
}
