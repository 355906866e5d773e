/*
 * Static helpers that end the game process, read free storage and launch the APK installer.
 */
package com.obvovo.cpsdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.StatFs;

import java.io.File;

public class AppUtil {

    /**
     * Closes the game: its activity and then its process.
     */
    public static void killGame(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
        // Runs even when activity is null, so the process always ends; finishAffinity first closes
        // the task's activities.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Free bytes where the SDK keeps its files.
     */
    public static long getAvailableSize() {
        // StatFs reports the bytes free to apps on the filesystem that holds the SDK root
        // directory.
        String root = FileUtil.getRootDirectory(app.util.AppContext.getContext());
        StatFs statFs = new StatFs(root);
        return statFs.getAvailableBytes();
    }

    /**
     * Hands the APK at path to the package installer.
     */
    public static void installApp(Activity activity, String path) {
        // A missing activity, a null path or an absent file only logs and returns; nothing is
        // thrown.
        if (activity == null || path == null || !new File(path).exists()) {
            Logger.e("AppUtil", "no apk to install: " + path);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Any exception from the launch, such as no activity able to handle the intent, is
            // logged instead of thrown.
            activity.startActivity(intent);
        } catch (Exception e) {
            Logger.e("AppUtil", "install fail: " + e.toString());
        }
    }
}
