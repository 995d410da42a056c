/*
 * List adapter that reuses the MineHolder stored as a row view's tag, or asks the subclass for a
 * new one when there is none. It then binds the item at that position and returns the holder's
 * root view.
 */
package frame.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import frame.base.holder.MineHolder;

import java.util.List;

public abstract class MineAdapter<T> extends MineBaseAdapter<T> {
	protected AbsListView mListView;

	public MineAdapter(AbsListView list, List<T> datas) {
		super(list, datas);
		mListView = list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MineHolder<T> holder;
		if (convertView == null || !(convertView.getTag() instanceof MineHolder<?>)) {
			holder = getViewHolder(position);
		} else {
			holder = (MineHolder<T>) convertView.getTag();
		}
		// Each bound holder is also recorded in the inherited displayed-holders collection.
		mDisplayedHolders.add(holder);
		holder.setData(getItem(position), position);
		return holder.getRootView();
	}

	public abstract MineHolder<T> getViewHolder(int position);
}
