/*
 * Shows the current user's doctors from the "evredex.Member.doctor" command, reloading them on
 * every resume, with a footer where the user asks for a phone callback. As a BaseListFragment
 * subclass it supplies the request, the parsing of the result, and the header, footer and status
 * views. The callback path runs through package-private members. CallBackClickListener stores its
 * request and task in apiRequest and apiTask and calls showProgressDialog, and
 * CallBackResultListener calls dismissProgressDialog.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.DoctorListAdapter;
import com.evredex.drugshop.app.PrefsHelper;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingDialog;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.List;
import java.util.Map;

public class DoctorListFragment extends BaseListFragment implements
		XListView.OnLoadListener {
	private DoctorListAdapter adapter;

	private RadioButton firstRadio;
	private RadioButton secondRadio;
	private ViewSwitcher viewSwitcher;

	/**
	 * Null until the first callback request; after that it holds the most recently shown dialog.
	 */
	private LoadingDialog progressDialog;
	ApiRequest apiRequest;
	ResponseHandler apiTask;

	public static Fragment newInstance() {
		Fragment fragment = new DoctorListFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new DoctorListAdapter(getActivity());
		// Pulling to load more and pulling to refresh are both off, since the request built below
		// is not paged.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on each resume, and because caching is off in buildRequest, each reload asks the
		// server again.
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus status) {
		View v = null;
		// Any status without a case here gets a null view.
		switch (status) {
		case STATUS_NODATA:
			v = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_hpdsexclusive_physician_nodata, null);
			Button btn = (Button) v.findViewById(R.id.btn_health_archives);
			btn.setOnClickListener(new HealthArchivesClickListener(this));
			break;
		case STATUS_NONETWORK:
			v = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_errinfo_nonetwork, null);
			break;
		case STATUS_WAITANSWER:
			v = new LoadingView(getActivity());
			break;
		}
		return v;
	}

	@Override
	protected int addItems(boolean append, Map<String, Object> result) {
		int count = 0;
		// The whole doctor list replaces the adapter's items whatever append says. The return
		// value is the list's size, or 0 when the result has no "doctor" key.
		List<Map<String, Object>> doctors = (List<Map<String, Object>>) result
				.get("doctor");
		if (null != doctors) {
			count = doctors.size();
			adapter.setItems(doctors);
		}

		return count;
	}

	@Override
	protected View createHeaderView() {
		final View headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_hpdsexclusive_physician_header, null);
		return headerView;
	}

	@Override
	protected View createFooterView() {
		final View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_hpdsexclusive_physician_footer, null);
		final RelativeLayout phoneTip = (RelativeLayout) v
				.findViewById(R.id.rel_physician_phone);
		phoneTip.setOnClickListener(new HidePhoneTipClickListener(this,
				phoneTip));
		EditText edt_phone = (EditText) v
				.findViewById(R.id.edt_get_phonenumber);
		final String mobile = UserPrefs.getUserValue(getActivity(), "mobile");
		// A mobile number saved in the user preferences is filled in, and the tip asking for it is
		// hidden.
		if (!mobile.equals("")) {
			edt_phone.setText(mobile);
			phoneTip.setVisibility(View.GONE);
		}
		RelativeLayout rel_free_call_back = (RelativeLayout) v
				.findViewById(R.id.rel_free_call_back);
		// The listener keeps the EditText itself rather than its text, so the number is read when
		// the row is tapped.
		rel_free_call_back.setOnClickListener(new CallBackClickListener(this,
				edt_phone));
		RelativeLayout rel_free_call = (RelativeLayout) v
				.findViewById(R.id.rel_free_call);
		rel_free_call.setOnClickListener(new TelephoneClickListener(this));
		return v;
	}

	@Override
	protected RequestParams buildRequest() {
		final String user_id = PrefsHelper.getUserInfo(getActivity(), "user_id");
		String cmd = "evredex.Member.doctor";
		// The tag is just "DoctorListFragment".
		String tag = getClass().getSimpleName();
		RequestParams params = new RequestParams(cmd, tag);
		params.setCacheEnabled(false);
		params.setPaged(false);
		params.putParam("user_id", user_id);
		return params;
	}

	/**
	 * Each call builds a new dialog and keeps only that one in progressDialog, and that is the one
	 * dismissProgressDialog closes.
	 */
	public void showProgressDialog() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		final View progressView = inflater.inflate(
				R.layout.layout_progress_dialog, null);
		progressDialog = new LoadingDialog(getActivity(), 0, 0, progressView,
				R.style.waitdialog);
		progressDialog.show();
	}

	final void dismissProgressDialog() {
		// Covers the case where no dialog has been shown yet.
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
	}
}
