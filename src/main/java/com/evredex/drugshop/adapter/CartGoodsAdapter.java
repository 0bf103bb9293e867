/*
 * Binds shopping-cart rows from map items: each row shows a name, price, thumbnail, quantity and
 * checked state. The row's checkbox and its add, minus and delete buttons all share one
 * CartItemClickListener. The holder built for a row is stored as the row's tag and also as the tag
 * of the three buttons, so the listener can reach that row's quantity views from whichever button
 * was clicked.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.HashMap;

public class CartGoodsAdapter extends BaseMapAdapter {

	public class CartViewHolder {

		public CheckBox checkBox;
		public TextView numberText;
		public TextView nameText;
		public ImageView image;
		public TextView priceText;
		public TextView quantityText;
		public Button addButton;
		public Button minusButton;
		public Button deleteButton;
		public View editGroup;
	}
	/**
	 * A single listener instance serves every row; it tells rows apart by the clicked view's tag,
	 * not by position.
	 */
	private View.OnClickListener clickListener = new CartItemClickListener(this);

	protected CartGoodsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartViewHolder viewHolder;
		HashMap item = getItemAt(position);
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.layout_goods_list_item, null);
			viewHolder = new CartViewHolder();

			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.image_check);
			viewHolder.checkBox.setOnClickListener(clickListener);
			viewHolder.numberText = (TextView) convertView.findViewById(R.id.text_goods_number);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.goods_Image_name_all);
			viewHolder.priceText = (TextView) convertView.findViewById(R.id.goods_price);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.goods_Image);
			viewHolder.addButton = (Button) convertView.findViewById(R.id.goods_add_number);
			viewHolder.addButton.setOnClickListener(clickListener);
			viewHolder.minusButton = (Button) convertView.findViewById(R.id.goods_minus);
			viewHolder.minusButton.setOnClickListener(clickListener);
			viewHolder.deleteButton = (Button) convertView.findViewById(R.id.goods_garbage);
			viewHolder.deleteButton.setOnClickListener(clickListener);
			viewHolder.editGroup = convertView.findViewById(R.id.ly_edit_group);
			viewHolder.quantityText = (TextView) convertView.findViewById(R.id.goods_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CartViewHolder) convertView.getTag();
		}

		viewHolder.nameText.setText(item.get("goods_name") + "");
		viewHolder.priceText.setText(item.get("shop_price") + "");
		loadImage(item.get("goods_thumb") + "", viewHolder.image);

		// goodsnumber must parse as an int, otherwise Integer.valueOf throws
		// NumberFormatException; both quantity views start from this value, and the listener later
		// reads numberText back.
		int goodsNumber = Integer.valueOf(item.get("goodsnumber")+"");

		viewHolder.quantityText.setText(String.valueOf(goodsNumber));
		viewHolder.numberText.setText(String.valueOf(goodsNumber));

		// the click listener reads the holder from the clicked button's tag
		viewHolder.addButton.setTag(viewHolder);
		viewHolder.minusButton.setTag(viewHolder);
		viewHolder.deleteButton.setTag(viewHolder);

		// Only a goods_status that parses to 1 checks the box; 0 or any other number leaves it
		// unchecked, and a non-numeric value throws.
		boolean checked = Integer.valueOf(item.get("goods_status")+"") == 1 ? true : false;
		viewHolder.checkBox.setChecked(checked);
		return convertView;
	}

	@Override
	protected int getPlaceholderResId() {
		return R.drawable.ic_list_item_def;
	}
}
