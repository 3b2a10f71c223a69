/*
 * Holds view identifiers as int constants, one per ID name, for use with calls such as
 * findViewById. Toaster's buildToast inflates LayoutRes.toast_layout and looks up toast_icon and
 * toast_text in it to set the icon and the message. Like the drawable constants, each value is a
 * compile-time constant that is inlined into the classes that read it. The set never changes at
 * run time.
 */
package app.toast;

/**
 * Static fields only, listed in ASCII name order with values rising strictly in that same order,
 * so no two IDs share a value.
 */
public final class IdRes {
    /**
     * Because these are constant variables, a switch over a view's ID can use them directly as
     * case labels.
     */
    public static final int action_bar = 2131296300;
    public static final int action_bar_activity_content = 2131296301;
    public static final int action_bar_container = 2131296302;
    public static final int action_bar_root = 2131296303;
    public static final int action_bar_spinner = 2131296304;
    public static final int action_bar_subtitle = 2131296305;
    public static final int action_bar_title = 2131296306;
    public static final int action_container = 2131296307;
    public static final int action_context_bar = 2131296308;
    public static final int action_divider = 2131296309;
    public static final int action_image = 2131296310;
    public static final int action_menu_divider = 2131296311;
    public static final int action_menu_presenter = 2131296312;
    public static final int action_mode_bar = 2131296313;
    public static final int action_mode_bar_stub = 2131296314;
    public static final int action_mode_close_button = 2131296315;
    public static final int action_text = 2131296316;
    public static final int actions = 2131296317;
    public static final int activity_chooser_view_content = 2131296318;
    public static final int add = 2131296331;
    public static final int alertTitle = 2131296335;
    public static final int async = 2131296351;
    public static final int blocking = 2131296359;
    public static final int bottom = 2131296362;
    public static final int buttonPanel = 2131296378;
    public static final int checkbox = 2131296386;
    public static final int chronometer = 2131296390;
    public static final int content = 2131296409;
    public static final int contentPanel = 2131296410;
    public static final int custom = 2131296415;
    public static final int customPanel = 2131296416;
    public static final int decor_content_parent = 2131296420;
    public static final int default_activity_button = 2131296421;
    public static final int edit_query = 2131296436;
    public static final int end = 2131296438;
    public static final int expand_activities_button = 2131296445;
    public static final int expanded_menu = 2131296446;
    public static final int forever = 2131296457;
    public static final int group_divider = 2131296466;
    public static final int home = 2131296471;
    public static final int icon = 2131296473;
    public static final int icon_group = 2131296474;
    public static final int image = 2131296477;
    public static final int info = 2131296481;
    public static final int italic = 2131296484;
    public static final int left = 2131296491;
    public static final int line1 = 2131296493;
    public static final int line3 = 2131296494;
    public static final int listMode = 2131296495;
    public static final int list_item = 2131296496;
    public static final int message = 2131296517;
    public static final int multiply = 2131296548;
    public static final int none = 2131296562;
    public static final int normal = 2131296563;
    public static final int notification_background = 2131296565;
    public static final int notification_main_column = 2131296566;
    public static final int notification_main_column_container = 2131296567;
    public static final int parentPanel = 2131296578;
    public static final int progress_circular = 2131296587;
    public static final int progress_horizontal = 2131296588;
    public static final int radio = 2131296590;
    public static final int right = 2131296596;
    public static final int right_icon = 2131296597;
    public static final int right_side = 2131296598;
    public static final int screen = 2131296603;
    public static final int scrollIndicatorDown = 2131296605;
    public static final int scrollIndicatorUp = 2131296606;
    public static final int scrollView = 2131296607;
    public static final int search_badge = 2131296609;
    public static final int search_bar = 2131296610;
    public static final int search_button = 2131296611;
    public static final int search_close_btn = 2131296612;
    public static final int search_edit_frame = 2131296613;
    public static final int search_go_btn = 2131296614;
    public static final int search_mag_icon = 2131296615;
    public static final int search_plate = 2131296616;
    public static final int search_src_text = 2131296617;
    public static final int search_voice_btn = 2131296618;
    public static final int select_dialog_listview = 2131296620;
    public static final int shortcut = 2131296622;
    public static final int spacer = 2131296634;
    public static final int split_action_bar = 2131296636;
    public static final int src_atop = 2131296639;
    public static final int src_in = 2131296640;
    public static final int src_over = 2131296641;
    public static final int start = 2131296643;
    public static final int submenuarrow = 2131296648;
    public static final int submit_area = 2131296649;
    public static final int tabMode = 2131296658;
    public static final int tag_transition_group = 2131296664;
    public static final int tag_unhandled_key_event_manager = 2131296665;
    public static final int tag_unhandled_key_listeners = 2131296666;
    public static final int text = 2131296670;
    public static final int text2 = 2131296671;
    public static final int textSpacerNoButtons = 2131296673;
    public static final int textSpacerNoTitle = 2131296674;
    public static final int time = 2131296683;
    public static final int title = 2131296684;
    public static final int titleDividerNoCustom = 2131296685;
    public static final int title_template = 2131296687;
    /**
     * buildToast finds this view and casts it to ImageView, then uses the result without a null
     * check. It either sets the icon as the view's background or hides the view with GONE. So the
     * toast layout must contain an ImageView with this ID.
     */
    public static final int toast_icon = 2131296688;
    public static final int toast_root = 2131296689;
    /**
     * buildToast casts the view with this ID to TextView and sets the message, text colour,
     * typeface and size on it, with the size given in sp from textSize. So the toast layout must
     * give this ID to a TextView.
     */
    public static final int toast_text = 2131296690;
    public static final int top = 2131296694;
    public static final int topPanel = 2131296696;
    public static final int uniform = 2131296708;
    public static final int up = 2131296711;
    /**
     * This is a view ID, not a size. It is unrelated to ViewGroup.LayoutParams.WRAP_CONTENT, the
     * negative constant that CustomGridView compares the layout height against, and the two must
     * not be swapped.
     */
    public static final int wrap_content = 2131296725;
}
