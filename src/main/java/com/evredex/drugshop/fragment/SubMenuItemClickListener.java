/*
 * Passes the map of a tapped sub menu row to the MenuFragment's selectionListener, which is the
 * host activity set in onAttach. Taps with a negative id are ignored.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class SubMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuFragment fragment;

    SubMenuItemClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (id >= 0) {
            Map<String, Object> item = (Map<String, Object>) parent
                    .getItemAtPosition(position);
            fragment.selectionListener.onMenuSelected(item);

        }

    }
}
