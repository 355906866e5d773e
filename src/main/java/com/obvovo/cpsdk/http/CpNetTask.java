/*
 * Base class for one request whose subclass supplies the method, URL, body items and response
 * parsing. execute or executeSync builds a fresh CpHttpUtil with this task's timeout and headers,
 * encodes the body items as a query string for GET or as a JSON object for POST, and sends the
 * result to the listener. Successful text goes through onNetResponse first; failures become
 * CpNetResult(false, errorText). Headers must be added before execute, while the listener is read
 * only when the result arrives.
 */
package com.obvovo.cpsdk.http;

import android.net.Uri;

import com.obvovo.cpsdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CpNetTask {

	public static String TAG = "CpNetTask";


    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;

	public int mConnectTimeout;

    public abstract int getMethod();

    public abstract String getUrl();

	public abstract List<RequestBodyItem> getRequestBody();

	public CpHttpUtil mHttpUtil;

	public OnRequestListener mRequestListener;

	public Map<String, String> mHeaders = new HashMap<>();

	/**
	 * 构造GET请求地址
	 */
	private String getParam() {//拼接url+"?"+参数
		// Example: items a=1 and b=2 give url?a=1&b=2. Keys and values are URL-encoded.
		List<RequestBodyItem> body = getRequestBody();
		// With no items the bare URL is used, so no trailing "?" appears.
		if (body == null || body.isEmpty()){
			return getUrl();
		}
        StringBuffer param = new StringBuffer(getUrl());
		param.append('?');
		if (body.size() > 0) {
			for (RequestBodyItem item : body) {
				param.append(Uri.encode(item.getKey()))
						.append('=')
						.append(Uri.encode(item.getValue()))
						.append('&');
			}
		}
		// Removes the final "&" left by the loop; the list is non-empty here, so at least one was
		// appended.
		param.deleteCharAt(param.length() - 1);
		return param.toString();
	}

	/**
	 * If put throws, for example on a null key, the items already added are still sent.
	 */
	private String postParam(){
		List<RequestBodyItem> body = getRequestBody();
		JSONObject param = new JSONObject();
		if (body != null && body.size() > 0){
			try {
				for (RequestBodyItem item : body){
					param.put(item.getKey(), item.getValue());
				}
			} catch (JSONException e) {
				Logger.e(TAG, e.toString());
			}
		}
		// URLs ending in /logServer/zq/cvlog get the object wrapped in a one-element JSON array,
		// e.g. [{"a":"1"}].
		if (getUrl().endsWith("/logServer/zq/cvlog")) {
			return "[" + param.toString() + "]";
		}
		return param.toString();
	}



	/**
	 * 设置http请求头
	 * @param key
	 * @param value
	 */
	public void addHeader(String key,String value){
		// A later call with the same key overwrites the earlier value instead of adding a second
		// header.
		mHeaders.put(key, value);
		Logger.e("Head","add head:<"+key+", "+value+">");
	}

	/********************
	 * 其他接口
	 *****************/

	public void execute() {
		// A new CpHttpUtil on each call, so every execution gets its own client and callback, and
		// cancel reaches only the most recent one.
		mHttpUtil = new CpHttpUtil(mConnectTimeout);
		mHttpUtil.registerCallback(new CpHttpUtil.OnNetResponse() {
			@Override
			public void onResponse(boolean isSuccess, String result) {
				// The log line rebuilds the parameters by calling the subclass getters a second
				// time.
				Logger.d(TAG,
						(METHOD_GET == getMethod() ? "GET" : "POST") + "  "
								+ getUrl()
								+ " ,param:" + (METHOD_GET == getMethod() ? getParam() : postParam())
								+ "\nresult:" + result);
				if (isSuccess) {
					// In execute this runs on an OkHttp worker thread, so onNetResponse and the
					// listener are not on the main thread.
					CpNetResult responseResult = onNetResponse(result);
					if (null != mRequestListener) {
						mRequestListener.onNetResult(responseResult);
					}
				} else {
					if (null != mRequestListener) {
						CpNetResult fail = new CpNetResult(false, result);
						mRequestListener.onNetResult(fail);
					}
				}
			}
		});
		// The map is passed by reference, not copied.
		mHttpUtil.setHeaders(mHeaders);
		// A method that is neither GET nor POST sends nothing, and no callback ever fires.
		if (METHOD_GET == getMethod()){
			mHttpUtil.get(getParam());
		}else if (METHOD_POST == getMethod()){
			mHttpUtil.postJson(getUrl(), postParam());
		}
	}

	/**
	 * Same flow as execute, but it blocks and delivers the result on the caller's thread before
	 * returning, so it must not be called on the main thread.
	 */
	public void executeSync(){
		mHttpUtil = new CpHttpUtil(mConnectTimeout);
		mHttpUtil.registerCallback(new CpHttpUtil.OnNetResponse() {
			@Override
			public void onResponse(boolean isSuccess, String result) {
				Logger.i(TAG,
						(METHOD_GET == getMethod() ? "GET" : "POST") + "  "
								+ getUrl()
								+ " ,param:" + (METHOD_GET == getMethod() ? getParam() : postParam())
								+ "\nresult:" + result);
				if (isSuccess) {
					CpNetResult responseResult = onNetResponse(result);
					if (null != mRequestListener) {
						mRequestListener.onNetResult(responseResult);
					}
				} else {
					if (null != mRequestListener) {
						CpNetResult fail = new CpNetResult(false, result);
						mRequestListener.onNetResult(fail);
					}
				}
			}
		});
		mHttpUtil.setHeaders(mHeaders);
		if (METHOD_GET == getMethod()){
			mHttpUtil.getSync(getParam());
		}else if (METHOD_POST == getMethod()){
			mHttpUtil.postJsonSync(getUrl(), postParam());
		}
	}

	/**
	 * Only detaches the callback so the result is dropped; the HTTP call itself still runs to
	 * completion.
	 */
	public void cancel() {
		if (null != mHttpUtil) mHttpUtil.registerCallback(null);
	}

	/**
	 * Called only when the transport succeeded and a body was read, so it also has to handle error
	 * payloads returned by the server.
	 */
	public abstract CpNetResult onNetResponse(String result);



	/**
	 * Connect timeout in seconds; 0 selects CpHttpUtil's 20-second default. It takes effect on the
	 * next execute.
	 */
	public void setTimeOutSeconds(int timeout) {
		this.mConnectTimeout = timeout;
	}

	public void setOnRequestListener(OnRequestListener listener) {
		this.mRequestListener = listener;
	}
}
