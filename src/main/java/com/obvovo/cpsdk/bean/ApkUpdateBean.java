/*
 * Reads an update description from JSON. Missing keys fall back to false, "" and 0, so a reply
 * without url gives an empty url rather than null.
 */
package com.obvovo.cpsdk.bean;

import org.json.JSONObject;

/**
 * 游戏更新信息
 */
public class ApkUpdateBean {
    public boolean forceUpgradeFlag;
    public String url;
    public String apkname;
    public long totalSize;

    public ApkUpdateBean(JSONObject json) {
        forceUpgradeFlag = json.optBoolean("forceUpgradeFlag");
        url = json.optString("url");
        apkname = json.optString("apkname");
        totalSize = json.optLong("totalSize");
    }

    @Override
    public String toString() {
        return "ApkUpdateBean{forceUpgradeFlag=" + forceUpgradeFlag + ", url='" + url + "', apkname='" + apkname
                + "', totalSize=" + totalSize + "}";
    }
}
