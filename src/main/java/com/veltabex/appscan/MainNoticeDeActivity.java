/*
 * Shows one notice or commodity as an optional image, a title and HTML content, loading the full
 * record from the server. setViewData(Intent) reads "base_in_from". For FROM_PUSH it treats
 * "base_in_data" as an id and asks /feedback.php (method message). Otherwise it treats the extra
 * as a serialized Commodity, shows its image at once and asks /gshop.php (method adinfo) with its
 * id and type. Both request callbacks render the first returned item through
 * setViewData(Commodity). onNewIntent runs the same path, so a reused screen loads the new notice.
 */
package com.veltabex.appscan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.manager.ImageUtils;
import com.lidroid.xutils.http.ResponseInfo;

import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class MainNoticeDeActivity extends MyActionBarActivity {

	/**
	 * Mode read from the current intent on each load; it is only compared inside
	 * setViewData(Intent).
	 */
	private int mFrom;
	/**
	 * Value the push receiver puts in "base_in_from" so the extra "base_in_data" is read as a
	 * String id, not a Commodity.
	 */
	public static final int FROM_PUSH = 1;
	private ImageView imageView;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_notice_details);
		setTitle("详情");
		imageView = getViewById(R.id.image);
		setViewData(getIntent());

	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent); // a recreated screen shows this notice, not the first one
		setViewData(intent);
		super.onNewIntent(intent);
	}

	private void setViewData(Intent intent){
		mFrom = intent.getIntExtra("base_in_from", 0);
		if (mFrom == FROM_PUSH) {
			String id = intent.getStringExtra("base_in_data");
			getData(id);
		}else {

			CommodityBean.Commodity data = (CommodityBean.Commodity) intent
					.getSerializableExtra("base_in_data");
			// A null Commodity makes this call send no request.
			getData(data);

			// Sets the image from the passed item before the server reply arrives; the reply does
			// not change it.
			ImageUtils.setDefaultImage(imageView, data.getImgurl());
		}
	}
	@Override
	protected void setLiser() {
		findViewById(R.id.ivTopLeft).setOnClickListener(this);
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

	/**
	 * Loads a notice by id from a push message. The callback takes the same steps as the Commodity
	 * request.
	 */
	private void getData(String id) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "message");
		params.put("id", id);
		HtUtils.req("/feedback.php", params, CommodityBean.class,
				new HtUtils.OnReqSuccess() {
					@Override
					public void onReqSuccess(ResponseInfo<String> resInfo,
											 int resCode) {
						// Covers no response, no parsed bean, and a bean of another type with one
						// generic failure toast.
						if (resInfo == null || resInfo.bean == null
								|| !(resInfo.bean instanceof CommodityBean)) {
							UIUtils.showToastSafe("请求失败！");
							return;
						}
						CommodityBean bean = (CommodityBean) resInfo.bean;
						// Only code 200 with at least one item counts as success; any other reply
						// shows the server's own message.
						if (bean.getCode() == 200
								&& bean.getDatas() != null
								&& bean.getDatas().size() > 0) {
							CommodityBean.Commodity comm = bean.getDatas().get(0);
							setViewData(comm);
						}else {
							UIUtils.showToastSafe(bean.getMsg());
						}
					}
				});
	}
	private void getData(CommodityBean.Commodity data){
		// Returns without a request or toast when there is no Commodity to look up.
		if (data != null) {

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("method", "adinfo");
			params.put("id", data.getId());
			params.put("type", data.getType());
			HtUtils.req("/gshop.php", params, CommodityBean.class,
					new HtUtils.OnReqSuccess() {
						@Override
						public void onReqSuccess(ResponseInfo<String> resInfo,
												 int resCode) {
							if (resInfo == null || resInfo.bean == null
									|| !(resInfo.bean instanceof CommodityBean)) {
								UIUtils.showToastSafe("请求失败！");
								return;
							}
							CommodityBean bean = (CommodityBean) resInfo.bean;
							if (bean.getCode() == 200
									&& bean.getDatas() != null
									&& bean.getDatas().size() > 0) {
								CommodityBean.Commodity comm = bean.getDatas().get(0);

								setViewData(comm);
							}else {
								UIUtils.showToastSafe(bean.getMsg());
							}
						}
					});
		}
	}
	private void setViewData(CommodityBean.Commodity data){
		if (data != null) {

			String imgurl = data.getImgurl();
			// An empty image URL hides the image view; a non-empty one does not change its
			// visibility.
			if (StringUtils.isEmpty(imgurl)) {
				imageView.setVisibility(View.GONE);
			}

			TextView tvTitle = getViewById(R.id.tvTitle);
			TextView tvContent = getViewById(R.id.tvContent);
			tvTitle.setText(data.getTitle());

			String content = data.getContent();
			// Empty content leaves the content view unchanged, so it keeps any text it already
			// had.
			if (!StringUtils.isEmpty(content)) {
				tvContent.setText(Html.fromHtml(content));
			}
		}
	}
}
