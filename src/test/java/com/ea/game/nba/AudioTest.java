/*
 * Checks that audio shuts down exactly once when focus loss and pause arrive one after the other,
 * and starts exactly once when resume and focus gain follow. It reads AndroidEAAudioCore's private
 * static sInit flag by reflection and compares the static AudioTrack instance across the steps. It
 * also counts SetUserAudioOff calls to show that resuming checks the user's music setting again.
 */
package com.ea.game.nba;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import com.ea.EAAudioCore.AndroidEAAudioCore;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class})
public class AudioTest {
    private static boolean audioRunning() {
        // sInit is read by reflection because the test uses no accessor for it.
        return ReflectionHelpers.<Boolean>getStaticField(AndroidEAAudioCore.class, "sInit");
    }

    @Test
    public void audioShutsDownOnceAndStartsAgainOnceAcrossFocusPauseAndResume() {
        ActivityController<NBAMainActivity> controller = Host.launch();
        AudioTrack first = AndroidEAAudioCore.sAudioTrack;
        assertTrue(audioRunning());

        controller.get().onWindowFocusChanged(false);
        assertFalse(audioRunning());
        controller.pause();
        assertFalse(audioRunning());
        // The count is taken here so that the check after resume compares against the calls
        // already made at launch.
        int checks = Engine.callsOf("SetUserAudioOff").size();

        controller.resume();
        AudioTrack second = AndroidEAAudioCore.sAudioTrack;
        assertTrue(audioRunning());
        // A new AudioTrack instance shows that audio was started again, not kept.
        assertNotSame(first, second);
        controller.get().onWindowFocusChanged(true);
        assertSame("started only once", second, AndroidEAAudioCore.sAudioTrack);
        assertTrue("resuming checks the user's music again", Engine.callsOf("SetUserAudioOff").size() == checks + 1);
    }
}
