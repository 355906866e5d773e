/*
 * Robolectric tests of the cloud mode, where login, pay, adverts and other messages travel over
 * the MessageSDK or LPMessageSDK stubs and replies arrive through MiguSdk.onCloudMessage. calls
 * collects each callback as text, and its first entry is the start-up login.
 */
package com.obvovo.cpsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cloudgame.lpmessage.LPMessageSDK;
import com.cloudplay.messagesdk.CloudClient;
import com.cloudplay.messagesdk.MessageSDK;
import com.obvovo.cpsdk.utils.MiguUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudTest extends SdkTestBase {

    @Override
    protected boolean cloud() {
        return true;
    }

    @Test
    public void startUpAsksLoginInfoAndLoginRepliesReachTheGame() {
        // The cloud user id is "cu" plus the hex hash of the stub device id; a hash of 255 would
        // give "cuff".
        String user = "cu" + Integer.toHexString(CloudClient.deviceId.hashCode());
        assertEquals("login.success " + user, calls.get(0));
        assertEquals(user, MiguUtils.getUserid());
        // A cloud start-up sets the source to "1" instead of the default "0".
        assertEquals("1", MiguUtils.getSource());
        calls.clear();
        ObvoVo.getInstance().login(game, "cc1");
        assertEquals("login.success " + user, calls.get(0));
        // The reply clears the pending login timeout, so no late timeout failure follows the
        // success.
        assertFalse(ObvoVo.getInstance().getHandler().hasMessages(ObvoVo.MSG_CLOUDLOGIN_TIMEO));
    }

    @Test
    public void payAdvertAndOtherMessages() {
        ObvoVo.getInstance().pay(game, "星际游戏", "cc1", "acc1", "o1", 600, "金币");
        CloudClient.paid = true;
        ObvoVo.getInstance().pay(game, "星际游戏", "cc1", "acc1", "o2", 600, "金币");
        ObvoVo.getInstance().startCloudAd(game, "cc1", "interaction", 2);
        ObvoVo.getInstance().sendOtherMessage("{\"eventType\":70001,\"hello\":1}");
        ObvoVo.getInstance().cloudpaytoCp("cc1", "WX", "o3", "http://pay");
        // Indexes start at 1 because calls still holds the start-up login at 0.
        assertEquals("pay.fail o1 60004 unpaid", calls.get(1));
        assertEquals("pay.success o2", calls.get(2));
        assertEquals("ad.reply advertId:ad2 advertType:interaction adShow:true adClick:false adClose:true", calls.get(3));
        assertEquals("other.message {\"eventType\":70001,\"hello\":1}", calls.get(4));
        // Five entries in all, because cloudpaytoCp adds none to calls.
        assertEquals(5, calls.size());
    }

    @Test
    public void sendFailuresReachTheCallbacks() {
        MessageSDK.sendFails = true;
        String[] cpPay = new String[1];
        MiguSdk.setCpPayCallback((payType, orderId) -> cpPay[0] = payType + " " + orderId);
        calls.clear();
        ObvoVo.getInstance().login(game, "cc1");
        ObvoVo.getInstance().pay(game, "星际游戏", "cc1", "acc1", "o1", 600, "金币");
        ObvoVo.getInstance().startCloudAd(game, "cc1", "banner", 1);
        ObvoVo.getInstance().sendOtherMessage("hi");
        ObvoVo.getInstance().cloudpaytoCp("cc1", "AP", "o4", "http://pay");
        // With sendFails set, each job fails on send with its own code: 50002 for login, 60002 for
        // pay, 70002 for the advert, 80002 for the other message.
        assertEquals("login.fail 50002 Send cloud login request fail", calls.get(0));
        assertEquals("pay.fail o1 60002 Send cloud pay request fail", calls.get(1));
        assertEquals("ad.fail 70002 channel broken", calls.get(2));
        assertEquals("other.fail 80002 Send other cloud message fail", calls.get(3));
        // A failed send does not stop cloudpaytoCp from reaching the CP pay callback with the pay
        // type and order id.
        assertEquals("AP o4", cpPay[0]);
        assertFalse(ObvoVo.getInstance().getHandler().hasMessages(ObvoVo.MSG_CLOUDLOGIN_TIMEO));
    }

    @Test
    public void secondChannelCarriesTheJobsWhenTheFirstIsOff() {
        MessageSDK.runningCloud = false;
        LPMessageSDK.runningCloud = true;
        try {
            calls.clear();
            ObvoVo.getInstance().login(game, "cc1");
            ObvoVo.getInstance().startCloudAd(game, "cc1", "rewardvideo", 3);
            // With the first channel off, login and the advert still get replies, so both went
            // over the second channel.
            assertTrue(calls.get(0).startsWith("login.success cu"));
            assertTrue(calls.get(1).startsWith("ad.reply advertId:ad3 advertType:rewardvideo adShow:true"));
        } finally {
            // Reset so that later tests start with the second channel off.
            LPMessageSDK.runningCloud = false;
        }
    }

    @Test
    public void replyRules() {
        calls.clear();
        MiguSdk.onCloudMessage("{\"eventType\":20002,\"eventResult\":true,\"user\":{\"deviceId\":\"d\"}}");
        MiguSdk.onCloudMessage("{\"eventType\":20002,\"eventResult\":false,\"eventResultDesc\":\"denied\"}");
        MiguSdk.onCloudMessage("{\"eventType\":30001,\"eventResult\":true}");
        MiguSdk.onCloudMessage("{\"eventType\":40001,\"eventResult\":false,\"Content\":{\"reason\":\"no fill\"}}");
        // A successful login reply without a userId fails with 50004; a refused one passes
        // eventResultDesc on with 50005.
        assertEquals("login.fail 50004 Dismiss userId field in login reply", calls.get(0));
        assertEquals("login.fail 50005 denied", calls.get(1));
        // A pay reply without orderId fails with an empty order id, hence the two spaces; a
        // refused advert reports Content.reason with 70003.
        assertEquals("pay.fail  60003 Dismiss orderId field in pay reply", calls.get(2));
        assertEquals("ad.fail 70003 no fill", calls.get(3));
    }

    @Test
    public void timeoutHandlerFailsOnlyAnUnsentLogin() throws Exception {
        // With isSented_login 1, the login timeout still records code 50003 to the log server; the
        // pay send timeout with isSented_pay 0 records 60001.
        ObvoVo.isSented_login = 1;
        ObvoVo.getInstance().getHandler().sendEmptyMessage(ObvoVo.MSG_CLOUDLOGIN_TIMEO);
        ObvoVo.isSented_pay = 0;
        ObvoVo.getInstance().getHandler().sendEmptyMessage(ObvoVo.MSG_CLOUDPAY_SND_TIMEO);
        awaitLog("50003");
        awaitLog("60001");
        calls.clear();
        ObvoVo.isSented_login = 0;
        ObvoVo.getInstance().getHandler().sendEmptyMessage(ObvoVo.MSG_CLOUDLOGIN_TIMEO);
        // With isSented_login 0, the timeout reaches the login callback as failure 50003.
        assertEquals("login.fail 50003 Wait cloud login reply time out", awaitCall("login."));

        Thread timeoutThread = ObvoVo.getInstance().mHandleThread;
        ObvoVo.getInstance().onDestroy(game);
        // onDestroy ends the handler thread within 2 s and drops the login callback; onCreate then
        // brings the SDK back up.
        timeoutThread.join(2000);
        assertFalse(timeoutThread.isAlive());
        assertNull(MiguSdk.getmLogincallback());
        ObvoVo.getInstance().onCreate(game, false);
    }

    /**
     * Waits for a request to the log server's recordLog path whose body holds the given code as
     * its "code" field.
     */
    private void awaitLog(String code) {
        com.obvovo.example.Host.until(() -> server.received.stream()
                .anyMatch(r -> r.startsWith("/logServer/cpSdk/recordLog ") && r.contains("\"code\":\"" + code + "\"")));
    }
}
