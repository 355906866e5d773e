/*
 * Declares the three outcomes a request reports, each given the RequestBuilder that produced it.
 */
package app.http;

public abstract class HttpCallback<T>{
	
	public abstract void onSuccess(HttpRequest.RequestBuilder options, Object data);
	
	public abstract void onFailure(HttpRequest.RequestBuilder options, String msg);
	
	public abstract void onFailureWithCode(HttpRequest.RequestBuilder options, String retCode, String msg);

}
