/*
 * A FrameLayout that stacks a success, loading, fail and empty view, each supplied by a subclass,
 * and makes one visible according to a load state. Construction builds the views and shows the
 * unloaded state, which immediately starts loadData on a long-running pool thread. Each load goes
 * through the loading state and ends at whatever loadData returns, with 0 meaning success. Every
 * visibility change is moved onto the main thread. The fragment hooks are empty here so subclasses
 * can override them.
 */
package com.veltabex.appscan.frag.frame;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import frame.manager.ThreadManager;
import frame.utils.UIUtils;

/**
 * 保存各个异步加载状态和数据显示的隔离
 */
public abstract class MineLoadingPage extends FrameLayout implements View.OnClickListener{

    /**
     * loadData returns one of these codes, or 0 for success. STATE_UNLOAD is the initial state,
     * and showing it triggers the first load.
     */
    protected static final byte STATE_LOADING = 1;
    public static final byte STATE_LOAD_FAIL = 3;
    public static final byte STATE_LOAD_EMPTY = 4;
    public static final byte STATE_LOAD_SUCCESS = 5;
    protected static final byte STATE_UNLOAD = -3;
    private View mLoadFailView;
    private View mLoadEmptyView;
    private View mLoadingView;
    private View mLoadSuccessView;
    private Fragment mFragment;
    protected int mState;

    public MineLoadingPage(Context context) {
        super(context);
        init();
    }

    /**
     * This runs inside the constructor, so the subclass create methods run before subclass field
     * initializers. Each view fills the frame (MATCH_PARENT), and views added later draw on
     * top.
     */
    private void init() {
        mState = STATE_UNLOAD;
        mLoadSuccessView = createLoadSuccessView();
        if (mLoadSuccessView != null)
            addView(mLoadSuccessView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mLoadingView = createLoadingView();
        if (mLoadingView != null)
            addView(mLoadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mLoadFailView = createLoadFailView();
        if (mLoadFailView != null)
            addView(mLoadFailView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mLoadEmptyView = createLoadEmptyView();
        if (mLoadEmptyView != null)
            addView(mLoadEmptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // resetViews calls setVisibility on the loading, fail and empty views without checking
        // them, so those three create methods must return non-null views.
        show(mState);
    }

    /**
     * The pool thread in loadDataNewThread calls this too, so the view change is posted to the
     * main thread when needed.
     */
    protected void show(final int state) {
        if(UIUtils.isRunInMainThread()){
            showView(state);
        }else{
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    showView(state);
                }
            });
        }
    }

    /**
     * Only the overlays are hidden before the chosen view is shown. After a success, a reload
     * therefore shows the loading view drawn over the still-visible list.
     */
    private void showView(int state){
        resetViews();
        switch (state) {
            case STATE_UNLOAD:
                loadDataNewThread();
                break;
            case STATE_LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_FAIL:
                mLoadFailView.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_EMPTY:
                mLoadEmptyView.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_SUCCESS:
                mLoadSuccessView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each call runs one load on ThreadManager's long pool. Two quick calls, such as a pull and a
     * tap, run two loads, and the one that finishes last sets mState.
     */
    protected void loadDataNewThread() {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                    mState = STATE_LOADING;
                    show(mState);
                    mState = loadData();
                    // 0 becomes success, and any other code is shown as given. For example,
                    // returning 4 shows the empty view.
                    mState = mState == 0 ? STATE_LOAD_SUCCESS : mState;
                    show(mState);
            }
        });
    }

    /**
     * The success view is hidden only when this flag is set and the state is unloaded. Otherwise
     * resetViews leaves it as it is.
     */
    private boolean isShowEmptyView;
    private void resetViews() {
        mLoadingView.setVisibility(GONE);
        mLoadFailView.setVisibility(GONE);
        mLoadEmptyView.setVisibility(GONE);

        if (isShowEmptyView) {
            if (mState == STATE_UNLOAD) {
                mLoadSuccessView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected abstract View createLoadSuccessView();

    protected abstract View createLoadFailView();

    protected abstract View createLoadEmptyView();

    protected abstract View createLoadingView();

    /**
     * Called on a pool thread, not the main thread. Its return value becomes the next state.
     */
    protected abstract int loadData();

    /**
     * 所在Fragment执行onStart的时候调用
     */
    public void onFragStart() {
    }

    public void onFragResume() {
    }

    public void onFragStop() {
    }

    public void onFragDestory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBotClick() {
    }

    public View getLoadSuccessView() {
        return mLoadSuccessView;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }
}
