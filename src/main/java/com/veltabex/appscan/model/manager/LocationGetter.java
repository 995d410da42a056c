/*
 * Fetches one location fix through the Baidu location SDK, caches it as JSON in preferences and
 * broadcasts it. Callers go through the shared instance and call getLocation, which builds a
 * client set for a single request. When a result arrives, the inner listener builds a
 * MyLocationInfo, stores it under the MY_LOCATION_INFO key and sends it in an intent with action
 * ACTION_BROAD_GET_LOCATION. It then stops the client. The client and listener fields are shared
 * by getLocation, cancelLocation and the listener.
 */
package com.veltabex.appscan.model.manager;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.veltabex.appscan.model.MyLocationInfo;

import frame.model.ConsValue;
import frame.model.Prefer;
import frame.utils.UIUtils;

public class LocationGetter
{
	private LocationClient mLocationClient;
	private MyLocationLiser mMyLocationLiser;
	
	private static LocationGetter mInstance;
	
	private LocationGetter()
	{
		
	}
	
	/**
	 * Creates the instance lazily; synchronized so two concurrent first calls cannot build two
	 * instances.
	 */
	public static synchronized LocationGetter getInstance()
	{
		if(mInstance==null) mInstance=new LocationGetter();
		return mInstance;
	}

	public void getLocation()
	{
		// Each call stops a client still waiting for its fix, then builds a new client and listener
		// and overwrites the fields.
		cancelLocation();
		mLocationClient=new LocationClient(UIUtils.getContext());
		mMyLocationLiser = new MyLocationLiser();
        mLocationClient.registerLocationListener(mMyLocationLiser);
        
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");               //返回的定位结果是百度经纬度,默认值gcj02
        // A span of 0 asks for one fix rather than periodic updates, so the listener is expected
        // to fire once per request.
        option.setScanSpan(0);            //设置发起定位请求的间隔时间
        option.setOpenGps(true);
        option.setIsNeedAddress(true);      //返回的定位结果包含地址信息
        option.setNeedDeviceDirect(false);    //返回的定位结果不包含手机机头的方向
        
        mLocationClient.setLocOption(option);//设置定位参数
        
        // The client must be started before requestLocation, or the request has nothing to deliver
        // through.
        mLocationClient.start();
        mLocationClient.requestLocation();   //调用LocationClient的requestLocation()方法来触发一次定位请求，定位结果通过BDLocationListener()的onReceiveLocation()方法获取
	}
	
	//取消定位
    private void cancelLocation()
    {
    	// A client that was never started or is already stopped is left in place; getLocation
    	// overwrites it anyway.
    	if (mLocationClient != null && mLocationClient.isStarted()) {
            // 退出时销毁定位
    		mLocationClient.unRegisterLocationListener(mMyLocationLiser);
    		mMyLocationLiser = null;
    		mLocationClient.stop();
    		// Nulling the fields makes a second cancel, such as the one after a result, a no-op.
    		mLocationClient = null;
        }
    }
    
    private class MyLocationLiser implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(final BDLocation loc)
		{
			// A null result is dropped without caching or broadcasting, and the client is stopped.
			if (loc == null) {
				cancelLocation();
				return;
			}
			String time = loc.getTime();
			double latitude = loc.getLatitude();
            double lontitude = loc.getLongitude();
            String addStr = loc.getAddrStr();
            String city = loc.getCity();
            String cityCode = loc.getCityCode();
            int locType = loc.getLocType();
            
            StringBuffer sb = new StringBuffer(256);
            sb.append("time:" + time);
            sb.append(" latitude:" + latitude);
            sb.append(" lontitude:" + lontitude);
            sb.append(" locType:" + locType);
            sb.append(" addr:" + addStr);
            sb.append(" city:" + city);
            sb.append(" cityCode:" + cityCode);
            MyLocationInfo locationInfo = new MyLocationInfo(latitude, lontitude, time, addStr, city,cityCode,locType);
    		// The fix is cached before the broadcast, so a receiver that reads preferences on the
    		// broadcast sees the new value.
    		Prefer.getInstense().putString(ConsValue.KeyFile.MY_LOCATION_INFO, JSON.toJSONString(locationInfo));
    		Intent intent = new Intent().putExtra(ConsValue.KeyFile.MY_LOCATION_INFO, locationInfo);
    		intent.setAction(ConsValue.KeyIntent.ACTION_BROAD_GET_LOCATION);
    		UIUtils.getContext().sendBroadcast(intent);
    		// Stopping after delivery keeps the client from running once its single fix is handed
    		// on.
    		cancelLocation();
		}
	}
    
}
