/*
 * Checks the leave-game confirmation. Back opens a dialog titled "Exit" with OK and Cancel. Cancel
 * closes it with no exit event. SendToHomeScreen opens the same dialog, and OK there exits through
 * the SDK, which reports SUCCEED once.
 */
package com.ea.game.nba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class, Engine.Bridge.class})
public class LeaveGameTest {
    @Test
    public void backAsksBeforeLeavingCancelOnlyClosesAndOkExitsThroughTheSdk() {
        NBAMainActivity main = Host.launch().get();

        // Back is delivered as a key-down event, which opens the confirmation instead of leaving.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        assertEquals("Leave the game?", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The idle lets the click's dismissal run before the dialog is checked.
        Host.idle(Duration.ofMillis(10));
        assertFalse(dialog.isShowing());
        assertTrue(Engine.events("OnExitResult").isEmpty());

        // This opens the same confirmation as Back; the latest dialog is read again because a new
        // one is built.
        NBAMainActivity.SendToHomeScreen();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(Duration.ofMillis(10));
        // Exactly one exit result is recorded, since the earlier Cancel sent none.
        assertEquals(List.of("[{\"code\":\"SUCCEED\"}]"), Engine.events("OnExitResult"));
    }
}
