package com.ea.blast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.Surface;
import android.view.View;

import com.ea.game.nba.NBAMainActivity;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class, Engine.Display.class})
public class DisplayTest {
    @Test
    public void attachesRaisesAndDetachesViewsAndMapsRotationsAndTheRotationLock() {
        NBAMainActivity main = Host.launch().get();
        DisplayAndroidDelegate display = new DisplayAndroidDelegate();
        View first = new View(main);
        View second = new View(main);

        display.AttachView(first, 0);
        display.AttachView(second, 0);
        assertEquals(3, main.mRelativeLayout.getChildCount());
        display.BringToFront(first);
        assertSame(first, main.mRelativeLayout.getChildAt(2));
        display.DetachView(second);
        assertEquals(2, main.mRelativeLayout.getChildCount());
        assertSame(main.mGLView, display.GetGLView());

        int[] rotations = {Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270};
        int[] expected = {1, 2, 3, 4};
        for (int i = 0; i < rotations.length; i++) {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotations[i]);
            assertEquals(expected[i], display.GetStdOrientation());
        }

        Settings.System.putInt(main.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        assertEquals(5, display.GetDisplayOrientationLock());
        Settings.System.putInt(main.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        assertEquals(6, display.GetDisplayOrientationLock());
        Settings.System.putInt(main.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 3);
        assertEquals(7, display.GetDisplayOrientationLock());
    }
}
