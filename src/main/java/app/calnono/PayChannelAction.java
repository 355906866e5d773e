/*
 * Turns the channel picked in the payment dialog into the start of a payment. onConfirm logs a
 * click event with the item, amount, game id and channel. It then refuses WX when that client's
 * package is not installed, by toasting and failing the result callback, and otherwise passes the
 * order data stored by the constructor to ObvoVoPay.startPay. cancel only forwards to the
 * callback.
 */
package app.calnono;

import app.bi.BiEvent;
import app.dialog.PayDialog;
import app.util.DeviceUtil;
import app.util.ToastUtil;

import android.app.Activity;

import com.obvovo.gamepay.ObvoVoPay;
import com.obvovo.gamepay.ObvoVoPayResultCallback;

/**
 * 支付弹窗选择渠道后的回调
 */
public class PayChannelAction implements PayDialog.PayDialogCallback {
    public final ObvoVoPay pay;
    public final String itemName;
    public final int amount;
    public final String contentCode;
    public final ObvoVoPayResultCallback resultCallback;
    public final Activity activity;
    public final String gameName;
    public final String gameAccount;
    public final String orderId;

    public PayChannelAction(ObvoVoPay pay, String itemName, int amount, String contentCode,
                            ObvoVoPayResultCallback resultCallback, Activity activity,
                            String gameName, String gameAccount, String orderId) {
        this.pay = pay;
        this.itemName = itemName;
        this.amount = amount;
        this.contentCode = contentCode;
        this.resultCallback = resultCallback;
        this.activity = activity;
        this.gameName = gameName;
        this.gameAccount = gameAccount;
        this.orderId = orderId;
    }

    @Override
    public void onConfirm(String channel) {
        // The label check is case-sensitive, so only exactly "WX" logs the WX label and any other
        // value, including "wx", logs the other one. A null channel throws here, before anything
        // else runs.
        new BiEvent.EventBuilder("sdkcloudpay_1", "道具支付弹窗")
                .setReserved8("点击 道具支付弹窗-支付")
                .setReserved5(itemName)
                .setReserved16("" + amount)
                .setGameId(contentCode)
                .setReserved9(channel.equals("WX") ? "微信" : "支付宝")
                .send();

        // Unlike the label, this check ignores case, so "wx" is also blocked when the client is
        // missing.
        if (channel.equalsIgnoreCase("WX")
                && !DeviceUtil.isPackageInstalled("com.tencent.mm")) {
            ToastUtil.showToast("未安装微信客户端");
            if (resultCallback != null) {
                resultCallback.fail("未安装微信客户端");
            }
            // Returning here means startPay never runs for this attempt, and the caller learns of
            // it only through fail.
            return;
        }
        // resultCallback is passed on unchanged and may be null.
        ObvoVoPay.startPay(pay, activity, gameName, contentCode,
                gameAccount, orderId, amount, itemName, channel, resultCallback);
    }

    @Override
    public void cancel() {
        // With a null callback, cancel does nothing at all.
        if (resultCallback != null) {
            resultCallback.cancel();
        }
    }
}
