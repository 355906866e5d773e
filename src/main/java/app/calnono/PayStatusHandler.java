/*
 * Drives a payment attempt from messages dispatched through MessageDispatcher, switching on
 * msg.what. A value of 0 makes sure a loading dialog is up and asks the PayManager of pay to query
 * orderId, 1 reports success, and 2 or 3 report failure. The dialog lives in pay and is read and
 * replaced only through the ObvoVoPay static accessors, the same slot PayResultListener dismisses.
 * Success and failure both unregister this listener, dismiss the dialog, toast, send an analytics
 * event and then call resultCallback if it is set. Any other what value is ignored.
 */
package app.calnono;

import app.bi.BiEvent;
import app.dialog.LoadingDialog;
import app.util.MessageDispatcher;
import app.util.ToastUtil;

import android.app.Activity;
import android.os.Message;

import com.obvovo.gamepay.ObvoVoPay;
import com.obvovo.gamepay.ObvoVoPayResultCallback;

/**
 * 支付状态消息监听器
 */
public class PayStatusHandler implements MessageDispatcher.MessageListener {
    public final ObvoVoPay pay;
    public final Activity activity;
    public final String orderId;
    public final String itemName;
    public final int amount;
    public final String contentCode;
    public final String channel;
    public final ObvoVoPayResultCallback resultCallback;

    public PayStatusHandler(ObvoVoPay pay, Activity activity, String orderId,
                            String itemName, int amount, String contentCode, String channel,
                            ObvoVoPayResultCallback resultCallback) {
        this.pay = pay;
        this.activity = activity;
        this.orderId = orderId;
        this.itemName = itemName;
        this.amount = amount;
        this.contentCode = contentCode;
        this.channel = channel;
        this.resultCallback = resultCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 显示加载框
            case 0:
                // A new dialog is built only while the activity is valid and no dialog is showing.
                // Repeated what=0 messages therefore keep the dialog already on screen instead of
                // stacking new ones.
                if (!ObvoVoPay.isActivityInvalid(pay, activity)
                        && (ObvoVoPay.getDialog(pay) == null
                        || !ObvoVoPay.getDialog(pay).isShowing())) {
                    ObvoVoPay.setDialog(pay, new LoadingDialog(activity));
                    ObvoVoPay.getDialog(pay).show();
                }

                // The query runs on every what=0 message, even when the activity was invalid and
                // no dialog was shown.
                ObvoVoPay.getPayManager(pay).queryPayStatus(orderId);
                break;

            // 支付成功
            case 1:
                // Detaches and closes the loading dialog before notifying, so later dispatches no
                // longer reach this handler.
                MessageDispatcher.getInstance().removeListener(this);
                ObvoVoPay.dismissDialog(pay);
                ToastUtil.showToast("支付成功");
                // Sends the same sdkcloudpay_2 event, field for field, as
                // PayResultListener.success.
                new BiEvent.EventBuilder("sdkcloudpay_2", "道具支付弹窗")
                        .setReserved8("订购成功弹窗")
                        .setReserved5(itemName)
                        .setReserved16(amount + "")
                        .setGameId(contentCode)
                        .setReserved9(channel.equals("WX") ? "微信" : "支付宝")
                        .send();
                if (null != resultCallback) {
                    resultCallback.success();
                }
                break;

            // 支付失败
            case 2:
            // Values 2 and 3 are handled identically. The reason is the fixed text 支付失败 rather
            // than a server message, and no error code is recorded.
            case 3:
                MessageDispatcher.getInstance().removeListener(this);
                ObvoVoPay.dismissDialog(pay);
                ToastUtil.showToast("支付失败");
                new BiEvent.EventBuilder("sdkcloudpay_3", "道具支付弹窗")
                        .setReserved8("订购失败弹窗")
                        .setReason("支付失败")
                        .setReserved5(itemName)
                        .setReserved16(amount + "")
                        .setGameId(contentCode)
                        .setReserved9(channel.equals("WX") ? "微信" : "支付宝")
                        .send();
                if (null != resultCallback) {
                    // fail receives the same fixed text that the toast shows.
                    resultCallback.fail("支付失败");
                }
                break;
        }
    }
}
