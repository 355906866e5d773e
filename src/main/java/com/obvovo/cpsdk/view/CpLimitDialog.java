/*
 * Shows a modal dialog for two kinds of limits: type 1 (play-time codes "0", "1" and "3") and type
 * 2 (payment codes). The constructor only stores the type, code and message. The dialog's onCreate
 * inflates the layout, and initView then calls setDialogType, which fills in the title, message
 * and buttons and wires the click handlers. show() blocks cancelling and submits a SimpleBIInfo
 * entry event, and the handlers submit click events before they dismiss, exit, log in or open
 * real-name verification.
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
import android.widget.TextView;

import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.activity.AvoidplayActivity;
import com.obvovo.cpsdk.bi.SimpleBIInfo;
import com.obvovo.cpsdk.callback.ExitgameListener;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUtils;
import com.obvovo.cpsdk.utils.ResourcesUtils;

public class CpLimitDialog extends CpBaseDialog {
	public Button mbt_Left;
	public Button mbt_Right;
	public ExitgameListener mlistener;
	public TextView mTvTitle;
	public TextView mTvtipconten;
	public int limit_type = 0;
	public String limit_code="";
	public String msg_content="";
	/**
	 * -1000 marks these four resource ids as not yet looked up; the getters below treat any
	 * negative value as unresolved, so each id is looked up at most once per dialog.
	 */
	public int color_lefttv=-1000;
	public int color_lefttvfocus=-1000;
	public int drawable_leftbg=-1000;
	public int drawable_leftbgfocus=-1000;

	/**
	 * Returns the left button's text colour id, lazily resolved and cached. The true variant is
	 * used where the right button is hidden, and the false variant where both buttons show.
	 */
	private int getLeftColorId(boolean isforcus){
		if(!isforcus){
			if(color_lefttv<0){
				color_lefttv = ResourcesUtils.getColorId(mActivity, "limit_bt_bgtextcolor");
			}
			return color_lefttv;
		}else{
			if(color_lefttvfocus<0){
				color_lefttvfocus = ResourcesUtils.getColorId(mActivity, "limit_bt_bgtextcolorfocus");
			}
			return color_lefttvfocus;
		}

	}

	/**
	 * Same lazy caching as getLeftColorId, but for the left button's background drawable; the true
	 * variant loads the resource named "cp_button_bg_right".
	 */
	private int  getLeftBackgroundId(boolean isForcus){
		if(!isForcus){
			if(drawable_leftbg<0){
				drawable_leftbg = ResourcesUtils.getDrawableId(mActivity, "cp_button_bg_left");
			}
			return drawable_leftbg;
		}else{
			if(drawable_leftbgfocus<0){
				drawable_leftbgfocus = ResourcesUtils.getDrawableId(mActivity, "cp_button_bg_right");
			}
			return drawable_leftbgfocus;
		}

	}


	/**
	 * Only stores the arguments: views do not exist until onCreate, so the text and buttons are
	 * applied later through initView.
	 */
	public CpLimitDialog(Activity activity,int type,String code,String msg_displaytoUser) {
		super(activity, ResourcesUtils.getStyleId(activity, "cp_custom_dialog"));
		this.mActivity = activity;
		this.limit_type=type;
		this.limit_code = code;
		this.msg_content = msg_displaytoUser;
	}


	/**
	 * Must run after setContentView, because setDialogType writes straight into these four views.
	 */
	private void initView(View view) {
		mTvTitle = view
				.findViewById(ResourcesUtils.getId(mActivity, "cp_tv_limittitle"));
		mTvtipconten = view
				.findViewById(ResourcesUtils.getId(mActivity, "cp_tv_limittips"));
		mbt_Left = view.findViewById(ResourcesUtils.getId(mActivity,
				"cp_btn_left"));
		mbt_Right = view.findViewById(ResourcesUtils.getId(mActivity,
				"cp_btn_right"));
		setDialogType(limit_type,limit_code,msg_content);
	}

	/**
	 * True only while the dialog is showing with type 1 and code "1", the layout that offers a
	 * login button on the right.
	 */
	public boolean isLoginDialogShow(){
		return this.isShowing() && limit_type == 1 && limit_code.equalsIgnoreCase("1");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourcesUtils.getLayoutId(mActivity, "cp_dialog_titlelimit"));
		initView(getWindow().getDecorView());
		// Together with setCancelable(false) in show(), the dialog can be closed only through its
		// buttons.
		this.setCanceledOnTouchOutside(false);
	}

	public void setExitlistener(ExitgameListener exitgameListener){
		this.mlistener = exitgameListener;
	}


	/**
	 * Rebuilds the whole dialog for a type and code and can be called again on a shown dialog. The
	 * click handlers read limit_type and limit_code when clicked, so a later call also changes
	 * what the buttons do. Any type other than 1 or 2 only re-registers the handlers.
	 */
	public void setDialogType(int type,String code,String msg_diplaytouser){
		this.limit_type = type;
		this.limit_code = code;
		SpannableString spannablemsg;
		if(type == 1 ){
			// An empty server message is replaced by a local string chosen by code. Codes other
			// than "1" fall back to the same string as "0" and "3".
			if(TextUtils.isEmpty(msg_diplaytouser)){
				Logger.e("CpLimitDialog","###limit msg from server is null, use default str");
				if (code.equalsIgnoreCase("0") || code.equalsIgnoreCase("3")) {
					msg_diplaytouser = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_time_avoid"));
				}else if(code.equalsIgnoreCase("1")){
					msg_diplaytouser = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_time_guest"));
				}else{
					msg_diplaytouser = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_time_avoid"));
				}
			}
			// The end index is one past "》", so the closing bracket is inside the span. For
			// "ab《cd》e": "《" is at 2, "》" at 5, titleindex becomes 6, and characters 2 to 5,
			// "《cd》", turn bold and take cp_black_textcolor.
			int titleleftindex = msg_diplaytouser.indexOf("《");
			int titleindex = msg_diplaytouser.indexOf("》") + 1;
			if (titleleftindex != -1 && titleindex != -1 && titleindex > titleleftindex) {
				//如果包含《》去加粗字体
				spannablemsg = new SpannableString(msg_diplaytouser);
				StyleSpan spancontent = new StyleSpan(Typeface.BOLD);
				spannablemsg.setSpan(spancontent, titleleftindex, titleindex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				ForegroundColorSpan contentspan = new ForegroundColorSpan(getContext().getResources().getColor(ResourcesUtils.getColorId(mActivity, "cp_black_textcolor")));
				spannablemsg.setSpan(contentspan, titleleftindex, titleindex,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				mTvtipconten.setText(spannablemsg);
			}else{
				mTvtipconten.setText(msg_diplaytouser);
			}


			// Codes "0" and "3" give a single exit button (right one hidden). Code "1" shows exit
			// on the left and login on the right. Any other code leaves the title and buttons as
			// they were.
			switch (code) {
				case "0":
				case "3":
					mTvTitle.setText(ResourcesUtils.getStringId(mActivity, "limit_avoid_title"));
					mbt_Right.setVisibility(View.GONE);
					mbt_Left.setText(ResourcesUtils.getStringId(mActivity, "cp_exitgame_button"));
					mbt_Left.setTextColor(getContext().getResources().getColor(getLeftColorId(true)));
					mbt_Left.setBackgroundResource(getLeftBackgroundId(true));
					break;
				case "1":
					mTvTitle.setText(ResourcesUtils.getStringId(mActivity, "limit_normal_title"));
					mbt_Right.setVisibility(View.VISIBLE);
					mbt_Left.setText(ResourcesUtils.getStringId(mActivity, "cp_exitgame_button"));
					mbt_Right.setText(ResourcesUtils.getStringId(mActivity, "cp_login_button"));
					mbt_Left.setTextColor(getContext().getResources().getColor(getLeftColorId(false)));
					mbt_Left.setBackgroundResource(getLeftBackgroundId(false));
					break;
				default:
					break;
			}
		}else if(type == 2){
			// Every payment code gets the same title. An empty message is replaced by a
			// code-specific string, or by cplimit_othererror for an unknown code.
			mTvTitle.setText(ResourcesUtils.getStringId(mActivity, "limit_normal_title"));
			if(TextUtils.isEmpty(msg_diplaytouser)){
				Logger.e("CpLimitDialog","###pay msg from server is null, use default str");
				if (code.equalsIgnoreCase("020106")) {
					msg_diplaytouser = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_noreal"));
				}else if(code.equalsIgnoreCase("020107")){
					msg_diplaytouser = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_eight"));
				}else if(code.equalsIgnoreCase("020108")){
					msg_diplaytouser = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_once16"));
				}else if(code.equalsIgnoreCase("020109")){
					msg_diplaytouser = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_month16"));
				}else if(code.equalsIgnoreCase("020110")){
					msg_diplaytouser = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_once18"));
				}else if(code.equalsIgnoreCase("020111")){
					msg_diplaytouser = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_month18"));
				}else if(code.equalsIgnoreCase("020112")){
					msg_diplaytouser = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "limit_pay_notime"));
				}else{
					msg_diplaytouser = mActivity.getResources().getString(ResourcesUtils.getStringId(mActivity, "cplimit_othererror"));
				}
			}
			int titleleftindex = msg_diplaytouser.indexOf("《");
			int titleindex = msg_diplaytouser.indexOf("》") + 1;
			if (titleleftindex != -1 && titleindex != -1 && titleindex > titleleftindex) {
				//如果包含《》去加粗字体
				spannablemsg = new SpannableString(msg_diplaytouser);
				StyleSpan spancontent = new StyleSpan(Typeface.BOLD);
				spannablemsg.setSpan(spancontent, titleleftindex, titleindex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				ForegroundColorSpan contentspan = new ForegroundColorSpan(getContext().getResources().getColor(ResourcesUtils.getColorId(mActivity, "cp_black_textcolor")));
				spannablemsg.setSpan(contentspan, titleleftindex, titleindex,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				mTvtipconten.setText(spannablemsg);
			}else{
				mTvtipconten.setText(msg_diplaytouser);
			}


			// "990001" leaves both buttons as they were. "020106" shows a close button and a
			// real-name button. Every other code, "020112" included, gets a single acknowledge
			// button.
			switch (code) {

				case"990001": {

					break;
				}
				case "020106":// 未实名
					mbt_Right.setVisibility(View.VISIBLE);
					mbt_Left.setText(ResourcesUtils.getStringId(mActivity, "cp_close_button"));
					mbt_Right.setText(ResourcesUtils.getStringId(mActivity, "realname_bt_text"));
					mbt_Left.setTextColor(getContext().getResources().getColor(getLeftColorId(false)));
					mbt_Left.setBackgroundResource(getLeftBackgroundId(false));
					break;
				default:
					mbt_Right.setVisibility(View.GONE);
					mbt_Left.setText(ResourcesUtils.getStringId(mActivity, "cp_know_button"));
					mbt_Left.setTextColor(getContext().getResources().getColor(getLeftColorId(true)));
					mbt_Left.setBackgroundResource(getLeftBackgroundId(true));
					break;
			}

		}
		// For type 1, the left button always ends the session. For type 2 it only dismisses, after
		// reporting a click event for the known codes.
		mbt_Left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(limit_type ==1 ){
					switch (limit_code) {
						case "0":
						case "3":
							new SimpleBIInfo.Creator("nogames_1","防沉迷禁止玩游戏弹窗").rese8("点击 防沉迷禁止玩游戏弹窗-退出").submit();
							break;
						case "1":
							new SimpleBIInfo.Creator("guidepage_1","防沉迷引导登录弹窗").rese8("点击 防沉迷引导登录弹窗-退出").submit();
							break;
						default :
							break;
					}
					// Dismissing first, then finishing the host only when it is an
					// AvoidplayActivity, keeps other host activities open.
					CpLimitDialog.this.dismiss();

					if(mActivity!=null && mActivity instanceof AvoidplayActivity){
						Logger.e("CpLimitDialog",  "###"+"AvoidplayActivity finish");
						mActivity.finish();
					}
					// A registered ExitgameListener takes over the exit: when
					// MiguSdk.isRunningLocal() is true it clears the login cache before exitGame,
					// and any exception is ignored. Without a listener, the SDK's default activity
					// is finished instead, if one is set.
					if (mlistener != null) {
						try {
							if (MiguSdk.isRunningLocal()) {
								mlistener.clearLoginCache();
							}
							mlistener.exitGame();
						} catch (Exception e) {

						}
					}else if(ObvoVo.getMdefaultActivity()!=null){
						ObvoVo.getMdefaultActivity().finish();
					}
				}else {
					CpLimitDialog.this.dismiss();
					if (limit_type == 2) {
						switch (limit_code) {
							case "990001":

								break;
							case"020106":
								new SimpleBIInfo.Creator("cpnoidentifypay_2", "未实名认证弹窗（支付）").rese8("点击 未实名认证弹窗（支付）-关闭").submit();
								break;
							case "020107":
								new SimpleBIInfo.Creator("cptooyoungpay_1", "实名认证支付未满八岁弹窗（支付）").rese8("点击 实名认证支付未满八岁弹窗（支付）-我知道了").submit();
								break;
							case "020108":
							case "020110":
								new SimpleBIInfo.Creator("cplowerpay_1", "实名认证支付限额弹窗（降价）").rese8("点击 实名认证支付限额弹窗（降价）-我知道了").submit();
								break;
							case "020109":
							case "020111":
								new SimpleBIInfo.Creator("cpnextmonthpay_1", "实名认证支付限额弹窗（次月重试）").rese8("点击 实名认证支付限额弹窗（次月重试）-我知道了").submit();
								break;
							case "020112":
								break;
							default:
								break;
						}
					}
				}

				

			}
		});
		// The right button acts only for type 1 code "1" and for type 2 code "020106", the two
		// cases where setDialogType makes it visible.
		mbt_Right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(CpLimitDialog.this.limit_type == 1 && CpLimitDialog.this.limit_code.equalsIgnoreCase("1")){
					// With a guide-login listener the dialog is dismissed and the listener handles
					// login. Otherwise ObvoVo.login runs and the dialog stays open behind it. The
					// login click event is reported in both cases.
					if(MiguSdk.getmGuidLoginListener() !=null){
						CpLimitDialog.this.dismiss();
						MiguSdk.getmGuidLoginListener().guidtoLogin();
					}else{
						ObvoVo.getInstance().login(mActivity, MiguUtils.contentCode);
					}
					new SimpleBIInfo.Creator("guidepage_2","防沉迷引导登录弹窗").rese8("点击 防沉迷引导登录弹窗-登录").submit();
				}else if(CpLimitDialog.this.limit_type == 2 && CpLimitDialog.this.limit_code.equalsIgnoreCase("020106")){
					// Dismisses before opening the real-name screen on the same activity.
					CpLimitDialog.this.dismiss();
					ObvoVo.getInstance().showRealName(mActivity);
				}
			}
		});
	}

	/**
	 * Cancelling is disabled before super.show(), so back presses are ignored from the first
	 * frame. On first show this also triggers onCreate, which fills the views.
	 */
	@Override
	public void show() {
		setCancelable(false);
		super.show();
		// The entry event is chosen from the current limit_type and limit_code, which
		// setDialogType may have changed since construction. Codes with no case, such as "990001"
		// and "020112", report nothing.
		if(limit_type == 1 ){
			switch (limit_code) {
				case "0":
				case "3":
					new SimpleBIInfo.Creator("nogames_0","防沉迷禁止玩游戏弹窗").rese8("进入 防沉迷禁止玩游戏弹窗").submit();
					break;
				case "1":
					new SimpleBIInfo.Creator("guidepage_0","防沉迷引导登录弹窗").rese8("进入 防沉迷引导登录弹窗").submit();
					break;
				default :
					break;

				}
		}else if(this.limit_type == 2 ) {
			switch (limit_code) {
				case "990001":

					break;
				case "020106":
					new SimpleBIInfo.Creator("cpnoidentifypay_0","未实名认证弹窗（支付）").rese8("进入 未实名认证弹窗（支付）").submit();
					break;
				case "020107":
					new SimpleBIInfo.Creator("cptooyoungpay_0","实名认证支付未满八岁弹窗（支付）").rese8("进入 实名认证支付未满八岁弹窗（支付）").submit();
					break;
				case "020108":
				case "020110":
					new SimpleBIInfo.Creator("cplowerpay_0","实名认证支付限额弹窗（降价）").rese8("进入 实名认证支付限额弹窗（降价）").submit();
					break;
				case "020109":
				case "020111":
					new SimpleBIInfo.Creator("cpnextmonthpay_0","实名认证支付限额弹窗（次月重试）").rese8("进入 实名认证支付限额弹窗（次月重试）").submit();
					break;
				case "020112":
					break;
				default:
					break;
			}
		}


	}

}
