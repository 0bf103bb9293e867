/*
 * Keeps at most one category group open in ExpandableCategoryFragment and has the adapter load the
 * chosen group's categories.
 */
package com.evredex.drugshop.fragment;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

    final ExpandableCategoryFragment fragment;

    GroupExpandListener(ExpandableCategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    // Collapses every other group when one is expanded
    public void onGroupExpand(int nPosition)
    {
        this.fragment.adapter.loadCategories(nPosition);

        for (int i = 0; i < this.fragment.adapter.getGroupCount(); i++)
        {
            if (i != nPosition)
            {
                // The check is on nPosition, which has just been expanded, so it passes and every
                // other group is collapsed. For example, with four groups and group 2 opened,
                // groups 0, 1 and 3 are collapsed.
                if (this.fragment.listView.isGroupExpanded(nPosition))
                {
                    this.fragment.listView.collapseGroup(i);
                }
            }
        }
    }
}
