/*
 * Parses the remaining-time reply. A missing status defaults to -1, which the comment lists as no
 * limit, while a missing adultFlag or remainTime gives 0.
 */
package com.obvovo.cpsdk.bean;

import org.json.JSONObject;

/**
 * 防沉迷剩余时长: status 0 可玩(remainTime 秒), 1 未登录, 2 未实名, 3 禁止游戏, -1 不限时;
 * adultFlag 0 未实名, 1 未成年, 2 已成年
 */
public class RemainTimeBean {
    public int status;
    public int adultFlag;
    public long remainTime;
    public String message;

    public RemainTimeBean(JSONObject json) {
        status = json.optInt("status", -1);
        adultFlag = json.optInt("adultFlag");
        remainTime = json.optLong("remainTime");
        message = json.optString("message");
    }
}
