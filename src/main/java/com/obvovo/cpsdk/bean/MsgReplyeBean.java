/*
 * Base reply that holds an event type, a success flag and a description. These come either from
 * the given values or from top-level JSON keys. Subclasses call the string constructor first, then
 * parse their own section of the same JSON and override toBeanString.
 */
package com.obvovo.cpsdk.bean;

import android.text.TextUtils;

import com.obvovo.cpsdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgReplyeBean {
    public int eventType = 0;
    public boolean eventResult = false;
    public String eventResultDesc = "";

    public MsgReplyeBean(int eventType, boolean eventResult, String eventResultDesc) {
        this.eventType = eventType;
        this.eventResult = eventResult;
        this.eventResultDesc = eventResultDesc;
    }

    public MsgReplyeBean(String data) {
        // Null or empty data keeps the defaults 0, false and "".
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            eventType = jsonObject.optInt("eventType");
            eventResult = jsonObject.optBoolean("eventResult");
            eventResultDesc = jsonObject.optString("eventResultDesc");
        } catch (JSONException e) {
            Logger.d("MsgReplayBean", e.toString());
        }
    }

    public String toBeanString() {
        return "";
    }
}
