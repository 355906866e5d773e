/*
 * Receives the new network type first, then the previous one.
 */
package com.obvovo.cpsdk.callback;

/**
 * 网络变化监听: 0 移动网络, 1 wifi, 其它为无网络
 */
public interface INetworkChangeListener {
    void onNetWorkChangeListener(int now, int last);
}
