/*
 * Reads the order id from the "payContent" object after the base has parsed the result. It reports
 * both as one line; for example, id 42 with a true result gives "orderId:42,pay success".
 */
package com.obvovo.cpsdk.bean;

import android.text.TextUtils;

import com.obvovo.cpsdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PayReplyBean extends MsgReplyeBean {

    public String orderId = "";

    public PayReplyBean(String data) {
        super(data);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject replyInfo = jsonObject.optJSONObject("payContent");
            // Without "payContent", orderId stays "" while the base fields are still set.
            if (null == replyInfo) {
                return;
            }
            orderId = replyInfo.optString("orderId");
        } catch (JSONException e) {
            Logger.d("MsgReplyeBean", "PayReplyBean parse error:" + e.toString());
        }
    }

    @Override
    public String toBeanString() {
        return "orderId:" + orderId + "," + (eventResult ? "pay success" : "pay fail");
    }
}
