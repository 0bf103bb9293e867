/*
 * Hosts a ViewFlipper that holds one child view per load status and switches between them as data
 * loads. onCreate asks the subclass for its RequestParams through createRequest, then builds the
 * network request, a file cache keyed on those params, and a response handler that reports back to
 * onResponse. loadData either replays a cached reply for paged requests or starts the request and
 * shows the waiting view. onResponse picks the status to show and passes parsed content to
 * onContentReady. Status views are created lazily through createStatusView and remembered by their
 * child index in the flipper.
 */
package com.evredex.drugshop.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.FileCache;
import com.evredex.drugshop.net.RequestTask.ResponseCallback;
import com.evredex.drugshop.net.RequestTask.ResultCode;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;
import com.evredex.drugshop.net.ResponseTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 基本的状态显示类，
 * 显示三种状态：
 * 1、无数据显示
 * 2、无网络显示
 * 3、等待响应显示
 * 以及CONTENT_OK的内容正常显示
 * 每种状态设定不同的视图，
 * 显示状态的切换对外一致
 */
public abstract class BaseStatusFragment extends Fragment implements ResponseCallback {
    /**
     * Keys for statusViews; the view for each is created by createStatusView the first time
     * showStatus asks for it.
     */
    public enum LoadStatus{
        STATUS_NODATA,
        STATUS_NONETWORK,
        STATUS_WAITANSWER,
        STATUS_CONTENTOK,
        STATUS_NOTIME
    }

    /**
     * Runs the request and reports results to onResponse; loadData also posts cached text through
     * it.
     */
    ResponseHandler dataLoader = null;
    /**
     * Holds the text replayed from the file cache, so onResponse can tell whether a later network
     * reply carries the same text.
     */
    private String cachedContent = null; // 基于内存的数据响应缓存

    ApiRequest apiRequest = null;
    private FileCache localCache = null;

    private RequestParams requestParams = null;

    private ViewFlipper flipper = null;
    /**
     * Maps each status to its child index in the flipper; the index is recorded just after the
     * view is added.
     */
    private Map<LoadStatus, Integer> statusViews = new HashMap<LoadStatus, Integer>();

    /**
     * Shared by the no-data and no-network views so that tapping either of them can trigger a
     * retry.
     */
    private View.OnClickListener retryListener =
            new RetryClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the same flipper each time; it is built in onCreate, so the status views already
        // added survive the view being destroyed and recreated.
        return flipper;
    }

    public void loadData() {
        // 如果分页数据，则优先从本地文件载入，否则从网络请求
        if (requestParams.isPaged()) {
            // A non-null string means a stored reply exists: it is posted through dataLoader, its
            // text is kept, the content view is shown and no network request is made.
            String cached = localCache.readCache();

            if (cached != null) {
                ResponseTask task = new ResponseTask(cached);
                dataLoader.post(task);
                cachedContent = task.getResponseText();
                showStatus(LoadStatus.STATUS_CONTENTOK);
                return;
            }
        }

        // Reached for non-paged requests or when nothing is cached; the waiting view stays until
        // onResponse switches away from it.
        dataLoader.execute();
        showStatus(LoadStatus.STATUS_WAITANSWER);
    }

    /**
     * A null view is ignored, so showStatus then finds no index and leaves the current child on
     * screen.
     */
    private void addStatusView(LoadStatus status, View statusView) {
        if (statusView != null) {
            switch (status) {
                case STATUS_NODATA:
                    flipper.addView(statusView);
                    // 查看刷新事件
                    statusView.setOnClickListener(retryListener);
                    break;		
                case STATUS_NONETWORK:
                    flipper.addView(statusView);
                    // 查看刷新事件
                    statusView.setOnClickListener(retryListener);
                    break;
                case STATUS_WAITANSWER:
                    flipper.addView(statusView);
                    break;
                case STATUS_CONTENTOK:
                    flipper.addView(statusView);
                    break;
                default:
                    break;
            }

            // The new view is the last child. Example: with two children already present it
            // becomes child 2, and getChildCount() - 1 = 2 is stored.
            statusViews.put(status, flipper.getChildCount() - 1);
        }
    }

    void showStatus(LoadStatus status) {

        Integer index = statusViews.get(status);

        // First request for this status: build its view, add it, then read the index that
        // addStatusView stored.
        if (index == null) {
            View statusView = createStatusView(status);
            addStatusView(status, statusView);
            index = statusViews.get(status);
        }

        // The bounds check keeps setDisplayedChild from getting an index past the flipper's
        // current children.
        if (index != null && index < flipper.getChildCount()) {
            flipper.setDisplayedChild(index);
        }
    }

    public void addStatusLayout(LoadStatus status, int resId) {
        // Lets a caller supply a layout resource for a status instead of relying on
        // createStatusView; the layout is inflated with no parent container.
        addStatusView(status, LayoutInflater.from(getActivity()).inflate(resId, null));
    }

    private void initialize() {
        if (flipper == null) {
            flipper = new ViewFlipper(getActivity());
            flipper.setBackgroundColor(Color.parseColor("#f1f1f1")); 
        }

        // Order matters: ApiRequest, FileCache and ResponseHandler all take the params or objects
        // built from them, so createRequest must run first.
        requestParams = createRequest();

        apiRequest = new ApiRequest(getActivity(), requestParams);
        // The file cache is named by the whole request and uses its timeout (seconds).
        localCache = new FileCache(getActivity(), requestParams, requestParams.getTimeout() * 1000);

        dataLoader = new ResponseHandler(getActivity(), apiRequest, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // A View can have only one parent. Removing the flipper from the old container lets
        // onCreateView return it again.
        ViewGroup group = (ViewGroup)flipper.getParent();
        if (group != null)
        	group.removeView(flipper);
    }

    @Override
    public void onResponse(ResultCode result, ResponseTask task) {
        switch (result) {
            case RESP_RESULT_OK:
                showStatus(LoadStatus.STATUS_CONTENTOK);
                onContentReady(task.getResult());
                // If the reply's text equals the text replayed from the cache, the cache is not
                // rewritten, and onUnchanged runs only when the cache has also expired. Otherwise
                // a new reply for a paged request is written to the file cache.
                if (task.getResponseText().equals(cachedContent)) {
                    if (localCache.isExpired()) {
                        onUnchanged();
                    }
                } else {
                    if (requestParams.isPaged()) {
                        localCache.writeCache(task.getRawResponse());
                    }
                }
                break;
            // An empty result and any error other than a network error both show the no-data view,
            // which carries the retry listener.
            case RESP_RESULT_ISNULL:
                showStatus(LoadStatus.STATUS_NODATA);
                break;
            case RESP_STATE_NETERR:
                showStatus(LoadStatus.STATUS_NONETWORK);
                break;
            case RESP_STATE_OTHERERR:
                showStatus(LoadStatus.STATUS_NODATA);
                break;
        }
    }

    private void onUnchanged() {
        // content unchanged
    }

    /**
     * Returns the view for a status, or null to leave that status without a view.
     */
    protected abstract View createStatusView(LoadStatus status);
    /**
     * Receives the parsed result of a successful response, after the content view has been
     * switched in.
     */
    protected abstract void onContentReady(Map<String,Object> content);
    /**
     * Called once from onCreate; the returned params decide paging and caching and describe the
     * request itself.
     */
    protected abstract RequestParams createRequest();

}
