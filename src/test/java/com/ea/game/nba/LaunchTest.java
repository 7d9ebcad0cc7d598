/*
 * Covers the splash screen's three routes to the game. The first route shows a white view, records
 * the channel and lets the channel SDK initialise. After 2 seconds it switches to a video surface,
 * then starts the main activity and finishes once a 3-second video has played. The second route
 * has playback fail with a media error, and the third has a video that cannot be played at all;
 * both still go to the main activity and finish.
 */
package com.ea.game.nba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.evtator.Platform;
import com.evtator.apiadapter.uc.SdkAdapter;
import com.evtator.notifier.InitNotifier;

import host.Host;

import org.jar.hdc.HDCCenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Returns the first child of the content frame, which is the view the splash last set as its
     * content.
     */
    private static View content(SplashActivity splash) {
        return ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Registers a 3000 ms clip for the raw video's URI with the shadow media player so that it can
     * be prepared; the last test skips this so playback cannot start.
     */
    private static void addVideo() {
        Uri video = Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/raw/herologo");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), video), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void splashInitialisesTheChannelShowsTheSplashAndPlaysTheVideoBeforeTheGame() {
        addVideo();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(0xffffffff, ((ColorDrawable) content(splash).getBackground()).getColor());
        // The first record in HDCCenter carries the channel id.
        assertEquals("QuickSdk_9", HDCCenter.getRecords().get(0).get("channelId"));
        // A one-element array lets the anonymous notifier set a flag the test can read.
        final boolean[] inited = new boolean[1];
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                inited[0] = true;
            }

            public void onFailed(String message, String trace) {
            }
        });
        SdkAdapter.getInstance().init(splash);
        assertTrue("the channel SDK was initialised on the splash", inited[0]);

        Host.idle(Duration.ofSeconds(2));
        assertTrue(content(splash) instanceof SurfaceView);
        Host.createVideoSurface(splash);
        Host.idle(Duration.ofSeconds(1));
        // One second into a three-second clip, no activity has been started.
        assertNull("the video is still playing", shadowOf(splash).getNextStartedActivity());

        // Three more seconds pass the clip's end, which starts the main activity.
        Host.idle(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NBAMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aVideoThatFailsWhilePlayingStillGoesToTheGame() {
        addVideo();
        SplashActivity splash = Host.splash().get();
        Host.createVideoSurface(splash);
        MediaPlayer player = ReflectionHelpers.getField(splash, "mediaPlayer");
        // The player's error listener is invoked as if the media server had died mid-play.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals(NBAMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aVideoThatCannotPlayGoesStraightToTheGame() {
        SplashActivity splash = Host.splash().get();
        assertFalse(splash.isFinishing());
        // With no media registered, creating the surface sends the splash straight to the main
        // activity.
        Host.createVideoSurface(splash);
        assertEquals(NBAMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
