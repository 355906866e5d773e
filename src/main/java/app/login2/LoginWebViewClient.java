/*
 * Logs every URL the login WebView is about to open at error level, then leaves the navigation
 * decision to the default WebViewClient behaviour.
 */
package app.login2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.telvebex.gamehall.ui.activity.LoginActivity;

import com.obvovo.cpsdk.utils.Logger;

public class LoginWebViewClient extends WebViewClient {
    public final LoginActivity activity;

    public LoginWebViewClient(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logError("webView", url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
