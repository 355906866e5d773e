package com.obvovo.cpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.telvebex.gamehall.ui.activity.WebActivity;

import com.obvovo.cpsdk.view.CpLimitDialog;
import com.obvovo.example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PayLimitTest extends SdkTestBase {

    @Override
    protected boolean antiAddiction() {
        return true;
    }

    private void payAndExpectLimit(String orderId, int amount, String code, String text) {
        ObvoVo.getInstance().pay(game, "星际游戏", "cc1", "acc1", orderId, amount, "金币");
        CpLimitDialog dialog = AntiAddictionTest.awaitLimitDialog(code);
        assertEquals(text, dialog.mTvtipconten.getText().toString());
        assertEquals("pay.fail " + orderId + "  ", awaitCall("pay.fail " + orderId));
        dialog.mbt_Left.performClick();
    }

    @Test
    public void limitsByAgeStopThePay() {
        ObvoVo.getInstance().gameLoginIn("u1");
        payAndExpectLimit("o1", 600, "020106", "根据国家规定，《未实名认证》的用户不能充值，请先完成实名认证。");
        AntiAddictionTest.certified(server, "u1", 6);
        payAndExpectLimit("o2", 600, "020107", "根据国家规定，《未满8周岁》的用户不能充值。");
        AntiAddictionTest.certified(server, "u1", 12);
        payAndExpectLimit("o3", 6000, "020108", "根据国家规定，8周岁以上未满16周岁的用户《单次充值》不能超过50元。");
        server.users.get("u1").monthPaid = 19800;
        payAndExpectLimit("o4", 600, "020109", "根据国家规定，8周岁以上未满16周岁的用户《每月充值》累计不能超过200元。");
        AntiAddictionTest.certified(server, "u1", 17);
        payAndExpectLimit("o5", 12000, "020110", "根据国家规定，16周岁以上未满18周岁的用户《单次充值》不能超过100元。");
        server.users.get("u1").monthPaid = 39800;
        payAndExpectLimit("o6", 600, "020111", "根据国家规定，16周岁以上未满18周岁的用户《每月充值》累计不能超过400元。");
        server.hourOfDay = () -> 23;
        payAndExpectLimit("o7", 100, "020112", "当前时段《不能充值》，请稍后再试。");
    }

    @Test
    public void payWithinTheLimitGoesOnAndIsReported() throws Exception {
        AntiAddictionTest.certified(server, "u2", 12);
        ObvoVo.getInstance().gameLoginIn("u2");
        ActivityController<WebActivity> web = payWithAlipay("o8");
        server.setPaid("o8");
        web.get().new PayJsBridge().payResult(0);
        web.destroy();
        assertEquals("pay.success o8", awaitCall("pay."));
        Host.until(() -> server.users.get("u2").monthPaid == 600);
        assertTrue(server.receivedPath("/user/distributionAntiAddiction/v1.0.4.6/propertySubscribe"));
    }
}
