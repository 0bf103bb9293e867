/*
 * Jumps the owner's list to the position the adapter reports for the side-bar letter being
 * touched; only the letter's first character is used.
 */
package com.evredex.drugshop.fragment;

import com.evredex.drugshop.component.SideBar;

class LetterScrollListener implements SideBar.OnLetterChangedListener{

	final DiseaseListFragment owner;
	
	LetterScrollListener(final DiseaseListFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onLetterChanged(String letter) {
		char ch = letter.charAt(0);
		int position = owner.adapter.getPositionForSection(ch);
		// A result of -1 leaves the list unchanged.
		if(position!=-1)
			owner.listView.setSelection(position);
	}

}
