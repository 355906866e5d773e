/*
 * Sends analytics events to the server through HttpRequest. Client events are wrapped in a
 * one-element list and posted as a LocationLogEvent, while login reports go to a separate
 * endpoint. Responses go to LocationLogCallback or LoginInfoCallback, which add no behaviour of
 * their own to MainThreadCallback.
 */
package app.util;

import app.bi.BiEvent;
import app.http.HttpRequest;

import cn.telvebex.gamehall.model.bean.BI.BIInfo;
import cn.telvebex.gamehall.model.bean.BI.LocationLogEvent;
import cn.telvebex.gamehall.model.bean.BI.LoginInfoEvent;

import com.google.gson.Gson;
import com.obvovo.cpsdk.utils.Logger;

import java.util.ArrayList;

public class BiReporter {

    // 上报客户端事件
    public static void reportClientEvent(BiEvent biEvent) {
        ArrayList<BIInfo> data = new ArrayList<>();
        data.add(biEvent);
        Logger.logError("经分_客户端事件_2", new Gson().toJson(biEvent));
        reportLocation(data);
    }

    public static void reportLocation(final ArrayList<BIInfo> location) {
        LocationLogEvent event = new LocationLogEvent();
        event.location = location;
        // A null or empty list returns before any builder is created, so no request is sent.
        if (event.location == null || event.location.size() == 0) {
            return;
        }
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.setUrl("report/bilog/addClientEvent")
                .setBody(event)
                .setCallback(new LocationLogCallback())
                .build()
                .execute();
    }

    public static void reportLogin(String opType, long playTime) {
        final LoginInfoEvent event = new LoginInfoEvent();
        event.setOpType(opType);
        event.setPlayTime(playTime);
        // Only the log line depends on playTime; a negative value is still sent to the server.
        if (playTime >= 0) {
            Logger.logError("经分_登录相关", "opType:" + opType + "playTime:" + playTime);
        }
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.setUrl("user/userService/createUserLoginInfo")
                .setBody(event)
                .setCallback(new LoginInfoCallback())
                .build()
                .execute();
    }
}
