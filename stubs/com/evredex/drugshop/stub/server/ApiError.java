/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: a failed reply of the stand-in server (see BackendServer).
 */
package com.evredex.drugshop.stub.server;

/**
 * Thrown by a {@link Handler}: the server answers {"ret":ret,"data":{},"msg":message}.
 */
public class ApiError extends Exception {
    public final int ret;

    public ApiError(int ret, String message) {
        super(message);
        this.ret = ret;
    }
}
