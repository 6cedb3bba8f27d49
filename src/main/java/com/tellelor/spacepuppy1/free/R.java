package com.tellelor.spacepuppy1.free;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int network_security_config = 2131755010;
        public static int provider_paths = 2131755011;

        private xml() {
        }
    }

    public static final class layout {
        public static int kg_dialog = 2131427360;

        private layout() {
        }
    }

    public static final class id {
        public static int bottom_layout = 2131230810;
        public static int img_back = 2131230894;
        public static int middle_layout = 2131230915;
        public static int top_layout = 2131231024;
        public static int txt_title = 2131231028;
        public static int webview = 2131231041;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 2131558428;
        public static int game_view_content_description = 2131558451;

        private string() {
        }
    }

    public static final class drawable {
        public static int app_banner = 2131165266;
        public static int dialog_bg = 2131165294;
        public static int icon = 2131165297;
        public static int shap_title_bg = 2131165312;
        public static int shap_webview_bg = 2131165313;

        private drawable() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int back_text = 2131099731;
        public static int bt_width = 2131099734;
        public static int title_text = 2131099766;

        private dimen() {
        }
    }
}
