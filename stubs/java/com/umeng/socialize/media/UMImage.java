/* Stand-in for the Umeng share SDK's UMImage (not served by Maven Central): an image given by URL. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
