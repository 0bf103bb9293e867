/*
 * Shows answers to a question, each with its author, content, counts and a nested floor of user
 * comments built by FloorView. Each row's support icon reflects a locally stored support state
 * from CacheDatabase, keyed by the answer id. Clicking it hands off to SupportClickListener, which
 * stores the new state, sends the request through the supportRequest and supportRunner fields here
 * and opens the loading dialog. SupportResponseListener later closes the dialog through
 * dismissLoadingDialog. The loading dialog and the request objects live on the adapter, so they
 * are shared by every row.
 */
package com.evredex.drugshop.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.CacheDatabase;
import com.evredex.drugshop.component.CommentSubFloorFactory;
import com.evredex.drugshop.component.FloorView;
import com.evredex.drugshop.net.ApiRequest;
import com.evredex.drugshop.net.ResponseHandler;

import java.util.List;
import java.util.Map;

public class ReplyAdapter extends ImageLoadingAdapter {
    private Dialog loadingDialog;
    /**
     * Overwritten on every getView call with the current row's comment list.
     */
    List<Map<String, String>> comments = null;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Set by SupportClickListener for each click, so it always holds the most recent support
     * request.
     */
    ApiRequest supportRequest;
    ResponseHandler supportRunner;
    /**
     * Local store of which answers the user has already supported.
     */
    CacheDatabase favoriteStore;

    public ReplyAdapter(Context context) {
        super(context);
        favoriteStore = CacheDatabase
                .getInstance(context);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Supplies this adapter's drawable resource to the base class.
     */
    @Override
    protected int getPlaceholderRes() {
        return R.drawable.calssfiy_icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> map = getItemData(position);
        // Writes every bound row's full map to standard output.
        System.out.println("数据-----------------" + map.toString());
        QuestionViewHolder holder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(
                            R.layout.layout_hpdsask_for_details_adapter,
                            null, false);
            holder = new QuestionViewHolder();
            holder.floorsView = (FloorView) convertView
                    .findViewById(R.id.sub_floors);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.doctorNameText = (TextView) convertView
                    .findViewById(R.id.tv_doctor_name);
            holder.commentNumsText = (TextView) convertView
                    .findViewById(R.id.tv_comment_nums);
            holder.collectionText = (TextView) convertView
                    .findViewById(R.id.tv_collection);
            holder.commentNumberText = (TextView) convertView
                    .findViewById(R.id.tv_comment_number);
            holder.supportIcon = (ImageView) convertView
                    .findViewById(R.id.img_collection_supports);
            holder.userIcon = (ImageView) convertView
                    .findViewById(R.id.img_user);
            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }
        holder.contentText.setText("" + map.get("content"));
        holder.doctorNameText.setText("" + map.get("author"));
        holder.commentNumsText.setText("" + map.get("comment_nums"));
        holder.collectionText.setText("" + map.get("supports"));
        // Both count views are filled from the supports value; only collectionText is updated
        // after a successful support.
        holder.commentNumberText.setText("" + map.get("supports"));

        displayImage("" + map.get("user_face"), holder.userIcon);

        comments = (List<Map<String, String>>) map
                .get("user_comment");
        // Old floor children are removed first, since a recycled row would otherwise keep the
        // previous answer's comment views; the comments, factory and bound drawable must all be
        // set before init builds the floor.
        holder.floorsView.removeAllViews();// 清空浮动层
        holder.floorsView.setComments(comments);
        holder.floorsView.setFactory(new CommentSubFloorFactory());
        holder.floorsView.setBoundDrawer(context.getResources()
                .getDrawable(R.drawable.bound));
        holder.floorsView.init();

        // The id must parse as an int, or parseInt throws before the row is returned.
        Map<String, Integer> collection = favoriteStore
                .getJokeCommentState(Integer.parseInt(""
                        + map.get("id")));
        // No stored state means the answer has not been supported, so the icon stays clickable.
        // With a stored state, a good of 1 shows the supported icon, and in every stored case the
        // icon is disabled.
        if (collection == null) {
            holder.supportIcon
                    .setBackgroundResource(R.drawable.img_collection);
            holder.supportIcon.setEnabled(true);
        } else {
            if (collection.get("good") == 0)
                holder.supportIcon
                        .setBackgroundResource(R.drawable.img_collection);
            if (collection.get("good") == 1)
                holder.supportIcon
                        .setBackgroundResource(R.drawable.img_collection_zan);
            holder.supportIcon.setEnabled(false);
        }
        // The listener gets the map and holder so it can update this same row without a rebind.
        holder.supportIcon
                .setOnClickListener(new SupportClickListener(ReplyAdapter.this,map,holder));

        return convertView;
    }

    /**
     * Builds and shows a new dialog on every call, and the field keeps only the latest one. The
     * spinner rotates about its own centre, once every 700 ms, without end. The window is 80% of
     * the screen width and that width divided by 2.618 in height; for example, a 1080 px wide
     * screen gives 864 by 330 px.
     */
    public void showLoadingDialog() {

        loadingDialog = new Dialog(context, R.style.my_dialog);
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_loading_dialog, null);
        ImageView progressImg = (ImageView) contentView
                .findViewById(R.id.progressbar_wait_server_answer);
        TextView loadingTxt = (TextView) contentView
                .findViewById(R.id.btn_unbind_tips);
        loadingTxt.setText("正在请求数据，请稍候...");
        RotateAnimation ra = new RotateAnimation(0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        ra.setDuration(700);
        ra.setRepeatCount(-1);
        ra.setInterpolator(new LinearInterpolator());
        progressImg.setAnimation(ra);
        ra.start();
        loadingDialog.setContentView(contentView);
        Window window = loadingDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        wl.width = (int) (screenWidth * 0.8f);
        wl.height = (int) (wl.width / 2.618f);
        wl.alpha = 1.0f;
        window.setAttributes(wl);
        loadingDialog.show();
    }

    /**
     * Safe to call before any dialog has been shown, because of the null check; it acts on the
     * most recently created dialog only.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    class QuestionViewHolder {
        private QuestionViewHolder() {
        }

        FloorView floorsView;
        TextView doctorNameText, commentNumsText, contentText, collectionText,
                commentNumberText;
        ImageView supportIcon, userIcon;
    }
}
