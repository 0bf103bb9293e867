/*
 * Runs on the main thread after ParseListTask finishes. It closes the progress dialog opened by
 * loadRecommend and binds the freshly parsed products to the list.
 */
package com.evredex.drugshop.fragment;

class FinishListTask implements Runnable {

    final ParseListTask task;

    FinishListTask(ParseListTask task)
    {
        this.task = task;
    }

    public void run()
    {
        this.task.fragment.dismissProgress();

        this.task.fragment.adapter.setContacts(this.task.fragment.products);
        this.task.fragment.listView.setAdapter(this.task.fragment.adapter);
    }
}
