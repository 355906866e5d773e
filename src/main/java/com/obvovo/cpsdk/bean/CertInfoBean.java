/*
 * Parses the user's certification from JSON. An absent adultFlag reads as 0, the same as not
 * certified, and absent text fields read as "". GameExample prints the bean through toString.
 */
package com.obvovo.cpsdk.bean;

import org.json.JSONObject;

/**
 * 用户实名认证信息: adultFlag 0 未实名, 1 未成年, 2 已成年; name and id card as the server masks them.
 */
public class CertInfoBean {
    public int adultFlag;
    public String fullName;
    public String idCard;

    public CertInfoBean(JSONObject json) {
        adultFlag = json.optInt("adultFlag");
        fullName = json.optString("fullName");
        idCard = json.optString("idCard");
    }

    @Override
    public String toString() {
        return "CertInfoBean{adultFlag=" + adultFlag + ", fullName='" + fullName + "', idCard='" + idCard + "'}";
    }
}
