/*
 * Reports free space on the partition that holds a given directory.
 */
package com.evredex.drugshop.app.file;

import java.io.File;

public class FileUtils {

	/**
	 * 目录所在分区的可用字节数
	 */
	public static long getAvailableBytes(File dir) {
		return dir.getUsableSpace();
	}
}
