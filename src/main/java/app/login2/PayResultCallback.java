package app.login2;

import app.config.UserSession;
import app.login.LoginManager;

import cn.telvebex.gamehall.ui.activity.LoginActivity;

import com.obvovo.gamepay.ObvoVoLoginResultCallback;
import com.obvovo.gamepay.ObvoVoSdk;

public class PayResultCallback implements LoginManager.LoginListener {

    public final LoginActivity.LoginJsBridge callback;
    public final String orderId;

    public PayResultCallback(LoginActivity.LoginJsBridge callback, String orderId) {
        this.callback = callback;
        this.orderId = orderId;
    }

    @Override
    public void onLoginSuccess(String token) {
        ObvoVoLoginResultCallback callback = ObvoVoSdk.loginCallback;
        if (callback != null) {
            callback.success(UserSession.getInstance().deviceId, orderId, token, null);
            this.callback.loginActivity.finish();
        }
    }

    @Override
    public void onLoginFailed() {
        ObvoVoLoginResultCallback callback = ObvoVoSdk.loginCallback;
        if (callback != null) {
            callback.success(UserSession.getInstance().deviceId, orderId, "", null);
            this.callback.loginActivity.finish();
        }
    }

}
