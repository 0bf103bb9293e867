/*
 * Runs on the main thread after the drug load finishes, showing a short toast and then building
 * the list through the task's fragment.
 */
package com.evredex.drugshop.fragment;

import android.widget.Toast;

class LoadSuccessTask implements Runnable {
    final DrugLoadTask task;

    LoadSuccessTask(DrugLoadTask drugLoadTask) {
        task = drugLoadTask;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.fragment.getActivity(), "load success",
                Toast.LENGTH_SHORT).show();
        this.task.fragment.setupList();
    }
}
