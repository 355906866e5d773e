/*
 * Handles the close button: it dismisses the dialog and, when a callback is registered, reports
 * cancellation without passing any pay type.
 */
package app.dialog;

import android.view.View;

public class DialogCancelListener implements View.OnClickListener {
    public final PayDialog dialog;

    public DialogCancelListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.cancel();
        }
    }
}
