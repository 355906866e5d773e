/*
 * Parses an advert event reply, after the base constructor has read eventType, eventResult and
 * eventResultDesc. Every field is read from the "Content" object. A failed event keeps only the
 * id, type and reason. A successful event reads adShow plus a set of flags chosen by adType, and
 * toBeanString uses the same type mapping so it prints exactly the flags that were parsed for that
 * type.
 */
package com.obvovo.cpsdk.bean;

import android.text.TextUtils;

import com.obvovo.cpsdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertReplyBean extends MsgReplyeBean {
    /**
     * Defaults stand whenever a key or the whole "Content" object is missing, because optString
     * gives "" and optBoolean gives false for absent keys.
     */
    public String advertId = "";
    public String advertType = "";
    public boolean adShow = false;

    public boolean adClick = false;
    public boolean adSkip = false;

    public boolean adFinish = false;
    public boolean adClose = false;
    public boolean rewardVerify = false;

    // filled only when eventResult is false
    public String reason = "";

    public AdvertReplyBean(String data) {
        super(data);
        // Null or empty data leaves every field at its default, including eventResult, which the
        // base constructor leaves false.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            // eventResult is already set here, because super(data) runs before this body.
            if (!eventResult) {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject replyInfo = jsonObject.optJSONObject("Content");
                if (null == replyInfo) {
                    return;
                }

                advertId = replyInfo.optString("adId");
                advertType = replyInfo.optString("adType");
                reason = replyInfo.optString("reason");
            } else {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject replyInfo = jsonObject.optJSONObject("Content");

                if (null == replyInfo) {
                    return;
                }

                advertId = replyInfo.optString("adId");
                advertType = replyInfo.optString("adType");
                adShow = replyInfo.optBoolean("adShow");

                // The string type is first mapped to a number; for example "fullvideo" gives 3,
                // which then reads adClick, adClose and adFinish.
                int switchVal = -1;
                switch (advertType) {
                    case "splash":
                        switchVal = 0;
                        break;
                    case "banner":
                        switchVal = 1;
                        break;
                    case "interaction":
                        switchVal = 2;
                        break;
                    case "fullvideo":
                        switchVal = 3;
                        break;
                    case "rewardvideo":
                        switchVal = 4;
                        break;
                    default:
                        break;
                }
                switch (switchVal) {
                    case 0:
                        adClick = replyInfo.optBoolean("adClick");
                        adSkip = replyInfo.optBoolean("adSkip");
                        adFinish = replyInfo.optBoolean("adFinish");
                        break;
                    // A banner reply carries nothing beyond adId, adType and adShow.
                    case 1:
                        break;
                    case 2:
                        adClick = replyInfo.optBoolean("adClick");
                        adClose = replyInfo.optBoolean("adClose");
                        break;
                    case 3:
                        adClick = replyInfo.optBoolean("adClick");
                        adClose = replyInfo.optBoolean("adClose");
                        adFinish = replyInfo.optBoolean("adFinish");
                        break;
                    case 4:
                        adClick = replyInfo.optBoolean("adClick");
                        adClose = replyInfo.optBoolean("adClose");
                        adFinish = replyInfo.optBoolean("adFinish");
                        rewardVerify = replyInfo.optBoolean("rewardVerify");
                        break;
                    // An unknown or empty type, such as "" from a missing adType, reads adSkip and
                    // rewardVerify instead.
                    default:
                        adSkip = replyInfo.optBoolean("adSkip");
                        rewardVerify = replyInfo.optBoolean("rewardVerify");
                        break;
                }
            }
        } catch (JSONException e) {
            Logger.d("MsgReplyeBean", "PayReplyBean parse error:" + e.toString());
        }
    }

    @Override
    public String toBeanString() {
        int switchVal = -1;
        String str = "advertId:" + advertId + " advertType:" + advertType + " adShow:" + adShow;
        switch (advertType) {
            case "splash":
                switchVal = 0;
                break;
            case "banner":
                switchVal = 1;
                break;
            case "interaction":
                switchVal = 2;
                break;
            case "fullvideo":
                switchVal = 3;
                break;
            case "rewardvideo":
                switchVal = 4;
                break;
            default:
                break;
        }
        switch (switchVal) {
            case 0:
                str += " adClick:" + adClick + " adSkip:" + adSkip + " adFinish:" + adFinish;
                // Returning early here and breaking below lead to the same result; both yield str.
                return str;
            case 1:
                return str;
            case 2:
                str += " adClick:" + adClick + " adClose:" + adClose;
                return str;
            case 3:
                str += " adClick:" + adClick + " adClose:" + adClose + " adFinish:" + adFinish;
                break;
            case 4:
                str += " adClick:" + adClick + " adClose:" + adClose + " adFinish:" + adFinish + " rewardVerify:" + rewardVerify;
                break;
            default:
                str += " adSkip:" + adSkip + " rewardVerify:" + rewardVerify;
                break;
        }
        return str;
    }
}
