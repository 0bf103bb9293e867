/*
 * Copies the departments that FreeCallBackLoader loaded into a fresh list and hands it to the
 * department adapter; FreeCallBackLoader posts this runnable to the activity's handler once its
 * query returns.
 */
package com.evredex.drugshop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class FreeCallBackListUpdater implements Runnable {

    final FreeCallBackLoader task;
    FreeCallBackListUpdater(FreeCallBackLoader owner) {
        this.task = owner;
    }

    @Override
    public void run() {
        List<Map<String, Object>> mlist = new ArrayList<>();
        for(Iterator iterator = task.activity.departmentItems.iterator(); iterator.hasNext();)
        {
            Map map = (Map)iterator.next();
            mlist.add(map);
        }
    
        task.activity.departmentAdapter.setItems(mlist);
    }
}
