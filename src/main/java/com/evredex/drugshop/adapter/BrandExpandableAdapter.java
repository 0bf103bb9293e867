/*
 * Shows a two-level list of named entries. Each group map carries a "name" and a "children" list,
 * but the single children field holds only the list of the last group passed to loadChildren.
 * Because getChild and getChildrenCount ignore groupPosition, loadChildren must be called for a
 * group before that group is expanded, or another group's children are shown. Group and child rows
 * are recycled through holders kept in each view's tag.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BrandExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * The adapter owns this list and setGroups refills it in place, so a reference from getGroups
     * stays valid and sees later data.
     */
    private List<Map<String, Object>> groups = new ArrayList();
    /**
     * loadChildren replaces this reference without copying it; it becomes null when the group has
     * no "children" entry, and the child count is then 0.
     */
    private List<Map<String, Object>> children = new ArrayList();
    public LayoutInflater inflater = null;

    public BrandExpandableAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public List<Map<String, Object>> getGroups() {
        return this.groups;
    }

    /**
     * The list is cleared before copying, so passing in the list returned by getGroups empties it
     * before the loop reads it, and the adapter ends with no groups.
     */
    public void setGroups(List<Map<String, Object>> data) {
        this.groups.clear();
        Iterator iterator = data.iterator();

        while(iterator.hasNext()) {
            Map map = (Map)iterator.next();
            this.groups.add(map);
        }

    }

    public void loadChildren(int groupPosition) {
        // Throws if groupPosition is out of range; the cast requires "children" to be a List of
        // maps or null.
        this.children = (List)((Map)this.groups.get(groupPosition)).get("children");
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.children != null?this.children.get(childPosition):null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return (long)childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each child must be a HashMap for this cast; a missing "name" is shown as "null".
        HashMap data = (HashMap)this.getChild(groupPosition, childPosition);
        BrandExpandableAdapter.ChildViewHolder holder;
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_brandchild_item, (ViewGroup)null);
            holder = new BrandExpandableAdapter.ChildViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.brand_category_title);
            convertView.setTag(holder);
        } else {
            holder = (BrandExpandableAdapter.ChildViewHolder)convertView.getTag();
        }

        holder.titleView.setText(data.get("name") + "");
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.children != null?this.children.size():0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups != null?this.groups.get(groupPosition):null;
    }

    @Override
    public int getGroupCount() {
        return this.groups != null?this.groups.size():0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long)groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The same HashMap rule applies to each group map.
        HashMap data = (HashMap)this.getGroup(groupPosition);
        BrandExpandableAdapter.GroupViewHolder holder;
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_brandcategory_item, (ViewGroup)null);
            holder = new BrandExpandableAdapter.GroupViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.brand_category_title);
            convertView.setTag(holder);
        } else {
            holder = (BrandExpandableAdapter.GroupViewHolder)convertView.getTag();
        }

        holder.titleView.setText(data.get("name") + "");
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class GroupViewHolder {
        TextView titleView;
    }

    public class ChildViewHolder {
        TextView titleView;
    }
}
