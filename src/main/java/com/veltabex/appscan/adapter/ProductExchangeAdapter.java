/*
 * Renders the product exchange list as a repeating four-row pattern of artwork, each row showing
 * name, price and an exchange button. refreshView first pads the top row for the status bar and
 * then builds the price text. It then hides every optional image and turns back on only those that
 * the row's slot in the pattern uses. The button sends a signed-out user to login and otherwise
 * opens the exchange screen with that row's commodity.
 */
package com.veltabex.appscan.adapter;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltabex.appscan.MainLoginActivity;
import com.veltabex.appscan.ProductExchangeActivity;
import com.veltabex.appscan.R;
import com.veltabex.appscan.config.Config;
import com.veltabex.appscan.model.CommodityBean;
import com.veltabex.appscan.view.manager.ImageUtils;

import frame.base.adapter.MineAdapter;
import frame.base.holder.MineHolder;
import frame.utils.StringUtils;
import frame.utils.SystemUtils;
import frame.utils.UIUtils;

import java.util.List;

public class ProductExchangeAdapter extends MineAdapter<CommodityBean.Commodity> {
	public ProductExchangeAdapter(AbsListView list, List<CommodityBean.Commodity> data) {
		super(list, data);
	}

	@Override
	public MineHolder<CommodityBean.Commodity> getViewHolder(int position) {
		return new MyHolder();
	}

	private class MyHolder extends MineHolder<CommodityBean.Commodity> {
		private ImageView ivBotBg;
		private ImageView ivTopBg;
		public ImageView ivPic;
		private ImageView ivPicR;
		public TextView tvName;
		public TextView tvPrice;
		public TextView tvBotBtn;
		private ImageView ivLine;
		private View vlineAbove;

		@Override
		public View initViews() {
			View view = UIUtils.inflate(R.layout.item_product_exchange_list_new);
			ivPic = (ImageView) view.findViewById(R.id.ivPic);
			ivPicR = (ImageView) view.findViewById(R.id.ivPicR);
			tvName = (TextView) view.findViewById(R.id.tvName);
			tvPrice = (TextView) view.findViewById(R.id.tvPrice);
			tvBotBtn = (TextView) view.findViewById(R.id.tvBotBtn);
			ivBotBg = (ImageView) view.findViewById(R.id.ivBotBg);
			ivTopBg = (ImageView) view.findViewById(R.id.ivTopBg);
			ivLine = (ImageView) view.findViewById(R.id.ivLine);
			vlineAbove = view.findViewById(R.id.vlineAbove);
			return view;
		}

		@Override
		public void refreshView(int position) {
			// From API 19 on, the first row pads llSkin at the top by the status bar height; other
			// rows (also recycled ones) have no top padding.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				int dimens = UIUtils.getDimens(R.dimen.activity_horizontal_margin);
				getRootView().findViewById(R.id.llSkin).setPadding(dimens,position == 0 ? SystemUtils.getStatusBarHeight() : 0,dimens,0);
			}
			final CommodityBean.Commodity data = getData();
			if (data != null) {
				// Money is prefixed with "￥", and a score is appended as "score枚嘎币", after " + " when
				// money is shown.
				String p = "";
				if(!StringUtils.isEmpty(data.getMoney())){
					p = "￥"+data.getMoney();
				}
				if(!StringUtils.isEmpty(data.getScore())){
					if(!StringUtils.isEmpty(p))
						p +=" + ";
					p +=data.getScore()+"枚嘎币";
				}
				tvPrice.setText(p);
				tvName.setText(""+data.getName());
				// Hiding all optional images first means a recycled row never keeps pictures from
				// its previous slot in the pattern.
				ivPic.setVisibility(View.GONE);
				ivPicR.setVisibility(View.GONE);
				ivTopBg.setVisibility(View.GONE);
				vlineAbove.setVisibility(View.GONE);
				// Rows 0, 1, 2 and 3 map to slots 1, 2, 3 and 0, so position 3 takes case 0 and
				// position 4 starts again at case 1. Cases 1 and 2 load the picture into ivPicR,
				// case 0 into ivPic, and case 3 into ivTopBg with the line above it shown.
				switch((position+1) % 4){
					case 0:
						ivPic.setVisibility(View.VISIBLE);
						ivLine.setImageResource(R.drawable.bg_exc_r_1);
						ivBotBg.setImageResource(R.drawable.bg_exc_r_7);
						tvBotBtn.setBackgroundResource(R.drawable.bg_exc_r_4);
						ImageUtils.setListImage(ivPic, data.getImgurl());
						break;
					case 1:
						ivPicR.setVisibility(View.VISIBLE);
						ivLine.setImageResource(R.drawable.bg_exc_w_2);
						ivBotBg.setImageResource(R.drawable.bg_exc_w_8);
						tvBotBtn.setBackgroundResource(R.drawable.bg_exc_w_5);
						ImageUtils.setListImage(ivPicR, data.getImgurl());
						break;
					case 2:
						ivPicR.setVisibility(View.VISIBLE);
						ivLine.setImageResource(R.drawable.bg_exc_b_3);
						ivBotBg.setImageResource(R.drawable.bg_exc_b_9);
						tvBotBtn.setBackgroundResource(R.drawable.bg_exc_b_6);
						ImageUtils.setListImage(ivPicR, data.getImgurl());
						break;
					case 3:
						ivTopBg.setVisibility(View.VISIBLE);
						vlineAbove.setVisibility(View.VISIBLE);
						ivLine.setImageResource(R.drawable.bg_exc_w_10);
						ivBotBg.setImageResource(R.drawable.bg_exc_w_8);
						tvBotBtn.setBackgroundResource(R.drawable.bg_exc_w_5);
						ImageUtils.setListImage(ivTopBg, data.getImgurl());
						break;
				}
			}
			// The listener is replaced on every refresh, so a recycled row's button acts on the
			// commodity that the row now shows.
			tvBotBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sign-in is checked at click time rather than at binding, so signing in while
					// the list stays open takes effect on the next tap.
					if (Config.userInfo() == null) {
						UIUtils.startAct(MainLoginActivity.class);
					} else {
						UIUtils.startAct(ProductExchangeActivity.class , data);
					}
				}
			});
		}
	}
}
