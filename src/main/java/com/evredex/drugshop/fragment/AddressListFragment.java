/*
 * Shows the signed-in user's addresses in a pull-to-refresh list. buildRequest asks for the list
 * by the stored user id, and addItems feeds the "list" array into UserAddressAdapter.
 * createStatusView supplies the empty, offline and loading screens. onResume reloads the first
 * page, so changes made in the address screens appear on return. Row taps go to
 * AddressItemClickListener, which reads source and requestCode from this fragment at tap time.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.UserAddressAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class AddressListFragment extends BaseListFragment implements XListView.OnLoadListener {

	/**
	 * Read by AddressItemClickListener to choose between opening the edit screen ("2") and
	 * returning the tapped address to the caller.
	 */
	String source = null;
	private UserAddressAdapter addressAdapter;
	/**
	 * Passed to setResult as the result code when an address is picked, so the calling activity
	 * receives 100.
	 */
	int requestCode = 100;

	/**
	 * The source code is kept in the fragment arguments so it survives recreation;
	 * the click listener later calls equals on it.
	 */
	public static Fragment newInstance(String sec) {
		Fragment fragment = new AddressListFragment();
		((AddressListFragment) fragment).source = sec;
		Bundle args = new Bundle();
		args.putString("source", sec);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Created while the fragment is constructed and holding this instance, so it reads source and
	 * requestCode when a row is tapped, not when it is built.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AddressItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The argument value replaces the field set in newInstance; if there are no arguments,
		// that field value stays.
		if (getArguments() != null) {
			source = getArguments().getString("source");
		}

		addressAdapter = new UserAddressAdapter(getActivity());
		// listView is inherited from the base class; load-more is off and pull-to-refresh is on.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(addressAdapter);
		listView.setOnItemClickListener(itemClickListener);

	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, not only the first one, so returning from the add or edit screen
		// shows current data.
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus status) {
		View statusView = null;
		switch (status) {
		case STATUS_NODATA: {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			statusView = inflater.inflate(R.layout.layout_errinfo_noaddress, null);
			TextView button = (TextView) statusView.findViewById(R.id.button);
			// The add button exists only in the empty state, where it opens the address form.
			button.setOnClickListener(new AddAddressClickListener(this));
		}
			break;
		case STATUS_NONETWORK: {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			statusView = inflater.inflate(R.layout.layout_errinfo_nonetwork, null);
		}
			break;
		case STATUS_WAITANSWER: {
			statusView = new LoadingView(getActivity());
		}
			break;
		}

		// Any status not handled above yields null.
		return statusView;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected int addItems(boolean append, Map<String, Object> result) {
		int count = 0;
		// Items come from the "list" key, and the returned count is that list's size (three maps
		// give 3). If the key is missing, the adapter is left as it was and 0 is returned.
		List<Map<String, Object>> addressList = (List<Map<String, Object>>) result.get("list");
		if (addressList != null) {
			count = addressList.size();
			addressAdapter.setItems(addressList, "", append);
			addressAdapter.notifyDataSetChanged();
		}

		return count;
	}

	@Override
	protected View createHeaderView() {
		return null;
	}

	@Override
	protected View createFooterView() {
		return null;
	}

	@Override
	protected RequestParams buildRequest() {

		String userId = UserPrefs.getUserValue(getActivity(), "user_id");

		// The sign is just the simple class name, so it is the same for every user; only the
		// user_id parameter differs.
		String sign = getClass().getSimpleName();
		RequestParams params = new RequestParams("evredex.Member.get_address_list", sign);
		params.putParam("user_id", userId);

		return params;
	}
}
