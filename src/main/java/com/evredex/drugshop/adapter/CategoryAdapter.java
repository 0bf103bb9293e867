/*
 * Expandable-list adapter for a two-level category browser: each group is a category map, and its
 * children are three-column rows of sub-categories. Groups are copied in through setData. A
 * group's sub-categories appear only after loadCategories queries DatabaseManager for its cate_id
 * and stores the result under the group's "children" key. getChildrenCount turns that list into
 * ceil(n/3) rows, and getChildView fills the three cells of row r from indexes 3r, 3r+1 and 3r+2.
 * Each filled cell gets a click listener that opens the special-topics screen for that
 * sub-category through the shared intent field.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.DatabaseManager;
import com.evredex.drugshop.component.MyGridView;
import com.evredex.drugshop.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryAdapter extends BaseExpandableListAdapter {

    /**
     * Group maps. The list object itself is never replaced; setData only clears and refills it.
     */
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

    private LayoutInflater inflater;
    
    private MyGridView gridView;
    
    Context context;
    
    private DatabaseManager dataManager;
    
    private ArrayList<HashMap<String, Object>> categories = null;
    
    private List<Map<String, Object>> subCategories = null;
    
    private int itemWidth = 0;
    
    /**
     * Written by the three SpecialTopics click listeners before each launch, so it holds the last
     * intent started.
     */
    Intent intent = null;
    
    public CategoryAdapter(Context context) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataManager = DatabaseManager.getInstance(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Cell width for three columns after 3 dp is taken off. For example, a 1080 px screen
        // where 3 dp comes to 9 px gives (1080 - 9) / 3 = 357 px, and integer division drops any
        // remainder.
        this.itemWidth = (metrics.widthPixels 
                - AppUtils.dpToPx(context, 3.0F))/3;
        this.context=context;

    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    /**
     * Copies the map references one by one into the existing list, so later changes to the
     * caller's list don't reach the adapter, though the maps themselves are shared. A null
     * argument throws NullPointerException, and no refresh is signalled here.
     */
    public void setData(List<Map<String, Object>> data) {
        this.data.clear();
        for (Map<String, Object> root : data) {
            this.data.add(root);
        }

    }
    
    /**
     * Looks up the sub-categories (pro_cate rows) of the group's "cate_id" and makes them the
     * group's "children", the cells shown under it. An out-of-range groupPosition throws.
     */
    public void loadCategories(int groupPosition) {
        Map<String, Object> group = data.get(groupPosition);
        // String concatenation turns a missing cate_id into the text "null" rather than failing.
        String cid = ""+group.get("cate_id");
        categories = dataManager.querySymptoms(cid);
        // subCategories gets its own copy of the rows, whereas the group's "children" entry holds
        // the query's list itself.
        subCategories = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> category : categories) {
            subCategories.add(category);
        }
        group.put("children", categories);
        // Refreshes the list so that getChildrenCount picks up the new "children" entry.
        notifyDataSetChanged();

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole "children" list whatever childPosition is; getChildView picks
        // its cells out of that list itself.
        return data.get(groupPosition).get("children");
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        SpecialChildViewHolder holder;
        // The cast requires "children" to be an ArrayList of HashMap, which is what loadCategories
        // stores. The list is non-null here, because the list view asks for child views only below
        // a nonzero getChildrenCount.
        ArrayList<HashMap<String, Object>> children = (ArrayList<HashMap<String, Object>>) getChild(
                groupPosition, childPosition);

        if (convertView == null) {
            holder = new SpecialChildViewHolder();
            convertView = inflater.inflate(
                    R.layout.layout_hpdsencyclopedias_item,
                    null);

            holder.firstName = (android.widget.TextView) convertView
                    .findViewById(R.id.tv_category_name_first);
            holder.secondName = (android.widget.TextView) convertView
                    .findViewById(R.id.tv_category_name_second);
            holder.thirdName = (android.widget.TextView) convertView
                    .findViewById(R.id.tv_category_name_third);
            convertView.setTag(holder);
        } else {
            holder = (SpecialChildViewHolder) convertView.getTag();
        }
        int categoryNum = children.size();

        // Each child row shows up to three categories side by side.
        if ((childPosition * 3 + 0) < categoryNum) {
            // The first cell needs no else branch: getChildrenCount rounds up, so for any valid
            // childPosition the index 3r is below the size. For example, 7 children give 3 rows,
            // and row 2 reads only index 6.
            HashMap<String, Object> item1 = children.get(childPosition * 3 + 0);
            holder.firstName.setText("" + item1.get("cate_name"));
            holder.firstName.setOnClickListener(new SpecialTopicsClickListener(this,item1));
        }

        if ((childPosition * 3 + 1) < categoryNum) {
            HashMap<String, Object> item2 = children.get(childPosition * 3 + 1);
            holder.secondName.setText("" + item2.get("cate_name"));
            holder.secondName.setOnClickListener(new SpecialTopicsSecondClickListener(this,item2));
        } else {
            holder.secondName.setText("");
            holder.secondName.setOnClickListener(null);
        }

        if ((childPosition * 3 + 2) < categoryNum) {
            HashMap<String, Object> item3 = children.get(childPosition * 3 + 2);
            holder.thirdName.setText("" + item3.get("cate_name"));
            holder.thirdName.setOnClickListener(new SpecialTopicsThirdClickListener(this,item3));
        } else {
            holder.thirdName.setText("");
            holder.thirdName.setOnClickListener(null);
        }

        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = 0;
        List<?> children = (List<?>) this.data.get(groupPosition).get("children");

        if (children != null) {

            childCount = children.size();
            
            // Rounds up to whole rows of three: 6 children give 2 rows, 7 give 3, and an empty
            // list gives 0. A missing "children" key also gives 0.
            childCount = childCount % 3 == 0 ? childCount / 3
                    : childCount / 3 + 1;
        }
        
        return childCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data != null ? data.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {

        return data != null ? data.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        
        // The cast requires every group map passed to setData to be a HashMap.
        HashMap<String, Object> item = (HashMap<String, Object>) getGroup(groupPosition);

        SpecialGroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.drug_group_item, null);
            holder = new SpecialGroupViewHolder();

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.name);
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.img_expand_right_arrow);

            convertView.setTag(holder);
        } else {
            holder = (SpecialGroupViewHolder) convertView.getTag();
        }

        holder.nameView.setText("" + item.get("cate_name"));
        // Set on every call because a recycled group view keeps the previous arrow.
        if(isExpanded) {
            holder.arrowView.setBackgroundResource(R.drawable.down_arrow);
        } else {
            holder.arrowView.setBackgroundResource(R.drawable.right_arrow);
        }
     
        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {

        return true;
    }

    public class SpecialGroupViewHolder {
        TextView nameView;
        ImageView arrowView;
    }

    public class SpecialChildViewHolder {
        TextView firstName;
        TextView secondName;
        TextView thirdName;
    }

}
