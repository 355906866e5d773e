/*
 * GameExample's callback stores the bean it receives, then prints it.
 */
package com.obvovo.cpsdk.callback;

import com.obvovo.cpsdk.bean.CertInfoBean;

/**
 * 查询实名认证信息回调
 */
public interface QueryCertCallback {
    void success(CertInfoBean certInfoBean);

    void fail(String msg);
}
