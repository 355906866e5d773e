package com.obvovo.cpsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.dialog.PayDialog;
import cn.telvebex.gamehall.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocalPayTest extends SdkTestBase {

    private PayDialog openPayDialog(String orderId) {
        ObvoVo.getInstance().pay(game, "星际游戏", "cc1", "acc1", orderId, 600, "金币");
        return (PayDialog) ShadowDialog.getLatestDialog();
    }

    /** Chooses Alipay and pays: the page opens on the order's pay URL; returns its controller. */
    private ActivityController<WebActivity> payWithAlipay(String orderId) {
        PayDialog dialog = openPayDialog(orderId);
        dialog.alipayButton.performClick();
        dialog.payButton.performClick();
        com.obvovo.example.Host.until(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(server.base + "pay/page?orderId=" + orderId, page.getStringExtra("url"));
        return Robolectric.buildActivity(WebActivity.class, page).setup();
    }

    @Test
    public void unpaidOrderFailsAfterPolling() {
        ActivityController<WebActivity> web = payWithAlipay("o1");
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
}
