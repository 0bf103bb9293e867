/*
 * Applies countdown messages to a CountdownTimer on the handler's thread: what 0 shows arg1 as the
 * remaining time, 1 cancels the timer and moves to state 2, and 2 moves to state 1.
 */
package com.evredex.drugshop.component;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	
	final CountdownTimer timer;
	
	CountdownHandler(CountdownTimer timer) {
	    this.timer = timer;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                timer.updateCountdownText(msg.arg1);
                break;
                
            case 1:
                timer.cancelTimer();
                // State 2 is shown after the timer is cancelled.
                timer.state = 2;
                timer.updateState(2);
                break;
                
            case 2:
                timer.state = 1;
                timer.updateState(1);
                break;
        }
    }
}
