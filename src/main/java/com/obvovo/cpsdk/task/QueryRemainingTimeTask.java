/*
 * Sends only the content code and wraps resultData in a RemainTimeBean; failures come back as the
 * raw reply.
 */
package com.obvovo.cpsdk.task;

import com.obvovo.cpsdk.bean.RemainTimeBean;
import com.obvovo.cpsdk.config.UrlPath;

import org.json.JSONObject;

/**
 * Asks the user's remaining play time; the answer is a RemainTimeBean.
 */
public class QueryRemainingTimeTask extends GameInfoTask {

    @Override
    public String getPath() {
        return UrlPath.GET_REMAINING_TIME;
    }

    @Override
    public Object parse(JSONObject resultData) {
        return new RemainTimeBean(resultData);
    }
}
