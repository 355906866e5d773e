/*
 * Adds full-screen window setup to ScreenUtil's static helpers.
 */
package com.obvovo.cpsdk.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.ScreenUtil;

/**
 * Screen size (from ScreenUtil) and full-screen windows.
 */
public class ScreenUtils extends ScreenUtil {

    public static void setFullScreen(Window window) {
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the status and navigation bars; with immersive sticky, a swipe shows them briefly
        // and they hide again without app code.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
