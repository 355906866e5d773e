/*
 * Stamps an outgoing OkHttp request with a fixed set of client headers: channel, SDK version,
 * login state, user id, constant platform codes, device identity, screen size, carrier, OS
 * version, network type, a millisecond timestamp and a six-digit random number. Values are read
 * from utility classes at call time, so each request reflects the state at the moment it is built.
 * Free-text device values such as model, brand and carrier are URL-encoded before use.
 */
package com.obvovo.cpsdk.http;

import android.os.Build;
import android.text.TextUtils;

import app.util.DeviceUtil;

import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.cpsdk.utils.NetworkUtil;
import com.obvovo.cpsdk.utils.ScreenUtils;
import com.obvovo.cpsdk.utils.StringUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import okhttp3.Request;

public class CommonHeader {

    /**
     * The caller's builder is changed in place and nothing is returned, so this must run before
     * the builder is built.
     */
    public static void getHeader(Request.Builder requestBuilder, String body) {

        requestBuilder.addHeader("appchannel", MiguUtils.getChannelid());// 账号系统apk渠道来源
        requestBuilder.addHeader("appVersion", MiguUtils.getSdkver());// SDK版本号
        requestBuilder.addHeader("userType", MiguUtils.isLogined() ? "1" : "0");// 用户类型：(1:已登录; 0:未登录)
        requestBuilder.addHeader("msisdn", MiguUtils.getUserid());// 用户标识
        requestBuilder.addHeader("identityILd", "");// 用户移动账号
        requestBuilder.addHeader("passId", "");// 用户登陆passId
        requestBuilder.addHeader("platform", "1");// 应用平台：(1:Android; 2:IOS)
        requestBuilder.addHeader("terminal", "1");// 应用类型: (1:手机客户端; 2:互联网; 3:平板电脑; 4:电视)
        requestBuilder.addHeader("engineRoom", "1");// 是否为引擎房入口：(1:是; 0:否)
        String imei = DeviceUtil.getImei();
        // TextUtils.isEmpty is true for null as well, so the alphanumeric filter never receives
        // null.
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        imei = StringUtil.filterAlphanumeric(imei);
        requestBuilder.addHeader("imei", imei);// 国际移动设备识别码
        String model;
        try {
            // URL-encoding keeps model names with spaces or non-ASCII characters legal as header
            // values; if encoding throws, the header is sent empty.
            model = URLEncoder.encode(android.os.Build.MODEL,"utf-8");
        } catch (Exception e) {
            model = "";
            e.printStackTrace();
        }
        requestBuilder.addHeader("model", model + "");// 设备型号
        // Width comes first, e.g. a 1080 by 2340 screen gives "1080*2340".
        requestBuilder.addHeader("screen", ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight());// 设备屏幕尺寸
        String carrier = NetworkUtil.getNetworkOperatorName();
        String brand = android.os.Build.BRAND;
        // Both values were assigned before the try, so if encoding throws they keep their raw,
        // unencoded text.
        try {
            carrier = URLEncoder.encode(carrier,"utf-8");
            brand = URLEncoder.encode(android.os.Build.BRAND,"utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBuilder.addHeader("brand", brand);// 品牌名
        requestBuilder.addHeader("carrier", carrier);// 设备当前登陆网络运营商
        requestBuilder.addHeader("systemversion", android.os.Build.VERSION.RELEASE);// 操作系统版本
        requestBuilder.addHeader("deviceid", MiguUtils.getDeviceid());// 设备ID
        requestBuilder.addHeader("networktype", NetworkUtil.getNetworkTypeString());// 网络类型：2G、3G、4G、5G、wifi

        Calendar cal = Calendar.getInstance();
        // The pattern gives a 17-digit local time string down to milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = format.format(cal.getTime());
        if (!TextUtils.isEmpty(time)) {
            requestBuilder.addHeader("time", time);
        } else {
            requestBuilder.addHeader("time", "");
        }
        Random rand = new Random();
        // nextInt(900000) returns 0 to 899999, so the sum always lies in 100000 to 999999 and is
        // exactly six digits.
        int randomDigit = 100000 + rand.nextInt(900000);
        requestBuilder.addHeader("randomDigit", randomDigit + "");// 为时间戳后面拼接上6位随机数,防重复
        requestBuilder.addHeader("peekaboo", "1");// 本次请求请求的数据是否需要密文解密(1:是; 0:否)
        requestBuilder.addHeader("appType", "14");  // 应用编号固定14
    }
}
