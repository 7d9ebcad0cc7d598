/*
 * Carries the SDK's order id for a payment. Unlike AccountInfo, its setter is public, so any
 * caller may set it.
 */
package com.ea.games.gamesdk;

/**
 * 支付信息数据结构，是Pay的返回值
 */
public class PayInfo {
    /**
     * SDK的pay订单号
     */
    private String sdkOrderId;

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }
}
