package app.http;

/**
 * A new instance is the default value of RequestBuilder.extra.
 */
public class ErrorInfo{
	
	public int code;
	
	public String message;

}
