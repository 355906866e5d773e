/*
 * Set through MiguSdk.setAvoidGameListener and cleared by MiguSdk.destory.
 */
package com.obvovo.cpsdk.callback;

/**
 * 防沉迷禁止游戏时回调
 */
public interface AvoidGameListener {
    void avoidGame();
}
