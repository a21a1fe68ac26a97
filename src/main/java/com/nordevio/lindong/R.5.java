package com.nordevio.lindong;

public final class R {

    public static final class xml {
        private xml() {
        }

        public static int alex_tt_file_path = 0x7f140000;
        public static int anythink_bk_gdt_file_path = 0x7f140001;
        public static int anythink_bk_klevin_file_path = 0x7f140002;
        public static int anythink_bk_tt_file_path = 0x7f140003;
        public static int backup_rules = 0x7f140004;
        public static int bd_file_paths = 0x7f140005;
        public static int data_extraction_rules = 0x7f140006;
        public static int gdt_file_path = 0x7f140008;
        public static int mb_provider_paths = 0x7f14000a;
        public static int network_security_config = 0x7f14000b;
        public static int pangle_file_paths = 0x7f14000c;
        public static int sigmob_provider_paths = 0x7f14000e;
        public static int util_code_provider_paths = 0x7f14000f;
        public static int widget_alipay_info = 0x7f140010;
        public static int widget_app_large_info = 0x7f140011;
        public static int widget_app_small_info = 0x7f140012;
        public static int widget_countdown_info = 0x7f140013;
        public static int widget_countdown_large_info = 0x7f140014;
        public static int widget_efficiency_info = 0x7f140015;
        public static int widget_file_paths = 0x7f140016;
        public static int widget_photo_frame_info = 0x7f140017;
        public static int widget_photo_frame_large_5x4_info = 0x7f140018;
        public static int widget_photo_frame_large_info = 0x7f140019;
        public static int widget_photo_frame_medium_info = 0x7f14001a;
        public static int widget_quick_panel_info = 0x7f14001b;
        public static int widget_quick_panel_large_info = 0x7f14001c;
    }
}
