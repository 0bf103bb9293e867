/*
 * Builds numeric ids from the current time to the second, followed by a five-digit counter; for
 * example, counter 7 adds 00007.
 */
package com.evredex.drugshop.util;

import java.util.Date;

public class BaseUpload {

	private static final int MAX_SEQUENCE = 99999;
	private static Date date = new Date();
	private static StringBuilder builder = new StringBuilder();
	private static int sequence = 0;

	public synchronized static long nextId() {
		// The counter runs from 0 to 99999 and then wraps; synchronized guards the shared static
		// counter and date.
		if (sequence > MAX_SEQUENCE) {
			sequence = 0;
		}
		builder.delete(0, builder.length());
		date.setTime(System.currentTimeMillis());
		return Long.parseLong(String.format("%1$tY%1$tm%1$td%1$tk%1$tM%1$tS%2$05d", date,
				sequence++));
	}

}
