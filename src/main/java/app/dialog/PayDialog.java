/*
 * Builds the payment-choice dialog: onCreate inflates the layout and wires four click listeners
 * that all work through this dialog's public fields. The two option listeners swap icons and write
 * payType, while the pay and close listeners dismiss and notify callback through onConfirm or
 * cancel. Views are looked up only in onCreate, which runs on the first show(), so setPayInfo must
 * come after that.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamehall.util.ResourceUtil;

import java.text.DecimalFormat;

public class PayDialog extends Dialog {
    public PayDialogCallback callback;
    public Context context;
    /**
     * Starts as WX and changes only through the two option listeners; ConfirmListener passes
     * whatever value it holds at that moment.
     */
    public String payType = "WX";

    public TextView gameNameView, productView, priceView;
    public View closeButton, wxPayButton, alipayButton, payButton;

    public ImageView wxSelectedIcon, alipaySelectedIcon;

    public PayDialog(Context context) {
        super(context, ResourceUtil.getStyleId("MiguDialogTheme"));
        this.context = context;
    }

    public final void initViews(){
        gameNameView = findViewById(ResourceUtil.getId("migu_game_name_tv"));
        closeButton = findViewById(ResourceUtil.getId("migu_close_iv"));
        productView = findViewById(ResourceUtil.getId("migu_product_tv"));
        priceView = findViewById(ResourceUtil.getId("migu_price_tv"));
        wxPayButton = findViewById(ResourceUtil.getId("migu_wx_pay"));
        wxSelectedIcon = findViewById(ResourceUtil.getId("migu_icon_wx_selected"));
        alipayButton = findViewById(ResourceUtil.getId("migu_alipay"));
        alipaySelectedIcon = findViewById(ResourceUtil.getId("migu_icon_alipay_selected"));
        payButton = findViewById(ResourceUtil.getId("migu_pay_btn"));

        wxPayButton.setOnClickListener(new WxSelectListener(this));
        alipayButton.setOnClickListener(new AlipaySelectListener(this));
        payButton.setOnClickListener(new ConfirmListener(this));
        closeButton.setOnClickListener(new DialogCancelListener(this));
    }

    public void setCallback(PayDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * price is in hundredths of the shown unit: 1999 becomes ￥19.99 and 600 becomes ￥6.00. Before
     * onCreate the views are still null, so the call does nothing.
     */
    public void setPayInfo(String gameName, double price, String product) {
        if (gameNameView != null) {
            gameNameView.setText(gameName);
            productView.setText(product);
            DecimalFormat format = new DecimalFormat("0.00");
            priceView.setText("￥" + format.format(price / 100.0));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("migu_dialog_message_pay"));
        // With back and outside touches ignored, the dialog closes only through the pay or close
        // buttons, and each of those notifies the callback when one is set.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public interface PayDialogCallback {
        void onConfirm(String payType);

        void cancel();
    }
}
