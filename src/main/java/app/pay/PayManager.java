/*
 * Runs a purchase in two stages that share this object's state. startPay posts the order details,
 * and PayUrlCallback opens a web page at the returned payment URL. queryPayStatus then polls the
 * order status. Each PayStatusCallback stores the latest status in payStatus and, while it is "0",
 * schedules the next poll through PayStatusPoller. queryCount caps polling at three requests per
 * payment, and callback receives the final success or error.
 */
package app.pay;

import app.config.AppConfig;

import app.http.HttpRequest;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayManager {
    public PayCallback callback;
    public int queryCount;
    public String payStatus;

    public PayManager() {
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void startPay(Activity activity, String contentCode, String gameAccount, String orderId, int orderAmount, String propName, String payType) {
        // Reset so each new payment gets its full three status queries.
        queryCount = 0;

        Map<String, Object> param = new HashMap<>();
        param.put("contentCode", contentCode);
        param.put("gameAccount", gameAccount);
        param.put("orderId", orderId);
        param.put("orderAmount", orderAmount);
        param.put("propName", propName);
        param.put("payType", payType);

        param.put("type", 1);
        // The result page URL carries the order id as its query parameter.
        param.put("pageUrl", AppConfig.payResultUrl + "?orderId=" + orderId);

        new HttpRequest.RequestBuilder()
                .setUrl("member/thirdpay/v1.0.4.3/propertySubscribeWebWithPrice")
                .setBody(param)
                .setCallback(new PayUrlCallback(this, activity, orderId, payType))
                .build()
                .execute();
    }

    public void queryPayStatus(String orderId) {
        // queryCount rises before each request, so with statuses "0","0","0" the calls send
        // queries 1–3 and the fourth call reports from the last stored status: "0" gives onError.
        if (queryCount < 3) { //最多轮询3次
            queryCount++;
            Map<String, String> param = new HashMap<>();
            param.put("orderId", orderId);

            new HttpRequest.RequestBuilder()
                    .setUrl("member/thirdpay/v1.0.1.3/queryPropSubStatus")
                    .setBody(param)
                    .setCallback(new PayStatusCallback(this, orderId))
                    .build()
                    .execute();
        } else {
            // A status that is not "0", "1" or "2", including null when no query ever succeeded,
            // reports nothing to the callback.
            if (TextUtils.equals("0", payStatus)) {
                if (callback != null) {
                    callback.onError("", "");
                }
            } else if (TextUtils.equals("1", payStatus)) {
                if (callback != null) {
                    callback.success();
                }
            } else if (TextUtils.equals("2", payStatus)) {
                if (callback != null) {
                    callback.onError("", "");
                }
            }
        }
    }

    public interface PayCallback {
        void success();

        void onError(String errorCode, String errorMessage);
    }
}
