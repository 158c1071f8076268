package com.kakao.example.android;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int default_background=0x7f040000;
    }
    public static final class drawable {
        public static final int bg_textbox=0x7f020000;
        public static final int bookmark_down=0x7f020001;
        public static final int bookmark_down_show=0x7f020002;
        public static final int bookmark_left=0x7f020003;
        public static final int bookmark_left_show=0x7f020004;
        public static final int bookmark_right=0x7f020005;
        public static final int bookmark_right_show=0x7f020006;
        public static final int bookmark_up=0x7f020007;
        public static final int bookmark_up_show=0x7f020008;
        public static final int btn_android=0x7f020009;
        public static final int btn_android_a=0x7f02000a;
        public static final int btn_login=0x7f02000b;
        public static final int btn_main=0x7f02000c;
        public static final int exit=0x7f02000d;
        public static final int full_horizontal_default=0x7f02000e;
        public static final int full_vertical_default=0x7f02000f;
        public static final int ic_action_search=0x7f020010;
        public static final int icon_kakao=0x7f020011;
        public static final int kakao_480x800=0x7f020012;
        public static final int logo_login_kakaotalk=0x7f020013;
        public static final int m_zalvovan=0x7f020014;
        public static final int m_studioex=0x7f020015;
        public static final int main_lobby=0x7f020016;
        public static final int part_horizontal_default=0x7f020017;
        public static final int part_vertical_default=0x7f020018;
        public static final int symbol_480x800=0x7f020019;
    }
    public static final class id {
        public static final int activity_title_btn_do=0x7f070001;
        public static final int activity_title_tv_title=0x7f070000;
        public static final int friend_item_iv_profile=0x7f070002;
        public static final int friend_item_tv_nickname=0x7f070003;
        public static final int friend_list_activity_btn_app_friends=0x7f070007;
        public static final int friend_list_activity_btn_friends=0x7f070008;
        public static final int friend_list_activity_et_search=0x7f070006;
        public static final int friend_list_activity_tv_friend_type=0x7f070005;
        public static final int friend_list_activity_v_title=0x7f070004;
        public static final int login_activity_btn_login=0x7f07000a;
        public static final int main_activity_gv_menu=0x7f07000c;
        public static final int main_activity_v_title=0x7f07000b;
        public static final int main_menu_tv_name=0x7f07000d;
        public static final int profile_dialog_activity_iv_profile=0x7f07000e;
        public static final int profile_dialog_activity_tv_nickname=0x7f07000f;
        public static final int profile_dialog_activity_tv_user_id=0x7f070010;
        public static final int splash_activity_iv_symbol=0x7f070011;
        public static final int textView1=0x7f070009;
    }
    public static final class layout {
        public static final int activity_title=0x7f030000;
        public static final int friend_item=0x7f030001;
        public static final int friend_list_activity=0x7f030002;
        public static final int login_activity=0x7f030003;
        public static final int main=0x7f030004;
        public static final int main_activity=0x7f030005;
        public static final int main_menu=0x7f030006;
        public static final int netmable_activity=0x7f030007;
        public static final int profile_dialog_activity=0x7f030008;
        public static final int splash_activity=0x7f030009;
        public static final int studioex_activity=0x7f03000a;
        public static final int test=0x7f03000b;
    }
    public static final class string {
        public static final int App_friends=0x7f050003;
        public static final int Connecting_Service=0x7f050001;
        public static final int Inapp_Service=0x7f050002;
        public static final int app_name=0x7f050000;
        public static final int friends=0x7f050004;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
