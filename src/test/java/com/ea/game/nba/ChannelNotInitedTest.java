/*
 * Builds the main activity directly, without the splash, and checks the consequences: the init
 * result event reports FAILED, the GameSdk component stays in state NONE, leaving shows no dialog
 * and sends no exit event, and login and pay each report the not-inited error. It then runs the
 * splash and tries init again, which succeeds and moves the state to INITED.
 */
package com.ea.game.nba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import com.ea.nimble.GameSdk;
import com.ea.nimble.INimbleGameSdk;
import com.ea.nimble.NimbleGameSdk;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

/**
 * The game started without the splash: the channel SDK was never initialised there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class, Engine.Bridge.class})
public class ChannelNotInitedTest {
    @Test
    public void initFailsAndEveryCallGivesTheNotInitedErrorWhileLeavingDoesNothing() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NBAMainActivity main = Robolectric.buildActivity(NBAMainActivity.class).setup().get();

        // Events are recorded as JSON array strings, one per event.
        assertEquals(List.of("[{\"code\":\"FAILED\",\"reason\":\"UC SDK was not initialised on the splash\"}]"), Engine.events("OnInitResult"));
        assertEquals(INimbleGameSdk.State.NONE, GameSdk.getComponent().getState());

        NBAMainActivity.SendToHomeScreen();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(), Engine.events("OnExitResult"));

        GameSdk.getComponent().login();
        NimbleGameSdk.getInstance().pay("{}", "{}", "");
        // Each result is a two-element array: the error object and a null payload.
        assertEquals(List.of("[{\"code\":\"ERROR\",\"reason\":\"SDK has not been inited.\"},null]"), Engine.events("OnLoginResult"));
        assertEquals(List.of("[{\"code\":\"ERROR\",\"reason\":\"SDK has not been inited.\"},null]"), Engine.events("OnPayResult"));

        // once the splash has initialised the channel, init can be tried again
        Host.splash();
        // The same activity is passed for both of the first two arguments, with a fresh event
        // bridge.
        GameSdk.getComponent().init(main, main, null, new GameSdkEventBridge());
        // Index 1 is the retry, because index 0 holds the failure from launch.
        assertEquals("[{\"code\":\"SUCCEED\"}]", Engine.events("OnInitResult").get(1));
        assertEquals(INimbleGameSdk.State.INITED, GameSdk.getComponent().getState());
    }
}
