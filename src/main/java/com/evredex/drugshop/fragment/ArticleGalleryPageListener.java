/*
 * Keeps the archive detail fragment's dot indicator in step with the gallery by moving the current
 * dot to the selected item's id, narrowed to int; losing the selection changes nothing.
 */
package com.evredex.drugshop.fragment;

import android.view.View;
import android.widget.AdapterView;

class ArticleGalleryPageListener implements AdapterView.OnItemSelectedListener {
    final ArchiveDetailFragment fragment;

    ArticleGalleryPageListener(ArchiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        fragment.dotIndicator.setCurrentDot((int) arg3);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }


}
