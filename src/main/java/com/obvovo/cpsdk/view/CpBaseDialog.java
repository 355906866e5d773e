/*
 * Base dialog that reports why it closed. A dismiss listener passes mDismissType to an optional
 * OnCustomDismissListener, and the key listener or a subclass overwrites that field before the
 * dialog goes away. show() makes the window unfocusable while the full-screen settings are
 * applied.
 */
package com.obvovo.cpsdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.obvovo.cpsdk.utils.ScreenUtils;

public class CpBaseDialog extends Dialog {

    public static final int DIALOG_DIMISS_DEFAULT_BUTTON = 0;
    public static final int DIALOG_DIMISS_BACK = 1;
    public static final int DIALOG_DIMISS_OUTSIDE = 2;


    public boolean isHorizontal;
    public Activity mActivity;
    /**
     * Stays DIALOG_DIMISS_OUTSIDE unless a back press or a subclass sets another value, so any
     * other dismissal, even a plain dismiss() call, is reported as outside.
     */
    public int mDismissType = DIALOG_DIMISS_OUTSIDE;
    public OnCustomDismissListener mCustomListener;

    public CpBaseDialog(Activity activity, int theme) {
        super(activity, theme);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCustomListener != null) {
                    mCustomListener.onDismiss(mDismissType);
                }
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first event of a press counts, so repeats from a held key are ignored.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    mDismissType = DIALOG_DIMISS_BACK;
                }
                // Returning false leaves the back key to the default handling, which still cancels
                // the dialog when it is cancelable.
                return false;
            }
        });
    }


    @Override
    public void show() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        ScreenUtils.setFullScreen(getWindow());
        // Cleared only after the window is shown and set full screen, so the dialog can take focus
        // and receive key events again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void setCustomDismissListener(OnCustomDismissListener listener) {
        mCustomListener = listener;
    }

    public interface OnCustomDismissListener {
        void onDismiss(int type);
    }
}
