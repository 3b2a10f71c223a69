/*
 * Gives names to int values as public static final fields of one final class that has no methods.
 * Fields with literal initializers are constant variables that callers compile in directly.
 * Fourteen fields are blank finals, assigned in the static block at the end and read at run time.
 * Values rise strictly in declaration order across both kinds, so every field has its own value.
 */
package support.resources;

public final class StringIds {
    /**
     * The first run is consecutive, from 2131755011 here to 2131755037 at
     * abc_toolbar_collapse_description: 27 fields with no gap.
     */
    public static final int abc_action_bar_home_description = 2131755011;

    public static final int abc_action_bar_up_description = 2131755012;

    public static final int abc_action_menu_overflow_description = 2131755013;

    public static final int abc_action_mode_done = 2131755014;

    public static final int abc_activity_chooser_view_see_all = 2131755015;

    public static final int abc_activitychooserview_choose_application = 2131755016;

    public static final int abc_capital_off = 2131755017;

    public static final int abc_capital_on = 2131755018;

    public static final int abc_menu_alt_shortcut_label = 2131755019;

    public static final int abc_menu_ctrl_shortcut_label = 2131755020;

    public static final int abc_menu_delete_shortcut_label = 2131755021;

    public static final int abc_menu_enter_shortcut_label = 2131755022;

    public static final int abc_menu_function_shortcut_label = 2131755023;

    public static final int abc_menu_meta_shortcut_label = 2131755024;

    public static final int abc_menu_shift_shortcut_label = 2131755025;

    public static final int abc_menu_space_shortcut_label = 2131755026;

    public static final int abc_menu_sym_shortcut_label = 2131755027;

    public static final int abc_prepend_shortcut_label = 2131755028;

    public static final int abc_search_hint = 2131755029;

    public static final int abc_searchview_description_clear = 2131755030;

    public static final int abc_searchview_description_query = 2131755031;

    public static final int abc_searchview_description_search = 2131755032;

    public static final int abc_searchview_description_submit = 2131755033;

    public static final int abc_searchview_description_voice = 2131755034;

    public static final int abc_shareactionprovider_share_with = 2131755035;

    public static final int abc_shareactionprovider_share_with_application = 2131755036;

    public static final int abc_toolbar_collapse_description = 2131755037;

    /**
     * Jumps from 2131755037 to 2131755044. This field and the next are consecutive.
     */
    public static final int appbar_scrolling_view_behavior = 2131755044;

    public static final int bottom_sheet_behavior = 2131755045;

    /**
     * First of three blank finals in a row, set to 2131755048, 2131755049 and 2131755050 in the
     * static block. chip_text follows them at 2131755051.
     */
    public static final int character_counter_content_description;

    public static final int character_counter_overflowed_content_description;

    public static final int character_counter_pattern;

    public static final int chip_text = 2131755051;

    /**
     * Blank final, set to 2131755052. The next two blank finals jump to 2131755101 and 2131755104,
     * so they sit far apart in value even though they are adjacent in the file.
     */
    public static final int clear_text_end_icon_content_description;

    public static final int error_icon_content_description;

    public static final int exposed_dropdown_menu_content_description;

    /**
     * Resumes at 2131755105, one past the 2131755104 assigned to
     * exposed_dropdown_menu_content_description.
     */
    public static final int fab_transformation_scrim_behavior = 2131755105;

    public static final int fab_transformation_sheet_behavior = 2131755106;

    public static final int hide_bottom_view_on_scroll_behavior = 2131755137;

    public static final int icon_content_description = 2131755140;

    /**
     * Three blank finals, 2131755144 to 2131755146, lead straight into the mtrl_picker_ run that
     * starts at 2131755147.
     */
    public static final int mtrl_badge_numberless_content_description;

    public static final int mtrl_chip_close_icon_content_description;

    public static final int mtrl_exceed_max_badge_number_suffix;

    /**
     * Every value from 2131755147 to 2131755177 is used, with four blank finals among them taking
     * 155, 160, 175 and 177.
     */
    public static final int mtrl_picker_a11y_next_month = 2131755147;

    public static final int mtrl_picker_a11y_prev_month = 2131755148;

    public static final int mtrl_picker_announce_current_selection = 2131755149;

    public static final int mtrl_picker_cancel = 2131755150;

    public static final int mtrl_picker_confirm = 2131755151;

    public static final int mtrl_picker_date_header_selected = 2131755152;

    public static final int mtrl_picker_date_header_title = 2131755153;

    public static final int mtrl_picker_date_header_unselected = 2131755154;

    /**
     * Blank final, set to 2131755155. As a non-constant field, it cannot be a switch case label,
     * unlike its literal neighbours.
     */
    public static final int mtrl_picker_day_of_week_column_header;

    public static final int mtrl_picker_invalid_format = 2131755156;

    public static final int mtrl_picker_invalid_format_example = 2131755157;

    public static final int mtrl_picker_invalid_format_use = 2131755158;

    public static final int mtrl_picker_invalid_range = 2131755159;

    public static final int mtrl_picker_navigate_to_year_description;

    public static final int mtrl_picker_out_of_range = 2131755161;

    public static final int mtrl_picker_range_header_only_end_selected = 2131755162;

    public static final int mtrl_picker_range_header_only_start_selected = 2131755163;

    public static final int mtrl_picker_range_header_selected = 2131755164;

    public static final int mtrl_picker_range_header_title = 2131755165;

    public static final int mtrl_picker_range_header_unselected = 2131755166;

    public static final int mtrl_picker_save = 2131755167;

    public static final int mtrl_picker_text_input_date_hint = 2131755168;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755169;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755170;

    public static final int mtrl_picker_text_input_day_abbr = 2131755171;

    public static final int mtrl_picker_text_input_month_abbr = 2131755172;

    public static final int mtrl_picker_text_input_year_abbr = 2131755173;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755174;

    public static final int mtrl_picker_toggle_to_day_selection;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755176;

    public static final int mtrl_picker_toggle_to_year_selection;

    /**
     * Blank final, set to 2131755180 in the static block. 2131755178 and 2131755179 are unused,
     * and path_password_eye follows at 2131755181.
     */
    public static final int password_toggle_content_description;

    public static final int path_password_eye = 2131755181;

    public static final int path_password_eye_mask_strike_through = 2131755182;

    public static final int path_password_eye_mask_visible = 2131755183;

    public static final int path_password_strike_through = 2131755184;

    /**
     * The list ends with larger jumps: from 2131755184 to 2131755197, then 2131755203, the highest
     * value in the class.
     */
    public static final int search_menu_title = 2131755197;

    public static final int status_bar_notification_info_overflow = 2131755203;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
        // Assigns the fourteen blank finals once, when the class is initialized. Because these are
        // not constant variables, changing a value here reaches every class that reads the field,
        // with no recompilation. A changed literal above reaches only callers that are recompiled.
        character_counter_content_description = 2131755048;
        character_counter_overflowed_content_description = 2131755049;
        character_counter_pattern = 2131755050;
        clear_text_end_icon_content_description = 2131755052;
        error_icon_content_description = 2131755101;
        exposed_dropdown_menu_content_description = 2131755104;
        mtrl_badge_numberless_content_description = 2131755144;
        mtrl_chip_close_icon_content_description = 2131755145;
        mtrl_exceed_max_badge_number_suffix = 2131755146;
        mtrl_picker_day_of_week_column_header = 2131755155;
        mtrl_picker_navigate_to_year_description = 2131755160;
        mtrl_picker_toggle_to_day_selection = 2131755175;
        mtrl_picker_toggle_to_year_selection = 2131755177;
        password_toggle_content_description = 2131755180;
    }
}
