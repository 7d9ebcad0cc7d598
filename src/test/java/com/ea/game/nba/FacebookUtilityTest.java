/*
 * Launches the game and checks two static helpers: the version number reads as "1.0", and airplane
 * mode follows Settings.System.AIRPLANE_MODE_ON as the test switches it between 1 and 0.
 */
package com.ea.game.nba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class})
public class FacebookUtilityTest {
    @Test
    public void versionNumberAndAirplaneModeAreReadFromTheDevice() {
        NBAMainActivity main = Host.launch().get();
        assertEquals("1.0", NimbleFacebookUtility.getVersionNumber());

        // The setting is written through the activity's content resolver; the check after each
        // write shows that the value is read again on each call.
        Settings.System.putInt(main.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        assertTrue(NimbleFacebookUtility.isAirplaneModeActive());
        Settings.System.putInt(main.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
        assertFalse(NimbleFacebookUtility.isAirplaneModeActive());
    }
}
