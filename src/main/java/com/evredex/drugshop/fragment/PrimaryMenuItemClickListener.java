/*
 * Handles taps in the primary menu list by highlighting the tapped entry and loading its
 * "children" into the sub list of the owning MenuFragment.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

class PrimaryMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuFragment fragment;

    PrimaryMenuItemClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps with a negative id are ignored. The adapter's ids equal positions, so any of its
        // own rows passes.
        if (id >= 0) {
            fragment.primaryAdapter.setSelectedPosition(position);

            Map<String, Object> menu = (Map<String, Object>) parent
                    .getItemAtPosition(position);
            if (menu != null) {
                List<Map<String, Object>> children = (List<Map<String, Object>>) menu
                        .get("children");
                fragment.subAdapter.setItems(children);
            }
        }
    }
}
