/*
 * Shows a product's base-information entries as key and value rows in a grouped list. setItems
 * copies the given maps into an internal list that getCount and getView read. Each row's
 * background depends on its position, so the first, middle and last rows, or a lone row, get
 * matching rounded-group drawables.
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
import java.util.List;
import java.util.Map;

public class GoodsBaseInfoAdapter extends BaseAdapter{
	/**
	 * Starts empty rather than null, so getCount is 0 before any items are set.
	 */
	private List<Map<String,Object>> items = new ArrayList<Map<String,Object>>();
	private Context context;
	private LayoutInflater inflater;
	
	public GoodsBaseInfoAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * A null argument leaves the current items untouched. Otherwise the list is cleared and
	 * refilled with the same map references. No change notification is sent, so the caller must
	 * trigger a redraw.
	 */
	public void setItems(List<Map<String, Object>> items){
		if (items == null) 
			return;
		this.items.clear();
		for (Map<String, Object> map : items)	
			this.items.add(map);
	}

	@Override
	public int getCount() {
		return items.size();
	}
	public Map<String, Object> getItemMap(int position) {
		return items.get(position);
	}
	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires that every map passed to setItems is a HashMap.
		HashMap<String, Object> map = (HashMap<String, Object>) getItemMap(position);
		BaseInfoViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.layout_goods_baseinfo_item, null);
			holder = new BaseInfoViewHolder();
			holder.rootView=convertView.findViewById(R.id.ly_root);
			holder.categoryName=(TextView)convertView.findViewById(R.id.goods_category_name);
			holder.contentText=(TextView)convertView.findViewById(R.id.goods_category_content);
			convertView.setTag(holder);
		}else{
			holder=(BaseInfoViewHolder)convertView.getTag();
		}
		
		// A pipe-separated value shows on several lines; for example "10mg|20mg" becomes "10mg"
		// and "20mg" on two lines.
		String valueStr = (""+map.get("value")).replace("|", "\n");
		holder.categoryName.setText(""+map.get("key"));
		holder.contentText.setText(valueStr);
		// A single item gets a one-piece background on the whole row. Otherwise position 0 gets
		// the top piece, the last position gets the bottom piece and the rest get the middle
		// piece. For example, with 3 items, positions 0, 1 and 2 get top, mid and bottom.
		if(getCount()==1){
			convertView.setBackgroundResource(R.drawable.more_item_bg_single_selector);
		}else if(position==0){
			holder.rootView.setBackgroundResource(R.drawable.baseinfo_item_bg_top);
		}else if(position==getCount()-1){
			holder.rootView.setBackgroundResource(R.drawable.baseinfo_item_bg_bottom);
		}else{
			holder.rootView.setBackgroundResource(R.drawable.baseinfo_item_bg_mid);
		}
		return convertView;
	}
	public class BaseInfoViewHolder{
		View rootView;//根视图
		TextView categoryName,contentText;
	}

}
