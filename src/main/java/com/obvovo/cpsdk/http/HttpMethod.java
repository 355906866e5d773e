/*
 * The two request methods; HttpRequest.Builder starts with POST and switches through get() or
 * post().
 */
package com.obvovo.cpsdk.http;

/**
 * 支持GET和POST方式
 *
 */

public enum HttpMethod {
    GET,
    POST,
}
