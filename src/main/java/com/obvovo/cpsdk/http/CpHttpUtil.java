/*
 * Wraps one OkHttpClient to send GET or JSON POST requests, either enqueued or blocking, and
 * reports each outcome as a single (success, text) pair to one registered OnNetResponse. Headers
 * come from a map set beforehand and are copied into each request when it is built.
 * Request-building errors, transport failures and body-reading errors all go to callbackError,
 * while any readable body, whatever its HTTP status, goes to callbackSuccess. The callback has to
 * be registered before get or post; clearing it to null drops later results.
 */
package com.obvovo.cpsdk.http;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CpHttpUtil {
    public static final String TAG = "MiniHttpUtil";
    public static CpHttpUtil mInstance;
    public OkHttpClient mHttpClient;
    /**
     * Replaced wholesale by setHeaders rather than merged; it may end up null, which both request
     * builders tolerate.
     */
    public Map<String, String> mHeaders = new HashMap<>();

    //设置超时时间
    public CpHttpUtil(int timeout) {
        // A timeout of 0 selects 20 seconds. Only the connect timeout is set here, so read and
        // write timeouts keep OkHttp's defaults.
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout((timeout == 0 ? 20 : timeout), TimeUnit.SECONDS)
                .build();
    }

    /**
     * Passing a null trust manager array makes the TLS context use the platform's default trust
     * managers; if setup throws, null is returned.
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, (TrustManager[]) null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    public static class TrustAllCerts implements X509TrustManager {
        private TrustAllCerts() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[]{};
        }
    }

    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        private TrustAllHostnameVerifier() {
        }

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }

    /**
     * Replaces any earlier callback; passing null makes later results be dropped, which is how
     * CpNetTask.cancel stops delivery.
     */
    public void registerCallback(OnNetResponse callback) {
        this.mCallback = callback;
    }

    public OnNetResponse mCallback;

    /**
     * If the URL is malformed, builder.url throws, the error is reported and null is returned;
     * requestCall treats null as nothing to send.
     */
    private Request getRequest(String url) {
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(url);
            // 添加请求头
            if (mHeaders != null && !mHeaders.isEmpty()) {
                Iterator<Map.Entry<String, String>> iterator = mHeaders.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    // Entries with a null key or value are skipped, since OkHttp's addHeader
                    // rejects nulls.
                    if (next != null && next.getKey() != null && next.getValue() != null) {
                        builder.addHeader(next.getKey(), next.getValue());
                    }
                }
            }
            builder.get();
            return builder.build();
        } catch (Exception e) {
            callbackError(e.toString());
            return null;
        }
    }

    private Request postRequest(String url, String param) {
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(url);
            // 添加请求头
            if (mHeaders != null && !mHeaders.isEmpty()) {
                Iterator<Map.Entry<String, String>> iterator = mHeaders.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    if (next != null && next.getKey() != null && next.getValue() != null) {
                        builder.addHeader(next.getKey(), next.getValue());
                    }
                }
            }
            // The body is sent as the given text with a UTF-8 JSON media type; the text itself is
            // not checked to be JSON.
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    param));
            return builder.build();
        } catch (Exception e) {
            callbackError(e.toString());
            return null;
        }

    }

    /**
     * Returns at once after enqueueing; the callback later runs on an OkHttp worker thread, not on
     * Android's main thread.
     */
    private void requestCall(Request request) {

        if (request == null) {
            return;
        }

        final String url = request.url().url().toString();

        long startTime = System.currentTimeMillis();
        try {
            mHttpClient.newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            callbackError(e.toString());
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response != null) {
                                ResponseBody body = response.body();
                                if (body != null) {
                                    try {
                                        // string() reads the whole body and closes it; a
                                        // connection dropped mid-read throws here and is reported
                                        // as an error.
                                        String string = body.string();
                                        callbackSuccess(string);
                                    } catch (Exception e) {
                                        callbackError(e.toString());
                                    }
                                } else {
                                    callbackError("request ResponseBody is null");
                                }
                            } else {
                                callbackError("request Response is null");
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors thrown while creating or enqueuing the call are reported the same way as
            // network failures.
            e.printStackTrace();
            callbackError(e.toString());
        }
    }

    /**
     * Blocks the calling thread until the response arrives, so it must not run on Android's main
     * thread; the callback fires on the caller's thread before this method returns.
     */
    private void requestCallSync(Request request) {
        if (request == null) {
            return;
        }
        try {
            Response response = mHttpClient.newCall(request)
                    .execute();
            if (response != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    callbackSuccess(body.string());
                } else {
                    callbackError("Sync request ResponseBody is null");
                }
            } else {
                callbackError("Sync request Response is null");
            }
        } catch (Exception e) {
            callbackError(e.toString());
        }
    }

    /**
     * Both helpers read mCallback when a result arrives, so a callback cleared while a request is
     * in flight receives nothing.
     */
    private void callbackError(String error) {
        if (mCallback != null) {
            mCallback.onResponse(false, error);
        }
    }

    private void callbackSuccess(String result) {
        if (mCallback != null) {
            mCallback.onResponse(true, result);
        }
    }

    /**
     * Keeps the caller's map object itself, so later changes to that map affect requests built
     * afterwards.
     */
    public void setHeaders(Map<String, String> headers) {
        this.mHeaders = headers;
    }

    /**
     * The URL must already carry any query string; no parameters are added here.
     */
    public void get(String url) {
        requestCall(getRequest(url));
    }

    public void getSync(String url) {
        requestCallSync(getRequest(url));
    }

    public void postJson(String url, String param) {
        requestCall(postRequest(url, param));
    }

    public void postJsonSync(String url, String param) {
        requestCallSync(postRequest(url, param));
    }

    /**
     * When isSuccess is true, result is the raw body text; when false, it is an error description.
     */
    public interface OnNetResponse {
        public void onResponse(boolean isSuccess, String result);
    }

}
