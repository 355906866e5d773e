/*
 * Set through MiguSdk.setGuidLoginListener and cleared by MiguSdk.destory.
 */
package com.obvovo.cpsdk.callback;

/**
 * 防沉迷引导登录时回调，由CP拉起自己的登录
 */
public interface GuidLoginListener {
    void guidtoLogin();
}
