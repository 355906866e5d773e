/*
 * Click handler for one payment option in PayDialog: it marks that option's icon selected and the
 * other unselected, so only one shows as chosen, and stores the WX code that ConfirmListener later
 * passes on.
 */
package app.dialog;

import android.view.View;

import cn.telvebex.gamehall.util.ResourceUtil;

public class WxSelectListener implements View.OnClickListener {
    public final PayDialog dialog;

    public WxSelectListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.wxSelectedIcon.setImageResource(ResourceUtil.getMipmapId("migu_icon_message_pay_selected"));
        dialog.alipaySelectedIcon.setImageResource(ResourceUtil.getMipmapId("migu_icon_message_pay_unselected"));
        dialog.payType = "WX";
    }
}
