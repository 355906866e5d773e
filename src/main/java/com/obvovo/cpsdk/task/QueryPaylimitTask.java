package com.obvovo.cpsdk.task;

import com.obvovo.cpsdk.bean.RequestCommonBean;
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
 * Asks whether the user may pay this amount (in fen); the answer is a RequestCommonBean.
 */
public class QueryPaylimitTask extends CpNetTask {
    public String amount;

    public QueryPaylimitTask(String amount) {
        this.amount = amount;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        List<RequestBodyItem> reqData = new ArrayList<>();
        reqData.add(new RequestBodyItem("contentCode", MiguUtils.contentCode));
        reqData.add(new RequestBodyItem("amount", amount));
        return reqData;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return MiguUrl.GAME_INFO_PATH + UrlPath.QUERT_PAY_LIMIT;
    }

    @Override
    public CpNetResult onNetResponse(String response) {
        JSONObject resultData = getResultData(response);
        if (resultData != null) {
            return new CpNetResult(true, new RequestCommonBean(resultData));
        }
        return new CpNetResult(false, response);
    }
}
