package com.evredex.drugshop.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that created the adapter. It applies the holders' timer results to the views
 * and the data.
 */
class SeckillHandler extends Handler {
	final SeckillAdapter owner;
	
	SeckillHandler( SeckillAdapter adapter ) {
		super();
		owner = adapter;
	}
	
	@Override
	public void handleMessage( Message msg ) {
		// Every message carries the holder in obj. Message 2 (idle to ticking) is received but
		// ignored.
		SeckillAdapter.SeckillHolder holder = (SeckillAdapter.SeckillHolder) msg.obj;
		switch( msg.what ) {
		case 0:  // 显示新的剩余时间
			holder.showRemaining( msg.arg1 );
			break;
		case 1:  // 倒计时结束，更新列表
			holder.cancelTimer();
			// The holder's own item is removed, since earlier removals shift the bound positions.
			owner.getItems().remove( holder.item );
			owner.notifyDataSetChanged();
			break;
		}
	}
}
