/*
 * Back button of the payment web screen: it closes the activity directly, without stepping back
 * through the WebView history.
 */
package app.login2;

import android.view.View;

import cn.telvebex.gamehall.ui.activity.WebActivity;

public class WebBackListener implements View.OnClickListener {

    public final WebActivity activity;

    public WebBackListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
