/*
 * Holds a compile-time debug switch, set to false.
 */
package com.evredex.drugshop;

public final class DebugFlags {
    public static final boolean DEBUG = false;
}
