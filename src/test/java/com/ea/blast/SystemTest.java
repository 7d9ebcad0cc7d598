package com.ea.blast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ea.game.nba.NBAMainActivity;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class})
public class SystemTest {
    @Test
    public void answersDeviceQueriesAndOpensAUrlOnlyWhenSomethingCan() {
        NBAMainActivity main = Host.launch().get();
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(main.getPackageManager()).setSystemFeature("android.hardware.camera.front", true);
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, false);
        SystemAndroidDelegate system = new SystemAndroidDelegate();

        assertEquals("1.0", system.GetApplicationVersion());
        assertEquals(1, system.GetApplicationVersionCode());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), system.GetApiLevel());
        assertEquals(Locale.getDefault().getLanguage(), system.GetLanguage());
        assertEquals(2, system.GetCameraCount());
        assertEquals(0, system.GetMicrophoneCount());

        assertTrue(system.IntentView("https://example.com/news"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/news", opened.getDataString());

        shadowOf(main.getApplication()).checkActivities(true);
        assertFalse(system.IntentView("unknown-scheme:nothing"));
    }
}
