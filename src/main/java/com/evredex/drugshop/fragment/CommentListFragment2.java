/*
 * Shows the user comments for one goods item as a pull-to-refresh list built on BaseListFragment.
 * newInstance stores the goods id and comment type in the arguments. onCreate reads them, lets the
 * base class set up, then attaches the adapter and loads the first page. The protected overrides
 * give the base class its request, the handling of each result, the header and the views for the
 * no-data, no-network and waiting states.
 */
package com.evredex.drugshop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.UserReviewsAdapter;
import com.evredex.drugshop.component.LoadingView;
import com.evredex.drugshop.component.XListView;
import com.evredex.drugshop.net.RequestParams;

import java.util.List;
import java.util.Map;

public class CommentListFragment2 extends BaseListFragment  implements XListView.OnLoadListener {
    private UserReviewsAdapter adapter;
    private String goodsId;
    private String commentType;
    private TextView commentCountView;

    public CommentListFragment2() {
    }

    /**
     * goodsId and commentType are kept in the arguments, so a fragment recreated by the system
     * keeps them.
     */
    public static Fragment newInstance(String goodsId, String commentType) {
        CommentListFragment2 fragment = new CommentListFragment2();
        Bundle args = new Bundle();
        args.putString("goodsId", goodsId);
        args.putString("commentType", commentType);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState){
        // Read before super.onCreate, which calls buildRequest.
        goodsId = getArguments().getString("goodsId");
        commentType = getArguments().getString("commentType");
        super.onCreate(savedInstanceState);
        adapter = new UserReviewsAdapter(getActivity());
        // Only pull to refresh is enabled; loading more on scroll is off, which matches the
        // unpaged request built in buildRequest.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(adapter);
        loadFirstPage();
    }


    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Inflates a new view on every call; any status not listed returns null.
     */
    protected View createStatusView(ViewStatus statusType) {
        View statusView = null;
        switch (statusType) {
            case STATUS_NODATA:
                statusView =  LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_goods_nocomment, null);
                TextView tipsView = (TextView)statusView.findViewById(R.id.tips);
                tipsView.setText("该商品暂无用户评论");
                break;
            case STATUS_NONETWORK:
                statusView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_errinfo_nonetwork, null);
                break;
            case STATUS_WAITANSWER:
                statusView = new LoadingView(getActivity());
                break;
        }
        return statusView;
    }

    /**
     * Returns the number of comments in this response. A response without "comment_list" returns 0
     * and leaves the adapter and header count untouched. The header shows "total" as text, so 37
     * becomes "37" and a missing total shows "null".
     */
    protected int addItems(boolean isLoadMore, Map<String, Object> result) {

        List<Map<String, Object>> items = (List<Map<String, Object>>)result.get("comment_list");
        int itemCount = 0;
        if(items!=null){
            itemCount = items.size();
            adapter.setItems(items,"",isLoadMore);
            commentCountView.setText(result.get("total") + "");
        }
        return itemCount;
    }

    protected View createHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hpds_user_reviews_header, null);
        // commentCountView is set only here, so addItems needs the header to exist before the
        // first result arrives.
        commentCountView = (TextView) headerView.findViewById(R.id.tv_commer_num);
        return headerView;
    }

    protected View createFooterView() {
        return null;
    }

    protected RequestParams buildRequest() {
        String TAG = this.getClass().getSimpleName();
        RequestParams params = new RequestParams("evredex.Comment.getCommentLists", TAG);
        params.setCacheEnabled(false);
        params.setPaged(false);
        params.putParam("goods_id", goodsId);
        params.putParam("type", commentType);
        return params;
    }

}
