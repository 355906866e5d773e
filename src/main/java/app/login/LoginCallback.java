/*
 * Turns the outcome of the login token request into a single LoginListener notification. A
 * response whose resultData is present yields onLoginSuccess with its token. A null response,
 * missing resultData, or either failure path yields onLoginFailed. Each handler first runs the
 * MainThreadCallback base handling, and the listener may be null.
 */
package app.login;

import app.http.MainThreadCallback;

import cn.telvebex.gamehall.model.bean.rsp.CloudLoginRspBean;

public class LoginCallback extends MainThreadCallback<CloudLoginRspBean> {
    public final LoginManager.LoginListener listener;
    public final LoginManager manager;

    public LoginCallback(LoginManager manager, LoginManager.LoginListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void handleSuccess(CloudLoginRspBean cloudLoginRspBean) {
        super.handleSuccess(cloudLoginRspBean);
        // Any success response lacking resultData counts as a failed login.
        if (cloudLoginRspBean != null && cloudLoginRspBean.resultData != null) {
            if (listener != null) {
                listener.onLoginSuccess(cloudLoginRspBean.resultData.token);
            }
        } else {
            if (listener != null) {
                listener.onLoginFailed();
            }
        }
    }

    @Override
    public void handleFailure(String message) {
        super.handleFailure(message);
        if (listener != null) {
            listener.onLoginFailed();
        }
    }

    @Override
    public void handleFailureWithCode(String code, String message) {
        super.handleFailureWithCode(code, message);
        if (listener != null) {
            listener.onLoginFailed();
        }
    }
}
