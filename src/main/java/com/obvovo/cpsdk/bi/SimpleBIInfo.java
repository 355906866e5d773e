/*
 * Builds one BI event and posts it. Creator makes a SimpleBIInfo with an ExtraBean already
 * attached and stamps the event type, page name and time. Its chained setters fill further fields
 * of that extra. submit wraps the event as the only item of a LocationLogEvent and sends it with
 * HttpRequest to UrlPath.ADD_CLIENT_EVENT; only a failure is logged.
 */
package com.obvovo.cpsdk.bi;

import cn.telvebex.gamehall.model.bean.BI.BIInfo;
import cn.telvebex.gamehall.model.bean.BI.ExtraBean;
import cn.telvebex.gamehall.model.bean.BI.LocationLogEvent;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import com.obvovo.cpsdk.config.UrlPath;
import com.obvovo.cpsdk.http.HttpCallBack;
import com.obvovo.cpsdk.http.HttpRequest;
import com.obvovo.cpsdk.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * A BI event of the cpsdk layer, reported to the BI service (UrlPath.ADD_CLIENT_EVENT).
 */
public class SimpleBIInfo extends BIInfo {

    public static class Creator {
        public SimpleBIInfo info = new SimpleBIInfo();
        public ExtraBean extra = new ExtraBean();

        public Creator(String eventType, String pageName) {
            info.eventType = eventType;
            // The time is fixed when the Creator is made, not at submit, in the device's time
            // zone. It has 14 digits of date and time, a dot, then 3 digits of milliseconds.
            info.opTime = new SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.CHINA).format(new Date());
            // The extra is attached by reference, so setters called later still change what is
            // sent.
            info.extra = extra;
            extra.pageName = pageName;
        }

        public Creator rese5(String value) {
            extra.rese5 = value;
            return this;
        }

        public Creator rese6(String value) {
            extra.rese6 = value;
            return this;
        }

        public Creator rese7(String value) {
            extra.rese7 = value;
            return this;
        }

        public Creator rese8(String value) {
            extra.rese8 = value;
            return this;
        }

        public Creator rese9(String value) {
            extra.rese9 = value;
            return this;
        }

        public Creator rese10(String value) {
            extra.rese10 = value;
            return this;
        }

        public Creator reason(String value) {
            extra.reason = value;
            return this;
        }

        public Creator gameId(String value) {
            extra.gameId = value;
            return this;
        }

        public void submit() {
            LocationLogEvent event = new LocationLogEvent();
            // One event per request, so each event needs its own submit.
            event.location = new ArrayList<BIInfo>();
            event.location.add(info);
            new HttpRequest.Builder().url(UrlPath.ADD_CLIENT_EVENT).params(event)
                    .callBack(new HttpCallBack<BaseRspBean>() {
                        @Override
                        public void fail(String reCode, String msg) {
                            // Only failures are handled; a successful reply is not read.
                            Logger.d("SimpleBIInfo", "BI report fail:" + reCode + "," + msg);
                        }
                    }).build().request();
        }
    }
}
