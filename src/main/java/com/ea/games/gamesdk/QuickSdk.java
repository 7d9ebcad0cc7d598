/*
 * Connects the game's SDK interface to the channel SDK's singletons: Platform, Sdk, User, Payment
 * and Extend. init registers one notifier for each kind of SDK outcome and then starts the SDK.
 * Later calls such as login, logout, pay and exit store the caller's callback in a field and start
 * the SDK action on the UI thread; the matching notifier then answers through that stored field.
 * Login, logout, account switch and role updates share the account, role and additional-info
 * state, and every logout-like event clears all three together. pay needs an earlier SelectServer
 * notification to have set the role data.
 */
package com.ea.games.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evtator.Extend;
import com.evtator.Payment;
import com.evtator.Platform;
import com.evtator.Sdk;
import com.evtator.User;
import com.evtator.entity.GameRoleInfo;
import com.evtator.notifier.ExitNotifier;
import com.evtator.notifier.InitNotifier;
import com.evtator.notifier.LoginNotifier;
import com.evtator.notifier.LogoutNotifier;
import com.evtator.notifier.PayNotifier;
import com.evtator.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuickSdk implements GameSdkInterface, GameSdkExtendInterface {
	static private final String LOG_TAG = QuickSdk.class.getSimpleName();

	static private final String productCode = "YOUR_PRODUCT_CODE";
	static private final String productKey ="YOUR_PRODUCT_KEY";

	private Activity mActivity;
	private Context mContext;

	/**
	 * Written only by auth; nothing in this class reads them afterwards.
	 */
	private String mAuthId;
	private String mAuthToken;

	/**
	 * Role data handed to the SDK. It stays null until a SelectServer notification parses, and pay
	 * refuses to run while it is null.
	 */
	private GameRoleInfo mUserGameData = null;
	private QuickSdkAccountInfo mAccountInfo = null;
	/**
	 * Keyed by SdkConst.AdditionalInfoType names. SelectServer fills it, name and level
	 * notifications update it, and it is cleared whenever the account goes away.
	 */
	private HashMap<String, String> mAdditionalInfo = new HashMap<String, String>();

	private SdkEvent<EventInfo> mEventHandle = null;
	/**
	 * Pending callbacks, one for each kind of call. A new call replaces the previous one, so only
	 * the latest caller of a kind is answered. Only the logout callback is cleared after use; the
	 * others stay set and receive any later outcome of that notifier.
	 */
	private SdkCallback<AccountInfo> mLoginCB = null;
	private SdkCallback<VoidParam> mLogoutCB = null;
	private SdkCallback<PayInfo> mPayCB = null;
	private SdkCallback<VoidParam> mExitCB = null;

	/**
	 * Also serves as the UID prefix at login. For example, channel type 9 and SDK UID abc give the
	 * account UID QuickSdk_9:abc.
	 */
	@Override
	public String getName() {
		return "QuickSdk_"+Extend.getInstance().getChannelType();
	}

	/**
	 * All notifiers are attached before Sdk.init and onCreate run, so results the SDK reports
	 * during start-up already reach them. callback answers only the init outcome; eventHandle
	 * receives logouts the game did not request.
	 */
	@Override
	public void init(Activity activity, Context context, Bundle savedInstanceState, final SdkCallback<VoidParam> callback, SdkEvent<EventInfo> eventHandle) {
		this.mActivity = activity;
		this.mContext = context;

		this.mEventHandle = eventHandle;

		// 设置横屏及各回调
		Platform.getInstance()
				.setIsLandScape(true)
				.setInitNotifier(new InitNotifier() {

					@Override
					public void onSuccess() {
						Log.d(LOG_TAG, "InitNotifier::onSuccess()");
						Log.d(LOG_TAG, "Support SHOW_TOOLBAR : "+Extend.getInstance().isFunctionSupported(103));
						Log.d(LOG_TAG, "Support HIDE_TOOLBAR : "+Extend.getInstance().isFunctionSupported(104));
						Log.d(LOG_TAG, "Support SWITCH_ACCOUNT : "+Extend.getInstance().isFunctionSupported(107));

						// Function 104, the one notifySdk runs for HideToolBar, is posted to the
						// UI thread and is called only when the platform reports it as supported.
						mActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (Extend.getInstance().isFunctionSupported(104)) {
									Extend.getInstance().callFunction(QuickSdk.this.mActivity, 104);
								}
							}
						});

						// The init callback is answered at once, without waiting for the posted
						// Runnable to run.
						callback.OnSucceed(null);
					}

					@Override
					public void onFailed(String message, String trace) {
						Log.w(LOG_TAG, "InitNotifier::onFailed(), message : "+message+", trace : "+trace);
						callback.OnFailed(message);
					}
				})
				.setLoginNotifier(new LoginNotifier() {

					@Override
					public void onSuccess(com.evtator.entity.UserInfo userInfo) {
						Log.d(LOG_TAG, "LoginNotifier::onSuccess()");

						if (userInfo != null) {
							// The stored UID is getName(), a colon and the SDK UID; the SDK token
							// becomes the sid.
							QuickSdkAccountInfo accountInfo = new QuickSdkAccountInfo(QuickSdk.this.getName()+":"+userInfo.getUID(), userInfo.getToken(), userInfo.getUserName());

							// A login that returns a different UID from the account already held
							// is handled as a logout. State is cleared, the game gets a LOGOUT
							// event, and the pending login callback is not answered in this
							// branch.
							if (mAccountInfo != null && !mAccountInfo.getUid().equals(accountInfo.getUid())) {
								// 登录返回的UID与当前用户不同时，清空数据并发送登出事件。
								mAccountInfo = null;
								mUserGameData = null;
								mAdditionalInfo.clear();

								// The event carries the argument SUCCEED, as in the account-switch
								// path and the platform-logout path.
								EventInfo eventInfo = new EventInfo();
								eventInfo.setEventType(EventInfo.Event.LOGOUT);
								eventInfo.setEventArg("SUCCEED");

								mEventHandle.OnEvent(eventInfo);
							} else {
								if (Extend.getInstance().isFunctionSupported(104)) {
									Extend.getInstance().callFunction(QuickSdk.this.mActivity, 104);
								}

								// The first login, or a repeat login with the same UID, ends here;
								// a repeat only refreshes the stored account.
								mAccountInfo = accountInfo;
								if (mLoginCB != null) {
									mLoginCB.OnSucceed(accountInfo);
								}
							}
						} else {
							if (mLoginCB != null) {
								mLoginCB.OnFailed("userInfo is null");
							}
						}
					}

					@Override
					public void onCancel() {
						Log.d(LOG_TAG, "LoginNotifier::onCancel()");

						if (mLoginCB != null) {
							mLoginCB.OnFailed("Login canceled.");
						}
					}

					@Override
					public void onFailed(String message, String trace) {
						Log.d(LOG_TAG, "LoginNotifier::onFailed(), message : "+message+", trace : "+trace);

						if (mLoginCB != null) {
							mLoginCB.OnFailed(message);
						}
					}
				})
				.setSwitchAccountNotifier(new SwitchAccountNotifier() {

					// The new userInfo is not kept, so mAccountInfo stays null until a later login
					// notification.
					@Override
					public void onSuccess(com.evtator.entity.UserInfo userInfo) {
						Log.d(LOG_TAG, "setSwitchAccountNotifier::onSuccess()");

						// The old account is gone, as on a logout, so the next login is a fresh one.
						mAccountInfo = null;
						mUserGameData = null;
						mAdditionalInfo.clear();

						EventInfo eventInfo = new EventInfo();
						eventInfo.setEventType(EventInfo.Event.LOGOUT);
						eventInfo.setEventArg("SUCCEED");

						mEventHandle.OnEvent(eventInfo);
					}

					@Override
					public void onCancel() {
						Log.d(LOG_TAG, "setSwitchAccountNotifier::onCancel()");
					}

					@Override
					public void onFailed(String message, String trace) {
						Log.d(LOG_TAG, "setSwitchAccountNotifier::onFailed(), message : "+message+", trace : "+trace);
					}
				})
				.setLogoutNotifier(new LogoutNotifier() {

					@Override
					public void onSuccess() {
						Log.d(LOG_TAG, "LogoutNotifier::onSuccess()");

						// Logout clears the same three pieces of state as an account switch or a
						// UID change.
						mAccountInfo = null;
						mUserGameData = null;
						mAdditionalInfo.clear();

						// With no pending logout call the logout came from the platform side, so
						// the game learns of it through the event handle instead. A logout call is
						// answered once.
						if (mLogoutCB != null) {
							mLogoutCB.OnSucceed(null);
							mLogoutCB = null;
						} else {
							EventInfo eventInfo = new EventInfo();
							eventInfo.setEventType(EventInfo.Event.LOGOUT);
							eventInfo.setEventArg("SUCCEED");

							mEventHandle.OnEvent(eventInfo);
						}
					}

					@Override
					public void onFailed(String message, String trace) {
						Log.d(LOG_TAG, "LogoutNotifier::onFailed(), message : "+message+", trace : "+trace);

						if (mLogoutCB != null) {
							mLogoutCB.OnFailed(message);
							mLogoutCB = null;
						}
					}

				})
				.setPayNotifier(new PayNotifier() {

					// Only the SDK order ID reaches the game; cpOrderID and extrasParams are only
					// logged.
					@Override
					public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
						Log.d(LOG_TAG, "PayNotifier::onSuccess(), sdkOrderID : "+sdkOrderID+", cpOrderID : "+cpOrderID+", extrasParams : "+extrasParams);

						PayInfo payInfo = new PayInfo();
						payInfo.setSdkOrderId(sdkOrderID);
						if (mPayCB != null) {
							mPayCB.OnSucceed(payInfo);
						}
					}

					@Override
					public void onCancel(String cpOrderID) {
						Log.d(LOG_TAG, "PayNotifier::onCancel(), cpOrderID : "+cpOrderID);

						if (mPayCB != null) {
							mPayCB.OnFailed("Pay canceled");
						}
					}

					@Override
					public void onFailed(String cpOrderID, String message, String trace) {
						Log.d(LOG_TAG, "PayNotifier::onFailed(), cpOrderID : "+cpOrderID+", message : "+message+", trace : "+trace);

						if (mPayCB != null) {
							mPayCB.OnFailed(message);
						}
					}
				})
				.setExitNotifier(new ExitNotifier() {

					@Override
					public void onSuccess() {
						Log.d(LOG_TAG, "ExitNotifier::onSuccess()");

						if (mExitCB != null) {
							mExitCB.OnSucceed(null);
						}
					}

					@Override
					public void onFailed(String message, String trace) {
						Log.d(LOG_TAG, "ExitNotifier::onFailed(), message : "+message+", trace : "+trace);

						if (mExitCB != null) {
							mExitCB.OnFailed(message);
						}
					}

				});

		// 初始化SDK
		Sdk.getInstance().init(this.mActivity, productCode, productKey);

		// onCreated
		Sdk.getInstance().onCreate(mActivity);
	}

	/**
	 * destory, resume and pause each forward the lifecycle step to the SDK and then report success
	 * without waiting for a result.
	 */
	@Override
	public void destory(SdkCallback<VoidParam> callback) {
		Sdk.getInstance().onDestroy(mActivity);

		callback.OnSucceed(null);
	}

	@Override
	public void resume(SdkCallback<VoidParam> callback) {
		Sdk.getInstance().onResume(mActivity);

		callback.OnSucceed(null);
	}

	@Override
	public void pause(SdkCallback<VoidParam> callback) {
		Sdk.getInstance().onPause(mActivity);

		callback.OnSucceed(null);
	}

	/**
	 * The callback is stored inside the Runnable, just before User.login, so the field and the
	 * call change together on the UI thread.
	 */
	@Override
	public void login(final SdkCallback<AccountInfo> callback) {
		this.mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 调用登陆
				mLoginCB = callback;
				User.getInstance().login(mActivity);
			}
		});
	}

	/**
	 * Records the ID and token and reports success at once.
	 */
	@Override
	public void auth(AuthenticationInfo authInfo, SdkCallback<VoidParam> callback) {
		mAuthId = authInfo.getAuthId();
		mAuthToken = authInfo.getAuthToken();

		callback.OnSucceed(null);
	}

	@Override
	public void logout(final SdkCallback<VoidParam> callback) {
		this.mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 调用登出
				mLogoutCB = callback;
				User.getInstance().logout(mActivity);
			}
		});
	}

	@Override
	public void exit(final SdkCallback<VoidParam> callback) {
		this.mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 调用退出
				mExitCB = callback;
				Sdk.getInstance().exit(mActivity);
			}
		});
	}

	/**
	 * userInfo is not read; the SDK gets role data from the stored SelectServer result. Without
	 * that data the call fails synchronously, before any UI-thread work.
	 */
	@Override
	public void pay(UserInfo userInfo, final OrderInfo orderInfo, final String customInfo, final SdkCallback<PayInfo> callback) {
		if (mUserGameData == null) {
			callback.OnFailed("UserInfo not set.");
			return;
		}

		this.mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				com.evtator.entity.OrderInfo sdkOrderInfo = new com.evtator.entity.OrderInfo();
				sdkOrderInfo.setCpOrderID(orderInfo.getOrderId());
				sdkOrderInfo.setGoodsID(orderInfo.getItemId());
				sdkOrderInfo.setGoodsName(orderInfo.getItemName());
				sdkOrderInfo.setGoodsDesc(orderInfo.getItemDesc());
				// Each order goes out as a single unit, so price and amount both carry the order's
				// full amount.
				sdkOrderInfo.setCount(1);
				sdkOrderInfo.setPrice(orderInfo.getAmount());
				sdkOrderInfo.setAmount(orderInfo.getAmount());
				sdkOrderInfo.setExtrasParams(customInfo);

				// 调用支付
				mPayCB = callback;
				// mPayCB was set just above, so PayNotifier answers this caller. mUserGameData is
				// read when the Runnable runs, not when pay was called.
				Payment.getInstance().pay(mActivity, sdkOrderInfo, mUserGameData);
			}
		});
	}

	/**
	 * Whatever the type, the callback gets success once the branch runs, even after a parse error.
	 * Unhandled types such as AppGetFocus and AppLostFocus do nothing else.
	 */
	@Override
	public void notifySdk(final String type, final String json, final SdkCallback<VoidParam> callback) {
		this.mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (SdkConst.CommonNotifyType.SelectServer.equals(type)) {
					Log.d(LOG_TAG, "notifySdk(SelectServer) :"+json);

					try {
						// Fields are read with getString, so a missing key throws and the catch
						// logs it. A key missing before the role is stored leaves mUserGameData
						// and the map unchanged. userSession is read only after storing, so if it
						// is missing the map is left partly updated.
						JSONObject data = new JSONObject(json);

						GameRoleInfo userGameData = new GameRoleInfo();
						userGameData.setRoleCreateTime(data.getString("createTime"));
						userGameData.setGameRoleID(data.getString("userId"));
						userGameData.setGameRoleName(data.getString("userName"));
						userGameData.setGameBalance(data.getString("userCash"));
						userGameData.setGameUserLevel(data.getString("userLevel"));
						userGameData.setVipLevel(data.getString("userVipLevel"));
						userGameData.setServerID(data.getString("serverId"));
						userGameData.setServerName(data.getString("serverName"));

						// An empty party name becomes 无 with party ID 0; userPartyId is read only
						// when a party name is given.
						String userPartyName = data.getString("userPartyName");
						if (userPartyName.isEmpty()) {
							userGameData.setPartyName("无");
							userGameData.setPartyId("0");
						} else {
							userGameData.setPartyName(userPartyName);
							userGameData.setPartyId(data.getString("userPartyId"));
						}
						// 性别	-- 无
						userGameData.setGameRoleGender("无");
						// 角色战力	-- 无
						userGameData.setGameRolePower("0");
						// 帮派角色ID	-- 无
						userGameData.setPartyRoleId("0");
						// 帮派角色名称	-- 无
						userGameData.setPartyRoleName("无");
						// 职业ID	-- 无
						userGameData.setProfessionId("0");
						// 职业名称	-- 无
						userGameData.setProfession("无");
						// 好友列表	-- 有好友时为JSON数组，否则为"无"
						String[] friendsStr = data.getString("friendList").split(",");
						// The split on commas turns 12,34 into two friend objects with roleid 12
						// and 34. An empty string gives one empty piece, which is skipped, so the
						// list becomes 无. A non-numeric ID makes Long.parseLong throw, which ends
						// the whole SelectServer handling in the catch.
						JSONArray friendsJson = new JSONArray();
						boolean hasFriend = false;
						for (String friendId : friendsStr) {
							if (!friendId.isEmpty()) {
								hasFriend = true;

								JSONObject friend = new JSONObject();
								friend.put("roleid", Long.parseLong(friendId));
								friend.put("intimacy", 0);
								friend.put("nexusid", 0);
								friend.put("nexusname", "无");
								friendsJson.put(friend);
							}
						}
						if (hasFriend) {
							userGameData.setFriendlist(friendsJson.toString());
						} else {
							userGameData.setFriendlist("无");
						}

						// The role counts as new only when the role name is empty, and this flag
						// is passed to setGameRoleInfo.
						boolean isCreate = userGameData.getGameRoleName().isEmpty();

						User.getInstance().setGameRoleInfo(mActivity, userGameData, isCreate);

						// The map holds the raw JSON values, so for a role without a party its
						// party name is an empty string while the role data holds 无.
						mUserGameData = userGameData;
						mAdditionalInfo.put(SdkConst.AdditionalInfoType.UserId,  data.getString("userId"));
						mAdditionalInfo.put(SdkConst.AdditionalInfoType.UserName,  data.getString("userName"));
						mAdditionalInfo.put(SdkConst.AdditionalInfoType.UserCash,  data.getString("userCash"));
						mAdditionalInfo.put(SdkConst.AdditionalInfoType.UserLevel,  data.getString("userLevel"));
						mAdditionalInfo.put(SdkConst.AdditionalInfoType.UserVipLevel,  data.getString("userVipLevel"));
						mAdditionalInfo.put(SdkConst.AdditionalInfoType.UserSession,  data.getString("userSession"));
						mAdditionalInfo.put(SdkConst.AdditionalInfoType.UserPartyName,  data.getString("userPartyName"));
						mAdditionalInfo.put(SdkConst.AdditionalInfoType.ServerId,  data.getString("serverId"));
						mAdditionalInfo.put(SdkConst.AdditionalInfoType.ServerName,  data.getString("serverName"));
					} catch (Exception e) {
						Log.e(LOG_TAG, e.toString());
					}
				} else if (SdkConst.CommonNotifyType.HideToolBar.equals(type)) {
					// 隐藏工具条
					if (Extend.getInstance().isFunctionSupported(104)) {
						Extend.getInstance().callFunction(QuickSdk.this.mActivity, 104);
					}
				} else if (SdkConst.CommonNotifyType.ShowToolBar.equals(type)) {
					// 显示工具条
					if (Extend.getInstance().isFunctionSupported(103)) {
						Extend.getInstance().callFunction(QuickSdk.this.mActivity, 103);
					}
				} else if ("UserSetName".equals(type)) {
					// Ignored until a SelectServer notification has set the role. Changes only the
					// name, then resends the role with isCreate false.
					if (mUserGameData != null) {
						try {
							JSONObject data = new JSONObject(json);

							mUserGameData.setGameRoleName(data.getString("userName"));
							mAdditionalInfo.put(SdkConst.AdditionalInfoType.UserName,  data.getString("userName"));

							User.getInstance().setGameRoleInfo(mActivity, mUserGameData, false);
						} catch (Exception e) {
							Log.e(LOG_TAG, e.toString());
						}
					}
				} else if ("UserLevelUp".equals(type)) {
					// Same pattern as the name update, but for the level.
					if (mUserGameData != null) {
						try {
							JSONObject data = new JSONObject(json);

							mUserGameData.setGameUserLevel(data.getString("userLevel"));
							mAdditionalInfo.put(SdkConst.AdditionalInfoType.UserLevel,  data.getString("userLevel"));

							User.getInstance().setGameRoleInfo(mActivity, mUserGameData, false);
						} catch (Exception e) {
							Log.e(LOG_TAG, e.toString());
						}
					}
				}

				callback.OnSucceed(null);
			}
		});
	}

	/**
	 * Null until a login succeeds, and null again after any logout, account switch or UID change.
	 */
	@Override
	public AccountInfo getLoginAccount() {
		return mAccountInfo;
	}

	/**
	 * Returns the live map, so the caller sees later updates and clears.
	 */
	@Override
	public Map<String, String> getAdditionalInfo() {
		return this.mAdditionalInfo;
	}

	@Override
	public boolean hasLogout() {
		return true;
	}

	/**
	 * Follows the platform's own exit-dialog flag.
	 */
	@Override
	public boolean hasExit() {
		return Platform.getInstance().isShowExitDialog();
	}

	@Override
	public void exitApp() {
		this.mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				QuickSdk.this.mActivity.finish();
			}
		});
	}

	@Override
	public void attachBaseContext(Context mContext) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
	}

	@Override
	public void onRestart() {
		Sdk.getInstance().onRestart(mActivity);
	}

	@Override
	public void onStart() {
		Sdk.getInstance().onStart(mActivity);
	}

	@Override
	public void onStop() {
		Sdk.getInstance().onStop(mActivity);
	}
}
