/*
 * When a category row is tapped, it highlights that row in the activity's adapter. It then
 * replaces the fragment in the framelayout container with a product list built for that category's
 * cate_id.
 */
package com.evredex.drugshop;

import android.view.View;
import android.widget.AdapterView;

import com.evredex.drugshop.fragment.ProductListFragment;

class ExpandableTopicsItemClickListener implements AdapterView.OnItemClickListener {
    final HPDSExpandableSpecialTopicsActivity activity;

    ExpandableTopicsItemClickListener(HPDSExpandableSpecialTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // Only rows with a non-negative id act; a tap on a row reporting a negative id does
        // nothing.
        if (arg3 >= 0) {
            activity.adapter.setSelectedPosition(position);
            activity.adapter.notifyDataSetInvalidated();
            String id = activity.categories.get(position).get(
                    "cate_id")
                    + "";
            activity.unusedText = "" + id;

            activity.transaction = activity.getSupportFragmentManager()
                    .beginTransaction();
            activity.transaction.replace(R.id.framelayout,
                    ProductListFragment.newInstance(id));
            // commitAllowingStateLoss lets the swap go through even after the activity's state was
            // saved, at the cost that the change may be lost if that state is later restored.
            activity.transaction.commitAllowingStateLoss();
        }
    }
}
