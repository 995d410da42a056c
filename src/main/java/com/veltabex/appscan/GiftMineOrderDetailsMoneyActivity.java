/*
 * Shows a purchased money-type gift voucher. initView builds a GiftDetailsMoneyView, reads the
 * Commodity passed under "base_in_data" and, if one is present, copies its fields into that view
 * through setViewData. setViewData also stores the shop phone in mTelephone, which onClick later
 * reads to offer a dial, and it picks the address text, expiry line and picture with fallbacks.
 * setLiser wires the back arrow, the phone row and the service row to onClick, which passes every
 * click on to the parent class.
 */
package com.veltabex.appscan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.veltabex.appscan.adapter.GiftMineListAdapter;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.view.GiftDetailsMoneyView;
import com.veltabex.appscan.view.ZLDialog;
import com.veltabex.appscan.view.manager.ImageUtils;

import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GiftMineOrderDetailsMoneyActivity extends MyActionBarActivity {

	private GiftDetailsMoneyView mView;
	private CommodityBean.Commodity mGift;
	private String mTelephone;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		mView = new GiftDetailsMoneyView(this);
		setContentView(mView.view);
		// An extra of the wrong type is caught here, which leaves mGift null, so no view is
		// filled.
		try {
			mGift = (CommodityBean.Commodity) getIntent().getSerializableExtra("base_in_data");
		} catch (Exception e) {			}
		if (mGift!= null) {
			setViewData(mGift);
		}
	}
	
	private void setViewData(CommodityBean.Commodity gift) {
		mView.tvGoodName.setText(gift.getName());
		mView.tvGoodTime.setText(gift.getShop());
		mView.tvName.setText(gift.getName());
		// The use code is shown only when gstatus is 2; otherwise that field is left untouched.
		if (gift.getGstatus() == 2) {
			mView.tvUseCode.setText(gift.getUse_code());
		}
		if (!StringUtils.isEmpty(gift.getMoney())) {
			mView.tvGoodMoney.setText(gift.getMoney() + "元");
		}
		String shop = gift.getShop();
		String addr = gift.getAddr();
		String shop_addr = gift.getShop_addr();
		String tel = gift.getTelephone();

		if (!StringUtils.isEmpty(shop)) {
			mView.tvShop.setText(shop);
		}
		if (!StringUtils.isEmpty(addr)) {
			mView.tvAddr.setText(addr);
		} else if (!StringUtils.isEmpty(shop_addr)) {
			int dur = 200;
            AnimationDrawable anim = new AnimationDrawable();
            anim.addFrame(UIUtils.getDrawable(R.drawable.icon_arrow_f_00), dur);
            anim.addFrame(UIUtils.getDrawable(R.drawable.icon_arrow_f_01), dur);
            anim.addFrame(UIUtils.getDrawable(R.drawable.icon_arrow_f_03), dur);
            anim.addFrame(UIUtils.getDrawable(R.drawable.icon_arrow_f_04), dur);
            anim.setOneShot(false);
            mView.ivAnim.setImageDrawable(anim);
			
			mView.tvAddr.setText("点击即可进入店铺");
			
			// The drawable is attached to the ImageView before start, so the running frames are
			// drawn there.
			anim.start();
		}
		// An empty phone hides the whole phone row; otherwise the number is kept for the dial
		// dialog in onClick.
		if (StringUtils.isEmpty(tel)) {
			mView.llTel.setVisibility(View.GONE);
		} else {
			mTelephone = tel;
		}
		
		String time = "";
		try {
			time = gift.getUse_end_time();
			// Example: 1700000000 seconds becomes 1700000000000 ms. Empty, "0" or non-numeric
			// values show the label with no time.
			if (!StringUtils.isEmpty(time) && !"0".equals(time)) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
				// use_end_time is given in seconds
				time = format.format(Long.parseLong(time) * 1000);
			} else {
				time = "";
			}
		} catch (Exception e) {
			time = "";
		}
		mView.tvEndTime.setText("有效期至：" + time);
		
		String url = gift.getImgurl();
		
		// The picture uses the same three-step fallback as the order details screen: imgurl, then
		// the first parsed imgurls entry, then gift_img, with failures caught.
		if (StringUtils.isEmpty(url)) {
			try {
				List<String> imgurls = GiftMineListAdapter.getList(gift.getImgurls());
				url = imgurls.get(0);
			} catch (Exception e) {
			}
		}
		// 二次
		if (StringUtils.isEmpty(url)) {
			try {
				url = gift.getGift_img();
			} catch (Exception e) {
			}
		}
		
		ImageUtils.setImage(mView.ivPic, "http://img.example//public/Uploads/Merchants/" + url, 5);
	}
	
	@Override
	protected void setLiser() {
		// This reads mView, so initView must have run first.
		super.setLiser();
		findViewById(R.id.ivTopLeft).setOnClickListener(this);
		mView.llTel.setOnClickListener(this);
		mView.llServer.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeft:
			finish();
			break;
		case R.id.llTel:
			// Guards against an unset number. ACTION_DIAL only opens the dialer with the number
			// filled in; it places no call.
			if (!StringUtils.isEmpty(mTelephone)) {
				new ZLDialog(this).setMessage("拨打客服电话：\n" + mTelephone).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + mTelephone));
						UIUtils.startAct(intent);
					}
				}).show();
			}
			break;
		case R.id.llServer:
			new ZLDialog(this).setMessage("拨打客服电话：\n400-000-0000").setPositiveButton("确定", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:400-000-0000"));
					UIUtils.startAct(intent);
				}
			}).show();
			break;
		}
		super.onClick(v);
	}
}
