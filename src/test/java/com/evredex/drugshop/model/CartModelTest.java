package com.evredex.drugshop.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CartModelTest {

	private static Map<String, Object> row(String cartId, String price, String number) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("cart_id", cartId);
		row.put("shop_price", price);
		row.put("goods_number", number);
		return row;
	}

	private static CartModel cart() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(row("11", "12.50", "2"));
		rows.add(row("12", "3.00", "1"));
		return new CartModel(rows);
	}

	@Test
	public void totalCountsOnlyCheckedRows() {
		CartModel cart = cart();
		assertEquals(0.0, cart.getTotalPrice(), 0.001);
		cart.getItems().get(0).setChecked(true);
		assertEquals(25.0, cart.getTotalPrice(), 0.001);
		cart.setAllChecked(true);
		assertEquals(28.0, cart.getTotalPrice(), 0.001);
		cart.setAllChecked(false);
		assertEquals(0.0, cart.getTotalPrice(), 0.001);
	}

	@Test
	public void quantityStepsByOneAndNotBelowOne() {
		CartModel cart = cart();
		cart.setAllChecked(true);
		CartModel.CartItem second = cart.getItems().get(1);
		assertEquals(2, second.increaseNumber());
		assertEquals(2, second.getQuantity());
		assertEquals(31.0, cart.getTotalPrice(), 0.001);
		assertEquals(1, second.decreaseNumber());
		assertEquals(1, second.decreaseNumber());
		assertEquals(28.0, cart.getTotalPrice(), 0.001);
	}
}
