/*
 * Expandable-list adapter for a two-level encyclopedia list keyed on "typename". Groups come from
 * setData, and each group's entries must already sit in its "children" list, since nothing here
 * loads them. Children are laid out three to a row, giving ceil(n/3) rows per group, with cell k
 * of row r reading index 3r+k. Tapping a cell opens the encyclopedia details screen with that
 * entry's id and typename. Tapping a group's parent layout opens the classification screen for
 * that group.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SymptomAdapter2 extends BaseExpandableListAdapter {

    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

    private LayoutInflater inflater;
    
    Context context;

    public SymptomAdapter2(Context context) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context=context;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    /**
     * Copies the references into the existing list. A null argument throws, and the caller must
     * notify the list of the change.
     */
    public void setData(List<Map<String, Object>> data) {
        this.data.clear();
        for (Map<String, Object> root : data) {
            this.data.add(root);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole "children" list whatever childPosition is; getChildView
        // indexes into it itself.
        return data.get(groupPosition).get("children");
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        // The cast requires "children" to be an ArrayList of HashMap. It is non-null here, because
        // child views are asked for only when getChildrenCount is above 0.
        ArrayList<HashMap<String, Object>> children = (ArrayList<HashMap<String, Object>>) getChild(
                groupPosition, childPosition);

        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(
                    R.layout.layout_hpdsencyclopedias_item,
                    null);

            holder.nameFirst = (android.widget.TextView) convertView
                    .findViewById(R.id.tv_category_name_first);
            holder.nameSecond = (android.widget.TextView) convertView
                    .findViewById(R.id.tv_category_name_second);
            holder.nameThird = (android.widget.TextView) convertView
                    .findViewById(R.id.tv_category_name_third);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        int categoryNum = children.size();

        // Each child row shows up to three categories side by side.
        if ((childPosition * 3 + 0) < categoryNum) {
            // The first cell needs no else branch: the row count rounds up, so index 3r always
            // exists. For example, 5 children give 2 rows, and row 1 shows indexes 3 and 4 with
            // the third cell blanked.
            HashMap<String, Object> item1 = children.get(childPosition * 3 + 0);
            System.out.println("id"+item1.toString());
            holder.nameFirst.setText("" + item1.get("typename"));
            holder.nameFirst.setOnClickListener(new EncyclopediaDetailsClickListener(this,item1));
        }

        if ((childPosition * 3 + 1) < categoryNum) {
            HashMap<String, Object> item2 = children.get(childPosition * 3 + 1);
            System.out.println("id"+item2.toString());
            holder.nameSecond.setText("" + item2.get("typename"));
            holder.nameSecond.setOnClickListener(new EncyclopediaDetailsSecondClickListener(this,item2));
        } else {
            holder.nameSecond.setText("");
            holder.nameSecond.setOnClickListener(null);
        }

        if ((childPosition * 3 + 2) < categoryNum) {
            HashMap<String, Object> item3 = children.get(childPosition * 3 + 2);
            holder.nameThird.setText("" + item3.get("typename"));
            System.out.println("id"+item3.toString());
            holder.nameThird.setOnClickListener(new EncyclopediaDetailsThirdClickListener(this,item3));
        } else {
            holder.nameThird.setText("");
            holder.nameThird.setOnClickListener(null);
        }

        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = 0;
        List<?> children = (List<?>) this.data.get(groupPosition).get("children");

        if (children != null) {

            childCount = children.size();
            
            // Rounds up to whole rows of three: 9 children give 3 rows, 10 give 4, and a missing
            // "children" key gives 0.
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
        
        // Only a Map cast is needed here, so any Map implementation works as a group.
        Map<String, Object> item = (Map<String, Object>) getGroup(groupPosition);

        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.layout_hpdsencyclopedias_adapter, null);
            holder = new GroupViewHolder();

            holder.groupName = (TextView) convertView
                    .findViewById(R.id.tv_group_name);
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.img_expand_right_arrow);
            holder.parentLayout = convertView.findViewById(R.id.linear_parent);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.groupName.setText("" + item.get("typename"));
        // A fresh listener is bound on every call, so a recycled group view opens the group it
        // currently shows rather than an earlier one.
        holder.parentLayout.setOnClickListener(new EncyclopediaClassificationClickListener(this,item));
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

    public class GroupViewHolder {
        TextView groupName;
        ImageView arrowView;
        View parentLayout;
    }

    public class ChildViewHolder {
        TextView nameFirst;
        TextView nameSecond;
        TextView nameThird;
        
    }

}
