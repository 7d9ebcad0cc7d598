/*
 * Makes the device report only x86 ABIs, then checks that setup shows the unsupported-device
 * dialog with an Exit button and skips the rest of the start: no GL view, no audio track, no
 * GameSdk component and no recorded engine calls. The final pause, stop and destroy must then run
 * to the end without throwing.
 */
package com.ea.game.nba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Build;

import com.ea.EAAudioCore.AndroidEAAudioCore;
import com.ea.nimble.GameSdk;

import engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class})
public class InitErrorTest {
    @Test
    public void withoutNeonTheErrorDialogShowsAndTheRestOfTheStartIsSkipped() {
        // The static ABI list is replaced by reflection before the activity is built, so that the
        // check at start sees no ARM ABI.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {"x86_64", "x86"});
        ActivityController<NBAMainActivity> controller = Robolectric.buildActivity(NBAMainActivity.class).setup();
        NBAMainActivity main = controller.get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Device not supported", shadowOf(dialog).getTitle().toString());
        assertEquals("This device's processor lacks NEON, which the game needs.", shadowOf(dialog).getMessage().toString());
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertNull(main.mGLView);
        assertNull(AndroidEAAudioCore.sAudioTrack);
        assertNull("Nimble is not started", GameSdk.getComponent());
        // The list of recorded engine calls stays empty.
        assertEquals("no call reaches the library that did not load", List.of(), Engine.calls);

        // the player leaves the dialog with Home, and Android later destroys the activity
        controller.pause().stop().destroy();
    }
}
