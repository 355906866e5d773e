package app.http;

/**
 * The tag of a request: its retry count and url. A new instance is the default value of
 * RequestBuilder.tag.
 */
public class ErrorInfo{
	
	public int retryCount;
	
	public String url;

}
