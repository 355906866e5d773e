package com.obvovo.cpsdk.task;

import com.obvovo.cpsdk.event.PayEvent;
import com.obvovo.cpsdk.config.UrlPath;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.MiguUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reports a paid order, so that the server counts it against the user's pay limits.
 */
public class PaySubscribeTask extends CpNetTask {
    public PayEvent event;

    public PaySubscribeTask(PayEvent event) {
        this.event = event;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        List<RequestBodyItem> reqData = new ArrayList<>();
        reqData.add(new RequestBodyItem("contentCode", event.contentCode));
        reqData.add(new RequestBodyItem("gameAccount", event.gameAccount));
        reqData.add(new RequestBodyItem("orderId", event.orderId));
        reqData.add(new RequestBodyItem("amount", Integer.toString(event.orderAmount)));
        reqData.add(new RequestBodyItem("propName", event.propName));
        return reqData;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return MiguUrl.GAME_INFO_PATH + UrlPath.PAY_SUBSCRIBE;
    }

    @Override
    public CpNetResult onNetResponse(String response) {
        JSONObject resultData = getResultData(response);
        if (resultData != null) {
            return new CpNetResult(true, resultData);
        }
        return new CpNetResult(false, response);
    }
}
