/*
 * Sends one review for the row it was bound to. Empty text is rejected with a toast. Otherwise it
 * builds an evredex.comment.goodsComment request from the row's text and rating, the stored user
 * id and name, the row's goods_id and the adapter's order id, and runs it with
 * SubmitReviewCallback.
 */
package com.evredex.drugshop.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.evredex.drugshop.adapter.ProductReviewsAdapter.ReviewViewHolder;
import com.evredex.drugshop.app.UserPrefs;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

//评论点击事件
class SubmitReviewClickListener implements OnClickListener{

	private final ReviewViewHolder holder;
	final ProductReviewsAdapter adapter;
	private final int position;

	SubmitReviewClickListener(ProductReviewsAdapter adapter, ReviewViewHolder holder,int position){
		this.adapter = adapter;
		this.holder=holder;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		String content=this.holder.content.getText().toString();
		// Only the exact empty string is refused; text of only spaces passes.
		if(content.equals("")){
			Toast.makeText(this.adapter.context, "\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_LONG).show();
			return;
		}
		String tag=ProductReviewsAdapter.class.getSimpleName();
		String userId=UserPrefs.getUserValue(this.adapter.context, "user_id");
		String username=UserPrefs.getUserValue(this.adapter.context, "user_name");
		this.adapter.requestParams=new RequestParams("evredex.comment.goodsComment", tag);
		this.adapter.requestParams.putParam("content", content);
		this.adapter.requestParams.putParam("user_id", userId);
		this.adapter.requestParams.putParam("user_name",username);
		// The position captured at bind time selects the goods_id from the adapter's list.
		this.adapter.requestParams.putParam("goods_id", ""+this.adapter.reviews.get(position).get("goods_id"));
		this.adapter.requestParams.putParam("order_id", this.adapter.orderId);
		// The rank is taken from this row's bar.
		this.adapter.rating=(int) this.holder.ratingBar.getRating();
		// Writing the shared rating field here overrides whatever another row's bar last set
		// through RatingChangeListener. For example, a 4.5-star bar sends "4".
		this.adapter.requestParams.putParam("comment_rank", String.valueOf(this.adapter.rating));
		// The request objects are stored on the adapter, so each submission replaces the
		// references left by the previous one.
		this.adapter.request=new ApiRequest(this.adapter.context, this.adapter.requestParams);
		this.adapter.task=new ResponseHandler(this.adapter.context, this.adapter.request, new SubmitReviewCallback(this));
		this.adapter.task.execute();
	}

}
