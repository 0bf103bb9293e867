/*
 * Converts each category map into a NameIndexItem, appends it to the owner's shared categories
 * list, sorts that list with the owner's comparator, then posts a LoadSuccessNotifier to the
 * owner's handler.
 */
package com.evredex.drugshop.fragment;

import com.evredex.drugshop.app.NameIndexItem;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class CategoryLoader implements Runnable{
	
	final DiseaseListFragment owner;
	
	private final List<Map<String,Object>> items;
	
	CategoryLoader(final DiseaseListFragment owner,final List<Map<String, Object>> list){
		this.owner = owner;
		items=list;
	}

	@Override
	public void run() {
		for(Map<String,Object> category:items){
			NameIndexItem indexItem = new NameIndexItem();
			// A missing key becomes the text "null" here rather than an exception.
			indexItem.setName(""+category.get("name"));
			indexItem.setExtra(""+category.get("id"));
			owner.categories.add(indexItem);
		}
		Collections.sort(owner.categories,owner.comparator);
		owner.handler.post(new LoadSuccessNotifier(this));
	}
}
