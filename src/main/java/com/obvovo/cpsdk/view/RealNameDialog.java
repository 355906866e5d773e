/*
 * Shows a real-name check dialog that the player cannot cancel. It collects a name and an ID-card
 * number, sends them to the certification task in MiguTaskManager, and shows a tip when a field is
 * empty. The views are looked up by resource name in onCreate, and later results arrive through
 * updateUI, which either shows an error or closes the dialog with a success toast. The close icon
 * does not just hide the dialog: it ends the game through the exit listener, or finishes the host
 * activity if no listener is set.
 */
package com.obvovo.cpsdk.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.bi.SimpleBIInfo;
import com.obvovo.cpsdk.event.RealUIEvent;
import com.obvovo.cpsdk.task.MiguTaskManager;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.ResourcesUtils;

public class RealNameDialog extends CpBaseDialog {

    public final String TAG = "RealNameDialog";
    /**
     * These view fields stay null until onCreate runs initView on the first show(), so updateUI
     * must not be called before the dialog has been shown.
     */
    public EditText mEdname, mEdid;
    public TextView mTverrortip;
    public Button mBtsubmit;
    public TextView mRealText;
    public ImageView mIvClose;

    public RealNameDialog(Activity activity) {
        // The dialog style is resolved by its resource name, and the activity is kept for later
        // resource lookups and for finish() on close.
        super(activity, ResourcesUtils.getStyleId(activity,"cp_custom_dialog"));
        mActivity = activity;
    }

    private void initView(View rootView) {
        mEdname = rootView.findViewById(ResourcesUtils.getId(mActivity,"cp_inputname"));
        mEdid = rootView.findViewById(ResourcesUtils.getId(mActivity,"cp_inputidcard"));
        mTverrortip = rootView.findViewById(ResourcesUtils.getId(mActivity,"cp_errortips"));
        mRealText = rootView.findViewById(ResourcesUtils.getId(mActivity,"realn_content"));
        mBtsubmit = rootView.findViewById(ResourcesUtils.getId(mActivity,"cp_btn_realsubmit"));
        mIvClose = rootView.findViewById(ResourcesUtils.getId(mActivity,"cp_real_exit"));

        // Only the first 《…》 range gets bold, dark text, brackets included. For example, if 《 is
        // at index 3 and 》 at index 6, end becomes 7, so the spans cover indices 3 through 6.
        String text = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity,"realname_content"));
        int start = text.indexOf("《");
        int end = text.indexOf("》") + 1;
        // A missing 《 gives start -1, and a missing 》 gives end 0, which fails end > start. In
        // either case the text is shown plain.
        if (start != -1 && end != -1 && end > start) {
            SpannableString spannableString = new SpannableString(text);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(ResourcesUtils.getColorId(mActivity,"cp_black_textcolor")));
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mRealText.setText(spannableString);
        } else {
            mRealText.setText(text);
        }

        mBtsubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Logger.d(TAG, "#### click submit ###");

                // TextUtils.isEmpty only checks length, so input made only of spaces counts as
                // filled in and is submitted.
                String name = mEdname.getText().toString();
                String idcard = mEdid.getText().toString();

                //姓名和身份证都填了，才可以发起实名认证提交请求
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idcard)) {
                    // The error tip is not cleared on this path. It changes only when updateUI
                    // receives a new message.
                    MiguTaskManager.getInstance().excuteCerCommitTask(name, idcard);
                } else {
                    // The tip covers three cases: both fields empty, only the name empty, or only
                    // the ID empty.
                    String tipMsg = "";
                    if (TextUtils.isEmpty(name)) {
                        if (TextUtils.isEmpty(idcard)) {
                            tipMsg = "您输入的姓名和身份证为空";
                        } else {
                            tipMsg = "请完成姓名填写后,再点击提交按钮";
                        }
                    } else {
                        tipMsg = "请完成身份证填写后,再点击提交按钮";
                    }
                    mTverrortip.setText(tipMsg);

                    // This analytics event is sent only when validation fails, not on a real
                    // submit.
                    new SimpleBIInfo.Creator("cpidentificationalert_2", "实名认证弹窗")
                            .rese8("点击 实名认证功能弹窗-提交")
                            .rese6("")
                            .rese9("")
                            .rese10("")
                            .reason("输入的姓名或身份证为空")
                            .submit();
                }
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close event is reported before dismissing, so it is recorded even if the
                // exit step below throws.
                new SimpleBIInfo.Creator("cpidentificationalert_3", "实名认证弹窗")
                        .rese8("点击 实名认证功能弹窗-关闭")
                        .submit();
                Logger.d(TAG, "Must RealName, close game");
                dismiss();
                // Any exception from the exit listener is caught and ignored. The dialog has
                // already been dismissed at this point.
                if (MiguSdk.getMexitgameListener() != null) {
                    try {
                        // Only in local-run mode is the login cache cleared, and this happens
                        // before exitGame.
                        if (MiguSdk.isRunningLocal()) {
                            //本地运行模式下，先清除登录缓存
                            MiguSdk.getMexitgameListener().clearLoginCache();
                        }
                        MiguSdk.getMexitgameListener().exitGame();
                    } catch (Exception e) {
                    }
                } else {
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because the views are found by searching the
        // window's decor view.
        setContentView(ResourcesUtils.getLayoutId(mActivity,"cp_dialog_realnamenew"));
        initView(getWindow().getDecorView());
        // Together with setCancelable(false) in show(), neither a back press nor a tap outside
        // closes the dialog. Only the close icon or a successful updateUI can close it.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        setCancelable(false);
        super.show();
    }

    /**
     * A non-null errormsg replaces the tip, and an empty string clears it. If closedialog is also
     * set in the same event, the dialog is then dismissed and the success toast is shown.
     */
    public void updateUI(RealUIEvent event) {
        if (event.errormsg != null) {
            mTverrortip.setText(event.errormsg);
        }
        if (event.closedialog) {
            dismiss();
            ObvoVo.getInstance().showToast(mActivity,"实名认证成功");
        }
    }
}
