/*
 * Backs a list of NameIndexItem entries with rows that show each name. The first row of each
 * letter group also shows a header with that letter. getView asks getSectionForPosition for the
 * row's section code and shows the header only when getPositionForSection returns that same row.
 * The list comes in through setContacts and is held by reference; until one is set, the adapter
 * reports zero rows and getItem returns null.
 */
package com.evredex.drugshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.app.AppSettings;
import com.evredex.drugshop.app.NameIndexItem;

import java.util.List;

public class BrandAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<NameIndexItem> contacts;
	
	/**
	 * Keeps the two TextViews of a row so a recycled view skips findViewById.
	 */
	class ContactHolder {
        TextView nameText;
        TextView headerText;
    }
	
	public BrandAdapter(Context c) {
		inflater = LayoutInflater.from(c);
	}
	
	@Override
	public int getCount() {
		return contacts != null ? contacts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contacts != null ? contacts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null list is ignored and the previous one stays. No notifyDataSetChanged call is made
	 * here, so the caller refreshes the list view.
	 */
	public void setContacts(List<NameIndexItem> items) {
		if (items != null) {
			this.contacts = items;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactHolder holder;
		NameIndexItem item = (NameIndexItem) getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_child_chat, null);
			holder = new ContactHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.child_name);
			holder.headerText = (TextView) convertView.findViewById(R.id.group_name);
			convertView.setTag(holder);
		} else {
			holder = (ContactHolder) convertView.getTag();
		}
		
		// The section is a character code, so a row whose letter is "Z" gives 90. The header shows
		// only if this row is the first whose upper-cased index letter has that code.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.headerText.setVisibility(View.VISIBLE);
			holder.headerText.setText(item.getIndexLetter());
		} else {
			holder.headerText.setVisibility(View.GONE);
		}
		
		holder.nameText.setText(item.getName());
		
		return convertView;
	}

	public int getSectionForPosition(int position) {
		return getSectionLetter(position).charAt(0);
	}

	/**
	 * Takes the first character of the name's pinyin and upper-cases it; anything outside A–Z
	 * becomes "#". Throws if contacts is unset or the pinyin string is empty.
	 */
	public String getSectionLetter(int position) {
		String letter;
		String nowName = contacts.get(position).getName();
		
		letter = AppSettings.getInstance().getPinyin(nowName).substring(0, 1)
				.toUpperCase();
		
		return letter.matches("[A-Z]") ? letter.toUpperCase() : "#";
	}
	
	/**
	 * Scans from the top and returns the first row whose upper-cased index letter has the given
	 * code, or -1 when none does. getView calls it for every row, so the cost grows with the list.
	 */
	public int getPositionForSection(int section) {
		int n = getCount();
		int i = 0;
		for (i = 0; i < n; i++) {
			
			/*
			 * 有一条记录的索引字母matchs这节。
			 */
			NameIndexItem item = contacts.get(i);
			String itemLetter = item.getIndexLetter().toUpperCase();

			int nowLetter = itemLetter.charAt(0);

			if (nowLetter == section) {

				return i;
			}
		}

		return -1;
	}
	
	private String normalizeLetter(String sourceLetter) {
		String letter = sourceLetter.trim().substring(0, 1).toUpperCase();

		return letter.matches("[A-Z]") ? letter : "#";
	}
}
