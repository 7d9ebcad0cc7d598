package com.ea.DownloadingScreen;

public final class R
{

	public static final class attr
	{
		public static final int confirm_logout = 0x7f01000c;
		public static final int done_button_background = 0x7f010006;
		public static final int done_button_text = 0x7f010004;
		public static final int extra_fields = 0x7f010001;
		public static final int fetch_user_info = 0x7f01000d;
		public static final int is_cropped = 0x7f010011;
		public static final int login_text = 0x7f01000e;
		public static final int logout_text = 0x7f01000f;
		public static final int multi_select = 0x7f010007;
		public static final int preset_size = 0x7f010010;
		public static final int radius_in_meters = 0x7f010008;
		public static final int results_limit = 0x7f010009;
		public static final int search_text = 0x7f01000a;
		public static final int show_pictures = 0x7f010000;
		public static final int show_search_box = 0x7f01000b;
		public static final int show_title_bar = 0x7f010002;
		public static final int title_bar_background = 0x7f010005;
		public static final int title_text = 0x7f010003;
	}


	public static final class bool
	{
		public static final int debuggable = 0x7f0a0000;
	}

	public static final class color
	{
		public static final int COLOR_BLUE_ON_DARK = 0x7f070008;
		public static final int COLOR_BLUE_ON_LIGHT = 0x7f070007;
		public static final int com_facebook_blue = 0x7f070002;
		public static final int com_facebook_loginview_text_color = 0x7f070006;
		public static final int com_facebook_picker_search_bar_background = 0x7f070000;
		public static final int com_facebook_picker_search_bar_text = 0x7f070001;
		public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f070004;
		public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f070003;
		public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f070005;
		public static final int progress_end = 0x7f07000a;
		public static final int progress_start = 0x7f070009;
	}


	public static final class dimen
	{
		public static final int com_facebook_loginview_compound_drawable_padding = 0x7f060008;
		public static final int com_facebook_loginview_padding_bottom = 0x7f060007;
		public static final int com_facebook_loginview_padding_left = 0x7f060004;
		public static final int com_facebook_loginview_padding_right = 0x7f060005;
		public static final int com_facebook_loginview_padding_top = 0x7f060006;
		public static final int com_facebook_loginview_text_size = 0x7f060009;
		public static final int com_facebook_picker_divider_width = 0x7f060001;
		public static final int com_facebook_picker_place_image_size = 0x7f060000;
		public static final int com_facebook_profilepictureview_preset_size_large = 0x7f06000c;
		public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f06000b;
		public static final int com_facebook_profilepictureview_preset_size_small = 0x7f06000a;
		public static final int com_facebook_tooltip_horizontal_padding = 0x7f06000d;
		public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f060003;
		public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f060002;
	}


	public static final class drawable
	{
		public static final int center_logo = 0x7f020000;
		public static final int com_facebook_button_blue = 0x7f020001;
		public static final int com_facebook_button_blue_focused = 0x7f020002;
		public static final int com_facebook_button_blue_normal = 0x7f020003;
		public static final int com_facebook_button_blue_pressed = 0x7f020004;
		public static final int com_facebook_button_check = 0x7f020005;
		public static final int com_facebook_button_check_off = 0x7f020006;
		public static final int com_facebook_button_check_on = 0x7f020007;
		public static final int com_facebook_button_grey_focused = 0x7f020008;
		public static final int com_facebook_button_grey_normal = 0x7f020009;
		public static final int com_facebook_button_grey_pressed = 0x7f02000a;
		public static final int com_facebook_close = 0x7f02000b;
		public static final int com_facebook_inverse_icon = 0x7f02000c;
		public static final int com_facebook_list_divider = 0x7f02000d;
		public static final int com_facebook_list_section_header_background = 0x7f02000e;
		public static final int com_facebook_loginbutton_silver = 0x7f02000f;
		public static final int com_facebook_logo = 0x7f020010;
		public static final int com_facebook_picker_default_separator_color = 0x7f020035;
		public static final int com_facebook_picker_item_background = 0x7f020011;
		public static final int com_facebook_picker_list_focused = 0x7f020012;
		public static final int com_facebook_picker_list_longpressed = 0x7f020013;
		public static final int com_facebook_picker_list_pressed = 0x7f020014;
		public static final int com_facebook_picker_list_selector = 0x7f020015;
		public static final int com_facebook_picker_list_selector_background_transition = 0x7f020016;
		public static final int com_facebook_picker_list_selector_disabled = 0x7f020017;
		public static final int com_facebook_picker_magnifier = 0x7f020018;
		public static final int com_facebook_picker_top_button = 0x7f020019;
		public static final int com_facebook_place_default_icon = 0x7f02001a;
		public static final int com_facebook_profile_default_icon = 0x7f02001b;
		public static final int com_facebook_profile_picture_blank_portrait = 0x7f02001c;
		public static final int com_facebook_profile_picture_blank_square = 0x7f02001d;
		public static final int com_facebook_tooltip_black_background = 0x7f02001e;
		public static final int com_facebook_tooltip_black_bottomnub = 0x7f02001f;
		public static final int com_facebook_tooltip_black_topnub = 0x7f020020;
		public static final int com_facebook_tooltip_black_xout = 0x7f020021;
		public static final int com_facebook_tooltip_blue_background = 0x7f020022;
		public static final int com_facebook_tooltip_blue_bottomnub = 0x7f020023;
		public static final int com_facebook_tooltip_blue_topnub = 0x7f020024;
		public static final int com_facebook_tooltip_blue_xout = 0x7f020025;
		public static final int com_facebook_top_background = 0x7f020026;
		public static final int com_facebook_top_button = 0x7f020027;
		public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f020028;
		public static final int custom_progress = 0x7f020029;
		public static final int ic_launcher = 0x7f02002a;
		public static final int ic_notif = 0x7f02002b;
		public static final int ic_stat = 0x7f02002c;
		public static final int icon = 0x7f02002d;
		public static final int progress_bar_fill = 0x7f02002e;
		public static final int progress_bar_track = 0x7f02002f;
		public static final int spinner = 0x7f020030;
		public static final int spinner_external = 0x7f020031;
		public static final int spinner_internal = 0x7f020032;
		public static final int splash_screen = 0x7f020033;
		public static final int splash_screen_letterbox = 0x7f020034;
	}

	
	public static final class id
	{
		public static final int appIcon = 0x7f0b0029;
		public static final int com_facebook_body_frame = 0x7f0b0015;
		public static final int com_facebook_button_xout = 0x7f0b0017;
		public static final int com_facebook_login_activity_progress_bar = 0x7f0b0005;
		public static final int com_facebook_picker_activity_circle = 0x7f0b0004;
		public static final int com_facebook_picker_checkbox = 0x7f0b0007;
		public static final int com_facebook_picker_checkbox_stub = 0x7f0b000b;
		public static final int com_facebook_picker_divider = 0x7f0b000f;
		public static final int com_facebook_picker_done_button = 0x7f0b000e;
		public static final int com_facebook_picker_image = 0x7f0b0008;
		public static final int com_facebook_picker_list_section_header = 0x7f0b000c;
		public static final int com_facebook_picker_list_view = 0x7f0b0003;
		public static final int com_facebook_picker_profile_pic_stub = 0x7f0b0009;
		public static final int com_facebook_picker_row_activity_circle = 0x7f0b0006;
		public static final int com_facebook_picker_search_text = 0x7f0b0014;
		public static final int com_facebook_picker_title = 0x7f0b000a;
		public static final int com_facebook_picker_title_bar = 0x7f0b0011;
		public static final int com_facebook_picker_title_bar_stub = 0x7f0b0010;
		public static final int com_facebook_picker_top_bar = 0x7f0b000d;
		public static final int com_facebook_search_bar_view = 0x7f0b0013;
		public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0b0019;
		public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0b0018;
		public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0b0016;
		public static final int com_facebook_usersettingsfragment_login_button = 0x7f0b001c;
		public static final int com_facebook_usersettingsfragment_logo_image = 0x7f0b001a;
		public static final int com_facebook_usersettingsfragment_profile_name = 0x7f0b001b;
		public static final int description = 0x7f0b002f;
		public static final int error_console = 0x7f0b001e;
		public static final int fullscreen_custom_content = 0x7f0b001d;
		public static final int large = 0x7f0b0000;
		public static final int layoutContainer = 0x7f0b0021;
		public static final int layoutContainer2 = 0x7f0b0022;
		public static final int layoutContainer3 = 0x7f0b0023;
		public static final int layoutContainer4 = 0x7f0b0027;
		public static final int maddenmobilesplash = 0x7f0b0020;
		public static final int main_content = 0x7f0b001f;
		public static final int normal = 0x7f0b0001;
		public static final int notificationLayout = 0x7f0b0028;
		public static final int picker_subtitle = 0x7f0b0012;
		public static final int progressBar = 0x7f0b0026;
		public static final int progressBarHorizontal = 0x7f0b0024;
		public static final int progressText = 0x7f0b0025;
		public static final int progress_bar = 0x7f0b002e;
		public static final int progress_bar_frame = 0x7f0b002d;
		public static final int progress_indicator = 0x7f0b0030;
		public static final int progress_text = 0x7f0b002a;
		public static final int small = 0x7f0b0002;
		public static final int time_remaining = 0x7f0b002c;
		public static final int title = 0x7f0b002b;
	}

	
	public static final class layout
	{
		public static final int com_facebook_friendpickerfragment = 0x7f030000;
		public static final int com_facebook_login_activity_layout = 0x7f030001;
		public static final int com_facebook_picker_activity_circle_row = 0x7f030002;
		public static final int com_facebook_picker_checkbox = 0x7f030003;
		public static final int com_facebook_picker_image = 0x7f030004;
		public static final int com_facebook_picker_list_row = 0x7f030005;
		public static final int com_facebook_picker_list_section_header = 0x7f030006;
		public static final int com_facebook_picker_search_box = 0x7f030007;
		public static final int com_facebook_picker_title_bar = 0x7f030008;
		public static final int com_facebook_picker_title_bar_stub = 0x7f030009;
		public static final int com_facebook_placepickerfragment = 0x7f03000a;
		public static final int com_facebook_placepickerfragment_list_row = 0x7f03000b;
		public static final int com_facebook_search_bar_layout = 0x7f03000c;
		public static final int com_facebook_tooltip_bubble = 0x7f03000d;
		public static final int com_facebook_usersettingsfragment = 0x7f03000e;
		public static final int custom_screen = 0x7f03000f;
		public static final int downloading_screen = 0x7f030010;
		public static final int splash_screen = 0x7f030011;
		public static final int splash_screen_letterbox = 0x7f030012;
		public static final int status_bar_ongoing_event_progress_bar = 0x7f030013;
		public static final int video_loading_progress = 0x7f030014;
	}

	public static final class string
	{
		public static final int app_id = 0x7f08001a;
		public static final int app_name = 0x7f08001d;
		public static final int com_facebook_choose_friends = 0x7f08000f;
		public static final int com_facebook_dialogloginactivity_ok_button = 0x7f080000;
		public static final int com_facebook_internet_permission_error_message = 0x7f080013;
		public static final int com_facebook_internet_permission_error_title = 0x7f080012;
		public static final int com_facebook_loading = 0x7f080011;
		public static final int com_facebook_loginview_cancel_action = 0x7f080006;
		public static final int com_facebook_loginview_log_in_button = 0x7f080002;
		public static final int com_facebook_loginview_log_out_action = 0x7f080005;
		public static final int com_facebook_loginview_log_out_button = 0x7f080001;
		public static final int com_facebook_loginview_logged_in_as = 0x7f080003;
		public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f080004;
		public static final int com_facebook_logo_content_description = 0x7f080007;
		public static final int com_facebook_nearby = 0x7f080010;
		public static final int com_facebook_picker_done_button_text = 0x7f08000e;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f08000c;
		public static final int com_facebook_placepicker_subtitle_format = 0x7f08000b;
		public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f08000d;
		public static final int com_facebook_requesterror_password_changed = 0x7f080016;
		public static final int com_facebook_requesterror_permissions = 0x7f080018;
		public static final int com_facebook_requesterror_reconnect = 0x7f080017;
		public static final int com_facebook_requesterror_relogin = 0x7f080015;
		public static final int com_facebook_requesterror_web_login = 0x7f080014;
		public static final int com_facebook_tooltip_default = 0x7f080019;
		public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f080008;
		public static final int com_facebook_usersettingsfragment_logged_in = 0x7f080009;
		public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f08000a;
		public static final int exit_dialog_cancal = 0x7f080044;
		public static final int exit_dialog_message = 0x7f080042;
		public static final int exit_dialog_ok = 0x7f080043;
		public static final int exit_dialog_title = 0x7f080041;
		public static final int games_app_id = 0x7f08001b;
		public static final int ic_notif = 0x7f080022;
		public static final int ic_stat = 0x7f080021;
		public static final int icon_name = 0x7f080020;
		public static final int init_error_msgbox_exit_btn = 0x7f08003c;
		public static final int jni_lib_load_error_message = 0x7f080040;
		public static final int jni_lib_load_error_title = 0x7f08003f;
		public static final int kilobytes_per_second = 0x7f080037;
		public static final int loading_text = 0x7f08003b;
		public static final int loading_video = 0x7f08003a;
		public static final int neon_support_error_message = 0x7f08003e;
		public static final int neon_support_error_title = 0x7f08003d;
		public static final int nimble_configuration = 0x7f08001c;
		public static final int nimble_mtx_enableVerification = 0x7f08001f;
		public static final int nimble_trackingEnableFlag = 0x7f08001e;
		public static final int notification_download_complete = 0x7f080023;
		public static final int notification_download_failed = 0x7f080024;
		public static final int state_completed = 0x7f08002a;
		public static final int state_connecting = 0x7f080028;
		public static final int state_downloading = 0x7f080029;
		public static final int state_failed = 0x7f080036;
		public static final int state_failed_cancelled = 0x7f080035;
		public static final int state_failed_fetching_url = 0x7f080033;
		public static final int state_failed_sdcard_full = 0x7f080034;
		public static final int state_failed_unlicensed = 0x7f080032;
		public static final int state_fetching_url = 0x7f080027;
		public static final int state_idle = 0x7f080026;
		public static final int state_paused_by_request = 0x7f08002d;
		public static final int state_paused_network_setup_failure = 0x7f08002c;
		public static final int state_paused_network_unavailable = 0x7f08002b;
		public static final int state_paused_roaming = 0x7f080030;
		public static final int state_paused_sdcard_unavailable = 0x7f080031;
		public static final int state_paused_wifi_disabled = 0x7f08002f;
		public static final int state_paused_wifi_unavailable = 0x7f08002e;
		public static final int state_unknown = 0x7f080025;
		public static final int time_remaining = 0x7f080038;
		public static final int time_remaining_notification = 0x7f080039;
	}

	
	public static final class style
	{
		public static final int BlankBackgroundStyle = 0x7f090004;
		public static final int ButtonBackground = 0x7f090008;
		public static final int NotificationText = 0x7f090005;
		public static final int NotificationTextShadow = 0x7f090006;
		public static final int NotificationTitle = 0x7f090007;
		public static final int Theme_NoBackgroundFullscreen = 0x7f090003;
		public static final int com_facebook_loginview_default_style = 0x7f090000;
		public static final int com_facebook_loginview_silver_style = 0x7f090001;
		public static final int tooltip_bubble_text = 0x7f090002;
	}

	public static final class xml
	{
		public static final int components = 0x7f040000;
	}

	public static final class raw
	{
		public static final int default_video_poster = 0x7f050000;
		public static final int herologo = 0x7f050001;
	}
	
	
	public static final class styleable
	{
		public static final int[] com_facebook_friend_picker_fragment = { 0x7f010007 };
		public static final int com_facebook_friend_picker_fragment_multi_select = 0;
		public static final int[] com_facebook_login_view = { 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f };
		public static final int com_facebook_login_view_confirm_logout = 0;
		public static final int com_facebook_login_view_fetch_user_info = 1;
		public static final int com_facebook_login_view_login_text = 2;
		public static final int com_facebook_login_view_logout_text = 3;
		public static final int[] com_facebook_picker_fragment = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };
		public static final int com_facebook_picker_fragment_done_button_background = 6;
		public static final int com_facebook_picker_fragment_done_button_text = 4;
		public static final int com_facebook_picker_fragment_extra_fields = 1;
		public static final int com_facebook_picker_fragment_show_pictures = 0;
		public static final int com_facebook_picker_fragment_show_title_bar = 2;
		public static final int com_facebook_picker_fragment_title_bar_background = 5;
		public static final int com_facebook_picker_fragment_title_text = 3;
		public static final int[] com_facebook_place_picker_fragment = { 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b };
		public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
		public static final int com_facebook_place_picker_fragment_results_limit = 1;
		public static final int com_facebook_place_picker_fragment_search_text = 2;
		public static final int com_facebook_place_picker_fragment_show_search_box = 3;
		public static final int[] com_facebook_profile_picture_view = { 0x7f010010, 0x7f010011 };
		public static final int com_facebook_profile_picture_view_is_cropped = 1;
		public static final int com_facebook_profile_picture_view_preset_size = 0;
	}	
}
