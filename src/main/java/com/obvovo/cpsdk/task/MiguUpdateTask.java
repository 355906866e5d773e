/*
 * Sends the host app's package name and version name along with the content code, and wraps
 * resultData in an ApkUpdateBean.
 */
package com.obvovo.cpsdk.task;

import android.app.Activity;

import app.util.DeviceUtil;

import com.obvovo.cpsdk.bean.ApkUpdateBean;
import com.obvovo.cpsdk.config.UrlPath;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.StringUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * Asks whether the game has an update; the answer is an ApkUpdateBean.
 */
public class MiguUpdateTask extends GameInfoTask {
    public Activity activity;

    public MiguUpdateTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getPath() {
        return UrlPath.GAME_UPDATE;
    }

    @Override
    public Object parse(JSONObject resultData) {
        return new ApkUpdateBean(resultData);
    }

    @Override
    public void addBody(List<RequestBodyItem> reqData) {
        // activity is read when the body is built, so it must be non-null by then; both values
        // come from its package name.
        reqData.add(new RequestBodyItem("packageName", activity.getPackageName()));
        // A missing version name is sent as an empty string, never null.
        reqData.add(new RequestBodyItem("versionName", StringUtil.nullToEmpty(DeviceUtil.getVersionName(activity.getPackageName()))));
    }
}
