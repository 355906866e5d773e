/*
 * Callers reach these methods through ObvoVo.getInstance(). GameActivity calls onCreate and
 * onDestroy around its own lifecycle, and the example run drives login, pay, update and the other
 * calls.
 */
package com.obvovo.cpsdk;

import android.app.Activity;

import com.obvovo.cpsdk.callback.QueryCertCallback;

/**
 * The jobs a game calls on the SDK; ObvoVo implements them.
 */
public interface IMigu {
    /**
     * The boolean turns anti-addiction on or off; GameActivity passes true.
     */
    void onCreate(Activity activity, boolean on_or_off_Anti_Addiction);

    void onDestroy(Activity activity);

    void checkgameUpdate(Activity mActivity);

    /**
     * MiguSdk.onLoginReply calls this with the userId of a successful cloud login.
     */
    void gameLoginIn(String userId);

    void gameLoginOut();

    void checkAntiaddiction();

    void pay(Activity activity, String gameName, String contentCode, String gameAccount, String orderId, int orderAmount, String propName);

    void sendOtherMessage(String message);

    String getSdkVer();

    void getloginInfo(String contentCode);

    void login(Activity activity, String contentCode);

    void startCloudAd(Activity activity, String contentCode, String type, int index);

    void cloudpaytoCp(String contentCode, String payType, String orderid, String payUrl);

    void queryUserCertification(QueryCertCallback queryListener);
}
