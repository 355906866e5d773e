/*
 * Parses the pay-limit reply from JSON. A reply without canpay reads as false, so it counts as not
 * allowed to pay, and returnCode and message are "" when absent.
 */
package com.obvovo.cpsdk.bean;

import org.json.JSONObject;

/**
 * 计费阈值查询结果: canpay, and when it is false the limit code and its text.
 */
public class RequestCommonBean {
    public boolean canpay;
    public String returnCode;
    public String message;

    public RequestCommonBean(JSONObject json) {
        canpay = json.optBoolean("canpay");
        returnCode = json.optString("returnCode");
        message = json.optString("message");
    }

    @Override
    public String toString() {
        return "RequestCommonBean{canpay=" + canpay + ", returnCode='" + returnCode + "', message='" + message + "'}";
    }
}
