/*
 * Data beans for commodity list responses. CommodityBean extends ResultBean and carries a list of
 * Commodity records, a count, a timestamp and a nested list of menus. Commodity is a flat
 * serializable record of item, shop, order, delivery and gift fields, read and written only
 * through plain getters and setters; the one derived value is isRead, computed from opentime.
 */
package com.veltabex.appscan.model;

import frame.model.BaseBean;

import java.util.List;

public class CommodityBean extends ResultBean {

	/**
	 * Fixed serialization id, so stored or passed instances stay readable while the class layout
	 * is compatible.
	 */
	private static final long serialVersionUID = -446808583664930349L;

	/**
	 * Commodity records of this response; null until set.
	 */
	private List<Commodity> datas;

	/**
	 * Count reported alongside the list; nothing here ties it to the size of datas.
	 */
	private int num;

	private long timestamp;
	
	/**
	 * Menus grouped as a list of lists: each inner list is one group of Commodity entries.
	 */
	private List<List<Commodity>> menus;


	/**
	 * Static accessor that returns the class's serialization constant, not a per-instance value.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<List<Commodity>> getMenus() {
		return menus;
	}


	public void setMenus(List<List<Commodity>> menus) {
		this.menus = menus;
	}

	public List<Commodity> getDatas() {
		return datas;
	}

	public void setDatas(List<Commodity> datas) {
		this.datas = datas;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * One commodity or order entry. Money, price, coordinates, distance and score are held as
	 * strings, so any arithmetic or comparison needs parsing first.
	 */
	public static class Commodity extends BaseBean{

		private static final long serialVersionUID = 2572990032742780263L;


		/**
		 * No-argument constructor leaves strings null and ints and longs zero, apart from the
		 * explicit defaults below.
		 */
		public Commodity() {
			super();
		}

		/**
		 * Sets only id and name; every other field keeps its default, so a record built this way
		 * has no price, status or order data.
		 */
		public Commodity(String id, String name) {
			super();
			this.id = id;
			this.name = name;
		}

		private String id;//商品ID
		private String shopid;//利用云购特权的平台ID
		private String addr;//活动所在地点
		/**
		 * Kept apart from id; both have their own accessors.
		 */
		private String gid;
		private String title;//平台名称
		private String endtime;//活动结束时间
		private String starttime;//活动开始时间
		private String content;//广告内容
		private String imgurl;//广告图片
		private String telephone;
		private String parent_id;
		private String phone;
		private String description;//商品描述
		private String money;//原价
		private String price;//云购价
		private String longitude;
		private String latitude;
		private String distance;
		/**
		 * Score kept as text, like the price fields.
		 */
		private String score;
		private String onumber;
		private String imgurls;
		private String shop;
		private String buytime;
		private String cooperation;
		private String publicid;//合作平台ID
		private String orderid;//订单唯一标识符
		private String ordernum;//云购凭证
		private String gabi;//云购成功后，你拥有的云购币。
		/**
		 * Read through getUinfostate and written through setUinfostate; any value other than 1
		 * reads as not submitted.
		 */
		private int uinfostate;//用户信息是否提交1为是，0为否
		private int first_open;// 是否第一次打开1:是，0:否
		private int gstatus; // 商品审核状态 开启状态：1，关闭状态：0，审核中 2 审核通过 3, 审核未通过 4
		/**
		 * Count kept as an int; isRead is derived from it.
		 */
		private int opentime;//用户点击次数,大于0则是看过;
		private int type;//1为cpl类型
		private String shop_addr;//CPL类型提示
		private int type_id;//1为cps类型
		private String gift_name;	//CPS类型名
		private String gift_id; //cps商品类型Id
		private String gift_img; //cps商品类型图片
		/**
		 * Values other than 1, 2 and 3 are not given a meaning here.
		 */
		private int status;//1-支付成功商品，2-未支付商品，3-已领取商品
		private String use_code;//cps使用码
		private String use_end_time;
		private String usercode;
		/**
		 * Held as a long, while order_time, buytime, createtime, starttime and endtime are
		 * strings, so time fields need different handling.
		 */
		private long express_time;
		private int count;
		private long order_finish_time;
		private String order_time;
		/**
		 * orders_id, order_num, orderid and ordernum are four separate fields, each with its own
		 * getter and setter.
		 */
		private String orders_id;
		private String order_num;
		private long ordertime;
		private String express_name;
		private String express_num;
		private String createtime;
		private int sharestate;
		private int order_state;
		/**
		 * Plain int with no range check in its setter.
		 */
		private int from_loc;
		
		/**
		 * Defaults to 0 until set; only the value 1 is described above.
		 */
		private int version = 0;//手机版本号，1为安卓
		
		/**
		 * Starts null, as the other string fields do.
		 */
		private String apk_url = null;
		
		/**
		 * Height stored with the record; setViewheight lets callers cache a measured value, and it
		 * starts at 0.
		 */
		private int viewheight = 0;

		private String name; //平台名称
		/**
		 * Stored as an int; 0 is the default when no value is set.
		 */
		private int repository;//是否有库存


		public String getGabi() {
			return gabi;
		}

		public String getOrdernum() {
			return ordernum;
		}


		public String getPublicid() {
			return publicid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setPublicid(String publicid) {
			this.publicid = publicid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}


		public void setOrdernum(String ordernum) {
			this.ordernum = ordernum;
		}

		public String getShop_addr() {
			return shop_addr;
		}

		public void setShop_addr(String shop_addr) {
			this.shop_addr = shop_addr;
		}

		public void setGabi(String gabi) {
			this.gabi = gabi;
		}

		public int getUinfostate() {
			return uinfostate;
		}
		
		public int getFirst_open() {
			return first_open;
		}

		public void setFirst_open(int first_open) {
			this.first_open = first_open;
		}

		public void setUinfostate(int uinfostate) {
			this.uinfostate = uinfostate;
		}

		public int getSharestate() {
			return sharestate;
		}

		public void setSharestate(int sharestate) {
			this.sharestate = sharestate;
		}
		
		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getExpress_name() {
			return express_name;
		}

		public int getViewheight() {
			return viewheight;
		}

		public void setViewheight(int viewheight) {
			this.viewheight = viewheight;
		}

		public void setExpress_name(String express_name) {
			this.express_name = express_name;
		}

		public String getExpress_num() {
			return express_num;
		}

		public void setExpress_num(String express_num) {
			this.express_num = express_num;
		}

		public long getOrdertime() {
			return ordertime;
		}

		public void setOrdertime(long ordertime) {
			this.ordertime = ordertime;
		}

		public long getExpress_time() {
			return express_time;
		}

		public void setExpress_time(long express_time) {
			this.express_time = express_time;
		}

		public long getOrder_finish_time() {
			return order_finish_time;
		}

		public void setOrder_finish_time(long order_finish_time) {
			this.order_finish_time = order_finish_time;
		}

		public String getOrder_time() {
			return order_time;
		}

		public void setOrder_time(String order_time) {
			this.order_time = order_time;
		}

		public String getOrders_id() {
			return orders_id;
		}

		public void setOrders_id(String orders_id) {
			this.orders_id = orders_id;
		}

		public String getOrder_num() {
			return order_num;
		}

		public void setOrder_num(String order_num) {
			this.order_num = order_num;
		}

		public String getOrderid() {
			return orderid;
		}

		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}

		public String getApk_url() {
			return apk_url;
		}

		public int getGstatus() {
			return gstatus;
		}

		public void setGstatus(int gstatus) {
			this.gstatus = gstatus;
		}

		public void setApk_url(String apk_url) {
			this.apk_url = apk_url;
		}

		public String getUsercode() {
			return usercode;
		}

		public void setUsercode(String usercode) {
			this.usercode = usercode;
		}

		public int getVersion() {
			return version;
		}

		public void setVersion(int version) {
			this.version = version;
		}

		public String getGift_img() {
			return gift_img;
		}

		public void setGift_img(String gift_img) {
			this.gift_img = gift_img;
		}

		public int getOpentime() {
			return opentime;
		}

		public int getType() {
			return type;
		}

		public String getGid() {
			return gid;
		}

		public String getBuytime() {
			return buytime;
		}

		public void setBuytime(String buytime) {
			this.buytime = buytime;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getType_id() {
			return type_id;
		}

		public void setType_id(int type_id) {
			this.type_id = type_id;
		}

		public void setOpentime(int opentime) {
			this.opentime = opentime;
		}

		public String getGift_name() {
			return gift_name;
		}
		
		public int getStatus() {
			return status;
		}
		
		public void setStatus(int status) {
			this.status = status;
		}

		public void setGift_name(String gift_name) {
			this.gift_name = gift_name;
		}

		public String getUse_end_time() {
			return use_end_time;
		}

		public String getCreatetime() {
			return createtime;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public int getOrder_state() {
			return order_state;
		}

		public void setOrder_state(int order_state) {
			this.order_state = order_state;
		}

		public void setUse_end_time(String use_end_time) {
			this.use_end_time = use_end_time;
		}

		public int getFrom_loc() {
			return from_loc;
		}

		public void setFrom_loc(int from_loc) {
			this.from_loc = from_loc;
		}

		public String getUse_code() {
			return use_code;
		}

		public void setUse_code(String use_code) {
			this.use_code = use_code;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public String getGift_id() {
			return gift_id;
		}

		public void setGift_id(String gift_id) {
			this.gift_id = gift_id;
		}

		public String getStarttime() {
			return starttime;
		}

		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}

		public String getOnumber() {
			return onumber;
		}

		public void setOnumber(String onumber) {
			this.onumber = onumber;
		}

		public String getParent_id() {
			return parent_id;
		}

		public void setParent_id(String parent_id) {
			this.parent_id = parent_id;
		}

		public String getEndtime() {
			return endtime;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public String getShopid() {
			return shopid;
		}

		public void setShopid(String shopid) {
			this.shopid = shopid;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		public String getCooperation() {
			return cooperation;
		}

		public void setCooperation(String cooperation) {
			this.cooperation = cooperation;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getImgurls() {
			return imgurls;
		}

		public void setImgurls(String imgurls) {
			this.imgurls = imgurls;
		}

		/**
		 * True only for a positive count: opentime 0 gives false, 3 gives true, and a negative
		 * value also gives false.
		 */
		public boolean isRead() {
			return opentime > 0;
		}

		public String getShop() {
			return shop;
		}

		public void setShop(String shop) {
			this.shop = shop;
		}

		public String getImgurl() {
			return imgurl;
		}

		/**
		 * The parameter is named imgUrl, but the value is stored in the field imgurl that
		 * getImgurl returns.
		 */
		public void setImgurl(String imgUrl) {
			this.imgurl = imgUrl;
		}


		public String getAddr() {
			return addr;
		}

		public void setAddr(String addr) {
			this.addr = addr;
		}
		
		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Returns the raw int; callers decide how to read 0 and other values.
		 */
		public int getRepository() {
			return repository;
		}

		public void setRepository(int repository) {
			this.repository = repository;
		}


	}
}
