/*
 * Handles the login screen's close button: unlike the back button it ignores WebView history,
 * reports a failed login to the SDK callback when one is set, and always finishes the activity.
 */
package app.login2;

import android.view.View;

import cn.telvebex.gamehall.ui.activity.LoginActivity;

import com.obvovo.gamepay.ObvoVoLoginResultCallback;
import com.obvovo.gamepay.ObvoVoSdk;

public class LoginCancelListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ObvoVoLoginResultCallback callback = ObvoVoSdk.loginCallback;
        if (callback != null) {
            callback.fail("取消登录");
        }
        activity.finish();
    }
}
