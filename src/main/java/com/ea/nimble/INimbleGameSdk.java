/*
 * Defines the contract a game SDK wrapper implements: lifecycle and account calls such as init,
 * login, auth, logout and exit, plus access to the underlying SDK objects and the logged-in
 * account. Outcomes are reported by passing an EventName and an Object array to the IEventBridge
 * given to init.
 */
package com.ea.nimble;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ea.games.gamesdk.AccountInfo;
import com.ea.games.gamesdk.GameSdkExtendInterface;
import com.ea.games.gamesdk.GameSdkInterface;

import java.util.Map;

public interface INimbleGameSdk {
	public enum EventName {
	    OnInitResult,
	    OnLoginResult,
	    OnAuthResult,
	    OnLogoutResult,
	    OnExitResult,
	    OnNotifySdk,
	    OnSdkEvent,
	    OnPayResult
    }

	/**
	 * Lifecycle stages that getState reports.
	 */
	public enum State {
	    NONE,
	    INITING,
	    INITED,
        DESTROYING,
        DESTROYED
	}

    /**
     * Pairs an outcome Code with a free-text reason; both fields can be changed through the
     * setters.
     */
    public class Result {
        public enum Code {
            SUCCEED,
            FAILED,
            ERROR

        }

        public Result(Code code, String reason) {
            this.code = code;
            this.reason = reason;
        }

        public Code getCode() {
            return code;
        }

        public void setCode(Code code) {
            this.code = code;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        private Code code;
        private String reason;
    }

    /**
     * Implemented by the caller to receive SDK events; this interface does not fix what the
     * parameters array holds for each event.
     */
    public interface IEventBridge {
        public void sendEvent(EventName eventName, Object[] parameters);
    }

	void init(Activity activity, Context context, Bundle savedInstanceState, IEventBridge eventBridge);
    void auth(String code);
    void login();
    void logout();
    void exitApp();
    void notifySdk(String action, String info);
    void exit();

    boolean hasLogout();
    boolean hasExit();

	GameSdkInterface getSdk();
    GameSdkExtendInterface getSdkExtend();

    AccountInfo getLoginAccount();
    State getState();

    Map<String, String> getAdditionalInfo();

	String getName();
}
