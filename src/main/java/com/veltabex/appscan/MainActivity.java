/*
 * Main home screen: a bottom radio-group tab bar swaps fragments built by HomeFragmentFactory into
 * the container, a search box opens result pages, and a hot-key popup offers shake, scan, camera
 * and gallery entries. On creation it checks the server for a newer version, refreshes the stored
 * user's info when one is logged in, starts push with a silent period, and launches
 * MainPlusActivity for a result. Results for CODE_REQ_TO_SCAN are passed to the current fragment,
 * and result code 205 switches to the third tab. Push intents reaching onNewIntent open the popup
 * or the capture screen, and a first-use guide overlay steps through four covers.
 */
package com.veltabex.appscan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.frag.HomeIndexPage;
import com.veltabex.appscan.frag.frame.HomeFragmentFactory;
import com.veltabex.appscan.frag.frame.MineFragment;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.FirstMain00CoverView;
import com.veltabex.appscan.view.FirstMain01CoverView;
import com.veltabex.appscan.view.FirstMain02CoverView;
import com.veltabex.appscan.view.HotKeyPopupWindow;
import com.veltabex.appscan.view.ToastCommom;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import frame.base.ActManager;
import frame.model.Prefer;
import frame.utils.LogU;
import frame.utils.NotifyDownload;
import frame.utils.PackageUtils;
import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends MyActionBarActivity implements
		HomeIndexPage.OnRefreshOk {
	/**
	 * Values of the "base_in_from" extra checked in onNewIntent; a missing extra reads as 0 and
	 * matches neither.
	 */
	public final static int FROM_PUSH = 1;//推送启动
	public final static int FROM_PUSH_NIGHT = 2;//推送启动，直接扫描

	/**
	 * Request code shared by the MainPlusActivity, CaptureActivity and CaptureResultActivity
	 * launches; onActivityResult only reacts to this code, and only to result 205.
	 */
	public static final int CODE_REQ_TO_SCAN = 30001;
	private RadioGroup mRgpIndexBot;
	/**
	 * Fragment now in R.id.container, replaced on every tab change; onActivityResult forwards to
	 * it, so it must be set before any result arrives.
	 */
	private MineFragment mCurrentFragment;
	/**
	 * Null until the first clickHotKey and recreated on each call; the btnShakePhone,
	 * btnScanPicture, llCamera and llGallery cases dismiss it, so they assume it exists.
	 */
	private HotKeyPopupWindow mHotKeyPopupWindow;
	/**
	 * Counts Next taps in the guide overlay: 1, 2 and 3 pick the cover to show; it is never reset.
	 */
	private int firstStep = 0;// 首次使用时的遮罩信息
	private EditText searchET;
	private ToastCommom mToast;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always exceed the two-second window.
	 */
	private long firstTime = 0;
	/**
	 * Shown when the search box is touched; tapping it hides the keyboard and itself, and a search
	 * action also hides it.
	 */
	private View ibtnCover;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		MobclickAgent.onEvent(this, "0200_to_homepage");
		setTitle("买 嘎 嘎");
		ibtnCover = findViewById(R.id.ibtnCover);
		ibtnCover.setOnClickListener(this);

		// Runs before MainPlusActivity is launched below, so mCurrentFragment is set when that
		// activity's result reaches onActivityResult.
		initBottomBtns();
		initSearchView();

		checkNewVersion();
		// getUserInfo reads Config.userInfo().getId(), so it is only called while a user is
		// stored.
		if (Config.userInfo() != null) {
			getUserInfo();
		}
		// 启动个推 并设置静音时段
		initPushMsg();
		Intent intent = new Intent(this, MainPlusActivity.class);
		// Started on every initView run, with CODE_REQ_TO_SCAN so its result passes through
		// onActivityResult.
		startActivityForResult(intent, CODE_REQ_TO_SCAN);

		// mToast is only used by onKeyUp for the exit hint.
		mToast = ToastCommom.createToastConfig();
	}

	private void initSearchView() {
		searchET = getViewById(R.id.searchET);
		searchET.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// An empty or all-space query skips navigation, but the cover is still hidden.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String key = searchET.getText().toString().trim();
					if (!StringUtils.isEmpty(key)) {
						UIUtils.startAct(MainSearchResultActivity.class, key);
					}
					ibtnCover.setVisibility(View.GONE);
				}
				// Returning false leaves the IME's default handling in place.
				return false;
			}
		});
		searchET.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// isOpen is only logged; the cover is shown whatever the keyboard state.
					boolean isOpen = imm.isActive(searchET);
					ibtnCover.setVisibility(View.VISIBLE);
					LogU.d("键盘状态++" + isOpen);
					break;

				default:
					break;
				}
				// Returning false lets the EditText still take the touch and gain focus.
				return false;
			}
		});
	}

	/**
	 * 接受来自通知栏的点击
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		int from = intent.getIntExtra("base_in_from", 0);
		if (from == FROM_PUSH) {
			// Avoids stacking a second popup over one already showing.
			if (mHotKeyPopupWindow==null||!mHotKeyPopupWindow.isShowing()) {
				clickHotKey();
			}
		} else if (from == FROM_PUSH_NIGHT) {
			// The night push goes straight to scanning, but only for a logged-in user; otherwise
			// it opens login instead.
			if (Config.userInfo() == null) {// 判断是否登录
				UIUtils.startAct(MainLoginActivity.class);
			} else {
				Intent inCamera = new Intent(UIUtils.getContext(),
						CaptureActivity.class);
				startActivityForResult(inCamera, CODE_REQ_TO_SCAN);
			}
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the checked tab id under the same key name as the push extra; the Bundle is
		// separate, so the two never clash.
		outState.putInt("base_in_from",
				mRgpIndexBot.getCheckedRadioButtonId());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		boolean isInFirst = false;
		int checked = savedInstanceState.getInt("base_in_from");
		// Only the first tab shows the inTop header, matching the rbtn01 case in onClick.
		if (checked == R.id.rbtn01) {
			isInFirst = true;
		}
		if (isInFirst) {
			findViewById(R.id.inTop).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.inTop).setVisibility(View.GONE);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 静音时段---初始化-PushManager
	 */
	private void initPushMsg() {
		// 使用个推来接收推送消息
		PushManager.getInstance().initialize(this.getApplicationContext());
		PushManager.getInstance().setSilentTime(this, 22, 10);
	}

	/**
	 * 首页首次打开时，逐步显示引导遮罩
	 */
	@Override
	public void onRefeshOk(List<View> views) {
		// btnNext drives the overlay steps; it is hidden again at the last step.
		final View btnNext = findViewById(R.id.btnNext);
		btnNext.setVisibility(View.VISIBLE);
		final FrameLayout rl = getViewById(R.id.first);
		View v01 = findViewById(R.id.rbtn01);
		View v02 = findViewById(R.id.rbtn02);
		View v03 = findViewById(R.id.ibtnCamera);
		View v04 = findViewById(R.id.rbtn03);
		View v05 = findViewById(R.id.rbtn04);
		// vs00 holds the four tab buttons and the camera button for the first cover; vs02 holds
		// only the camera button; the caller's views go to the second cover.
		List<View> vs00 = new ArrayList<View>();
		vs00.add(v01);
		vs00.add(v02);
		vs00.add(v03);
		vs00.add(v04);
		vs00.add(v05);
		List<View> vs02 = new ArrayList<View>();
		vs02.add(v03);
		final FirstMain00CoverView index00 = new FirstMain00CoverView(this, vs00);
		// pp 滚动广告
		final FirstMain01CoverView index01 = new FirstMain01CoverView(this, views);
		// pp 扫描
		final FirstMain02CoverView index02 = new FirstMain02CoverView(this, vs02);
		// pp 分享
		final LinearLayout index03 = new LinearLayout(UIUtils.getContext());
		// The fourth cover is built inline: a centered vertical column of two images on the
		// mhalfcover background, the second 20dp below the first.
		index03.setBackgroundColor(UIUtils.getColor(R.color.mhalfcover));
		index03.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		index03.setOrientation(LinearLayout.VERTICAL);
		ImageView imageTop = new ImageView(UIUtils.getContext());
		imageTop.setImageResource(R.drawable.text_index_0301);
		index03.addView(imageTop, 0);
		ImageView imageTop1 = new ImageView(UIUtils.getContext());
		imageTop1.setImageResource(R.drawable.text_index_0302);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = UIUtils.dip2px(20);
		index03.addView(imageTop1, 1, params);
		// Focusable and clickable so taps on the cover do not reach the screen beneath it.
		index03.setFocusable(true);
		index03.setClickable(true);
		imageTop1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rl.removeAllViews();
				// Tapping the second image closes the whole overlay and records "First_main_02" as
				// false.
				Prefer.getInstense().putBoolean("First_main_02", false);
			}
		});
		// Step 0 shows the first cover at once; each Next tap clears the frame and adds the next
		// one.
		rl.addView(index00);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl.removeAllViews();
				firstStep++;
				switch (firstStep) {
				case 1:
					rl.addView(index01);
					break;
				case 2:
					rl.addView(index02);
					break;
				case 3:
					rl.addView(index03);
					// After step 3 the button is gone, so the default branch is not reached by
					// tapping it.
					btnNext.setVisibility(View.GONE);
					break;
				default:
					break;
				}

			}
		});
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "getuserlist");
		params.put("uid", Config.userInfo().getId());
		HtUtils.req("/userset.php", params, UserInfoBean.class,
				new HtUtils.OnReqSuccess() {
					@Override
					public void onReqSuccess(ResponseInfo<String> resInfo,
							int resCode) {
						// The instanceof check guards the cast below against a response parsed
						// into another type.
						if (resInfo != null && resInfo.bean != null
								&& resInfo.bean instanceof UserInfoBean) {
							UserInfoBean bean = (UserInfoBean) resInfo.bean;
							// An empty or null data list throws here and is swallowed, leaving the
							// stored user info unchanged.
							try {
								UserInfoBean.UserInfo userInfo = bean.getDatas().get(0);
								if (userInfo != null) {
									Config.setUserInfo(userInfo);
								}
							} catch (Exception e) {
							}
						}
					}
				});

	}

	@Override
	protected void setLiser() {
		ImageView ivTopRight = getViewById(R.id.ivTopRight);
		ivTopRight.setOnClickListener(this);
		ivTopRight.setImageResource(R.drawable.icon_shake_phone);
		// 3dp is converted to pixels so the padding looks the same on every screen density.
		int dp = UIUtils.dip2px(3);
		ivTopRight.setPadding(dp, dp, dp, dp);
	}

	private void initBottomBtns() {
		// The first tab's fragment is shown before any tab is checked by the user.
		mCurrentFragment = HomeFragmentFactory.createFragment(this,
				R.id.rbtn01);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, mCurrentFragment)
				.commit();
		mRgpIndexBot = getViewById(R.id.rgpIndexBot);
		mRgpIndexBot
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						mCurrentFragment = HomeFragmentFactory.createFragment(
								MainActivity.this, checkedId);
						getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.container,
										mCurrentFragment).commit();
					}
				});

		// Tab buttons also get click listeners, so a tap both swaps the fragment through the group
		// listener and runs the title and header logic in onClick's default branch.
		findViewById(R.id.rbtn01).setOnClickListener(this);
		findViewById(R.id.rbtn02).setOnClickListener(this);
		findViewById(R.id.rbtn03).setOnClickListener(this);
		findViewById(R.id.rbtn04).setOnClickListener(this);
		findViewById(R.id.ibtnCamera).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ivTopRight:

			UIUtils.startAct(ShakePhoneActivity.class);

			// test() only builds a local map and sends nothing.
			test();
			break;
		case R.id.ivTopLeft:
			test();
			break;
		case R.id.ibtnCover:
			searchET.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchET.getWindowToken(), 0);
			v.setVisibility(View.GONE);
			break;
		case R.id.ibtnCamera:
			clickHotKey();
			break;
		case R.id.btnShakePhone:
			UIUtils.startAct(ShakePhoneActivity.class);
			// These ids are not set up in this activity; the dismiss calls assume the click came
			// from the hot-key popup.
			mHotKeyPopupWindow.dismiss();
			MobclickAgent.onEvent(ActManager.getForegroundActivity(), "0211_clk_search");
			break;
		case R.id.btnScanPicture:
			if (Config.userInfo() == null) {// 判断是否登录
				UIUtils.startAct(MainLoginActivity.class);
			} else {
				UIUtils.startActForRes(new Intent(UIUtils.getContext(),
						CaptureActivity.class), CODE_REQ_TO_SCAN);
			}
			mHotKeyPopupWindow.dismiss();

			MobclickAgent.onEvent(ActManager.getForegroundActivity(), "0210_clk_scan");
			break;
		case R.id.llCamera:// 拍照
			if (Config.userInfo() == null) {// 判断是否登录
				UIUtils.startAct(MainLoginActivity.class);
			} else {
				Intent intentTakePic = new Intent(UIUtils.getContext(),
						CaptureResultActivity.class);
				intentTakePic.putExtra("base_in_data", "");
				// "base_in_from" 1 means camera and 2 means gallery for CaptureResultActivity,
				// each with empty "base_in_data".
				intentTakePic.putExtra("base_in_from", 1);
				UIUtils.startActForRes(intentTakePic, CODE_REQ_TO_SCAN);
			}
			mHotKeyPopupWindow.dismiss();

			break;
		case R.id.llGallery:// 从图库中选择
			if (Config.userInfo() == null) {// 判断是否登录
				UIUtils.startAct(MainLoginActivity.class);
			} else {
				Intent intentPickPic = new Intent(UIUtils.getContext(),
						CaptureResultActivity.class);
				intentPickPic.putExtra("base_in_data", "");
				intentPickPic.putExtra("base_in_from", 2);
				UIUtils.startActForRes(intentPickPic, CODE_REQ_TO_SCAN);
			}
			mHotKeyPopupWindow.dismiss();
			break;
		default:
			// Defaults for every other id: header hidden and padding on; then rbtn01 restores the
			// header and rbtn04 turns padding off.
			findViewById(R.id.inTop).setVisibility(View.GONE);
			setPadding(true);
			switch (id) {
			case R.id.rbtn01:
				setTitle("买 嘎 嘎");
				findViewById(R.id.inTop).setVisibility(View.VISIBLE);
				break;
			case R.id.rbtn02:
				setTitle("嘎 兑");
				break;
			case R.id.rbtn03:
				setTitle("嘎 礼");
				break;
			case R.id.rbtn04:
				setPadding(false);
				setTitle("嘎 主");
				break;
			}
			// The factory is called again with the clicked id for onBottomClick; the null check
			// covers ids with no fragment.
			MineFragment frag = HomeFragmentFactory
					.createFragment(this, v.getId());
			if (frag != null) {
				frag.onBottomClick();
			}
			// Passes the click on to the base activity after the tab handling.
			super.onClick(v);
			break;
		}
	}

	private void test() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "sharegift");
		params.put("gid", "924");
		params.put("uid", "232");
	}

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		// Every result goes to the current fragment before this activity checks its own request
		// code.
		mCurrentFragment.onActivityResult(reqCode, resCode, data);
		switch (reqCode) {
		case CODE_REQ_TO_SCAN:
			// 跳转到礼物中心
			if (resCode == 205) {
				setTitle("礼物中心");
				findViewById(R.id.inTop).setVisibility(View.GONE);
				setPadding(true);
				mRgpIndexBot.check(R.id.rbtn03);
			}
			break;
		default:
			break;
		}
	}

	public void clickHotKey() {
		// A new popup with this activity as listener is built on each call; the old instance is
		// replaced, not reused.
		mHotKeyPopupWindow = new HotKeyPopupWindow(MainActivity.this, this);
		try {
			// Centered on the container and raised 55dp; y is 0 minus dip2px(55), so with 3 pixels
			// per dp the offset is -165 pixels.
			mHotKeyPopupWindow.showAtLocation(findViewById(R.id.container),
					Gravity.CENTER, 0, 0 - UIUtils.dip2px(55));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis();
			// Example: firstTime 0 and a press at 1,000,000 ms gives a gap over 2000, so the toast
			// shows and firstTime becomes 1,000,000; a press at 1,001,500 gives 1500, so the
			// process exits.
			if (secondTime - firstTime > 2 * 1000) {
				// 超时
				mToast.ToastShow(this,
						(ViewGroup) findViewById(R.id.toast_layout_root),
						"再按一次退出买嘎嘎");
				firstTime = secondTime;
				return true;
			} else {
				System.exit(0);
			}
		}
		// Other keys, and back if exit returns, go to the base handling.
		return super.onKeyUp(keyCode, event);
	}
	private void checkNewVersion() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "doversion");
		HtUtils.req("/update.php", params, CommodityBean.class,
				new HtUtils.OnReqSuccess() {
					@Override
					public void onReqSuccess(ResponseInfo<String> resInfo,
							int resCode) {
						if (resInfo != null && resInfo.bean != null
								&& resInfo.bean instanceof CommodityBean) {
							CommodityBean bean = (CommodityBean) resInfo.bean;
							if (bean.getCode() == 200) {
								try {
									// The server version code comes from the first item's name,
									// and its imgurl field holds the APK path; a bad number or
									// empty list is caught and printed.
									int ver_net = Integer.parseInt(bean.getDatas().get(0).getName());
									if (ver_net > PackageUtils.getVersionCode()) {
										// Example: server 13, installed 10 and a stored skip of 12
										// gives 12 < 13, so the dialog shows; a skip of 13 would
										// hide it. The default -1 means no version was skipped.
										if (Prefer.getInstense().getInt(
												"KeyCfg_jumpVer", -1) < ver_net) {
											displayUpdateDialog(bean.getDatas().get(0).getImgurl(),
													ver_net);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								// Only a non-200 code shows the failure toast; a null or mistyped
								// response shows nothing.
								UIUtils.showToastSafe("检查更新失败");
							}
						}
					}
				});

	}

	private void displayUpdateDialog(final String apk_url, final int ver_net) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("有新的版本，是否升级？");
		dialog.setPositiveButton("升级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dia, int which) {
				updateApp(apk_url);
				dia.dismiss();
			}
		});
		dialog.setNegativeButton("跳过", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int which) {
				// Skipping stores this version, so the prompt returns only for a higher one.
				Prefer.getInstense().putInt("KeyCfg_jumpVer", ver_net);
				dia.dismiss();
			}
		});
		dialog.create().show();
	}
	protected void updateApp(String apk_url) {// update apk
		NotifyDownload download = new NotifyDownload(UIUtils.getContext());
		// The relative APK path from the version check is appended to a fixed host prefix before
		// the download starts.
		String url = "http://www.shopapp.example/" + apk_url;
		download.downAndNotify(url);
	}

}
