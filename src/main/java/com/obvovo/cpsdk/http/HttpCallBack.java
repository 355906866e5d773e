/*
 * Turns the three base outcomes into optional connectFail, fail and success hooks for subclasses
 * to override. Each base method first delivers to its hook, posting it to the main looper when the
 * builder's runOnMainThread is set or calling it inline otherwise. It then forwards the same
 * outcome to the builder's BaseMultiHttpCallBack, if one is set. Because posting only queues the
 * hook, the shared listener usually runs before a hook that is sent to the main thread.
 */
package com.obvovo.cpsdk.http;

import android.os.Handler;
import android.os.Looper;

/**
 * 返回前端统一回调
 * @param <T>
 */
public abstract class HttpCallBack<T> extends BaseHttpCallBack<T> {
    /**
     * 回调线程由请求的runOnMainThread决定
     *
     * @param msg
     */
    public void connectFail(String msg) {
    }


    /**
     * 回调线程由请求的runOnMainThread决定
     *
     * @param reCode 错误码
     * @param msg    错误信息
     */
    public void fail(String reCode, String msg) {
    }

    /**
     * 回调线程由请求的runOnMainThread决定
     *
     * @param response
     */
    public void success(T response) {
    }

    /**
     * 错误码回调
     * 已经统一处理错误信息
     *
     * @param call
     * @param msg
     */
    @Override
    public void baseConnectFail(HttpRequest.Builder call, final String msg) {
        // A new Handler on the main looper is created for each call; the posted hook runs only
        // after this method has returned.
        if (call.runOnMainThread) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connectFail(msg);
                }
            });
        } else {
            connectFail(msg);
        }
        // The shared listener is called on the current thread, whatever runOnMainThread says.
        if (call.baseMultiCallBack != null) {
            call.baseMultiCallBack.baseConnectFail(msg);
        }
    }

    /**
     * 返回失败
     *
     * @param call          请求构建器
     * @param returnCode    错误码
     * @param returnMessage 错误信息
     */
    @Override
    public void baseFail(HttpRequest.Builder call, final String returnCode, final String returnMessage) {
        // Code and message are final so the posted Runnable can capture them.
        if (call.runOnMainThread) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fail(returnCode, returnMessage);
                }
            });
        } else {
            fail(returnCode, returnMessage);
        }
        if (call.baseMultiCallBack != null) {
            call.baseMultiCallBack.baseFail(returnCode, returnMessage);
        }
    }


    /**
     * 业务回调
     * 注意，不要在这里前端弹吐丝等错误信息，统一处理，
     * 只有在有必要时才做业务处理，例如，注册成功后关闭当前界面
     *
     * @param object 返回的实体子类
     */

    public void baseSuccess(HttpRequest.Builder call, final Object object) {
        // Same delivery rule as the failure paths; the object is handed to success without any
        // type check against T.
        if (call.runOnMainThread) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    success((T) object);
                }

            });
        } else {
            success((T) object);

        }
        if (call.baseMultiCallBack != null) {
            call.baseMultiCallBack.baseSuccess(object);
        }
    }


}
