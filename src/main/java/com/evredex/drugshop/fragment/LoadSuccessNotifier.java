/*
 * Runs on the main thread after CategoryLoader finishes: shows a short toast, gives the sorted
 * categories to the adapter and only then attaches the adapter to the list.
 */
package com.evredex.drugshop.fragment;

import android.widget.Toast;

class LoadSuccessNotifier implements Runnable{

	final CategoryLoader loader;
	
	LoadSuccessNotifier(final CategoryLoader loader){
		this.loader = loader;
	}
	
	@Override
	public void run() {
		Toast.makeText(loader.owner.getActivity(), "load success", Toast.LENGTH_SHORT).show();
		loader.owner.adapter.setContacts(loader.owner.categories);
		loader.owner.listView.setAdapter(loader.owner.adapter);
		
	}
	
}
