/*
 * Wraps android.util.Log behind per-level switches, so every message goes out under the shared
 * cpsdk tag with the caller's tag as a prefix.
 */
package com.obvovo.cpsdk.utils;

import android.util.Log;

import app.config.AppConfig;

/**
 * 日志管理. logDebug and logError are the pay and login layer's logs, shown only when
 * AppConfig.debugMode is set.
 */
public class Logger {
    public static final String TAG = "cpsdk";
    public static boolean WTF = false;
    /**
     * By default only error and warning output is enabled.
     */
    public static boolean E = true;
    public static boolean W = true;
    public static boolean D = false;
    public static boolean I = false;
    public static boolean V = false;

    public static void setDebugMode(boolean isDebug) {
        // Passing false leaves the switches as they are, so this method cannot turn debug output
        // off again.
        if (isDebug) {
            WTF = true;
            E = true;
            W = true;
            D = true;
            I = true;
            V = true;
        }
    }

    public static void d(String tag, String msg) {
        if (D) {
            Log.d(TAG, tag + ":" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (E) {
            Log.e(TAG, tag + ":" + msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (E) {
            Log.e(TAG, tag + ":" + msg, throwable);
        }
    }

    public static void i(String tag, String msg) {
        if (I) {
            Log.i(TAG, tag + ":" + msg);
        }
    }

    public static void v(String tag, String msg) {
        if (V) {
            // Verbose messages are written at info level.
            Log.i(TAG, tag + ":" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (W) {
            Log.w(TAG, tag + ":" + msg);
        }
    }

    public static void wtf(String tag, String msg) {
        if (WTF) {
            Log.wtf(TAG, tag + ":" + msg);
        }
    }

    public static void wtf(String tag, String msg, Throwable throwable) {
        if (WTF) {
            Log.wtf(TAG, tag + ":" + msg, throwable);
        }
    }

    /**
     * Depends only on AppConfig.debugMode, not on setDebugMode. Writes under the caller's tag
     * without the cpsdk prefix.
     */
    public static void logDebug(String tag, String log) {
        if (AppConfig.debugMode) {
            Log.d(tag, log);
        }
    }

    public static void logError(String tag, String log) {
        if (AppConfig.debugMode) {
            Log.e(tag, log);
        }
    }
}
