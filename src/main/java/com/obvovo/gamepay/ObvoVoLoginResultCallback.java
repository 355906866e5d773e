package com.obvovo.gamepay;

import java.util.Map;

/**
 * Des 登录结果接口
 */
public interface ObvoVoLoginResultCallback {
    /**
     * otherInfo carries extra login result fields beyond device id, user id and token.
     */
    void success(String deviceId, String userId, String token, Map<String,Object> otherInfo);
    void fail(String message);
}
