/*
 * Routes tracking events into the HDCCenter analytics API. initialize registers one instance with
 * Base under COMPONENT_ID. logEvent drops events unless a game SDK is available and the id is a
 * Nimble standard event or carries the HDC prefix. For "HDC_TRACKING::CUSTOM" events, the
 * "eventType" attribute picks which HDCCenter builder to fill from string attributes, and each
 * builder is committed with the current activity. The enable flag and the session-data methods
 * keep no state.
 */
package com.ea.nimble.tracking;

import android.app.Activity;

import com.ea.games.gamesdk.GameSdkInterface;
import com.ea.nimble.ApplicationEnvironment;
import com.ea.nimble.Base;
import com.ea.nimble.Component;
import com.ea.nimble.GameSdk;
import com.ea.nimble.Log;
import com.ea.nimble.LogSource;

import java.util.Map;

import org.jar.hdc.HDCCenter;

class NimbleTrackingHDCComponent extends Component implements ITracking, LogSource {
    /**
     * initialize registers the component under this id, and getComponentId reports the same value.
     */
    static final String COMPONENT_ID = "com.ea.nimble.trackingimpl.hdc";

    /**
     * Registers this component with Base.
     */
    static void initialize() {
        Base.registerComponent(new NimbleTrackingHDCComponent(), COMPONENT_ID);

    }

    @Override
    public String getComponentId() {
        return COMPONENT_ID;
    }

    @Override
    public String getLogSourceTitle() {
        return "TrackingHDC";
    }

    /**
     * The argument is ignored, so getEnable keeps returning true whatever is passed here.
     */
    @Override
    public void setEnable(boolean enabled) {

    }

    @Override
    public boolean getEnable() {
        return true;
    }

    /**
     * isHDCEvent matches on this prefix, and "HDC_TRACKING::CUSTOM" carries it, so custom events
     * pass the filter in logEvent.
     */
    private static final String EVENT_PREFIX = "HDC_TRACKING::";

    @Override
    public void logEvent(String eventId, Map<String, String> attributes) {
        GameSdkInterface gameSdk = GameSdk.getComponent().getSdk();
        Activity activity = ApplicationEnvironment.getCurrentActivity();

        // A null gameSdk must stop here because the playerLogin branch calls
        // gameSdk.getLoginAccount().
        if (gameSdk == null || (!Tracking.isNimbleStandardEvent(eventId) && !isHDCEvent(eventId))) {
            // Not an event supported by NimbleTrackingHDCComponent component.
            return;
        }


        // Custom events need an "eventType" attribute; if it is absent, eventType is null and the
        // equalsIgnoreCase call below throws a NullPointerException.
        if (eventId.equals("HDC_TRACKING::CUSTOM")) {
            String eventType = attributes.get("eventType");
            if (eventType.equalsIgnoreCase("playerLogin"))
            {
                String UserId = attributes.get("UserId");
                // A missing or non-numeric "serverId" makes Integer.parseInt throw
                // NumberFormatException before setGameServerId is reached, so nothing is sent for
                // this login.
                int gameServerId = Integer.parseInt(attributes.get("serverId"));
                // The server id, the login account uid (set only when an account exists) and the
                // game user id are all set before the register and login builders are committed.
                HDCCenter.setGameServerId(gameServerId);
                if(gameSdk.getLoginAccount() != null)
                    HDCCenter.setThirdUserId(gameSdk.getLoginAccount().getUid());
                HDCCenter.setGameUserId(UserId);

                // Boolean.parseBoolean is true only for "true" in any letter case, so a missing
                // "playerRegister" sends the login event without a register event.
                boolean playerRegister = Boolean.parseBoolean(attributes.get("playerRegister"));
                if(playerRegister)
                {
                    HDCCenter.playerRegister().setRole(UserId, attributes.get("UserName")).commit(activity);
                }

                HDCCenter.playerLogin().setRole(UserId, attributes.get("UserName")).
                        setLevel(Integer.parseInt(attributes.get("UserLevel"))).
                        setVipLevel(Integer.parseInt(attributes.get("UserVipLevel"))).
                        commit(activity);
                // enterGame runs only after the playerLogin event has been committed.
                HDCCenter.enterGame(activity);
            }
            else if (eventType.equalsIgnoreCase("goldObtain"))
            {

            }
            else if (eventType.equalsIgnoreCase("orderStart"))
            {
                int charge = Integer.parseInt(attributes.get("charge"));
                int donate = Integer.parseInt(attributes.get("donate"));
                HDCCenter.orderStart(attributes.get("orderId"))
                        .setThirdOrderId(attributes.get("thirdOrderId"))
                        .setOrderAmount(Integer.parseInt(attributes.get("orderAmount")))
                        .setCurrency("CNY")
                        .setCharge(charge)
                        .setDonate(donate)
                        .setGoldType(charge+donate == 0 ? 0 : 1)//goldType is 0 when charge and donate are both 0
                        .setOrderType("order")
                        .setRoleName(attributes.get("UserName"))
                        .setLevel(Integer.parseInt(attributes.get("UserLevel")))
                        .setVipLevel(Integer.parseInt(attributes.get("UserVipLevel")))
                        .commit(activity);
            }
            else if (eventType.equalsIgnoreCase("orderComplete"))
            {
                boolean orderState = Boolean.parseBoolean(attributes.get("orderState"));
                // An "orderState" of "true" gives payType 0; any other value, including a missing
                // one, gives 2.
                int payType = orderState ? 0 : 2;
                HDCCenter.orderComplete(attributes.get("orderId"), payType)
                        .commit(activity);
            }
            else if (eventType.equalsIgnoreCase("startTask"))
            {

            }
            else if (eventType.equalsIgnoreCase("passTask"))
            {

            }
            else if (eventType.equalsIgnoreCase("startStage"))
            {

            }
            else if (eventType.equalsIgnoreCase("passStage"))
            {

            }
            else if (eventType.equalsIgnoreCase("finishFight"))
            {
                HDCCenter.finishFight()
                        .setFightType(0)
                        .setFightMode(attributes.get("fightMode"))
                        .setFightLevel(0)
                        .commit(activity);
            }
            else if (eventType.equalsIgnoreCase("playerLogout"))
            {
                HDCCenter.playerLogout()
                        .setPhyRemain(attributes.get("phyRemain"))
                        .setRoleName(attributes.get("UserName"))
                        .setLevel(Integer.parseInt(attributes.get("UserLevel")))
                        .setVipLevel(Integer.parseInt(attributes.get("UserVipLevel")))
                        .commit(activity);
                // The logout event is committed before quitGame is called, mirroring the login
                // branch, where the login commit precedes enterGame.
                HDCCenter.quitGame(activity);
            }
            else
            {
                Log.Helper.LOGW(this, "Warn: Unknow eventType, got " + eventType);
            }
        }
        else if (eventId.equals("NIMBLESTANDARD::MTX_ITEM_BEGIN_PURCHASE"))
        {

        }
        else if (eventId.equals("NIMBLESTANDARD::MTX_ITEM_PURCHASED"))
        {

        }
        else if (eventId.equals("NIMBLESTANDARD::IDENTITY_LOGIN"))
        {

        }
        else if (eventId.equals("NIMBLESTANDARD::IDENTITY_LOGOUT"))
        {

        }
        else if (eventId.equals("NIMBLESTANDARD::TUTORIAL_COMPLETE"))
        {

        }
        else if (eventId.equals("NIMBLESTANDARD::LEVEL_UP"))
        {

        }
    }

    @Override
    public void addCustomSessionData(String key, String value) {
    }

    @Override
    public void clearCustomSessionData() {

    }

    @Override
    public void setTrackingAttribute(String key, String value) {

    }

    /**
     * A null id yields false instead of throwing, and any id starting with EVENT_PREFIX yields
     * true.
     */
    private static boolean isHDCEvent(String eventId){
        if (eventId == null) {
            return false;
        }

        return eventId.startsWith(EVENT_PREFIX);
    }
}
