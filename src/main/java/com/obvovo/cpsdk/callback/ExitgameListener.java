package com.obvovo.cpsdk.callback;

/**
 * @Description:SDK退出监听类,
 * 回调CP游戏退出以及清除token,清除具体由cp处理
 */
public interface ExitgameListener {
    /**
     * The SDK only signals exit here. Clearing any cached token is left to the game.
     */
    void exitGame();//游戏退出

    void clearLoginCache();//清除cp缓存的token信息

}
