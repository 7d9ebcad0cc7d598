package com.ea.game.nba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashHandsOverToTheGame() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SurfaceView video = (SurfaceView) ((android.view.ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder());
        }
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(NBAMainActivity.class.getName(), next.getComponent().getClassName());
        NBAMainActivity main = Robolectric.buildActivity(NBAMainActivity.class, next).setup().get();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("JsonEventBrigde")) System.out.println(item.msg);
        }
        assertTrue(main.mGLView != null);
    }
}
