/*
 * Shows the signed-in user's points total, progress toward a maximum, and a points history.
 * createHeaderView keeps the header's text view and progress bar in fields that addItems fills
 * later, so the header must exist before any reply is handled. buildRequest asks for the user's
 * points without paging or caching, and addItems splits the reply between the header and the list
 * adapter. The rules link and the exchange button each open another screen through their own
 * listener classes.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.IntegralListAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 我的积分
 */
public class IntegralFragment2 extends BaseListFragment implements XListView.OnLoadListener {

    private IntegralListAdapter adapter;
    private TextView integralText;
    private TextView moreIntegralText;
    private Button exchangeButton;
    private ProgressBar integralProgress = null;

    public static Fragment newInstance() {
        return new IntegralFragment2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new IntegralListAdapter(getActivity());
        // Pull-to-load-more is off and pull-to-refresh is on, which matches the unpaged request
        // built below.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFirstPage();
    }

    @Override
    protected View createStatusView(ViewStatus status) {
        View statusView = null;
        switch (status) {
            case STATUS_NODATA:
                statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nodata, null);
                break;
            case STATUS_NONETWORK:
                statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);
                break;
            case STATUS_WAITANSWER:
                statusView = new LoadingView(getActivity());
                break;
            // Returns null both for the content status and for any status not listed.
            case STATUS_CONTENTOK:
                break;
            default:
                break;
        }
        return statusView;
    }

    @Override
    protected int addItems(boolean append, Map<String, Object> data) {
        // Expects both a "history" map and an "integral" map in the reply; if either is missing,
        // the lines below throw NullPointerException.
        Map<String, Object> history = (Map<String, Object>)data.get("history");
        Map<String, Object> integral = (Map<String, Object>)data.get("integral");
        // Concatenation shows a missing total as the text "null".
        integralText.setText(integral.get("total_integral")+"");
        // Both numbers are parsed from their string form: maxcosts "1000" and total_integral "350"
        // give a bar at 350 of 1000. A missing key throws NullPointerException, and a non-integer
        // string throws NumberFormatException.
        integralProgress.setMax(Integer.parseInt(integral.get("maxcosts").toString()));
        integralProgress.setProgress(Integer.parseInt(integral.get("total_integral").toString()));
        int count = 0;
        List<Map<String, Object>> historyItems = (List<Map<String, Object>>)history.get("info");
        // A missing "info" list leaves the adapter unchanged and reports 0 rows.
        if (historyItems != null) {
            adapter.setItems(historyItems, "", append);
            count = historyItems.size();
        }
        return count;
    }

    @Override
    protected View createHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_integral_header, null);
        integralText = (TextView) headerView.findViewById(R.id.tv_integral);
        moreIntegralText = (TextView) headerView.findViewById(R.id.tv_more_integral);
        // The header link opens the points-rules page, and its listener holds this fragment so it
        // can start the activity.
        moreIntegralText.setOnClickListener(new IntegralRuleClickListener(this));
        integralProgress = (ProgressBar) headerView.findViewById(R.id.progressbar_upload);
        return headerView;
    }

    @Override
    protected View createFooterView() {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_integral_footview, null);
        exchangeButton = (Button) footerView.findViewById(R.id.btn_exchange_members_of_integral);
        exchangeButton.setOnClickListener(new ExchangeClickListener2(this));
        return footerView;
    }

    @Override
    protected RequestParams buildRequest() {
        String user_id = UserPrefs.getUserValue(getActivity(), "user_id");
        String rtag = getClass().getSimpleName();
        RequestParams params = new RequestParams("evredex.member.myMemberIntegral", rtag);
        // Each load goes to the server uncached as one unpaged request.
        params.setCacheEnabled(false);
        params.setPaged(false);
        // The user id comes straight from preferences and is sent even when it is null.
        params.putParam("user_id", user_id);
        return params;
    }
}
