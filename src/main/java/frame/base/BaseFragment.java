/*
 * Base fragment that wraps subclass content in a LoadingPage. onCreateView builds the page once
 * and forwards its load, loaded-view and empty-view hooks to the methods declared here. onResume
 * calls show() every time, so the page runs its load again on each resume. The same page instance
 * is reused when the fragment's view is recreated.
 */
package frame.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import frame.utils.UIUtils;
import frame.utils.ViewUtils;
import frame.view.LoadingPage;

import java.util.List;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected LoadingPage mContentView; // 大Loading状态

	public BaseFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mContentView == null) {
			mContentView = new LoadingPage(UIUtils.getContext()) {

				@Override
				public LoadingPage.LoadResult load() {
					return BaseFragment.this.load();
				}

				@Override
				public View createLoadedView() {
					return BaseFragment.this.createLoadedView();
				}

				@Override
				protected View createEmptyView() {
					View emptyView = BaseFragment.this.createEmptyView();
					if (emptyView == null) {
						emptyView = super.createEmptyView();
					}
					return emptyView;
				}
			};
		} else {
			// On recreation the cached page may still be attached to its old parent, and it must
			// be detached before it can be returned as the new view.
			ViewUtils.removeSelfFromParent(mContentView);
		}
		return mContentView;
	}

	/**
	 * 开始加载页面
	 */
	public void show() {
		if (mContentView != null) {
			mContentView.show();
		}
	}

	@Override
	public void onResume() {
		show();
		super.onResume();
	}

	/**
	 * Maps raw data to a page state: null gives ERROR, an empty List gives EMPTY, and anything
	 * else, including a non-empty list, gives SUCCEED. For example, check(new ArrayList()) returns
	 * EMPTY.
	 */
	public LoadingPage.LoadResult check(Object obj) {
		LoadingPage.LoadResult result;
		if (obj == null) {
			result = LoadingPage.LoadResult.ERROR;
		} else {
			if (obj instanceof List) {
				List<?> list = (List<?>) obj;
				if (list.size() == 0) {
					return LoadingPage.LoadResult.EMPTY;
				}
			}
			result = LoadingPage.LoadResult.SUCCEED;
		}
		return result;
	}

	public LoadingPage getContentView() {
		return mContentView;
	}

	/** 如果需要Empty界面，则重写createEmptyView并返回该view */
	protected View createEmptyView() {
		return null;
	}

	@Override
	public void onClick(View v) {

	}

	public View getLoadSuccessView() {
		return mContentView == null ? null : mContentView.getLoadSuccessView();
	}

	/** 返回当前页面的状态 */
	protected abstract LoadingPage.LoadResult load();

	/** 创建加载成功的界面 */
	protected abstract View createLoadedView();

}
