/*
 * Shows a blocking progress dialog whose theme and layout are found by resource name; back presses
 * and outside touches cannot close it, so the caller must dismiss it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.telvebex.gamehall.util.ResourceUtil;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, ResourceUtil.getStyleId("MiguDialogTheme"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("migu_progress_dialog"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
