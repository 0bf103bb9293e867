/* Stand-in for Umeng social's share media type (com.umeng.socialize.media.UMediaObject). */
package com.umeng.socialize.media;

public interface UMediaObject {
}
