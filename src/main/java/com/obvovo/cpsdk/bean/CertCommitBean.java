/*
 * Parses the submit result from JSON. Absent keys give "", so a reply without code never equals
 * "0".
 */
package com.obvovo.cpsdk.bean;

import org.json.JSONObject;

/**
 * 实名认证提交结果: code "0" 成功
 */
public class CertCommitBean {
    public String code;
    public String msg;

    public CertCommitBean(JSONObject json) {
        code = json.optString("code");
        msg = json.optString("msg");
    }

    @Override
    public String toString() {
        return "CertCommitBean{code='" + code + "', msg='" + msg + "'}";
    }
}
