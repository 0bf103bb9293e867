/*
 * Stand-in for Umeng social's share content base (com.umeng.socialize.media.BaseShareContent):
 * an image with a title, a target URL and a text.
 */
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

	final UMImage image;
	String title;
	String targetUrl;
	String text;

	protected BaseShareContent(UMImage image) {
		this.image = image;
	}

	/** setTitle. */
	public void a(String title) {
		this.title = title;
	}

	/** setTargetUrl. */
	public void b(String url) {
		this.targetUrl = url;
	}

	/** setShareContent. */
	public void d(String text) {
		this.text = text;
	}
}
