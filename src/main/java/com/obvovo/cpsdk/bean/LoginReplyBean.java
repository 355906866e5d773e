/*
 * Parses a login reply from the "user" object. It copies userId, deviceId, ip, source and token
 * into fields, with key names matched case-insensitively. It drops phoneNumber, and every other
 * key goes into extMap. A second constructor builds a successful reply directly from given values,
 * and toBeanString prints the fields and map.
 */
package com.obvovo.cpsdk.bean;

import android.text.TextUtils;

import com.obvovo.cpsdk.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginReplyBean extends MsgReplyeBean {
    public String userId = "";
    public String deviceId = "";
    public String ip = "";
    /**
     * "0" is kept both when source is absent and as the optString fallback.
     */
    public String source = "0";
    public String token = "";
    /**
     * Stays null when the reply has no "user" object; toBeanString checks for this.
     */
    public Map<String, Object> extMap;


    public LoginReplyBean(String eventString) {
        super(eventString);

        if (TextUtils.isEmpty(eventString)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(eventString);
            JSONObject replyInfo = jsonObject.optJSONObject("user");

            if (null == replyInfo) {
                return;
            }

            Iterator<String> keys = replyInfo.keys();
            extMap = new HashMap<>();
            extMap.clear();
            while (keys.hasNext()) {
                String key = String.valueOf(keys.next());
                // phoneNumber is skipped in any letter case, so it never reaches a field or
                // extMap.
                if (key.equalsIgnoreCase("phoneNumber")) {
                    //skip phoneNumber
                    continue;
                }

                if (key.equalsIgnoreCase("userId")) {
                    userId = replyInfo.optString("userId");
                } else if (key.equalsIgnoreCase("deviceId")) {
                    deviceId = replyInfo.optString("deviceId");
                } else if (key.equalsIgnoreCase("ip")) {
                    ip = replyInfo.optString("ip");
                } else if (key.equalsIgnoreCase("source")) {
                    source = replyInfo.optString("source", "0");
                } else if (key.equalsIgnoreCase("token")) {
                    token = replyInfo.optString("token");
                } else {
                    // opt returns null only for a missing key; a JSON null value is a non-null
                    // sentinel and is stored.
                    Object objectValue = replyInfo.opt(key);
                    if (objectValue != null) {
                        extMap.put(key, objectValue);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.d("MsgReplyeBean", "LoginReplyBean parse error:" + e.toString());
        }
    }

    public LoginReplyBean(String userId, String deviceId, String token, Map<String, Object> exData) {
        // Builds a success reply locally with event type 20002; ip stays "" because no value is
        // given.
        super(20002, true, "Success");
        this.deviceId = deviceId;
        this.userId = userId;
        this.source = "0";
        this.token = token;

        this.extMap = new HashMap<>();
        this.extMap.clear();
        // A null exData yields an empty map, so extMap is never null on this path.
        if (exData != null) {
            this.extMap.putAll(exData);
        }
    }

    @Override
    public String toBeanString() {
        String str = "userId:" + userId + " deviceId:" + deviceId +
                " ip:" + ip + " source:" + source + " token:" + token;
        if (extMap != null) {
            str += " extMap Size:" + extMap.size() + " extMap:" + extMap.toString();
        }
        return str;
    }
}
