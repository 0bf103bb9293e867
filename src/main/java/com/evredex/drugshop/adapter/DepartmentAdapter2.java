/*
 * Serves a fixed list of seven text choices, a no-repeat choice followed by every one through
 * every six days. Each row is one TextView, kept in a holder on the view's tag for reuse. The
 * position doubles as the item id, and getItem returns the label string itself.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evredex.drugshop.R;

public class DepartmentAdapter2 extends BaseAdapter{
	private LayoutInflater  inflater;
	/**
	 * The count, the items and the ids all come from this array, so adding a label here adds a row
	 * with no other change.
	 */
	private String[] repeatChoices = new String[]{"不重复","每1天","每2天","每3天","每4天","每5天","每6天"};
	
	public DepartmentAdapter2(Context context){
		super();
		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return repeatChoices.length;
	}

	@Override
	public Object getItem(int position) {
		return repeatChoices[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartmentViewHolder holder;
		// Inflates and looks up the TextView only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.layout_get_department_item, null);
			holder = new DepartmentViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_department_name);
			convertView.setTag(holder);
		}else
			holder = (DepartmentViewHolder) convertView.getTag();
		   holder.nameView.setText(repeatChoices[position]+"");
		return convertView;
	}
	public class DepartmentViewHolder{
		TextView nameView;
	}

}
