/*
 * A mutable bean for one purchase: the order id, the item's id, name and description as strings,
 * and its price as amount. Each field has a plain getter and setter with no checks, so unset
 * strings stay null and amount stays 0.
 */
package com.ea.games.gamesdk;

/**
 * 订单信息，支付时使用；amount是商品目录中的价格
 */
public class OrderInfo {
    private String orderId;
    private String itemId;
    private String itemName;
    private String itemDesc;
    /**
     * Held as a float, so a price such as 6.99 is stored as the nearest float value rather than
     * exactly.
     */
    private float amount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
