/*
 * Drives the letter index bar on the drug search screen. Touching a letter scrolls the expandable
 * list to that letter's group and shows the letter in a popup at the screen centre. The popup
 * closes when the touch ends. The popup's content view is inflated once in the constructor and
 * then reused for every gesture.
 */
package com.evredex.drugshop.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evredex.drugshop.R;
import com.evredex.drugshop.pinyin.AssortView;

class AssortTouchListener implements
        AssortView.AssortListener {
    PopupWindow popup;
    TextView contentView;
    View popupView;
    final DrugSearchFragment fragment;

    AssortTouchListener(DrugSearchFragment drugSearchFragment) {
        fragment = drugSearchFragment;
        LayoutInflater inflater = LayoutInflater.from(this.fragment.getActivity());
        this.popupView = inflater.inflate(R.layout.alert_dialog_menu_layout,
                null);
        this.contentView = (TextView) popupView.findViewById(R.id.content);
    }

    @Override
    public void onAssortSelected(String letter) {
        // indexOf gives -1 for a letter that has no group, and then the list stays where it is.
        int position = this.fragment.adapter.getLetterHelper().getGroups()
                .indexOf(letter);
        if (position != -1) {
            this.fragment.listView.setSelectedGroup(position);
        }
        if (this.popup != null) {
            this.contentView.setText(letter);
        } else {
            // A 250 by 250 pixel, non-focusable window is created only while none exists, so
            // dragging across letters updates one popup instead of stacking new windows.
            this.popup = new PopupWindow(popupView, 250, 250, false);
            this.popup.showAtLocation(this.fragment.getActivity().getWindow()
                    .getDecorView(), Gravity.CENTER, 0, 0);
        }
        this.contentView.setText(letter);
    }

    @Override
    public void onAssortEnd() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
        // Clearing the field lets the next selection create and show a new popup.
        this.popup = null;
    }
}
