// Replacement for Android-PullToRefresh's PullToRefreshListView (the library is not served): PullToRefreshBase
// around a ListView whose header and footer rows hold the refresh labels.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs are dropped here, so list attributes from layout XML have no effect, unlike
        // the library, which builds its list with them.
        return new ListView(context);
    }

    @Override
    protected void addLabels(ListView listView, View header, View footer) {
        FrameLayout top = new FrameLayout(getContext());
        top.addView(header);
        listView.addHeaderView(top, null, false);
        FrameLayout bottom = new FrameLayout(getContext());
        bottom.addView(footer);
        listView.addFooterView(bottom, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
