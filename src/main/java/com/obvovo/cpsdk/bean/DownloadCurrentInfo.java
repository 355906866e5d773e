/*
 * A plain holder with no logic; fields stay 0 until set.
 */
package com.obvovo.cpsdk.bean;

/**
 * 当前下载进度: 百分比, 已下载字节, 速度(KB/s)
 */
public class DownloadCurrentInfo {
    public int currentPercent;
    public long currentSize;
    public double currentSpeed;
}
