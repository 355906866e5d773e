/*
 * Builds asynchronous HTTP requests from HttpRequest.Builder descriptions, sends them through one
 * shared OkHttpClient, and turns each response into BaseHttpCallBack calls. request runs a fixed
 * sequence over one Request.Builder: tag, URL, body and media type, headers, then enqueue. The
 * body string made in the media-type step is handed on to the header step. Responses may be
 * decrypted, are parsed with Gson into the callback's generic type or BaseRspBean, and are checked
 * against SUCCESS_CODE before baseSuccess or baseFail is called. cancel finds calls by the same
 * tag object that addTag attached.
 */
package com.obvovo.cpsdk.http;

import android.text.TextUtils;
import android.util.Log;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.util.AESSecretUtil;

import com.google.gson.Gson;
import com.obvovo.cpsdk.utils.MiguUrl;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpClientUtils {

    /**
     * Lazy holder idiom: INSTANCE is created on first access to Holder, and the JVM's class
     * initialization makes that thread-safe. Holder.INSTANCE and getInstance return the same
     * object.
     */
    public static class Holder {
        public static final OkHttpClientUtils INSTANCE = new OkHttpClientUtils();
    }

    public static OkHttpClientUtils getInstance() {
        return Holder.INSTANCE;
    }

    public String TAG = OkHttpClientUtils.class.getSimpleName();

    /**
     * Seconds, applied in the constructor to the connect, read and write timeouts alike.
     */
    public final int DEFAULT_TIME_OUT = 10;
    public final String SUCCESS_CODE = "000000";
    public final String erroTips = "请求失败";

    public OkHttpClient okHttpClient;
    /**
     * Prepended to any builder.url that does not start with "http". It is public and mutable, and
     * addUrl reads it when each request is built, so a change affects only later requests.
     */
    public String prefix_url = MiguUrl.BI_URL;

    /**
     * With retryOnConnectionFailure off, a failed connection reaches onFailure once, with no
     * silent second attempt.
     */
    private OkHttpClientUtils() {

        okHttpClient = new OkHttpClient.Builder().connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)// 节点之间的连接的最大时间
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)// 读取一节点数据的最大时间
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)// 向一个节点写数据的最大时间
                .retryOnConnectionFailure(false)// 连接失败时不重试
                .build();
        // Calls above 200 in total or 30 per host wait in the dispatcher queue, which is why
        // cancel scans queuedCalls as well as runningCalls.
        okHttpClient.dispatcher().setMaxRequests(200);
        okHttpClient.dispatcher().setMaxRequestsPerHost(30);
    }

    /**
     * Matches with equals against each call's request tag. A builder without a tag does nothing.
     * When builder.tag was null, addTag attached a fresh BaseRequestTag that the builder does not
     * hold, so such requests cannot be matched here.
     */
    public void cancel(HttpRequest.Builder builder) {
        if (builder == null || builder.tag == null)
            return;
        // A cancelled call still reaches onFailure, but the isCanceled check there returns before
        // any callback runs.
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (call.request().tag() == null)
                continue;
            if (builder.tag.equals(call.request().tag()))
                call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (call.request().tag() == null)
                continue;
            if (builder.tag.equals(call.request().tag()))
                call.cancel();
        }
    }

    /**
     * A null builder is dropped with no callback at all.
     */
    public void request(HttpRequest.Builder builder) {
        if (builder == null) {
            return;
        }
        requestContent(builder);

    }

    /**
     * The order matters. addMediaType must run before addHeader because the body string it returns
     * is passed to CommonHeader.getHeader. addCallBack must run last because it builds the Request
     * and enqueues it.
     */
    private void requestContent(HttpRequest.Builder builder) {
        Request.Builder requestBuilder = new Request.Builder();
        // 添加tag
        addTag(builder, requestBuilder);
        // 添加url
        addUrl(builder, requestBuilder);
        // 添加http请求类型
        String content = addMediaType(builder, requestBuilder);
        // 添加请求头
        addHeader(builder, requestBuilder, content);
        // 添加回调方法
        addCallBack(builder, requestBuilder);
    }

    /**
     * A BaseRequestTag supplied by the caller is modified in place; any other tag, such as a
     * String, is attached as it is. timeout is overwritten only when builder.timeout > 0. url is
     * always copied unresolved, without prefix_url.
     */
    private void addTag(HttpRequest.Builder builder, Request.Builder requestBuilder) {
        if (builder.tag != null) {
            if (builder.tag instanceof BaseRequestTag) {
                BaseRequestTag tag = (BaseRequestTag) builder.tag;
                if (builder.timeout > 0) {
                    tag.timeout = builder.timeout;
                }
                tag.url = builder.url;
                requestBuilder.tag(builder.tag);
            } else {
                requestBuilder.tag(builder.tag);
            }
        } else {
            BaseRequestTag tag = new BaseRequestTag();
            if (builder.timeout > 0) {
                tag.timeout = builder.timeout;
            }
            tag.url = builder.url;
            requestBuilder.tag(tag);
        }
    }

    private void addUrl(HttpRequest.Builder builder, Request.Builder requestBuilder) {
        // "https" URLs also pass this check. A relative path is joined as-is with no separator
        // added, so prefix_url must end, or the path must begin, with the needed slash.
        if (!builder.url.startsWith("http")) {
            requestBuilder.url(prefix_url + builder.url);
            Log.d(TAG, "url:" + prefix_url + builder.url);
        } else {
            requestBuilder.url(builder.url);
            Log.d(TAG, "url:" + builder.url);
        }
    }

    /**
     * Same rule as addUrl, returning the resolved string instead of setting it.
     */
    private String getUrl(HttpRequest.Builder builder) {
        if (!builder.url.startsWith("http")) {
            return prefix_url + builder.url;
        }
        return builder.url;
    }

    /**
     * Returns the JSON body for a JSON POST, encrypted when requestSecret is set, and "" in every
     * other case. A JSON GET sends none of builder.params. IMAGE and FILE always POST whatever
     * httpMethod says.
     */
    private String addMediaType(HttpRequest.Builder builder, Request.Builder requestBuilder) {
        String content = "";
        if (builder.httpMediaType == HttpMediaType.JSON) {
            if (builder.httpMethod == HttpMethod.POST) {
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                // A null params object becomes "{}".
                content = buildParams(builder.params);
                // content is reassigned, so the header step receives the encrypted text, not the
                // plain JSON.
                if (builder.requestSecret)
                    content = encrypt(content);
                requestBuilder.post(RequestBody.create(mediaType, content));
            } else if (builder.httpMethod == HttpMethod.GET) {
                requestBuilder.get();
            }
        } else if (builder.httpMediaType == HttpMediaType.IMAGE) {
            requestBuilder.post(RequestBody.create(MediaType.parse("image/png"), builder.file));
        } else if (builder.httpMediaType == HttpMediaType.FILE) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=utf-8"),
                    builder.file);
            // 设置文件类型
            MultipartBody.Builder multipartBody = new MultipartBody.Builder();
            multipartBody.setType(MultipartBody.FORM);

            // Only Map params become text form fields, and the unchecked cast expects String keys
            // and values. Other params types are ignored here.
            if (builder.params instanceof Map<?, ?>) {
                Map<String, String> params = (Map<String, String>) builder.params;
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    multipartBody.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            // The file part, named "file", is always added after the text fields.
            multipartBody.addFormDataPart("file", builder.file.getName(), fileBody);
            requestBuilder.post(multipartBody.build());
        }
        return content;
    }

    /**
     * simpleRequest skips the common headers entirely, including the one computed from the body
     * string.
     */
    private void addHeader(HttpRequest.Builder builder, Request.Builder requestBuilder, String contentMD5) {
        if (!builder.simpleRequest) {
            CommonHeader.getHeader(requestBuilder, contentMD5);
        }
    }

    private void addCallBack(HttpRequest.Builder builder, Request.Builder requestBuilder) {
        BaseHttpCallBack callBack = builder.httpCallBack;
        Request request = requestBuilder.build();
        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on its worker threads, not the Android main thread, so
        // callback code that touches UI must switch threads itself.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled())
                    return;
                if (callBack != null) {
                    callBack.baseConnectFail(builder, e.getMessage());
                    Log.d(TAG, "response-connect-fail:" + builder.url + e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // No body counts as a failure with an empty code and the generic tip.
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        if (callBack != null) {
                            callBack.baseFail(builder, "", erroTips);
                        }
                        Log.d(TAG, "response-fail:" + builder.url + "return null");
                        return;
                    }
                    String str = responseBody.string();
                    // Decryption happens before logging and before the empty check, so an empty
                    // decrypted result is also reported as a failure.
                    if (builder.responseSecret) {
                        str = decrypt(str);
                    }
                    Log.d(TAG, "response-content:" + builder.url + str);

                    if (TextUtils.isEmpty(str)) {
                        if (callBack != null) {
                            callBack.baseFail(builder, "", erroTips);
                        }
                        return;
                    }

                    Gson gson = new Gson();
                    Class<?> clazz;
                    Object obj = str;
                    // 默认走BaseRspBean,只验证返回码,自定义需要验证的参数处理,传入builder.simpleRequest = true
                    if (builder.simpleRequest || callBack != null) {
                        clazz = getClassT(callBack, 0);
                        if (clazz != null)
                            obj = gson.fromJson(str, clazz);
                    } else {
                        clazz = BaseRspBean.class;
                        obj = gson.fromJson(str, clazz);
                    }

                    // simpleRequest passes the parsed object straight to baseSuccess with no
                    // return-code check. Otherwise anything that is not a BaseRspBean, including
                    // the raw string left when no type was found, is reported as a failure.
                    if (builder.simpleRequest || obj == null || !(obj instanceof BaseRspBean)) {
                        if (builder.simpleRequest) {
                            if (callBack != null)
                                callBack.baseSuccess(builder, obj);
                            return;
                        } else {
                            if (callBack != null)
                                callBack.baseFail(builder, "", erroTips);
                            return;
                        }
                    }
                    BaseRspBean rspBean = (BaseRspBean) obj;
                    String returnCode = rspBean.returnCode;
                    String desc = rspBean.message;

                    // TextUtils.equals treats a null returnCode as unequal, so a reply without the
                    // field fails with a null code and the server message.
                    if (!TextUtils.equals(returnCode, SUCCESS_CODE)) {
                        if (callBack != null) {
                            callBack.baseFail(builder, returnCode, desc);
                        }
                        return;
                    }
                    // This is the only success return. With no callback, control falls through to
                    // the end, where nothing happens either.
                    if (callBack != null) {
                        callBack.baseSuccess(builder, obj);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception in the try block ends here as a generic failure. That includes one
                // thrown by the callback's own baseSuccess, so a callback can receive baseFail
                // after a partial success.
                if (callBack != null) {
                    callBack.baseFail(builder, "", erroTips);
                }
            }
        });

    }

    /**
     * If Gson throws, "" is logged and returned, and that empty string becomes the POST body.
     */
    private String buildParams(Object object) {
        if (object == null) {
            return "{}";
        }
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "request-param:" + json);
        return json;
    }

    /**
     * Reads the generic superclass of the object's runtime class. object must be non-null, and
     * index must be within the type-argument count.
     */
    private Class<?> getClassT(Object object, int index) {
        Type type = object.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return checkType(((ParameterizedType) type).getActualTypeArguments()[index], index);
        }
        return null;
    }

    /**
     * Descends through nested parameterized types at the same index, so X<Map<K, V>> with index 0
     * resolves to K. Wildcards and type variables give null.
     */
    private Class<?> checkType(Type type, int index) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return checkType(((ParameterizedType) type).getActualTypeArguments()[index], index);
        }
        return null;
    }

    /**
     * Request encryption (requestSecret) and response decryption (responseSecret) are switched
     * independently, so either direction can be plain while the other is encrypted.
     */
    private String encrypt(String content) {
        return AESSecretUtil.encryption(content);
    }

    private String decrypt(String content) {
        return AESSecretUtil.decryption(content);
    }

}
