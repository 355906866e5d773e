/*
 * Lazily created singleton that keeps one shared CpLimitDialog in a static field. The first
 * setandshowDialog call builds it, and later calls only change its type, code and message before
 * showing it again. destory and resetDialog drop the shared references so the next call starts
 * fresh.
 */
package com.obvovo.cpsdk.view;

import android.app.Activity;
import android.content.Intent;

import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.activity.AvoidplayActivity;
import com.obvovo.cpsdk.utils.Logger;

public class LimitDialogManager {
    public static LimitDialogManager mLimitDialogManager = null;
    public static CpLimitDialog mlimitDialog = null;

    public static synchronized LimitDialogManager getInstance(){
        if (mLimitDialogManager == null){
            mLimitDialogManager = new LimitDialogManager();
        }
        return mLimitDialogManager;
    }

    public void setandshowDialog(Activity activity, int type, String code, String msg){
        if (mlimitDialog == null){
            // The dialog keeps the activity it was built with, and later calls reuse it even when
            // a different activity is passed.
            mlimitDialog = new CpLimitDialog(activity, type, code, msg);
        }else {
            mlimitDialog.setDialogType(type, code, msg);
        }

        if (MiguSdk.getMexitgameListener()!=null){
            mlimitDialog.setExitlistener(MiguSdk.getMexitgameListener());
        }

        // Showing a dialog over a finishing or destroyed activity fails, so in that case the
        // dialog is configured but not shown.
        if (!activity.isFinishing() && !activity.isDestroyed()){
            mlimitDialog.show();
        }
    }

    public void showAvoidDialog(Activity activity, String info){
        Intent intent = new Intent(activity, AvoidplayActivity.class);
        intent.putExtra("content", info);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void dismissLoginLimitDialog(){
        try {
            if ((mlimitDialog != null) && mlimitDialog.isLoginDialogShow()){
                Logger.e("Anti", "###login success, dismiss login dialog###");
                mlimitDialog.dismiss();
            }
        }catch (Exception e){
            return;
        }
    }

    public void destory(){
        if (mlimitDialog != null){
            mlimitDialog.dismiss();
            mlimitDialog = null;
        }
        if (mLimitDialogManager != null){
            // After this, getInstance() creates a new manager.
            mLimitDialogManager = null;
        }
    }

    public static void resetDialog(){
        // Drops the reference without dismissing, so a showing dialog stays on screen and the next
        // setandshowDialog builds a new one.
        mlimitDialog = null;
    }


}
