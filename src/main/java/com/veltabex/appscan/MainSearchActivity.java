/*
 * Shows a search field that is already expanded in the action bar once the options menu is built,
 * and closes the page when that field collapses. initView shows the action bar without a title or
 * up arrow, then onCreateOptionsMenu inflates the menu, expands the search item and attaches the
 * query listener. Submitted text is logged and shown as a toast, while typed changes are only
 * logged.
 */
package com.veltabex.appscan;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import frame.utils.LogU;
import frame.utils.UIUtils;

public class MainSearchActivity extends MyActionBarActivity {
	private MenuItem mMenuSearchItem; // 右上角

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.layout_listview_refresh);
		// The search field lives in the action bar, which the base activity hides.
		mActionBar.show();
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayHomeAsUpEnabled(false);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		LogU.i("搜索；" + "onCreateOptionsMenu");
		getMenuInflater().inflate(R.menu.main_search, menu);
		mMenuSearchItem = menu.findItem(R.id.action_search);
		mMenuSearchItem.setIcon(R.drawable.abc_ic_search_api_mtrl_alpha);
		// The expand listener is attached only after this call, so this first expansion never
		// reaches it and the field opens ready for typing.
		MenuItemCompat.expandActionView(mMenuSearchItem);
		SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(mMenuSearchItem);// 得到SearchView
		mSearchView.setOnQueryTextListener(new MyQueryLister());

		mSearchView.setQueryHint("关键字");
		MenuItemCompat.setOnActionExpandListener(mMenuSearchItem, new MenuItemCompat.OnActionExpandListener() {
			/* 监听actionItem的MenuItem状态 */
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				return true;
			}

			// 收起搜索框时关闭页面
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// Returning true lets the collapse go ahead. Finishing here means the page is
				// never shown without its expanded search field.
				MainSearchActivity.this.finish();
				return true;
			}
		});

		return super.onCreateOptionsMenu(menu);
	}

	private class MyQueryLister implements SearchView.OnQueryTextListener {

		// 用户输入字符点击搜索，响应此方法
		@Override
		public boolean onQueryTextSubmit(String query) {

			LogU.i("提交；" + query);
			UIUtils.showToastSafe(query);
			// Returning false leaves the SearchView's default submit handling in place after the
			// toast.
			return false;
		}

		@Override
		public boolean onQueryTextChange(String key) {
			LogU.i("搜索；" + key);

			return false;
		}

	}

	@Override
	protected void onStart() {
		LogU.i("onStart");
		super.onStart();
	}

	@Override
	protected void onPause() {
		LogU.i("onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		LogU.i("onStop");
		super.onStop();
	}

	@Override
	protected void onResume() {
		LogU.i("onResume");
		super.onResume();
	}

}
