/*
 * Lets the pull-to-refresh gesture depend on a scrolling view other than the direct child.
 */
package com.draralix.gradienteditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout whose pull is decided by the scrolling view it is given.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public View scrollingView;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingView(View scrollingView) {
        this.scrollingView = scrollingView;
    }

    @Override
    public boolean canChildScrollUp() {
        // Direction -1 means up. While the view can still scroll up, the refresh pull is blocked;
        // with no view set, the pull is always allowed.
        return scrollingView != null && scrollingView.canScrollVertically(-1);
    }
}
