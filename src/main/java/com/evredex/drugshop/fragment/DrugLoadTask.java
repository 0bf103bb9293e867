/*
 * Reads all drugs from the local database on a background thread and builds the matching list of
 * their names. It then posts LoadSuccessTask to the fragment's main-thread handler, so the list is
 * set up on the UI thread.
 */
package com.evredex.drugshop.fragment;

import java.util.ArrayList;
import java.util.Map;

class DrugLoadTask implements Runnable {
    final DrugSearchFragment fragment;

    DrugLoadTask(DrugSearchFragment drugSearchFragment) {
        fragment = drugSearchFragment;
    }

    @Override
    public void run() {
        this.fragment.drugs = this.fragment.repository.queryGoods();
        this.fragment.names = new ArrayList<String>();
        for (Map<String, Object> drug : this.fragment.drugs) {
            // Concatenation makes each entry a String, even when the stored name is not one.
            this.fragment.names.add(drug.get("goods_name") + "");
        }
        this.fragment.handler.post(new LoadSuccessTask(this));
    }
}
