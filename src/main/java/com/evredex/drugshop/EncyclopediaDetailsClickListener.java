/*
 * Closes the encyclopedia details screen when the view with id rel_back is clicked; clicks from
 * any other view sharing this listener do nothing.
 */
package com.evredex.drugshop;

import android.view.View;

class EncyclopediaDetailsClickListener implements View.OnClickListener {
    final HPDSEncyclopediaOfDetailsActivity activity;

    EncyclopediaDetailsClickListener(HPDSEncyclopediaOfDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_back:
                activity.finish();
                break;
        }
    }
}
