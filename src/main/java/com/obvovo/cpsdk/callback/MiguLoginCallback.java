/*
 * Success comes only after gameLoginIn has run; fail carries an ErrorRecord code.
 */
package com.obvovo.cpsdk.callback;

import com.obvovo.cpsdk.bean.LoginReplyBean;

/**
 * 登录结果回调
 */
public interface MiguLoginCallback {
    void success(LoginReplyBean loginReplyBean);

    void fail(String code, String msg);
}
