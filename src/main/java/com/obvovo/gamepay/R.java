package com.obvovo.gamepay;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int migu_round_00d792_radus_16 = 0x7f0702e5;
        public static final int migu_round_7f000000 = 0x7f0702e6;
        public static final int migu_round_white_8dp = 0x7f0702e7;
    }


    public static final class color {
        private color() {
        }

        public static final int black = 0x7f05004f;
        public static final int purple_200 = 0x7f050115;
        public static final int purple_500 = 0x7f050116;
        public static final int purple_700 = 0x7f050117;
        public static final int teal_200 = 0x7f050126;
        public static final int teal_700 = 0x7f050127;
        public static final int white = 0x7f050136;
    }

    public static final class id {
        private id() {
        }

        public static final int migu_alipay = 0x7f0803e7;
        public static final int migu_alipay_iv = 0x7f0803e8;
        public static final int migu_back_iv = 0x7f0803e9;
        public static final int migu_close_iv = 0x7f0803ea;
        public static final int migu_content = 0x7f0803eb;
        public static final int migu_game_name_tv = 0x7f0803ec;
        public static final int migu_icon_alipay_selected = 0x7f0803ed;
        public static final int migu_icon_wx_selected = 0x7f0803ee;
        public static final int migu_login_back_iv = 0x7f0803ef;
        public static final int migu_login_close_iv = 0x7f0803f0;
        public static final int migu_login_title_tv = 0x7f0803f1;
        public static final int migu_login_webview = 0x7f0803f2;
        public static final int migu_pay_btn = 0x7f0803f3;
        public static final int migu_price_tv = 0x7f0803f4;
        public static final int migu_product_tv = 0x7f0803f5;
        public static final int migu_title_tv = 0x7f0803f6;
        public static final int migu_top_rl = 0x7f0803f7;
        public static final int migu_web_close_iv = 0x7f0803f8;
        public static final int migu_webview = 0x7f0803f9;
        public static final int migu_wx_pay = 0x7f0803fa;
        public static final int migu_wx_pay_iv = 0x7f0803fb;
    }

    public static final class layout {
        private layout() {
        }

        public static final int migu_activity_web_login = 0x7f0b0115;
        public static final int migu_activity_web_pay = 0x7f0b0116;
        public static final int migu_dialog_message_pay = 0x7f0b0117;
        public static final int migu_progress_dialog = 0x7f0b0118;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int migu_back_black = 0x7f0c0014;
        public static final int migu_bg_cloud_pay_top = 0x7f0c0015;
        public static final int migu_close4 = 0x7f0c0016;
        public static final int migu_icon_alipay = 0x7f0c0017;
        public static final int migu_icon_dialog_close = 0x7f0c0018;
        public static final int migu_icon_message_pay_selected = 0x7f0c0019;
        public static final int migu_icon_message_pay_unselected = 0x7f0c001a;
        public static final int migu_icon_wx_pay = 0x7f0c001b;
    }

    public static final class style {
        private style() {
        }

        public static final int MiguDialogTheme = 0x7f0f00cd;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0e0068;
    }
}
