/*
 * Stand-in for the UC channel's sign-in and payment SDK, which is not rebuilt here. It answers
 * through the registered event receivers as the channel does: init, login (a new session id),
 * logout, exit, and payments, which come back unpaid unless a test's own call sets it to pay.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final String VERSION = "stand-in-1.0";

    private static final UCGameSdk instance = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
    private boolean paying = false;
    private SDKParams roleData = null;

    public static UCGameSdk defaultSdk() {
        return instance;
    }

    public synchronized void registeSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public synchronized void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public String getSDKVersion() {
        return VERSION;
    }

    public void initSdk(Activity activity, SDKParams params) {
        Object gameParams = params == null ? null : params.get("gameParams");
        if (gameParams instanceof GameParamInfo && ((GameParamInfo) gameParams).getGameId() > 0) {
            post(1);
        } else {
            post(2, "no game id");
        }
    }

    public void login(Activity activity, SDKParams params) {
        post(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) {
        post(13);
    }

    public void exit(Activity activity, SDKParams params) {
        post(15);
    }

    public void pay(Activity activity, SDKParams params) {
        OrderInfo order = new OrderInfo(UUID.randomUUID().toString(), (String) params.get("cpOrderId"), (String) params.get("amount"));
        post(paying ? 7 : 8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) {
        roleData = params;
    }

    /**
     * The role data last handed over.
     */
    public SDKParams getRoleData() {
        return roleData;
    }

    /**
     * For a test's own call only: whether payments go through.
     */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    /**
     * Delivers an event to each receiver's methods marked with its number, with the arguments
     * they take.
     */
    private void post(int event, Object... args) {
        Log.d(TAG, "event " + event + " " + Arrays.toString(args));
        List<SDKEventReceiver> targets;
        synchronized (this) {
            targets = new ArrayList<SDKEventReceiver>(receivers);
        }
        for (SDKEventReceiver receiver : targets) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    Object target = Modifier.isStatic(method.getModifiers()) ? null : receiver;
                    method.invoke(target, Arrays.copyOf(args, method.getParameterTypes().length));
                } catch (Exception e) {
                    Log.e(TAG, "event " + event + " failed in " + method, e);
                }
            }
        }
    }
}
