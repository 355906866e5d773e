package app.login2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.config.AppConfig;
import app.util.ToastUtil;

import cn.telvebex.gamehall.ui.activity.WebActivity;

import com.obvovo.cpsdk.utils.Logger;

public class PayWebViewClient extends WebViewClient {
    public final WebActivity activity;

    public PayWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.logError("webView-onPageFinished", url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.logError("webView-onPageStarted", url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logError("webView", url);
        // Result URLs are always consumed. Only the AP pay type reloads the page with the order id
        // appended, so order 42 gives payResultUrl?orderId=42; other types stop there.
        if (url.startsWith(AppConfig.payResultUrl)) {
            if (WebActivity.getPayType(activity).equalsIgnoreCase("AP")) {
                String tempUrl = AppConfig.payResultUrl + "?orderId=" + WebActivity.getOrderId(activity);
                WebActivity.getWebView(activity).loadUrl(tempUrl);
            }
            return true;
        } else if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // This is set only after startActivity succeeds, so a failed launch leaves the
                // flag unchanged.
                WebActivity.setPayPending(activity, true);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(url.startsWith("weixin://") ? "未安装微信客户端" : "未安装支付宝客户端");
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
