/*
 * Callbacks for a countdown: onTick receives remaining seconds, lifecycle hooks cover pause,
 * resume, reset, stop and end, and the rest are setters plus one getter keyed by int arguments.
 */
package com.evredex.drugshop.component;

public interface CountdownListener {
	
    void onTick(int remainingSeconds);
    
    void setFloatValue(int arg1, float arg2);

    void setIntValueWithFlag(int arg1, int arg2, boolean arg3);

    void setFlag(int arg1, boolean arg2);

    void setValues(int[] arg1);

    void onReset();

    void setPhase(int arg1);

    void setPhaseWithFlag(int arg1, boolean arg2);

    int getValue(int arg1);

    void onPause();

    void setValueWithFlag(int arg1, boolean arg2);

    void onResume();

    void setDisplayFlag(int arg1, boolean arg2);

    void onStop();

    void onCountdownEnd();
}
