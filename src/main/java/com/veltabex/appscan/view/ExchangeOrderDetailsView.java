/*
 * View holder for an exchange order detail screen: it either inflates the order record layout
 * itself or wraps a view the caller already has, then looks up each child widget by id into public
 * fields that callers fill directly. Both constructors set view before calling find, since every
 * lookup runs against it.
 */
package com.veltabex.appscan.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltabex.appscan.R;

import frame.utils.UIUtils;

public class ExchangeOrderDetailsView {

	public Context context;
	public View view;


	public TextView tvOrderNum;
	public TextView tvOrderTime;
	public TextView tvGoodName;
	public TextView tvPrice;
	public TextView tvGoodCount;
	public TextView tvGoodTime;
	public TextView tvState;
	public TextView tvReceiver;
	public TextView tvMobile;
	public TextView tvAddress;
	public TextView tvGoodPrice;
	public ImageView ivPic;
	public ImageView iconLoc;
	public ImageView iconExp;
	public TextView tvExpHead;
	public TextView tvExpress;
	public TextView tvExpTime;
	public TextView btnGo;
	public LinearLayout layFirstView;
	public View lineOrder;

	
	public ExchangeOrderDetailsView(Context context) {
		// Inflated through UIUtils rather than the passed context, which is only stored for
		// callers.
		view=UIUtils.inflate(R.layout.activity_exchange_order_record);
		this.context=context;
		find();
	}
	
	/**
	 * The wrapped view must contain the same ids; any that cannot be found leave their field null.
	 */
	public ExchangeOrderDetailsView(View view,Context context) {
		this.view=view;
		this.context=context;
		find();
	}

	/**
	 * Each cast assumes the widget type in the layout, so a mismatch throws ClassCastException
	 * here; btnGo is looked up as a TextView, not a Button.
	 */
	private void find(){
		
		tvOrderTime = (TextView) view.findViewById(R.id.tvOrderTime);
		tvGoodPrice = (TextView) view.findViewById(R.id.tvGoodPrice);
		tvReceiver = (TextView) view.findViewById(R.id.tvReceiver);
		tvPrice = (TextView) view.findViewById(R.id.tvPrice);
		tvGoodName = (TextView) view.findViewById(R.id.tvGoodName);
		tvState = (TextView) view.findViewById(R.id.tvState);
		lineOrder = view.findViewById(R.id.lineOrder);
		tvGoodTime = (TextView) view.findViewById(R.id.tvGoodTime);
		iconExp = (ImageView) view.findViewById(R.id.iconExp);
		tvMobile = (TextView) view.findViewById(R.id.tvMobile);
		tvExpress = (TextView) view.findViewById(R.id.tvExpress);
		btnGo = (TextView) view.findViewById(R.id.btnGo);
		tvAddress = (TextView) view.findViewById(R.id.tvAddress);
		ivPic = (ImageView) view.findViewById(R.id.ivPic);
		tvOrderNum = (TextView) view.findViewById(R.id.tvOrderNum);
		tvGoodCount = (TextView) view.findViewById(R.id.tvGoodCount);
		iconLoc = (ImageView) view.findViewById(R.id.iconLoc);
		tvExpHead = (TextView) view.findViewById(R.id.tvExpHead);
		layFirstView = (LinearLayout) view.findViewById(R.id.layFirstView);
		tvExpTime = (TextView) view.findViewById(R.id.tvExpTime);
		
	}
}
