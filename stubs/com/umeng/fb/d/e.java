/* Stand-in for the Umeng feedback user reply (UserReply, obfuscated name com.umeng.fb.d.e): one text the user sent. */
package com.umeng.fb.d;

public class e {

	public final String content;
	boolean sent;

	e(String content, boolean sent) {
		this.content = content;
		this.sent = sent;
	}
}
