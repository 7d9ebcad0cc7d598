/*
 * Stand-in for the order the UC SDK's pay events carry.
 */
package cn.uc.gamesdk.open;

public class OrderInfo {
    private final String orderId;
    private final String cpOrderId;
    private final String orderAmount;

    public OrderInfo(String orderId, String cpOrderId, String orderAmount) {
        this.orderId = orderId;
        this.cpOrderId = cpOrderId;
        this.orderAmount = orderAmount;
    }

    @Override
    public String toString() {
        return "OrderInfo(" + orderId + ", cp " + cpOrderId + ", " + orderAmount + ")";
    }
}
