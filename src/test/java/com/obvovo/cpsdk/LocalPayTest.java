package com.obvovo.cpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Message;
import android.webkit.WebSettings;


import app.dialog.LoadingDialog;
import app.dialog.PayDialog;
import app.pay.PayManager;
import app.util.MessageDispatcher;
import cn.telvebex.gamehall.ui.activity.WebActivity;
import com.obvovo.example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalPayTest extends SdkTestBase {

    @Test
    public void unpaidOrderFailsAfterPolling() {
        ActivityController<WebActivity> web = payWithAlipay("o1");
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.get().webView.getSettings().getMixedContentMode());
        web.get().new PayJsBridge().payResult(0);
        web.destroy();
        assertEquals("pay.fail o1 60004 ", awaitCall("pay."));
        assertEquals(3, server.received.stream().filter(r -> r.startsWith("/member/thirdpay/v1.0.1.3/queryPropSubStatus")).count());
    }

    @Test
    public void paidOrderSucceeds() throws Exception {
        ActivityController<WebActivity> web = payWithAlipay("o2");
        server.setPaid("o2");
        web.get().new PayJsBridge().payResult(0);
        web.destroy();
        assertEquals("pay.success o2", awaitCall("pay."));
    }

    @Test
    public void pageResultsDecideWithoutPolling() {
        ActivityController<WebActivity> web = payWithAlipay("o3");
        web.get().new PayJsBridge().payResult(2);
        web.get().new PayJsBridge().payResult(7); // out of range: ignored
        web.destroy();
        assertEquals("pay.fail o3 60004 支付失败", awaitCall("pay."));

        web = payWithAlipay("o4");
        web.get().new PayJsBridge().payResult(1);
        web.destroy();
        assertEquals("pay.success o4", awaitCall("pay.success"));
    }

    @Test
    public void pageResultAfterPollingStartedClosesTheLoadingDialog() {
        payWithAlipay("o7").destroy();
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Message paid = new Message();
        paid.what = 1;
        MessageDispatcher.getInstance().handleMessage(paid);
        assertFalse(loading.isShowing());
        assertEquals("pay.success o7", awaitCall("pay."));
    }

    @Test
    public void missingPayAppGivesATipInsteadOfAnErrorPage() {
        WebActivity page = payWithAlipay("o8").get();
        shadowOf(game.getApplication()).checkActivities(true);
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "alipays://platformapi/startapp"));
        Host.until(() -> "未安装支付宝客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weChatMissingFailsAndCloseCancels() {
        PayDialog dialog = openPayDialog("o5");
        assertEquals("星际游戏", dialog.gameNameView.getText().toString());
        assertEquals("￥6.00", dialog.priceView.getText().toString());
        dialog.payButton.performClick();
        assertEquals("pay.fail o5 60004 未安装微信客户端", awaitCall("pay."));

        dialog = openPayDialog("o6");
        dialog.closeButton.performClick();
        assertEquals("pay.cancel o6", awaitCall("pay.cancel"));
    }

    @Test
    public void serverRefusalIsAFailure() {
        PayManager manager = new PayManager();
        manager.setCallback(new PayManager.PayCallback() {
            public void success() { calls.add("status.success"); }
            public void onError(String code, String msg) { calls.add("status.error"); }
        });
        manager.queryPayStatus("no-such-order");
        assertEquals("status.error", awaitCall("status."));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }
}
