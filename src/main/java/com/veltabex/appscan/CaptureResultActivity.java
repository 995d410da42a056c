/*
 * Shows the outcome of a gift try that starts either from a scanned QR code or from a photo taken
 * with the camera or picked from the gallery, chosen by the "base_in_from" intent extra. The QR
 * path waits for one Baidu location fix, runs a blocking scan request off the main thread, and
 * then shows either a commodity card (mResultView) or a draw animation (mScanPicture) inside
 * mContainer. The photo paths go through PhotoUtilsFinal, and onActivityResult picks the upload.
 * whichFrom selects either a receipt upload (saveInfo) or a location fix followed by a gift upload
 * (savePic2Server). mLat and mLng are filled by the location callbacks before the requests that
 * send them, and mCommodity from a scan becomes the pid of a later receipt upload.
 */
package com.veltabex.appscan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.veltabex.appscan.adapter.ProductListAdapter;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.frag.HomeGiftPage;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.ResultBean;
import com.veltabex.appscan.request.HtResp;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.FirstCaptureResultCoverView;
import com.veltabex.appscan.view.manager.ImageUtils;
import com.lidroid.xutils.http.ResponseInfo;

import frame.model.Prefer;
import frame.utils.FileUtils;
import frame.utils.LogU;
import frame.utils.PhotoUtilsFinal;
import frame.utils.UIUtils;
import frame.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptureResultActivity extends MyActionBarActivity {
    /**
     * Draw overlay with the ivAnim animation, the tvGiftCountPrompt text and the hidden llAction
     * buttons. It is inflated once and is not attached until a draw result arrives, so it can be
     * added to mContainer only once.
     */
    private View mScanPicture;
    /**
     * Commodity card shown after a scan that returns at least one commodity. It holds the btnGo
     * and btnCamera buttons that setLiser wires to onClick.
     */
    private View mResultView;

    /**
     * Host FrameLayout from the content view; the result card, the draw overlay and the receipt
     * view are all added here.
     */
    private FrameLayout mContainer;
    /**
     * QR payload from the "base_in_data" extra, sent as the "code" parameter of the scan request.
     */
    private String code;

    /**
     * First commodity returned by the scan. saveInfo sends its id as "pid" and sends "0" while
     * this is null.
     */
    private CommodityBean.Commodity mCommodity;

    private PhotoUtilsFinal photoUtilsFinal;
    /**
     * Path of the cache picture file that PhotoUtilsFinal writes into. onActivityResult reopens it
     * by this path to check that the picture exists.
     */
    private String mTmpSendFile;

    /**
     * Entry mode: 0 means QR scan, 1 camera and 2 gallery. It decides which upload
     * onActivityResult runs, and tvCamera sets it back to 0 so that a second photo goes out as a
     * receipt.
     */
    private int whichFrom;
    /**
     * Shared by both getLocationInfo forms; the overload with a listener replaces it with a new
     * client on every call.
     */
    private LocationClient mLocationClient;
    private MyLocationLiser mMyLocationLiser;
    /**
     * Latitude and longitude of the latest fix (mLat and mLng). Both stay 0.0 until a callback
     * stores one, and they are sent as strings such as "0.0".
     */
    private double mLat;
    private double mLng;

    /**
     * Location timeout in milliseconds passed to setTimeOut: 3000 ms, so three seconds.
     */
    private static final int TIME_OUT_REQ_LOACTION = 3000;
    // 获取地理信息

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The content view supplies R.id.container here; later code also looks up
        // R.id.layFirstView through the activity.
        setContentView(R.layout.activity_container_no_title);

        // Both overlays are inflated without a parent and kept in fields, so onClick listeners can
        // be wired in setLiser before either is shown.
        mScanPicture = UIUtils.inflate(R.layout.layout_upload_pic_pop_dialog);
        mResultView = UIUtils.inflate(R.layout.activity_capture_result);
        mContainer = (FrameLayout) findViewById(R.id.container);

        // A missing extra reads as 0, so an Intent without "base_in_from" takes the QR scan path.
        whichFrom = getIntent().getIntExtra("base_in_from", 0);
        if (whichFrom == 0) {// 二维码扫描
            code = getIntent().getStringExtra("base_in_data");
            // The progress dialog stays up until MyLocationLiser receives a fix and calls dismiss;
            // nothing is requested from the server before that.
            show();
            getLocationInfo();
        } else if (whichFrom == 1) {// 相机拍图
            // Camera mode: a fresh cache file is handed to PhotoUtilsFinal as mTmpFile before the
            // capture starts, so the picture lands where mTmpSendFile points.
            photoUtilsFinal = new PhotoUtilsFinal(this);
            mTmpSendFile = FileUtils.getCachePicFile();
            photoUtilsFinal.mTmpFile = new File(mTmpSendFile);
            photoUtilsFinal.getPhotoFromCamera();

        } else if (whichFrom == 2) {// 图库选图
            // Gallery mode uses the same temp-file setup as the camera mode and differs only in
            // how the picture is obtained.
            photoUtilsFinal = new PhotoUtilsFinal(this);
            mTmpSendFile = FileUtils.getCachePicFile();
            photoUtilsFinal.mTmpFile = new File(mTmpSendFile);
            photoUtilsFinal.getPhotoFromGallery();

        }
    }

    /**
     * Location for the QR path. The client and MyLocationLiser are created once and reused, and
     * each call shows the progress dialog and asks for a new fix whose callback starts the scan.
     */
    private void getLocationInfo() {

        // Options are applied only when the client is first built: high accuracy, Baidu bd09ll
        // coordinates, GPS on, address wanted, no direction, 3000 ms timeout.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(UIUtils.getContext());

            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
            option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
            // A scan span of 0 asks for one fix instead of periodic updates; the listener also
            // stops the client after the first non-null fix.
            option.setScanSpan(0);
            option.setOpenGps(true);//打开gps
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(false);// 设置是否需要设备方向结果
            option.setTimeOut(TIME_OUT_REQ_LOACTION);
            mLocationClient.setLocOption(option);
        }
        // The null check keeps MyLocationLiser registered only once, so repeated calls do not
        // trigger loadData more than once per fix.
        if (mMyLocationLiser == null) {
            mMyLocationLiser = new MyLocationLiser();
            mLocationClient.registerLocationListener(mMyLocationLiser);//注册监听函数
        }

        show();
        // start() comes before requestLocation() so the request goes to a running client.
        mLocationClient.start();
        mLocationClient.requestLocation();

    }

    /**
     * Location for the photo upload path. Every call builds a new client with the same options as
     * the QR path and overwrites mLocationClient, so onDestroy and the listener stop only the
     * newest client.
     */
    private void getLocationInfo(BDLocationListener liser) {
        mLocationClient = new LocationClient(UIUtils.getContext());

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setScanSpan(0);
        option.setOpenGps(true);//打开gps
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(false);// 设置是否需要设备方向结果
        option.setTimeOut(TIME_OUT_REQ_LOACTION);
        mLocationClient.setLocOption(option);

        // With a null listener the client still starts, but no callback receives the fix.
        if (liser != null)
            mLocationClient.registerLocationListener(liser);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    @Override
    protected void onDestroy() {
        // A fix that arrives after the screen is gone starts no scan or upload.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void setLiser() {
        // The activity handles these four views in onClick; later code may replace the listener on
        // mScanPicture's tvCamera.
        mResultView.findViewById(R.id.btnGo).setOnClickListener(this);
        mResultView.findViewById(R.id.btnCamera).setOnClickListener(this);

        mScanPicture.findViewById(R.id.tvCamera).setOnClickListener(this);
        mScanPicture.findViewById(R.id.tvLook).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Result codes seen by the caller: 200 for btnGo and for the receipt view's tvLook, 205 for
        // tvLook after a draw or a camera or gallery upload, and 300 for the top-left back button.
        switch (v.getId()) {
            // No break here: tvCamera falls through into the btnCamera dialog. Resetting whichFrom
            // to 0 first sends the next picture through saveInfo as a receipt instead of through
            // savePic2Server.
            case R.id.tvCamera:
                whichFrom = 0;
                // 相机
            case R.id.btnCamera:
                // Each pick gets a new PhotoUtilsFinal and a new cache file, so onActivityResult
                // checks the file from the latest pick.
                photoUtilsFinal = new PhotoUtilsFinal(this);
                mTmpSendFile = FileUtils.getCachePicFile();
                photoUtilsFinal.mTmpFile = new File(mTmpSendFile);

                // Item index 0 opens the camera and index 1 the gallery. Dismissing the dialog
                // starts neither, and photoUtilsFinal is left pointing at an unused file.
                new AlertDialog.Builder(this).setItems(new String[] { "相机", "相册" },
                                                       new DialogInterface.OnClickListener() {

                                                           @Override
                                                           public void onClick(DialogInterface dialog,
                                                                               int which) {
                                                               switch (which) {
                                                                   case 0:
                                                                       photoUtilsFinal
                                                                                      .getPhotoFromCamera();
                                                                       break;
                                                                   case 1:
                                                                       photoUtilsFinal
                                                                                      .getPhotoFromGallery();
                                                                       break;
                                                               }
                                                           }
                                                       }).show();
                break;
            case R.id.btnGo:
                setResult(200);
                finish();
                break;
            case R.id.ivTopLeft:
                setResult(300);
                finish();
                break;
            case R.id.tvLook:
                // 205 (to the gift tab) after a draw, and after an upload opened from camera or
                // gallery; tvCamera resets whichFrom to 0, so the receipt view's tvLook reports 200.
                if (whichFrom > 0 || v == mScanPicture.findViewById(R.id.tvLook)) {
                    setResult(205);
                } else
                    setResult(200);
                finish();
                break;
            default:
                break;
        }
        // super.onClick runs after every case, including after finish() has been called for btnGo,
        // ivTopLeft and tvLook.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // photoUtilsFinal is null only if no picture was ever requested. In that case the result
        // goes straight to super.
        if (photoUtilsFinal != null) {
            // onAResult decides from the request code and data. The code handles 2 as a picture
            // that may be ready and 0 as a cancelled pick that closes the screen. Any other value
            // falls through to super with nothing else done.
            int result = photoUtilsFinal.onAResult(requestCode, data);
            if (result == 2) {
                File file = new File(mTmpSendFile);
                if (file.exists()) {
                    // whichFrom at return time picks the upload. For example, a QR scan followed
                    // by tvCamera gives 0, which leads to saveInfo; opening with extra 1 or 2
                    // leads to savePic2Server.
                    if (whichFrom == 0) {
                        saveInfo(file);
                    } else if (whichFrom == 1 || whichFrom == 2) {
                        savePic2Server(file);

                    }
                } else {
                    // The picker reported success but no file exists at mTmpSendFile, so the
                    // screen closes with result 300 after the toast.
                    UIUtils.showToastSafe("抱歉，取图失败，请稍后重试！");
                    setResult(300);
                    finish();
                }
                // The return skips super.onActivityResult for a result of 2, whether the upload
                // started or the screen closed.
                return;
            } else if (result == 0) {
                // A result of 0 also closes with 300. The finish is posted with a 1 ms delay
                // instead of running inside onActivityResult.
                UIUtils.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        setResult(300);
                        finish();
                    }
                }, 1);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The photo upload waits for a location fix first, so the lat and lng sent by
     * savePic2ServerWhenGetLoc come from this callback.
     */
    private void savePic2Server(final File file) {
        getLocationInfo(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation loc) {
                // A null fix only logs. The client keeps running, nothing is uploaded and no
                // message is shown.
                if (loc == null) {
                    LogU.i("homeIndexPage 定位信息==null");
                } else {

                    mLat = loc.getLatitude();
                    mLng = loc.getLongitude();

                    // The upload runs through UIUtils.post because it calls show() and builds the
                    // request from view-owning code.
                    UIUtils.post(new Runnable() {

                        @Override
                        public void run() {
                            savePic2ServerWhenGetLoc(file);
                        }

                    });
                    // Stopping after the first fix keeps a later callback from starting a second
                    // upload of the same file.
                    mLocationClient.stop();
                }
            }
        });
    }

    /**
     * Gift upload for camera or gallery photos: "doreceipt" with type "1" and pid "0", the File
     * object itself as imgpath, and the stored fix and the user's sex as strings.
     */
    private void savePic2ServerWhenGetLoc(final File file) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "doreceipt");
        params.put("uid", Config.userInfo().getId());
        params.put("imgpath", file);
        params.put("type", "1");
        params.put("pid", "0");

        params.put("lat", String.valueOf(mLat));
        params.put("lng", String.valueOf(mLng));
        params.put("sex", String.valueOf(Config.userInfo().getSex()));
        show();

        // The request runs asynchronously. The callback dismisses the dialog first, so every
        // outcome below starts with the progress dialog gone.
        HtUtils.req("/gift.php", params, CommodityBean.class, new HtUtils.OnReqSuccess() {

            @Override
            public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
                dismiss();
                // A null response, a null bean or a bean of the wrong class all count as a failed
                // upload: one toast, and the screen stays open.
                if (resInfo != null && resInfo.bean != null
                    && resInfo.bean instanceof CommodityBean) {
                    CommodityBean bean = (CommodityBean) resInfo.bean;
                    if (bean.getCode() == 200) {

                        final int num = bean.getNum();// 不抽奖也减次数
                        // One try is charged before num is looked at. mScanPicture is then added
                        // at MATCH_PARENT for width and height. It must not have a parent yet,
                        // because addView throws for a view that is already attached.
                        Config.useScore(-1);
                        // 进入动画
                        mContainer.addView(mScanPicture, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                        final TextView tv = (TextView) mScanPicture.findViewById(R.id.tvGiftCountPrompt);
                        final ImageView ivAnim = (ImageView) mScanPicture.findViewById(R.id.ivAnim);

                        // Frames play 100 ms apart. The ten cx frames are shared; a win adds
                        // eighteen dx frames (28 in total) and a loss adds ten (nine ex plus
                        // cx_00001, 20 in total).
                        AnimationDrawable animationDrawable = new AnimationDrawable();
                        // One-shot playback stops on the last frame, so the win or loss picture
                        // stays visible under the revealed buttons.
                        animationDrawable.setOneShot(true);
                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00001), 100);
                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00003), 100);
                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00006), 100);
                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00008), 100);
                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00011), 100);
                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00014), 100);
                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00015), 100);
                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00018), 100);
                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00019), 100);
                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00021), 100);
                        // num is the gift count from the server; any value above 0 plays the win
                        // frames.
                        if (num > 0) {// 中奖
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00001), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00002), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00005), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00006), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00007), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00016), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00017), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00019), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00021), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00022), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00023), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00025), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00023), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00022), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00021), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00022), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00023), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00025), 100);
                        } else {// 没中奖
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00016), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00018), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00021), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00023), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00026), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00027), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00030), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00031), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00032), 100);
                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00001), 100);
                        }

                        ivAnim.setImageDrawable(animationDrawable);
                        // 开始动画
                        animationDrawable.start();

                        // The delay equals the play time: 28 frames × 100 ms = 2800 ms for a win
                        // and 20 × 100 = 2000 ms for a loss, so the text and buttons appear when
                        // the animation ends.
                        UIUtils.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // llAction holds tvCamera and tvLook. Revealing it lets tvLook
                                // reach onClick, which returns 205 because whichFrom is above 0
                                // here.
                                mScanPicture.findViewById(R.id.llAction).setVisibility(View.VISIBLE);
                                if (num > 0) {
                                    tv.setText("发送成功，您得到" + num + "个礼物，已放入您的嘎礼盒");
                                } else {
                                    // On a loss the activity's tvCamera listener is replaced: the
                                    // button now reads "返回" and only calls finish(), without
                                    // setting a result code.
                                    TextView tvCamera = (TextView) mScanPicture.findViewById(R.id.tvCamera);
                                    tvCamera.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                                    tvCamera.setText("返回");
                                    tv.setText("礼物暂时领光，敬请期待！");
                                }
                            }
                        }, animationDrawable.getNumberOfFrames() * 100);// 计算总播放时长
                        // The gift page is flagged for reload on every 200 response, whether or
                        // not a gift was won.
                        HomeGiftPage.needRefreshData = true;
                    } else {// 上传失败
                        UIUtils.showToastSafe("上传失败了");
                    }
                } else {// 上传失败
                    UIUtils.showToastSafe("上传失败咯");
                }
            }
        });
    }

    /**
     * Receipt upload: "doreceipt" with type "0", and no location is sent. It runs for pictures
     * taken while whichFrom is 0, which means after a QR scan and after tvCamera.
     */
    protected void saveInfo(File picture) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "doreceipt");
        params.put("uid", Config.userInfo().getId());
        params.put("imgpath", picture);
        params.put("type", "0");
        // A receipt taken after a successful scan is tied to that commodity's id; otherwise the
        // pid is "0".
        if (mCommodity != null)
            params.put("pid", mCommodity.getId());
        else
            params.put("pid", "0");

        show();
        // The response is parsed as ResultBean, unlike the gift upload's CommodityBean. Only its
        // code and message are read.
        HtUtils.req("/gift.php", params, ResultBean.class, new HtUtils.OnReqSuccess() {

            @Override
            public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {

                dismiss();
                if (resInfo != null && resInfo.bean != null
                    && resInfo.bean instanceof ResultBean) {
                    ResultBean bean = (ResultBean) resInfo.bean;

                    if (bean.getCode() == 200) {
                        // A new receipt view is inflated for each success. Its two buttons get
                        // their own listeners, so the cases in onClick do not apply to them.
                        View resView = UIUtils.inflate(R.layout.layout_pop_dialog_upload_xiaopiao);

                        TextView tv = (TextView) resView.findViewById(R.id.tvPrompt);

                        // Html.fromHtml turns the font tags into coloured spans, so the success
                        // text and the 24-hour review period are shown in colour.
                        tv.setText(Html.fromHtml("<font color=\"#ec2d51\">小票发送成功！</font>我们会在 <font color=\"#ec2d51\">24小时</font> 内为您审核，审核完成后将送您嘎币。"));
                        TextView btnBack = (TextView) resView.findViewById(R.id.tvCamera);
                        btnBack.setText("返回");
                        btnBack.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                setResult(300);
                                finish();
                            }
                        });
                        resView.findViewById(R.id.tvLook).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                setResult(200);
                                finish();
                            }
                        });

                        // Added without layout params on top of whatever mContainer already shows,
                        // such as the result card or the draw overlay.
                        mContainer.addView(resView);
                    }
                    // The server message is shown for every parsed response, including after the
                    // success view is added.
                    UIUtils.showToastSafe(bean.getMsg());
                } else {
                    UIUtils.showToastSafe("上传失败,检查是否连接了网络");
                }
            }
        });
    }

    /**
     * Callback for the QR path. Each non-null fix stores the coordinates, calls loadData and stops
     * the client.
     */
    private class MyLocationLiser implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation loc) {
            // dismiss runs before the null check, so a missing fix hides the progress dialog but
            // leaves the screen with nothing loaded.
            dismiss();

            if (loc == null) {
                LogU.i("定位信息==null");
            } else {
                mLat = loc.getLatitude();
                mLng = loc.getLongitude();
                // Coordinates are stored before loadData is called, so the scan request can read
                // them.
                loadData();
                mLocationClient.stop();
            }
        }
    }

    @Override
    protected void loadDataNewThreads() {
        loadDataNew();
    }

    /**
     * Scan request: "doscanpic" to /gift_scan.php with the QR code, user id, fix and sex, parsed
     * as CommodityBean.
     */
    private void loadDataNew() {
        // 接口：gift_scan.php
        // 参数：
        // code:二维码，uid:用户id
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "doscanpic");
        params.put("code", code);
        params.put("uid", Config.userInfo().getId());

        params.put("lat", String.valueOf(mLat));
        params.put("lng", String.valueOf(mLng));
        params.put("sex", String.valueOf(Config.userInfo().getSex()));

        // Blocking call; the result is final so the posted runnable can read it.
        final HtResp htResp = HtUtils.reqSync("/gift_scan.php", params, CommodityBean.class);

        UIUtils.post(new Runnable() {

                    @Override
                    public void run() {
                        synchronized (htResp) {
                            dismiss();
                            // Anything other than a CommodityBean response finishes the screen
                            // with a retry toast.
                            if (htResp != null && htResp.getBean() != null
                                && htResp.getBean() instanceof CommodityBean) {
                                CommodityBean bean = (CommodityBean) htResp.getBean();
                                List<CommodityBean.Commodity> datas = bean.getDatas();
                                // Only a 200 code charges a try and shows a result. Any other code
                                // closes with 300 and toasts the server message.
                                if (bean.getCode() == 200) {
                                    // Called with -1 before the commodity list is examined, so a
                                    // 200 scan with an empty list is charged as well.
                                    Config.useScore(-1);
                                    // A non-empty list leads to the commodity card; a null or
                                    // empty list leads to the draw animation.
                                    if (datas != null && datas.size() > 0) {// 成功领取商品
                                        // Only the first commodity is kept. It also becomes the
                                        // pid of a later receipt upload.
                                        mCommodity = datas.get(0);

                                        mContainer.addView(mResultView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                                        // Looked up through mContainer after mResultView was
                                        // added, so these ids resolve inside the card just
                                        // attached.
                                        TextView tvName = (TextView) mContainer.findViewById(R.id.tvName);
                                        TextView tvDistance = (TextView) mContainer.findViewById(R.id.tvDistance);
                                        TextView tvShop = (TextView) mContainer.findViewById(R.id.tvShop);
                                        TextView tvAddr = (TextView) mContainer.findViewById(R.id.tvAddr);
                                        TextView tvPrice = (TextView) mContainer.findViewById(R.id.tvPrice);
                                        TextView tvPrompt = (TextView) mContainer.findViewById(R.id.tvPrompt);
                                        ImageView ivIcon = (ImageView) mContainer.findViewById(R.id.ivIcon);

                                        // 多张图片时只取第一张
                                        String imgurl = mCommodity.getImgurl();
                                        // For example "a.jpg,b.jpg" becomes "a.jpg". A null imgurl
                                        // skips this and is appended as the text "null" in the URL
                                        // below.
                                        if (imgurl != null && imgurl.contains(",")) {
                                            // The catch covers a value made only of commas: ","
                                            // split on "," yields an empty array, index 0 throws,
                                            // and imgurl stays ",".
                                            try {
                                                imgurl = imgurl.split(",")[0];
                                            } catch (Exception e) {
                                            }
                                        }
                                        ImageUtils.setImage(ivIcon, "http://www.shop.example//public/Uploads/Merchants/"
                                                                    + imgurl, 1);

                                        tvName.setText(mCommodity.getName());
                                        tvShop.setText(mCommodity.getShop());
                                        tvAddr.setText(mCommodity.getAddr());
                                        // Money is shown with "元" appended, e.g. 12.5 becomes
                                        // "12.5元".
                                        tvPrice.setText(mCommodity.getMoney() + "元");

                                        // 礼物判断
                                        int num = bean.getNum();
                                        // For num = 3 the prompt reads "扫描成功，您得到3个礼物" followed by
                                        // a new line and "已放入您的礼物页"; for 0 or less only the first
                                        // line is shown.
                                        String p = "扫描成功，您得到" + num + "个礼物";
                                        if (num > 0) {
                                            HomeGiftPage.needRefreshData = true;
                                            p = p + "\n已放入您的礼物页";
                                        }
                                        tvPrompt.setText(p);

                                        // The raw distance string from the server is formatted by
                                        // ProductListAdapter's helper.
                                        tvDistance.setText(ProductListAdapter.getDistanceFromString(mCommodity.getDistance()));

                                        // The key defaults to true, so the guide cover appears on
                                        // each scan result until it has been tapped once.
                                        boolean isFirst = Prefer.getInstense().getBoolean("First_scan_pic_02",
                                                                                          true);
                                        if (isFirst) {

                                            final View llPrice = mResultView.findViewById(R.id.llPrice);
                                            final View btnCamera = mResultView.findViewById(R.id.btnCamera);
                                            final View btnGo = mResultView.findViewById(R.id.btnGo);

                                            // The cover gets the price row, btnCamera and btnGo in
                                            // that order. It is built 200 ms later, after the card
                                            // has been added.
                                            final List<View> vs = new ArrayList<View>();
                                            vs.add(llPrice);
                                            vs.add(btnCamera);
                                            vs.add(btnGo);

                                            // 延时200毫秒
                                            UIUtils.postDelayed(new Runnable() {

                                                @Override
                                                public void run() {
                                                    FirstCaptureResultCoverView coverView = new FirstCaptureResultCoverView(UIUtils.getContext(),
                                                                                                                            vs);
                                                    // The cover goes into layFirstView, not into
                                                    // mContainer, so it lies above the card.
                                                    FrameLayout frame1 = (FrameLayout) findViewById(R.id.layFirstView);
                                                    frame1.addView(coverView);
                                                    coverView.setOnClickListener(new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {
                                                            // Tapping removes the cover and stores false, so the
                                                            // guide is not shown again.
                                                            ViewUtils.removeSelfFromParent(v);
                                                            Prefer.getInstense().putBoolean("First_scan_pic_02",
                                                                                            false);
                                                        }
                                                    });
                                                }
                                            }, 200);
                                        }

                                    } else {// 没有商品
                                        // No commodity: the draw overlay is shown with the same
                                        // animation as the photo upload, but without its closing
                                        // cx_00001 loss frame.
                                        final int num = bean.getNum();// 不抽奖也减次数
                                        // The try was charged above. mScanPicture is added at
                                        // MATCH_PARENT size and must not already have a parent.
                                        // 进入动画
                                        mContainer.addView(mScanPicture, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                                        final TextView tv = (TextView) mScanPicture.findViewById(R.id.tvGiftCountPrompt);
                                        final ImageView ivAnim = (ImageView) mScanPicture.findViewById(R.id.ivAnim);

                                        // Ten shared cx frames, then eighteen dx frames for a win
                                        // (28 in total) or nine ex frames for a loss (19 in
                                        // total).
                                        AnimationDrawable animationDrawable = new AnimationDrawable();
                                        animationDrawable.setOneShot(true);
                                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00001),
                                                                   100);
                                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00003),
                                                                   100);
                                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00006),
                                                                   100);
                                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00008),
                                                                   100);
                                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00011),
                                                                   100);
                                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00014),
                                                                   100);
                                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00015),
                                                                   100);
                                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00018),
                                                                   100);
                                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00019),
                                                                   100);
                                        animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.cx_00021),
                                                                   100);
                                        if (num > 0) {// 中奖
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00001),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00002),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00005),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00006),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00007),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00016),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00017),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00019),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00021),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00022),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00023),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00025),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00023),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00022),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00021),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00022),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00023),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.dx_00025),
                                                                       100);
                                        } else {// 没中奖
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00016),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00018),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00021),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00023),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00026),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00027),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00030),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00031),
                                                                       100);
                                            animationDrawable.addFrame(UIUtils.getDrawable(R.drawable.ex_00032),
                                                                       100);
                                        }

                                        ivAnim.setImageDrawable(animationDrawable);
                                        // 开始动画
                                        animationDrawable.start();

                                        // The delay is the play time: 28 × 100 = 2800 ms for a
                                        // win, 19 × 100 = 1900 ms for a loss.
                                        UIUtils.postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                mScanPicture.findViewById(R.id.llAction).setVisibility(View.VISIBLE);
                                                // Here tvCamera is hidden, so only tvLook is
                                                // offered. With whichFrom at 0 it reports 205
                                                // because the view is mScanPicture's tvLook.
                                                mScanPicture.findViewById(R.id.tvCamera).setVisibility(View.GONE);
                                                if (num > 0) {
                                                    tv.setText("发送成功，您得到" + num + "个礼物，已放入您的嘎礼盒");
                                                } else {
                                                    tv.setText("礼物暂时领光，敬请期待！");
                                                }
                                            }
                                        }, animationDrawable.getNumberOfFrames() * 100);
                                    }

                                    // Set for every 200 scan. The card branch above has already
                                    // set it when num is above 0.
                                    HomeGiftPage.needRefreshData = true;

                                } else {
                                    // setResult is called before finish so that the caller
                                    // receives 300.
                                    setResult(300);
                                    finish();
                                    UIUtils.showToastSafe(bean.getMsg());
                                }
                            } else {
                                // Finishes without setting a result code, unlike the non-200
                                // branch.
                                finish();
                                UIUtils.showToastSafe("暂无数据，请稍后重试");
                            }
                        }
                    }
                }

        );
    }

    /**
     * Only type 1 does anything. With a commodity it fills mResultView through
     * setViewDataWithProductInfo without attaching the view to mContainer.
     */
    private void showResultView(int type, CommodityBean.Commodity comm, int num) {
        switch (type) {
            case 1:
                if (comm != null) {
                    View resView = mResultView;
                    setViewDataWithProductInfo(num, resView);
                } else {// 没数据
                    View resView = mScanPicture;

                }
                break;

            default:
                break;
        }
    }

    /**
     * Fills a card from mCommodity rather than from a parameter, so mCommodity must be non-null.
     * The guide cover always targets mResultView's views, whatever resView is.
     */
    private void setViewDataWithProductInfo(int num, View resView) {
        TextView tvName = (TextView) resView.findViewById(R.id.tvName);
        TextView tvDistance = (TextView) resView.findViewById(R.id.tvDistance);
        TextView tvShop = (TextView) resView.findViewById(R.id.tvShop);
        TextView tvAddr = (TextView) resView.findViewById(R.id.tvAddr);
        TextView tvPrice = (TextView) resView.findViewById(R.id.tvPrice);
        TextView tvPrompt = (TextView) resView.findViewById(R.id.tvPrompt);
        ImageView ivIcon = (ImageView) resView.findViewById(R.id.ivIcon);

        // 多张图片时只取第一张
        String imgurl = mCommodity.getImgurl();
        // Same first-image rule as in loadDataNew: "a.jpg,b.jpg" gives "a.jpg", and a value of
        // only commas stays unchanged through the catch.
        if (imgurl != null && imgurl.contains(",")) {
            try {
                imgurl = imgurl.split(",")[0];
            } catch (Exception e) {
            }
        }
        ImageUtils.setImage(ivIcon, "http://www.shop.example//public/Uploads/Merchants/"
                                    + imgurl, 1);

        tvName.setText(mCommodity.getName());
        tvShop.setText(mCommodity.getShop());
        tvAddr.setText(mCommodity.getAddr());
        tvPrice.setText(mCommodity.getMoney() + "元");

        // 礼物判断
        String p = "扫描成功，您得到" + num + "个礼物";
        // A positive num also flags the gift page for reload; 0 or less leaves the flag as it was.
        if (num > 0) {
            HomeGiftPage.needRefreshData = true;
            p = p + "\n已放入您的礼物页";
        }
        tvPrompt.setText(p);

        tvDistance.setText(ProductListAdapter.getDistanceFromString(mCommodity.getDistance()));

        // Shares the "First_scan_pic_02" key with loadDataNew, so dismissing the cover on either
        // path hides it on both.
        boolean isFirst = Prefer.getInstense().getBoolean("First_scan_pic_02", true);
        if (isFirst) {

            final View llPrice = mResultView.findViewById(R.id.llPrice);
            final View btnCamera = mResultView.findViewById(R.id.btnCamera);
            final View btnGo = mResultView.findViewById(R.id.btnGo);

            final List<View> vs = new ArrayList<View>();
            vs.add(llPrice);
            vs.add(btnCamera);
            vs.add(btnGo);

            // 延时200毫秒
            UIUtils.postDelayed(new Runnable() {

                @Override
                public void run() {
                    FirstCaptureResultCoverView coverView = new FirstCaptureResultCoverView(UIUtils.getContext(),
                                                                                            vs);
                    FrameLayout frame1 = (FrameLayout) findViewById(R.id.layFirstView);
                    frame1.addView(coverView);
                    coverView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ViewUtils.removeSelfFromParent(v);
                            Prefer.getInstense().putBoolean("First_scan_pic_02", false);
                        }
                    });
                }
            }, 200);
        }
    }
}
