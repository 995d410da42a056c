/*
 * Shows the details of one reserved gift order. The gift arrives as a serialized extra under
 * "base_in_data", and the current user's profile from Config fills the delivery fields. initView
 * builds the layout, injects the annotated views and fills them through initInfos, which passes
 * the gift to setTimeImage for its time, type icon and picture. The back arrow closes the screen,
 * the service row offers to open the dialer, and every click also goes on to the parent class.
 */
package com.veltabex.appscan;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltabex.appscan.adapter.GiftMineListAdapter;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.view.ZLDialog;
import com.veltabex.appscan.view.manager.ImageUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GiftMineOrderDetailsActivity extends MyActionBarActivity {

	@ViewInject(R.id.tvOrderName)
	private TextView mTvName = null;
	@ViewInject(R.id.tvOrderTime)
	private TextView mTvOrderTime = null;
	@ViewInject(R.id.tvOrderId)
	private TextView mTvOrderId = null;

	@ViewInject(R.id.tvOrderUserName)
	private TextView mTvOrderUserName = null;
	@ViewInject(R.id.tvOrderPhone)
	private TextView mTvOrderPhone = null;
	@ViewInject(R.id.tvOrderAddress)
	private TextView mTvOrderAddress = null;
	@ViewInject(R.id.tvOrderPost)
	private TextView mTvOrderPost = null;

	@ViewInject(R.id.ivOrderPic)
	private ImageView mIvPic = null;

	@ViewInject(R.id.ivType)
	private ImageView ivType = null;
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_details);
		setTitle("预定");
		// Injection must come after setContentView, since the annotated fields are looked up in
		// the layout just set, and before initInfos, which writes to them.
		ViewUtils.inject(this);
		
		// A missing extra gives null, and initInfos then leaves the gift fields untouched.
		CommodityBean.Commodity gift = (CommodityBean.Commodity) getIntent().getSerializableExtra("base_in_data");

		initInfos(gift);

		findViewById(R.id.ivTopLeft).setOnClickListener(this);
		findViewById(R.id.llServer).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeft:
			finish();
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
	
	private void initInfos(CommodityBean.Commodity gift) {
		UserInfoBean.UserInfo user = Config.userInfo();
		if (user != null) {
			mTvOrderPost.setText(user.getPost());
			mTvOrderAddress.setText(user.getAddress());
			mTvOrderUserName.setText(user.getRealname());
			String phone = user.getPhone();
			// With no phone stored, the value from getUser is shown instead.
			if (StringUtils.isEmpty(phone)) {
				phone = user.getUser();
			}
			mTvOrderPhone.setText(phone);
		} 
		if (gift != null) {
			mTvName.setText(gift.getName());
			// Appending an empty string turns the value into text, so the CharSequence form of
			// setText is used.
			mTvOrderId.setText(gift.getOnumber() + "");
			setTimeImage(gift);
		}
	}

	private void setTimeImage(CommodityBean.Commodity gift) {
		
		
		String time = "";
		try {
			
			// If buytime is empty, "0" or non-numeric, the time stays blank.
			if (!StringUtils.isEmpty(gift.getBuytime()) && !"0".equals(gift.getBuytime())) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
				// buytime is given in seconds
				time = format.format(Long.parseLong(gift.getBuytime()) * 1000);
			}
		} catch (Exception e) {}
		mTvOrderTime.setText(time);
		// A from_loc of 1 picks one icon; any other value picks the other.
		ivType.setImageResource(gift.getFrom_loc() == 1 ? R.drawable.ic_eb_unfinish : R.drawable.ic_es_unfinish);
		
		String url = gift.getImgurl();
		// The picture falls through three sources: imgurl, then the first entry of the parsed
		// imgurls list, then gift_img. A parse failure or an empty list is caught and simply moves
		// on to the next source.
		if (StringUtils.isEmpty(url)) {
			try {
				List<String> list = GiftMineListAdapter.getList(gift.getImgurls());
				url = list.get(0);
			} catch (Exception e) {}
		}
		// 二次
		if (StringUtils.isEmpty(url)) {
			try {
				url = gift.getGift_img();
			} catch (Exception e) {}
		}
		ImageUtils.setImage(mIvPic, "http://img.example//public/Uploads/Merchants/" + url, 5);
	}
}
