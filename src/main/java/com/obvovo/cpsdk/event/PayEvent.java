/*
 * Holds one payment's arguments in public fields, filled by the constructor in its parameter
 * order.
 */
package com.obvovo.cpsdk.event;

/**
 * 一次支付请求的参数
 */
public class PayEvent {
    public String gameName;
    public String contentCode;
    public String gameAccount;
    /**
     * MiguUtils.setPayevent keys events by this id, so a later event with the same id replaces the
     * earlier one.
     */
    public String orderId;
    public int orderAmount;
    public String propName;

    public PayEvent(String gameName, String contentCode, String gameAccount, String orderId, int orderAmount, String propName) {
        this.gameName = gameName;
        this.contentCode = contentCode;
        this.gameAccount = gameAccount;
        this.orderId = orderId;
        this.orderAmount = orderAmount;
        this.propName = propName;
    }
}
