package com.veltabex.appscan;

public final class R {
    public static final class anim {
        public static final int dlog_push_bottom_in = 0x7f040000;
        public static final int dlog_push_bottom_out = 0x7f040001;
        public static final int main_more_btn1_enter = 0x7f040002;
        public static final int main_more_btn2_enter = 0x7f040003;
        public static final int main_more_btn3_enter = 0x7f040004;
        public static final int shake_umeng_socialize_cycle_5 = 0x7f040005;
        public static final int shake_umeng_socialize_dlg_alpha = 0x7f040006;
        public static final int shake_umeng_socialize_dlg_scale = 0x7f040007;
        public static final int shake_umeng_socialize_edit_anim = 0x7f040008;
        public static final int shake_umeng_socialize_imageview_rotate = 0x7f040009;
        public static final int shake_umeng_socialize_scrshot_dlg = 0x7f04000a;
        public static final int slide_in_from_bottom = 0x7f04000b;
        public static final int slide_in_from_top = 0x7f04000c;
        public static final int slide_out_to_bottom = 0x7f04000d;
        public static final int slide_out_to_top = 0x7f04000e;
        public static final int umeng_socialize_fade_in = 0x7f04000f;
        public static final int umeng_socialize_fade_out = 0x7f040010;
        public static final int umeng_socialize_shareboard_animation_in = 0x7f040011;
        public static final int umeng_socialize_shareboard_animation_out = 0x7f040012;
        public static final int umeng_socialize_slide_in_from_bottom = 0x7f040013;
        public static final int umeng_socialize_slide_out_from_bottom = 0x7f040014;
    }
    public static final class array {
        public static final int action_list = 0x7f0b0000;
        public static final int cate_select_category = 0x7f0b0002;
        public static final int cate_select_distance = 0x7f0b0003;
        public static final int cate_select_online = 0x7f0b0001;
        public static final int picTestUrls = 0x7f0b0004;
    }
    public static final class attr {
        public static final int absListViewStyle = 0x7f010040;
        public static final int accessibilityFocusable = 0x7f01008b;
        public static final int addStatesFromChildren = 0x7f010093;
        public static final int alpha = 0x7f01007b;
        public static final int alwaysDrawnWithCache = 0x7f010092;
        public static final int animateLayoutChanges = 0x7f01008c;
        public static final int animationCache = 0x7f010090;
        public static final int border_color = 0x7f01001d;
        public static final int border_inside_color = 0x7f01001f;
        public static final int border_outside_color = 0x7f010020;
        public static final int border_thickness = 0x7f01001e;
        public static final int border_width = 0x7f01001c;
        public static final int cacheColorHint = 0x7f01009c;
        public static final int centered = 0x7f010027;
        public static final int choiceMode = 0x7f01009f;
        public static final int clickable = 0x7f01006d;
        public static final int clipChildren = 0x7f01008d;
        public static final int clipPadding = 0x7f010032;
        public static final int clipToPadding = 0x7f01008e;
        public static final int contentDescription = 0x7f010078;
        public static final int descendantFocusability = 0x7f010094;
        public static final int dividerHeight = 0x7f0100a1;
        public static final int drawSelectorOnTop = 0x7f010097;
        public static final int drawingCacheQuality = 0x7f010071;
        public static final int duplicateParentState = 0x7f010073;
        public static final int fadeDelay = 0x7f01003e;
        public static final int fadeLength = 0x7f01003f;
        public static final int fadeScrollbars = 0x7f01005b;
        public static final int fades = 0x7f01003d;
        public static final int fadingEdge = 0x7f010065;
        public static final int fadingEdgeLength = 0x7f010067;
        public static final int fastScrollAlwaysVisible = 0x7f0100a0;
        public static final int fastScrollEnabled = 0x7f01009d;
        public static final int fillColor = 0x7f01002b;
        public static final int filterTouchesWhenObscured = 0x7f010070;
        public static final int fitsSystemWindows = 0x7f010057;
        public static final int focusable = 0x7f010054;
        public static final int focusableInTouchMode = 0x7f010055;
        public static final int footerColor = 0x7f010033;
        public static final int footerDividersEnabled = 0x7f0100a3;
        public static final int footerIndicatorHeight = 0x7f010036;
        public static final int footerIndicatorStyle = 0x7f010035;
        public static final int footerIndicatorUnderlinePadding = 0x7f010037;
        public static final int footerLineHeight = 0x7f010034;
        public static final int footerPadding = 0x7f010038;
        public static final int gapWidth = 0x7f010031;
        public static final int hapticFeedbackEnabled = 0x7f010077;
        public static final int headerDividersEnabled = 0x7f0100a2;
        public static final int id = 0x7f01004b;
        public static final int importantForAccessibility = 0x7f01008a;
        public static final int isScrollContainer = 0x7f01005a;
        public static final int keepScreenOn = 0x7f010072;
        public static final int layerType = 0x7f010086;
        public static final int layoutAnimation = 0x7f01008f;
        public static final int layoutDirection = 0x7f010087;
        public static final int linePosition = 0x7f010039;
        public static final int lineWidth = 0x7f010030;
        public static final int listSelector = 0x7f010096;
        public static final int listViewStyle = 0x7f010041;
        public static final int longClickable = 0x7f01006e;
        public static final int minHeight = 0x7f010074;
        public static final int minWidth = 0x7f010075;
        public static final int nextFocusDown = 0x7f01006b;
        public static final int nextFocusForward = 0x7f01006c;
        public static final int nextFocusLeft = 0x7f010068;
        public static final int nextFocusRight = 0x7f010069;
        public static final int nextFocusUp = 0x7f01006a;
        public static final int onClick = 0x7f010079;
        public static final int overScrollFooter = 0x7f0100a5;
        public static final int overScrollHeader = 0x7f0100a4;
        public static final int overScrollMode = 0x7f01007a;
        public static final int padding = 0x7f01004f;
        public static final int paddingBottom = 0x7f010053;
        public static final int paddingLeft = 0x7f010050;
        public static final int paddingRight = 0x7f010052;
        public static final int paddingTop = 0x7f010051;
        public static final int pageColor = 0x7f01002c;
        public static final int persistentDrawingCache = 0x7f010091;
        public static final int plaColumnNumber = 0x7f010042;
        public static final int plaColumnPaddingLeft = 0x7f010044;
        public static final int plaColumnPaddingRight = 0x7f010045;
        public static final int plaLandscapeColumnNumber = 0x7f010043;
        public static final int ptrAdapterViewBackground = 0x7f010019;
        public static final int ptrAnimationStyle = 0x7f010015;
        public static final int ptrArrowMarginRight = 0x7f010048;
        public static final int ptrDrawable = 0x7f01000f;
        public static final int ptrDrawableBottom = 0x7f01001b;
        public static final int ptrDrawableEnd = 0x7f010011;
        public static final int ptrDrawableStart = 0x7f010010;
        public static final int ptrDrawableTop = 0x7f01001a;
        public static final int ptrHeaderBackground = 0x7f01000a;
        public static final int ptrHeaderSubTextColor = 0x7f01000c;
        public static final int ptrHeaderTextAppearance = 0x7f010013;
        public static final int ptrHeaderTextColor = 0x7f01000b;
        public static final int ptrHeight = 0x7f010046;
        public static final int ptrLastUpdateTextSize = 0x7f01004a;
        public static final int ptrListViewExtrasEnabled = 0x7f010017;
        public static final int ptrMode = 0x7f01000d;
        public static final int ptrOverScroll = 0x7f010012;
        public static final int ptrRefreshableViewBackground = 0x7f010009;
        public static final int ptrRotateDrawableWhilePulling = 0x7f010018;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010016;
        public static final int ptrShowIndicator = 0x7f01000e;
        public static final int ptrSpinnerMarginRight = 0x7f010047;
        public static final int ptrSubHeaderTextAppearance = 0x7f010014;
        public static final int ptrTextSize = 0x7f010049;
        public static final int radius = 0x7f01002d;
        public static final int requiresFadingEdge = 0x7f010066;
        public static final int riv_border_color = 0x7f010002;
        public static final int riv_border_width = 0x7f010001;
        public static final int riv_corner_radius = 0x7f010000;
        public static final int riv_mutate_background = 0x7f010003;
        public static final int riv_oval = 0x7f010004;
        public static final int riv_tile_mode = 0x7f010005;
        public static final int riv_tile_mode_x = 0x7f010006;
        public static final int riv_tile_mode_y = 0x7f010007;
        public static final int rotation = 0x7f010080;
        public static final int rotationX = 0x7f010081;
        public static final int rotationY = 0x7f010082;
        public static final int saveEnabled = 0x7f01006f;
        public static final int scaleX = 0x7f010083;
        public static final int scaleY = 0x7f010084;
        public static final int scrollCache = 0x7f010008;
        public static final int scrollX = 0x7f01004d;
        public static final int scrollY = 0x7f01004e;
        public static final int scrollbarAlwaysDrawHorizontalTrack = 0x7f010063;
        public static final int scrollbarAlwaysDrawVerticalTrack = 0x7f010064;
        public static final int scrollbarDefaultDelayBeforeFade = 0x7f01005d;
        public static final int scrollbarFadeDuration = 0x7f01005c;
        public static final int scrollbarSize = 0x7f01005e;
        public static final int scrollbarStyle = 0x7f010059;
        public static final int scrollbarThumbHorizontal = 0x7f01005f;
        public static final int scrollbarThumbVertical = 0x7f010060;
        public static final int scrollbarTrackHorizontal = 0x7f010061;
        public static final int scrollbarTrackVertical = 0x7f010062;
        public static final int scrollbars = 0x7f010058;
        public static final int scrollingCache = 0x7f010099;
        public static final int selectedBold = 0x7f01003a;
        public static final int selectedColor = 0x7f010028;
        public static final int smoothScrollbar = 0x7f01009e;
        public static final int snap = 0x7f01002e;
        public static final int soundEffectsEnabled = 0x7f010076;
        public static final int splitMotionEvents = 0x7f010095;
        public static final int stackFromBottom = 0x7f010098;
        public static final int strokeColor = 0x7f01002f;
        public static final int strokeWidth = 0x7f010029;
        public static final int tag = 0x7f01004c;
        public static final int textAlignment = 0x7f010089;
        public static final int textDirection = 0x7f010088;
        public static final int textFilterEnabled = 0x7f01009a;
        public static final int titlePadding = 0x7f01003b;
        public static final int topPadding = 0x7f01003c;
        public static final int transcriptMode = 0x7f01009b;
        public static final int transformPivotX = 0x7f01007e;
        public static final int transformPivotY = 0x7f01007f;
        public static final int translationX = 0x7f01007c;
        public static final int translationY = 0x7f01007d;
        public static final int unselectedColor = 0x7f01002a;
        public static final int verticalScrollbarPosition = 0x7f010085;
        public static final int visibility = 0x7f010056;
        public static final int vpiCirclePageIndicatorStyle = 0x7f010021;
        public static final int vpiIconPageIndicatorStyle = 0x7f010022;
        public static final int vpiLinePageIndicatorStyle = 0x7f010023;
        public static final int vpiTabPageIndicatorStyle = 0x7f010025;
        public static final int vpiTitlePageIndicatorStyle = 0x7f010024;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f010026;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered = 0x7f0c0000;
        public static final int default_circle_indicator_snap = 0x7f0c0001;
    }
    public static final class color {
        public static final int bg_page = 0x7f090039;
        public static final int bg_tab_pressed = 0x7f09003a;
        public static final int bg_tab_pressed2 = 0x7f09003b;
        public static final int bg_window = 0x7f090038;
        public static final int black = 0x7f090017;
        public static final int c_btn_white_gray_selector = 0x7f09005d;
        public static final int c_index_bot_text_sel = 0x7f09005e;
        public static final int c_main_list_tv_addr_sel = 0x7f09005f;
        public static final int c_main_list_tv_addr_white_sel = 0x7f090060;
        public static final int c_main_list_tv_name_sel = 0x7f090061;
        public static final int c_main_list_tv_name_white_sel = 0x7f090062;
        public static final int c_main_list_tv_shop_sel = 0x7f090063;
        public static final int c_main_list_tv_shop_white_sel = 0x7f090064;
        public static final int c_orange_gray_sel = 0x7f090065;
        public static final int c_tab_text_color = 0x7f090066;
        public static final int c_text_index_bottom_color = 0x7f090067;
        public static final int c_text_white_black_color = 0x7f090068;
        public static final int cd_btn_index_sel = 0x7f090069;
        public static final int cd_ibtn_bg_selector = 0x7f09006a;
        public static final int cd_orange2_white_sel = 0x7f09006b;
        public static final int cd_rbtn_index_sel = 0x7f09006c;
        public static final int cd_white_orange2_sel = 0x7f09006d;
        public static final int color_main_bottom = 0x7f09000f;
        public static final int color_main_top = 0x7f09000e;
        public static final int common_bg = 0x7f090010;
        public static final int contents_text = 0x7f090044;
        public static final int crb_red_green_selector = 0x7f09006e;
        public static final int default_circle_indicator_fill_color = 0x7f09005a;
        public static final int default_circle_indicator_page_color = 0x7f09005b;
        public static final int default_circle_indicator_stroke_color = 0x7f09005c;
        public static final int detail_screen_bg = 0x7f090040;
        public static final int encode_view = 0x7f090045;
        public static final int gray = 0x7f09004e;
        public static final int green = 0x7f090050;
        public static final int item_divider = 0x7f09003f;
        public static final int leibie_color = 0x7f090035;
        public static final int leibie_color_select = 0x7f090036;
        public static final int lightgreen = 0x7f09004f;
        public static final int mTextColorContent = 0x7f09002f;
        public static final int mTextColorTitle = 0x7f09002e;
        public static final int m_color_details_name = 0x7f09002d;
        public static final int main_bottom_btn_color = 0x7f090032;
        public static final int main_list_addr = 0x7f090031;
        public static final int main_list_shop = 0x7f090030;
        public static final int main_title_bg = 0x7f090033;
        public static final int main_title_clolor = 0x7f090034;
        public static final int mblack = 0x7f090018;
        public static final int mblue = 0x7f09001b;
        public static final int menu_bg_normal = 0x7f090042;
        public static final int menu_bg_press = 0x7f090043;
        public static final int mgray = 0x7f09001d;
        public static final int mgray2 = 0x7f09001e;
        public static final int mgraym = 0x7f09001c;
        public static final int mgreen = 0x7f090013;
        public static final int mgreen0 = 0x7f090014;
        public static final int mgreen1 = 0x7f090015;
        public static final int mgreen2 = 0x7f090016;
        public static final int mhalf = 0x7f090019;
        public static final int mhalf2 = 0x7f09001a;
        public static final int mhalfcover = 0x7f090012;
        public static final int mlistHeader = 0x7f09002c;
        public static final int morange = 0x7f09000d;
        public static final int morange2 = 0x7f090020;
        public static final int morange3 = 0x7f090021;
        public static final int morange4 = 0x7f090022;
        public static final int mpink = 0x7f090023;
        public static final int mpink2 = 0x7f090024;
        public static final int mpink3 = 0x7f090025;
        public static final int mpurple = 0x7f090026;
        public static final int mpurple2 = 0x7f090027;
        public static final int mred = 0x7f09001f;
        public static final int myellow = 0x7f090028;
        public static final int myellow_more = 0x7f09002a;
        public static final int myellow_text = 0x7f090029;
        public static final int possible_result_points = 0x7f090046;
        public static final int progress = 0x7f090041;
        public static final int red = 0x7f09002b;
        public static final int result_minor_text = 0x7f090047;
        public static final int result_points = 0x7f090048;
        public static final int result_text = 0x7f090049;
        public static final int result_view = 0x7f09004a;
        public static final int selected_bg = 0x7f090037;
        public static final int status_text = 0x7f09004b;
        public static final int transparent = 0x7f090011;
        public static final int txt_big = 0x7f09003e;
        public static final int txt_small = 0x7f09003d;
        public static final int txt_title = 0x7f09003c;
        public static final int umeng_socialize_color_group = 0x7f090001;
        public static final int umeng_socialize_comments_bg = 0x7f090000;
        public static final int umeng_socialize_divider = 0x7f090004;
        public static final int umeng_socialize_edit_bg = 0x7f09000b;
        public static final int umeng_socialize_grid_divider_line = 0x7f09000c;
        public static final int umeng_socialize_list_item_bgcolor = 0x7f090003;
        public static final int umeng_socialize_list_item_textcolor = 0x7f090002;
        public static final int umeng_socialize_text_friends_list = 0x7f090007;
        public static final int umeng_socialize_text_share_content = 0x7f090008;
        public static final int umeng_socialize_text_time = 0x7f090005;
        public static final int umeng_socialize_text_title = 0x7f090006;
        public static final int umeng_socialize_text_ucenter = 0x7f09000a;
        public static final int umeng_socialize_ucenter_bg = 0x7f090009;
        public static final int viewfinder_laser = 0x7f09004c;
        public static final int viewfinder_mask = 0x7f09004d;
        public static final int vpi__background_holo_dark = 0x7f090052;
        public static final int vpi__background_holo_light = 0x7f090053;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f090056;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f090057;
        public static final int vpi__bright_foreground_holo_dark = 0x7f090054;
        public static final int vpi__bright_foreground_holo_light = 0x7f090055;
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f090058;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f090059;
        public static final int white = 0x7f090051;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
        public static final int alphabet_size = 0x7f060002;
        public static final int default_circle_indicator_radius = 0x7f060019;
        public static final int default_circle_indicator_stroke_width = 0x7f06001a;
        public static final int details_bottom_btn_height = 0x7f06000f;
        public static final int details_header_height = 0x7f060010;
        public static final int details_text_size_content = 0x7f060013;
        public static final int details_text_size_title = 0x7f060012;
        public static final int header_footer_left_right_padding = 0x7f060008;
        public static final int header_footer_top_bottom_padding = 0x7f060009;
        public static final int indexRbtnHeight = 0x7f06000b;
        public static final int indexTopHeight = 0x7f06000a;
        public static final int index_bottom_btn_height = 0x7f060015;
        public static final int indicator_corner_radius = 0x7f060006;
        public static final int indicator_internal_padding = 0x7f060007;
        public static final int indicator_right_padding = 0x7f060005;
        public static final int line_width_orange = 0x7f060011;
        public static final int list_item_loadmore_height = 0x7f060017;
        public static final int list_item_loadmore_padding = 0x7f060016;
        public static final int list_item_margin = 0x7f060018;
        public static final int more_bar_height = 0x7f06000e;
        public static final int shake_result_height = 0x7f060014;
        public static final int umeng_socialize_pad_window_height = 0x7f060003;
        public static final int umeng_socialize_pad_window_width = 0x7f060004;
        public static final int viewpager_content_margin = 0x7f06000d;
        public static final int viewpager_margin = 0x7f06000c;
    }
    public static final class drawable {
        public static final int abc_ic_search_api_mtrl_alpha = 0x7f020000;
        public static final int arrow_icon = 0x7f020001;
        public static final int arrow_right = 0x7f020002;
        public static final int bg_btn_gray = 0x7f020003;
        public static final int bg_btn_green = 0x7f020004;
        public static final int bg_btn_red_small = 0x7f020005;
        public static final int bg_btn_yellow_small = 0x7f020006;
        public static final int bg_dlog_box = 0x7f020007;
        public static final int bg_down_white = 0x7f020008;
        public static final int bg_down_yellow = 0x7f020009;
        public static final int bg_exc_b_3 = 0x7f02000a;
        public static final int bg_exc_b_6 = 0x7f02000b;
        public static final int bg_exc_b_9 = 0x7f02000c;
        public static final int bg_exc_r_1 = 0x7f02000d;
        public static final int bg_exc_r_4 = 0x7f02000e;
        public static final int bg_exc_r_7 = 0x7f02000f;
        public static final int bg_exc_w_10 = 0x7f020010;
        public static final int bg_exc_w_2 = 0x7f020011;
        public static final int bg_exc_w_5 = 0x7f020012;
        public static final int bg_exc_w_8 = 0x7f020013;
        public static final int bg_exchange = 0x7f020014;
        public static final int bg_exchange_red_line = 0x7f020015;
        public static final int bg_exchange_red_tail = 0x7f020016;
        public static final int bg_exchange_red_top = 0x7f020017;
        public static final int bg_gift_open = 0x7f020018;
        public static final int bg_gift_time = 0x7f020019;
        public static final int bg_gray_width = 0x7f02001a;
        public static final int bg_green = 0x7f02001b;
        public static final int bg_hafe_rect = 0x7f02001c;
        public static final int bg_input_focus_selector = 0x7f02001d;
        public static final int bg_left_yellow = 0x7f02001e;
        public static final int bg_login = 0x7f02001f;
        public static final int bg_more_header = 0x7f020020;
        public static final int bg_pbar_progress = 0x7f020021;
        public static final int bg_pbar_progress_9 = 0x7f020022;
        public static final int bg_pbar_progress_cover = 0x7f020023;
        public static final int bg_plus_shake_result = 0x7f020024;
        public static final int bg_progress_gray = 0x7f020025;
        public static final int bg_right_yellow = 0x7f020026;
        public static final int bg_scan_prompt = 0x7f020027;
        public static final int bg_shake_center = 0x7f020028;
        public static final int bg_tab = 0x7f020029;
        public static final int bg_tab_text = 0x7f02002a;
        public static final int bg_top_bar = 0x7f02002b;
        public static final int bg_white_9 = 0x7f02002c;
        public static final int bg_yellow_btn = 0x7f02002d;
        public static final int bg_yellow_btn_9 = 0x7f02002e;
        public static final int bg_yellow_circle = 0x7f02002f;
        public static final int bg_yellow_circle_9 = 0x7f020030;
        public static final int box_big = 0x7f020031;
        public static final int box_blue_gray_selector = 0x7f020032;
        public static final int box_cate_header = 0x7f020033;
        public static final int box_edit = 0x7f020034;
        public static final int box_gift_open = 0x7f020035;
        public static final int box_gray = 0x7f020036;
        public static final int box_input_blue = 0x7f020037;
        public static final int box_input_gray = 0x7f020038;
        public static final int box_input_index_search = 0x7f020039;
        public static final int box_input_orange = 0x7f02003a;
        public static final int box_input_pink = 0x7f02003b;
        public static final int box_orange = 0x7f02003c;
        public static final int box_orange_gray_selector = 0x7f02003d;
        public static final int btn_bg_blue_2 = 0x7f02003e;
        public static final int btn_bg_green = 0x7f02003f;
        public static final int btn_bg_orange = 0x7f020040;
        public static final int btn_bg_orange_p = 0x7f020041;
        public static final int btn_bg_pink = 0x7f020042;
        public static final int btn_bg_pink2 = 0x7f020043;
        public static final int btn_bg_red = 0x7f020044;
        public static final int btn_box_blue = 0x7f020045;
        public static final int btn_box_gray_orange_sel = 0x7f020046;
        public static final int btn_box_orange = 0x7f020047;
        public static final int btn_box_orange_9 = 0x7f020048;
        public static final int btn_box_orange_gray_sel = 0x7f020049;
        public static final int btn_box_orange_s = 0x7f02004a;
        public static final int btn_box_orange_s_p = 0x7f02004b;
        public static final int btn_box_red = 0x7f02004c;
        public static final int btn_cate_tail_white_orange_selector = 0x7f02004d;
        public static final int btn_entrance = 0x7f02004e;
        public static final int btn_exit_normal = 0x7f02004f;
        public static final int btn_exit_pressed = 0x7f020050;
        public static final int btn_exit_selector = 0x7f020051;
        public static final int btn_gray_blue_selector = 0x7f020052;
        public static final int btn_mblue2_gray_selector = 0x7f020053;
        public static final int btn_oragen = 0x7f020054;
        public static final int btn_oragen_red = 0x7f020055;
        public static final int btn_orange_gray_selector = 0x7f020056;
        public static final int btn_pink_gray_selector = 0x7f020057;
        public static final int btn_red_gray_selector = 0x7f020058;
        public static final int c_text_gray_white_selector = 0x7f020059;
        public static final int c_text_orange_enabled_selector = 0x7f02005a;
        public static final int cd_btn_white_gray_selector = 0x7f02005b;
        public static final int cd_btn_white_orange_selector = 0x7f02005c;
        public static final int cd_orange_enabled_selector = 0x7f02005d;
        public static final int cover_small_rect = 0x7f02005e;
        public static final int cx_00001 = 0x7f02005f;
        public static final int cx_00003 = 0x7f020060;
        public static final int cx_00006 = 0x7f020061;
        public static final int cx_00008 = 0x7f020062;
        public static final int cx_00011 = 0x7f020063;
        public static final int cx_00014 = 0x7f020064;
        public static final int cx_00015 = 0x7f020065;
        public static final int cx_00018 = 0x7f020066;
        public static final int cx_00019 = 0x7f020067;
        public static final int cx_00021 = 0x7f020068;
        public static final int default_ptr_flip = 0x7f020069;
        public static final int default_ptr_rotate = 0x7f02006a;
        public static final int droid = 0x7f02006b;
        public static final int dx_00001 = 0x7f02006c;
        public static final int dx_00002 = 0x7f02006d;
        public static final int dx_00005 = 0x7f02006e;
        public static final int dx_00006 = 0x7f02006f;
        public static final int dx_00007 = 0x7f020070;
        public static final int dx_00016 = 0x7f020071;
        public static final int dx_00017 = 0x7f020072;
        public static final int dx_00019 = 0x7f020073;
        public static final int dx_00021 = 0x7f020074;
        public static final int dx_00022 = 0x7f020075;
        public static final int dx_00023 = 0x7f020076;
        public static final int dx_00025 = 0x7f020077;
        public static final int ex_00016 = 0x7f020078;
        public static final int ex_00018 = 0x7f020079;
        public static final int ex_00021 = 0x7f02007a;
        public static final int ex_00023 = 0x7f02007b;
        public static final int ex_00026 = 0x7f02007c;
        public static final int ex_00027 = 0x7f02007d;
        public static final int ex_00030 = 0x7f02007e;
        public static final int ex_00031 = 0x7f02007f;
        public static final int ex_00032 = 0x7f020080;
        public static final int first_index_big = 0x7f020081;
        public static final int first_index_btn_cover = 0x7f020082;
        public static final int first_index_btn_cover_big = 0x7f020083;
        public static final int first_next = 0x7f020084;
        public static final int ft_loc_normal = 0x7f020085;
        public static final int gift_box = 0x7f020086;
        public static final int gift_box_jpg = 0x7f020087;
        public static final int half_line_gray_l = 0x7f020088;
        public static final int half_line_gray_r = 0x7f020089;
        public static final int half_line_white_l = 0x7f02008a;
        public static final int half_line_white_r = 0x7f02008b;
        public static final int ic_book = 0x7f02008c;
        public static final int ic_eb_finish = 0x7f02008d;
        public static final int ic_eb_unfinish = 0x7f02008e;
        public static final int ic_es_finish = 0x7f02008f;
        public static final int ic_es_unfinish = 0x7f020090;
        public static final int ic_goods = 0x7f020091;
        public static final int ic_gs_finish = 0x7f020092;
        public static final int ic_gs_unfinish = 0x7f020093;
        public static final int ic_launcher = 0x7f020094;
        public static final int ic_m_info = 0x7f020095;
        public static final int ic_order_address = 0x7f020096;
        public static final int ic_order_bg = 0x7f020097;
        public static final int ic_order_name = 0x7f020098;
        public static final int ic_order_phone = 0x7f020099;
        public static final int ic_update_desc = 0x7f02009a;
        public static final int ic_vip = 0x7f02009b;
        public static final int icon_arrow_down = 0x7f02009c;
        public static final int icon_arrow_f_00 = 0x7f02009d;
        public static final int icon_arrow_f_01 = 0x7f02009e;
        public static final int icon_arrow_f_03 = 0x7f02009f;
        public static final int icon_arrow_f_04 = 0x7f0200a0;
        public static final int icon_arrow_left = 0x7f0200a1;
        public static final int icon_arrow_right = 0x7f0200a2;
        public static final int icon_arrow_up = 0x7f0200a3;
        public static final int icon_avatar_nomal = 0x7f0200a4;
        public static final int icon_avatar_press = 0x7f0200a5;
        public static final int icon_back = 0x7f0200a6;
        public static final int icon_back_normal = 0x7f0200a7;
        public static final int icon_back_yellow = 0x7f0200a8;
        public static final int icon_bg_circle = 0x7f0200a9;
        public static final int icon_book_white = 0x7f0200aa;
        public static final int icon_bot_01 = 0x7f0200ab;
        public static final int icon_bot_01_normal = 0x7f0200ac;
        public static final int icon_bot_01_p = 0x7f0200ad;
        public static final int icon_bot_02 = 0x7f0200ae;
        public static final int icon_bot_02_normal = 0x7f0200af;
        public static final int icon_bot_02_p = 0x7f0200b0;
        public static final int icon_bot_03 = 0x7f0200b1;
        public static final int icon_bot_03_normal = 0x7f0200b2;
        public static final int icon_bot_03_p = 0x7f0200b3;
        public static final int icon_bot_04 = 0x7f0200b4;
        public static final int icon_bot_04_normal = 0x7f0200b5;
        public static final int icon_bot_04_p = 0x7f0200b6;
        public static final int icon_bot_plus_mid = 0x7f0200b7;
        public static final int icon_bot_plus_mid_normal = 0x7f0200b8;
        public static final int icon_cb = 0x7f0200b9;
        public static final int icon_circle_orange = 0x7f0200ba;
        public static final int icon_clock = 0x7f0200bb;
        public static final int icon_express = 0x7f0200bc;
        public static final int icon_gift_box_lock = 0x7f0200bd;
        public static final int icon_gift_box_unlock = 0x7f0200be;
        public static final int icon_gift_fail = 0x7f0200bf;
        public static final int icon_gift_null = 0x7f0200c0;
        public static final int icon_index_01 = 0x7f0200c1;
        public static final int icon_index_02 = 0x7f0200c2;
        public static final int icon_index_03 = 0x7f0200c3;
        public static final int icon_index_04 = 0x7f0200c4;
        public static final int icon_input_cursor = 0x7f0200c5;
        public static final int icon_invite_code = 0x7f0200c6;
        public static final int icon_level_blue = 0x7f0200c7;
        public static final int icon_loc_black = 0x7f0200c8;
        public static final int icon_loc_gray_small = 0x7f0200c9;
        public static final int icon_loc_lollipop = 0x7f0200ca;
        public static final int icon_location_map = 0x7f0200cb;
        public static final int icon_location_white = 0x7f0200cc;
        public static final int icon_location_yellow = 0x7f0200cd;
        public static final int icon_lock_un = 0x7f0200ce;
        public static final int icon_logo = 0x7f0200cf;
        public static final int icon_more_book = 0x7f0200d0;
        public static final int icon_more_exchange = 0x7f0200d1;
        public static final int icon_more_feedback = 0x7f0200d2;
        public static final int icon_more_gift_friend = 0x7f0200d3;
        public static final int icon_more_invite = 0x7f0200d4;
        public static final int icon_more_member = 0x7f0200d5;
        public static final int icon_more_pay_help = 0x7f0200d6;
        public static final int icon_more_push = 0x7f0200d7;
        public static final int icon_more_share_set = 0x7f0200d8;
        public static final int icon_more_update = 0x7f0200d9;
        public static final int icon_out_date = 0x7f0200da;
        public static final int icon_pass = 0x7f0200db;
        public static final int icon_phone = 0x7f0200dc;
        public static final int icon_phone_reg = 0x7f0200dd;
        public static final int icon_plus_blue_circle = 0x7f0200de;
        public static final int icon_plus_close = 0x7f0200df;
        public static final int icon_plus_scan = 0x7f0200e0;
        public static final int icon_plus_shake = 0x7f0200e1;
        public static final int icon_product_details_line = 0x7f0200e2;
        public static final int icon_pull_list_arrow = 0x7f0200e3;
        public static final int icon_scan_camera_p = 0x7f0200e4;
        public static final int icon_scan_code = 0x7f0200e5;
        public static final int icon_scan_gallery_p = 0x7f0200e6;
        public static final int icon_search = 0x7f0200e7;
        public static final int icon_search_normal = 0x7f0200e8;
        public static final int icon_sex_female = 0x7f0200e9;
        public static final int icon_sex_male = 0x7f0200ea;
        public static final int icon_shake_phone = 0x7f0200eb;
        public static final int icon_share = 0x7f0200ec;
        public static final int icon_star = 0x7f0200ed;
        public static final int icon_tel = 0x7f0200ee;
        public static final int icon_tel_gray = 0x7f0200ef;
        public static final int icon_two_code = 0x7f0200f0;
        public static final int icon_use_code_head = 0x7f0200f1;
        public static final int index_avatar_box = 0x7f0200f2;
        public static final int indicator_arrow = 0x7f0200f3;
        public static final int indicator_bg_bottom = 0x7f0200f4;
        public static final int indicator_bg_top = 0x7f0200f5;
        public static final int iv_avatar_circle = 0x7f0200f6;
        public static final int iv_navigator_btn = 0x7f0200f7;
        public static final int leibie_select = 0x7f0200f8;
        public static final int line_dots_divider = 0x7f0200f9;
        public static final int line_et = 0x7f0200fa;
        public static final int line_input = 0x7f0200fb;
        public static final int line_input_yellow = 0x7f0200fc;
        public static final int line_leafs = 0x7f0200fd;
        public static final int line_level = 0x7f0200fe;
        public static final int line_vertical = 0x7f0200ff;
        public static final int line_yellow = 0x7f020100;
        public static final int ll_order_bg = 0x7f020101;
        public static final int pbar_member_gray_selector = 0x7f020102;
        public static final int pbar_member_gray_selector_c = 0x7f020103;
        public static final int pic_shake_head = 0x7f020104;
        public static final int pic_shake_tail = 0x7f020105;
        public static final int pic_splash_01 = 0x7f020106;
        public static final int pic_splash_01_btn = 0x7f020107;
        public static final int pic_splash_02 = 0x7f020108;
        public static final int pic_splash_03 = 0x7f020109;
        public static final int pic_splash_04 = 0x7f02010a;
        public static final int pic_splash_04_btn = 0x7f02010b;
        public static final int pic_splash_act03 = 0x7f02010c;
        public static final int pic_splash_act_01 = 0x7f02010d;
        public static final int pic_splash_act_02 = 0x7f02010e;
        public static final int pic_splash_act_03 = 0x7f02010f;
        public static final int progress_big = 0x7f020110;
        public static final int progress_small = 0x7f020111;
        public static final int push = 0x7f020112;
        public static final int rbtn_arrow_filled_selector = 0x7f020113;
        public static final int rbtn_check_un = 0x7f020114;
        public static final int rbtn_checkbox_blue = 0x7f020115;
        public static final int rbtn_checked = 0x7f020116;
        public static final int rbtn_index_01_sel = 0x7f020117;
        public static final int rbtn_index_02_sel = 0x7f020118;
        public static final int rbtn_index_03_sel = 0x7f020119;
        public static final int rbtn_index_04_sel = 0x7f02011a;
        public static final int rbtn_orange_gray_sel = 0x7f02011b;
        public static final int sel_input_box_pink_gray = 0x7f02011c;
        public static final int selected_transparent = 0x7f02011d;
        public static final int shake_umeng_socialize_close = 0x7f02011e;
        public static final int shake_umeng_socialize_close_button_style = 0x7f02011f;
        public static final int shake_umeng_socialize_close_pressed = 0x7f020120;
        public static final int shake_umeng_socialize_edittext_corner = 0x7f020121;
        public static final int shake_umeng_socialize_imgview_border = 0x7f020122;
        public static final int shake_umeng_socialize_preview_edit_corners_style = 0x7f020123;
        public static final int shake_umeng_socialize_shake_layout_corner = 0x7f020124;
        public static final int shake_umeng_socialize_share_btn_style = 0x7f020125;
        public static final int shape_mytoast = 0x7f020126;
        public static final int sild_bg_off = 0x7f020127;
        public static final int sild_bg_on = 0x7f020128;
        public static final int sild_btn = 0x7f020129;
        public static final int spinner_big_inner = 0x7f02012a;
        public static final int spinner_big_outer = 0x7f02012b;
        public static final int spinner_small_inner = 0x7f02012c;
        public static final int spinner_small_outer = 0x7f02012d;
        public static final int text_cap_01 = 0x7f02012e;
        public static final int text_cap_02 = 0x7f02012f;
        public static final int text_cap_03 = 0x7f020130;
        public static final int text_cap_04 = 0x7f020131;
        public static final int text_cap_05 = 0x7f020132;
        public static final int text_complete_gray = 0x7f020133;
        public static final int text_complete_red = 0x7f020134;
        public static final int text_index_0001 = 0x7f020135;
        public static final int text_index_0002 = 0x7f020136;
        public static final int text_index_0003 = 0x7f020137;
        public static final int text_index_0004 = 0x7f020138;
        public static final int text_index_0101 = 0x7f020139;
        public static final int text_index_0102 = 0x7f02013a;
        public static final int text_index_0201 = 0x7f02013b;
        public static final int text_index_0202 = 0x7f02013c;
        public static final int text_index_0301 = 0x7f02013d;
        public static final int text_index_0302 = 0x7f02013e;
        public static final int text_more_01 = 0x7f02013f;
        public static final int text_more_02 = 0x7f020140;
        public static final int text_more_03 = 0x7f020141;
        public static final int text_more_04 = 0x7f020142;
        public static final int text_more_05 = 0x7f020143;
        public static final int text_plus_head = 0x7f020144;
        public static final int text_sign = 0x7f020145;
        public static final int toast = 0x7f020146;
        public static final int umeng_socialize_action_back = 0x7f020147;
        public static final int umeng_socialize_action_back_normal = 0x7f020148;
        public static final int umeng_socialize_action_back_selected = 0x7f020149;
        public static final int umeng_socialize_action_like = 0x7f02014a;
        public static final int umeng_socialize_action_personal_icon = 0x7f02014b;
        public static final int umeng_socialize_action_personal_normal = 0x7f02014c;
        public static final int umeng_socialize_action_personal_selected = 0x7f02014d;
        public static final int umeng_socialize_action_share_icon = 0x7f02014e;
        public static final int umeng_socialize_action_share_normal = 0x7f02014f;
        public static final int umeng_socialize_action_share_selected = 0x7f020150;
        public static final int umeng_socialize_action_unlike = 0x7f020151;
        public static final int umeng_socialize_actionbar_bg = 0x7f020152;
        public static final int umeng_socialize_at_button = 0x7f020153;
        public static final int umeng_socialize_at_normal = 0x7f020154;
        public static final int umeng_socialize_at_selected = 0x7f020155;
        public static final int umeng_socialize_bind_bg = 0x7f020156;
        public static final int umeng_socialize_button_blue = 0x7f020157;
        public static final int umeng_socialize_button_grey = 0x7f020158;
        public static final int umeng_socialize_button_grey_blue = 0x7f020159;
        public static final int umeng_socialize_button_login = 0x7f02015a;
        public static final int umeng_socialize_button_login_normal = 0x7f02015b;
        public static final int umeng_socialize_button_login_pressed = 0x7f02015c;
        public static final int umeng_socialize_button_red = 0x7f02015d;
        public static final int umeng_socialize_button_red_blue = 0x7f02015e;
        public static final int umeng_socialize_button_white = 0x7f02015f;
        public static final int umeng_socialize_button_white_blue = 0x7f020160;
        public static final int umeng_socialize_checked = 0x7f020161;
        public static final int umeng_socialize_comment_bg = 0x7f020162;
        public static final int umeng_socialize_comment_icon = 0x7f020163;
        public static final int umeng_socialize_comment_item_bg_shape = 0x7f020164;
        public static final int umeng_socialize_comment_normal = 0x7f020165;
        public static final int umeng_socialize_comment_selected = 0x7f020166;
        public static final int umeng_socialize_commnet_header_bg = 0x7f020167;
        public static final int umeng_socialize_default_avatar = 0x7f020168;
        public static final int umeng_socialize_divider_line = 0x7f020169;
        public static final int umeng_socialize_douban_off = 0x7f02016a;
        public static final int umeng_socialize_douban_on = 0x7f02016b;
        public static final int umeng_socialize_evernote = 0x7f02016c;
        public static final int umeng_socialize_evernote_gray = 0x7f02016d;
        public static final int umeng_socialize_facebook = 0x7f02016e;
        public static final int umeng_socialize_facebook_close = 0x7f02016f;
        public static final int umeng_socialize_facebook_off = 0x7f020170;
        public static final int umeng_socialize_fetch_image = 0x7f020171;
        public static final int umeng_socialize_fetch_location_disabled = 0x7f020172;
        public static final int umeng_socialize_follow_check = 0x7f020173;
        public static final int umeng_socialize_follow_off = 0x7f020174;
        public static final int umeng_socialize_follow_on = 0x7f020175;
        public static final int umeng_socialize_gmail_off = 0x7f020176;
        public static final int umeng_socialize_gmail_on = 0x7f020177;
        public static final int umeng_socialize_google = 0x7f020178;
        public static final int umeng_socialize_instagram_off = 0x7f020179;
        public static final int umeng_socialize_instagram_on = 0x7f02017a;
        public static final int umeng_socialize_laiwang = 0x7f02017b;
        public static final int umeng_socialize_laiwang_dynamic = 0x7f02017c;
        public static final int umeng_socialize_laiwang_dynamic_gray = 0x7f02017d;
        public static final int umeng_socialize_laiwang_gray = 0x7f02017e;
        public static final int umeng_socialize_light_bar_bg = 0x7f02017f;
        public static final int umeng_socialize_light_bar_bg_pad = 0x7f020180;
        public static final int umeng_socialize_linkedin = 0x7f020181;
        public static final int umeng_socialize_linkedin_gray = 0x7f020182;
        public static final int umeng_socialize_location_grey = 0x7f020183;
        public static final int umeng_socialize_location_ic = 0x7f020184;
        public static final int umeng_socialize_location_mark = 0x7f020185;
        public static final int umeng_socialize_location_off = 0x7f020186;
        public static final int umeng_socialize_location_on = 0x7f020187;
        public static final int umeng_socialize_nav_bar_bg = 0x7f020188;
        public static final int umeng_socialize_nav_bar_bg_pad = 0x7f020189;
        public static final int umeng_socialize_oauth_check = 0x7f02018a;
        public static final int umeng_socialize_oauth_check_off = 0x7f02018b;
        public static final int umeng_socialize_oauth_check_on = 0x7f02018c;
        public static final int umeng_socialize_pinterest = 0x7f02018d;
        public static final int umeng_socialize_pinterest_gray = 0x7f02018e;
        public static final int umeng_socialize_pocket = 0x7f02018f;
        public static final int umeng_socialize_pocket_gray = 0x7f020190;
        public static final int umeng_socialize_pulltorefresh_arrow = 0x7f020191;
        public static final int umeng_socialize_pv = 0x7f020192;
        public static final int umeng_socialize_qq_off = 0x7f020193;
        public static final int umeng_socialize_qq_on = 0x7f020194;
        public static final int umeng_socialize_qzone_off = 0x7f020195;
        public static final int umeng_socialize_qzone_on = 0x7f020196;
        public static final int umeng_socialize_refersh = 0x7f020197;
        public static final int umeng_socialize_renren_off = 0x7f020198;
        public static final int umeng_socialize_renren_on = 0x7f020199;
        public static final int umeng_socialize_search_icon = 0x7f02019a;
        public static final int umeng_socialize_shape_solid_black = 0x7f02019b;
        public static final int umeng_socialize_shape_solid_grey = 0x7f02019c;
        public static final int umeng_socialize_share_music = 0x7f02019d;
        public static final int umeng_socialize_share_pic = 0x7f02019e;
        public static final int umeng_socialize_share_to_button = 0x7f02019f;
        public static final int umeng_socialize_share_transparent_corner = 0x7f0201a0;
        public static final int umeng_socialize_share_video = 0x7f0201a1;
        public static final int umeng_socialize_shareboard_item_background = 0x7f0201a2;
        public static final int umeng_socialize_sidebar_normal = 0x7f0201a3;
        public static final int umeng_socialize_sidebar_selected = 0x7f0201a4;
        public static final int umeng_socialize_sidebar_selector = 0x7f0201a5;
        public static final int umeng_socialize_sina_off = 0x7f0201a6;
        public static final int umeng_socialize_sina_on = 0x7f0201a7;
        public static final int umeng_socialize_sms_off = 0x7f0201a8;
        public static final int umeng_socialize_sms_on = 0x7f0201a9;
        public static final int umeng_socialize_switchimage_choose = 0x7f0201aa;
        public static final int umeng_socialize_switchimage_unchoose = 0x7f0201ab;
        public static final int umeng_socialize_title_back_bt = 0x7f0201ac;
        public static final int umeng_socialize_title_back_bt_normal = 0x7f0201ad;
        public static final int umeng_socialize_title_back_bt_selected = 0x7f0201ae;
        public static final int umeng_socialize_title_right_bt = 0x7f0201af;
        public static final int umeng_socialize_title_right_bt_normal = 0x7f0201b0;
        public static final int umeng_socialize_title_right_bt_selected = 0x7f0201b1;
        public static final int umeng_socialize_title_tab_button_left = 0x7f0201b2;
        public static final int umeng_socialize_title_tab_button_right = 0x7f0201b3;
        public static final int umeng_socialize_title_tab_left_normal = 0x7f0201b4;
        public static final int umeng_socialize_title_tab_left_pressed = 0x7f0201b5;
        public static final int umeng_socialize_title_tab_right_normal = 0x7f0201b6;
        public static final int umeng_socialize_title_tab_right_pressed = 0x7f0201b7;
        public static final int umeng_socialize_twitter = 0x7f0201b8;
        public static final int umeng_socialize_tx_off = 0x7f0201b9;
        public static final int umeng_socialize_tx_on = 0x7f0201ba;
        public static final int umeng_socialize_wechat = 0x7f0201bb;
        public static final int umeng_socialize_wechat_gray = 0x7f0201bc;
        public static final int umeng_socialize_window_shadow_pad = 0x7f0201bd;
        public static final int umeng_socialize_wxcircle = 0x7f0201be;
        public static final int umeng_socialize_wxcircle_gray = 0x7f0201bf;
        public static final int umeng_socialize_x_button = 0x7f0201c0;
        public static final int umeng_socialize_yixin = 0x7f0201c1;
        public static final int umeng_socialize_yixin_circle = 0x7f0201c2;
        public static final int umeng_socialize_yixin_circle_gray = 0x7f0201c3;
        public static final int umeng_socialize_yixin_gray = 0x7f0201c4;
        public static final int umeng_socialize_ynote = 0x7f0201c5;
        public static final int umeng_socialize_ynote_gray = 0x7f0201c6;
        public static final int zx_code_line = 0x7f0201c7;
    }
    public static final class id {
        public static final int action_menu = 0x7f0a01fc;
        public static final int action_search = 0x7f0a01fd;
        public static final int action_share = 0x7f0a01fe;
        public static final int afterDescendants = 0x7f0a0041;
        public static final int all = 0x7f0a003f;
        public static final int always = 0x7f0a0027;
        public static final int alwaysScroll = 0x7f0a0044;
        public static final int animation = 0x7f0a003d;
        public static final int anyRtl = 0x7f0a0034;
        public static final int auto = 0x7f0a0024;
        public static final int beforeDescendants = 0x7f0a0040;
        public static final int blocksDescendants = 0x7f0a0042;
        public static final int bookHeart = 0x7f0a0122;
        public static final int both = 0x7f0a0006;
        public static final int bottom = 0x7f0a0019;
        public static final int btnAction01 = 0x7f0a00c1;
        public static final int btnAction03 = 0x7f0a00c7;
        public static final int btnAddress = 0x7f0a007e;
        public static final int btnBook = 0x7f0a008c;
        public static final int btnCamera = 0x7f0a0051;
        public static final int btnCancel = 0x7f0a008b;
        public static final int btnChg = 0x7f0a00f4;
        public static final int btnClose = 0x7f0a014e;
        public static final int btnConfirm = 0x7f0a0119;
        public static final int btnDelete = 0x7f0a008a;
        public static final int btnEmpty = 0x7f0a0148;
        public static final int btnExchange = 0x7f0a0107;
        public static final int btnForget = 0x7f0a009d;
        public static final int btnGetCode = 0x7f0a00a3;
        public static final int btnGo = 0x7f0a0052;
        public static final int btnLogin = 0x7f0a009e;
        public static final int btnLogout = 0x7f0a00d5;
        public static final int btnMinus = 0x7f0a0108;
        public static final int btnNewPhone = 0x7f0a007d;
        public static final int btnNext = 0x7f0a0099;
        public static final int btnPlus = 0x7f0a010a;
        public static final int btnProtocol = 0x7f0a00a8;
        public static final int btnReg = 0x7f0a009f;
        public static final int btnScanPicture = 0x7f0a0144;
        public static final int btnShakePhone = 0x7f0a0140;
        public static final int btnShareGift = 0x7f0a00dd;
        public static final int btnShopDe = 0x7f0a00fc;
        public static final int btnSubmit = 0x7f0a0079;
        public static final int btnUseGift = 0x7f0a00dc;
        public static final int btn_cancel = 0x7f0a0141;
        public static final int btnbook = 0x7f0a005d;
        public static final int cancelBtn = 0x7f0a0170;
        public static final int cbProtocol = 0x7f0a00a7;
        public static final int center = 0x7f0a0038;
        public static final int checkPush = 0x7f0a0129;
        public static final int clamp = 0x7f0a0000;
        public static final int com_facebook_login_activity_progress_bar = 0x7f0a01be;
        public static final int container = 0x7f0a0053;
        public static final int contentBtnLayout = 0x7f0a016f;
        public static final int contentEdit = 0x7f0a0177;
        public static final int contentLayout = 0x7f0a016e;
        public static final int decode = 0x7f0a000f;
        public static final int decode_failed = 0x7f0a0010;
        public static final int decode_succeeded = 0x7f0a0011;
        public static final int defaultPosition = 0x7f0a002a;
        public static final int disabled = 0x7f0a0003;
        public static final int etAddress = 0x7f0a0118;
        public static final int etContent = 0x7f0a00ac;
        public static final int etCount = 0x7f0a0109;
        public static final int etInvite = 0x7f0a00a6;
        public static final int etName = 0x7f0a0116;
        public static final int etPass = 0x7f0a009c;
        public static final int etPassCon = 0x7f0a00a4;
        public static final int etPassNew = 0x7f0a00f2;
        public static final int etPassNewConfirm = 0x7f0a00f3;
        public static final int etPassOld = 0x7f0a00f1;
        public static final int etPhone = 0x7f0a009b;
        public static final int etPost = 0x7f0a0117;
        public static final int exchangeHeart = 0x7f0a0125;
        public static final int first = 0x7f0a0098;
        public static final int firstStrong = 0x7f0a0033;
        public static final int fl_inner = 0x7f0a0165;
        public static final int flip = 0x7f0a000b;
        public static final int friendGiftHeart = 0x7f0a0127;
        public static final int gone = 0x7f0a001d;
        public static final int gravity = 0x7f0a0035;
        public static final int grid = 0x7f0a00b2;
        public static final int gridview = 0x7f0a000c;
        public static final int half_textview = 0x7f0a016d;
        public static final int hardware = 0x7f0a002e;
        public static final int header = 0x7f0a01bd;
        public static final int high = 0x7f0a0026;
        public static final int horizontal = 0x7f0a001e;
        public static final int ibtn = 0x7f0a0153;
        public static final int ibtnCamera = 0x7f0a013c;
        public static final int ibtnClose = 0x7f0a0154;
        public static final int ibtnCover = 0x7f0a0096;
        public static final int ibtnNext = 0x7f0a014d;
        public static final int ibtnPre = 0x7f0a014b;
        public static final int iconExp = 0x7f0a0065;
        public static final int iconLoc = 0x7f0a0060;
        public static final int ifContentScrolls = 0x7f0a0028;
        public static final int image = 0x7f0a00ab;
        public static final int imageOpen = 0x7f0a0130;
        public static final int inTop = 0x7f0a0095;
        public static final int indicator = 0x7f0a005a;
        public static final int inherit = 0x7f0a0031;
        public static final int insideInset = 0x7f0a0021;
        public static final int insideOverlay = 0x7f0a0020;
        public static final int invisible = 0x7f0a001c;
        public static final int ivAddImage = 0x7f0a010d;
        public static final int ivAnim = 0x7f0a0092;
        public static final int ivAvatar = 0x7f0a00cc;
        public static final int ivBotBg = 0x7f0a0133;
        public static final int ivBtnGo = 0x7f0a00fe;
        public static final int ivCenter = 0x7f0a0110;
        public static final int ivHead = 0x7f0a008e;
        public static final int ivIcon = 0x7f0a0049;
        public static final int ivLeftBot = 0x7f0a0114;
        public static final int ivLeftTop = 0x7f0a0112;
        public static final int ivLine = 0x7f0a0137;
        public static final int ivOrderAddress = 0x7f0a00ee;
        public static final int ivOrderPhone = 0x7f0a00eb;
        public static final int ivOrderPic = 0x7f0a00df;
        public static final int ivOrderUser = 0x7f0a00e8;
        public static final int ivPic = 0x7f0a0069;
        public static final int ivPicR = 0x7f0a0135;
        public static final int ivRightBot = 0x7f0a0115;
        public static final int ivRightTop = 0x7f0a0113;
        public static final int ivSex = 0x7f0a0121;
        public static final int ivShopPhone = 0x7f0a0104;
        public static final int ivShowClosed = 0x7f0a014a;
        public static final int ivShowOpen = 0x7f0a0149;
        public static final int ivState01 = 0x7f0a00c2;
        public static final int ivState03 = 0x7f0a00c8;
        public static final int ivTop = 0x7f0a0111;
        public static final int ivTopBg = 0x7f0a0134;
        public static final int ivTopLeft = 0x7f0a0056;
        public static final int ivTopRight = 0x7f0a0055;
        public static final int ivType = 0x7f0a00e0;
        public static final int iv_user_pic_more = 0x7f0a00cb;
        public static final int launch_product_query = 0x7f0a0012;
        public static final int layFirst = 0x7f0a00aa;
        public static final int layFirstView = 0x7f0a0048;
        public static final int layTop = 0x7f0a0054;
        public static final int left = 0x7f0a002b;
        public static final int left_btn = 0x7f0a013a;
        public static final int lineOrder = 0x7f0a006e;
        public static final int list = 0x7f0a0097;
        public static final int listView = 0x7f0a019d;
        public static final int ll = 0x7f0a00e4;
        public static final int ll01 = 0x7f0a00a0;
        public static final int ll02 = 0x7f0a00a1;
        public static final int ll03 = 0x7f0a00a2;
        public static final int ll04 = 0x7f0a0152;
        public static final int ll11 = 0x7f0a00ad;
        public static final int ll12 = 0x7f0a00ae;
        public static final int ll13 = 0x7f0a00af;
        public static final int llAction = 0x7f0a0071;
        public static final int llAddr = 0x7f0a0080;
        public static final int llAddrOnline = 0x7f0a00fd;
        public static final int llAddress = 0x7f0a00ff;
        public static final int llBotBtn = 0x7f0a00db;
        public static final int llCamera = 0x7f0a0142;
        public static final int llContent = 0x7f0a0131;
        public static final int llExchange = 0x7f0a0105;
        public static final int llGallery = 0x7f0a0143;
        public static final int llIcon = 0x7f0a00b4;
        public static final int llLeft = 0x7f0a00f8;
        public static final int llMission = 0x7f0a00c4;
        public static final int llMoney = 0x7f0a0083;
        public static final int llMsg = 0x7f0a00c9;
        public static final int llOrderAddress = 0x7f0a00ed;
        public static final int llOrderName = 0x7f0a00e7;
        public static final int llOrderPhone = 0x7f0a00ea;
        public static final int llPay = 0x7f0a0084;
        public static final int llPrice = 0x7f0a004e;
        public static final int llReceiver = 0x7f0a007f;
        public static final int llReg = 0x7f0a00a5;
        public static final int llRight = 0x7f0a00f9;
        public static final int llScore = 0x7f0a0082;
        public static final int llServer = 0x7f0a0094;
        public static final int llShop = 0x7f0a005b;
        public static final int llShopInfo = 0x7f0a0091;
        public static final int llSkin = 0x7f0a0086;
        public static final int llTail = 0x7f0a012e;
        public static final int llTel = 0x7f0a0093;
        public static final int llTel400 = 0x7f0a012a;
        public static final int llTelphone = 0x7f0a010b;
        public static final int llWrap = 0x7f0a0132;
        public static final int loading_error_txt = 0x7f0a015d;
        public static final int loading_pb = 0x7f0a015a;
        public static final int loading_txt = 0x7f0a015b;
        public static final int locale = 0x7f0a0032;
        public static final int low = 0x7f0a0025;
        public static final int ltr = 0x7f0a002f;
        public static final int manualOnly = 0x7f0a0007;
        public static final int memberHeart = 0x7f0a0123;
        public static final int mirror = 0x7f0a0002;
        public static final int multipleChoice = 0x7f0a0046;
        public static final int multipleChoiceModal = 0x7f0a0047;
        public static final int never = 0x7f0a0029;
        public static final int no = 0x7f0a003c;
        public static final int none = 0x7f0a0016;
        public static final int normal = 0x7f0a0043;
        public static final int outsideInset = 0x7f0a0023;
        public static final int outsideOverlay = 0x7f0a0022;
        public static final int page_bt = 0x7f0a014f;
        public static final int pagerTab = 0x7f0a0158;
        public static final int pager_title_strip = 0x7f0a0058;
        public static final int pbar = 0x7f0a00b6;
        public static final int platform_btn1 = 0x7f0a0171;
        public static final int platform_btn2 = 0x7f0a0172;
        public static final int platform_btn3 = 0x7f0a0173;
        public static final int platform_btn4 = 0x7f0a0174;
        public static final int platform_btn5 = 0x7f0a0175;
        public static final int pop_layout = 0x7f0a013f;
        public static final int progressBar1 = 0x7f0a0150;
        public static final int progress_bar_parent = 0x7f0a01c9;
        public static final int ptrSl = 0x7f0a00f7;
        public static final int ptr_id_arrow = 0x7f0a0163;
        public static final int ptr_id_header = 0x7f0a015f;
        public static final int ptr_id_header_container = 0x7f0a015e;
        public static final int ptr_id_last_updated = 0x7f0a0162;
        public static final int ptr_id_spinner = 0x7f0a0164;
        public static final int ptr_id_text = 0x7f0a0161;
        public static final int ptr_id_textwrapper = 0x7f0a0160;
        public static final int pullDownFromTop = 0x7f0a0008;
        public static final int pullFromEnd = 0x7f0a0005;
        public static final int pullFromStart = 0x7f0a0004;
        public static final int pullUpFromBottom = 0x7f0a0009;
        public static final int pull_to_refresh_image = 0x7f0a0166;
        public static final int pull_to_refresh_progress = 0x7f0a0167;
        public static final int pull_to_refresh_sub_text = 0x7f0a0169;
        public static final int pull_to_refresh_text = 0x7f0a0168;
        public static final int pull_to_refresh_updated_at = 0x7f0a01e1;
        public static final int quit = 0x7f0a0013;
        public static final int rbSelect1 = 0x7f0a011e;
        public static final int rbSelect2 = 0x7f0a011f;
        public static final int rbtn01 = 0x7f0a0077;
        public static final int rbtn02 = 0x7f0a0078;
        public static final int rbtn03 = 0x7f0a013d;
        public static final int rbtn04 = 0x7f0a013e;
        public static final int repeat = 0x7f0a0001;
        public static final int restart_preview = 0x7f0a0014;
        public static final int return_scan_result = 0x7f0a0015;
        public static final int rgSelect = 0x7f0a011d;
        public static final int rgp = 0x7f0a0076;
        public static final int rgpIndexBot = 0x7f0a013b;
        public static final int right = 0x7f0a002c;
        public static final int rl = 0x7f0a00de;
        public static final int rlCover = 0x7f0a012b;
        public static final int rlExpInfo = 0x7f0a0064;
        public static final int rlHead = 0x7f0a00d9;
        public static final int rlIcon = 0x7f0a012c;
        public static final int rlImgOpen = 0x7f0a012f;
        public static final int rlViewpager = 0x7f0a0151;
        public static final int rl_more_error = 0x7f0a015c;
        public static final int rl_more_loading = 0x7f0a0159;
        public static final int rl_pic = 0x7f0a00ca;
        public static final int rotate = 0x7f0a000a;
        public static final int rtl = 0x7f0a0030;
        public static final int screen_snapshot_imageview = 0x7f0a016a;
        public static final int scrolling = 0x7f0a003e;
        public static final int scrollview = 0x7f0a000e;
        public static final int scrshot_previewImg = 0x7f0a016b;
        public static final int searchET = 0x7f0a00a9;
        public static final int search_text = 0x7f0a019c;
        public static final int section = 0x7f0a0199;
        public static final int sendBtn = 0x7f0a0176;
        public static final int singleChoice = 0x7f0a0045;
        public static final int slView = 0x7f0a009a;
        public static final int slideBar = 0x7f0a019e;
        public static final int software = 0x7f0a002d;
        public static final int text = 0x7f0a0179;
        public static final int textEnd = 0x7f0a0037;
        public static final int textStart = 0x7f0a0036;
        public static final int title = 0x7f0a019a;
        public static final int toast_layout_root = 0x7f0a0178;
        public static final int toolbar_layout = 0x7f0a016c;
        public static final int top = 0x7f0a001a;
        public static final int triangle = 0x7f0a0017;
        public static final int tv = 0x7f0a0139;
        public static final int tv01 = 0x7f0a0145;
        public static final int tv02 = 0x7f0a0146;
        public static final int tv03 = 0x7f0a0147;
        public static final int tv21 = 0x7f0a00b0;
        public static final int tv22 = 0x7f0a00b1;
        public static final int tvAddName = 0x7f0a010e;
        public static final int tvAddTime = 0x7f0a010f;
        public static final int tvAddr = 0x7f0a004d;
        public static final int tvAddress = 0x7f0a0063;
        public static final int tvAward01 = 0x7f0a00c0;
        public static final int tvAward03 = 0x7f0a00c6;
        public static final int tvBotBtn = 0x7f0a0138;
        public static final int tvCamera = 0x7f0a0155;
        public static final int tvCategory = 0x7f0a00f6;
        public static final int tvCode = 0x7f0a00b3;
        public static final int tvContent = 0x7f0a00d8;
        public static final int tvCooperation = 0x7f0a00fb;
        public static final int tvCount = 0x7f0a005c;
        public static final int tvCount03 = 0x7f0a00c5;
        public static final int tvDate = 0x7f0a00da;
        public static final int tvDesc = 0x7f0a005e;
        public static final int tvDistance = 0x7f0a004b;
        public static final int tvEDesc = 0x7f0a0106;
        public static final int tvEndTime = 0x7f0a008f;
        public static final int tvExchange = 0x7f0a0124;
        public static final int tvExpHead = 0x7f0a0066;
        public static final int tvExpTime = 0x7f0a0068;
        public static final int tvExpress = 0x7f0a0067;
        public static final int tvFeedback = 0x7f0a00d1;
        public static final int tvFriendGift = 0x7f0a0126;
        public static final int tvGABI = 0x7f0a00bd;
        public static final int tvGABIMission = 0x7f0a00bf;
        public static final int tvGiftCountPrompt = 0x7f0a0157;
        public static final int tvGoodCount = 0x7f0a006c;
        public static final int tvGoodMoney = 0x7f0a008d;
        public static final int tvGoodName = 0x7f0a006a;
        public static final int tvGoodPrice = 0x7f0a006d;
        public static final int tvGoodTime = 0x7f0a006b;
        public static final int tvIndex = 0x7f0a014c;
        public static final int tvInvite = 0x7f0a00d0;
        public static final int tvLeaveMinute = 0x7f0a0088;
        public static final int tvLeaveSecond = 0x7f0a0089;
        public static final int tvLeaveTime = 0x7f0a0087;
        public static final int tvLevel = 0x7f0a00b5;
        public static final int tvLevel1 = 0x7f0a00b7;
        public static final int tvLevel2 = 0x7f0a00b8;
        public static final int tvLevel3 = 0x7f0a00b9;
        public static final int tvLevel4 = 0x7f0a00ba;
        public static final int tvLevel5 = 0x7f0a00bb;
        public static final int tvLook = 0x7f0a0156;
        public static final int tvMember = 0x7f0a00ce;
        public static final int tvMessage = 0x7f0a011a;
        public static final int tvMobile = 0x7f0a0062;
        public static final int tvMoney = 0x7f0a0073;
        public static final int tvMoneyPrompt = 0x7f0a0085;
        public static final int tvMyBook = 0x7f0a00cd;
        public static final int tvN03 = 0x7f0a00c3;
        public static final int tvName = 0x7f0a004a;
        public static final int tvNick = 0x7f0a0120;
        public static final int tvOnline = 0x7f0a00f5;
        public static final int tvOrderAddress = 0x7f0a00ef;
        public static final int tvOrderId = 0x7f0a00e5;
        public static final int tvOrderName = 0x7f0a00e1;
        public static final int tvOrderNum = 0x7f0a006f;
        public static final int tvOrderPhone = 0x7f0a00ec;
        public static final int tvOrderPost = 0x7f0a00f0;
        public static final int tvOrderTime = 0x7f0a0070;
        public static final int tvOrderTimeDesc = 0x7f0a00e2;
        public static final int tvOrderUserName = 0x7f0a00e9;
        public static final int tvPayHelp = 0x7f0a00d2;
        public static final int tvPayType = 0x7f0a00d4;
        public static final int tvPhone = 0x7f0a007c;
        public static final int tvPost = 0x7f0a0081;
        public static final int tvPrice = 0x7f0a004f;
        public static final int tvPrompt = 0x7f0a0050;
        public static final int tvReceiver = 0x7f0a0061;
        public static final int tvRule = 0x7f0a00be;
        public static final int tvScore = 0x7f0a0072;
        public static final int tvSelectTitle = 0x7f0a011c;
        public static final int tvSex = 0x7f0a00cf;
        public static final int tvShareSetting = 0x7f0a00d3;
        public static final int tvShop = 0x7f0a004c;
        public static final int tvShopAddr = 0x7f0a0101;
        public static final int tvShopDistance = 0x7f0a0102;
        public static final int tvShopName = 0x7f0a0100;
        public static final int tvState = 0x7f0a005f;
        public static final int tvTMoney = 0x7f0a0074;
        public static final int tvTScore = 0x7f0a0075;
        public static final int tvTelphone = 0x7f0a010c;
        public static final int tvTime = 0x7f0a00d7;
        public static final int tvTitle = 0x7f0a00d6;
        public static final int tvTopTitle = 0x7f0a0057;
        public static final int tvTotal = 0x7f0a007b;
        public static final int tvTotalHeader = 0x7f0a007a;
        public static final int tvType = 0x7f0a012d;
        public static final int tvUpdate = 0x7f0a00bc;
        public static final int tvUseCode = 0x7f0a0090;
        public static final int tvVersion = 0x7f0a0128;
        public static final int tv_phone_edit_title = 0x7f0a011b;
        public static final int umeng_socialize_action_comment_im = 0x7f0a018a;
        public static final int umeng_socialize_action_comment_tv = 0x7f0a018b;
        public static final int umeng_socialize_action_like_tv = 0x7f0a018f;
        public static final int umeng_socialize_action_pv_im = 0x7f0a0197;
        public static final int umeng_socialize_action_pv_tv = 0x7f0a0198;
        public static final int umeng_socialize_action_share_im = 0x7f0a0192;
        public static final int umeng_socialize_action_share_tv = 0x7f0a0193;
        public static final int umeng_socialize_action_user_center_im = 0x7f0a0195;
        public static final int umeng_socialize_action_user_center_tv = 0x7f0a0196;
        public static final int umeng_socialize_alert_body = 0x7f0a01a1;
        public static final int umeng_socialize_alert_button = 0x7f0a01a3;
        public static final int umeng_socialize_alert_footer = 0x7f0a01a2;
        public static final int umeng_socialize_avatar_imv = 0x7f0a017f;
        public static final int umeng_socialize_bind_cancel = 0x7f0a01aa;
        public static final int umeng_socialize_bind_douban = 0x7f0a01a8;
        public static final int umeng_socialize_bind_no_tip = 0x7f0a01a9;
        public static final int umeng_socialize_bind_qzone = 0x7f0a01a4;
        public static final int umeng_socialize_bind_renren = 0x7f0a01a7;
        public static final int umeng_socialize_bind_sina = 0x7f0a01a6;
        public static final int umeng_socialize_bind_tel = 0x7f0a01a5;
        public static final int umeng_socialize_comment_avatar = 0x7f0a01ad;
        public static final int umeng_socialize_comment_bt = 0x7f0a0189;
        public static final int umeng_socialize_comment_item = 0x7f0a01ab;
        public static final int umeng_socialize_comment_item_content = 0x7f0a01af;
        public static final int umeng_socialize_comment_item_has_location = 0x7f0a01b1;
        public static final int umeng_socialize_comment_item_name = 0x7f0a01ae;
        public static final int umeng_socialize_comment_item_profile_gp = 0x7f0a01ac;
        public static final int umeng_socialize_comment_item_time = 0x7f0a01b0;
        public static final int umeng_socialize_comment_list = 0x7f0a01bb;
        public static final int umeng_socialize_comment_list_progress = 0x7f0a01bc;
        public static final int umeng_socialize_comment_more_root = 0x7f0a01b5;
        public static final int umeng_socialize_comment_write = 0x7f0a01ba;
        public static final int umeng_socialize_content = 0x7f0a01b6;
        public static final int umeng_socialize_divider = 0x7f0a01fb;
        public static final int umeng_socialize_first_area = 0x7f0a01c1;
        public static final int umeng_socialize_first_area_title = 0x7f0a01c0;
        public static final int umeng_socialize_follow = 0x7f0a01c6;
        public static final int umeng_socialize_follow_check = 0x7f0a01c7;
        public static final int umeng_socialize_follow_layout = 0x7f0a01d8;
        public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0a01c4;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0a0181;
        public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0a0183;
        public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0a0182;
        public static final int umeng_socialize_funcation_area = 0x7f0a0188;
        public static final int umeng_socialize_ic = 0x7f0a01ef;
        public static final int umeng_socialize_icon = 0x7f0a01f8;
        public static final int umeng_socialize_info = 0x7f0a01b4;
        public static final int umeng_socialize_like_bt = 0x7f0a018c;
        public static final int umeng_socialize_like_bt_progress = 0x7f0a0190;
        public static final int umeng_socialize_like_bt_show = 0x7f0a018d;
        public static final int umeng_socialize_like_icon = 0x7f0a018e;
        public static final int umeng_socialize_line_edit = 0x7f0a01b9;
        public static final int umeng_socialize_line_serach = 0x7f0a019b;
        public static final int umeng_socialize_list_fds = 0x7f0a017c;
        public static final int umeng_socialize_list_fds_root = 0x7f0a017e;
        public static final int umeng_socialize_list_progress = 0x7f0a017d;
        public static final int umeng_socialize_list_recently_fds_root = 0x7f0a017b;
        public static final int umeng_socialize_load_error = 0x7f0a01ed;
        public static final int umeng_socialize_location_ic = 0x7f0a01ce;
        public static final int umeng_socialize_location_progressbar = 0x7f0a01cf;
        public static final int umeng_socialize_loginAddr = 0x7f0a01f4;
        public static final int umeng_socialize_loginButton = 0x7f0a01f3;
        public static final int umeng_socialize_loginNm = 0x7f0a01f1;
        public static final int umeng_socialize_login_switch = 0x7f0a01f2;
        public static final int umeng_socialize_map = 0x7f0a01b2;
        public static final int umeng_socialize_map_invisable = 0x7f0a01b3;
        public static final int umeng_socialize_msg = 0x7f0a01f9;
        public static final int umeng_socialize_pb = 0x7f0a01b8;
        public static final int umeng_socialize_platforms_lv = 0x7f0a0186;
        public static final int umeng_socialize_platforms_lv_second = 0x7f0a0187;
        public static final int umeng_socialize_post_comment_bottom_area = 0x7f0a01cb;
        public static final int umeng_socialize_post_comment_edittext = 0x7f0a01d1;
        public static final int umeng_socialize_post_comment_fetch_img = 0x7f0a01d2;
        public static final int umeng_socialize_post_comment_location = 0x7f0a01cc;
        public static final int umeng_socialize_post_comment_previewImg = 0x7f0a01cd;
        public static final int umeng_socialize_post_comment_titlebar = 0x7f0a01ca;
        public static final int umeng_socialize_post_cws_ic = 0x7f0a01d3;
        public static final int umeng_socialize_post_cws_selected = 0x7f0a01d4;
        public static final int umeng_socialize_post_fetch_image = 0x7f0a01e0;
        public static final int umeng_socialize_post_ws_area = 0x7f0a01d0;
        public static final int umeng_socialize_progress = 0x7f0a019f;
        public static final int umeng_socialize_second_area = 0x7f0a01c3;
        public static final int umeng_socialize_second_area_title = 0x7f0a01c2;
        public static final int umeng_socialize_share_area = 0x7f0a01f5;
        public static final int umeng_socialize_share_at = 0x7f0a01da;
        public static final int umeng_socialize_share_bottom_area = 0x7f0a01d7;
        public static final int umeng_socialize_share_bt = 0x7f0a0191;
        public static final int umeng_socialize_share_config_area = 0x7f0a01f7;
        public static final int umeng_socialize_share_edittext = 0x7f0a01de;
        public static final int umeng_socialize_share_info = 0x7f0a0185;
        public static final int umeng_socialize_share_location = 0x7f0a01d9;
        public static final int umeng_socialize_share_previewImg = 0x7f0a01db;
        public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0a01dd;
        public static final int umeng_socialize_share_previewImg_remove = 0x7f0a01dc;
        public static final int umeng_socialize_share_root = 0x7f0a01d5;
        public static final int umeng_socialize_share_titlebar = 0x7f0a01d6;
        public static final int umeng_socialize_share_tv = 0x7f0a01f6;
        public static final int umeng_socialize_share_word_num = 0x7f0a01df;
        public static final int umeng_socialize_shareboard_image = 0x7f0a01e2;
        public static final int umeng_socialize_shareboard_pltform_name = 0x7f0a01e3;
        public static final int umeng_socialize_spinner_img = 0x7f0a01e4;
        public static final int umeng_socialize_spinner_txt = 0x7f0a01e5;
        public static final int umeng_socialize_switcher = 0x7f0a017a;
        public static final int umeng_socialize_text = 0x7f0a01b7;
        public static final int umeng_socialize_text_view = 0x7f0a0180;
        public static final int umeng_socialize_tipinfo = 0x7f0a01a0;
        public static final int umeng_socialize_title = 0x7f0a0184;
        public static final int umeng_socialize_title_bar_leftBt = 0x7f0a01e6;
        public static final int umeng_socialize_title_bar_middleTv = 0x7f0a01e7;
        public static final int umeng_socialize_title_bar_middle_tab = 0x7f0a01e8;
        public static final int umeng_socialize_title_bar_rightBt = 0x7f0a01eb;
        public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0a01ec;
        public static final int umeng_socialize_title_middle_left = 0x7f0a01e9;
        public static final int umeng_socialize_title_middle_right = 0x7f0a01ea;
        public static final int umeng_socialize_title_tv = 0x7f0a01f0;
        public static final int umeng_socialize_titlebar = 0x7f0a01c5;
        public static final int umeng_socialize_toggle = 0x7f0a01fa;
        public static final int umeng_socialize_ucenter_info = 0x7f0a01ee;
        public static final int umeng_socialize_user_center_bt = 0x7f0a0194;
        public static final int umeng_xp_ScrollView = 0x7f0a01bf;
        public static final int underline = 0x7f0a0018;
        public static final int vLine = 0x7f0a00e3;
        public static final int vLine2 = 0x7f0a00e6;
        public static final int vertical = 0x7f0a001f;
        public static final int viewCover = 0x7f0a00fa;
        public static final int viewEnd = 0x7f0a003a;
        public static final int viewLinePhone = 0x7f0a0103;
        public static final int viewPager = 0x7f0a0059;
        public static final int viewStart = 0x7f0a0039;
        public static final int visible = 0x7f0a001b;
        public static final int vlineAbove = 0x7f0a0136;
        public static final int webView = 0x7f0a01c8;
        public static final int webview = 0x7f0a000d;
        public static final int yes = 0x7f0a003b;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation = 0x7f0d0000;
    }
    public static final class layout {
        public static final int activity_capture_result = 0x7f030000;
        public static final int activity_capture_scan = 0x7f030001;
        public static final int activity_collection_demo = 0x7f030002;
        public static final int activity_container = 0x7f030003;
        public static final int activity_container_no_title = 0x7f030004;
        public static final int activity_exchange_details = 0x7f030005;
        public static final int activity_exchange_order_record = 0x7f030006;
        public static final int activity_gift_book = 0x7f030007;
        public static final int activity_gift_book01 = 0x7f030008;
        public static final int activity_gift_book02 = 0x7f030009;
        public static final int activity_gift_details = 0x7f03000a;
        public static final int activity_gift_order_money = 0x7f03000b;
        public static final int activity_how_to_getgb = 0x7f03000c;
        public static final int activity_how_toupdate = 0x7f03000d;
        public static final int activity_main = 0x7f03000e;
        public static final int activity_main_login = 0x7f03000f;
        public static final int activity_main_regist = 0x7f030010;
        public static final int activity_main_regist_com = 0x7f030011;
        public static final int activity_main_search = 0x7f030012;
        public static final int activity_main_splash = 0x7f030013;
        public static final int activity_more_feedback = 0x7f030014;
        public static final int activity_more_invite = 0x7f030015;
        public static final int activity_more_member = 0x7f030016;
        public static final int activity_more_member_01 = 0x7f030017;
        public static final int activity_more_member_02 = 0x7f030018;
        public static final int activity_more_member_03 = 0x7f030019;
        public static final int activity_more_member_04 = 0x7f03001a;
        public static final int activity_more_member_mission = 0x7f03001b;
        public static final int activity_more_mine_msg = 0x7f03001c;
        public static final int activity_notice_details = 0x7f03001d;
        public static final int activity_order_2use_details = 0x7f03001e;
        public static final int activity_order_details = 0x7f03001f;
        public static final int activity_password_change = 0x7f030020;
        public static final int activity_pay = 0x7f030021;
        public static final int activity_product_cate_list = 0x7f030022;
        public static final int activity_product_details = 0x7f030023;
        public static final int activity_product_exchange = 0x7f030024;
        public static final int activity_product_shop_details = 0x7f030025;
        public static final int activity_shake_result_view = 0x7f030026;
        public static final int dlog_address_edit = 0x7f030027;
        public static final int dlog_alert_dlog = 0x7f030028;
        public static final int dlog_alert_dlognumber = 0x7f030029;
        public static final int dlog_exchange_details_items = 0x7f03002a;
        public static final int dlog_phone_edit = 0x7f03002b;
        public static final int dlog_select = 0x7f03002c;
        public static final int frag_4_view = 0x7f03002d;
        public static final int frag_main_view = 0x7f03002e;
        public static final int fragment_main = 0x7f03002f;
        public static final int item_demo_list_test = 0x7f030030;
        public static final int item_gift_list = 0x7f030031;
        public static final int item_gift_list_pager = 0x7f030032;
        public static final int item_icon_text_view = 0x7f030033;
        public static final int item_main_list_new_view = 0x7f030034;
        public static final int item_main_search_result = 0x7f030035;
        public static final int item_more_exchange_list = 0x7f030036;
        public static final int item_product_exchange_list = 0x7f030037;
        public static final int item_product_exchange_list_new = 0x7f030038;
        public static final int item_product_list_cate_menu = 0x7f030039;
        public static final int layout_action_customer_main = 0x7f03003a;
        public static final int layout_bot_btns_news = 0x7f03003b;
        public static final int layout_bottom_pop_dialog = 0x7f03003c;
        public static final int layout_capture_bottom_btns = 0x7f03003d;
        public static final int layout_container = 0x7f03003e;
        public static final int layout_container_with_title = 0x7f03003f;
        public static final int layout_dlog_gift_pop = 0x7f030040;
        public static final int layout_listview = 0x7f030041;
        public static final int layout_listview_refresh = 0x7f030042;
        public static final int layout_listview_refresh_with_header = 0x7f030043;
        public static final int layout_loading_page_empty = 0x7f030044;
        public static final int layout_loading_page_error = 0x7f030045;
        public static final int layout_loading_page_loading = 0x7f030046;
        public static final int layout_main_list_first_view_item = 0x7f030047;
        public static final int layout_new_hand_main = 0x7f030048;
        public static final int layout_pop_dialog_upload_xiaopiao = 0x7f030049;
        public static final int layout_top_main_view = 0x7f03004a;
        public static final int layout_top_titile = 0x7f03004b;
        public static final int layout_upload_pic_pop_dialog = 0x7f03004c;
        public static final int layout_viewpager = 0x7f03004d;
        public static final int layout_viewpager_with_tab = 0x7f03004e;
        public static final int list_more_loading = 0x7f03004f;
        public static final int pull_to_refresh_header = 0x7f030050;
        public static final int pull_to_refresh_header_horizontal = 0x7f030051;
        public static final int pull_to_refresh_header_vertical = 0x7f030052;
        public static final int shake_umeng_socialize_scrshot_snapshot = 0x7f030053;
        public static final int shake_umeng_socialize_share_dlg = 0x7f030054;
        public static final int toast_xml = 0x7f030055;
        public static final int umeng_bak_at_list = 0x7f030056;
        public static final int umeng_bak_at_list_item = 0x7f030057;
        public static final int umeng_bak_platform_item_simple = 0x7f030058;
        public static final int umeng_bak_platform_selector_dialog = 0x7f030059;
        public static final int umeng_socialize_actionbar = 0x7f03005a;
        public static final int umeng_socialize_at_item = 0x7f03005b;
        public static final int umeng_socialize_at_overlay = 0x7f03005c;
        public static final int umeng_socialize_at_view = 0x7f03005d;
        public static final int umeng_socialize_base_alert_dialog = 0x7f03005e;
        public static final int umeng_socialize_base_alert_dialog_button = 0x7f03005f;
        public static final int umeng_socialize_bind_select_dialog = 0x7f030060;
        public static final int umeng_socialize_comment_content = 0x7f030061;
        public static final int umeng_socialize_comment_detail = 0x7f030062;
        public static final int umeng_socialize_comment_detail_nomap = 0x7f030063;
        public static final int umeng_socialize_comment_item = 0x7f030064;
        public static final int umeng_socialize_comment_more = 0x7f030065;
        public static final int umeng_socialize_comment_view = 0x7f030066;
        public static final int umeng_socialize_composer_header = 0x7f030067;
        public static final int umeng_socialize_facebook_login_activity_layout = 0x7f030068;
        public static final int umeng_socialize_failed_load_page = 0x7f030069;
        public static final int umeng_socialize_full_alert_dialog = 0x7f03006a;
        public static final int umeng_socialize_full_alert_dialog_item = 0x7f03006b;
        public static final int umeng_socialize_full_curtain = 0x7f03006c;
        public static final int umeng_socialize_oauth_dialog = 0x7f03006d;
        public static final int umeng_socialize_post_comment = 0x7f03006e;
        public static final int umeng_socialize_post_comment_platform = 0x7f03006f;
        public static final int umeng_socialize_post_share = 0x7f030070;
        public static final int umeng_socialize_pull_to_refresh_header = 0x7f030071;
        public static final int umeng_socialize_shareboard_item = 0x7f030072;
        public static final int umeng_socialize_simple_spinner_item = 0x7f030073;
        public static final int umeng_socialize_titile_bar = 0x7f030074;
        public static final int umeng_socialize_titile_bar_comment = 0x7f030075;
        public static final int umeng_socialize_ucenter = 0x7f030076;
        public static final int umeng_socialize_ucenter_platform_item = 0x7f030077;
        public static final int activity_shop_details = 0x7f030078;
    }
    public static final class menu {
        public static final int main = 0x7f0e0000;
        public static final int main_search = 0x7f0e0001;
        public static final int menu_share_list = 0x7f0e0002;
    }
    public static final class raw {
        public static final int baidu_beep = 0x7f050000;
        public static final int beep = 0x7f050001;
        public static final int shake_sound = 0x7f050002;
        public static final int weixin_beep = 0x7f050003;
    }
    public static final class string {
        public static final int action_search = 0x7f070080;
        public static final int action_settings = 0x7f070002;
        public static final int action_share = 0x7f070081;
        public static final int app_error = 0x7f070071;
        public static final int app_error_message = 0x7f070072;
        public static final int app_name = 0x7f070000;
        public static final int app_run_code_error = 0x7f07007b;
        public static final int com_facebook_choose_friends = 0x7f070012;
        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f070003;
        public static final int com_facebook_internet_permission_error_message = 0x7f070015;
        public static final int com_facebook_internet_permission_error_title = 0x7f070014;
        public static final int com_facebook_loading = 0x7f07005f;
        public static final int com_facebook_loginview_cancel_action = 0x7f070009;
        public static final int com_facebook_loginview_log_in_button = 0x7f070005;
        public static final int com_facebook_loginview_log_out_action = 0x7f070008;
        public static final int com_facebook_loginview_log_out_button = 0x7f070004;
        public static final int com_facebook_loginview_logged_in_as = 0x7f070006;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f070007;
        public static final int com_facebook_logo_content_description = 0x7f07000a;
        public static final int com_facebook_nearby = 0x7f070013;
        public static final int com_facebook_picker_done_button_text = 0x7f070011;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f07000f;
        public static final int com_facebook_placepicker_subtitle_format = 0x7f07000e;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f070010;
        public static final int com_facebook_requesterror_password_changed = 0x7f070018;
        public static final int com_facebook_requesterror_permissions = 0x7f07001a;
        public static final int com_facebook_requesterror_reconnect = 0x7f070019;
        public static final int com_facebook_requesterror_relogin = 0x7f070017;
        public static final int com_facebook_requesterror_web_login = 0x7f070016;
        public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f07000b;
        public static final int com_facebook_usersettingsfragment_logged_in = 0x7f07000c;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f07000d;
        public static final int define_roundedimageview = 0x7f070064;
        public static final int getui_action_push_getui_service = 0x7f070086;
        public static final int getui_app_id = 0x7f070082;
        public static final int getui_app_key = 0x7f070083;
        public static final int getui_app_push_payload_filter_name = 0x7f070085;
        public static final int getui_app_secret = 0x7f070084;
        public static final int hello_world = 0x7f070001;
        public static final int http_exception_error = 0x7f070079;
        public static final int http_status_code_error = 0x7f070078;
        public static final int io_exception_error = 0x7f070077;
        public static final int library_roundedimageview_author = 0x7f070065;
        public static final int library_roundedimageview_authorWebsite = 0x7f070066;
        public static final int library_roundedimageview_isOpenSource = 0x7f07006c;
        public static final int library_roundedimageview_libraryDescription = 0x7f070068;
        public static final int library_roundedimageview_libraryName = 0x7f070067;
        public static final int library_roundedimageview_libraryVersion = 0x7f070069;
        public static final int library_roundedimageview_libraryWebsite = 0x7f07006a;
        public static final int library_roundedimageview_licenseId = 0x7f07006b;
        public static final int library_roundedimageview_repositoryLink = 0x7f07006d;
        public static final int linkedin_content = 0x7f070020;
        public static final int linkedin_no_client = 0x7f07001f;
        public static final int linkedin_showword = 0x7f07001e;
        public static final int network_not_connected = 0x7f070075;
        public static final int pocket_content = 0x7f070023;
        public static final int pocket_no_client = 0x7f070022;
        public static final int pocket_showword = 0x7f070021;
        public static final int ptr_last_updated = 0x7f07007f;
        public static final int ptr_loading = 0x7f07007e;
        public static final int ptr_pull_to_refresh = 0x7f07007c;
        public static final int ptr_release_to_refresh = 0x7f07007d;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f07006e;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f070070;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f07006f;
        public static final int pull_to_refresh_pull_label = 0x7f070024;
        public static final int pull_to_refresh_refreshing_label = 0x7f070026;
        public static final int pull_to_refresh_release_label = 0x7f070025;
        public static final int pull_to_refresh_tap_label = 0x7f070027;
        public static final int socket_exception_error = 0x7f07007a;
        public static final int submit_report = 0x7f070073;
        public static final int sure = 0x7f070074;
        public static final int umeng_example_home_btn_plus = 0x7f070058;
        public static final int umeng_socialize_back = 0x7f07002b;
        public static final int umeng_socialize_cancel_btn_str = 0x7f07005b;
        public static final int umeng_socialize_comment = 0x7f070029;
        public static final int umeng_socialize_comment_detail = 0x7f07002a;
        public static final int umeng_socialize_content_hint = 0x7f07005a;
        public static final int umeng_socialize_friends = 0x7f07002d;
        public static final int umeng_socialize_img_des = 0x7f07005d;
        public static final int umeng_socialize_laiwang_default_content = 0x7f07001d;
        public static final int umeng_socialize_login = 0x7f070038;
        public static final int umeng_socialize_login_qq = 0x7f070037;
        public static final int umeng_socialize_msg_hor = 0x7f070033;
        public static final int umeng_socialize_msg_min = 0x7f070032;
        public static final int umeng_socialize_msg_sec = 0x7f070031;
        public static final int umeng_socialize_near_At = 0x7f07002c;
        public static final int umeng_socialize_network_break_alert = 0x7f070028;
        public static final int umeng_socialize_send = 0x7f07002e;
        public static final int umeng_socialize_send_btn_str = 0x7f07005c;
        public static final int umeng_socialize_share = 0x7f07005e;
        public static final int umeng_socialize_share_content = 0x7f070036;
        public static final int umeng_socialize_text_add_custom_platform = 0x7f070057;
        public static final int umeng_socialize_text_authorize = 0x7f07003a;
        public static final int umeng_socialize_text_choose_account = 0x7f070039;
        public static final int umeng_socialize_text_comment_hint = 0x7f07003e;
        public static final int umeng_socialize_text_douban_key = 0x7f070054;
        public static final int umeng_socialize_text_friend_list = 0x7f07003f;
        public static final int umeng_socialize_text_laiwang_dynamic_key = 0x7f07001c;
        public static final int umeng_socialize_text_laiwang_key = 0x7f07001b;
        public static final int umeng_socialize_text_loading_message = 0x7f07004e;
        public static final int umeng_socialize_text_login_fail = 0x7f07003d;
        public static final int umeng_socialize_text_qq_key = 0x7f070051;
        public static final int umeng_socialize_text_qq_zone_key = 0x7f070052;
        public static final int umeng_socialize_text_renren_key = 0x7f070053;
        public static final int umeng_socialize_text_sina_key = 0x7f070050;
        public static final int umeng_socialize_text_tencent_key = 0x7f07004f;
        public static final int umeng_socialize_text_tencent_no_connection = 0x7f070041;
        public static final int umeng_socialize_text_tencent_no_install = 0x7f070044;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f070042;
        public static final int umeng_socialize_text_tencent_version_no_match = 0x7f070043;
        public static final int umeng_socialize_text_ucenter = 0x7f07003c;
        public static final int umeng_socialize_text_unauthorize = 0x7f07003b;
        public static final int umeng_socialize_text_visitor = 0x7f070040;
        public static final int umeng_socialize_text_waitting = 0x7f070045;
        public static final int umeng_socialize_text_waitting_message = 0x7f07004d;
        public static final int umeng_socialize_text_waitting_qq = 0x7f07004a;
        public static final int umeng_socialize_text_waitting_qzone = 0x7f07004b;
        public static final int umeng_socialize_text_waitting_redirect = 0x7f07004c;
        public static final int umeng_socialize_text_waitting_share = 0x7f070059;
        public static final int umeng_socialize_text_waitting_weixin = 0x7f070046;
        public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f070047;
        public static final int umeng_socialize_text_waitting_yixin = 0x7f070048;
        public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f070049;
        public static final int umeng_socialize_text_weixin_circle_key = 0x7f070056;
        public static final int umeng_socialize_text_weixin_key = 0x7f070055;
        public static final int umeng_socialize_tip_blacklist = 0x7f07002f;
        public static final int umeng_socialize_tip_loginfailed = 0x7f070030;
        public static final int umeng_socialize_ucenter_login_title_guide = 0x7f070034;
        public static final int umeng_socialize_ucenter_login_title_platform = 0x7f070035;
        public static final int xml_parser_failed = 0x7f070076;
        public static final int ynote_content = 0x7f070062;
        public static final int ynote_no_client = 0x7f070061;
        public static final int ynote_no_content = 0x7f070063;
        public static final int ynote_showword = 0x7f070060;
    }
    public static final class style {
        public static final int AnimBottom = 0x7f080023;
        public static final int AppBaseTheme = 0x7f080013;
        public static final int AppTheme = 0x7f080014;
        public static final int Dialog_Fullscreen = 0x7f080004;
        public static final int MyDialog = 0x7f080024;
        public static final int Notitle_Fullscreen = 0x7f080005;
        public static final int ProgressBarBig = 0x7f080027;
        public static final int ProgressBarSmall = 0x7f080026;
        public static final int Theme_UMDefault = 0x7f08000f;
        public static final int Theme_UMDialog = 0x7f08000e;
        public static final int indexRbtnStyle = 0x7f08001c;
        public static final int lan_DialogWindowAnim = 0x7f080001;
        public static final int match0 = 0x7f080019;
        public static final int matchly = 0x7f080018;
        public static final int mineProgressDialog = 0x7f08001b;
        public static final int myCustomActionBarTheme = 0x7f08001a;
        public static final int myPullListStyle = 0x7f080025;
        public static final int notitleDialog = 0x7f080003;
        public static final int recharge_item2 = 0x7f080022;
        public static final int scrshot_dlg_style = 0x7f080000;
        public static final int snapshotDialogWindowAnim = 0x7f080002;
        public static final int umeng_socialize_action_bar_item_im = 0x7f080007;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f080008;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f080006;
        public static final int umeng_socialize_dialog_anim_fade = 0x7f08000c;
        public static final int umeng_socialize_dialog_animations = 0x7f08000b;
        public static final int umeng_socialize_divider = 0x7f080010;
        public static final int umeng_socialize_edit_padding = 0x7f080012;
        public static final int umeng_socialize_list_item = 0x7f080011;
        public static final int umeng_socialize_popup_dialog = 0x7f08000a;
        public static final int umeng_socialize_popup_dialog_anim = 0x7f080009;
        public static final int umeng_socialize_shareboard_animation = 0x7f08000d;
        public static final int viewGrayLineStyle = 0x7f080020;
        public static final int viewGreyLineStyle = 0x7f08001e;
        public static final int viewLineStyle = 0x7f08001d;
        public static final int viewOrangeLineStyle = 0x7f080021;
        public static final int viewYellowVerLineStyle = 0x7f08001f;
        public static final int wrap0 = 0x7f080016;
        public static final int wraply = 0x7f080015;
        public static final int wrapmly = 0x7f080017;
    }
    public static final class styleable {
        public static final int[] AbsListView = new int[] {
            0x7f010096,
            0x7f010097,
            0x7f010098,
            0x7f010099,
            0x7f01009a,
            0x7f01009b,
            0x7f01009c,
            0x7f01009d,
            0x7f01009e,
            0x7f01009f,
            0x7f0100a0
        };
        public static final int[] CircleImageView = new int[] {
            0x7f01001c,
            0x7f01001d
        };
        public static final int AbsListView_cacheColorHint = 6;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_drawSelectorOnTop = 1;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        public static final int AbsListView_fastScrollEnabled = 7;
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_transcriptMode = 5;
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int[] CirclePageIndicator = new int[] {
            0x010100c4,
            0x010100d4,
            0x7f010027,
            0x7f010029,
            0x7f01002b,
            0x7f01002c,
            0x7f01002d,
            0x7f01002e,
            0x7f01002f
        };
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int[] LinePageIndicator = new int[] {
            0x010100d4,
            0x7f010027,
            0x7f010028,
            0x7f010029,
            0x7f01002a,
            0x7f010030,
            0x7f010031
        };
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;
        public static final int[] ListView = new int[] {
            0x7f0100a1,
            0x7f0100a2,
            0x7f0100a3,
            0x7f0100a4,
            0x7f0100a5
        };
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_overScrollFooter = 4;
        public static final int ListView_overScrollHeader = 3;
        public static final int[] MultiColumnListView = new int[] {
            0x7f010042,
            0x7f010043,
            0x7f010044,
            0x7f010045
        };
        public static final int MultiColumnListView_plaColumnNumber = 0;
        public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
        public static final int MultiColumnListView_plaColumnPaddingRight = 3;
        public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
        public static final int[] PullToRefresh = new int[] {
            0x7f010008,
            0x7f010009,
            0x7f01000a,
            0x7f01000b,
            0x7f01000c,
            0x7f01000d,
            0x7f01000e,
            0x7f01000f,
            0x7f010010,
            0x7f010011,
            0x7f010012,
            0x7f010013,
            0x7f010014,
            0x7f010015,
            0x7f010016,
            0x7f010017,
            0x7f010018,
            0x7f010019,
            0x7f01001a,
            0x7f01001b
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 17;
        public static final int PullToRefresh_ptrAnimationStyle = 13;
        public static final int PullToRefresh_ptrDrawable = 7;
        public static final int PullToRefresh_ptrDrawableBottom = 19;
        public static final int PullToRefresh_ptrDrawableEnd = 9;
        public static final int PullToRefresh_ptrDrawableStart = 8;
        public static final int PullToRefresh_ptrDrawableTop = 18;
        public static final int PullToRefresh_ptrHeaderBackground = 2;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 4;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 11;
        public static final int PullToRefresh_ptrHeaderTextColor = 3;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 15;
        public static final int PullToRefresh_ptrMode = 5;
        public static final int PullToRefresh_ptrOverScroll = 10;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 1;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 16;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 14;
        public static final int PullToRefresh_ptrShowIndicator = 6;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 12;
        public static final int PullToRefresh_scrollCache = 0;
        public static final int[] PullToRefreshView = new int[] {
            0x7f010046,
            0x7f010047,
            0x7f010048,
            0x7f010049,
            0x7f01004a
        };
        public static final int PullToRefreshView_ptrArrowMarginRight = 2;
        public static final int PullToRefreshView_ptrHeight = 0;
        public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
        public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
        public static final int PullToRefreshView_ptrTextSize = 3;
        public static final int[] RoundedImageView = new int[] {
            0x0101011d,
            0x7f010000,
            0x7f010001,
            0x7f010002,
            0x7f010003,
            0x7f010004,
            0x7f010005,
            0x7f010006,
            0x7f010007
        };
        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_border_color = 3;
        public static final int RoundedImageView_riv_border_width = 2;
        public static final int RoundedImageView_riv_corner_radius = 1;
        public static final int RoundedImageView_riv_mutate_background = 4;
        public static final int RoundedImageView_riv_oval = 5;
        public static final int RoundedImageView_riv_tile_mode = 6;
        public static final int RoundedImageView_riv_tile_mode_x = 7;
        public static final int RoundedImageView_riv_tile_mode_y = 8;
        public static final int[] TitlePageIndicator = new int[] {
            0x01010095,
            0x01010098,
            0x010100d4,
            0x7f010028,
            0x7f010032,
            0x7f010033,
            0x7f010034,
            0x7f010035,
            0x7f010036,
            0x7f010037,
            0x7f010038,
            0x7f010039,
            0x7f01003a,
            0x7f01003b,
            0x7f01003c
        };
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        public static final int[] UnderlinePageIndicator = new int[] {
            0x010100d4,
            0x7f010028,
            0x7f01003d,
            0x7f01003e,
            0x7f01003f
        };
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int[] ViewGroup = new int[] {
            0x7f01008c,
            0x7f01008d,
            0x7f01008e,
            0x7f01008f,
            0x7f010090,
            0x7f010091,
            0x7f010092,
            0x7f010093,
            0x7f010094,
            0x7f010095
        };
        public static final int ViewGroup_addStatesFromChildren = 7;
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        public static final int ViewGroup_animateLayoutChanges = 0;
        public static final int ViewGroup_animationCache = 4;
        public static final int ViewGroup_clipChildren = 1;
        public static final int ViewGroup_clipToPadding = 2;
        public static final int ViewGroup_descendantFocusability = 8;
        public static final int ViewGroup_layoutAnimation = 3;
        public static final int ViewGroup_persistentDrawingCache = 5;
        public static final int ViewGroup_splitMotionEvents = 9;
        public static final int[] ViewPagerIndicator = new int[] {
            0x7f010021,
            0x7f010022,
            0x7f010023,
            0x7f010024,
            0x7f010025,
            0x7f010026
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static final int[] View = new int[] {
            0x7f01004b,
            0x7f01004c,
            0x7f01004d,
            0x7f01004e,
            0x7f01004f,
            0x7f010050,
            0x7f010051,
            0x7f010052,
            0x7f010053,
            0x7f010054,
            0x7f010055,
            0x7f010056,
            0x7f010057,
            0x7f010058,
            0x7f010059,
            0x7f01005a,
            0x7f01005b,
            0x7f01005c,
            0x7f01005d,
            0x7f01005e,
            0x7f01005f,
            0x7f010060,
            0x7f010061,
            0x7f010062,
            0x7f010063,
            0x7f010064,
            0x7f010065,
            0x7f010066,
            0x7f010067,
            0x7f010068,
            0x7f010069,
            0x7f01006a,
            0x7f01006b,
            0x7f01006c,
            0x7f01006d,
            0x7f01006e,
            0x7f01006f,
            0x7f010070,
            0x7f010071,
            0x7f010072,
            0x7f010073,
            0x7f010074,
            0x7f010075,
            0x7f010076,
            0x7f010077,
            0x7f010078,
            0x7f010079,
            0x7f01007a,
            0x7f01007b,
            0x7f01007c,
            0x7f01007d,
            0x7f01007e,
            0x7f01007f,
            0x7f010080,
            0x7f010081,
            0x7f010082,
            0x7f010083,
            0x7f010084,
            0x7f010085,
            0x7f010086,
            0x7f010087,
            0x7f010088,
            0x7f010089,
            0x7f01008a,
            0x7f01008b
        };
        public static final int View_accessibilityFocusable = 64;
        public static final int View_alpha = 48;
        public static final int View_clickable = 34;
        public static final int View_contentDescription = 45;
        public static final int View_drawingCacheQuality = 38;
        public static final int View_duplicateParentState = 40;
        public static final int View_fadeScrollbars = 16;
        public static final int View_fadingEdge = 26;
        public static final int View_fadingEdgeLength = 28;
        public static final int View_filterTouchesWhenObscured = 37;
        public static final int View_fitsSystemWindows = 12;
        public static final int View_focusable = 9;
        public static final int View_focusableInTouchMode = 10;
        public static final int View_hapticFeedbackEnabled = 44;
        public static final int View_id = 0;
        public static final int View_importantForAccessibility = 63;
        public static final int View_isScrollContainer = 15;
        public static final int View_keepScreenOn = 39;
        public static final int View_layerType = 59;
        public static final int View_layoutDirection = 60;
        public static final int View_longClickable = 35;
        public static final int View_minHeight = 41;
        public static final int View_minWidth = 42;
        public static final int View_nextFocusDown = 32;
        public static final int View_nextFocusForward = 33;
        public static final int View_nextFocusLeft = 29;
        public static final int View_nextFocusRight = 30;
        public static final int View_nextFocusUp = 31;
        public static final int View_onClick = 46;
        public static final int View_overScrollMode = 47;
        public static final int View_padding = 4;
        public static final int View_paddingBottom = 8;
        public static final int View_paddingLeft = 5;
        public static final int View_paddingRight = 7;
        public static final int View_paddingTop = 6;
        public static final int View_requiresFadingEdge = 27;
        public static final int View_rotation = 53;
        public static final int View_rotationX = 54;
        public static final int View_rotationY = 55;
        public static final int View_saveEnabled = 36;
        public static final int View_scaleX = 56;
        public static final int View_scaleY = 57;
        public static final int View_scrollX = 2;
        public static final int View_scrollY = 3;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 24;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 25;
        public static final int View_scrollbarDefaultDelayBeforeFade = 18;
        public static final int View_scrollbarFadeDuration = 17;
        public static final int View_scrollbarSize = 19;
        public static final int View_scrollbarStyle = 14;
        public static final int View_scrollbarThumbHorizontal = 20;
        public static final int View_scrollbarThumbVertical = 21;
        public static final int View_scrollbarTrackHorizontal = 22;
        public static final int View_scrollbarTrackVertical = 23;
        public static final int View_scrollbars = 13;
        public static final int View_soundEffectsEnabled = 43;
        public static final int View_tag = 1;
        public static final int View_textAlignment = 62;
        public static final int View_textDirection = 61;
        public static final int View_transformPivotX = 51;
        public static final int View_transformPivotY = 52;
        public static final int View_translationX = 49;
        public static final int View_translationY = 50;
        public static final int View_verticalScrollbarPosition = 58;
        public static final int View_visibility = 11;
        public static final int[] roundedimageview = new int[] {
            0x7f01001e,
            0x7f01001f,
            0x7f010020
        };
        public static final int roundedimageview_border_inside_color = 1;
        public static final int roundedimageview_border_outside_color = 2;
        public static final int roundedimageview_border_thickness = 0;
    }
}
