package app.toast;

import com.darktwitter.mode.R;

/**
 * Colour resource ids of the toasts.
 */
final class AttrRes {
    static final int infoColor = R.color.infoColor;
    static final int successColor = R.color.successColor;
    static final int defaultTextColor = R.color.defaultTextColor;
}
