/*
 * Submits a full name and ID number for real-name certification as POST fields to a fixed path. It
 * turns the JSON reply into a CpNetResult that carries a CertCommitBean on success, or the raw
 * response text otherwise.
 */
package com.obvovo.cpsdk.task;

import android.text.TextUtils;

import com.obvovo.cpsdk.bean.CertCommitBean;
import com.obvovo.cpsdk.config.UrlPath;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiguCerCommitTask extends CpNetTask {
    public String fullname = "";
    public String idCard = "";

    /**
     * Values are stored as given. Nulls are not replaced by the "" defaults.
     */
    public MiguCerCommitTask(String name, String id) {
        this.fullname = name;
        this.idCard = id;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        List<RequestBodyItem> reqData = new ArrayList<>();
        // "fullName" and "idCard" are the field names sent on the wire.
        reqData.add(new RequestBodyItem("fullName", fullname));
        reqData.add(new RequestBodyItem("idCard", idCard));
        return reqData;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        // Plain concatenation with no separator, so the slash between the two parts must come from
        // one of the constants.
        return MiguUrl.GAME_INFO_PATH + UrlPath.CERTIFICATION_COMMIT;
    }

    @Override
    public CpNetResult onNetResponse(String response) {
        try {
            JSONObject child = new JSONObject(response);
            String returnCode = child.optString("returnCode");
            String message = child.optString("message");
            Logger.e(TAG, "###MiguCerCommitTask returnCode, msg:" + returnCode + "," + message);
            JSONObject resultData = child.optJSONObject("resultData");
            if (TextUtils.equals("000000", returnCode) && resultData != null) {
                CertCommitBean certCommitBean = new CertCommitBean(resultData);
                Logger.d(TAG, "###CertCommitBean:" + certCommitBean.toString());
                return new CpNetResult(true, certCommitBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new CpNetResult(false, response);
    }

}
