/*
 * Runs on a worker thread started by RecommendFragment.showProducts. It turns the response rows
 * into NameIndexItem products, sorts them by name key and saves them to the file cache. It then
 * posts FinishListTask so the views are updated on the main thread.
 */
package com.evredex.drugshop.fragment;

import com.evredex.drugshop.app.NameIndexItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ParseListTask implements Runnable {

    final RecommendFragment fragment;

    private final List parsedList;

    ParseListTask(RecommendFragment fragment, List parsedList)
    {
        this.fragment = fragment;
        this.parsedList = parsedList;
    }

    public void run()
    {
        Map<String, Object> item = null;

        NameIndexItem product;

        // Replaces the fragment's product list rather than clearing it.
        this.fragment.products = new ArrayList<>();

        for (Iterator iterator = parsedList.iterator(); iterator.hasNext();)
        {
            item = (Map<String, Object>)iterator.next();

            product = new NameIndexItem();

            // A missing goods_name or goods_id becomes the text null through the string
            // concatenation.
            product.setName("" + item.get("goods_name"));
            product.setExtra("" + item.get("goods_id"));

            this.fragment.products.add(product);
        }

        Collections.sort(this.fragment.products, this.fragment.nameComparator);

        // Relies on the cache set by LoadRecommendTask, which runs before RetryLoadTask starts any
        // network fetch.
        this.fragment.cache.writeCache(this.fragment.products);
        this.fragment.handler.post(new FinishListTask(this));
    }
}
