/*
 * Declares the three outcomes a request reports: connection failure, server failure with a return
 * code, and success. Each receives the request's builder.
 */
package com.obvovo.cpsdk.http;

/**
 * @Description:配置统一http回调，配合http.HttpCallBack使用
 */

public abstract class BaseHttpCallBack<T> {
    //统一回调，配合HttpCallBack使用，不建议重写
    public abstract void baseConnectFail(HttpRequest.Builder call, String msg);
    public abstract void baseFail(HttpRequest.Builder call, String returnCode, String msg);
    public abstract void baseSuccess(HttpRequest.Builder builder,Object response);

}
