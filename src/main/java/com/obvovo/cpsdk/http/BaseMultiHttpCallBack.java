/*
 * A second listener without the builder that receives the same three outcomes, so failures of any
 * request can be handled in one shared place.
 */
package com.obvovo.cpsdk.http;

/**
 * 这里是为了实现所有接口的失败都可以统一做出一些处理，在业务层，只需要实现success回调即可
 */
public abstract class BaseMultiHttpCallBack {
    //统一回调
    public abstract void baseConnectFail( String msg);

    public abstract void baseFail( String returnCode, String msg);

    public abstract void baseSuccess( Object response);
}
