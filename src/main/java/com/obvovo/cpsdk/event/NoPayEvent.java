/*
 * Holds the RequestCommonBean that goes with a refused payment, in a public field.
 */
package com.obvovo.cpsdk.event;

import com.obvovo.cpsdk.bean.RequestCommonBean;

/**
 * 不能支付事件
 */
public class NoPayEvent {
    public RequestCommonBean nopay;

    public NoPayEvent(RequestCommonBean nopay) {
        this.nopay = nopay;
    }
}
