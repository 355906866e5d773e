package com.obvovo.cpsdk.task;

import android.app.Activity;

import app.util.DeviceUtil;
import app.util.StringUtil2;

import com.obvovo.cpsdk.bean.ApkUpdateBean;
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
 * Asks whether the game has an update; the answer is an ApkUpdateBean.
 */
public class MiguUpdateTask extends CpNetTask {
    public Activity activity;

    public MiguUpdateTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public List<RequestBodyItem> getRequestBody() {
        List<RequestBodyItem> reqData = new ArrayList<>();
        reqData.add(new RequestBodyItem("contentCode", MiguUtils.contentCode));
        reqData.add(new RequestBodyItem("packageName", activity.getPackageName()));
        reqData.add(new RequestBodyItem("versionName", StringUtil2.nullToEmpty(DeviceUtil.getVersionName(activity.getPackageName()))));
        return reqData;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return MiguUrl.GAME_INFO_PATH + UrlPath.GAME_UPDATE;
    }

    @Override
    public CpNetResult onNetResponse(String response) {
        JSONObject resultData = getResultData(response);
        if (resultData != null) {
            return new CpNetResult(true, new ApkUpdateBean(resultData));
        }
        return new CpNetResult(false, response);
    }
}
