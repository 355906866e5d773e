/*
 * Chrome client for the login WebView that copies page console output into the error log and
 * mirrors each page title into the activity's title view.
 */
package app.login2;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.telvebex.gamehall.ui.activity.LoginActivity;

import com.obvovo.cpsdk.utils.Logger;

public class LoginWebChromeClient extends WebChromeClient {
    public final LoginActivity activity;

    public LoginWebChromeClient(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.logError("consoleMessage", consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // This runs for every received title, so the header follows each navigation, including
        // steps back through history.
        LoginActivity.getTitleView(activity).setText(title);
    }
}
