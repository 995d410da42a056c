/*
 * Home screen fragment that shows a carousel of ad images above a two-column list of nearby
 * products, filled page by page from the server. A load waits for a location, requests one page
 * synchronously, then posts the merge to the UI thread. There, page 1 replaces both columns and is
 * cached, while later pages are appended; pulls start these loads on new threads. The carousel is
 * shown from its cache first and replaced by the server response, and a Timer advances it while it
 * has more than one image. Each item goes to whichever column is shorter, using a random height
 * that is kept on its commodity.
 */
package com.veltabex.appscan.fragenhance;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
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
import com.veltabex.appscan.MainNoticeDeActivity;
import com.veltabex.appscan.ProductDetailsActivity;
import com.veltabex.appscan.ProductShopDetailsActvity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.adapter.ProductListAdapter;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.CommodityBean.Commodity;
import com.veltabex.appscan.model.MyLocationInfo;
import com.veltabex.appscan.model.manager.CacheUtils;
import com.veltabex.appscan.request.HtResp;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.CirclePageIndicator;
import com.veltabex.appscan.view.manager.ImageUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.ResponseInfo;

import frame.base.BaseFragment;
import frame.model.Prefer;
import frame.utils.LogU;
import frame.utils.StringUtils;
import frame.utils.SystemUtils;
import frame.utils.UIUtils;
import frame.view.LoadingPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * 首页主界面
 * 
 * 
 */
public class HomeIndexFrag extends BaseFragment {

	/**
	 * Implemented by the host activity. About a second after a list render while isFirst holds, it
	 * receives the ll02 view and the first left-column item.
	 */
	public interface OnRefreshOk {
		public void onRefeshOk(List<View> views);
	}

	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private Timer mPicTimer;
	private PullToRefreshScrollView mListView;
	private View rlViewpager;
	private LinearLayout llLeft;
	private LinearLayout llRight;
	/**
	 * Running pixel totals of item heights in each column. refreshListDatas resets them, and
	 * addChildView uses them to pick the shorter column.
	 */
	private int mLineLeftHeight;
	private int mLineRightHeigth;
	/**
	 * Page being loaded, starting at 1. The pull listeners change it, and load()'s merge
	 * decrements it when a later page fails.
	 */
	private int page = 1;
	/**
	 * Written by the location callback and polled by load() on another thread, hence volatile.
	 */
	private volatile MyLocationInfo.Location mLocation;
	private boolean isFirst;
	/**
	 * Products in display order: page 1 replaces the contents and later pages append.
	 */
	private List<Commodity> mProducts = new ArrayList<Commodity>();

	/**
	 * Pull-down restarts at page 1. Pull-up moves to the next page before loading, and load()'s
	 * merge steps it back if that page fails.
	 */
	private class OnPullLiser implements
			PullToRefreshBase.OnRefreshListener2<ScrollView> {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			page = 1;
			loadNewThread();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			page++;
			loadNewThread();
		}

	}

	/** A pull loads its page off the UI thread; the merge that load posts ends the refresh. */
	private void loadNewThread() {
		new Thread() {
			public void run() {
				load();
			}
		}.start();
	}

	/**
	 * Blocks its caller. It asks for a location once, polls every 500 ms until one is set, then
	 * requests the current page synchronously. It returns the result while the merge runs later on
	 * the UI thread.
	 */
	@Override
	protected LoadingPage.LoadResult load() {
		getLocatinoInfo();// 得到位置信息
		while (true) {
			if (mLocation != null) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("method", "getproductlist1");
				params.put("page", page + "");
				params.put("lat", mLocation.getLat() + "");
				params.put("lng", mLocation.getLng() + "");
				final HtResp htResp = HtUtils.reqSync("/shop.php", params, CommodityBean.class);
				final int code = htResp.getCode();
				// Response code 3 yields ERROR whatever the data; otherwise this page's list decides.
				final LoadingPage.LoadResult result = code == 3 ? LoadingPage.LoadResult.ERROR
						: check(htResp.getBean() instanceof CommodityBean ? ((CommodityBean) htResp.getBean()).getDatas() : null);
				// The response is applied on the UI thread, once the loaded view that LoadingPage
				// makes after a successful load exists.
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						synchronized (htResp) {
							if (mListView == null) {
								// Only a successful result waits, re-posting itself until the view
								// exists; any other result drops the response.
								if (result == LoadingPage.LoadResult.SUCCEED) UIUtils.post(this);
								return;
							}
							// Ends either a pull refresh or the refreshing state that
							// readCacheDatas sets.
							mListView.onRefreshComplete();
							Object obj = htResp.getBean();
							if (obj != null && obj instanceof CommodityBean) {
								CommodityBean bn = (CommodityBean) obj;
								int count = bn.getPageCount();// 得到总页数信息
								// Pull-up stays enabled only while more pages exist: page 2 of 3
								// allows both directions, while page 3 of 3 allows only pull-down.
								if (page < count) {// 允许加载更多
									mListView.setMode(PullToRefreshBase.Mode.BOTH);
								} else {
									mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								}

								List<Commodity> result = bn.getDatas();
								// A valid but empty page changes nothing, and page is not stepped
								// back.
								if (result != null && result.size() > 0) {
									if (page == 1) {
										mProducts.clear();
										// Only page 1 is cached, as the whole bean in JSON, under
										// the key readCacheDatas reads.
										CacheUtils.put(
												"_cache_home_list",
												JSON.toJSONString(bn));
										refreshListDatas(result);
									} else {
										addListDatas(result);
									}
									mProducts.addAll(result);
								}
							} else if (page > 1) {
								page--;// 加载失败，下次上拉重新请求这一页
							}
						}
					}
				});

				return result;
			} else {
				SystemClock.sleep(500);
			}
		}
	}

	/**
	 * 加载更多首页商品
	 * 
	 * @param result
	 */
	private void addListDatas(List<Commodity> result) {
		// Appends without resetting the column heights, so new items keep balancing against those
		// already shown.
		Random ran = new Random();
		for (int i = 0; i < result.size(); i++) {
			View item = UIUtils.inflate(R.layout.item_main_list_new_view);
			Commodity comm = result.get(i);
			item.setTag(comm);
			setItemViewData(comm, item);
			addChildView(ran, item, comm);
		}
	}

	/**
	 * Builds the list, the carousel and the four ll0x click targets, then renders cached data.
	 * isFirst is read only after readCacheDatas, so on first creation that render sees the default
	 * false and makes no OnRefreshOk call.
	 */
	@Override
	protected View createLoadedView() {
		View view = UIUtils.inflate(R.layout.frag_main_view);
		mListView = (PullToRefreshScrollView) view.findViewById(R.id.ptrSl);
		mListView.setOnRefreshListener(new OnPullLiser());
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);// 显示轮播的图总视图
		llLeft = (LinearLayout) view.findViewById(R.id.llLeft);
		llRight = (LinearLayout) view.findViewById(R.id.llRight);
		indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		rlViewpager = view.findViewById(R.id.rlViewpager);
		LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) rlViewpager.getLayoutParams();
		ps.height = (int) (SystemUtils.getWidthpx() / 2f);// 设置为屏幕宽度的一半
		rlViewpager.setLayoutParams(ps);
		view.findViewById(R.id.ll01).setOnClickListener(this);
		view.findViewById(R.id.ll02).setOnClickListener(this);
		view.findViewById(R.id.ll03).setOnClickListener(this);
		view.findViewById(R.id.ll04).setOnClickListener(this);
		readCacheDatas();
		// Defaults to true when the preference is absent.
		isFirst = Prefer.getInstense().getBoolean("First_main_02", true);
		return view;
	}

	/**
	 * Shows the cached carousel, then renders mProducts and puts the list into its refreshing
	 * state.
	 */
	private void readCacheDatas() {
		readPictureCache();

		if (mProducts == null) {
			mProducts = new ArrayList<Commodity>();

			String cache = CacheUtils
					.get("_cache_home_list");
			if (!StringUtils.isEmpty(cache)) {
				CommodityBean bn = JSON.parseObject(cache, CommodityBean.class);
				if (bn != null) {
					List<Commodity> result = bn.getDatas();
					if (result != null && result.size() > 0) {
						mProducts.addAll(result);
					}
				}
			}
		}

		// Renders whatever mProducts holds, which may be empty.
		refreshListDatas(mProducts);
		mListView.setRefreshing();
	}

	/**
	 * Takes the shared location if one exists. Otherwise it starts a location request on the UI
	 * thread, and mLocation stays null until the callback fires; load() polls for that.
	 */
	private void getLocatinoInfo() {
		if (MyLocationInfo.mLocation != null) {
			mLocation = MyLocationInfo.mLocation;
		} else {
			UIUtils.post(new Runnable() {
				@Override
				public void run() {
					MyLocationInfo
							.requestLocation(new BDLocationListener() {
								@Override
								public void onReceiveLocation(
										BDLocation location) {
									mLocation = com.veltabex.appscan.model.MyLocationInfo
											.createLocationBean(location);
								}
							});
				}
			});
		}
	}

	/**
	 * The cached carousel appears at once, and the server response replaces it when it arrives.
	 */
	private void readPictureCache() {
		String cache = CacheUtils
				.get("_cache_home_list_pic");// 读取轮换图片的数据缓存
		if (!StringUtils.isEmpty(cache)) {
			CommodityBean bn = JSON.parseObject(cache, CommodityBean.class);
			if (bn != null) {
				List<Commodity> data = bn.getDatas();
				setViewPagerDatas(data);
			}
		}
		getViewPagerData();// 从服务器获取轮播的图片
	}

	/**
	 * Asynchronous. Only a bean with code 200 and a non-empty list replaces and re-caches the
	 * carousel. Other codes are ignored silently, while a missing response or bean shows a toast.
	 */
	private void getViewPagerData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("method", "adlist");
		HtUtils.req("/gshop.php", params, CommodityBean.class,
				new HtUtils.OnReqSuccess() {
					@Override
					public void onReqSuccess(ResponseInfo<String> resInfo,
							int resCode) {
						LogU.i(
								"HtUtils",
								"成功结果："
										+ (resInfo == null ? "没有返回数据或者请求出错了"
												: resInfo.result));
						if (resInfo != null && resInfo.bean != null
								&& resInfo.bean instanceof CommodityBean) {
							CommodityBean bn = (CommodityBean) resInfo.bean;
							if (bn.getCode() == 200) {// 200 状态表示操作成功
								if (bn.getDatas() != null
										&& bn.getDatas().size() > 0) {// 数据不为空
									List<Commodity> data = bn.getDatas();
									setViewPagerDatas(data);
									CacheUtils
											.put("_cache_home_list_pic",
													JSON.toJSONString(bn));
								}
							}
						} else {
							UIUtils.showToastSafe("请求失败");
						}
					}
				});
	}

	/**
	 * <void>setViewPagerDatas</br>
	 * 给adapter装载数据，并且实现无限循环显示的轮播效果
	 * 
	 * @param data
	 */
	protected void setViewPagerDatas(List<Commodity> data) {
		// Each call installs a fresh adapter over data, while the timer is kept across calls.
		rlViewpager.setVisibility(View.VISIBLE);
		MinePager adapter = new MinePager(data);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);

		// With more than one image, a single Timer advances the pager first after 5 s and then
		// every 3 s. It posts to the UI thread because the Timer runs on its own thread, and the
		// unbounded count keeps +1 in range.
		if (data.size() > 1) {
			if (mPicTimer == null) {
				mPicTimer = new Timer();
				mPicTimer.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						UIUtils.post(new Runnable() {
							@Override
							public void run() {
								int item = viewPager.getCurrentItem() + 1;
								viewPager.setCurrentItem(item);
							}
						});
					}
				}, 5000, 3000);
			}
		} else {
			// One image or none stops auto-advance. Clearing the field lets a later multi-image
			// list start a new timer.
			if (mPicTimer != null) {
				mPicTimer.cancel();
				mPicTimer = null;
			}
		}

	}

	/***
	 * <void>setItemViewData</br>
	 * 加载封装自定义数据到每一个条目上
	 * 
	 * @param comm
	 * @param item
	 */
	private void setItemViewData(Commodity comm, View item) {
		ImageView iv = (ImageView) item.findViewById(R.id.ivPic);
		TextView tvTitle = (TextView) item.findViewById(R.id.tvTitle);
		TextView tvShop = (TextView) item.findViewById(R.id.tvShop);
		TextView tvDistance = (TextView) item.findViewById(R.id.tvDistance);
		tvTitle.setText(comm.getName());
		tvShop.setText(comm.getShop());
		tvDistance.setText(ProductListAdapter.getDistanceFromString(comm
				.getDistance()));

		String url = comm.getImgurl();// 获取封面图片
		// imgurl may hold several comma-separated names, and the first one is the cover, so
		// "a.jpg,b.jpg" gives "a.jpg". A url made only of commas splits into an empty array, and
		// the catch then keeps it unchanged.
		if (url != null && url.contains(",")) {
			try {
				url = url.split(",")[0];
			} catch (Exception e) {
			}
		}
		// The cover name is appended to a fixed upload path on the shop server.
		StringBuilder sb = new StringBuilder();
		 sb.append("http://www.shop.example/");
		sb.append("/public/Uploads/Merchants/");
		sb.append(url);
		String imgUrl=sb.toString();
		ImageUtils.setImage(iv, imgUrl, 5);
	}

	/***
	 * <void>refreshListDatas</br>
	 * 刷新组列
	 * 
	 * @param result
	 */
	private void refreshListDatas(List<Commodity> result) {
		// Full rebuild: both columns and both height totals start from zero.
		llLeft.removeAllViews();
		llRight.removeAllViews();
		mLineLeftHeight = 0;
		mLineRightHeigth = 0;
		Random ran = new Random();
		for (int i = 0; i < result.size(); i++) {
			View item = UIUtils.inflate(R.layout.item_main_list_new_view);
			Commodity comm = result.get(i);
			item.setTag(comm);
			setItemViewData(comm, item);
			addChildView(ran, item, comm);
		}

		// Runs after 1 s. isFirst clears only when the activity accepts the callback. If the
		// activity is not an OnRefreshOk, or the fragment is detached, the exception is swallowed,
		// isFirst stays set and the next render tries again.
		if (isFirst && llLeft.getChildCount() > 0) {//第一次
			UIUtils.postDelayed(new Runnable() {

				@Override
				public void run() {
					List<View> views = new ArrayList<View>();
					View view = getLoadSuccessView().findViewById(R.id.ll02);
					views.add(view);
					views.add(llLeft.getChildAt(0));
					try {
						((OnRefreshOk) getActivity()).onRefeshOk(views);
						isFirst = false;
					} catch (Exception e) {
					}
				}
			}, 1000);
		}
	}

	/**
	 * Binds the details click, then places the item in a column.
	 */
	private void addChildView(Random ran, View item, final Commodity comm) {
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				data.putSerializable("base_in_data", comm);
				UIUtils.startAct(ProductDetailsActivity.class, data);
			}
		});
		int height = 0;
		// A stored height of 0 means unset. A random 160 to 259 dp is picked once and stored on
		// the commodity, so the item keeps its height when re-rendered from mProducts.
		if (comm.getViewheight() == 0) {
			height = UIUtils.dip2px(ran.nextInt(100) + 160);// 随机调整条目的高度
			comm.setViewheight(height);
		} else {
			height = comm.getViewheight();
		}

		View llSkin = item.findViewById(R.id.llSkin);
		ViewGroup.LayoutParams ps = llSkin.getLayoutParams();
		ps.height = height;
		llSkin.setLayoutParams(ps);

		// The item joins the shorter column, with ties going left; for example, left 200 and right
		// 180 send the next item right.
		if (mLineLeftHeight <= mLineRightHeigth) {
			mLineLeftHeight += height;
			llLeft.addView(item, llLeft.getChildCount());
		} else {
			mLineRightHeigth += height;
			llRight.addView(item, llRight.getChildCount());
		}
	}

	/***
	 * 轮播图适配器
	 */
	private class MinePager extends PagerAdapter {
		private List<Commodity> datas;

		/**
		 * 传入数据
		 * 
		 */
		public MinePager(List<Commodity> data) {
			datas = data;
		}

		@Override
		public int getCount() {
			// Zero or one image gives the real count. More images give Integer.MAX_VALUE, so
			// positions wrap by modulo: position 7 with 3 images shows image 1.
			if (datas.size() == 0 || datas.size() == 1) {
				return datas.size();
			} else {
				return Integer.MAX_VALUE;
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself, so matching is by identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(UIUtils.getContext());
			final Commodity commodity = datas.get(position % datas.size());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageUtils.setDefaultImage(imageView, commodity.getImgurl());
			container.addView(imageView);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type 1 passes publicid and id to the shop details, type 2 passes publicid to
					// the product details, and type 3 passes the whole commodity; any other type
					// does nothing.
					int type = commodity.getType();
					switch (type) {
					case 1:// 跳转至商家详情
						Intent intent = new Intent(UIUtils.getContext(),
								ProductShopDetailsActvity.class)
								.putExtra("shop_id", commodity.getPublicid())
								.putExtra("product_id", commodity.getId());
						UIUtils.startAct(intent);
						break;
					case 2:// 跳转至商品详情
						Bundle data = new Bundle();
						data.putInt("base_in_from", 2);
						data.putString("base_in_data", commodity.getPublicid());
						UIUtils.startAct(ProductDetailsActivity.class, data);
						break;
					case 3:
						UIUtils.startAct(MainNoticeDeActivity.class, commodity);
						break;
					}
				}
			});

			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	
	
	/**
	 * Receives the clicks of ll01 to ll04 set in createLoadedView and leaves them to BaseFragment.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
