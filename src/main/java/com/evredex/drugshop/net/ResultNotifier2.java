/*
 * On the main thread, stores the delegate's page after a 1000 code when paging is on, then calls
 * onCode.
 */
package com.evredex.drugshop.net;

class ResultNotifier2 implements Runnable {
	
	final CallbackRequest owner;
	
	private final int code;

	ResultNotifier2(CallbackRequest owner, int code){
		this.owner = owner;	
		this.code = code;
	}

	
	@Override
	public void run() {
		if(!owner.offline)
				if(code == 1000)
					owner.pageIndex = owner.delegate.getPage();
		
		owner.listener.onCode(code);
	}
}
