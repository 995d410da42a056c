/*
 * Home screen of the shop app: an auto-rotating ad banner above a two-column product list whose
 * items get random heights, with pull-down refresh and pull-up paging. On creation, cached banner
 * and list JSON are shown at once. A one-shot location request then runs, and its callback stores
 * the coordinates and triggers loadData. loadData fetches one page synchronously and posts the
 * column update to the UI thread. The page number, coordinates, column heights and mProducts are
 * shared across these steps.
 */
package com.veltabex.appscan.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.veltabex.appscan.MainNoticeDeActivity;
import com.veltabex.appscan.ProductCateListActivity;
import com.veltabex.appscan.ProductDetailsActivity;
import com.veltabex.appscan.ProductShopDetailsActvity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.adapter.ProductListAdapter;
import com.veltabex.appscan.frag.frame.MyLoadingPage;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.MyLocationInfo;
import com.veltabex.appscan.model.manager.CacheUtils;
import com.veltabex.appscan.request.HtResp;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.CirclePageIndicator;
import com.veltabex.appscan.view.manager.ImageUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.ResponseInfo;

import frame.model.BaseBean;
import frame.model.Prefer;
import frame.utils.LogU;
import frame.utils.StringUtils;
import frame.utils.SystemUtils;
import frame.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclass of MyLoadingPage: supplies the loaded view and loadData, and triggers loadDataNewThread
 * after a location fix or a pull-up.
 */
public class HomeIndexPage extends MyLoadingPage{

	private Timer mPicTimer;
	private PullToRefreshScrollView mListView;
	private LinearLayout llLeft,llRight;
	/**
	 * Running totals of item heights per column; addChildView compares them to choose the column
	 * for the next item, and refreshListDatas resets both to zero.
	 */
	private int mLineLeftHeight,mLineRightHeigth;//左侧和右侧总高度
	/**
	 * Read from the "First_main_02" preference, default true; while true, refreshListDatas hands
	 * the first views to the host activity.
	 */
	private boolean isFirst;//是否是第一次进入
	private View rlViewpager;//整个广告视图控件
	private CirclePageIndicator indicator;
	private List<CommodityBean.Commodity> mProducts = new ArrayList<CommodityBean.Commodity>();
	private LocationClient mLocationClient;
	private MyLocationLiser mMyLocationLiser;
	/**
	 * -1 means no fix yet; loadData sends no request while either value is below 1.
	 */
	private double  mLat = -1 , mLng = -1;
	/**
	 * One-based list page: pull-down sets it to 1, pull-up increments it, and loadData rolls back
	 * a failed later page.
	 */
	private int page = 1;
	private ViewPager viewPager;
	public HomeIndexPage(Context context) {
		super(context);
	}
	
	@Override
	protected View createLoadSuccessView() {
		View root = UIUtils.inflate(R.layout.frag_main_view);
		mListView = (PullToRefreshScrollView) root.findViewById(R.id.ptrSl);
		mListView.setOnRefreshListener(new OnPullLiser());
		viewPager = (ViewPager) root.findViewById(R.id.viewPager);
		llLeft = (LinearLayout) root.findViewById(R.id.llLeft);
		llRight = (LinearLayout) root.findViewById(R.id.llRight);
		indicator = (CirclePageIndicator) root.findViewById(R.id.indicator);
		rlViewpager = root.findViewById(R.id.rlViewpager);
		//适配屏幕
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlViewpager.getLayoutParams();
		// The banner height is half the screen width, e.g. 540 px on a 1080 px wide screen.
		lp.height = (int) (SystemUtils.getWidthpx()/2f);
		rlViewpager.setLayoutParams(lp);
		mState = STATE_LOADING;
		root.findViewById(R.id.ll01).setOnClickListener(this);
		root.findViewById(R.id.ll02).setOnClickListener(this);
		root.findViewById(R.id.ll03).setOnClickListener(this);
		root.findViewById(R.id.ll04).setOnClickListener(this);
		//立即显示缓存数据
		readCacheDatas();
		// Read after readCacheDatas, so the cached layout runs with isFirst still false and only a
		// later refresh from loadData can hand views to the activity.
		isFirst = Prefer.getInstense().getBoolean("First_main_02", true);
		return root;
	}
	/**
	 * Shows cached banner and products first, then starts the refresh header and a location
	 * request that leads to fresh data.
	 */
	private void readCacheDatas() {
		readPictureCache();//读取广告条
		if(mProducts==null){//列表数据
			mProducts = new ArrayList<CommodityBean.Commodity>();
			String jsonCache = CacheUtils.get("_cache_home_list");
			if(!StringUtils.isEmpty(jsonCache)){
				CommodityBean b = JSON.parseObject(jsonCache, CommodityBean.class);
				if(b!=null){
					List<CommodityBean.Commodity> l = b.getDatas();
					if(l!=null&&l.size()>0){
						mProducts.addAll(l);
					}	
				}
			}
		}
		refreshListDatas(mProducts);
		// The header stays until onRefreshComplete, called in loadData's posted update, on a null
		// location or from onFragResume.
		mListView.setRefreshing();//立即刷新
		getLocationInfo();
	}
	
	private void readPictureCache() {
		// A cached banner is shown if present, but the network request below runs either way.
		String jsonCache = CacheUtils.get("_cache_home_list_pic");
		if(!StringUtils.isEmpty(jsonCache)){
			CommodityBean cb = JSON.parseObject(jsonCache, CommodityBean.class);
			if(cb!=null){
				List<CommodityBean.Commodity> datas = cb.getDatas();
				setViewPagerDatas(datas);
			}
		}
		getViewPagerData();
	}
	
	@Override
	public void onFragResume() {
		// mListView is null until createLoadSuccessView has run, hence the guard.
		if(mListView!=null){
			mListView.onRefreshComplete();//广告浏览完恢复下拉刷新状态
		}
		super.onFragResume();
	}

	private void getViewPagerData() {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("method", "adlist");
		HtUtils.req("/gshop.php", datas, CommodityBean.class, new HtUtils.OnReqSuccess() {
			@Override
			public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
				LogU.i("HtUtils","成功结果："+(resInfo==null?"没有返回数据或者请求出错了":resInfo.result));
				if(resInfo==null||resInfo.bean==null||(!(resInfo.bean instanceof CommodityBean))){
					UIUtils.showToastSafe("请求失败");
					return;
				}
				CommodityBean cb = (CommodityBean) resInfo.bean;
				// A non-200 code or empty list keeps whatever banner is already shown and leaves
				// the cache unchanged.
				if(cb.getCode()!=200||cb.getDatas()==null||cb.getDatas().size()<=0){
					return;
				}
				final List<CommodityBean.Commodity> datas = cb.getDatas();
				setViewPagerDatas(datas);
				// The whole bean is cached so readPictureCache can parse it back with the same
				// class.
				CacheUtils.put("_cache_home_list_pic",JSON.toJSONString(cb));//缓存图片路径
			}
		});
	}

	/**
	 * A new adapter is set on every call, while the timer is created once and kept as long as more
	 * than one ad is shown.
	 */
	protected void setViewPagerDatas(List<CommodityBean.Commodity> datas) {
		rlViewpager.setVisibility(View.VISIBLE);
		MinePager adp = new MinePager(datas);
		viewPager.setAdapter(adp);
		indicator.setViewPager(viewPager);
		if(datas.size()>1){//多于1个广告时自动轮播
			if(mPicTimer==null){
				mPicTimer = new Timer();
				// First tick after 5000 ms, then every 3000 ms; TimerTask runs off the UI thread,
				// so the page change is posted to it.
				mPicTimer.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						UIUtils.post(new Runnable() {
							@Override
							public void run() {
								// The item only increments; with an Integer.MAX_VALUE count and
								// the modulo in instantiateItem the ads cycle, e.g. with 3 ads
								// position 4 shows ad index 1.
								int item = viewPager.getCurrentItem()+1;
								viewPager.setCurrentItem(item);
							}
						});
					}
				}, 5000, 3000);
			}
		}else{
			// With zero or one ad the timer is cancelled and cleared, so a later multi-ad list
			// starts a new one.
			if(mPicTimer!=null){
				mPicTimer.cancel();
				mPicTimer = null;
			}
		}
	}
	
	private class MinePager extends PagerAdapter{
		private List<CommodityBean.Commodity> datas;
		public MinePager(List<CommodityBean.Commodity> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			// Zero or one ad gives a real count; two or more give a near-endless count mapped back
			// to the list by modulo.
			if(datas.size()==0||datas.size()==1){
				return datas.size();
			}
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(UIUtils.getContext());
			// e.g. position 7 with 3 ads uses index 7 % 3 = 1.
			final CommodityBean.Commodity c = datas.get(position%datas.size());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageUtils.setDefaultImage(iv,c.getImgurl());	
			container.addView(iv);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type 1 opens shop details with publicid as shop id and id as product id,
					// type 2 opens product details from publicid, type 3 passes the ad to the
					// notice screen; other types do nothing.
					int type = c.getType();
					switch (type) {
					case 1:
						Intent intent = new Intent(UIUtils.getContext(), ProductShopDetailsActvity.class).putExtra("shop_id", c.getPublicid()).putExtra("product_id", c.getId());
						UIUtils.startAct(intent);
						break;
					case 2:
						Bundle b = new Bundle();
						b.putInt("base_in_from", 2);
						b.putString("base_in_data", c.getPublicid());
						UIUtils.startAct(ProductDetailsActivity.class, b);
						break;
					case 3:
						UIUtils.startAct(MainNoticeDeActivity.class,c);
						break;
					}
				}
			});
			return iv;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The ImageView itself is the page key, which is why isViewFromObject compares by
			// identity.
			container.removeView((View) object);
		}
	}
	
	/**
	 * Rebuilds both columns from scratch: views and height totals are cleared before every item is
	 * placed again.
	 */
	private void refreshListDatas(List<CommodityBean.Commodity> datas){
		llLeft.removeAllViews();
		llRight.removeAllViews();
		mLineLeftHeight = 0;
		mLineRightHeigth = 0;
		Random r = new Random();
		for(int i =0;i<datas.size();i++){
			View item = UIUtils.inflate(R.layout.item_main_list_new_view);
			final CommodityBean.Commodity comm = datas.get(i);
			item.setTag(comm);
			setItemViewData(comm, item);
			addChildView(r, item,comm);
		}
		// After 1 s, the ll02 entry and the first left item go to the host activity; if it does
		// not implement OnRefreshOk the exception is swallowed, isFirst stays true and the next
		// page-1 refresh tries again.
		if(isFirst&&llLeft.getChildCount()>0){
			UIUtils.postDelayed(new Runnable() {
				@Override
				public void run() {
					List<View> views = new ArrayList<View>();
					View llfind = getLoadSuccessView().findViewById(R.id.ll02);
					views.add(llfind);
					views.add(llLeft.getChildAt(0));//左侧第一项
					try {
						((OnRefreshOk)getFragment().getActivity()).onRefeshOk(views);
						isFirst = false;//第一次启动完成
					} catch (Exception e) {}
				}
			}, 1000);
		}
	}
	
	/**
	 * Implemented by the hosting activity to receive views once the first product list is laid
	 * out.
	 */
	public interface OnRefreshOk{
		public void onRefeshOk(List<View> views);
	}
	
	/**
	 * Appends without clearing, so placement continues from the current column totals.
	 */
	private void addListDatas(List<CommodityBean.Commodity> datas){
		Random r = new Random();
		for(int i =0;i<datas.size();i++){
			View item = UIUtils.inflate(R.layout.item_main_list_new_view);
			final CommodityBean.Commodity comm = datas.get(i);
			item.setTag(comm);
			setItemViewData(comm, item);
			addChildView(r, item,comm);
		}
	}
	
	private void setItemViewData(CommodityBean.Commodity comm, View item){
		ImageView ivPic = (ImageView) item.findViewById(R.id.ivPic);
		TextView tvTitle = (TextView) item.findViewById(R.id.tvTitle);
		TextView tvShop = (TextView) item.findViewById(R.id.tvShop);
		TextView tvDistance = (TextView) item.findViewById(R.id.tvDistance);
		tvTitle.setText(comm.getName());
		tvShop.setText(comm.getShop());
		tvDistance.setText(ProductListAdapter.getDistanceFromString(comm.getDistance()));
		String url = comm.getImgurl();
		// For a comma-separated image list only the first name is used.
		if(url!=null&&url.contains(",")){
			try {
				url = url.split(",")[0];
			} catch (Exception e) {}
		}
		// The image name is relative and is appended to a fixed upload path.
		ImageUtils.setImage(ivPic, "http://www.appmall.example//public/Uploads/Merchants/"+url, 5);
	}
	/**
	 * Wires the click to product details, fixes the item height and places the item in the shorter
	 * column.
	 */
	private void addChildView(Random r, View item,final CommodityBean.Commodity comm){
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putSerializable("base_in_data", comm);
				UIUtils.startAct(ProductDetailsActivity.class, b);
			}
		});
		int randomHeight;
		// Zero means no height yet: a random 160–259 dp is chosen and stored on the commodity, so
		// relayouts from mProducts or the cache keep the same height.
		if(comm.getViewheight()==0){//表示没有记录过高度
			randomHeight = UIUtils.dip2px(r.nextInt(100)+160);
			comm.setViewheight(randomHeight);
		}else{
			randomHeight = comm.getViewheight();
		}
		View skinView = item.findViewById(R.id.llSkin);
		ViewGroup.LayoutParams lp = skinView.getLayoutParams();
		lp.height = randomHeight;
		skinView.setLayoutParams(lp);
		// Ties go left; e.g. heights 200, 180, 250 go left (0<=0), right (200>0), right (200>180),
		// then the next item goes left (200<=430).
		if(mLineLeftHeight<=mLineRightHeigth){
			mLineLeftHeight+=randomHeight;
			llLeft.addView(item, llLeft.getChildCount());
		}else{
			mLineRightHeigth+=randomHeight;
			llRight.addView(item, llRight.getChildCount());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The four entries open the category list with codes 1 to 4.
		case R.id.ll01:UIUtils.startAct(ProductCateListActivity.class, 1);break;
		case R.id.ll02:UIUtils.startAct(ProductCateListActivity.class, 2);break;
		case R.id.ll03:UIUtils.startAct(ProductCateListActivity.class, 3);break;
		case R.id.ll04:UIUtils.startAct(ProductCateListActivity.class, 4);break;
		}
		super.onClick(v);	
	}

	private class OnPullLiser implements PullToRefreshBase.OnRefreshListener2<ScrollView>{

		@Override public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {//下拉刷新
			// Page 1 is loaded only after the new location arrives, through the listener; the
			// banner is fetched in parallel.
			onFragResume();
			page = 1;
			getLocationInfo();
			getViewPagerData();
		}
		@Override public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {//上拉加载更多
			// The page is advanced before loading; loadData steps it back if the response has no
			// usable bean.
			page++;
			loadDataNewThread();
		}
	}

	//获取定位信息
	private void getLocationInfo() {
		// Client and options are built once; a scan span of 0 yields a single fix per start, with
		// a 3000 ms timeout.
		if(mLocationClient==null){
			mLocationClient = new LocationClient(UIUtils.getContext()); // 声明LocationClient类 
			LocationClientOption option = new LocationClientOption();  
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备  
			option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll; 
			option.setScanSpan(0);		//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
			option.setOpenGps(true);		//可选，默认false,设置是否使用gps
			option.setIsNeedAddress(true);  //可选，设置是否需要地址信息，默认不需要
			option.setNeedDeviceDirect(false);		//可选，设置是否需要设备方向结果
			option.setTimeOut(TIME_OUT_REQ_LOACTION);	
			mLocationClient.setLocOption(option);  
		}
		// The listener is registered only once, so repeated refreshes do not add callbacks.
		if(mMyLocationLiser ==null){
			mMyLocationLiser = new MyLocationLiser();
			mLocationClient.registerLocationListener(mMyLocationLiser);
		}
		//启动定位
		mLocationClient.start();
		mLocationClient.requestLocation();
	}
	
	private static final int TIME_OUT_REQ_LOACTION = 3000;
	
	private class MyLocationLiser implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			// With no location the refresh header is closed and no list request is made.
			if(location==null){
				mListView.onRefreshComplete();
				LogU.i("homeIndexPage 定位信息==null");
			}else{
				mLat = location.getLatitude();
				mLng = location.getLongitude();
				// The fix is also stored globally for use elsewhere.
				MyLocationInfo.mLocation = MyLocationInfo.createLocationBean(location);
				loadDataNewThread();
				if(mLocationClient != null){
					// Stopping after one fix means the next pull-down starts the client again.
					mLocationClient.stop();
				}
			}
		}
	}
	
	private void cancelLocation(){
		// Clears both client and listener only when started, so getLocationInfo builds fresh ones
		// next time.
		if(mLocationClient!=null&&mLocationClient.isStarted()){
			mLocationClient.unRegisterLocationListener(mMyLocationLiser);//反注册定位监听
			mMyLocationLiser = null;
			mLocationClient.stop();
			mLocationClient = null;
		}
	}


	@Override
	public void onFragDestory() {
		LogU.i("onFragDestory");
		cancelLocation();
	}

	@Override
	protected int loadData() {
		int returnCode;
		// The -1 defaults, and any coordinate below 1, return 0 without a request.
		if(mLat<1||mLng<1){
			return 0;
		}
		Map<String,Object> body = new HashMap<String, Object>();
		body.put("method", "getproductlist1");
		body.put("page", page+"");
		body.put("lat", mLat+"");
		body.put("lng", mLng+"");
		final HtResp resp = HtUtils.reqSync("/shop.php", body, CommodityBean.class);
		returnCode = resp.getCode();
		UIUtils.post(new Runnable() {
			@Override
			public void run() {
				synchronized (resp) {
					mListView.onRefreshComplete();
					BaseBean bb = resp.getBean();
					if(bb!=null&&(bb instanceof CommodityBean)){
						CommodityBean cb = (CommodityBean) bb;
						int pageCount = cb.getPageCount();
						// e.g. page 2 of 3 keeps pull-up enabled; page 3 of 3 allows only
						// pull-down.
						if(page<pageCount){
							mListView.setMode(PullToRefreshBase.Mode.BOTH);
						}else{
							mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//没有更多啦
						}
						List<CommodityBean.Commodity> datas = cb.getDatas();
						if(datas!=null&&datas.size()>0){
							// Page 1 replaces the list and the cache; later pages append to both
							// the columns and mProducts.
							if(page==1){
								mProducts.clear();
								CacheUtils.put("_cache_home_list",JSON.toJSONString(cb));//缓存商品列表数据
								refreshListDatas(datas);
							}else{
								addListDatas(datas);
							}
							mProducts.addAll(datas);
						}
					}else if(page>1){
						page--;//加载失败，下次上拉重新请求这一页
					}
				}
			}
		});
		return returnCode;
	}
	@Override
	public void onBotClick() {
		if(mListView!=null){
			// Scrolls the list back to the top.
			mListView.getRefreshableView().scrollTo(0, 0);
		}
		super.onBotClick();
	}
}
