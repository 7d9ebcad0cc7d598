/*
 * Loads a channel game SDK class, whose name comes from the GameSDK.properties asset, and relays
 * Nimble calls and activity events to it. setup builds the SDK from the application context,
 * restore registers this object for activity callbacks, and cleanup removes those callbacks. init
 * must succeed before login, auth, logout, exit, notifySdk and pay reach the SDK; before that,
 * each of them reports an ERROR result at once. Pause, resume and destroy are forwarded only in
 * INITED, while stop, saved state and activity results always go to the extension object.
 * Successful login and logout also log identity events when the tracking component is registered.
 */
package com.ea.nimble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ea.games.gamesdk.AccountInfo;
import com.ea.games.gamesdk.AuthenticationInfo;
import com.ea.games.gamesdk.EventInfo;
import com.ea.games.gamesdk.GameSdkExtendFake;
import com.ea.games.gamesdk.GameSdkExtendInterface;
import com.ea.games.gamesdk.GameSdkInterface;
import com.ea.games.gamesdk.OrderInfo;
import com.ea.games.gamesdk.PayInfo;
import com.ea.games.gamesdk.SdkCallback;
import com.ea.games.gamesdk.SdkEvent;
import com.ea.games.gamesdk.UserInfo;
import com.ea.games.gamesdk.VoidParam;
import com.ea.nimble.tracking.ITracking;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Bridges a channel game SDK, chosen at runtime from GameSDK.properties, to the Nimble component
 * system. Every async result is forwarded to script code as an EventName plus arguments through
 * the IEventBridge handed to init. Lifecycle state moves NONE -> INITING -> INITED -> DESTROYING
 * -> DESTROYED, or from INITING back to NONE when init fails, and most calls only act in INITED.
 */
public class NimbleGameSdk extends Component implements INimbleGameSdk, LogSource, IApplicationLifecycle.ActivityLifecycleCallbacks, IApplicationLifecycle.ActivityEventCallbacks {
    private final static String LOG_TAG = NimbleGameSdk.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static NimbleGameSdk instance = new NimbleGameSdk();

    public static NimbleGameSdk getInstance() {
        return instance;
    }

    @Override
    public String getLogSourceTitle() {
        return "NimbleGameSdk";
    }

    @Override
    public String getComponentId() {
        // Components are looked up by id strings like this one, as login and logout do with the
        // tracking id.
        return "com.ea.nimble.gamesdk";
    }

    @Override
    protected void setup() {
        // The application context is used rather than an activity, because no activity is known
        // until init.
        Context context = ApplicationEnvironment.getComponent().getApplicationContext();
        createSdk(context);
    }

    @Override
    protected void restore() {
        // Registering both callback kinds lets pause, resume, stop, destroy, saved-state and
        // activity-result events reach this object; cleanup unregisters them.
        ApplicationLifecycle.getComponent().registerActivityEventCallbacks(this);
        ApplicationLifecycle.getComponent().registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void cleanup() {
        ApplicationLifecycle.getComponent().unregisterActivityLifecycleCallbacks(this);
        ApplicationLifecycle.getComponent().unregisterActivityEventCallbacks(this);
    }

    /**
     * Stays null until createSdk succeeds; later calls read it directly.
     */
    private GameSdkInterface mSdk = null;

    /**
     * Either the same object as mSdk, when it implements the extended interface, or a
     * GameSdkExtendFake, so extension calls always have a target once creation succeeds.
     */
    private GameSdkExtendInterface mSdkExtend = null;

    @Override
    public GameSdkInterface getSdk() {
        return mSdk;
    }

    @Override
    public GameSdkExtendInterface getSdkExtend() {
        return mSdkExtend;
    }

    @Override
    public String getName() {
        // "NULLSDK" is reported when reflective creation failed or never ran.
        return mSdk != null ? mSdk.getName() : "NULLSDK";
    }

    @Override
    public State getState() {
        return mState;
    }

    private Activity mActivity;
    private Context mContext;
    private IEventBridge mEventBridge = null;

    @Override
    public void init(Activity activity, Context context, Bundle savedInstanceState, IEventBridge eventBridge) {
        // init runs only from NONE, so a call while INITING, INITED, DESTROYING or DESTROYED only
        // logs and sends no event to script.
        if (mState != State.NONE) {
            Log.w(LOG_TAG, "SDK is already inited.");
            return;
        }

        // Set before the asynchronous SDK call, so a second init made before the callback fires is
        // rejected by the check above.
        mState = State.INITING;

        mActivity = activity;
        mContext = context;
        mEventBridge = eventBridge;

        // The final argument receives events the SDK raises on its own; each is passed unchanged
        // to script as OnSdkEvent.
        getSdk().init(mActivity, mContext, savedInstanceState, new SdkCallback<VoidParam>() {
            @Override
            public void OnSucceed(VoidParam param) {
                // Reaching INITED is what opens the state checks in login, pay and the activity
                // callbacks.
                mState = State.INITED;
                Log.i(LOG_TAG, "init sdk ok, name :" + mSdk.getName());
                callUserScript(EventName.OnInitResult, new Result(Result.Code.SUCCEED, null));
            }

            @Override
            public void OnFailed(String errorMsg) {
                // Back to NONE, so that init can be tried again.
                mState = State.NONE;
                Log.w(LOG_TAG, "init sdk failed, name :" + mSdk.getName() + ", msg :" + errorMsg);
                callUserScript(EventName.OnInitResult, new Result(Result.Code.FAILED, errorMsg));
            }

            @Override
            public void OnError(String errorMsg) {
                mState = State.NONE;
                Log.e(LOG_TAG, "init sdk error, name :" + mSdk.getName() + ", msg :" + errorMsg);
                callUserScript(EventName.OnInitResult, new Result(Result.Code.ERROR, errorMsg));
            }
        }, new SdkEvent<EventInfo>() {

            @Override
            public void OnEvent(EventInfo param) {
                callUserScript(EventName.OnSdkEvent, param);
            }
        });
    }

    @Override
    public void login() {
        // Login results always carry a Result plus an AccountInfo slot, so this early error passes
        // null as the third argument.
        if (mState != State.INITED) {
            Log.w(LOG_TAG, "SDK has not been inited.");
            callUserScript(EventName.OnLoginResult, new Result(Result.Code.ERROR, "SDK has not been inited."), null);
            return;
        }

        mSdk.login(new SdkCallback<AccountInfo>() {
            @Override
            public void OnSucceed(AccountInfo param) {
                // Tracking is optional, and the identity event is only sent when that component is
                // registered.
                Component NimbleTracking = Base.getComponent("com.ea.nimble.tracking");
                if (NimbleTracking != null) {
                    ITracking tracker = (ITracking) NimbleTracking;
                    Map<String, String> contextData = new HashMap<String, String>();
                    Map<String, String> pidMap = new HashMap<String, String>();
                    // The channel user id is sent as a one-entry map under channelUid, serialized
                    // to JSON, with an empty JSON map as the target.
                    pidMap.put("channelUid", param.getUid());
                    contextData.put("NIMBLESTANDARD::KEY_IDENTITY_PIDMAP_LOGIN", Utility.convertObjectToJSONString(pidMap));
                    contextData.put("NIMBLESTANDARD::KEY_IDENTITY_TARGET", Utility.convertObjectToJSONString(new HashMap<>()));
                    tracker.logEvent("NIMBLESTANDARD::IDENTITY_LOGIN", contextData);
                }
                // Script receives the Result and the AccountInfo returned by the SDK.
                callUserScript(EventName.OnLoginResult, new Result(Result.Code.SUCCEED, null), param);
            }

            @Override
            public void OnFailed(String errorMsg) {
                Log.w(LOG_TAG, "login failed, name :" + mSdk.getName() + ", msg :" + errorMsg);
                callUserScript(EventName.OnLoginResult, new Result(Result.Code.FAILED, errorMsg), null);
            }

            @Override
            public void OnError(String errorMsg) {
                Log.e(LOG_TAG, "login error, name :" + mSdk.getName() + ", msg :" + errorMsg);
                callUserScript(EventName.OnLoginResult, new Result(Result.Code.ERROR, errorMsg), null);
            }
        });
    }


    @Override
    public void auth(String authInfo) {
        if (mState != State.INITED) {
            Log.w(LOG_TAG, "SDK has not been inited.");
            callUserScript(EventName.OnAuthResult, new Result(Result.Code.ERROR, "SDK has not been inited."), null);
            return;
        }
        Gson gson = new Gson();
        // authInfo must be JSON whose keys match AuthenticationInfo fields; Gson ignores unknown
        // keys.
        AuthenticationInfo authInfoSdk = gson.fromJson(authInfo, AuthenticationInfo.class);

        mSdk.auth(authInfoSdk, new SdkCallback<VoidParam>() {
            @Override
            public void OnSucceed(VoidParam param) {
                // On success only the Result is sent, while the failure paths add a null second
                // argument.
                callUserScript(EventName.OnAuthResult, new Result(Result.Code.SUCCEED, null));
            }

            @Override
            public void OnFailed(String errorMsg) {
                Log.w(LOG_TAG, "auth failed, name :" + mSdk.getName() + ", msg :" + errorMsg);
                callUserScript(EventName.OnAuthResult, new Result(Result.Code.FAILED, errorMsg), null);
            }

            @Override
            public void OnError(String errorMsg) {
                Log.e(LOG_TAG, "auth error, name :" + mSdk.getName() + ", msg :" + errorMsg);
                callUserScript(EventName.OnAuthResult, new Result(Result.Code.ERROR, errorMsg), null);
            }
        });
    }


    @Override
    public void logout() {
        if (mState != State.INITED) {
            Log.w(LOG_TAG, "SDK has not been inited.");
            callUserScript(EventName.OnLogoutResult, new Result(Result.Code.ERROR, "SDK has not been inited."));
            return;
        }

        mSdk.logout(new SdkCallback<VoidParam>() {
            @Override
            public void OnSucceed(VoidParam param) {
                Component NimbleTracking = Base.getComponent("com.ea.nimble.tracking");
                if (NimbleTracking != null) {
                    ITracking tracker = (ITracking) NimbleTracking;
                    Map<String, String> contextData = new HashMap<String, String>();
                    // The logout event stores the SDK name, not a user id, with an empty JSON map
                    // as the source.
                    contextData.put("NIMBLESTANDARD::KEY_IDENTITY_PIDMAP_LOGOUT", getName());
                    contextData.put("NIMBLESTANDARD::KEY_IDENTITY_SOURCE", Utility.convertObjectToJSONString(new HashMap<>()));
                    tracker.logEvent("NIMBLESTANDARD::IDENTITY_LOGOUT", contextData);
                }
                callUserScript(EventName.OnLogoutResult, new Result(Result.Code.SUCCEED, null));
            }

            @Override
            public void OnFailed(String errorMsg) {
                Log.w(LOG_TAG, "logout failed, name :" + mSdk.getName() + ", msg :" + errorMsg);
                callUserScript(EventName.OnLogoutResult, new Result(Result.Code.FAILED, errorMsg));
            }

            @Override
            public void OnError(String errorMsg) {
                Log.e(LOG_TAG, "logout error, name :" + mSdk.getName() + ", msg :" + errorMsg);
                callUserScript(EventName.OnLogoutResult, new Result(Result.Code.ERROR, errorMsg));
            }
        });
    }

    @Override
    public void exit() {
        // Exit, like logout, sends only a Result to script and no payload.
        if (mState != State.INITED) {
            Log.w(LOG_TAG, "SDK has not been inited.");
            callUserScript(EventName.OnExitResult, new Result(Result.Code.ERROR, "SDK has not been inited."));
            return;
        }

        mSdk.exit(new SdkCallback<VoidParam>() {
            @Override
            public void OnSucceed(VoidParam param) {
                callUserScript(EventName.OnExitResult, new Result(Result.Code.SUCCEED, null));
            }

            @Override
            public void OnFailed(String errorMsg) {
                Log.w(LOG_TAG, "logout failed, name :" + mSdk.getName() + ", msg :" + errorMsg);
                callUserScript(EventName.OnExitResult, new Result(Result.Code.FAILED, errorMsg));
            }

            @Override
            public void OnError(String errorMsg) {
                Log.e(LOG_TAG, "logout error, name :" + mSdk.getName() + ", msg :" + errorMsg);
                callUserScript(EventName.OnExitResult, new Result(Result.Code.ERROR, errorMsg));
            }
        });
    }

    @Override
    public void notifySdk(String param, String message) {
        if (mState != State.INITED) {
            Log.w(LOG_TAG, "SDK has not been inited.");
            callUserScript(EventName.OnNotifySdk, new Result(Result.Code.ERROR, "SDK has not been inited."));
            return;
        }

        // Inside these callbacks, param names the VoidParam argument, which hides the string param
        // of notifySdk.
        mSdk.notifySdk(param, message, new SdkCallback<VoidParam>() {
            @Override
            public void OnSucceed(VoidParam param) {
                callUserScript(EventName.OnNotifySdk, new Result(Result.Code.SUCCEED, null));
            }

            @Override
            public void OnFailed(String errorMsg) {
                callUserScript(EventName.OnNotifySdk, new Result(Result.Code.FAILED, errorMsg));
            }

            @Override
            public void OnError(String errorMsg) {
                callUserScript(EventName.OnNotifySdk, new Result(Result.Code.ERROR, errorMsg));
            }
        });
    }

    /**
     * userInfo and orderInfo are JSON strings parsed into UserInfo and OrderInfo; customInfo is
     * wrapped with order and user fields before it reaches the SDK.
     */
    public void pay(String userInfo, String orderInfo, String customInfo) {
        if (mState != State.INITED) {
            Log.w(LOG_TAG, "SDK has not been inited.");
            callUserScript(EventName.OnPayResult, new Result(Result.Code.ERROR, "SDK has not been inited."), null);
            return;
        }
        Gson gson = new Gson();
        UserInfo userInfoSdk = gson.fromJson(userInfo, UserInfo.class);
        OrderInfo orderInfoSdk = gson.fromJson(orderInfo, OrderInfo.class);

        // Builds orderId|itemId|userId|userLevel|serverId|customInfo; for example order A1, item
        // I2, user U3, level 5, server S1 and custom x give "A1|I2|U3|5|S1|x".
        StringBuilder sb = new StringBuilder();
        sb.append(orderInfoSdk.getOrderId()).append('|');//订单ID

        sb.append(orderInfoSdk.getItemId()).append('|');//商品ID 价格ID

        sb.append(userInfoSdk.getUserId()).append('|');//EAID

        sb.append(userInfoSdk.getUserLevel()).append('|');//玩家等级

        sb.append(userInfoSdk.getServerId()).append('|');//服务器ID
        // A null customInfo is appended by StringBuilder as the text "null".
        sb.append(customInfo);//开发商自定义信息
        customInfo = sb.toString();

        // Script receives the PayInfo from the SDK on success and null otherwise.
        mSdk.pay(userInfoSdk, orderInfoSdk, customInfo, new SdkCallback<PayInfo>() {
            @Override
            public void OnSucceed(PayInfo param) {
                callUserScript(EventName.OnPayResult, new Result(Result.Code.SUCCEED, null), param);
            }

            @Override
            public void OnFailed(String errorMsg) {
                callUserScript(EventName.OnPayResult, new Result(Result.Code.FAILED, errorMsg), null);
            }

            @Override
            public void OnError(String errorMsg) {
                callUserScript(EventName.OnPayResult, new Result(Result.Code.ERROR, errorMsg), null);
            }
        });
    }

    @Override
    public AccountInfo getLoginAccount() {
        // This and the next four methods call mSdk directly, with no state check.
        return mSdk.getLoginAccount();
    }

    @Override
    public Map<String, String> getAdditionalInfo() {
        return mSdk.getAdditionalInfo();
    }

    @Override
    public boolean hasLogout() {
        return mSdk.hasLogout();
    }

    @Override
    public boolean hasExit() {
        return mSdk.hasExit();
    }

    @Override
    public void exitApp() {
        mSdk.exitApp();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Goes through the extension object, so an SDK without the extended interface gets the
        // fake's handling.
        getSdkExtend().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, whatever the SDK state.
        return true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Forwarded to the extension object in every state, unlike pause and resume.
        getSdkExtend().onStop();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only an INITED SDK is destroyed, so a destroy arriving during INITING is ignored.
        if (mState != State.INITED) {
            Log.w(LOG_TAG, "SDK has not been inited.");
            return;
        }

        // On failure or error the state stays DESTROYING, so guarded calls stop acting and init,
        // which needs NONE, is refused.
        mState = State.DESTROYING;
        mSdk.destory(new SdkCallback<VoidParam>() {
            @Override
            public void OnSucceed(VoidParam param) {
                // DESTROYED is final: nothing in this class moves the state on from it.
                mState = State.DESTROYED;
                Log.i(LOG_TAG, "destory sdk ok, name :" + mSdk.getName());
            }

            @Override
            public void OnFailed(String errorMsg) {
                Log.w(LOG_TAG, "destory sdk failed, name :" + mSdk.getName() + ", msg :" + errorMsg);
            }

            @Override
            public void OnError(String errorMsg) {
                Log.e(LOG_TAG, "destory sdk error, name :" + mSdk.getName() + ", msg :" + errorMsg);
            }
        });
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mState != State.INITED) {
            Log.w(LOG_TAG, "SDK has not been inited.");
            return;
        }

        // Pause and resume outcomes are only logged and never sent to script.
        mSdk.pause(new SdkCallback<VoidParam>() {
            @Override
            public void OnSucceed(VoidParam param) {
                Log.i(LOG_TAG, "pause sdk ok, name :" + mSdk.getName());
            }

            @Override
            public void OnFailed(String errorMsg) {
                Log.w(LOG_TAG, "pause sdk failed, name :" + mSdk.getName() + ", msg :" + errorMsg);
            }

            @Override
            public void OnError(String errorMsg) {
                Log.e(LOG_TAG, "pause sdk error, name :" + mSdk.getName() + ", msg :" + errorMsg);
            }
        });
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (mState != State.INITED) {
            Log.w(LOG_TAG, "SDK has not been inited.");
            return;
        }

        mSdk.resume(new SdkCallback<VoidParam>() {
            @Override
            public void OnSucceed(VoidParam param) {
                Log.i(LOG_TAG, "resume sdk ok, name :" + mSdk.getName());
            }

            @Override
            public void OnFailed(String errorMsg) {
                Log.w(LOG_TAG, "resume sdk failed, name :" + mSdk.getName() + ", msg :" + errorMsg);

            }

            @Override
            public void OnError(String errorMsg) {
                Log.e(LOG_TAG, "resume sdk error, name :" + mSdk.getName() + ", msg :" + errorMsg);
            }
        });
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The SDK writes its own keys into the same outState bundle the activity saves.
        getSdkExtend().onSaveInstanceState(outState);
    }

    /**
     * Written from SDK callbacks and read by every guarded method; starts at NONE.
     */
    private State mState = State.NONE;

    /**
     * Reads the asset into a Properties object and hands it to the Properties overload.
     */
    public void createSdk(Context context) {
        try {
            Properties property = new Properties();

            // Any failure, including a missing asset, is only logged, which leaves mSdk and
            // mSdkExtend null.
            try (InputStream in = context.getAssets().open("GameSDK.properties")) {
                property.load(in);
            }

            createSdk(property);
        } catch (Exception e) {
            Log.e(LOG_TAG, "create GameSDK failed, reson: " + android.util.Log.getStackTraceString(e));
        }
    }

    public void createSdk(Properties property) {
        // Creation happens once; if either field is already set, this call only logs.
        if (mSdk == null && mSdkExtend == null) {
            try {
                // A missing ClassName key yields null, Class.forName then throws, and the catch
                // below leaves both fields null.
                String className = property.getProperty("ClassName");
                Class clazz = Class.forName(className);
                // The named class needs an accessible no-argument constructor.
                Object obj = clazz.newInstance();

                // A class that does not implement GameSdkInterface throws ClassCastException here,
                // before mSdk is assigned.
                mSdk = (GameSdkInterface) obj;

                mSdkExtend = mSdk instanceof GameSdkExtendInterface
                        ? (GameSdkExtendInterface) mSdk
                        : new GameSdkExtendFake();
            } catch (Exception e) {
                Log.e(LOG_TAG, "create GameSDK failed, reson: " + android.util.Log.getStackTraceString(e));
            }
        } else {
            Log.i(LOG_TAG, "GameSdk has been created.");
        }
    }

    private void callUserScript(EventName funName, Object... objects) {
        // The bridge is only set by init, so the not-inited error events from calls made before
        // init are logged here and never reach script.
        if (mEventBridge != null) {
            // The varargs reach the bridge as one Object array, in the order given, such as Result
            // then AccountInfo.
            mEventBridge.sendEvent(funName, objects);
        } else {
            Log.w(LOG_TAG, "EventBridge has not been setted.");
        }
    }
}
