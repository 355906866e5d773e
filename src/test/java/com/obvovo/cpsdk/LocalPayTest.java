package com.obvovo.cpsdk;

import static org.junit.Assert.assertEquals;


import app.dialog.PayDialog;
import app.pay.PayManager;
import cn.telvebex.gamehall.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalPayTest extends SdkTestBase {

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
