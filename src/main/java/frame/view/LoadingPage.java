package frame.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import frame.manager.ThreadManager;
import frame.utils.UIUtils;

/**
 * A page that shows a loading, error, empty or loaded view, chosen by what load() returns.
 * load() runs on a pool thread; the views change on the main thread. The loaded view is created
 * the first time load() succeeds.
 */
public abstract class LoadingPage extends FrameLayout {
    public enum LoadResult {
        ERROR, EMPTY, SUCCEED
    }

    private static final int STATE_UNLOADED = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_EMPTY = 3;
    private static final int STATE_SUCCEED = 4;

    private int mState = STATE_UNLOADED;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private View mSucceedView;

    public LoadingPage(Context context) {
        super(context);
        mLoadingView = new ProgressBar(context);
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mErrorView = createTextView("加载失败");
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = createEmptyView();
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showPage();
    }

    private TextView createTextView(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    protected View createEmptyView() {
        return createTextView("暂无数据");
    }

    /**
     * Loads unless a load is running or has succeeded; an error or empty result loads again.
     */
    public void show() {
        if (mState == STATE_ERROR || mState == STATE_EMPTY) {
            mState = STATE_UNLOADED;
        }
        if (mState == STATE_UNLOADED) {
            mState = STATE_LOADING;
            ThreadManager.getLongPool().execute(new Runnable() {
                @Override
                public void run() {
                    final LoadResult result = load();
                    UIUtils.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            mState = result == LoadResult.SUCCEED ? STATE_SUCCEED
                                    : result == LoadResult.EMPTY ? STATE_EMPTY : STATE_ERROR;
                            showPage();
                        }
                    });
                }
            });
        }
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                showPage();
            }
        });
    }

    private void showPage() {
        mLoadingView.setVisibility(mState == STATE_UNLOADED || mState == STATE_LOADING ? VISIBLE : GONE);
        mErrorView.setVisibility(mState == STATE_ERROR ? VISIBLE : GONE);
        mEmptyView.setVisibility(mState == STATE_EMPTY ? VISIBLE : GONE);
        if (mState == STATE_SUCCEED && mSucceedView == null) {
            mSucceedView = createLoadedView();
            addView(mSucceedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mSucceedView != null) {
            mSucceedView.setVisibility(mState == STATE_SUCCEED ? VISIBLE : GONE);
        }
    }

    public View getLoadSuccessView() {
        return mSucceedView;
    }

    /** Runs on a pool thread */
    public abstract LoadResult load();

    /** Runs on the main thread after the first successful load */
    public abstract View createLoadedView();
}
