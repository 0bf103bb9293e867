/*
 * Runs on the main thread on a cache hit and binds the cached, sorted products to the list. No
 * progress dialog is opened on this path, so none is dismissed.
 */
package com.evredex.drugshop.fragment;

class UpdateListTask implements Runnable {

    final LoadRecommendTask task;

    UpdateListTask(LoadRecommendTask task)
    {
        this.task = task;
    }

    public void run()
    {
        this.task.fragment.adapter.setContacts(this.task.fragment.products);
        this.task.fragment.listView.setAdapter(this.task.fragment.adapter);
    }
}
