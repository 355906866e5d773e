package com.obvovo.gamepay;

import java.util.Map;

/**
 * Des 登录结果接口
 */
public interface ObvoVoLoginResultCallback {
    /**
     * otherInfo carries extra login result fields beyond account, token and nickname.
     */
    void success(String account, String token, String nickName, Map<String,Object> otherInfo);
    void fail(String message);
}
