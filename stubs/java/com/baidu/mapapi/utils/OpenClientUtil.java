/* Stand-in for the Baidu map SDK's OpenClientUtil (not served by Maven Central). Getting the map app is an
 * outside download; the stand-in does nothing. */
package com.baidu.mapapi.utils;

import android.content.Context;

public class OpenClientUtil {
    private OpenClientUtil() {
    }

    public static void getLatestBaiduMapApp(Context context) {
    }
}
