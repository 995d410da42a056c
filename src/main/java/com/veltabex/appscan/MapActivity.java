/*
 * Shows a Baidu map, centred on a commodity passed in the intent when one is given, along with the
 * device's live position. initView initialises the SDK before any map view exists, builds the map
 * and a floating locate button in initMapView, then starts a LocationClient. The client's listener
 * updates the my-location layer on each fix and moves the camera on the first fix when the
 * commodity has no latitude. The locate button re-arms that first-fix flag and jumps to the last
 * fix. Lifecycle callbacks are forwarded to the MapView, and the client is stopped on destroy.
 */
package com.veltabex.appscan;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.veltabex.appscan.model.CommodityBean;

import frame.utils.StringUtils;
import frame.utils.UIUtils;

import java.io.Serializable;

/**
 * 地图
 *
 */
public class MapActivity extends MyActionBarActivity {
	/**
	 * Negative view id for the button built in code, so onClick can tell it apart from the
	 * positive resource ids.
	 */
	private static final int IBTN_REQ_LOCATION = -1;
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private CommodityBean.Commodity mCommodity;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		// Must run before a MapView is created, which happens in initMapView below.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.layout_container_with_title);
		Serializable extra = getIntent().getSerializableExtra("base_in_data");
		// Any other extra type leaves mCommodity null, so no marker is added and the first fix
		// decides where the camera goes.
		if (extra != null && extra instanceof CommodityBean.Commodity) {
			mCommodity = (CommodityBean.Commodity) extra;
		}

		initMapView();
		initLocationClient();
	}
	
	@Override
	protected void setLiser() {
		setTitle("位置");
		findViewById(R.id.ivTopLeft).setOnClickListener(this);

	}
	
	private LocationClient mLocationClient;
	private MyLocationLiser mMyLocationLiser;

	private void initLocationClient() {
		mLocationClient = new LocationClient(UIUtils.getContext());
		mMyLocationLiser = new MyLocationLiser();
		mLocationClient.registerLocationListener(mMyLocationLiser);
		LocationClientOption option = new LocationClientOption();
		// High-accuracy mode, bd09ll coordinates to match the Baidu map, a fix every 2000 ms, GPS
		// on, address lookup on, no device direction.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(2000);
		option.setOpenGps(true);// 打开GPS
		option.setIsNeedAddress(true);// 需要地址
		option.setNeedDeviceDirect(false);

		mLocationClient.setLocOption(option);
		
		// start begins the periodic fixes, and requestLocation asks for one right away.
		mLocationClient.start();
		mLocationClient.requestLocation();
	}
	

	private void moveMapView(double lat,double lng) {
		try{
			// A zero in either coordinate is treated as no fix yet and only shows a toast; for
			// example, a BDLocation with latitude 0 ends up here.
			if (lat!=0&&lng!=0) {
				LatLng ll = new LatLng(lat, lng);
				if (mBaiduMap != null) {
					// Keeps the current zoom if it is above 16, otherwise zooms in to 16; a map at
					// zoom 12 ends at 16, one at 18 stays at 18.
					float zoom = mBaiduMap.getMapStatus().zoom;
					MapStatus mapStatus = new MapStatus.Builder().target(ll).
							zoom(zoom>16?zoom:16).build();
					MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mapStatus);
					mBaiduMap.animateMapStatus(u);
				}
			}else{
				UIUtils.showToastSafe("正在定位，请稍后...");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	private void initMapView() {
		mMapView = new MapView(this);
		FrameLayout container = getViewById(R.id.container);
		container.addView(mMapView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mMapView.setClickable(true);

		// 定位请求按钮
		int buttonSize = UIUtils.dip2px(40);
		// The button is 40dp square and pinned top-right with 20dp margins, drawn over the map in
		// the same FrameLayout.
		int margin = UIUtils.dip2px(20);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonSize, buttonSize);
		params.gravity = Gravity.RIGHT;
		params.topMargin = margin;
		params.rightMargin = margin;
		ImageButton iBtnReqLocation = new ImageButton(this);
		iBtnReqLocation.setOnClickListener(this);
		iBtnReqLocation.setId(IBTN_REQ_LOCATION);
		iBtnReqLocation.setImageResource(R.drawable.ft_loc_normal);
		iBtnReqLocation.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iBtnReqLocation.setLayoutParams(params);
		container.addView(iBtnReqLocation, params);

		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);

		if(mCommodity!=null){
			// Fallback coordinates used when either the commodity's latitude or longitude fails to
			// parse. The camera still moves to them, but located stays false, so no marker is
			// drawn.
			double lat = 39.913719177246094,lng=116.40398406982422;
			boolean located = false; // 商品位置无效时不放标记
			try{ lat = Double.parseDouble(mCommodity.getLatitude());
			lng = Double.parseDouble(mCommodity.getLongitude());
			located = true;
			}catch(Exception e){};
			moveMapView(lat,lng);
			LatLng point = new LatLng(lat, lng);//商品位置
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_map);
			OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
			if (located) mBaiduMap.addOverlay(option);
			
			// 地图Marker覆盖物点击事件监听
			mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
				
				@Override
				public boolean onMarkerClick(Marker marker) {
					return false;
				}
			});
			// 地图事件监听
			mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
				
				@Override
				public void onMapClick(LatLng point) {
					
				}
				
				@Override
				public boolean onMapPoiClick(MapPoi poi) {
					return false;
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case IBTN_REQ_LOCATION:
			// Re-arming isFirstLoc lets a later fix recentre the camera, but only when the
			// commodity has no latitude. If no fix has arrived yet, mLocationLast is null and
			// nothing moves now.
			isFirstLoc = true;
			moveMapView(mLocationLast);
			break;
		case R.id.ivTopLeft:
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	private void moveMapView(BDLocation loc) {
		if (loc != null) {
			moveMapView(loc.getLatitude(), loc.getLongitude());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// The location client is stopped and unregistered only if it was started, and both
		// references are dropped so late callbacks find no listener.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.unRegisterLocationListener(mMyLocationLiser);
			mMyLocationLiser = null;
			mLocationClient.stop();
			mLocationClient = null;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * Stays true until a first fix has moved the camera; mLocationLast below keeps the latest fix
	 * for the locate button.
	 */
	private boolean isFirstLoc=true;
	private BDLocation mLocationLast;
	private class MyLocationLiser implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation loc) {
			onReceiveMyLocation(loc);
		}

		/**
		 * synchronized serialises fixes arriving on this listener, so mLocationLast and isFirstLoc
		 * are updated one fix at a time.
		 */
		private synchronized void onReceiveMyLocation(BDLocation loc) {
			// Ignores fixes that arrive before the map exists or after it has been released.
			if (loc == null || mMapView == null || mBaiduMap == null) {
				return;
			}

			mLocationLast = loc;
			// Accuracy comes from the fix's radius, while the direction is fixed at 100.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(loc.getRadius())
					.direction(100).latitude(loc.getLatitude())
					.longitude(loc.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// NORMAL mode with direction shown and the default icon, since null is passed.
			MyLocationConfiguration configuration = new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.NORMAL, true, null);
			mBaiduMap.setMyLocationConfigeration(configuration);
			// 首次定位
			if (isFirstLoc&&(mCommodity==null||StringUtils.isEmpty(mCommodity.getLatitude()))) {// 没有商品位置信息才定位到我的位置
				isFirstLoc = false;
				moveMapView(loc.getLatitude(), loc.getLongitude());
			}
		}
	}

}
