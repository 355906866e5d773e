package app.login2;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util.Logger2;

import cn.telvebex.gamehall.ui.activity.WebActivity;

public class PayWebChromeClient extends WebChromeClient {
    public final WebActivity activity;

    public PayWebChromeClient(WebActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger2.logError("consoleMessage",consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
