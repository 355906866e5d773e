/*
 * Holds the base addresses for log reporting, BI, game info and the long connection. The game-info
 * and long-connection addresses can be switched between a pre-release set and a production set.
 */
package com.obvovo.cpsdk.utils;

import android.text.TextUtils;

public class MiguUrl {

    public static String ENVIRONMENT = "prd";//pre预发布 prd线上
    public static String SDK_LOG_URL = "https://cloudgame-logreport.vendor.example:9098/logServer/cpSdk/recordLog";

    //BI域名
    public static String BI_URL = "https://graygame.vendor.example/";

    //接入域名
    public static String GAME_INFO_PATH = "https://betagame.vendor.example:38080";
    //长连接域名
    public static String LONG_CONNECT_URL = "wss://gamelink.vendor.example:8086/websocket";

    public static void initEnvironment(String env) {
        // A null or empty value keeps the current environment and addresses. The value pre picks
        // the pre-release set, and any other value picks the production set. Neither set changes
        // SDK_LOG_URL or BI_URL.
        if (!TextUtils.isEmpty(env)) {
            ENVIRONMENT = env;
        } else {
            return;
        }
        if (ENVIRONMENT.equals("pre")) {
            initPreUrl();
        } else {
            initPrdUrl();
        }
    }


    public static void initPreUrl() {
        GAME_INFO_PATH = "https://betagame.vendor-pre.example:38080";
        LONG_CONNECT_URL = "wss://gamelink.vendor-pre.example:8086/websocket";
    }

    public static void initPrdUrl() {
        GAME_INFO_PATH = "https://betagame.vendor.example";
        LONG_CONNECT_URL = "wss://gamelink.vendor.example:8086/websocket";
    }


}
