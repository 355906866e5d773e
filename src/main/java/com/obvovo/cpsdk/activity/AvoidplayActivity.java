/*
 * Opens a full-screen screen that shows a limit dialog whose text comes from the intent's
 * "content" extra. When that extra is empty it uses the "limit_time_avoid" string resource
 * instead. During creation it notifies the SDK's avoid-game listener, then builds the dialog,
 * attaches the SDK's exit listener if one is registered, and shows it. On destroy it dismisses the
 * dialog and drops the reference.
 */
package com.obvovo.cpsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.ResourcesUtils;
import com.obvovo.cpsdk.utils.ScreenUtils;
import com.obvovo.cpsdk.view.CpLimitDialog;

public class AvoidplayActivity extends Activity {
    public CpLimitDialog mavoidGameDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setFullScreen(getWindow());
        String content = getIntent().getStringExtra("content");
        if (TextUtils.isEmpty(content)) {
            Logger.e("AvoidplayActivity", "content is null, use default str");
            content = getResources().getString(ResourcesUtils.getStringId(this, "limit_time_avoid"));
        }
        setContentView(ResourcesUtils.getLayoutId(this, "cp_activity_avoidgame"));
        // The avoid-game callback runs before the dialog exists, so the listener sees the event
        // before anything is shown.
        if (MiguSdk.getmAvoidGameListener() != null) {
            MiguSdk.getmAvoidGameListener().avoidGame();
        }
        mavoidGameDialog = new CpLimitDialog(this, 1, "3", content);
        if (MiguSdk.getMexitgameListener() != null) {
            mavoidGameDialog.setExitlistener(MiguSdk.getMexitgameListener());
        }
        mavoidGameDialog.show();
    }


    @Override
    public void onDestroy() {
        if (mavoidGameDialog != null) {
            mavoidGameDialog.dismiss();
        }
        // The field is cleared even when it was already null, so the finished activity holds no
        // dialog.
        mavoidGameDialog = null;
        super.onDestroy();
    }

}
