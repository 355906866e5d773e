/*
 * Sends the given amount, as text, beside the content code, and wraps resultData in a
 * RequestCommonBean.
 */
package com.obvovo.cpsdk.task;

import com.obvovo.cpsdk.bean.RequestCommonBean;
import com.obvovo.cpsdk.config.UrlPath;
import com.obvovo.cpsdk.http.RequestBodyItem;

import org.json.JSONObject;

import java.util.List;

/**
 * Asks whether the user may pay this amount (in fen); the answer is a RequestCommonBean.
 */
public class QueryPaylimitTask extends GameInfoTask {
    /**
     * Sent exactly as given, with no check or conversion, so the caller must pass it in the unit
     * the server expects.
     */
    public String amount;

    public QueryPaylimitTask(String amount) {
        this.amount = amount;
    }

    @Override
    public String getPath() {
        return UrlPath.QUERT_PAY_LIMIT;
    }

    @Override
    public Object parse(JSONObject resultData) {
        return new RequestCommonBean(resultData);
    }

    @Override
    public void addBody(List<RequestBodyItem> reqData) {
        reqData.add(new RequestBodyItem("amount", amount));
    }
}
