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
        // State runs 0 to 1 to 2; only state 0 loads secondsLeft from the start and end
        // millis, e.g. 90000 ms gives 90.
        Message msg = new Message();
        if (timer.secondsLeft > 0) {
            msg.what = 0;
            timer.secondsLeft--;
        }
        
        else {
            // Checked before state 0 so a freshly started countdown does not end in the same run.
            if (timer.state == 1) {
                msg.what = 1;
                timer.state = 2;
            }
            
            if (timer.state == 0) {
                msg.what = 2;
                timer.secondsLeft = (int)((timer.endTimeMillis - timer.startTimeMillis) / 1000L);
                timer.state = 1;
            }
        }
        // In state 2 with zero seconds, msg.what stays 0 and a tick of 0 is sent on every run.
        msg.arg1 = timer.secondsLeft;
        timer.handler.sendMessage(msg);
    }
}
