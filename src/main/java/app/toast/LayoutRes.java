package app.toast;

import com.darktwitter.mode.R;

/**
 * Layout resource id of the toast's view.
 */
final class LayoutRes {
    static final int toast_layout = R.layout.toast_layout;
}
