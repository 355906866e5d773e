/*
 * Collects request options in a mutable Builder and hands that builder to the OkHttpClientUtils
 * singleton to send or cancel. What travels is the builder, not the HttpRequest: the callbacks
 * receive it, and cancel passes the same instance that request sent. Defaults are POST, JSON,
 * requestSecret and responseSecret on, callbacks on the main thread, and a non-simple request.
 * Setters return the builder for chaining and can be called in any order before request.
 */
package com.obvovo.cpsdk.http;

import java.io.File;

/**
 * 请求封装类，只运用建造者模式处理，没有什么逻辑
 */

public class HttpRequest {

    /**
     * Public and shared, so changes made to the builder after build still affect later calls to
     * request and cancel.
     */
    public Builder builder;

    /**
     * A request made without arguments starts from a default Builder, which callers then fill
     * through the public builder field.
     */
    public HttpRequest() {
        this(new Builder());
    }

    private HttpRequest(Builder builder) {
        this.builder = builder;
    }

    //添加请求方法
    public void request() {
        OkHttpClientUtils.getInstance().request(builder);
    }

    //添加取消方法
    public void cancel() {
        OkHttpClientUtils.getInstance().cancel(builder);
    }

    public static final class Builder {
        /**
         * Starts as a BaseRequestTag object, but tag(String) replaces it with a plain string.
         */
        public Object tag;
        public String url;
        public Object params;
        public Object extendParams;
        public BaseHttpCallBack<?> httpCallBack; //这里是统一回调
        public BaseMultiHttpCallBack baseMultiCallBack;
        public HttpMethod httpMethod;
        public boolean requestSecret;
        public boolean responseSecret;
        //需要一个标志变量来定义当前请求是否需要上传文件
        public HttpMediaType httpMediaType;
        public File file;
        //请求回调是否在主线程，默认是在主线链中运行
        public boolean runOnMainThread;

        /**
         * Stays 0 unless timeout is called.
         */
        public int timeout;
        public boolean simpleRequest;

        public Builder() {
            tag = new BaseRequestTag();
            this.httpMethod = HttpMethod.POST;
            this.httpMediaType = HttpMediaType.JSON;
            this.requestSecret = true;
            this.responseSecret = true;
            this.runOnMainThread = true; //默认在主线链中运行
            this.simpleRequest = false;
        }

        /**
         * Wraps this same builder rather than a copy, so HttpRequests built from one Builder share
         * all their settings.
         */
        public HttpRequest build() {
            return new HttpRequest(this);
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder params(Object params) {
            this.params = params;
            return this;
        }

        public Builder extendParams(Object params) {
            this.extendParams = params;
            return this;
        }

        public Builder callBack(BaseHttpCallBack<?> callBack) {
            this.httpCallBack = callBack;
            return this;
        }

        public Builder baseMultiCallBack(BaseMultiHttpCallBack callBack) {
            this.baseMultiCallBack = callBack;
            return this;
        }

        /**
         * get and post only switch the method; the last call wins.
         */
        public Builder get() {
            this.httpMethod = HttpMethod.GET;
            return this;
        }

        public Builder post() {
            this.httpMethod = HttpMethod.POST;
            return this;
        }

        public Builder requestSecret(boolean requestSecret) {
            this.requestSecret = requestSecret;
            return this;
        }

        public Builder responseSecret(boolean responseSecret) {
            this.responseSecret = responseSecret;
            return this;
        }

        public Builder httpMediaType(HttpMediaType httpMediaType) {
            this.httpMediaType = httpMediaType;
            return this;
        }

        public Builder file(File file) {
            this.file = file;
            return this;
        }


        /**
         * Set it to false to have the hooks run directly on the thread that delivers the result.
         */
        public Builder runOnMainThread(boolean runOnMainThread) {
            this.runOnMainThread = runOnMainThread;
            return this;
        }

        /**
         * One-way: no setter turns simpleRequest back off.
         */
        public Builder simpleRequest() {
            this.simpleRequest = true;
            return this;
        }
    }
}
