/*
 * Base type whose subclasses each produce the request text to send.
 */
package com.evredex.drugshop.net;

public abstract class RequestBase {

    public abstract String buildQuery();
}
