/*
 * Feeds an expandable list with item strings grouped by the capital first pinyin letter of each
 * item. The constructor copies every item into the helper's KeyedGroupList, then sorts the group
 * keys and the items inside each group with PinyinComparator. Every adapter method afterwards
 * reads its positions straight from that list. Group rows show the first letter of the group's
 * first item, and child rows show the item text.
 */
package com.evredex.drugshop.pinyin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evredex.drugshop.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrugGroupAdapter extends BaseExpandableListAdapter {

    private PinyinLetterHelper letterHelper = new PinyinLetterHelper();
    private PinyinComparator comparator = new PinyinComparator();
    private Context context;
    private LayoutInflater inflater;

    private List<String> items;

    public DrugGroupAdapter(Context context,List<String> items){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        // A null list is treated as empty, which gives zero groups.
        if (items == null) {
			this.items = new ArrayList<String>();
		}
        long start = System.currentTimeMillis();
        initGroups();
    }

    private void initGroups() {
        for (String item : items) {
        	// Each add puts the item under its first-letter key and creates the group when the key
        	// is first seen.
        	letterHelper.getGroups().add(item);
		}
        // The keys are single letters or "#", and they are ordered by the same pinyin comparator.
        letterHelper.getGroups().sort(comparator);
        for (int i = 0,len = letterHelper.getGroups().size(); i < len; i++) {
            // Each group's list is sorted in place after grouping, so children appear in pinyin
            // order.
            Collections.sort(letterHelper.getGroups().groupAt(i), comparator);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return letterHelper.getGroups().itemAt(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; hasStableIds returning true relies on the groups not changing
        // after construction.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_chat, null);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.name);
        tv.setText(letterHelper.getGroups().itemAt(groupPosition, childPosition));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return letterHelper.getGroups().groupAt(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return letterHelper.getGroups().groupAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return letterHelper.getGroups().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_group_item, null);
            convertView.setClickable(true);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.name);

        // Item 0 exists in every group, because a group is created only when an item is added to
        // it.
        tv.setText(letterHelper.firstLetter(letterHelper.getGroups().itemAt(groupPosition, 0)));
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

	/**
	 * Exposes the helper so callers can, for example, find a group position by letter through
	 * getGroups().indexOf.
	 */
	public PinyinLetterHelper getLetterHelper() {
		return letterHelper;
	}
}
