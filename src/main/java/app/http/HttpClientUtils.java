/*
 * Builds and sends asynchronous OkHttp requests from an HttpRequest.RequestBuilder, through one
 * shared client with 10-second connect, read and write timeouts and no retry on connection
 * failure. performRequest runs a fixed sequence: attach an ErrorInfo tag, resolve the URL, build
 * the body, add headers, then enqueue. The string returned by buildBody is what signRequest hands
 * to RequestHeaders, so headers are computed over the same (possibly encrypted) text that is sent.
 * Results reach the builder's callback through an OkCallback that holds this instance and the
 * builder.
 */
package app.http;

import app.config.AppConfig;

import cn.telvebex.gamehall.util.AESSecretUtil;

import com.google.gson.Gson;
import com.obvovo.cpsdk.utils.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpClientUtils {

    public final int timeoutSeconds = 10;
    public OkHttpClient httpClient;
    public String baseUrl = AppConfig.baseUrl;
    public final String defaultCode = "000000";
    public final String emptyValue = "";
    public String logTag = "OkHttpClientUtils";

    public final static HttpClientUtils getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The holder is initialised on the first getInstance call, so the shared instance is created
     * lazily and once, under the JVM's class-initialisation locking.
     */
    private static class InstanceHolder {
        private static final HttpClientUtils INSTANCE = new HttpClientUtils();

        private static HttpClientUtils get() {
            return INSTANCE;
        }
    }

    public HttpClientUtils() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
        // At most 200 calls run at once overall and 30 per host; further enqueued calls wait in
        // the dispatcher's queue.
        httpClient.dispatcher().setMaxRequests(200);
        httpClient.dispatcher().setMaxRequestsPerHost(30);
    }

    /**
     * Returns the class of the given type argument of the object's generic superclass, or null.
     */
    public final Class<?> getGenericClass(Object object, int index) {
        // Only the direct superclass is inspected: a class extending
        // MainThreadCallback<CloudLoginRspBean> gives CloudLoginRspBean for index 0, a non-generic
        // superclass gives null, and an index past the argument count throws
        // ArrayIndexOutOfBoundsException.
        Type genericSuperclass = object.getClass().getGenericSuperclass();
        if (genericSuperclass instanceof ParameterizedType) {
            return resolveClass(((ParameterizedType) genericSuperclass).getActualTypeArguments()[index], index);
        }
        return null;
    }

    /**
     * Resolves a type to a class, descending into the type argument at the given index of parameterized types.
     */
    public final Class<?> resolveClass(Type type, int index) {
        // The same index is reused at every nesting level, so with index 0 a Foo<List<Bar>>
        // argument resolves through List<Bar> to Bar, the innermost class; type variables,
        // wildcards and generic arrays give null.
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return resolveClass(((ParameterizedType) type).getActualTypeArguments()[index], index);
        }
        return null;
    }

    public void execute(final HttpRequest.RequestBuilder builder) {
        // A null builder is ignored silently and no callback fires.
        if (builder == null) {
            return;
        }

        performRequest(builder);
    }

    /**
     * 处理各种请求
     *
     * @param builder 请求的实体
     */
    public final void performRequest(final HttpRequest.RequestBuilder builder) {
        //生成请求
        Request.Builder requestBuilder = new Request.Builder();

        attachTag(builder, requestBuilder);

        setUrl(builder, requestBuilder);

        //生成body内容
        String body = buildBody(builder, requestBuilder);

        //sign请求
        signRequest(builder, requestBuilder, body);

        // Enqueued last because Request.Builder.build needs the URL, and the tag, body and headers
        // must already be on the builder when it is frozen into a Request.
        enqueueCall(builder, requestBuilder);
    }

    public final void attachTag(final HttpRequest.RequestBuilder builder, Request.Builder requestBuilder) {
        // A supplied tag must be an ErrorInfo or an IllegalArgumentException is thrown; that
        // object is changed in place, its url always overwritten and retryCount only when the
        // builder's is positive.
        if (builder.tag != null) {
            if (!(builder.tag instanceof ErrorInfo)) {
                throw new IllegalArgumentException("tag must extends BaseRequestTag");
            }

            ErrorInfo requestTag = (ErrorInfo) builder.tag;
            if (builder.retryCount > 0) {
                requestTag.retryCount = builder.retryCount;
            }
            requestTag.url = builder.url;

            requestBuilder.tag(builder.tag);
        } else {
            // Without a supplied tag a fresh ErrorInfo is attached, so every request carries a tag
            // holding its URL.
            ErrorInfo requestTag = new ErrorInfo();
            if (builder.retryCount > 0) {
                requestTag.retryCount = builder.retryCount;
            }
            requestTag.url = builder.url;

            requestBuilder.tag(requestTag);
        }
    }


    public final void setUrl(final HttpRequest.RequestBuilder builder, Request.Builder requestBuilder) {
        if (!builder.url.startsWith("http")) {
            requestBuilder.url(baseUrl + builder.url);
            Logger.logDebug(logTag, "url:" + baseUrl + builder.url);
        } else {
            requestBuilder.url(builder.url);
            Logger.logDebug(logTag, "url:" + builder.url);
        }
    }

    public final String buildBody(final HttpRequest.RequestBuilder builder, final Request.Builder requestBuilder) {
        // Stays empty for GET, IMAGE and FILE requests, so their headers are computed over "".
        String requestData = emptyValue;
        if (builder.bodyType == BodyType.JSON) {
            if (builder.method == HttpMethod.POST) {
                // A null body is sent as "{}".
                requestData = toJson(builder.body);

                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                // Encryption is applied after JSON serialisation, and the encrypted text is both
                // the posted body and the value returned for header signing.
                if (builder.encrypt) {
                    requestData = encrypt(requestData);
                }
                requestBuilder.post(RequestBody.create(mediaType, requestData));
            } else if (builder.method == HttpMethod.GET) {
                requestBuilder.get();
            }
        } else if (builder.bodyType == BodyType.IMAGE) {
            // The file's bytes are posted as the whole body, with no form wrapping.
            requestBuilder.post(RequestBody.create(MediaType.parse("image/png"), builder.file));
        } else if (builder.bodyType == BodyType.FILE) {
            MediaType mediaType = MediaType.parse("multipart/form-data;charset=utf-8");
            final RequestBody fileBody = RequestBody.create(mediaType, builder.file);
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            // Map entries become text form parts ahead of the file part named "file"; a key or
            // value that is not a String throws ClassCastException here.
            if (builder.body instanceof Map<?, ?>) {
                for (Map.Entry<String, String> entry : ((Map<String, String>) builder.body).entrySet()) {
                    multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            multipartBuilder.addFormDataPart("file", builder.file.getName(), fileBody);

            RequestBody fileRequestBody = multipartBuilder.build();
            requestBuilder.post(fileRequestBody);
        }

        return requestData;
    }

    public final void signRequest(final HttpRequest.RequestBuilder builder, Request.Builder requestBuilder, String data) {
        // When rawResponse is set, no headers from RequestHeaders are added.
        if (!builder.rawResponse) {
            RequestHeaders.addHeaders(requestBuilder, data);
        }
    }

    public final void enqueueCall(final HttpRequest.RequestBuilder builder, Request.Builder requestBuilder) {
        Request request = requestBuilder.build();

        // In debug mode every request header is logged, one "name:value" per line.
        if (AppConfig.debugMode) {
            Headers headers = request.headers();
            if (headers != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < headers.size(); i++) {
                    sb.append(headers.name(i) + ":" + headers.value(i) + "\n");
                }
                Logger.logDebug("request-header", sb.toString());
            }
        }

        // The call runs asynchronously on OkHttp's executor, and OkCallback receives this client,
        // the caller's callback and the builder.
        httpClient.newCall(request).enqueue(new OkCallback(this, builder.callback, builder));
    }

    public final String toJson(Object body) {
        if (body == null) {
            return "{}";
        }

        // If Gson throws, the stack trace is printed and an empty string is returned instead of
        // JSON.
        String requestParam = "";
        try {
            Gson gson = new Gson();
            requestParam = gson.toJson(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logDebug(logTag, "request-param:" + requestParam);

        return requestParam;
    }

    public final String decrypt(String cipher) {
        return AESSecretUtil.decryption(cipher);
    }

    public final String encrypt(String data) {
        return AESSecretUtil.encryption(data);
    }
}
