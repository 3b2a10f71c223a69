/*
 * Slides a BottomNavigationView out of view when nested content scrolls down and back in when it
 * scrolls up. The height recorded at each layout is the distance the view is translated.
 */
package com.sd.darkmode.app;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    private int viewHeight;

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts only an axes value exactly equal to vertical, so a scroll reporting both axes is
        // not tracked.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    private void hideView(BottomNavigationView view) {
        view.clearAnimation();
        // Translating by the full height moves the bar just below its normal spot; the new
        // animation replaces any one still running.
        view.animate().translationY(viewHeight).setDuration(200);
    }

    private void showView(BottomNavigationView view) {
        view.clearAnimation();
        view.animate().translationY(0).setDuration(200);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               BottomNavigationView child,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed) {
        if (dyConsumed > 0) {
            // Scrolled down -> slide the bar out
            hideView(child);
        } else if (dyConsumed < 0) {
            // Scrolled up -> slide the bar back in
            showView(child);
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, BottomNavigationView child, int layoutDirection) {
        // Refreshed on every layout so the hide distance follows the view's current height; before
        // the first layout it is 0.
        viewHeight = child.getHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}
