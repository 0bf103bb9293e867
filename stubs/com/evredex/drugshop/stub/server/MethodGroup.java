/*
 * Part of the stand-in for the app's backend API (<base>/index.php?service=<method>), which is not
 * available: a group of API methods of the stand-in server (see BackendServer).
 */
package com.evredex.drugshop.stub.server;

/**
 * A set of related API methods (one class per group, e.g. MemberMethods, AskMethods). Listed in
 * BackendServer.GROUPS; register() is called once for every server instance.
 */
public interface MethodGroup {
    void register(BackendServer server);
}
