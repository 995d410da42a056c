/*
 * Main screen with a bottom tab bar, a top bar and a pop-up menu for starting a scan. initView
 * sets the layout and then runs initViewDatas, which puts the first tab's fragment in the
 * container and wires the tabs, refreshes the stored user, starts push and asks for a location. A
 * launch or new intent marked as coming from a push opens the same pop-up as the camera button.
 * The pop-up is built with this activity as its listener, so its item clicks reach onClick, which
 * sends users without a stored login to the login screen.
 */
package com.veltabex.appscan.fragenhance;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.veltabex.appscan.CaptureActivity;
import com.veltabex.appscan.CaptureResultActivity;
import com.veltabex.appscan.MainLoginActivity;
import com.veltabex.appscan.MyActionBarActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.ShakePhoneActivity;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.frag.frame.HomeFragmentFactory;
import com.veltabex.appscan.frag.frame.MineFragment;
import com.veltabex.appscan.model.MyLocationInfo;
import com.veltabex.appscan.model.UserInfoBean;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.HotKeyPopupWindow;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import frame.base.ActManager;
import frame.base.BaseFragment;
import frame.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends MyActionBarActivity {
    /**
     * Fragment last placed in R.id.container; replaced on every tab check change.
     */
    private BaseFragment mCurrentFragment;
    private View ibtnCover;
    /**
     * Latest pop-up shown by clickHotKey, null until the first call. onNewIntent reads it and the
     * pop-up item branches of onClick dismiss it.
     */
    private PopupWindow mHotKeyPopupWindow;
    private RadioGroup mRgpIndexBot;
    private int firstStep = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, and the cover's listener is set
        // before initViewDatas wires the rest.
        setContentView(R.layout.activity_main);
        ibtnCover = findViewById(R.id.ibtnCover);
        ibtnCover.setOnClickListener(this);

        //init views/datas
        initViewDatas();


    }

    @Override
    protected void setLiser() {
        // INVISIBLE rather than GONE keeps the left slot's space, so the title's place does not
        // shift.
        findViewById(R.id.ivTopLeft).setVisibility(View.INVISIBLE);

        ImageView ivTopRight = getViewById(R.id.ivTopRight);
        ivTopRight.setOnClickListener(this);
        ivTopRight.setImageResource(R.drawable.icon_shake_phone);
        // The shake icon gets 5 dp of padding on each side, which shrinks the drawn image inside
        // its bounds.
        int padding = UIUtils.dip2px(5);
        ivTopRight.setPadding(padding, padding, padding, padding);
    }

    private void initViewDatas() {
        initBottomBtns();
        initUserInfo();
        initPushMsg();


        //请求定位
        MyLocationInfo.requestLocation(null);


        //触发传递intent参数
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                onNewIntent(getIntent());
            }
        }, 1000);

    }

    public static final int FROM_PUSH = 1;

    @Override
    protected void onNewIntent(Intent intent) {
        int base_in_from = intent.getIntExtra("base_in_from", 0);
        // Only base_in_from equal to 1 acts; a missing extra reads as 0 and falls through to the
        // super call.
        if (base_in_from == FROM_PUSH) {
            // Opens the pop-up only when none exists or the last one is closed, so repeated push
            // intents do not stack pop-ups.
            if (mHotKeyPopupWindow == null || !mHotKeyPopupWindow.isShowing()) {
                clickHotKey();
            }
        }
        super.onNewIntent(intent);
    }

    private void initPushMsg() {
        PushManager.getInstance().initialize(this.getApplicationContext());
        // The push SDK is initialized with the application context, not the activity, before its
        // silent period is set.
        PushManager.getInstance().setSilentTime(this, 22, 10);
    }

    private void initBottomBtns() {
        // The first tab's fragment is installed directly, because the check-change listener is set
        // after this and so fires only on later tab changes.
        mCurrentFragment = HomeFragFactory.createFrag(R.id.rbtn01);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mCurrentFragment).commit();
        mRgpIndexBot = getViewById(R.id.rgpIndexBot);
        mRgpIndexBot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mCurrentFragment = HomeFragFactory.createFrag(checkedId);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, mCurrentFragment).commit();
            }
        });

        // Tab buttons also get click listeners, so a tap reaches onClick's default branch as well
        // as the check-change listener.
        findViewById(R.id.rbtn01).setOnClickListener(this);
        findViewById(R.id.rbtn02).setOnClickListener(this);
        findViewById(R.id.rbtn03).setOnClickListener(this);
        findViewById(R.id.rbtn04).setOnClickListener(this);
        findViewById(R.id.ibtnCamera).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.ivTopRight:
                UIUtils.startAct(ShakePhoneActivity.class);

                break;
            case R.id.ivTopLeft:
                break;
            case R.id.ibtnCover:
                v.setVisibility(View.GONE);
                break;
            case R.id.ibtnCamera:
                clickHotKey();
                break;

            case R.id.llCamera:
                // Without a stored user the login screen opens; in either case the pop-up is
                // dismissed afterwards.
                if (Config.userInfo() == null) {
                    UIUtils.startAct(MainLoginActivity.class);
                } else {
                    Intent intent1 = new Intent(UIUtils.getContext(), CaptureResultActivity.class);
                    intent1.putExtra("base_in_data", "");
                    // 1 marks a camera start and 2 (gallery branch) a gallery start for
                    // CaptureResultActivity; both send empty data and request code 30001.
                    intent1.putExtra("base_in_from", 1);
                    UIUtils.startActForRes(intent1, CODE_REQ_TO_SCAN);
                }

                mHotKeyPopupWindow.dismiss();
                break;
            case R.id.llGallery:
                if (Config.userInfo() == null) {
                    UIUtils.startAct(MainLoginActivity.class);
                } else {
                    Intent intent2 = new Intent(UIUtils.getContext(), CaptureResultActivity.class);
                    intent2.putExtra("base_in_data", "");
                    intent2.putExtra("base_in_from", 2);
                    UIUtils.startActForRes(intent2, CODE_REQ_TO_SCAN);
                }

                mHotKeyPopupWindow.dismiss();
                break;
            case R.id.btnScanPicture:
                if (Config.userInfo() == null) {
                    UIUtils.startAct(MainLoginActivity.class);
                } else {
                    Intent intent3 = new Intent(UIUtils.getContext(), CaptureActivity.class);
                    UIUtils.startActForRes(intent3, CODE_REQ_TO_SCAN);
                }

                mHotKeyPopupWindow.dismiss();

                // The analytics event is logged for the scan button even when the login screen was
                // opened instead.
                MobclickAgent.onEvent(ActManager.getForegroundActivity(), "0210_clk_scan");

                break;

            default:
                // Tab clicks first reset to top bar hidden and padding on, then adjust per tab:
                // rbtn01 shows the top bar, rbtn04 turns padding off, and rbtn02 or rbtn03 keep
                // the reset state.
                findViewById(R.id.inTop).setVisibility(View.GONE);

                setPadding(true);
                switch (v.getId()) {
                    case R.id.rbtn01:
                        findViewById(R.id.inTop).setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbtn04:
                        setPadding(false);
                        break;
                }
                // The factory may return null for a tab; onBottomClick is called only when it
                // returns a fragment.
                MineFragment mineFragment = HomeFragmentFactory.createFragment(this, v.getId());
                if (mineFragment != null) mineFragment.onBottomClick();

                super.onClick(v);
                break;
        }
    }

    /**
     * Request code used for every scan or capture screen started from the pop-up.
     */
    public static final int CODE_REQ_TO_SCAN = 30001;
    public void clickHotKey() {
        // A new pop-up is built on every call and replaces the field; this activity is passed as
        // its click listener.
        mHotKeyPopupWindow = new HotKeyPopupWindow(this, this);
        mHotKeyPopupWindow.showAtLocation(findViewById(R.id.container), Gravity.CENTER, 0,
                0 - UIUtils.dip2px(55));
    }

    private void initUserInfo() {
        // Runs only when a user is stored; the request uses that user's id to fetch a fresh copy.
        if (Config.userInfo() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("method", "getuserlist");
            params.put("uid", Config.userInfo().getId());
            HtUtils.req("/userset.php", params, UserInfoBean.class, new HtUtils.OnReqSuccess() {
                @Override
                public void onReqSuccess(ResponseInfo<String> resInfo, int code) {
                    if (resInfo != null && resInfo.bean != null && resInfo.bean instanceof UserInfoBean) {
                        UserInfoBean bean = (UserInfoBean) resInfo.bean;
                        try {
                            // Only the first entry of the returned list is kept; a null or empty
                            // list throws, and the catch leaves the stored user unchanged.
                            UserInfoBean.UserInfo userInfo = bean.getDatas().get(0);
                            if (userInfo != null)
                                Config.setUserInfo(userInfo);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }
}
