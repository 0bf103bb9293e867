/*
 * Starts checkout for the checked cart items. It encodes them as a JSON object mapping cart id to
 * quantity, sends that with the user id, and shows a progress dialog that CheckoutCallback closes
 * when the reply arrives. With nothing checked, it only shows a toast.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.widget.Toast;

import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.model.CartModel;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CheckoutClickListener implements View.OnClickListener {

	final CartFragment cartFragment;

	CheckoutClickListener(CartFragment fragment) {
		cartFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		JSONObject jsonObj = new JSONObject();
		boolean anyChecked = false;
		try {
			// Reads cartData without a check, so a cart must have loaded first.
			List<CartModel.CartItem> items = cartFragment.cartData.getItems();
			for (CartModel.CartItem item : items) {
				if (item.isChecked()) {
					// Quantities go in as strings: cart 12 with quantity 3 adds "12":"3". A
					// repeated cart id overwrites the earlier entry.
					jsonObj.put(item.getCartId(), item.getQuantity() + "");
					anyChecked = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// If a JSONException stops the loop partway, anyChecked may still be true and a partial
		// object is sent.
		if (!anyChecked) {
			Toast.makeText(cartFragment.getActivity(), "你还没有选择任何产品!", Toast.LENGTH_SHORT).show();
		} else {
			String tag = getClass().getSimpleName();
			RequestParams params = new RequestParams("evredex.order.checkout", tag);
			params.putParam("cart_lists", jsonObj.toString());
			params.putParam("user_id", UserPrefs.getUserValue(cartFragment.getActivity(), "user_id"));
			params.putParam("session_id", "1991");
			ApiRequest request = new ApiRequest(cartFragment.getActivity(), params);
			ResponseHandler handler = new ResponseHandler(cartFragment.getActivity(), request, new CheckoutCallback(this));
			handler.execute();
			// The dialog opens after the request starts; CheckoutCallback dismisses it.
			cartFragment.showProgressDialog();
		}

	}
}
