/*
 * Shows search results for a keyword passed in the launching intent and lets the user search again
 * on the same screen. initView puts the keyword in the search box and hands it to a HomeSearchFrag
 * placed in the container. The editor listener set up in setLiser then passes each new non-empty
 * keyword to that same fragment through refreshData. For this reason searchEt and homeSearchFrag
 * must exist before setLiser runs.
 */
package com.veltabex.appscan;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.veltabex.appscan.fragenhance.HomeSearchFrag;

import frame.utils.StringUtils;

/**
 * 搜索页面
 *
 */
public class MainSearchResultActivity extends MyActionBarActivity {
	private EditText searchEt;
	private HomeSearchFrag homeSearchFrag;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_search);
		searchEt = getViewById(R.id.searchET);
		String key = getIntent().getStringExtra("base_in_data");
		searchEt.setText(""+key);
		// Puts the cursor after the initial keyword.
		searchEt.setSelection(key.length());
		// Makes the keyboard's action key a search key, which is the action the listener below
		// reacts to.
		searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		
		homeSearchFrag = new HomeSearchFrag();
		homeSearchFrag.setKey(key);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, homeSearchFrag).commit();
	}

	@Override
	protected void setLiser() {
		findViewById(R.id.ivTopLeft).setOnClickListener(this);
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String key = searchEt.getText().toString().trim();
					// Blank input is ignored and the keyboard stays open.
					if(!StringUtils.isEmpty(key)){
						homeSearchFrag.refreshData(key);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
					}
				}
				// Returning false leaves the editor action unconsumed, so default handling still
				// runs.
				return false;
			}
		});
		super.setLiser();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeft:
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

}
