/*
 * Feeds events into the Nimble tracking component and checks the records they add to HDCCenter.
 * Only HDC_TRACKING::CUSTOM events with a handled eventType produce records. Some events expand
 * into several records, string attributes can become numbers, and fields such as the login uid,
 * currency or gold type are filled in from outside the attributes. The log helper shares the
 * tracking field set in the test and returns only the records added by that one call.
 */
package com.ea.nimble.tracking;

import static org.junit.Assert.assertEquals;

import com.ea.nimble.Base;
import com.ea.nimble.GameSdk;

import engine.Engine;
import host.Host;

import org.jar.hdc.HDCCenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.Game.class})
public class TrackingTest {
    private ITracking tracking;

    // Pairs the varargs as key, value, key, value; an odd count throws
    // ArrayIndexOutOfBoundsException, and a repeated key keeps its last value. The record count is
    // taken before logging and the new tail is copied, so later records do not change the result.
    private List<Map<String, Object>> log(String eventId, String... keyValues) {
        int before = HDCCenter.getRecords().size();
        Map<String, String> attributes = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            attributes.put(keyValues[i], keyValues[i + 1]);
        }
        tracking.logEvent(eventId, attributes);
        List<Map<String, Object>> records = HDCCenter.getRecords();
        return new ArrayList<>(records.subList(before, records.size()));
    }

    private static List<Object> types(List<Map<String, Object>> records) {
        List<Object> types = new ArrayList<>();
        for (Map<String, Object> record : records) {
            types.add(record.get("type"));
        }
        return types;
    }

    @Test
    public void hdcCustomEventsReachTheAnalyticsAsRecordsAndOtherEventsAreLeftAlone() {
        Host.launch();
        GameSdk.getComponent().login();
        tracking = (ITracking) Base.getComponent("com.ea.nimble.tracking");
        String[] player = {"eventType", "playerLogin", "UserId", "42", "UserName", "Bo", "serverId", "7", "UserLevel", "3", "UserVipLevel", "1"};

        List<Map<String, Object>> login = log("HDC_TRACKING::CUSTOM", player);
        // One playerLogin event yields two records, playerLogin then enterGame.
        assertEquals(List.of("playerLogin", "enterGame"), types(login));
        assertEquals("42", login.get(0).get("roleId"));
        // "3" and "7" arrive as Integer values, while roleId keeps the string "42".
        assertEquals(3, login.get(0).get("level"));
        assertEquals(7, login.get(0).get("gameServerId"));
        // The value is taken from the logged-in account's uid, which is not among the attributes.
        assertEquals("QuickSdk_9:1", login.get(0).get("thirdUserId"));
        String[] newPlayer = java.util.Arrays.copyOf(player, player.length + 2);
        newPlayer[player.length] = "playerRegister";
        newPlayer[player.length + 1] = "true";
        // Adding playerRegister "true" puts a playerRegister record ahead of the two login
        // records.
        assertEquals(List.of("playerRegister", "playerLogin", "enterGame"), types(log("HDC_TRACKING::CUSTOM", newPlayer)));

        Map<String, Object> order = log("HDC_TRACKING::CUSTOM", "eventType", "orderStart", "orderId", "o1", "thirdOrderId", "t1", "orderAmount", "30",
                "charge", "60", "donate", "6", "UserName", "Bo", "UserLevel", "3", "UserVipLevel", "1").get(0);
        // goldType and currency are not among the attributes; the order record adds them, and
        // orderAmount "30" becomes 30.
        assertEquals(1, order.get("goldType"));
        assertEquals("CNY", order.get("currency"));
        assertEquals(30, order.get("orderAmount"));
        assertEquals(0, log("HDC_TRACKING::CUSTOM", "eventType", "orderComplete", "orderId", "o1", "orderState", "true").get(0).get("payType"));
        assertEquals("rank", log("HDC_TRACKING::CUSTOM", "eventType", "finishFight", "fightMode", "rank").get(0).get("fightMode"));
        assertEquals(List.of("playerLogout", "quitGame"), types(log("HDC_TRACKING::CUSTOM", "eventType", "playerLogout", "phyRemain", "5",
                "UserName", "Bo", "UserLevel", "3", "UserVipLevel", "1")));

        // An unhandled eventType, another event id, or a different prefix each add no record.
        assertEquals(List.of(), log("HDC_TRACKING::CUSTOM", "eventType", "startTask"));
        assertEquals(List.of(), log("NIMBLESTANDARD::MTX_ITEM_PURCHASED", "eventType", "playerLogin"));
        assertEquals(List.of(), log("OTHER::CUSTOM", player));

        // Once tracking is disabled, even a handled event adds nothing.
        tracking.setEnable(false);
        assertEquals(List.of(), log("HDC_TRACKING::CUSTOM", "eventType", "finishFight", "fightMode", "rank"));
    }
}
