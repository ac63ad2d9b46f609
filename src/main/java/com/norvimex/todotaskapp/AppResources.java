/*
 * Maps named app resources to int handles, grouped into one final holder class per resource kind:
 * array, attr, color, dimen, drawable, id, layout, menu, mipmap, navigation, string, style,
 * styleable and xml. No method runs here; callers read a static field such as
 * AppResources.string.app_name and pass the number to whatever looks the resource up. The only
 * link between holders is styleable, whose SplitEditText array repeats the twelve attr values in
 * the same order and whose index fields give each one's position in it. Every holder's constructor
 * is private, and every field is static but not final.
 */
package com.norvimex.todotaskapp;

/**
 * Acts only as a namespace. It is final with a private constructor, so it can neither be
 * subclassed nor instantiated, and each lookup goes through a nested holder such as
 * AppResources.id or AppResources.string.
 */
public final class AppResources {
    /**
     * Kept private so that no one can create an instance of a class made only of static members.
     */
    private AppResources() {
    }

    /**
     * Holds handles for array resources. Its one field is a plain int, so passing it where another
     * kind of handle is expected compiles without complaint.
     */
    public static final class array {
        private array() {
        }

        /**
         * The field is static but not final, so it is not a compile-time constant. It cannot serve
         * as a switch case label, and the value is read from this field at run time rather than
         * copied into the code that uses it.
         */
        public static int priority_levels = 2130903040;
    }

    /**
     * Holds attribute handles. The twelve values run from 2130969552 to 2130969563 in steps of
     * one, and styleable.SplitEditText repeats exactly this sequence, so these fields and that
     * array have to change together.
     */
    public static final class attr {
        private attr() {
        }

        /**
         * Handle 2130969552, the lowest here, which also sits at index 0 of
         * styleable.SplitEditText, the position named by SplitEditText_setBorderColor.
         */
        public static int setBorderColor = 2130969552;
        public static int setBorderCornerRadius = 2130969553;
        public static int setBorderSpacing = 2130969554;
        public static int setBorderStyle = 2130969555;
        public static int setBoxBackgroundColor = 2130969556;
        /**
         * Handle 2130969557, the sixth of the twelve. It appears in styleable.SplitEditText at
         * index 5, the value of SplitEditText_setCipherMask.
         */
        public static int setCipherMask = 2130969557;
        public static int setFakeBoldText = 2130969558;
        public static int setFocusBorderColor = 2130969559;
        public static int setInputBorderColor = 2130969560;
        /**
         * Handle 2130969561. Worked example:
         * styleable.SplitEditText[styleable.SplitEditText_setMaxLength] is SplitEditText[9], and
         * that element is 2130969561, which matches this field.
         */
        public static int setMaxLength = 2130969561;
        public static int setStrokeWidth = 2130969562;
        /**
         * Handle 2130969563, the highest attr value. It is the last element of
         * styleable.SplitEditText at index 11, so that array holds twelve entries, numbered 0 to
         * 11.
         */
        public static int setTextStyle = 2130969563;
    }

    /**
     * Holds color handles. Names run in character-code order and values rise down the list, from
     * 2131099673 for accent to 2131100451 for yellow. No color value falls inside another holder's
     * range.
     */
    public static final class color {
        private color() {
        }

        /**
         * The lowest color handle, 2131099673. Every handle in this holder is at least this number
         * and at most yellow's 2131100451, which helps spot a value that came from the wrong
         * holder.
         */
        public static int accent = 2131099673;
        public static int amber = 2131099676;
        public static int background_cardview = 2131099679;
        public static int background_cardview_child = 2131099680;
        public static int background_color = 2131099681;
        public static int background_dark = 2131099682;
        public static int background_disabled = 2131099683;
        public static int background_edit = 2131099684;
        public static int background_fragment = 2131099687;
        public static int background_light = 2131099688;
        public static int background_navigation = 2131099691;
        public static int background_pages = 2131099692;
        public static int background_titles = 2131099693;
        /**
         * black and white are separate handles (2131099694 and 2131100450). Nothing here ties one
         * to the other, so each must be referenced by its own name.
         */
        public static int black = 2131099694;
        public static int blue = 2131099695;
        public static int blue_grey = 2131099696;
        public static int border_light = 2131099697;
        /**
         * Listed with the colors, so it is referenced through AppResources.color even though its
         * name also appears in drawable-style naming elsewhere. The holder a field sits in decides
         * its kind, not its name.
         */
        public static int bottom_navigation_color_selector = 2131099698;
        public static int bottom_navigation_icon_color = 2131099699;
        public static int brown = 2131099706;
        public static int button_background = 2131099707;
        public static int button_background_selector = 2131099708;
        public static int chip_text_color = 2131099715;
        public static int countdown_text = 2131099716;
        public static int cyan = 2131099717;
        public static int dark = 2131099718;
        public static int dark_gray = 2131099719;
        public static int deep_orange = 2131099720;
        public static int deep_purple = 2131099721;
        /**
         * Shares its name with id.divider, but the numbers differ: 2131099764 here and 2131296515
         * there. Reading the field from the wrong holder gives a valid-looking int that refers to
         * a different kind of resource.
         */
        public static int divider = 2131099764;
        public static int feedback_error_bg = 2131099767;
        public static int feedback_error_text = 2131099768;
        public static int feedback_success_bg = 2131099769;
        public static int feedback_success_text = 2131099770;
        public static int gray = 2131099773;
        public static int green = 2131099774;
        public static int icon_color_check_in = 2131099777;
        public static int icon_color_sub_info = 2131099778;
        public static int indigo = 2131099779;
        public static int light = 2131099780;
        public static int light_background = 2131099781;
        public static int light_blue = 2131099782;
        public static int light_gray = 2131099783;
        public static int light_green = 2131099784;
        public static int lime = 2131099785;
        public static int mbutton_background = 2131100355;
        public static int medial_gray = 2131100356;
        public static int orange = 2131100414;
        public static int pink = 2131100415;
        /**
         * primary and primary_dark are adjacent handles, 2131100416 and 2131100417. The values are
         * consecutive only because the names sort next to each other, so no arithmetic between
         * them is meaningful.
         */
        public static int primary = 2131100416;
        public static int primary_dark = 2131100417;
        public static int purple = 2131100426;
        public static int recurrence_chip_text_color = 2131100427;
        public static int red = 2131100428;
        public static int teal = 2131100441;
        /**
         * text_color_primary (2131100442) and text_primary (2131100446) are different handles with
         * similar names. Swapping one for the other still compiles and refers to a different
         * entry.
         */
        public static int text_color_primary = 2131100442;
        public static int text_color_sub_info = 2131100443;
        public static int text_disabled = 2131100444;
        public static int text_hint = 2131100445;
        /**
         * Distinct from text_color_primary despite the shared word. Choose by exact name, since
         * each name maps to its own number.
         */
        public static int text_primary = 2131100446;
        public static int text_secondary = 2131100447;
        public static int white = 2131100450;
        public static int yellow = 2131100451;
    }

    /**
     * Holds dimension handles from 2131165266 to 2131166032. Like every holder, it stores only the
     * handle, so the size has to be looked up through the handle.
     */
    public static final class dimen {
        private dimen() {
        }

        /**
         * The first and lowest dimen handle. Names sort by character code, so button_* entries
         * come before cardview_* ones.
         */
        public static int button_margin_left_right = 2131165266;
        public static int button_text_size_main = 2131165267;
        public static int cardview_elevation = 2131165271;
        public static int cardview_margin_left_right = 2131165272;
        public static int cardview_margin_top_bottom = 2131165273;
        public static int cardview_padding = 2131165274;
        public static int cardview_radius = 2131165275;
        public static int cardview_text_size_sub = 2131165276;
        public static int cardview_text_size_title = 2131165277;
        public static int filter_area_elevation = 2131165340;
        public static int filter_area_padding_horizontal = 2131165341;
        public static int filter_area_padding_vertical = 2131165342;
        public static int filter_button_corner_radius = 2131165343;
        public static int filter_button_height = 2131165344;
        public static int filter_button_margin_end = 2131165345;
        public static int filter_button_min_width = 2131165346;
        public static int filter_button_padding_horizontal = 2131165347;
        public static int filter_button_stroke_width = 2131165348;
        public static int filter_button_text_size = 2131165349;
        /**
         * Digits sort before letters, which is why font_size_2xl and font_size_3xl come before
         * font_size_lg. The handle values follow that same order: 2131165350, then 2131165351,
         * then 2131165352.
         */
        public static int font_size_2xl = 2131165350;
        public static int font_size_3xl = 2131165351;
        public static int font_size_lg = 2131165352;
        public static int font_size_md = 2131165353;
        public static int font_size_sm = 2131165354;
        public static int font_size_text_info = 2131165355;
        public static int font_size_text_main = 2131165356;
        public static int font_size_text_sub = 2131165357;
        public static int font_size_title_main = 2131165358;
        public static int font_size_title_page = 2131165359;
        public static int font_size_title_special = 2131165360;
        public static int font_size_title_text = 2131165361;
        public static int font_size_xl = 2131165362;
        public static int font_size_xs = 2131165363;
        public static int image_icon_status_mark_size = 2131165371;
        public static int image_icon_sub_margin_start = 2131165372;
        public static int image_icon_sub_margin_top = 2131165373;
        public static int image_icon_sub_size = 2131165374;
        /**
         * page_title_bar_height jumps to 2131166008, just after image_icon_sub_size at 2131165374.
         * Values only promise increasing order within the holder, not steps of one.
         */
        public static int page_title_bar_height = 2131166008;
        public static int radius_lg = 2131166009;
        public static int radius_md = 2131166010;
        public static int radius_sm = 2131166011;
        public static int radius_xl = 2131166012;
        public static int recycle_view_padding_h = 2131166013;
        public static int recycle_view_padding_v = 2131166014;
        /**
         * The spacing_* handles run from 2131166016 to 2131166031 in name order. A spacing entry's
         * name says nothing that the code here checks; only the handle number is stored.
         */
        public static int spacing_0dp = 2131166016;
        public static int spacing_1dp = 2131166017;
        public static int spacing_2xl_48dp = 2131166018;
        public static int spacing_block = 2131166019;
        public static int spacing_component = 2131166020;
        public static int spacing_element = 2131166021;
        public static int spacing_icon = 2131166022;
        public static int spacing_lg_24dp = 2131166023;
        public static int spacing_main = 2131166024;
        public static int spacing_md_16dp = 2131166025;
        public static int spacing_mm_12dp = 2131166026;
        public static int spacing_page = 2131166027;
        public static int spacing_sm_8dp = 2131166028;
        public static int spacing_xl_32dp = 2131166029;
        public static int spacing_xs_4dp = 2131166030;
        public static int spacing_xxs_2dp = 2131166031;
        /**
         * The last and highest dimen handle, 2131166032.
         */
        public static int text_sub_margin_start = 2131166032;
    }

    /**
     * Holds drawable handles from 2131230846 to 2131231144, in name order with rising values.
     */
    public static final class drawable {
        private drawable() {
        }

        /**
         * The bg_* entries come first because 'b' sorts before 'c' and 'i', so all button, circle
         * and chip backgrounds come before the ic_* icons.
         */
        public static int bg_app_icon = 2131230846;
        public static int bg_attachment_border = 2131230847;
        public static int bg_button_disabled = 2131230848;
        public static int bg_button_enabled = 2131230849;
        public static int bg_button_gradient = 2131230850;
        public static int bg_button_gray = 2131230851;
        public static int bg_button_primary = 2131230852;
        public static int bg_button_white_rounded = 2131230853;
        public static int bg_capture_button = 2131230854;
        public static int bg_chip_round = 2131230855;
        public static int bg_circle_black_transparent = 2131230856;
        public static int bg_circle_blue = 2131230857;
        public static int bg_circle_brown = 2131230858;
        public static int bg_circle_dark_blue = 2131230859;
        public static int bg_circle_gray = 2131230860;
        public static int bg_circle_hollow_gray = 2131230861;
        public static int bg_circle_orange = 2131230862;
        public static int bg_circle_pink = 2131230863;
        public static int bg_circle_purple = 2131230864;
        public static int bg_circle_red = 2131230865;
        public static int bg_circle_semi_transparent = 2131230866;
        public static int bg_circle_teal = 2131230867;
        public static int bg_circle_white = 2131230868;
        public static int bg_count_badge = 2131230869;
        public static int bg_counter = 2131230870;
        public static int bg_date_type = 2131230871;
        public static int bg_date_type_lunar = 2131230872;
        public static int bg_dialog = 2131230873;
        public static int bg_edit_text = 2131230874;
        public static int bg_get_code_button = 2131230875;
        public static int bg_media_recycler = 2131230876;
        public static int bg_member_role_tag = 2131230877;
        public static int bg_menu_popup = 2131230878;
        public static int bg_note_pill = 2131230879;
        public static int bg_page_indicator = 2131230880;
        public static int bg_phone_input = 2131230881;
        public static int bg_play_button = 2131230882;
        public static int bg_popup_menu = 2131230883;
        public static int bg_progress_card = 2131230884;
        public static int bg_recording_time = 2131230885;
        public static int bg_recurrence_chip = 2131230886;
        public static int bg_remark_container = 2131230887;
        public static int bg_requirement_number = 2131230888;
        public static int bg_role_tag = 2131230889;
        public static int bg_round = 2131230890;
        public static int bg_stat_completed = 2131230891;
        public static int bg_stat_no_record = 2131230892;
        public static int bg_stat_not_completed = 2131230893;
        public static int bg_status_completed = 2131230894;
        public static int bg_status_not_started = 2131230895;
        public static int bg_status_overdue = 2131230896;
        public static int bg_status_waiting = 2131230897;
        public static int bg_tag_high_quality = 2131230898;
        public static int bg_tag_media = 2131230899;
        public static int bg_tag_realtime = 2131230900;
        public static int bg_tag_recurrence = 2131230901;
        public static int bg_tag_retention = 2131230902;
        public static int bg_task_icon = 2131230903;
        public static int bg_task_icon_blue = 2131230904;
        public static int bg_task_icon_green = 2131230905;
        public static int bg_task_icon_orange = 2131230906;
        public static int bg_task_icon_purple = 2131230907;
        public static int bg_task_icon_teal = 2131230908;
        public static int bg_task_icon_yellow = 2131230909;
        public static int bg_task_status_active = 2131230910;
        public static int bg_task_type = 2131230911;
        public static int bg_textview_gray = 2131230912;
        public static int bg_wechat_login = 2131230913;
        public static int bg_yearly_date_item = 2131230914;
        /**
         * button_gray_background and bg_button_gray (2131230923 and 2131230851) are separate
         * handles. Each name resolves to its own entry even when the names look alike.
         */
        public static int button_gray_background = 2131230923;
        public static int button_orange_background = 2131230924;
        public static int card_background = 2131230925;
        public static int circle_background_blue = 2131230926;
        public static int circle_background_green = 2131230927;
        public static int circle_background_orange = 2131230928;
        public static int circle_background_purple = 2131230929;
        public static int code_input_background = 2131230930;
        public static int edittext_background = 2131230936;
        /**
         * ic_add is the first ic_* handle, 2131230937. The icons continue to ic_xiaohongshu at
         * 2131231069.
         */
        public static int ic_add = 2131230937;
        public static int ic_add_photo = 2131230938;
        public static int ic_alipay_square = 2131230939;
        public static int ic_app_logo = 2131230940;
        public static int ic_app_logo_monochrome = 2131230941;
        public static int ic_app_logo_round = 2131230942;
        public static int ic_arrow_back = 2131230943;
        /**
         * ic_arrow_drop_down_2 keeps its numeric suffix as part of the name. Referencing it needs
         * that exact spelling.
         */
        public static int ic_arrow_drop_down_2 = 2131230945;
        public static int ic_arrow_forward = 2131230946;
        public static int ic_arrow_right = 2131230947;
        public static int ic_arrow_right_2 = 2131230948;
        public static int ic_book = 2131230949;
        public static int ic_calendar_alt = 2131230950;
        public static int ic_camera = 2131230951;
        public static int ic_cashier = 2131230952;
        public static int ic_check = 2131230953;
        public static int ic_check_circle = 2131230954;
        public static int ic_checkin = 2131230955;
        public static int ic_chevron_left = 2131230956;
        public static int ic_chevron_right = 2131230957;
        public static int ic_cleaning = 2131230958;
        public static int ic_clear = 2131230959;
        /**
         * ic_clock2 has no underscore before the digit, unlike ic_delete_2 or ic_group_2, so the
         * suffix style varies from name to name and has to be copied as written.
         */
        public static int ic_clock2 = 2131230961;
        public static int ic_close = 2131230963;
        public static int ic_coin = 2131230964;
        public static int ic_copy = 2131230965;
        public static int ic_date = 2131230966;
        public static int ic_delete = 2131230967;
        public static int ic_delete_2 = 2131230968;
        public static int ic_document = 2131230969;
        public static int ic_edit = 2131230970;
        public static int ic_email = 2131230971;
        public static int ic_filter = 2131230972;
        public static int ic_gender = 2131230973;
        public static int ic_group = 2131230974;
        public static int ic_group_2 = 2131230975;
        public static int ic_group_auto_repair = 2131230976;
        public static int ic_group_bank = 2131230977;
        public static int ic_group_beauty = 2131230978;
        public static int ic_group_branch = 2131230979;
        public static int ic_group_class = 2131230980;
        public static int ic_group_clinic = 2131230981;
        public static int ic_group_company = 2131230982;
        public static int ic_group_course = 2131230983;
        public static int ic_group_factory = 2131230984;
        /**
         * ic_group_factory_2_background and ic_group_factory_2_foreground are consecutive,
         * 2131230985 and 2131230986, because their names sort next to each other. They are two
         * independent handles.
         */
        public static int ic_group_factory_2_background = 2131230985;
        public static int ic_group_factory_2_foreground = 2131230986;
        public static int ic_group_gym = 2131230987;
        public static int ic_group_home = 2131230988;
        public static int ic_group_hospital = 2131230989;
        public static int ic_group_hotel = 2131230990;
        public static int ic_group_library = 2131230991;
        public static int ic_group_office = 2131230992;
        public static int ic_group_personal = 2131230993;
        public static int ic_group_pharmacy = 2131230994;
        public static int ic_group_project = 2131230995;
        public static int ic_group_restaurant = 2131230996;
        public static int ic_group_store = 2131230997;
        public static int ic_group_studio = 2131230998;
        public static int ic_group_team = 2131230999;
        public static int ic_group_university = 2131231000;
        /**
         * ic_group_white (2131231001) sorts before ic_groups_3 (2131231002), since '_' (code 95)
         * is lower than 's' (code 115).
         */
        public static int ic_group_white = 2131231001;
        public static int ic_groups_3 = 2131231002;
        public static int ic_help = 2131231003;
        public static int ic_history = 2131231004;
        public static int ic_image = 2131231005;
        public static int ic_image_error = 2131231006;
        public static int ic_image_error_gray = 2131231007;
        public static int ic_image_placeholder = 2131231008;
        public static int ic_info = 2131231009;
        public static int ic_info_circle = 2131231010;
        public static int ic_inventory = 2131231011;
        /**
         * ic_launcher_background and ic_launcher_foreground are drawable handles, while
         * mipmap.ic_launcher is a different handle (2131689472) in another holder. The shared
         * prefix does not make them interchangeable.
         */
        public static int ic_launcher_background = 2131231013;
        public static int ic_launcher_foreground = 2131231014;
        public static int ic_list = 2131231015;
        public static int ic_location = 2131231016;
        public static int ic_manage_accounts = 2131231020;
        public static int ic_minus = 2131231021;
        public static int ic_more_vert = 2131231022;
        public static int ic_new_product = 2131231027;
        public static int ic_owner = 2131231028;
        public static int ic_people = 2131231029;
        public static int ic_person = 2131231030;
        public static int ic_person_add = 2131231031;
        public static int ic_phone = 2131231032;
        public static int ic_photo = 2131231033;
        public static int ic_play_arrow = 2131231034;
        public static int ic_privacy = 2131231035;
        public static int ic_profile = 2131231036;
        public static int ic_promotion = 2131231037;
        public static int ic_qr_code = 2131231038;
        public static int ic_radio_checked = 2131231039;
        public static int ic_radio_unchecked = 2131231040;
        public static int ic_receipt = 2131231041;
        public static int ic_repeat = 2131231042;
        public static int ic_schedule = 2131231043;
        public static int ic_search = 2131231044;
        public static int ic_settings = 2131231046;
        public static int ic_share = 2131231047;
        public static int ic_share_list = 2131231048;
        public static int ic_shield_check = 2131231049;
        public static int ic_signature = 2131231050;
        public static int ic_statistics = 2131231051;
        public static int ic_status_completed = 2131231052;
        public static int ic_status_not_started = 2131231053;
        public static int ic_status_overdue = 2131231054;
        public static int ic_status_waiting = 2131231055;
        public static int ic_switch_camera = 2131231056;
        public static int ic_sync_alt = 2131231057;
        public static int ic_task = 2131231058;
        public static int ic_task_24 = 2131231059;
        public static int ic_time = 2131231060;
        public static int ic_uploader = 2131231061;
        public static int ic_verification = 2131231062;
        public static int ic_video_error = 2131231063;
        public static int ic_video_placeholder = 2131231064;
        public static int ic_videocam = 2131231065;
        public static int ic_wechat_logo_1 = 2131231066;
        public static int ic_wechat_logo_4 = 2131231067;
        public static int ic_wechat_pay = 2131231068;
        public static int ic_xiaohongshu = 2131231069;
        /**
         * The last three drawable names start with s and t, so they sort after every ic_* name and
         * end the range at 2131231144.
         */
        public static int selector_tab_background = 2131231142;
        public static int spinner_background = 2131231143;
        public static int task_count_background = 2131231144;
    }

    /**
     * Holds view and menu-item identifiers from 2131296307 to 2131297172. Names mix camelCase and
     * snake_case, and the two styles never share a handle, so each spelling is a separate
     * identifier.
     */
    public static final class id {
        private id() {
        }

        /**
         * The action_* identifiers are separate from the menu_* identifiers further down (for
         * example menu_add_task, 2131296741), even where the rest of the name matches.
         */
        public static int action_add_task = 2131296307;
        public static int action_create_copy = 2131296317;
        public static int action_delete = 2131296318;
        public static int action_delete_task = 2131296319;
        public static int action_edit = 2131296321;
        public static int action_edit_group = 2131296322;
        public static int action_export = 2131296323;
        public static int action_history = 2131296324;
        public static int action_manage_members = 2131296326;
        public static int action_more = 2131296332;
        public static int actvRetentionDays = 2131296336;
        public static int appBarLayout = 2131296348;
        public static int bottom_container = 2131296363;
        public static int bottom_navigation = 2131296364;
        public static int box = 2131296369;
        /**
         * In character-code order, uppercase letters sort before '_' and lowercase, so btnAdd
         * through btnWeekStats all come before btn_agree.
         */
        public static int btnAdd = 2131296370;
        public static int btnAddYearlyDate = 2131296371;
        public static int btnApprove = 2131296372;
        /**
         * btnCancel (2131296373) and btn_cancel (2131296415) are two identifiers. Looking up the
         * wrong one yields a different handle, and the lookup can miss if that identifier is not
         * in the view being searched.
         */
        public static int btnCancel = 2131296373;
        public static int btnCapture = 2131296374;
        public static int btnClearFilters = 2131296375;
        public static int btnClearSearch = 2131296376;
        public static int btnClose = 2131296377;
        /**
         * btnConfirm and btn_confirm (2131296378 and 2131296416) are another camelCase and
         * snake_case pair with distinct values.
         */
        public static int btnConfirm = 2131296378;
        public static int btnConfirmBind = 2131296379;
        public static int btnCopy = 2131296380;
        public static int btnCreate = 2131296381;
        public static int btnDayStats = 2131296382;
        public static int btnDeactivate = 2131296383;
        public static int btnDecreasePhotos = 2131296384;
        public static int btnDecreaseVideos = 2131296385;
        public static int btnExchange = 2131296386;
        public static int btnFilterAll = 2131296387;
        public static int btnFilterCompleted = 2131296388;
        public static int btnFilterNotStarted = 2131296389;
        public static int btnFilterOverdue = 2131296390;
        public static int btnFilterWaiting = 2131296391;
        public static int btnGetVerificationCode = 2131296392;
        public static int btnGroupFilter = 2131296393;
        public static int btnIncreasePhotos = 2131296394;
        public static int btnIncreaseVideos = 2131296395;
        public static int btnJoin = 2131296396;
        public static int btnLogout = 2131296397;
        public static int btnMonthStats = 2131296398;
        public static int btnMore = 2131296399;
        public static int btnNext = 2131296400;
        public static int btnPrevious = 2131296401;
        public static int btnRecharge = 2131296402;
        public static int btnReject = 2131296403;
        public static int btnSave = 2131296404;
        public static int btnSaveQrCode = 2131296405;
        public static int btnSearch = 2131296406;
        public static int btnSelectFromGallery = 2131296407;
        public static int btnShare = 2131296408;
        public static int btnSubmit = 2131296409;
        public static int btnSwitchCamera = 2131296410;
        public static int btnTakePhoto = 2131296411;
        public static int btnToday = 2131296412;
        public static int btnWeekStats = 2131296413;
        /**
         * btn_agree is the first snake_case btn handle. It follows btnWeekStats (2131296413)
         * because 'W' is code 87 and '_' is code 95.
         */
        public static int btn_agree = 2131296414;
        public static int btn_cancel = 2131296415;
        public static int btn_confirm = 2131296416;
        public static int btn_disagree = 2131296417;
        public static int btn_get_code = 2131296418;
        public static int btn_login = 2131296419;
        /**
         * btn_select_from_gallery (2131296420) and btnSelectFromGallery (2131296407) are separate
         * identifiers. So are btn_take_photo and btnTakePhoto.
         */
        public static int btn_select_from_gallery = 2131296420;
        public static int btn_take_photo = 2131296421;
        public static int btn_wechat_login = 2131296422;
        public static int cardBalance = 2131296427;
        public static int cardExchange = 2131296428;
        public static int cardFunctions = 2131296429;
        public static int cardInstructions = 2131296430;
        public static int cardPaymentMethod = 2131296431;
        public static int cardRechargeAmount = 2131296432;
        public static int cardStats = 2131296433;
        public static int cardTaskInfo = 2131296434;
        public static int cardUploadedAttachments = 2131296435;
        public static int cardUserInfo = 2131296436;
        public static int cardViewUserInfo = 2131296437;
        public static int card_check_in_details = 2131296438;
        /**
         * The chip* identifiers run together from 2131296450 to 2131296466 because their names
         * share a prefix. They include the seven weekday chips plus the recurrence and group
         * chips.
         */
        public static int chipCustom = 2131296450;
        public static int chipDaily = 2131296451;
        public static int chipFriday = 2131296452;
        public static int chipGroupMonthDays = 2131296453;
        public static int chipGroupRecurrenceType = 2131296454;
        public static int chipGroupWeekDays = 2131296455;
        public static int chipMonday = 2131296456;
        public static int chipMonthly = 2131296457;
        public static int chipOnce = 2131296458;
        public static int chipSaturday = 2131296459;
        public static int chipSunday = 2131296460;
        public static int chipThursday = 2131296461;
        public static int chipTuesday = 2131296462;
        public static int chipUnscheduled = 2131296463;
        public static int chipWednesday = 2131296464;
        public static int chipWeekly = 2131296465;
        public static int chipYearly = 2131296466;
        public static int cipher_text = 2131296468;
        public static int circularProgress = 2131296470;
        public static int circularProgressView = 2131296471;
        public static int crop_image_view = 2131296490;
        public static int divider = 2131296515;
        /**
         * emptyView is listed among the ids because it is a view identifier. Its name alone does
         * not make it a layout.
         */
        public static int emptyView = 2131296533;
        public static int etContent = 2131296538;
        public static int etCustomAmount = 2131296539;
        public static int etCustomPeriod = 2131296540;
        public static int etEndDate = 2131296541;
        public static int etEndTime = 2131296542;
        public static int etGiftCode = 2131296543;
        public static int etGroupDescription = 2131296544;
        public static int etGroupName = 2131296545;
        public static int etInput = 2131296546;
        public static int etInviteCode = 2131296547;
        public static int etPhoneNumber = 2131296548;
        public static int etPhotosCount = 2131296549;
        public static int etSearch = 2131296550;
        public static int etStartDate = 2131296551;
        public static int etStartTime = 2131296552;
        public static int etTaskDescription = 2131296553;
        public static int etTaskName = 2131296554;
        public static int etVerificationCode = 2131296555;
        public static int etVideosCount = 2131296556;
        public static int et_phone = 2131296557;
        public static int feedbackCard = 2131296562;
        public static int feedbackIcon = 2131296563;
        public static int feedbackText = 2131296564;
        public static int flUploadProgress = 2131296575;
        /**
         * imageView is a generic identifier and is separate from the more specific iv* ones that
         * follow.
         */
        public static int imageView = 2131296603;
        public static int includelayoutYearly = 2131296606;
        public static int ivAlipaySelected = 2131296614;
        public static int ivArrow = 2131296615;
        public static int ivAttachment = 2131296616;
        public static int ivAvatar = 2131296617;
        public static int ivCheckMark = 2131296618;
        public static int ivClearPhone = 2131296619;
        public static int ivCurrentAvatar = 2131296620;
        public static int ivDateRange = 2131296621;
        public static int ivDelete = 2131296622;
        public static int ivDeleteDate = 2131296623;
        public static int ivFirstAttachment = 2131296624;
        public static int ivFirstAttachmentVideoIcon = 2131296625;
        public static int ivGroupAvatar = 2131296626;
        public static int ivGroupIcon = 2131296627;
        public static int ivIcon = 2131296628;
        public static int ivMedia = 2131296629;
        public static int ivMemberAvatar = 2131296630;
        public static int ivMemberCount = 2131296631;
        public static int ivMore = 2131296632;
        public static int ivOwner = 2131296633;
        public static int ivPaymentIcon = 2131296634;
        public static int ivPhoneIcon = 2131296635;
        public static int ivPlayIcon = 2131296636;
        public static int ivQrCode = 2131296637;
        public static int ivSecondAttachment = 2131296638;
        public static int ivSecondAttachmentVideoIcon = 2131296639;
        public static int ivSelected = 2131296640;
        public static int ivStatus = 2131296641;
        public static int ivStatusIcon = 2131296642;
        public static int ivTaskCycle = 2131296643;
        public static int ivTaskLoader = 2131296644;
        public static int ivTaskPeriod = 2131296645;
        public static int ivTaskStatus = 2131296646;
        public static int ivTaskTime = 2131296647;
        /**
         * ivTaskType (2131296648) and ivTasktype (2131296649) differ only in the case of one
         * letter. Java names are case-sensitive, so they are two unrelated identifiers, and 'T'
         * sorts before 't'.
         */
        public static int ivTaskType = 2131296648;
        public static int ivTasktype = 2131296649;
        public static int ivThirdAttachment = 2131296650;
        public static int ivThirdAttachmentVideoIcon = 2131296651;
        public static int ivThumbnail = 2131296652;
        public static int ivTimeRange = 2131296653;
        public static int ivUserRole = 2131296654;
        public static int ivVideoIndicator = 2131296655;
        /**
         * The iv_* snake_case names follow every ivX name, so iv_app_icon (2131296656) comes after
         * ivVideoIndicator (2131296655).
         */
        public static int iv_app_icon = 2131296656;
        public static int iv_clear = 2131296657;
        public static int iv_current_avatar = 2131296658;
        public static int iv_logo = 2131296659;
        /**
         * The layout* identifiers are view ids, not layout handles. For example,
         * layoutYearlyOptions here is 2131296692, while layout-kind handles live in the layout
         * holder, starting at 2131492892.
         */
        public static int layoutAbout = 2131296664;
        public static int layoutAboutUs = 2131296665;
        public static int layoutActions = 2131296666;
        public static int layoutAddMedia = 2131296667;
        public static int layoutAlipay = 2131296668;
        public static int layoutClearCache = 2131296669;
        public static int layoutConsumptionHistory = 2131296670;
        public static int layoutCustomOptions = 2131296671;
        public static int layoutCustomerService = 2131296672;
        public static int layoutEditProfile = 2131296673;
        public static int layoutEmptyHistory = 2131296674;
        public static int layoutEmptyState = 2131296675;
        public static int layoutExchangeGiftCode = 2131296676;
        public static int layoutFeedback = 2131296677;
        public static int layoutJoinRequests = 2131296678;
        public static int layoutLoadMore = 2131296679;
        public static int layoutMemberInfo = 2131296680;
        public static int layoutMonthlyOptions = 2131296681;
        public static int layoutPersonalInfoCollection = 2131296682;
        public static int layoutPrivacyPolicy = 2131296683;
        public static int layoutRechargeHistory = 2131296684;
        public static int layoutRecommendToFriends = 2131296685;
        public static int layoutServiceAgreement = 2131296686;
        public static int layoutThirdPartySharing = 2131296687;
        public static int layoutTimeRange = 2131296688;
        public static int layoutWechatOfficial = 2131296689;
        public static int layoutWeeklyOptions = 2131296690;
        public static int layoutXiaohongshu = 2131296691;
        public static int layoutYearlyOptions = 2131296692;
        public static int layout_agreement = 2131296693;
        /**
         * line is a view identifier. Its handle, 2131296697, has no tie to the divider identifier
         * earlier in the list.
         */
        public static int line = 2131296697;
        public static int llAttachments = 2131296703;
        public static int llFilterInfo = 2131296704;
        public static int llFilterTags = 2131296705;
        public static int llLocation = 2131296706;
        public static int llMediaInfo = 2131296707;
        public static int llSearchArea = 2131296708;
        public static int llStatistics = 2131296709;
        public static int ll_text_info = 2131296710;
        public static int lvYearlyDates = 2131296713;
        /**
         * main is an id handle (2131296715). The layout holder has no entry by this name;
         * activity_main there is a different number.
         */
        public static int main = 2131296715;
        /**
         * id.menu_add_task (2131296741) is a menu-item identifier, and menu.menu_add_task
         * (2131623937) names a whole menu. Passing one where the other is expected refers to the
         * wrong entry.
         */
        public static int menu_add_task = 2131296741;
        public static int menu_copy_invite_code = 2131296742;
        public static int menu_create_copy = 2131296743;
        public static int menu_create_group = 2131296744;
        public static int menu_delete_group = 2131296745;
        public static int menu_delete_task = 2131296746;
        public static int menu_edit_group = 2131296747;
        public static int menu_join_group = 2131296748;
        public static int menu_leave_group = 2131296749;
        public static int menu_manage_members = 2131296750;
        public static int menu_split_line = 2131296751;
        /**
         * id.nav_checkin (2131296786) and string.nav_checkin (2131886501) share a name. So do
         * nav_profile, nav_statistics and nav_task. The holder chosen decides whether the number
         * identifies a view or a piece of text.
         */
        public static int nav_checkin = 2131296786;
        /**
         * id.nav_graph (2131296788) and navigation.nav_graph (2131755008) are different numbers.
         * The id one identifies a view, and the navigation one identifies the navigation resource.
         */
        public static int nav_graph = 2131296788;
        public static int nav_host_fragment = 2131296789;
        public static int nav_profile = 2131296791;
        public static int nav_statistics = 2131296792;
        public static int nav_task = 2131296793;
        public static int phoneInputContainer = 2131296843;
        public static int plain_text = 2131296845;
        public static int playButton = 2131296846;
        public static int progressBar = 2131296851;
        public static int progressBarUpload = 2131296852;
        public static int progressCompletion = 2131296853;
        public static int progressRing = 2131296854;
        public static int progressUpload = 2131296855;
        public static int rbGregorian = 2131296860;
        public static int rbLunar = 2131296861;
        public static int rb_agreement = 2131296862;
        public static int recordingIndicator = 2131296863;
        /**
         * recyclerView is the generic identifier. The recyclerView* names below, and the rv* ones,
         * are each separate.
         */
        public static int recyclerView = 2131296865;
        public static int recyclerViewCheckIns = 2131296866;
        public static int recyclerViewConsumption = 2131296867;
        public static int recyclerViewJoinRequests = 2131296868;
        public static int recyclerViewMedia = 2131296869;
        public static int recyclerViewMembers = 2131296870;
        public static int recyclerViewRechargeAmounts = 2131296871;
        public static int recyclerViewRechargeHistory = 2131296872;
        public static int recyclerViewStats = 2131296873;
        public static int recyclerViewTasks = 2131296874;
        public static int recyclerViewUploaded = 2131296875;
        public static int recyclerViewUserInfo = 2131296876;
        /**
         * rgCalendarType groups rbGregorian and rbLunar by name only. Nothing in these fields
         * links the three numbers.
         */
        public static int rgCalendarType = 2131296879;
        public static int rvAttachments = 2131296887;
        public static int rvCheckInHistory = 2131296888;
        public static int rvGroupStats = 2131296889;
        public static int scroll_content = 2131296899;
        public static int spinnerDay = 2131296933;
        public static int spinnerMonth = 2131296934;
        public static int statsCard = 2131296951;
        public static int statusContainer = 2131296952;
        public static int surfaceView = 2131296958;
        public static int swipeRefreshLayout = 2131296959;
        public static int switchAutoSync = 2131296960;
        public static int switchCollaborative = 2131296961;
        public static int switchContinuous = 2131296962;
        public static int switchDarkMode = 2131296963;
        public static int switchHighQuality = 2131296964;
        public static int switchIsPinned = 2131296965;
        public static int switchLocation = 2131296966;
        public static int switchNotification = 2131296967;
        public static int switchRequireRealtime = 2131296968;
        public static int switchTimeRange = 2131296969;
        public static int switchVerification = 2131296970;
        /**
         * The til* identifiers run from 2131297001 to 2131297011. They are separate from the et*
         * identifiers with matching suffixes, such as tilTaskName and etTaskName.
         */
        public static int tilCustomPeriod = 2131297001;
        public static int tilEndDate = 2131297002;
        public static int tilEndTime = 2131297003;
        public static int tilGiftCode = 2131297004;
        public static int tilGroupDescription = 2131297005;
        public static int tilGroupName = 2131297006;
        public static int tilInviteCode = 2131297007;
        public static int tilRetentionDays = 2131297008;
        public static int tilStartDate = 2131297009;
        public static int tilStartTime = 2131297010;
        public static int tilTaskName = 2131297011;
        public static int timeline_line_bottom = 2131297013;
        public static int timeline_line_top = 2131297014;
        public static int timeline_marker = 2131297015;
        public static int toolbar = 2131297020;
        public static int topBar = 2131297022;
        /**
         * The tv* camelCase identifiers form the longest run in this holder and are followed by
         * tv_* snake_case names. tvTitle (2131297126) and tv_title (2131297149) are distinct.
         */
        public static int tvAccountMore = 2131297033;
        public static int tvAccountTitle = 2131297034;
        public static int tvAddSubtitle = 2131297035;
        public static int tvAddTitle = 2131297036;
        public static int tvAmount = 2131297037;
        public static int tvAttachmentCount = 2131297038;
        public static int tvAttachmentRequire = 2131297039;
        public static int tvAvatarHint = 2131297040;
        public static int tvBalanceAmount = 2131297041;
        public static int tvBeian = 2131297042;
        public static int tvCheckDate = 2131297043;
        public static int tvCheckDateTime = 2131297044;
        public static int tvCheckInHistoryTitle = 2131297045;
        public static int tvClose = 2131297046;
        public static int tvCompanyName = 2131297047;
        public static int tvCompletedLabel = 2131297048;
        public static int tvCompletedNumber = 2131297049;
        public static int tvCompletedTasks = 2131297050;
        public static int tvCompletionRate = 2131297051;
        public static int tvConsumptionAmount = 2131297052;
        public static int tvConsumptionTime = 2131297053;
        public static int tvConsumptionTitle = 2131297054;
        public static int tvCount = 2131297055;
        public static int tvCreateTime = 2131297056;
        public static int tvCurrentBalance = 2131297057;
        public static int tvCurrentPeriod = 2131297058;
        public static int tvDailyFee = 2131297059;
        public static int tvDate = 2131297060;
        public static int tvDateContent = 2131297061;
        public static int tvDateInfo = 2131297062;
        public static int tvDateType = 2131297063;
        public static int tvEmpty = 2131297064;
        public static int tvEmptyYearlyDates = 2131297065;
        public static int tvExchangeInfo = 2131297066;
        public static int tvFileCounts = 2131297067;
        public static int tvFileSize = 2131297068;
        public static int tvFileTotalSize = 2131297069;
        public static int tvFilterInfo = 2131297070;
        public static int tvFreeBalance = 2131297071;
        public static int tvGroupDescription = 2131297072;
        public static int tvGroupName = 2131297073;
        public static int tvHighQuality = 2131297074;
        public static int tvHint = 2131297075;
        public static int tvHintMessage = 2131297076;
        public static int tvInviteCode = 2131297077;
        public static int tvJoinTime = 2131297078;
        public static int tvLabel = 2131297079;
        public static int tvLoader = 2131297080;
        public static int tvLoadingText = 2131297081;
        public static int tvMediaRequirement = 2131297082;
        public static int tvMemberCount = 2131297083;
        public static int tvMemberName = 2131297084;
        public static int tvMemberPhone = 2131297085;
        public static int tvMemberRole = 2131297086;
        public static int tvMonth = 2131297087;
        public static int tvMonthYear = 2131297088;
        public static int tvMoreAmount = 2131297089;
        public static int tvOwner = 2131297090;
        public static int tvOwnerName = 2131297091;
        public static int tvPageIndicator = 2131297092;
        public static int tvPaidBalance = 2131297093;
        public static int tvPaymentName = 2131297094;
        public static int tvPhone = 2131297095;
        public static int tvPhoneNumber = 2131297096;
        public static int tvPrice = 2131297097;
        public static int tvProgressPercent = 2131297098;
        public static int tvRealtime = 2131297099;
        public static int tvRechargeAmount = 2131297100;
        public static int tvRechargeMethod = 2131297101;
        public static int tvRechargeTime = 2131297102;
        public static int tvRecordingTime = 2131297103;
        public static int tvRecurrence = 2131297104;
        public static int tvRemark = 2131297105;
        public static int tvRemoveMember = 2131297106;
        public static int tvResendCode = 2131297107;
        public static int tvRetention = 2131297108;
        public static int tvStatistics = 2131297109;
        public static int tvStatus = 2131297110;
        public static int tvTaskCycle = 2131297111;
        public static int tvTaskDesc = 2131297112;
        public static int tvTaskDescription = 2131297113;
        public static int tvTaskLoader = 2131297114;
        public static int tvTaskName = 2131297115;
        public static int tvTaskNumber = 2131297116;
        public static int tvTaskPeriod = 2131297117;
        public static int tvTaskTime = 2131297118;
        public static int tvTaskTitle = 2131297119;
        public static int tvTaskType = 2131297120;
        public static int tvTextNoteHeader = 2131297121;
        public static int tvTime = 2131297122;
        public static int tvTimeInfo = 2131297123;
        public static int tvTimeRange = 2131297124;
        public static int tvTimestamp = 2131297125;
        public static int tvTitle = 2131297126;
        public static int tvToggleRole = 2131297127;
        public static int tvTotalLabel = 2131297128;
        public static int tvTotalNumber = 2131297129;
        public static int tvTotalTasks = 2131297130;
        public static int tvUploadProgress = 2131297131;
        public static int tvUploadStatus = 2131297132;
        public static int tvUploader = 2131297133;
        public static int tvUserBeans = 2131297134;
        public static int tvUserRole = 2131297135;
        public static int tvUsername = 2131297136;
        public static int tvValue = 2131297137;
        public static int tvVersion = 2131297138;
        public static int tvViewAllHistory = 2131297139;
        public static int tvYearlyDateCount = 2131297140;
        public static int tv_app_name = 2131297141;
        public static int tv_app_title = 2131297142;
        public static int tv_content_1 = 2131297143;
        public static int tv_content_2 = 2131297144;
        public static int tv_countdown = 2131297145;
        /**
         * tv_hint (2131297146) and tvHint (2131297075) are another pair that differ only in naming
         * style.
         */
        public static int tv_hint = 2131297146;
        public static int tv_phone_login_hint = 2131297147;
        public static int tv_privacy_policy = 2131297148;
        public static int tv_title = 2131297149;
        public static int tv_user_agreement = 2131297150;
        public static int tv_welcome = 2131297151;
        public static int userInfo = 2131297157;
        public static int videoCover = 2131297159;
        public static int videoView = 2131297160;
        public static int viewPager = 2131297161;
        public static int viewPriority = 2131297162;
        public static int web_view = 2131297171;
        /**
         * weekHeader is the last and highest id handle, 2131297172.
         */
        public static int weekHeader = 2131297172;
    }

    /**
     * Holds layout handles from 2131492892 to 2131493037. The activity_*, dialog_*, fragment_*,
     * item_* and other prefixes cluster together because names sort by character code.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_about_us = 2131492892;
        public static int activity_account_detail = 2131492893;
        public static int activity_add_task = 2131492894;
        public static int activity_avatar_setting = 2131492895;
        public static int activity_camera = 2131492896;
        public static int activity_check_in = 2131492897;
        public static int activity_check_in_history = 2131492898;
        public static int activity_consumption_history = 2131492899;
        public static int activity_create_group = 2131492900;
        public static int activity_customer_service = 2131492901;
        public static int activity_edit_user_info = 2131492902;
        public static int activity_gift_exchange = 2131492903;
        public static int activity_group_avatar_setting = 2131492904;
        public static int activity_group_detail = 2131492905;
        public static int activity_group_task_details_stats = 2131492906;
        public static int activity_image_crop = 2131492907;
        public static int activity_join_group = 2131492908;
        public static int activity_login = 2131492909;
        /**
         * activity_main (2131492910) is a layout handle, distinct from the main view identifier in
         * the id holder.
         */
        public static int activity_main = 2131492910;
        public static int activity_media_preview = 2131492911;
        public static int activity_member_management = 2131492912;
        public static int activity_phone_input = 2131492913;
        public static int activity_privacy_agreement = 2131492914;
        public static int activity_recharge = 2131492915;
        public static int activity_recharge_history = 2131492916;
        public static int activity_settings = 2131492917;
        public static int activity_statistics_all_check_in_history = 2131492918;
        public static int activity_user_profile = 2131492919;
        public static int activity_verification_code = 2131492920;
        public static int activity_web_content = 2131492921;
        public static int activity_wechat_bind_phone = 2131492922;
        public static int activity_wechat_bind_phone_verify = 2131492923;
        /**
         * dialog_create_group (2131492940) and activity_create_group (2131492900) are two layout
         * handles that share a suffix.
         */
        public static int dialog_create_group = 2131492940;
        public static int dialog_custom_amount = 2131492941;
        public static int dialog_invite_code = 2131492942;
        public static int dialog_yearly_date = 2131492943;
        public static int fragment_check_in = 2131492944;
        public static int fragment_profile = 2131492945;
        public static int fragment_statistics = 2131492946;
        public static int fragment_task = 2131492947;
        public static int header_check_in_history = 2131492948;
        public static int item_check_in = 2131492949;
        public static int item_check_in_history = 2131492950;
        public static int item_check_in_history_header = 2131492951;
        public static int item_consumption_record = 2131492952;
        public static int item_group_avatar = 2131492953;
        public static int item_group_card = 2131492954;
        public static int item_group_member = 2131492955;
        public static int item_group_stats = 2131492956;
        public static int item_group_task = 2131492957;
        public static int item_group_task_stats = 2131492958;
        public static int item_join_request = 2131492959;
        public static int item_loading_more = 2131492960;
        public static int item_media_preview = 2131492961;
        public static int item_media_thumbnail = 2131492962;
        public static int item_media_upload = 2131492963;
        public static int item_media_uploaded = 2131492964;
        public static int item_month_header = 2131492965;
        public static int item_payment_method = 2131492966;
        public static int item_personal_task = 2131492967;
        public static int item_recharge_amount = 2131492968;
        public static int item_recharge_record = 2131492969;
        public static int item_statistics_checkin_history = 2131492970;
        public static int item_task = 2131492971;
        public static int item_task_stat_box = 2131492972;
        public static int item_timeline_checkin_history = 2131492973;
        public static int item_user_info = 2131492974;
        public static int item_yearly_date = 2131492975;
        public static int layout_yearly_task_options = 2131492976;
        /**
         * These are layout handles whose names start with menu_. They are separate from the menu
         * holder's handles, such as menu.menu_add_task.
         */
        public static int menu_add_options = 2131492996;
        public static int menu_add_task_popup = 2131492997;
        public static int menu_group_detail_popup = 2131492998;
        /**
         * popup_member_menu is the last and highest layout handle, 2131493037.
         */
        public static int popup_member_menu = 2131493037;
    }

    /**
     * Holds menu handles from 2131623936 to 2131623942, seven values in steps of one, in name
     * order.
     */
    public static final class menu {
        private menu() {
        }

        /**
         * bottom_navigation_menu is the lowest menu handle. It sits in a separate holder from the
         * nav_* identifiers in id, which use numbers in the 2131296xxx range.
         */
        public static int bottom_navigation_menu = 2131623936;
        public static int menu_add_task = 2131623937;
        public static int menu_check_in = 2131623938;
        public static int menu_check_in_history = 2131623939;
        public static int menu_group_detail = 2131623940;
        public static int menu_task_detail = 2131623941;
        public static int toolbar_more_button = 2131623942;
    }

    /**
     * Holds three mipmap handles, 2131689472 to 2131689474.
     */
    public static final class mipmap {
        private mipmap() {
        }

        /**
         * mipmap.ic_launcher and ic_launcher_round are handles of a different kind from
         * drawable.ic_launcher_background and ic_launcher_foreground. Requesting an icon by name
         * from the wrong holder does not compile if that holder lacks the name, and yields an
         * unrelated entry if it has one.
         */
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;
        public static int qrcode_wxgzh = 2131689474;
    }

    /**
     * Holds the single navigation handle.
     */
    public static final class navigation {
        private navigation() {
        }

        /**
         * navigation.nav_graph, 2131755008, must be kept apart from id.nav_graph. The two have the
         * same name in different holders and different numbers.
         */
        public static int nav_graph = 2131755008;
    }

    /**
     * Holds string handles from 2131886107 to 2131886652. Each field stores a handle to text, not
     * the text itself, so the wording is looked up by number.
     */
    public static final class string {
        private string() {
        }

        /**
         * The about_* and about_us_* handles come first because 'a' sorts lowest. about_app
         * (2131886107) is the lowest string handle.
         */
        public static int about_app = 2131886107;
        public static int about_us_contact = 2131886108;
        public static int about_us_customer_service = 2131886109;
        public static int about_us_interaction = 2131886110;
        public static int about_us_legal = 2131886111;
        public static int about_us_menu = 2131886112;
        public static int about_us_personal_info_collection = 2131886113;
        public static int about_us_privacy_policy = 2131886114;
        public static int about_us_recommend_friends = 2131886115;
        public static int about_us_service_agreement = 2131886116;
        public static int about_us_third_party_sharing = 2131886117;
        public static int about_us_wechat_official = 2131886118;
        public static int about_us_xiaohongshu = 2131886119;
        public static int account_balance = 2131886120;
        public static int account_balance_amount = 2131886121;
        public static int add_button = 2131886122;
        public static int add_date_button = 2131886123;
        public static int add_date_instruction = 2131886124;
        public static int add_media_label = 2131886125;
        public static int add_task_advanced_settings_title = 2131886126;
        public static int add_task_basic_info_title = 2131886127;
        public static int add_task_check_in_requirements_title = 2131886128;
        public static int add_task_collaborative = 2131886129;
        public static int add_task_continuous_task = 2131886130;
        /**
         * The add_task_* handles share a prefix and run together from 2131886126 to 2131886173.
         */
        public static int add_task_create_task = 2131886131;
        public static int add_task_custom_period_hint = 2131886132;
        public static int add_task_custom_period_title = 2131886133;
        public static int add_task_custom_period_unit = 2131886134;
        public static int add_task_decrease_photo_count = 2131886135;
        public static int add_task_decrease_video_count = 2131886136;
        public static int add_task_description_hint = 2131886137;
        public static int add_task_end_date_hint = 2131886138;
        public static int add_task_end_time_hint = 2131886139;
        public static int add_task_high_quality = 2131886140;
        public static int add_task_increase_photo_count = 2131886141;
        public static int add_task_increase_video_count = 2131886142;
        public static int add_task_media_requirements_title = 2131886143;
        public static int add_task_monthly_options_title = 2131886144;
        public static int add_task_name_hint = 2131886145;
        public static int add_task_photo_count = 2131886146;
        public static int add_task_pinned_task = 2131886147;
        public static int add_task_realtime_only = 2131886148;
        public static int add_task_recurrence_custom = 2131886149;
        public static int add_task_recurrence_daily = 2131886150;
        public static int add_task_recurrence_monthly = 2131886151;
        public static int add_task_recurrence_once = 2131886152;
        public static int add_task_recurrence_title = 2131886153;
        public static int add_task_recurrence_unscheduled = 2131886154;
        public static int add_task_recurrence_weekly = 2131886155;
        public static int add_task_recurrence_yearly = 2131886156;
        public static int add_task_require_location = 2131886157;
        public static int add_task_retention_days_hint = 2131886158;
        public static int add_task_skip_holidays = 2131886159;
        public static int add_task_start_date_hint = 2131886160;
        public static int add_task_start_time_hint = 2131886161;
        public static int add_task_time_range_limit = 2131886162;
        public static int add_task_time_settings_title = 2131886163;
        public static int add_task_title = 2131886164;
        public static int add_task_video_count = 2131886165;
        public static int add_task_weekday_friday = 2131886166;
        public static int add_task_weekday_monday = 2131886167;
        public static int add_task_weekday_saturday = 2131886168;
        public static int add_task_weekday_sunday = 2131886169;
        public static int add_task_weekday_thursday = 2131886170;
        public static int add_task_weekday_tuesday = 2131886171;
        public static int add_task_weekday_wednesday = 2131886172;
        public static int add_task_weekly_options_title = 2131886173;
        public static int add_yearly_date_title = 2131886174;
        public static int agree_and_continue = 2131886175;
        public static int agreement_prefix = 2131886176;
        public static int agreement_separator = 2131886177;
        public static int alipay = 2131886178;
        public static int alipay_desc = 2131886179;
        public static int alipay_payment = 2131886180;
        public static int app_icon = 2131886182;
        public static int app_name = 2131886183;
        public static int app_name_checkin_snapshot = 2131886184;
        public static int app_title = 2131886185;
        public static int apply_to_join = 2131886187;
        public static int approve_button = 2131886188;
        public static int arrow_content_description = 2131886189;
        public static int attachment_count = 2131886190;
        public static int attachment_count_example = 2131886191;
        public static int attachment_count_placeholder = 2131886192;
        public static int attachment_label = 2131886193;
        public static int attachment_usage = 2131886194;
        public static int auto_sync = 2131886195;
        public static int avatar_label = 2131886196;
        public static int balance_amount = 2131886197;
        public static int balance_label = 2131886198;
        public static int balance_priority_deduction = 2131886199;
        public static int bei_an = 2131886200;
        public static int camera_album_label = 2131886207;
        public static int camera_instruction = 2131886208;
        /**
         * cancel_button (2131886209) and cancel_button_crop (2131886210) are separate handles.
         * Replacing one with the other changes which text is looked up.
         */
        public static int cancel_button = 2131886209;
        public static int cancel_button_crop = 2131886210;
        /**
         * character_count_default and character_count_format are adjacent handles. Which of them
         * carries placeholders cannot be told from the number alone.
         */
        public static int character_count_default = 2131886211;
        public static int character_count_format = 2131886212;
        public static int check_in_add_location_title = 2131886216;
        public static int check_in_add_text_hint = 2131886217;
        public static int check_in_add_text_title = 2131886218;
        public static int check_in_attachment_count_format = 2131886219;
        public static int check_in_attachment_requirement = 2131886220;
        public static int check_in_content_example = 2131886221;
        public static int check_in_content_title = 2131886222;
        public static int check_in_photo_count_format = 2131886223;
        public static int check_in_submit_button = 2131886224;
        public static int check_in_submit_title = 2131886225;
        public static int check_in_task_cycle_daily = 2131886226;
        public static int check_in_task_date_range = 2131886227;
        public static int check_in_task_description = 2131886228;
        public static int check_in_task_group_name = 2131886229;
        public static int check_in_task_time_range = 2131886230;
        public static int check_in_task_title = 2131886231;
        public static int check_in_upload_media_title = 2131886232;
        public static int check_in_upload_progress_count_format = 2131886233;
        public static int check_in_upload_progress_format = 2131886234;
        public static int check_in_upload_progress_percent_format = 2131886235;
        public static int check_in_uploaded_attachments_title = 2131886236;
        public static int check_in_video_count_format = 2131886237;
        public static int clear_all_filters_desc = 2131886238;
        public static int clear_cache = 2131886239;
        public static int clear_search_desc = 2131886240;
        public static int close = 2131886242;
        public static int close_desc = 2131886243;
        public static int coin_desc = 2131886244;
        public static int company_name = 2131886245;
        public static int completed_count_placeholder = 2131886246;
        public static int completed_label = 2131886247;
        public static int completed_status = 2131886248;
        public static int completion_percentage_example = 2131886249;
        public static int completion_rate_placeholder = 2131886250;
        public static int confirm_binding = 2131886251;
        public static int confirm_button_crop = 2131886252;
        public static int confirm_recharge_button = 2131886253;
        public static int consumption_history = 2131886254;
        public static int consumption_records = 2131886255;
        public static int contact_group_owner_for_code = 2131886256;
        public static int contact_group_owner_or_admin = 2131886257;
        public static int copy_invite_code_button = 2131886258;
        public static int cost_estimate = 2131886259;
        public static int cost_estimate_label = 2131886260;
        public static int count_example = 2131886261;
        public static int countdown_seconds = 2131886262;
        public static int create_button = 2131886263;
        public static int create_copy = 2131886264;
        public static int create_first_group_task_hint = 2131886265;
        public static int create_group_button = 2131886266;
        public static int create_group_title = 2131886267;
        public static int crop_instruction = 2131886268;
        public static int currency_symbol = 2131886269;
        public static int currency_unit = 2131886270;
        public static int custom_amount_title = 2131886271;
        public static int customer_service_contact_manager = 2131886272;
        public static int customer_service_follow_wechat = 2131886273;
        public static int customer_service_instruction = 2131886274;
        public static int customer_service_qr_description = 2131886275;
        public static int customer_service_save_qr = 2131886276;
        public static int customer_service_title = 2131886277;
        public static int date_example = 2131886278;
        public static int date_example_2 = 2131886279;
        public static int date_format_example = 2131886280;
        public static int date_placeholder = 2131886281;
        public static int date_range_example = 2131886282;
        public static int date_range_format = 2131886283;
        public static int date_type_label = 2131886284;
        public static int default_amount = 2131886285;
        /**
         * default_number_0 and default_number_1 are string handles whose names end in digits. Each
         * field holds a handle (2131886286 and 2131886287), not the number in its name.
         */
        public static int default_number_0 = 2131886286;
        public static int default_number_1 = 2131886287;
        /**
         * delete_task here is a string handle and is different from id.action_delete_task and
         * id.menu_delete_task, which identify views or items.
         */
        public static int delete_task = 2131886288;
        public static int disagree_button = 2131886290;
        public static int edit_avatar_title = 2131886291;
        public static int edit_group_avatar_title = 2131886292;
        public static int empty_check_in_records = 2131886293;
        public static int empty_check_in_tasks = 2131886294;
        public static int empty_recharge_history = 2131886295;
        public static int enable_notifications = 2131886296;
        public static int enter_invite_code_above = 2131886297;
        public static int enter_invite_code_to_join = 2131886298;
        public static int enter_phone_number = 2131886299;
        public static int enter_phone_number_title = 2131886300;
        public static int enter_verification_code = 2131886301;
        public static int enter_verification_code_title = 2131886302;
        public static int estimated_cost_per_day = 2131886305;
        public static int exchange = 2131886306;
        public static int exchange_coins = 2131886307;
        public static int exchange_gift_code = 2131886308;
        public static int feedback = 2131886312;
        /**
         * The filter_* string handles come in name order, so filter_all is first. They are
         * separate from the btnFilter* identifiers in the id holder.
         */
        public static int filter_all = 2131886313;
        public static int filter_completed = 2131886314;
        public static int filter_in_progress = 2131886315;
        public static int filter_not_started = 2131886316;
        public static int filter_overdue = 2131886317;
        public static int free_balance_label = 2131886318;
        public static int frequency_daily = 2131886319;
        public static int get_group_invite_code = 2131886320;
        public static int get_sms_code = 2131886321;
        public static int get_sms_verification_code = 2131886322;
        public static int gift_code_hint = 2131886323;
        public static int gift_code_instruction = 2131886324;
        public static int gift_exchange_instructions = 2131886325;
        public static int go_recharge = 2131886326;
        public static int good_name_hint = 2131886327;
        public static int gregorian_calendar_label = 2131886328;
        public static int gregorian_calendar_option = 2131886329;
        public static int group_admin_label = 2131886330;
        public static int group_avatar_label = 2131886331;
        public static int group_avatar_select_title = 2131886332;
        public static int group_creation_success_message = 2131886333;
        public static int group_description_helper = 2131886334;
        public static int group_description_hint = 2131886335;
        public static int group_description_placeholder = 2131886336;
        public static int group_filter_desc = 2131886337;
        public static int group_info = 2131886338;
        public static int group_invite_code_label = 2131886339;
        public static int group_members = 2131886340;
        public static int group_name_example = 2131886341;
        public static int group_name_example_clothing = 2131886342;
        public static int group_name_helper = 2131886343;
        public static int group_name_hint = 2131886344;
        public static int group_name_label = 2131886345;
        public static int group_name_placeholder = 2131886346;
        public static int group_owner_example = 2131886347;
        public static int group_owner_label = 2131886348;
        public static int group_settings = 2131886349;
        public static int how_to_get_invite_code = 2131886351;
        public static int inappropriate_content_warning = 2131886353;
        public static int input_content_hint = 2131886354;
        public static int interface_settings = 2131886355;
        public static int invite_code_example = 2131886356;
        public static int invite_code_hint = 2131886357;
        public static int invite_code_instruction = 2131886358;
        public static int invite_more_members_hint = 2131886359;
        public static int invite_new_member_title = 2131886360;
        public static int join_collaboration_group = 2131886362;
        public static int join_request_message_example = 2131886363;
        public static int join_requests = 2131886364;
        public static int join_success_message = 2131886365;
        public static int join_time_placeholder = 2131886366;
        public static int last_update_placeholder = 2131886367;
        public static int loading_more = 2131886371;
        public static int loading_text = 2131886372;
        public static int login = 2131886373;
        public static int lunar_calendar_option = 2131886374;
        public static int media_count_format = 2131886413;
        public static int member_count_example = 2131886414;
        public static int member_count_format = 2131886415;
        public static int member_name_placeholder = 2131886416;
        public static int member_names_placeholder = 2131886417;
        public static int menu_add_group_task = 2131886418;
        public static int menu_checkin_history = 2131886419;
        public static int menu_copy_invite_code = 2131886420;
        public static int menu_delete = 2131886421;
        public static int menu_delete_group = 2131886422;
        public static int menu_edit = 2131886423;
        public static int menu_edit_group_info = 2131886424;
        public static int menu_export_checkin_records = 2131886425;
        public static int menu_leave_group = 2131886426;
        public static int menu_manage_group_members = 2131886427;
        public static int menu_manage_members = 2131886428;
        public static int menu_more = 2131886429;
        public static int menu_new_group_task = 2131886430;
        public static int month_header_format = 2131886431;
        public static int more = 2131886432;
        public static int more_amount = 2131886433;
        public static int more_operations = 2131886434;
        public static int more_operations_desc = 2131886435;
        public static int my_account = 2131886498;
        /**
         * string.nav_checkin (2131886501) is the text handle that shares its name with
         * id.nav_checkin (2131296786). The same applies to nav_profile, nav_statistics and
         * nav_task.
         */
        public static int nav_checkin = 2131886501;
        public static int nav_profile = 2131886502;
        public static int nav_statistics = 2131886503;
        public static int nav_task = 2131886504;
        public static int new_group_collaboration = 2131886505;
        public static int night_mode = 2131886506;
        public static int no_check_in_records = 2131886507;
        public static int no_check_in_records_for_task = 2131886508;
        public static int no_check_in_records_for_task_desc = 2131886509;
        public static int no_consumption_records = 2131886510;
        public static int no_group_tasks = 2131886511;
        public static int no_members = 2131886512;
        public static int no_records_in_time_range = 2131886513;
        public static int notification_settings = 2131886514;
        public static int other_settings = 2131886515;
        public static int paid_balance_label = 2131886516;
        public static int payment_method_icon = 2131886522;
        public static int pending_review_status = 2131886523;
        public static int percentage_example = 2131886524;
        public static int personal_task_example = 2131886525;
        public static int phone_example = 2131886526;
        public static int phone_login_hint = 2131886527;
        public static int phone_masked_example = 2131886528;
        public static int phone_number_example = 2131886529;
        public static int phone_number_hint = 2131886530;
        public static int phone_number_placeholder = 2131886531;
        public static int photo_requirement_example = 2131886532;
        public static int photo_type_onsite = 2131886533;
        public static int please_enter_content = 2131886534;
        public static int privacy_agreement_content = 2131886535;
        public static int privacy_agreement_instruction = 2131886536;
        public static int privacy_policy = 2131886537;
        public static int profile_deactivate_account = 2131886538;
        public static int profile_edit_profile = 2131886539;
        public static int profile_logout = 2131886540;
        public static int profile_member_level = 2131886541;
        public static int profile_settings = 2131886542;
        public static int profile_storage_space = 2131886543;
        public static int profile_username = 2131886544;
        public static int quality_high = 2131886545;
        public static int recent_check_in_status = 2131886546;
        public static int recharge_amount_label = 2131886547;
        public static int recharge_button = 2131886548;
        public static int recharge_history_title = 2131886549;
        public static int recharge_instructions_content = 2131886550;
        public static int recharge_instructions_title = 2131886551;
        public static int recharge_method_alipay = 2131886552;
        public static int recharge_method_wechat = 2131886553;
        public static int recharge_now_button = 2131886554;
        public static int recharge_now_default = 2131886555;
        public static int recharge_records = 2131886556;
        public static int recording_time_default = 2131886557;
        public static int reject_button = 2131886558;
        public static int remove_member = 2131886559;
        public static int require_verification_to_join = 2131886560;
        public static int resend_verification_code = 2131886561;
        public static int retention_days_format = 2131886562;
        public static int sample_date_time = 2131886563;
        public static int save_button = 2131886564;
        public static int search_desc = 2131886565;
        public static int search_task_desc = 2131886567;
        public static int select_date_label = 2131886571;
        public static int select_image = 2131886572;
        public static int select_payment_method = 2131886573;
        public static int select_recharge_amount = 2131886574;
        public static int selected_dates_count_format = 2131886575;
        public static int selected_desc = 2131886576;
        public static int set_as_admin = 2131886577;
        public static int set_group_avatar = 2131886578;
        public static int share_button = 2131886579;
        public static int statistics_check_in_history = 2131886582;
        public static int statistics_check_in_rate = 2131886583;
        public static int statistics_completed_tasks = 2131886584;
        public static int statistics_current_period = 2131886585;
        public static int statistics_data_overview = 2131886586;
        public static int statistics_day = 2131886587;
        public static int statistics_empty_history = 2131886588;
        public static int statistics_empty_history_desc = 2131886589;
        public static int statistics_group_completion = 2131886590;
        public static int statistics_month = 2131886591;
        public static int statistics_next_period = 2131886592;
        public static int statistics_previous_period = 2131886593;
        public static int statistics_share = 2131886594;
        public static int statistics_summary_placeholder = 2131886595;
        public static int statistics_today = 2131886596;
        public static int statistics_total_tasks = 2131886597;
        public static int statistics_view_all = 2131886598;
        public static int statistics_week = 2131886599;
        /**
         * step_number_1, step_number_2 and step_number_3 are consecutive handles, 2131886601 to
         * 2131886603. The order follows the name sort, and the handles carry no count.
         */
        public static int step_number_1 = 2131886601;
        public static int step_number_2 = 2131886602;
        public static int step_number_3 = 2131886603;
        public static int storage_usage_example = 2131886604;
        public static int store_label = 2131886605;
        public static int take_photo = 2131886606;
        public static int task_add_group = 2131886607;
        public static int task_count_placeholder = 2131886608;
        public static int task_cycle_daily = 2131886609;
        public static int task_cycle_monthly = 2131886610;
        public static int task_cycle_once = 2131886611;
        public static int task_cycle_weekly = 2131886612;
        public static int task_cycle_yearly = 2131886613;
        public static int task_default_time_range = 2131886614;
        public static int task_default_title = 2131886615;
        public static int task_default_user = 2131886616;
        public static int task_description_placeholder = 2131886617;
        public static int task_empty_groups = 2131886618;
        public static int task_empty_groups_desc = 2131886619;
        public static int task_groups_title = 2131886620;
        public static int task_name_label = 2131886621;
        public static int task_progress_example = 2131886622;
        public static int task_search = 2131886623;
        public static int task_search_hint = 2131886624;
        public static int task_status_description = 2131886625;
        public static int task_title_example = 2131886626;
        public static int task_title_label = 2131886627;
        public static int task_title_placeholder = 2131886628;
        public static int task_type_group = 2131886629;
        public static int task_type_personal = 2131886630;
        public static int time_range_format = 2131886631;
        public static int title_check_in_list = 2131886632;
        public static int title_profile = 2131886633;
        public static int title_statistics = 2131886634;
        public static int title_task_management = 2131886635;
        public static int title_user_profile = 2131886636;
        public static int total_count_placeholder = 2131886637;
        public static int total_label = 2131886638;
        public static int usage_instructions = 2131886639;
        public static int used_space = 2131886640;
        public static int user_agreement = 2131886641;
        public static int username_placeholder = 2131886642;
        public static int verification_code_hint = 2131886643;
        public static int verification_code_sent = 2131886644;
        public static int verification_code_sent_to_phone = 2131886645;
        public static int view_service_agreement = 2131886646;
        public static int wechat_login = 2131886647;
        public static int wechat_pay = 2131886648;
        public static int wechat_pay_desc = 2131886649;
        public static int wechat_payment = 2131886650;
        public static int welcome_to_use = 2131886651;
        /**
         * yearly_specific_dates is the last and highest string handle, 2131886652.
         */
        public static int yearly_specific_dates = 2131886652;
    }

    /**
     * Holds style handles from 2131951616 to 2131952388. Names sort by character code, so the
     * AboutUs_* group comes first and Widget_* last.
     */
    public static final class style {
        private style() {
        }

        /**
         * AboutUs and its AboutUs_* variants form one run of consecutive handles, 2131951616 to
         * 2131951628, because the shared prefix makes them sort together.
         */
        public static int AboutUs = 2131951616;
        public static int AboutUs_CardContent = 2131951617;
        public static int AboutUs_CardContent_WithHorizontalPadding = 2131951618;
        public static int AboutUs_CategoryTitle = 2131951619;
        public static int AboutUs_ChevronIcon = 2131951620;
        public static int AboutUs_Divider = 2131951621;
        public static int AboutUs_Divider_WithHorizontalPadding = 2131951622;
        public static int AboutUs_MenuIcon = 2131951623;
        public static int AboutUs_MenuItemContainer = 2131951624;
        public static int AboutUs_MenuItemContainer_WithPadding = 2131951625;
        public static int AboutUs_MenuItemContainer_WithVerticalPadding = 2131951626;
        public static int AboutUs_MenuSubtitle = 2131951627;
        public static int AboutUs_MenuTitle = 2131951628;
        /**
         * Base_Theme_TodoTaskApp (2131951749) and Theme_TodoTaskApp (2131952259) are independent
         * handles. Nothing here links one to the other.
         */
        public static int Base_Theme_TodoTaskApp = 2131951749;
        public static int BottomNavigationTextStyle = 2131951917;
        public static int ChildCardView = 2131951921;
        public static int RecycleViewItemCardView = 2131951956;
        public static int RoundedImageView = 2131951957;
        /**
         * Theme_TodoTaskApp, Theme_TodoTaskApp_FullScreen and Theme_TodoTaskApp_MediaPreview are
         * consecutive handles with no link recorded between them.
         */
        public static int Theme_TodoTaskApp = 2131952259;
        public static int Theme_TodoTaskApp_FullScreen = 2131952260;
        public static int Theme_TodoTaskApp_MediaPreview = 2131952261;
        public static int ToolbarTitleStyle = 2131952376;
        public static int WhiteSeekBar = 2131952377;
        public static int Widget_App_AttachmentImage = 2131952378;
        public static int Widget_App_Button_Custom = 2131952379;
        /**
         * Widget_App_FilterButton and its _Selected and _Unselected forms are three adjacent
         * handles. Changing which one is used changes only which style is looked up.
         */
        public static int Widget_App_FilterButton = 2131952380;
        public static int Widget_App_FilterButton_Selected = 2131952381;
        public static int Widget_App_FilterButton_Unselected = 2131952382;
        public static int Widget_App_StatisticsCardView = 2131952383;
        public static int Widget_App_StatisticsContentCardView = 2131952384;
        public static int Widget_App_StatisticsToggleButton = 2131952385;
        public static int Widget_App_StatisticsToggleButton_Selected = 2131952386;
        public static int Widget_App_TodayButton = 2131952387;
        /**
         * Widget_App_VideoIcon is the last and highest style handle, 2131952388.
         */
        public static int Widget_App_VideoIcon = 2131952388;
    }

    /**
     * Holds attribute groups and positions into them. The array lists the attr handles, and each
     * SplitEditText_* field is an index into that array, not a handle.
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * Its twelve elements are literal numbers equal to attr.setBorderColor through
         * attr.setTextStyle, in that order. Because they are copied as literals rather than read
         * from the attr fields, changing an attr value does not update this array, and the two
         * must be edited together.
         */
        public static int[] SplitEditText = {2130969552, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563};
        /**
         * Index 0, pointing to 2130969552, the same value as attr.setBorderColor. These index
         * fields are positions from 0 to 11 and must never be used as resource handles themselves.
         */
        public static int SplitEditText_setBorderColor = 0;
        public static int SplitEditText_setBorderCornerRadius = 1;
        public static int SplitEditText_setBorderSpacing = 2;
        public static int SplitEditText_setBorderStyle = 3;
        public static int SplitEditText_setBoxBackgroundColor = 4;
        /**
         * Index 5. SplitEditText[5] is 2130969557, the same value as attr.setCipherMask, so the
         * index and the attr field name the same attribute.
         */
        public static int SplitEditText_setCipherMask = 5;
        public static int SplitEditText_setFakeBoldText = 6;
        public static int SplitEditText_setFocusBorderColor = 7;
        public static int SplitEditText_setInputBorderColor = 8;
        /**
         * Index 9. SplitEditText[9] is 2130969561, which equals attr.setMaxLength.
         */
        public static int SplitEditText_setMaxLength = 9;
        public static int SplitEditText_setStrokeWidth = 10;
        /**
         * Index 11, the last valid position. SplitEditText[11] is 2130969563, equal to
         * attr.setTextStyle. Any index of 12 or more would throw ArrayIndexOutOfBoundsException.
         */
        public static int SplitEditText_setTextStyle = 11;
    }

    /**
     * Holds handles for xml resources, 2132082688 to 2132082691. These are the highest values in
     * the table, still below Integer.MAX_VALUE (2147483647), so every handle here is a positive
     * int.
     */
    public static final class xml {
        private xml() {
        }

        /**
         * backup_rules (2132082688) and data_extraction_rules (2132082689) are separate handles,
         * each referenced by its own name.
         */
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int file_paths = 2132082690;
        /**
         * network_security_config is the last and highest handle in the whole table, 2132082691.
         */
        public static int network_security_config = 2132082691;
    }
}
