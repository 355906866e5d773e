/*
 * Shows a short toast with the stored text when run.
 */
package app.util;

import android.widget.Toast;

public final class ToastRunnable implements Runnable {

    public final CharSequence text;

    public ToastRunnable(CharSequence text) {
        this.text = text;
    }

    @Override
    public void run() {
        // The field is read directly so that a missing context skips the toast instead of letting
        // getContext throw.
        if (AppContext.context != null) {
            Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT)
                    .show();
        }
    }

}
