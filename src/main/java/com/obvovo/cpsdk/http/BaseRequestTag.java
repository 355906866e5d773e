/*
 * Two public fields with no checks; timeout stays 0 unless set.
 */
package com.obvovo.cpsdk.http;

/**
 * The tag of an OkHttpClientUtils request: its url and timeout.
 */
public class BaseRequestTag {
    public String url;
    public int timeout;
}
