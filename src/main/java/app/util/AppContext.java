/*
 * Process-wide context holder read by every static helper here; init must run first, or getContext
 * throws.
 */
package app.util;

import android.content.Context;

import java.util.regex.Pattern;

public final class AppContext {

    public static Context context;

    public static Pattern pattern = Pattern.compile("^[2-9]*$");

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("please initsdk first");
        }
        return context;
    }

    public static void init(Context context) {
        // The application context is stored, not the one passed in, so an Activity handed to init
        // is not retained.
        AppContext.context = context.getApplicationContext();
    }
}
