/*
 * Sends one SDK error record as a POST of key/value items. Builder owns a single LogInfo and
 * appends items in call order, starting with code, msg, SDK version and content code. Any optional
 * fields the caller chains follow, and submitLog executes that task.
 */
package com.obvovo.cpsdk.bi;

import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.MiguUrl;
import com.obvovo.cpsdk.utils.MiguUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An SDK error record, sent to MiguUrl.SDK_LOG_URL.
 */
public class LogInfo extends CpNetTask {
    /**
     * Public and shared with Builder, which adds to it directly. Calling one setter twice puts the
     * same key in twice.
     */
    public List<RequestBodyItem> items = new ArrayList<>();

    @Override
    public List<RequestBodyItem> getRequestBody() {
        return items;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return MiguUrl.SDK_LOG_URL;
    }

    @Override
    public CpNetResult onNetResponse(String result) {
        // Any response text becomes a result with true; the body is not parsed.
        return new CpNetResult(true, result);
    }

    public static class Builder {
        public LogInfo logInfo = new LogInfo();

        public Builder(String code, String msg) {
            // sdkver and contentCode are read when the builder is made, so a log built before
            // MiguSdk.init carries whatever contentCode MiguUtils held then.
            add("code", code).add("msg", msg).add("sdkver", MiguUtils.getSdkver()).add("contentCode", MiguUtils.contentCode);
        }

        private Builder add(String key, String value) {
            logInfo.items.add(new RequestBodyItem(key, value));
            return this;
        }

        public Builder deviceid(String deviceid) {
            return add("deviceid", deviceid);
        }

        public Builder userid(String userid) {
            return add("userid", userid);
        }

        public Builder env(String env) {
            return add("env", env);
        }

        public Builder sendornot(String sendornot) {
            return add("sendornot", sendornot);
        }

        public Builder addParas(String paras) {
            return add("paras", paras);
        }

        public Builder extramessage(String extramessage) {
            return add("extramessage", extramessage);
        }

        public void submitLog() {
            // The Builder keeps one LogInfo, so every chained field must be added before this
            // call.
            logInfo.execute();
        }
    }
}
