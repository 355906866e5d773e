/*
 * Receives OkHttp's result for one request and turns it into HttpCallback outcomes. A transport
 * failure becomes onFailure unless the call was cancelled. A response body is read as text,
 * decrypted through the client when decryptResponse is set, logged, and parsed with Gson. A parsed
 * BaseRspBean succeeds only with return code 000000 and otherwise reports its code and message.
 * With rawResponse set, whatever was parsed counts as success, and every other path, including
 * exceptions, reports onFailureWithCode with an empty code.
 */
package app.http;

import android.text.TextUtils;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import com.google.gson.Gson;
import com.obvovo.cpsdk.utils.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkCallback implements Callback
{

    public final HttpClientUtils client;

    public final HttpRequest.RequestBuilder request;

    public final HttpCallback callback;

    public OkCallback(HttpClientUtils client, HttpCallback callback, HttpRequest.RequestBuilder request)
    {
        this.client = client;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException exception)
    {
        // Cancelled calls report nothing and are not logged.
        if(!call.isCanceled())
        {
            if(callback != null)
            {
                callback.onFailure(request, exception.getMessage());
                Logger.logDebug(client.logTag, "response-connect-fail:" + request.url + exception.getMessage());
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Call call, Response response)
    {
        try
        {

            ResponseBody rbody = response.body();
            if(rbody == null)
            {
                if(callback != null)
                {
                    callback.onFailureWithCode(request, "", "请求失败");
                }
                Logger.logDebug(client.logTag, "response-fail:" + request.url + "return null");
                return;
            }

            // string() reads the whole body and can be consumed only once, so the text is kept in
            // content from here on.
            String content = rbody.string();

            if(request.decryptResponse)
            {
                content = client.decrypt(content);
            }

            Logger.logDebug(client.logTag, "response-content:" + request.url + content);

            if(!TextUtils.isEmpty(content))
            {
                Gson gson = new Gson();

                // 无法解析时保留原始内容
                Object responseData = content;

                // With rawResponse set or a callback present, parsing targets the callback's type
                // argument from getGenericClass, and if that is null the raw string stays as
                // responseData. BaseRspBean is used only when there is neither a callback nor
                // rawResponse.
                if(request.rawResponse || callback != null)
                {
                    Class<?> clazz = client.getGenericClass(callback, 0);
                    if(clazz != null)
                    {
                        responseData = gson.fromJson(content, clazz);
                    }
                }
                else
                {
                    responseData = gson.fromJson(content, BaseRspBean.class);
                }

                // A parsed type that is not a BaseRspBean, or the unparsed string, falls to the
                // else branch, which fails unless rawResponse is set.
                if(!request.rawResponse && responseData != null && responseData instanceof BaseRspBean)
                {
                    BaseRspBean rsp = (BaseRspBean) responseData;
                    String code = rsp.returnCode;
                    String message = rsp.message;
                    // TextUtils.equals treats a null returnCode as a mismatch, so the failure is
                    // reported with a null code.
                    if(!TextUtils.equals(code, "000000"))
                    {
                        if(callback != null)
                        {
                            callback.onFailureWithCode(request, code, message);
                        }
                    }
                    else
                    {
                        if(callback != null)
                        {
                            callback.onSuccess(request, responseData);
                        }
                    }
                }
                else
                {
                    if(request.rawResponse)
                    {
                        if(callback != null)
                        {
                            callback.onSuccess(request, responseData);
                        }
                    }
                    else
                    {
                        if(callback != null)
                        {
                            callback.onFailureWithCode(request, "", "请求失败");
                        }
                    }
                }

            }
            else
            {
                // Empty content, including after decryption, fails without any parsing.
                if(callback != null)
                {
                    callback.onFailureWithCode(request, "", "请求失败");
                }
            }
        }
        catch(Exception e)
        {
            // An exception from reading, decrypting, parsing or from inside a callback ends up
            // here. If onSuccess itself threw, the callback then also receives a failure.
            e.printStackTrace();

            if(callback != null)
            {
                callback.onFailureWithCode(request, "", "请求失败");
            }

        }
    }
}
