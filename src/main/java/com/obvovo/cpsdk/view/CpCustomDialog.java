/*
 * Single-message dialog with one button, built on CpBaseDialog. Callers set options through
 * chained setters, and onCreate reads them when the dialog is first created. Pressing the button
 * marks the dismissal as DIALOG_DIMISS_DEFAULT_BUTTON, closes the dialog and then runs the
 * caller's click listener.
 */
package com.obvovo.cpsdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvovo.cpsdk.utils.ResourcesUtils;

public class CpCustomDialog extends CpBaseDialog {
    public boolean mCancelable = true;
    public boolean mCanceledOnTouchOutside = true;
    public View.OnClickListener mCustomClickListener;
    public String mCustomButtonText;
    public CharSequence mContent;
    public Activity mActivity;


    public CpCustomDialog(Activity activity, int theme) {
        super(activity, theme);
        mActivity = activity;
    }

    public CpCustomDialog(Activity activity, CharSequence content) {
        this(activity, ResourcesUtils.getStyleId(activity, "cp_custom_dialog"));
        mActivity = activity;
        mContent = content;
    }

    /**
     * A String argument resolves to this overload rather than the CharSequence one, and both store
     * the text the same way.
     */
    public CpCustomDialog(Activity activity, String content) {
        this(activity, ResourcesUtils.getStyleId(activity, "cp_custom_dialog"));
        mActivity = activity;
        mContent = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getLayoutId(mActivity, "cp_dialog_custom"));

        View contentView = getWindow().getDecorView();

        TextView contentTv = contentView.findViewById(ResourcesUtils.getId(mActivity, "mini_custom_dialog_content"));
        Button button = contentView.findViewById(ResourcesUtils.getId(mActivity, "mini_custom_dialog_button"));
        // If the text is unset or empty, the button keeps the label defined in the layout.
        if (!TextUtils.isEmpty(mCustomButtonText)) {
            button.setText(mCustomButtonText);
        }
        contentTv.setText(mContent);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is set before dismiss() because dismissing fires the base dismiss listener,
                // which reads this field.
                mDismissType = DIALOG_DIMISS_DEFAULT_BUTTON;
                dismiss();
                if (mCustomClickListener != null) {
                    mCustomClickListener.onClick(v);
                }
            }
        });

        // These are applied here, so setEnableCancel and setEnableCanceledTouchOutside take effect
        // only when called before the dialog is first shown.
        setCancelable(mCancelable);
        setCanceledOnTouchOutside(mCanceledOnTouchOutside);
    }

    public CpCustomDialog setEnableCancel(boolean enable) {
        mCancelable = enable;
        return this;
    }

    public CpCustomDialog setEnableCanceledTouchOutside(boolean enable) {
        mCanceledOnTouchOutside = enable;
        return this;
    }

    /**
     * The listener is read at click time, so unlike the other setters this works after creation.
     * The dialog is already dismissed when the listener runs.
     */
    public CpCustomDialog setConfirmClick(View.OnClickListener customClickListener) {
        mCustomClickListener = customClickListener;
        return this;
    }

    public CpCustomDialog setButtonText(String text) {
        mCustomButtonText = text;
        return this;
    }

    @Override
    public void show() {
        super.show();

    }

}
