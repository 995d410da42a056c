// Replacement for Android-PullToRefresh's PullToRefreshBase (the library is not served): a vertical LinearLayout
// around the refreshable view; a drag past its top (or bottom) edge, where the mode allows, calls OnRefreshListener2.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

    /**
     * Only two modes exist here; the Android-PullToRefresh Mode also has DISABLED, PULL_FROM_END
     * and MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView mHeader;
    private final TextView mFooter;
    private final V mRefreshableView;
    private final int mTouchSlop;
    private final int mPullDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<V> mListener;
    private boolean mRefreshing;
    private float mDownY;
    // 1 while pulling from the start, -1 from the end, 0 otherwise
    private int mPulling;

    /**
     * The ptr attributes from layout XML, such as ptrMode, are not read here, unlike the library,
     * which takes its mode from them; the mode stays PULL_FROM_START until setMode is called.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = (int) (50 * getResources().getDisplayMetrics().density);
        mHeader = label(context);
        mFooter = label(context);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addLabels(mRefreshableView, mHeader, mFooter);
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    /** Places the header above and the footer below the refreshable view. */
    protected void addLabels(V refreshableView, View header, View footer) {
        super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView label(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setVisibility(GONE);
        return tv;
    }

    /** Children declared in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public final V getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<V> listener) {
        mListener = listener;
    }

    /** Shows the refreshing state and, on the next turn of the main loop, calls onPullDownToRefresh. */
    public void setRefreshing() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        showLabel(1, "正在刷新...");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPullDownToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        showLabel(0, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = ev.getY();
            mPulling = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            mPulling = pullDirection(ev.getY() - mDownY);
            return mPulling != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownY = ev.getY();
            mPulling = 0;
            return true;
        case MotionEvent.ACTION_MOVE:
            if (mPulling == 0) {
                mPulling = pullDirection(dy);
            }
            if (mPulling != 0) {
                boolean past = mPulling * dy >= mPullDistance;
                if (mPulling == 1) {
                    showLabel(1, past ? "松开刷新" : "下拉刷新");
                } else {
                    showLabel(-1, past ? "松开加载" : "上拉加载");
                }
            }
            return true;
        case MotionEvent.ACTION_UP:
            int pulling = mPulling;
            mPulling = 0;
            if (pulling != 0 && pulling * dy >= mPullDistance) {
                mRefreshing = true;
                if (pulling == 1) {
                    showLabel(1, "正在刷新...");
                    if (mListener != null) {
                        mListener.onPullDownToRefresh(this);
                    }
                } else {
                    showLabel(-1, "正在加载...");
                    if (mListener != null) {
                        mListener.onPullUpToRefresh(this);
                    }
                }
            } else {
                showLabel(0, null);
            }
            return true;
        case MotionEvent.ACTION_CANCEL:
            mPulling = 0;
            showLabel(0, null);
            return true;
        }
        return false;
    }

    private int pullDirection(float dy) {
        boolean start = mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
        boolean end = mMode == Mode.BOTH;
        if (dy > mTouchSlop && start && !mRefreshableView.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -mTouchSlop && end && !mRefreshableView.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    /** which: 1 shows the header, -1 the footer, 0 hides both. */
    private void showLabel(int which, String text) {
        mHeader.setText(which == 1 ? text : null);
        mHeader.setVisibility(which == 1 ? VISIBLE : GONE);
        mFooter.setText(which == -1 ? text : null);
        mFooter.setVisibility(which == -1 ? VISIBLE : GONE);
    }
}
