/*
 * All fields are public statics, read and written directly or through the setters below, and
 * shared by the whole process. Only payevents is a concurrent map.
 */
package com.obvovo.cpsdk.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.obvovo.cpsdk.event.PayEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SDK state: what the start-up sets (content code, channel, device id, version) and what the jobs
 * learn on the way (user, source, anti-addiction switch, certification, pay events).
 */
public class MiguUtils {
    public static String contentCode = "";
    public static boolean mIsDownloading = false;

    public static String userid = "";
    public static String deviceid = "";
    public static String channelid = "";
    public static String sdkver = "1.0.5.2";
    public static String source = "0";
    public static boolean on_Anti_Addiction = false;
    public static boolean certed = false;
    public static boolean isAdult = false;
    public static Map<String, PayEvent> payevents = new ConcurrentHashMap<>();

    public static String getUserid() {
        return userid;
    }

    public static void setLoginUser(String userId) {
        // Null becomes "", so isLogined is false for a null id as well as for an empty one.
        userid = userId == null ? "" : userId;
    }

    public static boolean isLogined() {
        return !TextUtils.isEmpty(userid);
    }

    public static String getDeviceid() {
        return deviceid;
    }

    public static String getChannelid() {
        return channelid;
    }

    public static String getSdkver() {
        return sdkver;
    }

    public static String getSource() {
        return source;
    }

    public static void setSource(String src) {
        // Null or empty input resets the source to "0", its start value.
        source = TextUtils.isEmpty(src) ? "0" : src;
    }

    public static boolean isOn_Anti_Addiction() {
        return on_Anti_Addiction;
    }

    public static void setOnOff_Anti_Addiction(boolean on) {
        on_Anti_Addiction = on;
    }

    public static void setCerted(boolean isCerted) {
        certed = isCerted;
    }

    public static void setIsAdult(boolean adult) {
        isAdult = adult;
    }

    public static void setPayevent(PayEvent event) {
        // ConcurrentHashMap rejects null keys, so event.orderId must be non-null; an event with an
        // existing id replaces the stored one.
        payevents.put(event.orderId, event);
    }

    public static PayEvent getPayevent(String orderId) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key; an unknown
        // id gives null.
        return orderId == null ? null : payevents.get(orderId);
    }

    public static boolean isActivityDestory(Activity activity) {
        // True for null as well as for a finishing or destroyed activity, so callers need no
        // separate null check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
