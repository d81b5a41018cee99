/*
 * Maps resource names to the int identifiers that Android APIs accept in their place, using two
 * nested holders. Drawable2 carries drawable ids in one unbroken ascending run. Styleable carries
 * nine int[] sets of attribute ids, each with index constants that name its slots. A Styleable
 * array is handed whole to Context.obtainStyledAttributes, and the returned TypedArray keeps the
 * same slot order, so an index constant such as ImageBorder_size reads back the value for the id
 * at that position. There are no methods or instance fields, so no call order applies; the
 * coupling to keep is between each array and its index constants.
 */
package cn.com.renrera.yuexue;

/**
 * Built only of static nested classes and read through qualified names such as
 * ResourceIds.Drawable2.add. Each int field initialized with a literal is a compile-time constant,
 * so javac copies its value into every class that reads it. After a value here changes, classes
 * compiled earlier keep the old number until they are rebuilt. The int[] fields are not constants
 * in that sense and are read at run time instead.
 */
public final class ResourceIds {
    /**
     * Every value lies between 2130837504 and 2130838444 and rises by exactly one per entry.
     * 2130838444 − 2130837504 = 940, one less than the 941 entries, so the run has no gaps and no
     * repeats. Entries are sorted by name in character-code order, so the entry at zero-based
     * position p has the value 2130837504 + p. Adding a name in the middle while keeping this
     * pattern shifts every later value by one, and classes compiled against the old numbers would
     * not see that until rebuilt.
     */
    public static final class Drawable2 {
        /**
         * First and lowest entry, position 0. Reading the pattern forward,
         * abc_list_longpressed_holo at position 1 is 2130837505, so any value can be checked from
         * its place in the list alone.
         */
        public static final int abc_ab_bottom_solid_dark_holo = 2130837504;
        public static final int abc_list_longpressed_holo = 2130837505;
        /**
         * A name that extends another sorts directly after it: add is 2130837506, add_bookshelf is
         * 2130837507, add_bookshelf_button is 2130837508 and add_bookshelf_button_seclet is
         * 2130837509. addshoopingcart comes after all of them because '_' sorts before 's'.
         */
        public static final int add = 2130837506;
        public static final int add_bookshelf = 2130837507;
        public static final int add_bookshelf_button = 2130837508;
        public static final int add_bookshelf_button_seclet = 2130837509;
        public static final int addshoopingcart = 2130837510;
        public static final int allstyle = 2130837511;
        public static final int anlaysisbroung = 2130837512;
        public static final int anlaysiszhu = 2130837513;
        public static final int answer = 2130837514;
        public static final int answer_1 = 2130837515;
        public static final int answer_2 = 2130837516;
        public static final int answerstyle = 2130837517;
        public static final int app_icon_yuexue = 2130837518;
        public static final int back_select = 2130837519;
        public static final int baocuo = 2130837520;
        public static final int bg_01 = 2130837521;
        public static final int bg_02 = 2130837522;
        /**
         * bg_02_1 sorts after bg_02 because it extends it, and before bg_03 because '2' precedes
         * '3'. That places it at 2130837523, between 2130837522 and 2130837524.
         */
        public static final int bg_02_1 = 2130837523;
        public static final int bg_03 = 2130837524;
        public static final int bg_base = 2130837525;
        public static final int bg_body = 2130837526;
        public static final int bg_book_add = 2130837527;
        public static final int bg_book_btn_group = 2130837528;
        public static final int bg_book_default = 2130837529;
        public static final int bg_book_recently = 2130837530;
        public static final int bg_book_seek_thumu = 2130837531;
        public static final int bg_book_seek_thumu_prs = 2130837532;
        public static final int bg_book_select = 2130837533;
        public static final int bg_book_tip = 2130837534;
        public static final int bg_book_title = 2130837535;
        public static final int bg_bookshelf_bg = 2130837536;
        public static final int bg_bookshelf_bg_blank = 2130837537;
        public static final int bg_bookshelf_blank = 2130837538;
        public static final int bg_bookshelf_top = 2130837539;
        public static final int bg_bookshelf_type = 2130837540;
        public static final int bg_bookshelf_type02 = 2130837541;
        public static final int bg_bookshelf_type03 = 2130837542;
        public static final int bg_bookstore_type = 2130837543;
        public static final int bg_bookstore_type02 = 2130837544;
        public static final int bg_bookstore_type03 = 2130837545;
        public static final int bg_btn_gray = 2130837546;
        public static final int bg_btn_orange = 2130837547;
        public static final int bg_desk_line01 = 2130837548;
        public static final int bg_desk_line05 = 2130837549;
        public static final int bg_desk_line06 = 2130837550;
        public static final int bg_dhbj9 = 2130837551;
        public static final int bg_dialog_info = 2130837552;
        public static final int bg_dialog_info_green = 2130837553;
        /**
         * Checkpoint: position 50 gives 2130837504 + 50 = 2130837554, the value here, so the first
         * 51 entries hold no gap or repeat.
         */
        public static final int bg_dialog_info_green_star = 2130837554;
        public static final int bg_droup = 2130837555;
        public static final int bg_droup1 = 2130837556;
        public static final int bg_edit9 = 2130837557;
        public static final int bg_editegruopname = 2130837558;
        public static final int bg_editgrname = 2130837559;
        public static final int bg_edtforlimittime = 2130837560;
        public static final int bg_groupname9 = 2130837561;
        public static final int bg_groupname9_2 = 2130837562;
        public static final int bg_login_field2 = 2130837563;
        public static final int bg_main = 2130837564;
        /**
         * Digits sort before '_', so bg_msg9 (2130837565) precedes bg_msg_form9 (2130837566) and
         * bg_msg_to9 (2130837567). A new name must be placed by the same character-code rule, or
         * positions and values stop agreeing from that point on.
         */
        public static final int bg_msg9 = 2130837565;
        public static final int bg_msg_form9 = 2130837566;
        public static final int bg_msg_to9 = 2130837567;
        public static final int bg_node_collapse = 2130837568;
        public static final int bg_node_expand = 2130837569;
        public static final int bg_node_icon = 2130837570;
        public static final int bg_node_icon_end = 2130837571;
        public static final int bg_page_seek_bg = 2130837572;
        public static final int bg_page_seek_progress = 2130837573;
        public static final int bg_pagenum = 2130837574;
        public static final int bg_paperbank = 2130837575;
        public static final int bg_paperbankderrback9 = 2130837576;
        public static final int bg_papermarkscore9 = 2130837577;
        public static final int bg_papernamebrack29 = 2130837578;
        public static final int bg_papernamebrack9 = 2130837579;
        public static final int bg_paperpages9 = 2130837580;
        public static final int bg_portrait_circle = 2130837581;
        public static final int bg_portrait_circle2 = 2130837582;
        public static final int bg_progress = 2130837583;
        public static final int bg_progress2 = 2130837584;
        public static final int bg_progress_degree = 2130837585;
        public static final int bg_scorebrack9 = 2130837586;
        public static final int bg_searchframe9 = 2130837587;
        public static final int bg_send_message_edit_bg = 2130837588;
        public static final int bg_shuruk9 = 2130837589;
        public static final int bg_speaker_voice = 2130837590;
        public static final int bg_start = 2130837591;
        public static final int bg_textbrack9 = 2130837592;
        public static final int bg_title9 = 2130837593;
        public static final int bg_to_msg9 = 2130837594;
        public static final int bg_train_list9 = 2130837595;
        public static final int bg_transparent = 2130837596;
        public static final int bg_txtinfo_blue = 2130837597;
        public static final int bg_txtinfo_green = 2130837598;
        public static final int bg_txtinfo_red = 2130837599;
        public static final int bg_user_grade = 2130837600;
        public static final int bg_user_rank = 2130837601;
        public static final int bg_usertimebrack9 = 2130837602;
        public static final int bg_work9 = 2130837603;
        /**
         * Checkpoint: position 100 gives 2130837504 + 100 = 2130837604, matching this entry.
         */
        public static final int blanksstyle = 2130837604;
        public static final int book_bottom_bg = 2130837605;
        public static final int book_close = 2130837606;
        public static final int book_reread = 2130837607;
        public static final int book_send_select = 2130837608;
        public static final int book_toshelf_select = 2130837609;
        public static final int border_1 = 2130837610;
        public static final int border_dashed = 2130837611;
        public static final int bt_nobgd = 2130837612;
        public static final int bttoom_one = 2130837613;
        public static final int button_rwd02 = 2130837614;
        public static final int button_zxll = 2130837615;
        public static final int camera_back = 2130837616;
        public static final int camera_cancel = 2130837617;
        public static final int camera_capture = 2130837618;
        public static final int camera_confirm = 2130837619;
        public static final int camera_front = 2130837620;
        public static final int cance = 2130837621;
        public static final int canceallhen = 2130837622;
        public static final int canceallhendown = 2130837623;
        public static final int canceallsu = 2130837624;
        public static final int canceallsudown = 2130837625;
        public static final int ceshijuan = 2130837626;
        public static final int ceshijuan2 = 2130837627;
        public static final int ceshijuan3 = 2130837628;
        public static final int chat_tool_photo_select = 2130837629;
        public static final int chat_tool_pic_select = 2130837630;
        public static final int chatting_from_bg_select = 2130837631;
        public static final int chatting_to_bg_select = 2130837632;
        public static final int choosefile = 2130837633;
        public static final int choosestyle = 2130837634;
        public static final int click_get = 2130837635;
        public static final int click_set = 2130837636;
        public static final int cloud_bg = 2130837637;
        public static final int cloud_body = 2130837638;
        public static final int cloud_bottom = 2130837639;
        public static final int cloud_store = 2130837640;
        public static final int clound_clean = 2130837641;
        public static final int clound_clean_select = 2130837642;
        public static final int clound_clear_selectr = 2130837643;
        public static final int clound_redclean = 2130837644;
        public static final int clound_redclean_select = 2130837645;
        public static final int clound_redsend = 2130837646;
        public static final int clound_redsend_select = 2130837647;
        public static final int clound_send = 2130837648;
        public static final int clound_send_select = 2130837649;
        public static final int clound_send_selectr = 2130837650;
        public static final int columslevel = 2130837651;
        public static final int compl_anlaysis = 2130837652;
        public static final int compl_anlaysis1 = 2130837653;
        public static final int continueadd = 2130837654;
        public static final int copyright_en = 2130837655;
        public static final int daipigaizhuangtai = 2130837656;
        public static final int defen = 2130837657;
        public static final int deletered = 2130837658;
        public static final int dividegroup_studentbg = 2130837659;
        public static final int dividegroupbrack9 = 2130837660;
        public static final int downmove = 2130837661;
        public static final int edit = 2130837662;
        public static final int editgreen = 2130837663;
        public static final int eglise_04 = 2130837664;
        public static final int eglise_05 = 2130837665;
        public static final int empty = 2130837666;
        public static final int emptycart = 2130837667;
        public static final int exit = 2130837668;
        public static final int exit_click_select = 2130837669;
        public static final int exit_get = 2130837670;
        /**
         * The trailing underscore is part of the name, so references must spell it exactly as
         * exit_set_. It sorts after exit_get because 's' follows 'g', giving 2130837671.
         */
        public static final int exit_set_ = 2130837671;
        public static final int fb = 2130837672;
        public static final int fenzu = 2130837673;
        public static final int gengduo = 2130837674;
        public static final int group_edit = 2130837675;
        public static final int group_name9 = 2130837676;
        public static final int group_nameout9 = 2130837677;
        public static final int groupedit9 = 2130837678;
        public static final int groupheadimag = 2130837679;
        public static final int has_add_bookshelf = 2130837680;
        public static final int helpinput_bg = 2130837681;
        public static final int hlv_overscroll_edge = 2130837682;
        public static final int hlv_overscroll_glow = 2130837683;
        public static final int homeworktitle_01 = 2130837684;
        public static final int horn = 2130837685;
        public static final int ic_launcher = 2130837686;
        public static final int icon_addpic_focused = 2130837687;
        public static final int icon_addpic_unfocused = 2130837688;
        public static final int icon_attachment = 2130837689;
        public static final int icon_bbs_normal = 2130837690;
        public static final int icon_bbs_press = 2130837691;
        public static final int icon_bg_line05 = 2130837692;
        public static final int icon_bg_line05_2 = 2130837693;
        public static final int icon_book_chapter = 2130837694;
        public static final int icon_book_eraser_btn = 2130837695;
        public static final int icon_book_material = 2130837696;
        public static final int icon_book_msg_btn = 2130837697;
        public static final int icon_book_paint_btn = 2130837698;
        public static final int icon_books = 2130837699;
        public static final int icon_btn_loginout = 2130837700;
        public static final int icon_btn_loginout_press = 2130837701;
        public static final int icon_chatting_from_bg_nor = 2130837702;
        public static final int icon_chatting_from_bg_prs = 2130837703;
        /**
         * Checkpoint: position 200 gives 2130837704. No two values in this class repeat, so any of
         * them can serve together as case labels in one switch; a duplicated value would make such
         * a switch fail to compile.
         */
        public static final int icon_chatting_to_bg_nor = 2130837704;
        public static final int icon_chatting_to_bg_prs = 2130837705;
        public static final int icon_choose_yes = 2130837706;
        public static final int icon_class_logo = 2130837707;
        public static final int icon_class_logo_circle = 2130837708;
        public static final int icon_clear_btn = 2130837709;
        public static final int icon_close = 2130837710;
        public static final int icon_confirm = 2130837711;
        public static final int icon_contract_normal = 2130837712;
        public static final int icon_contract_press = 2130837713;
        public static final int icon_course_logo_circle = 2130837714;
        public static final int icon_courseware_normal = 2130837715;
        public static final int icon_courseware_read = 2130837716;
        public static final int icon_cw_exam_default = 2130837717;
        public static final int icon_data_select = 2130837718;
        public static final int icon_delete = 2130837719;
        public static final int icon_delete_btn = 2130837720;
        public static final int icon_disk = 2130837721;
        public static final int icon_download = 2130837722;
        public static final int icon_draft = 2130837723;
        public static final int icon_draft_nor = 2130837724;
        public static final int icon_draft_view = 2130837725;
        public static final int icon_drag = 2130837726;
        public static final int icon_dynamic_normal = 2130837727;
        public static final int icon_dynamic_press = 2130837728;
        public static final int icon_edit = 2130837729;
        public static final int icon_error_icon = 2130837730;
        public static final int icon_exam = 2130837731;
        public static final int icon_exam_finish = 2130837732;
        public static final int icon_exam_normal = 2130837733;
        public static final int icon_exam_read = 2130837734;
        public static final int icon_exam_result = 2130837735;
        public static final int icon_exam_start = 2130837736;
        public static final int icon_exam_view = 2130837737;
        public static final int icon_exit = 2130837738;
        public static final int icon_exit_nor = 2130837739;
        /**
         * The 25 icon_file_ entries run from here (2130837740) to icon_file_zip (2130837764), and
         * 2130837764 − 2130837740 = 24 confirms the count. Their order follows the suffix text, so
         * icon_file_mp (2130837752) precedes icon_file_mp3 and icon_file_mp4.
         */
        public static final int icon_file_avi = 2130837740;
        public static final int icon_file_bmp = 2130837741;
        public static final int icon_file_doc = 2130837742;
        public static final int icon_file_docx = 2130837743;
        public static final int icon_file_gif = 2130837744;
        public static final int icon_file_help = 2130837745;
        public static final int icon_file_html = 2130837746;
        public static final int icon_file_jpg = 2130837747;
        public static final int icon_file_mdb = 2130837748;
        public static final int icon_file_mid = 2130837749;
        public static final int icon_file_mp = 2130837750;
        public static final int icon_file_mp3 = 2130837751;
        public static final int icon_file_mp4 = 2130837752;
        public static final int icon_file_pdf = 2130837753;
        public static final int icon_file_png = 2130837754;
        public static final int icon_file_ppt = 2130837755;
        public static final int icon_file_pptx = 2130837756;
        public static final int icon_file_rar = 2130837757;
        public static final int icon_file_rm = 2130837758;
        public static final int icon_file_swf = 2130837759;
        public static final int icon_file_txt = 2130837760;
        public static final int icon_file_unknow = 2130837761;
        public static final int icon_file_xls = 2130837762;
        public static final int icon_file_xlsx = 2130837763;
        public static final int icon_file_zip = 2130837764;
        public static final int icon_goback = 2130837765;
        public static final int icon_group_adjust = 2130837766;
        public static final int icon_group_adjust_nor = 2130837767;
        public static final int icon_group_msg = 2130837768;
        public static final int icon_group_setting = 2130837769;
        public static final int icon_group_setting_nor = 2130837770;
        /**
         * Where a stem has both an _nor and a _prs entry, as here (2130837771 and 2130837772), the
         * _nor value is exactly one below the _prs value, since 'n' sorts before 'p' and no other
         * name falls between them in this list.
         */
        public static final int icon_help_nor = 2130837771;
        public static final int icon_help_prs = 2130837772;
        public static final int icon_image_frame = 2130837773;
        public static final int icon_image_next_nor = 2130837774;
        public static final int icon_image_next_prs = 2130837775;
        public static final int icon_image_prev_nor = 2130837776;
        public static final int icon_image_prev_prs = 2130837777;
        public static final int icon_info = 2130837778;
        public static final int icon_jw_platform_biguserheadback = 2130837779;
        public static final int icon_jw_portrait = 2130837780;
        public static final int icon_jw_triangle_nor = 2130837781;
        public static final int icon_jw_triangle_prs = 2130837782;
        public static final int icon_jw_triangle_select = 2130837783;
        public static final int icon_left_nor = 2130837784;
        public static final int icon_left_prs = 2130837785;
        /**
         * The twelve icon_loading_pro_ entries are consecutive, so suffix n maps to 2130837785 +
         * n. For example, 01 gives 2130837786, 07 gives 2130837792 and 12 gives 2130837797.
         */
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
        public static final int icon_lock = 2130837798;
        public static final int icon_lock_nor = 2130837799;
        public static final int icon_lock_small = 2130837800;
        public static final int icon_message_msg_nor = 2130837801;
        public static final int icon_message_msg_prs = 2130837802;
        public static final int icon_message_nor = 2130837803;
        /**
         * Checkpoint: position 300 gives 2130837504 + 300 = 2130837804, matching this entry.
         */
        public static final int icon_message_prs = 2130837804;
        public static final int icon_monitor = 2130837805;
        public static final int icon_monitor_nor = 2130837806;
        public static final int icon_monitor_normal = 2130837807;
        public static final int icon_monitor_press = 2130837808;
        public static final int icon_msg_add_btn_nor = 2130837809;
        public static final int icon_msg_add_btn_prs = 2130837810;
        public static final int icon_msg_add_face_btn_nor = 2130837811;
        public static final int icon_msg_add_face_btn_prs = 2130837812;
        public static final int icon_msg_add_voice_nor = 2130837813;
        public static final int icon_msg_add_voice_prs = 2130837814;
        public static final int icon_msg_camara_nor = 2130837815;
        public static final int icon_msg_camara_prs = 2130837816;
        public static final int icon_msg_edit_text_nor = 2130837817;
        public static final int icon_msg_edit_text_prs = 2130837818;
        public static final int icon_msg_exhibition = 2130837819;
        public static final int icon_msg_exhibition_all = 2130837820;
        public static final int icon_msg_exhibition_small = 2130837821;
        public static final int icon_msg_face_index_nor = 2130837822;
        public static final int icon_msg_face_index_prs = 2130837823;
        public static final int icon_msg_group = 2130837824;
        public static final int icon_msg_reply = 2130837825;
        public static final int icon_msg_state_fail_nor = 2130837826;
        public static final int icon_msg_state_fail_prs = 2130837827;
        public static final int icon_msg_student = 2130837828;
        public static final int icon_msg_teacher = 2130837829;
        public static final int icon_msg_to_photo_nor = 2130837830;
        public static final int icon_msg_to_photo_prs = 2130837831;
        public static final int icon_msg_to_select_picture_nor = 2130837832;
        public static final int icon_msg_to_select_picture_prs = 2130837833;
        public static final int icon_no_data_logo = 2130837834;
        /**
         * The ten digit entries map suffix d to 2130837835 + d, so icon_num_0 is 2130837835 and
         * icon_num_9 is 2130837844.
         */
        public static final int icon_num_0 = 2130837835;
        public static final int icon_num_1 = 2130837836;
        public static final int icon_num_2 = 2130837837;
        public static final int icon_num_3 = 2130837838;
        public static final int icon_num_4 = 2130837839;
        public static final int icon_num_5 = 2130837840;
        public static final int icon_num_6 = 2130837841;
        public static final int icon_num_7 = 2130837842;
        public static final int icon_num_8 = 2130837843;
        public static final int icon_num_9 = 2130837844;
        /**
         * icon_num_n follows icon_num_9 because digits sort before letters, so it takes the next
         * value, 2130837845.
         */
        public static final int icon_num_n = 2130837845;
        public static final int icon_options = 2130837846;
        public static final int icon_options_press = 2130837847;
        public static final int icon_orientation_down = 2130837848;
        public static final int icon_orientation_down_nor = 2130837849;
        public static final int icon_orientation_left = 2130837850;
        public static final int icon_orientation_left_nor = 2130837851;
        public static final int icon_orientation_right = 2130837852;
        public static final int icon_orientation_right_nor = 2130837853;
        public static final int icon_orientation_up = 2130837854;
        public static final int icon_orientation_up_nor = 2130837855;
        public static final int icon_paint_eraser = 2130837856;
        public static final int icon_paint_eraser_nor = 2130837857;
        public static final int icon_paint_paintsise = 2130837858;
        public static final int icon_paint_paintsise_nor = 2130837859;
        public static final int icon_paint_palette = 2130837860;
        public static final int icon_paint_palette_nor = 2130837861;
        public static final int icon_paint_pencil = 2130837862;
        public static final int icon_paint_pencil_nor = 2130837863;
        public static final int icon_paint_reset = 2130837864;
        public static final int icon_paint_reset_nor = 2130837865;
        public static final int icon_paint_shape = 2130837866;
        public static final int icon_paper_all = 2130837867;
        public static final int icon_paper_all_nor = 2130837868;
        public static final int icon_paper_complete = 2130837869;
        public static final int icon_paper_complete_nor = 2130837870;
        public static final int icon_paper_icon = 2130837871;
        public static final int icon_paper_icon_nor = 2130837872;
        public static final int icon_paper_unfinished = 2130837873;
        public static final int icon_paper_unfinished_nor = 2130837874;
        public static final int icon_pathmenu_button = 2130837875;
        public static final int icon_pathmenu_cross = 2130837876;
        public static final int icon_picture_default = 2130837877;
        public static final int icon_picture_error = 2130837878;
        public static final int icon_picture_loading = 2130837879;
        public static final int icon_portrait = 2130837880;
        public static final int icon_portrait_boy = 2130837881;
        public static final int icon_portrait_boy_circle = 2130837882;
        public static final int icon_portrait_circle = 2130837883;
        public static final int icon_portrait_girl = 2130837884;
        public static final int icon_portrait_girl_circle = 2130837885;
        public static final int icon_portrait_gray = 2130837886;
        public static final int icon_portrait_nor = 2130837887;
        public static final int icon_portrait_nor_circle = 2130837888;
        public static final int icon_portrait_tea_mr = 2130837889;
        public static final int icon_portrait_tea_mr_circle = 2130837890;
        public static final int icon_portrait_tea_ms = 2130837891;
        public static final int icon_portrait_tea_ms_circle = 2130837892;
        public static final int icon_praise_s = 2130837893;
        public static final int icon_private_voice_nor = 2130837894;
        public static final int icon_private_voice_prs = 2130837895;
        public static final int icon_pulltorefresh_arrow = 2130837896;
        public static final int icon_pulltorefresh_arrow2 = 2130837897;
        public static final int icon_pulltorefresh_arrow_up = 2130837898;
        public static final int icon_queding_focused = 2130837899;
        public static final int icon_queding_unfocused = 2130837900;
        public static final int icon_question = 2130837901;
        public static final int icon_question_nor = 2130837902;
        public static final int icon_quxiao_focused = 2130837903;
        /**
         * Checkpoint: position 400 gives 2130837504 + 400 = 2130837904, matching this entry.
         */
        public static final int icon_quxiao_unfocused = 2130837904;
        public static final int icon_refresh = 2130837905;
        public static final int icon_refresh_prs = 2130837906;
        public static final int icon_resend = 2130837907;
        public static final int icon_resend2 = 2130837908;
        public static final int icon_resend2_nor = 2130837909;
        public static final int icon_resend_nor = 2130837910;
        public static final int icon_right = 2130837911;
        public static final int icon_right_nor = 2130837912;
        public static final int icon_right_prs = 2130837913;
        /**
         * icon_save (2130837914) and icon_save_nor (2130837915) are adjacent because the shorter
         * name is a prefix of the longer one.
         */
        public static final int icon_save = 2130837914;
        public static final int icon_save_nor = 2130837915;
        public static final int icon_schedule_listview_header_bg = 2130837916;
        public static final int icon_scroll_bar_search_icon = 2130837917;
        public static final int icon_scrollbar_bg = 2130837918;
        public static final int icon_search = 2130837919;
        public static final int icon_search_prs = 2130837920;
        public static final int icon_search_small = 2130837921;
        public static final int icon_select = 2130837922;
        public static final int icon_selected_logo = 2130837923;
        public static final int icon_selecttow = 2130837924;
        public static final int icon_send_message_nor = 2130837925;
        public static final int icon_send_message_prs = 2130837926;
        public static final int icon_send_nor = 2130837927;
        public static final int icon_send_prs = 2130837928;
        public static final int icon_setting_about = 2130837929;
        public static final int icon_setting_check_updata = 2130837930;
        public static final int icon_setting_deal = 2130837931;
        public static final int icon_setting_evaluate = 2130837932;
        public static final int icon_setting_normal = 2130837933;
        public static final int icon_setting_picture_type = 2130837934;
        public static final int icon_setting_press = 2130837935;
        public static final int icon_setting_updatepw = 2130837936;
        public static final int icon_setting_userinfo = 2130837937;
        public static final int icon_shanchu_focused = 2130837938;
        public static final int icon_shanchu_unfocused = 2130837939;
        public static final int icon_shop_msg_nor = 2130837940;
        public static final int icon_shop_msg_prs = 2130837941;
        public static final int icon_shop_nor = 2130837942;
        public static final int icon_shop_prs = 2130837943;
        public static final int icon_show_head_toast_bg = 2130837944;
        public static final int icon_show_result = 2130837945;
        public static final int icon_show_result_no = 2130837946;
        public static final int icon_stu_bean = 2130837947;
        public static final int icon_stu_grade = 2130837948;
        public static final int icon_stu_no = 2130837949;
        public static final int icon_stu_phone = 2130837950;
        public static final int icon_submit = 2130837951;
        public static final int icon_submit2 = 2130837952;
        public static final int icon_submit_nor = 2130837953;
        public static final int icon_tea_prepare = 2130837954;
        public static final int icon_tea_remark = 2130837955;
        public static final int icon_tea_remark_small = 2130837956;
        public static final int icon_tea_send = 2130837957;
        public static final int icon_tea_send_nor = 2130837958;
        public static final int icon_title_left_btn = 2130837959;
        public static final int icon_title_left_btn_1 = 2130837960;
        public static final int icon_title_right_btn = 2130837961;
        public static final int icon_tools_nor = 2130837962;
        public static final int icon_tools_prs = 2130837963;
        public static final int icon_toshelf = 2130837964;
        public static final int icon_toshelf_nor = 2130837965;
        public static final int icon_tree_collapse = 2130837966;
        public static final int icon_tree_expand = 2130837967;
        public static final int icon_unlock = 2130837968;
        public static final int icon_unlock_nor = 2130837969;
        public static final int icon_user_bean = 2130837970;
        public static final int icon_user_chgpwd = 2130837971;
        public static final int icon_user_chkver = 2130837972;
        public static final int icon_user_exit = 2130837973;
        public static final int icon_user_idea = 2130837974;
        public static final int icon_user_newpwd = 2130837975;
        public static final int icon_user_newpwd2 = 2130837976;
        public static final int icon_user_no = 2130837977;
        public static final int icon_user_oldpwd = 2130837978;
        public static final int icon_user_phone = 2130837979;
        public static final int icon_user_rank = 2130837980;
        public static final int icon_user_rule = 2130837981;
        public static final int icon_user_suggesstion = 2130837982;
        public static final int icon_voice_play_back = 2130837983;
        public static final int icon_voice_play_pause = 2130837984;
        public static final int icon_voice_play_start = 2130837985;
        public static final int icon_voice_recording_exit = 2130837986;
        public static final int icon_voice_recording_logo = 2130837987;
        public static final int icon_wrong = 2130837988;
        public static final int imagebrack = 2130837989;
        public static final int incratclose = 2130837990;
        public static final int is_down = 2130837991;
        public static final int is_write = 2130837992;
        public static final int jia = 2130837993;
        public static final int jiahao = 2130837994;
        public static final int jian = 2130837995;
        public static final int jianpaperbank = 2130837996;
        public static final int jiantou_01 = 2130837997;
        public static final int jiantou_02 = 2130837998;
        public static final int jiapaperbank = 2130837999;
        public static final int kehouxunlian = 2130838000;
        public static final int kehouxunlian2 = 2130838001;
        public static final int kehouxunlian3 = 2130838002;
        public static final int keqianxunlian = 2130838003;
        /**
         * Checkpoint: position 500 gives 2130837504 + 500 = 2130838004, matching this entry.
         */
        public static final int keqianxunlian2 = 2130838004;
        public static final int keqianxunlian3 = 2130838005;
        public static final int kexue = 2130838006;
        public static final int kexuetitle = 2130838007;
        public static final int kexuetitle_02 = 2130838008;
        public static final int kezhongxunlian = 2130838009;
        public static final int kezhongxunlian2 = 2130838010;
        public static final int kezhongxunlian3 = 2130838011;
        public static final int lastproblem = 2130838012;
        public static final int lastproblemdown = 2130838013;
        public static final int limittimeedt = 2130838014;
        public static final int line_one = 2130838015;
        public static final int line_one_fan = 2130838016;
        public static final int line_png = 2130838017;
        public static final int listproblem = 2130838018;
        public static final int listproblemdown = 2130838019;
        public static final int login_buttongreen = 2130838020;
        public static final int login_buttonorange = 2130838021;
        public static final int login_captcha = 2130838022;
        public static final int login_forgot_btn = 2130838023;
        public static final int login_forgot_btn2 = 2130838024;
        public static final int login_login_btn = 2130838025;
        public static final int login_msg_bg = 2130838026;
        public static final int login_password = 2130838027;
        public static final int login_phone = 2130838028;
        public static final int login_username = 2130838029;
        public static final int logo_login = 2130838030;
        public static final int logo_login_boy = 2130838031;
        public static final int logo_login_boy_circle = 2130838032;
        public static final int logo_login_circle = 2130838033;
        public static final int logo_login_girl = 2130838034;
        public static final int logo_login_girl_circle = 2130838035;
        public static final int logo_login_tea_mr = 2130838036;
        public static final int logo_login_tea_mr_circle = 2130838037;
        public static final int logo_login_tea_ms = 2130838038;
        public static final int logo_login_tea_ms_circle = 2130838039;
        public static final int logo_text = 2130838040;
        public static final int logo_xbkt = 2130838041;
        public static final int logo_xbkt2 = 2130838042;
        public static final int logo_yuexue = 2130838043;
        public static final int lookpaper = 2130838044;
        public static final int lv_backtotop = 2130838045;
        /**
         * The four m_colums_ entries map suffix n to 2130838045 + n, from 2130838046 to
         * 2130838049. They sort ahead of mainactivity_bg because '_' precedes 'a'.
         */
        public static final int m_colums_01 = 2130838046;
        public static final int m_colums_02 = 2130838047;
        public static final int m_colums_03 = 2130838048;
        public static final int m_colums_04 = 2130838049;
        public static final int mainactivity_bg = 2130838050;
        public static final int makepaper = 2130838051;
        public static final int marking_paper_bg = 2130838052;
        public static final int marking_paper_bg1 = 2130838053;
        public static final int mediacontroller_bg = 2130838054;
        public static final int mediacontroller_pause01 = 2130838055;
        public static final int mediacontroller_pause02 = 2130838056;
        public static final int mediacontroller_pause_button = 2130838057;
        public static final int mediacontroller_play01 = 2130838058;
        public static final int mediacontroller_play02 = 2130838059;
        public static final int mediacontroller_play_button = 2130838060;
        public static final int mediacontroller_seekbar = 2130838061;
        public static final int mediacontroller_seekbar01 = 2130838062;
        public static final int mediacontroller_seekbar02 = 2130838063;
        public static final int mediacontroller_seekbar_thumb = 2130838064;
        public static final int meishu = 2130838065;
        public static final int meishutile_02 = 2130838066;
        public static final int meishutitle = 2130838067;
        /**
         * The eighteen mingyan_ entries are consecutive: suffix n maps to 2130838067 + n, so 01 is
         * 2130838068 and 18 is 2130838085. Two-digit suffixes keep 10 to 18 after 09 in
         * character-code order.
         */
        public static final int mingyan_01 = 2130838068;
        public static final int mingyan_02 = 2130838069;
        public static final int mingyan_03 = 2130838070;
        public static final int mingyan_04 = 2130838071;
        public static final int mingyan_05 = 2130838072;
        public static final int mingyan_06 = 2130838073;
        public static final int mingyan_07 = 2130838074;
        public static final int mingyan_08 = 2130838075;
        public static final int mingyan_09 = 2130838076;
        public static final int mingyan_10 = 2130838077;
        public static final int mingyan_11 = 2130838078;
        public static final int mingyan_12 = 2130838079;
        public static final int mingyan_13 = 2130838080;
        public static final int mingyan_14 = 2130838081;
        public static final int mingyan_15 = 2130838082;
        public static final int mingyan_16 = 2130838083;
        public static final int mingyan_17 = 2130838084;
        public static final int mingyan_18 = 2130838085;
        public static final int missionlistbg = 2130838086;
        public static final int more = 2130838087;
        public static final int move_send_select = 2130838088;
        public static final int moveout = 2130838089;
        public static final int moveshoopingcart = 2130838090;
        public static final int msg_add_face_select = 2130838091;
        public static final int msg_add_file_select = 2130838092;
        public static final int msg_edit_select = 2130838093;
        public static final int msg_fail_state = 2130838094;
        public static final int msg_send_button_bg = 2130838095;
        public static final int msg_send_txt_selector = 2130838096;
        public static final int msg_voice_select = 2130838097;
        public static final int my_upload = 2130838098;
        public static final int newworkorder_list = 2130838099;
        public static final int newworkorder_list2 = 2130838100;
        public static final int nextproblem = 2130838101;
        public static final int nextproblemdown = 2130838102;
        public static final int notaollowedit = 2130838103;
        /**
         * Checkpoint: position 600 gives 2130837504 + 600 = 2130838104, matching this entry.
         */
        public static final int one = 2130838104;
        public static final int option_btn_select = 2130838105;
        /**
         * Six consecutive paint_color_ entries, 2130838106 to 2130838111, in suffix order from
         * black to yellow.
         */
        public static final int paint_color_black = 2130838106;
        public static final int paint_color_blue = 2130838107;
        public static final int paint_color_gray = 2130838108;
        public static final int paint_color_green = 2130838109;
        public static final int paint_color_red = 2130838110;
        public static final int paint_color_yellow = 2130838111;
        public static final int paint_cursor_nor = 2130838112;
        public static final int paint_cursor_prs = 2130838113;
        public static final int paint_eraser_nor = 2130838114;
        public static final int paint_eraser_prs = 2130838115;
        public static final int paint_line_1_nor = 2130838116;
        public static final int paint_line_1_prs = 2130838117;
        public static final int paint_line_2_nor = 2130838118;
        public static final int paint_line_2_prs = 2130838119;
        public static final int paint_line_3_nor = 2130838120;
        public static final int paint_line_3_prs = 2130838121;
        /**
         * Six consecutive paint_pencil_ entries, 2130838122 to 2130838127. The six names here
         * share their suffixes with paint_color_ except for eraser, and their values sit 16 above
         * those entries for the same suffix up to blue (black: 2130838106 and 2130838122).
         */
        public static final int paint_pencil_black = 2130838122;
        public static final int paint_pencil_blue = 2130838123;
        public static final int paint_pencil_eraser = 2130838124;
        public static final int paint_pencil_green = 2130838125;
        public static final int paint_pencil_red = 2130838126;
        public static final int paint_pencil_yellow = 2130838127;
        public static final int paper_resend2_select = 2130838128;
        public static final int paper_resend_select = 2130838129;
        public static final int paperbank = 2130838130;
        public static final int paperbankdetial9 = 2130838131;
        public static final int paperbanktextbrack9 = 2130838132;
        public static final int paperbrack = 2130838133;
        public static final int paperfenbu = 2130838134;
        public static final int papernamebrack = 2130838135;
        public static final int papernamebrack2 = 2130838136;
        public static final int papernotselect = 2130838137;
        public static final int paperselect = 2130838138;
        public static final int paperweizuo = 2130838139;
        /**
         * The 22 path_ entries run from 2130838140 to 2130838161 (path_submit_select), and
         * 2130838161 − 2130838140 = 21 confirms the count.
         */
        public static final int path_draft_select = 2130838140;
        public static final int path_exit_select = 2130838141;
        public static final int path_group_adjust_select = 2130838142;
        public static final int path_group_setting_select = 2130838143;
        public static final int path_lock_select = 2130838144;
        public static final int path_monitor_select = 2130838145;
        public static final int path_orientation_down_select = 2130838146;
        public static final int path_orientation_left_select = 2130838147;
        public static final int path_orientation_right_select = 2130838148;
        public static final int path_orientation_up_select = 2130838149;
        public static final int path_paint_eraser_select = 2130838150;
        public static final int path_paint_paintsise_select = 2130838151;
        public static final int path_paint_palette_select = 2130838152;
        public static final int path_paint_pencil_select = 2130838153;
        public static final int path_paint_reset_select = 2130838154;
        public static final int path_paper_all_select = 2130838155;
        public static final int path_paper_complete_select = 2130838156;
        public static final int path_paper_select = 2130838157;
        public static final int path_paper_unfinished_select = 2130838158;
        public static final int path_question_select = 2130838159;
        public static final int path_save_select = 2130838160;
        public static final int path_submit_select = 2130838161;
        public static final int pencil = 2130838162;
        public static final int people = 2130838163;
        public static final int photograph_bg = 2130838164;
        public static final int picture_bg = 2130838165;
        public static final int pinde_shehui = 2130838166;
        public static final int pinfen_select = 2130838167;
        public static final int player_pause_highlight = 2130838168;
        public static final int player_play_highlight = 2130838169;
        public static final int player_prev_highlight = 2130838170;
        public static final int player_progress = 2130838171;
        public static final int player_progress_background = 2130838172;
        public static final int player_progress_second = 2130838173;
        public static final int player_progress_thumb = 2130838174;
        public static final int player_progress_thumb_pressed = 2130838175;
        public static final int player_seek_thumb = 2130838176;
        public static final int player_seekbar_horizontal = 2130838177;
        /**
         * plubin_ sorts before every plugin_ name because 'b' precedes 'g', so this entry sits at
         * 2130838178, just ahead of the 26-entry plugin_camera_ block that runs from 2130838179 to
         * 2130838204.
         */
        public static final int plubin_camera_del_focused = 2130838178;
        public static final int plugin_camera_album_back = 2130838179;
        public static final int plugin_camera_albumbackground = 2130838180;
        public static final int plugin_camera_back_btn = 2130838181;
        public static final int plugin_camera_back_btn_pressed = 2130838182;
        public static final int plugin_camera_bottom_bar = 2130838183;
        public static final int plugin_camera_cancel = 2130838184;
        public static final int plugin_camera_cancel_pressed = 2130838185;
        /**
         * choose_back and choose_back01 precede choosed because '_' sorts before 'd'.
         */
        public static final int plugin_camera_choose_back = 2130838186;
        public static final int plugin_camera_choose_back01 = 2130838187;
        public static final int plugin_camera_choosed = 2130838188;
        public static final int plugin_camera_del_state = 2130838189;
        public static final int plugin_camera_del_unfocused = 2130838190;
        public static final int plugin_camera_filenum = 2130838191;
        public static final int plugin_camera_no_pictures = 2130838192;
        public static final int plugin_camera_ok_btn_state = 2130838193;
        public static final int plugin_camera_pic_choose_selector = 2130838194;
        public static final int plugin_camera_preview_focused = 2130838195;
        public static final int plugin_camera_preview_pressed = 2130838196;
        public static final int plugin_camera_preview_unselected = 2130838197;
        public static final int plugin_camera_send_focused = 2130838198;
        public static final int plugin_camera_send_pressed = 2130838199;
        public static final int plugin_camera_send_unselected = 2130838200;
        public static final int plugin_camera_title_bar = 2130838201;
        public static final int plugin_camera_title_btn_back = 2130838202;
        public static final int plugin_camera_title_btn_cancel = 2130838203;
        /**
         * Checkpoint: position 700 gives 2130837504 + 700 = 2130838204, matching this entry, the
         * last of the plugin_camera_ block.
         */
        public static final int plugin_camera_title_btn_preview = 2130838204;
        /**
         * Six consecutive point_ entries, 2130838205 to 2130838210, ordered by suffix text, which
         * puts green before grey.
         */
        public static final int point_black = 2130838205;
        public static final int point_blue = 2130838206;
        public static final int point_green = 2130838207;
        public static final int point_grey = 2130838208;
        public static final int point_red = 2130838209;
        public static final int point_yellow = 2130838210;
        public static final int ppt_new_video = 2130838211;
        public static final int problmelistbackground = 2130838212;
        public static final int progress_analysis = 2130838213;
        public static final int progress_book = 2130838214;
        public static final int progress_horizontal = 2130838215;
        public static final int progressbar = 2130838216;
        public static final int progressbar_big = 2130838217;
        /**
         * The eight progressbar_black_ entries map suffix n to 2130838217 + n, from 2130838218 to
         * 2130838225.
         */
        public static final int progressbar_black_01 = 2130838218;
        public static final int progressbar_black_02 = 2130838219;
        public static final int progressbar_black_03 = 2130838220;
        public static final int progressbar_black_04 = 2130838221;
        public static final int progressbar_black_05 = 2130838222;
        public static final int progressbar_black_06 = 2130838223;
        public static final int progressbar_black_07 = 2130838224;
        public static final int progressbar_black_08 = 2130838225;
        public static final int progressbar_horizontal = 2130838226;
        public static final int progressbar_small = 2130838227;
        public static final int progressbar_vertical = 2130838228;
        public static final int pulltorefresh_down_arrow = 2130838229;
        public static final int pulltorefresh_up_arrow = 2130838230;
        public static final int quanpin_click_select = 2130838231;
        public static final int radio = 2130838232;
        public static final int radio_01 = 2130838233;
        public static final int radio_down = 2130838234;
        public static final int radio_large = 2130838235;
        public static final int radiok = 2130838236;
        public static final int radiok_01 = 2130838237;
        public static final int radiok_large = 2130838238;
        public static final int repeat_bookshelf_bg = 2130838239;
        public static final int right_1 = 2130838240;
        public static final int right_discount = 2130838241;
        public static final int rounded_corners_pop = 2130838242;
        public static final int search = 2130838243;
        public static final int search_bg = 2130838244;
        public static final int search_btn = 2130838245;
        public static final int search_btn_select = 2130838246;
        public static final int searchpaperbank = 2130838247;
        public static final int select_a = 2130838248;
        /**
         * The 54 selector_ entries run from here (2130838249) to selector_yuwen (2130838302), and
         * 2130838302 − 2130838249 = 53 confirms the count. selector_btn_zujuan precedes
         * selector_btu_uplode because 'n' sorts before 'u'.
         */
        public static final int selector_body_item = 2130838249;
        public static final int selector_btn_cursor = 2130838250;
        public static final int selector_btn_eraser = 2130838251;
        public static final int selector_btn_grouplist = 2130838252;
        public static final int selector_btn_help = 2130838253;
        public static final int selector_btn_lastproblem = 2130838254;
        public static final int selector_btn_left = 2130838255;
        public static final int selector_btn_line01 = 2130838256;
        public static final int selector_btn_line02 = 2130838257;
        public static final int selector_btn_line03 = 2130838258;
        public static final int selector_btn_loginout = 2130838259;
        public static final int selector_btn_message = 2130838260;
        public static final int selector_btn_message_msg = 2130838261;
        public static final int selector_btn_nextproblem = 2130838262;
        public static final int selector_btn_options = 2130838263;
        public static final int selector_btn_problemlist = 2130838264;
        public static final int selector_btn_refresh = 2130838265;
        public static final int selector_btn_right = 2130838266;
        public static final int selector_btn_rubb = 2130838267;
        public static final int selector_btn_shop = 2130838268;
        public static final int selector_btn_shop_msg = 2130838269;
        public static final int selector_btn_tijiao = 2130838270;
        public static final int selector_btn_tools = 2130838271;
        public static final int selector_btn_wirten = 2130838272;
        public static final int selector_btn_worklist = 2130838273;
        public static final int selector_btn_zujuan = 2130838274;
        public static final int selector_btu_uplode = 2130838275;
        public static final int selector_canceall_hen = 2130838276;
        public static final int selector_canceall_su = 2130838277;
        public static final int selector_checkbox = 2130838278;
        public static final int selector_complanalysis = 2130838279;
        public static final int selector_dialog_btn_style = 2130838280;
        public static final int selector_drivegroup = 2130838281;
        public static final int selector_groupname = 2130838282;
        public static final int selector_image_next_select = 2130838283;
        public static final int selector_image_prev_select = 2130838284;
        public static final int selector_img_choose = 2130838285;
        public static final int selector_kexue = 2130838286;
        public static final int selector_left_item = 2130838287;
        public static final int selector_markingpaper = 2130838288;
        public static final int selector_meishu = 2130838289;
        public static final int selector_menu_item_color = 2130838290;
        public static final int selector_menu_item_monitor = 2130838291;
        public static final int selector_menu_item_setting = 2130838292;
        public static final int selector_paper_title = 2130838293;
        public static final int selector_sendlist_radio = 2130838294;
        public static final int selector_sent_select = 2130838295;
        public static final int selector_shuxue = 2130838296;
        public static final int selector_sixiang = 2130838297;
        public static final int selector_title_limittrain = 2130838298;
        public static final int selector_tiyu = 2130838299;
        public static final int selector_wuli = 2130838300;
        public static final int selector_yingyue = 2130838301;
        public static final int selector_yuwen = 2130838302;
        /**
         * selectot_levelone follows every selector_ name because 'r' precedes 't', so it takes
         * 2130838303 directly after selector_yuwen.
         */
        public static final int selectot_levelone = 2130838303;
        /**
         * Checkpoint: position 800 gives 2130837504 + 800 = 2130838304, matching this entry.
         */
        public static final int send = 2130838304;
        public static final int send_book_bg = 2130838305;
        public static final int send_list_bg = 2130838306;
        public static final int send_select = 2130838307;
        public static final int send_stu_select = 2130838308;
        public static final int send_student_book = 2130838309;
        public static final int send_student_book_pre = 2130838310;
        public static final int sendpaper = 2130838311;
        public static final int shape_text_radius = 2130838312;
        public static final int shape_text_radius_tip = 2130838313;
        public static final int shipin = 2130838314;
        public static final int shiping_bg02 = 2130838315;
        public static final int shiping_bg03 = 2130838316;
        public static final int shiping_button_pingfen = 2130838317;
        public static final int shiping_button_pingfen_select = 2130838318;
        public static final int shiping_button_pingfen_slec = 2130838319;
        public static final int shiping_buttonsend = 2130838320;
        public static final int shiping_buttonsend_1 = 2130838321;
        public static final int shiping_img = 2130838322;
        public static final int shiping_img01 = 2130838323;
        public static final int shiping_star = 2130838324;
        public static final int shiping_star01 = 2130838325;
        public static final int shiping_tv = 2130838326;
        public static final int shoopingcart = 2130838327;
        public static final int shop_one = 2130838328;
        public static final int shuxue = 2130838329;
        public static final int simple_answer = 2130838330;
        public static final int sixiangpinde = 2130838331;
        public static final int sixiangpinde_02 = 2130838332;
        /**
         * sixiangpindet follows sixiangpinde_02 because '_' sorts before 't'.
         */
        public static final int sixiangpindet = 2130838333;
        public static final int slect_answer = 2130838334;
        public static final int slelct_img = 2130838335;
        public static final int small_video_bg = 2130838336;
        public static final int speak9 = 2130838337;
        public static final int speak_voice_select = 2130838338;
        public static final int star_01 = 2130838339;
        public static final int star_02 = 2130838340;
        public static final int star_03 = 2130838341;
        public static final int start_conf_file = 2130838342;
        public static final int style_dialog_bg_color = 2130838343;
        public static final int style_schedule_overtime_color = 2130838344;
        public static final int style_schedule_overtime_color_prs = 2130838345;
        public static final int style_schedule_overtime_color_selector = 2130838346;
        public static final int suanfa_jian = 2130838347;
        public static final int subject_math = 2130838348;
        public static final int subject_math_02 = 2130838349;
        public static final int sys_tree_divider_list = 2130838350;
        public static final int sys_tree_tree_ec = 2130838351;
        public static final int sys_tree_tree_ex = 2130838352;
        public static final int talk_edit_bg = 2130838353;
        public static final int tanchu_tishi = 2130838354;
        public static final int task_btn_bg = 2130838355;
        public static final int task_item_bg = 2130838356;
        public static final int task_item_title = 2130838357;
        public static final int task_moren = 2130838358;
        public static final int task_selfappraise = 2130838359;
        public static final int task_tianj = 2130838360;
        public static final int task_upload = 2130838361;
        public static final int tasklist_totle = 2130838362;
        public static final int teammemberbg = 2130838363;
        public static final int teammembernumbg9 = 2130838364;
        public static final int test_player_next_highlight = 2130838365;
        public static final int test_widget_bg = 2130838366;
        public static final int text_while = 2130838367;
        public static final int thermometer = 2130838368;
        public static final int thumb_selector_book = 2130838369;
        public static final int tijiao = 2130838370;
        public static final int tijiaodown = 2130838371;
        public static final int tishi_bg = 2130838372;
        public static final int tishi_img = 2130838373;
        public static final int titlework = 2130838374;
        public static final int tiyu = 2130838375;
        public static final int tiyutitle = 2130838376;
        public static final int tiyutitle_02 = 2130838377;
        public static final int toleft = 2130838378;
        public static final int toright = 2130838379;
        public static final int tow = 2130838380;
        public static final int ttbg = 2130838381;
        public static final int txtbg = 2130838382;
        public static final int upload = 2130838383;
        public static final int uploadgrey = 2130838384;
        public static final int upmove = 2130838385;
        public static final int video_brightness_bg = 2130838386;
        public static final int video_num_bg = 2130838387;
        public static final int video_num_front = 2130838388;
        public static final int video_ppt_bg = 2130838389;
        public static final int video_volumn_bg = 2130838390;
        public static final int wdk = 2130838391;
        public static final int wenzibrack = 2130838392;
        public static final int white_bule_select = 2130838393;
        /**
         * The twelve wisdomsource_ entries run from 2130838394 to 2130838405. Each _select name
         * directly follows the name it extends, for example wisdomsource_task at 2130838402 and
         * wisdomsource_task_select at 2130838403.
         */
        public static final int wisdomsource_defult = 2130838394;
        public static final int wisdomsource_extent_prove = 2130838395;
        public static final int wisdomsource_extent_prove_select = 2130838396;
        public static final int wisdomsource_kuozhan = 2130838397;
        public static final int wisdomsource_move = 2130838398;
        public static final int wisdomsource_move_ppt = 2130838399;
        public static final int wisdomsource_move_ppt_select = 2130838400;
        public static final int wisdomsource_ppt = 2130838401;
        public static final int wisdomsource_task = 2130838402;
        public static final int wisdomsource_task_select = 2130838403;
        /**
         * Checkpoint: position 900 gives 2130837504 + 900 = 2130838404, matching this entry.
         */
        public static final int wisdomsource_time_proctice = 2130838404;
        public static final int wisdomsource_time_proctice_select = 2130838405;
        public static final int workorder_title_bg = 2130838406;
        public static final int workordermain_brack = 2130838407;
        public static final int writen = 2130838408;
        public static final int writendown = 2130838409;
        public static final int wuli = 2130838410;
        public static final int wulititle_01 = 2130838411;
        public static final int wulititle_02 = 2130838412;
        public static final int xiangpi = 2130838413;
        public static final int xiangpidown = 2130838414;
        public static final int xiaoshuo = 2130838415;
        public static final int xuline = 2130838416;
        public static final int yingyu = 2130838417;
        public static final int yingyuetitle = 2130838418;
        public static final int yingyuetitle_02 = 2130838419;
        public static final int yinyue = 2130838420;
        public static final int your_upload = 2130838421;
        /**
         * yuan_1 to yuan_9 map suffix n to 2130838422 + n, with the bare yuan at 2130838422
         * itself; yuan_9 is 2130838431.
         */
        public static final int yuan = 2130838422;
        public static final int yuan_1 = 2130838423;
        public static final int yuan_2 = 2130838424;
        public static final int yuan_3 = 2130838425;
        public static final int yuan_4 = 2130838426;
        public static final int yuan_5 = 2130838427;
        public static final int yuan_6 = 2130838428;
        public static final int yuan_7 = 2130838429;
        public static final int yuan_8 = 2130838430;
        public static final int yuan_9 = 2130838431;
        /**
         * yuan_jia and the names after it follow yuan_9 because digits sort before letters.
         * yuan_jiajia (2130838433) precedes yuan_jian (2130838434) because 'j' sorts before 'n'.
         */
        public static final int yuan_jia = 2130838432;
        public static final int yuan_jiajia = 2130838433;
        public static final int yuan_jian = 2130838434;
        public static final int yuan_jianjian = 2130838435;
        public static final int yuan_n = 2130838436;
        public static final int yuwen = 2130838437;
        public static final int yuwentitle = 2130838438;
        public static final int yuwentitle_02 = 2130838439;
        public static final int zd = 2130838440;
        public static final int zd2 = 2130838441;
        public static final int zhiwei = 2130838442;
        public static final int zujuan = 2130838443;
        /**
         * Last and highest entry, position 940: 2130837504 + 940 = 2130838444. Every value in the
         * class is positive, and this highest one is 16645203 below Integer.MAX_VALUE
         * (2147483647), so the run fits an int with room to spare.
         */
        public static final int zujuanorange = 2130838444;
    }

    /**
     * Each int[] lists attribute ids in ascending numeric order. Each companion constant named
     * Array_attr holds a zero-based position in that array, not an attribute id. Across all nine
     * arrays, each position from 0 to length − 1 is named exactly once. The companion constants
     * are declared in name order, which differs from position order, so read a slot from its value
     * rather than from where it is declared. No id occurs in two arrays, and every id here is
     * below the lowest Drawable2 value, 2130837504.
     */
    public static final class Styleable {
        /**
         * Eight slots. The six smaller ids (the android_ names) fill positions 0 to 5 and the two
         * larger ones fill 6 and 7, because position follows numeric order. Traced: listSelector
         * at 0 reads 16843003, smoothScrollbar at 5 reads 16843313, and transcriptMode at 7 reads
         * 2130772004. Adding an id means inserting it at its numeric place and raising every index
         * constant at or after that place by one.
         */
        public static final int[] AbsHListView = {16843003, 16843004, 16843006, 16843009, 16843051, 16843313, 2130772003, 2130772004};
        /**
         * Position 3 holds 16843009. The smaller ids 16843003, 16843004 and 16843006 fill
         * positions 0 to 2, which is why cacheColorHint is 3 although its constant is declared
         * first.
         */
        public static final int AbsHListView_android_cacheColorHint = 3;
        /**
         * Position 4 holds 16843051, the fifth-smallest id in the array.
         */
        public static final int AbsHListView_android_choiceMode = 4;
        public static final int AbsHListView_android_drawSelectorOnTop = 1;
        public static final int AbsHListView_android_listSelector = 0;
        public static final int AbsHListView_android_scrollingCache = 2;
        public static final int AbsHListView_android_smoothScrollbar = 5;
        /**
         * 6 is the first position past the six android_ ids, so it reads 2130772003, the smaller
         * of the two custom ids.
         */
        public static final int AbsHListView_stackFromRight = 6;
        public static final int AbsHListView_transcriptMode = 7;
        /**
         * Six consecutive ids from 2130772005 to 2130772010, so each index equals the id minus
         * 2130772005. unselectedAlpha at 0 reads 2130772005 and actionDistance at 5 reads
         * 2130772010.
         */
        public static final int[] FancyCoverFlow = {2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010};
        public static final int FancyCoverFlow_actionDistance = 5;
        /**
         * Position 3 reads 2130772008, the fourth id in the run.
         */
        public static final int FancyCoverFlow_maxRotation = 3;
        public static final int FancyCoverFlow_scaleDownGravity = 4;
        public static final int FancyCoverFlow_unselectedAlpha = 0;
        public static final int FancyCoverFlow_unselectedSaturation = 1;
        public static final int FancyCoverFlow_unselectedScale = 2;
        /**
         * The two smaller ids take positions 0 and 1, then six consecutive ids, 2130771997 to
         * 2130772002, take positions 2 to 7. For those six the index equals the id minus
         * 2130771995, so measureWithChild at 7 reads 2130772002.
         */
        public static final int[] HListView = {16842930, 16843049, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002};
        /**
         * 1 rather than 0 because this slot's id, 16843049, is larger than 16842930 at position 0.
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
         * Four consecutive ids starting at 2130771968, the lowest custom id in this class. The
         * index equals the id minus 2130771968, so dashedWidth at 3 reads 2130771971.
         */
        public static final int[] ImageBorder = {2130771968, 2130771969, 2130771970, 2130771971};
        public static final int ImageBorder_color = 0;
        public static final int ImageBorder_dashed = 2;
        public static final int ImageBorder_dashedWidth = 3;
        /**
         * Declared last by name but at position 1, because slots follow id order and 2130771969 is
         * the second id.
         */
        public static final int ImageBorder_size = 1;
        /**
         * Ten consecutive ids, 2130771973 to 2130771982, indexed by id − 2130771973: radius at 0
         * reads 2130771973 and firstSpace at 9 reads 2130771982. A TypedArray obtained with this
         * array has length 10, so valid indexes stop at 9.
         */
        public static final int[] PathMenu = {2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982};
        public static final int PathMenu_crossImage = 2;
        /**
         * Position 7 reads 2130771980, the eighth id in the run.
         */
        public static final int PathMenu_direction = 7;
        public static final int PathMenu_duration = 5;
        public static final int PathMenu_firstSpace = 9;
        public static final int PathMenu_itemLayout = 3;
        public static final int PathMenu_itemSpace = 8;
        public static final int PathMenu_mainBtnImage = 1;
        public static final int PathMenu_pathType = 6;
        public static final int PathMenu_position = 4;
        public static final int PathMenu_radius = 0;
        /**
         * Four ids, 2130771987 to 2130771990, indexed by id − 2130771987; mode at 3 reads
         * 2130771990, the last slot.
         */
        public static final int[] PullToRefresh = {2130771987, 2130771988, 2130771989, 2130771990};
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerBackground = 1;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_mode = 3;
        /**
         * Four ids, 2130771983 to 2130771986, just below PullToRefresh's range. row_height at 0
         * reads 2130771983 and row_bg_right at 3 reads 2130771986.
         */
        public static final int[] RowBgGrid = {2130771983, 2130771984, 2130771985, 2130771986};
        public static final int RowBgGrid_row_background = 1;
        public static final int RowBgGrid_row_bg_left = 2;
        public static final int RowBgGrid_row_bg_right = 3;
        public static final int RowBgGrid_row_height = 0;
        /**
         * Two ids: squareWidth at 0 reads 2130771991 and squareScale at 1 reads 2130771992.
         */
        public static final int[] SquareLayout = {2130771991, 2130771992};
        public static final int SquareLayout_squareScale = 1;
        public static final int SquareLayout_squareWidth = 0;
        /**
         * One id, 2130771972, falling between ImageBorder's last id (2130771971) and PathMenu's
         * first (2130771973). Java prefers a variable over a type where a simple name could be
         * either. So an expression written inside Styleable that begins with ViewGroup would
         * resolve to this array, not to android.view.ViewGroup.
         */
        public static final int[] ViewGroup = {2130771972};
        /**
         * With a single slot, 0 is the only valid index for this array.
         */
        public static final int ViewGroup_enableScroll = 0;
    }
}
