/*
 * Sets up the SDK process-wide and starts login. init must run first: it stores the application
 * context, settles a device id in UserSession, and reads the channel app key from assets. login
 * keeps the caller's callback in a static field and opens LoginActivity from that stored context.
 */
package com.obvovo.gamepay;

import app.bi.BiEvent;
import app.config.UserSession;
import app.config2.SdkConfig;
import app.util.AppContext;
import app.util.ChannelReader;
import app.util.DeviceUtil;
import app.util.PrefsUtil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.telvebex.gamehall.ui.activity.LoginActivity;

import java.io.InputStream;
import java.util.UUID;

public class ObvoVoSdk {

    /**
     * Only one login callback is held. Each login call replaces the previous one.
     */
    public static ObvoVoLoginResultCallback loginCallback;

    public static void init(Context context) {
        AppContext.init(context);
        initUuid();
        try {
            // If the channel asset is missing or unreadable, the error is ignored and
            // SdkConfig.appKey keeps its earlier value.
            String configPath = "CHANNEL/channel.xml";
            InputStream is = context.getResources().getAssets().open(configPath);
            if (is != null) {
                SdkConfig.appKey = ChannelReader.readChannel(is);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 登录
     */
    public static void login(ObvoVoLoginResultCallback callback) {
        ObvoVoSdk.loginCallback = callback;
        try {
            new BiEvent.EventBuilder("sdklogin_1", "登录页面").setReserved8("请求调用登录接口").send();

            Intent popupIntent = new Intent(AppContext.getContext(), LoginActivity.class);
            // NEW_TASK lets the activity start even when the stored context is not an Activity.
            popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(popupIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initUuid() {
        // The Android ID is preferred. Without one, a stored "UUID" value is reused, or a new one
        // is built once from the current time plus a random UUID and then saved, so the id stays
        // the same across launches.
        if (TextUtils.isEmpty(DeviceUtil.getAndroidId())) {
            String uuid = PrefsUtil.getString("UUID");
            if (TextUtils.isEmpty(uuid)) {
                UserSession.getInstance().deviceId = System.currentTimeMillis() + UUID.randomUUID().toString();
                PrefsUtil.putValue("UUID", UserSession.getInstance().deviceId);
            } else {
                UserSession.getInstance().deviceId = uuid;
            }
        } else {
            UserSession.getInstance().deviceId = DeviceUtil.getAndroidId();
        }
    }
}
