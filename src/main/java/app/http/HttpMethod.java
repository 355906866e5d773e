/*
 * Lists the supported HTTP verbs; RequestBuilder defaults to POST.
 */
package app.http;

public enum HttpMethod {
	
	GET, POST;

}
