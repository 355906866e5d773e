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
    public final String productId;
    public final int amount;
    public final String productName;
    public final ObvoVoPayResultCallback resultCallback;
    public final Activity activity;
    public final String appId;
    public final String subject;
    public final String extraInfo;

    public PayChannelAction(ObvoVoPay pay, String productId, int amount, String productName,
                            ObvoVoPayResultCallback resultCallback, Activity activity,
                            String appId, String subject, String extraInfo) {
        this.pay = pay;
        this.productId = productId;
        this.amount = amount;
        this.productName = productName;
        this.resultCallback = resultCallback;
        this.activity = activity;
        this.appId = appId;
        this.subject = subject;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onConfirm(String channel) {
        // The click is logged before the WeChat install check, so it is recorded even when that
        // check ends the payment. Any channel other than exactly "WX" is labelled 支付宝. channel
        // must not be null.
        new BiEvent.EventBuilder("sdkcloudpay_1", "道具支付弹窗")
                .setReserved8("点击 道具支付弹窗-支付")
                .setReserved5(productId)
                .setReserved16("" + amount)
                .setGameId(productName)
                .setReserved9(channel.equals("WX") ? "微信" : "支付宝")
                .send();

        // If the WeChat client is missing, payment never starts. The caller still gets fail with
        // the toast text, so it is not left waiting.
        if (channel.equalsIgnoreCase("WX")
                && !DeviceUtil.isPackageInstalled("com.tencent.mm")) {
            ToastUtil.showToast("未安装微信客户端");
            if (resultCallback != null) {
                resultCallback.fail("未安装微信客户端");
            }
            return;
        }
        ObvoVoPay.startPay(pay, activity, appId, productName,
                subject, extraInfo, amount, productId, channel, resultCallback);
    }

    /**
     * Only forwards the cancel. Nothing else is torn down here.
     */
    @Override
    public void cancel() {
        if (resultCallback != null) {
            resultCallback.cancel();
        }
    }
}
