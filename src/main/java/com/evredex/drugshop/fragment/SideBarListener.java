/*
 * Scrolls RecommendFragment's list to the section for the side-bar letter that was touched.
 */
package com.evredex.drugshop.fragment;

import com.evredex.drugshop.component.SideBar;

class SideBarListener implements SideBar.OnLetterChangedListener {

    final RecommendFragment fragment;

    SideBarListener(RecommendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(String letter)
    {
        // Only the first character is used, so letter must be non-empty.
        int nPosition = this.fragment.adapter.getPositionForSection(letter.charAt(0));

        // A result of -1 means no section matched, and the list then stays where it is.
        if (nPosition != -1)
            this.fragment.listView.setSelection(nPosition);
    }
}
