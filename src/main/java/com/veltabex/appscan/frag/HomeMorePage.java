/*
 * Builds the account and settings tab. createLoadSuccessView inflates the layout, points most rows
 * at the shared onClick dispatcher, binds the push toggle to the push service's state and
 * schedules a one-time guide overlay. Each onFragResume first paints the user cached in Config. If
 * a user is cached, it then fetches fresh details, stores them back in Config and repaints.
 * onClick sends most rows through isLogin, while the update row runs checkNewVersion and may reach
 * updateApp.
 */
package com.veltabex.appscan.frag;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltabex.appscan.GiftMineBookListActivity;
import com.veltabex.appscan.GiftMineReceiveListActivity;
import com.veltabex.appscan.MainLoginActivity;
import com.veltabex.appscan.MoreExchangeActivity;
import com.veltabex.appscan.MoreFeedbackActivity;
import com.veltabex.appscan.MoreInviteActivity;
import com.veltabex.appscan.MoreMemberActivity;
import com.veltabex.appscan.MoreMyMsgActivity;
import com.veltabex.appscan.MorePayHelpActivity;
import com.veltabex.appscan.MoreShareSettingActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.frag.frame.MyLoadingPage;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.FirstMoreCoverView;
import com.veltabex.appscan.view.ZLDialog;
import com.veltabex.appscan.view.manager.ImageUtils;
import com.veltabex.appscan.widget.SlidButton;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import frame.base.ActManager;
import frame.model.Prefer;
import frame.utils.NotifyDownload;
import frame.utils.PackageUtils;
import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 *
 * 更多Page
 */
public class HomeMorePage extends MyLoadingPage {
	/**
	 * These view references are set once in createLoadSuccessView and read later by fillViewData
	 * and onBotClick, so they are null until that method has run.
	 */
	private TextView tvNick;
	private TextView tvScore;
	private ImageView ivAvatar;
	private ImageView ivSex;
	private ScrollView layFirstView;

	public HomeMorePage(Context context) {
		super(context);
	}

	/**
	 * Builds the page body and keeps the references that later calls repaint.
	 */
	@Override
	protected View createLoadSuccessView() {
		final View view = UIUtils.inflate(R.layout.frag_4_view);
		tvNick = (TextView) view.findViewById(R.id.tvNick);
		tvScore = (TextView) view.findViewById(R.id.tvScore);
		ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
		ivSex = (ImageView) view.findViewById(R.id.ivSex);
		layFirstView = (ScrollView) view.findViewById(R.id.slView);
		SlidButton checkPush = (SlidButton) view.findViewById(R.id.checkPush);


		final PushManager pushManager = PushManager.getInstance();
		// The toggle starts from the push service's current on/off state rather than from a stored
		// preference.
		checkPush.setChecked(pushManager.isPushTurnedOn(getContext()));
		checkPush.SetOnChangedListener(new SlidButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean checkState) {
				// Each branch re-checks the service, so turning on a service that is already on,
				// or off one that is already off, is skipped, though the toast still appears.
				if (checkState) {
					if (pushManager != null&& !pushManager.isPushTurnedOn(getContext())) {
						pushManager.turnOnPush(getContext());
					}
				} else {
					if (pushManager != null
							&& pushManager.isPushTurnedOn(getContext())) {
						pushManager.turnOffPush(getContext());
					}
				}
				UIUtils.showToastSafe((checkState ? "打开" : "关闭") + "成功");
			}
		});
		
		
		
		// Every row listed here shares this page's onClick, which dispatches on the view id.
		view.findViewById(R.id.llMsg).setOnClickListener(this);
		view.findViewById(R.id.tvPayHelp).setOnClickListener(this);
		view.findViewById(R.id.tvUpdate).setOnClickListener(this);
		view.findViewById(R.id.tvMyBook).setOnClickListener(this);
		view.findViewById(R.id.tvMember).setOnClickListener(this);
		view.findViewById(R.id.tvFriendGift).setOnClickListener(this);
		view.findViewById(R.id.tvInvite).setOnClickListener(this);
		view.findViewById(R.id.tvFeedback).setOnClickListener(this);
		view.findViewById(R.id.tvExchange).setOnClickListener(this);
		view.findViewById(R.id.tvShareSetting).setOnClickListener(this);
		view.findViewById(R.id.llTel400).setOnClickListener(this);

		String versionNam = PackageUtils.getVersionName();
		TextView tvVersion = (TextView) view.findViewById(R.id.tvVersion);
		tvVersion.setText("当前版本："+versionNam);

		// Runs last so the guide overlay can find its marker views inside the fully built layout.
		checkFirstUse(view);
		return view;
	}


	/**
	 * The guide shows while the flag is missing or true, and the flag is cleared only by tapping
	 * the overlay, so leaving without tapping shows it again next time. Showing is postponed by
	 * 200 ms after the body is built.
	 */
	private void checkFirstUse(final View view) {
		boolean firstIn = Prefer.getInstense().getBoolean("First_more_02", true);
		if (firstIn) {
			UIUtils.postDelayed(new Runnable() {
				public void run() {
					showFirstMore(view);
				}
			}, 200);
		}
	}

	/**
	 * 显示引导页
	 */
	protected void showFirstMore(View view) {
		// The four marker views go to the cover view in this order. rlCover is looked up through
		// the page itself rather than through the inflated body.
		View bookHeart = view.findViewById(R.id.bookHeart);
		View memberHeart = view.findViewById(R.id.memberHeart);
		View exchangeHeart = view.findViewById(R.id.exchangeHeart);
		View friendGiftHeart = view.findViewById(R.id.friendGiftHeart);

		List<View> vs = new ArrayList<View>();
		vs.add(bookHeart);
		vs.add(memberHeart);
		vs.add(exchangeHeart);
		vs.add(friendGiftHeart);

		FirstMoreCoverView coverView = new FirstMoreCoverView(UIUtils.getContext(), vs);
		final FrameLayout layout = (FrameLayout) findViewById(R.id.rlCover);
		layout.setVisibility(View.VISIBLE);
		layout.addView(coverView);
		coverView.setFocusable(true);
		coverView.setClickable(true);
		// A tap anywhere on the cover hides the whole container and records the flag, so
		// checkFirstUse skips the guide from then on.
		coverView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				layout.setVisibility(View.GONE);
				Prefer.getInstense().putBoolean("First_more_02", false);
			}
		});
	}

	/**
	 * The null check covers a tap that arrives before createLoadSuccessView has built the scroll
	 * view.
	 */
	@Override
	public void onBotClick() {
		if (layFirstView != null) {
			layFirstView.scrollTo(0, 0);
		}
		super.onBotClick();
	}

	/**
	 * Requests the record for the cached user's id. When the first data entry is non-null, it
	 * replaces Config's user and is painted. Any exception, such as an empty data list, is
	 * swallowed and leaves the current values on screen.
	 */
	private void getUserInfo(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "getuserlist");
		params.put("uid", Config.userInfo().getId());
		HtUtils.req("/userset.php", params, UserInfoBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(ResponseInfo<String> resInfo, int retCode) {
				if(resInfo != null && resInfo.bean != null && resInfo.bean instanceof UserInfoBean){
					UserInfoBean bean = (UserInfoBean) resInfo.bean;
					try {
						UserInfoBean.UserInfo userInfo = bean.getDatas().get(0);
						if(userInfo != null) {
							Config.setUserInfo(userInfo);
							fillViewData(userInfo);
						}
					}catch (Exception e){}
				}
			}
		});
	}

	/**
	 * Paints the cached user at once, or the placeholder when none exists. It then refreshes from
	 * the server only when a user is cached, since getUserInfo needs that user's id.
	 */
	@Override
	public void onFragResume() {
		UserInfoBean.UserInfo info = Config.userInfo();
		fillViewData(info);
		if(Config.userInfo() != null){
			getUserInfo();
		}
		super.onFragResume();
	}

	/**
	 * Null means no user is logged in: placeholder nick, score label and avatar are shown, and
	 * ivSex keeps whatever it showed before.
	 */
	private void fillViewData(UserInfoBean.UserInfo info) {
		if(info==null){
			tvNick.setText("示例商城");
			tvScore.setText("嘎币");
			ivAvatar.setImageResource(R.drawable.icon_avatar_press);
		}else {
			tvNick.setText((info.getNick() == null ? "" : info.getNick()) + "");
			tvScore.setText("嘎币：" + info.getScore() + "枚");

			// A path not starting with "http" gets the shop's base address prepended, and a path
			// starting with "http" is used unchanged. An empty or null path falls back to the
			// default avatar.
			String url = Config.userInfo().getImgurl();
			if (!StringUtils.isEmpty(url)){
				if(!url.startsWith("http")){
					url="http://www.appshop.example/"+url;
				}
				ImageUtils.setImage(ivAvatar, url, 5);
			}else {
				ivAvatar.setImageResource(R.drawable.icon_avatar_nomal);
			}
			// Sex code 1 shows the male icon, and every other value, including unknown ones, shows
			// the female icon.
			ivSex.setImageResource(info.getSex() == 1 ? R.drawable.icon_sex_male
                    : R.drawable.icon_sex_female);
		}
	}

	/**
	 * Nothing is fetched here; user data arrives through onFragResume instead.
	 */
	@Override
	protected int loadData() {
		return 0;
	}

	/**
	 * The first data entry's name carries the server's version code as an integer, and its imgurl
	 * carries the download path. For example, name "42" against installed code 41 opens the
	 * upgrade dialog, while 41 or lower shows the up-to-date toast. A non-numeric name or an empty
	 * list reaches the catch and shows the failure toast. A null or wrongly typed response shows
	 * nothing.
	 */
	private void checkNewVersion(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "doversion");
		HtUtils.req("/update.php", params, CommodityBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(ResponseInfo<String> resInfo, int retCode) {
				if(resInfo != null && resInfo.bean != null && resInfo.bean instanceof CommodityBean){
					CommodityBean bean = (CommodityBean) resInfo.bean;
					if(bean.getCode() == 200){
						try {
							int ver_net = Integer.parseInt(bean.getDatas().get(0).getName());
							int ver_curr = PackageUtils.getVersionCode();
							if(ver_net > ver_curr){
								updateApp(bean.getDatas().get(0).getImgurl());
							}else{
								UIUtils.showToastSafe("已经是最新版本");
							}
						}catch (Exception e){
							e.printStackTrace();
							UIUtils.showToastSafe("检查更新失败");
						}
					}else{
						UIUtils.showToastSafe("检查更新失败");
					}
				}
			}
		});
	}

	/**
	 * The dialog attaches to the foreground activity. Confirming joins the relative path to the
	 * site address and downloads it with a progress notification, and cancelling only closes the
	 * dialog.
	 */
	private void updateApp(final String down) {
		new AlertDialog.Builder(ActManager.getForegroundActivity())
		.setTitle("有新的版本").setMessage("有新的版本，是否升级？")
		.setPositiveButton("升级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				NotifyDownload download = new NotifyDownload(UIUtils.getContext());
				download.downAndNotify("http://www.appshop.example/"+down);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
	}

	/**
	 * Rows needing an account check isLogin and open the login screen when no user is cached.
	 * Invite, pay help and share settings open without that check. The base onClick runs after
	 * every branch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvUpdate:
			MobclickAgent.onEvent(ActManager.getForegroundActivity(),"0140_clk_update");
			UIUtils.showToastSafe("正在检查新的版本……");
			checkNewVersion();
			break;
		case R.id.llMsg:
			if(isLogin()){
				UIUtils.startAct(MoreMyMsgActivity.class);
			}else{
				UIUtils.startAct(MainLoginActivity.class);
			}
			break;
		case R.id.tvMyBook:
			if(isLogin()){
				UIUtils.startAct(GiftMineBookListActivity.class);
			}else{
				UIUtils.startAct(MainLoginActivity.class);
			}
			break;
		case R.id.tvMember:
			if(isLogin()){
				UIUtils.startAct(MoreMemberActivity.class);
			}else{
				UIUtils.startAct(MainLoginActivity.class);
			}
			break;
		case R.id.tvInvite:
			UIUtils.startAct(MoreInviteActivity.class);
			break;
		case R.id.tvFeedback:
			if(isLogin()){
				UIUtils.startAct(MoreFeedbackActivity.class);
			}else{
				UIUtils.startAct(MainLoginActivity.class);
			}
			break;
		case R.id.tvPayHelp:
			UIUtils.startAct(MorePayHelpActivity.class);
			break;
		case R.id.tvShareSetting:
			UIUtils.startAct(MoreShareSettingActivity.class);
			break;
		case R.id.tvExchange:
			if(isLogin()){
				UIUtils.startAct(MoreExchangeActivity.class);
			}else{
				UIUtils.startAct(MainLoginActivity.class);
			}
			break;
		case R.id.tvFriendGift:
			if(isLogin()){
				UIUtils.startAct(GiftMineReceiveListActivity.class);
			}else{
				UIUtils.startAct(MainLoginActivity.class);
			}
			break;
		// Confirming fills the dialer with the number; ACTION_DIAL does not place the call by
		// itself.
		case R.id.llTel400:
			new ZLDialog(this.getFragment().getActivity())
					.setMessage("拨打客服电话：\n400-000-0000")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent call = new Intent(Intent.ACTION_DIAL);
							call.setData(Uri.parse("tel:"+"400-000-0000"));
							UIUtils.startAct(call);
						}
					}).show();
			break;
		}
		super.onClick(v);
	}

	/**
	 * Login state is only whether Config holds a user, with no server check.
	 */
	public boolean isLogin() {
		return Config.userInfo() != null;
	}
}
