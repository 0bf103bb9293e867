/*
 * Runs on a worker thread started by RecommendFragment.loadFromCache and tries the file cache
 * before the network. A cached list that exists and has not expired is sorted and shown through
 * UpdateListTask. Otherwise it posts RetryLoadTask, which starts the network request on the main
 * thread.
 */
package com.evredex.drugshop.fragment;

import com.evredex.drugshop.app.NameIndexItem;
import com.evredex.drugshop.net.FileObjectCache;

import java.util.Collections;
import java.util.List;

class LoadRecommendTask implements Runnable {

    final RecommendFragment fragment;

    LoadRecommendTask(RecommendFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        // The cache object is stored on the fragment so ParseListTask can later write fresh
        // results into it.
        this.fragment.cache = new FileObjectCache(this.fragment.getActivity(), "evredex.product.recommend", 86400);
        this.fragment.products = (List<NameIndexItem>)this.fragment.cache.readCache();

        if (this.fragment.products != null && !this.fragment.cache.isExpired())
        {
            Collections.sort(this.fragment.products, this.fragment.nameComparator);
            this.fragment.handler.post(new UpdateListTask(this));
        }
        else
        {
            this.fragment.handler.post(new RetryLoadTask(this));
        }
    }
}
