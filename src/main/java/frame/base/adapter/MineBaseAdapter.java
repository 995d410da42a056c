/*
 * Base adapter over a list given at construction. The count treats a null list as empty, and the
 * item id is the position. The listView argument is not stored. Subclasses supply getView.
 */
package frame.base.adapter;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import frame.base.holder.MineHolder;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class MineBaseAdapter<T> extends BaseAdapter {
    protected List<T> mDatas;
    /** Holders bound to rows so far */
    protected Set<MineHolder<T>> mDisplayedHolders = new LinkedHashSet<MineHolder<T>>();

    public MineBaseAdapter(AbsListView listView, List<T> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list yields 0 rows, so the list shows nothing instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
