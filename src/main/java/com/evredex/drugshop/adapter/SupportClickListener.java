/*
 * Records a user's support for an answer when its support icon is clicked. The support is saved in
 * the local store first and the icon is switched to the supported state and disabled at once. The
 * request is then sent to the server with the answer id. A SupportResponseListener, built with the
 * same map and holder, handles the reply and updates the count. The loading dialog opens after the
 * request has started.
 */
package com.evredex.drugshop.adapter;

import android.view.View;

import com.evredex.drugshop.R;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.RequestParams;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.Map;

class SupportClickListener implements View.OnClickListener {
    SupportClickListener(ReplyAdapter adapter, Map map, ReplyAdapter.QuestionViewHolder holder) {
        this.adapter = adapter;
        this.data = map;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The local state is written before the request goes out, so the icon stays supported even
        // if the request later fails.
        adapter.favoriteStore.saveJokeComment(Integer.parseInt(""
                + data.get("id")));
        holder.supportIcon
                .setBackgroundResource(R.drawable.img_collection_zan);
        holder.supportIcon.setEnabled(false);

        // The class name becomes the request tag.
        String supportsTag = ReplyAdapter.class.getSimpleName();
        // Responses for this call are not cached and the request is not paged.
        RequestParams supportsParams = new RequestParams(
                "evredex.ask.answerSupports", supportsTag);
        supportsParams.setCacheEnabled(false);
        supportsParams.setPaged(false);
        // The answer's id is sent as aid, turned to a string the same way it was parsed for the
        // local store.
        supportsParams.putParam("aid",
                "" + data.get("id"));
        // The request and runner are stored on the adapter, replacing those from any earlier
        // click.
        adapter.supportRequest = new ApiRequest(adapter.context,
                supportsParams);
        adapter.supportRunner = new ResponseHandler(adapter.context, adapter.supportRequest,
                new SupportResponseListener(SupportClickListener.this,data,holder));
        adapter.supportRunner.execute();
        adapter.showLoadingDialog();
    }

    final ReplyAdapter adapter;
    private final Map data;
    private final ReplyAdapter.QuestionViewHolder holder;
}
