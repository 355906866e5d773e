/*
 * Reads device and package facts through AppContext, so every call needs AppContext.init first.
 * Failed lookups return null, false or a preset fallback instead of throwing, except for errors
 * raised by AppContext itself.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class DeviceUtil {

    public static String getAndroidId() {
        return Settings.Secure.getString(AppContext.getContext()
                .getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName(String packageName) {
        PackageInfo info = null;
        try {
            PackageManager packageManager = AppContext.getContext().getPackageManager();
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A package that is not installed gives null rather than an exception.
            return null;
        }

        return info != null ? info.versionName : null;
    }

    public static String getAppVersion() {
        final String packageName = AppContext.getContext().getPackageName();
        // This looks up the host app's own package, so the result is the app's own versionName.
        return getVersionName(packageName);
    }

    public static boolean isPackageInstalled(String packageName) {
        // Null or empty names return false without asking PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = AppContext.getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null;
    }

    public static String getImei() {
        String imei = "000000000000";
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // If this throws, for example when the phone-state permission is missing, the preset
            // fallback string is returned; getDeviceId can itself return null, and that null is
            // returned as is.
            imei = tm.getDeviceId();
        } catch (Exception e) {
        }
        return imei;
    }

}
