/*
 * Tells MyPullToRefreshLayout whether the list shows its very top or very end, judged by item
 * positions and the edge of the first or last child view.
 */
package com.tortalia.printbuyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView inside MyPullToRefreshLayout: may be pulled down at its top, up at its end.
 */
public class MyPullableExpandableListView extends ExpandableListView implements MyPullToRefreshLayout.Pullable {

    public MyPullableExpandableListView(Context context) {
        super(context);
    }

    public MyPullableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // An empty list allows both pulls.
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // Position 0 alone is not enough: a negative top means the first row is partly scrolled
        // off.
        return getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        View last = getChildAt(getChildCount() - 1);
        // For example, with 20 items, last visible position 19 and its bottom at 800 in an 800 px
        // tall list, the pull is allowed.
        return getLastVisiblePosition() == getCount() - 1 && (last == null || last.getBottom() <= getHeight());
    }
}
