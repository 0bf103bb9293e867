/*
 * Binds search results that show a question's title, description and answer count. Tapping a row
 * opens that question's detail screen through SearchResultClickListener.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.Map;

public class SearchResultAdapter extends ImageLoadingAdapter {
    public SearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map map = getItemData(position);
        SearchResultViewHolder holder = null;
        if (convertView == null) {
            // With a null root, the layout_ attributes on the item's root element are not applied
            // when it is inflated.
            convertView = inflater.inflate(
                    R.layout.layout_hpds_searchresult_adapter, null, false);
            holder = new SearchResultViewHolder();
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_que_title);
            holder.descriptionView = (TextView) convertView
                    .findViewById(R.id.tv_que_description);
            holder.answersView = (TextView) convertView
                    .findViewById(R.id.tv_answers);
            holder.containerLayout=(LinearLayout) convertView.findViewById(R.id.lay_item);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }
        // Values are joined with "", so null values show as the text "null" instead of throwing.
        holder.titleView.setText("" + map.get("title"));
        holder.descriptionView.setText("" + map.get("description"));
        holder.answersView.setText("" + map.get("answers"));
        // A new listener each bind keeps a recycled row pointing at its current map.
        holder.containerLayout.setOnClickListener(new SearchResultClickListener(this,map));
        return convertView;
    }

    @Override
    protected int getPlaceholderRes() {
        return R.drawable.calssfiy_icon;
    }

    /**
     * Private, so only this adapter creates and reads these holders; one is cached per row view
     * through setTag.
     */
    private class SearchResultViewHolder {
        TextView titleView;
        TextView descriptionView;
        TextView answersView;
        LinearLayout containerLayout;

    }
}
