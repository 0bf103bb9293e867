/*
 * Binds one question row per list position: getView takes the position's map from the inherited
 * item data, inflates the row layout only when no recycled view is passed in, and keeps the five
 * text views in a ViewHolder stored as the view's tag so recycled rows skip the id lookups.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.Map;

public class AskEncyclopediaAdapter extends ImageLoadingAdapter {
    public AskEncyclopediaAdapter(Context context) {

        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each map must hold a non-null "status" because toString is called on it below; other
        // keys may be missing, and the + "" concatenation then shows the text "null".
        Map item = this.getItemData(position);
        AskEncyclopediaAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_ask_the_encyclopedia_adapter, null);
            holder = new AskEncyclopediaAdapter.ViewHolder();
            holder.answers = (TextView) convertView.findViewById(R.id.tv_answers);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            // The else branch gets the holder for a recycled row back through this tag, so the
            // layout must keep these ids.
            convertView.setTag(holder);
        } else {
            holder = (AskEncyclopediaAdapter.ViewHolder) convertView.getTag();
        }
        holder.answers.setText(item.get("answers") + "");
        holder.title.setText(item.get("title") + "");
        holder.content.setText(item.get("content") + "");
        holder.time.setText(item.get("time") + "");

        if(item.get("status").toString().equals("2")) {
            holder.status.setText("");
        } else if(item.get("status").toString().equals("1")) {
            holder.status.setText("");
        } else {
            holder.status.setText("");
        }

        return convertView;
    }

    @Override
    protected int getPlaceholderRes() {
        // Resource handed back to the superclass through this overridden hook.
        return R.drawable.ic_seckill_default;
    }

    public class ViewHolder {
        TextView answers;
        TextView title;
        TextView content;
        TextView status;
        TextView time;
    }
}
