/*
 * Handles each payment status response by writing resultData.payStatus into PayManager and acting
 * on it. "0" schedules another query two seconds later through PayStatusPoller. "1" reports
 * success, "2" reports an error, and any other value reports nothing and ends polling. A missing
 * result or a request failure also reports an error; failures show the message as a toast first.
 */
package app.pay;

import app.http.MainThreadCallback;

import app.util.ToastUtil;

import android.os.Handler;
import android.text.TextUtils;

import cn.telvebex.gamehall.model.bean.pay.PayPropResult;

public class PayStatusCallback extends MainThreadCallback<PayPropResult> {
    public final String orderId;
    public final PayManager manager;

    public PayStatusCallback(PayManager manager, String orderId) {
        this.manager = manager;
        this.orderId = orderId;
    }

    @Override
    public void handleSuccess(PayPropResult result) {
        super.handleSuccess(result);
        if (result != null && result.resultData != null) {
            // Stored on the manager so that, once the three-query limit is reached, queryPayStatus
            // can decide the outcome from the last status.
            manager.payStatus = result.resultData.payStatus;

            //0-订购中 1-订购成功 2-订购失败
            if (TextUtils.equals("0", manager.payStatus)) {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one.
                Handler handler = new Handler();
                handler.postDelayed(new PayStatusPoller(this), 2000);
            } else if (TextUtils.equals("1", manager.payStatus)) {
                if (manager.callback != null) {
                    manager.callback.success();
                }
            } else if (TextUtils.equals("2", manager.payStatus)) {
                if (manager.callback != null) {
                    manager.callback.onError("", "");
                }
            }
        } else if (manager.callback != null) {
            // A response without resultData is treated as an error, and polling stops.
            manager.callback.onError("", "");
        }
    }

    @Override
    public void handleFailureWithCode(String code, String message) {
        super.handleFailureWithCode(code, message);

        // The server message is only toasted; the callback gets empty code and message strings.
        ToastUtil.showToast(message);

        if (manager.callback != null) {
            manager.callback.onError("", "");
        }
    }

    @Override
    public void handleFailure(String message) {
        super.handleFailure(message);

        ToastUtil.showToast(message);

        if (manager.callback != null) {
            manager.callback.onError("", "");
        }
    }
}
