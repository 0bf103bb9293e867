/*
 * Delivers the cached code on the main thread, then, if the cache file is older than cacheLimit
 * seconds (say 200 against 180), sends its modification time as text through onMessage.
 */
package com.evredex.drugshop.net;

import com.evredex.drugshop.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class TimeNotifier implements Runnable {
	
	final CallbackRequest owner;
	
	private final int code;

	TimeNotifier(CallbackRequest owner, int code){
		this.owner = owner;	
		this.code = code;
	}
	
	@Override
	public void run() {
		owner.listener.onCode(code);

		Date time = owner.cacheFile.getModified();
		
		long interval = AppUtils.secondsSince(time);
		if (interval > owner.cacheLimit) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");		    
		    String text = format.format(time);
		    owner.listener.onMessage(text);
		}
	}

}
