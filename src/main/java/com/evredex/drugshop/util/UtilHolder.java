/*
 * An empty final class: it declares no members and cannot be subclassed.
 */
package com.evredex.drugshop.util;

public final class UtilHolder {
}
