/*
 * Runnable base that gives each instance a random request id when constructed and holds an
 * optional error callback set by the caller.
 */
package com.evredex.drugshop.net;

import java.util.UUID;

public abstract class UuidTask implements Runnable {

    private String requestId = null;

    public UuidTask() {
        super();
        requestId = UUID.randomUUID().toString();
    }

    public String getRequestId() {
        return requestId;
    }

    protected RequestTask.ErrorCallback listener = null;

    public void setListener(RequestTask.ErrorCallback listener) {
        this.listener = listener;
    }
}
