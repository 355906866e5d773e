/*
 * Runs an in-game item payment. requestPay records the player's game account, sends analytics
 * events, and, if the activity is still usable, opens a PayDialog whose PayChannelAction holds the
 * order details. startPay starts the PayManager flow, registers a PayStatusHandler with
 * MessageDispatcher, and then passes that same handler into the PayResultListener given to
 * PayManager, so both paths report to one ObvoVoPayResultCallback. The static helpers forward to a
 * given instance, and the loading dialog field is shared state that other classes reach through
 * them.
 */
package com.obvovo.gamepay;

import android.app.Activity;
import android.content.Context;

import app.bi.BiEvent;
import app.config.UserSession;
import app.dialog.LoadingDialog;
import app.dialog.PayDialog;
import app.calnono.PayChannelAction;
import app.calnono.PayResultListener;
import app.calnono.PayStatusHandler;
import app.pay.PayManager;
import app.util.BiReporter;
import app.util.MessageDispatcher;

import com.obvovo.cpsdk.utils.Logger;

/**
 * Des 支付相关
 */

public class ObvoVoPay {

    public PayManager payManager = new PayManager();
    /**
     * This loading dialog is shared. It is set through setDialog and closed through dismissDialog.
     */
    public LoadingDialog dialog;

    public String tag = "ObvoVoPay";

    // Static helpers that forward to the instance members
    public static LoadingDialog getDialog(ObvoVoPay pay) {
        return pay.dialog;
    }

    public static LoadingDialog setDialog(ObvoVoPay pay, LoadingDialog dialog) {
        pay.dialog = dialog;
        return dialog;
    }

    public static void startPay(ObvoVoPay pay, Activity activity, String gameName, String contentCode, String gameAccount, String orderId,
                                int itemPrice, String itemName, String payType, ObvoVoPayResultCallback callback) {
        pay.startPay(activity, gameName, contentCode, gameAccount, orderId, itemPrice, itemName, payType, callback);
    }

    public static boolean isActivityInvalid(ObvoVoPay pay, Context context) {
        return pay.isActivityInvalid(context);
    }

    public static PayManager getPayManager(ObvoVoPay pay) {
        return pay.payManager;
    }

    public static void dismissDialog(ObvoVoPay pay) {
        pay.dismissDialog();
    }

    public final void dismissDialog() {
        // The reference is cleared only when the dialog was showing. A dialog that is already
        // hidden keeps its reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final void startPay(Activity activity, String gameName, String contentCode, String gameAccount, String orderId, int itemPrice,
                          String itemName, String payType,ObvoVoPayResultCallback callback) {
        payManager.startPay(activity, contentCode, gameAccount, orderId, itemPrice, itemName, payType);
        // The handler is built first so that it can be registered with the dispatcher and also
        // given to the result listener.
        PayStatusHandler handler = new PayStatusHandler(this, activity, orderId, itemName, itemPrice, contentCode, payType, callback);
        MessageDispatcher.getInstance().addListener(handler);
        payManager.setCallback(new PayResultListener(this, itemName, itemPrice, contentCode, payType, handler,callback));
    }

    public final boolean isActivityInvalid(Context context) {
        // A null context counts as invalid. A non-Activity context is always valid. An Activity is
        // invalid only once it has been destroyed.
        return context == null || (context instanceof Activity && ((Activity) context).isDestroyed());
    }

    public void requestPay(Activity activity, String gameName, String contentCode, String gameAccount, String orderId, String itemName,int itemPrice,ObvoVoPayResultCallback callback) {
        Logger.logDebug(tag,"contentCode="+contentCode+";gameAccount="+gameAccount+";orderId="+orderId+";itemName="+itemName+";itemPrice="+itemPrice);
        UserSession.getInstance().gameAccount = gameAccount;
        BiReporter.reportLogin("1", 0L);
        // Both analytics calls run before the activity check, so they are sent even when no dialog
        // is shown.
        new BiEvent.EventBuilder("sdkcloudpay_0", "道具支付弹窗").setReserved8("进入 道具支付弹窗").setReserved5(itemName).setReserved16("" + itemPrice).setGameId(contentCode).send();
        if (isActivityInvalid(activity)) {
            return;
        }
        PayDialog payDialog = new PayDialog(activity);
        // The channel action holds everything needed for the order, including gameName,
        // gameAccount and orderId, which startPay later needs.
        payDialog.setCallback(new PayChannelAction(this, itemName, itemPrice, contentCode, callback, activity,gameName,gameAccount,orderId));
        payDialog.show();
        payDialog.setPayInfo(gameName, itemPrice, itemName);
    }


}
