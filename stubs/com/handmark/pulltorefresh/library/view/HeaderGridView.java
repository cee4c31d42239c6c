// Stand-in for com.handmark.pulltorefresh.library.view.HeaderGridView (a fork's extra class, not
// in the served PullToRefresh apklib): the GridView that PullToRefreshGridViewWithHeader wraps.
package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HeaderGridView extends GridView {

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
