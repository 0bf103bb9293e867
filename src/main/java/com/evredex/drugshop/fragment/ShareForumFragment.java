/*
 * Lists the articles of one sharing forum type, requested with "evredex.arctype.ShareArcList" and
 * the type's id, under a header showing the type's name and description. The type id is kept both
 * in a field and in the fragment arguments. onCreate reads it back from the arguments and then
 * starts the first load, once. addItems fills both the list adapter and the header title, so it
 * depends on createHeaderView having set titleView. Taps on rows go to
 * ShareForumItemClickListener.
 */
package com.evredex.drugshop.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.BannerPagerAdapter;
import com.evredex.drugshop.adapter.ForumListAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;
import java.util.Map;

public class ShareForumFragment extends BaseListFragment {
	private GestureDetector gestureDetector;

	private DisplayImageOptions imageOptions = null;
	private ForumListAdapter forumAdapter;
	private BannerPagerAdapter bannerAdapter;
	private TextView titleView;

	private String typeId;

	public static Fragment newInstance(String typeId) {
		Fragment fragment = new ShareForumFragment();

		Bundle args = new Bundle();
		args.putString("typeId", typeId);
		fragment.setArguments(args);
		((ShareForumFragment) fragment).typeId = typeId;

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restored before super.onCreate, so typeId is already set for whatever that call and
		// buildRequest do with it.
		if (getArguments() != null) {
			typeId = getArguments().getString("typeId");
		}
		super.onCreate(savedInstanceState);

		forumAdapter = new ForumListAdapter(getActivity());
		Drawable drawable = getActivity().getResources().getDrawable(
				R.drawable.divider);
		listView.setDivider(drawable);
		// A half-dp divider, converted to pixels for this screen's density.
		listView.setDividerHeight(AppUtils.dpToPx(getActivity(), 0.5f));

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setHeaderDividersEnabled(true);
		listView.setFooterDividersEnabled(false);
		listView.setAdapter(forumAdapter);

		listView.setOnItemClickListener(new ShareForumItemClickListener(this));

		// Loads once, when created, rather than on each resume.
		loadFirstPage();
	}

	@Override
	protected View createStatusView(ViewStatus status) {
		View v = null;
		switch (status) {
		case STATUS_NODATA:
			v = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_errinfo_nodata, null);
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
		Map<String, Object> typeInfo = (Map<String, Object>) result
				.get("typeInfo");

		// Without "typeInfo", neither the list nor the title changes, and the count returned is
		// whatever the adapter already held.
		if (null != typeInfo) {
			// lists
			List<Map<String, Object>> articleItems = (List<Map<String, Object>>) typeInfo
					.get("arcList");

			if (articleItems != null) {
				forumAdapter.setItems(articleItems, "", append);

				forumAdapter.notifyDataSetChanged();
			}

			// Builds the title as the type name and a colon in black, followed by the trimmed
			// content in grey. For typename "Diet" and content " tips " it shows "Diet:" then
			// "tips". Missing values appear as "null".
			StringBuffer sb = new StringBuffer("");
			sb.append("<font color='#000000'>").append(typeInfo.get("typename")+":")
					.append("</font>");

			sb.append("<font color='#888888'>")
					.append(("" + typeInfo.get("content")).trim())
					.append("</font>");
			titleView.setText(Html.fromHtml(sb.toString()));
		}

		// Returns the adapter's count after the update, not the size of this response.
		return forumAdapter.getCount();

	}

	@Override
	protected View createHeaderView() {
		View headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_hpdsexperience_sharing_forum_header, null);
		titleView = (TextView) headerView.findViewById(R.id.tv_content);
		return headerView;
	}

	@Override
	protected View createFooterView() {
		return null;
	}

	@Override
	protected RequestParams buildRequest() {
		// The type id is added to the tag so that each type gets its own tag; for example, id "7"
		// gives "ShareForumFragment7".
		String tag = getClass().getSimpleName() + typeId;
		RequestParams params = new RequestParams("evredex.arctype.ShareArcList",
				tag);

		params.putParam("id", typeId);
		params.setCacheEnabled(true);
		params.setPaged(false);
		return params;
	}
}
