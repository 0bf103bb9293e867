/*
 * Stand-in for the Umeng update response (UpdateResponse, obfuscated name com.umeng.b.d).
 * The app only passes it back to the agent; the stand-in never finds an update, so none is made.
 */
package com.umeng.b;

public class d {
}
