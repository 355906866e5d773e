/*
 * MiguSdk.onCloudMessage calls reply when eventResult holds, and fail otherwise.
 */
package com.obvovo.cpsdk.callback;

import com.obvovo.cpsdk.bean.AdvertReplyBean;

/**
 * 云广告回调
 */
public interface AdvertCallback {
    void reply(AdvertReplyBean advertReplyBean);

    void fail(String code, String msg);
}
