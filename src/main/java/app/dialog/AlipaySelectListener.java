/*
 * Click handler for one payment option in PayDialog: it marks that option's icon selected and the
 * other unselected, so only one shows as chosen, and stores the AP code that ConfirmListener later
 * passes on.
 */
package app.dialog;

import android.view.View;

import cn.telvebex.gamehall.util.ResourceUtil;

public class AlipaySelectListener implements View.OnClickListener {

    public final PayDialog dialog;

    public AlipaySelectListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.wxSelectedIcon.setImageResource(ResourceUtil.getMipmapId("migu_icon_message_pay_unselected"));
        dialog.alipaySelectedIcon.setImageResource(ResourceUtil.getMipmapId("migu_icon_message_pay_selected"));
        dialog.payType = "AP";
    }
}
