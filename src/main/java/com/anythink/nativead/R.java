package com.anythink.nativead;

public final class R {
    
    private R() {};

    public static final class drawable {
        public static final int anythink_plugin_banner_ad_bg = 2131165385;
        public static final int anythink_plugin_banner_cta_bg = 2131165386;
        public static final int anythink_plugin_banner_icon_close = 2131165387;
        public static final int anythink_plugin_splash_ad_bg = 2131165388;
        public static final int anythink_plugin_splash_ad_logo = 2131165389;
        public static final int anythink_plugin_splash_btn = 2131165390;
        public static final int anythink_plugin_splash_btn_bg = 2131165391;
        public static final int anythink_plugin_splash_default_bg = 2131165392;
        public static final int anythink_plugin_splash_skip_bg = 2131165393;
        public static final int anythink_plugin_splash_star = 2131165394;
        public static final int anythink_plugin_splash_star_gray = 2131165395;

        private drawable() {
        }
        ;
    }

    public static final class id {
        public static final int anythink_plugin_320_banner_adchoice_icon = 2131230881;
        public static final int anythink_plugin_320_banner_adfrom_view = 2131230882;
        public static final int anythink_plugin_320_banner_cta = 2131230883;
        public static final int anythink_plugin_320_banner_desc = 2131230884;
        public static final int anythink_plugin_320_banner_icon = 2131230885;
        public static final int anythink_plugin_320_banner_title = 2131230886;
        public static final int anythink_plugin_640_banner_adchoice_icon = 2131230887;
        public static final int anythink_plugin_640_banner_adfrom_view = 2131230888;
        public static final int anythink_plugin_640_banner_cta = 2131230889;
        public static final int anythink_plugin_640_banner_desc = 2131230890;
        public static final int anythink_plugin_640_banner_from = 2131230891;
        public static final int anythink_plugin_640_banner_title = 2131230892;
        public static final int anythink_plugin_640_image_area = 2131230893;
        public static final int anythink_plugin_auto_banner_adchoice_icon = 2131230894;
        public static final int anythink_plugin_auto_banner_adfrom_view = 2131230895;
        public static final int anythink_plugin_auto_banner_cta = 2131230896;
        public static final int anythink_plugin_auto_banner_desc = 2131230897;
        public static final int anythink_plugin_auto_banner_icon = 2131230898;
        public static final int anythink_plugin_auto_banner_title = 2131230899;
        public static final int anythink_plugin_rating_view = 2131230900;
        public static final int anythink_plugin_splash_ad_content_image_area = 2131230901;
        public static final int anythink_plugin_splash_ad_express_area = 2131230902;
        public static final int anythink_plugin_splash_ad_install_btn = 2131230903;
        public static final int anythink_plugin_splash_ad_logo = 2131230904;
        public static final int anythink_plugin_splash_ad_title = 2131230905;
        public static final int anythink_plugin_splash_bg = 2131230906;
        public static final int anythink_plugin_splash_desc = 2131230907;
        public static final int anythink_plugin_splash_native = 2131230908;
        public static final int anythink_plugin_splash_right_area = 2131230909;
        public static final int anythink_plugin_splash_skip = 2131230910;
        public static final int anythink_plugin_splash_skip_area = 2131230911;

        private id() {
        }
        ;
    }

    public static final class layout {
        public static final int anythink_plugin_banner_320x50 = 2131427401;
        public static final int anythink_plugin_banner_640x150 = 2131427402;
        public static final int anythink_plugin_banner_auto = 2131427403;
        public static final int anythink_plugin_splash_ad_layout = 2131427404;
        public static final int anythink_plugin_splash_view_layout = 2131427405;

        private layout() {
        }
        ;
    }

    public static final class string {

        public static final int anythink_plugin_splash_skip_text = 2131624026;

        private string() {
        }
        ;

        }

}
