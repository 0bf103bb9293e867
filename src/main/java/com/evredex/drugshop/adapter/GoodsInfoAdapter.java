/*
 * Lists goods information rows drawn as one joined box: the first row gets a top background, the
 * last a bottom one and the rest a middle one. setItems copies items into the adapter's own list.
 * Row views are inflated once, and their child views are kept in a GoodsInfoHolder tag.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 普通商品信息适配器
 */
public class GoodsInfoAdapter extends BaseAdapter {
	/** 数据项 */
	private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	/** 上下文 */
	@SuppressWarnings("unused")
	private Context context;
	/** 布局打气筒 */	
	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	public GoodsInfoAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the entries, so later changes to the caller's list don't reach this adapter; null
	 * keeps the current items. It does not call notifyDataSetChanged, so a shown list refreshes
	 * only when the caller does.
	 */
	public void setItems(ArrayList<HashMap<String, Object>> itemList) {
		if (itemList != null) {
			this.items.clear();
			for (HashMap<String, Object> item : itemList) {
				this.items.add(item);
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public HashMap<String, Object> getItemMap(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		HashMap<String, Object> item = getItemMap(position);
		GoodsInfoHolder holder = null;
		
		if (view == null) {
			view = inflater.inflate(R.layout.layout_goods_baseinfo_item, null);

			holder = new GoodsInfoHolder();
			holder.categoryNameView = (TextView) view
					.findViewById(R.id.goods_category_name);
			holder.categoryContentView = (TextView) view
					.findViewById(R.id.goods_category_content);
			
			holder.gridBox = view.findViewById(R.id.goods_griddbox);
			view.setTag(holder);
		} else {
			holder = (GoodsInfoHolder) view.getTag();
		}
		
		/* 按位置设置顶部、底部或中间的背景 */
		if ( position == 0 ) {
			holder.gridBox.setBackgroundResource( R.drawable.goods_baseinfo_shape_top_bg );
		} else if ( position == (this.getCount()-1) ) {
			holder.gridBox.setBackgroundResource( R.drawable.goods_baseinfo_shape_bottom_bg );
		} else{
			holder.gridBox.setBackgroundResource( R.drawable.goods_baseinfo_shape_mid_bg );
		}
		
		holder.categoryContentView.setText( (String) item.get("infoTitle") + ""
				+ (String) item.get("infoTitle") );
		return view;
	}

	public class GoodsInfoHolder {
		TextView categoryNameView;
		TextView categoryContentView;
		View gridBox;
	}
}
