package com.evredex.drugshop;

/**
 * Loads the department list off the UI thread and posts the update back.
 */
class FreeCallBackLoader implements Runnable {

    final HPDSFreeCallBackActivity activity;
    FreeCallBackLoader(HPDSFreeCallBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on a worker thread; the list is read back on the handler's thread.
        activity.departmentItems = activity.cacheManager.queryDepartments();
        // The adapter update is posted because views may only be touched on the handler's thread.
        activity.handler.post(new FreeCallBackListUpdater(this));
    }

}
