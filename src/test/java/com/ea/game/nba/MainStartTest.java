/*
 * Checks the whole start-up path. Host.launch runs the splash screen, which hands over to
 * NBAMainActivity. The test then inspects the static state left by the audio core, the channel SDK
 * and Nimble, the activity's view tree, and the calls recorded by the Engine shadows named in
 * @Config.
 */
package com.ea.game.nba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ea.EAAudioCore.AndroidEAAudioCore;
import com.ea.SplashScreen.SplashScreen;
import com.ea.games.gamesdk.QuickSdk;
import com.ea.nimble.ApplicationEnvironment;
import com.ea.nimble.Base;
import com.ea.nimble.GameSdk;
import com.ea.nimble.INimbleGameSdk;
import com.ea.nimble.mtx.gamesdk.GameSdkMTX;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class, Engine.Bridge.class})
public class MainStartTest {
    @Test
    public void startsAudioNimbleAndTheGameSdkThenShowsTheGameAndInitialisesTheApp() {
        NBAMainActivity main = Host.launch().get();

        assertNotNull("audio core started", AndroidEAAudioCore.sAudioTrack);
        // The Bridge shadow records this event exactly once, and its payload is a one-element JSON
        // array holding the SUCCEED code.
        assertEquals(List.of("[{\"code\":\"SUCCEED\"}]"), Engine.events("OnInitResult"));
        assertEquals(INimbleGameSdk.State.INITED, GameSdk.getComponent().getState());
        assertTrue(GameSdk.getComponent().getSdk() instanceof QuickSdk);
        assertNotNull(Base.getComponent(GameSdkMTX.COMPONENT_ID));
        assertNotNull(Base.getComponent("com.ea.nimble.trackingimpl.hdc"));
        assertSame(main, ApplicationEnvironment.getCurrentActivity());

        ViewGroup content = main.findViewById(android.R.id.content);
        // The activity's own frame layout must sit first under the content view, and the GL view
        // must sit first in its relative layout.
        assertSame(main.mFrameLayout, content.getChildAt(0));
        assertSame(main.mGLView, main.mRelativeLayout.getChildAt(0));
        assertNotNull(SplashScreen.GetInstance());
        // initializeApp tells the engine whether the user has music playing
        assertEquals(1, Engine.callsOf("SetUserAudioOff").size());
    }
}
