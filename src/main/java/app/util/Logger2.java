package app.util;

import android.util.Log;

import app.config.AppConfig;

public class Logger2 {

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
