/*
 * Starts a like on one comment row. It records the like locally, disables the like control, then
 * sends an addGood request whose reply goes to CommentLikeCallback. The request and task are
 * stored on the owning adapter. The loading dialog shown at the end is closed by that callback.
 */
package com.evredex.drugshop.adapter;

import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.Map;

class CommentLikeClickListener implements View.OnClickListener {
    private final PaperCommentAdapter.PaperCommentViewHolder holder;
    final PaperCommentAdapter owner;
	private final Map item;

    CommentLikeClickListener(PaperCommentAdapter owner, Map item, PaperCommentAdapter.PaperCommentViewHolder holder) {
		this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

	@Override
	public void onClick(View view) {
		// The local record is written before the request is sent, so the row stays marked as liked
		// whatever the server answers. The row's id must parse as an int or this throws.
		owner.collectionManager.saveJokeComment(Integer.parseInt(""+ item.get("id")));
		holder.goodIconView.setBackgroundResource(R.drawable.img_collection_zan);
		holder.goodLayout.setEnabled(false);// 收藏有记录的时候，赞就不可点
		// The class name is used as the request action tag.
		String action = PaperDetailsAdapter.class.getSimpleName();
		RequestParams request_params = new RequestParams(
				"evredex.archives.addGood", action);
		request_params.setCacheEnabled(false);
		request_params.setPaged(false);
		request_params.putParam("vid", item.get("id")+"");
		request_params.putParam("type", "2");
				
				//是点赞，为2
		owner.request = new ApiRequest(this.owner.context, request_params);
		// Each click overwrites the adapter's request and requestTask, so the adapter only reaches
		// the latest pair.
		owner.requestTask = new ResponseHandler(this.owner.context,
				owner.request, new CommentLikeCallback(this, item, holder));
		owner.requestTask.execute();
		// The dialog is opened after execute() is called; CommentLikeCallback calls
		// dismissLoadingDialog when the reply arrives.
		this.owner.showLoadingDialog();
	}
}
