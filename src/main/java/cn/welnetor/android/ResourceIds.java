/*
 * Gives resources named int ids, sorted by kind into nested classes for animations, attributes,
 * drawables, ids, layouts, menus, strings, styles and styleables. Each nested class is its own
 * namespace, so one name can stand for different ids in different classes. Some constants are set
 * where they are declared and the rest in their class's static block, which decides whether the
 * compiler treats them as constants. StyleableRes pairs each attribute-id array with index
 * constants that name positions in it.
 */
package cn.welnetor.android;

public final class ResourceIds {
	/**
	 * Values run one apart from anim_loading_progress (2130968578) to left_out (2130968582) and
	 * from right_in (2130968586) to up_out (2130968589), with a gap of four between left_out and
	 * right_in.
	 */
	public static final class AnimRes {
		public static final int anim_loading_progress = 2130968578;
		public static final int down_in = 2130968579;
		public static final int down_out = 2130968580;
		/**
		 * Declared without a value and set in the static block below, so left_in is not a
		 * compile-time constant: it cannot label a switch case and other classes read it at run
		 * time, whereas an inline value such as left_out is copied into their class files when
		 * they compile, so changing it needs them recompiled.
		 */
		public static final int left_in;
		public static final int left_out = 2130968582;
		public static final int right_in = 2130968586;
		public static final int right_out;
		public static final int up_in = 2130968588;
		public static final int up_out = 2130968589;

		static {
			// Runs once when AnimRes is first initialized; every blank final above must be
			// assigned here exactly once, or the class does not compile.
			left_in = 2130968581;
			right_out = 2130968587;
		}
	}

	/**
	 * These ids are the values the StyleableRes arrays hold, for example color (2130771968) is
	 * ImageBorder[0] and stackFromRight (2130772003) is AbsHListView[6]. The arrays repeat the
	 * numbers rather than referring to these fields, so a change here does not carry over to them.
	 */
	public static final class AttrRes {
		public static final int adapterViewBackground = 2130771987;
		public static final int color = 2130771968;
		public static final int crossImage = 2130771975;
		public static final int dashed = 2130771970;
		public static final int dashedWidth = 2130771971;
		public static final int direction = 2130771980;
		public static final int dividerWidth = 2130771997;
		public static final int duration = 2130771978;
		public static final int enableScroll = 2130771972;
		public static final int entries = 2130771996;
		public static final int firstSpace = 2130771982;
		public static final int footerDividersEnabled = 2130771999;
		public static final int headerBackground = 2130771988;
		public static final int headerDividersEnabled = 2130771998;
		public static final int headerTextColor = 2130771989;
		public static final int itemLayout = 2130771976;
		public static final int itemSpace = 2130771981;
		public static final int mainBtnImage = 2130771974;
		public static final int measureWithChild = 2130772002;
		public static final int mode = 2130771990;
		public static final int overScrollFooter = 2130772001;
		public static final int overScrollHeader = 2130772000;
		public static final int pathType = 2130771979;
		public static final int position = 2130771977;
		public static final int radius = 2130771973;
		public static final int row_background = 2130771984;
		public static final int row_bg_left = 2130771985;
		public static final int row_bg_right = 2130771986;
		public static final int row_height = 2130771983;
		/**
		 * The three sephiroth_ attributes are blank finals set in the static block, with values
		 * 2130771993 to 2130771995 lying between squareScale (2130771992) and entries
		 * (2130771996).
		 */
		public static final int sephiroth_absHListViewStyle;
		public static final int sephiroth_listPreferredItemWidth;
		public static final int sephiroth_listViewStyle;
		public static final int size = 2130771969;
		public static final int squareScale = 2130771992;
		public static final int squareWidth = 2130771991;
		public static final int stackFromRight = 2130772003;
		public static final int transcriptMode = 2130772004;

		static {
			sephiroth_absHListViewStyle = 2130771994;
			sephiroth_listPreferredItemWidth = 2130771995;
			sephiroth_listViewStyle = 2130771993;
		}
	}

	/**
	 * The twelve icon_loading_pro_ frames take consecutive values, 2130837786 for 01 up to
	 * 2130837797 for 12, and the eight progressbar_black_ frames likewise run from 2130838218 to
	 * 2130838225; progressbar_small (2130838227) does not follow directly after them.
	 */
	public static final class DrawableRes {
		public static final int camera_back = 2130837616;
		public static final int camera_cancel = 2130837617;
		public static final int camera_capture = 2130837618;
		public static final int camera_confirm = 2130837619;
		public static final int camera_front = 2130837620;
		/**
		 * hlv_overscroll_edge and hlv_overscroll_glow, like the other value-less drawables here,
		 * are assigned in the static block and so are read at run time rather than inlined.
		 */
		public static final int hlv_overscroll_edge;
		public static final int hlv_overscroll_glow;
		public static final int icon_error_icon = 2130837730;
		public static final int icon_loading_pro_01 = 2130837786;
		public static final int icon_loading_pro_02 = 2130837787;
		public static final int icon_loading_pro_03 = 2130837788;
		public static final int icon_loading_pro_04 = 2130837789;
		public static final int icon_loading_pro_05 = 2130837790;
		public static final int icon_loading_pro_06 = 2130837791;
		public static final int icon_loading_pro_07 = 2130837792;
		public static final int icon_loading_pro_08 = 2130837793;
		public static final int icon_loading_pro_09 = 2130837794;
		public static final int icon_loading_pro_10 = 2130837795;
		public static final int icon_loading_pro_11 = 2130837796;
		public static final int icon_loading_pro_12 = 2130837797;
		public static final int icon_picture_default;
		public static final int icon_picture_error = 2130837878;
		public static final int icon_picture_loading;
		public static final int icon_portrait;
		public static final int icon_portrait_circle;
		public static final int icon_pulltorefresh_arrow;
		public static final int icon_pulltorefresh_arrow2 = 2130837897;
		public static final int icon_pulltorefresh_arrow_up;
		public static final int icon_scroll_bar_search_icon;
		public static final int icon_tree_collapse = 2130837966;
		public static final int icon_tree_expand = 2130837967;
		public static final int progressbar = 2130838216;
		public static final int progressbar_big = 2130838217;
		public static final int progressbar_black_01 = 2130838218;
		public static final int progressbar_black_02 = 2130838219;
		public static final int progressbar_black_03 = 2130838220;
		public static final int progressbar_black_04 = 2130838221;
		public static final int progressbar_black_05 = 2130838222;
		public static final int progressbar_black_06 = 2130838223;
		public static final int progressbar_black_07 = 2130838224;
		public static final int progressbar_black_08 = 2130838225;
		public static final int progressbar_small;
		public static final int selector_dialog_btn_style = 2130838280;
		public static final int style_dialog_bg_color = 2130838343;

		static {
			hlv_overscroll_edge = 2130837682;
			hlv_overscroll_glow = 2130837683;
			icon_picture_default = 2130837877;
			icon_picture_loading = 2130837879;
			icon_portrait = 2130837880;
			icon_portrait_circle = 2130837883;
			icon_pulltorefresh_arrow = 2130837896;
			icon_pulltorefresh_arrow_up = 2130837898;
			icon_scroll_bar_search_icon = 2130837917;
			progressbar_small = 2130838227;
		}
	}

	/**
	 * Some names also occur in other nested classes with other values: IdRes.menu_list is
	 * 2131034513 while LayoutRes.menu_list is 2130903106, and IdRes.action_forgot_password is
	 * 2131035072 while StringRes.action_forgot_password is 2131099664. All are plain ints, so
	 * picking the wrong class still compiles.
	 */
	public static final class IdRes {
		/**
		 * RIGHTBOTTOM through CIRCLE take 2131034112 to 2131034120, DIRECTION is 2131034121, and
		 * UP, DOWN, LEFT and RIGHT take 2131034122 to 2131034125; all are distinct inline
		 * constants, so they can serve as switch labels.
		 */
		public static final int CENTERBOTTOM = 2131034113;
		public static final int CENTERTOP = 2131034117;
		public static final int CIRCLE = 2131034120;
		public static final int DIRECTION = 2131034121;
		public static final int DOWN = 2131034123;
		public static final int LEFT = 2131034124;
		public static final int LEFTBOTTOM = 2131034114;
		public static final int LEFTCENTER = 2131034115;
		public static final int LEFTTOP = 2131034116;
		public static final int RIGHT = 2131034125;
		public static final int RIGHTBOTTOM = 2131034112;
		public static final int RIGHTCENTER = 2131034119;
		public static final int RIGHTTOP = 2131034118;
		public static final int UP = 2131034122;
		public static final int action_forgot_password = 2131035072;
		public static final int alwaysScroll = 2131034132;
		public static final int both = 2131034128;
		public static final int camera_back_btn;
		public static final int camera_cancel_btn;
		public static final int camera_capture_btn;
		public static final int camera_confirm_btn;
		public static final int camera_confirm_ly;
		public static final int camera_front_btn;
		public static final int camera_sv;
		public static final int camera_take_ly;
		public static final int dialog_btn_layout;
		public static final int dialog_cancel_btn;
		public static final int dialog_progress_layout;
		public static final int dialog_sure_btn;
		public static final int disabled = 2131034130;
		public static final int email;
		public static final int et = 2131034382;
		public static final int gridview;
		public static final int loading_progress_bar;
		public static final int login;
		public static final int login_form;
		public static final int login_status;
		public static final int login_status_message;
		public static final int menu_desc_tv;
		public static final int menu_item_collapse_iv = 2131034516;
		public static final int menu_item_iv;
		public static final int menu_item_pre_ly = 2131034514;
		public static final int menu_item_pre_tv = 2131034515;
		public static final int menu_item_tv;
		public static final int menu_list;
		public static final int msg;
		public static final int normal = 2131034131;
		public static final int password;
		public static final int path_menu_item_img;
		public static final int path_menu_item_name_tv;
		public static final int prompt_edit_et;
		public static final int prompt_title;
		public static final int pullDownFromTop = 2131034126;
		public static final int pullUpFromBottom = 2131034127;
		public static final int pull_refresh_footer_content;
		public static final int pull_refresh_footer_hint_textview;
		public static final int pull_refresh_footer_progressbar;
		public static final int pull_refresh_header_arrow;
		public static final int pull_refresh_header_content;
		public static final int pull_refresh_header_hint_textview;
		public static final int pull_refresh_header_progressbar;
		public static final int pull_refresh_header_text = 2131034695;
		public static final int pull_refresh_header_time;
		public static final int pull_to_refresh_text;
		public static final int sign_in_button;

		static {
			// Assigns each IdRes field declared without a value; these, such as camera_sv, cannot
			// be switch labels, while inline ones such as et can.
			camera_back_btn = 2131034153;
			camera_cancel_btn = 2131034157;
			camera_capture_btn = 2131034154;
			camera_confirm_btn = 2131034158;
			camera_confirm_ly = 2131034156;
			camera_front_btn = 2131034155;
			camera_sv = 2131034151;
			camera_take_ly = 2131034152;
			dialog_btn_layout = 2131034383;
			dialog_cancel_btn = 2131034385;
			dialog_progress_layout = 2131034379;
			dialog_sure_btn = 2131034384;
			email = 2131034204;
			gridview = 2131034129;
			loading_progress_bar = 2131034380;
			login = 2131034206;
			login_form = 2131034203;
			login_status = 2131034201;
			login_status_message = 2131034202;
			menu_desc_tv = 2131034519;
			menu_item_iv = 2131034517;
			menu_item_tv = 2131034518;
			menu_list = 2131034513;
			msg = 2131034381;
			password = 2131034205;
			path_menu_item_img = 2131034654;
			path_menu_item_name_tv = 2131034655;
			prompt_edit_et = 2131034387;
			prompt_title = 2131034386;
			pull_refresh_footer_content = 2131034691;
			pull_refresh_footer_hint_textview = 2131034693;
			pull_refresh_footer_progressbar = 2131034692;
			pull_refresh_header_arrow = 2131034699;
			pull_refresh_header_content = 2131034694;
			pull_refresh_header_hint_textview = 2131034696;
			pull_refresh_header_progressbar = 2131034700;
			pull_refresh_header_time = 2131034698;
			pull_to_refresh_text = 2131034697;
			sign_in_button = 2131034207;
		}
	}

	/**
	 * The _h layouts are inline and interleave with their blank-final partners:
	 * pull_refresh_footer is 2130903147, pull_refresh_footer_h 2130903148, pull_refresh_header
	 * 2130903149 and pull_refresh_header_h 2130903150.
	 */
	public static final class LayoutRes {
		public static final int activity_camera;
		public static final int activity_login_test;
		public static final int dialog_progress;
		public static final int dialog_prompt;
		public static final int menu_list;
		public static final int menu_list_item;
		public static final int path_menu_item_view;
		public static final int pull_refresh_footer;
		public static final int pull_refresh_footer_h = 2130903148;
		public static final int pull_refresh_header;
		public static final int pull_refresh_header_h = 2130903150;

		static {
			activity_camera = 2130903043;
			activity_login_test = 2130903048;
			dialog_progress = 2130903079;
			dialog_prompt = 2130903080;
			menu_list = 2130903106;
			menu_list_item = 2130903107;
			path_menu_item_view = 2130903136;
			pull_refresh_footer = 2130903147;
			pull_refresh_header = 2130903149;
		}
	}

	/**
	 * login_test is the only menu id, and it is set in the static block rather than inline.
	 */
	public static final class MenuRes {
		public static final int login_test;

		static {
			login_test = 2131361793;
		}
	}

	/**
	 * app_name has the lowest string id, 2131099648; the five pull_refresh_ hint strings and
	 * pull_refresh_header_last_time fill 2131099649 to 2131099654, with last_time at 2131099652.
	 */
	public static final class StringRes {
		public static final int action_forgot_password = 2131099664;
		public static final int action_sign_in_register = 2131099662;
		public static final int action_sign_in_short = 2131099663;
		public static final int app_name = 2131099648;
		public static final int camera_init_err;
		public static final int cancel;
		public static final int error_field_required = 2131099669;
		public static final int error_incorrect_password;
		public static final int error_invalid_email = 2131099666;
		public static final int error_invalid_password = 2131099667;
		public static final int login_progress_signing_in;
		public static final int picture_save_err;
		public static final int prompt_email = 2131099660;
		public static final int prompt_password = 2131099661;
		public static final int pull_refresh_footer_hint_normal;
		public static final int pull_refresh_footer_hint_ready;
		public static final int pull_refresh_header_hint_loading;
		public static final int pull_refresh_header_hint_normal;
		public static final int pull_refresh_header_hint_ready;
		public static final int pull_refresh_header_last_time = 2131099652;
		public static final int sure;
		public static final int title_activity_login_test = 2131099659;

		static {
			camera_init_err = 2131099657;
			cancel = 2131099656;
			error_incorrect_password = 2131099668;
			login_progress_signing_in = 2131099665;
			picture_save_err = 2131099658;
			pull_refresh_footer_hint_normal = 2131099653;
			pull_refresh_footer_hint_ready = 2131099654;
			pull_refresh_header_hint_loading = 2131099651;
			pull_refresh_header_hint_normal = 2131099649;
			pull_refresh_header_hint_ready = 2131099650;
			sure = 2131099655;
		}
	}

	/**
	 * Style ids run one apart from AppBaseTheme at 2131165184 to dialog_text_style at 2131165190,
	 * with BaseDialog and loading_dialog set in the static block.
	 */
	public static final class StyleRes {
		public static final int AppBaseTheme = 2131165184;
		public static final int AppTheme = 2131165185;
		public static final int BaseDialog;
		public static final int LoginFormContainer = 2131165186;
		public static final int dialog_text_style = 2131165190;
		public static final int loading_dialog;
		public static final int pull_text_style = 2131165187;

		static {
			BaseDialog = 2131165188;
			loading_dialog = 2131165189;
		}
	}

	/**
	 * Each int[] holds attribute ids in ascending order, and each Name_attr constant is an index
	 * into the array Name: HListView_dividerWidth is 2, and HListView[2] is 2130771997, which is
	 * AttrRes.dividerWidth. The arrays are built when the class initializes and are not
	 * compile-time constants.
	 */
	public static final class StyleableRes {
		/**
		 * Indices 0 to 5 carry the android_ prefix and select entries below the AttrRes range,
		 * starting at 16843003; indices 6 and 7 select stackFromRight (2130772003) and
		 * transcriptMode (2130772004).
		 */
		public static final int AbsHListView_android_cacheColorHint = 3;
		public static final int AbsHListView_android_choiceMode = 4;
		public static final int AbsHListView_android_drawSelectorOnTop = 1;
		public static final int AbsHListView_android_listSelector = 0;
		public static final int AbsHListView_android_scrollingCache = 2;
		public static final int AbsHListView_android_smoothScrollbar = 5;
		public static final int AbsHListView_stackFromRight = 6;
		public static final int AbsHListView_transcriptMode = 7;
		/**
		 * HListView_android_entries is index 0 and selects 16842930, not AttrRes.entries
		 * (2130771996), which is absent from the HListView array.
		 */
		public static final int HListView_android_divider = 1;
		public static final int HListView_android_entries = 0;
		public static final int HListView_dividerWidth = 2;
		public static final int HListView_footerDividersEnabled = 4;
		public static final int HListView_headerDividersEnabled = 3;
		public static final int HListView_measureWithChild = 7;
		public static final int HListView_overScrollFooter = 6;
		public static final int HListView_overScrollHeader = 5;
		/**
		 * ImageBorder indices follow the attribute ids in order: color 0 is 2130771968, size 1 is
		 * 2130771969, dashed 2 is 2130771970 and dashedWidth 3 is 2130771971.
		 */
		public static final int ImageBorder_color = 0;
		public static final int ImageBorder_dashed = 2;
		public static final int ImageBorder_dashedWidth = 3;
		public static final int ImageBorder_size = 1;
		/**
		 * PathMenu indices are each attribute's offset from radius: direction is 2130771980, seven
		 * above radius at 2130771973, so PathMenu_direction is 7, and firstSpace at 2130771982
		 * gives 9.
		 */
		public static final int PathMenu_crossImage = 2;
		public static final int PathMenu_direction = 7;
		public static final int PathMenu_duration = 5;
		public static final int PathMenu_firstSpace = 9;
		public static final int PathMenu_itemLayout = 3;
		public static final int PathMenu_itemSpace = 8;
		public static final int PathMenu_mainBtnImage = 1;
		public static final int PathMenu_pathType = 6;
		public static final int PathMenu_position = 4;
		public static final int PathMenu_radius = 0;
		public static final int PullToRefresh_adapterViewBackground = 0;
		public static final int PullToRefresh_headerBackground = 1;
		public static final int PullToRefresh_headerTextColor = 2;
		public static final int PullToRefresh_mode = 3;
		/**
		 * RowBgGrid_row_height is 0 because row_height (2130771983) is the smallest of the four
		 * ids, ahead of row_background (2130771984).
		 */
		public static final int RowBgGrid_row_background = 1;
		public static final int RowBgGrid_row_bg_left = 2;
		public static final int RowBgGrid_row_bg_right = 3;
		public static final int RowBgGrid_row_height = 0;
		/**
		 * squareWidth (2130771991) is below squareScale (2130771992), so it gets index 0.
		 */
		public static final int SquareLayout_squareScale = 1;
		public static final int SquareLayout_squareWidth = 0;
		public static final int ViewGroup_enableScroll = 0;
		/**
		 * Inserting an id keeps the ascending order but shifts every later index, so the matching
		 * Name_attr constants must change with it; in AbsHListView an id placed before 2130772003
		 * would move stackFromRight from 6 to 7.
		 */
		public static final int[] AbsHListView = { 16843003, 16843004, 16843006, 16843009, 16843051, 16843313, 2130772003, 2130772004 };
		public static final int[] HListView = { 16842930, 16843049, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002 };

		public static final int[] ImageBorder = { 2130771968, 2130771969, 2130771970, 2130771971 };
		public static final int[] PathMenu = { 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982 };
		public static final int[] PullToRefresh = { 2130771987, 2130771988, 2130771989, 2130771990 };
		public static final int[] RowBgGrid = { 2130771983, 2130771984, 2130771985, 2130771986 };
		public static final int[] SquareLayout = { 2130771991, 2130771992 };
		/**
		 * ViewGroup has one entry, enableScroll (2130771972), which ViewGroup_enableScroll = 0
		 * selects.
		 */
		public static final int[] ViewGroup = { 2130771972 };
	}
}
