/*
 * Shows an order form for exchanging one commodity passed in the "base_in_data" extra, and lets
 * the user change the quantity, phone number and receiver address. setViewData fills the form once
 * from the commodity and the cached Config user info. Quantity changes from the plus/minus buttons
 * and from typing all meet in changeMoneyScore, which keeps mCount and the totals in step. The two
 * edit dialogs share saveReceiverInfo, which saves to the server and then writes the new values
 * into both the views and Config. Submitting opens ExchangeBookOrderActivity for a result and
 * closes this screen when that result is 200.
 */
package com.veltabex.appscan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.ResultBean;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.request.HtUtils;
import com.lidroid.xutils.http.ResponseInfo;

import frame.utils.StringUtils;
import frame.utils.UIUtils;
import frame.utils.VerifyUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class ProductExchangeActivity extends MyActionBarActivity {
	/**
	 * Request code that tells onActivityResult the result comes from the order screen opened by
	 * submit.
	 */
	private static final int REQ_SUBMIT_ORDER = 3001;
	private TextView tvName, tvScore, tvMoney, tvPhone, tvReceiver, tvAddr,
			tvPost, tvTMoney, tvTScore, btnMinus, btnPlus,
			btnAddress, btnNewPhone;
	private EditText etCount;
	/**
	 * Upper bound on the quantity; initView replaces this default with the commodity's stock
	 * (repository).
	 */
	private int mMaxCount = 99;
	/**
	 * Last accepted quantity. Only changeMoneyScore updates it, and it stays within 1..mMaxCount.
	 */
	private int mCount = 1;
	private View llReceiver;
	private String mPriceScore;
	private String mPriceMoney;
	private CommodityBean.Commodity mCommodity;

	@Override
	protected void initView(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_product_exchange);
		this.setTitle("嘎品订单");
		mCommodity = (CommodityBean.Commodity) this.getIntent().getSerializableExtra(
				"base_in_data");
		tvName = (TextView) this.getViewById(R.id.tvName);
		etCount = (EditText) this.getViewById(R.id.etCount);
		tvScore = (TextView) this.getViewById(R.id.tvScore);
		tvMoney = (TextView) this.getViewById(R.id.tvMoney);
		tvPhone = (TextView) this.getViewById(R.id.tvPhone);
		tvReceiver = (TextView) this.getViewById(R.id.tvReceiver);
		tvAddr = (TextView) this.getViewById(R.id.tvAddr);
		tvPost = (TextView) this.getViewById(R.id.tvPost);
		tvTMoney = (TextView) this.getViewById(R.id.tvTMoney);
		tvTScore = (TextView) this.getViewById(R.id.tvTScore);
		btnMinus = (TextView) this.getViewById(R.id.btnMinus);
		btnPlus = (TextView) this.getViewById(R.id.btnPlus);
		btnAddress = (TextView) this.getViewById(R.id.btnAddress);
		btnNewPhone = (TextView) this.getViewById(R.id.btnNewPhone);
		llReceiver = this.findViewById(R.id.llReceiver);
		// Stock becomes the quantity limit used by changeMoneyScore.
		mMaxCount = mCommodity.getRepository();
		setViewData();
	}

	private void setViewData() {
		Spanned fromHtml = Html.fromHtml("<u>绑定新手机号</u>");
		btnNewPhone.setText(fromHtml);
		if (mCommodity != null) {
			tvName.setText("商品：" + mCommodity.getName());
			String phone = Config.userInfo().getPhone();
			if (!StringUtils.isEmpty(phone)) {
				tvPhone.setText(phone);
			} else {
				phone = Config.userInfo().getUser();
				tvPhone.setText(phone);
			}
			String addr = Config.userInfo().getAddress();
			String rn = Config.userInfo().getRealname();
			String post = Config.userInfo().getPost();
			// Counts only receiver name and address; the postcode does not decide the button label
			// below.
			int contains = 0;
			if (!StringUtils.isEmpty(rn)) {
				llReceiver.setVisibility(View.VISIBLE);
				tvReceiver.setText("" + rn);
				contains++;
			}
			if (!StringUtils.isEmpty(addr)) {
				llReceiver.setVisibility(View.VISIBLE);
				tvAddr.setText("" + addr);
				contains++;
			}
			if (!StringUtils.isEmpty(post)) {
				llReceiver.setVisibility(View.VISIBLE);
				tvPost.setText("" + post);
			}
			// receiver name and address both present
			if (contains >= 2) {
				btnAddress.setText("修改地址");
			}
			// Prices are kept as strings and parsed again for every total, so a value that cannot
			// be parsed leaves only that one field unset.
			mPriceScore = mCommodity.getScore();
			mPriceMoney = mCommodity.getMoney();
			tvScore.setText(mPriceScore + "枚");
			try {
				DecimalFormat df = new DecimalFormat("0.00");
				// For example, a money string of "12.5" is shown as "12.50"; a non-numeric string
				// throws, and the unit price stays blank.
				String format = df.format(Float.parseFloat(mPriceMoney));
				tvMoney.setText("￥ " + format);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The field starts at one item, so the totals start at the single-item price.
			setTotalPrice(1);
		}
	}

	/**
	 * Multiplies the unit prices by count, e.g. score "20" and money "12.5" with count 3 give 60
	 * and "37.50". Each total has its own try block, so a bad score does not stop the money total
	 * from updating.
	 */
	private void setTotalPrice(int count) {
		try {
			int scoreTotal = Integer.parseInt(mPriceScore) * count;
			tvTScore.setText(" + " + scoreTotal + "枚");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
		DecimalFormat df = new DecimalFormat("0.00");
		String format = df.format(Float.parseFloat(mPriceMoney) * count);
		tvTMoney.setText("￥ " + format);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setLiser() {
		btnPlus.setOnClickListener(this);
		btnMinus.setOnClickListener(this);
		this.findViewById(R.id.btnSubmit).setOnClickListener(this);
		this.findViewById(R.id.ivTopLeft).setOnClickListener(this);
		this.findViewById(R.id.btnNewPhone).setOnClickListener(this);
		btnAddress.setOnClickListener(this);
		etCount.addTextChangedListener(new MyTextChanger());
		// Reads the same commodity extra again and shows its bare name in tvName.
		Serializable item = this.getIntent().getSerializableExtra(
				"base_in_data");
		if (item != null) {
			CommodityBean.Commodity c = (CommodityBean.Commodity) item;
			tvName.setText(c.getName());
		}
		super.setLiser();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeft: {
			finish();
		}
			break;
		case R.id.btnSubmit: {
			clickSubmit();
		}
			break;
		case R.id.btnNewPhone: {
			changePhone();
		}
			break;
		case R.id.btnAddress: {
			addAddress();
		}
			break;
		case R.id.btnMinus: {
			changeCount(-1);
		}
			break;
		case R.id.btnPlus: {
			changeCount(1);
		}
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * Dialog that only edits the phone. The blank name, postcode and address passed on confirm
	 * mean saveReceiverInfo sends and stores the phone alone.
	 */
	private void changePhone() {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View dlogView = UIUtils.inflate(R.layout.dlog_phone_edit);
		final EditText etPhone = (EditText) dlogView
				.findViewById(R.id.etPhone);
		View.OnClickListener liser = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnCancel) {
					dialog.dismiss();
				} else {

					String phone = etPhone.getText().toString().trim();
					if (StringUtils.isEmpty(phone)) {
						UIUtils.showToastSafe("手机号不能空");
					} else {
						if (!VerifyUtils.isMobilePhoneVerify(phone)) {
							UIUtils.showToastSafe("请输入正确的手机号");
						} else {
							// The dialog is not dismissed here; saveReceiverInfo closes it only
							// when the server returns code 200, so on failure the user can retry.
							saveReceiverInfo("", "", "", phone, dialog);
						}
					}

				}
			}
		};
		dlogView.findViewById(R.id.btnConfirm).setOnClickListener(
				liser);
		dlogView.findViewById(R.id.btnCancel).setOnClickListener(
				liser);
		dialog.setContentView(dlogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/**
	 * Dialog pre-filled with the cached receiver data. Name and address are required and the
	 * postcode may be blank; the phone is passed as blank so it is left unchanged.
	 */
	private void addAddress() {

		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View dlogView = UIUtils.inflate(R.layout.dlog_address_edit);
		final EditText etName = (EditText) dlogView
				.findViewById(R.id.etName);
		final EditText etPost = (EditText) dlogView
				.findViewById(R.id.etPost);
		final EditText etAddress = (EditText) dlogView
				.findViewById(R.id.etAddress);
		String addr = Config.userInfo().getAddress();
		String rn = Config.userInfo().getRealname();
		String post = Config.userInfo().getPost();
		etName.setText(rn);
		etAddress.setText(addr);
		etPost.setText(post);
		View.OnClickListener liser = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnCancel) {
					dialog.dismiss();
				} else {
					String name, post, addr;
					name = etName.getText().toString().trim();
					post = etPost.getText().toString().trim();
					addr = etAddress.getText().toString()
							.trim();
					if (StringUtils.isEmpty(name)) {
						UIUtils.showToastSafe("收件人不能空");
					} else if (StringUtils.isEmpty(addr)) {
						UIUtils.showToastSafe("地址不能空");
					} else {
						saveReceiverInfo(name, post, addr, "",
								dialog);
					}
				}
			}
		};
		dlogView.findViewById(R.id.btnConfirm).setOnClickListener(
				liser);
		dlogView.findViewById(R.id.btnCancel).setOnClickListener(
				liser);
		dialog.setContentView(dlogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/**
	 * Shared by both dialogs. Blank arguments are left out of the request and are not written
	 * back, so each dialog changes only its own fields. For example, the phone dialog sends
	 * method, uid, type and phone only.
	 */
	protected void saveReceiverInfo(final String name, final String post,
			final String addr, final String phone, final Dialog dialog) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "docompleteinfo");
		params.put("uid", Config.userInfo().getId());
		params.put("type", "1");
		if (!StringUtils.isEmpty(addr))
			params.put("addr", addr);
		if (!StringUtils.isEmpty(post))
			params.put("post", post);
		if (!StringUtils.isEmpty(name))
			params.put("realname", name);
		if (!StringUtils.isEmpty(phone))
			params.put("phone", phone);
		// The show() here is paired with the dismiss() at the start of the callback, so the
		// indicator closes whatever the response is.
		this.show();
		HtUtils.req("/userset.php", params, ResultBean.class,
				new HtUtils.OnReqSuccess() {

					@Override
					public void onReqSuccess(ResponseInfo<String> resInfo,
							int resCode) {
						ProductExchangeActivity.this.dismiss();
						if (resInfo != null && resInfo.bean != null
								&& resInfo.bean instanceof ResultBean) {
							ResultBean bean = (ResultBean) resInfo.bean;
							// Only code 200 closes the dialog and updates the views and cache; for
							// any other code the server message is still shown as a toast.
							if (bean.getCode() == 200) {
								dialog.dismiss();
								llReceiver.setVisibility(View.VISIBLE);
								if (!StringUtils.isEmpty(addr)) {
									tvAddr.setText(addr);
									Config.userInfo().setAddress(addr);
								}
								if (!StringUtils.isEmpty(phone)) {
									tvPhone.setText(phone);
									Config.userInfo().setPhone(phone);
								}
								if (!StringUtils.isEmpty(name)) {
									tvReceiver.setText(name);
									Config.userInfo().setRealname(name);
								}
								if (!StringUtils.isEmpty(post)) {
									tvPost.setText(post);
									Config.userInfo().setPost(post);
								}
								// Hands the changed user-info object back to Config after its
								// fields were updated in place.
								Config.setUserInfo(Config.userInfo());
								btnAddress.setText("修改地址");
							}
							UIUtils.showToastSafe(bean.getMsg());
						} else {
							UIUtils.showToastSafe("保存失败");
						}
					}
				});
	}

	/**
	 * Text that cannot be parsed leaves count at 0, which takes the "at least one" branch. This
	 * check uses a fixed limit of 99, not mMaxCount.
	 */
	private void clickSubmit() {
		String countStr = etCount.getText().toString();
		int count = 0;
		try {
			count = Integer.parseInt(countStr);
		} catch (Exception e) {
		}
		if (count < 1) {
			UIUtils.showToastSafe("至少选择一个吧～");
		} else if (count > 99) {
			UIUtils.showToastSafe("最多选择99个～");
		} else {
			submit(count);
		}
	}

	private void submit(int count) {
		UserInfoBean.UserInfo userInfo = Config.userInfo();
		// Orders need both receiver name and address; without them the address dialog opens
		// instead.
		if (!StringUtils.isEmpty(userInfo.getAddress())
				&& !StringUtils.isEmpty(userInfo.getRealname())) {
			Bundle args = new Bundle();
			args.putSerializable("base_in_data", mCommodity);
			args.putInt("in_data_count", count);
			args.putInt("in_data_FROM", 1);
			Intent it = new Intent(UIUtils.getContext(),
					ExchangeBookOrderActivity.class);
			// The arguments travel as a Bundle nested under the "base_in_data" extra, not as
			// separate extras.
			it.putExtra("base_in_data", args);
			UIUtils.startActForRes(it, REQ_SUBMIT_ORDER);
		} else { // 完善地址信息
			UIUtils.showToastSafe("请先完善收货人地址信息");
			addAddress();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_SUBMIT_ORDER:
			// A result of 200 from the order screen also closes this screen.
			if (resultCode == 200) {
				finish();
			}

			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void changeCount(int offset) {
		String curStr = etCount.getText().toString();
		// An empty or non-numeric field counts from the last valid count.
		int cur = mCount;
		try {
			// For example, a field showing "5" with offset -1 gives 4.
			cur = Integer.parseInt(curStr);
		} catch (NumberFormatException e) {
		}
		cur += offset;
		changeMoneyScore(cur, true);
	}

	private void changeMoneyScore(int cur, boolean changeEditText) {
		// Both buttons are re-enabled first, so moving away from a limit turns the other button
		// back on.
		btnMinus.setEnabled(true);
		btnPlus.setEnabled(true);
		// The buttons are disabled only at the exact limits. A value outside 1..mMaxCount shows a
		// toast and leaves mCount and the totals unchanged.
		if (cur == 1) {
			btnMinus.setEnabled(false);
		}
		if (cur == mMaxCount) {
			btnPlus.setEnabled(false);
		}
		if (cur < 1) {
			UIUtils.showToastSafe("至少选择一个吧~");
		} else if (cur > mMaxCount) {
			UIUtils.showToastSafe("最多选择" + mMaxCount + "个商品~");
		} else {
			// mCount is set before setText on purpose: setText fires MyTextChanger, which then
			// sees sz equal to mCount and does not run this method a second time.
			mCount = cur;
			if (changeEditText)
				etCount.setText(cur + "");
			setTotalPrice(cur);
		}
	}

	/**
	 * Handles typed quantities. It parses on every change, and any text that is not a number,
	 * including an empty field, shows an error toast.
	 */
	private class MyTextChanger implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String szStr = s.toString();
			int repository = mCommodity.getRepository();
			try {
				int sz = Integer.parseInt(szStr);
				if (sz > repository) {
					UIUtils.showToastSafe("库存不足");
					// Writing the clamped value fires this watcher again; on that pass sz equals
					// the stock, so it is not clamped again and the totals update.
					sz = repository;
					etCount.setText(sz + "");
				}
				if (mCount != sz) {
					// Passes false because the field already holds this value.
					changeMoneyScore(sz, false);
				}
			} catch (Exception e) {
				UIUtils.showToastSafe("请输入正确的数字");
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
