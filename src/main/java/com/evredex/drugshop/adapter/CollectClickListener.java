/*
 * Sends a like for one paper comment when its like area is tapped. The item is first marked liked
 * in the adapter's local cache, and the row is switched to the liked icon and disabled. Then an
 * addGood request carrying the item id is executed, with CollectResultListener receiving the reply
 * and the adapter's loading dialog shown meanwhile.
 */
package com.evredex.drugshop.adapter;

import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.Map;

class CollectClickListener implements View.OnClickListener {
    private final Map item;
    final PaperDetailsAdapter adapter;
    private final PaperDetailsAdapter.PaperViewHolder holder;
    CollectClickListener(PaperDetailsAdapter paperDetailsAdapter, Map map, PaperDetailsAdapter.PaperViewHolder viewHolder) {
        adapter = paperDetailsAdapter;
        item = map;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // mark as liked locally, then send the like to the server
        adapter.favorites.saveJokeComment(Integer.parseInt(item.get("id")+""));
        holder.goodImage.setBackgroundResource(R.drawable.img_collection_zan);
        holder.goodLayout.setEnabled(false);
        // The tag is just the adapter's simple class name.
        String tag = PaperDetailsAdapter.class.getSimpleName();
        RequestParams params = new RequestParams("evredex.archives.addGood", tag);
        params.setCacheEnabled(false);
        params.setPaged(false);
        params.putParam("vid",item.get("id") + "");
        params.putParam("type","2");

        // The request and handler are stored on the adapter; each click replaces the previous
        // ones.
        adapter.request = new ApiRequest(adapter.context, params);
        adapter.requestTask = new ResponseHandler(adapter.context, adapter.request, new CollectResultListener(this, item, holder));
        adapter.requestTask.execute();
        adapter.showLoadingDialog();
    }
}
