package com.obvovo.cpsdk.task;

import com.obvovo.cpsdk.bean.CertInfoBean;
import com.obvovo.cpsdk.config.UrlPath;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.MiguUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Asks the user's certification; the answer is a CertInfoBean.
 */
public class MiguCerInfoTask extends CpNetTask {

    @Override
    public List<RequestBodyItem> getRequestBody() {
        List<RequestBodyItem> reqData = new ArrayList<>();
        reqData.add(new RequestBodyItem("contentCode", MiguUtils.contentCode));
        return reqData;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return MiguUrl.GAME_INFO_PATH + UrlPath.QUERT_CERTIFICATION_SITUATION;
    }

    @Override
    public CpNetResult onNetResponse(String response) {
        JSONObject resultData = getResultData(response);
        if (resultData != null) {
            return new CpNetResult(true, new CertInfoBean(resultData));
        }
        return new CpNetResult(false, response);
    }
}
