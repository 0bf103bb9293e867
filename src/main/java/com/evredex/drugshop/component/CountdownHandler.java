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
        // Message codes come from CountdownTask: 0 is a tick carrying remaining seconds, 1 ends
        // the countdown, 2 starts it.
        switch (msg.what) {
            case 0:
                timer.updateRemainingTime(msg.arg1);
                break;
                
            case 1:
                timer.onCountdownEnd();
                // Phase 2 is set after the end callback, so the callback still sees phase 1.
                timer.setPhase(2);
                break;
                
            case 2:
                timer.setPhase(1);
                break;
        }
    }
}
