/*
 * Close button of the payment web screen: it finishes the activity, exactly as the back button
 * does.
 */
package app.login2;

import android.view.View;

import cn.telvebex.gamehall.ui.activity.WebActivity;

public class WebCloseListener implements View.OnClickListener {

    public final WebActivity activity;

    public WebCloseListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
