/*
 * Advances the SeckillAdapter clock by 1000 ms each time the adapter's timer fires once a second.
 */
package com.evredex.drugshop.adapter;

import java.util.TimerTask;

class TickTask extends TimerTask {
	final SeckillAdapter owner;
	
	TickTask( SeckillAdapter adapter ) {
		super();
		owner = adapter;
	}
	
	@Override
	public void run() {
		owner.elapsedMillis += 1000;
	}
}
