/*
 * Shows one order's details and offers the next step its state allows. The order arrives as a
 * serialized commodity in the "base_in_data" bundle; setViewData fills prices, times, receiver and
 * shipping text, then picks the status text and action button from the order state. The button
 * starts MainPayActivity for an unpaid order or posts a receipt confirmation for a shipped one.
 * Either success sets result 200 with the commodity; payment also closes the screen, while
 * confirmation marks the order completed and redraws it.
 */
package com.veltabex.appscan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.pay.MainPayActivity;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.ExchangeOrderDetailsView;
import com.veltabex.appscan.view.manager.ImageUtils;
import com.lidroid.xutils.http.ResponseInfo;

import frame.utils.StringUtils;
import frame.utils.UIUtils;
import frame.utils.VUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 订单详情
 */
public class ExchangeOrderDetailsActivity extends MyActionBarActivity
{
	public final static int REQ_FROM_PAYED = 5001;//从已付款来
	public final static int REQ_FROM_UNPAY = 5002;//从未付款来
	private static final int REQ_TO_PAY = 3001;

	/**
	 * Kept whole so the same bundle can be handed unchanged to the payment screen.
	 */
	private Bundle mBundleData;
	private ExchangeOrderDetailsView mView;
	private CommodityBean.Commodity mCommodity;
	
	@Override
	protected void initView( Bundle savedInstanceState )
	{
		mBundleData = getIntent().getBundleExtra( "base_in_data" );
		mCommodity = (CommodityBean.Commodity) mBundleData.getSerializable( "base_in_data" );
		
		mView = new ExchangeOrderDetailsView( this );
		setContentView( mView.view );
		setTitle("订单详情");
		setViewData();
	}
	
	private void setViewData()
	{
		if(mCommodity != null)
		{
			setViewShowPrice(mCommodity);//支付信息
			setViewShowTime(mCommodity);//Ordertime
			
			VUtils.setText( mView.tvPrice, "订单金额：￥", mCommodity.getPrice() );
			VUtils.setText( mView.tvReceiver, "收货人：", Config.userInfo().getRealname() );
			VUtils.setText( mView.tvAddress, "收货地址：", Config.userInfo().getAddress() );
			VUtils.setText( mView.tvOrderNum, "订单号：", mCommodity.getOrdernum() );
			
			setViewExpressNumber();
			long order_finish_time = mCommodity.getOrder_finish_time();
			// Finish time is in seconds; values at or below 100000 are treated as unset and the
			// line is left as it is.
			if( order_finish_time > 100000 )//完成时间
			{
				mView.tvOrderTime.setText( "成交时间：" + new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.CHINA ).format( order_finish_time * 1000L ));
			}
			
			ImageUtils.setListImage(mView.ivPic,mCommodity.getImgurl());
			mView.tvGoodName.setText( mCommodity.getName() );
			mView.tvGoodCount.setText( "x"+mCommodity.getCount() );
			String mobile = Config.userInfo().getPhone();
			// Falls back to the account's user field when no phone number is stored.
			if( StringUtils.isEmpty(mobile)){
				mobile = Config.userInfo().getUser();
			}
			VUtils.setText( mView.tvMobile, "", mobile );
			
			// States 0 to 4 map to unpaid, awaiting shipment, awaiting receipt, completed and
			// expired; only 0 and 2 keep the action bar, with a pay or confirm button, and other
			// values change nothing.
			switch( mCommodity.getOrder_state() )
			{
			case 0://等待付款
				mView.tvState.setText( "等待付款" );
				mView.btnGo.setText("去付款");
				findViewById( R.id.rlExpInfo ).setVisibility( View.GONE );//隐藏物流信息
				break;
			case 1://等待发货
				mView.tvState.setText( "等待发货" );
				findViewById( R.id.llAction ).setVisibility( View.GONE );
				break;
			case 2://等待确认收货
				mView.tvState.setText( "等待确认收货" );
				mView.btnGo.setText("确认收货");
				break;
			case 3://已完成
				mView.tvState.setText( "已完成" );
				findViewById( R.id.llAction ).setVisibility( View.GONE );
				break;
			case 4://付款超时
				mView.tvState.setText( "付款超时，已过期" );
				findViewById( R.id.llAction ).setVisibility( View.GONE );
				break;
			default:
				break;
			}
		}
		// Listeners are set here, so they are registered again each time setViewData redraws.
		mView.btnGo.setOnClickListener( this );
		findViewById( R.id.ivTopLeft).setOnClickListener( this );
	}

	@Override
	public void onClick( View v )
	{
		switch( v.getId() )
		{
		case R.id.btnGo:
			clickBtnGo();
			break;
		case R.id.ivTopLeft:
			finish();
			break;
		default:
			break;
		}
		super.onClick( v );
	}

	private void clickBtnGo()
	{
		// Only unpaid (0) and awaiting-receipt (2) orders act; clicks in other states are ignored.
		switch( mCommodity.getOrder_state() )
		{
		case 0://待付款
			Intent intent = new Intent( UIUtils.getContext(), MainPayActivity.class );
			// The input bundle is forwarded so payment sees the same data this screen received.
			intent.putExtra( "base_in_data", mBundleData );
			intent.putExtra( "base_in_from", 1 );
			UIUtils.startActForRes(intent,REQ_TO_PAY);
			break;
		case 2://等待确认收货
			receiveConfirm();
			break;
		default:
			break;
		}
	}
	/**支付完成后返回*/
	protected void onActivityResult( int requestCode, int resultCode, Intent resultData )
	{
		switch( requestCode )
		{
		case REQ_TO_PAY://去支付
			// A non-200 payment result leaves the screen open with nothing changed.
			if( resultCode == 200 )
			{
				// Reports payment to the caller with the commodity and closes.
				Intent data = new Intent(  ).putExtra( "base_in_data", mCommodity );
				setResult( 200, data );
				finish();
			}
			break;

		default:
			break;
		}
		super.onActivityResult( requestCode, resultCode, resultData );
	}

	/**确认收货*/
	private void receiveConfirm()
	{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put( "method", "Confirmation" );
		params.put( "uid", Config.userInfo().getId() );
		params.put( "ordernum", mCommodity.getOrdernum() );
		show();
		HtUtils.req( "/Orderrecord.php", params, CommodityBean.class, new HtUtils.OnReqSuccess()
		{
			@Override
			public void onReqSuccess( ResponseInfo<String> resInfo, int resCode )
			{
				dismiss();
				// Any response that is not a CommodityBean shows a generic failure toast and
				// leaves the order unchanged.
				if(resInfo != null && resInfo.bean != null && resInfo.bean instanceof CommodityBean)
				{
					CommodityBean bean = (CommodityBean) resInfo.bean;
					if(bean.getCode() == 200){
						// On confirmation the caller gets 200 with the commodity, and the screen
						// shows it completed, without the action bar.
						setResult( 200, new Intent().putExtra( "base_in_data", mCommodity ) );
						mCommodity.setOrder_state( 3 );
						setViewData();
					}
					UIUtils.showToastSafe( bean.getMsg() );
				}else{
					UIUtils.showToastSafe( "请求失败" );
				}
			}
		} );
	}

	/**
	 * Builds the shipping line: carrier name and waybill number joined by four spaces when both
	 * are present, either one alone otherwise, or empty.
	 */
	private void setViewExpressNumber()
	{
		//物流信息
		String s = "";
		if( !StringUtils.isEmpty( mCommodity.getExpress_name() ) ){
			s += mCommodity.getExpress_name();
		}
		if( !StringUtils.isEmpty( mCommodity.getExpress_num() ) ){
			if( !StringUtils.isEmpty( s ) ){
				s += "    ";
			}
			s += "运单号："+mCommodity.getExpress_num();
		}
		mView.tvExpress.setText( s );
		
		long express_time = mCommodity.getExpress_time();
		// Shipping time is in seconds; values at or below 31536000 leave the time text unset.
		if(express_time>31536000){
			mView.tvExpTime.setText( new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.CHINA ).format( express_time * 1000L ) );
		}
	}

	private void setViewShowTime( CommodityBean.Commodity data )
	{
		String s = "";
		try
		{
			long ordertime = data.getOrdertime() * 1000L;
			long today = System.currentTimeMillis();
			// Local midnight in epoch milliseconds: adding the zone offset and taking the
			// remainder of one day gives the time since local midnight. For example, at local
			// 10:30 the remainder is 37800000 ms, which is subtracted from now.
			long todayStart = today - (today + TimeZone.getDefault().getOffset(today)) % (24 * 60 * 60 * 1000);// 今天零点的毫秒数
			// Orders placed today show only hour and minute; earlier ones show month and day.
			if( ordertime > todayStart )
			{
				s = "今天：" +  new SimpleDateFormat("HH:mm", Locale.CHINA ).format( ordertime );
			}else{
				s = "日期" + new SimpleDateFormat("MM-dd", Locale.CHINA ).format( ordertime );
			}
				
		}catch(Exception e){}
		VUtils.setText( mView.tvGoodTime, s );
	}

	/**
	 * Combines cash and coin prices: "￥12 + 5枚" when both exist, either part alone otherwise, and
	 * empty when neither does.
	 */
	private void setViewShowPrice( CommodityBean.Commodity data )
	{
		String money = data.getPrice();
		String score = data.getGabi();
		String p = "";
		if( !StringUtils.isEmpty( money )){
			p += "￥"+money;
		}
		if( !StringUtils.isEmpty( score )){
			if( !StringUtils.isEmpty( p )){
				p += " + "+score+"枚";
			}else{
				p += score+"枚";
			}
		}
		VUtils.setText( mView.tvGoodPrice, p );
	}
}
