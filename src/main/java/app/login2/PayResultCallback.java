/*
 * Receives the outcome of a LoginManager login started from the login page's JS bridge. It
 * forwards the result to the SDK's login callback, together with the device id from UserSession
 * and the user id captured at construction.
 */
package app.login2;

import app.config.UserSession;
import app.login.LoginManager;

import cn.telvebex.gamehall.ui.activity.LoginActivity;

import com.obvovo.gamepay.ObvoVoLoginResultCallback;
import com.obvovo.gamepay.ObvoVoSdk;

public class PayResultCallback implements LoginManager.LoginListener {

    public final LoginActivity.LoginJsBridge bridge;
    public final String userId;

    public PayResultCallback(LoginActivity.LoginJsBridge bridge, String userId) {
        this.bridge = bridge;
        this.userId = userId;
    }

    @Override
    public void onLoginSuccess(String token) {
        ObvoVoLoginResultCallback callback = ObvoVoSdk.loginCallback;
        if (callback != null) {
            // The activity is closed only when an SDK callback is registered; with no callback the
            // login page stays open.
            callback.success(UserSession.getInstance().deviceId, userId, token, null);
            bridge.loginActivity.finish();
        }
    }

    @Override
    public void onLoginFailed() {
        ObvoVoLoginResultCallback callback = ObvoVoSdk.loginCallback;
        if (callback != null) {
            callback.success(UserSession.getInstance().deviceId, userId, "", null);
            bridge.loginActivity.finish();
        }
    }

}
