/*
 * Set through MiguSdk.setCpPayCallback and cleared by MiguSdk.destory.
 */
package com.obvovo.cpsdk.callback;

/**
 * 云上支付转CP支付的回调
 */
public interface CpPayCallback {
    void onComplete(String payType, String orderId);
}
