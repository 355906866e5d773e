/*
 * Shows a payment page in a WebView and reports the payment result when the screen closes.
 * onCreate reads url, orderId and payType from the launching intent, loads the url and builds
 * pendingUrl, the result page for that order. The page reports status through PayJsBridge, which
 * keeps only values 0 to 3 in resultCode. onDestroy posts resultCode as the what of a Message
 * through MessageDispatcher. The static setters and getters let the view clients and button
 * listeners change resultCode and payPending and read the order data.
 */
package cn.telvebex.gamehall.ui.activity;

import app.config.AppConfig;
import app.login2.PayWebChromeClient;
import app.login2.PayWebViewClient;
import app.login2.WebBackListener;
import app.login2.WebCloseListener;
import app.util.MessageDispatcher;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamehall.util.ResourceUtil;

import com.obvovo.cpsdk.utils.Logger;

public class WebActivity extends Activity
{

    public WebView webView;
    public TextView titleView;
    public ImageView backButton;
    public ImageView closeButton;

    public String url;
    public String orderId;
    public String payType;
    public String pendingUrl; //等待加载的链接，专用于微信支付
    /**
     * Stays 0, and onDestroy posts 0, if the page never reports a valid status.
     */
    public int resultCode = 0;
    /**
     * Set from outside through setPayPending; onResume loads pendingUrl only while this is true.
     */
    public boolean payPending;

    public static int setResultCode(WebActivity activity, int resultCode)
    {
        return activity.resultCode = resultCode;
    }

    public static String getPayType(WebActivity activity)
    {
        return activity.payType;
    }

    public static boolean setPayPending(WebActivity activity, boolean payPending)
    {
        return activity.payPending = payPending;
    }

    public static String getOrderId(WebActivity activity)
    {
        return activity.orderId;
    }

    public static WebView getWebView(WebActivity activity)
    {
        return activity.webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        orderId = getIntent().getStringExtra("orderId");
        payType = getIntent().getStringExtra("payType");
        setContentView(ResourceUtil.getLayoutId("migu_activity_web_pay"));
        webView = findViewById(ResourceUtil.getId("migu_webview"));
        titleView = findViewById(ResourceUtil.getId("migu_title_tv"));
        backButton = findViewById(ResourceUtil.getId("migu_back_iv"));
        closeButton = findViewById(ResourceUtil.getId("migu_web_close_iv"));
        initWebView();
        webView.loadUrl(url);
        // Example: orderId "A1" gives payResultUrl + "?orderId=A1"; a missing extra gives the
        // literal text "null" in the query.
        pendingUrl = AppConfig.payResultUrl + "?orderId=" + orderId;
        Logger.logError("orderId", orderId);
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
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new PayWebViewClient(this));
        titleView.setText("咪咕支付");
        webView.setWebChromeClient(new PayWebChromeClient(this));
        closeButton.setOnClickListener(new WebCloseListener(this));
        backButton.setOnClickListener(new WebBackListener(this));
        webView.addJavascriptInterface(new PayJsBridge(), "MiguPlayPaySdk");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Posted after super.onDestroy however the screen closes, whether by button, back or the
        // system.
        Message message = new Message();
        message.what = resultCode;
        MessageDispatcher.getInstance().sendMessage(message);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // For payType "WX" the result page loads once after returning; clearing pendingUrl makes
        // later resumes skip it. Other pay types never load it here.
        if (payPending && !TextUtils.isEmpty(pendingUrl))
        {
            if (payType.equalsIgnoreCase("WX"))
            { //微信支付
                webView.loadUrl(pendingUrl);
                pendingUrl = "";
            }
        }
    }

    public class PayJsBridge
    {

        @JavascriptInterface
        public void payResult(int status)
        { // 网页回调的支付状态
            Logger.logError("payResult", status + "");
            // Values such as -1 or 4 are ignored and keep the previous code; a later valid call
            // overwrites an earlier one.
            if (status >= 0 && status <= 3)
            { // 有效值
                setResultCode(WebActivity.this, status);
            }
        }

    }
}
