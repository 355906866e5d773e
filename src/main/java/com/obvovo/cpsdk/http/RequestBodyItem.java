/*
 * Both fields are public, so the getters return whatever was assigned last, by the constructor or
 * not.
 */
package com.obvovo.cpsdk.http;

/**
 * One key and value of a CpNetTask request body.
 */
public class RequestBodyItem {
    public String key;
    public String value;

    public RequestBodyItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
