/*
 * Shows the first step of booking a gift: the commodity from the intent, the user's phone and
 * receiver details from the cached Config.userInfo(), and a total priced by commodity type.
 * setViewData fills the views once after injection, and two dialogs edit the phone or the receiver
 * address, both sending through saveReceiverInfo, which on code 200 updates the views and the
 * cached user info. Submitting posts a "dobookgift" request and opens GiftBook02Activity for a
 * result with the returned order. actResultCode is shared by the order callback, onActivityResult
 * and the back button, and decides what result goes back to the caller.
 */
package com.veltabex.appscan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.ResultBean;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.request.HtUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import frame.model.Prefer;
import frame.utils.StringUtils;
import frame.utils.UIUtils;
import frame.utils.VUtils;
import frame.utils.VerifyUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/** 预订礼品第一页：描述和地址 */
public class GiftBook01Activity extends MyActionBarActivity {
	@ViewInject(R.id.tvShop)
	private TextView tvShop;
	@ViewInject(R.id.tvName)
	private TextView tvName;

	@ViewInject(R.id.tvPhone)
	private TextView tvPhone;
	@ViewInject(R.id.tvAddr)
	private TextView tvAddr;
	@ViewInject(R.id.tvPost)
	private TextView tvPost;
	@ViewInject(R.id.tvReceiver)
	private TextView tvReceiver;
	@ViewInject(R.id.llReceiver)
	private View llReceiver;

	@ViewInject(R.id.tvTotal)
	private TextView tvTotal;
	@ViewInject(R.id.btnNewPhone)
	private TextView btnNewPhone;
	@ViewInject(R.id.btnAddress)
	private TextView btnAddress;
	@ViewInject(R.id.btnSubmit)
	private TextView btnSubmit;

	/**
	 * Commodity read from the "base_in_data" extra; setViewData skips all filling when it is null,
	 * while the other methods use it directly.
	 */
	private CommodityBean.Commodity mCommodity;

	public static final String IN_DATA_COUNT = "in_data_count";
	/**
	 * Result code recorded once an order is created; onActivityResult finishes with 206 when
	 * actResultCode has reached this value.
	 */
	public static final int RES_ONLY_MAKE_ORDER = 199;
	public static final String IN_DATA_FROM = "in_data_FROM";
	/**
	 * Score and money prices kept as strings from the commodity and parsed only in setTotalPrice.
	 */
	private String mPriceScore;
	private String mPriceMoney;
	private static final int REQ_ORDER_PAY = 3001;

	/**
	 * Starts at 0, becomes RES_ONLY_MAKE_ORDER after a successful order, or any pay-screen result
	 * of 200 or more; the back button returns whatever it holds.
	 */
	private int actResultCode;

	@Override
	protected void initView(Bundle data) {
		setContentView(R.layout.activity_gift_book01);
		setTitle("预订礼物");
		ViewUtils.inject(this);
		mCommodity = (CommodityBean.Commodity) getIntent().getSerializableExtra("base_in_data");
		setViewData();
	}

	/**
	 * Quantity is fixed at 1 here; it only scales the total in setTotalPrice.
	 */
	private int count = 1;

	private void setViewData() {
		Spanned fromHtml = Html.fromHtml("<u>绑定新手机号</u>");
		btnNewPhone.setText(fromHtml);

		fromHtml = Html.fromHtml("<u>添加收货地址</u>");
		btnAddress.setText(fromHtml);

		if (mCommodity != null) {
			tvShop.setText("商家名称：" + mCommodity.getShop());
			tvName.setText("商品：" + mCommodity.getName());

			String p;
			UserInfoBean.UserInfo userInfo = Config.userInfo();
			// Falls back to the account name when no phone is stored, so the field is never left
			// for an empty phone.
			if (StringUtils.isEmpty(userInfo.getPhone())) {
				p = userInfo.getUser();
			} else {
				p = userInfo.getPhone();
			}
			tvPhone.setText(p);

			String addr = Config.userInfo().getAddress();
			String realName = Config.userInfo().getRealname();
			String post = Config.userInfo().getPost();

			// Counts real name and address only, not post code; when both are present the address
			// button switches to the "modify" label, e.g. name set and address empty gives 1 and
			// the "add" label stays.
			int textSize = 0;
			if (!StringUtils.isEmpty(realName)) {
				llReceiver.setVisibility(View.VISIBLE);
				tvReceiver.setText("" + realName);
				textSize++;
			}
			if (!StringUtils.isEmpty(addr)) {
				llReceiver.setVisibility(View.VISIBLE);
				tvAddr.setText("" + addr);
				textSize++;
			}
			if (!StringUtils.isEmpty(post)) {
				llReceiver.setVisibility(View.VISIBLE);
				tvPost.setText("" + post);
			}

			if (textSize >= 2) {
				fromHtml = Html.fromHtml("<u>修改收货地址</u>");
				btnAddress.setText(fromHtml);
			}

			// Type 3 is priced in score and labelled as a total; every other type is labelled as a
			// deposit in money.
			if (mCommodity.getType_id() != 3) {
				TextView tvTotalHeader = (TextView) findViewById(R.id.tvTotalHeader);
				tvTotalHeader.setText("订金：");
			} else {
				TextView tvTotalHeader = (TextView) findViewById(R.id.tvTotalHeader);
				tvTotalHeader.setText("总价：");
			}
			mPriceScore = mCommodity.getScore();
			mPriceMoney = mCommodity.getMoney();
			setTotalPrice(count);

			boolean isFirst = false;
			if (isFirst) {
				FrameLayout mContainer = getViewById(R.id.layFirstView);
				final ImageView image = new ImageView(UIUtils.getContext());
				mContainer.addView(image, -1, -1);
				image.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						VUtils.removeSelfFromParent(v);
						Prefer.getInstense().putBoolean("First_scan_pic_02", false);
					}
				});
			}
		}
	}

	/**
	 * Type 3 multiplies the integer score, e.g. "50" × 1 gives "50枚"; other types format the float
	 * money to two decimals, e.g. "12.5" gives "￥ 12.50". A parse failure leaves tvTotal
	 * unchanged, silently for score and with a stack trace for money.
	 */
	private void setTotalPrice(int count) {
		if (mCommodity.getType_id() == 3) {
			try {
				int total = Integer.parseInt(mPriceScore) * count;
				tvTotal.setText("" + total + "枚");
			} catch (Exception e) {
			}
		} else {
			try {
				DecimalFormat decimalFormat = new DecimalFormat("0.00");
				String p = decimalFormat.format(Float.parseFloat(mPriceMoney) * count);
				tvTotal.setText("￥ " + p);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void setLiser() {
		findViewById(R.id.ivTopLeft).setOnClickListener(this);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
		btnAddress.setOnClickListener(this);
		btnNewPhone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeft:
			// Without an order this returns 0 with the commodity attached; after an order it
			// returns RES_ONLY_MAKE_ORDER.
			setResult(actResultCode, new Intent().putExtra("base_in_data", mCommodity));
			finish();
			break;
		case R.id.btnSubmit:
			makeOrder();
			break;
		case R.id.btnNewPhone:
			changePhone();
			break;
		case R.id.btnAddress:
			addAddress();
			break;

		default:
			break;
		}
		// The superclass handler runs after every branch, including after finish() from the back
		// button.
		super.onClick(v);
	}

	/**
	 * Validates a non-empty, well-formed mobile number, then sends only the phone; the empty name,
	 * post and address make saveReceiverInfo leave those fields out.
	 */
	private void changePhone() {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View contentView = UIUtils.inflate(R.layout.dlog_phone_edit);
		final EditText etPhone = (EditText) contentView.findViewById(R.id.etPhone);

		View.OnClickListener liser = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnCancel) {
					dialog.dismiss();
				} else {
					String phone = etPhone.getText().toString().trim();
					if (StringUtils.isEmpty(phone)) {
						UIUtils.showToastSafe("手机号不能空");
						return;
					}
					if (!VerifyUtils.isMobilePhoneVerify(phone)) {
						UIUtils.showToastSafe("请输入正确的手机号");
						return;
					}
					saveReceiverInfo("", "", "", phone, dialog);
				}
			}
		};

		contentView.findViewById(R.id.btnConfirm).setOnClickListener(liser);
		contentView.findViewById(R.id.btnCancel).setOnClickListener(liser);

		dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/** 预订礼物 */
	private void makeOrder() {
		// With no cached user info the booking is dropped without any message. For type 3 an
		// address and real name are required first, and the address dialog is opened instead.
		UserInfoBean.UserInfo userInfo = Config.userInfo();
		if (userInfo != null) {
			if (mCommodity.getType_id() == 3) {
				if (StringUtils.isEmpty(userInfo.getAddress()) || StringUtils.isEmpty(userInfo.getRealname())) {
					UIUtils.showToastSafe("请先完善收货人地址信息");
					addAddress();
					return;
				}
			}
		} else {
			return;
		}

		// Disabled before the request so the order cannot be submitted twice; the callback
		// re-enables it only on failure, so after success it stays disabled.
		btnSubmit.setEnabled(false);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "dobookgift");
		params.put("gid", mCommodity.getId());
		params.put("uid", Config.userInfo().getId());

		show();
		HtUtils.req("/gift.php", params, CommodityBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(final ResponseInfo<String> resInfo, int resCode) {
				dismiss();
				// The result is handled on the UI thread posted by UIUtils, locking on the
				// commodity object while views and actResultCode change.
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						synchronized (mCommodity) {
							if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof CommodityBean) {
								CommodityBean b = (CommodityBean) resInfo.bean;
								// Success needs code 200 and a non-empty list whose first element
								// is non-null; that element is the created order passed to the pay
								// screen.
								if (b.getCode() == 200 && b.getDatas() != null && b.getDatas().size() > 0) {
									if (b.getDatas().get(0) != null) {
										UIUtils.showToastSafe("提交成功");
										goToPay(b.getDatas().get(0));
										// Set after goToPay returns; the pay screen's result
										// arrives later, so onActivityResult already sees this
										// value.
										actResultCode = RES_ONLY_MAKE_ORDER;
										return;
									}
								}
								btnSubmit.setEnabled(true);
								UIUtils.showToastSafe(b.getMsg());
							} else {
								btnSubmit.setEnabled(true);
								UIUtils.showToastSafe("请求错误");
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Unlike the incoming intent, where the commodity itself is the "base_in_data" extra, here a
	 * Bundle holding both the commodity and the order is stored under that key.
	 */
	private void goToPay(CommodityBean.Commodity order) {
		Bundle data = new Bundle();
		data.putSerializable("base_in_data", mCommodity);
		data.putSerializable("in_data_order", order);

		Intent intent = new Intent(GiftBook01Activity.this, GiftBook02Activity.class);
		intent.putExtra("base_in_data", data);
		UIUtils.startActForRes(intent, REQ_ORDER_PAY);
	}

	/** 填写收货地址的Dialog */
	private void addAddress() {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View contentView = UIUtils.inflate(R.layout.dlog_address_edit);
		final EditText etName = (EditText) contentView.findViewById(R.id.etName);
		final EditText etPost = (EditText) contentView.findViewById(R.id.etPost);
		final EditText etAddress = (EditText) contentView.findViewById(R.id.etAddress);

		// Name and address are prefilled from the cache, but the post code field always starts
		// empty.
		String addr = Config.userInfo().getAddress();
		String name = Config.userInfo().getRealname();

		etName.setText(name);
		etAddress.setText(addr);

		View.OnClickListener liser = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btnCancel) {
					dialog.dismiss();
				} else {
					String name = etName.getText().toString().trim();
					String post = etPost.getText().toString().trim();
					String addr = etAddress.getText().toString().trim();
					if (StringUtils.isEmpty(name)) {
						UIUtils.showToastSafe("收件人不能空");
						return;
					}

					// Receiver name and address are required; the post code is optional and
					// omitted from the request when blank.
					if (StringUtils.isEmpty(addr)) {
						UIUtils.showToastSafe("地址不能空");
						return;
					}
					saveReceiverInfo(name, post, addr, "", dialog);
				}
			}
		};

		contentView.findViewById(R.id.btnConfirm).setOnClickListener(liser);
		contentView.findViewById(R.id.btnCancel).setOnClickListener(liser);

		dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/** 保存收货人信息 */
	protected void saveReceiverInfo(final String name, final String post, final String addr, final String phone, final Dialog dialog) {
		// Only non-empty values are added, so the phone dialog's request carries no addr, post or
		// realname, and the address dialog's carries no phone.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "docompleteinfo");
		params.put("uid", Config.userInfo().getId());
		params.put("type", "1");

		if (!StringUtils.isEmpty(addr)) {
			params.put("addr", addr);
		}
		if (!StringUtils.isEmpty(post)) {
			params.put("post", post);
		}
		if (!StringUtils.isEmpty(name)) {
			params.put("realname", name);
		}
		if (!StringUtils.isEmpty(phone)) {
			params.put("phone", phone);
		}
		// The progress indicator shown here is dismissed first in the callback, before the result
		// is checked.
		show();
		HtUtils.req("/userset.php", params, ResultBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
				dismiss();
				if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof ResultBean) {
					final ResultBean bean = (ResultBean) resInfo.bean;
					// The dialog closes and the cached user info and the views are updated only
					// on code 200. Otherwise the dialog stays open and the server message is shown.
					if (bean.getCode() == 200) {
						dialog.dismiss();
						if (!StringUtils.isEmpty(addr)) {
							llReceiver.setVisibility(View.VISIBLE);
							tvAddr.setText(addr);
							btnAddress.setText(Html.fromHtml("<u>修改收货地址</u>"));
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
						// Each changed field was set on the cached object above; passing it back
						// stores the updated user info.
						Config.setUserInfo(Config.userInfo());
					}
					// The server message is shown for both success and failure codes; only a
					// missing or wrong-typed bean gives the fixed "save failed" text.
					UIUtils.showToastSafe(bean.getMsg());
				} else {
					UIUtils.showToastSafe("保存失败");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQ_ORDER_PAY:
			// Pay-screen results below 200 leave actResultCode unchanged, so after an order it
			// stays at 199.
			if (resultCode >= 200) {
				actResultCode = resultCode;
			}

			// Because an order has already set actResultCode to at least 199, a pay-screen result
			// finishes this screen with 206 and the commodity, e.g. a returned 0 still finishes; a
			// null intent is replaced so the extra can be added.
			if (actResultCode >= RES_ONLY_MAKE_ORDER) {
				if (data == null) {
					data = new Intent();
				}
				data.putExtra("base_in_data", mCommodity);
				setResult(206, data);
				finish();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
