package frame.base.holder;

import android.view.View;

/**
 * One list row: builds its views once and binds them to the data it is given. The root view is
 * tagged with the holder so an adapter can reuse the row.
 */
public abstract class MineHolder<T> implements View.OnClickListener {
    private View mRootView;
    private T mData;

    public MineHolder() {
        mRootView = initViews();
        mRootView.setTag(this);
    }

    /** Builds the row's views and returns its root */
    public abstract View initViews();

    /** Shows getData() in the row's views */
    public abstract void refreshView(int position);

    public void setData(T data, int position) {
        mData = data;
        refreshView(position);
    }

    public T getData() {
        return mData;
    }

    public View getRootView() {
        return mRootView;
    }

    @Override
    public void onClick(View v) {
    }
}
