/* Stand-in for the Umeng feedback developer reply (DevReply, obfuscated name com.umeng.fb.d.d). None ever arrives. */
package com.umeng.fb.d;

public class d {
}
