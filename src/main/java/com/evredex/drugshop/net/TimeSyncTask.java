/*
 * Posts a request built by the owning DataLoader to its url, reports the result code and text
 * through onLoadResult, then stores the server time from httpTime in the owner's date. Any
 * exception is printed and ends the run, and finally always clears loading.
 */
package com.evredex.drugshop.net;

import com.evredex.drugshop.app.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;

class TimeSyncTask implements Runnable {

    final DataLoader owner;

    TimeSyncTask(DataLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String query = owner.createRequest().buildQuery();

            HashMap<String, String> result = HttpUtils.postBytes(owner.context, owner.url, query.getBytes(), 30000, 30000);

            int resultCode = Integer.valueOf(result.get("resultCode"));

            owner.onLoadResult(resultCode, result.get("resultStr"));

            // This parse runs after onLoadResult; loading is cleared in finally either way.
            owner.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(result.get("httpTime"));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            owner.loading = false;
        }

    }
}
