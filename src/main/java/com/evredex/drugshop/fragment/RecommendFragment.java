/*
 * Shows recommended products in a name-sorted list, with a letter side bar for jumping to
 * sections. On onActivityCreated, LoadRecommendTask reads the file cache on a worker thread; only
 * on a miss or an expired cache does RetryLoadTask call loadRecommend. RecommendResponseCallback
 * passes the response rows to showProducts, ParseListTask builds and caches the products on
 * another worker, and FinishListTask binds them. These tasks share this fragment's package-private
 * handler, cache, products, adapter and listView. Work that touches views is posted to handler so
 * it runs on the main thread.
 */
package com.evredex.drugshop.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.adapter.BrandAdapter;
import com.evredex.drugshop.app.AppSettings;
import com.evredex.drugshop.app.NameIndexItem;
import com.evredex.drugshop.app.SortKeyComparator;
import com.evredex.drugshop.component.LoadingDialog;
import com.evredex.drugshop.component.SideBar;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.FileObjectCache;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.List;
import java.util.Map;

public class RecommendFragment extends Fragment
{
    ListView listView;

    BrandAdapter adapter;

    private View rootView;

    private SideBar sideBar;

    /**
     * Bound to the main looper; worker threads post their view updates through it.
     */
    Handler handler;

    FileObjectCache cache;

    private Dialog progressDialog;

    private final String serviceName = "evredex.product.recommend";

    List<NameIndexItem> products = null;

    private SideBar.OnLetterChangedListener sideBarListener = new SideBarListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new ProductClickListener3(this);

    private AppSettings appSettings = AppSettings.getInstance();

    /**
     * Sorts the products both when they are read from the cache and after parsing.
     */
    SortKeyComparator nameComparator;

    public RecommendFragment()
    {
        nameComparator = new SortKeyComparator();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        loadFromCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sortbyname, null);
        TextView dialog = (TextView) view.findViewById(R.id.dialog);

        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(this.sideBarListener);

        // Created here but attached to listView only when products are ready, by UpdateListTask or
        // FinishListTask.
        adapter = new BrandAdapter(getActivity());
        listView = (ListView) view.findViewById(R.id.brand_list);
        listView.setOnItemClickListener(itemClickListener);

        return view;
    }

    /**
     * Network fetch. The progress dialog is dismissed by FinishListTask, or by the callback when no
     * list came.
     */
    protected void loadRecommend()
    {
        String tag = getClass().getSimpleName();
        RequestParams params = new RequestParams(serviceName, tag);
        ApiRequest request = new ApiRequest(getActivity(), params);
        ResponseHandler handler = new ResponseHandler(getActivity(), request, new RecommendResponseCallback(this));

        handler.execute();
        showProgress();
    }

    private void loadFromCache()
    {
        // Created before the worker starts, because the worker posts its results through it.
        handler = new Handler(getActivity().getMainLooper());

        new Thread(new LoadRecommendTask(this)).start();
    }

    final void showProducts(List<Map<String, Object>> list)
    {
        // Replaced with an equivalent main-looper handler before the parsing worker starts.
        handler = new Handler(getActivity().getMainLooper());

        new Thread(new ParseListTask(this, list)).start();
    }

    public void showProgress()
    {
        View progressView = getActivity().getLayoutInflater().inflate(R.layout.layout_progress_dialog, null);

        // Each call stores a new dialog in progressDialog, and dismissProgress can close only the
        // most recent one.
        progressDialog = new LoadingDialog(getActivity(), 0, 0, progressView, R.style.waitdialog);

        progressDialog.show();
    }

    final void dismissProgress()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }
}
