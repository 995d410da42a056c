/*
 * Holds the child views of the activity_gift_book layout as public fields. The view is built
 * either by inflating that layout or by wrapping a view the caller supplies, and every field is
 * resolved once in find().
 */
package com.veltabex.appscan.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltabex.appscan.R;

import frame.utils.UIUtils;

public class GiftBookView {
    public View view;
    public Context context;

    /**
     * The layout is inflated through UIUtils rather than the given context, which is only stored.
     */
    public GiftBookView(Context context) {
        view = UIUtils.inflate(
                R.layout.activity_gift_book);
        this.context = context;

        find();
    }

    /**
     * Wraps a view inflated elsewhere, which should carry the same ids, or the matching fields
     * stay null.
     */
    public GiftBookView(View v, Context ctx) {
        this.view = v;
        this.context = ctx;

        find();
    }

	/**
	 * view must be set before this runs. A missing id leaves its field null, and a view whose type
	 * differs from its cast throws ClassCastException.
	 */
	private void find() {
		rbtn01 = (RadioButton) view.findViewById(R.id.rbtn01);
		rgp = (RadioGroup) view.findViewById(R.id.rgp);
		rbtn02 = (RadioButton) view.findViewById(R.id.rbtn02);
		tvTMoney = (TextView) view.findViewById(R.id.tvTMoney);
		tvScore = (TextView) view.findViewById(R.id.tvScore);
		tvCount = (TextView) view.findViewById(R.id.tvCount);
		tvName = (TextView) view.findViewById(R.id.tvName);
		layFirstView = (LinearLayout) view.findViewById(R.id.layFirstView);
		btnSubmit = (TextView) view.findViewById(R.id.btnSubmit);
		tvTScore = (TextView) view.findViewById(R.id.tvTScore);
		tvMoney = (TextView) view.findViewById(R.id.tvMoney);
	}
	public TextView tvMoney;
	public LinearLayout layFirstView;
	public TextView tvName;
	public TextView tvScore;
	public TextView btnSubmit;
	public RadioButton rbtn01;
	public RadioGroup rgp;
	public RadioButton rbtn02;
	public TextView tvCount;
	public TextView tvTMoney;
	public TextView tvTScore;
}
