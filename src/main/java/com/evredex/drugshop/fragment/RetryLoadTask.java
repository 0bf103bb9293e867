/*
 * Posted to the main thread on a cache miss. The network fetch starts there because loadRecommend
 * opens a dialog.
 */
package com.evredex.drugshop.fragment;

class RetryLoadTask implements Runnable {

    final LoadRecommendTask task;

    RetryLoadTask(LoadRecommendTask task)
    {
        this.task = task;
    }

    public void run()
    {
        this.task.fragment.loadRecommend();
    }
}
