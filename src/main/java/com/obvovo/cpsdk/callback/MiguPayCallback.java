/*
 * From cloud replies, a missing orderId always reaches fail, never success.
 */
package com.obvovo.cpsdk.callback;

/**
 * 支付结果回调
 */
public interface MiguPayCallback {
    void success(String orderId);

    void fail(String orderId, String code, String msg);

    void cancel(String orderId);
}
