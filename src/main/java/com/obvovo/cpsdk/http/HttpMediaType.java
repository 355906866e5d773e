/*
 * Content kinds a request can declare; HttpRequest.Builder starts with JSON.
 */
package com.obvovo.cpsdk.http;

/**
 * 请求类型，默认Json请求
 *
 */

public enum HttpMediaType {
    JSON,
    IMAGE,
    FILE,
}
