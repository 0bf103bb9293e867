/*
 * Shows the member's question-points history under a header that holds the total points and a
 * progress bar. buildRequest reads the member id from UserPrefs and sends it to
 * "evredex.member.myQuestionIntegral" with no cache and no paging. addItems splits the response.
 * The "info" rows under "history" go to an IntegralAdapter, and the "integral" map fills the total
 * text and sets the bar's maximum and progress. The header views found in createHeaderView are the
 * state shared with addItems. The list reloads on every onResume and can also be pulled to
 * refresh.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.IntegralAdapter;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class QuestionIntegralFragment extends BaseListFragment implements XListView.OnLoadListener {

	private IntegralAdapter adapter;
	/**
	 * Set by createHeaderView and null until then.
	 */
	private ProgressBar progressBar=null;
	private TextView totalIntegralView;
	public static Fragment newInstance() {
		QuestionIntegralFragment fragment = new QuestionIntegralFragment();
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		adapter = new IntegralAdapter(getActivity());
		
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		
	
	}
	
	@Override
	protected View createStatusView(ViewStatus status) {
		View view = null;
		switch (status) {
		case STATUS_NONETWORK:
			view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);		
			break;
		case STATUS_NODATA:
			view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_noresult, null);	
			((TextView)view.findViewById(R.id.tips)).setText("暂无问答积分");	
			break;
		case STATUS_WAITANSWER:
			view = new LoadingView(getActivity());
			break;
		default:
			break;
		}
		return view;
	}

	@Override
	protected int addItems(boolean append, Map<String, Object> data) {
		int lastResultCount = 0;
		// The response must contain both a "history" map and an "integral" map. Only the "info"
		// list and the two integral values are null-checked.
		Map<String, Object> historyMap = (Map<String, Object>) data.get("history");
		List<Map<String, Object>> lists = (List<Map<String, Object>>) historyMap.get("info");//符合条件的记录列表
		Map<String, Object> integral = (Map<String, Object>) data.get("integral");//最大积分数,当前总积分
		if(lists!=null){
			lastResultCount = lists.size();
			adapter.setItems(lists, "", append);
		}
        // The total is shown as text, so any value type works; for example, 120 shows as "120".
        if(integral.get("total_integral")!=null)
        {
        	totalIntegralView.setText(""+integral.get("total_integral"));
        }
        // total_integral is parsed here only when present; both must be numeric strings or numbers.
        if(integral.get("maxcosts")!=null){
        	// For example, maxcosts "500" with total_integral "120" fills 120 of the bar's 500
        	// steps.
        	int maxIntegral = Integer.parseInt(integral.get("maxcosts").toString());
        	progressBar.setMax(maxIntegral);
        	if(integral.get("total_integral")!=null){
        		progressBar.setProgress(Integer.parseInt(integral.get("total_integral").toString()));
        	}
        	
        }
        return lastResultCount;
		
	}

	/**
	 * Header views are created here so totalIntegralView and progressBar exist before addItems
	 * writes to them.
	 */
	@Override
	protected View createHeaderView() {
		View view =LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_questionintegral_header, null);
		totalIntegralView=(TextView) view.findViewById(R.id.tv_integral);
		progressBar=(ProgressBar) view.findViewById(R.id.progressbar_upload);
		return view;
	}

	@Override
	protected View createFooterView() {
		return null;
	}

	@Override
	protected RequestParams buildRequest() {

      //会员的id
       String memberId = UserPrefs.getUserValue(getActivity(), "member_id");
         String tag=getClass().getSimpleName();
       // The member id is read from UserPrefs under "member_id", so the list follows whichever
       // member is stored there.
       RequestParams request = new RequestParams("evredex.member.myQuestionIntegral",tag);
       request.setCacheEnabled(false);
       request.setPaged(false);
       request.putParam("member_id", memberId);

      return request;
	
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on each resume, so the totals show the server's current values whenever the
		// fragment returns.
		loadFirstPage();
	}
	
	
}
