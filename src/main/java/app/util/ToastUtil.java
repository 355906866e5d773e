/*
 * Posts a ToastRunnable to the main looper, so showToast can be called from any thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public final class ToastUtil {

    public static void showToast(CharSequence text) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new ToastRunnable(text));
    }

}
