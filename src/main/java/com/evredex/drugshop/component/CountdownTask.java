package com.evredex.drugshop.component;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	
	final CountdownTimer timer;
	
	CountdownTask(CountdownTimer timer) {
		this.timer = timer;
	}

	@Override
    public void run() {
        // Phase runs 0 to 1 to 2; only phase 0 loads remainingSeconds from the start and end
        // millis, e.g. 90000 ms gives 90.
        Message msg = new Message();
        if (timer.remainingSeconds > 0) {
            msg.what = 0;
            timer.remainingSeconds--;
        }
        
        else {
            // Checked before phase 0 so a freshly started countdown does not end in the same run.
            if (timer.phase == 1) {
                msg.what = 1;
                timer.phase = 2;
            }
            
            if (timer.phase == 0) {
                msg.what = 2;
                timer.remainingSeconds = (int)((timer.endTime - timer.startTime) / 1000L);
                timer.phase = 1;
            }
        }
        // In phase 2 with zero seconds, msg.what stays 0 and a tick of 0 is sent on every run.
        msg.arg1 = timer.remainingSeconds;
        timer.handler.sendMessage(msg);
    }
}
