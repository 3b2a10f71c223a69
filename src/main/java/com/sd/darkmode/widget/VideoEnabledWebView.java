package com.sd.darkmode.widget;

import android.content.Context;
import android.util.AttributeSet;

import im.delight.android.webview.AdvancedWebView;

/**
 * The web view of the web screen. Its page scrolls are passed on as nested scrolls, so the
 * CoordinatorLayout around it can slide the bottom navigation in and out.
 */
public class VideoEnabledWebView extends AdvancedWebView {

    public VideoEnabledWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (startNestedScroll(SCROLL_AXIS_VERTICAL)) {
            dispatchNestedScroll(0, top - oldTop, 0, 0, null);
            stopNestedScroll();
        }
    }
}
