package com.obvovo.cpsdk;

import android.app.Activity;

import com.cloudplay.messagesdk.CloudClient;
import com.cloudplay.messagesdk.MessageSDK;
import com.obvovo.cpsdk.bean.AdvertReplyBean;
import com.obvovo.cpsdk.bean.LoginReplyBean;
import com.obvovo.cpsdk.callback.AdvertCallback;
import com.obvovo.cpsdk.callback.MiguLoginCallback;
import com.obvovo.cpsdk.callback.MiguPayCallback;
import com.obvovo.cpsdk.callback.OtherMessageCallback;
import com.obvovo.example.Host;
import com.obvovo.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.dialog.PayDialog;
import app.util.MessageDispatcher;
import cn.telvebex.gamehall.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the SDK as a game does, against the stub server, and records what reaches the game's
 * callbacks as lines such as "pay.fail o1 60004 unpaid".
 */
public abstract class SdkTestBase {
    protected StubServer server;
    protected Activity game;
    protected final List<String> calls = new CopyOnWriteArrayList<>();
    protected LoginReplyBean loginUser;

    protected boolean antiAddiction() {
        return false;
    }

    protected boolean cloud() {
        return false;
    }

    @Before
    public void startSdk() throws Exception {
        Host.start();
        MessageSDK.runningCloud = cloud();
        server = new StubServer();
        server.hourOfDay = () -> 12;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        MiguSdk.init(game, "cc1", "ch1", "prd", true);
        server.pointSdkAt();
        MiguSdk.setLoginCallback(new MiguLoginCallback() {
            public void success(LoginReplyBean bean) { loginUser = bean; calls.add("login.success " + bean.userId); }
            public void fail(String code, String msg) { calls.add("login.fail " + code + " " + msg); }
        });
        MiguSdk.setPayCallback(new MiguPayCallback() {
            public void success(String orderId) { calls.add("pay.success " + orderId); }
            public void fail(String orderId, String code, String msg) { calls.add("pay.fail " + orderId + " " + code + " " + msg); }
            public void cancel(String orderId) { calls.add("pay.cancel " + orderId); }
        });
        MiguSdk.setAdvertCallback(new AdvertCallback() {
            public void reply(AdvertReplyBean bean) { calls.add("ad.reply " + bean.toBeanString()); }
            public void fail(String code, String msg) { calls.add("ad.fail " + code + " " + msg); }
        });
        MiguSdk.setOtherMessageCallback(new OtherMessageCallback() {
            public void message(String message) { calls.add("other.message " + message); }
            public void fail(String code, String msg) { calls.add("other.fail " + code + " " + msg); }
        });
        ObvoVo.getInstance().onCreate(game, antiAddiction());
    }

    @After
    public void stopSdk() {
        ObvoVo.getInstance().onDestroy(game);
        MessageDispatcher.instance = null;
        server.stop();
        MessageSDK.runningCloud = false;
        MessageSDK.sendFails = false;
        CloudClient.paid = false;
    }

    protected PayDialog openPayDialog(String orderId) {
        ObvoVo.getInstance().pay(game, "星际游戏", "cc1", "acc1", orderId, 600, "金币");
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
        return (PayDialog) ShadowDialog.getLatestDialog();
    }

    /** Chooses Alipay and pays: the page opens on the order's pay URL; returns its controller. */
    protected ActivityController<WebActivity> payWithAlipay(String orderId) {
        PayDialog dialog = openPayDialog(orderId);
        dialog.alipayButton.performClick();
        dialog.payButton.performClick();
        Host.until(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(server.base + "pay/page?orderId=" + orderId, page.getStringExtra("url"));
        return Robolectric.buildActivity(WebActivity.class, page).setup();
    }

    /** Waits for the first recorded call that starts with prefix, and returns it. */
    protected String awaitCall(String prefix) {
        Host.until(() -> find(prefix) != null);
        return find(prefix);
    }

    private String find(String prefix) {
        for (String call : calls) {
            if (call.startsWith(prefix)) {
                return call;
            }
        }
        return null;
    }
}
