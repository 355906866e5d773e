/*
 * Handles the response to the purchase request. A returned resultData launches WebActivity with
 * the payment URL gwURL, the order id and the pay type as extras, and the callback is not called
 * here. A missing result or any request failure calls onError on the owner's callback with empty
 * strings. On failure the server message is shown as a toast first.
 */
package app.pay;

import app.http.MainThreadCallback;

import app.util.ToastUtil;

import android.app.Activity;
import android.content.Intent;

import cn.telvebex.gamehall.model.bean.pay.PayUrlBean;
import cn.telvebex.gamehall.ui.activity.WebActivity;

public class PayUrlCallback extends MainThreadCallback<PayUrlBean> {
    public final Activity activity;
    public final String orderId;
    public final PayManager owner;
    public final String payType;

    public PayUrlCallback(PayManager owner, Activity activity, String orderId, String payType) {
        this.owner = owner;
        this.activity = activity;
        this.orderId = orderId;
        this.payType = payType;
    }

    @Override
    public void handleSuccess(PayUrlBean result) {
        super.handleSuccess(result);

        if (result != null && result.resultData != null) {
            // The activity given to startPay is used as the Intent context and to start the web
            // page.
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", result.resultData.gwURL);
            intent.putExtra("orderId", orderId);
            intent.putExtra("payType", payType);
            activity.startActivity(intent);
        } else {
            if (owner.callback != null) {
                owner.callback.onError("", "");
            }
        }
    }

    @Override
    public void handleFailureWithCode(String code, String message) {
        super.handleFailureWithCode(code, message);

        // Both failure handlers toast the server message, then report a blank error to the payment
        // callback.
        ToastUtil.showToast(message);

        if (owner.callback != null) {
            owner.callback.onError("", "");
        }
    }

    @Override
    public void handleFailure(String message) {
        super.handleFailure(message);

        ToastUtil.showToast(message);
        if (owner.callback != null) {
            owner.callback.onError("", "");
        }
    }
}
