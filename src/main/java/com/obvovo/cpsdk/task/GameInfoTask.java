/*
 * Subclasses supply only a path, optional extra body items and a parser for resultData. The
 * overrides of CpNetTask's hooks then build a POST to the joined url and a body that starts with
 * MiguUtils.contentCode, and they turn the reply into a successful or failed CpNetResult.
 */
package com.obvovo.cpsdk.task;

import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.MiguUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A POST of plain JSON to MiguUrl.GAME_INFO_PATH + getPath(), with the game's content code in its
 * body. Success needs returnCode "000000" and a resultData object, which parse turns into the
 * result's data; anything else yields a failed result carrying the raw response.
 */
public abstract class GameInfoTask extends CpNetTask {

    public abstract String getPath();

    public abstract Object parse(JSONObject resultData);

    /**
     * Adds the task's own body items after the content code.
     */
    public void addBody(List<RequestBodyItem> reqData) {
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        // The content code goes first, so items from addBody always follow it; contentCode is read
        // at each call, so it must be set before the task runs.
        List<RequestBodyItem> reqData = new ArrayList<>();
        reqData.add(new RequestBodyItem("contentCode", MiguUtils.contentCode));
        addBody(reqData);
        return reqData;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return MiguUrl.GAME_INFO_PATH + getPath();
    }

    @Override
    public CpNetResult onNetResponse(String response) {
        // A reply that is not JSON throws JSONException and ends in the failed result below, just
        // like a non-success code or a missing resultData.
        try {
            JSONObject child = new JSONObject(response);
            Logger.e(TAG, "###" + getPath() + " returnCode, msg:" + child.optString("returnCode") + "," + child.optString("message"));
            JSONObject resultData = child.optJSONObject("resultData");
            // parse is called only here, so it never sees a null object; a reply with returnCode
            // "000001" still fails even when it carries resultData.
            if ("000000".equals(child.optString("returnCode")) && resultData != null) {
                return new CpNetResult(true, parse(resultData));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new CpNetResult(false, response);
    }
}
