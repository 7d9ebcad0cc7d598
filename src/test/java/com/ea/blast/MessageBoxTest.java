package com.ea.blast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.ea.game.nba.NBAMainActivity;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Main.class, Engine.Game.class, Engine.MessageBox.class})
public class MessageBoxTest {
    @Test
    public void showsTheButtonsAndIconAndReportsTheClickOrMinusOneOnPause() {
        ActivityController<NBAMainActivity> game = Host.launch();

        new MessageBoxDelegate().JavaMessageBox("Save your progress?", "Season", 0x31, 3, "Yes", "Later", "No");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Season", shadowOf(dialog).getTitle().toString());
        assertEquals("Save your progress?", shadowOf(dialog).getMessage().toString());
        assertEquals(android.R.drawable.ic_menu_help, shadowOf(dialog).getIconId());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        List<String> focus = Engine.callsOf("NativeOnWindowFocusChanged");
        assertEquals("the box takes the focus", "[false]", focus.get(focus.size() - 1));

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Host.idle(Duration.ofMillis(10));
        assertFalse(dialog.isShowing());
        assertEquals(List.of("[1]"), Engine.callsOf("NativeOnClick"));
        focus = Engine.callsOf("NativeOnWindowFocusChanged");
        assertEquals("focus is given back", "[true]", focus.get(focus.size() - 1));

        new MessageBoxDelegate().JavaMessageBox("Connection lost", "Error", 0x40, 1, "OK", null, null);
        assertEquals(android.R.drawable.ic_delete, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getIconId());
        game.pause();
        assertEquals(List.of("[1]", "[-1]"), Engine.callsOf("NativeOnClick"));
    }
}
