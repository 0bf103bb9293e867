/* Stand-in for the Umeng update listener (UmengUpdateListener, obfuscated name com.umeng.b.c). */
package com.umeng.b;

public interface c {
	/** onUpdateReturned(status, response). */
	void a(int status, d response);
}
