package com.ea.games.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * SDK接口定义
 */
public interface GameSdkInterface {

    /**
     * SDK初始化
     * @param activity 游戏主线程Activity
     * @param context 游戏Application Context
     * @param savedInstanceState 恢复SDK初始化参数
     * @param initCallback SDK初始化回调
     * @param eventCallback SDK对游戏发起的事件通知回调
     */
    void init(final Activity activity,
              final Context context,
              final Bundle savedInstanceState,
              final SdkCallback<VoidParam> initCallback,
              final SdkEvent<EventInfo> eventCallback);

    /**
     * 通过SDK登录账户，结果使用登录回调返回
     * @param loginCallback 登录结果回调
     */
    void login(final SdkCallback<AccountInfo> loginCallback);

    /**
     * 把游戏服务器的认证信息交给SDK
     * @param authInfo 认证信息
     * @param callback 结果回调
     */
    void auth(final AuthenticationInfo authInfo,
              final SdkCallback<VoidParam> callback);

    /**
     * 通过SDK进行支付，结果使用支付回调返回
     * @param userInfo 用户信息
     * @param productOrderInfo 订单信息
     * @param productId 商品ID
     * @param payCallback 支付结果回调
     */
    void pay(final UserInfo userInfo,
             final OrderInfo productOrderInfo,
             final String productId,
             final SdkCallback<PayInfo> payCallback);

    /**
     * 传递事件信息给SDK
     * @param eventId 事件标识
     * @param extra 事件内容，根据事件标识不同而不同
     * @param callback 事件处理结果
     */
    void notifySdk(final String eventId,
                   final String extra,
                   final SdkCallback<VoidParam> callback);

    /**
     * 账户注销登出
     * @param logoutCallback 结果回调
     */
    void logout(final SdkCallback<VoidParam> logoutCallback);

    /**
     * 退出游戏
     */
    void exitApp();

    /**
     * 退出是否在SDK内处理
     * @return 是否SDK内处理
     */
    boolean hasExit();

    /**
     * 登出是否在SDK内处理
     * @return 是否SDK内处理
     */
    boolean hasLogout();

    /**
     * 发布包从Suspend恢复
     * @param callback 结果回调
     */
    void resume(final SdkCallback<VoidParam> callback);

    /**
     * 发布包Suspend
     * @param callback 结果回调
     */
    void pause(final SdkCallback<VoidParam> callback);

    /**
     * 退出游戏，Destroy当前Activity
     * @param callback 结果回调
     */
    void exit(final SdkCallback<VoidParam> callback);

    /**
     * 销毁SDK发布包
     * @param callback 结果回调
     */
    void destory(final SdkCallback<VoidParam> callback);

    /**
     * 获得当前已登录的账户信息
     * @return 账户信息
     */
    AccountInfo getLoginAccount();

    /**
     * 获得一些额外的信息，以Map<String, String>的方式给出
     * @return 不定值信息
     */
    Map<String, String> getAdditionalInfo();

    /**
     * 获得SDK名字
     * @return SDK名称
     */
    String getName();
}
