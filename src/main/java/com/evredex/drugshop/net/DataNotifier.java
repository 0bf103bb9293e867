/*
 * Runs on the main thread: passes the parse code to any listener, then deletes the transport's
 * output.
 */
package com.evredex.drugshop.net;

class DataNotifier implements Runnable {
	
	final DataRequest owner;
	private final int code;
	
	DataNotifier(DataRequest req, int code){
		owner = req;
		this.code = code;
	}

	@Override
	public void run() {
		if(owner.listener != null)
			owner.listener.onComplete(code);
		owner.transport.deleteOutput();
	}
}
