/*
 * Describes an update APK to download: its URL, size, file name and the full target path under the
 * app root directory's "apk" folder. It is Serializable, so it can be passed between components.
 */
package com.obvovo.cpsdk.bean;

import android.content.Context;

import com.obvovo.cpsdk.utils.FileUtil;

import java.io.File;
import java.io.Serializable;

public class UpdatePkgInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized forms readable after the class changes.
     */
    public static final long serialVersionUID = -2219806428051745558L;

    public String apkUrl = "";
    public String name = "updatepkg";
    public String downloadDir = "";
    public long apkSize = 0;
    public String apkAbsolutePath = "";

    public UpdatePkgInfo() {
    }


    public UpdatePkgInfo(Context cxt, ApkUpdateBean apkUpdateBean) {
        downloadDir = FileUtil.getRootDirectory(cxt) + File.separator + "apk";
        // A null bean keeps the default name, so the path ends in "apk/updatepkg.apk".
        if (apkUpdateBean != null) {
            this.apkUrl = apkUpdateBean.url;
            this.apkSize = apkUpdateBean.totalSize;
            this.name = apkUpdateBean.apkname;
        }

        String tmpName = this.name;
        // Adds the extension only when it is missing: "game" becomes "game.apk", while "game.apk"
        // stays as it is.
        if (!tmpName.endsWith(".apk")) {
            tmpName = this.name + ".apk";
        }
        apkAbsolutePath = downloadDir + File.separator + tmpName;
    }


    @Override
    public String toString() {
        return "UpdatePkgInfo{" +
                "apkUrl='" + apkUrl + '\'' +
                ", name='" + name + '\'' +
                ", downloadDir='" + downloadDir + '\'' +
                ", apkSize=" + apkSize +
                ", apkAbsolutePath='" + apkAbsolutePath + '\'' +
                '}';
    }
}
