/*
 * Hosts a web login page in a WebView and turns its JavaScript success callback into a native
 * login. onCreate inflates the layout by resource name, clears cookies, wires the back and close
 * buttons, configures the WebView and loads AppConfig.loginUrl. The page reports success through
 * LoginJsBridge, exposed to JavaScript as MiguPlayPaySdk, which stores the user in UserSession and
 * starts LoginManager. The static getters give the listener and client classes access to the view,
 * title and manager fields.
 */
package cn.telvebex.gamehall.ui.activity;

import app.config.AppConfig;
import app.config.UserSession;
import app.login.LoginManager;
import app.bi.BiEvent;
import app.login2.LoginBackListener;
import app.login2.LoginCancelListener;
import app.login2.LoginWebChromeClient;
import app.login2.LoginWebViewClient;
import app.login2.PayResultCallback;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamehall.util.ResourceUtil;

import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.gamepay.ObvoVoLoginResultCallback;
import com.obvovo.gamepay.ObvoVoSdk;

public class LoginActivity extends Activity
{
    public LoginManager loginManager = new LoginManager();
    public WebView webView;
    public TextView titleView;
    public ImageView backButton;
    public ImageView closeButton;

    public static WebView getWebView(LoginActivity activity)
    {
        return activity.webView;
    }

    public static TextView getTitleView(LoginActivity activity)
    {
        return activity.titleView;
    }

    public static LoginManager getLoginManager(LoginActivity activity)
    {
        return activity.loginManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("migu_activity_web_login"));
        CookieSyncManager.createInstance(this);
        // Clears cookies for every site in the app's WebView, not only the login host, so the page
        // starts with no earlier session cookies.
        CookieManager.getInstance().removeAllCookie();
        webView = findViewById(ResourceUtil.getId("migu_login_webview"));
        titleView = findViewById(ResourceUtil.getId("migu_login_title_tv"));
        backButton = findViewById(ResourceUtil.getId("migu_login_back_iv"));
        closeButton = findViewById(ResourceUtil.getId("migu_login_close_iv"));
        closeButton.setOnClickListener(new LoginCancelListener(this));
        backButton.setOnClickListener(new LoginBackListener(this));
        initWebView();
        webView.loadUrl(AppConfig.loginUrl);
    }

    public final void initWebView()
    {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);// 缓存
        settings.setDomStorageEnabled(true);// 本地缓存

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Blocks HTTP sub-resources on HTTPS pages; the setter exists only from API 21, hence
            // the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new LoginWebViewClient(this));
        webView.setWebChromeClient(new LoginWebChromeClient(this));
        // The page reaches loginInfo as MiguPlayPaySdk.loginInfo(...), so this name must match
        // what the page calls; JavaScript must stay enabled for the bridge to work.
        webView.addJavascriptInterface(new LoginJsBridge(), "MiguPlayPaySdk");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back walks the WebView history first; only when no history is left is cancellation
        // reported to the SDK callback, and default handling then finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        ObvoVoLoginResultCallback callback = ObvoVoSdk.loginCallback;
        if (keyCode == KeyEvent.KEYCODE_BACK && null != callback)
        {
            callback.fail("取消登录");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Sent on every resume, so each return to the page counts as another exposure.
        new BiEvent.EventBuilder("sdklogin_2", "登录页面").setReserved8("曝光 登录页面").send();
    }

    public class LoginJsBridge
    {
        public final LoginActivity loginActivity = LoginActivity.this;

        @JavascriptInterface
        public void loginInfo(String userId, String sessionId, String timestamp, String msisdn)
        {
            Logger.logError("loginInfo", userId);
            //登录成功
            UserSession.getInstance().userId = userId;
            UserSession.getInstance().msisdn = msisdn;// 用户信息
            new BiEvent.EventBuilder("sdklogin_3", "登录页面").setReserved8("登录成功").send();
            getLoginManager(LoginActivity.this).login(new PayResultCallback(this, userId));
        }

    }

}
