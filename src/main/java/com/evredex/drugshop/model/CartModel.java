package com.evredex.drugshop.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 购物车: the rows of the evredex.Cart.get reply (cart_list), each checked or not on this device.
 * The total is the sum of price × number over the checked rows.
 */
public class CartModel {

	/**
	 * The cart screen: told after every change of a check mark or a quantity.
	 */
	public interface CartView {
		void onCartChanged();
	}

	private List<CartItem> items = new ArrayList<CartItem>();

	public CartModel(List<Map<String, Object>> cartList) {
		for (Map<String, Object> row : cartList) {
			items.add(new CartItem(row));
		}
	}

	public List<CartItem> getItems() {
		return items;
	}

	public void setAllChecked(boolean checked) {
		for (CartItem item : items) {
			item.setChecked(checked);
		}
	}

	public double getTotalPrice() {
		double total = 0;
		for (CartItem item : items) {
			if (item.isChecked()) {
				// The price is parsed on every call; a missing shop_price ("") throws
				// NumberFormatException. For example, "12.50" × 3 adds 37.5.
				total += Double.parseDouble(item.getPrice()) * item.getNumber();
			}
		}
		return total;
	}

	/**
	 * One cart row. The number starts at goods_number and changes only here, in steps of one,
	 * never below 1; checkout sends it.
	 */
	public static class CartItem {
		private Map<String, Object> row;
		private int number;
		/**
		 * Starts unchecked; the check mark is not part of the server row.
		 */
		private boolean checked;

		CartItem(Map<String, Object> row) {
			this.row = row;
			// goods_number must be integer text; a missing value ("") or "2.0" throws here.
			number = Integer.parseInt(getValue("goods_number"));
		}

		private String getValue(String key) {
			Object value = row.get(key);
			return value == null ? "" : value.toString();
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		public String getCartId() {
			return getValue("cart_id");
		}

		public String getGoodsId() {
			return getValue("goods_id");
		}

		public String getName() {
			return getValue("goods_name");
		}

		public String getSpec() {
			return getValue("product_size");
		}

		public String getPrice() {
			return getValue("shop_price");
		}

		public String getMarketPrice() {
			return getValue("market_price");
		}

		public String getThumbUrl() {
			return getValue("goods_thumb");
		}

		public int getNumber() {
			return number;
		}

		public int getQuantity() {
			return number;
		}

		/**
		 * There is no upper limit here.
		 */
		public int increaseNumber() {
			return ++number;
		}

		/**
		 * At 1 it stays 1 and returns 1.
		 */
		public int decreaseNumber() {
			if (number > 1) {
				number--;
			}
			return number;
		}
	}
}
