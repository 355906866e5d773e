/*
 * Closes out one payment attempt when PayManager reports its final result. Both onError and
 * success follow the same order: toast, send an analytics event with the item, amount, game id and
 * channel, unregister statusHandler from the MessageDispatcher singleton, and dismiss the dialog
 * held for pay. Only then do they notify resultCallback, if one was given. PayStatusHandler sends
 * the same event ids and fields, so a success reported through either path gives the same
 * sdkcloudpay_2 record.
 */
package app.calnono;

import app.bi.BiEvent;
import app.pay.PayManager;
import app.util.MessageDispatcher;
import app.util.ToastUtil;

import com.obvovo.gamepay.ObvoVoPay;
import com.obvovo.gamepay.ObvoVoPayResultCallback;

/**
 * 支付回调结果监听器
 */
public class PayResultListener implements PayManager.PayCallback {
    public final ObvoVoPay pay;
    public final String itemName;
    public final int amount;
    public final String contentCode;
    public final String channel;
    public final MessageDispatcher.MessageListener statusHandler;
    public final ObvoVoPayResultCallback resultCallback;

    public PayResultListener(ObvoVoPay pay, String itemName, int amount, String contentCode,
                             String channel, MessageDispatcher.MessageListener statusHandler,
                             ObvoVoPayResultCallback resultCallback) {
        this.pay = pay;
        this.itemName = itemName;
        this.amount = amount;
        this.contentCode = contentCode;
        this.channel = channel;
        this.statusHandler = statusHandler;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onError(String code, String msg) {
        // The message from PayManager is shown to the user exactly as received.
        ToastUtil.showToast(msg);
        // The error code goes to reserved6 and the message to reason. PayStatusHandler's failure
        // event records no code and uses a fixed reason instead.
        new BiEvent.EventBuilder("sdkcloudpay_3", "道具支付弹窗")
                .setReserved8("订购失败弹窗")
                .setReserved6(code)
                .setReason(msg)
                .setReserved5(itemName)
                .setReserved16(amount + "")
                .setGameId(contentCode)
                .setReserved9(channel.equals("WX") ? "微信" : "支付宝")
                .send();
        // Unregistering and dismissing happen before the callback, so the callback runs with the
        // dialog already closed.
        MessageDispatcher.getInstance().removeListener(statusHandler);
        ObvoVoPay.dismissDialog(pay);
        if (null != resultCallback) {
            resultCallback.fail(msg);
        }
    }

    @Override
    public void success() {
        ToastUtil.showToast("支付成功");
        new BiEvent.EventBuilder("sdkcloudpay_2", "道具支付弹窗")
                .setReserved8("订购成功弹窗")
                .setReserved5(itemName)
                .setReserved16(amount + "")
                .setGameId(contentCode)
                .setReserved9(channel.equals("WX") ? "微信" : "支付宝")
                .send();
        // Same teardown, in the same order, as onError.
        MessageDispatcher.getInstance().removeListener(statusHandler);
        ObvoVoPay.dismissDialog(pay);
        if (null != resultCallback) {
            resultCallback.success();
        }
    }
}
