/*
 * Receives the raw text of any cloud message whose eventType MiguSdk does not handle.
 */
package com.obvovo.cpsdk.callback;

/**
 * 透传消息回调
 */
public interface OtherMessageCallback {
    void message(String message);

    void fail(String code, String msg);
}
