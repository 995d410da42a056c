/*
 * Shows a full-width popup built from layout_bottom_pop_dialog, and its three entries animate in
 * with an overshoot as the window is constructed. Each of the four clickable entries first
 * dismisses the popup and then passes the tapped view to the caller's listener, so the caller
 * tells them apart by view id. A tap on the root view closes the popup without notifying the
 * caller.
 */
package com.veltabex.appscan.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.PopupWindow;

import com.veltabex.appscan.R;

import frame.utils.UIUtils;

public class HotKeyPopupWindow extends PopupWindow {
    /**
     * Root of the inflated layout. It becomes the window's content and also receives the
     * dismiss-on-tap listener.
     */
    private View mMenuView;

    public HotKeyPopupWindow(Activity context, final OnClickListener itemsOnClick) {
        super(context);
        mMenuView = UIUtils.inflate(R.layout.layout_bottom_pop_dialog);

        View llCamera = mMenuView.findViewById(R.id.llCamera);
        View btnScanPicture = mMenuView.findViewById(R.id.btnScanPicture);
        View llGallery = mMenuView.findViewById(R.id.llGallery);

        // 加载动画
        Animation mLoadAnimation = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.main_more_btn3_enter);
        // 添加回弹效果
        OvershootInterpolator interpolator = new OvershootInterpolator();
        // Each view gets its own loaded Animation and interpolator, because the three enter
        // resources differ. The shake button has a click listener but no entry animation.
        mLoadAnimation.setInterpolator(interpolator);
        llCamera.startAnimation(mLoadAnimation);
        // 加载动画
        mLoadAnimation = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.main_more_btn2_enter);
        // 添加回弹效果
        interpolator = new OvershootInterpolator();
        mLoadAnimation.setInterpolator(interpolator);
        btnScanPicture.startAnimation(mLoadAnimation);

        // 加载动画
        mLoadAnimation = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.main_more_btn1_enter);
        // 添加回弹效果
        interpolator = new OvershootInterpolator();
        mLoadAnimation.setInterpolator(interpolator);
        llGallery.startAnimation(mLoadAnimation);

        mMenuView.findViewById(R.id.btnScanPicture).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                //销毁弹出框
                dismissSelf();
                // Dismissal happens first, so the caller's handler runs after the popup has been
                // asked to close.
                itemsOnClick.onClick(v);
            }
        });

        mMenuView.findViewById(R.id.btnShakePhone).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                //销毁弹出框
                dismissSelf();
                itemsOnClick.onClick(v);
            }
        });

        mMenuView.findViewById(R.id.llGallery).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                //销毁弹出框
                dismissSelf();
                itemsOnClick.onClick(v);
            }
        });

        mMenuView.findViewById(R.id.llCamera).setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                //销毁弹出框
                dismissSelf();
                itemsOnClick.onClick(v);
            }
        });
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //点击弹出窗体内容区域时销毁弹出框
        mMenuView.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                dismissSelf();
            }
        });
    }

    /**
     * Public wrapper around dismiss(), used by every listener above and also callable from
     * outside.
     */
    public void dismissSelf() {
        this.dismiss();
    }
}
