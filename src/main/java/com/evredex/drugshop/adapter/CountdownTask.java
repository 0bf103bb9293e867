/*
 * Once per second, counts a SeckillHolder's remaining seconds down and posts a message to its
 * handler: what 0 while time remains; at zero, 1 if the phase was 1 (now 2), or 2 if it was 0 (now
 * 1).
 */
package com.evredex.drugshop.adapter;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final SeckillAdapter.SeckillHolder holder;
	
	CountdownTask( SeckillAdapter.SeckillHolder holder ) {
		super();
		this.holder = holder;
	}
	
	@Override
	public void run() {
		Message message = new Message();
		if( holder.remainingSeconds > 0 ) {
			/* 尚有剩余 */
			message.what = 0;
			holder.remainingSeconds--;
		} else {
			/* 倒计时结束，交由主线程处理 */
			if( holder.phase == 1 ) {
				message.what = 1;
				holder.phase = 2;
			}
			
			/* 空闲状态：转入计时状态 */
			if( holder.phase == 0 ) {
				message.what = 2;
				holder.phase = 1;
			}
		}
		
		// arg1 carries the seconds to display and obj the holder that the handler updates.
		message.arg1 = holder.remainingSeconds;
		message.arg2 = holder.position;
		message.obj  = holder;
		holder.handler.sendMessage( message );
	}
}
