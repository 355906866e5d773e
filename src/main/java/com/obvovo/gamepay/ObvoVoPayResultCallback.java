package com.obvovo.gamepay;

/**
 * Des 支付结果返回接口
 */
public interface ObvoVoPayResultCallback {
    /**
     * 支付成功
     */
    void success();

    /**
     * 支付失败
     */
    void fail(String message);

    /**
     * 支付取消
     */
    void cancel();
}
