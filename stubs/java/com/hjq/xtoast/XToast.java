/*
 * Stand-in for the XToast library (not served by any registry here): a toast window with a custom
 * layout, with just the members the SDK calls. It shows the view through a plain Toast.
 */
package com.hjq.xtoast;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class XToast {
    private final Activity activity;
    private View contentView;
    private int duration = 2000;
    private int gravity;

    public XToast(Activity activity) {
        this.activity = activity;
    }

    public XToast setContentView(int layoutId) {
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        return this;
    }

    public XToast setDuration(int millis) {
        duration = millis;
        return this;
    }

    public XToast setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public XToast setText(int viewId, CharSequence text) {
        ((TextView) contentView.findViewById(viewId)).setText(text);
        return this;
    }

    public XToast show() {
        Toast toast = new Toast(activity);
        toast.setView(contentView);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return this;
    }
}
