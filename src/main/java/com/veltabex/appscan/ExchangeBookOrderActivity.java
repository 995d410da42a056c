/*
 * Places an order for one commodity and hands it to payment. initView reads the commodity and
 * quantity from the intent's "base_in_data" bundle, then fills GiftBookView with unit and total
 * prices. Submitting posts the order; a 200 reply with an order starts MainPayActivity for a
 * result, and a 200 from payment is passed back to the caller before this screen closes.
 */
package com.veltabex.appscan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.model.ResultBean;
import com.veltabex.appscan.pay.MainPayActivity;
import com.veltabex.appscan.request.HtUtils;
import com.veltabex.appscan.view.GiftBookView;
import com.lidroid.xutils.http.ResponseInfo;

import frame.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/***
 * 商品下单，支付
 */
public class ExchangeBookOrderActivity extends MyActionBarActivity
{
	public static final String IN_DATA_FROM = "in_data_FROM";
	public static final String IN_DATA_COUNT = "in_data_count";
	private static final int REQ_TO_PAY = 3001;
	private GiftBookView mView;
	
	/**
	 * Quantity ordered; a missing or zero count becomes 1.
	 */
	private int count;
	private CommodityBean.Commodity mCommodity;
	/**
	 * Unit prices kept as the server's strings and parsed only when totals are computed.
	 */
	private String mPriceScore;
	private String mPriceMoney;
	
	@Override
	protected void initView( Bundle savedInstanceState )
	{
		Bundle data = getIntent().getBundleExtra("base_in_data");
		count = data.getInt(IN_DATA_COUNT);
		// Bundle.getInt returns 0 when the key is absent, so an unset count defaults to one item.
		if(count == 0) count = 1;
		mCommodity = (CommodityBean.Commodity) data.getSerializable("base_in_data");
		
		mView = new GiftBookView( this );
		setContentView(mView.view);
		setTitle("订单支付");
		setViewData();
	}
	
	private void setViewData()
	{
		if(mCommodity != null)
		{
			mPriceScore = mCommodity.getScore();
			mPriceMoney = mCommodity.getMoney();
			//商品信息
			mView.tvName.setText("商品：" + mCommodity.getName());
			mView.tvCount.setText( count +"个");
			mView.tvScore.setText( mPriceScore+"个" );
			mView.tvMoney.setText("￥" + mPriceMoney );
			//合计
			setTotalPrice(count);
		}
	}

	private void setTotalPrice( int count )
	{
		//总积分
		try{
			// Example: score "50" and count 3 show " + 150个"; a non-numeric score only logs,
			// leaving the total score text unchanged.
			int price_score = Integer.parseInt(mPriceScore);
			mView.tvTScore.setText( " + " +price_score*count + "个");
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			// The money total is formatted to two decimals, e.g. "12.5" times 2 gives "￥ 25.00".
			DecimalFormat df = new DecimalFormat( "0.00" );
			String price_money = df.format( Float.parseFloat(mPriceMoney)*count ); 
			mView.tvTMoney.setText( "￥ " + price_money );
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void setLiser()
	{
		findViewById( R.id.ivTopLeft ).setOnClickListener( this );
		findViewById( R.id.btnSubmit ).setOnClickListener( this );
	}

	@Override
	public void onClick( View v )
	{
		switch( v.getId() )
		{
		case R.id.ivTopLeft://返回
			finish();
			break;
		case R.id.btnSubmit:
			submiteOrder();
			break;
		default:
			break;
		}
		super.onClick( v );
	}

	/** 提交订单*/
	private void submiteOrder()
	{
		// Disabled before the request to block duplicate orders; each failure path below turns it
		// back on.
		mView.btnSubmit.setEnabled( false );
		Map<String, Object> params = new HashMap<String, Object>();
		params.put( "method", "order" );
		params.put( "uid", Config.userInfo().getId());
		params.put( "exchangeid", mCommodity.getId() );
		params.put( "count", count );
		params.put( "money", mCommodity.getMoney() );
		params.put( "score", mCommodity.getScore() );
		// Pay type is "1" when the first radio button is checked, otherwise "2".
		params.put( "paytype", (mView.rgp.getCheckedRadioButtonId() == R.id.rbtn01)?"1":"2" );
		show();
		HtUtils.req( "/order.php", params, CommodityBean.class, new HtUtils.OnReqSuccess()
		{
			@Override
			public void onReqSuccess( ResponseInfo<String> resInfo, int resCode )
			{
				dismiss();
				if( resInfo != null && resInfo.bean != null && resInfo.bean instanceof ResultBean )
				{
					CommodityBean bean = (CommodityBean) resInfo.bean;
					if( bean.getCode() == 200 && bean.getDatas() != null && bean.getDatas().size() > 0 )
					{
						//去支付
						CommodityBean.Commodity order = bean.getDatas().get( 0 );
						Bundle data = new Bundle();
						data.putString( "in_name",  mCommodity.getName());
						data.putString( "in_desc",  mCommodity.getName());
						// The amount sent to payment is recomputed locally as count times unit
						// money, not taken from the response.
						data.putString( "in_money", getTotalMoney() +"" );
						data.putString( "in_order_id",  order.getOrderid());
						data.putString( "in_order_num",  order.getOrder_num());
						Intent intent = new Intent( UIUtils.getContext(), MainPayActivity.class );
						intent.putExtra( "base_in_data", data );
						intent.putExtra( "base_in_from", 1 );
						UIUtils.startActForRes(intent,REQ_TO_PAY );
					}else{
						mView.btnSubmit.setEnabled( true );
					}
					// The server's message is shown whether or not the order succeeded.
					UIUtils.showToastSafe( bean.getMsg() );
				}else{
					mView.btnSubmit.setEnabled( true );
					UIUtils.showToastSafe( "提交失败" );
				}
			}
		} );
		
	}
	
	/**支付完成后返回*/
	protected void onActivityResult( int requestCode, int resultCode, Intent resultData )
	{
		switch( requestCode )
		{
		case REQ_TO_PAY://去支付
			// Payment reports success as result code 200; any other code re-enables submit so the
			// user can retry.
			if( resultCode == 200 )
			{
				setResult( 200 );
				finish();
			}else{
				mView.btnSubmit.setEnabled( true );
			}
			break;

		default:
			break;
		}
		super.onActivityResult( requestCode, resultCode, resultData );
	}
	/**
	 * Returns count times unit money, using 0 when the money string is not a number; e.g. count 2
	 * and "9.9" give about 19.8.
	 */
	protected float getTotalMoney()
	{
		float m=0;
		try{
			m = Float.parseFloat( mCommodity.getMoney() );
		}catch(NumberFormatException e){
		}
		return count*m;
	}
	
}
