package com.obvovo.cpsdk.task;

import com.obvovo.cpsdk.bean.RemainTimeBean;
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
 * Asks the user's remaining play time; the answer is a RemainTimeBean.
 */
public class QueryRemainingTimeTask extends CpNetTask {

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
        return MiguUrl.GAME_INFO_PATH + UrlPath.GET_REMAINING_TIME;
    }

    @Override
    public CpNetResult onNetResponse(String response) {
        JSONObject resultData = getResultData(response);
        if (resultData != null) {
            return new CpNetResult(true, new RemainTimeBean(resultData));
        }
        return new CpNetResult(false, response);
    }
}
