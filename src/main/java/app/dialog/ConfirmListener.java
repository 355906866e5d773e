/*
 * Handles the pay button: it closes the dialog first, then hands the currently selected pay type
 * code to the callback when one is registered.
 */
package app.dialog;

import android.view.View;

public class ConfirmListener implements View.OnClickListener {

    public final PayDialog dialog;

    public ConfirmListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onConfirm(dialog.payType);
        }
    }
}
