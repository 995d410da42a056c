/*
 * Shows one of four home sections' products in a two-column waterfall, with three dropdown filters
 * (source, category, distance) above it. initView fills the static source and distance menus and
 * the cached category menu, and setLiser lays out the cached product list at once. setLiser then
 * requests fresh category items and a location fix. Each fix stores the coordinates and calls
 * loadData; loadDataNewThreads sends page, section, filters and coordinates in a blocking request
 * and posts the result back to the UI thread. The result either replaces or extends both columns.
 * Shared state is the page number, the three filter ids, the coordinates and the running column
 * heights.
 */
package com.veltabex.appscan;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.veltabex.appscan.adapter.CateSelPopAdapter;
import com.veltabex.appscan.adapter.ProductListAdapter;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.CommodityBean.Commodity;
import com.veltabex.appscan.model.manager.CacheUtils;
import com.veltabex.appscan.request.HtResp;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.request.HtUtils.OnReqSuccess;
import com.veltabex.appscan.view.manager.ImageUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;

import frame.model.BaseBean;
import frame.utils.LogU;
import frame.utils.StringUtils;
import frame.utils.SystemUtils;
import frame.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 分类列表
 */
public class ProductCateListActivity extends MyActionBarActivity implements
		OnRefreshListener2<ScrollView>, OnCheckedChangeListener {

	/**
	 * Used as dropdown headers: checking one opens its popup, and closing the popup unchecks all
	 * three.
	 */
	private CheckBox cbOnline;
	private CheckBox cbCategory;
	private CheckBox cbDistance;
	
	/**
	 * The two waterfall columns; each new item goes into whichever column is currently shorter.
	 */
	private LinearLayout llLeft; // 显示产品的搭建布局
	private LinearLayout llRight;

	private PullToRefreshScrollView mScrollView;
	/**
	 * Running pixel heights of the two columns, summed only from each item's image box.
	 * refreshListDatas resets them, but addListDatas does not, so appended pages keep balancing
	 * against the items already shown.
	 */
	private  int mLineLeftHeight   ; // 方便计算每次该添加dataView 到左边/右边
	private int mLineRightHeigth ;

	/**
	 * The same instance is prepended to the category menu, so once inserted the contains check in
	 * getPopupWindow finds it and it is not added twice.
	 */
	private CommodityBean.Commodity mCommAll;
	/**
	 * Kept so onCheckedChanged can see whether the menu request is still active before starting
	 * another.
	 */
	private HttpHandler<String> mReqTopMenuHandler;

	
	/** 当前数据列表--来自网络或是缓存 */
	private List<CommodityBean.Commodity> mProducts = new ArrayList<CommodityBean.Commodity>();


	/** 下拉菜单的分类 */
	private SparseArray<List<Commodity>> mMenuSelectors = new SparseArray<List<Commodity>>();

	/** 请求参数 属性 */
	private int page = 1;
	/**
	 * Stays 0 until the first fix arrives; getPopupWindow reads 0 as no location yet and asks for
	 * one instead of loading.
	 */
	private double mLat; /* 纬度 */
	private double mLng; /* 经度*/

	/** 分类参数 **/
	private List<Commodity> mMenuFrom = new ArrayList<Commodity>();
	private List<Commodity> mMenuDistance = new ArrayList<Commodity>();

	/**
	 * Filter ids sent with every product request, all "0" by default; a first page is written to
	 * the list cache only while all three are "0".
	 */
	private String mFromLoc = "0"; // 分类 
	private String mClass2 = "0"; // 类别
	private String mDistance = "0"; // 距离

	/**
	 * Visible only while a filter popup is open; the dismiss listener hides it again.
	 */
	private View viewCover; // 覆盖在下边的半透明 viewCover
	private ProductListAdapter mListAdapter;
	/**
	 * Holds the latest popup so its item click handler can dismiss it.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Read from the intent extra, 1 when missing; it picks the title, the menu request's parent,
	 * the product request's type and both cache keys.
	 */
	private int mWhichFrom; // 从哪个主页面过来
	private MyLocationLiser mMyLocationLiser;
	/**
	 * Created once and reused, so repeated pulls and filter picks restart the same client.
	 */
	private LocationClient mLocationClient;


	/** 点击类别后选择背景变色 */
	private View mHeadLineSlected;
	private static final int TIME_OUT_REQ_LOACTION = 3000;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_cate_list);

		// Values 1 to 4 map to a section title below; any other value leaves the title empty.
		mWhichFrom = getIntent().getIntExtra("base_in_data", 1);
		String title = "";
		switch (mWhichFrom) {
		case 1:
			title += "娱乐";
			break;
		case 2:
			title += "商超";
			break;
		case 3:
			title += "丽人";
			break;
		case 4:
			title += "美食";
			break;
		}
		setTitle(title);

		mCommAll = new Commodity("0", "综合"); // 二级菜单中的“综合”项

		mScrollView = getViewById(R.id.ptrSl);
		cbOnline = getViewById(R.id.tvOnline);
		cbCategory = getViewById(R.id.tvCategory);
		cbDistance = getViewById(R.id.tvDistance);

		llLeft = getViewById(R.id.llLeft); // 左边的父控件
		llRight = getViewById(R.id.llRight);  // 右边的父控件

		viewCover = findViewById(R.id.viewCover);

		mScrollView.setBackgroundColor(Color.WHITE);
		
		
		/** 商品类别--静态数据 */
		// menu 1
		mMenuFrom.add(new Commodity("0", "全部"));
		mMenuFrom.add(new Commodity("1", "网店"));
		mMenuFrom.add(new Commodity("2", "实体"));
		// Key 0 holds the source menu; the chosen id becomes the from parameter.
		mMenuSelectors.put(0, mMenuFrom);

		// menu 3
		mMenuDistance.add(new Commodity("0", "全城"));
		mMenuDistance.add(new Commodity("1", "0.5km以内"));
		mMenuDistance.add(new Commodity("2", "0.5-1km"));
		mMenuDistance.add(new Commodity("3", "1-2km"));
		mMenuDistance.add(new Commodity("4", "2-5km"));
		mMenuDistance.add(new Commodity("5", "5km以上"));
		// Key 2 holds the distance menu; id "0" means the whole city.
		mMenuSelectors.put(2, mMenuDistance);

		// menu 2 --先读取缓存
		mMenuSelectors.put(1, new ArrayList<Commodity>());
		// Key 1 is given an empty list first, so get(1) is never null even with no cache; it is
		// then filled from the last successful menu response saved for this section.
		String menuCache = CacheUtils.get("_cache_j_string" + mWhichFrom);
		if (!StringUtils.isEmpty(menuCache)) {
			CommodityBean bean = JSON.parseObject(menuCache, CommodityBean.class);
			List<Commodity> menus = bean.getDatas();
			if (menus != null && menus.size() > 0) {
				mMenuSelectors.get(1).addAll(menus);
			}
		}

	}

	@Override
	protected void setLiser() {

		// These clicks reach onClick, which handles only the back button and passes every other id
		// to the superclass.
		findViewById(R.id.tvOnline).setOnClickListener(this);
		findViewById(R.id.tvCategory).setOnClickListener(this);
		findViewById(R.id.tvDistance).setOnClickListener(this);

		// 返回  按钮
		findViewById(R.id.ivTopLeft).setOnClickListener(this);
		
		cbOnline.setOnCheckedChangeListener(this); 		// CheckBox 选中事件
		cbCategory.setOnCheckedChangeListener(this);
		cbDistance.setOnCheckedChangeListener(this);
		
		mScrollView.setOnRefreshListener(this);
		// Only pull-down at first; pull-up is enabled after a response reports more pages than the
		// current one.
		mScrollView.setMode(Mode.PULL_FROM_START);
		
		// 先加载本地缓存
		if (mListAdapter == null) {
			// The cached data is the last default-filter first page, so something is on screen
			// before the network answers.
			String cache = CacheUtils.get("_cache_home_cate_list" + mWhichFrom);
			if (!StringUtils.isEmpty(cache)) {
				CommodityBean bean = JSON.parseObject(cache, CommodityBean.class);
				if (bean != null) {
					List<Commodity> datas = bean.getDatas();
					if (datas != null && datas.size() > 0) {
						mProducts.addAll(datas);
					}
				}
			}
		}
		
		/** 先加载缓存的数据 */
		refreshListDatas(mProducts);
		
		show();
		// The menu request and the location request run side by side; the product request waits
		// for the location callback.
		loadMenuData();
		getLocationInfo(); // 立即请求位置信息
		super.setLiser();
	}

	/**
	 * Rebuilds both columns from scratch: views and heights are cleared, then each item is placed
	 * by addChildView.
	 */
	private void refreshListDatas(List<Commodity> datas) {
		llLeft.removeAllViews();
		llRight.removeAllViews();
		mLineLeftHeight = 0;
		mLineRightHeigth = 0;

		Random random = new Random();
		for (int i = 0; i < datas.size(); i++) {
			View item = UIUtils.inflate(R.layout.item_main_list_new_view); // 初始化 数据展示的 百变布局
			Commodity comm = datas.get(i);
			item.setTag(comm);

			setItemViewData(comm, item); //设置 item 的相关数据

			addChildView(random, item, comm);

		}
	}
	/**
	 * Appends a further page without resetting the column heights, so new items continue under the
	 * existing ones.
	 */
	private void addListDatas(List<Commodity> datas) {
		Random random = new Random();
		for (int i = 0; i < datas.size(); i++) {
			View item = UIUtils.inflate(R.layout.item_main_list_new_view); // 初始化 数据展示的 百变布局
			Commodity comm = datas.get(i);
			item.setTag(comm);

			setItemViewData(comm, item); //设置 item 的相关数据

			addChildView(random, item, comm);

		}
	}

	private void setItemViewData(Commodity comm, View item) {
		ImageView image = (ImageView) item.findViewById(R.id.ivPic); // 图片
		TextView tvTitle = (TextView) item.findViewById(R.id.tvTitle); // 标题
		TextView tvShop = (TextView) item.findViewById(R.id.tvShop); // 户店名字
		TextView tvDistance = (TextView) item.findViewById(R.id.tvDistance); // 距离
		
		tvTitle.setText(comm.getName());
		tvShop.setText(comm.getShop());
		
		tvDistance.setText(ProductListAdapter.getDistanceFromString(comm.getDistance()));
		
		String imgurl = comm.getImgurl(); 
		// The image field may hold a comma-separated list; only the first entry is shown.
		if(imgurl != null && imgurl.contains(",")){
			try{
				imgurl = imgurl.split(",")[0];
			}catch(Exception e){
			}
		}
		ImageUtils.setImage(image, "http://www.appshop.example//public/Uploads/Merchants/" +
				imgurl, 5);
	}

	private void addChildView(Random random, View item, final Commodity comm) {
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				data.putSerializable("base_in_data", comm);
				UIUtils.startAct(ProductDetailsActivity.class, data);
			}
		});

		int dpRand; // 产品（图片）高度---随机占位
		// A new item gets a random height of 160 to 259 dp, stored on the bean so a later rebuild
		// keeps it; e.g. nextInt giving 40 yields dip2px(200).
		if (comm.getViewheight() == 0) {
			dpRand = UIUtils.dip2px(160 + random.nextInt(100));
			comm.setViewheight(dpRand);
		} else {
			dpRand = comm.getViewheight();
		}
		
		View llSkin = item.findViewById(R.id.llSkin);
		ViewGroup.LayoutParams layoutParams = llSkin.getLayoutParams();
		layoutParams.height = dpRand;
		llSkin.setLayoutParams(layoutParams);

		// Ties go left. Example: left 500 and right 450 sends the item right; with a 220 px item,
		// right becomes 670 and the next item goes left.
		if (mLineLeftHeight <= mLineRightHeigth) { //这里根据瀑布流的 分配原则 一左一右 的摆放
			mLineLeftHeight += dpRand;
			llLeft.addView(item, llLeft.getChildCount());
		} else {
			mLineRightHeigth += dpRand;
			llRight.addView(item, llRight.getChildCount());
		}

	}
	
	private void getLocationInfo(){
		if(mLocationClient == null){
			mLocationClient = new LocationClient(UIUtils.getContext());
			// Options are set once, when the client is created; a scan span of 0 asks for a single
			// fix rather than periodic updates.
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationMode.Hight_Accuracy);
			// 设置定位模式
			option.setCoorType("bd09ll");
			// 返回的定位结果是百度经纬度
			option.setScanSpan(0);
			option.setOpenGps(true);
			// 设置是否使用gps
			option.setIsNeedAddress(true);
			// 返回的定位结果包含地址信息
			option.setNeedDeviceDirect(false);
			// 返回的定位结果不包含手机机头的方向
			option.setTimeOut(TIME_OUT_REQ_LOACTION);
			mLocationClient.setLocOption(option);
		}
		// The listener is registered only once, so repeated calls do not deliver the same fix to
		// duplicate callbacks.
		if(mMyLocationLiser == null){
			mMyLocationLiser = new MyLocationLiser();
			mLocationClient.registerLocationListener(mMyLocationLiser);
		}
		mLocationClient.start();
		mLocationClient.requestLocation(); // 立即请求位置信息
	}
	
	private class MyLocationLiser implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation loc) {
			// A null location is only logged. No load is started, so the cached list stays on
			// screen; the loading dialog and the refresh spinner are closed.
			if(loc == null){ 
				LogU.i("homeIndexPage 定位信息==null");
				dismiss();
				mScrollView.onRefreshComplete();
			}else{
				// The coordinates are kept for every later request, including pull-up pages, and
				// the client is stopped after this first usable fix.
				mLat = loc.getLatitude();
				mLng = loc.getLongitude();
				//请求服务器数据
				loadData();
				mLocationClient.stop();
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if(mMenuSelectors.size() == 0){
			if(mReqTopMenuHandler == null || mReqTopMenuHandler.isPaused() 
					|| mReqTopMenuHandler.isCancelled()){
				loadMenuData();
			}
			UIUtils.showToastSafe("正在加载筛选项，请稍后");
			buttonView.setChecked(false);
			return;
		}
		
		// Only checking opens a popup; the unchecking done by the dismiss listener falls through
		// here without effect.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.tvDistance: // 距离
				
				// The highlighted header is remembered so the dismiss listener can clear its
				// background.
				mHeadLineSlected = findViewById(R.id.ll03);
				mHeadLineSlected.setBackgroundResource(R.drawable.bg_right_yellow);
				getPopupWindow(buttonView, mHeadLineSlected, 2);
				break;
			case R.id.tvOnline: // 网店
				mHeadLineSlected = findViewById(R.id.ll01);
				mHeadLineSlected.setBackgroundResource(R.drawable.bg_left_yellow);
				getPopupWindow(buttonView, mHeadLineSlected, 0);
				break;
			case R.id.tvCategory: // 分类
				mHeadLineSlected = findViewById(R.id.ll02);
				mHeadLineSlected.setBackgroundColor(UIUtils.getColor(R.color.main_title_bg));
				getPopupWindow(buttonView, mHeadLineSlected, 1);
				break;
			}

		}
	}

	private void loadMenuData(){
		// 请求二级 菜单
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "getproductclass");
		params.put("parent", mWhichFrom + "");
		mReqTopMenuHandler = HtUtils.req("/shop.php", params, CommodityBean.class, new OnReqSuccess() {
			
			@Override
			public void onReqSuccess(ResponseInfo<String> resInfo, int resCode) {
				// The category list is replaced only on status 200 with a non-empty list;
				// otherwise the cached items stay. Clearing also removes the prepended "综合" entry,
				// which getPopupWindow adds back.
				if(resCode == 200){
					if(resInfo.bean != null){
						CommodityBean bean = (CommodityBean) resInfo.bean;
						List<Commodity> menus = bean.getDatas();
						
						if(menus != null && menus.size() > 0){
							mMenuSelectors.get(1).clear(); // 清空以前的菜单
							mMenuSelectors.get(1).addAll(menus);
							// 缓存菜单
							CacheUtils.put("_cache_j_string" + mWhichFrom, resInfo.result);
						}
					}
				}
			}
		});
	}
	
	@Override
	protected void loadDataNewThreads() { // 请求网络 线程
		// Runs a synchronous request, so it must not run on the UI thread; all view work is posted
		// back through UIUtils.post.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "getproductlist"); // 方法名
		params.put("page", page + "");
		params.put("type", mWhichFrom + "");
		params.put("from", mFromLoc + ""); // 1网店2实体
		params.put("lat", mLat + ""); // 纬度
		params.put("lng", mLng + ""); // 经度
		params.put("type2", mClass2 + ""); // 类别
		params.put("distance", mDistance + ""); // 距离0：全城
		final HtResp htResp = HtUtils.reqSync("/shop.php", params, CommodityBean.class);
		
		UIUtils.post(new Runnable() {
			@Override
			public void run() {
				synchronized (htResp) { // 加同步锁
					dismiss();
					mScrollView.onRefreshComplete();

					BaseBean bean = htResp.getBean();
					if (bean != null && bean instanceof CommodityBean) {
						CommodityBean b = (CommodityBean) bean;
						// Example: page 2 of 3 enables both directions so the user can pull up for
						// page 3; on page 3 only pull-down remains.
						int pageCount = b.getPageCount(); // 根据总页数来判断 是否上下拉
						if (page < pageCount) { //page 从1开始
							mScrollView.setMode(Mode.BOTH);
						} else {
							mScrollView.setMode(Mode.PULL_FROM_START);
						}
						
						List<Commodity> datas = b.getDatas();
						if(datas != null && datas.size() > 0){
							// A first page replaces the list, caching it when no filter is set;
							// later pages are appended, and mProducts receives the new items in
							// both cases.
							if(page == 1){ // 加载第一页
								mProducts.clear();
								if("0".equals(mFromLoc) && "0".equals(mClass2) && "0".equals(mDistance)){
									// 条件默认的时候缓存数据
									CacheUtils.put("_cache_home_cate_list" + mWhichFrom, JSON.toJSONString(b));
								}
								refreshListDatas(datas);
							}else{
								addListDatas(datas);
							}
							mProducts.addAll(datas);
						}else if(page == 1){ // 给数据清空
							llLeft.removeAllViews(); // 清空数据
							llRight.removeAllViews();
						}
					} else {
						// Covers a missing or non-CommodityBean result; the list on screen is left
						// untouched.
						if (page > 1) {
							page--; // 加载失败，下次上拉重新请求这一页
						}
						UIUtils.showToastSafe("请求失败");
					}
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ivTopLeft){ // 返回按钮
			finish();
		} else{
			super.onClick(v);
		}
	}

	private void getPopupWindow(final View v, final View line, final int menuIndex) {
		View contentView = UIUtils.inflate(R.layout.layout_listview); 
		contentView.setBackgroundColor(Color.TRANSPARENT);
		ListView mPopupListView = (ListView) contentView.findViewById(R.id.list);
		mPopupListView.setVerticalScrollBarEnabled(false);
		
		// menuIndex matches the mMenuSelectors keys: 0 is source, 1 is category, and 2 is
		// distance.
		List<Commodity> data = mMenuSelectors.get(menuIndex);
		// The shared menu list itself is modified, so "综合" stays at its head for later popups;
		// e.g. [A, B] becomes [综合, A, B].
		if(menuIndex == 1){ // 二级菜单显示综合
			if(!data.contains(mCommAll)){
				LinkedList<Commodity> d = new LinkedList<Commodity>();
				d.addAll(data);
				d.addFirst(mCommAll);
				data.clear();
				data.addAll(d);
			}
		}
		
		CateSelPopAdapter cateSelPopAdapter = new CateSelPopAdapter(mPopupListView, data);
		mPopupListView.setAdapter(cateSelPopAdapter);
		mPopupListView.setOnItemClickListener(new OnItemClickListener() { //item 选择事件
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击选中的title
				Commodity bean = (Commodity) parent.getAdapter().getItem(position);
				((TextView) v).setText(bean.getName());
				// The chosen id goes into the filter field that matches menuIndex, and the header
				// shows the item's name.
				String selectedId = bean.getId();
				switch (menuIndex) {
				case 0:mFromLoc = selectedId;break; //分类 
				case 1:mClass2 = selectedId;break; //类别
				case 2:mDistance = selectedId;break; //距离

				default: break;
				}

				mPopupWindow.dismiss();
				// With no fix yet, the load is left to the location callback, which then sends the
				// newly chosen filter.
				if(mLat == 0){ //需要请求定位信息
					getLocationInfo();
				} else {
					// Page resets to 1 so the response replaces the list rather than appending to
					// it.
					page = 1;
					show();
					loadData();
				}
			}
		});

		// Each popup is a third of the screen width less a 16 dp margin, and two thirds of the
		// screen width tall; e.g. 1080 px at density 3 gives (1080 - 48) / 3 = 344 by 720.
		int wid = (int) ((SystemUtils.getWidthpx() - UIUtils.dip2px(16)) / 3f);
		int hei = (int) (SystemUtils.getWidthpx() / 1.5);
		mPopupWindow = new PopupWindow(contentView, wid, hei);
		mPopupWindow.setOutsideTouchable(false);
		// Focusable together with a background drawable lets the popup take key events such as
		// back and be dismissed by them.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable());
		mPopupWindow.showAsDropDown(line);

		viewCover.setVisibility(View.VISIBLE);
		// Unchecking all three headers goes through onCheckedChanged with false, which opens
		// nothing.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() { // 取消checkBox 选中状态
				cbOnline.setChecked(false);
				cbCategory.setChecked(false);
				cbDistance.setChecked(false);
				viewCover.setVisibility(View.GONE);
				mHeadLineSlected.setBackgroundDrawable(null);
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pull-down resets to the first page and asks for a fresh fix; the reload starts from the
		// location callback.
		page = 1;
		getLocationInfo();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The page is raised before loading; if the request fails, loadDataNewThreads lowers it
		// again so the next pull retries it.
		page++;
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		// Stops location updates so no callback reaches this activity after it is destroyed.
		if(mLocationClient != null){
			mLocationClient.stop();
		}
		super.onDestroy();
	}

}
