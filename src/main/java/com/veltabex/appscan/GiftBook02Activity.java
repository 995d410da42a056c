/*
 * Shows a checkout screen for a commodity and its order, both passed in a bundle in the launching
 * intent, and pays for the order either with points through a server call or with money through a
 * separate payment screen. initView reads the two objects and setViewData shows the unit price and
 * total for the commodity's type: type_id 3 is paid in points, and any other type is paid in
 * money. Tapping submit disables the button, and that disabled state also marks the order as paid
 * or being paid. goToPay handles points payments, while money payments go to MainPayActivity and
 * come back through onActivityResult. After a success, onPayComplete either returns 200 to the
 * caller or opens the order-to-use screen and passes on the code that screen returns; points
 * payments first need a stored address and real name, which addAddress and saveReceiverInfo
 * collect.
 */
package com.veltabex.appscan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.ResultBean;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.pay.MainPayActivity;
import com.veltabex.appscan.request.HtUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class GiftBook02Activity extends MyActionBarActivity {
	/**
	 * Value of the "base_in_from" extra meaning the caller wants the result straight back after
	 * payment, without the order-to-use screen.
	 */
	public static final int FROM_USE_ACTIVITY = 1;
	public static final String IN_DATA_ORDER = "in_data_order";
	public static final String IN_DATA_FROM = "in_data_FROM";
	public static final String IN_DATA_COUNT = "in_data_count";
	/**
	 * Result codes set for the caller: 200 after any completed payment, while 201 and 202 are
	 * passed through from the order-to-use screen.
	 */
	private static final int RES_PAY_SUCCESS = 200;
	private static final int RES_PAY_SUCCESS_USED = 201;
	private static final int RES_PAY_SUCCESS_SHARED = 202;
	/**
	 * Read from the "base_in_from" extra, 0 when absent; only the value FROM_USE_ACTIVITY changes
	 * the flow in onPayComplete.
	 */
	private int mFrom;
	/**
	 * mCommodity is the item shown and priced; mOrder supplies the order id and order number sent
	 * with both kinds of payment.
	 */
	private CommodityBean.Commodity mCommodity, mOrder;
	/**
	 * Quantity multiplied into the total; nothing here changes it from 1.
	 */
	private int count = 1;
	@ViewInject(R.id.tvName)
	private TextView tvName;
	@ViewInject(R.id.tvScore)
	private TextView tvScore;
	@ViewInject(R.id.tvTScore)
	private TextView tvTScore;
	@ViewInject(R.id.tvMoney)
	private TextView tvMoney;
	@ViewInject(R.id.tvTMoney)
	private TextView tvTMoney;
	@ViewInject(R.id.tvShop)
	private TextView tvShop;
	@ViewInject(R.id.btnSubmit)
	private TextView btnSubmit;
	/**
	 * Unit prices kept as the strings the commodity holds; they are parsed only when a total is
	 * computed or points are deducted.
	 */
	private String mPriceScore;
	private String mPriceMoney;
	private static final int REQ_TO_USE_GIFT = 3002;
	private static final int REQ_TO_PAY = 3003;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gift_book02);
		setTitle("支付");
		ViewUtils.inject(this);
		mFrom = getIntent().getIntExtra("base_in_from", 0);
		// The intent must carry a bundle under "base_in_data"; the commodity and the order both
		// come out of that bundle.
		Bundle data = getIntent().getBundleExtra("base_in_data");
		mCommodity = (CommodityBean.Commodity) data.getSerializable("base_in_data");
		mOrder = (CommodityBean.Commodity) data.getSerializable(IN_DATA_ORDER);
		setViewData();
	}

	/**
	 * Leaves the layout untouched when no commodity was passed.
	 */
	private void setViewData() {
		if (mCommodity != null) {
			btnSubmit.setText("确认支付");
			mPriceScore = mCommodity.getScore();
			mPriceMoney = mCommodity.getMoney();
			tvShop.setText("商家名称：" + mCommodity.getShop());
			tvName.setText("商品：" + mCommodity.getName());
			// Points items hide every money row and the payment choice; money items hide the
			// points row.
			if (mCommodity.getType_id() == 3) {
				findViewById(R.id.llMoney).setVisibility(View.GONE);
				findViewById(R.id.llPay).setVisibility(View.GONE);
				findViewById(R.id.tvMoneyPrompt).setVisibility(View.GONE);
				tvScore.setText(mPriceScore + "枚");

			} else {
				findViewById(R.id.llScore).setVisibility(View.GONE);
				tvMoney.setText("￥" + mPriceMoney);
			}
			setTotalPrice(count);
		}
	}

	/**
	 * Multiplies the unit price by the count: a score of "30" with count 1 shows "30枚", and a
	 * money price of "12.5" shows "￥ 12.50"; an unparsable price leaves the total text as the
	 * layout set it.
	 */
	private void setTotalPrice(int count) {
		if (mCommodity.getType_id() == 3) {
			try {
				int score = Integer.parseInt(mPriceScore);
				int tScore = score * count;
				tvTScore.setText(tScore + "枚");
			} catch (Exception e) {
			}
		} else {
			try {
				// The "0.00" pattern always prints two decimals, so 4.333 × 3 = 12.999 shows as
				// 13.00.
				DecimalFormat df = new DecimalFormat("0.00");
				float money = Float.parseFloat(mPriceMoney);
				float tMoney = money * count;
				tvTMoney.setText("￥ " + df.format(tMoney));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void setLiser() {
		findViewById(R.id.ivTopLeft).setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
	}

	/**
	 * Both the top-left button and the back key go through onToFinish, so leaving always checks
	 * the payment state.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeft:
			onToFinish();
			break;
		case R.id.btnSubmit:
			// Stays disabled while a payment is running or done. The failure paths and the address
			// prompt enable it again. onToFinish reads the enabled state as "not paid yet".
			btnSubmit.setEnabled(false);
			// Money payments hand the price, the item name (sent as both name and description) and
			// the order id and number to the payment screen, tagged with from-code 2.
			if (mCommodity.getType_id() == 3) {
				goToPay();
			} else {
				Bundle data = new Bundle();
				data.putSerializable("base_in_data", mCommodity);
				data.putString("in_money", mPriceMoney);
				data.putString("in_name", mCommodity.getName());
				data.putString("in_desc", mCommodity.getName());
				data.putString("in_order_id", mOrder.getId());
				data.putString("in_order_num", mOrder.getOrder_num());
				Intent intent = new Intent(UIUtils.getContext(), MainPayActivity.class);
				intent.putExtra("base_in_data", data);
				intent.putExtra("base_in_from", 2);
				UIUtils.startActForRes(intent, REQ_TO_PAY);
			}
			break;

		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * Sends a "dorealpay" request with the order id and user id and shows progress until the
	 * reply, which is handled on the UI thread because it touches views.
	 */
	private void goToPay() {
		UserInfoBean.UserInfo userInfo = Config.userInfo();
		if (userInfo != null) {

			if (mCommodity.getType_id() == 3) {
				// A missing address or real name stops the payment, re-enables submit and opens
				// the address dialog, so the user must tap submit again after saving.
				if ((StringUtils.isEmpty(userInfo.getAddress()) || StringUtils.isEmpty(userInfo.getRealname()))) {
					UIUtils.showToastSafe("请先完善收货人地址信息");
					btnSubmit.setEnabled(true);
					addAddress();
					return;
				}
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("method", "dorealpay");
			params.put("orderid", mOrder.getId());
			params.put("uid", userInfo.getId());

			show();
			HtUtils.req("/pay.php", params, CommodityBean.class, new HtUtils.OnReqSuccess() {
				@Override
				public void onReqSuccess(final ResponseInfo<String> resInfo, int resCode) {
					UIUtils.post(new Runnable() {
						@Override
						public void run() {
							dismiss();
							synchronized (mCommodity) {
								// 支付完成
								if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof CommodityBean) {
									CommodityBean b = (CommodityBean) resInfo.bean;
									// Success needs code 200 and at least one returned item; the
									// first item becomes the paid order passed to onPayComplete.
									if (b.getCode() == 200 && b.getDatas() != null && b.getDatas().size() > 0) {
										try {
											// Deducts the price from the locally held points by
											// passing a negative amount; if the price does not
											// parse, success is still reported and nothing is
											// deducted.
											Config.useScore(-Integer.parseInt(mPriceScore));
										} catch (Exception e) {
										}
										UIUtils.showToastSafe("支付成功");
										onPayComplete(b.getDatas().get(0));
									} else {
										btnSubmit.setEnabled(true);
										UIUtils.showToastSafe(b.getMsg());
									}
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
	}

	/**
	 * Stays 0 until onPayComplete sets 200; onToFinish returns whatever value it holds.
	 */
	private int resCode;

	/**
	 * The "from use" flow ends here with code 200, while the other flow marks the item's status as
	 * 2 and opens the order-to-use screen, whose result is handled in onActivityResult.
	 */
	private void onPayComplete(CommodityBean.Commodity commodity) {
		resCode = RES_PAY_SUCCESS;
		if (mFrom == FROM_USE_ACTIVITY) {// 直接用
			setResult(resCode);
			finish();
		} else {// 从预定来
			commodity.setStatus(2);
			Intent intent = new Intent(this, GiftMineOrderToUseActivity.class);
			intent.putExtra("base_in_data", commodity);
			UIUtils.startActForRes(intent, REQ_TO_USE_GIFT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The payment is already done, so any code other than 201 or 202, including a cancel, is
		// reported as 200, and this screen closes with the commodity attached.
		case REQ_TO_USE_GIFT:// 从我的订单释放出来
			int resCode = RES_PAY_SUCCESS;
			if (resultCode == RES_PAY_SUCCESS_USED) {
				resCode = RES_PAY_SUCCESS_USED;
			} else if (resultCode == RES_PAY_SUCCESS_SHARED) {
				resCode = RES_PAY_SUCCESS_SHARED;
			}
			setResult(resCode, new Intent().putExtra("base_in_data", mCommodity));
			finish();
			break;
		case REQ_TO_PAY:
			// The payment screen reports success with 200; the order passed in at start is then
			// used as the paid item, because no server reply item exists on this path.
			if (resultCode == RES_PAY_SUCCESS) {
				onPayComplete(mOrder);
			} else {
				btnSubmit.setEnabled(true);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The dialog starts with the stored name and address, and the postcode starts empty; confirm
	 * needs a non-empty name and address, and the dialog closes only once the save succeeds.
	 */
	private void addAddress() {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View contentView = UIUtils.inflate(R.layout.dlog_address_edit);

		final EditText etName = (EditText) contentView.findViewById(R.id.etName);
		final EditText etPost = (EditText) contentView.findViewById(R.id.etPost);
		final EditText etAddress = (EditText) contentView.findViewById(R.id.etAddress);
		String address = Config.userInfo().getAddress();
		String name = Config.userInfo().getRealname();
		etName.setText(name);
		etAddress.setText(address);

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
					} else if (StringUtils.isEmpty(addr)) {
						UIUtils.showToastSafe("地址不能空");
					} else {
						saveReceiverInfo(name, post, addr, "", dialog);
					}
				}
			}
		};
		contentView.findViewById(R.id.btnConfirm).setOnClickListener(liser);
		contentView.findViewById(R.id.btnCancel).setOnClickListener(liser);
		dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	/**
	 * Sends a "docompleteinfo" request of type 1 with only the non-empty fields, so the empty
	 * phone passed from addAddress is never sent; on code 200 the same fields are copied into the
	 * cached user info and stored.
	 */
	protected void saveReceiverInfo(final String name, final String post, final String addr, final String phone,
			final Dialog dialog) {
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

		show();
		HtUtils.req("/userset.php", params, ResultBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(final ResponseInfo<String> resInfo, int resCode) {
				dismiss();
				String msg = "保存失败";
				if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof ResultBean) {
					ResultBean bean = (ResultBean) resInfo.bean;
					if (bean.getCode() == 200) {
						dialog.dismiss();
						if (!StringUtils.isEmpty(addr)) {
							Config.userInfo().setAddress(addr);
						}
						if (!StringUtils.isEmpty(phone)) {
							Config.userInfo().setPhone(phone);
						}
						if (!StringUtils.isEmpty(name)) {
							Config.userInfo().setRealname(name);
						}
						if (!StringUtils.isEmpty(post)) {
							Config.userInfo().setPost(post);
						}
						// Saves the updated user info.
						Config.setUserInfo(Config.userInfo());
					}
					// Any parsed reply shows the server's message, whether or not it succeeded;
					// the fixed failure text is shown only when no reply bean arrived.
					msg = bean.getMsg();
				}
				UIUtils.showToastSafe(msg);
			}
		});
	}

	/**
	 * Consumes the back key so onToFinish decides whether to ask before closing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onToFinish();
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	/**
	 * An enabled submit button means nothing is paid, so the user must confirm and the screen
	 * closes without a result; otherwise it returns resCode with the commodity.
	 */
	private void onToFinish() {
		if (btnSubmit.isEnabled()) {
			new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).setNegativeButton("取消", null).setMessage("订单未支付，只有成功支付后才能确认抢到礼物哦，要退出吗？").show();
		} else {
			setResult(resCode, new Intent().putExtra("base_in_data", mCommodity));
			finish();
		}
	}
}
