/*
 * Sends one PayEvent's account, order id, amount and prop name after the content code; a success
 * hands back resultData unchanged.
 */
package com.obvovo.cpsdk.task;

import com.obvovo.cpsdk.event.PayEvent;
import com.obvovo.cpsdk.config.UrlPath;
import com.obvovo.cpsdk.http.RequestBodyItem;

import org.json.JSONObject;

import java.util.List;

/**
 * Reports a paid order, so that the server counts it against the user's pay limits.
 */
public class PaySubscribeTask extends GameInfoTask {
    public PayEvent event;

    public PaySubscribeTask(PayEvent event) {
        this.event = event;
    }

    @Override
    public String getPath() {
        return UrlPath.PAY_SUBSCRIBE;
    }

    @Override
    public Object parse(JSONObject resultData) {
        return resultData;
    }

    @Override
    public void addBody(List<RequestBodyItem> reqData) {
        reqData.add(new RequestBodyItem("gameAccount", event.gameAccount));
        reqData.add(new RequestBodyItem("orderId", event.orderId));
        // The int amount goes out as decimal text, so 600 becomes "600"; the event's own gameName
        // and contentCode are not sent.
        reqData.add(new RequestBodyItem("amount", Integer.toString(event.orderAmount)));
        reqData.add(new RequestBodyItem("propName", event.propName));
    }
}
