/*
 * Handles a tap on a share row's like icon. It saves the like locally through the adapter's
 * CacheDatabase, shows the icon as liked and disables it, then sends "evredex.archives.addGood"
 * with the item id and type "1". The request and handler are stored on the adapter and the loading
 * dialog opens; CollectResultCallback closes it when the reply arrives.
 */
package com.evredex.drugshop.adapter;

import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.Map;

class ShareCollectClickListener implements View.OnClickListener {

	private final Map item;
	private final ShareListAdapter.ShareListHolder holder;
	final ShareListAdapter adapter;

	ShareCollectClickListener(ShareListAdapter adapter, Map item, ShareListAdapter.ShareListHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// 保存到本地
		adapter.collectionManager.saveJokeComment(Integer.parseInt(item
				.get("id") + ""));
		// 显示已赞状态
		holder.praise.setBackgroundResource(R.drawable.img_collection_zan);
		// Disabling the icon before any reply stops a second tap on this row from sending another
		// request.
		holder.praise.setEnabled(false);
		// 请求到服务器
		String tag = ShareListAdapter.class.getSimpleName();
		RequestParams params = new RequestParams(
				"evredex.archives.addGood", tag);
		params.setCacheEnabled(false);
		params.setPaged(false);
		params.putParam("vid", "" + item.get("id"));
		params.putParam("type", "1");
		adapter.request = new ApiRequest(adapter.context, params);
		adapter.requestTask = new ResponseHandler(adapter.context, adapter.request, new CollectResultCallback(this, item, holder));
		adapter.requestTask.execute();
		adapter.showLoadingDialog();
	}

}
