/*
 * Stand-in for the HDC analytics SDK. The analytics service is a server and is not rebuilt: the
 * stand-in keeps what the setters give and writes every record, with its fields and those ids,
 * to the log and to a list that a test can read.
 */
package org.jar.hdc;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HDCCenter {
    private static final String TAG = "HDCCenter";

    private static final Map<String, Object> settings = new LinkedHashMap<String, Object>();
    private static final List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();

    public static void setDebug(boolean debug) {
        settings.put("debug", debug);
    }

    public static void setDebugToken(String token) {
        settings.put("debugToken", token);
    }

    public static void setGameId(int gameId) {
        settings.put("gameId", gameId);
    }

    public static void setKey(String key) {
        settings.put("key", key);
    }

    public static void setChannelId(String channelId) {
        settings.put("channelId", channelId);
    }

    public static void setGameServerId(int gameServerId) {
        settings.put("gameServerId", gameServerId);
    }

    public static void setThirdUserId(String thirdUserId) {
        settings.put("thirdUserId", thirdUserId);
    }

    public static void setGameUserId(String gameUserId) {
        settings.put("gameUserId", gameUserId);
    }

    public static void init(Context context) {
        new Record("init").commit(context);
    }

    public static void enterGame(Context context) {
        new Record("enterGame").commit(context);
    }

    public static void quitGame(Context context) {
        new Record("quitGame").commit(context);
    }

    public static Record playerRegister() {
        return new Record("playerRegister");
    }

    public static Record playerLogin() {
        return new Record("playerLogin");
    }

    public static Record playerLogout() {
        return new Record("playerLogout");
    }

    public static Record orderStart(String orderId) {
        return new Record("orderStart").put("orderId", orderId);
    }

    public static Record orderComplete(String orderId, int payType) {
        return new Record("orderComplete").put("orderId", orderId).put("payType", payType);
    }

    public static Record finishFight() {
        return new Record("finishFight");
    }

    /**
     * The records written so far, oldest first.
     */
    public static synchronized List<Map<String, Object>> getRecords() {
        return Collections.unmodifiableList(new ArrayList<Map<String, Object>>(records));
    }

    public static class Record {
        private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

        Record(String type) {
            fields.put("type", type);
        }

        Record put(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        public Record setRole(String roleId, String roleName) {
            return put("roleId", roleId).put("roleName", roleName);
        }

        public Record setRoleName(String roleName) {
            return put("roleName", roleName);
        }

        public Record setLevel(int level) {
            return put("level", level);
        }

        public Record setVipLevel(int vipLevel) {
            return put("vipLevel", vipLevel);
        }

        public Record setThirdOrderId(String thirdOrderId) {
            return put("thirdOrderId", thirdOrderId);
        }

        public Record setOrderAmount(int orderAmount) {
            return put("orderAmount", orderAmount);
        }

        public Record setCurrency(String currency) {
            return put("currency", currency);
        }

        public Record setCharge(int charge) {
            return put("charge", charge);
        }

        public Record setDonate(int donate) {
            return put("donate", donate);
        }

        public Record setGoldType(int goldType) {
            return put("goldType", goldType);
        }

        public Record setOrderType(String orderType) {
            return put("orderType", orderType);
        }

        public Record setFightType(int fightType) {
            return put("fightType", fightType);
        }

        public Record setFightMode(String fightMode) {
            return put("fightMode", fightMode);
        }

        public Record setFightLevel(int fightLevel) {
            return put("fightLevel", fightLevel);
        }

        public Record setPhyRemain(String phyRemain) {
            return put("phyRemain", phyRemain);
        }

        public void commit(Context context) {
            synchronized (HDCCenter.class) {
                fields.putAll(settings);
                records.add(fields);
            }
            Log.i(TAG, "record " + fields);
        }
    }
}
