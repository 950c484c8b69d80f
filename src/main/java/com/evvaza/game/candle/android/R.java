package com.evvaza.game.candle.android;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int pref_app_timer_list_titles=0x7f060004;
        public static final int pref_app_timer_list_values=0x7f060005;
        public static final int pref_smoke_type_list_titles=0x7f060000;
        public static final int pref_smoke_type_list_values=0x7f060001;
        public static final int pref_sound_level_list_titles=0x7f060002;
        public static final int pref_sound_level_list_values=0x7f060003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int btnBuyFullVersion=0x7f080003;
        public static final int btnExit=0x7f080004;
        public static final int btnMainMenu=0x7f080000;
        public static final int btnRateApp=0x7f080002;
        public static final int btnSettings=0x7f080001;
    }
    public static final class layout {
        public static final int exit_menu=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int app_url_full_version=0x7f050006;
        public static final int menu_buy_full_version=0x7f050004;
        public static final int menu_exit=0x7f050005;
        public static final int menu_main_menu=0x7f050001;
        public static final int menu_rate_app=0x7f050003;
        public static final int menu_settings=0x7f050002;
        public static final int pref_header_app_timer=0x7f050013;
        public static final int pref_header_general=0x7f050009;
        public static final int pref_header_settings=0x7f050008;
        public static final int pref_header_sound_detection=0x7f05000d;
        public static final int pref_summary_sound_action_off=0x7f050012;
        public static final int pref_summary_sound_action_on=0x7f050010;
        public static final int pref_title_app_timer=0x7f050014;
        public static final int pref_title_smoke_effect=0x7f05000b;
        public static final int pref_title_smoke_type=0x7f05000c;
        public static final int pref_title_sound_action_off=0x7f050011;
        public static final int pref_title_sound_action_on=0x7f05000f;
        public static final int pref_title_sound_level=0x7f05000e;
        public static final int pref_title_sparkles_effect=0x7f05000a;
        public static final int title_activity_settings=0x7f050007;
    }
    public static final class style {
        public static final int GdxTheme=0x7f070000;
    }
    public static final class xml {
        public static final int pref_general=0x7f040000;
    }
}
