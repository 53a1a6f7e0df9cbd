package com.obvario.mymosque;

public final class R {
    public static final class anim {
        public static final int slide_in_right = 0x7f040000;
        public static final int slide_out_left = 0x7f040001;
    }
    public static final class animator {
        public static final int slide_in_left = 0x7f050000;
        public static final int slide_in_right = 0x7f050001;
        public static final int slide_out_left = 0x7f050002;
        public static final int slide_out_right = 0x7f050003;
    }
    public static final class attr {
        public static final int adSize = 0x7f010001;
        public static final int adSizes = 0x7f010002;
        public static final int adUnitId = 0x7f010003;
        public static final int cameraBearing = 0x7f010005;
        public static final int cameraTargetLat = 0x7f010006;
        public static final int cameraTargetLng = 0x7f010007;
        public static final int cameraTilt = 0x7f010008;
        public static final int cameraZoom = 0x7f010009;
        public static final int fontPath = 0x7f010000;
        public static final int mapType = 0x7f010004;
        public static final int uiCompass = 0x7f01000a;
        public static final int uiRotateGestures = 0x7f01000b;
        public static final int uiScrollGestures = 0x7f01000c;
        public static final int uiTiltGestures = 0x7f01000d;
        public static final int uiZoomControls = 0x7f01000e;
        public static final int uiZoomGestures = 0x7f01000f;
        public static final int useViewLifecycle = 0x7f010010;
        public static final int zOrderOnTop = 0x7f010011;
    }
    public static final class color {
        public static final int common_action_bar_splitter = 0x7f070000;
        public static final int common_signin_btn_dark_text_default = 0x7f070001;
        public static final int common_signin_btn_dark_text_disabled = 0x7f070002;
        public static final int common_signin_btn_dark_text_focused = 0x7f070003;
        public static final int common_signin_btn_dark_text_pressed = 0x7f070004;
        public static final int common_signin_btn_default_background = 0x7f070005;
        public static final int common_signin_btn_light_text_default = 0x7f070006;
        public static final int common_signin_btn_light_text_disabled = 0x7f070007;
        public static final int common_signin_btn_light_text_focused = 0x7f070008;
        public static final int common_signin_btn_light_text_pressed = 0x7f070009;
        public static final int common_signin_btn_text_dark = 0x7f07000a;
        public static final int common_signin_btn_text_light = 0x7f07000b;
        public static final int menu_focus = 0x7f07000c;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f090000;
        public static final int activity_vertical_margin = 0x7f090001;
        public static final int navigation_drawer_width = 0x7f090002;
    }
    public static final class drawable {
        public static final int allah_1 = 0x7f020000;
        public static final int ashra_1 = 0x7f020001;
        public static final int ashra_2 = 0x7f020002;
        public static final int ashra_3 = 0x7f020003;
        public static final int ask_imam = 0x7f020004;
        public static final int background = 0x7f020005;
        public static final int button_corners = 0x7f020006;
        public static final int button_corners_active = 0x7f020007;
        public static final int circle_active = 0x7f020008;
        public static final int circle_inactive = 0x7f020009;
        public static final int common_signin_btn_icon_dark = 0x7f02000a;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f02000b;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02000c;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f02000d;
        public static final int common_signin_btn_icon_disabled_light = 0x7f02000e;
        public static final int common_signin_btn_icon_focus_dark = 0x7f02000f;
        public static final int common_signin_btn_icon_focus_light = 0x7f020010;
        public static final int common_signin_btn_icon_light = 0x7f020011;
        public static final int common_signin_btn_icon_normal_dark = 0x7f020012;
        public static final int common_signin_btn_icon_normal_light = 0x7f020013;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f020014;
        public static final int common_signin_btn_icon_pressed_light = 0x7f020015;
        public static final int common_signin_btn_text_dark = 0x7f020016;
        public static final int common_signin_btn_text_disabled_dark = 0x7f020017;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020018;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f020019;
        public static final int common_signin_btn_text_disabled_light = 0x7f02001a;
        public static final int common_signin_btn_text_focus_dark = 0x7f02001b;
        public static final int common_signin_btn_text_focus_light = 0x7f02001c;
        public static final int common_signin_btn_text_light = 0x7f02001d;
        public static final int common_signin_btn_text_normal_dark = 0x7f02001e;
        public static final int common_signin_btn_text_normal_light = 0x7f02001f;
        public static final int common_signin_btn_text_pressed_dark = 0x7f020020;
        public static final int common_signin_btn_text_pressed_light = 0x7f020021;
        public static final int compass = 0x7f020022;
        public static final int compass_arrow = 0x7f020023;
        public static final int delete = 0x7f020024;
        public static final int drawer_shadow = 0x7f020025;
        public static final int favourite = 0x7f020026;
        public static final int footer_delete = 0x7f020027;
        public static final int footer_share = 0x7f020028;
        public static final int form_button = 0x7f020029;
        public static final int form_button_corners = 0x7f02002a;
        public static final int ic_drawer = 0x7f02002b;
        public static final int ic_launcher = 0x7f02002c;
        public static final int ic_plusone_medium_off_client = 0x7f02002d;
        public static final int ic_plusone_small_off_client = 0x7f02002e;
        public static final int ic_plusone_standard_off_client = 0x7f02002f;
        public static final int ic_plusone_tall_off_client = 0x7f020030;
        public static final int imam = 0x7f020031;
        public static final int intro_1 = 0x7f020032;
        public static final int intro_2 = 0x7f020033;
        public static final int keep_fast_1 = 0x7f020034;
        public static final int keep_fast_2 = 0x7f020035;
        public static final int left_arrow = 0x7f020036;
        public static final int left_arrow_active = 0x7f020037;
        public static final int left_arrow_button = 0x7f020038;
        public static final int map = 0x7f020039;
        public static final int menu_button = 0x7f02003a;
        public static final int mosque_button = 0x7f02003b;
        public static final int my_mosque = 0x7f02003c;
        public static final int my_mosque_button = 0x7f02003d;
        public static final int no_mosque_image = 0x7f02003e;
        public static final int open_fast_1 = 0x7f02003f;
        public static final int pral_1 = 0x7f020040;
        public static final int prayer_times = 0x7f020041;
        public static final int rab_1 = 0x7f020042;
        public static final int rab_10 = 0x7f020043;
        public static final int rab_11 = 0x7f020044;
        public static final int rab_12 = 0x7f020045;
        public static final int rab_13 = 0x7f020046;
        public static final int rab_14 = 0x7f020047;
        public static final int rab_15 = 0x7f020048;
        public static final int rab_16 = 0x7f020049;
        public static final int rab_17 = 0x7f02004a;
        public static final int rab_18 = 0x7f02004b;
        public static final int rab_19 = 0x7f02004c;
        public static final int rab_2 = 0x7f02004d;
        public static final int rab_20 = 0x7f02004e;
        public static final int rab_21 = 0x7f02004f;
        public static final int rab_22 = 0x7f020050;
        public static final int rab_23 = 0x7f020051;
        public static final int rab_24 = 0x7f020052;
        public static final int rab_25 = 0x7f020053;
        public static final int rab_26 = 0x7f020054;
        public static final int rab_27 = 0x7f020055;
        public static final int rab_28 = 0x7f020056;
        public static final int rab_29 = 0x7f020057;
        public static final int rab_3 = 0x7f020058;
        public static final int rab_30 = 0x7f020059;
        public static final int rab_31 = 0x7f02005a;
        public static final int rab_32 = 0x7f02005b;
        public static final int rab_33 = 0x7f02005c;
        public static final int rab_34 = 0x7f02005d;
        public static final int rab_35 = 0x7f02005e;
        public static final int rab_36 = 0x7f02005f;
        public static final int rab_37 = 0x7f020060;
        public static final int rab_38 = 0x7f020061;
        public static final int rab_39 = 0x7f020062;
        public static final int rab_4 = 0x7f020063;
        public static final int rab_40 = 0x7f020064;
        public static final int rab_5 = 0x7f020065;
        public static final int rab_6 = 0x7f020066;
        public static final int rab_7 = 0x7f020067;
        public static final int rab_8 = 0x7f020068;
        public static final int rab_9 = 0x7f020069;
        public static final int ramadhan_1 = 0x7f02006a;
        public static final int right_arrow = 0x7f02006b;
        public static final int right_arrow_active = 0x7f02006c;
        public static final int right_arrow_button = 0x7f02006d;
        public static final int search = 0x7f02006e;
        public static final int share_icon = 0x7f02006f;
        public static final int splash = 0x7f020070;
        public static final int splash_text = 0x7f020071;
        public static final int textview_corners = 0x7f020072;
        public static final int you = 0x7f020073;
    }
    public static final class id {
        public static final int action_settings = 0x7f0800a3;
        public static final int add_mosque_additional_info = 0x7f080019;
        public static final int add_mosque_intro = 0x7f080016;
        public static final int address_1 = 0x7f080074;
        public static final int address_2 = 0x7f080075;
        public static final int address_3 = 0x7f080076;
        public static final int address_4 = 0x7f080077;
        public static final int adhan_notifications_label = 0x7f080097;
        public static final int adhan_notifications_switch = 0x7f080098;
        public static final int answer = 0x7f08009f;
        public static final int ask_imam_message = 0x7f0800a1;
        public static final int asr = 0x7f08000f;
        public static final int beginng_prayer_time_headers = 0x7f08001d;
        public static final int beginng_prayer_times_table = 0x7f080026;
        public static final int button_mosque_ask_imam = 0x7f08007f;
        public static final int button_mosque_favourite = 0x7f08007d;
        public static final int button_mosque_map = 0x7f08007e;
        public static final int button_mosque_prayer_times = 0x7f08007c;
        public static final int button_mosque_set_as_mosque = 0x7f08007b;
        public static final int calligraphy_tag_id = 0x7f080005;
        public static final int compass_date = 0x7f08002c;
        public static final int compass_day = 0x7f08002a;
        public static final int compass_islamic_date = 0x7f08002b;
        public static final int compass_pointer = 0x7f080029;
        public static final int container = 0x7f080007;
        public static final int daily_prayer_times_refresh_button = 0x7f08002d;
        public static final int delete_notification = 0x7f080089;
        public static final int distance = 0x7f08008e;
        public static final int drawer_layout = 0x7f080006;
        public static final int drawer_notification_count = 0x7f080013;
        public static final int dua_approach_image_1 = 0x7f08003f;
        public static final int dua_approach_text_1 = 0x7f08003e;
        public static final int dua_approach_text_2 = 0x7f080040;
        public static final int dua_ashra_1_image_1 = 0x7f080041;
        public static final int dua_ashra_1_image_2 = 0x7f080045;
        public static final int dua_ashra_2_text_1 = 0x7f080046;
        public static final int dua_ashra_3_image_1 = 0x7f080043;
        public static final int dua_ashra_3_text_1 = 0x7f080044;
        public static final int dua_ashra_text_1 = 0x7f080042;
        public static final int dua_best_text_1 = 0x7f080047;
        public static final int dua_best_text_10 = 0x7f080050;
        public static final int dua_best_text_11 = 0x7f080051;
        public static final int dua_best_text_12 = 0x7f080052;
        public static final int dua_best_text_13 = 0x7f080053;
        public static final int dua_best_text_2 = 0x7f080048;
        public static final int dua_best_text_3 = 0x7f080049;
        public static final int dua_best_text_4 = 0x7f08004a;
        public static final int dua_best_text_5 = 0x7f08004b;
        public static final int dua_best_text_6 = 0x7f08004c;
        public static final int dua_best_text_7 = 0x7f08004d;
        public static final int dua_best_text_8 = 0x7f08004e;
        public static final int dua_best_text_9 = 0x7f08004f;
        public static final int dua_intro_image_1 = 0x7f080056;
        public static final int dua_intro_image_2 = 0x7f080059;
        public static final int dua_intro_text_3 = 0x7f080057;
        public static final int dua_intro_text_4 = 0x7f080058;
        public static final int dua_intro_text_5 = 0x7f08005a;
        public static final int dua_intro_text_6 = 0x7f08005b;
        public static final int dua_intro_top_text = 0x7f080054;
        public static final int dua_intro_top_text_2 = 0x7f080055;
        public static final int dua_keep_image_1 = 0x7f08005c;
        public static final int dua_keep_image_2 = 0x7f08005f;
        public static final int dua_keep_text_1 = 0x7f08005d;
        public static final int dua_keep_text_2 = 0x7f08005e;
        public static final int dua_keep_text_3 = 0x7f080060;
        public static final int dua_open_image_1 = 0x7f080061;
        public static final int dua_open_text_1 = 0x7f080062;
        public static final int dua_praising_image_1 = 0x7f080063;
        public static final int dua_praising_text_1 = 0x7f080064;
        public static final int dua_rab_image = 0x7f080067;
        public static final int dua_rab_title = 0x7f080066;
        public static final int dua_rab_translation = 0x7f080068;
        public static final int duas_list_view = 0x7f080065;
        public static final int duas_row_style_text = 0x7f080015;
        public static final int fajr = 0x7f08000c;
        public static final int hybrid = 0x7f080004;
        public static final int imam_notification_count = 0x7f080080;
        public static final int isha = 0x7f080011;
        public static final int jamaat1 = 0x7f080034;
        public static final int jamaat2 = 0x7f080037;
        public static final int jamaat3 = 0x7f080039;
        public static final int jamaat4 = 0x7f08003b;
        public static final int jamaat5 = 0x7f08003d;
        public static final int jamaat_prayer_time_headers = 0x7f08006a;
        public static final int jamaat_prayer_times_table = 0x7f080071;
        public static final int magrhib = 0x7f080010;
        public static final int menu_image = 0x7f080012;
        public static final int miles = 0x7f08008f;
        public static final int month_day = 0x7f08000b;
        public static final int mosque_image = 0x7f080078;
        public static final int mosque_list_arrows = 0x7f080090;
        public static final int mosque_list_find = 0x7f08008c;
        public static final int mosque_list_search = 0x7f08008a;
        public static final int mosque_list_search_text = 0x7f08008b;
        public static final int mosque_location = 0x7f08008d;
        public static final int mosque_name = 0x7f080073;
        public static final int mosque_phone = 0x7f080079;
        public static final int mosque_sponsor_image = 0x7f080081;
        public static final int mosque_website = 0x7f08007a;
        public static final int navigation_drawer = 0x7f080008;
        public static final int none = 0x7f080000;
        public static final int normal = 0x7f080001;
        public static final int notification_content = 0x7f080092;
        public static final int notification_created_date = 0x7f080082;
        public static final int notification_created_time = 0x7f080083;
        public static final int notification_image = 0x7f080084;
        public static final int notification_message = 0x7f080087;
        public static final int notification_row = 0x7f080091;
        public static final int notification_url = 0x7f080086;
        public static final int notification_youtube_view = 0x7f080085;
        public static final int pager = 0x7f080014;
        public static final int prayer_time_daily_asr_label = 0x7f080038;
        public static final int prayer_time_daily_fajr_label = 0x7f080033;
        public static final int prayer_time_daily_heading = 0x7f08002e;
        public static final int prayer_time_daily_isha_label = 0x7f08003c;
        public static final int prayer_time_daily_maghrib_label = 0x7f08003a;
        public static final int prayer_time_daily_sehri_label = 0x7f080031;
        public static final int prayer_time_daily_sunrise_label = 0x7f080035;
        public static final int prayer_time_daily_zhur_label = 0x7f080036;
        public static final int prayer_time_header_layout = 0x7f080093;
        public static final int prayer_time_jammat_asr = 0x7f08006e;
        public static final int prayer_time_jammat_day = 0x7f08006b;
        public static final int prayer_time_jammat_fajr = 0x7f08006c;
        public static final int prayer_time_jammat_heading = 0x7f080030;
        public static final int prayer_time_jammat_isha = 0x7f080070;
        public static final int prayer_time_jammat_jammat_heading = 0x7f080069;
        public static final int prayer_time_jammat_maghrib = 0x7f08006f;
        public static final int prayer_time_jammat_zhur = 0x7f08006d;
        public static final int prayer_time_start_heading = 0x7f08002f;
        public static final int prayer_times_beginning_asr_label = 0x7f080022;
        public static final int prayer_times_beginning_day_label = 0x7f08001e;
        public static final int prayer_times_beginning_fajr_label = 0x7f08001f;
        public static final int prayer_times_beginning_heading = 0x7f08001c;
        public static final int prayer_times_beginning_isha_label = 0x7f080024;
        public static final int prayer_times_beginning_maghrib_label = 0x7f080023;
        public static final int prayer_times_beginning_sunrise_label = 0x7f080020;
        public static final int prayer_times_beginning_zhur_label = 0x7f080021;
        public static final int prayer_times_date = 0x7f080096;
        public static final int prayer_times_day = 0x7f080094;
        public static final int prayer_times_islamic_date = 0x7f080095;
        public static final int prayer_times_left_button = 0x7f080027;
        public static final int prayer_times_right_button = 0x7f080028;
        public static final int prayer_times_scroll_view = 0x7f080025;
        public static final int progressBar1 = 0x7f080099;
        public static final int question = 0x7f08009c;
        public static final int question_answered = 0x7f08009e;
        public static final int question_awaiting_reply = 0x7f0800a0;
        public static final int question_created = 0x7f08009b;
        public static final int question_imam = 0x7f08009d;
        public static final int question_send_button = 0x7f0800a2;
        public static final int question_you = 0x7f08009a;
        public static final int satellite = 0x7f080002;
        public static final int section_label = 0x7f080072;
        public static final int sehri = 0x7f080032;
        public static final int share_notification = 0x7f080088;
        public static final int suggest_location_field = 0x7f080018;
        public static final int suggest_mosque_name_field = 0x7f080017;
        public static final int suggest_other_info_field = 0x7f08001a;
        public static final int suggest_send_button = 0x7f08001b;
        public static final int sunrise = 0x7f08000d;
        public static final int terrain = 0x7f080003;
        public static final int webview = 0x7f080009;
        public static final int youtube_view = 0x7f08000a;
        public static final int zuhr = 0x7f08000e;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int activity_notification_image = 0x7f030001;
        public static final int activity_splash = 0x7f030002;
        public static final int activity_web_view = 0x7f030003;
        public static final int activity_you_tube_player = 0x7f030004;
        public static final int beginning_prayer_row = 0x7f030005;
        public static final int drawer_listview_item = 0x7f030006;
        public static final int dua_view_pager = 0x7f030007;
        public static final int duas_row_style = 0x7f030008;
        public static final int fragment_add_mosque = 0x7f030009;
        public static final int fragment_beginning_prayer_times = 0x7f03000a;
        public static final int fragment_compass = 0x7f03000b;
        public static final int fragment_daily_prayer_times = 0x7f03000c;
        public static final int fragment_dua_approach = 0x7f03000d;
        public static final int fragment_dua_ashra_one = 0x7f03000e;
        public static final int fragment_dua_ashra_three = 0x7f03000f;
        public static final int fragment_dua_ashra_two = 0x7f030010;
        public static final int fragment_dua_best_time = 0x7f030011;
        public static final int fragment_dua_introduction = 0x7f030012;
        public static final int fragment_dua_keeping_fast = 0x7f030013;
        public static final int fragment_dua_opening_fast = 0x7f030014;
        public static final int fragment_dua_praising_allah = 0x7f030015;
        public static final int fragment_duas_list = 0x7f030016;
        public static final int fragment_duas_rabbana = 0x7f030017;
        public static final int fragment_jammat_prayer_times = 0x7f030018;
        public static final int fragment_main = 0x7f030019;
        public static final int fragment_mosque = 0x7f03001a;
        public static final int fragment_navigation_drawer = 0x7f03001b;
        public static final int fragment_notification = 0x7f03001c;
        public static final int fragment_notification_image = 0x7f03001d;
        public static final int jamaat_prayer_row = 0x7f03001e;
        public static final int mosque_list_head_layout = 0x7f03001f;
        public static final int mosque_list_view = 0x7f030020;
        public static final int mosque_row_layout = 0x7f030021;
        public static final int notification_list_view = 0x7f030022;
        public static final int notification_row_layout = 0x7f030023;
        public static final int prayer_time_date_header = 0x7f030024;
        public static final int prayer_time_header = 0x7f030025;
        public static final int progress_layout = 0x7f030026;
        public static final int question_row_layout = 0x7f030027;
        public static final int questions_footer = 0x7f030028;
        public static final int questions_list_view = 0x7f030029;
        public static final int screen_slide_activity = 0x7f03002a;
    }
    public static final class menu {
        public static final int deep_link = 0x7f0d0000;
        public static final int global = 0x7f0d0001;
        public static final int main = 0x7f0d0002;
        public static final int menu_notification_image = 0x7f0d0003;
        public static final int menu_screen_slider_pager = 0x7f0d0004;
        public static final int splash = 0x7f0d0005;
        public static final int you_tube_player = 0x7f0d0006;
    }
    public static final class raw {
        public static final int adahan = 0x7f060000;
        public static final int iftardua = 0x7f060001;
        public static final int sahurdua = 0x7f060002;
    }
    public static final class string {
        public static final int action_settings = 0x7f0b0000;
        public static final int add_your_mosque_intro = 0x7f0b0001;
        public static final int app_name = 0x7f0b0002;
        public static final int ask_imam_failure = 0x7f0b0003;
        public static final int auth_client_needs_enabling_title = 0x7f0b0004;
        public static final int auth_client_needs_installation_title = 0x7f0b0005;
        public static final int auth_client_needs_update_title = 0x7f0b0006;
        public static final int auth_client_play_services_err_notification_msg = 0x7f0b0007;
        public static final int auth_client_requested_by_msg = 0x7f0b0008;
        public static final int auth_client_using_bad_version_title = 0x7f0b0009;
        public static final int button_add_to_favourites = 0x7f0b000a;
        public static final int button_ask_imam = 0x7f0b000b;
        public static final int button_prayer_times = 0x7f0b000c;
        public static final int button_remove_from_favourites = 0x7f0b000d;
        public static final int button_set_as_mosque = 0x7f0b000e;
        public static final int button_unset_as_mosque = 0x7f0b000f;
        public static final int button_view_on_map = 0x7f0b0010;
        public static final int common_google_play_services_enable_button = 0x7f0b0011;
        public static final int common_google_play_services_enable_text = 0x7f0b0012;
        public static final int common_google_play_services_enable_title = 0x7f0b0013;
        public static final int common_google_play_services_install_button = 0x7f0b0014;
        public static final int common_google_play_services_install_text_phone = 0x7f0b0015;
        public static final int common_google_play_services_install_text_tablet = 0x7f0b0016;
        public static final int common_google_play_services_install_title = 0x7f0b0017;
        public static final int common_google_play_services_invalid_account_text = 0x7f0b0018;
        public static final int common_google_play_services_invalid_account_title = 0x7f0b0019;
        public static final int common_google_play_services_network_error_text = 0x7f0b001a;
        public static final int common_google_play_services_network_error_title = 0x7f0b001b;
        public static final int common_google_play_services_unknown_issue = 0x7f0b001c;
        public static final int common_google_play_services_unsupported_date_text = 0x7f0b001d;
        public static final int common_google_play_services_unsupported_text = 0x7f0b001e;
        public static final int common_google_play_services_unsupported_title = 0x7f0b001f;
        public static final int common_google_play_services_update_button = 0x7f0b0020;
        public static final int common_google_play_services_update_text = 0x7f0b0021;
        public static final int common_google_play_services_update_title = 0x7f0b0022;
        public static final int common_signin_button_text = 0x7f0b0023;
        public static final int common_signin_button_text_long = 0x7f0b0024;
        public static final int deep_link = 0x7f0b0025;
        public static final int deep_link_base = 0x7f0b0026;
        public static final int duas_approach = 0x7f0b0027;
        public static final int duas_best_time = 0x7f0b0028;
        public static final int duas_for_1st_ashra = 0x7f0b0029;
        public static final int duas_for_2nd_ashra = 0x7f0b002a;
        public static final int duas_for_3nd_ashra = 0x7f0b002b;
        public static final int duas_introduction = 0x7f0b002c;
        public static final int duas_keeping_fast = 0x7f0b002d;
        public static final int duas_opening_fast = 0x7f0b002e;
        public static final int duas_praising = 0x7f0b002f;
        public static final int duas_rabbans = 0x7f0b0030;
        public static final int google_api_key = 0x7f0b0031;
        public static final int google_project_id = 0x7f0b0032;
        public static final int hello_blank_fragment = 0x7f0b0033;
        public static final int hello_world = 0x7f0b0034;
        public static final int mosque_location = 0x7f0b0035;
        public static final int mosque_name = 0x7f0b0036;
        public static final int mosque_other_info = 0x7f0b0037;
        public static final int navigation_drawer_close = 0x7f0b0038;
        public static final int navigation_drawer_open = 0x7f0b0039;
        public static final int prayer_times_adhan_notifications = 0x7f0b003a;
        public static final int prayer_times_asr = 0x7f0b003b;
        public static final int prayer_times_beginning = 0x7f0b003c;
        public static final int prayer_times_daily = 0x7f0b003d;
        public static final int prayer_times_day = 0x7f0b003e;
        public static final int prayer_times_fajr = 0x7f0b003f;
        public static final int prayer_times_ish = 0x7f0b0040;
        public static final int prayer_times_jamaat = 0x7f0b0041;
        public static final int prayer_times_maghrib = 0x7f0b0042;
        public static final int prayer_times_maghrib_ram = 0x7f0b0043;
        public static final int prayer_times_sehri_ends = 0x7f0b0044;
        public static final int prayer_times_start = 0x7f0b0045;
        public static final int prayer_times_sunrise = 0x7f0b0046;
        public static final int prayer_times_zhur = 0x7f0b0047;
        public static final int prayer_times_zhur_jummah = 0x7f0b0048;
        public static final int row_highlight_colour = 0x7f0b0049;
        public static final int send = 0x7f0b004a;
        public static final int sent_success_message = 0x7f0b004b;
        public static final int title_activity_deep_link = 0x7f0b004c;
        public static final int title_activity_notification_image = 0x7f0b004d;
        public static final int title_activity_screen_slider_pager = 0x7f0b004e;
        public static final int title_activity_splash = 0x7f0b004f;
        public static final int title_activity_you_tube_player = 0x7f0b0050;
        public static final int title_add_mosque = 0x7f0b0051;
        public static final int title_ask_imam = 0x7f0b0052;
        public static final int title_duas = 0x7f0b0053;
        public static final int title_favourites = 0x7f0b0054;
        public static final int title_mosque_list = 0x7f0b0055;
        public static final int title_mosque_notifications = 0x7f0b0056;
        public static final int title_mosque_profile = 0x7f0b0057;
        public static final int title_my_mosque = 0x7f0b0058;
        public static final int title_prayer_times = 0x7f0b0059;
        public static final int title_qibla = 0x7f0b005a;
        public static final int title_share_this_app = 0x7f0b005b;
        public static final int type_here = 0x7f0b005c;
        public static final int type_message_here = 0x7f0b005d;
        public static final int url_base = 0x7f0b005e;
        public static final int url_favourite_list = 0x7f0b005f;
        public static final int url_mosque = 0x7f0b0060;
        public static final int url_mosque_add_favourite = 0x7f0b0061;
        public static final int url_mosque_image = 0x7f0b0062;
        public static final int url_mosque_list = 0x7f0b0063;
        public static final int url_mosque_list_search = 0x7f0b0064;
        public static final int url_mosque_remove_favourite = 0x7f0b0065;
        public static final int url_mosque_suggest = 0x7f0b0066;
        public static final int url_mosque_thumbnail = 0x7f0b0067;
        public static final int url_notifications_delete = 0x7f0b0068;
        public static final int url_notifications_get_all = 0x7f0b0069;
        public static final int url_notifications_image_for_global = 0x7f0b006a;
        public static final int url_notifications_image_for_mosque = 0x7f0b006b;
        public static final int url_notifications_register = 0x7f0b006c;
        public static final int url_prayer_month_times = 0x7f0b006d;
        public static final int url_prayer_todays_times = 0x7f0b006e;
        public static final int url_questions_delete = 0x7f0b006f;
        public static final int url_questions_get_all = 0x7f0b0070;
        public static final int url_questions_send = 0x7f0b0071;
        public static final int url_ramadhan = 0x7f0b0072;
        public static final int url_register = 0x7f0b0073;
        public static final int url_set_as_mosque = 0x7f0b0074;
        public static final int url_sponsor_get_by_mosque = 0x7f0b0075;
        public static final int url_sponsor_image = 0x7f0b0076;
        public static final int url_unset_as_mosque = 0x7f0b0077;
        public static final int youtube_url = 0x7f0b0078;
    }
    public static final class style {
        public static final int AppActionBar = 0x7f0c0000;
        public static final int AppActionBarTitleText = 0x7f0c0001;
        public static final int AppTheme = 0x7f0c0002;
        public static final int CompassDay = 0x7f0c0003;
        public static final int CompassIslamicDate = 0x7f0c0004;
        public static final int DailyPrayerDivider = 0x7f0c0005;
        public static final int DailyPrayerDivider_MonthlyPrayerDivider = 0x7f0c0006;
        public static final int DailyPrayerRow = 0x7f0c0007;
        public static final int DarkBlue = 0x7f0c0008;
        public static final int DarkBlue_AdhanNotifications = 0x7f0c0009;
        public static final int DarkBlue_DailyPrayerName = 0x7f0c000a;
        public static final int DarkBlue_DailyPrayerTime = 0x7f0c000b;
        public static final int DarkBlue_DailyPrayerTime_PrayerTimeLeft = 0x7f0c000c;
        public static final int DarkBlue_MonthPrayerText = 0x7f0c000d;
        public static final int DarkBlue_MonthPrayerText_Jamaat = 0x7f0c000e;
        public static final int DarkBlue_MonthlyPrayerHeading = 0x7f0c000f;
        public static final int DarkBlue_MonthlyPrayerHeading_Jamaat = 0x7f0c0010;
        public static final int DarkBlue_MosqueAddressLine = 0x7f0c0011;
        public static final int DarkBlue_MosqueRowRightText = 0x7f0c0012;
        public static final int DarkBlue_MosqueRowRightText_RowMosqueArrows = 0x7f0c0013;
        public static final int DarkBlue_MosqueRowRightText_RowMosqueDistance = 0x7f0c0014;
        public static final int DarkBlue_MosqueRowRightText_RowMosqueMiles = 0x7f0c0015;
        public static final int DarkBlue_PrayerTimesDate = 0x7f0c0016;
        public static final int DarkBlue_RowMosqueLocation = 0x7f0c0017;
        public static final int FormButton = 0x7f0c0018;
        public static final int FormButton_SendButton = 0x7f0c0019;
        public static final int HeaderColor = 0x7f0c001a;
        public static final int HeaderColor_CompassDate = 0x7f0c001b;
        public static final int HeaderColor_DailyPrayerHeading = 0x7f0c001c;
        public static final int HeaderColor_MosqueButton = 0x7f0c001d;
        public static final int HeaderColor_MosqueButton_FavouritesButton = 0x7f0c001e;
        public static final int HeaderColor_MosqueButton_ImamButton = 0x7f0c001f;
        public static final int HeaderColor_MosqueButton_MapButton = 0x7f0c0020;
        public static final int HeaderColor_MosqueButton_PrayerTimesButton = 0x7f0c0021;
        public static final int HeaderColor_MosqueButton_SetAsMyMosqueButton = 0x7f0c0022;
        public static final int HeaderColor_MosqueName = 0x7f0c0023;
        public static final int HeaderColor_MosquePhone = 0x7f0c0024;
        public static final int HeaderColor_MosqueWebsite = 0x7f0c0025;
        public static final int HeaderColor_PrayerTimesHeading = 0x7f0c0026;
        public static final int HeaderColor_RowMosqueName = 0x7f0c0027;
        public static final int LargeMosqueImage = 0x7f0c0028;
        public static final int LeftArrow = 0x7f0c0029;
        public static final int MosqueDetails = 0x7f0c002a;
        public static final int MosqueListHeading = 0x7f0c002b;
        public static final int MosqueListRow = 0x7f0c002c;
        public static final int MosqueListRowMiddleText = 0x7f0c002d;
        public static final int MosqueListRowRightText = 0x7f0c002e;
        public static final int PlaceHolderColour = 0x7f0c002f;
        public static final int PlaceHolderColour_SearchField = 0x7f0c0030;
        public static final int PlaceHolderColour_SearchField_TextArea = 0x7f0c0031;
        public static final int PrayerNavCircle = 0x7f0c0032;
        public static final int PrayerNavCircle_Active = 0x7f0c0033;
        public static final int PrayerNavCircles = 0x7f0c0034;
        public static final int PrayerTimeLine = 0x7f0c0035;
        public static final int PrayerTimesContainer = 0x7f0c0036;
        public static final int PrayerTimesDay = 0x7f0c0037;
        public static final int PrayerTimesHeader = 0x7f0c0038;
        public static final int PrayerTimesIslamicDate = 0x7f0c0039;
        public static final int RightArrow = 0x7f0c003a;
        public static final int SmallMosqueImage = 0x7f0c003b;
        public static final int SmallMosqueImage_SmallMosqueImageOverlay = 0x7f0c003c;
        public static final int TextView = 0x7f0c003d;
        public static final int TextView_SearchField = 0x7f0c003e;
        public static final int TextView_TextField = 0x7f0c003f;
        public static final int TextView_TextField_TextArea = 0x7f0c0040;
        public static final int WhiteParagraph = 0x7f0c0041;
    }
    public static final class styleable {
        /** Attributes that can be used with a AdsAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AdsAttrs_adSize com.obvario.mymosque:adSize}</code></td><td> </td></tr>
           <tr><td><code>{@link #AdsAttrs_adSizes com.obvario.mymosque:adSizes}</code></td><td></td></tr>
           <tr><td><code>{@link #AdsAttrs_adUnitId com.obvario.mymosque:adUnitId}</code></td><td></td></tr>
           </table>
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs = {
            0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:adSize</code>
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.obvario.mymosque:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:adSizes</code>
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.obvario.mymosque:adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:adUnitId</code>
          attribute's value can be found in the {@link #AdsAttrs} array.

          @attr name com.obvario.mymosque:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
        /** Attributes that can be used with a MapAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MapAttrs_cameraBearing com.obvario.mymosque:cameraBearing}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLat com.obvario.mymosque:cameraTargetLat}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLng com.obvario.mymosque:cameraTargetLng}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTilt com.obvario.mymosque:cameraTilt}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraZoom com.obvario.mymosque:cameraZoom}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_mapType com.obvario.mymosque:mapType}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiCompass com.obvario.mymosque:uiCompass}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiRotateGestures com.obvario.mymosque:uiRotateGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiScrollGestures com.obvario.mymosque:uiScrollGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiTiltGestures com.obvario.mymosque:uiTiltGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomControls com.obvario.mymosque:uiZoomControls}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomGestures com.obvario.mymosque:uiZoomGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_useViewLifecycle com.obvario.mymosque:useViewLifecycle}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_zOrderOnTop com.obvario.mymosque:zOrderOnTop}</code></td><td></td></tr>
           </table>
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_mapType
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011
        };
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:cameraBearing</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:cameraBearing
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:cameraTargetLat</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:cameraTargetLng</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:cameraTilt</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:cameraTilt
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:cameraZoom</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:cameraZoom
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:mapType</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:mapType
        */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:uiCompass</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:uiCompass
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:uiRotateGestures</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:uiScrollGestures</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:uiTiltGestures</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:uiZoomControls</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:uiZoomGestures</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:useViewLifecycle</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the <code>com.obvario.mymosque:zOrderOnTop</code>
          attribute's value can be found in the {@link #MapAttrs} array.

          @attr name com.obvario.mymosque:zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
