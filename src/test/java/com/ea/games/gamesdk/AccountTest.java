/*
 * Walks one session of account calls through the channel SDK and checks what reaches the game as
 * JSON events recorded by Engine.Bridge. Results of calls the game makes come back as On…Result
 * events. A logout or account switch started by the channel or platform comes back as OnSdkEvent
 * and clears the login account and additional info. The steps share one SDK component, so every
 * count asserted is cumulative from the start of the test.
 */
package com.ea.games.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSdk;

import com.ea.game.nba.NBAMainActivity;
import com.ea.nimble.GameSdk;
import com.ea.nimble.INimbleGameSdk;
import com.evtator.Platform;
import com.evtator.Sdk;
import com.evtator.notifier.SwitchAccountNotifier;

import engine.Engine;
import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class, Engine.Bridge.class})
public class AccountTest {
    // The result object for a successful call; assertions wrap it in a JSON array.
    static final String SUCCEED = "{\"code\":\"SUCCEED\"}";
    // Every value is a string. serverId "7" later shows up in the channel's role data as zoneId,
    // and userId "42" shows up in the additional info. userName is empty until UserSetName sets
    // it. StoreTest reuses this payload to select a server.
    static final String SELECT_SERVER = "{\"createTime\":\"1700000000\",\"userId\":\"42\",\"userName\":\"\",\"userCash\":\"10\",\"userLevel\":\"3\","
            + "\"userVipLevel\":\"1\",\"serverId\":\"7\",\"serverName\":\"East\",\"userPartyName\":\"\",\"friendList\":\"5,6\",\"userSession\":\"s\"}";

    // Gives the newest payload of the named event; with none recorded, get(-1) throws
    // IndexOutOfBoundsException.
    private static String last(String event) {
        List<String> events = Engine.events(event);
        return events.get(events.size() - 1);
    }

    @Test
    public void accountCallsAndTheChannelsOwnLogoutReachTheGameWithTheirResults() {
        NBAMainActivity main = Host.launch().get();
        INimbleGameSdk sdk = GameSdk.getComponent();

        sdk.login();
        // The payload is also the failure message; only the part up to the start of the sid value
        // is compared.
        assertTrue(last("OnLoginResult"), last("OnLoginResult").startsWith("[" + SUCCEED + ",{\"uid\":\"QuickSdk_9:1\",\"sid\":\""));
        assertEquals("QuickSdk_9:1", sdk.getLoginAccount().getUid());

        sdk.auth("{\"authId\":\"a1\",\"authToken\":\"t1\"}");
        assertEquals("[" + SUCCEED + "]", last("OnAuthResult"));

        sdk.notifySdk("SelectServer", SELECT_SERVER);
        assertEquals("[" + SUCCEED + "]", last("OnNotifySdk"));
        assertEquals("7", UCGameSdk.defaultSdk().getRoleData().get("zoneId"));
        assertEquals("42", sdk.getAdditionalInfo().get(SdkConst.AdditionalInfoType.UserId));
        sdk.notifySdk("UserSetName", "{\"userName\":\"Bo\"}");
        sdk.notifySdk("UserLevelUp", "{\"userLevel\":\"4\"}");
        assertEquals("Bo", UCGameSdk.defaultSdk().getRoleData().get("roleName"));
        assertEquals("4", UCGameSdk.defaultSdk().getRoleData().get("roleLevel"));
        sdk.notifySdk(SdkConst.CommonNotifyType.ShowToolBar, "");
        sdk.notifySdk(SdkConst.CommonNotifyType.HideToolBar, "");
        // One OnNotifySdk per notifySdk call: SelectServer, UserSetName, UserLevelUp, ShowToolBar
        // and HideToolBar make five.
        assertEquals(5, Engine.events("OnNotifySdk").size());

        // the player logs out in the channel's own interface
        UCGameSdk.defaultSdk().logout(main, null);
        // A logout started in the channel is reported as an OnSdkEvent, not as OnLogoutResult, and
        // it drops the account and additional info.
        assertEquals(List.of("[{\"eventType\":\"LOGOUT\",\"eventArg\":\"SUCCEED\"}]"), Engine.events("OnSdkEvent"));
        assertNull(sdk.getLoginAccount());
        assertTrue(sdk.getAdditionalInfo().isEmpty());

        sdk.login();
        sdk.logout();
        // A logout the game asked for answers through OnLogoutResult, and OnSdkEvent stays at one.
        assertEquals("[" + SUCCEED + "]", last("OnLogoutResult"));
        assertEquals(1, Engine.events("OnSdkEvent").size());

        // a later logout in the channel's interface is the channel's own again
        sdk.login();
        UCGameSdk.defaultSdk().logout(main, null);
        // The channel logout is reported as an SDK event again (count 2) and adds no logout
        // result, so the game-started logout leaves nothing set that would relabel it.
        assertEquals(1, Engine.events("OnLogoutResult").size());
        assertEquals(2, Engine.events("OnSdkEvent").size());

        // the platform reports that the player switched account
        sdk.login();
        sdk.notifySdk("SelectServer", SELECT_SERVER);
        // Reads the platform's private notifier by reflection to fire the account-switch callback
        // directly.
        SwitchAccountNotifier switched = ReflectionHelpers.getField(Platform.getInstance(), "switchAccountNotifier");
        switched.onSuccess(null);
        assertEquals(3, Engine.events("OnSdkEvent").size());
        assertNull(sdk.getLoginAccount());
        assertTrue(sdk.getAdditionalInfo().isEmpty());

        // the host activity is destroyed and created again: the channel's answers still arrive
        Sdk.getInstance().onDestroy(main);
        Sdk.getInstance().onCreate(main);
        sdk.login();
        // Five login calls have been made in total, so this one still produced its result after
        // the destroy and create.
        assertEquals(5, Engine.events("OnLoginResult").size());
        assertEquals("QuickSdk_9:1", sdk.getLoginAccount().getUid());
    }
}
