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
    public void onSuccess(CloudLoginRspBean cloudLoginRspBean) {
        super.onSuccess(cloudLoginRspBean);
        if (cloudLoginRspBean != null && cloudLoginRspBean.resultData != null) {
            if (listener != null) {
                CloudLoginRspBean.Data resultData = cloudLoginRspBean.resultData;
                listener.onLoginSuccess(resultData.token);
            }
        } else {
            if (listener != null) {
                listener.onLoginFailed();
            }
        }
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        if (listener != null) {
            listener.onLoginFailed();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        if (listener != null) {
            listener.onLoginFailed();
        }
    }
}
