/*
 * Answers whether this app may install packages: releases before Android 8 always allow it, and
 * later ones ask the package manager.
 */
package com.obvovo.cpsdk.utils;

import android.app.Activity;
import android.os.Build;

public class PermissionUtil {

    /**
     * From Android 8 on, installing an APK needs the user's leave for this app.
     */
    public static boolean hasInstallApkPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        return activity.getPackageManager().canRequestPackageInstalls();
    }
}
